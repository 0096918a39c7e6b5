/*
 * Lets a doctor choose, for one patient named by the "clientId" intent extra, between the doctor's
 * standard pricing and a custom set of prices, and save that choice to the server. On creation the
 * views are bound, the standard prices are read from the logged-in doctor and shown, and a request
 * fetches the patient's current service. The success handler for that request picks the starting
 * mode, renders it and only then enables the save button in the title bar. In custom mode the
 * toggle buttons and checkboxes edit txtconsult, privatedoctor and isFree, and the price rows open
 * PriceSetAct, whose entered prices come back through onActivityResult. Saving sends either the
 * custom or the standard fields under DOCTOR_SET_PRICE_CODE, and the start, success, failure and
 * finish callbacks for each request show and close the loading dialog and end the screen.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.widget.MsgDialog;
import com.zenmevo.base.bean.PatientServiceInfo;
import com.zenmevo.base.bean.SetServiceBean;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.ClinicServiceActivity;
import com.zenmevo.yipeng.doctor.controller.DoctorServiceController;
import com.zenmevo.yipeng.doctor.model.DoctorServiceModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.umeng.analytics.MobclickAgent;
import com.zenmevo.base.network.RequestKey;

/**
 * Screen state lives in fields. CHOOSE_FOR_MOSHI selects which group of fields is rendered and
 * sent. The custom group (isFree, txtconsult, privatedoctor and the three price strings) is filled
 * from the patient's service on the server, and the standard group is copied from
 * LoginDoctorModel.
 */
public class CustomServiceActivity extends BaseActivity implements OnClickListener {
    private final String TAG = getClass().getSimpleName();
    /**
     * Request code used by all three PriceSetAct launches in this class, so onActivityResult tells
     * the returned price apart by the result code, not the request code.
     */
    private final int ACTIVITY_RESQUST = 122;
    private final int ACTIVITYWk_RESQUST = 100;
    /**
     * Result code that onActivityResult reads as a monthly price; 141 marks a one-time price and
     * 111 a weekly one.
     */
    public static final int ACTIVITY_RESPONE = 123;
    public static final int ACTIVITY_RESPONETWO = 141;
    public static final int SMALLTEXT = 142;
    public static final String SMALL_TEXT = "smalltext";
    private RelativeLayout set_charge_once_rl;
    private RelativeLayout set_charge_wek_rl;
    private RelativeLayout set_change_mou_rl;
    private RelativeLayout patient_free_rl;
    private TextView patient_info_group_textView;
    private MyBroadCastReceiver myBroadCastReceiver;
    private View view_1;
    private View view_2;
    private View view_3;
    private View view_4;
    private View view_9;
    private View view_6;
    private Button my_service_up_btn;
    private Button patient_private_btn;
    private CheckBox patient_server_free_ck;
    private CheckBox patient_server_once_ck;
    private RelativeLayout patient_service_down_txt_rl;
    private RelativeLayout patient_service_up_txt_rl;
    private RelativeLayout change_my_service;
    private TextView price_standard_tv;
    private TextView price_custom_tv;
    private TextView price_one_tv;
    private TextView price_wek_tv;
    private TextView price_mou_tv;
    /**
     * Custom prices as shown to the doctor. An empty string means the doctor cleared the price in
     * PriceSetAct, and savePrice rejects a save on that value when the price is required.
     */
    private String monthprice;
    private String weeklyprice;
    private String oncetimeprivce;
    /**
     * Standard prices copied from the logged-in doctor. They are re-read in initData,
     * serviceUpdate4stand, onRestart and at the start of onActivityResult.
     */
    private String standardmonthlycost;
    private String standardweeklyprice;
    private String standardoncelyprice;
    /**
     * Doctor verification status as a numeric string; the save action goes on to savePrice only
     * when it parses to 3.
     */
    private String authstatus;
    private LinearLayout view_biaozhun;
    private LinearLayout view_zidingyi;
    private ImageView shoufei_biaozhun;
    private ImageView shoufei_zidingyi;
    private IController mIController;
    private String msgString;
    private Bundle msgBundle;
    private Dialog dialog;
    private Bundle bundle;
    private String clientId;
    private PatientServiceInfo patientInfo;
    private int CHOOSE_FOR_MOSHI = 0;// 默认为0，表示标准收费模式，为1表示自定义模式
    /**
     * In custom mode, 1 makes text consultation free and 0 charges the one-time price. The free
     * and one-time checkboxes are kept as an exclusive pair that mirrors this value.
     */
    private int isFree = 0;
    private int iscustomprice = 1;
    private int txtconsult = 0; // 0为不看图文咨询，1为看图文
    private int privatedoctor = 0;// 0为不接受私人医生，1为接受
    private PatientServiceInfo.PatientService service;
    private ObserverWizard observerWizard;
    private int standardtxtconsult = 0; // 0为不看图文咨询，1为看图文
    private int standardisfree = 0;
    private int standardprivatedoctor = 0;
    /**
     * The patient's charge type as a string, null until the service request succeeds. A value of 4
     * blocks both saving and opening the price editors.
     */
    private String chargetype;
    public static final String UPDATE_STAND_SERVICE = "update_stand_service"; // 标准服务刷新
    private Dialog mDialog;
    private String chargetypedesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Widgets must be bound before initData, because initData already renders the standard
        // view. getPatientService runs last because it creates mIController, which savePrice later
        // needs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_service);
        initWidgetView();
        registBrocast();
        initControllerAndModel();
        initTitleBar();
        initData();
        setListener();
        getPatientService();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("定制服务");
        // The title-bar back control asks for confirmation, the same as the hardware back key in
        // onKeyDown.
        setLeftLayoutOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishDialog();
            }
        });
    }

    private void initWidgetView() {
        view_biaozhun = (LinearLayout) findViewById(R.id.view_biaozhun);
        view_zidingyi = (LinearLayout) findViewById(R.id.view_zidingyi);
        shoufei_biaozhun = (ImageView) findViewById(R.id.shoufei_biaozhun);
        shoufei_zidingyi = (ImageView) findViewById(R.id.shoufei_zidingyi);
        my_service_up_btn = (Button) findViewById(R.id.my_service_up_btn);
        patient_private_btn = (Button) findViewById(R.id.patient_private_btn);

        patient_free_rl = (RelativeLayout) findViewById(R.id.patient_free_rl);
        set_charge_once_rl = (RelativeLayout) findViewById(R.id.set_charge_once_rl);// 单次,
        set_charge_wek_rl = (RelativeLayout) findViewById(R.id.set_charge_wek_rl);
        set_change_mou_rl = (RelativeLayout) findViewById(R.id.set_change_mou_rl);

        patient_service_down_txt_rl = (RelativeLayout) findViewById(R.id.patient_service_down_txt_rl);
        patient_service_up_txt_rl = (RelativeLayout) findViewById(R.id.patient_service_up_txt_rl);

        change_my_service = (RelativeLayout) findViewById(R.id.change_my_service);
        patient_server_free_ck = (CheckBox) findViewById(R.id.patient_server_free_ck);
        patient_server_once_ck = (CheckBox) findViewById(R.id.patient_server_once_ck);
        price_one_tv = (TextView) findViewById(R.id.price_one_tv);
        price_wek_tv = (TextView) findViewById(R.id.price_wek_tv);
        price_custom_tv = (TextView) findViewById(R.id.price_custom_tv);
        price_standard_tv = (TextView) findViewById(R.id.price_standard_tv);
        price_mou_tv = (TextView) findViewById(R.id.price_mou_tv);
        patient_info_group_textView = (TextView) findViewById(R.id.patient_info_group_textView);

        // These views are shown and hidden together with the rows they sit beside: view_1, view_2
        // and view_9 go with the text-consult rows, and view_3, view_4 and view_6 go with the
        // private-doctor rows.
        view_1 = findViewById(R.id.view_1);
        view_2 = findViewById(R.id.view_2);
        view_9 = findViewById(R.id.view_9);
        view_3 = findViewById(R.id.view_3);
        view_4 = findViewById(R.id.view_4);
        view_6 = findViewById(R.id.view_6);
    }

    private void initControllerAndModel() {
        // The observer stays registered with DoctorServiceModel for the whole life of the screen
        // and is removed in onDestroy. Its registration with SessionModel instead follows onResume
        // and onPause.
        observerWizard = new ObserverWizard(this, null);
        DoctorServiceModel.getInstance().add(observerWizard);
    }

    private void initData() {
        // Takes a snapshot of the doctor's standard settings. Standard mode both displays these
        // fields and sends them on save.
        standardisfree = LoginDoctorModel.getInstance().getLoginDoctor().getIsfree();
        standardmonthlycost = LoginDoctorModel.getInstance().getLoginDoctor().getMonthlycost();
        standardoncelyprice = LoginDoctorModel.getInstance().getLoginDoctor().getOnetimecost();
        standardprivatedoctor = LoginDoctorModel.getInstance().getLoginDoctor().getPrivatedoctors();
        standardtxtconsult = LoginDoctorModel.getInstance().getLoginDoctor().getTxtconsult();
        standardweeklyprice = LoginDoctorModel.getInstance().getLoginDoctor().getWeeklycost();
        authstatus = LoginDoctorModel.getInstance().getLoginDoctor().getAuthstatus();
        initStandardView(); // 初始标准服务
    }

    private void registBrocast() {
        IntentFilter filter = new IntentFilter();
        // Only this action is received, and onReceive also requires the "tag" extra to equal
        // UPDATE_STAND_SERVICE before it acts.
        filter.addAction("com.updateGiftList.customservice.stand");
        myBroadCastReceiver = new MyBroadCastReceiver();
        registerReceiver(myBroadCastReceiver, filter);
    }

    private void setListener() {
        my_service_up_btn.setOnClickListener(this);
        patient_private_btn.setOnClickListener(this);
        set_charge_once_rl.setOnClickListener(this);
        set_charge_wek_rl.setOnClickListener(this);
        set_change_mou_rl.setOnClickListener(this);
        // In custom mode each tap on either checkbox flips isFree, so the two boxes act as one
        // toggle. In standard mode the tap is undone by re-rendering from the standard values,
        // because standard settings can't be changed on this screen.
        patient_server_free_ck.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CHOOSE_FOR_MOSHI == 1) { // 当为自定义资费
                    // Going from free to paid, the one-time price turns green only when its text
                    // holds a real price and is neither empty nor "未设置".
                    if (isFree == 1) {
                        isFree = 0;
                        patient_server_free_ck.setChecked(false);
                        patient_server_once_ck.setChecked(true);
                        String onePriceString = price_one_tv.getText().toString();
                        if (("".equals(onePriceString)) || ("未设置".equals(onePriceString))) {
                            price_one_tv.setTextColor(getResources().getColor(R.color.gray));
                        } else {
                            price_one_tv.setTextColor(getResources().getColor(R.color.mk_green));
                        }
                    } else {
                        isFree = 1; // 免费选择
                        patient_server_free_ck.setChecked(true);
                        patient_server_once_ck.setChecked(false);
                        price_one_tv.setTextColor(getResources().getColor(R.color.gray));
                    }
                } else { // 当为标准资费时
                    initStandardView();
                }
            }
        });

        patient_server_once_ck.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CHOOSE_FOR_MOSHI == 1) { // 当为自定义资费
                    String onePriceString = price_one_tv.getText().toString();
                    // This is the same flip as on the free checkbox, seen from the other box. For
                    // example, isFree 0 followed by a tap gives isFree 1, checks the free box and
                    // greys the price. Going back to paid colours the price by whether one is set.
                    if (isFree == 0) {
                        isFree = 1;
                        patient_server_free_ck.setChecked(true);
                        patient_server_once_ck.setChecked(false);
                        price_one_tv.setTextColor(getResources().getColor(R.color.gray));
                    } else {
                        isFree = 0;
                        patient_server_free_ck.setChecked(false);
                        patient_server_once_ck.setChecked(true);
                        if (("".equals(onePriceString)) || ("未设置".equals(onePriceString))) {
                            price_one_tv.setTextColor(getResources().getColor(R.color.gray));
                        } else {
                            price_one_tv.setTextColor(getResources().getColor(R.color.mk_green));
                        }
                    }
                } else { // 当为标准资费时
                    initStandardView();
                }
            }
        });

        view_biaozhun.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard makes a tap on the already selected mode do nothing, so the views are
                // not redrawn for no change.
                if (CHOOSE_FOR_MOSHI == 1) {
                    CHOOSE_FOR_MOSHI = 0; // 标准收费
                    initStandardView();

                }
            }
        });

        view_zidingyi.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switching to custom mode redraws from the patient's stored fields, so custom
                // values edited earlier in this session reappear.
                if (CHOOSE_FOR_MOSHI == 0) {
                    CHOOSE_FOR_MOSHI = 1;// 定制收费
                    initCustomView();
                }
            }
        });

        change_my_service.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the screen where the doctor's standard pricing is edited. On returning,
                // onRestart reloads the standard fields.
                ActivitySkipUtil.startIntent(CustomServiceActivity.this, ClinicServiceActivity.class);
            }

        });
    }

    private void getPatientService() {
        // The extras must contain "clientId". The same id is sent under the lowercase key
        // "clientid" here and in savePrice.
        Bundle extras = getIntent().getExtras();
        clientId = extras.getString("clientId");
        mIController = new DoctorServiceController(this);
        bundle = new Bundle();
        bundle.putString("clientid", clientId);
        // The loading dialog and the rendering of the reply happen in handleStartMessage and
        // handleSuccessMessage under DOCTOR_GET_PATIENT_SERVICE_CODE.
        mIController.processCommand(RequestKey.DOCTOR_GET_PATIENT_SERVICE_CODE, bundle);
    }

    /**
     * Hides the whole text-consult section (the free row, the one-time row, the description row
     * and their three companion views) and shows the toggle as unchecked.
     */
    private void setBookPicGone() {
        my_service_up_btn.setBackgroundResource(R.drawable.choice_unchecked4);

        patient_free_rl.setVisibility(View.GONE);
        set_charge_once_rl.setVisibility(View.GONE);

        patient_service_up_txt_rl.setVisibility(View.GONE);

        view_1.setVisibility(View.GONE);
        view_2.setVisibility(View.GONE);
        view_9.setVisibility(View.GONE);
    }

    /**
     * Reverse of setBookPicGone: shows the same rows and views and marks the toggle as checked.
     */
    private void setBookPicVisible() {
        my_service_up_btn.setBackgroundResource(R.drawable.choice_checked4);

        patient_free_rl.setVisibility(View.VISIBLE);
        GKLog.e("look for set_charge_once_rl", set_charge_once_rl + "=====");
        set_charge_once_rl.setVisibility(View.VISIBLE);

        patient_service_up_txt_rl.setVisibility(View.VISIBLE);

        view_1.setVisibility(View.VISIBLE);
        view_2.setVisibility(View.VISIBLE);
        view_9.setVisibility(View.VISIBLE);

    }

    /**
     * Hides the private-doctor section (the weekly and monthly rows, the description row and their
     * three companion views) and shows the toggle as unchecked.
     */
    private void setPrivateDocGone() {
        patient_private_btn.setBackgroundResource(R.drawable.choice_unchecked4);

        set_charge_wek_rl.setVisibility(View.GONE);
        set_change_mou_rl.setVisibility(View.GONE);

        patient_service_down_txt_rl.setVisibility(View.GONE);

        view_3.setVisibility(View.GONE);
        view_4.setVisibility(View.GONE);
        view_6.setVisibility(View.GONE);
    }

    /**
     * Reverse of setPrivateDocGone for the same rows and views.
     */
    private void setPrivateDocVisible() {
        patient_private_btn.setBackgroundResource(R.drawable.choice_checked4);

        set_charge_wek_rl.setVisibility(View.VISIBLE);
        set_change_mou_rl.setVisibility(View.VISIBLE);

        patient_service_down_txt_rl.setVisibility(View.VISIBLE);

        view_3.setVisibility(View.VISIBLE);
        view_4.setVisibility(View.VISIBLE);
        view_6.setVisibility(View.VISIBLE);
    }

    // 更新标准收费
    private void serviceUpdate4stand() {
        // Called from the broadcast receiver. It reloads all six standard values but redraws only
        // in standard mode, so custom prices on screen are left as they are.
        standardisfree = LoginDoctorModel.getInstance().getLoginDoctor().getIsfree();
        standardtxtconsult = LoginDoctorModel.getInstance().getLoginDoctor().getTxtconsult();
        standardprivatedoctor = LoginDoctorModel.getInstance().getLoginDoctor().getPrivatedoctors();
        standardoncelyprice = LoginDoctorModel.getInstance().getLoginDoctor().getOnetimecost();
        standardweeklyprice = LoginDoctorModel.getInstance().getLoginDoctor().getWeeklycost();
        standardmonthlycost = LoginDoctorModel.getInstance().getLoginDoctor().getMonthlycost();
        GKLog.e("look for price", standardoncelyprice + "===" + standardweeklyprice + "===" + standardmonthlycost);
        if (CHOOSE_FOR_MOSHI == 0)
            initStandardView();
    }

    private void iniRightTitle() {
        // The save action is attached only once the patient's service has loaded, so chargetype is
        // already set when it runs.
        setRightLayout00Text(R.string.save);
        setRightLayout00OnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: a missing charge type, a paid patient (type 4), then
                // verification (authstatus 3). savePrice is reached only after all three pass.
                if (chargetype == null) {
                    showToastShort(R.string.login_error);
                } else if (Integer.parseInt(chargetype) == 4) {
                    // 已付费用户无法修改服务项目和价格
                    showToastShort("对不起，该患者已付费，您不能修改定制服务");
                } else {
                    if (Integer.parseInt(authstatus) == 3) { // 必须医生审核通过之后
                                                             // 才可以
                        MobclickAgent.onEvent(CustomServiceActivity.this, "customized_service");
                        savePrice();
                    } else {
                        showToastShort("您还未认证，暂时无法设置价格，请尽快认证。");
                    }
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 月提问
        standardmonthlycost = LoginDoctorModel.getInstance().getLoginDoctor().getMonthlycost();
        // 周提问
        standardweeklyprice = LoginDoctorModel.getInstance().getLoginDoctor().getWeeklycost();

        // 单次
        standardoncelyprice = LoginDoctorModel.getInstance().getLoginDoctor().getOnetimecost();

        // Only ACTIVITY_RESQUST is handled. Any result code other than 111, 123 and 141, such as a
        // cancelled PriceSetAct, leaves the screen unchanged.
        switch (requestCode) {
            case ACTIVITY_RESQUST:
                switch (resultCode) {
                    case 111:
                        // The "price" extra is the bare amount. "未设置" is shown as is but stored as
                        // "", while "50", for example, is shown as "50元/周" in green.
                        weeklyprice = data.getStringExtra("price");
                        if (weeklyprice.equals("未设置")) {
                            price_wek_tv.setTextColor(getResources().getColor(R.color.gray));
                            price_wek_tv.setText(weeklyprice);
                            weeklyprice = "";
                        } else {
                            price_wek_tv.setTextColor(getResources().getColor(R.color.mk_green));
                            price_wek_tv.setText(weeklyprice + "元/周");
                        }
                        break;
                    case ACTIVITY_RESPONE:
                        monthprice = data.getStringExtra("price"); // 月提问
                        if (monthprice.equals("未设置")) {
                            price_mou_tv.setTextColor(getResources().getColor(R.color.gray));
                            price_mou_tv.setText(monthprice);
                            monthprice = "";
                        } else {
                            price_mou_tv.setTextColor(getResources().getColor(R.color.mk_green));
                            price_mou_tv.setText(monthprice + "元/月");
                        }
                        break;
                    case ACTIVITY_RESPONETWO:
                        // A one-time price also drives the free flag. Clearing it ("未设置") switches
                        // to free with isFree 1, and setting one switches to paid with isFree 0.
                        oncetimeprivce = data.getStringExtra("price");
                        if (oncetimeprivce.equals("未设置")) {
                            price_one_tv.setText(oncetimeprivce);
                            price_one_tv.setTextColor(getResources().getColor(R.color.gray));
                            patient_server_free_ck.setChecked(true);
                            patient_server_once_ck.setChecked(false);
                            oncetimeprivce = "";
                            isFree = 1;
                        } else {
                            price_one_tv.setTextColor(getResources().getColor(R.color.mk_green));
                            price_one_tv.setText(oncetimeprivce + "元/次");
                            patient_server_free_ck.setChecked(false);
                            patient_server_once_ck.setChecked(true);
                            isFree = 0;
                        }
                        break;
                }
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the request for the mode currently on screen. When a required price is missing it
     * shows a toast and returns without sending, so the screen stays open for correction.
     */
    private void savePrice() {
        bundle = new Bundle();
        GKLog.e("onetimeprice", oncetimeprivce + "============");
        bundle.putString("clientid", String.valueOf(clientId));
        // Custom mode sends the per-patient values that the toggles and PriceSetAct results have
        // edited.
        if (CHOOSE_FOR_MOSHI == 1) { // 当为自定义资费
            bundle.putString("iscustomprice", String.valueOf(CHOOSE_FOR_MOSHI));
            bundle.putString("txtconsult", String.valueOf(txtconsult)); // txtconsult 是否看图文
            bundle.putString("isfree", String.valueOf(isFree)); // isfree 是否免费
            bundle.putString("privatedoctor", String.valueOf(privatedoctor));
            // A paid text consult (txtconsult 1, isFree 0) needs a one-time price, and "" is how
            // onActivityResult records a cleared one.
            if (txtconsult == 1) {
                if (isFree == 0) {
                    if ("".equals(oncetimeprivce)) {
                        showToastShort("您还没有设置图文咨询价格");
                        return;
                    }
                }
            }
            bundle.putString("onetimeprice", oncetimeprivce);
            // With private doctor on, at least one of the weekly or monthly prices must be set.
            // For example, weekly "" with monthly "200" passes.
            if (privatedoctor == 1) {
                if ((weeklyprice == null || weeklyprice.equals("")) && (monthprice == null || monthprice.equals(""))) {
                    showToastShort("私人医生开启后必须设置一项价格");
                    return;
                }
            }
            bundle.putString("weeklyprice", weeklyprice);
            bundle.putString("monthprice", monthprice);
        }

        // Standard mode sends the doctor's own settings. The same "at least one of weekly or
        // monthly" rule applies when the standard plan includes a private doctor.
        if (CHOOSE_FOR_MOSHI == 0) {// 当为标准资费时
            bundle.putString("iscustomprice", String.valueOf(CHOOSE_FOR_MOSHI));
            bundle.putString("txtconsult", String.valueOf(standardtxtconsult)); // txtconsult
            bundle.putString("isfree", String.valueOf(standardisfree)); // isfree
            bundle.putString("privatedoctor", String.valueOf(standardprivatedoctor));

            bundle.putString("onetimeprice", String.valueOf(standardoncelyprice));

            if (standardprivatedoctor == 1) {
                if ((standardweeklyprice == null || standardweeklyprice.equals(""))
                        && (standardmonthlycost == null || standardmonthlycost.equals(""))) {
                    showToastShort("必须选中一项");
                    return;
                }
            }
            bundle.putString("weeklyprice", String.valueOf(standardweeklyprice));
            bundle.putString("monthprice", String.valueOf(standardmonthlycost));

        }
        // The reply is handled in handleSuccessMessage or handleFailMessage under
        // DOCTOR_SET_PRICE_CODE.
        mIController.processCommand(RequestKey.DOCTOR_SET_PRICE_CODE, bundle);
    }

    /**
     * Opens CustomServiceNotifyActivity for the same patient. It is called after a save whose sent
     * plan is not free.
     */
    protected void serviveNotify() {
        Bundle bundle = new Bundle();
        bundle.putString("clientId", clientId);
        ActivitySkipUtil.startIntent(CustomServiceActivity.this, CustomServiceNotifyActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered with SessionModel only while the screen is in the foreground, matching the
        // removal in onPause.
        SessionModel.getInstance().add(observerWizard);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SessionModel.getInstance().remove(observerWizard);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from another screen, such as ClinicServiceActivity, reloads the standard
        // values. The view is not redrawn here.
        standardtxtconsult = LoginDoctorModel.getInstance().getLoginDoctor().getTxtconsult();
        standardisfree = LoginDoctorModel.getInstance().getLoginDoctor().getIsfree();
        standardprivatedoctor = LoginDoctorModel.getInstance().getLoginDoctor().getPrivatedoctors();
        standardmonthlycost = LoginDoctorModel.getInstance().getLoginDoctor().getMonthlycost();
        standardweeklyprice = LoginDoctorModel.getInstance().getLoginDoctor().getWeeklycost();
        standardoncelyprice = LoginDoctorModel.getInstance().getLoginDoctor().getOnetimecost();
    }

    @Override
    protected void handleFailMessage(Message msg) {
        // msg.obj must be a Bundle. A "result" of "wrong" gets the generic error message, and any
        // other result text is shown as is for the two request codes.
        msgBundle = (Bundle) msg.obj;
        msgString = msgBundle.getString("result", "");
        GKLog.e(TAG, msgString + "------msgString-------");
        if ("wrong".equals(msgString)) {
            showToastShort(R.string.login_error);
        } else {
            switch (msg.what) {
                case RequestKey.DOCTOR_SET_PRICE_CODE:// 保存价格
                case RequestKey.DOCTOR_GET_PATIENT_SERVICE_CODE:// 获取服务列表
                    showToastShort(msgString);
                    break;

            }

        }
    }

    @Override
    protected void handleFinishMessage(Message msg) {
        // Closes the loading dialog created in handleStartMessage, for whichever request finished.
        if (dialog != null && dialog.isShowing()) {
            DialogFactory.dismissDialog(dialog);
        }
    }

    @Override
    protected void handleStartMessage(Message msg) {
        switch (msg.what) {
            case RequestKey.DOCTOR_SET_PRICE_CODE:
                // Each start replaces the dialog field, so only the most recent loading dialog is
                // tracked and dismissed.
                dialog = DialogFactory.createLoadDialog(this, "保存中...");
                break;
            case RequestKey.DOCTOR_GET_PATIENT_SERVICE_CODE:
                dialog = DialogFactory.createLoadDialog(this, "加载中...");
                // The standard view is drawn while loading, and the success handler then redraws
                // it for the patient's actual mode.
                initStandardView(); // 一开始加载是标准服务
                break;
        }
    }

    /**
     * When price is non-null and non-empty, it shows price plus unit in green, so "30" and "元/次"
     * give "30元/次". Otherwise it shows the please_set string in grey.
     */
    private void setTextAndColor(String price, String unit, TextView mPriceTextView) {
        if ((price != null) && (!"".equals(price))) {
            mPriceTextView.setText(price + unit);
            mPriceTextView.setTextColor(getResources().getColor(R.color.mk_green));
        } else {
            mPriceTextView.setText(R.string.please_set);
            mPriceTextView.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    /**
     * Renders custom mode from the patient fields. It marks the custom option, shows the two
     * toggles, fills the three prices, sets the free/one-time pair from isFree, and shows or hides
     * the two sections from txtconsult and privatedoctor.
     */
    private void initCustomView() {
        shoufei_biaozhun.setImageResource(R.drawable.choice_unchecked1);
        price_standard_tv.setTextColor(getResources().getColor(R.color.gray));
        shoufei_zidingyi.setImageResource(R.drawable.choice_checked1);
        price_custom_tv.setTextColor(getResources().getColor(R.color.mk_green));

        my_service_up_btn.setVisibility(View.VISIBLE);
        patient_private_btn.setVisibility(View.VISIBLE);
        // 当为自定义资费时，加载的是该患者服务对应的价格
        // 周提问月提问单次
        setTextAndColor(oncetimeprivce, "元/次", price_one_tv);
        setTextAndColor(weeklyprice, "元/周", price_wek_tv);
        setTextAndColor(monthprice, "元/月", price_mou_tv);
        // 免费或者单次

        String oneceString = price_one_tv.getText().toString();
        if (isFree == 1) {
            patient_server_free_ck.setChecked(true);
            patient_server_once_ck.setChecked(false);
            price_one_tv.setTextColor(getResources().getColor(R.color.gray));
        } else {
            patient_server_free_ck.setChecked(false);
            patient_server_once_ck.setChecked(true);
            if (("".equals(oneceString)) || ("未设置".equals(oneceString))) {
                price_one_tv.setTextColor(getResources().getColor(R.color.gray));
            } else {
                price_one_tv.setTextColor(getResources().getColor(R.color.mk_green));
            }
        }

        if (txtconsult == 1) {
            setBookPicVisible();
        } else {
            setBookPicGone();
        }

        // 私人医生
        if (privatedoctor == 1) {
            setPrivateDocVisible();
        } else {
            setPrivateDocGone();
        }
    }

    /**
     * The same layout, driven by the standard fields. The toggles become INVISIBLE, which keeps
     * their space in the layout, and onClick refuses edits in this mode.
     */
    private void initStandardView() {
        shoufei_biaozhun.setImageResource(R.drawable.choice_checked1);
        price_standard_tv.setTextColor(getResources().getColor(R.color.mk_green));
        shoufei_zidingyi.setImageResource(R.drawable.choice_unchecked1);
        price_custom_tv.setTextColor(getResources().getColor(R.color.gray));

        my_service_up_btn.setVisibility(View.INVISIBLE);
        patient_private_btn.setVisibility(View.INVISIBLE);
        // 当为标准资费时，加载的是医生资料中的价格

        // 单次周提问月提问
        setTextAndColor(standardoncelyprice, "元/次", price_one_tv);
        setTextAndColor(standardweeklyprice, "元/周", price_wek_tv);
        setTextAndColor(standardmonthlycost, "元/月", price_mou_tv);
        // 免费或者单次
        if (standardisfree == 1) {
            patient_server_free_ck.setChecked(true);
            patient_server_once_ck.setChecked(false);
            price_one_tv.setTextColor(getResources().getColor(R.color.gray));
        } else {
            patient_server_free_ck.setChecked(false);
            patient_server_once_ck.setChecked(true);
            // Unlike custom mode, the one-time price turns green whenever the plan is not free,
            // without checking its text.
            price_one_tv.setTextColor(getResources().getColor(R.color.mk_green));
        }

        if (standardtxtconsult == 1) {
            setBookPicVisible();
        } else {
            setBookPicGone();
        }
        // 私人医生
        if (standardprivatedoctor == 1) {
            setPrivateDocVisible();
        } else {
            setPrivateDocGone();
        }
    }

    @Override
    protected void handleSuccessMessage(Message msg) {
        switch (msg.what) {
            case RequestKey.DOCTOR_SET_PRICE_CODE:// 保存价格
                // The save reply is read from DoctorServiceModel rather than from msg. Its
                // "result" JSON gives the new charge type, which is written to PatientFriendModel
                // for this client.
                msgBundle = DoctorServiceModel.getInstance().getBundle();
                msgString = msgBundle.getString("result", "");
                SetServiceBean parseSetServiceBean = YpJsonUtil.parse(msgString, SetServiceBean.class);
                Integer chargeType = parseSetServiceBean.getChargeType();
                PatientFriendModel.getInstance().updatePatientFriendInfo(
                        -1, Integer.parseInt(clientId),
                        -1, "isfree",chargeType);
                // The free flag that was sent: the custom one or the doctor's standard one.
                if ((CHOOSE_FOR_MOSHI == 1 ? isFree : standardisfree) != 1){
                    serviveNotify();
                }
                // The dialog is dismissed before finish so that it does not outlive the activity.
                DialogFactory.dismissDialog(dialog);
                finish();
                break;
            case RequestKey.DOCTOR_GET_PATIENT_SERVICE_CODE:// 获取服务列表
                // Load reply: copies the patient's plan into the custom fields and takes its
                // iscustomprice as the starting mode. For example, a value of 1 opens in custom
                // mode with these prices.
                patientInfo = DoctorServiceModel.getInstance().getPatientServiceInfo();
                service = patientInfo.getService();
                iscustomprice = service.getIscustomprice();
                CHOOSE_FOR_MOSHI = iscustomprice;// 第一次加载时，是何种收费；
                isFree = service.getIsfree();
                privatedoctor = service.getPrivatedoctor();
                monthprice = service.getMonthlycost();
                oncetimeprivce = service.getOnetimeprice();
                weeklyprice = service.getWeeklyprice();
                txtconsult = service.getTxtconsult();
                chargetypedesc = service.getChargetypedesc();
                chargetype = String.valueOf(service.getChargetype());
                // When the description is exactly "免费", an explanation of the free text
                // consultation is appended to it.
                if ("免费".equals(chargetypedesc)) {
                    patient_info_group_textView.setText(chargetypedesc + "(免费享受图文咨询服务)");
                } else {
                    patient_info_group_textView.setText(chargetypedesc);
                }
                if (CHOOSE_FOR_MOSHI == 1) {
                    initCustomView();
                } else {
                    initStandardView();
                }
                // The save button is enabled only at this point.
                iniRightTitle();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in initControllerAndModel and registBrocast.
        DoctorServiceModel.getInstance().remove(observerWizard);
        unregisterReceiver(myBroadCastReceiver);
    }

    /**
     * Registered in registBrocast and unregistered in onDestroy, so it only acts while this screen
     * exists.
     */
    public class MyBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 标准收费按钮
            if (intent != null) {
                // A missing "tag" gives null, which fails the equals check and is ignored.
                String stringExtra = intent.getStringExtra("tag");
                if (UPDATE_STAND_SERVICE.equals(stringExtra)) {
                    serviceUpdate4stand();
                }
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 makes a held key show the dialog only once. Returning true consumes
        // the press, so the activity closes only through the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishDialog() {
        // Only the positive button finishes the activity; no listener is set here for the negative
        // button.
        MsgDialog msgDialog = new MsgDialog(this);
        msgDialog.setMsg("是否确定退出当前界面？");
        msgDialog.setPositiveButton(R.string.yes);
        msgDialog.setTitleLayoutVisibility(View.GONE);
        msgDialog.setNegativeButton(R.string.no);
        msgDialog.setPositiveButtonListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CustomServiceActivity.this.finish();
            }
        });
        msgDialog.show();
    }

    @Override
    public void onClick(View v) {

        GKLog.e("look for choose_for_moshi", CHOOSE_FOR_MOSHI + "========");
        // Shared handler for the two toggles and the three price rows. In standard mode each of
        // them only shows a toast pointing to the clinic service screen.
        if (CHOOSE_FOR_MOSHI == 0) {
            showToastLong("标准收费只能在\"定制诊所服务\"中修改");
        } else {
            Bundle data = new Bundle();
            switch (v.getId()) {
                case R.id.my_service_up_btn:

                    // Flips txtconsult and shows or hides the text-consult section; the new value
                    // is sent on save.
                    if (txtconsult == 1) {
                        txtconsult = 0;
                        my_service_up_btn.setBackgroundResource(R.drawable.choice_unchecked4);
                        setBookPicGone();
                    } else {
                        txtconsult = 1;
                        my_service_up_btn.setBackgroundResource(R.drawable.choice_checked4);
                        setBookPicVisible();
                    }
                    break;

                // The one-time row opens PriceSetAct with unit 3, the weekly row with 1 and the
                // monthly row with 2. Each uses ACTIVITY_RESQUST, and a missing charge type ends
                // the handler early.
                case R.id.set_charge_once_rl:
                    if (chargetype == null) {
                        showToastShort(R.string.login_error);
                        return;
                    } else if (Integer.parseInt(chargetype) == 4) {
                        // 已付费
                        showToastShort("对不起，该患者已付费，您不能修改定制服务");
                    } else {
                        data.putInt("unit", 3); // 单次
                        ActivitySkipUtil.startIntentForResult(this, PriceSetAct.class, data,
                                ACTIVITY_RESQUST);
                    }
                    break;

                case R.id.set_charge_wek_rl: // 周提问
                    if (chargetype == null) {
                        showToastShort(R.string.login_error);
                        return;
                    } else if (Integer.parseInt(chargetype) == 4) {
                        showToastShort("对不起，该患者已付费，您不能修改定制服务");
                    } else {
                        data.putInt("unit", 1); // 周提问
                        ActivitySkipUtil.startIntentForResult(this, PriceSetAct.class, data,
                                ACTIVITY_RESQUST);
                    }
                    break;
                case R.id.patient_private_btn:
                    // Flips privatedoctor and shows or hides the weekly and monthly rows.
                    // savePrice then requires one of those prices whenever this is 1.
                    if (privatedoctor == 1) {
                        privatedoctor = 0;
                        patient_private_btn.setBackgroundResource(R.drawable.choice_unchecked4);
                        setPrivateDocGone();
                    } else {
                        privatedoctor = 1;
                        patient_private_btn.setBackgroundResource(R.drawable.choice_checked4);
                        setPrivateDocVisible();
                    }
                    break;

                case R.id.set_change_mou_rl: // 月提问
                    // Same guards as the one-time and weekly rows: a paid patient (type 4) only
                    // gets a toast and no editor.
                    if (chargetype == null) {
                        showToastShort(R.string.login_error);
                        return;
                    } else if (Integer.parseInt(chargetype) == 4) {
                        showToastShort("对不起，该患者已付费，您不能修改定制服务");
                    } else {
                        data.putInt("unit", 2); // 月提问
                        ActivitySkipUtil.startIntentForResult(this, PriceSetAct.class, data,
                                ACTIVITY_RESQUST);
                    }
                    break;
            }
        }
    }
}
