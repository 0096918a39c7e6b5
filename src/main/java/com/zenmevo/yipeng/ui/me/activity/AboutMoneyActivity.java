/*
 * Shows the user's income across four tabs, each with its own list and its own saved totals.
 * Selecting a tab whose adapter is still null sends a request whose timetype is the tab index plus
 * one. The reply arrives in handleMessage under code 43, which saves the totals for the current
 * tab and posts 2001 to build that tab's adapter and fill the summary views. Later visits to a tab
 * that is already loaded only restore its saved totals and empty state, with no new request.
 * currentTab ties request, reply and rendering to one tab, and the shared patients field holds
 * only the latest reply's rows.
 */
package com.zenmevo.yipeng.ui.me.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.MyMoneyInfo;
import com.zenmevo.yipeng.bean.Mymoney;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.dialog.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.ui.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 我的收入
 *
 */
@ContentView(R.layout.activity_about_money)
public class AboutMoneyActivity extends BaseActivity implements TabHost.OnTabChangeListener {

    private TabHost tabHost;
    /**
     * Tab labels come from the bug_ticket_record string array. initView pairs each label with one
     * of four content ids, so the array must have at most four entries.
     */
    private String[] tabItems;
    @ViewInject(R.id.money_all)
    private TextView txt_moneyall;
    @ViewInject(R.id.txt_totalamount)
    private TextView txt_totalamount;
    @ViewInject(R.id.txt_totalincome)
    private TextView txt_totalincome;
    @ViewInject(R.id.sched_null_layout)
    private LinearLayout l_null;

    private int[] spinner_falg = new int[1];
    private Dialog mDialog;
    private ListView zhou_list;
    private ListView yue_list;
    private ListView ji_list;
    private ListView all_list;
    private Dialog mLoading;
    /**
     * Rows of the latest successful reply, shared by all tabs; each tab's adapter keeps its own
     * reference once it is built.
     */
    private List<Mymoney> patients;

    private MyAdapter zhouAdapter;
    private MyAdapter yueAdapter;
    private MyAdapter jiAdapter;
    private MyAdapter allAdapter;
    /**
     * Index of the selected tab, set in onTabChanged; replies and the 2001 step use it to choose
     * which tab's fields and list to fill.
     */
    private int currentTab = 0;
    /**
     * Amount total for each tab, saved from its reply and shown again when the tab is revisited.
     */
    private String totalamount_zhou;
    private String totalamount_yue;
    private String totalamount_ji;
    private String totalamount_all;

    /**
     * Income total for each tab, kept the same way as the amount totals.
     */
    private String totalincome_zhou;
    private String totalincome_yue;
    private String totalincome_ji;
    private String totalincome_all;

    /**
     * When true, getAllPatient skips the loading dialog, and a failed reply posts 2002 instead of
     * showing a toast.
     */
    private boolean isRefresh = false;

    /**
     * A tab's value becomes 1 once its reply had at least one row and stays 0 otherwise;
     * onTabChanged uses it to choose between the total line and the empty layout without fetching
     * again.
     */
    private int total_zhou = 0;
    private int total_yue = 0;
    private int total_ji = 0;
    private int total_all = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        inititle();
        initView();

    }

    private void inititle() {

        this.setCenterText("我的收入");

        this.setLeftBtnOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public void initView() {

        zhou_list = (ListView) findViewById(R.id.income_all_list);
        yue_list = (ListView) findViewById(R.id.income_buy_list);
        ji_list = (ListView) findViewById(R.id.income_recharge_list);
        all_list = (ListView) findViewById(R.id.income_send_list);

        this.tabHost = (TabHost) this.findViewById(R.id.tabhost);
        tabHost.setup();
        // The change listener is registered before any tab is added. The first addTab selects tab
        // 0, so it fires onTabChanged("0") and starts the first load.
        tabHost.setOnTabChangedListener(this);

        tabItems = getResources().getStringArray(R.array.bug_ticket_record);
        int[] tabContentIds = new int[]{R.id.all_content, R.id.buy_content, R.id.recharge_content, R.id.send_content,};
        for (int i = 0; i < tabItems.length; i++) {
            String tab = tabItems[i];
            // Each tab's tag is its loop index as text; onTabChanged parses the tag back into
            // currentTab and compares it with "0" to "3".
            TabHost.TabSpec t = tabHost.newTabSpec(String.valueOf(i));
            View view;
            // The first and last tabs use their own indicator layouts and the middle ones share
            // one; with four labels, tabs 1 and 2 both use person_income_expenses_tab_item.
            if (i == 0) {
                view = getLayoutInflater().inflate(R.layout.person_income_expenses_tab_item02, null);
            } else if (i == 3) {
                view = getLayoutInflater().inflate(R.layout.person_income_expenses_tab_item03, null);
            } else {
                view = getLayoutInflater().inflate(R.layout.person_income_expenses_tab_item, null);
            }
            TextView tabName = (TextView) view.findViewById(R.id.name);
            tabName.setText(tab);
            t.setIndicator(view);
            // tabContentIds is indexed by the same i, which is why there can be no more labels
            // than its four entries.
            t.setContent(tabContentIds[i]);
            tabHost.addTab(t);

        }
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 43:
                GKLog.e("msg.obj", msg.obj + "============");
                if (msg.obj != null) {
                    MyMoneyInfo info = (MyMoneyInfo) msg.obj;
                    if (info == null) {
                        DialogFactory.dismissDialog(mLoading);
                        this.showToastShort(R.string.login_error);
                        return;
                    }

                    // On error code 0, the orders and both totals are saved under whichever tab is
                    // current when the reply is handled, and 2001 is posted to render them.
                    if (info.getErrorcode() == 0) {
                        patients = info.getOrders();
                        switch (currentTab) {
                            case 0:
                                totalamount_zhou = info.getTotalamount();
                                totalincome_zhou = info.getTotalincome();
                                break;
                            case 1:
                                totalamount_yue = info.getTotalamount();
                                totalincome_yue = info.getTotalincome();
                                break;
                            case 2:
                                totalamount_ji = info.getTotalamount();
                                totalincome_ji = info.getTotalincome();
                                break;
                            case 3:
                                totalamount_all = info.getTotalamount();
                                totalincome_all = info.getTotalincome();
                                break;
                        }
                        this.mHandler.sendEmptyMessage(2001);
                    } else {
                        // A failed reply posts 2002 while refreshing; otherwise it shows the
                        // server's errormsg as a toast.
                        if (isRefresh) {
                            this.mHandler.sendEmptyMessage(2002);
                        } else {
                            this.showToastShort(info.getErrormsg());
                        }
                    }

                }
                // This sits outside the null check, so the loading dialog is dismissed for every
                // code-43 message, even one that carries no object.
                DialogFactory.dismissDialog(mLoading);
                break;
            case 2001:
                // If no reply has supplied a list, the 2001 step returns without touching any
                // view.
                if (patients == null) {
                    break;
                } else {
                    if (patients.size() != 0) {
                        l_null.setVisibility(View.GONE);
                        switch (currentTab) {
                            case 0:
                                // This marks the tab as having rows. For example, after tab 0 gets
                                // three rows, total_zhou becomes 1, and later returns to tab 0
                                // show "合计：￥" followed by totalamount_zhou.
                                total_zhou = 1;
                                txt_moneyall.setText("合计：￥" + totalamount_zhou);
                                break;
                            case 1:
                                total_yue = 1;
                                txt_moneyall.setText("合计：￥" + totalamount_yue);
                                break;
                            case 2:
                                total_ji = 1;
                                txt_moneyall.setText("合计：￥" + totalamount_ji);
                                break;
                            case 3:
                                total_all = 1;
                                txt_moneyall.setText("合计：￥" + totalamount_all);
                                break;
                        }

                    } else {
                        // An empty list leaves the tab's flag at 0, clears the total line and
                        // shows the empty layout.
                        txt_moneyall.setText("");
                        l_null.setVisibility(View.VISIBLE);
                    }
                }

                // The adapter is built even for an empty list, so the tab counts as loaded and
                // onTabChanged will not request it again.
                switch (currentTab) {
                    case 0:
                        zhouAdapter = new MyAdapter(patients);
                        zhou_list.setAdapter(zhouAdapter);
                        // The header totals are rewritten from the current tab's saved strings; a
                        // reply with totalamount 120 shows "￥120".
                        txt_totalamount.setText("￥" + totalamount_zhou);
                        txt_totalincome.setText("￥" + totalincome_zhou);
                        break;
                    case 1:

                        yueAdapter = new MyAdapter(patients);
                        yue_list.setAdapter(yueAdapter);
                        txt_totalamount.setText("￥" + totalamount_yue);
                        txt_totalincome.setText("￥" + totalincome_yue);
                        break;
                    case 2:

                        jiAdapter = new MyAdapter(patients);
                        ji_list.setAdapter(jiAdapter);
                        txt_totalamount.setText("￥" + totalamount_ji);
                        txt_totalincome.setText("￥" + totalincome_ji);
                        break;
                    case 3:
                        allAdapter = new MyAdapter(patients);
                        all_list.setAdapter(allAdapter);
                        txt_totalamount.setText("￥" + totalamount_all);
                        txt_totalincome.setText("￥" + totalincome_all);
                        break;
                }
                break;

        }
    }

    /**
     * Read-only adapter over one tab's rows. getItemId returns the position, and rows reuse a
     * ViewHolder kept in the view's tag.
     */
    private class MyAdapter extends BaseAdapter {
        private List<Mymoney> datas;

        public MyAdapter(List<Mymoney> data) {
            datas = data;
        }

        public void setDatas(List<Mymoney> data) {
            datas = data;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder viewHolder;
            // A row is inflated and its four TextViews looked up only when no recycled view is
            // passed in.
            if (convertView == null) {
                view = View.inflate(AboutMoneyActivity.this, R.layout.mymoney_item, null);
                viewHolder = new ViewHolder();
                viewHolder.mymoney_name = (TextView) view.findViewById(R.id.mymoney_name);
                viewHolder.mymoney_time = (TextView) view.findViewById(R.id.mymoney_time);
                viewHolder.mymoney_fuwu = (TextView) view.findViewById(R.id.mymoney_fuwu);
                viewHolder.mymoney_money = (TextView) view.findViewById(R.id.mymoney_money);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) convertView.getTag();
            }


            Mymoney map = datas.get(position);
            viewHolder.mymoney_name.setText(map.getName());
            // Appending "" turns paytime into a String before setText, and the amount is shown
            // with the yuan sign in front.
            viewHolder.mymoney_time.setText(map.getPaytime() + "");
            viewHolder.mymoney_fuwu.setText(map.getService());
            viewHolder.mymoney_money.setText("￥" + map.getAmount());

            return view;
        }

        private class ViewHolder {
            TextView mymoney_name;
            TextView mymoney_time;
            TextView mymoney_fuwu;
            TextView mymoney_money;
        }
    }

    /**
     * statu is sent as the timetype parameter, a value from 1 to 4 chosen in onTabChanged. The
     * task gets the handler and request code 2097192, and handleMessage processes the income reply
     * under code 43.
     */
    private void getAllPatient(int statu) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("timetype", statu + ""));


        // During a refresh no loading dialog is opened.
        if (!isRefresh) {
            mLoading = DialogFactory.lodingDialog(this, 0);
        }

        UIAsnTask mAsnTask = new UIAsnTask(mHandler, params, 2097192);
        mController.execute(mAsnTask);

    }

    @Override
    public void onTabChanged(String tabId) {
        // tabId is the index string set in initView, so parseInt always gets one of "0" to "3"
        // here.
        int index = Integer.parseInt(tabId);
        currentTab = index;
        if (tabId.equals("0")) {
            // A null adapter means this tab was never loaded, which triggers a fetch with timetype
            // equal to the index plus one; first selecting tab 2, for example, calls
            // getAllPatient(3).
            if (zhouAdapter == null) {
                getAllPatient(1);
            } else {
                // A loaded tab shows its saved totals again, and its flag decides between the
                // total line and the empty layout, with no network call.
                txt_totalamount.setText("￥" + totalamount_zhou);
                txt_totalincome.setText("￥" + totalincome_zhou);
                if (total_zhou != 0) {
                    txt_moneyall.setText("合计：￥" + totalamount_zhou);
                    l_null.setVisibility(View.GONE);
                } else {
                    txt_moneyall.setText("");
                    l_null.setVisibility(View.VISIBLE);
                }
            }
        } else if (tabId.equals("1")) {
            if (yueAdapter == null) {
                getAllPatient(2);
            } else {
                txt_totalamount.setText("￥" + totalamount_yue);
                txt_totalincome.setText("￥" + totalincome_yue);
                if (total_yue != 0) {
                    txt_moneyall.setText("合计：￥" + totalamount_yue);
                    l_null.setVisibility(View.GONE);
                } else {
                    txt_moneyall.setText("");
                    l_null.setVisibility(View.VISIBLE);
                }
            }
        } else if (tabId.equals("2")) {
            if (jiAdapter == null) {
                getAllPatient(3);
            } else {
                txt_totalamount.setText("￥" + totalamount_ji);
                txt_totalincome.setText("￥" + totalincome_ji);
                if (total_ji != 0) {
                    txt_moneyall.setText("合计：￥" + totalamount_ji);
                    l_null.setVisibility(View.GONE);
                } else {
                    txt_moneyall.setText("");
                    l_null.setVisibility(View.VISIBLE);
                }
            }
        } else if (tabId.equals("3")) {
            // Tab 3 maps to timetype 4. A tab whose first reply had no rows shows the empty layout
            // on every later visit, because its adapter exists and its flag is still 0.
            if (allAdapter == null) {
                getAllPatient(4);
            } else {
                txt_totalamount.setText("￥" + totalamount_all);
                txt_totalincome.setText("￥" + totalincome_all);
                if (total_all != 0) {
                    txt_moneyall.setText("合计：￥" + totalamount_all);
                    l_null.setVisibility(View.GONE);
                } else {
                    txt_moneyall.setText("");
                    l_null.setVisibility(View.VISIBLE);
                }
            }
        }
    }


}
