/*
 * Lists paid add-on appointments ("付费加号") in an expandable list, grouped by date plus time label.
 * Each onResume sends an asynchronous request behind a loading dialog. The reply comes back to
 * handleMessage as message 114 carrying a PlusListBean. The handler rebuilds groupList (unique
 * keys in first-seen order) and itemList (the entries under each key, at the same index), then
 * attaches a new PlusPayAdapter that reads both fields directly. An empty result swaps the list
 * for plus_info_alert_patient_btn, and tapping an entry opens PlusInforActivity with that entry's
 * id.
 */
package com.zenmevo.yipeng.ui.jiahao.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.PlusListBean;
import com.zenmevo.yipeng.bean.PlusListBean.PlusListInfo;
import com.zenmevo.yipeng.common.Constant;
import com.zenmevo.yipeng.common.dialog.DialogFactory;
import com.zenmevo.yipeng.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.ui.base.BaseActivity;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class PlusPayListActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Holds the raw entries from the latest successful reply; it is replaced, not merged, on each
	 * load.
	 */
	private List<PlusListInfo> mList = new ArrayList<PlusListInfo>();
	private RelativeLayout plus_info_alert_patient_btn;
	private ExpandableListView plus_elv;
	private List<String> groupList = new ArrayList<String>();
	/**
	 * Must stay index-aligned with groupList: itemList.get(i) holds the entries whose key equals
	 * groupList.get(i).
	 */
	private List<List<PlusListInfo>> itemList = new ArrayList<List<PlusListInfo>>();// 存放列表子项的数据
	private Dialog dialog;
	private PlusPayAdapter adapter;
	private DownLoadImageUtils downLoadImageUtils; //用于下载头像的类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plus_pay2plus_list);
		initTitle();
		initView();
		showDBview();
		// Replaces the list's layout params so it spans the full width and is only as tall as its
		// content.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		plus_elv.setLayoutParams(params);
		setListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refreshes the list each time the user returns, for
		// example from the detail screen.
		initData();
	}

	private void showDBview() {
	}

	private void setListener() {

	}

	private void initTitle() {
		setCenterText("付费加号");
		setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlusPayListActivity.this.finish();
			}
		});
		setRightBtn01Visibility(View.GONE);
	}
	
	private void initData() {
		getDocPayPlus();
	}
	
	private void getDocPayPlus() {
		// Any dialog from an earlier call is dismissed first, so a repeat call does not leave an
		// old dialog on screen with no reference to it.
		if (dialog != null) {
			DialogFactory.dismissDialog(dialog);
		}
		dialog = DialogFactory.lodingDialog(this, "数据加载中");
		mController.execute(new UIAsnTask(mHandler,
				2097264));
	}
	
	private void initListView() {
		adapter = new PlusPayAdapter();
		plus_elv.setAdapter(adapter);
		
		// Every group is expanded at once, so all entries show without tapping the headers.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			plus_elv.expandGroup(i);
		}
		
		plus_elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
				Bundle bundle = new Bundle();
				// The position indexes straight into itemList, which holds because the adapter
				// serves the same lists.
				bundle.putLong("plusid", itemList.get(groupPosition).get(childPosition).getId());
				ISkipActivityUtil.startIntent(PlusPayListActivity.this, PlusInforActivity.class, bundle);
				return true;
			}
		});
	}

	private void initView() {
		downLoadImageUtils = new DownLoadImageUtils(this); 
		plus_elv = (ExpandableListView) findViewById(R.id.plus_elv);
		plus_info_alert_patient_btn = (RelativeLayout) findViewById(R.id.plus_info_alert_patient_btn);
	}


	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 114:
			if (msg.obj != null) {
				PlusListBean plusList = (PlusListBean) msg.obj;
				if (plusList != null) {
					
					if (plusList.getErrorcode() == 0) {
						
						goneView();
						groupList = new ArrayList<String>();
						mList = new ArrayList<PlusListInfo>();
						// The list comes straight from the bean and may be null; both branches
						// below allow for that.
						mList = plusList.getPluslist();
						
						if (mList!=null && mList.size() > 0) {
							
							for (int i = 0; i < mList.size(); i++) {
								// The grouping key is the date and time label joined as a string
								// (a null part becomes "null"). Example: entries with keys A, B, A
								// give groupList [A, B] and itemList [[e0, e2], [e1]].
								String t =""+mList.get(i).getPlusdate() + mList.get(i).getTimelogo();;
								if (groupList.size() != 0) {
									boolean isAdd = true;
									// A linear scan keeps each key once, in the order it first
									// appears.
									for (int j = 0; j < groupList.size(); j++) {
										if (t.equals(groupList.get(j))) {
											isAdd = false;
										}
									}
									if (isAdd) {
										groupList.add(t);
									}
								} else {
									groupList.add(t);
								}
							}
							
							// itemList is rebuilt in groupList order, which keeps the two lists
							// index-aligned.
							itemList = new ArrayList<List<PlusListInfo>>();
							
							for (int i = 0; i < groupList.size(); i++) {
								
								List<PlusListInfo> plusList2 = new ArrayList<PlusListInfo>();
								
								for (int j = 0; j < mList.size(); j++) {
									if (groupList.get(i).equals(""+mList.get(j).getPlusdate() + mList.get(j).getTimelogo())) {
										plusList2.add(mList.get(j));
									}
								}
								
								itemList.add(plusList2);
							}
							
						}
						if (mList == null || mList.size() == 0) {
							
							showGoneView();
							DialogFactory.dismissDialog(dialog);
							// This break skips the dismiss further down, so the dialog is closed
							// here instead.
							break;
						} else {
							// Attaching a fresh adapter and expanding every group shows the
							// rebuilt lists.
							initListView();
						}
					} else {
						// On a server error only the message is shown, and the views keep their
						// previous visibility.
						showToastShort(plusList.getErrormsg());
					}
					
					DialogFactory.dismissDialog(dialog);
					
				} else {
					DialogFactory.dismissDialog(dialog);
					Toast.makeText(this, "pluslist为null", Toast.LENGTH_SHORT).show();
				}
			}
			
			break;
		}
	}
	
	/**
	 * Shows the list and hides the empty-state button.
	 */
	private void goneView() {
		plus_info_alert_patient_btn.setVisibility(View.GONE);
		plus_elv.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shows the empty-state button and hides the list.
	 */
	private void showGoneView() {
		plus_info_alert_patient_btn.setVisibility(View.VISIBLE);
		plus_elv.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.plus_info_alert_patient_btn:
			// Sends the same request onResume sends, with its own loading dialog.
			getDocPayPlus();
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Reads groupList and itemList from the enclosing activity each time it is called, so the
	 * counts and views follow whatever those fields hold. Ids are plain positions.
	 */
	public class PlusPayAdapter extends BaseExpandableListAdapter {
		
		@Override
		public int getGroupCount() {
			return groupList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			int count = itemList.get(groupPosition).size();
			return count;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupList.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return itemList.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			
			ViewHolderGroup holderGroup;
			
			if (convertView == null) {
				
				holderGroup = new ViewHolderGroup();
				
				convertView = LayoutInflater.from(PlusPayListActivity.this).inflate(
						R.layout.plus_group_item_layout, null);
				holderGroup.date = (TextView) convertView.findViewById(R.id.plus_group_item_date);
				convertView.setTag(holderGroup);
			} else {
				holderGroup = (ViewHolderGroup) convertView.getTag();
			}
			// Each row records its group and child positions under two resource-id tag keys, apart
			// from the holder tag. Group rows store -1 as the child position.
			convertView.setTag(R.drawable.add_code_n, groupPosition);
			convertView.setTag(R.drawable.add_code_p, -1);
			
			// The header shows the key, then the entry count in brackets; a key K with three
			// entries reads "K  (3)".
			holderGroup.date.setText(groupList.get(groupPosition) + "  " +  "(" + itemList.get(groupPosition).size() + ")");
			
			return convertView;

		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			
			ViewHolerChild holer;
			
			if (convertView == null) {
				
				holer = new ViewHolerChild();
				
				convertView = LayoutInflater.from(PlusPayListActivity.this).inflate(
						R.layout.plus_item_layout, null);
				holer.name = (TextView) convertView.findViewById(R.id.plus_item_name);
				holer.time = (TextView) convertView.findViewById(R.id.plus_item_time);
				holer.fufei = (TextView) convertView.findViewById(R.id.plus_fufei);
				holer.queren = (TextView) convertView.findViewById(R.id.plus_queren);
				holer.headIV = (ImageView) convertView.findViewById(R.id.plus_pay2plus_headpic_iv);
				convertView.setTag(holer);
				
			} else {
				holer = (ViewHolerChild) convertView.getTag();
			}
			
			convertView.setTag(R.drawable.add_code_n, groupPosition);
			convertView.setTag(R.drawable.add_code_p, childPosition);
			
			holer.name.setText(itemList.get(groupPosition).get(childPosition).getClientname());
			
			holer.time.setText(""+itemList.get(groupPosition).get(childPosition).getPlusdate() + itemList.get(groupPosition).get(childPosition).getTimelogo());
			
			holer.fufei.setText(itemList.get(groupPosition).get(childPosition).getStatus());
			
			String yesOrNo;
			
			// Only the value 1 shows 已确认 (confirmed); any other value shows 未确认 (unconfirmed).
			if (itemList.get(groupPosition).get(childPosition).getIsconfirmtime() == 1) {
				yesOrNo = "已确认";
			} else {
				yesOrNo = "未确认";
			}
			holer.queren.setText(yesOrNo);
			
			
			 // 配置默认头像的显示
         	downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_patient_icon);
         	downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_patient_icon);
         	// The avatar URL is Constant.IMAGE_SEVICEROOT followed by the entry's headpic path.
         	// The default and failure images are set again on every bind, before display runs.
         	downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT +itemList.get(groupPosition).get(childPosition).getHeadpic(), holer.headIV);
			
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
		/**
		 * The holders keep the looked-up child views on the row's tag, so a recycled row skips
		 * findViewById.
		 */
		private class ViewHolderGroup {
			private TextView date;
		}
		private class ViewHolerChild{
			private TextView name;
			private TextView time;
			private TextView fufei;
			private TextView queren;
			private ImageView headIV;
		}
	}

	
}
