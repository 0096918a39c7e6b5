/*
 * Handles item picks from a popup. Positions 0 to 3 copy the chosen text into the given TextView.
 * Any other position opens ServiceLargeEditActivity with the "haoyuan" key and empty starting
 * content, using request code 1116.
 */
package com.zenmevo.yipeng.nurse.order.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.base.Interface.PopupWindowCallBack;

/**
 * 服务计划-悬浮窗监听
 */
public class ServicePlanPopListener implements PopupWindowCallBack {

	private Activity mActivity;
	private Bundle bundle;
	private TextView mTextView;
	
	public ServicePlanPopListener(TextView textView,Activity activity) {
		mTextView = textView;
		mActivity = activity;
	}
	
	@Override
	public void onItemClick(int position, String result) {
		switch (position) {
		case 0:
		case 1:
		case 2:
		case 3:
			mTextView.setText(result);
			break;
		default:
			// Empty content makes the editor show its hint instead of prefilled text.
			bundle = new Bundle();
			bundle.putString("serviceplan", "haoyuan");
			bundle.putString("content","");
			ActivitySkipUtil.startIntentForResult(mActivity, ServiceLargeEditActivity.class, bundle, 1116);
			break;
		}
	}

}
