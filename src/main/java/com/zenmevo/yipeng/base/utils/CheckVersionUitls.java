/*
 * Checks whether a newer build of the app is published and, if so, downloads the package and hands
 * it to the system installer. The constructor reads the installed version and registers this
 * object as an observer on CheckVersionModel, then checkStart sends the version request through
 * the controller. Observer and view callbacks post their bundles to mhandler, which dispatches on
 * "request_status"; a data update leads to showDialog, which compares version codes and offers the
 * download. The download runs on its own thread and reports size, progress and outcome through
 * myHandler, whose code 102 leads to the signature check and install.
 */
package com.zenmevo.yipeng.base.utils;

import com.zenmevo.abase.util.SharedPreferencesUtil;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.base.bean.VersionEntity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.controller.GKControllerStrategy;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.base.model.CheckVersionModel;
import com.zenmevo.abase.observer.IObserver;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.base.constant.Key;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.base.util.VersionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class CheckVersionUitls implements IView, IObserver{

	private static final String TAG = CheckVersionUitls.class.getName();
	/**
	 * Update prompt; it is dismissed from the prompt's own button listeners.
	 */
	private Dialog mDialog;
	private VersionEntity.Version mVersion;
	private ProgressDialog pBar;
	/**
	 * Installed versionCode. It stays 0 if the package lookup fails, so any published code above 0
	 * counts as newer.
	 */
	private int mversioncode;
	private GKController mGKController;
	private ObserverWizard mObserverWizard;
	private String myversionname;
	/**
	 * Copied from the server response; 1 makes the dismiss button end the process.
	 */
	private int mIsforce;
	private Dialog dialog;
	/**
	 * When false the check runs silently, with no loading dialog and no "already latest" toast.
	 */
	private boolean isShow = true;
	private Activity mActivity;
	/**
	 * Set by the progress dialog's dismiss listener on the UI thread and polled by the download
	 * thread after each chunk.
	 */
	private boolean mdowncancel = false;
	/**
	 * Written by the download thread and read by update() on the handler thread, hence volatile.
	 */
	private volatile String apkName;
	private int fileSize;
	
	
	public CheckVersionUitls(Activity activity,boolean isShow){
		mIsforce = 0;
		this.isShow = isShow;
        // Throws ClassCastException unless the caller passes a BaseActivity; the IView cast in
        // initControllerAndModel and the toast in handleFailMessage rely on it.
        mActivity = (BaseActivity)activity;
        initControllerAndModel();
        getPackInfo(activity);
	}
	
	private void getPackInfo(Activity activity) {
		PackageManager packagemanage = mActivity.getPackageManager();
		//PackageManager()对象
		try {
			PackageInfo pinfo = packagemanage.getPackageInfo(mActivity.getPackageName(), 0);
			//获取包对象info,getPackageInfo(packageString,flag)
			mversioncode = pinfo.versionCode;
			//获取当前程序的版本号
			myversionname = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void initControllerAndModel() {
        // The controller keeps this activity as its view even if checkStart later replaces
        // mActivity.
        mGKController  = new GKController((IView) mActivity, GKControllerStrategy.getInstance());
        mObserverWizard = new ObserverWizard(this, null);
        CheckVersionModel.getInstance().add(mObserverWizard);
    }
	
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs this object, so
	 * observer callbacks from any thread are handled there.
	 */
	private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	_handleMessage(msg);
        };
    };
	
	
	private void handleStartMessage(Message msg) {
		if(isShow){
			dialog = DialogFactory.createLoadDialog(mActivity, "检测中");
		}
	}
	private void handleFinishMessage(Message msg) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	private void handleSuccessMessage(Message msg) {
		
	}

	private void handleDataUpdateMessage(Message msg) {
		mVersion = CheckVersionModel.getInstance().getVersion();
		// Throws NullPointerException if the model holds no version.
		GKLog.e("查看数据mVersion", mVersion.getUrl());
		mIsforce = mVersion.getIsforce();
		showDialog();
		// Unregisters after the first data update, so each instance reacts to a single result.
		CheckVersionModel.getInstance().remove(mObserverWizard);
	}

	
	protected void handleFailMessage(Message message) {
		// Only bundles carrying "error_message" are shown; other failure messages are ignored.
		if (message.obj != null && message.obj instanceof Bundle) {
            Bundle bundle = (Bundle)message.obj;
            ((BaseActivity)mActivity).showToastLong(bundle.getString("error_message"));
        }
	}
	
	 private void _handleMessage(Message msg){
	        Bundle bundle;
	        if (msg.obj != null && msg.obj instanceof Bundle) {
	            int request_status;
	            bundle = (Bundle)msg.obj;
	            // A missing key yields -1 and the message is dropped; 1 to 5 map to the request
	            // lifecycle below.
	            request_status = bundle.getInt("request_status", -1);
	            if (request_status != -1) {
	                switch(request_status) {
	                    case 1: // request started
	                    	handleStartMessage(msg);
	                        break;
	                    case 2: // data updated
	                    	handleDataUpdateMessage(msg);
	                        break;
	                    case 3: // request succeeded
	                    	handleSuccessMessage(msg);
	                        break;
	                    case 4: // request failed
	                    	handleFailMessage(msg);
	                        break;
	                    case 5: // request finished
	                    	handleFinishMessage(msg);
	                        break;
	                    default:
	                        break;
	                }
	            }
	        }
	    }
	 
	 /**
	  * Installed versionName, or null if the package lookup failed.
	  */
	 public String getVersion() {
			return myversionname;
		}
	 
	 public void checkStart(Activity activity) {
		mActivity = activity;
		AppModel aa = AppModel.getInstance() ;
		int user=aa.getUserType();
		GKLog.e("AppModel.getInstance().getUserType()", aa + ">>>>>>>>>>>>>");
		GKLog.e("AppModel.getInstance().getUserType()", user + ">>>>>>>>>>>>>");
		// Doctor and nurse users send the same request; any other user type only writes the string
		// resource id to the log.
		if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
			mGKController.processCommand(RequestKey.QUESTION_URL, null);
		} else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE){
			mGKController.processCommand(RequestKey.QUESTION_URL, null);
		}else {
			GKLog.e(TAG, String.valueOf(R.string.error_unsupport_user_type));
		}
	}
	
	
	private void showDialog() {
		// Only the integer version codes are compared: installed 12 against published 13 takes the
		// update branch, while 13 against 13 reports the current build as latest.
		if (mversioncode < mVersion.getVersioncode()) {
			showNewVersion(true);
			// Persisted so other screens can show the new-version mark; the two broadcasts below
			// update the bottom tab.
			SharedPreferencesUtil.setValue(mActivity, "newVersion", true);
			SharedPreferencesUtil.setValue(mActivity, "version", mVersion.getVersionname());
			Intent intent = new Intent("com.zenmevo.yp.modifi.tab");
			intent.putExtra("tag", MainActivity.BottomTabKey.ME);
			intent.putExtra("count", 1);
			mActivity.sendBroadcast(intent);
			
			// The server text holds literal backslash-n pairs, which are turned into real line
			// breaks here.
			mDialog = DialogFactory.showMessageDialogTwo(mActivity, "立即更新", "新版本\n" + mVersion.getContent().replace("\\n", "\n"), Gravity.CENTER_VERTICAL | Gravity.LEFT,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogFactory.dismissDialog(mDialog);
							//创建一个进度条
							pBar = new ProgressDialog(mActivity);	
							pBar.setTitle("正在下载");	
							pBar.setMessage("请稍候...");    
							
							// The button dismisses the dialog, and the dismiss listener then sets
							// mdowncancel, which stops the download loop.
							pBar.setButton(ProgressDialog.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									pBar.dismiss();
								}
							});
							
							pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);	
							pBar.setOnDismissListener(new DialogInterface.OnDismissListener() {
								
								@Override
								public void onDismiss(DialogInterface dialog) {
									mdowncancel = true;
								}
							});
							
							String downloadString = mVersion.getUrl();
							GKLog.e("查看数据downloadString", ""+downloadString);
							pBar.show();
							downFile(downloadString);
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// With a forced update, declining ends the app instead of letting it
							// continue on the old version.
							if (mIsforce==1) {
								// Build.VERSION.SDK holds the API level as a string; levels 1 to 7
								// use restartPackage, and every other level kills the process.
								if (!Build.VERSION.SDK.equals("1")&&!Build.VERSION.SDK.equals("2")&&!Build.VERSION.SDK.equals("3")&&!Build.VERSION.SDK.equals("4")&& !Build.VERSION.SDK.equals("5")&&!Build.VERSION.SDK.equals("6")&&!Build.VERSION.SDK.equals("7")) {
									android.os.Process.killProcess(android.os.Process.myPid());  
								    System.exit(0);
								}else{
									ActivityManager am = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
									am.restartPackage(mActivity.getPackageName());
								}
							}
							DialogFactory.dismissDialog(mDialog);
						}
					});
			// Not cancelable, so the back key cannot bypass the choice.
			mDialog.setCancelable(false);
		} else {
			showNewVersion(false);
			SharedPreferencesUtil.setValue(mActivity, "newVersion", false);
			SharedPreferencesUtil.setValue(mActivity, "version", "");
			if(isShow){
				ToastUtil.showToastShort(mActivity, "目前是最新版本");
			}
		}
	}
	
	
	private void showNewVersion(boolean isShow){
		Intent intent = new Intent();
		intent.setAction("com.zenmevo.yp.modifi.tab");
		intent.putExtra("tag", MainActivity.BottomTabKey.ME);
		intent.putExtra("isShow", isShow);
		mActivity.sendBroadcast(intent);
	}
	
	
	public void downFile(final String url) {
		// pBar must already be built, as the update dialog's button does before calling this.
		pBar.show();
		new Thread() {	
			public void run() {
				// The extension is split off only if a dot follows the last slash: ".../dl/yp.apk"
				// gives filename "yp" and filetype "apk". Without such a dot, dot equals the
				// length, so filetype is empty.
				int dot = url.lastIndexOf(".") > url.lastIndexOf("/") ? url.lastIndexOf(".") : url.length();
				final String filetype = url.substring(Math.min(dot+1,url.length()),url.length()).toLowerCase();
				final String filename = url.substring(url.lastIndexOf("/")+1,dot);
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				InputStream is = null;
				FileOutputStream fileOutputStream = null;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					long length = entity.getContentLength();
					// Posted before reading so the bar's maximum is set first; an unknown length
					// arrives as -1.
					setPbarSize((int) length);
					is = entity.getContent();
					if (is != null) {
						apkName = filename+"."+filetype;
						File file = new File(Environment.getExternalStorageDirectory(), apkName);
						fileOutputStream = new FileOutputStream(file);
						byte[] buf = new byte[1024];
						int ch = -1;
						int count = 0;
						while ((ch = is.read(buf)) != -1) {
							// Cancel is checked once per 1 KiB chunk; the request is aborted, code
							// 103 is posted, and finally still closes both streams while the
							// partial file stays on storage.
							if(mdowncancel){
								get.abort();
								setDownCancel();
								return;
							}
							fileOutputStream.write(buf, 0, ch);
							count += ch;
							// With an unknown length no progress is posted, and the bar stays at
							// zero.
							if (length > 0) {
								updatePbar(count);
							}
						}
					}
					if (fileOutputStream != null) {
						fileOutputStream.flush();
						fileOutputStream.close();
					}
					// Completion is posted to myHandler so the install starts on its thread, not
					// the download thread.
					down();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					// Both failure types post code 104 and hide the bar.
					myHandler.sendEmptyMessage(104);
				} catch (IOException e) {
					e.printStackTrace();
					myHandler.sendEmptyMessage(104);
				} finally {
					closeQuietly(fileOutputStream);
					closeQuietly(is);
				}
			}
		}.start();
	}
	
	
	/**
	 * Swallows close errors so the finally block never throws and hides an earlier outcome.
	 */
	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	void update() {
		// The APK is installed only if its package name matches this app and its signatures equal
		// the installed ones. Otherwise the file is deleted.
		File apkFile = new File(Environment.getExternalStorageDirectory(), apkName);
		if (!VersionUtil.hasSameSignature(mActivity, apkFile)) {
			Toast.makeText(mActivity, "安装包校验失败", Toast.LENGTH_SHORT).show();
			apkFile.delete();
			return;
		}
		// Opens the downloaded file with the package-archive MIME type so the system installer
		// handles it.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		mActivity.startActivity(intent);
		// The process ends right after launching the installer, using the same API-level split as
		// the forced-update dismiss.
		if (!Build.VERSION.SDK.equals("1")&&!Build.VERSION.SDK.equals("2")&&!Build.VERSION.SDK.equals("3")&&!Build.VERSION.SDK.equals("4")&& !Build.VERSION.SDK.equals("5")&&!Build.VERSION.SDK.equals("6")&&!Build.VERSION.SDK.equals("7")) {
			android.os.Process.killProcess(android.os.Process.myPid());  
		    System.exit(0);
		}else{
			ActivityManager am = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
			am.restartPackage(mActivity.getPackageName());
		}
	}
	
	/**
	 * Message codes for myHandler: 100 total size, 101 bytes so far, 102 finished, 103 cancelled,
	 * 104 failed.
	 */
	void down() {
		Message msg = new Message();
		msg.what = 102;
		myHandler.sendMessage(msg);
	}
	
	void updatePbar(int msgvalue) {
		Message msg = new Message();
		msg.what = 101;
		msg.obj=Integer.valueOf(msgvalue);
		myHandler.sendMessage(msg);
	}

	void setPbarSize(int msgvalue) {
		Message msg = new Message();
		msg.what = 100;
		msg.obj=Integer.valueOf(msgvalue);
		myHandler.sendMessage(msg);
	}
	
	void setDownCancel() {
		Message msg = new Message();
		msg.what = 103;
		myHandler.sendMessage(msg);
	}
	
	/**
	 * Created with the object, so download-thread messages are handled on the constructing thread,
	 * where the progress dialog can be changed.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				fileSize = (Integer)msg.obj;
				// Max and progress are in KiB: 5,242,880 bytes gives max 5120. An unknown length
				// of -1 divides to 0.
				pBar.setMax(fileSize/1024);
				break;

			case 101:
				int downloadSize = (Integer)msg.obj;
				pBar.setProgress(downloadSize/1024);
				break;
				
			case 102:
				Toast.makeText(mActivity, "下载完成", Toast.LENGTH_LONG).show();
				pBar.hide();
				// Hides the bar before running the signature check and install.
				update();
				break;
			case 103:
				Toast.makeText(mActivity, "取消下载", Toast.LENGTH_LONG).show();
				pBar.hide();
				break;
			case 104:
				Toast.makeText(mActivity, "下载失败", Toast.LENGTH_LONG).show();
				pBar.hide();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Observer callback; it only posts the bundle, and routing uses the bundle's "request_status",
	 * not requestCode.
	 */
	@Override
	public void update(int requestCode, Bundle param) {
		Message msg = mhandler.obtainMessage();
		msg.what = requestCode;
		msg.obj = param;
		mhandler.sendMessage(msg);
	}

	/**
	 * Same posting as the observer path, so controller messages reach the same dispatch.
	 */
	@Override
	public void sendMessage(int requestCode, Bundle bundle) {
		Message msg = mhandler.obtainMessage();
		msg.what = requestCode;
		msg.obj = bundle;
		mhandler.sendMessage(msg);
	}
}
