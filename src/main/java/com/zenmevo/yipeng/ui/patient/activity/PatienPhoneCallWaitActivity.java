/*
 * Counts down five seconds before asking the server to call the patient, showing a ringing
 * animation and a live seconds-left text. A private Handler drives the countdown: TimeThread is
 * posted once a second as a plain Runnable and sends tick message 0. Each tick decrements time and
 * reposts until time drops below zero; then the layouts swap and TelCallCallBack sends the
 * doctor's stored phone and the patient's number. While time is at least 1, the cancel button
 * opens PatienPhoneCallActivity to change the doctor's number, pausing the countdown until that
 * screen returns.
 */
package com.zenmevo.yipeng.ui.patient.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.patient_phone_call_wait)
public class PatienPhoneCallWaitActivity extends BaseActivity {

	private final String TAG = this.getClass().getSimpleName();
	private final int ACTIVITY_RESPONE_CODE = 54343;

	@ViewInject(R.id.patient_phone_call_wait_gv)
	private ImageView waitIV;
	@ViewInject(R.id.patient_phone_call_wait_back_btn_cancel)
	private Button btn_cancel;
	@ViewInject(R.id.txt_daoshu)
	private TextView text_daoshu;
	@ViewInject(R.id.linerone)
	private LinearLayout liner_one;
	@ViewInject(R.id.linerlast)
	private LinearLayout liner_two;

	private String patientHeadUrl;
	private String patientName;
	private String patientNumber;
	private String doctorHeadUrl;
	private Dialog dialog;

	/**
	 * Seconds left. Ticks run it 5, 4, 3, 2, 1, 0, -1, so the call request fires on the sixth
	 * tick, about six seconds after start.
	 */
	int time = 5;
	/**
	 * Tick message code; 0 matches the only case in the countdown handler.
	 */
	public int msgKey1 = 0;
	/**
	 * Set once the call request is sent so later ticks cannot send it again, and cleared when a
	 * new number restarts the countdown.
	 */
	public Boolean HASPHONE = false;
	public static final int ANSWER_NMBER_RESULT_CODE = 3543;
	private TimeThread timeth;

	private Timer timer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		Bundle bundle = getIntent().getExtras();
		patientHeadUrl = bundle.getString(PatienPhoneCallActivity.PATIENT_HEAD);
		patientName = bundle.getString(PatienPhoneCallActivity.PATIENT_NAME);
		patientNumber = bundle.getString(PatienPhoneCallActivity.PATIENT_NUMBER);
		doctorHeadUrl = (String) SharedPreferencesUtil.getValue(this, "head_url", "");
		inititle();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A new number from PatienPhoneCallActivity resets time to 5 and stores the number under
		// "phone" for TelCallCallBack. It also clears HASPHONE so the request can be sent again.
		if (resultCode == ANSWER_NMBER_RESULT_CODE) {
			// data must carry "stata", since equals is called on the returned string.
			if (data.getStringExtra("stata").equals("1")) {
				GKLog.d(TAG, "测试倒数修改手机号码重新计算="
						+ time);
				time = 5;
				SharedPreferencesUtil.setValue(this, "phone", data.getStringExtra("number"));
				text_daoshu.setText(Html.fromHtml("约" + "<font color='red'>"
						+ time + "</font>" + "秒以后呼叫患者"));
				HASPHONE = false;
				mHandler.postDelayed(timeth, 1000);
			}
		} else {
			// Any other result, such as a plain back press, resumes the paused countdown from the
			// value it stopped at.
			GKLog.d(TAG, "测试倒数修改手机号码=" + 2);
			mHandler.postDelayed(timeth, 1000);
		}
	}

	private void inititle() {
		setCenterText("即将来电");
		setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both the pending Runnable and any tick message already queued are removed, since
				// either would decrement time after the screen closes.
				mHandler.removeCallbacks(timeth);
				mHandler.removeMessages(msgKey1);
				finish();
			}
		});

		waitIV.setImageResource(R.drawable.tel_anim);
		AnimationDrawable anim = (AnimationDrawable) waitIV.getDrawable();
		anim.start();
		text_daoshu.setText(Html.fromHtml("约" + "<font color='red' size='7'>"
				+ time + "</font>" + "秒以后呼叫患者"));

		// Every tick posts the object to mHandler one second ahead, so removeCallbacks stops it.
		timeth = new TimeThread();
		// The first tick is one second away, so the text shows 5 for a full second.
		mHandler.postDelayed(timeth, 1000);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so no tick touches views or sends the request after destroy.
		mHandler.removeCallbacks(timeth);
		mHandler.removeMessages(msgKey1);
		super.onDestroy();
	}

	@OnClick({ R.id.patient_phone_call_wait_back_btn_cancel,
			R.id.patient_phone_call_wait_back_btn })
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.patient_phone_call_wait_back_btn_cancel:
			// 打点--拨打免费通话按钮
			if (time >= 1) {
				// Acts only while at least one second is left: at 0 the button is grayed and
				// clicks do nothing. The countdown pauses here until onActivityResult resumes it.
				MobclickAgent.onEvent(PatienPhoneCallWaitActivity.this,
						"free_phone");
				Bundle bundle = new Bundle();
				bundle.putString(PatienPhoneCallActivity.PATIENT_HEAD,
						patientHeadUrl);
				bundle.putString(PatienPhoneCallActivity.PATIENT_NAME,
						patientName);
				bundle.putString(PatienPhoneCallActivity.PATIENT_NUMBER,
						patientNumber);
				ActivitySkipUtil.startIntentForResult(this,
						PatienPhoneCallWaitActivity.this,
						PatienPhoneCallActivity.class, bundle,
						ACTIVITY_RESPONE_CODE);
				mHandler.removeCallbacks(timeth);
				mHandler.removeMessages(msgKey1);
			}

			break;
		case R.id.patient_phone_call_wait_back_btn:
			mHandler.removeCallbacks(timeth);
			mHandler.removeMessages(msgKey1);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 105:
			// Dismisses the request's loading dialog first, then shows errormsg when the errorcode
			// is non-zero.
			DialogFactory.dismissDialog(dialog);
			if (msg.obj != null) {
				ResultEntity info = (ResultEntity) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
				} else if (info.getErrorcode() == 0) {
					mHandler.sendEmptyMessage(2013);
				} else {
					showToastShort(info.getErrormsg());
				}
			}
			break;
		default:
			break;
		}
	};

	// 绑定服务端回调请求参数
	private void TelCallCallBack(String doctorphone, String clientphone) {
		// The request is posted with super.mHandler, the inherited handler, because the private
		// countdown handler below shadows the name mHandler.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("doctorphone", doctorphone));
		params.add(new BasicNameValuePair("clientphone", clientphone));
		dialog = DialogFactory.lodingDialog(this, "请求中...");
		mController.execute(new UIAsnTask(super.mHandler, params,
				2097255));
	}
	/**
	 * 计时器线程，暂停一秒后发送一条消息
	 */
	public class TimeThread extends Thread {

		@Override
		public void run() {
			// run executes on the handler's thread, because the object is only posted as a
			// Runnable and start() is not called. It just turns the post into a tick message.
			Message msg = new Message();
			msg.what = msgKey1;// 消息
			mHandler.sendMessage(msg);// 发送消息
		}
	}

	/**
	 * 计时器实现
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:

				// Trace from 5: ticks leave 4 down to 1 with the text updated. At 0 the button
				// grays, but the text still updates and the tick reposts. At -1 the layouts swap
				// and the request goes out.
				time--;
				GKLog.d(TAG, ("测试倒数=" + time));
				if (time < 1) {
					btn_cancel.setBackgroundResource(R.drawable.bt_gray);
				}
				if (time < 0) {
					liner_two.setVisibility(View.VISIBLE);
					liner_one.setVisibility(View.GONE);
					if (!HASPHONE) {
						// Reads the doctor's phone from preferences at this moment, so a number
						// chosen in PatienPhoneCallActivity is used. The + "" turns the stored
						// Object into a String, giving "无" when none is stored.
						TelCallCallBack(
								SharedPreferencesUtil.getValue(
										PatienPhoneCallWaitActivity.this,
										"phone", "无") + "", patientNumber);
						// This branch does not repost, so the countdown ends here.
						mHandler.removeCallbacks(timeth);
						HASPHONE = true;
					}
				} else {
					text_daoshu.setText(Html.fromHtml("约"
							+ "<font color='red'>" + time + "</font>"
							+ "秒以后呼叫患者"));
					mHandler.postDelayed(timeth, 1000);
				}
				break;
			}
		}
	};
}
