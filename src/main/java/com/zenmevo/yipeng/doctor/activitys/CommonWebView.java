/*
 * Shows a web page whose id, title and url come from the launching intent's extras. The id picks
 * the title bar's right button and what it does: share dialogs for "zixun", "ribao" and "share",
 * or opening PublishActivity for "personage_homePage". The network is checked in onCreate. When
 * offline, a no-network layout with a refresh control replaces the WebView. Otherwise every
 * onResume configures the WebView, loads the url and registers JavaScript bridges named demo,
 * title, specialpatient, renzheng and club. Each bridge posts its work to mHandler so it runs on
 * the UI thread.
 */
package com.zenmevo.yipeng.doctor.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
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
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.message.bean.ShareMessageBody;
import com.zenmevo.yipeng.base.share.DoctorRibaoShareDialogListener;
import com.zenmevo.yipeng.base.share.DoctorZixunShareDialogListener;
import com.zenmevo.yipeng.base.share.ShareDialogListener;
import com.zenmevo.yipeng.base.share.ShareManager;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.util.AndroidUtil;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.me.activity.PublishActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.SpecialistPatientActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

@ContentView(R.layout.activity_common_webview)
@SuppressLint("SetJavaScriptEnabled")
public class CommonWebView extends BaseActivity implements View.OnClickListener
{
	private final String TAG = this.getClass().getSimpleName();
	@ViewInject(R.id.webview)
	private WebView mWebView;

	@ViewInject(R.id.nonet_shuaxin)
	private TextView nonet_shuaxin;
	/**
	 * Sampled in onCreate and again on each refresh click. onResume loads the page only when it is
	 * true.
	 */
	private boolean checkNet;
	@ViewInject(R.id.wap_nonet_ll)
	private LinearLayout wap_nonet_ll;
	/**
	 * mLoadingDialog is created at most once, on the first page start. Later page finishes and
	 * errors dismiss that same object.
	 */
	private Dialog mDialog, mLoadingDialog;
	private Bundle mBundle;
	private String mId, mTitle, mUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Injection must come first, since the views used below are null until it runs.
		ViewUtils.inject(this);
		checkNet = AndroidUtil.isNetworkConnected(this);
		// The intent must carry extras: mBundle is read right away and later given to the share
		// listeners and cloned by the JavaScript share bridge.
		mBundle = this.getIntent().getExtras();
		mId = mBundle.getString("id");
		GKLog.e("查看WEBVIEW数据", mId + "===============================");
		mTitle = mBundle.getString("title");
		mUrl = mBundle.getString("url");
		// Runs after the extras are read because the title bar is chosen from mId and mTitle.
		initTitleBar();
		if (!checkNet)
		{
			wap_nonet_ll.setVisibility(View.VISIBLE);
			mWebView.setVisibility(View.GONE);

			nonet_shuaxin.setOnClickListener(this);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (!checkNet)
		{
			showToastShort(R.string.login_error);
		}
		else
		{
			// Runs on every resume, so the WebView is reconfigured and mUrl is reloaded each time
			// the activity comes back.
			initWebView();
		}
	}

	/**
	 * Returns true for every JavaScript alert, marking it handled without showing a dialog.
	 */
	class MyWebChromeClient extends WebChromeClient
	{
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result)
		{
			return true;
		}
	}

	@Override
	public void initTitleBar()
	{
		super.initTitleBar();
		// The title text and the right button are set only for a non-empty id. An unknown id keeps
		// the base title bar as it is.
		if (!StrUtil.isEmpty(mId))
		{
			setCenterText(mTitle);
			setLeftLayoutOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					CommonWebView.this.finish();
				}
			});
			if (mId.equals("zixun"))
			{
				setRightLayout(R.drawable.titile_share_seletor,
						R.string.yt_share, 14);
			}
			else if (mId.equals("personage_homePage"))
			{
				setRightLayout(R.drawable.edit_seletor_bg, 0, 0);
			}
			else if (mId.equals("doctor_homePage"))
			{
				setRightLayout(0, 0, 0);
			}
			else if (mId.equals("ribao"))
			{
				setRightLayout(R.drawable.titile_share_seletor,
						R.string.yt_share, 14);
			}
			else if (mId.equals("share"))
			{
				setRightLayout(R.drawable.titile_share_seletor,
						R.string.yt_share, 14);
			}
			else if(mId.equals("doctor_evaluation"))
			{
				setRightLayout(0, 0, 0);
			}
		}

		// These comparisons call equals on the literal, so they also work when the intent had no
		// id.
		if ("zixun".equals(mId))
		{
			setRightLayoutOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					ShareManager.showShareDialog(CommonWebView.this,
							R.array.zixun_share,
							new DoctorZixunShareDialogListener(
									CommonWebView.this, mBundle));
				}
			});
		}
		else if ("ribao".equals(mId))
		{
			setRightLayoutOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					ShareManager.showShareDialog(CommonWebView.this,
							R.array.ribao_share,
							new DoctorRibaoShareDialogListener(
									CommonWebView.this, mBundle));
				}
			});
		}
		else if ("share".equals(mId))
		{
			// "share" uses the same share array and listener as "ribao".
			setRightLayoutOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					ShareManager.showShareDialog(CommonWebView.this,
							R.array.ribao_share,
							new DoctorRibaoShareDialogListener(
									CommonWebView.this, mBundle));
				}
			});
		}
		else if ("personage_homePage".equals(mId))
		{
			setRightLayoutOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					ActivitySkipUtil.startIntent(CommonWebView.this,
							PublishActivity.class);
				}
			});
		}
	}

	private void goBack()
	{
		// Back steps through the page history first and closes the activity only when there is
		// nothing left to go back to.
		if (mWebView.canGoBack())
		{
			mWebView.goBack();
		}
		else
		{
			finish();
		}
	}

	@SuppressLint({ "JavascriptInterface", "NewApi" })
	private void initWebView()
	{
		if (!StrUtil.isEmail(mUrl))
		{
			WebSettings webSettings = mWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setBuiltInZoomControls(true);
			mWebView.requestFocus();
			mWebView.setWebChromeClient(new WebChromeClient()
			{
				@Override
				public boolean onJsAlert(WebView view, String url,
						String message, JsResult result)
				{
					// 如果不需要其他对点击交互的响应，可以简单地调用父类对方法,弹出提示
					return super.onJsAlert(view, url, message, result);
				}
			});
			mWebView.setWebViewClient(new WebViewClient()
			{
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url)
				{
					// 与打开的页面同一主机的链接留在本页，其他站点交给系统打开
					String host = Uri.parse(url).getHost();
					if (host == null || host.equalsIgnoreCase(Uri.parse(mUrl).getHost()))
					{
						view.loadUrl(url);
					}
					else
					{
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
					// Returning true stops the WebView from loading on its own, because the branch
					// above has already loaded the link or handed it off.
					return true;
				}

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon)
				{
					super.onPageStarted(view, url, favicon);
					view.getSettings().setJavaScriptEnabled(true);
					if (mLoadingDialog == null)
					{
						mLoadingDialog = DialogFactory.createLoadDialog(
								CommonWebView.this, R.string.loading);
					}
				}

				@Override
				public void onPageFinished(WebView view, String url)
				{
					super.onPageFinished(view, url);
					DialogFactory.dismissDialog(mLoadingDialog);
					view.getSettings().setJavaScriptEnabled(true);
				}

				@Override
				public void onLoadResource(WebView view, String url)
				{
					super.onLoadResource(view, url);
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl)
				{
					super.onReceivedError(view, errorCode, description,
							failingUrl);
					DialogFactory.dismissDialog(mLoadingDialog);
					GKLog.d(TAG, "onReceivedError errorCode=" + errorCode
							+ ", descriprion==" + description);
				}

				@Override
				public void onReceivedSslError(WebView view,
						SslErrorHandler handler, SslError error)
				{
					super.onReceivedSslError(view, handler, error);
					GKLog.d(TAG, "onReceivedSslError error=" + error);
					// Called after super, so a page with a certificate error is aborted rather
					// than shown.
					handler.cancel();
				}
			});
			mWebView.loadUrl(mUrl);
			// Exposes the activity itself to page scripts as window.demo.
			mWebView.addJavascriptInterface(this, "demo"); // html里面调用时window.demo.clickOnAndroid()

			// ============================================
			// html里面调用时demo.clickOnAndroid(title, content, url)来弹出分享
			mWebView.addJavascriptInterface(new Object()
			{
				@JavascriptInterface
				// sdk17版本以上加上注解
				public void clickOnAndroid(final String title,
						final String content, final String url)
				{

					// Bridge methods are called off the UI thread, so the share dialog is shown
					// through mHandler.
					mHandler.post(new Runnable()
					{
						public void run()
						{
							// Works on a clone so the share keys added here do not leak into
							// mBundle, which the title-bar share buttons also use.
							Bundle mBundle2 = (Bundle) mBundle.clone();
							mBundle2.putString("skip_flag", "from_share");
							ShareMessageBody msg = new ShareMessageBody(title,
									null, content, url, getResources()
											.getString(R.string.yipeng));
							// The same message text is stored under both "share_message" and
							// "msg".
							mBundle2.putString("share_message", msg.toString());
							mBundle2.putString("msg", msg.toString());
							if(title.equals(""))
							{
								MobclickAgent.onEvent(CommonWebView.this,
										"share_doctor");
								ShareManager
										.showShareDialog(
												CommonWebView.this,
												R.array.share,
												new ShareDialogListener(
														CommonWebView.this,
														mBundle2));
							}
							else
							{
								MobclickAgent.onEvent(CommonWebView.this,
										"share_doctor");
								ShareManager
										.showShareDialog(
												CommonWebView.this,
												R.array.share,
												new ShareDialogListener(
														CommonWebView.this,
														mBundle2));
	
							}
						}

					});
				}
			}, "demo");
			// ============================================

			// ============================================
			// html里面调用时title.clickOnAndroid("I")来设置标题
			mWebView.addJavascriptInterface(new Object()
			{
				@JavascriptInterface
				// sdk17版本以上加上注解
				public void clickOnAndroid(final String title)
				{

					mHandler.post(new Runnable()
					{
						public void run()
						{
							CommonWebView.this.setCenterText(title);
							GKLog.e(TAG, title + "---");
						}

					});
				}
			}, "title");
			// ============================================
			// ============================================
			// html里面调用时specialpatient.clickOnAndroid("I")来打开专科患者页面
			mWebView.addJavascriptInterface(new Object()
			{
				@JavascriptInterface
				// sdk17版本以上加上注解
				public void clickOnAndroid(final String title)
				{
					mHandler.post(new Runnable()
					{
						public void run()
						{
							ActivitySkipUtil.startIntent(CommonWebView.this,
									SpecialistPatientActivity.class);
						}
					});
				}
			}, "specialpatient");
			// ============================================

			// ============================================
			// html里面调用时renzheng.clickOnAndroid("I")来打开医生认证页面
			mWebView.addJavascriptInterface(new Object()
			{
				@JavascriptInterface
				// sdk17版本以上加上注解
				public void clickOnAndroid(final String title)
				{

					mHandler.post(new Runnable()
					{
						public void run()
						{
							Bundle bundle = new Bundle();
							// Needs a logged-in doctor whose id and authstatus hold integer text;
							// otherwise parseInt throws NumberFormatException.
							bundle.putInt("id", Integer.parseInt(LoginDoctorModel.getInstance().get("id").toString()));
							bundle.putInt("state", Integer.parseInt(LoginDoctorModel.getInstance().get("authstatus").toString()));
							bundle.putString("authphoto", LoginDoctorModel.getInstance().get("authphoto").toString());
							ActivitySkipUtil.startIntent(CommonWebView.this,
									DoctorAuthActivity.class, bundle);

						}

					});
				}
			}, "renzheng");
			// ============================================

			// ============================================
			// html里面调用时club.clickOnAndroid("I")来打开俱乐部列表
			mWebView.addJavascriptInterface(new Object()
			{
				@JavascriptInterface
				// sdk17版本以上加上注解
				public void clickOnAndroid(final String title)
				{

					mHandler.post(new Runnable()
					{
						public void run()
						{
							ActivitySkipUtil.startIntent(CommonWebView.this,
									ClubListActivity.class);

						}

					});
				}
			}, "club");
			// ============================================

		}
	}

	@Override
	public void onBackPressed()
	{
		goBack();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.nonet_shuaxin:
			// Refresh re-reads the network state and swaps the two layouts. The page loads only
			// when the device is back online.
			checkNet = AndroidUtil.isNetworkConnected(CommonWebView.this);
			if (!checkNet)
			{
				wap_nonet_ll.setVisibility(View.VISIBLE);
				mWebView.setVisibility(View.GONE);
				showToastShort(R.string.login_error);
			}
			else
			{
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
