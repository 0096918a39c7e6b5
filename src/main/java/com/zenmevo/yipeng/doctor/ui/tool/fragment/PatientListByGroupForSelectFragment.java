/*
 * Lets the doctor pick patients from a grouped, expandable list for a batch education message,
 * then opens a group-chat session with the picked patient IDs. onCreateView injects the annotated
 * views, wires the buttons, builds the filter list and creates the adapter with it, argument 2 and
 * mGkCallback, then expands every group. The adapter owns the checked state. It reports changes
 * through mGkCallback, which keeps the select-all box and the count text in step. addFilter must
 * run before the adapter is built, because the adapter takes mBasePatientFilter.
 */
package com.zenmevo.yipeng.doctor.ui.tool.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zenmevo.abase.Interface.CommonFilter;
import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.base.session.SessionActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.adapter.PatientListByGroupForSelectAdapter;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.patient.PatientListByFriendFilter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量患教  分组选患者
 *
 */
public class PatientListByGroupForSelectFragment extends BaseFragment {

    private final String TAG = this.getClass().getSimpleName();
    @ViewInject(R.id.mass_group_send_button)
    private ButtonView mSendMessageButton;
    @ViewInject(R.id.patient_group_update_listView)
    private ExpandableListView mListView;
    @ViewInject(R.id.patient_group_update_patient_all_checkBox)
    private CheckBox mCheckBox;
    @ViewInject(R.id.patient_group_update_count_textView)
    private TextView mCountTextView;
    private PatientListByGroupForSelectAdapter mAdapter;
    private List<CommonFilter<PatientFriendDB>> mBasePatientFilter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.patient_list_by_group_for_select, null);
        // The @ViewInject fields stay null until this call, so it must come before initView.
        ViewUtils.inject(this, view);
        initView();
        addFilter();
        mAdapter = new PatientListByGroupForSelectAdapter(getActivity(), mListView, mBasePatientFilter, 2, mGkCallback);
        mListView.setAdapter(mAdapter);
        // All groups are expanded once, using the group count at creation time, so every patient
        // row is visible from the start.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView() {
        mSendMessageButton.updateView(R.drawable.selector_theme, R.string.next);
        mSendMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked IDs are joined with commas: IDs 7 and 9 give "7,9,", and the
                // trailing comma is trimmed to "7,9". With nothing checked the string stays empty
                // and a toast is shown instead.
                String ids = "";
                for (PatientFriendDB patientFriendDB : mAdapter.getCheckedPatientFriendList()) {
                    ids += patientFriendDB.getPatientID() + ",";
                }
                if (!StrUtil.isEmpty(ids)) {
                    ids = ids.substring(0, ids.length() - 1);
                    //当前聊天的患者id
                    Bundle bundle = new Bundle();
                    // The bundle carries nothing; the chat target is set on SessionModel before
                    // SessionActivity starts. Type 4 marks it as a group chat.
                    SessionModel.getInstance().setCurrentSessionId(ids);
                    SessionModel.getInstance().setCurrentSessionType(4);//群聊
                    ActivitySkipUtil.startIntent(getActivity(), SessionActivity.class, bundle);
                } else {
                    showToastShort("至少选择一个患者");
                }
            }
        });
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the box has already toggled, so its new state is
                // applied to every patient.
                mAdapter.setCheckedStatusForAll(mCheckBox.isChecked());
            }
        });
    }

    /**
     * 添加filter
     */
    private void addFilter() {
        // A patient must pass both filters: PatientListByFriendFilter(true) and a check that
        // patient type is 0 or 1.
        mBasePatientFilter = new ArrayList<>();
        mBasePatientFilter.add(new PatientListByFriendFilter(true));
        mBasePatientFilter.add(new CommonFilter<PatientFriendDB>() {
            @Override
            public boolean accept(PatientFriendDB object) {
                return object.getPatientType() == 1 || object.getPatientType() == 0;
            }
        });
    }

    /**
     * The select-all box is checked only when the checked count equals the total child count. For
     * example, 3 of 5 checked leaves it unchecked and shows "已选择3位患者"; with no patients at all, 0
     * equals 0 and it shows checked.
     */
    private GKCallback mGkCallback = new GKCallback() {
        @Override
        public void response(Object object) {
            int count = mAdapter.getCheckedPatientFriendList().size();
            mCheckBox.setChecked(count == mAdapter.getChildrenCount());
            mCountTextView.setText("已选择" + count + "位患者");
        }
    };
}
