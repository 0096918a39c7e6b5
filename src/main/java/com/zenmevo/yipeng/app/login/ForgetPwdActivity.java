/*
 * Runs the forgotten-password flow: on creation it puts ForgetPwdFragment01 into the content
 * container and sets the title. Back-key presses are offered first to whichever fragment is in
 * that container at that moment.
 */
package com.zenmevo.yipeng.app.login;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.zenmevo.abase.Interface.BackPressedAvailable;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.login.fragment.ForgetPwdFragment01;

public class ForgetPwdActivity extends BaseActivity {

	private final String TAG = this.getClass().getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(getContendId(), new ForgetPwdFragment01());
		setCenterText(R.string.forget_pwd_title);
	}

	@Override
	public void handleMessage(Message msg) {

	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {//处理返回键的事件
		if(event.getAction() == KeyEvent.ACTION_DOWN) {  
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {             
				// The fragment is looked up on each key press, so a later step that has replaced
				// the first fragment gets the key.
				Fragment contentFragment = getSupportFragmentManager().findFragmentById(getContendId());
				if(contentFragment != null) {
					if(contentFragment instanceof BackPressedAvailable) {
						// A true result means the fragment handled the press, so the activity's
						// default back handling (normally closing it) is skipped. False, or a
						// fragment without the interface, falls through to super.
						boolean finish = ((BackPressedAvailable)contentFragment).onBackPressed();
						if(finish) {
							return true;
						} 
					} 
				}
			}
		}        
		return super.dispatchKeyEvent(event);       
	}
}
