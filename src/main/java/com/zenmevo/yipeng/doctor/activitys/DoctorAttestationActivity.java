/*
 * Runs the doctor certification screen, choosing what to show from the logged-in doctor's
 * authstatus: a pending photo loaded from the file server, a rejected title, or the capture flow.
 * A picture comes from the camera, written to a timestamped PNG under the app image directory, or
 * from the gallery. onActivityResult compresses it into photoPath and previews it in selectIv, and
 * isUpload then turns the submit button from taking a photo into uploading. uploadImage passes
 * photoPath to DoctorAttestationController. The BaseActivity handle*Message callbacks drive the
 * loading dialog, and on success they mark the doctor as status 1, broadcast the change and close
 * the screen.
 */
package com.zenmevo.yipeng.doctor.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.base.Interface.PopupWindowCallBack;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.PictureUtils;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.dialog.PopupWindowUtil;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.yipeng.doctor.broadcast.BroadcastCenter;
import com.zenmevo.yipeng.doctor.controller.DoctorAttestationController;
import com.zenmevo.yipeng.doctor.model.DoctorAttestationModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.IButtonView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.List;

/**
 * 类描述：医生认证
 */
@ContentView(R.layout.attestation_verify01)
public class DoctorAttestationActivity extends BaseActivity implements OnClickListener,PopupWindowCallBack {
	private final String TAG = getClass().getSimpleName();
	
	@ViewInject(R.id.verify_big_title_tv)
	private TextView bigTitleTv;
	@ViewInject(R.id.verify_select_again_tv)
	private TextView selectAgainTv;
	@ViewInject(R.id.verify_select_again_tv)
	private TextView selectAgainLabel;
	@ViewInject(R.id.verify_select_ibtn)
	private ImageView selectIv;
	@ViewInject(R.id.verify_hint_detail_tv)
	private TextView hintDetailTv;
	@ViewInject(R.id.verify_select_submit_btn)
	private IButtonView submitBtn;
	private final String savePath = "photoPath";
	/**
	 * Path of the current picture, shared by the capture intent, onActivityResult and uploadImage;
	 * on a successful upload it is replaced by the photo name returned by the model.
	 */
	private String photoPath;
	/**
	 * PICTURE is the request code of every camera capture; CAMERA is the request code passed with
	 * the gallery pick started from onClick.
	 */
	private static final int PICTURE = 1002;
	private static final int CAMERA = 1001;
	private String[] photoOptions;
	private PopupWindow popupWindow;
	private PopupWindowUtil mPopupWindowUtil;
	/**
	 * Request code of the gallery pick from popup item 0, answered by reading the MediaStore DATA
	 * column.
	 */
	private static final int REQUEST_CODE = 10;
	/**
	 * Stays false until a picture has been prepared; once true, the submit button uploads instead
	 * of opening the camera.
	 */
	private boolean isUpload = false;
	
	private ObserverWizard mFilter;
	private IController mController;
	private Bundle mBundle;
	private Dialog mLoadingDialog;
	private Dialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These labels fill the PopupWindowUtil menu, and onItemClick treats position 0 as gallery
		// and 1 as camera.
		photoOptions = getResources().getStringArray(R.array.photograph);
		ViewUtils.inject(this);
		initTitle();

		// authstatus is parsed as an int each time it is read, so a value that is not a decimal
		// integer throws NumberFormatException here.
		int authstatus = Integer.parseInt(LoginDoctorModel
				.getInstance().get("authstatus").toString());
		// Status 1 shows the waiting text, hides the re-select link and loads the photo named by
		// the authphoto extra; status 2 only turns the title into the red rejection message; any
		// other value keeps the layout defaults.
		if (authstatus == 1) {
			hintDetailTv.setText("医朋助手正在帮您认证中,请耐心等待.");
			bigTitleTv.setText("认证中...");
			selectAgainTv.setVisibility(View.INVISIBLE);
			String photo = getIntent().getStringExtra("authphoto");
			authPhoto(photo);
		} else if (authstatus == 2) {
			bigTitleTv.setText("抱歉,认证未通过...");
			bigTitleTv.setTextColor(getResources().getColor(R.color.text_red));
		}
		// The filter returns true for every event type and bundle, so it passes along every event
		// the model posts.
		mFilter = new ObserverWizard(this, new IObserverFilter() {
			@Override
			public boolean accept(int observableEventType, Bundle bundle) {
				return true;
			}
		});
		DoctorAttestationModel.getInstance().add(mFilter);

		// A missing extras bundle is replaced with an empty one so uploadImage can always clone
		// it.
		mBundle = getIntent().getExtras();
		mBundle = mBundle == null ? new Bundle() : mBundle;
		mController = new DoctorAttestationController(this);
		// Created hidden; handleStartMessage shows it and the finish, success and fail handlers
		// dismiss it.
		mLoadingDialog = DialogFactory.lodingDialogWithoutShow(this, 0);

	}

	/**
	 * 类描述：获取服务器端图片
	 */
	private void authPhoto(String photo) {
		// The photo name is appended to Constant.FILE_SERVER_ROOT, the add icon serves as both
		// placeholder and failure image, and the separate dialog field holds the progress dialog
		// while the image loads.
		DownLoadImageUtils utils = new DownLoadImageUtils(this);
		utils.setDefalutLoadImage(R.drawable.ico_verify_add_big);
		utils.setDefaultLoadFailedImage(R.drawable.ico_verify_add_big);
		utils.display(Constant.FILE_SERVER_ROOT + photo, selectIv,
				new DefaultBitmapLoadCallBack<ImageView>() {
					@Override
					public void onLoadStarted(ImageView container, String uri,
							BitmapDisplayConfig config) {
						super.onLoadStarted(container, uri, config);
						dialog = DialogFactory.lodingDialog(
								DoctorAttestationActivity.this, "初始中");
					}

					@Override
					public void onLoadCompleted(ImageView container,
							String uri, Bitmap bitmap,
							BitmapDisplayConfig config, BitmapLoadFrom from) {
						// With the old photo shown, the button reads as an acknowledgement, and
						// its click handler just finishes while status is 1.
						submitBtn.setButtonName("我知道了");
						DialogFactory.dismissDialog(dialog);
						super.onLoadCompleted(container, uri, bitmap, config,
								from);
					}

					@Override
					public void onLoadFailed(ImageView container, String uri,
							Drawable drawable) {
						super.onLoadFailed(container, uri, drawable);
						DialogFactory.dismissDialog(dialog);
						showToastShort("初始化失败");
					}

				});
	}

	private void initTitle() {
		setCenterText("医生认证");
		setLeftLayoutOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The click action depends on state: status 1 closes the screen, before a picture is ready
		// it opens the camera, and afterwards it uploads.
		submitBtn.setButtonBg(R.drawable.btn_selector_green_bg);
		submitBtn.setButtonName("拍照上传");
		submitBtn.setButtonOnClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int authstatus = Integer.parseInt(LoginDoctorModel
						.getInstance().get("authstatus").toString());
				if (authstatus == 1) {
					finish();
					return;
				}
				if (!isUpload) {
					// 拍照
					String aPhotoPath = FileUtil.getAppImagePath();
					FileUtil.createDir(aPhotoPath);
					photoPath = aPhotoPath + "/" + System.currentTimeMillis()
							+ ".png";
					// The empty file is created before the camera starts so the capture has a
					// target path.
					FileUtil.createNewFile(photoPath);
					initPicture(photoPath, PICTURE);
				} else {
					// 上传
					uploadImage();
				}
			}
		});
	}

	/**
	 * The image and the re-select link open the photo source menu at the bottom of R.id.ll;
	 * tapping the image does nothing while status is 1, and the hint text has no case.
	 */
	@OnClick({ R.id.verify_select_again_tv, R.id.verify_select_ibtn,
			R.id.verify_hint_detail_tv })
	private void OnClick(View v) {
		int authstatus = Integer.parseInt(LoginDoctorModel
				.getInstance().get("authstatus").toString());
		switch (v.getId()) {
		case R.id.verify_select_ibtn:
			if (authstatus != 1) {
				mPopupWindowUtil = new PopupWindowUtil(this,
						photoOptions);
				mPopupWindowUtil.showAtLocationWindow(findViewById(R.id.ll),
						Gravity.BOTTOM, 0, 0);
				mPopupWindowUtil.setListener(this);
			}
			break;
		case R.id.verify_select_again_tv:
			mPopupWindowUtil = new PopupWindowUtil(this,
					photoOptions);
			mPopupWindowUtil.showAtLocationWindow(findViewById(R.id.ll),
					Gravity.BOTTOM, 0, 0);
			mPopupWindowUtil.setListener(this);
			break;
		}
	}
		
	@Override
	public void onItemClick(int position, String option) {
		// Position 0 opens the gallery with REQUEST_CODE, position 1 takes a photo exactly as the
		// submit button does, and other positions are ignored.
		switch (position) {
		case 0:
			Intent iGalery = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(iGalery, REQUEST_CODE);

			break;
		case 1:
			String aPhotoPath = FileUtil.getAppImagePath();
			FileUtil.createDir(aPhotoPath);
			photoPath = aPhotoPath + "/" + System.currentTimeMillis() + ".png";
			FileUtil.createNewFile(photoPath);
			initPicture(photoPath, PICTURE);
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		GKLog.d(TAG, "requestCode==" + requestCode + ",,resultCode=="
				+ resultCode);
		// Branches are tested in order: request code PICTURE, then result code 1003 whatever the
		// request code, then the REQUEST_CODE gallery pick; other combinations change nothing.
		if (requestCode == PICTURE) {
			Bitmap b = PictureUtils.compressImageFromFile(photoPath);
			// If nothing can be decoded from photoPath, the button text and isUpload keep their
			// old values.
			if (b == null) {
				return;
			}
			submitBtn.setButtonName("确定上传");
			isUpload = true;
			// The image is decoded again and compressed over the same file, and the preview is
			// read back from that rewritten file so it matches what will be uploaded.
			Bitmap bitmap = PictureUtils.compressImageFromFile(photoPath);
			PictureUtils.compressImage(bitmap, photoPath);
			Bitmap bitmap2 = BitmapFactory.decodeFile(photoPath);
			selectIv.setImageBitmap(bitmap2);
		} else if (resultCode == 1003) {
			// Result code 1003 carries a "list" of paths; only the first one becomes photoPath and
			// is compressed in place.
			List<String> list = data.getStringArrayListExtra("list");
			GKLog.d(TAG, "list="+list.size());
			photoPath = list.get(0);
			submitBtn.setButtonName("确定上传");
			isUpload = true;
			Bitmap bitmap = PictureUtils.compressImageFromFile(photoPath);
			PictureUtils.compressImage(bitmap, photoPath);
			Bitmap bitmap2 = BitmapFactory.decodeFile(photoPath);
			selectIv.setImageBitmap(bitmap2);
		} else if(requestCode == REQUEST_CODE){
			if (resultCode == RESULT_OK && data != null) {
				Uri selectedImage = data.getData();

				// Only the DATA column is requested, which is why column 0 holds the file path.
				Cursor cursor = getContentResolver().query(selectedImage,
						new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				if (cursor != null) {
					if (!cursor.moveToFirst()) {
						cursor.close();
						return;
					}

					// The file path is read from the DATA column requested in the projection.
					String picturePath = cursor.getString(0);
					cursor.close();
					// A row with no stored path leaves the current picture and state unchanged.
					if (picturePath == null) {
						return;
					}
					BitmapFactory.decodeFile(picturePath);
					Bitmap bitmap = PictureUtils.compressImageFromFile(picturePath);
					// A gallery image is compressed into a new file in the app image directory,
					// and that path becomes photoPath for the upload.
					String aPhotoPath = FileUtil.getAppImagePath();
					FileUtil.createDir(aPhotoPath);
					photoPath = aPhotoPath + "/" + System.currentTimeMillis() + ".png";
					FileUtil.createNewFile(photoPath);
					PictureUtils.compressImage(bitmap, photoPath);
					submitBtn.setButtonName("确定上传");
					isUpload = true;
					Bitmap bitmap2 = BitmapFactory.decodeFile(photoPath);
					selectIv.setImageBitmap(bitmap2);

				}
			}
		} 


	}
	
	@Override
	public void onClick(View v) {
		dismissPopupWindow();
		switch(v.getId()){
		case R.id.btn_take_photo:
			String filePath = FileUtil.getAppImagePath();
			FileUtil.createDir(filePath);
			photoPath = filePath + "/" + System.currentTimeMillis() + ".png";
			FileUtil.createNewFile(photoPath);
			initPicture(photoPath, PICTURE);
			break;
		case R.id.btn_pick_photo:
			Intent iPickPhoto = new Intent(Intent.ACTION_PICK,
					null);
			iPickPhoto.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(iPickPhoto, CAMERA);
			
			break;
		case R.id.btn_cancel:
			dismissPopupWindow();
			break;
		}
	}

	/**
	 * Asks a camera app to write the full image to the given file through the "output" extra, sets
	 * the screen orientation extra to 1, and returns to onActivityResult with the given request
	 * code.
	 */
	private void initPicture(String path, int requestCode) {
		File file = null;
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		file = new File(path);
		intent.putExtra("output", Uri.fromFile(file));
		intent.putExtra("android.intent.extra.screenOrientation", 1);
		startActivityForResult(intent, requestCode);
	}

	private void dismissPopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}
	

	/**
	 * The extras are cloned so the file path goes into a fresh copy and mBundle stays unchanged
	 * across uploads; command 342 is then handed to the controller.
	 */
	private void uploadImage() {
		Bundle bundle = (Bundle) mBundle.clone();
		bundle.putString("local_path_of_file_to_upload", photoPath);
		// 提交认证照片
		mController.processCommand(342, bundle);
	}

	@Override
	protected void handleStartMessage(Message msg) {
		super.handleStartMessage(msg);
		mLoadingDialog.show();
	}

	@Override
	protected void handleFinishMessage(Message msg) {
		super.handleFinishMessage(msg);
		mLoadingDialog.dismiss();
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		mLoadingDialog.dismiss();
		ResultEntity resultInfo = DoctorAttestationModel.getInstance().getMinfo();
		String photo = resultInfo.getIdentifyphoto();
		photoPath = photo;
		LoginDoctorModel.getInstance().update("authstatus", String.valueOf(1));
		LoginDoctorModel.getInstance().update("authphoto", photo);
		BroadcastCenter.updateLoginDoctorAuthStatus(this,1);
		showToastShort("上传成功");
		DialogFactory.dismissDialog(dialog);
		finish();
	}

	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		mLoadingDialog.dismiss();
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
	}
}
