/*
 * Checks the server for a newer app version, offers an update dialog, downloads the APK to the
 * root of external storage on a background thread and then opens the system installer. checkStart
 * sends a request built with mhandler, and _handleMessage treats message 51 as the version
 * response, passing a successful one to showDialog. If the user picks update, a progress dialog
 * opens and downFile starts a worker thread. That thread reports size, progress, completion,
 * cancellation and failure to myHandler as messages 100 to 104, so dialog and toast work runs on
 * the handler's thread. The flag mdowncancel is set by the progress dialog's dismiss listener and
 * polled by the download loop.
 */
package com.zenmevo.yipeng.utils;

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
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenmevo.yipeng.bean.VersionInfo;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.yipeng.common.http.Controller;
import com.zenmevo.yipeng.common.http.UIAsnTask;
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

/**
 * <p>
 * <b>描述 :</b> 检查版本更新并下载安装
 * <p>
 * <b>包名 :</b> com.zenmevo.yipeng.utils
 */
public class CheckVersionUitls {

	private Context context;
	private Controller mController;
	/**
	 * isforce is 1 when the server marks the update as forced; it starts at 0 and is overwritten
	 * by each successful response.
	 */
	private int versionCode, isforce;
	private String versionName;
	/**
	 * Written by the download thread and read later by update() on the handler's thread, hence
	 * volatile.
	 */
	private volatile String apkName;
	/**
	 * When false, the loading dialog and the up-to-date toast are skipped; the update dialog still
	 * appears.
	 */
	private boolean isShow ;
	/**
	 * Set true when the progress dialog is dismissed; nothing here sets it back to false.
	 */
	private boolean mdowncancel = false;
	private VersionInfo.Verison mVersion;
	private Dialog dialog, mDialog; // 加载 dialog
	private ProgressDialog pBar;
	/**
	 * Content length in bytes as reported by the server.
	 */
	private int fileSize;

	/**
	 * If the package lookup fails, versionCode stays 0, so any server version code above 0 counts
	 * as newer.
	 */
	public CheckVersionUitls(Context context, boolean isShow) {
		this.isforce = 0;
		this.isShow = isShow;
		this.context = context;
		mController = Controller.getInstance();
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			// 版本号//
			this.versionCode = packInfo.versionCode;
			this.versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Built without an explicit Looper, so it is bound to the thread that constructs this object.
	 */
	private Handler mhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			_handleMessage(msg);
		};
	};

	private void _handleMessage(android.os.Message msg) {
		switch (msg.what) {
		// 版本信息请求的返回结果
		case 51:
			if (msg.obj != null) {
				VersionInfo mVersionInfo = (VersionInfo) msg.obj;
				if (mVersionInfo == null) {
					DialogFactory.dismissDialog(dialog);
					break;
				}
				// Errorcode 0 means success; otherwise the server's message is shown, and the
				// loading dialog is dismissed either way.
				if (mVersionInfo.getErrorcode() == 0) {
					mVersion = mVersionInfo.getVerison();
					isforce = mVersion.getIsforce();
					showDialog();
				} else {
					ToastUtil.showToastShort(context,
							mVersionInfo.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;

		default:
			break;
		}
	};

	public String getVersion() {
		return versionName;
	}

	/**
	 * <p>
	 * <b>描述:开始检测版本</b>
	 * </p>
	 */

	public void checkStart(Activity activity) {
		mController = Controller.getInstance();
		if (isShow)
			dialog = DialogFactory.lodingDialog(activity, "检测中");
		// 请求服务器上的版本信息
		mController.execute(new UIAsnTask(mhandler,
				2097200));
	}

	/**
	 * <p>
	 * <b>描述:版本更新进行下载</b>
	 * </p>
	 */

	private void showDialog() {
		// Only a strictly higher server code offers the update: installed 12 against server 12
		// takes the else branch.
		if (versionCode < mVersion.getVersioncode()) { // 版本不相同
			showNewVersion(true);
			// The else branch resets these preferences to false and an empty version name.
			ISpfUtil.setValue(context, "newVersion",true);
			ISpfUtil.setValue(context, "version", mVersion.getVersionname());
			Intent intent = new Intent("com.zenmevo.yp.modifi.tab");
			intent.putExtra("tag", MainActivity.BottonTab.ME);
			intent.putExtra("count", 1);
			context.sendBroadcast(intent);
			mDialog = DialogFactory.showMessageDialogTwo(context, "立即更新",
					"新版本\n" + mVersion.getContent().replace("\\n", "\n"), 19,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogFactory.dismissDialog(mDialog);
							pBar = new ProgressDialog(context);
							pBar.setTitle("正在下载");
							pBar.setMessage("请稍候...");
							pBar.setButton(DialogInterface.BUTTON_POSITIVE,
									"取消", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											pBar.dismiss();
										}
									});
							pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
							// Both the cancel button and any other dismissal set the flag. The
							// hide() calls in myHandler do not dismiss, so they leave it
							// unchanged.
							pBar.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									mdowncancel = true;
								}
							});
							String downloadString = mVersion.getUrl();
							pBar.show();
							downFile(downloadString);
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// On a forced update, declining ends the app's process instead of
							// closing the dialog.
							if (isforce == 1) {
								// SDK values 1 to 7 use restartPackage; later releases kill the
								// process directly.
								if (Build.VERSION.SDK.equals("1")
										|| Build.VERSION.SDK.equals("2")
										|| Build.VERSION.SDK.equals("3")
										|| Build.VERSION.SDK.equals("4")
										|| Build.VERSION.SDK.equals("5")
										|| Build.VERSION.SDK.equals("6")
										|| Build.VERSION.SDK.equals("7")) {
									ActivityManager am = (ActivityManager) context
											.getSystemService(Context.ACTIVITY_SERVICE);
									am.restartPackage(context.getPackageName());
								} else {
									android.os.Process
											.killProcess(android.os.Process
													.myPid());
									System.exit(0);
								}

							}
							DialogFactory.dismissDialog(mDialog);
						}
					});
			// Not cancelable, so the dialog closes only through one of its two buttons.
			mDialog.setCancelable(false);
		} else {
			showNewVersion(false);
			ISpfUtil.setValue(context, "newVersion",false);
			ISpfUtil.setValue(context, "version","");
			if (isShow) {
				ToastUtil.showToastShort(context, "目前是最新版本");
			}
		}
	}

	/**
	 * The parameter shadows the isShow field; only the argument goes into the broadcast.
	 */
	private void showNewVersion(boolean isShow) {
		Intent intent = new Intent();
		intent.setAction("com.zenmevo.yp.modifi.tab");
		intent.putExtra("tag", MainActivity.BottonTab.ME);
		intent.putExtra("isShow", isShow);
		context.sendBroadcast(intent);
	}

	/**
	 * <p>
	 * <b>描述:从服务器端下载文件 文件放在SD卡根目录下</b>
	 * </p>
	 */
	public void downFile(final String url) {
		pBar.show();
		new Thread() {
			public void run() {
				HttpResponse response;
				// For ".../app-1.2.apk" the last dot follows the last slash, giving fileEx "apk"
				// and fileNa "app-1.2". For ".../download" dot equals the length, fileEx is empty,
				// and the file is named "download.".
				int dot = url.lastIndexOf(".") > url.lastIndexOf("/") ? url
						.lastIndexOf(".") : url.length();
				String fileEx = url
						.substring(Math.min(dot + 1, url.length()), url.length())
						.toLowerCase();
				String fileNa = url.substring(url.lastIndexOf("/") + 1,
						dot);
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				InputStream is = null;
				FileOutputStream fileOutputStream = null;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					// A negative length means unknown. setMax then gets 0, and progress updates
					// are skipped by the length > 0 check.
					long length = entity.getContentLength();
					setPbarSize((int) length);
					is = entity.getContent();
					if (is != null) {
						apkName = fileNa + "." + fileEx;
						File file = new File(Environment
								.getExternalStorageDirectory(), apkName);
						fileOutputStream = new FileOutputStream(file);
						byte[] buf = new byte[1024];
						int ch = -1;
						int count = 0;
						while ((ch = is.read(buf)) != -1) {
							// Checked before each 1 KB chunk is written. On cancel the request is
							// aborted, 103 is posted, and the partial file stays on disk.
							if (mdowncancel) {
								get.abort();
								setDownCancel();
								return;
							}
							fileOutputStream.write(buf, 0, ch);
							// count is in bytes; myHandler divides by 1024, so 2,500,000 bytes
							// shows as 2441.
							count += ch;
							if (length > 0) {
								updatePbar(count);
							}
						}
					}

					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					down();
				} catch (ClientProtocolException e1) {
					e1.printStackTrace();
					myHandler.sendEmptyMessage(104);
				} catch (IOException e1) {
					e1.printStackTrace();
					myHandler.sendEmptyMessage(104);
				} finally {
					// Runs on success, cancel and failure alike; a second close of the already
					// closed output stream has no effect.
					closeQuietly(fileOutputStream);
					closeQuietly(is);
				}

			}
		}.start();
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 安装应用
	 */
	void update() {
		// The APK is installed only if its package name matches this app and its signatures equal
		// the installed ones. Otherwise the file is deleted.
		File apkFile = new File(Environment.getExternalStorageDirectory(), apkName);
		// A failed check deletes the downloaded file, so a retry must download it again.
		if (!VersionUtil.hasSameSignature(context, apkFile)) {
			Toast.makeText(context, "安装包校验失败", Toast.LENGTH_SHORT).show();
			apkFile.delete();
			return;
		}
		// Hands the file on external storage to the system package installer.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		context.startActivity(intent);

		// Same SDK split as the forced-update path: the process ends right after the installer is
		// launched.
		if (Build.VERSION.SDK.equals("1") || Build.VERSION.SDK.equals("2")
				|| Build.VERSION.SDK.equals("3")
				|| Build.VERSION.SDK.equals("4")
				|| Build.VERSION.SDK.equals("5")
				|| Build.VERSION.SDK.equals("6")
				|| Build.VERSION.SDK.equals("7")) {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			am.restartPackage(context.getPackageName());
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

	/**
	 * Created on the constructing thread, so its handler runs there while the worker thread only
	 * posts messages.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				fileSize = (Integer) msg.obj;
				// Integer division: a 500-byte file gives a maximum of 0.
				pBar.setMax(fileSize / 1024);
				break;
			case 101:
				int downLoadFileSize = (Integer) msg.obj;
				pBar.setProgress(downLoadFileSize / 1024);
				break;
			case 102:
				Toast.makeText(context, "下载完成", Toast.LENGTH_LONG).show();
				// hide() rather than dismiss(), so mdowncancel stays false before update() runs.
				pBar.hide();
				update();
				break;
			case 103:
				Toast.makeText(context, "取消下载", Toast.LENGTH_LONG).show();
				pBar.hide();
				break;
			case 104:
				Toast.makeText(context, "下载失败", Toast.LENGTH_LONG).show();
				pBar.hide();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * This and the following helpers wrap one code each (102, 101, 100, 103) for the download
	 * thread.
	 */
	void down() {
		Message msg = new Message();
		msg.what = 102;
		myHandler.sendMessage(msg);
	}

	void updatePbar(int value) {
		Message msg = new Message();
		msg.what = 101;
		msg.obj = value;
		myHandler.sendMessage(msg);
	}

	void setPbarSize(int value) {
		Message msg = new Message();
		msg.what = 100;
		msg.obj = value;
		myHandler.sendMessage(msg);
	}

	void setDownCancel() {
		Message msg = new Message();
		msg.what = 103;
		myHandler.sendMessage(msg);
	}
}
