/*
 * Runs the app's main screen: a five-tab bottom bar whose selection swaps fragments in one
 * container and restyles the shared title bar, plus startup syncing of duty times and schedules
 * into the local database. onCreate builds the tabs, starts GKService, posts the push alias,
 * registers two broadcast receivers and queues two background tasks on mController with mHandler.
 * handleMessage works as a small state machine: message 5 stores a WorkTimeBean in workBean and
 * posts 200, and message 6 stores a ScheduleInfo in info and posts 201. Cases 200 and 201 then
 * rewrite the local tables from those fields. Tab badge counts arrive as broadcasts, including one
 * this activity sends itself for today's schedules.
 */
package com.zenmevo.yipeng.ui.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zenmevo.abase.Interface.BackPressedAvailable;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.ScheduleInfo;
import com.zenmevo.yipeng.bean.WorkTimeInfo;
import com.zenmevo.yipeng.bean.WorkTimeWeekInfo;
import com.zenmevo.yipeng.bean.db.Doctor;
import com.zenmevo.yipeng.bean.db.ScheduleEntityDB;
import com.zenmevo.yipeng.bean.db.WorkTimeEntity;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.yipeng.common.dialog.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.ui.base.BaseActivity;
import com.zenmevo.yipeng.ui.base.GKApplication;
import com.zenmevo.yipeng.ui.base.GKService;
import com.zenmevo.yipeng.ui.fragment.DoctorFragment;
import com.zenmevo.yipeng.ui.fragment.MeFragment;
import com.zenmevo.yipeng.ui.fragment.PatientFragment;
import com.zenmevo.yipeng.ui.fragment.PlusFragment;
import com.zenmevo.yipeng.ui.fragment.ToolFragment;
import com.zenmevo.yipeng.ui.jiahao.activity.JiahaoBJActivity;
import com.zenmevo.yipeng.ui.me.activity.SettingActivity;
import com.zenmevo.yipeng.ui.patient.activity.AddToQRCodeActivity;
import com.zenmevo.yipeng.ui.schedule.activity.ScheduleAddActivity;
import com.zenmevo.yipeng.utils.CheckVersionUitls;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.zenmevo.yipeng.utils.SystemTool;
import com.zenmevo.yipeng.utils.Utils;
import com.zenmevo.yipeng.widget.BottomPaneView;
import com.lidroid.xutils.exception.DbException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as the TabListener for every tab it creates, so each tab switch calls back into
 * onTabSelected here.
 */
public class MainActivity extends BaseActivity implements
		BottomPaneView.TabListener {
	/**
	 * Weekday labels; the evening pass in case 200 matches stored rows against these same literal
	 * strings.
	 */
	private static final String WEEK1 = "周一";
	private static final String WEEK2 = "周二";
	private static final String WEEK3 = "周三";
	private static final String WEEK4 = "周四";
	private static final String WEEK5 = "周五";
	private static final String WEEK6 = "周六";
	private static final String WEEK7 = "周日";
	private final String TAG = getClass().getSimpleName();
	private BottomPaneView bottomPane;
	/**
	 * 加号tab
	 */
    private BottomPaneView.Tab<PlusFragment> plusTab;
	private BottomPaneView.Tab<DoctorFragment> doctorTab;
	/**
	 * 设置tab
	 */
	private BottomPaneView.Tab<ToolFragment> settingTab;
	/**
	 * 我tab
	 */
	private BottomPaneView.Tab<MeFragment> meTab;
	/**
	 * 患者tab
	 */
	private BottomPaneView.Tab<PatientFragment> patientTab;
	/**
	 * Request parameters for the schedule sync, rebuilt on each sysnchroSchedlu call.
	 */
	private List<NameValuePair> params;
	/**
	 * Fragment tags given to the tabs; dispatchKeyEvent finds the visible fragment again by the
	 * selected tab's tag, so these values must stay distinct.
	 */
	private final String PATIENTTAB_TAG = "patient_tab";
	private final String TOOLTAB_TAG = "tool_tab";
	private final String METAB_TAG = "me_tab";
	private final String SETTING_TAG = "set_tab";
    private final String PLUS_TAG = "plus_tab";
	private GKApplication application;
	
	/**
	 * Tag values a "com.zenmevo.yp.modifi.tab" broadcast carries to pick which tab's badge
	 * changes; ModifiTabPointCount compares them with equals, so senders must use these exact
	 * strings.
	 */
	public static class BottonTab{
		public static String PATIENT = "patient";
		public static String SCHEDULE = "schedule";
		public static String SEETING = "setting";
		public static String ME = "me";
		
	}

	/**
	 * Kept in a field so NetBroadcastReceiver can run the same version checker again.
	 */
	public CheckVersionUitls checkVersionUitls;
	private NetBroadcastReceiver netBroadReceiver;
	
	/**
	 * Both receivers are created and registered in onCreate and held in fields so the same
	 * instances can be unregistered in onDestroy.
	 */
	private ModifiTabPointCount modifiTabPointCount;

	/**
	 * Runs on the handler's thread in arrival order, so a data message (5 or 6) has stored its
	 * field before the follow-up message (200 or 201) it posts is handled.
	 */
	@Override
	public void handleMessage(Message msg) {
		GKLog.d(TAG, "what==" + msg.what);
		switch (msg.what) {
		case 5:
			if (msg.obj != null) {
				
				WorkTimeInfo info = (WorkTimeInfo) msg.obj;
				if (info == null) {
					showToastShort(R.string.login_error);
					return;
				}

				// Only error code 0 keeps the payload in workBean for case 200; any other code is
				// dropped with no toast.
				if (info.getErrorcode() == 0) {
					workBean = info.getScheduledetail();
					mHandler.sendEmptyMessage(200);
				}
			}
			break;
		case 6:
			if (msg.obj != null) {
				// Stored in the info field rather than a local, because case 201 reads it after
				// this message returns; a later message 6 replaces it.
				info = (ScheduleInfo) msg.obj;
				if (info == null) {
					showToastShort(R.string.login_error);
					return;
				}

				if (info.getErrorcode() == 0) {
					mHandler.sendEmptyMessage(201);
				}
			}
			break;

		case 200:
			// 删除历史值班记录
			DBFactory.deleteAllWorkTime();
			// ct holds morning and afternoon flags as a comma list, two tokens per weekday; ctext
			// holds the matching hospital, patient type and pay index for index, so it needs at
			// least as many items as ct has tokens.
			List<WorkTimeEntity> workTimeDB = new ArrayList<WorkTimeEntity>();
			WorkTimeEntity entity = null;
			String ct = workBean.getCt();
			String ctnight = workBean.getCtnight();
			List<WorkTimeWeekInfo> list = workBean.getCtext();
			List<WorkTimeWeekInfo> ctext7 = workBean.getCtext7();

			// ctnight and ctext7 hold the evening values, one per weekday; they are applied after
			// the day rows are saved because they update existing rows.
			String[] result2 = ctnight.split(",");

			String[] result = ct.split(",");
			for (int i = 0; i < result.length; i++) {
				// Only odd i, the second token of each pair, builds a row from tokens i-1
				// (morning) and i (afternoon); 14 tokens give 7 rows, at i = 1, 3, ..., 13.
				if ((i + 1) % 2 == 0) {
					entity = new WorkTimeEntity();
					entity.setAm(Integer.parseInt(result[i - 1]));
					entity.setPm(Integer.parseInt(result[i]));
					entity.setHospitalAm(list.get(i - 1).getHospital());
					entity.setHospitalPm(list.get(i).getHospital());
					entity.setPatienttypeAm(list.get(i - 1).getPatienttype());
					entity.setPatienttypePm(list.get(i).getPatienttype());
					entity.setPayAm(list.get(i - 1).getPay());
					entity.setPayPm(list.get(i).getPay());
					// The doctor id is read from shared preferences under "dcotor_id" with default
					// 0 and parsed back from its string form.
					entity.setDoctorId(Integer.parseInt(ISpfUtil
							.getValue(this,"dcotor_id", 0).toString()));
					String week = "";
					// (i + 1) / 2 gives the weekday number: i = 1 gives 1, Monday; i = 13 gives 7,
					// Sunday. Beyond 14 tokens the default branch leaves week empty.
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

					default:
						break;
					}
					entity.setWeek(week);
					workTimeDB.add(entity);
				}
			}

			// Rows are saved before being read back, since the evening pass below looks each one
			// up again by its week string.
			DBFactory.saveWorkTime(workTimeDB);

			List<WorkTimeEntity> findAllWorkTimeEntity = DBFactory
					.findAllWorkTimeEntity();

			// The evening values are taken by the row's position i in the read-back list, so
			// result2 and ctext7 must line up with the order findAllWorkTimeEntity returns.
			for (int i = 0; i < findAllWorkTimeEntity.size(); i++) {
				// Each case reloads the row by its weekday name and sets the evening flag,
				// hospital, patient type and pay; the update after the switch writes it back.
				switch (findAllWorkTimeEntity.get(i).getWeek()) {
				case "周一":
					entity = DBFactory.findWorkTimeEntity("周一");
					entity.setYz(Integer.parseInt(result2[i]));
					entity.setHospitalYz(ctext7.get(i).getHospital());
					entity.setPatienttypeYz(ctext7.get(i).getPatienttype());
					entity.setPayYz(ctext7.get(i).getPay());
					break;
				case "周二":
					entity = DBFactory.findWorkTimeEntity("周二");
					entity.setYz(Integer.parseInt(result2[i]));
					entity.setHospitalYz(ctext7.get(i).getHospital());
					entity.setPatienttypeYz(ctext7.get(i).getPatienttype());
					entity.setPayYz(ctext7.get(i).getPay());
					break;

				case "周三":
					entity = DBFactory.findWorkTimeEntity("周三");
					entity.setYz(Integer.parseInt(result2[i]));
					entity.setHospitalYz(ctext7.get(i).getHospital());
					entity.setPatienttypeYz(ctext7.get(i).getPatienttype());
					entity.setPayYz(ctext7.get(i).getPay());
					break;

				case "周四":
					entity = DBFactory.findWorkTimeEntity("周四");
					entity.setYz(Integer.parseInt(result2[i]));
					entity.setHospitalYz(ctext7.get(i).getHospital());
					entity.setPatienttypeYz(ctext7.get(i).getPatienttype());
					entity.setPayYz(ctext7.get(i).getPay());
					break;

				case "周五":
					entity = DBFactory.findWorkTimeEntity("周五");
					entity.setYz(Integer.parseInt(result2[i]));
					entity.setHospitalYz(ctext7.get(i).getHospital());
					entity.setPatienttypeYz(ctext7.get(i).getPatienttype());
					entity.setPayYz(ctext7.get(i).getPay());
					break;

				case "周六":
					entity = DBFactory.findWorkTimeEntity("周六");
					entity.setYz(Integer.parseInt(result2[i]));
					entity.setHospitalYz(ctext7.get(i).getHospital());
					entity.setPatienttypeYz(ctext7.get(i).getPatienttype());
					entity.setPayYz(ctext7.get(i).getPay());
					break;

				case "周日":
					entity = DBFactory.findWorkTimeEntity("周日");
					entity.setYz(Integer.parseInt(result2[i]));
					entity.setHospitalYz(ctext7.get(i).getHospital());
					entity.setPatienttypeYz(ctext7.get(i).getPatienttype());
					entity.setPayYz(ctext7.get(i).getPay());
					break;

				default:
					break;
				}

				DBFactory.updateWorkTime(entity);
			}

			break;

		case 201:
			try {
				// Each server entry becomes a ScheduleEntityDB for the current doctor; getDay() is
				// an epoch-millisecond value, formatted below into the full date, year-month,
				// year, month and day strings that later lookups query on.
				List<ScheduleEntityDB> scheduls = new ArrayList<ScheduleEntityDB>();
				List<ScheduleEntityDB> entityDBs = new ArrayList<ScheduleEntityDB>();

				List<ScheduleInfo.ScheduleEntity> mList = info
						.getSchedulelist();
				if (mList != null && mList.size() > 0) {
					for (int i = 0; i < mList.size(); i++) {
						ScheduleEntityDB schedule = new ScheduleEntityDB();
						schedule.setDoctorId(Integer.parseInt(ISpfUtil
								.getValue(GKApplication.getInstance(),
										"dcotor_id", 0).toString()));
						schedule.setSid(mList.get(i).getScheduleid());
						schedule.setClientid(mList.get(i).getClientid());
						schedule.setClientname(mList.get(i).getClientname());
						schedule.setTitle(mList.get(i).getTitle());
						schedule.setScheduletype(mList.get(i).getScheduletype());
						schedule.setRedmineme(mList.get(i).getRedmineme());
						schedule.setRedmineclient(mList.get(i)
								.getRedmineclient());
						schedule.setScheduletime(mList.get(i)
								.getCreationtime());
						schedule.setRedminetimetype(mList.get(i)
								.getRedminetimetype());
						schedule.setRemark(mList.get(i).getRemark());
						// Month and day use two-digit patterns (MM, dd), which is why
						// queryToadSchedlue pads its query values.
						schedule.setDate(new SimpleDateFormat("yyyy年MM月dd日")
								.format(mList.get(i).getDay()));
						schedule.setTime(mList.get(i).getTime());
						schedule.setYearMonth(new SimpleDateFormat("yyyy-MM")
								.format(mList.get(i).getDay()));
						schedule.setYear(new SimpleDateFormat("yyyy")
								.format(mList.get(i).getDay()));
						schedule.setMonth(new SimpleDateFormat("MM")
								.format(mList.get(i).getDay()));
						schedule.setDay(new SimpleDateFormat("dd")
								.format(mList.get(i).getDay()));

						Calendar calendar = Calendar.getInstance();

						// The weekday is taken from getDay(), like the date fields.
						calendar.setTimeInMillis(mList.get(i)
								.getDay());
						schedule.setWeek(Utils.weekDay(calendar.get(Calendar.DAY_OF_WEEK)));
						scheduls.add(schedule);
					}

					// Saved only when the list is non-empty; the delete pass below runs either
					// way.
					DBFactory.savaSchedule(scheduls);
				}

				// 本地数据库大于0条
				entityDBs = DBFactory.findAllAfterTodaySchedule();
				// Each id from getDeleteids() is compared with every stored schedule from today
				// on, and matches are deleted by sid; schedules before today are not checked.
				if (entityDBs != null && entityDBs.size() != 0) {
					for (int i = 0; i < info.getDeleteids().size(); i++) {
						for (int j = 0; j < entityDBs.size(); j++) {
							if (info.getDeleteids().get(i) == entityDBs.get(j)
									.getSid()) {
								DBFactory.DeleteSchedule(entityDBs.get(j)
										.getSid());
							}
						}

					}
				}

			} catch (Exception e) {
				// Any failure here, from parsing or the database, is only printed; rows already
				// saved stay saved.
				e.printStackTrace();
			}
			break;
		case MSG_SET_ALIAS:// 推送端注册别名
			GKLog.d(TAG, "Set alias in handler.");
			// The alias is set from the handler so the timeout retry in mAliasCallback can simply
			// post the same message again.
			JPushInterface.setAliasAndTags(getApplicationContext(),
					(String) msg.obj, null, mAliasCallback);
			break;
		default:
			break;
		}
	}

	/**
	 * ScheduleInfo from the last message 6, read by case 201.
	 */
	private ScheduleInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set first so the tab bar can be found by id.
		setContentView(R.layout.activity_main);
		mBottomPaneView = (BottomPaneView) findViewById(R.id.tab_bottom);
		initButtomItem();

		// Order after this matters: registBrocast must run before queryToadSchedlue, whose badge
		// broadcast is caught by the receiver it registers.
		startService();
		setAlias();
		registBrocast();
		registNetBrocast();

		// Both sync calls only queue tasks on mController; their results come back later through
		// handleMessage.
		SynchroDepatermentData();
		sysnchroSchedlu();

		checkVersionUitls = new CheckVersionUitls(this, false);
		checkVersionUitls.checkStart(this);
		
		
		queryToadSchedlue();
	}

	/**
	 * Found from the same view id as bottomPane, so both fields point to one BottomPaneView.
	 */
	public BottomPaneView mBottomPaneView;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the two registrations made in onCreate; unregisterReceiver throws if a receiver
		// was never registered.
		unregisterReceiver(netBroadReceiver);
		unregisterReceiver(modifiTabPointCount);
	}

	private void registNetBrocast() {
		netBroadReceiver = new NetBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		// Receives this action; NetBroadcastReceiver acts on its "tag" extra.
		filter.addAction("com.zenmevo.yp.version.view");
		registerReceiver(netBroadReceiver, filter);
	}

	private void startService() {
		startService(new Intent(this,GKService.class));
	}

	/**
	 * Tabs get indices in the order they are added: patient 0, doctor 1, plus 2, tool 3, me 4;
	 * setSeleteTab(0) and the "tool2patient" broadcast both rely on the patient tab coming first.
	 * Every tab shares R.id.main_container, so selecting one replaces the fragment shown there.
	 */
	private void initButtomItem() {
		bottomPane = (BottomPaneView) findViewById(R.id.tab_bottom);
		BottomPaneView.TabViewData viewData = null;
		viewData = new BottomPaneView.TabViewData(
				R.layout.bottom_pane_item_layout, R.drawable.chat_patient_n,
				R.drawable.chat_patient_p, R.color.text_hint, R.color.title_bg,
				R.string.tab_patient);
		patientTab = new BottomPaneView.Tab<PatientFragment>(this,
				R.id.main_container, PATIENTTAB_TAG,
				PatientFragment.class, null, viewData, this);
		bottomPane.addTab(this, patientTab);
		

		viewData = new BottomPaneView.TabViewData(
				R.layout.bottom_pane_item_layout, R.drawable.quanz_hs,
				R.drawable.chat_otherdoc_p, R.color.text_hint, R.color.title_bg,
				R.string.tab_doctor);
		doctorTab = new BottomPaneView.Tab<DoctorFragment>(this,
				R.id.main_container, TOOLTAB_TAG,
				DoctorFragment.class, null, viewData, this);
		bottomPane.addTab(this, doctorTab);

		viewData = new BottomPaneView.TabViewData(
				R.layout.bottom_pane_item_layout, R.drawable.icon_jiahao1,
				R.drawable.icon_jiahao, R.color.text_hint, R.color.title_bg,
				R.string.tab_plus);

		this.plusTab = new BottomPaneView.Tab<PlusFragment>(this,
				R.id.main_container, PLUS_TAG, PlusFragment.class,
				null, viewData, this);
		bottomPane.addTab(this, plusTab);


		viewData = new BottomPaneView.TabViewData(
				R.layout.bottom_pane_item_layout, R.drawable.icon_zc1,
				R.drawable.icon_zs, R.color.text_hint, R.color.title_bg,
				R.string.tab_tool);
		settingTab = new BottomPaneView.Tab<ToolFragment>(this,
				R.id.main_container, SETTING_TAG,
				ToolFragment.class, null, viewData, this);
		bottomPane.addTab(this, settingTab);

		viewData = new BottomPaneView.TabViewData(
				R.layout.bottom_pane_item_layout, R.drawable.icon_me1,
				R.drawable.icon_me, R.color.text_hint, R.color.title_bg,
				R.string.tab_me);
		meTab = new BottomPaneView.Tab<MeFragment>(this,
				R.id.main_container, METAB_TAG, MeFragment.class,
				null, viewData, this);
		bottomPane.addTab(this, meTab);

		bottomPane.setSeleteTab(0);
	}
	
	private void registBrocast() {
		modifiTabPointCount = new ModifiTabPointCount();
		IntentFilter intent = new IntentFilter();
		intent.addAction("com.zenmevo.yp.modifi.tab");
		registerReceiver(modifiTabPointCount,intent);
	}

	/**
	 * The title bar is shared by all tabs, so each style method resets the texts, buttons and
	 * listeners a previous style may have set; selecting the patient tab also broadcasts
	 * "list_update" to the patient view.
	 */
	@Override
	public void onTabSelected(BottomPaneView.Tab<?> tab,
			FragmentTransaction transaction) {
		if (tab == this.patientTab) {
			Intent intent = new Intent("com.zenmevo.yp.patient.view");
			intent.putExtra("tag", "list_update");
																	// 切换到患者tab时发广播更新患者列表
			this.sendBroadcast(intent);

			setHeadStyleToPatient();
			
			
		} else if (tab == this.doctorTab) {
			setHeadStyleToDoctor();
		} else if (tab == this.meTab) {
			setHeadStyleToMe();
		} else if (tab == this.settingTab) {
			setHeadStyleToTool();
		}else if (tab == this.plusTab) {
			setHeadStyleToAdd();
		}

	}

	/**
	 * Nothing is undone on unselect or reselect; the next selection restyles the header.
	 */
	@Override
	public void onTabUnSelected(BottomPaneView.Tab<?> tab,
			FragmentTransaction transaction) {

	}

	@Override
	public void onTabReselected(BottomPaneView.Tab<?> tab,
			FragmentTransaction transaction) {

	}

	/**
	 * Both the right layout and right button 01 open AddToQRCodeActivity, so either tap leads to
	 * the same screen.
	 */
	private void setHeadStyleToPatient() {
		setCenterText("我的患者");
		setRightBtn01Visibility(View.VISIBLE);
		setLeftBtnVisibility(View.VISIBLE);
		setCenterImageView(R.drawable.icon_expand);
		setLeftBtnBackground(R.drawable.ico_home_notifaction_bell);
		setRightBtn01Background(R.drawable.add_seletor_bg);
		setCenterLayoutVisibility(View.GONE);
		setRightTextSize(14);
		setRightText("添加患者");

		setRightLayoutOnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ISkipActivityUtil.startIntent(MainActivity.this,
						AddToQRCodeActivity.class);
			}
		});

		// 添加患者的单击事件
		setRightBtn01OnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ISkipActivityUtil.startIntent(MainActivity.this,
						AddToQRCodeActivity.class);
			}
		});
	}

	private void setHeadStyleToDoctor() {
		setCenterText("同行圈子");
		setRightBtn01Visibility(View.VISIBLE);
		setLeftBtnVisibility(View.GONE);
		// Every non-patient style passes -1 here, where the patient style sets icon_expand.
		setCenterImageView(-1);
		setRightBtn01Background(R.drawable.add_seletor_bg);
		setCenterLayoutVisibility(View.GONE);
		setLeftBtnOnClickListener(null);
		setCenterLayoutOnClickListener(null);
		setRightBtn01OnClickListener(null);
		setRightTextSize(14);
		setRightLayoutOnListener(null);
		setRightText(0);
	}
	
	/**
	 * Right button 01 opens ScheduleAddActivity with a clientId of 0 and an empty clientName in
	 * the bundle.
	 */
	private void setHeadStyleToSchedule(){
		setCenterText("");
		setCenterImageView(-1);
		setLeftBtnVisibility(View.GONE);
		setRightBtn01Visibility(View.VISIBLE);
		setCenterLayoutVisibility(View.VISIBLE);

		setLeftBtnOnClickListener(null);
		setCenterLayoutOnClickListener(null);
		
		setRightBtn01OnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("clientId", 0);
				bundle.putString("clientName", "");
				ISkipActivityUtil.startIntent(MainActivity.this, ScheduleAddActivity.class, bundle);
				
			}
		});
		setRightLayoutOnListener(null);
		setRightText(0);
	}

	private void setHeadStyleToTool() {
		setCenterText(R.string.tab_tool);
		setCenterImageView(-1);
		setLeftBtnVisibility(View.GONE);
		setRightBtn01Visibility(View.GONE);
		setCenterLayoutVisibility(View.GONE);
		setLeftBtnOnClickListener(null);
		setCenterLayoutOnClickListener(null);
		setRightLayoutOnListener(null);
		setRightText(0);
	}

	/**
	 * Right text "设 置" at size 16 opens SettingActivity; setHeadStyleToAdd follows the same
	 * pattern for JiahaoBJActivity.
	 */
	private void setHeadStyleToMe() {
		setCenterText(R.string.tab_me);
		setCenterImageView(-1);
		setLeftBtnVisibility(View.GONE);
		setRightBtn01Visibility(View.GONE);
		setCenterLayoutVisibility(View.GONE);
		setLeftBtnOnClickListener(null);
		setCenterLayoutOnClickListener(null);
		setRightText("设 置");
		setRightTextSize(16);
		setRightLayoutOnListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ISkipActivityUtil
						.startIntent(MainActivity.this, SettingActivity.class);

			}
		});
	}

	private void setHeadStyleToAdd() {
		setCenterText(R.string.top_plus);
		setCenterImageView(-1);
		setLeftBtnVisibility(View.GONE);
		setRightBtn01Visibility(View.GONE);
		setCenterLayoutVisibility(View.GONE);
		setLeftBtnOnClickListener(null);
		setCenterLayoutOnClickListener(null);
		setRightText("编 辑");
		setRightTextSize(16);
		setRightLayoutOnListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ISkipActivityUtil.startIntent(MainActivity.this, JiahaoBJActivity.class);
			}
		});
	}

	/**
	 * Back on key-down goes first to the selected tab's fragment when it implements
	 * BackPressedAvailable; a true result consumes the key, otherwise the event continues to super
	 * and by default ends in onBackPressed below.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			BottomPaneView.Tab<?> tab = bottomPane.getSelectedTag();
			if (null != tab) {
				Fragment fragment = getSupportFragmentManager()
						.findFragmentByTag(tab.getTag());
				if (null != fragment && (fragment instanceof BackPressedAvailable)) {
					boolean result = ((BackPressedAvailable) fragment).onBackPressed();
					if (result) {
						return true;
					}
				}
			}
		}else if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_MENU) {

			// Menu on key-down shows a dialog whose confirm action deletes every Doctor row; the
			// key event is still passed on to super.
			DialogFactory.showMessageDialog(this, "退出登录", Gravity.CENTER,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								DBFactory.getInstance().deleteAll(Doctor.class);
							} catch (DbException e) {
								e.printStackTrace();
							}
						}
					});
			
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Handles broadcasts registered in registNetBrocast: tag "isforce" reruns the version check
	 * with this activity, and "tool2patient" selects tab index 0, the patient tab.
	 */
	private class NetBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			String tag = intent.getStringExtra("tag");

			if (tag.equals("isforce")) {
				checkVersionUitls.checkStart(MainActivity.this);
			}
			
			if("tool2patient".equals(tag)){
				bottomPane.setSeleteTab(0);
			}
		}
	}

	/**
	 * Sets one tab's badge from a broadcast: the tag picks the tab by BottonTab value and count
	 * defaults to 0 when missing. The "schedule" tag drives doctorTab's badge.
	 */
	private class ModifiTabPointCount extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String tag = intent.getStringExtra("tag");
			int count = intent.getIntExtra("count", 0);
			 if(tag.equals(BottonTab.PATIENT)){
				 patientTab.setMsgCount(count);
			 }else  if(tag.equals(BottonTab.SCHEDULE)){
				 doctorTab.setMsgCount(count);
			 }else  if(tag.equals(BottonTab.SEETING)){
				 settingTab.setMsgCount(count);
			 }else  if(tag.equals(BottonTab.ME)){
				 meTab.setMsgCount(count);
			 }
		}

	}
	
	
	/**
	 * WorkTimeBean from the last message 5, read by case 200.
	 */
	private WorkTimeInfo.WorkTimeBean workBean;
	/**
	 * The alias is "D" plus the stored doctor id, e.g. id 42 gives "D42", or "D0" when none is
	 * stored; it is posted to mHandler instead of being set directly.
	 */
	private void setAlias() {
		String alias = "D"
				+ ISpfUtil.getValue(this,
						"dcotor_id", 0)
						.toString();
		GKLog.d(TAG, "alias==" + alias);
		mHandler.sendMessage(mHandler
				.obtainMessage(MSG_SET_ALIAS, alias));
	}
	/**
	 * Message id for setting the alias; it must differ from 5, 6, 200 and 201 handled in
	 * handleMessage.
	 */
	private static final int MSG_SET_ALIAS = 1001;
	/**
	 * Code 0 only logs; 6002 reposts the alias after 5000 ms (1000 * 5), but only while SystemTool
	 * reports a connection, so offline there is no retry; any other code is logged and dropped.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				GKLog.e(TAG, logs);
				break;

			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				GKLog.i(TAG, logs);
				if (SystemTool.isConnected(getApplicationContext())) {
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(MSG_SET_ALIAS, alias),
							1000 * 5);
				} else {
					GKLog.i(TAG, "No network");
				}
				break;

			default:
				logs = "Failed with errorCode = " + code;
				GKLog.e(TAG, logs);
			}

		}

	};

	/**
	 * Only forwards to synchroWorkTime.
	 */
	private void SynchroDepatermentData() {
		
		synchroWorkTime();
	}
	
	private void synchroWorkTime() {
		// Queues a background task with mHandler and a fixed request code; unlike the schedule
		// sync it sends no parameters.
		mController.execute(new UIAsnTask(mHandler, 4194305));
	}

	/** 同步日程安排 */
	private void sysnchroSchedlu() {
		// The request starts from the highest sid stored locally: with sids 12, 40 and 7 the loop
		// ends with allMaxId 40 and sends fromid "40"; a null or empty table sends "0".
		List<ScheduleEntityDB> entityDBs = new ArrayList<ScheduleEntityDB>();

		int allMaxId = 0;

		entityDBs = DBFactory.findAllSchedule();

		if (entityDBs != null && entityDBs.size() > 0) {
            int allId;
			for (int i = 0; i < entityDBs.size(); i++) {
				allId = entityDBs.get(i).getSid();
				if (i == 0 ) {
					allMaxId = allId;
				} else {
					if (allMaxId < allId) {
						allMaxId = allId;
					} 
				}
			}
		} else {
			allMaxId = 0;
		}
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("fromid", allMaxId + ""));
		mController.execute(new UIAsnTask(mHandler, params,
				4194306));

	}
	
	
	/**
	 * Runs once from onCreate after registBrocast, so the broadcast it sends reaches
	 * ModifiTabPointCount and updates the doctor tab badge.
	 */
	private void queryToadSchedlue(){
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence + 1. Month and day are passed zero-padded, e.g. "03",
		// to match the stored values.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		List<ScheduleEntityDB> mList = DBFactory.findAllScheduleToYMD(String.valueOf(year), (month < 10 ? "0" : "") + month, (day < 10 ? "0" : "") + day);
		//发广播更新小红点
		Intent intent = new Intent();
		
		intent.setAction("com.zenmevo.yp.modifi.tab");
		intent.putExtra("tag", BottonTab.SCHEDULE);
		if(mList != null && mList.size()>0){
			// ModifiTabPointCount reads only "tag" and "count", so the count of today's
			// schedules is sent for the doctor tab badge.
			intent.putExtra("isShow", true);
			intent.putExtra("count", mList.size());
		}else{
			// Without a "count" extra the receiver falls back to 0, so a day with no schedules
			// sets the badge count to 0.
			intent.putExtra("isShow", false);
		}
		sendBroadcast(intent);
		
	}
	
	@Override
	public void onBackPressed() {
		// Moves the whole task to the background instead of finishing, so back never destroys this
		// activity and its receivers stay registered.
		moveTaskToBack(true);
	}
}
