/*
 * Lets a doctor switch three consultation services on or off (text, phone and private doctor), set
 * their prices and upload the whole set in one request. onCreate injects the views and registers
 * an observer on DoctorServiceModel. initView then copies the current values from LoginDoctorModel
 * into fields and draws each section from them. After that, toggle and checkbox listeners change
 * only those fields and the section visibility, and price or call-time screens started for a
 * result write new values back through onActivityResult. The title's right button checks the
 * fields and calls savePrice; on success the same fields are copied into LoginDoctorModel, a
 * broadcast goes out and the screen closes.
 */
package com.zenmevo.yipeng.doctor.activitys;

import com.zenmevo.base.network.RequestKey;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.doctor.broadcast.BroadcastCenter;
import com.zenmevo.yipeng.doctor.controller.DoctorServiceController;
import com.zenmevo.yipeng.doctor.model.DoctorServiceModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.patient.activity.SetPriceActivity;
import com.zenmevo.yipeng.doctor.ui.tool.activity.ServiceSetCallTime;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 功能：定制服务界面
 */
@ContentView(R.layout.my_service)
public class MyserviceActivity extends BaseActivity {
    /**
     * Rows of the phone section; setCallVisible and setCallGone always show or hide all three
     * together.
     */
    private RelativeLayout doc_myservice_call_setprice_rl, doc_myservice_call_settime_rl, myservice_call_savephone_rl; // 电话咨询-- -设置时间--保存联系人--layout
    private Button doc_myservice_call_savecontact_btn, doc_myservice_call_settime_btn; // 保存联系人
    private CheckBox doc_myservice_call_cb; // 默认选择为不显示电话技术;
    private RelativeLayout myservice_private_text_rl; // 私人医生提示
    private TextView doc_myservice_call_price_tv;
    private IController mIController;
    private ObserverWizard observerWizard;
    protected Dialog dialog;
    private Bundle msgBundle;
    /**
     * Price strings loaded in initView and replaced by onActivityResult; an empty string means the
     * price is not set, which is what the save checks look for.
     */
    private String monthlycost, weeklycost, oncelycost, phonecost;
    /**
     * Flags where 1 means on (or free, for isfree) and 0 means off (or paid); the initial
     * txtconsult of 1 is overwritten by initView. isPhoneConsult of 0 means no call time was
     * chosen, which blocks saving while phone consultation is on.
     */
    private int phoneconsult, privatedoctor, isfree, txtconsult = 1, isPhoneConsult;
    private String msgString;
    private ResultEntity info;
    @ViewInject(R.id.my_service_up_btn)
    private Button my_service_up_btn; // 开启图文服务按钮
    @ViewInject(R.id.free_doc_btn)
    private Button free_doc_btn; // 开启私人按钮
    @ViewInject(R.id.free_zong_rl)
    private RelativeLayout free_zong_rl; // 模块bgbg
    @ViewInject(R.id.my_server_free_ck)
    private CheckBox my_server_free_ck; // 免费
    @ViewInject(R.id.my_server_once_ck)
    private CheckBox my_server_once_ck; // 付费
    @ViewInject(R.id.price_tv)
    private TextView price;// 私人医生    月
    @ViewInject(R.id.price_wek_tv)
    private TextView pricewk; // 私人医生  周
    @ViewInject(R.id.price_one)
    private TextView priceonce; // 图文咨询  一次
    @ViewInject(R.id.set_charge_rl)
    private RelativeLayout set_charge_rl; // 设置收费收费
    @ViewInject(R.id.set_charge_wek_rl)
    private RelativeLayout set_charge_wek_rl; // 周收费
    @ViewInject(R.id.set_charge_once)
    private RelativeLayout set_charge_once; // 一次收费
    @ViewInject(R.id.my_server_up_txt)
    private TextView my_server_up_txt; // 向下箭头
    /**
     * Result codes returned by the price and call-time screens; onActivityResult compares them
     * only for requests made with ACTIVITY_RESQUST.
     */
    public static final int ACTIVITY_RESPONE = 123;
    public static final int ACTIVITY_RESPONETWO = 141; // 图文
    public static final int ACTIVITY_RESPONEMIN = 142; // 电话
    public static final int ISPHONECONSULT = 143; // 电话
    /**
     * One request code shared by every screen started here, so only the result code tells which
     * value came back.
     */
    private final int ACTIVITY_RESQUST = 122;
    private Bundle data;
    private boolean isOK = false;//标示数据没有被修改
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private Dialog mDialog;// 关闭窗口确认

    @Override
    protected void handleFailMessage(Message msg) {
        // msg.obj is expected to be a Bundle; a "wrong" result shows the login error and skips the
        // per-request handling.
        if (msg.obj != null) {
            msgBundle = (Bundle) msg.obj;
            msgString = msgBundle.getString("result", "");
            if ("wrong".equals(msgString)) {
                this.showToastShort(R.string.login_error);
            } else {
                switch (msg.what) {
                    // RequestKey.DOCTOR_SERVICE_SAVE_PRICE_CODE is the command savePrice hands to processCommand. The start, success and
                    // fail handlers act only on it.
                    case RequestKey.DOCTOR_SERVICE_SAVE_PRICE_CODE:
                        // The response text is read from the model's bundle rather than msg.obj,
                        // then parsed so the server's own error message is shown.
                        msgBundle = DoctorServiceModel.getInstance().getBundle();
                        msgString = msgBundle.getString("result", "");
                        info = IParseUtils.parseResult(msgString);
                        this.showToastShort(info.getErrormsg());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void handleFinishMessage(Message msg) {
        // Closes the loading dialog that handleStartMessage opened; the null check covers finish
        // messages for requests that never opened one.
        if (dialog != null && dialog.isShowing()) {
            DialogFactory.dismissDialog(dialog);
        }
    }

    @Override
    protected void handleStartMessage(Message msg) {
        switch (msg.what) {
            case RequestKey.DOCTOR_SERVICE_SAVE_PRICE_CODE:
                // Stored in the field so handleFinishMessage can dismiss it once the request ends.
                dialog = DialogFactory.lodingDialog(this, "提交中");
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleSuccessMessage(Message msg) {
        switch (msg.what) {
            case RequestKey.DOCTOR_SERVICE_SAVE_PRICE_CODE:
                // 设置成功后 只更新医生model
                LoginDoctorModel.getInstance().update(-1, "monthlycost", monthlycost);// 月单价
                LoginDoctorModel.getInstance().update(-1, "weeklycost", weeklycost);// 周单价
                LoginDoctorModel.getInstance().update(-1, "onetimecost", oncelycost);// 一次单价
                LoginDoctorModel.getInstance().update(-1, "txtconsult", String.valueOf(txtconsult));// 图文Model
                LoginDoctorModel.getInstance().update(-1, "isfree", String.valueOf(isfree));// 是否免费
                LoginDoctorModel.getInstance().update(-1, "privatedoctor", String.valueOf(privatedoctor));// 私人医生Model
                LoginDoctorModel.getInstance().update(-1, "phoneconsult", phoneconsult + "");// 电话Model
                LoginDoctorModel.getInstance().update(-1, "phonecost", phonecost);// 电话
                this.showToastShort(R.string.text_susse_saved);
                // Runs after the model is updated so other screens react to the new values; finish
                // closes directly without the discard prompt.
                updateCustomSer();
                BroadcastCenter.updatePatientFriendView(this);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: injection must fill the annotated views before initWidgetView and
        // initView use them, and setListener comes last so the listeners start from the loaded
        // field values.
        super.onCreate(savedInstanceState);
        // xUtils sets the layout from @ContentView, fills the @ViewInject fields and binds the
        // @OnClick method.
        ViewUtils.inject(this);
        initWidgetView();
        initControllerAndModle();
        initView();
        inititle();
        setListener();
    }

    /**
     * 初始化控件
     */
    private void initWidgetView() {
        // The phone-section views carry no @ViewInject annotation, so they are looked up by hand
        // here.
        doc_myservice_call_cb = (CheckBox) findViewById(R.id.doc_myservice_call_cb); // checkbox;
        // 默认选择为不显示电话技术;
        RelativeLayout rl_call_price = (RelativeLayout) findViewById(R.id.doc_myservice_call_setprice_rl);// 设置电话咨询价格;
        // 私人只是这里用的是visible_gone
        // 电话情况下
        doc_myservice_call_setprice_rl = rl_call_price;
        RelativeLayout rl_calltime_set = (RelativeLayout) findViewById(R.id.doc_myservice_call_settime_rl); // 设置可咨询时间;
        // 私人只是这里用的是visible_gone
        // 电话情况下
        doc_myservice_call_settime_rl = rl_calltime_set;
        RelativeLayout rl_save_myphone = (RelativeLayout) findViewById(R.id.myservice_call_savephone_rl); // 保存客服热线;
        // 私人只是这里用的是visible_gone
        // 电话情况下
        myservice_call_savephone_rl = rl_save_myphone;
        doc_myservice_call_price_tv = (TextView) findViewById(R.id.doc_myservice_call_price_tv); // 组件2,设置价格
        doc_myservice_call_savecontact_btn = (Button) findViewById(R.id.doc_myservice_call_savecontact_btn);
        doc_myservice_call_settime_btn = (Button) findViewById(R.id.doc_myservice_call_settime_btn);
        myservice_private_text_rl = (RelativeLayout) findViewById(R.id.myservice_private_text_rl); // 私人医生的文本提示 纯粹是为了不让看到
    }

    private void initControllerAndModle() {
        // The observer added here is removed in onDestroy, so each activity instance adds one and
        // takes it back when destroyed.
        mIController = new DoctorServiceController(this);
        observerWizard = new ObserverWizard(this, null);
        DoctorServiceModel.getInstance().add(observerWizard);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DoctorServiceModel.getInstance().remove(observerWizard);
    }

    private void setListener() {
        doc_myservice_call_settime_btn.setOnClickListener(new OnClickListener() {// 点击设置时间按钮
            @Override
            public void onClick(View v) {
                // An empty bundle is passed; the call-time screen answers with ISPHONECONSULT
                // under the shared request code.
                Bundle intent = new Bundle();
                ActivitySkipUtil.startIntentForResult(MyserviceActivity.this, ServiceSetCallTime.class, intent, ACTIVITY_RESQUST);
            }
        });

        doc_myservice_call_savecontact_btn.setOnClickListener(new OnClickListener() {// 保存联系人按钮

            @Override
            public void onClick(View v) {
                // Opens the system insert-contact screen with a name and phone number filled in
                // through extras.
                Intent intent = new Intent(Intent.ACTION_INSERT);
                intent.setType("vnd.android.cursor.dir/person");
                intent.setType("vnd.android.cursor.dir/contact");
                intent.setType("vnd.android.cursor.dir/raw_contact");
                intent.putExtra("name", "示例客服热线");
                intent.putExtra("phone", "4000000000");
                startActivityForResult(intent, -1);
            }
        });
        doc_myservice_call_cb.setOnClickListener(new OnClickListener() {// 电话咨询开启

            @Override
            public void onClick(View v) {
                // The phoneconsult field, not the checkbox's own state, decides the direction;
                // setChecked is called explicitly so the box always follows the field after the
                // click's automatic toggle.
                if (phoneconsult == 1) {// 电话服务开启 1开
                    doc_myservice_call_cb.setChecked(false);
                    doc_myservice_call_cb.setBackgroundResource(R.drawable.off_new);// 电话开启与否的按钮
                    setCallGone();
                    phoneconsult = 0; // 0不开
                } else {// 电话服务关闭 开启
                    doc_myservice_call_cb.setChecked(true);
                    doc_myservice_call_cb.setBackgroundResource(R.drawable.on);// 电话开启与否的按钮
                    setCallVisible();
                    // Shows the stored price or "未设置"; for example, a phonecost of "30" shows
                    // "30元/15分钟".
                    if (!StrUtil.isEmpty(phonecost)) {
                        doc_myservice_call_price_tv.setText(phonecost + "元/15分钟");
                    } else {
                        doc_myservice_call_price_tv.setText("未设置");
                    }
                    phoneconsult = 1;
                }
            }
        });
        my_service_up_btn.setOnClickListener(new OnClickListener() {// 图文咨询开启

            @Override
            public void onClick(View v) {
                // Turning text consultation back on restores the free and paid checkboxes from
                // isfree; both branches show the same price text and differ only in which box is
                // checked.
                if (txtconsult == 1) { // 图文服务开启 1开

                    my_service_up_btn.setBackgroundResource(R.drawable.off_new);// 图文开启与否的按钮
                    setYinCang();
                    txtconsult = 0; // 0不开
                } else {// 图文服务关闭 开启
                    my_service_up_btn.setBackgroundResource(R.drawable.on);// 图文开启与否的按钮
                    setXianShi();
                    if (isfree == 1) {
                        my_server_free_ck.setChecked(true);
                        my_server_once_ck.setChecked(false);
                        if (!StrUtil.isEmpty(oncelycost + "")) {
                            priceonce.setText(oncelycost + "元/次");
                        } else {
                            priceonce.setText("未设置");
                        }
                    } else {
                        my_server_free_ck.setChecked(false);
                        my_server_once_ck.setChecked(true);
                        if (!StrUtil.isEmpty(oncelycost + "")) {
                            priceonce.setText(oncelycost + "元/次");
                        } else {
                            priceonce.setText("未设置");
                        }
                    }
                    txtconsult = 1;
                }
            }
        });

        free_doc_btn.setOnClickListener(new OnClickListener() {// 私人医生开启

            @Override
            public void onClick(View v) {

                // Turning the private doctor on shows both price rows from the stored fields; for
                // example, a monthlycost of "200" shows "200元/月".
                if (privatedoctor == 1) {// 私人服务开启 1开
                    free_doc_btn.setBackgroundResource(R.drawable.off_new);// 私人医生开启与否的按钮
                    setYinCangDown();
                    privatedoctor = 0; // 0不开
                } else {// 私人服务关闭 开启
                    free_doc_btn.setBackgroundResource(R.drawable.on);// 私人医生开启与否的按钮
                    setXianShiDown();
                    if (!StrUtil.isEmpty(monthlycost + "")) {
                        price.setText(monthlycost + "元/月");
                    } else {
                        price.setText("未设置");
                    }
                    if (!StrUtil.isEmpty(weeklycost + "")) {
                        pricewk.setText(weeklycost + "元/周");
                    } else {
                        pricewk.setText("未设置");
                    }
                    privatedoctor = 1;
                }
            }
        });

        my_server_free_ck.setOnClickListener(new OnClickListener() {// 单击一次就要监听两次,不方便缩减代码

            @Override
            public void onClick(View v) {
                // The free and paid boxes work as a pair driven by isfree. Clicking either one
                // flips isfree and sets the other box, while the clicked box toggles itself. A
                // paid price is shown green (0xFF64C179) and a free one light grey (0xFFF1F1F1).
                // Example: with isfree 1, a click makes isfree 0, checks paid and turns the price
                // green.
                if (isfree == 1) {// yi根据参数为条件
                    my_server_once_ck.setChecked(true);
                    priceonce.setTextColor(0xFF64C179);
                    isfree = 0;
                } else {
                    my_server_once_ck.setChecked(false);
                    priceonce.setTextColor(0xFFF1F1F1);
                    isfree = 1;
                }
            }
        });
        my_server_once_ck.setOnClickListener(new OnClickListener() {// 单击一次就要监听两次,不方便缩减代码

            @Override
            public void onClick(View v) {
                if (isfree == 1) {// yi根据参数为条件
                    my_server_free_ck.setChecked(false);
                    priceonce.setTextColor(0xFF64C179);
                    isfree = 0;
                } else {
                    my_server_free_ck.setChecked(true);
                    priceonce.setTextColor(0xFFF1F1F1);
                    isfree = 1;
                }
            }
        });
    }

    /**
     * 设置按key获取的值是否开启
     *
     * @param mInt
     */
    private void setChecked(int mInt) {
        // Only 1 checks the box; any other value unchecks it. The background is then redrawn to
        // match.
        if (mInt == 1) {// yi根据参数为条件
            doc_myservice_call_cb.setChecked(true);
        } else {
            doc_myservice_call_cb.setChecked(false);
        }
        setCheckBoxBg();
    }

    /**
     * 开启checkbox背景设置
     */
    private void setCheckBoxBg() {
        // The background follows the checked state: on when checked, off_new otherwise.
        boolean checked = doc_myservice_call_cb.isChecked();
        if (checked) {
            doc_myservice_call_cb.setBackgroundResource(R.drawable.on);// 电话开启与否的按钮
        } else {
            doc_myservice_call_cb.setBackgroundResource(R.drawable.off_new);// 电话开启与否的按钮
        }
    }

    /**
     * 设置显示图片
     */
    private void setXianShi() {
        // Shows the text-consultation pieces: the free/paid block, the per-use price row and the
        // arrow text.
        free_zong_rl.setVisibility(View.VISIBLE);
        set_charge_once.setVisibility(View.VISIBLE);
        my_server_up_txt.setVisibility(View.VISIBLE);
    }

    /**
     * 设置隐藏
     */
    private void setYinCang() {
        free_zong_rl.setVisibility(View.GONE);
        set_charge_once.setVisibility(View.GONE);
        my_server_up_txt.setVisibility(View.GONE);
    }

    /**
     * 显示开启
     */
    private void setXianShiDown() {
        // Shows the private-doctor pieces: the weekly and monthly price rows and the hint text.
        set_charge_wek_rl.setVisibility(View.VISIBLE);
        set_charge_rl.setVisibility(View.VISIBLE);
        myservice_private_text_rl.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏关闭
     */
    private void setYinCangDown() {
        set_charge_wek_rl.setVisibility(View.GONE);
        set_charge_rl.setVisibility(View.GONE);
        myservice_private_text_rl.setVisibility(View.GONE);
    }

    /**
     * 电话咨询开启效果
     */
    private void setCallVisible() {
        doc_myservice_call_setprice_rl.setVisibility(View.VISIBLE);
        doc_myservice_call_settime_rl.setVisibility(View.VISIBLE);
        myservice_call_savephone_rl.setVisibility(View.VISIBLE);
    }

    /**
     * 电话块隐藏
     */
    private void setCallGone() {
        doc_myservice_call_setprice_rl.setVisibility(View.GONE);
        doc_myservice_call_settime_rl.setVisibility(View.GONE);
        myservice_call_savephone_rl.setVisibility(View.GONE);
    }

    private void initView() {
        // The flags are cast straight to Integer and the prices read with toString, so those model
        // keys must hold values. isPhoneConsult is stored as text, and parseInt throws
        // NumberFormatException if that text is not an integer.
        txtconsult = (Integer) LoginDoctorModel.getInstance().get("txtconsult");// 图文是否开启
        monthlycost = LoginDoctorModel.getInstance().get("monthlycost").toString();
        weeklycost = LoginDoctorModel.getInstance().get("weeklycost").toString();
        oncelycost = LoginDoctorModel.getInstance().get("onetimecost").toString();
        isfree = (Integer) LoginDoctorModel.getInstance().get("isfree");
        privatedoctor = (Integer) LoginDoctorModel.getInstance().get("privatedoctor");
        phoneconsult = (Integer) LoginDoctorModel.getInstance().get("phoneconsult");
        phonecost = (String) LoginDoctorModel.getInstance().get("phonecost");
        String isPhoneConsultStr = (String) LoginDoctorModel.getInstance().get("isPhoneConsult");
        isPhoneConsult = Integer.parseInt(isPhoneConsultStr);
        // The checkbox is synced to phoneconsult before the phone rows are shown or hidden.
        setChecked(phoneconsult);
        if (phoneconsult == 1) {
            setCallVisible();
            // Unlike the toggle listener, an empty phonecost here leaves the layout's default text
            // in place.
            if (!StrUtil.isEmpty(phonecost)) {
                doc_myservice_call_price_tv.setText(phonecost + "元/15分钟");// 电话设置默认金钱
            }
        } else {
            setCallGone();
        }
        if (txtconsult == 1) {// 图文咨询开启情况
            my_service_up_btn.setBackgroundResource(R.drawable.on);// 图文开启与否的按钮
            setXianShi();// 免费收费设置是否免费
            // Same colour rule as the checkbox listeners: grey for free, green for paid.
            if (isfree == 1) {
                my_server_free_ck.setChecked(true);
                my_server_once_ck.setChecked(false);
                priceonce.setTextColor(0xFFF1F1F1);
            } else {
                my_server_free_ck.setChecked(false);
                my_server_once_ck.setChecked(true);
                priceonce.setTextColor(0xFF64C179);
            }
            // The price label is written only for a non-empty price, so an unset price keeps the
            // layout's text.
            if (oncelycost != null && !oncelycost.equals("")) {
                priceonce.setText(oncelycost + "元/次");
            }
        } else {// 图文咨询关闭情况
            my_service_up_btn.setBackgroundResource(R.drawable.off_new);
            setYinCang();
        }

        // Same pattern as the text section: the button background and row visibility follow
        // privatedoctor, and labels are filled only when a price is present.
        if (privatedoctor == 1) {// 私人医生开启情况
            free_doc_btn.setBackgroundResource(R.drawable.on);// 私人医生开启与否的按钮
            setXianShiDown();
            if (monthlycost != null && !monthlycost.equals("")) {
                price.setText(monthlycost + "元/月");
            }
            if (weeklycost != null && !weeklycost.equals("")) {
                pricewk.setText(weeklycost + "元/周");
            }
        } else {// 私人医生关闭情况
            free_doc_btn.setBackgroundResource(R.drawable.off_new);
            setYinCangDown();
        }
    }

    /**
     * 定制服务更改了数据发送广播
     */
    private void updateCustomSer() {
        // The action string and the "tag" extra are what receivers use to recognise that the
        // custom service settings changed.
        Intent intentBroadcast = new Intent("com.update.customservice.stand");
        intentBroadcast.putExtra("tag", "update_stand_service");
        this.sendBroadcast(intentBroadcast);

    }

    private void inititle() {
        setRightLayoutText(R.string.save);
        setCenterText("定制诊所服务");
        // The left title button shares the back key's confirmation dialog, so both ways out ask
        // before discarding edits.
        this.setLeftLayoutOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog();
            }
        });
        this.setRightLayoutOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in a fixed order: a text price is required only when text is on and
                // paid; phone needs a chosen call time and a price; private doctor needs at least
                // one of the weekly or monthly prices. The first failing check shows a toast and
                // returns without sending. Example: privatedoctor 1 with weekly "" and monthly
                // "300" passes.
                if (txtconsult == 1 && isfree == 0) {
                    if (oncelycost.equals("") || oncelycost == null) {
                        Toast.makeText(MyserviceActivity.this, "您还没有设置图文咨询价格", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (phoneconsult == 1) {//电话咨询
                    if (isPhoneConsult == 0) {
                        showToastShort("请选择电话咨询时间");
                        return;
                    }
                    if (StrUtil.isEmpty(phonecost)) {
                        showToastShort("请选择电话咨询价格");
                        return;
                    }
                }
                if (privatedoctor == 1) {
                    if (weeklycost.equals("") && monthlycost.equals("")) {
                        Toast.makeText(MyserviceActivity.this, "私人医生开启后必须设置一项价格", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                savePrice();
            }
        });
    }

    /**
     * 添加保存方法 上传收费价格
     */
    private void savePrice() {
        // Every value goes out as a string under the same keys that handleSuccessMessage later
        // writes to LoginDoctorModel; oncelycost, for example, travels as "onetimecost".
        Bundle mBundle = new Bundle();
        mBundle.putString("phoneconsult", String.valueOf(phoneconsult));
        mBundle.putString("phonecost", phonecost);
        mBundle.putString("txtconsult", String.valueOf(txtconsult));
        mBundle.putString("isfree", String.valueOf(isfree));
        mBundle.putString("privatedoctor", String.valueOf(privatedoctor));
        mBundle.putString("monthlycost", monthlycost);
        mBundle.putString("weeklycost", weeklycost);
        mBundle.putString("onetimecost", oncelycost);
        GKLog.e("查看数据phoneconsult", phoneconsult + "------------");
        // Sent with DOCTOR_SERVICE_SAVE_PRICE_CODE, so the start, success and fail handlers above
        // pick up this request.
        mIController.processCommand(RequestKey.DOCTOR_SERVICE_SAVE_PRICE_CODE, mBundle);
    }

    /**
     * The "unit" extra tells SetPriceActivity which price is being edited: 1 weekly, 2 monthly, 3
     * text per use, 4 phone. Each reply comes back under ACTIVITY_RESQUST with a result code that
     * onActivityResult maps to the matching field.
     */
    @OnClick({R.id.set_charge_once, R.id.set_charge_rl, R.id.set_charge_wek_rl, R.id.doc_myservice_call_setprice_rl})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.set_charge_wek_rl: // 周设置
                data = new Bundle();
                data.putInt("unit", 1);
                ActivitySkipUtil.startIntentForResult(this, SetPriceActivity.class, data, ACTIVITY_RESQUST);
                break;
            case R.id.set_charge_rl: // 月
                data = new Bundle();
                data.putInt("unit", 2);
                ActivitySkipUtil.startIntentForResult(this, SetPriceActivity.class, data, ACTIVITY_RESQUST);
                break;
            case R.id.set_charge_once: // 图文
                data = new Bundle();
                data.putInt("unit", 3);
                ActivitySkipUtil.startIntentForResult(this, SetPriceActivity.class, data, ACTIVITY_RESQUST);
                break;
            case R.id.doc_myservice_call_setprice_rl: // 电话--
                data = new Bundle();
                data.putInt("unit", 4);
                ActivitySkipUtil.startIntentForResult(this, SetPriceActivity.class, data, ACTIVITY_RESQUST);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only replies to ACTIVITY_RESQUST that carry data are handled. A returned "未设置" means the
        // price was cleared: the label shows that text and the field becomes "", which the save
        // checks treat as not set.
        if (data != null && requestCode == ACTIVITY_RESQUST) {
            switch (resultCode) {
                case ACTIVITY_RESPONE: // 月数据更新了
                    monthlycost = data.getStringExtra("price");
                    if (monthlycost.equals("未设置")) {
                        price.setText(monthlycost);
                        monthlycost = "";
                    } else {
                        price.setText(monthlycost + "元/月");
                    }
                    break;
                // The weekly price reply is matched by the literal result code 111.
                case 111: // 周数据更新了
                    weeklycost = data.getStringExtra("price");
                    if (weeklycost.equals("未设置")) {
                        pricewk.setText(weeklycost);
                        weeklycost = "";
                    } else {
                        pricewk.setText(weeklycost + "元/周");
                    }
                    break;
                // Setting the text price also switches the free/paid choice. Clearing it makes the
                // service free (isfree 1, grey). Setting it makes the service paid; for example,
                // "20" shows "20元/次", checks paid, turns the price green and sets isfree to 0.
                case ACTIVITY_RESPONETWO: // 图文一次数据更新了
                    oncelycost = data.getStringExtra("price");
                    if (oncelycost.equals("未设置")) {
                        priceonce.setText(oncelycost);
                        oncelycost = "";
                        priceonce.setTextColor(0xFFF1F1F1);
                        my_server_free_ck.setChecked(true);
                        my_server_once_ck.setChecked(false);
                        isfree = 1;
                    } else {
                        priceonce.setText(oncelycost + "元/次");
                        priceonce.setTextColor(0xFF64C179);
                        my_server_free_ck.setChecked(false);
                        my_server_once_ck.setChecked(true);
                        isfree = 0;
                    }
                    break;
                case ACTIVITY_RESPONEMIN: // 电话一次数据更新了
                    phonecost = data.getStringExtra("price");
                    GKLog.e(TAG, phonecost + "--------");
                    // The literal comes first, so a missing price extra gives false here instead
                    // of throwing.
                    if ("未设置".equals(phonecost)) {
                        doc_myservice_call_price_tv.setText(phonecost);
                        phonecost = "";
                    } else {
                        doc_myservice_call_price_tv.setText(phonecost + "元/15分钟");
                    }
                    break;
                case ISPHONECONSULT: // 电话咨询时间更新了
                    // Defaults to 1 when the extra is absent, so a reply without it counts as a
                    // chosen call time.
                    isPhoneConsult = data.getIntExtra("isPhoneConsult", 1);
                    break;
                default:
                    break;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 键盘监听按钮
        // Only the first press of back (repeat count 0) opens the confirmation and consumes the
        // event; other keys and repeats go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击返回键和左上角"<"号，弹出提示框，继续编辑或丢弃编辑
     */
    private void dialog() {
        // The first listener only closes the dialog, so the user keeps editing; the second closes
        // it and finishes the activity, dropping unsaved changes.
        mDialog = DialogFactory.showMessageDialogNew(this, "是否放弃当前编辑内容", 17, new View.OnClickListener() {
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
        }, 8, 0, "取消", "确认", 18.0F, "提示");
    }
}
