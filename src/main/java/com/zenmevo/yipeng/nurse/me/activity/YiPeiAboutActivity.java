/*
 * Shows the installed app version and update state, and lets the user check for updates or open
 * the about page. onCreate injects the views, registers an ObserverWizard with the VersionModel
 * singleton, creates a GKController and a VersionUtil, then shows the version and whether
 * SharedPreferences flags a newer one. Version-check update messages and every other-kind message
 * are handed to VersionUtil. The observer is removed from VersionModel in onDestroy, pairing with
 * onCreate.
 */
package com.zenmevo.yipeng.nurse.me.activity;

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
import com.zenmevo.base.ui.YpWebViewActivity;
import com.zenmevo.base.util.VersionUtil;
import com.zenmevo.yipeng.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenmevo.base.network.RequestKey;

/**
 * 关于医朋(护士端)
 */
@ContentView(R.layout.activity_about_nurse)
public class YiPeiAboutActivity extends BaseActivity {

    @ViewInject(R.id.yipei_version)
    private TextView version;//版本号
    @ViewInject(R.id.yipei_about_new_version_code)
    private TextView newVersionCode;//新版本号
    @ViewInject(R.id.yipei_about_version_desc)
    private TextView versionDesc;//版本描述

    @ViewInject(R.id.yipei_about_version_update)
    private RelativeLayout myipei_about_version_update;//版本更新栏
    ObserverWizard observerWizard;
    @ViewInject(R.id.yipei_about_new_version_imageView)
    private ImageView newVersionIv;
    @ViewInject(R.id.yipei_rrrr)
    private ImageView mIv_arrow;
    VersionUtil versionUtil;
    IController controller;

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        // Only version-check results go to VersionUtil; other update codes get only the base
        // handling.
        if (msg.what == RequestKey.BASE_CHECK_VERSION_CODE) {
            versionUtil.handleDataUpdateMessage(msg);
        }
    }

    @Override
    protected void handleOtherMessage(Message message) {
        super.handleOtherMessage(message);
        // Unlike data updates, every other-kind message reaches VersionUtil whatever its code.
        versionUtil.handleOtherMessage(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initTitleBar();
        observerWizard = new ObserverWizard(this, null);
        VersionModel.getInstance().add(observerWizard);

        // Built once and reused for each tap on the update row.
        controller = new GKController(this, GKControllerStrategy.getInstance());
        versionUtil = new VersionUtil(this);
        version.setText("医朋(伙伴版)V" + versionUtil.getVersion());
        // The stored value is turned into a string and parsed, so a missing key (default false) or
        // any text other than "true", ignoring case, means no update is shown.
        boolean isNewVersion = Boolean.parseBoolean(SharedPreferencesUtil.getValue(this, "newVersion", false).toString());
        if (isNewVersion) {
            newVersionIv.setVisibility(View.VISIBLE);
            // This local shadows the version TextView field; an empty stored version leaves
            // newVersionCode with its layout text.
            String version = SharedPreferencesUtil.getValue(this, "version", "").toString();
            if (!StrUtil.isEmpty(version)) {
                newVersionCode.setText("V" + version);
            }
        } else {
            // With no new version flagged, the badge and arrow are hidden and the description says
            // the app is current.
            newVersionIv.setVisibility(View.GONE);
            versionDesc.setText("已是最新版本");
            mIv_arrow.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VersionModel.getInstance().remove(observerWizard);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YiPeiAboutActivity.this.finish();
            }
        });
        setCenterText(R.string.about);
    }

    /**
     * xUtils binds this private handler to the two row views when ViewUtils.inject runs in
     * onCreate.
     */
    @OnClick(
            {R.id.yipei_about_yipeng, R.id.yipei_about_version_update}
    )
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.yipei_about_yipeng:
                //关于我们
                Bundle bundle = new Bundle();
                bundle.putString("title", "关于我们");
                bundle.putString("content", "http://service.example/wap/about.html");
                ActivitySkipUtil.startIntent(YiPeiAboutActivity.this, YpWebViewActivity.class, bundle);
                break;
            case R.id.yipei_about_version_update:
                // The loading text is set before the command is sent; the result is handled in
                // handleDataUpdateMessage under the same request code.
                setLoadingDialogText(R.string.version_checking);
                controller.processCommand(RequestKey.BASE_CHECK_VERSION_CODE, null);
                break;
        }

    }

}
