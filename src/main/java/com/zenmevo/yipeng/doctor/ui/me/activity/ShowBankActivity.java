/*
 * Shows the logged-in doctor's saved bank card and Alipay account with masked numbers, and puts
 * every edit behind a password check and every delete behind a confirm dialog. A click records a
 * state code and opens the password prompt; the verification reply reaches
 * handleDataUpdateMessage, and dealWithState uses that state to open BankEditActivity in one of
 * four modes. A long click records state 5 or 6 and sends a delete command; on success the
 * matching fields in LoginDoctorModel are cleared and the screen is redrawn through initDBData and
 * showView. Edited values return through onActivityResult, and a broadcast goes out when the
 * screen is destroyed.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.constant.ControllerConstant;
import com.zenmevo.base.dao.LoginDoctorDB;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.DoctorControllerHWJ;
import com.zenmevo.yipeng.doctor.controller.DoctorIncomController;
import com.zenmevo.yipeng.doctor.model.DoctorIncomModel;
import com.zenmevo.yipeng.doctor.model.DoctorModelHWJ;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenmevo.base.network.RequestKey;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 账户信息界面
 */
@ContentView(R.layout.bank_layout)
public class ShowBankActivity extends BaseActivity implements View.OnClickListener,
        View.OnLongClickListener
{
    /**
     * Request code used for all four BankEditActivity launches; onActivityResult does not check it
     * and switches on the result code instead.
     */
    private static final int SET_EDIT_BANK = 1;

    private IObserverFilter mIObserverFilter;
    private ObserverWizard mObserverWizard;
    private DoctorControllerHWJ mDoctorControllerHWJ;
    private DoctorIncomController mDoctorIncomController;

    @ViewInject(R.id.doc_name_up_tv)
    private TextView mDocNameTextView;
    @ViewInject(R.id.bankname_tv)
    private TextView mBankNameTextView;
    @ViewInject(R.id.bank_kahao_tv)
    private TextView mBankNumberTextView;
    @ViewInject(R.id.zhifubaohao_tv)
    private TextView mZhifubaoNumTextView;
    @ViewInject(R.id.doc_name_down_tv)
    private TextView mDocNameDownTextView;
    @ViewInject(R.id.bank_ll)
    private LinearLayout mBankLinearLayout;
    @ViewInject(R.id.bank_zhifubao_ll)
    private LinearLayout mBankZhifubaoLinearLayout;
    @ViewInject(R.id.bank_num)
    private RelativeLayout mBankNumRelativeLayout;
    @ViewInject(R.id.zhifubao_num)
    private RelativeLayout mZhifubaoNumRelativeLayout;

    /**
     * Holds the loading dialog made on DOC_ALL_START, so the end, error, 256 and finish handlers
     * can dismiss that same instance.
     */
    private Dialog dialog;
    /**
     * Holds the delete-confirm dialog, kept in a field so its button listeners can dismiss it.
     */
    private Dialog mDialog;
    /**
     * Reused buffer for the email mask; it is emptied after each use so the next mask starts from
     * zero stars.
     */
    private StringBuilder maskBuilder = new StringBuilder();
    private String maskPrefix;
    private String bankCardNumber;   //银行账号
    private String bankName;   //银行卡名称
    private String payeeName;  //银行卡持卡人中文名
    private String alipayCardNumber;   //支付宝账号
    private String alipayName;  //支付宝持卡人名字
    private String bankAddress;   //开户地址
    private List<NameValuePair> params;

    /**
     * Last result entity read from a message or from DoctorModelHWJ, used only to show its error
     * message.
     */
    private ResultEntity info;
    /**
     * Shared between the click handlers and the reply handlers: 1 to 4 pick the edit mode in
     * dealWithState, 5 and 6 pick which local fields are cleared after a delete, and 0 means no
     * action has been chosen yet.
     */
    private int state = 0;

    @Override
    protected void handleDataUpdateMessage(Message msg)
    {
        super.handleDataUpdateMessage(msg);

        // The message itself is not inspected; the outcome is read from the model's verify flag,
        // where 1 means the password was accepted.
        if (DoctorIncomModel.getInstance().getIsVerify() == 1)
        {//密码验证成功

            dealWithState();
        }
        else
        {
            showToastShort("\u5bc6\u7801\u9519\u8bef");
            // On a wrong password the prompt is shown again, so the user stays in the loop until a
            // correct password or dismissal.
            dialog();
        }

    }

    /**
     * 处理状态
     */
    private void dealWithState()
    {
        // Any state other than 1 to 4, such as the delete states 5 and 6, launches nothing.
        switch (state)
        {
            case 1:
                //----------------跳转到新增银行卡界面
                Bundle bundle1 = new Bundle();
                bundle1.putString("state", "setbank");
                // Adding a card sends an empty number but keeps the stored holder, bank and
                // address, so the edit form starts with those filled in.
                bundle1.putString("kahao", "");
                bundle1.putString("karen", payeeName);
                bundle1.putString("bank", bankName);
                bundle1.putString("bankAddress", bankAddress);
                ActivitySkipUtil.startIntentForResult(ShowBankActivity.this,
                        BankEditActivity.class, bundle1, SET_EDIT_BANK);
                break;

            case 2:
                //-----------------跳转到设置支付宝账户类型界面
                Bundle bundle2 = new Bundle();
                bundle2.putString("state", "setalipay");
                // Adding an Alipay account sends an empty number and holder name.
                bundle2.putString("kahao", "");
                bundle2.putString("karen", "");
                ActivitySkipUtil.startIntentForResult(ShowBankActivity.this,
                        BankEditActivity.class, bundle2, SET_EDIT_BANK);
                break;
            case 3:
                //------------------跳转到编辑支付宝账户类型界面
                Bundle bundle3 = new Bundle();
                bundle3.putString("state", "editalipay");
                // Editing Alipay sends the current number and holder, unmasked, to the edit
                // screen.
                bundle3.putString("kahao", alipayCardNumber);
                bundle3.putString("karen", alipayName);
                ActivitySkipUtil.startIntentForResult(ShowBankActivity.this,
                        BankEditActivity.class, bundle3, SET_EDIT_BANK);
                break;
            case 4:
                //-----------------跳转到编辑银行卡界面
                Bundle bundle4 = new Bundle();
                bundle4.putString("state", "editbank");
                // Editing a bank card sends the full stored number plus holder, bank name and
                // address.
                bundle4.putString("kahao", bankCardNumber);
                bundle4.putString("karen", payeeName);
                bundle4.putString("bank", bankName);
                bundle4.putString("bankAddress", bankAddress);
                ActivitySkipUtil.startIntentForResult(ShowBankActivity.this,
                        BankEditActivity.class, bundle4, SET_EDIT_BANK);
                break;

        }
    }


    @Override
    protected void handleFinishMessage(Message message)
    {
        super.handleFinishMessage(message);
        // The loading dialog exists only after a DOC_ALL_START message, so it may still be null
        // here.
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }

    @Override
    public void handleMessage(Message message)
    {

        // Only the password-verification reply goes to the base class's handling; every other code
        // goes to handleOtherMessage.
        switch (message.what)
        {
            case RequestKey.DOCTOR_VERIFY_PASSWORD_CODE://密码验证

                super.handleMessage(message);

                break;

            default:
                handleOtherMessage(message);
        }


    }

    @Override
    public void handleOtherMessage(Message msg)
    {
        switch (msg.what)
        {
            case ControllerConstant.DOC_DELETE_BANK_SUCCESS:
                //调用删除接口成功
                GKLog.e("\u67e5\u770b\u6570\u636e\u662f\u5426\u8d70\u6210\u529f", "DOC_DELETE_BANK_SUCCESS");
                // The state saved by onLongClick decides which account's local fields are cleared,
                // because the success message does not say which delete it answers.
                switch (state)
                {
                    case 5://支付宝账户
                        GKLog.e("5===", state + "------");
                        LoginDoctorModel.getInstance().update(-1,
                                "alipayCardNumber", "");
                        LoginDoctorModel.getInstance().update(-1, "alipayName",
                                "");
                        break;
                    case 6://银行账户
                        GKLog.e("6===", state + "------");
                        LoginDoctorModel.getInstance().update(-1, "bankCardNumber", "");
                        LoginDoctorModel.getInstance().update(-1, "bankName", "");
                        LoginDoctorModel.getInstance().update(-1, "bankAddress", "");
                        LoginDoctorModel.getInstance().update(-1, "payeeName", "");
                        break;

                    default:
                        break;
                }
                // Reloads the fields from the now-cleared record and redraws, so the add-prompt
                // row reappears for the deleted account.
                initDBData();
                break;

            case ControllerConstant.DOC_DELETE_BANK_FAILE:
                //调用删除接口失败
                info = DoctorModelHWJ.getInstance().getResultInfo();
                showToastShort(info.getErrormsg());
                break;

            case ControllerConstant.DOC_ALL_START:
                dialog = DialogFactory.createLoadDialog(ShowBankActivity.this,
                        "\u5220\u9664\u4e2d");
                break;

            case ControllerConstant.DOC_ALL_END:
                DialogFactory.dismissDialog(dialog);
                break;

            case ControllerConstant.DOC_GETDATA_WRONG:
                showToastShort(R.string.login_error);
                DialogFactory.dismissDialog(dialog);
                break;
            // This value is the same one deleteDialog(256) sends for a bank deletion; the result
            // entity arrives in msg.obj instead of in the model.
            case 256:

                // A null object skips every check and goes straight to dismissing the loading
                // dialog.
                if (msg.obj != null)
                {
                    info = (ResultEntity) msg.obj;
                    if (info == null)
                    {
                        showToastShort(R.string.login_error);
                        return;
                    }
                    else if (info.getErrorcode() != 0)
                    {
                        showToastShort(info.getErrormsg());
                        return;
                    }
                    else
                    {
                        // Same clearing as the DOC_DELETE_BANK_SUCCESS branch, chosen by the state
                        // set in onLongClick.
                        switch (state)
                        {
                            case 5://支付宝账户
                                GKLog.e("5===", state + "------");
                                LoginDoctorModel.getInstance().update(-1,
                                        "alipayCardNumber", "");
                                LoginDoctorModel.getInstance().update(-1,
                                        "alipayName",
                                        "");
                                break;
                            case 6://银行账户
                                GKLog.e("6===", state + "------");
                                LoginDoctorModel.getInstance().update(-1,
                                        "bankCardNumber", "");
                                LoginDoctorModel.getInstance().update(-1,
                                        "bankName", "");
                                LoginDoctorModel.getInstance().update(-1,
                                        "bankAddress", "");
                                LoginDoctorModel.getInstance().update(-1,
                                        "payeeName", "");
                                break;

                            default:
                                break;
                        }
                        initDBData();
                    }

                }

                DialogFactory.dismissDialog(dialog);
                break;

            default:
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Views must be injected before initDBData and setListener touch them, and the controllers
        // must exist before any click can send a command.
        ViewUtils.inject(this);
        initControllerAndModel();
        initTitleBar();
        initDBData();
        setListener();
    }

    private void initControllerAndModel()
    {
        mDoctorControllerHWJ = new DoctorControllerHWJ(this);
        mDoctorIncomController = new DoctorIncomController(this);
        // One observer wizard is shared by both models, so replies from either controller arrive
        // in this activity's handlers.
        mObserverWizard = new ObserverWizard(this, null);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Attached only while resumed and detached in onPause, so a paused screen is not left
        // registered with the models.
        DoctorModelHWJ.getInstance().add(mObserverWizard);
        DoctorIncomModel.getInstance().add(mObserverWizard);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        DoctorModelHWJ.getInstance().remove(mObserverWizard);
        DoctorIncomModel.getInstance().remove(mObserverWizard);
    }

    //初始化数据

    private void initDBData()
    {
        // Reads the stored record from LoginDoctorModel, so any earlier update calls on it are
        // picked up here.
        LoginDoctorDB doctor = LoginDoctorModel.getInstance().getLoginDoctor();
        bankCardNumber = doctor.getBankCardNumber();   //银行账号
        bankName = doctor.getBankName();   //银行卡名称
        payeeName = doctor.getPayeeName();  //银行卡持卡人中文名
        alipayCardNumber = doctor.getAlipayCardNumber();   //支付宝账号
        alipayName = doctor.getAlipayName();  //支付宝持卡人名字
        bankAddress = doctor.getBankAddress();   //开户地址
        GKLog.e("\u94f6\u884c\u5361\u67e5\u770b\u6570\u636e", bankCardNumber + "bankCardNumber" + bankName + "bankName" + payeeName
                + "payeeName" + alipayCardNumber + "alipayCardNumber" + alipayName + "alipayName");
        // Every reload ends in a redraw, which keeps the views in step with the fields.
        showView();
    }

    /**
     * 根据银行卡号显示不同的view
     */
    private void showView()
    {

        // Only an empty string counts as no card and shows the add row; any other value shows the
        // detail panel.
        if ("".equals(bankCardNumber))
        {//没有银行卡号信息
            mBankNumRelativeLayout.setVisibility(View.VISIBLE);
            mBankLinearLayout.setVisibility(View.GONE);
        }
        else
        {
            mBankNumRelativeLayout.setVisibility(View.GONE);
            mBankLinearLayout.setVisibility(View.VISIBLE);
            GKLog.e("bankCardNumber===", bankCardNumber);
            mBankNumberTextView.setText(bankCardNumber);
            // Shows only the last four digits, e.g. "6222020012345678" becomes "**** **** ****
            // 5678".
            mBankNumberTextView
                    .setText(
                            "**** **** **** "
                                    + bankCardNumber.substring(
                                    (bankCardNumber.length() - 4),
                                    bankCardNumber.length()));
            mDocNameTextView.setText(payeeName);
            mBankNameTextView.setText(bankName);

        }

        if ("".equals(alipayCardNumber))
        {//没有支付宝账号信息
            mZhifubaoNumRelativeLayout.setVisibility(View.VISIBLE);
            mBankZhifubaoLinearLayout.setVisibility(View.GONE);
        }
        else
        {
            mZhifubaoNumRelativeLayout.setVisibility(View.GONE);
            mBankZhifubaoLinearLayout.setVisibility(View.VISIBLE);

            // Phone numbers keep their last four digits behind seven stars, e.g. "13812345678"
            // becomes "*******5678".
            if (StrUtil.isCellPhone(alipayCardNumber))
            {//电话号码
                mZhifubaoNumTextView
                        .setText("*******"
                                + alipayCardNumber
                                .substring(
                                        (alipayCardNumber
                                                .length() - 4),
                                        alipayCardNumber
                                                .length()));
            }
            else if (StrUtil.isEmail(alipayCardNumber))
            {
                //邮箱
                int indexOf = alipayCardNumber.indexOf("@");
                for (int i = 0; i < indexOf + 1; i++)
                {
                    maskBuilder.append("*");
                }
                maskPrefix = maskBuilder.toString();
                mZhifubaoNumTextView
                        .setText(maskPrefix
                                + alipayCardNumber
                                .substring(
                                        indexOf,
                                        alipayCardNumber.length()));
                maskBuilder.delete(0, maskBuilder.length());
            }
            else
            {
                // A value that is neither phone nor email is only logged, so the number view keeps
                // whatever text it had.
                GKLog.e("\u9519\u8bef\u6570\u636e", "\u975e\u90ae\u7bb1\u975e\u624b\u673a\u53f7");
            }

            mDocNameDownTextView.setText(alipayName);

        }
    }

    /**
     * Empty rows and detail panels share one click handler that tells them apart by view id; only
     * the detail panels take long clicks, for deletion.
     */
    private void setListener()
    {
        mBankNumRelativeLayout
                .setOnClickListener(this);
        mZhifubaoNumRelativeLayout
                .setOnClickListener(this);
        mBankLinearLayout
                .setOnClickListener(this);
        mBankZhifubaoLinearLayout
                .setOnClickListener(this);
        mBankLinearLayout.setOnLongClickListener(this);
        mBankZhifubaoLinearLayout
                .setOnLongClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);


        // A null intent, such as when the edit screen is closed without a result, changes nothing.
        if (data != null)
        {
            switch (resultCode)
            {
                // The bank branch reads "bankname", while the launch bundles put the bank under
                // "bank".
                case 1116:
                    //银行卡
                    bankCardNumber = data.getStringExtra("kahao");
                    payeeName = data.getStringExtra("karen");
                    bankName = data.getStringExtra("bankname");
                    bankAddress = data.getStringExtra("bankAddress");
                    GKLog.e("look for bank info", bankCardNumber + "bankCardNumber" + payeeName + "payeeName" + bankAddress + "bankAddress");

                    // The returned values are written into LoginDoctorModel before the views
                    // change, so a later initDBData reload shows the same data.
                    LoginDoctorModel.getInstance().update(-1, "bankCardNumber", bankCardNumber);
                    LoginDoctorModel.getInstance().update(-1, "payeeName", payeeName);
                    LoginDoctorModel.getInstance().update(-1, "bankName", bankName);
                    LoginDoctorModel.getInstance().update(-1, "bankAddress", bankAddress);
                    GKLog.e("look for bank info", LoginDoctorModel.getInstance().getLoginDoctor().getPayeeName());

                    // Views are set directly here with the same last-four mask as showView, not
                    // through a reload.
                    mBankLinearLayout.setVisibility(View.VISIBLE);
                    mBankNumRelativeLayout.setVisibility(View.GONE);
                    mBankNumberTextView
                            .setText("**** **** **** "
                                    + bankCardNumber
                                    .substring(
                                            (bankCardNumber
                                                    .length() - 4),
                                            bankCardNumber
                                                    .length()));
                    mDocNameTextView.setText(payeeName);
                    mBankNameTextView.setText(bankName);

                    break;
                case 1117:
                    //支付宝
                    alipayCardNumber = data.getStringExtra("kahao");
                    alipayName = data.getStringExtra("karen");
                    // Stores the new Alipay values, then redraws with the same phone or email
                    // masking that showView uses.
                    LoginDoctorModel.getInstance().update(-1, "alipayCardNumber", alipayCardNumber);
                    LoginDoctorModel.getInstance().update(-1, "alipayName", alipayName);

                    mBankZhifubaoLinearLayout.setVisibility(View.VISIBLE);
                    mZhifubaoNumRelativeLayout.setVisibility(View.GONE);
                    if (StrUtil.isCellPhone(alipayCardNumber))
                    {//电话号码
                        mZhifubaoNumTextView
                                .setText("*******"
                                        + alipayCardNumber
                                        .substring(
                                                (alipayCardNumber
                                                        .length() - 4),
                                                alipayCardNumber
                                                        .length()));
                    }
                    else if (StrUtil.isEmail(alipayCardNumber))
                    {
                        //邮箱
                        int indexOf = alipayCardNumber.indexOf("@");
                        for (int i = 0; i < indexOf + 1; i++)
                        {
                            maskBuilder.append("*");
                        }
                        // Same email mask as in showView; the buffer is emptied afterwards so the
                        // next mask is not longer than it should be.
                        maskPrefix = maskBuilder.toString();
                        mZhifubaoNumTextView
                                .setText(maskPrefix
                                        + alipayCardNumber
                                        .substring(
                                                indexOf,
                                                alipayCardNumber.length()));
                        maskBuilder.delete(0, maskBuilder.length());
                    }
                    else
                    {
                        GKLog.e("\u9519\u8bef\u6570\u636e", "\u975e\u90ae\u7bb1\u975e\u624b\u673a\u53f7");
                    }

                    mDocNameDownTextView.setText(alipayName);

                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The broadcast is sent on every destroy, whether or not anything was changed.
        sendBroadCast2UpDataBank();
    }

    private void sendBroadCast2UpDataBank()
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("tag", "updateDB");
        intent.putExtras(bundle);
        // Any receiver registered for this action gets the "updateDB" tag and can reload its own
        // bank views.
        intent.setAction("com.zenmevo.yp.updatebank.view");
        sendBroadcast(intent);
    }

    @Override
    public void initTitleBar()
    {
        super.initTitleBar();
        // 设置左button的事件
        setLeftLayoutOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Finishing here leads to onDestroy, which sends the update broadcast.
                finish();
            }
        });
        // 设置中间文字
        setCenterText("\u8d26\u6237\u4fe1\u606f");
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.bank_num://未注册银行卡

                // These states only take effect after the password is verified, when dealWithState
                // reads them.
                state = 1;
                break;
            case R.id.zhifubao_num://未注册支付宝

                state = 2;
                break;
            case R.id.bank_zhifubao_ll://查看支付宝账户

                state = 3;
                break;
            case R.id.bank_ll://查看银行卡账户

                state = 4;
                break;


            default:
                break;
        }

        GKLog.e("\u67e5\u770b\u6570\u636e\u8df3\u8f6cstate", state + "================");
        // The prompt opens for every click, even for an id the switch does not handle, in which
        // case the previous state is kept.
        dialog();
    }

    /**
     * 密码输入框
     */
    private void dialog()
    {
        DialogFactory.editDialog(this, "\u8bf7\u8f93\u5165\u533b\u670b\u5bc6\u7801", new GKCallback<String>()
        {
            @Override
            public void response(String content)
            {
                // At least six characters after trimming are required, but the untrimmed text is
                // what gets sent for verification.
                if (content.trim().length() >= 6)
                {
                    //验证密码是否正确
                    Bundle bundle = new Bundle();
                    bundle.putString("password", content);
                    // The reply comes back through the observer wizard; it is handled in
                    // handleMessage and then in handleDataUpdateMessage.
                    mDoctorIncomController.processCommand(RequestKey.DOCTOR_VERIFY_PASSWORD_CODE, bundle);
                }
                else
                {
                    showToastShort("\u8bf7\u8f93\u5165\u6b63\u786e\u5bc6\u7801");
                    // Too short an entry reopens the prompt right away, without a server call.
                    dialog();
                }

            }
        }, InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public boolean onLongClick(View v)
    {
        switch (v.getId())
        {
            case R.id.bank_zhifubao_ll://删除支付宝账号

                // The state is set before the dialog opens, so the success handler knows to clear
                // the Alipay fields.
                state = 5;
                deleteDialog(219);
                break;
            case R.id.bank_ll://删除银行卡账户

                state = 6;
                deleteDialog(256);
                break;

            default:
                break;
        }
        // Returning true consumes the long press, so no click follows it and no password prompt
        // opens.
        return true;
    }

    /**
     * 删除提示框
     */
    private void deleteDialog(final int code)
    {
        mDialog = DialogFactory.showMessageDialog(this, "\u662f\u5426\u786e\u5b9a\u5220\u9664",
                Gravity.CENTER, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The first listener only closes the dialog; nothing is sent and the state
                        // stays at 5 or 6.
                        mDialog.dismiss();
                    }
                }, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        mDialog.dismiss();
                        // The command code passed in is sent with no bundle; the controller's
                        // reply then comes back through the handlers above.
                        mDoctorControllerHWJ.processCommand(code, null);
                    }
                }, 8, 0, "\u53d6\u6d88", "\u786e\u5b9a",
                18.0F,
                "\u63d0\u793a");
    }
}
