/*
 * Shows one stored schedule entry, looked up by the integer id in the launching intent, along with
 * its linked patient card, remark, date, time and reminder settings. onCreate reads the id and the
 * reminder label array once. onResume rebuilds the title bar and reloads the entry and patient
 * from the database each time, so changes made in an editor appear on return. The title's edit
 * action opens one of two editors depending on the schedule type. The green button and the patient
 * card both open a chat with the patient; only the button adds a prefilled message.
 */
package com.zenmevo.yipeng.ui.schedule.activity;
import com.zenmevo.yipeng.doctor.ui.schedule.activity.ScheduleEditActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.db.PatientDB;
import com.zenmevo.yipeng.bean.db.ScheduleEntityDB;
import com.zenmevo.yipeng.common.Constant;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.yipeng.common.http.DownLoadImageUtils;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.ui.base.GKApplication;
import com.zenmevo.yipeng.ui.chat.activity.ChatActivity;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.utils.StringUtils;
import com.zenmevo.yipeng.view.IButtonView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;

@ContentView(R.layout.schedule_event_detail)
public class ScheduleDetailActivtity extends BaseActivity {

	private final String TAG = this.getClass().getSimpleName();
	// 提醒标签
	@ViewInject(R.id.remind_title_text)
	private TextView remindTitleTextView;
	@ViewInject(R.id.remind_type)
	private TextView remindTypeText;
	// 提醒类型数组
	private String[] remindType;
	// 患者布局
	@ViewInject(R.id.patient_case_info_card_view)
	private LinearLayout headDataLL;

	@ViewInject(R.id.patient_case_info_card_head_iv)
	private ImageView headIV;
	@ViewInject(R.id.patient_case_info_card_name_tv)
	private TextView name;
	@ViewInject(R.id.schedule_event_detail_remarks_tv)
	private TextView remarks;

	@ViewInject(R.id.schedule_event_detail_remarks_view)
	private LinearLayout remarLayout;

	@ViewInject(R.id.patient_case_info_card_head_iv)
	private ImageView headPhoto;

	@ViewInject(R.id.schedule_event_detail_alert_date_tv)
	private TextView dateTime;

	@ViewInject(R.id.schedule_event_detail_alert_target_tv)
	private TextView alertTarget;

	@ViewInject(R.id.send_mag_iv)
	private IButtonView mCompleteBtn;

	

	/**
	 * Read once in onCreate and passed on to whichever editor is opened.
	 */
	private int scheddulieID;
	private ScheduleEntityDB scheduleEntity;
	private PatientDB patientEntity;

	public static final String SCHEDULEID = "ScheduleID";

	/**
	 * Flags copied from the entry in initView; 1 means that side is reminded and 0 means it is
	 * not.
	 */
	private int remindMe, remindPatient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		remindType = getResources().getStringArray(R.array.remind_type);
		// Callers must put the id under SCHEDULEID; Bundle.getInt returns 0 when the key is
		// absent.
		scheddulieID = getIntent().getExtras().getInt(SCHEDULEID);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading happens here rather than in onCreate so the page reflects edits after returning
		// from an editor.
		initTitle();
		initView();
	}

	private void initTitle() {
		setCenterText("日程详情");
		setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		setRightText("编辑");

		setRightTextOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The entry is null when the database lookup failed, and the edit action then does
				// nothing.
				if (scheduleEntity != null) {
					int sType = scheduleEntity.getScheduletype();

					GKLog.d(TAG, "sType=" + sType);
					// Type 1 goes to AddCodeEditActivity with the id under "sid", and type 2 goes
					// to ScheduleEditActivity under SCHEDULEID. Any other type opens no editor.
					// Both use request code 1234.
					if (sType == 1) {
						Bundle bundle = new Bundle();
						bundle.putInt("sid", scheddulieID);
						ISkipActivityUtil
								.startIntentForResult(
										ScheduleDetailActivtity.this,
										ScheduleDetailActivtity.this,
										AddCodeEditActivity.class, bundle, 1234);
					} else if (sType == 2) {
						Bundle bundle = new Bundle();
						bundle.putInt(SCHEDULEID, scheddulieID);
						ISkipActivityUtil.startIntentForResult(
								ScheduleDetailActivtity.this,
								ScheduleDetailActivtity.this,
								ScheduleEditActivity.class, bundle, 1234);
					}
				}
			}
		});
	}

	@Override
	public void handleMessage(Message msg) {
	}

	/**
	 * 图片加载显示图片
	 */
	private void initPatinet() {
		if (patientEntity != null) {
			DownLoadImageUtils downLoadImageUtils = new DownLoadImageUtils(this);
			downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_patient_icon);
			// 加载失败时的图片默认显示
			downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_patient_icon);
			// The URL is the image server root joined directly to the patient's headpic path. The
			// default patient icon is shown while loading and if loading fails.
			downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT
					+ patientEntity.getHeadpic(), headIV);

		}
	}

	private void initView() {
		// When no entry matches, nothing below runs and every view keeps its layout default.
		scheduleEntity = DBFactory.findEntityDB(scheddulieID);
		if (scheduleEntity != null) {
			patientEntity = DBFactory
					.findPatient(scheduleEntity.getClientid());
			
			mCompleteBtn.setButtonBg(R.drawable.btn_selector_green_bg);
			mCompleteBtn.setButtonName("发送给患者");
			// This listener reads the patient at click time. The button is shown only when a
			// patient was found.
			mCompleteBtn.setButtonOnClick(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					GKApplication.getInstance().setClientType(
							patientEntity.getClienttype());
					Bundle bundle = new Bundle();
					bundle.putInt("clientid", patientEntity.getClientid());
					bundle.putInt("type",
							patientEntity.getClienttype());
					
					
					// For type 1, the message joins the date with scheduletime, which must be a
					// numeric epoch-millisecond string. That value is formatted as HH:mm in the
					// device's default time zone.
					if (scheduleEntity.getScheduletype() == 1) {
						bundle.putString(
								"msg",
								patientEntity.getName()
										+ ",你好！我已同意为您加号，看诊时间为："
										+ scheduleEntity.getDate()
										+ new SimpleDateFormat(
												"HH:mm").format(Long.valueOf(
												scheduleEntity
														.getScheduletime()))
										+ "左右，请准时前往医院直接找到我，出示本条微信作为加号凭证，如您不能及时前往医院看诊，记得提前通知我。");
					} else {
						bundle.putString("msg",
								patientEntity.getName() + ",你好!"
										+ scheduleEntity.getDate() + "别忘了:"
										+ scheduleEntity.getTitle());
					}
					ISkipActivityUtil.startIntent(ScheduleDetailActivtity.this,
							ChatActivity.class, bundle);

				}
			});
			
			// An empty remark hides the whole remark row instead of showing a blank label.
			if (StringUtils.isEmpty(scheduleEntity.getRemark())) {
				remarLayout.setVisibility(View.GONE);
			} else {
				remarks.setText(scheduleEntity.getRemark());
				remarLayout.setVisibility(View.VISIBLE);
			}
			alertTarget.setText(scheduleEntity.getTitle());
			dateTime.setText(scheduleEntity.getDate() + "  "
					+ scheduleEntity.getTime());

			// Without a patient, both the card and the send button are hidden.
			if (patientEntity == null) {
				headDataLL.setVisibility(View.GONE);
				mCompleteBtn.setVisibility(View.GONE);
			} else {
				headDataLL.setVisibility(View.VISIBLE);
				mCompleteBtn.setVisibility(View.VISIBLE);
				name.setText(scheduleEntity.getClientname());
				initPatinet();
			}

			// For client type 2 the card stays visible but the button is hidden, which also
			// disables the card click below.
			if (patientEntity != null
					&& patientEntity.getClienttype() == 2) {
				mCompleteBtn.setVisibility(View.GONE);
			}

			remindMe = scheduleEntity.getRedmineme();
			remindPatient = scheduleEntity.getRedmineclient();

			// 显示提醒类型和提醒时间：
			if (remindMe == 0 && remindPatient == 0) {
				remindTypeText.setText("无");
			}

			// An index at or beyond the array length shows "无". Only indices below the length
			// reach the array lookups.
			if (scheduleEntity.getRedminetimetype() >= remindType.length) {
				remindTypeText.setText("无");
			} else {
				// Each flag combination picks a title and then labels the timing. For example,
				// index 0 shows the first entry of R.array.remind_type.
				if (remindMe == 1 && remindPatient == 1) {
					remindTitleTextView.setText("提醒我和患者");
					if (scheduleEntity.getRedminetimetype() > remindType.length) {
						return;
					}
					remindTypeText.setText(remindType[scheduleEntity
							.getRedminetimetype()]);
				}

				if (remindMe == 1 && remindPatient == 0) {
					remindTitleTextView.setText("提醒我");
					if (scheduleEntity.getRedminetimetype() > remindType.length) {
						return;
					}
					remindTypeText.setText(remindType[scheduleEntity
							.getRedminetimetype()]);
				}

				if (remindMe == 0 && remindPatient == 1) {
					remindTitleTextView.setText("提醒患者");
					if (scheduleEntity.getRedminetimetype() <= remindType.length) {
						remindTypeText.setText(remindType[scheduleEntity
								.getRedminetimetype()]);
					}
				}

			}
		}

	}

	/**
	 * The click only proceeds while the send button is visible, which means a patient exists and
	 * its client type is not 2. The chat then opens without a prefilled message.
	 */
	@OnClick(value = { R.id.patient_case_info_card_view})
	public void onclick(View view) {
		switch (view.getId()) {
		case R.id.patient_case_info_card_view:
			if (mCompleteBtn.getVisibility() == View.GONE) {
				return;
			}
			GKApplication.getInstance().setClientType(patientEntity.getClienttype());
			Bundle bundle = new Bundle();
			bundle.putInt("clientid",patientEntity.getClientid());
			bundle.putInt("type", patientEntity.getClienttype());
			ISkipActivityUtil.startIntent(this,
					ChatActivity.class, bundle);
			break;

		default:
			break;
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closes this page only when the returned result code equals 1234. Any other result falls
		// through, and onResume reloads the entry.
		if (resultCode == 1234  ) {
			finish();
		}
	}

}
