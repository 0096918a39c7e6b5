/*
 * Wraps common Android system services and implicit Intents: package info, connectivity, soft
 * keyboard, clipboard, dialer, contacts, SMS, e-mail and the storage permission request. The
 * Intent helpers add FLAG_ACTIVITY_NEW_TASK so they also work from a non-Activity Context, and
 * each one only opens a system screen with fields prefilled.
 */
package com.zenmevo.abase.util;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zenmevo.abase.common.GKLog;

/**
 * Android系统相关工具类
 */
public class AndroidUtil {
    private static final String TAG = AndroidUtil.class.getSimpleName();

    /**
     * Request code passed to requestPermissions; the grant result returns to the activity's
     * onRequestPermissionsResult with this value.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 获取应用的包信息，取不到时为null
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            // Flag 0 requests only the basic package fields; a NameNotFoundException leaves the
            // result null.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            GKLog.e(TAG, e.toString());
        }
        return packageInfo;
    }

    /**
     * 是否有可用的网络连接
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // When there is no active network the info is null, which counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 网络是否已连接
     */
    public static boolean isConnected(Context context) {
        // Gives the same result as isNetworkConnected.
        return isNetworkConnected(context);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding the keyboard needs the window token of a view in the focused window; a null token
        // is skipped.
        if (inputMethodManager != null && windowToken != null) {
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /**
     * 隐藏界面当前焦点处的软键盘
     */
    public static void hideKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view's token is used, so the keyboard can still be
            // hidden.
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(activity, view.getWindowToken());
    }

    /**
     * 为view弹出软键盘
     */
    public static void showKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // SHOW_IMPLICIT marks the request as one the user did not explicitly make.
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 复制内容到剪贴板
     */
    public static void copyContent2ClipBoard(Context context, String content) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is null; only the plain text goes onto the clipboard.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, content));
    }

    /**
     * 打开拨号界面
     */
    public static void dial(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 把号码添加为新联系人
     */
    public static void insertPhone2Contact(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        // ACTION_INSERT on the contacts URI opens the new-contact editor with the phone field
        // prefilled.
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 把号码添加到已有联系人
     */
    public static void editPhone2Contact(Context context, String phone) {
        // ACTION_INSERT_OR_EDIT with the contact item type lets the user either pick an existing
        // contact or create a new one.
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开短信界面，content为短信内容
     */
    public static void sendSMS(Context context, String content) {
        // Passes an empty phone, which gives the URI "smsto:" with no recipient.
        sendSMS(context, content, "");
    }

    /**
     * 打开给phone发短信的界面，content为短信内容
     */
    public static void sendSMS(Context context, String content, String phone) {
        // A null phone is turned into an empty string rather than the text "null".
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone)));
        // "sms_body" is the extra that messaging apps read as the message text.
        intent.putExtra("sms_body", content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开邮件界面，content为邮件内容
     */
    public static void sendEmail(Context context, String content) {
        // "mailto:" with no address limits the chooser to e-mail apps; the content goes into
        // EXTRA_TEXT as the body.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 没有存储读写权限时向用户申请
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Only the write permission is checked; when it is missing, read and write are requested
        // together.
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }
}
