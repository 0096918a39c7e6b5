/*
 * Shows a paged list of the nurse's income records and opens a detail screen for a tapped row.
 * initData asks NurIncomeDetailController for request 6011 and registers an ObserverWizard on
 * NurAboutMoneyDetailsModel. Both controller messages and model updates are posted to mHandler
 * carrying only the request code, and handleMessage acts on them: 6002 opens a loading dialog,
 * 6003 closes it, 6004 reports a login error, and 6012 reads the latest page from the model. The
 * first page replaces ListPays and builds the adapter, and later pages are appended; the footer's
 * "加载更多" text requests the next page with another 6011. onDestroy removes the observer.
 */
package com.zenmevo.yipeng.nurse.me.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.base.bean.IncomeDetailInfo;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.observer.IObserver;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.yipeng.nurse.controller.NurIncomeDetailController;
import com.zenmevo.yipeng.nurse.model.NurAboutMoneyDetailsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 护士端——收入明细
 */
public class YiPeiAboutMoneyDetailsActivity extends BaseActivity implements
        View.OnClickListener, IView, IObserver {

    /**
     * Keys for the detail screen's extras; the item click handler writes the same strings as
     * literals, so a change must be made in both places.
     */
    public static final String INCOME = "income";
    public static final String ORDERNUM = "ordernum";
    public static final String TIME = "time";
    public static final String TYPE = "type";

    private ListView income_details_lv;
    private NurIncomeDetailController mNurIncomeDetailController;
    private ObserverWizard observerWizard;
    private IObserverFilter mIObserverFilter;
    private Dialog dialog;
    private IncomeDetailInfo parseDocIncomDet;
    /**
     * Latest page read from the model on message 6012, while ListPays holds every row shown so
     * far.
     */
    private List<IncomeDetailInfo.IncomeDetailBean> pays;
    /**
     * These footer views stay null until addFooter runs, which happens only when the first page
     * has at least 10 rows.
     */
    private TextView income_details_footer_tv;
    private ProgressBar income_details_footer_pb;
    private IncomeDetailsAdapter adapter;
    /**
     * Created empty in initView; an empty list means no page has been shown yet, which is how 6012
     * tells the first page from later ones.
     */
    private List<IncomeDetailInfo.IncomeDetailBean> ListPays;
    private View view;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 6002:
            dialog = DialogFactory.lodingDialog(
                    YiPeiAboutMoneyDetailsActivity.this, "数据加载中...");
            break;
        case 6003:
            DialogFactory.dismissDialog(dialog);
            break;
        case 6004:
            showToastShort(R.string.login_error);
            DialogFactory.dismissDialog(dialog);
            // Before addFooter has run, a failed load skips the footer reset; after it, the
            // spinner is hidden and the text shown again so the user can retry.
            if (income_details_footer_tv != null) {
                income_details_footer_pb.setVisibility(View.INVISIBLE);
                income_details_footer_tv.setVisibility(View.VISIBLE);
            }
            break;
        case 6012:
            parseDocIncomDet = NurAboutMoneyDetailsModel.getInstance()
                    .getParseDocIncomDet();
            // parseDocIncomDet must be non-null here; a null pays list skips the update entirely.
            pays = parseDocIncomDet.getPays();
            if (pays != null) {
                // First page: an empty page shows null_income_rl instead of the list and builds no
                // adapter.
                if (ListPays.size() == 0) {
                    if (pays.size() == 0) {
                        ListPays = pays;
                        null_income_rl.setVisibility(View.VISIBLE);
                        income_details_lv.setVisibility(View.GONE);
                        break;
                    } else if (pays.size() > 0) {
                        null_income_rl.setVisibility(View.GONE);
                        income_details_lv.setVisibility(View.VISIBLE);
                        ListPays = pays;
                        adapter = new IncomeDetailsAdapter(ListPays);
                        // Ten rows count as a full page: 10 or more rows add the load-more footer,
                        // while 7 rows show the list with no footer and no way to ask for more.
                        if (pays.size() >= 10) {
                            addFooter(income_details_lv);
                        }
                        income_details_lv.setAdapter(adapter);
                    }
                } else if (ListPays.size() > 0) {
                    if (pays.size() == 0) {
                        income_details_footer_tv.setText("没有更多的数据了");
                        income_details_footer_pb.setVisibility(View.INVISIBLE);
                        income_details_footer_tv.setVisibility(View.VISIBLE);
                    } else if (pays.size() > 0) {
                        // ListPays is the list object returned by the first page's getPays call,
                        // so new rows are appended to that same list before the adapter is
                        // refreshed.
                        for (int i = 0; i < pays.size(); i++) {
                            ListPays.add(pays.get(i));
                        }
                        adapter.notifyDataChange(ListPays);
                        // A short page ends paging: 4 new rows show "没有更多的数据了", while 10 new rows
                        // show "加载更多" so another tap requests the next page.
                        if (pays.size() < 10) {
                            income_details_footer_tv.setText("没有更多的数据了");
                        } else {
                            income_details_footer_tv.setText("加载更多");
                        }
                        income_details_footer_pb.setVisibility(View.INVISIBLE);
                        income_details_footer_tv.setVisibility(View.VISIBLE);
                    }
                }
            }
            break;
        default:
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_income_details);
        initView();
        initTitle();
        setListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销观察者
        NurAboutMoneyDetailsModel.getInstance().remove(observerWizard);
        if (ListPays != null) {
            ListPays.clear();
        }
        if (pays != null) {
            pays.clear();
        }
    }

    private void initData() {
        mNurIncomeDetailController = new NurIncomeDetailController(this);
        // Asks for the first page with a null bundle; the controller's status codes come back
        // through sendMessage.
        mNurIncomeDetailController.processCommand(6011, null);

        mIObserverFilter = new IObserverFilter() {

            @Override
            public boolean accept(int requestCode, Bundle data) {
                // Every request code is accepted, so each model notification reaches update.
                return true;
            }
        };

        observerWizard = new ObserverWizard(YiPeiAboutMoneyDetailsActivity.this,
                mIObserverFilter);
        // Registration is undone in onDestroy with this same observerWizard instance.
        NurAboutMoneyDetailsModel.getInstance().add(observerWizard);
    }

    private void setListener() {
        income_details_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The footer takes the position after the last row, equal to ListPays.size(), so
                // taps on it stop here and loading is left to the footer text's own click
                // listener.
                if (position >= ListPays.size()) {
                    return;
                }
                IncomeDetailInfo.IncomeDetailBean docIncomDetailBean = ListPays
                        .get(position);
                Bundle extras = new Bundle();
                extras.putString("income",
                        docIncomDetailBean.getIncome());
                extras.putString("type",
                        docIncomDetailBean.getIncomeType());
                extras.putString("ordernum",
                        docIncomDetailBean.getOrderNum());
                extras.putString("time",
                        docIncomDetailBean.getPayTime());
                ActivitySkipUtil.startIntent(
                        YiPeiAboutMoneyDetailsActivity.this,
                        YiPeiAboutMoneyOneActivity.class, extras);
            }
        });
    }

    private void initTitle() {
        setCenterText("收入明细");
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private RelativeLayout null_income_rl;

    private void initView() {
        ListPays = new ArrayList<IncomeDetailInfo.IncomeDetailBean>();
        GKLog.e("查看数据new ArrayList<>()", ListPays + "============");
        income_details_lv = (ListView) findViewById(R.id.income_details_lv);
        null_income_rl = (RelativeLayout) findViewById(R.id.null_income_rl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.income_details_footer_tv:
            // Only a visible "加载更多" footer starts a request; the text is hidden while loading and
            // reads differently at the end, so a tap in either state sends nothing.
            if ("加载更多".equals(income_details_footer_tv.getText()) && income_details_footer_tv.getVisibility()==View.VISIBLE) {
                income_details_footer_pb.setVisibility(View.VISIBLE);
                income_details_footer_tv.setVisibility(View.INVISIBLE);
                mNurIncomeDetailController.processCommand(6011, null);
            }
            break;
        }
    }

    /**
     * Builds the footer row and registers this activity as its click listener; when handleMessage
     * calls it the first page has at least 10 rows, so the text starts as "加载更多".
     */
    private void addFooter(ListView mListView) {
        view = LayoutInflater.from(this).inflate(
                R.layout.activity_me_income_details_footer, null);
        income_details_footer_tv = (TextView) view
                .findViewById(R.id.income_details_footer_tv);
        income_details_footer_pb = (ProgressBar) view
                .findViewById(R.id.income_details_footer_pb);
        if (pays != null && pays.size() == 0) {
            income_details_footer_tv.setText("没有更多的数据了");
        } else {
            income_details_footer_tv.setText("加载更多");
        }
        income_details_footer_tv.setOnClickListener(this);
        mListView.addFooterView(view);
    }

    private void removeFooter(ListView mListView) {
        mListView.removeFooterView(view);
    }

    @Override
    public void update(int requestCode, Bundle data) {
        // Only the request code is forwarded and data is dropped, which is why 6012 reads its page
        // back from the model.
        Message message = new Message();
        message.what = requestCode;
        mHandler.sendMessage(message);
    }

    @Override
    public void sendMessage(int requestCode, Bundle data) {
        // Controller status messages take the same path as model updates, ending in handleMessage
        // keyed by request code.
        Message message = new Message();
        message.what = requestCode;
        mHandler.sendMessage(message);
    }

    /**
     * Adapter over the activity's row list; it keeps a reference to the list, so rows appended to
     * it appear after notifyDataChange.
     */
    public class IncomeDetailsAdapter extends BaseAdapter {
        private List<IncomeDetailInfo.IncomeDetailBean> mList;

        public IncomeDetailsAdapter(List<IncomeDetailInfo.IncomeDetailBean> mList) {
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
            // Row ids are simply the positions.
            return position;
        }

        public void notifyDataChange(
                List<IncomeDetailInfo.IncomeDetailBean> mList) {
            this.mList = mList;
            notifyDataSetChanged();
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder hodler;
            // Row views are recycled: a new row inflates the layout and caches its three text
            // views in a ViewHolder tag, and a reused row takes them back from the tag.
            if (convertView == null) {
                hodler = new ViewHolder();
                convertView = LayoutInflater.from(YiPeiAboutMoneyDetailsActivity.this)
                        .inflate(R.layout.activity_me_income_details_item, null);
                hodler.doc_income_item_type_tv = (TextView) convertView
                        .findViewById(R.id.doc_income_item_type_tv);
                hodler.doc_income_item_time_tv = (TextView) convertView
                        .findViewById(R.id.doc_income_item_time_tv);
                hodler.doc_income_item_money_tv = (TextView) convertView
                        .findViewById(R.id.doc_income_item_money_tv);
                convertView.setTag(hodler);
            } else {
                hodler = (ViewHolder) convertView.getTag();
            }

            String income = mList.get(position).getIncome();
            String type = mList.get(position).getIncomeType();
            String time = mList.get(position).getPayTime();
            // The first character picks the colour, so income must be non-empty: "-12.00" is drawn
            // grey and "30.00" green.
            if ("-".equals(income.substring(0, 1))) {
                hodler.doc_income_item_money_tv.setTextColor(0xFF606366);
            } else {
                hodler.doc_income_item_money_tv.setTextColor(0xFF13AB3B);
            }
            hodler.doc_income_item_money_tv.setText(income);
            hodler.doc_income_item_type_tv.setText(type);
            hodler.doc_income_item_time_tv.setText(time);

            return convertView;
        }

        private class ViewHolder {
            private TextView doc_income_item_time_tv;
            private TextView doc_income_item_type_tv;
            private TextView doc_income_item_money_tv;
        }

    }

}
