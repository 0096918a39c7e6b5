/*
 * Shows the system messages held in YpModel, lets the user delete one message or clear them all,
 * and keeps the unread badge in step. onCreate adds an observer to YpModel, draws the cached list
 * at once, and asks the controller to fetch from fromId "0". It also listens for a broadcast that
 * starts the same fetch. handleDataUpdateMessage redraws the list after a fetch and after each
 * delete code. After a successful delete, handleSuccessMessage starts a new fetch. onDestroy
 * undoes both registrations.
 */
package com.zenmevo.yipeng.nurse.me.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.widget.FailView;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.YpSystemMsgDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.nurse.controller.YpSystemMsgControllerStrategy;
import com.zenmevo.yipeng.nurse.model.YpModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息界面
 * 
 */
public class YpSystemMsgActivity extends BaseActivity {
	
	private ListView listView ;
	private FailView failView;
	/**
	 * Added to YpModel in onCreate and removed in onDestroy; the same instance must be removed so
	 * the model stops holding this screen.
	 */
	private ObserverWizard observerWizard ;
	private IController controller ;
	/**
	 * Created in registerBroadcast, which onCreate always calls, so onDestroy has a receiver to
	 * unregister.
	 */
	private YpSysMsgBroadcast broadcast ;
	/**
	 * Replaced by a new instance on every updateView call rather than refreshed in place.
	 */
	private MyAdapter adapter ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yp_system_msg);
		// The controller must exist before updateData runs at the end of onCreate, because the
		// first fetch goes through it.
		controller = new GKController(this, new YpSystemMsgControllerStrategy());
		observerWizard = new ObserverWizard(this, null) ;
		YpModel.getInstance().add(observerWizard);
		initTitleBar() ;
		// initView must run before updateView, which uses listView and failView; updateView shows
		// the cached list while updateData asks for fresh data.
		initView() ;
		updateView() ;
		updateData() ;
		registerBroadcast() ;
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerBroadcast in onCreate; the next line also detaches the YpModel
		// observer.
		unregisterReceiver(broadcast);
		YpModel.getInstance().remove(observerWizard);
	}

	private void registerBroadcast() {
		broadcast = new YpSysMsgBroadcast() ;
		IntentFilter filter = new IntentFilter() ;
		// Any broadcast with this action makes the screen refetch the list.
		filter.addAction("com.zenmevo.yp.updatsysmessage.view") ;
		registerReceiver(broadcast, filter);
	}


	/**
	 * Shows the loading text and sends the list request with fromId "0"; handleDataUpdateMessage
	 * handles NURSE_SYSTEMURL_CODE by redrawing the list and the unread count.
	 */
	private void updateData() {
		setLoadingDialogText(R.string.empty_str);
		Bundle bundle = new Bundle() ;
		bundle.putString("fromId", "0");
		controller.processCommand(RequestKey.NURSE_SYSTEMURL_CODE, bundle);
	}
	

	/** UI **/

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("系统消息");
		setRightLayout00Button(R.drawable.icon_richeng_del) ;
		setRightLayout00OnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Command 156 is the clear-all delete. Its success and data-update notices are
				// handled below in the same way as the single delete's 308.
				deleteDialog(156, "", "", "是否确定清除所有消息");
			}
		});
		
		setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	finish() ;
            }
        });
	}
	

	private void initView() {
		listView = (ListView)findViewById(R.id.yp_system_msg_listView) ;
		failView = (FailView)findViewById(R.id.yp_system_msg_failView) ;
	}
	

	
	/** 未读消息数 **/
	
	private void refreshNum() {
		// Runs after each list fetch: it first refreshes the unread count through YpBroadcastUtil,
		// then tells the tab bar to update its dot.
		YpBroadcastUtil.updateYipeiUnreadMessageCount(this);
		updateBottomPao(this) ;
	}
	
	/** 刷新动态圆点 **/
	private void updateBottomPao(Context context) {
			Intent intent = new Intent(
					"com.zenmevo.yp.modifi.tab");
			// The count sent is always 0, whatever the fetched list holds.
			intent.putExtra("count", 0);
			context.sendBroadcast(intent);
	}
	
	

	
	/**
	 * Cancel does nothing. Confirm sends the given command code with a bundle that gets key=value
	 * only when StrUtil.isEmpty rejects key, so the clear-all call with an empty key sends an
	 * empty bundle.
	 */
	private void deleteDialog(final int code,final String key,final String value,String message){
		DialogFactory.showMessageDialog(this,message , 17,new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				
			}
		}, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setLoadingDialogText(R.string.empty_str) ;
				Bundle bundle = new Bundle() ;
				if (!StrUtil.isEmpty(key)) {
					bundle.putString(key, value) ;
				}
				controller.processCommand(code, bundle);
			}
		},View.GONE,View.VISIBLE,
		"取消","确定",18,"提示");
	}
	
	
	
	/**
	 * Rebuilds the adapter from YpModel's current list. MyAdapter turns a null list into an empty
	 * one, so the empty-state view covers that case too.
	 */
	private void updateView() {
		List<YpSystemMsgDB> list = YpModel.getInstance().getSystemList() ;
		adapter = new MyAdapter(list) ;
		if (adapter.getCount() == 0) {
			failView.setVisibility(View.VISIBLE);
			failView.updateView(R.drawable.no_data, 0,"当前没有系统消息", 0);
		} else {
			failView.setVisibility(View.GONE);
		}
		listView.setAdapter(adapter);
	}
	
	
	
	
	@Override
	protected void handleSuccessMessage(Message msg) {
		// Both delete codes lead to a full refetch instead of removing rows locally, so the list
		// and the unread count come from a fresh fetch.
		super.handleSuccessMessage(msg);
		switch (msg.what) {
		case 156:
		case 308:
			updateData() ;
			break;

		default:
			break;
		}
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		switch (msg.what) {
		// After a fetch, the list is redrawn first and then the unread count and tab dot are
		// refreshed.
		case RequestKey.NURSE_SYSTEMURL_CODE:
			updateView() ;
			refreshNum() ;
			break;
		// Delete notices only redraw from what YpModel holds now; the refetch is started in
		// handleSuccessMessage.
		case 156:
		case 308:
			updateView() ;
			break;
		default:
			break;
		}
	}
	
	public class YpSysMsgBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any non-null intent with the registered action starts a refetch; its extras are
			// ignored.
			if (intent != null) {
				updateData() ;
			}
		}

	}


	
public class MyAdapter extends BaseAdapter{
		
		/**
		 * Never null after construction, because a null list is replaced by an empty one.
		 */
		List<YpSystemMsgDB> mList ;
		public MyAdapter(List<YpSystemMsgDB> list){
			mList = list ;
			if (mList == null) {
				mList = new ArrayList<>() ;
			}
		}

		@Override
		public int getCount() {
			return mList.size() ;
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position) ;
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id, so ids shift whenever the list changes.
			return position ;
		}

		@Override
		public View getView(final int position, View convertView,final ViewGroup parent) {
			ViewHolder mViewHolder ;
			// On first use, inflate the row and cache its two TextViews in the tag; recycled rows
			// get them back from the tag.
			if (convertView == null) {
				mViewHolder = new ViewHolder() ;
				convertView = View.inflate(YpSystemMsgActivity.this, R.layout.yipei_activity_system_item, null) ;
				mViewHolder.mTimeTextView = (TextView) convertView.findViewById(R.id.yipei_sys_time_tv);
				mViewHolder.mContentTextView = (TextView) convertView.findViewById(R.id.yipei_sys_content_tv);
				convertView.setTag(mViewHolder) ;
			}else {
				mViewHolder = (ViewHolder) convertView.getTag() ;
			}
			
			final YpSystemMsgDB msg = mList.get(position);
			//创建时间
			mViewHolder.mTimeTextView.setText(msg.getCreationTime());
			//内容
			mViewHolder.mContentTextView.setText(msg.getContent());
			
			
			// The listener is reset on every bind, so a recycled row deletes the message it shows
			// now, not the one it showed before.
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Delete command 308 with messageId set to the message id as text; for
					// example, id 42 is sent as "42".
					deleteDialog(308, "messageId",
							String.valueOf(msg.getMsgId()), "是否确定删除本条消息");
				}
			});
			
			
			return convertView ;
		}
		
		private class  ViewHolder{
			
			TextView mTimeTextView ;
			TextView mContentTextView ;
		}
	}

}
