/*
 * Builds a share of the logged-in user's contact link and sends it to the channel picked by
 * position in a share dialog. The constructor reads the user type from AppModel once and fills a
 * single ShareData with title, link, description and logo. The three SDK getters then write the
 * greeting text into that same object before YtCore.share sends it with one shared result
 * listener. Mail and SMS skip ShareData and build plain strings that end with the link. A nurse's
 * link uses the value stored under "dId" in LoginNurseModel, and a doctor's link uses the doctor's
 * own id.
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
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.abase.util.AndroidUtil;
import com.zenmevo.base.constant.Key;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;

public class QRCodeShareDialogListener implements ISharedDialogListener {
	public QRCodeShareDialogListener(Activity activity) {
		// Delegates with type 0. The stored type is not read anywhere in this class.
		this(activity, 0);
	}

	public QRCodeShareDialogListener(Activity activity, int type) {

		mActivity = activity;
		mType = type;
		mYt = YtCore.getInstance();

		// This ShareData gets a title and target URL when the user type is 3001 or 3002. For any
		// other type those fields stay unset.
		mShareData = new ShareData();
		mShareData.isAppShare = false;
		mShareData.setDescription(mActivity.getResources().getString(R.string.yipeng));
		// 3001: doctor
		if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
			mShareData.setTitle(LoginDoctorModel.getInstance().getLoginDoctor().getName() + "医生全新联系方式！");
			// The link is SHARE_CLEINT plus the query, so a doctor with id 15 gets
			// "?doctorid=15&usertype=2" appended. Mail and SMS rebuild the same link by hand, so a
			// change here must be repeated there.
			mShareData.setTarget_url(Constant.SHARE_CLEINT + "?doctorid="
					+ LoginDoctorModel.getInstance().getLoginDoctor().getId() + "&usertype=2");
		} else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
			mShareData.setTitle(mActivity.getResources().getString(R.string.yipeng));
			// A nurse shares the value stored under "dId" as doctorid, with the app name as the
			// title instead of a personal one.
			mShareData.setTarget_url(Constant.SHARE_CLEINT + "?doctorid=" + LoginNurseModel.getInstance().get("dId")
					+ "&usertype=2");
		}

		mShareData.setShareType(0);

		// The logo is passed as its resource id turned into a decimal string, not as a file path
		// or URL.
		mShareData.setImage(3, String.valueOf(R.drawable.logo));

		// All three SDK shares use this one listener. Pre-share and cancel are only logged, while
		// error and success each show a short toast.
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
	private int mType;

	private void showToastShort(final String text) {
		ToastUtil.showToastShort(mActivity, text);

	}

	@Override
	public void onItemClick(int position, String result) {
		// Only positions 0 to 4 are handled. Any other position does nothing, and the result
		// string is never read.
		switch (position) {
		case 0:// 微信朋友圈
			mYt.share(mActivity, YtPlatform.PLATFORM_WECHATMOMENTS, mYtSharelistener,
					getSharedInfoForWeChattMoments());
			break;
		case 1:// 微信好友
			mYt.share(mActivity, YtPlatform.PLATFORM_WECHAT, mYtSharelistener, getSharedInfoForWeChat());
			break;
		case 2:// QQ
			mYt.share(mActivity, YtPlatform.PLATFORM_QQ, mYtSharelistener, getSharedInfoForQQ());
			break;
		case 3:// 邮箱
			AndroidUtil.sendEmail(mActivity, getSharedInfoForMail());
			break;
		case 4:// 短信
				// 判断SIM卡的状态
			TelephonyManager telMgr = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
			// Only an absent SIM is blocked. Other states, such as locked or unknown, still go on
			// to the SMS composer.
			if (telMgr.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
				showToastShort("没有SIM卡");
			} else {
				AndroidUtil.sendSMS(mActivity, getSharedInfoForSMS());
			}
			break;
		}

	}

	/**
	 * 获取获取QQ分享信息
	 */
	@Override
	public ShareData getSharedInfoForQQ() {
		// This writes the text into the shared mShareData. The three SDK getters build the same
		// text, which depends on the user type.
		mShareData.setText(getSdkShareText());
		return mShareData;
	}

	/**
	 * Only the nurse type gets the fixed resource text. Every other type takes the doctor
	 * greeting, which reads the name from LoginDoctorModel.
	 */
	private String getSdkShareText() {
		if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
			return mActivity.getResources().getString(R.string.share_doctor_wx);
		}
		return "您好,我是" + LoginDoctorModel.getInstance().getLoginDoctor().getName() + "医生,"
				+ mActivity.getResources().getString(R.string.share_patient_wx);
	}

	/**
	 * 获取微信分享信息
	 */
	@Override
	public ShareData getSharedInfoForWeChat() {
		// Each getter overwrites the text on the shared object, so whichever getter ran last
		// decides the text the object holds.
		mShareData.setText(getSdkShareText());
		return mShareData;
	}

	/**
	 * 获取微信朋友圈分享信息
	 */
	@Override
	public ShareData getSharedInfoForWeChattMoments() {
		mShareData.setText(getSdkShareText());
		return mShareData;
	}

	@Override
	public String getSharedInfoForMail() {
		// The result stays "" when the user type is neither nurse nor doctor. For the two known
		// types it is the greeting text followed directly by the link, with no separator.
		String content = "";
		// 3002: nurse, 3001: doctor
		if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
			content = mActivity.getResources().getString(R.string.share_doctor_wx) + Constant.SHARE_CLEINT
					+ "?doctorid=" + LoginNurseModel.getInstance().get("dId") + "&usertype=2";
		} else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
			content = "您好,我是" + LoginDoctorModel.getInstance().getLoginDoctor().getName() + "医生,"
					+ mActivity.getResources().getString(R.string.share_patient_wx) + Constant.SHARE_CLEINT
					+ "?doctorid=" + LoginDoctorModel.getInstance().getLoginDoctor().getId() + "&usertype=2";
		}
		return content;
	}

	@Override
	public String getSharedInfoForSMS() {
		// Built the same way as the mail text, so a change to one format usually has to be copied
		// to the other.
		String content = "";
		if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
			content = mActivity.getResources().getString(R.string.share_doctor_wx) + Constant.SHARE_CLEINT
					+ "?doctorid=" + LoginNurseModel.getInstance().get("dId") + "&usertype=2";
		} else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
			content = "您好,我是" + LoginDoctorModel.getInstance().getLoginDoctor().getName() + "医生,"
					+ mActivity.getResources().getString(R.string.share_patient_wx) + Constant.SHARE_CLEINT
					+ "?doctorid=" + LoginDoctorModel.getInstance().getLoginDoctor().getId() + "&usertype=2";
		}
		return content;

	}
}
