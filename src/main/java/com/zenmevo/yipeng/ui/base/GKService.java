/*
 * A foreground service that, on a timer, logs in again with the account and password kept in
 * preferences and refreshes the locally stored doctor profile and activity list. The timer posts
 * message 200 to the handler, which reads the credentials and sends a login request through
 * Controller. The handler expects the result as message 1 carrying a LoginInfo. When the error
 * code is 0, case 1 saves the profile fields to preferences, keeps the doctor info, activities and
 * count in fields, and posts 201. Case 201 rewrites the database from those fields, so it must
 * only run after a successful case 1. onDestroy starts the service again.
 */
package com.zenmevo.yipeng.ui.base;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.zenmevo.yipeng.bean.ActivitysItem;
import com.zenmevo.yipeng.bean.DoctorInfo;
import com.zenmevo.yipeng.bean.LoginInfo;
import com.zenmevo.yipeng.bean.db.ActivityDB;
import com.zenmevo.yipeng.bean.db.Doctor;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.yipeng.common.http.Controller;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.zenmevo.yipeng.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GKService extends Service {

	/** 更新医生信息的时间间隔,60分钟 */
	private final int UPDATA_TIME = 1000 * 60 * 60;
	/**
	 * TimerTask runs on the timer's own thread, so the task only posts a message and the handler
	 * does the work on the main thread.
	 */
	Timer timer = new Timer();
	private TimerTask task;
	private Controller mController = Controller.getInstance();
	private DoctorInfo mDoctorInfo;
	private List<ActivitysItem> mActivitys;
	private List<ActivityDB> ActivityDB;
	private int code;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		task = new TimerTask() {
			public void run() {
				handler.sendEmptyMessage(200);
			}
		};
		// With a delay of 0 the first refresh starts immediately, and then it repeats every
		// 3,600,000 ms.
		timer.schedule(task, 0, UPDATA_TIME);
		Notification notification = new Notification();
		// Keeps the service in the foreground with notification id 1.
		startForeground(1, notification);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v("TrafficService", "startCommand");
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("whz", "service onDestroy");
		// Stops further timer runs. A restarted instance builds its own Timer, because timer is an
		// instance field.
		timer.cancel();
		// 重启service
		startService(new Intent(this, GKService.class));
	}

	private void getToken(String phone, String pwd) {
		// Returns silently when either credential is empty, so no request is made and no message
		// follows.
		if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(pwd)) {
			return;
		}
		// Each call replaces the shared params list rather than appending to the previous one.
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("password", pwd));
		mController.execute(new UIAsnTask(handler, params, 4));
	}

	private List<NameValuePair> params;

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1: {
				if (msg.obj == null) {
					return;
				}
				LoginInfo info = (LoginInfo) msg.obj;
				if (info == null) {
					return;
				}
				// Only error code 0 is acted on. Any other code leaves the preferences and the
				// database unchanged.
				switch (info.getErrorcode()) {
				case 0:
					mDoctorInfo = info.getDoctorinfo();
					mActivitys = info.getActivitys();
					code = info.getCybersquattingnum();
					// These keys, including "dcotor_id" as it is spelled here, are what readers
					// must use. "account" holds the phone, which the next timer run uses to log
					// in.
					ISpfUtil.setValue(GKApplication.getInstance(), "account", mDoctorInfo.getPhone());
					ISpfUtil.setValue(GKApplication.getInstance(), "head_url", mDoctorInfo.getHeadpic());
					ISpfUtil.setValue(GKApplication.getInstance(), "phone", mDoctorInfo.getAnswerphone());
					ISpfUtil.setValue(GKApplication.getInstance(), "dcotor_id", mDoctorInfo.getId());
					ISpfUtil.setValue(GKApplication.getInstance(), "doctor_name", mDoctorInfo.getName());
					ISpfUtil.setValue(GKApplication.getInstance(), "name", mDoctorInfo.getName());
					// The database write runs as a later message on the same handler, after
					// mDoctorInfo, mActivitys and code have been set.
					handler.sendEmptyMessage(201);
					break;
				default:
					break;
				}
			}
				break;
			case 200:
				String name = ISpfUtil.getValue(GKApplication.getInstance(), "account", "").toString();
				// "pwd" is only read in this class. Until it is present, getToken returns without
				// sending anything.
				String pwd = ISpfUtil.getValue(GKApplication.getInstance(), "pwd", "").toString();
				getToken(name, pwd);
				break;
			case 201:
				// Clears the stored doctor and activities before saving, so the result reflects
				// only this login.
				DBFactory.deleteDoctor();
				DBFactory.deleteAllActivitys();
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
				// The count comes from the LoginInfo (saved as code in case 1), not from the
				// doctor info.
				doctor.setCybersquattingnum(code);
				doctor.setInterest(mDoctorInfo.getInterest());
				doctor.setDescription(mDoctorInfo.getDescription());
				doctor.setIsfree(mDoctorInfo.getIsfree());
				doctor.setPrivatedoctor(mDoctorInfo.getPrivatedoctors());
				DBFactory.saveDoctor(doctor);
				DBFactory.deleteAllActivitys();
				ActivityDB = new ArrayList<ActivityDB>();
				// Expects the login result to carry a non-null activity list. Each item is copied
				// field by field into an ActivityDB row.
				for (int i = 0; i < mActivitys.size(); i++) {
					ActivityDB entity = new ActivityDB();
					entity.setButtontitle(mActivitys.get(i).getButtontitle());
					entity.setImgurl(mActivitys.get(i).getImgurl());
					entity.setTitle(mActivitys.get(i).getTitle());
					entity.setUrl(mActivitys.get(i).getUrl());
					ActivityDB.add(entity);
				}
				DBFactory.savaActivitys(ActivityDB);
				break;
			default:
				break;
			}
		}

	};

}
