/*
 * Runs the settings screen for one doctor group chat, whose id, type and name come from the
 * starting intent's extras clientid, type and qun_name. In onCreate it checks whether the
 * logged-in doctor owns the group by comparing the owner id from SessionModel with the logged-in
 * doctor's id. That flag hides owner-only rows and decides whether the delete button dissolves the
 * group or leaves it. Members are shown from the SessionModel cache first, then refreshed by a
 * full or incremental fetch sent through a GKController built on the session strategy. Rename,
 * leave and dissolve go through DoctorCommunityController, and the handle*Message overrides react
 * to each request code.
 */
package com.zenmevo.yipeng.doctor.ui.qun.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.base.adapter.QunSetAdapter;
import com.zenmevo.base.bean.db.DoctorGroupMemberDB;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.AndroidUtil;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.yipeng.doctor.controller.strategy.SessionControllerStrategy;
import com.zenmevo.yipeng.doctor.controller.DoctorCommunityController;
import com.zenmevo.yipeng.doctor.model.ChatModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.model.DoctorCommunityModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.base.widget.DragGridTwo;
import com.zenmevo.yipeng.doctor.ui.doctor.DoctorFriendInfoActivity;
import com.zenmevo.yipeng.doctor.ui.doctor.group.DoctorGroupAddMembersActivity;
import com.zenmevo.yipeng.doctor.ui.doctor.group.DoctorGroupDeleteMembersActivity;
import com.zenmevo.yipeng.doctor.ui.doctor.group.DoctorGroupNameInfoEditActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

@ContentView(R.layout.activity_qun_set)
public class QunSetActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private final String TAG = getClass().getSimpleName();
	private ObserverWizard mObserverWizard;
	private DoctorCommunityController mController;
	private IController mChatController;
	private String mNameStr;
	private int mWhat_name;
	private Dialog mLoadingDialog;
	private Bundle mDataBundle;
	/**
	 * The member list last given to the adapter. Each refresh replaces it with a fresh read from
	 * SessionModel.
	 */
	private List<DoctorGroupMemberDB> mQunDoctorDB2s;
	private QunSetAdapter mQunSetAdapter;
	private Dialog mDialog;
	/**
	 * Group id read from the clientid extra. It keys every SessionModel lookup and is sent as a
	 * string in each request bundle.
	 */
	private int mGroupID = 0;
	private DoctorGroupMemberDB mEntity;
	/**
	 * Set once in onCreate, and true only when the group's owner id equals the logged-in doctor's
	 * id. initView and the click handlers read it.
	 */
	private Boolean mIs_qunZhu = false;
	private String mGroupName;
	private int mFriendType;
	private int mMaingroupid;
	/**
	 * Request code used when opening the rename screen.
	 */
	private final int ACTIVITY_REQUEST_CODE = 2001;
	@ViewInject(R.id.group_name_textView)
	private TextView mGroupNameTextView;
	@ViewInject(R.id.userGridView)
	private DragGridTwo mUserGridView;
	@ViewInject(R.id.group_name_imageView)
	private ImageView mGroupNameImageView;
	@ViewInject(R.id.delete_member_layout)
	private RelativeLayout mDeleteMemberLayout;
	@ViewInject(R.id.seperate_line_view)
	private View mSeperateLineView;

	@Override
	protected void handleStartMessage(Message msg) {
		super.handleStartMessage(msg);
		// Shows whichever loading dialog the latest request method created. onCreate builds the
		// first one before autoUpdateQunDoctor sends anything, so a dialog already exists when the
		// first request starts.
		mLoadingDialog.show();
	}

	@Override
	protected void handleFinishMessage(Message message) {
		super.handleFinishMessage(message);
		// Each request method puts a new dialog in mLoadingDialog before it sends, so this
		// dismisses the dialog of the latest request.
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		switch (msg.what) {
		case RequestKey.DOCTOR_UPDATE_GROUP_NAME_CODE:
			// mNameStr is set in onActivityResult before command DOCTOR_UPDATE_GROUP_NAME_CODE is sent. On success it
			// becomes mGroupName, so the next rename starts from the new name.
			mGroupNameTextView.setText(mNameStr);
			GKLog.e("kff>>>更改群名", "mGroupNameTextView.setText(mNameStr);");
			mGroupName = mNameStr;
			break;
		// Command DOCTOR_EXIT_DOCTOR_GROUP_CODE (leave) and DOCTOR_DELETE_DOCTOR_GROUP_CODE (dissolve) both close this screen on success.
		case RequestKey.DOCTOR_EXIT_DOCTOR_GROUP_CODE:
			finish();
			break;
		case RequestKey.DOCTOR_DELETE_DOCTOR_GROUP_CODE:
			finish();
			break;
		case RequestKey.DOCOTR_DELETE_ALL_DOCTOR_GROUP_MESSAGE_CODE:
			showToastShort("清除成功");
			// Sends action com.zenmevo.yp.qundata with tag "empty". This activity registers only
			// for com.zenmevo.yp.qun.view, so it does not receive its own broadcast.
			Intent intent = new Intent("com.zenmevo.yp.qundata");
			intent.putExtra("tag", "empty");
			sendBroadcast(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		// Expects msg.obj to be a Bundle holding an error_message string, and shows that text as a
		// short toast. Any other obj type throws ClassCastException on this cast.
		String errorMsg = ((Bundle) msg.obj).getString("error_message");
		showToastShort(errorMsg);
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		DoctorCommunityModel.getInstance();
		switch (msg.what) {
		// Codes 203, 211 and 207, and the member fetch (DOCTOR_UPDATE_DOCTOR_GROUP_MEMBER_CODE, stored
		// by the built session strategy), all reload the member list for this group from SessionModel
		// and push it to the adapter.
		case 203:
		case 211:
		case RequestKey.DOCTOR_UPDATE_DOCTOR_GROUP_MEMBER_CODE:
			mQunDoctorDB2s = SessionModel.getInstance().getDoctorGroupMemberList(mGroupID);
			mQunSetAdapter.notifyDataSetChanged(mQunDoctorDB2s);
			break;

		case 207:
			mQunDoctorDB2s = SessionModel.getInstance().getDoctorGroupMemberList(mGroupID);
			mQunSetAdapter.notifyDataSetChanged(mQunDoctorDB2s);
			break;

		default:
			break;
		}
	}

	private MsgBroadCaset mBroadCaset;

	// 广播接收器
	private class MsgBroadCaset extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String tag = intent.getStringExtra("tag");
		}
	}

	/**
	 * 注册广播
	 */
	private void registBrocast() {
		// Registers only action com.zenmevo.yp.qun.view. onDestroy unregisters this receiver.
		IntentFilter intent = new IntentFilter();
		intent.addAction("com.zenmevo.yp.qun.view");
		mBroadCaset = new MsgBroadCaset();
		this.registerReceiver(mBroadCaset, intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(mBroadCaset);
		SessionModel.getInstance().remove(mObserverWizard);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mLoadingDialog = DialogFactory.lodingDialogWithoutShow(this, 0);
		mDataBundle = getIntent().getExtras();
		// getExtras must not be null here. Bundle.getInt returns 0 when clientid or type is
		// missing, so a missing id gives group 0.
		mGroupID = mDataBundle.getInt("clientid");
		mFriendType = mDataBundle.getInt("type");
		GKLog.d("kff>>>mGroupID", mGroupID + "");
		mGroupName = mDataBundle.getString("qun_name");
		// The owner id comes from the cached session data, so ownership depends on SessionModel
		// already holding this group.
		mMaingroupid = SessionModel.getInstance().getDoctorGroupOwnerID(mGroupID);
		 // 判断当前登录医生是否为群主
		if (mMaingroupid == LoginDoctorModel.getInstance().getLoginDoctor().getId()) 
		{
			mIs_qunZhu = true;
		} else {
			mIs_qunZhu = false;
		}
		// The order matters. initView reads mIs_qunZhu, so that flag is set first. The adapter is
		// created before autoUpdateQunDoctor, because a data update for the member code calls
		// mQunSetAdapter.
		registBrocast();
		initControllerAndModel();
		initView();
		// The adapter first shows the members cached in SessionModel; autoUpdateQunDoctor then asks
		// for newer data.
		mQunDoctorDB2s = SessionModel.getInstance().getDoctorGroupMemberList(mGroupID);
		GKLog.e("kff>>>mQunDoctorDB2s", mQunDoctorDB2s.size() + "");
		mQunSetAdapter = new QunSetAdapter(this, mQunDoctorDB2s);
		mUserGridView.setAdapter(mQunSetAdapter);
		mUserGridView.setOnItemClickListener(this);
		autoUpdateQunDoctor();
	}

	private void initControllerAndModel() {
		mController = new DoctorCommunityController(this);
		mChatController = new GKController(this, SessionControllerStrategy.getInstance());
		IObserverFilter filter = new IObserverFilter() {

			@Override
			public boolean accept(int tag, Bundle arg1) {
				// Accepts every tag and bundle, so this wizard filters out nothing.
				return true;
			}

		};
		mObserverWizard = new ObserverWizard(this, filter);
		// The SessionModel observer is added once here and removed in onDestroy. onResume and onPause
		// add and remove it on DoctorCommunityModel.
		SessionModel.getInstance().add(mObserverWizard);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onResume, so the wizard is on DoctorCommunityModel only while the screen is
		// in the foreground.
		DoctorCommunityModel.getInstance().remove(mObserverWizard);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DoctorCommunityModel.getInstance().add(mObserverWizard);
		AndroidUtil.isNetworkConnected(this);
	}

	/**
	 * 增量获取群成员列表, lastUpdateTime 为上次更新时间, 为0时全量获取
	 */
	private void autoUpdateQunDoctor() {
		GKLog.e("这里是增量更新", "这里是增量更新=====");
		long lastUpdateTime = SessionModel.getInstance().getDoctorGroupMemberUpdateTime(mGroupID);
		GKLog.e("看增量时间", lastUpdateTime + "======lastUpdateTime=====");
		// An update time of 0 means nothing is cached yet, so the full list is fetched. Otherwise
		// command DOCTOR_UPDATE_DOCTOR_GROUP_MEMBER_CODE sends the time so only changes come back.
		if (lastUpdateTime==0) {
			getdata();
		}else
		{
			Bundle bundle = new Bundle();
			// Ids and times are sent as strings. For example, group 12 with update time 1500 gives
			// clientid "12", chatID "12" and doctor_friend_list_lastupdatetime "1500".
			bundle.putString("clientid", mGroupID+"");
			// The built session strategy reads the group id as chatID.
			bundle.putString("chatID", mGroupID + "");
			GKLog.d("kff>>>mGroupID", mGroupID + "");
			bundle.putString("doctor_friend_list_lastupdatetime",lastUpdateTime + "");
			mChatController.processCommand(RequestKey.DOCTOR_UPDATE_DOCTOR_GROUP_MEMBER_CODE, bundle);
		}
	}

	public void initView() {
		setCenterText("群聊设置");
		mGroupNameTextView.setText(mGroupName);
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Non-owners lose the rename arrow, the delete-member row and its separator. A tap on the
		// name row still arrives, but onclick ignores it unless mIs_qunZhu is true.
		if (!mIs_qunZhu) {
			mGroupNameImageView.setVisibility(View.GONE);
			mDeleteMemberLayout.setVisibility(View.GONE);
			mSeperateLineView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		switch (parent.getId()) {
		case R.id.userGridView:
			// A position equal to the member count is the cell after the last member and opens
			// DoctorGroupAddMembersActivity. The count is reread from SessionModel, so it has to match the list
			// the adapter was last given.
			if (position == SessionModel.getInstance().getDoctorGroupMemberList(mGroupID).size()) {
				Bundle bundle = new Bundle();
				bundle.putInt("chatID", mGroupID);
				GKLog.d("kff>>>mGroupID", mGroupID + "");
				bundle.putString("qun_name", mGroupName);
				ActivitySkipUtil.startIntent(this, DoctorGroupAddMembersActivity.class,bundle);
			} else {
				// Any other position maps straight to an adapter item. Tapping the logged-in
				// doctor's own cell opens nothing.
				DoctorGroupMemberDB docinfo = ((QunSetAdapter) (parent.getAdapter())).getItem(position);
				if (!(docinfo.getMemberid() == LoginDoctorModel.getInstance().getLoginDoctor().getId())) {
					Bundle bundle = new Bundle();
					bundle.putString("member_id", docinfo.getMemberid()+"");
					bundle.putString("clientid", mGroupID+"");
					bundle.putString("type", mFriendType+"");
					// A member who is not a friend gets status 1 and purpose 6. When isfriend is 1
					// these become status 3 and purpose 5. For example, friend member 42 sends
					// member_id "42", status 3 and purpose 5.
					bundle.putInt("status", 1);
					bundle.putInt("purpose", 6);
					if (docinfo.getIsfriend() == 1) {
						bundle.putInt("status", 3);
						bundle.putInt("purpose", 5);
					}
					ActivitySkipUtil.startIntent(this,DoctorFriendInfoActivity.class, bundle);
				}

			}
			break;

		default:
			break;
		}

	}

	/**
	 * 对获取到的view截屏。
	 */
	private ImageView getView(View view) {
		// Clearing the old cache first makes getDrawingCache render the view as it looks now. The
		// bitmap is made before the cache is turned off again.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);

		ImageView iv = new ImageView(this);
		iv.setImageBitmap(cache);
		return iv;
	}

	@OnClick({ R.id.group_name_layout, R.id.delete_member_layout,
			R.id.clear_message_layout, R.id.delete_button })
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.group_name_layout:
			if (mIs_qunZhu) {
				Bundle bundle1 = new Bundle();
				bundle1.putInt("what", 208);
				bundle1.putString("content", mGroupName);
				Intent intent = new Intent();
				intent.setClass(QunSetActivity.this, DoctorGroupNameInfoEditActivity.class);
				intent.putExtras(bundle1);
				// DoctorGroupNameInfoEditActivity is started with what 208, and 208 is the result code that
				// onActivityResult looks for.
				startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
			}
			break;
		case R.id.delete_member_layout:
			// Passes the group id under fromid. The row is GONE for non-owners, so only owners can
			// tap it.
			Bundle bundle = new Bundle();
			bundle.putInt("fromid", mGroupID);
			ActivitySkipUtil.startIntent(this,DoctorGroupDeleteMembersActivity.class, bundle);
			break;
		case R.id.clear_message_layout:
			// The first listener (取消) only dismisses. The second (确定) dismisses and then calls
			// deleteAllChatMessage. Both read mDialog, which is assigned from this call's return
			// value.
			mDialog = DialogFactory.showMessageDialogNew(QunSetActivity.this,
					"确认清空聊天记录?此操作不可恢复!", Gravity.CENTER,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mDialog.dismiss();
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							mDialog.dismiss();
							deleteAllChatMessage();
						}
					}, View.GONE, View.VISIBLE, "取消", "确定", 18f, "提示");
			break;
		case R.id.delete_button:
			// The owner gets the dissolve dialog (command DOCTOR_DELETE_DOCTOR_GROUP_CODE); any other member gets the leave
			// dialog (command DOCTOR_EXIT_DOCTOR_GROUP_CODE).
			if (mIs_qunZhu) {
				mDialog = DialogFactory.showMessageDialogNew(
						QunSetActivity.this, "确认解散此群?此操作不可恢复!", Gravity.CENTER,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mDialog.dismiss();
							}
						}, new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								mDialog.dismiss();
								deleteDoctorGroup();
							}
						}, View.GONE, View.VISIBLE, "取消", "确定", 18f, "提示");
			} else {
				mDialog = DialogFactory.showMessageDialogNew(
						QunSetActivity.this, "确认删除并退出此群?此操作不可恢复!",
						Gravity.CENTER, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mDialog.dismiss();
							}
						}, new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								mDialog.dismiss();
								exitDoctorGroup();
							}
						}, View.GONE, View.VISIBLE, "取消", "确定", 18f, "提示");
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent data) {
		super.onActivityResult(arg0, arg1, data);
		// Only result code 208 is handled, whatever the request code. The new name goes into
		// mNameStr but is not shown until the rename succeeds.
		if (arg1 == 208) {
			mNameStr = data.getStringExtra("content");
			GKLog.e("kff>>>mNameStr", mNameStr);
			Bundle bundle = new Bundle();
			bundle.putString("name", mNameStr);
			bundle.putString("clientid", mGroupID+"");
			modifi(bundle, arg1);
		}
	}

	private void modifi(Bundle bundle, final int what) {
		// Records the result code in mWhat_name. The new loading dialog reads 修改中, and it is the
		// one handleStartMessage will show.
		mWhat_name = what;
		mLoadingDialog = DialogFactory.lodingDialogWithoutShow(this, "修改中");
		mController.processCommand(RequestKey.DOCTOR_UPDATE_GROUP_NAME_CODE, bundle);
	}
	/**
	 * 启动进行请求
	 */
	public void getdata() {
		// Full fetch: the same command as the incremental path in autoUpdateQunDoctor, but with no
		// doctor_friend_list_lastupdatetime key.
		mLoadingDialog = DialogFactory.lodingDialogWithoutShow(this, 0);
		Bundle bundle = new Bundle();
		bundle.putString("clientid", mGroupID+"");
		// The built session strategy reads the group id as chatID.
		bundle.putString("chatID", mGroupID + "");
		mChatController.processCommand(RequestKey.DOCTOR_UPDATE_DOCTOR_GROUP_MEMBER_CODE, bundle);
	}

	private void deleteAllChatMessage() {
		mLoadingDialog = DialogFactory.lodingDialogWithoutShow(this, "正在操作");
		Bundle bundle = new Bundle();
		bundle.putString("clientid", String.valueOf(mGroupID));
		// The built session strategy clears the conversation named by chatID / chatType.
		bundle.putString("chatID", mGroupID + "");
		// chatType and type both carry mFriendType as a string. For example, type 2 puts "2" under
		// each key.
		bundle.putString("chatType", mFriendType + "");
		bundle.putString("type", String.valueOf(mFriendType));
		mChatController.processCommand(RequestKey.DOCOTR_DELETE_ALL_DOCTOR_GROUP_MESSAGE_CODE, bundle);
	}

	private void exitDoctorGroup() {
		mLoadingDialog = DialogFactory.lodingDialogWithoutShow(this, "正在操作");
		Bundle bundle = new Bundle();
		bundle.putString("clientid", String.valueOf(mGroupID));
		// type is read again from the intent extras. That is the same extra that filled
		// mFriendType, so the two values match.
		bundle.putString("type", mDataBundle.getInt("type") + "");
		mController.processCommand(RequestKey.DOCTOR_EXIT_DOCTOR_GROUP_CODE, bundle);
	}

	private void deleteDoctorGroup() {
		mLoadingDialog = DialogFactory.lodingDialogWithoutShow(this, "正在操作");
		Bundle bundle = new Bundle();
		bundle.putString("clientid", String.valueOf(mGroupID));
		// The bundle has the same shape as in exitDoctorGroup. Only the command differs, and its
		// success also closes the screen.
		bundle.putString("type", mDataBundle.getInt("type") + "");
		mController.processCommand(RequestKey.DOCTOR_DELETE_DOCTOR_GROUP_CODE, bundle);
	}
}
