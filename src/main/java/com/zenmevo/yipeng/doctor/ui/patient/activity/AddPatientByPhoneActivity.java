/*
 * Lets the doctor add a patient by phone number: the number can be typed or filled in from a
 * contact picked in ContactsListActivity, and a group must be picked from PatientGroupListActivity
 * first. When the add button is pressed, the inputs are checked in order: the number must not be
 * empty, it must be a cell phone number once spaces are removed, and the group label must not be
 * blank. addPatient then sends the fields to the GKController created in onCreate. Success shows a
 * toast, broadcasts a refresh of the patient friend and group views, and closes the screen.
 * Failure only shows a toast.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.base.constant.Key;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.PatientGroupDB;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.doctor.controller.strategy.SessionControllerStrategy;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenmevo.base.network.RequestKey;

@ContentView(R.layout.activity_add_patient_to_number)
public class AddPatientByPhoneActivity extends BaseActivity {
    private final String TAG          = this.getClass().getSimpleName();
    //请求通讯录的requestCode
    private final int    ACTIVITY_REQUEST_CODE = 2001;

    public static final int RESULT_CODE     = 2002;
    /**
     * Result code expected from the contacts screen, together with the "phoneNumber" and "Name"
     * extras. Any other result code leaves the fields unchanged.
     */
    public static final int RESULT_NUM_CODE = 20;
    @ViewInject(R.id.add_patient_number_text)
    private EditText    numberET;
    @ViewInject(R.id.add_patient_remark_text)
    private EditText    remarkET;
    @ViewInject(R.id.add_patient_describe_text)
    private EditText    describeET;
    @ViewInject(R.id.patient_group_textView)
    private TextView    addGroupTextView;//分组

    private IController mChatController;
    /**
     * Group chosen in the group list. It stays 0 until a group is picked and becomes -1 if the
     * result lacks "groupid". The add button checks only the group label's text, not this value.
     */
    private int         mGroupID;

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        showToastShort("患者添加成功！");
        YpBroadcastUtil.updatePatientFriendView(this);
        YpBroadcastUtil.updatePatientGroup(this);
        finish();
    }

    @Override
    protected void handleFailMessage(Message msg) {
        super.handleFailMessage(msg);
        showToastShort("患者添加失败！");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before any click reaches addPatient. Its outcome comes back through
        // handleSuccessMessage or handleFailMessage.
        this.mChatController = new GKController(this, SessionControllerStrategy.getInstance());
        // Sets the content view from @ContentView, fills the @ViewInject fields and binds the
        // @OnClick handler, so the EditTexts are null until this runs.
        ViewUtils.inject(this);
        initTitleBar();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("手机号添加患者");
        setRightLayout00Button(R.drawable.title_contact_selector);
        // The right title button opens the contacts list for a result; the reply is handled in
        // onActivityResult under ACTIVITY_REQUEST_CODE.
        setRightLayout00OnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in = new Intent(AddPatientByPhoneActivity.this, ContactsListActivity.class);
                startActivityForResult(in, ACTIVITY_REQUEST_CODE);
            }
        });
        setLeftLayoutOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.patient_group_textView, R.id.add_patient_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.patient_group_textView://添加分组
                Bundle bundle1 = new Bundle();
                bundle1.putInt("tag", 1);
                ActivitySkipUtil.startIntentForResult(this, PatientGroupListActivity.class, bundle1, Key.Value.ACTIVITY_REQUEST_CODE_SELECT_PATIENT_GROUP);
                break;
            case R.id.add_patient_button:
                // The empty check uses the raw text, while the phone check uses the trimmed text
                // with every space removed, so "138 1234 5678" is validated as "13812345678".
                if (StrUtil.isEmpty(numberET.getText().toString())) {
                    showToastShort(R.string.warning_phone_null);
                } else if (!StrUtil.isCellPhone(numberET.getText().toString().trim().replaceAll(" ", ""))) {
                    showToastShort(R.string.warning_phone_invalid);
                } else if (StrUtil.isEmpty(addGroupTextView.getText().toString().trim())) {
                    showToastShort("请为患者设置分组");
                } else {
                    // Every space is removed from all three fields, including inside the remark
                    // and description, so "Zhang San" is sent as "ZhangSan".
                    addPatient(numberET.getText().toString().replaceAll(" ", ""), remarkET.getText()
                            .toString().replaceAll(" ", ""), describeET.getText()
                            .toString().replaceAll(" ", ""), mGroupID);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Key.Value.ACTIVITY_REQUEST_CODE_SELECT_PATIENT_GROUP) {
            if (resultCode == RESULT_OK) {
                // getIntExtra falls back to -1 when the group list returns no "groupid".
                mGroupID = data.getIntExtra("groupid",-1);
                PatientGroupDB patientGroupDB = PatientFriendModel.getInstance().getPatientGroupByID(mGroupID);
               addGroupTextView.setText(patientGroupDB.getGroupname());
            }
        } else if (requestCode == ACTIVITY_REQUEST_CODE) {
            switch (resultCode) {
                case RESULT_NUM_CODE:
                    // Both extras are converted with toString, so the contacts screen must supply
                    // "phoneNumber" and "Name" whenever it returns RESULT_NUM_CODE.
                    numberET.setText(data.getExtras().get("phoneNumber").toString());
                    remarkET.setText(data.getExtras().get("Name").toString());
                    break;
            }

        }
        // The superclass sees the result only after this screen has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does no validation itself; callers pass cleaned values. It shows the loading text and then
     * sends DOCTOR_ADD_PATIENT_CODE with the four values under lower-case keys.
     */
    public void addPatient(String phone, String remarkname, String description, int groupid) {
        setLoadingDialogText("正在添加患者");
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("remarkname", remarkname);
        bundle.putString("description", description);
        bundle.putInt("groupid",groupid);
        mChatController.processCommand(RequestKey.DOCTOR_ADD_PATIENT_CODE, bundle);
    }
}
