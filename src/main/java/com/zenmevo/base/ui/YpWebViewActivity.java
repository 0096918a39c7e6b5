/*
 * Extends the shared web page screen with app-specific behaviour: a title-bar action chosen by
 * shareType, a cookie header carrying the login token, and six JavaScript bridge objects. These
 * bridges let the loaded page show toasts, set the title, share, or open native doctor screens.
 * Every bridge callback that touches the UI posts a Runnable to the inherited handler instead of
 * working on the thread the WebView calls it on. Share actions copy the inherited bundle before
 * passing it to YpShareUtil.
 */
package com.zenmevo.base.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.abase.widget.WebViewActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.SPModel;
import com.zenmevo.yipeng.doctor.activitys.ClubListActivity;
import com.zenmevo.yipeng.doctor.activitys.DoctorAuthActivity;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.me.activity.PublishActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.SpecialistPatientActivity;
import com.zenmevo.yipeng.doctor.util.YpShareUtil;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_webview)
@SuppressLint("SetJavaScriptEnabled")
public class YpWebViewActivity extends WebViewActivity {
	/**
	 * Uses the runtime class's simple name as the log tag.
	 */
	private final String TAG = getClass().getSimpleName();
	/**
	 * A public constant, so callers that open this screen can set the share type that adds the
	 * edit button.
	 */
	public static final int SHARE_TYPE_PERSONAGE_HOME_PAGE = 10;
	private GkJsInterface gkJsInterface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initStatusAndTitleView(int initStatusVisibility, int initTitleVisibility) {
		super.initStatusAndTitleView(initStatusVisibility, initTitleVisibility);
		// A shareType of 1 adds a share button, SHARE_TYPE_PERSONAGE_HOME_PAGE adds an edit
		// button, and any other value adds no right-hand action.
		if (shareType == 1) {
			setRightLayout00Text(R.string.share);
			setRightLayout00OnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cloning gives the share builder its own Bundle, so that entries it adds do
					// not land in the activity's bundle.
					Bundle bundle = (Bundle) YpWebViewActivity.this.bundle.clone();
					// This title-bar share enables the patient, doctor, QQ, QQ Zone, WeChat,
					// WeChat Moments and copy-link targets.
					new YpShareUtil.YpBuilder().setPatient(true).setDoctor(true).setActivity(YpWebViewActivity.this).setBundle(bundle).setQq(true)
							.setQqZone(true).setWx(true).setWxCircle(true).setCopyUrl(true).build();
				}
			});
		}
		// 个人主页编辑按钮
		else if (shareType == SHARE_TYPE_PERSONAGE_HOME_PAGE) {
			// Shows the edit icon with no text resource.
			setRightLayout00(R.drawable.edit_seletor_bg, 0);
			setRightLayout00OnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ActivitySkipUtil.startIntent(YpWebViewActivity.this, PublishActivity.class);
				}
			});
		}
	}

	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		String loginToken = SPModel.getInstance().getLoginToken();
		// The stored login token is sent as-is as the cookie header value, so each page request
		// carries the user's session.
		headers.put("cookie", loginToken);
		return headers;
	}

	@Override
	public WebChromeClient getWebChromeClient() {
		// Both overridden callbacks only call super, so alerts and titles get the default
		// WebChromeClient handling.
		return new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		};
	}

	@Override
	@SuppressLint({"NewApi", "JavascriptInterface"})
	public void initWebViewJs() {
		// Each object is registered under the name the page script uses to reach it: android,
		// demo, title, renzheng, specialpatient and club.
		gkJsInterface = new GkJsInterface(this, handler);// android
		webView.addJavascriptInterface(gkJsInterface, "android");
		// 分享
		webView.addJavascriptInterface(new DemoInterface(), "demo");
		// 显示标题
		webView.addJavascriptInterface(new TitleInterface(), "title");
		// 认证
		webView.addJavascriptInterface(new AuthInterface(), "renzheng");
		// 添加专科病人
		webView.addJavascriptInterface(new SpecialPatientInterface(), "specialpatient");
		// 俱乐部
		webView.addJavascriptInterface(new ClubInterface(), "club");
	}

	/**
	 * Holds the activity and handler it is given so that its callbacks can show toasts on the
	 * handler's thread.
	 */
	public class GkJsInterface {
		private Activity activity;
		private Handler handler;

		public GkJsInterface(Activity activity, Handler handler) {
			this.activity = activity;
			this.handler = handler;
		}

		@JavascriptInterface
		public void demo1(final String param) {
			// The toast is posted because WebView calls @JavascriptInterface methods on its own
			// background thread, not on the UI thread.
			handler.post(new Runnable() {
				@Override
				public void run() {
					ToastUtil.showToastShort(activity, param);
				}
			});
		}

		@JavascriptInterface
		public String demo2() {
			// Returns a value straight back to the calling script; nothing is posted because no UI
			// is touched.
			return "demo2";
		}

	}

	public class ClubInterface {
		@JavascriptInterface
		public void clickOnAndroid(String title) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					ActivitySkipUtil.startIntent(YpWebViewActivity.this, ClubListActivity.class);
				}
			});
		}
	}

	public class SpecialPatientInterface {
		@JavascriptInterface
		public void clickOnAndroid(String title) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					ActivitySkipUtil.startIntent(YpWebViewActivity.this, SpecialistPatientActivity.class);
				}
			});
		}
	}

	public class AuthInterface {
		@JavascriptInterface
		public void clickOnAndroid(String title) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Bundle bundle = new Bundle();
					// The dId and authstatus values must be decimal integer strings, or
					// Integer.parseInt throws NumberFormatException inside the posted Runnable.
					bundle.putInt("id", Integer.parseInt(LoginDoctorModel.getInstance().get("dId").toString()));
					bundle.putInt("state", Integer.parseInt(LoginDoctorModel.getInstance().get("authstatus").toString()));
					bundle.putString("authphoto", LoginDoctorModel.getInstance().get("authphoto").toString());
					ActivitySkipUtil.startIntent(YpWebViewActivity.this, DoctorAuthActivity.class, bundle);
				}
			});
		}
	}

	public class TitleInterface {
		@JavascriptInterface
		public void clickOnAndroid(final String title) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Lets the page replace the title-bar text with its own title string.
					setCenterText(title);
					GKLog.e(TAG, title + "---");
				}
			});
		}
	}

	public class DemoInterface {
		@JavascriptInterface
		public void clickOnAndroid(final String title, String content, final String url) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Like the title-bar share, it works on a clone of the inherited bundle.
					Bundle bundle = (Bundle) YpWebViewActivity.this.bundle.clone();
					YpShareUtil.YpBuilder builder = new YpShareUtil.YpBuilder();
					builder.setActivity(YpWebViewActivity.this);
					builder.setBundle(bundle);
					// Unlike the title-bar share, this turns off the patient and doctor targets
					// and adds email and short-message targets.
					builder.setPatient(false);
					builder.setDoctor(false);
					builder.setWxCircle(true);
					builder.setWx(true);
					builder.setQq(true);
					builder.setEmail(true);
					builder.setShortMsg(true);
					builder.build();
				}
			});
		}
	}
}
