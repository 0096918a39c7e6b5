/*
 * Drives a screen that adds, edits or deletes one work-history record: hospital, department, job
 * title, entry and leave dates, and a current-job flag. onCreate reads the mode, record id and
 * flags from the intent extras, and in edit mode inititle fills the form from the local WorkDB
 * record and asks for the colleague count. Picker screens return their choices through
 * onActivityResult, and date dialogs store the chosen millisecond values in mDateStart and
 * mDateEnd. The save button validates the form and then calls addwork or editwork. Each request
 * runs through mController as a UIAsnTask, and handleMessage handles the reply; on success it
 * broadcasts an update and finishes.
 */
package com.zenmevo.yipeng.ui.me.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.bean.WorkerNum;
import com.zenmevo.base.dao.WorkDB;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.dialog.PopupWindowUtil;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.ui.activitys.DepartmentActivity;
import com.zenmevo.yipeng.ui.activitys.HosiptalInfoActivity;
import com.zenmevo.yipeng.ui.activitys.JobInfoActivity;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.base.utils.DateTimePickDialogUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 工作经历的添加 编辑页面
 */
@ContentView(R.layout.activity_addwork)
public class AddWorkActivity extends BaseActivity {

    /**
     * Request code shared by the hospital, department and job-title pickers; onActivityResult
     * tells their replies apart by result code instead.
     */
    private final int ACTIVITY_REQUEST_CODE = 2001;
    private final String TAG = getClass().getSimpleName();
    /*设置医院信息跳转返回值*/
    public static final int SET_HOSPITAL_RESULT_CODE = 2003;
    /*设置科室信息跳转返回值*/
    public static final int SET_DEPARMENT_RESULT_CODE = 2004;
    /*设置职称信息跳转返回值*/
    public static final int SET_JOB_RESULT_CODE = 2005;

    /**
     * One formatter both writes the date labels and parses them back during validation, so the
     * label text is what the date checks test; the day-only pattern drops the time of day.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Loading dialog opened before add, edit and delete requests and dismissed in handleMessage
     * once a reply with an object arrives.
     */
    protected Dialog dialog;

    /*是否是当前工作*/
    private int ISNOW = 0;
    private int HAVEWORK = 0;
    /**
     * Mode from the WHERE extra: inititle treats 0 as add and any other value as edit, while the
     * save button calls editwork only for exactly 1.
     */
    private int WHERE = 0;
    /*是否在编辑页面有内容的修改*/
    private boolean haveViewChange = false;
    /**
     * Flipped on every checkbox tap, so an even number of taps leaves it false; the back key and
     * the left button treat true as unsaved input.
     */
    private boolean haveViewChangeCheck = false;
    /*接口结果 保存类*/
    private ResultEntity info;
    private WorkerNum wokerinfo;
    private String startTime, endTime;
    /*请求参数*/
    List<NameValuePair> params = null;
    /**
     * Result of the last date check; it is assigned only when parsing succeeds, otherwise it keeps
     * its earlier value, which is false before any check.
     */
    private boolean dateCompare;
    private long saveLong;
    /**
     * Colleague count taken from a WorkerNum reply and shown in txt_num through message 201.
     */
    private int wokernum;
    private PopupWindow mPopupWindow;

    private Date startDate;
    @ViewInject(R.id.addstatus_tvfive)
    private TextView datestart;
    /**
     * Entry time in epoch milliseconds, sent as entrytime; it is set from the stored record in
     * edit mode or by the date dialog callback.
     */
    private long mDateStart;

    /**
     * Leave-time row, hidden while the job is marked current.
     */
    @ViewInject(R.id.add_info_group_viewsix)
    private View viewlaset;
    @ViewInject(R.id.addstatus_tvsix)
    private TextView dateend;
    /**
     * Leave time in epoch milliseconds; it stays 0 until a record or the picker sets it, and it is
     * sent as leavetime even when ISNOW is 1.
     */
    private long mDateEnd;

    private DateTimePickDialogUtil mDateTimePickDialogUtil;

    @ViewInject(R.id.mass_msg_group_item_cb)
    private CheckBox imgisnow;

    @ViewInject(R.id.add_info_msg_to_btn_num)
    private TextView txt_num;

    @ViewInject(R.id.doctor_hospital_text)
    private TextView hospitalText;

    @ViewInject(R.id.doctor_jopTitle_text)
    private TextView jopTitleText;

    @ViewInject(R.id.doctor_deparment_text)
    private TextView deparmentText;

    /**
     * These strings, not the TextViews, are what the save check tests for emptiness and what the
     * requests send.
     */
    private String hospitalStr;

    private String jobTitleStr;

    private String departmentStr;

    /*获得参数 是否在该页面显示现在工作   工作经历ID  区分该页面是添加或编辑部分*/
    private boolean havenow;

    /**
     * Id of the record being edited: inititle uses it to load the record from WorkDB, and the edit
     * and delete requests send it as id; it is 0 when the extra is absent.
     */
    private int WORKID;

    private WorkDB workdb;

    /**
     * From the ISNOWWORK extra; editwork uses it to tell whether the record was already the
     * current job before this edit.
     */
    private int isnowwork;

    /**
     * Messages 56, 57 and 58 carry a ResultEntity and differ only in the success toast: update,
     * delete or add. Error code 0 posts 200, and any other code shows the server's errormsg; the
     * loading dialog closes in both cases. Message 59 carries a WorkerNum and posts 201 to show
     * the colleague count.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 56:
                if (msg.obj != null) {
                    info = (ResultEntity) msg.obj;
                    if (info == null) {
                        DialogFactory.dismissDialog(dialog);
                        showToastShort(R.string.login_error);
                        break;
                    } else {
                        if (info.getErrorcode() == 0) {
                            showToastShort("更新成功");
                            // Finishing is posted as message 200, so it runs on a later handler
                            // pass, after the dialog is dismissed below.
                            mHandler.sendEmptyMessage(200);

                        } else {
                            showToastShort(info.getErrormsg());
                        }
                        DialogFactory.dismissDialog(dialog);
                    }
                }
                break;
            case 57:
                if (msg.obj != null) {
                    info = (ResultEntity) msg.obj;
                    if (info == null) {
                        DialogFactory.dismissDialog(dialog);
                        showToastShort(R.string.login_error);
                        break;
                    } else {
                        if (info.getErrorcode() == 0) {
                            showToastShort("删除成功");
                            mHandler.sendEmptyMessage(200);
                        } else {
                            showToastShort(info.getErrormsg());
                        }
                        DialogFactory.dismissDialog(dialog);
                    }
                }
                break;
            case 58:
                if (msg.obj != null) {
                    info = (ResultEntity) msg.obj;
                    if (info == null) {
                        DialogFactory.dismissDialog(dialog);
                        showToastShort(R.string.login_error);
                        break;
                    } else {
                        if (info.getErrorcode() == 0) {
                            showToastShort("添加成功");
                            mHandler.sendEmptyMessage(200);
                        } else {
                            showToastShort(info.getErrormsg());
                        }
                        DialogFactory.dismissDialog(dialog);
                    }
                }
                break;
            case 59:
                if (msg.obj != null) {
                    // No loading dialog is opened for the colleague-count request, so this case
                    // has none to dismiss.
                    wokerinfo = (WorkerNum) msg.obj;
                    if (wokerinfo == null) {
                        showToastShort(R.string.login_error);
                        break;
                    } else {
                        if (wokerinfo.getErrorcode() == 0) {
                            wokernum = wokerinfo.getColleaguenum();
                            mHandler.sendEmptyMessage(201);
                        } else {
                            showToastShort(wokerinfo.getErrormsg());
                        }
                    }
                }
                break;
            case 200:
                // The broadcast goes out before finish(), so receivers of the workdata action hear
                // of the change while the screen closes.
                update();
                finish();
                break;
            case 201:
                txt_num.setText(wokernum + "");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The launching intent must carry extras, because getExtras() returns null otherwise;
        // WHERE, WORKID and ISNOWWORK default to 0 and HAVENOW to false when missing.
        WHERE = extras.getInt("WHERE", 0);
        WORKID = extras.getInt("WORKID", 0);
        havenow = extras.getBoolean("HAVENOW");
        isnowwork = extras.getInt("ISNOWWORK", 0);
        inititle();
    }

    /**
     * 确认是否放弃当前输入内容的对话框
     */
    private void dialog() {
        // Confirm closes the screen without saving; cancel only closes the dialog and keeps the
        // form.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否放弃当前输入内容？");
        builder.setTitle("提示");

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AddWorkActivity.this.finish();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    public void update() {
        // Broadcast with action com.zenmevo.yp.workdata and extra tag=update, sent only from
        // message 200, which follows a successful add, edit or delete.
        Intent updateIntent = new Intent("com.zenmevo.yp.workdata");
        updateIntent.putExtra("tag", "update");
        sendBroadcast(updateIntent);//发送动作为 com.zenmevo.yp.workdata 的广播。
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Because | binds tighter than &&, the four change checks form one group that is tested
        // only on a first, non-repeated back press, and | evaluates every operand. A filled date
        // label, a net checkbox change or a picker result opens the discard prompt instead of
        // closing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 &&
                !datestart.getText().equals("未填写") |
                haveViewChangeCheck | !dateend.getText().equals("未填写") | haveViewChange) {
            dialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void inititle() {
        /*标题栏*/
        if (WHERE == 0) {
            setCenterText("添加工作经历");
        } else {
            setCenterText("编辑工作经历");
            // Edit mode needs a stored record for WORKID. Its entry and leave times are
            // millisecond strings, parsed with Long.parseLong and shown through sdf.
            workdb = DBFactory.findWorkDB(WORKID);
            ISNOW = workdb.getIscurrentjob();
            departmentStr = workdb.getDepartment();
            deparmentText.setText(departmentStr);
            hospitalStr = workdb.getHospital();
            hospitalText.setText(hospitalStr);
            jobTitleStr = workdb.getJobtitle();
            jopTitleText.setText(jobTitleStr);

            // For a past job both dates are loaded and the leave row is shown. For the current job
            // only the entry date is loaded and the row is hidden, so mDateEnd stays 0.
            if (ISNOW == 0) {
                viewlaset.setVisibility(View.VISIBLE);
                imgisnow.setChecked(false);
                mDateStart = Long.parseLong(workdb.getEntrytime());
                datestart.setText(sdf.format(mDateStart));
                mDateEnd = Long.parseLong(workdb.getLeavetime());
                dateend.setText(sdf.format(mDateEnd));

            } else {
                viewlaset.setVisibility(View.GONE);
                imgisnow.setChecked(true);
                mDateStart = Long.parseLong(workdb.getEntrytime());
                datestart.setText(sdf.format(mDateStart));

            }

            // The delete button and the colleague-count lookup for the loaded hospital are set up
            // only in edit mode.
            setRightBtn01Background(R.drawable.addgzjl_del);
            getworker();
        }
        setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*判断页面中是否有填写内容  防止误操作*/
                if (!datestart.getText().equals("未填写") |
                        haveViewChangeCheck | !dateend.getText().equals("未填写") | haveViewChange) {
                    dialog();
                } else {
                    finish();
                }
            }
        });

        setRightBtn01OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpop(v);
            }
        });
        // Keeps ISNOW and the leave row in step with taps on the checkbox itself.
        imgisnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ISNOW == 0) {
                    viewlaset.setVisibility(View.GONE);
                    ISNOW = 1;
                    // Toggling instead of setting true means that checking and then unchecking
                    // counts as no change.
                    haveViewChangeCheck = haveViewChangeCheck ? false : true;
                } else if (ISNOW == 1) {
                    viewlaset.setVisibility(View.VISIBLE);
                    ISNOW = 0;
                    haveViewChangeCheck = haveViewChangeCheck ? false : true;
                }
            }
        });
    }


    public void showpop(View v) {
        // Of the popup's three callbacks, copy() runs deletework and then dismisses, delete() only
        // dismisses, and save() does nothing. The prompt asks whether to delete this record.
        mPopupWindow = PopupWindowUtil.showChatMsgPopWindowntwo(
                v, this, new PopupWindowUtil.chatMsgListener() {

                    @Override
                    public void save() {
                    }

                    @Override
                    public void delete() {
                        mPopupWindow.dismiss();
                    }

                    @Override
                    public void copy() {
                        deletework();
                        mPopupWindow.dismiss();
                    }
                }, "是否需要删除这一条工作经历？");
    }

    /**
     * Bound by xUtils to the listed views when ViewUtils.inject runs in onCreate.
     */
    @OnClick({R.id.doctor_hospital_layout,// 选医院
            R.id.doctor_deparment_layout,// 选科室
            R.id.add_info_group_viewfive,// 入职时间
            R.id.add_info_group_viewsix,//  离职时间
            R.id.add_info_msg_to_btn,//    保存
            R.id.doctor_jopTitle_layout,// 选职称
            R.id.add_info_group_viewfour //是否为当前工作
    })
    private void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.doctor_hospital_layout:// 选医院
                bundle = new Bundle();
                bundle.putString("title", "医院");
                bundle.putString("tag", "province");
                // The hospital picker opens with title 医院 and tag province; its choice returns
                // through onActivityResult with SET_HOSPITAL_RESULT_CODE.
                ActivitySkipUtil.startIntentForResult(this, this, HosiptalInfoActivity.class, bundle, ACTIVITY_REQUEST_CODE);
                break;

            case R.id.doctor_deparment_layout:// 选科室
                bundle = new Bundle();
                bundle.putString("tag", "big_der");
                ActivitySkipUtil.startIntentForResult(this, this, DepartmentActivity.class, bundle, ACTIVITY_REQUEST_CODE);
                break;

            case R.id.add_info_group_viewfive://选入职时间
                // A new DateTimePickDialogUtil is made on each tap and given the start label, and
                // its callback stores the chosen milliseconds in mDateStart.
                mDateTimePickDialogUtil = new DateTimePickDialogUtil(this);
                mDateTimePickDialogUtil.datePicKDialog(datestart);
                mDateTimePickDialogUtil.setListener(new DateTimePickDialogUtil.SeleteCallBack() {
                    @Override
                    public void result(long date) {
                        mDateStart = date;
                    }
                });
                break;

            case R.id.add_info_group_viewsix://    选离职时间
                // Same as the entry date, but the end label and mDateEnd are used.
                mDateTimePickDialogUtil = new DateTimePickDialogUtil(this);

                mDateTimePickDialogUtil.datePicKDialog(dateend);
                mDateTimePickDialogUtil.setListener(new DateTimePickDialogUtil.SeleteCallBack() {
                    @Override
                    public void result(long date) {
                        mDateEnd = date;
                    }
                });
                break;

            case R.id.add_info_msg_to_btn://保存
                // The checks run in order and stop at the first failure: hospital, department, job
                // title, entry label, and then the leave label only when the job is not current.
                if (StrUtil.isEmpty(hospitalStr)) {
                    showToastShort("医院不能为空");
                } else if (StrUtil.isEmpty(departmentStr)) {
                    showToastShort("科室不能为空");
                } else if (StrUtil.isEmpty(jobTitleStr)) {
                    showToastShort("职称不能为空");
                } else if (datestart.getText().toString().equals("未填写")) {
                    showToastShort("入职时间不能为空");
                } else if (ISNOW == 0 && dateend.getText().toString().equals("未填写")) {
                    showToastShort("离职时间不能为空");
                } else if (WHERE == 1) {
                    editwork();

                } else {
                    addwork();
                }
                break;
            case R.id.doctor_jopTitle_layout://选择职称
                ActivitySkipUtil.startIntentForResult(this, this, JobInfoActivity.class, ACTIVITY_REQUEST_CODE);
                break;

            case R.id.add_info_group_viewfour:// 选择 是否为当前工作
                // Tapping the row toggles the flag and the checkbox together, but unlike the
                // checkbox listener it leaves haveViewChangeCheck unchanged.
                if (ISNOW == 0) {
                    imgisnow.setChecked(true);
                    viewlaset.setVisibility(View.GONE);
                    ISNOW = 1;
                } else if (ISNOW == 1) {
                    viewlaset.setVisibility(View.VISIBLE);
                    imgisnow.setChecked(false);
                    ISNOW = 0;
                }
                break;
        }
    }

    /**
     * 得到统计同事的人数提交的数据
     */
    public void getworker() {

        // Sends only the hospital name, and no loading dialog is shown for this lookup.
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("hospital", hospitalStr));

        mController.execute(new UIAsnTask(mHandler, params, 2097208));

    }


    /**
     * 添加工作经历提交的数据
     */
    public void addwork() {

        // All six fields are packed first, and the request is sent only if the date rule passes. A
        // current job is refused when havenow says one already exists; otherwise its entry date
        // must not be after today. A past job's entry date must not be after its leave date.
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("hospital", hospitalStr));
        params.add(new BasicNameValuePair("department", departmentStr));
        params.add(new BasicNameValuePair("jobtitle", jobTitleStr));
        params.add(new BasicNameValuePair("entrytime", String.valueOf(mDateStart)));
        params.add(new BasicNameValuePair("leavetime", String.valueOf(mDateEnd)));
        params.add(new BasicNameValuePair("iscurrentjob", String.valueOf(ISNOW)));
        // The dates are validated from the label text, while the request sends the millisecond
        // fields.
        startTime = datestart.getText().toString();
        endTime = dateend.getText().toString();

        if (ISNOW == 1) {
            if (havenow == true) {
                ToastUtil.showToastShort(this, "您已经添加了当前工作");
            } else {
                try {
                    dateCompare = DateCompare2Now(startTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dateCompare == true) {
                    AddWorkHttp(params);
                } else {
                    ToastUtil.showToastShort(this, "请选择正确的日期");
                }
            }
        } else {
            try {
                dateCompare = DateCompare(startTime, endTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (dateCompare == true) {
                AddWorkHttp(params);
            } else {
                ToastUtil.showToastShort(this, "请选择正确的日期");
            }
        }
    }

    private void AddWorkHttp(List<NameValuePair> params) {
        // The loading dialog assigned here is the one handleMessage dismisses when the reply
        // comes.
        dialog = DialogFactory.lodingDialog(this, "保存中");
        mController.execute(new UIAsnTask(mHandler, params, 2097207));
    }


    /**
     * 删除工作经历提交的数据
     */
    public void deletework() {

        // Sends only the record id. It is reached from the edit-mode popup, where WORKID names the
        // loaded record.
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", WORKID + ""));

        dialog = DialogFactory.lodingDialog(this, "删除中");
        mController.execute(new UIAsnTask(mHandler, params, 2097206));

    }


    /**
     * 编辑工作经历提交的数据
     */
    public void editwork() {

        // isnowwork picks the rule. For a record that was not current, making it current is
        // refused when havenow is true; otherwise start is compared with the end label. For a
        // record that was current, a job still marked current compares start with today, and one
        // now marked past compares start with end.
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", String.valueOf(WORKID)));
        params.add(new BasicNameValuePair("hospital", hospitalStr));
        params.add(new BasicNameValuePair("department", departmentStr));
        params.add(new BasicNameValuePair("jobtitle", jobTitleStr));
        params.add(new BasicNameValuePair("entrytime", String.valueOf(mDateStart)));
        params.add(new BasicNameValuePair("leavetime", String.valueOf(mDateEnd)));
        params.add(new BasicNameValuePair("iscurrentjob", String.valueOf(ISNOW)));
        startTime = datestart.getText().toString();
        endTime = dateend.getText().toString();

        if (isnowwork == 0) {
            // The havenow check applies only when this edit would turn a past record into the
            // current one.
            if (ISNOW == 1 && havenow == true) {
                ToastUtil.showToastShort(this, "您已经添加了当前工作");
            } else {
                try {
                    dateCompare = DateCompare(startTime, endTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dateCompare == true) {
                    editWorkHttp(params);
                } else {
                    ToastUtil.showToastShort(this, "请选择正确的时间");
                }
            }
        } else {
            if (ISNOW == 1) {
                try {
                    dateCompare = DateCompare2Now(startTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dateCompare == true) {
                    editWorkHttp(params);
                } else {
                    ToastUtil.showToastShort(this, "请选择正确的时间");
                }
            } else {

                try {
                    dateCompare = DateCompare(startTime, endTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dateCompare == true) {
                    editWorkHttp(params);
                } else {
                    ToastUtil.showToastShort(this, "请选择正确的时间");
                }
            }

        }
    }

    private void editWorkHttp(List<NameValuePair> params) {
        dialog = DialogFactory.lodingDialog(this, "保存中");
        mController.execute(new UIAsnTask(mHandler, params, 2097205));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies are told apart by result code, and data must hold a name extra. Any other result
        // code, such as a cancelled picker, changes nothing.
        if (resultCode == SET_DEPARMENT_RESULT_CODE) {
            departmentStr = data.getStringExtra("name");
            deparmentText.setText(departmentStr);
            haveViewChange = true;
        } else if (resultCode == SET_HOSPITAL_RESULT_CODE) {
            hospitalStr = data.getStringExtra("name");
            hospitalText.setText(hospitalStr);
            // A new hospital refreshes the colleague count at once.
            getworker();
            haveViewChange = true;
        } else if (resultCode == SET_JOB_RESULT_CODE) {
            jobTitleStr = data.getStringExtra("name");
            jopTitleText.setText(jobTitleStr);
            haveViewChange = true;
        }
    }


    /**
     * Returns true when date1 is on or before date2. Both labels parse to midnight, and the gap is
     * divided by a day in milliseconds and truncated toward zero. Day 10 against day 12 gives -2,
     * true; the same day gives 0, true; day 13 against day 12 gives 1, false. An unparsable label,
     * such as 未填写, throws to the caller.
     */
    private boolean DateCompare(String date1, String date2) throws Exception {
        Date mDate1 = sdf.parse(date1);
        Date mDate2 = sdf.parse(date2);

        // 1000*60*60*24 is 86,400,000, which fits in an int; the long difference is then divided
        // in long arithmetic.
        long diff = (mDate1.getTime() - mDate2.getTime()) / (1000 * 60 * 60 * 24);

        if (diff <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same rule, but against today. A start of today gives 0 and passes, and tomorrow gives 1 and
     * fails. The parsed start is also kept in startDate.
     */
    private boolean DateCompare2Now(String date1) throws Exception {

        startDate = sdf.parse(date1);

        // Formatting today and parsing it back drops the time of day, so today compares as
        // midnight just like the parsed start.
        Date now = sdf.parse(sdf.format(new Date()));


        long diff = (startDate.getTime() - now.getTime()) / (1000 * 60 * 60 * 24);

        if (diff <= 0) {
            return true;
        } else {
            return false;
        }
    }

}
