/*
 * Lets the doctor edit one saved plus-slot (加号) appointment: pick a new half-day, set reminders
 * and a remark, then save or delete it. onCreate loads the entry from the local DB. If the weekly
 * outpatient table has a morning or afternoon set, initData and addData build the candidate
 * half-days and initView fills the screen from the stored entry. Each template tap or free
 * date/time pick sets mDateLong, week and ampmType, then calls getNumByDate. The reply fills the
 * plus counters, and the save button checks them before update() runs. The success handlers write
 * the same result to the local DB and close the screen; the observer is added in onCreate and
 * onRestart and removed in onPause.
 */
package com.zenmevo.yipeng.doctor.ui.schedule.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.dao.OutpatientTiemDB;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.base.utils.DateTimePickDialogUtil;
import com.zenmevo.yipeng.base.utils.DateTimePickDialogUtil.SeleteCallBack;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.yipeng.base.utils.SpecialCalendar;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.base.utils.Utils;
import com.zenmevo.yipeng.base.widget.IButtonView;
import com.zenmevo.base.widget.MenuPopupWindow;
import com.zenmevo.yipeng.doctor.broadcast.BroadcastCenter;
import com.zenmevo.yipeng.doctor.controller.DoctorScheduleController;
import com.zenmevo.yipeng.doctor.controller.OutPatientTimeController;
import com.zenmevo.yipeng.doctor.model.DoctorScheduleModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.model.OutPatientTimeModel;
import com.zenmevo.yipeng.doctor.ui.AddCodeTemplateView;
import com.zenmevo.yipeng.doctor.ui.schedule.PlusEditActivity;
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
 * Edits one 加号 schedule entry, read from the local DB by the "sid" extra. It offers six upcoming
 * outpatient half-days as templates, plus a free date and time pick. Command 41 saves the entry,
 * DOCTOR_DELETE_SCHEDULE_CODE deletes it, and DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE fetches the plus counts for the chosen time.
 */
@ContentView(R.layout.activity_patient_plus)
@SuppressLint("SimpleDateFormat")
public class PatientPlusEditActivity extends BaseActivity {
    /**
     * Runtime simple class name; only getDate uses it as a log tag.
     */
    private final String TAG                = getClass().getSimpleName();
    /**
     * Intent extra key for the int schedule id. If the extra is missing, sId becomes 0 and that id
     * is used for the DB lookup, the save request and the delete request.
     */
    public static final String ID_TAG 		= "sid";

    @ViewInject(R.id.add_code_time_layout)
    private RelativeLayout mAddCodeTimeLayout;
    @ViewInject(R.id.add_code_remark_et)
    private EditText mRemarkText;
    @ViewInject(R.id.add_code_remind_patient_cb)
    private CheckBox mReminPatientCB;
    @ViewInject(R.id.add_code_remind_me_cb)
    private CheckBox mRemindMeCB;
    @ViewInject(R.id.add_code_time_rl)
    private RelativeLayout mTimeRL;
    @ViewInject(R.id.add_code_time_textview)
    private TextView mRemindTimeText;
    @ViewInject(R.id.add_code_selete_time_text)
    private TextView mSeleteTimeTV;
    @ViewInject(R.id.add_code_delete_btn)
    private IButtonView mDeleteBtn;
    @ViewInject(R.id.tem1)
    private AddCodeTemplateView template1;//行程1
    @ViewInject(R.id.tem2)
    private AddCodeTemplateView template2;//行程2
    @ViewInject(R.id.tem3)
    private AddCodeTemplateView template3;//行程3
    @ViewInject(R.id.tem4)
    private AddCodeTemplateView template4;//行程4
    @ViewInject(R.id.tem5)
    private AddCodeTemplateView template5;//行程5
    @ViewInject(R.id.tem6)
    private AddCodeTemplateView template6;//行程6
    @ViewInject(R.id.work_time_show_layout)
    private LinearLayout showTimelayout;
    @ViewInject(R.id.set_work_time_layout)
    private LinearLayout setWorkTimeLayout;
    @ViewInject(R.id.set_work_time_textview)
    private TextView setWorkTimeText;
    @ViewInject(R.id.txt_num_addhao)
    private TextView txt_num_addhao;// 加号显示数量

    /**
     * Replaced by a new controller on every request (count query, save or delete), so it only ever
     * points at the most recent one.
     */
    private IController mIController;
    private Bundle bundle;
    /**
     * The most recently shown prompt. Each dialog_* method overwrites it, and that dialog's own
     * button listeners dismiss it through this field.
     */
    private Dialog mDialog;
    private Bundle msgBundle;
    private String msgString;
    private ResultEntity resultInfo;
    private MenuPopupWindow mPopupWindowUtil;
    private DateTimePickDialogUtil mDateTimePickDialogUtil;

    /**
     * Weekly outpatient table from GkDBHelper; each row carries a weekday name and am/pm flags,
     * where 1 means set. addData walks it by startPosition and wraps back to index 0.
     */
    private List<OutpatientTiemDB> mOutpatientList = new ArrayList<OutpatientTiemDB>();
    /**
     * Candidate half-days built by addData. Template k reads index k-1, so the six listeners and
     * initView depend on it having at least six entries.
     */
    private List<AddCodeEntity> mList = new ArrayList<>();
    /**
     * The six template views in screen order, filled by initData; initView labels them by index
     * from mList.
     */
    private List<AddCodeTemplateView> views = new ArrayList<>();
    private SpecialCalendar mSpecialCalendar;

    private ObserverWizard observerWizard;
    /**
     * The schedule loaded from the DB in onCreate. Client id and name for the save request come
     * from it, and so do the initial reminder flags, type, time and remark.
     */
    private ScheduleEntityDB entity;
    /**
     * remindTimeType is indexed by typeId (the position in R.array.remind_type); weekResuls is
     * indexed by ampmType, where 0 is morning and 1 is afternoon.
     */
    private String[] remindTimeType, weekResuls;
    /**
     * Weekday text saved with the entry; it is set by initView, by a template tap or by the free
     * time pick.
     */
    private String week;
    /**
     * Chosen appointment time in epoch millis. It is sent as "datetime" for the count query and as
     * "scheduletime" on save, and the local date fields are derived from it.
     */
    private long mDateLong;
    /**
     * year, month and day hold a 1-based month and start as today. Building the templates advances
     * them in place, so after initData they no longer hold today. plusnum, plustotal, isOutpatient
     * and isPlus stay 0 until a DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE reply arrives.
     */
    private int sId, typeId, plusnum, plustotal, isOutpatient, isPlus, ampmType,year, month, day, days, startPosition;
    /**
     * isNull stays true unless onCreate finds an outpatient row with am or pm equal to 1;
     * isLeapyear is scratch for the month-length lookups.
     */
    private boolean isLeapyear,isNull=true;
    /**
     * Last count reply; handleDataUpdateMessage reads it from the OutPatientTimeModel singleton,
     * not from the message.
     */
    private GetNumByTimeInfo parseGetNumByTimeInfo;

    @Override
    protected void handleFailMessage(Message msg) {
        // Without a Bundle in msg.obj no toast is shown at all; a non-null obj is cast to Bundle
        // directly.
        if (msg.obj != null) {
            msgBundle = (Bundle) msg.obj;
            msgString = msgBundle.getString("result", "");
            // A "wrong" result shows the login-error toast for every request code and skips the
            // switch below.
            if ("wrong".equals(msgString)) {
                showToastShort(R.string.login_error);
            } else {
                switch (msg.what) {
                    // For 41 and DOCTOR_DELETE_SCHEDULE_CODE the error text is parsed from the schedule model's bundle,
                    // not from msg.obj.
                    case RequestKey.DOCTOR_EDIT_SCHEDULE_CODE:// 更新一条日程(修改预约信息时用)
                        msgBundle = DoctorScheduleModel.getInstance().getBundle();
                        msgString = msgBundle.getString("result", "");
                        resultInfo = IParseUtils.parseResult(msgString);
                        showToastShort(resultInfo.getErrormsg());
                        break;
                    case RequestKey.DOCTOR_DELETE_SCHEDULE_CODE:
                        msgBundle = DoctorScheduleModel.getInstance().getBundle();
                        msgString = msgBundle.getString("result", "");
                        resultInfo = IParseUtils.parseResult(msgString);
                        showToastShort(resultInfo.getErrormsg());
                        break;
                    case RequestKey.DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE:
                        // For DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE the raw result string is shown as it is.
                        showToastShort(msgString);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        switch (msg.what){
            case RequestKey.DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE:
                // The counts are read from the model singleton, so this relies on the model having
                // stored the reply before notifying. The long counts are narrowed to int.
                parseGetNumByTimeInfo = OutPatientTimeModel.getInstance().getNumByTimeInfo();
                plusnum = (int) parseGetNumByTimeInfo.getPlusnum();// 加号的人数
                plustotal = (int) parseGetNumByTimeInfo.getPlustotal();// 可以加号的总人数
                isOutpatient = parseGetNumByTimeInfo.getIsOutpatient();//当前是否有出诊信息
                isPlus = parseGetNumByTimeInfo.getIsPlus();// 是否开通加号功能   0 ：没有开通   1 ：开通
                // Shown as "used/total", for example plusnum 3 and plustotal 10 give "3/10". These
                // four fields then decide which branch the save button takes.
                txt_num_addhao.setText(plusnum + "/" + plustotal);
                break;
        }
    }

    @Override
    protected void handleSuccessMessage(Message msg) {
        // This local shadows the entity field, so the client id and name below are taken
        // explicitly from this.entity.
        ScheduleEntityDB entity;
        switch (msg.what) {
            case RequestKey.DOCTOR_EDIT_SCHEDULE_CODE:// 更新一条日程(修改预约信息时用)
                // The updated row is rebuilt from the on-screen state that update() sent, not from
                // the server reply. The local DB therefore matches what was submitted.
                entity = new ScheduleEntityDB();
                entity.setDoctorId(LoginDoctorModel.getInstance().getLoginDoctor().getId());
                entity.setSid(sId);
                entity.setClientid(this.entity.getClientid());
                entity.setClientname(this.entity.getClientname());
                entity.setTitle("加号");
                entity.setScheduletype(1);
                entity.setRedmineme(mRemindMeCB.isChecked() ? 1 : 0);
                entity.setRedmineclient( mReminPatientCB.isChecked() ? 1 : 0);
                entity.setScheduletime(mDateLong);
                entity.setRedminetimetype(typeId);
                entity.setRemark(mRemarkText.getText().toString());
                // The date, yearMonth, year, month and day strings all come from mDateLong
                // formatted in the device's default time zone, as yyyy年MM月dd日, yyyy-MM, yyyy, MM
                // and dd.
                entity.setDate(new SimpleDateFormat("yyyy年MM月dd日").format(new Date(mDateLong)));
                // ampmType is 0 or 1, so this picks the morning or afternoon text from
                // R.array.am_pm.
                entity.setTime(weekResuls[ampmType]);
                entity.setYearMonth(new SimpleDateFormat("yyyy-MM").format(new Date(mDateLong)));
                entity.setYear(new SimpleDateFormat("yyyy").format(new Date(mDateLong)));
                entity.setMonth(new SimpleDateFormat("MM").format(new Date(mDateLong)));
                entity.setDay(new SimpleDateFormat("dd").format(new Date(mDateLong)));
                entity.setWeek(week);
                DBFactory.updateSchedule(entity);
                showToastShort("修改成功");
                // Broadcast so other screens showing this patient's schedule can refresh after the
                // local write.
                BroadcastCenter.updatePatientFriendView(PatientPlusEditActivity.this);
                this.finish();
                break;
            case RequestKey.DOCTOR_DELETE_SCHEDULE_CODE:
                // The local row is removed only after the server confirms the delete. Result code
                // 1234 tells the caller the entry is gone.
                DBFactory.DeleteSchedule(sId);
                showToastShort("删除成功");
                setResult(1234);
                this.finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields and the @OnClick handler. It must run before initTitleBar
        // and setListener, which both touch injected views.
        ViewUtils.inject(this);
        // One observer is registered on both models so that save, delete and count replies reach
        // the handle* methods. onPause removes it and onRestart adds it back.
        observerWizard = new ObserverWizard(this, null);
        DoctorScheduleModel.getInstance().add(observerWizard);
        OutPatientTimeModel.getInstance().add(observerWizard);

        sId = getIntent().getIntExtra(ID_TAG, 0);
        remindTimeType = getResources().getStringArray(R.array.remind_type);
        weekResuls = getResources().getStringArray(R.array.am_pm);
        entity = DBFactory.findEntityDB(sId);

        // Seeds year/month/day with today, with a 1-based month. initData and addData then advance
        // these fields in place.
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DATE);
        mSpecialCalendar = new SpecialCalendar();

        initTitleBar();
        setListener();

        // Templates are built only if at least one weekday has a morning or an afternoon set.
        // Otherwise the set-work-time prompt is shown and initView never runs. mDateLong then
        // stays 0, no count request is sent, isOutpatient stays 0, and the save button opens the
        // no-outpatient dialog.
        mOutpatientList = GkDBHelper.getInstance().getOutpatientTiemDB();
        if(mOutpatientList!=null&&mOutpatientList.size()>0){
        	for (int i = 0; i < mOutpatientList.size(); i++) {
        		if(mOutpatientList.get(i).getAm() == 1||mOutpatientList.get(i).getPm() == 1){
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
        		initData();
        		initView();
        	}
        }else{
        	showTimelayout.setVisibility(View.GONE);
        	setWorkTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-adds the observer that onPause removed, then re-queries the counts for the current
        // mDateLong. The templates themselves are not rebuilt here.
        OutPatientTimeModel.getInstance().add(observerWizard);
        DoctorScheduleModel.getInstance().add(observerWizard);
        getNumByDate(mDateLong);
    }

    @Override
    protected void onPause() {
        super.onPause();
        OutPatientTimeModel.getInstance().remove(observerWizard);
        DoctorScheduleModel.getInstance().remove(observerWizard);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setLeftLayoutOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PatientPlusEditActivity.this.finish();
            }
        });
        setCenterText("编辑加号");
        setRightLayoutText(R.string.save);
        setRightLayoutOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	 // The checks run in a fixed order: outpatient set, plus service on, a nonzero
            	 // total, then capacity. For example, plusnum 5 and plustotal 5 opens the full
            	 // dialog, while plusnum 4 saves at once. Before the first count reply all four
            	 // values are 0, so the no-outpatient dialog opens.
            	 if(isOutpatient==0){
                 	dialog_menzhen();
                 }else if(isPlus==0){//是否开通加号服务    0 ：没有开通   1 ：开通
                 	dialog_jiahao();
                 }else if(plustotal ==0){//最大加号数为0
                 	dialog_jiahaoshu();
                 }else if(plusnum>=plustotal){// 可以加号的总人数 小于或等于 加号的人数的时候 ,弹出对话框
                 	dialog();
                 }else {// 可以加号
                 	update();
                 }
            }
        });

        // Delete sends the request straight away with sId, without a confirmation prompt.
        mDeleteBtn.setButtonBg(R.drawable.btn_selector_red_bg);
        mDeleteBtn.setButtonName("删除");
        mDeleteBtn.setButtonOnClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSched(sId);
            }
        });
    }

    @OnClick(value = { R.id.set_work_time_textview})
    private void onClick(View v){
        switch (v.getId()) {
            case R.id.set_work_time_textview:
                Bundle bundle = new Bundle();
                bundle.putString("flag","set_work_time");
                ActivitySkipUtil.startIntent(this, OutpatientTimeActivity.class,bundle);
                break;
        }
    }

    private void setListener() {
        // Each template listener highlights its own view, clears the other five, and copies entry
        // k-1 of mList into mDateLong, week and ampmType. It then requests the counts for that
        // time.
        template1.setTemplateOnClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                template1.selectTemplate();
                template2.unSeleteTemplate();
                template3.unSeleteTemplate();
                template4.unSeleteTemplate();
                template5.unSeleteTemplate();
                template6.unSeleteTemplate();
                // The label shows a fixed 09:00 or 14:00 chosen from the am/pm text. mDateLong
                // takes the entry's own stored millis.
                mSeleteTimeTV.setText(mList.get(0).getWeek() + "  "
                        + (new SimpleDateFormat("yyyy-MM-dd")).format(mList.get(0).getDate()) + "  "
                        + (mList.get(0).getTime().equals("上午") ? "09:00" : "14:00"));
                mDateLong = mList.get(0).getDate();
                week = mList.get(0).getWeek();
                ampmType = mList.get(0).getTime().equals("上午") ? 0 : 1;
                getNumByDate(mDateLong);
            }
        });

        template2.setTemplateOnClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                template1.unSeleteTemplate();
                template2.selectTemplate();
                template3.unSeleteTemplate();
                template4.unSeleteTemplate();
                template5.unSeleteTemplate();
                template6.unSeleteTemplate();
                mSeleteTimeTV.setText(mList.get(1).getWeek() + "  "
                        + (new SimpleDateFormat("yyyy-MM-dd")).format(mList.get(1).getDate()) + "  "
                        + (mList.get(1).getTime().equals("上午") ? "09:00" : "14:00"));
                mDateLong = mList.get(1).getDate();
                week = mList.get(1).getWeek();
                ampmType = mList.get(1).getTime().equals("上午") ? 0 : 1;
                getNumByDate(mDateLong);
            }
        });
        template3.setTemplateOnClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                template1.unSeleteTemplate();
                template2.unSeleteTemplate();
                template3.selectTemplate();
                template4.unSeleteTemplate();
                template5.unSeleteTemplate();
                template6.unSeleteTemplate();
                mSeleteTimeTV.setText(mList.get(2).getWeek() + "  "
                        + (new SimpleDateFormat("yyyy-MM-dd")).format(mList.get(2).getDate()) + "  "
                        + (mList.get(2).getTime().equals("上午") ? "09:00" : "14:00"));
                mDateLong = mList.get(2).getDate();
                week = mList.get(2).getWeek();
                ampmType = mList.get(2).getTime().equals("上午") ? 0 : 1;
                getNumByDate(mDateLong);
            }
        });
        template4.setTemplateOnClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                template1.unSeleteTemplate();
                template2.unSeleteTemplate();
                template3.unSeleteTemplate();
                template4.selectTemplate();
                template5.unSeleteTemplate();
                template6.unSeleteTemplate();
                mSeleteTimeTV.setText(mList.get(3).getWeek() + "  "
                        + (new SimpleDateFormat("yyyy-MM-dd")).format(mList.get(3).getDate()) + "  "
                        + (mList.get(3).getTime().equals("上午") ? "09:00" : "14:00"));
                mDateLong = mList.get(3).getDate();
                week = mList.get(3).getWeek();
                ampmType = mList.get(3).getTime().equals("上午") ? 0 : 1;
                getNumByDate(mDateLong);
            }
        });
        template5.setTemplateOnClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                template1.unSeleteTemplate();
                template2.unSeleteTemplate();
                template3.unSeleteTemplate();
                template4.unSeleteTemplate();
                template5.selectTemplate();
                template6.unSeleteTemplate();
                mSeleteTimeTV.setText(mList.get(4).getWeek() + "  "
                        + (new SimpleDateFormat("yyyy-MM-dd")).format(mList.get(4).getDate()) + "  "
                        + (mList.get(4).getTime().equals("上午") ? "09:00" : "14:00"));
                mDateLong = mList.get(4).getDate();
                week = mList.get(4).getWeek();
                ampmType = mList.get(4).getTime().equals("上午") ? 0 : 1;
                getNumByDate(mDateLong);
            }
        });
        template6.setTemplateOnClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                template1.unSeleteTemplate();
                template2.unSeleteTemplate();
                template3.unSeleteTemplate();
                template4.unSeleteTemplate();
                template5.unSeleteTemplate();
                template6.selectTemplate();
                mSeleteTimeTV.setText(mList.get(5).getWeek() + "  "
                        + (new SimpleDateFormat("yyyy-MM-dd")).format(mList.get(5).getDate()) + "  "
                        + (mList.get(5).getTime().equals("上午") ? "09:00" : "14:00"));
                mDateLong = mList.get(5).getDate();
                week = mList.get(5).getWeek();
                ampmType = mList.get(5).getTime().equals("上午") ? 0 : 1;
                getNumByDate(mDateLong);
            }
        });

        // The popup lists R.array.remind_type; the tapped position becomes typeId, so typeId
        // indexes the same array as remindTimeType.
        mTimeRL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowUtil = new MenuPopupWindow(PatientPlusEditActivity.this, R.array.remind_type,
                        new PopupWindowCallBack() {
                            @Override
                            public void onItemClick(int position, String result) {
                                typeId = position;
                                mRemindTimeText.setText(result);
                            }
                        });
                mPopupWindowUtil.showAtBottom();
            }
        });

        // Either checkbox re-evaluates the reminder-time row; the row shows when at least one is
        // checked.
        mRemindMeCB.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                visibilityRemindTimeLayout();
            }
        });

        mReminPatientCB.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                visibilityRemindTimeLayout();
            }
        });
        // Two-step pick: a date dialog first, then a time dialog opened from its callback. The
        // final time combines the date parts captured here with the hour and minute from the
        // second dialog.
        mAddCodeTimeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDateTimePickDialogUtil = new DateTimePickDialogUtil(PatientPlusEditActivity.this);
                mDateTimePickDialogUtil.datePickDialog(mSeleteTimeTV);
                mDateTimePickDialogUtil.setListener(new SeleteCallBack() {

                    @Override
                    public void result(long date) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(date);
                        // These finals shadow the year/month/day fields, so the counters the
                        // templates were built from are not changed.
                        final int year = calendar.get(Calendar.YEAR);
                        final int month = calendar.get(Calendar.MONTH) + 1;
                        final int day = calendar.get(Calendar.DAY_OF_MONTH);
                        final int w = calendar.get(Calendar.DAY_OF_WEEK);
                        String da = (new SimpleDateFormat("yyyy-MM-dd")).format(calendar.getTimeInMillis());
                        // The label uses the dialog util's weekday text. The saved week uses
                        // Utils.weekDay, the same helper initData matches against the outpatient
                        // table.
                        final String weakDate = mDateTimePickDialogUtil.weekDay(w) + "  " + da;
                        DateTimePickDialogUtil mDateTimePickDialogUtil2 = new DateTimePickDialogUtil(
                                PatientPlusEditActivity.this);
                        mDateTimePickDialogUtil2.timePickDialog(mSeleteTimeTV);
                        mDateTimePickDialogUtil2.setListener(new SeleteCallBack() {

                            @Override
                            public void result(long date) {
                                String time = (new SimpleDateFormat("HH:mm")).format(date);
                                mSeleteTimeTV.setText(weakDate + " " + time);
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(date);
                                int hours = calendar.get(Calendar.HOUR_OF_DAY);
                                int minu = calendar.get(Calendar.MINUTE);
                                mDateLong = getDate(year, month, day, hours, minu);
                                week = Utils.weekDay(w);
                                // Hours before 12 count as morning: 11:30 gives 0 and 12:00 gives
                                // 1. This picks the am/pm text saved with the entry.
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
     * Sends the time as decimal epoch millis under "datetime". The reply arrives in
     * handleDataUpdateMessage, or as a failure in handleFailMessage.
     */
    private void getNumByDate(long time) {
        mIController = new OutPatientTimeController(this);
        bundle = new Bundle();
        bundle.putString("datetime", ""+time);
        mIController.processCommand(RequestKey.DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE, bundle);
    }

    /**
     * Both lists are cleared and replaced, so a second call starts from empty. year/month/day are
     * not reset, though, so a rebuild continues from where the previous one stopped.
     */
    private void initData() {
        if (views != null) {
            views.clear();
            views = new ArrayList<>();
        }
        if (mList != null) {
            mList.clear();
            mList = new ArrayList<>();
        }

        views.add(template1);
        views.add(template2);
        views.add(template3);
        views.add(template4);
        views.add(template5);
        views.add(template6);

        mOutpatientList = GkDBHelper.getInstance().getOutpatientTiemDB();

        // Finds today's weekday in the table and starts from the following row. Index 6 wraps to
        // 0, which treats the table as seven weekday rows in order. The calendar also moves to
        // tomorrow so the date matches that row. For example, today at index 2 gives startPosition
        // 3 and tomorrow's date.
        if (mOutpatientList != null && mOutpatientList.size() != 0) {
            Calendar c = Calendar.getInstance();
            String w = Utils.weekDay(c.get(Calendar.DAY_OF_WEEK));

            for (int i = 0; i < mOutpatientList.size(); i++) {
                if (w.equals(mOutpatientList.get(i).getWeek())) {
                    if (i == 6) { 
                        startPosition = 0;
                    } else {
                        startPosition = i + 1;
                    }
                    isLeapyear = mSpecialCalendar.isLeapYear(year);
                    days = mSpecialCalendar.getDaysOfMonth(isLeapyear, month);

                    // Carries the day into the next month, and from month 12 into January of the
                    // next year. For example, day 31 of month 12 with days 31 becomes year+1,
                    // month 1, day 1.
                    if (day < days) {
                        day = day + 1;
                    } else {
                        if (month < 12) {
                            month = month + 1;
                        } else {
                            year = year + 1;
                            month = 1;
                        }
                        day = 1;
                    }
                }
            }
            addData();
        }
    }

    /**
     * Works recursively. Each call takes row startPosition and adds a 09:00 morning entry and/or a
     * 14:00 afternoon entry for the current day. It then moves the day and the row on by one. It
     * stops once mList holds seven or more entries. For example, if every row has both flags set,
     * the sizes go 2, 4, 6, 8 and it stops at 8; only the first six are shown.
     */
    private void addData() {
        if (mList.size() <= 6) {
            // Past the end of the table the row resets to 0 without moving the date, so the next
            // call reuses the same day for row 0. A row with neither flag set adds nothing but
            // still uses up a day.
            if (startPosition < mOutpatientList.size()) {
            	 AddCodeEntity entity = new AddCodeEntity();
            	 String week = mOutpatientList.get(startPosition).getWeek();
                 int am = mOutpatientList.get(startPosition).getAm();
                 int pm = mOutpatientList.get(startPosition).getPm();

                 if (am == 1 && pm == 1) {
                     entity.setTime("上午");
                     entity.setWeek(week);
                     entity.setDate(getDate(year, month, day, 9, 0));
                     mList.add(entity);

                     AddCodeEntity entity2 = new AddCodeEntity();
                     entity2.setTime("下午");
                     entity2.setWeek(week);
                     entity2.setDate(getDate(year, month, day, 14, 0));
                     mList.add(entity2);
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

                isLeapyear = mSpecialCalendar.isLeapYear(year);
                days = mSpecialCalendar.getDaysOfMonth(isLeapyear, month);
                GKLog.i("plusedit", "days=" + days + ", day=" + day);

                if (day < days) {
                    day = day + 1;
                } else {
                    if (month < 12) {
                        month = month + 1;
                    } else {
                        year = year + 1;
                        month = 1;
                    }
                    day = 1;
                }
                GKLog.d("plusedit", year + "-" + month + "-" + day);
                startPosition = startPosition + 1;
            } else {
                startPosition = 0;
            }
            addData();
        }
    }

    private long getDate(int year, int month, int day, int hourse, int min) {
        // Arguments are logged before the conversion.
        GKLog.w(TAG, "getDate y=" + year + ",m=" + month + ", day=" + day + ",hourse=" + hourse + ", min=" + min);
        Calendar calendar = Calendar.getInstance();
        // Subtracting 1 turns the 1-based month into Calendar's 0-based month. Seconds and
        // milliseconds keep the current clock values from getInstance, so two calls with equal
        // arguments can return different millis.
        calendar.set(year, month - 1, day, hourse, min);
        return calendar.getTime().getTime();
    }

    private void initView() {
        // Labels the six views as "weekday am/pm" followed by yyyy-MM-dd on a second line, taking
        // entries 0-5 of mList.
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setTemplateName(
                    mList.get(i).getWeek() + " " + mList.get(i).getTime() + "\n"
                            + new SimpleDateFormat("yyyy-MM-dd").format(mList.get(i).getDate()));
        }
        
        mRemindMeCB.setChecked(entity.getRedmineme() == 1);
        mReminPatientCB.setChecked(entity.getRedmineclient() == 1);
        // The stored reminder type indexes remind_type directly. typeId starts from it and changes
        // when the user picks from the popup.
        mRemindTimeText.setText(remindTimeType[entity.getRedminetimetype()]);
        typeId = entity.getRedminetimetype();
        week = entity.getWeek();
        mDateLong = entity.getScheduletime();
        // The counts are requested for the stored time as soon as the screen opens, so the save
        // checks have data before any new choice is made.
        getNumByDate(mDateLong);
        ampmType = entity.getTime().equals("上午") ? 0 : 1;
        // The clock shown is fixed from the stored am/pm text, 08:00 for morning and 14:00
        // otherwise, not read from the stored millis.
        mSeleteTimeTV.setText(week + "  "
                + (new SimpleDateFormat("yyyy-MM-dd")).format(mDateLong) + "  "
                + (entity.getTime().equals("上午") ? "08:00" : "14:00"));
        mRemarkText.setText(entity.getRemark());

        // Highlights the template whose am/pm text and calendar day match the stored entry,
        // comparing yyyy-MM-dd and ignoring clock time. Only indexes 0-5 have a view, so a match
        // at index 6 or 7, or no match, leaves every template unselected.
        for (int i = 0; i < mList.size(); i++) {
            if (entity.getTime().equals(mList.get(i).getTime())
                    && new SimpleDateFormat("yyyy-MM-dd").format(entity.getScheduletime())
                    .equals(new SimpleDateFormat("yyyy-MM-dd").format(mList.get(i).getDate()))) {
                switch (i) {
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

                }
            }
        }
        // Brings the reminder-time row into line with the checkbox states loaded above.
        visibilityRemindTimeLayout();
    }

    private void visibilityRemindTimeLayout() {
        // The row is hidden only when neither reminder box is checked.
        if (!mRemindMeCB.isChecked() && !mReminPatientCB.isChecked()) {
            mTimeRL.setVisibility(View.GONE);
        } else {
            mTimeRL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the id as a decimal string under "scheduleids". The local row is removed only in
     * handleSuccessMessage, after the server confirms.
     */
    private void deleteSched(int scheduleid) {
        setLoadingDialogText(R.string.deleting);
        mIController = new DoctorScheduleController(this);
        bundle = new Bundle();
        bundle.putString("scheduleids", "" + scheduleid);
        mIController.processCommand(RequestKey.DOCTOR_DELETE_SCHEDULE_CODE, bundle);
    }

    /**
     * Builds the save request from the current on-screen state. The fields match those
     * handleSuccessMessage writes locally once the reply succeeds. Client id and name always come
     * from the loaded entity.
     */
    private void update() {
        setLoadingDialogText(R.string.updating);
        mIController = new DoctorScheduleController(this);
        bundle = new Bundle();
        bundle.putString("clientid", "" + entity.getClientid());
        bundle.putString("clientname", entity.getClientname());
        bundle.putString("scheduleid", "" + sId);
        bundle.putString("title", "加号");
        bundle.putString("scheduletype", "1");// 1:加号
        bundle.putString("redmineme", mRemindMeCB.isChecked() ? "1" : "0");
        bundle.putString("redmineclient", mReminPatientCB.isChecked() ? "1" : "0");
        bundle.putString("scheduletime", String.valueOf(mDateLong));
        bundle.putString("redminetimetype", "" + typeId);
        // An empty remark is sent as "" rather than as the raw field text.
        bundle.putString("remark", StrUtil.isEmpty(mRemarkText.getText().toString()) ? "" : mRemarkText.getText()
                .toString());
        mIController.processCommand(RequestKey.DOCTOR_EDIT_SCHEDULE_CODE, bundle);
    }
    /**
     * Tells the doctor no outpatient time is set for that day. Cancel only dismisses; the second
     * button dismisses and opens the outpatient-time screen so one can be set.
     */
    private void dialog_menzhen(){//当天没设门诊 
        mDialog = DialogFactory.showMessageDialogNew(PatientPlusEditActivity.this,"您当天未设置出诊，请先设置出诊时间，再设置加号",Gravity.CENTER,new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        }, new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                ActivitySkipUtil.startIntent(PatientPlusEditActivity.this,OutpatientTimeActivity.class);
            }

        }, View.GONE, View.VISIBLE, "取消", "去设置",18.0F,"提示");
    }
	    /**
	     * Tells the doctor the plus service is not enabled. The second button dismisses and opens
	     * PlusEditActivity; nothing is saved from here.
	     */
	    private void dialog_jiahao(){//没有开通加号服务
	        mDialog = DialogFactory.showMessageDialogNew(PatientPlusEditActivity.this,"您未开通加号服务，请先开通加号服务再给患者加号",Gravity.CENTER,new OnClickListener() {

	            @Override
	            public void onClick(View v) {
	                mDialog.dismiss();
	            }
	        }, new OnClickListener() {

	            @Override
	            public void onClick(View v) {
	                mDialog.dismiss();
	                ActivitySkipUtil.startIntent(PatientPlusEditActivity.this,PlusEditActivity.class);
	            }

	        }, View.GONE, View.VISIBLE, "取消", "去设置",18.0F,"提示");
	    }
    /**
     * The daily plus limit is 0. "是" dismisses and saves anyway through update(); "否" only
     * dismisses.
     */
    private void dialog_jiahaoshu(){//没有设置最大加号数
    	   mDialog = DialogFactory.showMessageDialogNew(PatientPlusEditActivity.this,"您当天未设置加号数量，是否继续加号",Gravity.CENTER,new OnClickListener() {
           @Override
           public void onClick(View v) {
               mDialog.dismiss();
           }
       }, new OnClickListener() {
           @Override
           public void onClick(View v) {
               mDialog.dismiss();
               update();
           }
       }, View.GONE, View.VISIBLE, "否", "是",18.0F,"提示");
    }
    /**
     * Used when plusnum has reached plustotal. Confirming dismisses and calls update(), so the
     * doctor can add a patient beyond the limit.
     */
    private void dialog(){//加号已满
    	 mDialog = DialogFactory.showMessageDialogNew(PatientPlusEditActivity.this,"此时间段的加号已排满，是否还要给患者加号？",Gravity.CENTER,new OnClickListener() {
        @Override
        public void onClick(View v) {
            mDialog.dismiss();
        }
    }, new OnClickListener() {
        @Override
        public void onClick(View v) {
            mDialog.dismiss();
            update();
        }
    }, View.GONE, View.VISIBLE, "取消", "确定",18.0F,"提示");
    
    }
}
