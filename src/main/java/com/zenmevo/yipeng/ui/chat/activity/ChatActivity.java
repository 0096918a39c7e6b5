/*
 * Hosts a patient chat inside BaseActivity by passing the launching Intent's extras (type, client
 * id, optional message) to a ChatFrament placed in the container from getContendId(). A static
 * flag tracks whether an instance sits between onResume and onPause. A back key-down is offered to
 * the hosted fragment before the default handling.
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
import com.zenmevo.yipeng.ui.chat.fragment.ChatFrament;

/**
 * 
 *Title:ChatActivity
 *Description:与病人聊天
 */
public class ChatActivity extends BaseActivity
{
    /**
     * Extra keys read from the launching Intent, so senders must use these names. Bundle.getInt
     * yields 0 for a missing key, and getString yields null.
     */
    public final static String TYPE ="type";
    public final static String PATIENT_ID_TAG = "clientid";
    public final static String SEND_MSG = "msg";
    /**
     * Static, so it is shared by every instance and readable without one. It is true only from
     * onResume until the next onPause.
     */
    public static boolean isForeground = false;
    /**
     * Resolved from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = this.getClass().getSimpleName();
   
    /**
     * Runs when a running instance receives a new Intent. Unlike onCreate, it always builds a
     * fresh fragment, so the screen switches to the new client id and type.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        int type = intent.getExtras().getInt(TYPE);
        int clientId= intent.getExtras().getInt(PATIENT_ID_TAG);
        GKLog.e(TAG, "clientId1="+clientId);
        Fragment fragment = new ChatFrament(clientId,type,intent.getExtras().getString(SEND_MSG));
        showFragment(getContendId(), fragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // After a configuration change the fragment manager may already hold a restored fragment
        // here. Reusing it keeps its state, and the extras only seed a new fragment when none
        // exists.
        Fragment fragment = getSupportFragmentManager().findFragmentById(getContendId());
        int type = getIntent().getExtras().getInt(TYPE);
        int clientId= getIntent().getExtras().getInt(PATIENT_ID_TAG);
        GKLog.e(TAG, "clientId2="+clientId);
        if (fragment == null)
        {
            fragment = new ChatFrament(clientId,type,getIntent().getExtras().getString(SEND_MSG));
        }
        showFragment(getContendId(), fragment);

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

    @Override
    public void handleMessage(Message message)
    {

    }
    /**
     * Only a back key-down is offered to the fragment. If it returns true, the event is consumed
     * and the activity stays open. Every other key passes straight to super.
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
        // Calling super keeps the framework's delivery of results to fragments.
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onBackPressed()
    {
        // finish() runs after the default handling, so back closes the activity even when super
        // only popped a fragment back-stack entry.
        super.onBackPressed();
        finish();
    }
    private void updatePatientView()
    {
        
        Intent intent = new Intent("com.zenmevo.yp.patient.view");
        intent.putExtra("tag", "update_patient");
        sendBroadcast(intent);
    }
}
