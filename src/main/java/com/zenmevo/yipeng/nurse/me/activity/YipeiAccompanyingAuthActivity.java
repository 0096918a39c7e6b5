/*
 * Collects and submits the accompanying-nurse certification form. The form holds an ID card
 * number, a nurse certificate number, a hospital, department and job title picked in
 * ListInfoActivity, and a work-card photo taken from the gallery or camera. When the accompanying
 * status is nonzero, the form is filled from NurseAuthDiagnosisModel's cached info, or the
 * controller is asked to fetch it; the reply reaches handleSuccessMessage, which calls updateView.
 * List choices and photos come back through onActivityResult into fields that submitAuthInfo packs
 * into a request. On success those values are written to LoginNurseModel and the cache, and the
 * main screen opens. Both back paths go through a confirmation dialog.
 */
package com.zenmevo.yipeng.nurse.me.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.abase.util.PhotoFileUtil;
import com.zenmevo.abase.util.PhotoUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.Interface.PopupWindowCallBack;
import com.zenmevo.base.bean.NurseAuthDiagnosisInfo;
import com.zenmevo.base.constant.Key;
import com.zenmevo.base.dao.LoginNurseDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.ui.ListInfoActivity;
import com.zenmevo.base.widget.MenuPopupWindow;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.activitys.YiPeiMainActivity;
import com.zenmevo.yipeng.nurse.controller.NurseAuthController;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;
import com.zenmevo.yipeng.nurse.model.NurseAuthDiagnosisModel;
import com.zenmevo.yipeng.nurse.model.NurseAuthModel;

import java.io.File;

public class YipeiAccompanyingAuthActivity extends BaseActivity implements OnClickListener {

	private RelativeLayout mAuthRelativeLayout;
	private LinearLayout mSureLinearLayout;
	private RelativeLayout mHosRelativeLayout;
	private TextView mHospitalTextView;
	private RelativeLayout mOfficeRelativeLayout;
	private TextView mDepartmentTextView;
	private RelativeLayout mPostRelativeLayout;
	private TextView mJobTitleTextView;
	private ImageView mNurseCardImageView;
	private int nurseId;
	private Dialog mDialog;
	/**
	 * The hospital, city and department IDs and names below are filled only by onActivityResult or
	 * updateView. They stay 0 or null until one of those runs.
	 */
	private int mHospitalID;
	private String mHospitalName;
	private int mOneDeparmentID;
	private int mTwoDeparmentidID;
	private ImageView mIdCardClearImageView;
	private ImageView mNurseNumberClearImageView;
	private EditText mIdCardEditText;
	private EditText mNurseNumberEditText;
	private String mDepartmentName;
	private String mJobTitleName;
	private ImageView mSelectWorkCardImageView;
	/**
	 * Stays null until a photo is picked or cached info has a photo path; the submit check refuses
	 * a null value.
	 */
	private String mPhotoPath;
	/**
	 * Holds the launch extras, or an empty Bundle when there are none. Every request clones it, so
	 * keys added for one request never leak into the next.
	 */
	private Bundle mBundle;
	private int mCityID;
	private String mCityName;
	private IController mController;
	private NurseAuthDiagnosisInfo mNurseAuthDiagnosisInfo;
	/**
	 * The observer is registered on NurseAuthModel in onCreate and removed in onDestroy; keep that
	 * pairing if either call moves.
	 */
	private ObserverWizard mObserverWizard;
	private MenuPopupWindow mPopupWindowUtil;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_nurseauth_diagnosis);
		mObserverWizard = new ObserverWizard(YipeiAccompanyingAuthActivity.this, null);
		NurseAuthModel.getInstance().add(mObserverWizard);
		nurseId = LoginNurseModel.getInstance().getLoginNurse().getId();
		mBundle = this.getIntent().getExtras();
		// Replacing null extras here lets every later mBundle.clone() run without a null check.
		mBundle = mBundle == null ? new Bundle() : mBundle;
		mController = new NurseAuthController(this);
		initView();
		initTitleBar();
		setListener();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NurseAuthModel.getInstance().remove(mObserverWizard);
	}

	
	@SuppressLint("CutPasteId")
	private void initView() {
		mAuthRelativeLayout = (RelativeLayout) findViewById(R.id.activity_nurse_auth_diagnosis_relativelayout);
		mHosRelativeLayout = (RelativeLayout) findViewById(R.id.auth_hospital_layout);
		mOfficeRelativeLayout = (RelativeLayout) findViewById(R.id.auth_office_layout);
		mPostRelativeLayout = (RelativeLayout) findViewById(R.id.auth_post_layout);
		mIdCardEditText = (EditText) findViewById(R.id.activity_nurse_auth_diagnosis_id_card_edittext);
		mNurseNumberEditText = (EditText) findViewById(R.id.activity_nurse_auth_diagnosis_nurse_number_edittext);
		mIdCardClearImageView = (ImageView) findViewById(R.id.activity_nurse_auth_diagnosis_id_card_clear_imageview);
		mNurseNumberClearImageView = (ImageView) findViewById(R.id.activity_nurse_auth_diagnosis_nurse_number_clear_imageview);
		mSelectWorkCardImageView = (ImageView) findViewById(R.id.activity_nurse_auth_diagnosis_select_work_card_imageview);
		mHospitalTextView = (TextView) findViewById(R.id.auth_hospital_text);
		mDepartmentTextView = (TextView) findViewById(R.id.auth_office_text);
		mJobTitleTextView = (TextView) findViewById(R.id.auth_post_text);
		mSureLinearLayout = (LinearLayout) findViewById(R.id.activity_nurse_auth_diagnosis_button_layout);
		// This is the same view id as mSelectWorkCardImageView, which is why CutPasteId is
		// suppressed.
		mNurseCardImageView = (ImageView) findViewById(R.id.activity_nurse_auth_diagnosis_select_work_card_imageview);
		mSelectWorkCardImageView.setOnClickListener(mOnSelectWorkCardClickListener);
		LoginNurseDB loginNurseDB = LoginNurseModel.getInstance().getLoginNurse();
		String accommpanyingAuthStatusStr = LoginNurseModel.getInstance().getLoginNurse().getAuthstatus();

		String chaperonageAuthStatus = LoginNurseModel.getInstance().getLoginNurse().getChaperonageAuthStatus();
		String rigistAuthstatsStr = LoginNurseModel.getInstance().getLoginNurse().getRegisterAuthStatus();
		// Integer.parseInt throws NumberFormatException if any of these three status strings is
		// null, empty or non-numeric. The login record must therefore hold numeric statuses.
		int escortAuthStatus = Integer.parseInt(chaperonageAuthStatus);
		//伴陪护士认证状态
		int accompanyingAuthStatus = Integer.parseInt(accommpanyingAuthStatusStr);
		int rigistAuthstats = Integer.parseInt(rigistAuthstatsStr);
		// 伴陪护士认证状态没有认证
		if (accompanyingAuthStatus == 0) {
			// 其他认证状态不为0时,填入已有的身份证号
			if (escortAuthStatus != 0 || rigistAuthstats != 0) {
				mIdCardEditText.setText(loginNurseDB.getIdentitycard());
			}
		} else {
			// Any nonzero status loads the earlier submission, from the model's cache if present.
			// Otherwise it is fetched, and the NURSE_AUTH_DIAGNOSIS_INFO reply later fills the
			// form.
			mNurseAuthDiagnosisInfo = NurseAuthDiagnosisModel.getInstance().getmNurseAuthDiagnosisInfo();
			if (mNurseAuthDiagnosisInfo != null) {
				updateView();
			} else {
				setLoadingDialogText(R.string.loading);
				Bundle bundle = (Bundle) mBundle.clone();
				mController.processCommand(RequestKey.NURSE_AUTH_DIAGNOSIS_INFO,bundle);
			}
		}

		// 已经认证处理方式
		if (escortAuthStatus == 3 || rigistAuthstats == 3) {
			mIdCardEditText.setFocusable(false);
		}

	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog();
			}
		});
		setCenterText(R.string.title_accompanying);
	}

	private void setListener() {
		mIdCardClearImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text does not hide the icon by itself, because the watcher below
				// only ever sets it visible. So the button hides itself.
				mIdCardEditText.getText().clear();
				mIdCardClearImageView.setVisibility(View.GONE);
			}
		});
		mNurseNumberClearImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mNurseNumberEditText.getText().clear();
				mNurseNumberClearImageView.setVisibility(View.GONE);
			}
		});

		mIdCardEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// On every change the clear icon becomes visible unless StrUtil.isEmail accepts
				// the text. Nothing in the watcher hides it.
				if (!StrUtil.isEmail(s.toString())) {
					mIdCardClearImageView.setVisibility(View.VISIBLE);

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		mNurseNumberEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (!StrUtil.isEmail(s.toString())) {
					mNurseNumberClearImageView.setVisibility(View.VISIBLE);

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		mHosRelativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The "what" key selects the list ListInfoActivity shows. The request code returns
				// as requestCode, and onActivityResult uses it to pick the branch that stores the
				// result.
				Bundle bundle2 = (Bundle) mBundle.clone();
				bundle2.putInt("what", RequestKey.HOSPITAL);
				bundle2.putInt("flag", 14);
				ActivitySkipUtil.startIntentForResult(YipeiAccompanyingAuthActivity.this, ListInfoActivity.class,
						bundle2, RequestKey.HOSPITAL);
			}
		});
		mOfficeRelativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bundle bundle2 = (Bundle) mBundle.clone();
				bundle2.putInt("what", RequestKey.DEPARTMENT);
				bundle2.putInt("flag", Key.Value.ONE_DEPARTMENT);
				ActivitySkipUtil.startIntentForResult(YipeiAccompanyingAuthActivity.this, ListInfoActivity.class,
						bundle2, RequestKey.DEPARTMENT);
			}
		});
		mPostRelativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bundle bundle2 = (Bundle) mBundle.clone();
				bundle2.putInt("what", RequestKey.JOB);
				ActivitySkipUtil.startIntentForResult(YipeiAccompanyingAuthActivity.this, ListInfoActivity.class,
						bundle2, RequestKey.JOB);
			}
		});
		mSureLinearLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String idCard = mIdCardEditText.getText().toString();
				String nurseNumber = mNurseNumberEditText.getText().toString();
				// 身份证规则验证：18位
				if (StrUtil.isEmpty(idCard) || (idCard.length() != 18) || !(StrUtil.isIdCard(idCard))) {
					showToastShort("请输入18位正确的身份证号！");
				} else if (StrUtil.isEmpty(nurseNumber)) {
					showToastShort("护士证号不能为空！");
				} else if (nurseNumber.length() < 12) {
					showToastShort("请输入12位正确的护士证号！");
				} else if (StrUtil.isEmpty(mHospitalTextView.getText().toString().trim())) {
						showToastShort(R.string.hospital_hint);
				} else if (StrUtil.isEmpty(mDepartmentTextView.getText().toString().trim())) {
						showToastShort(R.string.department_hint);
				} else if (StrUtil.isEmpty(mJobTitleTextView.getText().toString().trim())) {
					showToastShort(R.string.job_hint);
				} else if(mPhotoPath==null){
					showToastShort("请选择上传证件照片！");
				}else {
					submitAuthInfo();
				}
			}
		});

	}

	/**
	 * 提交认证信息
	 */
	private void submitAuthInfo() {
		setLoadingDialogText(R.string.submiting);
		Bundle bundle = (Bundle) mBundle.clone();
		bundle.putString("areaId", "" + mCityID);
		bundle.putString("areaName", mCityName);
		bundle.putString("hospitalId", "" + mHospitalID);
		bundle.putString("hospital", mHospitalName);
		bundle.putString("oneDepartmentId", "" + mOneDeparmentID);
		bundle.putString("twoDepartmentId", "" + mTwoDeparmentidID);
		bundle.putString("department", mDepartmentName);
		bundle.putString("jobTitle", mJobTitleName);
		bundle.putString("file_identifyphoto", mPhotoPath);
		bundle.putString("membersIdCard", mIdCardEditText.getText().toString());
		bundle.putString("nurseNumber", mNurseNumberEditText.getText().toString());
		mController.processCommand(RequestKey.NURSE_AUTH_DIAGNOSIS, bundle);
	}

	/**
	 * 方法作用: 选择工作证
	 */
	private View.OnClickListener mOnSelectWorkCardClickListener = new View.OnClickListener() {
		// Shows a bottom menu built from R.array.photograph. Position 0 opens the gallery with
		// request 10000, and position 1 opens the camera with request 10001. Other positions do
		// nothing.
		public void onClick(View v) {
			MenuPopupWindow mPopupWindowUtil = new MenuPopupWindow(YipeiAccompanyingAuthActivity.this,
					R.array.photograph, new PopupWindowCallBack() {

						@Override
						public void onItemClick(int position, String result) {
							switch (position) {
							case 0:
								PhotoUtil.requestSelectPhoto(YipeiAccompanyingAuthActivity.this,
										10000);
								break;

							case 1:
								// The camera file is created under TAG so that onActivityResult
								// can find the same file with getPhotoFile(TAG).
								File photoFile = PhotoFileUtil.getInstance().createPhotoFile(TAG);
								PhotoUtil.requestTakePhoto(YipeiAccompanyingAuthActivity.this,
										10001, photoFile);
								break;
							default:
								break;
							}
						}
					});
			mPopupWindowUtil.showAtBottom();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bundle bundle = null;
		if (resultCode == RESULT_OK
				&& (requestCode == 10001 || requestCode == 10000)) {// 拍照或相册选择返回

			String path = null;
			if (requestCode == 10001) {
				File photoFile = PhotoFileUtil.getInstance().getPhotoFile(TAG);
				// Camera output is read only if the file exists, and is then copied through
				// PhotoUtil.saveImageAs. A missing file leaves path null.
				if (photoFile != null && photoFile.exists()) {
					path = PhotoUtil.saveImageAs(photoFile.getAbsolutePath(), true);
				}
			} else if (requestCode == 10000) {
				path = PhotoUtil.responseSelectPhoto(this, data, true);
			}
			// A null path keeps the previous photo and its preview unchanged.
			if (path != null) {
				mPhotoPath = path;
				PicassoUtil.display(this, mSelectWorkCardImageView, mPhotoPath);
			}
		} else if (resultCode == RESULT_OK) {// 其他界面返回
			if (data != null) {
				// The list branches read from this bundle without a null check, so
				// ListInfoActivity has to return an Intent with extras.
				bundle = data.getExtras();
			}
			switch (requestCode) {
			case RequestKey.HOSPITAL:
				mCityID = bundle.getInt("cityid");
				mCityName = bundle.getString("cityName");
				mHospitalID = bundle.getInt("hospitalId");
				mHospitalName = bundle.getString("hospital");
				mHospitalTextView.setText(mHospitalName);
				break;
			case RequestKey.DEPARTMENT:
				mOneDeparmentID = bundle.getInt("oneDepartmentId");
				mTwoDeparmentidID = bundle.getInt("twoDepartmentId");
				mDepartmentName = bundle.getString("department");
				mDepartmentTextView.setText(mDepartmentName);
				break;
			case RequestKey.JOB:
				// The result key is "jobtitle", all lower case, which is not the "jobTitle" key
				// used in submitAuthInfo.
				mJobTitleName = bundle.getString("jobtitle");
				mJobTitleTextView.setText(mJobTitleName);
				break;
			default:
				break;
			}
		}

	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		switch (msg.what) {
		// 认证信息提交
		case RequestKey.NURSE_AUTH_DIAGNOSIS:
			LoginNurseModel.getInstance().getLoginNurse();
			// These keys are the ones YipeiAccompanyingAuthSuccessActivity reads back, including
			// the spelling "deparment". Renaming one breaks that screen. The authstatus value "1"
			// marks the form as submitted.
			LoginNurseModel.getInstance().update("authphoto", mPhotoPath);
			LoginNurseModel.getInstance().update("authstatus", String.valueOf(1));
			LoginNurseModel.getInstance().update("identityCard", mIdCardEditText.getText().toString().trim());
			LoginNurseModel.getInstance().update("nurseNumber", mNurseNumberEditText.getText().toString().trim());
			LoginNurseModel.getInstance().update("hospital", mHospitalName);
			LoginNurseModel.getInstance().update("deparment", mDepartmentName);
			LoginNurseModel.getInstance().update("jobtitle", mJobTitleName);
			// Caching the submitted values lets a later visit fill the form through updateView
			// without a network fetch.
			mNurseAuthDiagnosisInfo = new NurseAuthDiagnosisInfo();
			mNurseAuthDiagnosisInfo.setAreaId("" + mCityID);
			mNurseAuthDiagnosisInfo.setAreaName(mCityName);
			mNurseAuthDiagnosisInfo.setHospitalId("" + mHospitalID);
			mNurseAuthDiagnosisInfo.setHospital(mHospitalName);
			mNurseAuthDiagnosisInfo.setOneDepartmentId("" + mOneDeparmentID);
			mNurseAuthDiagnosisInfo.setTwoDepartmentId("" + mTwoDeparmentidID);
			mNurseAuthDiagnosisInfo.setDepartment(mDepartmentName);
			mNurseAuthDiagnosisInfo.setJobTitle(mJobTitleName);
			mNurseAuthDiagnosisInfo.setIdentifyphoto(mPhotoPath);
			mNurseAuthDiagnosisInfo.setMembersIdCard(mIdCardEditText.getText().toString());
			mNurseAuthDiagnosisInfo.setNurseNumber(mNurseNumberEditText.getText().toString());
			NurseAuthDiagnosisModel.getInstance().setmNurseAuthDiagnosisInfo(mNurseAuthDiagnosisInfo);
			// Sends the new status 1 as a broadcast so receivers of this action can refresh. Then
			// the main screen opens and this one finishes.
			Intent broadIntent = new Intent("com.zenmevo.yp.order.view");
			broadIntent.putExtra("tag", 218);
			broadIntent.putExtra("authstatus", 1);
			this.sendBroadcast(broadIntent);
			showToastShort("认证上传成功");
			Intent i = new Intent();
			i.setClass(this, YiPeiMainActivity.class);
			this.startActivity(i);
			this.finish();
			break;
		case RequestKey.NURSE_AUTH_DIAGNOSIS_INFO:
			mNurseAuthDiagnosisInfo = NurseAuthDiagnosisModel.getInstance().getmNurseAuthDiagnosisInfo();
			updateView();
			break;
		default:
			break;
		}
	}




	/**
	 * Requires mNurseAuthDiagnosisInfo to be non-null. Integer.parseInt on the area, hospital and
	 * department IDs throws NumberFormatException if any of them is empty or non-numeric.
	 */
	public void updateView() {
		GKLog.e("查看数据", "setViewnum========");
		mIdCardEditText.setText(mNurseAuthDiagnosisInfo.getMembersIdCard());
		mNurseNumberEditText.setText(mNurseAuthDiagnosisInfo.getNurseNumber());
		mHospitalTextView.setText(mNurseAuthDiagnosisInfo.getHospital());
		mDepartmentTextView.setText(mNurseAuthDiagnosisInfo.getDepartment());
		mJobTitleTextView.setText(mNurseAuthDiagnosisInfo.getJobTitle());
		String path = mNurseAuthDiagnosisInfo.getIdentifyphoto();
		// With a stored photo, mPhotoPath becomes the app-local path derived from it. The submit
		// check then passes, and a resubmit sends that local path. The preview is loaded from the
		// stored path.
		if(!StrUtil.isEmpty(path)){
			mPhotoPath = FileUtil.getAppLocalPath(path);
			PicassoUtil.save(YipeiAccompanyingAuthActivity.this,mPhotoPath,path);
			PicassoUtil.display(this, mSelectWorkCardImageView, path);
		}
		mCityID = Integer.parseInt(mNurseAuthDiagnosisInfo.getAreaId());
		mCityName = mNurseAuthDiagnosisInfo.getAreaName();
		mHospitalID = Integer.parseInt(mNurseAuthDiagnosisInfo.getHospitalId());
		mHospitalName = mNurseAuthDiagnosisInfo.getHospital();
		mOneDeparmentID = Integer.parseInt(mNurseAuthDiagnosisInfo.getOneDepartmentId());
		mTwoDeparmentidID = Integer.parseInt(mNurseAuthDiagnosisInfo.getTwoDepartmentId());
		mDepartmentName = mNurseAuthDiagnosisInfo.getDepartment();
		mJobTitleName = mNurseAuthDiagnosisInfo.getJobTitle();
		mNurseAuthDiagnosisInfo.getIdentifyphoto();
	}
	@Override
	public void onClick(View arg0) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			dialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The dialog is kept in mDialog so that both button listeners can dismiss it. The first
	 * listener only closes it, and the second also finishes the activity and discards the input.
	 */
	private void dialog() {

		mDialog = DialogFactory.showMessageDialog(this, "是否放弃当前输入内容？", Gravity.CENTER,

		new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		},

		new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				finish();
			}
		},

		8,

		0,

		"取消",

		"确定",

		18.0f,

		"提示");

	}
}
