/*
 * Lets the logged-in doctor add or edit one education entry (school, specialty, enrollment and
 * graduation dates) and delete it when editing. The launching intent's "what" and "id" extras pick
 * the mode; edit mode fills the fields from the entry held by LoginDoctorModel. Choices come back
 * from ListInfoActivity results and date-picker popups, and a school or enrollment change asks
 * again for the schoolfellow counts, which are read from the model when a
 * DOCTOR_GET_SCHOOLFELLOW_CODE update message arrives. Save and delete send a copy of the launch
 * extras plus the new fields to the controller, and the base class's start, finish, success and
 * fail messages drive the loading dialog and whether the screen closes.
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

import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.IObserver;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.ui.DatePickerPopupWindow;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.DateUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.widget.MsgDialog;
import com.zenmevo.base.constant.Key;
import com.zenmevo.base.dao.EducationDB;
import com.zenmevo.base.factory.ControllerFactory;
import com.zenmevo.base.ui.ListInfoActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenmevo.base.network.RequestKey;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 医生端-教育经历 编辑/添加
 */
@ContentView(R.layout.education_info)
public class EducationInfoActivity extends BaseActivity implements IView, IObserver {
    private final String TAG = getClass().getSimpleName();
    private IController mController;
    private ObserverWizard mObserverWizard;
    // 区分活动页面标识
    private int mWhat;
    private Dialog mDialog;
    /**
     * School used for the schoolfellow lookup; filled from the loaded entry in edit mode or from
     * the ListInfoActivity result, and null in add mode until a school is picked.
     */
    private String mSchool;
    private PopupWindow mPopupWindow;

    /**
     * Set once a save or delete request has been sent, so the next success message closes the
     * screen; a failure clears it so the user stays on the screen and can retry.
     */
    private boolean mExit;

    @ViewInject(R.id.school_textView)
    private TextView mSchoolTextView;
    @ViewInject(R.id.specialty_textView)
    private TextView mSpecialtyTextView;
    @ViewInject(R.id.enroll_time_textView)
    private TextView mEnrollTimeTextView;
    @ViewInject(R.id.graduate_time_layout)
    private View mGraduateTimeLayout;
    @ViewInject(R.id.graduate_time_textView)
    private TextView mGraduateTimeTextView;
    @ViewInject(R.id.same_school_friend_count_textView)
    private TextView mSameSchoolFriendCountTextView;
    @ViewInject(R.id.same_grade_friend_count_textView)
    private TextView mSameGradeFriendCountTextView;
    // 入学时间
    private long mEnrollTime;
    // 毕业时间
    private long mGraduateTime;
    // 教育经历id
    private int mStudyID;
    /**
     * Extras of the launching intent; each request and each picker launch works on a clone, so
     * keys put for one call never change this copy.
     */
    private Bundle mBundle;

    List<NameValuePair> params = null;

    /**
     * Created, not shown, right before a save or delete request; the start message shows it, and
     * finish, success or failure dismisses it and sets it to null, so later messages find null and
     * skip it.
     */
    protected Dialog mLoadingDialog;

    @Override
    protected void handleStartMessage(Message msg) {
        super.handleStartMessage(msg);
        if (null != mLoadingDialog && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    protected void handleFinishMessage(Message msg) {
        super.handleFinishMessage(msg);
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        // msg.what carries the request code of the command that succeeded; of these three, only an
        // add broadcasts a refresh.
        if (msg.what == RequestKey.DOCTOR_DELETE_STUDY_ITEM_CODE) {
            // 删除成功
            showToastLong(R.string.delete_success);
        } else if (msg.what == RequestKey.DOCTOR_ADD_STUDY_ITEM_CODE) {
            // 添加成功
            showToastLong(R.string.save_success);
            // 通知刷新数据
            updateStudyData();

        } else if (msg.what == RequestKey.DOCTOR_EDIT_STUDY_ITEM_CODE) {
            // 编辑成功
            showToastLong(R.string.edit_success);
        }
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        // mExit is true only after a save or delete was sent and has not since failed, so only
        // those successes close the screen.
        if (mExit) {
            finish();
        }
    }

    private void updateStudyData() {
        // App-wide broadcast with tag "updatedata", so any receiver registered for this action can
        // reload its data after the add.
        Intent intent = new Intent("com.zenmevo.yp.workdata");
        intent.putExtra("tag", "updatedata");
        sendBroadcast(intent);
    }

    @Override
    protected void handleFailMessage(Message msg) {
        super.handleFailMessage(msg);
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        // Cleared so that a later success, such as a schoolfellow lookup, does not close the
        // screen after a failed save or delete.
        mExit = false;
    }

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        if (msg.what == RequestKey.DOCTOR_GET_SCHOOLFELLOW_CODE) {
            LoginDoctorModel loginDoctorModel = LoginDoctorModel.getInstance();
            // Counts are read from the shared model rather than from the message; concatenating
            // with "" turns them into text for setText.
            mSameSchoolFriendCountTextView.setText(loginDoctorModel.getStudentnum() + "");
            mSameGradeFriendCountTextView.setText(loginDoctorModel.getWiththenum() + "");
        }
    }

    public void update() {
        Intent intent = new Intent("com.zenmevo.yp.studydata");
        intent.putExtra("tag", "updateGiftList");
        sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        Intent intent = getIntent();
        mBundle = intent.getExtras();
        // The launching intent must carry extras, because mBundle is used here and by every
        // request without a null check; both values fall back to -1 when their key is missing.
        mWhat = mBundle.getInt("what", -1);
        mStudyID = mBundle.getInt("id", -1);

        // Order matters: initView sets the title and right button that initTitleBar prepares, and
        // the lookup below needs mController from initControllerAndModel and mSchool and
        // mEnrollTime filled by initView.
        initTitleBar();
        initControllerAndModel();
        initView();

        // Only edit mode has a school and enrollment time at this point, so only it asks for the
        // counts on open.
        if (mWhat == RequestKey.DOCTOR_EDIT_STUDY_ITEM_CODE) {
            getSchoolFellow(mSchool, mEnrollTime);
        }
    }

    private void initControllerAndModel() {
        mController = ControllerFactory.createController(Key.Value.CONTROLLER_LOGIN, this);
        mObserverWizard = new ObserverWizard(this, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The observer is registered with the model only between onResume and onPause.
        LoginDoctorModel.getInstance().remove(mObserverWizard);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoginDoctorModel.getInstance().add(mObserverWizard);
    }

    private void dialog() {
        // Confirms discarding the input: yes finishes without saving, and no listener is set on
        // the other button.
        MsgDialog d = new MsgDialog(this);
        d.setTitleLayoutVisibility(View.GONE);
        d.setMsg("是否放弃当前输入内容？");
        d.setPositiveButton(R.string.yes);
        d.setNegativeButton(R.string.no);
        d.setPositiveButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        d.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press asks for confirmation, so a held key opens no extra
        // dialogs. Back key events are consumed here and do not go on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                dialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 通过id查询当前编辑的教育经历
     *
     */
    private void initView() {
        // Add mode leaves the fields as the layout defines them; edit mode requires getStudyById
        // to find mStudyID, since its result is used without a null check.
        if (mWhat == RequestKey.DOCTOR_ADD_STUDY_ITEM_CODE) {
            setCenterText(R.string.study_add_title);

        } else if (mWhat == RequestKey.DOCTOR_EDIT_STUDY_ITEM_CODE) {
            setCenterText(R.string.study_edit_title);
            EducationDB educationDB = LoginDoctorModel.getInstance().getStudyById(mStudyID);

            mSchoolTextView.setText(educationDB.getSchool());
            mSpecialtyTextView.setText(educationDB.getProfession());
            mEnrollTime = educationDB.getEntrytime();
            mGraduateTime = educationDB.getGraduatetime();

            mEnrollTimeTextView.setText(DateUtil.toString(mEnrollTime));
            mGraduateTimeTextView.setText(DateUtil.toString(mGraduateTime));

            mEnrollTime = educationDB.getEntrytime();
            mGraduateTime = educationDB.getGraduatetime();
            // The delete icon is set only in edit mode; add mode has no stored entry to delete.
            setRightLayout01Button(R.drawable.work_item_del);

            //通过学校和入学时间获取本届同窗好友的人数
            mSchool = educationDB.getSchool();
            mEnrollTime = educationDB.getEntrytime();

        }
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The title's back button opens the same discard dialog as the back key.
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog();
            }
        });
        // 标题右按钮
        setRightLayout01OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpop(v);
            }
        });
    }

    /**
     * 显示删除确认对话框
     *
     */
    public void showpop(View v) {
        // Yes sends the delete request for mStudyID; the screen closes only when that request
        // succeeds.
        MsgDialog d = new MsgDialog(this);
        d.setTitleLayoutVisibility(View.GONE);
        d.setMsg("是否需要删除这一条教育经历？");
        d.setPositiveButton(R.string.yes);
        d.setNegativeButton(R.string.no);
        d.setPositiveButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteStudyItem();
            }
        });
        d.show();
    }

    @OnClick({R.id.school_layout, R.id.specialty_layout, R.id.enroll_time_layout, R.id.graduate_time_layout,
            R.id.add_study_button_layout})
    private void onClick(View view) {
        // Cloned so picker keys such as "what" and "flag" do not overwrite the values in mBundle
        // that later requests copy.
        Bundle bundle = (Bundle) mBundle.clone();
        switch (view.getId()) {
            // 学校
            case R.id.school_layout:
                // The result comes back to onActivityResult under request code SCHOOL, which reads
                // the "school" extra.
                bundle.putInt("what", RequestKey.SCHOOL);
                bundle.putInt("flag", RequestKey.BASE_GET_PROVINCE_LIST_CODE);
                ActivitySkipUtil.startIntentForResult(this, ListInfoActivity.class, bundle,
                        RequestKey.SCHOOL);
                break;
            // 专业
            case R.id.specialty_layout:
                bundle.putInt("what", RequestKey.SPECIALTY);
                bundle.putInt("flag", Key.Value.SPECIALTY_ONE);
                ActivitySkipUtil.startIntentForResult(this, ListInfoActivity.class, bundle,
                        RequestKey.SPECIALTY);
                break;
            // 入学时间
            case R.id.enroll_time_layout:
                // The picker opens at the date currently shown, parsed back from the text view.
                long date = DateUtil.toLong(mEnrollTimeTextView.getText().toString());
                DatePickerPopupWindow popupWindow = new DatePickerPopupWindow(this, mEnrollTimeTextView, date, 0, 0, new GKCallback<Long>() {
                    @Override
                    public void response(Long object) {
                        mEnrollTime = object;
                        mEnrollTimeTextView.setText(DateUtil.toString(mEnrollTime));
                        // A new enrollment date changes the class year, so the counts are fetched
                        // again with the current school.
                        getSchoolFellow(mSchool, mEnrollTime);
                    }
                });
                popupWindow.show();
                break;
            // 毕业时间
            case R.id.graduate_time_layout:
                {
                    long dateGra = DateUtil.toLong(mGraduateTimeTextView.getText().toString());
                    DatePickerPopupWindow graduatePopupWindow = new DatePickerPopupWindow(this, mGraduateTimeTextView, dateGra, 0, 0, new GKCallback<Long>() {
                        @Override
                        public void response(Long object) {
                            // The graduation date plays no part in the schoolfellow lookup, so no
                            // new request is sent here.
                            mGraduateTime = object;
                            mGraduateTimeTextView.setText(DateUtil.toString(mGraduateTime));
                        }
                    });
                    graduatePopupWindow.show();
                }
                break;

            // 保存
            case R.id.add_study_button_layout:
                addStudyItem();
                break;
            default:
                break;
        }
    }

    public void addStudyItem() {
        // Checks run in order (school, specialty, enrollment, graduation, then date order) and the
        // first failure only shows a toast; the placeholder text "未填写" counts as empty.
        if (StrUtil.isEmpty(mSchoolTextView.getText())) {
            showToastShort("学校不能为空");

        } else if (StrUtil.isEmpty(mSpecialtyTextView.getText())) {
            showToastShort("专业不能为空");
        } else {
            String enrollTime = mEnrollTimeTextView.getText().toString().trim();
            if (!StrUtil.isEmpty(enrollTime) && !enrollTime.equals("未填写")) {

                String graduateTime = mGraduateTimeTextView.getText().toString().trim();
                if (!StrUtil.isEmpty(graduateTime) && !graduateTime.equals("未填写")) {
                    //毕业时间不能小于入学时间
                    if (DateUtil.isBeforeDay(mGraduateTime, mEnrollTime)) {
                        ToastUtil.showToastShort(this, "毕业年份不能早于入学年份");
                    } else {
                        Bundle bundle = (Bundle) mBundle.clone();
                        bundle.putString("school", mSchoolTextView.getText().toString());
                        bundle.putString("profession", mSpecialtyTextView.getText().toString());
                        // Both timestamps go out as strings; the id is put only for an edit, so an
                        // add uses whatever the launch extras already hold.
                        bundle.putString("entrytime", "" + mEnrollTime);
                        bundle.putString("graduatetime", mGraduateTime + "");
                        if (mWhat == RequestKey.DOCTOR_EDIT_STUDY_ITEM_CODE) {
                            bundle.putInt("id", mStudyID);
                        }
                        // Created only once the request is sent; its start message shows it.
                        mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this, R.string.saving);
                        mController.processCommand(mWhat, bundle);
                        mExit = true;
                    }

                } else {
                    showToastShort("毕业时间不能为空");
                }

            } else {
                showToastShort("入学时间不能为空");
            }
        }
    }

    /**
     * 删除教育经历项
     *
     */
    public void deleteStudyItem() {
        // The clone gets mStudyID put explicitly, so the delete carries the id this screen loaded.
        mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this, R.string.deleting);
        Bundle bundle = (Bundle) mBundle.clone();
        bundle.putInt("id", mStudyID);
        mController.processCommand(RequestKey.DOCTOR_DELETE_STUDY_ITEM_CODE, bundle);
        mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this, R.string.deleting);
        mExit = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker returns another result code and leaves the fields unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 学校
                case RequestKey.SCHOOL:
                    String school = data.getStringExtra("school");
                    // An empty school result keeps the previous school; a new one also refreshes
                    // the counts with the current enrollment time.
                    if (!TextUtils.isEmpty(school)) {
                        mSchool = school;
                        mSchoolTextView.setText(mSchool);
                        getSchoolFellow(mSchool, mEnrollTime);
                    }
                    break;
                // 专业
                case RequestKey.SPECIALTY:
                    // Set as returned from the "speciality" extra, with no empty check.
                    mSpecialtyTextView.setText(data.getStringExtra("speciality"));
                    break;

            }
        }
    }

    /**
     * 获取同窗好友人数
     */
    public void getSchoolFellow(String school, long timestamp) {
        // Unlike a save, which sends entrytime as a string, this lookup puts it as a long.
        Bundle bundle = (Bundle) mBundle.clone();
        bundle.putString("school", school);
        bundle.putLong("entrytime", timestamp);
        mController.processCommand(RequestKey.DOCTOR_GET_SCHOOLFELLOW_CODE, bundle);
    }

}
