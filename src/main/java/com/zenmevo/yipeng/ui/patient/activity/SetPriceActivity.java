/*
 * Fetches a list of suggested prices for a unit and returns the one the user picks to the calling
 * screen. onCreate reads unit from the intent extras and getFeelist starts an asynchronous request
 * whose reply reaches handleMessage; a successful reply stores selectPrice and posts message 200,
 * which fills list and builds the list view. Every selection path, a price row, the header's 未设置
 * option or a price returned by SetPriceBymeActivity, finishes with extra "price" and a result
 * code chosen by unit: 123 for unit 2, 111 for unit 1 and 141 otherwise.
 */
package com.zenmevo.yipeng.ui.patient.activity;

import android.app.Dialog;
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
import com.zenmevo.yipeng.bean.SelectPrice;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.doctor.ui.tool.activity.SetPriceBymeActivity;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 类描述：选择价格界面
 */

@ContentView(R.layout.set_price)
public class SetPriceActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.set_price_listview)
	private ListView mListView;
	private final String TAG = getClass().getSimpleName();
	private List<SelectPrice.Prices> list;
	private SelectPrice selectPrice;
	/**
	 * Result code for unit 2, and also the result this screen expects back from
	 * SetPriceBymeActivity.
	 */
	public static final int ACTIVITY_RESPONE = 123;
	// 自定义价格界面的请求码
	private final int ACTIVITY_RESQUST = 122;
	public static final int SET_NAME_CODE = 2009;
	private View priceforme;
	private View pricefirst;
	protected Dialog mLoading;
	private String clientId;
	private String monthlycose;
	private int unit;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 价格列表的返回结果
		case 106:
			// A non-null msg.obj is cast to SelectPrice. The loading dialog is dismissed on both
			// paths.
			if (msg.obj != null) {
				selectPrice = (SelectPrice) msg.obj;
				if (selectPrice == null) {
					DialogFactory.dismissDialog(mLoading);
					showToastShort(R.string.login_error);
					return;
				}
				System.out.println(selectPrice.toString());
				// Only errorcode 0 moves on to building the list; any other code shows the
				// server's errormsg and no price list is built.
				if (selectPrice.getErrorcode() == 0) {
					mHandler.sendEmptyMessage(200);
				} else {
					showToastShort(selectPrice.getErrormsg());
				}
				DialogFactory.dismissDialog(mLoading);
			} else {
				DialogFactory.dismissDialog(mLoading);
				showToastShort(R.string.login_error);
			}
			break;
		// Relies on case 106 having stored selectPrice; the list view is built only once data has
		// arrived, because the header and footer handlers read list.
		case 200:
			list = selectPrice.getPrices();
			initListView();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);

		// The launching intent must carry extras with the unit, read before the request so
		// getFeelist can send it.
		unit = this.getIntent().getExtras().getInt("unit");
		inititle();
		getFeelist();
		initView();
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		switch (arg0) {
		case ACTIVITY_RESQUST:
			{
				switch (arg1) {
				case ACTIVITY_RESPONE: {
					String price = arg2.getStringExtra("price");
					if (unit == 2) {
						Intent intent = new Intent();
						intent.putExtra("price", price);
						setResult(ACTIVITY_RESPONE, intent);
						finish();
					} else {
						if (unit == 1) {
							Intent intent = new Intent();
							intent.putExtra("price", price);
							setResult(111, intent);
							finish();
						} else {
							Intent intent = new Intent();
							intent.putExtra("price", price);
							setResult(141, intent);
							finish();
						}

					}
					break;
				}
				}
			}
		}
		super.onActivityResult(arg0, arg1, arg2);
	}

	private void initView() {

	}

	private void inititle() {
		setCenterText("设置价格");
		setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Sends unit as a text form parameter, shows the loading dialog, then runs a UIAsnTask with
	 * mHandler so its reply is handled in handleMessage; 2097256 is passed to the task as given.
	 */
	private void getFeelist() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("unit", unit+""));
		mLoading = DialogFactory.lodingDialog(this, 0);
		mController.execute(new UIAsnTask(mHandler, params,
				2097256));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The header option returns the literal 未设置 instead of a price, with the result code
		// picked by unit as on the other paths.
		case R.id.set_money_by_me_two: {
			GKLog.d(TAG, "点击----2");
			if (unit == 2) {
				Intent intent = new Intent();
				intent.putExtra("price", "未设置");
				setResult(ACTIVITY_RESPONE, intent);
				finish();
			} else {
				if (unit == 1) {
					Intent intent = new Intent();
					intent.putExtra("price", "未设置");
					setResult(111, intent);
					finish();
				} else {
					Intent intent = new Intent();
					intent.putExtra("price", "未设置");
					setResult(141, intent);
					finish();
				}

			}
			break;
		}
		case R.id.set_money_by_me: {
			GKLog.d(TAG, "点击----1");
			if (list.isEmpty()) {
				break;
			}
			// Passes unit and the bound prices to SetPriceBymeActivity; its answer comes back
			// through onActivityResult under request 122.
			Bundle data = new Bundle();
			data.putInt("unit", unit);
			// The minimum is the first entry and the maximum is the last. This requires a list
			// ordered from lowest to highest; the footer does nothing while it is empty.
			data.putString("minprice", list.get(0).getPrice());
			data.putString("maxprice", list.get(list.size() - 1).getPrice());
			ISkipActivityUtil.startIntentForResult(SetPriceActivity.this,
					SetPriceActivity.this, SetPriceBymeActivity.class, data,
					ACTIVITY_RESQUST);
			break;
		}
		}
	}

	/**
	 * Each call adds another header and footer, so it belongs once per fetched list. Both are
	 * added before setAdapter, which older Android versions require, and marked not selectable, so
	 * only their own click listeners react.
	 */
	private void initListView() {
		View viewtwo = LayoutInflater.from(this).inflate(
				R.layout.price_first_layout, null);
		pricefirst = (View) viewtwo.findViewById(R.id.set_money_by_me_two);
		mListView.addHeaderView(viewtwo, null, false);
		pricefirst.setOnClickListener(this);
		View view = LayoutInflater.from(this).inflate(
				R.layout.price_foot_layout, null);
		priceforme = (View) view.findViewById(R.id.set_money_by_me);
		mListView.addFooterView(view, null, false);
		priceforme.setOnClickListener(this);
		mListView.setAdapter(new PriceAdapter());
	}

	private class PriceAdapter extends BaseAdapter {

		/**
		 * Counts price entries only; the list view places the header and footer around them.
		 */
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHodler hodler = null;

			if (convertView == null) {
				convertView = LayoutInflater.from(SetPriceActivity.this)
						.inflate(R.layout.selete_price_item_layout, null);
				hodler = new ViewHodler();
				hodler.textView = (TextView) convertView
						.findViewById(R.id.selete_price_item_text);
				hodler.li = convertView.findViewById(R.id.li_sellect);

				convertView.setTag(hodler);
			} else {
				hodler = (ViewHodler) convertView.getTag();
			}

			if (unit == 2) {
				hodler.textView.setText(list.get(position).getPricedesc());
			} else {
				hodler.textView.setText(list.get(position).getPricedesc());
			}
			// The listener is set on the row's li view and replaced at every bind, so a recycled
			// row returns the price at its current position, not the one it was first built for.
			hodler.li.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					GKLog.d(TAG, "点击----3");
					// Same unit-to-result-code mapping as elsewhere: unit 2 gives 123, unit 1
					// gives 111, any other unit 141.
					if (unit==2) {
						Intent intent = new Intent();
						intent.putExtra("price", list.get(position).getPrice());
						SetPriceActivity.this
								.setResult(ACTIVITY_RESPONE, intent);
						finish();
					} else {
						if (unit==1) {
							Intent intent = new Intent();
							intent.putExtra("price", list.get(position).getPrice());
							setResult(111, intent);
							finish();
						}else{
							Intent intent = new Intent();
							intent.putExtra("price", list.get(position).getPrice());
							setResult(141, intent);
							finish();
						}

					}
				}
			});
			return convertView;
		}

		private class ViewHodler {
			private TextView textView;
			private View li;
		}
	}

}
