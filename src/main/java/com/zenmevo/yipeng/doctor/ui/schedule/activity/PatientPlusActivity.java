/*
 * Lets a doctor book an extra appointment (加号) for the patient whose id and type arrive as the
 * chatID and chatType intent extras. onCreate reads the weekly outpatient rows from the local
 * database. When any row has a morning or afternoon session, it expands the rows into upcoming
 * dated slots shown on six template views; otherwise it shows only the prompt to set working time.
 * Choosing a template or a custom date and time stores the slot in mDateLong and week and sends
 * command 314, whose reply fills the quota counters and flags that the save button checks. Saving
 * sends command 137; on success a matching ScheduleEntityDB is stored locally, an alarm may be
 * set, and the patient notice text is returned to the caller.
 */
package com.zenmevo.yipeng.doctor.ui.schedule.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.Interface.IController;
import com.zenmevo.yipeng.base.Interface.PopupwindowCallBack;
import com.zenmevo.yipeng.base.bean.AddCodeEntity;
import com.zenmevo.yipeng.base.bean.GetNumByTimeInfo;
import com.zenmevo.yipeng.base.bean.ResultInfo;
import com.zenmevo.yipeng.base.bean.db.ScheduleEntityDB;
import com.zenmevo.yipeng.base.common.AlarmHelper;
import com.zenmevo.yipeng.base.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.yipeng.base.common.db.GkDBHelper;
import com.zenmevo.yipeng.base.common.dialog.DialogFactory;
import com.zenmevo.yipeng.base.dao.OutpatientTiemDB;
import com.zenmevo.yipeng.base.dao.PatientFriendDB;
import com.zenmevo.yipeng.base.observer.ObserverWizard;
import com.zenmevo.yipeng.base.ui.BaseActivity;
import com.zenmevo.yipeng.base.utils.DateTimePickDialogUtil;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.yipeng.base.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.base.utils.SpecialCalendar;
import com.zenmevo.yipeng.base.utils.StringUtils;
import com.zenmevo.yipeng.base.utils.Utils;
import com.zenmevo.yipeng.base.widget.IButtonView;
import com.zenmevo.yipeng.base.widget.MenuPopupWindow;
import com.zenmevo.yipeng.doctor.controller.DoctorScheduleController;
import com.zenmevo.yipeng.doctor.controller.OutPatientTimeController;
import com.zenmevo.yipeng.doctor.model.DoctorScheduleModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.model.OutPatientTimeModel;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.ui.AddCodeTemplateView;
import com.zenmevo.yipeng.doctor.ui.plus.activity.PlusEditActivity;
import com.zenmevo.yipeng.doctor.ui.tool.activity.OutpatientTimeActivity;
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
 * 功能描述：新加号
 */
@ContentView(R.layout.activity_patient_plus)
@SuppressLint("SimpleDateFormat")
public class PatientPlusActivity extends BaseActivity implements PopupwindowCallBack {
    @ViewInject(R.id.set_work_time_textview)
    private TextView setWorkTimeText;

    @ViewInject(R.id.work_time_show_layout)
    private LinearLayout showTimelayout;

    @ViewInject(R.id.add_code_delete_btn)
    private IButtonView deleteBtn;

    @ViewInject(R.id.add_code_remind_me_cb)
    private CheckBox remindMe;

    @ViewInject(R.id.add_code_time_textview)
    private TextView remindTimeText;

    @ViewInject(R.id.add_code_remind_patient_cb)
    private CheckBox reminPatient;

    @ViewInject(R.id.add_code_remark_et)
    private EditText remarkText;

    @ViewInject(R.id.add_code_time_rl)
    private RelativeLayout remindTimeRL;

    /**
     * Index into R.array.remind_type. initView shows the label at index 7 at first, the
     * remind-time popup replaces the index with the tapped position, and the value is sent as
     * redminetimetype and passed to Utils.setAlarm.
     */
    private int typeId = 7;                                                // 提醒时间类型
    private Bundle bundle;

    /**
     * Labels from R.array.am_pm, indexed by the Calendar.AM_PM value of the saved time (0 before
     * noon, 1 from noon on).
     */
    private String[] weekResuls;

    private IController mIController;
    private String clientName;
    private String msgString;
    private ResultInfo resultInfo;
    /**
     * Chosen appointment time in epoch milliseconds; the same value goes into the quota request,
     * the save request and the local record.
     */
    private long mDateLong;

    private GetNumByTimeInfo parseGetNumByTimeInfo;

    /**
     * Patient id from the chatID extra; sent as clientid, stored in the local record and passed
     * first to Utils.setAlarm.
     */
    private int clientId;
    /**
     * Id parsed from the save reply and stored as the local record's sid.
     */
    private int sId;
    private Bundle msgBundle;
    private ObserverWizard observerWizard;
    private AlarmHelper mAlarmHelper;

    @ViewInject(R.id.add_code_time_layout)
    private RelativeLayout addCodeTimeLayout;   // 日期layout
    @ViewInject(R.id.add_code_selete_time_text)
    private TextView seleteTimeTV;             // 显示日期选择时间TextView
    /**
     * Kept in step with mDateLong by every slot choice and copied into the local record.
     */
    private String week;                        // 星期

    private MenuPopupWindow mPopupWindowUtil;

    private String[] remindTimeType;            // 提醒时间类型

    /**
     * Weekly outpatient rows from the local database, walked as a cycle of weekdays in which index
     * 6 wraps back to 0.
     */
    private List<OutpatientTiemDB> mOutpatientList = new ArrayList<OutpatientTiemDB>();
    private DateTimePickDialogUtil mDateTimePickDialogUtil;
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
    @ViewInject(R.id.set_work_time_layout)
    private LinearLayout setWorkTimeLayout;
    /**
     * Dated slots built by addData in time order. Entries 0 to 5 back the six template views, and
     * the list ends with seven or eight entries because addData stops only once its size passes
     * six.
     */
    private List<AddCodeEntity> mList = new ArrayList<AddCodeEntity>();

    private int days;
    private SpecialCalendar mSpecialCalendar;
    private boolean isLeapyear;
    /**
     * Date cursor used while building slots; month is 1-based, as getDate expects, and addData
     * moves the cursor one day per weekday row.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Index into mOutpatientList of the weekday row that the next addData step expands.
     */
    private int startPosition;
    private int ampmType;
    private int patientType;
    /**
     * The six template views in display order; view i shows mList entry i.
     */
    private List<AddCodeTemplateView> views = new ArrayList<AddCodeTemplateView>();
    @ViewInject(R.id.txt_num_addhao)
    private TextView txt_num_addhao;
    /**
     * Quota values from the latest 314 reply: plusnum is extras already booked and plustotal is
     * extras allowed, while isOutpatient and isPlus are flags compared against 0. All stay 0 until
     * a reply arrives, so saving before then takes the first branch of the save check.
     */
    private int plusnum;
    private int plustotal;
    private int isOutpatient;
    private int isPlus;
    /**
     * Stays true until onCreate finds an outpatient row with a morning or afternoon session.
     */
    private boolean isNull = true;
    private Dialog mAlertDialog;

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        switch (msg.what) {
            case 314:
                parseGetNumByTimeInfo = OutPatientTimeModel.getInstance().getNumByTimeInfo();
                plusnum = (int) parseGetNumByTimeInfo.getPlusnum();
                plustotal = (int) parseGetNumByTimeInfo.getPlustotal();
                isOutpatient = parseGetNumByTimeInfo.getIsOutpatient();
                isPlus = parseGetNumByTimeInfo.getIsPlus();
                txt_num_addhao.setText(plusnum + "/" + plustotal);
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        switch (msg.what) {
            case 137:
                // Save succeeded: the reply text kept in the schedule model's bundle is parsed for
                // the new schedule id, and a local record mirroring the fields sent by complete()
                // is written.
                msgBundle = DoctorScheduleModel.getInstance().getBundle();
                msgString = msgBundle.getString("result", "");
                resultInfo = IParseUtils.parseResult(msgString);
                sId = resultInfo.getId();
                ScheduleEntityDB entity = new ScheduleEntityDB();
                entity.setDoctorId(LoginDoctorModel.getInstance().getLoginDoctor().getId());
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
                //新增日历日程数据
                entity.setDate(new SimpleDateFormat("yyyy年MM月dd日").format(new Date(mDateLong)));
                // Calendar.AM_PM is 0 before noon and 1 from noon on, so a 14:00 slot takes the
                // second am_pm label.
                Calendar scheduleCalendar = Calendar.getInstance();
                scheduleCalendar.setTimeInMillis(mDateLong);
                ampmType = scheduleCalendar.get(Calendar.AM_PM);
                entity.setTime(weekResuls[ampmType]);
                //新增日历按月查询数据
                entity.setYearMonth(new SimpleDateFormat("yyyy-MM").format(new Date(mDateLong)));
                // Year, month and day are stored as zero-padded text, for example month "04" and
                // day "09", next to the yyyy-MM key.
                entity.setYear(new SimpleDateFormat("yyyy").format(new Date(mDateLong)));
                entity.setMonth(new SimpleDateFormat("MM").format(new Date(mDateLong)));
                entity.setDay(new SimpleDateFormat("dd").format(new Date(mDateLong)));
                entity.setWeek(week);

                DBFactory.savaSchedule(entity);


                // Only the doctor's own reminder sets an alarm here; the patient reminder flag is
                // only stored in the record.
                if (remindMe.isChecked()) {
                    Utils.setAlarm(clientId, mAlarmHelper, mDateLong, clientName + "加号", typeId);
                }
                // Notice to the patient quoting the slot time to the minute. It is handed back as
                // the content extra with RESULT_OK, and then the activity closes.
                String remark = clientName + ",您好！我已同意为您加号，看诊时间为：" + new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(mDateLong)) + "左右，请准时前往医院直接找到我，出示本条微信作为加号凭证，如您不能及时前往医院看诊，记得提前通知我。";

                Intent intent = new Intent();
                intent.putExtra("content", remark);
                setResult(RESULT_OK, intent);
                finish();
                super.handleSuccessMessage(msg);
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleFailMessage(Message msg) {
        super.handleFailMessage(msg);
        if (msg.obj != null) {
            msgBundle = (Bundle) msg.obj;
            msgString = msgBundle.getString("result", "");
            if ("wrong".equals(msgString)) {
                showToastShort(R.string.login_error);
            } else {
                switch (msg.what) {
                    case 137:
                        msgBundle = DoctorScheduleModel.getInstance().getBundle();
                        msgString = msgBundle.getString("result", "");
                        resultInfo = IParseUtils.parseResult(msgString);
                        showToastShort(resultInfo.getErrormsg());
                        break;
                    case 314:
                        showToastShort(msgString);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);


        //订阅事件插件模式
        observerWizard = new ObserverWizard(this, null);
        //订阅事件
        DoctorScheduleModel.getInstance().add(observerWizard);
        OutPatientTimeModel.getInstance().add(observerWizard);

        // getExtras() is dereferenced directly, so both extras must be present. The patient record
        // found for the id and type supplies the name used in the request, the local record and
        // the notice.
        clientId = getIntent().getExtras().getInt("chatID");
        patientType = getIntent().getExtras().getInt("chatType");
        PatientFriendDB patientFriendDB = PatientFriendModel.getInstance().getPatientFriendByID(clientId, patientType);
        clientName = patientFriendDB.getName();
        remindTimeType = this.getResources().getStringArray(R.array.remind_type);
        weekResuls = getResources().getStringArray(R.array.am_pm);
        deleteBtn.setVisibility(View.GONE);
        mAlarmHelper = new AlarmHelper(this);

        // 当前日期
        Calendar c = Calendar.getInstance();
        // Start the slot cursor at today, with the month turned 1-based.
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DATE);
        mSpecialCalendar = new SpecialCalendar();
        initTitleBar();
        setListener();


        // A single row with either session set is enough to build the slot list. Otherwise,
        // including a null or empty table, only the set-working-time prompt shows, and no quota
        // request is sent from onCreate.
        mOutpatientList = GkDBHelper.getInstance().getOutpatientTiemDB();
        if (mOutpatientList != null && mOutpatientList.size() > 0) {
            for (int i = 0; i < mOutpatientList.size(); i++) {
                if (mOutpatientList.get(i).getAm() == 1 || mOutpatientList.get(i).getPm() == 1) {
                    isNull = false;
                    break;
                }
            }
            if (isNull) {
                showTimelayout.setVisibility(View.GONE);
                setWorkTimeLayout.setVisibility(View.VISIBLE);
            } else {
                showTimelayout.setVisibility(View.VISIBLE);
                setWorkTimeLayout.setVisibility(View.GONE);
                initData();
                initView();
            }

        } else {
            showTimelayout.setVisibility(View.GONE);
            setWorkTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //订阅事件
        DoctorScheduleModel.getInstance().add(observerWizard);
        OutPatientTimeModel.getInstance().add(observerWizard);
        getNumByDate(mDateLong);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //取消订阅事件
        DoctorScheduleModel.getInstance().remove(observerWizard);
        OutPatientTimeModel.getInstance().remove(observerWizard);
    }

    /**
     * Sends command 314 with mDateLong, in epoch milliseconds, as a decimal string. A fresh
     * controller and bundle are made per call, and the reply reaches handleDataUpdateMessage or
     * handleFailMessage.
     */
    private void getNumByDate(long dateTimeSeconds) {
        mIController = new OutPatientTimeController(this);
        bundle = new Bundle();
        bundle.putString("datetime", dateTimeSeconds + "");
        mIController.processCommand(314, bundle);
    }

    /**
     * Finds today's weekday row, points startPosition at the row after it (index 6 wraps to 0) and
     * moves the cursor to tomorrow, so slots start from the next day. If no row's week text equals
     * today's label, startPosition stays 0 and the cursor stays on today. For example, if today
     * matches row 2, row 3 is expanded first with tomorrow's date.
     */
    private void initData() {
        views = new ArrayList<AddCodeTemplateView>();

        views.add(template1);
        views.add(template2);
        views.add(template3);
        views.add(template4);
        views.add(template5);
        views.add(template6);

        if (mOutpatientList != null && mOutpatientList.size() != 0) {
            String w = Utils.weekDay(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
            for (int i = 0; i < mOutpatientList.size(); i++) {

                if (w.equals(mOutpatientList.get(i).getWeek())) {

                    if (i == 6) {
                        startPosition = 0;
                    } else {
                        startPosition = i + 1;
                    }

                    isLeapyear = mSpecialCalendar.isLeapYear(year);
                    days = mSpecialCalendar.getDaysOfMonth(isLeapyear, month);

                    // Advance one day, rolling into the next month or, after December, into
                    // January of the next year; for example, day 30 of a 30-day month becomes day
                    // 1 of the following month.
                    if (day < days) {
                        day += 1;
                    } else {
                        if (month < 12) {
                            month += 1;
                        } else {
                            year += 1;
                            month = 1;
                        }
                        day = 1;
                    }
                }
            }
            addData();
        }

    }

    @OnClick({R.id.set_work_time_textview})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_work_time_textview:
                Bundle bundle = new Bundle();
                bundle.putString("flag", "set_work_time");
                ISkipActivityUtil.startIntent(this, OutpatientTimeActivity.class, bundle);
                break;
            default:
                break;
        }

    }

    /**
     * Recursively expands weekday rows into dated slots: am adds an 08:00 entry, pm adds 14:00,
     * both add the two in that order, and each row moves the cursor one day. Past the last row,
     * startPosition wraps to 0 without moving the date. It stops only once mList holds more than
     * six entries, so it relies on some row producing an entry. For example, with only Wednesday
     * afternoon set, each week adds one entry until seven Wednesday slots exist.
     */
    private void addData() {
        if (mList.size() <= 6) {
            if (startPosition < mOutpatientList.size()) {
                AddCodeEntity mEntity = new AddCodeEntity();
                String week = mOutpatientList.get(startPosition).getWeek();
                int am = mOutpatientList.get(startPosition).getAm();
                int pm = mOutpatientList.get(startPosition).getPm();
                if (am == 1 && pm == 1) {
                    mEntity.setTime("上午");
                    mEntity.setWeek(week);
                    mEntity.setDate(getDate(year, month, day, 8, 0));
                    mList.add(mEntity);
                    AddCodeEntity mEntity2 = new AddCodeEntity();
                    mEntity2.setTime("下午");
                    mEntity2.setWeek(week);
                    mEntity2.setDate(getDate(year, month, day, 14, 0));
                    mList.add(mEntity2);
                } else if (am == 1 && pm == 0) {
                    mEntity.setTime("上午");
                    mEntity.setWeek(week);
                    mEntity.setDate(getDate(year, month, day, 8, 0));
                    mList.add(mEntity);
                } else if (pm == 1 && am == 0) {
                    mEntity.setTime("下午");
                    mEntity.setWeek(week);
                    mEntity.setDate(getDate(year, month, day, 14, 0));
                    mList.add(mEntity);
                }

                isLeapyear = mSpecialCalendar.isLeapYear(year);
                days = mSpecialCalendar.getDaysOfMonth(isLeapyear, month);
                if (day < days) {
                    day += 1;
                } else {
                    if (month < 12) {
                        month += 1;
                    } else {
                        year += 1;
                        month = 1;
                    }
                    day = 1;
                }

                startPosition += 1;
            } else {
                startPosition = 0;
            }
            addData();
        }

    }

    /**
     * Builds epoch milliseconds for a local date and time with a 1-based month. The final
     * set(year, month - 1, ...) call decides the date and time, and the earlier zeroing of seconds
     * and milliseconds keeps the result on a whole minute. For example, month 3, day 15, hour 14,
     * minute 0 gives March 15 at 14:00:00.000.
     */
    private long getDate(int year, int month, int day, int hourse, int min) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hourse);//小时
        calendar.set(Calendar.MINUTE, min);//分钟
        calendar.set(Calendar.SECOND, 0);//秒
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(year, month - 1, day, hourse, min);
        return calendar.getTime().getTime();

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
        setRightLayoutText(R.string.save);
        setRightLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Save checks run in this order: no outpatient session that day, extra service off,
               // no quota set, quota full. Only the first matching case shows its dialog, and only
               // the last two let the doctor continue to complete(). For example, plusnum 5 and
               // plustotal 5 with both flags set shows the full-quota dialog.
               if(isOutpatient==0){
                   dialog_menzhen();
               }else if(isPlus==0){
                   dialog_jiahao();
               }else if(plustotal==0){
                   dialog_jiahaoshu();
               }else if(plusnum>=plustotal){
                   dialog();
               }else{
                   complete();
               }
            }
        });

        // Default of now with a morning label. It stays in place when no slot list is built;
        // initView replaces it otherwise.
        mDateLong = System.currentTimeMillis();
        week = Utils.weekDay(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        String time = new SimpleDateFormat("MM-dd").format(new Date(mDateLong));
        seleteTimeTV.setText(week + " " + time + " 上午");

    }

    /**
     * Each template tap selects only its own view and shows weekday, date and 08:00 or 14:00 for
     * mList entry k. It then stores that slot in mDateLong and week and requests its quota, so
     * mList must hold entry k, which addData ensures once slots are built.
     */
    private void setListener() {
        template1.setTemplateOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                template1.seleteTemplate();
                template2.unSeleteTemplate();
                template3.unSeleteTemplate();
                template4.unSeleteTemplate();
                template5.unSeleteTemplate();
                template6.unSeleteTemplate();
                seleteTimeTV.setText(mList.get(0).getWeek() + "  " + new SimpleDateFormat("yyyy-MM-dd").format(mList.get(0).getDate()) + "  " + (mList.get(0).getTime().equals("上午") ? "08:00" : "14:00"));
                mDateLong = mList.get(0).getDate();
                week = mList.get(0).getWeek();
                getNumByDate(mDateLong);
            }
        });

        template2.setTemplateOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                template1.unSeleteTemplate();
                template2.seleteTemplate();
                template3.unSeleteTemplate();
                template4.unSeleteTemplate();
                template5.unSeleteTemplate();
                template6.unSeleteTemplate();
                seleteTimeTV.setText(mList.get(1).getWeek() + "  " + new SimpleDateFormat("yyyy-MM-dd").format(mList.get(1).getDate()) + "  " + (mList.get(1).getTime().equals("上午") ? "08:00" : "14:00"));
                mDateLong = mList.get(1).getDate();
                week = mList.get(1).getWeek();
                getNumByDate(mDateLong);
            }
        });

        template3.setTemplateOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                template1.unSeleteTemplate();
                template2.unSeleteTemplate();
                template3.seleteTemplate();
                template4.unSeleteTemplate();
                template5.unSeleteTemplate();
                template6.unSeleteTemplate();
                seleteTimeTV.setText(mList.get(2).getWeek() + "  " + new SimpleDateFormat("yyyy-MM-dd").format(mList.get(2).getDate()) + "  " + (mList.get(2).getTime().equals("上午") ? "08:00" : "14:00"));
                mDateLong = mList.get(2).getDate();
                week = mList.get(2).getWeek();
                getNumByDate(mDateLong);
            }
        });

        template4.setTemplateOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                template1.unSeleteTemplate();
                template2.unSeleteTemplate();
                template3.unSeleteTemplate();
                template4.seleteTemplate();
                template5.unSeleteTemplate();
                template6.unSeleteTemplate();
                seleteTimeTV.setText(mList.get(3).getWeek() + "  " + new SimpleDateFormat("yyyy-MM-dd").format(mList.get(3).getDate()) + "  " + (mList.get(3).getTime().equals("上午") ? "08:00" : "14:00"));
                mDateLong = mList.get(3).getDate();
                week = mList.get(3).getWeek();
                getNumByDate(mDateLong);
            }
        });

        template5.setTemplateOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                template1.unSeleteTemplate();
                template2.unSeleteTemplate();
                template3.unSeleteTemplate();
                template4.unSeleteTemplate();
                template5.seleteTemplate();
                template6.unSeleteTemplate();
                seleteTimeTV.setText(mList.get(4).getWeek() + "  " + new SimpleDateFormat("yyyy-MM-dd").format(mList.get(4).getDate()) + "  " + (mList.get(4).getTime().equals("上午") ? "08:00" : "14:00"));
                mDateLong = mList.get(4).getDate();
                week = mList.get(4).getWeek();
                getNumByDate(mDateLong);
            }
        });

        template6.setTemplateOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                template1.unSeleteTemplate();
                template2.unSeleteTemplate();
                template3.unSeleteTemplate();
                template4.unSeleteTemplate();
                template5.unSeleteTemplate();
                template6.seleteTemplate();
                seleteTimeTV.setText(mList.get(5).getWeek() + "  " + new SimpleDateFormat("yyyy-MM-dd").format(mList.get(5).getDate()) + "  " + (mList.get(5).getTime().equals("上午") ? "08:00" : "14:00"));
                mDateLong = mList.get(5).getDate();
                week = mList.get(5).getWeek();
                getNumByDate(mDateLong);
            }
        });


        remindTimeRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped position becomes typeId, the index later sent as redminetimetype.
                mPopupWindowUtil = new MenuPopupWindow(PatientPlusActivity.this, R.array.remind_type, new PopupwindowCallBack() {
                    @Override
                    public void onItemClick(int position, String result) {
                        typeId = position;
                        remindTimeText.setText(result);
                    }
                });
                mPopupWindowUtil.showAtBottom();
            }
        });

        // The remind-time row shows while either reminder box is checked and hides when both are
        // clear.
        remindMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                visibilityRemindTimeLayout();
            }
        });

        reminPatient.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                visibilityRemindTimeLayout();
            }
        });
        addCodeTimeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Two-step pick: the date dialog's callback opens a time dialog. The final time
                // takes year, month and day from the first pick and hour and minute from the
                // second.
                mDateTimePickDialogUtil = new DateTimePickDialogUtil(
                        PatientPlusActivity.this);
                mDateTimePickDialogUtil.datePickDialog(seleteTimeTV);
                mDateTimePickDialogUtil.setListener(new DateTimePickDialogUtil.SeleteCallBack() {

                    @Override
                    public void result(long date) {
                        Calendar c1 = Calendar.getInstance();
                        c1.setTimeInMillis(date);
                        final int year = c1.get(Calendar.YEAR);
                        // Month made 1-based because getDate subtracts one.
                        final int month = c1.get(Calendar.MONTH) + 1;
                        final int day = c1.get(Calendar.DATE);
                        final int w = c1.get(Calendar.DAY_OF_WEEK);
                        String da = new SimpleDateFormat("yyyy-MM-dd")
                                .format(c1.getTimeInMillis());
                        final String weakDate = mDateTimePickDialogUtil.weekDay(w)
                                + "  " + da;

                        DateTimePickDialogUtil d = new DateTimePickDialogUtil(
                                PatientPlusActivity.this);
                        d.timePickDialog(seleteTimeTV);
                        d.setListener(new DateTimePickDialogUtil.SeleteCallBack() {

                            @Override
                            public void result(long date) {
                                String da = new SimpleDateFormat("HH:mm")
                                        .format(date);
                                seleteTimeTV
                                        .setText(weakDate + " " + da);
                                Calendar c2 = Calendar.getInstance();
                                c2.setTimeInMillis(date);
                                final int hours = c2
                                        .get(Calendar.HOUR_OF_DAY);
                                final int minu = c2.get(Calendar.MINUTE);
                                //最后的时间
                                mDateLong = getDate(year, month, day, hours, minu);
                                // The weekday label is recomputed from the picked date so week
                                // matches mDateLong, and then the quota for that time is
                                // requested.
                                week = Utils.weekDay(w);
                                getNumByDate(mDateLong);
                            }
                        });

                    }
                });

            }
        });
    }

    /**
     * Turns the patient reminder on by default and shows the default remind type. It labels the
     * six templates from the first six slots, makes slot 0 the current time and requests its
     * quota. The loop indexes mList by view position, so it needs at least six slots, which
     * addData guarantees.
     */
    private void initView() {
        reminPatient.setChecked(true);
        remindTimeText.setText(remindTimeType[typeId]);
        visibilityRemindTimeLayout();
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setTemplateName(mList.get(i).getWeek() + " " + mList.get(i).getTime() + "\n" + new SimpleDateFormat("yyyy-MM-dd").format(mList.get(i).getDate()));
        }
        mDateLong = mList.get(0).getDate();
        week = mList.get(0).getWeek();

        seleteTimeTV.setText(mList.get(0).getWeek() + "  " + new SimpleDateFormat("yyyy-MM-dd").format(mDateLong) + "  " + (mList.get(0).getTime().equals("上午") ? "08:00" : "14:00"));
        mDateLong = mList.get(0).getDate();
        getNumByDate(mDateLong);
    }

    private void visibilityRemindTimeLayout() {
        if (!remindMe.isChecked() && !reminPatient.isChecked()) {
            remindTimeRL.setVisibility(View.GONE);
        } else {
            remindTimeRL.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(int position, String result) {
        remindTimeText.setText(result);
    }

    /**
     * Sends command 137 with the appointment fields as strings: schedule type 1, title 加号,
     * reminder flags as "1" or "0", the time in epoch milliseconds, and an empty remark when the
     * field is blank. handleSuccessMessage copies the same values into the local record.
     */
    private void complete() {
        setLoadingDialogText(R.string.saving);
        mIController = new DoctorScheduleController(this);
        bundle = new Bundle();
        GKLog.e("查看数据clientId",clientId+"???????????????????");
        bundle.putString("clientid", clientId + "");
        bundle.putString("clientname", clientName);
        bundle.putString("title", "加号");
        bundle.putString("scheduletype", 1 + "");
        bundle.putString("redmineme", remindMe.isChecked() ? "1" : "0");
        bundle.putString("redmineclient", reminPatient.isChecked() ? "1" : "0");
        bundle.putString("scheduletime", String.valueOf(mDateLong));
        bundle.putString("redminetimetype", typeId + "");
        bundle.putString("remark", StringUtils.isEmpty(remarkText.getText().toString()) ? "" : remarkText.getText().toString());
        mIController.processCommand(137, bundle);
    }

    /**
     * Shown when plusnum has reached plustotal. Cancel only closes the dialog; confirm closes it
     * and saves anyway.
     */
    private void dialog() {
        mAlertDialog = DialogFactory.showMessageDialogNew(this,
                "此时间段的加号已排满，是否还要给患者加号？", 17,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertDialog.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertDialog.dismiss();
                        complete();
                    }
                }, View.GONE, 0, "取消", "确定", 18, "提示");
    }

    /**
     * Shown when isOutpatient is 0. Confirm opens the outpatient-time settings, after which
     * onRestart refreshes the quota.
     */
    private void dialog_menzhen() {
        mAlertDialog = DialogFactory.showMessageDialogNew(this,
                "您当天未设置出诊，请先设置出诊时间，再设置加号", 17,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertDialog.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertDialog.dismiss();
                        ISkipActivityUtil.startIntent(PatientPlusActivity.this,
                                OutpatientTimeActivity.class);
                    }
                }, View.GONE, 0, "取消", "去设置", 18, "提示");
    }

    /**
     * Shown when isPlus is 0; confirm opens PlusEditActivity, and onRestart refreshes the flags on
     * return.
     */
    private void dialog_jiahao() {
        mAlertDialog = DialogFactory.showMessageDialogNew(this,
                "您未开通加号服务，请先开通加号服务再给患者加号", 17,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertDialog.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertDialog.dismiss();
                        ISkipActivityUtil.startIntent(PatientPlusActivity.this,
                                PlusEditActivity.class);
                    }
                }, View.GONE, 0, "取消", "去设置", 18, "提示");
    }

    /**
     * Shown when plustotal is 0; 是 closes the dialog and saves, while 否 only closes it.
     */
    private void dialog_jiahaoshu() {
        mAlertDialog = DialogFactory.showMessageDialogNew(this,
                "您当天未设置加号数量，是否继续加号", 17,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertDialog.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertDialog.dismiss();
                        complete();
                    }
                }, View.GONE, 0, "否", "是", 18, "提示");
    }

}
