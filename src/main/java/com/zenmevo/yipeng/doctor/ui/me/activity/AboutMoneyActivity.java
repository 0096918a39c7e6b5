/*
 * Shows a doctor's income totals and withdrawal records, and starts the withdrawal, detail and
 * rules screens. onCreate finds the views, sets up the title bar and click handlers, and registers
 * a broadcast receiver. initData then sends the income request and registers an observer with
 * DoctorIncomModel. Base-class message hooks open a loading dialog on start, fill totals and the
 * list from the model on data update, show the error text on failure and dismiss the dialog on
 * finish. Payout account fields come from the logged-in doctor record, and the receiver either
 * reloads them or requests the income again.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.IObserver;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.bean.DocIncomInfo;
import com.zenmevo.base.dao.LoginDoctorDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.ui.YpWebViewActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.DoctorIncomController;
import com.zenmevo.yipeng.doctor.model.DoctorIncomModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;

import java.util.List;

/**
 * 医生收入
 */
public class AboutMoneyActivity extends BaseActivity implements View.OnClickListener, IView, IObserver {

    /**
     * These key constants name the extras passed to the withdrawal screen, and each one is paired
     * with the field below it.
     */
    public static final String ALIPAYNAME = "alipayname";
    private String alipayName;
    public static final String BANKNAME = "bankname";
    private String bankName;
    public static final String ALIPAYCARDNUMBER = "alipaycardnumber";
    private String alipayCardNumber;
    public static final String BANKCARDNUMBER = "bankcardnumber";
    private String bankCardNumber;
    public static final String BALANCE = "balance";
    private String balance;
    public static final String PAYEENAME = "payeename";
    private String payeeName;

    private ButtonView income_btn;
    private LinearLayout doc_income_state_ll;
    private TextView income_shouru;
    private TextView income_tixian;
    private TextView income_num_tv;
    private TextView income_details_tv;
    private LinearLayout doc_income_state_null_ll;
    private ListView doc_income_state_lv;
    private IncomeAdapter mIncomeAdapter;

    /**
     * The latest income result, read from the shared model on each data update.
     */
    private DocIncomInfo parseResultInfo;


    /**
     * The same list backs the adapter and the item click handler, so a clicked position indexes
     * the record that row shows.
     */
    private List<DocIncomInfo.DocIncomeBean> withdrawalList;
    private String totalAmount;
    private String withdrawalSuccess;

    private DoctorIncomController mDoctorIncomController;
    private UpdateBankBroad mUpdateBankBroad;
    private ObserverWizard mObserverWizard;
    private Dialog mDialog;

    @Override
    protected void handleStartMessage(Message message) {
        // The dialog is created before the base class handles the start message;
        // handleFinishMessage dismisses it.
        mDialog = DialogFactory.createLoadDialog(this, "信息获取中...");

        super.handleStartMessage(message);
    }

    @Override
    protected void handleSuccessMessage(Message message) {
        super.handleSuccessMessage(message);

    }

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        // The data comes from the DoctorIncomModel instance, not from the message itself.
        parseResultInfo = DoctorIncomModel.getInstance().getParseResultInfo();

        balance = parseResultInfo.getBalance();
        totalAmount = parseResultInfo.getTotalAmount();//累计总收入
        withdrawalSuccess = parseResultInfo.getWithdrawalSuccess();//累计提现
        GKLog.e("查看数据", balance+"======"+totalAmount+"======="+withdrawalSuccess);

        income_shouru.setText(totalAmount);
        income_tixian.setText(withdrawalSuccess);
        income_num_tv.setText(balance);

        List<DocIncomInfo.DocIncomeBean> newWithdrawalList = parseResultInfo.getWithdrawalList();
        // A null record list leaves the previous list and visibility unchanged. An empty list
        // shows the "no records" layout instead of the list.
        if (newWithdrawalList != null) {
            withdrawalList = newWithdrawalList;
            if (withdrawalList.size() == 0) {
                doc_income_state_null_ll.setVisibility(View.VISIBLE);
                doc_income_state_ll.setVisibility(View.GONE);
            }else {
                doc_income_state_null_ll.setVisibility(View.GONE);
                doc_income_state_ll.setVisibility(View.VISIBLE);

                // A new adapter is built on every update with records, and it replaces the
                // previous one.
                mIncomeAdapter = new IncomeAdapter(withdrawalList);
                doc_income_state_lv.setAdapter(mIncomeAdapter);
            }
        }

    }

    @Override
    protected void handleFailMessage(Message msg) {
        super.handleFailMessage(msg);
        // A failure message must carry a Bundle in obj, and its "error_message" entry is the text
        // shown in the toast.
        Bundle data = (Bundle) msg.obj;
        String errmsg = data.getString("error_message");
        showToastShort(errmsg);
    }

    @Override
    protected void handleFinishMessage(Message message) {
        // The dialog is dismissed before the base class finishes its own handling.
        DialogFactory.dismissDialog(mDialog);
        super.handleFinishMessage(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_income);
        // Views are looked up first because the title bar, the listeners and later data updates
        // all write to them. initData runs last, once the screen is ready.
        initView();
        initTitleBar();
        setListener();
        registBroadCast();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in registBroadCast during onCreate.
        unregisterReceiver(mUpdateBankBroad);
        // Removes the wizard added in initData, so the model stops calling this closed screen.
        DoctorIncomModel.getInstance().remove(mObserverWizard);

    }

    private void registBroadCast() {

        mUpdateBankBroad = new UpdateBankBroad();
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this exact action reach UpdateBankBroad.
        intentFilter.addAction("com.zenmevo.yp.updatebank.view");
        registerReceiver(mUpdateBankBroad, intentFilter);

    }

    private void initData() {
        mDoctorIncomController = new DoctorIncomController(this);

        // Asks for the income data. The reply drives the handleStart, handleDataUpdate, handleFail
        // and handleFinish hooks above.
        mDoctorIncomController.processCommand(RequestKey.DOCTOR_GET_INOCME_CODE, null);

        // This filter accepts every tag, so every model notification reaches this screen.
        IObserverFilter mIObserverFilter = new IObserverFilter() {
            @Override
            public boolean accept(int tag, Bundle param) {
                return true;
            }
        };
        mObserverWizard = new ObserverWizard(this, mIObserverFilter);
        DoctorIncomModel.getInstance().add(mObserverWizard);
        getDBData();
    }



    /**
     * Copies the payout account fields from the logged-in doctor record. It runs at startup and
     * again when an "updateDB" broadcast arrives.
     */
    private void getDBData() {
        LoginDoctorDB doctor = LoginDoctorModel.getInstance().getLoginDoctor();
        bankCardNumber = doctor.getBankCardNumber();
        bankName = doctor.getBankName();
        alipayCardNumber = doctor.getAlipayCardNumber();
        alipayName = doctor.getAlipayName();
        payeeName = doctor.getPayeeName();

    }

    private void setListener() {
        income_details_tv.setOnClickListener(this);

        income_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If both account numbers equal "", the doctor is sent to the account screen
                // first. If either one is non-empty, the withdrawal screen opens with six extras.
                // A null number is not equal to "", so a null takes the second path.
                if ("".equals(bankCardNumber) && "".equals(alipayCardNumber)) {
                    ActivitySkipUtil.startIntent(AboutMoneyActivity.this, ShowBankActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString(BANKCARDNUMBER, bankCardNumber);
                    bundle.putString(BANKNAME, bankName);
                    bundle.putString(ALIPAYCARDNUMBER, alipayCardNumber);
                    bundle.putString(ALIPAYNAME, alipayName);
                    // balance stays null until the first data update has arrived.
                    bundle.putString(BALANCE, balance);
                    bundle.putString(PAYEENAME, payeeName);
                    ActivitySkipUtil.startIntent(AboutMoneyActivity.this, AboutMoneyTiXianActivity.class, bundle);
                }
            }
        });
        // 下面一部分的事件
        doc_income_state_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes withdrawalList directly. This list is only set when a
                // non-empty list was loaded.
                DocIncomInfo.DocIncomeBean docIncomDetailBean = withdrawalList.get(position);
                Bundle bundle = new Bundle();
                // AboutMoneyStateOneActivity reads these four extras back using the same key
                // strings.
                bundle.putString(WITHDRAWALAMOUNT, docIncomDetailBean.getWithdrawalAmount());
                bundle.putString(WITHDRAWALDATETIME, docIncomDetailBean.getWithdrawalDatetime());
                bundle.putString(WITHDRAWALSTATUS, docIncomDetailBean.getWithdrawalStatus());
                bundle.putString(ORDERNUM, docIncomDetailBean.getOrdernum());
                ActivitySkipUtil.startIntent(AboutMoneyActivity.this, AboutMoneyStateOneActivity.class, bundle);
            }
        });

    }

    /**
     * Extra keys for the withdrawal detail screen.
     */
    public static final String WITHDRAWALAMOUNT = "withdrawalamount";
    public static final String WITHDRAWALDATETIME = "withdrawaldatetime";
    public static final String WITHDRAWALSTATUS = "withdrawalstatus";
    public static final String ORDERNUM = "ordernum";


    /**
     * 设置标题栏
     */
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("我的收入");
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right title button opens the withdrawal rules page in the web view screen.
        setRightLayout00Text(R.string.income_tixian_guize);
        setRightLayout00OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle3 = new Bundle();
                bundle3.putString("title", "提现规则");
                bundle3.putString("content", "http://service.example/wap/withdrawcashrule.html");
                ActivitySkipUtil.startIntent(AboutMoneyActivity.this, YpWebViewActivity.class,
                        bundle3);
            }
        });
    }


    private void initView() {
        income_details_tv = (TextView) findViewById(R.id.income_details_tv);//收入明细

        income_num_tv = (TextView) findViewById(R.id.income_num_tv);


        income_shouru = ((TextView) findViewById(R.id.income_shouru));
        income_tixian = (TextView) findViewById(R.id.income_tixian);

        // 提现记录
        doc_income_state_null_ll = (LinearLayout) findViewById(R.id.doc_income_state_null_ll);
        doc_income_state_ll = (LinearLayout) findViewById(R.id.doc_income_state_ll);

        doc_income_state_lv = (ListView) findViewById(R.id.doc_income_state_lv);

        income_btn = (ButtonView) findViewById(R.id.income_btn);
        income_btn.updateView(R.drawable.selector_theme, R.string.withdraw, 0);
    }


    @Override
    public void onClick(View v) {
        // Only the income details label is routed here; the withdraw button and the list items
        // have their own listeners.
        switch (v.getId()) {
            case R.id.income_details_tv:
                ActivitySkipUtil.startIntent(AboutMoneyActivity.this, DoctorIncomeListActivity.class);
                break;

        }
    }

    /**
     * Responds to account or income changes broadcast by other screens.
     */
    public class UpdateBankBroad extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {

                Bundle bundle = intent.getExtras();
                // The "tag" extra picks the action: "updateDB" reloads the account fields from the
                // local record, and "updateNET" requests the income again. Any other tag is
                // ignored.
                String string = bundle.getString("tag", "");
                if ("updateDB".equals(string)) {

                    getDBData();
                } else if ("updateNET".equals(string)) {
                    mDoctorIncomController.processCommand(RequestKey.DOCTOR_GET_INOCME_CODE, null);
                }

            }
        }
    }

    /**
     * Lists withdrawal records, each row showing amount, status and time.
     */
    public class IncomeAdapter extends BaseAdapter {

        private List<DocIncomInfo.DocIncomeBean> mList;

        public IncomeAdapter(List<DocIncomInfo.DocIncomeBean> mList) {
            this.mList = mList;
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
            // A row's id is its position.
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder = null;

            // The first time a row is built, its three text views are found and stored in a holder
            // on the view's tag. Recycled rows reuse that holder instead of looking the views up
            // again.
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                // Inflated with no parent, so the row keeps only its own size settings.
                convertView = LayoutInflater.from(AboutMoneyActivity.this).inflate(R.layout.activity_me_income_down_item, null);
                mViewHolder.doc_income_down_money_tv = (TextView) convertView.findViewById(R.id.doc_income_down_money_tv);
                mViewHolder.income_state_tv = (TextView) convertView.findViewById(R.id.doc_income_one_state_tv);
                mViewHolder.income_time_tv = (TextView) convertView.findViewById(R.id.income_time_tv);

                convertView.setTag(mViewHolder);

            } else {

                mViewHolder = (ViewHolder) convertView.getTag();

            }
            mViewHolder.doc_income_down_money_tv.setText(mList.get(position).getWithdrawalAmount());
            mViewHolder.income_state_tv.setText(mList.get(position).getWithdrawalStatus());
            mViewHolder.income_time_tv.setText(mList.get(position).getWithdrawalDatetime());

            return convertView;
        }

        public class ViewHolder {
            TextView doc_income_down_money_tv;
            TextView income_state_tv;
            TextView income_time_tv;
        }
    }

}
