/*
 * Shows and edits a doctor's weekly outpatient schedule as seven day fragments in a pager, with an
 * on/off switch for the whole schedule and a local store of per-day sessions. onCreate builds the
 * views and pager adapter, subscribes an observer to ClinicModel and registers a broadcast
 * receiver, and every onResume asks the controller for the work time. When that data arrives, a
 * per-doctor flag kept in SharedPreferences chooses between the pager and a no-data view, and the
 * title-bar button sends a request to flip that flag, whose success updates the layout. Each day's
 * saved edit arrives as a broadcast that the receiver writes into the local database.
 */
package com.zenmevo.yipeng.doctor.ui.tool.activity;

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

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.OutpatientTiemDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.strategy.DoctorControllerStrategy;
import com.zenmevo.yipeng.doctor.model.ClinicModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.MyViewPager;
import com.zenmevo.yipeng.doctor.ui.ViewPagerIndicator;
import com.zenmevo.yipeng.doctor.ui.tool.fragment.FridayClinicTimeFragment;
import com.zenmevo.yipeng.doctor.ui.tool.fragment.MondayClinicTimeFragment;
import com.zenmevo.yipeng.doctor.ui.tool.fragment.SaturdayClinicTimeFragment;
import com.zenmevo.yipeng.doctor.ui.tool.fragment.SundayClinicTimeFragment;
import com.zenmevo.yipeng.doctor.ui.tool.fragment.ThursdayClinicTimeFragment;
import com.zenmevo.yipeng.doctor.ui.tool.fragment.TuesdayClinicTimeFragment;
import com.zenmevo.yipeng.doctor.ui.tool.fragment.WednesdayClinicTimeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置工作时间界面
 *
 */
public class ClinicTimeActivity extends BaseActivity {

	private List<Fragment> mList;
	private ViewPagerIndicator mViewPagerIndicator;
	private LayoutInflater mLayoutInflater;
	private MyViewPager mViewPager;
	private FragmentPagerAdapter mAdapter;
	public static final String TYPE_SET_CLINIC_TIME = "set_work_time";
	public static final String TYPE_VIEW_CLINIC_TIME = "look_work_time";
	/**
	 * Extra key that getIntent stores its flag under.
	 */
	private static final String FLAG = "flag";
	private ObserverWizard observerWizard;
	private IController mController;
	/**
	 * Day labels double as the week key of stored OutpatientTiemDB rows, both when blank rows are
	 * seeded and when the receiver looks a day up.
	 */
	private String MONDAY = "周一";
	private String TUESDAY = "周二";
	private String WEDNESDAY = "周三";
	private String THURSDAY = "周四";
	private String FRIDAY = "周五";
	private String SATURDAY = "周六";
	private String SUNDAY = "周日";
	private RelativeLayout noDataRL;
	/**
	 * The no-data layout currently added to mOutpatientBossLinearLayout, kept so it can be removed
	 * before another is added or when the schedule is switched back on.
	 */
	private View view;
	/**
	 * Schedule state: 1 shows the pager, 0 the no-data view. Until a toggle request succeeds it
	 * still holds the old state, and handleSuccessMessage flips it.
	 */
	private int isValid;
	private int doctorId;
	private LinearLayout mOutpatientBossLinearLayout;

	/**
	 * Builds the launch intent, storing the given flag under the "flag" extra.
	 */
	public static Intent getIntent(Context context, String flag) {
		Intent intent = new Intent(context, ClinicTimeActivity.class);
		intent.putExtra(FLAG, flag);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clinic_time);
		initView();
		mLayoutInflater = LayoutInflater.from(this);
		// doctorId feeds the per-doctor preference key and the doctor id stamped on every saved
		// row.
		doctorId = LoginDoctorModel.getInstance().getLoginDoctor().getId();
		initControllerAndModel();
		initData();
		/**
		 * 注册广播接收器(每次保存一天的数据的时候，接收广播)
		 */
		registerBroadcastReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the schedule each time this screen comes back to the
		// front.
		loadWorkTime();
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("门诊时间");
		this.setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClinicTimeActivity.this.finish();
			}
		});
	}

	@Override
	protected void handleSuccessMessage(Message message) {
		super.handleSuccessMessage(message);
		switch (message.what) {
		case RequestKey.DOCTOR_SET_OUTPATIENT_ISVALID_CODE:
			// isValid still holds the state from before the toggle. Old 1: store 0 under
			// "outpatientIsValid" + doctorId, swap in the no-data view and set isValid to 0.
			if (1 == isValid) {

				SharedPreferencesUtil.setValue(this, "outpatientIsValid" + doctorId, 0);

				addAndShowView();

				isValid = 0;

			} else if (0 == isValid) {

				// Old 0: store 1 and, if the no-data view is showing, remove it, bring back the
				// pager and refetch the work time; that reply rereads the stored 1 and attaches
				// the adapter.
				SharedPreferencesUtil.setValue(this, "outpatientIsValid" + doctorId, 1);

				if (noDataRL.getVisibility() == View.VISIBLE) {
					// 删除门诊时间不可用时的View
					noDataRL.setVisibility(View.GONE);
					mOutpatientBossLinearLayout.removeView(view);
					// 显示ViewPager及相关的View
					mViewPagerIndicator.setVisibility(View.VISIBLE);
					mViewPager.setVisibility(View.VISIBLE);

					mController.processCommand(RequestKey.DOCTOR_GET_WORK_TIME_CODE, null);
				}

				isValid = 1;

			} else {

				showToastShort(R.string.sys_error);
			}
			break;
		}
	}

	/**
	 * Hides the pager and indicator, sets the right button to the outpatient_yes_valid text and
	 * fades a freshly inflated no-data view in from alpha 0 to 1 over 1000 ms.
	 */
	private void addAndShowView() {

		setRightLayout00Text(R.string.outpatient_yes_valid);

		// 隐藏ViewPagerIndicator和ViewPager
		mViewPagerIndicator.setVisibility(View.GONE);
		mViewPager.setVisibility(View.GONE);

		// Removing the previous view first keeps at most one no-data view in the container when
		// this runs more than once.
		if (view != null) {
			mOutpatientBossLinearLayout.removeView(view);
		}
		view = this.noDataView();

		mOutpatientBossLinearLayout.addView(view);

		noDataRL.setAlpha(0f);
		noDataRL.setVisibility(View.VISIBLE);
		noDataRL.animate().alpha(1f).setDuration(1000);
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		switch (msg.what) {
		case RequestKey.DOCTOR_GET_WORK_TIME_CODE:
			//获取门诊时间是否可用的状态(默认为1)
			isValid = (Integer) SharedPreferencesUtil.getValue(this, "outpatientIsValid" + doctorId, 1);
			if (isValid == 0) {

				addAndShowView();

			} else if (1 == isValid) {

				setRightLayout00Text(R.string.outpatient_no_valid);

				//显示ViewPager
				setAdapterAndSelected();

			} else {

				showToastShort(R.string.sys_error);
			}
			//设置点击事件
			this.setRightLayout00OnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Bundle data = new Bundle();
					if (1 == isValid) {
						data.putString("isValid", "0");
						setRightLayout00Text(R.string.outpatient_yes_valid);
					} else if (isValid == 0) {
						data.putString("isValid", "1");
						setRightLayout00Text(R.string.outpatient_no_valid);
					}
					mController.processCommand(RequestKey.DOCTOR_SET_OUTPATIENT_ISVALID_CODE, data);
				}
			});
			break;
		}
	}

	/**
	 * Inflates the no-data layout to fill its parent and points noDataRL at its container, so
	 * noDataRL refers to the most recently inflated view.
	 */
	private View noDataView() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		View view = mLayoutInflater.inflate(R.layout.view_clinic_time_nodata, null);
		view.setLayoutParams(lp);

		noDataRL = (RelativeLayout) view.findViewById(R.id.outpatient_nodata_boss_rl);

		return view;
	}

	@Override
	protected void handleFailMessage(Message message) {
		super.handleFailMessage(message);
		switch (message.what) {
		// When loading fails, the local ClinicModel data is used; if it holds no rows, seven blank
		// days are stored first, and the pager is shown whatever the stored flag says.
		case RequestKey.DOCTOR_GET_WORK_TIME_CODE:
			List<OutpatientTiemDB> outpatientTiemDB = ClinicModel.getInstance().getClinicTime();
			if (outpatientTiemDB == null || outpatientTiemDB.size() == 0) {
				// 存入备选的7条假数据
				initDBData2();
			}
			setAdapterAndSelected();
			break;
		}
	}

	/**
	 * Attaches the adapter and binds the indicator starting at page 0, which is Monday in mList's
	 * order.
	 */
	private void setAdapterAndSelected() {
		//显示ViewPager
		mViewPager.setAdapter(mAdapter);
		mViewPagerIndicator.setViewPager(mViewPager, 0);
	}

	/**
	 * Seeds one row per day, Monday to Sunday, with all three sessions at 0 and every text field
	 * empty, each stamped with doctorId.
	 */
	private void initDBData2() {
		List<OutpatientTiemDB> mList = new ArrayList<OutpatientTiemDB>();

		mList.add(getEntity(MONDAY, 0, 0, 0, "", "", "", "", "", "", "", "", ""));
		mList.add(getEntity(TUESDAY, 0, 0, 0, "", "", "", "", "", "", "", "", ""));
		mList.add(getEntity(WEDNESDAY, 0, 0, 0, "", "", "", "", "", "", "", "", ""));
		mList.add(getEntity(THURSDAY, 0, 0, 0, "", "", "", "", "", "", "", "", ""));
		mList.add(getEntity(FRIDAY, 0, 0, 0, "", "", "", "", "", "", "", "", ""));
		mList.add(getEntity(SATURDAY, 0, 0, 0, "", "", "", "", "", "", "", "", ""));
		mList.add(getEntity(SUNDAY, 0, 0, 0, "", "", "", "", "", "", "", "", ""));

		GkDBHelper.getInstance().saveOutpatientTimeDB(mList);
	}

	/**
	 * Copies the arguments into a new row: am, pm and yz with their hospital, type and pay strings
	 * go to the matching setters, pricePm going to setPayPm.
	 */
	private OutpatientTiemDB getEntity(String week, int am, int pm, int yz, String hospitalAm, String typeAm, String payAm, String hospitalPm,
			String typePm, String pricePm, String hospitalYz, String typeYz, String payYz) {
		OutpatientTiemDB entity = new OutpatientTiemDB();
		entity.setWeek(week);
		entity.setAm(am);
		entity.setPm(pm);
		entity.setYz(yz);
		entity.setHospitalAm(hospitalAm);
		entity.setHospitalPm(hospitalPm);
		entity.setHospitalYz(hospitalYz);
		entity.setPatienttypeAm(typeAm);
		entity.setPatienttypePm(typePm);
		entity.setPatienttypeYz(typeYz);
		entity.setPayAm(payAm);
		entity.setPayPm(pricePm);
		entity.setPayYz(payYz);
		entity.setDoctorId(doctorId);
		return entity;
	}

	/**
	 * The observer stays on ClinicModel from onCreate until onDestroy, and the controller routes
	 * commands through DoctorControllerStrategy.
	 */
	private void initControllerAndModel() {
		observerWizard = new ObserverWizard(this, null);
		ClinicModel.getInstance().add(observerWizard);
		mController = new GKController(this, DoctorControllerStrategy.getInstance());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is the back key; a first press (repeat count 0) finishes the screen, and the
		// event still goes on to the superclass.
		if (keyCode == 4 && event.getRepeatCount() == 0) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void loadWorkTime() {
		setLoadingDialogText(R.string.empty_str);
		mController.processCommand(RequestKey.DOCTOR_GET_WORK_TIME_CODE, null);
	}

	private void initData() {
		// Fragment order fixes page order, from Monday at index 0 to Sunday at index 6.
		mList = new ArrayList<Fragment>();
		MondayClinicTimeFragment mondayClinicTimeFragment = new MondayClinicTimeFragment();
		TuesdayClinicTimeFragment tuesdayClinicTimeFragment = new TuesdayClinicTimeFragment();
		WednesdayClinicTimeFragment wednesdayClinicTimeFragment = new WednesdayClinicTimeFragment();
		ThursdayClinicTimeFragment thursdayClinicTimeFragment = new ThursdayClinicTimeFragment();
		FridayClinicTimeFragment fridayClinicTimeFragment = new FridayClinicTimeFragment();
		SaturdayClinicTimeFragment saturdayClinicTimeFragment = new SaturdayClinicTimeFragment();
		SundayClinicTimeFragment sundayClinicTimeFragment = new SundayClinicTimeFragment();
		mList.add(mondayClinicTimeFragment);
		mList.add(tuesdayClinicTimeFragment);
		mList.add(wednesdayClinicTimeFragment);
		mList.add(thursdayClinicTimeFragment);
		mList.add(fridayClinicTimeFragment);
		mList.add(saturdayClinicTimeFragment);
		mList.add(sundayClinicTimeFragment);
		/**
		 * 注意：注意此处要用 getSupportFragmentManager()，而不是 getFragmentManager()
		 */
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
				// Item ids equal positions, so each page index keeps a single fragment identity.
				return position;
			}

		};
	}

	private void initView() {
		mOutpatientBossLinearLayout = (LinearLayout) findViewById(R.id.outpatient_time_boss_ll);
		mViewPager = (MyViewPager) findViewById(R.id.id_vp);
		mViewPagerIndicator = (ViewPagerIndicator) findViewById(R.id.id_indicator);
		this.initTitleBar();
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ClinicModel.getInstance().remove(observerWizard);
		// Pairs with the registration done in onCreate.
		unregisterReceiver(broadcastReceiver);

		if (mList != null) {
			mList.clear();
			mList = null;
		}
	}

	private LocalBroadcastReceiver broadcastReceiver;

	/**
	 * Listens for the "com.yipeng.worktime" action. From API 33 (TIRAMISU) the receiver is
	 * registered as not exported, so broadcasts from other apps are not delivered; earlier
	 * versions use the two-argument form.
	 */
	private void registerBroadcastReceiver() {
		IntentFilter intent = new IntentFilter();
		intent.addAction("com.yipeng.worktime");
		// 创建BroadcastReceiver
		broadcastReceiver = new LocalBroadcastReceiver();
		// 注册BroadcastReceiver
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(broadcastReceiver, intent, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(broadcastReceiver, intent);
		}
	}

	/**
	 * Applies one day's edit: "tag" holds the day as "1" to "7", and the "tag2" bundle holds three
	 * session flags plus hospital, clinic type and fee strings.
	 */
	private class LocalBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getBundleExtra("tag2");
			String week = intent.getStringExtra("tag");
			boolean isMorning = bundle.getBoolean("shangwu");
			boolean isAfternoon = bundle.getBoolean("xiawu");
			boolean isEvening = bundle.getBoolean("wanshang");
			GKLog.e("查看checkbox的值", "====" + isMorning + isAfternoon + isEvening);
			String yiyuan = bundle.getString("yiyuan");
			String menzhenleixing = bundle.getString("menzhenleixing");
			String guahaofei = bundle.getString("guahaofei");
			// Maps "1" to "7" onto the day labels; any other value stays the lookup key unchanged.
			if ("1".equals(week)) {
				week = MONDAY;
			}
			if ("2".equals(week)) {
				week = TUESDAY;
			}
			if ("3".equals(week)) {
				week = WEDNESDAY;
			}
			if ("4".equals(week)) {
				week = THURSDAY;
			}
			if ("5".equals(week)) {
				week = FRIDAY;
			}
			if ("6".equals(week)) {
				week = SATURDAY;
			}
			if ("7".equals(week)) {
				week = SUNDAY;
			}
			// Loads the stored row for that day, or starts a new one if none exists.
			OutpatientTiemDB entity = GkDBHelper.getInstance().getWorkTimeByWeek(week);
			if (entity == null) {
				entity = new OutpatientTiemDB();
			}
			// Each selected session (shangwu to am, xiawu to pm, wanshang to yz) is set to 1 with
			// the sent values, or to 0 with empty strings when the clinic type is "停诊"; unselected
			// sessions keep their stored values. Example: tag "3" with only shangwu and another
			// type sets Wednesday's am to 1 and leaves pm and yz alone.
			if (isMorning) {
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
			if (isAfternoon) {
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
			if (isEvening) {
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
			// The row is stamped with the current doctor and saved, whether it was loaded or new.
			entity.setDoctorId(doctorId);
			GkDBHelper.getInstance().saveOutpatientTimeDB(entity);
		}
	}
}
