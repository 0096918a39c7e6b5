/*
 * Form for adding or editing one education entry: school, specialty, enrollment date and
 * graduation date. onCreate reads "what" and "id" from the extras. "what" chooses the title and
 * mode in initView, and it is also the controller command sent on save. Mode 311 prefills the form
 * from the item stored in LoginDoctorModel. School and specialty come back from ListInfoActivity,
 * and dates come from DateTimePickDialogUtil. A new school or enrollment date re-sends command
 * 283, whose data update fills the two classmate counts. Controller and model results come back
 * through sendMessage or update into mHandler and the handle*Message methods. mExit closes the
 * screen after a successful save or delete.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.Interface.ChatMessageListener;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.yipeng.base.bean.db.StudyDB;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.base.factory.ControllerFactory;
import com.zenmevo.abase.observer.IObserver;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.base.ui.ListInfoActivity;
import com.zenmevo.yipeng.base.utils.DateTimePickDialogUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.MenuUtil;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Description: 教育信息
 */
@ContentView(R.layout.activity_study_info)
public class StudyInfoActivity extends BaseActivity implements IView, IObserver {
    private final String TAG = getClass().getSimpleName();
    @ViewInject(R.id.school_textView)
    private TextView mSchoolTextView;//学校
    @ViewInject(R.id.specialty_textView)
    private TextView mSpecialtyTextView;//专业
    @ViewInject(R.id.enroll_time_textView)
    private TextView mEnrollTimeTextView;//入学时间
    @ViewInject(R.id.graduate_time_textView)
    private TextView mGraduateTimeTextView;//毕业时间
    @ViewInject(R.id.same_school_friend_count_textView)
    private TextView mSameSchoolFriendCountTextView;//同校同学数
    @ViewInject(R.id.same_grade_friend_count_textView)
    private TextView mSameGradeFriendCountTextView;//同年毕业数
    @ViewInject(R.id.graduate_time_layout)
    private View mGraduateTimeLayout;
    private Bundle mBundle;
    private IController mController;
    /**
     * Set true once a save or delete has been sent. handleSuccessMessage then finishes the
     * activity, while handleFailMessage resets it so the user can correct the form and retry.
     */
    private boolean mExit;
    /**
     * Dates in epoch milliseconds, from the date picker or the stored item. They are sent to the
     * controller and compared by dateCompare.
     */
    private long mEnrollTime, mGraduateTime;
    /**
     * Form mode from the extras, also used as the save command. It is -1 when the key is absent,
     * and then neither branch of initView runs.
     */
    private int mWhat;
    private int mStudyID;
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private DateTimePickDialogUtil mDateTimePickDialogUtil;
    List<NameValuePair> params = null;

    /**
     * Created per request by addStudyItem or deleteStudyItem and set to null after dismissal.
     * While it is null, requests such as getSchoolFellow run without a loading dialog.
     */
    protected Dialog mLoadingDialog;

    @Override
    protected void handleStartMessage(Message msg) {
        super.handleStartMessage(msg);
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    protected void handleFinishMessage(Message msg) {
        super.handleFinishMessage(msg);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            // Nulling it here means the next save or delete must build a fresh dialog. The null
            // checks in the other handlers then skip a dialog that is already gone.
            mLoadingDialog = null;
        }
    }

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        // The toast text depends on the command. Only 256 also broadcasts that the data changed.
        if (msg.what == 152) {
            showToastLong(R.string.delete_success);
        } else if (msg.what == 256) {
            showToastLong(R.string.save_success);
            updateStudyData();
        } else if (msg.what == 311) {
            showToastLong(R.string.edit_success);
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        // After a submitted save or delete, any success closes the form.
        if (mExit) finish();
    }

    private void updateStudyData() {
        // Notifies receivers registered for this action with tag "updatedata".
        final Intent workIntent = new Intent("com.zenmevo.yp.workdata");
        workIntent.putExtra("tag", "updatedata");
        sendBroadcast(workIntent);
    }

    @Override
    protected void handleFailMessage(Message msg) {
        super.handleFailMessage(msg);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        // A failed request keeps the form open. The next success will not close it unless a new
        // save or delete sets mExit again.
        mExit = false;
    }

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        // Only command 283 carries the classmate counts. They are read from the model singleton,
        // not from msg.obj.
        if (msg.what == 283) {
            LoginDoctorModel model = LoginDoctorModel.getInstance();
            mSameSchoolFriendCountTextView.setText(model.getStudentnum() + "");
            mSameGradeFriendCountTextView.setText(model.getWiththenum() + "");
        }
    }

    /**
     * No-argument overload that only sends a broadcast with tag "update". It is separate from
     * update(int, Bundle) below.
     */
    public void update() {
        //监听编辑教育经历的广播
        final Intent workIntent = new Intent("com.zenmevo.yp.studydata");
        workIntent.putExtra("tag", "update");
        sendBroadcast(workIntent);
    }

    private String mSchool;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        Intent intent = getIntent();
        mBundle = intent.getExtras();
        // The starting Intent must carry extras, since mBundle is used without a null check here
        // and in every later clone.
        mWhat = mBundle.getInt("what", -1);
        mStudyID = mBundle.getInt("id", -1);
        // The order matters: getSchoolFellow needs mController from initControllerAndModel and
        // mSchool and mEnrollTime from initView.
        initTitleBar();
        initControllerAndModel();
        initView();
        if (mWhat == 311) {
            getSchoolFellow(mSchool, mEnrollTime);
        }
    }

    private void initControllerAndModel() {
        mController = ControllerFactory.createController(4001, this);
        // The wizard wraps this activity with a null filter. It is attached to LoginDoctorModel
        // only between onResume and onPause.
        mObserverWizard = new ObserverWizard(this, null);
    }

    private ObserverWizard mObserverWizard;

    @Override
    protected void onPause() {
        super.onPause();
        LoginDoctorModel.getInstance().remove(mObserverWizard);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoginDoctorModel.getInstance().add(mObserverWizard);
    }

    private Dialog mDialog;

    //对话框
    private void dialog() {
        // Confirmation before leaving. The first listener only closes the dialog, and the second
        // also finishes the activity.
        mDialog = DialogFactory.showMessageDialogNew(this, "是否放弃当前输入内容？",
                17, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        finish();
                    }
                }, 8, 0, "取消", "确定", 18.0F, "提示");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of Back is taken over. Key repeats fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            dialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //初始化界面
    private void initView() {
        if (mWhat == 256) {
            setCenterText(R.string.study_add_title);
        } else if (mWhat == 311) {
            setCenterText(R.string.study_edit_title);
            // Edit mode expects an item with mStudyID in the model, since studyItem is used
            // without a null check.
            StudyDB studyItem = LoginDoctorModel.getInstance().getStudyItemByID(mStudyID);
            mSchoolTextView.setText(studyItem.getSchool());
            mSpecialtyTextView.setText(studyItem.getProfession());
            mEnrollTimeTextView.setText(sdf.format(studyItem.getEntrytime()));
            mGraduateTimeTextView.setText(sdf.format(studyItem.getGraduatetime()));

            mEnrollTime = studyItem.getEntrytime();
            mGraduateTime = studyItem.getGraduatetime();

            // The delete icon appears only in edit mode. Clicking it opens the popup in showpop.
            setRightLayout01Button(R.drawable.work_item_del);

            // These feed the classmate-count request that onCreate sends for mode 311.
            mSchool = studyItem.getSchool();
            mEnrollTime = studyItem.getEntrytime();
        }
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog();
            }
        });
        setRightLayout01OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpop(v);
            }
        });
    }

    private PopupWindow mPopupWindow;

    public void showpop(View view) {
        // In this listener copy() performs the deletion and then closes the popup, while delete()
        // only closes it.
        mPopupWindow = MenuUtil.showChatMsgPopWindownForFail(view, this, new ChatMessageListener() {
            @Override
            public void delete() {
                mPopupWindow.dismiss();
            }

            @Override
            public void copy() {
                deleteStudyItem();
                mPopupWindow.dismiss();
            }

            @Override
            public void save() {
            }
        }, "是否需要删除这一条教育经历？");
    }

    @OnClick({R.id.school_layout, R.id.specialty_layout, R.id.enroll_time_layout, R.id.graduate_time_layout, R.id.add_study_button_layout})
    private void onClick(View view) {
        Bundle bundle;
        // Each click works on its own clone, so the "what" and "flag" keys set here never reach
        // mBundle.
        bundle = (Bundle) mBundle.clone();
        switch (view.getId()) {
            case R.id.school_layout:
                bundle.putInt("what", 9);
                bundle.putInt("flag", 297);
                // Request codes 9 and 10 match the cases handled in onActivityResult.
                ActivitySkipUtil.startIntentForResult(this, this, ListInfoActivity.class, bundle, 9);
                break;
            case R.id.specialty_layout:
                bundle.putInt("what", 10);
                bundle.putInt("flag", 22);
                ActivitySkipUtil.startIntentForResult(this, this, ListInfoActivity.class, bundle, 10);
                break;
            case R.id.enroll_time_layout:
                mDateTimePickDialogUtil = new DateTimePickDialogUtil(StudyInfoActivity.this);
                // The picker writes the chosen date into the TextView. The callback delivers
                // milliseconds, and a new enrollment date re-queries the classmate counts with the
                // current school.
                mDateTimePickDialogUtil.datePickDialog(mEnrollTimeTextView);
                mDateTimePickDialogUtil.setListener(new DateTimePickDialogUtil.SeleteCallBack() {
                    @Override
                    public void result(long result) {
                        mEnrollTime = result;
                        getSchoolFellow(mSchool, mEnrollTime);
                    }
                });
                break;
            case R.id.graduate_time_layout:
                mDateTimePickDialogUtil = new DateTimePickDialogUtil(StudyInfoActivity.this);
                mDateTimePickDialogUtil.datePickDialog(mGraduateTimeTextView);
                mDateTimePickDialogUtil.setListener(new DateTimePickDialogUtil.SeleteCallBack() {
                    @Override
                    public void result(long result) {
                        // A graduation date does not affect the classmate query, so only the field
                        // is updated.
                        mGraduateTime = result;
                    }
                });
                break;
            case R.id.add_study_button_layout:
                addStudyItem();
                break;
            default:
                break;
        }
    }

    public void addStudyItem() {
        // Checks run in order (school, specialty, enrollment text, graduation text, date order)
        // and stop at the first failure with a toast.
        if (StrUtil.isEmpty(mSchoolTextView.getText())) {
            showToastShort("学校不能为空");
        } else if (StrUtil.isEmpty(mSpecialtyTextView.getText())) {
            showToastShort("专业不能为空");
        } else {
            //检查入学时间
            String enrollTime = mEnrollTimeTextView.getText().toString().trim();
            // "未填写" counts as empty.
            if (StrUtil.isEmpty(enrollTime) || enrollTime.equals("未填写")) {
                showToastShort("入学时间不能为空");
                return;
            }
            //检查毕业时间
            String graduateTime = mGraduateTimeTextView.getText().toString().trim();
            if (StrUtil.isEmpty(graduateTime) || graduateTime.equals("未填写")) {
                showToastShort("毕业时间不能为空");
                return;
            }
            //毕业年份不能小于入学年份
            boolean value = dateCompare(mEnrollTime, mGraduateTime);
            if (!value) {
                ToastUtil.showToastShort(this, "毕业年份不能早于入学年份");
                return;
            }

            Bundle bundle = (Bundle) mBundle.clone();
            bundle.putString("school", mSchoolTextView.getText().toString());
            bundle.putString("profession", mSpecialtyTextView.getText().toString());
            // Both dates are sent as decimal strings of milliseconds, so 1500000000000 becomes
            // "1500000000000".
            bundle.putString("entrytime", mEnrollTime + "");
            bundle.putString("graduatetime", mGraduateTime + "");
            // Only edit mode sends the item id. Add mode relies on the cloned extras alone.
            if (mWhat == 311) bundle.putInt("id", mStudyID);
            mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this, R.string.saving);
            // mWhat itself is the command, so a mode of 256 sends 256 and a mode of 311 sends 311.
            mController.processCommand(mWhat, bundle);
            mExit = true;
        }
    }

    public void deleteStudyItem() {
        // The delete command 152 carries mStudyID. Its success shows the delete toast and closes
        // the form through mExit.
        mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this, R.string.deleting);
        Bundle bundle = (Bundle) mBundle.clone();
        bundle.putInt("id", mStudyID);
        mController.processCommand(152, bundle);
        mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this, R.string.deleting);
        mExit = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return another result code and leave the form unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 9://学校
                    String school = data.getStringExtra("school");
                    // An empty school result is ignored. A new school is stored and triggers a
                    // fresh classmate-count request.
                    if (!TextUtils.isEmpty(school)) {
                        mSchool = school;
                        mSchoolTextView.setText(mSchool);
                        getSchoolFellow(mSchool, mEnrollTime);
                    }
                    break;
                case 10://专业
                    String specialtyName = data.getStringExtra("speciality");
                    // The specialty text is set to whatever the picker returned under
                    // "speciality".
                    mSpecialtyTextView.setText(specialtyName);
                    break;
            }
        }
    }

    public void getSchoolFellow(String school, long enrollTime) {
        // Here "entrytime" is put as a long, whereas addStudyItem sends it as a string.
        Bundle bundle = (Bundle) mBundle.clone();
        bundle.putString("school", school);
        bundle.putLong("entrytime", enrollTime);
        mController.processCommand(283, bundle);
    }

    /**
     * 时间比较 大小
     *
     * @return 结束时间晚于开始时间时为 true
     */
    private boolean dateCompare(long startMSeconds, long endMSeconds) {
        // Example: start 1000 and end 1000 give temp 0, so the result is false. End 1001 gives 1
        // and returns true.
        long temp = endMSeconds - startMSeconds;
        if (temp > 0)
            return true;
        else {
            return false;
        }
    }

    /**
     * 时间比较 < 当前时间
     *
     * @return 给定时间早于当前时间时为 true
     */
    private boolean dateCompare2Now(long startMSeconds) {
        long tempMSeconds = new Date().getTime();
        // Compares against the current clock, so it is true only when startMSeconds lies in the
        // past.
        return dateCompare(startMSeconds, tempMSeconds);
    }

    @Override
    public void sendMessage(int tag, Bundle param) {
        // Both callbacks wrap tag and param into a Message for the inherited mHandler, so the
        // handle*Message methods run from its queue rather than inside the caller.
        Message msg = new Message();
        msg.what = tag;
        msg.obj = param;
        mHandler.sendMessage(msg);
    }

    @Override
    public void update(int tag, Bundle param) {
        Message msg = new Message();
        msg.what = tag;
        msg.obj = param;
        mHandler.sendMessage(msg);
    }
}
