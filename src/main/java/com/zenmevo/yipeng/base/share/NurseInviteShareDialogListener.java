/*
 * Builds an invitation from the share_nurse_wx string and the dId held by LoginNurseModel, then
 * sends it over the channel picked in the share popup. The constructor writes one text, which
 * serves as the social share text and as the whole email and SMS body. It also builds a ShareData
 * whose link is SHARE_DOCTOR with that dId and usertype=3. onItemClick sends positions 0 to 2 to
 * YtCore, 3 to email, and 4 to SMS after a SIM check. All five accessors return null.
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
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.abase.util.AndroidUtil;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;

public class NurseInviteShareDialogListener implements ISharedDialogListener {
	private Activity mActivity;
	private YtCore mYt;
	private ShareData mShareData;
	private YtShareListener mYtSharelistener;
	private String mShareContent;
	
	public NurseInviteShareDialogListener(Activity activity,Bundle bundle) {
		mActivity = activity;
		// The text is the share_nurse_wx string followed by the link. For a dId of 7, the link
		// part is SHARE_DOCTOR + "?doctorid=7&usertype=3".
		mShareContent = mActivity.getResources().getString(R.string.share_nurse_wx)+Constant.SHARE_DOCTOR+"?doctorid="+LoginNurseModel.getInstance().get("dId")+"&usertype=3";
		
		mYt = YtCore.getInstance();
		mShareData = new ShareData();
		mShareData.isAppShare = false;//是否app分享类型
		mShareData.setDescription("医朋");//设置分享的内容
		mShareData.setTitle("一款全新的移动医疗APP");//设置分享标题
		mShareData.setText(mShareContent);//设置分享文本
		// The target link repeats the tail of mShareContent, so the two must be changed together.
		mShareData.setTarget_url(Constant.SHARE_DOCTOR+"?doctorid="+LoginNurseModel.getInstance().get("dId")+"&usertype=3");
		mShareData.setShareType(0);//0为APP分享，3仅仅为图片分享
		mShareData.setImage(3, String.valueOf(R.drawable.logo));
		
		// Pre-share and cancel are only logged; the user sees a toast only on error or success.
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

	private void showToastShort(String msg) {
        ToastUtil.showToastShort(mActivity, msg);
    }
	
	
	/**
	 * position: 0,朋友圈分享; 1,微信好友分享;
	 * position: 2,qq好友分享; 3,email分享;  4,短信分享
	 */
	@Override
	public void onItemClick(int position, String result) {
		switch (position) {
		case 0:
			//朋友圈分享
			mYt.share(mActivity, YtPlatform.PLATFORM_WECHATMOMENTS, mYtSharelistener, mShareData);
			break;
		case 1:
			//微信好友分享
			mYt.share(mActivity, YtPlatform.PLATFORM_WECHAT, mYtSharelistener, mShareData);
			break;
		case 2:
			//qq好友分享
			mYt.share(mActivity, YtPlatform.PLATFORM_QQ, mYtSharelistener, mShareData);
			break;
		// The email and SMS paths send only mShareContent, with no title, description or image.
		case 3:
			//email分享
			AndroidUtil.sendEmail(mActivity, mShareContent);
			break;
		case 4:
			//短信分享
			TelephonyManager mTelephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);  
	        int simState = mTelephonyManager.getSimState();  
	        // With no SIM, the toast is shown and break leaves the switch before sendSMS. Other
	        // SIM states still go on to send.
	        if(simState ==  TelephonyManager.SIM_STATE_ABSENT) {
				
	        	showToastShort("没有SIM卡");
	        	break;
			}
			AndroidUtil.sendSMS(mActivity, mShareContent);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns null. onItemClick uses mShareData and mShareContent directly instead of these
	 * accessors.
	 */
	@Override
	public ShareData getSharedInfoForQQ() {
		return null;
	}

	@Override
	public ShareData getSharedInfoForWeChat() {
		return null;
	}

	@Override
	public ShareData getSharedInfoForWeChattMoments() {
		return null;
	}

	@Override
	public String getSharedInfoForMail() {
		return null;
	}

	@Override
	public String getSharedInfoForSMS() {
		return null;
	}
	
	
	
}
