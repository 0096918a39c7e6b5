/*
 * Drives an in-app upgrade for the hosting activity. The constructor reads the installed version,
 * then handleDataUpdateMessage loads the server version from VersionModel, and showDialog compares
 * the codes, updating stored flags and tab-badge broadcasts and offering an update dialog when the
 * server is newer. Confirming starts downFile, whose background thread streams the package to
 * external storage and reports progress, completion or cancellation through
 * ObserverUtil.notifyView with the negative DOWNLOAD_ codes. handleOtherMessage consumes those
 * codes on the activity side: it drives the progress dialog and, on completion, calls update to
 * check the signature, open the installer and end the process.
 */
package com.zenmevo.yipeng.base.utils;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.yipeng.base.bean.VersionInfo;
import com.zenmevo.yipeng.base.common.GKLog;
import com.zenmevo.yipeng.base.common.dialog.DialogFactory;
import com.zenmevo.yipeng.base.model.VersionModel;
import com.zenmevo.yipeng.base.ui.BaseActivity;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class VersionUtil {
	private final static String TAG = VersionUtil.class.getName();
	private BaseActivity activity;
	private ProgressDialog progressDialog;
	private String versionName;
	private int versionCode;
	/**
	 * Written by the progress dialog's dismiss listener on the UI thread and polled by the
	 * download thread after each chunk, hence volatile.
	 */
	private volatile boolean downCancel = false;
	/**
	 * Set by the download thread once the stream opens; update rebuilds the same file path from it
	 * after DOWNLOAD_FINISH arrives.
	 */
	private String apkName;
	private Dialog mDialog;
	private VersionInfo.Version version;
	/**
	 * Copied from the server version; a value of 1 makes the dialog's second button end the whole
	 * process instead of only closing the dialog.
	 */
	private int isForce = 0;
	/**
	 * Message codes posted by the download thread and switched on in handleOtherMessage.
	 */
	public final int DOWNLOAD_CANCEL = -103;
	public final int DOWNLOAD_FINISH = -102;
	public final int DOWNLOAD_UPDATE_PROGRESS = -101;
	public final int DOWNLOAD_SET_PROGRESS = -100;

	public VersionUtil(BaseActivity activity) {
		this.activity = activity;
		getPackInfo();
	}

	/** 获取版本信息 */
	private void getPackInfo() {
		PackageManager manager = activity.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(activity.getPackageName(),
					0);
			versionCode = info.versionCode;
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/** 获取服务器上的版本信息 */
	public void handleDataUpdateMessage(Message msg) {
		// Must run before showDialog, which reads the version and isForce set here; the message
		// argument itself is not read.
		version = VersionModel.getInstance().getVersion();
		GKLog.e("查看数据mVersion", version.getUrl());
		isForce = version.getIsforce();
		showDialog();
	}

	public String getVersion() {
		return versionName;
	}

	/** 根据版本信息对比得到大小判断处理是否升级 */
	private void showDialog() {

		// Only a strictly higher server versionCode counts as an update. An equal or lower code
		// clears the stored flags and hides the badge.
		if (versionCode < version.getVersioncode()) {
			showNewVersion(true);
			// 弹出对话框，下载并安装
			ISpfUtil.setValue(activity, "newVersion", true);
			ISpfUtil.setValue(activity, "version", version.getVersionname());
			
			/**
			 * 通知tab显示红点
			 */
			Intent intent = new Intent("com.zenmevo.yp.modifi.tab");
			// A second broadcast on the same action carries a count of 1 for the ME tab, alongside
			// the isShow broadcast sent just above.
			intent.putExtra("tag", MainActivity.BottomTabKey.ME);
			intent.putExtra("count", 1);
			activity.sendBroadcast(intent);
			mDialog = DialogFactory.showMessageDialogTwo(activity, "立即更新",
					"新版本\n" + version.getContent().replace("\\n", "\n"),
					Gravity.LEFT | Gravity.CENTER_VERTICAL, new View.OnClickListener() {
						public void onClick(View v) {
							DialogFactory.dismissDialog(mDialog);
							// A fresh ProgressDialog is built on each confirm. Its cancel button
							// only dismisses it, and any dismissal goes through the listener
							// below, which sets downCancel.
							progressDialog = new ProgressDialog(activity);
							progressDialog.setTitle("正在下载");
							progressDialog.setMessage("请稍候...");
							// 设置取消按钮
							progressDialog.setButton(Dialog.BUTTON_POSITIVE,
									"取消", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											progressDialog.dismiss();
										}
									});
							// 设置进度条样式
							progressDialog
									.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

							progressDialog
									.setOnDismissListener(new DialogInterface.OnDismissListener() {

										@Override
										public void onDismiss(DialogInterface dialog) {
											downCancel = true;
										}
									});
							final String url = version.getUrl();
							GKLog.e("查看数据downloadString", "" + url);
							progressDialog.show();
							downFile(url);
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// For a forced update, declining ends the app: the oldest platform
							// releases restart the package, and newer ones kill the process and
							// exit.
							if (isForce == 1) {
								if (Build.VERSION.SDK_INT == Build.VERSION_CODES.BASE
										|| Build.VERSION.SDK_INT == Build.VERSION_CODES.BASE_1_1
										|| Build.VERSION.SDK_INT == Build.VERSION_CODES.CUPCAKE
										|| Build.VERSION.SDK_INT == Build.VERSION_CODES.DONUT
										|| Build.VERSION.SDK_INT == Build.VERSION_CODES.ECLAIR
										|| Build.VERSION.SDK_INT == Build.VERSION_CODES.ECLAIR_0_1
										|| Build.VERSION.SDK_INT == Build.VERSION_CODES.ECLAIR_MR1) {
									ActivityManager am = (ActivityManager) activity
											.getSystemService(activity.ACTIVITY_SERVICE);
									am.restartPackage(activity.getPackageName());
								} else {
									android.os.Process.killProcess(android.os.Process
											.myPid());
									System.exit(0);
								}
							}
							DialogFactory.dismissDialog(mDialog);
						}
					});
			// The dialog is not cancelable, so the back key or an outside touch cannot skip the
			// choice.
			mDialog.setCancelable(false);
		} else {
			showNewVersion(false);
			ISpfUtil.setValue(activity, "newVersion", false);
			ISpfUtil.setValue(activity, "version", "");
		}
	}

	private void showNewVersion(boolean isShow) {

		Intent intent = new Intent();
		intent.setAction("com.zenmevo.yp.modifi.tab");
		intent.putExtra("tag", MainActivity.BottomTabKey.ME);
		intent.putExtra("isShow", isShow);
		activity.sendBroadcast(intent);
	}

	private void downFile(String urlStr) {

		// Reset before each download because an earlier dismissal may have left it true.
		downCancel = false;
		progressDialog.show();
		// 开始下载文件
		final String url = urlStr;
		new Thread() {
			@Override
			public void run() {
				// 文件后缀
				String filePostfix = url.substring(url.lastIndexOf(".") + 1,
						url.length()).toLowerCase();
				String fileName = url.substring(url.lastIndexOf("/") + 1,
						url.lastIndexOf("."));
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				InputStream is = null;
				FileOutputStream fileOutputStream = null;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					// The content length is cast to int and may be -1 when the server omits it; in
					// that case the per-chunk progress updates are skipped.
					int length = (int) entity.getContentLength();
					// 设置进度条大小
					setProgressBarSize(length);

					is = entity.getContent();
					if (is != null) {
						apkName = fileName + "." + filePostfix;
						File file = new File(
								Environment.getExternalStorageDirectory(),
								apkName);

						fileOutputStream = new FileOutputStream(file);
						byte[] b = new byte[1024];
						int count = 0; // 记录以下载文件的大小
						int ch;
						while ((ch = is.read(b)) != -1) {
							// Cancellation is checked between 1024-byte reads, so a dismissal
							// stops the loop at the next chunk and posts DOWNLOAD_CANCEL. The
							// finally block still closes both streams.
							if (downCancel) {
								ObserverUtil.notifyView(activity, DOWNLOAD_CANCEL, 7);
								return;
							}
							fileOutputStream.write(b, 0, ch);
							count += ch;
							if (length > 0) {
								// 更新进度条
								updateProgressBar(count);
							}
						}
					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					// Reported only after the stream reaches its end and the file is closed; any
					// exception posts DOWNLOAD_CANCEL instead.
					ObserverUtil.notifyView(activity, DOWNLOAD_FINISH, 7);
				} catch (Exception e) {
					e.printStackTrace();
					ObserverUtil.notifyView(activity, DOWNLOAD_CANCEL, 7);
				} finally {
					try {
						if (fileOutputStream != null) {
							fileOutputStream.close();
						}
					} catch (Exception e) {
					}
					try {
						if (is != null) {
							is.close();
						}
					} catch (Exception e) {
					}
				}
			}

		}.start();
	}

	void update() {
		// The APK is installed only if its package name matches this app and its signatures equal
		// the installed ones. Otherwise the file is deleted.
		File apkFile = new File(Environment.getExternalStorageDirectory(), apkName);
		if (!com.zenmevo.base.util.VersionUtil.hasSameSignature(activity, apkFile)) {
			Toast.makeText(activity, "安装包校验失败", Toast.LENGTH_SHORT).show();
			apkFile.delete();
			return;
		}
		// 安装文件
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(
				Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// The installer is started before the process is ended below, using the same split between
		// an old-release restart and kill-and-exit as the forced-update path.
		activity.startActivity(intent);
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.BASE
				|| Build.VERSION.SDK_INT == Build.VERSION_CODES.BASE_1_1
				|| Build.VERSION.SDK_INT == Build.VERSION_CODES.CUPCAKE
				|| Build.VERSION.SDK_INT == Build.VERSION_CODES.DONUT
				|| Build.VERSION.SDK_INT == Build.VERSION_CODES.ECLAIR
				|| Build.VERSION.SDK_INT == Build.VERSION_CODES.ECLAIR_0_1
				|| Build.VERSION.SDK_INT == Build.VERSION_CODES.ECLAIR_MR1) {
			ActivityManager am = (ActivityManager) activity
					.getSystemService(activity.ACTIVITY_SERVICE);
			am.restartPackage(activity.getPackageName());
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

	/**
	 * Sends the running byte count; handleOtherMessage divides it by 1024, so the bar advances in
	 * KiB.
	 */
	void updateProgressBar(int count) {
		Bundle bundle = new Bundle();
		bundle.putInt("count", count);
		ObserverUtil.notifyView(activity, DOWNLOAD_UPDATE_PROGRESS, 7, null, bundle);
	}

	/**
	 * A total of 2,500,000 bytes becomes a maximum of 2441 after the division by 1024 in
	 * handleOtherMessage, and -1 becomes 0.
	 */
	void setProgressBarSize(int length) {
		Bundle bundle = new Bundle();
		bundle.putInt("count", length);
		ObserverUtil.notifyView(activity, DOWNLOAD_SET_PROGRESS, 7, null, bundle);
	}

	/**
	 * The progress cases read the Bundle from msg.obj and ignore the message if obj is not one.
	 * progressDialog must already exist, which holds once the confirm button has run.
	 */
	public void handleOtherMessage(Message msg){
		Bundle bundle = null;
		switch(msg.what){
		case DOWNLOAD_FINISH:
			Toast.makeText(activity, "下载完成", Toast.LENGTH_SHORT).show();
			// hide keeps the dialog without dismissing it, so the dismiss listener does not fire
			// and downCancel stays as it was.
			progressDialog.hide();
			update();
			break;

		case DOWNLOAD_CANCEL:
			Toast.makeText(activity, "取消下载", Toast.LENGTH_SHORT).show();
			progressDialog.hide();
			break;

		case DOWNLOAD_SET_PROGRESS:
			if(msg.obj instanceof Bundle){
				bundle = (Bundle) msg.obj;
				int length = bundle.getInt("count");
				// 设置进度条大小
				progressDialog.setMax(length / 1024);
			}
			break;

		case DOWNLOAD_UPDATE_PROGRESS:
			if(msg.obj instanceof Bundle){
				bundle = (Bundle) msg.obj;
				int count = bundle.getInt("count");
				// 更新进度条
				progressDialog.setProgress(count / 1024);
			}
			break;
		}
	}

}
