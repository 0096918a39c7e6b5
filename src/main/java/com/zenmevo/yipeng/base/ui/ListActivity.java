/*
 * Shows one of two lists held by LoginDoctorModel, picked by the "what" int in the launching
 * intent's extras: 44 selects WorkListAdapter and the work list, 111 selects StudyListAdapter and
 * the study list. onCreate reads the extras and registers an ObserverWizard with the model. It
 * then builds the title, footer and adapter, listens for the "com.zenmevo.yp.workdata" broadcast,
 * and sends mWhat with a copy of the extras to the controller. The overridden handlers react to
 * the replies: a data update swaps the adapter's list, and a finish stops the swipe spinner and
 * restores the title. The footer button and item taps open the matching detail screen with a new
 * code.
 */
package com.zenmevo.yipeng.base.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.Interface.IController;
import com.zenmevo.yipeng.base.bean.db.StudyDB;
import com.zenmevo.base.dao.WorkDB;
import com.zenmevo.yipeng.base.factory.ControllerFactory;
import com.zenmevo.yipeng.base.listener.GKSwipeRefreshLayoutOnTouchListener;
import com.zenmevo.yipeng.base.observer.ObserverWizard;
import com.zenmevo.yipeng.base.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.doctor.adapter.GKAdapter;
import com.zenmevo.yipeng.doctor.adapter.StudyListAdapter;
import com.zenmevo.yipeng.doctor.adapter.WorkListAdapter;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.me.activity.EducationInfoActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.WorkInfoActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_listview_with_refresh)
public class ListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
	private final String TAG = this.getClass().getSimpleName();
	@ViewInject(R.id.activity_listview_with_refresh_listView)
	private ListView mListView;
	@ViewInject(R.id.activity_listview_with_refresh_swipeRefresh)
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private IController mController;
	private ObserverWizard mObserverWizard;
	private Bundle mBundle;
	private WorkBroadcastReceiver brocast;
	/**
	 * Set once in initData and never changed. Every branch in this class compares it with 44 or
	 * 111.
	 */
	private int mWhat;
	private View mListFooterView;
	/**
	 * Built in initView according to mWhat. handleDataUpdateMessage later replaces its contents.
	 */
	private GKAdapter mMyAdapter;
	private GKSwipeRefreshLayoutOnTouchListener mGKSwipeRefreshLayoutOnTouchListener;

	@Override
	protected void handleFinishMessage(Message msg) {
		super.handleFinishMessage(msg);
		// Runs on every finished request, including the first load from onCreate. Only a
		// pull-to-refresh has the spinner running, so only then is it stopped and refreshEnd
		// rebuilds the normal title.
		if (mSwipeRefreshLayout.isRefreshing()) {
			mSwipeRefreshLayout.setRefreshing(false);
			mGKSwipeRefreshLayoutOnTouchListener.refreshEnd();
		}
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
	}

	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		// The list read depends on msg.what, not on mWhat: codes 44, 53 and 163 load the model's
		// work list, and 111, 152 and 311 load its study list. Any other code leaves the adapter
		// unchanged.
		switch (msg.what) {
		case 44:
		case 53:
		case 163:
			this.mMyAdapter.setList(LoginDoctorModel.getInstance()
					.getWorkList());
			break;
		case 111:
		case 152:
		case 311:
			this.mMyAdapter.setList(LoginDoctorModel.getInstance()
					.getStudyList());
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ViewUtils.inject must run first so the injected views are set. initData must come before
		// initTitleBar and initView because both branch on mWhat. The observer is added before
		// updateFromServer sends the first request.
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initData();
		initTitleBar();
		initView();
		registBrocast();
		updateFromServer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes both registrations made during onCreate: the receiver from registBrocast and the
		// model observer from initData.
		this.unregisterReceiver(brocast);
		LoginDoctorModel.getInstance().remove(mObserverWizard);
	}

	private void registBrocast() {
		IntentFilter intentFilter = new IntentFilter();
		// A broadcast with this action and a "tag" extra of "updatedata" triggers a reload through
		// WorkBroadcastReceiver.
		intentFilter.addAction("com.zenmevo.yp.workdata");
		brocast = new WorkBroadcastReceiver();
		registerReceiver(brocast, intentFilter);
	}

	public void initView() {
		// The footer is added before the adapter is set. It becomes a row at position getCount(),
		// past the adapter's items (see onItemClick).
		addListFooterView();
		if (mWhat == 44) {
			mMyAdapter = new WorkListAdapter(this);
		} else if (mWhat == 111) {
			mMyAdapter = new StudyListAdapter(this);
		}

		mListView.setAdapter(mMyAdapter);
		mListView.setOnItemClickListener(this);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		// These hooks turn the title bar into a pull status line. refreshStart and refreshing hide
		// the left area and show a hint, and refreshEnd rebuilds the normal title through
		// initTitleBar.
		this.mGKSwipeRefreshLayoutOnTouchListener = new GKSwipeRefreshLayoutOnTouchListener(
				mSwipeRefreshLayout) {

			@Override
			public void refreshing() {
				ListActivity.this.setLeftLayoutVisibility(View.INVISIBLE);
				ListActivity.this.setCenterText(R.string.refreshing);
			}

			@Override
			public void refreshStart() {
				ListActivity.this.setLeftLayoutVisibility(View.INVISIBLE);
				ListActivity.this.setCenterText(R.string.pull_down_refresh);
			}

			@Override
			public void refreshEnd() {
				ListActivity.this.initTitleBar();
			}
		};
		mSwipeRefreshLayout.setOnTouchListener(this.mGKSwipeRefreshLayoutOnTouchListener);
		mSwipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
	}

	@Override
	public void initTitleBar() {
		// Also called from refreshEnd to put back the title that the pull hints replaced.
		super.initTitleBar();
		if (mWhat == 44) {
			setCenterText(R.string.work_title);
		} else if (mWhat == 111) {
			setCenterText(R.string.study_title);
		}
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ListActivity.this.finish();
			}
		});
	}

	private void updateFromServer() {
		setLoadingDialogText("获取中...");
		// The controller gets a clone, so keys it adds or changes do not reach mBundle. mBundle is
		// reused by later refreshes and item taps.
		Bundle bundle = (Bundle) mBundle.clone();
		mController.processCommand(mWhat, bundle);
	}

	@Override
	public void onRefresh() {
		// SwipeRefreshLayout calls this when a pull is released. The title switches to the
		// refreshing text before the request goes out, and handleFinishMessage ends it.
		this.mGKSwipeRefreshLayoutOnTouchListener.refreshing();
		updateFromServer();
	}

	public void initData() {
		mController = ControllerFactory
				.createController(
						4001, this);
		mObserverWizard = new ObserverWizard(this, null);
		LoginDoctorModel.getInstance().add(mObserverWizard);

		// With no extras an empty Bundle is used, so mWhat reads as 0 and the later clone calls
		// still have a bundle to copy.
		mBundle = getIntent().getExtras();
		if (mBundle == null) {
			mBundle = new Bundle();
		}
		mWhat = mBundle.getInt("what");
	}

	private void addListFooterView() {
		// Dropping the earlier footer first means a repeat call leaves just one footer on the
		// list.
		mListView.removeFooterView(mListFooterView);
		mListFooterView = LayoutInflater.from(this).inflate(
				R.layout.add_list_footer_layout, mListView, false);
		mListView.addFooterView(mListFooterView, null, true);
		View addButton = mListFooterView
				.findViewById(R.id.add_list_footer_button);
		TextView textView = (TextView) mListFooterView
				.findViewById(R.id.add_list_footer_textView);
		if (mWhat == 44) {
			textView.setText(R.string.work_add_title);
		} else if (mWhat == 111) {
			textView.setText(R.string.study_add_title);
		}
		addButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fresh bundle holding only code 47 or 256, with no "id", unlike the bundles
				// built in onItemClick.
				Bundle bundle = new Bundle();
				if (mWhat == 44) {
					bundle.putInt("what",
							47);
					ISkipActivityUtil.startIntent(ListActivity.this,
							WorkInfoActivity.class, bundle);
				} else if (mWhat == 111) {
					bundle.putInt(
							"what",
							256);
					ISkipActivityUtil.startIntent(ListActivity.this,
							EducationInfoActivity.class, bundle);
				}

			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The footer row sits at position getCount(), so this check keeps footer taps away from
		// getItem. For example, with 3 items the footer is position 3 and is ignored here; its
		// button has its own listener.
		if (mMyAdapter.getCount() > 0 && position < mMyAdapter.getCount()) {

			if (mWhat == 44) {
				WorkDB workDB = (WorkDB) mMyAdapter.getItem(position);
				// The detail screen gets the original extras plus code 163 and the entry's id. The
				// study branch does the same with 311 and getStudyid.
				Bundle bundle = (Bundle) mBundle.clone();
				bundle.putInt("what",
						163);
				bundle.putInt("id",
						workDB.getId());
				ISkipActivityUtil.startIntent(ListActivity.this,
						WorkInfoActivity.class, bundle);
			} else if (mWhat == 111) {
				StudyDB studyDB = (StudyDB) mMyAdapter.getItem(position);
				Bundle bundle = (Bundle) mBundle.clone();
				bundle.putInt(
						"what",
						311);
				bundle.putInt("id",
						studyDB.getStudyid());
				ISkipActivityUtil.startIntent(ListActivity.this,
						EducationInfoActivity.class, bundle);
			}
		}
	}

	private class WorkBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Any other tag is ignored. The reload uses the same request path as pull-to-refresh,
			// but without the title changes.
			String tag = intent.getStringExtra("tag");
			// 服务器信息已更新
			if (tag.equals("updatedata"))
				updateFromServer();
		}
	}

}
