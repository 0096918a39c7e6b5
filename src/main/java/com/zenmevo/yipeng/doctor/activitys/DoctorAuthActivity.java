/*
 * Screen where a doctor uploads a photo of the practice licence for verification. initView reads
 * "authstatus" from LoginDoctorModel to choose the texts: 1 shows a received photo and a close
 * button, 2 shows the rejection message, and other values keep the take-photo prompt. Photos come
 * back through onActivityResult under request code 10001 for the camera or 10000 for the album,
 * and the result is held in mWorkCardPhotoFile. The submit button then calls auth, which passes a
 * copy of the intent extras plus the file path to DoctorAuthController. On success,
 * handleSuccessMessage sets the status to 1, stores the returned photo path, broadcasts the change
 * and closes.
 */
package com.zenmevo.yipeng.doctor.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.adapter.MenuAdapter;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.PhotoFileUtil;
import com.zenmevo.abase.util.PhotoUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.abase.widget.MenuUtil;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.doctor.controller.DoctorAuthController;
import com.zenmevo.yipeng.doctor.model.DoctorAttestationModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;

import java.io.File;
import java.util.ArrayList;

/**
 * 医生认证界面
 */
public class DoctorAuthActivity extends BaseActivity {
	/**
	 * Used as the key for both createPhotoFile and getPhotoFile, so the camera file made before
	 * capture is found again in onActivityResult.
	 */
	private final String TAG = getClass().getSimpleName();

	private IController mController;
	private ObserverWizard mObserverWizard;
	/** 上传医生执业证 */
	private ImageView mWorkCardImageView;

	private TextView mBigHintTextView, mHintTextView;

	private PopupWindow popupWindow;
	private TextView mUploadAgainTextView;
	private ButtonView mSubmitButtonView;
	/**
	 * Stays null until a returned photo path points to an existing file; the submit button uses
	 * this to choose between opening the camera and uploading.
	 */
	private File mWorkCardPhotoFile;
	private Bundle mBundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctor_auth);
		initView();
		mObserverWizard = new ObserverWizard(this, null);
		DoctorAttestationModel.getInstance().add(mObserverWizard);
		mBundle = getIntent().getExtras();
		// Guarantees auth can clone the bundle when the activity is started without extras.
		mBundle = mBundle == null ? new Bundle() : mBundle;
		mController = new DoctorAuthController(this);
	}

	private void initView() {
		initTitleBar();
		mWorkCardImageView = (ImageView) findViewById(R.id.activity_doctor_auth_work_card_imageView);
		mBigHintTextView = (TextView) findViewById(R.id.activity_doctor_auth_big_hint_textView);
		mHintTextView = (TextView) findViewById(R.id.activity_doctor_auth_hint_textView);
		mSubmitButtonView = (ButtonView) findViewById(R.id.activity_doctor_auth_submit_iButtonView);
		mUploadAgainTextView = (TextView) findViewById(R.id.activity_doctor_auth_upload_again_textView);
		// Integer.parseInt throws NumberFormatException if the stored status is not a number.
		int authStatus = Integer.parseInt(LoginDoctorModel.getInstance().get("authstatus").toString());
		// Default label for statuses other than 1 and 2; both of those branches replace it.
		mSubmitButtonView.updateView(R.drawable.selector_theme, "拍照上传");
		if (authStatus == 1) {
			/** 认证中 */
			mBigHintTextView.setText("认证中...");
			mHintTextView.setText("医朋助手正在帮您认证中,请耐心等待.");
			mUploadAgainTextView.setVisibility(View.INVISIBLE);
			// In status 1 the photo comes from the "authphoto" intent extra, not from
			// LoginDoctorModel.
			String photoPath = getIntent().getStringExtra("authphoto");
			mSubmitButtonView.updateView(R.drawable.selector_theme, "知道了");
			PicassoUtil.display(this, mWorkCardImageView, photoPath);
		} else if (authStatus == 2) {
			/** 认证失败 */
			mBigHintTextView.setText("抱歉,认证未通过...");
			mBigHintTextView.setTextColor(getResources().getColor(R.color.text_red));
			mSubmitButtonView.updateView(R.drawable.selector_theme, "发送");
		}

		mSubmitButtonView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The status is read again at click time, so an update made after initView decides
				// between closing and uploading.
				int authStatus = Integer.parseInt(LoginDoctorModel.getInstance().get("authstatus").toString());
				if (authStatus == 1) {
					/** 认证中 */
					finish();
				} else {
					/** 认证失败,未认证状态 */
					if (mWorkCardPhotoFile == null) {
						/** 用户还未选择照片,要拍照 */
						File file = PhotoFileUtil.getInstance().createPhotoFile(TAG);
						// Same request code as the menu's camera item, so both routes end in the
						// 10001 branch of onActivityResult.
						PhotoUtil.requestTakePhoto(DoctorAuthActivity.this, 10001, file);
					} else {
						auth();
					}
				}
			}
		});

		mWorkCardImageView.setOnClickListener(mOnSelectWorkCardClickListener);
		mUploadAgainTextView.setOnClickListener(mOnSelectWorkCardClickListener);
	}

	private View.OnClickListener mOnSelectWorkCardClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int authStatus = Integer.parseInt(LoginDoctorModel.getInstance().get("authstatus").toString());
			if (authStatus == 1) {
				/** 认证中,不能选择照片 */
				return;
			}
			ArrayList<MenuAdapter.MenuItem> menuItemList = new ArrayList<MenuAdapter.MenuItem>();
			menuItemList.add(new MenuAdapter.MenuItem(R.string.camera, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					File file = PhotoFileUtil.getInstance().createPhotoFile(TAG);
					PhotoUtil.requestTakePhoto(DoctorAuthActivity.this, 10001, file);
					MenuUtil.dismiss(popupWindow);
				}
			}));
			menuItemList.add(new MenuAdapter.MenuItem(R.string.album, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PhotoUtil.requestSelectPhoto(DoctorAuthActivity.this, 10000);
					MenuUtil.dismiss(popupWindow);
				}
			}));
			// Kept in a field so each menu item listener can dismiss the popup after starting its
			// request.
			popupWindow = MenuUtil.popupMenu(DoctorAuthActivity.this, v, menuItemList, 3);
		}
	};

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("医生认证");
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture or selection is ignored and leaves any earlier photo in place.
		if (resultCode == RESULT_OK) {
			// 10001: 拍照, 10000: 相册选择
			if (requestCode == 10001 || requestCode == 10000) {
				String path = null;
				if (requestCode == 10001) {
					File photoFile = PhotoFileUtil.getInstance().getPhotoFile(TAG);
					path = PhotoUtil.saveImageAs(photoFile.getAbsolutePath(), true);
				} else if (requestCode == 10000) {
					path = PhotoUtil.responseSelectPhoto(this, data, true);
				}
				// A null path or a missing file leaves the previous photo and button text
				// unchanged.
				if (path != null) {
					mWorkCardPhotoFile = new File(path);
					if (mWorkCardPhotoFile != null && mWorkCardPhotoFile.exists()) {
						mSubmitButtonView.setText("确定上传");
						PicassoUtil.display(this, mWorkCardImageView, mWorkCardPhotoFile.getAbsolutePath());
					}
				}
			}
		}
	}

	private void auth() {
		// A clone is used so "file_identifyphoto" is never written into mBundle, and each submit
		// starts from the original extras.
		Bundle bundle = (Bundle) mBundle.clone();
		bundle.putString("file_identifyphoto", mWorkCardPhotoFile.getAbsolutePath());
		mController.processCommand(RequestKey.DOCTOR_RENZHENG_CODE, bundle);
	};
	
  @Override
  protected void handleSuccessMessage(android.os.Message msg) {
  	super.handleSuccessMessage(msg);
  	ResultEntity info = DoctorAttestationModel.getInstance().getMinfo();
  	// The path from the model's result is saved as "authphoto", so status 1 can later show it.
  	String photoPath = info.getIdentifyphoto();
  	LoginDoctorModel.getInstance().update("authstatus", String.valueOf(1));
  	LoginDoctorModel.getInstance().update("authphoto", photoPath);
  	// Tells other components that the status is now 1 before this screen closes.
  	YpBroadcastUtil.updateLoginDoctorAuthStatus(this, 1);
  	showToastShort("上传成功");
  	finish();
  };

}
