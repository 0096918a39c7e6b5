/*
 * Collects a nurse's ID card number, practice certificate number and a photo, and submits them for
 * verification. The photo comes from the camera, which writes into a timestamped file under the
 * app image directory, or from the gallery. onActivityResult records the image path in photoPath,
 * compresses the image and shows it in verifySELE. The submit button checks both numbers, then
 * uploadImage passes a copy of the launch extras plus the path and numbers to
 * YiPeiRenZhengController as command 350. The handle...Message overrides show and hide the loading
 * dialog; on success they update the stored login nurse record, send two broadcasts and open the
 * main screen.
 */
package com.zenmevo.yipeng.nurse.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.login.RegistActivity;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.base.Interface.PopupWindowCallBack;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.PictureUtils;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.dialog.PopupWindowUtil;
import com.zenmevo.base.dao.LoginNurseDB;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.doctor.ui.IButtonView;
import com.zenmevo.yipeng.nurse.controller.YiPeiRenZhengController;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;
import com.zenmevo.yipeng.nurse.model.YiPeiRenZhengModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.List;

@ContentView(R.layout.activity_yipei_renzheng)
public class YiPeiRenZhengActivity extends BaseActivity implements View.OnClickListener,PopupWindowCallBack{
	@ViewInject(R.id.phone_editText)
	private EditText mAccounText ;
	@ViewInject(R.id.login_hushinum_edit)
	private EditText mPwdText ;
	@ViewInject(R.id.login_clear_phone_iv)
	private ImageView mClearAccountIv;
	@ViewInject(R.id.login_clear_hushinum_iv)
	private ImageView mClearPwdIv;
	@ViewInject(R.id.verify_select_ibtn)
	private ImageView verifySELE;
	@ViewInject(R.id.login_btntwo)
	private IButtonView btn_renzheng;
	private ObserverWizard mFilter ;
	private Bundle mBundle ;
	private IController mController ;
	private String photoPath;
	/**
	 * Request code for the camera capture started by initPicture; onActivityResult matches on it
	 * alone, without checking resultCode.
	 */
	private static final int PICTURE = 1002 ;
	private PopupWindow popupWindow ;
	private PopupWindowUtil mPopupWindowUtil;
	private Dialog mLoadingDialog;
	private String[] reslue;
	/**
	 * Request code for the gallery pick started from onItemClick position 0; only this branch also
	 * requires RESULT_OK and non-null data.
	 */
	private static final int REQUEST_CODE = 10;
	private Dialog dialog;
	private Bundle bundle;
	/**
	 * Read once in onCreate from the "tag" extra; the back button handler and onKeyDown compare it
	 * with "zhuce" to choose where to go.
	 */
	private String tag;
	private boolean isUpload = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The string array becomes the option list of the photo popup opened in OnClick; it is
		// loaded before injection and set to null in onDestroy.
		reslue = this.getResources().getStringArray(R.array.photograph);
		ViewUtils.inject(this);
		
		bundle=getIntent().getExtras();
		if(bundle!=null){
			tag=bundle.getString("tag");
		}
		
		initView();
		setListener();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		reslue = null ;
		// Removes the wizard added in initView, so the model stops calling this closed screen.
		YiPeiRenZhengModel.getInstance().remove(mFilter) ;
	}
	private void initView() {
		setLeftLayoutOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A "zhuce" tag means this screen was opened during registration, so going back
				// returns to the registration screen (RegistActivity) instead of just closing.
				if ("zhuce".equals(tag)) {
					finishThis();
				} else {
					finish();
				}
			}
		});
		setCenterText("提交审核资料");
		btn_renzheng.setButtonBg(R.drawable.btn_selector_green_bg);
		btn_renzheng.setButtonName("提交审核");
		btn_renzheng.setButtonOnClick(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String num = mAccounText.getText().toString();
				String hushinum=mPwdText.getText().toString();
				// Checks run in order and stop at the first failure. Only a minimum length is
				// enforced: a 17-character ID is rejected, while an ID of 18 or more characters
				// passes on. The certificate number must have at least 12 characters.
				if(StrUtil.isEmpty(num)){
					showToastShort("身份证号不能为空！");
				}else if(num.length()<18){
					showToastShort("请输入18位正确的身份证号！");
				} else if (StrUtil.isEmpty(hushinum)) {
					showToastShort("执业证号不能为空！");
				} else if (hushinum.length() <12) {
					showToastShort("请输入12位正确的执业证号！");
				} else {
					uploadImage(num,hushinum);	
				}
			}
		});
		
		// accept returns true for every cmd, so the wizard passes on every notification the model
		// sends while this screen is open.
		mFilter = new ObserverWizard(this, new IObserverFilter() {
			
			@Override
			public boolean accept(int cmd, Bundle args) {
				return true;
			}
		}) ;
		YiPeiRenZhengModel.getInstance().add(mFilter) ;
		mBundle = getIntent().getExtras() ;
		// Makes sure mBundle is never null, because uploadImage clones it on every submit.
		mBundle = (mBundle == null)? new Bundle() : mBundle ;
		
		mController = new YiPeiRenZhengController(this) ;
		// Created hidden. handleStartMessage shows it, and the finish, success and fail handlers
		// dismiss it.
		mLoadingDialog = DialogFactory.lodingDialogWithoutShow(this, 0);
	}
	
	private void setListener() {
		mClearAccountIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mAccounText.getText().clear(); 
				mClearAccountIv.setVisibility(View.GONE);
			}
		});
		mClearPwdIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPwdText.getText().clear(); 
				mClearPwdIv.setVisibility(View.GONE);
			}
		});
		// Shows the clear icon whenever the new text is not accepted by StrUtil.isEmail. Nothing
		// here hides it again; only the clear click does.
		mAccounText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				if(!StrUtil.isEmail(s.toString())){
					mClearAccountIv.setVisibility(View.VISIBLE);
				}	
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		mPwdText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(!StrUtil.isEmail(s.toString())){
					mClearPwdIv.setVisibility(View.VISIBLE);
				}	
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICTURE) {
			// The camera was told to write into photoPath. If nothing can be decoded from that
			// file, the method returns and the preview and isUpload are left unchanged.
			Bitmap bitmap = PictureUtils.compressImageFromFile(photoPath);
			if(bitmap ==null) return ;
			isUpload=true;
			// The preview is decoded from photoPath after PictureUtils.compressImage has been
			// called with that path, so it shows the file as it is after that call.
			PictureUtils.compressImage(PictureUtils.compressImageFromFile(photoPath),photoPath);
			verifySELE.setImageBitmap(BitmapFactory.decodeFile(photoPath));
		}else if(resultCode == 1003){
			// A 1003 result carries a "list" string array extra, and only its first entry is used
			// as the photo path.
			List<String> list=data.getStringArrayListExtra("list");
			photoPath = list.get(0);
			isUpload=true;
			PictureUtils.compressImage(PictureUtils.compressImageFromFile(photoPath),photoPath);
			verifySELE.setImageBitmap(BitmapFactory.decodeFile(photoPath));
		}else if(requestCode == REQUEST_CODE && resultCode == RESULT_OK && null != data){
			// 取得返回的图片的URI  
			Uri selectedImageUri = data.getData();
			// Asks the content resolver for the DATA column of the picked image URI to turn it
			// into a file path. That path then goes through the same compress and preview steps as
			// the camera branch.
			Cursor cursor=getContentResolver().query(selectedImageUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null); 
			if (cursor != null) { 
				cursor.moveToFirst(); 
				// 取得头像的SD卡图片路径 
				String filePath = cursor.getString(0); 
				// 根据头像的SD卡图片路径生成Bitmap 
				Bitmap smallPhoto = BitmapFactory.decodeFile(filePath); 
				// 关闭游标 
				cursor.close(); 
				
				
				Bitmap bitmap = PictureUtils.compressImageFromFile(filePath);
				PictureUtils.compressImage(bitmap,filePath);
				
				// photoPath is set only after the path was read, so a failed query leaves the
				// earlier photo in place for uploadImage.
				photoPath=filePath;
				smallPhoto = BitmapFactory.decodeFile(photoPath);
				isUpload=true;
				verifySELE.setImageBitmap(smallPhoto);
			} 
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onItemClick(int position, final String result) {
		switch(position){
		case 0 :
			Intent albumIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(albumIntent, REQUEST_CODE);
			break;
		case 1 :
			String path = FileUtil.getAppImagePath();
			FileUtil.createDir(path);
			// Gives each capture a new file named with the current time in milliseconds, e.g.
			// <millis>.png, so a new photo does not overwrite an earlier one.
			photoPath = path +"/"+System.currentTimeMillis()+".png" ;
			FileUtil.createNewFile(photoPath);
			initPicture(photoPath,PICTURE);// 拍照
			break;
		default : 
			break;
		}
	}
	
	/**
	 * xUtils binds this method to the image view when ViewUtils.inject runs. It anchors the popup
	 * at the bottom of R.id.lilo and sets this activity as the listener that gets onItemClick.
	 */
	@OnClick(R.id.verify_select_ibtn)
	private void OnClick(View v) {
		switch (v.getId()) {
		case R.id.verify_select_ibtn:	     
			mPopupWindowUtil = new PopupWindowUtil(this,reslue);
			mPopupWindowUtil.showAtLocationWindow(this.findViewById(R.id.lilo), Gravity.BOTTOM, 0, 0);
			mPopupWindowUtil.setListener(this);
			break;
		}
	}
	private void initPicture(String path,int pictureId){
		Intent picture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera save the full image to the given file. The result comes
		// back to onActivityResult under pictureId.
		picture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
		picture.putExtra("android.intent.extra.screenOrientation",
								ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		startActivityForResult(picture, pictureId);
	}
	@Override
	public void onClick(View v) {
		dismissPopupWindow();
		switch (v.getId()) {
		case R.id.btn_take_photo: // 照相
			String path = FileUtil.getAppImagePath();
			FileUtil.createDir(path);
			photoPath = path +"/"+System.currentTimeMillis()+".png" ;
			FileUtil.createNewFile(photoPath);
				initPicture(photoPath,PICTURE);// 拍照
			break;
		case R.id.btn_pick_photo: // 相册
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, 1001);
			break;
		case R.id.btn_cancel:
			dismissPopupWindow();
			break;
		default : break;
		}
	}
	private void dismissPopupWindow(){
		if (popupWindow!= null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}
	
	private void uploadImage(String num,String hushinum) {
		// Bundle.clone makes a shallow copy, so the upload keys added below stay out of mBundle
		// and each submit starts again from the launch extras.
		Bundle bundle = (Bundle) mBundle.clone() ;
		bundle.putString("local_path_of_file_to_upload", photoPath) ;
		bundle.putString("value", "identifyphoto");
		bundle.putString("identityCard",num);
		bundle.putString("nurseNumber",hushinum);
		mController.processCommand(350, bundle);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 handles only the first press, so holding the key down does not start
		// RegistActivity more than once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if ("zhuce".equals(tag)) {
				finishThis();
			} else {
				finish();
			}
		}
		// The event is still passed to super after the activity has been told to finish.
		return super.onKeyDown(keyCode, event);
	}
	
	private void finishThis() {
		// Opens RegistActivity before finishing, so the user lands on registration instead of the
		// screen under this one.
		Intent intent = new Intent();
		intent.setClass(YiPeiRenZhengActivity.this, RegistActivity.class);
		startActivity(intent);
		finish();
	}
	
	private void updateHeadPic() {
		GKLog.e("广播修改头像等等等", "==================");
		// Sends a broadcast with the updatename action and no extras, so any registered receiver
		// can refresh its view.
		Intent intent =new Intent();
		intent.setAction("com.zenmevo.yp.updatename.view");
		sendBroadcast(intent);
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
		// photoPath is replaced with the photo value the model now holds, and that value is stored
		// as the record's authphoto.
		ResultEntity info = YiPeiRenZhengModel.getInstance().getMinfo();
		photoPath = info.getIdentifyphoto();
		LoginNurseDB loginNurseDB = LoginNurseModel.getInstance().getLoginNurse();
		loginNurseDB.setAuthphoto(photoPath);
		// Marks the record with auth status "1" and stores the trimmed numbers from the two
		// fields. The record is then written back through LoginNurseModel.
		loginNurseDB.setAuthstatus(String.valueOf(1));
		loginNurseDB.setIdentitycard(mAccounText.getText().toString().trim());
		loginNurseDB.setNursenumber(mPwdText.getText().toString().trim());
		LoginNurseModel.getInstance().updateLoginNurse(loginNurseDB);
		//发送广播刷新详情
		updateHeadPic();
		// Tells order-view receivers about the new status, using the tag "update_renzheng" and
		// authstatus 1 to match the value stored above.
		Intent intent = new Intent("com.zenmevo.yp.order.view");
		intent.putExtra("tag", "update_renzheng");
		intent.putExtra("authstatus", 1);
		sendBroadcast(intent);
		
		DialogFactory.dismissDialog(dialog);

		showToastShort("认证上传成功");
		
		// Opens YiPeiMainActivity and closes this screen, so going back after a successful upload
		// does not return here.
		Intent intent3=new Intent();
		intent3.setClass(YiPeiRenZhengActivity.this, YiPeiMainActivity.class);
		startActivity(intent3);
		finish();
	}
	
	@Override
	protected void handleFailMessage(Message msg) {
		// On failure the loading dialog is dismissed and the screen stays open, so the entered
		// numbers and photo can be submitted again.
		super.handleFailMessage(msg);
		mLoadingDialog.dismiss();
		
	}
	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
	}
}
