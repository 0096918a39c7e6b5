/*
 * Searches one of three local lists, chosen by the "type" intent extra: patient friends, patient
 * chat sessions or doctor friends, with patient sessions as the default. init registers an
 * observer on the model that owns that list, and onDestroy removes it from the same model, so data
 * changes rerun updateView. Each query from the search box is stored and also triggers updateView.
 * updateView builds type-specific filters, asks the model for matching entries and swaps in a new
 * adapter, showing the fail view when nothing matches.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmevo.abase.Interface.CommonFilter;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.abase.widget.FailView;
import com.zenmevo.abase.widget.SearchEditText;
import com.zenmevo.base.dao.DoctorFriendDB;
import com.zenmevo.base.dao.PatientChatDB;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.adapter.DoctorSessionAdapter;
import com.zenmevo.yipeng.doctor.adapter.PatientListAdapter;
import com.zenmevo.yipeng.doctor.adapter.PatientSessionListAdapter;
import com.zenmevo.yipeng.doctor.callback.DoctorSessionItemCallback;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.patient.PatientChatListByFriendFilter;
import com.zenmevo.yipeng.doctor.patient.PatientChatListByNameFilter;
import com.zenmevo.yipeng.doctor.patient.PatientListByFriendFilter;
import com.zenmevo.yipeng.doctor.patient.PatientListByNameFilter;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
	/**
	 * Values of the "type" extra; onCreate, init, onDestroy and updateView each branch on them.
	 */
	public static final int TYPE_PATIENT_FRIEND = 1;
	public static final int TYPE_PATIENT_SESSION = 2;
	public static final int TYPE_DOCTOR_FRIEND = 3;
	@Bind(R.id.searchEditText)
	SearchEditText searchEditText;
	@Bind(R.id.searchListView)
	ListView searchListView;
	@Bind(R.id.failView)
	FailView failView;
	@Bind(R.id.cancelButtonView)
	ButtonView cancelButtonView;
	@Bind(R.id.textView)
	TextView textView;
	private int type;

	private ObserverWizard observerWizard;
	private BaseAdapter adapter;
	/**
	 * Latest query from the search box; it stays null until the first search callback.
	 */
	private String searchStr;
	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		updateView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getIntent().getIntExtra("type", TYPE_PATIENT_SESSION);
		setContentView(R.layout.search);
		// Must follow setContentView, since binding looks up the views in the layout just set.
		ButterKnife.bind(this);
		initTitleBar();
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Doctor friends and patient sessions both observe SessionModel, so these branches mirror
		// the registrations made in init.
		if (type == SearchActivity.TYPE_DOCTOR_FRIEND) {
			SessionModel.getInstance().remove(observerWizard);
		} else if (type == SearchActivity.TYPE_PATIENT_FRIEND) {
			PatientFriendModel.getInstance().remove(observerWizard);
		} else if (type == SearchActivity.TYPE_PATIENT_SESSION) {
			SessionModel.getInstance().remove(observerWizard);
		}
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setTitleBarVisibility(View.GONE);
	}

	private void init() {
		failView.setVisibility(View.GONE);
		observerWizard = new ObserverWizard(this, null);
		if (type == TYPE_DOCTOR_FRIEND) {
			textView.setText(R.string.doctor_session_list);
			SessionModel.getInstance().add(observerWizard);
		} else if (type == TYPE_PATIENT_FRIEND) {
			textView.setText(R.string.patient_list);
			PatientFriendModel.getInstance().add(observerWizard);
		} else if (type == TYPE_PATIENT_SESSION) {
			textView.setText(R.string.patient_session_list);
			SessionModel.getInstance().add(observerWizard);
		}
		
		cancelButtonView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		searchEditText.setCallback(new SearchEditText.Callback() {
			
			@Override
			public void search(CharSequence str) {
				searchStr = str.toString();
				updateView();
			}
		});

	}

	/**
	 * An empty query skips filtering and leaves searchList null, so the adapter is built with no
	 * results; otherwise the model applies the filters below. The fail view's no-result message
	 * appears whenever the new adapter has zero rows.
	 */
	private void updateView() {

		if (type == TYPE_PATIENT_FRIEND) {

			List<PatientFriendDB> searchList = null;
			if (!StrUtil.isEmpty(searchStr)) {
				List<CommonFilter<PatientFriendDB>> patientFilter = new ArrayList<CommonFilter<PatientFriendDB>>();
				patientFilter
						.add(new PatientListByFriendFilter(true));
				// Besides the friend and name filters, this drops patients whose type is 3.
				patientFilter.add(new CommonFilter<PatientFriendDB>() {

					@Override
					public boolean accept(PatientFriendDB object) {
						return object.getPatientType() != 3;
					}
				});
				patientFilter.add(new PatientListByNameFilter(searchStr));
				searchList = PatientFriendModel.getInstance()
						.getPatientFriendList(patientFilter);

			}
			adapter = new PatientListAdapter(this, searchList);

		} else if (type == TYPE_PATIENT_SESSION) {

			List<PatientChatDB> searchList = null;
			if (!StrUtil.isEmpty(searchStr)) {
				List<CommonFilter<PatientChatDB>> sessionFilterList = new ArrayList<CommonFilter<PatientChatDB>>();
				sessionFilterList
						.add(new PatientChatListByFriendFilter(true));
				sessionFilterList.add(new CommonFilter<PatientChatDB>() {

					@Override
					public boolean accept(PatientChatDB object) {
						// The null checks come first because these getters return boxed values,
						// and comparing a null with 1 or 0 would throw on unboxing. A session
						// passes only when it is valid (1), its patient type is not 2 and it is
						// not marked as member-deleted.
						return object.getIsValid() != null
								&& object.getIsValid() == 1
								&& object.getPatientType() != 2
								&& (object.getIsMemberDelete() == null || object
										.getIsMemberDelete() == 0);
					}
				});
				sessionFilterList.add(new PatientChatListByNameFilter(searchStr));

				searchList = SessionModel.getInstance().getPatientSessionList(
						sessionFilterList);
			}
			adapter = new PatientSessionListAdapter(this, searchList);
		} else if (type == TYPE_DOCTOR_FRIEND) {

			List<DoctorFriendDB> searchList = null;
			if (!StrUtil.isEmpty(searchStr)) {
				CommonFilter<DoctorFriendDB> filter = new CommonFilter<DoctorFriendDB>() {

					@Override
					public boolean accept(DoctorFriendDB object) {
						// Plain, case-sensitive substring match on the doctor's name; for example,
						// the query "an" matches a name containing "an" but not one containing
						// only "AN".
						return object.getName().contains(searchStr);
					}
				};
				searchList = SessionModel.getInstance().getDoctorFriendList(
						filter);
			}
			adapter = new DoctorSessionAdapter(this, searchList,
					new DoctorSessionItemCallback(this));

		}

		if (adapter.getCount() == 0) {
			failView.setVisibility(View.VISIBLE);
			failView.updateView(R.drawable.search, 0,
					R.string.listview_footerview_desc_searhc_no_result, 0);
		} else {
			failView.setVisibility(View.GONE);
		}
		searchListView.setAdapter(adapter);
	}
}
