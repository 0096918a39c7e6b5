/*
 * The application object that registers itself with the shared AppData when it starts, sets the
 * server roots, and starts JPush and AppModel. It then acts as a process-wide store of mutable
 * state that screens share: the voice clip being played with its player and animation, chat
 * drafts, image URLs, the current chat partner, group data and similar values. exit only closes
 * screens and notifications. logout also clears saved credentials, every model cache and push
 * before closing screens.
 */
package com.zenmevo.yipeng.app;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import com.zenmevo.abase.AppData;
import com.zenmevo.abase.app.BaseApp;
import com.zenmevo.base.ui.YpWebViewActivity;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.base.bean.ForOtherStritem;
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
import com.zenmevo.yipeng.bean.MassMsgBen;
import com.zenmevo.yipeng.bean.db.OtherDoctorDB;
import com.zenmevo.base.bean.db.DoctorGroupMemberDB;
import com.umeng.analytics.MobclickAgent;

/**
 * 应用全局管理：初始化全局数据、语音播放状态、退出登录
 */
public class YpApp extends BaseApp {

	/**
	 * Assigned in onCreate. None of the state below is synchronized.
	 */
	private static YpApp instance;
	// 语音播放
	private String url_palying;
	/**
	 * The player, the playing path and the animation are only stored here. This class never
	 * starts, stops or releases them.
	 */
	private MediaPlayer mPlayer;
	private AnimationDrawable animationDrawable;

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned right after super.onCreate, so code reached from the init calls below can
		// already use getInstance.
		instance = this;
		AppData.getInstance().setBaseApp(this);
		AppData.getInstance().setWebViewActivityClazz(YpWebViewActivity.class);
		// 服务器地址：系统属性 yipeng.server.root / yipeng.fileserver.root（如 http://127.0.0.1:8080），未设置时用代码中的地址
		String serverRoot = System.getProperty("yipeng.server.root");
		// Without the system property, the server root that AppData already holds stays unchanged.
		// The file server root, by contrast, is always set to some value.
		if (serverRoot != null) {
			AppData.getInstance().setServerRootUri(serverRoot);
		}
		String fileServerRoot = System.getProperty("yipeng.fileserver.root");
		AppData.getInstance().setFileServerRootUri(fileServerRoot != null ? fileServerRoot : "http://images.example/");
		/** 极光推送 */
		JPushInterface.setDebugMode(true);
		// Push starts on every launch. logout stops it, and nothing in this class starts it again.
		JPushInterface.init(this);
		MobclickAgent.setDebugMode(true);
		// 使用旧版归并排序实现
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		// Called last, once AppData has its activity class and server roots.
		AppModel.getInstance().init(getApplicationContext());
	}

	/**
	 * Returns null before onCreate has run.
	 */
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

	// 看大图用的图片地址（旧版聊天列表逐条加入）
	private List<String> imageUrls;

	public List<String> getImageUrls() {
		return imageUrls;
	}

	/**
	 * 加入一个图片地址（列表第一次用时创建）；未加入过时 getImageUrls() 返回 null
	 */
	public void setImageUrls(String imageUrl) {
		// The list is created lazily, so getImageUrls returns null until the first add. Nothing in
		// this class clears it, so URLs pile up for the life of the process.
		if (this.imageUrls == null) {
			this.imageUrls = new ArrayList<String>();
		}
		this.imageUrls.add(imageUrl);
	}

	private int yiPengId;

	public void setYiPengId(int yiPengId) {
		this.yiPengId = yiPengId;
	}

	// 旧版聊天：当前聊天的病人id和名字
	private int clientId;
	private String clientName;

	public int getClientId() {
		return clientId;
	}

	public String getClientName() {
		return clientName;
	}

	// 聊天草稿（旧版聊天界面未发出的输入），按会话id保存：病人会话、医生会话各一份
	private List<ForOtherStritem> forotherstr = new ArrayList<ForOtherStritem>();
	private List<ForOtherStritem> forotherstrdoc = new ArrayList<ForOtherStritem>();

	public List<ForOtherStritem> getForotherstr() {
		return forotherstr;
	}

	/**
	 * 按id更新草稿（所有同id的条目都换成新文字），没有同id的才加入
	 */
	public void addForotherstr(ForOtherStritem forother) {
		// The whole list is scanned, so every entry with the same id gets the new text. The new
		// item is appended only if nothing matched. For example, drafts [a, b] plus a new b update
		// b in place and the list stays at two entries.
		Boolean HAS = false;
		for (int i = 0; i < forotherstr.size(); i++) {
			if (forotherstr.get(i).getId().equals(forother.getId())) {
				forotherstr.get(i).setStr(forother.getStr());
				HAS = true;
			}
		}
		if (!HAS) {
			forotherstr.add(forother);
		}
	}

	/**
	 * 删除第一条该id的草稿
	 */
	public void deleteForotherstr(String id) {
		for (int i = 0; i < forotherstr.size(); i++) {
			if (forotherstr.get(i).getId().equals(id)) {
				// Only the first match is removed, and the loop stops at once, so the index shift
				// caused by the removal never affects the scan. An unknown id leaves the list
				// unchanged.
				forotherstr.remove(i);
				break;
			}
		}
	}

	public List<ForOtherStritem> getForotherstrdoc() {
		return forotherstrdoc;
	}

	/**
	 * 同 addForotherstr，用于医生会话的草稿
	 */
	public void addForotherstrdoc(ForOtherStritem forother) {
		Boolean HAS = false;
		for (int i = 0; i < forotherstrdoc.size(); i++) {
			if (forotherstrdoc.get(i).getId().equals(forother.getId())) {
				forotherstrdoc.get(i).setStr(forother.getStr());
				HAS = true;
			}
		}
		if (!HAS) {
			forotherstrdoc.add(forother);
		}
	}

	/**
	 * 同 deleteForotherstr，用于医生会话的草稿
	 */
	public void deleteForotherstrdoc(String id) {
		for (int i = 0; i < forotherstrdoc.size(); i++) {
			if (forotherstrdoc.get(i).getId().equals(id)) {
				// Same first-match-only removal, applied to the doctor-conversation list.
				forotherstrdoc.remove(i);
				break;
			}
		}
	}

	// ---- 旧版（V2 GKApplication）调用者用到的全局状态 ----
	public static String FORGETPWD_PHONE = "ForgetPwdFragmentPhone";
	private List<String> jiahaomoban; // 加号模版
	private boolean isTiYang;
	private int mChatType;

	public List<String> getJiahaomoban() {
		return jiahaomoban;
	}

	public void setJiahaomoban(List<String> jiahaomoban) {
		this.jiahaomoban = jiahaomoban;
	}

	/*** 聊天类型 */
	public int getChatType() {
		return mChatType;
	}

	public void setChatType(int clientType) {
		this.mChatType = clientType;
	}

	public void setTiYang(boolean isTiYang) {
		this.isTiYang = isTiYang;
	}

	/**
	 * 关闭本应用打开的界面并清除本应用的通知（进程不结束）
	 */
	public void exit() {
		// Unlike logout, saved credentials, model caches and push are all left as they are.
		AppData.getInstance().destroyActivity();
		dismissAllNotification();
	}

	// ---- 旧版（V1 GKApplication）调用者用到的全局状态 ----
	private List<MassMsgBen> massMsgBeans; // 群发消息的收信患者
	private int friendid; // 当前聊天的医生好友id

	public List<MassMsgBen> getMassMsgBeans() {
		return massMsgBeans;
	}

	public void setMassMsgBeans(List<MassMsgBen> massMsgBeans) {
		this.massMsgBeans = massMsgBeans;
	}

	public int getFriendid() {
		return friendid;
	}

	public void setFriendid(int friendid) {
		this.friendid = friendid;
	}

	/*** 当前查看的医生好友 */
	private OtherDoctorDB otherdoc;

	public OtherDoctorDB getOtherdoc() {
		return otherdoc;
	}

	public void setOtherdoc(OtherDoctorDB otherdoc) {
		this.otherdoc = otherdoc;
	}

	/*** 当前群聊的群id（打开群聊界面的一方先设好） */
	private int qunid;
	/*** 当前群聊的群成员 */
	private List<DoctorGroupMemberDB> members = new ArrayList<DoctorGroupMemberDB>();

	public int getQunid() {
		return qunid;
	}

	/**
	 * Replaces the whole list reference. The caller's list is held as given.
	 */
	public void setMembers(List<DoctorGroupMemberDB> members) {
		this.members = members;
	}

	/**
	 * 退出登录：清除密码与登录凭证（不再自动登录）、清空各模型缓存、停止推送、清除通知并关闭所有界面；
	 * 调用者随后打开登录界面
	 */
	public void logout() {
		// Stored as empty strings rather than removed.
		SPModel.getInstance().updateLoginPassword("");
		SPModel.getInstance().updateLoginToken("");
		// The experience flag is cleared before the doctor model's own logout runs.
		LoginDoctorModel.getInstance().setExperience(false);
		LoginDoctorModel.getInstance().logout();
		LoginNurseModel.getInstance().logout();
		SessionModel.getInstance().logout();
		HomeModel.getInstance().logout();
		DoctorModel.getInstance().logout();
		// These caches are emptied with their own clear methods rather than a logout call.
		PatientFriendModel.getInstance().clearCacheData();
		UpdateTimeModel.getInstance().logout();
		NurseAuthDiagnosisModel.getInstance().logout();
		NurseEscordAuthModel.getInstance().logout();
		YipeiOrderModel.getInstance().clearCache();
		YipeiReceiveOrderModel.getInstance().clearCache();
		// The check means stopPush is called only while push is still running.
		if (!JPushInterface.isPushStopped(this)) {
			JPushInterface.stopPush(this);
		}
		dismissAllNotification();
		// Screens are closed only after every model and the notifications have been cleared.
		AppData.getInstance().destroyActivity();
	}
}
