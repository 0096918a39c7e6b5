package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.base.dao.PatientChatDB;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.SearchEditText;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.adapter.PatientSessionListAdapter;
import com.zenmevo.yipeng.doctor.broadcast.BroadcastCenter;
import com.zenmevo.abase.Interface.CommonFilter;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.patient.PatientChatListByFriendFilter;
import com.zenmevo.yipeng.doctor.patient.PatientChatListByNameFilter;
import com.zenmevo.yipeng.doctor.patient.PatientChatListByPlatformFilter;
import com.zenmevo.yipeng.doctor.ui.ListViewFooterViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 微聊的好友列表
 */
public class PatientChatListActivity extends BaseActivity {

	/**
	 * Built once in onCreate and reused by every rebuild, search and data update, so all lists
	 * share the same base filters.
	 */
	private ListView mListView;
	private SearchEditText mSearchEditText;
	private ListViewFooterViewUtil mFooterView;
	private PatientSessionListAdapter mAdapter;
	private int mPlatform;
	private boolean mIsSearching; // 判断是否是 搜索状态

	private ObserverWizard observerWizard;

	private List<CommonFilter<PatientChatDB>> mBaseFilterList;

	/**
	 * Each adapter gets this callback and calls it with the chat record of a row.
	 */
	private GKCallback<PatientChatDB> mChatItemCallback = new GKCallback<PatientChatDB>() {

		@Override
		public void response(PatientChatDB object) {
			updateUnreadMessageCount(object);
		}

	};

	/**
	 * Sets the stored "msgnum" of this conversation to 0, then broadcasts so the PATIENT bottom
	 * tab can refresh its count. The model is written before the broadcast is sent.
	 */
	private void updateUnreadMessageCount(PatientChatDB patientDB) {
		SessionModel.getInstance().updatePatientSessionInfo(151, patientDB.getPatientID(), patientDB.getPatientType(), "msgnum", 0);
		BroadcastCenter.updateUnreadMessageCount(this, MainActivity.BottomTabKey.PATIENT);
	}

	/**
	 * Rebuilds from the model with the base filters only. The name filter from the search box is
	 * not applied here.
	 */
	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		updateListView(SessionModel.getInstance().getPatientSessionList(mBaseFilterList));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_listview_with_searchedittext);
		mListView = (ListView) findViewById(R.id.layout_listview_with_searchedittext_listView);
		mSearchEditText = (SearchEditText) findViewById(R.id.layout_listview_with_searchedittext_searchEditText);
		// The intent must carry extras. If "patientPlatform" is missing, platform 1 is used.
		mPlatform = this.getIntent().getExtras().getInt("patientPlatform", 1);
		initView();

		// Registered after initView has already shown the first list. It must be removed in
		// onDestroy.
		observerWizard = new ObserverWizard(this, null);
		SessionModel.getInstance().add(observerWizard);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		SessionModel.getInstance().remove(observerWizard);
	}

	private void initView() {
		initTitleBar();
		mBaseFilterList = new ArrayList<CommonFilter<PatientChatDB>>();

		// Platform 3 uses a single patient-type check. Every other value combines the friend,
		// platform and patient-type filters.
		if (mPlatform == 3) {
			// 只保留患者类型为 7 的会话
			mBaseFilterList.add(new CommonFilter<PatientChatDB>() {

				@Override
				public boolean accept(PatientChatDB object) {
					return object.getPatientType().intValue() == 7;
				}
			});
		} else {
			// 只从好友中找
			mBaseFilterList.add(new PatientChatListByFriendFilter(true));

			// 按平台找
			mBaseFilterList.add(new PatientChatListByPlatformFilter(mPlatform));

			// 排除患者类型为 3 的会话
			mBaseFilterList.add(new CommonFilter<PatientChatDB>() {

				@Override
				public boolean accept(PatientChatDB object) {
					return object.getPatientType().intValue() != 3;
				}
			});
		}

		updateListView(SessionModel.getInstance().getPatientSessionList(mBaseFilterList));

		mSearchEditText.setCallback(new SearchEditText.Callback() {

			@Override
			public void search(CharSequence str) {
				// Empty text clears the searching flag, so an empty result shows the default text
				// instead of the search no-result text.
				mIsSearching = !StrUtil.isEmpty(str.toString());
				List<PatientChatDB> searchList = SessionModel.getPatientSessionList(SessionModel.getInstance().getPatientSessionList(mBaseFilterList), new PatientChatListByNameFilter(str.toString()));
				updateListView(searchList);
			}
		});
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		// 100 and any value not listed here share the "my patient" title.
		switch (mPlatform) {
		case 1:
			setCenterText(R.string.title_patient_chat_list_for_yipeng);
			break;
		case 2:
			setCenterText(R.string.title_patient_chat_list_for_home_doctor);
			break;
		case 3:
			setCenterText(R.string.title_patient_chat_list_for_private_doctor);
			break;
		case 100:
			setCenterText(R.string.my_patient);// 我的患者
			break;
		default:
			setCenterText(R.string.my_patient);
		}
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * The footer is changed before setAdapter because older ListView versions accept addFooterView
	 * only before an adapter is set. A new adapter is built on every update.
	 */
	private void updateListView(List<PatientChatDB> list) {
		updateListFooterView(list);
		mAdapter = new PatientSessionListAdapter(this, list, mChatItemCallback);
		mListView.setAdapter(mAdapter);

	}

	// 列表为空时显示无结果的提示
	private void updateListFooterView(List<?> list) {
		// Created lazily once, so that add and remove always refer to the same footer view.
		if (mFooterView == null) {
			mFooterView = new ListViewFooterViewUtil(this, mListView, R.drawable.search, R.string.listview_footerview_desc_private_doctor_patient_chat_list_no_result, 0, null, R.layout.listview_footerview_layout);
		}
		if (list == null || list.size() == 0) {
			if (mIsSearching) {
				mFooterView.setDescriptionResID(R.string.listview_footerview_desc_searhc_no_result);
			} else {
				mFooterView.setDescriptionResID(R.string.listview_footerview_desc_private_doctor_patient_chat_list_no_result);
			}
			// Checking the count keeps the footer from being added twice. It is removed only when
			// one is present.
			if (mListView.getFooterViewsCount() == 0) {
				mListView.addFooterView(mFooterView.getFooterView());
			}
		} else {
			if (mListView.getFooterViewsCount() > 0) {
				mListView.removeFooterView(mFooterView.getFooterView());
			}
		}
	}

}
