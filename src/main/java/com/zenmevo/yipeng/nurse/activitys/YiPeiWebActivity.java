/*
 * Displays an HTML fragment, passed in the servivce intent extra, inside a WebView, wrapped in a
 * page that declares UTF-8.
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

/**
 *以网页形式显示传入的服务内容
 */
@ContentView(R.layout.activity_ordertop_web)
public class YiPeiWebActivity extends BaseActivity {
	
	@ViewInject(R.id.txt_web)
	private WebView txt_web;
	
	private String servivce;
	
	/**
	 * Passed to loadDataWithBaseURL together with the meta tag, so non-ASCII text in the fragment
	 * renders correctly.
	 */
	final String mimeType = "text/html";
	final String encoding = "UTF-8";

	@Override
	public void handleMessage(Message msg) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		servivce = getIntent().getStringExtra("servivce");
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setCenterText("医朋");
		
		String content = "<html><head><meta http-equiv='Content-Type' content='text/html;charset=UTF-8'></head><body>" + servivce + "</body></html>";
		// A null base URL gives the page no origin for relative links or resources. If the extra
		// is missing, string concatenation puts the word null into the body.
		txt_web.loadDataWithBaseURL(null, content, mimeType, encoding, null);
	}

}
