/*
 * Shows the logged-in doctor's profile from LoginDoctorModel and sends each row tap to an editor
 * screen, a picker popup or a controller command. onResume registers mObserverWizard with the
 * model and redraws, and onPause removes it, so model data-update messages redraw the screen while
 * it is in front. Text and list fields open InfoEditActivity or ListInfoActivity. Gender and
 * birthday use in-place popups that send commands through mController. The head picture goes
 * through a camera or album step, then a crop, then an upload command. When the auth status is 3,
 * taps on name, department, hospital, job title and gender only show a warning toast.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.adapter.MenuAdapter;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.IObserver;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.ui.DatePickerPopupWindow;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.DateUtil;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.abase.util.PhotoFileUtil;
import com.zenmevo.abase.util.PhotoUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.MenuUtil;
import com.zenmevo.base.Interface.PopupWindowCallBack;
import com.zenmevo.base.factory.ControllerFactory;
import com.zenmevo.base.ui.InfoEditActivity;
import com.zenmevo.base.ui.ListInfoActivity;
import com.zenmevo.base.ui.PhotoManager;
import com.zenmevo.base.widget.MenuPopupWindow;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.DoctorAuthActivity;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.patient.activity.DoctorQRCodeActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenmevo.base.constant.Key;
import com.zenmevo.base.network.RequestKey;

import java.io.File;
import java.util.ArrayList;

/**
 * 我的资料
 * 
 */
@ContentView(R.layout.activity_login_doctor_info)
public class LoginDoctorInfoActivity extends BaseActivity implements IView,
		IObserver {

	/**
	 * Used by PhotoFileUtil both to create the camera photo file and to look it up again in
	 * onActivityResult, so both calls find the same file.
	 */
	private final String TAG = this.getClass().getSimpleName();

	@ViewInject(R.id.activity_login_doctor_info_auth_textView)
	private TextView mAuthTextView;
	@ViewInject(R.id.activity_login_doctor_info_name_textView)
	private TextView mNameTextView;
	@ViewInject(R.id.activity_login_doctor_info_doctor_gender_textView)
	private TextView mGenderTextView;
	@ViewInject(R.id.activity_login_doctor_info_department_textView)
	private TextView mDepartmentTextView;
	@ViewInject(R.id.activity_login_doctor_info_hospital_textView)
	private TextView mHospitalTextView;
	@ViewInject(R.id.activity_login_doctor_info_job_title_textView)
	private TextView mJobTitleTextView;
	@ViewInject(R.id.activity_login_doctor_info_yipenghao_textView)
	private TextView mYipenghaoTextView;
	@ViewInject(R.id.activity_login_doctor_info_introduction_textView)
	private TextView mIntroductionTextView;
	@ViewInject(R.id.activity_login_doctor_info_birthday_textView)
	private TextView birthdayTextView;
	@ViewInject(R.id.activity_login_doctor_info_interest_textView)
	private TextView mInterestTextView;
	@ViewInject(R.id.activity_login_doctor_info_description_textView)
	private TextView mDescriptionTextView;
	@ViewInject(R.id.activity_login_doctor_info_email_textView)
	private TextView mEmailTextView;

	@ViewInject(R.id.activity_login_doctor_info_head_imageView)
	private ImageView mHeadpicImageView;
	@ViewInject(R.id.activity_login_doctor_info_QRcode_imageView)
	private ImageView mQRCodeImageView;

	/**
	 * Head-picture menu, kept in a field so each menu item's listener can dismiss it after
	 * starting the camera or album.
	 */
	private PopupWindow popupWindow;
	/**
	 * Intent extras, or an empty Bundle when there are none; it is cloned before per-tap extras
	 * are added.
	 */
	private Bundle mBundle;
	/**
	 * Added to LoginDoctorModel only between onResume and onPause; built with a null filter.
	 */
	private ObserverWizard mObserverWizard;
	/**
	 * Built from the CONTROLLER_LOGIN key; receives the gender, birthday and head-picture update
	 * commands.
	 */
	private IController mController;
	/**
	 * Holds the image across separate onActivityResult calls: set by the album or camera case,
	 * cropped, then uploaded in the crop case.
	 */
	private File mHeadpicFile;

	/**
	 * Labels from R.array.gender, read at index gender - 1: gender 1 shows entry 0 and gender 2
	 * shows entry 1.
	 */
	private String[] mGenderRes;

	/**
	 * Gender menu, kept so onTouchEvent can close it.
	 */
	private MenuPopupWindow mMenuPopupWindow;

	/**
	 * Model changes reported through mObserverWizard arrive here, so the screen redraws from the
	 * current LoginDoctorModel state.
	 */
	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		updateView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mBundle = getIntent().getExtras();
		if (mBundle == null) {
			mBundle = new Bundle();
		}
		// Must exist before any tap, because updateGender, updateBirthday and updateHeadpic all
		// send commands through it.
		mController = ControllerFactory.createController(Key.Value.CONTROLLER_LOGIN, this);
		mObserverWizard = new ObserverWizard(this, null);
		mGenderRes = getResources().getStringArray(R.array.gender);
		initView();
	}

	private void initView() {
		initTitleBar();
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		// The base title bar is hidden; the layout's own back views are handled in onClick.
		setTitleBarVisibility(View.GONE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the add in onResume. Without this remove, the model would keep this
		// activity's wizard after the screen leaves the foreground.
		LoginDoctorModel.getInstance().remove(mObserverWizard);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LoginDoctorModel.getInstance().add(mObserverWizard);
		// Redrawing on resume shows edits made while another screen, such as InfoEditActivity, was
		// in front.
		updateView();
	}

	private void updateAuthStatusView(TextView authStatusTextView,
			String authStatusStr) {
		// A null or empty string counts as 0, so the view shows the unauthenticated text. A
		// non-numeric string makes parseInt throw NumberFormatException. Values other than 0 to 3
		// leave the text and color unchanged.
		int authStatus = Integer.parseInt(StrUtil.isEmpty(authStatusStr) ? "0"
				: authStatusStr);
		// 0 unauthenticated, 1 in review, 2 failed, 3 authenticated
		if (authStatus == 3) {
			authStatusTextView.setText(R.string.auth_status_success);
			authStatusTextView.setTextColor(getResources().getColor(
					R.color.auth_status_success));
		} else if (authStatus == 0) {
			authStatusTextView.setText(R.string.auth_status_unauth);
			authStatusTextView.setTextColor(getResources().getColor(
					R.color.auth_status_unauth));
		} else if (authStatus == 1) {
			authStatusTextView.setText(R.string.auth_status_ing);
			authStatusTextView.setTextColor(getResources().getColor(
					R.color.auth_status_ing));
		} else if (authStatus == 2) {
			authStatusTextView.setText(R.string.auth_status_fail);
			authStatusTextView.setTextColor(getResources().getColor(
					R.color.auth_status_fail));
		}
	}

	/**
	 * Each text view is set only when its model value is non-empty. An empty value leaves whatever
	 * the view already showed, either the layout default or an earlier value.
	 */
	public void updateView() {
		PicassoUtil.display(this, mHeadpicImageView, LoginDoctorModel
				.getInstance().getLoginDoctor().getHeadpic());
		if (!StrUtil.isEmpty(LoginDoctorModel.getInstance().getLoginDoctor()
				.getName())) {
			mNameTextView.setText(LoginDoctorModel.getInstance()
					.getLoginDoctor().getName());
		}
		if (!StrUtil.isEmpty(LoginDoctorModel.getInstance().getLoginDoctor()
				.getYipenghao())) {
			mYipenghaoTextView.setText(LoginDoctorModel.getInstance()
					.getLoginDoctor().getYipenghao());
		}
		if (!StrUtil.isEmpty(LoginDoctorModel.getInstance().getLoginDoctor()
				.getDeparment())) {
			mDepartmentTextView.setText(LoginDoctorModel.getInstance()
					.getLoginDoctor().getDeparment());
		}
		if (!StrUtil.isEmpty(LoginDoctorModel.getInstance().getLoginDoctor()
				.getHospital())) {
			mHospitalTextView.setText(LoginDoctorModel.getInstance()
					.getLoginDoctor().getHospital());
		}
		if (!StrUtil.isEmpty(LoginDoctorModel.getInstance().getLoginDoctor()
				.getJobtitle())) {
			mJobTitleTextView.setText(LoginDoctorModel.getInstance()
					.getLoginDoctor().getJobtitle());
		}

		int gender = LoginDoctorModel.getInstance().getLoginDoctor()
				.getGender();
		// Only 1 and 2 have labels, which keeps gender - 1 at 0 or 1. Any other value leaves the
		// gender text as it was.
		if (gender >= 1 && gender <= 2) {
			mGenderTextView.setText(mGenderRes[gender - 1]);
		}

		if (!StrUtil.isEmpty(LoginDoctorModel.getInstance().getLoginDoctor()
				.getBirthday())) {
			birthdayTextView.setText(LoginDoctorModel.getInstance()
					.getLoginDoctor().getBirthday());
		}
		if (!StrUtil.isEmpty(LoginDoctorModel.getInstance().getLoginDoctor()
				.getEmail())) {
			mEmailTextView.setText(LoginDoctorModel.getInstance()
					.getLoginDoctor().getEmail());
		}

		if (!StrUtil.isEmpty(LoginDoctorModel.getInstance().getLoginDoctor()
				.getEmail())) {
			mEmailTextView.setText(LoginDoctorModel.getInstance()
					.getLoginDoctor().getEmail());
		}
		if (!StrUtil.isEmpty(LoginDoctorModel.getInstance().getLoginDoctor()
				.getIntroduction())) {
			mIntroductionTextView.setText(LoginDoctorModel.getInstance()
					.getLoginDoctor().getIntroduction());
		}
		if (!StrUtil.isEmpty(LoginDoctorModel.getInstance().getLoginDoctor()
				.getInterest())) {
			mInterestTextView.setText(LoginDoctorModel.getInstance()
					.getLoginDoctor().getInterest());
		}
		if (!StrUtil.isEmpty(LoginDoctorModel.getInstance().getLoginDoctor()
				.getDescription())) {
			mDescriptionTextView.setText(LoginDoctorModel.getInstance()
					.getLoginDoctor().getDescription());
		}
		// Passed as the raw string; updateAuthStatusView does the parsing and the empty-string
		// default.
		String authStatus = LoginDoctorModel.getInstance()
				.getLoginDoctor().getAuthstatus();
		updateAuthStatusView(mAuthTextView, authStatus);
	}

	/**
	 * xUtils binds this to every listed view id. The auth check runs first for every tap, and then
	 * the second switch opens the matching editor.
	 */
	@OnClick({ R.id.activity_login_doctor_info_auth_layout,
			R.id.activity_login_doctor_info_head_imageView,
			R.id.activity_login_doctor_info_yipenghao_layout,
			R.id.activity_login_doctor_info_name_layout,
			R.id.activity_login_doctor_info_QRcode_layout,
			R.id.activity_login_doctor_info_department_layout,
			R.id.activity_login_doctor_info_hospital_layout,
			R.id.activity_login_doctor_info_job_title_layout,
			R.id.activity_login_doctor_info_gender_layout,
			R.id.activity_login_doctor_info_birthday_layout,
			R.id.activity_login_doctor_info_email_layout,
			R.id.activity_login_doctor_info_introduction_layout,
			R.id.activity_login_doctor_info_interest_layout,
			R.id.activity_login_doctor_info_description_layout,
			R.id.login_doctor_info_backRelativeLayout,
			R.id.login_doctor_info_backImageButton })
	private void onClick(View v) {
		String authstatusStr = LoginDoctorModel.getInstance()
				.getLoginDoctor().getAuthstatus();
		// Parsed the same way as in updateAuthStatusView: an empty or null string counts as 0.
		int authstatus = Integer.valueOf(StrUtil.isEmpty(authstatusStr) ? "0"
				: authstatusStr);
		// Authenticated doctors may not edit these fields
		if (authstatus == 3) {
			// Each locked case returns after its toast, so those taps never reach the second
			// switch. All other ids, and every id when the status is not 3, fall through.
			switch (v.getId()) {
			case R.id.activity_login_doctor_info_name_layout:
				showToastLong(R.string.warning_edit_name_with_authed);
				return;
			case R.id.activity_login_doctor_info_department_layout:
				showToastLong(R.string.warning_edit_department_with_authed);
				return;
			case R.id.activity_login_doctor_info_hospital_layout:
				showToastLong(R.string.warning_edit_hospital_with_authed);
				return;
			case R.id.activity_login_doctor_info_job_title_layout:
				showToastLong(R.string.warning_edit_job_with_authed);
				return;
			case R.id.activity_login_doctor_info_gender_layout:
				showToastLong(R.string.warning_edit_gender_with_authed);
				return;
			}
		}

		// Cloning keeps the user_type, what and flag extras of one tap out of mBundle, so they do
		// not carry over to later taps.
		Bundle bundle = (Bundle) mBundle.clone();
		bundle.putInt("user_type", Key.Value.USER_TYPE_DOCTOR);

		switch (v.getId()) {
		case R.id.activity_login_doctor_info_head_imageView:
			ArrayList<MenuAdapter.MenuItem> menuItemList = new ArrayList<MenuAdapter.MenuItem>();
			menuItemList.add(new MenuAdapter.MenuItem(R.string.camera,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The file is created under TAG, so case 10001 in onActivityResult can
							// fetch this same file after the camera returns.
							File photoFile = PhotoFileUtil.getInstance()
									.createPhotoFile(TAG);
							PhotoUtil.requestTakePhoto(
									LoginDoctorInfoActivity.this, photoFile);
							MenuUtil.dismiss(popupWindow);
						}
					}));
			menuItemList.add(new MenuAdapter.MenuItem(R.string.album,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							PhotoUtil
									.requestSelectPhoto(LoginDoctorInfoActivity.this);
							MenuUtil.dismiss(popupWindow);
						}
					}));
			popupWindow = MenuUtil
					.popupMenu(this, v, menuItemList, 3);
			break;
		case R.id.activity_login_doctor_info_auth_layout:
			// Status 3 opens the success screen, 0 or 2 opens DoctorAuthActivity with the cloned
			// bundle, and 1 shows a notice. Any other value does nothing.
			if (authstatus == 3) {
				ActivitySkipUtil.startIntent(this,
						DoctorAuthSuccessActivity.class);
			} else if ((authstatus == 0 || authstatus == 2)) {
				ActivitySkipUtil.startIntent(this, DoctorAuthActivity.class,
						bundle);
			} else if (authstatus == 1) {
				showToastShort(R.string.auth_notice);
			}
			break;
		case R.id.activity_login_doctor_info_name_layout:
			// The int goes to InfoEditActivity as its what value, together with the current name
			// so the field can be filled in.
			toInfoEditActivity(182, LoginDoctorModel
					.getInstance().getLoginDoctor().getName());
			break;
		case R.id.activity_login_doctor_info_yipenghao_layout:
			// Gets a fresh empty Bundle, not the cloned one with user_type.
			ActivitySkipUtil.startIntent(this, YiPengHaoActivity.class,
					new Bundle());
			break;
		case R.id.activity_login_doctor_info_QRcode_layout:
			ActivitySkipUtil.startIntent(this, DoctorQRCodeActivity.class);
			break;
		case R.id.activity_login_doctor_info_department_layout:
			// ListInfoActivity receives the update request code as what, plus a flag. It is
			// started for result with code 2000, the same code used for hospital and job title.
			bundle.putInt("what", RequestKey.DOCTOR_LOGIN_UPDATE_DEPARTMENT_CODE);
			bundle.putInt("flag", Key.Value.ONE_DEPARTMENT);
			ActivitySkipUtil.startIntentForResult(this, ListInfoActivity.class,
					bundle, 2000);
			break;
		case R.id.activity_login_doctor_info_hospital_layout:
			bundle.putInt("what", RequestKey.DOCTOR_LOGIN_UPDATE_HOSPITAL_CODE);
			bundle.putInt("flag", 14);
			ActivitySkipUtil.startIntentForResult(this, ListInfoActivity.class,
					bundle, 2000);
			break;
		case R.id.activity_login_doctor_info_job_title_layout:
			// Unlike department and hospital, no flag is put for job title.
			bundle.putInt("what", RequestKey.DOCTOR_LOGIN_UPDATE_JOB_CODE);
			ActivitySkipUtil.startIntentForResult(this, ListInfoActivity.class,
					bundle, 2000);
			break;
		case R.id.activity_login_doctor_info_gender_layout:
			updateGender();
			break;
		case R.id.activity_login_doctor_info_birthday_layout:
			updateBirthday();
			break;
		case R.id.activity_login_doctor_info_email_layout:
			toInfoEditActivity(161, LoginDoctorModel
					.getInstance().getLoginDoctor().getEmail());
			break;
		case R.id.activity_login_doctor_info_introduction_layout:
			toInfoEditActivity(209,
					LoginDoctorModel.getInstance().getLoginDoctor()
							.getIntroduction());
			break;
		case R.id.activity_login_doctor_info_interest_layout:
			toInfoEditActivity(30, LoginDoctorModel
					.getInstance().getLoginDoctor().getInterest());
			break;
		case R.id.activity_login_doctor_info_description_layout:
			toInfoEditActivity(71,
					LoginDoctorModel.getInstance().getLoginDoctor()
							.getDescription());
			break;
		case R.id.login_doctor_info_backRelativeLayout:
		// Both back views share one branch.
		case R.id.login_doctor_info_backImageButton:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Any touch that reaches the activity closes an open gender menu before the normal touch
	 * handling runs.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mMenuPopupWindow != null && mMenuPopupWindow.isShowing()) {
			mMenuPopupWindow.dismiss();
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Uses a fresh Bundle rather than mBundle, holding only what and content. content is null when
	 * the model value is unset. The screen is started without a request code, so no result comes
	 * back here.
	 */
	private void toInfoEditActivity(int what, String content) {
		Bundle bundle = new Bundle();
		bundle.putInt("what", what);
		bundle.putString("content", content);
		Intent intent = new Intent();
		intent.setClass(this, InfoEditActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 性别
	 */
	private void updateGender() {
		// The menu position starts at 0 and is sent as position + 1, so the first entry sends "1".
		// This matches updateView's gender - 1 lookup.
		mMenuPopupWindow = new MenuPopupWindow(this, R.array.gender,
				new PopupWindowCallBack() {
					@Override
					public void onItemClick(int position, String result) {
						setLoadingDialogText(R.string.editing);
						Bundle bundle = new Bundle();
						bundle.putString("gender", (position + 1) + "");
						mController.processCommand(RequestKey.DOCTOR_LOGIN_UPDATE_GENDER_CODE, bundle);
					}
				});
		mMenuPopupWindow.showAtBottom();
	}

	/**
	 * 生日
	 */
	private void updateBirthday() {
		// The date picker starts from the birthday currently shown. Any parsed value below minDate
		// (0) is raised to 0.
		long initDate = DateUtil.toLong(birthdayTextView.getText().toString());
		long minDate = 0;
		if (initDate < minDate) {
			initDate = minDate;
		}
		DatePickerPopupWindow window = new DatePickerPopupWindow(this,
				birthdayTextView, initDate, minDate, 0,
				new GKCallback<Long>() {
					@Override
					public void response(Long object) {
						setLoadingDialogText(R.string.editing);
						Bundle bundle = new Bundle();
						// The picked time is sent as a decimal string under the key birthdaytime.
						bundle.putString("birthdaytime", object + "");
						mController.processCommand(RequestKey.DOCTOR_LOGIN_UPDATE_BIRTHDAY_CODE, bundle);
					}
				});
		window.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled. A cancelled pick, photo or crop leaves mHeadpicFile as it
		// was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 10000: {
				// picked from album
				String realPath = PhotoUtil.responseSelectPhoto(this, data);
				// A new PNG file becomes mHeadpicFile. FileUtil.copyFile is called with it and the
				// picked file, and the crop then runs on mHeadpicFile.
				File photoFile = new File(realPath);
				mHeadpicFile = FileUtil.createNewPngFile();
				FileUtil.copyFile(mHeadpicFile, photoFile);
				// The crop is requested at 100 by 100 with request code 10002, so its result lands
				// in the 10002 case below.
				PhotoManager.cropPhoto(this, mHeadpicFile, 100, 100, 10002);
			}
				break;
			case 10001:
				// taken with camera
				mHeadpicFile = PhotoFileUtil.getInstance().getPhotoFile(TAG);
				if (mHeadpicFile != null && mHeadpicFile.exists()) {
					// If the file is missing, nothing is cropped or uploaded.
					PhotoManager.cropPhoto(this, mHeadpicFile, 100, 100, 10002);
				}
				break;
			case 10002:
				// cropped
				if (mHeadpicFile != null) {
					// Uploads the path of the file the crop was started on.
					updateHeadpic(mHeadpicFile.getAbsolutePath());
				}
				break;
			}
		}
	}

	/**
	 * Clones mBundle, adds the file_headpic path and sends the head-picture update command through
	 * mController.
	 */
	private void updateHeadpic(String photoPath) {
		setLoadingDialogText(R.string.editing);
		Bundle bundle = (Bundle) mBundle.clone();
		bundle.putString("file_headpic", photoPath);
		mController.processCommand(RequestKey.DOCTOR_LOGIN_UPDATE_HEAD_PIC_CODE, bundle);
	}
}
