/*
 * Shows the doctor's patient list and keeps it in step with the server and the local database. The
 * first load fetches every patient, and later loads ask only for changes since the stored
 * "lastUpdateTime". handleMessage gets each server reply, saves the patients (on a background
 * thread for a full load, in place for an incremental one) and rebuilds the list from the
 * database. Three list fields share the state: mpatientDBs_old holds the full list,
 * mpatientDBs_new holds the current search or group filter, and mPatientDBs backs the adapter. A
 * broadcast receiver, a search box, a group popup and the title-bar buttons feed changes back into
 * the same refresh path.
 */
package com.zenmevo.yipeng.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.adapter.ChatPatientAdapter;
import com.zenmevo.yipeng.adapter.GrounpAdapter;
import com.zenmevo.yipeng.bean.Group;
import com.zenmevo.yipeng.bean.GroupInfo;
import com.zenmevo.yipeng.bean.Patient;
import com.zenmevo.yipeng.bean.PatientInfo;
import com.zenmevo.yipeng.bean.ResultInfo;
import com.zenmevo.yipeng.bean.db.ActivityDB;
import com.zenmevo.yipeng.bean.db.Doctor;
import com.zenmevo.yipeng.bean.db.Goup;
import com.zenmevo.yipeng.bean.db.PatientDB;
import com.zenmevo.yipeng.bean.db.ScheduleEntityDB;
import com.zenmevo.yipeng.common.Constant;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.yipeng.common.dialog.DialogFactory;
import com.zenmevo.yipeng.common.dialog.PopupWindowUtil;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.newpao.Fisrtpop;
import com.zenmevo.yipeng.newpao.NewKnewsAdapter;
import com.zenmevo.yipeng.newpao.OtherGridView;
import com.zenmevo.yipeng.ui.activitys.CommonWebView;
import com.zenmevo.yipeng.ui.activitys.ConfirmreQuestActivity;
import com.zenmevo.yipeng.ui.activitys.DoctorAttestationActivity;
import com.zenmevo.yipeng.ui.activitys.MainActivity;
import com.zenmevo.yipeng.ui.activitys.PatientMsgFromPhoneActivity;
import com.zenmevo.yipeng.ui.activitys.QiangNumberActivity;
import com.zenmevo.yipeng.ui.base.BaseActivity;
import com.zenmevo.yipeng.ui.base.BaseFragment;
import com.zenmevo.yipeng.ui.base.GKApplication;
import com.zenmevo.yipeng.ui.chat.activity.ChatActivity;
import com.zenmevo.yipeng.ui.patient.activity.AddToQRCodeActivity;
import com.zenmevo.yipeng.ui.patient.activity.GroupListActivity;
import com.zenmevo.yipeng.ui.schedule.activity.ScheduleActivity;
import com.zenmevo.yipeng.utils.DensityUtils;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.zenmevo.yipeng.utils.StringUtils;
import com.zenmevo.yipeng.widget.ChatPatientHeadItemView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as its own pull-to-refresh, search-text and list-click listener, so every listener that
 * initView and initListView install calls back into this instance.
 */
public class PatientFragment extends BaseFragment implements OnRefreshListener, TextWatcher ,OnItemClickListener{
	private final 	String 			TAG	= this.getClass().getSimpleName();
	@ViewInject(R.id.patient_chat_swipeRefresh)
	private 		SwipeRefreshLayout mSwipeRefreshLayout;
	@ViewInject(R.id.patient_chat_listvew)
	private 		ListView 		mListView;
	private ChatPatientAdapter      adapter;
	private EditText                mSearchEdit;
	private ChatPatientHeadItemView mAttreItem;
	private ChatPatientHeadItemView mTakeNoItem;
	private ImageView                  deleteIV;
	private Dialog   				mLoading;
	/**
	 * Latest patient batch from the server. Case 1 sets it for a full load and case 2 for an
	 * incremental one; cases 2003 and 2014 then read it.
	 */
	private List<Patient>			patients;             
	private List<Group>				groups;
	/**
	 * List that backs the adapter. It is usually the full list, but onItemClick replaces it with
	 * the filter list when a filter is active.
	 */
	private List<PatientDB>			mPatientDBs;
	private Doctor					mDoctor;
	/**
	 * Result of the current search or group filter. An empty list means no filter, and onItemClick
	 * relies on this to decide which list its positions refer to.
	 */
	private List<PatientDB> 		mpatientDBs_new 	= new ArrayList<PatientDB>();
	/**
	 * Full, unfiltered list, restored whenever a filter is cleared. It is often the same object as
	 * mPatientDBs.
	 */
	private List<PatientDB> 		mpatientDBs_old 	= new ArrayList<PatientDB>();
	private boolean                 isRefresh			= false;		// 是否刷新
	private boolean                 isShow				= false;
	/**
	 * Mirrors onHiddenChanged. While the fragment is hidden, several paths skip refreshEnd so the
	 * shared title bar is not reset.
	 */
	private boolean                 isHidden			= false;		// 隐藏
	private Boolean					HASNULL				= false;
	/**
	 * Scratch total used only inside updateTabMsgCount, which sets it back to 0 after each
	 * broadcast.
	 */
	private int                     unReadMsgCount		= 0;			// 未读数量
	private List<ActivityDB>		mActivitys;
	private OtherGridView 			newKnewsGridView;
	private NewKnewsAdapter 		newKnewsAdapter;
	private View 					view_doctorcenter;
	private View 					view_schedule;
	/**
	 * Maximum search length. afterTextChanged trims input that grows past it.
	 */
	private int                     num 				= 13;			// 搜索限制字符数目
	/**
	 * Text captured in onTextChanged and read by afterTextChanged to check the length.
	 */
	private CharSequence 			temp;									// 输入的文本
	private int 					selectionStart;	
	private int 					selectionEnd;
	private PatientBrocast 			brocast;
	private Dialog 					mDialog;
	/**
	 * Requested busy status, kept across the async call so case 32 knows which icon and value to
	 * apply.
	 */
	private int 					statu;		
	/**
	 * Background saver used by case 2003. Its finally block clears this field only if the field
	 * still points at that same thread.
	 */
	private Thread 					mThread;
	private PopupWindow 			mPopupWindow;
	private Fisrtpop menuWindow;
	@ViewInject(R.id.list_null_layout)
	private View list_null_layout;
	private View lastView;
	private TextView signIv;
	/**
	 * Client ids the incremental reply lists for removal. Case 2014 parses each one as an int.
	 */
	private String[] deleteclientids;
	/**
	 * Flags passed to the first-run guide popup. ONE is true when the list has at most one
	 * patient, and TWO turns false once the certification row is hidden; nothing in this class
	 * sets TWO back to true.
	 */
	private boolean ONE = true;
	private boolean TWO = true;
	
	// 清空搜索并结束刷新状态
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			mSearchEdit.setText("");
			if (!isHidden) {
				refreshEnd();
			}
			mSwipeRefreshLayout.setRefreshing(false);
			isRefresh = false;
			GKLog.e("whz", "---notifyDataChanged---");
			adapter.notifyDataChanged(mPatientDBs);
			updateTabMsgCount(mPatientDBs);
		}
	};
	
	/**
	 * 更新患者列表
	 */
	public static final String UPDATE_PATIENT	= "update_patient";
	/**
	 * 更新患者分组
	 */
	public static final String UPDATE_GROUP		= "update_group";
	/**
	 * 更新认证状态
	 */
	public static final String UPDATE_DOCTOR	= "update_doctor";
	public static final String PATIENT_ID_TAG = "clientid";
	public static final String JPUSH_UPDATE = "jpush_update";
	/**
	 * 更新草稿标识
	 */
	public static final String CAOGAO_UPDATE = "caogao_update";
	public static final String RICHENG_UPDATE = "richeng_update";
	public static final String LIANGHAO_UPDATE = "lianghao_update";
	public static final String RENZHENG_UPDATE = "renzheng_update";
	public static final String LIST_UPDATE = "list_update";
	public final static String PHONE = "phone";
	public final static String NAME = "name";
	public final static String HEADPIC = "headpic";
	public final static String GROUP = "group";
	/**
	 * Handles the server replies and internal steps by msg.what. Codes 1 and 2 are the full and
	 * incremental patient replies, which hand off to 2003 (full save) and 2014 (incremental
	 * merge). 20000 and 2001 fetch and store groups, 32 is the busy-status reply, and 200, 404,
	 * 2004 and 2006 end a refresh.
	 */
	@SuppressLint("HandlerLeak")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		// 获取所有患者
		case 1:
			if (msg.obj != null) {
				try {
					PatientInfo tempInfo = (PatientInfo) msg.obj;
					// Error code 0 means success. Storing lastupdatetime is what makes the next
					// refresh incremental. On failure only the loading dialog is dismissed, and
					// the earlier patient list stays.
					if (tempInfo.getErrorcode() == 0) {
						patients = tempInfo.getClientlist();
						ISpfUtil.setValue(getActivity(), "lastUpdateTime",tempInfo.getLastupdatetime());
						mHandler.sendEmptyMessage(2003);
					} else {
						DialogFactory.dismissDialog(mLoading);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

			// 增量拉取患者数据
		case 2:
			if (msg.obj != null) {
				try {
					// The spinner is stopped before parsing, so the title bar is restored even
					// when the reply reports an error.
					if (mSwipeRefreshLayout.isRefreshing()) {
						mSwipeRefreshLayout.setRefreshing(false);
						refreshEnd();
					}
					PatientInfo tempInfo = (PatientInfo) msg.obj;
					if (tempInfo.getErrorcode() == 0) {
						patients 			= new ArrayList<>();
						patients 			= tempInfo.getClientlist();
						deleteclientids = tempInfo.getDeleteclientids();
						ISpfUtil.setValue(getActivity(), "lastUpdateTime",tempInfo.getLastupdatetime());
						// Hands the batch and the delete ids to case 2014 for the merge.
						mHandler.sendEmptyMessage(2014);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				// A reply with no object is treated as a failed request: the refresh state is
				// cleared and nothing is merged.
				mSwipeRefreshLayout.setRefreshing(false);
				isRefresh 			 = false;
				if (!isHidden) {
					refreshEnd();
				}
			}
			break;
			
			// 患者数据保存数据库
		case 2003:
			long s_time = System.currentTimeMillis();
			// Until the background save finishes, both lists point to an empty list, so search and
			// group filtering find nothing in the meantime.
			mPatientDBs = new ArrayList<PatientDB>();
			mpatientDBs_old 		= mPatientDBs;
			// Filled on the worker thread and given to the UI only after the database save, so the
			// list shows what was stored.
			final List<PatientDB> loaded = new ArrayList<PatientDB>();
			mThread	= new Thread(){
				@SuppressLint("NewApi")
				@Override
				public void run() {
					try {
						// 保存数据
						for (int i = 0; i < patients.size(); i++) {
							// Copies the server fields into a database entity. The draft text and
							// draft flag always start empty and 0.
							PatientDB entity;
							try {
								entity = new PatientDB();
								entity.setClientid(patients.get(i).getClientid());
								entity.setGroupid(patients.get(i).getGroupid());
								entity.setIsaudit(patients.get(i).getIsaudit());
								entity.setIsfree(patients.get(i).getIsfree());
								entity.setLaskasktip(patients.get(i).getLaskasktip());
								entity.setLastasktime(patients.get(i).getLastasktime());
								entity.setMsgnum(patients.get(i).getMsgnum());
								entity.setName(patients.get(i).getName());
								entity.setHeadpic(patients.get(i).getHeadpic());
								entity.setPhone(patients.get(i).getPhone());
								entity.setClienttype(patients.get(i).getClienttype());
								entity.setDescription(patients.get(i).getDescription());
								entity.setSchedulecount(patients.get(i).getSchedulecount());
								entity.setMrcount(patients.get(i).getMrcount());
								entity.setMonthlycost(patients.get(i).getMonthlycost());
								entity.setCaogao("");
								entity.setHascaogao(0);
								entity.setGender(patients.get(i).getGender());
								entity.setTag(patients.get(i).getTag());
								entity.setClienttips(patients.get(i).getClienttips());
								loaded.add(entity);
							} catch (Exception e) {
								e.printStackTrace();
								// One failing record ends the whole run: nothing is saved, the UI
								// step (including dismissing the loading dialog) is skipped, and
								// only the finally block runs.
								return;
							}
						}
						DBFactory.savaPatient(loaded);
						GKLog.e("tag", "存库所有时间---------time======="+(System.currentTimeMillis()-s_time)+"s");
						// Views may only be touched on the UI thread. If the fragment has lost its
						// activity, getActivity() returns null and the outer catch logs the error.
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								GKLog.e(TAG, "内线程处理UI----");
								mPatientDBs = loaded;
								mpatientDBs_old = loaded;
								initListView(mPatientDBs);
								DialogFactory.dismissDialog(mLoading);
								updateTabMsgCount(mPatientDBs);
								//体验模式不弹于孔引导
								if((GKApplication.getInstance().isTiYang()==false)){
									// The first-run guide appears only when isTiYang() is false
									// and the preference isFristforpop is still true. The popup's
									// copy callback sets that preference to false.
									if(Boolean.parseBoolean(ISpfUtil.getValue(getActivity(), "isFristforpop", true).toString())){
										showfirstpoptwo(mListView);
									}
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						interrupt();
						// The check keeps a newer saver thread, started by a later case 2003, from
						// having its reference cleared by an older thread finishing.
						if (mThread == this) {
							mThread	= null;
						}
					}
				}
			};
			mThread.start();
			break;

			// 刷新结束
		case 200:
			// Rebuilds the list, drops any filter and returns the title bar to normal.
			initListView(mPatientDBs);
			mpatientDBs_new.clear();
			mSwipeRefreshLayout.setRefreshing(false);
				refreshEnd();
			break;

		case 404:
				GKLog.e(TAG, "刷新失败----");
				showToastShort("刷新失败");
			break;
		case 2014:
			long start_time = System.currentTimeMillis();
			// 增量更新
			if (patients!=null&&patients.size()==0) {
				if (!isHidden) {
					refreshEnd();
				}
				mSwipeRefreshLayout.setRefreshing(false);
				isRefresh 			 = false;
			}
			
			try {
				// Merges by client id against the shown list: a matching id is updated in the
				// database, and anything else is inserted. For example, with ids 5 and 7 shown and
				// a batch of 7 and 9, id 7 is updated and id 9 is saved as new.
				for (int i = 0; i < patients.size(); i++) {
					boolean isAdd = true;
					
					for (int j = 0; j < mPatientDBs.size(); j++) {
						if (patients.get(i).getClientid() == mPatientDBs.get(j).getClientid()) {
							PatientDB entity = new PatientDB();
							entity.setClientid(patients.get(i).getClientid());
							entity.setGroupid(patients.get(i).getGroupid());
							entity.setIsaudit(patients.get(i).getIsaudit());
							entity.setIsfree(patients.get(i).getIsfree());
							entity.setLaskasktip(patients.get(i).getLaskasktip());
							entity.setLastasktime(patients.get(i).getLastasktime());
							entity.setMsgnum(patients.get(i).getMsgnum());
							entity.setName(patients.get(i).getName());
							entity.setHeadpic(patients.get(i).getHeadpic());
							entity.setPhone(patients.get(i).getPhone());
							entity.setClienttype(patients.get(i).getClienttype());
							entity.setDescription(patients.get(i).getDescription());
							entity.setSchedulecount(patients.get(i).getSchedulecount());
							entity.setMrcount(patients.get(i).getMrcount());
							entity.setMonthlycost(patients.get(i).getMonthlycost());
							entity.setCaogao("");
							entity.setHascaogao(0);
							entity.setGender(patients.get(i).getGender());
							entity.setTag(patients.get(i).getTag());
							entity.setClienttips(patients.get(i).getClienttips());
							DBFactory.updatePatient(entity);
							// Marks the record as already present. The inner loop keeps scanning
							// the rest of the list.
							isAdd = false;
						}
					}
					
					if (isAdd) {
						GKLog.e(TAG, "add----"+patients.get(i).getClientid());
						PatientDB entity = new PatientDB();
						entity.setClientid(patients.get(i).getClientid());
						entity.setGroupid(patients.get(i).getGroupid());
						entity.setIsaudit(patients.get(i).getIsaudit());
						entity.setIsfree(patients.get(i).getIsfree());
						entity.setLaskasktip(patients.get(i).getLaskasktip());
						entity.setLastasktime(patients.get(i).getLastasktime());
						entity.setMsgnum(patients.get(i).getMsgnum());
						entity.setName(patients.get(i).getName());
						entity.setHeadpic(patients.get(i).getHeadpic());
						entity.setPhone(patients.get(i).getPhone());
						entity.setClienttype(patients.get(i).getClienttype());
						entity.setDescription(patients.get(i).getDescription());
						entity.setSchedulecount(patients.get(i).getSchedulecount());
						entity.setMrcount(patients.get(i).getMrcount());
						entity.setMonthlycost(patients.get(i).getMonthlycost());
						entity.setCaogao("");
						entity.setHascaogao(0);
						entity.setGender(patients.get(i).getGender());
						entity.setTag(patients.get(i).getTag());
						entity.setClienttips(patients.get(i).getClienttips());
						
						DBFactory.savaPatient(entity);
					}
				}
				if (deleteclientids!=null&&deleteclientids.length>0) {
					for (int i = 0; i < deleteclientids.length; i++) {
						// A delete id that is not numeric throws here, and the catch then skips
						// the reload and the end-of-refresh steps below.
						DBFactory.deletePatient(Integer.parseInt(deleteclientids[i]));
					}
				}
				
				// Reloading from the database makes the shown list match what was just merged and
				// deleted. The full list is set to the same object.
				mPatientDBs = DBFactory.findAllPatient();
				mpatientDBs_old = mPatientDBs;
				mpatientDBs_new.clear();
				GKLog.e("whz", "增量更新所用时间==="+(System.currentTimeMillis()-start_time));
				if (!isHidden) {
					refreshEnd();
				}
				mSwipeRefreshLayout.setRefreshing(false);
				isRefresh 			 = false;
				GKLog.e("whz", "---notifyDataChanged---");
				adapter.notifyDataChanged(mPatientDBs);
					// The empty-list footer is removed only once the list holds more than one
					// patient, the same threshold initListView uses.
					if(mListView.getFooterViewsCount()>0&&lastView!=null&&mPatientDBs.size()>1)
							mListView.removeFooterView(lastView);
				updateTabMsgCount(mPatientDBs);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2004:
			GKLog.e(TAG, "刷新失败2----");
			mSwipeRefreshLayout.setRefreshing(false);
				if (!isHidden) {
					refreshEnd();
				}
			break;
		case 2006:
			GKLog.e(TAG, "刷新失败3----");
			showToastShort("当前网络不可用，请检查网络设置!");
			mSwipeRefreshLayout.setRefreshing(false);
			// When offline, falls back to the stored patients so the list still shows the last
			// saved data.
			mPatientDBs = DBFactory.findAllPatient();
			mpatientDBs_old = mPatientDBs;
			mpatientDBs_new.clear();
			adapter.notifyDataChanged(mPatientDBs);
				if (!isHidden) {
					refreshEnd();
				}
			break;
			// 获取所有分组
		case 20000:
			if (msg.obj != null) {
				try {
					GroupInfo tempInfo = (GroupInfo) msg.obj;
					// On success, case 2001 stores the groups. On failure, message 2002 is sent
					// and the server's error text is shown.
					if (tempInfo.getErrorcode() == 0) {
						groups = tempInfo.getAllgroupinfo();
						mHandler.sendEmptyMessage(2001);
					} else {
						mHandler.sendEmptyMessage(2002);
						showToastShort(tempInfo.getErrormsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
			// 分组保存到数据库
		case 2001:
			// An empty or missing group list leaves the stored groups as they are. Otherwise every
			// stored group is deleted and replaced.
			if (groups == null || groups.size() == 0) {
				break;
			} else {
				DBFactory.deleteAllGoup();
				List<Goup> list = new ArrayList<Goup>();
				for (int i = 0; i < groups.size(); i++) {
					Goup entity = new Goup();
					entity.setCount(groups.get(i).getCount());
					entity.setGroupid(groups.get(i).getGroupid());
					entity.setGroupname(groups.get(i).getGroupname());
					list.add(entity);
				}
				DBFactory.saveGroup(list);
			}
			break;
			// 切换忙碌状态结果
		case 32:
			DialogFactory.dismissDialog(mLoading);
			if (msg.obj != null) {
				try {
					ResultInfo tempInfo=(ResultInfo)msg.obj;
					// On success, status 0 gets the bell_b icon and status 1 the plain bell. Only
					// the busystatus column is written, through an entity that carries just the id
					// and that field, and the cached doctor is updated to match.
					if(tempInfo.getErrorcode()==0){
						showToastShort("状态切换成功");
						if(statu==0){
							((BaseActivity)getActivity()).setLeftBtnBackground(R.drawable.ico_home_notifaction_bell_b);
						}else if(statu==1){
							((BaseActivity)getActivity()).setLeftBtnBackground(R.drawable.ico_home_notifaction_bell);
						}
						Doctor entity=new Doctor();
						entity.setId(mDoctor.getId());
						entity.setBusystatus(String.valueOf(statu));
						DBFactory.updateDoctor(entity, "busystatus");
						mDoctor.setBusystatus(String.valueOf(statu));
					}else{
						showToastShort("状态切换失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	// 统计未读数并通知底部标签
	private void updateTabMsgCount(List<PatientDB> entitys) {
		for (int i=0;i<entitys.size();i++) {
			unReadMsgCount+=entitys.get(i).getMsgnum();
		}
			Intent intent=new Intent("com.zenmevo.yp.modifi.tab");
			intent.putExtra("tag", MainActivity.BottonTab.PATIENT);
			intent.putExtra("count", unReadMsgCount);
			getActivity().sendBroadcast(intent);
			unReadMsgCount=0;
			
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registBrocast();
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(brocast);
		super.onDestroy();
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View 	v = inflater.inflate(R.layout.activity_chat_patient, null);
		ViewUtils.inject(this, v);
		initView();
		initListView(mPatientDBs);
		getAllGroupInfo();
		mPatientDBs = DBFactory.findAllPatient();
		if (mPatientDBs==null||mPatientDBs.size()==0) {
			// 请求自动获取所有患者信息
			getAllPatient();
		}else{
			initListView(mPatientDBs);
			autoUpdatePatient();
		}
		// Keeps the full list for later filter resets.
		mpatientDBs_old = mPatientDBs;
		setListener();
		return v;
	}
	public void showfirstpop(View v){
		menuWindow = new Fisrtpop(getActivity());
        menuWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}
	/**
	 * ONE reflects whether more than one patient is listed, and TWO whether the certification row
	 * is still visible. The popup is shown only while the first-run preference is still true.
	 */
	public void showfirstpoptwo(View v){
		if (mPatientDBs!=null&&mPatientDBs.size()>1) {
			ONE=false;
		}else{
			ONE=true;
		}
		if (mAttreItem.getVisibility()==View.GONE) {
			TWO=false;
		}
		if (Boolean.parseBoolean(ISpfUtil.getValue(getActivity(), "isFristforpop", true).toString())) {
			this.mPopupWindow=PopupWindowUtil.showFirstPopWindown(v, getActivity(),ONE,TWO,
					new PopupWindowUtil.chatMsgListener(){
				@Override
				public void copy() {
					// The copy callback serves as the guide's dismiss action. It sets the
					// preference to false so the guide never appears again.
					ISpfUtil.setValue(getActivity(), "isFristforpop", false);
					mPopupWindow.dismiss();
					}

				@Override
				public void delete() {}

				@Override
				public void save() {}
			});
		}
	}
	
	/**
	 * Installs the activity's title-bar actions. onHiddenChanged calls it again, because the title
	 * bar belongs to the host activity and other screens may replace these listeners.
	 */
	private void setListener() {
		((BaseActivity) getActivity()).setCenterText("所有患者");
		// 离线离线按钮
		((BaseActivity)getActivity()).setLeftBtnOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a stored busy status the button does nothing. After the user confirms,
				// status 0 is switched to 1 and any other value to 0.
				if (mDoctor.getBusystatus() == null) {
					return;
				}
				final int status=Integer.parseInt(mDoctor.getBusystatus());
				String msg=null;
				if(status==0){
					msg="切换状态：在线";
				}else if(status==1){
					msg="切换状态：忙碌\n新消息将静音　同时提醒患者你当前忙碌";
				}
				mDialog=DialogFactory.showMessageDialog(getActivity(), msg, Gravity.CENTER,new OnClickListener(){
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						switchBusy((status==0)?1:0);
					}
				});
			}
		});
		((BaseActivity) getActivity()).setCenterLayoutOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Groups come from the local database, filled by case 2001, not from a fresh
				// request.
				final List<Goup> list = DBFactory.findAllGroup();
				initPopupwindow(((BaseActivity) getActivity()).getCenterView(), list);
			}
		});
		((BaseActivity) getActivity()).setRightLayoutOnListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GKLog.e(TAG, "dianji 1----");
				ISkipActivityUtil.startIntent(getActivity(), AddToQRCodeActivity.class);
				((BaseActivity) getActivity()).setCenterText("我的患者");
			}
		});
		((BaseActivity) getActivity()).setRightBtn01OnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ISkipActivityUtil.startIntent(getActivity(),AddToQRCodeActivity.class);
				((BaseActivity) getActivity()).setCenterText("我的患者");
			}
		});
	}
	@Override
	public void onResume() {
		// Each time the fragment resumes, any search or group filter is dropped and the full list
		// is shown again.
		super.onResume();
		mpatientDBs_new.clear();
		mPatientDBs = mpatientDBs_old;
		initListView(mPatientDBs);
	}
	
	/**
	 * 注册广播
	 */
	private void registBrocast(){
		IntentFilter 	filter	= new IntentFilter();
		filter.addAction("com.zenmevo.yp.patient.view");
		brocast 				= new PatientBrocast();
		getActivity().registerReceiver(brocast, filter);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		GKLog.e("whz", "onHiddenChanged=="+hidden);
		isHidden 		= hidden;
		if(!hidden){
			if(mDoctor!=null){
				int statu=Integer.parseInt(mDoctor.getBusystatus());
				if(statu==0){
					((BaseActivity)getActivity()).setLeftBtnBackground(R.drawable.ico_home_notifaction_bell_b);
				}else if(statu==1){
					((BaseActivity)getActivity()).setLeftBtnBackground(R.drawable.ico_home_notifaction_bell);
				}
				setListener();
			}
		}else{
			if(mSwipeRefreshLayout.isRefreshing()){
				mSwipeRefreshLayout.setRefreshing(false);
			}
		}
	}

	/**
	 * 列表为空时添加底部提示
	 */
	private void initviewfornull(){
		if (mListView.getFooterViewsCount()<=0) {
			lastView = LayoutInflater.from(getActivity()).inflate(R.layout.list_null, mListView, false);
			mListView.addFooterView(lastView, null, false);
			Button button_null = (Button) lastView.findViewById(R.id.btn_bg);
			button_null.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ISkipActivityUtil.startIntent(getActivity(), AddToQRCodeActivity.class);
					((BaseActivity) getActivity()).setCenterText("我的患者");
				}
			});
			
		}
	}
	
	@SuppressLint("InlinedApi")
	@TargetApi(14)
	private void initView() {
		mDoctor 				= DBFactory.findDoctor();
		mActivitys 			= DBFactory.findAllActivitys();
		if(mDoctor.getBusystatus()!=null){
			int statu=Integer.parseInt(mDoctor.getBusystatus());
			GKLog.e("whz", "statu    ==    "+statu);
			if(statu==0){
				((BaseActivity)getActivity()).setLeftBtnBackground(R.drawable.ico_home_notifaction_bell_b);
			}else if(statu==1){
				((BaseActivity)getActivity()).setLeftBtnBackground(R.drawable.ico_home_notifaction_bell);
			}
		}
		View 	headView	= LayoutInflater.from(getActivity()).inflate(R.layout.chat_patient_head_layout, mListView, false);
		mListView.addHeaderView(headView, null, false);
		
		mSearchEdit 			= (EditText) headView.findViewById(R.id.chat_patient_search_edit);
		deleteIV							   = (ImageView) headView.findViewById(R.id.chat_patient_delete_iv);
		signIv = (TextView) headView.findViewById(R.id.tab_bottom_sign_iv);
		newKnewsGridView = (OtherGridView) headView.findViewById(R.id.newKnewsGridView);
		 view_doctorcenter = headView.findViewById(R.id.top_one);
		 view_schedule = headView.findViewById(R.id.top_two);
		 
		 view_doctorcenter.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("title", "个人主页");
				// The personal home page URL is the constant base followed directly by the stored
				// cookie preference.
				bundle.putString("url", Constant.DOCTOR_HOME_URL+ISpfUtil.getValue(getActivity(), "cookie", "").toString());
				GKLog.d(TAG, "per=="+Constant.DOCTOR_HOME_URL);
				ISkipActivityUtil.startIntent(getActivity(),CommonWebView.class,bundle);
			}
		});
		 view_schedule.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ISkipActivityUtil.startIntent(getActivity(), ScheduleActivity.class);	
			}
		});
		 
		deleteIV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSearchEdit.getText().clear();
			}
		});
		mAttreItem 						= (ChatPatientHeadItemView) headView.findViewById(R.id.chat_patient_attes);
		mAttreItem.setHeadIcon(R.drawable.icon_tak);
		mTakeNoItem 					= (ChatPatientHeadItemView) headView.findViewById(R.id.chat_patient_take_no);
		mTakeNoItem.setHeadIcon(R.drawable.icon_code);
		mSearchEdit.addTextChangedListener(this);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("InlinedApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While a refresh runs, every touch is consumed, so the list can be neither
				// scrolled nor tapped. Otherwise isRefresh is cleared first, so ACTION_UP always
				// calls refreshEnd and ACTION_MOVE always calls refreshStart.
				if (mSwipeRefreshLayout.isRefreshing()) {
					isRefresh 	= true;
					return true;
				} else {
					isRefresh 	= false;
					switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						if (isRefresh) {
							refreshing();
						} else {
							refreshEnd();
						}
						break;
					case MotionEvent.ACTION_MOVE:
						if (!isRefresh) {
							refreshStart();
						}
						break;
					default:
						break;
					}
				}
				// Returning false still lets SwipeRefreshLayout handle the pull gesture itself.
				return false;
			}
		});
		mSwipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		initListViewHeadView();
		queryToadSchedlue();
	}
	/**
	 * 隐藏靓号入口
	 */
	private void queryToadLianghao() {
		// Hides the vanity-number row in response to the LIANGHAO_UPDATE broadcast.
		mTakeNoItem.setVisibility(View.GONE);
	}
	/**
	 * 查询日程个数
	 */
	private void queryToadSchedlue(){
		// Builds a zero-padded year, month and day for the query. Calendar months count from 0,
		// hence the +1: March 5 becomes "03" and "05".
		Calendar	calendar	= Calendar.getInstance();
		int 		year 		= calendar.get(Calendar.YEAR);
		int 		month 		= calendar.get(Calendar.MONTH)+1;
		String 		mont 		= String.valueOf(month);
		if(month<10){
			mont 	= "0" + mont;
		}
		int 		day 		= calendar.get(Calendar.DAY_OF_MONTH);
		String 		s 			= String.valueOf(day);
		if(day<10){
			s 		= "0" + s;
		}
		//查询当天日程
		List<ScheduleEntityDB>	mList = DBFactory.findAllScheduleToYMD(String.valueOf(year),mont,s);
		// The badge shows the number of today's schedules, or is made invisible with "0" when
		// there are none.
		if(mList!=null&&mList.size()>0){
			signIv.setVisibility(View.VISIBLE);
			signIv.setText(String.valueOf(mList.size()));
		}else{
			signIv.setVisibility(View.INVISIBLE);
			signIv.setText("0");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * s:变化后的新字符序列 start：文本中变化的字符位置 before：被改变的字符数 count：添加的字符数
	 * */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Non-blank text reloads the full list from the database and keeps each patient whose name
		// or tag contains the trimmed text; typing "li" keeps any name or tag containing "li".
		// Clearing the text restores the full list with a fresh adapter.
		temp = s;
		if (!StringUtils.isEmpty(s.toString().trim())) {
			mPatientDBs	= DBFactory.findAllPatient();
			mpatientDBs_old = mPatientDBs;
			deleteIV.setVisibility(View.VISIBLE);
			List<PatientDB>	mList 	= new ArrayList<PatientDB>();
			for (int i = 0; i < mPatientDBs.size(); i++) {
				if (mPatientDBs.get(i).getName().contains(s.toString().trim())||mPatientDBs.get(i).getTag().contains(s.toString().trim())) {
					mList.add(mPatientDBs.get(i));
				}
			}
			mpatientDBs_new = mList;

			// Only the adapter's data changes. mPatientDBs stays the full list, and onItemClick
			// maps positions through mpatientDBs_new.
			adapter.notifyDataChanged(mList);
		} else {
			mpatientDBs_new.clear();
			mPatientDBs = mpatientDBs_old;
			initListView(mPatientDBs);
			deleteIV.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// When the text is longer than num, the character just before the cursor is deleted. Both
		// the delete and setText fire this watcher again before control returns here.
		selectionStart 	= mSearchEdit.getSelectionStart();
		selectionEnd	 	= mSearchEdit.getSelectionEnd();

		if (temp.length() > num) {
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection 	= selectionStart;
			mSearchEdit.setText(s);
			mSearchEdit.setSelection(tempSelection);
		}
		mSearchEdit.requestFocus();
		mSearchEdit.requestLayout();
	}

	/**
	 * Creates a new adapter on every call and rebinds the activity grid. A null list, or one with
	 * at most one patient, gets the empty-list footer; a longer list has the footer removed.
	 */
	private void initListView(List<PatientDB> list) {
		adapter 			= new ChatPatientAdapter(getActivity(), list,mListView);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		newKnewsAdapter = new NewKnewsAdapter(getActivity(), mActivitys);
		newKnewsGridView.setAdapter(newKnewsAdapter);
		GKLog.e(TAG, "initviewfornull----");
		if (list==null) {
			GKLog.e(TAG, "initviewfornull1111----");
			initviewfornull();
		}else{
			if (list.size()<=1) {
				GKLog.e(TAG, "initviewfornull222222----");
				initviewfornull();
			}else{
				GKLog.e(TAG, "initviewfornull3333333----");
				if(mListView.getFooterViewsCount()>0){
				GKLog.e(TAG, "initviewfornull44444----");
				mListView.removeFooterView(lastView);
				}
			}
		}
	}

	/**
	 * 点击患者
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clicks are ignored while refreshing. With an active filter, mPatientDBs is replaced by
		// the filter list and stays that way after the click. Type 1 opens the chat only for
		// audited patients (isaudit 1) and otherwise the confirm-request screen. Type 2 opens the
		// phone-message screen and type 3 the chat; other types do nothing.
		if (!mSwipeRefreshLayout.isRefreshing()) {
			if (mpatientDBs_new.size() > 0) {
				mPatientDBs = mpatientDBs_new;
			}
			final int 	clientType 	= mPatientDBs.get(position - 1).getClienttype();
			switch (clientType)
			{
				case 1:
				{
					if (mPatientDBs.get(position - 1).getIsaudit() == 1) {
						GKApplication.getInstance().setPatient(mPatientDBs.get(position - 1));
						GKApplication.getInstance().setClientType(clientType);
						GKApplication.getInstance() .setClientId(mPatientDBs.get(position - 1).getClientid());
						GKApplication.getInstance().setClientName(mPatientDBs.get(position - 1).getName());
						Bundle bundle						= new Bundle();
						// The index used to read the client id comes from adapter.getItemId, while
						// the other fields use position - 1 directly.
						bundle.putInt("clientid", mPatientDBs.get((int) adapter.getItemId(position - 1)).getClientid());
						bundle.putInt("type", clientType);
						ISkipActivityUtil.startIntent(getActivity(), ChatActivity.class, bundle);
						modifiUnReadNumber(position - 1);
					}else{
						Bundle bundle = new Bundle();
						bundle.putInt("clientid", mPatientDBs.get((int) adapter.getItemId(position - 1)).getClientid());
						ISkipActivityUtil.startIntent(getActivity(), ConfirmreQuestActivity.class, bundle);
					}
				}
					break;
				case 2:
				{
					GKApplication.getInstance().setClientType(clientType);
					Bundle bundle				= new Bundle();
					bundle.putInt("clientid", mPatientDBs.get((int) adapter.getItemId(position - 1)).getClientid());
					bundle.putInt("type", clientType);
					ISkipActivityUtil.startIntent(getActivity(), PatientMsgFromPhoneActivity.class,bundle);
				}
					break;
				case 3:
				{
					GKApplication.getInstance().setClientType(clientType);
					Bundle bundle	= new Bundle();
					bundle.putInt("clientid", mPatientDBs.get((int) adapter.getItemId(position - 1)).getClientid());
					GKApplication.getInstance().setClientName(mPatientDBs.get(position - 1).getName());
					bundle.putInt("type", clientType);
					ISkipActivityUtil.startIntent(getActivity(), ChatActivity.class, bundle);
					modifiUnReadNumber(position - 1);
				}
					break;
				default:
					break;
			}
		}
	}
	// 修改数据库未读消息数
		private void modifiUnReadNumber(int position) {
			// Sets the unread count to 0 in memory and writes only the msgnum column to the
			// database.
			PatientDB dbentity	= mPatientDBs.get(position);
			dbentity.setMsgnum(0);
			DBFactory.updatePatient(dbentity, "msgnum");
		}
	/**
	 * Auth status 0, 1, 2 and 3 set the row's label, and 3 also hides the row; with no status the
	 * label reads as not certified. For the vanity number, only status 0 keeps the row visible,
	 * and every other value or a missing value hides it.
	 */
	private void initListViewHeadView() {
		mAttreItem.setHeadConten("认证：拍照工牌");
		if(mDoctor!=null&&!StringUtils.isEmpty(mDoctor.getAuthstatus())){
			int statu		= Integer.parseInt(mDoctor.getAuthstatus());
			GKLog.d(TAG, "拍照:"+statu);
			if(statu==0){
				mAttreItem.setHeadBtnText("未认证");
			}else if(statu==1){
				mAttreItem.setHeadBtnText("认证中");
			}else if(statu==2){
				mAttreItem.setHeadBtnText("认证失败");
			}else if(statu==3){
				mAttreItem.setHeadBtnText("已认证");
				mAttreItem.setVisibility(View.GONE);
			}
		}else{
			mAttreItem.setHeadBtnText("未认证");
		}
		
		mTakeNoItem.setHeadConten("靓号：抢注8888888医朋靓号");
		if(mDoctor!=null&&!StringUtils.isEmpty(mDoctor.getCybersquat())){
			int statu		= Integer.parseInt(mDoctor.getCybersquat());
			GKLog.d(TAG, "抢注="+statu);
			if(statu==0){
				mTakeNoItem.setHeadBtnText("抢注");
			}else if(statu==1){
				mTakeNoItem.setHeadBtnText("已抢");
				mTakeNoItem.setVisibility(View.GONE);
			}else if(statu==2){
				mTakeNoItem.setVisibility(View.GONE);
			}else{
				mTakeNoItem.setVisibility(View.GONE);
			}
		}else{
			mTakeNoItem.setVisibility(View.GONE);
		}
		mAttreItem.setHeadBtnListener(new AttreOnClich());
		mAttreItem.setHeadItemLayout(new AttreOnClich());
		mTakeNoItem.setHeadBtnListener(new TakeOnOclick());
		mTakeNoItem.setHeadItemLayout(new TakeOnOclick());
	}
	
	/**
	 * Reads the doctor again from the database so the certification screen gets the current status
	 * and photo. An empty status is sent as 0.
	 */
	private class AttreOnClich implements OnClickListener {
		@Override
		public void onClick(View v) {
			if (!mSwipeRefreshLayout.isRefreshing()) {
				mDoctor 					= DBFactory.findDoctor();
				Bundle bundle	= new Bundle();
				bundle.putInt("doctorId", mDoctor.getId());
				bundle.putInt("state", StringUtils.isEmpty(mDoctor.getAuthstatus()) ? 0 : Integer.parseInt(mDoctor.getAuthstatus()));
				bundle.putString("authphoto",  mDoctor.getAuthphoto());
				ISkipActivityUtil.startIntent(getActivity(), DoctorAttestationActivity.class,bundle);
			}
		}
	}

	/**
	 * Passes the doctor's number, count and id to the vanity-number screen, using the cached
	 * doctor.
	 */
	private class TakeOnOclick implements OnClickListener {
		@Override
		public void onClick(View v) {
			if (!mSwipeRefreshLayout.isRefreshing()) {
				Bundle bundle				= new Bundle();
				bundle.putString("yipengcode", mDoctor.getYipenghao());
				bundle.putInt("code", mDoctor.getCybersquattingnum());
				bundle.putInt("id", mDoctor.getId());
				ISkipActivityUtil.startIntent(getActivity(), QiangNumberActivity.class, bundle);
			}
		}
	}

	private class huodongtwoOnClich implements OnClickListener {
		@Override
		public void onClick(View v) {
			if (!mSwipeRefreshLayout.isRefreshing()) {
				Bundle bundle	= new Bundle();
				bundle.putString("title", "活动");
				// Uses the second stored activity, so at least two activities have to exist.
				String url = mActivitys.get(1).getUrl();
				// 活动链接在本应用服务器上时才带上登录 cookie，其他站点的链接原样打开
				if (Uri.parse(Constant.SERVER_ROOT).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
					url += "?"+ISpfUtil.getValue(getActivity(), "cookie", "").toString();
				}
				bundle.putString("url", url);
				ISkipActivityUtil.startIntent(getActivity(), CommonWebView.class, bundle);
			}
		}
	}

	@Override
	public void onRefresh() {
		isRefresh 	= true;
		isShow 		= true;
		refreshing();
		autoUpdatePatient();
	}

	/**
	 * Clears the left, right and center-image controls while a refresh runs, so the title-bar
	 * actions cannot be started mid-refresh.
	 */
	private void refreshing() {
		((BaseActivity) getActivity()).setCenterText("刷新中...");
		((BaseActivity) getActivity()).setCenterImageView(0);
		((BaseActivity) getActivity()).setLeftBtnVisibility(View.GONE);
		((BaseActivity) getActivity()).setRightBtn01Background(0);
		((BaseActivity) getActivity()).setRightText("");
	}

	private void refreshStart() {
		((BaseActivity) getActivity()).setCenterText("下拉可刷新");
		((BaseActivity) getActivity()).setCenterImageView(0);
		((BaseActivity) getActivity()).setLeftBtnVisibility(View.GONE);
		((BaseActivity) getActivity()).setRightBtn01Background(0);
		((BaseActivity) getActivity()).setRightText("");
	}

	/**
	 * Restores every title-bar control that refreshing and refreshStart cleared.
	 */
	private void refreshEnd() {
		((BaseActivity) getActivity()).setCenterText("我的患者");
		((BaseActivity) getActivity()).setLeftBtnVisibility(View.VISIBLE);
		((BaseActivity) getActivity()).setCenterImageView(R.drawable.icon_expand);
		((BaseActivity) getActivity()).setRightBtn01Background(R.drawable.add_seletor_bg);
		((BaseActivity) getActivity()).setRightText("添加患者");
	}
	
	/**
	 * Dispatches on the intent's "tag" extra, one branch per UPDATE_/…_UPDATE constant declared
	 * above.
	 */
	private class PatientBrocast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String 			tag				= intent.getStringExtra("tag");
			int authstatus = 0;
			if (UPDATE_PATIENT.equals(tag)) {
				// 更新数据
				isRefresh 										= true;
				isShow 										= false;
				autoUpdatePatient();
			} else if (UPDATE_GROUP.equals(tag)) {
				// 更新分组
				getAllGroupInfo();
			} else if (UPDATE_DOCTOR.equals(tag)) {
				// 更新认证状态
				authstatus=intent.getIntExtra("authstatus", 0);
				initViewtwo(authstatus);
			} else if (JPUSH_UPDATE.equals(tag)) {
				// 更新聊天信息
				int 				clientId 	= intent.getIntExtra("clientId", -1);
				String 			content 	= intent.getStringExtra("content");
				PatientDB patientDB = new PatientDB();
				// Moves the messaged patient to the top and adds one to its unread count; a count
				// of 2 becomes 3. If the id is not in the list, an empty new entity is placed at
				// the top instead.
				if (clientId != -1) {
					for (int i = 0; i < mPatientDBs.size(); i++) {
						if (clientId == mPatientDBs.get(i).getClientid()) {
							patientDB = mPatientDBs.get(i);
							mPatientDBs.remove(i);
							break;
						}
					}
					int 	nunumber = patientDB.getMsgnum();
					patientDB.setLaskasktip(content);
					patientDB.setMsgnum(nunumber + 1);
					patientDB.setLastasktime(intent.getLongExtra("time", System.currentTimeMillis()));
					mPatientDBs.add(0, patientDB);
					initListView(mPatientDBs);
					// Only the count, tip and time columns are written, so other fields of the
					// stored record keep their values.
					DBFactory.updatePatient(patientDB, "msgnum", "laskasktip", "lastasktime");
					adapter.notifyDataChanged(mPatientDBs);
				}

			} else if (RICHENG_UPDATE.equals(tag)) {
				// 更新日程
				queryToadSchedlue();
			} else if (LIANGHAO_UPDATE.equals(tag)) {
				// 更新靓号
				queryToadLianghao();
			} else if (RENZHENG_UPDATE.equals(tag)) {
				// 更新认证方式
				authstatus = intent.getIntExtra("authstatus", 0);
				initViewtwo(authstatus);
			} else if (LIST_UPDATE.equals(tag)) {
				// 清空模糊查询集合并刷新列表
				mpatientDBs_new.clear();
				mPatientDBs = mpatientDBs_old;
				initListView(mPatientDBs);
			} else if (CAOGAO_UPDATE.equals(tag)) {
				// 更新草稿标识
				int clientId = intent.getIntExtra("clientId", -1);
				// When HASCHANGE is 0, the value of HASCAOGAO decides the step: 0 starts an
				// incremental refresh, 1 moves the patient to the top, and any other value reloads
				// the doctor, patients and activities from the database. A non-zero HASCHANGE
				// always refreshes from the server.
				if(intent.getIntExtra("HASCHANGE", 0) == 0){
					//判断是否已经有草稿
					if (intent.getIntExtra("HASCAOGAO", 0) == 0) {
						isRefresh = true;
						isShow  = false;
						autoUpdatePatient();
					}else if(intent.getIntExtra("HASCAOGAO", 0) == 1){
						if (clientId != -1) {
							PatientDB patientDB = new PatientDB();
							for (int i = 0; i < mPatientDBs.size(); i++) {
								if (clientId == mPatientDBs.get(i).getClientid()) {
									patientDB = mPatientDBs.get(i);
									mPatientDBs.remove(i);
									break;
								}
							}
							mPatientDBs.add(0, patientDB);
						}
						((BaseActivity) getActivity()).setCenterText("我的患者");
						adapter.notifyDataChanged(mPatientDBs);
						initListViewHeadView();
					}else{
						((BaseActivity) getActivity()).setCenterText("我的患者");
						mDoctor = DBFactory.findDoctor();
						mPatientDBs = DBFactory.findAllPatient();
						mActivitys = DBFactory.findAllActivitys();
						mpatientDBs_new.clear();
						initListView(mPatientDBs);
						initListViewHeadView();
					}
					updateTabMsgCount(mPatientDBs);
				}else{
					((BaseActivity) getActivity()).setCenterText("我的患者");
					isRefresh = true;
					isShow  = false;
					autoUpdatePatient();
				}
			}
		}
	}

	/**
	 * 
	 * 显示分组的列表
	 */
	@TargetApi(19)
	private void initPopupwindow(View view, List<Goup> list) {
		View 		mView 					= LayoutInflater.from(getActivity()).inflate(R.layout.group_popup_layout, null);
		ListView 	mPopListView 			= (ListView) mView.findViewById(R.id.popup_listview);
		mPopListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				((BaseActivity) getActivity()).setCenterText(list.get(position).getGroupname());
				GKLog.d(TAG, "grtoupid="+list.get(position).getGroupid());
				List<PatientDB> mList = new ArrayList<PatientDB>();
				for(int i=0;i<mpatientDBs_old.size();i++){
					if(mpatientDBs_old.get(i).getGroupid()==list.get(position).getGroupid()){
						mList.add(mpatientDBs_old.get(i));
					}
				}
				mpatientDBs_new = mList;
				adapter.notifyDataChanged(mList);
				mPopupWindow.dismiss();
			}
		});
		TextView 	mAllTextView 	= (TextView) mView.findViewById(R.id.group_all_text);
		if(groups!=null&&groups.size()>0){
			mAllTextView.setText("我的患者");
		}
		mAllTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity) getActivity()).setCenterText("我的患者");
				mpatientDBs_new.clear();
				mPatientDBs = mpatientDBs_old;
				initListView(mPatientDBs);
				mPopupWindow.dismiss();
			}
		});
		
		TextView 	mEditBtn 	= (TextView) mView.findViewById(R.id.popup_edit_btn);
		mEditBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				bundle.putBoolean("isAdd", false);
				ISkipActivityUtil.startIntent(getActivity(), GroupListActivity.class,bundle);
				mPopupWindow.dismiss();
				mpatientDBs_new.clear();
				mPatientDBs = mpatientDBs_old;
				initListView(mPatientDBs);
				((BaseActivity) getActivity()).setCenterText("我的患者");
			}
		});

		mPopListView.setAdapter(new GrounpAdapter(getActivity(), list));
		mPopListView.measure(0, 0);
		if(list.size()>3){
			mPopupWindow	=PopupWindowUtil.createPopupWindow(getActivity(), mView, (int)(DensityUtils.getScreenW(getActivity())*0.4), DensityUtils.getScreenH(getActivity())/3);
		}else{
			mPopupWindow	=PopupWindowUtil.createPopupWindow(getActivity(), mView, (int)(DensityUtils.getScreenW(getActivity())*0.4), mPopListView.getMeasuredHeight()*(list.size()+2)+15);
		}
		mPopupWindow.showAsDropDown(view,15, 0);
		
	}
	
	/**
	 * 获取所有分组
	 */
	private void getAllGroupInfo() {
		// Sends no parameters. The task gets mHandler, through which its reply comes back.
		List<NameValuePair>	param	= new ArrayList<NameValuePair>();
		mController.execute(new UIAsnTask(mHandler, param, 17));
	}
	
	/**
	 * 自动获取所有患者
	 */
	private void getAllPatient() {
		// The loading dialog is dismissed in case 1 on an error reply, or after the background
		// save in case 2003.
		mLoading =DialogFactory.lodingDialog(getActivity(),"正在加载患者数据");
		List<NameValuePair>	param	= new ArrayList<NameValuePair>();
		mController.execute(new UIAsnTask(mHandler, param, 8));
	}
	
	/**
	 * 自动拉取患者
	 */
	private void autoUpdatePatient() {
		// A stored time of 0 means patients were never fetched, so a full load runs instead.
		// Otherwise the stored time is sent so the server returns only the changes.
		long time = (Long) ISpfUtil.getValue(getActivity(), "lastUpdateTime", (long) 0);
		if (time==0) {
			//刷新改变
			if(mSwipeRefreshLayout.isRefreshing()) {
				mSwipeRefreshLayout.setRefreshing(false);
				refreshEnd();
			}
			getAllPatient();
		} else {
			List<NameValuePair>	param	= new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("lastupdatetime", ""+time));
			mController.execute(new UIAsnTask(mHandler,param,16));
		}
	}
	/**
	 * 	切换状态
	 */
	private void switchBusy(int status){
		// The requested value is stored before the request, so case 32 can apply it once the
		// server confirms.
		statu=status;
		mLoading=DialogFactory.lodingDialog(getActivity(), "状态切换中");
		List<NameValuePair> param=new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("busystatus", ""+status));
		mController.execute(new UIAsnTask(mHandler,param,32));
	}

/**
 * Updates the certification label, saves only the authstatus column and re-broadcasts the status
 * on a different action, so this fragment's own receiver does not get it back. A status outside
 * 0–3 leaves the label unchanged but is still saved.
 */
public void initViewtwo(int authstatus) {
	if(authstatus==0){
		mAttreItem.setHeadBtnText("未认证");
	}else if(authstatus==1){
		mAttreItem.setHeadBtnText("认证中");
	}else if(authstatus==2){
		mAttreItem.setHeadBtnText("认证失败");
	}else if(authstatus==3){
		mAttreItem.setHeadBtnText("已认证");
		mAttreItem.setVisibility(View.GONE);
	}
	Doctor doctor				= new Doctor();
	doctor.setId(mDoctor.getId());
	doctor.setAuthstatus(String.valueOf(authstatus));
	DBFactory.updateDoctor(doctor, "authstatus");
	Intent intent=new Intent("com.zenmevo.yp.me.view");
	intent.putExtra("tag", RENZHENG_UPDATE);
	intent.putExtra("authstatus", authstatus);
	getActivity().sendBroadcast(intent);
}

}
