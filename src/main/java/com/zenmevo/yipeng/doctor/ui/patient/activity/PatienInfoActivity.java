/*
 * Shows one patient's details to a doctor and offers actions on that patient: edit remark name and
 * description, regroup, tag, call, text reminder, blacklist, delete and clear chat. onCreate reads
 * clientid and type from the intent and loads the cached patient record from ChatModel. If a
 * record is found, it registers an observer on the shared DoctorCommunityModel and then requests
 * server details. Commands go out through two controllers. Their replies return as success or
 * data-update messages, which refresh the view from the model's client, broadcast, fetch again or
 * close the screen. An application-level broadcast receiver can also close the screen, and
 * onDestroy removes it together with the observer.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.Interface.PopupWindowCallBack;
import com.zenmevo.base.bean.ClientMsg;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.widget.MenuPopupWindow;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.ui.ImageViewerActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.doctor.activitys.PhoneCallWaitActivity;
import com.zenmevo.yipeng.doctor.broadcast.BroadcastCenter;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.yipeng.doctor.controller.strategy.SessionControllerStrategy;
import com.zenmevo.yipeng.doctor.controller.DoctorCommunityController;
import com.zenmevo.yipeng.doctor.model.ChatModel;
import com.zenmevo.yipeng.doctor.model.DoctorCommunityModel;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientTagManageActivity;
import com.zenmevo.yipeng.doctor.ui.schedule.activity.PatientScheduleActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Patient detail screen. It first fills from the locally cached PatientFriendDB record, then from
 * the server Client that arrives after command DOCTOR_GET_PATIENT_INFO_CODE.
 */
@ContentView(R.layout.activity_patient_info)
public class PatienInfoActivity extends BaseActivity {
	private final String TAG = getClass().getSimpleName();

	/**
	 * Key for the remark-name extra. PatienModifyNameActivity reads the same literal "remar", so
	 * both must change together.
	 */
	public static final String RMARK_TAG = "remar";

	@ViewInject(R.id.expected_tv)
	private TextView mExpected_tv;

	@ViewInject(R.id.activity_referral_patient_info_head_imageView)
	private ImageView mPatientHead_IV;

	@ViewInject(R.id.patient_info_case_name_tv)
	private TextView mPatientName_TV;

	@ViewInject(R.id.phone_tv)
	private TextView mPhone_tv;

	@ViewInject(R.id.status_biaoqian)
	private TextView mBiaoqian_tv;

	@ViewInject(R.id.cname_tv)
	private TextView mCname_tv;

	@ViewInject(R.id.patient_info_case_photo_number_tv)
	private TextView mPhotoNumber_TV;

	@ViewInject(R.id.patient_info_gender_tv)
	private TextView mPatient_info_gender_tv;

	@ViewInject(R.id.patient_info_biaoqian_view)
	private LinearLayout mLL_biaoqian;

	/**
	 * Rebuilt on every tap of the title bar's more button, from the array chosen in mResluesResID.
	 */
	private MenuPopupWindow mPopupWindowUtil;

	/**
	 * Set once from the intent; a missing "clientid" or "type" key reads as 0. Together they
	 * identify the patient in every command, and type 2 selects the alternate menu and enables the
	 * text reminder.
	 */
	private int mClientId;
	private int mClientType;
	/**
	 * Stays null until the first data update, so click handlers that need phone, remark name or
	 * tag check it first.
	 */
	private ClientMsg.Client mClient;
	/**
	 * Non-null after onCreate gets past its lookup. initView, setDataToView and the click handlers
	 * read it without checks.
	 */
	private PatientFriendDB mPatient;

	/**
	 * mChatController carries clear chat and group change. mDoctorCommunityController carries info
	 * fetch, blacklist, delete and text reminder.
	 */
	private IController mChatController;
	private DoctorCommunityController mDoctorCommunityController;
	private ObserverWizard mObserverWizard;

	@ViewInject(R.id.patient_info_group_textView)
	private TextView mPatinetGroupTextView;
	/**
	 * Menu item array chosen in onCreate. Indices 0, 1 and 2 in mPopupwindowCallBack map to
	 * blacklist, delete and clear chat.
	 */
	private int mResluesResID;
	/**
	 * Holds the dialog that is showing so its own button listeners can dismiss it. Each new dialog
	 * replaces the reference.
	 */
	private Dialog mAlertDialog;
	/**
	 * Registered on the application context in registBrocast and unregistered in onDestroy.
	 */
	private BroadcastReceiver mFinishReceiver;

	/**
	 * Each msg.what equals the command id passed to processCommand. After DOCTOR_BLACK_PATIENT_FRIEND_CODE (blacklist) and DOCTOR_DELETE_PATIENT_FRIEND_CODE
	 * (delete) the screen closes. DOCTOR_DELETE_ALL_PATIENT_MESSAGE_CODE (clear chat) broadcasts so chat views refresh. DOCTOR_UPDATE_GROUP_OF_PATIENT_CODE (group
	 * change) fetches details again.
	 */
	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		switch (msg.what) {
		case RequestKey.DOCTOR_BLACK_PATIENT_FRIEND_CODE:
			finish();
			break;
		case RequestKey.DOCTOR_DELETE_PATIENT_FRIEND_CODE:
			finish();
			break;
		case RequestKey.DOCTOR_DELETE_ALL_PATIENT_MESSAGE_CODE:
			showToastShort("清除聊天记录成功");
			BroadcastCenter.updateChatMessage(PatienInfoActivity.this);
			break;
		case RequestKey.DOCTOR_UPDATE_GROUP_OF_PATIENT_CODE:
			getPatientInfo();
			break;
		case RequestKey.DOCTOR_REMIND_PATIENT_BY_MESSAGE_CODE:
			showToastShort(R.string.message_warning_success);
			break;
		}
	}

	/**
	 * DOCTOR_GET_PATIENT_INFO_CODE, DOCTOR_EDIT_PATIENT_BEIZHU_CODE and 332 all mean the model's client changed, so the view is rebuilt from the
	 * singleton model. DOCTOR_EDIT_PATIENT_BEIZHU_CODE is the command the name/description editor submits.
	 */
	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		DoctorCommunityModel mModel = DoctorCommunityModel.getInstance();
		switch (msg.what) {
		case RequestKey.DOCTOR_GET_PATIENT_INFO_CODE:
			mClient = mModel.getClient();
			setDataToView();
			break;
		case RequestKey.DOCTOR_EDIT_PATIENT_BEIZHU_CODE:
			mClient = mModel.getClient();
			setDataToView();
			break;
		case 332:
			mClient = mModel.getClient();
			setDataToView();
			break;
		default:
			break;

		}
	}

	/**
	 * Needs mClient set and mPatient non-null. An empty description, schedule day, phone or tag
	 * shows the placeholder text. An empty remark name falls back to the cached patient name: with
	 * remarkname "" and cached name "A", the name view shows "A".
	 */
	private void setDataToView() {
		if (StrUtil.isEmpty(mClient.getDescrption())) {
			mCname_tv.setText("无");
		} else {
			mCname_tv.setText(mClient.getDescrption());
		}
		String str;
		if (StrUtil.isEmpty(mClient.getRemarkname())) {
			str = mPatient.getName();
		} else {
			str = mClient.getRemarkname();
		}
		mPatientName_TV.setText(str);

		// Birthday, gender and group name are written as they come, with no placeholder. The
		// birthday goes into the view bound to patient_info_case_photo_number_tv.
		String birehday = mClient.getBirthday();
		GKLog.e("年月日", birehday + "======birthday======");
		mPhotoNumber_TV.setText(birehday);

		String gerder = mClient.getGender();
		GKLog.e("性别", gerder + "======gender======");
		mPatient_info_gender_tv.setText(gerder);

		mPatinetGroupTextView.setText(mClient.getGroupname());
		
		if (StrUtil.isEmpty(mClient.getScheduleday())) {
			mExpected_tv.setText("无");
		} else {
			mExpected_tv.setText(mClient.getScheduleday());
		}

		if (StrUtil.isEmpty(mClient.getPhonenum())) {
			mPhone_tv.setText("无");
		} else {
			mPhone_tv.setText(mClient.getPhonenum());
		}

		if (StrUtil.isEmpty(mClient.getTag())) {
			mBiaoqian_tv.setText("无");
		} else {
			mBiaoqian_tv.setText(mClient.getTag());
		}

	}

	/**
	 * Each menu pick opens a confirm dialog. Only the confirm button runs the action, and cancel
	 * just dismisses.
	 */
	private PopupWindowCallBack mPopupwindowCallBack = new PopupWindowCallBack() {

		@Override
		public void onItemClick(int index, String text) {
			switch (index) {
			case 0:
				mAlertDialog = DialogFactory.showMessageDialogNew(
						PatienInfoActivity.this, "患者加入黑名单后，将无法再关注你，是否加入？",
						Gravity.CENTER, new OnClickListener() {

							@Override
							public void onClick(View v) {
								mAlertDialog.dismiss();
							}
						}, new OnClickListener() {

							@Override
							public void onClick(View v) {
								mAlertDialog.dismiss();
								// A successful blacklist reply closes this screen in
								// handleSuccessMessage.
								blackPerson(mClientId,mClientType);
							}
						}, View.GONE, 0, "取消", "确定", 18f, "提示");

				break;
			case 1:
				mAlertDialog = DialogFactory.showMessageDialogNew(
						PatienInfoActivity.this, "是否确认删除该患者？",
						Gravity.CENTER, new OnClickListener() {

							@Override
							public void onClick(View v) {
								mAlertDialog.dismiss();
							}
						}, new OnClickListener() {

							@Override
							public void onClick(View v) {
								mAlertDialog.dismiss();
								deletePatient(mClientId, mClientType);
							}
						}, View.GONE, 0, "取消", "确定", 18f, "提示");

				break;
			case 2:
				mAlertDialog = DialogFactory.showMessageDialogNew(
						PatienInfoActivity.this, "确认清空聊天记录?此操作不可恢复!",
						Gravity.CENTER, new OnClickListener() {

							@Override
							public void onClick(View v) {
								mAlertDialog.dismiss();
							}
						}, new OnClickListener() {

							@Override
							public void onClick(View v) {
								mAlertDialog.dismiss();
								// Unlike blacklist and delete, clearing chat goes through
								// mChatController, and its success broadcasts a chat refresh
								// instead of closing.
								deleteAllChatMessage(mClientId, mClientType);
							}
						}, View.GONE, 0, "取消", "确定", 18f, "提示");
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);

		// Assumes the starter passed extras.
		Bundle data = getIntent().getExtras();
		mClientId = data.getInt("clientid");
		mClientType = data.getInt("type");
		mPatient = ChatModel.getInstance()
				.getPatientFriendByID(mClientId, mClientType);
		// Closes before controllers, receiver and views are set up, because initView and
		// setDataToView dereference mPatient.
		if (mPatient == null) {
			finish();
			return;
		}
		// Type 2 gets the patient_selete2 menu. Every other type, including 0 from a missing
		// extra, gets patient_selete.
		if (mClientType == 2) {
			mResluesResID = R.array.patient_selete2;
		} else {
			mResluesResID = R.array.patient_selete;
		}

		// The controllers and observer are set up before getPatientInfo so that the DOCTOR_GET_PATIENT_INFO_CODE reply
		// reaches this screen.
		initControllerAndMode();
		initTitleBar();
		registBrocast();
		initView();
		getPatientInfo();
	}

	/**
	 * The observer added to the singleton model here is removed again in onDestroy.
	 */
	private void initControllerAndMode() {
		mChatController = new GKController(this, SessionControllerStrategy.getInstance());
		mDoctorCommunityController = new DoctorCommunityController(this);
		mObserverWizard = new ObserverWizard(PatienInfoActivity.this, null);
		DoctorCommunityModel.getInstance().add(mObserverWizard);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DoctorCommunityModel.getInstance().remove(mObserverWizard);
		if (mFinishReceiver != null) {
			// Unregisters from the same application context it was registered with. Clearing the
			// field keeps a second call from unregistering twice.
			getApplication().unregisterReceiver(mFinishReceiver);
			mFinishReceiver = null;
		}
	}

	/**
	 * Listens for action "finishiseltInfo" and closes only when extra "sag" equals "finish". A
	 * missing or different extra is ignored, since the equals call is made on the literal.
	 */
	private void registBrocast() {
		IntentFilter intent = new IntentFilter();
		intent.addAction("finishiseltInfo");
		getApplication().registerReceiver(mFinishReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String sag = intent.getStringExtra("sag");
				if ("finish".equals(sag)) {
					finish();
				}
			}
		}, intent);
	}

	/**
	 * Request 1 is the group picker. RESULT_OK carries "groupid", which is sent as command DOCTOR_UPDATE_GROUP_OF_PATIENT_CODE.
	 * For other requests only result code 2002 is handled: its "name" extra becomes the group
	 * label.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the group row's startIntentForResult call in onclick.
		if (requestCode == 1) {
			if (Activity.RESULT_OK == resultCode) {
				int groupID = data.getExtras().getInt("groupid");
				updatePatientGroup(mClientId, groupID);
			}
		} else if (resultCode == 2002) {
			mPatinetGroupTextView.setText(data.getStringExtra("name"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shows cached data so the screen is filled while DOCTOR_GET_PATIENT_INFO_CODE is pending. setDataToView overwrites
	 * these fields later.
	 */
	private void initView() {
		// Fills the screen from the cached record only. The head picture is set here and nowhere
		// else, because setDataToView never touches mPatientHead_IV.
		GKLog.e("kff>>>mPatient", "name" + mPatient.getName());
		PicassoUtil.display(this, mPatientHead_IV, mPatient.getHeadpic());
		mPatientName_TV.setText(mPatient.getName());
		mPhone_tv.setText(mPatient.getPhone());
		mBiaoqian_tv.setText(mPatient.getTag());
		mCname_tv.setText(mPatient.getDescription());
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("患者详情");
		setLeftLayoutOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setRightLayout01Button(R.drawable.patient_more_selector);
		setRightLayout01OnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new popup each time, wired to mPopupwindowCallBack, which maps the picked
				// index to an action.
				mPopupWindowUtil = new MenuPopupWindow(PatienInfoActivity.this, mResluesResID, mPopupwindowCallBack);
				mPopupWindowUtil.showAtBottom();
			}
		});
		// The tag row opens PatientTagManageActivity with this patient's chat id and type. It is
		// not started for a result.
		mLL_biaoqian.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundlebiaoqian = new Bundle();
				bundlebiaoqian.putInt("chatID", mClientId);
				bundlebiaoqian.putInt("chatType", mClientType);
				// Passes the patient's stored tag ("" for none), not the label's placeholder.
				bundlebiaoqian.putString("tag", mClient == null || StrUtil.isEmpty(mClient.getTag()) ? "" : mClient.getTag());
				ActivitySkipUtil.startIntent(PatienInfoActivity.this,
						PatientTagManageActivity.class, bundlebiaoqian);
			}
		});
	}

	@OnClick({ R.id.activity_referral_patient_info_head_imageView,
			R.id.patient_info_phone_view, R.id.patient_info_group_linearLayout,
			R.id.patient_info_expected_view, R.id.name_rl, R.id.patient_send_message_button_linearLayout,
			R.id.patient_call_phone_button_linearLayout
	})
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.activity_referral_patient_info_head_imageView:
			// The image viewer gets a one-element URL list, and the current path is that same URL.
			String imageUrl = mPatient.getHeadpic();
			Bundle bundle = new Bundle();
			ArrayList<String> arraImageUrl = new ArrayList<String>();
			arraImageUrl.add(imageUrl);
			bundle.putString("current_image_path", imageUrl);
			bundle.putStringArrayList("urls", arraImageUrl);
			ActivitySkipUtil.startIntent(this, ImageViewerActivity.class, bundle);
			break;
		case R.id.patient_info_phone_view:
			// mClient is null until the DOCTOR_GET_PATIENT_INFO_CODE reply arrives, so with no server data the screen
			// closes instead of calling.
			if (mClient == null) {
				showToastShort("网络异常，暂无法进行此操作！");
				finish();
				return;
			}
			// The phone row and the call button both log the "free_phone" event and open
			// PhoneCallWaitActivity with the same four extras: id, cached head and name, and the
			// server phone number.
			MobclickAgent.onEvent(PatienInfoActivity.this, "free_phone");
			Bundle pBundle = new Bundle();
			pBundle.putInt("clientid", mClientId);
			pBundle.putString("head", mPatient.getHeadpic());
			pBundle.putString("name", mPatient.getName());
			pBundle.putString("number", mClient.getPhonenum());
			ActivitySkipUtil.startIntent(PatienInfoActivity.this,
					PhoneCallWaitActivity.class, pBundle);
			break;
		// "tag" 1 is passed to the group list. The chosen group comes back in onActivityResult
		// under request code 1.
		case R.id.patient_info_group_linearLayout:
			Bundle bundle1 = new Bundle();
			bundle1.putInt("tag", 1);
			bundle1.putInt("clientid", mClientId);
			bundle1.putInt("type", mClientType);
			ActivitySkipUtil.startIntentForResult(this,
					PatientGroupListActivity.class, bundle1,
					1);
			break;
		case R.id.patient_info_expected_view:
			Bundle b = new Bundle();
			b.putInt("clientid", mClientId);
			b.putInt("type", mClientType);
			ActivitySkipUtil.startIntent(PatienInfoActivity.this,PatientScheduleActivity.class, b);
			break;
		case R.id.name_rl:
			// Same guard as the phone row: the editor needs the server remark name and
			// description.
			if (mClient == null) {
				showToastShort("网络异常，暂无法进行此操作！");
				finish();
				return;
			}
			Bundle mbundle = new Bundle();
			mbundle.putInt("clientid", mClientId);
			mbundle.putInt("type", mClientType);
			mbundle.putString(RMARK_TAG, mClient.getRemarkname());
			mbundle.putString("dec", mClient.getDescrption());
			// Request 100 is not handled in onActivityResult. A changed name appears through the
			// model's DOCTOR_EDIT_PATIENT_BEIZHU_CODE update.
			ActivitySkipUtil.startIntentForResult(PatienInfoActivity.this, PatienModifyNameActivity.class, mbundle, 100);
			break;
		
		// Builds the bundle before checking mClient. With no server data it closes the screen
		// instead of calling.
		case R.id.patient_call_phone_button_linearLayout:
			GKLog.e(TAG, "-----2----");
			MobclickAgent.onEvent(PatienInfoActivity.this, "free_phone");
			Bundle callphone = new Bundle();
			callphone.putInt("clientid", mClientId);
			callphone.putString("head", mPatient.getHeadpic());
			callphone.putString("name", mPatient.getName());
			if (mClient != null) {
				callphone.putString("number", mClient.getPhonenum());
				ActivitySkipUtil.startIntent(PatienInfoActivity.this, PhoneCallWaitActivity.class, callphone);
			} else {
				showToastShort("网络异常，暂不可进行此操作！");
				finish();
			}
			break;
		
		case R.id.patient_send_message_button_linearLayout:
			// Only type 2 patients get the text-reminder dialog. For any other type the button
			// just closes the screen.
			if(mClientType==2){
				sentMSg();
			}else{
				finish();
			}
			break;
		
		default:
			
			break;
		}

	}

	/** 以短信方式提醒患者 */
	private void sentMSg() {
		// Confirming runs remindPatientByMessage, and cancel only dismisses.
		mAlertDialog = DialogFactory.showMessageDialogNew(PatienInfoActivity.this, "将以短信的方式通知患者确定发送吗？", Gravity.CENTER, new OnClickListener() {

			@Override
			public void onClick(View v) {
				mAlertDialog.dismiss();
			}
		}, new OnClickListener() {

			@Override
			public void onClick(View v) {
				mAlertDialog.dismiss();
				remindPatientByMessage();
			}
		}, View.GONE, 0, "取消", "确定", 18f, "提示");
	}

	private void remindPatientByMessage() {
		setLoadingDialogText("短信提醒中");
		Bundle bundle = new Bundle();
		// Uses the cached record's phone, not the server phone in mClient, so it works before the
		// info reply arrives.
		bundle.putString("phone", mPatient.getPhone());
		mDoctorCommunityController.processCommand(RequestKey.DOCTOR_REMIND_PATIENT_BY_MESSAGE_CODE, bundle);
	}

	/**
	 * clientid is sent as a string. The result comes back as data update DOCTOR_GET_PATIENT_INFO_CODE.
	 */
	private void getPatientInfo() {
		Bundle bundle = new Bundle();
		bundle.putString("clientid", mClientId + "");
		mDoctorCommunityController.processCommand(RequestKey.DOCTOR_GET_PATIENT_INFO_CODE, bundle);
	}

	/**
	 * Ids go out as decimal strings: clientid 15 becomes "15" under both the server keys and the
	 * chat keys.
	 */
	private void deleteAllChatMessage(int clientid, int clientType) {
		setLoadingDialogText("正在操作");
		Bundle bundle = new Bundle();
		bundle.putString("clientid", clientid + "");
		bundle.putString("type", clientType + "");
		// The built session strategy clears the local conversation named by chatID / chatType.
		bundle.putString("chatID", clientid + "");
		bundle.putString("chatType", clientType + "");
		mChatController.processCommand(RequestKey.DOCTOR_DELETE_ALL_PATIENT_MESSAGE_CODE, bundle);
	}

	/**
	 * Same bundle as deletePatient, differing only in the command. Both close the screen on
	 * success.
	 */
	private void blackPerson(int clientid, int clientType) {
		setLoadingDialogText("正在操作");
		Bundle bundle = new Bundle();
		bundle.putString("clientid", clientid + "");
		bundle.putString("type", clientType + "");
		mDoctorCommunityController.processCommand(RequestKey.DOCTOR_BLACK_PATIENT_FRIEND_CODE, bundle);
	}

	private void deletePatient(int clientid, int clientType) {
		setLoadingDialogText("正在操作");
		Bundle bundle = new Bundle();
		bundle.putString("clientid", clientid + "");
		bundle.putString("type", clientType + "");
		mDoctorCommunityController.processCommand(RequestKey.DOCTOR_DELETE_PATIENT_FRIEND_CODE, bundle);
	}

	/** 修改患者分组 */
	private void updatePatientGroup(int clientid, int groupid) {
		// Unlike the other commands, this one sends int values under "groupid" and "patientid".
		// Its success fetches the details again.
		setLoadingDialogText("正在操作");
		Bundle bundle = new Bundle();
		bundle.putInt("groupid", groupid);
		bundle.putInt("patientid", clientid);
		mChatController.processCommand(RequestKey.DOCTOR_UPDATE_GROUP_OF_PATIENT_CODE, bundle);
	}
}
