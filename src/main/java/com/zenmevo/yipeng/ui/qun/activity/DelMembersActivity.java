/*
 * Lists the members of one group loaded from the local database, lets the user filter them by
 * name, and removes a member through a server request. getcontents turns each QunDoctorDB2 into a
 * map with Sort, ID, Headpic, Name and Hospital keys in items, which is then sorted by first
 * pinyin letter; ListAdapter reads its rows from items while the side letter bar jumps to
 * positions stored in alphaIndexer. A delete click opens a confirmation dialog, delete sends the
 * request, and handleMessage case 71 drops the member from items and mPatientDBs. Case 2001 then
 * stores the list in GKApplication, rebuilds the adapter and broadcasts an update. A floating
 * overlay TextView shows the touched letter and is removed from the window in onDestroy.
 */
package com.zenmevo.yipeng.ui.qun.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.ResultInfo;
import com.zenmevo.yipeng.bean.db.QunDoctorDB2;
import com.zenmevo.yipeng.common.Constant;
import com.zenmevo.yipeng.common.GoodsDetailGalleryAdapter;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.ui.base.GKApplication;
import com.zenmevo.yipeng.utils.CnToSpellUtils;
import com.zenmevo.yipeng.utils.StringUtils;
import com.zenmevo.yipeng.view.MyContactListView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DelMembersActivity extends BaseActivity implements TextWatcher{

	/**
	 * Confirmation dialog created in toastDialog; its confirm button dismisses it before starting
	 * the delete.
	 */
	private Dialog dialog;
	/**
	 * Member records for the group; replaced in initview by the database result and passed to
	 * initListView on every rebuild.
	 */
	private List<QunDoctorDB2> mPatientDBs = new ArrayList<QunDoctorDB2>();
	private DownLoadImageUtils downLoadImageUtils;
	private int fromid;
	private ImageView deleteIV;
	private ListAdapter adapter;
	private HashMap<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置
	private String[] sections;// 存放存在的汉语拼音首字母
	private GoodsDetailGalleryAdapter adapter_gallery;
	private String[] imageUrls ;
	private TextView overlay;
	/**
	 * Posted on mHandler to hide the overlay 1.5 seconds after a letter is touched.
	 */
	private OverlayThread overlayThread;
	private MyContactListView letterListView = null;
	private ListView mListView = null;
	private final String TAG = getClass().getSimpleName();
	
	/**
	 * Rows the adapter actually shows; after getcontents this is the same list object as items_old
	 * until a search assigns a filtered copy.
	 */
	private ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	/**
	 * Full row list kept so a search can filter from it and clearing the search can restore it.
	 */
	private ArrayList<Map<String, Object>> items_old = new ArrayList<Map<String, Object>>();
	/**
	 * Comma-joined ids built by setdatabefore from list_id, e.g. ["3","7"] gives "3,7".
	 */
	private String DOCUserID;
	private List<String> list_id = new ArrayList<String>();
	private List<String> list_pic = new ArrayList<String>();
	private int num_btn = 0;
	/**
	 * Id of the member being deleted, set in delete and read back in case 71 to find the rows to
	 * remove.
	 */
	private String id_group;
	/**
	 * Progress dialog shown while the delete request runs and dismissed in case 71.
	 */
	private Dialog mLoading;
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 71:
			 // A null obj means no result arrived, so only the loading dialog is closed and a
			 // generic error toast is shown.
			 if(null != msg.obj) {
				 ResultInfo qunchangejieshaoreult = (ResultInfo) msg.obj;
				 if(null == qunchangejieshaoreult) {
					 DialogFactory.dismissDialog(dialog);
					 showToastShort(R.string.login_error);
				 } else if(qunchangejieshaoreult.getErrorcode() == 0) {
					 // Ids are compared as ints because the map holds the value from getMemberid
					 // while id_group is the text taken from that map.
					 for(int j=0;j<items.size();j++)
					 {
						 if(Integer.parseInt(items.get(j).get("ID").toString()) == Integer.parseInt(id_group))
							 items.remove(j);
					 }
					 // The record is also removed here because case 2001 rebuilds the adapter from
					 // mPatientDBs and hands it to GKApplication.
					 for(int i=0;i<mPatientDBs.size();i++)
					 {
						 if(mPatientDBs.get(i).getMemberid() == Integer.parseInt(id_group))
							 mPatientDBs.remove(i);
					 }
					 // The list refresh, toast and broadcast run through message 2001 rather than
					 // inline.
					 mHandler.sendEmptyMessage(2001);
				 } else {
					 showToastShort(qunchangejieshaoreult.getErrormsg());
				 }
				 DialogFactory.dismissDialog(mLoading);
			 } else {
				 DialogFactory.dismissDialog(mLoading);
				 showToastShort(R.string.login_error);
			 }
		 break;
		 case 2001:
			 // Stores the shrunk list app-wide, then the broadcast with tag "updatemember" lets
			 // receivers of that action refresh their member views.
			 GKApplication.getInstance().setMembers(mPatientDBs);
			 showToastShort("删除成功");
			 initListView(mPatientDBs); 
			 Intent intent = new Intent("com.zenmevo.yp.qun.view");
	     	 intent.putExtra("tag", "updatemember");
	     	 sendBroadcast(intent);
			 break;
		 case 200:
			 finish();
			 break;
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delmembers);
		
		// fromid selects which group's members findAllQunDoctor2 loads; getExtras() must return a
		// bundle or this line throws NullPointerException.
		fromid = getIntent().getExtras().getInt("fromid", 0);
		initview();
		inittitle();
		   
	}
	public void inittitle()
	{
		setCenterText("删除成员");
		setLeftBtnOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}});
	}
	
	/**
	 * Joins list_id into DOCUserID; with an empty list DOCUserID keeps its previous value.
	 */
	public void setdatabefore()
	{
		for(int i=0 ;i<list_id.size() ;i++){
			if(i==0){
				DOCUserID =list_id.get(i);
			}else{
				DOCUserID = DOCUserID + "," + list_id.get(i);
			}
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// A non-empty trimmed query keeps the rows of items_old whose Name contains it as a
		// case-sensitive substring.
		if(!StringUtils.isEmpty(s.toString().trim())){
			deleteIV.setVisibility(View.VISIBLE);
			ArrayList<Map<String, Object>> currentlist = new ArrayList<Map<String, Object>>();
			for(int i=0;i<items_old.size();i++)
			{
				if(items_old.get(i).get("Name").toString().contains(s.toString().trim()))
				{
					currentlist.add(items_old.get(i));
				}
			}
			// The adapter reads items on every call, so reassigning and notifying is enough
			// without a new adapter.
			items = currentlist;
			adapter.notifyDataSetChanged();
		}else{
			// The filtered copy is cleared only when it is a separate list, because clearing items
			// while it is items_old would wipe the full list; items then points back at the full
			// list.
			if(items != items_old)
				items.clear();
			items = items_old;
			initListView(mPatientDBs); 
			deleteIV.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
	/**
	 * Order matters: the database load precedes getcontents, the sort precedes initListView
	 * because section starts come from adjacent Sort values, and initOverlay runs before any
	 * letter touch uses overlay.
	 */
	public void initview()
	{
		deleteIV = (ImageView) findViewById(R.id.chat_patient_delete_iv);
		((EditText) findViewById(R.id.chat_patient_search_edit)).addTextChangedListener(this);
		mListView = (ListView) findViewById(R.id.contact_list);
		letterListView = (MyContactListView) findViewById(R.id.ContactLetterListView);
		downLoadImageUtils = new DownLoadImageUtils(this);
		downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_patient_icon);
		downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_patient_icon);
		mPatientDBs = DBFactory.findAllQunDoctor2(fromid);
		getcontents();
		
		// Collections.sort is stable, so rows with the same letter keep their database order.
		Mycomparator comp = new Mycomparator();
		Collections.sort(items, comp);
		letterListView
				.setOnTouchingLetterChangedListener(new LetterListViewListener());
		alphaIndexer = new HashMap<String, Integer>();
		overlayThread = new OverlayThread();
		initOverlay();
		initListView(mPatientDBs); 
	}
	public void getcontents()
	{
		
		// With no records items stays empty and items_old remains a separate empty list.
		if (mPatientDBs != null && mPatientDBs.size() > 0) {
			for(int i=0;i<mPatientDBs.size();i++)
			{
				Map<String, Object> map = new HashMap<String, Object>();
				// The sort key is the first character of the uppercased full pinyin of the name; a
				// leading digit becomes "#", e.g. "ZHANG..." gives "Z" and "3..." gives "#".
				String unicode = CnToSpellUtils.getFullSpell(mPatientDBs.get(i).getName()).toUpperCase();
				String nameSort = unicode.substring(0, 1);
				if (nameSort.equals("0") || nameSort.equals("1")
						|| nameSort.equals("2") || nameSort.equals("3")
						|| nameSort.equals("4") || nameSort.equals("5")
						|| nameSort.equals("6") || nameSort.equals("7")
						|| nameSort.equals("8") || nameSort.equals("9"))
					nameSort = "#";
				map.put("Sort", nameSort);
				map.put("ID", mPatientDBs.get(i).getMemberid());
				map.put("Headpic", mPatientDBs.get(i).getHeadpic());
				map.put("Name", mPatientDBs.get(i).getName());
				map.put("Hospital", mPatientDBs.get(i).getHospital());
				items.add(map);
			}
			// From here both fields name the same list object.
			items_old = items;
		}
	}
	/**
	 * Orders row maps by their Sort key using an English Collator instead of plain String
	 * comparison.
	 */
	public class Mycomparator implements Comparator {

		public int compare(Object o1, Object o2) {
			Map<String, Object> m1 = (Map<String, Object>) o1;
			Map<String, Object> m2 = (Map<String, Object>) o2;
			/* 获得排序的关键字 */
			Comparator cmp = Collator.getInstance(java.util.Locale.ENGLISH);
			return cmp.compare(m1.get("Sort"), m2.get("Sort"));
		}
	}

	/**
	 * Removes the overlay added to the WindowManager in initOverlay so the window does not keep
	 * the view after the activity ends.
	 */
	@Override
	protected void onDestroy() {
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		windowManager.removeView(overlay);
		super.onDestroy();
	}

	/**
	 * The overlay is added invisible, not focusable and not touchable, so touches pass through to
	 * the list underneath.
	 */
	private void initOverlay() {
		overlay = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) this
				.getSystemService(WINDOW_SERVICE);
		windowManager.addView(overlay, lp);
	}

 /**
  * Runs on mHandler's thread, not a separate thread, and only hides the overlay.
  */
 private class OverlayThread implements Runnable {

		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}

	}
 	/**
 	 * A null list becomes empty, and each call creates a new adapter, which recomputes
 	 * alphaIndexer and sections.
 	 */
 	public void initListView(List<QunDoctorDB2> patients) {
		if (patients == null){
			patients = new ArrayList<QunDoctorDB2>();
		}

		adapter = new ListAdapter(this, patients);
		mListView.setAdapter(adapter);
	}
 	/**
 	 * Row count and row contents come from items; the passed list only sizes the section scan in
 	 * the constructor.
 	 */
 	private class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<QunDoctorDB2> list;
		public ListAdapter(Context context, List<QunDoctorDB2> patients) {
			inflater = LayoutInflater.from(context);
			list = patients;
			// Records the first position of each Sort run, e.g. keys A, A, B give alphaIndexer
			// {A:0, B:2}, sections[0]="A", sections[2]="B" and null elsewhere.
			alphaIndexer = new HashMap<String, Integer>();
			sections = new String[list.size()];

			for (int i = 0; i < patients.size(); i++) {
				String currentStr = items.get(i).get("Sort").toString();
				String previewStr = (i - 1) >= 0 ? items.get(i - 1).get("Sort").toString() : " ";
				if (!previewStr.equals(currentStr)) {
					String name = items.get(i).get("Sort").toString();
					alphaIndexer.put(name, i);
					sections[i] = name;
				}
			}
		}

		@Override
		public int getCount() {
			return  items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A newly inflated row caches its child views in a ViewHolder tag so recycled rows
			// skip findViewById.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.delememberitem, null);
				holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				holder.headIV = (ImageView) convertView.findViewById(R.id.mass_msg_item_icon);
				holder.name = (TextView) convertView.findViewById(R.id.creat_msg_item_name_text);
				holder.desr = (TextView) convertView.findViewById(R.id.creat_msg_item_desc_text);
				
				holder.deleteIB = (ImageButton) convertView.findViewById(R.id.group_item_delete_ib);
				holder.editeLayout = (LinearLayout) convertView.findViewById(R.id.group_edit_layout);
				holder.deleteIV = (Button) convertView.findViewById(R.id.group_delete_iv);
				convertView.setTag(holder);
				
	        }else{
	        	holder = (ViewHolder) convertView.getTag();
	        }
			  holder.name.setText(items.get(position).get("Name")
			  .toString()); holder.desr.setText(items
			  .get(position).get("Hospital").toString());
			  // The head image URL is Constant.IMAGE_SEVICEROOT followed by the stored Headpic
			  // path.
			  downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT +
			  items.get(position).get("Headpic").toString(),holder.headIV);
			 
			final ViewHolder itemHolder = holder;
			// The letter header shows only on the first row of a Sort run, the same rule the
			// constructor uses.
			String currentStr = items.get(position).get("Sort").toString();
			String previewStr = (position - 1) >= 0 ? items.get(position - 1).get("Sort").toString() : " ";
			/**
			 * 判断显示
			 */
			if (!previewStr.equals(currentStr)) {
				holder.alpha.setVisibility(View.VISIBLE);
				holder.alpha.setText(currentStr);
			} else {
				holder.alpha.setVisibility(View.GONE);
			}
			
			/**
			 * 删除按钮点击事件
			 */
			holder.deleteIV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Listeners are rebound on each getView, so a recycled row acts on its current
					// position; the row id is compared as text with the main group id and a match
					// only shows a toast.
					if (items.get(position).get("ID").toString().equals(GKApplication.getInstance().getMaingroupid()+""))
					{
						showToastShort("群主不允许删除。");
					}else{
					toastDialog(items.get(position).get("Name").toString(),items.get(position).get("ID").toString());
					}
				}
			});
			/**
			 * 切换编辑区的显示
			 */
			holder.deleteIB.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles the row's edit area and swaps the toggle icon to match.
					if (itemHolder.editeLayout.getVisibility() == View.VISIBLE) {
						itemHolder.editeLayout.setVisibility(View.INVISIBLE);
						itemHolder.deleteIB.setBackgroundResource(R.drawable.icon_delete_h);
					} else {
						itemHolder.editeLayout.setVisibility(View.VISIBLE);
						itemHolder.deleteIB.setBackgroundResource(R.drawable.icon_delete_v);
					}
	
				}
			});
			return convertView;
		}

		private class ViewHolder {
			private TextView alpha, name,desr;
			private ImageView headIV;
			private ImageButton deleteIB;
			private Button deleteIV;
			private LinearLayout editeLayout;
		}
	}
 	/**
	 * 弹出自定义Dialog，确定删除
	 */
	private void toastDialog(final String name,final String groupId) {
        // The confirm button dismisses the dialog and passes the captured member id and name to
        // delete.
        dialog =  DialogFactory.showMessageDialog(DelMembersActivity.this, "确定删除"+name, Gravity.CENTER, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				delete(groupId,name);
			}
		});
    }
	
	/**
	 * Sends membernames, memberids and qunid with mHandler attached to the task, and shows a
	 * loading dialog; id_group is kept for handling the result.
	 */
	private void delete(String groupId,String groupname) {
		id_group = groupId;
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("membernames", groupname));
		param.add(new BasicNameValuePair("memberids", groupId));
		param.add(new BasicNameValuePair("qunid",GKApplication.getInstance().getQunid()+""));
		mLoading = DialogFactory.lodingDialog(DelMembersActivity.this, "正在删除");
		mController.execute(new UIAsnTask(mHandler,param,2097221));
	}
 	/**
 	 * Letters absent from alphaIndexer are ignored; otherwise the list jumps to the letter's first
 	 * row and any pending hide is removed first, so the 1500 ms count starts from the last touch.
 	 */
 	private class LetterListViewListener implements
	MyContactListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			if (alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				mListView.setSelection(position);
				// The index came from alphaIndexer, so sections holds the touched letter at that
				// position.
				overlay.setText(sections[position]);
				overlay.setVisibility(View.VISIBLE);
				mHandler.removeCallbacks(overlayThread);
				mHandler.postDelayed(overlayThread, 1500);
			}
		}

	}
}
