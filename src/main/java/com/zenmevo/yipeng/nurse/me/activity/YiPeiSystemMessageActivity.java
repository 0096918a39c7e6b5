/*
 * Shows the system message list and keeps a local copy of it in sync. onCreate builds the views
 * and hooks an observer onto NurseMessageModel. It then sends a RequestKey.NURSE_SYSTEMURL_CODE
 * request that carries the msgId of the first stored row, or "0". On success, the server items are
 * put ahead of the stored rows, and the table is rewritten and displayed. On failure, the stored
 * rows are shown. A long press deletes one message, the title button clears all of them with code
 * 156, and a broadcast repeats the whole fetch. onDestroy undoes the receiver and observer
 * registrations.
 */
package com.zenmevo.yipeng.nurse.me.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.base.dao.YpSystemMsgDB;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.doctor.broadcast.BroadcastCenter;
import com.zenmevo.yipeng.nurse.controller.NurseMessageController;
import com.zenmevo.yipeng.nurse.model.NurseMessageModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * <p>意配  系统消息详情	</p>
 */
public class YiPeiSystemMessageActivity extends BaseActivity {

	/**
	 * Holds the intent extras, or an empty Bundle. Requests that add keys (fromId, messageId)
	 * clone it first, so those keys don't stay in it for later requests.
	 */
	private Bundle mBundle;
	private Dialog mLoadingDialog;
	private ListView yipei_system_message_lv;
	private IController mController;
	private ObserverWizard mFilter;
	private Dialog mAlertDialog;
	private List<NameValuePair> params;
	/**
	 * The list the current MyAdapter wraps directly. Long-press positions index into it, so it
	 * must be the same list the adapter shows.
	 */
	private List<YpSystemMsgDB> messages;
	/**
	 * Rows read from the local store. After a merge it holds the combined list that is written
	 * back.
	 */
	private List<YpSystemMsgDB> findAllSysMessage;
	private YpSystemMsgDB sysMessage;
	private MyAdapter adapter;
	private YpSystemMsgDB systemInfo;
	private SysMesBroad mSysMesBroad;
	/**
	 * A scratch reference reused by every copy loop; it is only meaningful inside a loop.
	 */
	private YpSystemMsgDB Info =null;
	private TextView yipei_null_sys_tv;
	/**
	 * Id of the long-pressed message. A RequestKey.NURSE_DELETE_SYSURL_CODE success deletes that
	 * row locally.
	 */
	private long msgId;
	
	/**
	 * <p>若系统消息为空,显示空白页面	</p>
	 */
	private void visibleNull(){
		yipei_null_sys_tv.setVisibility(View.VISIBLE);
		yipei_system_message_lv.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yipei_activity_system_message);
		initView();
		initTitleBar();
		setListener();
		initData();
		registBroad();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		params = null;
		messages = null;
		findAllSysMessage = null;
		sysMessage = null;
		// Must pair with registBroad in onCreate. Detaching mFilter keeps model notifications away
		// from this finished activity.
		unregisterReceiver(mSysMesBroad);
		NurseMessageModel.getInstance().remove(mFilter);
		if(mLoadingDialog != null){
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
		if(mAlertDialog != null){
			mAlertDialog.dismiss();
			mAlertDialog = null;
		}
	}
	
	/**
	 * <p>注册广播	</p>
	 */
	private void registBroad(){
		mSysMesBroad = new SysMesBroad();
		IntentFilter intentFilter = new IntentFilter();
		// Only intents carrying exactly this action reach SysMesBroad.
		intentFilter.addAction("com.zenmevo.yp.updatsysmessage.view");
		registerReceiver(mSysMesBroad, intentFilter);
	}
	
	/**
	 * <p>网络请求,获取数据	</p>
	 */
	private void initData() {
		params = new ArrayList<NameValuePair>();
		// fromId is the msgId of the first stored row. Example: stored rows with ids [9,8] send
		// "9".
		findAllSysMessage = DBFactory.findAllSysMessage();
		// mBundle must already be set, which is why onCreate calls initView before initData.
		Bundle bundle = (Bundle) mBundle.clone();
		if(findAllSysMessage != null && findAllSysMessage.size()>0){
		long id = findAllSysMessage.get(0).getMsgId();
		GKLog.e("查看数据", "" + id);
		bundle.putString("fromId", "" + id);
		}else{
		bundle.putString("fromId", "0");//首次进入或全部数据被清除后请求所有的系统消息
		}
		// A new controller is created on every call, including each broadcast-triggered refresh.
		mController = new NurseMessageController(this);
		// The controller sends status 1 at once and then runs the request in the background.
		// Results come back through the handle*Message methods below.
		mController.processCommand(RequestKey.NURSE_SYSTEMURL_CODE, bundle);
	}

	/**
	 * <p>长按条目监听	</p>
	 */
	private void setListener() {
			
		yipei_system_message_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {
				// Valid only because the adapter wraps this same messages list.
				systemInfo = messages.get(position);
				msgId = systemInfo.getMsgId();
				// The non-empty key sends the confirm click down the branch that adds messageId.
				deleteDialog(RequestKey.NURSE_DELETE_SYSURL_CODE, "messageId", String.valueOf(msgId), "是否确定删除本条消息");
				return true;
			}

		});

	}

	/**
	 * <p>删除所有系统消息	</p>
	 */
	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("系统消息");
		setRightLayoutButton(R.drawable.icon_richeng_del);
		setRightLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty key picks the branch that sends the intent extras unchanged, with no
				// messageId.
				deleteDialog(156,"", "", "是否确定清除所有消息");
			}
		});

		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * <p>初始化控件	</p>
	 */
	@SuppressWarnings("deprecation")
	private void initView() {
		yipei_system_message_lv = (ListView) findViewById(R.id.yipei_system_message_lv);
		yipei_null_sys_tv = (TextView) findViewById(R.id.yipei_null_sys_tv);
		// Accepts every messageWhat, so all notifications routed to this observer get through.
		mFilter = new ObserverWizard(this, new IObserverFilter() {
			@Override
			public boolean accept(int messageWhat, Bundle data) {
				return true;
			}
		});
		NurseMessageModel.getInstance().add(mFilter);
		// Created hidden; it is shown on the start status and dismissed on the finish status.
		mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this, 0);
		mBundle = getIntent().getExtras();
		mBundle = (mBundle == null ? new Bundle() : mBundle);

	}
	
	/**
	 * <p>刷新底部信息提醒数量	</p>
	 */
	private void refreshNum(){
		// Refreshes the unread count, then tells the main tab bar its count is 0.
		BroadcastCenter.updateYipeiUnreadMessageCount(this);
	    updateBottomPao(this);
	}
	
	/**
	 * <p>发送广播更新主页底部聊天消息数量</p>
	 * @param cont 上下文
	 */
	private void updateBottomPao(Context cont){
		// The receiver must listen for this exact action, and it reads the count from "count".
		Intent refresh = new Intent("com.zenmevo.yp.modifi.tab");
		refresh.putExtra("count", 0);
		cont.sendBroadcast(refresh);
	}

	/**
	 * <p>删除弹窗</p>
	 * @param code 标记
	 * @param key 删除类型
	 * @param value 删除类型的值
	 * @param message 提示语
	 */
	private void deleteDialog(final int code,final String key,final String value,String message){
		mAlertDialog = DialogFactory.showMessageDialogNew(YiPeiSystemMessageActivity.this,
				message, Gravity.CENTER, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mAlertDialog.dismiss();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			    mAlertDialog.dismiss();
				// The clear-all path reloads mBundle from the extras and sends it as it is.
				if("".equals(key)){
					mBundle = getIntent().getExtras();
					mBundle = (mBundle == null ? new Bundle() : mBundle);
					mController.processCommand(code, mBundle); 	        
				}else{
					 // Cloned so that messageId is not left in mBundle.
					 Bundle bundle = (Bundle) mBundle.clone();
					 bundle.putString("messageId", value);
			         mController.processCommand(code, bundle); 
		        } 
			}
		}, 8, 0, "取消", "确定", 18, "提示");
	}

	/**
	 * <p>网络请求失败	</p>
	 */
	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		switch (msg.what) {
		case RequestKey.NURSE_SYSTEMURL_CODE:
			// On failure, the stored rows are copied into new objects, so the list never shares
			// objects with the stored rows.
			if(findAllSysMessage != null && findAllSysMessage.size() > 0){
				messages = new ArrayList<YpSystemMsgDB>();
				for (int k = 0; k < findAllSysMessage.size(); k++) {
					Info = new YpSystemMsgDB();
					Info.setContent(findAllSysMessage.get(k).getContent());
					Info.setCreationTime(findAllSysMessage.get(k).getCreationTime());
					Info.setMsgId(findAllSysMessage.get(k).getMsgId());
					messages.add(Info);
				}
				adapter = new MyAdapter(messages);
				yipei_system_message_lv.setAdapter(adapter);
			}else{
				visibleNull();
			}						
			break;
			
		default:
			break;
		}
	}

	/**
	 * <p>网络请求数据开始	</p>
	 */
	@Override
	protected void handleStartMessage(Message msg) {
		super.handleStartMessage(msg);
		if (mLoadingDialog != null) {
			mLoadingDialog.show();
		}
	}

	/**
	 * <p>网络请求数据结束	</p>
	 */
	@Override
	protected void handleFinishMessage(Message msg) {
		super.handleFinishMessage(msg);
		DialogFactory.dismissDialog(mLoadingDialog);
	}

	/**
	 * <p>网络请求数据更新	</p>
	 */
	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);

	}

	/**
	 * <p>网络请求数据成功	</p>
	 */
	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		switch (msg.what) {
		case RequestKey.NURSE_SYSTEMURL_CODE:
			// The list the controller stored in the model after a successful parse.
			messages = NurseMessageModel.getInstance().getSystemList();
			if(messages != null && messages.size() > 0){
				yipei_null_sys_tv.setVisibility(View.GONE);
				yipei_system_message_lv.setVisibility(View.VISIBLE);
				// 本地数据库不为空时，将服务器请求到的数据添加到本地数据库								
				if(findAllSysMessage != null && findAllSysMessage.size() > 0){
					for ( int j = 0; j < messages.size();j++){
						sysMessage = new YpSystemMsgDB();
						sysMessage.setContent(messages.get(j).getContent());
						sysMessage.setCreationTime(messages.get(j).getCreationTime());
						sysMessage.setMsgId(messages.get(j).getMsgId());
						// Each server item goes in at index j, so new items keep server order
						// ahead of the stored rows. Example: stored [5,4] and server [7,6]
						// (newest first) give [7,6,5,4].
						findAllSysMessage.add(j, sysMessage);
					}
					// Refilled with copies of the merged list, so the screen shows exactly what is
					// about to be saved.
					messages.clear();   
					for (int z = 0;z < findAllSysMessage.size(); z++) {
						Info = new YpSystemMsgDB();
						Info.setContent(findAllSysMessage.get(z).getContent());
						Info.setCreationTime(findAllSysMessage.get(z).getCreationTime());
						Info.setMsgId(findAllSysMessage.get(z).getMsgId());
						messages.add(Info);
					}
						adapter = new MyAdapter(messages);
						yipei_system_message_lv.setAdapter(adapter);
						// Deleting first and then saving replaces the whole table with the merged
						// list, so server items already merged are not stored twice.
						DBFactory.deleteAllSysMessage();  // 再删除表中的所有数据，将以后的数据添加到表中
						DBFactory.saveAllSysMessage(findAllSysMessage);									
				}else{ // 数据库没有数据
					// Here server order is kept as is, as in the merge above.
					findAllSysMessage = new ArrayList<YpSystemMsgDB>();
					// When nothing is stored, the server list is shown directly. Only content,
					// msgId and creationTime are copied for saving.
					adapter = new MyAdapter(messages);
					yipei_system_message_lv.setAdapter(adapter);
					for (int i = 0; i < messages.size(); i++) {
						sysMessage = new YpSystemMsgDB();
						sysMessage.setContent(messages.get(i).getContent());
						sysMessage.setMsgId(messages.get(i).getMsgId());
						sysMessage.setCreationTime(messages.get(i).getCreationTime());
						findAllSysMessage.add(sysMessage);
					}
					DBFactory.saveAllSysMessage(findAllSysMessage);		
				}								
			}else{//服务器返回0条数据
				// The server returned nothing new, so the stored rows are shown as they are.
				if(findAllSysMessage != null && findAllSysMessage.size() > 0){
					messages = new ArrayList<YpSystemMsgDB>();
					for (int k = 0; k < findAllSysMessage.size(); k++) {
						Info = new YpSystemMsgDB();
						Info.setContent(findAllSysMessage.get(k).getContent());
						Info.setCreationTime(findAllSysMessage.get(k).getCreationTime());
						Info.setMsgId(findAllSysMessage.get(k).getMsgId());
						messages.add(Info);
					}
					adapter = new MyAdapter(messages);
					yipei_system_message_lv.setAdapter(adapter);
				}else{
					visibleNull();
				}							
			}
			// The unread count is refreshed after every RequestKey.NURSE_SYSTEMURL_CODE success,
			// whether or not new messages came back.
			refreshNum();
			break;
		case RequestKey.NURSE_DELETE_SYSURL_CODE:			
			// msgId comes from the last long press. The row is removed locally only after the
			// server confirms, and the list is then reloaded from the store.
			DBFactory.deleteOneSysMessage(msgId);
			findAllSysMessage = DBFactory.findAllSysMessage();
			if(findAllSysMessage != null && findAllSysMessage.size() > 0){
				// messages must be non-null here; an earlier RequestKey.NURSE_SYSTEMURL_CODE result fills it.
				messages.clear();
				for (int z = 0;z < findAllSysMessage.size(); z++) {
					Info = new YpSystemMsgDB();
					Info.setContent(findAllSysMessage.get(z).getContent());
					Info.setCreationTime(findAllSysMessage.get(z).getCreationTime());
					Info.setMsgId(findAllSysMessage.get(z).getMsgId());
					messages.add(Info);
				}
				adapter = new MyAdapter(messages);
				yipei_system_message_lv.setAdapter(adapter);
			}else{	
				visibleNull();
			}						
			break;
			
		case 156:
			// Wipes the local table and shows the empty view. The adapter and messages are left as
			// they were; only the list is hidden.
			DBFactory.deleteAllSysMessage();
			visibleNull();
			break;

		default:
			break;
		}
	}
		
	/**
	 * Reads the given list on each call. Here every change builds a new adapter instead of
	 * notifying this one.
	 */
	public class MyAdapter extends BaseAdapter{

		public MyAdapter(List<YpSystemMsgDB> list) {
		 mList = list;
		}

		List<YpSystemMsgDB> mList = null;

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The item id is the row position, not the message's msgId.
			return position;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {
			
			ViewHolder mViewHolder;
			// Inflates and caches views only for a new row. Recycled rows reuse their ViewHolder.
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = View.inflate(YiPeiSystemMessageActivity.this,R.layout.yipei_activity_system_item, null);
				mViewHolder.mTimeTextView = (TextView) convertView.findViewById(R.id.yipei_sys_time_tv);
				mViewHolder.mContentTextView = (TextView) convertView.findViewById(R.id.yipei_sys_content_tv);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			mViewHolder.mTimeTextView.setText(mList.get(position).getCreationTime());
			mViewHolder.mContentTextView.setText(mList.get(position).getContent());
			return convertView;
		}
		private class ViewHolder {
			TextView mTimeTextView;
			TextView mContentTextView;
		}
	}

	/**
	 * <p>广播方式实时更新消息列表	</p>
	 */
	public class SysMesBroad extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any intent with the registered action triggers initData, which sends another
			// RequestKey.NURSE_SYSTEMURL_CODE request.
			if (intent != null) {
				// initData re-reads the store, so fromId follows the first saved row at the time
				// the broadcast arrives.
				initData();
			}
		}
	}	
}
