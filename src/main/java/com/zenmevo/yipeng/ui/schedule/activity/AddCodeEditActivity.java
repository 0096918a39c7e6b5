/*
 * Edits one stored schedule entry, loaded from the local database by the id passed in the intent,
 * and saves or deletes it through network tasks whose results come back to handleMessage. On each
 * resume the saved work-time rows decide whether to show six time-slot templates or a prompt to
 * set working hours. When templates are shown, initData builds the slot list starting from today's
 * weekday, and initView labels the templates and, on its first run only, fills the form from the
 * stored entry. Picking a template, or a custom date and time, sets mDateLong, week and ampmType
 * and requests the plusnum and plustotal counts for that time; the done button checks those counts
 * before calling update. Replies that report success lead to message 200 or 201, which delete or
 * rewrite the local row before the screen closes.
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

/**
 * 文件描述：对加号排班进行修改
 */
@ContentView(R.layout.activity_add_code)
public class AddCodeEditActivity extends BaseActivity {
    /*传入的日程id键*/
    public static final String ID_TAG = "sid";
    /*所有的模板*/
    private List<AddCodeTemplateView> views = new ArrayList<AddCodeTemplateView>();
    /*展示时间信息*/
    @ViewInject(R.id.add_code_selete_time_text)
    private TextView seleteTimeTV;
    /*模板一*/
    @ViewInject(R.id.tem1)
    private AddCodeTemplateView template1;
    /*模板二*/
    @ViewInject(R.id.tem2)
    private AddCodeTemplateView template2;
    /*模板三*/
    @ViewInject(R.id.tem3)
    private AddCodeTemplateView template3;
    /*模板四*/
    @ViewInject(R.id.tem4)
    private AddCodeTemplateView template4;
    /*模板五*/
    @ViewInject(R.id.tem5)
    private AddCodeTemplateView template5;
    /*模板六*/
    @ViewInject(R.id.tem6)
    private AddCodeTemplateView template6;

    /*添加加号数据*/
    private List<AddCodeEntity> mList = new ArrayList<AddCodeEntity>();
    /*提醒Me*/
    @ViewInject(R.id.add_code_remind_me_cb)
    private CheckBox remindMe;
    /*提醒病人*/
    @ViewInject(R.id.add_code_remind_patient_cb)
    private CheckBox reminPatient;
    /*提醒时间布局*/
    @ViewInject(R.id.add_code_time_rl)
    private RelativeLayout remindTimeRL;
    /*提示时间*/
    @ViewInject(R.id.add_code_time_textview)
    private TextView remindTimeText;
    /*选择时间*/
    @ViewInject(R.id.add_code_time_layout)
    private RelativeLayout addCodeTimeLayout;
    /*输入备注*/
    @ViewInject(R.id.add_code_remark_et)
    private EditText remarkText;
    /*提醒时间类型*/
    private String[] remindTimeType;
    /*弹框*/
    private PopupWindowUtil popupWindow;
    /*选择时间的类型id*/
    private int typeId;
    /*当前加号年月日*/
    private int year, month, day;
    /*上下午标示*/
    private int ampmType;
    /*日历类型*/
    private SpecialCalendar mSpecialCalendar;
    /*判断闰年的属性*/
    private boolean isLeapyear;
    /*天数*/
    private int days;
    /*周几*/
    private String week;
    /*开始的位置*/
    private int startPosition;
    /*上下午显示*/
    private String[] weekResuls;
    /*Datetime*/
    private long mDateLong;
    /*Scheduleid*/
    private int sId;
    /*设置工作时间布局*/
    @ViewInject(R.id.set_work_time_layout)
    private LinearLayout setWorkTimeLayout;
    /*显示已经选择过的时间*/
    @ViewInject(R.id.work_time_show_layout)
    private LinearLayout showTimelayout;
    /*设置工作时间按钮*/
    @ViewInject(R.id.set_work_time_textview)
    private TextView setWorkTimeText;

    /*选择日期*/
    private DateTimePickDialogUtil mDateTimePickDialogUtil;
    /*是否未设置出诊时间*/
    private boolean isNull = true;
    /*表单是否已从日程载入*/
    private boolean formLoaded;
    /*加号数量显示*/
    @ViewInject(R.id.txt_num_addhao)
    private TextView txt_num_addhao;
    /*schedule entity bean*/
    private ScheduleEntityDB entity;
    /*当前已加号数量*/
    private int plusnum;
    /*加号总数*/
    private int plustotal;
    /*门诊标示*/
    private int isOutpatient;
    /**
     * Filled from the count reply; when 0 the done button opens the dialog pointing to
     * JiahaoBJActivity instead of saving.
     */
    private int isPlus;
    /**
     * Styled and wired in initTitle; a tap sends the delete request for sId directly, with no
     * confirmation step.
     */
    @ViewInject(R.id.add_code_delete_btn)
    private IButtonView deleteBtn;
    /**
     * Request parameters for the count query; getNumByDate replaces this list on each call, while
     * update and deleteSched build their own local lists.
     */
    private List<NameValuePair> params;
    /**
     * Loading dialog created only by deleteSched and update; the two ResultInfo branches of
     * handleMessage dismiss it.
     */
    private Dialog dialog;


    /**
     * Simple class name, used as the log tag by addData and getDate.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Work-time rows from the local database, read again on each resume and in initData; each row
     * has a week label and am/pm flags, where 1 means that shift is set.
     */
    private List<WorkTimeEntity> workTimeEntities = new ArrayList<WorkTimeEntity>();

    /**
     * Reads the schedule id (0 when the extra is absent) and loads the matching stored entry,
     * which initView, update and message 201 read later. The year, month and day set here are
     * replaced when initData runs. Templates and form are filled in onResume, so returning from
     * the work-time screen refreshes them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        sId = getIntent().getIntExtra(ID_TAG, 0);
        // The stored type and the chosen typeId are both used as indexes into this array, so they
        // must stay below its length.
        remindTimeType = getResources().getStringArray(R.array.remind_type);
        /**
         * 通过scheduleid 在本地数据库中获取scheduleentitydb对象
         */
        weekResuls = getResources().getStringArray(R.array.am_pm);
        // The code expects a row for sId to exist: initView, update and message 201 read its
        // fields directly.
        entity = DBFactory.findEntityDB(sId);
        //日历返回的Calendar对象
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added to keep month in 1 to 12; getDate
        // subtracts it again.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        //初始化日历
        mSpecialCalendar = new SpecialCalendar();
        initTitle();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so that changes made in SetWorkTimeActivity show up when this
        // screen returns.
        workTimeEntities = DBFactory.findAllWorkTimeEntity();
        if (workTimeEntities != null && workTimeEntities.size() > 0) {
            isNull = true;
            for (int i = 0; i < workTimeEntities.size(); i++) {
                // One row with a morning or afternoon shift is enough to show the templates.
                // isNull is reset on each resume and cleared here when such a row exists.
                if (workTimeEntities.get(i).getAm() == 1 || workTimeEntities.get(i).getPm() == 1) {
                    isNull = false;
                    break;
                }
            }
            // With no shift set, only the prompt to set working hours is shown; the templates,
            // mList and the form are left as they were.
            if (isNull) {
                showTimelayout.setVisibility(View.GONE);
                setWorkTimeLayout.setVisibility(View.VISIBLE);
            } else {
                showTimelayout.setVisibility(View.VISIBLE);
                setWorkTimeLayout.setVisibility(View.GONE);
                // initData must run before initView, because initView reads mList by template
                // index and needs at least six entries.
                initData();
                initView();
            }
        } else {
            // A missing or empty work-time table is handled the same as one with no shift set.
            showTimelayout.setVisibility(View.GONE);
            setWorkTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles task results and also the follow-up messages 200 and 201 sent from inside this
     * method. The ResultInfo branches turn a success into a local delete or a local update. On a
     * failure they show the server message and leave both the local data and the screen unchanged.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 117:
                if (msg.obj != null) {
                    // On a zero error code this stores the four values the done button checks and
                    // shows them as plusnum/plustotal, so 3 booked of 10 shows "3/10". On an error
                    // the counters keep their previous values.
                    GetNumByTimeInfo bean = (GetNumByTimeInfo) msg.obj;
                    if (bean == null) {
                        showToastShort(R.string.login_error);
                        return;
                    }
                    if (bean.getErrorcode() == 0) {
                        plusnum = (int) bean.getPlusnum();
                        plustotal = (int) bean.getPlustotal();
                        isOutpatient = bean.getIsOutpatient();
                        isPlus = bean.getIsPlus();
                        txt_num_addhao.setText(plusnum + "/" + plustotal);
                    } else {
                        showToastShort(bean.getErrormsg());
                    }
                }
                break;
            case 108:
                if (msg.obj != null) {
                    ResultInfo bean = (ResultInfo) msg.obj;
                    if (bean == null) {
                        DialogFactory.dismissDialog(dialog);
                        showToastShort(R.string.login_error);
                        return;
                    }
                    if (bean.getErrorcode() == 0) {
                        // Success is not applied locally here; message 201 rebuilds the stored row
                        // from the current form.
                        mHandler.sendEmptyMessage(201);
                    } else {
                        showToastShort(bean.getErrormsg());
                    }
                    // The loading dialog is closed on both success and error, after the follow-up
                    // message has been queued.
                    DialogFactory.dismissDialog(dialog);
                }
                break;
            case 20:
                if (msg.obj != null) {
                    ResultInfo bean = (ResultInfo) msg.obj;
                    if (bean == null) {
                        DialogFactory.dismissDialog(dialog);
                        showToastShort(R.string.login_error);
                        return;
                    }
                    if (bean.getErrorcode() == 0) {
                        mHandler.sendEmptyMessage(200);
                    } else if (5005 == bean.getErrorcode()) {
                        mHandler.sendEmptyMessage(200);
                    } else {
                        showToastShort(bean.getErrormsg());
                    }
                    DialogFactory.dismissDialog(dialog);
                }
                break;
            case 200:
                // Result code 1234 goes back to the caller only here; the back button and a
                // successful save finish without setting a result.
                DBFactory.DeleteSchedule(sId);
                showToastShort("删除成功");
                setResult(1234);
                finish();
                break;
            case 201:
                // Builds a fresh row instead of editing entity. Ids and client fields come from
                // entity, and the rest comes from the form and the chosen time, mirroring the
                // values update sends.
                ScheduleEntityDB schedule = new ScheduleEntityDB();
                // The doctor id is read from preferences under the key shown, with a default of 0,
                // and parsed from its string form.
                schedule.setDoctorId(Integer.parseInt(ISpfUtil.getValue(GKApplication.getInstance(), "dcotor_id", 0).toString()));
                schedule.setSid(sId);
                schedule.setClientid(entity.getClientid());
                schedule.setClientname(entity.getClientname());
                schedule.setTitle("加号");
                schedule.setScheduletype(1);
                schedule.setRedmineme(remindMe.isChecked() ? 1 : 0);
                schedule.setRedmineclient(reminPatient.isChecked() ? 1 : 0);
                schedule.setScheduletime(mDateLong);
                schedule.setRedminetimetype(typeId);
                schedule.setRemark(remarkText.getText().toString());
                // Every date string is derived from mDateLong in the device time zone; the
                // two-digit patterns pad single digits, so day 5 is stored as "05".
                schedule.setDate(new SimpleDateFormat("yyyy年MM月dd日").format(new Date(mDateLong)));
                // ampmType is 0 or 1 and picks the morning or afternoon label from the am_pm
                // array.
                schedule.setTime(weekResuls[ampmType]);
                schedule.setYearMonth(new SimpleDateFormat("yyyy-MM").format(new Date(mDateLong)));
                schedule.setYear(new SimpleDateFormat("yyyy").format(new Date(mDateLong)));
                schedule.setMonth(new SimpleDateFormat("MM").format(new Date(mDateLong)));
                schedule.setDay(new SimpleDateFormat("dd").format(new Date(mDateLong)));
                schedule.setWeek(week);
                //更新到本地
                DBFactory.updateSchedule(schedule);
                showToastShort("修改成功");
                // The broadcast goes out before finishing; the delete path in message 200 does not
                // send it.
                updatePatientView();
                finish();
                break;
        }
    }

    /**
     * Sends a broadcast with action com.zenmevo.yp.patient.view and extra tag update_patient; only
     * message 201 calls it.
     */
    private void updatePatientView(){
        Intent intent = new Intent("com.zenmevo.yp.patient.view");
        intent.putExtra("tag","update_patient");
        sendBroadcast(intent);
    }

    /**
     * Wires the title bar and the delete button. It is called once from onCreate, before any count
     * reply has been handled.
     */
    private void initTitle() {
        setLeftBtnOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setCenterText("编辑加号");
        setRightText("完成");
        setRightLayoutOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The check order matters. The counters stay 0 until a count response arrives;
                // initView requests one for the stored time. So pressing done before that response
                // arrives lands in the first branch. update is sent directly only when every check
                // passes; the no-count and full-count dialogs let the user send it anyway.
                if (isOutpatient == 0) {
                    dialog_menzhen();
                } else if (isPlus == 0) {
                    dialog_jiahao();
                } else if (plustotal == 0) {
                    // plustotal 0 is tested before the full test, so 0 >= 0 never reaches the full
                    // dialog. With 4 of 4 the full dialog opens; with 3 of 4 update runs directly.
                    dialog_jiahaoshu();
                } else if (plusnum >= plustotal) {
                    dialog();
                } else {
                    update();
                }
            }
        });
        deleteBtn.setButtonBg(R.drawable.btn_selector_red_bg);
        deleteBtn.setButtonName("删除");
        deleteBtn.setButtonOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the id the screen was opened with, whatever time is chosen on the form.
                deleteSched(sId);
            }
        });
    }

    /*跳转设置工作时间*/
    @OnClick({R.id.set_work_time_textview})
    private void onClick(View v) {
        // Bound by ViewUtils.inject in onCreate. Opens the work-time screen with flag
        // set_work_time; any change there is picked up by onResume, not through an activity
        // result.
        switch (v.getId()) {
            case R.id.set_work_time_textview:
                Bundle bundle = new Bundle();
                bundle.putString("flag", "set_work_time");
                ISkipActivityUtil.startIntent(AddCodeEditActivity.this, SetWorkTimeActivity.class, bundle);
                break;
        }
    }

    /*添加监听器*/
    private void setListener() {
        // All six template handlers do the same work for their own index. Each marks itself
        // selected and the others unselected, then shows the entry's weekday, its date, and 08:00
        // or 14:00 chosen by its label. It then sets mDateLong, week and ampmType and asks for
        // that time's counts. Template n reads mList index n-1, so these taps rely on initData
        // having filled mList.
        template1.setTemplateOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                template1.seleteTemplate();
                template2.unSeleteTemplate();
                template3.unSeleteTemplate();
                template4.unSeleteTemplate();
                template5.unSeleteTemplate();
                template6.unSeleteTemplate();
                // The shown clock time depends only on the label; mDateLong is taken from the
                // entry's own timestamp on the next line.
                seleteTimeTV.setText(mList.get(0).getWeek() + "  " + new SimpleDateFormat("yyyy-MM-dd").format(mList.get(0).getDate()) + "  " + (mList.get(0).getTime().equals("上午") ? "08:00" : "14:00"));
                mDateLong = mList.get(0).getDate();
                week = mList.get(0).getWeek();
                // Any label other than 上午 counts as afternoon and gives 1.
                ampmType = mList.get(0).getTime().equals("上午") ? 0 : 1;
                // Each pick sends a fresh count request for the new timestamp.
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
                ampmType = mList.get(1).getTime().equals("上午") ? 0 : 1;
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
                ampmType = mList.get(2).getTime().equals("上午") ? 0 : 1;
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
                ampmType = mList.get(3).getTime().equals("上午") ? 0 : 1;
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
                ampmType = mList.get(4).getTime().equals("上午") ? 0 : 1;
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
                ampmType = mList.get(5).getTime().equals("上午") ? 0 : 1;
                getNumByDate(mDateLong);
            }
        });

        /*选择提醒时间*/
        remindTimeRL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new popup is built on each tap. The chosen position becomes the reminder type
                // sent on save; until a pick, typeId holds the stored type.
                popupWindow = new PopupWindowUtil(AddCodeEditActivity.this, remindTimeType);
                popupWindow.showAtLocationWindow(findViewById(R.id.add_code_layout), Gravity.BOTTOM, 0, 0);
                popupWindow.setListener(new PopupwindowCallBack() {
                    @Override
                    public void onItemClick(int position, String result) {
                        // position is an index into remindTimeType, the same way initView reads
                        // the stored type.
                        typeId = position;
                        remindTimeText.setText(result);
                    }
                });
            }
        });

        /*是否显示提醒时间*/
        remindMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Both boxes are read again rather than using isChecked, since either one alone
                // keeps the reminder-time row visible.
                visibilityRemindTimeLayout();
            }
        });

        /**
         * 判断是否显示提醒时间
         */
        reminPatient.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                visibilityRemindTimeLayout();
            }
        });

        /*选择时间*/
        addCodeTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two-step pick: the date dialog's callback opens a time dialog, and only the time
                // callback writes mDateLong, week and ampmType and requests counts.
                mDateTimePickDialogUtil = new DateTimePickDialogUtil(AddCodeEditActivity.this);
                mDateTimePickDialogUtil.datePicKDialog(seleteTimeTV);
                mDateTimePickDialogUtil.setListener(new DateTimePickDialogUtil.SeleteCallBack() {
                    @Override
                    public void result(long date) {
                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(date);
                        // Captured as finals for the inner callback. They shadow the fields with
                        // the same names, which keep the values left by addData.
                        final int year = c.get(Calendar.YEAR);
                        final int month = c.get(Calendar.MONTH) + 1;
                        final int day = c.get(Calendar.DAY_OF_MONTH);
                        final int w = c.get(Calendar.DAY_OF_WEEK);
                        String da = new SimpleDateFormat("yyyy-MM-dd").format(c.getTimeInMillis());
                        // The visible weekday comes from the picker utility's weekDay, while the
                        // stored week below uses Utils.weekDay for the same day number.
                        final String weakDate = mDateTimePickDialogUtil.weekDay(w) + "  " + da;
                        DateTimePickDialogUtil timePickDialogUtil = new DateTimePickDialogUtil(AddCodeEditActivity.this);
                        timePickDialogUtil.timePickDialog(seleteTimeTV);
                        timePickDialogUtil.setListener(new DateTimePickDialogUtil.SeleteCallBack() {

                            @Override
                            public void result(long date) {
                                String time = new SimpleDateFormat("HH:mm").format(date);
                                seleteTimeTV.setText(weakDate + " " + time);
                                Calendar a = Calendar.getInstance();
                                a.setTimeInMillis(date);
                                int hourse = a.get(Calendar.HOUR_OF_DAY);
                                int min = a.get(Calendar.MINUTE);
                                // Combines the picked date with the picked hour and minute. For
                                // example, 15:30 gives hourse 15, min 30 and ampmType 1, and 11:59
                                // gives ampmType 0.
                                mDateLong = getDate(year, month, day, hourse, min);
                                week = Utils.weekDay(w);
                                ampmType = hourse < 12 ? 0 : 1;
                                getNumByDate(mDateLong);
                            }
                        });
                    }
                });
            }
        });
    }

    /*查询该时间的加号数量*/
    private void getNumByDate(long datetime) {
        // Sends the millisecond timestamp as a decimal string under datetime. The reply is handled
        // later through mHandler, so the counters are not yet updated when this returns.
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("datetime", datetime + ""));
        mController.execute(new UIAsnTask(mHandler, params, 2097267));
    }

    /*初始化数据加载*/
    private void initData() {
        // Rebuilds both lists from scratch on each resume. views ends with the six templates in
        // order, so views index i matches mList index i in initView.
        if (views != null) {
            views.clear();
            views = new ArrayList<AddCodeTemplateView>();
        }
        if (mList != null) {
            mList.clear();
            mList = new ArrayList<AddCodeEntity>();
        }

        views.add(template1);
        views.add(template2);
        views.add(template3);
        views.add(template4);
        views.add(template5);
        views.add(template6);

        //从数据库查询数据
        workTimeEntities = DBFactory.findAllWorkTimeEntity();
        //从当天星期对应的位置开始填充时间段
        if ((workTimeEntities != null) && (workTimeEntities.size() != 0)) {
            // Today's date seeds the fill; addData moves these fields forward day by day, so
            // afterwards they no longer hold today.
            Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH) + 1;
            day = c.get(Calendar.DAY_OF_MONTH);
            int w = c.get(Calendar.DAY_OF_WEEK);
            String weekDay = Utils.weekDay(w);
            // There is no break: when several rows share today's weekday label the last one wins,
            // and when none matches, startPosition keeps its previous value.
            for (int i = 0; i < workTimeEntities.size(); i++) {
                if (weekDay.equals(workTimeEntities.get(i).getWeek())) {
                    startPosition = i;
                }
            }
            // Reached only when rows exist, so addData has a row to read.
            addData();
        }
    }

    /*填充数据*/
    private void addData() {
        // Recursive fill. Each call reads one work-time row, appends zero, one or two entries for
        // the current day, then moves the date and the row forward. At the end of the table it
        // wraps to row 0 without adding an entry or moving the date. Recursion stops once mList
        // holds more than six entries, so seven or eight are built and initView labels the first
        // six. It only ends if some row has am or pm set to 1, which onResume checks before
        // calling initData.
        if (mList.size() <= 6) {
            if (startPosition < workTimeEntities.size()) {
                AddCodeEntity data = new AddCodeEntity();
                String mWeek = workTimeEntities.get(startPosition).getWeek();
                int am = workTimeEntities.get(startPosition).getAm();
                int pm = workTimeEntities.get(startPosition).getPm();
                GKLog.e(TAG, "am=" + am + "pm=" + pm + ",y-m-d" + year + "-" + month + "-" + day);
                // Both shifts give two entries for the same day, morning at 09:00 and then
                // afternoon at 14:00; a row with neither flag adds nothing but still advances the
                // date.
                if (am == 1 && pm == 1) {
                    data.setTime("上午");
                    data.setWeek(mWeek);
                    data.setDate(getDate(year, month, day, 9, 0));
                    mList.add(data);

                    AddCodeEntity data2 = new AddCodeEntity();
                    data2.setTime("下午");
                    data2.setWeek(mWeek);
                    data2.setDate(getDate(year, month, day, 14, 0));
                    mList.add(data2);
                } else if (am == 1 && pm == 0) {
                    data.setTime("上午");
                    data.setWeek(mWeek);
                    data.setDate(getDate(year, month, day, 9, 0));
                    mList.add(data);
                } else if (pm == 1 && am == 0) {
                    data.setTime("下午");
                    data.setWeek(mWeek);
                    data.setDate(getDate(year, month, day, 14, 0));
                    mList.add(data);
                }

                // Leap-year status is checked again on every step, because year can change at the
                // month-12 rollover.
                isLeapyear = mSpecialCalendar.isLeapYear(year);
                days = mSpecialCalendar.getDaysOfMonth(isLeapyear, month);
                GKLog.i("dev", "days=" + days + ", day=" + day);

                //日期递增，月末进入下个月，年末进入下一年
                if (day < days) {
                    day++;//天+
                } else {
                    if (month < 12) {
                        month++;
                    } else {
                        year++;
                        month = 1;
                    }
                    day = 1;
                }

                GKLog.d("dev", year + "-" + month + "-" + day);
                // Moved only after a row is read, so the next call reads the following row.
                startPosition++;
            } else {
                // Wrap-around: the next call starts again at the first row, with the same date
                // fields.
                startPosition = 0;
            }

            addData();
        }
    }

    /*年月日时分转换为毫秒时间*/
    private long getDate(int year, int month, int day, int hourse, int min) {
        // Builds a local-time timestamp from a 1-based month. Calendar.set keeps the current
        // seconds and milliseconds, so two calls for the same slot can differ by less than a
        // minute.
        GKLog.w(TAG, "getDate y=" + year + ",m=" + month + ", day=" + day + ",hourse=" + hourse + ", min=" + min);
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, day, hourse, min);
        return c.getTime().getTime();
    }

    /*初始化界面*/
    private void initView() {
        // Labels each template from mList by the same index, then fills the form from the stored
        // entry on the first call only, so later resumes keep what the user changed. Finally it
        // requests counts for mDateLong and selects the template whose label and day match the
        // stored entry.
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setTemplateName(mList.get(i).getWeek() + " " + mList.get(i).getTime() + "\n" + new SimpleDateFormat("yyyy-MM-dd").format(mList.get(i).getDate()));
        }
        if (!formLoaded) {
            formLoaded = true;
            remindMe.setChecked(entity.getRedmineme() == 1 ? true : false);
            reminPatient.setChecked(entity.getRedmineclient() == 1 ? true : false);
            // The stored type is used directly as an index into the remind_type labels and also
            // seeds typeId, so saving without a new pick keeps that type.
            remindTimeText.setText(remindTimeType[entity.getRedminetimetype()]);
            typeId = entity.getRedminetimetype();
            week = entity.getWeek();
            mDateLong = entity.getScheduletime();
            ampmType = entity.getTime().equals("上午") ? 0 : 1;
            seleteTimeTV.setText(week + "  " + new SimpleDateFormat("yyyy-MM-dd").format(mDateLong) + "  " + (entity.getTime().equals("上午") ? "08:00" : "14:00"));
            remarkText.setText(entity.getRemark());
        }
        // Runs on every call, so each resume queries the counts again for the current mDateLong,
        // including a time picked before leaving the screen.
        getNumByDate(mDateLong);
        for (int i = 0; i < mList.size(); i++) {
            // Compares the label and the day formatted as yyyy-MM-dd, so the stored hour and
            // minute do not matter; a match at index 6 or 7 has no template and selects nothing.
            if (entity.getTime().equals(mList.get(i).getTime()) && new SimpleDateFormat("yyyy-MM-dd").format(entity.getScheduletime()).equals(new SimpleDateFormat("yyyy-MM-dd").format(mList.get(i).getDate()))) {
                switch (i) {
                    case 0:
                        template1.seleteTemplate();
                        break;
                    case 1:
                        template2.seleteTemplate();
                        break;
                    case 2:
                        template3.seleteTemplate();
                        break;
                    case 3:
                        template4.seleteTemplate();
                        break;
                    case 4:
                        template5.seleteTemplate();
                        break;
                    case 5:
                        template6.seleteTemplate();
                        break;
                }
            }
        }
        // Brings the reminder-time row in line with the checkbox states just loaded.
        visibilityRemindTimeLayout();
    }

    /*根据提醒选项显示提醒时间布局*/
    private void visibilityRemindTimeLayout() {
        if (!remindMe.isChecked() && !reminPatient.isChecked()) {
            remindTimeRL.setVisibility(View.GONE);
        } else {
            remindTimeRL.setVisibility(View.VISIBLE);
        }
    }

    /*请求删除日程，成功后删除本地数据*/
    private void deleteSched(int scheduleid) {
        // Sends the id as the scheduleids value and shows a loading dialog; the local row is
        // removed in message 200, not here.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("scheduleids", scheduleid + ""));
        dialog = DialogFactory.lodingDialog(AddCodeEditActivity.this, "删除中");
        mController.execute(new UIAsnTask(mHandler, params, 2097169));
    }

    /*提交修改信息网络连接*/
    private void update() {
        // Sends the form together with the client fields of the stored entry, a fixed title and
        // schedule type 1; the time goes as milliseconds and the reminder type as its index.
        // Nothing local changes here, because message 201 writes the local row.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("clientid", entity.getClientid() + ""));
        params.add(new BasicNameValuePair("clientname", entity.getClientname()));
        params.add(new BasicNameValuePair("scheduleid", sId + ""));
        params.add(new BasicNameValuePair("title", "加号"));
        params.add(new BasicNameValuePair("scheduletype", "1"));
        params.add(new BasicNameValuePair("redmineme", remindMe.isChecked() ? "1" : "0"));
        params.add(new BasicNameValuePair("redmineclient", reminPatient.isChecked() ? "1" : "0"));
        params.add(new BasicNameValuePair("scheduletime", mDateLong + ""));
        params.add(new BasicNameValuePair("redminetimetype", typeId + ""));
        // An empty remark is sent as an empty string; StringUtils.isEmpty decides what counts as
        // empty.
        params.add(new BasicNameValuePair("remark", StringUtils.isEmpty(remarkText.getText().toString()) ? "" : remarkText.getText().toString()));
        dialog = DialogFactory.lodingDialog(AddCodeEditActivity.this, "修改中");
        mController.execute(new UIAsnTask(mHandler, params, 2097258));
    }

    /*门诊*/
    private void dialog_menzhen() {
        // Shown when isOutpatient is 0. Its positive button opens SetWorkTimeActivity without the
        // flag bundle that the work-time link passes, and coming back runs onResume again.
        AlertDialog.Builder builder = new AlertDialog.Builder(AddCodeEditActivity.this);
        builder.setMessage("您当天未设置出诊，请先设置出诊时间，再设置加号");
        builder.setTitle("提示");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ISkipActivityUtil.startIntent(AddCodeEditActivity.this, SetWorkTimeActivity.class);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /*加号*/
    private void dialog_jiahao() {
        // Shown when isPlus is 0; it only offers navigation to JiahaoBJActivity and never saves.
        AlertDialog.Builder builder = new AlertDialog.Builder(AddCodeEditActivity.this);
        builder.setMessage("您未开通加号服务，请先开通加号服务再给患者加号");
        builder.setTitle("提示");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ISkipActivityUtil.startIntent(AddCodeEditActivity.this, JiahaoBJActivity.class);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /*加号数*/
    private void dialog_jiahaoshu() {
        // Shown when plustotal is 0; yes calls update anyway, and no leaves the form open for more
        // edits.
        AlertDialog.Builder builder = new AlertDialog.Builder(AddCodeEditActivity.this);
        builder.setMessage("您当天未设置加号数量，是否继续加号");
        builder.setTitle("提示");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                update();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Shown when plusnum has reached plustotal, as with 5/5 or 6/5; confirming still calls update.
     */
    private void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddCodeEditActivity.this);
        builder.setMessage("此时间段的加号已排满，是否还要给患者加号？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                update();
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
}
