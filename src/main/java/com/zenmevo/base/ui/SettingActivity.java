/*
 * Shows the account settings screen: onCreate inflates the layout and sets up the title bar, then
 * initView binds each settings row to the screen it opens. Which rows are visible, and which login
 * phone is shown, depend on whether AppModel reports a doctor or an isYipei user. The new-version
 * marker follows a stored preference flag. Clearing the cache asks for confirmation, then runs the
 * cleanup on a worker thread that reports through ObserverUtil under TAG_CLEAR_CACHE. Logging out
 * delegates to the application object and then opens the login screen.
 */
package com.zenmevo.base.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.DataClearUtil;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.nurse.me.activity.YiPeiAboutActivity;
import com.zenmevo.yipeng.nurse.me.activity.YiPeiFanKuiActivity;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;

public class SettingActivity extends BaseActivity {

	/**
	 * Sent with both ObserverUtil notifications from clearCache so that observers can tell
	 * cache-clearing events from other notifications.
	 */
	private static final int TAG_CLEAR_CACHE = 1;
	private ButtonView mExitButtonView;
	private TextView mLoginPhoneTextView;
	private RelativeLayout mChangePhoneLayout;
	private RelativeLayout mModifyPasswordLayout;
	private RelativeLayout mClearCacheLayout;
	private RelativeLayout mFeedbackRelativeLayout;
	private RelativeLayout mServiceAgreementRelativeLayout;
	private RelativeLayout mAboutYipengRelativeLayout;
	private RelativeLayout mSettingPrivacyLayout;
	private ImageView mNewVersionImageView;
	/**
	 * Kept as a field because the dialog's button listeners are created before showMessageDialog
	 * returns the dialog, and they read this field later to dismiss it.
	 */
	private Dialog mAlertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// The title bar is set up before initView, so the back action and the centre text exist
		// before any row is bound.
		initTitleBar();
		initView();
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setLeftLayoutOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The back button only closes this screen and returns to whatever activity is
				// below it.
				finish();
			}
		});
		setCenterText(com.zenmevo.abase.R.string.set);
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		mLoginPhoneTextView = (TextView) findViewById(R.id.activity_setting_loginPhoneTextView);
		// Falls back to an empty string when the user is neither a doctor nor an isYipei user.
		mLoginPhoneTextView.setText(getLoginPhone());

		mChangePhoneLayout = (RelativeLayout) findViewById(R.id.activity_setting_changePhoneLayout);
		mChangePhoneLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivitySkipUtil.startIntent(SettingActivity.this, ChangeBindPhoneActivity.class);
			}
		});

		mModifyPasswordLayout = (RelativeLayout) findViewById(R.id.activity_setting_modifyPasswordLayout);
		mModifyPasswordLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivitySkipUtil.startIntent(SettingActivity.this, ModifyPasswordActivity.class);
			}
		});

		mSettingPrivacyLayout = (RelativeLayout) findViewById(R.id.activity_setting_settingPrivacyLayout);
		mSettingPrivacyLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivitySkipUtil.startIntent(SettingActivity.this, SetPrivacyActivity.class);
			}
		});

		mClearCacheLayout = (RelativeLayout) findViewById(R.id.activity_setting_clearCacheLayout);
		mClearCacheLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Two listeners are passed: the first (cancel) only dismisses the dialog, while
				// the second (confirm) dismisses it and then starts the cleanup.
				mAlertDialog = DialogFactory
						.showMessageDialog(SettingActivity.this, "是否清除医朋缓存",
								Gravity.CENTER, new OnClickListener() {
									@Override
									public void onClick(View v) {
										mAlertDialog.dismiss();
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										mAlertDialog.dismiss();
										// The dialog is dismissed before clearCache starts, so it
										// does not stay on screen while the loading text is shown.
										clearCache();
									}
								}, 8, 0, "取消", "确定", 18, "提示");
			}
		});

		mFeedbackRelativeLayout = (RelativeLayout) findViewById(R.id.activity_setting_feedbackLayout);
		mFeedbackRelativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivitySkipUtil.startIntent(SettingActivity.this, YiPeiFanKuiActivity.class);
			}
		});

		mServiceAgreementRelativeLayout = (RelativeLayout) findViewById(R.id.activity_setting_serviceAgreementLayout);
		mServiceAgreementRelativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				// The web screen receives a page title under "title" and the page address under
				// "content".
				bundle.putString("title", "用户协议");
				bundle.putString("content", "http://service.app.example/wap/agreementpz.html");
				ActivitySkipUtil.startIntent(SettingActivity.this, YpWebViewActivity.class, bundle);
			}
		});

		mAboutYipengRelativeLayout = (RelativeLayout) findViewById(R.id.activity_setting_aboutYipengLayout);
		mAboutYipengRelativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivitySkipUtil.startIntent(SettingActivity.this, YiPeiAboutActivity.class);
			}
		});

		mNewVersionImageView = (ImageView) findViewById(R.id.activity_setting_newVersionImageView);
		// Reads the stored flag with false as the default; after toString, only a case-insensitive
		// "true" shows the marker, and any other value hides it.
		boolean isNewVersion = Boolean.parseBoolean(SharedPreferencesUtil.getValue(this, "newVersion", false).toString());
		if (isNewVersion) {
			mNewVersionImageView.setVisibility(View.VISIBLE);
		} else {
			mNewVersionImageView.setVisibility(View.GONE);
		}

		mExitButtonView = (ButtonView) findViewById(R.id.activity_setting_exitButtonView);
		mExitButtonView.updateView(com.zenmevo.abase.R.drawable.btn_selector_red_bg, com.zenmevo.abase.R.string.exitLogin);
		mExitButtonView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				logout();
			}
		});
		// 判断医生
		if (AppModel.getInstance().isDoctor()) {
			mFeedbackRelativeLayout.setVisibility(View.GONE);
			findViewById(R.id.activity_setting_feedbackLineView).setVisibility(View.GONE);
			mServiceAgreementRelativeLayout.setVisibility(View.GONE);
			findViewById(R.id.activity_setting_serviceAgreementLineView).setVisibility(View.GONE);
			mAboutYipengRelativeLayout.setVisibility(View.GONE);
			findViewById(R.id.activity_setting_aboutYipengLineView).setVisibility(View.GONE);
		}
		// 判断护工
		else if (AppModel.getInstance().isYipei()) {
			mSettingPrivacyLayout.setVisibility(View.GONE);
			findViewById(R.id.activity_setting_settingPrivacyLineView).setVisibility(View.GONE);
		}
	}

	/**
	 * Chooses which login model to read from by the same role checks that initView uses to hide
	 * rows.
	 */
	private String getLoginPhone() {
		if (AppModel.getInstance().isDoctor()) {
			return LoginDoctorModel.getInstance().getLoginDoctor().getPhone();
		} else if (AppModel.getInstance().isYipei()) {
			return LoginNurseModel.getInstance().getLoginNurse().getPhone();
		} else {
			return "";
		}
	}

	/**
	 * 清除缓存
	 */
	private void clearCache() {
		// The loading text is set on the UI thread before the worker starts; the cleanup itself
		// runs off the main thread so the screen does not block.
		setLoadingDialogText(com.zenmevo.abase.R.string.clearingCache);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The first notification carries 1 and is sent before any cache files are removed.
				ObserverUtil.notifyView(SettingActivity.this, TAG_CLEAR_CACHE, 1);
				DataClearUtil.cleanInternalCache(SettingActivity.this);
				try {
					// The five-second wait means the second notification arrives at least 5000 ms
					// after the cleanup returns; if the thread is interrupted, the stack trace is
					// printed and the final notification is still sent.
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				ObserverUtil.notifyView(SettingActivity.this, TAG_CLEAR_CACHE, 5);
			}
		}).start();
	}

	/**
	 * 退出登录
	 */
	private void logout() {
		// Application-level logout runs first, and then the login screen is started on top of this
		// activity.
		YpApp.getInstance().logout();
		ActivitySkipUtil.startIntent(this, LoginActivity.class);
	}

}
