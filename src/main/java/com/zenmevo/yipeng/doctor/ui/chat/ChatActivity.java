/*
 * Hosts the chat screen's single fragment, built by ChatFragmentFactory from a bundle of the chat
 * target (client id and type, held by YpApp) and the login id and type (from AppModel). The bundle
 * is filled and the fragment shown both on creation and on each new intent, and a "chatID" extra
 * first overrides the chat target stored in YpApp. The static isForeground flag follows resume and
 * pause. A Back key press goes first to the shown fragment if it implements BackPressedAvailable,
 * and activity results are passed on to the held fragment.
 */
package com.zenmevo.yipeng.doctor.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.abase.Interface.BackPressedAvailable;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.doctor.factory.ChatFragmentFactory;
import com.zenmevo.yipeng.doctor.model.ChatModel;

public class ChatActivity extends BaseActivity {

	private final String TAG=getClass().getSimpleName();
	
	/**
	 * 是否前台运行
	 */
	public static boolean isForeground = false;
	
	/**
	 * Fragment shown in the content container; taken over from the fragment manager after
	 * recreation and replaced on every new intent.
	 */
	private Fragment mFragment;
	/**
	 * Arguments handed to the factory; starts as the launching intent's extras, or empty.
	 */
	private Bundle mBundle;
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The bundle from creation is reused, so extras of the first intent stay in it. Of this new
		// intent's extras only a notification's chat target is read.
		if(mBundle==null){
			mBundle = new Bundle();
		}
		if(intent.hasExtra("chatID")){
			YpApp.getInstance().setChatID(intent.getStringExtra("chatID"));
			YpApp.getInstance().setChatType(intent.getIntExtra("chatType", 0));
		}
		mBundle.putString("clientid", YpApp.getInstance().getChatID());
		mBundle.putInt("type", YpApp.getInstance().getChatType());
		mBundle.putInt("loginid", AppModel.getInstance().getLoginID());
		mBundle.putInt("logintype", AppModel.getInstance().getLoginType());
		// A fresh fragment is built on every new intent, even for the chat already shown, so the
		// screen switches to whatever target YpApp now holds.
		mFragment = ChatFragmentFactory.getInstance().createChatFragment(mBundle);
		showFragment(getContendId(), mFragment);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation the fragment manager still holds the earlier fragment, so it is reused
		// and a new one is created only when none is found.
		mFragment = getSupportFragmentManager().findFragmentById(getContendId());
		mBundle = getIntent().getExtras();
		if(mBundle==null){
			mBundle = new Bundle();
		}
		// A notification names its chat only in the extras; other callers set the application's
		// chat id and type before starting this screen.
		if(getIntent().hasExtra("chatID")){
			YpApp.getInstance().setChatID(getIntent().getStringExtra("chatID"));
			YpApp.getInstance().setChatType(getIntent().getIntExtra("chatType", 0));
		}
		// These entries are written after the caller's extras were copied in, so they override any
		// caller values under the same keys.
		mBundle.putString("clientid", YpApp.getInstance().getChatID());
		mBundle.putInt("type", YpApp.getInstance().getChatType());
		mBundle.putInt("loginid", AppModel.getInstance().getLoginID());
		mBundle.putInt("logintype", AppModel.getInstance().getLoginType());
		if(mFragment==null){
			mFragment = ChatFragmentFactory.getInstance().createChatFragment(mBundle);
		}
		showFragment(getContendId(), mFragment);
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
		// Only the key-down of Back is offered to the fragment; the key-up and every other key go
		// straight to the default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

				Fragment fragment = getSupportFragmentManager().findFragmentById(
						getContendId());
				if (fragment != null && fragment instanceof BackPressedAvailable) {
					boolean handled = ((BackPressedAvailable) fragment).onBackPressed();
					// Returning true consumes the press, so the activity's own back handling,
					// which finishes the screen, does not run.
					if (handled)
						return true;
				}

			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		GKLog.d(TAG, "requestCode="+requestCode+",resultCode="+resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		mFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
}
