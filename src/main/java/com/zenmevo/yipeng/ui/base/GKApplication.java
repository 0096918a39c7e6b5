/*
 * Holds state for the whole process: the signed-in client's ids and name, group ids, cached lists,
 * the shared MediaPlayer and a list of open activities. onCreate stores the static instance and
 * starts config, push, Tencent and analytics, so getInstance() returns null before it runs. The
 * two ForOtherStritem lists act as id-keyed tables through their add and delete methods. exit()
 * finishes every registered activity, while finishActivity() also kills the process.
 */
package com.zenmevo.yipeng.ui.base;

import android.app.Activity;
import android.app.Application;
import android.media.MediaPlayer;

import cn.jpush.android.api.JPushInterface;

import com.zenmevo.yipeng.bean.ForOtherStritem;
import com.zenmevo.yipeng.bean.MassMsgBen;
import com.zenmevo.yipeng.bean.db.OtherDoctorDB;
import com.zenmevo.yipeng.bean.db.PatientDB;
import com.zenmevo.yipeng.bean.db.QunDoctorDB2;
import com.zenmevo.yipeng.handler.UnCeHandler;
import com.zenmevo.yipeng.utils.IConfig;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GKApplication extends Application {

	/**
	 * Activities stay here until removeActivity is called. Calling finish() does not take them out
	 * of the list.
	 */
	private List<Activity> activities = new ArrayList<Activity>();

	/**
	 * Must be called explicitly, because onCreate does not call it. It installs UnCeHandler as the
	 * default handler for uncaught exceptions on every thread that lacks its own handler.
	 */
	public void init() {
		// 异常处理，不需要处理时注释掉这两句即可！
		UnCeHandler catchExcep = new UnCeHandler(this);
		Thread.setDefaultUncaughtExceptionHandler(catchExcep);

	}

	/**
	 * 关闭程序
	 */
	public void finishActivity() {
		// Null entries are skipped, so addActivity(null) does not stop the loop.
		for (Activity activity : activities) {
			if (null != activity) {
				activity.finish();
			}
		}

		// 杀死该应用进程
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static String FORGETPWD_PHONE = "ForgetPwdFragmentPhone";
	/**
	 * Assigned in onCreate.
	 */
	private static GKApplication instance;
	private int clientType;
	private int clientId;

	private int yiPengId;
	private String clientName;
	private List<MassMsgBen> massMsgBeans;
	private boolean isTiYang;
	private MediaPlayer mPlayer;
	private List<String> jiahaomoban;
	private int maingroupid;
	private int qunid;
	private List<QunDoctorDB2> members = new ArrayList<QunDoctorDB2>();
	private List<ForOtherStritem> forotherstr = new ArrayList<ForOtherStritem>();
	private List<ForOtherStritem> forotherstrdoc = new ArrayList<ForOtherStritem>();
	private String url_palying;
	/**
	 * Public, so callers may read or write it directly as well as through the getter and setter.
	 */
	public OtherDoctorDB otherdoc;
	public PatientDB patient;

	public String getUrl_palying() {
		return url_palying;
	}

	public void setUrl_palying(String url_palying) {
		this.url_palying = url_palying;
	}

	public MediaPlayer getmPlayer() {
		return mPlayer;
	}

	public void setmPlayer(MediaPlayer mPlayer) {
		this.mPlayer = mPlayer;
	}

	public List<String> getJiahaomoban() {
		return jiahaomoban;
	}

	public void setJiahaomoban(List<String> jiahaomoban) {
		this.jiahaomoban = jiahaomoban;
	}

	public int getMaingroupid() {
		return maingroupid;
	}

	public void setMaingroupid(int maingroupid) {
		this.maingroupid = maingroupid;
	}

	public int getQunid() {
		return qunid;
	}

	public void setQunid(int qunid) {
		this.qunid = qunid;
	}

	public List<QunDoctorDB2> getMembers() {
		return members;
	}

	public void setMembers(List<QunDoctorDB2> members) {
		this.members = members;
	}

	public List<ForOtherStritem> getForotherstr() {
		return forotherstr;
	}

	public void setForotherstr(List<ForOtherStritem> forotherstr) {
		this.forotherstr = forotherstr;
	}

	/**
	 * Updates by id. Every entry whose id equals the new item's id takes its string, because the
	 * loop does not break. The item is appended only when nothing matched. Example: with [a:"x"],
	 * adding a:"y" gives [a:"y"], and then adding b:"z" gives [a:"y", b:"z"]. An entry with a null
	 * id throws when compared.
	 */
	public void addForotherstr(ForOtherStritem forother) {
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
	 * Removes only the first entry with that id. The break also avoids the index shift that
	 * remove(i) causes. An unknown id leaves the list unchanged.
	 */
	public void deleteForotherstr(String id) {
		for (int i = 0; i < forotherstr.size(); i++) {
			if (forotherstr.get(i).getId().equals(id)) {
				forotherstr.remove(i);
				break;
			}
		}
	}

	public List<ForOtherStritem> getForotherstrdoc() {
		return forotherstrdoc;
	}

	public void setForotherstrdoc(List<ForOtherStritem> forotherstr) {
		this.forotherstrdoc = forotherstr;
	}

	/**
	 * Works the same way as addForotherstr, but on the doctor list.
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
	 * Works the same way as deleteForotherstr: only the first match is removed.
	 */
	public void deleteForotherstrdoc(String id) {
		for (int i = 0; i < forotherstrdoc.size(); i++) {
			if (forotherstrdoc.get(i).getId().equals(id)) {
				forotherstrdoc.remove(i);
				break;
			}
		}
	}

	public OtherDoctorDB getOtherdoc() {
		return otherdoc;
	}

	public void setOtherdoc(OtherDoctorDB otherdoc) {
		this.otherdoc = otherdoc;
	}

	public int getFriendid() {
		return friendid;
	}

	public void setFriendid(int friendid) {
		this.friendid = friendid;
	}

	/**
	 * Public, like otherdoc and patient, so it can be set without the setter.
	 */
	public int friendid;

	/**
	 * Returns null until onCreate has run.
	 */
	public static GKApplication getInstance() {

		return instance;
	}

	public IWXAPI api;

	@Override
	public void onCreate() {
		super.onCreate();
		// The instance is assigned only after this call, so code reached from IConfig.init that
		// calls getInstance() gets null.
		IConfig.init(this);
		instance = this;
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		mTencent = Tencent.createInstance("TENCENT_APP_ID", this);
		MobclickAgent.setDebugMode(true);
	}

	/**
	 * Sets push silence from HOUR:HOUM to LASHOUR:LASHOURM and then initialises push again. For
	 * example, (22, 0, 8, 0) mutes pushes from 22:00 to 08:00.
	 */
	public void setjpush(int HOUR, int HOUM, int LASHOUR, int LASHOURM) {
		JPushInterface.setDebugMode(true);
		JPushInterface.setSilenceTime(getInstance(), HOUR, HOUM, LASHOUR, LASHOURM);
		JPushInterface.init(this);
	}

	/**
	 * The api field stays null until this method has created the WeChat API and registered the app
	 * id.
	 */
	private void regToWx() {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, "WX_APP_ID", true);

		// 将应用的appId注册到微信
		api.registerApp("WX_APP_ID");
	}

	private List<String> imageUrls;

	public List<String> getImageUrls() {
		return imageUrls;
	}

	/**
	 * Despite its name, this appends one URL. It creates the list on first use, so getImageUrls()
	 * returns null until the first call. For example, two calls with "u1" and "u2" give [u1, u2].
	 */
	public void setImageUrls(String imageUrls) {
		if (this.imageUrls == null) {
			this.imageUrls = new ArrayList<String>();
		}
		this.imageUrls.add(imageUrls);
	}

	/**
	 * Empties the list but keeps the instance, so later appends reuse it. Does nothing while the
	 * list is still null.
	 */
	public void clearImageUrls() {
		if (imageUrls != null) {
			imageUrls.clear();
		}
	}

	public int getClientType() {
		return clientType;
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
	}

	public int getClientId() {
		return clientId;
	}

	public void setClientId(int clientId) {
		this.clientId = clientId;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public List<MassMsgBen> getMassMsgBeans() {
		return massMsgBeans;
	}

	public void setMassMsgBeans(List<MassMsgBen> massMsgBeans) {
		this.massMsgBeans = massMsgBeans;
	}

	public int getYiPengId() {
		return yiPengId;
	}

	public void setYiPengId(int yiPengId) {
		this.yiPengId = yiPengId;
	}

	public boolean isTiYang() {
		return isTiYang;
	}

	public void setTiYang(boolean isTiYang) {
		this.isTiYang = isTiYang;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public PatientDB getPatient() {
		return patient;
	}

	public void setPatient(PatientDB patient) {
		this.patient = patient;
	}

	public Tencent mTencent;

	/**
	 * Unlike finishActivity, it does not skip nulls, does not clear the list and does not kill the
	 * process.
	 */
	public void exit() {
		for (Activity activity : activities) {
			activity.finish();
		}
	}
}
