/*
 * Lets a doctor edit one weekday's outpatient schedule: the visit type, the registration fee, the
 * hospital, and which of three time slots apply. onCreate fills the form from the intent extras
 * and wires the listeners. The title-bar save button validates the form, builds a comma-separated
 * slot string and calls submitWorkTime, which sends DOCTOR_SET_WORK_TIME_CODE through
 * OutPatientTimeController. The observer registered with both model singletons delivers the reply
 * through the handle*Message callbacks. On success, handleDataUpdateMessage deletes local schedule
 * rows, broadcasts the saved values, sets a result and closes the screen.
 */
package com.zenmevo.yipeng.doctor.ui.tool.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.doctor.controller.OutPatientTimeController;
import com.zenmevo.yipeng.doctor.model.DoctorModelHWJ;
import com.zenmevo.yipeng.doctor.model.OutPatientTimeModel;

public class OutpatientTimeEditActivity extends BaseActivity{
	private TextView work_time_hospital_txt;
	private TextView work_time_hospital_txt_two;
	private TextView work_time_pay_txt;
	private EditText set_work_time_edittext_leixing;
	private EditText set_work_time_edittext_jiage;
	private EditText set_work_time_edittext_yiyuan;
	private TextView set_work_time_text_yiyuan;
	private RadioButton work_time_defaule;
	private RadioButton work_time_write;
	private View view;
	private PopupWindow popupWindow;
	private ListView set_time_pop_listview;
	/**
	 * These three flags are recomputed from checkboxes 1 to 3 on each save press; the success
	 * broadcast then sends them back to the caller.
	 */
	boolean shangwu;
	boolean xiawu;
	boolean wanshang;
	private CheckBox set_work_time_checkbox1,set_work_time_checkbox2,set_work_time_checkbox3;
	private LinearLayout set_work_time_checkbox1_ll,set_work_time_checkbox2_ll,set_work_time_checkbox3_ll;
	private Dialog lodingDialog;
	private IController mIController;
	private TextView set_work_time_text_xingqi;
	
	/**
	 * Weekday as a string from the "week" extra; it selects the label in initData and must parse
	 * as an int when saving.
	 */
	private String week2;
	/**
	 * Comes from the "flag" extra; "am", "pm" or "yz" preselects one slot checkbox, and the value
	 * is echoed unchanged in the success broadcast.
	 */
	private String flag;
	private String yiyuan;//门诊时所在医院
	private String menzhenleixing;//门诊类型
	private String guahaofei;//挂号费
	private Bundle bundle;
	private int isset;//提交数据时传的数据，停诊为0，否则为1
	private Dialog mDialog;
	private String timeck;  //提交的时间段
	private String date;
	private int plusnum;
	private String timetype;
	private int weekday;
	/**
	 * Registered with both model singletons in initControllerAndModel and removed from both in
	 * onDestroy, so replies stop arriving once the screen is destroyed.
	 */
	private ObserverWizard observerWizard;
	private static final  String WEEK="week";
	private int yuanyz;
	private int yuanam;
	private int yuanpm;
	
	
	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		
		// msg.obj is expected to be a Bundle. For command DOCTOR_SET_WORK_TIME_CODE its "result" text is shown to the
		// user.
		Bundle dataBundle = (Bundle) msg.obj;
		String result = dataBundle.getString("result", "");
		
		switch(msg.what){
		case RequestKey.DOCTOR_SET_WORK_TIME_CODE:
			showToastShort(result);
			break;
		default:
			break;
			
		}
	}

	@Override
	protected void handleFinishMessage(Message msg) {
		super.handleFinishMessage(msg);
		// Closes the loading dialog opened in handleStartMessage, whether the request succeeded or
		// failed.
		DialogFactory.dismissDialog(lodingDialog);
	}

	@Override
	protected void handleStartMessage(Message msg) {
		super.handleStartMessage(msg);
		// Each request start creates a new loading dialog and keeps only the latest one in
		// lodingDialog.
		lodingDialog=DialogFactory.createLoadDialog(this, "正在提交");
	}

	@Override
	protected void handleDataUpdateMessage(Message message) {
		super.handleDataUpdateMessage(message);
		switch(message.what){
		case RequestKey.DOCTOR_SET_WORK_TIME_CODE:
		{
			// The model holds a comma-separated list of local schedule ids to drop after a
			// successful save; an empty string skips the deletion.
			String msgString = OutPatientTimeModel.getInstance().getScheduleString();
			if(!"".equals(msgString)){
				String[] split = msgString.split(",");
				for(int i=0;i<split.length;i++){
					// Each id is trimmed before parsing, so "3, 7" deletes 3 and 7; a non-numeric
					// entry makes parseInt throw.
					DBFactory.DeleteSchedule(Integer.parseInt(split[i].trim()));
				}
			}
			
			Bundle bundle = new Bundle();
			// The same intent is both broadcast and returned as the activity result, so listeners
			// and the caller receive identical extras: "tag" holds the weekday string and "tag2"
			// holds the bundle.
			Intent intent = new Intent("com.yipeng.worktime");
			intent.putExtra("tag", week2);
			bundle.putString("yiyuan", yiyuan);
			bundle.putString("menzhenleixing", menzhenleixing);
			bundle.putString("guahaofei", guahaofei);
			bundle.putBoolean("shangwu", shangwu);
			bundle.putBoolean("xiawu", xiawu);
			bundle.putBoolean("wanshang", wanshang);
			bundle.putString("flag", flag);
			bundle.putInt("yuanam", yuanam);
			bundle.putInt("yuanpm", yuanpm);
			bundle.putInt("yuanyz", yuanyz);
			intent.putExtra("tag2", bundle);
			sendBroadcast(intent);
			setResult(997,intent);
			
			showToastShort("设置成功");
			finish();
		}
			break;
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		// initView must run first because initData, initTitleBar and setListener all use the view
		// fields it assigns.
		initView();
		initControllerAndModel();
		initData();
		initTitleBar();
		setListener();
	}
	
	private void initControllerAndModel() {
		observerWizard = new ObserverWizard(this, null);
		DoctorModelHWJ.getInstance().add(observerWizard);
		OutPatientTimeModel.getInstance().add(observerWizard);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		DoctorModelHWJ.getInstance().remove(observerWizard);
		OutPatientTimeModel.getInstance().remove(observerWizard);
	}


	private void setListener() {
		// The type field has no keyboard (TYPE_NULL in initView), so a tap opens the dropdown of
		// fixed visit types instead.
		set_work_time_edittext_leixing.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				showPopupWindow();
				popupWindow.setFocusable(true);
			}
		});
		set_work_time_edittext_leixing.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				GKLog.e("查看停诊！！！！",""+s);
				String s2 ="" +s;
				if("停诊".equals(s2)){
					GKLog.e("查看停诊！！！！","走没走这里");
					set_work_time_edittext_jiage.setEnabled(false);
					set_work_time_edittext_yiyuan.setEnabled(false);
					work_time_defaule.setEnabled(false);
					work_time_write.setEnabled(false);
					work_time_pay_txt.setTextColor(0xff9c9c9c);
					work_time_hospital_txt.setTextColor(0xff9c9c9c);
					work_time_hospital_txt_two.setTextColor(0xff9c9c9c);
					set_work_time_edittext_jiage.setText("");
					set_work_time_edittext_yiyuan.setText("");
				}else{
					set_work_time_edittext_jiage.setEnabled(true);
					set_work_time_edittext_yiyuan.setEnabled(true);
					work_time_defaule.setEnabled(true);
					work_time_write.setEnabled(true);
					work_time_pay_txt.setTextColor(0xff000000);
					work_time_hospital_txt.setTextColor(0xff000000);
					work_time_hospital_txt_two.setTextColor(0xff000000);
				}
			}
			
		});
		
// 上午
		set_work_time_checkbox1_ll.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Tapping anywhere on the row flips its checkbox, giving a larger touch target
				// than the box alone; rows 2 and 3 behave the same way.
				if(set_work_time_checkbox1.isChecked()){
					set_work_time_checkbox1.setChecked(false);
				}else{
					set_work_time_checkbox1.setChecked(true);
				}
			}
			
		});
//下午
		set_work_time_checkbox2_ll.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(set_work_time_checkbox2.isChecked()){
					set_work_time_checkbox2.setChecked(false);
				}else{
					set_work_time_checkbox2.setChecked(true);
				}
			}
			
		});
//晚上
		set_work_time_checkbox3_ll.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(set_work_time_checkbox3.isChecked()){
					set_work_time_checkbox3.setChecked(false);
				}else{
					set_work_time_checkbox3.setChecked(true);
				}
			}
			
		});
		
		set_work_time_edittext_yiyuan.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Tapping or focusing the hospital edit field selects the "write" radio, so the
				// save button then reads the typed hospital instead of the default one.
				work_time_write.setChecked(true);
			}
			
		});
		set_work_time_edittext_yiyuan.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					work_time_write.setChecked(true);
				}
			}
			
		});
		
		set_work_time_edittext_yiyuan.addTextChangedListener(new TextWatcher(){
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Records the latest text but nothing reads it; the length check below uses the
				// Editable instead.
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int number = s.length();
				selectionStart = set_work_time_edittext_yiyuan.getSelectionStart();
                selectionEnd = set_work_time_edittext_yiyuan.getSelectionEnd();
                if (number > 50) {
                	// Past 50 characters, the excess just before the selection end is dropped. Typing
                	// a 51st character at position 51 therefore removes that character again.
                	int excess = number - 50;
                	// Example: with 52 characters after a paste and the cursor at 10, excess is 2
                	// and deleteEnd is max(10,2)=10, so characters 8 and 9 are removed and the
                	// cursor goes to 8.
                	int deleteEnd = Math.max(selectionEnd, excess);
                	s.delete(deleteEnd - excess, deleteEnd);
                	int tempSelection = deleteEnd - excess;  
                    // The edited text is written back and the cursor is put where the deletion
                    // began.
                    set_work_time_edittext_yiyuan.setText(s);  
                    set_work_time_edittext_yiyuan.setSelection(tempSelection); 
                    showToastShort("已达到最大输入字数");
				}
				
			}
			
		});
	}

	@Override
	public void initTitleBar(){
		super.initTitleBar();
		setRightLayoutText(R.string.save);
		setCenterText("设置门诊时间");
		setRightLayoutOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The hospital comes from the default text view when the default radio is checked,
				// otherwise from the edit field.
				if(work_time_defaule.isChecked()){
				yiyuan=set_work_time_text_yiyuan.getText().toString().trim();
				}else{
				yiyuan=set_work_time_edittext_yiyuan.getText().toString().trim();
				}
				menzhenleixing=set_work_time_edittext_leixing.getText().toString().trim();
				guahaofei = set_work_time_edittext_jiage.getText().toString().trim();
				if(set_work_time_checkbox1.isChecked()){
					shangwu=true;
				}else{
					shangwu = false;
				}
				if(set_work_time_checkbox2.isChecked()){
					xiawu=true;
				}else{
					xiawu = false;
				}
				if(set_work_time_checkbox3.isChecked()){
					wanshang = true;
				}else{
					wanshang = false;
				}
				// Nothing is sent unless at least one slot is checked, which also guarantees the
				// slot string below is never empty.
				if(shangwu==false && xiawu==false && wanshang==false){
					showToastShort("请选择要更改的时间段");
				}else{
					// isset ends as 0 for 停诊 and 1 for any other type; only a non-停诊 type requires
					// a hospital.
					isset=0;
					if("".equals(menzhenleixing)){
						showToastShort("出诊类型不能为空");
					}else{
						if("停诊".equals(menzhenleixing)){
							isset = 0;
						}else{
							isset = 1;
							if("".equals(yiyuan)){
								showToastShort("医院不能为空");
								return;
							}
							// An empty fee becomes "0", which submitWorkTime then turns into
							// "0.00".
							if("".equals(guahaofei)){
								guahaofei ="0";
							}
						}
						
						// Throws NumberFormatException if the "week" extra was missing or not
						// numeric.
						weekday = Integer.parseInt(week2);
						
						// Slot digits are appended in order 1, 2, 3, so morning plus evening gives
						// "13" and then timeck "1,3"; all three give "1,2,3".
						StringBuilder sb = new StringBuilder();
						if(shangwu){
							sb.append(1);
						}
						if(xiawu){
							sb.append(2);	
						}
						if(wanshang){
							sb.append(3);
						}
						String tt = sb.toString();
						timeck ="";
						if(tt.length()==1){
							timeck = tt;
						}else if(tt.length()==2){
							timeck=tt.substring(0,1) +','+ tt.substring(1);
						}else{
							timeck=tt.substring(0,1) +',' +tt.substring(1,2)+','+tt.substring(2);
						}
						submitWorkTime(isset ,weekday,timeck,menzhenleixing,guahaofei,yiyuan);
					}
				}
			}
			
		});
		
		// The back arrow shows the same exit confirmation as the hardware back key.
		setLeftLayoutOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				//提示是否退出当前界面
				dialog();
				
			}
			
		});
		
	}

//获取带有停诊信息的人数的接口
	private void getNumByDate(int weekday2, String timeck2) {	
		// Asks the controller for a count with the same weekday and timeck formats that the save
		// request uses; a new controller and bundle are created on each call.
		mIController = new OutPatientTimeController(this);
		bundle = new Bundle();
		bundle.putString("weekday",weekday2+"");
		bundle.putString("timeck",timeck2);
		mIController.processCommand(RequestKey.DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE, bundle);
	}

	private void dialog() {
		// The second listener dismisses the dialog and finishes the activity; the first only
		// dismisses it.
		mDialog = DialogFactory.showMessageDialogNew(
				OutpatientTimeEditActivity.this, "是否确定退出当前界面", Gravity.CENTER,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						finish();
					}
				}, View.GONE, View.VISIBLE, "取消", "确定", 18,
				"提示");
	}
	
	private void initData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Missing extras fall back to "普通门诊" for the type and "" for the hospital and fee; "flag",
		// "week" and "docyiyuan" have no defaults.
		String chuzhenleixing = bundle.getString("chuzhenleixing","普通门诊");
		String docyiyuan = bundle.getString("yiyuan","");
		String guahaofei = bundle.getString("guahaofei","");
		flag = bundle.getString("flag");
		week2 = bundle.getString(WEEK);
		// docyiyuan holds the schedule's hospital from extra "yiyuan", and docHospatil holds the
		// default hospital from extra "docyiyuan".
		String docHospatil = bundle.getString("docyiyuan");
		
		
		set_work_time_edittext_leixing.setText(chuzhenleixing);
		set_work_time_edittext_jiage.setText(guahaofei);
		set_work_time_text_yiyuan.setText(docHospatil);
		// "1" to "6" map to 周一 to 周六; any other value, including null, shows 周日.
		if("1".equals(week2)){
			set_work_time_text_xingqi.setText("周一");
		}else if("2".equals(week2)){
			set_work_time_text_xingqi.setText("周二");
		}else if("3".equals(week2)){
			set_work_time_text_xingqi.setText("周三");
		}else if("4".equals(week2)){
			set_work_time_text_xingqi.setText("周四");
		}else if("5".equals(week2)){
			set_work_time_text_xingqi.setText("周五");
		}else if("6".equals(week2)){
			set_work_time_text_xingqi.setText("周六");
		}else{
			set_work_time_text_xingqi.setText("周日");
		}
		
		// When the default hospital is "无", the default radio cannot be chosen and the typed
		// hospital is preselected.
		if("无".equals(docHospatil)){
    		work_time_defaule.setEnabled(false);
    		work_time_write.setChecked(true);
    	}else{
    		work_time_defaule.setChecked(true);
    	}
		// The edit field is prefilled only when the schedule's hospital differs from the default
		// shown in the text view.
		if(!set_work_time_text_yiyuan.getText().toString().trim().equals(docyiyuan)){
			set_work_time_edittext_yiyuan.setText(docyiyuan);
		}
		
		// Each recognised flag checks exactly one slot and clears the other two; other values
		// leave the checkboxes as the layout set them.
		if("am".equals(flag)){
			set_work_time_checkbox1.setChecked(true);
			set_work_time_checkbox2.setChecked(false);
			set_work_time_checkbox3.setChecked(false);
		}
		
		if("pm".equals(flag)){
			set_work_time_checkbox1.setChecked(false);
			set_work_time_checkbox2.setChecked(true);
			set_work_time_checkbox3.setChecked(false);
		}
		
		if("yz".equals(flag)){
			set_work_time_checkbox1.setChecked(false);
			set_work_time_checkbox2.setChecked(false);
			set_work_time_checkbox3.setChecked(true);
		}
		
	}

	private void initView() {
		set_work_time_text_yiyuan = (TextView) findViewById(R.id.set_work_time_text_yiyuan);
		set_work_time_text_xingqi = (TextView) findViewById(R.id.set_work_time_text_xingqi);
		work_time_hospital_txt = (TextView) findViewById(R.id.work_time_hospital_txt);
		work_time_hospital_txt_two = (TextView) findViewById(R.id.work_time_hospital_txt_two);
		work_time_pay_txt = (TextView) findViewById(R.id.work_time_pay_txt);
		set_work_time_edittext_leixing = (EditText) findViewById(R.id.set_work_time_edittext_leixing);
		set_work_time_edittext_jiage = (EditText) findViewById(R.id.set_work_time_edittext_jiage);
		set_work_time_edittext_yiyuan = (EditText) findViewById(R.id.set_work_time_edittext_yiyuan);
		work_time_defaule = (RadioButton) findViewById(R.id.work_time_defaule);
		work_time_write = (RadioButton) findViewById(R.id.work_time_write);
		set_work_time_checkbox1 = (CheckBox) findViewById(R.id.set_work_time_checkbox1);
		set_work_time_checkbox2 = (CheckBox) findViewById(R.id.set_work_time_checkbox2);
		set_work_time_checkbox3 = (CheckBox) findViewById(R.id.set_work_time_checkbox3);
		set_work_time_checkbox1_ll = (LinearLayout) findViewById(R.id.set_work_time_checkbox1_ll);
		set_work_time_checkbox2_ll = (LinearLayout) findViewById(R.id.set_work_time_checkbox2_ll);
		set_work_time_checkbox3_ll = (LinearLayout) findViewById(R.id.set_work_time_checkbox3_ll);
		// Removes the soft keyboard from the type field, so its text changes only through the
		// dropdown selection.
		set_work_time_edittext_leixing.setInputType(InputType.TYPE_NULL);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event opens the confirmation and is consumed; repeats from a held
		// key fall through to the default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0){
			dialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void showPopupWindow(){
		LayoutInflater inflater = getLayoutInflater();
		view = inflater.inflate(R.layout.popup_settime,null);
		// A new popup is built on every tap, sized to the type field's current width.
		popupWindow = new PopupWindow(view,set_work_time_edittext_leixing.getWidth(),
				LayoutParams.WRAP_CONTENT);
		
		set_time_pop_listview = (ListView) view.findViewById(R.id.set_time_pop_listview);
		set_time_pop_listview.setDivider(new ColorDrawable(0x44000000));
		set_time_pop_listview.setDividerHeight(1);
		
		// These four strings are the only values the type field can receive, and "停诊" is the one
		// checked by the text watcher and the save logic.
		String [] data = {"停诊","普通门诊","专家门诊","特需门诊"};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.dropdwon_item,data);
		set_time_pop_listview.setAdapter(adapter);
		
		
		// A focusable, outside-touchable popup with a background drawable closes when the user
		// touches outside it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.work_time_pop));
		
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
			@Override
			public void onDismiss() {
			}
		});
		
		set_time_pop_listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				String data = set_time_pop_listview.getItemAtPosition(position).toString();
				// Setting the text fires the type field's TextWatcher, which enables or disables
				// the fee and hospital inputs.
				set_work_time_edittext_leixing.setText(data);
				dismissPopupWindow();
				
			}
		});
		popupWindow.showAsDropDown(set_work_time_edittext_leixing, 0, 0);
	}

	private void dismissPopupWindow(){
		// Guards against a tap before any popup exists and against dismissing one that is already
		// closed.
		if (popupWindow != null && popupWindow.isShowing()) { 
            popupWindow.dismiss(); 
        }
	}
	
	
	/**
	 * Sends command DOCTOR_SET_WORK_TIME_CODE to store the schedule. A non-empty fee is normalised to two decimals by
	 * truncating, not rounding: "5" becomes "5.00", "5.5" becomes "5.50" and "5.567" becomes
	 * "5.56". With exactly two decimals the guahaofei field keeps the value it already holds.
	 */
	private void submitWorkTime(int isset,int weekday,String timeck,String menzhen,String pay,String hospital) {
		// Example beyond the javadoc: "5." splits to ["5"] and becomes "5.00".
		mIController = new OutPatientTimeController(this);
		if(!"".equals(pay)){
			String[] strings = pay.split("\\.");
			GKLog.e("查看挂号费",""+strings.length);
			if(strings.length==1){
				guahaofei = strings[0]+".00";
				
			}
			if(strings.length>1){
				int length = strings[1].length();
				if(length==1){
					guahaofei = pay+"0";
					
				}else if(length==2){
					
				}else if(length>2){
					String substring = strings[1].substring(0,2);
					guahaofei = strings[0]+"."+substring;
				}
			}
		}
		// The fee field shows the unnormalised pay argument, not the rewritten guahaofei.
		set_work_time_edittext_jiage.setText(pay);
		// For 停诊 the fee and both hospital values are blanked after normalisation, so the request
		// sends empty "pay" and "hosname".
		if("停诊".equals(menzhen)){
			guahaofei = "";
			yiyuan = "";
			hospital = "";
		}
		// All request values are sent as strings, including isset and weekday.
		bundle = new Bundle();
		bundle.putString("pay",guahaofei);
		bundle.putString("isset", isset+"");
		bundle.putString("weekday",weekday+"");
		bundle.putString("timeck",timeck);
		bundle.putString("type",menzhen);
		bundle.putString("hosname",hospital);
		mIController.processCommand(RequestKey.DOCTOR_SET_WORK_TIME_CODE, bundle);
	}
	
	private void remindTingZhenDialog(){
		String timeString="";
		// timetype "1" reads as 上午, "2" as 下午 and "" as 当天; any other value leaves the period text
		// empty.
		if("1".equals(timetype)){
			timeString = "上午";
		}else if("2".equals(timetype)){
			timeString = "下午";
		}else if("".equals(timetype)){
			timeString = "当天";
		}
		mDialog = DialogFactory.showMessageDialogNew(
				OutpatientTimeEditActivity.this, date+"  "+timeString+",有"+plusnum+"个患者已申请加号，请确定是否要停诊", Gravity.CENTER,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						// Confirming resubmits with the values stored in fields by the last save
						// press, not with the current form contents.
						submitWorkTime(isset ,weekday,timeck,menzhenleixing,guahaofei,yiyuan);		
					}
				}, View.GONE, View.VISIBLE, "取消", "确定", 18,
				"提示");
		
	}

}
