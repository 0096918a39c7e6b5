/*
 * Lists the patient chat sessions for one platform, chosen by the launching intent. onCreate reads
 * the platform, builds the filters and sort order in initData, then initView queries SessionModel
 * with them and fills the list. The same query runs again whenever handleDataUpdateMessage is
 * called. An observer is registered with SessionModel on create and removed on destroy, and each
 * resume calls YpBroadcastUtil.updatePdSessionList. An empty result shows the fail view instead of
 * rows.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenmevo.abase.Interface.CommonFilter;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.widget.FailView;
import com.zenmevo.base.dao.PatientChatDB;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.adapter.PatientSessionListAdapter;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.patient.PatientChatListByFriendFilter;
import com.zenmevo.yipeng.doctor.patient.PatientChatListByPlatformFilter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PatientSessionListActivity extends BaseActivity {

	private PatientSessionListAdapter adapter;
	private ListView listView;
	private ObserverWizard observerWizard;
	private RelativeLayout searchRelativeLayout;
	private FailView failView;
	private int platform;
	/**
	 * Built once in initData and reused for every query, so the filters and comparator stay fixed
	 * for the life of the activity.
	 */
	private List<CommonFilter<PatientChatDB>> baseFilterList;
	/**
	 * Stays null for every platform except 3.
	 */
	private Comparator<PatientChatDB> comparator;

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		List<PatientChatDB> sessionlist = SessionModel.getInstance()
				.getPatientSessionList(baseFilterList, comparator);
		updateListView(sessionlist);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_with_search);
		listView = (ListView) findViewById(R.id.listview_with_search_listView);
		searchRelativeLayout = (RelativeLayout) findViewById(R.id.searchRelativeLayout);
		failView = (FailView) findViewById(R.id.listview_with_search_sessionFailView);
		
		// Defaults to 1 when the extra is absent. initData and initTitleBar both branch on it, so
		// it must be read before they run.
		platform = getIntent().getExtras().getInt(
				"patientPlatform", 1);
		// initData must run before initView, because initView's first query uses baseFilterList
		// and comparator.
		initData();
		initView();
		
		observerWizard = new ObserverWizard(this, null);
		SessionModel.getInstance().add(observerWizard);
	}

	@Override
	protected void onResume() {
		super.onResume();
		YpBroadcastUtil.updatePdSessionList(PatientSessionListActivity.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SessionModel.getInstance().remove(observerWizard);
	}

	private void initView() {
		initTitleBar();
		List<PatientChatDB> sessionlist = SessionModel.getInstance()
				.getPatientSessionList(baseFilterList, comparator);
		updateListView(sessionlist);
		searchRelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", 2);
				ActivitySkipUtil.startIntent(
						PatientSessionListActivity.this, SearchActivity.class,
						bundle);
			}
		});

	}

	private void initData() {
		baseFilterList = new ArrayList<CommonFilter<PatientChatDB>>();
		if(platform == 3)
		{
			baseFilterList.add(new CommonFilter<PatientChatDB>() {
				@Override
				public boolean accept(PatientChatDB object) {
					// Platform 3 keeps only type-7 sessions that are not flagged as
					// member-deleted, and treats a null flag like 0.
					return object.getPatientType() == 7
							&& (object.getIsMemberDelete()==null || object.getIsMemberDelete()==0);
				}
			});
			comparator = new Comparator<PatientChatDB>(){
				@Override
				public int compare(PatientChatDB lhs, PatientChatDB rhs) {
					// Sessions with equal statuses sort newest lastTime first. Otherwise status 3
					// comes before any other status, and 1 comes before 2. For example, lhs status
					// 1 against rhs status 3 gives 1, so the status-3 session goes first. Status 2
					// against 1 also gives 1.
					int result = -1;
					if(lhs.getSessionStatus()==rhs.getSessionStatus())
					{
						if(lhs.getLastTime()>rhs.getLastTime())
						{
							result = -1;
						}else if(lhs.getLastTime()==rhs.getLastTime())
						{
							result = 0;
						}else{
							result = 1;
						}
					}else{
						if((lhs.getSessionStatus()==3 
								&& rhs.getSessionStatus()!=3)
								|| (lhs.getSessionStatus()==1
								&& rhs.getSessionStatus()==2) )
						{
							result = -1;
						}else{
							result = 1;
						}
					}
					return result;
				}
			};
		}else
		{
			baseFilterList
					.add(new PatientChatListByFriendFilter(true));
			baseFilterList.add(new PatientChatListByPlatformFilter(
					platform));
			baseFilterList.add(new CommonFilter<PatientChatDB>() {
				@Override
				public boolean accept(PatientChatDB object) {
					return object.getPatientType() != 3;
				}
			});
			// The other platforms keep friend sessions that match the platform, drop patient type
			// 3, and pass no comparator.
			comparator = null;
		}
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		switch (platform) {
		case 1:
			setCenterText(R.string.title_patient_chat_list_for_yipeng);
			break;
		case 2:
			setCenterText(R.string.title_patient_chat_list_for_home_doctor);
			break;
		case 3:
			setCenterText(R.string.title_patient_chat_list_for_private_doctor);
			break;
		// Platform 100 and any unlisted value get the same title.
		case 100:
			setCenterText(R.string.my_patient);
			break;
		default:
			setCenterText(R.string.my_patient);
			break;
		}
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void updateListView(List<PatientChatDB> list) {
		// A new adapter is built on every refresh instead of updating the old one. The fail view
		// is shown only when that adapter has no rows.
		adapter = new PatientSessionListAdapter(PatientSessionListActivity.this, list,
				null);
		if (adapter.getCount() == 0) {
			failView.setVisibility(View.VISIBLE);
			failView.updateView(R.drawable.patient110, 0,
					R.string.pd_patient_session_list_null, 0);
		} else {
			failView.setVisibility(View.GONE);
		}
		listView.setAdapter(adapter);
	}

}
