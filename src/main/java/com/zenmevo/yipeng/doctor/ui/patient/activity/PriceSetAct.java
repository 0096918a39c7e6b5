/*
 * Lets the user pick a price for the unit passed in the launching intent, and returns it to the
 * caller as an activity result. onCreate registers an observer with the ClinicModel singleton and
 * asks the controller for the price list. Each data-update message then rebuilds the list through
 * updateView. A price can come from a list row, or from the header row, which returns a fixed
 * placeholder text. It can also come from the footer, which opens SetPriceBymeActivity and
 * forwards the price it sends back. On every path the result code follows unit: 4 gives 142, 2
 * gives 123, 1 gives 111 and anything else gives 141.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.base.bean.PriceListBean;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.strategy.DoctorControllerStrategy;
import com.zenmevo.yipeng.doctor.model.ClinicModel;
import com.zenmevo.yipeng.doctor.ui.tool.activity.SetPriceBymeActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenmevo.base.network.RequestKey;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_listview)
public class PriceSetAct extends BaseActivity implements OnClickListener {
	/**
	 * Tag for GKLog, taken from the runtime simple name of this class.
	 */
	private final String TAG = getClass().getSimpleName();
	private GKController mGKController;

	@ViewInject(R.id.activity_listview_listView)
	private ListView mListView;

	private ObserverWizard observerWizard;
	/**
	 * Request code used when opening SetPriceBymeActivity; onActivityResult acts only on replies
	 * carrying this code.
	 */
	private final int ACTIVITY_RESQUST = 122;
	/**
	 * Result code expected back from SetPriceBymeActivity, and also the code returned to this
	 * activity's own caller when unit is 2.
	 */
	public static final int ACTIVITY_RESPONE = 123;
	/**
	 * Unit read from the launching intent's extras. It is sent with the price-list request, passed
	 * on to SetPriceBymeActivity and picks the result code on every return path.
	 */
	private int unit;

	public static final int SET_NAME_CODE = 2009;

	/**
	 * Runs when an observed model posts an update, and redraws the list from ClinicModel's current
	 * price list.
	 */
	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		updateView();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initTitleBar();
		// getExtras() is used without a null check, so the caller must start this activity with a
		// Bundle holding an int under "unit".
		unit = getIntent().getExtras().getInt("unit");
		mGKController = new GKController(this,
				DoctorControllerStrategy.getInstance());
		observerWizard = new ObserverWizard(this, null);
		// Paired with the removal in onDestroy; without that removal the singleton model would
		// keep holding an observer built on this destroyed activity.
		ClinicModel.getInstance().add(observerWizard);
		getPriceList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ClinicModel.getInstance().remove(observerWizard);
	}

	/**
	 * Only a reply to ACTIVITY_RESQUST with result ACTIVITY_RESPONE is handled. Its price extra is
	 * copied into a new intent, and this activity finishes with the unit's result code; for
	 * example, with unit 1 the price goes back with code 111. Every other reply only reaches the
	 * superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case ACTIVITY_RESQUST:
			switch (resultCode) {

			case ACTIVITY_RESPONE:
				String price = data.getStringExtra("price");

				if(unit==4){
					Intent intent = new Intent();
					intent.putExtra("price", price);
					this.setResult(142, intent);
					this.finish();
					
				}else if(unit==2){
					Intent intent = new Intent();
					intent.putExtra("price", price);
					this.setResult(ACTIVITY_RESPONE, intent);
					this.finish();
					
				}else if(unit==1){
					Intent intent = new Intent();
					intent.putExtra("price", price);
					this.setResult(111, intent);
					this.finish();
					
				}else{
					Intent intent = new Intent();
					intent.putExtra("price", price);
					this.setResult(141, intent);
					this.finish();
				}
				
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("设置价格");
		setLeftLayoutOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				PriceSetAct.this.finish();
			}
		});
	}

	/**
	 * Sends the unit, as a string under "unit", with the controller's price-list request;
	 * updateView later reads the list back from ClinicModel.
	 */
	private void getPriceList() {
		setLoadingDialogText(R.string.empty_str);
		Bundle bundle = new Bundle();
		bundle.putString("unit", String.valueOf(unit));
		mGKController.processCommand(RequestKey.DOCTOR_GET_PRICE_LIST_CODE, bundle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.set_money_by_me:
			List<PriceListBean.Price> priceList = ClinicModel.getInstance()
					.getPriceList();
			if (priceList == null || priceList.isEmpty()) {
				break;
			}
			Bundle data2 = new Bundle();
			data2.putInt("unit", unit);
			// With no entries the tap does nothing. The first entry's price is
			// sent as minprice and the last as maxprice; with one entry both are the same.
			data2.putString("minprice", priceList.get(0).getPrice());
			data2.putString("maxprice",
					priceList.get(priceList.size() - 1).getPrice());
			ActivitySkipUtil.startIntentForResult(this,
					SetPriceBymeActivity.class, data2, ACTIVITY_RESQUST);
			break;
		// Header row: returns the fixed placeholder text as the price instead of an amount, using
		// the same unit-to-result-code mapping as a list pick.
		case R.id.set_money_by_me_two:
			GKLog.d(TAG,"点击----2");
			if(unit==4){
				Intent intent = new Intent();
				intent.putExtra("price", "未设置");
				this.setResult(142, intent);
				this.finish();
				
			}else if(unit==2){
				Intent intent = new Intent();
				intent.putExtra("price", "未设置");
				this.setResult(ACTIVITY_RESPONE, intent);
				this.finish();
				
			}else if(unit==1){
				Intent intent = new Intent();
				intent.putExtra("price", "未设置");
				this.setResult(111, intent);
				this.finish();
				
			}else{
				Intent intent = new Intent();
				intent.putExtra("price", "未设置");
				this.setResult(141, intent);
				this.finish();
			}
		
			
			break;

		default:
			break;
		}

	}

	/** infalte views */
	private View pricefirst;// 第一个

	/** 最后一个 */
	private View priceforme;

	/**
	 * The header and footer are inflated and wired only on the first call, detected by pricefirst
	 * still being null. Later calls just replace the adapter, so repeated updates never stack
	 * extra header or footer rows.
	 */
	private void updateView() {
		if (pricefirst != null) {
			mListView.setAdapter(new PriceAdapter(this, ClinicModel.getInstance()
					.getPriceList()));
			return;
		}
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.act_price_set_header_view, null);
		pricefirst = headerView.findViewById(R.id.set_money_by_me_two);
		// Added before setAdapter, which older Android releases require for header views. Passing
		// false keeps the header out of item selection, so only its inner view reacts to taps.
		mListView.addHeaderView(headerView, null, false);
		pricefirst.setOnClickListener(this);

		View view = LayoutInflater.from(this).inflate(
				R.layout.act_price_set_footere_view, null);
		priceforme = view.findViewById(R.id.set_money_by_me);
		mListView.addFooterView(view, null, false);
		priceforme.setOnClickListener(this);

		mListView.setAdapter(new PriceAdapter(this, ClinicModel.getInstance()
				.getPriceList()));
	}

	/**
	 * Shows each price's description. When a row's inner view is tapped, it returns that entry's
	 * price to the caller with the unit's result code. A null list is replaced with an empty one,
	 * so getCount and getItem never touch null.
	 */
	private class PriceAdapter extends BaseAdapter {
		private List<PriceListBean.Price> priceList;
		private Activity activity;

		public PriceAdapter(Activity context, List<PriceListBean.Price> priceList) {
			activity = context;
			this.priceList = priceList;
			if (this.priceList == null) {
				this.priceList = new ArrayList<PriceListBean.Price>();
			}
		}

		@Override
		public int getCount() {
			return priceList.size();
		}

		@Override
		public Object getItem(int position) {
			return priceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply positions, because the entries carry no stable id here.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse the ViewHolder stored in their tag, which skips repeated
			// findViewById lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(PriceSetAct.this).inflate(
						R.layout.selete_price_item_layout, null);
				holder=new ViewHolder();
				holder.textView=(TextView) convertView.findViewById(R.id.selete_price_item_text);
				holder.view=convertView.findViewById(R.id.li_sellect);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			if(unit==2){
				holder.textView.setText(priceList
						.get(position).getPricedesc());
			}else{
				holder.textView.setText(priceList
						.get(position).getPricedesc());
			}
			// The listener is set on every bind, not only at inflation, because a recycled row
			// shows a different position and must return that row's price.
			holder.view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(unit==4){
						Intent intent = new Intent();
						intent.putExtra("price", priceList
								.get(position).getPrice());
						activity.setResult(142, intent);
						activity.finish();
						
					}else if(unit==2){
						Intent intent = new Intent();
						intent.putExtra("price", priceList
								.get(position).getPrice());
						activity.setResult(ACTIVITY_RESPONE, intent);
						activity.finish();
						
					}else if(unit==1){
						Intent intent = new Intent();
						intent.putExtra("price", priceList
								.get(position).getPrice());
						activity.setResult(111, intent);
						activity.finish();
						
					}else{
						Intent intent = new Intent();
						intent.putExtra("price", priceList
								.get(position).getPrice());
						activity.setResult(141, intent);
						activity.finish();
					}
				}
			});
			return convertView;
			
		}
		
		private class ViewHolder{
			private TextView textView;
			private View view;
		}
	}
}
