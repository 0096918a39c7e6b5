/*
 * Shows a bank-card form or an Alipay form, chosen by the "state" extra, and pre-fills it from the
 * other launch extras. The save button checks the input, then sends the launch extras plus the
 * entered values through NurseBankController with a bank or Alipay request code. On success,
 * handleSuccessMessage writes the same values into LoginNurseModel, returns them to the caller
 * with result code 1116 or 1117, and finishes. Tapping the bank row opens BankListActivity for a
 * result, and a reply with result code 112 fills in the bank name. The ObserverWizard added to
 * NurseBankModel in initView is removed again in onDestroy.
 */
package com.zenmevo.yipeng.nurse.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.ui.me.activity.BankListActivity;
import com.zenmevo.yipeng.nurse.controller.NurseBankController;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;
import com.zenmevo.yipeng.nurse.model.NurseBankModel;

public class YiPeiBankEditActivity extends BaseActivity implements View.OnClickListener {

    private EditText                 yipei_bank_edit_et;
    private EditText                 yipei_yifubao_edit_et;
    private EditText                 yipei_zhifubao_edit_name_tv;
    private RelativeLayout           yipei_bank_edit_rl;
    private EditText                 yipei_bank_edit_name_tv;
    private EditText                 yipei_bank_adress_edit_et;
    private TextView                 yipei_bank_edit_bankname_tv;
    private LinearLayout             yipei_bank_edit_yinhang_ll;
    private LinearLayout             yipei_bank_edit_zhifubao_ll;
    private ButtonView               yipei_bank_edit_btn;

    /**
     * Launch extras, or an empty Bundle if there were none; each save attempt clones it, so the
     * keys added for one attempt never carry into the next.
     */
    private Bundle                   mBundle;
    private IController              mController;
    private ObserverWizard           mFilter;
    private ResultEntity             info;
    /**
     * Expected to be "setbank", "editbank", "setalipay" or "editalipay"; it selects the visible
     * form, the title and the request sent on save. With any other value, save matches no case and
     * sends nothing.
     */
    private String                   state;
    /**
     * Holds the card or Alipay account number: it starts from the extra of the same key, is
     * overwritten with the trimmed input on each save attempt, and is read back in
     * handleSuccessMessage, so the values stored and returned are those of the last validated
     * save.
     */
    private String                   kahao;
    private String                   karen;
    private String                   bankname;
    private String                   bankAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yipei_me_bank_edit_activity);
        // Keys missing from the extras yield null; showView treats null like a non-empty value
        // because "".equals(null) is false.
        Bundle bundle = getIntent().getExtras();
        state = bundle.getString("state");
        kahao = bundle.getString("kahao");
        karen = bundle.getString("karen");
        bankname = bundle.getString("bank");
        bankAddress = bundle.getString("bankAddress");
        // initView runs first because it binds the views and creates mController and the observer,
        // which the title and button listeners below rely on.
        initView();
        initTitleBar();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the observer added in initView so NurseBankModel no longer notifies this finished
        // screen.
        NurseBankModel.getInstance().remove(mFilter);
    }

    private void setListener() {
        yipei_bank_edit_rl.setOnClickListener(this);
        yipei_bank_edit_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A fresh copy of the launch extras for this attempt, so mBundle itself never
                // receives the entered values.
                Bundle bundle = (Bundle) mBundle.clone();
                switch (state) {
                // Checks run in a fixed order: number present, number length 16 to 19, bank
                // chosen, address present, holder present. The first failure shows its toast and
                // nothing is sent. For example, a 15-digit number fails the length check, and a
                // 19-digit one passes it.
                case "setbank":// 设置银行卡

                    kahao = yipei_bank_edit_et.getText().toString().trim();
                    karen = yipei_bank_edit_name_tv.getText().toString().trim();
                    bankname = yipei_bank_edit_bankname_tv.getText().toString().trim();
                    bankAddress = yipei_bank_adress_edit_et.getText().toString().trim();
                    if (StrUtil.isEmpty(kahao)) {
                        showToastShort("请输入银行卡号");
                    } else if (kahao.length() < 16 | kahao.length() > 19) {
                        showToastShort("请输入有效的银行卡号");
                    } else if (StrUtil.isEmpty(bankname)) {
                        showToastShort("请选择开户行");
                    } else if (StrUtil.isEmpty(bankAddress)) {
                        showToastShort("请输入开户地址");
                    } else if (StrUtil.isEmpty(karen)) {
                        showToastShort("请输入持卡人");
                    } else {
                        bundle.putString("bankCardNumber", kahao);
                        bundle.putString("payeeName", karen);
                        bundle.putString("bankName", bankname);
                        bundle.putString("bankAddress", bankAddress);
                        setLoadingDialogText(R.string.empty_str);
                        mController.processCommand(RequestKey.NURSE_CHANGE_BANK_CODE, bundle);
                    }
                    break;
                // Same checks and the same request code as "setbank"; the two modes differ only in
                // how the screen was opened.
                case "editbank":// 修改银行卡
                    kahao = yipei_bank_edit_et.getText().toString().trim();
                    karen = yipei_bank_edit_name_tv.getText().toString().trim();
                    bankname = yipei_bank_edit_bankname_tv.getText().toString().trim();
                    bankAddress = yipei_bank_adress_edit_et.getText().toString().trim();
                    if (StrUtil.isEmpty(kahao)) {
                        showToastShort("请输入银行卡号");
                    } else if (kahao.length() < 16 | kahao.length() > 19) {
                        showToastShort("请输入有效的银行卡号");
                    } else if (StrUtil.isEmpty(bankname)) {
                        showToastShort("请选择开户行");
                    } else if (StrUtil.isEmpty(bankAddress)) {
                        showToastShort("请输入开户地址");
                    } else if (StrUtil.isEmpty(karen)) {
                        showToastShort("请输入持卡人");
                    } else {
                        bundle.putString("bankCardNumber", kahao);
                        bundle.putString("payeeName", karen);
                        bundle.putString("bankName", bankname);
                        bundle.putString("bankAddress", bankAddress);
                        setLoadingDialogText(R.string.empty_str);
                        mController.processCommand(RequestKey.NURSE_CHANGE_BANK_CODE, bundle);

                    }

                    break;
                // Account and payee must be non-empty, and the account must then pass either the
                // email or the cell-phone check. An account failing both shows a reminder and
                // returns before anything is sent.
                case "setalipay":
                    kahao = yipei_yifubao_edit_et.getText().toString().trim();
                    karen = yipei_zhifubao_edit_name_tv.getText().toString().trim();
                    if (StrUtil.isEmpty(kahao)) {
                        showToastShort("请输入支付宝账号");
                    } else if (StrUtil.isEmpty(karen)) {
                        showToastShort("请输入收款人");
                    } else {
                        if (!(StrUtil.isEmail(kahao)) && !(StrUtil.isCellPhone(kahao))) {

                            showToastShort(R.string.zhifubao_tixing);

                            return;
                        }
                        bundle.putString("alipayCardNumber", kahao);
                        bundle.putString("alipayName", karen);
                        setLoadingDialogText(R.string.empty_str);
                        mController.processCommand(RequestKey.NURSE_CHANGE_ALIPAY_CODE, bundle);
                    }
                    break;

                case "editalipay":
                    kahao = yipei_yifubao_edit_et.getText().toString().trim();
                    karen = yipei_zhifubao_edit_name_tv.getText().toString().trim();
                    if (StrUtil.isEmpty(kahao)) {
                        showToastShort("请输入支付宝账号");
                    } else if (StrUtil.isEmpty(karen)) {
                        showToastShort("请输入收款人");
                    } else {

                        if (!(StrUtil.isEmail(kahao)) && !(StrUtil.isCellPhone(kahao))) {

                            showToastShort(R.string.zhifubao_tixing);

                            return;
                        }
                        bundle.putString("alipayCardNumber", kahao);
                        bundle.putString("alipayName", karen);
                        setLoadingDialogText(R.string.empty_str);
                        mController.processCommand(RequestKey.NURSE_CHANGE_ALIPAY_CODE, bundle);
                    }
                    break;
                }

            }
        });
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // Only the two bank modes get the bank title; every other state, the Alipay modes
        // included, gets the Alipay title.
        if ("setbank".equals(state) | "editbank".equals(state)) {
            this.setCenterText("输入银行卡信息");
        } else {
            this.setCenterText("填写支付宝信息");
        }

        this.setLeftLayoutOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                YiPeiBankEditActivity.this.finish();
            }
        });
    }

    private void initView() {

        yipei_bank_edit_et = (EditText) findViewById(R.id.yipei_bank_edit_et);
        yipei_yifubao_edit_et = (EditText) findViewById(R.id.yipei_yifubao_edit_et);
        yipei_zhifubao_edit_name_tv = (EditText) findViewById(R.id.yipei_zhifubao_edit_name_tv);
        yipei_bank_edit_rl = (RelativeLayout) findViewById(R.id.yipei_bank_edit_rl);
        yipei_bank_edit_name_tv = (EditText) findViewById(R.id.yipei_bank_edit_name_tv);
        yipei_bank_adress_edit_et = (EditText) findViewById(R.id.yipei_bank_adress_edit_et);
        yipei_bank_edit_bankname_tv = (TextView) findViewById(R.id.yipei_bank_edit_bankname_tv);
        yipei_bank_edit_yinhang_ll = (LinearLayout) findViewById(R.id.yipei_bank_edit_yinhang_ll);
        yipei_bank_edit_zhifubao_ll = (LinearLayout) findViewById(R.id.yipei_bank_edit_zhifubao_ll);
        yipei_bank_edit_btn = (ButtonView) findViewById(R.id.yipei_bank_edit_btn);
        // Caps the opening-bank address at 100 characters as it is typed.
        yipei_bank_adress_edit_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
        // The filter accepts every tag, so no NurseBankModel notification is filtered out for this
        // screen.
        mFilter = new ObserverWizard(this, new IObserverFilter() {

            @Override
            public boolean accept(int tag, Bundle param) {
                return true;
            }

        });
        NurseBankModel.getInstance().add(mFilter);
        mBundle = getIntent().getExtras();
        // Ensures the save handler always has a Bundle to clone, even when the screen was opened
        // without extras.
        mBundle = (null == mBundle) ? new Bundle() : mBundle;
        mController = new NurseBankController(this);
        yipei_bank_edit_btn.updateView(R.drawable.selector_theme, "保存");
        showView();
    }

    private void showView() {
        // Pre-filling is nested. Bank name and holder are set only when a card number was passed,
        // and the holder only when the bank name is also non-empty. The address is set, or its
        // hint shown, only when a card number was passed.
        if ("setbank".equals(state) || "editbank".equals(state)) {
            yipei_bank_edit_yinhang_ll.setVisibility(View.VISIBLE);
            yipei_bank_edit_zhifubao_ll.setVisibility(View.GONE);
            if (!"".equals(kahao)) {
                yipei_bank_edit_et.setText(kahao);
                if (!"".equals(bankname)) {
                    yipei_bank_edit_bankname_tv.setText(bankname);
                    if (!"".equals(karen)) {
                        yipei_bank_edit_name_tv.setText(karen);
                    }
                }
                if (!"".equals(bankAddress)) {
                    yipei_bank_adress_edit_et.setText(bankAddress);
                } else {
                    yipei_bank_adress_edit_et.setHint("请输入开户地址");
                }
            }
        }
        // The Alipay form is pre-filled the same way; the payee name is set only when an account
        // was passed.
        if ("setalipay".equals(state) || "editalipay".equals(state)) {
            yipei_bank_edit_yinhang_ll.setVisibility(View.GONE);
            yipei_bank_edit_zhifubao_ll.setVisibility(View.VISIBLE);
            if (!"".equals(kahao)) {
                yipei_yifubao_edit_et.setText(kahao);
                if (!"".equals(karen)) {
                    yipei_zhifubao_edit_name_tv.setText(karen);
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, not the request code. A result with code 112 must carry
        // a "bankname" extra, which goes into the bank-name view that save reads later.
        if (resultCode == 112) {
            String bankname1 = data.getExtras().getString("bankname");
            yipei_bank_edit_bankname_tv.setText(bankname1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        Bundle boundle = new Bundle();
        switch (v.getId()) {
        case R.id.yipei_bank_edit_rl:
            // Opens the bank list with empty extras and request code 111; its answer arrives in
            // onActivityResult.
            ActivitySkipUtil.startIntentForResult(this, BankListActivity.class, boundle, 111);
            break;
        }
    }

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        switch (msg.what) {
        // Both bank modes end here. The four saved values go into LoginNurseModel and back to the
        // caller under "kahao", "karen", "bankname" and "bankAddress" with result code 1116.
        case RequestKey.NURSE_CHANGE_BANK_CODE:
            LoginNurseModel.getInstance().update("bankCardNumber", kahao);
            LoginNurseModel.getInstance().update("bankName", bankname);
            LoginNurseModel.getInstance().update("bankAddress", bankAddress);
            LoginNurseModel.getInstance().update("payeeName", karen);
            Intent intent = new Intent();
            intent.putExtra("kahao", kahao);
            intent.putExtra("karen", karen);
            intent.putExtra("bankname", bankname);
            intent.putExtra("bankAddress", bankAddress);
            setResult(1116, intent);
            YiPeiBankEditActivity.this.finish();
            break;
        // Both Alipay modes end here; only the account and payee name are stored and returned,
        // with result code 1117.
        case RequestKey.NURSE_CHANGE_ALIPAY_CODE:
            LoginNurseModel.getInstance().update("alipayCardNumber", kahao);
            LoginNurseModel.getInstance().update("alipayName", karen);
            Intent intent1 = new Intent();
            intent1.putExtra("kahao", kahao);
            intent1.putExtra("karen", karen);
            setResult(1117, intent1);
            YiPeiBankEditActivity.this.finish();
            break;

        default:
            break;
        }
    }
}
