/*
 * Shows one medical-record image at full size with its remark, and lets the user save an edited
 * remark or delete the image. The launching intent supplies the image path, remark, record id,
 * client id and a state string. When state is "nurse", requests go through NurseUIAsnTask with a
 * medicalId parameter; otherwise they go through DoctorUIAsnTask with record and client ids. Each
 * request opens a loading dialog and runs on mController. Its result comes back to handleMessage
 * by request code, and on success the code is re-posted as 2001 (saved) or 200 (deleted, screen
 * closes).
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.doctor.ui.IButtonView;
import com.zenmevo.yipeng.doctor.util.DoctorUIAsnTask;
import com.zenmevo.yipeng.nurse.util.NurseUIAsnTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenmevo.yipeng.nurse.util.NurseUIAsynTaskManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import uk.co.senab.photoview.PhotoView;

/**
 * 查看病历图片
 * 
 */

@ContentView(R.layout.case_info_show_image)
public class CaseInfoImageShowActivity extends BaseActivity {

	@ViewInject(R.id.case_photoview)
	private PhotoView photoView;

	@ViewInject(R.id.case_save_btn)
	private IButtonView saveBtn;

	@ViewInject(R.id.case_remak_text)
	private EditText textView;
	private DownLoadImageUtils downLoadImageUtils;
	/**
	 * mDialog is the delete confirmation. dialog is the loading dialog created by deleteMedice or
	 * addRemar and closed in handleMessage.
	 */
	private Dialog mDialog, dialog;
	// intent
	private Bundle extras;
	private int medicalrecordid, clientId;
	/**
	 * state switches every request between the nurse and doctor variants. remark keeps the text
	 * the screen opened with and is the baseline for showing the save button.
	 */
	private String url, remark, state;
	/* 用于定义调用接口时，传递的数据 */
	private List<NameValuePair> params;

	private final String TAG = getClass().getSimpleName();
	/**
	 * Intent extra keys that callers use for the image path, remark, record id and client id. The
	 * state flag is read with a literal key instead.
	 */
	public static final String IAMGE_URL = "url";
	public static final String IAMGE_REMRK = "remar";
	public static final String MEDICE_ID = "medicalrecordid";
	public static final String CLIENT_ID = "client_id";

	@Override
	public void handleMessage(Message msg) {
		// The save codes share their handling, and so do the delete codes below. A non-null
		// ResultEntity with errorcode 0 counts as success, any other errorcode shows its errormsg,
		// and the loading dialog is closed in both cases.
		switch (msg.what) {
		case 103:
		case NurseUIAsynTaskManager.NURSE_EDIT_CASE_CODE:
		case 239:
			if (msg.obj != null) {
				ResultEntity result = (ResultEntity) msg.obj;
				if (result == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					return;
				}
				if (result.getErrorcode() == 0) {
					mHandler.sendEmptyMessage(2001);
				} else {
					showToastShort(result.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		//从病人病历本删除照片
		case NurseUIAsynTaskManager.NURSE_DELETE_CASE_CODE:
		case 238:
			if (msg.obj != null) {
				ResultEntity result = (ResultEntity) msg.obj;
				if (result == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					return;
				}
				if (result.getErrorcode() == 0) {
					// A successful delete is re-posted as 200, the code handled below by a toast
					// and finish.
					mHandler.sendEmptyMessage(200);
				} else {
					showToastShort(result.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;

		// After a delete the screen closes. After a successful save (2001) the screen stays open
		// so the remark can be edited again.
		case 200:
			showToastShort("删除成功");
			finish();
			break;
		case 2001:
			showToastShort("添加成功");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initTitle();
		// Expects the extras bundle to be present. getInt returns 0 for a missing id, and that 0
		// is sent in requests as is.
		extras = getIntent().getExtras();
		url = extras.getString(IAMGE_URL);
		remark = extras.getString(IAMGE_REMRK);
		medicalrecordid = extras.getInt(MEDICE_ID);
		clientId = extras.getInt(CLIENT_ID);
		// Any value other than "nurse", including null, selects the doctor requests.
		state=extras.getString("state");
		downLoadImageUtils = new DownLoadImageUtils(this);// 创建图片工具
		downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_image_icon); // 设置没图片显示默认图片
		downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_image_icon);
		// url is relative to Constant.FILE_SERVER_ROOT.
		downLoadImageUtils.display(Constant.FILE_SERVER_ROOT + url, photoView); // 设置图片路径
		if (!StrUtil.isEmpty(remark)) {
			textView.setText(remark);
		}
		setListener();
		// The cursor stays hidden until the remark field is tapped; the click listener in
		// setListener turns it on.
		textView.setCursorVisible(false);
	}

	private void initTitle() {
		setCenterText("病历本");
		setLeftLayoutOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		setRightLayoutText(R.string.delete);
		setRightLayoutOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDialog = DialogFactory.showMessageDialogNew(CaseInfoImageShowActivity.this, "确定删除", Gravity.CENTER, new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						mDialog.dismiss();
					}
				}, new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						mDialog.dismiss();
						// In nurse mode the client id is replaced by 0. deleteMedice's nurse
						// branch sends only the record id in any case.
						if("nurse".equals(state)){
							deleteMedice(medicalrecordid, 0);
						}else{
							deleteMedice(medicalrecordid, clientId);
						}
					}
				}, 8, 0, "取消", "确定", 18, "提示");
			}
		});
		saveBtn.setButtonBg(R.drawable.btn_selector_green_bg);
		saveBtn.setButtonName("保存");
		saveBtn.setButtonTextSize(15);
		saveBtn.setButtonOnClick(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if("nurse".equals(state)){
					addRemar(medicalrecordid, 0, textView.getText().toString());
				}else{
					addRemar(medicalrecordid, clientId, textView.getText().toString());
				}
			}
		});
	}

	private void setListener() {
		textView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the save button once the text is longer than the original remark, or when
				// it is empty. For example, with remark "abc", typing a fourth character or
				// clearing all three shows it, while trimming to two does not. A null remark
				// counts as length 0, and nothing here hides the button again.
				if (s.length() > (remark == null ? 0 : remark.length())) {
					saveBtn.setVisibility(View.VISIBLE);
				}
				if (StrUtil.isEmpty(s.toString())) {
					saveBtn.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		textView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				textView.setCursorVisible(true);
			}
		});
	}

	private void deleteMedice(int mId, int cId) {
		dialog = DialogFactory.lodingDialog(CaseInfoImageShowActivity.this, "删除中");
		params = new ArrayList<NameValuePair>();
		if("nurse".equals(state)){
			// This branch reads the medicalrecordid field rather than mId. Both hold the same
			// value, because the only caller passes that field.
			params.add(new BasicNameValuePair("medicalId", String.valueOf(medicalrecordid)));
			mController.execute(new NurseUIAsnTask(mHandler, params, NurseUIAsynTaskManager.NURSE_DELETE_CASE_CODE));
		}else{
			params.add(new BasicNameValuePair("medicalrecordid", String.valueOf(mId)));
			params.add(new BasicNameValuePair("clientid", String.valueOf(cId)));
			// 238 and 239 are the codes handleMessage matches for the doctor delete and save
			// results.
			mController.execute(new DoctorUIAsnTask(mHandler, params, 238));
		}
	}

	/**
	 * The parameters shadow the fields of the same names. The remark sent is therefore the edited
	 * text, while the remark field stays the original baseline used by the text watcher.
	 */
	private void addRemar(int medicalrecordid, int clientId, String remark) {
		dialog = DialogFactory.lodingDialog(CaseInfoImageShowActivity.this, "添加中");
		params = new ArrayList<NameValuePair>();
		if("nurse".equals(state)){
			params.add(new BasicNameValuePair("medicalId", String.valueOf(medicalrecordid)));
			params.add(new BasicNameValuePair("remark", remark));
			mController.execute(new NurseUIAsnTask(mHandler, params, NurseUIAsynTaskManager.NURSE_EDIT_CASE_CODE));
		}else{
			params.add(new BasicNameValuePair("medicalrecordid", String.valueOf(medicalrecordid)));
			params.add(new BasicNameValuePair("clientid", String.valueOf(clientId)));
			params.add(new BasicNameValuePair("remark", remark));
			mController.execute(new DoctorUIAsnTask(mHandler, params, 239));
		}
	}
}
