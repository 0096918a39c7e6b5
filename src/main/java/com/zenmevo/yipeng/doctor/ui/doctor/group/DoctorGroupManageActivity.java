/*
 * Group chat settings screen that shows a group's name and members and lets the user rename, clear
 * messages, remove members, or dissolve or leave the group. Data is read from the SessionModel
 * singleton, and changes are requested through a controller with a key from RequestKey and a
 * bundle of string parameters. Results come back through two handlers. handleSuccessMessage closes
 * the screen or broadcasts updates, and handleDataUpdateMessage reloads the name or rebuilds the
 * member grid. The observer registered in onCreate must be removed in onDestroy, and owner-only
 * controls are hidden once during setup.
 */
package com.zenmevo.yipeng.doctor.ui.doctor.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.widget.MsgDialog;
import com.zenmevo.base.bean.db.DoctorGroupMemberDB;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.DoctorFriendDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.widget.DragGridTwo;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.doctor.controller.strategy.SessionControllerStrategy;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.ui.doctor.DoctorFriendInfoActivity;

import java.util.List;

public class DoctorGroupManageActivity extends BaseActivity{

	
	private final String TAG = getClass().getSimpleName();
	
	@Bind(R.id.doctor_group_manage_groupNameTextView)
	TextView groupNameTextView;
	@Bind(R.id.doctor_group_manage_groupMemberGridView)
	DragGridTwo groupMemberGridView;
	@Bind(R.id.doctor_group_manage_groupNameImageView)
	ImageView groupNameImageView;
	@Bind(R.id.doctor_group_manage_deleteMemberRelativeLayout)
	RelativeLayout deleteMemberRelativeLayout;
	@Bind(R.id.doctor_group_manage_deleteMemberLineView)
	View deleteMemberLineView;
	
	
	/**
	 * Sends every server request from this screen, with a request key and a bundle.
	 */
	private IController controller;
	/**
	 * Registered with SessionModel in onCreate and removed in onDestroy; it is created with this
	 * activity and a null second argument.
	 */
	private ObserverWizard mObserverWizard;
	
	private GroupMemberAdapter groupMemberAdapter;
	
	/**
	 * Group id taken from the "chatID" extra; it is the key for every SessionModel lookup and
	 * request parameter on this screen.
	 */
	private int groupId = 0;
	/**
	 * Chat type from the "chatType" extra, forwarded as a string when clearing messages, leaving
	 * or dissolving, and to the member info screen.
	 */
	private int friendType;
	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		
		switch (msg.what) {

		// 删除指定聊天记录
		case RequestKey.DOCOTR_DELETE_ALL_DOCTOR_GROUP_MESSAGE_CODE:
			showToastShort("清除成功");
			break;
		// 删除解散群
		case RequestKey.DOCTOR_EXIT_DOCTOR_GROUP_CODE:
		case RequestKey.DOCTOR_DELETE_DOCTOR_GROUP_CODE:
			finish();
			YpBroadcastUtil.updateDoctorFriendList(this);
				break;
			// 修改群信息
		case RequestKey.DOCTOR_UPDATE_GROUP_NAME_CODE:
		
			YpBroadcastUtil.updateDoctorFriendList(this);
			YpBroadcastUtil.updateChatMessage(this);
			break;
		default:
			break;
		}
	}
	
	
	
	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		
		switch (msg.what) {
		// 重新获取群成员
		case 27:
		case 54:
		case 273:
			getDoctorList();
			break;
		//更新群成员
		case RequestKey.DOCTOR_UPDATE_DOCTOR_GROUP_MEMBER_CODE:
			updateGroupMemberView();
			break;
		//更新群名
		case 34:
			updateGroupNameView();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 更新群名
	 */
	private void updateGroupNameView(){
		// If SessionModel has no group for this id, the label keeps its current text.
		DoctorFriendDB doctorGroup = SessionModel.getInstance().getDoctorGroupByID(groupId);
		if(doctorGroup!=null)
			groupNameTextView.setText(doctorGroup.getName());
	}
	
	/**
	 * 更新群成员
	 */
	private void updateGroupMemberView(){
		// A new adapter is set on each update instead of notifying the old one, so the grid always
		// reflects the latest list object.
		final List<DoctorGroupMemberDB> memberList = SessionModel.getInstance().getDoctorGroupMemberList(groupId);
		groupMemberAdapter = new GroupMemberAdapter(this,memberList);
		groupMemberGridView.setAdapter(groupMemberAdapter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Without this removal SessionModel would keep a reference to the finished activity and
		// keep sending it updates.
		SessionModel.getInstance().remove(mObserverWizard);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.doctor_group_manage);
		ButterKnife.bind(this);
		
		// Both extras are read before any SessionModel lookup, because initView and the two update
		// calls all depend on groupId.
		groupId = getIntent().getExtras().getInt("chatID");
		friendType=getIntent().getExtras().getInt("chatType");
		controller = new GKController(this, SessionControllerStrategy.getInstance());
		mObserverWizard = new ObserverWizard(this, null);
		// Registered before getDoctorList so that the data update produced by the fetch reaches
		// this screen.
		SessionModel.getInstance().add(mObserverWizard);
		
		initView();
		// The stored name and members are shown at once, and getDoctorList then asks for newer
		// data.
		updateGroupNameView();
		updateGroupMemberView();
		getDoctorList();
	}
	
	/**
	 * @return 判断是否是群主
	 */
	private boolean isGroupOwner(){
			// Compares the group's stored owner id with the logged-in doctor's id; it is read
			// again on each call, so it reflects SessionModel at that moment.
			return SessionModel.getInstance().getDoctorGroupOwnerID(groupId) == LoginDoctorModel.getInstance().getLoginDoctor().getId();
	}
	/**
	 * 获取群成员
	 */
	private void getDoctorList() {
		setLoadingDialogText(R.string.empty_str);
		Bundle bundle = new Bundle();
		long lastUpdateTime = SessionModel.getInstance().getDoctorGroupMemberUpdateTime(groupId);//获取上次同步时间
		// A stored time of 0 means there was no earlier sync, so the parameter is left out;
		// otherwise, for example, 1500 is sent as "1500".
		if (lastUpdateTime != 0)
			bundle.putString("lastupdatetime", lastUpdateTime + "");//上次更新时间
		
		// The same group id is sent under both "qunid" and "chatID", as in every request built on
		// this screen.
		bundle.putString("qunid", groupId + "");//群id
		bundle.putString("chatID", groupId + "");//群id
		
		controller.processCommand(RequestKey.DOCTOR_UPDATE_DOCTOR_GROUP_MEMBER_CODE, bundle);//获取群成员
	}
	@Override
	public void initTitleBar() {
		super.initTitleBar();
		
		setCenterText("群聊设置");
		
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	public void initView(){
		initTitleBar();
		
		// Non-owners lose the rename arrow and the remove-member row with its divider. The
		// remove-member click case therefore has no owner check of its own.
		if(!isGroupOwner()){
			groupNameImageView.setVisibility(View.GONE);
			deleteMemberRelativeLayout.setVisibility(View.GONE);
			deleteMemberLineView.setVisibility(View.GONE);
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The edit screen returns its "what" extra as the result code, so the result code is
		// checked here, not the request code. Its back button finishes without setting this
		// result, so no rename is sent.
		if (resultCode == RequestKey.DOCTOR_UPDATE_GROUP_NAME_CODE) {
			updateGroupName(data.getStringExtra("content"));
			}
	}
	
	/**
	 * 更新群名
	 */
	private void updateGroupName(String groupName) {
		setLoadingDialogText(R.string.modifying);

		Bundle bundle = new Bundle();
		bundle.putString("qunid", "" + groupId);
		bundle.putString("chatID", "" + groupId);
		bundle.putString("name", groupName);
		controller.processCommand(RequestKey.DOCTOR_UPDATE_GROUP_NAME_CODE, bundle);
	}
	
	/**
	 * @Description ：删除所有聊天记录 
	 */
	private void deleteAllChatMessage(){
		setLoadingDialogText(R.string.deleting);
		
		Bundle bundle = new Bundle();
		bundle.putString("qunid", String.valueOf(groupId));
		bundle.putString("chatID", String.valueOf(groupId));
		bundle.putString("chatType", String.valueOf(friendType));//群聊类型
		
		controller.processCommand(RequestKey.DOCOTR_DELETE_ALL_DOCTOR_GROUP_MESSAGE_CODE, bundle);
	}
	
	/**
	 * @Description ：退出群
	 */
	private void exitDoctorGroup(){
		// Passes an empty string to clear the loading text, where the other requests pass a string
		// resource.
		setLoadingDialogText("");
		
		Bundle bundle = new Bundle();
		bundle.putString("qunid", String.valueOf(groupId));
		bundle.putString("chatID", String.valueOf(groupId));
		bundle.putString("chatType", friendType+"");//群聊类型
		
		controller.processCommand(RequestKey.DOCTOR_EXIT_DOCTOR_GROUP_CODE, bundle);
	}
	
	/**
	 * @Description ：删除群
	 */
	private void deleteDoctorGroup(){
		setLoadingDialogText("");
		
		Bundle bundle = new Bundle();
		bundle.putString("qunid", String.valueOf(groupId));
		bundle.putString("chatID", String.valueOf(groupId));
		bundle.putString("chatType", friendType+"");//群聊类型
		
		controller.processCommand(RequestKey.DOCTOR_DELETE_DOCTOR_GROUP_CODE, bundle);
	}
	
	
	@OnClick({R.id.doctor_group_manage_groupNameRelativeLayout,R.id.doctor_group_manage_deleteMemberRelativeLayout,
		R.id.doctor_group_manage_deleteMember_clearMsgRelativeLayout,
		R.id.doctor_group_manage_deleteMember_deleteGroupButton})
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.doctor_group_manage_groupNameRelativeLayout:
			
			// Only the owner can open the rename screen. The current name is passed as "content",
			// and "what" tells the editor which hint to use and which result code to return.
			if(isGroupOwner()){
				Bundle bundle = new Bundle();
				bundle.putInt("what", RequestKey.DOCTOR_UPDATE_GROUP_NAME_CODE);
				bundle.putString("content", groupNameTextView.getText().toString());
				Intent intent = new Intent();
				intent.setClass(this,DoctorGroupNameInfoEditActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, RequestKey.DOCTOR_UPDATE_GROUP_NAME_CODE);
			}
			break;
		case R.id.doctor_group_manage_deleteMemberRelativeLayout:
			Bundle bundle = new Bundle();
			// The remove-members screen reads the group id as an int under "fromid", unlike the
			// string "chatID" used in requests.
			bundle.putInt("fromid", groupId);
			ActivitySkipUtil.startIntent(this, DoctorGroupDeleteMembersActivity.class,bundle);
			break;
			
			case R.id.doctor_group_manage_deleteMember_clearMsgRelativeLayout:{
				MsgDialog msgDialog = new MsgDialog(this);
				msgDialog.setTitleLayoutVisibility(View.GONE);
				msgDialog.setMsg("确认清空聊天记录?此操作不可恢复!");
				// The request is sent only from the dialog's positive button, so cancelling the
				// dialog changes nothing.
				msgDialog.setPositiveButtonListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View v) {
						deleteAllChatMessage();
					}
				});
				msgDialog.show();
			}
				break;
			
			case R.id.doctor_group_manage_deleteMember_deleteGroupButton:{
				
			
			// One button serves two actions: the owner dissolves the group, and any other member
			// deletes and leaves it. Both end in handleSuccessMessage, which closes the screen.
			if(isGroupOwner()){
					MsgDialog msgDialog = new MsgDialog(this);
					msgDialog.setTitleLayoutVisibility(View.GONE);
					msgDialog.setMsg("确认解散此群?此操作不可恢复!");
					msgDialog.setPositiveButtonListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							deleteDoctorGroup();
						}
					});
					msgDialog.show();
			}else{
				MsgDialog msgDialog = new MsgDialog(this);
				msgDialog.setTitleLayoutVisibility(View.GONE);
				msgDialog.setMsg("确认删除并退出此群?此操作不可恢复!");
				msgDialog.setPositiveButtonListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View v) {
						exitDoctorGroup();
					}
				});
				msgDialog.show();
			}
			}
			break;
		}
	}
	
	
	/**
	 * Grid adapter whose last cell is always an add-member entry placed after the real members.
	 */
	public class GroupMemberAdapter extends BaseAdapter{
		
		private final Context context;
		public List<DoctorGroupMemberDB> memberList;
		
		public GroupMemberAdapter(Context context,List<DoctorGroupMemberDB> memberList){
			this.context = context;
			this.memberList = memberList;
		}
		
		@Override
		public int getCount() {
			// One extra cell is counted for the add-member entry; for example, 3 members give 4
			// cells with the entry at position 3. A null list gives no cells at all, so there is
			// no add-member entry either.
			return memberList==null?0:memberList.size()+1;
		}

		@Override
		public DoctorGroupMemberDB getItem(int position) {
			// Returns null for an empty list; getView never asks for the extra position, because
			// that cell is handled before this is called.
			return (memberList==null||memberList.size()==0)?null:memberList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder viewHolder = null;
			// The add-member cell always gets a freshly inflated view, so it never keeps a member's
			// name or picture from a recycled view.
			if(convertView==null||position==memberList.size()){
				convertView = LayoutInflater.from(context).inflate(R.layout.doctor_group_member_item, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// 最后一项为添加成员入口
			final DoctorGroupMemberDB db;
			// Position equal to the list size is the add-member cell, as in the 4-cell example
			// above (position 3).
			if(position==memberList.size()){
				db= null;
			}else{				
			 db = getItem(position);
				viewHolder.textView.setText(db.getName());
				PicassoUtil.display(context, viewHolder.imageView, db.getHeadpic());
			}
			
			// The listener is set again on every bind, because reused views would otherwise keep
			// the previous position's member.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				
				@Override
				public void onClick(View v) {
					if(db==null){
						
						Bundle bundle = new Bundle();
						bundle.putInt("chatID", groupId);
						ActivitySkipUtil.startIntent(DoctorGroupManageActivity.this, DoctorGroupAddMembersActivity.class,bundle);
					}else{
						// Tapping your own cell does nothing; any other member opens the friend
						// info screen.
						if(db.getMemberid()!=LoginDoctorModel.getInstance().getLoginDoctor().getId()){
							Bundle bundle = new Bundle();
							bundle.putString("member_id", ""+db.getMemberid());
							bundle.putString("chatID", ""+groupId);//群id
							bundle.putString("chatType", ""+friendType);//群聊类型
							// The default status and purpose pair, 1 and 6, is replaced by 3 and 5
							// when the member is marked as a friend (isfriend == 1).
							bundle.putInt("status", 1);
							bundle.putInt("purpose", 6);
							if(db.getIsfriend()==1){
								bundle.putInt("status", 3);
								bundle.putInt("purpose", 5);
							}
							ActivitySkipUtil.startIntent(DoctorGroupManageActivity.this, DoctorFriendInfoActivity.class,bundle);
						}
					}
				}
			});
			return convertView;
		}
		
		/**
		 * Holds the three child views of one grid cell, bound once per inflation and stored as the
		 * view's tag.
		 */
		class ViewHolder{
			
			@Bind(R.id.doctor_group_member_item_imageView)
			ImageView imageView;
			@Bind(R.id.doctor_group_member_item_textView)
			TextView textView;
			@Bind(R.id.doctor_group_member_item_relativeLayout)
			RelativeLayout relativeLayout;
			
			ViewHolder(View view){
				ButterKnife.bind(this,view);
			}
		}
	}
}
