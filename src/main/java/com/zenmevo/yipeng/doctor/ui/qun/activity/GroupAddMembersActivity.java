/*
 * Lets the user pick doctor friends and add them to an existing group chat through a controller
 * command. onCreate reads the group id and name from the intent, loads the group's current
 * members, then builds one row map for each friend of type 10. The rows are sorted by first
 * spelled letter and bound to a list with a letter bar and a floating letter overlay. Checking a
 * row appends its id, name and picture to three parallel lists that drive the gallery and the
 * confirm count. Confirm joins them into comma strings and sends them, and the message handlers
 * show progress, then broadcast and close or show the error.
 */
package com.zenmevo.yipeng.doctor.ui.qun.activity;

import android.annotation.SuppressLint;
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
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.bean.db.DoctorGroupMemberDB;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.base.common.ImageGalleryAdapter;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.dao.DoctorFriendDB;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.CnToSpellUtil;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.StrUtil;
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
 * 添加群成员
 */
 public class GroupAddMembersActivity extends BaseActivity implements TextWatcher
{
	private LetterListView mLetterListView = null;
	private ListView mListView = null;
	private ListAdapter mListAdapter;
	/**
	 * Maps each sort letter to the row position in mList_items where its section starts; it is
	 * rebuilt whenever a ListAdapter is constructed and read by the letter bar listener.
	 */
	private HashMap<String, Integer> mAlphaIndexer;
	private Button mBtn_sure;
	/**
	 * Indexed by row position, not by section: only section-start positions hold a letter and
	 * every other slot stays null.
	 */
	private String[] mSections;

	private TextView mOverlay;
	private OverlayThread mOverlayThread;

	private DoctorCommunityController mController;
	private ObserverWizard mObserverWizard;
	private EditText mEdit_name;
	private ImageView mDeleteIV;
	private View mView_name;
	private List<DoctorFriendDB> mList_DoctorFriendDB = new ArrayList<DoctorFriendDB>();

	private final String TAG = this.getClass().getSimpleName();
	/**
	 * Rows the adapter reads directly; each map holds the keys Sort, ID, Headpic, Name and
	 * Hospital, and search swaps in a filtered list.
	 */
	private ArrayList<Map<String, Object>> mList_items = new ArrayList<Map<String, Object>>();
	private ArrayList<Map<String, Object>> mList_items_old = new ArrayList<Map<String, Object>>();
	/**
	 * Selected friend ids, kept index-aligned with mList_pic and mList_name so one index removes a
	 * single selection from all three.
	 */
	private ArrayList<String> mList_id = new ArrayList<String>();

	private List<String> mList_pic = new ArrayList<String>();
	private List<String> mList_name = new ArrayList<String>();
	/**
	 * Selection count shown on the confirm button, changed by one alongside each add to or remove
	 * from the three lists.
	 */
	private int mNum_btn = 0;
	private String mDOCUserID;// 传递的参数 多个id 拼接成一个字符串
	private String mDOCUserName;// 传递的参数 多个名字 拼接成一个字符串
	private int mId_Group;
	private String mQun_name;
	private Gallery mGallry_pic;
	private String mSixincreatename;
	private String[] mImageUrls;
	private ImageGalleryAdapter mAdapter_gallery;
	/**
	 * Members already in the group; list rows whose id matches one of these get a locked, disabled
	 * checkbox.
	 */
	private List<DoctorGroupMemberDB> mList_QunDoctorDB2s = new ArrayList<DoctorGroupMemberDB>();

	private Dialog mLoadingDialog;

	@Override
	protected void handleStartMessage(Message msg)
	{
		super.handleStartMessage(msg);
		// Kept in a field so handleFinishMessage can dismiss it; its null check covers a finish
		// with no preceding start.
		mLoadingDialog = DialogFactory.createLoadDialog(this, "添加中...");
	}

	@Override
	protected void handleFinishMessage(Message message)
	{
		super.handleFinishMessage(message);
		if (mLoadingDialog != null)
		{
			mLoadingDialog.dismiss();
		}
	}

	@Override
	protected void handleSuccessMessage(Message msg)
	{
		super.handleSuccessMessage(msg);
		showToastShort("添加成功");
		Intent intent = new Intent("com.zenmevo.yp.qun.view");// 广播通知群成员已更新
		intent.putExtra("tag", "updatemember");
		sendBroadcast(intent);
		// Closing right after the broadcast leaves no chance of a second submit from this screen.
		finish();

	}

	@Override
	protected void handleFailMessage(Message msg)
	{
		super.handleFailMessage(msg);
		// Expects msg.obj to be a Bundle carrying error_message; any other object type throws
		// ClassCastException at this cast.
		Bundle bundle = (Bundle) msg.obj;
		String errorMsg = bundle.getString("error_message");
		showToastShort(errorMsg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_createqun);
		Bundle bundle = getIntent().getExtras();
		// getExtras returns null when the intent carries no extras, so the caller must supply
		// them; a missing clientid falls back to 0.
		mId_Group = bundle.getInt("clientid", 0);
		mQun_name = bundle.getString("qun_name");
		// Loaded before initview because getView reads this list to lock rows of existing members.
		mList_QunDoctorDB2s = ChatModel.getInstance().getDoctorGroupMemberList(mId_Group);
		initControllerAndModel();
		initview();
		// Must follow initview, since it attaches a listener to mBtn_sure, which initview looks
		// up.
		initTitleBar();
	}

	/**
	 * 初始化控制器和模型
	 */
	private void initControllerAndModel()
	{
		mController = new DoctorCommunityController(this);
		IObserverFilter filter = new IObserverFilter()
		{
			@Override
			public boolean accept(int tag, Bundle param)
			{
				// Accepting every tag and param means the wizard forwards everything the model
				// sends it.
				return true;
			}
		};

		mObserverWizard = new ObserverWizard(this, filter);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Registered only while in the foreground; onPause removes this same instance.
		DoctorCommunityModel.getInstance().add(mObserverWizard);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		DoctorCommunityModel.getInstance().remove(mObserverWizard);
	}

	/**
	 * 初始化 TitleBar
	 */
	@Override
	public void initTitleBar()
	{
		super.initTitleBar();
		setCenterText(mQun_name);
		setLeftLayoutOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		mBtn_sure.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (0 == mList_id.size())
				{
					showToastShort("请选择至少一位好友");
				}
				else
				{
					// Order matters: setdata reads mDOCUserID and mDOCUserName, which
					// setdatabefore builds from the selection lists.
					setdatabefore();
					setdata();

				}
			}
		});
	}

	/**
	 * Joins ids and names with commas in selection order, e.g. ids 12 and 7 with names A and B
	 * give "12,7" and "A,B"; with an empty list the fields keep their previous values.
	 */
	public void setdatabefore()
	{
		for (int i = 0; i < mList_id.size(); i++)
		{
			if (i == 0)
			{
				mDOCUserID = mList_id.get(i);
				mDOCUserName = mList_name.get(i);
			} else
			{
				mDOCUserID = mDOCUserID + "," + mList_id.get(i);
				mDOCUserName = mDOCUserName + "," + mList_name.get(i);
			}

		}
	}

	// ------------------------控件初始化start------------------------------------------
	@SuppressWarnings("unchecked")
	public void initview()
	{
		mDeleteIV = (ImageView) findViewById(R.id.chat_patient_delete_iv);
		mEdit_name = (EditText) findViewById(R.id.regist_name_text);
		mListView = (ListView) findViewById(R.id.activity_listview_with_letter_listView);
		mBtn_sure = (Button) findViewById(R.id.galary_sure);
		mGallry_pic = (Gallery) findViewById(R.id.user_gallery);
		mView_name = findViewById(R.id.relat_creatqun);
		// Hides the name row, which nothing else in this screen reads.
		mView_name.setVisibility(View.GONE);

		mLetterListView = (LetterListView) findViewById(R.id.activity_listview_with_letter_letterListView);
		mList_DoctorFriendDB = ChatModel.getInstance().getDoctorFriendList(null);
		// With a null friend list no rows, overlay, letter listener or adapter are created, so
		// mListAdapter stays null.
		if (mList_DoctorFriendDB != null)
		{
			getcontents();
			Mycomparator mycomparator = new Mycomparator();
			// Sorting must precede initListView because the adapter constructor finds section
			// starts by comparing neighbouring Sort values, which assumes equal letters are
			// contiguous.
			Collections.sort(mList_items, mycomparator);
			mLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
			mAlphaIndexer = new HashMap<String, Integer>();
			mOverlayThread = new OverlayThread();
			initOverlay();
			initListView(mList_DoctorFriendDB);
		}
	}

	@SuppressWarnings("unchecked")
	@SuppressLint("DefaultLocale")
	public void getcontents()
	{
		if (mList_DoctorFriendDB != null && mList_DoctorFriendDB.size() > 0)
		{
			Map<String, Object> item;
			for (int i = 0; i < mList_DoctorFriendDB.size(); i++)
			{

				// Only friends of type 10 become rows; all others are skipped.
				if (mList_DoctorFriendDB.get(i).getType() == 10)
				{

					item = new HashMap<String, Object>();
					// Sort is the first character of the uppercased full spelling of the name, so
					// the spelling must be non-empty for substring to succeed.
					String Sort = CnToSpellUtil.getFullSpell(mList_DoctorFriendDB.get(i).getName()).toUpperCase().substring(0, 1);

					// Digits share one section, so a name whose spelling starts with 3 is filed
					// under #.
					if (Sort.equals("0") || Sort.equals("1") || Sort.equals("2") || Sort.equals("3") || Sort.equals("4") || Sort.equals("5") || Sort.equals("6")
							|| Sort.equals("7") || Sort.equals("8") || Sort.equals("9"))
					{
						Sort = "#";
					}
					item.put("Sort", Sort);
					item.put("ID", mList_DoctorFriendDB.get(i).getFriendid());
					item.put("Headpic", mList_DoctorFriendDB.get(i).getHeadpic());
					item.put("Name", mList_DoctorFriendDB.get(i).getName());
					item.put("Hospital", mList_DoctorFriendDB.get(i).getHospital());
					mList_items.add(item);
				}
			}
			// Assigns the reference, not a copy, so both fields name the same list until search
			// replaces mList_items.
			mList_items_old = mList_items;
		}
	}

	@Override
	protected void onDestroy() {
		// The overlay was added straight to the window manager, so it must be removed here or the
		// activity's window is reported as leaked.
		if (mOverlay != null) {
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			windowManager.removeView(mOverlay);
		}
		super.onDestroy();
	}

	// ---------------------初始化导航列表--------------------------------//
	private void initOverlay()
	{
		mOverlay = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
		mOverlay.setVisibility(View.INVISIBLE);
		// The not-focusable and not-touchable flags let input pass through the floating letter to
		// the list beneath it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(mOverlay, lp);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Filters the current mList_items by substring on Name, so each extra typed character
		// narrows the previous result; the adapter reads mList_items, so notifying it is enough to
		// redraw.
		if (!StrUtil.isEmpty(s.toString().trim()))
		{
			mDeleteIV.setVisibility(View.VISIBLE);
			ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < mList_items.size(); i++)
			{
				if (mList_items.get(i).get("Name").toString().contains(s.toString().trim()))
				{
					list.add(mList_items.get(i));
				}
			}
			mList_items = list;
			mListAdapter.notifyDataSetChanged();
		} else
		{
			mList_items.clear();
			mList_items = mList_items_old;
			// Building a new adapter recomputes mAlphaIndexer and mSections for the restored rows.
			initListView(mList_DoctorFriendDB);
			mDeleteIV.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s)
	{
	}

	/**
	 * The friend list only sizes mSections; row contents come from mList_items, and a null list
	 * becomes empty. Each call also re-registers the gallery click listener.
	 */
	public void initListView(List<DoctorFriendDB> patients)
	{
		if (patients == null)
		{
			patients = new ArrayList<DoctorFriendDB>();
		}
		mListAdapter = new ListAdapter(GroupAddMembersActivity.this, patients);
		mListView.setAdapter(mListAdapter);
		// 注册事件
		mGallry_pic.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// A gallery position equals the index in all three parallel lists because
				// mImageUrls is rebuilt from mList_pic in order.
				mList_pic.remove(position);
				mList_id.remove(position);
				mList_name.remove(position);

				mImageUrls = new String[mList_pic.size()];
				for (int i = 0; i < mList_pic.size(); i++)
				{
					mImageUrls[i] = mList_pic.get(i);
				}
				mAdapter_gallery = new ImageGalleryAdapter(GroupAddMembersActivity.this, mImageUrls);
				mGallry_pic.setAdapter(mAdapter_gallery);
				// Recentres the gallery on its middle item, e.g. 5 pictures select index 2.
				mGallry_pic.setSelection(mGallry_pic.getCount() / 2);
				mNum_btn = mNum_btn - 1;
				if (mNum_btn == 0)
				{
					mBtn_sure.setText("确定");
				} else
				{
					mBtn_sure.setText("确定" + "(" + mNum_btn + ")");
				}
				// Resetting the adapter rebinds visible rows so the removed friend's checkbox is
				// cleared by the mList_id check in getView.
				mListView.setAdapter(mListAdapter);
			}
		});

	}

	/**
	 * Compares only Sort letters with an English Collator; Collections.sort is stable, so rows
	 * with the same letter keep their original friend-list order.
	 */
	public class Mycomparator implements Comparator
	{
		public int compare(Object o1, Object o2)
		{
			Map<String, Object> c1 = (Map<String, Object>) o1;
			Map<String, Object> c2 = (Map<String, Object>) o2;
			Comparator cmp = Collator.getInstance(Locale.ENGLISH);
			return cmp.compare(c1.get("Sort"), c2.get("Sort"));
		}
	}

	private class ListAdapter extends BaseAdapter
	{
		private LayoutInflater inflater;
		List<DoctorFriendDB> list;

		/**
		 * Walks the sorted rows and records each index whose Sort differs from the previous one,
		 * e.g. A, A, B, C give A at 0, B at 2 and C at 3 in both mAlphaIndexer and mSections. The
		 * blank placeholder for row 0 guarantees the first row always starts a section.
		 */
		public ListAdapter(Context context, List<DoctorFriendDB> list)
		{
			this.inflater = LayoutInflater.from(context);
			this.list = list;
			mAlphaIndexer = new HashMap<String, Integer>();
			mSections = new String[list.size()];

			for (int i = 0; i < mList_items.size(); i++)
			{
				// 当前汉语拼音首字母
				String currentStr = mList_items.get(i).get("Sort").toString();
				// 上一个汉语拼音首字母，如果不存在为" "
				String previewStr = (i - 1) >= 0 ? mList_items.get(i - 1).get("Sort").toString() : " ";
				if (!previewStr.equals(currentStr))
				{
					String name = mList_items.get(i).get("Sort").toString();
					mAlphaIndexer.put(name, i);
					mSections[i] = name;
				}
			}
		}

		@Override
		public int getCount()
		{
			GKLog.e("kff>>>mList_items", mList_items.size() + "");
			return mList_items.size();
		}

		@Override
		public Object getItem(int position)
		{
			return mList_items.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		private class ViewHolder
		{
			private TextView alpha;
			private CheckBox cb;
			private ImageView headIV;
			private TextView name;
			private TextView desr;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.createqunitem, null);
				holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				holder.cb = (CheckBox) convertView.findViewById(R.id.mass_msg_item_cb);
				holder.headIV = (ImageView) convertView.findViewById(R.id.listview_item_arrow_imageView);
				holder.name = (TextView) convertView.findViewById(R.id.creat_msg_item_name_text);
				holder.desr = (TextView) convertView.findViewById(R.id.creat_msg_item_desc_text);
				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			holder.name.setText(mList_items.get(position).get("Name").toString());
			holder.desr.setText(mList_items.get(position).get("Hospital").toString());
			PicassoUtil.display(GroupAddMembersActivity.this, holder.headIV, mList_items.get(position).get("Headpic").toString());
			String currentStr = mList_items.get(position).get("Sort").toString();
			// Same section rule as the constructor: the letter header appears only on the first
			// row of each letter.
			String previewStr = (position - 1) >= 0 ? mList_items.get(position - 1).get("Sort").toString() : " ";
			if (!previewStr.equals(currentStr))
			{
				holder.alpha.setVisibility(View.VISIBLE);
				holder.alpha.setText(currentStr);
			} else
			{
				holder.alpha.setVisibility(View.GONE);
			}
			// Rows are recycled, so the checkbox state is restored from the selection and the
			// drawable and enabled flag are reset on every bind before the membership check.
			holder.cb.setChecked(mList_id.contains(mList_items.get(position).get("ID").toString()));
			holder.cb.setButtonDrawable(R.drawable.checked_selector_bg);
			holder.cb.setEnabled(true);
			// A match swaps in the locked drawable and disables the box; Integer.parseInt requires
			// the row ID to be numeric text.
			for (int i = 0; i < mList_QunDoctorDB2s.size(); i++)
			{

				if (mList_QunDoctorDB2s.get(i).getMemberid() == Integer.parseInt(mList_items.get(position).get("ID").toString()))
				{
					GKLog.e("whz", "position1=" + position);
					holder.cb.setButtonDrawable(R.drawable.common_checked1_state);
					holder.cb.setEnabled(false);
				}
			}
			// Final copy so the anonymous click listener can read this row's checkbox.
			final ViewHolder holder1 = holder;
			holder.cb.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// A CheckBox toggles itself before its click listener runs, so isChecked
					// already reports the new state.
					if (holder1.cb.isChecked())
					{
						// Both branches record the same picture, id and name; the non-empty branch
						// rebuilds the array from the whole list and also recentres the gallery.
						if (!mList_pic.isEmpty())
						{
							mList_pic.add(mList_items.get(position).get("Headpic").toString());
							mImageUrls = new String[mList_pic.size()];
							for (int i = 0; i < mList_pic.size(); i++)
							{
								mImageUrls[i] = mList_pic.get(i);
							}
							mAdapter_gallery = new ImageGalleryAdapter(GroupAddMembersActivity.this, mImageUrls);
							mGallry_pic.setAdapter(mAdapter_gallery);
							mGallry_pic.setSelection(mGallry_pic.getCount() / 2);
							mList_id.add(mList_items.get(position).get("ID").toString());
							mList_name.add(mList_items.get(position).get("Name").toString());
						} else
						{
							mList_pic.add(mList_items.get(position).get("Headpic").toString());
							mImageUrls = new String[] { mList_items.get(position).get("Headpic").toString() };
							mAdapter_gallery = new ImageGalleryAdapter(GroupAddMembersActivity.this, mImageUrls);
							mGallry_pic.setAdapter(mAdapter_gallery);
							mList_id.add(mList_items.get(position).get("ID").toString());
							mList_name.add(mList_items.get(position).get("Name").toString());
						}
						mNum_btn = mNum_btn + 1;
						mBtn_sure.setText("确定" + "(" + mNum_btn + ")");
					} else
					{
						// Removes the picture, id and name at the index of this row's id.
						int index = mList_id.indexOf(mList_items.get(position).get("ID").toString());
						mList_pic.remove(index);
						mList_id.remove(index);
						mList_name.remove(index);
						mImageUrls = new String[mList_pic.size()];

						for (int i = 0; i < mList_pic.size(); i++)
						{
							mImageUrls[i] = mList_pic.get(i);
						}
						mAdapter_gallery = new ImageGalleryAdapter(GroupAddMembersActivity.this, mImageUrls);
						mGallry_pic.setAdapter(mAdapter_gallery);
						mGallry_pic.setSelection(mGallry_pic.getCount() / 2);
						// Mirrors the gallery removal: the button drops the count suffix once it
						// reaches zero.
						mNum_btn = mNum_btn - 1;
						if (mNum_btn == 0)
						{
							mBtn_sure.setText("确定");
						} else
						{
							mBtn_sure.setText("确定" + "(" + mNum_btn + ")");
						}
					}
				}
			});
			return convertView;
		}
	}

	private class LetterListViewListener implements LetterListView.OnTouchingLetterChangedListener
	{
		@Override
		public void onTouchingLetterChanged(final String s)
		{
			// Letters without a section in the current rows are ignored.
			if (mAlphaIndexer.get(s) != null)
			{
				int position = mAlphaIndexer.get(s);
				mListView.setSelection(position);
				// mSections holds a letter at this index because mAlphaIndexer only stores
				// section-start positions.
				mOverlay.setText(mSections[position]);
				mOverlay.setVisibility(View.VISIBLE);
				mHandler.removeCallbacks(mOverlayThread);
				// Cancelling the pending hide first restarts the 1.5-second timer each time a new
				// letter is touched.
				mHandler.postDelayed(mOverlayThread, 1500);
			}
		}
	}

	private class OverlayThread implements Runnable
	{

		@Override
		public void run()
		{
			// Hides the floating letter once the delay after the last touched letter has passed.
			mOverlay.setVisibility(View.GONE);
		}

	}

	public void setdata()
	{
		Bundle data = new Bundle();
		// Sends the raw id list alongside the comma-joined ids and names, with the group id under
		// both clientid and chatID.
		data.putStringArrayList("ids", mList_id);
		data.putString("membernames", mDOCUserName);
		data.putString("clientid", mId_Group + "");
		// The built controller reads the group id of this request as chatID.
		data.putString("chatID", mId_Group + "");
		data.putString("memberids", mDOCUserID);
		// Runs only after setdatabefore so memberids and membernames reflect the current
		// selection.
		mController.processCommand(RequestKey.DOCTOR_ADD_DOCTOR_GROUP_MEMBER_CODE, data);
	}
}
