/*
 * Placeholder screen for adding a new code template; it only runs the base activity's creation.
 */
package com.zenmevo.yipeng.doctor.ui.tool.activity;

import android.os.Bundle;

import com.zenmevo.abase.app.BaseActivity;

/**
 * 添加新的代码模板界面
 *
 */
public class AddCodeTemplateActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
