/*
 * Chat screen that shows one fragment per conversation, keyed by the app's current chat ID and
 * chat type. The fragment is looked up in an application-level cache and is created through the
 * factory only on a miss. As a result, returning to the same conversation reuses the same fragment
 * instance. The activity also tracks whether it is in the foreground, lets the fragment intercept
 * the back key, and forwards activity results to it.
 */
package com.zenmevo.yipeng.base.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.abase.Interface.BackPressedAvailable;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.factory.ChatFragmentFactory;
import com.zenmevo.abase.app.BaseActivity;

/**
 * 聊天页面
 * <p/>
 * 根据ChatID,ChatType从GKApplication.getInstance()查询对应的Fragment，如果存在则使用，不存在则重新生成一个
 */
public class ChatActivity extends BaseActivity {
    /**
     * Static, so other code can check whether a chat screen is visible; it is true only between
     * onResume and onPause.
     */
    public static boolean isForeground = false;
    private Fragment currentFragment;
    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent may point at a different conversation, so the fragment is looked up again
        // from the app's current chat values.
        updateFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateFragment();
    }

    private void updateFragment() {
        // The key is built as chatID + "_" + chatType, e.g. "42_1" for chat 42 of type 1.
        String key = YpApp.getInstance().getChatID() + "_" + YpApp.getInstance().getChatType();
        currentFragment = YpApp.getInstance().getChatFragmentByKey(key);
        if (currentFragment == null) {
            currentFragment = ChatFragmentFactory.getInstance().createChatFragment();
            YpApp.getInstance().putChatFragment(key, currentFragment);
        }
        showFragment(getContendId(), currentFragment);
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
        int keyCode = event.getKeyCode();
        // Back-key down events go to the content fragment first; if it returns true, the event is
        // consumed and the activity does not handle it.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(getContendId());
            if (fragment != null && fragment instanceof BackPressedAvailable) {
                boolean result = ((BackPressedAvailable) fragment).onBackPressed();
                if (result) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        GKLog.d(TAG, "requestCode=" + requestCode + ",resultCode=" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded explicitly to the fragment last set by updateFragment, after the superclass
        // has handled the result.
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
