/*
 * Shows a static placeholder screen from activity_not_work, with a back button in the title bar
 * and a centred title.
 */
package com.zenmevo.base.ui;

import android.os.Bundle;
import android.view.View;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.R;

/**
 * 暂未开放的功能（如科室健康小组的通知）打开的提示页面
 */
public class NotWorkActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_not_work);
		initTitleBar();
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		// The left button only closes this screen and returns to whatever opened it.
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setCenterText(R.string.not_work_title);
	}
}
