/*
 * Base for invite list screens: subclasses supply the controller, the observable model, data
 * loading, click listeners and the header, footer and list updates. onCreate reads the extras,
 * using an empty Bundle if there are none, builds the observer, lays out the list with its invite
 * header, and only then calls initData. The observer joins the model in onResume and leaves it in
 * onPause, and each data update message refreshes the list, so updates arrive only while the
 * screen is in the foreground.
 */
package com.zenmevo.yipeng.base.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.Interface.IController;
import com.zenmevo.yipeng.base.observer.Observable;
import com.zenmevo.yipeng.base.observer.ObserverWizard;
import com.zenmevo.yipeng.doctor.ui.CircularImageView;
import com.zenmevo.yipeng.doctor.ui.ListViewFooterViewUtil;

/**
 * 邀请页面<br>
 * 数据更新时（handleDataUpdateMessage(Message msg)）刷新 ListView
 */
public abstract class InviteActivity extends BaseActivity {
	private static final String TAG = InviteActivity.class.getName();

	protected IController mController;
	protected Bundle mBundle;
	private ObserverWizard mObserverWizard;
	protected ListView mListView;
	protected BaseAdapter mAdapter;
	protected ListViewFooterViewUtil mFooterView;
	protected View mHeaderView;
	protected LinearLayout mInviteLinearLayout;
	protected CircularImageView mHeadpicCircularImageView;
	protected TextView mNameTextView, mSummaryTextView, mAuthedDesc, mUnAuthDesc, mTvSetButtonName,mTvSetListName;

	/**
	 * 添加数据控制监听
	 * 
	 * @return 数据控制监听
	 */
	protected abstract IController getController();

	/**
	 * 当前页面Model
	 */
	protected abstract Observable getModel();

	/**
	 * 数据初始化
	 */
	protected abstract void initData();

	/**
	 * 更新 HeaderView
	 */
	protected abstract void updateHeaderView();

	/**
	 * 更新 FooterView
	 * 
	 */
	protected abstract void updateFooterView();

	/**
	 * 邀请按钮点击监听
	 * 
	 */
	protected abstract View.OnClickListener getInviteOnClickListener();

	/**
	 * 更新 ListView 数据
	 * 
	 */
	protected abstract void updateListView();


	/**
	 * The header is added as selectable, so clicks on it also reach this listener at position 0,
	 * and list rows start at position 1.
	 */
	protected abstract AdapterView.OnItemClickListener getInviteItemOnClickListener();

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
		updateListView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mBundle = this.getIntent().getExtras();
		// Subclasses can read mBundle without a null check.
		mBundle = mBundle == null ? new Bundle() : mBundle;
		mObserverWizard = new ObserverWizard(this, null);
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// getModel must return the same observable here and in onPause, or the remove will not
		// detach the observer added here.
		getModel().add(mObserverWizard);
	}

	@Override
	protected void onPause() {
		super.onPause();
		getModel().remove(mObserverWizard);
	}

	private final void initView() {
		setContentView(R.layout.activity_listview);
		initTitleBar();
		mListView = (ListView) findViewById(R.id.activity_listview_listView);
		initHeaderView();
		mListView.setOnItemClickListener(getInviteItemOnClickListener());
		// The header is added before this first list update, so any adapter set here comes after
		// it, as ListView requires on older platform versions.
		updateListView();
	}

	protected final void initHeaderView() {
		mHeaderView = LayoutInflater.from(this).inflate(R.layout.listview_headerview_invite, mListView, false);
		mTvSetButtonName = (TextView) mHeaderView.findViewById(R.id.tv_btnName);
		mTvSetListName = (TextView) mHeaderView.findViewById(R.id.tv_listName);
		mListView.addHeaderView(mHeaderView, null, true);
		mSummaryTextView = (TextView) mHeaderView.findViewById(R.id.listview_headerview_invite_summary_textView);
		mHeadpicCircularImageView = (CircularImageView) mHeaderView.findViewById(R.id.listview_headerview_invite_circularImageView);
		mNameTextView = (TextView) mHeaderView.findViewById(R.id.listview_headerview_invite_name_textView);

		mInviteLinearLayout = (LinearLayout) mHeaderView.findViewById(R.id.listview_headerview_invite_invite_linearLayout);
		mAuthedDesc = (TextView) mHeaderView.findViewById(R.id.listview_headerview_invite_autherized_textView);
		mUnAuthDesc = (TextView) mHeaderView.findViewById(R.id.listview_headerview_invite_unautherized_textView);

		// The listener is fetched once, when the header is built, and fires for the whole invite
		// row.
		mInviteLinearLayout.setOnClickListener(getInviteOnClickListener());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
