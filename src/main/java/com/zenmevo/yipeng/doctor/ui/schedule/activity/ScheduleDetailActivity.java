/*
 * Shows one schedule entry, looked up by the id passed in the intent, together with the linked
 * patient's card, its reminder settings and an optional remark. refreshData reloads the entry and
 * patient from the shared models into fields that updateView then renders; it runs once in
 * onCreate and again in handleDataUpdateMessage when a message with what 235 arrives. The
 * ObserverWizard added to DoctorModel in onCreate is removed in onDestroy. If the entry can no
 * longer be found the activity closes. The edit action, the title and the send button all branch
 * on the schedule type, with type 1 taking the plus path.
 */
package com.zenmevo.yipeng.doctor.ui.schedule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.DateUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.base.dao.ScheduleDB;
import com.zenmevo.base.session.SessionActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.model.DoctorModel;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientDetailActivity;
import com.zenmevo.yipeng.doctor.ui.schedule.PatientPlusActivity;

public class ScheduleDetailActivity extends BaseActivity {

    private final String TAG = getClass().getSimpleName();


    @Bind(R.id.schedule_detail_patientImageView)
    ImageView patientImageView;
    @Bind(R.id.schedule_detail_nameTextView)
    TextView nameTextView;
    @Bind(R.id.schedule_detail_patientCardLinearLayout)
    LinearLayout patientCardLinearLayout;
    @Bind(R.id.schedule_detail_titleTextView)
    TextView titleTextView;
    @Bind(R.id.schedule_detail_dateTextView)
    TextView dateTextView;
    @Bind(R.id.schedule_detail_remindTitleTextView)
    TextView remindTitleTextView;
    @Bind(R.id.schedule_detail_remindTypeTextView)
    TextView remindTypeTextView;
    @Bind(R.id.schedule_detail_remarkTextView)
    TextView remarkTextView;
    @Bind(R.id.schedule_detail_remarkLinearLayout)
    LinearLayout remarkLinearLayout;
    @Bind(R.id.schedule_detail_sendMsgButtonView)
    ButtonView sendMsgButtonView ;



    private ObserverWizard observerWizard;
    private ScheduleDB scheduleEntity;
    private long scheduleId;
    /**
     * May be null after refreshData; updateView checks it and hides the patient card and send
     * button in that case.
     */
    private PatientFriendDB patientFriendDB;
    /**
     * Labels from a string array resource; a reminder time type n, counted from 1, shows entry
     * n-1.
     */
    private String[] remindTimeType;

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        // schedule data changed
        if (msg.what == 235) {
            // If the entry can no longer be found by id, the screen closes instead of rendering
            // the old field values.
            if (refreshData()) {
                updateView();
            } else {
                finish();
            }
        }
    }

    /**
     * The id travels as the long extra "id", which onCreate reads back with getLong.
     */
    public static void startAct(Context context, long id) {
        Intent intent = new Intent(context, ScheduleDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_detail);
        ButterKnife.bind(this);

        observerWizard = new ObserverWizard(this, null);
        DoctorModel.getInstance().add(observerWizard);
        // Read before refreshData, which looks the entry up by this id; remindTimeType is also
        // loaded first because updateView indexes into it.
        scheduleId = getIntent().getExtras().getLong("id");
        remindTimeType = getResources().getStringArray(R.array.schedule_remind_time_type);
        // Title bar and views are set up only when the entry exists, since getTitleStr and
        // updateView dereference scheduleEntity.
        if (refreshData()) {
            initTitleBar();
            initView();
            updateView();
        } else {
            ToastUtil.showToastShort(this, R.string.schedule_not_exist_warning);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the add in onCreate so the model no longer holds this activity's observer
        // after it is destroyed.
        DoctorModel.getInstance().remove(observerWizard);
    }

    private boolean refreshData() {
        scheduleEntity = DoctorModel.getInstance().getScheduleById(scheduleId);
        if (scheduleEntity == null) {
            return false;
        } else {
            // The client id is a boxed number narrowed with intValue for the patient lookup; the
            // result is stored even when null, and updateView decides what to show from it.
            patientFriendDB = PatientFriendModel.getInstance().getPatientFriendByID(scheduleEntity.getClientid().intValue());
            return true;
        }
    }

    private String getTitleStr() {
        return scheduleEntity.getScheduletype() == 1 ? getString(R.string.plus_detail) : getString(R.string.schedule_detail);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText(getTitleStr());
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightLayout00Text(R.string.edit);
        setRightLayout00OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // refreshData can leave scheduleEntity null just before the activity finishes, so
                // a click then does nothing. Type 1 opens the plus editor with the client and
                // schedule ids; any other type opens ScheduleEditActivity with the id under "id".
                if (scheduleEntity != null) {
                    if (scheduleEntity.getScheduletype() == 1) {
                        Intent intent = PatientPlusActivity.editPlus(ScheduleDetailActivity.this, scheduleEntity.getClientid().intValue(), scheduleId);
                        startActivity(intent);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", scheduleId);
                        ActivitySkipUtil.startIntent(ScheduleDetailActivity.this, ScheduleEditActivity.class, bundle);
                    }
                }
            }
        });
    }

    private void initView() {
        sendMsgButtonView.updateView(R.drawable.selector_theme,"发送给患者");
        sendMsgButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The current session is set to this patient before the message is queued, and
                // updateSendMsg is given those same values read back from SessionModel. The bundle
                // passed to SessionActivity carries nothing, so the session id and type travel
                // only through SessionModel.
                SessionModel.getInstance().setCurrentSessionId("" + patientFriendDB.getPatientID());
                SessionModel.getInstance().setCurrentSessionType(patientFriendDB.getPatientType());
                // Type 1 sends the plus confirmation text built from the patient name, formatted
                // day and stored time; other types send a short reminder built from the name, day
                // and title.
                if (scheduleEntity.getScheduletype() == 1) {
                    SessionModel.getInstance().updateSendMsg(SessionModel.getInstance().getCurrentSessionId(), SessionModel.getInstance().getCurrentSessionType(), patientFriendDB.getName() +
                            ",你好！我已同意为您加号，看诊时间为：" +
                            DateUtil.toString(scheduleEntity.getDay()) +
                            scheduleEntity.getTime() +
                            "左右，请准时前往医院直接找到我，出示本条微信作为加号凭证，如您不能及时前往医院看诊，记得提前通知我。");
                }else{
                    SessionModel.getInstance().updateSendMsg(SessionModel.getInstance().getCurrentSessionId(), SessionModel.getInstance().getCurrentSessionType(), patientFriendDB.getName() +
                            ",你好!" +
                            DateUtil.toString(scheduleEntity.getDay()) +
                            "别忘了:" +
                            scheduleEntity.getTitle());
                }
                ActivitySkipUtil.startIntent(ScheduleDetailActivity.this, SessionActivity.class, bundle);
            }
        });
    }


    private void updateView() {

        if (StrUtil.isEmpty(scheduleEntity.getRemark())) {
            remarkLinearLayout.setVisibility(View.GONE);
        } else {
            remarkTextView.setText(scheduleEntity.getRemark());
            remarkLinearLayout.setVisibility(View.VISIBLE);
        }
        titleTextView.setText(scheduleEntity.getTitle());
        dateTextView.setText(DateUtil.toString(scheduleEntity.getDay()) + "  " + scheduleEntity.getTime());

        // Without a patient the card and send button are hidden; with one, the card shows, but the
        // send button is still hidden when the patient type is 2.
        if (patientFriendDB == null) {
            patientCardLinearLayout.setVisibility(View.GONE);
            sendMsgButtonView.setVisibility(View.GONE);
        } else {
            patientCardLinearLayout.setVisibility(View.VISIBLE);
            sendMsgButtonView.setVisibility(View.VISIBLE);
            nameTextView.setText(scheduleEntity.getClientname());
            PicassoUtil.display(this, patientImageView, patientFriendDB.getHeadpic());
            if(patientFriendDB.getPatientType()==2){
                sendMsgButtonView.setVisibility(View.GONE);
            }else{
                sendMsgButtonView.setVisibility(View.VISIBLE);
            }
        }

        // Reminder flags are compared with exactly 1 and 0; any other combination, including both
        // flags off, falls through to the generic label.
        if (scheduleEntity.getRedmineme() == 1 && scheduleEntity.getRedmineclient() == 1) {
            remindTitleTextView.setText("提醒我和患者");
        } else if (scheduleEntity.getRedmineme() == 1 && scheduleEntity.getRedmineclient() == 0) {
            remindTitleTextView.setText("提醒我");
        } else if (scheduleEntity.getRedmineme() == 0 && scheduleEntity.getRedmineclient() == 1) {
            remindTitleTextView.setText("提醒患者");
        } else {
            remindTitleTextView.setText("提醒");
        }

        // When neither flag is 1 the reminder type shows "无". Otherwise a time type n from 1 to
        // the array length shows remindTimeType[n-1], so 2 shows the second label, while 0 or a
        // value past the array length also shows "无".
        if (scheduleEntity.getRedmineme() != 1 && scheduleEntity.getRedmineclient() != 1) {
            remindTypeTextView.setText("无");
        } else {
            if (scheduleEntity.getRedminetimetype() <= remindTimeType.length && scheduleEntity.getRedminetimetype() != 0) {
                remindTypeTextView.setText(remindTimeType[scheduleEntity.getRedminetimetype() - 1]);
            } else {
                remindTypeTextView.setText("无");
            }
        }


    }


    /**
     * Bound as the card's click handler; it reads patientFriendDB without a null check, which
     * holds because updateView hides the card when there is no patient. The patient id and type go
     * to PatientDetailActivity as chatID and chatType.
     */
    @OnClick(R.id.schedule_detail_patientCardLinearLayout)
    public void onClick() {
        Bundle bundle = new Bundle();
        bundle.putInt("chatID", patientFriendDB.getPatientID());
        bundle.putInt("chatType", patientFriendDB.getPatientType());
        ActivitySkipUtil.startIntent(ScheduleDetailActivity.this,PatientDetailActivity.class,bundle);
    }
}
