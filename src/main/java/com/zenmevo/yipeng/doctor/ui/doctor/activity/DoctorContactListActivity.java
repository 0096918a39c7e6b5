/*
 * Shows the phone's contacts in a list grouped by a first-letter key, with a side letter bar that
 * jumps to each group and briefly shows that letter in a floating overlay. onCreate reads the
 * contacts into mList_items, one map per row, sorts them, joins their numbers into mPhonenumber
 * and sends them to the controller. When the model reports a data update, rows whose number
 * matches a returned doctor are marked, moved to the top, and the adapter is built. The observer
 * is added in onResume and removed in onPause, so updates are received only while the screen is in
 * front. Tapping a row opens a chat, opens a doctor profile, or composes an SMS invite.
 */
package com.zenmevo.yipeng.doctor.ui.doctor.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.GKApplication;
import com.zenmevo.yipeng.base.bean.OtherDocInfo;
import com.zenmevo.yipeng.base.bean.PhonenumbersInfo;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.yipeng.base.common.GKLog;
import com.zenmevo.yipeng.base.common.dialog.DialogFactory;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.yipeng.base.observer.ObserverWizard;
import com.zenmevo.yipeng.base.ui.BaseActivity;
import com.zenmevo.yipeng.base.ui.chat.ChatActivity;
import com.zenmevo.yipeng.base.utils.CnToSpellUtils;
import com.zenmevo.yipeng.base.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.base.utils.PicassoUtil;
import com.zenmevo.yipeng.base.utils.SystemTool;
import com.zenmevo.yipeng.doctor.controller.DoctorCommunityController;
import com.zenmevo.yipeng.doctor.model.DoctorCommunityModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.LetterListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * The list is not shown until handleDataUpdateMessage builds the adapter, so the controller
 * request must complete before any row appears.
 */
public class DoctorContactListActivity extends BaseActivity {
	private ImageButton mContact_list_back_btn;
	private RelativeLayout mContact_list_back_btnll;
	private Dialog mLoadingDialog;
	Context mContext = null;
	/**
	 * Sized to the row count but filled only at the first row of each letter group; the other
	 * entries stay null.
	 */
	private String[] mSections;
	/**
	 * Each map holds Name, phoneNumber, contactPhoto, Sort, HAS and status. contactPhoto is a
	 * Bitmap until a row is matched, then a head picture string. The adapter is given this same
	 * list instance, so row positions here match list positions.
	 */
	private ArrayList<Map<String, Object>> mList_items = new ArrayList<Map<String, Object>>();
	private ArrayList<String> mContactsName = new ArrayList<String>();
	private ArrayList<String> mContactsNumber = new ArrayList<String>();
	private ArrayList<Bitmap> mContactsPhonto = new ArrayList<Bitmap>();
	private BaseAdapter mBaseAdapter;
	/**
	 * Column order must match the four index constants below; reordering one requires updating the
	 * other.
	 */
	private static final String[] PHONES_PROJECTION = new String[] {
			Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID,
			Phone.CONTACT_ID };
	/** 联系人显示名称 **/
	private static final int PHONES_DISPLAY_NAME_INDEX = 0;
	/** 电话号码 **/
	private static final int PHONES_NUMBER_INDEX = 1;
	/** 头像ID **/
	private static final int PHONES_PHOTO_ID_INDEX = 2;
	/** 联系人的ID **/
	private static final int PHONES_CONTACT_ID_INDEX = 3;
	private TextView mTv_overlay;
	private OverlayThread mOverlayThread;
	private List<OtherDocInfo> mList_OtherDocInfo;
	private DoctorCommunityController mController;
	private ObserverWizard mObserverWizard;
	private List<NameValuePair> mList_params;
	LetterListView mLetterListView = null;
	ListView mListView = null;
	/**
	 * Maps a Sort letter to the row position where that letter's group starts; the letter listener
	 * reads it and ListAdapter rebuilds it.
	 */
	private HashMap<String, Integer> mAlphaIndexer;
	private PhonenumbersInfo mPhonenumbersInfo;
	private static final int PROGRESSDIALOGID = 1;
	/**
	 * Comma-joined numbers of every listed contact, built in getPhoneContacts and sent by setdata.
	 */
	private String mPhonenumber = "";

	private final String TAG = getClass().getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview_with_letter_listview);
		mContext = this;
		mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this,
				"加载通讯录中");
		initControllerAndModel();
		initTitleBar();
		mListView = (ListView) findViewById(R.id.activity_listview_with_letter_listView);
		mLetterListView = (LetterListView) findViewById(R.id.activity_listview_with_letter_letterListView);

		// 获取手机联系人
		getPhoneContacts();
		// 按字母排序
		Comparator Cmp = new Mycomparator();
		// Only the Sort letter is compared, and Collections.sort is stable, so rows with the same
		// letter keep the cursor's sort_key order.
		Collections.sort(mList_items, Cmp);

		mLetterListView
				.setOnTouchingLetterChangedListener(new LetterListViewListener());
		// Starts as an empty map so the letter listener finds no entries, rather than null, before
		// the adapter exists.
		mAlphaIndexer = new HashMap<String, Integer>();
		mOverlayThread = new OverlayThread();
		// Must run before any letter touch, because the listener writes to mTv_overlay.
		initOverlay();

		// With no contacts no request is sent, so no data update arrives and no adapter is ever
		// set.
		if (mList_items != null && mList_items.size() > 0) {
			setdata();// 网络请求通讯录
		}

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				
				// Reads mList_items directly; this works because the adapter wraps the same list,
				// including after matched rows are moved to the top.
				Map<String, Object> map = mList_items.get(position);
				GKLog.e(TAG, "---" + map.get("HAS") + "---");
				// HAS is stored as an Integer, so it is compared through its string form; 1 means
				// the number matched a doctor.
				if (map.get("HAS").toString().equals("1")) {
					OtherDocInfo mDocinfo = null;
					// If several doctors share the number, the last match in the list is used.
					for (int i = 0; i < mList_OtherDocInfo.size(); i++) {
						if (map.get("phoneNumber")
								.toString()
								.equals(mList_OtherDocInfo.get(i).getPhone())) {
							mDocinfo = mList_OtherDocInfo.get(i);
						}
					}
					// Status 3 marks a doctor already added as a friend. The app-wide chat ID and
					// type are set before ChatActivity starts.
					if (mDocinfo.getStatus() == 3) {// 已添加的联系人
						Bundle bundle = new Bundle();
						bundle.putString("clientid", mDocinfo.getId());
						bundle.putInt("type", 1);
						GKApplication.getInstance().setChatID(mDocinfo.getId());
						GKApplication.getInstance().setChatType(1);
						ISkipActivityUtil.startIntent(
								DoctorContactListActivity.this,
								ChatActivity.class, bundle);
					} else {
						Bundle mBundle = new Bundle();
						mBundle.putString("Headpic", mDocinfo.getHeadpic());
						mBundle.putString("Hospital", mDocinfo.getHospital());
						mBundle.putString("Name", mDocinfo.getName());
						mBundle.putString("Id", mDocinfo.getId());
						mBundle.putInt("Status", mDocinfo.getStatus());
						mBundle.putString("Department",
								mDocinfo.getDepartment());
						mBundle.putString("Bigdepname",
								mDocinfo.getBigdepname());
						mBundle.putString("Introduction",
								mDocinfo.getIntroduction());
						mBundle.putString("Jobtitle", mDocinfo.getJobtitle());
						mBundle.putString("Yipenghao", mDocinfo.getYipenghao());
						// Purpose 6 is passed to the profile screen along with the doctor fields.
						mBundle.putInt("purpose", 6);
						ISkipActivityUtil.startIntent(
								DoctorContactListActivity.this,
								DoctorFriendInfoActivity.class, mBundle);
					}
				} else {
					// 跳转至短信
					SystemTool.sendSMStoDoc(DoctorContactListActivity.this,
							getResources().getString(R.string.share_doctor_sms)
									+ Constant.SHARE_DOCTOR + "?" + "doctorid="
									+ LoginDoctorModel.getInstance().getLoginDoctor().getId(),
							map.get("phoneNumber").toString());
					
				}
			}
		});
	}

	private void initControllerAndModel() {
		mController = new DoctorCommunityController(this);
		// Accepts every tag, so the wizard passes on every notification from the model.
		IObserverFilter filter = new IObserverFilter() {

			@Override
			public boolean accept(int tag, Bundle param) {
				return true;
			}
		};
		mObserverWizard = new ObserverWizard(this, filter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the removal in onPause so the model never holds the wizard while the screen
		// is paused.
		DoctorCommunityModel.getInstance().add(mObserverWizard);
	}

	@Override
	protected void onPause() {
		super.onPause();
		DoctorCommunityModel.getInstance().remove(mObserverWizard);
	}

	@Override
	protected void onDestroy() {
		// The overlay was added straight to the WindowManager, so it has to be removed here or its
		// window outlives the activity.
		if (mTv_overlay != null) {
			WindowManager windowManager = (WindowManager) this
					.getSystemService(Context.WINDOW_SERVICE);
			windowManager.removeView(mTv_overlay);
		}
		super.onDestroy();
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("通讯录");
		setLeftLayoutOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	public void setdata() {
		Bundle BundleData = new Bundle();
		BundleData.putString("phones",mPhonenumber);
		// Command 202 carries the joined numbers under "phones"; the result comes back through the
		// handle*Message callbacks below.
		mController.processCommand(202, BundleData);
	}

	@SuppressWarnings("rawtypes")
	private void setAdapter(List<Map<String, Object>> list) {
		if (list != null) {
			// A new adapter is made on each call, which rebuilds the letter index from the current
			// row order.
			mBaseAdapter = new ListAdapter(this, list);
			mListView.setAdapter(mBaseAdapter);
		}
	}

	private void initOverlay() {
		LayoutInflater inflater = LayoutInflater.from(this);
		mTv_overlay = (TextView) inflater.inflate(R.layout.overlay, null);
		mTv_overlay.setVisibility(View.INVISIBLE);
		// The overlay is an application window that takes neither focus nor touches, so touches
		// still reach the list underneath.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_APPLICATION,
				LayoutParams.FLAG_NOT_FOCUSABLE
						| LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(mTv_overlay, lp);
	}

	/**
	 * 得到手机通讯录联系人信息
	 **/
	private void getPhoneContacts() {
		// Phone rows are one per number, so a contact with two numbers gives two list rows, each
		// sorted by the provider's sort_key.
		ContentResolver resolver = mContext.getContentResolver();
		// 显示等待对话框
		DialogFactory.showDialog(mLoadingDialog);

		// 获取手机联系人
		Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,
				PHONES_PROJECTION, null, null, "sort_key");

		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();

				// 得到联系人名称
				String contactName = phoneCursor
						.getString(PHONES_DISPLAY_NAME_INDEX);

				// The key is the first character of the upper-cased full spelling; for example, a
				// spelling starting with "z" gives "Z". The spelling must be at least one
				// character long for substring(0, 1).
				String contactSort = CnToSpellUtils.getFullSpell(contactName)
						.toUpperCase().substring(0, 1);
				// Any digit key is grouped under "#", so a spelling starting with "5" lands in
				// "#".
				if (contactSort.equals("0") || contactSort.equals("1")
						|| contactSort.equals("2") || contactSort.equals("3")
						|| contactSort.equals("4") || contactSort.equals("5")
						|| contactSort.equals("6") || contactSort.equals("7")
						|| contactSort.equals("8") || contactSort.equals("9")) {
					contactSort = "#";
				}

				String phoneNumber = phoneCursor
						.getString(PHONES_NUMBER_INDEX);
				// Skipped rows are also left out of mPhonenumber, because they end the loop pass
				// before the append below.
				if (TextUtils.isEmpty(phoneNumber))
					continue;

				// The number is appended after the empty check above, so the joined string has
				// one entry per listed row. For example, numbers "123" and "456" give "123,456".
				if(mPhonenumber.equals("")) {
					mPhonenumber = phoneNumber;
				} else {
					mPhonenumber += "," + phoneNumber;
				}

				// 得到联系人ID
				Long contactid = phoneCursor
						.getLong(PHONES_CONTACT_ID_INDEX);

				// 得到联系人头像ID
				Long photoid = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX);

				// 得到联系人头像Bitamp
				Bitmap contactPhoto;

				// photoid 大于0 表示联系人有头像 如果没有给此人设置头像则给他一个默认的
				if (photoid > 0) {
					Uri uri = ContentUris.withAppendedId(
							Contacts.CONTENT_URI, contactid);
					InputStream input = Contacts
							.openContactPhotoInputStream(resolver, uri);
					// The finally block closes the stream even if decoding throws.
					try {
						contactPhoto = BitmapFactory.decodeStream(input);
					} finally {
						if (input != null) {
							try {
								input.close();
							} catch (IOException e) {
								GKLog.e(TAG, "close photo stream: " + e.getMessage());
							}
						}
					}
				} else {
					// The default drawable is decoded again for each row that has no photo.
					contactPhoto = BitmapFactory.decodeResource(
							getResources(), R.drawable.contact_photo);
				}

				map.put("Name", contactName);
				map.put("phoneNumber", phoneNumber);
				map.put("contactPhoto", contactPhoto);
				map.put("Sort", contactSort);
				// HAS 0 and status 1 are the unmatched defaults; handleDataUpdateMessage replaces
				// both for matched rows.
				map.put("HAS", 0);
				map.put("status", 1);

				mList_items.add(map);

			}

			phoneCursor.close();
		}
		// 取消等待对话框
		DialogFactory.dismissDialog(mLoadingDialog);
	}

	/**
	 * 得到手机SIM卡联系人人信息
	 **/
	private void getSIMContacts() {
		ContentResolver resolver = mContext.getContentResolver();
		// 获取Sims卡联系人
		Uri uri = Uri.parse("content://icc/adn");
		Cursor phoneCursor = resolver.query(uri, PHONES_PROJECTION, null, null,
				null);

		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();

				// 得到手机号码
				String phoneNumber = phoneCursor
						.getString(PHONES_NUMBER_INDEX);
				// 当手机号码为空的或者为空字段 跳过当前循环
				if (TextUtils.isEmpty(phoneNumber))
					continue;

				// 得到联系人名称
				String contactName = phoneCursor
						.getString(PHONES_DISPLAY_NAME_INDEX);

				String contactSort = CnToSpellUtils.getFullSpell(contactName)
						.toUpperCase().substring(0, 1);
				if (contactSort.equals("0") || contactSort.equals("1")
						|| contactSort.equals("2") || contactSort.equals("3")
						|| contactSort.equals("4") || contactSort.equals("5")
						|| contactSort.equals("6") || contactSort.equals("7")
						|| contactSort.equals("8") || contactSort.equals("9")) {
					contactSort = "#";
				}

				// Sim卡中没有联系人头像
				Bitmap contactPhoto = BitmapFactory.decodeResource(
						getResources(), R.drawable.contact_photo);

				map.put("Name", contactName);
				map.put("phoneNumber", phoneNumber);
				map.put("contactPhoto", contactPhoto);
				map.put("Sort", contactSort);

				mList_items.add(map);

			}
			phoneCursor.close();
		}
	}

	@Override
	protected void handleStartMessage(Message msg) {
		super.handleStartMessage(msg);
		// Shows the loading dialog when the controller reports that the request has started;
		// handleFinishMessage hides it.
		mLoadingDialog.show();
	}

	@Override
	protected void handleFinishMessage(Message message) {
		super.handleFinishMessage(message);
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
	}

	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		// A failure message carries a Bundle with the text to show under error_message.
		String errorMsg = ((Bundle) msg.obj)
				.getString("error_message");
		showToastShort(errorMsg);
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		// The model holds the doctors matched to the numbers sent by setdata.
		mList_OtherDocInfo = DoctorCommunityModel.getInstance()
				.getDoctorlistFrom_PhonenumbersInfo();
		showToastShort("获取成功");
		if (mList_OtherDocInfo != null && mList_OtherDocInfo.size() > 0) {
			for (int i = 0; i < mList_OtherDocInfo.size(); i++) {
				OtherDocInfo mOtherdocinfo = mList_OtherDocInfo.get(i);
				// Each matching row is removed at j and reinserted at 0. This shifts only rows
				// 0..j-1, so continuing at j+1 still visits every row. For example, [A,B,C] with C
				// matched becomes [C,A,B]. Because rows are moved per doctor in turn, the doctor
				// matched last ends up first.
				for (int j = 0; j < mList_items.size(); j++) {
					if (mList_items.get(j).get("phoneNumber")
							.equals(mOtherdocinfo.getPhone())) {
						Map<String, Object> mAlreadyapp = mList_items.get(j);
						// The row's picture becomes the doctor's head picture string, which
						// getView later hands to PicassoUtil.
						mAlreadyapp.remove("HAS");
						mAlreadyapp.remove("status");
						mAlreadyapp.remove("contactPhoto");
						mAlreadyapp.put("HAS", 1);
						mAlreadyapp.put("contactPhoto",
								mOtherdocinfo.getHeadpic());
						mAlreadyapp.put("status", mOtherdocinfo.getStatus());
						// After the move, rows are no longer in letter order, so section headers
						// and the letter index come from the new order.
						mList_items.remove(j);// 已经添加的联系人移到最顶上
						mList_items.add(0, mAlreadyapp);
					}
				}
			}
		}
		// The adapter is set even when nothing matched, so every update shows the full list.
		setAdapter(mList_items);
	}

	/**
	 * Shows one row per map and builds the letter index from the list order when it is
	 * constructed.
	 */
	private class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<Map<String, Object>> lista;

		@SuppressWarnings({ "rawtypes" })
		public ListAdapter(Context context, List<Map<String, Object>> list) {
			this.inflater = LayoutInflater.from(context);
			this.lista = list;
			// Replaces the activity's index and section array, which the letter listener reads.
			mAlphaIndexer = new HashMap<String, Integer>();
			mSections = new String[list.size()];
			String before = " ";
			for (int i = 0; i < list.size(); i++) {
				// 当前汉语拼音首字母
				String currentStr = list.get(i).get("Sort").toString();
				// 前一个汉语拼音首字母
				before = (i - 1) >= 0 ? list.get(i - 1).get("Sort").toString()
						: " ";
				// A letter is recorded wherever it differs from the row before it. Sorts [A,A,B]
				// give {A:0, B:2} and sections [A,null,B]. If a letter reappears later, as in
				// [Z,A,Z], the later start wins: Z maps to 2.
				if (!before.equals(currentStr)) {
					String name = list.get(i).get("Sort").toString();
					mAlphaIndexer.put(name, i);
					mSections[i] = name;
				}
			}
		}

		@Override
		public int getCount() {
			return lista.size();
		}

		@Override
		public Object getItem(int position) {
			return lista.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private class ViewHolder {
			TextView alpha;
			TextView name;
			TextView phone;
			TextView tianjia;
			ImageView iamge;
			Button btn_tianjia;
		}

		/**
		 * Views are recycled, so every branch below sets the visibility of each child it uses
		 * instead of relying on the inflated defaults.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.clist_item, null);
				holder = new ViewHolder();
				holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				holder.iamge = (ImageView) convertView.findViewById(R.id.image);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.phone = (TextView) convertView.findViewById(R.id.phone);
				holder.btn_tianjia = (Button) convertView
						.findViewById(R.id.doctor_find_item_btn);
				holder.tianjia = (TextView) convertView
						.findViewById(R.id.doctor_find_item_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.name.setText(this.lista.get(position).get("Name")
					.toString());
			holder.phone.setText(this.lista.get(position).get("phoneNumber")
					.toString());
			String currentStr = this.lista.get(position).get("Sort")
					.toString();
			String previewStr = (position - 1) >= 0 ? this.lista.get(
					position - 1).get("Sort").toString() : " ";
			// A header shows only above the first row of a run of equal Sort letters; row 0 is
			// compared with " " and so always gets one.
			if (!previewStr.equals(currentStr)) {
				holder.alpha.setVisibility(View.VISIBLE);
				holder.alpha.setText(currentStr);
			} else {
				holder.alpha.setVisibility(View.GONE);
			}

			// Opens the profile of the doctor whose number matches this row. This bundle uses
			// lower-case keys and adds the phone number, unlike the bundle built in onItemClick.
			holder.btn_tianjia.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					OtherDocInfo mDocinfo = null;
					for (int i = 0; i < mList_OtherDocInfo.size(); i++) {
						if (lista
								.get(position)
								.get("phoneNumber")
								.toString()
								.equals(mList_OtherDocInfo.get(i).getPhone())) {
							mDocinfo = mList_OtherDocInfo.get(i);
						}
					}
					Bundle mbundle = new Bundle();
					mbundle.putString("headpic", mDocinfo.getHeadpic());
					mbundle.putString("hospital", mDocinfo.getHospital());
					mbundle.putString("name", mDocinfo.getName());
					mbundle.putString("clientid", mDocinfo.getId());
					mbundle.putInt("status", mDocinfo.getStatus());
					mbundle.putString("deparment", mDocinfo.getDepartment());
					mbundle.putString("bigdepname", mDocinfo.getBigdepname());
					mbundle.putString("intro", mDocinfo.getIntroduction());
					mbundle.putString("jobtitle", mDocinfo.getJobtitle());
					mbundle.putString("yipenghao", mDocinfo.getYipenghao());
					mbundle.putString("phone", mDocinfo.getPhone());
					mbundle.putInt("purpose", 6);
					ISkipActivityUtil.startIntent(
							DoctorContactListActivity.this,
							DoctorFriendInfoActivity.class, mbundle);
				}
			});
			// For unmatched rows this listener is replaced further down by the invite listener, so
			// the order of these assignments matters.
			holder.tianjia.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					OtherDocInfo mDocinfo = null;
					for (int i = 0; i < mList_OtherDocInfo.size(); i++) {
						if (lista
								.get(position)
								.get("phoneNumber")
								.toString()
								.equals(mList_OtherDocInfo.get(i).getPhone())) {
							mDocinfo = mList_OtherDocInfo.get(i);
						}
					}
					// Only status 3 opens a chat; any other status does nothing here.
					if (mDocinfo.getStatus() == 3) {
						// 已添加
						Bundle bundle = new Bundle();
						bundle.putString("clientid", mDocinfo.getId());
						bundle.putInt("type", 1);
						GKApplication.getInstance().setChatID(mDocinfo.getId());
						GKApplication.getInstance().setChatType(1);
						ISkipActivityUtil.startIntent(
								DoctorContactListActivity.this,
								ChatActivity.class, bundle);
					}
				}
			});

			// Both HAS and status are compared through their string forms, since they are stored
			// as integers.
			if (lista.get(position).get("HAS").toString().equals("1")) {
				// 已注册的医生
				holder.iamge.setVisibility(View.VISIBLE);
				// 判断是否已加为好友
				if (lista.get(position).get("status").toString()
						.equals("3")) {
					holder.btn_tianjia.setVisibility(View.GONE);
					holder.tianjia.setVisibility(View.VISIBLE);
					holder.tianjia.setText("已添加");
				} else {
					holder.btn_tianjia.setVisibility(View.VISIBLE);
					holder.tianjia.setVisibility(View.GONE);
				}

				// For matched rows contactPhoto is the head picture string, so toString passes it
				// to PicassoUtil unchanged.
				PicassoUtil.display(mContext, holder.iamge, lista.get(position)
						.get("contactPhoto").toString());

			} else {
				// 未注册的联系人
				holder.iamge.setVisibility(View.INVISIBLE);
				holder.btn_tianjia.setVisibility(View.GONE);
				holder.tianjia.setVisibility(View.VISIBLE);
				holder.tianjia.setText("邀请");
				holder.tianjia.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						SystemTool.sendSMStoDoc(
								DoctorContactListActivity.this,
								getResources().getString(
										R.string.share_doctor_sms)
										+ Constant.SHARE_DOCTOR + "?"
										+ "doctorid="
										+ LoginDoctorModel.getInstance().getLoginDoctor()
												.getId(), lista.get(position)
										.get("phoneNumber").toString());
					}
				});

			}

			return convertView;
		}

	}

	/**
	 * Orders rows by Sort with an English collator; a new Collator is fetched on every comparison.
	 */
	public class Mycomparator implements Comparator {
		@SuppressWarnings("deprecation")
		@Override
		public int compare(Object arg0, Object arg1) {
			Map<String, Object> c1 = (Map<String, Object>) arg0;
			Map<String, Object> c2 = (Map<String, Object>) arg1;
			java.text.Collator cmp = java.text.Collator
					.getInstance(java.util.Locale.ENGLISH);
			return cmp.compare(c1.get("Sort"), c2.get("Sort"));
		}
	}
	
	/**
	 * The same comparison by Sort, using a collator for the China locale.
	 */
	public class MycomparatorChina implements Comparator {
		@SuppressWarnings("deprecation")
		@Override
		public int compare(Object arg0, Object arg1) {
			Map<String, Object> c1 = (Map<String, Object>) arg0;
			Map<String, Object> c2 = (Map<String, Object>) arg1;
			java.text.Collator cmp = java.text.Collator
					.getInstance(java.util.Locale.CHINA);
			return cmp.compare(c1.get("Sort"), c2.get("Sort"));
		}
	}

	private class LetterListViewListener implements
			LetterListView.OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(String s) {
			// Letters with no contacts are ignored, so the list and overlay stay as they are.
			if (mAlphaIndexer.get(s) != null) {
				int position = mAlphaIndexer.get(s);
				mListView.setSelection(position);
				// The stored position is where the letter's group starts, so mSections holds that
				// same letter there.
				mTv_overlay.setText(mSections[position]);
				mTv_overlay.setVisibility(View.VISIBLE);
				mHandler.removeCallbacks(mOverlayThread);
				// Removing the pending hide first restarts the 1500 ms delay, so the overlay
				// disappears 1.5 seconds after the last letter change.
				mHandler.postDelayed(mOverlayThread, 1500);
			}
		}
	}

	/**
	 * Runnable posted by the letter listener to hide the overlay once the delay ends.
	 */
	private class OverlayThread implements Runnable {
		@Override
		public void run() {
			mTv_overlay.setVisibility(View.GONE);
		}
	}

}
