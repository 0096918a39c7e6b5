/*
 * Shows a web page named in the intent extras inside an in-app WebView. onCreate reads the extras
 * and checks the network, showing a no-network panel with a refresh button when offline. The page
 * loads on the first resume, or after a successful refresh. initWebView enables JavaScript, keeps
 * same-host links in the view, sends other hosts to an external handler and shows a loading dialog
 * per page. It also registers JavaScript bridges for sharing, retitling the screen and opening the
 * authentication screen, and Back walks the page history before leaving.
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
import android.view.View.OnClickListener;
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
import com.zenmevo.yipeng.doctor.activitys.DoctorAttestationActivity;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;
import com.umeng.analytics.MobclickAgent;

/**
 * 自定义的浏览器
 */
@SuppressLint("SetJavaScriptEnabled")
public class YiPeiCommonWebView extends BaseActivity implements OnClickListener {
	public static final String WEBVIEW_URL = "url";
	public static final String WEBVIEW_TITLE = "title";
	public static final String WEBVIEW_CONTENT = "Content";
	private WebView mWebView;
	/**
	 * Launch extras kept for later use as the base of each share bundle.
	 */
	private Bundle mBundle;
	private String url;
	private String title;
	private String name;
	private String content;
	private Dialog dialog;
	/**
	 * Connectivity result from onCreate, refreshed only by the no-network refresh button.
	 */
	private boolean checkNet;
	private LinearLayout wap_nonet_ll;
	private TextView nonet_shuaxin;
	private String mFrom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_webview);
		// 初始化数据
		mBundle = getIntent().getExtras();
		checkNet = AndroidUtil.isNetworkConnected(this);
		initView();
		initData();
		initTitle();
		// Offline: hide the WebView and show the panel; only then does the refresh button get a
		// listener.
		if (!checkNet) {
			wap_nonet_ll.setVisibility(View.VISIBLE);
			mWebView.setVisibility(View.GONE);
			nonet_shuaxin.setOnClickListener(this);
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		title = bundle.getString(WEBVIEW_TITLE);
		url = bundle.getString(WEBVIEW_URL);
		content = bundle.getString(WEBVIEW_CONTENT);
		mFrom = bundle.getString("WHERE");
		// Falls back to "" when DOCTOR_NAME is absent; the other extras stay null if missing.
		name = bundle.getString("DOCTOR_NAME", "");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!checkNet) {
			showToastShort(R.string.login_error);
		} else if (mWebView.getUrl() == null) {
			initWebView();
		}
	}

	/**
	 * 初始化WebView
	 */
	@SuppressLint("JavascriptInterface")
	private void initWebView() {
		// Setup and loading happen only when url fails StrUtil.isEmail; otherwise the view stays
		// empty.
		if (!StrUtil.isEmail(url)) {
			WebSettings mWebSettings = mWebView.getSettings();
			mWebSettings.setJavaScriptEnabled(true);
			// 显示缩放按钮
			mWebSettings.setBuiltInZoomControls(true);
			mWebView.requestFocus();
			mWebView.setWebChromeClient(new WebChromeClient() {
				@Override
				public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

					return super.onJsAlert(view, url, message, result);
				}
			});
			mWebView.setWebViewClient(new WebViewClient() {

				@Override
				// 与打开的页面同一主机的链接还是用原来的窗口打开，其他站点交给系统浏览器。
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					String host = Uri.parse(url).getHost();
					if (host == null || host.equalsIgnoreCase(Uri.parse(YiPeiCommonWebView.this.url).getHost())) {
						view.loadUrl(url);
					} else {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
					// Always true: every link is handled by the code above, never by WebView's
					// default loading.
					return true;
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					view.getSettings().setJavaScriptEnabled(true); // 支持js脚本
					// Dismisses any dialog still open from an earlier page before creating a new
					// one, so back-to-back page starts don't stack dialogs.
					if (dialog != null) {
						DialogFactory.dismissDialog(dialog);
					}
					dialog = DialogFactory.lodingDialog(YiPeiCommonWebView.this, "加载中");
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					DialogFactory.dismissDialog(dialog); // 隐藏自定义的提示框
					view.getSettings().setJavaScriptEnabled(true); // 支持js脚本
				}

				@Override
				public void onLoadResource(WebView view, String url) {
					super.onLoadResource(view, url);
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description,
						String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
					// A failed load also clears the loading dialog.
					DialogFactory.dismissDialog(dialog); // 隐藏自定义的提示框
				}

				@Override
				public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
					super.onReceivedSslError(view, handler, error);
					// Any SSL error cancels the load.
					handler.cancel();
				}
			}); // 同一主机的链接不使用系统浏览器
			mWebView.loadUrl(url); // 加载页面
			mWebView.addJavascriptInterface(this, "demo");
			// Bridge methods run on a background thread, not the UI thread, so each one posts its
			// work through mHandler before touching views or starting screens.
			mWebView.addJavascriptInterface(new Object() { // 分享
						@JavascriptInterface
						public void clickOnAndroid(final String title, final String content,
								final String url) {
							mHandler.post(new Runnable() {
								
								@Override
								public void run() {
									// Bundle.clone is a shallow copy, so the keys added for this
									// share don't change mBundle.
									Bundle shareBundle = (Bundle) mBundle.clone();
									shareBundle.putString("skip_flag", "from_share");
									ShareMessageBody shareBody = new ShareMessageBody(title, null,
											content, url, getResources().getString(R.string.yipeng));
									shareBundle.putString("share_message", shareBody.toString());
									shareBundle.putString("msg", shareBody.toString());

									if (title.equals("")) {
										MobclickAgent.onEvent(YiPeiCommonWebView.this, "share_doctor");
										ShareManager.showShareDialog(YiPeiCommonWebView.this,
												R.array.share, new ShareDialogListener(
														YiPeiCommonWebView.this, shareBundle));

									} else {
										MobclickAgent.onEvent(YiPeiCommonWebView.this, "share_doctor");
										ShareManager.showShareDialog(YiPeiCommonWebView.this,
												R.array.share, new ShareDialogListener(
														YiPeiCommonWebView.this, shareBundle));
									}
								}
							});
						}
					}, "demo");
			mWebView.addJavascriptInterface(new Object() { // 修改标题
						@JavascriptInterface
						public void clickOnAndroid(final String title) {
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									setCenterText(title);
								}
							});
						}
					}, "title");
			mWebView.addJavascriptInterface(new Object() { // 跳转认证
				@JavascriptInterface
				public void clickOnAndroid(final String title) {
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							// Builds the authentication screen's extras from the logged-in nurse
							// record.
							LoginNurseDB nurse = LoginNurseModel.getInstance().getLoginNurse();
							Bundle bundle = new Bundle();
							bundle.putInt("doctorId", nurse.getId());
							// Auth status is stored as text; a non-numeric value throws
							// NumberFormatException here.
							bundle.putInt("state", Integer.parseInt(nurse.getAuthstatus()));
							bundle.putString("authphoto", nurse.getAuthphoto());
							ActivitySkipUtil.startIntent(YiPeiCommonWebView.this,
									DoctorAttestationActivity.class, bundle);
						}
					});
				}
			}, "renzheng");
		}
	}

	class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

			return true;
		}

	}

	@Override
	public void onBackPressed() {
		// Moves back one page in the WebView history if possible; otherwise the activity closes
		// normally.
		if (mWebView.canGoBack()) {
			goBack();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 设置标题
	 */
	private void initTitle() {
		setCenterText(title);
		setLeftLayoutOnClickListener(new OnClickListener() { // 返回按钮
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		mWebView = (WebView) findViewById(R.id.webview);
		wap_nonet_ll = (LinearLayout) findViewById(R.id.wap_nonet_ll);
		nonet_shuaxin = (TextView) findViewById(R.id.nonet_shuaxin);
	}

	private void goBack() {
		// Repeats the history check so goBack can also be called where history may be empty; in
		// that case it finishes.
		if (mWebView.canGoBack())
			mWebView.goBack(); // 返回
		else {
			finish();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nonet_shuaxin:
			// Rechecks the network on each refresh tap.
			checkNet = AndroidUtil.isNetworkConnected(this);
			if (!checkNet) {
				wap_nonet_ll.setVisibility(View.VISIBLE);
				mWebView.setVisibility(View.GONE);
				showToastShort(R.string.login_error);
			} else {
				wap_nonet_ll.setVisibility(View.GONE);
				mWebView.setVisibility(View.VISIBLE);
				// Back online: shows the WebView and reruns initWebView, which sets up the clients
				// again, loads url and registers the bridges again.
				initWebView();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void handleMessage(Message msg) {

	}
}
