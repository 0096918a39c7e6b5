/*
 * Shows a nurse's certification details and lets the nurse change the city, hospitals and
 * departments. Startup order matters: initWidgetView finds the views and registers an observer
 * with the NurseRegistApproveModel singleton. registBroad and setListener then use those views.
 * initData creates both adapters before sending the NURSE_GETREGISTRATION_INFO request, so they
 * exist when the success message arrives. That message parses the model's JSON result into
 * ApproveRegistrationInfo and fills the status, ID card, city and both lists. A picked city comes
 * back as a broadcast, while picked hospitals and departments are read back from model lists in
 * onActivityResult.
 */
package com.zenmevo.yipeng.nurse.me.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.bean.ApproveRegistrationInfo;
import com.zenmevo.base.dao.DepartmentDB;
import com.zenmevo.base.dao.HosAndDepDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.base.widget.MyListView;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.controller.NurseRegistApproveController;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;
import com.zenmevo.yipeng.nurse.model.NurseRegistApproveModel;
import com.zenmevo.yipeng.nurse.ui.ProvinceCityListActivity;
import com.zenmevo.yipeng.nurse.ui.YipeiSelectDepartmentActivity;
import com.zenmevo.yipeng.nurse.ui.YipeiSelectHospitalActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 护士认证信息
 *
 */
public class YiPeiRegistrationAuthSuccessActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Receives the picked city from the city picker; registered in registBroad and unregistered in
	 * onDestroy.
	 */
	private CityBroadCast mCityBroadCast;						//广播接受者
	private TextView reg_seccess_state_tv,							//审核状态
						reg_seccess_idcard_tv,						//身份证
						reg_seccess_city_tv;						//城市
	private RelativeLayout reg_seccess_city_rl,
							reg_seccess_hos_rl,					//医院的相对布局
							reg_seccess_dep_rl;					//科室
						
	private MyListView registration_success_hos_mlv,
						registration_success_dep_mlv;
	/**
	 * Both lists start empty in initData and are replaced by the server lists on success, so
	 * clearing or adding to them changes what the adapters show.
	 */
	private List<ApproveRegistrationInfo.HospList> hospList;
	private List<ApproveRegistrationInfo.DepList> depList;
	private String msgString,authStatus,idCard,cityName,cityID;
	private ObserverWizard observerWizard;
	private IController mIController;
	private Bundle mBundle;
	private Bundle exBundle,msgBundle;
	private Myadapter mHosAdapter,mDepAdapter;
	private ApproveRegistrationInfo mApproveRegistrationInfo;
	private Dialog mDataDialog;
	/**
	 * Request codes that tell onActivityResult whether a hospital or a department pick came back.
	 */
	private static final int SELECT_HOSPITAL=1116;				//选择医院返回码requestcode
	private static final int SELECT_DEPARTMENT=1117;
	
	
	
	/**
	 * If the message carries a Bundle, its "result" string is either the literal "wrong", which
	 * shows the generic login error, or JSON whose errormsg is shown; a message with a null obj
	 * shows nothing from here.
	 */
	@Override
	protected void handleFailMessage(Message message) {
		super.handleFailMessage(message);
		if(message.obj != null){
			 msgBundle=(Bundle)message.obj;
			 msgString=msgBundle.getString("result");
			 if("wrong".equals(msgString)){		//没的错误信息
				 showToastShort(R.string.login_error);
			 }else{
				 mApproveRegistrationInfo=YpJsonUtil.parse(msgString, ApproveRegistrationInfo.class);
				 showToastShort(mApproveRegistrationInfo.getErrormsg());
			 }
		}
	}


	@Override
	protected void handleStartMessage(Message message) {
		super.handleStartMessage(message);
		switch (message.what) {
		case RequestKey.NURSE_GETREGISTRATION_INFO:
			// The dialog is kept in a field so handleFinishMessage can dismiss it; only this
			// request opens one.
			mDataDialog=DialogFactory.createLoadDialog(this, "加载中...");
			break;

		default:
			break;
		}
	}


	@Override
	protected void handleFinishMessage(Message message) {
		super.handleFinishMessage(message);
		// Runs for every finished request, not just the one that opened the loading dialog.
		DialogFactory.dismissDialog(mDataDialog);
	}


	@Override
	protected void handleSuccessMessage(Message message) {
		super.handleSuccessMessage(message);
		switch (message.what) {
		case RequestKey.NURSE_GETREGISTRATION_INFO:
			// The response body is taken from the model singleton's bundle, not from the message
			// itself.
			msgBundle=NurseRegistApproveModel.getInstance().getBundle();
			msgString=msgBundle.getString("result", "");
			mApproveRegistrationInfo=YpJsonUtil.parse(msgString, ApproveRegistrationInfo.class);
			cityID=mApproveRegistrationInfo.getCityID();
			cityName=mApproveRegistrationInfo.getCityName();
			depList=mApproveRegistrationInfo.getDepList();
			hospList=mApproveRegistrationInfo.getHospList();
			// Missing lists become empty lists so the adapters and the clear/add calls in
			// onActivityResult and CityBroadCast always have a list to work on.
			if(depList==null){
				depList=new ArrayList<ApproveRegistrationInfo.DepList>();
			}
			if(hospList==null){
				hospList=new ArrayList<ApproveRegistrationInfo.HospList>();
			}
			idCard=mApproveRegistrationInfo.getIDCard();
			authStatus=mApproveRegistrationInfo.getAuthStatus();
			// Status codes "0" to "3" map to not yet, in progress, failed and approved; any other
			// value leaves the status text unchanged.
			if("0".equals(authStatus)){
				reg_seccess_state_tv.setText(R.string.text_verify_status_not_yet);
			}else if("1".equals(authStatus)){
				reg_seccess_state_tv.setText(R.string.text_verify_status_being);
			}else if("2".equals(authStatus)){
				reg_seccess_state_tv.setText(R.string.text_verify_status_fail);
			}else if("3".equals(authStatus)){
				reg_seccess_state_tv.setText(R.string.text_verify_status_already);
			}
			
			reg_seccess_idcard_tv.setText(idCard);
			reg_seccess_city_tv.setText(cityName);
			
			if(hospList!=null){
				// The adapter is pointed at the new list object, so later in-place edits of
				// hospList and depList show up in the rows.
				mHosAdapter.notifyDataSetChanged(hospList);
			}
			if(depList!=null){
				mDepAdapter.notifyDataSetChanged(depList);
				registration_success_hos_mlv.setSelection(0);
			}
			break;

		default:
			break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yipei_registration_auth_success);
		// Makes the window span the full width and anchors it to the top of the screen.
		WindowManager.LayoutParams lp = getWindow().getAttributes();  
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;   
		lp.gravity = Gravity.TOP;
		getWindow().setAttributes(lp);
		
		// Views must be looked up before the broadcast receiver, listeners and adapters use them.
		initWidgetView();
		registBroad();
		setListener();
		initTitleBar();
		initData();
	}
	
	private void initData(){
		hospList=new ArrayList<ApproveRegistrationInfo.HospList>();		//集合数据list
		depList=new ArrayList<ApproveRegistrationInfo.DepList>();
		mHosAdapter=new Myadapter(hospList);
		mDepAdapter=new Myadapter(depList);
		registration_success_hos_mlv.setAdapter(mHosAdapter);
		registration_success_dep_mlv.setAdapter(mDepAdapter);
		mIController=new NurseRegistApproveController(this);
		
		mBundle=new Bundle();
		// The request goes out with an empty parameter bundle.
		mIController.processCommand(RequestKey.NURSE_GETREGISTRATION_INFO, mBundle); 
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the observer add in initWidgetView and the receiver registration in registBroad.
		NurseRegistApproveModel.getInstance().remove(observerWizard);
		unregisterReceiver(mCityBroadCast);
	}
	
	private void registBroad(){
		IntentFilter intentFilter=new IntentFilter();
		// Only intents with this action reach CityBroadCast.
		intentFilter.addAction("com.zenmevo.yp.updatechd.view");
		mCityBroadCast=new CityBroadCast();
		registerReceiver(mCityBroadCast, intentFilter);
	}

	
	
	private void setListener(){
		reg_seccess_city_rl.setOnClickListener(this);
		reg_seccess_hos_rl.setOnClickListener(this);
		reg_seccess_dep_rl.setOnClickListener(this);
	}
	
	/* (non-Javadoc)
	 * @see com.zenmevo.abase.app.BaseActivity#initTitleBar()
	 */
	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText(R.string.registering);
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void initWidgetView(){
		reg_seccess_state_tv=(TextView) findViewById(R.id.reg_seccess_state_tv);
		reg_seccess_idcard_tv=(TextView) findViewById(R.id.reg_seccess_idcard_tv);
		reg_seccess_city_tv=(TextView) findViewById(R.id.reg_seccess_city_tv);
		
		reg_seccess_city_rl=(RelativeLayout) findViewById(R.id.reg_seccess_city_rl);
		reg_seccess_hos_rl=(RelativeLayout) findViewById(R.id.reg_seccess_hos_rl);
		reg_seccess_dep_rl=(RelativeLayout) findViewById(R.id.reg_seccess_dep_rl);
		registration_success_hos_mlv=(MyListView) findViewById(R.id.registration_success_hos_mlv);
		registration_success_dep_mlv=(MyListView) findViewById(R.id.registration_success_dep_mlv);
		
		//跟护士认证注册成功、跟注册相关
		observerWizard=new ObserverWizard(this, null);
		// The observer stays registered for the activity's lifetime and is removed in onDestroy.
		NurseRegistApproveModel.getInstance().add(observerWizard);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The returned Intent is only checked for null; the picked hospitals are read from the
		// model's HosAndDepDB list.
		if(resultCode==RESULT_OK && requestCode==SELECT_HOSPITAL){
			if(data!=null){
				//从选择医院中返回数据，从数据库中筛选医院数据，医院实体名HosAndDep
				int mID=LoginNurseModel.getInstance().getLoginNurse().getId();
				List<HosAndDepDB> listDB=NurseRegistApproveModel.getInstance().getHosAndDepList();
				// The list is cleared and refreshed first, so an empty model list leaves no
				// hospitals shown.
				if(hospList!=null){
					hospList.clear();
					mHosAdapter.notifyDataSetChanged(hospList);
				}
				if(listDB!=null && listDB.size()>0){
					int size=listDB.size();
					for(int i=0;i<size;i++){
						HosAndDepDB model=listDB.get(i);
						int modelID=model.getNurseId();
						// Only rows saved for the logged-in nurse are kept; for example, three
						// rows where two carry this nurse's id give two hospitals.
						if(modelID==mID){
							// Ids and names are turned into strings by concatenation, so a null
							// name becomes "null".
							ApproveRegistrationInfo.HospList mMode=new ApproveRegistrationInfo().new HospList(""+model.getHospID(),""+model.getHospName());
							hospList.add(mMode);
						}
					}
					GKLog.e("look for hostList's size",hospList.size()+"--onActivityResult--");
					mHosAdapter.notifyDataSetChanged(hospList);
				}
			}
		}else if(resultCode==RESULT_OK && requestCode==SELECT_DEPARTMENT){
			if(data!=null){
				//从选择科室中返回数据，从数据库中筛选科室数据，科室实体：DepList
				int mID=LoginNurseModel.getInstance().getLoginNurse().getId();
				List<DepartmentDB> dbList=NurseRegistApproveModel.getInstance().getDepartmentList();
				
				// Unlike the hospital branch, departments are cleared only when the model list has
				// rows, so an empty list keeps the previous departments.
				if(dbList!=null && dbList.size()>0){
					if(depList!=null){
						depList.clear();
					}
					int size=dbList.size();
					for(int i=0;i<size;i++){
						DepartmentDB model=dbList.get(i);
						int modelID=model.getNurseId();
						if(modelID==mID){				//下面进行筛选
							ApproveRegistrationInfo.DepList depl=new ApproveRegistrationInfo().new DepList(""+model.getDepID(),""+model.getDepName());
							depList.add(depl);
						}
					}
					mDepAdapter.notifyDataSetChanged(depList);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reg_seccess_city_rl://选择城市
			// The city result does not come back through onActivityResult; it arrives by broadcast
			// in CityBroadCast.
			exBundle=new Bundle();
			exBundle.putString("flag", "province");
			ActivitySkipUtil.startIntent(this, ProvinceCityListActivity.class, exBundle);
			break;
		case R.id.reg_seccess_hos_rl://选择医院
			exBundle=new Bundle();
			exBundle.putString("success", "success");
			// cityID and cityName come from the server response or from the latest CityBroadCast,
			// whichever came last.
			exBundle.putString("cityID", cityID);
			exBundle.putString("cityName", cityName);
			ActivitySkipUtil.startIntentForResult(this, YipeiSelectHospitalActivity.class, exBundle, SELECT_HOSPITAL);
			break;
		case R.id.reg_seccess_dep_rl://选择科室
			exBundle=new Bundle();
			exBundle.putString("success", "success");
			// The department picker gets no city, only the same "success" flag as the hospital
			// picker.
			ActivitySkipUtil.startIntentForResult(this, YipeiSelectDepartmentActivity.class, exBundle, SELECT_DEPARTMENT);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 广播接受者，用于接受城市id
	 *
	 */
	public class CityBroadCast extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent!=null){
				GKLog.e("查看数据", "arg1=====CityBroadCast===arg0");
				// The int extra is stored as a string; a missing cityId becomes "-1", and a
				// missing name becomes an empty string.
				cityID=intent.getExtras().getInt("cityId",-1)+"";
				cityName=intent.getExtras().getString("cityName","");
				reg_seccess_city_tv.setText(cityName);
				// Picking a city empties the hospital list and refreshes its rows.
				if(hospList!=null){
					hospList.clear();
					mHosAdapter.notifyDataSetChanged(hospList);
				}
			}
		}
		
	}
	
	/**
	 * 适配器
	 *
	 */
	public class Myadapter extends BaseAdapter{
		/**
		 * Typed as List<?> so one adapter class serves both the hospital and the department lists.
		 */
		private List<?> mList;
		public Myadapter(List<?> mList){
			this.mList=mList;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * 更新适配器
		 * @param mList
		 */
		@SuppressWarnings("rawtypes")
		public void notifyDataSetChanged(List<?> mList){
			// A null list is ignored and the adapter keeps its current list.
			if(mList!=null){
				this.mList=mList;
				super.notifyDataSetChanged();
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			if(convertView==null){
				mViewHolder=new ViewHolder();
				// Each new row is inflated from item_select_hospital, and its TextView is cached
				// in a ViewHolder tag so reused rows skip findViewById.
				convertView=LayoutInflater.from(YiPeiRegistrationAuthSuccessActivity.this).inflate(R.layout.item_select_hospital, null);
				mViewHolder.mTextView=(TextView) convertView.findViewById(R.id.nurse_item_sel_hospital_tv);
				convertView.setTag(mViewHolder);
			}else{
				mViewHolder=(ViewHolder) convertView.getTag();
			}
			
			// The row text is the item's toString(), so HospList and DepList decide what is
			// displayed.
			mViewHolder.mTextView.setText(mList.get(position).toString());
			return convertView;
		}
		
		public class ViewHolder{
			TextView mTextView;
		}
		
	}

}
