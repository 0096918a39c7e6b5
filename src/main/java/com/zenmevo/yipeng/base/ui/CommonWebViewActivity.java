/*
 * Shows a web page whose url, title and id come from the launching intent's extras, and lets
 * scripts in that page open native screens. onCreate reads the extras and the network state and
 * builds the title bar. An id of "share" adds a share button there, and "personage_homePage" adds
 * an edit button. When the network was up and nothing has loaded yet, onResume calls initWebView.
 * That method configures the WebView, keeps same-host links inside it, loads the url and registers
 * JavaScript bridge objects that post their work onto mHandler. With no network, a placeholder
 * replaces the WebView, and its refresh button re-checks the connection and retries initWebView.
 */
package com.zenmevo.yipeng.base.ui;
import com.zenmevo.abase.app.BaseActivity;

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
import com.zenmevo.yipeng.base.share.SharePopupMenu;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.util.AndroidUtil;
import com.zenmevo.yipeng.doctor.activitys.ClubListActivity;
import com.zenmevo.yipeng.doctor.activitys.DoctorAuthActivity;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.me.activity.PublishActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.SpecialistPatientActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@SuppressLint("SetJavaScriptEnabled")
@ContentView(R.layout.activity_common_webview)
public class CommonWebViewActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = this.getClass().getSimpleName();
    @ViewInject(R.id.webview)
    private WebView mWebView = null;
    private Dialog mLoadingDialog;
    private Bundle mBundle;
    private String mId;
    private String mUrl;
    private String mTitle;
    @ViewInject(R.id.wap_nonet_ll)
    private LinearLayout wap_nonet_ll;
    @ViewInject(R.id.nonet_shuaxin)
    private TextView nonet_shuaxin;
    /**
     * Network state sampled in onCreate and sampled again only by the refresh button; onResume
     * relies on it to choose between a toast and loading the page.
     */
    private boolean checkNet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        checkNet = AndroidUtil.isNetworkConnected(this);

        // A launch with no extras leaves mBundle null and the next line fails; a missing key just
        // leaves mId, mTitle or mUrl null.
        mBundle = getIntent().getExtras();
        mId = mBundle.getString("id");
        mTitle = mBundle.getString("title");
        mUrl = mBundle.getString("url");

        initTitleBar();
        // On an offline start the no-network layout covers the WebView, and its refresh button
        // becomes the way to load the page without reopening the screen.
        if (!checkNet) {
            wap_nonet_ll.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            nonet_shuaxin.setOnClickListener(this);
        }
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

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setLeftLayoutOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonWebViewActivity.this.finish();
            }
        });
        setCenterText(mTitle);

        // Only these two ids add a right-hand action; an empty, null or other id leaves just the
        // back button and the title.
        if (!StrUtil.isEmpty(mId)) {
            if (mId.equals("share")) {
                setRightLayout00(R.drawable.titile_share_seletor, R.string.yt_share);
                setRightLayoutOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The popup gets a clone, so entries it puts or removes do not change
                        // mBundle, which the JavaScript share bridge clones again later.
                        Bundle mBundle_share = (Bundle) mBundle.clone();
                        new SharePopupMenu(CommonWebViewActivity.this, mBundle_share, true, true, true, true,
                                true, false,
                                false);
                    }
                });
            } else if (mId.equals("personage_homePage")) {
                setRightLayout(R.drawable.edit_seletor_bg, 0, 0);
                setRightLayoutOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ActivitySkipUtil.startIntent(CommonWebViewActivity.this, PublishActivity.class);
                    }
                });
            }

        }
    }

    /**
     * Back walks the WebView history first, so the activity closes only once the first loaded page
     * is showing.
     */
    private void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack(); // 返回前一个页面
        } else {
            finish();
        }
    }

    @SuppressLint({
        "NewApi", "JavascriptInterface"
    })
    private void initWebView() {
        // The WebView is set up and loaded only when StrUtil.isEmail(mUrl) returns false.
        if (!StrUtil.isEmail(mUrl)) {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true); // 支持js
            webSettings.setBuiltInZoomControls(true); // 显示放大缩小 controler
            mWebView.requestFocus();

            // This chrome client simply defers to the default alert handling.
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }
            });
            mWebView.setWebViewClient(new WebViewClient() {

                // 网页加载：与打开的页面同一主机的链接留在本页，其他站点交给系统打开
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    String host = Uri.parse(url).getHost();
                    if (host == null || host.equalsIgnoreCase(Uri.parse(mUrl).getHost())) {
                        view.loadUrl(url);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    view.getSettings().setJavaScriptEnabled(true); // 支持js
                    // The loading dialog is created at most once per activity; onPageFinished and
                    // onReceivedError dismiss it through DialogFactory, and later page starts keep
                    // the existing reference.
                    if (mLoadingDialog == null) {
                        mLoadingDialog = DialogFactory.createLoadDialog(CommonWebViewActivity.this,
                                R.string.loading); // 打开窗口的时候显示进度条
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    DialogFactory.dismissDialog(mLoadingDialog);
                    view.getSettings().setJavaScriptEnabled(true); // 支持js
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                }

                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    DialogFactory.dismissDialog(mLoadingDialog);
                    GKLog.d(TAG, "onReceivedError errorCode=" + errorCode + ", descriprion==" + description);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                    GKLog.d(TAG, "onReceivedSslError error=" + error);
                    handler.cancel(); // 证书无效时不加载
                }
            });

            mWebView.loadUrl(mUrl); // 加载url链接

            // Bridge objects are exposed to page scripts under the given names. WebView calls each
            // clickOnAndroid on its own background thread, so every body is posted to mHandler to
            // touch views and start activities on the UI thread.
            mWebView.addJavascriptInterface(this, "demo");

            // 分享
            mWebView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void clickOnAndroid(String title, String content, String srclink) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Bundle mBundle_share = (Bundle) mBundle.clone();
                            new SharePopupMenu(CommonWebViewActivity.this, mBundle_share, true, true, true, true,
                                    true, false,
                                    false);

                        }
                    });
                }
            }, "demo");

            // 修改title
            mWebView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void clickOnAndroid(final String title) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A title supplied by the page replaces the one taken from the intent
                            // extras.
                            setCenterText(title);
                            GKLog.e(TAG, title + "---");
                        }
                    });
                }
            }, "title");

            // 去认证
            mWebView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void clickOnAndroid(final String title) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The logged-in doctor model must hold id, authstatus and authphoto,
                            // the first two as decimal integers, or the posted task throws while
                            // converting them; they reach DoctorAuthActivity as id, state and
                            // authphoto.
                            Bundle mData = new Bundle();
                            mData.putInt("id",
                                    Integer.parseInt(LoginDoctorModel.getInstance().get("id").toString()));
                            mData.putInt("state",
                                    Integer.parseInt(LoginDoctorModel.getInstance()
                                            .get("authstatus").toString()));
                            mData.putString("authphoto", LoginDoctorModel.getInstance().get("authphoto").toString());

                            ActivitySkipUtil.startIntent(CommonWebViewActivity.this,
                                    DoctorAuthActivity.class, mData);
                        }
                    });
                }
            }, "renzheng");

            // 进入 特需患者列表
            mWebView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void clickOnAndroid(final String title) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The title argument is unused; the call only opens the specialist
                            // patient list.
                            ActivitySkipUtil.startIntent(CommonWebViewActivity.this,
                                    SpecialistPatientActivity.class);

                        }
                    });
                }
            }, "specialpatient");

            // 去全民好讲团
            mWebView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void clickOnAndroid(final String title) {
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            // As with the other navigation bridges, the argument is ignored and
                            // only ClubListActivity is started.
                            ActivitySkipUtil.startIntent(CommonWebViewActivity.this, ClubListActivity.class);

                        }
                    });
                }
            }, "club");
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key follows the same history-first rule as goBack.
        goBack();
    }

    // 以下为扩展WebChromeClient
    class MyWebChromeClient extends WebChromeClient {
        /**
         * Returning true tells the WebView that the alert was handled here, so no default dialog
         * appears; the JsResult is neither confirmed nor cancelled.
         */
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nonet_shuaxin:
                // On this retry path the network is checked again. On success the placeholder
                // gives way to the WebView and initWebView runs directly, because this tap does
                // not trigger onResume.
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
