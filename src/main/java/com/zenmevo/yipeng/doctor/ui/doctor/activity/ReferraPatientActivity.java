/*
 * Shows a referred patient's name, avatar and remark. It lets the doctor either return a referral
 * to the calling screen or accept or ignore an incoming one. onCreate copies the intent extras
 * into fields, then initView fills the views and picks the visible buttons from the "tag" extra
 * and from whether ChatModel already has the patient as a friend. Send returns the edited remark
 * through setResult. Accept runs a DoctorUIAsnTask with code 181 and opens mLoading, which
 * handleMessage closes when message 54 arrives. On success, handleMessage posts 2001 to show a
 * toast and close the screen.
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
import android.widget.Toast;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.doctor.model.ChatModel;
import com.zenmevo.yipeng.doctor.util.DoctorUIAsnTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The layout is bound through the xUtils annotation, and the annotated fields below are filled
 * only by ViewUtils.inject in onCreate.
 */
@ContentView(R.layout.referral_patient_info)
public class ReferraPatientActivity extends BaseActivity {

	/** 0和1:区分医生主动转诊和接收医生转诊 */
	private int mTag = 0;
	/**
	 * Read from the "dId" extra, defaulting to 0, and sent as "friendid" when a referral is
	 * accepted.
	 */
	private int mDoctorFriendID;
	private int mPatientID;
	private String mPatientName;
	private int mPatientType;
	private String mPatientHeadpic;
	/**
	 * Read from the "patientRemark" extra and shown in the content field; accepting sends this
	 * value, not the field's text.
	 */
	private String mRemark;

	private final String TAG = getClass().getSimpleName();
	private Bundle mBundle;
	@ViewInject(R.id.patient_referra_send_button_linearLayout)
	private LinearLayout mPatientReferraSendButtonLinearLayout;
	@ViewInject(R.id.patient_referra_accept_button_linearLayout)
	private LinearLayout mPatientReferraAcceptButtonLinearLayout;
	@ViewInject(R.id.patient_referra_ignore_button_linearLayout)
	private LinearLayout mPatientReferraIgnoreButtonLinearLayout;
	@ViewInject(R.id.content)
	private EditText mContentTextView;
	@ViewInject(R.id.content_last_textView)
	private TextView mContextLastTextView;
	/** 加载框 **/
	private Dialog mLoading;

	/** 个人共享信息:姓名 **/
	@ViewInject(R.id.patient_info_case_namet_tv)
	private TextView mNameTextView;
	/** 个人共享信息：头像 **/
	@ViewInject(R.id.patient_info_case_head_iv)
	private ImageView mHeadImageView;

	/**
	 * Configured in onCreate so that both loading and failed downloads show the default patient
	 * icon.
	 */
	private DownLoadImageUtils mDownLoadImageUtils;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 接收转诊请求的结果
		case 54:
			// A null payload means no result object came back, so the dialog is closed and the
			// failure toast is shown.
			if (msg.obj != null) {
				ResultEntity resultInfo = (ResultEntity) msg.obj;
				if (resultInfo == null) {
					Toast.makeText(this, R.string.login_error,
							Toast.LENGTH_LONG).show();
					return;
				} else if (0 == resultInfo.getErrorcode()) {
					mHandler.sendEmptyMessage(2001);
				} else {
					ToastUtil
							.showToastLong(ReferraPatientActivity.this, "服务访问失败!");
				}
				// The loading dialog is dismissed once the result arrives.
				DialogFactory.dismissDialog(mLoading);
			} else {
				DialogFactory.dismissDialog(mLoading);
				ToastUtil
						.showToastLong(ReferraPatientActivity.this, "服务访问失败!");
			}
			break;

		case 2001:
			ToastUtil.showToastLong(ReferraPatientActivity.this, "接收成功!");
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before initView, because every @ViewInject field stays null until
		// injection.
		ViewUtils.inject(this);
		mDownLoadImageUtils = new DownLoadImageUtils(
				ReferraPatientActivity.this);
		mDownLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_patient_icon);
		mDownLoadImageUtils
				.setDefaultLoadFailedImage(R.drawable.defalut_patient_icon);
		mBundle = getIntent().getExtras();
		// A missing "tag" gives -1, which matches neither branch in initView, so each button keeps
		// the visibility set in the layout.
		mTag = mBundle.getInt("tag", -1);
		mPatientID = mBundle.getInt("clientid", 0);
		mPatientType = mBundle.getInt("patienttype", -1);
		mPatientName = mBundle.getString("patientname");
		mPatientHeadpic = mBundle.getString("headpic");
		mDoctorFriendID = mBundle.getInt("dId", 0);
		mRemark = mBundle.getString("patientRemark");
		initView();
	}

	private void initView() {
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		setCenterText(R.string.patient_info);
		// A referral needs a positive patient id, a non-empty name and a non-empty avatar path;
		// otherwise the screen is finished.
		if (mPatientID <= 0 || StrUtil.isEmpty(mPatientName)
				|| StrUtil.isEmpty(mPatientHeadpic)) {
			GKLog.e(TAG, "referral patient is null");
			finish();
		}

		mNameTextView.setText(mPatientName);
		// The avatar extra is a path relative to the file server, for example "a/b.jpg" becomes
		// FILE_SERVER_ROOT + "a/b.jpg".
		mDownLoadImageUtils.display(Constant.FILE_SERVER_ROOT + mPatientHeadpic,
				mHeadImageView);
		mContentTextView.setText(mRemark);
		mContentTextView.requestFocus();

		// Tag 0 (sending) shows only the send button and keeps the remark editable.
		if (mTag == 0) {
			// 医生主动
			mPatientReferraSendButtonLinearLayout.setVisibility(View.VISIBLE);
			mPatientReferraAcceptButtonLinearLayout.setVisibility(View.GONE);
			mPatientReferraIgnoreButtonLinearLayout.setVisibility(View.GONE);
			mContextLastTextView.setVisibility(View.VISIBLE);
		} else if (mTag == 1) {
			// 患者被动
			PatientFriendDB mPatientFriendDb = ChatModel.getInstance()
					.getPatientFriendByID(mPatientID);
			// The patient is already a friend, so everything is read-only and no action buttons
			// are shown; otherwise accept and ignore are offered.
			if (mPatientFriendDb != null) {
				mPatientReferraSendButtonLinearLayout.setVisibility(View.GONE);
				mPatientReferraAcceptButtonLinearLayout.setVisibility(View.GONE);
				mPatientReferraIgnoreButtonLinearLayout
						.setVisibility(View.GONE);
				mContextLastTextView.setVisibility(View.GONE);
				mContentTextView.setEnabled(false);
			} else {
				mPatientReferraSendButtonLinearLayout.setVisibility(View.GONE);
				mPatientReferraAcceptButtonLinearLayout
						.setVisibility(View.VISIBLE);
				mPatientReferraIgnoreButtonLinearLayout
						.setVisibility(View.VISIBLE);
				mContextLastTextView.setVisibility(View.GONE);
				mContentTextView.setEnabled(false);
			}

		}

		mPatientReferraSendButtonLinearLayout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent mIntent = new Intent();
						// This local bundle shadows the field. It uses the same keys onCreate
						// reads, so the caller receives "clientid", "patienttype" and the trimmed,
						// edited remark.
						Bundle mBundle = new Bundle();
						mBundle.putInt("clientid", mPatientID);
						mBundle.putInt("patienttype", mPatientType);
						mBundle.putString("patientRemark", mContentTextView
								.getText().toString().trim());
						mIntent.putExtras(mBundle);
						setResult(RESULT_OK, mIntent);
						finish();
					}
				});

		mPatientReferraAcceptButtonLinearLayout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 接收医生
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("friendid",
								mDoctorFriendID + ""));
						// Audit "1" marks acceptance. Numeric ids are turned into strings with +
						// "", for example 15 becomes "15".
						params.add(new BasicNameValuePair("audit", "1"));
						params.add(new BasicNameValuePair("clientid", mPatientID
								+ ""));
						params.add(new BasicNameValuePair("clientname",
								mPatientName));
						params.add(new BasicNameValuePair("remark", mRemark));

						// mLoading is assigned here and closed in handleMessage case 54, whether
						// the request succeeds or fails.
						mLoading = DialogFactory.lodingDialog(
								ReferraPatientActivity.this, 0);
						// Task code 181 selects the request; its outcome comes back to this
						// activity's handleMessage through mHandler.
						mController.execute(new DoctorUIAsnTask(mHandler,
								params, 181));
					}
				});

		mPatientReferraIgnoreButtonLinearLayout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 忽略
						finish();
					}
				});

	}

}
