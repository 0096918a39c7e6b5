/*
 * Builds the settings screen. initView shows the login phone, wires each row to the screen it
 * opens, shows a new-version badge from a stored flag and hides rows that do not apply to the
 * current role. Clearing the cache goes through a confirm dialog and then a background thread that
 * reports to the view through ObserverUtil. Logging out clears the role's cached data and stored
 * password, removes notifications, stops push, closes the app's activities and opens
 * LoginActivity.
 */
package com.zenmevo.yipeng.base.ui;

import android.app.Dialog;
import android.app.NotificationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.GKApplication;
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.base.common.dialog.DialogFactory;
import com.zenmevo.yipeng.base.utils.DataCleanManagerUtils;
import com.zenmevo.yipeng.base.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.base.utils.ISpfUtil;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.yipeng.base.widget.IButtonView;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.nurse.me.activity.YiPeiAboutActivity;
import com.zenmevo.yipeng.nurse.me.activity.YiPeiFanKuiActivity;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;
import com.zenmevo.yipeng.nurse.model.NurseAuthDiagnosisModel;
import com.zenmevo.yipeng.nurse.model.NurseEscordAuthModel;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {

	private TextView				mLoginPhoneTextView;
	private RelativeLayout			mChangePhoneLayout;
	private RelativeLayout			mModifyPasswordLayout;
	private RelativeLayout			mClearCacheLayout;
	private RelativeLayout			mFeedbackRelativeLayout;
	private RelativeLayout			mServiceAgreementRelativeLayout;
	private RelativeLayout			mAboutYipengRelativeLayout;
	private RelativeLayout          mSettingPrivacyLayout;
	private IButtonView				mExitButtonView;
	private ImageView				mNewVersionImageView;

	/**
	 * Holds the most recent confirm dialog so its button listeners can dismiss it; each click on
	 * the clear-cache row replaces it.
	 */
	private Dialog					mAlertDialog;

	/**
	 * Tag passed to ObserverUtil.notifyView for both the start and the end notification of cache
	 * clearing.
	 */
	private static final int		TAG_CLEAR_CACHE	= 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting);

		initTitleBar();
		initView();
	}

	/**
	 * 初始化titlebar
	 */
	@Override
	public void initTitleBar() {
		super.initTitleBar();

		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SettingActivity.this.finish();
			}
		});

		setCenterText(R.string.set);
	}

	/**
	 * 初始化视图
	 */
	private void initView() {

		//登录手机号
		mLoginPhoneTextView = (TextView) findViewById(R.id.activity_setting_loginPhoneTextView);
		// getLoginPhone returns an empty string when the user is neither a doctor nor a Yipei.
		mLoginPhoneTextView.setText(getLoginPhone());

		//更换手机号
		mChangePhoneLayout = (RelativeLayout) findViewById(R.id.activity_setting_changePhoneLayout);
		mChangePhoneLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every row except the service agreement opens its screen with no extras.
				ISkipActivityUtil.startIntent(SettingActivity.this, ChangeBindPhoneActivity.class);
			}
		});

		//修改密码
		mModifyPasswordLayout = (RelativeLayout) findViewById(R.id.activity_setting_modifyPasswordLayout);
		mModifyPasswordLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ISkipActivityUtil.startIntent(SettingActivity.this, ModifyPasswordActivity.class);
			}
		});

		//隐私设置
        mSettingPrivacyLayout = (RelativeLayout) findViewById(R.id.activity_setting_settingPrivacyLayout);
        mSettingPrivacyLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ISkipActivityUtil.startIntent(SettingActivity.this, SetPrivacyActivity.class);
            }
        });

		//清理缓存
		mClearCacheLayout = (RelativeLayout) findViewById(R.id.activity_setting_clearCacheLayout);
		mClearCacheLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first listener only closes the dialog; the second closes it and then starts
				// clearing. The numeric and text arguments go to DialogFactory unchanged.
				mAlertDialog = DialogFactory.showMessageDialogNew(SettingActivity.this, "是否清除医朋缓存", 17, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mAlertDialog.dismiss();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The dialog is dismissed before clearCache runs, so it is gone before the
						// loading text is set.
						mAlertDialog.dismiss();
						clearCache();
					}
				}, 8, 0, "取消", "确定", 18.0F, "提示");
			}
		});

		//意见反馈
		mFeedbackRelativeLayout = (RelativeLayout) findViewById(R.id.activity_setting_feedbackLayout);
		mFeedbackRelativeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ISkipActivityUtil.startIntent(SettingActivity.this, YiPeiFanKuiActivity.class);
			}
		});

		//服务协议
		mServiceAgreementRelativeLayout = (RelativeLayout) findViewById(R.id.activity_setting_serviceAgreementLayout);
		mServiceAgreementRelativeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// CommonWebViewActivity gets its page title and address through the "title" and
				// "url" bundle keys.
				Bundle bundle = new Bundle();
				bundle.putString("title", "用户协议");
				bundle.putString("url", "http://service.example/wap/agreementpz.html");
				ISkipActivityUtil.startIntent(SettingActivity.this, CommonWebViewActivity.class, bundle);
			}
		});

		//关于医朋
		mAboutYipengRelativeLayout = (RelativeLayout) findViewById(R.id.activity_setting_aboutYipengLayout);
		mAboutYipengRelativeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ISkipActivityUtil.startIntent(SettingActivity.this, YiPeiAboutActivity.class);
			}
		});

		//最新版本
		mNewVersionImageView = (ImageView) findViewById(R.id.activity_setting_newVersionImageView);
		// Defaults to false, so the badge stays hidden until the "newVersion" preference is stored
		// as true.
		boolean isNewVersion = Boolean.parseBoolean(ISpfUtil.getValue(SettingActivity.this, "newVersion", false).toString());
		if (isNewVersion) {
			mNewVersionImageView.setVisibility(View.VISIBLE);
		} else {
			mNewVersionImageView.setVisibility(View.GONE);
		}

		//退出按钮
		mExitButtonView = (IButtonView) findViewById(R.id.activity_setting_exitButtonView);
		mExitButtonView.setButtonBg(R.drawable.btn_selector_red_bg);
		mExitButtonView.setButtonName(R.string.exitLogin);
		mExitButtonView.setButtonOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				exit();
			}
		});

		// Doctors lose the feedback, agreement and about rows together with the divider line under
		// each. Yipei users lose only the privacy row and its divider. Any other role sees every
		// row.
		if (AppModel.getInstance().isDoctor()) {
			mFeedbackRelativeLayout.setVisibility(View.GONE);
			findViewById(R.id.activity_setting_feedbackLineView).setVisibility(View.GONE);
			
			mServiceAgreementRelativeLayout.setVisibility(View.GONE);
			findViewById(R.id.activity_setting_serviceAgreementLineView).setVisibility(View.GONE);
			
			mAboutYipengRelativeLayout.setVisibility(View.GONE);
			findViewById(R.id.activity_setting_aboutYipengLineView).setVisibility(View.GONE);
		} else if (AppModel.getInstance().isYipei()) {
		    mSettingPrivacyLayout.setVisibility(View.GONE);
		    findViewById(R.id.activity_setting_settingPrivacyLineView).setVisibility(View.GONE);
		}

	}

	/**
	 * 获取登录的手机号，不管医生还是医陪
	 */
	private String getLoginPhone() {
		// Stays empty unless one of the two role branches replaces it.
		String loginPhone = "";

		if (AppModel.getInstance().isDoctor()) {
			loginPhone = LoginDoctorModel.getInstance().getLoginDoctor().getPhone();
		} else if (AppModel.getInstance().isYipei()) {
			loginPhone = LoginNurseModel.getInstance().getLoginNurse().getPhone();
		}

		return loginPhone;
	}

	/**
	 * 清除缓存
	 */
	private void clearCache() {
		// The loading text is set on the UI thread before the worker thread starts.
		setLoadingDialogText(R.string.clearingCache);

		// Cleaning runs off the UI thread. The view is told about the start and the end through
		// ObserverUtil with TAG_CLEAR_CACHE.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Both notifications use the same tag, sending 1 before cleaning and 5 after it.
				ObserverUtil.notifyView(SettingActivity.this, TAG_CLEAR_CACHE, 1);
				DataCleanManagerUtils.cleanInternalCache(SettingActivity.this);
				try {
					// Keeps the worker running for five more seconds after cleaning returns. An
					// interrupt only prints the stack trace, and the end notification is still
					// sent.
					Thread.sleep(5000L);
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
	@SuppressWarnings("deprecation")
    private void exit() {
		//如果是医生
		if (AppModel.getInstance().isDoctor()) {
			//退出时，当前医生身份是“非替身”状态
			GKApplication.getInstance().setTiYang(false);
			
			// 清空缓存
			AppModel.getInstance().clearData();
			// The doctor branch clears AppModel as a whole, while the Yipei branch clears the
			// nurse, session and auth models one by one. Both blank the stored password. For a
			// user who is neither role, exit does nothing.
			ISpfUtil.setValue(GKApplication.getInstance(), "password", "");
			// 清除通知栏全部消息
			NotificationManager notifyManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			// cancelAll removes every notification this app has posted, not only message ones.
			notifyManager.cancelAll();
			// 停止推送服务
			boolean isStopped = JPushInterface.isPushStopped(getApplicationContext());
			if (!isStopped) {
				JPushInterface.stopPush(getApplicationContext());
			}
			
			//关闭Activity
			GKApplication.getInstance().exit();
			
			//跳转到登录界面
			ISkipActivityUtil.startIntent(SettingActivity.this, LoginActivity.class);
		} else if (AppModel.getInstance().isYipei()) {
		  //清除医陪所有的LoginNurseModel信息
            LoginNurseModel.getInstance().clearCache();
            //清除SessionModel信息
            SessionModel.getInstance().clearCacheData();
            //清除医陪所有的NurseAuthDiagnosisModel信息
            NurseAuthDiagnosisModel.getInstance().clearDataForExit();
            //清除所有的NurseEscordAuthModel
            NurseEscordAuthModel.getInstance().clearDataForExit();
            
            //退出时，当前医陪身份是“非替身”状态
            GKApplication.getInstance().setTiYang(false);

            //清除了密码信息
            ISpfUtil.setValue(this, "password", "");
            
            //清除联系人列表上一次更新时间
            ISpfUtil.setValue(this, "doctor_friend_list_lastupdatetime", 0L);
            ISpfUtil.setValue(this, "doctor_friend_list_lastupdatetime", 0L);
            
            //清除订单和订单取消的跳转标志
            ISpfUtil.setValue(this, "order", 0);
            // The order and order-cancel values are reset to 0 and the contact-list update time to
            // 0L. The notification, push, close and login steps that follow are the same as in the
            // doctor branch.
            ISpfUtil.setValue(this, "ordercancel", 0);
            
            // 清除通知栏全部消息
            NotificationManager notifyManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            notifyManager.cancelAll();
            // 停止推送服务
            boolean isStopped = JPushInterface.isPushStopped(getApplicationContext());
            if (!isStopped) {
                JPushInterface.stopPush(getApplicationContext());
            }
            
            //关闭Activity
            GKApplication.getInstance().exit();
            
            //跳转到登录界面
            ISkipActivityUtil.startIntent(SettingActivity.this, LoginActivity.class);
		}
	}

}
