/*
 * Lets the user pick doctor friends to add to an existing group and submits them as one controller
 * command. On create it reads the group id and name from the intent and loads the group's current
 * members and the friend list. It keeps only friends of type 10, buckets each one by the first
 * letter of its spelled-out name, sorts by that letter and shows the result in a letter-indexed
 * list with a floating overlay letter. Checking a row appends its picture, id and name to three
 * parallel lists, which feed a gallery of chosen faces and the count on the confirm button.
 * Confirm joins the ids and names into comma strings and sends command 207, whose start, finish,
 * success and fail messages come back through the handlers below while the observer is registered.
 */
package com.zenmevo.yipeng.doctor.ui.qun.activity;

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
import com.zenmevo.base.bean.db.DoctorGroupMemberDB;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.yipeng.base.common.GKLog;
import com.zenmevo.yipeng.base.common.GoodsDetailGalleryAdapter;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.base.dao.DoctorFriendDB;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.yipeng.base.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.base.utils.CnToSpellUtils;
import com.zenmevo.yipeng.base.utils.StringUtils;
import com.zenmevo.yipeng.doctor.controller.DoctorCommunityController;
import com.zenmevo.yipeng.doctor.model.ChatModel;
import com.zenmevo.yipeng.doctor.model.DoctorCommunityModel;
import com.zenmevo.yipeng.doctor.ui.LetterListView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AddMembersActivity extends BaseActivity implements TextWatcher{

	private ImageView mDeleteIV;
	private EditText mEdit_name;
	private LetterListView mLetterListView = null;
	private ListView mListView = null;
	/**
	 * Friend records from ChatModel; if this is null, initview sets up no list, letter bar or
	 * overlay.
	 */
	private List<DoctorFriendDB> mList_DoctorFriendDB = new ArrayList<DoctorFriendDB>();
	private OverlayThread mOverlayThread;
	private DoctorCommunityController mController;
	private Dialog mLoadingDialog;
	private final String TAG = getClass().getSimpleName();
	private ObserverWizard mObserverWizard;
	/**
	 * Row maps keyed Sort, ID, Headpic, Name and Hospital; the adapter, comparator and search
	 * filter all read these keys.
	 */
	private ArrayList<Map<String, Object>> mList_items = new ArrayList<Map<String,Object>>();
	private ArrayList<Map<String, Object>> mList_items_old  = new ArrayList<Map<String,Object>>();
	/**
	 * mList_id, mList_pic and mList_name are parallel: index i in each refers to the same chosen
	 * friend, and every add or remove below touches all three together.
	 */
	private ArrayList<String> mList_id = new ArrayList<String>();
	private ListAdapter mListAdapter;
	private DownLoadImageUtils mDownLoadImageUtils;
	private Button mBtn_sure;
	/**
	 * Sized to the friend list, and filled only at the first row of each letter group; other slots
	 * stay null.
	 */
	private String[] mSections;
	/**
	 * Maps a section letter to the row index where that letter first appears.
	 */
	private HashMap<String, Integer> mAlphaIndexer;
	private View mView_name;
	private int mId_Group;
	private String mQun_name;
	private TextView mOverlay;
	private GoodsDetailGalleryAdapter mAdapter_gallery;
	private List<String> mList_pic = new ArrayList<String>();
	private String[] mImageUrls;
	/**
	 * Number of current selections, shown on the confirm button; it moves up and down with the
	 * parallel lists.
	 */
	private int mNum_btn = 0;
	private Gallery mGallry_pic; 
	/**
	 * Comma-joined ids and names built by setdatabefore for the add request.
	 */
	private String mDOCUserID , mDOCUserName , mSixincreatename;
	/**
	 * Current members of the group, used by getView to disable their checkboxes.
	 */
	private List<DoctorGroupMemberDB> mList_QunDoctorDB2s = new ArrayList<DoctorGroupMemberDB>();
	private List<String> mList_name = new ArrayList<String>();
	/**
	 * 处理同步开始响应
	 */
	@Override
	protected void handleStartMessage(Message msg) {
		super.handleStartMessage(msg);
		// The dialog shown here when the command starts is dismissed in handleFinishMessage.
		mLoadingDialog = DialogFactory.lodingDialog(this, "添加中...");
	}

	/**
	 * 处理同步结束响应
	 */
	@Override
	protected void handleFinishMessage(Message msg) {
		super.handleFinishMessage(msg);
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}

	/**
	 * 处理同步成功响应
	 */
	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		showToastShort("添加成功");
		// Broadcasts with tag updatemember so receivers of this action can refresh the member
		// list, then closes the screen.
		Intent i = new Intent("com.zenmevo.yp.qun.view");
    	 i.putExtra("tag", "updatemember");
    	 this.sendBroadcast(i);
		finish();
	}

	/**
	 * 处理同步失败响应
	 */
	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		// A failure message carries a Bundle in obj whose error_message string is shown as a
		// toast.
		Bundle b = (Bundle) msg.obj;
		String error_message = b.getString("error_message");
		showToastShort(error_message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_createqun);
		Bundle bundle = getIntent().getExtras();
		// The group id arrives as the clientid extra and defaults to 0 when absent.
		mId_Group = bundle.getInt("clientid",0);
		mQun_name = bundle.getString("qun_name");
		// Loaded before initview because getView reads the member list while binding rows.
		mList_QunDoctorDB2s = ChatModel.getInstance().getDoctorGroupMemberList(mId_Group);
		initControllerAndModel();
		initview();
		// Must run after initview, because it attaches a listener to mBtn_sure, which initview
		// assigns.
		inittitle();
	}

	private void initControllerAndModel() {
		mController = new DoctorCommunityController(this);
		IObserverFilter mObserverFilter = new IObserverFilter() {
			// 第一个参数是事件ID，第二个参数是返回参数的容器
			@Override
			public boolean accept(int taskId, Bundle result) {
				// Accepts every task id, so all model events reach this activity while the
				// observer is registered.
				return true;
			}
		};
		// 创建任务注册组
		mObserverWizard = new ObserverWizard(this, mObserverFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The observer is registered only while the activity is in the foreground and removed in
		// onPause.
		DoctorCommunityModel.getInstance().add(mObserverWizard);
	}

	@Override
	protected void onPause() {
		super.onPause();
		DoctorCommunityModel.getInstance().remove(mObserverWizard);
	}
	public void inittitle(){
		setCenterText(mQun_name);
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mBtn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Refuses to submit an empty selection.
				if (mList_id.size()==0) {
					showToastShort("请选择至少一位好友");
				}else {
					// setdatabefore must run first because setdata sends the joined strings it
					// builds.
					setdatabefore();
					setdata();
				}
			}
		});
	}
	public void setdatabefore(){

		// The first entry overwrites any earlier value and later ones append with a comma; for
		// example, ids 12 and 7 with names A and B give "12,7" and "A,B".
		for (int i=0;i<mList_id.size();i++){
			if (i==0){
				mDOCUserID = mList_id.get(i);
				mDOCUserName = mList_name.get(i);
			}else {
				mDOCUserID = mDOCUserID+","+mList_id.get(i);
				mDOCUserName = mDOCUserName+","+mList_name.get(i);
			}
		}
	}
	public void initview(){

		mDeleteIV = (ImageView) findViewById(R.id.chat_patient_delete_iv);
		mEdit_name = (EditText) findViewById(R.id.regist_name_text);
		mListView = (ListView) findViewById(R.id.activity_listview_with_letter_listView);
		mBtn_sure = (Button) findViewById(R.id.galary_sure);
		mGallry_pic = (Gallery) findViewById(R.id.user_gallery);
		mView_name = findViewById(R.id.relat_creatqun);
		mView_name.setVisibility(View.GONE);



		mLetterListView = (LetterListView) findViewById(R.id.activity_listview_with_letter_letterListView);
		mDownLoadImageUtils = new DownLoadImageUtils(this);
		// The same patient icon serves as both the loading placeholder and the failure image.
		mDownLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_patient_icon);
		mDownLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_patient_icon);
		mList_DoctorFriendDB = ChatModel.getInstance().getDoctorFriendList(null);
		if (mList_DoctorFriendDB!=null){
			getcontents();
			// 按首字母排序
			Comparator mycomparator = new Mycomparator();
			// Rows are compared only by their Sort letter, and Collections.sort is stable, so
			// friends sharing a letter keep their source order.
			Collections.sort(mList_items,mycomparator);
			mLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
			mAlphaIndexer = new HashMap<String, Integer>();
			mOverlayThread = new OverlayThread();
			// The overlay has to exist before a letter touch can show it.
			initOverlay();
			initListView(mList_DoctorFriendDB);
			
		}
	}

	public void getcontents() {
		if (mList_DoctorFriendDB!=null && mList_DoctorFriendDB.size()>0){	
			for (int i =0;i<mList_DoctorFriendDB.size();i++){
				// Only friends of type 10 become rows.
				if (mList_DoctorFriendDB.get(i).getType()==10){
					Map<String, Object> map = new HashMap<String, Object>();
					// Takes the first character of the upper-cased full spelling of the name; a
					// name spelled "zhang" yields "Z".
					String sort = CnToSpellUtils.getFullSpell(mList_DoctorFriendDB.get(i).getName()).toUpperCase().substring(0,1);
					// A leading digit puts the friend in the shared "#" bucket.
					if(sort.equals("0") || sort.equals("1") || sort.equals("2") || sort.equals("3") || sort.equals("4") || sort.equals("5") || sort.equals("6") || sort.equals("7") || sort.equals("8") || sort.equals("9")){
						sort="#";
					}
					map.put("Sort", sort);
					map.put("ID", mList_DoctorFriendDB.get(i).getFriendid());
					map.put("Headpic", mList_DoctorFriendDB.get(i).getHeadpic());
					map.put("Name", mList_DoctorFriendDB.get(i).getName());
					map.put("Hospital", mList_DoctorFriendDB.get(i).getHospital());
					mList_items.add(map);
				}
			}
			// Both fields now refer to the same list object, which onTextChanged puts back when
			// the search text is emptied.
			mList_items_old = mList_items;
		}
	}

	private class LetterListViewListener implements
	LetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters with no rows are ignored.
			if (mAlphaIndexer.get(s) != null) {
				int position = mAlphaIndexer.get(s);
				mListView.setSelection(position);
				// mSections holds a letter at this index because mAlphaIndexer and mSections are
				// filled at the same index.
				mOverlay.setText(mSections[position]);
				mOverlay.setVisibility(View.VISIBLE);
				// Removing the pending hide first restarts the timer, so during a drag the overlay
				// stays until 1.5 seconds after the last letter change.
				mHandler.removeCallbacks(mOverlayThread);
				mHandler.postDelayed(mOverlayThread, 1500);
			}
		}

	}

	/**
	 * 隐藏字母浮层
	 */
	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			// Posted through mHandler, so it runs after the delay set by the letter listener.
			mOverlay.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onDestroy() {
		// The overlay was added straight to the window manager, so it has to be removed
		// explicitly; it exists only when the friend list loaded.
		if (mOverlay != null) {
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			windowManager.removeView(mOverlay);
		}
		super.onDestroy();
	}

	private void initOverlay() {
		LayoutInflater inflater = LayoutInflater.from(this);
		mOverlay = (TextView) inflater.inflate(R.layout.overlay, null);
		mOverlay.setVisibility(View.INVISIBLE);
		// Not focusable and not touchable, so touches pass through the overlay to the list beneath
		// it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(mOverlay, lp);
	}

	private class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		/**
		 * Used only to size mSections; the rows themselves come from mList_items.
		 */
		private List<DoctorFriendDB> list;

		public ListAdapter(Context context, List<DoctorFriendDB> list) {
			this.inflater = LayoutInflater.from(context);
			this.list = list;
			mAlphaIndexer = new HashMap<String, Integer>();
			mSections = new String[list.size()];

			// 记录每个首字母第一次出现的位置
			for (int index = 0; index < mList_items.size(); index++) {
				String currentStr = mList_items.get(index).get("Sort").toString();
				String previewStr = (index - 1) >= 0 ? mList_items.get(index - 1).get("Sort").toString()
						: " ";
				if (!previewStr.equals(currentStr)) {
					String name = mList_items.get(index).get("Sort").toString();
					mAlphaIndexer.put(name, index);
					mSections[index] = name;
				}
			}

		}

		@Override
		public int getCount() {
			// Logs the row count on every call.
			GKLog.e("kff>>>mList_items",mList_items.size()+"");
			return mList_items.size();
		}

		@Override
		public Object getItem(int position) {
			return mList_items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = this.inflater.inflate(R.layout.createqunitem, null);
				holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				holder.cb = (CheckBox) convertView.findViewById(R.id.mass_msg_item_cb);
				holder.headIV = (ImageView) convertView
						.findViewById(R.id.listview_item_arrow_imageView);
				holder.name = (TextView) convertView.findViewById(R.id.creat_msg_item_name_text);
				holder.desr = (TextView) convertView.findViewById(R.id.creat_msg_item_desc_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(mList_items.get(position).get("Name").toString());
			holder.desr.setText(mList_items.get(position).get("Hospital").toString());
			// Headpic holds a path that is appended to the server file root.
			String url = Constant.SERVE_FILE_ROOT + mList_items.get(position).get("Headpic").toString();
			mDownLoadImageUtils.display(url, holder.headIV);

			// The letter header appears only on the first row of a group, by the same rule the
			// constructor uses.
			String currentStr = mList_items.get(position).get("Sort").toString();
			String previewStr = (position - 1) >= 0 ? mList_items.get(position - 1).get("Sort").toString()
					: " ";
			if (!previewStr.equals(currentStr)) {
				holder.alpha.setVisibility(View.VISIBLE);
				holder.alpha.setText(currentStr);
			} else {
				holder.alpha.setVisibility(View.GONE);
			}
			// Rows are recycled, so the check state is restored from the selection and the drawable
			// and enabled flag are reset on every bind before the member check below.
			holder.cb.setChecked(mList_id.contains(mList_items.get(position).get("ID").toString()));
			holder.cb.setButtonDrawable(R.drawable.checked_selector_bg);
			holder.cb.setEnabled(true);
			// 已是群成员的好友不可再选
			for (int i=0;i<mList_QunDoctorDB2s.size();i++){
				// Row ids are stored as strings and parsed to int to match member ids; an existing
				// member is shown with a fixed drawable and cannot be toggled.
				if ( mList_QunDoctorDB2s.get(i).getMemberid() == Integer.parseInt(mList_items.get(position).get("ID").toString())){
					GKLog.e("whz", "position1="+position);
					holder.cb.setButtonDrawable(R.drawable.common_checked1_state);
					holder.cb.setEnabled(false);
				}
			}
			// The click listener needs a final reference to this row's holder.
			final ViewHolder finalHolder = holder;
			holder.cb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The CheckBox has already toggled when onClick runs, so unchecked here means
					// the row was just deselected.
					if (!finalHolder.cb.isChecked()){
						// Removes the picture, id and name at the index of this row's id.
						int index = mList_id.indexOf(mList_items.get(position).get("ID").toString());
						mList_pic.remove(index);
						mList_id.remove(index);
						mList_name.remove(index);
						// The gallery adapter is rebuilt from an array copy of mList_pic after
						// each change and then centred.
						mImageUrls = new String[mList_pic.size()];
						for (int i = 0;i<mList_pic.size();i++){
							mImageUrls[i] = mList_pic.get(i);
						}
						mAdapter_gallery = new GoodsDetailGalleryAdapter(AddMembersActivity.this, mImageUrls, mGallry_pic);
						mGallry_pic.setAdapter(mAdapter_gallery);
						mGallry_pic.setSelection(mGallry_pic.getCount() / 2);
						mNum_btn = mNum_btn-1;
						if (mNum_btn==0){
							mBtn_sure.setText("确定");
						}else {
							mBtn_sure.setText("确定" + "(" + mNum_btn + ")");
						}
					}else {
						// Both branches add the same picture, id and name; the empty-list branch
						// builds a one-element array directly and skips centring.
						if (!mList_pic.isEmpty()){
							mList_pic.add(mList_items.get(position).get("Headpic").toString());
							mImageUrls = new String[mList_pic.size()];
							for (int i = 0;i<mList_pic.size();i++){
								mImageUrls[i] = mList_pic.get(i);
							}
							mAdapter_gallery = new GoodsDetailGalleryAdapter(AddMembersActivity.this, mImageUrls, mGallry_pic);
							mGallry_pic.setAdapter(mAdapter_gallery);
							mGallry_pic.setSelection(mGallry_pic.getCount() / 2);
							mList_id.add(mList_items.get(position).get("ID").toString());
							mList_name.add(mList_items.get(position).get("Name").toString());
						}else {
							mList_pic.add(mList_items.get(position).get("Headpic").toString());
							mImageUrls = new String[]{mList_items.get(position).get("Headpic").toString()};
							mAdapter_gallery = new GoodsDetailGalleryAdapter(AddMembersActivity.this, mImageUrls, mGallry_pic);
							mGallry_pic.setAdapter(mAdapter_gallery);
							mList_id.add(mList_items.get(position).get("ID").toString());
							mList_name.add(mList_items.get(position).get("Name").toString());
						}
						// The button text always shows the count after a selection.
						mNum_btn = mNum_btn+1;
						mBtn_sure.setText("确定" + "(" + mNum_btn + ")");
					}
				}
			});
			return convertView;
		}

		private class ViewHolder {
			private TextView alpha;
			private ImageView headIV;
			private TextView name;
			private TextView desr;
			private CheckBox cb;
		}
	}


	public void initListView(List<DoctorFriendDB> list) {

		// A null list is replaced by an empty one so the adapter constructor can size mSections.
		if (list == null) {
			list = new ArrayList<DoctorFriendDB>();
		}

		// Each call makes a new adapter, which recomputes the letter index from the current
		// mList_items.
		mListAdapter = new ListAdapter(this, list);
		mListView.setAdapter(mListAdapter);


		// 点击已选头像即取消选择
		mGallry_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
			@Override  
			public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2,  
					long arg3) {
				// The gallery position equals the index in all three parallel lists, because the
				// gallery array is copied from mList_pic in order.
				mList_pic.remove(arg2);
				mList_id.remove(arg2);
				mList_name.remove(arg2);
				
				mImageUrls = new String[mList_pic.size()];
				for (int i = 0;i<mList_pic.size();i++){
					mImageUrls[i] = mList_pic.get(i);
				}
				mAdapter_gallery = new GoodsDetailGalleryAdapter(AddMembersActivity.this, mImageUrls, mGallry_pic);
				mGallry_pic.setAdapter(mAdapter_gallery);
				mGallry_pic.setSelection(mGallry_pic.getCount() / 2);
				mNum_btn = mNum_btn-1;
				if (mNum_btn==0){
					mBtn_sure.setText("确定");
				}else {
					mBtn_sure.setText("确定" + "(" + mNum_btn + ")");
				}
				// Resetting the same adapter rebinds the rows, so the removed friend's checkbox is
				// re-read from mList_id and shows unchecked.
				mListView.setAdapter(mListAdapter);
			}  
		});  
	}

	public class Mycomparator implements Comparator{

		@Override
		public int compare(Object o1, Object o2) {
			Map<String,Object> c1 = (Map<String, Object>) o1;
			Map<String,Object> c2 = (Map<String, Object>) o2;
			// A new English Collator is created on every comparison and applied to the Sort
			// letters.
			Comparator<Object> cmp = Collator.getInstance(Locale.ENGLISH);
			return cmp.compare(c1.get("Sort"), c2.get("Sort"));

		}

	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Keeps the rows of the current mList_items whose Name contains the trimmed text; for
		// example, " wang " becomes "wang" and matches any name containing it.
		if (!StringUtils.isEmpty(s.toString().trim())){
			mDeleteIV.setVisibility(View.VISIBLE);
			ArrayList<Map<String, Object>> data = new ArrayList<Map<String,Object>>();
			for (int i=0 ; i<mList_items.size() ; i++){
				if (mList_items.get(i).get("Name").toString().contains(s.toString().trim())){
					data.add(mList_items.get(i));
				}
			}
			mList_items = data;
			mListAdapter.notifyDataSetChanged();
		}else {
			// Empty text puts back the stored list, rebuilds the adapter through initListView so
			// the letter index is recomputed, and hides the delete icon.
			mList_items.clear();
			mList_items = mList_items_old;
			initListView(mList_DoctorFriendDB);
			mDeleteIV.setVisibility(View.GONE);
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	public void setdata(){
		Bundle b = new Bundle();
		// Sends the ids both as a list and as a comma string, with the group id as a string; the
		// outcome comes back through the handle*Message methods above.
		b.putStringArrayList("ids", mList_id);
		b.putString("membernames", mDOCUserName);
		b.putString("clientid", mId_Group+"");
		b.putString("memberids", mDOCUserID);
		mController.processCommand(207, b);
	}
}
