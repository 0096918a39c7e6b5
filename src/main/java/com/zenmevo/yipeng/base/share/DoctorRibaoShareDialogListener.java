/*
 * Shares an item described by a Bundle, either to friend lists inside the app or to social
 * platforms. The constructor sets a default logo id, copies the title, summary and url keys into
 * one ShareData, and builds a listener that shows a toast on success or failure. onItemClick
 * copies the bundle, adds a skip flag and a serialized message, then opens a patient or doctor
 * friend list with that copy, or hands the ShareData to YtCore. The mail and SMS accessors build
 * plain text from the same bundle.
 */
package com.zenmevo.yipeng.base.share;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.bidaround.ytcore.ErrorInfo;
import cn.bidaround.ytcore.YtCore;
import cn.bidaround.ytcore.YtShareListener;
import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.data.YtPlatform;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.yipeng.base.message.bean.ShareMessageBody;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.doctor.DoctorFriendListActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientFriendListActivity;

/**
 * Title:DoctorRibaoShareDialogListener <br>
 * 
 * Description:为医生端分享日报封装的分享实体 <br>
 *
 */

public class DoctorRibaoShareDialogListener implements ISharedDialogListener {
	
	private Activity mActivity;
	private YtCore mYt;
	private String mUrl;
	private ShareData mShareData;
	private YtShareListener mYtSharelistener;
	private Bundle mBundle;
	
	/**
	 * The bundle is kept by reference, not copied, so the default image_id written below also
	 * appears in the caller's Bundle. The keys read are title, summary, url, from and image_id.
	 */
	public DoctorRibaoShareDialogListener(Activity activity,Bundle bundle) {
		mActivity = activity;
		mBundle = bundle;
		
		// Bundle.getInt returns 0 for a missing key, so a missing image_id and an explicit 0 are
		// both replaced by the logo resource.
		if (mBundle.getInt("image_id") == 0) {
			mBundle.putInt("image_id", R.drawable.logo);
		}
		
		mUrl = Constant.SHARE_CLEINT+"?doctorid="+LoginDoctorModel.getInstance().get("dId")+"&usertype=2";
		
		mYt = YtCore.getInstance();
		mShareData = new ShareData();
		mShareData.isAppShare = false;//是否app分享类型
		mShareData.setDescription(mActivity.getResources().getString(R.string.ribao));//设置分享的内容
		mShareData.setTitle(mBundle.getString("title"));//设置分享标题
		mShareData.setText(mBundle.getString("summary"));//设置分享文本
		mShareData.setTarget_url(mBundle.getString("url"));//设置分享的链接
		mShareData.setShareType(0);//0为APP分享，3仅仅为图片分享
		// The image is passed as the resource id in decimal string form.
		mShareData.setImage(3, String.valueOf(mBundle.getInt("image_id")));
		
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
	 * position: 0,发给病人; 1,发给医生;
	 * position: 2,朋友圈;   3,微信;       4,QQ
	 */
	@Override
	public void onItemClick(int position, String result) {
		// Works on a copy so that skip_flag and msg, added for this click, never reach mBundle.
		// Bundle.clone copies the map but shares the values it refers to.
		Bundle bundle = (Bundle) mBundle.clone();
		bundle.putString("skip_flag", "from_ribao_share");
		// The friend-list screens receive this body under the key msg, as its toString() text.
		ShareMessageBody body = new ShareMessageBody(mBundle.getString("title"), null, mBundle.getString("summary"), mBundle.getString("url"), mBundle.getString("summary"));
		bundle.putString("msg", body.toString());
		switch (position) {
		// Positions 0 and 1 stay in the app and pass the copied bundle. Positions 2 to 4 ignore
		// that copy and share the ShareData built in the constructor.
		case 0:
			//发给病人
			ActivitySkipUtil.startIntent(mActivity, PatientFriendListActivity.class, bundle);
			break;
		case 1:
			//发给医生
			ActivitySkipUtil.startIntent(mActivity, DoctorFriendListActivity.class, bundle);
			break;
		case 2:
			//微信朋友圈分享
			mYt.share(mActivity, YtPlatform.PLATFORM_WECHATMOMENTS, mYtSharelistener, getSharedInfoForWeChattMoments());
			break;
		case 3:
			//微信好友分享
			mYt.share(mActivity, YtPlatform.PLATFORM_WECHAT, mYtSharelistener, getSharedInfoForWeChat());
			break;
		case 4:
			//qq好友分享
			mYt.share(mActivity, YtPlatform.PLATFORM_QQ, mYtSharelistener, getSharedInfoForQQ());
			break;
		default:
			break;
		}
	}

	/**
	 * All three platform accessors return the same ShareData instance, so a change made through
	 * one is seen through the others.
	 */
	@Override
	public ShareData getSharedInfoForQQ() {
		return mShareData;
	}

	@Override
	public ShareData getSharedInfoForWeChat() {
		return mShareData;
	}

	@Override
	public ShareData getSharedInfoForWeChattMoments() {
		return mShareData;
	}

	/**
	 * Joins title, summary, from and url with newlines. A missing key is concatenated as the text
	 * "null"; for example, without from, the third line reads null.
	 */
	@Override
	public String getSharedInfoForMail() {
		//email分享
		String content = mBundle.getString("title") + "\n" + mBundle.getString("summary") + "\n" + mBundle.getString("from") +"\n" + mBundle.getString("url");
		return content;
	}

	/**
	 * Builds exactly the same text as getSharedInfoForMail.
	 */
	@Override
	public String getSharedInfoForSMS() {
		//短信分享
		String content = mBundle.getString("title") + "\n" + mBundle.getString("summary") + "\n" + mBundle.getString("from") +"\n" + mBundle.getString("url");
		return content;
	}
}
