/*
 * Shows the doctor and the patient ahead of a free call and lets the doctor choose the number to
 * answer on. Patient head, name and number come from extras keyed by the public constants, while
 * the doctor's head, name and phone come from shared preferences. Pressing the call button does
 * not dial: it returns ANSWER_NMBER_RESULT_CODE with stata "1" and the displayed number to the
 * caller. PatienPhoneCallWaitActivity reads that result to reset its countdown. The change-number
 * link opens AnswerNumberSeleteActivity and shows the number it returns.
 */
package com.zenmevo.yipeng.ui.patient.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.yipeng.base.widget.IButtonView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.patient_phone_calls)
public class PatienPhoneCallActivity extends BaseActivity {

	private final String TAG = this.getClass().getSimpleName();
	/**
	 * Request code for AnswerNumberSeleteActivity; onActivityResult acts only on results carrying
	 * this code.
	 */
	private final int ACTIVITY_RESPONE_CODE = 54343;

	@ViewInject(R.id.patient_phone_call_patient_head_iv)
	private ImageView patientIV;
	@ViewInject(R.id.patient_phone_call_doctor_head_iv)
	private ImageView doctorIV;
	@ViewInject(R.id.patient_phone_call_patient_name_tv)
	private TextView patientNameTV;
	@ViewInject(R.id.patient_phone_call_patient_phone_tv)
	private TextView patientNumberTV;
	@ViewInject(R.id.patient_phone_call_call_view)
	private IButtonView callBtn;
	@ViewInject(R.id.patient_phone_call_doctor_name_tv)
	private TextView doctorName;
	@ViewInject(R.id.patient_phone_call_doctor_phone_tv)
	private TextView doctorNumber;
	@ViewInject(R.id.patient_phone_call_doctor_change_phone_tv)
	private TextView changNumber;

	private String patientHeadUrl;
	private String patientName;
	private String patientNumber;
	private String doctorHeadUrl;

	private DownLoadImageUtils downLoadImageUtils;

	private Dialog dialog;

	/**
	 * Extra keys shared with PatienPhoneCallWaitActivity, which fills a bundle with them when it
	 * opens this screen.
	 */
	public static final String PATIENT_HEAD = "head";
	public static final String PATIENT_NAME = "name";
	public static final String PATIENT_NUMBER = "number";
	/**
	 * Result code used both for the number returned by AnswerNumberSeleteActivity and for the
	 * number this screen returns to its caller.
	 */
	public static final int ANSWER_NMBER_RESULT_CODE = 3543;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Injection runs first so initView can use the views. Extras must be present, or
		// bundle.getString fails on null.
		ViewUtils.inject(this);
		Bundle bundle = getIntent().getExtras();
		patientHeadUrl = bundle.getString(PATIENT_HEAD);
		patientName = bundle.getString(PATIENT_NAME);
		patientNumber = bundle.getString(PATIENT_NUMBER);
		// With no stored head, the empty default makes the doctor image URL just IMAGE_SEVICEROOT.
		doctorHeadUrl = (String) SharedPreferencesUtil.getValue(this, "head_url", "");
		inititle();
		initView();

	}

	private void inititle() {
		setCenterText("免费通话");
		setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		downLoadImageUtils = new DownLoadImageUtils(this);
		downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_doctort_icon);
		downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_doctort_icon);
		// The URL is IMAGE_SEVICEROOT followed by the stored path, e.g. a path "a.png" gives
		// IMAGE_SEVICEROOT + "a.png".
		downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT + doctorHeadUrl, doctorIV);
		// A second instance, with the patient icon as both placeholder and failure image, replaces
		// the field so the patient view gets its own defaults.
		downLoadImageUtils = new DownLoadImageUtils(this);
		downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_patient_icon);
		downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_patient_icon);
		downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT + patientHeadUrl, patientIV);
		patientNameTV.setText(patientName);
		patientNumberTV.setText(patientNumber);
		// Shows "无" when no phone is stored, and that text is what the call button returns as the
		// number.
		doctorNumber.setText((String) SharedPreferencesUtil.getValue(this, "phone", "无"));
		doctorName.setText((String) SharedPreferencesUtil.getValue(this, "name", ""));
		callBtn.setButtonBg(R.drawable.btn_selector_green_bg);
		callBtn.setButtonName("开始通话");
		callBtn.setButtonOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// stata "1" is what PatienPhoneCallWaitActivity checks before storing the number
				// and restarting its five-second countdown.
				intent.putExtra("stata", "1");
				 intent.putExtra("number", doctorNumber.getText().toString());
				 setResult(ANSWER_NMBER_RESULT_CODE,intent);
				 finish();
			}
		});
	}

	@OnClick(R.id.patient_phone_call_doctor_change_phone_tv)
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.patient_phone_call_doctor_change_phone_tv:
			ActivitySkipUtil.startIntentForResult(this,PatienPhoneCallActivity.this, AnswerNumberSeleteActivity.class,ACTIVITY_RESPONE_CODE);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from the number picker are handled, and only when it answered with
		// ANSWER_NMBER_RESULT_CODE; that result is expected to carry an intent with a "number"
		// extra.
		if (requestCode == ACTIVITY_RESPONE_CODE) {
			switch (resultCode) {
			case ANSWER_NMBER_RESULT_CODE:
				doctorNumber.setText(data.getStringExtra("number"));
				break;
			default:
				break;
			}
		}
	}

	// 绑定服务端回调请求参数
		private void TelCallCallBack(String doctorphone, String clientphone) {
			// Sends the doctor and client phones under task code 2097255, keeping the loading
			// dialog in dialog so handleMessage can dismiss it.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("doctorphone", doctorphone));
			params.add(new BasicNameValuePair("clientphone", clientphone));
			dialog = DialogFactory.lodingDialog(this, "请求中...");
			mController.execute(new UIAsnTask(mHandler, params, 2097255));
		}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 105:

			// A non-null ResultEntity with errorcode 0 is forwarded as message 200, and any other
			// code shows its errormsg; the dialog is dismissed on both paths.
			if (msg.obj != null) {
				ResultEntity info = (ResultEntity) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					break;
				} else if (info.getErrorcode() == 0) {
					mHandler.sendEmptyMessage(200);
				} else {
					showToastShort(info.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		// Success opens PatienPhoneCallWaitActivity, and this screen is not finished.
		case 200:
			// 跳转拨号等待页面
			ActivitySkipUtil.startIntent(PatienPhoneCallActivity.this, PatienPhoneCallWaitActivity.class);

			break;
		default:
			break;
		}
	}

}
