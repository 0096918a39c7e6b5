/*
 * Shows one patient's schedules from the local database as an expandable list grouped by date, and
 * lets the doctor open, add or batch-delete them. initData rebuilds the date headers (groupList)
 * and the per-date rows (itemList) that both adapters read directly, then re-binds the button
 * listeners through initView. Delete mode swaps in the checkbox adapter and collects ticked ids in
 * map and map2. The confirm dialog sends the joined ids through the controller, and
 * handleSuccessMessage removes the same rows locally once the reply arrives. The controller and
 * model observer are set up in onResume and the observer is removed in onPause; the schedule count
 * is written back to the chat list on leaving.
 */
package com.zenmevo.yipeng.doctor.ui.schedule.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.base.bean.db.ScheduleEntityDB;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.yipeng.doctor.broadcast.BroadcastCenter;
import com.zenmevo.yipeng.doctor.controller.DoctorScheduleController;
import com.zenmevo.yipeng.doctor.model.ChatModel;
import com.zenmevo.yipeng.doctor.model.DoctorScheduleModel;
import com.zenmevo.yipeng.doctor.ui.IButtonView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @info 与某个患者的日程列表界面
 */
@ContentView(R.layout.schedule_list_layout)
public class PatientSchedActivity extends BaseActivity {
	
	@ViewInject(R.id.shced_listtview)
	private ExpandableListView mListView;
	@ViewInject(R.id.sched_list_add_btn)
	private IButtonView addBtn;
	
	//无日程
	@ViewInject(R.id.nurse_no_order_layout)
	private LinearLayout mAddLayout;
	
	@ViewInject(R.id.addAndDel)
	private LinearLayout mAddAndDel;
	@ViewInject(R.id.del_richeng_ibtn)
	private TextView mDelRiChengBtn;
	@ViewInject(R.id.add_richeng_ibtn)
	private TextView mAddRiChengBtn;
	@ViewInject(R.id.dele_ll)
	private LinearLayout dele_ll;//删除布局
	@ViewInject(R.id.add_ll)
	private LinearLayout add_ll;//添加布局
	@ViewInject(R.id.dele_img)
	private ImageView dele_img;//垃圾桶图片
	@ViewInject(R.id.quxiao_img)
	private ImageView quxiao_img;//叉号图片
	
	/**
	 * All of this patient's schedules as last loaded by initData; its size is the count written
	 * back to the chat list when the screen closes.
	 */
	private List<ScheduleEntityDB> mList = new ArrayList<ScheduleEntityDB>();
	
	/**
	 * Distinct schedule dates in the order they are first met in mList; index i here belongs with
	 * index i of itemList.
	 */
	private List<String> groupList = new ArrayList<String>();
	/**
	 * For each date in groupList, the schedules carrying that date; both adapters and the child
	 * click listeners index it by group and child position.
	 */
	private List<List<ScheduleEntityDB>> itemList=new ArrayList<List<ScheduleEntityDB>>();
	
	private final String TAG=getClass().getSimpleName();
	private IController mIController;
	private ResultEntity parseResult;
	private Bundle bundle;
	private ObserverWizard observerWizard;
	private Dialog dialog;
	
	private Bundle msgBundle;
	private String msgString;
	public ScheduleEntityDB Schedule;
	
	public final static String SCHEDULEID="ScheduleID";
	private int scheddulieID;//删除用id
	private int clientId;
	
	
	private boolean isTrue=false;//是否选中
	private boolean isTrueTrue=false;//删除的时候是否选中
	
	private int num=0;//选的数字
	/**
	 * Stays 0 in normal mode; the first tap on the delete area sets it to 1, so the next tap
	 * confirms the deletion instead of entering delete mode again.
	 */
	private int number=0;//点击事件+
	
	//删除
	private Map<String,Integer> map=new HashMap<String,Integer>();
	/**
	 * Schedule id of the row most recently toggled; it is the key written into map and map2.
	 */
	private int scheduleid2;
	private Dialog mDialog;
	
	/**
	 * Set to 1 while in delete mode, which makes the add area act as cancel; at 0 the same area
	 * opens the add screen.
	 */
	private int number2=0;
	/**
	 * Comma-joined ids chosen for deletion; kept after the request so handleSuccessMessage can
	 * delete the same rows from the local database.
	 */
	private String str;//删除字符串
	/**
	 * Set to 1 during delete mode, which stops onResume from reloading the list and resetting the
	 * checkbox flags in map2.
	 */
	private int state_del=0;//默认是非删除时候
	/**
	 * Holds one entry per loaded schedule id: 1 if its checkbox is ticked, 0 if not.
	 * ScheduleAdapter2 reads it to restore checkbox state on recycled rows, while map holds only
	 * the ticked ids, each mapped to itself.
	 */
	private Map<String,Integer> map2=new HashMap<String,Integer>();
	private Dialog showDialog;
	private ScheduleAdapter adapter;
	private ScheduleAdapter2 adapter2;
	/**
	 * Read from the "type" extra, or -1 if that extra is absent; passed with clientId to every
	 * ChatModel lookup of this patient.
	 */
	private int mClientType;
	
	/**
	 * A failure whose result is "wrong" only shows the login error. A failed delete instead shows
	 * the server's error message, reloads the list and leaves delete mode.
	 */
	@Override
	protected void handleFailMessage(Message msg) {
		if(msg.obj!=null) {
			msgBundle=(Bundle)msg.obj;
			msgString=msgBundle.getString("result", "");
			if("wrong".equals(msgString)) {
				showToastShort(R.string.login_error);
			}else {
				switch (msg.what) {
				case RequestKey.DOCTOR_DELETE_SCHEDULE_CODE:
					// The error text is read from the model's bundle, not from msg.obj.
					msgBundle = DoctorScheduleModel.getInstance().getBundle();
					msgString = msgBundle.getString("result", "");
					parseResult = IParseUtils.parseResult(msgString);
					showToastShort(parseResult.getErrormsg());
					// Reloading and zeroing number and number2 return the screen to normal mode,
					// so the next delete tap starts a fresh selection; the ticked ids in map are
					// dropped.
					initData();
					map.clear();
					number=0;
					number2=0;
					initBtn();
					break;

				default:
					break;
				}
			}
		}
		
	}

	/**
	 * Closes the loading dialog; dialog is only assigned when a delete request starts.
	 */
	@Override
	protected void handleFinishMessage(Message msg) {
		DialogFactory.dismissDialog(dialog);
		
	}

	@Override
	protected void handleStartMessage(Message msg) {
		switch (msg.what) {
		case RequestKey.DOCTOR_DELETE_SCHEDULE_CODE:
			// Only the delete command shows a blocking loading dialog.
			dialog = DialogFactory.lodingDialog(this, "删除中...");
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		// A successful delete removes the same ids from the local database, reloads the list and
		// puts both bottom buttons back to normal mode.
		switch (msg.what) {
		case RequestKey.DOCTOR_DELETE_SCHEDULE_CODE:
			//判断，按照,分割，删除多条数据库中的数据
			if (str.length()>0) {
				// Local rows are deleted only after the server confirms command DOCTOR_DELETE_SCHEDULE_CODE; str still
				// holds the comma-separated ids chosen before the dialog.
				String strs[] = str.split(",");
				for (int i=0;i<strs.length;i++){
					DBFactory.DeleteSchedule(Integer.parseInt(strs[i]));
				}
			}
			mList=DBFactory.findAllAfterTodaySchedule();
			Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
			map.clear();
			// initData reloads this patient's schedules, so the removed rows disappear and map2 is
			// rebuilt with every flag at 0.
			initData();
			
			// These resets match initBtn and restore both buttons' normal-mode labels, icons and
			// colours.
			mDelRiChengBtn.setText("删除");
			dele_img.setVisibility(View.VISIBLE);
			dele_ll.setBackgroundColor(0xFFD0021B); 
			
			mAddRiChengBtn.setText("添加");
			mAddRiChengBtn.setTextColor(0xFFFFFFFF);
			quxiao_img.setVisibility(View.VISIBLE);
			add_ll.setBackgroundColor(0xFF13AB3B); 
			
			BroadcastCenter.updateSchedule(this);
			//恢复为非删除状态
			number=0;
			// Zeroing number and number2 ends delete mode; state_del was already set back to 0
			// when the dialog was confirmed.
			number2=0;
			break;
			
		default:
			break;
		}
		
	}

	/**
	 * Expects an extras bundle holding the "clientid" int; everything on the screen is scoped to
	 * that id.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		Bundle bundle=getIntent().getExtras();
		clientId=bundle.getInt("clientid");
		mClientType=bundle.getInt("type",-1);
		initTitle();
		// Data is also loaded in onResume, so on first start the list is built twice.
		initData();
	}
	/**
	 * Runs on every resume: it creates a fresh controller and registers a new observer with the
	 * shared schedule model. onPause removes that observer, so model notifications are observed
	 * only while the screen is in the foreground.
	 */
	private void initControllerAndModel() {
		mIController=new DoctorScheduleController(this);
		observerWizard=new ObserverWizard(this, null);
		DoctorScheduleModel.getInstance().add(observerWizard);
	}

	@Override
	public void onResume() {
		super.onResume();
		initControllerAndModel();
		// Reloading is skipped in delete mode so that ticked checkboxes survive leaving and
		// returning to the screen.
		if (state_del==0){
			initData();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		DoctorScheduleModel.getInstance().remove(observerWizard);
	}

	private void initTitle() {
		setCenterText("日程");
		// The title's back button behaves like onBackPressed: it stores the count, then finishes.
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chat list's schedule count is updated whenever the list is loaded; an empty
				// list stores zero.
				if(mList != null){
					modifiScheCount();// 修改 最近聊天界面 日程数量
				}
				finish();
			}
		});
		setRightLayoutVisibility(View.GONE);
	}
	/**
	 * Writes the current mList size as this patient's "schedule_count" through ChatModel; callers
	 * check mList for null first.
	 */
	private void modifiScheCount(){
		ChatModel.getInstance().updatePatientFriendInfo(clientId,mClientType, "schedule_count", mList.size());
	}
	/**
	 * @Title: initData 
	 * @Description: (控制ListView数据来源) 
	 * @return void 
	 */
	private void initData() {
		// The lists are cleared and then replaced by new instances, so anything still holding the
		// old lists sees them empty.
		if(map2 != null) {
			map2.clear();
		}
		if(mList != null){
			mList.clear();
		}
		if( groupList != null){
			groupList.clear();
		}
		if(itemList !=null){
			itemList.clear();
		}
		
		map2 = new HashMap<String, Integer>();
		mList=new ArrayList<ScheduleEntityDB>();
		groupList = new ArrayList<String>();
		itemList = new ArrayList<List<ScheduleEntityDB>>();
		
		// Replaces the empty list just created with the patient's rows from the database.
		mList=DBFactory.findAllScheduleByPatientID(clientId);
		GKLog.e("查看数据mList", mList+">>>>>>>>>>>>>>>>>>>>>>>>");
		if(mList !=null && mList.size()>0){
			GKLog.e("查看数据mList", "mList.size="+mList.size());
			// One pass fills map2 and groupList. Each sid gets flag 0, and a date is appended only
			// if no equal string is already in groupList. For example, rows dated D1, D2, D1 give
			// groupList [D1, D2].
			for(int i=0;i<mList.size();i++){//加载是否选中变为全部不选中
				map2.put(mList.get(i).getSid()+"", 0);//变为0，所以全为0
				String t=mList.get(i).getDate();
				if(groupList.size()!=0){
					boolean isAdded = true;//是否是add
					for(int j=0;j<groupList.size();j++){
						if(t.equals(groupList.get(j))){//若是相同
							isAdded = false;//则不添加
						}
					}
					if(isAdded){
						 groupList.add(t);
					}
				}else{
					//不存在的话
					groupList.add(t);
				}
			}
			
			// A second pass fills itemList in groupList order and keeps each date's rows in
			// database order. With the example above, itemList becomes [[row1, row3], [row2]].
			for(int i=0;i<groupList.size();i++){
				List<ScheduleEntityDB> timeList=new ArrayList<ScheduleEntityDB>();
				for(int j=0;j<mList.size();j++){
					if(groupList.get(i).equals(mList.get(j).getDate())){
						timeList.add(mList.get(j));
					}
				}
				itemList.add(timeList);
			}
			
		}
		// initView runs even when nothing was found, so the empty-state layout replaces the list.
		initView();
		
		//更新设置日程数量
		PatientFriendDB patientFriendDB = ChatModel.getInstance().getPatientFriendByID(clientId,mClientType);
		// An empty list leaves the cached count untouched here; leaving the screen stores zero.
		if(patientFriendDB!=null && mList != null && mList.size() > 0) {
			patientFriendDB.setSchedulecount(mList.size());
		}
	}
	private void initView() {
		// Runs after every reload. It re-applies the add button's look and re-creates all three
		// click listeners, so the mode state lives in the fields, not in the listeners.
		addBtn.setButtonBg(R.drawable.btn_selector_green_bg);
		addBtn.setButtonName("添加日程");
		//没有日程
		GKLog.e("查看数据mList", mList+"-------"+mList.size());
		// With rows present, the list and the add/delete bar are shown and the normal adapter is
		// set; otherwise only the empty-state layout is visible.
		if (mList!=null && mList.size()>0){
			mListView.setVisibility(View.VISIBLE);
			mAddLayout.setVisibility(View.GONE);
			mAddAndDel.setVisibility(View.VISIBLE);
			initListView();
		}else{
			mAddAndDel.setVisibility(View.GONE);
			
			mListView.setVisibility(View.GONE);
			mAddLayout.setVisibility(View.VISIBLE);
		}
		addBtn.setButtonOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				bundle.putInt("clientId", clientId);
				// getPatientFriendByID must return a patient here, because getName is called on
				// the result directly.
				bundle.putString("clientName", ChatModel.getInstance().getPatientFriendByID(clientId,mClientType).getName());
				ActivitySkipUtil.startIntent(PatientSchedActivity.this, ScheduleAddActivity.class, bundle);
				
			}
		});
		// The delete area has two roles, chosen by number. The first tap enters delete mode. A
		// later tap with at least one ticked row asks for confirmation.
		dele_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//不用checkbox的id，只是更新哪一条数据，所以用scheduleid
				if (number==0) {
					state_del=1;//是删除状态
					number2=1;//是第一次进入删除状态
					mDelRiChengBtn.setText("删除");
					mAddRiChengBtn.setText("取消");
					mAddRiChengBtn.setTextColor(0xFF000000);
					quxiao_img.setVisibility(View.GONE);
					dele_img.setVisibility(View.GONE);
					// From here on the add area is the cancel button, handled through number2.
					add_ll.setBackgroundColor(0xFFFFFFFF);
					// Swaps in ScheduleAdapter2, whose rows show checkboxes backed by map2.
					initListView2();
					// This replaces the normal listener that opens details, so tapping a row now
					// toggles its checkbox and keeps map and map2 in step. Example: ticking the
					// rows with sids 5 and 9 leaves map holding {"5":5, "9":9} and the label
					// reading "删除(2)".
					mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {  //    child   点击事件
						@Override
						public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
								int childPosition, long id) {
							CheckBox mCheckBox = (CheckBox) v.findViewById(R.id.schedlue_item_check);
							boolean isTrueTrueTrue = mCheckBox.isChecked();
							isTrueTrueTrue=!isTrueTrueTrue;//点击后，刚才是false，变为true
							mCheckBox.setChecked(isTrueTrueTrue);
							scheduleid2=itemList.get(groupPosition).get(childPosition).getSid();
							if(isTrueTrueTrue){//若为选中
								map.put(String.valueOf(scheduleid2),scheduleid2);
								map2.put(String.valueOf(scheduleid2),1);
								mDelRiChengBtn.setText("删除("+map.size()+")");
							}else{
								map.remove(String.valueOf(scheduleid2));
								map2.put(String.valueOf(scheduleid2),0);
								mDelRiChengBtn.setText("删除("+map.size()+")");
							}
							isTrueTrue=isTrueTrueTrue;//变为值一样的，便于小按钮控制
							return true;
						}
					});
					number=number+1;
				}else{
					GKLog.e("看看走没走点击事件", "我走删除了================");
				//点击确定，进行删除
					if (number==1){
						number2=1;
						if (map.size()>0) {
							GKLog.e("删除操作", num+"=========num!=0============");
							// Each ticked id is prefixed with a comma, so the string starts with
							// one extra comma that the substring below removes. The order of the
							// ids follows HashMap iteration.
							Iterator iter = map.keySet().iterator();
							StringBuilder appendValues = new StringBuilder();
							while(iter.hasNext()){
							  appendValues.append(",").append(map.get(iter.next()));
							}
							String allStr;
							allStr = appendValues.toString();

							if (allStr.length()>=1){
								// For ",5,9" this gives "5,9", the string sent with command DOCTOR_DELETE_SCHEDULE_CODE
								// and later split again in handleSuccessMessage.
								str=allStr.substring(1);
								// The request is sent only from the dialog's confirm button.
								// number stays 1, so cancelling the dialog keeps the selection and
								// another tap reopens it.
								dialog();
							}else{
								number=0;
							}
						}else{//如果选择0个
							Toast.makeText(PatientSchedActivity.this, "请选择准备删除的信息", Toast.LENGTH_SHORT).show();
						}
						
					}
				}
			}
		});
		//添加日程
		add_ll.setOnClickListener(new View.OnClickListener() {
			// In delete mode (number2 is 1) this acts as cancel and returns everything to normal
			// mode. Otherwise it opens the add screen for this patient.
			@Override
			public void onClick(View v) {
				//取消，点击事件，变回最开始状态
				if(number2==1){
					state_del = 0;
					// initData rebuilds map2 with every flag at 0 and sets the normal adapter, so
					// all ticks are lost.
					initData();
					map.clear();
					number2=0;
					number=0;//此变量为区分取消后点击删除，和第一次用
					initBtn();
				} else if(number2==0){
					Bundle bundle2 = new Bundle();
					bundle2.putInt("clientId", clientId);
					bundle2.putString("clientName", ChatModel.getInstance().getPatientFriendByID(clientId,mClientType).getName());
					ActivitySkipUtil.startIntent(PatientSchedActivity.this, ScheduleAddActivity.class, bundle2);
					
				}
			}
		});
	}
	/**
	 * Restores both bottom buttons' normal-mode text, icons and background colours, the same
	 * values handleSuccessMessage sets.
	 */
	private void initBtn(){
		//初始化删除图片框
		mDelRiChengBtn.setText("删除");
		dele_img.setVisibility(View.VISIBLE);
		dele_ll.setBackgroundColor(0xFFD0021B); 
		//初始化添加图片框
		mAddRiChengBtn.setText("添加");
		mAddRiChengBtn.setTextColor(0xFFFFFFFF);
		quxiao_img.setVisibility(View.VISIBLE);
		add_ll.setBackgroundColor(0xFF13AB3B); 
	}
	
	/**
	 * @Description: (适配器) 
	 * @return void 
	 */
	private void initListView() {//ListView 加载数据
		// A new adapter is built on each call; it reads groupList and itemList when drawing rather
		// than copying them.
		adapter = new ScheduleAdapter(); 
		mListView.setAdapter(adapter);							 //加载
		GKLog.i(TAG,"groupCount=="+adapter.getGroupCount()+"mList====="+mList.size());    //GKLog 就是LOG 日志
		// Every date group is expanded so all schedules are visible without tapping the headers.
		for (int i = 0; i < adapter.getGroupCount(); i++) {		//遍历所有组
			mListView.expandGroup(i);							//展开所有组
		}
		// In normal mode a row opens the detail screen with its schedule id under SCHEDULEID. It
		// uses request code 2013, which onActivityResult checks.
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {//    child   点击事件
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {
				int scheduleid=itemList.get(groupPosition).get(childPosition).getSid();
				Bundle bundle = new Bundle();
				bundle.putInt(SCHEDULEID, scheduleid);
				ActivitySkipUtil.startIntentForResult(PatientSchedActivity.this, ScheduleDetailActivtity.class, bundle, 2013);
				return true;
			}
		});
	
	}
	private void dialog(){ 
		// The confirm dialog shows how many rows are ticked; its cancel button only closes it and
		// keeps delete mode.
		mDialog=DialogFactory.showMessageDialogNew(this, "是否确定删除这"+map.size()+"条数据", 17, new View.OnClickListener(){
			public void onClick(View v){// 取消
				mDialog.dismiss();
				
			}
		}, new View.OnClickListener(){
			// Confirm sends the delete request and switches the list back to the normal adapter at
			// once, before the server replies; the local rows are removed later in
			// handleSuccessMessage.
			public void onClick(View v){// 确认
				mDialog.dismiss();
				//删除操作，进行去除
				deleteSchedule2(str);
				initListView();
				state_del=0;
			}
		}, 8, 0, "取消", "确认", 18, "提示");
	}
	/**
	 * Loads and expands groups the same way as initListView, but with the checkbox adapter. It
	 * sets no child listener; the caller installs the toggle listener.
	 */
	private void initListView2() {//ListView 加载数据
		adapter2 = new ScheduleAdapter2();
		mListView.setAdapter(adapter2);							 //加载
		GKLog.i(TAG,"groupCount=="+adapter2.getGroupCount()+"mList====="+mList.size());    //GKLog 就是LOG 日志
		for (int i = 0; i < adapter2.getGroupCount(); i++) {		//遍历所有组
			mListView.expandGroup(i);							//展开所有组
		}
	}
	
	
	/**
	 * @Description: (删除日程) 
	 * @return void 
	 */
	protected void deleteSchedule2(String scheddulieID) {
		// The ids reach the controller as one comma-separated string under "scheduleids".
		// mIController is created in onResume, so the screen must have resumed before this is
		// called.
		bundle = new Bundle();
		bundle.putString("scheduleids",scheddulieID);
		
		mIController.processCommand(RequestKey.DOCTOR_DELETE_SCHEDULE_CODE, bundle);
	}
	@Override
	public void onBackPressed() {
		// The count is written after super.onBackPressed, which already starts finishing the
		// activity.
		super.onBackPressed();
		if(mList != null){
			modifiScheCount();// 修改 最近聊天界面 日程数量
		}
		finish();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && data.getStringExtra("content") != null) {
			if (requestCode == 2013) {
				Intent i = new Intent();
				i.putExtra("content", data.getStringExtra("content"));
				setResult(RESULT_OK, i);
				finish();
			}
		}

	}
	
	
	/**
	 * Normal-mode adapter over groupList and itemList. Groups are date headers; children show the
	 * client name, time and title. Group and child ids are their plain positions.
	 */
	private class ScheduleAdapter extends BaseExpandableListAdapter{   //   可扩展ListView

		@Override
		public int getGroupCount() {
			return groupList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return itemList.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupList.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return itemList.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			ViewHolderGroup holderGroup;
			// Recycled views reuse the TextViews found at inflation through the untagged view tag;
			// the keyed tags set below are stored separately.
			if(convertView == null) {
				holderGroup = new ViewHolderGroup();
				convertView = LayoutInflater.from(PatientSchedActivity.this).inflate(R.layout.schedule_group_item_layout,null);
				holderGroup.date = (TextView)convertView.findViewById(R.id.schedlue_group_item_date);
				
				convertView.setTag(holderGroup);
			}else{
				holderGroup = (ViewHolderGroup)convertView.getTag();
			}
			// Each view carries its positions as tags keyed by two drawable resource ids; a group
			// header stores -1 as its child position.
			convertView.setTag(R.drawable.add_code_n, groupPosition);
			convertView.setTag(R.drawable.add_code_p, -1);
			
			holderGroup.date.setText(groupList.get(groupPosition));
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHolerChild holer;
			if(convertView == null) {
				holer=new ViewHolerChild();
				convertView = LayoutInflater.from(PatientSchedActivity.this).inflate(R.layout.schedule_item_layout,null);
				holer.name=(TextView)convertView.findViewById(R.id.schedlue_item_name);
				holer.time=(TextView)convertView.findViewById(R.id.schedlue_item_time);
				holer.title=(TextView)convertView.findViewById(R.id.schedlue_item_title);
				convertView.setTag(holer);
			}else {
				holer=(ViewHolerChild)convertView.getTag();
			}
			convertView.setTag(R.drawable.add_code_n, groupPosition);
			convertView.setTag(R.drawable.add_code_p, childPosition);
			
			holer.name.setText(itemList.get(groupPosition).get(childPosition).getClientname());
			holer.time.setText(itemList.get(groupPosition).get(childPosition).getTime());
			holer.title.setText(itemList.get(groupPosition).get(childPosition).getTitle());
			return convertView;
		}
		private class ViewHolderGroup{
			private TextView date;
		}
		private class ViewHolerChild{
			private TextView name;
			private TextView time;
			private TextView title;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
	}
	
	/**
	 * Delete-mode adapter that shows the same layout and data as ScheduleAdapter, plus a visible
	 * checkbox on every row whose state comes from map2.
	 */
	private class ScheduleAdapter2 extends BaseExpandableListAdapter{

		@Override
		public int getGroupCount() {
			return groupList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return itemList.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupList.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return itemList.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
								 View convertView, ViewGroup parent) {
			ViewHolderGroup holderGroup;
			if(convertView == null) {
				holderGroup = new ViewHolderGroup();
				convertView = LayoutInflater.from(PatientSchedActivity.this).inflate(R.layout.schedule_group_item_layout,null);
				holderGroup.date = (TextView)convertView.findViewById(R.id.schedlue_group_item_date);

				convertView.setTag(holderGroup);
			}else{
				holderGroup = (ViewHolderGroup)convertView.getTag();
			}
			convertView.setTag(R.drawable.add_code_n, groupPosition);
			convertView.setTag(R.drawable.add_code_p, -1);

			holderGroup.date.setText(groupList.get(groupPosition));
			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			final ViewHolerChild holer;
			if(convertView == null) {
				holer=new ViewHolerChild();
				convertView = LayoutInflater.from(PatientSchedActivity.this).inflate(R.layout.schedule_item_layout,null);
				holer.name=(TextView)convertView.findViewById(R.id.schedlue_item_name);
				holer.time=(TextView)convertView.findViewById(R.id.schedlue_item_time);
				holer.title=(TextView)convertView.findViewById(R.id.schedlue_item_title);
				holer.check=(CheckBox)convertView.findViewById(R.id.schedlue_item_check);
				convertView.setTag(holer);
			}else {
				holer=(ViewHolerChild)convertView.getTag();
			}
			// The ticked state is looked up in map2 by sid, so a recycled row does not keep
			// another row's tick; initData puts a 0 for every loaded sid.
			Integer number=map2.get(itemList.get(groupPosition).get(childPosition).getSid()+"");
			if(number==0){
				holer.check.setChecked(false);
			}else{
				holer.check.setChecked(true);
			}

			holer.check.setVisibility(View.VISIBLE);
			final ViewHolerChild child=holer;
			// The listener is set again on each bind so it captures this row's positions. When
			// onClick runs, the CheckBox has already toggled, so isChecked gives the new state.
			holer.check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					scheduleid2=itemList.get(groupPosition).get(childPosition).getSid();
					if(!child.check.isChecked()){//若为false
						GKLog.e("删除操作", String.valueOf(map)+"=========这里是checkbox的map============");
						map.remove(String.valueOf(scheduleid2));
						map2.put(String.valueOf(scheduleid2),0);
						mDelRiChengBtn.setText("删除("+map.size()+")");
						GKLog.e("删除操作", String.valueOf(map)+"=========这里是checkbox的map============");
					}else{
						map.put(String.valueOf(scheduleid2),scheduleid2);
						map2.put(String.valueOf(scheduleid2),1);
						mDelRiChengBtn.setText("删除("+map.size()+")");
						GKLog.e("删除操作", String.valueOf(map)+"=========这里是checkbox的map============");
					}

				}
			});
			convertView.setTag(R.drawable.add_code_n, groupPosition);
			convertView.setTag(R.drawable.add_code_p, childPosition);

			holer.name.setText(itemList.get(groupPosition).get(childPosition).getClientname());
			holer.time.setText(itemList.get(groupPosition).get(childPosition).getTime());
			holer.title.setText(itemList.get(groupPosition).get(childPosition).getTitle());
			return convertView;
		}
		private class ViewHolderGroup{
			private TextView date;
		}
		private class ViewHolerChild{
			private TextView name;
			private TextView time;
			private TextView title;
			private CheckBox check;
			private boolean isTrue=false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}
	
}
