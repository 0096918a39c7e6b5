/*
 * Shows a patient's head picture, name and phone number, looked up in the local database by the
 * clientid extra, with back, ignore and agree buttons. Ignore and agree each log an analytics
 * event before calling their handlers. A handler message with code 200 broadcasts an
 * update_patient notice and then closes the screen.
 */
package com.zenmevo.yipeng.ui.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.db.PatientDB;
import com.zenmevo.yipeng.common.Constant;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.yipeng.common.http.DownLoadImageUtils;
import com.zenmevo.abase.app.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

@ContentView(R.layout.confirmrequest)
public class ConfirmreQuestActivity extends BaseActivity {

	protected Dialog dialog;
	private int audit;
	@ViewInject(R.id.head_iv)
	private ImageView headPic;
	@ViewInject(R.id.phonenum_tv)
	private TextView phone;
	@ViewInject(R.id.name_tv)
	private TextView name;
	private String headPicURl;
	private DownLoadImageUtils downLoadImageUtils;
	private PatientDB entity;
	private int clientId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		setHeadViewVisibility(View.GONE);
		clientId = getIntent().getExtras().getInt("clientid");
		entity = DBFactory.findPatient(clientId);
		// When no patient is stored under this id, the views keep their layout defaults and no
		// image is requested.
		if (entity != null) {
			phone.setText(entity.getPhone());
			System.out.println("phone===" + entity.getPhone());
			name.setText(entity.getName());
			headPicURl = entity.getHeadpic();
			initview();
		}
	}

	@OnClick({ R.id.back_btn, R.id.ignore_btn, R.id.agree_btn })
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.ignore_btn:// 忽略
			MobclickAgent.onEvent(this, "ignore_attention");
			ignoRequest();
			break;
		case R.id.agree_btn:// 同意
			MobclickAgent.onEvent(this, "agree_attention");
			agreeRequest();
			break;
		}
	}

	private void ignoRequest() {
	}

	private void agreeRequest() {
	}

	private void initview() {
		downLoadImageUtils = new DownLoadImageUtils(this);
		downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_patient_icon);
		downLoadImageUtils
				.setDefaultLoadFailedImage(R.drawable.defalut_patient_icon);

		// The image URL is Constant.IMAGE_SEVICEROOT followed by the stored head picture path. The
		// default patient icon shows while it loads and if it fails.
		downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT + headPicURl,
				headPic);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			// The broadcast goes out before finish so that screens listening for it can refresh
			// their patient views.
			updatePatientView(this);
			finish();
			break;
		default:
			break;
		}

	}

	private void updatePatientView(Context context) {
		// Receivers match on this action and read the tag extra, which is update_patient here.
		Intent intent = new Intent("com.zenmevo.yp.patient.view");
		intent.putExtra("tag", "update_patient");
		context.sendBroadcast(intent);
	}

}
