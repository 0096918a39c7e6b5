/*
 * Shows a paged list of income and expense records for one role. Subclasses supply the controller
 * and the command code used to fetch each page. initData starts at page 1, registers an observer
 * with IncomeDetailModel and requests the first page. Every data-update message then advances the
 * page counter and reads the latest parsed page from the model. The first non-empty page creates
 * the adapter, and later pages are appended to the same list. A "load more" footer triggers the
 * next request, and tapping a row opens IncomeDetailActivity with that record's fields as extras.
 */
package com.zenmevo.yipeng.base.ui;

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

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.Interface.IController;
import com.zenmevo.yipeng.base.bean.IncomeDetailInfo;
import com.zenmevo.yipeng.base.common.GKLog;
import com.zenmevo.yipeng.base.observer.ObserverWizard;
import com.zenmevo.yipeng.base.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.doctor.model.IncomeDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 收入明细列表页面
 */
public abstract class IncomeListActivity extends BaseActivity implements View.OnClickListener {
    private IncomeDetailInfo mIncomeDetailModel;
    private ListView income_details_lv;//列表
    private RelativeLayout null_income_rl;//显示暂无收入
    private TextView income_details_footer_tv;//显示更多
    private ProgressBar income_details_footer_pb;//加载框
    private View view;//添加加载更多
    private int mPage;//加载页数
    private ObserverWizard observerWizard;
    private List<IncomeDetailInfo.DocIncomDetailBean> ListPays;
    private List<IncomeDetailInfo.DocIncomDetailBean> pays;//存放数据
    private IncomeDetailsAdapter adapter;//适配器
    private ImageView demo1;//占位图片

    @Override
    protected void handleDataUpdateMessage(Message message) {
        super.handleDataUpdateMessage(message);
        // Runs on every message regardless of its code, so after page 1 arrives mPage becomes 2
        // and the next getIncomeDetailInfo asks for page 2.
        mPage++;
        mIncomeDetailModel = IncomeDetailModel.getInstance().getParseDocIncomDet();
        pays = mIncomeDetailModel.getPays();
        if (pays != null) {
            // An empty ListPays means this is the first page to arrive; otherwise the page is
            // appended below.
            if (ListPays.size() == 0) {
                if (pays.size() == 0) {
                    {
                        null_income_rl.setVisibility(View.VISIBLE);
                        // The placeholder image is made INVISIBLE rather than GONE, so it keeps
                        // its space in the layout.
                        demo1.setVisibility(View.INVISIBLE);
                        income_details_lv.setVisibility(View.GONE);
                    }
                } else if (pays.size() > 0) {
                    null_income_rl.setVisibility(View.GONE);
                    demo1.setVisibility(View.VISIBLE);
                    income_details_lv.setVisibility(View.VISIBLE);
                    //将数据集合放在数组中
                    ListPays = pays;
                    //设置适配器并将数据传给适配器
                    adapter = new IncomeDetailsAdapter(ListPays);
                    // A full first page of 10 or more suggests more pages exist, so the footer is
                    // added; with fewer items no footer is created.
                    if (pays.size() >= 10) {
                        GKLog.e("查看数据pays.size()", pays.size() + ">>>>>>>>>>>>>>>>>>>>");
                        addFooter(income_details_lv);
                    }
                    income_details_lv.setAdapter(adapter);

                }
            } else {
                if (ListPays.size() > 0) {
                    // A page with no records after the first means the end was reached, so the
                    // footer switches to the "no more data" text and its spinner is hidden.
                    if (pays.size() == 0) {
                        //显示没有更多的数据
                        income_details_footer_tv.setText("没有更多的数据了");
                        income_details_footer_pb.setVisibility(View.INVISIBLE);
                        income_details_footer_tv.setVisibility(View.VISIBLE);
                    } else if (pays.size() > 0) {
                        for (int i = 0; i < pays.size(); i++) {
                            ListPays.add(pays.get(i));
                        }
                        adapter.notifyDataChange(ListPays);
                        // A partial page of fewer than 10 is treated as the last one, so "加载更多" no
                        // longer appears and onClick stops requesting.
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
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_income_list);

        // initView must come first because setListener uses income_details_lv, and
        // handleDataUpdateMessage needs ListPays to be non-null before any data can arrive from
        // initData.
        initView();
        initTitleBar();
        setListener();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the observer so the model stops delivering updates to this finished
        // activity.
        IncomeDetailModel.getInstance().remove(observerWizard);
        if (ListPays != null) {
            ListPays.clear();
        }
        if (pays != null) {
            pays.clear();
        }
    }

    /**
     * Supplies the controller that getIncomeDetailInfo sends its fetch command through.
     */
    protected abstract IController getController();

    /**
     * Supplies the command code passed to the controller for each page request.
     */
    protected abstract int getIncomeDetailCode();

    private void initData() {
        mPage = 1;
        observerWizard = new ObserverWizard(this, null);
        IncomeDetailModel.getInstance().add(observerWizard);
        getIncomeDetailInfo();
    }

    private void setListener() {
        income_details_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the end of the data belong to the footer row, so tapping
                // "load more" does not open a detail page.
                if (position >= ListPays.size()) {
                    return;
                }
                IncomeDetailInfo.DocIncomDetailBean docIncomDetailBean = ListPays.get(position);
                Bundle bundle = new Bundle();
                Long orderID = docIncomDetailBean.getId();
                if (orderID == null) {
                    // A null id becomes 0, which putLong can take and which IncomeDetailActivity
                    // treats as "no order", hiding the service time.
                    orderID = 0L;
                }
                bundle.putLong("orderID", orderID);
                bundle.putString("serviceDate", docIncomDetailBean.getServiceTime());
                bundle.putString("income", docIncomDetailBean.getIncome());
                bundle.putString("type", docIncomDetailBean.getIncomeType());
                bundle.putString("orderNO", docIncomDetailBean.getOrderNum());
                bundle.putString("time", docIncomDetailBean.getPayTime());
                ISkipActivityUtil.startIntent(IncomeListActivity.this, IncomeDetailActivity.class, bundle);
            }
        });
    }

    /**
     * 初始化标题头
     */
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

    /**
     * 初始化页面布局
     */
    private void initView() {
        ListPays = new ArrayList<IncomeDetailInfo.DocIncomDetailBean>();
        GKLog.e("查看数据new ArrayList<>()", ListPays + "============");
        income_details_lv = (ListView) findViewById(R.id.income_details_lv);
        null_income_rl = (RelativeLayout) findViewById(R.id.null_income_rl);
        demo1 = (ImageView) findViewById(R.id.activity_me_income_detail_inOrOutComeLinearLayout);
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.listview_footerview_loading_more_textView:
                // Acts only while the footer shows "加载更多" and is visible; hiding the text while
                // the spinner shows keeps a second tap from sending a duplicate request before the
                // page arrives.
                if ("加载更多".equals(income_details_footer_tv.getText()) && income_details_footer_tv.getVisibility() == View.VISIBLE) {
                    income_details_footer_pb.setVisibility(View.VISIBLE);
                    income_details_footer_tv.setVisibility(View.INVISIBLE);
                    getIncomeDetailInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 添加加载更多View
     */
    private void addFooter(ListView mListView) {
        // Removes any earlier footer so at most one is attached to the list.
        if (view != null) {
            mListView.removeFooterView(view);
        }
        view = LayoutInflater.from(this).inflate(R.layout.listview_footerview_loading_more, null);
        income_details_footer_tv = (TextView) view.findViewById(R.id.listview_footerview_loading_more_textView);
        income_details_footer_pb = (ProgressBar) view.findViewById(R.id.listview_footerview_loading_more_progressBar);
        // The initial text depends on the latest page: an empty page shows "no more data", and
        // anything else offers "加载更多".
        if (pays != null && pays.size() == 0) {
            income_details_footer_tv.setText("没有更多的数据了");
        } else {
            income_details_footer_tv.setText("加载更多");
        }
        income_details_footer_tv.setOnClickListener(this);
        // Called before setAdapter in handleDataUpdateMessage; on older Android versions ListView
        // requires footers to be added before the adapter is set.
        mListView.addFooterView(view);

    }

    /**
     * 获取账单明细列表
     */
    private void getIncomeDetailInfo() {
        setLoadingDialogText(R.string.loading);
        Bundle bundle = new Bundle();
        // mPage is advanced by handleDataUpdateMessage after each response, so each call asks for
        // the page after the last one received.
        bundle.putInt("page", mPage);
        getController().processCommand(getIncomeDetailCode(), bundle);
    }

    /**
     * 账单列表项适配器
     */
    public class IncomeDetailsAdapter extends BaseAdapter {
        /**
         * The list is shown as given, not copied, so changes made to it appear after
         * notifyDataSetChanged.
         */
        private List<IncomeDetailInfo.DocIncomDetailBean> mList;

        public IncomeDetailsAdapter(List<IncomeDetailInfo.DocIncomDetailBean> mList) {
            super();
            this.mList = mList;
        }

        /**
         * 获取列表大小
         */
        @Override
        public int getCount() {
            return mList.size();
        }

        /**
         * 获取列表项位置对应item
         */
        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        /**
         * 获取列表项position
         */
        @Override
        public long getItemId(int position) {
            // The row position doubles as the id; onItemClick uses the position instead.
            return position;
        }

        /**
         * 更新列表数据
         */
        public void notifyDataChange(List<IncomeDetailInfo.DocIncomDetailBean> mList) {
            this.mList = mList;
            notifyDataSetChanged();
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder hodler;

            // Row views are reused: a new row is inflated and its TextViews cached in a ViewHolder
            // tag only when there is no recycled view.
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
            //判断字符串么（+,-）,“ +” 显示收入， “ -” 显示支出
            if ("-".equals(income.substring(0, 1))) {
                hodler.moneyTextView.setTextColor(0xff606366);
            } else {
                hodler.moneyTextView.setTextColor(0xff13AB3B);
            }
            hodler.moneyTextView.setText(income);
            hodler.typeTextView.setText(incomeType);
            hodler.timeTextView.setText(payTime);
            return convertView;
        }

        /**
         * 列表项
         */
        private class ViewHolder {
            private TextView moneyTextView;//支出金额
            private TextView timeTextView;//支出时间
            private TextView typeTextView;//支出类型
        }

    }
}
