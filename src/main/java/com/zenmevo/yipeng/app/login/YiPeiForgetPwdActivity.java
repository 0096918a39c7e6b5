package com.zenmevo.yipeng.app.login;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.login.fragment.YiPeiForgetPwdFragment01;
import com.zenmevo.abase.Interface.BackPressedAvailable;
import com.zenmevo.abase.app.BaseActivity;

/**
 * 描述：忘记密码界面
 */
public class YiPeiForgetPwdActivity  extends BaseActivity{
    private final String TAG=this.getClass().getSimpleName();

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(getContendId(), new YiPeiForgetPwdFragment01());
        setCenterText(R.string.forget_pwd_title);
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only a back-key press is offered to the fragment shown in the content frame. If that fragment
        // implements BackPressedAvailable and returns true, the key is consumed here. Otherwise,
        // and for every other key or action, the base class handles it.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)&& (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            Fragment f = getSupportFragmentManager().findFragmentById(getContendId());
            if (f != null && f instanceof BackPressedAvailable) {
                boolean result = ((BackPressedAvailable)f).onBackPressed();
                if (result) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
