/*
 * Base for the app's fragments: it gives each subclass a main-thread Handler that forwards every
 * message to the abstract handleMessage, toast helpers that check for an attached activity, and a
 * share menu. onCreate must run first because it initialises YtCore, creates mHandler and loads
 * the share item labels. showSharaDialog then builds the share text and ShareData from the
 * "dcotor_id" and "doctor_name" preferences and opens a popup, and SharaDialog sends each pick to
 * WeChat Moments, WeChat, QQ, email or SMS. A second path posts the same text to Weibo, either
 * straight through the client or with authorisation and a stored access token. onDestroy drops
 * pending messages and releases YtCore.
 */
package com.zenmevo.yipeng.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.bidaround.ytcore.ErrorInfo;
import cn.bidaround.ytcore.YtCore;
import cn.bidaround.ytcore.YtShareListener;
import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.data.YtPlatform;
import cn.bidaround.ytcore.util.AccessTokenKeeper;

import com.zenmevo.abase.Interface.BackPressedAvailable;
import com.zenmevo.yipeng.Interface.PopupwindowCallBack;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.common.Constant;
import com.zenmevo.yipeng.common.dialog.PopupWindowUtil;
import com.zenmevo.yipeng.common.dialog.ToastUtil;
import com.zenmevo.yipeng.common.http.Controller;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.zenmevo.yipeng.utils.SystemTool;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

public abstract class BaseFragment extends Fragment implements
		BackPressedAvailable {
	/*----------------------------分享(友拓)--------------------------*/
	public static final int SHARE_CLIENT = 1;// 客户端分享
	/**
	 * Weibo send mode read by sendMultiMessage; SHARE_CLIENT sends through the client alone, while
	 * SHARE_ALL_IN_ONE adds an authorisation step.
	 */
	public static final int SHARE_ALL_IN_ONE = 2;// 一体化分享
	public static final String KEY_SHARE_TYPE = "key_share_type";
 

	/**
	 * Popup labels, loaded in onCreate from R.array.share.
	 */
	private String[] shares;
	/**
	 * Audience chosen by the last showSharaDialog call; 1 selects the doctor texts and links, and
	 * any other value selects the patient ones.
	 */
	private int type;
	private YtCore yt;
	private ShareData shareData;
	private YtShareListener listener;
	private String shareContent;
	/*----------------------------分享(新浪微博)--------------------------*/
	/** 微博微博分享接口实例 */
	private IWeiboShareAPI mWeiboShareAPI = null;
	/**
	 * Defaults to the authorised mode.
	 */
	private int mShareType = SHARE_ALL_IN_ONE;

	/** 注意：SsoHandler 仅当 SDK 支持 SSO 时有效 */
	private SsoHandler mSsoHandler;
	/** 封装了 "access_token"，"expires_in"，"refresh_token"，并提供了他们的管理功能 */
	private Oauth2AccessToken mAccessToken;
	private AuthInfo mAuthInfo;

	/**
	 * Created in onCreate, so it is null until then; subclasses post to it and receive the
	 * messages in handleMessage.
	 */
	public Handler mHandler;
	private final String TAG = getClass().getSimpleName();

	/***
	 * 显示分享dialog
	 * */
	public void showSharaDialog(View view, int type) {
		// Stored because SharaDialog, running later on a popup click, rebuilds the email and SMS
		// text from it.
		this.type = type;
		PopupWindowUtil p = new PopupWindowUtil(getActivity(), shares);
		p.showAtLocationWindow(view, Gravity.BOTTOM, 0, 0);
		// The listener is attached after the popup is shown; picks outside positions 0 to 4 do
		// nothing.
		p.setListener(new SharaDialog());
		// For example, type 1 with a stored id of 42 gives the share_doctor_wx string, then
		// SHARE_DOCTOR and "?doctorid=42"; type 2 with the name "王" starts "您好,我是王医生," followed by
		// share_patient_wx, SHARE_CLEINT and the same query. A missing id gives doctorid=0, and a
		// missing name leaves the name empty.
		shareContent = type == 1 ? getResources().getString(
				R.string.share_doctor_wx)
				+ Constant.SHARE_DOCTOR
				+ "?doctorid="
				+ ISpfUtil.getValue(getActivity(), "dcotor_id", 0) : "您好,我是"
				+ ISpfUtil.getValue(getActivity(), "doctor_name", "")
						.toString()
				+ "医生,"
				+ getResources().getString(R.string.share_patient_wx)
				+ Constant.SHARE_CLEINT
				+ "?doctorid="
				+ ISpfUtil.getValue(getActivity(), "dcotor_id", 0);
		// yt, shareData and listener are rebuilt on each call and used by SharaDialog cases 0 to
		// 2, so those cases need showSharaDialog to have run first.
		yt = YtCore.getInstance();
		shareData = new ShareData();
		shareData.isAppShare = false;
		shareData.setDescription("医朋");
		shareData
				.setTitle("我开通了掌上诊所，轻松管理患者，还可付费加号、咨询，再不开通你就out了！");
		shareData.setText(shareContent);
		// The target URL uses SHARE_DOCTOR for type 1 and SHARE_CLEINT otherwise, as the text does.
		shareData.setTarget_url((type == 1 ? Constant.SHARE_DOCTOR : Constant.SHARE_CLEINT) + "?doctorid="
				+ ISpfUtil.getValue(getActivity(), "dcotor_id", 0));
		shareData.setShareType(0);
		shareData.setImage( 3,String.valueOf(R.drawable.logo));
		/**
		 * 分享监听器
		 */
		listener = new YtShareListener() {
			@Override
			public void onPreShare() {
				Log.e("----", "onPreShare()");
			}

			@Override
			public void onCancel() {
				Log.e("----", "onCancel()");
			}

			@Override
			public void onError(ErrorInfo arg0) {
				showToastShort("分享失败！");
			}

			@Override
			public void onSuccess(ErrorInfo arg0) {
				showToastShort("分享成功！");
			}
		};
	}

	/**
	 * Maps a popup position to a channel: 0 WeChat Moments, 1 WeChat and 2 QQ through YtCore with
	 * the prepared ShareData, then 3 email and 4 SMS through SystemTool.
	 */
	public class SharaDialog implements PopupwindowCallBack {

		@Override
		public void onItemClick(int positon, String str) {
			switch (positon) {
			case 0:
				yt.share(getActivity(), YtPlatform.PLATFORM_WECHATMOMENTS,
						listener, shareData);
				break;

			case 1:
				yt.share(getActivity(), YtPlatform.PLATFORM_WECHAT, listener,
						shareData);

				break;
				
			case 2:
				yt.share(getActivity(), YtPlatform.PLATFORM_QQ, listener,
						shareData);
				break;

			case 3:
				// Builds the same text as shareContent, but at click time, so the preferences are
				// read again when the item is picked.
				SystemTool.sendEmail(getActivity(), type == 1 ? getResources()
						.getString(R.string.share_doctor_wx)
						+ Constant.SHARE_DOCTOR
						+ "?doctorid="
						+ ISpfUtil.getValue(getActivity(), "dcotor_id", 0)
						: "您好,我是"
								+ ISpfUtil.getValue(getActivity(),
										"doctor_name", "").toString()
								+ "医生,"
								+ getResources().getString(
										R.string.share_patient_wx)
								+ Constant.SHARE_CLEINT
								+ "?doctorid="
								+ ISpfUtil
										.getValue(getActivity(), "dcotor_id",
												0));
				break;

			case 4:
				// Same layout as the email text, but it uses the _sms string resources for both
				// audiences.
				SystemTool.sendSMS(getActivity(), type == 1 ? getResources()
						.getString(R.string.share_doctor_sms)
						+ Constant.SHARE_DOCTOR
						+ "?doctorid="
						+ ISpfUtil.getValue(getActivity(), "dcotor_id", 0)
						: "您好,我是"
								+ ISpfUtil.getValue(getActivity(),
										"doctor_name", "").toString()
								+ "医生,"
								+ getResources().getString(
										R.string.share_patient_sms)
								+ Constant.SHARE_CLEINT
								+ "?doctorid="
								+ ISpfUtil
										.getValue(getActivity(), "dcotor_id",
												0));
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Called on the main thread for each message sent to mHandler, because that Handler is built
	 * in onCreate on the main thread's looper.
	 */
	public abstract void handleMessage(Message msg);

	protected Controller mController = Controller.getInstance();

	public BaseFragment() {
	}

	/*---------------------------------tools---------------------------*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		YtCore.init(getActivity());
		// mHandler must exist before any subclass code posts to it, so it is created here rather
		// than on first use.
		initHandler();
		shares = getResources().getStringArray(R.array.share);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing queued messages keeps handleMessage from running on a destroyed fragment.
		mHandler.removeCallbacksAndMessages(null);
		YtCore.release(getActivity());
	};

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Fragment's default returns null, so subclasses override this to supply a view.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void initHandler() {
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				BaseFragment.this.handleMessage(msg);
			}
		};
	}

	@Override
	public boolean onBackPressed() {
		// Default answer for BackPressedAvailable; subclasses override it to change back handling.
		return false;
	}

	/****
	 * 显示长时间的ToastMessage
	 * 
	 * @param string
	 */
	public void showToastLong(String string) {
		// Skipped when the fragment has no activity, for example after detach or in a late
		// callback.
		if (getActivity() != null) {
			ToastUtil.showToastLong(getActivity(), string);
		}
	}

	public void showToastLong(int strRId) {
		if (getActivity() != null) {
			ToastUtil.showToastLong(getActivity(), strRId);
		}
	}

	/****
	 * 显示短时间的ToastMessage
	 * 
	 * @param string
	 */
	public void showToastShort(String string) {
		if (getActivity() != null) {
			ToastUtil.showToastShort(getActivity(), string);
		}
	}

	public void showToastShort(int strRId) {
		if (getActivity() != null) {
			ToastUtil.showToastShort(getActivity(), strRId);
		}
	}

	/**
	 * 创建文本消息对象。
	 * 
	 * @return 文本消息对象。
	 */
	private TextObject getTextObj() {
		// Reads shareData, which only showSharaDialog sets, so it depends on that call having
		// happened.
		TextObject textObject = new TextObject();
		textObject.text = shareData.getText();
		return textObject;
	}

	/**
	 * 第三方应用发送请求消息到微博，唤起微博分享界面。
	 * 
	 * @param hasText
	 *            分享的内容是否有文本
	 * @param hasImage
	 *            分享的内容是否有图片
	 * @param hasWebpage
	 *            分享的内容是否有网页
	 * @param hasMusic
	 *            分享的内容是否有音乐
	 * @param hasVideo
	 *            分享的内容是否有视频
	 * @param hasVoice
	 *            分享的内容是否有声音
	 */
	private void sendMultiMessage(boolean hasText, boolean hasImage,
			boolean hasWebpage, boolean hasMusic, boolean hasVideo,
			boolean hasVoice) {

		// 1. 初始化微博的分享消息
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		// With hasText set, the message carries the current share text.
		if (hasText) {
			weiboMessage.textObject = getTextObj();
		}

		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// SHARE_CLIENT hands the request straight to the Weibo client; SHARE_ALL_IN_ONE also
		// passes the app credentials and any saved token.
		if (mShareType == SHARE_CLIENT) {
			// 3. 发送请求消息到微博，唤起微博分享界面
			mWeiboShareAPI.sendRequest(getActivity(), request);
		} else if (mShareType == SHARE_ALL_IN_ONE) {
			AuthInfo authInfo = new AuthInfo(getActivity(),
					"YOUR_WEIBO_APP_KEY",
					"https://api.weibo.com/oauth2/default.html",
					"email,direct_messages_read,direct_messages_write,"
							+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
							+ "follow_app_official_microblog," + "invitation_write");
			Oauth2AccessToken accessToken = AccessTokenKeeper
					.readAccessToken(getActivity().getApplicationContext());
			// An empty string is sent when no token has been saved.
			String token = "";
			if (accessToken != null) {
				token = accessToken.getToken();
			}
			mWeiboShareAPI.sendRequest(getActivity(), request, authInfo, token,
					new WeiboAuthListener() {

						@Override
						public void onWeiboException(WeiboException arg0) {
						}

						@Override
						public void onComplete(Bundle bundle) {
							// A new token from authorisation is saved through AccessTokenKeeper,
							// so later sends read it back with readAccessToken.
							Oauth2AccessToken newToken = Oauth2AccessToken
									.parseAccessToken(bundle);
							AccessTokenKeeper.writeAccessToken(getActivity()
									.getApplicationContext(), newToken);
							// A duration of 0 equals Toast.LENGTH_SHORT.
							Toast.makeText(
									getActivity().getApplicationContext(),
									"onAuthorizeComplete token = "
											+ newToken.getToken(), 0).show();
						}

						@Override
						public void onCancel() {
						}
					});
		}
	}

	/**
	 * 微博认证授权回调类。 1. SSO
	 * 授权时，需要在onActivityResult中调用mSsoHandler。authorizeCallback后回调 2. 非SSO
	 * 授权时，当授权结束后，该回调就会被执行。
	 * 当授权成功后，请保存该access_token、expires_in、uid等信息到SharedPreferences中。
	 */
	class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {

			// 从 Bundle 中解析 Token
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			// Only a valid session is written to storage; otherwise the failure toast is shown,
			// although mAccessToken still holds the parsed token.
			if (mAccessToken.isSessionValid()) {
				// 保存 Token 到 SharedPreferences
				AccessTokenKeeper.writeAccessToken(getActivity(), mAccessToken);
				Toast.makeText(getActivity(),
						R.string.weibosdk_demo_toast_auth_success,
						Toast.LENGTH_SHORT).show();
			} else {
				// 以下几种情况，您会收到 Code：
				// 1. 当您未在平台上注册的应用程序的包名与签名时；
				// 2. 当您注册的应用程序包名与签名不正确时；
				// 3. 当您在平台上注册的包名和签名与您当前测试的应用的包名和签名不匹配时。
				String code = values.getString("code");
				String message = getString(R.string.weibosdk_demo_toast_auth_failed);
				// The returned code is appended only when it is present.
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onCancel() {
			Toast.makeText(getActivity(),
					R.string.weibosdk_demo_toast_auth_canceled,
					Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(getActivity(),
					"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}

	}
}
