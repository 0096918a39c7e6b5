/*
 * Shows a referred patient's avatar, name and remark in one of two modes chosen by the "tag"
 * extra. In mode 0 the remark is editable, and the send button hands the patient id, type and
 * trimmed remark back to the caller as the activity result. In mode 1 the remark is read-only.
 * Accept and ignore buttons appear only when the patient is not already a local friend that passes
 * the friend filter. Accept builds a loading dialog and sends the accept-referral command through
 * the controller; the base class's start, finish and success hooks show and dismiss that dialog
 * and close the screen with a toast when that command succeeds.
 */
package com.zenmevo.yipeng.doctor.ui.doctor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.strategy.DoctorControllerStrategy;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.patient.PatientListByFriendFilter;

public class ReferralPatientActivity extends BaseActivity {
    /**
     * Mode selector: 0 for send, 1 for review; a missing extra gives -1, which matches neither
     * branch in initView and so leaves the layout's own visibilities unchanged.
     */
    private int mTag = 0;
    private Bundle mBundle;
    private ImageView mHeadImageView;
    private TextView mNameTextView;
    private TextView mContextLastTextView;
    private EditText mContentTextView;
    private LinearLayout mSendLinearLayout;
    private LinearLayout mAcceptLinearLayout;
    private LinearLayout mIgnoreLinearLayout;
    private IController mController;
    private int mPatientID;
    private String mPatientName;
    private String mPatientHeadpic;
    private int mPatientType;
    private String mRemark;
    private final String TAG = getClass().getSimpleName();
    /**
     * Only the accept click creates this dialog, without showing it. The start hook shows it, and
     * the finish hook dismisses it and clears the field, so each accept builds a fresh one.
     */
    private Dialog mLoadingDialog;

    protected void handleStartMessage(Message msg) {
        super.handleStartMessage(msg);

        // When no dialog was created, such as for requests made before any accept click, the start
        // message only runs the base handling.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    protected void handleFinishMessage(Message msg) {
        super.handleFinishMessage(msg);

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            // Clearing the field after dismissing keeps a later start message from reopening a
            // dialog whose request has already finished.
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        // 212: accept referred patient command
        if (msg.what == RequestKey.DOCTOR_ACCEPT_PATIENT_REFERRAL_CODE) {
            // Only the accept-referral success closes the screen; other success codes get just the
            // base class handling.
            ToastUtil.showToastLong(ReferralPatientActivity.this, R.string.patient_referral_accept_success);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_patient_info);
        mController = new GKController(this, DoctorControllerStrategy.getInstance());
        mBundle = getIntent().getExtras();
        // Defaults: tag -1, patient id 0 and type -1 when the extras lack them.
        mTag = mBundle.getInt("tag", -1);
        mPatientID = mBundle.getInt("patientid", 0);
        mPatientType = mBundle.getInt("patienttype", -1);
        mPatientName = mBundle.getString("patientname");
        mPatientHeadpic = mBundle.getString("headpic");
        mRemark = mBundle.getString("patientRemark");
        // finish() only asks the activity to close and does not return from onCreate, so initView
        // below still runs with whatever values were read.
        if (mPatientID <= 0 || StrUtil.isEmpty(mPatientName) || StrUtil.isEmpty(mPatientHeadpic)) {
            GKLog.e(TAG, "referral patient is null");
            finish();
        }
        initView();
    }

    public void initTitleBar() {
        super.initTitleBar();
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReferralPatientActivity.this.finish();
            }
        });
        // The left title-bar button closes the screen without setting a result.
        setCenterText(R.string.patient_info);
    }

    private void initView() {
        initTitleBar();
        mNameTextView = (TextView) findViewById(R.id.activity_referral_patient_info_name_textView);
        mContentTextView = (EditText) findViewById(R.id.activity_referral_patient_info_content_textView);
        mHeadImageView = (ImageView) findViewById(R.id.activity_referral_patient_info_head_imageView);

        mSendLinearLayout = (LinearLayout) findViewById(R.id.activity_referral_patient_info_send_linearLayout);
        mAcceptLinearLayout = (LinearLayout) findViewById(R.id.activity_referral_patient_info_accept_linearLayout);
        mIgnoreLinearLayout = (LinearLayout) findViewById(R.id.activity_referral_patient_info_ignore_linearLayout);
        mContextLastTextView = (TextView) findViewById(R.id.activity_referral_patient_info_content_last_textView);

        PicassoUtil.display(ReferralPatientActivity.this, mHeadImageView, mPatientHeadpic);

        mNameTextView.setText(mPatientName);
        mContentTextView.setText(mRemark);
        // Focus goes to the remark field, which is editable only in mode 0; mode 1 disables it
        // below.
        mContentTextView.requestFocus();
        if (mTag == 0) {
            mSendLinearLayout.setVisibility(View.VISIBLE);
            mAcceptLinearLayout.setVisibility(View.GONE);
            mIgnoreLinearLayout.setVisibility(View.GONE);
            mContextLastTextView.setVisibility(View.VISIBLE);
        } else if (mTag == 1) {
            // Looks up the patient in the local friend store; a null result counts as not yet a
            // friend and takes the else branch.
            PatientFriendDB patientFriendDB = PatientFriendModel.getInstance().getPatientFriendByID(mPatientID);
            PatientListByFriendFilter patientFilter = new PatientListByFriendFilter(true);
            // A stored friend that passes the filter leaves nothing to decide, so every action is
            // hidden and the remark is only displayed.
            if (patientFriendDB != null && patientFilter.accept(patientFriendDB)) {
                mSendLinearLayout.setVisibility(View.GONE);
                mAcceptLinearLayout.setVisibility(View.GONE);
                mIgnoreLinearLayout.setVisibility(View.GONE);
                mContextLastTextView.setVisibility(View.GONE);
                mContentTextView.setEnabled(false);
            } else {
                mSendLinearLayout.setVisibility(View.GONE);
                mAcceptLinearLayout.setVisibility(View.VISIBLE);
                mIgnoreLinearLayout.setVisibility(View.VISIBLE);
                mContextLastTextView.setVisibility(View.GONE);
                mContentTextView.setEnabled(false);
            }
        }

        mSendLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller reads "patientid", "patienttype" and "patientRemark" from this result
                // intent.
                Intent mIntent = new Intent();
                Bundle mbBundle = new Bundle();
                mbBundle.putInt("patientid", mPatientID);
                mbBundle.putInt("patienttype", mPatientType);
                // The remark is the edited field text with its outer whitespace trimmed, not the
                // remark that came in the extras.
                mbBundle.putString("patientRemark", mContentTextView.getText().toString().trim());
                mIntent.putExtras(mbBundle);
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
        mAcceptLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This line still reads the activity's extras field; from the next line on, the
                // local mBundle hides that field inside this listener.
                int dId = mBundle.getInt("dId", 0);
                mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(ReferralPatientActivity.this,
                        R.string.loading);
                Bundle mBundle = new Bundle();
                mBundle.putInt("friendid", dId);
                mBundle.putInt("audit", 1);
                mBundle.putInt("clientid", mPatientID);
                mBundle.putString("clientname", mPatientName);
                // The remark sent is the one from the extras; in mode 1 the field is disabled, so
                // it matches what is shown.
                mBundle.putString("remark", mRemark);
                // The reply comes back through the handle*Message hooks: start shows the dialog,
                // finish dismisses it, and success for this request code closes the screen.
                mController.processCommand(RequestKey.DOCTOR_ACCEPT_PATIENT_REFERRAL_CODE, mBundle);
            }
        });

        mIgnoreLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore just closes the screen, with no result set and no request sent.
                finish();
            }
        });
    }

}
