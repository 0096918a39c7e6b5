/*
 * Runs a service that, on a timer, re-submits the stored phone and password to the login
 * controller and shows any error it reports. onCreate schedules the timer and puts the service in
 * the foreground; each tick reads the saved credentials and passes them to getToken, which picks a
 * controller command by the current user type. The controller answers through sendMessage, which
 * posts to mHandler, where only status 4 produces a toast. onDestroy cancels the timer and starts
 * the service again.
 */
package com.zenmevo.yipeng.app;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.base.constant.Key;
import com.zenmevo.base.factory.ControllerFactory;
import com.zenmevo.yipeng.app.model.AppModel;

import java.util.Timer;
import java.util.TimerTask;

public class GKService extends Service implements IView
{
    private static final String TAG = GKService.class.getName();

    @Override
    public IBinder onBind( Intent arg0 )
    {

        return null;
    }
    /**
     * 60 * 60 * 1000 ms, so repeated runs are one hour apart.
     */
    private final int UPDATE_PERIOD = 60 * 60 * 1000;
    /**
     * 30 * 60 * 1000 ms, so the first run comes half an hour after onCreate.
     */
    private final int UPDATE_DELAY = 30 * 60 * 1000;
    Timer mTimer  = new Timer();
    private TimerTask task;
    @Override
    public void onCreate()
    {
        super.onCreate();
        task = new TimerTask()
        {
            @Override
            public void run()
            {
                // Missing values default to "", which makes getToken return without sending
                // anything.
                String nameStr=(String) SharedPreferencesUtil.getValue(YpApp.getInstance(),"phone", "");
                String pwdStr=(String) SharedPreferencesUtil.getValue(YpApp.getInstance(), "password","");
                getToken(nameStr,pwdStr);
            }
        };
        mTimer.schedule(task, UPDATE_DELAY,UPDATE_PERIOD);

        // keeps the service in the foreground
        Notification notification = new Notification();
        startForeground(1,notification);
    }

    @Override
    public int onStartCommand( Intent intent, int flags, int startId )
    {
        Log.v("TrafficService", "startCommand");

        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Log.d("whz","service onDestroy");
        // Cancelling first stops this instance's timer; the service started on the next line gets
        // a fresh timer from its own onCreate.
        mTimer.cancel();
        Intent localIntent = new Intent(this,GKService.class);
        this.startService(localIntent);
    }


    private void getToken(String phoneNumber, String password) 
    {
        if ( StrUtil.isEmpty(phoneNumber) || StrUtil.isEmpty(password) )
        {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString( "phone", phoneNumber );
        bundle.putString( "password", password);
        
        // Doctors and nurses get different command codes; any other user type is only logged and
        // nothing is sent.
        if ( AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR ) 
        {
            getController().processCommand (171, bundle);
        } 
        else if ( AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE ) 
        {
            getController().processCommand ( 264, bundle ); 
        } 
        else 
        {
            GKLog.e(TAG, "error_unsupport_user_type");
        }
    }

    /**
     * Built during construction with no explicit Looper, so it is bound to the thread that created
     * the service, the main thread, which lets handleMessage show a Toast whatever thread calls
     * sendMessage.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            if ( msg.obj == null || ( !(msg.obj instanceof Bundle) ) ) {
                return;
            }

            Bundle data = (Bundle) msg.obj;
            // A bundle without "request_status" reads as -1 and is dropped.
            int requestStatus = data.getInt( "request_status", -1 );

            if (requestStatus == -1) {
                return;
            }

            switch ( requestStatus ) {

            case 4:
                if ( msg.obj != null && ( msg.obj instanceof Bundle ) ) {
                    Toast.makeText( GKService.this, data.getString( "error_message" ), Toast.LENGTH_LONG ).show();
                }
                break;
            default:
                break;
            }
        }
    };

    private IController getController() 
    {
        // A new controller is made on each call with this service as its view, so its results come
        // back through sendMessage.
        return ControllerFactory.createController( Key.Value.CONTROLLER_LOGIN, this );
    }


    @Override
    public void sendMessage( int tag, Bundle param )
    {
        Message msg = new Message();
        msg.what = tag;
        msg.obj = param;
        mHandler.sendMessage( msg );
    }
}
