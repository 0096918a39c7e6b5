/*
 * Lets a doctor pick friends to add to an existing group chat and submit them. onCreate reads the
 * group id from the intent extras and loads the group and its current members from SessionModel.
 * It then builds a pinyin-sorted friend list with a letter index bar and a floating letter
 * overlay. Checking a row appends its picture, id and name to three parallel lists that drive the
 * thumbnail gallery and the count on the confirm button. The confirm button joins the ids and
 * names into comma strings and sends the add-member command through the controller; on success the
 * page broadcasts a member update and closes.
 */
package com.zenmevo.yipeng.doctor.ui.doctor.group;

import android.annotation.SuppressLint;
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

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.CnToSpellUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.base.bean.db.DoctorGroupMemberDB;
import com.zenmevo.base.common.ImageGalleryAdapter;
import com.zenmevo.base.dao.DoctorFriendDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.doctor.controller.DoctorCommunityController;
import com.zenmevo.yipeng.doctor.model.DoctorCommunityModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.ui.LetterListView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 群聊添加成员页面(选人)
 */
public class DoctorGroupAddMembersActivity extends BaseActivity implements TextWatcher {

	/**
	 * Friend list loaded from SessionModel; only its type-10 entries become rows in mList_items.
	 */
	private List<DoctorFriendDB> mList_DoctorFriendDB = new ArrayList<>();
	private EditText mEdit_name;
	private Gallery mGallry_pic;
	private ImageGalleryAdapter mAdapter_gallery;
	/**
	 * Parallel to mList_id and mList_name: the same index refers to the same selected friend, so
	 * all three lists must be added to and removed from together.
	 */
	private List<String> mList_pic;
	/**
	 * Rebuilt from mList_pic after every change, because ImageGalleryAdapter is built from an
	 * array.
	 */
	private String mImageUrls[];
	private Button mBtn_sure;
	private int mNum_btn = 0; // 选择的人数
	private ObserverWizard mObserverWizard;
	private DoctorCommunityController mController;
	private String mDOCUserID;
	private String mDOCUserName;
	private int mId_Group;
	private DoctorFriendDB doctorGroup;
	private List<DoctorGroupMemberDB> mList_QunDoctorDB2s = new ArrayList<>();
	/**
	 * Row maps keyed "Sort", "ID", "Headpic", "Name" and "Hospital"; the adapter reads rows from
	 * this field, not from its own list.
	 */
	private ArrayList<Map<String, Object>> mList_items = new ArrayList<>();
	/**
	 * Reassigned to mList_items when the search text is cleared.
	 */
	private ArrayList<Map<String, Object>> mList_items_old= new ArrayList<>();
	private LetterListView mLetterListView=null;
	private HashMap<String, Integer> mAlphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置
	private ListView mListView=null;
	private TextView mOverlay;
	private OverlayThread mOverlayThread;
	/**
	 * Holds the letter at each index where a new letter section starts, and null at other indexes;
	 * the overlay reads it by position.
	 */
	private String[] mSections;
	private ListAdapter mListAdapter;
	private final String TAG = getClass().getSimpleName();
	private ImageView mDeleteIV;
	private ArrayList<String> mList_id = new ArrayList<>();
	private List<String> mList_name = new ArrayList<>();
	private View mView_name;

	/**
	 * Reacts only to the add-member code: it notifies through YpBroadcastUtil, sends a broadcast
	 * with tag "updatemember" for the group chat screen, and then closes the page.
	 */
	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		if (msg.what==RequestKey.DOCTOR_ADD_DOCTOR_GROUP_MEMBER_CODE) {
			showToastShort("添加成功");
			YpBroadcastUtil.updateChatMessage(this);
			//发广播到聊天界面
			Intent intent = new Intent("com.zenmevo.yp.qun.view");
			intent.putExtra("tag", "updatemember");
			sendBroadcast(intent);  
			finish();
		}
	}


	/**
	 * The group and its members are loaded before initview because getView disables rows of
	 * existing members. initTitleBar runs after initview because it attaches a listener to
	 * mBtn_sure, which only exists once initview has found it. A missing "chatID" gives group id
	 * 0.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_createqun);
		Bundle bundle =this.getIntent().getExtras();
		mId_Group = bundle.getInt("chatID", 0);
		doctorGroup = SessionModel.getInstance().getDoctorGroupByID(mId_Group);
		mList_QunDoctorDB2s = SessionModel.getInstance().getDoctorGroupMemberList(mId_Group);
		initControllerAndModel();
		initview();
		initTitleBar();
	}
	/**
	 * The filter accepts every tag, so the wizard receives all model notifications while it is
	 * registered.
	 */
	private void initControllerAndModel() {
		mController = new DoctorCommunityController(this);
		IObserverFilter filter = new IObserverFilter() {

			@Override
			public boolean accept(int tag, Bundle param) {
				return true;
			}
		};
		mObserverWizard = new ObserverWizard(this, filter);
	}
	/**
	 * Registered only between onResume and onPause, so notifications reach the page only while it
	 * is in the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		DoctorCommunityModel.getInstance().add(mObserverWizard);
	}
	@Override
	protected void onPause() {
		super.onPause();
		DoctorCommunityModel.getInstance().remove(mObserverWizard);
	}
	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText(doctorGroup.getName());
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DoctorGroupAddMembersActivity.this.finish();
			}
		});
		// With at least one pick, setdatabefore must run before setdata, because it builds the id
		// and name strings that setdata sends.
		mBtn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mList_id.size()==0) {
					showToastShort("请选择至少一位好友");
				}
				else {
					DoctorGroupAddMembersActivity.this.setdatabefore();
					DoctorGroupAddMembersActivity.this.setdata();
				}
			}
		});
	}
	/**
	 * Joins the selections in order. Example: ids ["12","34"] and names ["A","B"] give "12,34" and
	 * "A,B".
	 */
	public void setdatabefore() {
		for (int i = 0; i < mList_id.size(); i++) {
			if (i==0) {
				mDOCUserID =mList_id.get(i);
				mDOCUserName =mList_name.get(i);
			}
			else {
				mDOCUserID =mDOCUserID +","+ mList_id.get(i);
				mDOCUserName =mDOCUserName +","+ mList_name.get(i);
			}
		}
	}
	/**
	 * The list view, letter bar and overlay are set up only when the friend list is non-null;
	 * otherwise mListAdapter stays unset.
	 */
	public void initview() {
		mDeleteIV = (ImageView) findViewById(R.id.chat_patient_delete_iv);
		mEdit_name = (EditText) findViewById(R.id.regist_name_text);
		mListView = (ListView) findViewById(R.id.activity_listview_with_letter_listView);
		mList_pic = new ArrayList<>();
		mBtn_sure = (Button) findViewById(R.id.galary_sure);
		mGallry_pic = (Gallery) findViewById(R.id.user_gallery);
		mView_name = findViewById(R.id.relat_creatqun);
		mView_name.setVisibility(View.GONE);
		mLetterListView = (LetterListView) findViewById(R.id.activity_listview_with_letter_letterListView);
		mList_DoctorFriendDB = SessionModel.getInstance().getDoctorFriendList(null);
		if (mList_DoctorFriendDB != null) {
			// Rows are built and sorted before initListView because the adapter constructor
			// computes section start indexes from the sorted mList_items.
			getcontents();
			Comparator comp = new Mycomparator();
			Collections.sort(mList_items, comp);
			mLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
			mAlphaIndexer = new HashMap<String, Integer>();
			mOverlayThread = new OverlayThread();
			initOverlay();
			initListView(mList_DoctorFriendDB);
		}


	}

	/**
	 * Builds one row map per type-10 friend. The sort key is the first character of the
	 * upper-cased full spelling of the name, and any digit collapses to "#". Example: a name whose
	 * spelling is "li..." gets "L", and "8..." gets "#".
	 */
	public void getcontents() {
		if (mList_DoctorFriendDB!=null&&mList_DoctorFriendDB.size()>0) {
			for (int i = 0; i < mList_DoctorFriendDB.size(); i++) {
				if (mList_DoctorFriendDB.get(i).getType()==10) {
					Map<String, Object> item = new HashMap<>();
					String sort = CnToSpellUtil.getFullSpell(mList_DoctorFriendDB.get(i).getName()).toUpperCase().substring(0, 1);
					if(sort.equals("0")
							||sort.equals("1")
							||sort.equals("2")
							||sort.equals("3")
							||sort.equals("4")
							||sort.equals("5")
							||sort.equals("6")
							||sort.equals("7")
							||sort.equals("8")
							||sort.equals("9") )
					{sort="#";}
					item.put("Sort", sort);
					item.put("ID", mList_DoctorFriendDB.get(i).getFriendid());
					item.put("Headpic", mList_DoctorFriendDB.get(i).getHeadpic());
					item.put("Name", mList_DoctorFriendDB.get(i).getName());
					item.put("Hospital", mList_DoctorFriendDB.get(i).getHospital());
					mList_items.add(item);
				}
			}
			mList_items_old=mList_items;
		}
	}

	/**
	 * The overlay was added straight to the WindowManager, so it is removed here when initOverlay
	 * has run.
	 */
	@Override
	protected void onDestroy() {
		if (mOverlay != null) {
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			windowManager.removeView(mOverlay);
		}
		super.onDestroy();
	}

	// 初始化汉语拼音首字母弹出提示框
	private void initOverlay() {
		LayoutInflater inflater = LayoutInflater.from(this);
		mOverlay = (TextView) inflater.inflate(R.layout.overlay, null);
		mOverlay.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(mOverlay, lp);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	/**
	 * Empty trimmed text restores the kept list and rebuilds the adapter, which recomputes the
	 * sections. Other text keeps the rows whose Name contains it (case-sensitive) and notifies the
	 * adapter. Each keystroke filters the current mList_items, so longer text narrows the previous
	 * result.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (StrUtil.isEmpty(s.toString().trim())) {
			mList_items.clear();
			mList_items=mList_items_old;
			initListView(mList_DoctorFriendDB);
			mDeleteIV.setVisibility(View.GONE);
		} else {
			mDeleteIV.setVisibility(View.VISIBLE);
			ArrayList<Map<String, Object>> mList_items_str= new ArrayList<>();
			for (int i = 0; i < mList_items.size(); i++) {
				if (mList_items.get(i).get("Name").toString().contains(s.toString().trim())) {
					mList_items_str.add(mList_items.get(i));
				}
			}
			mList_items = mList_items_str;
			mListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {}

	/**
	 * A null argument is replaced by an empty list only so the adapter can be built; the row count
	 * comes from mList_items. The gallery listener is set here as well.
	 */
	public void initListView(List<DoctorFriendDB> patients) {
		if (patients == null) {
			patients = new ArrayList<>();
		}
		mListAdapter = new ListAdapter(this, patients);
		mListView.setAdapter(mListAdapter);
		mGallry_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// The gallery position equals the index in the three parallel lists, because the
				// gallery array is copied from mList_pic in order.
				mList_pic.remove(arg2);
				mList_id.remove(arg2);
				mList_name.remove(arg2);

				mImageUrls=new String[mList_pic.size()];
				for (int i = 0; i < mList_pic.size(); i++) {
					mImageUrls[i]=mList_pic.get(i);
				}
				mAdapter_gallery = new ImageGalleryAdapter(DoctorGroupAddMembersActivity.this, mImageUrls);
				mGallry_pic.setAdapter(mAdapter_gallery);

				// Centres the gallery; for example, 3 pictures select index 1.
				mGallry_pic.setSelection(mGallry_pic.getCount()/2);		
				mNum_btn=mNum_btn-1;
				if (mNum_btn==0) {
					mBtn_sure.setText("确定");
				}
				else {
					mBtn_sure.setText("确定("+mNum_btn+")");
				}
				// Re-setting the adapter redraws the rows, so the removed friend's checkbox is
				// unchecked from mList_id.
				mListView.setAdapter(mListAdapter);
			}
		});		
	}


	/**
	 * The constructor rebuilds mAlphaIndexer and mSections from the sorted rows. Example: Sort
	 * keys "A","A","B" give {A:0, B:2}, with mSections[0]="A" and mSections[2]="B". The first row
	 * always starts a section because the previous key defaults to " ".
	 */
	@SuppressLint("DefaultLocale")
	private class ListAdapter extends BaseAdapter {

		private List<DoctorFriendDB> list;
		private LayoutInflater inflater;

		public ListAdapter(Context cont, List<DoctorFriendDB> patients) {
			inflater = LayoutInflater.from(cont);
			list = patients;

			mAlphaIndexer = new HashMap<String, Integer>();
			mSections =new String[patients.size()];
			for (int i = 0; i < mList_items.size(); i++) {
				String currentStr = mList_items.get(i).get("Sort").toString();
				String previewStr = (i - 1) >= 0 ? mList_items.get(i-1).get("Sort").toString() : " ";
				if (!previewStr.equals(currentStr)) {
					String name = mList_items.get(i).get("Sort").toString();
					mAlphaIndexer.put(name, i);
					mSections[i]=name;
				}
			}

		}

		@Override
		public int getCount() {
			GKLog.e("kff>>>mList_items", mList_items.size()+"");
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

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.createqunitem, null);
				holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				holder.cb =	(CheckBox) convertView.findViewById(R.id.mass_msg_item_cb);
				holder.headIV = (ImageView) convertView.findViewById(R.id.listview_item_arrow_imageView);
				holder.name = (TextView) convertView.findViewById(R.id.creat_msg_item_name_text);
				holder.desr = (TextView) convertView.findViewById(R.id.creat_msg_item_desc_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(mList_items.get(position).get("Name").toString());
			holder.desr.setText(mList_items.get(position).get("Hospital").toString());
			PicassoUtil.display(DoctorGroupAddMembersActivity.this, holder.headIV, mList_items.get(position).get("Headpic").toString());
			String currentStr = mList_items.get(position).get("Sort").toString();
			String previewStr = (position - 1) >= 0 ? mList_items.get(position - 1).get("Sort").toString(): " ";
			if (!previewStr.equals(currentStr)) {
				holder.alpha.setVisibility(View.VISIBLE);
				holder.alpha.setText(currentStr);
			} else {
				holder.alpha.setVisibility(View.GONE);
			}
			// Rows are recycled, so the check state is restored from the selection and the enabled
			// state reset on every bind before existing members are disabled again.
			holder.cb.setChecked(mList_id.contains(mList_items.get(position).get("ID").toString()));
			holder.cb.setButtonDrawable(R.drawable.checked_selector_bg);
			holder.cb.setEnabled(true);
			// 已在群里的成员不可再选
			for (int i = 0; i < DoctorGroupAddMembersActivity.this.mList_QunDoctorDB2s.size(); i++) {
				// Integer.parseInt needs the row ID to be numeric to compare it with the member
				// id.
				if (mList_QunDoctorDB2s.get(i).getMemberid()==Integer.parseInt(mList_items.get(position).get("ID").toString())) {
					GKLog.e("whz", "position1="+position);
					holder.cb.setButtonDrawable(R.drawable.choice_unchecked3);
					holder.cb.setEnabled(false);
				}
			}
			// A new listener is attached on each bind and captures this bind's position.
			holder.cb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// isChecked already holds the state after the click, so true means the row was
					// just selected.
					if (holder.cb.isChecked()) {
						// The first pick builds a one-element array directly and skips centring
						// the gallery.
						if (mList_pic.isEmpty()) {
							mList_pic.add(mList_items.get(position).get("Headpic").toString());//取Headpic
							mImageUrls = new String[]{mList_items.get(position).get("Headpic").toString()};
							mAdapter_gallery = new ImageGalleryAdapter(DoctorGroupAddMembersActivity.this, mImageUrls);
							mGallry_pic.setAdapter(mAdapter_gallery);
							mList_id.add(mList_items.get(position).get("ID").toString());
							mList_name.add(mList_items.get(position).get("Name").toString());
						}
						else {
							mList_pic.add(mList_items.get(position).get("Headpic").toString());
							mImageUrls = new String[mList_pic.size()];
							for (int i = 0; i < mList_pic.size(); i++) {
								mImageUrls[i] = mList_pic.get(i);
							}
							mAdapter_gallery = new ImageGalleryAdapter(DoctorGroupAddMembersActivity.this, mImageUrls);
							mGallry_pic.setAdapter(mAdapter_gallery);
							mGallry_pic.setSelection(mGallry_pic.getCount()/2);
							mList_id.add(mList_items.get(position).get("ID").toString());
							mList_name.add(mList_items.get(position).get("Name").toString());
						}
						mNum_btn=mNum_btn+1;
						mBtn_sure.setText("确定("+mNum_btn+")");
					}
					else {
						// Removes the picture, id and name at the index of this row's id.
						int index = mList_id.indexOf(mList_items.get(position).get("ID").toString());
						mList_pic.remove(index);
						mList_id.remove(index);
						mList_name.remove(index);
						mImageUrls=new String[mList_pic.size()];
						for (int i = 0; i < mList_pic.size(); i++) {
							mImageUrls[i]=mList_pic.get(i);
						}
						mAdapter_gallery = new ImageGalleryAdapter(DoctorGroupAddMembersActivity.this, mImageUrls);
						mGallry_pic.setAdapter(mAdapter_gallery);
						mGallry_pic.setSelection(mGallry_pic.getCount()/2);
						mNum_btn=mNum_btn-1;
						if (mNum_btn==0) {
							mBtn_sure.setText("确定");
						}
						else {
							mBtn_sure.setText("确定("+mNum_btn+")");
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
			private TextView name, desr;
		}
	}

	/**
	 * Letters with no section are ignored. Removing the pending hide before posting it again makes
	 * the overlay disappear 1.5 s after the last letter touched, using the inherited handler.
	 */
	private class LetterListViewListener implements LetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(String s) {
			if (mAlphaIndexer.get(s) != null) {
				int position = mAlphaIndexer.get(s);
				mListView.setSelection(position);
				// mSections at a section start holds the same letter that was touched.
				mOverlay.setText(mSections[position]);
				mOverlay.setVisibility(View.VISIBLE);
				handler.removeCallbacks(mOverlayThread);
				handler.postDelayed(mOverlayThread, 1500);
			}
		}
	}

	// 设置overlay不可见
	private class OverlayThread implements Runnable {
		@Override
		public void run() {
			mOverlay.setVisibility(View.GONE);
		}
	}

	/**
	 * Orders rows only by their Sort key with an English Collator. Collections.sort is stable, so
	 * friends with the same letter keep their friend-list order.
	 */
	@SuppressWarnings("rawtypes")
    public class Mycomparator implements Comparator {

		@SuppressWarnings("unchecked")
		@Override
		public int compare(Object o1, Object o2) {
			Map<String, Object> c1 = (Map<String, Object>) o1;
			Map<String, Object> c2 = (Map<String, Object>) o2;
			Comparator cmp = Collator.getInstance(Locale.ENGLISH);
			return cmp.compare(c1.get("Sort"), c2.get("Sort"));
		}
	}

	/**
	 * Sends the id list and the comma strings from setdatabefore, and sends the group id as a
	 * string under both "qunid" and "chatID". The reply arrives in handleSuccessMessage.
	 */
	public void setdata() {
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("ids", mList_id);
		bundle.putString("membernames", mDOCUserName);
		bundle.putString("qunid", mId_Group+"");
		bundle.putString("chatID", mId_Group+"");
		bundle.putString("memberids", mDOCUserID);
		mController.processCommand(RequestKey.DOCTOR_ADD_DOCTOR_GROUP_MEMBER_CODE, bundle);
	}
}
