/*
 * Lets the user book an extra visit slot for one client, chosen from six upcoming morning or
 * afternoon slots or from a free date and time picker, then submits it and records it locally.
 * onCreate reads the client from the intent and wires the title bar and listeners. onResume
 * reloads the stored work-time rows, and when any row has a morning or afternoon flag set,
 * initData and addData build the slot list and initView labels the six template views. Each slot
 * choice updates the shared mDateLong and week fields and asks the server for that slot's counts.
 * The Done button checks those counts before complete() submits, and the handler's cases 107 and
 * 200 then store the record, set an alarm, broadcast and finish.
 */
package com.zenmevo.yipeng.ui.schedule.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.Interface.PopupwindowCallBack;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.AddCodeEntity;
import com.zenmevo.yipeng.bean.GetNumByTimeInfo;
import com.zenmevo.yipeng.bean.ResultInfo;
import com.zenmevo.yipeng.bean.db.ScheduleEntityDB;
import com.zenmevo.yipeng.bean.db.WorkTimeEntity;
import com.zenmevo.yipeng.common.AlarmHelper;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.dialog.PopupWindowUtil;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.ui.activitys.SetWorkTimeActivity;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.ui.base.GKApplication;
import com.zenmevo.yipeng.ui.jiahao.activity.JiahaoBJActivity;
import com.zenmevo.yipeng.utils.DateTimePickDialogUtil;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.zenmevo.yipeng.utils.SpecialCalendar;
import com.zenmevo.yipeng.utils.StringUtils;
import com.zenmevo.yipeng.utils.Utils;
import com.zenmevo.yipeng.view.AddCodeTemplateView;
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

@ContentView(R.layout.activity_add_code)
public class AddCodeActivity extends BaseActivity implements
        PopupwindowCallBack {
    @ViewInject(R.id.add_code_remind_me_cb)
    private CheckBox   remindMe;
    @ViewInject(R.id.add_code_remind_patient_cb)
    private CheckBox   reminPatient;
    @ViewInject(R.id.add_code_time_layout)
    private RelativeLayout addCodeTimeLayout;
    @ViewInject(R.id.add_code_delete_btn)
    private IButtonView deleteBtn;
    @ViewInject(R.id.add_code_remark_et)
    private EditText   remarkText;
    @ViewInject(R.id.add_code_time_rl)
    private RelativeLayout remindTimeRL;
    @ViewInject(R.id.add_code_time_textview)
    private TextView   remindTimeText;
    @ViewInject(R.id.add_code_selete_time_text)
    private TextView seleteTimeTV;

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
    @ViewInject(R.id.txt_num_addhao)
    private TextView             txt_num_addhao;

    private PopupWindowUtil popupWindow;
    /**
     * Labels for reminder lead times from R.array.remind_type, indexed by typeId; initView reads
     * index 7 by default, so the array needs at least eight entries.
     */
    private String[]        remindTimeType;
    /**
     * Labels from R.array.am_pm, indexed by ampmType, where 0 is morning and 1 is afternoon.
     */
    private String[]        weekResuls;

    private int clientId;
    private String clientName;
    /**
     * Index of the chosen reminder lead time; it starts at 7 and changes only through the popup
     * callback in setListener.
     */
    private int typeId = 7;
    /**
     * Epoch milliseconds of the currently chosen visit time. It is set in initTitle, initView,
     * template clicks and the picker, and is read by complete() and case 200.
     */
    private long mDateLong;
    /**
     * Id returned by the server on a successful submit, stored into the local record in case 200.
     */
    private int sId;
    /**
     * Weekday label of the chosen slot, saved into the local record; initData's local variable of
     * the same name does not touch it.
     */
    private String week;
    private Dialog dialog;
    /**
     * Request parameters, rebuilt from scratch before each server call, so an earlier request's
     * values never leak into the next one.
     */
    private List<NameValuePair> params;
    private AlarmHelper mAlarmHelper;
    private int ampmType;// 0是上午 ，1是下午
    /**
     * The four count fields below are filled only by handler case 117 and stay 0 until a reply
     * arrives, which makes the Done button's first check fire.
     */
    private int plusnum;// 已加号数量
    private int plustotal;// 总加号数量
    private int isOutpatient;// 是否设置看诊时间
    private int isPlus;// 是否开通加号服务
    private List<WorkTimeEntity> workTimeEntities = new ArrayList<WorkTimeEntity>();
    @ViewInject(R.id.work_time_show_layout)
    private LinearLayout showTimelayout;
    @ViewInject(R.id.set_work_time_layout)
    private LinearLayout setWorkTimeLayout;
    @ViewInject(R.id.set_work_time_textview)
    private TextView setWorkTimeText;
    /**
     * Index into workTimeEntities where addData resumes. It is set to the row matching today's
     * weekday and wraps to 0 past the end.
     */
    private int startPosition;
    /**
     * Slot candidates built by addData, read by index 0 to 5 for the six template views.
     */
    private List<AddCodeEntity> mList = new ArrayList<AddCodeEntity>();

    /**
     * Date cursor with a 1-based month, advanced one day per work-time row visited by addData and
     * reset to today by initData.
     */
    private int year, month, day;
    private SpecialCalendar mSpecialCalendar;
    private boolean isLeapyear;
    private int days;
    private List<Long> dates = new ArrayList<Long>();
    private List<AddCodeTemplateView> views = new ArrayList<AddCodeTemplateView>();
    /**
     * True until onResume finds a work-time row with a morning or afternoon flag; it decides
     * between the slot grid and the set-work-time prompt.
     */
    private boolean isNull = true;

    private DateTimePickDialogUtil mDateTimePickDialogUtil;

    /**
     * Dispatches server replies and the internal follow-up message. Case 107 confirms a submit and
     * case 117 carries per-slot counts.
     */
    @Override
    public void handleMessage(Message msg) {
        ResultInfo info;
        switch (msg.what) {
            case 107:
                // When msg.obj is null this case does nothing at all, not even dismissing the
                // loading dialog.
                if (msg.obj != null) {
                    info = (ResultInfo) msg.obj;
                    if (info == null) {
                        DialogFactory.dismissDialog(dialog);
                        showToastShort(R.string.login_error);
                        return;
                    }
                    // Error code 0 means success: the returned id is kept and case 200 runs next
                    // as a separate message, after the loading dialog is dismissed below.
                    if (info.getErrorcode() == 0) {
                        sId = info.getId();
                        mHandler.sendEmptyMessage(200);
                    } else {
                        showToastShort(info.getErrormsg());
                    }
                    DialogFactory.dismissDialog(dialog);
                }
                break;
            case 200:
                // 把新加的加号数据存入数据库
                ScheduleEntityDB db = new ScheduleEntityDB();
                // The doctor id comes from shared preferences under the key as written, default 0,
                // converted through String to int.
                db.setDoctorId(Integer.parseInt(String.valueOf(ISpfUtil.getValue(GKApplication.getInstance(), "dcotor_id", 0))));
                db.setSid(sId);
                db.setClientid(clientId);
                db.setClientname(clientName);
                db.setTitle("加号");
                db.setScheduletype(1);
                db.setRedmineme(remindMe.isChecked() ? 1 : 0);
                db.setRedmineclient(reminPatient.isChecked() ? 1 : 0);
                db.setScheduletime(mDateLong);
                db.setRedminetimetype(typeId);
                db.setRemark(remarkText.getText().toString());
                // Several formatted views of the same mDateLong (full date, year-month, year,
                // month, day) are stored so the record can be queried by each field.
                db.setDate(new SimpleDateFormat("yyyy年MM月dd日")
                        .format(new Date(mDateLong)));
                // Hour below 12 gives 0 and anything else gives 1; for example a 14:00 slot
                // formats to "14", so ampmType is 1 and the afternoon label of weekResuls is
                // stored.
                ampmType = Integer.parseInt(new SimpleDateFormat("HH").format(new Date(mDateLong))) < 12 ? 0 : 1;
                db.setTime(weekResuls[ampmType]);
                db.setYearMonth(new SimpleDateFormat("yyyy-MM")
                        .format(new Date(mDateLong)));
                db.setYear(new SimpleDateFormat("yyyy").format(new Date(
                        mDateLong)));
                db.setMonth(new SimpleDateFormat("MM").format(new Date(mDateLong)));
                db.setDay(new SimpleDateFormat("dd").format(new Date(mDateLong)));
                db.setWeek(week);
                DBFactory.savaSchedule(db);
                // An alarm is only scheduled for the user's own reminder; the client reminder
                // travels only as the redmineclient flag.
                if (remindMe.isChecked()) {
                    // 设置闹钟
                    Utils.setAlarm(clientId, mAlarmHelper, mDateLong, clientName
                            + "加号", typeId);
                }
                // Broadcasts a message text holding the client name and the visit time formatted
                // as date plus HH:mm; receivers tell it apart by the "addCode" tag.
                Intent intent = new Intent("com.zenmevo.yp.data");
                intent.putExtra("tag", "addCode");
                intent.putExtra(
                        "msg",
                        GKApplication.getInstance().getClientName()
                                + ",您好！我已同意为您加号，看诊时间为："
                                + new SimpleDateFormat("yyyy年MM月dd日 HH:mm")
                                .format(new Date(mDateLong))
                                + "左右，请准时前往医院直接找到我，出示本条微信作为加号凭证，如您不能及时前往医院看诊，记得提前通知我。");
                sendBroadcast(intent);
                // The patient list is refreshed through a second broadcast before the screen
                // closes.
                updatePatientView();
                finish();
                break;
            case 117:
                // The reply's counts and flags feed the checks behind the Done button, and the
                // label shows them as used/total, for example 3/10.
                if (msg.obj != null) {
                    GetNumByTimeInfo workTimInfo = (GetNumByTimeInfo) msg.obj;
                    if (workTimInfo == null) {
                        showToastShort(R.string.login_error);
                        return;
                    }
                    if (workTimInfo.getErrorcode() == 0) {
                        // The count values are narrowed to int with a cast.
                        plusnum = (int) workTimInfo.getPlusnum();
                        plustotal = (int) workTimInfo.getPlustotal();
                        isOutpatient = workTimInfo.getIsOutpatient();
                        isPlus = workTimInfo.getIsPlus();
                        txt_num_addhao.setText(plusnum + "/" + plustotal);
                    } else {
                        showToastShort(workTimInfo.getErrormsg());
                    }
                }
                break;
        }
    }

    /**
     * Intent extras must be present, because getExtras() is dereferenced directly for clientId and
     * clientName.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        clientId = getIntent().getExtras().getInt("clientId");
        clientName = getIntent().getExtras().getString("clientName");
        remindTimeType = getResources().getStringArray(R.array.remind_type);
        weekResuls = getResources().getStringArray(R.array.am_pm);
        // The delete button is hidden because this screen only creates entries.
        deleteBtn.setVisibility(View.GONE);
        mAlarmHelper = new AlarmHelper(this);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added to keep the field cursor 1-based, as addData
        // and getDate expect.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);
        mSpecialCalendar = new SpecialCalendar();
        GKLog.e("dbg", year + "-" + month + "-" + day);
        // initTitle sets the default mDateLong to now before any slot exists. setListener only
        // registers the handlers, which read mList once it is filled in onResume.
        initTitle();
        setListener();
    }

    /** 更新患者listview */
    private void updatePatientView() {
        Intent intent = new Intent("com.zenmevo.yp.patient.view");
        intent.putExtra("tag", "update_patient");
        sendBroadcast(intent);
    }

    /**
     * Reloads work times on every resume, so returning from SetWorkTimeActivity shows the new
     * schedule without restarting this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isNull = true;
        workTimeEntities = DBFactory.findAllWorkTimeEntity();
        if (workTimeEntities != null && workTimeEntities.size() > 0) {
            for (int i = 0; i < workTimeEntities.size(); i++) {
                // A single row with either flag equal to 1 is enough to show the slot grid. This
                // check is also what guarantees that addData finds slots to add and terminates.
                if (workTimeEntities.get(i).getAm() == 1 || workTimeEntities.get(i).getPm() == 1) {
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

    /**
     * Sends the chosen time in epoch milliseconds as the "datetime" parameter, and the reply is
     * delivered to mHandler.
     */
    private void getNumByDate(long date) {
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("datetime", date + ""));
        mController.execute(new UIAsnTask(mHandler, params, 2097267));
    }

    /**
     * Rebuilds the slot list from today forward. The view list follows the order template1 to
     * template6, matching mList indexes 0 to 5.
     */
    private void initData() {
        mList.clear();
        views = new ArrayList<AddCodeTemplateView>();
        views.add(template1);
        views.add(template2);
        views.add(template3);
        views.add(template4);
        views.add(template5);
        views.add(template6);
        if (workTimeEntities != null && workTimeEntities.size() != 0) {
            Calendar calendar = Calendar.getInstance();
            // The date cursor is reset to today here, because an earlier addData run left it
            // advanced past the last slot.
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DATE);
            int rightNow = calendar.get(Calendar.DAY_OF_WEEK);
            String week = Utils.weekDay(rightNow);
            // 获得六个最近可看诊时间
            for (int i = 0; i < workTimeEntities.size(); i++) {
                if (week.equals(workTimeEntities.get(i).getWeek())) {
                    startPosition = i;
                }
            }
            addData();
        }
    }

    @OnClick({R.id.set_work_time_textview})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_work_time_textview:
                Bundle bundle = new Bundle();
                bundle.putString("flag", "set_work_time");
                ISkipActivityUtil.startIntent(this, SetWorkTimeActivity.class, bundle);
                break;
        }
    }

    /**
     * Recursively appends slots until mList holds more than six entries. Each row visited adds one
     * or two slots dated at the cursor, at 08:00 for morning and 14:00 for afternoon. For example,
     * if today matches row 2 and every row has both flags, rows 2, 3 and 4 give six entries, and
     * row 5 adds two more, ending at eight. Only the first six are shown.
     */
    private void addData() {
        if (mList.size() <= 6) {
            if (startPosition < workTimeEntities.size()) {
                AddCodeEntity entity = new AddCodeEntity();
                String week = workTimeEntities.get(startPosition).getWeek();
                int am = workTimeEntities.get(startPosition).getAm();
                int pm = workTimeEntities.get(startPosition).getPm();
                // A row with both flags adds the morning slot before the afternoon one, so list
                // order follows time order within a day.
                if (am == 1 && pm == 1) {
                    entity.setTime("上午");
                    entity.setWeek(week);
                    entity.setDate(getDate(year, month, day, 8, 0));
                    mList.add(entity);
                    AddCodeEntity entity2 = new AddCodeEntity();
                    entity2.setTime("下午");
                    entity2.setWeek(week);
                    entity2.setDate(getDate(year, month, day, 14, 0));
                    mList.add(entity2);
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
                // Moves the cursor one day forward for every row visited, even one with no flags,
                // so list position and calendar date advance together. For example, month 12 on
                // its last day rolls over to day 1, month 1 of the next year.
                isLeapyear = mSpecialCalendar.isLeapYear(year);
                days = mSpecialCalendar.getDaysOfMonth(isLeapyear, month);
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
                // Wrapping past the last row does not advance the date; the next call continues
                // from row 0 with the same cursor day.
                startPosition = 0;
            }
            addData();
        }
    }

    /**
     * Builds epoch milliseconds in the default time zone. The final set(year, month - 1, day,
     * hour, min) decides the fields, converting the 1-based month, so month 3 becomes Calendar
     * index 2. Seconds and milliseconds stay zero from the earlier calls.
     */
    private long getDate(int year, int month, int day, int hourse, int min) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, day);
        calendar.set(Calendar.HOUR_OF_DAY, hourse);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(year, month - 1, day, hourse, min);
        return calendar.getTime().getTime();
    }

    /**
     * Configures the title bar, and gives mDateLong and week a default of the current moment until
     * slots are built.
     */
    private void initTitle() {
        setLeftBtnOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setCenterText("加号编辑");
        setRightText("完成");
        setRightLayoutOnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checks run in a fixed order: visiting time set, extra-slot service enabled,
                // total quota set, quota not reached. Only the last case submits directly; the
                // quota dialogs can still submit after confirmation.
                if (isOutpatient == 0) {//出诊时间
                    dialog_menzhen();
                } else if (isPlus == 0) {//是否开通加号服务
                    dialog_jiahao();
                } else if (plustotal == 0) {//总加号数量
                    dialog_jiahaoshu();
                } else if (plusnum >= plustotal) {//已加号数量
                    dialog();
                } else {
                    complete();
                }
            }
        });
        mDateLong = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        int rightNow = calendar.get(Calendar.DAY_OF_WEEK);
        week = Utils.weekDay(rightNow);
        String weakDate = new SimpleDateFormat("MM-dd")
                .format(new Date(mDateLong));
        // The initial label always says morning, whatever the current hour.
        seleteTimeTV.setText(week + " " + weakDate + " " + "上午");
    }

    private void setListener() {
        // Each of the six template handlers marks its own view selected, clears the other five,
        // and copies mList at its own index into the label, mDateLong and week before asking for
        // that slot's counts. They assume initData has already filled mList.
        template1.setTemplateOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                template1.seleteTemplate();
                template2.unSeleteTemplate();
                template3.unSeleteTemplate();
                template4.unSeleteTemplate();
                template5.unSeleteTemplate();
                template6.unSeleteTemplate();
                // The displayed hour is derived from the slot's time label rather than from the
                // stored timestamp: morning shows 08:00 and afternoon 14:00.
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
        // A new popup is created on each tap. Its own callback stores the picked index into
        // typeId, unlike the activity's onItemClick.
        remindTimeRL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow = new PopupWindowUtil(AddCodeActivity.this,
                        remindTimeType);
                popupWindow.showAtLocationWindow(
                        findViewById(R.id.add_code_layout), Gravity.BOTTOM, 0, 0);
                popupWindow.setListener(new PopupwindowCallBack() {

                    @Override
                    public void onItemClick(int id, String result) {
                        typeId = id;
                        remindTimeText.setText(result);
                    }
                });
            }
        });
        // Either checkbox change recomputes whether the reminder time row is visible.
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
        // Chains two pickers: the date result is captured in final locals, and the time picker's
        // result combines with them through getDate. mDateLong therefore changes only after both
        // steps complete.
        addCodeTimeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mDateTimePickDialogUtil = new DateTimePickDialogUtil(
                        AddCodeActivity.this);
                mDateTimePickDialogUtil.datePicKDialog(seleteTimeTV);
                mDateTimePickDialogUtil
                        .setListener(new DateTimePickDialogUtil.SeleteCallBack() {

                            @Override
                            public void result(final long date) {
                                Calendar calendar = Calendar
                                        .getInstance();
                                calendar.setTimeInMillis(date);
                                final int year = calendar
                                        .get(Calendar.YEAR);
                                final int month = calendar
                                        .get(Calendar.MONTH) + 1;
                                final int day = calendar.get(Calendar.DAY_OF_MONTH);
                                final int w = calendar
                                        .get(Calendar.DAY_OF_WEEK);
                                String da = new SimpleDateFormat("yyyy-MM-dd")
                                        .format(calendar
                                                .getTimeInMillis());
                                // The label uses the picker helper's weekday text, while the
                                // stored week field below comes from Utils.weekDay for the same
                                // day-of-week value.
                                final String weakDate = mDateTimePickDialogUtil
                                        .weekDay(w)
                                        + "  " + da;
                                DateTimePickDialogUtil timePickDialogUtil = new DateTimePickDialogUtil(
                                        AddCodeActivity.this);
                                timePickDialogUtil
                                        .timePickDialog(seleteTimeTV);
                                timePickDialogUtil
                                        .setListener(new DateTimePickDialogUtil.SeleteCallBack() {

                                            @Override
                                            public void result(
                                                    long date) {
                                                String time = new SimpleDateFormat(
                                                        "HH:mm")
                                                        .format(date);
                                                seleteTimeTV.setText(weakDate + " "
                                                        + time);
                                                Calendar calendar = Calendar
                                                        .getInstance();
                                                calendar.setTimeInMillis(date);
                                                int hours = calendar
                                                        .get(Calendar.HOUR_OF_DAY);
                                                int minu = calendar
                                                        .get(Calendar.MINUTE);
                                                mDateLong = getDate(year,
                                                        month, day,
                                                        hours, minu);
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
     * Called only after addData has produced more than six entries, so indexes 0 to 5 exist. Every
     * template starts unselected while slot 0 becomes the default choice.
     */
    private void initView() {
        reminPatient.setChecked(true);
        // The default reminder is the patient one, and typeId, 7 unless the popup changed it,
        // selects the shown label.
        remindTimeText.setText(remindTimeType[typeId]);
        visibilityRemindTimeLayout();

        for (int i = 0; i < views.size(); i++) {
            views.get(i).setTemplateName(mList.get(i).getWeek() + " " + mList.get(i).getTime() + "\n" + new SimpleDateFormat("yyyy-MM-dd").format(mList.get(i).getDate()));
            views.get(i).unSeleteTemplate();
        }

        mDateLong = mList.get(0).getDate();
        seleteTimeTV.setText(mList.get(0).getWeek() + "  " + new SimpleDateFormat("yyyy-MM-dd").format(mDateLong) + "  " + (mList.get(0).getTime().equals("上午") ? "08:00" : "14:00"));
        mDateLong = mList.get(0).getDate();
        week = mList.get(0).getWeek();
        // Fetches counts for the default slot so the Done button checks have data.
        getNumByDate(mDateLong);
    }

    /**
     * The reminder time row is shown when at least one of the two reminders is checked.
     */
    private void visibilityRemindTimeLayout() {
        if (!remindMe.isChecked() && !reminPatient.isChecked()) {
            remindTimeRL.setVisibility(View.GONE);
        } else {
            remindTimeRL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callback required by PopupwindowCallBack; it only updates the label and leaves typeId
     * unchanged.
     */
    @Override
    public void onItemClick(int id, String result) {
        remindTimeText.setText(result);
    }

    /**
     * Submits the booking with the current mDateLong, typeId and reminder flags, and an empty
     * remark is sent as "". The loading dialog stored in the dialog field is dismissed when case
     * 107 handles the reply.
     */
    private void complete() {
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("clientid", clientId + ""));
        params.add(new BasicNameValuePair("clientname", clientName));
        params.add(new BasicNameValuePair("title", "加号"));
        params.add(new BasicNameValuePair("scheduletype", "1"));
        params.add(new BasicNameValuePair("redmineme", remindMe.isChecked() ? "1"
                : "0"));
        params.add(new BasicNameValuePair("redmineclient",
                reminPatient.isChecked() ? "1" : "0"));
        params.add(new BasicNameValuePair("scheduletime", String
                .valueOf(mDateLong)));
        params.add(new BasicNameValuePair("redminetimetype", typeId + ""));
        params.add(new BasicNameValuePair("remark", StringUtils
                .isEmpty(remarkText.getText().toString()) ? "" : remarkText.getText()
                .toString()));
        GKLog.d("dbg",
                "d=="
                        + new SimpleDateFormat("yyyy-MM-dd hh:mm")
                        .format(mDateLong));
        dialog = DialogFactory.lodingDialog(AddCodeActivity.this, "提交中");
        mController.execute(new UIAsnTask(mHandler, params, 2097257));
    }

    /**
     * Shown when used slots have reached the total; confirming still submits through complete().
     */
    private void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("此时间段的加号已排满，是否还要给患者加号？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                complete();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Shown when the server reports no visiting time for the chosen day; it opens
     * SetWorkTimeActivity without the flag bundle that onClick passes.
     */
    private void dialog_menzhen() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您当天未设置出诊，请先设置出诊时间，再设置加号");
        builder.setTitle("提示");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ISkipActivityUtil.startIntent(AddCodeActivity.this, SetWorkTimeActivity.class);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Shown when the extra-slot service is off; the positive button opens JiahaoBJActivity and
     * does not submit.
     */
    private void dialog_jiahao() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您未开通加号服务，请先开通加号服务再给患者加号");
        builder.setTitle("提示");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ISkipActivityUtil.startIntent(AddCodeActivity.this, JiahaoBJActivity.class);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Shown when the day's total is 0; answering yes submits anyway.
     */
    private void dialog_jiahaoshu() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您当天未设置加号数量，是否继续加号");
        builder.setTitle("提示");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                complete();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

}
