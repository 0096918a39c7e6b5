/*
 * Shows the signed-in doctor's card and QR code so patients can add the doctor. The Doctor record
 * is read from the local database in onCreate. initView fills the name, department, job title and
 * hospital, then loads the QR image from Constant.IMAGE_SEVICEROOT plus the doctor's tdcode. A
 * loading dialog stays up until the image loader reports success or failure. The add button opens
 * AddToNumberActivity with request 100, and a 0x5A result from it closes this screen too.
 */
package com.zenmevo.yipeng.ui.patient.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.share.QRCodeShareDialogListener;
import com.zenmevo.yipeng.base.share.ShareManager;
import com.zenmevo.yipeng.bean.db.Doctor;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;

@ContentView(R.layout.activity_add_patient_to_qrcode)
public class AddToQRCodeActivity extends BaseActivity {
	private final String TAG = getClass().getSimpleName();
	@ViewInject(R.id.add_patient_qrcode_iv)
	private ImageView mQRImageView;
	@ViewInject(R.id.add_patient_address_text)
	private TextView mAddress;
	@ViewInject(R.id.add_patient_address_text2)
	private TextView mAddress2;
	@ViewInject(R.id.add_patient_yipenghao)
	private TextView mYiPengCode;
	@ViewInject(R.id.add_patient_name_text)
	private TextView mName;
	/**
	 * Loaded once in onCreate; when null, initView leaves every view and the QR image unset.
	 */
	private Doctor mDoctor;
	/**
	 * Shown just before the image load and dismissed by either load callback.
	 */
	private Dialog mLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		setTitle();
		// Must be read before initView, which depends on it.
		mDoctor = DBFactory.findDoctor();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Title-bar listeners are set again on every resume, replacing earlier ones.
		setListener();
	}

	private void setTitle() {
		setCenterText(R.string.welcom_title);
		setRightBtn01Background(R.drawable.titile_share_seletor);
		setRightText("分享");
	}

	private void setListener() {
		setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setRightLayoutOnListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the share menu: the doctor's new contact text and link, sent to patients.
				ShareManager.showShareDialog(AddToQRCodeActivity.this, R.array.share, new QRCodeShareDialogListener(AddToQRCodeActivity.this));
			}
		});
	}

	@Override
	public void handleMessage(Message msg) {
	}

	@OnClick({ R.id.add_layout })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.add_layout:
			// Request code 100 is matched in onActivityResult.
			ActivitySkipUtil.startIntentForResult(this, this, AddToNumberActivity.class, 100);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100)
			switch (resultCode) {
			// AddToNumberActivity sets 0x5A after a successful add, so this screen finishes too.
			// Any other result leaves it open.
			case 0x5A:
				finish();
				break;
			}

	}

	private void initView() {
		if (mDoctor != null) {
			Environment.getExternalStorageState();
			new File(Environment.getExternalStorageState());
			mYiPengCode.setText("医朋号:" + mDoctor.getYipenghao());
			mName.setText(mDoctor.getName());
			// Department and job title share one line, joined by " | ".
			mAddress.setText(mDoctor.getDeparment() + " | " + mDoctor.getJobtitle());
			mAddress2.setText(mDoctor.getHospital());
			DownLoadImageUtils du = new DownLoadImageUtils(this);
			du.setDefalutLoadImage(R.drawable.icon_register_welcome_app_codebar);
			du.setDefaultLoadFailedImage(R.drawable.icon_register_welcome_app_codebar);
			GKLog.d(TAG, "code url=" + Constant.IMAGE_SEVICEROOT + mDoctor.getTdcode());
			// tdcode is appended with no separator, so any path slash must come from one of the
			// two parts.
			String url = Constant.IMAGE_SEVICEROOT + mDoctor.getTdcode();
			// Created before display starts so both callbacks have a dialog to dismiss.
			mLoading = DialogFactory.lodingDialog(this, "初始化中");
			du.display(url, mQRImageView, new DefaultBitmapLoadCallBack<ImageView>() {
				@Override
				public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
						BitmapDisplayConfig config, BitmapLoadFrom from) {
					super.onLoadCompleted(container, uri, bitmap, config, from);
					DialogFactory.dismissDialog(mLoading);
				}

				@Override
				public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
					super.onLoadFailed(container, uri, drawable);
					DialogFactory.dismissDialog(mLoading);
					showToastShort("初始化失败");
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		// Finishes without calling setResult.
		finish();
	}

}
