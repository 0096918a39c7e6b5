/*
 * Builds a popup share menu from a Bundle of content fields. The constructor reads the fields and
 * fills a ShareData for the third-party platforms and a ShareMessageBody for in-app chat. It then
 * shows one menu item for each enabled channel. Each item's listener opens a friend-list activity
 * that carries the message, hands ShareData to YtCore, or starts an email or SMS, and then
 * dismisses the popup once the action starts. Platform share results come back through one shared
 * YtShareListener, which only logs them or shows toasts.
 */
package com.zenmevo.yipeng.base.share;

import android.app.Activity;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import cn.bidaround.ytcore.ErrorInfo;
import cn.bidaround.ytcore.YtCore;
import cn.bidaround.ytcore.YtShareListener;
import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.data.YtPlatform;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.adapter.MenuAdapter;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.yipeng.base.message.bean.ShareMessageBody;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.AndroidUtil;
import com.zenmevo.abase.widget.MenuUtil;
import com.zenmevo.yipeng.doctor.ui.doctor.DoctorFriendListActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientFriendListActivity;

import java.util.ArrayList;
import java.util.List;

public class SharePopupMenu {

    private Activity mActivity;
    private PopupWindow mPopupWindow;
    private YtCore mYt;
    private ShareData mShareData;

    private Bundle mBundle;
    private String mTitle;
    private String mImageUrl;
    private String mSummary;
    private String mUrl;
    private String mDescription;

    private ShareMessageBody messageBody;

    public SharePopupMenu(Activity activity, Bundle bundle) {
        // Convenience form that enables all seven share channels.
        this(activity, bundle, true, true, true, true, true, true, true);
    }

    public SharePopupMenu(Activity activity, Bundle bundle,
                          boolean isMyPatientSharable, boolean isDoctorFriendSharable,
                          boolean isWxMomentSharable, boolean isWxFriendSharable,
                          boolean isQQSharable, boolean isEmailSharable, boolean isMiSharable) {

        mActivity = activity;
        mBundle = bundle;
        mYt = YtCore.getInstance();
        mShareData = new ShareData();

        mShareData.isAppShare = false;

        // Reads title, imageUrl, summary, url and description from the Bundle. A missing imageUrl
        // falls back to the logo drawable id as a string, and a missing description falls back to
        // the R.string.yipeng text. The other fields may stay null.
        mTitle = mBundle.getString("title");
        mImageUrl = mBundle.getString("imageUrl", String.valueOf(R.drawable.logo));
        mSummary = mBundle.getString("summary");
        mUrl = mBundle.getString("url");
        mDescription = mBundle.getString("description", activity.getResources().getString(R.string.yipeng));

        // The in-app message is built once here from the values already read, so later changes to
        // the Bundle do not reach it. Its toString form is what the friend-list activities receive
        // under msg.
        messageBody = new ShareMessageBody(mTitle, mImageUrl, mSummary, mUrl, mDescription);

        mShareData.setDescription(mDescription);
        mShareData.setTitle(mTitle);
        mShareData.setText(mSummary);
        mShareData.setTarget_url(mUrl);
        mShareData.setShareType(0);
        mShareData.setImage(3, mImageUrl);

        // Items are added in a fixed order and only for enabled channels, so with every flag false
        // the list is empty. The listener fields used here are already set, because instance field
        // initializers run before the constructor body.
        List<MenuAdapter.MenuItem> menuItemList = new ArrayList<>();
        if (isMyPatientSharable) {
            menuItemList.add(new MenuAdapter.MenuItem(R.string.my_patient, mMyPatientClickListener));
        }
        if (isDoctorFriendSharable) {
            menuItemList.add(new MenuAdapter.MenuItem(R.string.doctor_friend, mDoctorFriendClickListener));
        }
        if (isWxMomentSharable) {
            menuItemList.add(new MenuAdapter.MenuItem(R.string.wx_chat_moments, mWeChatMomentsClickListener));
        }
        if (isWxFriendSharable) {
            menuItemList.add(new MenuAdapter.MenuItem(R.string.wx_chat, mWeChatClickListener));
        }
        if (isQQSharable) {
            menuItemList.add(new MenuAdapter.MenuItem(R.string.qq, mQQClickListener));
        }
        if (isEmailSharable) {
            menuItemList.add(new MenuAdapter.MenuItem(R.string.email, mEmailClickListener));
        }
        if (isMiSharable) {
            menuItemList.add(new MenuAdapter.MenuItem(R.string.short_message, mShortMessageClickListener));
        }

        mPopupWindow = MenuUtil.popupMenu(activity, activity.getWindow().getDecorView(), menuItemList, 3);
    }

    private View.OnClickListener mMyPatientClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The Bundle is cloned so that the extra skip_flag and msg entries stay out of mBundle
            // and do not leak into the other menu actions.
            Bundle bundle = (Bundle) mBundle.clone();
            // Only the patient path marks the launch as coming from a share; the doctor path
            // passes just msg.
            bundle.putString("skip_flag", "from_share");
            bundle.putString("msg", messageBody.toString());
            ActivitySkipUtil.startIntent(mActivity, PatientFriendListActivity.class, bundle);
            MenuUtil.dismiss(mPopupWindow);
        }
    };

    private View.OnClickListener mDoctorFriendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Bundle bundle = (Bundle) mBundle.clone();
            bundle.putString("msg", messageBody.toString());
            ActivitySkipUtil.startIntent(mActivity, DoctorFriendListActivity.class, bundle);
            MenuUtil.dismiss(mPopupWindow);
        }
    };

    private View.OnClickListener mWeChatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The WeChat, Moments and QQ shares all send the same ShareData and report through
            // mYtSharelistener. The popup is dismissed right after the share call returns.
            mYt.share(mActivity, YtPlatform.PLATFORM_WECHAT, mYtSharelistener, mShareData);
            MenuUtil.dismiss(mPopupWindow);
        }
    };

    private View.OnClickListener mWeChatMomentsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mYt.share(mActivity, YtPlatform.PLATFORM_WECHATMOMENTS, mYtSharelistener, mShareData);
            MenuUtil.dismiss(mPopupWindow);
        }
    };

    private View.OnClickListener mQQClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mYt.share(mActivity, YtPlatform.PLATFORM_QQ, mYtSharelistener, mShareData);
            MenuUtil.dismiss(mPopupWindow);
        }
    };

    private View.OnClickListener mEmailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads summary straight from the Bundle, which is the same value held in mSummary.
            AndroidUtil.sendEmail(mActivity, mBundle.getString("summary"));
            MenuUtil.dismiss(mPopupWindow);
        }
    };

    private View.OnClickListener mShortMessageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TelephonyManager telephonyManager = (TelephonyManager) mActivity.getSystemService(mActivity.TELEPHONY_SERVICE);
            // With no SIM card a short toast is shown and the popup stays open. Any other SIM
            // state goes on to sending the SMS.
            if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
                showToastShort("没有SIM卡");
            }else{
                AndroidUtil.sendSMS(mActivity, mSummary);
                MenuUtil.dismiss(mPopupWindow);
            }
        }
    };

    /**
     * Only onError and onSuccess reach the user, as toasts; pre-share and cancel are only logged.
     */
    private YtShareListener mYtSharelistener = new YtShareListener() {
        @Override
        public void onPreShare() {
            Log.e("----", "onPreShare()");
        }

        @Override
        public void onCancel() {
            Log.e("----", "onCancel()");
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            showToastShort("分享失败！");
        }

        @Override
        public void onSuccess(ErrorInfo errorInfo) {
            showToastShort("分享成功！");
        }
    };

    /**
     * Shared toast helper bound to the owning activity.
     */
    private void showToastShort(String message) {
        ToastUtil.showToastShort(mActivity, message);
    }
}
