/*
 * Lists the renewal records of one order and lets the user open a record or start a new renewal.
 * onCreate reads recordId and orderStatus from the intent and asks RenewServiceController2 for the
 * list with command 364. Start, success and fail messages show and hide a loading dialog, and a
 * data update copies RenewListModel's list into mRenewRecords, which RenewRecordAdapter reads. The
 * activity observes the model only between onResume and onPause. Results from the detail or
 * renewal screens reload the list, and a cancellation they report is handed back to the caller on
 * back.
 */
package com.zenmevo.yipeng.nurse.activitys;

import android.app.Dialog;
import android.content.Intent;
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

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.yipeng.nurse.bean.OrderRenew;
import com.zenmevo.yipeng.nurse.controller.RenewServiceController2;
import com.zenmevo.yipeng.nurse.model.RenewListModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 *护士续费记录列表页面
 */
@ContentView(R.layout.activity_renew_service_list)
public class YiPeiRenewServiceListActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.lv_records)
	private ListView mLvRecords;
	@ViewInject(R.id.btn_renew)
	private Button mBtnRenew;
	@ViewInject(R.id.ll_no_record)
	private LinearLayout mLvNoRecords;
	
	private IController mController;
	private ObserverWizard mObserverWizard;
	/**
	 * Replaced by the model's list on each data update. The adapter always reads this field, so
	 * reassigning it is enough for notifyDataSetChanged to show the new rows.
	 */
	private ArrayList<OrderRenew> mRenewRecords = new ArrayList<OrderRenew>();

	/**
	 * Pay-status colours, resolved once in onCreate: red for unpaid, green for paid, gray for
	 * refunded or cancelled.
	 */
	private int mRedColor, mGreenColor, mGrayColor;
	// 订单是否取消
	private boolean mIsCanceled;
	
	private RenewRecordAdapter mAdapter;
	private Dialog mLoadingDialog;
	/**
	 * onCreate overwrites this with the intent's orderStatus extra, which reads as 0 when the
	 * extra is absent.
	 */
	private int mOrderStatus = -1;
	
	private String recordId;
	@Override
	protected void handleStartMessage(Message msg) {
		super.handleStartMessage(msg);
		// The dialog is created in initView, which onCreate runs before the first command is sent.
		mLoadingDialog.show();
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		mLoadingDialog.dismiss();
	}

	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		mLoadingDialog.dismiss();
		// Failure messages carry a Bundle whose error_message string becomes the toast.
		Bundle info = (Bundle) msg.obj;
		String info_show = info.getString("error_message");
		showToastShort(info_show);
	}
	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		mRenewRecords = RenewListModel.getInstance().getmRenewRecords();
		// The adapter is refreshed either way. Only the empty-state view differs, and so does the
		// renew button when the order status is 1.
		if(mRenewRecords.size()>0){
			mAdapter.notifyDataSetChanged();
			mLvNoRecords.setVisibility(View.GONE);
		}else{
			mAdapter.notifyDataSetChanged();
			mLvNoRecords.setVisibility(View.VISIBLE);
			if(mOrderStatus==1){
				mBtnRenew.setVisibility(View.GONE);
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRedColor = getResources().getColor(R.color.bg_red);
		mGreenColor = getResources().getColor(R.color.mk_green);
		mGrayColor = getResources().getColor(R.color.gray_text);
		ViewUtils.inject(this);
		initView();
		recordId = getIntent().getExtras().getString("recordId");
		mOrderStatus = getIntent().getExtras().getInt("orderStatus");
		// Every tag passes this filter, so the wizard forwards all notifications while it is
		// registered.
		IObserverFilter observerFilter = new IObserverFilter() {
			@Override
			public boolean accept(int tag, Bundle params) {
				return true;
			}
		};
		mObserverWizard = new ObserverWizard(this, observerFilter);
		mController = new RenewServiceController2(this);
		// Kept in a field so onActivityResult can repeat the same request.
		mBundle = new Bundle();
		mBundle.putString("recordId", recordId);
		mController.processCommand(364, mBundle);
	}

	private void initView() {
		setCenterText("服务续费");
		setLeftLayoutOnClickListener(this);
		mAdapter = new RenewRecordAdapter();
		mLvRecords.setAdapter(mAdapter);
		mLvRecords.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// position indexes mRenewRecords directly, matching getCount and getView. The
				// detail screen gets the record's id and the same orderStatus extra, and request
				// code 1 routes its result to onActivityResult.
				bundle.putLong("renewId", mRenewRecords.get(position).getId());
				bundle.putInt("orderStatus", getIntent().getExtras().getInt("orderStatus"));
				GKLog.e("renewId",""+mRenewRecords.get(position).getId());
				ActivitySkipUtil.startIntentForResult(YiPeiRenewServiceListActivity.this,YiPeiRenewServiceListActivity.this, YiPeiRenewServiceDetailActivity.class,bundle,  1);
			}
		});
		mBtnRenew.setOnClickListener(this);
		mLoadingDialog = DialogFactory.lodingDialogWithoutShow(YiPeiRenewServiceListActivity.this, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_renew:
			GKLog.e("续费列表", "续费Onclick");
			Bundle bundle = new Bundle();
            bundle.putString("recordId",recordId );
            bundle.putString("tag","renewList" );
            // The renewal screen gets the order's recordId and the tag renewList. Request code 1
            // routes its result to onActivityResult.
            Intent intent = new Intent(YiPeiRenewServiceListActivity.this,YiPeiRenewServiceActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
			break;
		case R.id.leftRelativeLayout: case R.id.leftImageButton: // the title bar's back area
			// Result code 1 carries isCanceled, which is true only after a child screen returned
			// isCanceled true.
			Intent intentBack = new Intent();
			intentBack.putExtra("isCanceled", mIsCanceled);
			setResult(1, intentBack);
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Null data, from a child that set no result data, still reloads the list. With data, the
		// list reloads only when isCanceled is true, and the flag then sticks for the back result.
		if(data!=null){
			boolean isCanceled = data.getBooleanExtra("isCanceled", false);
			if(isCanceled){
				mController.processCommand(364, mBundle);
				mIsCanceled = isCanceled;
			}
		}else{
			mController.processCommand(364, mBundle);
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 请求续费列表所用的参数
	 */
	private Bundle mBundle;
	@Override
	protected void onResume() {
		super.onResume();
		// Registering in onResume and removing in onPause limits model updates to the time this
		// screen is in the foreground.
		RenewListModel.getInstance().add(mObserverWizard);
	}

	@Override
	protected void onPause() {
		super.onPause();
		RenewListModel.getInstance().remove(mObserverWizard);
	}

	public class RenewRecordAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count follows mRenewRecords, so the field must be current before
			// notifyDataSetChanged.
			return mRenewRecords.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			OrderRenew instantiateRecord = mRenewRecords.get(position);

			// Recycled rows are reused, but the four text views are looked up again on every call.
			if (convertView == null) {
				convertView = View.inflate(YiPeiRenewServiceListActivity.this, R.layout.listview_item_renew_record, null);

			}
			TextView tvRenewName = (TextView) convertView.findViewById(R.id.tv_renew_name);
			TextView tvRenewMoney = (TextView) convertView.findViewById(R.id.tv_renew_money);
			TextView tvRenewTime = (TextView) convertView.findViewById(R.id.tv_date);
			TextView tvPayStatus = (TextView) convertView.findViewById(R.id.tv_pay_status);

			tvRenewName.setText(instantiateRecord.getRenewName());
			tvRenewMoney.setText(instantiateRecord.getRenewPrice());
			tvRenewTime.setText(instantiateRecord.getRenewTime());

			//0:未付款；1：已付款；2：已退款；3：已取消
			if (instantiateRecord.getPayStatus() == 0) {
				tvPayStatus.setText("未付费");
				tvPayStatus.setTextColor(mRedColor);
			} else if (instantiateRecord.getPayStatus() == 1) {
				tvPayStatus.setText("已付费");
				tvPayStatus.setTextColor(mGreenColor);
			} else if (instantiateRecord.getPayStatus() == 2) {
				tvPayStatus.setText("已退款");
				tvPayStatus.setTextColor(mGrayColor);
			} else if (instantiateRecord.getPayStatus() == 3) {
				tvPayStatus.setText("已取消");
				tvPayStatus.setTextColor(mGrayColor);
			}

			return convertView;
		}

	}
}
