/*
 * Shows the locally stored groups and lets the user pick one, open one, or delete one. Row
 * behaviour depends on isAdd, which starts from the "isAdd" extra and is flipped by the title's
 * right button. When isAdd is true, tapping a row either assigns patient clientId to that group on
 * the server or returns the group as result 2002. When it is false, tapping opens
 * AddPatientsForGroupActivity and delete icons are shown. A delete icon toggles its row's entry in
 * mSelectMap to reveal the delete panel. Confirming deletion calls delete(); the 30008 reply
 * removes the group, and 2001 rewrites the database and rebuilds the list.
 */
package com.zenmevo.yipeng.ui.patient.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.bean.db.Goup;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.activity_edit_group)
public class GroupListActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	
	private final String TAG = getClass().getSimpleName();
	
	/**
	 * Values for the "skip_flag" extra that GroupAddActivity reads.
	 */
	public static final String ADD_TAG = "add_group";
	public static final String EDIT_TAG = "edit_group";
	public static final String GROUP_NAME = "name";
	public static final String GROUP_ID = "id";
	
	@ViewInject(R.id.group_listview)
	private ListView mListView;
	
	private List<Goup> groups;
	private GroupAdapter adapter;
	/**
	 * True while one row's delete panel is open. The row delete icon toggles it, and a successful
	 * delete resets it.
	 */
	private boolean isDelete;
	private boolean isEditState = false;
	/**
	 * True means row taps select a group and delete icons are hidden. False shows delete icons and
	 * makes row taps open the group.
	 */
	private boolean isAdd;
	private Dialog mLoading;
	private Goup goup;
	private Dialog dialog;
	/**
	 * Id of the group whose delete request is pending; case 30008 matches list entries against it.
	 */
	private int droupid;
	/**
	 * Saved by updateClientGroup so that case 102 can return the chosen group to the caller.
	 */
	private int groupId_;
	private String groupName_;
	/**
	 * While this is 0, a row tap in pick mode returns the group without any server call.
	 */
	private int clientId = 0;// 病人id
	/**
	 * Maps a list position, not a group id, to whether that row's delete panel is shown.
	 */
	private HashMap<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();
	
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 30008:
			if (msg.obj != null) {
				try {
					ResultEntity info = (ResultEntity) msg.obj;
					if (info == null) {
						showToastShort(R.string.login_error);
					} else if (info.getErrorcode() == 0) {
						// Each group whose id equals droupid is removed from the in-memory list,
						// and the group table is cleared. Case 2001 then saves the remaining list
						// back.
						for (int i = 0; i < groups.size(); i++) {
							if (groups.get(i).getGroupid() == droupid) {
								groups.remove(i);
								DBFactory.deleteAllGoup();
							}
						}
						mSelectMap.clear();
						isDelete = false;
						mHandler.sendEmptyMessage(2001);
					} else {
						showToastShort(info.getErrormsg());
					}
					DialogFactory.dismissDialog(mLoading);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				DialogFactory.dismissDialog(mLoading);
				showToastShort("操作失败！");
			}
			break;
		case 2001:
			// Refills the table that case 30008 cleared, then reloads the list from it.
			DBFactory.saveGroup(groups);
			showToastShort("删除成功");
			initListView();
			break;
		// On error code 0, returns the saved group as result 2002, broadcasts refresh requests and
		// closes; otherwise shows the server message.
		case 102:
			DialogFactory.dismissDialog(dialog);
			if (msg.obj != null) {
				ResultEntity info = (ResultEntity) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					break;
				}
				if (info.getErrorcode() == 0) {
					Intent intent = new Intent();
					intent.putExtra("name", groupName_);
					intent.putExtra("groupid", groupId_);
					setResult(2002, intent);
					updatePatientView();
					finish();
				} else {
					showToastShort(info.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Extras must be present, because getExtras() is dereferenced directly.
		isAdd = getIntent().getExtras().getBoolean("isAdd", false);
		if (isAdd) {
			clientId = getIntent().getExtras().getInt("clientId");
		}
		initTitle();
		initListView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here lets groups added in GroupAddActivity appear when the user comes back.
		// Together with onCreate, the list is loaded twice on first show.
		initListView();
	}
	
	private void initTitle() {
		setCenterText(R.string.group);
		setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The right button is set up only when the screen is launched in pick mode.
		if (isAdd) {
			setRightText("编辑");
			setRightLayoutOnListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!isAdd) {
						isAdd = true;
						isDelete = false;
						setRightText("编辑");
						// Resets flags for keys 0 through size-1. With three rows mapped, keys 0,
						// 1 and 2 all become false.
						for (int i = 0; i < mSelectMap.size(); i++) {
							mSelectMap.put(i, false);
						}
					}else {
						isAdd = false;
						setRightText("完成");
					}
					adapter.notifyDataSetChanged();
				}
			});
		}
	}
	
	@OnClick(R.id.group_add_btn)
	private void onClick(View v){
		switch (v.getId()) {
		case R.id.group_add_btn:	//添加分组
			Bundle bundle = new Bundle();
			bundle.putString("skip_flag", ADD_TAG);
			ActivitySkipUtil.startIntent(this, GroupAddActivity.class, bundle);
			break;
		}
	}
	
	/**
	 * 初始化listview
	 */
	private void initListView() {
		// Each call replaces both the list and the adapter, but mSelectMap keeps its entries
		// across reloads.
		groups = DBFactory.findAllGroup();
		adapter = new GroupAdapter();
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
	}
	
	private void toastDialog(final String name, final int groupId) {
		// The confirm handler dismisses the dialog before sending the delete request.
		dialog = DialogFactory.showMessageDialog(this, "确定删除" + name + "分组",
				Gravity.CENTER, new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						delete(groupId);
					}
				});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
	
	private void updatePatientView() {
		// Sends two broadcasts on the same action, one tagged "update_patient" and one tagged
		// "update_group".
		Intent intent = new Intent("com.zenmevo.yp.patient.view");
		intent.putExtra("tag", "update_patient");
		sendBroadcast(intent);
		Intent intent1 = new Intent("com.zenmevo.yp.patient.view");
		intent1.putExtra("tag", "update_group");
		sendBroadcast(intent1);
	}
	private void delete(int groupId) {
		droupid = groupId;
		mLoading = DialogFactory.lodingDialog(this, "正在删除");
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("groupid", String.valueOf(groupId)));
		mController.execute(new UIAsnTask(mHandler, param,
				30008));
	}
	private void updateClientGroup(int clientId,int groupId,String Name) {
		groupId_ = groupId;
		groupName_ = Name;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Both ids are sent as decimal strings.
		params.add(new BasicNameValuePair("clientid", new StringBuilder().append(clientId).toString()));
		params.add(new BasicNameValuePair("groupid", new StringBuilder().append(groupId).toString()));
		dialog = DialogFactory.lodingDialog(this, "修改中");
		mController.execute(new UIAsnTask(mHandler, params,
				2097252));
	}
	/**
	 * listview适配器
	 */
	private class GroupAdapter extends BaseAdapter {
		/**
		 * A single holder is shared as a field and reassigned on each getView, so it refers to the
		 * current row only during that call.
		 */
		ViewHolder holder = null;
		
		/**
		 * The position argument is ignored; this refreshes every row.
		 */
		public void notifyDataSetChanged(int position) {
			this.notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return groups.size();
		}

		@Override
		public Object getItem(int position) {
			return groups.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position, so it does not identify a group.
			return position;
		}


		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new ViewHolder();
				convertView =  LayoutInflater.from(GroupListActivity.this).inflate(R.layout.group_item_layout, null);
				holder.textView = (TextView) convertView.findViewById(R.id.group_item_text);
				holder.editeIV = (Button) convertView.findViewById(R.id.group_edit_iv);
				holder.item = (RelativeLayout) convertView.findViewById(R.id.layout_item);
				holder.deleteIV = (Button) convertView.findViewById(R.id.group_delete_iv);
				holder.editeLayout = (LinearLayout) convertView.findViewById(R.id.group_edit_layout);
				holder.deleteIB = (ImageButton)convertView.findViewById(R.id.group_item_delete_ib);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Shows the name and member count, for example "Family[3]".
			holder.textView.setText(new StringBuilder().append(groups.get(position).getGroupname()).append("[")
					.append(groups.get(position).getCount()).append("]").toString());
			holder.textView.setTextColor(getResources().getColor(
					R.color.text_black));
			if (!isAdd) {
				holder.deleteIB.setVisibility(View.VISIBLE);
			}else {
				holder.deleteIB.setVisibility(View.GONE);
			}
			// A group with id 0 stays in getCount, but its item layout is hidden.
			if (groups.get(position).getGroupid() == 0) {
				holder.item.setVisibility(View.GONE);
			}else {
				holder.item.setVisibility(View.VISIBLE);
			}
			holder.item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if (isAdd) {
						// With a patient set, the assignment goes to the server and the result is
						// set later in case 102. Without one, the group is returned immediately.
						if (clientId != 0) {
							updateClientGroup(clientId, groups.get(position).getGroupid(),groups.get(position).getGroupname());
						}else {
							Intent intent = new Intent();
							intent.putExtra("name", groups.get(position).getGroupname());
							intent.putExtra("groupid", groups.get(position).getGroupid());
							setResult(2002, intent);
							finish();
						}
						
					}else {
						Bundle bundle = new Bundle();
						bundle.putString("skip_flag", EDIT_TAG);
						bundle.putString("name", groups.get(position).getGroupname());
						bundle.putInt("id", groups.get(position).getGroupid());
						ActivitySkipUtil.startIntent(GroupListActivity.this, AddPatientsForGroupActivity.class, bundle);
					}
				}
			});
			holder.deleteIV.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					goup = groups.get(position);
					toastDialog(groups.get(position).getGroupname(),groups.get(position).getGroupid());
				}
			});
			holder.editeIV.setVisibility(View.GONE);
			holder.deleteIB.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Clears every flag and then toggles using the shared isDelete, not this row's
					// own state. Tapping row 1 gives {0:false, 1:true, 2:false}. Tapping row 2
					// next finds isDelete true, so every row ends up false.
					for (int i = 0; i < mSelectMap.size(); i++) {
						mSelectMap.put(i, false);
					}
					if (!isDelete) {
						mSelectMap.put(position, true);
						isDelete = true;
					} else {
						mSelectMap.put(position, false);
						isDelete = false;
					}
					notifyDataSetChanged();
				}
			});
            // Adds an entry for new positions, so the unboxing get() below never sees a missing
            // key.
            if (!mSelectMap.containsKey(position)) { //初始化Map
               mSelectMap.put(position, false);
           }
			// A selected row shows its edit panel and uses the icon_delete_v icon; other rows hide
			// the panel but keep their space.
			if (mSelectMap.get(position)) {
				holder.editeLayout.setVisibility(View.VISIBLE);
				holder.deleteIB.setBackgroundResource(R.drawable.icon_delete_v);
			} else {
				holder.editeLayout.setVisibility(View.INVISIBLE);
				holder.deleteIB.setBackgroundResource(R.drawable.icon_delete_h);
			}
			return convertView;
		}

		private class ViewHolder {
			private TextView 		textView;
			private Button 			editeIV;
			private Button 			deleteIV;
			private ImageButton 	deleteIB;
			private RelativeLayout 	item;
			private LinearLayout 	editeLayout;

		}
	}

}
