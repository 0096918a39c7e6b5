/*
 * Shows another doctor's profile and runs the friend actions offered on it. onCreate reads the
 * intent extras and picks a screen mode in mPurpose: 5 is the doctor-profile view, 6 is add-friend
 * and 7 is friend-request. It fills the text views either from the extras or from local ChatModel
 * records, then calls initTitleBar to lay out the buttons and getdata to request command 345.
 * Commands go through the two controllers and come back through the handle*Message callbacks; the
 * 345 result can switch mPurpose between 5 and 6 and rebuild the layout. Each command method
 * creates mLoadingDialog before handleStartMessage shows it.
 */
package com.zenmevo.yipeng.doctor.ui.doctor.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.GKApplication;
import com.zenmevo.yipeng.base.Interface.PopupwindowCallBack;
import com.zenmevo.yipeng.base.bean.OtherDocInfo;
import com.zenmevo.yipeng.base.bean.db.DoctorGroupMemberDB;
import com.zenmevo.yipeng.base.common.ChatConstant;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.yipeng.base.common.GKLog;
import com.zenmevo.yipeng.base.common.dialog.DialogFactory;
import com.zenmevo.yipeng.base.common.dialog.MenuPopupWindow;
import com.zenmevo.yipeng.base.dao.DoctorFriendDB;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.yipeng.base.observer.ObserverWizard;
import com.zenmevo.yipeng.base.ui.BaseActivity;
import com.zenmevo.yipeng.base.ui.chat.ChatActivity;
import com.zenmevo.yipeng.base.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.base.utils.PicassoUtil;
import com.zenmevo.yipeng.doctor.activitys.CommonWebView;
import com.zenmevo.yipeng.doctor.activitys.PhoneCallWaitActivity;
import com.zenmevo.yipeng.doctor.broadcast.BroadcastCenter;
import com.zenmevo.yipeng.doctor.controller.ChatController;
import com.zenmevo.yipeng.doctor.controller.DoctorCommunityController;
import com.zenmevo.yipeng.doctor.model.ChatModel;
import com.zenmevo.yipeng.doctor.model.DoctorCommunityModel;
import com.zenmevo.yipeng.doctor.ui.CircularImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.apache.http.NameValuePair;

@ContentView(R.layout.other_doctor_info)
public class DoctorFriendInfoActivity extends BaseActivity {
	private final String TAG = this.getClass().getSimpleName();
	private Bundle mDataBundle;
	private ChatController mChatController;
	private DoctorCommunityController mDoctorCommunityController;
	@ViewInject(R.id.patient_info_msg_to_btn_two)
	private LinearLayout mLL_three;
	@ViewInject(R.id.patient_info_jiejian_view)
	private RelativeLayout mDoctor_view;
	@ViewInject(R.id.other_tianjia)
	private TextView mTxt_tianjia;
	@ViewInject(R.id.other_doctor_info_case_name_tv)
	private TextView mNameTextView;
	@ViewInject(R.id.other_doctor_info_case_photo_number_tv)
	private TextView mYipenghaoTextView;
	@ViewInject(R.id.cname_tv)
	private TextView mHospitalTextView;
	@ViewInject(R.id.patient_info_group_textView)
	private TextView mDepartmentTextView;
	@ViewInject(R.id.status_biaoqian)
	private TextView mJobTextView;
	@ViewInject(R.id.other_doctor_info_case_head_iv)
	private CircularImageView mImg_tou;
	@ViewInject(R.id.send_message_button)
	private Button mSendMessageButton;
	@ViewInject(R.id.create_group_chat_button)
	private Button mCreateGroupChatButton;
	@ViewInject(R.id.send_message_button_linearLayout)
	private LinearLayout mLinearLayout_SendMessageButton;
	@ViewInject(R.id.doctor_call_phone_button_linearLayout)
	private LinearLayout mDoctorCallPhoneButtonLinearLayout;
	@ViewInject(R.id.telephone_other)
	private ImageView mImg_tel;
	@ViewInject(R.id.meg_other)
	private ImageView mImg_meg;
	@ViewInject(R.id.other_hulue)
	private TextView mOther_hulue;
	/**
	 * Id of the doctor being shown, taken from the "clientid" extra; in a doctor group this is the
	 * group id, not the member id.
	 */
	private String mDoctorId;
	private String mDoctorType;
	/**
	 * Id sent in every friend request; it equals mDoctorId unless the type extra marks a doctor
	 * group, in which case it is the member id.
	 */
	private String mFriendid;
	private String mMemberId;
	/**
	 * Screen mode, 5, 6 or 7; it is -1 when the extra is absent, which falls to the default
	 * branches so only the shared listeners are set.
	 */
	private int mPurpose;
	private String mName;
	private String mHeadpic;
	private String mPhone;
	/**
	 * mLoadingDialog is replaced before each controller command; only deleteAllChatMessage sends a
	 * command without creating one first.
	 */
	private Dialog mLoadingDialog, mDialog;
	private DoctorFriendDB mDoctorFriendDB;
	private DoctorGroupMemberDB mDoctorGroupMemberDB;
	private ObserverWizard mObserverWizard;
	// 医生朋友的医生对象
	private OtherDocInfo mOtherDocInfo;
	private boolean mIsDoctorGroup;
	/**
	 * Friend status, defaulting to 3 when neither the extras nor the fetched info set it; in mode
	 * 6 a status of 3 blocks sending a friend request.
	 */
	private int mStatus;
	private List<NameValuePair> mParams;
	private MenuPopupWindow mPopupWindowUtil;
	@Override
	protected void handleStartMessage(Message msg) {
		super.handleStartMessage(msg);
		// Depends on the command method that started this request having already assigned
		// mLoadingDialog.
		mLoadingDialog.show();
	}

	@Override
	protected void handleFinishMessage(Message msg) {
		super.handleFinishMessage(msg);
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		// The what codes match the command codes sent: 200 by addDoctor, 201 by agree, 249 by
		// deleteAllChatMessage and 199 by deleteDoctor.
		switch (msg.what) {
		case 200:// 添加好友
			// Add and agree both post 2001, so handleMessage shows the toast for the current mode
			// and then closes the screen.
			mHandler.sendEmptyMessage(2001);
			break;
		case 201:// 同意好友添加
			mHandler.sendEmptyMessage(2001);
			break;
		case 249:
			showToastShort("清除成功");
			BroadcastCenter.updateChatMessage(this);
			break;
		case 199:
			finish();
			break;
		}

	}

	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		// Expects msg.obj to be a Bundle carrying an "error_message" string.
		Bundle data = (Bundle) msg.obj;
		String errorMsg = data.getString("error_message");
		showToastShort(errorMsg);
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);

		// 345 is the getdata command; the fetched profile is read back from the model singleton,
		// not from the message.
		if (345 == msg.what) {
			mOtherDocInfo = DoctorCommunityModel.getInstance().getFriendinfo();
			// 判段好友的状态
			if (mOtherDocInfo != null && mPurpose != 7) {
				mStatus = mOtherDocInfo.getStatus();
				if (mOtherDocInfo.getStatus() == 3) {
					mPurpose = 5;
					initTitleBar();
				} else {
					mPurpose = 6;
					initTitleBar();
				}
			}
		} else if (148 == msg.what) {
			// Refreshes the local friend record for mFriendid when ChatModel reports update 148.
			mDoctorFriendDB = ChatModel.getInstance().getDoctorFriendByID(Integer.parseInt(mFriendid));
		}
	
	}

	private void updateOtherDocView(Context c) {
		BroadcastCenter.updateDoctorFriendView(this);
	}

	@Override
	public void handleMessage(Message msg) {
		// 2001 is only posted from handleSuccessMessage; the screen finishes after it in every
		// mode, including 5.
		if (msg.what == 2001) {
			switch (mPurpose) {
			case 6:
				showToastShort("好友请求发送成功");
				break;
			case 7:
				updateOtherDocView(this);
				showToastShort("发送成功");
				break;
			}
			finish();
		}
		super.handleMessage(msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come first, because the @ViewInject fields stay null until it runs and
		// every branch below writes to them.
		ViewUtils.inject(this);
		// The controllers and observer must exist before getdata sends its command at the end of
		// onCreate.
		initControllerAndModel();
		mDataBundle = this.getIntent().getExtras();
		mDoctorId = mDataBundle.getString("clientid");
		mDoctorType = mDataBundle.getString("type");// 接收类型
		mPurpose = mDataBundle.getInt("purpose", -1);// 判断目标
		mFriendid = mDoctorId;
		if (mDoctorType != null) {
			// The type extra is parsed as an int, so it must be numeric when present.
			mIsDoctorGroup = ChatConstant.isDoctorGroup(Integer.parseInt(mDoctorType));
			if (mIsDoctorGroup) {
				mMemberId = mDataBundle.getString("member_id");
				mFriendid = mMemberId;
			}
		}
		// In a group, mode 6 reads the member's record from ChatModel by group id and member id;
		// otherwise it reads the extras. The department key is spelled "deparment", so senders
		// must use that exact key.
		if (mPurpose == 6) {
			if (mIsDoctorGroup) {
				mDoctorGroupMemberDB = ChatModel.getInstance()
						.getDoctorGroupMember(Integer.parseInt(mDoctorId), Integer.parseInt(mMemberId));
				mName = mDoctorGroupMemberDB.getName();
				mNameTextView.setText(mName);
				mYipenghaoTextView.setText("医朋号：" + mDoctorGroupMemberDB.getYipenghao());
				mHospitalTextView.setText(mDoctorGroupMemberDB.getHospital());
				mDepartmentTextView.setText(mDoctorGroupMemberDB.getDepartment());
				mJobTextView.setText(mDoctorGroupMemberDB.getJobtitle());
				mPhone = mDoctorGroupMemberDB.getPhone();
				mHeadpic = mDoctorGroupMemberDB.getHeadpic();
			} else {
				mNameTextView.setText(mDataBundle.getString("name"));
				mName = mDataBundle.getString("name");
				mYipenghaoTextView.setText("医朋号：" + mDataBundle.getString("yipenghao"));
				mHospitalTextView.setText(mDataBundle.getString("hospital"));

				mDepartmentTextView.setText(mDataBundle.getString("deparment"));
				mJobTextView.setText(mDataBundle.getString("jobtitle"));
				mPhone = mDataBundle.getString("phone");
				mHeadpic = mDataBundle.getString("headpic");
			}
			mStatus = mDataBundle.getInt("status", 3);
		} else if (mPurpose == 7) {
			mNameTextView.setText(mDataBundle.getString("name"));
			mName = mDataBundle.getString("name");
			mYipenghaoTextView.setText("医朋号：" + mDataBundle.getString("yipenghao"));
			mHospitalTextView.setText(mDataBundle.getString("hospital"));
			mDepartmentTextView.setText(mDataBundle.getString("deparment"));
			mJobTextView.setText(mDataBundle.getString("jobtitle"));
			mStatus = mDataBundle.getInt("status", 3);
			mPhone = mDataBundle.getString("phone");
			mHeadpic = mDataBundle.getString("headpic");
		} else if (mPurpose == 5) {
			// Mode 5 reads the local friend record by member id in a group and by doctor id
			// otherwise, but it still takes the status from the extras.
			if (mIsDoctorGroup) {
				mDoctorFriendDB = ChatModel.getInstance().getDoctorFriendByID(Integer.parseInt(mMemberId));
			} else {
				mDoctorFriendDB = ChatModel.getInstance().getDoctorFriendByID(Integer.parseInt(mDoctorId));
			}

			GKLog.e("Kff>>>mDoctorId", Integer.parseInt(mDoctorId) + "");
			mNameTextView.setText(mDoctorFriendDB.getName());
			mName = mDoctorFriendDB.getName();
			mYipenghaoTextView.setText("医朋号：" + mDoctorFriendDB.getYipenghao());
			mHospitalTextView.setText(mDoctorFriendDB.getHospital());
			mDepartmentTextView.setText(mDoctorFriendDB.getDepartment());
			mJobTextView.setText(mDoctorFriendDB.getJobtitle());
			mStatus = mDataBundle.getInt("status", 3);
			mPhone = mDoctorFriendDB.getPhone();
			mHeadpic = mDoctorFriendDB.getHeadpic();
		}
		// Lays out the screen for the starting mode; getdata's result may change the mode and call
		// this again.
		initTitleBar();
		getdata();
	}

	private void initControllerAndModel() {
		mChatController = new ChatController(this);
		mDoctorCommunityController = new DoctorCommunityController(this);
		// The filter accepts every event type and bundle, so no update is screened out before it
		// reaches handleDataUpdateMessage.
		IObserverFilter filter = new IObserverFilter() {
			@Override
			public boolean accept(int eventType, Bundle data) {
				return true;
			}
		};
		mObserverWizard = new ObserverWizard(this, filter);
		// The ChatModel registration lasts from onCreate to onDestroy.
		ChatModel.getInstance().add(mObserverWizard);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The wizard is on DoctorCommunityModel only between onResume and onPause, unlike its
		// ChatModel registration.
		DoctorCommunityModel.getInstance().add(mObserverWizard);
	}

	@Override
	protected void onPause() {
		super.onPause();
		DoctorCommunityModel.getInstance().remove(mObserverWizard);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ChatModel.getInstance().remove(mObserverWizard);
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		// The head image is loaded again on each call, from the mHeadpic value set in onCreate.
		PicassoUtil.display(DoctorFriendInfoActivity.this, mImg_tou, mHeadpic);
		switch (mPurpose) {
		case 5:
			setCenterText("医生资料");
			mLinearLayout_SendMessageButton.setVisibility(View.GONE);
			mLL_three.setVisibility(View.VISIBLE);
			mTxt_tianjia.setText("免费通话");
			mImg_tel.setBackgroundResource(R.drawable.telephone);
			mImg_meg.setBackgroundResource(R.drawable.meg);
			// The more menu uses the items of R.array.doctor_selete, and mPopupwindowCallBack
			// handles the taps.
			setRightLayoutButton(R.drawable.patient_more_selector);
			setRightLayoutOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPopupWindowUtil = new MenuPopupWindow(DoctorFriendInfoActivity.this,
							R.array.doctor_selete, mPopupwindowCallBack);
					mPopupWindowUtil.showAtBottom();
				}
			});
			break;
		case 6:
			setCenterText("添加好友");
			mLinearLayout_SendMessageButton.setVisibility(View.GONE);
			mLL_three.setVisibility(View.GONE);
			mTxt_tianjia.setText("加为好友");
			mImg_tel.setBackgroundResource(R.drawable.ico_add_new);
			setRightLayoutVisibility(View.GONE);
			// The more-menu listener is cleared so that a mode 6 screen offers no delete or clear
			// actions.
			setRightLayoutOnClickListener(null);
			break;
		case 7:
			setCenterText("好友请求");
			mTxt_tianjia.setText("同意请求");
			mOther_hulue.setText("忽略");
			// In mode 7 the send-message layout becomes a gray "ignore" button beside the accept
			// button.
			mLinearLayout_SendMessageButton.setBackgroundResource(R.drawable.bt_gray);
			mLL_three.setVisibility(View.GONE);
			mLinearLayout_SendMessageButton.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
		// All listeners below are attached again on each call and test mPurpose at click time, so
		// they follow a later mode change.
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mDoctorCallPhoneButtonLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (mPurpose) {
				case 5:
					MobclickAgent.onEvent(DoctorFriendInfoActivity.this, "free_phone");
					Bundle b3 = new Bundle();
					b3.putString("head", mHeadpic);
					b3.putString("name", mNameTextView.getText().toString());
					b3.putString("number", mPhone);
					ISkipActivityUtil.startIntent(DoctorFriendInfoActivity.this, PhoneCallWaitActivity.class, b3);
					break;
				case 6:
					// Status 3 is treated as already being friends, so no add request is sent.
					if (mStatus != 3) {
						addDoctor();
					}
					break;
				case 7:
					// Accept sends audit 1; the ignore button sends audit 0 through agree(0).
					agree(1);
					break;
				}
			}
		});
		mLinearLayout_SendMessageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				switch (mPurpose) {
				case 5:
					finish();
					break;
				case 7:
					agree(0);
					break;
				}
			}
		});
		mSendMessageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chat opens only when the fetched profile has status 3, using chat type 10,
				// and the application-wide chat id and type are set first. The screen closes
				// either way.
				mDoctorFriendDB = ChatModel.getInstance().getDoctorFriendByID(Integer.parseInt(mFriendid));
				if (mOtherDocInfo != null && mOtherDocInfo.getStatus() == 3) {
					Bundle bundle = new Bundle();
					bundle.putString("clientid", mFriendid + "");// 好友的ID
					bundle.putInt("type", 10);// 消息类型
					GKApplication.getInstance().setChatID(mFriendid);
					GKApplication.getInstance().setChatType(10);

					ISkipActivityUtil.startIntent(DoctorFriendInfoActivity.this, ChatActivity.class, bundle);
				}
				finish();
			}
		});
		mCreateGroupChatButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String id;
				// Inside a doctor group the new group is seeded with the member, not the group.
				if (mIsDoctorGroup) {
					id = mMemberId;
				} else {
					id = mDoctorId;
				}
				Bundle bundle = new Bundle();
				bundle.putString("ID", id);// 群组选择好友中的ID
				bundle.putString("NAME", mName);// 群组选择好友中的名字
				bundle.putString("PIC", mHeadpic);// 群组选择好友中的头像
				bundle.putInt("WHERE", 1);
				ISkipActivityUtil.startIntent(DoctorFriendInfoActivity.this, GroupCreateActivity.class, bundle);
			}
		});
		mDoctor_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle b2 = new Bundle();
				b2.putString("id", "activity");
				b2.putString("DOCTOR_NAME", mName);
				b2.putString("title",
						DoctorFriendInfoActivity.this.getResources().getString(R.string.doctor_homePage));
				if (mIsDoctorGroup) {
					// The home page URL is the constant prefix followed by the member id in a
					// group, or the doctor id otherwise.
					b2.putString("url", Constant.OTHER_DOCTOR_HOME_URL + mMemberId);
				} else {
					b2.putString("url", Constant.OTHER_DOCTOR_HOME_URL + mDoctorId);
				}
				ISkipActivityUtil.startIntent(DoctorFriendInfoActivity.this, CommonWebView.class, b2);
			}
		});
	}

	// 针对弹框item进行操作

	private PopupwindowCallBack mPopupwindowCallBack = new PopupwindowCallBack() {
		@Override
		public void onItemClick(int position, String text) {
			// Position 0 asks to delete the friend and position 1 asks to clear the chat history.
			// Each dialog's first listener only dismisses it, and the second confirms the action.
			switch (position) {
			case 0:
				mDialog = DialogFactory.showMessageDialogNew(DoctorFriendInfoActivity.this,
						"是否确定删除好友", 17, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mDialog.dismiss();
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mDialog.dismiss();
								// Sends command 199; on success handleSuccessMessage closes the
								// screen.
								deleteDoctor(Integer.parseInt(mDoctorId));// 删除医生
							}
						}, View.GONE, 0, "取消", "确定", 18.0f, "提示");

				break;
			case 1:
				mDialog = DialogFactory.showMessageDialogNew(DoctorFriendInfoActivity.this,
						"确认清空聊天记录?此操作不可恢复!", 17, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mDialog.dismiss();
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mDialog.dismiss();
								// Sends command 249; on success a toast is shown and a
								// chat-message update is broadcast.
								deleteAllChatMessage(Integer.parseInt(mFriendid));// 清除聊天记录
							}
						}, View.GONE, 0, "取消", "确定", 18.0f, "提示");
				break;
			}
		}
	};

	/**
	 * agreeOrLeave is sent as the "audit" string (1 accepts, 0 ignores) with friend type "10";
	 * success leads to the 2001 path.
	 */
	public void agree(int agreeOrLeave) {
		mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this, 0);
		Bundle data = new Bundle();
		data.putString("friendid", mFriendid + "");
		data.putString("audit", agreeOrLeave + "");
		data.putString("type", "10");
		mDoctorCommunityController.processCommand(201, data);
	}

	/**
	 * Sends command 200 with mFriendid; success posts 2001, which shows "request sent" in mode 6
	 * and closes the screen.
	 */
	public void addDoctor() {
		mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this, 0);
		Bundle data = new Bundle();
		data.putString("friendid", mFriendid + "");
		mDoctorCommunityController.processCommand(200, data);
	}

	private void deleteAllChatMessage(int id) {
		Bundle data = new Bundle();
		// In a doctor group the member's personal chat is cleared with type "10"; otherwise the
		// type extra given at launch is used. Either way, the id comes from mFriendid.
		data.putString("type", mIsDoctorGroup ? "10" : mDoctorType);
		data.putString("clientid", id + "");
		mChatController.processCommand(249, data);
	}

	private void deleteDoctor(int clientid) {
		// The loading dialog carries the "deleting" text; the clientid parameter is not placed in
		// the request.
		mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this, "删除中");
		Bundle data = new Bundle();
		data.putString("friendid", mFriendid);
		data.putString("type", "10");
		mDoctorCommunityController.processCommand(199, data);
	}

	/**
	 * Command 345 fetches the friend's profile for mFriendid; its result arrives as data update
	 * 345 in handleDataUpdateMessage.
	 */
	private void getdata() {
		mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this, "加载中");
		Bundle data = new Bundle();
		data.putString("friendid", mFriendid);
		mDoctorCommunityController.processCommand(345, data);
	}
}
