/*
 * Shows one stored schedule entry or extra-appointment record, reloaded by id from the local
 * database, and lets the doctor edit it or message the linked patient. onCreate reads the id and a
 * mode flag from the intent extras. onResume then builds the title bar and calls initView, which
 * fills the views from the schedule row and from the patient found by the row's client id. The
 * edit screens are opened with request code 1234, and a result code of 1234 closes this screen.
 */
package com.zenmevo.yipeng.doctor.ui.schedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.base.bean.db.ScheduleEntityDB;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.base.session.SessionActivity;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.base.widget.IButtonView;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;

/**
 * 日程/加号 详情页
 */
@ContentView(R.layout.schedule_event_detail)
public class ScheduleDetailActivtity extends BaseActivity {
	private final String TAG = getClass().getSimpleName();
	/**
	 * Extra key for the schedule id. It is read in onCreate and reused as the key when opening
	 * ScheduleEditActivity.
	 */
	public static final String SCHEDULEID = "ScheduleID";
	@ViewInject(R.id.schedule_event_detail_alert_target_tv)
	private TextView alertTarget;
	@ViewInject(R.id.schedule_event_detail_alert_date_tv)
	private TextView dateTime;
	@ViewInject(R.id.schedule_event_detail_remarks_tv)
	private TextView remarks;
	@ViewInject(R.id.patient_case_info_card_view)
	private LinearLayout headDataLL;
	@ViewInject(R.id.send_mag_iv)
	private IButtonView mCompleteBtn;
	@ViewInject(R.id.schedule_event_detail_remarks_view)
	private LinearLayout remarLayout;
	@ViewInject(R.id.patient_case_info_card_name_tv)
	private TextView name;
	@ViewInject(R.id.patient_case_info_card_head_iv)
	private ImageView headIV;
	@ViewInject(R.id.remind_title_text)
	private TextView remindTitleTextView;
	@ViewInject(R.id.remind_type)
	private TextView remindTypeText;
	@ViewInject(R.id.patient_case_info_card_head_iv)
	private ImageView headPhoto;
	
	/**
	 * Reminder flags copied from the schedule row: 1 means the doctor or the patient gets a
	 * reminder and 0 means not. initView matches only these two values.
	 */
	private int remindMe, remindPatient;
	/**
	 * Layout text of the reminder title, captured in onCreate before initView can overwrite it. A
	 * later resume restores it when both reminder flags are 0.
	 */
	private CharSequence remindTitleDefault;
	private ScheduleEntityDB scheduleEntity;
	private PatientFriendDB patientEntity;

	private int scheddulieID;
	private String[] remindType;
	/**
	 * Mode from the key_share_type extra, defaulting to 0. A value of 0 titles the page as a
	 * schedule detail, and any other value as an extra-appointment detail.
	 */
	private int WHERE; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		remindTitleDefault = remindTitleTextView.getText();
		remindType=getResources().getStringArray(R.array.remind_type);
		
		Bundle extras = getIntent().getExtras();
		// The intent must carry extras, because getExtras returns null without them and this call
		// would then throw a NullPointerException.
		scheddulieID = extras.getInt(SCHEDULEID);
		WHERE = extras.getInt("key_share_type", 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		initTitleBar();
		// initView runs on each resume rather than once in onCreate, so values saved by an edit
		// screen are shown when the user comes back.
		initView();
	}

	/**
	 * 初始化标题
	 */
	@Override
	public void initTitleBar() {
		super.initTitleBar();
		if (WHERE == 0) {
			setCenterText("日程详情");
		} else {
			setCenterText("加号详情");
		}
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		setRightLayoutText(R.string.edit);
		setRightLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (scheduleEntity != null) {
					// The schedule type picks the editor: 1 opens PatientPlusEditActivity with the
					// id under the key sid, 2 opens ScheduleEditActivity, and any other type does
					// nothing.
					int sType = scheduleEntity.getScheduletype();
					GKLog.d(TAG, "sType=" + sType);
					if (sType == 1) {
						Bundle bundle = new Bundle();
						bundle.putInt("sid", scheddulieID);
						ActivitySkipUtil.startIntentForResult(
								ScheduleDetailActivtity.this,
								PatientPlusEditActivity.class, bundle, 1234);
					} else if (sType == 2) {
						Bundle bundle = new Bundle();
						bundle.putInt(ScheduleDetailActivtity.SCHEDULEID,
								scheddulieID);

						ActivitySkipUtil.startIntentForResult(
								ScheduleDetailActivtity.this,
								ScheduleEditActivity.class, bundle, 1234);
					}
				}
			}
		});

	}

	/**
	 * Loads the patient avatar into the card head image, and does nothing when no patient was
	 * found.
	 */
	private void initPatinet() {
		if (patientEntity != null) {
			PicassoUtil.display(ScheduleDetailActivtity.this, headIV, patientEntity.getHeadpic());
		}
	}

	private void initView() {
		// When no row matches, the result is null, so every view keeps what it showed before and
		// the send button gets no listener.
		scheduleEntity = DBFactory.findEntityDB(scheddulieID);
		if (scheduleEntity !=null) {
			patientEntity = PatientFriendModel.getInstance().getPatientFriendByID(scheduleEntity.getClientid());
			
			mCompleteBtn.setButtonBg(R.drawable.btn_selector_green_bg);
			mCompleteBtn.setButtonName("发送给患者");
			mCompleteBtn.setButtonOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// The session id and type are set on the shared SessionModel before
					// SessionActivity starts with an empty bundle, so the target conversation is
					// passed only through that model.
					SessionModel.getInstance().setCurrentSessionId(patientEntity.getPatientID() + "");
					SessionModel.getInstance().setCurrentSessionType(patientEntity.getPatientType());
					if (scheduleEntity.getScheduletype() == 1) {
						// Type 1 sends the extra-appointment confirmation: the stored date string
						// followed by the time of day formatted as HH:mm, such as 14:30.
						SessionModel.getInstance().updateSendMsg(patientEntity.getPatientID() + "", patientEntity.getPatientType(), patientEntity.getName() + ",你好！我已同意为您加号，看诊时间为：" + scheduleEntity.getDate() + new SimpleDateFormat("HH:mm").format(scheduleEntity.getScheduletime()) + "左右，请准时前往医院直接找到我，出示本条微信作为加号凭证，如您不能及时前往医院看诊，记得提前通知我。");
					} else {
						// Any other type sends a short greeting that gives the date and the
						// schedule title as a reminder.
						SessionModel.getInstance().updateSendMsg(patientEntity.getPatientID() + "", patientEntity.getPatientType(), patientEntity.getName() + ",你好!" + scheduleEntity.getDate()+ "别忘了:" + scheduleEntity.getTitle());
					}
					
					ActivitySkipUtil.startIntent(ScheduleDetailActivtity.this, SessionActivity.class, bundle);
				}
			});

			if (StrUtil.isEmpty(scheduleEntity.getRemark())) {
				remarLayout.setVisibility(View.GONE);
			} else {
				remarks.setText(scheduleEntity.getRemark());
				remarLayout.setVisibility(View.VISIBLE);
			}
			alertTarget.setText(scheduleEntity.getTitle());
			dateTime.setText(scheduleEntity.getDate() + "  "
					+ scheduleEntity.getTime());
			// Without a matching patient, both the patient card and the send button are hidden,
			// which also blocks the card click in onclick.
			if (patientEntity == null) {
				headDataLL.setVisibility(View.GONE);
				mCompleteBtn.setVisibility(View.GONE);
			} else {
				headDataLL.setVisibility(View.VISIBLE);
				mCompleteBtn.setVisibility(View.VISIBLE);

				name.setText(scheduleEntity.getClientname());
				initPatinet();

			}
			// Patients of type 2 keep the card shown but lose the send button.
			if (patientEntity != null && patientEntity.getPatientType().intValue() == 2) {
				mCompleteBtn.setVisibility(View.GONE);
			}
			remindMe = scheduleEntity.getRedmineme();
			remindPatient = scheduleEntity.getRedmineclient();
			// With neither reminder set, the default title and the text 无 (none) are shown. The
			// branch below changes neither when the index is in range, because each of its cases
			// needs a flag of 1.
			if (remindMe==0 && remindPatient==0) {
				remindTitleTextView.setText(remindTitleDefault);
				remindTypeText.setText("无");
			}
			// The stored reminder time type indexes the remind_type string array, and an index at
			// or past its length shows 无 instead. For example, with five entries, type 5 shows 无
			// and type 2 shows the third entry.
			if(scheduleEntity.getRedminetimetype() >= remindType.length ){
				remindTypeText.setText("无");
			}else{
						// The flag pair picks the title: both 1 gives 提醒我和患者 (remind me and the
						// patient), doctor only gives 提醒我, and patient only gives 提醒患者. Each also
						// shows the matching remind_type entry.
						if (remindMe == 1 && remindPatient == 1) {
							remindTitleTextView.setText("提醒我和患者");
							if(scheduleEntity.getRedminetimetype() > remindType.length){
								return ;
							}
							remindTypeText.setText(remindType[scheduleEntity.getRedminetimetype()]);
						}
						if (remindMe == 1 && remindPatient == 0) {
							remindTitleTextView.setText("提醒我");
							if(scheduleEntity.getRedminetimetype() > remindType.length){
								return ;
							}
							remindTypeText.setText(remindType[scheduleEntity.getRedminetimetype()]);
						}
						if (remindMe == 0 && remindPatient == 1) {
							remindTitleTextView.setText("提醒患者");
							if(scheduleEntity.getRedminetimetype() <= remindType.length)
							remindTypeText.setText(remindType[scheduleEntity
									.getRedminetimetype()]);
						}

			}
		}

	}

	@OnClick({ R.id.patient_case_info_card_view })
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.patient_case_info_card_view:
			// The send button is GONE when initView found no patient or a type-2 patient, so this
			// check keeps patientEntity from being used in those cases. Otherwise the card opens
			// the same chat as the send button, but without setting a message.
			if (mCompleteBtn.getVisibility() != View.GONE) {
				Bundle bundle1 = new Bundle();
				SessionModel.getInstance().setCurrentSessionId(patientEntity.getPatientID() + "");
				SessionModel.getInstance().setCurrentSessionType(patientEntity.getPatientType());
				ActivitySkipUtil.startIntent(ScheduleDetailActivtity.this, SessionActivity.class, bundle1);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code decides here, not the request code, so any child screen returning 1234
		// also closes this detail page.
		if (resultCode == 1234) {
			finish();
		}
	}

	@Override
	public void handleMessage(Message msg) {
	}
}
