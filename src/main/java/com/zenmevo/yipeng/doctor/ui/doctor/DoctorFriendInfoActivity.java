/*
 * Shows another doctor's profile and offers actions chosen by an integer purpose read from the
 * launching intent. Value 5 shows a call button and a menu to delete the friend or clear the chat
 * history, 6 shows an add-friend action, and 7 sends an audit of 1 or 0 from two buttons. onCreate
 * fills the text views from intent extras or from SessionModel's local records, then getData asks
 * DoctorCommunityController for the server's copy, which handleDataUpdateMessage reads and may use
 * to switch purpose between 5 and 6. The observer stays registered with SessionModel for the whole
 * lifetime, but with DoctorCommunityModel only while resumed.
 */
package com.zenmevo.yipeng.doctor.ui.doctor;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.widget.CircularImageView;
import com.zenmevo.abase.widget.MsgDialog;
import com.zenmevo.base.Interface.PopupWindowCallBack;
import com.zenmevo.base.bean.OtherDoctorBean;
import com.zenmevo.base.bean.db.DoctorGroupMemberDB;
import com.zenmevo.base.common.SessionConstant;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.DoctorFriendDB;
import com.zenmevo.base.session.SessionActivity;
import com.zenmevo.base.ui.YpWebViewActivity;
import com.zenmevo.base.widget.MenuPopupWindow;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.PhoneCallActivity;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.doctor.controller.DoctorCommunityController;
import com.zenmevo.yipeng.doctor.controller.strategy.SessionControllerStrategy;
import com.zenmevo.yipeng.doctor.model.DoctorCommunityModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.ui.doctor.group.DoctorGroupCreateActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.zenmevo.base.network.RequestKey;

import java.util.List;

import org.apache.http.NameValuePair;

@ContentView(R.layout.other_doctor_info)
public class DoctorFriendInfoActivity extends BaseActivity {
	

	@ViewInject(R.id.other_doctor_info_case_head_iv)
	private CircularImageView mImg_tou;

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

	/**
	 * Made visible only by the purpose 5 layout and hidden for 6 and 7.
	 */
	@ViewInject(R.id.patient_info_msg_to_btn_two)
	private LinearLayout mLL_three;

	@ViewInject(R.id.send_message_button)
	private Button mSendMessageButton;// 发消息按钮

	@ViewInject(R.id.send_message_button_linearLayout)
	private LinearLayout mLinearLayout_SendMessageButton;

	@ViewInject(R.id.telephone_other)
	private ImageView mImg_tel;

	@ViewInject(R.id.meg_other)
	private ImageView mImg_meg;

	/**
	 * Label of the call layout's button; initTitleBar sets its text for each purpose, because the
	 * same button calls, adds a friend or accepts.
	 */
	@ViewInject(R.id.other_tianjia)
	private TextView mTxt_tianjia;


	@ViewInject(R.id.create_group_chat_button)
	private Button mCreateGroupChatButton;

	/**
	 * Its text is set only in purpose 7, where it labels the second button that sends agree(0).
	 */
	@ViewInject(R.id.other_hulue)
	private TextView mOther_hulue;


	/**
	 * Its click handler branches on mPurpose at click time, so a purpose change made after a
	 * server reply takes effect without setting the listener again.
	 */
	@ViewInject(R.id.doctor_call_phone_button_linearLayout)
	private LinearLayout mDoctorCallPhoneButtonLinearLayout;

	@ViewInject(R.id.patient_info_jiejian_view)
	private RelativeLayout mDoctor_view;

	private final   String TAG = getClass().getSimpleName();
	private Bundle   mDataBundle;

	private String    mName;
	private String    mHeadpic;
	/**
	 * Holds the chatID extra; mFriendid equals it unless the chat type is a doctor group, in which
	 * case mFriendid holds member_id. Every server request below sends mFriendid.
	 */
	private String mDoctorId;
	private String mFriendid;
	private String mDoctorType;
	private List<NameValuePair> mParams;
	/**
	 * Becomes -1 when the extra is missing; no branch in onCreate or initTitleBar matches -1, so
	 * views keep their layout defaults until a server reply sets 5 or 6.
	 */
	private int mPurpose;

	/**
	 * Defaults to 3 from the extras; in purpose 6 the add request is sent only while this is not
	 * 3.
	 */
	private int mStatus;
	private String mPhone;
	private boolean mIsDoctorGroup;
	private String  mMemberId;
	private DoctorFriendDB mDoctorFriendDB;

	/**
	 * Stays null until the profile reply arrives; the send-message button opens a chat only when
	 * it is non-null with status 3.
	 */
	private OtherDoctorBean mOtherDoctorBean;

	private ObserverWizard mObserverWizard;

	private IController mChatController;

	private DoctorCommunityController mDoctorCommunityController;
	private DoctorGroupMemberDB mDoctorGroupMemberDB;
	private MenuPopupWindow mPopupWindowUtil;


	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		switch (msg.what) {
			case RequestKey.DOCTOR_DELETE_DOCTOR_FRIEND_CODE:
				YpBroadcastUtil.updateDoctorFriendList( this );
				finish();
				break;
			case RequestKey.DOCTOR_ADD_DOCTOR_FRIEND_CODE:
				YpBroadcastUtil.updateDoctorFriendList( this );
				finish();
				break;
			case RequestKey.DOCTOR_AGREE_ADD_FRIEND_CODE:
				YpBroadcastUtil.updateDoctorFriendList( this );
				finish();
				break;

			case RequestKey.DOCTOR_DELETE_ALL_DOCTOR_MESSAGE_CODE:
				showToastShort( "清除成功" );
				YpBroadcastUtil.updateChatMessage(this);
				break;

		}
	}
	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		// Purpose 7 is left unchanged, so a friend-request screen is never replaced. Otherwise
		// status 3 selects purpose 5 and any other status selects 6 and is stored; for example, a
		// screen opened with purpose 6 whose reply has status 3 redraws with the call button and
		// menu.
		if (RequestKey.DOCTOR_GET_OTHER_DOCTOR_INFO_CODE==msg.what) {
			mOtherDoctorBean = DoctorCommunityModel.getInstance().getFriendinfo();
			if(mOtherDoctorBean!=null && mPurpose!=7) {
				if (mOtherDoctorBean.getStatus() == 3) {
					mPurpose = 5;
					initTitleBar();
				} else {
					mPurpose = 6;
					mStatus = mOtherDoctorBean.getStatus();
					initTitleBar();
				}
			}
		} else if(34==msg.what){
			mDoctorFriendDB= SessionModel.getInstance().getDoctorFriendByID(Integer.parseInt(mFriendid));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		// Must run before any view field is touched below.
		ViewUtils.inject( this );
		// Runs before the extras are read, so the observer is registered before getData sends its
		// request.
		initControllerAndModel();
		// The intent must carry extras; getExtras returns null otherwise and the next line throws.
		mDataBundle=getIntent().getExtras();
		mDoctorId=mDataBundle.getString("chatID");
		mDoctorType=mDataBundle.getString("chatType");
		mPurpose=mDataBundle.getInt("purpose", -1);
		mFriendid=mDoctorId;

		// chatType must be a numeric string or parseInt throws; for a doctor group, member_id must
		// also be present because it becomes mFriendid.
		if (mDoctorType!=null){
			mIsDoctorGroup=SessionConstant.isDoctorGroup(Integer.parseInt(mDoctorType));
			if (mIsDoctorGroup){
				mMemberId=mDataBundle.getString("member_id");
				mFriendid=mMemberId;
			}
		}

		// For purpose 6, a group member's details come from the local group-member record keyed by
		// group id and member id, and everyone else's come from the extras; the extra keys must
		// match those the launching screen puts.
		if (mPurpose== 6){
			if (mIsDoctorGroup){
				mDoctorGroupMemberDB=SessionModel.getInstance().getDoctorGroupMember(Integer.parseInt(mDoctorId), Integer.parseInt(mMemberId));
				mName=mDoctorGroupMemberDB.getName();
				mNameTextView.setText( mName );
				mYipenghaoTextView.setText( "医朋号："+mDoctorGroupMemberDB.getYipenghao());
				mHospitalTextView.setText( mDoctorGroupMemberDB.getHospital() );
				mDepartmentTextView.setText( mDoctorGroupMemberDB.getDepartment() );
				mJobTextView.setText( mDoctorGroupMemberDB.getJobtitle() );
				mPhone = mDoctorGroupMemberDB.getPhone();
				mHeadpic = mDoctorGroupMemberDB.getHeadpic();

			}else {
				mNameTextView.setText( mDataBundle.getString( "name" ) );
				mName=mDataBundle.getString("name");
				mYipenghaoTextView.setText("医朋号："+mDataBundle.getString("yipenghao"));
				mHospitalTextView.setText(mDataBundle.getString("hospital"));
				mDepartmentTextView.setText(mDataBundle.getString("deparment"));
				mJobTextView.setText(mDataBundle.getString("jobtitle"));
				mPhone = mDataBundle.getString("phone");
				mHeadpic  = mDataBundle.getString("headpic");
			}
			// Defaulting to 3 here leaves the add action inert until the server reply supplies the
			// real status.
			mStatus=mDataBundle.getInt("status", 3);

		}else if (mPurpose== 7) {
			mNameTextView.setText( mDataBundle.getString( "name" ) );
			mName=mDataBundle.getString("name");
			mYipenghaoTextView.setText( "医朋号：" + mDataBundle.getString( "yipenghao" ) );
			mHospitalTextView.setText( mDataBundle.getString( "hospital" ) );
			mDepartmentTextView.setText( mDataBundle.getString( "deparment" ) );
			mJobTextView.setText( mDataBundle.getString( "jobtitle" ) );
			mStatus = mDataBundle.getInt( "status", 3 );
			mPhone = mDataBundle.getString( "phone" );
			mHeadpic = mDataBundle.getString( "headpic" );

		}else if (mPurpose==5){
			if (mIsDoctorGroup){
				mDoctorFriendDB=SessionModel.getInstance().getDoctorFriendByID(Integer.parseInt(mMemberId));
			}else {
				mDoctorFriendDB = SessionModel.getInstance().getDoctorFriendByID(Integer.parseInt(mDoctorId));
			}
			mNameTextView.setText( mDoctorFriendDB.getName() );
			mName=mDoctorFriendDB.getName();
			mYipenghaoTextView.setText( "医朋号："+mDoctorFriendDB.getYipenghao());
			mHospitalTextView.setText( mDoctorFriendDB.getHospital() );
			mDepartmentTextView.setText( mDoctorFriendDB.getDepartment() );
			mJobTextView.setText( mDoctorFriendDB.getJobtitle() );
			mStatus=mDataBundle.getInt("status", 3);
			mPhone = mDoctorFriendDB.getPhone();
			mHeadpic = mDoctorFriendDB.getHeadpic();
		}
		// Draws the locally known data first, then asks the server for a fresh profile.
		initTitleBar();
		getData();
	}

	/**
	 * GKController with SessionControllerStrategy handles the chat-history clear, and
	 * DoctorCommunityController handles profile and friendship requests. The SessionModel
	 * registration made here is undone only in onDestroy.
	 */
	private void initControllerAndModel() {
		mChatController = new GKController(this, SessionControllerStrategy.getInstance());
		mDoctorCommunityController=new DoctorCommunityController(this);
		mObserverWizard = new ObserverWizard(this, null);
		SessionModel.getInstance().add(mObserverWizard);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with the removal in onPause, so updates from DoctorCommunityModel are observed
		// only between onResume and onPause.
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
		SessionModel.getInstance().remove(mObserverWizard);
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		PicassoUtil.display(this, mImg_tou,mHeadpic);
		switch (mPurpose){
			case 5:
				setCenterText( "医生资料" );
				mLinearLayout_SendMessageButton.setVisibility( View.GONE );
				mLL_three.setVisibility(View.VISIBLE);
				mTxt_tianjia.setText("免费通话");
				mImg_tel.setBackgroundResource(R.drawable.telephone);
				mImg_meg.setBackgroundResource(R.drawable.meg);
				setRightLayout00Button(R.drawable.patient_more_selector);
				setRightLayout00OnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A new popup is built on every tap, and its item clicks go to
						// mPopupWindowCallBack.
						mPopupWindowUtil = new MenuPopupWindow(DoctorFriendInfoActivity.this, R.array.doctor_selete, mPopupWindowCallBack);
						mPopupWindowUtil.showAtBottom();
					}
				});
				break;
			case 6:
				setCenterText( "添加好友" );
				mLinearLayout_SendMessageButton.setVisibility( View.GONE );
				mLL_three.setVisibility(View.GONE);
				mTxt_tianjia.setText("加为好友");
				mImg_tel.setBackgroundResource(R.drawable.ico_add_new);
				setRightLayoutVisibility(View.GONE);
				setRightLayout00OnClickListener(null);
				break;
			case 7:
				setCenterText( "好友请求" );
				mTxt_tianjia.setText("同意请求");
				mOther_hulue.setText("忽略");

				mLinearLayout_SendMessageButton.setBackgroundResource(R.drawable.bt_gray);
				mLL_three.setVisibility(View.GONE);
				mLinearLayout_SendMessageButton.setVisibility( View.VISIBLE );
				break;
		}

		setLeftLayoutOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		} );
		mDoctorCallPhoneButtonLinearLayout.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Purpose 5 opens PhoneCallActivity with the avatar, the displayed name and the
				// phone; 6 sends the add request only while mStatus is not 3; 7 accepts with audit
				// 1.
				switch (mPurpose){
					case 5:
						MobclickAgent.onEvent(DoctorFriendInfoActivity.this,"free_phone");
						Bundle bundle = new Bundle();
						bundle.putString("headpic", mHeadpic);
						bundle.putString("name", mNameTextView.getText().toString());
						bundle.putString("phone", mPhone);
						ActivitySkipUtil.startIntent( DoctorFriendInfoActivity.this, PhoneCallActivity.class, bundle);
						break;
					case 6:
						if(mStatus!=3){
							addDoctor();
						}
						break;
					case 7:
						agree(1);
						break;
				}
			}
		} );

		mLinearLayout_SendMessageButton.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This layout is hidden in purpose 5, so in practice only purpose 7 reaches it,
				// sending audit 0 under the ignore label.
				switch (mPurpose){
					case 5:
						finish();
						break;
					case 7:
						agree(0);
						break;
				}
			}
		} );
		mSendMessageButton.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				// parseInt throws here if mFriendid is not numeric, before the status check is
				// reached.
				mDoctorFriendDB= SessionModel.getInstance().getDoctorFriendByID(Integer.parseInt(mFriendid));
				// A chat opens only for a loaded profile with status 3. The session id and type
				// are stored in SessionModel before SessionActivity starts, and the screen closes
				// in every case.
				if(mOtherDoctorBean!=null && mOtherDoctorBean.getStatus()==3){
					int chatType = 10;
					Bundle bundle = new Bundle();
					bundle.putString("chatID", "" + mFriendid);
					bundle.putInt("chatType", chatType);
					SessionModel.getInstance().setCurrentSessionId(mFriendid);
					SessionModel.getInstance().setCurrentSessionType(chatType);
					ActivitySkipUtil.startIntent(DoctorFriendInfoActivity.this, SessionActivity.class, bundle);
				}
				finish();
			}
		} );
		mCreateGroupChatButton.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				String  id;
				// Uses the member id for a group chat and the chat id otherwise; WHERE is passed
				// as 1.
				if (mIsDoctorGroup){
					id=mMemberId;
				}else {
					id=mDoctorId;
				}
				Bundle bundle = new Bundle();
				bundle.putString("ID", id);
				bundle.putString("NAME", mName);
				bundle.putString("PIC", mHeadpic);
				bundle.putInt("WHERE", 1);
				ActivitySkipUtil.startIntent(DoctorFriendInfoActivity.this, DoctorGroupCreateActivity.class,bundle);
			}
		} );
		mDoctor_view.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("DOCTOR_NAME", mName);
				bundle.putString("title", getResources().getString(R.string.personal_home_page));
				// Opens the doctor's home page in YpWebViewActivity, putting the member id for
				// groups or the chat id otherwise into the page address.
				if (mIsDoctorGroup){
					bundle.putString("content", "http://service.clinic-portal.example/wap/appdoctor/friendinfo.jsp?doctorid=" + mMemberId);
				}else {
					bundle.putString("content", "http://service.clinic-portal.example/wap/appdoctor/friendinfo.jsp?doctorid=" + mDoctorId);
				}
				ActivitySkipUtil.startIntent( DoctorFriendInfoActivity.this, YpWebViewActivity.class, bundle );
			}
		} );
	}


	private void getData() {
		// The loading text is set before the request, and the reply is read in
		// handleDataUpdateMessage under the same request code.
		setLoadingDialogText(R.string.loading);
		Bundle bundle = new Bundle();
		bundle.putString("friendid", mFriendid);

		mDoctorCommunityController.processCommand(RequestKey.DOCTOR_GET_OTHER_DOCTOR_INFO_CODE, bundle);

	}
	public void addDoctor() {
		// On success, handleSuccessMessage refreshes the friend list and closes the screen.
		setLoadingDialogText(R.string.empty_str);
		Bundle bundle = new Bundle();
		bundle.putString( "friendid", "" + mFriendid );
		mDoctorCommunityController.processCommand( RequestKey.DOCTOR_ADD_DOCTOR_FRIEND_CODE,bundle );
	}
	public void agree(int type){
		// type is 1 from the call layout's button and 0 from the second button; it is sent as the
		// audit string with chat type 10.
		setLoadingDialogText(R.string.empty_str);
		Bundle bundle = new Bundle();
		bundle.putString("friendid", "" + mFriendid);
		bundle.putString("audit", ""+type);
		bundle.putString("chatType", "10");


		mDoctorCommunityController.processCommand(RequestKey.DOCTOR_AGREE_ADD_FRIEND_CODE,bundle);


	}

	/**
	 * 清除聊天记录
	 * @param clientid
	 */
	private void deleteAllChatMessage(int clientid) {
		// The same id is sent as both chatID and friendid, with the chat type this screen was
		// opened with, or chat type 10 for a group member. Success comes back as 306.
		Bundle bundle = new Bundle();
		bundle.putString("chatType", mIsDoctorGroup ? "10" : mDoctorType);
		bundle.putString("chatID", ""+clientid);
		bundle.putString("friendid", clientid+"");
		mChatController.processCommand(RequestKey.DOCTOR_DELETE_ALL_DOCTOR_MESSAGE_CODE ,bundle);
	}
	/**
	 * Position 0 asks for confirmation, then deletes using mDoctorId, which must parse as an int.
	 * Position 1 asks, then clears the history using mFriendid. Any other position does nothing.
	 */
	private PopupWindowCallBack mPopupWindowCallBack = new PopupWindowCallBack(){

		@Override
		public void onItemClick(int position, String str) {
			switch (position) {
				case 0:
					MsgDialog msgDialog = new MsgDialog( DoctorFriendInfoActivity.this );
					msgDialog.setTitleLayoutVisibility( View.GONE );
					msgDialog.setMsg( "是否确定删除好友？" );
					msgDialog.setPositiveButton( R.string.yes );
					msgDialog.setNegativeButton( R.string.no );
					msgDialog.setPositiveButtonListener( new OnClickListener() {
						@Override
						public void onClick(View v) {
							deleteDoctor( Integer.parseInt( mDoctorId ) );
						}
					} );
					msgDialog.show();
					break;
				case 1:
					MsgDialog msgDialog1 = new MsgDialog(DoctorFriendInfoActivity.this);
					msgDialog1.setTitleLayoutVisibility(View.GONE);
					msgDialog1.setMsg("确认清空聊天记录?此操作不可恢复!");
					msgDialog1.setPositiveButton(R.string.yes);
					msgDialog1.setNegativeButton(R.string.no);
					msgDialog1.setPositiveButtonListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							deleteAllChatMessage( Integer.parseInt( mFriendid ) );
						}
					});
					msgDialog1.show();
					break;
			}
		}

	};
	private void deleteDoctor(int clientId){
		// The request carries mFriendid and chat type 10; on success handleSuccessMessage
		// refreshes the friend list and closes the screen.
		setLoadingDialogText( R.string.deleting );
		Bundle bundle=new Bundle();
		bundle.putString( "friendid", mFriendid);
		bundle.putString("chatType", "10");
		mDoctorCommunityController.processCommand( RequestKey.DOCTOR_DELETE_DOCTOR_FRIEND_CODE,bundle );
	}
}
