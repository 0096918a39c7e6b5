/*
 * Shows seven day-of-week fragments in a swipeable pager and keeps a local table of one work-time
 * row per weekday, each row holding am, pm and yz slots with hospital, patient type and pay.
 * onCreate seeds seven blank rows when the table is empty; otherwise it starts a server request
 * through UIAsnTask. handleMessage takes the WorkTimeInfo delivered as message 5, keeps its
 * schedule bean, and rebuilds the rows on message 200. A receiver for "com.yipeng.worktime" is
 * registered in onCreate and unregistered in onDestroy, and it applies slot edits to the matching
 * weekday row.
 */
package com.zenmevo.yipeng.ui.activitys;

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
import android.view.View;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.WorkTimeInfo;
import com.zenmevo.base.bean.WorkTimeWeekInfo;
import com.zenmevo.yipeng.bean.db.WorkTimeEntity;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.ui.tool.fragment.FiveFragment;
import com.zenmevo.yipeng.ui.tool.fragment.FourFragment;
import com.zenmevo.yipeng.ui.tool.fragment.OneFragment;
import com.zenmevo.yipeng.ui.tool.fragment.SevenFragment;
import com.zenmevo.yipeng.ui.tool.fragment.SixFragment;
import com.zenmevo.yipeng.ui.tool.fragment.ThreeFragment;
import com.zenmevo.yipeng.ui.tool.fragment.TwoFragment;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.zenmevo.yipeng.view.MyViewPager;
import com.zenmevo.yipeng.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 制定工作时间界面,滑动的ViewPager控制的7个Fragment
 */
public class SetWorkTimeActivity extends BaseActivity {

	/**
	 * Created and registered in registBrocast; onDestroy unregisters this same instance, so it
	 * must not be reassigned in between.
	 */
	private MsgBroadCaset broadCaset;
	private final String TAG = getClass().getSimpleName();
	private final int SUBMIT_SUCCESS = 109;

	private FragmentPagerAdapter mAdapter;// 添加Fragment
	public List<WorkTimeEntity> findAllWorkTimeEntity;

	/**
	 * Weekday names used as the row key in the table; the receiver and the yz pass of message 200
	 * look rows up by these exact strings.
	 */
	private static final String WEEK1 = "周一";
	private static final String WEEK2 = "周二";
	private static final String WEEK3 = "周三";
	private static final String WEEK4 = "周四";
	private static final String WEEK5 = "周五";
	private static final String WEEK6 = "周六";
	private static final String WEEK7 = "周日";
	public static final String SETWORKTIME = "set_work_time";//设置坐诊时
	public static final String LOOKWORKTIME = "look_work_time";//查看坐诊时间 标识
	public static final String FLAG = "flag";//携带的标识

	private MyViewPager mViewPager;// 滑动页面

	private List<Fragment> mList;

	private ViewPagerIndicator mViewPagerIndicator;//指示layout

	/**
	 * Schedule from the last successful response; set by message 5 and read by message 200, so 200
	 * must not run before 5 has stored it.
	 */
	private WorkTimeInfo.WorkTimeBean workBean;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 5:
			if (msg.obj != null) {
				WorkTimeInfo info = (WorkTimeInfo) msg.obj;
				if (info == null) {
					showToastShort(R.string.login_error);
					return;
				}

				// Only error code 0 moves on to the save step; any other code leaves the table as
				// it was.
				if (info.getErrorcode() == 0) {
					workBean = info.getScheduledetail();
					mHandler.sendEmptyMessage(200);
				}

			}
			break;
		case 200://保存数据
			// Every row is deleted first, so the table ends up holding only what the server
			// schedule produces below.
			DBFactory.deleteAllWorkTime();
			List<WorkTimeEntity> WorkTimeDB = new ArrayList<WorkTimeEntity>();
			List<WorkTimeWeekInfo> list;
			List<WorkTimeWeekInfo> ctext7;
			WorkTimeEntity workTimeEntity = null;
			String ct = workBean.getCt();
			String ctnight = workBean.getCtnight();
			list = workBean.getCtext();
			ctext7 = workBean.getCtext7();
			// ct carries the am and pm flags as alternating comma-separated integers, and ctnight
			// carries one yz flag per weekday.
			String[] result2 = ctnight.split(",");
			String[] result = ct.split(",");

			for (int i = 0; i < result.length; i++) {

				// Rows are built on every second element, pairing result[i-1] as am with result[i]
				// as pm, with ctext read at the same indexes. For example, ct "1,0,0,1" gives i=1
				// (am 1, pm 0, day 1) and i=3 (am 0, pm 1, day 2). If the count is odd, the last
				// element is never paired.
				if ((i + 1) % 2 == 0) {
					workTimeEntity = new WorkTimeEntity();
					workTimeEntity.setAm(Integer.parseInt(result[i - 1]));
					workTimeEntity.setPm(Integer.parseInt(result[i]));
					workTimeEntity.setHospitalAm(list.get(i - 1).getHospital());
					workTimeEntity.setHospitalPm(list.get(i).getHospital());
					workTimeEntity.setPatienttypeAm(list.get(i - 1).getPatienttype());
					workTimeEntity.setPatienttypePm(list.get(i).getPatienttype());
					workTimeEntity.setPayAm(list.get(i - 1).getPay());
					workTimeEntity.setPayPm(list.get(i).getPay());
					// The doctor id is read from preferences under "dcotor_id" with default 0 and
					// parsed as an int, so a non-numeric stored value throws here.
					workTimeEntity.setDoctorId(Integer.parseInt(ISpfUtil.getValue(this, "dcotor_id", 0).toString()));
					String week = "";
					// (i+1)/2 turns the pair into a day number from 1 to 7; for a pair past the
					// fourteenth element no case matches and week stays "".
					switch ((i + 1) / 2) {
					case 1:
						week = getResources().getString(R.string.monday);
						break;
					case 2:
						week = getResources().getString(R.string.tuesday);
						break;
					case 3:
						week = getResources().getString(R.string.wednesday);
						break;
					case 4:
						week = getResources().getString(R.string.thursday);
						break;
					case 5:
						week = getResources().getString(R.string.friday);
						break;
					case 6:
						week = getResources().getString(R.string.saturday);
						break;
					case 7:
						week = getResources().getString(R.string.sunday);
						break;
					}
					workTimeEntity.setWeek(week);

					WorkTimeDB.add(workTimeEntity);
				}
			}

			DBFactory.saveWorkTime(WorkTimeDB);

			// The rows are read back, and row i takes ctnight entry i and ctext7 entry i, so the
			// yz values land on the right day only if the table returns rows in Monday-to-Sunday
			// order.
			List<WorkTimeEntity> findAllWorkTimeEntity = DBFactory.findAllWorkTimeEntity();
			for ( int i = 0; i < findAllWorkTimeEntity.size(); i++) {
				// A row matches only when the weekday string from the resources above equals one
				// of the WEEK constants; with no match the default branch leaves workTimeEntity at
				// its previous value before the update below.
				switch (findAllWorkTimeEntity.get(i).getWeek()) {
				case WEEK1:
					workTimeEntity = DBFactory.findWorkTimeEntity(WEEK1);
					workTimeEntity.setYz(Integer.parseInt(result2[i]));
					workTimeEntity.setHospitalYz(ctext7.get(i).getHospital());
					workTimeEntity.setPatienttypeYz(ctext7.get(i).getPatienttype());
					workTimeEntity.setPayYz(ctext7.get(i).getPay());
					break;
				case WEEK2:
					workTimeEntity = DBFactory.findWorkTimeEntity(WEEK2);
					workTimeEntity.setYz(Integer.parseInt(result2[i]));
					workTimeEntity.setHospitalYz(ctext7.get(i).getHospital());
					workTimeEntity.setPatienttypeYz(ctext7.get(i).getPatienttype());
					workTimeEntity.setPayYz(ctext7.get(i).getPay());
					break;
				case WEEK3:
					workTimeEntity = DBFactory.findWorkTimeEntity(WEEK3);
					workTimeEntity.setYz(Integer.parseInt(result2[i]));
					workTimeEntity.setHospitalYz(ctext7.get(i).getHospital());
					workTimeEntity.setPatienttypeYz(ctext7.get(i).getPatienttype());
					workTimeEntity.setPayYz(ctext7.get(i).getPay());
					break;
				case WEEK4:
					workTimeEntity = DBFactory.findWorkTimeEntity(WEEK4);
					workTimeEntity.setYz(Integer.parseInt(result2[i]));
					workTimeEntity.setHospitalYz(ctext7.get(i).getHospital());
					workTimeEntity.setPatienttypeYz(ctext7.get(i).getPatienttype());
					workTimeEntity.setPayYz(ctext7.get(i).getPay());
					break;
				case WEEK5:
					workTimeEntity = DBFactory.findWorkTimeEntity(WEEK5);
					workTimeEntity.setYz(Integer.parseInt(result2[i]));
					workTimeEntity.setHospitalYz(ctext7.get(i).getHospital());
					workTimeEntity.setPatienttypeYz(ctext7.get(i).getPatienttype());
					workTimeEntity.setPayYz(ctext7.get(i).getPay());
					break;
				case WEEK6:
					workTimeEntity = DBFactory.findWorkTimeEntity(WEEK6);
					workTimeEntity.setYz(Integer.parseInt(result2[i]));
					workTimeEntity.setHospitalYz(ctext7.get(i).getHospital());
					workTimeEntity.setPatienttypeYz(ctext7.get(i).getPatienttype());
					workTimeEntity.setPayYz(ctext7.get(i).getPay());
					break;
				case WEEK7:
					workTimeEntity = DBFactory.findWorkTimeEntity(WEEK7);
					workTimeEntity.setYz(Integer.parseInt(result2[i]));
					workTimeEntity.setHospitalYz(ctext7.get(i).getHospital());
					workTimeEntity.setPatienttypeYz(ctext7.get(i).getPatienttype());
					workTimeEntity.setPayYz(ctext7.get(i).getPay());
					break;
				default:
					break;
				}
				DBFactory.updateWorkTime(workTimeEntity);
			}
			break;
		default:
			break;

		}

	} 

	/**
	 * Seeds one row per weekday with every flag 0 and every string empty, so that the receiver's
	 * findWorkTimeEntity lookups later find a row to edit.
	 */
	private void initDBData2(){

		List<WorkTimeEntity> list = new ArrayList<WorkTimeEntity>();
		list.add(getEntity("周一", 0, 0, 0, "", "", "", "", "", "", "", "", ""));
		list.add(getEntity("周二", 0, 0, 0, "", "", "", "", "", "", "", "", ""));
		list.add(getEntity("周三", 0, 0, 0, "", "", "", "", "", "", "", "", ""));
		list.add(getEntity("周四", 0, 0, 0, "", "", "", "", "", "", "", "", ""));
		list.add(getEntity("周五", 0, 0, 0, "", "", "", "", "", "", "", "", ""));
		list.add(getEntity("周六", 0, 0, 0, "", "", "", "", "", "", "", "", ""));
		list.add(getEntity("周日", 0, 0, 0, "", "", "", "", "", "", "", "", ""));



		DBFactory.saveWorkTime(list);
	}
	/**
	 * Builds a WorkTimeEntity from the parameters, which come in groups of three for the am, pm
	 * and yz slots: hospital, patient type and pay. The doctor id is taken from preferences as in
	 * message 200.
	 */
	private WorkTimeEntity getEntity(String week, int am, int pm, int yz,
			String yiyuanam, String leixingam, String jiageam,
			String yiyuanpm, String leixingpm, String jiagepm,
			String yiyuanyz, String leixingyz, String jiageyz) {
		WorkTimeEntity mWorkTimeEntity;
		mWorkTimeEntity = new WorkTimeEntity();
		mWorkTimeEntity.setWeek(week);
		mWorkTimeEntity.setAm(am);
		mWorkTimeEntity.setPm(pm);
		mWorkTimeEntity.setYz(yz);

		mWorkTimeEntity.setHospitalAm(yiyuanam);
		mWorkTimeEntity.setHospitalPm(yiyuanpm);
		mWorkTimeEntity.setHospitalYz(yiyuanyz);

		mWorkTimeEntity.setPatienttypeAm(leixingam);
		mWorkTimeEntity.setPatienttypePm(leixingpm);
		mWorkTimeEntity.setPatienttypeYz(leixingyz);

		mWorkTimeEntity.setPayAm(jiageam);
		mWorkTimeEntity.setPayPm(jiagepm);
		mWorkTimeEntity.setPayYz(jiageyz);

		mWorkTimeEntity.setDoctorId(Integer.parseInt(ISpfUtil.getValue(this, "dcotor_id", 0).toString()));

		return mWorkTimeEntity;
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData has to run before setAdapter because it creates mAdapter, and the indicator can
		// only be bound after the pager has an adapter. It starts on page 0.
		setContentView(R.layout.activity_set_work_time);

		initView();// 初始化控件
		initData();// 绑定的fragment切换
		mViewPager.setAdapter(mAdapter);
		mViewPagerIndicator.setViewPager(mViewPager,  0);// Indicator绑定viewPager

		//监听
		setListener();

		setCenterText("门诊时间");//标题

		// The receiver is registered last and stays active until onDestroy.
		registBrocast();//注册广播


	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	//返回键结束当前界面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes the activity, and the key event still goes on to the
		// superclass.
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
			this.finish();//结束当前activity
		}

		return super.onKeyDown(keyCode, event);
	}

	//请求坐诊时间数据
	private void synchroWorkTime() {
		// Runs the request through mController, with mHandler passed to the task.
		UIAsnTask task = new UIAsnTask(mHandler, 4194305);
		mController.execute(task);
	}

	private void initData() {


		// This local list hides the public field of the same name, which is not assigned here.
		List<WorkTimeEntity> findAllWorkTimeEntity = DBFactory.findAllWorkTimeEntity(); 

		// An empty or null table gets the seven blank rows and no server request; a table that
		// already has rows is refreshed from the server instead.
		if (findAllWorkTimeEntity == null || findAllWorkTimeEntity.size() == 0) {
			initDBData2();
		}else {
			synchroWorkTime();
		}

		// The seven fragments are created once, and the adapter hands out these same instances by
		// page position.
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

		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public long getItemId(int position) {             //以位置作为item的id

				return position;
			}

			@Override
			public int getCount() {         //item的总数
				return mList.size();
			}

			@Override
			public Fragment getItem(int index) {
				return mList.get(index);
			}

		};

	}

	private void initView() {
		mViewPager = (MyViewPager) findViewById(R.id.id_vp);
		mViewPagerIndicator = (ViewPagerIndicator) findViewById(R.id.id_indicator);
	}

	/**
	 * 给标题的按钮进行设置监听机制为回退功能
	 * 
	 */
	private void setListener() {

		setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SetWorkTimeActivity.this.finish();

			}
		});


	}

	@Override
	public void onBackPressed() {
		SetWorkTimeActivity.this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadCaset);
	}

	private void registBrocast() {
		// Only the "com.yipeng.worktime" action is delivered to this receiver.
		IntentFilter intent = new IntentFilter();
		intent.addAction("com.yipeng.worktime");
		broadCaset = new MsgBroadCaset();
		// From API 33 on, the receiver is registered as not exported, so only broadcasts from this
		// app reach it; older versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(broadCaset, intent, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(broadCaset, intent);
		}
	}
	private class MsgBroadCaset extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The bundle under "tag2" holds the slot flags and the values to apply, and "tag"
			// holds the day as "1" to "7". A missing bundle makes the getBoolean calls below
			// throw.
			Bundle bundle = intent.getBundleExtra("tag2");
			String week = intent.getStringExtra("tag");
			boolean amChecked = bundle.getBoolean("shangwu");
			boolean pmChecked = bundle.getBoolean("xiawu");
			boolean yzChecked = bundle.getBoolean("wanshang");
			GKLog.e("查看checkbox的值", "====" + amChecked+ pmChecked+yzChecked);
			String yiyuan = bundle.getString("yiyuan");
			String menzhenleixing = bundle.getString("menzhenleixing");
			String guahaofei = bundle.getString("guahaofei");

			// Day numbers "1" to "7" are mapped to the WEEK constants; any other value is used
			// unchanged as the lookup key.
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
			WorkTimeEntity findWorkTimeEntity;
			// Each checked slot is handled on its own: the "停诊" type clears that slot to 0 with
			// empty strings, and any other type sets it to 1 with the hospital, type and fee from
			// the bundle. The row is fetched again for each slot, so the update from an earlier
			// slot is kept.
			if (amChecked) {
				GKLog.e("这里是boolean", "boolean1");

				findWorkTimeEntity = DBFactory.findWorkTimeEntity(week);
				if ("停诊".equals(menzhenleixing)) {

					// The null check applies only to the clearing branch; when no row matches the
					// week, the setting branch below throws.
					if (findWorkTimeEntity != null) {
						findWorkTimeEntity.setAm(0);
						findWorkTimeEntity.setHospitalAm("");
						findWorkTimeEntity.setPatienttypeAm("");
						findWorkTimeEntity.setPayAm("");
					}
				}else {
					findWorkTimeEntity.setAm(1);
					findWorkTimeEntity.setHospitalAm(yiyuan);
					findWorkTimeEntity.setPatienttypeAm(menzhenleixing);
					findWorkTimeEntity.setPayAm(guahaofei);
				}

				DBFactory.updateWorkTime(findWorkTimeEntity);

			} 
			// The pm slot follows the same clear-or-set rule as the am slot, using the "xiawu"
			// flag.
			if (pmChecked) {
				GKLog.e("这里是boolean", "boolean2");

				findWorkTimeEntity = DBFactory.findWorkTimeEntity(week);
				if ("停诊".equals(menzhenleixing)) {

					if (findWorkTimeEntity != null) {
						findWorkTimeEntity.setPm(0);
						findWorkTimeEntity.setHospitalPm("");
						findWorkTimeEntity.setPatienttypePm("");
						findWorkTimeEntity.setPayPm("");
					}
				}else { 

					findWorkTimeEntity.setPm(1);
					findWorkTimeEntity.setHospitalPm(yiyuan);
					findWorkTimeEntity.setPatienttypePm(menzhenleixing);
					findWorkTimeEntity.setPayPm(guahaofei);
				}
				DBFactory.updateWorkTime(findWorkTimeEntity);

			} 
			// The yz slot is driven by the "wanshang" flag and follows the same clear-or-set rule.
			if (yzChecked) {
				GKLog.e("这里是boolean", "boolean3");

				findWorkTimeEntity = DBFactory.findWorkTimeEntity(week);
				if ("停诊".equals(menzhenleixing)) {

					if (findWorkTimeEntity != null) {
						findWorkTimeEntity.setYz(0);
						findWorkTimeEntity.setHospitalYz("");
						findWorkTimeEntity.setPatienttypeYz("");
						findWorkTimeEntity.setPayYz("");
					}
				}else {

					findWorkTimeEntity.setYz(1);
					findWorkTimeEntity.setHospitalYz(yiyuan);
					findWorkTimeEntity.setPatienttypeYz(menzhenleixing);
					findWorkTimeEntity.setPayYz(guahaofei);
				}

				DBFactory.updateWorkTime(findWorkTimeEntity);

			} 
		} 
	}
}
