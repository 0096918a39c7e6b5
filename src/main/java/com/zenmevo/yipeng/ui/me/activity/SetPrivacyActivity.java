/*
 * Shows and stores a single privacy flag. The checkbox is filled from the "privacy" preference,
 * which defaults to true when unset, and every toggle writes the new value straight back through
 * ISpfUtil.
 */
package com.zenmevo.yipeng.ui.me.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.ui.base.BaseActivity;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Function:设置隐私
 * 
 */
@ContentView(R.layout.activity_set_privacy)
public class SetPrivacyActivity extends BaseActivity
{
    @ViewInject(R.id.privacy_cb)
    private CheckBox mBox;

    @Override
    public void handleMessage(Message msg)
    {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initTile();
        // The listener is attached only after initTile sets the box, so the initial setChecked
        // does not write the preference back.
        setListener();
    }

    /***
     * 设置标题
     * */
    private void initTile()
    {
        // The stored value goes through toString and parseBoolean, so anything other than "true"
        // (in any case) reads as false.
        boolean privacy = Boolean.parseBoolean(ISpfUtil.getValue(SetPrivacyActivity.this,"privacy",true).toString());
        mBox.setChecked(privacy);
        setLeftBtnOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
             finish();   
            }
        });
        setCenterText("隐私");
    }

    /***
     * 按钮点击事件
     * */
    private void setListener()
    {
        mBox.setOnCheckedChangeListener(new OnCheckedChangeListener()
        {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                ISpfUtil.setValue(SetPrivacyActivity.this,"privacy",isChecked);// 保存是否隐私
            }
        });
        
    }
}
