package com.zenmevo.yipeng.app;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

import cn.jpush.android.api.JPushInterface;

import com.zenmevo.abase.AppData;
import com.zenmevo.abase.app.BaseApp;
import com.zenmevo.base.ui.YpWebViewActivity;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.app.model.SPModel;
import com.zenmevo.yipeng.app.model.UpdateTimeModel;
import com.zenmevo.yipeng.doctor.model.DoctorModel;
import com.zenmevo.yipeng.doctor.model.HomeModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;
import com.zenmevo.yipeng.nurse.model.NurseAuthDiagnosisModel;
import com.zenmevo.yipeng.nurse.model.NurseEscordAuthModel;
import com.zenmevo.yipeng.nurse.model.YipeiOrderModel;
import com.zenmevo.yipeng.nurse.model.YipeiReceiveOrderModel;
import com.umeng.analytics.MobclickAgent;

/**
 * 应用全局管理：初始化全局数据、语音播放状态、退出登录
 */
public class YpApp extends BaseApp {

	private static YpApp instance;
	// 语音播放
	private String url_palying;
	private MediaPlayer mPlayer;
	private AnimationDrawable animationDrawable;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		AppData.getInstance().setBaseApp(this);
		AppData.getInstance().setWebViewActivityClazz(YpWebViewActivity.class);
		// 服务器地址：系统属性 yipeng.server.root / yipeng.fileserver.root（如 http://127.0.0.1:8080），未设置时用代码中的地址
		String serverRoot = System.getProperty("yipeng.server.root");
		if (serverRoot != null) {
			AppData.getInstance().setServerRootUri(serverRoot);
		}
		String fileServerRoot = System.getProperty("yipeng.fileserver.root");
		AppData.getInstance().setFileServerRootUri(fileServerRoot != null ? fileServerRoot : "http://images.example/");
		/** 极光推送 */
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		MobclickAgent.setDebugMode(true);
		// 使用旧版归并排序实现
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		AppModel.getInstance().init(getApplicationContext());
	}

	public static YpApp getInstance() {
		return instance;
	}

	public Context getAppContext() {
		return getApplicationContext();
	}

	public String getPlayingVoicePath() {
		return url_palying;
	}

	public void setPlayingVoicePath(String url_palying) {
		this.url_palying = url_palying;
	}

	public MediaPlayer getMPlayer() {
		return mPlayer;
	}

	public void setMPlayer(MediaPlayer mPlayer) {
		this.mPlayer = mPlayer;
	}

	public AnimationDrawable getAnimationDrawable() {
		return animationDrawable;
	}

	public void setAnimationDrawable(AnimationDrawable animationDrawable) {
		this.animationDrawable = animationDrawable;
	}

	/**
	 * 退出登录：清除密码与登录凭证（不再自动登录）、清空各模型缓存、停止推送、清除通知并关闭所有界面；
	 * 调用者随后打开登录界面
	 */
	public void logout() {
		SPModel.getInstance().updateLoginPassword("");
		SPModel.getInstance().updateLoginToken("");
		LoginDoctorModel.getInstance().setExperience(false);
		LoginDoctorModel.getInstance().logout();
		LoginNurseModel.getInstance().logout();
		SessionModel.getInstance().logout();
		HomeModel.getInstance().logout();
		DoctorModel.getInstance().logout();
		PatientFriendModel.getInstance().clearCacheData();
		UpdateTimeModel.getInstance().logout();
		NurseAuthDiagnosisModel.getInstance().logout();
		NurseEscordAuthModel.getInstance().logout();
		YipeiOrderModel.getInstance().clearCache();
		YipeiReceiveOrderModel.getInstance().clearCache();
		if (!JPushInterface.isPushStopped(this)) {
			JPushInterface.stopPush(this);
		}
		dismissAllNotification();
		AppData.getInstance().destroyActivity();
	}
}
