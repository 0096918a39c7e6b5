/*
 * Offers a list of prices for a given unit and returns the chosen price to the caller under a
 * result code picked by that unit. onCreate reads the int extra "unit", builds a controller with
 * the price-list strategy and requests the list. Each update that reaches handleDataUpdateMessage
 * reloads mlist_Price from PriceListModel and rebuilds the list. A header row returns "未设置", and
 * each row returns its own price. A footer opens SetPriceBymeActivity, passing the first and last
 * prices as bounds, and onActivityResult forwards that screen's answer. Every path maps unit 4 to
 * code 142, unit 2 to 123, unit 1 to 111 and any other value to 141.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.bean.PriceListBean;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.yipeng.doctor.controller.strategy.PriceListControllerStrategy;
import com.zenmevo.yipeng.doctor.model.PriceListModel;
import com.zenmevo.yipeng.doctor.ui.tool.activity.SetPriceBymeActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

@ContentView(R.layout.activity_listview)
public class SetPriceActivity extends BaseActivity implements View.OnClickListener{
	private final String TAG = getClass().getSimpleName();

	@ViewInject(R.id.activity_listview_listView)
	private ListView  mListView;
	public static final int SET_NAME_CODE = 2009;
	/**
	 * onActivityResult accepts the custom price only under this result code; it is also the code
	 * this screen returns when unit is 2.
	 */
	public static final int ACTIVITY_RESPONE = 123;
	/**
	 * Request code used when starting SetPriceBymeActivity; onActivityResult ignores any other
	 * request code.
	 */
	private final int ACTIVITY_RESQUST=122;									
	private View priceforme ,pricefirst; 
	private GKController mGKController;
	private ObserverWizard mObserverWizard;
	/**
	 * Null until the first data update. PriceAdapter and the footer read it without a null check,
	 * so the list view is built only after it is assigned.
	 */
	private List<PriceListBean.Price> mlist_Price;
	private int unit;
	private String clientId ,monthlycose;
	private PriceListBean selectPrice;
	/**
	 * Called for each model update; rebuilding through initListView gives a fresh adapter over the
	 * latest list.
	 */
	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		mlist_Price = PriceListModel.getInstance().getPrices();
		initListView();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// getExtras() must be non-null, so callers have to pass extras. getInt returns 0 when
		// "unit" is missing, which falls into the 141 branch.
		unit = getIntent().getExtras().getInt("unit");
		// The controller and observer must exist before getFeelist sends its command and before
		// onResume registers the observer.
		initControllerAndModel();
		initTitleBar();
		getFeelist();
	}

	private void initControllerAndModel() {
		mGKController = new GKController(this, new PriceListControllerStrategy());
		mObserverWizard = new ObserverWizard(this, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The observer is registered only between onResume and onPause, so the model reaches this
		// screen only while it is in the foreground.
		PriceListModel.getInstance().add(mObserverWizard);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PriceListModel.getInstance().remove(mObserverWizard);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the custom-price screen's result is handled. data is read without a null check, so
		// that screen must attach the "price" extra. For example, unit 1 with a custom price
		// returns code 111 carrying that string.
		switch (requestCode) {
		case ACTIVITY_RESQUST:
			switch (resultCode) {
			case ACTIVITY_RESPONE:
				String price = data.getStringExtra("price");
				if(unit==4){
					Intent intent = new Intent();
					intent.putExtra("price", price);
					setResult(142,intent);	
					finish();
				}else if (unit==2){
					Intent intent = new Intent();
					intent.putExtra("price", price);
					setResult(ACTIVITY_RESPONE,intent);					
					finish();
				}else if(unit==1){
					Intent intent = new Intent();
					intent.putExtra("price", price);
					setResult(111,intent);					
					finish();
				}else {	
					Intent intent = new Intent();
					intent.putExtra("price", price);
					setResult(141,intent);					
					finish();
				}
				break;

			default:
				break;
			}

			break;
		}
		// super runs after the switch, so it also sees results on which this screen has already
		// called finish.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText(	"设置价格");
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * The unit is sent as a string under command DOCTOR_GET_PRICE_LIST_CODE. The list arrives later through
	 * handleDataUpdateMessage, which assigns mlist_Price before building the view.
	 */
	private void getFeelist() {
		setLoadingDialogText("");
		Bundle mBundle = new Bundle();
		mBundle.putString("unit", unit + "");
		mGKController.processCommand(RequestKey.DOCTOR_GET_PRICE_LIST_CODE,
				mBundle);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The header row returns the "未设置" marker instead of a price, using the same unit-to-code
		// mapping as the other paths.
		case R.id.set_money_by_me_two:		
			GKLog.d(TAG, "点击----2");
			if(unit==4){
				Intent intent = new Intent();
				intent.putExtra("price", "未设置");
				setResult(142,intent);	
				finish();
			}else if (unit==2){
				Intent intent = new Intent();
				intent.putExtra("price", "未设置");
				setResult(ACTIVITY_RESPONE,intent);					
				finish();
			}else if(unit==1){
				Intent intent = new Intent();
				intent.putExtra("price", "未设置");
				setResult(111,intent);					
				finish();
			}else {	
				Intent intent = new Intent();
				intent.putExtra("price", "未设置");
				setResult(141,intent);					
				finish();
			}
			break;
	    case R.id.set_money_by_me:		
			GKLog.d(TAG, "点击----1");
			if (mlist_Price.isEmpty()) {
				break;
			}
			Bundle data = new Bundle();
			data.putInt("unit",	unit);
			// The bounds come from the first and last entries, so they depend on the order the
			// model returns. The list must be loaded, and the footer does nothing while it is
			// empty.
			data.putString("minprice", mlist_Price.get(0).getPrice());
			data.putString("maxprice", mlist_Price.get(mlist_Price.size()-1).getPrice());
			// Started for a result with ACTIVITY_RESQUST, so its answer comes back through
			// onActivityResult.
			ActivitySkipUtil.startIntentForResult(this,
					SetPriceBymeActivity .class, data, ACTIVITY_RESQUST);
			break;
		default:
			break;
		}
	}
	private void initListView() { 
		// pricefirst is set on the first call, so later updates only swap in a new adapter and
		// never add the header or footer twice.
		if (pricefirst != null) {
			mListView.setAdapter(new PriceAdapter());
			return;
		}
		View viewtwo = LayoutInflater.from(this).inflate(
				R.layout.price_first_layout, null);
		pricefirst =viewtwo.findViewById(R.id.set_money_by_me_two);
		// The header and footer are added before setAdapter, which older Android versions require.
		// They are passed as not selectable, and their clicks go to this activity's onClick
		// instead.
		mListView.addHeaderView(viewtwo, null, false); 
		pricefirst.setOnClickListener(this);
		View view = LayoutInflater.from(this).inflate(
				R.layout.price_foot_layout, null);
		priceforme = view.findViewById(R.id.set_money_by_me);
		mListView.addFooterView(view, null, false); 
		priceforme.setOnClickListener(this);
		mListView.setAdapter(new PriceAdapter());
	}
	
	private class PriceAdapter extends BaseAdapter {
	

		@Override
		public int getCount() {
			// Throws if the list was never assigned; initListView runs only after
			// handleDataUpdateMessage sets it.
			return mlist_Price.size();
		}
		

		@Override
		public Object getItem(int position) {					
			return mlist_Price.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHodler hodler = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(SetPriceActivity.this).inflate(
						R.layout.selete_price_item_layout, null);
				hodler = new ViewHodler();
				hodler.textView = (TextView) convertView.findViewById(R.id.selete_price_item_text);
			    hodler.li= convertView.findViewById(R.id.li_sellect); 			
				convertView.setTag(hodler);
			} else {
				hodler = (ViewHodler) convertView.getTag();
			}
		
			if(unit==2){
				hodler.textView.setText(mlist_Price.get(position).getPricedesc());
			}else {	
				hodler.textView.setText(mlist_Price.get(position).getPricedesc());
			}
		
			// A new listener is set on every bind, so a recycled row always answers for its
			// current position rather than the one it was built for. Clicks are taken on the inner
			// li view, not through an item click listener, so the header row does not shift the
			// index.
			hodler.li.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					GKLog.d(TAG, "点击----3");
					// For example, with unit 4 the row's getPrice() value is returned under code
					// 142.
					if(unit==4){
						Intent intent = new Intent();
						intent.putExtra("price", mlist_Price.get(position).getPrice());
						setResult(142,intent);	
						finish();
					}else if (unit==2){
						Intent intent = new Intent();
						intent.putExtra("price", mlist_Price.get(position).getPrice());
						setResult(ACTIVITY_RESPONE,intent);					
						finish();
					}else if(unit==1){
						Intent intent = new Intent();
						intent.putExtra("price", mlist_Price.get(position).getPrice());
						setResult(111,intent);					
						finish();
					}else {	
						Intent intent = new Intent();
						intent.putExtra("price", mlist_Price.get(position).getPrice());
						setResult(141,intent);					
						finish();
					}
		}});
			return convertView;
		}
 
 
		private class ViewHodler {
			private TextView textView;
			private View li;
		}
	}
}
