/*
 * Collects and submits a carer's escort certification: a city, an 18-digit ID number, an ID card
 * photo and a health certificate photo. On creation it fills the form from the login record and
 * any cached info in NurseEscordAuthModel, then asks NurseAuthController for fresh info; the
 * success reply refills the form through handleSuccessMessage. Photos come from a gallery or
 * camera request, and onActivityResult stores the path in the slot chosen by PIC_OR. A city picked
 * in ProvinceCityListActivity arrives by broadcast, and a valid submission updates the login
 * record, caches the new info and closes the screen.
 */
package com.zenmevo.yipeng.nurse.me.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.CommonCallback;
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
import com.zenmevo.base.bean.ApproveRegistrationInfo;
import com.zenmevo.base.bean.NurseAuthEscordInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.dao.LoginNurseDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.widget.MenuPopupWindow;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.controller.NurseAuthController;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;
import com.zenmevo.yipeng.nurse.model.NurseEscordAuthModel;
import com.zenmevo.yipeng.nurse.ui.ProvinceCityListActivity;

import java.io.File;
import java.util.List;

/**
 * 护工认证
 *
 */
public class YiPeiEscortAuthActivity extends BaseActivity implements View.OnClickListener {
	public final static String TAG = YiPeiEscortAuthActivity.class
			.getSimpleName();

	private ImageView nurse_upload_idcard_ib, nurse_upload_heaithcard_ib,
			nurse_idcard_delete_iv;// 身份证,健康证,删除
	private TextView nurse_registration_city_tv;// 城市名
	private EditText nurse_registration_idcard_et;// 身份证号
	private Button nurse_submit_escort_btn;// 提交按钮
	private RelativeLayout nurse_registration_city_rl;// 城市选择
	private LinearLayout nurse_registration_ll;// 父容器

	private IController mIController;

	private Bundle mBundle;
	private Bundle msgBundle;
	private String msgString;
	private ResultEntity mResultEntity;
	private NurseAuthEscordInfo mNurseAuthEscordInfo;
	private String cityName;

	/**
	 * Registered in registBroad and unregistered in onDestroy; sets cityID and cityName when a
	 * city is picked on the province list screen.
	 */
	private CityBroadCast mCityBroadCast;

	/**
	 * Local file path of the ID card photo; null until a photo is picked or the server copy is
	 * saved locally, and submission is refused while it is null.
	 */
	private String memberIdCardPic;// 身份证照片
	/**
	 * Local file path of the health certificate photo, filled the same way as memberIdCardPic and
	 * required before submission.
	 */
	private String healthCardPic;// 从业健康资格证

	private final static int SELECT_HOSPITAL = 1116;// 所属医院
	private final static int SELECT_DEPARTMENT = 1117;// 所属科室

	private ObserverWizard observerWizard;// 观察者
	private Dialog mDialog;
	private Bundle exBundle;
	private int nurseId;
	private String identitycard;// 身份证号
	private String hospitalIds;// 医院id
	private String departmentIds;// 科室id
	private List<ApproveRegistrationInfo.DepList> depList;
	private List<ApproveRegistrationInfo.HospList> hospList;
	private String depNameString, hosNameString;
	private StringBuilder sb;
	private String cityID;// 城市id
	private String authstatus;

	/**
	 * The popup callback sets this just before starting a gallery or camera request, and
	 * onActivityResult reads it to choose the slot, so it must not change in between.
	 */
	private int PIC_OR = 0;// 1代表健康证 0代表身份证

	@Override
	protected void handleSuccessMessage(final Message msg) {

		// Handles replies to commands sent through mIController, for both the info fetch and the
		// submission.
		switch (msg.what) {
		// Reply to the fetch sent from initData: the model now holds the server's data, so the
		// form is refilled from it.
		case RequestKey.NURSE_GET_ESCORTAUTH_INFOMATION_CODE: {// 认证信息
			mNurseAuthEscordInfo = NurseEscordAuthModel.getInstance()
					.getmNurseAuthEscordInfo();

			updateView();
			break;
		}
		case RequestKey.NURSE_ESCORT_AUTH_CODE: {// 护工认证
			GKLog.e("查看数据", "-22222-");
			// Marks the login record as pending review ("1" under the 0/1/2/3 status scheme) and
			// stores the submitted ID number, so the local record matches what was sent.
			LoginNurseModel.getInstance().update(-1, "chaperonageAuthStatus", "1");// 陪护认证
			LoginNurseModel.getInstance().update(-1, "identityCard", identitycard + "");// 身份证
			// Caches what was just submitted in the model, so screens that read
			// NurseEscordAuthModel can show it before any new fetch returns.
			mNurseAuthEscordInfo = new NurseAuthEscordInfo();
			mNurseAuthEscordInfo.setAuthStatus("1");
			mNurseAuthEscordInfo.setCityId(cityID);
			mNurseAuthEscordInfo.setCityName(cityName);
			mNurseAuthEscordInfo.setHealthPicture(healthCardPic);
			mNurseAuthEscordInfo.setIdentifyphoto(memberIdCardPic);
			mNurseAuthEscordInfo.setMembersIdCard(identitycard);
			NurseEscordAuthModel.getInstance().setmNurseAuthEscordInfo(
					mNurseAuthEscordInfo);

			// Notifies receivers of this action that the escort status is now 1, then shows a
			// toast and closes the screen.
			Intent intent = new Intent("com.zenmevo.yp.order.view");
			intent.putExtra("tag", 218);
			intent.putExtra("authstatus", 1);
			sendBroadcast(intent);
			showToastShort("认证上传成功");
			finish();
			break;
		}
		default:
			break;
		}

	}

	/**
	 * Picasso callback that reports a failed image download with a long toast and does nothing on
	 * success.
	 */
	private com.squareup.picasso.Callback.EmptyCallback mEmptyCallback = new com.squareup.picasso.Callback.EmptyCallback() {

		@Override
		public void onSuccess() {
		}

		@Override
		public void onError() {
			showToastLong(R.string.error_download_photo);
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Order matters: initWidgetView looks up the views that setListener and initData use, and
		// it also registers the observer before initData sends the first request.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yipei_escort_auth);
		initWidgetView();
		registBroad();
		initTitleBar();
		setListener();
		initData();
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Listens for the city chosen on the province list screen; the matching unregisterReceiver is
	 * in onDestroy.
	 */
	private void registBroad() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.zenmevo.yp.updatechd.view");
		mCityBroadCast = new CityBroadCast();
		registerReceiver(mCityBroadCast, intentFilter);
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText(R.string.escardauth);

		// The title bar's back button asks for confirmation instead of closing straight away, the
		// same as the hardware back key in onKeyDown.
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog();
			}
		});
	}

	private void setListener() {
		nurse_registration_city_rl.setOnClickListener(this);
		nurse_idcard_delete_iv.setOnClickListener(this);
		nurse_upload_idcard_ib.setOnClickListener(this);// 上传身份证
		nurse_upload_heaithcard_ib.setOnClickListener(this);// 上传从业健康证
		nurse_submit_escort_btn.setOnClickListener(this);
		nurse_registration_ll.setOnClickListener(this);
		// Keeps the delete icon in step with the ID field: any change shows it, and
		// afterTextChanged hides it again once the text is empty, as after tapping the icon.
		nurse_registration_idcard_et
		.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s,
					int start, int before,
					int count) {
				nurse_idcard_delete_iv
				.setVisibility(View.VISIBLE);// 删除

			}

			@Override
			public void beforeTextChanged(CharSequence s,
					int start, int count,
					int after) {
				if (s.length() > 0) {// 删除
					nurse_idcard_delete_iv
					.setVisibility(View.VISIBLE);
				} else {
					nurse_idcard_delete_iv
					.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void afterTextChanged(
					Editable s) {// 删除
				if (s.length() == 0) {
					nurse_idcard_delete_iv
					.setVisibility(View.INVISIBLE);
				}

			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the observer registration made in initWidgetView and the receiver registration
		// made in registBroad.
		NurseEscordAuthModel.getInstance()
		.remove(observerWizard);
		unregisterReceiver(mCityBroadCast);
		if (depList != null) {
			depList.clear();
		}
		if (hospList != null) {
			hospList.clear();
		}
		System.gc();
	}

	private void initData() {
		nurseId = LoginNurseModel.getInstance().getLoginNurse()
				.getId();
		mIController = new NurseAuthController(YiPeiEscortAuthActivity.this);
		LoginNurseDB loginNurseDB = LoginNurseModel.getInstance()
				.getLoginNurse();
		String accommpanyingAuthStatusStr = LoginNurseModel
				.getInstance().getLoginNurse().getAuthstatus();
		String chaperonageAuthStatus = LoginNurseModel.getInstance()
				.getLoginNurse().getChaperonageAuthStatus();
		String rigistAuthstatsStr = LoginNurseModel.getInstance()
				.getLoginNurse().getRegisterAuthStatus();
		Integer.parseInt(chaperonageAuthStatus);
		// Status strings use 0 not submitted, 1 pending, 2 passed, 3 failed; a null or non-numeric
		// string makes parseInt throw NumberFormatException.
		int accompanyingAuthStatus = Integer.parseInt(accommpanyingAuthStatusStr);
		int rigistAuthstats = Integer.parseInt(rigistAuthstatsStr);

		// Prefills the stored ID number once either status has moved past 0; for example, status 1
		// shows the number that was sent earlier.
		if (accompanyingAuthStatus != 0 || rigistAuthstats != 0) {
			nurse_registration_idcard_et.setText(loginNurseDB.getIdentitycard());
		}
		// 认证状态status:0未提交、1待审核、2通过、3不通过
		if (accompanyingAuthStatus == 3 || rigistAuthstats == 3) {
			nurse_registration_idcard_et.setFocusable(false);
			nurse_idcard_delete_iv.setVisibility(View.INVISIBLE);
		}

		// Shows cached info at once if there is any, then asks the server; the reply refills the
		// form through handleSuccessMessage.
		mNurseAuthEscordInfo = NurseEscordAuthModel.getInstance()
				.getmNurseAuthEscordInfo();
		if (mNurseAuthEscordInfo != null) {
			updateView();
		}

		setLoadingDialogText(R.string.loading);
		mBundle = new Bundle();
		mIController.processCommand(RequestKey.NURSE_GET_ESCORTAUTH_INFOMATION_CODE,
				mBundle);
	}

	private void initWidgetView() {
		nurse_registration_city_rl = (RelativeLayout) findViewById(R.id.nurse_escort_city_rl);
		nurse_registration_city_tv = (TextView) findViewById(R.id.nurse_escort_city_tv);
		nurse_registration_idcard_et = (EditText) findViewById(R.id.nurse_escort_idcard_et);
		nurse_idcard_delete_iv = (ImageView) findViewById(R.id.nurse_idcard_delete_iv);
		nurse_upload_idcard_ib = (ImageView) findViewById(R.id.nurse_upload_idcard_ib);
		nurse_upload_heaithcard_ib = (ImageView) findViewById(R.id.nurse_upload_healthcard_ib);
		nurse_submit_escort_btn = (Button) findViewById(R.id.nurse_submit_escort_btn);
		nurse_registration_ll = (LinearLayout) findViewById(R.id.nurse_registration_ll);

		// Adds this activity as an observer of the model so controller replies reach
		// handleSuccessMessage; it is removed in onDestroy.
		observerWizard = new ObserverWizard(this, null);
		NurseEscordAuthModel.getInstance().add(observerWizard);
	}

	/**
	 * Copies the model's info into the fields and views; mNurseAuthEscordInfo must be non-null,
	 * which both callers ensure.
	 */
	public void updateView() {
		cityName = mNurseAuthEscordInfo.getCityName();
		cityID = mNurseAuthEscordInfo.getCityId();
		final String photoPath = mNurseAuthEscordInfo.getIdentifyphoto();
		final String healthpath = mNurseAuthEscordInfo.getHealthPicture();
		identitycard = mNurseAuthEscordInfo.getMembersIdCard();
		if (!StrUtil.isEmpty(photoPath)) {
			// Saves the server image to a local path so memberIdCardPic ends up holding a local
			// file, the same kind of value a freshly picked photo gives.
			final String localPath = FileUtil.getAppLocalPath(photoPath);
			final String idCardPicBeforeSave = memberIdCardPic;
			PicassoUtil.save(this, localPath, photoPath, new CommonCallback() {

				@Override
				public void response() {
					// Reference check: if the user picked a new photo while the download ran, the
					// field no longer equals the value captured before the save, and the picked
					// photo is kept.
					if (memberIdCardPic == idCardPicBeforeSave) {
						memberIdCardPic = localPath;
					}
				}

				@Override
				public void onFailure(Exception e) {
				}
			});
			PicassoUtil.display(this, nurse_upload_idcard_ib,
					photoPath);
		}
		if (!StrUtil.isEmpty(healthpath)) {
			final String localPath = FileUtil
					.getAppLocalPath(healthpath);
			final String healthCardPicBeforeSave = healthCardPic;
			PicassoUtil.save(this, localPath, healthpath,
					new CommonCallback() {

						@Override
						public void response() {
							// Same guard as for the ID card photo, so a health photo picked during
							// the download is not overwritten.
							if (healthCardPic == healthCardPicBeforeSave) {
								healthCardPic = localPath;
							}
						}

						@Override
						public void onFailure(Exception e) {
						}
					});
			PicassoUtil.display(this, nurse_upload_heaithcard_ib,
					healthpath);
		}

		nurse_registration_city_tv.setText(cityName);
		nurse_registration_idcard_et.setText(identitycard);
		// 认证状态:0未提交、1待审核、2通过、3不通过
		LoginNurseModel.getInstance()
				.getLoginNurse();
		String accommpanyingAuthStatusStr = LoginNurseModel
				.getInstance().getLoginNurse().getAuthstatus();
		String rigistAuthstatsStr = LoginNurseModel.getInstance()
				.getLoginNurse().getRegisterAuthStatus();
		// Same status rule as initData, applied again because a fetch reply rewrites the ID field
		// and could otherwise leave it editable.
		int accompanyingAuthStatus = Integer.parseInt(accommpanyingAuthStatusStr);
		int rigistAuthstats = Integer.parseInt(rigistAuthstatsStr);

		if (accompanyingAuthStatus == 3 || rigistAuthstats == 3) {
			nurse_registration_idcard_et.setFocusable(false);
			nurse_idcard_delete_iv.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		// Tapping the empty area of the form closes the soft keyboard.
		case R.id.nurse_registration_ll:// 点击空白处收起键盘

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

			break;
		case R.id.nurse_escort_city_rl:// 城市选择
			// Opens the province list; the chosen city comes back later through CityBroadCast, not
			// through onActivityResult.
			exBundle = new Bundle();
			exBundle.putString("flag", "province");
			ActivitySkipUtil.startIntent(this,
					ProvinceCityListActivity.class, exBundle);
			break;

		case R.id.nurse_idcard_delete_iv:
			nurse_registration_idcard_et.getText().clear();
			break;

		// Menu item 0 opens the gallery, whose result onActivityResult handles as 10000; item 1
		// starts the camera with request 10001 into a file created under TAG, which
		// onActivityResult reads back under the same key.
		case R.id.nurse_upload_idcard_ib:// 上传身份证
			MenuPopupWindow mPopupWindowUtil = new MenuPopupWindow(
					this, R.array.photograph,
					new PopupWindowCallBack() {

						@Override
						public void onItemClick(
								final int position,
								final String result) {

							PIC_OR = 0;
							switch (position) {
							case 0:
								PhotoUtil
								.requestSelectPhoto(YiPeiEscortAuthActivity.this);
								break;
							case 1:
								File photoFile = PhotoFileUtil
								.getInstance()
								.createPhotoFile(TAG);
								PhotoUtil
								.requestTakePhoto(
										YiPeiEscortAuthActivity.this,
										10001,
										photoFile);
								break;
							}
						}
					});
			mPopupWindowUtil.showAtBottom();

			break;
		// Same menu as for the ID card, but it sets PIC_OR to 1 so the result fills the health
		// certificate slot.
		case R.id.nurse_upload_healthcard_ib:// 上传从业健康证
			MenuPopupWindow mPopupWindowUtiltwo = new MenuPopupWindow(
					this, R.array.photograph,
					new PopupWindowCallBack() {

						@Override
						public void onItemClick(
								final int position,
								final String result) {

							PIC_OR = 1;
							switch (position) {
							case 0:
								PhotoUtil
								.requestSelectPhoto(YiPeiEscortAuthActivity.this);
								break;
							case 1:
								File photoFile = PhotoFileUtil
								.getInstance()
								.createPhotoFile(TAG);
								PhotoUtil
								.requestTakePhoto(
										YiPeiEscortAuthActivity.this,
										10001,
										photoFile);
								break;
							}
						}
					});
			mPopupWindowUtiltwo.showAtBottom();
			break;
		case R.id.nurse_submit_escort_btn:// 提交
			// The checks run in order and stop at the first failure with a toast: city, then ID
			// number, then ID photo, then health photo.
			String cityString = nurse_registration_city_tv.getText().toString();
			if("".equals(cityString)){
				showToastShort("请选择城市");
				return;
			}
			identitycard = nurse_registration_idcard_et.getText().toString()
			.trim();
			// Needs exactly 18 characters after trimming and a pass from StrUtil.isIdCard; a
			// 15-digit number, for example, fails the length test before isIdCard is called.
			if (StrUtil.isEmpty(identitycard) || identitycard.length() != 18
					|| !StrUtil.isIdCard(identitycard)) {
				showToastShort("请输入18位正确的身份证号！");
				return;
			}
			if (memberIdCardPic == null) {
				showToastShort("请上传身份证照片！");
				return;
			}
			if (healthCardPic == null) {
				showToastShort("请上传护工证照片！");
				return;
			}
			submit();
			break;

		default:
			break;
		}
	}

	/**
	 * Sends the form as one command; the two file entries carry local paths, and the reply arrives
	 * in handleSuccessMessage under NURSE_ESCORT_AUTH_CODE.
	 */
	private void submit() {
		setLoadingDialogText(R.string.submiting);

		Bundle submitBundle = new Bundle();

		submitBundle.putString("membersIdCard", identitycard);
		submitBundle.putString("cityId", cityID);
		submitBundle.putString("cityName", cityName);
		submitBundle.putString("file_identifyphoto", memberIdCardPic);
		submitBundle.putString("file_healthPicture", healthCardPic);
		mIController.processCommand(
				RequestKey.NURSE_ESCORT_AUTH_CODE, submitBundle);
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GKLog.e("查看数据", requestCode + "========" + resultCode);
		// Ignores cancelled results and any request code other than camera 10001 or gallery 10000.
		if (resultCode != Activity.RESULT_OK
				|| (requestCode != 10001 && requestCode != 10000))
			return;
		String path = null;
		if (requestCode == 10001) {// 拍照
			// Before launching, the camera was given the file created under TAG; if that file
			// exists, it is saved as a new image and the new path is used.
			File photoFile = PhotoFileUtil.getInstance().getPhotoFile(TAG);
			if (photoFile != null && photoFile.exists()) {
				path = PhotoUtil.saveImageAs(photoFile.getAbsolutePath(), true);
			}
		} else if (requestCode == 10000) {// 相册选择
			path = PhotoUtil.responseSelectPhoto(this, data, true);
		}
		// A null path, such as when the camera file is missing, leaves both photo slots unchanged.
		if (path != null) {
			if (PIC_OR == 0) {
				memberIdCardPic = path;
				PicassoUtil.display(this,
						nurse_upload_idcard_ib, memberIdCardPic);
			} else {
				healthCardPic = path;
				PicassoUtil.display(this,
						nurse_upload_heaithcard_ib, healthCardPic);

			}
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {

		// Only the first event of a back press is intercepted; returning true stops the default
		// close, so leaving requires confirming the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 对话框
			dialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * 返回时对话框提示
	 */
	private void dialog() {
		// The left button only closes the dialog; the right one closes it and finishes the
		// activity, discarding what was entered.
		mDialog = DialogFactory
				.showMessageDialog(
						this,
						"是否放弃当前输入内容？",
						Gravity.CENTER,
						new View.OnClickListener() {// 取消

							@Override
							public void onClick(final View v) {
								mDialog.dismiss();
							}
						},
						new View.OnClickListener() {// 返回上级页面

							@Override
							public void onClick(final View v) {
								mDialog.dismiss();
								finish();
							}
						}, 8, 0, "取消", "确定",
						18.0F, "提示");
	}

	public class CityBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(final Context context, final Intent intent) {
			if (intent == null)
				return;
			GKLog.e("查看数据", "arg1=====CityBroadCast===arg0");
			// A missing cityId extra becomes the string "-1"; the hospital name and ids are
			// cleared whenever the city changes.
			cityID = intent.getExtras().getInt("cityId", -1) + "";
			cityName = intent.getExtras().getString("cityName", "");
			nurse_registration_city_tv.setText(cityName);
			hosNameString = "";
			hospitalIds = "";
		}

	}
}
