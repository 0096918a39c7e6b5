/*
 * Lets the doctor pick patients from a grouped, expandable list and start one message session with
 * all of them. onCreateView injects the annotated views and wires the buttons. It then gives the
 * adapter two filters, PatientListByFriendFilter(true) and a check that keeps patient types 0 and
 * 1, and expands every group. The adapter is given mGkCallback, whose response re-reads the
 * checked list to update the select-all box and count, while taps on the select-all box push its
 * state into the adapter. The "下一步" button joins the checked patient IDs and opens SessionActivity
 * with them as the current session of type 4.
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

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.base.session.SessionActivity;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.base.widget.IButtonView;
import com.zenmevo.yipeng.doctor.adapter.PatientListByGroupForSelectAdapter;
import com.zenmevo.abase.Interface.CommonFilter;
import com.zenmevo.yipeng.doctor.patient.PatientListByFriendFilter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 医生-工具-批量发送信息-选择分组Fragment
 */
public class MassGroupMsgFragment extends BaseFragment {

    private final String TAG = getClass().getSimpleName();
    @ViewInject(R.id.patient_group_update_patient_all_checkBox)
    private CheckBox mCheckBox;
    @ViewInject(R.id.patient_group_update_count_textView)
    private TextView mCountTextView;
    @ViewInject(R.id.patient_group_update_listView)
    private ExpandableListView mListView;
    @ViewInject(R.id.mass_group_send_button)
    private IButtonView mSendMessageButton;
    private PatientListByGroupForSelectAdapter mAdapter;
    private List<CommonFilter<PatientFriendDB>> mBasePatientFilter;
    /**
     * Ignores its argument and re-reads the adapter on each call. For example, 3 checked out of 5
     * children leaves the box unchecked and shows "已选择3位患者". With nothing listed, 0 equals 0 and
     * the box shows checked.
     */
    private GKCallback mGkCallback = new GKCallback() {

        @Override
        public void response(Object object) {
            //全选同步
            List<PatientFriendDB> checkedSet = mAdapter.getCheckedPatientFriendList();
            int checkedSize = checkedSet.size();
            mCheckBox.setChecked(checkedSize == mAdapter.getChildrenCount()); //有一个未选返回false
            mCountTextView.setText("已选择" + checkedSize + "位患者");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.massmsg_group_layout, null);
        // xUtils fills the @ViewInject fields here, and initView and the adapter setup use them,
        // so this must come first.
        ViewUtils.inject(this, view);
        initView();
        //获取患者列表 分组
        mBasePatientFilter = new ArrayList<CommonFilter<PatientFriendDB>>();
        mBasePatientFilter.add(new PatientListByFriendFilter(true));
        // Keeps a patient only if its type is 1 or 0; any other type is rejected.
        mBasePatientFilter.add(new CommonFilter<PatientFriendDB>() {

            @Override
            public boolean accept(PatientFriendDB object) {
                return (object.getPatientType() == 1 || object.getPatientType() == 0);
            }
        });
        mAdapter = new PatientListByGroupForSelectAdapter(getActivity(), mListView, mBasePatientFilter,
                2, mGkCallback);
        mListView.setAdapter(mAdapter);
        //展开所有分组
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
        //下一步
        mSendMessageButton.setButtonName("下一步");
        mSendMessageButton.setButtonTextSize(14);
        mSendMessageButton.setButtonBg(R.drawable.btn_selector_green_bg);
        mSendMessageButton.setButtonOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checked list is read when the button is pressed rather than cached.
                List<PatientFriendDB> patientFriendDBSet = mAdapter.getCheckedPatientFriendList();
                String ids = "";
                // IDs are joined in list order. For example, 12 and 34 give "12,34,", and
                // the trailing comma is then cut to give "12,34". No selection leaves "" and shows
                // a toast instead.
                for (PatientFriendDB patientFriendDB : patientFriendDBSet) {
                    ids += (patientFriendDB.getPatientID() + ",");
                }
                if (!StrUtil.isEmpty(ids)) {
                    //去掉最后的,
                    ids = ids.substring(0, ids.length() - 1);
                    Bundle bundle = new Bundle();
                    // The chat target is set only through SessionModel: the ID list plus
                    // type 4. The bundle passed along is empty.
                    SessionModel.getInstance().setCurrentSessionId(ids);
                    // 设置聊天的id和类型
                    SessionModel.getInstance().setCurrentSessionType(4);
                    ActivitySkipUtil.startIntent(getActivity(), SessionActivity.class, bundle);
                } else {
                    showToastShort("至少选择一个患者");
                }
            }
        });
        mCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A CheckBox has already toggled when its click listener runs, so isChecked is the
                // new state, and it is applied to every patient.
                mAdapter.setCheckedStatusForAll(mCheckBox.isChecked());
            }
        });
    }
}
