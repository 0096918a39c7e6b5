/*
 * Edits one stored schedule entry. onCreate reads the schedule id from the intent extras, loads
 * the local record and fills the form from it. Date, time, reminder offset, title presets and the
 * reminded patient are picked through dialogs, popups and a result-returning patient picker.
 * Saving checks the title and time, merges date and time into one timestamp, sends the fields as
 * name/value pairs through mController, and handleMessage reacts to the reply. On success it
 * writes the same values to the local database, broadcasts a refresh and finishes. Deleting
 * follows the same request path and then removes the local row.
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
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.yipeng.common.dialog.DialogFactory;
import com.zenmevo.yipeng.common.dialog.PopupWindowUtil;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.ui.base.BaseActivity;
import com.zenmevo.yipeng.ui.base.GKApplication;
import com.zenmevo.yipeng.ui.patient.activity.PatientSeleteActivity;
import com.zenmevo.yipeng.utils.DateTimePickDialogUtil;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.zenmevo.yipeng.utils.StringUtils;
import com.zenmevo.yipeng.utils.SystemTool;
import com.zenmevo.yipeng.view.IButtonView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The xUtils ContentView layout and the ViewInject fields are bound only when ViewUtils.inject
 * runs in onCreate, so every view field is null before that call.
 */
@ContentView(value = R.layout.schedule_event_add)
public class ScheduleEditActivity extends BaseActivity {

    private final String TAG = getClass().getSimpleName();

    /**
     * Extra keys read in onActivityResult from the intent returned by the patient picker.
     */
    public static final String CLIENT_ID = "clienid";
    public static final String PATIENT_NAME = "name";

    /**
     * remindType is indexed by redminetimetype to show the reminder-offset label; titleRes feeds
     * the title preset popup. Both are loaded in onCreate.
     */
    private String[] remindType;
    private String[] titleRes;

    @ViewInject(value = R.id.schedule_event_add_title_et)
    private EditText titleET;

    @ViewInject(value = R.id.schedule_event_add_date_tv)
    private TextView date;

    @ViewInject(value = R.id.schedule_event_add_time_tv)
    private TextView time;

    @ViewInject(value = R.id.schedule_event_add_patient_tv)
    private TextView redminemeTV;

    @ViewInject(value = R.id.remind_me_bt)
    private CheckBox remindMEBtn;

    @ViewInject(value = R.id.remind_patient_bt)
    private CheckBox remindClientBtn;

    @ViewInject(value = R.id.schedule_event_add_alert_display_view)
    private LinearLayout remindLayout;

    @ViewInject(value = R.id.schedule_event_add_alert_display_tv)
    private TextView presettimeTV;

    @ViewInject(value = R.id.schedule_event_add_remark_et)
    private EditText remarkTV;

    @ViewInject(value = R.id.schedule_event_add_complete_btn)
    private IButtonView mCompleteBtn;
    /**
     * Request code for the patient picker; onActivityResult ignores results for any other code.
     */
    public final int ACTIVITY_REQUEST_CODE = 2233;

    /**
     * Loading dialog created before each save or delete request and dismissed in handleMessage;
     * each new request replaces the reference.
     */
    protected Dialog dialog;
    private List<NameValuePair> params;

    /**
     * Read from the "ScheduleID" extra; used as sid for the local update, as scheduleid in the
     * save request and as the key for both remote and local delete.
     */
    private int scheddulieID;
    private int clientid;

    private ScheduleEntityDB schedluEntity;

    private String clientname;
    /**
     * Only the calendar date of mDateLong and only the hour and minute of mTimeLong are used;
     * dataAddTime merges them into saveLong, which both the request and the local record use.
     */
    private long mDateLong;
    private long mTimeLong;
    private long saveLong;
    private DateTimePickDialogUtil mDateTimePickDialogUtil;
    /**
     * Index into remindType, taken from the stored record or from the popup position.
     */
    private int redminetimetype = 0;
    // 提醒我
    private int remindMe;
    private int remindPatient;
    /**
     * Result code the patient picker must return for its choice to be applied.
     */
    public static final int RESPOES_CODE = 3432;

    /**
     * These flags mirror the two checkboxes so showGoneTiqianTime can decide the reminder row's
     * visibility.
     */
    private boolean isRemindMe = false;

    private boolean isRemindPatient = false;

    @SuppressLint("SimpleDateFormat")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:

                // Builds the local record from the current form and saveLong, not from the server
                // reply, so these values must match what updateSchedlu sent.
                ScheduleEntityDB schedulDB = new ScheduleEntityDB();
                // The doctor id is read from preferences under "dcotor_id" with default 0,
                // converted to a string and parsed, so a non-numeric stored value would throw
                // here.
                schedulDB
                        .setDoctorId(Integer.parseInt(ISpfUtil.getValue(GKApplication.getInstance(), "dcotor_id", 0)
                                .toString()));
                schedulDB.setSid(scheddulieID);
                schedulDB.setClientid(clientid);
                // An empty client name is stored as "无", the same value sent to the server.
                schedulDB.setClientname(StringUtils.isEmpty(clientname) ? "无" : clientname);
                schedulDB.setTitle(titleET.getText().toString().trim());
                schedulDB.setScheduletype(2);
                schedulDB.setRedmineme(remindMEBtn.isChecked() ? 1 : 0);
                schedulDB.setRedmineclient(remindClientBtn.isChecked() ? 1 : 0);
                schedulDB.setScheduletime(saveLong);
                schedulDB.setRedminetimetype(redminetimetype);
                schedulDB.setRemark(remarkTV.getText().toString().trim());
                // The split fields are formatted from saveLong in the device time zone; for
                // example, the 3rd of a month at 9:05 gives day "03" and time "09:05".
                schedulDB.setDate(new SimpleDateFormat("yyyy年MM月dd日").format(new Date(saveLong)));
                schedulDB.setTime(new SimpleDateFormat("HH:mm").format(new Date(saveLong)));
                schedulDB.setYearMonth(new SimpleDateFormat("yyyy-MM").format(new Date(saveLong)));
                schedulDB.setYear(new SimpleDateFormat("yyyy").format(new Date(saveLong)));
                schedulDB.setMonth(new SimpleDateFormat("MM").format(new Date(saveLong)));
                schedulDB.setDay(new SimpleDateFormat("dd").format(new Date(saveLong)));
                // The local row is written only after the server reply has been accepted.
                DBFactory.updateSchedule(schedulDB);
                showToastShort("编辑成功");
                //通知患者列表更新
                updatePatientView();
                finish();
                break;
            case 201:
                // Removes the local row, returns 1234 to the caller and broadcasts the
                // "richeng_update" tag before closing.
                DBFactory.DeleteSchedule(scheddulieID);
                setResult(1234);
                Intent intent = new Intent("com.zenmevo.yp.patient.view");
                intent.putExtra("tag", "richeng_update");
                sendBroadcast(intent);
                finish();
                break;
            // A reply with error code 0 posts 200, which persists the edit locally; any other code
            // only shows the server message. A null obj skips the whole case, including dismissing
            // the dialog.
            case 108:
                if (msg.obj != null) {
                    ResultInfo result = (ResultInfo) msg.obj;
                    if (result == null) {
                        DialogFactory.dismissDialog(dialog);
                        showToastShort(R.string.login_error);
                        return;
                    }

                    if (result.getErrorcode() == 0) {
                        mHandler.sendEmptyMessage(200);
                    } else {
                        showToastShort(result.getErrormsg());
                    }
                    DialogFactory.dismissDialog(dialog);
                }
                break;
            case 20:
                if (msg.obj != null) {
                    ResultInfo result = (ResultInfo) msg.obj;
                    if (result == null) {
                        DialogFactory.dismissDialog(dialog);
                        showToastShort(R.string.login_error);
                        return;
                    }

                    // Error codes 0 and 5005 both post 201, so the local row is removed in either
                    // case; any other code keeps the row and shows the message.
                    if (result.getErrorcode() == 0) {
                        DialogFactory.dismissDialog(dialog);
                        mHandler.sendEmptyMessage(201);

                    } else if (5005 == result.getErrorcode()) {
                        mHandler.sendEmptyMessage(201);
                    } else {
                        showToastShort(result.getErrormsg());
                    }
                    DialogFactory.dismissDialog(dialog);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        remindType = getResources().getStringArray(R.array.remind_type);
        titleRes = getResources().getStringArray(R.array.title_type);

        // getExtras() must be non-null; a missing "ScheduleID" key yields 0.
        scheddulieID = getIntent().getExtras().getInt("ScheduleID");

        // May return null, in which case initView leaves the form fields empty.
        schedluEntity = DBFactory.findEntityDB(scheddulieID);

        // Runs after injection. setLitener comes after initView, so the initial setChecked calls
        // do not trigger the listeners; initView sets the flags directly instead.
        initTitle();

        initView();

        setLitener();

    }

    private void updatePatientView() {
        Intent intent = new Intent("com.zenmevo.yp.patient.view");
        intent.putExtra("tag", "update_patient");
        sendBroadcast(intent);

    }

    private void initTitle() {
        setCenterText("编辑日程");
        setRightText("保存");
        setRightTextOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the title and time text are required; the date text is not checked before
                // saving.
                if (StringUtils.isEmpty(titleET.getText().toString())) {
                    showToastShort("标题不能为空");
                } else if (StringUtils.isEmpty(time.getText().toString())) {
                    showToastShort("时间不能为空");
                } else {
                    updateSchedlu();
                }
            }
        });
        setLeftBtnOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setLitener() {
        // Each toggle updates its flag and then re-evaluates whether the reminder-time row is
        // shown.
        remindMEBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isRemindMe = isChecked;
                showGoneTiqianTime();
            }
        });
        remindClientBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isRemindPatient = isChecked;
                showGoneTiqianTime();
            }
        });
    }

    @OnClick(value = {R.id.schedule_event_add_date_view, R.id.schedule_event_add_time_view,
            R.id.schedule_event_add_patient_view, R.id.schedule_event_add_alert_display_view,
            R.id.schedule_event_add_title_fast_ibtn})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.schedule_event_add_date_view: // 日期
                // Each tap creates a new picker. The callback keeps the chosen millis, while the
                // picker writes the visible text into the passed TextView.
                mDateTimePickDialogUtil = new DateTimePickDialogUtil(ScheduleEditActivity.this);
                mDateTimePickDialogUtil.datePicKDialog(date);
                mDateTimePickDialogUtil.setListener(new DateTimePickDialogUtil.SeleteCallBack() {

                    @Override
                    public void result(long date) {
                        mDateLong = date;
                    }
                });
                break;
            case R.id.schedule_event_add_time_view: // 开始时间
                mDateTimePickDialogUtil = new DateTimePickDialogUtil(ScheduleEditActivity.this);
                mDateTimePickDialogUtil.timePickDialog(time);
                mDateTimePickDialogUtil.setListener(new DateTimePickDialogUtil.SeleteCallBack() {

                    @Override
                    public void result(long date) {
                        mTimeLong = date;
                    }
                });
                break;
            case R.id.schedule_event_add_patient_view: // 提醒人
                // The chosen patient arrives in onActivityResult under ACTIVITY_REQUEST_CODE.
                ISkipActivityUtil.startIntentForResult(this, ScheduleEditActivity.this, PatientSeleteActivity.class,
                        ACTIVITY_REQUEST_CODE);
                break;
            case R.id.schedule_event_add_alert_display_view: // 提前提醒

                // The popup position is stored as redminetimetype, so the array order must match
                // the index initView uses to show the label.
                PopupWindowUtil windowUtil = new PopupWindowUtil(this, remindType);
                windowUtil.showAtLocationWindow(findViewById(R.id.sched_add_layout), Gravity.BOTTOM, 0, 0);
                windowUtil.setListener(new PopupwindowCallBack() {

                    @Override
                    public void onItemClick(int position, String result) {
                        presettimeTV.setText(result);
                        redminetimetype = position;
                    }
                });

                break;

            case R.id.schedule_event_add_title_fast_ibtn:// 标题选择按钮

                // The keyboard is hidden before the popup opens; the chosen preset replaces the
                // whole title text.
                SystemTool.hideKeyBoard(ScheduleEditActivity.this);
                PopupWindowUtil popupWindowUtil = new PopupWindowUtil(this, titleRes);
                popupWindowUtil.showAtLocationWindow(findViewById(R.id.sched_add_layout), Gravity.BOTTOM, 0, 0);
                popupWindowUtil.setListener(new PopupwindowCallBack() {

                    @Override
                    public void onItemClick(int position, String result) {
                        titleET.setText(result);
                    }
                });
                break;

            default:
                break;
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void initView() {

        // The bottom button is used as a red delete button on this screen.
        mCompleteBtn.setButtonBg(R.drawable.btn_selector_red_bg);
        mCompleteBtn.setButtonName("删除日程");

        mCompleteBtn.setButtonOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteSchedule();
            }
        });

        if (schedluEntity != null) {

            if (!StringUtils.isEmpty(schedluEntity.getTitle())) {
                titleET.setText(schedluEntity.getTitle());
            }
            try {
                // Parsing the date string gives midnight of that day, and parsing the time string
                // gives that clock time on the epoch day; dataAddTime later uses only the relevant
                // parts. If a parse fails, that field and any after it keep their earlier value, 0
                // on first load.
                mDateLong = new SimpleDateFormat("yyyy年MM月dd日").parse(schedluEntity.getDate()).getTime();
                mTimeLong = new SimpleDateFormat("HH:mm").parse(schedluEntity.getTime()).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The patient fields are kept so that saving without re-picking sends the stored
            // client id and name.
            clientid = schedluEntity.getClientid();
            date.setText(schedluEntity.getDate());
            time.setText(schedluEntity.getTime());
            clientname = schedluEntity.getClientname();
            redminemeTV.setText(clientname);
            remindMe = schedluEntity.getRedmineme();
            remindPatient = schedluEntity.getRedmineclient();
            isRemindMe = remindMe == 1;
            isRemindPatient = remindPatient == 1;
            // Sets each checkbox to match its stored flag, 1 meaning on; the listeners are not
            // attached yet.
            if (remindMe == 1) {
                remindMEBtn.setChecked(true);
            } else {
                remindMEBtn.setChecked(false);
            }
            if (remindPatient == 1) {
                remindClientBtn.setChecked(true);
            } else {
                remindClientBtn.setChecked(false);
            }

            redminetimetype = schedluEntity.getRedminetimetype();
            // The stored index must be within remindType's length or this throws.
            presettimeTV.setText(remindType[redminetimetype]);
            // Hides the offset row when neither reminder is on, matching showGoneTiqianTime.
            if (remindMe == 0 && remindPatient == 0) {
                remindLayout.setVisibility(View.GONE);
            } else {
                remindLayout.setVisibility(View.VISIBLE);
            }

            remarkTV.setText(schedluEntity.getRemark());

        }
    }

    /**
     * 更新提醒时间显示隐藏
     */
    private void showGoneTiqianTime() {
        // Keeps the reminder-time row visible while either checkbox is on. The flags start from
        // the stored values and are then updated by user toggles.
        if (!isRemindMe && !isRemindPatient) {
            remindLayout.setVisibility(View.GONE);
        } else {
            remindLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 时间相加,返回时间戳.
     */
    private long dataAddTime(long dateLong, long timeLong) {
        // Extracts the year, month and day from dateLong and the hour and minute from timeLong,
        // each formatted in the default time zone. These are set on a Calendar with seconds and
        // milliseconds zeroed.
        int year = Integer.parseInt(new SimpleDateFormat("yyyy").format(dateLong));
        int month = Integer.parseInt(new SimpleDateFormat("MM").format(dateLong));
        int date = Integer.parseInt(new SimpleDateFormat("dd").format(dateLong));

        int hour = Integer.parseInt(new SimpleDateFormat("HH").format(timeLong));
        int minutes = Integer.parseInt(new SimpleDateFormat("mm").format(timeLong));

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.YEAR, year);
        // Calendar months are zero-based, so a formatted "07" becomes 6. For example, a date of
        // the 3rd at midnight plus a time of 14:30 gives the 3rd at 14:30:00.000.
        mCalendar.set(Calendar.MONTH, month - 1);
        mCalendar.set(Calendar.DATE, date);
        mCalendar.set(Calendar.HOUR_OF_DAY, hour);
        mCalendar.set(Calendar.MINUTE, minutes);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);

        long timeLon = mCalendar.getTimeInMillis();
        GKLog.d(TAG, "日期日间=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timeLon));

        return timeLon;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request with RESPOES_CODE changes the patient; other result codes
        // leave the current patient in place.
        if (requestCode == ACTIVITY_REQUEST_CODE) {

            switch (resultCode) {
                case RESPOES_CODE:
                    // data must be non-null for RESPOES_CODE; a missing client id falls back to 0.
                    redminemeTV.setText(data.getStringExtra(PATIENT_NAME));
                    clientname = data.getStringExtra(PATIENT_NAME);
                    clientid = data.getIntExtra(CLIENT_ID, 0);
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * 更新日程
     */
    private void updateSchedlu() {
        // The list is rebuilt on each save. The checkboxes are read directly, and the remark is
        // sent untrimmed, while the local record stores it trimmed.
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("scheduleid", String.valueOf(scheddulieID)));
        params.add(new BasicNameValuePair("clientid", String.valueOf(clientid)));
        params.add(new BasicNameValuePair("clientname", StringUtils.isEmpty(clientname) ? "无" : clientname));
        params.add(new BasicNameValuePair("title", titleET.getText().toString().trim()));
        params.add(new BasicNameValuePair("scheduletype", "2"));
        params.add(new BasicNameValuePair("redmineme", remindMEBtn.isChecked() ? "1" : "0"));
        params.add(new BasicNameValuePair("redmineclient", remindClientBtn.isChecked() ? "1" : "0"));
        // saveLong must be set here before the request, because handleMessage reuses it when
        // building the local record.
        saveLong = dataAddTime(mDateLong, mTimeLong);
        params.add(new BasicNameValuePair("scheduletime", String.valueOf(saveLong)));
        params.add(new BasicNameValuePair("redminetimetype", String.valueOf(redminetimetype)));
        params.add(new BasicNameValuePair("remark", remarkTV.getText().toString()));
                
        dialog = DialogFactory.lodingDialog(ScheduleEditActivity.this, "保存中");

        // The handler receives the asynchronous reply in handleMessage; the numeric id selects
        // which request the task performs.
        mController.execute(new UIAsnTask(mHandler, params, 2097258));
    }

    /**
     * 删除日程
     */
    protected void deleteSchedule() {
        params = new ArrayList<NameValuePair>();
        // The id is sent as a single-value string under the plural key "scheduleids".
        params.add(new BasicNameValuePair("scheduleids", new StringBuilder(String.valueOf(scheddulieID)).toString()));
        dialog = DialogFactory.lodingDialog(ScheduleEditActivity.this, "删除中");
        // The reply goes through the same handler, and the local row is removed only once the
        // reply leads to case 201.
        mController.execute(new UIAsnTask(mHandler, params, 2097169));

    }

}
