/*
 * Builds one share payload at construction and sends it when the user picks an item in the share
 * popup. The constructor reads the logged-in doctor from LoginDoctorModel and writes invitation
 * text whose wording and link base depend on mType. It then fills mShareData and creates a
 * listener that shows a toast on success or failure. onItemClick sends mShareData through YtCore
 * for positions 0 to 2, and builds the text again for the email and SMS intents at positions 3 and
 * 4. All five accessors return null.
 */
package com.zenmevo.yipeng.base.share;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.bidaround.ytcore.ErrorInfo;
import cn.bidaround.ytcore.YtCore;
import cn.bidaround.ytcore.YtShareListener;
import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.data.YtPlatform;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.abase.util.AndroidUtil;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;

public class DoctorInviteShareDialogListener implements ISharedDialogListener {
	private Activity mActivity;
	private YtCore mYt;
	private ShareData mShareData;
	private YtShareListener mYtSharelistener;
	private String mShareContent;
	private int mType;
	
	/**
	 * The type defaults to 0, which takes the non-1 branch: text that names the doctor and links
	 * to SHARE_CLEINT.
	 */
	public DoctorInviteShareDialogListener(Activity activity) {
		this(activity,0);
	}
	
	
	/**
	 * Only type 1 selects the share_doctor_wx text and the SHARE_DOCTOR link. Any other value, not
	 * just 0, selects the greeting with the doctor's name and the SHARE_CLEINT link.
	 * LoginDoctorModel must already hold a logged-in doctor, because getLoginDoctor() is
	 * dereferenced directly.
	 */
	public DoctorInviteShareDialogListener(Activity activity,int type) {
		mActivity = activity;
		mType = type;
		
		if (mType == 1) {
			// Example: with doctor id 42, the text ends with SHARE_DOCTOR followed by
			// "?doctorid=42".
			mShareContent = mActivity.getResources().getString(R.string.share_doctor_wx)+Constant.SHARE_DOCTOR+"?doctorid="+LoginDoctorModel.getInstance().getLoginDoctor().getId();
		} else {
			mShareContent = "您好,我是"+LoginDoctorModel.getInstance().getLoginDoctor().getName()+"医生,"+mActivity.getResources().getString(R.string.share_patient_wx)+Constant.SHARE_CLEINT+"?doctorid="+LoginDoctorModel.getInstance().getLoginDoctor().getId();
		}
		
		mYt = YtCore.getInstance();
		mShareData = new ShareData();
		mShareData.isAppShare = false;//是否app分享类型
		mShareData.setDescription("医朋");//设置分享的内容
		mShareData.setTitle("一款全新的移动医疗APP");//设置分享标题
		mShareData.setText(mShareContent);//设置分享文本
		// The target link uses SHARE_DOCTOR for type 1 and SHARE_CLEINT otherwise, matching the text
		// above.
		mShareData.setTarget_url((mType == 1 ? Constant.SHARE_DOCTOR : Constant.SHARE_CLEINT)+"?doctorid="+LoginDoctorModel.getInstance().getLoginDoctor().getId());
		mShareData.setShareType(0);//0为APP分享，3仅仅为图片分享
		// The logo is passed as its resource id turned into a decimal string, not as a path or a
		// bitmap.
		mShareData.setImage(3, String.valueOf(R.drawable.logo));
		
		// The three platform shares in onItemClick all use this one listener. Errors and successes
		// show a toast to the user; pre-share and cancel only write to the log.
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
		// Positions outside 0 to 4 go to default and do nothing.
		switch (position) {
		case 0:
			//朋友圈分享
			GKLog.e("查看数据。。朋友圈。。", "fenxiang1----a");
			mYt.share(mActivity, YtPlatform.PLATFORM_WECHATMOMENTS, mYtSharelistener, mShareData);
			break;
		case 1:
			//微信好友分享
			GKLog.e("查看数据。。微信。。", "fenxiang1----a");
			mYt.share(mActivity, YtPlatform.PLATFORM_WECHAT, mYtSharelistener, mShareData);
			break;
		case 2:
			//qq好友分享
			mYt.share(mActivity, YtPlatform.PLATFORM_QQ, mYtSharelistener, mShareData);
			break;
		// The email body is built again from the same pieces as mShareContent. The doctor's name
		// and id are therefore read at click time, not taken from the text built in the
		// constructor.
		case 3:
			//email分享
			if (mType == 1) {
				AndroidUtil.sendEmail(mActivity, mActivity.getResources().getString(R.string.share_doctor_wx)+Constant.SHARE_DOCTOR+"?doctorid="+LoginDoctorModel.getInstance().getLoginDoctor().getId());
			} else {
				// The patient email text links to SHARE_CLEINT.
				AndroidUtil.sendEmail(mActivity, "您好,我是"+LoginDoctorModel.getInstance().getLoginDoctor().getName()+"医生,"+mActivity.getResources().getString(R.string.share_patient_wx)+Constant.SHARE_CLEINT+"?doctorid="+LoginDoctorModel.getInstance().getLoginDoctor().getId());
			}
			break;
		// When there is no SIM, the toast is shown and break leaves the switch, so no SMS intent
		// is started. Other SIM states still go on to sendSMS.
		case 4:
			//短信分享
			TelephonyManager mTelephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);  
	        int simState = mTelephonyManager.getSimState();  
	        if(simState ==  TelephonyManager.SIM_STATE_ABSENT) {
				
	        	showToastShort(mActivity.getResources().getString(R.string.share_no_sim_desc));
	        	break;
			}
			
			// The SMS text uses the _sms string resources instead of the _wx ones, but keeps the
			// same link bases and doctor id.
			if (mType == 1) {
				AndroidUtil.sendSMS(mActivity,mActivity.getResources().getString(R.string.share_doctor_sms)+Constant.SHARE_DOCTOR+"?doctorid="+LoginDoctorModel.getInstance().getLoginDoctor().getId());
			} else {
				AndroidUtil.sendSMS(mActivity, "您好,我是"+LoginDoctorModel.getInstance().getLoginDoctor().getName()+"医生,"+mActivity.getResources().getString(R.string.share_patient_sms)+Constant.SHARE_CLEINT+"?doctorid="+LoginDoctorModel.getInstance().getLoginDoctor().getId());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns null. onItemClick passes mShareData to YtCore directly and does not call these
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
