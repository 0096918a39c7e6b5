/*
 * Lets the user pick friends from an alphabetically grouped list, name a group, and send a request
 * to create it. Friends from ChatModel become row maps sorted by initial letter. The list adapter
 * draws those rows, and three index-aligned lists (ids, names, picture URLs) hold the selection,
 * which feeds both the gallery strip and the count on the confirm button. Confirming joins the ids
 * and names into comma strings and passes them to the controller. The inherited message callbacks
 * then show progress, errors, or open the chat for the new group. The model holds the observer
 * wizard only between onResume and onPause, and a letter overlay is added to the window during
 * onCreate and removed in onDestroy.
 */
package com.zenmevo.yipeng.doctor.ui.doctor.activity;

import android.app.Dialog;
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

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.GKApplication;
import com.zenmevo.yipeng.base.bean.ResultInfo;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.yipeng.base.common.GoodsDetailGalleryAdapter;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.base.dao.DoctorFriendDB;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.yipeng.base.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.base.utils.CnToSpellUtils;
import com.zenmevo.yipeng.base.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.base.utils.StringUtils;
import com.zenmevo.yipeng.doctor.broadcast.BroadcastCenter;
import com.zenmevo.yipeng.doctor.controller.DoctorCommunityController;
import com.zenmevo.yipeng.doctor.model.ChatModel;
import com.zenmevo.yipeng.doctor.model.DoctorCommunityModel;
import com.zenmevo.yipeng.doctor.ui.LetterListView;
import com.zenmevo.yipeng.doctor.ui.chat.ChatActivity;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CreateQunActivity extends BaseActivity implements TextWatcher {
	private LetterListView mLetterListView = null;
	/**
	 * Maps each section letter to the index of its first row in mList_items; a new map is built
	 * every time a ListAdapter is constructed.
	 */
	private HashMap<String, Integer> mMap_alphaIndexer;
	private ListView mListView = null;
	private List<DoctorFriendDB> mPatientDBs = new ArrayList<DoctorFriendDB>();
	private List<DoctorFriendDB> mPatientDBs_new = new ArrayList<DoctorFriendDB>();
	private List<DoctorFriendDB> mPatientDBs_old = new ArrayList<DoctorFriendDB>();
	/**
	 * Indexed by row position: only the first row of each letter group holds its letter, so sorted
	 * letters "#","A","A","C" give {"#","A",null,"C"}.
	 */
	private String[] mSections;
	private OverlayThread mOverlayThread;

	private DownLoadImageUtils mDownLoadImageUtils;
	private ListAdapter mListAdapter;
	private final String TAG = getClass().getSimpleName();

	private EditText mEditText_name;
	private ImageView mDeleteIV;
	/**
	 * Rows the list shows; every map carries the keys Sort, ID, Headpic, Name and Hospital, all
	 * set in getcontents, and search typing replaces this field with narrowed lists.
	 */
	private ArrayList<Map<String, Object>> mList_items = new ArrayList<Map<String, Object>>();
	/**
	 * After getcontents this is the same list object as mList_items, and it is put back when the
	 * search text becomes empty.
	 */
	private ArrayList<Map<String, Object>> mList_items_old = new ArrayList<Map<String, Object>>();
	private Button mBtn_sure;
	/**
	 * Read from the "WHERE" extra; 1 makes onCreate preselect one friend taken from the ID, NAME
	 * and PIC extras.
	 */
	private int mWhere;
	/**
	 * mList_id, mList_name and mList_pic stay index-aligned: every add or remove touches all three
	 * at the same position, so a gallery index also identifies the id and name to drop.
	 */
	private ArrayList<String> mList_id = new ArrayList<String>();// 储存id

	private String mSixincreatename;
	private TextView mTV_overlay;
	private ObserverWizard mObserverWizard;
	private DoctorCommunityController mController;
	private String mDOCUserID;
	private String mDOCUserName;
	/**
	 * Id of the created group, read from the model's ResultInfo and handed to the application as
	 * the chat id string.
	 */
	private int mQunid;
	private List<String> mList_pic = new ArrayList<String>();
	private List<String> mList_name = new ArrayList<String>();

	private Gallery mGallery_pic;
	private String mID;
	private String mNAME;
	private String mPicUrl;
	private String[] mImageUrls;
	private GoodsDetailGalleryAdapter mAdapter_gallery;
	/**
	 * Number of selected friends shown as "确定(n)" on the confirm button; it starts at 1 when a
	 * friend is preselected and moves with each add or remove.
	 */
	private int mNum_btn = 0;
	private boolean mCanGo = true;
	private Dialog mDialog;

	@Override
	protected void handleStartMessage(Message msg) {
		super.handleStartMessage(msg);
		// Kept in a field so handleFinishMessage can dismiss the same dialog.
		mDialog = DialogFactory.lodingDialog(this, "获取中");

	}

	@Override
	protected void handleFinishMessage(Message msg) {
		super.handleFinishMessage(msg);
		if (mDialog != null) {
			mDialog.dismiss();
		}

	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		showToastShort("创建成功");

	}

	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		// The failure payload must be a Bundle in msg.obj; its "error_message" text is shown as a
		// toast.
		Bundle data = (Bundle) msg.obj;

		String error_msg = data.getString("error_message");
		showToastShort(error_msg);
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		// The group id comes from the model's last ResultInfo, not from msg; it becomes the
		// app-wide chat id with chat type 30 before ChatActivity starts with "what" set to 10, and
		// finish() keeps back navigation from returning to this screen.
		ResultInfo info = DoctorCommunityModel.getInstance().getResultInfo();
		mQunid = info.getId();

		Bundle bundle = new Bundle();
		bundle.putInt("what", 10);
		GKApplication.getInstance()
				.setChatID(new StringBuilder().append(mQunid).toString());
		GKApplication.getInstance().setChatType(30);
		ISkipActivityUtil.startIntent(this, ChatActivity.class, bundle);
		BroadcastCenter.updateDoctorFriendView(this);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_createqun);
		Bundle bundle = getIntent().getExtras();
		// getExtras() returns null for an intent without extras, so this screen depends on being
		// started with a bundle.
		mWhere = bundle.getInt("WHERE", 0);
		// Order matters: inittitle attaches a listener to mBtn_sure, and the preselection below
		// writes to mBtn_sure and mGallery_pic, all of which initview looks up.
		intControllerAndModel();
		initview();
		inittitle();
		if (mWhere == 1) {
			mID = bundle.getString("ID");
			mNAME = bundle.getString("NAME");
			mPicUrl = bundle.getString("PIC");
			// Seeds index 0 of the three aligned lists and shows the single picture, so removing
			// it from the gallery later stays in step.
			mList_id.add(mID);
			mList_pic.add(mPicUrl);
			mList_name.add(mNAME);
			mBtn_sure.setText("确定(1)");
			mImageUrls = new String[] { mPicUrl };
			mAdapter_gallery = new GoodsDetailGalleryAdapter(this, mImageUrls,
					mGallery_pic);
			mGallery_pic.setAdapter(mAdapter_gallery);
			mNum_btn = 1;
		}
	}

	private void intControllerAndModel() {
		mController = new DoctorCommunityController(this);
		// Accepts every event id, so the wizard passes all model events on to this activity.
		IObserverFilter mIObserverFilter = new IObserverFilter() {

			@Override
			public boolean accept(int eventId, Bundle extra) {
				return true;
			}
		};
		mObserverWizard = new ObserverWizard(this, mIObserverFilter);
	}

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
	protected void onDestroy() {
		// The overlay was added straight to the WindowManager in initOverlay, so it has to be
		// removed explicitly here.
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		windowManager.removeView(mTV_overlay);
		super.onDestroy();
	}

	public void inittitle() {
		setCenterText("创建群聊");
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CreateQunActivity.this.finish();
			}
		});
		mBtn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The name is trimmed first, so a name of only spaces counts as empty; both a name
				// and at least one selected friend are required before anything is sent.
				mSixincreatename = mEditText_name.getText().toString().trim();
				if (mSixincreatename == null || mSixincreatename.equals("")) {
					showToastShort("请输入群组名字");
				} else if (mList_id.size() == 0) {
					showToastShort("请选择至少一位好友");
				} else {
					// setdatabefore must come first, because setdata sends the joined mDOCUserID
					// and mDOCUserName it builds.
					setdatabefore();
					setdata();
				}
			}
		});
	}

	/**
	 * Joins the selection in order into comma-separated strings, e.g. ids "7" and "12" give
	 * "7,12"; with an empty selection both fields keep their earlier values.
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

	public void initview() {
		mDeleteIV = (ImageView) findViewById(R.id.chat_patient_delete_iv);
		mEditText_name = (EditText) findViewById(R.id.regist_name_text);
		mListView = (ListView) findViewById(R.id.activity_listview_with_letter_listView);
		mBtn_sure = (Button) findViewById(R.id.galary_sure);
		mGallery_pic = (Gallery) findViewById(R.id.user_gallery);
		mLetterListView = (LetterListView) findViewById(R.id.activity_listview_with_letter_letterListView);
		mDownLoadImageUtils = new DownLoadImageUtils(this);
		mDownLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_patient_icon);
		mDownLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_patient_icon);
		mPatientDBs = ChatModel.getInstance().getDoctorFriendList(null);
		// Same list object, not a copy.
		mPatientDBs_old = mPatientDBs;

		// Rows must be built and sorted before initListView, because the adapter constructor
		// derives section indexes from the order of mList_items.
		getcontents();
		Comparator comp = new Mycomparator();
		// Only the Sort letter is compared, and Collections.sort is stable, so rows within one
		// letter keep the order of the friend list.
		Collections.sort(mList_items, comp);
		mLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		mMap_alphaIndexer = new HashMap<String, Integer>();
		mOverlayThread = new OverlayThread();
		initOverlay();
		initListView(mPatientDBs);
	}

	public void getcontents() {
		// A null or empty friend list leaves both mList_items and its backup empty.
		if (mPatientDBs != null && mPatientDBs.size() > 0) {
			for (int i = 0; i < mPatientDBs.size(); i++) {
				// Only entries whose type is 10 become rows.
				if (mPatientDBs.get(i).getType() == 10) {
					Map<String, Object> map = new HashMap<String, Object>();
					// The section letter is the first character of the uppercased full spelling of
					// the name; a spelling starting with a digit, e.g. "3", is grouped under "#".
					String Sort = CnToSpellUtils
							.getFullSpell(mPatientDBs.get(i).getName()).toUpperCase()
							.substring(0, 1);
					if (Sort.equals("0") || Sort.equals("1") || Sort.equals("2")
							|| Sort.equals("3") || Sort.equals("4")
							|| Sort.equals("5") || Sort.equals("6")
							|| Sort.equals("7") || Sort.equals("8")
							|| Sort.equals("9")) {
						Sort = "#";
					}
					map.put("Sort",Sort);
					map.put("ID", mPatientDBs.get(i).getFriendid());
					map.put("Headpic", mPatientDBs.get(i).getHeadpic());
					map.put("Name", mPatientDBs.get(i).getName());
					map.put("Hospital", mPatientDBs.get(i).getHospital());
					mList_items.add(map);

				}
			}
			mList_items_old = mList_items;// 用于备份
		}
	}

	private class LetterListViewListener implements
			LetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters without rows have no map entry and are ignored; on a hit the list jumps to
			// that group's first row, and the pending hide is rescheduled so the overlay
			// disappears 1.5 s after the last letter touched.
			if (mMap_alphaIndexer.get(s) != null) {
				int position = mMap_alphaIndexer.get(s);
				mListView.setSelection(position);
				// mSections is filled exactly at each group's first row, which is the index the
				// map returned, so this yields the touched letter.
				mTV_overlay.setText(mSections[position]);
				mTV_overlay.setVisibility(View.VISIBLE);
				mHandler.removeCallbacks(mOverlayThread);
				mHandler.postDelayed(mOverlayThread, 1500);
			}
		}

	}

	/**
	 * Posted to mHandler with a delay rather than started as a thread; it only hides the overlay.
	 */
	private class OverlayThread implements Runnable {
		@Override
		public void run() {
			mTV_overlay.setVisibility(View.GONE);
		}

	}

	private void initOverlay() {
		mTV_overlay = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay, null);
		// The window is neither focusable nor touchable, so touches reach the list and letter bar
		// below it; it stays invisible until a letter is touched.
		mTV_overlay.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(mTV_overlay, lp);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// A non-empty trimmed query keeps rows whose Name contains it, and the scan runs over the
		// current mList_items rather than the backup; an empty query restores the backup and
		// builds a new adapter so the section indexes are recomputed.
		if (!StringUtils.isEmpty(s.toString().trim())) {
			mDeleteIV.setVisibility(View.VISIBLE);
			ArrayList<Map<String, Object>> mlist_new = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < mList_items.size(); i++) {
				if (mList_items.get(i).get("Name").toString()
						.contains(s.toString().trim())) {
					mlist_new.add(mList_items.get(i));
				}
			}
			mList_items = mlist_new;
			// The adapter reads mList_items directly, so swapping the field and notifying redraws
			// the rows; the section map is not rebuilt on this path.
			mListAdapter.notifyDataSetChanged();
		} else {
			mList_items.clear();
			mList_items = mList_items_old;
			initListView(mPatientDBs);
			mDeleteIV.setVisibility(View.GONE);
		}

	}

	/**
	 * The patients list only sizes mSections in the adapter, while rows come from mList_items;
	 * null becomes an empty list, and the gallery click listener is set again on each call.
	 */
	public void initListView(List<DoctorFriendDB> patients) {
		if (null == patients) {
			patients = new ArrayList<DoctorFriendDB>();
		}
		mListAdapter = new ListAdapter(this, patients);
		mListView.setAdapter(mListAdapter);
		mGallery_pic
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// The gallery position equals the index in the aligned lists, so this
						// drops that friend's picture, id and name together before rebuilding the
						// gallery from the remaining URLs and centring it.
						mList_pic.remove(arg2);// 用于创建
						mList_id.remove(arg2);
						mList_name.remove(arg2);
						mImageUrls = new String[mList_pic.size()];
						for (int i = 0; i < mList_pic.size(); i++) {
							mImageUrls[i] = mList_pic.get(i);
						}
						mAdapter_gallery = new GoodsDetailGalleryAdapter(
								CreateQunActivity.this, mImageUrls,
								mGallery_pic);
						mGallery_pic.setAdapter(mAdapter_gallery);
						mGallery_pic.setSelection(mGallery_pic.getCount() / 2);
						mNum_btn--;
						if (mNum_btn == 0) {
							mBtn_sure.setText("确定");
						} else {
							mBtn_sure.setText("确定" + "(" + mNum_btn + ")");
						}
						// Setting the adapter again makes the visible rows rerun getView, so the
						// removed friend's checkbox is drawn unchecked.
						mListView.setAdapter(mListAdapter);// 刷新
					}
				});

	}

	/**
	 * Draws rows from mList_items and, in its constructor, records the first row index of each
	 * letter group.
	 */
	private class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<DoctorFriendDB> list;

		public ListAdapter(Context context, List<DoctorFriendDB> list) {
			this.inflater = LayoutInflater.from(context);
			this.list = list;

			mMap_alphaIndexer = new HashMap<String, Integer>();
			mSections = new String[list.size()];
			for (int i = 0; i < mList_items.size(); i++) {
				String currentStr = mList_items.get(i).get("Sort").toString();
				// " " stands in for the row before index 0, so the first row always starts a
				// section.
				String previewStr = (i - 1) >= 0 ? mList_items.get(i - 1)
						.get("Sort").toString() : " ";
				if (!previewStr.equals(currentStr)) {
					String name = mList_items.get(i).get("Sort").toString();
					mMap_alphaIndexer.put(name, i);
					mSections[i] = name;
				}
			}
		}

		@Override
		public int getCount() {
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

		private class ViewHolder {
			private ImageView headIV;
			private TextView name;
			private TextView desr;
			private TextView alpha;
			private CheckBox cb;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder1;
			// Rows are recycled, with the holder caching the child views; text, header, checkbox
			// state and click listener are all set again below, because a reused row may have
			// shown another friend.
			if (convertView == null) {
				holder1 = new ViewHolder();
				convertView = inflater.inflate(R.layout.createqunitem, null);
				holder1.alpha = (TextView) convertView.findViewById(R.id.alpha);
				holder1.cb = (CheckBox) convertView
						.findViewById(R.id.mass_msg_item_cb);
				holder1.headIV = (ImageView) convertView.findViewById(R.id.listview_item_arrow_imageView);
				holder1.name = (TextView) convertView.findViewById(R.id.creat_msg_item_name_text);
				holder1.desr = (TextView) convertView.findViewById(R.id.creat_msg_item_desc_text);
				convertView.setTag(holder1);
			} else {
				holder1 = (ViewHolder) convertView.getTag();
			}
			holder1.name.setText(mList_items.get(position).get("Name")
					.toString());
			holder1.desr.setText(mList_items.get(position).get("Hospital")
					.toString());
			// Headpic holds a path relative to Constant.SERVE_FILE_ROOT.
			mDownLoadImageUtils.display(Constant.SERVE_FILE_ROOT
					+ mList_items.get(position).get("Headpic").toString(), holder1.headIV);

			String currentStr = mList_items.get(position).get("Sort")
					.toString();
			String previewStr = (position - 1) >= 0 ? mList_items
					.get(position - 1).get("Sort").toString() : " ";
			// The letter header shows only on the first row of each group, the same rule the
			// constructor uses for the section indexes.
			if (!previewStr.equals(currentStr)) {
				holder1.alpha.setVisibility(View.VISIBLE);
				holder1.alpha.setText(currentStr);
			} else {
				holder1.alpha.setVisibility(View.GONE);
			}
				
			 // The checked state comes from whether this row's ID is in mList_id, not from the
			 // recycled checkbox.
			 if(isHave(mList_id, mList_items.get(position).get("ID").toString())){
					holder1.cb.setChecked(true);
			 }else{
		        	holder1.cb.setChecked(false);
			 }
			holder1.cb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The click has already toggled the box, so unchecked here means the user
					// deselected this friend.
					if (!holder1.cb.isChecked()) {
						// Removes the picture, id and name at the index of this row's id.
						int index = mList_id.indexOf(mList_items.get(position).get("ID").toString());
						mList_pic.remove(index);// 用于创建
						mList_id.remove(index);
						mList_name.remove(index);
						mImageUrls = new String[mList_pic.size()];
						for (int i = 0; i < mList_pic.size(); i++) {
							mImageUrls[i] = mList_pic.get(i);
						}
						mAdapter_gallery = new GoodsDetailGalleryAdapter(CreateQunActivity.this, mImageUrls,mGallery_pic);
						mGallery_pic.setAdapter(mAdapter_gallery);
						mGallery_pic.setSelection(mGallery_pic.getCount() / 2);
						mNum_btn--;
						if (mNum_btn == 0) {
							mBtn_sure.setText("确定");
						} else {
							mBtn_sure.setText("确定" + "(" + mNum_btn + ")");
						}
					} else {
						// The first selection builds the gallery from a one-element array without
						// centring; later ones rebuild it from all pictures and centre it, and
						// both append the id and name at the picture's index.
						if (mList_pic.isEmpty()) {
							mList_pic.add(mList_items.get(position).get("Headpic").toString());// 用于创建
							mImageUrls = new String[] { mList_items.get(
									position).get("Headpic").toString() };
							mAdapter_gallery = new GoodsDetailGalleryAdapter(CreateQunActivity.this, mImageUrls, mGallery_pic);
							mGallery_pic.setAdapter(mAdapter_gallery);
							mList_id.add(mList_items.get(position).get("ID").toString());
							mList_name.add(mList_items.get(position).get("Name").toString());
						} else {
							mList_pic.add(mList_items.get(position).get("Headpic").toString());// 用于创建
							mImageUrls = new String[mList_pic.size()];
							for (int i = 0; i < mList_pic.size(); i++) {
								mImageUrls[i] = mList_pic.get(i);
							}
							mAdapter_gallery = new GoodsDetailGalleryAdapter(CreateQunActivity.this, mImageUrls, mGallery_pic);
							mGallery_pic.setAdapter(mAdapter_gallery);
							mGallery_pic.setSelection(mGallery_pic.getCount() / 2);
							mList_id.add(mList_items.get(position).get("ID").toString());
							mList_name.add(mList_items.get(position).get("Name").toString());
						}
						mNum_btn++;
						mBtn_sure.setText("确定" + "(" + mNum_btn + ")");
					}

				}

			});

			return convertView;
		}

	}

	/**
	 * Linear scan using equals; an empty list gives false, and elements must not be null.
	 */
	public static boolean isHave(List<String> strs, String string) {
		for (int i = 0; i < strs.size(); i++) {
			if (strs.get(i).equals(string)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Orders row maps by their "Sort" letters with an English-locale Collator.
	 */
	public class Mycomparator implements Comparator {

		@Override
		public int compare(Object lhs, Object rhs) {
			Map<String, Object> c1 = (Map<String, Object>) lhs;
			Map<String, Object> c2 = (Map<String, Object>) rhs;
			Comparator cmp = Collator.getInstance(Locale.ENGLISH);
			return cmp.compare(c1.get("Sort"), c2.get("Sort"));
		}

	}
	
	/**
	 * Sends the group name, the selected ids both as a list and as a joined string, and the joined
	 * names as command 180; nothing here waits for the result.
	 */
	public void setdata() {
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("ids", mList_id);
		bundle.putString("name", mSixincreatename);
		bundle.putString("memberids", mDOCUserID);
		bundle.putString("membernames", mDOCUserName);
		mController.processCommand(180, bundle);
	}

}
