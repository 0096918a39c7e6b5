/*
 * Hosts one chat fragment per conversation, keyed by the current session ID and type held in
 * SessionModel. onCreate and onNewIntent both resolve that key, reuse the cached fragment or
 * create one through SessionFactory, and show it in the content container. If the factory returns
 * null, a toast is shown and the activity finishes. The back key goes first to the shown fragment
 * when it implements BackPressedAvailable, and activity results are forwarded to the current
 * fragment.
 */
package com.zenmevo.base.session;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.zenmevo.abase.Interface.BackPressedAvailable;
import com.zenmevo.abase.R;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.base.factory.SessionFactory;
import com.zenmevo.yipeng.doctor.model.SessionModel;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 总聊天窗口
 */
public class SessionActivity extends BaseActivity {
    private final String TAG = getClass().getSimpleName();

    /**
     * Set in onResume and cleared in onPause. Being static, it can be read without a reference to
     * the activity.
     */
    public static boolean isForeground = false;

    /**
     * Created lazily by both accessors. Keys have the form sessionId_sessionType, for example
     * session "42" with type 1 gives "42_1".
     */
    private Map<String, Fragment> fragmentList;

    private Fragment currentFragment;

    public void putChatFragment(String id, Fragment fragment) {
        if (fragmentList == null) {
            fragmentList = new HashMap<String, Fragment>();
        }
        fragmentList.put(id, fragment);
    }

    public Fragment getChatFragmentByKey(String key) {
        if (fragmentList == null) {
            fragmentList = new HashMap<String, Fragment>();
        }
        Fragment fragment = null;
        // Scanning with equals finds the same entry a map lookup would. A null key matches nothing
        // and returns null.
        for (String mkey : fragmentList.keySet()) {
            if (mkey.equals(key)) {
                fragment = fragmentList.get(mkey);
                break;
            }
        }
        return fragment;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike onCreate, this path does not read the new intent's extras. The fragment shown
        // depends only on the session SessionModel currently holds.
        updateFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A chat notification names its session only in the extras; callers that pass them set
        // SessionModel to the same values before starting this screen.
        if (getIntent().hasExtra("chatID")) {
            SessionModel.getInstance().setCurrentSessionId(getIntent().getStringExtra("chatID"));
            // chatType falls back to 0 when the extra is absent.
            SessionModel.getInstance().setCurrentSessionType(getIntent().getIntExtra("chatType", 0));
        }
        updateFragment();
    }

    private void updateFragment() {
        String key = SessionModel.getInstance().getCurrentSessionId() + "_"
                + SessionModel.getInstance().getCurrentSessionType();
        currentFragment = getChatFragmentByKey(key);
        if (currentFragment == null) {
            currentFragment = SessionFactory.getInstance().createSessionFragment();
            // The activity has no conversation to show, so it finishes instead of leaving an empty
            // container.
            if (currentFragment == null) {
                ToastUtil.showToastShort(this, R.string.error_occur);
                this.finish();
                return;
            } else {
                putChatFragment(key, currentFragment);
            }
        }
        // A cached fragment is shown again as is, which keeps its state when the user returns to
        // the same conversation.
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
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Fragment baseFragment = getSupportFragmentManager().findFragmentById(getContendId());
            if (baseFragment != null && baseFragment instanceof BackPressedAvailable) {
                // True means the fragment handled back and the event stops here. Otherwise the
                // default dispatch runs and reaches onBackPressed.
                boolean isHandledFinishing = ((BackPressedAvailable) baseFragment).onBackPressed();
                if (isHandledFinishing)
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        GKLog.d(TAG, "requestCode=" + requestCode + ",resultCode=" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded explicitly to the fragment last set by updateFragment, after the activity's
        // own handling.
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
