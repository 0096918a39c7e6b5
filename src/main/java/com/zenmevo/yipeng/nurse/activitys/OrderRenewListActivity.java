/*
 * Lists every renewal record of one order, opens a record's detail screen, and offers creating a
 * new renewal when the list is empty. onCreate builds the views, reads the order id and track
 * status, creates the controller, registers the model observer, requests the list, and registers a
 * broadcast receiver that requests it again on tag 95. handleDataUpdateMessage pulls the order's
 * list from YipeiOrderModel into the adapter and toggles the empty layout and renew button. The
 * observer and receiver stay registered from onCreate until onDestroy, so refreshes also reach
 * this screen while a detail screen is on top.
 */
package com.zenmevo.yipeng.nurse.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.bean.OrderRenew;
import com.zenmevo.yipeng.nurse.controller.strategy.YipeiOrderControllerStrategy;
import com.zenmevo.yipeng.nurse.model.YipeiOrderModel;

import java.util.ArrayList;

public class OrderRenewListActivity extends BaseActivity {

	private ObserverWizard mObserverWizard;
	private IController mController;

	/**
	 * A fresh bundle is built for each list request.
	 */
	private Bundle mBundle;

	private ListView mListView;
	private RenewOrderAdapter mAdapter;
	private Button mRenewButton;

	private long mOrderID;

	private boolean mIsCanceled;
	
	private LinearLayout mNullLinearLayout;

	private OrderRenewListBroadcastReceiver mOrderRenewListBroadcastReceiver;
	
	/**
	 * Forwarded to each detail screen and tested with YipeiOrderModel.isOrderGoing to decide
	 * whether the renew button may show.
	 */
	private int mServiceTrackStatus = -1;

	private class OrderRenewListBroadcastReceiver extends
			BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only tag 95 triggers a reload; other tags and a missing tag (-1) are ignored.
			int tag = intent.getIntExtra("tag", -1);
			if (tag == 95) {
				updateOrderRenewList();
			}
		}
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		// The adapter takes the model's list for this order. The empty layout shows only when the
		// list has no records, and only then is the renew button shown, if isOrderGoing accepts
		// the track status. With records present, the button's visibility is left unchanged.
		mAdapter.update(YipeiOrderModel.getInstance().getRenewListByOrderID(
				mOrderID));
		if (mAdapter.getCount() > 0) {
			mNullLinearLayout.setVisibility(View.GONE);
		} else {
			mNullLinearLayout.setVisibility(View.VISIBLE);
			if (YipeiOrderModel.isOrderGoing(mServiceTrackStatus)) {
				mRenewButton.setVisibility(View.VISIBLE);
			} else {
				mRenewButton.setVisibility(View.GONE);
			}
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_renew_list);

        // initView runs before mOrderID is read. Its listeners read the id only when clicked, and
        // the adapter it creates must exist before handleDataUpdateMessage can run.
        initView();
        mOrderID = getIntent().getLongExtra("recordId", -1);
        
		mServiceTrackStatus = getIntent().getExtras().getInt("ServiceTrackStatus");
        
        // Controller and observer must exist before the first list request is sent.
        initControllerAndModel();
        updateOrderRenewList();
        registBroadcastReceiver();
    }

    private void registBroadcastReceiver() {
		// The receiver gets only intents whose action matches this single action; the refresh
		// broadcasts must use the same action.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("http://service.example/p?service=accompanying&operation=renewlist");
		mOrderRenewListBroadcastReceiver = new OrderRenewListBroadcastReceiver();
		registerReceiver(mOrderRenewListBroadcastReceiver, intentFilter);
    }

    private void updateOrderRenewList() {
    	// The loading dialog is shown with empty text for list reloads.
    	setLoadingDialogText("");
        mBundle = new Bundle();
        mBundle.putLong("recordId", mOrderID);
        mController.processCommand(RequestKey.YIPEI_GET_ORDER_RENEW_LIST_CODE, mBundle);
    }

	private void initControllerAndModel() {
    	mObserverWizard = new ObserverWizard(this, null);
		mController = new GKController(this, YipeiOrderControllerStrategy.getInstance());
		YipeiOrderModel.getInstance().add(mObserverWizard);
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("服务续费");
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("isCanceled", mIsCanceled);
				// Back returns result code 1 to the caller with the isCanceled flag as an extra.
				setResult(1, intent);
				finish();
			}
		});
	}

	private void initView() {
		initTitleBar();
		mListView = (ListView) findViewById(R.id.activity_order_renew_list_listView);
		
		mNullLinearLayout = (LinearLayout) findViewById(R.id.activity_order_renew_list_null_linearLayout);
		
		mRenewButton = (Button) findViewById(R.id.activity_order_renew_list_renew_button);
		mAdapter = new RenewOrderAdapter(this);
		mListView.setAdapter(mAdapter);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The detail screen reads exactly these three keys: recordId, renewId and
				// ServiceTrackStatus.
				OrderRenew renew = (OrderRenew) mAdapter.getItem(position);
				Bundle bundle = new Bundle();
				bundle.putLong("recordId", mOrderID);
				bundle.putLong("renewId", renew.getId());
				bundle.putInt("ServiceTrackStatus", mServiceTrackStatus);
				ActivitySkipUtil.startIntent(OrderRenewListActivity.this, OrderRenewDetailActivity.class, bundle);
			}
		});
		
		mRenewButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putLong("recordId", mOrderID);
				// The create screen receives only the order id.
				ActivitySkipUtil.startIntent(OrderRenewListActivity.this, OrderRenewCreateActivity.class, bundle);
			}
		});
	}

	/**
	 * Holds the list of renewal records shown in the ListView. update stores the reference passed
	 * in, or an empty list for null so getCount returns 0, then asks the view to redraw.
	 */
	public class RenewOrderAdapter extends BaseAdapter {
		public class ViewHolder {
			TextView nameTextView;
			TextView moneyTextView;
			TextView dateTextView;
			TextView statusTextView;
		}

		private ArrayList<OrderRenew> mRenewRecords;
		private Context mContext;
		
		public RenewOrderAdapter(Context context) {
			this.mContext = context;
			this.mRenewRecords = new ArrayList<OrderRenew>();
		}

		@Override
		public int getCount() {
			return mRenewRecords.size();
		}

		@Override
		public Object getItem(int position) {
			return mRenewRecords.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply positions; records are looked up by position, not by their own
			// id.
			return position;
		}
		
		public void update(ArrayList<OrderRenew> records) {
			if (records == null) {
				mRenewRecords = new ArrayList<OrderRenew>();
			} else {
				mRenewRecords = records;
			}
			notifyDataSetChanged();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;

			// Rows are inflated once and reused. The ViewHolder stored as the tag saves repeated
			// findViewById calls on recycled views.
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.listview_item_renew_order,null);
				viewHolder = new ViewHolder();

				viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.listview_item_renew_order_name_textView);
				viewHolder.moneyTextView = (TextView) convertView.findViewById(R.id.listview_item_renew_order_money_textView);
				viewHolder.dateTextView = (TextView) convertView.findViewById(R.id.listview_item_renew_order_date_textView);
				viewHolder.statusTextView = (TextView) convertView.findViewById(R.id.listview_item_renew_order_pay_status_textView);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			OrderRenew renewRecord = mRenewRecords.get(position);

			viewHolder.nameTextView.setText(renewRecord.getRenewName());
			viewHolder.moneyTextView.setText(renewRecord.getRenewPrice());
			viewHolder.dateTextView.setText(renewRecord.getRenewTime());
			String statusText = null;
			int statusColorResId = 0;
			// Same status mapping as the detail screen, with a colour for each: 0 red, 1 green, 2
			// and 3 gray. For any other status the text stays null and the colour id stays 0.
			if (renewRecord.getPayStatus() == 0) {
				statusText = "未付费";
				statusColorResId = R.color.red_text;
			} else if (renewRecord.getPayStatus() == 1) {
				statusText = "已付费";
				statusColorResId = R.color.mk_green;
			} else if (renewRecord.getPayStatus() == 2) {
				statusText = "已退款";
				statusColorResId = R.color.gray;
			} else if (renewRecord.getPayStatus() == 3) {
				statusText = "已取消";
				statusColorResId = R.color.gray;
			}
			viewHolder.statusTextView.setText(statusText);
			viewHolder.statusTextView.setTextColor(getResources().getColor(statusColorResId));
			return convertView;
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver and removes the observer, pairing with registBroadcastReceiver
		// and initControllerAndModel in onCreate.
		unregisterReceiver(mOrderRenewListBroadcastReceiver);
		YipeiOrderModel.getInstance().remove(mObserverWizard);
	}
}
