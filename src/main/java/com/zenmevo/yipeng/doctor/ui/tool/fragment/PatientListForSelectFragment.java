/*
 * Lets a doctor pick patients from the friend list with checkboxes and move on to a chat with
 * them. The adapter is built with two filters and a callback, and the callback keeps the
 * select-all box and the "已选择N位患者" count in step with the checked rows. The select-all box pushes
 * its state to every row through the adapter. The next button joins the checked patients' IDs with
 * commas, stores them with session type 4 in the SessionModel singleton and opens SessionActivity,
 * or shows a toast when none is checked.
 */
package com.zenmevo.yipeng.doctor.ui.tool.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.abase.Interface.CommonFilter;
import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.base.session.SessionActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.adapter.PatientListWithCheckboxAdapter;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.patient.PatientListByFriendFilter;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class PatientListForSelectFragment extends BaseFragment {
	private final String TAG = getClass().getSimpleName();

	@ViewInject(R.id.mass_msg_all_listview)
	private ListView mListView;

	@ViewInject(R.id.mass_all_sendMessageButtonView)
	private ButtonView mSendMessageButtonView;

	@ViewInject(R.id.mass_msg_all_allCheckBox)
	private CheckBox mAllCheckbox;

	@ViewInject(R.id.mass_all_countTextView)
	private TextView mCountTextView;

	private PatientListWithCheckboxAdapter mAdapter;
	private List<CommonFilter<PatientFriendDB>> mBasePatientFilter;

	/**
	 * The adapter runs this when checks change. Select-all is ticked only when the checked count
	 * equals the adapter's row count, so with an empty list 0 equals 0 and it shows ticked.
	 */
	private GKCallback mGkCallback = new GKCallback() {
	 @Override
		public void response(Object object) {
	    int checkedSize = mAdapter.getCheckedPatientFriendList().size();
	    mAllCheckbox.setChecked(checkedSize == mAdapter.getCount());
	    mCountTextView.setText("已选择" + checkedSize +"位患者");
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The views are also looked up by hand here, so they are set before initView and
		// initListView use them.
		View view = inflater.inflate(R.layout.mass_msg_all_layout, null);
		mListView = (ListView) view.findViewById(R.id.mass_msg_all_listview);
		mSendMessageButtonView = (ButtonView) view.findViewById(R.id.mass_all_sendMessageButtonView);
		mAllCheckbox = (CheckBox) view.findViewById(R.id.mass_msg_all_allCheckBox);
		mCountTextView = (TextView) view.findViewById(R.id.mass_all_countTextView);
		// initView can run first because its listeners read mAdapter only when clicked, after
		// initListView has set it.
		initView();
		initListView();
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		GKLog.d(TAG, "onPause");
	}

	private void initView() {
    mSendMessageButtonView.updateView(R.drawable.selector_theme, R.string.next);
    mSendMessageButtonView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: checked IDs 12 and 40 give "12,40,", and the substring drops the last
				// comma to leave "12,40". With nothing checked the string stays empty and the
				// toast shows.
				String patientIDs = "";
				List<PatientFriendDB> list = mAdapter.getCheckedPatientFriendList();
				for(PatientFriendDB patientFriendDB : list){
					patientIDs += patientFriendDB.getPatientID() + ",";
				}
				if(!StrUtil.isEmpty(patientIDs)){
					patientIDs = patientIDs.substring(0, patientIDs.length() - 1);
					// The bundle stays empty, because the recipients travel only through the
					// session model set below.
					Bundle bundle = new Bundle();
					// the selected patients are handed to the chat screen through global state
					SessionModel.getInstance().setCurrentSessionId(patientIDs);
					SessionModel.getInstance().setCurrentSessionType(4);
					ActivitySkipUtil.startIntent(getActivity(), SessionActivity.class, bundle);
				}else{
					showToastShort("至少选择一个患者");
				}
			}
		});
    
    mAllCheckbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAdapter.setCheckedStatusForAll(mAllCheckbox.isChecked());
			}
		});
	}

	private void initListView() {
		mBasePatientFilter = new ArrayList<CommonFilter<PatientFriendDB>>();
		// A row must pass both filters: PatientListByFriendFilter built with true, and a patient
		// type of 0 or 1.
		mBasePatientFilter.add(new PatientListByFriendFilter(true));
		mBasePatientFilter.add(new CommonFilter<PatientFriendDB>() {
			@Override
			public boolean accept(PatientFriendDB object) {
				return object.getPatientType() == 1 || object.getPatientType() == 0;
			}
		});
		
		mAdapter = new PatientListWithCheckboxAdapter(getActivity(), mBasePatientFilter, mGkCallback);
		mListView.setAdapter(mAdapter);
	}
}
