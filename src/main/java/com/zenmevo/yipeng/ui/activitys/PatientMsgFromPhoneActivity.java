/*
 * Shows one patient, looked up in the local database by the "clientid" extra, with a head picture,
 * "name(phone)" and group name, and lets the doctor act on that patient. onCreate loads the
 * patient and registers a receiver that closes the screen on a "delete" broadcast. It then fills
 * the title bar and views, and onDestroy unregisters the receiver. Taps on the annotated views
 * either open the call-wait screen or confirm and send an SMS reminder request (task 30006), whose
 * reply reaches handleMessage and, on success, posts message 200 to close the screen. The title
 * bar's right button opens a drop-down popup whose rows go through onClick to the case, schedule,
 * info and call screens, each passing fields of the same patient record.
 */
package com.zenmevo.yipeng.ui.activitys;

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

import com.zenmevo.yipeng.R;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.bean.db.Doctor;
import com.zenmevo.yipeng.bean.db.Goup;
import com.zenmevo.yipeng.bean.db.PatientDB;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.dialog.PopupWindowUtil;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.ui.patient.activity.PatienCaseActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatienInfoActivity;
import com.zenmevo.yipeng.ui.patient.activity.PatienPhoneCallActivity;
import com.zenmevo.yipeng.ui.patient.activity.PatienPhoneCallWaitActivity;
import com.zenmevo.yipeng.doctor.ui.schedule.activity.PatientSchedActivity;
import com.zenmevo.abase.util.DisplayUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.yipeng.base.widget.ChatPatientHeadItemView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.patient_msg_from_phone)
public class PatientMsgFromPhoneActivity extends BaseActivity implements OnClickListener {
	private final String TAG = getClass().getSimpleName();

	@ViewInject(R.id.patient_msg_from_phone_head_iv)
	private ImageView headPic;
	@ViewInject(R.id.patient_msg_from_phone_group_tv)
	private TextView group;
	@ViewInject(R.id.patient_msg_from_phone_name_tv)
	private TextView phone;
	
	private DownLoadImageUtils downLoadImageUtils;
	private ChatPatientHeadItemView mAttreItem;
	private ChatPatientHeadItemView mTakeNoItem;
	/**
	 * Key used both to read the incoming type extra and to forward it unchanged to the patient
	 * info screen.
	 */
	public static final String TYPE = "type";
	private String name;
	private String headPicURl;
	private String phoneNumber;
	/**
	 * Read from the "clientid" extra; it is used for the database lookup and passed as an int to
	 * the schedule screen.
	 */
	private int clientId;
	private int clientType;
	private Doctor mDoctor;
	private Dialog dialog2;
	protected Dialog dialog;
	/**
	 * Non-null once onCreate passes its check, which every click and popup handler below relies
	 * on, since none of them test it.
	 */
	private PatientDB patient;
	private List<NameValuePair> params;
	private List<Goup> groups;
	/**
	 * Stays null when onCreate finishes early, which is the case onDestroy tests for.
	 */
	private BroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		Bundle dataBundle = getIntent().getExtras();
		// Bundle.getInt returns 0 for a missing key, so a missing id becomes a lookup of client 0.
		clientId = dataBundle.getInt("clientid");
		patient = DBFactory.findPatient(clientId);
		// With no patient found, e.g. a deleted one, there is nothing to show and the screen closes.
		if (patient == null) {
			finish();
			return;
		}
		clientType = dataBundle.getInt(TYPE);
		// The receiver is registered before the views are filled, so a delete broadcast arriving
		// from now on closes the screen.
		registBrocast();
		inititle();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// No receiver is registered when onCreate closed the screen for a missing patient.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	private void initView() {

		downLoadImageUtils = new DownLoadImageUtils(this);
		downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_patient_icon);
		downLoadImageUtils
				.setDefaultLoadFailedImage(R.drawable.defalut_patient_icon);
		// The stored head path is relative and is prefixed with the image server root; the default
		// patient icon shows while loading and when loading fails.
		downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT + patient.getHeadpic(), headPic);
		// For example, name "Li" and phone "138" display as "Li(138)".
		phone.setText(patient.getName()+"("+patient.getPhone()+")");	
	}

	private void inititle() {
		groups =DBFactory.findAllGroup();
		if (patient == null) {
			setCenterText("");
		} else {
			setCenterText(patient.getName());
		}
		setLeftBtnOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setRightBtn01Background(R.drawable.chat_msg_more_selector);
		setRightBtn01OnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 initPopupwindow();
			}
		});
		// The ungrouped label is set first and kept when no group id matches. On a match the loop
		// overwrites it, so if several groups share the id, the last one wins.
		group.setText("分组："+"未分组");
		for (int i = 0; i < groups.size(); i++) {
			if( groups.get(i).getGroupid()==   patient.getGroupid()){
				group.setText("分组："+groups.get(i).getGroupname());
			}
		}	
	}

	/**
	 * Four views route here; the group label only shows a toast.
	 */
	@OnClick({ R.id.patient_msg_from_phone_group_tv, 
		R.id.patient_msg_from_phone_check_review_in_sms_btn,
		R.id.patient_msg_from_phone_scan_in_weixin_tv,
		R.id.patient_msg_from_phone_call_view,})
	public void onclick(View v) {
		switch (v.getId()) {

			case R.id.patient_msg_from_phone_group_tv: {
				showToastShort("分组");
				break;
			}
			case R.id.patient_msg_from_phone_call_view: {
				Bundle bundle3 = new Bundle();
				bundle3.putString("head", patient.getHeadpic());
				bundle3.putString("name", patient.getName());
				bundle3.putString("number", patient.getPhone());
				// The wait screen receives the head path, name and number as strings under the
				// keys "head", "name" and "number".
				ActivitySkipUtil.startIntent(this, PatienPhoneCallWaitActivity.class, bundle3);
				break;
			}
		
			case R.id.patient_msg_from_phone_check_review_in_sms_btn: {//短信提醒患者
				// Both the SMS button and the WeChat-scan view show the same confirmation, and
				// only its confirm button sends the reminder.
				dialog2 = DialogFactory.showMessageDialog(this, "将以短信的方式通知患者确定发送吗？", Gravity.CENTER, new OnClickListener() {
					@Override
					public void onClick(View v) {
						MsgRemind();
					}

				});
				break;
			}
			case R.id.patient_msg_from_phone_scan_in_weixin_tv: {//短信提醒患者
				dialog2 = DialogFactory.showMessageDialog(this, "将以短信的方式通知患者确定发送吗？", Gravity.CENTER, new OnClickListener() {
					@Override
					public void onClick(View v) {
						MsgRemind();
					}

				});
				break;
			}

		}
	}

	private void MsgRemind(){
		// The list is rebuilt on each send, so repeated reminders do not pile up phone pairs.
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phone",
				patient.getPhone()));
		// The loading dialog is kept in a field so handleMessage can dismiss it when the reply
		// arrives.
		dialog = DialogFactory.lodingDialog(this, "短信提醒中");
		// 30006 is the task id that comes back as msg.what in handleMessage.
		mController.execute(new UIAsnTask(mHandler, params, 30006));
	}




	/****************************************
	 * popupwindow
	 ******************************************/
	private PopupWindow mPopupWindow;

	/**
	 * The popup is inflated anew on every tap of the right button, and mPopupWindow always holds
	 * the latest one for onClick to dismiss.
	 */
	protected void initPopupwindow() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.chat_message_popupwindow, null);
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.chat_msg_more_layout);

		LinearLayout caseLayout = (LinearLayout) view
				.findViewById(R.id.chat_more_medical_record_layout);
		LinearLayout shceduleLayout = (LinearLayout) view
				.findViewById(R.id.chat_more_schedule_layout);
		LinearLayout setLayout = (LinearLayout) view
				.findViewById(R.id.chat_more_patient_info_layout);
		LinearLayout callLayout = (LinearLayout) view
				.findViewById(R.id.chat_msg_more_call_layout);
		LinearLayout diyLayout = (LinearLayout) view
				.findViewById(R.id.chat_msg_more_diy_layout);

		TextView caseTV = (TextView) view
				.findViewById(R.id.chat_msg_more_medical_record_textView);
		TextView shceduleTV = (TextView) view
				.findViewById(R.id.chat_msg_more_schedule_text);
		
		// Counts from the patient record appear in brackets, e.g. a case count of 3 gives "[3]".
		caseTV.setText("病历本[" + patient.getMrcount() + "]");
		shceduleTV.setText("日程[" + patient.getSchedulecount() + "]");
		
		diyLayout.setVisibility(View.GONE);
		
		// The rows use this activity as their listener, so their taps land in onClick at the end
		// of the class.
		caseLayout.setOnClickListener(this);
		shceduleLayout.setOnClickListener(this);
		callLayout.setOnClickListener(this);
		setLayout.setOnClickListener(this);

		// measure(0, 0) passes UNSPECIFIED specs, so the measured height is the layout's natural
		// height. Width is 40% of the screen, e.g. 432 px on a 1080 px screen.
		layout.measure(0, 0);
		mPopupWindow = PopupWindowUtil.createPopupWindow(this, view,
				(int) (DisplayUtil.getScreenWidth(this) * 0.4),
				layout.getMeasuredHeight());
		// The popup drops down under the title bar's right view.
		mPopupWindow.showAsDropDown(getRightView());

	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

			// The loading dialog is dismissed before the result is checked. If msg.obj is null,
			// nothing else happens. Error code 0 shows a toast and posts 200 to close the screen;
			// any other code shows the server's message.
			case 30006: {
				DialogFactory.dismissDialog(dialog);
				if (msg.obj != null) {
					ResultEntity info = (ResultEntity) msg.obj;
					if (info == null) {
						DialogFactory.dismissDialog(dialog);
						showToastShort(R.string.login_error);
					} else if (info.getErrorcode() == 0) {
						showToastShort(R.string.msgwarn);
						DialogFactory.dismissDialog(dialog);
						mHandler.sendEmptyMessage(200);
					} else {
						showToastShort(info.getErrormsg());
					}
				}
				break;
			}
			// Also reached from the 30006 success path.
			case 200: {//关闭页面
				this.finish();
				break;
			}

		}
	}

	/**
	 * Closes this screen when a "com.zenmevo.yp.data" broadcast carries the tag "delete".
	 */
	private void registBrocast() {
		IntentFilter intent = new IntentFilter();
		intent.addAction("com.zenmevo.yp.data");
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String flag = intent.getStringExtra("tag");
				if ("delete".equals(flag)) {
					finish();
				}
			}
		};
		// From API 33, RECEIVER_NOT_EXPORTED is passed so only broadcasts from this app reach the
		// receiver; older versions use the two-argument call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(receiver, intent, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(receiver, intent);
		}
	}

	/**
	 * Handles only the popup rows, while the annotated views go to onclick above.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_more_medical_record_layout: {
			Bundle bundle = new Bundle();
			// The case and info screens get the client id as a String, while the schedule screen
			// gets it as an int, so each receiver must read the matching type.
			bundle.putString("clientid",
					String.valueOf(patient.getClientid()));
			bundle.putString("patient_head_url",
					patient.getHeadpic());
			bundle.putString("patient_name",
					patient.getName());
			ActivitySkipUtil.startIntent(this, PatienCaseActivity.class,
					bundle);
			mPopupWindow.dismiss();
			break;
		}
		case R.id.chat_more_schedule_layout: {
			Bundle pBundle = new Bundle();
			pBundle.putInt("clientid", clientId);
			ActivitySkipUtil.startIntent(this, PatientSchedActivity.class,
					pBundle);
			mPopupWindow.dismiss();
			break;
		}
		case R.id.chat_more_patient_info_layout: {
			Bundle bundle = new Bundle();
			bundle.putString("clientid",
					String.valueOf(patient.getClientid()));
			bundle.putString("patient_name",
					patient.getName());
			// The info screen also receives the case count and the forwarded client type.
			bundle.putInt("count", patient.getMrcount());
			 bundle.putInt(PatientMsgFromPhoneActivity.TYPE, clientType);
			bundle.putString("patient_head_url",
					patient.getHeadpic());
			ActivitySkipUtil.startIntent(this, PatienInfoActivity.class,
					bundle);
			mPopupWindow.dismiss();
			break;
		}
		
		case R.id.chat_msg_more_call_layout:{
			// An analytics event is logged before the call screen opens.
			MobclickAgent.onEvent(this, "free_phone");
			Bundle bundle3 = new Bundle();
			bundle3.putString("head", patient.getHeadpic());
			bundle3.putString("name", patient.getName());
			bundle3.putString("number", patient.getPhone());
			ActivitySkipUtil.startIntent(this, PatienPhoneCallActivity.class, bundle3);
			mPopupWindow.dismiss();
			break;
		}	
		default:
			break;
		}
	}
}
