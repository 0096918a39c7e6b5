/*
 * Creates a schedule entry from a form and saves it both on the server and locally. The form
 * starts on today's date, or on a passed year, month and day when WHERE is 1, with the time set to
 * 08:00. The user can change the date, the time, the reminder lead choice and the title (from
 * presets), and can pick a patient. complete() posts the fields through UIAsnTask. When
 * handleMessage gets message 107 with error code zero, it sends message 200, which writes the same
 * fields to the local database, may set an alarm, broadcasts a refresh and closes the screen.
 * saveLong and info are shared between these steps: the request and the local record use the same
 * saveLong, and the server id for the local record comes from info.
 */
package com.zenmevo.yipeng.ui.schedule.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.Interface.PopupwindowCallBack;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.ResultInfo;
import com.zenmevo.yipeng.bean.db.ScheduleEntityDB;
import com.zenmevo.yipeng.common.AlarmHelper;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.dialog.PopupWindowUtil;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.ui.base.GKApplication;
import com.zenmevo.yipeng.ui.patient.activity.PatientSeleteActivity;
import com.zenmevo.yipeng.utils.DateTimePickDialogUtil;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.zenmevo.yipeng.utils.StringUtils;
import com.zenmevo.yipeng.utils.SystemTool;
import com.zenmevo.yipeng.utils.Utils;
import com.zenmevo.yipeng.view.IButtonView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.schedule_event_add)
@SuppressLint("SimpleDateFormat")
public class ScheduleAddActivity extends BaseActivity {

	@ViewInject(R.id.schedule_event_add_date_tv)
	private TextView date;

	@ViewInject(R.id.schedule_event_add_time_tv)
	private TextView time;
	@ViewInject(R.id.schedule_event_add_alert_display_tv)
	private TextView presettimeTV;
	@ViewInject(R.id.schedule_event_add_title_et)
	private EditText titleET;
	@ViewInject(R.id.schedule_event_add_patient_tv)
	private TextView redminemeTV;
	@ViewInject(R.id.schedule_event_add_complete_btn)
	private IButtonView mCompleteBtn;
	@ViewInject(R.id.remind_me_bt)
	private CheckBox remindME;
	@ViewInject(R.id.remind_patient_bt)
	private CheckBox remindPatientBtn;

	@ViewInject(R.id.schedule_event_add_remark_et)
	private EditText remarkTV;

	@ViewInject(R.id.li_addschedule_tixingcilent)
	private LinearLayout remindClient;

	@ViewInject(R.id.schedule_event_add_alert_display_view)
	private LinearLayout remindMeBtn;
	protected Dialog dialog;
	private ResultInfo info;

	private AlarmHelper mAlarmHelper;

	private DateTimePickDialogUtil mDateTimePickDialogUtil;

	private String clientname;

	private int clientid;

	/**
	 * Holds the chosen day in milliseconds. The date picker callback overwrites it, and
	 * Utils.dataAddTime combines it with mTimeLong into saveLong.
	 */
	private long mDateLong;

	private long saveLong;

	private long mTimeLong;

	private String[] remindType;

	private String[] titleRes;

	/**
	 * Extra keys and the result code that onActivityResult expects from the patient picker. Any
	 * other result code is ignored.
	 */
	public static final String CLIENT_ID = "clienid", PATIENT_NAME = "name";

	public static final int RESPOES_CODE = 3432;

	private final String TAG = getClass().getSimpleName();

	public final int ACTIVITY_REQUEST_CODE = 2233;

	/**
	 * Index into remindType. Entry 7 is shown first, and in message 200 an index of 0 means no
	 * local alarm is set.
	 */
	private int redminetimetype = 7;

	/**
	 * Mirror the two checkboxes. Both start true, so the lead-time row stays visible until both
	 * are unchecked.
	 */
	private boolean isRemindMe = true, isRemindPatient = true;

	/**
	 * onCreate reads YEAR, MONTH and DAY_OF_MONTH for any non-zero WHERE, but initView only
	 * applies them when WHERE is 1. MONTH goes straight into Calendar.set, so it is zero-based.
	 */
	private int WHERE = 0, YEAR = 0, MONTH = 0, DAY_OF_MONTH = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		Bundle bundle = getIntent().getExtras();
		// Missing extras give 0 and null. A null clientName makes initView hide the patient
		// reminder row.
		clientid = bundle.getInt("clientId");
		clientname = bundle.getString("clientName");
		WHERE = bundle.getInt("WHERE", 0);
		if (WHERE != 0) {
			YEAR = bundle.getInt("YEAR", 0);
			MONTH = bundle.getInt("MONTH", 0);
			DAY_OF_MONTH = bundle.getInt("DAY_OF_MONTH", 0);
		}

		// Loaded before initView, because initView indexes remindType with redminetimetype.
		remindType = getResources().getStringArray(R.array.remind_type);
		titleRes = getResources().getStringArray(R.array.title_type);
		mAlarmHelper = new AlarmHelper(this);
		initTitle();
		initView();
		setListener();
	}

	private void updatePatientView() {
		Intent intent = new Intent("com.zenmevo.yp.patient.view");
		intent.putExtra("tag", "richeng_update");
		sendBroadcast(intent);
	}

	private void initView() {
		mCompleteBtn.setButtonBg(R.drawable.btn_selector_green_bg);
		mCompleteBtn.setButtonName("保存");

		// This Calendar keeps the current clock time, so mDateLong carries that time as well as
		// the chosen day.
		Calendar date = Calendar.getInstance();
		if (WHERE == 1) {
			date.set(YEAR, MONTH, DAY_OF_MONTH);
		}
		mDateLong = date.getTimeInMillis();

		// Calendar months are zero-based, hence the +1 in the label.
		this.date.setText(Utils.weekDay(date.get(Calendar.DAY_OF_WEEK)) + " "
				+ date.get(Calendar.YEAR) + "年" + (date.get(Calendar.MONTH) + 1)
				+ "月" + date.get(Calendar.DAY_OF_MONTH) + "日");

		// A fresh Calendar cleared to 08:00:00.000 today gives the default time "08:00".
		date = Calendar.getInstance();
		date.set(Calendar.HOUR_OF_DAY, 8);
		date.set(Calendar.MINUTE, 0);
		date.set(Calendar.SECOND, 0);
		date.set(Calendar.MILLISECOND, 0);
		mTimeLong = date.getTimeInMillis();
		time.setText(new SimpleDateFormat("HH:mm").format(mTimeLong));

		// Initial value only. complete() computes saveLong again, so later picker changes are
		// included.
		saveLong = Utils.dataAddTime(mDateLong, mTimeLong);
		presettimeTV.setText(remindType[redminetimetype]);
		mCompleteBtn.setButtonOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtils.isEmpty(titleET.getText().toString())) {
					showToastShort("请输入日程标题");
				} else if (mTimeLong == 0) {
					showToastShort("请设置日程提醒时间");
				} else {
					complete();
				}
			}
		});

		// With no client the name shows "无" and the patient reminder row is hidden.
		// isRemindPatient still stays true.
		if (StringUtils.isEmpty(clientname)) {
			redminemeTV.setText("无");
			remindClient.setVisibility(View.GONE);
		} else {
			redminemeTV.setText(clientname);
		}
	}

	private void setListener() {

		remindME.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Each toggle updates its flag and then recomputes whether the lead-time row is
				// shown.
				isRemindMe = isChecked;
				showGoneTiqianTime();
			}
		});
		remindPatientBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isRemindPatient = isChecked;
				showGoneTiqianTime();
			}
		});
	}

	private void initTitle() {
		setCenterText("添加日程");
		setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@OnClick({ R.id.schedule_event_add_time_view,
			R.id.schedule_event_add_date_view,
			R.id.schedule_event_add_alert_display_view,
			R.id.schedule_event_add_title_fast_ibtn,
			R.id.schedule_event_add_patient_view })
	public void onclick(View view) {
		switch (view.getId()) {
		case R.id.schedule_event_add_date_view:
			// A new picker is built on each tap. It writes its text into the date label, and its
			// callback replaces mDateLong when the user confirms.
			mDateTimePickDialogUtil = new DateTimePickDialogUtil(this);
			mDateTimePickDialogUtil.datePicKDialog(date);
			mDateTimePickDialogUtil
					.setListener(new DateTimePickDialogUtil.SeleteCallBack() {

						@Override
						public void result(long data) {
							mDateLong = data;
						}
					});
			break;
		case R.id.schedule_event_add_time_view:
			// Same as the date case, but for the time label and mTimeLong.
			mDateTimePickDialogUtil = new DateTimePickDialogUtil(this);
			mDateTimePickDialogUtil.timePickDialog(time);
			mDateTimePickDialogUtil
					.setListener(new DateTimePickDialogUtil.SeleteCallBack() {

						@Override
						public void result(long data) {
							mTimeLong = data;
						}
					});
			break;
		case R.id.schedule_event_add_alert_display_view:
			// The reminder lead choices come from remindType. The chosen text is shown and its
			// index is stored for the request and the alarm.
			PopupWindowUtil alertTimeUtil = new PopupWindowUtil(this, remindType);
			alertTimeUtil.showAtLocationWindow(findViewById(R.id.sched_add_layout), Gravity.BOTTOM, 0,
					0);
			alertTimeUtil.setListener(new PopupwindowCallBack() {

				@Override
				public void onItemClick(int index, String data) {
					presettimeTV.setText(data);
					redminetimetype = index;
				}
			});
			break;
		case R.id.schedule_event_add_title_fast_ibtn:
			SystemTool.hideKeyBoard(this);
			// Preset titles from titleRes replace whatever the user typed in the title field.
			PopupWindowUtil alertTitleUtil = new PopupWindowUtil(this, titleRes);
			alertTitleUtil.showAtLocationWindow(findViewById(R.id.sched_add_layout), Gravity.BOTTOM, 0,
					0);
			alertTitleUtil.setListener(new PopupwindowCallBack() {

				@Override
				public void onItemClick(int index, String data) {
					titleET.setText(data);
				}
			});
			break;
		case R.id.schedule_event_add_patient_view:
			// The chosen patient comes back through onActivityResult under ACTIVITY_REQUEST_CODE.
			ISkipActivityUtil.startIntentForResult(this, this, PatientSeleteActivity.class,
					ACTIVITY_REQUEST_CODE);
			break;
		default:
			break;
		}
	}

	private void showGoneTiqianTime() {
		// The lead-time row is hidden only when both reminder options are off.
		if (!isRemindMe && !isRemindPatient) {
			remindMeBtn.setVisibility(View.GONE);
		} else {
			remindMeBtn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case ACTIVITY_REQUEST_CODE:
			switch (resultCode) {
			case RESPOES_CODE:
				remindClient.setVisibility(View.VISIBLE);
				redminemeTV.setText(data.getStringExtra(PATIENT_NAME));
				clientname = data.getStringExtra(PATIENT_NAME);
				// A missing client id gives 0, which hides the patient reminder row again even
				// though the name was already shown.
				clientid = data.getIntExtra(CLIENT_ID, 0);
				if (clientid == 0) {
					remindClient.setVisibility(View.GONE);
				}
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	private void complete() {
		// Empty client names are sent as "无". The schedule type is fixed at "2", and the
		// checkboxes are sent as "1" or "0".
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("clientid", String.valueOf(clientid)));
		params.add(new BasicNameValuePair("clientname", StringUtils.isEmpty(clientname) ? "无" : clientname));
		params.add(new BasicNameValuePair("title", titleET.getText().toString().trim()));
		params.add(new BasicNameValuePair("scheduletype", "2"));
		params.add(new BasicNameValuePair("redmineme", remindME.isChecked() ? "1"
				: "0"));
		params.add(new BasicNameValuePair("redmineclient",
				remindPatientBtn.isChecked() ? "1" : "0"));
		// Computed here so the request and message 200's local record use the same timestamp.
		saveLong = Utils.dataAddTime(mDateLong, mTimeLong);
		params.add(new BasicNameValuePair("scheduletime", String.valueOf(saveLong)));
		params.add(new BasicNameValuePair("redminetimetype", String
				.valueOf(redminetimetype)));
		params.add(new BasicNameValuePair("remark", remarkTV.getText()
				.toString()));
		// The loading dialog is dismissed when message 107 is handled.
		dialog = DialogFactory.lodingDialog(this, "保存中");
		// The task reports back through mHandler, which delivers messages to handleMessage.
		mController.execute(new UIAsnTask(mHandler, params,
				2097257));
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 107:
			if (msg.obj != null) {
				info = (ResultInfo) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					break;
				}
				// Error code zero posts message 200, so the local save runs on a later handler
				// pass. Any other code shows the server's message, and the dialog is dismissed in
				// both cases.
				if (info.getErrorcode() == 0) {
					mHandler.sendEmptyMessage(200);
				} else {
					showToastShort(info.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;

		case 200:

			ScheduleEntityDB entity = new ScheduleEntityDB();
			// The doctor id comes from preferences, defaulting to 0, and is parsed through
			// toString. A non-numeric stored value would throw here.
			entity.setDoctorId(Integer.parseInt(ISpfUtil.getValue(GKApplication.getInstance(), "dcotor_id",
					0).toString()));
			// info still holds the reply from message 107, which supplies the server id for the
			// local record.
			entity.setSid(info.getId());
			entity.setClientid(clientid);
			entity.setClientname(StringUtils.isEmpty(clientname) ? "无" : clientname);
			// The local title is stored untrimmed, while the request sent the trimmed text.
			entity.setTitle(titleET.getText().toString());
			entity.setScheduletype(2);
			entity.setRedmineme(remindME.isChecked() ? 1 : 0);
			entity.setRedmineclient(remindPatientBtn.isChecked() ? 1 : 0);
			entity.setScheduletime(saveLong);
			entity.setRedminetimetype(redminetimetype);
			entity.setRemark(remarkTV.getText().toString());
			// Derived from saveLong with the device time zone. The date, time, year-month, year,
			// month and day strings are each stored separately.
			entity.setDate(new SimpleDateFormat("yyyy年MM月dd日").format(new Date(saveLong)));
			entity.setTime(new SimpleDateFormat("HH:mm").format(new Date(saveLong)));
			entity.setYearMonth(new SimpleDateFormat("yyyy-MM").format(new Date(saveLong)));
			entity.setYear(new SimpleDateFormat("yyyy").format(new Date(saveLong)));
			entity.setMonth(new SimpleDateFormat("MM").format(new Date(saveLong)));
			entity.setDay(new SimpleDateFormat("dd").format(new Date(saveLong)));
			DBFactory.savaSchedule(entity);

			// The alarm is set only when remind-me is checked and the lead index is not 0.
			if (remindME.isChecked() && redminetimetype != 0) {
				// 设置本地提醒闹钟
				Utils.setAlarm(clientid, mAlarmHelper, saveLong, titleET.getText()
						.toString(), redminetimetype);
			}
			showToastShort("添加成功");
			// The broadcast lets listeners refresh before this screen closes.
			updatePatientView();
			finish();
			break;
		default:
			break;
		}
	}
}
