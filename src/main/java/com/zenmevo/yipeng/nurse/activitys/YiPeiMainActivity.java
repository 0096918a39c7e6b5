/*
 * Hosts the nurse's main screen as three bottom tabs (receive orders, my orders, me), each a
 * fragment placed in R.id.main_container. onCreate builds the tabs, sets the JPush alias from the
 * logged-in nurse, and registers receivers for tab unread counts, app broadcasts and connectivity
 * changes. It also subscribes one observer to the login and version models and starts a version
 * check. Handler messages drive a JPush alias retry, version-check results and post-login resets.
 * onDestroy undoes the receivers and observers, and the back key sends the task to the background
 * instead of finishing.
 */
package com.zenmevo.yipeng.nurse.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.AndroidUtil;
import com.zenmevo.abase.util.BroadcastUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.BottomPaneView;
import com.zenmevo.abase.widget.BottomPaneView.Tab;
import com.zenmevo.abase.widget.BottomPaneView.TabListener;
import com.zenmevo.abase.widget.BottomPaneView.TabViewData;
import com.zenmevo.base.constant.Key;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.controller.GKControllerStrategy;
import com.zenmevo.base.model.VersionModel;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.network.request.VirtualRequestKey;
import com.zenmevo.base.ui.YpWebViewActivity;
import com.zenmevo.base.util.VersionUtil;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.nurse.fragment.YiPeiMeFragment;
import com.zenmevo.yipeng.nurse.fragment.YiPeiOrderFormFragment;
import com.zenmevo.yipeng.nurse.fragment.YiPeiOrderReceiveFragment;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;

import java.util.Set;

public class YiPeiMainActivity extends BaseActivity implements TabListener {

	/**
	 * Runtime simple class name, used as the log tag.
	 */
	private final String TAG = getClass().getSimpleName();

	private BroadcastReceiver yipengBroadcastReceiver;
	private BroadcastReceiver networkBroadcastReceiver;
	// 标签及别名相关 begion
	private final TagAliasCallback jPushAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// Code 0 is success. For 6002, which the log treats as a timeout, RESET_JPUSH is
			// posted after 1000 * 5 = 5000 ms, but only while connected; offline it just logs and
			// does not retry from here. Other codes are only logged.
			switch (code) {
				case 0:
					GKLog.e(TAG, "Set tag and alias success");
					break;
				case 6002:
					GKLog.e(TAG, "Failed to updateGiftList alias and tags due to timeout. Try again after 60s.");
					if (AndroidUtil.isConnected(getApplicationContext())) {
						// The alias is attached as obj, but resetJPush rebuilds the alias from the
						// login model instead of reading it.
						handler.sendMessageDelayed(handler.obtainMessage(VirtualRequestKey.RESET_JPUSH, alias), 1000 * 5);
					} else {
						GKLog.e(TAG, "No network");
					}
					break;
				default:
					GKLog.e(TAG, "Failed with errorCode = " + code);
			}
		}
	};

	IController controller;

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		if (msg.what == VirtualRequestKey.RESET_JPUSH) {
			resetJPush();
		} else if (msg.what == RequestKey.BASE_CHECK_VERSION_CODE) {
			// Version results are ignored while the activity is not in the foreground.
			if (isForeground) {
				versionUtil.handleDataUpdateMessage(msg);
			}
		} else if (msg.what == VirtualRequestKey.LOGIN) {
			// After a login the alias is set for the new nurse and the first tab (receive orders)
			// is selected.
			resetJPush();
			mBottomPane.setCurrentTab(0);
		}
	}

	// 标签及别名相关 end

	/* 广播相关 begion */
	private BroadcastReceiver mModifiTabPointCountBroadcastReceiver;

	/* 广播相关 end */

	ObserverWizard observerWizard;

	@Override
	protected void handleOtherMessage(Message message) {
		super.handleOtherMessage(message);
		// Every other message is forwarded to versionUtil.
		versionUtil.handleOtherMessage(message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mBottomPaneView = (BottomPaneView) findViewById(R.id.tab_bottom);

		initBottom();
		controller = new GKController(this, GKControllerStrategy.getInstance());
		// 极光推送初始化
		resetJPush();
		// 广播相关
		registerBroadcastReceiver();

		// 数据接收观察者
		observerWizard = new ObserverWizard(this, null);
		// Added in onCreate and removed in onDestroy, so this observer stays registered while the
		// activity is paused.
		LoginNurseModel.getInstance().add(observerWizard);
		VersionModel.getInstance().add(observerWizard);
		registerBroadcast();
		// Both handleOtherMessage and the version branch call versionUtil without a null check, so
		// it is created before the version check request is sent.
		versionUtil = new VersionUtil(this);
		setLoadingDialogText(R.string.version_checking);
		controller.processCommand(RequestKey.BASE_CHECK_VERSION_CODE, null);
	}

	private VersionUtil versionUtil;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The three receivers registered in onCreate are unregistered here. Android throws
		// IllegalArgumentException for a receiver that was never registered, so registration and
		// unregistration must stay paired.
		unregisterReceiver(mModifiTabPointCountBroadcastReceiver);

		LoginNurseModel.getInstance().remove(observerWizard);
		VersionModel.getInstance().remove(observerWizard);
		unregisterBroadcast();
		YpApp.getInstance().dismissAllNotification();

	}

	public static class BottonTab {

		/**
		 * Tag strings that identify each tab to BottomPaneView.Tab.
		 */
		public static String RECEIVING_ORDER = "orderreceiving";
		public static String ORDER = "orderform";
		public static String ME = "me";
	}

	private BottomPaneView mBottomPane;
	private Tab<YiPeiOrderFormFragment> mFormTab;
	private Tab<YiPeiMeFragment> mMeTab;
	private Tab<YiPeiOrderReceiveFragment> mRecevieTab;

	/**
	 * Looked up from the same R.id.tab_bottom as mBottomPane, so both fields reference one view.
	 */
	public BottomPaneView mBottomPaneView;

	/**
	 * Insertion order fixes tab indices at 0 receive, 1 orders and 2 me. setCurrentTab(0) here and
	 * in the LOGIN branch relies on that order.
	 */
	private void initBottom() {
		mBottomPane = (BottomPaneView) findViewById(R.id.tab_bottom);
		// 接单
		TabViewData oneData = new TabViewData(R.drawable.tab_receive_order_unchecked, R.drawable.tab_receive_order_checked, R.color.text_hint, R.color.theme,
				R.string.tab_yipeireceive);
		mRecevieTab = new Tab<YiPeiOrderReceiveFragment>(this, R.id.main_container, BottonTab.RECEIVING_ORDER, YiPeiOrderReceiveFragment.class, null, oneData, this);
		mBottomPane.addTab(this, mRecevieTab);
		// 订单
		TabViewData twoData = new TabViewData(R.drawable.tab_my_order_unchecked, R.drawable.tab_my_order_checked, R.color.text_hint, R.color.theme, R.string.tab_yipeiform);
		mFormTab = new Tab<YiPeiOrderFormFragment>(this, R.id.main_container, BottonTab.ORDER, YiPeiOrderFormFragment.class, null, twoData, this);
		mBottomPane.addTab(this, mFormTab);
		// 我
		TabViewData threeData = new TabViewData(R.drawable.tab_me_unchecked, R.drawable.tab_me_checked, R.color.text_hint, R.color.theme, R.string.tab_me);
		mMeTab = new Tab<YiPeiMeFragment>(this, R.id.main_container, BottonTab.ME, YiPeiMeFragment.class, null, threeData, this);
		mBottomPane.addTab(this, mMeTab);

		// 默认设置为接单
		mBottomPane.setCurrentTab(0);
	}

	@Override
	public void onTabSelected(Tab<?> tab, FragmentTransaction ft) {
		// Selecting the Me tab broadcasts a request to refresh the unread count. Every selection
		// lets the fragment install its own title bar on this activity.
		if (tab == mMeTab) {
			YpBroadcastUtil.updateYipeiUnreadMessageCount(YiPeiMainActivity.this);
		}
		tab.getFragment().initTitleBar(this);
	}

	@Override
	public void onTabUnSelected(Tab<?> tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabReselected(Tab<?> tab, FragmentTransaction ft) {

	}

	/**
	 * 极光推送，设置别名
	 */
	private void resetJPush() {
		// Push is resumed first if it was stopped. The alias is "N" plus the nurse id, e.g. id 15
		// gives "N15". With no logged-in nurse only the resume happens and no alias is set. Tags
		// are passed as null.
		boolean jPushStop = JPushInterface.isPushStopped(getApplicationContext());
		if (jPushStop) {
			JPushInterface.resumePush(getApplicationContext());
		}
		if (LoginNurseModel.getInstance().getLoginNurse() != null) {
			int id = LoginNurseModel.getInstance().getLoginNurse().getId();
			String alias = "N" + id;

			GKLog.e(TAG, "updateGiftList jpush alias= " + alias);
			JPushInterface.setAliasAndTags(getApplicationContext(), alias, null, jPushAliasCallback);
		}
	}

	/**
	 * 注册修改Tab未读数广播
	 */
	private void registerBroadcastReceiver() {
		mModifiTabPointCountBroadcastReceiver = new ModifiTabPointCountBroadcastReceiver();
		IntentFilter intent = new IntentFilter();
		intent.addAction("com.zenmevo.yp.modifi.tab");
		registerReceiver(mModifiTabPointCountBroadcastReceiver, intent);
	}

	private class ModifiTabPointCountBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "count" extra becomes 0 before it reaches the Me tab badge.
			int count = intent.getIntExtra("count", 0);
			mMeTab.setUnreadMsgCount(count);
		}
	}

	@Override
	public void onBackPressed() {
		// Keeps the activity alive in the background instead of finishing it.
		moveTaskToBack(true);
	}
	/* 网络变化广播相关 start */

	private void registerBroadcast() {
		yipengBroadcastReceiver = new YipengBroadcastReceiver();
		// From API 33 (TIRAMISU) the app receiver is registered with RECEIVER_NOT_EXPORTED, so
		// only broadcasts from within the app reach it. Older versions register without flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(yipengBroadcastReceiver, new IntentFilter("com.zenmevo.yipeng"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(yipengBroadcastReceiver, new IntentFilter("com.zenmevo.yipeng"));
		}

		networkBroadcastReceiver = new NetworkBroadcastReceiver();
		IntentFilter networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkBroadcastReceiver, networkFilter);
	}

	private void unregisterBroadcast() {
		unregisterReceiver(yipengBroadcastReceiver);
		unregisterReceiver(networkBroadcastReceiver);
	}

	private class YipengBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "tag" extra becomes 0 and matches no case. UPDATE_VERSION reruns the
			// version check. LOAD_URL opens YpWebViewActivity with the app name as title, and an
			// empty url opens nothing.
			int tag = intent.getIntExtra("tag", 0);
			switch (tag) {
				case Key.Value.BROADCAST_TAG_UPDATE_VERSION:
					setLoadingDialogText(R.string.version_checking);
					controller.processCommand(RequestKey.BASE_CHECK_VERSION_CODE, null);
					break;
				case Key.Value.BROADCAST_TAG_LOAD_URL: {
					String url = intent.getStringExtra("url");
					if (!StrUtil.isEmpty(url)) {
						Bundle bundle = new Bundle();
						bundle.putString("title", context.getString(R.string.app_name));
						bundle.putString("content", url);
						ActivitySkipUtil.startIntent(context, YpWebViewActivity.class, bundle);
					}
				}
				default:
					break;
			}
		}
	}

	private class NetworkBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// BroadcastUtil is notified first, then the activity's own networkChanged.
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				BroadcastUtil.networkChanged(context);
				networkChanged();
			}
		}
	}
	/* 网络变化广播相关 end */
}
