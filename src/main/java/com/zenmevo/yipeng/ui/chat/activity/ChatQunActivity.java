/*
 * Hosts a group chat: the launching Intent's type, id and optional message are passed to a
 * ChatQunFrament placed in the container from getContendId(). A static flag records whether an
 * instance is resumed. A back key-down is first offered to the fragment. A back press that reaches
 * onBackPressed broadcasts an update request, then finishes.
 */
package com.zenmevo.yipeng.ui.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.zenmevo.abase.Interface.BackPressedAvailable;
import com.zenmevo.yipeng.R;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.ui.chat.fragment.ChatQunFrament;

/**
 * 
 *Description:群聊
 */
public class ChatQunActivity extends BaseActivity
{
    /**
     * These key strings match those of the other chat activities, so callers fill the same extras.
     * A missing int reads as 0, and a missing message reads as null.
     */
    public final static String TYPE ="type";
    public final static String PATIENT_ID_TAG = "clientid";
    public final static String SEND_MSG = "msg";
    /**
     * Class-wide and independent of the other chat activities' flags. It is set true in onResume
     * and false in onPause.
     */
    public static boolean isForeground = false;
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Each new Intent to a running instance builds a fresh group fragment, replacing the current
     * chat view.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        int type = intent.getExtras().getInt(TYPE);
        int clientId= intent.getExtras().getInt(PATIENT_ID_TAG);
        GKLog.d(TAG, "clientId="+clientId);
        Fragment fragment = new ChatQunFrament(clientId,type,intent.getExtras().getString(SEND_MSG));
        showFragment(getContendId(), fragment);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A restored fragment is reused, so the Intent's extras only take effect when nothing is
        // hosted yet.
        Fragment fragment = getSupportFragmentManager().findFragmentById(getContendId());
        int type = getIntent().getExtras().getInt(TYPE);
        int clientId= getIntent().getExtras().getInt(PATIENT_ID_TAG);
        if (fragment == null)
        {
            fragment = new ChatQunFrament(clientId,type,getIntent().getExtras().getString(SEND_MSG));
        }
        showFragment(getContendId(), fragment);
    }

    @Override
    public void handleMessage(Message message)
    {
        
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        isForeground = false;
    }

    /**
     * A back key-down handled by the fragment is consumed. In that case onBackPressed, and with it
     * the broadcast and finish, do not run.
     */
    public boolean dispatchKeyEvent(KeyEvent event)
    {
      
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            Fragment fragment = getSupportFragmentManager().findFragmentById(getContendId());
            if (fragment != null && fragment instanceof BackPressedAvailable)
            {
                boolean isHandled = ((BackPressedAvailable) fragment).onBackPressed();
                if (isHandled)
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        GKLog.d(TAG, "requestCode="+requestCode+",resultCode="+resultCode);
       
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onBackPressed()
    {
        // Sent first, so receivers get it on every back press that reaches here, before closing.
        updatePatientView();
        super.onBackPressed();
        // Closes the activity even when super only popped a fragment back-stack entry.
        finish();
    }
    private void updatePatientView()
    {
        
        // Uses the same action and tag extra as ChatDocActivity, so one receiver registered for
        // this action gets both.
        Intent intent = new Intent("com.zenmevo.yp.otherdoc.view");
        intent.putExtra("tag", "update_patient");
        sendBroadcast(intent);
    }
}
