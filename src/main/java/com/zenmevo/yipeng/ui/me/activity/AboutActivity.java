/*
 * Shows the app's about screen. On creation it injects the layout and views, fills the title bar
 * with the installed version, and shows an update badge based on two values saved in shared
 * preferences. Every tappable row goes through the single onClick handler. That handler either
 * opens CommonWebView with a title and URL bundle, starts an update check, or sets the
 * application's chat fields and opens ChatActivity.
 */
package com.zenmevo.yipeng.ui.me.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.common.Constant;
import com.zenmevo.yipeng.ui.activitys.CommonWebView;
import com.zenmevo.yipeng.ui.base.BaseActivity;
import com.zenmevo.yipeng.ui.base.GKApplication;
import com.zenmevo.yipeng.ui.chat.activity.ChatActivity;
import com.zenmevo.yipeng.utils.CheckVersionUitls;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.zenmevo.yipeng.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 关于
 */
@ContentView(R.layout.activity_about)
public class AboutActivity extends BaseActivity {

    @ViewInject(R.id.version)
    private TextView version;//版本号
    @ViewInject(R.id.about_new_version_iv)
    private ImageView newVersionIv;//新版本
    @ViewInject(R.id.about_new_version_text)
    private TextView newVersionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewUtils.inject applies the @ContentView layout and fills the @ViewInject fields and
        // the @OnClick binding, so it must run before initTitle or any use of the views below.
        ViewUtils.inject(this);

        initTitle();//初始化标题栏
        // The stored flag comes back as an Object; going through toString and parseBoolean accepts
        // it whether it was saved as a Boolean or as the text "true", and anything else, including
        // the false default, hides the badge.
        String tag = ISpfUtil.getValue(this,"newVersion", false).toString();
        boolean newVersion = Boolean.parseBoolean(tag);
        if(newVersion)
        {
            newVersionIv.setVisibility(View.VISIBLE);
            String versionName =ISpfUtil.getValue(this,"version", "").toString();
            // With the flag set but no saved version name, the icon stays visible and the text
            // keeps whatever the layout gives it.
            if(StringUtils.isEmpty(versionName))
            {
                return;
            }
             // For example, a saved name of 2.1 is shown as "V2.1".
             newVersionText.setText("V"+versionName);
        }
        else
        {
            newVersionIv.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        //返回按钮监听
        this.setLeftBtnOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AboutActivity.this.finish();
            }
        });
        this.setCenterText("关于");
        // This checker is built with false and used only for getVersion; the update check in
        // onClick builds its own with true.
        CheckVersionUitls versionUitls = new CheckVersionUitls(this, false);
        version.setText("医朋(医生版)V" + versionUitls.getVersion());
    }


    /**
     * One xUtils-bound handler serves all six rows; an id that matches no case does nothing.
     */
    @OnClick({R.id.about_yipeng, R.id.about_funcation, R.id.about_problem, R.id.about_version_update, R.id.about_idea, R.id.agreement_text})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreement_text:
                Bundle agreement = new Bundle();
                agreement.putString("title", "注册协议");
                agreement.putString("url", Constant.REGIST_AGREEMENT);
                ISkipActivityUtil.startIntent(AboutActivity.this, CommonWebView.class, agreement);
                break;
            case R.id.about_yipeng:
                //关于医朋医生
                Bundle aboutBundle = new Bundle();
                aboutBundle.putString("title","关于医朋医生");
                aboutBundle.putString("url", Constant.ABOUTYIPENG_URL);
                ISkipActivityUtil.startIntent(AboutActivity.this, CommonWebView.class, aboutBundle);
                break;
            case R.id.about_funcation:
                //功能介绍
                Bundle funBundle = new Bundle();
                funBundle.putString("title","功能介绍");
                funBundle.putString("url", Constant.FUNCATION_URL);
                ISkipActivityUtil.startIntent(AboutActivity.this, CommonWebView.class, funBundle);
                break;
            // A new checker is built with true on every tap, and checkStart is handed this
            // activity.
            case R.id.about_version_update:
                //版本更新
                CheckVersionUitls versionUitls = new CheckVersionUitls(AboutActivity.this, true);//检测版本更新
                versionUitls.checkStart(AboutActivity.this);
                break;
            case R.id.about_problem:
                //常见问题
                Bundle bundle = new Bundle();
                bundle.putString("title","常见问题");
                bundle.putString("url", Constant.QUESTION_URL);
                ISkipActivityUtil.startIntent(AboutActivity.this, CommonWebView.class, bundle);
                break;
            case R.id.about_idea:
                // 意见反馈：与医朋助理聊天
                GKApplication.getInstance().setYiPengId(7);
                GKApplication.getInstance().setClientType(3);
                GKApplication.getInstance().setClientId(GKApplication.getInstance().getYiPengId());
                GKApplication.getInstance().setClientName("医朋助理");
                Bundle bundle01 = new Bundle();
                bundle01.putInt("clientid", GKApplication.getInstance().getYiPengId());
                bundle01.putInt("type", 3);
                ISkipActivityUtil.startIntent(AboutActivity.this, ChatActivity.class, bundle01);
                break;
        }
    }

    /**
     * Required by the base class; nothing is handled here.
     */
    @Override
    public void handleMessage(Message msg) {
    }
}
