/*
 * Form that creates a personal schedule with a title, date, time, optional patient, two reminder
 * check boxes and an advance-reminder choice. onCreate reads the patient and an optional preset
 * day from the intent extras and registers an ObserverWizard with DoctorScheduleModel. It also
 * fills defaults: the chosen or current day, 08:00 and reminder option 7. Saving calls complete,
 * which packs the fields as strings and sends DOCTOR_ADD_SCHEDULE_CODE through
 * DoctorScheduleController; the handlers below react by msg.what. On success the entry is saved
 * locally on a background thread, an alarm may be set, a schedule update is broadcast and the
 * screen closes.
 */
package com.zenmevo.yipeng.doctor.ui.schedule.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.base.Interface.PopupWindowCallBack;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.base.bean.db.ScheduleEntityDB;
import com.zenmevo.base.util.AlarmHelper;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.base.utils.DateTimePickDialogUtil;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.util.AndroidUtil;
import com.zenmevo.yipeng.base.utils.Utils;
import com.zenmevo.yipeng.base.widget.IButtonView;
import com.zenmevo.base.widget.MenuPopupWindow;
import com.zenmevo.yipeng.doctor.broadcast.BroadcastCenter;
import com.zenmevo.yipeng.doctor.controller.DoctorScheduleController;
import com.zenmevo.yipeng.doctor.model.DoctorScheduleModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientSeleteActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenmevo.base.network.RequestKey;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@ContentView(R.layout.schedule_event_add)
@SuppressLint("SimpleDateFormat")
/**添加个人日程*/
public class ScheduleAddActivity extends BaseActivity {
	private final String TAG = getClass().getSimpleName();
	/**
	 * CLIENT_ID and PATIENT_NAME are the extra keys read from the patient picker's result in
	 * onActivityResult.
	 */
	public static final String CLIENT_ID = "clienid";
	public static final String PATIENT_NAME = "name";

	/**
	 * Result code that onActivityResult accepts from the patient picker; any other result code is
	 * ignored.
	 */
	public static final int RESPOES_CODE = 3432;

	private IController mIController;
	private ObserverWizard observerWizard;
	private DateTimePickDialogUtil mDateTimePickDialogUtil;
	private AlarmHelper mAlarmHelper;

	/**
	 * Labels from R.array.remind_type; redminetimetype indexes this array, so it must stay within
	 * its length.
	 */
	private String[] remindType;

	/**
	 * These flags mirror the two check boxes and only drive the visibility of the advance-reminder
	 * row; saving reads the check boxes themselves.
	 */
	private boolean isRemindMe = true; // 是否需要提醒自己
	private boolean isRemindPatient = true; // 是否需要提醒患者

	@ViewInject(R.id.schedule_event_add_patient_tv)
	private TextView redminemeTV;
	@ViewInject(R.id.schedule_event_add_date_tv)
	private TextView date;
	@ViewInject(R.id.schedule_event_add_time_tv)
	private TextView time;
	@ViewInject(R.id.schedule_event_add_alert_display_tv)
	private TextView presettimeTV;
	@ViewInject(R.id.remind_patient_bt)
	private CheckBox remindPatientBtn;
	@ViewInject(R.id.remind_me_bt)
	private CheckBox remindME;
	@ViewInject(R.id.schedule_event_add_alert_display_view)
	private LinearLayout remindMeBtn;
	@ViewInject(R.id.li_addschedule_tixingcilent)
	private LinearLayout remindClient;
	@ViewInject(R.id.schedule_event_add_remark_et)
	private EditText remarkTV;
	@ViewInject(R.id.schedule_event_add_title_et)
	private EditText titleET;
	@ViewInject(R.id.schedule_event_add_complete_btn)
	private IButtonView mCompleteBtn;

	private Bundle paramBundle;
	private Bundle msgBundle;
	private String msgString;
	private ResultEntity info;

	public final int ACTIVITY_REQUEST_CODE = 2233; // 选择患者

	// 传递过来的信数据
	private int clientid;
	private String clientname;
	/**
	 * Index into remindType, starting at 7; a value of 0 means no alarm is set after saving.
	 */
	private int redminetimetype = 7;
	/**
	 * mDateLong carries the chosen day and mTimeLong the chosen time. Utils.dataAddTime combines
	 * them into saveLong, which is recomputed in complete so that later picker choices take
	 * effect.
	 */
	private long mDateLong;
	private long mTimeLong;
	private long saveLong;
	/**
	 * When WHERE is non-zero, YEAR/MONTH/DAY_OF_MONTH are read from the extras, but only WHERE ==
	 * 1 applies them in initView. MONTH goes straight into Calendar.set, so it is zero-based.
	 */
	private int WHERE = 0;
	private int YEAR = 0;
	private int MONTH = 0;
	private int DAY_OF_MONTH = 0;

	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		// msg.obj is cast to a Bundle; a result of "wrong" shows the login error and stops further
		// handling.
		if (msg.obj != null) {
			msgBundle = (Bundle) msg.obj;
			msgString = msgBundle
					.getString("result", "");
			if ("wrong".equals(msgString)) {
				showToastShort(R.string.login_error);
				return;
			}
			switch (msg.what) {
			case RequestKey.DOCTOR_ADD_SCHEDULE_CODE:
				// For add-schedule failures the error text comes from the model's stored bundle
				// rather than msg.obj; it is parsed and its errormsg is shown.
				msgBundle = DoctorScheduleModel.getInstance().getBundle();
				msgString = msgBundle.getString(
						"result", "");
				info = IParseUtils.parseResult(msgString);
				showToastShort(info.getErrormsg());
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		switch (msg.what) {
		case RequestKey.DOCTOR_ADD_SCHEDULE_CODE:
			// The id in the server reply becomes the local entry's sid; info is also read later by
			// the background thread.
			msgBundle = DoctorScheduleModel.getInstance().getBundle();
			msgString = msgBundle.getString(
					"result", "");
			info = IParseUtils.parseResult(msgString);
			// 添加日程
			new Thread() {
				@Override
				public void run() {
					ScheduleEntityDB entity = new ScheduleEntityDB();
					entity.setDoctorId(LoginDoctorModel.getInstance()
							.getLoginDoctor().getId());
					entity.setSid(info.getId());
					GKLog.e("查看数据clientid", clientid + ">>>>>>>>>>>>>>>>>>>>>");
					entity.setClientid(clientid);
					entity.setClientname(StrUtil.isEmpty(clientname) ? "无"
							: clientname);
					entity.setTitle(titleET.getText().toString());
					entity.setScheduletype(2);
					entity.setRedmineme(remindME.isChecked() ? 1 : 0);
					entity.setRedmineclient(remindPatientBtn.isChecked() ? 1
							: 0);
					entity.setScheduletime(saveLong);
					entity.setRedminetimetype(redminetimetype);
					entity.setRemark(remarkTV.getText().toString());
					// Each date part is formatted from saveLong in the default time zone: the date
					// as yyyy年MM月dd日, the time as HH:mm, and the year-month as yyyy-MM, followed
					// by the year, month and day.
					entity.setDate(new SimpleDateFormat("yyyy年MM月dd日")
							.format(new Date(saveLong)));
					entity.setTime(new SimpleDateFormat("HH:mm")
							.format(new Date(saveLong)));
					entity.setYearMonth(new SimpleDateFormat("yyyy-MM")
							.format(new Date(saveLong)));
					entity.setYear(new SimpleDateFormat("yyyy")
							.format(new Date(saveLong)));
					entity.setMonth(new SimpleDateFormat("MM")
							.format(new Date(saveLong)));
					entity.setDay(new SimpleDateFormat("dd")
							.format(new Date(saveLong)));
					DBFactory.savaSchedule(entity);
				};
			}.start();
			// The alarm is set only when the remind-me box is checked and the advance option is
			// not index 0; it uses the same client id, saveLong, title and option as the saved
			// entry.
			if (remindME.isChecked() && redminetimetype != 0) {
				Utils.setAlarm(clientid, mAlarmHelper, saveLong, titleET
						.getText().toString(), redminetimetype);
			}
			// finish runs right after the save thread starts; the thread is not waited for.
			showToastShort("添加成功");
			BroadcastCenter.updateSchedule(this);
			finish();

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initModel();
		// Callers must pass extras. clientId and clientName have no defaults, so a missing key
		// gives 0 or null; a null name later shows and sends 无.
		Bundle bundle = getIntent().getExtras();
		clientid = bundle.getInt("clientId");
		clientname = bundle.getString("clientName");
		WHERE = bundle.getInt("WHERE", 0);
		if (WHERE != 0) {
			YEAR = bundle.getInt("YEAR", 0);
			MONTH = bundle.getInt("MONTH", 0);
			DAY_OF_MONTH = bundle.getInt("DAY_OF_MONTH", 0);
		}
		// remindType must be loaded before initView, which indexes it with redminetimetype.
		remindType = getResources().getStringArray(R.array.remind_type);
		mAlarmHelper = new AlarmHelper(this);

		initTitleBar();
		initView();
		setListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the observer that initModel registered, so the model stops reporting to this
		// closed screen.
		DoctorScheduleModel.getInstance().remove(observerWizard);
	}

	private void initModel() {
		observerWizard = new ObserverWizard(this, null);
		DoctorScheduleModel.getInstance().add(observerWizard);

	}

	private void initView() {
		mCompleteBtn.setButtonBg(R.drawable.btn_selector_green_bg);
		mCompleteBtn.setButtonName("保存");

		// With WHERE == 1 only the year, month and day change and the current time of day is kept.
		// The label adds 1 to the month because Calendar months start at 0.
		Calendar calendar = Calendar.getInstance();
		if (WHERE == 1) {
			calendar.set(YEAR, MONTH, DAY_OF_MONTH);
		}
		mDateLong = calendar.getTimeInMillis();
		date.setText(Utils.weekDay(calendar.get(Calendar.DAY_OF_WEEK))
				+ " "
				+ calendar.get(Calendar.YEAR)
				+ "年"
				+ (calendar.get(Calendar.MONTH) + 1)
				+ "月"
				+ calendar.get(Calendar.DAY_OF_MONTH)
				+ "日");

		// The default time is today at 08:00:00.000, and the label shows "08:00".
		calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 8);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		mTimeLong = calendar.getTimeInMillis();
		time.setText(new SimpleDateFormat("HH:mm").format(mTimeLong));

		// saveLong gets a value from the defaults before complete recomputes it.
		saveLong = Utils.dataAddTime(mDateLong, mTimeLong);

		presettimeTV.setText(remindType[redminetimetype]);
		mCompleteBtn.setButtonOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty title blocks saving with a prompt; otherwise complete sends the
				// request.
				if (StrUtil.isEmpty(titleET.getText().toString())) {
					showToastShort("请输入日程标题");
				} else if (mTimeLong == 0) {
					showToastShort("请设置日程提醒时间");
				} else {
					complete();
				}
			}
		});

		// Without a patient name the label shows 无 and the patient-reminder row is hidden until a
		// patient is picked.
		if (StrUtil.isEmpty(clientname)) {
			redminemeTV.setText("无");
			remindClient.setVisibility(View.GONE);
		} else {
			redminemeTV.setText(clientname);
		}
	}

	private void setListener() {
		// Toggling either box updates its flag; showGoneTiqianTime hides the advance-reminder row
		// only when both boxes are off.
		remindME.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				isRemindMe = isChecked;
				showGoneTiqianTime();
			}
		});
		remindPatientBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				isRemindPatient = isChecked;
				showGoneTiqianTime();

			}
		});

	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("添加日程");
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * xUtils routes clicks on these five views to this method, which switches on the view id.
	 */
	@OnClick(value = { R.id.schedule_event_add_date_view,/* 日期选择 */
			R.id.schedule_event_add_time_view,/* 时间选择 */
			R.id.schedule_event_add_patient_view,/* 提醒患者 */
			R.id.schedule_event_add_alert_display_view,/* 提前提醒时间 */
			R.id.schedule_event_add_title_fast_ibtn })/* 快捷标题录入 */
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.schedule_event_add_title_fast_ibtn:/* 快捷标题录入 */
			AndroidUtil.hideKeyBoard(ScheduleAddActivity.this);
			// The quick-title menu lists R.array.title_type and replaces the title text with the
			// picked item.
			MenuPopupWindow popupWindowUtil = new MenuPopupWindow(this,
					R.array.title_type, new PopupWindowCallBack() {

						@Override
						public void onItemClick(int position, String result) {
							titleET.setText(result);

						}
					});
			popupWindowUtil.showAtBottom();
			break;

		case R.id.schedule_event_add_date_view:/* 日期选择 */
			// A new picker is made on each tap. The dialog updates the date label, and the
			// callback stores the chosen millis in mDateLong.
			mDateTimePickDialogUtil = new DateTimePickDialogUtil(
					ScheduleAddActivity.this);
			mDateTimePickDialogUtil.datePickDialog(date);
			mDateTimePickDialogUtil.setListener(new DateTimePickDialogUtil.SeleteCallBack() {
				@Override
				public void result(long date) {
					mDateLong = date;
				}
			});
			break;
		case R.id.schedule_event_add_time_view:/* 时间选择 */
			mDateTimePickDialogUtil = new DateTimePickDialogUtil(
					ScheduleAddActivity.this);
			mDateTimePickDialogUtil.timePickDialog(time);
			mDateTimePickDialogUtil.setListener(new DateTimePickDialogUtil.SeleteCallBack() {

				@Override
				public void result(long date) {
					mTimeLong = date;

				}
			});
			break;
		case R.id.schedule_event_add_patient_view:/* 提醒患者 */
			// Opens the patient picker for a result under ACTIVITY_REQUEST_CODE; the reply is
			// handled in onActivityResult.
			ActivitySkipUtil.startIntentForResult(this, this,
					PatientSeleteActivity.class, ACTIVITY_REQUEST_CODE);
			break;
		case R.id.schedule_event_add_alert_display_view:/* 提前提醒时间 */
			// The picked position becomes redminetimetype, so it indexes the same remind_type
			// array as remindType, and the label is copied to presettimeTV.
			MenuPopupWindow popupWindowUtil1 = new MenuPopupWindow(this,
					R.array.remind_type, new PopupWindowCallBack() {
						@Override
						public void onItemClick(int position, String result) {
							presettimeTV.setText(result);
							redminetimetype = position;

						}
					});
			popupWindowUtil1.showAtBottom();
			break;

		default:
			break;
		}
	}

	/**
	 * remindMeBtn is the advance-reminder row. It is shown while either reminder box is checked,
	 * for example visible with remind-me off and remind-patient on.
	 */
	private void showGoneTiqianTime() {
		if (isRemindMe || isRemindPatient) {
			remindMeBtn.setVisibility(View.VISIBLE);
		} else {
			remindMeBtn.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// data must be non-null for RESPOES_CODE. A client id of 0 hides the patient-reminder row,
		// although the returned name is still shown and kept.
		case ACTIVITY_REQUEST_CODE:
			switch (resultCode) {
			case RESPOES_CODE:
				remindClient.setVisibility(View.VISIBLE);
				redminemeTV.setText(data.getStringExtra(PATIENT_NAME));
				clientname = data.getStringExtra(PATIENT_NAME);
				clientid = data.getIntExtra(CLIENT_ID, 0);
				if (clientid == 0) {
					remindClient.setVisibility(View.GONE);
				}
				break;
			}
			break;

		default:
			break;
		}
	}

	private void complete() {
		setLoadingDialogText(R.string.saving);
		mIController = new DoctorScheduleController(this);
		// Every value is sent as a string: the reminder flags as 1 or 0, scheduletype as 2, a
		// missing patient name as 无, and the title trimmed.
		paramBundle = new Bundle();
		paramBundle.putString("clientid", clientid + "");
		paramBundle.putString("clientname",
				StrUtil.isEmpty(clientname) ? "无" : clientname);
		paramBundle.putString("title", titleET.getText()
				.toString().trim());
		paramBundle.putString("scheduletype",
				2 + "");
		paramBundle.putString("redmineme", remindME
				.isChecked() ? 1 + "" : 0 + "");
		paramBundle.putString("redmineclient",
				remindPatientBtn.isChecked() ? 1 + "" : 0 + "");
		// saveLong is recomputed here so that the success handler stores and schedules the exact
		// time that was sent.
		saveLong = Utils.dataAddTime(mDateLong, mTimeLong);
		paramBundle.putString("scheduletime", saveLong + "");
		paramBundle.putString("redminetimetype",
				redminetimetype + "");
		paramBundle.putString("remark", remarkTV.getText()
				.toString());

		// The reply arrives later as a message with this request key, handled by
		// handleSuccessMessage or handleFailMessage.
		mIController.processCommand(RequestKey.DOCTOR_ADD_SCHEDULE_CODE,
				paramBundle);
	}


}
