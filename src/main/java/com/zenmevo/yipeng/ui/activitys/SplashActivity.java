/*
 * Decides where the app goes after launch. onCreate reads the saved "account" and "pwd"
 * preferences and passes them to getToken. When both are present it posts a login request whose
 * reply lands in handler: on success the returned profile is cached in preferences and the local
 * database and MainActivity opens, otherwise LoginActivity opens. When either is missing, login
 * waits three seconds and routes from the cached Doctor record instead. The preference keys
 * written here, such as "dcotor_id" and "doctor_name", are the ones BaseFragment reads to build
 * share links. onPause finishes the activity, so the splash is gone once the next screen covers
 * it.
 */
package com.zenmevo.yipeng.ui.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.jpush.android.api.InstrumentedActivity;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.DoctorInfo;
import com.zenmevo.yipeng.bean.LoginInfo;
import com.zenmevo.yipeng.bean.db.Doctor;
import com.zenmevo.yipeng.bean.db.OtherDoctorDB;
import com.zenmevo.yipeng.bean.db.PatientDB;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.yipeng.common.dialog.ToastUtil;
import com.zenmevo.yipeng.common.http.Controller;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.ui.base.GKApplication;
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.ui.login.activity.WelcomActivity;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.zenmevo.yipeng.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 登录过度界面
 */
@ContentView(R.layout.activity_splash)
public class SplashActivity extends InstrumentedActivity {
	/**
	 * Delay in milliseconds before login() routes, used only on the path without saved
	 * credentials.
	 */
	private final int SPLASH_DISPLAY_LENGHT = 3000;

	private final String TAG = getClass().getSimpleName();

	/**
	 * Runs only the delayed routing task; onPause clears it so a paused splash does not launch a
	 * screen later.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Holds the cybersquattingnum from the login reply until it is copied onto the cached Doctor.
	 */
	private int code;

	private Controller mController = Controller.getInstance();
	private List<NameValuePair> params;
	private DoctorInfo mDoctorInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set, which ViewUtils.inject
		// does below; requesting them later makes requestWindowFeature throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// Sets the layout named in the @ContentView annotation.
		ViewUtils.inject(this);

		// Missing preferences default to "", which getToken treats as absent.
		String account = ISpfUtil.getValue(GKApplication.getInstance(),
				"account", "").toString();
		String pwd = ISpfUtil.getValue(GKApplication.getInstance(), "pwd", "")
				.toString();
		getToken(account, pwd);
	}

	@Override
	protected void onResume() {
		super.onResume();
	};

	private void login() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// A cached doctor with a non-empty department counts as a usable session; anything
				// else goes to the first-run or login branch.
				Doctor doctor = DBFactory.findDoctor();
				if (doctor != null && !StringUtils.isEmpty(doctor.getDeparment())) {
					GKLog.e(TAG, "doctor--->" + doctor.getId() + "====="
							+ doctor.getDid());
					// A cached did of 93 clears the cached doctor, patient and other-doctor tables
					// and sends the user to LoginActivity instead of MainActivity.
					if (doctor.getDid() == 93) {
						DBFactory.deleteDoctor();
						List<PatientDB> pList = DBFactory.findAllPatient();
						if (pList != null)
							DBFactory.deleteAllPatient();

						List<OtherDoctorDB> list = DBFactory
								.findAllOtherDoctor();
						if (list != null)
							DBFactory.deleteAllOtherDoctor();

						ISkipActivityUtil.startIntent(SplashActivity.this,
								LoginActivity.class);
					} else {
						ISkipActivityUtil.startIntent(SplashActivity.this,
								MainActivity.class);
					}
					
				} else {
					// isFrist defaults to true, so a device with no stored value goes to
					// WelcomActivity; once it is stored as false, LoginActivity is shown.
					String isFrist = ISpfUtil.getValue(SplashActivity.this,
							"isFrist", true).toString();
					if (Boolean.parseBoolean(isFrist)) {// 第一次进入
						ISkipActivityUtil.startIntent(SplashActivity.this,
								WelcomActivity.class);
					} else {
						ISkipActivityUtil.startIntent(SplashActivity.this,
								LoginActivity.class);
					}
				}
				// Finishing here removes the splash whichever screen was started.
				SplashActivity.this.finish();
			}
		}, SPLASH_DISPLAY_LENGHT);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Drops the pending routing task before finishing, so leaving the splash early launches
		// nothing.
		mHandler.removeCallbacksAndMessages(null);
		this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes every key, Back included, so keys cannot dismiss the splash while it waits.
		return true;
	}

	/**
	 * 使用保存的账号密码重新登录验证,没有则走普通启动流程
	 * */
	private void getToken(String phone, String password) {
		// Either value empty skips the network and uses the cached-session routing.
		if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(password)) {
			login();
		} else {
			// The request body fields are "phone" and "password", taken from the saved account and
			// pwd.
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("phone", phone));
			params.add(new BasicNameValuePair("password", password));

			// 4: 登录验证请求
			mController.execute(new UIAsnTask(handler, params, 4));
		}
	}

	/**
	 * Receives the login reply on the main thread; case 1 expects a LoginInfo in msg.obj, and case
	 * 201 is the failure route, reached by posting to this same handler.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// A null payload triggers no navigation here.
				if (msg.obj != null) {
					LoginInfo login = (LoginInfo) msg.obj;
					if (login == null) {
						handler.sendEmptyMessage(201);
					} else if (login.getErrorcode() == 0) {
						mDoctorInfo = login.getDoctorinfo();
						code = login.getCybersquattingnum();
						// Preferences receive the account, the avatar, the appeal phone, the
						// doctor id under "dcotor_id", and the name under both "doctor_name" and
						// "name"; BaseFragment reads "dcotor_id" and "doctor_name" from here.
						ISpfUtil.setValue(GKApplication.getInstance(),
								"account", mDoctorInfo.getPhone());
						ISpfUtil.setValue(GKApplication.getInstance(),
								"head_url", mDoctorInfo.getHeadpic());

						// 申诉电话、医生id、医生姓名
						ISpfUtil.setValue(GKApplication.getInstance(),
								"phone", mDoctorInfo.getAnswerphone());// 申诉电话
						ISpfUtil.setValue(GKApplication.getInstance(),
								"dcotor_id", mDoctorInfo.getId());
						ISpfUtil.setValue(GKApplication.getInstance(),
								"doctor_name", mDoctorInfo.getName());
						ISpfUtil.setValue(GKApplication.getInstance(), "name",
								mDoctorInfo.getName());

						// Clears the previously cached doctor before saving the new one, so later
						// DBFactory.findDoctor calls, including login() on the next launch, see
						// this profile.
						DBFactory.deleteDoctor();
						Doctor doctor = new Doctor();
						doctor.setDid(mDoctorInfo.getId());
						doctor.setJobtitle(mDoctorInfo.getJobtitle());
						doctor.setHeadpic(mDoctorInfo.getHeadpic());
						doctor.setDeparment(mDoctorInfo.getDeparment());
						doctor.setAuthstatus(mDoctorInfo.getAuthstatus());
						doctor.setCybersquat(mDoctorInfo.getCybersquat());
						doctor.setBusystatus(mDoctorInfo.getBusystatus());
						doctor.setShowdetail(mDoctorInfo.getShowdetail());
						doctor.setTdcode(mDoctorInfo.getTdcode());
						doctor.setHospital(mDoctorInfo.getHospital());
						doctor.setAnswerphone(mDoctorInfo.getAnswerphone());
						doctor.setYipenghao(mDoctorInfo.getYipenghao());
						doctor.setName(mDoctorInfo.getName());
						doctor.setPhone(mDoctorInfo.getPhone());
						doctor.setGender(mDoctorInfo.getGender());
						doctor.setBirthday(mDoctorInfo.getBirthday());
						doctor.setIntroduction(mDoctorInfo.getIntroduction());
						doctor.setEmail(mDoctorInfo.getEmail());
						doctor.setAuthphoto(mDoctorInfo.getAuthphoto());
						doctor.setMonthlycost(mDoctorInfo.getMonthlycost());
						doctor.setWeeklycost(mDoctorInfo.getWeeklycost());
						doctor.setOnetimecost(mDoctorInfo.getOnetimecost());
						doctor.setTxtconsult(mDoctorInfo.getTxtconsult());
						doctor.setPlossign(mDoctorInfo.getPlossign());
						doctor.setRegvarvisit(mDoctorInfo.getRegvarvisit());
						doctor.setPhoneconsult(mDoctorInfo.getPhoneconsult());
						doctor.setInterest(mDoctorInfo.getInterest());
						GKLog.e("查看数据", mDoctorInfo.toString());
						doctor.setDescription(mDoctorInfo.getDescription());
						doctor.setPrivatedoctor(mDoctorInfo.getPrivatedoctors());
						doctor.setIsfree(mDoctorInfo.getIsfree());
						// code comes from LoginInfo rather than DoctorInfo, so it is set
						// separately.
						doctor.setCybersquattingnum(code);

						DBFactory.saveDoctor(doctor);
						GKLog.e("查看私人医生支持",
								"" + DBFactory.findDoctor().getPrivatedoctor());
						GKLog.e("查看数据",
								"" + DBFactory.findDoctor().getDescription());
						GKLog.e("查看数据",
								"" + DBFactory.findDoctor().getTxtconsult());
						ISkipActivityUtil.startIntent(SplashActivity.this,
								MainActivity.class);
					} else {
						handler.sendEmptyMessage(201);
					}
				}
				break;
			// 登录失败,回到登录界面
			case 201:
				// Shown for a null reply and for a non-zero errorcode alike; after it the user has
				// to log in by hand.
				ToastUtil.showToastShort(SplashActivity.this,
						"登录超时,请重新登录!");
				ISkipActivityUtil.startIntent(SplashActivity.this,
						LoginActivity.class);
				break;

			default:
				break;
			}
		}
	};
}
