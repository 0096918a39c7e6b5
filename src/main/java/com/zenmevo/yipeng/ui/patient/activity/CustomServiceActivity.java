/*
 * Lets a doctor set how one patient, identified by the "clientId" extra, is charged for text
 * consultation and private-doctor service, choosing between standard prices copied from the
 * locally stored Doctor record and custom prices loaded from the server. onCreate snapshots the
 * standard values and starts an async load. handleMessage receives the reply, fills the custom
 * fields and the mode flag CHOOSE_FOR_MOSHI, then builds the title bar, the view and the switch
 * listeners, so none of those exist before the load returns. Two parallel field sets are kept:
 * custom (txtconsult, isFree, privatedoctor and the three prices) and standard (standard*).
 * CHOOSE_FOR_MOSHI decides which set is drawn and which one savePrice sends. Custom prices are
 * edited in SetPriceActivity and come back through onActivityResult.
 */
package com.zenmevo.yipeng.ui.patient.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.PatientServiceInfo;
import com.zenmevo.yipeng.bean.ResultInfo;
import com.zenmevo.yipeng.bean.db.Doctor;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.yipeng.common.dialog.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.ui.activitys.MyserviceActivity;
import com.zenmevo.yipeng.ui.base.BaseActivity;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 定制服务的Activity
 */
@ContentView(R.layout.custom_service)
public class CustomServiceActivity extends BaseActivity {
	private final String TAG = getClass().getSimpleName();
	/**跳转码*/
	private final int ACTIVITY_RESQUST = 122;
	private final int ACTIVITYWk_RESQUST = 100;
	/**
	 * Result code that onActivityResult reads as a monthly price coming back; the weekly case
	 * matches the literal 111 and the per-use case matches ACTIVITY_RESPONETWO.
	 */
	public static final int ACTIVITY_RESPONE = 123;
	public static final int ACTIVITY_RESPONETWO = 141;
	/**
	 * Custom-mode prices kept as strings. Null or "" means not set: onActivityResult turns the
	 * "未设置" result into "", and savePrice checks for these empty values.
	 */
	private String monthprice ;
	private String weeklyprice ;
	private String oncetimeprivce;
	/**
	 * Read from the launching intent in onCreate. It is sent as "clientid" on both load and save
	 * and is handed on to CustomServiceNotifyActivity.
	 */
	private String clientId;
	private List<NameValuePair> params;
	private PatientServiceInfo.PatientService service;
	private Dialog lodingDialog;
	/**
	 * Starts at 1 but is overwritten by the server value, which is then copied into
	 * CHOOSE_FOR_MOSHI.
	 */
	private int iscustomprice = 1;
	/**
	 * Custom text-consult charging flag, where 1 means free and 0 means charged per use. The two
	 * checkboxes flip it, and a per-use price result also sets it.
	 */
	private int isFree;
	/**
	 * Custom on/off switches, 1 = on. They drive whether the upper (text consult) and lower
	 * (private doctor) groups are shown.
	 */
	private int txtconsult = 0 ;
	private int privatedoctor = 0 ;
	/**
	 * chargetypedesc is shown in the status row. chargetype is the server's int as text; the value
	 * 4 blocks both price editing and saving.
	 */
	private String chargetypedesc ;
	private String chargetype ;
	private Doctor mDoctor;
	/**
	 * Filled from mDoctor in initView. The save button parses it and proceeds only when it equals
	 * 3.
	 */
	private String authstatus;
	/**
	 * Standard-mode snapshot of the Doctor record. It is reloaded in onCreate, onRestart and on
	 * the update broadcast; onActivityResult refreshes only the three prices.
	 */
	private int standardtxtconsult = 0 ;
	private int standardisfree = 0;
	private int standardprivatedoctor = 0;
	private String standardmonthlycost;
	private String standardweeklyprice;
	private String standardoncelyprice ;
	/**
	 * Stays 0 (standard) until the load reply sets it. Every click handler and redraw branches on
	 * it.
	 */
	private int CHOOSE_FOR_MOSHI ;//====1为自定义;0为标准
	@ViewInject(R.id.view_6)
	private View view_6;//下方分隔线
	@ViewInject(R.id.view_9)
	private View view_9;//上方分隔线
	@ViewInject(R.id.view_1)
	private View view_1;//上方分隔线
	@ViewInject(R.id.view_2)
	private View view_2;//上方分隔线
	@ViewInject(R.id.view_3)
	private View view_3;//下方分隔线
	@ViewInject(R.id.view_4)
	private View view_4;//下方分隔线
	
	
	
	/**
	 * Upper group, shown and hidden together with view_1, view_2 and view_9 by setXianShi and
	 * setYinCang.
	 */
	@ViewInject(R.id.set_charge_once)
	private RelativeLayout set_charge_once;//定制   上
	@ViewInject(R.id.patient_free_rl)
	private RelativeLayout patient_free_rl;//定制   上
	@ViewInject(R.id.patient_service_up_txt_rl)
	private RelativeLayout patient_service_up_txt_rl;//提示
	
	/**
	 * Lower group, shown and hidden together with view_3, view_4 and view_6 by setXianShiDown and
	 * setYinCangDown.
	 */
	@ViewInject(R.id.set_charge_rl)
	private RelativeLayout set_charge_rl;//定制   下--1
	@ViewInject(R.id.set_charge_wek_rl)
	private RelativeLayout set_charge_wek_rl;//定制   下---2
	@ViewInject(R.id.patient_service_down_txt_rl)
	private RelativeLayout patient_service_down_txt_rl;//提示
	

	
	/**
	 * Price labels rewritten by setMemoryClick, setZiDingYiView, setStandClick and
	 * onActivityResult. Each shows either "未设置" or the amount plus a unit suffix.
	 */
	@ViewInject(R.id.price_one)
	private  TextView priceonce;//次收费价格
	@ViewInject(R.id.price_tv)
	private  TextView price;//月收费价格
	@ViewInject(R.id.price_wek_tv)
	private  TextView pricewk;//周收费价格
	
	/**
	 * Displays chargetypedesc, set in initView.
	 */
	@ViewInject(R.id.status_tv)
	private TextView priceState;
	@ViewInject(R.id.status_rl)
	private RelativeLayout status_rl;
	
	/**
	 * On/off switches that only react in custom mode; their background drawable is swapped between
	 * on and off to show the state.
	 */
	@ViewInject(R.id.patient_free_down_btn)
	private Button patient_free_down_btn;
	@ViewInject(R.id.my_service_up_btn)
	private Button my_service_up_btn;
	/**
	 * Free / per-use checkboxes, kept mutually exclusive by the code rather than by a group
	 * widget.
	 */
	@ViewInject(R.id.patient_server_free_ck)
	private CheckBox patient_server_free_ck;
	@ViewInject(R.id.patient_server_once_ck)
	private CheckBox patient_server_once_ck;
	
	
	/**
	 * Mode selector images. The selected one uses choose_2 and a green label, the other uses
	 * choose and a gray label.
	 */
	@ViewInject(R.id.shoufei_zidingyi)
	private ImageView zidingyiButton;
	@ViewInject(R.id.shoufei_biaozhun)
	private ImageView biaozhunButton;
	@ViewInject(R.id.price_wek_tv4)
	private TextView txt_biaozhun;
	@ViewInject(R.id.price_wek_tv5)
	private TextView txt_zidingyi;

	@ViewInject(R.id.change_my_service)
	private RelativeLayout change_my_service;
	
	/**
	 * Save-progress dialog, held apart from lodingDialog so each reply dismisses its own dialog.
	 */
	protected Dialog dialog;

	private MyBroadCastReceiver myBroadCastReceiver;

	/**
	 * Value of the "tag" extra the receiver acts on. The receiver itself is registered for the
	 * action "com.update.customservice.stand".
	 */
	public static final String UPDATE_STAND_SERVICE = "update_stand_service";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be injected before any field is touched. This call also binds the @OnClick
        // method below.
        ViewUtils.inject(this);
        registBrocast();
        clientId = getIntent().getExtras().getString("clientId");
        // mDoctor is kept for later rereads in initView and onActivityResult.
        mDoctor = DBFactory.findDoctor();//==找到标准数据==
        standardisfree= mDoctor.getIsfree();
        standardmonthlycost = mDoctor.getMonthlycost();
        standardoncelyprice = mDoctor.getOnetimecost();
        standardprivatedoctor = mDoctor.getPrivatedoctor();
        standardtxtconsult = mDoctor.getTxtconsult();
        standardweeklyprice = mDoctor.getWeeklycost();
        
        // Starts the async load. The switches and the save button stay unwired until the reply
        // reaches handleMessage.
        getPatientService();
    }

    /**
     * Registers the receiver on the activity context, so a standard-price update sent while this
     * screen exists redraws it.
     */
    private void registBrocast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.update.customservice.stand");
        myBroadCastReceiver = new MyBroadCastReceiver();
        registerReceiver(myBroadCastReceiver,intentFilter);
    }
    
    /**
     * Ignores null intents and any other tag. On the matching tag it reloads the standard values
     * from the database and redraws the standard layout and prices.
     */
    public class MyBroadCastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(null == intent){
                return;
            }
            String tag = intent.getStringExtra("tag");
            if(UPDATE_STAND_SERVICE.equals(tag)){
                serviceUpdate4stand();
            }
        }
        
    }

    // 自定义模式下的开关和免费/收费选择
    private void setListener() {
        // Installed only after the load reply arrives. Each listener does nothing unless
        // CHOOSE_FOR_MOSHI is 1, so in standard mode the controls are inert.
        my_service_up_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CHOOSE_FOR_MOSHI == 1) {
                    // Turning text consult off hides the upper group. Turning it on shows the
                    // group and calls setMemoryClick so the price labels reflect the current
                    // custom values.
                    if (txtconsult == 1) {
                        my_service_up_btn.setBackgroundResource(R.drawable.off);
                        setYinCang();
                        txtconsult = 0;
                    } else {
                        my_service_up_btn.setBackgroundResource(R.drawable.on);
                        setXianShi();
                        txtconsult = 1;
                        setMemoryClick();
                    }
                }
            }
        });
        patient_free_down_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CHOOSE_FOR_MOSHI == 1) {
                    // Same toggle pattern for the private-doctor switch and the lower group.
                    if (privatedoctor == 1) {
                        patient_free_down_btn.setBackgroundResource(R.drawable.off);
                        setYinCangDown();
                        privatedoctor = 0;
                    } else {
                        patient_free_down_btn.setBackgroundResource(R.drawable.on);
                        setXianShiDown();
                        privatedoctor = 1;
                        setMemoryClick();
                    }
                }
            }
        });
        // Both checkbox handlers are identical: any tap flips isFree, whichever box was tapped.
        // For example, isFree 1 becomes 0, free is unchecked, per-use is checked, and the per-use
        // price gets the first color literal.
        patient_server_free_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CHOOSE_FOR_MOSHI == 1) {
                    if (isFree == 1) {
                        patient_server_free_ck.setChecked(false);
                        patient_server_once_ck.setChecked(true);
                        priceonce.setTextColor(0xff64c179);
                        isFree = 0;
                    } else {
                        patient_server_free_ck.setChecked(true);
                        patient_server_once_ck.setChecked(false);
                        priceonce.setTextColor(0xfff1f1f1);
                        isFree = 1;
                    }
                }
            }
        });
        // Mirrors the free-checkbox handler, so tapping either box toggles the pair.
        patient_server_once_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CHOOSE_FOR_MOSHI == 1) {
                    if (isFree == 1) {
                        patient_server_free_ck.setChecked(false);
                        patient_server_once_ck.setChecked(true);
                        priceonce.setTextColor(0xff64c179);
                        isFree = 0;
                    } else {
                        patient_server_free_ck.setChecked(true);
                        patient_server_once_ck.setChecked(false);
                        priceonce.setTextColor(0xfff1f1f1);
                        isFree = 1;
                    }

                }
            }
        });
    }

 // 获取患者服务
    private void getPatientService() {
        // The loading dialog is stored in lodingDialog so the reply handler can dismiss it on both
        // the success and the error path.
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("clientid", clientId));
        lodingDialog = DialogFactory.lodingDialog(CustomServiceActivity.this, "数据加载中");
        // mController runs the task off the UI thread and reports back through mHandler, which
        // lands in handleMessage.
        mController.execute(new UIAsnTask(mHandler, params,
                2097263));

    }
    /**
     * 赋值
     */
    private void setMemoryClick() {
        // Rewrites all three price labels from the set that matches the current mode, showing
        // "未设置" when StringUtils.isEmpty reports a price empty. For example, standardmonthlycost
        // "200" in standard mode becomes "200元/月" wrapped in a gray font tag. The weekly label in
        // the custom branch keeps whatever text color it already had.
        if(CHOOSE_FOR_MOSHI==1){
        	GKLog.e("定制服务自定义", oncetimeprivce+","+monthprice+","+weeklyprice);
      		if (StringUtils.isEmpty(oncetimeprivce)) {
          		priceonce.setTextColor(getResources().getColor(R.color.gray));
          		priceonce.setText("未设置");
                }else{
                	priceonce.setTextColor(getResources().getColor(R.color.gray));
                	priceonce.setText(oncetimeprivce+"元/次");
                }
        	    if (StringUtils.isEmpty(monthprice)) {
        	    	price.setTextColor(getResources().getColor(R.color.gray));
        	    	price.setText("未设置");
                }else{
                	price.setTextColor(getResources().getColor(R.color.gray));
                	price.setText(monthprice+"元/月");
                }
        	    if (StringUtils.isEmpty(weeklyprice)) {
        	    	pricewk.setText("未设置");
                }else{
                	pricewk.setText(weeklyprice+"元/周");
                }
        }else{
        	// The standard branch colors the text through an HTML font tag instead of
        	// setTextColor.
        	GKLog.e("定制服务",standardoncelyprice+","+standardmonthlycost+","+standardweeklyprice);
      		 if (StringUtils.isEmpty(standardoncelyprice)) {
      			priceonce.setText(Html.fromHtml("<font color='gray'>未设置</font>"));
              }else{
            	  priceonce.setText(Html.fromHtml("<font color='gray'>"+standardoncelyprice+"元/次</font>"));
              }
      	       if (StringUtils.isEmpty(standardmonthlycost)) {
      	           price.setText(Html.fromHtml("<font color='gray'>未设置</font>"));
              }else{
            	  price.setText(Html.fromHtml("<font color='gray'>"+standardmonthlycost+"元/月</font>"));
              }
      		    if (StringUtils.isEmpty(standardweeklyprice)) {
      		        pricewk.setText(Html.fromHtml("<font color='gray'>未设置</font>"));
              }else{
            	  pricewk.setText(Html.fromHtml("<font color='gray'>"+standardweeklyprice+"元/周</font>"));
              }
        }

    }
    // 初始化页面
    private void initView() {
    	// Paints the mode selector, then draws the layout for the chosen mode. Because of this it
    	// must run after handleMessage has set CHOOSE_FOR_MOSHI and chargetypedesc.
    	GKLog.e("CHOOSE_FOR_MOSHI", CHOOSE_FOR_MOSHI+"===>");
    	if(CHOOSE_FOR_MOSHI==1){
    		biaozhunButton.setImageResource(R.drawable.choose);
    		txt_biaozhun.setTextColor(getResources().getColor(R.color.gray));
    		zidingyiButton.setImageResource(R.drawable.choose_2);
    		txt_zidingyi.setTextColor(getResources().getColor(R.color.mk_green));
    		setZiDingYiView();
    	}else{
    		biaozhunButton.setImageResource(R.drawable.choose_2);
    		txt_biaozhun.setTextColor(getResources().getColor(R.color.mk_green));
    		zidingyiButton.setImageResource(R.drawable.choose);
    		txt_zidingyi.setTextColor(getResources().getColor(R.color.gray));
    		setStandClick();
    	}
    	// Only the exact text "免费" gets the extra explanation appended; any other description is
    	// shown unchanged.
    	if("免费".equals(chargetypedesc)){
    	    priceState.setText(chargetypedesc+"(免费享受图文咨询服务)");
    	} else {
    	    priceState.setText(chargetypedesc);
    	}
    	if (mDoctor != null) {
    	    // authstatus is set only here, so the save button depends on initView having run with
    	    // a non-null mDoctor.
    	    authstatus = mDoctor.getAuthstatus();
    	    System.out.println(authstatus + "======authstatus");
    	}
    }

    /**
     * Makes the switches visible and the checkboxes enabled, undoing setStandClick. It then shows
     * or hides each group from txtconsult and privatedoctor and fills the custom prices. It is
     * called from initView, onResume and the switch to custom mode.
     */
    private void setZiDingYiView(){
    		my_service_up_btn.setVisibility(View.VISIBLE);
    		patient_free_down_btn.setVisibility(View.VISIBLE);
    		patient_server_free_ck.setEnabled(true);
    		patient_server_once_ck.setEnabled(true);
    	if(txtconsult==1){//图文咨询开启
    		my_service_up_btn.setBackgroundResource(R.drawable.on);
    		setXianShi();
    		if(isFree==1){
    		    patient_server_free_ck.setChecked(true);
    		    patient_server_once_ck.setChecked(false);
    		}else{
    		    patient_server_free_ck.setChecked(false);
    		    patient_server_once_ck.setChecked(true);
    		}
    		// A null or empty per-use price is shown as "未设置".
    		if(oncetimeprivce!=null&&!oncetimeprivce.equals("")){
    			priceonce.setTextColor(getResources().getColor(R.color.gray));
    			priceonce.setText(oncetimeprivce+"元/次");
    		}else{

    			priceonce.setText("未设置");
    		}
    	}else{
    		my_service_up_btn.setBackgroundResource(R.drawable.off);
    		setYinCang();
    	}
    	
    	// The lower group is filled only when private doctor is on; otherwise it is hidden and its
    	// labels are left as they were.
    	if(privatedoctor==1){//私人医生开启
    		patient_free_down_btn.setBackgroundResource(R.drawable.on);
    		setXianShiDown();
    		if(monthprice!=null&&!monthprice.equals("")){
    		    price.setTextColor(getResources().getColor(R.color.gray));
    			price.setText(monthprice+"元/月");
    		}else{

    			price.setText("未设置");
    		}
    		if(weeklyprice!=null&&!weeklyprice.equals("")){
    		    pricewk.setTextColor(getResources().getColor(R.color.gray));
    			pricewk.setText(weeklyprice+"元/周");
    		}else{
    			pricewk.setText("未设置");
    		}
    		
    	}else{
    		patient_free_down_btn.setBackgroundResource(R.drawable.off);
    		setYinCangDown();
    		
    	}
    	
    }
    /**
     * The lower group and its three dividers are hidden with GONE, so they take no space.
     */
    private void setYinCangDown() {
    	set_charge_wek_rl.setVisibility(View.GONE);
    	set_charge_rl.setVisibility(View.GONE);
    	patient_service_down_txt_rl.setVisibility(View.GONE);
    	view_3.setVisibility(View.GONE);
    	view_4.setVisibility(View.GONE);
    	view_6.setVisibility(View.GONE);
	}
    private void setXianShiDown() {
    	set_charge_wek_rl.setVisibility(View.VISIBLE);
    	set_charge_rl.setVisibility(View.VISIBLE);
    	patient_service_down_txt_rl.setVisibility(View.VISIBLE);
    	view_3.setVisibility(View.VISIBLE);
    	view_4.setVisibility(View.VISIBLE);
    	view_6.setVisibility(View.VISIBLE);
	}
    /**
     * Hides the upper group and its dividers with GONE.
     */
    private void setYinCang() {
    	set_charge_once.setVisibility(View.GONE);
    	patient_free_rl.setVisibility(View.GONE);
    	patient_service_up_txt_rl.setVisibility(View.GONE);
    	view_1.setVisibility(View.GONE);
    	view_2.setVisibility(View.GONE);
    	view_9.setVisibility(View.GONE);
	}
    /**
     * Besides showing the upper group, this syncs the checkboxes from the custom isFree. When
     * called from setStandClick, that method then overrides them with standardisfree.
     */
    private void setXianShi() {
    	set_charge_once.setVisibility(View.VISIBLE);
    	patient_free_rl.setVisibility(View.VISIBLE);
    	patient_service_up_txt_rl.setVisibility(View.VISIBLE);
		view_1.setVisibility(View.VISIBLE);
		view_2.setVisibility(View.VISIBLE);
		view_9.setVisibility(View.VISIBLE);
		if(isFree==0){
		    patient_server_free_ck.setChecked(false);
		    patient_server_once_ck.setChecked(true);
		}else{
		    patient_server_free_ck.setChecked(true);
		    patient_server_once_ck.setChecked(false);
		}
	}

    
    
	/**
	 * Reads a fresh Doctor record into a local variable only, leaving mDoctor as it was. It then
	 * redraws the standard layout and the price labels.
	 */
	private void serviceUpdate4stand() {
	    Doctor doctor = DBFactory.findDoctor();//==找到标准数据==
        standardisfree= doctor.getIsfree();
        standardtxtconsult = doctor.getTxtconsult();
        standardprivatedoctor = doctor.getPrivatedoctor();
        standardoncelyprice = doctor.getOnetimecost();
        standardweeklyprice = doctor.getWeeklycost();
        standardmonthlycost = doctor.getMonthlycost();
        setStandClick();
        setMemoryClick();
    }
    /**
     * 标准收费模式
     */
    private void setStandClick() {
    	// Switches become INVISIBLE rather than GONE, so rows keep their layout while the controls
    	// cannot be tapped. Checkboxes are disabled so standard values cannot be edited.
    	my_service_up_btn.setVisibility(View.INVISIBLE);
    	patient_free_down_btn.setVisibility(View.INVISIBLE);
    	patient_server_free_ck.setEnabled(false);
        patient_server_once_ck.setEnabled(false);

    	// Shows the upper group only when the doctor's standard text consult is on, and checks the
    	// box that matches standardisfree.
    	if(standardtxtconsult==1){
    		
    		setXianShi();
    		if(standardisfree==1){
    		    patient_server_free_ck.setChecked(true);
    		    patient_server_once_ck.setChecked(false);
    		    patient_server_free_ck.setEnabled(false);
    		    patient_server_once_ck.setEnabled(false);
    		}else{
    		    patient_server_free_ck.setChecked(false);
    		    patient_server_once_ck.setChecked(true);
    		    patient_server_free_ck.setEnabled(false);
    		    patient_server_once_ck.setEnabled(false);
    		}
    		// A null or empty standard per-use price is shown as "未设置".
    		if(standardoncelyprice!=null&&!standardoncelyprice.equals("")){
    			priceonce.setTextColor(getResources().getColor(R.color.gray));
    			priceonce.setText(standardoncelyprice+"元/次");
    		}else{

    			priceonce.setText("未设置");
    		}
    	}else{
    		my_service_up_btn.setVisibility(View.INVISIBLE);
    		setYinCang();
    	}
    	
    	// Shows the lower group when the standard private-doctor flag is 1 and fills monthly and
    	// weekly from the standard prices.
    	if(standardprivatedoctor==1){
    		patient_free_down_btn.setVisibility(View.INVISIBLE);
    		setXianShiDown();
    		if(standardmonthlycost!=null&&!standardmonthlycost.equals("")){
    			price.setTextColor(getResources().getColor(R.color.gray));
    			price.setText(standardmonthlycost+"元/月");
    		}else{

    			price.setText("未设置");
    		}
    		if(standardweeklyprice!=null&&!standardweeklyprice.equals("")){
    			pricewk.setTextColor(getResources().getColor(R.color.gray));
    			pricewk.setText(standardweeklyprice+"元/周");;
    		}else{
    			pricewk.setText("未设置");
    		}
    		
    	}else{
    		patient_free_down_btn.setVisibility(View.INVISIBLE);
    		setYinCangDown();
    		
    	}
    	
    }
   private void inititle(){
	   	// Title bar setup, called once the load reply has arrived. Back asks for confirmation
	   	// through dialog(), and the right-hand "保存" text saves.
	   	setCenterText("定制服务");
        setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	dialog();
            }
        });
        setRightText("保存");
        setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// chargetype "4" shows a toast and nothing is sent. Otherwise authstatus must
            	// parse to 3; any other number only shows the reminder toast.
            	if(Integer.parseInt(chargetype)==4){//====患者已付费
                	Toast.makeText(CustomServiceActivity.this, "对不起，该患者已付费，您不能修改定制服务", 0).show();
                }else{
                	if(Integer.parseInt(authstatus)==3){//已认证
                		
                    	
                    	// The analytics event is logged before savePrice, so it is recorded even
                    	// when savePrice stops on a validation toast.
                    	MobclickAgent.onEvent(CustomServiceActivity.this, "customized_service");
                    	
                	savePrice();//保存定制服务信息
                	
                	}else{//未认证
                		showToastShort("您还未认证，暂时无法设置价格，请尽快认证。");
                	}
                }
                
            }
        });
   }
	/**
	 * 点击事件
	 */
	@OnClick({ R.id.set_charge_wek_rl,R.id.view_biaozhun,R.id.view_zidingyi,R.id.set_charge_once,R.id.set_charge_rl,R.id.change_my_service})
	public void onclick(View v){
		// Bound through ViewUtils.inject via the annotation above, not through setOnClickListener.
		Bundle data ;//====unit: 1周收费/2月收费/3次收费
		switch (v.getId()) {
			case R.id.set_charge_wek_rl://===周收费
				// A price row opens SetPriceActivity only when chargetype is not 4 and custom mode
				// is active; in standard mode the tap does nothing. chargetype is set only by the
				// load reply, so these rows rely on it having arrived.
				if(Integer.parseInt(chargetype)!=4){//-----其他状态
					if (CHOOSE_FOR_MOSHI == 0) {

					} else {
						data  = new Bundle();
						data.putInt("unit", 1);
						ISkipActivityUtil.startIntentForResult(this, this, SetPriceActivity.class,data, ACTIVITY_RESQUST);
					}
				}
				break;
			case R.id.view_biaozhun:
				// Switching to standard acts only when custom is active. The custom fields are
				// kept, so switching back redraws the values the doctor had entered.
				if(CHOOSE_FOR_MOSHI==1){
					try {
						biaozhunButton.setImageResource(R.drawable.choose_2);
						txt_biaozhun.setTextColor(getResources().getColor(R.color.mk_green));
						zidingyiButton.setImageResource(R.drawable.choose);
						txt_zidingyi.setTextColor(getResources().getColor(R.color.gray));
						CHOOSE_FOR_MOSHI = 0 ;
						setStandClick();
						setMemoryClick();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				break;
			case R.id.view_zidingyi:
				   // Switching to custom redraws from the custom fields held in memory, then
				   // refreshes the price labels.
				   if(CHOOSE_FOR_MOSHI==0){
	                    try {
	                        biaozhunButton.setImageResource(R.drawable.choose);
	                        txt_biaozhun.setTextColor(getResources().getColor(R.color.gray));
	                        zidingyiButton.setImageResource(R.drawable.choose_2);
	                        txt_zidingyi.setTextColor(getResources().getColor(R.color.mk_green));
	                        CHOOSE_FOR_MOSHI = 1 ;
	                        setZiDingYiView();
	                        setMemoryClick();
	                    } catch (Exception e) {
	                        e.printStackTrace();
	                    }
				   }
				break;
			case R.id.set_charge_once://====次收费
				
				if(Integer.parseInt(chargetype)!=4){//-----其他状态
					if (CHOOSE_FOR_MOSHI == 0) {
						
					} else {
						data  = new Bundle();
						data.putInt("unit", 3);
						ISkipActivityUtil.startIntentForResult(this, this, SetPriceActivity.class,data, ACTIVITY_RESQUST);
					}
				}
				break;
				
			case R.id.set_charge_rl://====月收费
				if(Integer.parseInt(chargetype)!=4){//-----其他状态
					if (CHOOSE_FOR_MOSHI == 0) {
						
					} else {
						data  = new Bundle();
						data.putInt("unit", 2);
						ISkipActivityUtil.startIntentForResult(this, this, SetPriceActivity.class,data, ACTIVITY_RESQUST);
					}
				}
				
				break;
			case R.id.change_my_service:
			    // Opens the service settings screen. On return, onRestart rereads the Doctor
			    // record and onResume redraws.
			    ISkipActivityUtil.startIntent(this, MyserviceActivity.class);
			    break;
			default:
				break;
		}

	
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Refreshes the standard prices from the cached mDoctor object rather than from the
		// database.
		standardmonthlycost = mDoctor.getMonthlycost();
		standardweeklyprice = mDoctor.getWeeklycost();
		standardoncelyprice = mDoctor.getOnetimecost();
		
		// Every result code here expects a non-null data intent carrying a "price" extra.
		if (requestCode == ACTIVITY_RESQUST) {
			switch (resultCode) {
			case 111:// 周费
				weeklyprice = data.getStringExtra("price");
				// "未设置" is shown as it is but stored as "", so savePrice's empty checks see the
				// price as unset. Otherwise, for example, "30" is shown as "30元/周".
				if(weeklyprice.equals("未设置")){
					pricewk.setText(weeklyprice);
					weeklyprice = "";
				}else{
					pricewk.setText(weeklyprice+"元/周");
				}
				;
				break;
			case ACTIVITY_RESPONE:// 月费
				monthprice = data.getStringExtra("price");
				if(monthprice.equals("未设置")){
					price.setText(monthprice);
					monthprice = "";
				}else{
					price.setText(monthprice+"元/月");
				}
				;
				break;
			case ACTIVITY_RESPONETWO:// 次费
				oncetimeprivce = data.getStringExtra("price");
				// A per-use price also sets the charging mode: no price means free (isFree 1), and
				// a price means charge per use (isFree 0).
				if (oncetimeprivce.equals("未设置") ) {
					priceonce.setText(oncetimeprivce);
					patient_server_free_ck.setChecked(true);//==设置免费
	                patient_server_once_ck.setChecked(false);
	                oncetimeprivce = "";
	                isFree = 1;
				}else{
					priceonce.setText(oncetimeprivce+"元/次");
					patient_server_free_ck.setChecked(false);
			        patient_server_once_ck.setChecked(true);
			        isFree = 0;
				}
				;
				break;
			default:
				break;
			}
		}

		// onResume runs after this and redraws the active mode from the fields updated above.
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * 保存更改后的费用信息
	 */
	private void savePrice() {//===如果是非自定义则上传 标准数据
		// Builds the request from the active mode's field set. Validation failures return before
		// the progress dialog is created, so no dialog is left open.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		GKLog.e("onetimeprice", oncetimeprivce+"============");
			params.add(new BasicNameValuePair("clientid", String.valueOf(clientId)));
			if(CHOOSE_FOR_MOSHI==1){//=========自定义
				params.add(new BasicNameValuePair("iscustomprice", String.valueOf(CHOOSE_FOR_MOSHI)));//是否启用定制服务0表示不设置，1表示设置（标准服务为0，自定义为1）
				params.add(new BasicNameValuePair("txtconsult", String.valueOf(txtconsult)));
				params.add(new BasicNameValuePair("isfree", String.valueOf(isFree)));//==0不免费；；；1免费
				params.add(new BasicNameValuePair("privatedoctor", String.valueOf(privatedoctor)));//个人家庭医生0是不开启，1是开启
				
				// Text consult on, charged, and an empty per-use price blocks the save. Only the
				// empty string is matched here, which is the value stored when "未设置" comes back.
				if(txtconsult==1 && isFree==0 && "".equals(oncetimeprivce)){
				    showToastShort("您还没有设置图文咨询价格");
				    return;
				}
				params.add(new BasicNameValuePair("onetimeprice", oncetimeprivce));//次收费
				
						// With private doctor on, at least one of weekly or monthly must be
						// non-empty.
						if (privatedoctor == 1) {//====如果私人医生开启开启则是必须传送weeklyprice或者monthlycost才能提交
							if ((weeklyprice == null || weeklyprice.equals("")) && (monthprice == null || monthprice.equals(""))) {
								Toast.makeText(CustomServiceActivity.this, "私人医生开启后必须设置一项价格", 0).show();
								return;
							}
			
						}
				params.add(new BasicNameValuePair("weeklyprice", weeklyprice));//周收费
				
				params.add(new BasicNameValuePair("monthprice", monthprice));//月收费
			}
		
			if(CHOOSE_FOR_MOSHI==0){//=========不是自定义
				params.add(new BasicNameValuePair("iscustomprice", String.valueOf(CHOOSE_FOR_MOSHI)));//是否启用定制服务0表示不设置，1表示设置（标准服务为0，自定义为1）
				params.add(new BasicNameValuePair("txtconsult", String.valueOf(standardtxtconsult)));
				params.add(new BasicNameValuePair("isfree", String.valueOf(standardisfree)));//==0不免费；；；1免费
				params.add(new BasicNameValuePair("privatedoctor", String.valueOf(standardprivatedoctor)));//个人家庭医生0是不开启，1是开启
				
				
				// String.valueOf on a null String yields the text "null" rather than an empty
				// value.
				params.add(new BasicNameValuePair("onetimeprice", String.valueOf(standardoncelyprice)));//次收费
				
						// Same private-doctor rule, applied to the standard prices.
						if (standardprivatedoctor == 1) {//====如果私人医生开启开启则是必须传送weeklyprice或者monthlycost才能提交
							if ((standardweeklyprice == null || standardweeklyprice.equals("")) && (standardmonthlycost == null || standardmonthlycost.equals(""))) {
								Toast.makeText(CustomServiceActivity.this, "必须选中一项", 0).show();
								return;
							}
			
						}
				params.add(new BasicNameValuePair("weeklyprice", String.valueOf(standardweeklyprice)));//周收费
				
				params.add(new BasicNameValuePair("monthprice", String.valueOf(standardmonthlycost)));//月收费
			}
			
		
		GKLog.e("看看数据1",CHOOSE_FOR_MOSHI+","+clientId+","+ txtconsult+","+isFree+","+privatedoctor+","+oncetimeprivce+","+weeklyprice+","+monthprice+",");
		
		// Kept in the dialog field so the save-reply case below can dismiss it.
		dialog = DialogFactory.lodingDialog(CustomServiceActivity.this, "提交中");
		mController.execute(new UIAsnTask(mHandler, params, 2097250));
		
		
	}
	
	/**
	 * Opens CustomServiceNotifyActivity for the same patient. It is called only after a successful
	 * save of a charged service.
	 */
	protected void serviveNotify() {
		Bundle bundle = new Bundle();
		bundle.putString("clientId",clientId);
		ISkipActivityUtil.startIntent(this,
				CustomServiceNotifyActivity.class, bundle);
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws on every resume. If the load reply has not arrived yet, CHOOSE_FOR_MOSHI is
		// still 0, so the standard layout with the Doctor values shows first.
		if(CHOOSE_FOR_MOSHI==0){
		    setStandClick();
		}else{
		    setZiDingYiView();
		}
	}
	
	@Override
	protected void onRestart() {
	    super.onRestart();
	    // Reloads the Doctor record when returning from another screen. onResume follows and
	    // redraws, so standard edits made elsewhere appear here.
	    mDoctor = DBFactory.findDoctor();
	    standardtxtconsult = mDoctor.getTxtconsult();//图文咨询
	    standardisfree = mDoctor.getIsfree();//是否免费
	    standardprivatedoctor = mDoctor.getPrivatedoctor();//私人医生
	    standardmonthlycost = mDoctor.getMonthlycost();//月费
	    standardweeklyprice = mDoctor.getWeeklycost();//周费
	    standardoncelyprice = mDoctor.getOnetimecost();//单次费
	}
	
	@Override
	public void handleMessage(Message msg) {
		ResultInfo info;
		switch (msg.what) {
		
		case 113://获取患者服务结果
			if (msg.obj != null) {
                // On errorcode 0 the service fields become the custom state and the mode.
                // inititle, initView and setListener then run in that order, after the fields they
                // read have been set.
                PatientServiceInfo patientServiceInfo = (PatientServiceInfo) msg.obj;
                if (patientServiceInfo == null) {
                    DialogFactory.dismissDialog(lodingDialog);
                    showToastShort(R.string.login_error);
                    return;
                }
                if (patientServiceInfo.getErrorcode() == 0) {
        	    	service = patientServiceInfo.getService();
        	    	iscustomprice = service.getIscustomprice();// 0 标准收费   1自定义收费
        	    	CHOOSE_FOR_MOSHI = iscustomprice;
        	    	isFree = service.getIsfree();
        	    	privatedoctor = service.getPrivatedoctor();
        	    	monthprice = service.getMonthlycost();
        	    	oncetimeprivce = service.getOnetimeprice();
        	    	weeklyprice = service.getWeeklyprice();
        	    	txtconsult = service.getTxtconsult();
        	    	chargetypedesc = service.getChargetypedesc();
        	    	chargetype = String.valueOf(service.getChargetype());
        	    	inititle();
        	    	initView();
        	    	setListener();
        	    	GKLog.e("handler走完了", "==================");
                } else {
                    showToastShort(patientServiceInfo.getErrormsg());
                }
                // Reached on both the success and the error-message paths, so the loading dialog
                // is always closed here once a reply object exists.
                DialogFactory.dismissDialog(lodingDialog);
            }
			
			break;
			
		case 100://保存定制服务结果
			if (msg.obj != null) {
                info = (ResultInfo) msg.obj;
                if (info == null) {
                    DialogFactory.dismissDialog(dialog);
                    showToastShort(R.string.login_error);
                    return;
                }
                if (info.getErrorcode() == 0) {
                    // Posts a separate message instead of finishing at once, so the dismiss below
                    // runs before the activity finishes.
                    mHandler.sendEmptyMessage(200);
                } else {
                    showToastShort(info.getErrormsg());
                }
                DialogFactory.dismissDialog(dialog);
            }
			
			break;
			
		case 200://===提交好后
			// Picks the free flag of the active mode. Free just closes; charged first opens the
			// notify screen, so standard mode with standardisfree 0 leads to
			// CustomServiceNotifyActivity.
			if((CHOOSE_FOR_MOSHI==1 ? isFree : standardisfree)==1){
				finish();
			}else{
			    serviveNotify();
				finish();
			}
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is caught; key repeats fall through to the default handling.
		// Returning true keeps the default back action from closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			dialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/***
	 * 退出确认提示框
	 */
	private void dialog() {
		// Confirm closes the screen without saving anything; cancel only dismisses the dialog, and
		// editing continues.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("\t是否放弃当前编辑内容");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
}
