/*
 * Shows the device monitoring history screen: it sets the layout and a title bar whose left button
 * closes the screen.
 */
package com.zenmevo.yipeng.doctor.activitys;

import android.os.Bundle;
import android.view.View;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.R;

/**
 * Title: DeviceHistoryActivity Description: 设备监测记录
 */
public class DeviceHistoryActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_history);
		initTitleBar();
		
	}
	 // ====================== 初始化 开始 ==================================
			@Override
			public void initTitleBar() {
				super.initTitleBar();
				setLeftLayoutOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						finish();
					}
				});
				// The title comes from a string resource, and the right area of the title bar is
				// hidden.
				setCenterText(R.string.my_device_monitor);
				setRightLayoutVisibility(View.GONE);
			}

}
