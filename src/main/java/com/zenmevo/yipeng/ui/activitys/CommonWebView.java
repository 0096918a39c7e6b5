/*
 * Shows a web page in a WebView with JavaScript turned on; the page's URL, title and share text
 * come from intent extras. onCreate reads the extras and sets up the header from the title, and
 * onResume loads the page the first time it runs. The page can call back into the activity through
 * three bridge names: demo for sharing, title for the header text and renzheng for opening doctor
 * verification. Each bridge hands its work to mHandler. Links to the loaded page's host stay in
 * the view, other hosts open outside it, and the back key walks the page history before it closes
 * the screen.
 */
package com.zenmevo.yipeng.ui.activitys;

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

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.db.Doctor;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.PublishActivity;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/**
 * webview 加载url类
 */
@SuppressLint("SetJavaScriptEnabled")
@ContentView(R.layout.activity_webview)
public class CommonWebView extends BaseActivity {

		private final String TAG = getClass().getSimpleName();
		public static final String WEBVIEW_TITLE = "title";
		public static final String WEBVIEW_URL = "url";
		public static final String WEBVIEW_CONTENT = "Content";
		private Dialog dialog;
		
		@ViewInject(R.id.webview)
		private WebView mWebView;
		private String title;
		private String url;
		private String Content;
		private String WHERE;
		
		private String name;
		private Doctor mDoctor;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			ViewUtils.inject(this);
			Bundle bundle = getIntent().getExtras();
			title = bundle.getString(WEBVIEW_TITLE);
			url = bundle.getString(WEBVIEW_URL);
			Content = bundle.getString(WEBVIEW_CONTENT);		
			// Read under the literal key WHERE; initTitle shows it in the header in place of the
			// title when the title is 资讯.
			WHERE= bundle.getString("WHERE");
			name=bundle.getString("DOCTOR_NAME","");
			initTitle();
			setListener();
		}
		
		@Override
		protected void onResume() {
			super.onResume();
			// Only the first resume loads the page. Later resumes, such as returning from the
			// share dialog or PublishActivity, keep the current page and its history. If
			// initWebView skipped loading, getUrl stays null and each resume tries again.
			if (mWebView.getUrl() == null)
				initWebView();
		}
		
		@Override
		public void handleMessage(Message msg) {
			
		};
		
		/**
		 * Chooses the header text and the right-hand button from exact title matches. 个人主页 gets an
		 * edit button that opens PublishActivity, 医朋日报 gets a share button for this page's title,
		 * content and url, and 医生主页 and 医生评价 hide the button.
		 */
		private void initTitle() {
			if( ! StringUtils.isEmail(title)){
				if(title.equals("资讯")){
					setCenterText(WHERE);
				}else{					
					setCenterText(title);
				}
			}
			if("个人主页".equals(title))
			{
				setRightBtn01Background(R.drawable.edit_seletor_bg);
				setRightBtn01OnClickListener(new View.OnClickListener() {		
					@Override
					public void onClick(View v) {
						ISkipActivityUtil.startIntent(CommonWebView.this, PublishActivity.class);
					}
				});
			}
			if("医生主页".equals(title))
			{
				setRightBtn01Visibility(View.GONE);
			}
			
			if("医朋日报".equals(title))
			{//医朋日报
				setRightBtn01Background(R.drawable.rbxq_fx);
				setRightBtn01OnClickListener(new View.OnClickListener() {		
					@Override
					public void onClick(View v) {	
						MobclickAgent.onEvent(CommonWebView.this,"share_doctor");
						showSharaDialogforwebview(findViewById(R.id.activity_webview),title,Content,url);
					}
				});
			}
			if("医生评价".equals(title))
			{//医生评价
				setRightBtn01Visibility(View.GONE);
			
			}
		}
		/**
		 * 能后退则后退，否则关闭页面
		 */
		private void goBack() {
			if (mWebView.canGoBack())
				mWebView.goBack();
			else
				finish();
		}
		/**
		 * 初始化webview
		 */
		@SuppressLint( { "NewApi", "JavascriptInterface" })
		private void initWebView() {
			// The WebView is configured and loaded only when the url passes this check, so it
			// stays blank otherwise.
			if( ! StringUtils.isEmail(url)){
				WebSettings settings = mWebView.getSettings();
				settings.setJavaScriptEnabled(true);
				settings.setBuiltInZoomControls(true);
				mWebView.requestFocus();
				mWebView.setWebChromeClient(new WebChromeClient()
				{
					@Override
					public boolean onJsAlert(WebView view, String url,
							String message, JsResult result) {
						return super.onJsAlert(view, url, message, result);
					}
				});
				mWebView.setWebViewClient(new WebViewClient() {
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						// 与打开的页面同一主机的链接留在本页，其他站点交给系统打开
						String host = Uri.parse(url).getHost();
						if (host == null || host.equalsIgnoreCase(Uri.parse(CommonWebView.this.url).getHost())) {
							view.loadUrl(url);
						} else {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						}
						// Returning true tells the WebView the app has handled the URL itself, so
						// it does not load it a second time.
						return true;
					}
					@Override
					public void onPageStarted(WebView view, String url,
							Bitmap favicon) {
						super.onPageStarted(view, url, favicon);
						view.getSettings().setJavaScriptEnabled(true);
						// A loading dialog appears on each page start. onPageFinished or
						// onReceivedError dismisses the one held in the dialog field.
						dialog = DialogFactory.lodingDialog(CommonWebView.this,"加载中");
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
						super.onReceivedError(view, errorCode, description, failingUrl);
						DialogFactory.dismissDialog(dialog);
						GKLog.d(TAG, "onReceivedError errorCode=" + errorCode + ", descriprion==" + description);
					}
					@Override
					public void onReceivedSslError(WebView view,
							SslErrorHandler handler, SslError error) {
						super.onReceivedSslError(view, handler, error);
						GKLog.d(TAG, "onReceivedSslError error=" + error);
						// Cancelling means a page with a certificate error is not shown.
						handler.cancel();
					}
				});
				mWebView.loadUrl(url);
				mWebView.addJavascriptInterface(this, "demo");  
				// JavaScript calls demo.clickOnAndroid(title, content, url). Bridge methods run on
				// a WebView thread rather than the UI thread, so the dialog work is posted through
				// mHandler.
				mWebView.addJavascriptInterface(new Object(){  
					 @JavascriptInterface    
				        public void clickOnAndroid(final String title,final String content,final String url) {
				      mHandler.post(new Runnable(){
				              @Override    
				              public void run(){
				            	  // An empty title opens the frame share dialog with argument 1.
				            	  // Any other title shares the values the page passed in. Both
				            	  // paths log the same share_doctor event.
				            	  if(title.equals("")){
				            		  MobclickAgent.onEvent(CommonWebView.this,"share_doctor");
				            		  showSharaDialogfromfram(findViewById(R.id.activity_webview),1);//showshare_dailog
				            	  }else{
				            		  MobclickAgent.onEvent(CommonWebView.this,"share_doctor");
				            		  showSharaDialogforwebview(findViewById(R.id.activity_webview),title,content,url);//showshare_dailog
				            	  	}
				              }
				      });
				    }  
				},"demo");
				// Lets the page set the header text through title.clickOnAndroid(text).
				mWebView.addJavascriptInterface(new Object(){  
					 @JavascriptInterface
					 //动态设置标题
				        public void clickOnAndroid(final String title) {
					 mHandler.post(new Runnable(){
			              @Override    
			              public void run(){
			            	  setCenterText(title);
			            	  GKLog.e(TAG,title+"---");
			              }
						});
				    }  
				},"title");
				// The renzheng bridge ignores its argument. It reads the current doctor from the
				// local database and opens DoctorAttestationActivity with the doctor's id, auth
				// status and auth photo.
				mWebView.addJavascriptInterface(new Object(){  
					 @JavascriptInterface    
				        public void clickOnAndroid(final String title) {
				      mHandler.post(new Runnable(){
				              @Override    
				              public void run(){
				            	mDoctor = DBFactory.findDoctor();
								Bundle bundle =new Bundle();
								bundle.putInt("doctorId", mDoctor.getId());
								// The auth status is stored as a string; a non-numeric value makes
								// parseInt throw inside the posted runnable.
								bundle.putInt("state", Integer.parseInt(mDoctor.getAuthstatus()));
								bundle.putString("authphoto", mDoctor.getAuthphoto());
								ISkipActivityUtil.startIntent(CommonWebView.this, DoctorAttestationActivity.class,bundle);
				              }
				      });
				    }  
				},"renzheng");
			}
		}
		
		private void setListener() {
			// The header's left button closes the screen at once, while the back key goes through
			// goBack and steps back through the page history first.
			setLeftBtnOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		
		
		@Override
		public void onBackPressed() {
			goBack();
		}
		class MyWebChromeClient extends WebChromeClient{

			@Override
			public boolean onJsAlert(WebView view, String url,
					String message, JsResult result) {
				return true;
			}
			
		}
}
