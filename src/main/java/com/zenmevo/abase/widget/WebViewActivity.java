/*
 * Shows either a web page or an HTML text fragment in a WebView, under a title bar with a back
 * button, an optional share button and a fail view. The static toWeb and toShareWeb helpers pack
 * the title, content, content type and share data into a Bundle and start the activity class that
 * AppData supplies. onCreate reads these extras back, sets up the WebView and starts the load. The
 * shared flag webLoadSuccess is set to true by loadWebView and to false by main-frame load errors,
 * and updateView uses it to choose between the WebView and the fail view. Subclasses can hook in
 * through initUrlForApp, getHeaders, initWebViewJs and the broadcast register and unregister
 * methods.
 */
package com.zenmevo.abase.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmevo.abase.AppData;
import com.zenmevo.abase.R;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.entity.ShareMsg;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.abase.util.ShareUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity {
    /**
     * Values for the "contentType" extra: 1 loads content as a URL, and 2 wraps it as an HTML
     * body.
     */
    public static final int CONTENT_TYPE_URL = 1;
    public static final int CONTENT_TYPE_TEXT = 2;

    /**
     * Values for the "shareType" extra; only SHARE_TYPE_YES adds the share button to the title
     * bar.
     */
    public static final int SHARE_TYPE_NO = 0;
    public static final int SHARE_TYPE_YES = 1;

    /**
     * Bundle key for the URL or text that is shown.
     */
    public static final String CONTENT = "content";

    private final String TAG = getClass().getSimpleName();
    protected WebView webView;
    protected FailView failView;

    /**
     * Id passed to ObserverUtil.notifyView on each page start, finish and error.
     */
    private static final int URL_LOAD = 20001;

    /**
     * Set to true before each load and to false by a load error; updateView reads it to pick which
     * view is visible.
     */
    boolean webLoadSuccess;
    protected int shareType;
    protected int contentType; // 是否是URL 不是 URL 就是文本
    protected String title, content;
    /**
     * The launch extras, kept so the share button can hand a copy of them, shareMsg included, to
     * ShareUtil.
     */
    protected Bundle bundle;

    // 文本显示
    final String mimeType = "text/html";
    final String encoding = "UTF-8";

    private GkJsInterface mGkJsInterface;

    /**
     * URL
     * 
     * @param context
     */
    public static void toWeb(Context context, String url, int contentType, String title) {
        // "shareType" is not put here, so onCreate falls back to SHARE_TYPE_NO and the screen gets
        // no share button.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putString("title", title);
        bundle.putString(CONTENT, url); // content
        bundle.putInt("contentType", contentType);
        ActivitySkipUtil.startIntent(context, AppData.getInstance().getWebViewActivityClazz(), bundle);
    }

    public static void toWeb(Context context, String url, String title) {
        toWeb(context, url, CONTENT_TYPE_URL, title);
    }

    /**
     * 分享
     * 
     * @param context
     * @param url
     * @param title
     */
    public static void toShareWeb(Context context, String url, String title, String shareTitle, String shareImagePath,
            String shareDigest) {
        Bundle bundle = new Bundle();
        // Builds the same extras as toWeb, but with the share flag set and a ShareMsg built from
        // the share arguments and the URL.
        bundle.putInt("shareType", WebViewActivity.SHARE_TYPE_YES);
        bundle.putString("title", title);
        bundle.putString(WebViewActivity.CONTENT, url); // content
        bundle.putInt("contentType", WebViewActivity.CONTENT_TYPE_URL);
        bundle.putParcelable("shareMsg", new ShareMsg(shareTitle, shareImagePath, shareDigest, url));
        ActivitySkipUtil.startIntent(context, AppData.getInstance().getWebViewActivityClazz(), bundle);
    }

    public static void toShareWebForResult(Activity activity, String url, String title, String shareTitle,
            String shareImagePath, String shareDigest, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("shareType", WebViewActivity.SHARE_TYPE_YES);
        bundle.putString("title", title);
        bundle.putString(WebViewActivity.CONTENT, url); // content
        bundle.putInt("contentType", WebViewActivity.CONTENT_TYPE_URL);
        bundle.putParcelable("shareMsg", new ShareMsg(shareTitle, shareImagePath, shareDigest, url));
        ActivitySkipUtil.startIntentForResult(activity, AppData.getInstance().getWebViewActivityClazz(), bundle,
                requestCode);
    }

    @Override
    protected void handleFinishMessage(Message msg) {
        super.handleFinishMessage(msg);
        // Refreshes which of the WebView and fail view is visible after the base class has handled
        // the message.
        updateView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webView = (WebView) findViewById(R.id.webView);
        failView = (FailView) findViewById(R.id.failView);
        bundle = this.getIntent().getExtras();
        // Missing extras default to no share button and URL content.
        shareType = bundle.getInt("shareType", SHARE_TYPE_NO);
        contentType = bundle.getInt("contentType", CONTENT_TYPE_URL);
        title = bundle.getString("title");
        content = bundle.getString(CONTENT);
        if (contentType == CONTENT_TYPE_URL) {
            if (!StrUtil.hasProtocol(content)) {
                content = "http://" + content;
            }
            // Runs before initView, so any change this hook makes to content is what gets loaded
            // and later compared by host in shouldOverrideUrlLoading.
            initUrlForApp();
        }

        webLoadSuccess = false;
        // Must exist before initView, because initView reaches initWebViewJs, which registers this
        // object with the WebView.
        mGkJsInterface = new GkJsInterface(this, handler);
        initView();
        // loadWebView has just set webLoadSuccess to true, so the first layout shows the WebView
        // and hides the fail view.
        updateView();
        registerBroadcast();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the WebView's resources once the activity is gone.
        webView.destroy();
        unregisterBroadcast();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes and pauses the WebView along with the activity.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    void initView() {
        initStatusAndTitleView(View.VISIBLE, View.VISIBLE);
        // Tapping the fail view retries the same content with loadWebView.
        failView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadWebView();
            }
        });
        initWebView();
        loadWebView();
    }

    /**
     * Only switches visibility; it never reloads. The fail view is refreshed and given its retry
     * listener again each time the load has failed.
     */
    private void updateView() {
        if (this.webLoadSuccess) { // 加载成功
            webView.setVisibility(View.VISIBLE);
            failView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            failView.setVisibility(View.VISIBLE);
            failView.updateView();
            failView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    loadWebView();
                }
            });
        }
    }

    @Override
    public void initStatusAndTitleView(int statusViewVisiable, int titleViewVisiable) {
        super.initStatusAndTitleView(statusViewVisiable, titleViewVisiable);
        // The left title button closes the screen directly, without stepping back through the
        // WebView history.
        setLeftLayoutOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Falls back to the app name when no title was passed; onReceivedTitle may replace it
        // later with the page's own title.
        if (StrUtil.isEmpty(title)) {
            setCenterText(getString(R.string.app_name));
        } else {
            setCenterText(title);
        }

        if (shareType == SHARE_TYPE_YES) {
            setRightLayout00Text(R.string.share);
            setRightLayout00OnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ShareUtil gets a shallow copy of the launch extras, not the Bundle the
                    // activity keeps.
                    Bundle bundle = (Bundle) WebViewActivity.this.bundle.clone();

                    new ShareUtil.Builder().setActivity(WebViewActivity.this).setBundle(bundle).setQq(true)
                            .setQqZone(true).setWx(true).setWxCircle(true).setCopyUrl(true).build();
                }
            });
        }
    }

    /**
     * Back first steps through the WebView history, and closes the activity only when no page is
     * left to return to.
     */
    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    public class GkJsInterface {
        private Activity activity;
        private Handler handler;

        public GkJsInterface(Activity activity, Handler handler) {
            this.activity = activity;
            this.handler = handler;
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void demo1(final String param) {
            // JavaScript interface calls arrive on a WebView thread, not the UI thread, so the
            // toast is posted through the handler.
            handler.post(new Runnable() {
                public void run() {
                    ToastUtil.showToastShort(activity, param);
                }
            });
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public String demo2() {
            // Returns a fixed string to the calling script.
            return "demo2";
        }
    }

    @SuppressLint({ "NewApi", "JavascriptInterface" })
    private void initWebView() {
        // With empty content, JavaScript, the clients and the JS interface are not set up, though
        // loadWebView still runs.
        if (!StrUtil.isEmpty(content)) {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setBuiltInZoomControls(false);
            webView.requestFocus();
            webView.setWebViewClient(this.webViewClient);
            webView.setWebChromeClient(this.getWebChromeClient());
            initWebViewJs();
        }
    }

    void loadWebView() {
        // The load is marked successful before it starts; only the onReceivedError callbacks turn
        // it back to false.
        webLoadSuccess = true;
        if (contentType == CONTENT_TYPE_URL) {
            webView.loadUrl(content, getHeaders());
        } else {
            // Wraps the text in a full HTML page with a UTF-8 meta tag, so "<b>Hi</b>" becomes
            // "<html><head>…</head><body><b>Hi</b></body></html>". No base URL is given.
            webView.loadDataWithBaseURL(null,
                    "<html><head><meta http-equiv='Content-Type' content='text/html;charset=UTF-8'></head><body>"
                            + content + "</body></html>", mimeType, encoding, null);
        }
    }

    /**
     * Cancelling the loading dialog also closes the screen.
     */
    private DialogInterface.OnCancelListener dialogCancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            dialog.dismiss();
            WebViewActivity.this.finish();
        }
    };

    @SuppressLint("NewApi")
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A link to the host of the page the screen was opened with, or with no host, is
            // reloaded in this WebView with getHeaders, so it stays in the app and carries the same
            // headers. A link to any other host is handed to the system, without the headers.
            String host = Uri.parse(url).getHost();
            if (host == null || host.equalsIgnoreCase(Uri.parse(content).getHost())) {
                view.loadUrl(url, getHeaders());
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            // Returning true means the WebView never loads the URL by itself; each branch above
            // handles the link.
            return true;
        };

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            WebSettings webSettings = view.getSettings();
            // JavaScript is switched on again, on the WebView that raised the event, at every page
            // start and finish.
            webSettings.setJavaScriptEnabled(true);
            /** 加载中 */
            setLoadingDialogText(R.string.loading, dialogCancelListener);
            // The page start is reported with 1, while a finish or an error is reported with 5.
            ObserverUtil.notifyView(WebViewActivity.this, URL_LOAD, 1);
        };

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            WebSettings webSettings = view.getSettings();
            webSettings.setJavaScriptEnabled(true);
            ObserverUtil.notifyView(WebViewActivity.this, URL_LOAD, 5);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @SuppressLint("NewApi")
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only a failure of the page itself marks the load failed; a failed image or script is
            // reported but leaves the page shown.
            if (request.isForMainFrame()) {
                webLoadSuccess = false;
            }
            ObserverUtil.notifyView(WebViewActivity.this, URL_LOAD, 5);
            GKLog.d(TAG, "onReceivedError errorCode=" + error.getErrorCode() + ", descriprion=="
                    + error.getDescription());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // This older overload marks the load failed for every error it receives.
            webLoadSuccess = false;
            ObserverUtil.notifyView(WebViewActivity.this, URL_LOAD, 5);
            GKLog.d(TAG, "onReceivedError errorCode=" + errorCode + ", descriprion==" + description);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // the default implementation cancels the load
            super.onReceivedSslError(view, handler, error);
            GKLog.d(TAG, "onReceivedSslError error=" + error);
        }
    };

    public void networkChanged() {
        super.networkChanged();
        // Only re-applies visibility after the base class handles the change; it does not reload.
        updateView();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    public WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's title is used only when no title was passed at launch and the page
                // reports a non-empty one.
                if (StrUtil.isEmpty(WebViewActivity.this.title) && !StrUtil.isEmpty(title)) {
                    WebViewActivity.this.setCenterText(title);
                }
            };
        };

    }

    /**
     * Empty by default; subclasses override this to add headers to the first load and every
     * followed link on the same host.
     */
    public Map<String, String> getHeaders() {
        // Returns a new empty map on each call, so the first load and same-host links send no
        // extra headers unless a subclass overrides this.
        Map<String, String> headers = new HashMap<String, String>();
        return headers;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result on to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Empty hooks, called once from onCreate and once from onDestroy.
     */
    public void registerBroadcast() {
    }

    public void unregisterBroadcast() {
    }

    public void initUrlForApp() {

    }

    @SuppressLint({ "NewApi", "JavascriptInterface" })
    public void initWebViewJs() {
        // Exposes GkJsInterface to page JavaScript under the name "test". This runs only when
        // content is not empty.
        webView.addJavascriptInterface(mGkJsInterface, "test");
    }

}
