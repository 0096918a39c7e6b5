/*
 * Places a doctor-to-patient phone consultation after a five-second on-screen countdown. onCreate
 * reads the patient's name, photo, phone and order number from the intent extras, injects the
 * views and starts a one-second Timer. Each tick is posted as message 1 to handleMessage, which
 * updates the countdown and, when it runs out, swaps to the on-the-phone panel and sends the
 * free-call request through DoctorCommunityController. Results arrive through the observer
 * registered on DoctorCommunityModel between onResume and onPause, and the button either leaves
 * during the countdown or closes the screen afterwards.
 */
package com.zenmevo.yipeng.doctor.ui.tool.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.widget.CircularImageView;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.DoctorCommunityController;
import com.zenmevo.yipeng.doctor.model.DoctorCommunityModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenmevo.base.network.RequestKey;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 电话咨询界面
 */
@ContentView(R.layout.activity_call_patient_telephone_counseling)
public class CallPatientActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.tv_name)
	TextView mtv_name;
	@ViewInject(R.id.iv_head_pic)
	CircularImageView miv_head_pic;
	@ViewInject(R.id.tv_count)
	TextView mtv_count;
	@ViewInject(R.id.ll_on_the_phone)
	LinearLayout mll_on_the_phone;
	@ViewInject(R.id.btn_hung_up)
	Button mbtn_hung_up;
	@ViewInject(R.id.ll_calling_container)
	LinearLayout mll_calling_container;
	private Timer timer;
	/**
	 * Seconds left in the countdown; handleMessage decrements it once per tick, so starting at 5
	 * the call is placed on the fifth tick, about five seconds after the timer starts.
	 */
	private int time = 5;
	private String clientName;
	private String clientHeadUrl;
	private String clientPhone;
	private DoctorCommunityController mController;
	private ObserverWizard mObserverWizard;
	/**
	 * Button role kept as its label: "挂断" while counting down, switched to "返回" once the call
	 * request is sent; onClick compares against these exact strings.
	 */
	private String mBtnStatus = "挂断";
	private String mOrderNum;
	/**
	 * Set only by a successful call response; decides whether leaving via "返回" reports result 1 to
	 * the caller.
	 */
	private boolean mHasCalled;

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		// With time = 5 the ticks bring it to 4, 3, 2 and 1, each shown as seconds, and the fifth
		// tick reaches 0, which stops the timer and places the call once.
		if (message.what == 1) {
			time--;
			if (time < 1) {
				timer.cancel();
				mll_calling_container.setVisibility(View.GONE);
				mll_on_the_phone.setVisibility(View.VISIBLE);
				mbtn_hung_up.setText("返回");
				mBtnStatus = "返回";
				callPatient();
			} else {
				mtv_count.setText(time+"秒");
			}
		}
	}

	@Override
	protected void handleFinishMessage(Message message) {
		super.handleFinishMessage(message);
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		mHasCalled = true;
	}

	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		// The failure message carries a Bundle in obj whose "error_message" text is shown as a
		// toast.
		Bundle data = (Bundle) msg.obj;
		String errorMsg = data.getString("error_message");
		showToastShort(errorMsg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getIntent().getExtras();
		clientHeadUrl = bundle.getString("headpic");
		clientName = bundle.getString("clientname");
		clientPhone = bundle.getString("phone");
		mOrderNum = bundle.getString("orderNum");
		// Views must be injected before initView writes the name and photo into them, and the
		// timer starts last so its first tick finds the views ready.
		ViewUtils.inject(this);
		initView();
		initControllerAndModel();
		this.initTimer();
	}

	private void initView() {
		this.setTitleBarVisibility(View.GONE);
		mtv_name.setText(clientName);
		PicassoUtil.display(this, miv_head_pic, clientHeadUrl);
		mbtn_hung_up.setOnClickListener(this);
	}

	private void initControllerAndModel() {
		mController = new DoctorCommunityController(this);
		mObserverWizard = new ObserverWizard(this, null);
	}
	
	private void callPatient(){
		Bundle data = new Bundle();
		data.putString("orderNum", mOrderNum);
		
		// Request fields are type "2", the order number, the logged-in doctor's answer phone and
		// the patient's phone.
		data.putString("type", "2");
		data.putString("orderNum", mOrderNum);
		data.putString("doctorphone", LoginDoctorModel.getInstance().get("answerphone").toString());
		data.putString("clientphone", clientPhone);
		mController.processCommand(RequestKey.DOCTOR_PATIENT_FREECALL_URL_CODE, data);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		DoctorCommunityModel.getInstance().add(mObserverWizard);
	}

	@Override
	protected void onPause() {
		super.onPause();
		DoctorCommunityModel.getInstance().remove(mObserverWizard);
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	private void initTimer() {
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// The task runs on the Timer's own thread, so it only posts message 1 and leaves
				// view changes to handleMessage.
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};

		timer = new Timer(true);
		// 参数：
		// 1000，延时1秒后执行。
		// 1000，每隔1秒执行1次task。
		timer.schedule(task, 1000, 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_hung_up:
			if (mBtnStatus.equals("返回")) {
				if(mHasCalled){
					setResult(1);
				}
				finish();
			} else if (mBtnStatus.equals("挂断")) {
				finish();
				timer.cancel();
			}
			break;
		default:
			break;
		}
	}
}
