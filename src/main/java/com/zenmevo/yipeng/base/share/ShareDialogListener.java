/*
 * Shares a message handed in through a Bundle. The constructor parses the "share_message" string
 * into a ShareMessageBody and copies its title, summary and URL into one ShareData, along with the
 * app name, share type 0 and the logo. The SDK channels all send that same object unchanged
 * through one listener that toasts the result. Mail and SMS from the dialog send the summary
 * joined directly to the URL. The getSharedInfoFor* string methods instead build a four-line text
 * from the separate bundle keys.
 */
package com.zenmevo.yipeng.base.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.bidaround.ytcore.ErrorInfo;
import cn.bidaround.ytcore.YtCore;
import cn.bidaround.ytcore.YtShareListener;
import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.data.YtPlatform;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.yipeng.base.message.bean.ShareMessageBody;
import com.zenmevo.abase.util.AndroidUtil;

public class ShareDialogListener implements ISharedDialogListener {
	private ShareMessageBody mShareMessageBody;
	private Bundle mBundle;

	public ShareDialogListener(Activity activity, Bundle bundle) {
		mActivity = activity;
		mBundle = bundle;
		// The bundle must be non-null. Its "share_message" string is parsed here, and every later
		// field comes from the parsed body.
		mShareMessageBody = ShareMessageBody.parse(mBundle.getString("share_message"));
		mYt = YtCore.getInstance();

		mShareData = new ShareData();
		mShareData.isAppShare = false;

		// Logs each value before it is set. String.valueOf prints "null" for an absent field
		// instead of throwing.
		GKLog.e("查看shareData数据setDescription",
				String.valueOf(mActivity.getResources().getString(R.string.yipeng)));
		GKLog.e("查看shareData数据setTitle", String.valueOf(mShareMessageBody.getTitle()));
		GKLog.e("查看shareData数据setText", String.valueOf(mShareMessageBody.getSummary()));
		GKLog.e("查看shareData数据setTarget_url", String.valueOf(mShareMessageBody.getUrl()));
		GKLog.e("查看shareData数据setShareType", "0");
		GKLog.e("查看shareData数据setImage", "");

		mShareData.setDescription(mActivity.getResources().getString(R.string.yipeng));
		mShareData.setTitle(mShareMessageBody.getTitle());
		mShareData.setText(mShareMessageBody.getSummary());
		mShareData.setTarget_url(mShareMessageBody.getUrl());

		mShareData.setShareType(0);

		// As in the QR variant, the logo's resource id goes in as a decimal string.
		mShareData.setImage(3, String.valueOf(R.drawable.logo));

		mYtSharelistener = new YtShareListener() {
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

	}

	private Activity mActivity;
	private YtCore mYt;
	private ShareData mShareData;
	private YtShareListener mYtSharelistener;

	private void showToastShort(final String text) {
		ToastUtil.showToastShort(mActivity, text);

	}

	@Override
	public void onItemClick(int position, String result) {
		switch (position) {
		case 0:// 微信朋友圈
			// The three SDK cases pass mShareData directly rather than calling the getters below,
			// which return the same object anyway.
			mYt.share(mActivity, YtPlatform.PLATFORM_WECHATMOMENTS, mYtSharelistener, mShareData);
			break;
		case 1:// 微信好友
			mYt.share(mActivity, YtPlatform.PLATFORM_WECHAT, mYtSharelistener, mShareData);
			break;
		case 2:// QQ
			mYt.share(mActivity, YtPlatform.PLATFORM_QQ, mYtSharelistener, mShareData);
			break;
		case 3:// 邮箱
			// Summary and URL are joined with no separator, so "abc" and "u" become "abcu".
			AndroidUtil.sendEmail(mActivity, mShareMessageBody.getSummary() + mShareMessageBody.getUrl());
			break;
		case 4:// 短信
				// 判断SIM卡的状态
			TelephonyManager telMgr = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
			// Only an absent SIM stops the SMS. Any other SIM state opens the composer.
			if (telMgr.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
				showToastShort("没有SIM卡");
			} else {
				AndroidUtil.sendSMS(mActivity, mShareMessageBody.getSummary() + mShareMessageBody.getUrl());
			}
			break;
		}

	}

	/**
	 * 获取获取QQ分享信息
	 */
	@Override
	public ShareData getSharedInfoForQQ() {
		// Returns the object built in the constructor. The three getters hand back the same
		// instance, so a change made through one shows in the others.
		return mShareData;
	}

	/**
	 * 获取微信分享信息
	 */
	@Override
	public ShareData getSharedInfoForWeChat() {

		return mShareData;
	}

	/**
	 * 获取微信朋友圈分享信息
	 */
	@Override
	public ShareData getSharedInfoForWeChattMoments() {
		return mShareData;
	}

	@Override
	public String getSharedInfoForMail() {

		// Uses the bundle keys title, summary, from and url, not the parsed message. A missing key
		// yields null from getString, which becomes the text "null" on its line.
		String content = mBundle.getString("title") + "\n" + mBundle.getString("summary") + "\n"
				+ mBundle.getString("from") + "\n" + mBundle.getString("url");

		return content;
	}

	@Override
	public String getSharedInfoForSMS() {
		String content = mBundle.getString("title") + "\n" + mBundle.getString("summary") + "\n"
				+ mBundle.getString("from") + "\n" + mBundle.getString("url");
		return content;
	}

}
