/*
 * Shows the device's phone contacts grouped by initial letter and marks those whose numbers belong
 * to registered doctors. getPhoneContacts reads the contacts into maps, onCreate sorts them by
 * letter, and setdata sends every number to the controller. When the model reports back,
 * handleDataUpdateMessage flags the matching entries, moves them to the top and builds the
 * adapter. The adapter's constructor builds the letter index that the side letter bar and the
 * floating overlay use. Taps open a chat, open a doctor profile, or send an SMS invitation,
 * depending on each entry's HAS and status values.
 */
package com.zenmevo.yipeng.doctor.ui.doctor.activity;
import com.zenmevo.yipeng.doctor.ui.doctor.DoctorFriendInfoActivity;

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
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.yipeng.base.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.base.utils.CnToSpellUtils;
import com.zenmevo.yipeng.base.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.base.utils.SystemTool;
import com.zenmevo.yipeng.doctor.controller.DoctorCommunityController;
import com.zenmevo.yipeng.doctor.model.DoctorCommunityModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.LetterListView;
import com.zenmevo.yipeng.doctor.ui.chat.ChatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * The activity registers its observer with the shared model only while it is resumed, and it
 * removes the overlay window when it is destroyed.
 */
public class ContactsByDocListActivity extends BaseActivity {
	Context mContext = null;
	private BaseAdapter mBaseAdapter;
	/**
	 * Each row is a map with the keys Name, phoneNumber, contactPhoto, Sort, HAS and status. The
	 * list's order is the order the rows are displayed in.
	 */
	private ArrayList<Map<String, Object>> mList_items = new ArrayList<Map<String, Object>>();
	private ArrayList<String> mContactsName = new ArrayList<String>();
	private ArrayList<String> mContactsNumber = new ArrayList<String>();
	private ArrayList<Bitmap> mContactsPhonto = new ArrayList<Bitmap>();
	/**
	 * Maps a section letter to the first row index that has that letter. The adapter's constructor
	 * fills it, and the letter bar reads it.
	 */
	private HashMap<String, Integer> mAlphaIndexer;
	/**
	 * Same length as the list. An entry is set only at a row where the Sort letter changes, and
	 * the others stay null.
	 */
	private String[] mSections;
	LetterListView mLetterListView = null;
	ListView mListView = null;
	/**
	 * Hides the overlay when the Handler runs it, about 1.5 seconds after the last letter touch.
	 */
	private OverlayThread mOverlayThread;
	/**
	 * Added straight to the WindowManager rather than to the layout, so onDestroy must remove it.
	 */
	private TextView mTv_overlay;
	/**
	 * Comma-separated list of every non-empty number read, sent as the "phones" parameter of the
	 * lookup request.
	 */
	private String mPhonenumber = "";
	private List<NameValuePair> mList_params;
	private Dialog mLoadingDialog;
	private DownLoadImageUtils mDownLoadImageUtils;
	private final static int PROGRESSDIALOGID = 1;
	/**
	 * Doctor records returned by the lookup, matched to rows by exact phone-string equality. Stays
	 * null until the first data update.
	 */
	private List<OtherDocInfo> mList_OtherDocInfo;
	private final String TAG = this.getClass().getSimpleName();
	private PhonenumbersInfo mPhonenumbersInfo;
	private DoctorCommunityController mController;
	private ImageButton mContact_list_back_btn;
	private RelativeLayout mContact_list_back_btnll;
	/**
	 * Its filter accepts every tag, so every notification that reaches it is passed on to this
	 * activity.
	 */
	private ObserverWizard mObserverWizard;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_listview_with_letter_listview);
		mContext = this;
		// The dialog is created here without being shown. getPhoneContacts and handleStartMessage
		// show it later.
		mLoadingDialog = DialogFactory.lodingDialogWithoutShow(
				ContactsByDocListActivity.this, "加载通讯录中");
		mDownLoadImageUtils = new DownLoadImageUtils(ContactsByDocListActivity.this);
		mDownLoadImageUtils
				.setDefalutLoadImage(R.drawable.defalut_image_icon);
		mDownLoadImageUtils
				.setDefaultLoadFailedImage(R.drawable.defalut_image_icon);

		// Must run before setdata, which uses mController.
		initControllerAndModel();
		initTitle();

		mListView = (ListView) this
				.findViewById(R.id.activity_listview_with_letter_listView);
		mLetterListView = (LetterListView) this.findViewById(R.id.activity_listview_with_letter_letterListView);
		// Fills mList_items before the sort and before the request below.
		getPhoneContacts();
		Comparator comp = new Mycomparator();

		// The query already returned rows ordered by sort_key, and Collections.sort is stable.
		// Sorting here by the single Sort letter therefore keeps the provider's order within each
		// letter.
		Collections.sort(mList_items, comp);

		mLetterListView
				.setOnTouchingLetterChangedListener(new LetterListViewListener());

		mAlphaIndexer = new HashMap<String, Integer>();

		mOverlayThread = new OverlayThread();

		initOverlay();
		// With no contacts, no request is sent, so handleDataUpdateMessage is never triggered and
		// no adapter is set.
		if(mList_items!=null&&mList_items.size()>0)
		{
			setdata();
		}
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				Map<String, Object> map = mList_items.get(position);

				GKLog.e(TAG, "---" + map.get("HAS") + "---");
				// HAS is stored as the Integer 0 or 1, so it is compared through toString.
				if (map.get("HAS").toString().equals("1")) {
					OtherDocInfo docinfo = null;
					// Scans the whole list, so if several records share the number, the last one
					// wins.
					for (int i = 0; i < mList_OtherDocInfo.size(); i++) {
						if (map.get("phoneNumber").toString()
								.equals(mList_OtherDocInfo.get(i).getPhone())) {
							docinfo = mList_OtherDocInfo.get(i);
						}
					}
					// Status 3 opens a chat: the chat ID and chat type 1 go into the application
					// object, and the Bundle stays empty.
					if (docinfo.getStatus()==3) {
						Bundle bundle2 = new Bundle();
						GKApplication.getInstance().setChatID(docinfo.getId());
						GKApplication.getInstance().setChatType(1);
						ISkipActivityUtil.startIntent(
								ContactsByDocListActivity.this,
								ChatActivity.class, bundle2);

					}
					else{
						Bundle bundle = new Bundle();
						bundle.putString("Headpic", docinfo.getHeadpic());
						bundle.putString("Hospital", docinfo.getHospital());
						bundle.putString("Name", docinfo.getName());
						bundle.putString("Id", docinfo.getId());
						bundle.putInt("Status", docinfo.getStatus());
						bundle.putString("Department", docinfo.getDepartment());
						bundle.putString("Bigdepname", docinfo.getBigdepname());
						bundle.putString("Introduction",
								docinfo.getIntroduction());
						bundle.putString("Jobtitle", docinfo.getJobtitle());
						bundle.putString("Yipenghao", docinfo.getYipenghao());
						// Purpose 6 is passed through unchanged, and the row button in getView
						// passes the same value.
						bundle.putInt("purpose", 6);
						ISkipActivityUtil.startIntent(
								ContactsByDocListActivity.this,
								DoctorFriendInfoActivity.class, bundle);
					}

					return;
				} else {
					// A contact who is not a doctor gets an SMS that combines the share text and
					// share URL with the logged-in doctor's id as the doctorid query parameter.
					SystemTool.sendSMStoDoc(ContactsByDocListActivity.this, getResources()
							.getString(R.string.share_doctor_sms)
							+ Constant.SHARE_DOCTOR
							+ "?doctorid="
							+ LoginDoctorModel.getInstance().getLoginDoctor()
									.getId(), map.get("phoneNumber").toString());
				}

			}
		});

	}

	private void initControllerAndModel() {
		mController = new DoctorCommunityController(this);

		IObserverFilter filter = new IObserverFilter() {

			@Override
			public boolean accept(int tag, Bundle param) {
				return true;
			}

		};

		// The wizard is only constructed here. onResume and onPause attach it to and detach it
		// from the model.
		mObserverWizard = new ObserverWizard(this, filter);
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
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// Required because initOverlay added the view with addView. Without this, the window would
		// outlive the activity.
		windowManager.removeView(mTv_overlay);
		super.onDestroy();
	}

	private void initTitle() {
		setCenterText("通讯录");

		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void setdata() {
		Bundle bundle = new Bundle();

		bundle.putString("phones", mPhonenumber);
		// Command 206 carries the joined numbers. The reply comes back through the handle*Message
		// callbacks below.
		mController.processCommand(206, bundle);
	}

	private void setAdapter(List<Map<String, Object>> list) {
		if(list!=null){
		// A new adapter is built on every update, and its constructor rebuilds mAlphaIndexer and
		// mSections from the list's current order.
		mBaseAdapter = new ListAdapter(this, list);
		mListView.setAdapter(mBaseAdapter);
		}
	}

	private void initOverlay() {
		mTv_overlay = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay, null);
		mTv_overlay.setVisibility(View.INVISIBLE);
		// The overlay is not focusable and not touchable, so touches pass through to the list and
		// letter bar underneath.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, 
						PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(mTv_overlay, lp);
	}

	private class LetterListViewListener implements
			LetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters with no rows have no entry in the index and are ignored.
			if (mAlphaIndexer.get(s) != null) {
				int position = mAlphaIndexer.get(s);
				mListView.setSelection(position);
				// The index holds only section-start positions, and mSections is non-null exactly
				// at those positions, so this text is the letter itself.
				mTv_overlay.setText(mSections[position]);
				mTv_overlay.setVisibility(View.VISIBLE);
				// Removing the pending hide before posting a new one restarts the 1.5-second timer
				// while the finger keeps moving.
				mHandler.removeCallbacks(mOverlayThread);
				mHandler.postDelayed(mOverlayThread, 1500);
			}
		}

	}

	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			mTv_overlay.setVisibility(View.GONE);
		}

	}

	/**
	 * Binds the row maps to list items, shows a letter header at the start of each section, and
	 * wires the per-row buttons.
	 */
	private class ListAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<Map<String, Object>> lista;

		public ListAdapter(Context context, List<Map<String, Object>> list) {
			this.inflater = LayoutInflater.from(context);
			this.lista = list;
			mAlphaIndexer = new HashMap<String, Integer>();
			mSections = new String[list.size()];

			// Example: Sort values A, A, B, # give the index {A:0, B:2, #:3} and sections [A,
			// null, B, #]. After handleDataUpdateMessage moves a matched B row to the front of A,
			// A, B, the list becomes B, A, A and the index becomes {B:0, A:1}.
			for (int i = 0; i < list.size(); i++) {
				// 当前汉语拼音首字母
				String currentStr = list.get(i).get("Sort")
						.toString();
				// 上一个汉语拼音首字母，如果不存在为" "
				String previewStr = (i - 1) >= 0 ? list.get(i - 1)
						.get("Sort").toString() : " ";
				if (!previewStr.equals(currentStr)) {
					String name = list.get(i).get("Sort")
							.toString();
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

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled views reuse their holder, so every field and listener below is set again on
			// each bind.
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

			holder.name.setText((String) lista.get(position).get("Name")
					.toString());
			holder.phone.setText((String) lista.get(position).get("phoneNumber")
					.toString());
			String currentStr = lista.get(position).get("Sort")
					.toString();
			String previewStr = (position - 1) >= 0 ? lista
					.get(position - 1).get("Sort").toString() : " ";
			// The header is shown only on the first row of each letter run, using the same rule as
			// the constructor.
			if (!previewStr.equals(currentStr)) {
				holder.alpha.setVisibility(View.VISIBLE);
				holder.alpha.setText(currentStr);
			} else {
				holder.alpha.setVisibility(View.GONE);
			}

			// Listeners capture the final position, so each bind wires them to the row being
			// displayed.
			holder.btn_tianjia.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					OtherDocInfo docinfo = null;
					for (int i = 0; i < mList_OtherDocInfo.size(); i++) {
						if (lista.get(position).get("phoneNumber").toString()
								.equals(mList_OtherDocInfo.get(i).getPhone())) {
							docinfo = mList_OtherDocInfo.get(i);
						}
					}
					Bundle bundle = new Bundle();
					bundle.putString("headpic", docinfo.getHeadpic());
					bundle.putString("hospital", docinfo.getHospital());
					bundle.putString("name", docinfo.getName());
					bundle.putString("clientid", docinfo.getId());
					bundle.putInt("status", docinfo.getStatus());
					bundle.putString("deparment", docinfo.getDepartment());
					bundle.putString("bigdepname", docinfo.getBigdepname());
					bundle.putString("intro", docinfo.getIntroduction());
					bundle.putString("jobtitle", docinfo.getJobtitle());
					bundle.putString("yipenghao", docinfo.getYipenghao());
					bundle.putString("phone", docinfo.getPhone());
					bundle.putInt("purpose", 6);
					ISkipActivityUtil.startIntent(
							ContactsByDocListActivity.this,
							DoctorFriendInfoActivity.class, bundle);

				}
			});
			holder.tianjia.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					OtherDocInfo docinfo = null;
					for (int i = 0; i < mList_OtherDocInfo.size(); i++) {
						if (lista.get(position).get("phoneNumber").toString()
								.equals(mList_OtherDocInfo.get(i).getPhone())) {
							docinfo = mList_OtherDocInfo.get(i);
						}
					}
					// Only status 3 acts on a label tap. For rows that are not doctors, this
					// listener is replaced further down.
					if(docinfo.getStatus()==3){
						Bundle bundle2 = new Bundle();
						GKApplication.getInstance().setChatID(docinfo.getId());
						GKApplication.getInstance().setChatType(1);
						ISkipActivityUtil.startIntent(
								ContactsByDocListActivity.this,
								ChatActivity.class, bundle2);
					}

				}
			});
			if (lista.get(position).get("HAS").toString().equals("1")) {
				holder.iamge.setVisibility(View.VISIBLE);

				// The status comes from the doctor record, so the Integer is compared through its
				// string form.
				if (lista.get(position).get("status").toString().equals("3")) {
					holder.btn_tianjia.setVisibility(View.GONE);
					holder.tianjia.setVisibility(View.VISIBLE);
					holder.tianjia.setText("已添加");
				} else {
					holder.btn_tianjia.setVisibility(View.VISIBLE);
					holder.tianjia.setVisibility(View.GONE);
				}
				// For matched rows, contactPhoto holds the headpic path put there by
				// handleDataUpdateMessage, and it is appended to the file root.
				mDownLoadImageUtils.display(
						Constant.SERVE_FILE_ROOT
								+ lista.get(position).get("contactPhoto")
										.toString(), holder.iamge);
			}

			else {
				holder.iamge.setVisibility(View.INVISIBLE);
				holder.btn_tianjia.setVisibility(View.GONE);
				holder.tianjia.setVisibility(View.VISIBLE);
				holder.tianjia.setText("邀请");
				// Overrides the label listener set above, so for this row the label sends an
				// invitation.
				holder.tianjia.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						SystemTool.sendSMStoDoc(ContactsByDocListActivity.this, getResources()
								.getString(R.string.share_doctor_sms)
								+ Constant.SHARE_DOCTOR
								+ "?doctorid="
								+ LoginDoctorModel.getInstance().getLoginDoctor()
										.getId(), lista.get(position)
								.get("phoneNumber").toString());
					}
				});

			}

			return convertView;
		}

		private class ViewHolder {
			TextView alpha;
			ImageView iamge;
			TextView name;
			TextView phone;
			Button btn_tianjia;
			TextView tianjia;
		}

	}

	/**
	 * The order of the columns here must match the four index constants below.
	 */
	private static final String[] PHONES_PROJECTION = new String[] {
			Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID };

	/** 联系人显示名称 **/
	private static final int PHONES_DISPLAY_NAME_INDEX = 0;

	/** 电话号码 **/
	private static final int PHONES_NUMBER_INDEX = 1;

	/** 头像ID **/
	private static final int PHONES_PHOTO_ID_INDEX = 2;

	/** 联系人的ID **/
	private static final int PHONES_CONTACT_ID_INDEX = 3;

	private void getPhoneContacts() {
		ContentResolver resolver = mContext.getContentResolver();
		// The query and the photo decoding run on the calling thread between showing this dialog
		// and dismissing it.
		DialogFactory.showDialog(mLoadingDialog);
		Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,
				PHONES_PROJECTION, null, null, "sort_key");

		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				HashMap<String, Object> map = new HashMap<String, Object>();

				// 得到联系人名称
				String contactName = phoneCursor
						.getString(PHONES_DISPLAY_NAME_INDEX);
				// Only the first character of the full spelling is kept and upper-cased. Any
				// leading digit is then folded into the single "#" section.
				String contactSort = CnToSpellUtils.getFullSpell(contactName)
						.toUpperCase().substring(0, 1);
				if (contactSort.equals("0") || contactSort.equals("1")
						|| contactSort.equals("2") || contactSort.equals("3")
						|| contactSort.equals("4") || contactSort.equals("5")
						|| contactSort.equals("6") || contactSort.equals("7")
						|| contactSort.equals("8") || contactSort.equals("9")) {
					contactSort = "#";
				}
				// 当手机号码为空或者为空字段 跳过当前循环
				String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
				// Contacts without a number get no map and add nothing to the comma-joined list.
				if (TextUtils.isEmpty(phoneNumber))
					continue;

				// Builds a comma-separated list, so numbers "a" and "b" give "a,b". This runs
				// after the empty check above.
				if (mPhonenumber.equals("")) {
					mPhonenumber = phoneNumber;
				} else {
					mPhonenumber += "," + phoneNumber;
				}

				Long contactid = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX);

				// 得到联系人头像Bitamp
				Bitmap contactPhoto = null;
				// photoid 大于0 表示联系人有头像 如果没有给此人设置头像则给他一个默认的
				if (Long.valueOf((phoneCursor.getLong(PHONES_PHOTO_ID_INDEX))) > 0) {
					Uri uri = ContentUris.withAppendedId(
							Contacts.CONTENT_URI, contactid);
					InputStream input = Contacts
							.openContactPhotoInputStream(resolver, uri);
					try {
						contactPhoto = BitmapFactory.decodeStream(input);
					} finally {
						// The stream is closed even if decoding throws, and a failed close is only
						// logged.
						if (input != null) {
							try {
								input.close();
							} catch (IOException e) {
								GKLog.e(TAG, "close photo stream: " + e.getMessage());
							}
						}
					}
				} else {
					contactPhoto = BitmapFactory.decodeResource(
							this.getResources(), R.drawable.contact_photo);
				}

				map.put("Name", contactName);
				map.put("phoneNumber", phoneNumber);
				map.put("contactPhoto", contactPhoto);
				map.put("Sort", contactSort);
				// Every entry starts as "not a doctor". The lookup result may change HAS, status
				// and contactPhoto.
				map.put("HAS", 0);
				map.put("status", 1);
				mList_items.add(map);

			}
			phoneCursor.close();
		}
		DialogFactory.dismissDialog(mLoadingDialog);
	}

	/**
	 * Reads SIM contacts through the icc/adn URI with the same projection. Its entries get the
	 * default photo and carry no HAS or status keys.
	 */
	private void getSIMContacts() {
		ContentResolver resolver = mContext.getContentResolver();
		// 获取Sims卡联系人
		Uri uri = Uri.parse("content://icc/adn");
		Cursor phoneCursor = resolver.query(uri, PHONES_PROJECTION, null, null,
				null);

		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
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
				Bitmap contactPhoto = BitmapFactory.decodeResource(
						this.getResources(), R.drawable.contact_photo);

				map.put("Name", contactName);
				map.put("phoneNumber", phoneNumber);
				map.put("contactPhoto", contactPhoto);
				map.put("Sort", contactSort);
				mList_items.add(map);
			}

			phoneCursor.close();
		}
	}

	@SuppressWarnings("rawtypes")
	public class Mycomparator implements Comparator {

		@SuppressWarnings("unchecked")
		@Override
		public int compare(Object o1, Object o2) {
			Map<String, Object> c1 = (Map<String, Object>) o1;
			Map<String, Object> c2 = (Map<String, Object>) o2;
			Comparator cmp = Collator.getInstance(Locale.ENGLISH);
			return cmp.compare(c1.get("Sort").toString(),
					c2.get("Sort").toString());
		}
	}

	@SuppressWarnings("rawtypes")
	public class MycomparatorChina implements Comparator {

		@SuppressWarnings("unchecked")
		@Override
		public int compare(Object o1, Object o2) {
			Map<String, Object> c1 = (Map<String, Object>) o1;
			Map<String, Object> c2 = (Map<String, Object>) o2;
			Comparator cmp = Collator.getInstance(Locale.CHINA);
			return cmp.compare(c1.get("Sort").toString(),
					c2.get("Sort").toString());
		}
	}

	@Override
	protected void handleStartMessage(Message msg) {
		super.handleStartMessage(msg);
		mLoadingDialog.show();
	}

	@Override
	protected void handleFinishMessage(Message message) {
		super.handleFinishMessage(message);
		if (null != mLoadingDialog) {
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
		// Expects msg.obj to be a Bundle with an error_message string.
		String err_message = ((Bundle) msg.obj)
				.getString("error_message");
		showToastShort(err_message);
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		// Reads the matched doctors that the model stored after command 206.
		mList_OtherDocInfo = DoctorCommunityModel.getInstance()
				.getDoctorlistFrom_PhonenumbersInfo();
		showToastShort("获取成功");
		if (mList_OtherDocInfo != null && mList_OtherDocInfo.size() > 0) {
			for (int i = 0; i < mList_OtherDocInfo.size(); i++) {
				OtherDocInfo docinfo = mList_OtherDocInfo
						.get(i);
				// Removing index j and inserting at 0 shifts entries 0..j-1 up by one. Index j+1
				// therefore still holds the next entry that has not yet been checked.
				for (int j = 0; j < mList_items.size(); j++) {
					if (mList_items.get(j).get("phoneNumber")
							.equals(docinfo.getPhone())) {
						Map<String, Object> map = mList_items
								.get(j);
						map.remove("HAS");
						map.remove("status");
						map.remove("contactPhoto");
						map.put("HAS", 1);
						// The headpic path replaces the Bitmap, and getView prefixes it with the
						// server file root.
						map.put("contactPhoto", docinfo.getHeadpic());
						map.put("status", docinfo.getStatus());

						mList_items.remove(j);
						mList_items.add(0, map);
					}
				}

			}
		}

		// Runs even when no doctor matched, so the list always appears once the reply arrives.
		setAdapter(mList_items);

	}

}
