/*
 * Compares the installed app version with the one held by VersionModel and offers an update
 * dialog. If the user accepts, it downloads the package on a background thread and installs it
 * only after a signature check. The constructor reads the installed versionCode and versionName.
 * handleDataUpdateMessage then opens the dialog and records the result in shared preferences. The
 * download thread does not touch the dialogs itself; it posts the DOWNLOAD_* codes to the activity
 * through ObserverUtil, and handleOtherMessage handles them by updating the progress dialog and,
 * on finish, calling update(). downCancel and apkName are shared between the download thread and
 * the dialog callbacks.
 */
package com.zenmevo.base.util;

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
import android.os.Message;
import android.os.Process;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.abase.util.OkHttpUtil;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.bean.VersionEntity;
import com.zenmevo.base.model.VersionModel;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

/**
 * 更新版本工具类 描述：
 */
public class VersionUtil {
    private static final String TAG = VersionUtil.class.getName();
    // 版本号相关
    private int versionCode;
    private String versionName;
    /**
     * Written by the download thread and read by update() once the download has finished.
     */
    private volatile String apkName;

    private BaseActivity activity;

    private Dialog mDialog;
    private ProgressDialog progressDialog;
    /**
     * Set to true by the progress dialog's dismiss listener, checked before each chunk is written
     * in the download loop, and reset at the start of downFile.
     */
    private volatile boolean downCancel = false;

    /**
     * These are the message what values the download thread posts and handleOtherMessage matches.
     */
    public final int DOWNLOAD_CANCEL = -103;
    public final int DOWNLOAD_FINISH = -102;
    public final int DOWNLOAD_UPDATE_PROGRESS = -101;
    public final int DOWNLOAD_SET_PROGRESS = -100;

    public VersionUtil(BaseActivity activity) {
        super();
        this.activity = activity;
        // The installed version is read once here, so hasNewVersion compares against the build
        // that is running.
        getPackInfo();
    }

    private void getPackInfo() {
        PackageManager pm = activity.getPackageManager();
        try {
            PackageInfo packInfo = pm.getPackageInfo(activity.getPackageName(), 0);
            versionCode = packInfo.versionCode;
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The message content is ignored; any call simply runs the version check and dialog.
     */
    public void handleDataUpdateMessage(Message msg) {
        showDialog();
    }

    public String getVersion(){
        return versionName;
    }

    public boolean hasNewVersion() {
        // The comparison is strict: installed 12 against remote 13 gives true, while 13 against 13
        // gives false.
        if (versionCode < VersionModel.getInstance().getVersion().getVersioncode()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设定版本提示框
     *
     * <br>void
     */
    private void showDialog() {
        // The version is fetched once and captured by both button listeners below.
        final VersionEntity.Version version = VersionModel.getInstance().getVersion();
        if (hasNewVersion()) {
            // 版本更新
            SharedPreferencesUtil.setValue(activity, "newVersion", true);
            SharedPreferencesUtil.setValue(activity, "version", version.getVersionname());
            // The server text may hold literal backslash-n pairs, which become real line breaks.
            // The first listener handles the update button and the second handles the other
            // button.
            mDialog = DialogFactory.showMessageDialogTwo(activity, "立即更新",
                    "新版本\n" + version.getContent().replace("\\n", "\n"), Gravity.LEFT | Gravity.CENTER_VERTICAL,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            DialogFactory.dismissDialog(mDialog);
                            progressDialog = new ProgressDialog(activity);
                            progressDialog.setTitle("正在下载");
                            progressDialog.setMessage("请稍候...");
                            progressDialog.setButton(Dialog.BUTTON_POSITIVE, "取消", new DialogInterface
                                    .OnClickListener
                                    () {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Dismissing fires the OnDismissListener below, which is how
                                    // this button cancels the download.
                                    progressDialog.dismiss();
                                }
                            });
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // The download thread sees this flag before writing its next
                                    // chunk and stops.
                                    downCancel = true;
                                }
                            });
                            // 下载文件
                            String downloadString = version.getUrl();
                            GKLog.e("查看数据downloadString", downloadString + "");
                            progressDialog.show();
                            downFile(downloadString);
                        }

                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When isforce is 1, declining ends the process. Otherwise the dialog
                            // is just closed.
                            if (version.getIsforce() == 1) {
                                // API levels 1 to 7 (BASE to ECLAIR_MR1) use restartPackage; later
                                // levels kill the process and exit.
                                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.BASE || Build.VERSION.SDK_INT ==
                                        Build.VERSION_CODES.BASE_1_1 || Build.VERSION.SDK_INT == Build.VERSION_CODES
                                        .CUPCAKE || Build.VERSION.SDK_INT == Build.VERSION_CODES.DONUT || Build
                                        .VERSION.SDK_INT == Build.VERSION_CODES.ECLAIR || Build.VERSION.SDK_INT ==
                                        Build.VERSION_CODES.ECLAIR_0_1 || Build.VERSION.SDK_INT == Build
                                        .VERSION_CODES.ECLAIR_MR1) {
                                    ActivityManager am = (ActivityManager) activity.getSystemService
                                            (Context.ACTIVITY_SERVICE);
                                    am.restartPackage(activity.getPackageName());
                                } else {
                                    Process.killProcess(Process.myPid());
                                    System.exit(0);
                                }

                            }
                            DialogFactory.dismissDialog(mDialog);
                        }
                    });
            // A non-cancelable dialog stays open when the back key is pressed, so one of the two
            // buttons must be chosen.
            mDialog.setCancelable(false);
        } else {
            // 已是最新版本
            SharedPreferencesUtil.setValue(activity, "newVersion", false);
            SharedPreferencesUtil.setValue(activity, "version", "");
        }
    }

    private void downFile(final String url) {
        // The flag is reset so that an earlier cancel does not stop this download at its first
        // chunk.
        downCancel = false;
        progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                // Name and extension come from the URL's last segment. For example,
                // "/dl/app_v2.APK" gives name "app_v2" and postfix "apk"; "/dl/app" gives "app" and "".
                int dot = url.lastIndexOf(".") > url.lastIndexOf("/") ? url.lastIndexOf(".") : url.length();
                String postfix = url.substring(Math.min(dot + 1, url.length()), url.length()).toLowerCase();
                String name = url.substring(url.lastIndexOf("/") + 1, dot);
                Response response = null;
                FileOutputStream fos = null;
                try {
                    response = OkHttpUtil.getAsyn(url);
                    // contentLength is -1 when the server sends no length, and then progress
                    // updates are skipped in the loop below.
                    int length = (int) response.body().contentLength();
                    InputStream is = null;

                    // The total is posted before any bytes are read, so the dialog's maximum is
                    // set first.
                    setProgressBarSize(length);
                    is = response.body().byteStream();
                    if (null != is) {
                        // update() finds the APK by this name.
                        apkName = name + "." + postfix;
                        // The file goes in the external storage root, replacing any file of the
                        // same name.
                        File file = new File(Environment.getExternalStorageDirectory(), apkName);
                        fos = new FileOutputStream(file);
                        byte[] buf = new byte[1024];
                        int cur = 0;
                        int len = 0;
                        while ((len = is.read(buf)) != -1) {
                            // The check runs once per chunk of up to 1024 bytes. The return still
                            // passes through finally, which closes the file and the body, and the
                            // partial file stays on disk.
                            if (downCancel) {
                                ObserverUtil.notifyView(activity, DOWNLOAD_CANCEL, 7);
                                return;
                            }
                            fos.write(buf, 0, len);
                            // cur is the running byte total; for example, after 3 chunks of 1024
                            // bytes it is 3072, shown as 3 on the dialog.
                            cur += len;
                            if (length > 0)
                                updateProgressBar(cur);
                        }
                    }
                    fos.flush();
                    if (fos != null) {
                        fos.close();
                    }
                    // This is reached only when the read loop ends normally.
                    ObserverUtil.notifyView(activity, DOWNLOAD_FINISH, 7);
                } catch (Exception e) {
                    // On any exception, a cancel message is sent to the view.
                    e.printStackTrace();
                    ObserverUtil.notifyView(activity, DOWNLOAD_CANCEL, 7);
                } finally {
                    // This runs on every exit, including the cancel return and exceptions, so the
                    // stream and response body are closed.
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (response != null) {
                        try {
                            response.body().close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }.start();

    }

    /**
     * 预备安装
     *
     * <br>void
     */
    @SuppressWarnings("deprecation")
    void update() {
        File apkFile = new File(Environment.getExternalStorageDirectory(), apkName);
        // The package is installed only if it matches the app's signature; otherwise the file is
        // deleted and a toast is shown.
        if (!hasSameSignature(activity, apkFile)) {
            Toast.makeText(activity, "安装包校验失败", Toast.LENGTH_SHORT).show();
            apkFile.delete();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        activity.startActivity(intent);
        // After the installer is started, the running app ends itself, using the same API-level
        // split as the forced-update path.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.BASE || Build.VERSION.SDK_INT == Build.VERSION_CODES.BASE_1_1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.CUPCAKE || Build.VERSION.SDK_INT == Build.VERSION_CODES.DONUT || Build.VERSION.SDK_INT == Build.VERSION_CODES.ECLAIR || Build.VERSION.SDK_INT == Build.VERSION_CODES.ECLAIR_0_1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.ECLAIR_MR1) {
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            am.restartPackage(activity.getPackageName());
        } else {
            Process.killProcess(Process.myPid());
            System.exit(0);
        }

    }

    @SuppressWarnings("deprecation")
    public static boolean hasSameSignature(Context context, File apkFile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !context.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The byte count travels in a Bundle with no message text, and handleOtherMessage reads it
     * back from msg.obj.
     */
    void updateProgressBar(int count) {
        Bundle bundle = new Bundle();
        bundle.putInt("count", count);
        ObserverUtil.notifyView(activity, DOWNLOAD_UPDATE_PROGRESS,
                7, null, bundle);
    }

    void setProgressBarSize(int count) {
        Bundle bundle = new Bundle();
        bundle.putInt("count", count);
        ObserverUtil.notifyView(activity, DOWNLOAD_SET_PROGRESS,
                7, null, bundle);
    }

    /**
     * Only the four download codes are handled; any other what is ignored.
     */
    public void handleOtherMessage(Message msg) {
        switch (msg.what) {
            case DOWNLOAD_FINISH:
                Toast.makeText(activity, "下载完成", Toast.LENGTH_SHORT).show();
                // hide() keeps the dialog object and does not run the dismiss listener, so
                // downCancel stays false.
                progressDialog.hide();
                update();
                break;
            case DOWNLOAD_CANCEL:
                Toast.makeText(activity, "取消下载", Toast.LENGTH_SHORT).show();
                progressDialog.hide();
                break;
            case DOWNLOAD_UPDATE_PROGRESS:
                if (msg.obj instanceof Bundle) {
                    int count = ((Bundle) msg.obj).getInt("count");
                    // Progress is in whole KiB: 5,242,880 bytes gives 5120, matching the maximum
                    // set the same way.
                    progressDialog.setProgress(count / 1024);
                }
                break;
            case DOWNLOAD_SET_PROGRESS:
                if (msg.obj instanceof Bundle) {
                    int count = ((Bundle) msg.obj).getInt("count");
                    // A total of -1 (unknown length) gives 0 here, since integer division rounds
                    // toward zero.
                    progressDialog.setMax(count / 1024);
                }

                break;
        }
    }
}
