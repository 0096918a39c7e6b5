/*
 * Edits a doctor's clinic service settings, starting from the Doctor stored in the local database.
 * The settings are text consultation on/off, free or paid per consult, and private doctor on/off
 * with monthly and weekly prices. The settings live in int flags (1 on, 0 off) and price strings.
 * The toggle listeners flip these flags and show or hide the matching price rows. Each price row
 * opens SetPriceActivity with a unit, and the chosen price comes back through onActivityResult.
 * Saving checks the inputs and posts every field through a UIAsnTask. A reply with what 90 and
 * error code 0 triggers message 200, which writes the fields to the database, sends two broadcasts
 * and closes the screen. Leaving by the back key or the left button asks for confirmation first.
 */
package com.zenmevo.yipeng.ui.activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.ResultInfo;
import com.zenmevo.yipeng.bean.db.Doctor;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.ui.patient.activity.SetPriceActivity;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.my_service)
public class MyserviceActivity extends BaseActivity {


	/**
	 * Shared by all three price pickers. The result code tells which price came back: 123 monthly,
	 * 141 single, 111 weekly.
	 */
	private final int ACTIVITY_RESQUST = 122;
	public static final int ACTIVITY_RESPONE = 123;
	public static final int ACTIVITY_RESPONETWO = 141;
	private Doctor mDoctor;
	/**
	 * The default of 1 is overwritten from the stored doctor in initView.
	 */
	private int txtconsult=1;//图文咨询按钮
	private int privatedoctor;//私人医生
	/**
	 * 1 means free consults (the free checkbox is ticked); 0 means paid per consult using
	 * oncelycost.
	 */
	private int isfree;
	private String monthlycost;//月费用
	private String weeklycost;//周费用
	private String oncelycost;//单次费用
	/**
	 * Rebuilt from scratch on every save.
	 */
	private List<NameValuePair> params;
	protected Dialog dialog;
	@ViewInject(R.id.my_service_up_btn)
	private Button my_service_up_btn;
	@ViewInject(R.id.free_doc_btn)
	private Button free_doc_btn;
	@ViewInject(R.id.price_one)
	private TextView priceonce;//单次费用
	@ViewInject(R.id.price_tv)
	private TextView price;
	@ViewInject(R.id.my_server_once_ck)
	private CheckBox my_server_once_ck;//单选框
	@ViewInject(R.id.my_server_free_ck)
	private CheckBox my_server_free_ck;
	@ViewInject(R.id.my_server_up_txt)
	private TextView my_server_up_txt;
	@ViewInject(R.id.set_charge_rl)
	private RelativeLayout set_charge_rl;
	@ViewInject(R.id.set_charge_wek_rl)
	private RelativeLayout set_charge_wek_rl;//设置周费用
	@ViewInject(R.id.price_wek_tv)
	private TextView pricewk;//周费用
	@ViewInject(R.id.free_zong_rl)
	private RelativeLayout free_zong_rl;
	@ViewInject(R.id.set_charge_once)//设置单费用
	private RelativeLayout set_charge_once;
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Reply to the save request. When obj is present, the loading dialog is dismissed whether
		// or not the error code is 0.
		case 90:
			if (msg.obj != null) {
				ResultInfo resultInfo = (ResultInfo) msg.obj;
				if (resultInfo == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
				} else {
					if (resultInfo.getErrorcode() == 0) {
						mHandler.sendEmptyMessage(200);
					} else {
						showToastShort(resultInfo.getErrormsg());
					}
					DialogFactory.dismissDialog(dialog);
				}
			}
			break;
		// Builds a fresh Doctor holding only the id and the edited fields. It then calls
		// updateDoctor once per column name, so each of the six columns is written separately,
		// before broadcasting and finishing.
		case 200:
			Doctor doctor = new Doctor();
			doctor.setId(mDoctor.getId());
			doctor.setMonthlycost(monthlycost);
			doctor.setWeeklycost(weeklycost);
			doctor.setOnetimecost(oncelycost);
			doctor.setTxtconsult(txtconsult);
			doctor.setIsfree(isfree);
			doctor.setPrivatedoctor(privatedoctor);
			DBFactory.updateDoctor(doctor, "isfree");
			DBFactory.updateDoctor(doctor, "privatedoctor");
			DBFactory.updateDoctor(doctor, "monthlycost");
			DBFactory.updateDoctor(doctor, "weeklycost");
			DBFactory.updateDoctor(doctor, "onetimecost");
			DBFactory.updateDoctor(doctor, "txtconsult");
			GKLog.e("查看数据", ""+DBFactory.findDoctor().getPrivatedoctor());
			showToastShort(R.string.text_susse_saved);
			updateCustomSer();
			updatePatientView();
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come first, because initView and setListener use the injected views.
		ViewUtils.inject(this);
		inititle();
		initView();
		setListener();
	}

	private void setListener() {
		
		my_service_up_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Turning text consultation back on restores the checkboxes from isfree and the
				// price label from oncelycost. For example, "30" shows as "30元/次", while null or
				// "" shows "未设置".
				if(txtconsult==1){
					my_service_up_btn.setBackgroundResource(R.drawable.off);
					setYinCang();
					txtconsult=0;
				}else{
					my_service_up_btn.setBackgroundResource(R.drawable.on);
					setXianShi();
					if(isfree==1){
						my_server_free_ck.setChecked(true);
						my_server_once_ck.setChecked(false);
						if(oncelycost!=null && !oncelycost.equals("")){
							priceonce.setText(oncelycost+"元/次");
						}else{
							priceonce.setText("未设置");
						}
					}else{
						my_server_free_ck.setChecked(false);
						my_server_once_ck.setChecked(true);
						if(oncelycost!=null && !oncelycost.equals("")){
							priceonce.setText(oncelycost+"元/次");
						}else{
							priceonce.setText("未设置");
						}
					}
					txtconsult=1;
				}
				
			}
		});
		free_doc_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// Same pattern for private doctor, covering the monthly and weekly labels.
					if(privatedoctor==1){
						free_doc_btn.setBackgroundResource(R.drawable.off);
						setYinCangDown();
						privatedoctor=0;
					}else{
						free_doc_btn.setBackgroundResource(R.drawable.on);
						setXianShiDown();
						if(monthlycost!=null && !monthlycost.equals("")){
							price.setText(monthlycost+"元/月");
						}else{
							price.setText("未设置");
						}
						if(weeklycost!=null && !weeklycost.equals("")){
							pricewk.setText(weeklycost+"元/周");
						}else{
							pricewk.setText("未设置");
						}
						privatedoctor=1;
					}
					
			}
		});
		
		my_server_free_ck.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both checkbox handlers switch on isfree rather than on the clicked box's state,
				// so the two boxes always end up opposite. The price text turns green (0xff64c179)
				// when paid and light grey (0xfff1f1f1) when free.
				if(isfree==1){
					my_server_once_ck.setChecked(true);
					priceonce.setTextColor(0xff64c179);
					isfree=0;
				}else{
					my_server_once_ck.setChecked(false);
					priceonce.setTextColor(0xfff1f1f1);
					isfree=1;
				}
				
			}
		});
		
		my_server_once_ck.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isfree==1){
					
					my_server_free_ck.setChecked(false);
					priceonce.setTextColor(0xff64c179);
					isfree=0;
				}else{
					my_server_free_ck.setChecked(true);
					priceonce.setTextColor(0xfff1f1f1);
					isfree=1;
					
				}
				
			}
		});
	}

	
	/**
	 * Shows the text consultation rows. setYinCang uses GONE, so hidden rows take no layout space.
	 */
	private void setXianShi(){
		
		free_zong_rl.setVisibility(View.VISIBLE);
		set_charge_once.setVisibility(View.VISIBLE);
		my_server_up_txt.setVisibility(View.VISIBLE);
	}
	
	private void setYinCang(){
		
		free_zong_rl.setVisibility(View.GONE);
		set_charge_once.setVisibility(View.GONE);
		my_server_up_txt.setVisibility(View.GONE);
	}
	
	/**
	 * The Down pair shows or hides the weekly and monthly rows used by private doctor.
	 */
	private void setXianShiDown(){
		set_charge_wek_rl.setVisibility(View.VISIBLE);
		set_charge_rl.setVisibility(View.VISIBLE);
	}
	
	private void setYinCangDown(){
		set_charge_wek_rl.setVisibility(View.GONE);
		set_charge_rl.setVisibility(View.GONE);
	}
	
	private void initView() {
		// Copies every flag and price from the stored doctor. The UI below mirrors these values.
		// Price labels are set only for non-empty values; otherwise they keep their layout text.
		mDoctor = DBFactory.findDoctor();
		txtconsult = mDoctor.getTxtconsult();
		monthlycost = mDoctor.getMonthlycost();
		weeklycost = mDoctor.getWeeklycost();
		oncelycost = mDoctor.getOnetimecost();
		isfree = mDoctor.getIsfree();
		privatedoctor = mDoctor.getPrivatedoctor();
		if(txtconsult==1){
			my_service_up_btn.setBackgroundResource(R.drawable.on);
			setXianShi();
		 if(isfree==1){
				my_server_free_ck.setChecked(true);
				my_server_once_ck.setChecked(false);
				priceonce.setTextColor(0xfff1f1f1);
			}else{
				my_server_free_ck.setChecked(false);
				my_server_once_ck.setChecked(true);
				priceonce.setTextColor(0xff64c179);
				
			}
		 if(oncelycost!= null && !oncelycost.equals("")){
		      priceonce.setText(oncelycost+"元/次");
		 }
		 }else{
			 my_service_up_btn.setBackgroundResource(R.drawable.off);
			 setYinCang();
		 } 
		 if(privatedoctor==1){
			 free_doc_btn.setBackgroundResource(R.drawable.on);
			 setXianShiDown();  
			   if(monthlycost!= null && !monthlycost.equals("")){
			      price.setText(monthlycost+"元/月");
			    }
			   if(weeklycost!= null && !weeklycost.equals("")){
			      pricewk.setText(weeklycost+"元/周");
			    }
		 }else{ 
			 free_doc_btn.setBackgroundResource(R.drawable.off);
			 setYinCangDown();
		 }
	}
	
	//方法广播 更新定制服务
		private void updateCustomSer(){
			// Both broadcasts carry a fixed action and a "tag" extra naming what changed.
			Intent i = new Intent("com.update.customservice.stand");
			i.putExtra("tag","update_stand_service");
			sendBroadcast(i);
		}
		//广播 更新患者界面
		private void updatePatientView(){
			Intent i = new Intent("com.zenmevo.yp.patient.view");
			i.putExtra("tag", "update_patient");
			sendBroadcast(i);
		}
	private void inititle() {
	
		setRightText("保存");
		setCenterText("定制诊所服务");
		setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog();
			}
		});
		setRightLayoutOnListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Saving is blocked when text consultation is on and paid but has no single price.
				// The private-doctor check runs only when this first check passes.
				if(txtconsult==1&&isfree==0&&(oncelycost==null||oncelycost.equals(""))){
					Toast.makeText(MyserviceActivity.this, "您还没有设置图文咨询价格", Toast.LENGTH_SHORT).show();
				}else if(privatedoctor==1){
					// isEmpty is true when at least one price is non-empty. For example, monthly
					// "100" with weekly "" gives true, and the save proceeds.
					boolean isEmpty =(monthlycost==null||monthlycost.equals(""))?false:true ;
					isEmpty=isEmpty|((weeklycost==null||weeklycost.equals(""))?false:true);
					if(isEmpty){
						savePrice();
					}else{
						Toast.makeText(MyserviceActivity.this, "私人医生开启后必须设置一项价格", Toast.LENGTH_SHORT).show();
					}
				}else{
				 savePrice();
				}
			}
		});

	}


	/**
	 * Flags are sent as "1" or "0". A cleared price is sent as "", because onActivityResult stores
	 * "" for the "未设置" text.
	 */
	private void savePrice() {
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txtconsult", String
				.valueOf(txtconsult)));
		params.add(new BasicNameValuePair("isfree", String
				.valueOf(isfree)));
		params.add(new BasicNameValuePair("privatedoctor", String
				.valueOf(privatedoctor)));
		params.add(new BasicNameValuePair("monthlycost",monthlycost));
		params.add(new BasicNameValuePair("weeklycost",weeklycost));
		params.add(new BasicNameValuePair("onetimecost",oncelycost));

		// Kept in the field so handleMessage can dismiss it on reply.
		dialog = DialogFactory.lodingDialog(MyserviceActivity.this, "提交中");
		mController.execute(new UIAsnTask(mHandler, params,
				2097240));
	}

	/**
	 * The unit tells SetPriceActivity which price to edit: 1 weekly, 2 monthly, 3 single.
	 */
	@OnClick( { R.id.set_charge_wek_rl, R.id.set_charge_once, R.id.set_charge_rl })
	public void onclick(View v) {
		Bundle data;
		switch (v.getId()) {
		case R.id.set_charge_wek_rl:
			 data = new Bundle();
			data.putInt("unit", 1 );
			ISkipActivityUtil.startIntentForResult(this, MyserviceActivity.this, SetPriceActivity.class,data, ACTIVITY_RESQUST);
			
			break;
		case R.id.set_charge_once:
			 data = new Bundle();
			data.putInt("unit", 3);
			ISkipActivityUtil.startIntentForResult(this, MyserviceActivity.this, SetPriceActivity.class, data,ACTIVITY_RESQUST);
			break;
		case R.id.set_charge_rl:
			 data = new Bundle();
			data.putInt("unit", 2);
			ISkipActivityUtil.startIntentForResult(this, MyserviceActivity.this, SetPriceActivity.class, data,ACTIVITY_RESQUST);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ACTIVITY_RESQUST) {
			switch (resultCode) {
			case ACTIVITY_RESPONE:
				monthlycost=data.getStringExtra("price");
				// The returned "未设置" text is shown as is but stored as "", which the save checks
				// treat as unset.
				if(monthlycost.equals("未设置")){
					price.setText(monthlycost);
					monthlycost="";
				}else{
				price.setText(monthlycost+"元/月");
				}
				break;
			case ACTIVITY_RESPONETWO:
				// 设置单次价格，并在页面显示
				 oncelycost=data.getStringExtra("price");
				 // Clearing the single price forces free mode (isfree=1), and setting it forces
				 // paid mode, keeping the checkboxes and text colour in step.
				 if(oncelycost.equals("未设置")){
					 priceonce.setText(oncelycost);
					 oncelycost="";
					 priceonce.setTextColor(0xfff1f1f1);
					 my_server_free_ck.setChecked(true);
					 my_server_once_ck.setChecked(false);
					 isfree=1;
				 }else{
					 priceonce.setText(oncelycost+"元/次");
					 priceonce.setTextColor(0xff64c179);
					 my_server_free_ck.setChecked(false);
					 my_server_once_ck.setChecked(true);
					 isfree=0;
				 }
				break;
			case 111:
				// 设置周价格并在页面显示
				weeklycost=data.getStringExtra("price");
				if(weeklycost.equals("未设置")){
					pricewk.setText(weeklycost);
					weeklycost="";
				}else{
				pricewk.setText(weeklycost+"元/周");
				}
				break;
			}
		}
		// super runs after the local handling for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) is intercepted. Returning true consumes it,
		// so the screen stays open until the dialog is answered.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			dialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Confirming closes the screen without saving; cancelling only closes the dialog.
	 */
	private void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("\t是否放弃当前编辑内容");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						MyserviceActivity.this.finish();
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

}
