/*
 * Shows a nurse's orders in three tabs (in progress, finished, cancelled), each with its own
 * ListView and OrderAdapter. Switching tabs, or receiving the registered broadcast, sends an
 * order-list request for the current tab's order type through the controller. While the fragment
 * is resumed, an ObserverWizard is registered with the YipeiOrderModel singleton. When a message
 * with the order-list request code reaches handleDataUpdateMessage, updateListView reads the
 * current tab's orders from the model, hands them to that tab's adapter and shows or hides the
 * shared empty-state layout. Tapping a row opens OrderDetailActivity for that order.
 */
package com.zenmevo.yipeng.nurse.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.YipeiOrderDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.activitys.OrderDetailActivity;
import com.zenmevo.yipeng.nurse.controller.strategy.YipeiOrderControllerStrategy;
import com.zenmevo.yipeng.nurse.model.YipeiOrderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * mCurrentTabIndex is the shared state. It chooses which adapter and empty-state text
 * updateListView touches, and which order type (1, 2 or 3) is requested from the server.
 */
public class YiPeiOrderFormFragment extends BaseFragment {
    public static final String TAG = YiPeiOrderFormFragment.class.getSimpleName();
    /**
     * These indexes double as the TabSpec tags, built with String.valueOf(i), so onTabChanged can
     * parse a tag back into one of them. Their order must match both R.array.title_record and
     * tabContentIds.
     */
    private static final int TAB_INDEX_ORDER_GOING = 0;
    private static final int TAB_INDEX_ORDER_FINISH = 1;
    private static final int TAB_INDEX_ORDER_CANCEL = 2;
    private BaseActivity mMainActivity;
    private TabHost mTabHost;
    private String[] mTabItems;
    private int mCurrentTabIndex = TAB_INDEX_ORDER_GOING;//当前tab的位置
    private ListView mGoingOrderListView, mFinishOrderListView, mCancleOrderListView;
    private OrderAdapter mGoingOrderAdapter;
    private OrderAdapter mFinishOrderAdapter;
    private OrderAdapter mCancelOrderAdapter;
    private LinearLayout mNurseNoOrderLayout;
    private TextView mNurseNoOrderTextView;
    /**
     * Sent as the page and count request parameters. Nothing in this class changes them, so every
     * request asks for page 1 with 30 orders.
     */
    private int mPage = 1;
    private int mCount = 30;
    private OrderBroadCastReceiver mOrderBroadCastReceiver;
    private IController mController;
    private ObserverWizard mObserverWizard;

    @Override
    protected void handleDataUpdateMessage(Message msg) { //处理异步消息
        super.handleDataUpdateMessage(msg);
        if (msg.what == RequestKey.YIPEI_GET_ORDER_LIST_CODE) {
            updateListView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached host used to register the receiver, inflate tab indicators and start the detail
        // screen. The cast assumes the fragment is always hosted by a BaseActivity.
        mMainActivity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //观察者
        mObserverWizard = new ObserverWizard(this,null);
        // The controller and the adapters are created before initTabHost runs, because the
        // tab-change listener uses both of them.
        mController = new GKController(this, YipeiOrderControllerStrategy.getInstance());
        View view = inflater.inflate(R.layout.activity_yipei_order,null);
        mTabHost = (TabHost) view.findViewById(R.id.activity_yipei_order_tabHost);
        mNurseNoOrderLayout = (LinearLayout) view.findViewById(R.id.activity_yipei_order_no_order_layout);
        mGoingOrderListView = (ListView) view.findViewById(R.id.activity_yipei_order_going_order_listView);
        mFinishOrderListView = (ListView) view.findViewById(R.id.activity_yipei_order_finish_order_listView);
        mCancleOrderListView = (ListView) view.findViewById(R.id.activity_yipei_order_cancel_order_listView);
        mNurseNoOrderTextView = (TextView) view.findViewById(R.id.activity_yipei_order_nurse_no_order_textView);
        initListView();
        initTabHost();
        registerBroadcast();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcast();
        if (mTabItems != null) mTabItems = null;
    }

    /**
     * 注册广播接收器
     */
    private void registerBroadcast() {
        // A receiver left over from an earlier onCreateView is unregistered before it is replaced,
        // so the activity never holds two of them.
        if (mOrderBroadCastReceiver != null) {
            mMainActivity.unregisterReceiver(mOrderBroadCastReceiver);
        }
        mOrderBroadCastReceiver = new OrderBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The filter holds a single action, so only intents sent with exactly this action string
        // reach OrderBroadCastReceiver.
        intentFilter.addAction("http://service.example/p?service=accompanying&operation=accompanyingrecord");
        mMainActivity.registerReceiver(mOrderBroadCastReceiver, intentFilter);
    }

    /**
     * 取消注册广播接收器
     */
    private void unregisterBroadcast() {
        // Called from onDestroy and undoes registerBroadcast on the same activity.
        mMainActivity.unregisterReceiver(mOrderBroadCastReceiver);
    }

    /**
     * item订单排序的tabHost
     */
    private void initTabHost(){
        // setup() must run before any tab is added, because this TabHost is not hosted by a
        // TabActivity.
        mTabHost.setup();
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // The tag is the tab's position as text, so "2" becomes TAB_INDEX_ORDER_CANCEL.
                mCurrentTabIndex = Integer.parseInt(tabId);
                // Cached orders are shown at once, then a fresh request is sent. Its response
                // triggers updateListView again through handleDataUpdateMessage.
                updateListView();
                updateOrderList(getOrderTypeByTabIndex(mCurrentTabIndex));
            }
        });

        mTabItems = getResources().getStringArray(R.array.title_record);
        int [] tabContentIds = {
                R.id.activity_yipei_order_going_order_relativeLayout,
                R.id.activity_yipei_order_finish_order_relativeLayout,
                R.id.activity_yipei_order_cancel_order_relativeLayout
        };
        // One tab is made per title, and the i-th title is paired with tabContentIds[i]. That
        // array has three entries, so at most three titles fit.
        for (int i = 0; i < mTabItems.length; i++) {
            String tab = mTabItems[i];
            TabHost.TabSpec t = mTabHost.newTabSpec(String.valueOf(i));
            View view = mMainActivity.getLayoutInflater().inflate(R.layout.title_tab_item_order, null);
            TextView tabName = (TextView) view.findViewById(R.id.name);
            tabName.setText(tab);
            t.setIndicator(view);
            t.setContent(tabContentIds[i]);
            mTabHost.addTab(t);
        }
    }

    /**
     * 订单item的List
     */
    public void initListView() {
        //获取进行中的订单
        mGoingOrderAdapter = new OrderAdapter(mMainActivity, YipeiOrderModel.getInstance().getOrderListByType(1));
        mGoingOrderListView.setAdapter(mGoingOrderAdapter);
        //获取完成的订单
        mFinishOrderAdapter = new OrderAdapter(mMainActivity, YipeiOrderModel.getInstance().getOrderListByType(2));
        mFinishOrderListView.setAdapter(mFinishOrderAdapter);
        //获取取消的订单
        mCancelOrderAdapter = new OrderAdapter(mMainActivity, YipeiOrderModel.getInstance().getOrderListByType(3));
        mCancleOrderListView.setAdapter(mCancelOrderAdapter);
    }

    /**
     * 更新订单列表，判断是否有订单
     */
    public void updateListView() {
        List<YipeiOrderDB> orderList = null;
        // The second argument passed to the model is 1 for in-progress orders and 2 for finished
        // or cancelled ones. A null result is replaced by an empty list, so the size check and the
        // adapter always get a list.
        int orderType = getOrderTypeByTabIndex(mCurrentTabIndex);
        if (orderType == 1) {
            orderList = YipeiOrderModel.getInstance().getOrderListByType(orderType,1);
        } else if (orderType == 2 || orderType == 3) {
            orderList = YipeiOrderModel.getInstance().getOrderListByType(orderType,2);
        }
        if (orderList == null) {
            orderList = new ArrayList<>();
        }
        // All three tabs share one empty-state layout and text view. Each case sets them for the
        // tab now shown, then pushes the list into that tab's adapter.
        switch (mCurrentTabIndex) {
            case TAB_INDEX_ORDER_GOING://进行中订单
                if (orderList.size() != 0){
                    mNurseNoOrderLayout.setVisibility(View.GONE);
                }else {
                    mNurseNoOrderLayout.setVisibility(View.VISIBLE);
                    mNurseNoOrderTextView.setText("目前无进行中订单");
                }
                mGoingOrderAdapter.notifyDataChanged(orderList);
                break;
            case TAB_INDEX_ORDER_FINISH://完成订单
                if (orderList.size() != 0){
                    mNurseNoOrderLayout.setVisibility(View.GONE);
                }else {
                    mNurseNoOrderLayout.setVisibility(View.VISIBLE);
                    mNurseNoOrderTextView.setText("目前无完成订单");
                }
                mFinishOrderAdapter.notifyDataChanged(orderList);
                break;
            case TAB_INDEX_ORDER_CANCEL://取消订单
                if (orderList.size() != 0){
                    mNurseNoOrderLayout.setVisibility(View.GONE);
                }else {
                    mNurseNoOrderLayout.setVisibility(View.VISIBLE);
                    mNurseNoOrderTextView.setText("目前无取消订单");
                }
                mCancelOrderAdapter.notifyDataChanged(orderList);
                break;
            default:
                break;
        }
    }

    /**
     * 通过tab索引判断当前的订单的类型
     * @param tabIndex
     * @return
     */
    private int getOrderTypeByTabIndex(int tabIndex) {
        // Unknown indexes fall back to type 1, so -1 maps to in-progress orders.
        int type = 1;
        switch (tabIndex) {
            case TAB_INDEX_ORDER_GOING:
                type = 1;
                break;
            case TAB_INDEX_ORDER_FINISH:
                type = 2;
                break;
            case TAB_INDEX_ORDER_CANCEL:
                type = 3;
                break;
            default:
                break;
        }
        return type;
    }

    @Override
    public void initTitleBar(BaseActivity mainActivity) {
        super.initTitleBar(mainActivity);
        mainActivity.setCenterText(R.string.nurse_order);
    }

    /**
     * 获取订单列表
     * @param type 当前订单的类型
     */
    private void updateOrderList(int type) {
        setLoadingDialogText(R.string.loading);
        long lastUpdateTime = 0;
        // In-progress orders are deleted locally and requested with serviceTrackTime 0. Finished
        // and cancelled orders instead send the model's stored update time for that type.
        if (type == 1) {//获取进行中的项目需要删除之前的列表
            YipeiOrderModel.getInstance().deleteOrderByType(type);
        } else {
            lastUpdateTime = YipeiOrderModel.getInstance().getOrderUpdateTimeByType(type);
        }
        //组装网络请求参数
        Bundle bundle = new Bundle();
        // Every parameter is sent as a string. For the finished tab with no stored time this gives
        // type "2", page "1", count "30" and serviceTrackTime "0".
        bundle.putString("type", type + "");
        bundle.putString("page", mPage + "");
        bundle.putString("count", mCount + "");
        bundle.putString("serviceTrackTime", lastUpdateTime + "");
        // The controller dispatches under the same request code that handleDataUpdateMessage
        // checks for.
        mController.processCommand(RequestKey.YIPEI_GET_ORDER_LIST_CODE, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observer is registered only between onResume and onPause, and removed again in
        // onPause.
        YipeiOrderModel.getInstance().add(mObserverWizard);
    }

    @Override
    public void onPause() {
        super.onPause();
        YipeiOrderModel.getInstance().remove(mObserverWizard);
    }

    public class OrderBroadCastReceiver extends BroadcastReceiver {//订单的广播接收器

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a "tag" extra reads as -1 and falls to the default branch.
            int tagCommand = intent.getIntExtra("tag", -1);
            switch (tagCommand){
                // Both branches request the current tab's order type again. As a result, any
                // broadcast that matches the filter refreshes the list, whatever its tag.
                case 149://请求结果
                    updateOrderList(getOrderTypeByTabIndex(mCurrentTabIndex));
                    break;
                default:
                    if (intent != null){
                        updateOrderList(getOrderTypeByTabIndex(mCurrentTabIndex));
                    }
                    break;
            }
        }
    }

    /**
     * Binds a list of YipeiOrderDB rows to order item views. Each tab owns a separate instance.
     */
    public class OrderAdapter extends BaseAdapter{

        private Context mContext;
        private List<YipeiOrderDB> mOrderList;

        /**
         * A null list becomes an empty one, so getCount never fails. A non-null list is kept as
         * the same reference the caller passed.
         */
        public OrderAdapter(Context context, List<YipeiOrderDB> list) {
            mContext = context;
            if (list == null){
                mOrderList = new ArrayList<>();
            }else {
                mOrderList = list;
            }
        }

        /**
         * Swaps in the new list (an empty one for null) and redraws the rows.
         */
        public void notifyDataChanged(List<YipeiOrderDB> list) {
            if (list == null) {
                mOrderList = new ArrayList<YipeiOrderDB>();
            } else {
                mOrderList = list;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mOrderList.size();
        }

        @Override
        public Object getItem(int position) {
            return mOrderList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoder hoder;
            // An inflated row keeps its looked-up views in a ViewHoder tag, so recycled rows skip
            // findViewById.
            if (convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_order,null);
                hoder = new ViewHoder();
                hoder.packageNameTextView = (TextView) convertView.findViewById(R.id.listview_item_order_package_name_textView);
                hoder.serviceDateTextView = (TextView) convertView.findViewById(R.id.listview_item_order_service_date_textView);
                hoder.incomeTextView = (TextView) convertView.findViewById(R.id.listview_item_order_income_textView);
                hoder.serviceTrackDateTextView = (TextView) convertView.findViewById(R.id.listview_item_order_service_track_date_textView);
                hoder.statusDescriptionTextView = (TextView) convertView.findViewById(R.id.listview_item_order_status_description_textView);
                hoder.packageImageView = (ImageView) convertView.findViewById(R.id.listview_item_order_package_imageView);
                hoder.orderLinearLayout = convertView.findViewById(R.id.listview_item_order_linearLayout);
                hoder.orderNoTextView = (TextView) convertView.findViewById(R.id.listview_item_order_no_textView);
                hoder.membersNameTextView = (TextView) convertView.findViewById(R.id.listview_item_order_members_name_textView);
                convertView.setTag(hoder);
            }else {
                hoder = (ViewHoder) convertView.getTag();
            }
            final YipeiOrderDB order = mOrderList.get(position);
            hoder.packageNameTextView.setText(order.getPackageName());
            hoder.serviceDateTextView.setText(order.getServiceDate());
            // The income is shown with a yen sign prepended, so an income of 120 reads as ￥120.
            hoder.incomeTextView.setText("￥" + order.getIncome());
            hoder.serviceTrackDateTextView.setText(order.getServiceTrackDate());
            hoder.statusDescriptionTextView.setText(order.getTrackStatusStr());
            hoder.orderNoTextView.setText(order.getOrdernum());
            hoder.membersNameTextView.setText(order.getMembersName());
            // The click listener is re-bound on every getView call, so a recycled row always opens
            // the order at its current position and never an earlier one.
            hoder.orderLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The detail screen receives the order's id under "recordId" and its track
                    // status under "ServiceTrackStatus".
                    bundle.putLong("recordId", order.getId());
                    bundle.putInt("ServiceTrackStatus", order.getServiceTrackStatus());
                    ActivitySkipUtil.startIntent(mMainActivity, OrderDetailActivity.class,bundle);
                }
            });
            // The package image is loaded into the row through PicassoUtil from the order's image
            // value.
            PicassoUtil.display(mContext,hoder.packageImageView,order.getPackageImg());
            return convertView;
        }
        /**
         * Holds the row's child views, which are looked up once when the row is first inflated.
         */
        private class ViewHoder{
            private TextView packageNameTextView;
            private TextView serviceDateTextView;
            private TextView membersNameTextView;
            private TextView incomeTextView;
            private TextView serviceTrackDateTextView;
            private TextView statusDescriptionTextView;
            private ImageView packageImageView;
            private TextView orderNoTextView;
            private View orderLinearLayout;
        }
    }
}
