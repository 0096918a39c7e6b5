package com.zenmevo.yipeng.abase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.abase.widget.WebViewActivity;
import com.zenmevo.yipeng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The status bus every screen rests on: controllers send a screen request_status codes (1 start, 3 success, 4 error,
 * 5 finish) through ObserverUtil.notifyView; models send their observers updates through Observable, where each
 * screen's ObserverWizard filter decides what it gets.
 */
@RunWith(RobolectricTestRunner.class)
public class ObserverBusTest {

    private static WebViewActivity screen() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "资讯");
        bundle.putString(WebViewActivity.CONTENT, "www.example.com/news/7");
        bundle.putInt("contentType", WebViewActivity.CONTENT_TYPE_URL);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void statusCodesDriveTheScreensLoadingDialogAndErrorToast() {
        WebViewActivity screen = screen();
        WebView webView = (WebView) screen.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // the page's start and finish travel as codes 1 and 5 to the screen
        client.onPageStarted(webView, "http://www.example.com/news/7", null);
        idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        client.onPageFinished(webView, "http://www.example.com/news/7");
        idle();
        assertFalse(loading.isShowing());

        // a server error as GKController reports it: code 4 with the reply's errormsg, then 5
        ObserverUtil.notifyView(screen, 171, 3);
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        ObserverUtil.notifyView(screen, 171, 4, 1002, "密码错误", new Bundle());
        ObserverUtil.notifyView(screen, 171, 5);
        idle();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void modelUpdatesReachOnlyRegisteredScreensWhoseFilterAccepts() {
        WebViewActivity screen = screen();
        Observable model = new Observable();
        ObserverWizard wizard = new ObserverWizard(screen, (tag, args) -> tag == 10001);
        // screens add their wizard in every onResume
        model.add(wizard);
        model.add(wizard);

        ObserverUtil.notifyObserver(model, 10002, 4, "别的请求");
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        ObserverUtil.notifyObserver(model, 10001, 4, "更新失败");
        idle();
        assertEquals("更新失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        // and remove it in onPause
        model.remove(wizard);
        ObserverUtil.notifyObserver(model, 10001, 4, "已离开");
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
