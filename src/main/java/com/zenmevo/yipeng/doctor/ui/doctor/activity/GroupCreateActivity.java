/*
 * Lets the user pick doctor friends and name a new group chat, then submits it and opens that chat
 * once the result returns a group id. Friends of type 10 become maps keyed by Sort, ID, Headpic,
 * Name and Hospital. These maps are sorted by their Sort letter and shown by ListAdapter with
 * letter headers, plus a side letter bar that jumps to each letter and briefly shows a floating
 * overlay. The chosen friends live in three parallel lists (ids, pictures, names) that both the
 * row checkboxes and the picture gallery add to or remove from, with mNum_btn and the confirm
 * button's label kept in step. Confirming joins ids and names with commas and sends command 176
 * through the controller, and the outcome arrives through the handler message callbacks while the
 * observer is registered between onResume and onPause.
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
import com.zenmevo.yipeng.base.common.ImageGalleryAdapter;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.dao.DoctorFriendDB;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.yipeng.base.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.base.ui.chat.ChatActivity;
import com.zenmevo.yipeng.base.utils.CnToSpellUtils;
import com.zenmevo.yipeng.base.utils.ISkipActivityUtil;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.yipeng.base.utils.StringUtils;
import com.zenmevo.yipeng.doctor.broadcast.BroadcastCenter;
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

/**
 * 创建群聊
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class GroupCreateActivity extends BaseActivity implements TextWatcher {

	private LetterListView mLetterListView = null;
	private EditText mEditText_name;
	private ListView mListView = null;
	private ListAdapter mListAdapter;
	private ImageGalleryAdapter mAdapter_gallery;
	// Friend records from ChatModel; only those of type 10 become rows.
	private List<DoctorFriendDB> mPatientDBs = new ArrayList<DoctorFriendDB>();
	private List<DoctorFriendDB> mPatientDBs_new = new ArrayList<DoctorFriendDB>();
	private List<DoctorFriendDB> mPatientDBs_old = new ArrayList<DoctorFriendDB>();
	// Maps each Sort letter to the row index of its first entry in mList_items; rebuilt by every
	// ListAdapter constructor and read by the letter bar listener.
	private HashMap<String, Integer> mMap_alphaIndexer;
	// Holds the letter at each row index where a new letter group starts, with other slots left
	// null; the letter bar shows mSections[position] for the looked-up index.
	private String[] mSections;
	private OverlayThread mOverlayThread;
	private TextView mTV_overlay;
	private Button mBtn_sure;
	private final String TAG = this.getClass().getSimpleName();
	// Rows currently shown by ListAdapter; onTextChanged swaps this field for a filtered list, so
	// the adapter must read the field on every call.
	private ArrayList<Map<String, Object>> mList_items = new ArrayList<Map<String, Object>>();
	// Unfiltered row list, used to go back once the search text is cleared.
	private ArrayList<Map<String, Object>> mList_items_old = new ArrayList<Map<String, Object>>();
	// Selected friend ids; mList_pic and mList_name hold the matching picture and name at the same
	// index, so every add or remove must touch all three together.
	private ArrayList<String> mList_id = new ArrayList<String>();
	private List<String> mList_pic = new ArrayList<String>();
	private List<String> mList_name = new ArrayList<String>();
	// Count of selected friends, shown on the confirm button as 确定(n) and as plain 确定 at zero.
	private int mNum_btn = 0;
	private String mID;
	private String mNAME;
	// Read from the WHERE extra; 1 means one friend arrives preselected through the ID, NAME and
	// PIC extras.
	private int mWhere;
	private String mPicUrl;
	private String[] mImageUrls;
	private ImageView mDeleteIV;
	private Gallery mGallery_pic;
	private boolean mCanGo = true;
	private String mSixincreatename;
	// Comma-joined selected ids and names built by setdatabefore, e.g. "a,b".
	private String mDOCUserID;
	private String mDOCUserName;
	private DoctorCommunityController mController;
	private ObserverWizard mObserverWizard;
	private Dialog mDialog;

	@Override
	protected void handleStartMessage(Message msg) {
		super.handleStartMessage(msg);
		// The loading dialog is kept in a field so handleFinishMessage can dismiss it; the null
		// check there covers a finish that arrives without a start.
		mDialog = DialogFactory.createLoadDialog(this, "获取中");
	}

	@Override
	protected void handleFinishMessage(Message message) {
		super.handleFinishMessage(message);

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
		// Expects msg.obj to be a Bundle carrying the error text under error_message.
		String errorMsg = ((Bundle) msg.obj).getString("error_message");
		showToastShort(errorMsg);
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		// Reads the new group id from the model's ResultInfo, then opens ChatActivity for it with
		// what 10 and type 30, records the same id and type on the application, and finishes this
		// screen.
		ResultInfo info = DoctorCommunityModel.getInstance().getResultInfo();
		mQunid = info.getId();
		Bundle bundle2 = new Bundle();
		bundle2.putInt("what", 10);
		bundle2.putString("clientid",mQunid + "");
		bundle2.putInt("type",30);

		GKApplication.getInstance().setChatID(mQunid + "");
		GKApplication.getInstance().setChatType(30);

		ISkipActivityUtil.startIntent(this, ChatActivity.class, bundle2);
		BroadcastCenter.updateDoctorFriendView(this);
		finish();
	}

	// Filled from ResultInfo.getId and passed to ChatActivity as a string client id.
	private int mQunid;// 群聊ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_createqun);
		
		// Assumes the launching intent carries extras; WHERE defaults to 0 when that key is
		// absent.
		Bundle dataBundle = getIntent().getExtras();
		mWhere = dataBundle.getInt("WHERE", 0);

		intControllerAndModel();

		// initview must run before initTitleBar, which attaches the click listener to the confirm
		// button that initview looks up, and before the WHERE branch, which uses the gallery and
		// that button.
		initview();
		initTitleBar();

		// Preselected friend: seeds the three parallel lists with one entry, so the count starts
		// at 1 and the gallery shows one picture.
		if (mWhere == 1) {
			mID = dataBundle.getString("ID");
			mNAME = dataBundle.getString("NAME");
			mPicUrl = dataBundle.getString("PIC");
			mList_id.add(mID);
			mList_pic.add(mPicUrl);
			mList_name.add(mNAME);
			mBtn_sure.setText("确定(1)");
			mImageUrls = new String[] { mPicUrl };
			mAdapter_gallery = new ImageGalleryAdapter(this, mImageUrls);
			mGallery_pic.setAdapter(mAdapter_gallery);
			mNum_btn = 1;
		}
	}

	/** 初始化controller和model */
	private void intControllerAndModel() {
		mController = new DoctorCommunityController(this);
		// The filter accepts every message, so no model notification is filtered out for this
		// activity.
		IObserverFilter observerFilter = new IObserverFilter() {

			@Override
			public boolean accept(int what, Bundle bundle) {
				return true;
			}
		};
		mObserverWizard = new ObserverWizard(this, observerFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The activity observes the model only between onResume and onPause.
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
		setCenterText("创建群聊");

		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mBtn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The name check comes before the selection check, so an empty name is reported
				// even when nobody is picked.
				mSixincreatename = mEditText_name.getText().toString().trim();
				if (mSixincreatename != null && !mSixincreatename.equals("")) {
					if (mList_id.size() == 0) {
						showToastShort("请选择至少一位好友");
					} else {
						// setdatabefore must run first, since setdata sends the joined strings it
						// builds.
						setdatabefore();
						setdata();
					}
				} else {
					showToastShort("请输入群组名字");
				}
			}
		});
	}

	public void setdatabefore() {
		// Joins the parallel lists in selection order, e.g. ids [a, b, c] give "a,b,c"; with an
		// empty list both fields keep their previous values, which the confirm handler avoids by
		// requiring at least one id.
		for (int a = 0; a < mList_id.size(); a++) {
			if (a == 0) {
				mDOCUserID = mList_id.get(a);
				mDOCUserName = mList_name.get(a);
			} else {
				mDOCUserID = mDOCUserID + "," + mList_id.get(a);
				mDOCUserName = mDOCUserName + "," + mList_name.get(a);
			}
		}
	}

	/**
	 * 初始化控件
	 */
	public void initview() {
		mDeleteIV = (ImageView) findViewById(R.id.chat_patient_delete_iv);
		mEditText_name = (EditText) findViewById(R.id.regist_name_text);
		mListView = (ListView) findViewById(R.id.activity_listview_with_letter_listView);
		mBtn_sure = (Button) findViewById(R.id.galary_sure);
		mGallery_pic = (Gallery) findViewById(R.id.user_gallery);
		mLetterListView = (LetterListView) findViewById(R.id.activity_listview_with_letter_letterListView);
		// The result may be null; getcontents and initListView both handle that.
		mPatientDBs = ChatModel.getInstance().getDoctorFriendList(null);
		mPatientDBs_old = mPatientDBs;
		getcontents();

		// Sorting must happen before initListView, because the adapter's constructor builds the
		// letter index assuming rows with equal Sort letters sit next to each other.
		Mycomparator comp = new Mycomparator();
		Collections.sort(mList_items, comp);// 排序
		mLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		mMap_alphaIndexer = new HashMap<String, Integer>();
		mOverlayThread = new OverlayThread();
		initOverlay();
		initListView(mPatientDBs);
	}

	/**
	 * 获取好友列表,加入分组排序
	 */
	public void getcontents() {
		// Leaves mList_items empty when there are no friends.
		if (null != mPatientDBs && mPatientDBs.size() > 0) {
			for (int i = 0; i < mPatientDBs.size(); i++) {
            	if (mPatientDBs.get(i).getType() == 10) {//只取类型为10的好友
            		Map<String, Object> map = new HashMap<String, Object>();
                    //首字母
                    String contactSort = CnToSpellUtils.getFullSpell(mPatientDBs.get(i).getName()).toUpperCase().substring(0, 1);
                    if (contactSort.equals("0")||contactSort.equals("1")||contactSort.equals("2")||contactSort.equals("3")||contactSort.equals("4")||contactSort.equals("5")||contactSort.equals("6")||contactSort.equals("7")||contactSort.equals("8")||contactSort.equals("9")) {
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
			// Keeps a reference to this same list, not a copy, for use when the search is cleared.
			mList_items_old = mList_items;
        }
	}

	@Override
	protected void onDestroy() {
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The overlay was added straight to the window manager in initOverlay, so it has to be
		// removed here before the activity goes away.
		windowManager.removeView(mTV_overlay);
		super.onDestroy();
	}

	/** 初始化索引条字母上面的字母 */
	private void initOverlay() {
		mTV_overlay = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
		mTV_overlay.setVisibility(View.INVISIBLE);
		// Not touchable or focusable, so the floating letter never takes touches or focus from the
		// list below it; the translucent format lets it draw over the content.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(mTV_overlay, lp);
	}

	// Rows come from the activity's mList_items rather than the list passed in, so filtering works
	// by swapping that field and calling notifyDataSetChanged.
	private class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<DoctorFriendDB> list;

		@SuppressWarnings("deprecation")
		public ListAdapter(Context context, List<DoctorFriendDB> list) {
			this.inflater = LayoutInflater.from(context);
			this.list = list;

			// Recomputes the letter index from the current mList_items. Example: Sort values [A,
			// A, B, #] give A->0, B->2 and #->3, and mSections holds A, B and # at those indexes.
			mMap_alphaIndexer = new HashMap<String, Integer>();
			mSections = new String[list.size()];

			for (int i = 0; i < mList_items.size(); i++) {
				// 首字母
				String currentStr = mList_items.get(i).get("Sort").toString();
				// 上一个首字母，如果不存在为" "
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
			private TextView alpha;
			private CheckBox cb;
			private ImageView headIV;
			private TextView name;
			private TextView desr;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// A recycled row reuses its holder, so every field, including checkbox state and
			// header visibility, is set again below for this position.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.createqunitem, null);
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
			PicassoUtil.display(GroupCreateActivity.this,holder.headIV,mList_items.get(position).get("Headpic").toString());
			String currentStr = mList_items.get(position).get("Sort").toString();
			String previewStr = (position - 1) >= 0 ? mList_items.get(position - 1).get("Sort").toString() : " ";
			// The header letter shows only on the first row of each letter group, e.g. Sort values
			// [A, A, B] show it on rows 0 and 2.
			if (!previewStr.equals(currentStr)) {
				holder.alpha.setVisibility(View.VISIBLE);
				holder.alpha.setText(currentStr);
			} else {
				holder.alpha.setVisibility(View.GONE);
			}

			// The checked state comes from the selection list, not from the recycled view.
			if (isHave(mList_id, mList_items.get(position).get("ID").toString())) {
				holder.cb.setChecked(true);
			}else {
				holder.cb.setChecked(false);
			}
			// A new listener is attached each time the row is bound, capturing this position and
			// holder.
			holder.cb.setOnClickListener(new View.OnClickListener() {

				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {
					// isChecked already reflects the state after this click, so checked means the
					// friend was just added.
					if (holder.cb.isChecked()) {
						// With earlier picks, the gallery is rebuilt from all pictures and
						// centred; for the first pick, it shows just this one picture.
						if (!mList_pic.isEmpty()) {
							mList_pic.add(mList_items.get(position).get("Headpic").toString());
							mImageUrls = new String[mList_pic.size()];
							for (int i = 0; i < mList_pic.size(); i++) {
								mImageUrls[i] = mList_pic.get(i);
							}
							mAdapter_gallery = new ImageGalleryAdapter(GroupCreateActivity.this, mImageUrls);
							mGallery_pic.setAdapter(mAdapter_gallery);
							// Selecting count / 2 centres the strip, e.g. 5 pictures select index
							// 2 and 4 pictures also select index 2.
							mGallery_pic.setSelection(mGallery_pic.getCount() / 2);
							mList_id.add(mList_items.get(position).get("ID").toString());
							mList_name.add(mList_items.get(position).get("Name").toString());
						} else {
							mList_pic.add(mList_items.get(position).get("Headpic").toString());
							mImageUrls = new String[] { mList_items.get(position).get("Headpic").toString() };
							mAdapter_gallery = new ImageGalleryAdapter(GroupCreateActivity.this, mImageUrls);
							mGallery_pic.setAdapter(mAdapter_gallery);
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
						mAdapter_gallery = new ImageGalleryAdapter(GroupCreateActivity.this, mImageUrls);
						mGallery_pic.setAdapter(mAdapter_gallery);
						mGallery_pic.setSelection(mGallery_pic.getCount() / 2);
						mNum_btn = mNum_btn - 1;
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
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Non-empty text filters by a substring of Name against the rows currently shown, so each
		// further change narrows the already filtered list, e.g. typing "ab" and then "abc"
		// filters the second time from the first result.
		if (!StringUtils.isEmpty(s.toString().trim())) {
			mDeleteIV.setVisibility(View.VISIBLE);

			ArrayList<Map<String, Object>> _newmap = new ArrayList<Map<String, Object>>();
			for (int j = 0; j < mList_items.size(); j++) {
				if (mList_items.get(j).get("Name").toString().contains(s.toString().trim())) {
					_newmap.add(mList_items.get(j));
				}
			}
			mList_items = _newmap;
			mListAdapter.notifyDataSetChanged();

		} else {
			// Empty text switches back to mList_items_old and rebuilds the adapter, which also
			// recomputes the letter index.
			mList_items.clear();
			mList_items = mList_items_old;
			initListView(mPatientDBs);
			mDeleteIV.setVisibility(View.GONE);
		}
	}

	//给listview里面的item添加数据
	@SuppressWarnings("deprecation")
	public void initListView(List<DoctorFriendDB> patients) {
		// A null friend list is replaced by an empty one, so the adapter can still size its
		// section array.
		if (null == patients) {
			patients = new ArrayList<DoctorFriendDB>();
		}
		mListAdapter = new ListAdapter(this, patients);
		mListView.setAdapter(mListAdapter);

		// Tapping a gallery picture removes that selection; the gallery position matches the index
		// in the three parallel lists because the gallery is always built from mList_pic in order.
		mGallery_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				mList_pic.remove(arg2);
				mList_id.remove(arg2);
				mList_name.remove(arg2);
				mImageUrls = new String[mList_pic.size()];
				for (int i = 0; i < mList_pic.size(); i++) {
					mImageUrls[i] = mList_pic.get(i);
				}
				mAdapter_gallery = new ImageGalleryAdapter(GroupCreateActivity.this, mImageUrls);
				mGallery_pic.setAdapter(mAdapter_gallery);
				mGallery_pic.setSelection(mGallery_pic.getCount() / 2);
				mNum_btn = mNum_btn - 1;
				if (mNum_btn == 0) {
					mBtn_sure.setText("确定");
				} else {
					mBtn_sure.setText("确定(" + mNum_btn + ")");
				}
				// Re-setting the adapter rebinds every row, so the removed friend's checkbox shows
				// unchecked.
				mListView.setAdapter(mListAdapter);
			}
		});
	}

	// Linear equality search; returns false for an empty list.
	public static boolean isHave(List<String> strs, String s) {

		for (int i = 0; i < strs.size(); i++) {
			if (strs.get(i).equals(s)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	public class Mycomparator implements Comparator {

		@SuppressWarnings("deprecation")
		@Override
		public int compare(Object arg0, Object arg1) {
			Map<String, Object> c1 = (Map<String, Object>) arg0;
			Map<String, Object> c2 = (Map<String, Object>) arg1;

			// The English collator compares only the one-letter Sort values, so rows with the same
			// letter keep their friend-list order because Collections.sort is stable.
			Comparator comparator = Collator.getInstance(Locale.ENGLISH);
			return comparator.compare(c1.get("Sort"), c2.get("Sort"));
		}
	}

	public void setdata() {
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("ids", mList_id);
		bundle.putString("name", mSixincreatename);
		bundle.putString("memberids", mDOCUserID);
		bundle.putString("membernames", mDOCUserName);
		// Sends the bundle as command 176; the outcome comes back through the handler message
		// callbacks while the observer is registered.
		mController.processCommand(176, bundle);
	}

	// 自定义字母的点击事件
	private class LetterListViewListener implements LetterListView.OnTouchingLetterChangedListener {

		@SuppressWarnings("deprecation")
		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters with no friends are ignored, so the list does not move and no overlay is
			// shown.
			if (mMap_alphaIndexer.get(s) != null) {
				int position = mMap_alphaIndexer.get(s);
				mListView.setSelection(position);
				mTV_overlay.setText(mSections[position]);
				mTV_overlay.setVisibility(View.VISIBLE);
				// Cancelling the pending hide first keeps the overlay up for 1500 ms after the
				// last letter touched, not the first.
				mHandler.removeCallbacks(mOverlayThread);
				mHandler.postDelayed(mOverlayThread, 1500);
			}
		}
	}

	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			// Posted to mHandler with a delay by the letter bar listener.
			mTV_overlay.setVisibility(View.GONE);
		}
	}

}
