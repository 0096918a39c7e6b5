/*
 * Shows one pending follow request. onCreate reads the int extra "chatID", looks the patient up
 * through PatientFriendModel and, when a record exists, fills in the phone, name and head picture.
 * The back button closes the screen, and the agree and ignore buttons each record an analytics
 * event before calling their handler. A handler message whose what is 200 broadcasts a
 * patient-friend list refresh and only then closes the screen, so the list is current when the
 * user returns to it.
 */
package com.zenmevo.yipeng.doctor.activitys;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.yipeng.doctor.broadcast.BroadcastCenter;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/**
 * 确认同意关注请求
 *
 */
@ContentView(R.layout.confirmrequest)
public class ConfirmreQuestActivity extends BaseActivity
{

    @ViewInject(R.id.name_tv)
    private TextView name;

    @ViewInject(R.id.head_iv)
    private ImageView headPic;

    @ViewInject(R.id.phonenum_tv)
    private TextView phone;

    protected Dialog dialog;

    private int audit;

    private String headPicURl;

    private PatientFriendDB entity;

    private int clientId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        setTitleBarVisibility(View.GONE);
        Bundle extras = getIntent().getExtras();
        // The extra must be an int. PatientChatListAdapter puts it with putInt when it opens this
        // screen for an unaudited row.
        clientId = extras.getInt("chatID");
        entity = PatientFriendModel.getInstance().getPatientFriendByID(clientId);
        // With no matching record, the views keep their layout defaults and headPicURl stays null.
        if (entity != null)
        {
            phone.setText(entity.getPhone());
            System.out.println("phone===" + entity.getPhone());
            name.setText(entity.getName());
            headPicURl = entity.getHeadpic();
            PicassoUtil.display(this, headPic, headPicURl);
        }
    }

    @OnClick(
    { R.id.back_btn, R.id.agree_btn, R.id.ignore_btn })
    public void onclick(View v)
    {
        switch (v.getId())
        {
        case R.id.back_btn:
            finish();
            break;
        case R.id.agree_btn://同意关注
            MobclickAgent.onEvent(ConfirmreQuestActivity.this,"agree_attention");//同意别人关注添加
            agreeRequest();
            break;
        case R.id.ignore_btn://忽略关注
            MobclickAgent.onEvent(ConfirmreQuestActivity.this, "ignore_attention");//忽略别人关注
            ignoRequest();

            break;
        default:
            break;
        }

    }

    /**
     * 忽略关注
     */
    private void ignoRequest()
    {
    }

    /**
     * 同意关注
     */
    private void agreeRequest()
    {
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 200:// 先更新列表页面在关闭此页面
            BroadcastCenter.updatePatientFriendView(ConfirmreQuestActivity.this);
            finish();
            
            break;

        default:
            break;
        }
    }

}
