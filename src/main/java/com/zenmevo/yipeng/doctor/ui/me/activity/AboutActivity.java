/*
 * Shows the installed version and any pending update on an about screen, and routes taps on its
 * rows. onCreate injects views, registers an observer with the shared VersionModel, builds a
 * controller and a VersionUtil, then fills the version labels from saved preferences. The
 * version-check row sends a command through the controller. The data-update and other messages
 * that follow are forwarded to VersionUtil. The observer registered in onCreate is removed in
 * onDestroy.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.controller.GKControllerStrategy;
import com.zenmevo.base.model.VersionModel;
import com.zenmevo.base.session.SessionActivity;
import com.zenmevo.base.ui.YpWebViewActivity;
import com.zenmevo.base.util.VersionUtil;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenmevo.base.network.RequestKey;

@ContentView(R.layout.activity_about_doctor)
public class AboutActivity extends BaseActivity {

    @ViewInject(R.id.version)
    private TextView version;

    @ViewInject(R.id.about_new_version_text)
    private TextView newVersionText;

    @ViewInject(R.id.about_new_version_iv)
    private ImageView newVersionIv;

    @ViewInject(R.id.about_version_update)
    private RelativeLayout versionRelativeLayout;

    /**
     * Sends the version-check command.
     */
    IController controller;
    /**
     * Reads the local version and handles the version-check replies.
     */
    VersionUtil versionUtil;
    /**
     * Registered with VersionModel in onCreate and removed in onDestroy.
     */
    ObserverWizard observerWizard;

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        // Forwarded so VersionUtil can act on the version-check result after the base class has
        // handled it.
        versionUtil.handleDataUpdateMessage(msg);
    }

    @Override
    protected void handleOtherMessage(Message message) {
        super.handleOtherMessage(message);
        versionUtil.handleOtherMessage(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any injected view is used, such as the version label a few lines below.
        ViewUtils.inject(this);
        initTitleBar();
        observerWizard = new ObserverWizard(this, null);
        // VersionModel is a shared instance, so the wizard stays registered until onDestroy
        // removes it.
        VersionModel.getInstance().add(observerWizard);
        controller = new GKController(this, GKControllerStrategy.getInstance());
        versionUtil = new VersionUtil(this);
        // Prefixes the installed version with the app's display name and a "V".
        version.setText("医朋(医生版)V" + versionUtil.getVersion());
        // The stored "newVersion" value defaults to false and is parsed from its string form, so
        // only a case-insensitive "true" marks an update as available.
        boolean isNewVersion = Boolean.parseBoolean(SharedPreferencesUtil.getValue(this, "newVersion", false).toString());
        if (isNewVersion) {
            newVersionIv.setVisibility(View.VISIBLE);
            // This local string hides the version TextView field for the rest of the block.
            String version = SharedPreferencesUtil.getValue(this, "version", "").toString();
            // If no version string was stored, the update label keeps its layout text and only the
            // badge is shown.
            if (!StrUtil.isEmpty(version)) {
                newVersionText.setText("V" + version);
            }
        } else {
            newVersionIv.setVisibility(View.GONE);
            // Hides the update badge and sets the label to say the app is already up to date.
            newVersionText.setText("已是最新版本");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VersionModel.getInstance().remove(observerWizard);
    }

    /**
     * 设置标题栏
     */
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setCenterText("关于");
    }

    /**
     * Injection binds this private handler to all six row ids. Each row id maps to one case below.
     */
    @OnClick({R.id.about_funcation, R.id.about_idea, R.id.about_problem, R.id.about_version_update, R.id.about_yipeng, R.id.agreement_text})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreement_text:
                // The web view screen reads a "title" and a "content" entry, and "content" holds
                // the page address to load.
                Bundle bundle6 = new Bundle();
                bundle6.putString("title", getResources().getString(R.string.service_agreement));
                bundle6.putString("content", "http://service.example/wap/agreement.html");
                ActivitySkipUtil.startIntent(this, YpWebViewActivity.class, bundle6);
                break;
            case R.id.about_yipeng:
                Bundle bundle5 = new Bundle();
                bundle5.putString("title", getResources().getString(R.string.about_yipeng_doctor));
                bundle5.putString("content", "http://service.example/wap/appdoctor/about.html");
                ActivitySkipUtil.startIntent(this, YpWebViewActivity.class, bundle5);
                break;
            case R.id.about_funcation:
                Bundle bundle = new Bundle();
                bundle.putString("title", getResources().getString(R.string.function_introducation));
                bundle.putString("content", "http://service.example/wap/appdoctor/update.html");
                ActivitySkipUtil.startIntent(this, YpWebViewActivity.class, bundle);
                break;
            case R.id.about_problem:
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", getResources().getString(R.string.faq));
                bundle2.putString("content", "http://service.example/wap/appdoctor/question.html");
                ActivitySkipUtil.startIntent(this, YpWebViewActivity.class, bundle2);
                break;
            case R.id.about_idea:
                Bundle bundle1 = new Bundle();
                // The feedback row opens a chat. The session id and type are stored on the shared
                // SessionModel before the session screen starts, and that screen is started with
                // an empty bundle.
                SessionModel.getInstance().setCurrentSessionId("7");
                SessionModel.getInstance().setCurrentSessionType(3);
                ActivitySkipUtil.startIntent(this, SessionActivity.class, bundle1);
                break;
            case R.id.about_version_update:
                // The loading text is set before the command goes out. The reply arrives through
                // the message handlers above.
                setLoadingDialogText(R.string.version_checking);
                controller.processCommand(RequestKey.BASE_CHECK_VERSION_CODE, null);
                break;
        }
    }

}
