/*
 * Hosts a chat with another doctor: the launching Intent's type, client id and optional message
 * are passed to a ChatDocFrament placed in the container from getContendId(). A static flag marks
 * whether an instance is resumed. A back key-down is first offered to the fragment. A back press
 * that reaches onBackPressed broadcasts an update request and then closes the activity.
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
import com.zenmevo.yipeng.ui.chat.fragment.ChatDocFrament;

/**
 * 
 *Title:ChatDocActivity
 *Description:与其他医生聊天
 */
public class ChatDocActivity extends BaseActivity
{
    /**
     * Senders must put extras under these keys. A missing int reads as 0, and a missing message
     * reads as null.
     */
    public final static String TYPE ="type";
    public final static String PATIENT_ID_TAG = "clientid";
    public final static String SEND_MSG = "msg";
    /**
     * Shared by all instances of this class and separate from ChatActivity's flag. It is true only
     * between onResume and onPause.
     */
    public static boolean isForeground = false;
    private final String TAG = this.getClass().getSimpleName();

    /**
     * A new Intent to a running instance always replaces the hosted chat with a fresh fragment
     * built from the new extras.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        int type = intent.getExtras().getInt(TYPE);
        int clientId= intent.getExtras().getInt(PATIENT_ID_TAG);
        GKLog.d(TAG, "clientId="+clientId);
        Fragment fragment = new ChatDocFrament(clientId,type,intent.getExtras().getString(SEND_MSG));
        showFragment(getContendId(), fragment);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A fragment restored after recreation is kept, and the Intent's extras are used only when
        // the container is empty.
        Fragment fragment = getSupportFragmentManager().findFragmentById(getContendId());
        int type = getIntent().getExtras().getInt(TYPE);
        int clientId= getIntent().getExtras().getInt(PATIENT_ID_TAG);
        if (fragment == null)
        {
            fragment = new ChatDocFrament(clientId,type,getIntent().getExtras().getString(SEND_MSG));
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
     * If the fragment handles a back key-down, the event is consumed. onBackPressed then does not
     * run, so neither the broadcast nor finish happens for that press.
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
        // The broadcast goes out before the default handling, on every back press that reaches
        // this method.
        updatePatientView();
        super.onBackPressed();
        // Ensures the activity closes even if super only popped a fragment back-stack entry.
        finish();
    }
    private void updatePatientView()
    {
        
        // Any receiver registered for this action gets a tag extra of update_patient.
        // ChatQunActivity sends the identical action and tag, so these fields alone do not say
        // which screen sent it.
        Intent intent = new Intent("com.zenmevo.yp.otherdoc.view");
        intent.putExtra("tag", "update_patient");
        sendBroadcast(intent);
    }
}
