/*
 * Shows the doctor's orders in three tabs (in progress, finished, cancelled) and loads each tab's
 * list when the tab is selected. onTabChanged maps the tab to mOrderType and asks the controller
 * for command 371; when a data update with what 371 arrives through the ObserverWizard registered
 * on DoctorOrderModel, initListView binds the model's orders to that tab's ListView through a new
 * OrderListAdapter. Tapping a row remembers its order number and opens the detail screen for a
 * result, and on return the in-progress tab is reloaded. Start, success and fail messages show or
 * dismiss one shared loading dialog.
 */
package com.zenmevo.yipeng.doctor.ui.tool.activity;

import android.app.Dialog;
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

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.bean.DoctorOrderListBean;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.base.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.base.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.doctor.controller.DoctorOrderController;
import com.zenmevo.yipeng.doctor.model.DoctorOrderModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_doctor_order)
public class MineOrderListActivity extends BaseActivity implements TabHost.OnTabChangeListener {

	private DoctorOrderController mController;
	private ObserverWizard mObserverWizard;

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

	private int mGreenColor;
	private Dialog mLoadDialog;
	private List<DoctorOrderListBean.OrderRecord> mList_OrderRecords;
	/**
	 * Order number of the last tapped row; getView hides the unread tag of this order even while
	 * the data still marks it unread.
	 */
	private String mOrderNum_clicked;
	private DownLoadImageUtils mDownLoadImageUtils;
	/**
	 * 1 = in progress, 2 = finished, 3 = cancelled, derived from the selected tab; it stays 0
	 * until a tab is selected.
	 */
	private int mOrderType;
	private String[] tabItems;
	private OrderListAdapter mAdapter_going, mAdapter_finish, mAdapter_cancel;

	@Override
	protected void handleStartMessage(Message msg) {
		super.handleStartMessage(msg);
		mLoadDialog.show();
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		mLoadDialog.dismiss();
	}

	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		mLoadDialog.dismiss();
		// A failure message must carry a Bundle in obj with the text under "error_message".
		Bundle result = (Bundle) msg.obj;
		String errorMsg = result.getString("error_message");
		showToastShort(errorMsg);
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		// 371 means a list has loaded; it is bound to whichever tab mOrderType names at the time
		// the update arrives.
		if (msg.what == 371) {
			mList_OrderRecords = DoctorOrderModel.getInstance().getOrders();
			initListView(mList_OrderRecords);
		} else if (msg.what == 372) { // 刷新进行中列表，隐藏已点击订单的未读标记
			// Only the in-progress rows show an unread tag, so a redraw is needed only on that tab
			// and only after a row was tapped.
			if (mOrderType == 1 && mOrderNum_clicked != null) {
				mAdapter_going.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mLoadDialog = DialogFactory.lodingDialogWithoutShow(this, 0);
		// Adding the first tab selects it and calls onTabChanged, which shows the dialog and uses
		// mController, so both must exist before initView runs.
		initControllerAndModel();
		initTitle();
		initView();
	}

	private void initTitle() {
		setCenterText("我的订单");
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 初始化UI和控件
	 */
	private void initView() {
		mLL_null.setVisibility(View.GONE);

		tabHost.setup();
		// The listener is set before any tab is added so that the automatic selection of tab 0
		// already triggers the first load.
		tabHost.setOnTabChangedListener(this);
		tabItems = getResources().getStringArray(R.array.title_record);
		// The loop indexes this array by i, so title_record may hold at most three titles.
		int[] tabContentIds = new int[] { R.id.rl_going_list,
				R.id.rl_finish_list, R.id.rl_cancel_list };
		for (int i = 0; i < tabItems.length; i++) {
			// 设置标签的标题
			String tab = tabItems[i];
			// The tag is the index as a string, for example "1", which onTabChanged turns into
			// order type 2.
			TabHost.TabSpec t = tabHost.newTabSpec(String.valueOf(i)); // t相当于ViewPager中的一个page

			View view = getLayoutInflater().inflate(
					R.layout.nurse_income_expenses_tab_item, null);
			TextView tabName = (TextView) view.findViewById(R.id.name);
			tabName.setText(tab);
			t.setIndicator(view);
			t.setContent(tabContentIds[i]);// 设置标签页显示的内容,参数为布局中的资源ID
			tabHost.addTab(t);
		}
	}

	private void initControllerAndModel() {
		mController = new DoctorOrderController(this);
		mObserverWizard = new ObserverWizard(this, null);
		DoctorOrderModel.getInstance().add(mObserverWizard);
	}

	public void initListView(List<DoctorOrderListBean.OrderRecord> orders) {
		// A null list leaves every view unchanged; otherwise each call builds a new adapter, and
		// the single empty-state layout is shown with a message for the current type when the list
		// is empty.
		if (orders != null) {
			switch (mOrderType) {
			case 1:
				if (orders.size() != 0) {
					mLL_null.setVisibility(View.GONE);
				} else {
					mLL_null.setVisibility(View.VISIBLE);
					mTv_null.setText("目前无进行中订单");
				}
				mAdapter_going = new OrderListAdapter(this, orders, mOrderType);
				mLv_going.setAdapter(mAdapter_going);
				break;
			case 2:
				if (orders.size() != 0) {
					mLL_null.setVisibility(View.GONE);
				} else {
					mLL_null.setVisibility(View.VISIBLE);
					mTv_null.setText("目前无完成订单");
				}
				mAdapter_finish = new OrderListAdapter(this, orders, mOrderType);
				mLv_finish.setAdapter(mAdapter_finish);
				break;
			case 3:
				if (orders.size() != 0) {
					mLL_null.setVisibility(View.GONE);
				} else {
					mLL_null.setVisibility(View.VISIBLE);
					mTv_null.setText("目前无取消订单");
				}
				mAdapter_cancel = new OrderListAdapter(this, orders, mOrderType);
				mLv_cancel.setAdapter(mAdapter_cancel);
				break;
			}
		}

	}

	/**
	 * mItemType selects the row layout: type 1 uses the in-progress layout with a command button
	 * and an unread tag, and types 2 and 3 share the finished layout.
	 */
	public class OrderListAdapter extends BaseAdapter {
		private final String TAG = this.getClass().getSimpleName();
		private List<DoctorOrderListBean.OrderRecord> mList;
		private Context context;
		private int mItemType; // 1：进行中 2：完成 3。取消

		public OrderListAdapter(Context context, List<DoctorOrderListBean.OrderRecord> list,
				int itemType) {
			if (context != null) {
				this.context = context;
				mItemType = itemType;
			}
			if (list == null) {
				mList = new ArrayList<DoctorOrderListBean.OrderRecord>();
			} else {
				mList = list;
			}
		}

		/**
		 * A null list becomes an empty one, so getCount returns 0 instead of failing.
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
			View view = null;
			ViewHoder hoder = null;
			// btn_command and iv_tag are looked up only for type 1, so only type 1 binding may
			// touch them.
			if (convertView == null) {
				if (mItemType == 1) {
					view = LayoutInflater.from(context).inflate(
							R.layout.item_doctor_order_going, null);
				} else if (mItemType == 2 || mItemType == 3) {
					view = LayoutInflater.from(context).inflate(
							R.layout.item_doctor_order_finished, null);
				}
				hoder = new ViewHoder();
				hoder.view = view.findViewById(R.id.ll_item);
				hoder.tv_type_and_money = (TextView) view
						.findViewById(R.id.tv_type_and_money);
				hoder.tv_status = (TextView) view.findViewById(R.id.tv_status);
				hoder.tv_time = (TextView) view.findViewById(R.id.tv_time);
				if (mItemType == 1) {
					hoder.btn_command = (TextView) view
							.findViewById(R.id.btn_command);
					hoder.iv_tag = (ImageView) view.findViewById(R.id.iv_tag);
				}
				view.setTag(hoder);
			} else {
				view = convertView;
				hoder = (ViewHoder) view.getTag();
			}

			final DoctorOrderListBean.OrderRecord order = mList.get(position);

			hoder.tv_type_and_money.setText(order.getOrderTypeDesc());
			hoder.tv_time.setText(order.getPayTime());
			hoder.tv_status.setText(order.getStatus());
			if (mItemType == 1) {
				String extraTip = order.getExtraTip();
				int isRead = order.getIsRead(); // 0：未读 1:已读
				// Unread orders (0) show the tag unless the order is the one last tapped; read
				// orders (1) hide it; any other value leaves a recycled row's previous visibility.
				if (isRead == 0) {
					if (mOrderNum_clicked !=null && mOrderNum_clicked.equals(order.getOrderNum())) {
						hoder.iv_tag.setVisibility(View.GONE);
					} else {
						hoder.iv_tag.setVisibility(View.VISIBLE);
					}
				} else if (isRead == 1) {
					hoder.iv_tag.setVisibility(View.GONE);
				}
				// An empty or null extra tip hides the button; a non-empty tip becomes its text.
				if (TextUtils.isEmpty(extraTip)) {
					hoder.btn_command.setVisibility(View.GONE);
				} else {
					hoder.btn_command.setVisibility(View.VISIBLE);
					hoder.btn_command.setText(order.getExtraTip());
					// These three tips use the green background; every other tip gets the default
					// button background.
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
			// The listener is set again on each bind because recycled rows would otherwise open
			// the order they showed before.
			hoder.view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// Stored before the detail screen opens, so the next redraw of the in-progress
					// list hides this order's unread tag.
					mOrderNum_clicked = order.getOrderNum();
					bundle.putString("orderNum", mOrderNum_clicked);
					bundle.putInt("orderType", order.getOrderType());
					bundle.putString("extratip", order.getExtraTip());

					// Request code 1; onActivityResult does not check it.
					ISkipActivityUtil.startIntentForResult(
							MineOrderListActivity.this,
							DoctorOrderDetailActivity.class, bundle, 1);
				}

			});
			return view;
		}

		private class ViewHoder {
			private View view;
			private TextView tv_type_and_money;
			private TextView tv_status;
			private TextView tv_time;

			private TextView btn_command;
			private ImageView iv_tag;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the observer stops model updates from reaching a destroyed activity.
		DoctorOrderModel.getInstance().remove(mObserverWizard);
	}

	@Override
	public void onTabChanged(String tabId) {
		Integer.parseInt(tabId);
		// Tab "0" becomes type 1, "1" becomes 2, "2" becomes 3; any other id keeps the previous
		// type.
		if (tabId.equals("0")) { // 进行中订单
			mOrderType = 1;
		} else if (tabId.equals("1")) { // 已完成订单
			mOrderType = 2;
		} else if (tabId.equals("2")) { // 以取消订单
			mOrderType = 3;
		}

		getData(mOrderType);
	}

	private void getData(int type) {
		Bundle bundle = new Bundle();
		// The type is sent as a string, for example "3" for cancelled orders.
		bundle.putString("type", "" + type);
		mController.processCommand(371, bundle);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the in-progress list is refetched after any return from the detail screen, whatever
		// the result code.
		if (mOrderType == 1) {
			getData(mOrderType);
		}
	}
}
