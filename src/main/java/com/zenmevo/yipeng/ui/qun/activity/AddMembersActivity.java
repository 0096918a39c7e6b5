/*
 * Lets the user pick contacts to add to an existing group, identified by the extras fromid and
 * qun_name, and sends the chosen ids and names in one request. onCreate loads the group's current
 * members, then builds a letter-sorted list of type-1 contacts. The list adapter shows that list
 * with letter headers, and a side letter bar jumps to a letter's first row. Checking a row appends
 * to three parallel selection lists that feed a thumbnail gallery and the confirm button's count.
 * Confirming joins those lists with commas and runs an async task on mHandler; on success
 * handleMessage broadcasts an update and closes the screen.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.ResultInfo;
import com.zenmevo.yipeng.bean.db.OtherDoctorDB;
import com.zenmevo.yipeng.bean.db.QunDoctorDB2;
import com.zenmevo.yipeng.common.Constant;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.GoodsDetailGalleryAdapter;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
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

public class AddMembersActivity extends BaseActivity  implements TextWatcher{
	private MyContactListView letterListView = null;
	private ListView mListView =null;
	/**
	 * Every contact row from the database; only entries whose type is 1 are copied into items.
	 */
	private List<OtherDoctorDB> mPatientDBs = new ArrayList<OtherDoctorDB>();
	private final String TAG = this.getClass().getSimpleName();
	/**
	 * Rows the adapter currently shows, each a map with the keys Sort, ID, Headpic, Name and
	 * Hospital; a search replaces it with a filtered list.
	 */
	private ArrayList<Map<String, Object>> items =new ArrayList<Map<String, Object>>();
	/**
	 * Meant to give the full list back when the search box is cleared; getcontents assigns it the
	 * same list object as items.
	 */
	private ArrayList<Map<String, Object>> items_old =new ArrayList<Map<String, Object>>();
	/**
	 * Maps a section letter to the index of its first row in items, so the letter bar can jump
	 * there; the ListAdapter constructor rebuilds it.
	 */
	private HashMap<String, Integer> alphaIndexer;
	private ListAdapter adapter;
	/**
	 * Indexed by row position, and set only at the first row of each letter.
	 */
	private String[] sections;
	private TextView overlay;
	private OverlayThread overlayThread;
	private ImageView deleteIV;
	private DownLoadImageUtils downLoadImageUtils;
	private EditText edit_name;
	/**
	 * list_id, list_pic and list_name are parallel: one index is one selected contact, so they
	 * must be added to and removed from together. Their order sets the gallery order and the order
	 * of the comma-joined request fields.
	 */
	private List<String> list_id=new ArrayList<String>();
	private List<String> list_pic=new ArrayList<String>();
	private List<String> list_name=new ArrayList<String>();
	private GoodsDetailGalleryAdapter adapter_gallery;
	private String[] imageUrls;
	private Gallery gallry_pic;
	private Button btn_sure;
	/**
	 * Selection count shown on the confirm button; it is raised or lowered beside each add or
	 * remove so it tracks list_id.size().
	 */
	private int num_btn=0;
	private View view_name;
	private Dialog dialog;
	private String qun_name;
	private int fromid;
	private String DOCUserID,DOCUserName;
	/**
	 * Current members of group fromid; rows whose ID matches one of them are shown disabled.
	 */
	private List<QunDoctorDB2> otherdoctors  = new ArrayList<QunDoctorDB2>();
	private String sixincreatename;
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {  
        case 66:
        	if(msg.obj != null){
        		ResultInfo result = (ResultInfo)msg.obj;
        		if(result == null){
        			DialogFactory.dismissDialog(dialog);
        			showToastShort(R.string.login_error);
        			return;
        		}
        		// Error code 0 means success; any other code shows the server's message. The
        		// dialog is dismissed in both cases.
        		if (result.getErrorcode()==0) {
        			showToastShort("添加成功");
        			mHandler.sendEmptyMessage(200);
				}else{
					showToastShort(result.getErrormsg());
				}
        		DialogFactory.dismissDialog(dialog);
        	}	        
		break; 
		case 200:
			// Broadcasts the tag updatemember so listeners can refresh the member list, then
			// closes this screen.
			Intent intent = new Intent("com.zenmevo.yp.qun.view");
			intent.putExtra("tag", "updatemember");
			sendBroadcast(intent);
			AddMembersActivity.this.finish();
			break;
        default:
            break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_createqun); 
		// Expects the extras to be present; fromid falls back to 0 when it is absent.
		Bundle mbundle=this.getIntent().getExtras();
		fromid=mbundle.getInt("fromid", 0);
		qun_name=mbundle.getString("qun_name");
		// Members are loaded before initview so that the adapter can already disable existing
		// members on the first draw.
		otherdoctors = DBFactory.findAllQunDoctor2(fromid);
		// initview must come before inittitle, because inittitle sets a listener on btn_sure,
		// which initview assigns.
		initview();
	    inittitle();
		
	}
	public void inittitle(){
		setCenterText(qun_name);
		setLeftBtnOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(list_id.size()==0){
					showToastShort("请选择至少一位好友");
				}else{
					// setdatabefore must run first, since it fills DOCUserID and DOCUserName,
					// which setdata sends.
					setdatabefore();
					setdata();
				}
			}
		});
		
	}
	/**
	 * Joins the selection in order with commas; for example, ids ["12","34"] and names
	 * ["Li","Wang"] give "12,34" and "Li,Wang". The caller only calls it when at least one contact
	 * is selected.
	 */
	public void setdatabefore(){
		for(int k=0;k<list_id.size();k++){
			if(k==0){
				DOCUserID=list_id.get(k);
				DOCUserName=list_name.get(k);
			}else{
				DOCUserID=DOCUserID+","+list_id.get(k);
				DOCUserName=DOCUserName+","+list_name.get(k);
			}
		}
	}	
	public void initview(){
		deleteIV = (ImageView) findViewById(R.id.chat_patient_delete_iv);
		((EditText) findViewById(R.id.chat_patient_search_edit)).addTextChangedListener(this);
		edit_name=(EditText)findViewById(R.id.regist_name_text);
		mListView = (ListView) findViewById(R.id.contact_list);
		btn_sure=(Button)findViewById(R.id.galary_sure);
		gallry_pic=(Gallery)findViewById(R.id.user_gallery);
		view_name=findViewById(R.id.relat_creatqun);
		// The group-name input row is hidden here; the title comes from qun_name instead.
		view_name.setVisibility(View.GONE);
		letterListView = (MyContactListView) findViewById(R.id.ContactLetterListView);
		downLoadImageUtils = new DownLoadImageUtils(this);
		downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_patient_icon);
		downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_patient_icon);
		// 获取联系人数据库信息
		mPatientDBs =  DBFactory.findAllOtherDoctor(); 
		
		// When the query returns null, no adapter or overlay is set up and the list stays empty.
		if (mPatientDBs != null) {
			//处理字母排序问题
			getcontents();
			// Sorting by Sort keeps all rows with the same letter together, which the header logic
			// in getView and the first-index scan in ListAdapter depend on.
			Comparator comp = new Mycomparator();
			Collections.sort(items, comp);
			
			letterListView
					.setOnTouchingLetterChangedListener(new LetterListViewListener());
			alphaIndexer = new HashMap<String, Integer>();
			overlayThread = new OverlayThread();
			initOverlay();
		
			// The adapter reads its rows from items; the list passed in only sets the length of
			// sections.
			initListView(mPatientDBs);
		}
	}
	/**
	 * Sort is the first letter of the name's full spelling, upper-cased, with any digit folded
	 * into "#". For example, a spelling "zhangsan" gives "Z" and a leading "3" gives "#".
	 */
	public void getcontents() {
		if (mPatientDBs == null || mPatientDBs.size() <= 0) {
			return;
		}
		for (int i = 0; i < mPatientDBs.size(); i++) {
			if(mPatientDBs.get(i).getType()==1){
				Map<String, Object> map = new HashMap<String, Object>();
				String contactSort = CnToSpellUtils.getFullSpell(mPatientDBs.get(i).getName()).toUpperCase().substring(0, 1);
				if(contactSort.equals("0") || contactSort.equals("1") || contactSort.equals("2") || contactSort.equals("3") || 
						contactSort.equals("4") || contactSort.equals("5") || contactSort.equals("6") || contactSort.equals("7") || 
						contactSort.equals("8") || contactSort.equals("9")){
					contactSort = "#";
				}
				map.put("Sort", contactSort);
				map.put("ID", mPatientDBs.get(i).getFriendid());
				map.put("Headpic", mPatientDBs.get(i).getHeadpic());
				map.put("Name", mPatientDBs.get(i).getName());
				map.put("Hospital", mPatientDBs.get(i).getHospital());
				items.add(map);
			}
			
		}
		items_old=items;
	}

	@Override
	protected void onDestroy() {
		// The overlay was added straight to the WindowManager, so it has to be removed here, or
		// the window would outlive the activity.
		if (overlay != null) {
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			windowManager.removeView(overlay);
		}
		super.onDestroy();
	}

	/**
	 * A floating letter bubble over the window. It is flagged not touchable and not focusable so
	 * it never takes touches from the list, and it starts invisible until a letter is touched.
	 */
	private void initOverlay() {

		overlay = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay, null);

		overlay.setVisibility(View.INVISIBLE);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);

		WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

		windowManager.addView(overlay, lp);

	}
	private class LetterListViewListener implements
	MyContactListView.OnTouchingLetterChangedListener {

/**
 * Scrolls to the first row of the touched letter and shows that letter in the overlay. Removing
 * the pending hide before posting a new one means repeated touches restart the 1.5-second timer
 * rather than hiding the bubble early.
 */
@Override
public void onTouchingLetterChanged(final String s) {

	// Letters with no contacts have no entry in alphaIndexer, so touching them does nothing.
	if (alphaIndexer.get(s) != null) {

		int position = alphaIndexer.get(s);
		mListView.setSelection(position); 
		overlay.setText(sections[position]);
		overlay.setVisibility(View.VISIBLE);
		mHandler.removeCallbacks(overlayThread);

		// 延迟1.5秒后执行，让overlay为不可见

		mHandler.postDelayed(overlayThread, 1500);

	}

}

}
	/**
	 * Builds a fresh adapter, which recomputes alphaIndexer and sections from the current items.
	 * It also sets the gallery listener, where tapping a thumbnail removes that selection.
	 */
	public void initListView(List<OtherDoctorDB> patients) {
		if (patients == null) {
			patients = new ArrayList<OtherDoctorDB>();
		}
		adapter = new ListAdapter(this,patients);
		mListView.setAdapter(adapter);
		gallry_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The gallery position equals the index in the parallel lists, because imageUrls
				// is always rebuilt from list_pic in order.
				list_pic.remove(arg2);
				list_id.remove(arg2);
				list_name.remove(arg2);
				imageUrls=new String[list_pic.size()];
				for(int i=0;i<list_pic.size();i++){
					imageUrls[i]=list_pic.get(i);
				}
				adapter_gallery=new GoodsDetailGalleryAdapter(AddMembersActivity.this, imageUrls, gallry_pic);
				gallry_pic.setAdapter(adapter_gallery);
				// Centres the gallery; for example, 5 thumbnails give selection 2.
				gallry_pic.setSelection(gallry_pic.getCount()/2);
				num_btn--;
				if(num_btn==0){
					btn_sure.setText("确定");
				}else{
					btn_sure.setText("确定("+num_btn+")");
				}
				// Setting the adapter again redraws every row, so the removed contact's checkbox
				// is unchecked by the list_id check in getView.
				mListView.setAdapter(adapter);
			}
		});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}




	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// A non-blank query keeps the rows of the current items whose Name contains it, so each
		// extra character narrows the last result. For example, rows "Zhang San" and "Li Si" with
		// the query "San" leave only "Zhang San". alphaIndexer is not recomputed on this path.
		if(!StringUtils.isEmpty(s.toString().trim())){
			deleteIV.setVisibility(View.VISIBLE);
			ArrayList<Map<String, Object>> searchList =new ArrayList<Map<String, Object>>();
			for(int i=0;i<items.size();i++){
				if(items.get(i).get("Name").toString().contains(s.toString().trim())){
					searchList.add(items.get(i));
				}
			}
			items=searchList;
			adapter.notifyDataSetChanged();
		}else{
			// A blank query points items back at items_old and rebuilds the adapter through
			// initListView, so the section indexes are recomputed.
			items.clear();
			items=items_old;
			initListView(mPatientDBs);
			deleteIV.setVisibility(View.GONE);
		}
	}
	public class Mycomparator implements Comparator {

		@Override
		public int compare(Object o1, Object o2) {
			
			Map<String, Object>  c1 = (Map<String, Object>) o1;
			Map<String, Object>  c2 = (Map<String, Object>) o2;
			Comparator cmp = Collator.getInstance(Locale.ENGLISH);
			return cmp.compare(c1.get("Sort"), c2.get("Sort"));
		}
	   }
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}
	/**
	 * Row data always comes from the activity's items field, not from the stored list. The
	 * constructor records where each letter's section starts.
	 */
	private class ListAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		private List<OtherDoctorDB> list;
		public ListAdapter(Context context,List<OtherDoctorDB> list) {
			inflater = LayoutInflater.from(context);
			this.list = list;
			alphaIndexer = new HashMap<String, Integer>();
			sections = new String[list.size()];

		// For example, Sort values [A, A, B] give alphaIndexer {A:0, B:2}, with sections[0]="A"
		// and sections[2]="B".
		for (int i = 0; i < items.size(); i++) {

		// 当前汉语拼音首字母

		String currentStr = items.get(i).get("Sort").toString();
		// 上一个汉语拼音首字母，如果不存在为“ ”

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
			return items.size();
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
			final ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();			
				convertView = inflater.inflate(R.layout.createqunitem, null);
				holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				holder.cb = (CheckBox) convertView.findViewById(R.id.mass_msg_item_cb);					
				holder.headIV = (ImageView) convertView.findViewById(R.id.mass_msg_item_icon);
				holder.name = (TextView) convertView.findViewById(R.id.creat_msg_item_name_text);
				holder.desr = (TextView) convertView.findViewById(R.id.creat_msg_item_desc_text);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(items.get(position).get("Name").toString());
			holder.desr.setText(items.get(position).get("Hospital").toString());
			downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT+items.get(position).get("Headpic").toString(), holder.headIV);
			// A header letter shows only on the first row of a letter, found by comparing with the
			// row above; row 0 is compared with " ", so it always gets a header.
			String currentStr = items.get(position).get("Sort").toString();
			String previewStr;
			if((position - 1) >= 0){
				previewStr = items.get(position - 1).get("Sort").toString();
			}else{
				previewStr = " ";
			}
			if (!previewStr.equals(currentStr)) {
				holder.alpha.setVisibility(View.VISIBLE);
				holder.alpha.setText(currentStr);
			} else {
				holder.alpha.setVisibility(View.GONE);
			}
			// Rows are recycled, so the checkbox state is restored from the selection and the
			// drawable and enabled flag are reset before the membership check below. Otherwise a
			// reused row would keep the previous row's state.
			holder.cb.setChecked(list_id.contains(items.get(position).get("ID").toString()));
			holder.cb.setButtonDrawable(R.drawable.checked_selector_bg);
			holder.cb.setEnabled(true);
			// 已在群内的成员不可再选
			for(int m=0;m<otherdoctors.size();m++){
				// The match parses the row's ID string as an int and compares it with the member
				// id; matching rows get a fixed drawable and cannot be toggled.
				if(otherdoctors.get(m).getMemberid()==Integer.parseInt(items.get(position).get("ID").toString())){
					GKLog.e("whz",  "position1="+position);
					holder.cb.setButtonDrawable(R.drawable.common_checked1_state);
					holder.cb.setEnabled(false);
				}
			}
			// A new listener is set on each bind, so it always uses this bind's position and
			// holder, even when the row view is reused.
			holder.cb.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The CheckBox has already toggled when onClick runs, so isChecked gives the
					// new state: checked means add and unchecked means remove.
					if(holder.cb.isChecked()){	
						// The first selection builds a one-element array directly and skips the
						// centring step.
						if(list_pic.isEmpty()){
							list_pic.add(items.get(position).get("Headpic").toString());
							imageUrls=new String[]{items.get(position).get("Headpic").toString()};
							adapter_gallery=new GoodsDetailGalleryAdapter(AddMembersActivity.this, imageUrls, gallry_pic);
							gallry_pic.setAdapter(adapter_gallery);
							list_id.add(items.get(position).get("ID").toString());
							list_name.add(items.get(position).get("Name").toString());
						}else{
							list_pic.add(items.get(position).get("Headpic").toString());
							imageUrls=new String[list_pic.size()];
							for(int i=0;i<list_pic.size();i++){
								imageUrls[i]=list_pic.get(i);
							}
							adapter_gallery=new GoodsDetailGalleryAdapter(AddMembersActivity.this, imageUrls, gallry_pic);
							gallry_pic.setAdapter(adapter_gallery);
							gallry_pic.setSelection(gallry_pic.getCount()/2);
							list_id.add(items.get(position).get("ID").toString());
							list_name.add(items.get(position).get("Name").toString());
						}		
						num_btn++;
						btn_sure.setText("确定("+num_btn+")");
						
					}else{
						// Removes the picture, id and name at the index of this row's id.
						int index = list_id.indexOf(items.get(position).get("ID").toString());
						list_pic.remove(index);
						list_id.remove(index);
						list_name.remove(index);
						imageUrls=new String[list_pic.size()];
						for(int i=0;i<list_pic.size();i++){
							imageUrls[i]=list_pic.get(i);
						}
						adapter_gallery=new GoodsDetailGalleryAdapter(AddMembersActivity.this, imageUrls, gallry_pic);
						gallry_pic.setAdapter(adapter_gallery);
						gallry_pic.setSelection(gallry_pic.getCount()/2);
						num_btn--;
						if(num_btn==0){
							btn_sure.setText("确定");
						}else{
							btn_sure.setText("确定("+num_btn+")");
						}
					}	
				}
			});
			return convertView;
		}
		
		private class ViewHolder{
			private CheckBox cb;				
			private ImageView headIV;
			private TextView name;
			private TextView desr;
			private TextView alpha;
		}
	}
	
	/**
	 * Posted to mHandler with a 1.5-second delay by the letter listener; it hides the overlay
	 * bubble.
	 */
	private class OverlayThread implements Runnable {

		@Override
		public void run() {

			overlay.setVisibility(View.GONE);

		}

	}
/**
 * Sends the joined names, the group id and the joined ids as form pairs, running UIAsnTask with
 * mHandler and the task code 2097215, so the outcome can come back through handleMessage.
 */
public void setdata(){
	List<NameValuePair> params = new ArrayList<NameValuePair>();
	params.add(new BasicNameValuePair("membernames", DOCUserName));  
	params.add(new BasicNameValuePair("qunid", String.valueOf(fromid))); 	
	params.add(new BasicNameValuePair("memberids", DOCUserID));
	mController.execute(new UIAsnTask(mHandler, params,
			2097215));
	}
}
