/*
 * Handles one work-experience entry for the logged-in doctor, either adding a new one or editing
 * and deleting an existing one. The launch extras choose the mode: "what" holds the add or edit
 * request code and "id" holds the record id. Hospital, department and job title come back from
 * ListInfoActivity through onActivityResult, and dates come from DatePickerPopupWindow callbacks.
 * addWorkItem validates the form and sends a cloned bundle through mController with mWhat as the
 * command. Request results return through the handle*Message overrides, which use mExit to decide
 * whether to finish. An ObserverWizard stays registered on LoginDoctorModel from initData until
 * onDestroy.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.IObserver;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.ui.DatePickerPopupWindow;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.DateUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.abase.widget.MsgDialog;
import com.zenmevo.base.constant.Key;
import com.zenmevo.base.dao.WorkDB;
import com.zenmevo.base.factory.ControllerFactory;
import com.zenmevo.base.ui.ListInfoActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenmevo.base.network.RequestKey;

import java.util.Date;

@ContentView(R.layout.work_info)
@SuppressLint("SimpleDateFormat")
public class WorkInfoActivity extends BaseActivity implements IView,IObserver{
	private final String TAG=this.getClass().getSimpleName();
	@ViewInject(R.id.department_textView)
	private TextView mDeparmentTextView;
	@ViewInject(R.id.hospital_textView)
	private TextView mHospitalTextView;
	@ViewInject(R.id.enroll_time_textView)
	private TextView mEnrollTimeTextView;
	@ViewInject(R.id.departure_time_textView)
	private TextView mDepatureTimeTextView;	
	@ViewInject(R.id.job_title_textView)
	private TextView mJobTitleTextView;
	@ViewInject(R.id.same_hospital_friend_count_textView)
	private TextView mColleagueCountTextView;
	@ViewInject(R.id.current_work_checkBox)
	private CheckBox mCurrentWorkCheckBox;
	@ViewInject(R.id.departure_time_layout)
	private View mDepartureTimeLayout;
	/**
	 * Extras from the launching intent. Each request clones this bundle so the launch keys travel
	 * with it and the shared copy is not altered.
	 */
	private Bundle mBundle;
	/**
	 * Both times are epoch milliseconds, taken from the date picker or parsed from the stored
	 * record, and they are sent as decimal strings.
	 */
	private long mEnrollTime;
	private long mDepartureTime;
	private IController mController;
	/**
	 * A missing key gives -1, which matches neither the add code nor the edit code, so initView
	 * sets no title and preloads nothing.
	 */
	private int mWhat;//请求码
	/**
	 * Set after a save or delete is dispatched so that the success handler closes the screen.
	 */
	private boolean mExit;//是否退出
	private int mWorkID;
	private String mHospital;
	private String mTwoDepartment;
	/**
	 * These three ids are set only from list-picker results and stay 0 until something is picked.
	 */
	private int mHospitalId;
	private int mOneDepartmentId;
	private int mTwoDepartmentId;
	private ObserverWizard mObserverWizard;
	
	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		// msg.what carries the request code that produced the reply.
		switch (msg.what) {
		case RequestKey.DOCTOR_ADD_WORK_ITEM_CODE:
			showToastLong(R.string.save_success);
			// Only a successful add sends the refresh broadcast.
			updateWorkData();
			break;
		case RequestKey.DOCTOR_EDIT_WORK_ITEM_CODE:
			showToastLong(R.string.edit_success);
			break;
		case RequestKey.DOCTOR_DELETE_WORK_ITEM_CODE:
			showToastLong(R.string.delete_success);
			break;
		default:
			break;
		}
		if(mExit){
			finish();
		}
	}
	/**
	 * Sends a broadcast on the work-data action tagged "updatedata" so that registered receivers
	 * can reload their lists.
	 */
	private void updateWorkData(){
		Intent intent=new Intent("com.zenmevo.yp.workdata");
		intent.putExtra("tag", "updatedata");
		sendBroadcast(intent);
	}
	
	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		// Clearing the flag keeps the form open after a failed save or delete, so the user can
		// retry.
		mExit=false;
	}
	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		if(msg.what==RequestKey.DOCTOR_GET_DOCTOR_COLLEAGUE_CODE){
			// The count is read from the model singleton, not from the message.
			int colleagueNum=LoginDoctorModel.getInstance().getColleaguenum();
			mColleagueCountTextView.setText(colleagueNum+"");
		}
	}
	/**
	 * Uses the same broadcast action as updateWorkData, with a different tag value.
	 */
	public void update(){
		Intent intent=new Intent("com.zenmevo.yp.workdata");
		intent.putExtra("tag", "updateGiftList");
		sendBroadcast(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views must be injected before initView uses them. The intent must carry extras, because
		// mBundle is dereferenced right away.
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		Intent intent=getIntent();
		mBundle=intent.getExtras();
		mWhat=mBundle.getInt("what", -1);
		mWorkID=mBundle.getInt("id",-1);
		initData();
		initTitleBar();
		initView();
	}
	
	private void initData(){
		mController=ControllerFactory.createController(Key.Value.CONTROLLER_LOGIN, this);
		mObserverWizard=new ObserverWizard(this, null);
		// Registering here is paired with the remove in onDestroy, so the model holds no reference
		// after the activity ends.
		LoginDoctorModel.getInstance().add(mObserverWizard);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LoginDoctorModel.getInstance().remove(mObserverWizard);
	}
	

	/**
	 * Asks whether to discard the current input, and a positive answer finishes the activity
	 * without saving.
	 */
	private void dialog()
	{
		final MsgDialog msgDialog=new MsgDialog(this);
		msgDialog.setTitleLayoutVisibility(View.GONE);
		msgDialog.setMsg("是否放弃当前输入内容？");
		msgDialog.setPositiveButton(R.string.yes);
		msgDialog.setNegativeButton(R.string.no);
		msgDialog.setPositiveButtonListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
								finish();
			}
		});
		msgDialog.show();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Every back event is consumed. Only the first press, with repeat count 0, opens the
	    // dialog, so holding the key does not stack dialogs.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        if (event.getRepeatCount() == 0) {
	            dialog();
	        }
	        return true;
	    } 
	    return super.onKeyDown(keyCode, event);
	}
	

	private void initView() {
		if(mWhat==RequestKey.DOCTOR_ADD_WORK_ITEM_CODE){
			setCenterText("添加工作经历");
		}else if(mWhat==RequestKey.DOCTOR_EDIT_WORK_ITEM_CODE){
			setCenterText("编辑工作经历");
			// Edit mode fills the form from the stored record. Both stored times must be numeric
			// millisecond strings or parseLong throws.
			WorkDB workItem=LoginDoctorModel.getInstance().getWorkById(mWorkID);
			mDeparmentTextView.setText(workItem.getDepartment());
			mHospitalTextView.setText(workItem.getHospital());
			mJobTitleTextView.setText(workItem.getJobtitle());
			mEnrollTime=Long.parseLong(workItem.getEntrytime());
			mDepartureTime=Long.parseLong(workItem.getLeavetime());
			// An iscurrentjob value of 0 marks a past job, so the departure row is shown along
			// with both dates.
			if(workItem.getIscurrentjob()==0){
				mDepartureTimeLayout.setVisibility(View.VISIBLE);
				mCurrentWorkCheckBox.setChecked(false);
				mEnrollTimeTextView.setText(DateUtil.toString(mEnrollTime));
				mDepatureTimeTextView.setText(DateUtil.toString(mDepartureTime));
			}else{
				mDepartureTimeLayout.setVisibility(View.GONE);
				mCurrentWorkCheckBox.setChecked(true);
				mEnrollTimeTextView.setText(DateUtil.toString(mEnrollTime));
				mEnrollTime=Long.parseLong(workItem.getEntrytime());
			}
			// Asks for the colleague count of the stored hospital, and the answer arrives in
			// handleDataUpdateMessage.
			getCoWorker(workItem.getHospital());
			// The delete button is shown only in edit mode.
			setRightLayout01Button(R.drawable.work_item_del);
		}
		// Toggling the box only shows or hides the departure row. mDepartureTime keeps its value
		// and is still sent on save.
		mCurrentWorkCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					mDepartureTimeLayout.setVisibility(View.GONE);
				}else{
					mDepartureTimeLayout.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog();
			}
		});
		setRightLayout01OnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showpop(v);
			}
		});
	}

	/**
	 * A positive answer calls deleteWorkItem.
	 */
	public void showpop(View view)
	{
		
		final MsgDialog msgDialog=new MsgDialog(this);
		msgDialog.setTitleLayoutVisibility(View.GONE);
		msgDialog.setMsg("是否需要删除这一条工作经历？");
		msgDialog.setPositiveButton(R.string.yes);
		msgDialog.setNegativeButton(R.string.no);
		msgDialog.setPositiveButtonListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
								deleteWorkItem();
			}
		});
		msgDialog.show();

	}
	
	@OnClick({R.id.status_relativeLayout,R.id.enroll_time_layout,
			R.id.hospital_layout,R.id.department_layout,
			R.id.departure_time_layout,R.id.add_work_button_layout})
	private void onClick(View v){
		// Each list picker gets the launch extras with "what" overwritten by the list kind, and
		// that same value is used as the request code so onActivityResult can route the reply.
		Bundle bundle = (Bundle) mBundle.clone();
		switch (v.getId()) {
		case R.id.status_relativeLayout:
			bundle.putInt("what", RequestKey.JOB);
			ActivitySkipUtil.startIntentForResult(this, ListInfoActivity.class, bundle, RequestKey.JOB);
			break;
		case R.id.enroll_time_layout:
			// The picker starts from the date currently displayed. Its callback stores the chosen
			// milliseconds and redraws the text.
			long initDate=DateUtil.toLong((mEnrollTimeTextView.getText().toString()));
			DatePickerPopupWindow dpw=new DatePickerPopupWindow(this,mEnrollTimeTextView, initDate,0L,0L,new GKCallback<Long>() {
				@Override
				public void response(Long object) {
					mEnrollTime=object;
					mEnrollTimeTextView.setText(DateUtil.toString(mEnrollTime));
				}
			});
			dpw.show();
			break;
		case R.id.hospital_layout:
			bundle.putInt("what", RequestKey.HOSPITAL);
			bundle.putInt("flag", 14);
			ActivitySkipUtil.startIntentForResult(this, ListInfoActivity.class, bundle, RequestKey.HOSPITAL);
			break;
		case R.id.department_layout:
			bundle.putInt("what", RequestKey.DEPARTMENT);
			bundle.putInt("flag", Key.Value.ONE_DEPARTMENT);
			ActivitySkipUtil.startIntentForResult(this, ListInfoActivity.class, bundle, RequestKey.DEPARTMENT);
			break;
		case R.id.departure_time_layout:
			long initDeparture=DateUtil.toLong((mDepatureTimeTextView.getText().toString()));
			DatePickerPopupWindow dpwD=new DatePickerPopupWindow(this,mDepatureTimeTextView, initDeparture,0L,0L,new GKCallback<Long>() {
				@Override
				public void response(Long object) {
					mDepartureTime=object;
					mDepatureTimeTextView.setText(DateUtil.toString(mDepartureTime));
				}
			});
			dpwD.show();
			break;
		case R.id.add_work_button_layout:
			addWorkItem();
			break;
		}
	}
	/**
	 * 查询同医院同事数量
	 * @param hospital
	 */
	public void getCoWorker(String hospital){
		Bundle bundle = (Bundle) mBundle.clone();
		bundle.putString("hospital", hospital);
		mController.processCommand(RequestKey.DOCTOR_GET_DOCTOR_COLLEAGUE_CODE, bundle);
	}
	/**
	 * 添加工作项
	 */
	public void addWorkItem(){
		setLoadingDialogText(R.string.saving);
		if(StrUtil.isEmpty(mHospitalTextView.getText())){
			showToastShort("医院不能为空");
		}else if(StrUtil.isEmpty(mDeparmentTextView.getText())){
			showToastShort("科室不能为空");
		}else if(StrUtil.isEmpty(mJobTitleTextView.getText())){
			showToastShort("职称不能为空");
		}else{
			int currentWorkID=LoginDoctorModel.getInstance().getCurrentWorkID();
			// A positive currentWorkID that differs from the record being edited means another job
			// is already marked current.
			if(mCurrentWorkCheckBox.isChecked() && (currentWorkID > 0)&& (currentWorkID!=mWorkID)){
				showToastShort(R.string.current_work_setted_hint);
			}else{
				String enroll = mEnrollTimeTextView.getText().toString().trim();
				// The placeholder text "未填写" counts as empty.
				if(StrUtil.isEmpty(enroll) || enroll.equals("未填写"))
				{
					showToastShort("入职时间不能为空");
				}else{
					String depature = mDepatureTimeTextView.getText().toString().trim();
					if((!mCurrentWorkCheckBox.isChecked()) && (StrUtil.isEmpty(depature) || depature.equals("未填写"))){
						showToastShort("离职时间不能为空");
					}else{
						if(mCurrentWorkCheckBox.isChecked()){
							// A current job needs an entry date before now, and a past job needs a
							// departure strictly after entry.
							if (!dateCompare2Now(mEnrollTime)) {
								ToastUtil.showToastShort(this, "请选择正确的日期");
								return;
							}
						}else{
							if (!dateCompare(mEnrollTime, mDepartureTime)) {
								ToastUtil.showToastShort(this, "离职日期不能早于入职日期");
								return;
							}
						}
						Bundle bundle = (Bundle) mBundle.clone();
						bundle.putString("hospital", mHospitalTextView.getText().toString());
						// Ids are sent as strings and stay "0" for any list that was not picked in
						// this session.
						bundle.putString("hospitalId", String.valueOf(mHospitalId));
						bundle.putString("department", mDeparmentTextView.getText().toString());
						bundle.putString("oneDepartmentId", String.valueOf(mOneDepartmentId));
						bundle.putString("twoDepartmentId", String.valueOf(mTwoDepartmentId));
						bundle.putString("jobtitle", mJobTitleTextView.getText().toString());
						bundle.putString("entrytime", mEnrollTime+"");
						bundle.putString("leavetime", mDepartureTime+"");
						if(mCurrentWorkCheckBox.isChecked()){
							bundle.putString("iscurrentjob", "1");
						}else{
							bundle.putString("iscurrentjob", "0");
						}
						// Only edit requests carry the record id. For an add, the command itself
						// is the add code taken from mWhat.
						if(mWhat==RequestKey.DOCTOR_EDIT_WORK_ITEM_CODE){
							bundle.putInt("id", mWorkID);
						}
						mController.processCommand(mWhat, bundle);
						// Set after dispatch so that only a successful reply closes the screen.
						mExit=true;
						
					}
				}
			}
		}
	}
	/**
	 * 删除工作项
	 */
	public void deleteWorkItem() {
		setLoadingDialogText(R.string.deleting);
		Bundle bundle = (Bundle) mBundle.clone();
		// Deletes the record this screen was opened for, and mExit lets a successful reply close
		// the screen.
		bundle.putInt("id", mWorkID);
		mController.processCommand(RequestKey.DOCTOR_DELETE_WORK_ITEM_CODE, bundle);
		mExit=true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers are ignored.
		if (resultCode==RESULT_OK)
		{
			switch (requestCode) {
				case RequestKey.HOSPITAL:
					mHospital = data.getStringExtra("hospital");
					// The hospital id is overwritten even when the name is empty, and it defaults
					// to 0 if absent.
					mHospitalId = data.getIntExtra("hospitalId", 0);
					// The text and the colleague count refresh only when a non-empty name comes
					// back.
					if (!TextUtils.isEmpty(mHospital)) {
						mHospital = data.getStringExtra("hospital");
						mHospitalTextView.setText(mHospital);
						getCoWorker(mHospital);
					}
					break;
				case RequestKey.DEPARTMENT:
					mTwoDepartment = data.getStringExtra("department");
					// Department ids default to 0 when the extra is missing.
					mOneDepartmentId = data.getIntExtra("oneDepartmentId", 0);
					mTwoDepartmentId = data.getIntExtra("twoDepartmentId", 0);
					mDeparmentTextView.setText(mTwoDepartment);
					break;
				case RequestKey.JOB:
					mJobTitleTextView.setText(data.getStringExtra("jobtitle"));
					break;
				default:
					break;
			}
		}
	}
	private boolean dateCompare(long startMSeconds, long endMSeconds){
		// The comparison is strict: start 1000 and end 1000 give false, while start 1000 and end
		// 1001 give true.
		if ((endMSeconds - startMSeconds) > 0) {
			return true;
		}else{
			return false;
		}
	}

	private boolean dateCompare2Now(long mseconds){
		// Checks that the given time is strictly earlier than the current system time.
		return dateCompare(mseconds,new Date().getTime());
	}
}
