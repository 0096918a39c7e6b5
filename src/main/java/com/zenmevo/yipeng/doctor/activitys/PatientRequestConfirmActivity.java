/*
 * Shows a patient's pending friend request and lets the doctor agree to it or ignore it. onCreate
 * reads the patient ID from the chatID extra and fills the avatar, name and phone from the stored
 * record. The three buttons, bound by ButterKnife, either close the screen or call audit, which
 * sends the choice through GKController under a single request code.
 */
package com.zenmevo.yipeng.doctor.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;

public class PatientRequestConfirmActivity extends BaseActivity {
    @Bind(R.id.patient_request_confirm_headImageView)
    ImageView headImageView;
    @Bind(R.id.patient_request_confirm_nameTextView)
    TextView nameTextView;
    @Bind(R.id.patient_request_confirm_agreeButton_phoneTextView)
    TextView phoneTextView;
    private IController controller;
    private int clientId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patient_request_confirm);
        // Binding has to follow setContentView, because the views it looks up come from that
        // layout.
        ButterKnife.bind(this);
        setTitleBarVisibility(View.GONE);
        controller = new GKController(this, null);
        // A missing chatID extra reads as 0.
        clientId = getIntent().getExtras().getInt("chatID");
        initView();
    }

    private void initView() {
        PatientFriendDB entity = PatientFriendModel.getInstance().getPatientFriendByID(clientId);
        // With no record the screen stays open with empty views, and the buttons still send the
        // audit for clientId.
        if (entity == null) {
            ToastUtil.showToastShort(this, R.string.patient_no_exist);
            return;
        }
        phoneTextView.setText(entity.getPhone());
        nameTextView.setText(entity.getName());
        PicassoUtil.display(this, headImageView, entity.getHeadpic());
    }

    /**
     * Agree and ignore use the same request code and differ only in the audit value, 1 or 0.
     */
    private void audit(int auditStatus/* 1同意加好友，0忽略*/) {
        setLoadingDialogText(R.string.empty_str);
        Bundle bundle = new Bundle();
        bundle.putInt("clientid", clientId);
        bundle.putInt("audit", auditStatus);
        controller.processCommand(RequestKey.DOCTOR_IGNORE_REQUEST_CODE, bundle);
    }

    @OnClick({ R.id.patient_request_confirm_backButton, R.id.patient_request_confirm_ignoreButton,
            R.id.patient_request_confirm_agreeButton })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.patient_request_confirm_backButton:
                finish();
                break;
            case R.id.patient_request_confirm_ignoreButton:// 忽略
                audit(0);
                break;
            case R.id.patient_request_confirm_agreeButton:// 同意加好友
                audit(1);
                break;
        }
    }
}
