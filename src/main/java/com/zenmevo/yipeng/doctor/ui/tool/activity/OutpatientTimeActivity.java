/*
 * Shows a doctor's weekly outpatient schedule as seven swipeable fragments, with a title-bar
 * button that suspends or resumes outpatient service. onCreate finds the views and reads the
 * logged-in doctor id. It then adds an observer to OutPatientTimeModel, builds the pager adapter,
 * sends the work-time fetch and registers a receiver. Request progress comes back through the
 * handle*Message callbacks: start shows a loading dialog, finish dismisses it, and success, data
 * update and fail drive the layout. The on/off state lives in isValid and is mirrored in
 * SharedPreferences under a key per doctor id. The receiver writes one weekday's edited settings
 * into the local database.
 */
package com.zenmevo.yipeng.doctor.ui.tool.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.dao.OutpatientTiemDB;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.yipeng.doctor.controller.OutPatientTimeController;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.model.OutPatientTimeModel;
import com.zenmevo.yipeng.doctor.ui.MyViewPager;
import com.zenmevo.yipeng.doctor.ui.ViewPagerIndicator;
import com.zenmevo.yipeng.doctor.ui.tool.fragment.FiveFragment;
import com.zenmevo.yipeng.doctor.ui.tool.fragment.FourFragment;
import com.zenmevo.yipeng.doctor.ui.tool.fragment.OneFragment;
import com.zenmevo.yipeng.doctor.ui.tool.fragment.SevenFragment;
import com.zenmevo.yipeng.doctor.ui.tool.fragment.SixFragment;
import com.zenmevo.yipeng.doctor.ui.tool.fragment.ThreeFragment;
import com.zenmevo.yipeng.doctor.ui.tool.fragment.TwoFragment;

import java.util.ArrayList;
import java.util.List;

public class OutpatientTimeActivity extends BaseActivity{
	public static final String SETWORKTIME ="set_work_time";
	public static final String LOOKWORKTIME ="look_work_time";
	public static final String FLAG = "flag";
	private IController mIController;
	private ViewPagerIndicator mViewPagerIndicator;
	private FragmentPagerAdapter mAdapter;
	private ObserverWizard observerWizard;
	private MyViewPager mViewPager;
	private List<Fragment> mList;
	private LayoutInflater mLayoutInflater;
	private RelativeLayout mOutpatientNodataRL;
	private LinearLayout mOutpatientBossLinearLayout;
	/**
	 * The inflated no-data view that addAndShowView adds to mOutpatientBossLinearLayout, kept so
	 * it can be removed again when service resumes.
	 */
	private View view;
	private MsgBroadCaset broadCaset;
	private int doctorId;
	/**
	 * 1 means seeing patients and 0 means suspended. Loaded from preferences on each data update
	 * and flipped only after a set request succeeds.
	 */
	private int isValid;
	
	/**
	 * Weekday labels used as the week key of database rows; the receiver maps the digits "1".."7"
	 * onto these.
	 */
	private String WEEK1 = "周一";
	private String WEEK2 = "周二";
	private String WEEK3 = "周三";
	private String WEEK4 = "周四";
	private String WEEK5 = "周五";
	private String WEEK6 = "周六";
	private String WEEK7 = "周日";

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		switch (msg.what) {
		case RequestKey.DOCTOR_SET_OUTPATIENT_ISVALID_CODE:
			
			if(1 == isValid){
				// Stores the new state first, so the next work-time data update reads 0 and shows
				// the no-data view again.
				SharedPreferencesUtil.setValue(this, "outpatientIsValid"+doctorId, 0);
				addAndShowView();
				
				isValid = 0;
			}else if(isValid == 0){
				SharedPreferencesUtil.setValue(this, "outpatientIsValid"+doctorId, 1);
				//更新门诊时间
				if(mOutpatientNodataRL.getVisibility() == View.VISIBLE){
					mOutpatientNodataRL.setVisibility(View.GONE);
					mOutpatientBossLinearLayout.removeView(view);
					mViewPagerIndicator.setVisibility(View.VISIBLE);
					mViewPager.setVisibility(View.VISIBLE);
					mIController.processCommand(RequestKey.DOCTOR_GET_WORK_TIME_CODE, null);
				}
				isValid = 1;
			}else{
				showToastShort(R.string.sys_error);
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Each call inflates and adds a fresh no-data view. noDataView also repoints
	 * mOutpatientNodataRL, so the fade below runs on the new view.
	 */
	private void addAndShowView() {
		setRightLayoutText(R.string.outpatient_yes_valid);
		//把滑动的条目隐藏
		mViewPagerIndicator.setVisibility(View.GONE);
		mViewPager.setVisibility(View.GONE);
		//把提示无查询结果的条目显示出来
		view = noDataView();
		mOutpatientBossLinearLayout.addView(view);
		//这里要添加显示动画
		mOutpatientNodataRL.setAlpha(0);
		mOutpatientNodataRL.setVisibility(View.VISIBLE);
		mOutpatientNodataRL.animate().alpha(1).setDuration(1000);	
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		switch (msg.what) {
		case RequestKey.DOCTOR_GET_WORK_TIME_CODE:
			isValid = (Integer) SharedPreferencesUtil.getValue(this, "outpatientIsValid"+doctorId, 1);
			if(isValid == 0){//已经点击了停诊按钮
				addAndShowView();
			}else if(1 == isValid){//未停诊
				setRightLayoutText(R.string.outpatient_no_valid);
				setAdapterAndSelected();
			}else{
				showToastShort(R.string.sys_error);
			}
			// Sends the opposite of the current state as the string "0" or "1" and changes only
			// the label. isValid itself waits for the success callback, which is why
			// handleStartMessage can pick its text from the old value.
			setRightLayoutOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 点击切换停诊/出诊状态
					GKLog.e("look for outpatient click", "onclick");
					Bundle netBundle = new Bundle();
					mIController = new OutPatientTimeController(OutpatientTimeActivity.this);
					if(1 == isValid){
						netBundle.putString("isValid", "0");
						setRightLayoutText(R.string.outpatient_yes_valid);
					}else if(isValid == 0){
						netBundle.putString("isValid", "1");
						setRightLayoutText(R.string.outpatient_no_valid);
					}
					 // If isValid is neither 0 nor 1, the bundle stays empty but the request is
					 // still sent.
					 mIController.processCommand(RequestKey.DOCTOR_SET_OUTPATIENT_ISVALID_CODE, netBundle);
				}
			});
			break;
		default:
			break;
		}
		
	}

	/**
	 * The view is inflated without a parent, so its layout params are set by hand.
	 * mOutpatientNodataRL points at a view only after this has run.
	 */
	private View noDataView() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		View view = mLayoutInflater.inflate(R.layout.view_outpatient_nodata, null);
		view.setLayoutParams(lp);
		mOutpatientNodataRL = (RelativeLayout) view.findViewById(R.id.outpatient_nodata_boss_rl);
		return view;
	}
	/**
	 * Shared by handleStartMessage, which creates it, and handleFinishMessage, which dismisses it.
	 */
	private Dialog getDataDialog;
	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);

		Bundle msgBundle = (Bundle) msg.obj;
		String msgString = msgBundle.getString("result", "");

		switch (msg.what) {
		// When the fetch fails, the pager falls back to local data. If the table is empty, seven
		// default rows are seeded first so the fragments have one row per weekday.
		case RequestKey.DOCTOR_GET_WORK_TIME_CODE://门诊时间查询接口请求失败
			// 查询数据库，判断是否有item数据
			List<OutpatientTiemDB> outpatientTiemDB = GkDBHelper.getInstance()
					.getOutpatientTiemDB();
			// 如果数据库无数据，则初始化7天的数据（都是默认设置不上班）
			if (outpatientTiemDB == null || outpatientTiemDB.size() == 0) {
				initDBData2();
			}
			// 跳转到相应的fragment
			setAdapterAndSelected();
			// The query result is used only for the emptiness check, so it is cleared right after.
			if (outpatientTiemDB != null) {
				outpatientTiemDB.clear();
			}
			showToastShort(msgString);
			break;
		case RequestKey.DOCTOR_SET_OUTPATIENT_ISVALID_CODE:
			showToastShort(msgString);
			break;
		default:
			break;
		}

		if (msgBundle != null) {
			msgBundle.clear();
		}
	}

	@Override
	protected void handleFinishMessage(Message msg) {
		super.handleFinishMessage(msg);
		switch (msg.what) {
		case RequestKey.DOCTOR_GET_WORK_TIME_CODE:
		case RequestKey.DOCTOR_SET_OUTPATIENT_ISVALID_CODE:
			DialogFactory.dismissDialog(getDataDialog);
			break;
		default:
			break;
		}
	}

	@Override
	protected void handleStartMessage(Message msg) {
		super.handleStartMessage(msg);
		switch (msg.what) {
		case RequestKey.DOCTOR_GET_WORK_TIME_CODE:
			getDataDialog = DialogFactory.createLoadDialogWithoutShow(
					OutpatientTimeActivity.this, R.string.loading);
			break;
		case RequestKey.DOCTOR_SET_OUTPATIENT_ISVALID_CODE:
			if(1 == isValid){
				getDataDialog = DialogFactory.createLoadDialogWithoutShow(
						OutpatientTimeActivity.this, R.string.loading_close_outpatient);
			}else if(isValid == 0){
				getDataDialog = DialogFactory.createLoadDialogWithoutShow(
						OutpatientTimeActivity.this,R.string.loading_start_outpatient);
			}
			break;
		default:
			break;
		}

		// A dialog is shown only if one exists and is not already showing. For codes not listed
		// above, the last created dialog is the one checked.
		if (getDataDialog != null) {
			if (!getDataDialog.isShowing()) {
				getDataDialog.show();
			}
		}

	}

	/**
	 * Each call sets the adapter again and binds the indicator with tab 0 selected.
	 */
	private void setAdapterAndSelected() {
		mViewPager.setAdapter(mAdapter);// 选定item 队列
		mViewPagerIndicator.setViewPager(mViewPager, 0);
	}

	/**
	 * Builds seven rows with am, pm and yz all 0 and every text field empty, then saves them in
	 * one batch. doctorId must already be set, which onCreate ensures before initData.
	 */
	private void initDBData2() {
		List<OutpatientTiemDB> mList = new ArrayList<OutpatientTiemDB>();
		mList.add(getEntity(WEEK1, 0, 0, 0, "", "", "", "", "", "", "", "", ""));
		mList.add(getEntity(WEEK2, 0, 0, 0, "", "", "", "", "", "", "", "", ""));
		mList.add(getEntity(WEEK3, 0, 0, 0, "", "", "", "", "", "", "", "", ""));
		mList.add(getEntity(WEEK4, 0, 0, 0, "", "", "", "", "", "", "", "", ""));
		mList.add(getEntity(WEEK5, 0, 0, 0, "", "", "", "", "", "", "", "", ""));
		mList.add(getEntity(WEEK6, 0, 0, 0, "", "", "", "", "", "", "", "", ""));
		mList.add(getEntity(WEEK7, 0, 0, 0, "", "", "", "", "", "", "", "", ""));

		GkDBHelper.getInstance().saveOutpatientTimeDB(mList);
	}

	/**
	 * The arguments alternate hospital, type and pay per slot, while the setters group them by
	 * field. yz is the slot the receiver fills from the "wanshang" flag.
	 */
	private OutpatientTiemDB getEntity(String week, int am, int pm, int yz,
			String yiyuanam, String leixingam, String jiageam, String yiyuanpm,
			String leixingpm, String jiagepm, String yiyuanyz,
			String leixingyz, String jiageyz) {
		OutpatientTiemDB entity = new OutpatientTiemDB();
		entity.setWeek(week);
		entity.setAm(am);
		entity.setPm(pm);
		entity.setYz(yz);
		entity.setHospitalAm(yiyuanam);
		entity.setHospitalPm(yiyuanpm);
		entity.setHospitalYz(yiyuanyz);
		entity.setPatienttypeAm(leixingam);
		entity.setPatienttypePm(leixingpm);
		entity.setPatienttypeYz(leixingyz);
		entity.setPayAm(jiageam);
		entity.setPayPm(jiagepm);
		entity.setPayYz(jiageyz);
		entity.setDoctorId(doctorId);
		return entity;
	}

	/**
	 * <b>声明周期的声明</b>
	 * <p><b>参数</b> Bundle savedInstaceState 保存的状态参数包</p> 
	 * <p><b>返回</b> 无</p> */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. initView binds the views and the title bar. doctorId is read before
		// initData, because initData sends the fetch whose fail path seeds rows using doctorId.
		// The observer is added to the model before that first request.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_work_time);
		initView();
		
		mLayoutInflater = LayoutInflater.from(this);
		doctorId = LoginDoctorModel.getInstance().getLoginDoctor().getId();
		initControllerAndModel();
		initData();// 同步门诊时间数据
		registBrocast();
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("门诊时间");// 设置title的文字
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OutpatientTimeActivity.this.finish();
			}
		});

	}

	/**
	 * <b>控制器和模块的初始化</b>
	 * <p><b>参数</b> 无</p> 
	 * <p><b>返回</b> 无</p> */
	private void initControllerAndModel() {
		// The same instance is removed in onDestroy.
		observerWizard = new ObserverWizard(OutpatientTimeActivity.this, null);
		OutPatientTimeModel.getInstance().add(observerWizard);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * <b>键盘动作的监听</b>
	 * <p><b>参数</b> 
	 * int keyCode 监听的键值
	 * KeyEvent event 动作事件</p> */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			OutpatientTimeActivity.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A new controller is created for each fetch. The same field is also reassigned by the toggle
	 * click.
	 */
	private void synchroWorkTime() {
		mIController = new OutPatientTimeController(OutpatientTimeActivity.this);
		mIController.processCommand(RequestKey.DOCTOR_GET_WORK_TIME_CODE, null);
	}

	/**
	 * Fragments are added in a fixed order, so pager position 0 is OneFragment and position 6 is
	 * SevenFragment.
	 */
	private void initData() {
		mList = new ArrayList<Fragment>();

		OneFragment oneFragment = new OneFragment();
		TwoFragment twoFragment = new TwoFragment();
		ThreeFragment threeFragment = new ThreeFragment();
		FourFragment fourFragment = new FourFragment();
		FiveFragment fiveFragment = new FiveFragment();
		SixFragment sixFragment = new SixFragment();
		SevenFragment sevenFragment = new SevenFragment();
		mList.add(oneFragment);
		mList.add(twoFragment);
		mList.add(threeFragment);
		mList.add(fourFragment);
		mList.add(fiveFragment);
		mList.add(sixFragment);
		mList.add(sevenFragment);

		// getItemId returns the position, so the adapter tells its fragments apart by index within
		// mList.
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return mList.size();
			}

			@Override
			public Fragment getItem(int arg0) {
				return mList.get(arg0);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}
		};
		
		synchroWorkTime();
	}

	private void initView() {
		mOutpatientBossLinearLayout = (LinearLayout) findViewById(R.id.outpatient_time_boss_ll);
		mViewPager = (MyViewPager) findViewById(R.id.id_vp);
		mViewPagerIndicator = (ViewPagerIndicator) findViewById(R.id.id_indicator);
		initTitleBar();
	}

	@Override
	public void onBackPressed() {
		OutpatientTimeActivity.this.finish();
	}

	@Override
	protected void onDestroy() {
		// Undoes both registrations from onCreate, the model observer and the broadcast receiver.
		super.onDestroy();
		OutPatientTimeModel.getInstance().remove(observerWizard);
		unregisterReceiver(broadCaset);
		if (mList != null) {
			mList.clear();
			mList = null;
		}
	}

	/**
	 * The intent carries the weekday as "tag" and a "tag2" bundle holding three slot flags plus
	 * hospital, type and fee strings. Each flagged slot is set from those strings. The type "停诊"
	 * instead zeroes that slot and blanks its text, and unflagged slots keep their stored values.
	 */
	private class MsgBroadCaset extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getBundleExtra("tag2");
			String week = intent.getStringExtra("tag");
			boolean morning = bundle.getBoolean("shangwu");
			boolean afternoon = bundle.getBoolean("xiawu");
			boolean evening = bundle.getBoolean("wanshang");
			GKLog.e("查看checkbox的值", "===="+morning+afternoon+evening);
			String yiyuan = bundle.getString("yiyuan");
			String menzhenleixing = bundle.getString("menzhenleixing");
			String guahaofei = bundle.getString("guahaofei");
			// Maps "1".."7" to weekday labels. Any other value stays unchanged and is used as the
			// lookup key.
			if ("1".equals(week)) {
				week = WEEK1;
			}
			if ("2".equals(week)) {
				week = WEEK2;
			}
			if ("3".equals(week)) {
				week = WEEK3;
			}
			if ("4".equals(week)) {
				week = WEEK4;
			}
			if ("5".equals(week)) {
				week = WEEK5;
			}
			if ("6".equals(week)) {
				week = WEEK6;
			}
			if ("7".equals(week)) {
				week = WEEK7;
			}

			// With no stored row for that week, a blank entity is filled, so only the flagged
			// slots get values.
			OutpatientTiemDB entity = GkDBHelper.getInstance().getWorkTimeByWeek(week);
			if (entity == null) {
				entity = new OutpatientTiemDB();
			}
			if (morning) {
				GKLog.e("这里是boolean", "boolean1");
				if ("停诊".equals(menzhenleixing)) {
					if (entity != null) {
						entity.setAm(0);
						entity.setHospitalAm("");
						entity.setPatienttypeAm("");
						entity.setPayAm("");
					}
				} else {
					entity.setAm(1);
					entity.setHospitalAm(yiyuan);
					entity.setPatienttypeAm(menzhenleixing);
					entity.setPayAm(guahaofei);
				}
			}
			if (afternoon) {
				GKLog.e("这里是boolean", "boolean2");
				if ("停诊".equals(menzhenleixing)) {
					if (entity != null) {
						entity.setPm(0);
						entity.setHospitalPm("");
						entity.setPatienttypePm("");
						entity.setPayPm("");
					}
				} else {
					entity.setPm(1);
					entity.setHospitalPm(yiyuan);
					entity.setPatienttypePm(menzhenleixing);
					entity.setPayPm(guahaofei);
				}
			}
			if (evening) {
				GKLog.e("这里是boolean", "boolean3");
				if ("停诊".equals(menzhenleixing)) {
					if (entity != null) {
						entity.setYz(0);
						entity.setHospitalYz("");
						entity.setPatienttypeYz("");
						entity.setPayYz("");
					}
				} else {
					entity.setYz(1);
					entity.setHospitalYz(yiyuan);
					entity.setPatienttypeYz(menzhenleixing);
					entity.setPayYz(guahaofei);
				}
			}
			// Every saved row is stamped with the current doctor id, whether it was loaded or
			// newly created.
			entity.setDoctorId(doctorId);
			GkDBHelper.getInstance().saveOutpatientTimeDB(entity);
		}

	}

	/**
	 * 注册广播
	 */
	private void registBrocast() {
		// Listens for the "com.yipeng.worktime" action. On API 33 and above the receiver is
		// registered as not exported.
		IntentFilter intent = new IntentFilter();
		intent.addAction("com.yipeng.worktime");
		broadCaset = new MsgBroadCaset();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(broadCaset, intent, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(broadCaset, intent);
		}
	}
}
