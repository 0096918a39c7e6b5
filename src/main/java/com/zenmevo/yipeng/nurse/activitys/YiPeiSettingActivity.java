/*
 * Settings screen for the logged-in nurse: it shows the bound phone number, opens the
 * phone-change, password, privacy and cache-clearing actions, and logs out. Logging out clears the
 * login, chat and order models and stored login values, cancels all notifications, stops JPush if
 * it is running, calls YpApp.exit and then starts LoginActivity. Cache clearing asks for
 * confirmation, cleans the internal cache, then shows a loading dialog that the handler dismisses
 * 1.5 seconds later with a success toast.
 */
package com.zenmevo.yipeng.nurse.activitys;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.base.ui.ChangeBindPhoneActivity;
import com.zenmevo.abase.util.DataClearUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.yipeng.doctor.model.ChatModel;
import com.zenmevo.yipeng.doctor.ui.IButtonView;
import com.zenmevo.base.ui.SetPrivacyActivity;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;
import com.zenmevo.yipeng.nurse.model.YipeiOrderModel;
import com.zenmevo.yipeng.nurse.model.YipeiReceiveOrderModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 设置页面
 */
@ContentView(value = R.layout.activity_yp_setting)
public class YiPeiSettingActivity extends BaseActivity {

	protected static final int LOAD_FINISH = 0;// 清理缓存完成,隐藏dialog

	private PackageManager pm;

	@ViewInject(value = R.id.exit_btn)
	private IButtonView exitBtn;// 退出
	/**
	 * The loading dialog shown during cache cleaning, closed by the handler.
	 */
	private Dialog dialog;
	@ViewInject(value = R.id.login_phone)
	private TextView phoneText;
	/**
	 * The confirmation dialog, which both of its buttons dismiss.
	 */
	private Dialog mDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection binds exitBtn, phoneText and the @OnClick handler, so it must come before
		// initView.
		ViewUtils.inject(this);

		initTitle();
		initView();
		

	}

	private void initTitle() {
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
		setCenterText("设置");

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// 退出按钮
		exitBtn.setButtonBg(R.drawable.btn_selector_red_bg);
		exitBtn.setButtonName("退出登录");
		exitBtn.setButtonOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 清除内存中的数据
				LoginNurseModel.getInstance().logout();

				// 清除内存中的数据
				ChatModel.getInstance().clearCacheData();

				// 修改检测状态
				YpApp.getInstance().setTiYang(false);

				// 清除重新登录密码
				SharedPreferencesUtil.setValue(YiPeiSettingActivity.this, "password", "");
				// 清除时间戳
				SharedPreferencesUtil.setValue(YiPeiSettingActivity.this, "doctor_friend_list_lastupdatetime", (long) 0);
				// These stored values are reset to zero so the next account does not inherit them.
				SharedPreferencesUtil.setValue(YiPeiSettingActivity.this, "doctor_friend_list_lastupdatetime", (long) 0);
				SharedPreferencesUtil.setValue(YiPeiSettingActivity.this, "order", 0);
				SharedPreferencesUtil.setValue(YiPeiSettingActivity.this, "ordercancel", 0);

				// 删除数据库 (the orders the built models hold, as YpApp.logout clears them)
				YipeiOrderModel.getInstance().clearCache();
				YipeiReceiveOrderModel.getInstance().clearCache();
				NotificationManager notifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

				// cancelAll removes every notification this app has posted.
				notifyManager.cancelAll();
				// 极光
				boolean flag = JPushInterface.isPushStopped(getApplicationContext());
				if (!flag) {// 如果服务没有停止
					JPushInterface.stopPush(getApplicationContext());
				}

				// 清空activity
				YpApp.getInstance().exit();
				// Started only after every model, preference and push step above has run.
				ActivitySkipUtil.startIntent(YiPeiSettingActivity.this, LoginActivity.class);
			}
		});
		
		// Requires LoginNurseModel to still hold a logged-in nurse when the screen opens.
		phoneText.setText(LoginNurseModel.getInstance().getLoginNurse().getPhone());

	}

	@Override
	public void handleMessage(Message msg) {
	}

	/**
	 * xUtils calls this private method through the injection done in onCreate. Only the four
	 * listed views are routed here.
	 */
	@OnClick(value = { R.id.change_phone_layout, R.id.setting_update_pwd_layout, R.id.setting_privacy_layout, R.id.setting_cache_layout })
	private void onClick(View view) {
		switch (view.getId()) {

		// 更换绑定手机号
		case R.id.change_phone_layout:
			 ActivitySkipUtil.startIntent(YiPeiSettingActivity.this, ChangeBindPhoneActivity.class);
			break;
		// 密码修改
		case R.id.setting_update_pwd_layout:
			 ActivitySkipUtil.startIntent(YiPeiSettingActivity.this, YiPeiModifiPwdActivity.class);
			break;

		// 隐私设置
		case R.id.setting_privacy_layout:
			 Bundle bundle = new Bundle();
			 // The tag nurse is the only extra given to the shared privacy screen.
			 bundle.putString("tag", "nurse");
			 ActivitySkipUtil.startIntent(YiPeiSettingActivity.this, SetPrivacyActivity.class,bundle );
			break;

		// 缓存清理
		case R.id.setting_cache_layout:
			// The second listener is the confirm action; the first only closes the dialog.
			mDialog = DialogFactory.showMessageDialogNew(this, "是否清除医朋缓存", Gravity.CENTER, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mDialog.dismiss();
				}
			}, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DataClearUtil.cleanInternalCache(YiPeiSettingActivity.this);
					mDialog.dismiss();
					dialog = DialogFactory.lodingDialog(YiPeiSettingActivity.this, "缓存清理中");
					DialogFactory.showDialog(dialog);
					// The delay is fixed and does not depend on how long the cleaning took.
					handler.sendEmptyMessageDelayed(LOAD_FINISH, 1500);
				}
			}, 8, 0, "取消", "确定", 18, "提示");


			break;

		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Only LOAD_FINISH dismisses the dialog, and it is the only message this handler is
			// sent here.
			if (msg.what == LOAD_FINISH) {
				dialog.dismiss();
			}

			Toast.makeText(YiPeiSettingActivity.this.getApplicationContext(), "缓存清理成功", Toast.LENGTH_SHORT).show();
		};
	};



}
