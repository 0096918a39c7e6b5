/*
 * Displays one case-record image full screen with an editable remark under it, and lets the user
 * delete the record or save the remark. onCreate reads the image path, remark, record id and
 * client id from the intent extras, and loads the image from Constant.IMAGE_SEVICEROOT plus that
 * path. Delete asks for confirmation, then deleteMedice sends the record and client ids; save
 * sends them with the remark text through addRemar. handleMessage reads ResultInfo replies under
 * codes 98 and 99: a successful delete shows a toast and closes the screen, while a successful
 * save only shows a toast and leaves it open.
 */
package com.zenmevo.yipeng.ui.patient.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.ResultInfo;
import com.zenmevo.yipeng.common.Constant;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.utils.StringUtils;
import com.zenmevo.yipeng.view.IButtonView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import uk.co.senab.photoview.PhotoView;

@ContentView(R.layout.case_info_show_image)
public class CaseInfoImageShowActivity extends BaseActivity {
	private final String TAG = this.getClass().getSimpleName();

	@ViewInject(R.id.case_photoview)
	private PhotoView photoView;
	@ViewInject(R.id.case_remak_text)
	private EditText textView;
	@ViewInject(R.id.case_save_btn)
	private IButtonView saveBtn;
	/**
	 * Extra keys the launching screen supplies; onCreate calls getExtras() and reads all four, so
	 * the intent must carry an extras bundle.
	 */
	public static final String IAMGE_URL = "url";
	public static final String IAMGE_REMRK = "remar";
	public static final String MEDICE_ID = "medicalrecordid";
	public static final String CLIENT_ID = "client_id";
	private String url;
	private String remark;
	private DownLoadImageUtils downLoadImageUtils;
	/**
	 * Reassigned with a new list for each request.
	 */
	private List<NameValuePair> params;
	private int medicalrecordid;
	private int clientId;
	private Dialog dialog;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 98:
			if (msg.obj != null) {
				ResultInfo info = (ResultInfo) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					break;
				}
				if (info.getErrorcode() == 0) {
					// Success goes through message 200, so the toast and finish happen in one
					// place.
					mHandler.sendEmptyMessage(200);
				} else {
					showToastShort(info.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		case 99:
			if (msg.obj != null) {
				ResultInfo info = (ResultInfo) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					break;
				}
				if (info.getErrorcode() == 0) {
					// Unlike a delete, a saved remark leaves the screen open for more edits.
					mHandler.sendEmptyMessage(2001);
				} else {
					showToastShort(info.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		case 200:
			showToastShort("删除成功");
			finish();
			break;
		case 2001:
			showToastShort("添加成功");
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initTitle();
		url = getIntent().getExtras().getString(IAMGE_URL);
		remark = getIntent().getExtras().getString(IAMGE_REMRK);
		medicalrecordid = getIntent().getExtras().getInt(MEDICE_ID);
		clientId = getIntent().getExtras().getInt(CLIENT_ID);
		downLoadImageUtils = new DownLoadImageUtils(this);
		downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_image_icon);
		downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_image_icon);
		// The stored path is relative; the server root is put in front of it.
		downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT + url, photoView);
		if (!StringUtils.isEmpty(remark)) {
			textView.setText(remark);
		}
		setListener();
		// The cursor stays hidden until the field is tapped, when setListener's click handler
		// turns it back on.
		textView.setCursorVisible(false);
	}

	private void initTitle() {
		setCenterText("病例本");
		setLeftBtnOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setRightText("删除");
		setRightLayoutOnListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog = DialogFactory.showMessageDialog(CaseInfoImageShowActivity.this, "确定删除", Gravity.CENTER, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Confirming dismisses the confirmation dialog; deleteMedice then points
						// the dialog field at its loading dialog.
						dialog.dismiss();
						deleteMedice(medicalrecordid, clientId);
					}
				});
			}
		});

		saveBtn.setButtonBg(R.drawable.btn_selector_green_bg);
		saveBtn.setButtonName("保存");
		saveBtn.setButtonTextSize(15);
		saveBtn.setButtonOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the text as typed at that moment, which may be empty.
				addRemar(medicalrecordid, clientId, textView.getText().toString());
			}
		});
	}

	private void setListener() {
		textView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// In this code the save button is only ever made visible, never hidden. It appears
				// when the text grows past the original remark's length or is cleared; e.g. with
				// remark "ab", typing to "abc" (3 > 2) shows it, trimming to "a" does not, and
				// clearing to "" does.
				if (s.length() > (remark == null ? 0 : remark.length())) {
					saveBtn.setVisibility(View.VISIBLE);
				}
				if (StringUtils.isEmpty(s.toString())) {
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
		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				textView.setCursorVisible(true);
			}
		});
	}

	/**
	 * 删除病历本图片
	 */
	private void deleteMedice(int mId, int cId) {
		params = new ArrayList<NameValuePair>();
		// Ids are sent as decimal strings under the keys medicalrecordid and clientid.
		params.add(new BasicNameValuePair("medicalrecordid", mId + ""));
		params.add(new BasicNameValuePair("clientid", cId + ""));
		dialog = DialogFactory.lodingDialog(this, "删除中");
		mController.execute(new UIAsnTask(mHandler, params, 2097248));
	}

	/**
	 * 添加备注
	 */
	private void addRemar(int medicalrecordid, int clientId, String remark) {
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("medicalrecordid", String.valueOf(medicalrecordid)));
		params.add(new BasicNameValuePair("clientid", String.valueOf(clientId)));
		params.add(new BasicNameValuePair("remark", remark));
		dialog = DialogFactory.lodingDialog(this, "添加中");
		mController.execute(new UIAsnTask(mHandler, params, 2097249));
	}
}
