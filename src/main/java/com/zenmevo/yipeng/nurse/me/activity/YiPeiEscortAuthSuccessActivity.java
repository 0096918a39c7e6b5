/*
 * Shows a carer's submitted escort certification: the ID number, the city and the health
 * certificate image. It first fills the views from info cached in NurseEscordAuthModel, then asks
 * NurseAuthController for fresh info; a success reply refreshes the views through updateView, and
 * a failure reply may show a toast.
 */
package com.zenmevo.yipeng.nurse.me.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.abase.Interface.CommonCallback;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.base.bean.NurseAuthEscordInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.controller.NurseAuthController;
import com.zenmevo.yipeng.nurse.model.NurseEscordAuthModel;

/**
 * 陪护认证成功
 * 
 */
public class YiPeiEscortAuthSuccessActivity extends BaseActivity {

	/** 护工健康证 */
	private ImageView mNurseHealthImageView;
	private TextView mIdCardTextView, mNurseCityTextView;
	private IController mIController;

	private Bundle mBundle;
	private Bundle msgBundle;
	private String msgString;
	private ResultEntity mResultEntity;
	private NurseAuthEscordInfo mNurseAuthEscordInfo;

	/**
	 * A failure reply carries a Bundle whose "result" value "wrong" means a login error; otherwise
	 * the model's bundle is read, and for code 208 its JSON result is parsed and its error message
	 * shown.
	 */
	@Override
	protected void handleFailMessage(final Message msg) {
		if (msg.obj == null)
			return;
		msgBundle = (Bundle) msg.obj;
		msgString = msgBundle.getString("result", "");
		if ("wrong".equals(msgString)) {
			showToastShort(R.string.login_error);
		} else {
			switch (msg.what) {
			case RequestKey.NURSE_GET_ESCORTAUTH_INFOMATION_CODE: {// 获取认证信息
				msgBundle = NurseEscordAuthModel.getInstance().getBundle();
				msgString = msgBundle.getString("result", "");

				break;
			}
			case 208: {// 认证
				msgBundle = NurseEscordAuthModel.getInstance().getBundle();
				msgString = msgBundle.getString("result", "");
				mResultEntity = YpJsonUtil.parseResult(msgString);
				showToastShort(mResultEntity.getErrormsg());
				break;
			}

			}
		}

	}

	@Override
	protected void handleSuccessMessage(final Message msg) {
		GKLog.e("查看数据", "-11111-");
		switch (msg.what) {
		// The model has been refilled by the fetch sent in initView, so the views are refreshed
		// from it.
		case RequestKey.NURSE_GET_ESCORTAUTH_INFOMATION_CODE: {// 认证结果
			mNurseAuthEscordInfo = NurseEscordAuthModel.getInstance()
					.getmNurseAuthEscordInfo();
			updateView();
			break;
		}
		}

	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yipei_escort_authsuccess);
		initView();
	}

	/**
	 * Views are looked up before updateView writes to them; cached info is shown at once while the
	 * fresh request runs.
	 */
	private void initView() {
		initTitleBar();
		mIdCardTextView = (TextView) findViewById(R.id.activity_nurse_auth_success_nurse_number_textview);// 身份证
		mNurseCityTextView = (TextView) findViewById(R.id.activity_nurse_auth_success_city_textview);
		mNurseHealthImageView = (ImageView) findViewById(R.id.nurse_upload_idcard_ib);

		mNurseAuthEscordInfo = NurseEscordAuthModel.getInstance()
				.getmNurseAuthEscordInfo();
		if (mNurseAuthEscordInfo != null) {
			updateView();
		}

		setLoadingDialogText(R.string.loading);

		mBundle = new Bundle();
		mIController = new NurseAuthController(
				YiPeiEscortAuthSuccessActivity.this);
		mIController.processCommand(RequestKey.NURSE_GET_ESCORTAUTH_INFOMATION_CODE,
				mBundle);
	}

	/**
	 * Needs mNurseAuthEscordInfo to be non-null; the image is saved to the app's local path and
	 * displayed from the server path, and the save callbacks ignore the outcome.
	 */
	public void updateView() {
		mIdCardTextView.setText(mNurseAuthEscordInfo.getMembersIdCard());
		mNurseCityTextView.setText(mNurseAuthEscordInfo.getCityName()
				.toString());
		final String photoPath = mNurseAuthEscordInfo.getHealthPicture();
		if (!StrUtil.isEmpty(photoPath)) {
			final String localPath = FileUtil.getAppLocalPath(photoPath);
			PicassoUtil.save(this, localPath, photoPath, new CommonCallback() {

				@Override
				public void response() {
				}

				@Override
				public void onFailure(final Exception e) {
				}
			});
			PicassoUtil.display(this, mNurseHealthImageView,
					photoPath);
		}
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		// The title bar's back button closes this screen at once, with no confirmation.
		setCenterText(R.string.escort);
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				finish();
			}
		});
	}

}
