/*
 * Lets the user name a new group chat, pick members from doctors stored in the local database,
 * send the create request and then open the new group's chat. initview loads the OtherDoctorDB
 * rows, getcontents turns the type 1 rows into maps keyed by a first-letter Sort value, and these
 * are sorted so ListAdapter can record where each letter's rows begin for the side letter bar.
 * Checking a row appends to three parallel lists of ids, pictures and names, which the Gallery and
 * the confirm button's count reflect. The confirm button joins those lists with commas and sends
 * the request, and handleMessage reads the result, saves the group locally, sets application state
 * and starts ChatQunActivity.
 */
package com.zenmevo.yipeng.ui.doctor.activity;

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
import com.zenmevo.yipeng.common.Constant;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.GoodsDetailGalleryAdapter;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.ui.base.GKApplication;
import com.zenmevo.yipeng.ui.chat.activity.ChatQunActivity;
import com.zenmevo.yipeng.utils.CnToSpellUtils;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.utils.ISpfUtil;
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

/**
 * 创建群聊 界面
 *
 */
public class CreateQunActivity extends BaseActivity implements TextWatcher{
	private MyContactListView letterListView = null;//右边的选择条
	private ListView mListView = null;

       //数据库查询出来的最外层列表
	private List<OtherDoctorDB> mPatientDBs = new ArrayList<OtherDoctorDB>();
	private List<OtherDoctorDB> mPatientDBs_new = new ArrayList<OtherDoctorDB>();
	private List<OtherDoctorDB> mPatientDBs_old = new ArrayList<OtherDoctorDB>();
	
	private EditText edit_name;//群组名字输入框
	
	
	private final String TAG = this.getClass().getSimpleName();
	
	private TextView overlay;
	private GoodsDetailGalleryAdapter adapter_gallery;//已选好友头像
    private DownLoadImageUtils downLoadImageUtils;
	private ImageView deleteIV;//删除
	private Button btn_sure;

	private String ID;
	private String NAME;
	private String PicUrl;
	/**
	 * list_id, list_pic and list_name are kept index-aligned: the same index always refers to the
	 * same chosen friend, so every add or remove touches all three together.
	 */
	private List<String> list_id = new ArrayList<String>();
	private List<String> list_pic = new ArrayList<String>();
	private List<String> list_name = new ArrayList<String>();
	private Gallery gallry_pic;
	private String[] imageUrls;
	/**
	 * Mirrors the number of chosen friends and drives the "确定(n)" label on the confirm button.
	 */
	private int num_btn = 0;
	/**
	 * One map per listed friend, with keys Sort, ID, Headpic, Name and Hospital; ListAdapter reads
	 * rows from this field, so replacing it changes what the list shows.
	 */
	private ArrayList<Map<String, Object>> items = new ArrayList<Map<String,Object>>();
	private String DOCUserID;
	private String DOCUserName;
	private ListAdapter adapter;
    private boolean canGo= true; 
    /**
     * Trimmed group name captured when confirm is pressed; it is later sent in the request and
     * stored on the local group entity.
     */
    private String sixincreatename;
	/**
	 * Maps a Sort letter to the position of its first row in items, so the letter bar can jump
	 * straight to it.
	 */
	private HashMap<String, Integer> alphaIndexer;
	private String[] sections;//存放存在的汉语拼音首字母
	private OverlayThread overlayThread;
	private ArrayList<Map<String, Object>> items_old = new ArrayList<Map<String,Object>>();
	private  Dialog dialog;
	/**
	 * Group id returned by a successful create, set in case 38 and used in case 200.
	 */
	private int qunid;
	/**
	 * Taken from the launching extras; 1 means one friend arrives preselected.
	 */
	private int WHERE;
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Reads a ResultInfo from msg.obj; an errorcode of 0 is taken as success, and the loading
		// dialog shown by setdata is dismissed on every path that has a result.
		case 38:
			if (msg.obj != null) {
				ResultInfo info = (ResultInfo) msg.obj;
				GKLog.e(TAG, "保存结果===" + info);
				if (info == null) {
				DialogFactory.dismissDialog(dialog);
				showToastShort(R.string.login_error);
				} else {
					if (info.getErrorcode() == 0) {
						qunid = info.getId();
						showToastShort("创建成功");
						// The follow-up steps run as a separate message 200 on the same handler.
						mHandler.sendEmptyMessage(200);
						
					} else {
						showToastShort(info.getErrormsg());
					}
					DialogFactory.dismissDialog(dialog);
				}
			}
			break;
		case 200:
			// Broadcasts with tag "createqun" so receivers of this action can refresh after the
			// group is created.
			Intent intent = new Intent("com.zenmevo.yp.otherdoc.view");
			intent.putExtra("tag", "createqun");
			sendBroadcast(intent);
			
			// Saves the group locally with type 2; getcontents lists only type 1 rows, so the new
			// group does not show up among selectable friends.
			OtherDoctorDB entity = new OtherDoctorDB();
			entity.setFriendid(qunid);
			entity.setName(sixincreatename);
			entity.setType(2);
			DBFactory.savaOtherDoctor(entity);
			GKApplication.getInstance().setOtherdoc(entity);
			GKApplication.getInstance().setFriendid(qunid);
			GKApplication.getInstance().setClientType(6);	
			GKApplication.getInstance().setQunid(qunid);
			// The stored "dcotor_id" value, defaulting to 0, must parse as an int or parseInt
			// throws.
			GKApplication.getInstance().setMaingroupid(Integer.parseInt(ISpfUtil.getValue(GKApplication.getInstance(),"dcotor_id", 0).toString()));
			Bundle bundle2 = new Bundle();
			bundle2.putInt("clientid", qunid);
			bundle2.putInt("type", 6);
			ISkipActivityUtil.startIntent(this, ChatQunActivity.class, bundle2);
			// Finishing removes this screen from the back stack, so going back from the group chat
			// does not return to the creation form.
			finish();
			break;
		default:
			break;

		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_createqun);
		// getExtras() is dereferenced with no null check, so the launching intent must carry
		// extras.
		Bundle dataBundle = getIntent().getExtras();
		WHERE = dataBundle.getInt("WHERE",0);
		// initview must run before inittitle and before the WHERE branch, because both use
		// btn_sure and gallry_pic, which initview looks up.
		initview();
		inittitle();
		// When WHERE is 1, the friend passed as ID, NAME and PIC is added to all three parallel
		// lists, the gallery shows that one picture, and the count starts at 1.
		if (WHERE == 1) {
			ID = dataBundle.getString("ID");
			NAME = dataBundle.getString("NAME");
			PicUrl = dataBundle.getString("PIC");
			list_id.add(ID);
			list_pic.add(PicUrl);
			list_name.add(NAME);
			btn_sure.setText("确定(1)");
			imageUrls = new String[] { PicUrl };
			adapter_gallery = new GoodsDetailGalleryAdapter(this,
					imageUrls, gallry_pic);
			gallry_pic.setAdapter(adapter_gallery);
			num_btn = 1;
		}
	}
	/***初始化标题栏***/
	public void inittitle(){
		setCenterText("创建群聊");//设置标题
		setLeftBtnOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_sure.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// The name is checked first, then the selection; only when both pass are the
				// joined strings built and the request sent, in that order.
				sixincreatename = edit_name.getText().toString().trim();
				if (sixincreatename == null || sixincreatename.equals("")) {
					showToastShort("请输入群组名字");
				} else {
					if (list_id.size() == 0) {
						showToastShort("请选择至少一位好友");
					} else {
						setdatabefore();
						setdata();
					}
				}
			}
		});
	}
/**
 * Joins the chosen ids and names into comma-separated strings in selection order; for example
 * list_id ["5","9"] gives DOCUserID "5,9". With an empty list both fields keep their previous
 * values, which is why the confirm handler checks the size first.
 */
public void setdatabefore(){
	for(int i=0;i<list_id.size();i++){
		if (i == 0) {
			DOCUserID= list_id.get(i);
			DOCUserName = list_name.get(i);
		}else{
			DOCUserID = DOCUserID + "," + list_id.get(i);
			DOCUserName = DOCUserName + "," + list_name.get(i);
		}
	}
}
	public void initview(){
		deleteIV = (ImageView) findViewById(R.id.chat_patient_delete_iv);
		edit_name = (EditText) findViewById(R.id.regist_name_text);//名字
		mListView = (ListView) findViewById(R.id.contact_list);
		btn_sure = (Button)findViewById(R.id.galary_sure);
		gallry_pic = (Gallery)findViewById(R.id.user_gallery);
		letterListView = (MyContactListView) findViewById(R.id.ContactLetterListView);
		downLoadImageUtils = new DownLoadImageUtils(this);
		downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_patient_icon);
		downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_patient_icon);
		// items must be filled and sorted before initListView, because the ListAdapter constructor
		// records each letter's first position from the current order of items.
		mPatientDBs = DBFactory.findAllOtherDoctor();//全部好友列表（提取后收藏 根据类型）
		mPatientDBs_old = mPatientDBs;
		getcontents();
		Comparator comp = new Mycomparator();
		// Sorting makes rows with the same Sort letter contiguous, which the letter headers and
		// alphaIndexer rely on.
		Collections.sort(items, comp);
		letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		alphaIndexer = new HashMap<String, Integer>();
		overlayThread = new OverlayThread();
		initOverlay();
		initListView(mPatientDBs);
	}
	public void getcontents(){
		
		// With no rows the method returns early and items_old keeps its initial empty list.
		if (null != mPatientDBs && mPatientDBs.size() > 0) {
            for (int i = 0; i < mPatientDBs.size(); i++) {
            	if(mPatientDBs.get(i).getType()==1){//为了区分类型，只取关注---医生圈
                Map<String, Object> map = new HashMap<String,Object>();//给列表每项赋值
                // substring(0, 1) below needs a spelling of at least one character.
                String contactSort = CnToSpellUtils.getFullSpell(mPatientDBs.get(i).getName()).toUpperCase();
                // 填充显示列表项的缩略信息的 contactSort 值
                contactSort = contactSort.substring(0, 1);
                // Any leading digit is grouped under "#"; for example a spelling starting with "7"
                // gets Sort "#".
                if (contactSort.equals("0") || contactSort.equals("1")
                        || contactSort.equals("2") || contactSort.equals("3")
                        || contactSort.equals("4") || contactSort.equals("5")
                        || contactSort.equals("6") || contactSort.equals("7")
                        || contactSort.equals("8") || contactSort.equals("9")) {
                    contactSort = "#";
                 }
                map.put("Sort", contactSort);
                map.put("ID", mPatientDBs.get(i).getFriendid());
                map.put("Headpic", mPatientDBs.get(i).getHeadpic());
                map.put("Name", mPatientDBs.get(i).getName());
                map.put("Hospital",mPatientDBs.get(i).getHospital());               
                items.add(map);
            	}
            }
		}else{
			return;
		}
		items_old = items;
	}

	@Override
	protected void onDestroy() {
		// The overlay was added straight to the WindowManager in initOverlay, so it stays attached
		// unless removed here before the activity goes away.
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		windowManager.removeView(overlay);
		super.onDestroy();
	}

	/**
     * 初始化汉语拼音首字母弹出提示框
     */
	private void initOverlay() {
        LayoutInflater inflater = LayoutInflater.from(this);
        overlay = (TextView) inflater.inflate(R.layout.overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        // The overlay is neither focusable nor touchable, so touches pass through to the list
        // beneath while the letter shows.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlay, lp);
    }
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// A non-empty query keeps only rows whose Name contains it, filtering the current items,
		// so each further character narrows the list further.
		if (!StringUtils.isEmpty(s.toString().trim())) {
			deleteIV.setVisibility(View.VISIBLE);
			ArrayList<Map<String, Object>> items_new = new ArrayList<Map<String,Object>>();//给列表每项赋值
			for(int i = 0;i<items.size();i++){
				if(items.get(i).get("Name").toString().contains(s.toString().trim())){
					items_new.add(items.get(i));
				}
			}
			items = items_new;
			adapter.notifyDataSetChanged();
		} else {
			// An empty query points items back at items_old and rebuilds the adapter through
			// initListView, which also rebuilds the letter index.
			items.clear();
			items = items_old;	
			initListView(mPatientDBs);
			deleteIV.setVisibility(View.GONE);
		}
	}
	 public void initListView(List<OtherDoctorDB> patients) {		
			List<OtherDoctorDB> msg_all = null;
			if (patients == null) {
				msg_all = new ArrayList<OtherDoctorDB>();
			} else {
				msg_all = patients;
			}
			// The passed list only sizes the sections array; the rows themselves come from the
			// items field.
			adapter = new ListAdapter(this, msg_all);	
			mListView.setAdapter(adapter);
			// Tapping a gallery picture deselects that friend: the same position is removed from
			// all three parallel lists, the gallery is rebuilt and the count drops by one.
			gallry_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
						list_pic.remove(position);
						list_id.remove(position);
						list_name.remove(position);
						imageUrls = new String[list_pic.size()];
						for(int i=0;i<list_pic.size();i++){
							imageUrls[i] = list_pic.get(i);
						}
							adapter_gallery = new GoodsDetailGalleryAdapter(
									CreateQunActivity.this, imageUrls, gallry_pic);
							gallry_pic.setAdapter(adapter_gallery);
							gallry_pic.setSelection(gallry_pic.getCount() / 2);
					num_btn = num_btn - 1;
					if (num_btn == 0) {
						btn_sure.setText("确定");
					}else{
					btn_sure.setText("确定(" + num_btn + ")");
					}
					// Setting the adapter again redraws the rows so the removed friend's checkbox
					// shows unchecked.
					mListView.setAdapter(adapter);
				}
			});	
		}
	/**
	 * Matches by equality, not substring. With strs ["12"], s "1" returns false.
	 */
	public static boolean isHave(List<String> strs, String s) {
		// Returns true at the first equal entry; an empty list gives false.
		boolean isHave = false;
		for(int i = 0; i < strs.size(); i++){
		    if (strs.get(i).equals(s)){
		        return true;
		    }
		}
		return isHave;
	}
	private class LetterListViewListener implements
      MyContactListView.OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters with no rows are ignored, since alphaIndexer only holds letters that occur
			// in items.
			if (alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				mListView.setSelection(position);
				overlay.setText(sections[position]);
				overlay.setVisibility(View.VISIBLE);
		    	// Removing any pending hide first means each new touch restarts the delay, so the
		    	// overlay hides only after touching stops.
		    	mHandler.removeCallbacks(overlayThread);
		    	// 延迟1.5秒后执行，让overlay为不可见
		    	mHandler.postDelayed(overlayThread, 1500);
			}
		}
	}
	private class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<OtherDoctorDB> list;
		
		public ListAdapter(Context context, List<OtherDoctorDB> list) {
			inflater = LayoutInflater.from(context);
			this.list = list;
			alphaIndexer = new HashMap<String, Integer>();
			// sections is sized by the patient count but indexed by item position; items holds
			// only type 1 patients, so every item position fits. Only each letter's first position
			// gets a value, for example Sorts A, A, B give sections[0] "A" and sections[2] "B",
			// with index 1 left null.
			sections = new String[list.size()];
			for (int i = 0; i < items.size(); i++) {
			// 当前汉语拼音首字母
			String currentStr = items.get(i).get("Sort").toString();
			// 上一个汉语拼音首字母，如果不存在为“ ”
			String previewStr = (i - 1) >= 0 ? items.get(i - 1).get("Sort").toString() : " ";
				if (!previewStr.equals(currentStr)) {
					String name = items.get(i).get("Sort").toString();
					alphaIndexer.put(name, i);
					sections[i] = name;// 存在的sections[i]才有字母索引值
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
			// Recycled row views reuse the ViewHolder stored in their tag and skip inflating and
			// lookups again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.createqunitem, null);
				holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				holder.cb = (CheckBox) convertView.findViewById(R.id.mass_msg_item_cb);
				holder.headIV = (ImageView) convertView.findViewById(R.id.mass_msg_item_icon);
				holder.name = (TextView) convertView.findViewById(R.id.creat_msg_item_name_text);
				holder.desr = (TextView) convertView.findViewById(R.id.creat_msg_item_desc_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(items.get(position).get("Name").toString()); // 给选项中添加数据
			holder.desr.setText(items.get(position).get("Hospital").toString());// 选项2号中添加内容
			downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT
					+ items.get(position).get("Headpic").toString(),
					holder.headIV);
			// 当前汉语拼音首字母
			String currentStr = items.get(position).get("Sort").toString();
			// 上一个汉语拼音首字母，如果不存在为“ ”
			String previewStr = (position - 1) >= 0 ? items.get(position - 1).get("Sort").toString() : " ";
				// A letter header is shown only on the first row of each Sort group, by comparing
				// the row with the previous one.
				if (!previewStr.equals(currentStr)) {
					holder.alpha.setVisibility(View.VISIBLE);
					holder.alpha.setText(currentStr);
				} else {	
					holder.alpha.setVisibility(View.GONE);
				}
			// The checkbox state comes from list_id, not from the recycled view, so rows scrolled
			// back into view show the right selection.
			if(isHave(list_id,items.get(position).get("ID").toString())){
				holder.cb.setChecked(true);
			}else{
				holder.cb.setChecked(false);
			}
			// The listener is set again on every bind so that a recycled checkbox acts on its
			// current position.
			holder.cb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (holder.cb.isChecked()) {
						// Both branches append the picture, id and name and rebuild the gallery;
						// the first branch copies the full picture list and centres the gallery,
						// while the second starts a one-picture array.
						if (!list_pic.isEmpty()) {
							list_pic.add(items.get(position).get("Headpic").toString());
							imageUrls = new String[list_pic.size()];
							for(int i=0;i<list_pic.size();i++){
								imageUrls[i] = list_pic.get(i);
							}
							adapter_gallery = new GoodsDetailGalleryAdapter(
									CreateQunActivity.this, imageUrls, gallry_pic);
							gallry_pic.setAdapter(adapter_gallery);
							gallry_pic.setSelection(gallry_pic.getCount() / 2);
				            list_id.add(items.get(position).get("ID").toString());
				            list_name.add(items.get(position).get("Name").toString());
						} else {
							list_pic.add(items.get(position).get("Headpic").toString());
							imageUrls = new String[] {items.get(position).get("Headpic").toString() };
							adapter_gallery = new GoodsDetailGalleryAdapter(
									CreateQunActivity.this, imageUrls, gallry_pic);
							gallry_pic.setAdapter(adapter_gallery);// 添加适配器
				            list_id.add(items.get(position).get("ID").toString());
				            list_name.add(items.get(position).get("Name").toString());
						}
						num_btn = num_btn + 1;
						btn_sure.setText("确定" + "(" + num_btn + ")");
					}else{
						// Removes the picture, id and name at the index of this row's id.
						int index = list_id.indexOf(items.get(position).get("ID").toString());
						list_pic.remove(index);
						list_id.remove(index);
						list_name.remove(index);
						imageUrls = new String[list_pic.size()];
						for(int i=0;i<list_pic.size();i++){
							imageUrls[i] = list_pic.get(i);
						}
							adapter_gallery = new GoodsDetailGalleryAdapter(
									CreateQunActivity.this, imageUrls, gallry_pic);
							gallry_pic.setAdapter(adapter_gallery);
							gallry_pic.setSelection(gallry_pic.getCount() / 2);
					num_btn = num_btn - 1;
					if (num_btn == 0) {
						btn_sure.setText("确定");
					}else{
					btn_sure.setText("确定(" + num_btn + ")");
					}
					}
				}
			});

			return convertView;
		}
		private class ViewHolder {
			private TextView alpha;
			private CheckBox cb;
			private ImageView headIV;
			private TextView name;
			private TextView desr;
		}
	}	
	public class Mycomparator implements Comparator<Object> {		
	      public int compare(Object o1, Object o2) {		
	       Map<String, Object> c1 = (Map<String, Object>) o1;		
	       Map<String, Object> c2 = (Map<String, Object>) o2;		
	       // Sort values are compared with an English-locale Collator, so equal letters sort
	       // together.
	       Comparator cmp = Collator.getInstance(Locale.ENGLISH);
	       return cmp.compare(c1.get("Sort"), c2.get("Sort"));	      
	   }		
	  }
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void afterTextChanged(Editable s) {
	}
	
	
	/**
	 * Relies on setdatabefore having just filled DOCUserID and DOCUserName; the loading dialog
	 * stored here is the one handleMessage dismisses.
	 */
	public void setdata(){
		//发送创建群聊请求
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("name", sixincreatename));
		params.add(new BasicNameValuePair("memberids",DOCUserID ));
		params.add(new BasicNameValuePair("membernames",DOCUserName ));
		dialog = DialogFactory.lodingDialog(this, "获取中");
		mController.execute(new UIAsnTask(mHandler, params, 2097187));
	}
	private class OverlayThread implements Runnable {
	        @Override
	        public void run() {
	            overlay.setVisibility(View.GONE);
	        }
	    }
}
