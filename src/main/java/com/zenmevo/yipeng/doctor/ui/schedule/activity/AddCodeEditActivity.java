/*
 * Lets the doctor edit or delete one existing 加号 schedule entry, whose id arrives as the "sid"
 * intent extra and whose stored row is read from the local database in onCreate. On each resume it
 * reads the saved work-time rows and either shows a link to set clinic hours or builds dated
 * morning/afternoon slots starting from today (initData, then addData, then initView) and labels
 * six template views with them. Picking a template or a custom date and time sets mDateLong, week
 * and ampmType and asks the server for that time's plus count. Save and delete go through the
 * controllers, and the handle*Message callbacks keyed by RequestKey show progress, toasts and, on
 * success, write the local database and finish.
 */
package com.zenmevo.yipeng.doctor.ui.schedule.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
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

import com.zenmevo.yipeng.R;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.base.Interface.PopupWindowCallBack;
import com.zenmevo.yipeng.base.bean.AddCodeEntity;
import com.zenmevo.yipeng.base.bean.GetNumByTimeInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.base.bean.db.ScheduleEntityDB;
import com.zenmevo.yipeng.base.bean.db.WorkTimeEntity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.dialog.PopupWindowUtil;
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
 * 编辑加号
 */
@SuppressLint("SimpleDateFormat")
@ContentView(R.layout.activity_add_code)
public class AddCodeEditActivity extends BaseActivity{
    /**
     * Class simple name, used as the log tag in getDate.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Schedule id from the "sid" extra, 0 when absent. It is the key for the local row lookup, the
     * scheduleid sent by update and the id sent by deleteSched.
     */
    private int sId;
    /**
     * Loading dialog for the delete and edit requests. Both update and handleStartMessage assign
     * it, and handleFinishMessage dismisses it.
     */
    private Dialog dialog;
    /**
     * Work-time rows from the database, one per weekday entry with am/pm flags set to 1 or 0.
     * onResume and initData each reload them.
     */
    private List<WorkTimeEntity> workTimeEntities = new ArrayList<WorkTimeEntity>();
    /**
     * The six template views in screen order. Index j here pairs with mList index j in initView.
     */
    private List<AddCodeTemplateView> views = new ArrayList<AddCodeTemplateView>();
    @ViewInject(R.id.add_code_delete_btn)
    private IButtonView deleteBtn;
    @ViewInject(R.id.work_time_show_layout)
    private LinearLayout showTimelayout;
    @ViewInject(R.id.set_work_time_layout)
    private LinearLayout setWorkTimeLayout;
    @ViewInject(R.id.set_work_time_textview)
    private TextView setWorkTimeText;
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
    private TextView txt_num_addhao;
    @ViewInject(R.id.add_code_selete_time_text)
    private TextView seleteTimeTV;
    @ViewInject(R.id.add_code_time_rl)
    private RelativeLayout remindTimeRL;
    @ViewInject(R.id.add_code_remark_et)
    private EditText remarkText;
    @ViewInject(R.id.add_code_remind_me_cb)
    private CheckBox remindMe;
    @ViewInject(R.id.add_code_remind_patient_cb)
    private CheckBox reminPatient;
    @ViewInject(R.id.add_code_time_textview)
    private TextView remindTimeText;
    @ViewInject(R.id.add_code_time_layout)
    private RelativeLayout addCodeTimeLayout;
    /**
     * Slot candidates built by addData, each holding a weekday, a 上午/下午 text and epoch
     * milliseconds. The template listeners read indices 0 to 5.
     */
    private List<AddCodeEntity> mList = new ArrayList<AddCodeEntity>();
    /**
     * Stored row for sId. It is the source of the initial form values and of the client id and
     * name sent on save.
     */
    private ScheduleEntityDB entity;
    /**
     * Reminder-time labels, indexed by typeId and by the stored redminetimetype.
     */
    private String[] remindTimeType;
    /**
     * Morning/afternoon labels from R.array.am_pm, indexed by ampmType when the edited row is
     * written back.
     */
    private String[] weekResuls;
    /**
     * Epoch milliseconds of the currently chosen appointment time. It is sent as scheduletime and
     * used for the plus-count query.
     */
    private long mDateLong;
    /**
     * Date cursor with a 1-based month. initData resets it to today and addData advances it one
     * day per work-time row.
     */
    private int year, month, day;
    private Bundle bundle;
    private Bundle msgBundle;
    private String msgString;
    private ResultEntity resultInfo;
    private PopupWindowUtil popupWindow;
    /**
     * Index of the chosen reminder-time option, sent as redminetimetype.
     */
    private int typeId;
    private IController mIController;
    private SpecialCalendar mSpecialCalendar;
    private int days;
    private boolean isLeapyear;
    /**
     * 0 for a morning slot, 1 for an afternoon one.
     */
    private int ampmType;
    private DateTimePickDialogUtil mDateTimePickDialogUtil;
    private String week;
    /**
     * Index into workTimeEntities that addData is filling from. It wraps to 0 past the last row.
     */
    private int startPosition;
    /**
     * Same text as the extra key that onCreate reads the schedule id from.
     */
    public static final String ID_TAG = "sid";
    private Dialog mDialog;
    private GetNumByTimeInfo parseGetNumByTimeInfo;
    /**
     * 已加号数
     */
    private int plusnum;
    /**
     * 加总数
     */
    private int plustotal;
    /**
     * 开不开通门诊 1=开通0=未开通
     */
    private int isOutpatient;
    /**
     * 开不开通加号 1=开通0=未开通
     */
    private int isPlus;
    private ObserverWizard observerWizard;
    /**
     * True when no work-time row has its morning or afternoon flag set to 1.
     */
    private boolean isNull=true;
    /** 表单是否已从日程载入 */
    private boolean formLoaded;

    /**
     * msg.obj is cast to a Bundle. A "result" of "wrong" shows the login error, and any other
     * result shows the error text parsed from the owning model's own bundle.
     */
    @Override
    protected void handleFailMessage(Message msg) {
        if (msg.obj != null) {
            msgBundle = (Bundle) msg.obj;
            msgString = msgBundle.getString("result", "");
            if ("wrong".equals(msgString)) {
                showToastShort(R.string.login_error);
            } else {
                switch (msg.what) {
                // 删除排班
                case RequestKey.DOCTOR_DELETE_SCHEDULE_CODE:
                case RequestKey.DOCTOR_EDIT_SCHEDULE_CODE:
                    // Delete (DOCTOR_DELETE_SCHEDULE_CODE) and update (DOCTOR_EDIT_SCHEDULE_CODE) both report through DoctorScheduleModel.
                    msgBundle = DoctorScheduleModel.getInstance().getBundle();
                    msgString = msgBundle.getString("result", "");
                    resultInfo = IParseUtils.parseResult(msgString);
                    showToastShort(resultInfo.getErrormsg());
                    break;
                // 接时间段号
                case RequestKey.DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE:
                    // A failed plus-count query only shows its error and leaves plusnum, plustotal
                    // and the open flags unchanged.
                    msgBundle = DoctorModelHWJ.getInstance().getBundle();
                    msgString = msgBundle.getString("result", "");
                    parseGetNumByTimeInfo = IParseUtils
                            .parseGetNumByTimeInfo(msgString);
                    // 错误提示
                    showToastShort(parseGetNumByTimeInfo.getErrormsg());
                default:
                    break;
                }
            }
        }
    }

    /**
     * Runs after any request ends, so the single dialog field covers both delete and edit.
     */
    @Override
    protected void handleFinishMessage(Message msg) {
        if (dialog != null && dialog.isShowing()) {
            DialogFactory.dismissDialog(dialog);
        }
    }

    /**
     * Delete always creates a fresh loading dialog. Edit creates one only when none is showing,
     * because update already shows one before it sends the request.
     */
    @Override
    protected void handleStartMessage(Message msg) {
        switch (msg.what) {
        // 删除排班
        case RequestKey.DOCTOR_DELETE_SCHEDULE_CODE:
            dialog = DialogFactory.lodingDialog(this, "删除中");
            break;
        // 修改医生排班
        case RequestKey.DOCTOR_EDIT_SCHEDULE_CODE:
            if (dialog == null || !dialog.isShowing()) {
                dialog = DialogFactory.lodingDialog(this, "修改中");
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void handleSuccessMessage(Message msg) {
        // Stays 0, so an unchecked patient-reminder box stores 0 at the redmineclient setter
        // below.
        int flag = 0;
        switch (msg.what) {
        // 删除排班
        case RequestKey.DOCTOR_DELETE_SCHEDULE_CODE:
            // Removes the local row as well, then returns result code 1234 to the caller before
            // closing.
            DBFactory.DeleteSchedule(sId);
            showToastShort("删除成功");
            setResult(1234);
            finish();
            break;
        // 修改医生排班
        case RequestKey.DOCTOR_EDIT_SCHEDULE_CODE:
            // Builds a new row from the current form rather than changing the loaded one. It keeps
            // the loaded client id and name and the same sid so updateSchedule replaces that
            // schedule.
            ScheduleEntityDB entity = new ScheduleEntityDB();
            entity.setDoctorId(LoginDoctorModel.getInstance().getLoginDoctor().getId());
            entity.setSid(sId);
            entity.setClientid(this.entity.getClientid());
            entity.setClientname(this.entity.getClientname());
            entity.setTitle("加号");
            entity.setScheduletype(1);
            entity.setRedmineme(remindMe.isChecked() ? 1 : 0);
            entity.setRedmineclient(reminPatient.isChecked() ? 1 : flag);
            entity.setScheduletime(mDateLong);
            entity.setRedminetimetype(typeId);
            entity.setRemark(remarkText.getText().toString());
            // The date, year-month, year, month and day strings are all formatted from mDateLong,
            // so they always agree with the saved scheduletime.
            entity.setDate(new SimpleDateFormat("yyyy年MM月dd日").format(new Date(mDateLong)));
            // Stores the am_pm label picked by ampmType, which is the text initView later compares
            // with 上午.
            entity.setTime(weekResuls[ampmType]);
            entity.setYearMonth(new SimpleDateFormat("yyyy-MM").format(new Date(mDateLong)));
            entity.setYear(new SimpleDateFormat("yyyy").format(new Date(mDateLong)));
            entity.setMonth(new SimpleDateFormat("MM").format(new Date(mDateLong)));
            entity.setDay(new SimpleDateFormat("dd").format(new Date(mDateLong)));
            entity.setWeek(week);
            DBFactory.updateSchedule(entity);
            showToastShort("修改成功");
            BroadcastCenter.updatePatientFriendView(this);
            finish();
            break;
        // 由时间接号
        case RequestKey.DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE:
            // The counts are cast to int and shown as used/total, for example plusnum 3 and
            // plustotal 5 display "3/5". The two open flags are kept for the save checks.
            msgBundle = DoctorModelHWJ.getInstance().getBundle();
            msgString = msgBundle.getString("result", "");
            parseGetNumByTimeInfo = IParseUtils
                    .parseGetNumByTimeInfo(msgString);
            plusnum = (int) parseGetNumByTimeInfo.getPlusnum();
            plustotal = (int) parseGetNumByTimeInfo.getPlustotal();
            isOutpatient = parseGetNumByTimeInfo.getIsOutpatient();
            isPlus = parseGetNumByTimeInfo.getIsPlus();
            txt_num_addhao.setText(plusnum + "/" + plustotal);
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
		// The observer is added to both models here and removed from both in onDestroy.
		observerWizard = new ObserverWizard(this, null);
		DoctorModelHWJ.getInstance().add(observerWizard);
		DoctorScheduleModel.getInstance().add(observerWizard);
        // The key is the literal "sid", the same text as ID_TAG.
        sId = getIntent().getIntExtra("sid", 0);
        remindTimeType = getResources().getStringArray(R.array.remind_type);
        weekResuls = getResources().getStringArray(R.array.am_pm);
        // The local schedule row. initView, update and the DOCTOR_EDIT_SCHEDULE_CODE success path all read from it.
        entity = DBFactory.findEntityDB(sId);
        // Today's date as the initial cursor. initData sets it again before building slots.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        mSpecialCalendar = new SpecialCalendar();
        // Title and listeners are wired once here, and the slot data is filled later in onResume.
        initTitle();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DoctorModelHWJ.getInstance().remove(observerWizard);
		DoctorScheduleModel.getInstance().remove(observerWizard);
    }

    /**
     * Shows the setup link when there are no rows or no row works a morning or afternoon.
     * Otherwise it rebuilds the slots and refreshes the form.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so a return from ClinicTimeActivity shows the new work times.
        workTimeEntities = DBFactory.findAllWorkTimeEntity();
        if (workTimeEntities != null && workTimeEntities.size() > 0) {
            isNull = true;
            // Stops at the first row that works either half-day.
            for (int i=0;i<workTimeEntities.size();i++) {
                if (workTimeEntities.get(i).getAm() == 1|| workTimeEntities.get(i).getPm() == 1) {
                    isNull = false;
                    break;
                }
            }
            if(isNull){
                showTimelayout.setVisibility(View.GONE);
                setWorkTimeLayout.setVisibility(View.VISIBLE);
                
            }else{
                showTimelayout.setVisibility(View.VISIBLE);
                setWorkTimeLayout.setVisibility(View.GONE);
                // initData must run first, because initView reads the views and mList that it
                // fills.
                initData();
                initView();
            }
            
        } else {
            showTimelayout.setVisibility(View.GONE);
            setWorkTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    // 初始化标题
    private void initTitle() {
        // The back arrow closes without saving.
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setCenterText("编辑加号");
        setRightLayoutText(R.string.save);
        setRightLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked in this order. The first two send the user elsewhere, the next two ask
                // before saving, and only the last saves directly. The flags and counts are set
                // only by a successful DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE response, so until one arrives they keep their
                // default 0.
                if(isOutpatient == 0){
                    dialog_menzhen();
                }else if(isPlus == 0){
                    dialog_jiahao();
                }else if(plustotal == 0){
                    dialog_jiahaoshu();
                }else if (plusnum >= plustotal) {
                    dialog();
                } else {
                    update();
                }
            }
        });
        // Delete sends the request at once, without a confirmation dialog.
        deleteBtn.setButtonBg(R.drawable.btn_selector_red_bg);
        deleteBtn.setButtonName("删除");
        deleteBtn.setButtonOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSched(sId);
            }
        });
    }

    /**
     * Opens ClinicTimeActivity with flag "set_work_time". onResume picks up whatever work times
     * are saved there.
     */
    @OnClick(R.id.set_work_time_textview)
    private void onClick(View v) {
        switch (v.getId()) {
        case R.id.set_work_time_textview:
            Bundle bundle = new Bundle();
            bundle.putString("flag", "set_work_time");
            ActivitySkipUtil.startIntent(this, ClinicTimeActivity.class,bundle);
            break;
        default:
            break;
        }
    }

    /**
     * The six template listeners differ only in the index they read. Each one highlights its own
     * view and clears the others, writes the label, sets mDateLong, week and ampmType from mList,
     * and re-queries the plus count. This needs mList to hold at least as many entries as the
     * template's index plus one.
     */
    private void setListener() {
        template1.setTemplateOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                template1.selectTemplate();
                template2.unSeleteTemplate();
                template3.unSeleteTemplate();
                template4.unSeleteTemplate();
                template5.unSeleteTemplate();
                template6.unSeleteTemplate();
                // Shows 09:00 for a morning slot and 14:00 otherwise, matching the hours addData
                // uses to build the slot times.
                seleteTimeTV.setText(new StringBuilder()
                        .append(mList.get(0).getWeek()).append("  ")
                        .append(new SimpleDateFormat("yyyy-MM-dd")
                                .format((mList.get(0).getDate())))
                        .append("  ")
                        .append(mList.get(0).getTime().equals("上午") ? "09:00"
                                : "14:00").toString());
                mDateLong = mList.get(0).getDate();
                week = mList.get(0).getWeek();
                ampmType = mList.get(0).getTime().equals("上午") ? 0 : 1;
                getNumByDate(mDateLong);
            }
        });

        template2.setTemplateOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                template1.unSeleteTemplate();
                template2.selectTemplate();
                template3.unSeleteTemplate();
                template4.unSeleteTemplate();
                template5.unSeleteTemplate();
                template6.unSeleteTemplate();
                seleteTimeTV.setText(new StringBuilder()
                        .append(mList.get(1).getWeek())
                        .append("  ")
                        .append(new SimpleDateFormat("yyyy-MM-dd")
                                .format((mList.get(1).getDate())))
                        .append("  ")
                        .append(mList.get(1).getTime().equals("上午") ? "09:00"
                                : "14:00").toString());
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
                template3.selectTemplate();
                template4.unSeleteTemplate();
                template5.unSeleteTemplate();
                template6.unSeleteTemplate();
                seleteTimeTV.setText(new StringBuilder()
                        .append(mList.get(2).getWeek())
                        .append("  ")
                        .append(new SimpleDateFormat("yyyy-MM-dd")
                                .format((mList.get(2).getDate())))
                        .append("  ")
                        .append(mList.get(2).getTime().equals("上午") ? "09:00"
                                : "14:00").toString());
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
                template4.selectTemplate();
                template5.unSeleteTemplate();
                template6.unSeleteTemplate();
                seleteTimeTV.setText(new StringBuilder()
                        .append(mList.get(3).getWeek())
                        .append("  ")
                        .append(new SimpleDateFormat("yyyy-MM-dd")
                                .format((mList.get(3).getDate())))
                        .append("  ")
                        .append(mList.get(3).getTime().equals("上午") ? "09:00"
                                : "14:00").toString());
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
                template5.selectTemplate();
                template6.unSeleteTemplate();
                seleteTimeTV.setText(new StringBuilder()
                        .append(mList.get(4).getWeek())
                        .append("  ")
                        .append(new SimpleDateFormat("yyyy-MM-dd")
                                .format((mList.get(4).getDate())))
                        .append("  ")
                        .append(mList.get(4).getTime().equals("上午") ? "09:00"
                                : "14:00").toString());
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
                template6.selectTemplate();
                seleteTimeTV.setText(new StringBuilder()
                        .append(mList.get(5).getWeek())
                        .append("  ")
                        .append(new SimpleDateFormat("yyyy-MM-dd")
                                .format((mList.get(5).getDate())))
                        .append("  ")
                        .append(mList.get(5).getTime().equals("上午") ? "09:00"
                                : "14:00").toString());
                mDateLong = mList.get(5).getDate();
                week = mList.get(5).getWeek();
                ampmType = mList.get(5).getTime().equals("上午") ? 0 : 1;
                getNumByDate(mDateLong);
            }
        });
        // A new popup is built on each tap. The picked position becomes typeId and the picked text
        // is shown as the reminder time.
        remindTimeRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow = new PopupWindowUtil(AddCodeEditActivity.this,
                        remindTimeType);
                popupWindow.showAtLocationWindow(
                        findViewById(R.id.add_code_layout), Gravity.BOTTOM, 0,
                        0);
                popupWindow.setListener(new PopupWindowCallBack() {

                    @Override
                    public void onItemClick(int position, String result) {
                        typeId = position;
                        remindTimeText.setText(result);
                    }
                });
            }
        });
        // Both checkboxes share one rule: the reminder-time row is visible while either box is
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
        // Runs a date picker and then a time picker. The date result is kept in final locals, and
        // only after the time is chosen are mDateLong, week and ampmType updated and the count
        // re-queried.
        addCodeTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDateTimePickDialogUtil = new DateTimePickDialogUtil(
                        AddCodeEditActivity.this);
                mDateTimePickDialogUtil.datePicKDialog(seleteTimeTV);
                mDateTimePickDialogUtil
                        .setListener(new DateTimePickDialogUtil.SeleteCallBack() {
                            @Override
                            public void result(long date) {
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(date);
                                final int year = calendar
                                        .get(Calendar.YEAR);
                                final int month = calendar
                                        .get(Calendar.MONTH) + 1;
                                final int day = calendar.get(Calendar.DATE);
                                final int w = calendar
                                        .get(Calendar.DAY_OF_WEEK);
                                String dateStr = new SimpleDateFormat(
                                        "yyyy-MM-dd").format(calendar
                                        .getTimeInMillis());
                                // Label text of the form "<weekday>  yyyy-MM-dd", with the weekday
                                // text taken from the date picker helper.
                                final String weakDate = new StringBuilder()
                                        .append(mDateTimePickDialogUtil
                                                .weekDay(w)).append("  ")
                                        .append(dateStr).toString();
                                DateTimePickDialogUtil timePickDialogUtil = new DateTimePickDialogUtil(
                                        AddCodeEditActivity.this);
                                timePickDialogUtil
                                        .timePickDialog(seleteTimeTV);
                                timePickDialogUtil
                                        .setListener(new DateTimePickDialogUtil.SeleteCallBack() {
                                            @Override
                                            public void result(long date) {
                                                String time = new SimpleDateFormat(
                                                        "HH:mm")
                                                        .format(date);
                                                seleteTimeTV.setText(new StringBuilder(
                                                        String.valueOf(weakDate))
                                                        .append(" ")
                                                        .append(time)
                                                        .toString());
                                                Calendar timeCalendar = Calendar
                                                        .getInstance();
                                                timeCalendar
                                                        .setTimeInMillis(date);
                                                int hours = timeCalendar
                                                        .get(Calendar.HOUR_OF_DAY);
                                                int minu = timeCalendar
                                                        .get(Calendar.MINUTE);
                                                // Joins the picked date and the picked clock time.
                                                // For example, a date choice plus 15:30 gives that
                                                // day at 15:30.
                                                mDateLong = getDate(year,
                                                        month, day, hours,
                                                        minu);
                                                week = Utils.weekDay(w);
                                                // Noon and later count as afternoon, so 11:59 gives
                                                // 0 and 12:00 gives 1.
                                                ampmType = hours < 12 ? 0 : 1;
                                                getNumByDate(mDateLong);
                                            }
                                        });
                            }
                        });
            }
        });

    }

    /**
     * 由时间接口
     */
    private void getNumByDate(long time) {
        // A new controller is created per query.
        mIController = new DoctorControllerHWJ(AddCodeEditActivity.this);
        bundle = new Bundle();
        // Epoch milliseconds sent as a decimal string. The answer arrives as message DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE.
        bundle.putString("datetime", time + "");
        mIController.processCommand(RequestKey.DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE,
                bundle);
    }

    /**
     * Rebuilds both lists from scratch so repeated resumes don't append duplicates. Then it resets
     * the cursor to today and starts addData at the work-time row whose weekday text equals
     * today's.
     */
    private void initData() {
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
        workTimeEntities = DBFactory.findAllWorkTimeEntity();
        if (workTimeEntities == null || workTimeEntities.size() == 0) {
            return;
        }
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        // Weekday text for today, compared with each row's getWeek value.
        String w = Utils.weekDay(c.get(Calendar.DAY_OF_WEEK));
        // There is no break, so the last matching row wins. If none matches, startPosition keeps
        // its previous value, which starts at 0.
        for (int i = 0; i < workTimeEntities.size(); i++) {
            if (w.equals(workTimeEntities.get(i).getWeek())) {
                startPosition = i;
            }
        }
        addData();
    }

    /**
     * 解析，保存数据
     */
    private void addData() {
        // Recurses until mList holds more than six entries. A row worked both half-days adds two,
        // so the list can end with seven or eight entries, of which initView and the listeners
        // read the first six.
        if (mList.size() <= 6) {
            if (startPosition < workTimeEntities.size()) {
                AddCodeEntity entity = new AddCodeEntity();
                String week = workTimeEntities.get(startPosition).getWeek();
                int am = workTimeEntities.get(startPosition).getAm();
                int pm = workTimeEntities.get(startPosition).getPm();
                // Morning slots are built at 09:00 and afternoon slots at 14:00 on the cursor
                // date.
                if (am == 1 && pm == 1) {
                    entity.setTime("上午");
                    entity.setWeek(week);
                    entity.setDate(getDate(year, month, day, 9, 0));
                    mList.add(entity);

                    AddCodeEntity entity1 = new AddCodeEntity();
                    entity1.setTime("下午");
                    entity1.setWeek(week);
                    entity1.setDate(getDate(year, month, day, 14, 0));
                    mList.add(entity1);
                } else if (am == 1 && pm == 0) {
                    entity.setTime("上午");
                    entity.setWeek(week);
                    entity.setDate(getDate(year, month, day, 9, 0));
                    mList.add(entity);
                } else if (pm == 1 && am == 0) {
                    entity.setTime("下午");
                    entity.setWeek(week);
                    entity.setDate(getDate(year, month, day, 14, 0));
                    mList.add(entity);
                }
                // Advances the cursor by one day. With days = 30, day 30 becomes day 1 of the next
                // month, and month 12 rolls over to month 1 of year + 1.
                isLeapyear = mSpecialCalendar.isLeapYear(year);
                days = mSpecialCalendar.getDaysOfMonth(isLeapyear, month);

                GKLog.i("whz", "days=" + days + ", day=" + day);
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
                GKLog.d("whz", year + "-" + month + "-" +day);
                // The row index and the cursor date move together, one row per calendar day,
                // including rows that add no slot.
                startPosition++;
            } else {
                // Wraps back to the first row without moving the date, so the next call fills the
                // same day from row 0.
                startPosition = 0;
            }
            addData();
        }
    }

    /**
     * 获取毫秒
     */
    private long getDate(int year, int month, int day, int dhour, int minute) {
        // month is 1-based and is converted to Calendar's 0-based month. Only the fields up to
        // minute are set, so seconds and milliseconds carry over from the moment of the call.
        GKLog.w(TAG, "getDate y=" + year + ",m=" + month + ", day=" + day +",hourse="+dhour +", min=" + minute);
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day, dhour, minute);
        return calendar.getTime().getTime();
    }

    /**
     * Labels each template as "<weekday> <上午/下午>" above its date. This reads mList by the same
     * index as views, so it needs at least six slots.
     */
    private void initView() {
        for (int j = 0; j < views.size(); j++) {
            views.get(j).setTemplateName(
                    new StringBuilder().append(mList.get(j).getWeek())
                            .append(" ").append(mList.get(j).getTime())
                            .append("\n")
                            .append(new SimpleDateFormat("yyyy-MM-dd").format((mList.get(j).getDate())))
                            .toString());
        }
        // Copies the stored row into the form only on the first run, so edits made before leaving
        // for another screen survive later resumes.
        if (!formLoaded) {
            formLoaded = true;
            remindMe.setChecked(entity.getRedmineme() == 1 ? true : false);
            reminPatient.setChecked(entity.getRedmineclient() == 1 ? true : false);
            // The stored reminder type is used directly as an index into the label array.
            remindTimeText.setText(remindTimeType[entity.getRedminetimetype()]);
            typeId = entity.getRedminetimetype();
            week = entity.getWeek();
            mDateLong = entity.getScheduletime();
            ampmType = entity.getTime().equals("上午") ? 0 : 1;
            seleteTimeTV.setText(new StringBuilder()
                    .append(week)
                    .append("  ")
                    .append(new SimpleDateFormat("yyyy-MM-dd").format((mDateLong)))
                    .append("  ")
                    .append(entity.getTime().equals("上午") ? "08:00" : "14:00")
                    .toString());
            remarkText.setText(entity.getRemark());
        }
        // Re-queries the count for the current choice on every refresh, so the save checks use
        // current numbers.
        getNumByDate(mDateLong);
        for (int j = 0; j < mList.size(); j++) {
            // A slot matches the stored schedule when its 上午/下午 text and its yyyy-MM-dd day are
            // equal. The clock time is ignored, and if nothing matches no template is highlighted.
            if (entity.getTime().equals(mList.get(j).getTime()) && new SimpleDateFormat("yyyy-MM-dd").format((entity.getScheduletime())).equals(
                    new SimpleDateFormat("yyyy-MM-dd").format((mList.get(j).getDate())))) {
                switch (j) {
                case 0:
                    template1.selectTemplate();
                    break;
                case 1:
                    template2.selectTemplate();
                    break;
                case 2:
                    template3.selectTemplate();
                    break;
                case 3:
                    template4.selectTemplate();
                    break;
                case 4:
                    template5.selectTemplate();
                    break;
                case 5:
                    template6.selectTemplate();
                    break;
                default:
                    break;
                }

            }
        }
        // Syncs the reminder row with the checkbox states, since setChecked above may have changed
        // them.
        visibilityRemindTimeLayout();
    }

    /**
     * 改变提醒时间的显示状态
     */
    private void visibilityRemindTimeLayout() {
        // The reminder-time row stays visible while either reminder box is checked.
        if (remindMe.isChecked() || reminPatient.isChecked()) {
            remindTimeRL.setVisibility(View.VISIBLE);
        } else {
            remindTimeRL.setVisibility(View.GONE);
        }
    }

    /**
     * 删除排班
     */
    private void deleteSched(int scheduleid) {
        // The response is handled in handleSuccessMessage or handleFailMessage under
        // DOCTOR_DELETE_SCHEDULE_CODE.
        mIController = new DoctorScheduleController(AddCodeEditActivity.this);
        bundle = new Bundle();
        // A single id is sent as a string under "scheduleids". The answer arrives as message DOCTOR_DELETE_SCHEDULE_CODE.
        bundle.putString("scheduleids", scheduleid + "");
        mIController.processCommand(RequestKey.DOCTOR_DELETE_SCHEDULE_CODE,
                bundle);
    }

    /**
     * 请求修改排版
     */
    private void update() {
        // All fields go as strings. The answer arrives as message DOCTOR_EDIT_SCHEDULE_CODE and is mirrored into the
        // local database on success.
        mIController = new DoctorScheduleController(AddCodeEditActivity.this);
        bundle = new Bundle();
        // The client id and name come from the loaded row, not from the form.
        bundle.putString("clientid", entity.getClientid() + "");
        bundle.putString("clientname", entity.getClientname());
        bundle.putString("scheduleid", sId + "");
        bundle.putString("title", "加号");
        bundle.putString("scheduletype", "1");
        bundle.putString("redmineme", remindMe.isChecked() ? "1" : "0");
        bundle.putString("redmineclient", reminPatient.isChecked() ? "1" : "0");
        bundle.putString("scheduletime", String.valueOf(mDateLong));
        bundle.putString("redminetimetype", typeId + "");
        // An empty remark is sent as "".
        bundle.putString("remark",
                StrUtil.isEmpty(remarkText.getText().toString()) ? ""
                        : remarkText.getText().toString());
        // Shown before the request is sent, which is why handleStartMessage creates its edit
        // dialog only when this one is not showing.
        dialog = DialogFactory.lodingDialog(this, "修改中");
        mIController.processCommand(
                RequestKey.DOCTOR_EDIT_SCHEDULE_CODE, bundle);
    }

    /**
     * 门诊未设置弹出
     */
    private void dialog_menzhen() {
        // Reached when the chosen day has no clinic. Cancel only closes the dialog, and the other
        // button opens ClinicTimeActivity. Neither one saves.
        mDialog = DialogFactory.showMessageDialogNew(this,
                "您当天未设置出诊，请先设置出诊时间，再设置加号",
                Gravity.CENTER, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        ActivitySkipUtil.startIntent(AddCodeEditActivity.this,
                                ClinicTimeActivity.class);
                    }
                }, View.GONE, View.VISIBLE, "取消",
                "去设置", 18.0F, "提示");
    }

    /**
     * 加号
     */
    private void dialog_jiahao() {
        // Reached when plus service is not enabled. The second button opens PlusBJActivity instead
        // of saving.
        mDialog = DialogFactory.showMessageDialogNew(this,
                "您未开通加号服务，请先开通加号服务再给患者加号",
                Gravity.CENTER, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        ActivitySkipUtil.startIntent(AddCodeEditActivity.this,
                                PlusBJActivity.class);
                    }
                }, View.GONE, View.VISIBLE, "取消",
                "去设置", 18.0F, "提示");
    }

    /**
     * 加号数
     */
    private void dialog_jiahaoshu() {
        // Reached when the day has no plus total set. Answering 是 saves anyway through update.
        mDialog = DialogFactory.showMessageDialogNew(this,
                "您当天未设置加号数量，是否继续加号",
                Gravity.CENTER, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        update();
                    }
                }, View.GONE, View.VISIBLE, "否",
                "是", 18.0F, "提示");
    }

    /**
     * 弹出
     */
    private void dialog() {
        // Reached when plusnum has reached plustotal. Confirming saves anyway through update.
        mDialog = DialogFactory.showMessageDialogNew(this,
                "此时间段的加号已排满，是否还要给患者加号？",
                Gravity.CENTER, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        update();
                    }
                }, View.GONE, View.VISIBLE, "取消",
                "确定", 18.0F, "提示");
    }
}
