/*
 * Decides at launch whether to log in automatically or to show the welcome or login screen.
 * onCreate takes credentials from gk_config.txt in the app files directory when that file's first
 * line is "1", and otherwise from shared preferences, then passes them to getToken. When both
 * values are present, getToken sends a doctor or nurse login command to the login controller,
 * whose results come back through sendMessage into mHandler. When either is missing, login() waits
 * three seconds and opens the next screen. Both paths run through mHandler, which onPause clears
 * before finishing the activity.
 */
package com.zenmevo.yipeng.app.login;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jpush.android.api.InstrumentedActivity;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.base.factory.ControllerFactory;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.app.model.SPModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.zenmevo.base.constant.Key;
import com.zenmevo.base.network.RequestKey;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * app第一次进入页面
 */
@ContentView(R.layout.activity_splash)
public class SplashActivity extends InstrumentedActivity implements IView {
    private static final String TAG = SplashActivity.class.getSimpleName();
    private static final String GK_CONFIG_FILE = "gk_config.txt";
    /**
     * Delay before login() navigates: 3000 ms, which gives a three-second splash.
     */
    private final int SPLASH_DISPLAY_LENGHT = 3000;
    private IController mController;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, and ViewUtils.inject
        // sets it from @ContentView, so these calls come before super.onCreate and the injection.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        // Must exist before getToken sends a login command; the controller reports back through
        // sendMessage on this activity.
        mController = ControllerFactory.createController(Key.Value.CONTROLLER_LOGIN, this);

        boolean isDebug = false;
        String phone = "";
        String password = "";

        // 调试用：从应用私有目录配置文件读取账号密码
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String readSDFile = ((getFilesDir().getAbsolutePath()) + File.separator)
                    + GK_CONFIG_FILE;
            File gk_config = new File(readSDFile);
            if (gk_config.exists() && gk_config.isFile()) {
                try {
                    BufferedReader bufferedReader = new BufferedReader(new FileReader(gk_config));
                    if (bufferedReader != null) {
                        String line = bufferedReader.readLine();
                        // Expected lines are "1", then the phone, then the password, each trimmed.
                        // A file without the password line leaves isDebug false, so the stored
                        // credentials are used.
                        if (line != null && line.trim().equals("1")) {
                            phone = bufferedReader.readLine();
                            if (phone != null) {
                                password = bufferedReader.readLine();
                                if (password != null) {
                                    phone = phone.trim();
                                    password = password.trim();
                                    isDebug = true;
                                }
                            }
                        }
                    }
                    bufferedReader.close();
                } catch (Exception e) {
                    // Read errors are only logged; startup goes on with stored credentials unless
                    // isDebug was already set.
                    GKLog.e(TAG, e.getMessage());
                }
            }
        }

        if (!isDebug) {
            // Missing preferences yield empty strings, which getToken answers with the delayed
            // navigation.
            phone = SharedPreferencesUtil.getValue(YpApp.getInstance(), "phone", "").toString();
            password = SharedPreferencesUtil.getValue(YpApp.getInstance(), "password", "")
                    .toString();
        }
        getToken(phone, password);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs after SPLASH_DISPLAY_LENGHT ms on mHandler. Doctor and nurse users see
     * YipengWelcomeActivity on the first open, which clears the flag, and LoginActivity after
     * that; other user types open nothing. The activity finishes in every case.
     */
    private void login() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 判断程序第一次打开 跳转欢迎界面
                boolean isFirst = SPModel.getInstance().isFirstOpen();
                if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
                    if (isFirst) {
                        ActivitySkipUtil.startIntent(SplashActivity.this, YipengWelcomeActivity.class);
                        SPModel.getInstance().isFirstOpen(false);
                    } else {
                        ActivitySkipUtil.startIntent(SplashActivity.this, LoginActivity.class);
                    }

                } else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
                    if (isFirst) {
                        ActivitySkipUtil.startIntent(SplashActivity.this, YipengWelcomeActivity.class);
                        SPModel.getInstance().isFirstOpen(false);
                    } else {
                        ActivitySkipUtil.startIntent(SplashActivity.this, LoginActivity.class);
                    }
                }

                finish();
            }

        }, SPLASH_DISPLAY_LENGHT);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dropping all pending callbacks cancels a queued login() runnable and any unhandled login
        // result, so leaving the splash within the 3 s opens no further screen.
        mHandler.removeCallbacksAndMessages(null);
        finish();
    }

    /**
     * Returning true consumes every key, back included, so the splash cannot be left with the back
     * key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截按键，系统将不会进行处理
        return true;
    }

    /**
     * A login command is sent only when both values are non-empty. It carries device and app
     * version details and is chosen by AppModel's user type; an unsupported type only logs, and
     * nothing navigates. Otherwise login() is scheduled.
     */
    private void getToken(String phone, String password) {
        GKLog.e("查看欢迎界面getToken", phone);
        if (!StrUtil.isEmpty(phone) && !StrUtil.isEmpty(password)) {
            Bundle bundle = new Bundle();
            bundle.putString("phone", phone);
            bundle.putString("password", password);

            bundle.putString("os_name", "android");// 手机系统
            bundle.putString("manufacturer", Build.MANUFACTURER);// 手机厂商
            bundle.putString("model", Build.MODEL);// 手机型号
            bundle.putString("os_sdk", Build.VERSION.SDK_INT + "");// 系统sdk版本
            bundle.putString("os_release", Build.VERSION.RELEASE);// 系统版本
            bundle.putString("version_name", AppModel.getInstance().getVersionName());// 应用版本号
            bundle.putString("version_code", AppModel.getInstance().getVersionCode() + "");// 应用发布版本号

            if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
                GKLog.d("查看数据--医生 欢迎", "..................");
                mController.processCommand(RequestKey.DOCTOR_LOGIN_CODE, bundle);
            } else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
                GKLog.d("查看数据--护士 欢迎", "..................");
                mController.processCommand(RequestKey.NURSE_LOGIN_CODE, bundle);
            } else {
                GKLog.e(TAG, getString(R.string.error_unsupport_user_type));
            }
        } else {
            login();
        }
    }

    // ****************************** 消息处理********************************
    private Handler mHandler = new Handler() {
        // msg.what is ignored; the Bundle's request_status decides. A missing status reads as -1
        // and is dropped. Status 3 hands the message to LoginHandle and finishes; status 4 shows
        // error_message and opens LoginActivity; other statuses do nothing.
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null && msg.obj instanceof Bundle) {
                Bundle bundle = (Bundle) msg.obj;
                int request_status = bundle.getInt("request_status", -1);
                if (request_status == -1) {
                    return;// DO NOTHING
                }

                switch (request_status) {
                    case 3:
                        LoginHandle.handleDataUpdateMessage(SplashActivity.this, msg);
                        finish();
                        break;
                    case 4:
                        if (msg.obj != null && msg.obj instanceof Bundle) {
                            Toast.makeText(SplashActivity.this, bundle.getString("error_message"), Toast.LENGTH_LONG).show();
                        }
                        ActivitySkipUtil.startIntent(SplashActivity.this, LoginActivity.class);
                        break;

                    default:
                        break;
                }
            } else {
                return; // DO NOTHING
            }
        }
    };

    // 主线程发送信息--实现IView接口，供Controller接口调用，发送信息
    @Override
    public void sendMessage(int message, Bundle params) {
        // Posts the controller's id and Bundle to mHandler, so handleMessage runs on mHandler's
        // looper thread with the Bundle as msg.obj.
        Message msg = new Message();
        msg.what = message;
        msg.obj = params;
        mHandler.sendMessage(msg);
    }
}
