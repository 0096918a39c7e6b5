/*
 * Shows the nurse's accumulated income as a paged list and opens a detail screen for a tapped row.
 * initData sends a request for the current page through NurseIncomController. The result arrives
 * in handleDataUpdateMessage under NURSE_GET_INCOME_LIST_NEW, where the rows just fetched from the
 * NurseIncomModel singleton are appended to mIncomeBeanList. On the first result the adapter is
 * built, or the empty-record view is shown. On later results the adapter is refreshed and the
 * footer text updated. A page holds ten rows, and fewer than ten marks the last page. The
 * s-prefixed views, width, height and sIController come from the parent class.
 */
package com.zenmevo.yipeng.nurse.me.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.DisplayUtil;
import com.zenmevo.base.bean.NurseIncomInfo;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.controller.NurseIncomController;
import com.zenmevo.yipeng.nurse.model.NurseIncomModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 陪护 累计收入列表
 */
@SuppressWarnings({"ResourceAsColor", "ALL"})
public class YiPeiIncomListActivity extends YiPeiBaseIncomeListActivity {


    // All rows loaded so far; the adapter holds this same list reference, so appending here and
    // refreshing the adapter keeps them in step.
    private List<NurseIncomInfo.NurseIncomBean> mIncomeBeanList = new ArrayList<>();
    private IncomeAdapter mIncomeAdapter;
    private Bundle netBundle;
    // Page number sent by initData; starts at 1 and is incremented after every result, even when
    // that result was empty.
    private int page = 1;

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        switch (msg.what) {
            case RequestKey.NURSE_GET_INCOME_LIST_NEW:
                // 累计收入，获取页数 ，来确定加载下一页的数据,以十条数据为一页！
                List<NurseIncomInfo.NurseIncomBean> oneceIncomBean = NurseIncomModel.getInstance().getNurseIncomBean();
                // onDestroy nulls the list, so a result arriving later gets a fresh list instead
                // of a NullPointerException.
                if (null == mIncomeBeanList)
                    mIncomeBeanList = new ArrayList<>();

                // An empty accumulated list means this is the first result: the code either shows
                // the no-record layout or builds the adapter.
                if (mIncomeBeanList.size() == 0) {
                    if (oneceIncomBean.size() == 0) {
                        sIncomeListView.setVisibility(View.GONE);
                        sNorecodeRelativeLayout.setVisibility(View.VISIBLE);
                        sNorecodeImageView.setVisibility(View.GONE);
                    } else {
                        mIncomeBeanList.addAll(oneceIncomBean);
                        sIncomeListView.setVisibility(View.VISIBLE);
                        sNorecodeRelativeLayout.setVisibility(View.GONE);
                        initAdapter();
                        // A short first page means there are no further pages, e.g. 7 rows removes
                        // the footer, while exactly 10 keeps it with "加载更多".
                        if (oneceIncomBean.size() < 10) {
                            removeFooterView(sIncomeListView);
                        } else {
                            sFooterTextView.setText("加载更多");
                        }
                        if (null != oneceIncomBean) {
                            oneceIncomBean.clear();
                        }
                    }
                } else {
                    // Later pages: the footer spinner is hidden and the text chosen by size, e.g.
                    // 4 rows shows "没有更多的数据了" and 10 shows "加载更多".
                    sFooterProgressBar.setVisibility(View.INVISIBLE);
                    if (oneceIncomBean.size() < 10) {
                        sFooterTextView.setText("没有更多的数据了");
                    } else
                        sFooterTextView.setText("加载更多");

                    if (oneceIncomBean.size() > 0) {
                        mIncomeBeanList.addAll(oneceIncomBean);
                        // Passes the same accumulated list back, so the adapter keeps sharing it
                        // and just redraws.
                        mIncomeAdapter.notifyDataSetChanged(mIncomeBeanList);
                    }
                }
                sIncomeListView.setOnItemClickListener(mIncomeItemListener);
                // Moves to the next page number for the following initData request.
                page++;
                break;
        }
    }

    private AdapterView.OnItemClickListener mIncomeItemListener = new AdapterView.OnItemClickListener() {
        NurseIncomInfo.NurseIncomBean mNurseIncomBean;
        Bundle itemBundle;
        String costType;
        String drawingsStatus;
        String ordernum;
        String payMoney;
        String payTime;
        String serviceDate;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions at or past the row count belong to the footer view, e.g. with 10 rows a
            // tap at position 10 is the footer and is ignored.
            if (position >= mIncomeBeanList.size()) {
                return;
            }
            mNurseIncomBean = (NurseIncomInfo.NurseIncomBean) mIncomeAdapter.getItem(position);
            costType = mNurseIncomBean.getCostType();
            drawingsStatus = mNurseIncomBean.getDrawingsStatus();
            ordernum = mNurseIncomBean.getOrdernum();
            payMoney = mNurseIncomBean.getPayMoney();
            payTime = mNurseIncomBean.getPayTime();
            serviceDate = mNurseIncomBean.getServiceDate();
            itemBundle = new Bundle();
            itemBundle.putString("costType", costType);
            itemBundle.putString("drawingsStatus", drawingsStatus);
            itemBundle.putString("ordernum", ordernum);
            itemBundle.putString("payMoney", payMoney);
            itemBundle.putString("payTime", payTime);
            itemBundle.putString("serviceDate", serviceDate);

            // These keys match the ones YiPeiMoneyDetailsActivity.initData reads back, so renaming
            // one side requires renaming the other.
            ActivitySkipUtil.startIntent(YiPeiIncomListActivity.this, YiPeiMoneyDetailsActivity.class, itemBundle);
        }
    };

    @Override
    protected void initTitle() {
        initTitleBar();
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void chageWidgetView() {
        DisplayUtil.setLayout(sNorecodeTextView, width, height);

        sNorecodeTextView.setText("您还没有收入记录！");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mIncomeBeanList != null) {
            // Clearing also empties the adapter's list, since both hold the same reference.
            mIncomeBeanList.clear();
            mIncomeBeanList = null;
        }
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText(R.string.nurse_total_revenue);
    }

    // Binds each income row's type, pay time, withdrawal status and amount into a reused row view.
    public class IncomeAdapter extends BaseAdapter {

        private List<NurseIncomInfo.NurseIncomBean> mList;

        public IncomeAdapter(List<NurseIncomInfo.NurseIncomBean> mList) {
            // A null list becomes an empty one, so getCount returns 0 instead of failing.
            this.mList = null == mList ? new ArrayList<NurseIncomInfo.NurseIncomBean>() : mList;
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
            return position;
        }

        /**
         * Swaps in a new list and redraws; a null argument is ignored and the current list kept.
         */
        public void notifyDataSetChanged(List<NurseIncomInfo.NurseIncomBean> mList) {
            if (null != mList) {
                this.mList = mList;
                this.notifyDataSetChanged();
            }

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IncomViewHolder mIncomViewHolder;
            // Inflates and looks up the row views only for a new row, then stores the holder in
            // the tag so recycled rows skip findViewById.
            if (null == convertView) {
                mIncomViewHolder = new IncomViewHolder();
                convertView = LayoutInflater.from(YiPeiIncomListActivity.this).inflate(R.layout.item_income_withdraw, null);
                mIncomViewHolder.mType = (TextView) convertView.findViewById(R.id.nurse_type_tv);
                mIncomViewHolder.mTime = (TextView) convertView.findViewById(R.id.nurse_time_tv);
                mIncomViewHolder.mState = (TextView) convertView.findViewById(R.id.nurse_state_tv);
                mIncomViewHolder.mMoney = (TextView) convertView.findViewById(R.id.nurse_money_tv);
                mIncomViewHolder.mGoneCheckBox = (CheckBox) convertView.findViewById(R.id.nurse_withdraw_cb);
                convertView.setTag(mIncomViewHolder);
            } else {
                mIncomViewHolder = (IncomViewHolder) convertView.getTag();
            }
            // Set on every bind, because recycled row views keep whatever visibility they had
            // before.
            mIncomViewHolder.mGoneCheckBox.setVisibility(View.GONE);
            NurseIncomInfo.NurseIncomBean nurseIncomBean = mList.get(position);
            mIncomViewHolder.mType.setText(nurseIncomBean.getCostType());
            mIncomViewHolder.mTime.setText(nurseIncomBean.getPayTime());
            mIncomViewHolder.mState.setText(nurseIncomBean.getDrawingsStatus());
            mIncomViewHolder.mMoney.setText(nurseIncomBean.getPayMoney());
            return convertView;
        }

        public class IncomViewHolder {
            TextView mType, mTime, mState, mMoney;
            CheckBox mGoneCheckBox;
        }
    }

    @Override
    protected void initAdapter() {
        mIncomeAdapter = new IncomeAdapter(mIncomeBeanList);
        // The footer is added before setAdapter, which older Android ListView versions require.
        addFooterView(sIncomeListView);
        sIncomeListView.setAdapter(mIncomeAdapter);
    }

    @Override
    protected void initData() {
        sIController = new NurseIncomController(this);
        netBundle = new Bundle();
        netBundle.putString("page", page + "");
        // The page is sent as a string, e.g. "1" for the first request.
        sIController.processCommand(RequestKey.NURSE_GET_INCOME_LIST_NEW, netBundle);
    }
}
