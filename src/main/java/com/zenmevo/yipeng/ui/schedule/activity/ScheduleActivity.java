/*
 * Hosts the schedule screen by placing a new ScheduleFragment in the content container on creation
 * and again on every new intent. A static flag records whether the activity is between onResume
 * and onPause. The back key is first offered to the fragment in base_content. Leaving by back
 * sends a broadcast asking listeners to update the patient view, and then the activity finishes.
 */
package com.zenmevo.yipeng.ui.schedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.zenmevo.abase.Interface.BackPressedAvailable;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.ui.base.BaseActivity;
import com.zenmevo.yipeng.ui.fragment.ScheduleFragment;

public class ScheduleActivity extends BaseActivity {

	private final String TAG = getClass().getSimpleName();

	private ScheduleFragment mainFragment;
	public static final String TYPE = "type";
	public static final String PATIENT_ID_TAG = "clientid";
	public static final String SEND_MSG = "msg";

	/**
	 * Public and static so that other code can read it; it is true only between onResume and
	 * onPause.
	 */
	public static boolean isForeground = false;

	@Override
	public void handleMessage(Message msg) {

	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Each new intent shows a freshly created ScheduleFragment rather than reusing the current
		// one.
		Fragment secondFragment = new ScheduleFragment();
		showFragment(getContendId(), secondFragment);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportFragmentManager().findFragmentById(getContendId());
		Fragment secondFragment = new ScheduleFragment();
		showFragment(getContendId(), secondFragment);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isForeground = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		isForeground = false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				android.support.v4.app.Fragment fragment = getSupportFragmentManager()
						.findFragmentById(R.id.base_content);
				// A fragment that returns true has consumed the back key; otherwise the event
				// falls through to default handling.
				if (fragment != null && fragment instanceof BackPressedAvailable) {
					boolean result = ((BackPressedAvailable) fragment).onBackPressed();
					if (result) {
						return true;
					} 
				} 
			}
		} 
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		GKLog.d(TAG, "requestCode=" + arg0 + ",resultCode=" + arg1);
		super.onActivityResult(arg0, arg1, arg2);
	}
	
	@Override
	public void onBackPressed() {
		// The broadcast, carrying the extra tag set to update_patient, goes out before
		// super.onBackPressed and finish run.
		updatePatientView();
		super.onBackPressed();
		finish();
	}
	
	private void updatePatientView(){
		Intent intent = new Intent("com.zenmevo.yp.patient.view");
		intent.putExtra("tag", "update_patient");
		sendBroadcast(intent); 
	}
}
