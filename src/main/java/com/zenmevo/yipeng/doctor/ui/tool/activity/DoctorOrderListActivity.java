/*
 * Shows a doctor's orders in three tabs (in progress, finished, cancelled), each with its own list
 * view and adapter. Selecting a tab maps its tag to an order type and asks the controller to fetch
 * that type. The singleton order model then reports back through the registered observer, and
 * handleDataUpdateMessage reads the model's orders and rebuilds the selected tab's adapter.
 * Tapping a row records its order number and opens the detail screen for a result, and the
 * in-progress tab reloads when that screen closes.
 */
package com.zenmevo.yipeng.doctor.ui.tool.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.base.bean.DoctorOrderListBean;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.DoctorOrderController;
import com.zenmevo.yipeng.doctor.model.DoctorOrderModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenmevo.base.network.RequestKey;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_doctor_order)
// 订单主页面
public class DoctorOrderListActivity extends BaseActivity implements
		TabHost.OnTabChangeListener {

	@ViewInject(R.id.nurse_order_tabHost)
	private TabHost tabHost;

	@ViewInject(R.id.lv_going_list)
	private ListView mLv_going;
	@ViewInject(R.id.lv_finish_list)
	private ListView mLv_finish;
	@ViewInject(R.id.lv_cancel_list)
	private ListView mLv_cancel;

	@ViewInject(R.id.ll_null_layout)
	private LinearLayout mLL_null;

	@ViewInject(R.id.tv_order_form_null)
	private TextView mTv_null;

	private ObserverWizard mObserverWizard;
	private DoctorOrderController mController;
	private String[] tabItems;
	/**
	 * Order type of the selected tab: 1 in progress, 2 finished, 3 cancelled. It stays 0 until a
	 * tab is first selected, and with 0 initListView does nothing.
	 */
	private int mOrderType;
	private List<DoctorOrderListBean.OrderRecord> mList_OrderRecords;
	/**
	 * Number of the order last opened from the list; the in-progress adapter reads it to hide that
	 * row's unread tag even while its isRead is still 0.
	 */
	private String mOrderNum_clicked;

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		// 91: order list loaded, 276: order operation result
		if (msg.what == RequestKey.DOCTOR_GET_ORDERLIST_BY_SERVICE) {
			// The list is read from the model, not from the message.
			mList_OrderRecords = DoctorOrderModel.getInstance().getOrders();
			// The list goes to whichever tab mOrderType names when the message arrives.
			initListView(mList_OrderRecords);

		} else if (msg.what == 276
				&& mOrderType == 1 && mOrderNum_clicked != null) {
			// Redraws the in-progress rows so getView re-evaluates the clicked order's unread tag.
			mAdapter_going.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the @ViewInject fields, which every later step uses, so it must run first.
		ViewUtils.inject(this);

		// Must come before initView: adding the first tab fires onTabChanged, which calls getData
		// and needs mController.
		initControllerAndModel();
		initTitleBar();
		initView();

	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("我的订单");
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {

		// The shared empty-state panel starts hidden; initListView shows it when a loaded list is
		// empty.
		mLL_null.setVisibility(View.GONE);
		// setup() is required before tabs can be added to a TabHost looked up by id.
		tabHost.setup();
		// Registered before the tabs are added, so adding the first tab, which selects it, fires
		// onTabChanged and loads the in-progress orders at start.
		tabHost.setOnTabChangedListener(this);

		tabItems = getResources().getStringArray(
				R.array.title_record);
		// Indexed by tab position, so the title_record array may hold at most three entries, in
		// the same order as these containers.
		int[] tabContentIds = { R.id.rl_going_list, R.id.rl_finish_list,
				R.id.rl_cancel_list };

		for (int i = 0; i < tabItems.length; ++i) {
			String tab = tabItems[i];
			// The tag is the tab index as a string ("0", "1", "2"), which onTabChanged maps back
			// to an order type.
			TabHost.TabSpec t = tabHost.newTabSpec(String.valueOf(i));

			View view = getLayoutInflater().inflate(
					R.layout.title_tab_item_order, null);

			TextView tabName = (TextView) view.findViewById(R.id.name);
			tabName.setText(tab);

			t.setIndicator(view);
			t.setContent(tabContentIds[i]);
			tabHost.addTab(t);
		}

	}

	private void initControllerAndModel() {
		mController = new DoctorOrderController(this);
		mObserverWizard = new ObserverWizard(this, null);
		// Subscribes this screen to model changes; onDestroy removes the same observer.
		DoctorOrderModel.getInstance().add(mObserverWizard);
	}

	public void initListView(List<DoctorOrderListBean.OrderRecord> mList_OrderRecords2) {
		// A null list leaves the current adapter and the empty panel unchanged.
		if (mList_OrderRecords2 != null) {
			switch (mOrderType) {
			case 1: {
				// For example, an empty in-progress list shows the panel with its no-orders text,
				// and the list still gets an empty adapter.
				if (mList_OrderRecords2.size() != 0) {
					mLL_null.setVisibility(View.GONE);
				} else {
					mLL_null.setVisibility(View.VISIBLE);
					mTv_null.setText("目前无进行中订单");
				}
				// A new adapter is created on every load rather than refreshing the old one.
				mAdapter_going = new OrderListAdapter(this, mList_OrderRecords2,
						mOrderType);
				mLv_going.setAdapter(mAdapter_going);
				break;
			}
			case 2:
				if (mList_OrderRecords2.size() != 0) {
					mLL_null.setVisibility(View.GONE);
				} else {
					mLL_null.setVisibility(View.VISIBLE);
					mTv_null.setText("目前无完成订单");
				}
				mAdapter_finish = new OrderListAdapter(this, mList_OrderRecords2,
						mOrderType);
				mLv_finish.setAdapter(mAdapter_finish);
				break;
			case 3:
				if (mList_OrderRecords2.size() != 0) {
					mLL_null.setVisibility(View.GONE);
				} else {
					mLL_null.setVisibility(View.VISIBLE);
					mTv_null.setText("目前无取消订单");
				}
				mAdapter_cancel = new OrderListAdapter(this, mList_OrderRecords2,
						mOrderType);
				mLv_cancel.setAdapter(mAdapter_cancel);
				break;

			default:
				break;
			}

		}
	}

	/**
	 * mItemType picks the row layout: 1 uses the in-progress layout with a command button and
	 * unread tag, while 2 and 3 share the finished layout.
	 */
	public class OrderListAdapter extends BaseAdapter {
		@SuppressWarnings("unused")
		private final String TAG = this.getClass().getSimpleName();
		private Context context;
		private List<DoctorOrderListBean.OrderRecord> mList;
		private int mItemType;

		public OrderListAdapter(Context context,
				List<DoctorOrderListBean.OrderRecord> list, int orderType) {
			if (context != null) {
				this.context = context;
				mItemType = orderType;
			}

			// A null list becomes an empty one, so getCount returns 0.
			if (list == null) {
				mList = new ArrayList<DoctorOrderListBean.OrderRecord>();
			} else {
				mList = list;
			}
		}

		/**
		 * Swaps in a new list (null becomes empty) and redraws.
		 */
		public void notifyDataChanged(List<DoctorOrderListBean.OrderRecord> list) {
			if (list == null) {
				mList = new ArrayList<DoctorOrderListBean.OrderRecord>();
			} else {
				mList = list;
			}
			notifyDataSetChanged();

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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoder hoder;
			// Views are inflated and looked up only for new rows; recycled rows reuse the holder
			// stored in their tag.
			if (convertView == null) {
				if (mItemType == 1) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.item_doctor_order_going, null);
				} else if (mItemType == 2 || mItemType == 3) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.item_doctor_order_finished, null);
				}
				hoder = new ViewHoder();
				hoder.view = convertView.findViewById(R.id.ll_item);
				hoder.tv_type_and_money = (TextView) convertView
						.findViewById(R.id.tv_type_and_money);
				hoder.tv_status = (TextView) convertView
						.findViewById(R.id.tv_status);
				hoder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

				// The command button and unread tag exist only in the in-progress layout, so they
				// are looked up and used only when mItemType is 1.
				if (mItemType == 1) {
					hoder.btn_command = (TextView) convertView
							.findViewById(R.id.btn_command);
					hoder.iv_tag = (ImageView) convertView
							.findViewById(R.id.iv_tag);
				}
				convertView.setTag(hoder);

			} else {
				hoder = (ViewHoder) convertView.getTag();
			}
			final DoctorOrderListBean.OrderRecord order = mList.get(position);
			hoder.tv_type_and_money.setText(order.getOrderTypeDesc()
					);
			hoder.tv_time.setText(order.getServiceTime());
			hoder.tv_status.setText(order.getStatus());

			if (mItemType == 1) {

				String extraTip = order.getExtraTip();
				int isRead = order.getIsRead();
				// An unread row (0) shows the tag unless it is the order just opened; a read row
				// (1) hides it.
				if (isRead == 0) {
					// 比较orderNum
					if (mOrderNum_clicked != null
							&& mOrderNum_clicked.equals(order.getOrderNum())) {
						hoder.iv_tag.setVisibility(View.GONE);
					} else {
						hoder.iv_tag.setVisibility(View.VISIBLE);
					}
				} else if (isRead == 1) {
					hoder.iv_tag.setVisibility(View.GONE);
				}
				// An empty or null tip hides the button; otherwise the button shows the tip text.
				if (TextUtils.isEmpty(extraTip)) {
					hoder.btn_command.setVisibility(View.GONE);

				} else {
					hoder.btn_command.setVisibility(View.VISIBLE);
					hoder.btn_command.setText(order.getExtraTip());
					// These three tips (called, confirmed, replied) get the green background; any
					// other tip gets the default one.
					if (extraTip.equals("已通话") || extraTip.equals("已确认")
							|| extraTip.equals("已回复")) {
						hoder.btn_command
								.setBackgroundResource(R.drawable.bg_btn_doctor_order_green);
					} else {
						hoder.btn_command
								.setBackgroundResource(R.drawable.bg_btn_doctor_order);
					}

				}

			}

			// A new listener is bound on every call so it captures this position's order; a
			// recycled row would otherwise keep the order it showed before.
			hoder.view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// Stored before launching, so after returning the list hides this row's unread
					// tag.
					mOrderNum_clicked = order.getOrderNum();
					bundle.putString("orderNum", mOrderNum_clicked);
					bundle.putInt("orderType", order.getOrderType());
					bundle.putString("extratip", order.getExtraTip());
					// Request code 1; onActivityResult does not check it.
					ActivitySkipUtil
							.startIntentForResult(DoctorOrderListActivity.this,
									DoctorOrderDetailActivity.class,
									bundle, 1);
				}
			});

			return convertView;

		}

		/**
		 * Cached in the row's tag so that recycled rows skip findViewById.
		 */
		private class ViewHoder {
			// 订单类型、时间、状态、View、操作按钮、确认小图标
			private View view;
			private TextView tv_type_and_money;
			private TextView tv_time;
			private TextView tv_status;
			private TextView btn_command;
			private ImageView iv_tag;

		}
	}

	/**
	 * One adapter per tab, replaced by initListView on each load of that tab; null until that tab
	 * has loaded once.
	 */
	private OrderListAdapter mAdapter_going;
	private OrderListAdapter mAdapter_finish;
	private OrderListAdapter mAdapter_cancel;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the observer added in initControllerAndModel, so the model stops notifying this
		// screen.
		DoctorOrderModel.getInstance().remove(mObserverWizard);
	}

	@Override
	public void onTabChanged(String tabId) {
		Integer.parseInt(tabId);
		// A tag other than "0" to "2" keeps the previous type and reloads it.
		if (tabId.equals("0")) {
			mOrderType = 1;
		} else if (tabId.equals("1")) {
			mOrderType = 2;
		} else if (tabId.equals("2")) {
			mOrderType = 3;
		}

		// Every tab switch fetches again; nothing is cached per tab.
		getData(mOrderType);
	}

	private void getData(int orderType) {
		setLoadingDialogText(R.string.empty_str);
		Bundle bundle = new Bundle();
		// The type is sent as a string; for example, 2 becomes "2".
		bundle.putString("type", "" + orderType);
		mController.processCommand(RequestKey.DOCTOR_GET_ORDERLIST_BY_SERVICE, bundle);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request and result codes are ignored; only the in-progress tab is reloaded after the
		// detail screen closes.
		if (mOrderType == 1) {
			getData(mOrderType);
		}

	}

}
