/*
 * Settings screen offering password change, privacy settings, cache clearing and logout. Logout
 * wipes stored doctor data and login preferences, exits through GKApplication and opens
 * LoginActivity. Cache clearing runs after a confirm dialog, then shows a loading dialog for 1.5
 * seconds that the local handler closes before toasting success. The single dialog field is
 * reused, so the handler dismisses whichever dialog was stored last.
 */
package com.zenmevo.yipeng.ui.me.activity;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.db.Doctor;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.yipeng.common.dialog.DialogFactory;
import com.zenmevo.yipeng.ui.base.BaseActivity;
import com.zenmevo.yipeng.ui.base.GKApplication;
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.utils.DataCleanManagerUtils;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.zenmevo.yipeng.view.IButtonView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * Function:设置
 * 
 */
@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity
{
    @ViewInject(R.id.login_phone)
    private TextView phoneText;// phone
    @ViewInject(R.id.exit_btn)
    private IButtonView exitBtn;//退出登陆
    private PackageManager pm;
    protected static final int LOAD_FINISH = 0;
    private Dialog dialog;
    /**
     * Separate from BaseActivity's handleMessage. It closes the loading dialog only on LOAD_FINISH
     * but shows the success toast for any message; a duration of 0 equals Toast.LENGTH_SHORT.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == LOAD_FINISH)
            {
                dialog.dismiss();
            }
            Toast.makeText(getApplicationContext(), "缓存清理成功", 0).show();
        }
    };

    @Override
    public void handleMessage(Message msg)
    {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initTitle();
        initView();
    }

    /***
     * 设置标题
     * */
    private void initTitle()
    {
        setLeftBtnOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        setCenterText("设置");
    }

    /***
     * 初始化相关数据
     * */
    private void initView()
    {
        exitBtn.setButtonBg(R.drawable.btn_selector_red_bg);
        exitBtn.setButtonName("退出登录");
        exitBtn.setButtonOnClick(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // 清除登录资料后返回登录界面
                try
                {
                    // A DbException here is only logged, so the rest of the logout still runs.
                    DBFactory.getInstance().deleteAll(Doctor.class);
                }
                catch (DbException e)
                {
                    e.printStackTrace();
                }
                GKApplication.getInstance().setTiYang(false);//设置不是体验账号
                // Clears the saved password and zeroes dcotor_id and both last-update times, so
                // the next login starts without stored state.
                ISpfUtil.setValue(SettingActivity.this, "pwd", "");
                ISpfUtil.setValue(SettingActivity.this, "dcotor_id", 0);
                ISpfUtil.setValue(SettingActivity.this, "lastUpdateTime", 0);
                ISpfUtil.setValue(SettingActivity.this, "lastDocUpdateTime", 0);
                DBFactory.deleteDoctor();
                DBFactory.deletePatient();
                DBFactory.deleteAllOtherDoctor();
                GKApplication.getInstance().exit();
                ISkipActivityUtil.startIntent(SettingActivity.this, LoginActivity.class);
                // Finishing removes this screen from the back stack, so pressing back on the login
                // screen does not return here.
                finish();
            }
        });
        // Shows the saved login phone, or an empty string when none is stored.
        phoneText.setText(ISpfUtil.getValue(SettingActivity.this, "loging_phone", "").toString());

    }

    /**
     * xUtils binds this method to clicks on the three layouts during ViewUtils.inject in onCreate.
     */
    @OnClick({ R.id.setting_update_pwd_layout, R.id.setting_privacy_layout,
            R.id.setting_cache_layout })
    private void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.setting_update_pwd_layout:
            ISkipActivityUtil.startIntent(SettingActivity.this,ModifiPwdActivity.class);//修改密码
            break;
        case R.id.setting_privacy_layout:
            ISkipActivityUtil.startIntent(SettingActivity.this,SetPrivacyActivity.class);//设置隐私
        	break;
        case R.id.setting_cache_layout:
            //执行清除缓存的操作
            dialog=DialogFactory.showMessageDialog(SettingActivity.this, "\t\t\t\t是否清除医朋缓存", 3, new OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    // Cleaning runs synchronously and is finished before the loading dialog even
                    // appears.
                    DataCleanManagerUtils.cleanInternalCache(SettingActivity.this);
                    dialog.dismiss();
                    // Reassigning the field drops the confirm dialog, which is already dismissed,
                    // so the handler later closes this loading dialog instead.
                    dialog = DialogFactory.lodingDialog(SettingActivity.this, "缓存清理中");
                    DialogFactory.showDialog(dialog);
                    // 延时显示清理进度
                    SettingActivity.this.handler.sendEmptyMessageDelayed(LOAD_FINISH, 1500);
                }
            });
            break;
        default:
            break;
            
        }
    }

    
}
