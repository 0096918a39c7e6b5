/*
 * Displays an HTML fragment, passed in the launching Intent's "content" extra, inside a WebView.
 * The title bar's left button closes the screen. onCreate injects the views before it reads the
 * extra. initView then sets up the title bar and wraps the content in a UTF-8 HTML page.
 */
package com.zenmevo.yipeng.nurse.activitys;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.app.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_ad_banner)
public class ADBannerActivity extends BaseActivity {

    private String content;

    @ViewInject(R.id.txt_web)
    private WebView txt_web;

    final String mimeType = "text/html";
    final String encoding = "UTF-8";

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before initView, because txt_web stays null until injection fills it.
        ViewUtils.inject(this);
        content = getIntent().getStringExtra("content");
        initView();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setCenterText("医朋");
    }

    private void initView() {
        initTitleBar();
        // If the extra is absent, string concatenation puts the text "null" into the body.
        String html = "<html><head><meta http-equiv='Content-Type' content='text/html;charset=UTF-8'></head><body>"
                + content + "</body></html>";
        // The page is loaded straight from the string, with no base URL and no history URL.
        txt_web.loadDataWithBaseURL(null,html, mimeType, encoding, null);

    }

}
