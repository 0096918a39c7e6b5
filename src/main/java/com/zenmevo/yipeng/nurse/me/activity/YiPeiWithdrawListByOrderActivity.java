/*
 * Shows the nurse's orders that can be withdrawn, lets the user pick some of them, keeps a running
 * total of their pay money and opens the withdraw screen with the picked order ids. onCreate binds
 * the views, registers an observer on the income model and requests the list. A
 * NURSE_GET_UNWITHDRAW_LIST message then shows either an empty state or a list where every order
 * starts selected. The isCheck flags and the mAllMoneyString total are shared state: row
 * checkboxes, the header "select all" checkbox and the submit button all read or change them and
 * must keep them in step.
 */
package com.zenmevo.yipeng.nurse.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.DisplayUtil;
import com.zenmevo.base.bean.NurseDrawingOrderInfo.NurseDrawingOrderBean;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.controller.NurseIncomController;
import com.zenmevo.yipeng.nurse.model.NurseIncomModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 按订单提现
 */
public class YiPeiWithdrawListByOrderActivity extends BaseActivity implements OnClickListener {
    private RelativeLayout         mNoDataRelativeLayout;
    private CheckBox               mAllCheckBox;
    private TextView               mMoneyTextView;
    /**
     * Rebuilt on each submit: this builder holds the ids of selected orders whose type is "1"
     * (sent as incomeIds), and orderTypeSB2 holds those of type "2" (sent as orderIds).
     */
    private StringBuilder          orderTypeSB1         = new StringBuilder();
    private StringBuilder          orderTypeSB2         = new StringBuilder();
    private Button                 mSubmitButton;
    private TextView               mNoDataTextView;
    private LinearLayout           mButtonLinearLayout;

    /**
     * Same list object that is handed to the adapter, so adapter positions and indexes here match;
     * cleared and nulled in onDestroy.
     */
    private List<NurseDrawingOrderBean> nurseDrawingOrderBean;
    private ObserverWizard         observerWizard;
    private NurseWithdrawOrderAdapter mNurseWithdrawOrderAdapter;
    private ListView               mWithdrawListView;
    /**
     * Running total of selected pay money as a decimal string; it is parsed with BigDecimal on
     * every toggle and submit and sent on as "balance".
     */
    private String                 mAllMoneyString;
    /**
     * One flag per order, 1 for selected and 0 for not, indexed by adapter position rather than
     * ListView position, which the header shifts by one.
     */
    private int[]                  isCheck;
    /**
     * Screen width and height in pixels, set in onCreate and scaled down only for the empty-state
     * text.
     */
    private int                    width;
    private int                    height;
    /**
     * Extras of the launching intent; submit clones them as the base of the bundle passed to the
     * withdraw screen.
     */
    private Bundle                 mBundle;
    private IController            mIController;
    private ImageView              mGoneImageView;
    /**
     * Request code for the withdraw screen; onActivityResult closes this list when that screen
     * returns RESULT_OK with it.
     */
    private final static int       YIPEIMONEYTIXIANREQUESTCODE = 1116;

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        switch (msg.what) {
        case RequestKey.NURSE_GET_UNWITHDRAW_LIST:
            nurseDrawingOrderBean = NurseIncomModel.getInstance().getNurseDrawingOrderBean();
            if (0 == nurseDrawingOrderBean.size()) {
                mButtonLinearLayout.setVisibility(View.GONE);
                mWithdrawListView.setVisibility(View.GONE);
                mNoDataRelativeLayout.setVisibility(View.VISIBLE);
                mGoneImageView.setVisibility(View.GONE);
                // Example: a 1080 by 1920 screen gives a 270 by 576 box for the empty-state text.
                width = (int) (width * 0.25);
                height = (int) (height * 0.30);
                DisplayUtil.setLayout(mNoDataTextView, width, height);
                mNoDataTextView.setText("您还没有可提现订单！");

            } else {
                // Every order starts selected, which matches the header checkbox set to checked in
                // initListViewHead and the full total computed next.
                isCheck = new int[nurseDrawingOrderBean.size()];
                for (int i = 0, length = nurseDrawingOrderBean.size(); i < length; i++) {
                    isCheck[i] = 1;
                }

                // Example: pay money "12.50" and "30" gives 0 + 12.50 = 12.50, then 12.50 + 30 =
                // "42.50".
                mAllMoneyString = bigDecimal2String(0, nurseDrawingOrderBean, null);

                mMoneyTextView.setText(mAllMoneyString);
                mNurseWithdrawOrderAdapter = new NurseWithdrawOrderAdapter(nurseDrawingOrderBean);
                // The header is added before setAdapter, the order older Android versions require,
                // and it moves every row one ListView position down.
                mWithdrawListView.addHeaderView(initListViewHead());
                mWithdrawListView.setAdapter(mNurseWithdrawOrderAdapter);
                mSubmitButton.setOnClickListener(this);

                mWithdrawListView.setOnItemClickListener(mWithdrawItemListener);
            }
            break;
        }
    }

     @Override
     public void initTitleBar() {
        super.initTitleBar();
        this.setCenterText(R.string.nurse_can_withdraw_order);
        this.setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YiPeiWithdrawListByOrderActivity.this.finish();
            }
        });
    }

     @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_available_withdraw);
        initWidgetView();
        width = DisplayUtil.getDisplayMetricsWidth(this);
        height = DisplayUtil.getDisplayMetricsHeight(this);
        initTitleBar();
        initModel();
        initData();
    }

    // Sums the pay money of all orders from index i to the end, added to allMoney
    private String bigDecimal2String(int i, List<NurseDrawingOrderBean> nurseDrawingOrderBean, String allMoney) {
        if (allMoney == null) {
            allMoney = "0";
        }
        allMoney = new BigDecimal(allMoney).add(new BigDecimal(nurseDrawingOrderBean.get(i).getPayMoney())).toString();
        i++;
        if (i != nurseDrawingOrderBean.size()) {
            allMoney = bigDecimal2String(i, nurseDrawingOrderBean, allMoney);
        }
        return allMoney;
    }

    private View initListViewHead() {
        // Both checked and selected are set: the header's checked state drives select-all, and
        // rows keep it in step with isCheck.
        View layout = LayoutInflater.from(this).inflate(R.layout.item_head_order_withdraw, null);
        mAllCheckBox = (CheckBox) layout.findViewById(R.id.nurse_withdraw_head_cb);
        mAllCheckBox.setChecked(true);
        mAllCheckBox.setSelected(true);
        mAllCheckBox.setOnClickListener(this);
        return layout;
    }

    private void initData() {
        // The controller gets no parameters; the result comes back through the model and
        // handleDataUpdateMessage.
        setLoadingDialogText(R.string.loading);
        mBundle = this.getIntent().getExtras();
        mIController = new NurseIncomController(this);
        mIController.processCommand(RequestKey.NURSE_GET_UNWITHDRAW_LIST, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful withdraw also closes this list, so the user does not return to orders that
        // were just submitted.
        if (YIPEIMONEYTIXIANREQUESTCODE == requestCode && Activity.RESULT_OK == resultCode) {
            this.finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // No model updates reach this screen between onStop and the next onRestart. The first
        // registration happens in initModel from onCreate.
        NurseIncomModel.getInstance().remove(observerWizard);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-registers the observer that onStop removed, so model updates reach the screen again
        // while it is visible.
        NurseIncomModel.getInstance().add(observerWizard);
    }

    @Override
    protected void onDestroy() {
        // Empties the id builders, the order list and the saved extras, then asks the income model
        // singleton to release its own state.
        super.onDestroy();
        if (mBundle != null) {
            mBundle.clear();
            mBundle = null;
        }
        if (orderTypeSB1 != null) {
            orderTypeSB1.delete(0, orderTypeSB1.length());
        }
        if (orderTypeSB2 != null) {
            orderTypeSB2.delete(0, orderTypeSB2.length());
        }
        if (nurseDrawingOrderBean != null) {
            nurseDrawingOrderBean.clear();
            nurseDrawingOrderBean = null;
        }
        NurseIncomModel.getInstance().onDestroy();
    }

    private void initModel() {
        // The single observer instance is kept in a field so that onStop and onRestart remove and
        // re-add the same object.
        observerWizard = new ObserverWizard(this, null);
        NurseIncomModel.getInstance().add(observerWizard);
    }

    private void initWidgetView() {
        mNoDataRelativeLayout = (RelativeLayout) this.findViewById(R.id.nurse_withdraw_null_nodata_rl);
        mButtonLinearLayout = (LinearLayout) this.findViewById(R.id.nurse_withdraw_bottom_ll);
        mWithdrawListView = (ListView) this.findViewById(R.id.nurse_avaliable_withdraw_lv);
        mMoneyTextView = (TextView) this.findViewById(R.id.nurse_withdraw_money_tv);
        mNoDataTextView = (TextView) this.findViewById(R.id.nurse_withdraw_order_nodata_tv);
        mSubmitButton = (Button) this.findViewById(R.id.nurse_submit_withdrawOrder_btn);
        mGoneImageView=(ImageView)this.findViewById(R.id.cartoon_2_iv);
    }
    /**
     * Opens the detail screen for the tapped order, passing six of its fields as strings under
     * matching keys.
     */
    private OnItemClickListener mWithdrawItemListener = new OnItemClickListener() {
        private String costType;
        private String drawingsStatus;
        private String ordernum;
        private String payMoney;
        private String payTime;
        private String serviceDate;
        private Bundle itemBundle;
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position 0 is the list header
            if (position < 1) {
                return;
            }
            // Subtracting one turns the ListView position into the adapter index.
            NurseDrawingOrderBean mNurseDrawingOrderBean = (NurseDrawingOrderBean) mNurseWithdrawOrderAdapter.getItem(position - 1);
            costType =mNurseDrawingOrderBean.getCostType();
            drawingsStatus=mNurseDrawingOrderBean.getDrawingsStatus();
            ordernum=mNurseDrawingOrderBean.getOrdernum();
            payMoney=mNurseDrawingOrderBean.getPayMoney();
            payTime=mNurseDrawingOrderBean.getPayTime();
            serviceDate=mNurseDrawingOrderBean.getServiceDate();
            itemBundle=new Bundle();
            itemBundle.putString("costType", costType);
            itemBundle.putString("drawingsStatus", drawingsStatus);
            itemBundle.putString("ordernum", ordernum);
            itemBundle.putString("payMoney", payMoney);
            itemBundle.putString("payTime", payTime);
            itemBundle.putString("serviceDate", serviceDate);
            ActivitySkipUtil.startIntent(YiPeiWithdrawListByOrderActivity.this, YiPeiMoneyDetailsActivity.class, itemBundle);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.nurse_submit_withdrawOrder_btn:
            GKLog.e("look for mAllMoneyString", mAllMoneyString);
            // "0.00" is the exact string written when the header checkbox clears all selections.
            // Any zero total, at whatever scale, blocks submitting with a toast.
            if (new BigDecimal(mAllMoneyString).signum() == 0) {
                this.showToastShort("请选择要提现的订单");
            } else {
                // Emptied first so that ids from an earlier submit (for example after returning
                // from the withdraw screen without RESULT_OK) are not sent again.
                if (orderTypeSB1 != null) {
                    orderTypeSB1.delete(0, orderTypeSB1.length());
                }
                if (orderTypeSB2 != null) {
                    orderTypeSB2.delete(0, orderTypeSB2.length());
                }
                NurseDrawingOrderBean item;
                // Walks the flags by adapter index; a selected order whose type is neither "1" nor
                // "2" stops the submit with an error toast, and nothing is launched.
                for (int i = 0, length = isCheck.length; i < length; i++) {
                    if (1 == isCheck[i]) {
                        item = (NurseDrawingOrderBean) mNurseWithdrawOrderAdapter.getItem(i);
                        String orderType = item.getOrderType();
                        if ("1".equals(orderType)) {
                            orderTypeSB1.append(item.getId());
                            orderTypeSB1.append(",");
                        } else if ("2".equals(orderType)) {
                            orderTypeSB2.append(item.getId());
                            orderTypeSB2.append(",");
                        } else {
                            this.showToastShort(R.string.sys_error);
                            return;
                        }
                    }
                }

                String incomeIds = orderTypeSB1.toString();
                String orderIds = orderTypeSB2.toString();
                // Drops the trailing comma, e.g. "5,9," becomes "5,9"; a group with no selected
                // orders stays an empty string.
                if (!"".equals(incomeIds)) {
                    incomeIds = incomeIds.substring(0, incomeIds.length() - 1);
                }
                if (!"".equals(orderIds)) {
                    orderIds = orderIds.substring(0, orderIds.length() - 1);
                }
                // A copy is sent, so the saved extras stay free of these keys for any later
                // submit.
                Bundle exBundle = (Bundle) mBundle.clone();
                exBundle.putString("incomeIds", incomeIds);
                exBundle.putString("orderIds", orderIds);
                exBundle.putString("balance", mAllMoneyString);
                ActivitySkipUtil.startIntentForResult(this, YiPeiAboutMoneyTiXianActivity.class, exBundle,
                        YIPEIMONEYTIXIANREQUESTCODE);
            }
            break;
        case R.id.nurse_withdraw_head_cb:
            // A CheckBox has already toggled when its click listener runs, so isChecked gives the
            // new state: checked selects everything and recomputes the full total, while unchecked
            // clears all flags.
            if (mAllCheckBox.isChecked()) {
                for (int i = 0, length = isCheck.length; i < length; i++) {
                    isCheck[i] = 1;
                }
                mAllMoneyString = "";
                mAllMoneyString = bigDecimal2String(0, nurseDrawingOrderBean, null);
                mMoneyTextView.setText(mAllMoneyString);
            } else {
                for (int i = 0, length = isCheck.length; i < length; i++) {
                    isCheck[i] = 0;
                }
                mAllMoneyString = "0.00";
                mMoneyTextView.setText(mAllMoneyString);
            }
            // Redraws visible rows so their checkboxes follow the changed flags.
            mNurseWithdrawOrderAdapter.notifyDataSetChanged();
            break;
        }
    }

    /**
     * Rows bind to the activity's isCheck array and mAllMoneyString, so the adapter needs the same
     * list that sized isCheck; a null list becomes an empty one.
     */
    public class NurseWithdrawOrderAdapter extends BaseAdapter {
        private List<NurseDrawingOrderBean> mList;

        public NurseWithdrawOrderAdapter(List<NurseDrawingOrderBean> list) {
            this.mList = list == null ? new ArrayList<NurseDrawingOrderBean>() : list;
        }

        @Override
        public int getCount() {
            return this.mList.size();
        }

        @Override
        public Object getItem(int position) {
            return this.mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, and no code here relies on any other id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final WithdrawViewHolder mWithdrawViewHolder;
            View layout;
            if (convertView == null) {
                mWithdrawViewHolder = new WithdrawViewHolder();
                layout = LayoutInflater.from(YiPeiWithdrawListByOrderActivity.this).inflate(R.layout.item_income_withdraw, null);
                mWithdrawViewHolder.mType = (TextView) layout.findViewById(R.id.nurse_type_tv);
                mWithdrawViewHolder.mTime = (TextView) layout.findViewById(R.id.nurse_time_tv);
                mWithdrawViewHolder.mState = (TextView) layout.findViewById(R.id.nurse_state_tv);
                mWithdrawViewHolder.mMoney = (TextView) layout.findViewById(R.id.nurse_money_tv);
                mWithdrawViewHolder.mYuan = (TextView) layout.findViewById(R.id.nurse_income_gone_tv);
                mWithdrawViewHolder.mGoneCheckBox = (CheckBox) layout.findViewById(R.id.nurse_withdraw_cb);
                layout.setTag(mWithdrawViewHolder);
            } else {
                mWithdrawViewHolder = (WithdrawViewHolder) convertView.getTag();
                layout = convertView;
            }
            final NurseDrawingOrderBean nurseDrawingOrderBean = this.mList.get(position);
            mWithdrawViewHolder.mYuan.setVisibility(View.VISIBLE);
            mWithdrawViewHolder.mType.setText(nurseDrawingOrderBean.getCostType());
            mWithdrawViewHolder.mTime.setText(nurseDrawingOrderBean.getPayTime());
            mWithdrawViewHolder.mMoney.setText(nurseDrawingOrderBean.getPayMoney());

            // Selected is set along with checked because the row click handler reads selected to
            // tell whether the order was chosen before the click.
            if (isCheck[position] == 1) {
                mWithdrawViewHolder.mGoneCheckBox.setChecked(true);
                mWithdrawViewHolder.mGoneCheckBox.setSelected(true);
            } else {
                mWithdrawViewHolder.mGoneCheckBox.setChecked(false);
                mWithdrawViewHolder.mGoneCheckBox.setSelected(false);
            }
            // A new listener on each bind captures this row's position and order, so a recycled
            // view acts on the order it now shows.
            mWithdrawViewHolder.mGoneCheckBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    GKLog.e("look for position", position + "-----");
                    // Example: with a total of "42.50", unselecting a 12.50 order gives 42.50 -
                    // 12.50 = "30.00", and selecting it again gives back "42.50".
                    if (mWithdrawViewHolder.mGoneCheckBox.isSelected()) {
                        mAllMoneyString = new BigDecimal(mAllMoneyString).subtract(
                                new BigDecimal(nurseDrawingOrderBean.getPayMoney())).toString();
                        isCheck[position] = 0;
                        mWithdrawViewHolder.mGoneCheckBox.setSelected(false);

                    } else {
                        mAllMoneyString = new BigDecimal(mAllMoneyString).add(
                                new BigDecimal(nurseDrawingOrderBean.getPayMoney())).toString();
                        isCheck[position] = 1;
                        mWithdrawViewHolder.mGoneCheckBox.setSelected(true);
                    }
                    // The header shows checked only when every flag is 1, so a single unselected
                    // order clears it and selecting the last one sets it again.
                    Boolean isAllSelcted = true;
                    for (int i = 0, length = isCheck.length; i < length; i++) {
                        if (isCheck[i] == 0) {
                            isAllSelcted = false;
                        }
                    }
                    GKLog.e("look for check and selected ",
                            mAllCheckBox.isChecked() + "===" + mAllCheckBox.isSelected());
                    if (true == isAllSelcted) {
                        mAllCheckBox.setChecked(true);
                        mAllCheckBox.setSelected(true);
                    } else {
                        mAllCheckBox.setChecked(false);
                        mAllCheckBox.setSelected(false);
                    }
                    GKLog.e("look for check and selected ",
                            mAllCheckBox.isChecked() + "===" + mAllCheckBox.isSelected());
                    mMoneyTextView.setText(mAllMoneyString);
                }
            });
            return layout;
        }

        /**
         * Holds the row's subviews so that recycled rows skip repeated findViewById lookups.
         */
        public class WithdrawViewHolder {
            TextView mType;
            TextView mState;
            TextView mTime;
            TextView mMoney;
            CheckBox mGoneCheckBox;
            TextView mYuan;
        }
    }
}
