/*
 * Lets a doctor create, edit or delete an extra-appointment schedule entry for one chat patient,
 * started with the intents built by createPlus or editPlus. onCreate reads the patient, mode and
 * schedule id, then turns the stored clinic half-days into at least seven upcoming slot times,
 * shown on six template views. Choosing a slot, or picking a date and time, goes through
 * updateSelectTime, which stores selectTime and asks for that time's quota; the reply arrives as a
 * data update and fills the count label. Saving checks the quota held by ClinicModel, may show a
 * dialog, then sends a create or edit command whose success finishes the screen.
 */
package com.zenmevo.yipeng.doctor.ui.schedule;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.adapter.MenuAdapter;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.ui.DatePickerPopupWindow;
import com.zenmevo.abase.ui.TimePickerPopupWindow;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.DateUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.widget.MenuUtil;
import com.zenmevo.base.bean.PlusInfo;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.OutpatientTiemDB;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.base.dao.ScheduleDB;
import com.zenmevo.base.util.AlarmHelper;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.doctor.controller.strategy.DoctorControllerStrategy;
import com.zenmevo.yipeng.doctor.model.ClinicModel;
import com.zenmevo.yipeng.doctor.model.DoctorModel;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.ui.AddCodeTemplateView;
import com.zenmevo.yipeng.doctor.ui.tool.activity.ClinicTimeActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenmevo.base.network.RequestKey;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@ContentView(R.layout.activity_patient_plus)
@SuppressLint("SimpleDateFormat")
public class PatientPlusActivity extends BaseActivity {
	/**
	 * Sends every request of this screen: quota lookup, add, edit and delete. It uses the same
	 * RequestKey codes that the two handle…Message methods switch on.
	 */
	private IController mController;
	/**
	 * Added to the ClinicModel singleton in onCreate and removed again in onDestroy, so the model
	 * drops this screen when it is destroyed.
	 */
	private ObserverWizard observerWizard;
	private PatientFriendDB patientFriendDB;
	/**
	 * TYPE_CREATE or TYPE_EDIT, read from the intent and defaulting to create. It decides whether
	 * the delete button shows, how updateView fills the form and whether saving calls create or
	 * update.
	 */
	private int type;
	@ViewInject(R.id.add_code_remind_me_cb)
	private CheckBox remindMe;
	@ViewInject(R.id.add_code_remind_patient_cb)
	private CheckBox reminPatient;
	@ViewInject(R.id.add_code_time_rl)
	private RelativeLayout remindTimeRL;
	@ViewInject(R.id.add_code_time_textview)
	private TextView remindTimeText;
	@ViewInject(R.id.add_code_time_layout)
	private RelativeLayout plusTimeLayout;
	/**
	 * Set from the reminder menu as the menu position plus one, and in edit mode loaded from the
	 * saved appointment (unless it has none, 0). Its entry (selectRemindTimeId - 1) of
	 * remindTimeTypeArray is the initial label.
	 */
	private int selectRemindTimeId = 7;
	private String[] remindTimeTypeArray;
	@ViewInject(R.id.add_code_remark_et)
	private EditText remarkText;
	@ViewInject(R.id.add_code_delete_btn)
	private ButtonView deleteBtn;
	@ViewInject(R.id.txt_num_addhao)
	private TextView txt_num_addhao;

	/**
	 * Each request method builds a new Bundle here just before processCommand, so it holds the
	 * parameters of the latest request.
	 */
	private Bundle bundle;
	public static final int TYPE_CREATE = 1;
	public static final int TYPE_EDIT = 2;
	/**
	 * Read from the intent only in edit mode and stays 0 when creating. It selects the entry to
	 * load, update and delete.
	 */
	private long scheduleId;
	private String[] weekResuls;
	private PopupWindow remindTimePopupWindow;
	private MenuUtil menuUtil;
	private AlarmHelper mAlarmHelper;
	@ViewInject(R.id.tem1)
	private AddCodeTemplateView template0;
	@ViewInject(R.id.tem2)
	private AddCodeTemplateView template1;
	@ViewInject(R.id.tem3)
	private AddCodeTemplateView template2;
	@ViewInject(R.id.tem4)
	private AddCodeTemplateView template3;
	@ViewInject(R.id.tem5)
	private AddCodeTemplateView template4;
	@ViewInject(R.id.tem6)
	private AddCodeTemplateView template5;
	@ViewInject(R.id.add_code_selete_time_text)
	private TextView seleteTimeTV;
	private DatePickerPopupWindow mDateTimePickDialogUtil;
	private Dialog mAlertDialog;
	@ViewInject(R.id.set_work_time_layout)
	private LinearLayout setWorkTimeLayout;
	/**
	 * Index into clinicTimeList, starting at the one for today's weekday. initData moves it one
	 * entry per scanned day and wraps it to 0 at the end of the list.
	 */
	private int startPosition;

	@ViewInject(R.id.set_work_time_textview)
	private TextView setWorkTimeText;

	@ViewInject(R.id.work_time_show_layout)
	private LinearLayout showTimelayout;

	/**
	 * Shown only when no clinic half-day is set, and opens the clinic time screen. The slot list
	 * is built only in onCreate, so new clinic times appear once this screen is created again.
	 */
	@OnClick(R.id.set_work_time_textview)
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_work_time_textview:
			startActivity(ClinicTimeActivity.getIntent(this, "set_work_time"));
			break;
		default:
			break;
		}

	}

	/**
	 * The appointment time in milliseconds that create and update send and the patient message
	 * quotes. Only updateSelectTime writes it.
	 */
	private long selectTime;

	/**
	 * Clinic settings from the local database, indexed by the position getIndexByClinicTimeWeek
	 * returns. An entry whose am or pm equals 1 marks a working half-day.
	 */
	private List<OutpatientTiemDB> clinicTimeList = new ArrayList<OutpatientTiemDB>();
	/**
	 * Upcoming slot start times from initData. Entry i belongs to template view i, and the loop
	 * leaves at least seven entries, so all six views get one.
	 */
	private List<Long> mList = new ArrayList<Long>();
	private List<AddCodeTemplateView> templateViewList = new ArrayList<AddCodeTemplateView>();
	/**
	 * Stays true until onCreate finds an entry with am or pm set to 1. While it is true the slot
	 * views stay hidden and initData and initView are skipped.
	 */
	private boolean isNull = true;

	private String[] isSelect = { "0", "0", "0", "0", "0", "0" };
	private int ampmType;

	/**
	 * Each success first broadcasts a schedule list refresh. On add, a message for the patient is
	 * built from the patient name and selectTime formatted as yyyy年MM月dd日 HH:mm. It is returned in
	 * extra "content" with result code -1 (Activity.RESULT_OK) for the caller. Edit and delete
	 * only show a toast before finishing.
	 */
	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		switch (msg.what) {
		case RequestKey.DOCTOR_ADD_SCHEDULE_CODE:
			YpBroadcastUtil.updateScheduleList(PatientPlusActivity.this);
			String message = patientFriendDB.getName()
					+ ",您好！我已同意为您加号，看诊时间为："
					+ new SimpleDateFormat("yyyy年MM月dd日 HH:mm")
							.format(new Date(selectTime))
					+ "左右，请准时前往医院直接找到我，出示本条微信作为加号凭证，如您不能及时前往医院看诊，记得提前通知我。";

			Intent intent2 = new Intent();
			intent2.putExtra("content", message);
			setResult(-1, intent2);
			finish();
			break;
		case RequestKey.DOCTOR_EDIT_SCHEDULE_CODE:
			YpBroadcastUtil.updateScheduleList(PatientPlusActivity.this);
			ToastUtil.showToastShort(PatientPlusActivity.this, "修改成功");
			finish();
			break;
		case RequestKey.DOCTOR_DELETE_SCHEDULE_CODE:
			YpBroadcastUtil.updateScheduleList(PatientPlusActivity.this);
			ToastUtil.showToastShort(PatientPlusActivity.this, "删除成功");
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Quota replies land here, and the PlusInfo that ClinicModel holds is shown as used/total: 3
	 * used of 5 gives "3/5". The save button later reads the same PlusInfo.
	 */
	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		switch (msg.what) {
		case RequestKey.DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE:
			PlusInfo plusInfo = ClinicModel.getInstance().getPlusInfo();
			txt_num_addhao.setText(plusInfo.getPlusnum() + "/"
					+ plusInfo.getPlustotal());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ClinicModel.getInstance().remove(observerWizard);
	}

	/**
	 * Intent for a new entry. chatID is the patient id that onCreate passes to PatientFriendModel.
	 */
	public static Intent createPlus(Context context, int clientId) {
		Intent intent = new Intent(context, PatientPlusActivity.class);
		intent.putExtra("chatID", clientId);
		intent.putExtra("type", TYPE_CREATE);
		return intent;
	}

	/**
	 * Intent for editing an existing entry. scheduleid selects the ScheduleDB row that updateView
	 * loads and is the id that update and delete send.
	 */
	public static Intent editPlus(Context context, int clientId,
			long scheduleId) {
		Intent intent = new Intent(context, PatientPlusActivity.class);
		intent.putExtra("chatID", clientId);
		intent.putExtra("scheduleid", scheduleId);
		intent.putExtra("type", TYPE_EDIT);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before setListener, which attaches listeners to the injected views.
		ViewUtils.inject(this);
		initTitleBar();
		setListener();
		mController = new GKController(this,
				DoctorControllerStrategy.getInstance());
		observerWizard = new ObserverWizard(this, null);
		ClinicModel.getInstance().add(observerWizard);
		int clientId = getIntent().getExtras().getInt("chatID");
		patientFriendDB = PatientFriendModel.getInstance()
				.getPatientFriendByID(clientId);
		type = getIntent().getExtras().getInt("type", TYPE_CREATE);
		if (type == TYPE_EDIT) {
			this.scheduleId = getIntent().getExtras().getLong("scheduleid");
		}
		// These labels must be loaded before updateView, which indexes them with
		// selectRemindTimeId - 1.
		remindTimeTypeArray = getResources().getStringArray(
				R.array.schedule_remind_time_type);
		weekResuls = getResources().getStringArray(R.array.am_pm);
		mAlarmHelper = new AlarmHelper(this);

		// With no clinic entries the set-work-time prompt is shown here. isNull then stays true
		// and the branch below shows it again.
		clinicTimeList = GkDBHelper.getInstance().getOutpatientTiemDB();
		if (clinicTimeList != null && clinicTimeList.size() > 0) {
			for (int i = 0; i < clinicTimeList.size(); i++) {
				if (clinicTimeList.get(i).getAm().intValue() == 1
						|| clinicTimeList.get(i).getPm().intValue() == 1) {
					isNull = false;
					break;
				}
			}
		} else {
			showTimelayout.setVisibility(View.GONE);
			setWorkTimeLayout.setVisibility(View.VISIBLE);
		}

		// initData must run before initView, which reads mList at indexes 0 to 5.
		if (isNull) {
			showTimelayout.setVisibility(View.GONE);
			setWorkTimeLayout.setVisibility(View.VISIBLE);
		} else {
			showTimelayout.setVisibility(View.VISIBLE);
			setWorkTimeLayout.setVisibility(View.GONE);
			initData();
			initView();
		}
		if (type == TYPE_CREATE) {
			deleteBtn.setVisibility(View.GONE);
		} else {
			deleteBtn.updateView(R.drawable.btn_selector_red_bg, R.string.delete);
			deleteBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					delete(scheduleId);
				}
			});
		}
		// updateView runs last: edit mode matches the saved time against mList and create mode
		// selects the first slot. With no slots, onTemplateClick returns before any time is
		// selected.
		updateView();
	}

	/**
	 * Asks for the quota of the given time, sent as its millisecond value in decimal text. The
	 * reply updates txt_num_addhao through handleDataUpdateMessage.
	 */
	private void getPlusInfo(long date) {
		bundle = new Bundle();
		bundle.putString("datetime", date + "");
		mController.processCommand(RequestKey.DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE, bundle);
	}

	private void initData() {
		// The list order fixes which template shows mList entry i and which index onTemplateClick
		// receives.
		templateViewList = new ArrayList<AddCodeTemplateView>();
		templateViewList.add(template0);
		templateViewList.add(template1);
		templateViewList.add(template2);
		templateViewList.add(template3);
		templateViewList.add(template4);
		templateViewList.add(template5);
		if (clinicTimeList == null || clinicTimeList.size() == 0) {
			return;
		}
		// Starts from the current moment. getTime then moves each day to 08:00 or 14:00, so
		// today's morning slot can already be past.
		long time = Calendar.getInstance().getTimeInMillis();
		int week = DateUtil.getWeekday(time);
		startPosition = ClinicModel.getInstance().getIndexByClinicTimeWeek(week);
		// collect upcoming clinic half-days, wrapping around the week
		while (mList.size() <= 6) {
			// Each pass with a valid index covers one day: a morning flag adds that day at 08:00,
			// an afternoon flag adds it at 14:00, then time moves on one day. If a single entry
			// has am set, each pass over the list adds one slot, so seven passes are needed. The
			// loop can end with eight entries when the last day adds both, and it ends at all only
			// because onCreate calls initData after finding a flag equal to 1.
			if (startPosition < clinicTimeList.size()) {
				int am = clinicTimeList.get(startPosition).getAm();
				int pm = clinicTimeList.get(startPosition).getPm();

				if (am == 1) {
					mList.add(getTime(time, true));
				}
				if (pm == 1) {
					mList.add(getTime(time, false));
				}
				time = DateUtil.afterDay(time, 1);
				startPosition = startPosition + 1;
			} else {
				// Wrapping does not advance time, because reaching the end of the list is not a
				// new day.
				startPosition = 0;
			}
		}
	}

	/**
	 * Returns the same calendar day as time at 08:00:00.000 for a morning slot or at 14:00:00.000
	 * for an afternoon slot, in the default time zone.
	 */
	private long getTime(long time, boolean isam) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		calendar.set(Calendar.HOUR_OF_DAY, isam ? 8 : 14);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	private long getDate(int year, int month, int day, int hourOfDay, int minute) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(year, month - 1, day, hourOfDay, minute);
		Date date = calendar.getTime();
		long dateTime = date.getTime();
		return dateTime;
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setCenterText("加号编辑");
		setRightLayout00Text(R.string.save);
		// The checks run in this order against the PlusInfo last loaded for the selected time: no
		// clinic that day, plus service off, no quota set, quota used up. The first two only offer
		// a settings screen; the last two let the doctor submit anyway. With plusnum 5 and
		// plustotal 5 the full dialog shows; with 4 of 5 the entry saves directly.
		setRightLayout00OnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PlusInfo plusInfo = ClinicModel.getInstance().getPlusInfo();
				if (plusInfo.getIsOutpatient() == 0) {
					clinicDialog();
				} else if (plusInfo.getIsPlus() == 0) {
					plusDialog();
				} else if (plusInfo.getPlustotal() == 0) {
					plusNumberDialog();
				} else if (plusInfo.getPlusnum() >= plusInfo.getPlustotal()) {
					dialog();
				} else {
					if (type == TYPE_CREATE) {
						create();
					} else {
						update();
					}
				}
			}
		});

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

	/**
	 * Highlights only template k and, when mList has a slot at k, makes it the selected time,
	 * which also requests its quota.
	 */
	private void onTemplateClick(int k) {
		template0.select(k == 0);
		template1.select(k == 1);
		template2.select(k == 2);
		template3.select(k == 3);
		template4.select(k == 4);
		template5.select(k == 5);
		// no clinic time set: there is nothing to select
		if (k >= mList.size()) {
			return;
		}
		updateSelectTime(mList.get(k));
	}

	private void setListener() {
		template0.setTemplateOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTemplateClick(0);
			}
		});
		template1.setTemplateOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTemplateClick(1);
			}
		});
		template2.setTemplateOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTemplateClick(2);
			}
		});
		template3.setTemplateOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTemplateClick(3);
			}
		});
		template4.setTemplateOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTemplateClick(4);
			}
		});
		template5.setTemplateOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTemplateClick(5);
			}
		});
		remindTimeRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu is rebuilt on every click from remindTimeTypeArray. Item i stores i +
				// 1, so the third label stores 3, the one-based value that updateView reads back.
				ArrayList<MenuAdapter.MenuItem> menuItemList = new ArrayList<MenuAdapter.MenuItem>();
				for (int i = 0; i < remindTimeTypeArray.length; i++) {
					final int index = i;
					final String type = remindTimeTypeArray[index];
					MenuAdapter.MenuItem menuItem = new MenuAdapter.MenuItem(0, type,
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									selectRemindTimeId = index + 1;
									remindTimeText.setText(type);
									remindTimePopupWindow.dismiss();
								}
							});
					menuItemList.add(menuItem);
				}
				// The popup is kept in a field so the item listener above can dismiss it.
				remindTimePopupWindow = MenuUtil.popupMenu(
						PatientPlusActivity.this, remindTimeRL, menuItemList,
						3);
			}
		});
		// Both checkboxes follow one rule: the reminder time row shows while either of them is
		// checked.
		remindMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				visibilityRemindTimeLayout();
			}
		});
		reminPatient.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				visibilityRemindTimeLayout();
			}
		});
		plusTimeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The picker starts from the value parsed out of the current label text.
				long initTime = DateUtil.toLong(seleteTimeTV.getText()
						.toString());
				DatePickerPopupWindow dateWindow = new DatePickerPopupWindow(
						PatientPlusActivity.this, seleteTimeTV, initTime, 0, 0,
						new GKCallback<Long>() {
							@Override
							public void response(final Long date) {
								// The time picker opens only after a date is chosen, and its
								// result is joined with that date.
								TimePickerPopupWindow time = new TimePickerPopupWindow(
										PatientPlusActivity.this, seleteTimeTV,
										0, new GKCallback<Long>() {
											@Override
											public void response(Long time) {
												// The day part of the date pick and the HH:mm of the
												// time pick, for example 09:30, form one text that
												// is parsed back into milliseconds with the matching
												// pattern.
												String reservaTime = DateUtil
														.toString(date,
																"yyyy年MM月dd日")
														+ " "
														+ DateUtil.toString(
																time, "HH:mm");
												updateSelectTime(DateUtil
														.toLong(reservaTime,
																"yyyy年MM月dd日 HH:mm"));
											}
										});
								time.show();
							}
						});
				dateWindow.show();
			}
		});
	}

	/**
	 * Every change of selectTime goes through here. The label becomes weekday, yyyy-MM-dd and
	 * HH:mm separated by two spaces. A quota request for the new time follows, so the count label
	 * and the save checks track the latest selection.
	 */
	private void updateSelectTime(long selectTime) {
		this.selectTime = selectTime;
		seleteTimeTV
				.setText(DateUtil.weekDay(DateUtil.getWeekday(this.selectTime))
						+ "  "
						+ new SimpleDateFormat("yyyy-MM-dd")
								.format(this.selectTime)
						+ "  "
						+ DateUtil.toString(this.selectTime, "HH:mm"));
		getPlusInfo(this.selectTime);
	}

	/**
	 * Relies on mList holding at least as many entries as there are template views.
	 */
	private void initView() {
		for (int i = 0; i < templateViewList.size(); i++) {
			templateViewList.get(i).setTime(mList.get(i));
		}
	}

	private void updateView() {
		// Create mode checks the patient reminder and shows the default reminder label: entry 6 of
		// remindTimeTypeArray for the initial value 7. It then selects the first slot.
		if (type == TYPE_CREATE) {
			reminPatient.setChecked(true);
			remindTimeText.setText(remindTimeTypeArray[selectRemindTimeId - 1]);
			visibilityRemindTimeLayout();
			onTemplateClick(0);
		} else if (type == TYPE_EDIT) {
			ScheduleDB entity = DoctorModel.getInstance().getScheduleById(
					scheduleId);
			// Edit mode restores both reminder flags, where 1 means checked, the reminder type
			// when it is nonzero, and the remark.
			remindMe.setChecked(entity.getRedmineme().intValue() == 1);
			reminPatient
					.setChecked(entity.getRedmineclient().intValue() == 1);
			if (entity.getRedminetimetype() != 0) {
				selectRemindTimeId = entity.getRedminetimetype();
			}
			remindTimeText
					.setText(remindTimeTypeArray[selectRemindTimeId - 1]);
			remarkText.setText(entity.getRemark());
			int k = 0;
			// Looks for the slot on the saved day in the same half of the day. With no match k
			// stays 0 and the first template is highlighted.
			for (int i = 0; i < mList.size(); i++) {
				long time = DateUtil.toLong(DateUtil.toString(entity.getDay(), "yyyy年MM月dd日")
						+ " " + entity.getTime(), "yyyy年MM月dd日 HH:mm");
				if (DateUtil.isSameDay(time, mList.get(i))
						&& ((DateUtil.isAm(time) && DateUtil.isAm(mList.get(i))) || (DateUtil
								.isPm(time) && DateUtil.isPm(mList.get(i))))) {
					k = i;
					break;
				}
			}
			onTemplateClick(k);
			// This second updateSelectTime call must follow onTemplateClick, which selected the
			// slot's 08:00 or 14:00. It restores the exact saved time while the matched template
			// stays highlighted, and each of the two calls sends its own quota request.
			long selectTime = DateUtil.toLong(
					DateUtil.toString(entity.getDay(), "yyyy年MM月dd日") + "  "
							+ entity.getTime(), "yyyy年MM月dd日 HH:mm");
			updateSelectTime(selectTime);
			visibilityRemindTimeLayout();
		}
	}

	private void visibilityRemindTimeLayout() {
		remindTimeRL
				.setVisibility((remindMe.isChecked() || reminPatient
						.isChecked()) ? View.VISIBLE : View.GONE);
	}

	/**
	 * Flags and time are sent as strings here. The reminder type goes as 0 when neither reminder
	 * is checked, otherwise as the one-based menu choice; an empty remark goes as an empty string.
	 */
	private void create() {
		setLoadingDialogText(R.string.empty_str);
		bundle = new Bundle();
		// The patient id is widened from int to long.
		bundle.putLong("clientid", patientFriendDB.getPatientID().intValue());
		bundle.putString("clientname", patientFriendDB.getName());
		bundle.putString("title", "加号");
		bundle.putInt("scheduletype", 1);
		bundle.putString("redmineme", remindMe.isChecked() ? "1" : "0");
		bundle.putString("redmineclient", reminPatient.isChecked() ? "1" : "0");
		bundle.putString("scheduletime", selectTime + "");
		if (!remindMe.isChecked() && !reminPatient.isChecked()) {
			bundle.putString("redminetimetype", "0");
		} else {
			bundle.putString("redminetimetype", selectRemindTimeId + "");
		}
		if (!StrUtil.isEmpty(remarkText.getText().toString())) {
			bundle.putString("remark", remarkText.getText().toString());
		} else {
			bundle.putString("remark", "");

		}
		mController.processCommand(RequestKey.DOCTOR_ADD_SCHEDULE_CODE, bundle);

	}

	/**
	 * Unlike create, the flags go as ints and the time as a long. The reminder type is sent as
	 * selectRemindTimeId even when both boxes are unchecked.
	 */
	private void update() {
		setLoadingDialogText(R.string.updating);
		bundle = new Bundle();
		bundle.putLong("scheduleid", scheduleId);
		bundle.putLong("clientid", patientFriendDB.getPatientID().intValue());
		bundle.putString("clientname", patientFriendDB.getName());
		bundle.putString("title", "加号");
		bundle.putInt("scheduletype", 1);
		bundle.putInt("redmineme", remindMe.isChecked() ? 1 : 0);
		bundle.putInt("redmineclient", reminPatient.isChecked() ? 1 : 0);
		bundle.putLong("scheduletime", selectTime);
		bundle.putInt("redminetimetype", selectRemindTimeId);
		bundle.putString("remark", remarkText.getText().toString());

		mController.processCommand(RequestKey.DOCTOR_EDIT_SCHEDULE_CODE, bundle);
	}

	/**
	 * Sends the single id under the key scheduleids; the success case is handled in
	 * handleSuccessMessage.
	 */
	private void delete(long id) {
		setLoadingDialogText(R.string.deleting);
		bundle = new Bundle();
		bundle.putLong("scheduleids", id);
		mController.processCommand(RequestKey.DOCTOR_DELETE_SCHEDULE_CODE, bundle);
	}

	/**
	 * Shown when the quota for the chosen slot is used up. "确定" submits anyway through create, or
	 * update in edit mode.
	 */
	private void dialog() {
		mAlertDialog = DialogFactory.showMessageDialog(
				PatientPlusActivity.this, "此时间段的加号已排满，是否还要给患者加号？",
				Gravity.CENTER, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mAlertDialog.dismiss();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mAlertDialog.dismiss();
						if (type == TYPE_CREATE) {
							create();
						} else {
							update();
						}
					}
				}, View.GONE, View.VISIBLE, "取消", "确定", 18.0F, "提示");
	}

	/**
	 * Shown when the selected day has no clinic. "去设置" opens the clinic time screen, and nothing
	 * is saved on this path.
	 */
	private void clinicDialog() {
		mAlertDialog = DialogFactory.showMessageDialog(
				PatientPlusActivity.this, "您当天未设置出诊，请先设置出诊时间，再设置加号",
				Gravity.CENTER, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mAlertDialog.dismiss();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mAlertDialog.dismiss();
						ActivitySkipUtil.startIntent(PatientPlusActivity.this,
								ClinicTimeActivity.class);
					}
				}, View.GONE, View.VISIBLE, "取消", "去设置", 18.0F, "提示");
	}

	/**
	 * Shown when the plus service is off. "去设置" opens PlusEditActivity without saving.
	 */
	private void plusDialog() {
		mAlertDialog = DialogFactory.showMessageDialog(
				PatientPlusActivity.this, "您未开通加号服务，请先开通加号服务再给患者加号",
				Gravity.CENTER, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mAlertDialog.dismiss();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mAlertDialog.dismiss();
						ActivitySkipUtil.startIntent(PatientPlusActivity.this,
								PlusEditActivity.class);
					}
				}, View.GONE, View.VISIBLE, "取消", "去设置", 18.0F, "提示");
	}

	/**
	 * No quota set for the day. "是" submits anyway through create, or update in edit mode.
	 */
	private void plusNumberDialog() {
		mAlertDialog = DialogFactory.showMessageDialog(
				PatientPlusActivity.this, "您当天未设置加号数量，是否继续加号",
				Gravity.CENTER, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mAlertDialog.dismiss();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mAlertDialog.dismiss();
						// Same mode branch as the save button, so confirming here saves exactly as
						// an unblocked save would.
						if (type == TYPE_CREATE) {
							create();
						} else {
							update();
						}
					}
				}, View.GONE, View.VISIBLE, "否", "是", 18.0F, "提示");
	}

}
