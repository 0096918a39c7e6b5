/*
 * Displays a web page inside a WebView, using the title and address passed in the launching
 * intent's extras. If the network is down, a retry panel replaces the WebView until a refresh tap
 * finds a connection. The first onResume with a connection, or a successful refresh, sets up the
 * WebView and loads the page. Links to the page's own host open in place and links to other hosts
 * go to the system, while the back key walks the WebView history before closing. The page can call
 * named JavaScript bridges to share content, set the title bar text or open the doctor
 * authentication screen.
 */
package com.zenmevo.yipeng.nurse.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.dao.LoginNurseDB;
import com.zenmevo.yipeng.base.message.bean.ShareMessageBody;
import com.zenmevo.yipeng.base.share.ShareDialogListener;
import com.zenmevo.yipeng.base.share.ShareManager;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.util.AndroidUtil;
import com.zenmevo.yipeng.doctor.activitys.DoctorAuthActivity;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;
import com.umeng.analytics.MobclickAgent;

/**
 * 通用的网页访问页面
 */
@SuppressLint("SetJavaScriptEnabled")
public class CommonWebActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Keys of the extras initData reads from the launching intent; callers put the page title,
	 * address and content under them.
	 */
	public static final String WEBVIEW_CONTENT = "Content";
	public static final String WEBVIEW_TITLE = "title";
	public static final String WEBVIEW_URL = "url";

	private WebView mWebView;
	private LinearLayout wap_nonet_ll;
	private TextView nonet_shuaxin;

	private String title;
	private String url;
	private String content;
	/**
	 * Network state, sampled in onCreate and again on each refresh tap; onResume reads it to
	 * decide whether to load.
	 */
	private boolean checkNet;
	/**
	 * Loading dialog for the page now loading; onPageStarted replaces it, and onPageFinished or
	 * onReceivedError dismiss it.
	 */
	private Dialog dialog;
	/**
	 * Launch extras, kept as the base that share bundles are cloned from.
	 */
	private Bundle mBundle;
	/**
	 * Read from the "WHERE" and "DOCTOR_NAME" extras; name falls back to an empty string when its
	 * key is absent.
	 */
	private String mFrom;
	private String name;

	@Override
	public void handleMessage(Message msg) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_webview);
		// initData dereferences the extras without a null check, so the activity must be started
		// with extras.
		mBundle = getIntent().getExtras();
		checkNet = AndroidUtil.isNetworkConnected(this);
		// Views are looked up before the network check below uses them, and initData fills title
		// before initTitleBar shows it.
		initView();
		initData();
		initTitleBar();

		/**
		 * 无网络情况下,处理
		 */
		if (!checkNet) {
			// The refresh button gets its listener only in this branch, so it responds only when
			// the screen opened offline.
			wap_nonet_ll.setVisibility(View.VISIBLE);
			mWebView.setVisibility(View.GONE);
			nonet_shuaxin.setOnClickListener(this);
		}
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		title = bundle.getString(WEBVIEW_TITLE);
		url = bundle.getString(WEBVIEW_URL);
		content = bundle.getString(WEBVIEW_CONTENT);
		mFrom = bundle.getString("WHERE");
		name = bundle.getString("DOCTOR_NAME","");
	}

	@Override
	protected void onResume() {
		super.onResume();
		/**
		 * 有网络的情况下,加载url 没有网络的情况下,不加载url
		 */
		if (!checkNet) {
			showToastShort(R.string.login_error);
		} else if (mWebView.getUrl() == null) {
			initWebView();
		}

	}

	@SuppressLint("JavascriptInterface")
	private void initWebView() {

		// Setup and loading happen only when StrUtil.isEmail rejects the address; otherwise the
		// WebView stays empty.
		if (!StrUtil.isEmail(url)) {
			WebSettings settings = mWebView.getSettings();

			settings.setJavaScriptEnabled(true);
			settings.setBuiltInZoomControls(true);// 设置显示缩放按钮
			mWebView.requestFocus();
			// 设置WebChromeClient类
			mWebView.setWebChromeClient(new WebChromeClient() {
				@Override
				public boolean onJsAlert(WebView view, String url,
						String message, final JsResult result) {
					return super.onJsAlert(view, url, message, result);
				}
			});
			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// 与打开的页面同一主机的链接留在本页，其他站点交给系统打开
					String host = Uri.parse(url).getHost();
					// The link's host is compared case-insensitively with the host of the launch
					// address; a link with no host stays in the view, and if the launch address
					// has no host every hosted link goes outside.
					if (host == null || host.equalsIgnoreCase(Uri.parse(CommonWebActivity.this.url).getHost())) {
						view.loadUrl(url);
					} else {
						// startActivity throws ActivityNotFoundException if no installed app
						// handles the link's scheme.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
					// Returning true means the WebView does no loading of its own; the same-host
					// case is loaded explicitly above.
					return true;
				}

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					view.getSettings().setJavaScriptEnabled(true);
					// The previous dialog is closed first so that redirects, which start a new
					// page, do not stack loading dialogs.
					if (dialog != null) {
						DialogFactory.dismissDialog(dialog);
					}
					dialog = DialogFactory.createLoadDialog(
							CommonWebActivity.this, "加载中");

				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					DialogFactory.dismissDialog(dialog);
					view.getSettings().setJavaScriptEnabled(true);

				}

				@Override
				public void onLoadResource(WebView view, String url) {
					super.onLoadResource(view, url);
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description,
							failingUrl);
					// Without this the loading dialog would stay up after a failed load, because
					// onPageFinished is not relied on here.
					DialogFactory.dismissDialog(dialog);
				}

				// 以下方法用来处理https错误的
				@Override
				public void onReceivedSslError(WebView view,
						SslErrorHandler handler, SslError error) {
					// 证书有误时取消加载
					super.onReceivedSslError(view, handler, error);
				}
			});

			mWebView.loadUrl(url);

			mWebView.addJavascriptInterface(this, "demo");// 这边给网页制造出接口

			// Page scripts call clickOnAndroid(title, content, url) on "demo"; bridge calls arrive
			// on a WebView background thread, so the work is posted through mHandler.
			mWebView.addJavascriptInterface(new Object() {// 定义新的函数
						@JavascriptInterface
						public void clickOnAndroid(final String title,
								final String content, final String url) {

							CommonWebActivity.this.mHandler.post(new Runnable() {
								public void run() {
									// The launch extras are cloned so that the share keys added
									// below never change mBundle itself.
									Bundle bundle = (Bundle) mBundle.clone();
									bundle.putString("skip_flag", "from_share");
									// The share body combines the page's title, content and
									// address with the app name string, and its text form is
									// stored under both "share_message" and "msg".
									ShareMessageBody messageBody = new ShareMessageBody(
											title, null, content, url,
											getResources().getString(
													R.string.yipeng));
									bundle.putString("share_message",
											messageBody.toString());
									bundle.putString("msg",
											messageBody.toString());
									// Empty and non-empty titles take the same path: a
									// share_doctor analytics event, then the share dialog over the
									// R.array.share choices with a listener holding the prepared
									// bundle.
									if (title.equals("")) {

										MobclickAgent.onEvent(
												CommonWebActivity.this,
												"share_doctor");// 页面分享推广
										ShareManager.showShareDialog(
												CommonWebActivity.this,
												R.array.share,
												new ShareDialogListener(
														CommonWebActivity.this,
														bundle));
									} else {
										MobclickAgent.onEvent(
												CommonWebActivity.this,
												"share_doctor");// 页面分享推广
										ShareManager.showShareDialog(
												CommonWebActivity.this,
												R.array.share,
												new ShareDialogListener(
														CommonWebActivity.this,
														bundle));
									}
								}
							});
						}
					}, "demo");
			// Lets the page replace the title bar text.
			mWebView.addJavascriptInterface(new Object() {// 定义新的函数
						@JavascriptInterface
						public void clickOnAndroid(final String title) {

							CommonWebActivity.this.mHandler.post(new Runnable() {
								public void run() {
									setCenterText(title);

								}
							});
						}
					}, "title");
			// 跳转到认证
			mWebView.addJavascriptInterface(new Object() {// 定义新的函数
						// The argument is ignored; the bridge opens DoctorAuthActivity with the
						// logged-in user's id, authentication status and photo.
						@JavascriptInterface
						public void clickOnAndroid(final String title) {

							CommonWebActivity.this.mHandler.post(new Runnable() {
								public void run() {
									LoginNurseDB loginNurseDB = LoginNurseModel
											.getInstance().getLoginNurse();
									Bundle bundle = new Bundle();
									bundle.putInt("doctorId",
											loginNurseDB.getId());
									// The stored authentication status must be a numeric string,
									// or parseInt throws NumberFormatException.
									bundle.putInt("state", Integer
											.parseInt(loginNurseDB
													.getAuthstatus()));
									bundle.putString("authphoto",
											loginNurseDB.getAuthphoto());
									ActivitySkipUtil.startIntent(
											CommonWebActivity.this,
											DoctorAuthActivity.class, bundle);
								}
							});
						}
					}, "renzheng");

		}
	}

	/**
	 * Returning true without confirming or cancelling the result means the WebView shows no alert
	 * dialog.
	 */
	class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			return true;
		}
	}

	@Override
	public void onBackPressed() {
		// Back first steps through the page history and leaves the activity only when there is
		// none.
		if (mWebView.canGoBack()) {
			goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();

		// Shows the title extra; this is null if the extra was absent.
		this.setCenterText(title);

		this.setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		mWebView = (WebView) findViewById(R.id.webview);
		wap_nonet_ll = (LinearLayout) findViewById(R.id.wap_nonet_ll);
		nonet_shuaxin = (TextView) findViewById(R.id.nonet_shuaxin);
	}

	private void goBack() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();// 返回上一个页面
		} else {
			finish();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/**
		 * 点击刷新按钮时候,再次判断网络情况,
		 * 网络不可用提示
		 * 可用,加载url
		 */
		case R.id.nonet_shuaxin:
			// The network is checked again; on success the panel is hidden and initWebView runs
			// directly, installing the clients and loading the address.
			checkNet = AndroidUtil.isNetworkConnected(this);
			if (!checkNet) {
				wap_nonet_ll.setVisibility(View.VISIBLE);
				mWebView.setVisibility(View.GONE);
				showToastShort(R.string.login_error);
			} else {
				wap_nonet_ll.setVisibility(View.GONE);
				mWebView.setVisibility(View.VISIBLE);
				initWebView();

			}
			break;

		default:
			break;
		}
	}

}
