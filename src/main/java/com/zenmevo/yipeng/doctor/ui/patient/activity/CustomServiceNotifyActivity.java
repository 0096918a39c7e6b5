/*
 * Asks the server to remind one patient to pay. The patient is identified by the "clientId" extra
 * in the launching intent. Tapping the notify button sends DOCTOR_REMIND_PAY_CODE through a
 * GKController built without a strategy. On success it shows a toast and closes.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.yipeng.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenmevo.base.network.RequestKey;

/**
 * 提醒患者支付
 */
@ContentView(R.layout.custom_service_notify)
public class CustomServiceNotifyActivity extends BaseActivity {
    @ViewInject(R.id.custom_service_notify_btn)
    private Button mbutifyBT;//提醒患者支付按钮
    private GKController mGKController;
    private String mclientId;

    @Override
    protected void handleSuccessMessage(Message message) {
        super.handleSuccessMessage(message);
        showToastShort("提醒成功");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built with a null strategy. Only success is handled here; failures fall to the
        // BaseActivity default.
        mGKController = new GKController(this, null);
        ViewUtils.inject(this);
        // The launching intent must carry extras. The id is read once here and reused for every
        // reminder sent from this screen.
        mclientId = getIntent().getExtras().getString("clientId");
        initTitleBar();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("提醒患者");
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * The background view is bound too, but only the notify button has a case, so taps on the
     * background do nothing here.
     */
    @OnClick({R.id.custom_service_notify_btn, R.id.background})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.custom_service_notify_btn:
                remindPay(mclientId);
                break;
        }
    }

    private void remindPay(String clientId) {
        setLoadingDialogText(R.string.reminding);
        Bundle bundle = new Bundle();
        // The id read from "clientId" is sent under the lower-case key "clientid".
        bundle.putString("clientid", clientId);
        mGKController.processCommand(RequestKey.DOCTOR_REMIND_PAY_CODE, bundle);
    }

}
