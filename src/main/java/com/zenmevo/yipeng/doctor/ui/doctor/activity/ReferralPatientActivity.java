/*
 * Shows one patient's avatar, name and remark, and lets the doctor either return a referral remark
 * to the caller or accept an incoming referral. The "tag" extra read in initDate picks the mode.
 * With 0, a send bar returns patient id, type and the edited remark through setResult. With 1,
 * accept and ignore bars appear unless ChatModel already knows the patient as a friend. Accept
 * creates a loading dialog and sends command 177 through a GKController; the start, finish and
 * success handlers show the dialog, dismiss it, and on 177 show a toast and close the screen.
 */
package com.zenmevo.yipeng.doctor.ui.doctor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.Interface.IController;
import com.zenmevo.yipeng.base.common.GKLog;
import com.zenmevo.yipeng.base.common.dialog.DialogFactory;
import com.zenmevo.yipeng.base.common.dialog.ToastUtil;
import com.zenmevo.yipeng.base.controller.GKController;
import com.zenmevo.yipeng.base.dao.PatientFriendDB;
import com.zenmevo.yipeng.base.ui.BaseActivity;
import com.zenmevo.yipeng.base.utils.PicassoUtil;
import com.zenmevo.yipeng.base.utils.StringUtils;
import com.zenmevo.yipeng.doctor.controller.strategy.DoctorControllerStrategy;
import com.zenmevo.yipeng.doctor.model.ChatModel;

public class ReferralPatientActivity extends BaseActivity {

	private final String TAG = getClass().getSimpleName();

	// //////////////////////////////////////////////////图形处理//////////////////////////////////////////////////
	private ImageView mHeadImageView;// 头像
	private TextView mNameTextView;// 姓名
	private EditText mContentTextView;// 请求备注
	private LinearLayout mSendLinearLayout;// 底部发送
	private LinearLayout mAcceptLinearLayout;// 底部接受和忽略
	private LinearLayout mIgnoreLinearLayout;// 底部接受和忽略
	private TextView mContextLastTextView;// 请填写备注

	// //////////////////////////////////////////////////数据处理//////////////////////////////////////////////////
	private Bundle mBundle;
	/**
	 * Built in initDate around the DoctorControllerStrategy singleton; only the accept button
	 * sends a command through it.
	 */
	private IController mController;
	/**
	 * Defaults to 0 when the extra is missing, and onCreate treats any value at or below 0 as no
	 * patient.
	 */
	private int mPatientID;// 患者ID
	private int mPatientType;// 患者类型
	private String mPatientName;// 患者姓名
	private String mPatientHeadpic;// 患者头像
	private String mRemark;// 附言

	// //////////////////////////////////////////////////控制处理//////////////////////////////////////////////////
	private int mTag = 0;// 0是自己发送，1是别人发送

	// /////////////////////////////////////////////////dialog/////////////////////////////////////////////////
	private Dialog mLoadingDialog;

	@Override
	protected void handleStartMessage(Message message) {
		// The dialog only exists after the accept button creates it, so before that this handler
		// shows nothing.
		super.handleStartMessage(message);
		if (mLoadingDialog != null && !mLoadingDialog.isShowing())
			mLoadingDialog.show();
	}

	@Override
	protected void handleFinishMessage(Message message) {
		super.handleFinishMessage(message);
		// Set to null after dismissal, so the next accept click creates a fresh dialog.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
	}

	@Override
	protected void handleSuccessMessage(Message message) {
		super.handleSuccessMessage(message);
		// Reacts only to code 177, the same code the accept button sends; other successes go only
		// to the base handler.
		if (message.what == 177) {
			ToastUtil.showToastLong(this,
					R.string.patient_referral_accept_success);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_referral_patient_info);
		initDate();

		// An id of 0 or less, or an empty name or avatar, is logged as an error and finish() is
		// called.
		if (mPatientID <= 0 || StringUtils.isEmpty(mPatientName)
				|| StringUtils.isEmpty(mPatientHeadpic)) {
			GKLog.e(TAG, "referral patient is null");
			finish();
		}
		initView();
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setCenterText(R.string.patient_info);
	}

	private void initDate() {
		mController = new GKController(this,
				DoctorControllerStrategy.getInstance());
		mBundle = getIntent().getExtras();
		// Defaults to -1 when missing, which matches neither branch in initView, so the bottom
		// bars keep their visibility from the layout.
		mTag = mBundle.getInt("tag", -1);
		mPatientID = mBundle.getInt("patientid", 0);
		mPatientType = mBundle.getInt("patienttype", -1);
		mPatientName = mBundle.getString("patientname");
		mPatientHeadpic = mBundle.getString("headpic");
		mRemark = mBundle.getString("patientRemark");
	}

	private void initView() {
		initTitleBar();
		mNameTextView = (TextView) findViewById(R.id.activity_referral_patient_info_name_textView);
		mContentTextView = (EditText) findViewById(R.id.activity_referral_patient_info_content_textView);
		mHeadImageView = (ImageView) findViewById(R.id.activity_referral_patient_info_head_imageView);
		mSendLinearLayout = (LinearLayout) findViewById(R.id.activity_referral_patient_info_send_linearLayout);// 底部发送
		mAcceptLinearLayout = (LinearLayout) findViewById(R.id.activity_referral_patient_info_accept_linearLayout);// 底部接受
		mIgnoreLinearLayout = (LinearLayout) findViewById(R.id.activity_referral_patient_info_ignore_linearLayout);// 底部忽略
		mContextLastTextView = (TextView) findViewById(R.id.activity_referral_patient_info_content_last_textView);// 请填写备注

		// 赋值
		PicassoUtil.display(this, mHeadImageView, mPatientHeadpic);
		mNameTextView.setText(mPatientName);
		mContentTextView.setText(mRemark);
		mContentTextView.requestFocus();
		// Tag 0: only the send bar and the fill-in-remark hint show, and the remark stays
		// editable.
		if (mTag == 0) {
			mSendLinearLayout.setVisibility(View.VISIBLE);
			mAcceptLinearLayout.setVisibility(View.GONE);
			mIgnoreLinearLayout.setVisibility(View.GONE);
			mContextLastTextView.setVisibility(View.VISIBLE);
		} else if (mTag == 1) {
			PatientFriendDB mPatientFriendDB = ChatModel.getInstance()
					.getPatientFriendByID(mPatientID);
			// The patient is already a friend in ChatModel, so every bar is hidden and the remark
			// is read-only; the screen is view-only.
			if (mPatientFriendDB != null) {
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
				// The result bundle reuses the incoming key names, so the caller reads them back
				// with the same keys.
				Intent data = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("patientid", mPatientID);
				bundle.putInt("patienttype", mPatientType);
				// Sends the trimmed text currently in the field, not the remark that came in the
				// extras.
				bundle.putString("patientRemark", mContentTextView.getText()
						.toString().trim());

				data.putExtras(bundle);
				setResult(ReferralPatientActivity.RESULT_OK, data);
				finish();
			}
		});
		mAcceptLinearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The doctor id comes from the launching extras and is 0 when absent.
				int doctorID = mBundle.getInt("dId", 0);
				// Created without showing; handleStartMessage shows it once the controller reports
				// the request has started.
				mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(
						ReferralPatientActivity.this, R.string.loading);
				Bundle bundle = new Bundle();
				bundle.putInt("dId", doctorID);// 医生id
				bundle.putInt("audit", 1);// 审核通过
				bundle.putInt("patientid", mPatientID);// 患者ID
				bundle.putString("patientname", mPatientName);// 患者姓名
				// Sends the remark from the extras; in tag 1 the field is disabled, so that is
				// also what the screen shows.
				bundle.putString("remark", mRemark);// 患者备注
				mController.processCommand(177,
						bundle);
			}
		});
		mIgnoreLinearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignore just closes the screen; no result is set and no command is sent.
				finish();
			}
		});
	}
}
