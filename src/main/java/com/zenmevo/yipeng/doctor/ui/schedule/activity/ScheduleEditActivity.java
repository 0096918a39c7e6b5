/*
 * Shows a form for creating a new schedule entry or editing an existing one, and sends the result
 * through a controller. onCreate reads the schedule and patient ids from the intent, initData
 * fills the form state from the cached schedule or from defaults, and initTitleBar and initView
 * then decide between save and delete actions based on scheduleId. User edits update the fields
 * through onClick, the picker callbacks and onActivityResult. submit and deleteSchedule pack the
 * values into a Bundle for controller.processCommand. When handleSuccessMessage receives one of
 * the three schedule request codes, it broadcasts a list refresh and closes the screen. An
 * observer is added to DoctorModel in initView and removed again in onDestroy.
 */
package com.zenmevo.yipeng.doctor.ui.schedule.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.ui.DatePickerPopupWindow;
import com.zenmevo.abase.ui.TimePickerPopupWindow;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.AndroidUtil;
import com.zenmevo.abase.util.DateUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.abase.widget.MsgDialog;
import com.zenmevo.base.Interface.PopupWindowCallBack;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.base.dao.ScheduleDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.widget.MenuPopupWindow;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.doctor.controller.strategy.DoctorControllerStrategy;
import com.zenmevo.yipeng.doctor.model.DoctorModel;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientSelectForScheduleActivity;

@SuppressLint("SimpleDateFormat")
public class ScheduleEditActivity extends BaseActivity {

    private final String TAG = getClass().getSimpleName();

    private Bundle                     bundle;
    private ObserverWizard             observerWizard;
    private IController                controller;

    /**
     * Default time of day for a new schedule, parsed with the "HH:mm" pattern in initData.
     */
    public final String                DEFAULT_TIME                    = "08:00";
    /**
     * Request code used to start the patient picker; onActivityResult ignores results with any
     * other request code.
     */
    public final static int            ACTIVITY_REQUEST_SCHEDULE_EDIT  = 2233;
    /**
     * Result code that the patient picker must return for onActivityResult to read the chosen
     * patient.
     */
    public final static int            ACTIVITY_RESPONSE_SELECT_PATIENT = 3432;

    @Bind(R.id.schedule_edit_titleEditText)
    EditText                           titleEditText;
    @Bind(R.id.schedule_edit_dateTextView)
    TextView                           dateTextView;
    @Bind(R.id.schedule_edit_timeTextView)
    TextView                           timeTextView;
    @Bind(R.id.schedule_edit_patientTextView)
    TextView                           patientTextView;
    @Bind(R.id.schedule_edit_remindTimeTypeRelativeLayout)
    RelativeLayout                     remindTimeTypeRelativeLayout;
    @Bind(R.id.schedule_edit_remindTimeTypeTextView)
    TextView                           remindTimeTypeTextView;
    @Bind(R.id.schedule_edit_remarkEditText)
    EditText                           remarkEditText;
    @Bind(R.id.schedule_edit_buttonView)
    ButtonView                         buttonView;
    @Bind(R.id.schedule_edit_remindMeCheckBox)
    CheckBox                           remindMeCheckBox;
    @Bind(R.id.schedule_edit_remindPatientCheckBox)
    CheckBox                           remindPatientCheckBox;
    @Bind(R.id.schedule_edit_remindPatientLinearLayout)
    LinearLayout                       remindPatientLinearLayout;

    /**
     * Zero means a new schedule; a positive value selects edit mode in initTitleBar, initData and
     * initView, and is sent as scheduleid or scheduleids.
     */
    private long  scheduleId;
    /**
     * Zero means no patient is linked; updateClientId keeps the remind-patient row hidden in that
     * case.
     */
    private long  clientId;
    private String clientName;
    private String title;
    private long day;
    private long time;
    /**
     * remindMe and remindPatient hold 1 for on and anything else for off, mirroring their
     * checkboxes.
     */
    private int remindMe;
    private int remindPatient;
    /**
     * A 1-based index into remindTimeTypeArray, so 7 shows element 6 and the array needs at least
     * seven entries.
     */
    private int remindTimeType    = 7;
    private String remark;

    private String[] remindTimeTypeArray;

    @SuppressWarnings("deprecation")
    @Override
    protected void handleSuccessMessage(Message msg) {
        // The add, edit and delete codes all end the same way: the schedule list is told to
        // refresh and this screen closes.
        switch (msg.what) {
            case RequestKey.DOCTOR_EDIT_SCHEDULE_CODE:
            case RequestKey.DOCTOR_ADD_SCHEDULE_CODE:
            case RequestKey.DOCTOR_DELETE_SCHEDULE_CODE:
                YpBroadcastUtil.updateScheduleList(this);

                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_edit);
        // Binding must come before updateClientId below, because that method touches
        // remindPatientLinearLayout and remindPatientCheckBox.
        ButterKnife.bind(this);

        // With no extras, both ids are zero, so the screen opens as a new schedule with no
        // patient.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            scheduleId = extras.getLong("id");
            updateClientId(extras.getLong("clientid"));
        } else {
            scheduleId = 0;
            updateClientId(0);
        }

        // Loaded before initView, which indexes this array with remindTimeType.
        remindTimeTypeArray = getResources().getStringArray(R.array.schedule_remind_time_type);

        initData();
        initTitleBar();
        initView();
    }

    /**
     * A nonzero id shows the remind-patient row and turns reminding the patient on; zero hides it
     * and turns reminding off. Callers that need a different remind-patient value must call
     * updateRemindPatient afterwards, as initData does.
     */
    private void updateClientId(long clientid) {
        this.clientId = clientid;
        if (clientId == 0) {
            remindPatientLinearLayout.setVisibility(View.GONE);
            updateRemindPatient(0);
        } else {
            remindPatientLinearLayout.setVisibility(View.VISIBLE);
            updateRemindPatient(1);
        }
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The title-bar save button exists only in edit mode; a new schedule is saved from the
        // bottom buttonView instead.
        if (scheduleId > 0) {
            setCenterText(R.string.edit_schedule);
            setRightLayout00Text(R.string.save);
            setRightLayout00OnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // These checks use the untrimmed text, and submit then runs dataVerify on the
                    // trimmed title. A title of only spaces passes here but is rejected there.
                    if (StrUtil.isEmpty(titleEditText.getText().toString())) {
                        showToastShort("标题不能为空");
                        return;
                    }

                    if (StrUtil.isEmpty(timeTextView.getText().toString())) {
                        showToastShort("时间不能为空");
                        return;
                    }

                    submit();
                }
            });
        } else {
            setCenterText(R.string.add_schedule);
        }
        setLeftLayoutOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ScheduleEditActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the observer that initView registered.
        DoctorModel.getInstance().remove(observerWizard);
    }

    private void initData() {
        ScheduleDB scheduleEntity = null;
        // The cached schedule is looked up only for a positive id; if it is not found, the
        // new-schedule defaults are used.
        if (scheduleId > 0) {
            scheduleEntity = DoctorModel.getInstance().getScheduleById(scheduleId);
        }
        if (scheduleEntity == null) {// 新建日程
            PatientFriendDB connectorEntity = PatientFriendModel.getInstance().getPatientFriendByID((int)clientId);
            if (connectorEntity != null) {
                // Setting the patient turns reminding the patient on, but the
                // updateRemindPatient(0) call below turns it off again, so new schedules start
                // without a patient reminder.
                updateClientId(connectorEntity.getPatientID());
                this.clientName = connectorEntity.getName();
            }

            this.title = "";
            updateRemindMe(1);
            updateRemindPatient(0);
            this.day = System.currentTimeMillis();
            // A new schedule starts on the current day at DEFAULT_TIME; only the time-of-day part
            // of this value is used later.
            this.time = DateUtil.toLong(DEFAULT_TIME, "HH:mm");
            this.remindTimeType = 7;
            this.remark = "";
        } else {// 修改已有日程
            // The stored redmineclient value is applied after updateClientId, so it overrides the
            // default that updateClientId sets.
            updateClientId(scheduleEntity.getClientid());
            this.clientName = scheduleEntity.getClientname();
            this.title = scheduleEntity.getTitle();
            updateRemindMe(scheduleEntity.getRedmineme());
            updateRemindPatient(scheduleEntity.getRedmineclient());
            this.day = scheduleEntity.getDay();
            // The stored time string is parsed with "HH:mm", so it must be in that form.
            this.time = DateUtil.toLong(scheduleEntity.getTime(), "HH:mm");
            this.remindTimeType = scheduleEntity.getRedminetimetype();
            this.remark = scheduleEntity.getRemark();
        }
    }

    private void initView() {
        controller = new GKController(this, DoctorControllerStrategy.getInstance());
        observerWizard = new ObserverWizard(this, null);
        // Registered here so that onDestroy can remove it.
        DoctorModel.getInstance().add(observerWizard);

        // A new schedule gets a save button; an existing one gets a red delete button that asks
        // for confirmation before calling deleteSchedule.
        if (scheduleId == 0) {
            buttonView.updateView(R.drawable.selector_theme, R.string.save);
            buttonView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    submit();
                }
            });
        } else {
            buttonView.updateView(R.drawable.btn_selector_red_bg, R.string.delete_schedule);
            buttonView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    MsgDialog msgDialog = new MsgDialog(ScheduleEditActivity.this);
                    msgDialog.setMsg("确定删除该日程？");
                    msgDialog.setPositiveButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteSchedule();
                        }
                    });
                    msgDialog.show();
                }
            });
        }

        titleEditText.setText(title);
        dateTextView.setText(DateUtil.toString(day, "yyyy年MM月dd日 EEE"));
        timeTextView.setText(DateUtil.toString(time, "HH:mm"));
        // An empty or missing patient name is shown as "无", the same placeholder that submit
        // sends.
        if (StrUtil.isEmpty(clientName)) {
            patientTextView.setText("无");
        } else {
            patientTextView.setText(clientName);
        }

        remindMeCheckBox.setChecked(remindMe == 1);
        remindPatientCheckBox.setChecked(remindPatient == 1);

        // For example, the default remindTimeType of 7 shows remindTimeTypeArray[6].
        remindTimeTypeTextView.setText(remindTimeTypeArray[remindTimeType - 1]);
        updateRemindTimeTypeVisibility();

        remarkEditText.setText(remark);
    }

    @OnClick({R.id.schedule_edit_titleImageButton, R.id.schedule_edit_dateRelativeLayout,
            R.id.schedule_edit_timeRelativeLayout, R.id.schedule_edit_patientRelativeLayout,
            R.id.schedule_edit_remindMeCheckBox, R.id.schedule_edit_remindPatientCheckBox,
            R.id.schedule_edit_remindPatientLinearLayout, R.id.schedule_edit_remindMeRelativeLayout,
            R.id.schedule_edit_remindTimeTypeLinearLayout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.schedule_edit_titleImageButton: // 获取标题
                AndroidUtil.hideKeyBoard(this);
                MenuPopupWindow scheduleTitlePopupWindow = new MenuPopupWindow(this, R.array.schedule_title_array,new PopupWindowCallBack() {
                    @Override
                    public void onItemClick(int position, String content) {
                        titleEditText.setText(content);
                    }
                });
                scheduleTitlePopupWindow.showAtBottom();
                break;
            case R.id.schedule_edit_dateRelativeLayout: // 日期
                // The picker starts at the current day and writes the chosen value back into day;
                // submit keeps only its date part.
                DatePickerPopupWindow ddPickerPopupWindow = new DatePickerPopupWindow(this,dateTextView, day, 0, 0, new GKCallback<Long>() {
                    @Override
                    public void response(Long t) {
                        day = t;
                        dateTextView.setText(DateUtil.toString(day, "yyyy年MM月dd日 EEE"));
                    }
                });
                ddPickerPopupWindow.show();
                break;
            case R.id.schedule_edit_timeRelativeLayout:// 时间
                TimePickerPopupWindow ttPickerPopupWindow = new TimePickerPopupWindow(this, timeTextView, time, new GKCallback<Long>() {
                    @Override
                    public void response(Long t) {
                        time = t;
                        timeTextView.setText(DateUtil.toString(time, "HH:mm"));
                    }
                });
                ttPickerPopupWindow.show();
                break;
            case R.id.schedule_edit_patientRelativeLayout: //病患
                // The chosen patient comes back through onActivityResult under
                // ACTIVITY_REQUEST_SCHEDULE_EDIT.
                ActivitySkipUtil.startIntentForResult(this, PatientSelectForScheduleActivity.class, ACTIVITY_REQUEST_SCHEDULE_EDIT);
                break;
            case R.id.schedule_edit_remindMeCheckBox: // 提醒我
                // A CheckBox has already toggled when its click reaches this handler, so isChecked
                // returns the new state.
                updateRemindMe(remindMeCheckBox.isChecked() ? 1 : 0);
                break;
            case R.id.schedule_edit_remindPatientCheckBox: // 提醒病患
                updateRemindPatient(remindPatientCheckBox.isChecked() ? 1 : 0);
                break;
            case R.id.schedule_edit_remindTimeTypeLinearLayout: //提前提醒
                MenuPopupWindow remindTimeTypePopupWindow = new MenuPopupWindow(this, R.array.schedule_remind_time_type, new PopupWindowCallBack() {
                    @Override
                    public void onItemClick(int position, String content) {
                        // Menu positions are 0-based and remindTimeType is 1-based; for example,
                        // picking position 2 stores 3, and the text shows remindTimeTypeArray[2].
                        remindTimeType = position + 1;
                        remindTimeTypeTextView.setText(remindTimeTypeArray[remindTimeType - 1]);
                    }
                });
                remindTimeTypePopupWindow.showAtBottom();
                break;
            default:
                break;
        }
    }

    /**
     * Each change re-evaluates whether the reminder-time row should be shown.
     */
    private void updateRemindMe(int remindme) {
        this.remindMe = remindme;
        remindMeCheckBox.setChecked(remindme == 1);
        updateRemindTimeTypeVisibility();
    }

    private void updateRemindPatient(int remindpatient) {
        this.remindPatient = remindpatient;
        remindPatientCheckBox.setChecked(remindpatient == 1);
        updateRemindTimeTypeVisibility();
    }

    /**
     * <br>
     * 根据提醒
     */
    private void updateRemindTimeTypeVisibility() {
        // The reminder-time row is shown while at least one of the two reminders is on, and hidden
        // when both are off.
        if (remindMe == 1 || remindPatient == 1) {
            remindTimeTypeRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            remindTimeTypeRelativeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTIVITY_REQUEST_SCHEDULE_EDIT) {
            switch (resultCode) {
                case ACTIVITY_RESPONSE_SELECT_PATIENT:
                    clientName = data.getStringExtra("clientname");
                    // A nonzero patient id here also turns reminding the patient back on through
                    // updateClientId.
                    updateClientId(data.getLongExtra("clientid", 0));
                    patientTextView.setText(clientName);
                    break;
            }
        }
    }

    private boolean dataVerify() {
        // The title is trimmed, so a title of only spaces counts as empty.
        if (StrUtil.isEmpty(titleEditText.getText().toString().trim())) {
            ToastUtil.showToastShort(this, R.string.schedule_title_empty_warning);
            return false;
        }
        return true;
    }

    private void submit() {
        if (!dataVerify()) { return; }
        setLoadingDialogText(R.string.updating);

        // A fresh Bundle is built on every call, replacing the one from any earlier submit or
        // delete.
        bundle = new Bundle();
        bundle.putLong("clientid", clientId);
        bundle.putString("clientname", StrUtil.isEmpty(clientName)?"无":clientName);
        bundle.putString("title", titleEditText.getText().toString().trim());
        bundle.putInt("scheduletype", 2);
        // Both reminder flags are read from the checkboxes rather than from remindMe and
        // remindPatient; onClick and the update methods keep the two in step.
        bundle.putInt("redmineme", remindMeCheckBox.isChecked() ? 1 : 0);
        bundle.putInt("redmineclient", remindPatientCheckBox.isChecked() ? 1 : 0);
        // The date part of day and the time part of time are formatted separately, joined with a
        // space, and parsed back into one value. For example, a day taken at 14:37 and a time of
        // 08:00 become that same date at 08:00.
        bundle.putLong("scheduletime", DateUtil.toLong(DateUtil.toString(day, "yyyy年MM月dd日") + " " + DateUtil.toString(time, "HH:mm"), "yyyy年MM月dd日 HH:mm"));
        bundle.putInt("redminetimetype", remindTimeType);
        bundle.putString("remark", remarkEditText.getText().toString());

        // Only an edit sends scheduleid; without it, the request is treated as an add.
        if (scheduleId != 0) {
            bundle.putLong("scheduleid", scheduleId);
            controller.processCommand(RequestKey.DOCTOR_EDIT_SCHEDULE_CODE, bundle);
        } else {
            controller.processCommand(RequestKey.DOCTOR_ADD_SCHEDULE_CODE, bundle);
        }
    }

    /**
     * <br>
     * 删除日程
     */
    protected void deleteSchedule() {
        setLoadingDialogText(R.string.deleting);

        bundle = new Bundle();
        // The single id is sent as a string under a plural key; for example, id 15 becomes "15".
        bundle.putString("scheduleids", scheduleId + "");
        controller.processCommand(RequestKey.DOCTOR_DELETE_SCHEDULE_CODE, bundle);
    }
}
