/*
 * Shows and edits the settings of one group chat identified by the "fromid" extra: a grid of
 * member avatars, the group name, and actions to rename, remove members, clear history, and leave
 * or dissolve the group. Members come from the local database in onCreate. onResume then either
 * shows that cached list when offline or refreshes it from the server: a full fetch when no update
 * time is stored, an incremental one otherwise. Every request goes through mController with a
 * UIAsnTask bound to mHandler. Replies arrive in handleMessage, which updates mQunDoctorDB2s, the
 * database, the application-wide member list and other screens through broadcasts.
 */
package com.zenmevo.yipeng.ui.qun.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.adapter.QunSetAdapter;
import com.zenmevo.yipeng.bean.QunMember;
import com.zenmevo.yipeng.bean.QunmenberInfo;
import com.zenmevo.yipeng.bean.ResultInfo;
import com.zenmevo.yipeng.bean.db.OtherDoctorDB;
import com.zenmevo.yipeng.bean.db.QunDoctorDB2;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.newpao.DragGridTwo;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.ui.base.GKApplication;
import com.zenmevo.yipeng.ui.doctor.activity.OtherDoctorInfoActivity;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.zenmevo.yipeng.utils.SystemTool;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 群设置界面
 */
@ContentView(R.layout.activity_qun_set)
public class QunSetActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	@ViewInject(R.id.userGridView)
	private DragGridTwo userGridView;
	@ViewInject(R.id.deparment_r)
	private ImageView img_name;
	@ViewInject(R.id.line_qun)
	private View line_qun;
	@ViewInject(R.id.doctor_deparment_text)
	private TextView txt_name;
	@ViewInject(R.id.work_layout)
	private RelativeLayout re_shan;
	/**
	 * Scratch row reused while converting server members in cases 2003 and 20031; after a loop it
	 * holds only the last row built.
	 */
	private QunDoctorDB2 entity;
	private List<QunDoctorDB2> mQunDoctorDB2s;//头像网格集合
	private QunSetAdapter adapter;
	/**
	 * Group id from the launching intent; used as qunid in every request, as the local database
	 * key, and inside the preference key of the last update time.
	 */
	private int fromid = 0;
	/**
	 * Follow-up message code that case 67 posts after a successful edit; set by modifi, whose only
	 * caller passes SET_QUNNAME (2011).
	 */
	private int what_name;
	/**
	 * Loading dialog for the rename request only; every other request uses mLoading.
	 */
	private Dialog dialog;
	private MsgBroadCaset broadCaset;
	private final String TAG = getClass().getSimpleName();
	/**
	 * Request parameters, rebuilt from scratch by each request method before it queues its task.
	 */
	private List<NameValuePair> params;
	private List<QunMember> otherdoctors=new ArrayList<QunMember>();//头像的集合
	/**
	 * Changes from the latest incremental reply, kept in fields so case 20031 can apply them after
	 * case 66 posts it.
	 */
	private List<QunMember> memberlist;
	private int [] deletememberids;//从后台传过来删除的组员id
	/**
	 * Holds either a confirmation dialog or a loading dialog: each confirm click dismisses the
	 * confirmation before the request method replaces it with a loading dialog, which the reply
	 * case later dismisses.
	 */
	private Dialog mLoading;
	/**
	 * True only when the application-wide owner id equals docid; decided once in onCreate and used
	 * to hide owner-only controls and pick the dissolve or leave prompt.
	 */
	private Boolean IS_QUNZHU = false;
	private int maingroupid;//从全局变量拿群主ID
	/**
	 * Current doctor id read from preferences when the activity object is built; 0 when nothing is
	 * stored.
	 */
	private int docid = Integer.parseInt(ISpfUtil.getValue(GKApplication.getInstance(), "dcotor_id", 0).toString());	
	/**
	 * New name returned by QunEditActivity, held until case 2011 applies it after the server
	 * accepts it.
	 */
	private String nameStr;
	private String qun_name;
	/**
	 * Result code QunEditActivity must return for onActivityResult to send a rename; it is also
	 * the message code case 2011 handles.
	 */
	public static final int SET_QUNNAME = 2011;
	private final int ACTIVITY_REQUEST_CODE = 2001;
	
	/**
	 * Runs on mHandler for each server reply and for the follow-up codes it posts to itself. Reply
	 * cases share one pattern: return on a null payload, show the server message on a nonzero
	 * error code, post a follow-up message on code 0, then dismiss the loading dialog. Example: a
	 * rename reply with error code 0 posts what_name (2011), and case 2011 then updates the
	 * database and broadcasts the new name.
	 */
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		/* 群成员一次获取 */
		case 31:
			// A null payload returns before the dismiss below, so the loading dialog stays open.
			if (msg.obj == null) {
				return;
			}
			QunmenberInfo info = (QunmenberInfo)msg.obj;
			if (info == null) {
				DialogFactory.dismissDialog(mLoading);
				showToastShort(R.string.login_error);
				return;
			}
			if(info.getErrorcode() == 0)
			{
				/**
				 * 获取群成员成功后保存更新时间
				 */
				otherdoctors = info.getMemberlist();
				// Storing the server's update time makes later calls to autoUpdateQunDoctor send
				// the incremental request instead of this full fetch.
				ISpfUtil.setValue(QunSetActivity.this, "lastQunDocUpdateTime" + fromid, info.getLastupdatetime());
				mHandler.sendEmptyMessage(2003);
			}
			else
			{
				showToastShort(info.getErrormsg());
			}
			DialogFactory.dismissDialog(mLoading);
			break;
		case 67:
			if (msg.obj == null) {
				return;
			}
			ResultInfo ret = (ResultInfo)msg.obj;
			if (ret == null) {
				DialogFactory.dismissDialog(dialog);
				showToastShort(R.string.login_error);
				return;
			}			
			if(ret.getErrorcode() == 0)
			{
				mHandler.sendEmptyMessage(what_name);
			}
			else
			{
				showToastShort(ret.getErrormsg());
			}
			DialogFactory.dismissDialog(dialog);
			break;
		// Converts every fetched member into a row for this group and appends it to whatever
		// mQunDoctorDB2s already holds, then refreshes the grid and saves the whole list. The
		// global member list is set even when nothing was fetched.
		case 2003:
			if(otherdoctors != null && otherdoctors.size()>0){
				for(int i=0;i<otherdoctors.size();i++)
				{
					entity = new QunDoctorDB2();
					entity.setMemberid(otherdoctors.get(i).getMemberid());
					entity.setHeadpic(otherdoctors.get(i).getHeadpic());
					entity.setName(otherdoctors.get(i).getName());
					entity.setPhone(otherdoctors.get(i).getPhone());
					entity.setHospital(otherdoctors.get(i).getHospital());
					entity.setDepartment(otherdoctors.get(i).getDepartment());
					entity.setJobtitle(otherdoctors.get(i).getJobtitle());
					entity.setIntroduction(otherdoctors.get(i).getIntroduction());
					entity.setYipenghao(otherdoctors.get(i).getYipenghao());
					entity.setIsfriend(otherdoctors.get(i).getIsfriend());
					entity.setQunid(fromid);
					mQunDoctorDB2s.add(entity);
				}
				//刷新界面
				adapter.notifyDataSetChanged(mQunDoctorDB2s);
				//存名片
				DBFactory.saveAllQunDoctor2(mQunDoctorDB2s);
			}
			//更新成员的全局变量
			GKApplication.getInstance().setMembers(mQunDoctorDB2s);
			break;
		case 2011:
			// Applies a rename the server accepted: updates the stored record for this group, then
			// broadcasts the new name together with the current member count so the conversation
			// list can show it.
			OtherDoctorDB entityother = DBFactory.findOtherDoctor(fromid, 2);
			entityother.setName(nameStr);			
			DBFactory.updateOtherDoctor(entityother);
			//发广播通知更新会话列表的群名
			Intent intent3=new Intent("com.zenmevo.yp.qundata");
			intent3.putExtra("tag", "updatename");
			intent3.putExtra("content", nameStr);
			// Only queues a refresh; its reply is handled by this same handler after this case
			// returns, so the count below comes from the database as it stands now.
			autoUpdateQunDoctor();
			int size = DBFactory.findAllQunDoctor2(fromid).size();
			intent3.putExtra("size", size);
			QunSetActivity.this.sendBroadcast(intent3);
			updatePatientView();
			txt_name.setText(nameStr);
			qun_name = nameStr;
			break;
		// Cases 70 and 69 are handled alike: success posts 200, which removes the group locally
		// and closes the screen.
		case 70:
			if (msg.obj == null) {
				return;
			}
			ResultInfo ret7 = (ResultInfo)msg.obj;
			if (ret7 == null) {
				DialogFactory.dismissDialog(mLoading);
				showToastShort(R.string.login_error);
				return;
			}			
			if(ret7.getErrorcode() == 0)
			{
				mHandler.sendEmptyMessage(200);
			}
			else
			{
				showToastShort(ret7.getErrormsg());
			}
			DialogFactory.dismissDialog(mLoading);
			break;
		case 69:
			if (msg.obj == null) {
				return;
			}
			ResultInfo ret8 = (ResultInfo)msg.obj;
			if (ret8 == null) {
				DialogFactory.dismissDialog(mLoading);
				showToastShort(R.string.login_error);
				return;
			}			
			if(ret8.getErrorcode() == 0)
			{
				mHandler.sendEmptyMessage(200);
			}
			else
			{
				showToastShort(ret8.getErrormsg());
			}
			DialogFactory.dismissDialog(mLoading);
			break;
		// Deletes the group's stored record and its chat messages, notifies other screens with the
		// "delete" tag and the doctor list refresh, then finishes.
		case 200:
			DBFactory.deleteOtherDoctor(fromid, 2);
			DBFactory.emptyChatQunMsg(fromid);
			showToastShort("删除成功");			
			Intent intent2 = new Intent("com.zenmevo.yp.qundata");
			intent2.putExtra("tag", "delete");			
			sendBroadcast(intent2);		
			updatePatientView();
			finish();
			
			break;
		// Success posts 201, which empties the group's local messages and broadcasts the "empty"
		// tag.
		case 68:
			if (msg.obj == null) {
				return;
			}
			ResultInfo ret9 = (ResultInfo)msg.obj;
			if (ret9 == null) {
				DialogFactory.dismissDialog(mLoading);
				showToastShort(R.string.login_error);
				return;
			}			
			if(ret9.getErrorcode() == 0)
			{
				mHandler.sendEmptyMessage(201);
			}
			else
			{
				showToastShort(ret9.getErrormsg());
			}
			DialogFactory.dismissDialog(mLoading);
			break;
		case 201:
			DBFactory.emptyChatQunMsg(fromid);
			showToastShort("清除成功");
			Intent intent=new Intent("com.zenmevo.yp.qundata");
			intent.putExtra("tag", "empty");
			sendBroadcast(intent);
			break;
		// Incremental reply: stores the new update time, the deleted ids and the changed members,
		// then posts 20031 to merge them. A nonzero error code is dropped silently; this request
		// opens no dialog, so nothing needs dismissing.
		case 66:			
			if (msg.obj == null) {
				return;
			}
			long starttime = System.currentTimeMillis();
			QunmenberInfo info1 = (QunmenberInfo)msg.obj;			
			if(info1.getErrorcode() == 0)
			{
				/**
				 * 获取群成员成功后保存更新时间
				 */
				ISpfUtil.setValue(QunSetActivity.this, "lastQunDocUpdateTime" + fromid, info1.getLastupdatetime());
				deletememberids=info1.getDeletememberids();
				memberlist=info1.getMemberlist();
				mHandler.sendEmptyMessage(20031);
				long endtime = System.currentTimeMillis();
				GKLog.e("看增量时间",endtime-starttime+"=======时间差=======");
			}
			break;
		// Merges the stored changes into mQunDoctorDB2s. The grid is refreshed first so the list
		// reloaded in onResume appears even when the return below finds nothing to merge.
		case 20031://处理数据
			GKLog.e("看看DB是不是为null", mQunDoctorDB2s+"=======mQunDoctorDB2s=======");
			adapter.notifyDataSetChanged(mQunDoctorDB2s);

			if ((deletememberids==null||deletememberids.length==0)&&(memberlist==null||memberlist.size()==0)) {
				return;
			}
			//处理删除的
			if (deletememberids != null && deletememberids.length > 0) {
				GKLog.e("删除之前----",mQunDoctorDB2s.size()+"");
				for(int i=0;i<deletememberids.length;i++){
					for(int j=0;j<mQunDoctorDB2s.size();j++){
						if(mQunDoctorDB2s.get(j).getMemberid()==deletememberids[i]){
						DBFactory.deleteQunDoctor2(deletememberids[i],fromid);
						mQunDoctorDB2s.remove(j);
						}
					}
				}
			}
			//处理增加的
			if (memberlist != null && memberlist.size() > 0) {
				// Each returned member updates the row with the same member id, reloaded from the
				// database and replaced at its list position, or is saved and appended as a new
				// row when no id matches.
				for (int i = 0; i < memberlist.size(); i++) {
					boolean isAdd = true;
					for (int j = 0; j < mQunDoctorDB2s.size(); j++) {
						if (memberlist.get(i).getMemberid() == mQunDoctorDB2s
								.get(j).getMemberid()) {
							//如果该Memberid已经存在就执行更新
							entity = DBFactory.findQunDoctor2(
									memberlist.get(i).getMemberid(),fromid);
							entity.setMemberid(memberlist.get(i).getMemberid());
							entity.setHeadpic(memberlist.get(i).getHeadpic());
							entity.setName(memberlist.get(i).getName());
							entity.setPhone(memberlist.get(i).getPhone());
							entity.setHospital(memberlist.get(i).getHospital());
							entity.setDepartment(memberlist.get(i).getDepartment());
							entity.setJobtitle(memberlist.get(i).getJobtitle());
							entity.setIntroduction(memberlist.get(i).getIntroduction());
							entity.setYipenghao(memberlist.get(i).getYipenghao());
							entity.setIsfriend(memberlist.get(i).getIsfriend());
							entity.setQunid(fromid);
							DBFactory.updateQunDoctor2(entity);
							mQunDoctorDB2s.set(j, entity);
							isAdd = false;
						}
					}
					if (isAdd) {
						
							entity = new QunDoctorDB2();
							entity.setMemberid(memberlist.get(i).getMemberid());
							entity.setHeadpic(memberlist.get(i).getHeadpic());
							entity.setName(memberlist.get(i).getName());
							entity.setPhone(memberlist.get(i).getPhone());
							entity.setHospital(memberlist.get(i).getHospital());
							entity.setDepartment(memberlist.get(i).getDepartment());
							entity.setJobtitle(memberlist.get(i).getJobtitle());
							entity.setIntroduction(memberlist.get(i).getIntroduction());
							entity.setYipenghao(memberlist.get(i).getYipenghao());
							entity.setIsfriend(memberlist.get(i).getIsfriend());
							entity.setQunid(fromid);
							//不存在就新增
							DBFactory.saveQunDoctor2(entity);
							mQunDoctorDB2s.add(entity);
					}
				}
			}
			//刷新界面
			adapter.notifyDataSetChanged(mQunDoctorDB2s);
			//更新成员的全局变量
			GKApplication.getInstance().setMembers(
					mQunDoctorDB2s);
			break;
		default:
			break;
		}
	}
	//通知刷新医生列表
	private void updatePatientView() {
		// Asks the doctor list screen to refresh; sent after a rename and after the group is
		// removed.
		Intent intent = new Intent("com.zenmevo.yp.otherdoc.view");
		intent.putExtra("tag", "update_otherdoctor");
		sendBroadcast(intent);
	}
	/********************** 动态注册广播监听器 ****************************************/
	private void registBrocast() {
		// Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired
		// or unregisterReceiver throws.
		IntentFilter intent = new IntentFilter();
		intent.addAction("com.zenmevo.yp.qun.view");
		broadCaset = new MsgBroadCaset();
		registerReceiver(broadCaset, intent);
	}
	
	@Override
	protected void onDestroy() {
	  super.onDestroy();
	  unregisterReceiver(broadCaset);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		/**
		 * 获取传递过来的值
		 */
		Bundle dataBundle = getIntent().getExtras();
		// The extras are required: a launch without them makes getExtras return null and this line
		// throws.
		fromid = dataBundle.getInt("fromid");
		qun_name = dataBundle.getString("qun_name");
		// The owner id is read from application-wide state, not from the launch extras.
		maingroupid = GKApplication.getInstance().getMaingroupid();
		if (maingroupid == docid) {
			IS_QUNZHU = true;
		} else {
			IS_QUNZHU = false;
		}
		//注册广播
		registBrocast();
		//初始化界面
		initView();
		//从本地中取群成员
		mQunDoctorDB2s = DBFactory.findAllQunDoctor2(fromid);
		// The adapter starts with the local rows; later updates hand it a fresh list through
		// notifyDataSetChanged.
		adapter = new QunSetAdapter(this, mQunDoctorDB2s);//适配头像网格
		userGridView.setAdapter(adapter);
		userGridView.setOnItemClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		boolean b = SystemTool.checkNet(this);
		// Reloads the local rows on every resume, replacing the list built earlier, so each visit
		// starts from what the database holds.
		mQunDoctorDB2s = DBFactory.findAllQunDoctor2(fromid);
		if (!b) {
			// Offline with no cached members only shows a toast; offline with cached members shows
			// them without contacting the server.
			if(mQunDoctorDB2s == null || mQunDoctorDB2s.size() == 0)
			{
				ToastUtil.showToastShort(QunSetActivity.this, "当前网络不可用 ，请检查网络");
				return;
			}
			GKLog.e("qunsetactivity", mQunDoctorDB2s.size()+"");
			adapter.notifyDataSetChanged(mQunDoctorDB2s);
		} else {
			// Online, the grid changes only when the server reply reaches handleMessage.
			autoUpdateQunDoctor();
		}
	}
	/**增量更新群成员数据*/
		private void autoUpdateQunDoctor(){
			GKLog.e( "这里是增量更新","这里是增量更新=====");		
			// 0 means never synced, so a full fetch with a loading dialog is used. The key holds
			// one time per fromid.
			long lastUpdateTime = (Long) ISpfUtil.getValue(QunSetActivity.this, "lastQunDocUpdateTime" + fromid, 0L);
			GKLog.e("看增量时间",lastUpdateTime+"======lastUpdateTime=====");	
			if (lastUpdateTime == 0) {
				getdata();						
			}else {				
				// Sends the stored time with the group id so the server can return only what
				// changed since then; no loading dialog is shown for this request.
				params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("qunid", fromid+""));
				params.add(new BasicNameValuePair("lastupdatetime", lastUpdateTime+""));
				mController.execute(new UIAsnTask(mHandler,params,2097216));	
			}
		}
	/**
	 * 初始化窗口UI/数据
	 */
	public void initView() {
		// Shows the name from the extras; for non-owners img_name, re_shan and line_qun are
		// hidden.
		setCenterText("群聊设置");
		txt_name.setText(qun_name);
		setLeftBtnOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (!IS_QUNZHU) {
			img_name.setVisibility(View.GONE);
			re_shan.setVisibility(View.GONE);
			line_qun.setVisibility(View.GONE);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.userGridView:
			// A position equal to the stored member count opens AddMembersActivity; any other
			// position opens that member's profile.
			if (position == DBFactory.findAllQunDoctor2(fromid).size()) {
				/**
				 * 添加组员
				 */
				Bundle bundle =new Bundle();

				bundle.putInt("fromid", fromid);
				bundle.putString("qun_name", qun_name);
				ISkipActivityUtil.startIntent(this,
						AddMembersActivity.class,bundle);
			} else {
				/**
				 * 查看成员资料
				 * */
				QunDoctorDB2 docinfo = ((QunSetAdapter) parent.getAdapter())
						.getItem(position);
				// Tapping one's own avatar does nothing.
				if (docinfo.getMemberid() == docid) {
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putString("Headpic", docinfo.getHeadpic());
				bundle.putString("Hospital", docinfo.getHospital());
				bundle.putString("Name", docinfo.getName());
				bundle.putString("Id", docinfo.getMemberid()+"");
				bundle.putInt("Status",1);
				bundle.putInt("WHERE", 2);
				// Friends open the profile with Status 3 and WHERE 3; everyone else with 1 and 2.
				if(docinfo.getIsfriend()==1)//是好友
				{
					bundle.putInt("Status",3);
					bundle.putInt("WHERE", 3);
				}		       
				bundle.putString("Department", docinfo.getDepartment());
				bundle.putString("Bigdepname", docinfo.getDepartment());
				bundle.putString("Introduction", docinfo.getIntroduction());

				bundle.putString("Jobtitle", docinfo.getJobtitle());
				bundle.putString("Yipenghao", docinfo.getYipenghao());	
				// The member id is also stored globally before the profile screen starts.
				GKApplication.getInstance().setFriendid(docinfo.getMemberid());

				ISkipActivityUtil.startIntent(this,
						OtherDoctorInfoActivity.class,bundle);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 生成视图截图
	 */
	private ImageView getView(View view) {
		// Clears any old cache first so the snapshot shows the current drawing; the bitmap is
		// copied before the cache is disabled, because disabling it releases the cached bitmap.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView iv = new ImageView(this);
		iv.setImageBitmap(cache);
		return iv;
	}
	
	@OnClick({ R.id.doctor_deparment_layout, R.id.work_layout, R.id.btn_bg,R.id.learn_layout })
	public void onclick(View v) {

		switch (v.getId()) {
		case R.id.doctor_deparment_layout:
			// Only the owner can open the name editor; its result comes back through
			// onActivityResult.
			if (IS_QUNZHU) 
			{
				Bundle bundle3 = new Bundle();
				bundle3.putString("title", "群名");
				bundle3.putString("content", qun_name);
				bundle3.putInt("result", SET_QUNNAME);
				Intent intent = new Intent();
				intent.setClass(this, QunEditActivity.class);
				intent.putExtras(bundle3);
				startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
			}
			break;
		case R.id.work_layout:
			//移除成员
			Bundle bundle = new Bundle();
			bundle.putInt("fromid", fromid);
			ISkipActivityUtil.startIntent(this,
					DelMembersActivity.class, bundle);
			
			break;

		case R.id.learn_layout:
			// The request runs only after the confirmation button is pressed.
			mLoading = DialogFactory.showMessageDialog(QunSetActivity.this,
					"确认清空聊天记录?此操作不可恢复!", 17, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							DialogFactory.dismissDialog(mLoading);
							emptyMsg(fromid);
						}
					});

			break;

		case R.id.btn_bg:
			// The owner is asked to dissolve the group through deleteall; others are asked to
			// delete and leave through delete.
			if (IS_QUNZHU) {
				mLoading = DialogFactory.showMessageDialog(QunSetActivity.this,
						"确认解散此群?此操作不可恢复!", 17, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								DialogFactory.dismissDialog(mLoading);
								deleteall(fromid);
							}
						});

			} else {
				mLoading = DialogFactory.showMessageDialog(QunSetActivity.this,
						"确认删除并退出此群?此操作不可恢复!", 17, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								DialogFactory.dismissDialog(mLoading);
								delete(fromid);
							}
						});
			}
			break;
		}
	}
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent data) {
		super.onActivityResult(arg0, arg1, data);
		// The result code, not the request code, selects a rename, so whenever SET_QUNNAME comes
		// back, data must be non-null and carry a "content" extra.
		if (arg1 == SET_QUNNAME) {
			nameStr = data.getStringExtra("content");
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("name", nameStr));
			params.add(new BasicNameValuePair("qunid", String.valueOf(fromid)));
			modifi(params, 2011);
				        
		}
	}

	private void modifi(List<NameValuePair> params ,int what)
	{
		// Remembers which follow-up message case 67 posts once the server accepts the change.
		what_name = what;
		dialog = DialogFactory.lodingDialog(this, "修改中");
		mController.execute(new UIAsnTask(mHandler, params, 2097217));
	}
		/** 向后台发送网络请求 获取群成员 */
		public void getdata() {
		// Full member fetch for the group, shown with a loading dialog that the reply case
		// dismisses.
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("qunid", fromid+""));
		mLoading = DialogFactory.lodingDialog(this, 0);
		mController.execute(new UIAsnTask(mHandler,params,2097180));
		
		}
	/**
	 * @param clientid
	 * 清空此群的消息记录
	 */
	private void emptyMsg(int clientid)
	{
		// emptyMsg, delete and deleteall send the same qunid parameter and differ only in the task
		// code passed to UIAsnTask.
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("qunid", String.valueOf(clientid)));
		mLoading = DialogFactory.lodingDialog(this, "正在操作");
		mController.execute(new UIAsnTask(mHandler,params,2097218));
	}
	/**
	 * @param clientid
	 * 退出此群
	 */
	private void delete(int clientid)
	{
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("qunid", String.valueOf(clientid)));
		mLoading = DialogFactory.lodingDialog(this, "正在操作");
		mController.execute(new UIAsnTask(mHandler,params,2097219));
	}
	/**
	 * @param clientid
	 * 解散群
	 */
	private void deleteall(int clientid)
	{
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("qunid", String.valueOf(clientid)));
		mLoading = DialogFactory.lodingDialog(this, "正在操作");
		mController.execute(new UIAsnTask(mHandler,params,2097220));
	}
	/*****************************  接收群 各种广播   ***********************/
	private class MsgBroadCaset extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) 
		{
		   // Only the "updatemember" tag is handled: it refreshes members and rebroadcasts with
		   // the "update" tag; other tags are ignored.
		   String flag = intent.getStringExtra("tag");
		   if ("updatemember".equals(flag)) {
			autoUpdateQunDoctor();
			Intent intent3=new Intent("com.zenmevo.yp.qundata");
			intent3.putExtra("tag", "update");
			QunSetActivity.this.sendBroadcast(intent3);
		  }
		}
		
	}
}
