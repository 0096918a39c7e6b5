/*
 * Lets a doctor book an extra ("plus") visit for one patient. onCreate reads the patient id and
 * type from the intent, then builds up to six quick-pick morning or afternoon slots from the
 * stored weekly clinic times; if no stored entry has a morning or afternoon flag, it shows a
 * prompt to set clinic times instead. Each time a slot or a picked date and time becomes the
 * selection, getNumByDate asks the server for the plus count at that time, and the reply fills the
 * quota fields that the save button checks. Saving calls complete, whose success reply writes a
 * local schedule row, may set an alarm, broadcasts a message for the patient and closes the
 * screen. Server replies arrive through observerWizard, which is added to both models in onCreate
 * and onResume and removed in onPause.
 */
package com.zenmevo.yipeng.doctor.ui.schedule.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.base.Interface.PopupWindowCallBack;
import com.zenmevo.yipeng.base.bean.AddCodeEntity;
import com.zenmevo.yipeng.base.bean.GetNumByTimeInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.base.bean.db.ScheduleEntityDB;
import com.zenmevo.yipeng.base.bean.db.WorkTimeEntity;
import com.zenmevo.base.util.AlarmHelper;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.dialog.PopupWindowUtil;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.base.utils.DateTimePickDialogUtil;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.yipeng.base.utils.SpecialCalendar;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.base.utils.Utils;
import com.zenmevo.yipeng.doctor.ui.tool.activity.ClinicTimeActivity;
import com.zenmevo.yipeng.doctor.broadcast.BroadcastCenter;
import com.zenmevo.yipeng.doctor.controller.DoctorControllerHWJ;
import com.zenmevo.yipeng.doctor.controller.DoctorScheduleController;
import com.zenmevo.yipeng.doctor.model.ChatModel;
import com.zenmevo.yipeng.doctor.model.DoctorModelHWJ;
import com.zenmevo.yipeng.doctor.model.DoctorScheduleModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.AddCodeTemplateView;
import com.zenmevo.yipeng.doctor.ui.IButtonView;
import com.zenmevo.yipeng.doctor.ui.plus.activity.PlusBJActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 加号设置的页面
 */
@ContentView(R.layout.activity_add_code)
@SuppressLint("SimpleDateFormat")
public class AddCodeActivity extends BaseActivity implements PopupWindowCallBack {

	/**
	 * Hidden in onCreate, so this screen only ever offers creating a new entry.
	 */
	@ViewInject(R.id.add_code_delete_btn)
	private IButtonView deleteBtn;

	/**
	 * Sent as redmineme and stored in the local row; when checked at save success, an alarm is set
	 * through Utils.setAlarm.
	 */
	@ViewInject(R.id.add_code_remind_me_cb)
	private CheckBox remindMe;

	/**
	 * Checked by initView; its state is sent as redmineclient and stored in the local row.
	 */
	@ViewInject(R.id.add_code_remind_patient_cb)
	private CheckBox reminPatient;

	/**
	 * Shown while at least one of the two remind boxes is checked; see visibilityRemindTimeLayout.
	 */
	@ViewInject(R.id.add_code_time_rl)
	private RelativeLayout remindTimeRL;

	@ViewInject(R.id.add_code_time_textview)
	private TextView remindTimeText;

	@ViewInject(R.id.add_code_remark_et)
	private EditText remarkText;

	/**
	 * initData puts the six templates into views in this order, so templateN is labelled from, and
	 * selects, mList entry N-1.
	 */
	@ViewInject(R.id.tem1)
	private AddCodeTemplateView template1;

	@ViewInject(R.id.tem2)
	private AddCodeTemplateView template2;

	@ViewInject(R.id.tem3)
	private AddCodeTemplateView template3;

	@ViewInject(R.id.tem4)
	private AddCodeTemplateView template4;

	@ViewInject(R.id.tem5)
	private AddCodeTemplateView template5;

	@ViewInject(R.id.tem6)
	private AddCodeTemplateView template6;

	@ViewInject(R.id.set_work_time_textview)
	private TextView setWorkTimeText;

	/**
	 * onCreate makes exactly one of setWorkTimeLayout and showTimelayout visible, depending on
	 * whether any clinic half-day is set.
	 */
	@ViewInject(R.id.set_work_time_layout)
	private LinearLayout setWorkTimeLayout;

	@ViewInject(R.id.work_time_show_layout)
	private LinearLayout showTimelayout;

	/**
	 * Text of the current selection, written by initTitle, initView, the template clicks and the
	 * date/time pickers.
	 */
	@ViewInject(R.id.add_code_selete_time_text)
	private TextView seleteTimeTV;
	@ViewInject(R.id.add_code_time_layout)
	private RelativeLayout addCodeTimeLayout;

	/**
	 * Shows plusnum/plustotal from the latest count reply, e.g. plusnum 3 and plustotal 10 show as
	 * 3/10.
	 */
	@ViewInject(R.id.txt_num_addhao)
	private TextView txt_num_addhao;

	private PopupWindowUtil popupWindow;
	/**
	 * Labels from R.array.remind_type; the popup's chosen position becomes typeId.
	 */
	private String[] remindTimeType;

	/**
	 * Index into remindTimeType and the value sent as redminetimetype. Because it starts at 7,
	 * initView reads remindTimeType[7], so the array needs at least eight entries. Only the popup
	 * listener set in setListener changes it.
	 */
	private int typeId = 7;
	/**
	 * Id from the save reply, stored as the local schedule's sid.
	 */
	private int sId;
	private int clientId;
	private String clientName;
	private String msgString;
	private Bundle msgBundle;
	private Dialog mLoadingDialog;

	private int patientType;

	/**
	 * 0 when the saved hour is before 12, otherwise 1; it indexes weekResuls.
	 */
	private int ampmType;

	private AlarmHelper mAlarmHelper;
	private IController mIController;
	private Bundle bundle;
	private Dialog mDialog;

	/**
	 * Date cursor that addData moves forward one day per visited clinic entry, starting from
	 * today; month is 1-based, as getDate expects.
	 */
	private int year, month, day;
	private List<WorkTimeEntity> workTimeEntities = new ArrayList<WorkTimeEntity>();
	private DateTimePickDialogUtil mDateTimePickDialogUtil;
	private ResultEntity resultInfo;
	private ObserverWizard observerWizard;
	/**
	 * Selected visit instant in milliseconds; it is sent as scheduletime, formatted into the local
	 * row and used for the alarm.
	 */
	private long mDateLong;
	/**
	 * Candidate slots built by addData, in date order; indices 0 to 5 back the six templates.
	 */
	private List<AddCodeEntity> mList = new ArrayList<AddCodeEntity>();
	private SpecialCalendar mSpecialCalendar;
	private boolean isLeapyear;
	private int days;

	private List<AddCodeTemplateView> views = new ArrayList<AddCodeTemplateView>();
	private String[] weekResuls;
	/**
	 * Stays true unless some stored clinic entry has am or pm equal to 1.
	 */
	private boolean isNull = true;
	private String[] isSelect = { "0", "0", "0", "0", "0", "0" };
	/**
	 * Index into workTimeEntities of the entry matching today's weekday; addData advances it and
	 * wraps it to 0.
	 */
	private int startPosition;
	/**
	 * Weekday text of the selected slot, stored as the local row's week.
	 */
	private String week;

	private GetNumByTimeInfo parseGetNumByTimeInfo;
	/**
	 * isOutpatient, isPlus, plustotal and plusnum all come from the last count reply and drive the
	 * save checks in initTitle.
	 */
	private int isOutpatient;
	private int isPlus;
	private int plustotal;
	private int plusnum;

	@Override
	protected void handleStartMessage(Message msg) {
		super.handleSuccessMessage(msg);
		switch (msg.what) {
		// Only the save request shows a loading dialog; handleFinishMessage closes it.
		case RequestKey.DOCTOR_ADD_SCHEDULE_CODE:
			mLoadingDialog = DialogFactory.lodingDialog(this, "保存中");
			break;
		}
	}

	@Override
	protected void handleFinishMessage(Message msg) {
		super.handleSuccessMessage(msg);
		// The null and showing checks matter because count requests also finish here without any
		// dialog having been opened.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			DialogFactory.dismissDialog(mLoadingDialog);
		}
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		switch (msg.what) {
		case RequestKey.DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE:
			// The count reply is read from DoctorModelHWJ's bundle, not from msg; a missing result
			// becomes an empty string before parsing.
			msgBundle = DoctorModelHWJ.getInstance().getBundle();
			msgString = msgBundle.getString("result", "");
			parseGetNumByTimeInfo = IParseUtils
					.parseGetNumByTimeInfo(msgString);
			plusnum = (int) parseGetNumByTimeInfo.getPlusnum();
			plustotal = (int) parseGetNumByTimeInfo.getPlustotal();
			isOutpatient = parseGetNumByTimeInfo.getIsOutpatient();
			isPlus = parseGetNumByTimeInfo.getIsPlus();
			txt_num_addhao.setText(String.valueOf(plusnum) + "/"
					+ String.valueOf(plustotal));
			break;

		case RequestKey.DOCTOR_ADD_SCHEDULE_CODE:
			// The save reply is read from DoctorScheduleModel's bundle; the server id becomes sId
			// for the local row.
			msgBundle = DoctorScheduleModel.getInstance().getBundle();
			msgString = msgBundle.getString("result", "");
			resultInfo = IParseUtils.parseResult(msgString);
			sId = resultInfo.getId();

			// 保存到本地数据库
			ScheduleEntityDB entity = new ScheduleEntityDB();
			entity.setDoctorId(LoginDoctorModel.getInstance().getLoginDoctor()
					.getId());
			entity.setSid(sId);
			entity.setClientid(clientId);
			entity.setClientname(clientName);
			entity.setTitle("加号");
			entity.setScheduletype(1);
			entity.setRedmineme(remindMe.isChecked() ? 1 : 0);
			entity.setRedmineclient(reminPatient.isChecked() ? 1 : 0);
			entity.setScheduletime(mDateLong);
			entity.setRedminetimetype(typeId);
			entity.setRemark(remarkText.getText().toString());
			entity.setDate(new SimpleDateFormat("yyyy年MM月dd日")
					.format(new Date(mDateLong)));
			// Picks the morning or afternoon label from the hour, e.g. a 14:00 slot formats as
			// "14", which is not below 12, giving index 1.
			ampmType = Integer.parseInt(new SimpleDateFormat("HH").format(new Date(mDateLong))) < 12 ? 0 : 1;
			entity.setTime(weekResuls[ampmType]);
			entity.setYearMonth(new SimpleDateFormat("yyyy-MM")
					.format(new Date(mDateLong)));
			entity.setYear(new SimpleDateFormat("yyyy").format(new Date(
					mDateLong)));
			entity.setMonth(new SimpleDateFormat("MM").format(new Date(
					mDateLong)));
			entity.setDay(new SimpleDateFormat("dd").format(new Date(mDateLong)));
			entity.setWeek(week);
			DBFactory.savaSchedule(entity);

			// 如果勾选我提醒我
			if (remindMe.isChecked()) {
				Utils.setAlarm(clientId, mAlarmHelper, mDateLong, clientName
						+ "加号", typeId);
			}
			// Broadcasts a message for the patient that states the visit time in yyyy年MM月dd日 HH:mm
			// form, tagged addCode.
			Intent intent = new Intent("com.zenmevo.yp.data");
			intent.putExtra("tag", "addCode");
			intent.putExtra(
					"msg",
					clientName
							+ ",您好！我已同意为您加号，看诊时间为："
							+ new SimpleDateFormat("yyyy年MM月dd日 HH:mm")
									.format(new Date(mDateLong))
							+ "左右，请准时前往医院直接找到我，出示本条微信作为加号凭证，如您不能及时前往医院看诊，记得提前通知我。");
			sendBroadcast(intent);
			BroadcastCenter.updatePatientFriendView(this);
			// The screen closes only after the local save, alarm and broadcasts are done.
			finish();

			super.handleSuccessMessage(msg);
			break;
		}
	}

	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		// Failures carry a Bundle in msg.obj; a result of "wrong" shows the login error whatever
		// the request was.
		if (msg.obj != null) {
			msgBundle = (Bundle) msg.obj;
			msgString = msgBundle.getString("result", "");
			if ("wrong".equals(msgString)) {
				showToastShort(R.string.login_error);
			} else {
				// Other failures show the server's errormsg, parsed from the matching model's
				// bundle rather than from msg.obj.
				switch (msg.what) {
				case RequestKey.DOCTOR_ADD_SCHEDULE_CODE:
					msgBundle = DoctorScheduleModel.getInstance().getBundle();
					msgString = msgBundle.getString("result", "");
					resultInfo = IParseUtils.parseResult(msgString);
					showToastShort(resultInfo.getErrormsg());
					break;

				case RequestKey.DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE:
					msgBundle = DoctorModelHWJ.getInstance().getBundle();
					msgString = msgBundle.getString("result", "");
					parseGetNumByTimeInfo = IParseUtils
							.parseGetNumByTimeInfo(msgString);
					showToastShort(parseGetNumByTimeInfo.getErrormsg());

				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		observerWizard = new ObserverWizard(this, null);
		DoctorScheduleModel.getInstance().add(observerWizard);
		DoctorModelHWJ.getInstance().add(observerWizard);

		// getExtras must be non-null; the patient name is then looked up by id and type, and
		// getName needs that lookup to return an entry.
		clientId = getIntent().getExtras().getInt("clientid");
		patientType = getIntent().getExtras().getInt("type");
		PatientFriendDB db = ChatModel.getInstance()
				.getPatientFriendByID(clientId, patientType);

		// 获得就诊人的名字
		clientName = db.getName();
		remindTimeType = getResources().getStringArray(R.array.remind_type);
		weekResuls = getResources().getStringArray(R.array.am_pm);
		deleteBtn.setVisibility(View.GONE);
		// 设置闹钟
		mAlarmHelper = new AlarmHelper(this);
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so one is added to keep the cursor month 1-based.
		month = calendar.get(Calendar.MONTH) + 1;// 取出系统当前时间的年、月、日部分
		day = calendar.get(Calendar.DAY_OF_MONTH);
		mSpecialCalendar = new SpecialCalendar();
		initTitle();
		setListener();
		// The stored clinic times decide which layout is shown and which slots are offered.
		workTimeEntities = DBFactory.findAllWorkTimeEntity();

		// 如果为空，则显示设置界面
		if (workTimeEntities == null || workTimeEntities.size() <= 0) {
			showTimelayout.setVisibility(View.GONE);
			setWorkTimeLayout.setVisibility(View.VISIBLE);
		} else {

			// 判断是否设置了出诊时间
			for (int i = 0; i < workTimeEntities.size(); i++) {
				if (workTimeEntities.get(i).getAm() == 1
						|| workTimeEntities.get(i).getPm() == 1) {
					isNull = false;
					break;
				}
			}

			// 如果都没设置，显示设置页面
			if (isNull) {
				showTimelayout.setVisibility(View.GONE);
				setWorkTimeLayout.setVisibility(View.VISIBLE);

			} else {
				// 初始化数据
				showTimelayout.setVisibility(View.VISIBLE);
				setWorkTimeLayout.setVisibility(View.GONE);
				// initData must run before initView, because initView reads mList entries 0 to 5.
				initData();
				initView();
			}

		}

	}

	@OnClick(R.id.set_work_time_textview)
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_work_time_textview:
			Bundle bundle = new Bundle();
			bundle.putString("flag", "set_work_time");
			ActivitySkipUtil
					.startIntent(this, ClinicTimeActivity.class, bundle);
			break;

		default:
			break;
		}
	}

	private void initData() {

		views = new ArrayList<AddCodeTemplateView>();
		views.add(template1);
		views.add(template2);
		views.add(template3);
		views.add(template4);
		views.add(template5);
		views.add(template6);

		if (workTimeEntities == null || workTimeEntities.size() == 0) {
			return;
		}
		// When several entries share today's weekday the last one wins; if none matches,
		// startPosition keeps its default of 0.
		String w = Utils.weekDay(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
		for (int i = 0; i < workTimeEntities.size(); i++) {
			if (w.equals(workTimeEntities.get(i).getWeek())) {
				startPosition = i;
			}
		}

		addData();
	}

	private void addData() {
		// Keeps adding while the list holds six or fewer slots, so it ends with seven or eight;
		// only the first six are used.
		if (mList.size() <= 6) {
		} else {
			return;
		}

		if (startPosition < workTimeEntities.size()) {
			AddCodeEntity entity = new AddCodeEntity();
			String week = workTimeEntities.get(startPosition).getWeek();
			int am = workTimeEntities.get(startPosition).getAm();
			int pm = workTimeEntities.get(startPosition).getPm();

			// An entry with both flags adds two slots for the same day at 08:00 and 14:00; one
			// flag adds one slot; any other pair of values adds none.
			if (am == 1 && pm == 1) {
				entity.setTime("上午");
				entity.setWeek(week);
				entity.setDate(getDate(year, month, day, 8, 0));
				mList.add(entity);

				AddCodeEntity entity1 = new AddCodeEntity();
				entity1.setTime("下午");
				entity1.setWeek(week);
				entity1.setDate(getDate(year, month, day, 14, 0));
				mList.add(entity1);
			} else if (am == 1 && pm == 0) {
				entity.setTime("上午");
				entity.setWeek(week);
				entity.setDate(getDate(year, month, day, 8, 0));
				mList.add(entity);

			} else if (pm == 1 && am == 0) {
				entity.setTime("下午");
				entity.setWeek(week);
				entity.setDate(getDate(year, month, day, 14, 0));
				mList.add(entity);
			}

			// Moves the cursor to the next day, using the month length returned by
			// mSpecialCalendar. Example: day 31, month 12, with 31 days, becomes year+1, month 1,
			// day 1.
			isLeapyear = mSpecialCalendar.isLeapYear(year); // 是否为闰年

			days = mSpecialCalendar.getDaysOfMonth(isLeapyear, month); // 某月的总天数

			if (day < days) {
				day++;
			} else {
				if (month < 12) {
					month++;
				} else {
					year++;
					month = 1;
				}
				day = 1;
			}

			startPosition++;
		} else {
			// Wrapping to the first entry does not move the date, because the previous visit
			// already advanced it past the last entry's day.
			startPosition = 0;
		}
		// The recursion stops only once mList passes six entries, so it relies on at least one
		// entry adding a slot on every pass through the list.
		addData();

	}

	/**
	 * Turns a 1-based month and a wall-clock time in the device time zone into epoch milliseconds,
	 * with seconds and milliseconds zeroed.
	 */
	private long getDate(int year, int month, int day, int hourse, int min) {

		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		calendar.set(Calendar.HOUR_OF_DAY, hourse);
		calendar.set(Calendar.MINUTE, min);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// This call overwrites the year, month, day, hour and minute set above, so the month is
		// shifted to 0-based here, e.g. month 12 becomes index 11.
		calendar.set(year, month - 1, day, hourse, min);
		return calendar.getTime().getTime();
	}

	private void initTitle() {
		// The back button closes the screen without saving.
		setLeftLayoutOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setCenterText("加号编辑");
		setRightLayoutText(R.string.save);
		setRightLayoutOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// plusnum, plustotal, isOutpatient and isPlus stay 0 until the count request (DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE)
				// succeeds, so saving before then always opens the no-clinic-time dialog. The
				// checks run in order: clinic time set, plus service open, daily quota set, quota
				// not yet reached. Only the last path submits without a dialog.
				if (isOutpatient == 0) {
					dialog_menzhen();
				} else {
					if (isPlus == 0) {
						dialog_jiahao();
					} else {
						if (plustotal == 0) {
							dialog_jiahaoshu();
						} else {
							if (plusnum >= plustotal) {
								dialog();
							} else {
								complete();

							}
						}
					}
				}
			}
		});

		// Default selection of now and morning; initView replaces it when slots exist.
		mDateLong = System.currentTimeMillis();
		week = Utils.weekDay(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
		String day = new SimpleDateFormat("MM-dd").format(new Date(mDateLong));
		seleteTimeTV.setText(week + " " + day + " " + "上午");
	}

	private void setStringArray(int k) {

		for (int i = 1; i <= 6; i++) {
			if (i == k) {
				isSelect[i] = "1";
			} else {
				isSelect[i] = "0";
			}
		}
	}

	private void setListener() {
		// Each template click marks only its own template as selected, copies its mList slot into
		// mDateLong and week, and refreshes the quota for that time.
		template1.setTemplateOnClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 1、模板显示
				template1.selectTemplate();
				template2.unSeleteTemplate();
				template3.unSeleteTemplate();
				template4.unSeleteTemplate();
				template5.unSeleteTemplate();
				template6.unSeleteTemplate();
				// The shown time is fixed at 08:00 or 14:00 to match the times getDate used when
				// addData built the slot.
				seleteTimeTV.setText(mList.get(0).getWeek()
						+ "  "
						+ new SimpleDateFormat("yyyy-MM-dd").format(mList.get(
								0).getDate())
						+ "  "
						+ (mList.get(0).getTime().equals("上午") ? "08:00"
								: "14:00"));
				mDateLong = mList.get(0).getDate();
				week=mList.get(0).getWeek();
				getNumByDate(mDateLong);
			}
		});
		template2.setTemplateOnClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 1、模板显示
				template1.unSeleteTemplate();
				template2.selectTemplate();
				template3.unSeleteTemplate();
				template4.unSeleteTemplate();
				template5.unSeleteTemplate();
				template6.unSeleteTemplate();
				seleteTimeTV.setText(mList.get(1).getWeek()
						+ "  "
						+ new SimpleDateFormat("yyyy-MM-dd").format(mList.get(
								1).getDate())
						+ "  "
						+ (mList.get(1).getTime().equals("上午") ? "08:00"
								: "14:00"));
				mDateLong = mList.get(1).getDate();
				week=mList.get(1).getWeek();
				getNumByDate(mDateLong);
			}
		});
		template3.setTemplateOnClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 1、模板显示
				template1.unSeleteTemplate();
				template2.unSeleteTemplate();
				template3.selectTemplate();
				template4.unSeleteTemplate();
				template5.unSeleteTemplate();
				template6.unSeleteTemplate();
				seleteTimeTV.setText(mList.get(2).getWeek()
						+ "  "
						+ new SimpleDateFormat("yyyy-MM-dd").format(mList.get(
								2).getDate())
						+ "  "
						+ (mList.get(2).getTime().equals("上午") ? "08:00"
								: "14:00"));
				mDateLong = mList.get(2).getDate();
				week=mList.get(2).getWeek();
				getNumByDate(mDateLong);
			}
		});

		template4.setTemplateOnClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 1、模板显示
				template1.unSeleteTemplate();
				template2.unSeleteTemplate();
				template3.unSeleteTemplate();
				template4.selectTemplate();
				template5.unSeleteTemplate();
				template6.unSeleteTemplate();
				seleteTimeTV.setText(mList.get(3).getWeek()
						+ "  "
						+ new SimpleDateFormat("yyyy-MM-dd").format(mList.get(
								3).getDate())
						+ "  "
						+ (mList.get(3).getTime().equals("上午") ? "08:00"
								: "14:00"));
				mDateLong = mList.get(3).getDate();
				week=mList.get(3).getWeek();
				getNumByDate(mDateLong);
			}
		});

		template5.setTemplateOnClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 1、模板显示
				template1.unSeleteTemplate();
				template2.unSeleteTemplate();
				template3.unSeleteTemplate();
				template4.unSeleteTemplate();
				template5.selectTemplate();
				template6.unSeleteTemplate();
				seleteTimeTV.setText(mList.get(4).getWeek()
						+ "  "
						+ new SimpleDateFormat("yyyy-MM-dd").format(mList.get(
								4).getDate())
						+ "  "
						+ (mList.get(4).getTime().equals("上午") ? "08:00"
								: "14:00"));
				mDateLong = mList.get(4).getDate();
				week=mList.get(4).getWeek();
				getNumByDate(mDateLong);
			}
		});
		template6.setTemplateOnClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 1、模板显示
				template1.unSeleteTemplate();
				template2.unSeleteTemplate();
				template3.unSeleteTemplate();
				template4.unSeleteTemplate();
				template5.unSeleteTemplate();
				template6.selectTemplate();
				seleteTimeTV.setText(mList.get(5).getWeek()
						+ "  "
						+ new SimpleDateFormat("yyyy-MM-dd").format(mList.get(
								5).getDate())
						+ "  "
						+ (mList.get(5).getTime().equals("上午") ? "08:00"
								: "14:00"));
				mDateLong = mList.get(5).getDate();
				week=mList.get(5).getWeek();
				getNumByDate(mDateLong);
			}
		});

		// A new popup is created on each click, and its own callback sets both typeId and the
		// label.
		remindTimeRL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow = new PopupWindowUtil(AddCodeActivity.this,
						remindTimeType);
				popupWindow.showAtLocationWindow(
						findViewById(R.id.add_code_layout), Gravity.BOTTOM, 0,
						0);
				// 提醒时间点击回调
				popupWindow.setListener(new PopupWindowCallBack() {
					@Override
					public void onItemClick(int position, String result) {
						typeId = position;
						remindTimeText.setText(result);
					}
				});

			}
		});

		// Both remind boxes share the same visibility rule for the remind-time row.
		remindMe.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				visibilityRemindTimeLayout();
			}
		});

		reminPatient.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				visibilityRemindTimeLayout();
			}
		});

		addCodeTimeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Two-step picker: the date chosen first is kept in final locals, and the time
				// dialog's callback combines it with the chosen hour and minute.
				mDateTimePickDialogUtil = new DateTimePickDialogUtil(
						AddCodeActivity.this);
				// 1、第一步选择日期
				mDateTimePickDialogUtil.datePicKDialog(seleteTimeTV);
				mDateTimePickDialogUtil
						.setListener(new DateTimePickDialogUtil.SeleteCallBack() {

							@Override
							public void result(long date) {
								Calendar calendar = Calendar.getInstance();
								calendar.setTimeInMillis(date);

								// These locals hide the date cursor fields, so picking a date
								// leaves the quick-pick slots unchanged.
								final int year = calendar
										.get(Calendar.YEAR);// 取出所选日期的年、月、日部分
								final int month = calendar.get(Calendar.MONTH) + 1;
								final int day = calendar
										.get(Calendar.DAY_OF_MONTH);
								final int w = calendar
										.get(Calendar.DAY_OF_WEEK);
								String da = new SimpleDateFormat("yyyy-MM-dd")
										.format(calendar.getTimeInMillis());

								final String weakDate = mDateTimePickDialogUtil
										.weekDay(w)
										+ "  " + da;

								// 2、第二步选择时间
								DateTimePickDialogUtil timePickDialogUtil = new DateTimePickDialogUtil(
										AddCodeActivity.this);
								timePickDialogUtil.timePickDialog(seleteTimeTV);
								timePickDialogUtil
										.setListener(new DateTimePickDialogUtil.SeleteCallBack() {

											@Override
											public void result(long date) {

												String time = new SimpleDateFormat(
														"HH:mm").format(date);
												seleteTimeTV.setText(weakDate
														+ " " + time);
												Calendar timeCalendar = Calendar
														.getInstance();
												timeCalendar
														.setTimeInMillis(date);
												int hours = timeCalendar
														.get(Calendar.HOUR_OF_DAY);
												int min = timeCalendar
														.get(Calendar.MINUTE);
												week = Utils.weekDay(w);
												// The date comes from the first dialog and only the
												// hour and minute from the second, then the quota is
												// fetched for that instant.
												mDateLong = getDate(year,
														month, day,
														hours,
														min);
												getNumByDate(mDateLong);
											}
										});

							}
						});
			}
		});
	}

	private void initView() {
		// Patient reminder starts on; setListener has already run, so this also triggers the
		// visibility listener.
		reminPatient.setChecked(true);
		remindTimeText.setText(remindTimeType[typeId]);
		visibilityRemindTimeLayout();
		// Needs mList to hold at least six slots, which addData ensures before this runs.
		for (int i = 0; i < views.size(); i++) {
			views.get(i).setTemplateName(
					mList.get(i).getWeek()
							+ " "
							+ mList.get(i).getTime()
							+ "\n"
							+ new SimpleDateFormat("yyyy-MM-dd").format(mList
									.get(i).getDate()));
		}
		// The first slot becomes the starting selection, and its quota is fetched at once so the
		// save checks have data.
		mDateLong = mList.get(0).getDate();
		week = mList.get(0).getWeek();
		seleteTimeTV.setText(mList.get(0).getWeek()
				+ "  "
				+ new SimpleDateFormat("yyyy-MM-dd").format(mDateLong)
				+ "  "
				+ (mList.get(0).getTime().equals("上午") ? "08:00" : "14:00"));
		mDateLong = mList.get(0).getDate();
		getNumByDate(mDateLong);

	}

	/** 展示或者隐藏提醒时间的布局 */
	private void visibilityRemindTimeLayout() {

		// The row is hidden only when neither party is to be reminded.
		if (!remindMe.isChecked() && !reminPatient.isChecked()) {
			remindTimeRL.setVisibility(View.GONE);
		} else {
			remindTimeRL.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * This interface callback changes only the label; the remind-time popup uses its own listener,
	 * which also sets typeId.
	 */
	@Override
	public void onItemClick(int position, String result) {
		remindTimeText.setText(result);
	}

	/**
	 * Asks for the plus count at the given time in millis. The reply arrives as message DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE and
	 * updates the quota fields used on save.
	 */
	private void getNumByDate(long time) {
		mIController = new DoctorControllerHWJ(this);
		bundle = new Bundle();
		// The time is sent as a decimal string of epoch milliseconds.
		bundle.putString("datetime", time + "");
		mIController.processCommand(RequestKey.DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE, bundle);

	}

	/**
	 * 提交加号请求
	 */
	private void complete() {
		// Every field is sent as a string; scheduletype "1" and title "加号" match the values
		// written to the local row on success.
		mIController = new DoctorScheduleController(this);
		bundle = new Bundle();
		GKLog.e("查看数据clientId", clientId + "???????????????????");

		bundle.putString("clientid", clientId + "");
		bundle.putString("clientname", clientName);
		bundle.putString("title", "加号");
		bundle.putString("scheduletype", "1");
		bundle.putString("redmineme", remindMe.isChecked() ? "1" : "0");
		bundle.putString("redmineclient", reminPatient.isChecked() ? "1" : "0");
		// mDateLong is sent unchanged, so the server time and the local row time are the same
		// instant.
		bundle.putString("scheduletime", String.valueOf(mDateLong));
		bundle.putString("redminetimetype", String.valueOf(typeId));
		// A blank remark is sent as an empty string.
		bundle.putString("remark",
				StrUtil.isEmpty(remarkText.getText().toString()) ? ""
						: remarkText.getText().toString());
		mIController.processCommand(RequestKey.DOCTOR_ADD_SCHEDULE_CODE, bundle);
	}

	/**
	 * Shown when plusnum has reached plustotal; confirming still submits, so the quota is a
	 * warning, not a limit.
	 */
	private void dialog() {
		mDialog = DialogFactory.showMessageDialogNew(this, "此时间段的加号已排满，是否还要给患者加号？",
				Gravity.CENTER, new OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				}, new OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						// Dismisses first, then submits the same request as the direct save path.
						complete();
					}
				}, View.GONE, View.VISIBLE, "取消", "确定", 18, "提示");

	}

	/**
	 * Shown when the count reply reports no clinic session; its confirm button opens
	 * ClinicTimeActivity without the set_work_time flag that onClick passes.
	 */
	private void dialog_menzhen() {
		mDialog = DialogFactory.showMessageDialogNew(this, "您当天未设置出诊，请先设置出诊时间，再设置加号",
				Gravity.CENTER, new OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				}, new OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						ActivitySkipUtil.startIntent(AddCodeActivity.this,
								ClinicTimeActivity.class);
					}
				}, View.GONE, View.VISIBLE, "取消", "去设置", 18, "提示");

	}

	/**
	 * Shown when the plus service is not enabled; its confirm button opens PlusBJActivity.
	 */
	private void dialog_jiahao() {
		mDialog = DialogFactory.showMessageDialogNew(this, "您未开通加号服务，请先开通加号服务再给患者加号",
				Gravity.CENTER, new OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				}, new OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						ActivitySkipUtil.startIntent(AddCodeActivity.this,
								PlusBJActivity.class);
					}
				}, View.GONE, View.VISIBLE, "取消", "去设置", 18, "提示");

	}

	/**
	 * Shown when no daily plus total is set; answering yes submits anyway.
	 */
	private void dialog_jiahaoshu() {
		mDialog = DialogFactory.showMessageDialogNew(this, "您当天未设置加号数量，是否继续加号",
				Gravity.CENTER, new OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				}, new OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						complete();
					}
				}, View.GONE, View.VISIBLE, "否", "是", 18, "提示");

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Fetches the count again on return, e.g. from the clinic-time or plus screens opened by
		// the dialogs, so the save checks use fresh values.
		getNumByDate(mDateLong);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-adds the observer each time the screen resumes, so replies reach the handlers while
		// it is in the foreground.
		DoctorScheduleModel.getInstance().add(observerWizard);
		DoctorModelHWJ.getInstance().add(observerWizard);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removing it from both models on pause stops replies from being routed to this screen
		// while it is not in the foreground.
		DoctorScheduleModel.getInstance().remove(observerWizard);
		DoctorModelHWJ. getInstance().remove(observerWizard);
	}
}
