/*
 * Acts as the process-wide holder for this app. onCreate stores the static instance, sets up
 * IConfig, JPush, the Tencent client and AppModel, and sets Umeng debug mode. The rest is shared
 * state read and written from anywhere through getInstance(): voice-playback objects, chat type
 * and ID, a one-shot pending chat message, and cached chat fragments by key. Activities register
 * through addActivity/removeActivity so that exit or finishActivities can close them all. The
 * memory-pressure and termination callbacks cancel every notification.
 */
package com.zenmevo.yipeng.app;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.base.handler.UnCeHandler;
import com.zenmevo.yipeng.base.utils.IConfig;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @Description 作为全局管理
 * 
 */
public class GKApplication extends Application {
	
	public static String FORGETPWD_PHONE = "ForgetPwdFragmentPhone";
	private static final String TAG = GKApplication.class.getSimpleName();
	/*qq登陆*/
	public  Tencent mTencent; 
	private List<String> jiahaomoban; //加号模版
	private AnimationDrawable animationDrawable;
	public IWXAPI api;
	/***缓存聊天页面的fragment*/
	private   Map<String,Fragment> fragmentList;
	//语音播放
	private String url_palying;
	private MediaPlayer mPlayer;
	/**
	 * Null until onCreate runs, so getInstance() returns null if called before the Application is
	 * created.
	 */
	private static GKApplication instance;
	/**
	 * Holds strong references until removeActivity is called; ArrayList allows the same activity
	 * to be added twice, and remove drops only the first match.
	 */
	private List<Activity> activities = new ArrayList<Activity>();
	private boolean isTiYang;

	private int mChatType;
	/***区分聊天页面 fragment 的属性*/
	private String mChatID;
	/***聊天页面待发送的消息，读取一次后清空*/
	private String mChatSendMessage;
	
	@Override
	public void onCreate() {
		super.onCreate();
		IConfig.init(this);
		instance=this;
		/**极光推送*/
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		/**qq登录*/
		mTencent = Tencent.createInstance("QQ_APP_ID", this);
		MobclickAgent.setDebugMode( true ); 
		
		//使用旧版归并排序实现
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		initData();
	}

	private void initData() {
		AppModel.getInstance().init(getApplicationContext());
	}

	public void init(){
		// Becomes the handler for every thread that has none of its own; onCreate does not call
		// init(), so it takes effect only when some caller does.
		UnCeHandler catchExcep = new UnCeHandler(this);   
		Thread.setDefaultUncaughtExceptionHandler(catchExcep);  
	}

	public void finishActivities(){
		for(Activity activity: activities){
			if(activity!=null)
				activity.finish();
		}

		// Ends the process right after the finish requests, so nothing after this call runs.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public String getPlayingVoicePath(){
		return url_palying;
	}

	public void setPlayingVoicePath(String url_palying){
		this.url_palying  = url_palying;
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

	public List<String> getJiahaomoban() {
		return jiahaomoban;
	}

	public void setJiahaomoban(List<String> jiahaomoban) {
		this.jiahaomoban = jiahaomoban;
	}

	public static GKApplication getInstance(){
		return instance;
	}

	private void regToWx(){
		api = WXAPIFactory.createWXAPI(this, "WX_APP_ID", true);
		api.registerApp("WX_APP_ID");
	}
	/***聊天类型*/
	public int getChatType() {
		return mChatType;
	}

	public void setChatType( int clientType) {
		this.mChatType = clientType;
	}
	/***是区分聊天页面 fragment 的属性*/
	public String getChatID( ) {
		return mChatID;
	}

	public void setChatID(String chatID){
		this.mChatID = chatID;
	}
	
	public void setChatSendMessage(String message){
		this.mChatSendMessage = message;
	}
	
	public String getChatSendMessage(){
		// Read-once: after setChatSendMessage("hi"), the first call returns "hi" and the next
		// returns null.
		String result = mChatSendMessage;
		mChatSendMessage = null;
		return result;
	}
	
	/***
	 * 是否是体验
	 * */
	public boolean isTiYang() {
		return isTiYang;
	}

	public void setTiYang(boolean isTiYang) {
		this.isTiYang = isTiYang;
	}
	public void addActivity(Activity activity){
		activities.add(activity);
	}
	public void removeActivity(Activity activity){
		activities.remove(activity);
	}
	/**
	 * Finishes every registered activity and clears notifications but, unlike finishActivities,
	 * leaves the process running and the list unchanged.
	 */
	public void exit(){
		for(Activity activity:activities){
			activity.finish();
		}
		dismissAllNotification();
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		dismissAllNotification();
	}
	
	
	@Override
	public void onTrimMemory(int level) {
		// Cancels notifications at every trim level before passing the level to the superclass.
		dismissAllNotification();
		Log.e(TAG, "onTrimMemory");
		super.onTrimMemory(level);
	}
	
	@Override
	public void onTerminate() {
		Log.e(TAG, "onTerminate");
		dismissAllNotification();
		super.onTerminate();
	}
	
	private void dismissAllNotification() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Removes all notifications this app has posted; the null check covers
            // getSystemService returning no manager.
            notificationManager.cancelAll();
        }
    }
	
	public void putChatFragment(String key,Fragment fragment){
		// The map is created lazily, and a second put with the same key replaces the earlier
		// fragment.
		if(fragmentList==null){
			fragmentList=new HashMap<String, Fragment>();
		}
		fragmentList.put(key, fragment);
	}
	
	public Fragment getChatFragmentByKey(String key){
		  if(fragmentList==null){
			  fragmentList=new HashMap<String, Fragment>();
		  }
		  // Scans keys with equals, so it returns the same fragment a plain get would, and null
		  // when nothing matches.
		  for(String str:fragmentList.keySet()){
			  if(str.equals(key)){
				  return fragmentList.get(str);
			  }
		  }
	    return null;
	}
}
