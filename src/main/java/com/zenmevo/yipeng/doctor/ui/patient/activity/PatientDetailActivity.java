/*
 * Shows one patient's profile to the doctor and sends the doctor's actions on that patient to the
 * server. onCreate reads the chat ID and type from the intent extras and looks up the cached
 * PatientFriendDB record in PatientFriendModel. It then asks the patient controller to refresh
 * that record. Each request builds a Bundle keyed by the patient's ID and type and passes it, with
 * a RequestKey code, to one of two GKController instances. Replies arrive in handleSuccessMessage
 * and handleDataUpdateMessage, which either redraw the fields through updateView or broadcast the
 * change and close the screen. A model observer is attached only between onResume and onPause, and
 * an application-level broadcast receiver lets other screens close this one.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.ui.ImageViewerActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.GenderUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.abase.widget.MsgDialog;
import com.zenmevo.base.Interface.PopupWindowCallBack;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.base.dao.PatientGroupDB;
import com.zenmevo.base.session.SessionActivity;
import com.zenmevo.base.ui.InputEditTextActivity;
import com.zenmevo.base.widget.MenuPopupWindow;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.DeviceHistoryActivity;
import com.zenmevo.yipeng.doctor.activitys.PhoneCallActivity;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.doctor.controller.strategy.PatientControllerStrategy;
import com.zenmevo.yipeng.doctor.controller.strategy.SessionControllerStrategy;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.patient.PatientByFeeTypeFilter;
import com.zenmevo.yipeng.doctor.ui.schedule.activity.ScheduleActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.zenmevo.base.network.RequestKey;

import java.util.ArrayList;

/**
 * The layout is bound by the ContentView annotation, and the annotated fields and click handlers
 * are wired up by ViewUtils.inject in onCreate.
 */
@ContentView(R.layout.activity_patient_detail)
public class PatientDetailActivity extends BaseActivity {
    /**
     * Every ViewInject field stays null until ViewUtils.inject(this) runs in onCreate, so no view
     * may be touched before that call.
     */
    @ViewInject(R.id.activity_patient_detail_headerImageView)
    private ImageView mheaderImageView;
    @ViewInject(R.id.activity_patient_detail_remarkTextView)
    private TextView mRemarkTextView;
    @ViewInject(R.id.activity_patient_detail_descriptionTextView)
    private TextView mDescriptionTextView;
    @ViewInject(R.id.activity_patient_detail_nameTextView)
    private TextView mNameTextView;
    @ViewInject(R.id.activity_patient_detail_birthdayTextView)
    private TextView mBirthdayTextView;
    @ViewInject(R.id.activity_patient_detail_genderTextView)
    private TextView mGenderTextView;
    @ViewInject(R.id.activity_patient_detail_patient_info_groupTextView)
    private TextView mPatinetGroupTextView;
    @ViewInject(R.id.activity_patient_detail_scheduleTextView)
    private TextView mScheduleTextView;
    @ViewInject(R.id.activity_patient_detail_phoneTextView)
    private TextView mPhoneTextView;
    @ViewInject(R.id.activity_patient_detail_tagTextView)
    private TextView mTagTextView;
    @ViewInject(R.id.activity_patient_detail_deviceTextView)
    private TextView mDeviceTextView;
    
    /**
     * The cached patient record is fetched once in onCreate and never looked up again, so
     * updateView shows whatever this reference holds. Every request bundle built here reads its ID
     * and type from it.
     */
    private PatientFriendDB mPatient;
    /**
     * A new popup is built on each tap of the title bar's right button, so it always reflects
     * mResluesResID.
     */
    private MenuPopupWindow mPopupWindowUtil;
    /**
     * Carries every patient request: info refresh, blacklist, delete, group change and SMS
     * reminder.
     */
    private IController mPatientController;
    private Dialog mAlertDialog;
    /**
     * Used only to clear the chat history with this patient.
     */
    private IController mChatController;
    /**
     * Added to PatientFriendModel in onResume and removed in onPause, so model notifications reach
     * this screen only while it is in the foreground.
     */
    private ObserverWizard mObserverWizard;
    /**
     * Taken from the "chatID" and "chatType" extras. The translate row sends these fields rather
     * than the values held in mPatient.
     */
    private int patientID;
    private int patientType;
    /**
     * Array resource for the overflow menu's entries, chosen in onCreate from patientType.
     */
    private int mResluesResID;
    /**
     * Created in registBrocast and released in onDestroy. It stays null if onCreate finished
     * early.
     */
    private BroadcastReceiver mFinishReceiver;

    /**
     * Runs after the base class handling and acts on replies from requests sent by this screen.
     * Replies that are not matched below are ignored.
     */
    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        
        switch (msg.what) {
            // Clearing the history only broadcasts a chat refresh. The patient stays on screen.
            case RequestKey.DOCTOR_DELETE_ALL_PATIENT_MESSAGE_CODE:
                showToastShort(R.string.clear_chat_message_success);
                YpBroadcastUtil.updateChatMessage(PatientDetailActivity.this);
                break;
            // Both the blacklist and delete replies tell the group and session list screens to
            // refresh, then close this screen.
            case RequestKey.DOCTOR_BLACK_PATIENT_FRIEND_CODE:
                YpBroadcastUtil.updatePatientGroup(this);
                YpBroadcastUtil.updatePatientSessionList(this);
                finish();
                break;
            case RequestKey.DOCTOR_DELETE_PATIENT_FRIEND_CODE:
                YpBroadcastUtil.updatePatientGroup(this);
                YpBroadcastUtil.updatePatientSessionList(this);
                finish();
                break;
            // The group change is broadcast, then the patient info is requested again. That reply
            // returns through handleDataUpdateMessage, which redraws the group label.
            case RequestKey.DOCTOR_UPDATE_GROUP_OF_PATIENT_CODE:
                YpBroadcastUtil.updatePatientGroup(this);

                getPatientInfo();
                break;
            case RequestKey.DOCTOR_REMIND_PATIENT_BY_MESSAGE_CODE:
                showToastShort(R.string.message_warning_success);
                break;

            default:
                break;
        }
    }

    /**
     * Reply codes for the info refresh, 246 and 283 all lead to a redraw from mPatient. 246 is
     * also the request key this screen passes to the remark and description editors.
     */
    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);

        switch (msg.what) {
            case RequestKey.DOCTOR_GET_PATIENT_INFO_CODE:
            case 246:
            case 283:
                updateView();
                break;

            default:
                break;
        }
    }

    /**
     * The position indexes the menu array in mResluesResID. Each of positions 0, 1 and 2 opens a
     * confirmation dialog, and the request is sent only from that dialog's positive-button
     * listener.
     */
    private PopupWindowCallBack mPopupWindowCallBack = new PopupWindowCallBack() {
        @Override
        public void onItemClick(int position, String result) {
            // A fresh dialog is built on each menu click and is not kept after it is shown.
            MsgDialog msgDialog = null;
            switch (position) { 
                // Position 0 leads to blackPerson once confirmed.
                case 0:
                    msgDialog = new MsgDialog(PatientDetailActivity.this);
                    msgDialog.setTitleLayoutVisibility(View.GONE);
                    msgDialog.setMsg("患者加入黑名单后，将无法再关注你，是否加入？");
                    msgDialog.setPositiveButton(R.string.yes);
                    msgDialog.setNegativeButton(R.string.no);
                    msgDialog.setPositiveButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            blackPerson(mPatient);
                        }
                    });
                    msgDialog.show();
                    break;
                // Position 1 leads to deletePatient once confirmed.
                case 1:
                    msgDialog = new MsgDialog(PatientDetailActivity.this);
                    msgDialog.setTitleLayoutVisibility(View.GONE);
                    msgDialog.setMsg("是否确认删除该患者？");
                    msgDialog.setPositiveButton(R.string.yes);
                    msgDialog.setNegativeButton(R.string.no);
                    msgDialog.setPositiveButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deletePatient(mPatient);
                        }
                    });
                    msgDialog.show();
                    break;
                // Position 2 leads to deleteAllChatMessage once confirmed, through the chat
                // controller.
                case 2:
                    msgDialog = new MsgDialog(PatientDetailActivity.this);
                    msgDialog.setTitleLayoutVisibility(View.GONE);
                    msgDialog.setMsg("确认清空聊天记录?此操作不可恢复!");
                    msgDialog.setPositiveButton(R.string.yes);
                    msgDialog.setNegativeButton(R.string.no);
                    msgDialog.setPositiveButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteAllChatMessage(mPatient);
                        }
                    });
                    msgDialog.show();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Injection has to run before any view is used. When the patient is not in the model cache,
     * the activity finishes without setting anything up. On Android, finish() inside onCreate goes
     * straight to onDestroy, so onResume never sees a null mPatient.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        Bundle dataBundle = getIntent().getExtras();
        patientID = dataBundle.getInt("chatID");
        patientType = dataBundle.getInt("chatType");
        // Looks up the patient by both ID and type, so the same ID under a different type can
        // return a different record or none.
        mPatient = PatientFriendModel.getInstance().getPatientFriendByID(patientID,patientType);
        if(mPatient == null){
            finish(); 
        }else{
            // Type 2 picks the patient_selete2 menu. Every other value, including a missing extra
            // read as 0, picks patient_selete. Type 2 also turns the send-message row into an SMS
            // reminder.
            if(patientType == 2){
                mResluesResID = R.array.patient_selete2;
            }else{
                mResluesResID = R.array.patient_selete;
            }
            // Controllers are created before getPatientInfo, which sends through
            // mPatientController. The menu array is set before initTitleBar, although it is only
            // read when the button is tapped.
            initControllerAndMode();
            initTitleBar();
            registBrocast();
            getPatientInfo();
        }
    }
    /**
     * Both controllers share this activity but get different strategies. The one that sent a
     * request determines which strategy handles it.
     */
    private void initControllerAndMode() {
        mChatController = new GKController(this, SessionControllerStrategy.getInstance());
        mPatientController = new GKController(this, PatientControllerStrategy.getInstance());
        mObserverWizard = new ObserverWizard(this, null);
    }
    /**
     * The observer is attached first, then the cached record is drawn right away. This shows data
     * before any refresh reply arrives, and again after returning from the edit screens.
     */
    @Override
    protected void onResume() {
        super.onResume();

        PatientFriendModel.getInstance().add(mObserverWizard);
        updateView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PatientFriendModel.getInstance().remove(mObserverWizard);
    }

    /**
     * The receiver was registered on the application context, which outlives this activity, so it
     * must be unregistered there. Otherwise it would keep a reference to this finished activity.
     * The null check covers an early finish in onCreate.
     */
    @Override
    protected void onDestroy() {
        if (mFinishReceiver != null) {
            getApplication().unregisterReceiver(mFinishReceiver);
            mFinishReceiver = null;
        }
        super.onDestroy();
    }
    /**
     * Listens for the "finishiseltInfo" action and closes the screen only when the "sag" extra
     * equals "finish". Calling equals on the literal keeps a missing extra (null) from throwing.
     */
    private void registBrocast() {
        IntentFilter intent = new IntentFilter();
        intent.addAction("finishiseltInfo");
        mFinishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String flag = intent.getStringExtra("sag");
                if ("finish".equals(flag)) {
                    finish();
                }
            }
        };
        getApplication().registerReceiver(mFinishReceiver, intent);
    }
    /**
     * Fills every field from mPatient. Remark, description, schedule day, phone and tag fall back
     * to the same placeholder text when StrUtil.isEmpty reports them empty.
     */
    private void updateView() {

        PicassoUtil.display(this, mheaderImageView, mPatient.getHeadpic());

        if (StrUtil.isEmpty(mPatient.getRemark())) {
            mRemarkTextView.setText("无");
        } else {
            mRemarkTextView.setText(mPatient.getRemark());
        }
        if (StrUtil.isEmpty(mPatient.getDescription())) {
            mDescriptionTextView.setText("无");
        } else {
            mDescriptionTextView.setText(mPatient.getDescription());
        }
        // The title name prefers the remark. For example, remark "" and name "A" shows "A", while
        // remark "B" shows "B".
        String name = mPatient.getRemark();
        if (StrUtil.isEmpty(name)) {
            name = mPatient.getName();
        }
        mNameTextView.setText(name);
        // With no birthday, the label is left as it was, keeping the layout's text or a value set
        // earlier.
        String birthday = mPatient.getBirthday();
        if(birthday  != null && !birthday.equals(""))
        mBirthdayTextView.setText(birthday);
        
        mGenderTextView.setText(GenderUtil.toString(mPatient.getGender()));

        // The group name comes from a second lookup in the model by the patient's group ID.
        PatientGroupDB patientGroupDB = PatientFriendModel.getInstance().getPatientGroupByID(mPatient.getGroupID());
        mPatinetGroupTextView.setText(patientGroupDB.getGroupname());

        if (StrUtil.isEmpty(mPatient.getScheduleDay())) {
            mScheduleTextView.setText("无");
        } else {
            mScheduleTextView.setText(mPatient.getScheduleDay());
        }

        String phone = mPatient.getPhone();
        if (StrUtil.isEmpty(phone)) {
            mPhoneTextView.setText("无");
        } else {
            mPhoneTextView.setText(phone);
        }
        
        if (StrUtil.isEmpty(mPatient.getTag())) {
            mTagTextView.setText("无");
        } else {
            mTagTextView.setText(mPatient.getTag());
        }

    }

    /**
     * Only RESULT_OK is handled. Request code 1 comes from the group picker, whose "groupid" extra
     * is sent to the server. Request code 246 comes from the remark or description editor, after
     * which the info is fetched again and the patient friend view is told to refresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            if (requestCode == 1) {
                int groupID = data.getExtras().getInt("groupid");
                updatePatientGroup(mPatient, groupID);
            } else if(requestCode == 246){
                getPatientInfo();
                YpBroadcastUtil.updatePatientFriendView(this);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets the back action to finish. The right button opens the overflow menu, whose entries
     * depend on the patient type chosen in onCreate.
     */
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("患者详情");
        setLeftLayoutOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setRightLayout01Button(R.drawable.patient_more_selector);
        setRightLayout01OnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindowUtil = new MenuPopupWindow(PatientDetailActivity.this,
                        mResluesResID, mPopupWindowCallBack);
                mPopupWindowUtil.showAtBottom();
            }
        });
    }

    /**
     * xUtils routes clicks on every listed view here, and the switch picks the action from the
     * view's ID. Each branch builds its own Bundle of extras for the next screen.
     */
    @OnClick(value = { R.id.activity_patient_detail_headerImageView, R.id.activity_patient_detail_phoneLinearLayout,
            R.id.activity_patient_detail_translateLinearLayout, R.id.activity_patient_detail_groupLinearLayout,
            R.id.activity_patient_detail_scheduleLinearLayout, R.id.activity_patient_detail_remarkLinearLayout, R.id.activity_patient_detail_deviceTextView,
            R.id.activity_patient_detail_descriptionLinearLayout, R.id.activity_patient_detail_tagLinearLayout,
            R.id.activity_patient_detail_freeCallLinearLayout, R.id.activity_patient_detail_sendMessageLinearLayout })
    public void onclick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            // Opens the image viewer on a list of one, the patient's head picture, which is also
            // the current image.
            case R.id.activity_patient_detail_headerImageView:
                String photoPath = mPatient.getHeadpic();
                bundle = new Bundle();
                ArrayList<String> imagePathList = new ArrayList<String>();
                imagePathList.add(photoPath);
                bundle.putString("current_image_path", photoPath);
                bundle.putStringArrayList("urls", imagePathList);
                ActivitySkipUtil.startIntent(PatientDetailActivity.this, ImageViewerActivity.class, bundle);
                break;

            // Logs the "free_phone" analytics event, then opens the call screen with the patient's
            // ID, picture, name and phone. Unlike the free-call row, it does not check whether the
            // phone is empty.
            case R.id.activity_patient_detail_phoneLinearLayout:
                MobclickAgent.onEvent(this, "free_phone");
                bundle = new Bundle();
                bundle.putInt("chatID", mPatient.getPatientID());
                bundle.putString("headpic", mPatient.getHeadpic());
                bundle.putString("name", mPatient.getName());
                bundle.putString("phone", mPatient.getPhone());
                ActivitySkipUtil.startIntent(this, PhoneCallActivity.class, bundle);
                break;

            // Specialists and non-specialists get different case book screens. An isSpecialist
            // value of 0 means the doctor list; any other value means the specialized list.
            case R.id.activity_patient_detail_translateLinearLayout:
                bundle = new Bundle();
                bundle.putInt("chatID", patientID);
                bundle.putInt("chatType", patientType);
                int isSpecialist = LoginDoctorModel.getInstance().getLoginDoctor().getIsSpecialist();
                if(isSpecialist == 0)
                    ActivitySkipUtil.startIntent(PatientDetailActivity.this, DoctorCaseBookListActivity.class, bundle);
                else
                    ActivitySkipUtil.startIntent(PatientDetailActivity.this, SpecializedBookListActivity.class, bundle);
                break;

            // Started for a result with request code 1, which onActivityResult turns into a group
            // update request.
            case R.id.activity_patient_detail_groupLinearLayout:
                bundle = new Bundle();
                bundle.putInt("tag", 1);
                bundle.putInt("chatID", mPatient.getPatientID());
                bundle.putInt("chatType", mPatient.getPatientType());
                ActivitySkipUtil.startIntentForResult(this, PatientGroupListActivity.class, bundle, 1);
                break;

            case R.id.activity_patient_detail_tagLinearLayout:
                bundle = new Bundle();
                bundle.putInt("chatID", mPatient.getPatientID());
                bundle.putInt("chatType", mPatient.getPatientType());
                // This passes the patient's stored tag ("" for none), not the text shown on screen.
                bundle.putString("tag", StrUtil.isEmpty(mPatient.getTag()) ? "" : mPatient.getTag());
                ActivitySkipUtil.startIntent(PatientDetailActivity.this, PatientTagManageActivity.class, bundle);
                break;

            // Opens the schedule screen for this patient with its ID and type. No result is
            // awaited.
            case R.id.activity_patient_detail_scheduleLinearLayout:
                Bundle pBundle = new Bundle();
                pBundle.putInt("chatID", mPatient.getPatientID());
                pBundle.putInt("chatType", mPatient.getPatientType());
                ActivitySkipUtil.startIntent(PatientDetailActivity.this, ScheduleActivity.class, pBundle);
                break;

            // Opens the shared text editor on the "remarkname" key with the current remark. Both
            // the current remark and the description are passed along, together with the IDs as
            // strings. canBeEmpty lets the remark be cleared, and request code 246 leads to a
            // refresh in onActivityResult.
            case R.id.activity_patient_detail_remarkLinearLayout:
                bundle = new Bundle();
                bundle.putInt("titleResID", R.string.remark_name);
                bundle.putInt("hintResID", R.string.remark_name_hint);
                bundle.putString("key", "remarkname");
                bundle.putString("value", mPatient.getRemark());
                bundle.putInt("requestKey", 246);
                bundle.putString("remarkname", mPatient.getRemark());
                bundle.putString("description", mPatient.getDescription());
                bundle.putString("clientid", String.valueOf(mPatient.getPatientID()));
                bundle.putString("chatID", String.valueOf(mPatient.getPatientID()));
                bundle.putString("chatType", String.valueOf(mPatient.getPatientType()));
                bundle.putBoolean("canBeEmpty", true);
                ActivitySkipUtil.startIntentForResult(PatientDetailActivity.this, InputEditTextActivity.class, bundle,
                        246);
                break;

                
            // Passes the ID as an int extra named "clientId" on a plain Intent, not through
            // ActivitySkipUtil.
            case R.id.activity_patient_detail_deviceTextView:            
                Intent intent=new Intent(PatientDetailActivity.this, DeviceHistoryActivity.class);
                intent.putExtra("clientId", mPatient.getPatientID());
                startActivity(intent);
                break;
            // Same editor call as the remark row, but the key and the starting value are the
            // description.
            case R.id.activity_patient_detail_descriptionLinearLayout:
                bundle = new Bundle();
                bundle.putInt("titleResID", R.string.description);
                bundle.putInt("hintResID", R.string.description_hint);
                bundle.putString("key", "description");
                bundle.putString("value", mPatient.getDescription());
                bundle.putInt("requestKey", 246);
                bundle.putString("remarkname", mPatient.getRemark());
                bundle.putString("description", mPatient.getDescription());
                bundle.putString("clientid", String.valueOf(mPatient.getPatientID()));
                bundle.putString("chatID", String.valueOf(mPatient.getPatientID()));
                bundle.putString("chatType", String.valueOf(mPatient.getPatientType()));
                bundle.putBoolean("canBeEmpty", true);
                ActivitySkipUtil.startIntentForResult(PatientDetailActivity.this, InputEditTextActivity.class, bundle,
                        246);
                break;

            // An empty phone only shows a warning toast. Otherwise it opens the same call screen
            // as the phone row.
            case R.id.activity_patient_detail_freeCallLinearLayout:
                if(StrUtil.isEmpty(mPatient.getPhone())){
                    showToastShort(R.string.warning_no_phone_for_free_call);
                }else{
                    bundle = new Bundle();
                    bundle.putInt("chatID", mPatient.getPatientID());
                    bundle.putString("headpic", mPatient.getHeadpic());
                    bundle.putString("name", mPatient.getName());
                    bundle.putString("phone", mPatient.getPhone());
                    ActivitySkipUtil.startIntent(PatientDetailActivity.this, PhoneCallActivity.class, bundle);
                }
                break;
                
            // Type 2 patients get an SMS reminder prompt instead of a chat. For other types the
            // current session ID (as a string) and type are stored in SessionModel before
            // SessionActivity opens, and the session list is told to refresh.
            case R.id.activity_patient_detail_sendMessageLinearLayout:
                if(mPatient.getPatientType() == 2){
                    sentMSg();
                }else{ 
                    bundle = new Bundle(); 
                    bundle.putString("chatID", ""+mPatient.getPatientID());
                    bundle.putInt("chatType", mPatient.getPatientType());  
                    SessionModel.getInstance().setCurrentSessionId(""+mPatient.getPatientID());  
                    SessionModel.getInstance().setCurrentSessionType(mPatient.getPatientType());  
                    ActivitySkipUtil.startIntent(PatientDetailActivity.this, SessionActivity.class, bundle);
                    YpBroadcastUtil.updatePatientSessionList(PatientDetailActivity.this);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Shows the SMS confirmation. Only the positive button sends the reminder request.
     */
    private void sentMSg() {
        MsgDialog msgDialog = new MsgDialog(PatientDetailActivity.this);
        msgDialog.setMsg("将以短信的方式通知患者确定发送吗？");
        msgDialog.setPositiveButton(R.string.yes);
        msgDialog.setTitleLayoutVisibility(View.GONE);
        msgDialog.setNegativeButton(R.string.no);
        msgDialog.setPositiveButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remindPatientByMessage();
            }
        });
        msgDialog.show();
    }

    /**
     * Only the phone number is sent. On success, handleSuccessMessage shows a toast, and the
     * screen stays open.
     */
    private void remindPatientByMessage() {
        setLoadingDialogText("短信提醒中");
        Bundle bundle = new Bundle();
        bundle.putString("phone", mPatient.getPhone());
        mPatientController.processCommand(RequestKey.DOCTOR_REMIND_PATIENT_BY_MESSAGE_CODE, bundle);
    }

    /**
     * The patient ID goes out as a string under both "clientid" and "chatID". The reply is handled
     * in handleDataUpdateMessage, which redraws from mPatient.
     */
    private void getPatientInfo() {
        Bundle bundle = new Bundle();
        bundle.putString("clientid", String.valueOf(mPatient.getPatientID()));
        bundle.putString("chatID", String.valueOf(mPatient.getPatientID()));
        bundle.putString("chatType", String.valueOf(mPatient.getPatientType()));

        mPatientController.processCommand(RequestKey.DOCTOR_GET_PATIENT_INFO_CODE, bundle);
    }

    /**
     * Goes through the chat controller, not the patient controller. "clientid" is read from
     * mPatient while chatID and chatType come from the argument, and every caller here passes
     * mPatient.
     */
    private void deleteAllChatMessage(PatientFriendDB patientFriendDB) {
        setLoadingDialogText(R.string.clearing);
        Bundle bundle = new Bundle();
        bundle.putString("clientid", String.valueOf(mPatient.getPatientID()));
        bundle.putString("chatID", String.valueOf(patientFriendDB.getPatientID()));
        bundle.putString("chatType", String.valueOf(patientFriendDB.getPatientType()));

        mChatController.processCommand(RequestKey.DOCTOR_DELETE_ALL_PATIENT_MESSAGE_CODE, bundle);
    }

    /**
     * When PatientByFeeTypeFilter(99) accepts the patient, only a toast is shown and no request is
     * sent. Otherwise the blacklist request goes out, and its success closes the screen.
     */
    private void blackPerson(PatientFriendDB patientFriendDB) {
        PatientByFeeTypeFilter filter = new PatientByFeeTypeFilter(99);
        if (filter.accept(patientFriendDB)) {
            // 缴费类型患者不能拉黑
            ToastUtil.showToastLong(this, R.string.warning_cannot_black_fee_patient);
        } else {
            setLoadingDialogText(R.string.updating);
            Bundle bundle = new Bundle();
            bundle.putString("clientid", String.valueOf(mPatient.getPatientID()));
            bundle.putString("chatID", String.valueOf(patientFriendDB.getPatientID()));
            bundle.putString("chatType", String.valueOf(patientFriendDB.getPatientType()));
            mPatientController.processCommand(RequestKey.DOCTOR_BLACK_PATIENT_FRIEND_CODE, bundle);
        }
    }

    /**
     * Uses the same filter check as blackPerson. A rejected patient gets a toast, and an accepted
     * one triggers the delete request, whose success closes the screen.
     */
    private void deletePatient(PatientFriendDB patientFriendDB) {
        PatientByFeeTypeFilter filter = new PatientByFeeTypeFilter(99);
        if (filter.accept(patientFriendDB)) {
            // 缴费类型患者不能删除
            ToastUtil.showToastLong(this, R.string.warning_cannot_delete_fee_patient);
        } else {
            setLoadingDialogText(R.string.updating);
            Bundle bundle = new Bundle();
            bundle.putString("clientid", String.valueOf(mPatient.getPatientID()));
            bundle.putString("chatID", String.valueOf(patientFriendDB.getPatientID()));
            bundle.putString("chatType", String.valueOf(patientFriendDB.getPatientType()));
            mPatientController.processCommand(RequestKey.DOCTOR_DELETE_PATIENT_FRIEND_CODE, bundle);
        }
    }

    /**
     * groupid and patientid are sent as ints, unlike the string IDs. On success the group is
     * broadcast and the info is fetched again.
     */
    private void updatePatientGroup(PatientFriendDB patientFriendDB, int groupId) {
        setLoadingDialogText(R.string.updating);
        Bundle bundle = new Bundle();
        bundle.putInt("groupid", groupId);
        bundle.putInt("patientid", patientFriendDB.getPatientID());
        bundle.putString("clientid", String.valueOf(mPatient.getPatientID()));
        bundle.putString("chatID", String.valueOf(patientFriendDB.getPatientID()));
        bundle.putString("chatType", String.valueOf(patientFriendDB.getPatientType()));
        mPatientController.processCommand(RequestKey.DOCTOR_UPDATE_GROUP_OF_PATIENT_CODE, bundle);
    }
}
