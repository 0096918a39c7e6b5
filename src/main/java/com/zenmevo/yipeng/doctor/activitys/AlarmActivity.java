/*
 * Shows a popup built from the launching intent's "content" and "time" extras, with the time
 * formatted as "yyyy-MM-dd HH:mm" above the content. One button listener only closes the dialog
 * and leaves the activity open; the other also finishes the activity.
 */
package com.zenmevo.yipeng.doctor.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.zenmevo.abase.widget.DialogFactory;

import java.text.SimpleDateFormat;

public class AlarmActivity extends Activity {

	private Dialog mDialog;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The intent must carry extras, or getExtras() returns null and this line fails.
		String content = getIntent().getExtras().getString("content");
		SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// The "time" extra is epoch milliseconds, formatted in the device's zone; a missing key
		// reads as 0.
		String time = sdfTime.format(getIntent().getExtras().getLong("time"));
		// The listeners read mDialog only on click, after this assignment has finished.
		mDialog = DialogFactory.showMessageDialog(this, time+'\n'+content, Gravity.CENTER, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		}, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				AlarmActivity.this.finish();
			}
		}, 8, 0, "取消", "确定", 18, "提示");
	}
	
}
