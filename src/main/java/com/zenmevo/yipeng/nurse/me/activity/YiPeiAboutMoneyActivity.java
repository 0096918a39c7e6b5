/*
 * Shows the nurse's income summary and withdrawal records, and decides where the withdraw button
 * leads. onCreate binds views, registers one ObserverWizard with NurseIncomModel and
 * NurseBankModel, registers a broadcast receiver and requests income through NurseIncomController.
 * The income reply fills the totals and the record list, then asks NurseBankController for bank
 * and Alipay details; the bank reply stores those details and only then attaches the withdraw
 * listener. Broadcasts can trigger either request again, and the observer is dropped from both
 * models in onStop and re-added in onRestart.
 */
package com.zenmevo.yipeng.nurse.me.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.IObserver;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.base.bean.DocIncomInfo;
import com.zenmevo.base.bean.NurseBankInfo;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.ui.YpWebViewActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.controller.NurseBankController;
import com.zenmevo.yipeng.nurse.controller.NurseIncomController;
import com.zenmevo.yipeng.nurse.model.NurseBankModel;
import com.zenmevo.yipeng.nurse.model.NurseIncomModel;

import java.util.List;

public class YiPeiAboutMoneyActivity extends BaseActivity implements IView, IObserver, View.OnClickListener {
    private RelativeLayout income_in_rl, income_out_rl;//上半段，下半段
    private LinearLayout doc_income_state_null_ll, doc_income_state_ll;
    private ListView doc_income_state_lv;
    private IncomeAdapter mIncomeAdapter;

    private TextView income_num_tv;//我的收入金额
    private TextView income_details_tv;//明细
    private TextView income_shouru;//总收入
    private TextView income_tixian;//已提现

    /**
     * Holds the latest income reply; the three strings below are copied from it and shown as they
     * are.
     */
    private DocIncomInfo mDocIncomInfo;
    private List<DocIncomInfo.DocIncomeBean> withdrawalList;
    private String balance;//我的收入
    private String totalAmount;
    private String withdrawalSuccess;
    private IController mIController;
    private ObserverWizard observerWizard;//监听器

    private ButtonView income_btn;//提现按钮

    /**
     * This key and the next five name the account details that mIncomeListener puts in its bundle
     * for YiPeiWithdrawListByOrderActivity.
     */
    public static final String ALIPAYCARDNUMBER = "alipaycardnumber";
    public static final String ALIPAYNAME = "alipayname";
    public static final String BANKADDRESS = "bankaddress";
    public static final String BANKCARDNUMBER = "bankcardnumber";
    public static final String BANKNAME = "bankname";
    public static final String PAYEENAME = "payeename";
    public static final String BALANCE = "balance";
    /**
     * Stays false until the first bank reply; while it is false, every income reply sends another
     * bank request, and once it is true, later income replies send none.
     */
    private boolean hasProcessCommand = false;
    /**
     * The account fields are set from the bank reply and read by mIncomeListener at click time;
     * they stay null until that reply arrives.
     */
    private String alipayCardNumber;
    private String alipayName;
    private String bankCardNumber;
    private String bankAddress;
    private String bankName;
    private String payeeName;

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        GKLog.e("look for requestKey", msg.what + "=====");
        switch (msg.what) {
            case RequestKey.NURSE_GET_INCOME_CODE:
                // The reply is read from the NurseIncomModel singleton rather than from msg.
                mDocIncomInfo = NurseIncomModel.getInstance().getDocIncomInfo();
                balance = mDocIncomInfo.getBalance();
                totalAmount = mDocIncomInfo.getTotalAmount();
                withdrawalSuccess = mDocIncomInfo.getWithdrawalSuccess();
                //总收入
                income_shouru.setText(totalAmount);
                //已提现
                income_tixian.setText(withdrawalSuccess);
                //我的收入金额
                income_num_tv.setText(balance);
                withdrawalList = mDocIncomInfo.getWithdrawalList();
                // With a null list, neither layout is switched and no bank request is sent, so
                // this reply gives the withdraw button no listener.
                if (withdrawalList != null) {
                    // Example: an empty list shows the no-withdrawal layout, while three records
                    // show the list layout with a new adapter over them.
                    if (withdrawalList.size() == 0) {
                        //无提现
                        doc_income_state_null_ll.setVisibility(View.VISIBLE);
                        doc_income_state_ll.setVisibility(View.GONE);
                    } else {
                        //有提现
                        doc_income_state_null_ll.setVisibility(View.GONE);
                        doc_income_state_ll.setVisibility(View.VISIBLE);
                        // A new adapter is built for each reply and replaces the old one.
                        mIncomeAdapter = new IncomeAdapter(withdrawalList);
                        doc_income_state_lv.setAdapter(mIncomeAdapter);
                    }
                    //发出了获取银行卡的信息。我的收入请求信息是没有银行卡信息的
                    if (!hasProcessCommand) {
                        getBankDataInfo();
                    }
                }
                break;
            case RequestKey.NURSE_GET_BANKANDALIPAY_INFO:
                // As in the income branch, the data comes from the model singleton.
                NurseBankInfo nurseBankInfo = NurseBankModel.getInstance().getNurseBankInfo();
                alipayCardNumber = nurseBankInfo.getAlipayCardNumber();
                alipayName = nurseBankInfo.getAlipayName();
                bankAddress = nurseBankInfo.getBankAddress();
                bankCardNumber = nurseBankInfo.getBankCardNumber();
                bankName = nurseBankInfo.getBankName();
                payeeName = nurseBankInfo.getPayeeName();
                // Marks bank info as loaded so later income replies do not request it again; the
                // withdraw listener is attached only here, so before this reply the button has no
                // click handler from this class.
                hasProcessCommand = true;
                //点击事件
                income_btn.setOnClickListener(mIncomeListener);
                break;
        }
    }

    private void getBankDataInfo() {
        // Creates a new controller on each call, replacing whatever mIController held; the reply
        // is handled under NURSE_GET_BANKANDALIPAY_INFO in handleDataUpdateMessage.
        mIController = new NurseBankController(YiPeiAboutMoneyActivity.this);
        //获取银行卡详情的请求信息,以获取支付宝信息
        mIController.processCommand(RequestKey.NURSE_GET_BANKANDALIPAY_INFO, null);
    }

    @Override
    protected void handleFailMessage(Message msg) {
        super.handleFailMessage(msg);
        // msg.obj is cast to a Bundle, so failure messages must carry one; a missing result key
        // gives an empty toast.
        Bundle bundle = (Bundle) msg.obj;
        String msgString = bundle.getString("result", "");
        // Both request codes show the same toast; failures with any other code get only the base
        // handling.
        switch (msg.what) {
            case RequestKey.NURSE_GET_INCOME_CODE:
                showToastShort(msgString);
                break;
            case RequestKey.NURSE_GET_BANKANDALIPAY_INFO:
                showToastShort(msgString);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must come before setListener, which uses the rows it binds; the observer and
        // the receiver are both registered before initData sends the first income request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_income);
        initView();
        initTitleBar();
        setListener();
        registBroadCast();
        initData();
    }


    /**
     * 定义和注册广播
     */
    private UpdateBankBroad mUpdateBankBroad;

    /**
     * 接收更新收入或银行卡信息的广播
     */
    public class UpdateBankBroad extends BroadcastReceiver {

        /**
         * Reads the tag extra: updateNET re-requests income, updateDB re-requests bank info, and
         * any other or missing tag is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                String string = intent.getExtras().getString("tag", "");
                if ("updateNET".equals(string)) {//重新获取收入信息
                    // A refreshed income reply sends another bank request only while
                    // hasProcessCommand is still false.
                    mIController = new NurseIncomController(YiPeiAboutMoneyActivity.this);
                    mIController.processCommand(RequestKey.NURSE_GET_INCOME_CODE, null);
                } else if ("updateDB".equals(string)) {//重新获取银行卡信息
                    getBankDataInfo();
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registBroadCast in onCreate; the receiver stays registered while the activity
        // is stopped.
        unregisterReceiver(mUpdateBankBroad);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // This restores the observers removed in onStop. The first registration happens in
        // initView.
        NurseIncomModel.getInstance().add(observerWizard);
        NurseBankModel.getInstance().add(observerWizard);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While stopped, this activity observes neither model, but its broadcast receiver can
        // still start requests.
        NurseIncomModel.getInstance().remove(observerWizard);
        NurseBankModel.getInstance().remove(observerWizard);
    }

    private void registBroadCast() {
        mUpdateBankBroad = new UpdateBankBroad();
        IntentFilter intentFilter = new IntentFilter();
        // Senders must use this exact action string to reach UpdateBankBroad.
        intentFilter.addAction("com.zenmevo.yp.updatebank.view");
        registerReceiver(mUpdateBankBroad, intentFilter);
    }

    /**
     * 数据请求接口
     */
    private void initData() {
        mIController = new NurseIncomController(YiPeiAboutMoneyActivity.this);
        //获取收入信息
        mIController.processCommand(RequestKey.NURSE_GET_INCOME_CODE, null);
    }

    private void setListener() {
        income_in_rl.setOnClickListener(YiPeiAboutMoneyActivity.this);
        income_out_rl.setOnClickListener(YiPeiAboutMoneyActivity.this);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("我的收入");
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YiPeiAboutMoneyActivity.this.finish();
            }
        });
        // The right title button opens the withdrawal-rule page in YpWebViewActivity at a fixed
        // URL.
        setRightLayout00Text(R.string.income_tixian_guize);
        setRightLayout00OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "提现规则");
                bundle.putString("content", "http://service.example/wap/withdrawcashrule.html");
                ActivitySkipUtil.startIntent(YiPeiAboutMoneyActivity.this, YpWebViewActivity.class, bundle);
            }
        });
    }

    private void initView() {
        /**收入控件*/
        income_details_tv = (TextView) findViewById(R.id.income_details_tv);
        income_num_tv = (TextView) findViewById(R.id.income_num_tv);
        income_shouru = (TextView) findViewById(R.id.income_shouru);
        income_tixian = (TextView) findViewById(R.id.income_tixian);
        /**无提现控件*/
        doc_income_state_null_ll = (LinearLayout) findViewById(R.id.doc_income_state_null_ll);
        /**提现控件*/
        doc_income_state_ll = (LinearLayout) findViewById(R.id.doc_income_state_ll);
        doc_income_state_lv = (ListView) findViewById(R.id.doc_income_state_lv);
        /**上半部分。明细*/
        income_in_rl = (RelativeLayout) findViewById(R.id.income_in_rl);
        /**下半部分*/
        income_out_rl = (RelativeLayout) findViewById(R.id.income_out_rl);
        //隐藏"明细"字样
        income_details_tv.setVisibility(View.GONE);
        income_btn = (ButtonView) findViewById(R.id.income_btn);
        // Only the button's look and text are set here; its click listener is added after bank
        // info arrives.
        income_btn.updateView(R.drawable.selector_theme, "提现");
        // One wizard is shared by both models, and it is the same object that onStop removes and
        // onRestart adds back.
        observerWizard = new ObserverWizard(this, null);
        NurseIncomModel.getInstance().add(observerWizard);
        NurseBankModel.getInstance().add(observerWizard);
    }

    @Override
    public void onClick(View v) {
        // Only the two rows registered in setListener use this handler, and each row opens its own
        // list screen.
        switch (v.getId()) {
            case R.id.income_in_rl:
                /**进入明细界面*/
                ActivitySkipUtil.startIntent(this, YiPeiIncomListActivity.class);
                break;
            case R.id.income_out_rl:
                /**进入提现明细界面*/
                ActivitySkipUtil.startIntent(this, YiPeiWithdrawListActivity.class);
                break;
        }
    }

    //进入提现的点击事件：未绑定银行卡和支付宝时先进入绑定界面
    private View.OnClickListener mIncomeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Goes to the binding screen only when both numbers equal the empty string; null
            // values fail equals and take the withdraw path. Example: bank "" with Alipay "" opens
            // YiPeiBankActivity, while bank "" with a filled Alipay number opens the withdraw
            // screen.
            if ("".equals(bankCardNumber) && "".equals(alipayCardNumber)) {
                ActivitySkipUtil.startIntent(YiPeiAboutMoneyActivity.this, YiPeiBankActivity.class);
            } else {
                // All six account fields are passed, including empty ones.
                Bundle bundle = new Bundle();
                bundle.putString(ALIPAYCARDNUMBER, alipayCardNumber);
                bundle.putString(ALIPAYNAME, alipayName);
                bundle.putString(BANKADDRESS, bankAddress);
                bundle.putString(BANKCARDNUMBER, bankCardNumber);
                bundle.putString(BANKNAME, bankName);
                bundle.putString(PAYEENAME, payeeName);
                ActivitySkipUtil.startIntent(YiPeiAboutMoneyActivity.this, YiPeiWithdrawListByOrderActivity.class, bundle);
            }
        }
    };

    //提现记录的适配器类
    public class IncomeAdapter extends BaseAdapter {

        /**
         * Only built with a non-null, non-empty list from the income reply.
         */
        private List<DocIncomInfo.DocIncomeBean> mList;

        public IncomeAdapter(List<DocIncomInfo.DocIncomeBean> list) {
            mList = list;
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
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated and its three TextViews are cached in its tag; a recycled row
            // reuses the cached views.
            ViewHolder mViewHolder = null;
            if (null == convertView) {
                mViewHolder = new ViewHolder();
                convertView = LayoutInflater.from(YiPeiAboutMoneyActivity.this).inflate(R.layout.activity_me_income_down_item, null);
                mViewHolder.doc_income_down_money_tv = (TextView) convertView.findViewById(R.id.doc_income_down_money_tv);
                mViewHolder.income_state_tv = (TextView) convertView.findViewById(R.id.doc_income_one_state_tv);
                mViewHolder.income_time_tv = (TextView) convertView.findViewById(R.id.income_time_tv);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            mViewHolder.doc_income_down_money_tv.setText(mList.get(position).getWithdrawalAmount());
            mViewHolder.income_state_tv.setText(mList.get(position).getWithdrawalStatus());
            // Clears all four compound drawables of the status text on every bind, including
            // recycled rows.
            mViewHolder.income_state_tv.setCompoundDrawables(null, null, null, null);
            mViewHolder.income_time_tv.setText(mList.get(position).getWithdrawalDatetime());
            return convertView;
        }

        /**
         * Caches the views of one row.
         */
        public class ViewHolder {
            TextView doc_income_down_money_tv;
            TextView income_state_tv;
            TextView income_time_tv;
        }
    }
}
