/*
 * Lets a doctor pick friends from a letter-indexed, searchable list, name a new group and send a
 * create-group request. Once the request succeeds, it opens the group's chat session. Friend rows
 * come from SessionModel and are turned into maps sorted by first spelled letter. Checkbox taps
 * and gallery taps add or remove entries in three parallel lists that drive the picture gallery
 * and the confirm button count. The confirm button joins those lists into comma strings with
 * setdatabefore and then sends the command with createDoctorGroup. handleDataUpdateMessage reacts
 * to that command's result by switching to the session screen.
 */
package com.zenmevo.yipeng.doctor.ui.doctor.group;

import android.content.Context;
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

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.CnToSpellUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.base.common.ImageGalleryAdapter;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.DoctorFriendDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.session.SessionActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.doctor.controller.strategy.SessionControllerStrategy;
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
 * mList_id, mList_pic and mList_name are parallel lists in which index i in each describes the
 * same chosen friend. Every add and remove touches all three at the same index, and mNum_btn
 * tracks their size for the confirm button label.
 */
public class DoctorGroupCreateActivity extends BaseActivity implements TextWatcher {
	private LetterListView mLetterListView = null;
	private ListView mListView = null;
	private List<DoctorFriendDB> mPatientDBs = new ArrayList<DoctorFriendDB>();
	private List<DoctorFriendDB> mPatientDBs_new = new ArrayList<DoctorFriendDB>();
	private List<DoctorFriendDB> mPatientDBs_old = new ArrayList<DoctorFriendDB>();
	private final String TAG = this.getClass().getSimpleName();
	private EditText mEditText_name;
	private ListAdapter mListAdapter;
	private ImageView mDeleteIV;
	private TextView mTV_overlay;
	private OverlayThread mOverlayThread;
	private HashMap<String, Integer> mMap_alphaIndexer;
	private String[] mSections;
	private ArrayList<Map<String, Object>> mList_items = new ArrayList<Map<String, Object>>();
	private ArrayList<Map<String, Object>> mList_items_old = new ArrayList<Map<String, Object>>();
	private Button mBtn_sure;
	private ArrayList<String> mList_id = new ArrayList<String>();
	private List<String> mList_pic = new ArrayList<String>();
	private List<String> mList_name = new ArrayList<String>();
	private Gallery mGallery_pic;
	private String[] mImageUrls;
	private ImageGalleryAdapter mAdapter_gallery;
	private String mID, mNAME, mPicUrl;
	private int mWhere;
	private int mNum_btn = 0;
	private String mDOCUserID, mDOCUserName, mSixincreatename;
	private IController controller;
	private ObserverWizard observerWizard;
	private int groupId;
	private boolean mCanGo = true;

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);

		showToastShort("创建成功");
	}

	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		// Expects msg.obj to be a Bundle carrying "error_message"; any other object type makes
		// this cast throw ClassCastException.
		String errorMsg = ((Bundle) msg.obj).getString("error_message");
		showToastShort(errorMsg);
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		// Only the create-group result is handled here; other request codes get just the base
		// class handling.
		if (msg.what == RequestKey.DOCTOR_CREATE_DOCTOR_GROUP_CODE) {
			YpBroadcastUtil.updateDoctorFriendList(this);
			// The new group's id is read from SessionModel, so the model must have stored it
			// before this message arrives.
			groupId = SessionModel.getInstance().getNewDoctorGroupId();
			Bundle bundle = new Bundle();
			bundle.putInt("what", 10);
			bundle.putString("chatID", groupId + "");
			bundle.putInt("chatType", 30);
			SessionModel.getInstance().setCurrentSessionId(groupId + "");
			// The same id and type 30 go both into the bundle and into the model's current
			// session, so the opened session and the model agree.
			SessionModel.getInstance().setCurrentSessionType(30);
			ActivitySkipUtil.startIntent(this, SessionActivity.class, bundle);
			// Finishing removes this screen from the back stack, so leaving the new session does
			// not return to the creation form.
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_createqun);
		Bundle bundle = this.getIntent().getExtras();
		// WHERE defaults to 0 when absent; only the value 1 triggers the preselection below.
		mWhere = bundle.getInt("WHERE", 0);

		controller = new GKController(this, SessionControllerStrategy.getInstance());
		observerWizard = new ObserverWizard(this, null);
		// The observer registered here is removed in onDestroy; the two calls must stay paired so
		// the model does not keep this activity.
		SessionModel.getInstance().add(observerWizard);

		// initview must run before initTitleBar, because initTitleBar attaches a listener to
		// mBtn_sure, which initview looks up.
		initview();
		initTitleBar();

		// 1: a friend is preselected from the extras
		if (mWhere == 1) {
			mID = bundle.getString("ID");
			mNAME = bundle.getString("NAME");
			mPicUrl = bundle.getString("PIC");
			// The preselected friend goes in at index 0 of all three lists, and mNum_btn is set to
			// 1 below to match their size.
			mList_id.add(mID);
			mList_pic.add(mPicUrl);
			mList_name.add(mNAME);
			mBtn_sure.setText("确定" + "(1)");
			mImageUrls = new String[] { mPicUrl };
			mAdapter_gallery = new ImageGalleryAdapter(this, mImageUrls);
			mGallery_pic.setAdapter(mAdapter_gallery);
			mNum_btn = 1;
		}
	}

	@Override
	protected void onDestroy() {
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The overlay was added as its own window in initOverlay, so it must be removed from the
		// WindowManager here or that window outlives the activity.
		windowManager.removeView(mTV_overlay);
		super.onDestroy();
		SessionModel.getInstance().remove(observerWizard);
	}

	// 设置标题栏
	@Override
	public void initTitleBar() {
		super.initTitleBar();
		this.setCenterText("创建群聊");

		this.setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DoctorGroupCreateActivity.this.finish();
			}
		});
		mBtn_sure.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSixincreatename = mEditText_name.getText().toString().trim();
				// The name is checked first, so an empty name is reported even when no friend is
				// selected.
				if (mSixincreatename == null || mSixincreatename.equals("")) {
					showToastShort("请输入群组名字");
				} else if (mList_id.size() == 0) {
					showToastShort("请选择至少一位好友");
				} else {
					// setdatabefore must run first, because createDoctorGroup reads the joined
					// mDOCUserID and mDOCUserName it builds.
					setdatabefore();
					createDoctorGroup();
				}
			}
		});
	}

	/**
	 * Joins ids and names in selection order, e.g. ids ["7","12"] give "7,12". An empty list
	 * leaves both fields as they were, but the confirm button only calls this with at least one
	 * id.
	 */
	public void setdatabefore() {
		for (int i = 0; i < mList_id.size(); i++) {
			if (i == 0) {
				mDOCUserID = mList_id.get(i);
				mDOCUserName = mList_name.get(i);
			} else {
				mDOCUserID = mDOCUserID + "," + mList_id.get(i);
				mDOCUserName = mDOCUserName + "," + mList_name.get(i);
			}
		}
	}

	// 初始化
	public void initview() {
		mDeleteIV = (ImageView) findViewById(R.id.chat_patient_delete_iv);
		mEditText_name = (EditText) findViewById(R.id.regist_name_text);
		mListView = (ListView) findViewById(R.id.activity_listview_with_letter_listView);
		mBtn_sure = (Button) findViewById(R.id.galary_sure);
		mGallery_pic = (Gallery) findViewById(R.id.user_gallery);
		mLetterListView = (LetterListView) findViewById(R.id.activity_listview_with_letter_letterListView);
		mPatientDBs = SessionModel.getInstance().getDoctorFriendList(null);
		// mPatientDBs_old refers to the same list object as mPatientDBs, not a copy.
		mPatientDBs_old = mPatientDBs;

		// Rows must be built and sorted before initListView, because the adapter computes its
		// letter index from the sorted order of mList_items.
		getcontents();

		Comparator comp = new Mycomparator();
		Collections.sort(mList_items, comp);

		mLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		mMap_alphaIndexer = new HashMap<String, Integer>();
		mOverlayThread = new OverlayThread();
		initOverlay();
		initListView(mPatientDBs);
	}

	/**
	 * Builds one map per friend of type 10 only. The Sort key is the first letter of the
	 * uppercased full spelling, e.g. a name spelled "zhang" gives "Z", and a leading digit is
	 * folded to "#".
	 */
	public void getcontents() {
		if (mPatientDBs != null && mPatientDBs.size() > 0) {
			for (int i = 0; i < mPatientDBs.size(); i++) {
				if (mPatientDBs.get(i).getType() == 10) {
					Map<String, Object> map = new HashMap<String, Object>();
					String contactSort = CnToSpellUtil.getFullSpell(mPatientDBs.get(i).getName()).toUpperCase()
							.substring(0, 1);
					if (contactSort.equals("0") || contactSort.equals("1") || contactSort.equals("2")
							|| contactSort.equals("3") || contactSort.equals("4") || contactSort.equals("5")
							|| contactSort.equals("6") || contactSort.equals("7") || contactSort.equals("8")
							|| contactSort.equals("9")) {
						contactSort = "#";
					}
					map.put("Sort", contactSort);
					map.put("ID", mPatientDBs.get(i).getFriendid());
					map.put("Headpic", mPatientDBs.get(i).getHeadpic());
					map.put("Name", mPatientDBs.get(i).getName());
					map.put("Hospital", mPatientDBs.get(i).getHospital());
					mList_items.add(map);
				}
			}
			// mList_items_old refers to the same list object as mList_items, not a copy.
			mList_items_old = mList_items;
		}
	}

	private void initOverlay() {
		// Inflated with no parent and added as a separate window. The flags make it neither
		// focusable nor touchable, so touches still reach the activity underneath.
		mTV_overlay = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
		mTV_overlay.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(mTV_overlay, lp);
	}

	private class LetterListViewListener implements LetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters with no rows have no indexer entry and are ignored.
			if (mMap_alphaIndexer.get(s) != null) {
				int position = mMap_alphaIndexer.get(s);
				mListView.setSelection(position);
				mTV_overlay.setText(mSections[position]);
				mTV_overlay.setVisibility(View.VISIBLE);
				// Removing the pending hide before posting restarts the 1500 ms timer, so while
				// the finger slides across letters the overlay stays visible until 1.5 s after the
				// last change.
				handler.removeCallbacks(mOverlayThread);
				handler.postDelayed(mOverlayThread, 1500);
			}
		}
	}

	/**
	 * A Runnable posted to the activity handler, so it runs on the main thread rather than on a
	 * separate thread.
	 */
	private class OverlayThread implements Runnable {
		@Override
		public void run() {
			mTV_overlay.setVisibility(View.GONE);
		}
	}

	private class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<DoctorFriendDB> list;

		/**
		 * Walks the sorted mList_items, not the list argument, and records the first row index of
		 * each letter. For example, Sort keys A, A, B give A→0 and B→2, with mSections[0]="A",
		 * mSections[2]="B" and other slots null.
		 */
		public ListAdapter(Context context, List<DoctorFriendDB> list) {
			this.inflater = LayoutInflater.from(context);
			this.list = list;
			mMap_alphaIndexer = new HashMap<String, Integer>();
			mSections = new String[list.size()];
			for (int i = 0; i < mList_items.size(); i++) {
				// 当前汉语字符串的拼音首字母
				String currentStr = mList_items.get(i).get("Sort").toString();

				// 上一个汉语字符串的拼音首字母，如果不存在为“ ”
				String previewStr = (i - 1) >= 0 ? mList_items.get(i - 1).get("Sort").toString() : " ";

				if (!previewStr.equals(currentStr)) {
					String name = mList_items.get(i).get("Sort").toString();
					mMap_alphaIndexer.put(name, i);
					mSections[i] = name;
				}
			}
		}

		@Override
		public int getCount() {
			// Counts come from the mList_items field, so replacing that field and calling
			// notifyDataSetChanged shows filtered rows.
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
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = this.inflater.inflate(R.layout.createqunitem, null);
				holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				holder.cb = (CheckBox) convertView.findViewById(R.id.mass_msg_item_cb);
				holder.headIV = (ImageView) convertView.findViewById(R.id.listview_item_arrow_imageView);
				holder.name = (TextView) convertView.findViewById(R.id.creat_msg_item_name_text);
				holder.desr = (TextView) convertView.findViewById(R.id.creat_msg_item_desc_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(mList_items.get(position).get("Name").toString());
			holder.desr.setText(mList_items.get(position).get("Hospital").toString());
			PicassoUtil.display(DoctorGroupCreateActivity.this, holder.headIV, mList_items.get(position).get("Headpic")
					.toString());
			String currentStr = mList_items.get(position).get("Sort").toString();
			String previewStr = (position - 1) >= 0 ? mList_items.get(position - 1).get("Sort").toString() : " ";
			// A letter header is shown only on the first row of each letter group, the same rule
			// the constructor uses to build the index.
			if (!previewStr.equals(currentStr)) {
				holder.alpha.setVisibility(View.VISIBLE);
				holder.alpha.setText(currentStr);
			} else {
				holder.alpha.setVisibility(View.GONE);
			}
			// The checked state is recomputed from mList_id on every bind, because recycled row
			// views would otherwise keep another row's state.
			if (isHave(mList_id, mList_items.get(position).get("ID").toString())) {
				holder.cb.setChecked(true);
			} else {
				holder.cb.setChecked(false);
			}
			final ViewHolder finalHolder = holder;
			// A new listener is set on each bind so it captures the position this view currently
			// shows.
			holder.cb.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (finalHolder.cb.isChecked()) {
						// Both branches append the same picture, id and name. The non-empty branch
						// rebuilds the whole URL array from mList_pic and centres the gallery.
						if (mList_pic.isEmpty()) {
							mList_pic.add(mList_items.get(position).get("Headpic").toString());
							mImageUrls = new String[] { mList_items.get(position).get("Headpic").toString() };
							mAdapter_gallery = new ImageGalleryAdapter(DoctorGroupCreateActivity.this, mImageUrls);
							mGallery_pic.setAdapter(mAdapter_gallery);
							mList_id.add(mList_items.get(position).get("ID").toString());
							mList_name.add(mList_items.get(position).get("Name").toString());
						} else {
							mList_pic.add(mList_items.get(position).get("Headpic").toString());
							mImageUrls = new String[mList_pic.size()];
							for (int i = 0; i < mList_pic.size(); i++) {
								mImageUrls[i] = mList_pic.get(i);
							}
							mAdapter_gallery = new ImageGalleryAdapter(DoctorGroupCreateActivity.this, mImageUrls);
							mGallery_pic.setAdapter(mAdapter_gallery);
							// Selecting getCount()/2 centres the gallery, e.g. 5 pictures select
							// index 2.
							mGallery_pic.setSelection(mGallery_pic.getCount() / 2);
							mList_id.add(mList_items.get(position).get("ID").toString());
							mList_name.add(mList_items.get(position).get("Name").toString());
						}
						mNum_btn = mNum_btn + 1;
						mBtn_sure.setText("确定(" + mNum_btn + ")");
					} else {
						// Removes the picture, id and name at the index of this row's id.
						int index = mList_id.indexOf(mList_items.get(position).get("ID").toString());
						mList_pic.remove(index);
						mList_id.remove(index);
						mList_name.remove(index);
						mImageUrls = new String[mList_pic.size()];
						for (int i = 0; i < mList_pic.size(); i++) {
							mImageUrls[i] = mList_pic.get(i);
						}
						mAdapter_gallery = new ImageGalleryAdapter(DoctorGroupCreateActivity.this, mImageUrls);
						mGallery_pic.setAdapter(mAdapter_gallery);
						mGallery_pic.setSelection(mGallery_pic.getCount() / 2);
						mNum_btn = mNum_btn - 1;
						// The count suffix is dropped once no friend is selected.
						if (mNum_btn == 0) {
							mBtn_sure.setText("确定");
						} else {
							mBtn_sure.setText("确定(" + mNum_btn + ")");
						}
					}
				}
			});

			return convertView;
		}

		private class ViewHolder {
			private TextView alpha;
			private TextView name;
			private ImageView headIV;
			private TextView desr;
			private CheckBox cb;
		}

	};

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty input restores the saved rows. Otherwise the filter keeps rows whose name contains
		// the trimmed text, case-sensitively, and runs against the current mList_items, so each
		// keystroke narrows the already filtered list.
		if (StrUtil.isEmpty(s.toString().trim())) {// 输入框没内容就显示全部
			mList_items.clear();
			mList_items = mList_items_old;
			initListView(mPatientDBs);
			mDeleteIV.setVisibility(View.GONE);
		} else {
			mDeleteIV.setVisibility(View.VISIBLE);
			ArrayList<Map<String, Object>> searchList = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < mList_items.size(); i++) {
				if (mList_items.get(i).get("Name").toString().contains(s.toString().trim())) {
					searchList.add(mList_items.get(i));
				}
			}
			mList_items = searchList;
			mListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	public void initListView(List<DoctorFriendDB> patients) {
		// A null list is replaced by an empty one, so the adapter constructor can take its size.
		if (null == patients) {
			patients = new ArrayList<DoctorFriendDB>();
		}
		mListAdapter = new ListAdapter(this, patients);
		mListView.setAdapter(mListAdapter);
		// Gallery positions match indices in the parallel lists, because the gallery is always
		// built from mList_pic in order.
		mGallery_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mList_pic.remove(position);
				mList_id.remove(position);
				mList_name.remove(position);
				mImageUrls = new String[mList_pic.size()];
				for (int i = 0; i < mList_pic.size(); i++) {
					mImageUrls[i] = mList_pic.get(i);
				}
				mAdapter_gallery = new ImageGalleryAdapter(DoctorGroupCreateActivity.this, mImageUrls);
				mGallery_pic.setAdapter(mAdapter_gallery);
				mGallery_pic.setSelection(mGallery_pic.getCount() / 2);
				mNum_btn = mNum_btn - 1;
				if (mNum_btn == 0) {
					mBtn_sure.setText("确定");
				} else {
					mBtn_sure.setText("确定(" + mNum_btn + ")");
				}
				// Resetting the adapter rebinds every row, so the removed friend's checkbox is
				// cleared from mList_id.
				mListView.setAdapter(mListAdapter);
			}
		});
	}

	/**
	 * A linear scan with equals on each entry; an empty list returns false.
	 */
	public static boolean isHave(List<String> strs, String s) {
		boolean result = false;
		for (int i = 0; i < strs.size(); i++) {
			// Returns true only when an entry equals s.
			if (strs.get(i).equals(s)) {
				result = true;
				break;
			}
		}
		return result;
	}

	public class Mycomparator implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			Map<String, Object> c1 = (Map<String, Object>) o1;
			Map<String, Object> c2 = (Map<String, Object>) o2;
			Comparator cmp = Collator.getInstance(Locale.ENGLISH);
			// Only the Sort letter is compared, and Collections.sort is stable, so rows within one
			// letter keep their order from the friend list.
			return cmp.compare(c1.get("Sort"), c2.get("Sort"));
		}
	}

	public void createDoctorGroup() {
		Bundle bundle = new Bundle();
		// The id list is passed as a list and also, through the prepared fields, as comma-joined
		// id and name strings.
		bundle.putStringArrayList("ids", mList_id);
		bundle.putString("name", mSixincreatename);
		bundle.putString("memberids", mDOCUserID);
		bundle.putString("membernames", mDOCUserName);
		controller.processCommand(RequestKey.DOCTOR_CREATE_DOCTOR_GROUP_CODE, bundle);
	}
}
