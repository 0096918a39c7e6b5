/*
 * Starts the web screens through their static starters or ActivitySkipUtil, takes the started
 * activity with Backend.next, and reads the WebView's shadow for what was loaded. Error and link
 * cases are driven by calling the screen's own WebViewClient directly, with the main looper idled
 * so view changes it posts land before the assertions. The tests expect toShareWeb and toWeb to
 * open YpWebViewActivity, and the agreement bundle to open CommonWebViewActivity.
 */
package com.zenmevo.yipeng.abase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.widget.WebViewActivity;
import com.zenmevo.base.ui.YpWebViewActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.SPModel;
import com.zenmevo.yipeng.base.ui.CommonWebViewActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** The web page screen, opened by the starters the banners use (SlipViewPager: type 1 toShareWeb, type 2 toWeb). */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Fails unless the view is shown, so a hidden title or button cannot pass on its text alone.
     */
    private static String text(YpWebViewActivity page, int id) {
        TextView view = (TextView) page.findViewById(id);
        assertTrue(view.isShown());
        return view.getText().toString();
    }

    @Test
    public void bannerLinkOpensThePageWithItsTitleAndShareButton() {
        Application app = RuntimeEnvironment.getApplication();
        // The stored login token is expected to travel as the cookie header of the page load.
        SPModel.getInstance().updateLoginToken("token=abc");
        WebViewActivity.toShareWeb(app, "www.example.com/news/7", "医院资讯", "医院资讯", "", "摘要");

        // The starter opens YpWebViewActivity, so that is the class Backend.next is asked for.
        YpWebViewActivity page = Backend.next(YpWebViewActivity.class);
        WebView webView = (WebView) page.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("http://www.example.com/news/7", shadow.getLastLoadedUrl());
        assertEquals("token=abc", shadow.getLastAdditionalHttpHeaders().get("cookie"));
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.failView).getVisibility());
        assertEquals("医院资讯", text(page, R.id.centerTextView));
        // Share mode puts 分享 on the right title-bar button.
        assertEquals("分享", text(page, R.id.rightTextView00));
    }

    @Test
    public void textBannerIsShownAsHtmlUnderTheAppName() {
        // Text content with a null title: the HTML fragment is expected inside a body element and
        // the title falls back to the app name.
        WebViewActivity.toWeb(RuntimeEnvironment.getApplication(), "<p>护士上门服务</p>", WebViewActivity.CONTENT_TYPE_TEXT, null);

        YpWebViewActivity page = Backend.next(YpWebViewActivity.class);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
        // The loaded data is the failure message, so a mismatch shows the whole page.
        assertTrue(loaded.data, loaded.data.contains("<body><p>护士上门服务</p></body>"));
        assertEquals("text/html", loaded.mimeType);
        assertEquals("医朋", text(page, R.id.centerTextView));
        // Plain text content gets no share button.
        assertFalse(page.findViewById(R.id.rightTextView00).isShown());
    }

    @Test
    public void pageThatFailsToLoadShowsTheRetryViewAndRetryShowsThePageAgain() {
        WebViewActivity.toWeb(RuntimeEnvironment.getApplication(), "www.example.com/news/8", "医院资讯");

        YpWebViewActivity page = Backend.next(YpWebViewActivity.class);
        WebView webView = (WebView) page.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // No network: WebView reports the error, then finishes the page.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", "http://www.example.com/news/8");
        // Finishing after an error must still leave the fail view up and the WebView hidden.
        client.onPageFinished(webView, "http://www.example.com/news/8");
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.failView).getVisibility());

        // Retry sits inside the fail view; the page then finishing without an error brings the
        // WebView back.
        page.findViewById(R.id.failView).findViewById(R.id.buttonTextView).performClick();
        client.onPageFinished(webView, "http://www.example.com/news/8");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.failView).getVisibility());
    }

    @Test
    public void linkToAnotherSiteOpensInTheBrowserNotInThePage() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "用户协议");
        bundle.putString("url", "http://service.example/wap/agreementpz.html");
        // CommonWebViewActivity reads its title and url from this bundle.
        ActivitySkipUtil.startIntent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class, bundle);

        CommonWebViewActivity page = Backend.next(CommonWebViewActivity.class);
        WebView webView = (WebView) page.findViewById(R.id.webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A link on the same host is taken over and loaded in the WebView itself.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://service.example/wap/about.html"));
        assertEquals("http://service.example/wap/about.html", shadowOf(webView).getLastLoadedUrl());
        // A link to another host is also taken over, but the WebView's last URL stays the same; a
        // VIEW intent goes to the browser instead.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://www.example.com/news/7"));
        assertEquals("http://service.example/wap/about.html", shadowOf(webView).getLastLoadedUrl());
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.com/news/7", browser.getDataString());
    }
}
