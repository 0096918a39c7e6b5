/*
 * Shows the nurse's own tab: profile, total income, evaluation count, and unread badges for system
 * messages and the helper chat, all read from the LoginNurseModel singleton. While the page is
 * resumed an ObserverWizard is subscribed to the model, so each model notification lands in
 * handleDataUpdateMessage and redraws through updateView. Each resume also sends the count request
 * through the controller. A broadcast receiver lives from onCreate to onDestroy, so it also fires
 * while paused; it either asks for fresh counts or just redraws. Clicks on the rows open the
 * matching screens.
 */
package com.zenmevo.yipeng.nurse.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.LoginNurseDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.session.SessionActivity;
import com.zenmevo.base.ui.SettingActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.nurse.controller.strategy.YipeiControllerStrategy;
import com.zenmevo.yipeng.nurse.me.activity.YiPeiAboutMoneyActivity;
import com.zenmevo.yipeng.nurse.me.activity.YpSystemMsgActivity;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;
import com.zenmevo.yipeng.nurse.ui.LoginNurseInfoActivity;
import com.zenmevo.yipeng.nurse.ui.YipeiInviteActivity;

/**
 * 医陪“我”页面：个人信息、收入、评价、系统消息、小益助手、邀请、设置
 */
public class YiPeiMeFragment extends BaseFragment implements View.OnClickListener {

	/** 护士助手会话：id 7，类型 21 */
	private static final String NURSE_HELPER_SESSION_ID = "7";
	private static final int NURSE_HELPER_SESSION_TYPE = 21;

	/**
	 * Host activity, cast once in onCreate; it is the context for image loading and navigation,
	 * and it registers and unregisters the broadcast receiver, so both calls must use this same
	 * object.
	 */
	private BaseActivity mMainActivity;
	private IController mController;
	/**
	 * Wraps this fragment. It is added to LoginNurseModel only between onResume and onPause, so
	 * model updates reach handleDataUpdateMessage only while the page is visible.
	 */
	private ObserverWizard mObserverWizard;
	private MeBroadcastReceiver mBroadcastReceiver;

	/**
	 * These views stay null until onCreateView runs; updateView tests mNameTextView alone as the
	 * sign that all of them exist.
	 */
	private ImageView mHeadpicImageView;
	private TextView mNameTextView;
	private TextView mYipenghaoTextView;
	private TextView mAuthStatusTextView;
	private TextView mTotalIncomeTextView;
	private TextView mEvaluationCountTextView;
	private TextView mSystemUnreadTextView;
	private TextView mHelperUnreadTextView;

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		// LoginNurseModel notifies with the request code: 204 brings the counts, others (92, 264
		// ...) change the nurse or the unread count.
		updateView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes the host is a BaseActivity; any other host would fail this cast.
		mMainActivity = (BaseActivity) getActivity();
		mController = new GKController(this, YipeiControllerStrategy.getInstance());
		mObserverWizard = new ObserverWizard(this, null);
		// Registered here rather than in onResume so broadcasts are still handled while the page
		// is paused or its view is not yet built.
		registerBroadcastReceiver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mMainActivity.unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_yipei_me, null);
		mHeadpicImageView = (ImageView) view.findViewById(R.id.fragment_yipei_me_head_imageView);
		mNameTextView = (TextView) view.findViewById(R.id.fragment_yipei_me_name_textView);
		mYipenghaoTextView = (TextView) view.findViewById(R.id.fragment_yipei_me_yipenghao_textView);
		mAuthStatusTextView = (TextView) view.findViewById(R.id.fragment_yipei_me_auth_status_textView);
		mTotalIncomeTextView = (TextView) view.findViewById(R.id.fragment_yipei_me_total_income_textView);
		mEvaluationCountTextView = (TextView) view.findViewById(R.id.fragment_yipei_me_evaluation_count_textView);
		mSystemUnreadTextView = (TextView) view.findViewById(R.id.fragment_yipei_me_system_msg_count_textView);
		mHelperUnreadTextView = (TextView) view.findViewById(R.id.fragment_yipei_me_helper_count_textView);

		view.findViewById(R.id.fragment_yipei_me_info_layout).setOnClickListener(this);
		view.findViewById(R.id.fragment_yipei_me_money_layout).setOnClickListener(this);
		view.findViewById(R.id.fragment_yipei_me_system_msg_layout).setOnClickListener(this);
		view.findViewById(R.id.fragment_yipei_me_helper_layout).setOnClickListener(this);
		view.findViewById(R.id.fragment_yipei_me_invite_layout).setOnClickListener(this);
		view.findViewById(R.id.fragment_yipei_me_setting_layout).setOnClickListener(this);
		return view;
	}

	@Override
	public void initTitleBar(BaseActivity mainActivity) {
		super.initTitleBar(mainActivity);
		// The page shows its own header; the other tabs turn the title bar back on.
		mainActivity.setTitleBarVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The observer is added before the request below, so the reply that updates the model can
		// reach this page; updateView first shows whatever the model already holds.
		LoginNurseModel.getInstance().add(mObserverWizard);
		updateView();
		getMeNum();
	}

	@Override
	public void onPause() {
		super.onPause();
		// From here until the next onResume, model changes do not redraw the page; the next
		// onResume redraws and requests the counts again.
		LoginNurseModel.getInstance().remove(mObserverWizard);
	}

	/**
	 * 获取收入、评价数、未读消息数
	 */
	private void getMeNum() {
		mController.processCommand(RequestKey.NURSE_GET_NUM_URL_CODE, null);
	}

	private void updateView() {
		// A broadcast can arrive after onCreate but before onCreateView; this return avoids
		// touching views that do not exist yet.
		if (mNameTextView == null) {
			return;
		}
		LoginNurseModel model = LoginNurseModel.getInstance();
		LoginNurseDB nurse = model.getLoginNurse();
		// With no logged-in nurse the profile views keep their previous content, while the income,
		// evaluation and badge views below are still updated.
		if (nurse != null) {
			PicassoUtil.display(mMainActivity, mHeadpicImageView, nurse.getHeadpic());
			mNameTextView.setText(nurse.getName());
			// An empty number is passed to the format string as "", so the label still shows with
			// nothing after it.
			mYipenghaoTextView.setText(getString(R.string.yipei_me_yipenghao, StrUtil.isEmpty(nurse.getYipenghao()) ? "" : nurse.getYipenghao()));
			mAuthStatusTextView.setText(getAuthStatusText(model.getAccompanyingAuthStatus()));
		}
		// An empty income shows as "0" instead of a blank field.
		mTotalIncomeTextView.setText(StrUtil.isEmpty(model.getTotalIncome()) ? "0" : model.getTotalIncome());
		mEvaluationCountTextView.setText(String.valueOf(model.getEvaluationCount()));
		updateCountView(mSystemUnreadTextView, model.getUnreadNum());
		updateCountView(mHelperUnreadTextView, model.getHelperUnreadNum());
	}

	/**
	 * Badge rule, for example: 5 shows "5", 150 shows "99+", and 0 or a negative count hides the
	 * badge.
	 */
	private void updateCountView(TextView textView, int count) {
		if (count > 0) {
			textView.setText(count > 99 ? "99+" : String.valueOf(count));
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.GONE);
		}
	}

	/**
	 * 0 未认证, 1 认证中, 2 认证失败, 3 已认证
	 */
	private int getAuthStatusText(int authStatus) {
		switch (authStatus) {
		case 1:
			return R.string.auth_status_ing;
		case 2:
			return R.string.auth_status_fail;
		case 3:
			return R.string.auth_status_success;
		default:
			return R.string.auth_status_unauth;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_yipei_me_info_layout:// 个人资料与认证
			ActivitySkipUtil.startIntent(mMainActivity, LoginNurseInfoActivity.class);
			break;
		case R.id.fragment_yipei_me_money_layout:// 我的钱包
			ActivitySkipUtil.startIntent(mMainActivity, YiPeiAboutMoneyActivity.class);
			break;
		case R.id.fragment_yipei_me_system_msg_layout:// 系统消息
			ActivitySkipUtil.startIntent(mMainActivity, YpSystemMsgActivity.class);
			break;
		case R.id.fragment_yipei_me_helper_layout:// 小益助手
			// SessionActivity reads the session from SessionModel, so it is set before starting.
			SessionModel.getInstance().setCurrentSessionId(NURSE_HELPER_SESSION_ID);
			SessionModel.getInstance().setCurrentSessionType(NURSE_HELPER_SESSION_TYPE);
			// The empty Bundle carries nothing; the session id and type reach SessionActivity only
			// through SessionModel.
			ActivitySkipUtil.startIntent(mMainActivity, SessionActivity.class, new Bundle());
			break;
		case R.id.fragment_yipei_me_invite_layout:// 邀请
			ActivitySkipUtil.startIntent(mMainActivity, YipeiInviteActivity.class);
			break;
		case R.id.fragment_yipei_me_setting_layout:// 设置
			ActivitySkipUtil.startIntent(mMainActivity, SettingActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	private void registerBroadcastReceiver() {
		IntentFilter filter = new IntentFilter();
		// YpBroadcastUtil.updateYipeiUnreadMessageCount: the counts changed on the server
		filter.addAction("http://service.example/p?service=nurseperson&operation=getbubblingnum");
		// JpushBroadcastReceiver: the nurse's audit changed her head picture or name
		filter.addAction("com.zenmevo.yp.updatename.view");
		mBroadcastReceiver = new MeBroadcastReceiver();
		mMainActivity.registerReceiver(mBroadcastReceiver, filter);
	}

	private class MeBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// An intent without a "tag" extra reads as 0, so only tag 204 sends a new count
			// request. Every other intent, including the name and head picture action, only
			// redraws from the model's current data.
			if (intent.getIntExtra("tag", 0) == 204) {
				getMeNum();
			} else {
				updateView();
			}
		}
	}
}
