/*
 * Shows the settings screen for one doctor group chat: the group name, a grid of members, and
 * actions to rename the group, add or remove members, clear its chat history, and leave or
 * dissolve it. onCreate reads the group id, type and name from the intent extras, works out
 * whether the logged-in doctor owns the group, and fills the grid from SessionModel. It then asks
 * the session controller for a full or incremental member fetch. Requests go through two
 * controllers, and results come back through the handle*Message callbacks: data updates reload the
 * grid, successes rename the group, close the screen or refresh chat, and failures toast the
 * server's error text.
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
import com.zenmevo.yipeng.doctor.broadcast.BroadcastCenter;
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
import com.zenmevo.yipeng.doctor.ui.doctor.group.DoctorGroupDeleteMembersActivity;
import com.zenmevo.yipeng.doctor.ui.doctor.group.DoctorGroupNameInfoEditActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

@ContentView(R.layout.activity_group_set)
public class GroupSetActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
	private final String						TAG					= this.getClass().getSimpleName();

	/**
	 * Member list last read from SessionModel for mGroupID; each data update replaces it as a
	 * whole and hands it to the adapter.
	 */
	private List<DoctorGroupMemberDB>			mQunDoctorDB2s;

	@ViewInject(R.id.group_name_textView)
	private TextView							mGroupNameTextView;

	@ViewInject(R.id.userGridView)
	private DragGridTwo							mUserGridView;

	private QunSetAdapter						mQunSetAdapter;

	@ViewInject(R.id.delete_member_layout)
	private RelativeLayout						mDeleteMemberLayout;

	@ViewInject(R.id.seperate_line_view)
	private View								mSeperateLineView;

	/**
	 * Group id taken from the "clientid" extra; it goes into request bundles as a string but into
	 * GroupAddMembersActivity's bundle as an int.
	 */
	private int									mGroupID			= 0;

	private DoctorCommunityController			mController;

	/**
	 * The confirmation dialog currently shown; its button listeners dismiss it through this field,
	 * which holds the dialog by the time a button can be tapped.
	 */
	private Dialog								mDialog;
	/**
	 * Each request method replaces this with a dialog carrying its own label before sending, so
	 * the start handler shows the one that matches the request.
	 */
	private Dialog								mLoadingDialog;

	@ViewInject(R.id.group_name_imageView)
	private ImageView							mGroupNameImageView;

	/**
	 * Set once in onCreate; it decides which rows are visible, whether the name row opens the
	 * editor, and whether the bottom button dissolves or leaves the group.
	 */
	private Boolean								mIs_qunZhu			= false;
	private int									mMaingroupid;
	private DoctorGroupMemberDB					mEntity;
	/**
	 * Intent extras kept so the exit and dissolve requests can read "type" again later.
	 */
	private Bundle								mDataBundle;
	private String								mGroupName;
	private ObserverWizard						mObserverWizard;
	private IController						mChatController;
	/**
	 * The edited name, waiting for the server to accept the rename.
	 */
	private String								mNameStr;
	private int									mWhat_name;
	private int									mFriendType;

	private MsgBroadCaset						mBroadCaset;

	/**
	 * Calls show with no null check, which relies on onCreate having created a dialog before any
	 * request is sent.
	 */
	protected void handleStartMessage(android.os.Message msg)
	{
		super.handleStartMessage(msg);

		mLoadingDialog.show();
	}

	protected void handleFinishMessage(Message message)
	{
		super.handleFinishMessage(message);

		if (mLoadingDialog != null)
			mLoadingDialog.dismiss();
	}

	@Override
	protected void handleSuccessMessage(Message msg)
	{
		super.handleSuccessMessage(msg);

		switch (msg.what)
		{
			case RequestKey.DOCTOR_UPDATE_GROUP_NAME_CODE:
				// mGroupName is updated as well, so that the next rename opens the editor with the
				// current name, not the one from the intent.
				mGroupNameTextView.setText(mNameStr);
				GKLog.e("kff>>>更改群名", "mGroupNameTextView.setText(mNameStr);");
				mGroupName = mNameStr;
				break;

			case RequestKey.DOCTOR_EXIT_DOCTOR_GROUP_CODE:
				finish();
				break;
			case RequestKey.DOCTOR_DELETE_DOCTOR_GROUP_CODE:
				finish();
				break;

			case RequestKey.DOCOTR_DELETE_ALL_DOCTOR_GROUP_MESSAGE_CODE:
				showToastShort("清除成功");
				BroadcastCenter.updateChatMessage(this);
				break;
			default:
				break;
		}
	}

	@Override
	protected void handleFailMessage(Message msg)
	{
		super.handleFailMessage(msg);

		// Assumes every failure message carries a Bundle in obj with an "error_message" string;
		// any other obj would throw here.
		Bundle bundle = (Bundle) msg.obj;
		String err_msg = bundle.getString("error_message");
		showToastShort(err_msg);
	}

	@Override
	protected void handleDataUpdateMessage(Message msg)
	{
		super.handleDataUpdateMessage(msg);

		DoctorCommunityModel.getInstance();
		switch (msg.what)
		{

			// 199 and the member fetch (DOCTOR_UPDATE_DOCTOR_GROUP_MEMBER_CODE, stored by the built
			// session strategy) fall through to 207. All reload the member list for this group from
			// SessionModel and push it to the adapter.
			case 199:
			case RequestKey.DOCTOR_UPDATE_DOCTOR_GROUP_MEMBER_CODE:
				//这里面数据库数据的索取也要在这里
			case 207:
				mQunDoctorDB2s = SessionModel.getInstance().getDoctorGroupMemberList(mGroupID);
				mQunSetAdapter.notifyDataSetChanged(mQunDoctorDB2s);
				break;

			case 203:
				mQunDoctorDB2s = SessionModel.getInstance().getDoctorGroupMemberList(mGroupID);
				mQunSetAdapter.notifyDataSetChanged(mQunDoctorDB2s);
				break;
		}
	}

	/**
	 * Called once from onCreate; onDestroy unregisters the same receiver, so the two calls must
	 * stay paired.
	 */
	private void registBrocast()
	{
		IntentFilter intent = new IntentFilter();
		intent.addAction("com.zenmevo.yp.qun.view");
		mBroadCaset = new MsgBroadCaset();
		this.registerReceiver(mBroadCaset, intent);
	}

	private class MsgBroadCaset extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			intent.getStringExtra("tag");
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Both removals belong here because registration and the SessionModel observer both start
		// in onCreate.
		unregisterReceiver(mBroadCaset);
		SessionModel.getInstance().remove(this.mObserverWizard);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Created before anything else so that handleStartMessage always has a dialog to show.
		mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this, 0);

		// The screen must be started with extras; getExtras returns null when there are none, and
		// the reads below would then throw.
		mDataBundle = getIntent().getExtras();
		mGroupID = mDataBundle.getInt("clientid");
		mFriendType = mDataBundle.getInt("type");
		GKLog.d("kff>>>mGroupID", mGroupID + "");
		mGroupName = mDataBundle.getString("qun_name");
		mMaingroupid = SessionModel.getInstance().getDoctorGroupOwnerID(mGroupID);
		// The current doctor owns the group when the owner id from SessionModel matches the login id.
		// This must be set before initView, which hides the owner-only controls.
		if (mMaingroupid == LoginDoctorModel.getInstance().getLoginDoctor().getId())
			mIs_qunZhu = true;
		else
			mIs_qunZhu = false;


		registBrocast();
		initControllerAndModel();
		initView();
		// The log below calls size, so SessionModel has to return a list (possibly empty), never
		// null.
		mQunDoctorDB2s = SessionModel.getInstance().getDoctorGroupMemberList(mGroupID);

		GKLog.e("kff>>>mQunDoctorDB2s", mQunDoctorDB2s.size() + "");
		/**小组成员*/
		mQunSetAdapter = new QunSetAdapter(GroupSetActivity.this, mQunDoctorDB2s);
		// The adapter is built from the cached list first, so the grid has content before the
		// network fetch answers.
		mUserGridView.setAdapter(mQunSetAdapter);
		mUserGridView.setOnItemClickListener(this);
		// Runs last so that mQunSetAdapter exists by the time a member-list update arrives in
		// handleDataUpdateMessage.
		autoUpdateQunDoctor();

	}

	private void initControllerAndModel()
	{
		mController = new DoctorCommunityController(this);
		mChatController = new GKController(this, SessionControllerStrategy.getInstance());


		// 观察者
		IObserverFilter filter = new IObserverFilter()
		{
			@Override
			public boolean accept(int message, Bundle data)
			{

				return true;
			}
		};
		// The filter accepts every message. The observer is added to SessionModel for the whole life
		// of the screen and removed in onDestroy.
		mObserverWizard = new ObserverWizard(this, filter);

		SessionModel.getInstance().add(mObserverWizard);

	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// DoctorCommunityModel updates reach this screen only between onResume and onPause, while
		// SessionModel updates arrive for its whole life.
		DoctorCommunityModel.getInstance().remove(mObserverWizard);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		DoctorCommunityModel.getInstance().add(mObserverWizard);
		AndroidUtil.isNetworkConnected(this);
	}

	private void autoUpdateQunDoctor()
	{
		GKLog.e("这里是增量更新", "这里是增量更新=====");
		// Example: a group whose members were never loaded returns 0 and takes the full-load
		// branch; any other value is sent as "doctor_friend_list_lastupdatetime".
		long lastUpdateTime = SessionModel.getInstance().getDoctorGroupMemberUpdateTime(mGroupID);
		GKLog.e("看增量时间", lastUpdateTime + "" + "======lastUpdateTime=====");
		// A stored update time of 0 means this group's members were never fetched, so a full load
		// is requested. Otherwise command DOCTOR_UPDATE_DOCTOR_GROUP_MEMBER_CODE also sends the last update time for an incremental
		// fetch.
		if (lastUpdateTime == 0)
		{
			getdata();
		}
		else
		{
			Bundle bundle = new Bundle();
			bundle.putString("clientid", mGroupID + "");
			// The built session strategy reads the group id as chatID.
			bundle.putString("chatID", mGroupID + "");
			GKLog.d("kff>>>mGroupID", mGroupID + "");
			bundle.putString("doctor_friend_list_lastupdatetime", lastUpdateTime + "");
			mChatController.processCommand(RequestKey.DOCTOR_UPDATE_DOCTOR_GROUP_MEMBER_CODE, bundle);
		}
	}

	@Override
	public void initTitleBar()
	{
		super.initTitleBar();
		setCenterText("群聊设置");
		setLeftLayoutOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				GroupSetActivity.this.finish();
			}
		});
	}

	public void initView()
	{
		// Sets the title and makes the back area finish the screen.
		initTitleBar();
		mGroupNameTextView.setText(mGroupName);

		// For non-owners the rename arrow, the delete-member row and its separator are hidden, and
		// onclick also ignores taps on the name row.
		if (!mIs_qunZhu)
		{
			mGroupNameImageView.setVisibility(View.GONE);
			mDeleteMemberLayout.setVisibility(View.GONE);
			mSeperateLineView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		switch (parent.getId())
		{
			case R.id.userGridView:
			{
				// The grid has one cell more than there are members. With 3 members, positions 0
				// to 2 are doctors and position 3 opens GroupAddMembersActivity. The count is
				// re-read from SessionModel, not taken from mQunDoctorDB2s.
				if (position == SessionModel.getInstance().getDoctorGroupMemberList(mGroupID).size())//点击的是空白处.
				{
					Bundle bundle = new Bundle();
					bundle.putInt("clientid", mGroupID);
					GKLog.d("kff>>>mGroupID", mGroupID + "");
					bundle.putString("qun_name", mGroupName);
					ActivitySkipUtil.startIntent(this, GroupAddMembersActivity.class, bundle);
				}
				else
				{
					DoctorGroupMemberDB docinfo = ((QunSetAdapter) parent.getAdapter()).getItem(position);
					// Tapping the logged-in doctor's own cell does nothing.
					if (docinfo.getMemberid() != LoginDoctorModel.getInstance().getLoginDoctor().getId())
					{
						Bundle bundle = new Bundle();
						bundle.putString("member_id", docinfo.getMemberid() + "");
						bundle.putString("clientid", mGroupID + "");
						bundle.putString("type", mFriendType + "");
						// Non-friends get status 1 and purpose 6. When isfriend is 1, the same
						// keys are overwritten with status 3 and purpose 5.
						bundle.putInt("status", 1);
						bundle.putInt("purpose", 6);
						if (docinfo.getIsfriend() == 1)
						{
							bundle.putInt("status", 3);//传3是 好友.
							bundle.putInt("purpose", 5);
						}
						ActivitySkipUtil.startIntent(this, DoctorFriendInfoActivity.class, bundle);
					}
				}
				break;
			}
		}

	}

	/**
	 * Takes a snapshot of the view's drawing cache and returns it in a new ImageView.
	 * destroyDrawingCache runs first so that the snapshot reflects the current drawing and not an
	 * older cache.
	 */
	private ImageView getView(View view)
	{
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView iv = new ImageView(this);
		iv.setImageBitmap(cache);
		return iv;
	}

	@OnClick({ R.id.group_name_layout, R.id.delete_member_layout, R.id.clear_message_layout,
			R.id.delete_button })
	public void onclick(View v)
	{
		Bundle bundle;
		Bundle bundle3;
		switch (v.getId())
		{
			case R.id.group_name_layout:
				if (mIs_qunZhu)
				{
					// 204 is sent as "what" and also used as the request code; onActivityResult
					// acts on a result code of 204.
					bundle3 = new Bundle();
					bundle3.putInt("what", 204);
					bundle3.putString("content", mGroupName);
					Intent intent = new Intent();
					intent.setClass(this, DoctorGroupNameInfoEditActivity.class);
					intent.putExtras(bundle3);
					startActivityForResult(intent, 204);
				}
				break;

			case R.id.delete_member_layout:
				// Only owners can reach this case, since initView hides the row for everyone else;
				// the group id goes under "fromid".
				bundle = new Bundle();
				bundle.putInt("fromid", mGroupID);
				ActivitySkipUtil.startIntent(this, DoctorGroupDeleteMembersActivity.class, bundle);
				break;

			case R.id.clear_message_layout:
				// The first listener is the cancel button and only dismisses; the second dismisses
				// and then sends the clear-history request.
				mDialog = DialogFactory.showMessageDialogNew(this,
						"确认清空聊天记录?此操作不可恢复!",
						Gravity.CENTER, new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						mDialog.dismiss();
					}
				}, new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								mDialog.dismiss();
								deleteAllChatMessage();
							}
						}, View.GONE, 0, "取消", "确定", 18.0F, "提示");
				break;

			case R.id.delete_button:
				// The owner dissolves the group (command DOCTOR_DELETE_DOCTOR_GROUP_CODE). Anyone else leaves it (command
				// DOCTOR_EXIT_DOCTOR_GROUP_CODE). On success, both close this screen.
				if (mIs_qunZhu)
				{
					//解散群
					mDialog = DialogFactory.showMessageDialogNew(this, "确认解散此群?此操作不可恢复!",
							Gravity.CENTER, new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							mDialog.dismiss();
						}
					}, new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									mDialog.dismiss();
									deleteDoctorGroup();
								}
							}, View.GONE, 0, "取消", "确定", 18.0F, "提示");
				}
				else
				{
					//退出群
					mDialog = DialogFactory.showMessageDialogNew(this,
							"确认删除并退出此群?此操作不可恢复!",
							Gravity.CENTER, new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							mDialog.dismiss();
						}
					}, new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									mDialog.dismiss();
									exitDoctorGroup();
								}
							}, View.GONE, 0, "取消", "确定", 18.0F, "提示");
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// This switches on resultCode, not requestCode. DoctorGroupNameInfoEditActivity is expected to
		// return 204, the "what" value passed to it, together with the edited name in "content".
		switch (resultCode)
		{
			case 204:
				// Kept so the success handler for DOCTOR_UPDATE_GROUP_NAME_CODE can show the new name once the server
				// accepts it.
				mNameStr = data.getStringExtra("content");
				Bundle bundle = new Bundle();
				bundle.putString("name", mNameStr);
				bundle.putString("clientid", mGroupID + "");
				// resultCode (204) is passed on as the "what" value that modifi stores.
				modifi(bundle, resultCode);
				break;
			default:
				break;
		}
	}

	/*修改群名*/
	private void modifi(Bundle bundle, int what)
	{
		// Stores the code, swaps in a dialog labelled for renaming, then sends the rename through
		// the community controller with the "name" and "clientid" keys built by the caller.
		mWhat_name = what;
		mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this, "修改中");
		mController.processCommand(RequestKey.DOCTOR_UPDATE_GROUP_NAME_CODE, bundle);
	}

	/**
	 * Full member fetch: unlike the incremental branch of autoUpdateQunDoctor, the bundle has no
	 * last-update time.
	 */
	public void getdata()
	{
		mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this, 0);
		Bundle bundle = new Bundle();
		bundle.putString("clientid", mGroupID + "");
		// The built session strategy reads the group id as chatID.
		bundle.putString("chatID", mGroupID + "");
		mChatController.processCommand(RequestKey.DOCTOR_UPDATE_DOCTOR_GROUP_MEMBER_CODE, bundle);
	}

	/**
	 * mFriendType is sent under both "chatType" and "type"; success shows a toast and calls
	 * BroadcastCenter.updateChatMessage.
	 */
	private void deleteAllChatMessage()
	{
		mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this, "正在操作");
		Bundle bundle = new Bundle();

		bundle.putString("clientid", mGroupID+"");
		// The built session strategy clears the conversation named by chatID / chatType.
		bundle.putString("chatID", mGroupID + "");
		bundle.putString("chatType", mFriendType + "");
		bundle.putString("type", mFriendType + "");
		mChatController.processCommand(RequestKey.DOCOTR_DELETE_ALL_DOCTOR_GROUP_MESSAGE_CODE, bundle);
	}

	/**
	 * Leaves the group through the community controller; "type" is read again from the intent
	 * extras and has the same value as mFriendType.
	 */
	private void exitDoctorGroup()
	{
		mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this, "正在操作");

		Bundle bundle = new Bundle();
		bundle.putString("clientid", mGroupID+"");
		bundle.putString("type", mDataBundle.getInt("type") + "");
		mController.processCommand(RequestKey.DOCTOR_EXIT_DOCTOR_GROUP_CODE, bundle);
	}

	/**
	 * Uses the same bundle shape as exitDoctorGroup but a different command; success in either
	 * case finishes the screen.
	 */
	private void deleteDoctorGroup()
	{
		mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this, "正在操作");

		Bundle bundle1 = new Bundle();
		bundle1.putString("clientid", mGroupID+"");
		bundle1.putString("type", mDataBundle.getInt("type") + "");
		mController.processCommand(RequestKey.DOCTOR_DELETE_DOCTOR_GROUP_CODE, bundle1);
	}

}
