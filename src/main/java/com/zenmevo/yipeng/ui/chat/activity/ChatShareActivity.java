/*
 * Shows a list of doctors whose type is 1 and sends a referral of the current client to the doctor
 * the user taps, after a confirmation dialog. onCreate reads the client extras, and initview
 * either loads doctors from the local database or, when the database returns null, starts a server
 * request whose result arrives in handleMessage case 10; that case then posts 2003, which rewrites
 * the database and calls add(). add() turns the doctors into letter-keyed row maps, sorts them and
 * builds the adapter, letter index and floating overlay, which share items, alphaIndexer, sections
 * and overlay. A tapped row goes through setdata to case 13 and, on success, case 200 broadcasts
 * an update and finishes.
 */
package com.zenmevo.yipeng.ui.chat.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.bean.MsgSendEntity;
import com.zenmevo.yipeng.bean.OtherDoctor;
import com.zenmevo.yipeng.bean.OtherDoctorInfo;
import com.zenmevo.yipeng.bean.db.OtherDoctorDB;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.CnToSpellUtil;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.yipeng.doctor.ui.LetterListView;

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
 * 专家转介绍病人界面
 */
public class ChatShareActivity extends BaseActivity {
	private LetterListView letterListView = null;
	private ListView mListView = null;
	/**
	 * Doctor records read from the database, or rebuilt from the server response in case 2003;
	 * only entries of type 1 become rows.
	 */
	private List<OtherDoctorDB> mPatientDBs = new ArrayList<OtherDoctorDB>();

	/**
	 * Loading dialog shown while the referral request runs; dismissed in case 13.
	 */
	private Dialog dialog;
	/**
	 * Holds either the loading dialog of the doctor fetch or a row's confirmation dialog,
	 * whichever was shown last.
	 */
	private Dialog mLoading;
	private DownLoadImageUtils downLoadImageUtils;
	private final String TAG = getClass().getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        //初始化视图
	        setContentView(R.layout.activity_chatshare);
	        Bundle bundle = getIntent().getExtras();
	        // These four extras are forwarded unchanged as request parameters in setdata; clientid
	        // falls back to 0 when absent.
	        clientid = bundle.getInt("clientid", 0);
	        clientheadpic = bundle.getString("clientheadpic");
	        clientname = bundle.getString("clientname");
            remark = bundle.getString("remark");
	        initview();
	        //初始化标题
	        inittitle();

	}


	/**
	 * 初始化标题
	 */
	public void inittitle() {
		setCenterText("转介绍患者");
		setLeftBtnOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	/**
	 * The image loader is configured here, before add() can create the adapter whose getView uses
	 * it.
	 */
	public void initview() {

        mListView = (ListView) findViewById(R.id.contact_list);

        letterListView = (LetterListView) findViewById(R.id.ContactLetterListView);

		downLoadImageUtils = new DownLoadImageUtils(this);
		downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_patient_icon);
		downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_patient_icon);
		
		mPatientDBs = DBFactory.findAllOtherDoctor();
		// Only a null result triggers the server fetch; an empty list goes to add() and shows an
		// empty list.
		if (mPatientDBs == null) {
			// 从服务器请求数据
			getAllPatient();
		} else {
			// 从本地数据库获取病人信息
			add();
		}

	}
	

	
	/**
	 * Rows must be sorted before the adapter is built, because the header and index logic compare
	 * each row only with the one before it, so each letter's rows must be contiguous.
	 */
	public void add(){
		getcontents();
		Comparator comp = new Mycomparator();  
        Collections.sort(items, comp); 
        
        letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        // The ListAdapter constructor replaces this map with a filled one.
        alphaIndexer = new HashMap<String, Integer>();
        overlayThread = new OverlayThread();
        initOverlay();
		initListView(mPatientDBs);
	}

	/**
	 * 获取联系人的内容，包括首字母，ID，头像，名字，医院
	 */
	public void getcontents() {

		// On empty input items is left unchanged.
		if (mPatientDBs == null || mPatientDBs.size() <= 0) {
			return;
		}
		for (int i = 0; i < mPatientDBs.size(); i++) {
			// Other types are skipped, so items can be shorter than mPatientDBs.
			if (mPatientDBs.get(i).getType() == 1) {
				Map<String, Object> item = new HashMap<String, Object>();
				// The key is the first character of the uppercased getFullSpell result; a result
				// starting with a digit, for example "3...", is grouped under "#".
				String str = CnToSpellUtil.getFullSpell(mPatientDBs.get(i).getName()).toUpperCase().substring(0, 1);
				if (str.equals("0") || str.equals("1") || str.equals("2") || str.equals("3") || str.equals("4")
						|| str.equals("5") || str.equals("6") || str.equals("7") || str.equals("8") || str.equals("9")) {
					str = "#";
				}

				// The adapter and comparator read these keys back; setdata receives the "ID"
				// value.
				item.put("Sort", str);
				item.put("ID", mPatientDBs.get(i).getFriendid());
				item.put("Headpic", mPatientDBs.get(i).getHeadpic());
				item.put("Name", mPatientDBs.get(i).getName());
				item.put("Hospital", mPatientDBs.get(i).getHospital());
				items.add(item);
			}

		}
		// Assignment shares the same list object, so items_old sees every later change to items.
		items_old = items;
	}

	private OverlayThread overlayThread;

	/**
	 * One map per listed doctor; getcontents appends to it and never clears it.
	 */
	private ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	private ArrayList<Map<String, Object>> items_old = new ArrayList<Map<String, Object>>();
	
	/**
	 * Maps each section letter to the position of its first row.
	 */
	private HashMap<String, Integer> alphaIndexer;
	private TextView overlay;
	/**
	 * Indexed by row position; an entry is set only at the first row of each letter group.
	 */
	private String[] sections;

	private ListAdapter adapter;
	private List<OtherDoctor> otherdoctors = new ArrayList<OtherDoctor>();
	private long creationtime;
	private List<NameValuePair> params;

	private MsgSendEntity sendEntity;

	private class LetterListViewListener implements LetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters with no rows are ignored. Removing the pending hide before posting it again
			// restarts the 1500 ms timer, so the overlay stays up until 1.5 s after the last
			// letter change.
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

	// 设置overlay不可见
	private class OverlayThread implements Runnable {

		/**
		 * Posted to mHandler with postDelayed, never started as a Thread.
		 */
		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}

	}
	
	/**
     * 自定义适配器
     */
    private class ListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<OtherDoctorDB> list;

        /**
         * The index comes from items, not from list; for sorted keys [A, A, B] this gives
         * alphaIndexer {A:0, B:2} and sections [A, null, B].
         */
        public ListAdapter(Context context, List<OtherDoctorDB> list) {
            this.inflater = LayoutInflater.from(context);
            this.list = list;
            alphaIndexer = new HashMap<String, Integer>();
            sections = new String[list.size()];
            for (int i = 0; i < items.size(); i++) {
            	String currentStr =  items.get(i).get("Sort").toString() ;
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
            // The row count comes from items, so the list passed to the constructor does not
            // change what is shown.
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
            ViewHolder holder;
            // Recycled views keep their ViewHolder in the tag, avoiding repeated findViewById
            // calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.createqunitem, null);
                holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
                holder.cb = (CheckBox) convertView.findViewById(R.id.mass_msg_item_cb);

                holder.headIV = (ImageView) convertView.findViewById(R.id.listview_item_arrow_imageView);
                holder.name = (TextView) convertView.findViewById(R.id.creat_msg_item_name_text);
                holder.desr = (TextView) convertView.findViewById(R.id.creat_msg_item_desc_text);
                holder.item_view = convertView.findViewById(R.id.id_mass_msg_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(items.get(position).get("Name").toString());
            holder.desr.setText(items.get(position).get("Hospital").toString());            
            // The image URL is Constant.IMAGE_SEVICEROOT followed by the row's Headpic value.
            downLoadImageUtils
			.display(Constant.IMAGE_SEVICEROOT + items.get(position).get("Headpic").toString(), holder.headIV);
            
            final String currentStr = items.get(position).get("Sort").toString();
            String previewStr = (position - 1) >= 0 ? items.get(position - 1).get("Sort")
            		.toString() : " ";
            // Same first-of-group rule as the constructor; the else branch is needed because a
            // recycled view may still show the header of another row.
            if (!previewStr.equals(currentStr)) {
            	holder.alpha.setVisibility(View.VISIBLE);
            	holder.alpha.setText(currentStr);
            }else{
            	holder.alpha.setVisibility(View.GONE);
            }
            // The listener is set again on each bind so the captured position matches the row now
            // shown.
            holder.item_view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Confirming closes the dialog and sends the referral with that row's ID.
					mLoading = DialogFactory.showMessageDialog(ChatShareActivity.this, "是否将患者介绍给"
							+ items.get(position).get("Name").toString() + "?",  Gravity.CENTER, 
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									DialogFactory.dismissDialog(mLoading);
									 setdata(items.get(position).get("ID").toString());
								}
							});
					
				}
			});
            // The shared row layout has a checkbox that this screen never uses.
            holder.cb.setVisibility(View.GONE);
            return convertView;
        }

        private class ViewHolder {
            //CheckBox是否选中
            private CheckBox cb;
            //头像
            private ImageView headIV;
            //名字
            private TextView name;
            //字母索引
            private TextView alpha;
            //医院信息
            private TextView desr;
            //item视图
            private View item_view;
        }
    }

	/**
     * 联系人按首字母比较并排序类
     */
    public class Mycomparator implements Comparator {
        /**
         * Compares only the Sort letters with an English-locale Collator; Collections.sort is
         * stable, so rows with equal letters keep their database order.
         */
        @Override
        public int compare(Object o1, Object o2) {
            Map<String, Object> c1 = (Map<String, Object>) o1;
            Map<String, Object> c2 = (Map<String, Object>) o2;
            Comparator cmp = Collator.getInstance(Locale.ENGLISH);
            return cmp.compare(c1.get("Sort"), c2.get("Sort"));
        }
    }


	/**
	 * A null list becomes an empty one so the adapter can still be built.
	 */
	public void initListView(List<OtherDoctorDB> patients) {
		if (patients == null) {
			patients = new ArrayList<OtherDoctorDB>();
		} 
		adapter = new ListAdapter(this, patients);
		mListView.setAdapter(adapter);

	}

	private String clientheadpic;
	private int clientid;
	private String clientname;
	private String remark;
	/**
	 * Builds a referral message with empty content and the client extras, shows a loading dialog
	 * and runs the request asynchronously; the result is handled in case 13.
	 */
	public void setdata(String friendid) {
		GKLog.e(TAG, "消息发送转介绍");
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("friendid", friendid));
		params.add(new BasicNameValuePair("msgtype", "referral"));
		params.add(new BasicNameValuePair("content", ""));
		params.add(new BasicNameValuePair("clientheadpic", clientheadpic));
		params.add(new BasicNameValuePair("clientid", String.valueOf(clientid)));
		params.add(new BasicNameValuePair("clientname", clientname));
        params.add(new BasicNameValuePair("remark", remark));
		dialog = DialogFactory.lodingDialog(this, 0);
		mController.execute(new UIAsnTask(mHandler, params, 2097162));

	}

	@Override
	public void handleMessage(Message msg) {

		Intent intent;
		switch (msg.what) {
		case 10:
			if (msg.obj == null) {
				return;
			}
			OtherDoctorInfo info = (OtherDoctorInfo) msg.obj;
			if (info == null) {
				DialogFactory.dismissDialog(mLoading);
				showToastShort(R.string.login_error);
				return;
			}
			// On error code 0 the friend list and last update time are stored, and the database
			// rewrite is deferred to a separate 2003 message.
			if (info.getErrorcode() == 0) {
				otherdoctors = info.getFriendlist();
				creationtime = info.getCreationtime();
				// 保存更新时间并存入本地数据库
				SharedPreferencesUtil.setValue(this, "lastDocUpdateTime", info.getLastupdatetime());
				mHandler.sendEmptyMessage(2003);

			} else {
				showToastShort(info.getErrormsg());
			}
			DialogFactory.dismissDialog(mLoading);
			
			break;
		case 2003:
			// Clearing before saving makes the local table match the server list exactly; type is
			// copied so the filter in getcontents works on these entities.
			DBFactory.deleteAllOtherDoctor();
			mPatientDBs = new ArrayList<OtherDoctorDB>();
			// 将服务器返回的医生信息转为数据库实体
			for (int i = 0; i < otherdoctors.size(); i++) {
				OtherDoctorDB entity = new OtherDoctorDB();
				entity.setDepartment(otherdoctors.get(i).getDepartment());
				entity.setFriendid(otherdoctors.get(i).getFriendid());
				entity.setHeadpic(otherdoctors.get(i).getHeadpic());
				entity.setHospital(otherdoctors.get(i).getHospital());
				entity.setIntroduction(otherdoctors.get(i).getIntroduction());
				entity.setIsaudit(otherdoctors.get(i).getIsaudit());
				entity.setJobtitle(otherdoctors.get(i).getJobtitle());
				entity.setLastasktime(otherdoctors.get(i).getLastasktime());
				entity.setLastasktip(otherdoctors.get(i).getLastasktip());
				entity.setMsgnum(otherdoctors.get(i).getMsgnum());
				entity.setYipenghao(otherdoctors.get(i).getYipenghao());
				entity.setName(otherdoctors.get(i).getName());
				entity.setPhone(otherdoctors.get(i).getPhone());
            	entity.setType(otherdoctors.get(i).getType());
				entity.setMaingroupid(otherdoctors.get(i).getMaingroupid());
				mPatientDBs.add(entity);
			}
			DBFactory.savaOtherDoctor(mPatientDBs);
			// add() appends to items and rebuilds the adapter and overlay.
			add();
			
			break;
		case 13:// 转介绍结果
			if (msg.obj == null) {
				return;
			}
			sendEntity = (MsgSendEntity) msg.obj;
			if (sendEntity == null) {
				Toast.makeText(this, R.string.login_error, Toast.LENGTH_LONG).show();
				return;
			}
			// The success toast is shown first, then case 200 broadcasts and closes the screen.
			if (sendEntity.getErrorcode() == 0) {
				ToastUtil.showToastLong(this, "转介绍成功!");
				mHandler.sendEmptyMessage(200);
			} else {
				ToastUtil.showToastLong(this, "服务访问失败!");
			}
			DialogFactory.dismissDialog(dialog);
			break;
		case 200:
			// Broadcast with tag update_otherdoctor so receivers of this action can refresh their
			// doctor data.
			intent = new Intent("com.zenmevo.yp.otherdoc.view");
			intent.putExtra("tag", "update_otherdoctor");
			sendBroadcast(intent);
			ChatShareActivity.this.finish();
			break;

		default:
			break;
		}
	}
	
	private void getAllPatient() {

		// This dialog is dismissed in case 10 once the response arrives.
		mLoading = DialogFactory.lodingDialog(this, 0);
		mController.execute(new UIAsnTask(mHandler, 2097159));
	}

	@Override
	protected void onDestroy() {
		// The overlay exists only after add() has run; it was added straight to the WindowManager,
		// so it must be removed there before the activity goes away.
		if (overlay != null) {
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			windowManager.removeView(overlay);
		}
		super.onDestroy();
	}

	private void initOverlay() {
		LayoutInflater inflater = LayoutInflater.from(this);
		overlay = (TextView) inflater.inflate(R.layout.overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		// An application-type window that is neither touchable nor focusable, so touches pass
		// through to the list beneath; it starts INVISIBLE until a letter is touched.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_APPLICATION,
				LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		wm.addView(overlay, lp);
	}
}
