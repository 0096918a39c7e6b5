/*
 * Lists orders already taken from the order centre. onCreate wires the list adapter, registers an
 * observer on the YipeiReceiveOrderModel singleton, builds a GKController around the order
 * strategy and requests the list. When NURSE_GET_DISTRIBUTEORDERLIST comes back, the adapter takes
 * the model's list and the empty text follows the count. The observer added in onCreate is removed
 * in onDestroy.
 */
package com.zenmevo.yipeng.nurse.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.bean.DistributeOrderEntity;
import com.zenmevo.yipeng.nurse.controller.strategy.YipeiOrderControllerStrategy;
import com.zenmevo.yipeng.nurse.model.YipeiReceiveOrderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 已分配订单列表：抢单中心里已被护士接走的订单，自己接的单会标出
 */
public class DistributedOrderListActivity extends BaseActivity {

	private ListView mListView;
	private TextView mEmptyTextView;
	private DistributedOrderAdapter mAdapter;
	/**
	 * Commands go through a GKController built on YipeiOrderControllerStrategy.
	 */
	private IController mController;
	private ObserverWizard mObserverWizard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_distributed_order_list);
		initTitleBar();
		mListView = (ListView) findViewById(R.id.activity_distributed_order_list_listView);
		mEmptyTextView = (TextView) findViewById(R.id.activity_distributed_order_list_empty_textView);
		mAdapter = new DistributedOrderAdapter(this);
		mListView.setAdapter(mAdapter);

		mObserverWizard = new ObserverWizard(this, null);
		// Registered before the request, so the list response has a listener when it comes back.
		YipeiReceiveOrderModel.getInstance().add(mObserverWizard);
		mController = new GKController(this, YipeiOrderControllerStrategy.getInstance());
		getDistributedOrderList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		YipeiReceiveOrderModel.getInstance().remove(mObserverWizard);
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText(R.string.distributed_order);
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		if (msg.what == RequestKey.NURSE_GET_DISTRIBUTEORDERLIST) {
			updateListView();
		}
	}

	private void getDistributedOrderList() {
		setLoadingDialogText(R.string.getting);
		// The list request carries no parameters, hence the null bundle.
		mController.processCommand(RequestKey.NURSE_GET_DISTRIBUTEORDERLIST, null);
	}

	private void updateListView() {
		// The adapter takes the model's list as it is and redraws.
		mAdapter.updateList(YipeiReceiveOrderModel.getInstance().get_DistributeOrderList());
		// Shows the empty text at count 0, which includes a null list from the model.
		mEmptyTextView.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	private class DistributedOrderAdapter extends BaseAdapter {
		private Context mContext;
		private List<DistributeOrderEntity.DistributeOrderDB> mList = new ArrayList<DistributeOrderEntity.DistributeOrderDB>();

		DistributedOrderAdapter(Context context) {
			mContext = context;
		}

		void updateList(List<DistributeOrderEntity.DistributeOrderDB> list) {
			// A null list becomes an empty one, so getCount returns 0; a non-null list is kept as
			// the same reference, not copied.
			mList = (list == null) ? new ArrayList<DistributeOrderEntity.DistributeOrderDB>() : list;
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
			// Row position serves as the id, so ids follow the list order.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and looks up the views once per row view and keeps them in the tag;
			// recycled views reuse the holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_distributed_order, null);
				holder = new ViewHolder();
				holder.packageImageView = (ImageView) convertView.findViewById(R.id.listview_item_distributed_order_package_imageView);
				holder.packageNameTextView = (TextView) convertView.findViewById(R.id.listview_item_distributed_order_package_name_textView);
				holder.memberNameTextView = (TextView) convertView.findViewById(R.id.listview_item_distributed_order_member_name_textView);
				holder.serviceTimeTextView = (TextView) convertView.findViewById(R.id.listview_item_distributed_order_service_time_textView);
				holder.incomeTextView = (TextView) convertView.findViewById(R.id.listview_item_distributed_order_income_textView);
				holder.statusTextView = (TextView) convertView.findViewById(R.id.listview_item_distributed_order_status_textView);
				holder.ownTextView = (TextView) convertView.findViewById(R.id.listview_item_distributed_order_own_textView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			DistributeOrderEntity.DistributeOrderDB order = mList.get(position);
			holder.packageNameTextView.setText(order.getPackageName());
			holder.memberNameTextView.setText(order.getMembersName());
			// Falls back to the service date when the service time is empty.
			holder.serviceTimeTextView.setText(StrUtil.isEmpty(order.getServiceTime()) ? order.getServiceDate() : order.getServiceTime());
			// A null income shows "收入： ￥" with nothing after it.
			holder.incomeTextView.setText("收入： ￥" + (order.getIncome() == null ? "" : order.getIncome()));
			holder.statusTextView.setText(order.getTrackStatusStr());
			// isOwn 1: the logged-in nurse took this order
			holder.ownTextView.setVisibility(order.getIsOwn() == 1 ? View.VISIBLE : View.GONE);
			// Both branches set the image, so a recycled row never keeps the previous order's
			// picture.
			if (!StrUtil.isEmpty(order.getPackageImg())) {
				PicassoUtil.display(mContext, holder.packageImageView, order.getPackageImg());
			} else {
				holder.packageImageView.setImageResource(R.drawable.nurse);
			}
			return convertView;
		}

		private class ViewHolder {
			private ImageView packageImageView;
			private TextView packageNameTextView;
			private TextView memberNameTextView;
			private TextView serviceTimeTextView;
			private TextView incomeTextView;
			private TextView statusTextView;
			private TextView ownTextView;
		}
	}
}
