/*
 * Shows a patient contact reached by phone, with the avatar, a "name(phone)" line and the group
 * name, plus actions to call, send an SMS reminder, and open a popup menu that leads to the case
 * book, schedule, patient detail and call screens. onCreate reads the patient ID and type from the
 * intent, loads the PatientFriendDB record, registers a receiver and then builds the title bar and
 * views, both of which read that record. onResume reloads the record and closes the screen when it
 * is gone, and the receiver closes it on a delete broadcast. The SMS reminder goes through
 * DoctorCommunityController, and the success and finish handlers toast the result and close the
 * loading dialog.
 */
package com.zenmevo.yipeng.doctor.activitys;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.DisplayUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.widget.MenuUtil;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.base.dao.PatientGroupDB;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.DoctorCommunityController;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.ui.patient.activity.DoctorCaseBookListActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientDetailActivity;
import com.zenmevo.yipeng.doctor.ui.schedule.activity.ScheduleActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.zenmevo.base.network.RequestKey;

@ContentView(R.layout.patient_from_phone_activity)
public class PatientFromPhoneActivity extends BaseActivity implements OnClickListener {
    private final String TAG = getClass().getSimpleName();

    @ViewInject(R.id.patient_from_phone_head_imageView)
    private ImageView mHeadImageView;
    @ViewInject(R.id.patient_from_phone_name_textView)
    private TextView mNameTextView;
    @ViewInject(R.id.patient_from_phone_group_textView)
    private TextView mGroupTextView;
    /**
     * Patient record shared by every handler; null when the ID and type pair matches no patient,
     * and reloaded on each onResume.
     */
    private PatientFriendDB mPatientFriendDB;
    /**
     * Loading dialog for the SMS reminder; stays null until the first reminder, which is why
     * handleFinishMessage checks it before dismissing.
     */
    protected Dialog mLoadingDialog;
    /**
     * A new popup is created on each tap of the title bar's right button, and the menu listeners
     * dismiss whichever popup was created last.
     */
    private PopupWindow mPopupWindow;
    private int mPatientID;
    private int mPatientType;
    private DoctorCommunityController mController;
    /**
     * Held in a field so that its own button listeners, which run after the assignment, can
     * dismiss it.
     */
    protected Dialog mAlertDialog;
    /**
     * Registered in onCreate and unregistered in onDestroy; both calls need the same instance.
     */
    private BroadcastReceiver mBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // Requires the starting intent to carry extras; a missing chatID or chatType reads as 0.
        Bundle dataBundle = getIntent().getExtras();
        mPatientID = dataBundle.getInt("chatID");
        mPatientType = dataBundle.getInt("chatType");
        // Loaded before initTitleBar and initView because both read this record to fill the title
        // and the views.
        mPatientFriendDB = PatientFriendModel.getInstance().getPatientFriendByID(mPatientID, mPatientType);
        mController = new DoctorCommunityController(PatientFromPhoneActivity.this);
        registBroadcastReceiver();
        initTitleBar();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregistBroadcastReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading picks up changes made in screens opened from here, such as a deletion. The
        // header views are not redrawn, but the popup counts and call extras read this fresh
        // record.
        mPatientFriendDB = PatientFriendModel.getInstance().getPatientFriendByID(mPatientID, mPatientType);
        if (mPatientFriendDB == null) {
            finish();
        }
    }

    private void initView() {
        // With no patient found, the views stay empty and onResume closes the screen.
        if (mPatientFriendDB == null) {
            return;
        }
        PicassoUtil.display(this, mHeadImageView, mPatientFriendDB.getHeadpic());

        // A name A with phone 123 shows as A(123).
        mNameTextView.setText(mPatientFriendDB.getName() + "(" + mPatientFriendDB.getPhone() + ")");
        // The ungrouped label is set first and replaced only when the group lookup finds a record,
        // so an unknown group ID keeps it.
        mGroupTextView.setText("分组：未分组");
        PatientGroupDB patientGroupDB = PatientFriendModel.getInstance().getPatientGroupByID(mPatientFriendDB.getGroupID());
        if (patientGroupDB != null) {
            mGroupTextView.setText("分组：" + patientGroupDB.getGroupname());
        }

    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The record can be null here because onCreate builds the title bar before onResume gets a
        // chance to finish the activity.
        if (mPatientFriendDB == null) {
            setCenterText("");
        } else {
            setCenterText(mPatientFriendDB.getName());
        }
        setLeftLayoutOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // The right button opens the popup menu built in initPopupwindow.
        setRightLayout00Button(R.drawable.chat_msg_more_selector);
        setRightLayout00OnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                initPopupwindow();
            }
        });
    }

    /**
     * xUtils injects this method as the click handler for the four listed views; the popup rows
     * use their own listeners or onClick below.
     */
    @OnClick(value = { R.id.patient_from_phone_group_textView, R.id.patient_from_phone_call_linearLayout,
            R.id.patient_from_phone_check_review_in_sms_btn, R.id.patient_from_phone_scan_in_weixin_textView_button })
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.patient_from_phone_group_textView:
                // Tapping the group label only shows a toast.
                showToastShort("分组");
                break;

            case R.id.patient_from_phone_call_linearLayout:
                // Passes the avatar, name and phone as string extras to the call screen.
                Bundle callBundle = new Bundle();
                callBundle.putString("headpic", mPatientFriendDB.getHeadpic());
                callBundle.putString("name", mPatientFriendDB.getName());
                callBundle.putString("phone", mPatientFriendDB.getPhone());
                ActivitySkipUtil.startIntent(this, PhoneCallActivity.class, callBundle);
                break;
            case R.id.patient_from_phone_check_review_in_sms_btn:
                // The first listener only dismisses; the second dismisses and then sends the
                // reminder, so the request starts only after the user confirms.
                mAlertDialog = DialogFactory.showMessageDialog(this, "将以短信的方式通知患者确定发送吗？", Gravity.CENTER,
                        new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                mAlertDialog.dismiss();
                            }
                        }, new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                mAlertDialog.dismiss();
                                remindPatientByMessage();
                            }
                        }, View.GONE, View.VISIBLE, "取消", "确定", 18, "提示");
                break;
            case R.id.patient_from_phone_scan_in_weixin_textView_button:
                // This button shows the same SMS confirmation as the one above and, on confirm,
                // sends the same reminder.
                mAlertDialog = DialogFactory.showMessageDialog(this, "将以短信的方式通知患者确定发送吗？", Gravity.CENTER,
                        new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                mAlertDialog.dismiss();
                            }
                        }, new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                mAlertDialog.dismiss();
                                remindPatientByMessage();
                            }
                        }, View.GONE, View.VISIBLE, "取消", "确定", 18, "提示");
                break;
        }
    }

    private void remindPatientByMessage() {
        // The dialog is kept in a field so handleFinishMessage can dismiss it when the request
        // ends.
        mLoadingDialog = DialogFactory.createLoadDialog(this, "短信提醒中");
        Bundle bundle = new Bundle();
        bundle.putString("phone", mPatientFriendDB.getPhone());
        // The phone number is the only parameter the reminder request carries.
        mController.processCommand(RequestKey.DOCTOR_REMIND_PATIENT_BY_MESSAGE_CODE, bundle);
    }

    protected void initPopupwindow() {
        // Inflated with a null parent, so the popup content gets no layout params from a
        // container.
        View view = LayoutInflater.from(this).inflate(R.layout.chat_message_popupwindow, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.chat_msg_more_layout);
        LinearLayout medicalRecordLayout = (LinearLayout) view.findViewById(R.id.chat_more_medical_record_layout);
        LinearLayout scheduleLayout = (LinearLayout) view.findViewById(R.id.chat_more_schedule_layout);
        LinearLayout patientInfoLayout = (LinearLayout) view.findViewById(R.id.chat_more_patient_info_layout);
        LinearLayout callLayout = (LinearLayout) view.findViewById(R.id.chat_msg_more_call_layout);
        LinearLayout chat_msg_more_diy_layout = (LinearLayout) view.findViewById(R.id.chat_msg_more_diy_layout);

        TextView caseCount = (TextView) view.findViewById(R.id.chat_msg_more_medical_record_textView);
        TextView scheduleCount = (TextView) view.findViewById(R.id.chat_msg_more_schedule_text);
        // Counts come from the current record; a record with 3 medical records and 2 schedules
        // labels the rows with [3] and [2].
        caseCount.setText("病历本[" + mPatientFriendDB.getMrcount() + "]");
        scheduleCount.setText("日程[" + mPatientFriendDB.getSchedulecount() + "]");
        // The custom entry row is hidden on this screen.
        chat_msg_more_diy_layout.setVisibility(View.GONE);
        medicalRecordLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                bundle.putInt("chatID", mPatientID);
                bundle.putInt("chatType", mPatientType);
                ActivitySkipUtil.startIntent(PatientFromPhoneActivity.this, DoctorCaseBookListActivity.class, bundle);
                mPopupWindow.dismiss();
            }
        });
        scheduleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                // ScheduleActivity receives the ID as a long extra, so reading it there with
                // getInt would give the default.
                bundle.putLong("chatID", mPatientID);
                ActivitySkipUtil.startIntent(PatientFromPhoneActivity.this, ScheduleActivity.class, bundle);
                mPopupWindow.dismiss();
            }
        });
        patientInfoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                bundle.putInt("chatID", mPatientID);
                bundle.putInt("chatType", mPatientType);
                ActivitySkipUtil.startIntent(PatientFromPhoneActivity.this, PatientDetailActivity.class, bundle);
                mPopupWindow.dismiss();
            }
        });
        // The call row is handled by this activity's onClick, which logs an analytics event before
        // opening the call detail screen.
        callLayout.setOnClickListener(this);
        // Measuring with 0, 0 (unspecified specs) gives the content's natural height before it is
        // attached, and that height sizes the popup.
        layout.measure(0, 0);
        mPopupWindow = MenuUtil.createPopupWindow(this, view,
                (int) (DisplayUtil.getScreenWidth(this) * 0.4),
                layout.getMeasuredHeight());
        // Anchored below the title bar's right view, the button that opened it.
        mPopupWindow.showAsDropDown(getRightView());
    }

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        // Shown for any success message delivered to this activity; the SMS reminder is the only
        // request this file sends.
        showToastShort(R.string.message_warning_success);
    }

    @Override
    protected void handleFinishMessage(Message msg) {
        super.handleFinishMessage(msg);
        // Null before the first reminder and possibly already dismissed, hence both checks.
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
    }

    private void registBroadcastReceiver() {
        IntentFilter intent = new IntentFilter();
        // Listens for data-change broadcasts and closes the screen when the tag extra is "delete".
        intent.addAction("com.zenmevo.yp.data");
        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String flag = intent.getStringExtra("tag");
                if ("delete".equals(flag)) {
                    finish();
                }
            }
        };
        // The three-argument registerReceiver with RECEIVER_NOT_EXPORTED exists only from TIRAMISU
        // on, so older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, intent, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, intent);
        }
    }

    private void unregistBroadcastReceiver() {
        // Must match the single registration in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_more_patient_info_layout:// 患者信息
                Bundle patientInfoBundle = new Bundle();
                // Sends the record's patient ID as a long, with the type taken from the intent.
                patientInfoBundle.putLong("chatID", mPatientFriendDB.getPatientID());
                patientInfoBundle.putInt("chatType", mPatientType);
                ActivitySkipUtil.startIntent(this, PatientDetailActivity.class, patientInfoBundle);
                mPopupWindow.dismiss();
                break;
            case R.id.chat_msg_more_call_layout:// 拨打电话
                // Logs the free_phone analytics event and then opens the call detail screen, which
                // is a different screen from the one the main call button opens.
                MobclickAgent.onEvent(this, "free_phone");
                Bundle callBundle = new Bundle();
                callBundle.putString("headpic", mPatientFriendDB.getHeadpic());
                callBundle.putString("name", mPatientFriendDB.getName());
                callBundle.putString("phone", mPatientFriendDB.getPhone());
                ActivitySkipUtil.startIntent(this, PhoneCallDetailActivity.class, callBundle);
                mPopupWindow.dismiss();
                break;
        }

    }
}
