/*
 * Runs the doctor certification screen, where the user picks a certificate photo from the camera
 * or the gallery, previews it and uploads it. A "state" extra read in onCreate sets the mode. In
 * state 1 the stored photo is loaded from the server, and the main button only closes the screen.
 * Photo choice goes through a popup whose callbacks start camera or gallery activities;
 * onActivityResult compresses the result into photoPath and sets isUpload, so the next button
 * press calls uploadImage. The upload reply reaches handleMessage, which saves the new status
 * locally, broadcasts it and closes the screen.
 */
package com.zenmevo.yipeng.ui.activitys;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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

import com.zenmevo.yipeng.Interface.PopupwindowCallBack;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.ResultInfo;
import com.zenmevo.yipeng.bean.db.Doctor;
import com.zenmevo.yipeng.common.Constant;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.PictureUtils;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.dialog.PopupWindowUtil;
import com.zenmevo.yipeng.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.utils.FileUtils;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.zenmevo.yipeng.view.IButtonView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Class: DoctorAttestationActivity </br>
 * Description: 医生认证板块 </br>
 */
@ContentView(R.layout.attestation_verify01)
public class DoctorAttestationActivity extends BaseActivity implements OnClickListener,PopupwindowCallBack {
	private final String TAG = getClass().getSimpleName();
	/**
	 * Preference key under which the photo path is stored after a successful upload.
	 */
	private final String SAVEPATH = "photoPath";

	@ViewInject(R.id.verify_hint_detail_tv)
	private TextView hinFETAIL;// 详细提示

	@ViewInject(R.id.verify_big_title_tv)
	private TextView verifyBIT;// 大标题
	@ViewInject(R.id.verify_select_ibtn)
	private ImageView verifySELE;// 选择照片
	@ViewInject(R.id.verify_select_again_tv)
	private TextView verifySELAG;// 重新选择

	@ViewInject(R.id.verify_select_again_tv)
	private TextView aginLoad;// 重新上传
	@ViewInject(R.id.verify_select_submit_btn)
	private IButtonView verifySUBMIT;
	private PopupWindowUtil mPopupWindowUtil;
	private PopupWindow popupWindow;
	/**
	 * state comes from the launching intent: 1 shows the in-review texts, 2 shows the red
	 * rejection title, and any other value keeps the default layout.
	 */
	private int state, doctorId;
	/**
	 * PICTURE tags camera captures and REQUEST_CODE tags the gallery pick from onItemClick;
	 * onActivityResult matches both.
	 */
	private final static int CAMERA = 1001, PICTURE = 1002,REQUEST_CODE = 10;
	/**
	 * Set only after a photo has been captured or picked and compressed; while it is false the
	 * submit button opens the camera instead of uploading.
	 */
	private boolean isUpload = false;
	private Dialog dialog;
	/**
	 * Local path of the compressed photo to upload. After a successful upload it is replaced by
	 * the server path from the reply, and that path is what gets saved.
	 */
	private String photoPath;
	/**
	 * Labels for the photo-source popup; each PopupWindowUtil built in OnClick receives them.
	 */
	private String [] reslue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		reslue = this.getResources().getStringArray(R.array.photograph);
		ViewUtils.inject(this);
		initTitle();
		// getExtras() is dereferenced directly, so the launcher has to pass extras; doctorId falls
		// back to 0 when absent.
		state = getIntent().getExtras().getInt("state");
		doctorId = getIntent().getIntExtra("doctorId", 0);
		if (state == 1) {
			hinFETAIL.setText("医朋助手正在帮您认证中,请耐心等待.");
			verifyBIT.setText("认证中...");
			// The photo cannot be replaced while under review, so the re-select link is hidden;
			// OnClick also ignores image taps in state 1.
			aginLoad.setVisibility(View.INVISIBLE);
			// The extra holds a server-relative path, which authPhoto prefixes with
			// Constant.IMAGE_SEVICEROOT.
			String photoPath = getIntent().getStringExtra("authphoto");
			authPhoto(photoPath);

		} else if (state == 2) {
			verifyBIT.setText("抱歉,认证未通过...");
			verifyBIT.setTextColor(getResources().getColor(R.color.text_red));
		}
	}

	/**
	 * Shows the previously submitted photo, with the add icon as placeholder for both loading and
	 * failure. The loading dialog opened in onLoadStarted is closed in whichever completion
	 * callback runs.
	 */
	private void authPhoto(String photoPath) {
		DownLoadImageUtils utils = new DownLoadImageUtils(this);
		utils.setDefalutLoadImage(R.drawable.ico_verify_add_big);
		utils.setDefaultLoadFailedImage(R.drawable.ico_verify_add_big);
		utils.display(Constant.IMAGE_SEVICEROOT + photoPath, verifySELE,
				new DefaultBitmapLoadCallBack<ImageView>() {

					@Override
					public void onLoadStarted(ImageView container, String uri,
							BitmapDisplayConfig config) {
						super.onLoadStarted(container, uri, config);
						dialog = DialogFactory.lodingDialog(DoctorAttestationActivity.this, "初始中");
					}

					@Override
					public void onLoadCompleted(ImageView container,
							String uri, Bitmap bitmap,
							BitmapDisplayConfig config, BitmapLoadFrom from) {
						// Once the stored photo shows, the button is relabelled as an
						// acknowledgement; in state 1 its click only finishes.
						verifySUBMIT.setButtonName("我知道了");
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

	/**
	 * 初始化头部标题
	 */
	private void initTitle() {
		setCenterText("医生认证");
		setLeftBtnOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		verifySUBMIT.setButtonBg(R.drawable.btn_selector_green_bg);
		verifySUBMIT.setButtonName("拍照上传");
		verifySUBMIT.setButtonOnClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
					// There are three outcomes. State 1 closes the screen; with no photo yet it
					// launches the camera; once onActivityResult has set isUpload it uploads.
					if (state == 1) {
							finish();
					}else{
						if (!isUpload) {
							String path = FileUtils.getSDROOT() + "/" + "YiPeng"
									+ "/image";
							FileUtils.createDirs(path);
							// The current millisecond count gives every capture its own .png file
							// in the app image directory.
							photoPath = path + "/"
									+ System.currentTimeMillis() + ".png";
							FileUtils.createNewFile(photoPath);
							initPicture(photoPath, PICTURE);

						} else {
							uploadImage();
						}
					}
			}
		});
	}

	@OnClick({ 2131362101, 2131362102, 2131362103 })
	private void OnClick(View v) {
		switch (v.getId()) {
		case R.id.verify_select_ibtn:
			// Tapping the image opens the source popup only outside review, while the re-select
			// link opens it in any state.
			if (state != 1) {
				mPopupWindowUtil = new PopupWindowUtil(
						DoctorAttestationActivity.this,reslue);
				mPopupWindowUtil.showAtLocationWindow(
						findViewById(R.id.ll), Gravity.BOTTOM, 0, 0);
				// The listener routes the popup's item selections to onItemClick.
				mPopupWindowUtil.setListener(this);
			}
			break;
		case R.id.verify_select_again_tv:
			mPopupWindowUtil = new PopupWindowUtil(
					DoctorAttestationActivity.this, reslue);
			mPopupWindowUtil.showAtLocationWindow(
					findViewById(R.id.ll), Gravity.BOTTOM, 0, 0);
			mPopupWindowUtil.setListener(this);
			break;
		default:
			break;
		}
	}
	/**
	 * 点击PopupWobdow回调
	 * @param position=选择条目  result=标题文本
	 */
	@Override
	public void onItemClick(int position, String result) {
		// Position 0 picks from the gallery, answered under REQUEST_CODE. Position 1 captures into
		// a fresh file, answered under PICTURE.
		if (position == 0) {
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, REQUEST_CODE);

		} else if (position == 1) {
			// 获取sd卡跟目录
			String path = FileUtils.getSDROOT() + "/" + "YiPeng"
					+ "/image";
			// 去创建 文件夹
			FileUtils.createDirs(path);
			// 创建一个新的文件路径
			photoPath = path + "/" + System.currentTimeMillis() + ".png";
			FileUtils.createNewFile(photoPath);
			initPicture(photoPath, PICTURE);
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
		// The branch order matters. PICTURE is tested on the request code alone, so a cancelled
		// capture also lands here; the null check stops when compressImageFromFile yields nothing
		// for the file.
		if (requestCode == PICTURE) {
			Bitmap bmp = PictureUtils.compressImageFromFile(photoPath);
			if (null == bmp) {
				return;
			}
			verifySUBMIT.setButtonName("确定上传");
			isUpload = true;
			// The capture is recompressed in place over the camera's file, and the preview is
			// decoded from that result.
			PictureUtils.compressImage((PictureUtils
					.compressImageFromFile(photoPath)), photoPath);
			verifySELE.setImageBitmap(BitmapFactory
					.decodeFile(photoPath));

		} else if (resultCode == 1003) {
			// This branch is chosen by result code 1003 alone and takes the first entry of the
			// "list" extra as the image path.
			List<String> list = data.getStringArrayListExtra("list");
			GKLog.d(TAG, "list=" + list.size());
			photoPath = list.get(0);
			verifySUBMIT.setButtonName("确定上传");
			isUpload = true;
			PictureUtils.compressImage(PictureUtils
					.compressImageFromFile(photoPath), photoPath);
			verifySELE.setImageBitmap(BitmapFactory
					.decodeFile(photoPath));
			
		} else if (requestCode == REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Uri selectedImageUri = data.getData();
					ContentResolver cr = getContentResolver();
					// Resolves the picked content URI to a file path through the MediaStore DATA
					// column. An empty cursor or a null path ends handling with nothing changed.
					Cursor cursor = cr.query(selectedImageUri,
							new String[] { MediaStore.Images.Media.DATA }, null, null,
							null);
					if (cursor != null) {
						if (!cursor.moveToFirst()) {
							cursor.close();
							return;
						}
						// The file path is read from the DATA column requested in the projection.
						String objImagePath = cursor.getString(0);
						cursor.close();
						if (objImagePath == null) {
							return;
						}
						BitmapFactory.decodeFile(objImagePath);
						// The gallery image is compressed into a new file in the app image
						// directory, so the user's own file stays as it is.
						String path = FileUtils.getSDROOT() + "/" + "YiPeng"
								+ "/image";
						FileUtils.createDirs(path);
						photoPath = path + "/" + System.currentTimeMillis() + ".png";
						FileUtils.createNewFile(photoPath);
						PictureUtils.compressImage(PictureUtils
								.compressImageFromFile(objImagePath),
								photoPath);
						verifySUBMIT.setButtonName("确定上传");
						isUpload = true;
						verifySELE.setImageBitmap(BitmapFactory
								.decodeFile(photoPath));								
					}
				}
			}
		}
	}

	/**
	 * handle返回结果
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			// Case 200 is posted by case 30025 after a successful upload, so photoPath now holds
			// the server's path. The doctor row gets that photo and status "1", the two columns
			// named to updateDoctor.
			Doctor doctor = new Doctor();
			doctor.setId(doctorId);
			doctor.setAuthphoto(photoPath);
			doctor.setAuthstatus(String.valueOf(1));
			DBFactory.updateDoctor(doctor, "authphoto", "authstatus");
			ISpfUtil.setValue(this, SAVEPATH, photoPath);
			// 认证状态改变发广播
			Intent intent = new Intent("com.zenmevo.yp.patient.view");
			intent.putExtra("tag", "renzheng_update");
			intent.putExtra("authstatus", 1);
			sendBroadcast(intent);
			DialogFactory.dismissDialog(dialog);
			finish();
			break;
		case 404:
			showToastShort("上传失败，请重新上传");
			DialogFactory.dismissDialog(dialog);
			break;
		// 30025 is the code uploadImage gives UIAsnTask, so this case receives its ResultInfo.
		// Errorcode 0 continues to case 200; any other code shows the server message.
		case 30025:
			if (msg.obj != null) {
				ResultInfo info;
				try {
					info = (ResultInfo) msg.obj;
					if (info == null) {
						showToastShort(R.string.login_error);
					} else {
						if (info.getErrorcode() == 0) {
							photoPath = info.getIdentifyphoto();
							mHandler.sendEmptyMessage(200);
						} else {
							showToastShort(info.getErrormsg());
						}
					}
					DialogFactory.dismissDialog(dialog);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				showToastShort("操作失败！");
				DialogFactory.dismissDialog(dialog);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		// Every popup button closes the popup before acting.
		dismissPopupWindow();
		switch (v.getId()) {
		case R.id.btn_take_photo:
			// 获取sd卡跟目录
			String path = FileUtils.getSDROOT() + "/" + "YiPeng"
					+ "/image";
			// 去创建 文件夹
			FileUtils.createDirs(path);
			// 创建一个新的文件路径
			photoPath = path + "/" + System.currentTimeMillis() + ".png";
			FileUtils.createNewFile(photoPath);
			initPicture(photoPath, PICTURE);
			break;
		case R.id.btn_pick_photo:
			// Starts a gallery pick limited to image MIME types, reported under request code
			// CAMERA.
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			startActivityForResult(intent, CAMERA);
			break;
		case R.id.btn_cancel:
			dismissPopupWindow();
			break;

		default:
			break;
		}
	}

	/**
	 * Starts the camera, which writes its full image to path through a file URI, asks for portrait
	 * orientation and reports back under tag. Callers create the file beforehand.
	 */
	private void initPicture(String path, int tag) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
		intent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		startActivityForResult(intent, tag);
	}
	private void dismissPopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * 认证上传图片
	 */
	private void uploadImage() {
		// Uploads photoPath as the "identifyphoto" file with no other parameters. The dialog
		// opened here is closed in handleMessage.
		dialog = DialogFactory.lodingDialog(this, "图片上传中");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		mController.execute(new UIAsnTask(mHandler, params, photoPath,
				30025, "identifyphoto"));
	}
}
