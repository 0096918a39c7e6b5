/*
 * Shows the doctor's settings screen. Four rows open the password, privacy and phone-change
 * screens or clear the cache, and a red button logs out. Clearing the cache asks for confirmation
 * first. It then shows a loading dialog for a fixed 1.5 seconds through the private handler, which
 * closes the dialog and toasts success. The single dialog field is used by both dialogs in turn.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.GKApplication;
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.base.common.dialog.DialogFactory;
import com.zenmevo.yipeng.base.ui.BaseActivity;
import com.zenmevo.yipeng.base.ui.ChangeBindPhoneActivity;
import com.zenmevo.yipeng.base.utils.DataCleanManagerUtils;
import com.zenmevo.yipeng.base.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.base.utils.ISpfUtil;
import com.zenmevo.yipeng.doctor.model.ChatModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.IButtonView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 设置
 * <p/>
 * 1.修改登录手机号--ChangeBindPhoneActivity 2.修改登录密码--ModifiPwdActivity
 * 3.隐私设置--SetPrivacyActivity 4.清除缓存--DataCleanManagerUtils 5.退出登录
 * 
 */
@SuppressLint("HandlerLeak")
@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {

	@ViewInject(R.id.exit_btn)
	private IButtonView mExitBtn;

	@ViewInject(R.id.login_phone)
	private TextView mLoginPhoneTextView;

	/**
	 * Holds the confirmation dialog first and is then overwritten with the loading dialog. When
	 * LOAD_FINISH arrives, the handler dismisses whichever dialog the field refers to at that
	 * moment.
	 */
	private Dialog dialog;

	/**
	 * The private handler checks for this code before dismissing the loading dialog. The
	 * cache-clear confirm button is the only place that sends it.
	 */
	protected static final int LOAD_FINISH = 0;

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initTitle();
		initView();
	}

	private void initTitle() {
		setLeftLayoutOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		setCenterText(R.string.set);
	}

	private void initView() {
		mExitBtn.setButtonBg(R.drawable.btn_selector_red_bg);
		mExitBtn.setButtonName("退出登录");
		// Logout clears the login doctor and chat data, blanks the stored password, cancels every
		// notification and stops JPush. Only after the application's exit call does it start the
		// login screen, so the cleared state is in place before login is shown.
		mExitBtn.setButtonOnClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GKApplication.getInstance().setTiYang(false);
				// 清除登录医生数据
				LoginDoctorModel.getInstance().clearDataForExit();
				// 清楚消息缓存数据
				ChatModel.getInstance().clearCacheData();
				// spkey:password 缓存的字段,目的是退出登录后,再次使用app时,不会自动登录.
				ISpfUtil.setValue(SettingActivity.this, "password", "");
				//清除所有通知栏推送
				NotificationManager notifyManager=(NotificationManager)SettingActivity.this.getSystemService(NOTIFICATION_SERVICE);
				notifyManager.cancelAll();
				// 停止消息推送功能
				boolean jpushIsStop = JPushInterface.isPushStopped(getApplicationContext());
				// isPushStopped is checked first, so stopPush is called only while push is still
				// running.
				if (jpushIsStop == false) {
					JPushInterface.stopPush(getApplicationContext());// 停止推送
				}
				// 退出应用程序
				GKApplication.getInstance().exit();
				// 跳到登录页面
				ISkipActivityUtil.startIntent(SettingActivity.this, LoginActivity.class);
			}
		});
		// 不同医生登陆显示的手机号
		mLoginPhoneTextView.setText(LoginDoctorModel.getInstance().getLoginDoctor().getPhone());

	}

	/**
	 * Handles the four rows bound through the xUtils OnClick annotation. Any other id falls
	 * through the switch and does nothing.
	 */
	@OnClick({ R.id.setting_update_pwd_layout, R.id.setting_privacy_layout, R.id.setting_cache_layout, R.id.setting_change_phone })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_update_pwd_layout:
			ISkipActivityUtil.startIntent(SettingActivity.this, ModifiPwdActivity.class);
			break;
		case R.id.setting_privacy_layout:
			ISkipActivityUtil.startIntent(SettingActivity.this, SetPrivacyActivity.class);
			break;
		case R.id.setting_cache_layout:
			// The first listener only closes the dialog, and the second one clears the cache. The
			// remaining arguments are passed to DialogFactory as given.
			dialog = DialogFactory.showMessageDialogNew(SettingActivity.this, "是否清除医朋缓存", Gravity.CENTER, new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			}, new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The loading dialog is shown only after cleanInternalCache returns. Its 1500
					// ms lifetime comes from the delayed message, not from how long the cleaning
					// takes.
					DataCleanManagerUtils.cleanInternalCache(SettingActivity.this);
					dialog.dismiss();
					dialog = DialogFactory.lodingDialog(SettingActivity.this, "缓存清理中");
					DialogFactory.showDialog(dialog);
					handler.sendEmptyMessageDelayed(LOAD_FINISH, 1500);
				}
			}, 8, 0, "取消", "确认", 20, "提示");
			break;
		case R.id.setting_change_phone:
			ISkipActivityUtil.startIntent(SettingActivity.this, ChangeBindPhoneActivity.class);
			break;
		}
	}

	/**
	 * Built in a field initializer while the activity is constructed on the main thread, so its
	 * messages are handled on that thread. Dismissing the dialog and showing a Toast both happen
	 * there.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == LOAD_FINISH) {
				dialog.dismiss();
			}
			// The success toast is shown for any message this handler receives, while the dismiss
			// above runs only for LOAD_FINISH.
			Toast.makeText(getApplicationContext(), "缓存清理成功", Toast.LENGTH_SHORT).show();
		};
	};

}
