/*
 * Shows a reminder as a centred message dialog holding the time and text from the launching
 * intent, and closes the activity when the dialog's button is pressed.
 */
package com.zenmevo.yipeng.ui.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.zenmevo.yipeng.common.dialog.DialogFactory;

import java.text.SimpleDateFormat;

public class AlarmActivity extends Activity{

	private Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		String content =getIntent().getExtras().getString("content");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// The time extra is read as epoch milliseconds and formatted to the minute in the device's
		// default time zone.
		String time=sdf.format(getIntent().getExtras().getLong("time"));
		dialog = DialogFactory.showMessageDialog(this, time+"\n"+content, Gravity.CENTER, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogFactory.dismissDialog(dialog);
				AlarmActivity.this.finish();
			}
		});
	}
}
