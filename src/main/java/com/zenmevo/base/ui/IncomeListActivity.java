/*
 * Shows a paged list of income records and opens a detail screen for a tapped row. onCreate wires
 * the views, registers an ObserverWizard for this activity with the IncomeDetailModel singleton
 * and asks the subclass's controller for page 1 under the subclass's command code. Each
 * handleDataUpdateMessage reads the latest parsed page from that model: a first page shows either
 * the empty layout or the list, and later pages are appended. A footer whose "load more" text
 * requests the next page is added only when the first page has at least 10 rows, and onDestroy
 * unregisters the observer.
 */
package com.zenmevo.base.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.base.bean.IncomeDetailInfo;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.model.IncomeDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract so that each subclass chooses the controller and the command code used for every page
 * request, while paging, display and navigation stay here.
 */
public abstract class IncomeListActivity extends BaseActivity implements View.OnClickListener {

    private ListView                                   income_details_lv;
    /**
     * The footer fields stay null until addFooter runs, which happens only when the first page has
     * at least 10 rows.
     */
    private TextView                                   income_details_footer_tv;
    private ProgressBar                                income_details_footer_pb;
    private RelativeLayout                             null_income_rl;
    private ImageView                                  demo1;

    private View                                       view;

    private ObserverWizard                             observerWizard;
    /**
     * Next page number to request: set to 1 in initData and raised on every data update, including
     * updates that bring back an empty page.
     */
    private int                                        mPage;
    /**
     * All rows shown so far. After the first non-empty page it is the same list object as that
     * page and the adapter's list, so later pages are added into it directly.
     */
    private List<IncomeDetailInfo.IncomeDetailBean>    ListPays;                 //定义集合，存放DocIncomDetModel中的数据
    /**
     * Only the most recent page as read from the model.
     */
    private List<IncomeDetailInfo.IncomeDetailBean>    pays;                     //定义集合，存放DocIncomDetModel中的数据
    private IncomeDetailsAdapter                       adapter;
    private IncomeDetailInfo mIncomeDetailModel;

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        // Raised before the result is examined, so the next getIncomeDetailInfo call asks for the
        // following page.
        mPage++;
        mIncomeDetailModel = IncomeDetailModel.getInstance().getParseDocIncomDet();
        /**解析出来的数据赋值给List集合*/
        pays = mIncomeDetailModel.getPays();//得到从服务器返回的json数据的收入获取的里面的数据

        if (pays != null) {
            // An empty ListPays means no page has filled the list yet, so this result is treated
            // as the first page.
            if (ListPays.size() == 0) {
                if (pays.size() == 0) {
                    null_income_rl.setVisibility(View.VISIBLE);
                    demo1.setVisibility(View.INVISIBLE);
                    income_details_lv.setVisibility(View.GONE);
                } else if (pays.size() > 0) {
                    null_income_rl.setVisibility(View.GONE);
                    demo1.setVisibility(View.VISIBLE);
                    income_details_lv.setVisibility(View.VISIBLE);
                    // ListPays now refers to the page list itself rather than a copy, and the
                    // adapter below is built on that same object.
                    ListPays = pays;
                    adapter = new IncomeDetailsAdapter(ListPays);
                    // A first page of 9 rows gets no footer, so nothing can request page 2; one of
                    // 10 or more rows does.
                    if (pays.size() >= 10) {
                        GKLog.e("查看数据pays.size()", pays.size() + ">>>>>>>>>>>>>>>>>>>>");
                        // The footer is added before setAdapter, which older Android versions
                        // require for ListView footers.
                        addFooter(income_details_lv);
                    }
                    //加载adapter
                    income_details_lv.setAdapter(adapter);
                }
            } else {
                if (ListPays.size() > 0) {
                    if (pays.size() == 0) {
                        // An empty later page leaves the list unchanged and switches the footer to
                        // the "no more data" text, which onClick ignores.
                        income_details_footer_tv.setText("没有更多的数据了");
                        income_details_footer_pb.setVisibility(View.INVISIBLE);
                        income_details_footer_tv.setVisibility(View.VISIBLE);
                    } else if (pays.size() > 0) {
                        for (int i = 0; i < pays.size(); i++) {
                            ListPays.add(pays.get(i));
                        }
                        // The adapter already holds ListPays, so this call mainly triggers a
                        // redraw of the appended rows.
                        adapter.notifyDataChange(ListPays);
                        // A short page ends paging: with 7 new rows the footer reads "no more
                        // data" and further taps do nothing; with 10 it reads "load more" again.
                        if (pays.size() < 10) {
                            income_details_footer_tv.setText("没有更多的数据了");
                        } else {
                            income_details_footer_tv.setText("加载更多");
                        }
                        // Hiding the progress bar and showing the text again ends the loading
                        // state that onClick entered.
                        income_details_footer_pb.setVisibility(View.INVISIBLE);
                        income_details_footer_tv.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_income_list);
        initView();
        initTitleBar();
        setListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the observer added in initData so the model stops sending updates to a
        // destroyed activity.
        IncomeDetailModel.getInstance().remove(observerWizard);
        if (ListPays != null) {
            ListPays.clear();
        }
        if (pays != null) {
            pays.clear();
        }
    }

    private void initData() {
        mPage = 1;
        observerWizard = new ObserverWizard(IncomeListActivity.this, null);
        IncomeDetailModel.getInstance().add(observerWizard);
        // Reads mPage, so it must run after mPage is set to 1 above.
        getIncomeDetailInfo();
    }

    private void setListener() {
        /**设置监听器*/
        income_details_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position at or past the list size is the footer row, so a footer tap does not
                // open a detail screen.
                if (position >= ListPays.size()) {
                    return;
                }
                IncomeDetailInfo.IncomeDetailBean incomeDetailBean = ListPays.get(position);
                Bundle bundle = new Bundle();
                Long orderID = incomeDetailBean.getId();
                // A missing id is sent as 0, because Bundle.putLong needs a primitive value.
                if (orderID == null) {
                    orderID = 0l;
                }
                bundle.putLong("orderID", orderID);
                bundle.putString("serviceDate", incomeDetailBean.getServiceTime());
                bundle.putString("income", incomeDetailBean.getIncome());
                bundle.putString("type", incomeDetailBean.getIncomeType());
                bundle.putString("orderNO", incomeDetailBean.getOrderNum());
                bundle.putString("time", incomeDetailBean.getPayTime());

                ActivitySkipUtil.startIntent(IncomeListActivity.this, IncomeDetailActivity.class, bundle);
            }
        });

    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("收入明细");
        setLeftLayoutOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });
    }

    private void initView() {
        // Must exist before the first data update, because handleDataUpdateMessage reads its size.
        ListPays = new ArrayList<IncomeDetailInfo.IncomeDetailBean>();
        GKLog.e("查看数据new ArrayList<>()", ListPays + "============");
        income_details_lv = (ListView) findViewById(R.id.income_details_lv);
        null_income_rl = (RelativeLayout) findViewById(R.id.null_income_rl);
        demo1 = (ImageView) findViewById(R.id.activity_me_income_detail_inOrOutComeLinearLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.listview_footerview_loading_more_textView:
                // Acts only while the footer shows "load more" and is visible; during a load the
                // text is hidden, so a second tap cannot send a duplicate request.
                if ("加载更多".equals(income_details_footer_tv.getText()) && income_details_footer_tv.getVisibility() == View.VISIBLE) {
                    income_details_footer_pb.setVisibility(View.VISIBLE);
                    income_details_footer_tv.setVisibility(View.INVISIBLE);
                    getIncomeDetailInfo();
                }
                break;
        }
    }

    private void addFooter(ListView mListView) {

        if (view != null) {
            // Removes an earlier footer so the list never carries two, since each call inflates a
            // new one.
            mListView.removeFooterView(view);
        }
        view = LayoutInflater.from(this).inflate(R.layout.listview_footerview_loading_more, null);
        income_details_footer_tv = (TextView) view.findViewById(R.id.listview_footerview_loading_more_textView);
        income_details_footer_pb = (ProgressBar) view.findViewById(R.id.listview_footerview_loading_more_progressBar);
        // The text follows the latest page: an empty page gives "no more data", and anything else,
        // including a null page, gives "load more".
        if (pays != null && pays.size() == 0) {
            income_details_footer_tv.setText("没有更多的数据了");
        } else {
            income_details_footer_tv.setText("加载更多");
        }
        // The click reaches this activity's onClick, which matches the footer text view's id.
        income_details_footer_tv.setOnClickListener(this);
        mListView.addFooterView(view);

    }

    protected abstract IController getController();

    protected abstract int getIncomeDetailCode();

    /**
     * Sends the current mPage; the page number is raised only when the answer arrives through
     * handleDataUpdateMessage.
     */
    private void getIncomeDetailInfo() {
        setLoadingDialogText(R.string.loading);
        Bundle bundle = new Bundle();
        bundle.putInt("page", mPage);
        getController().processCommand(getIncomeDetailCode(), bundle);
    }

    /**
     * Adapter over income rows; the footer is handled by ListView and is not part of mList.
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
            // The row position serves as the id; onItemClick uses the position, not this value.
            return position;
        }

        /**
         * Swaps in the given list and asks the ListView to redraw.
         */
        public void notifyDataChange(List<IncomeDetailInfo.IncomeDetailBean> mList) {
            this.mList = mList;
            notifyDataSetChanged();
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder hodler;
            // A new row view is inflated only when there is none to recycle; a recycled view
            // carries its ViewHolder in its tag.
            if (convertView == null) {
                hodler = new ViewHolder();
                convertView = LayoutInflater.from(IncomeListActivity.this).inflate(R.layout.listview_item_income, null);
                hodler.typeTextView = (TextView) convertView.findViewById(R.id.listview_item_income_typeTextView);
                hodler.timeTextView = (TextView) convertView.findViewById(R.id.listview_item_income_timeTextView);
                hodler.moneyTextView = (TextView) convertView.findViewById(R.id.listview_item_income_moneyTextView);

                convertView.setTag(hodler);
            } else {
                hodler = (ViewHolder) convertView.getTag();
            }

            String income = mList.get(position).getIncome();
            String incomeType = mList.get(position).getIncomeType();
            String payTime = mList.get(position).getPayTime();
            // Amounts whose first character is a minus sign, such as "-50.00", are drawn in gray;
            // all others are drawn in green.
            if ("-".equals(income.substring(0, 1))) {
                hodler.moneyTextView.setTextColor(0xFF606366);
            } else {
                hodler.moneyTextView.setTextColor(0xFF13AB3B);
            }
            hodler.moneyTextView.setText(income);
            hodler.typeTextView.setText(incomeType);
            hodler.timeTextView.setText(payTime);
            return convertView;
        }

        private class ViewHolder {

            private TextView moneyTextView;
            private TextView timeTextView;
            private TextView typeTextView;

        }

    }

}
