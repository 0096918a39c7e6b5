/*
 * Lets the user pick a province and then a city from lists served by the shared ListInfoModel, and
 * broadcasts the chosen city's id and name. The "flag" extra picks the step: initData sends the
 * matching request through the controller, the registered observer brings data updates back to
 * handleDataUpdateMessage, and that fills the list adapter. Tapping a province reopens this same
 * activity with flag "city" and the province id. Tapping a city sends the broadcast and finishes.
 * onCreate must call initWidgetView before initData so the observer is registered and the ListView
 * exists before any reply arrives.
 */
package com.zenmevo.yipeng.nurse.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.bean.CityInfo;
import com.zenmevo.base.bean.Province;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.model.ListInfoModel;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.controller.strategy.LoginNurseControllerStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 *@Description: 选择省份城市
 */
public class ProvinceCityListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private IController mIController;
	private ListViewAdapter mListViewAdapter;
	/**
	 * Registered with ListInfoModel in initWidgetView and removed in onDestroy, so data updates
	 * reach this activity only while it exists.
	 */
	private ObserverWizard observerWizard;
	/**
	 * Holds the intent extras. onItemClick changes this same Bundle and passes it on to the next
	 * screen.
	 */
	private Bundle exBundle;
	private ListView activity_listview_listView;
	private Bundle mBundle;
	private String flagString;
	/**
	 * Request code chosen in initData from flagString.
	 */
	private int TAG;
	private Dialog getDateDialog;
	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		// The returned list is not used here.
		ListInfoModel.getInstance().getList();
	}

	@Override
	protected void handleFinishMessage(Message msg) {
		super.handleFinishMessage(msg);
		DialogFactory.dismissDialog(getDateDialog);
	}

	@Override
	protected void handleStartMessage(Message msg) {
		super.handleStartMessage(msg);
		// Kept in a field so handleFinishMessage can dismiss the same dialog.
		getDateDialog = DialogFactory.createLoadDialog(this, "加载中...");// 开始动画
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		// A new adapter is built on each update. Its contents come straight from the model, so the
		// items are Province or CityInfo.City objects depending on which request was sent.
		mListViewAdapter = new ListViewAdapter();// listview适配器
		activity_listview_listView.setAdapter(mListViewAdapter); // listView加载 适配器
		mListViewAdapter.setData(ListInfoModel.getInstance().getList());
		activity_listview_listView.setOnItemClickListener(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		GKLog.e("查看顺序", "======onNewIntent=====");
		this.setCenterText("选择城市");
		setIntent(intent);
		initData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GKLog.e("查看顺序", "======onCreate=====");
		this.setContentView(R.layout.activity_listview);
		initWidgetView();// 获取控件实例
		initTitleBar();
		initData();
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("选择省份");
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProvinceCityListActivity.this.finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		GKLog.e("查看顺序", "======onResume=====");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		GKLog.e("查看顺序", "======onRestart=====");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GKLog.e("查看顺序", "======onDestroy=====");
		// Balances the add in initWidgetView so the model keeps no observer for a destroyed
		// activity.
		ListInfoModel.getInstance().remove(observerWizard);
	}

	/** 获取数据 **/
	private void initData() {
		// A new controller is built on every call, including each onNewIntent.
		mIController = new GKController(this, LoginNurseControllerStrategy.getInstance());
		mBundle = new Bundle();
		exBundle = getIntent().getExtras();
		// If the flag is missing or unknown, the early return below means no request is sent and
		// the list stays empty.
		flagString = exBundle.getString("flag", "");
		GKLog.e("查看数据", flagString + "=====flagString=====");
		if ("province".equals(flagString)) {
			TAG = 300;// 获取省份列表
		} else if ("city".equals(flagString)) {
			TAG = 213;// 按省份获取城市列表
			// Defaults to -1 when the caller sent no province id. That value is still forwarded in
			// the request.
			int province_id = exBundle.getInt("provinceid", -1);
			GKLog.e("查看数据provinceid", province_id + "====");
			mBundle.putInt("provinceid", province_id);
		} else {
			return;
		}
		mIController.processCommand(TAG, mBundle);
	}

	/** 加载控件，初始化监听 **/
	private void initWidgetView() {
		observerWizard = new ObserverWizard(this, null);
		ListInfoModel.getInstance().add(observerWizard);
		activity_listview_listView = (ListView) findViewById(R.id.activity_listview_listView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast is valid only because in province mode the adapter holds the province list
		// loaded by request 300.
		if ("province".equals(flagString)) {// 省份列表跳转到城市列表
			// Reuses the current extras, so any other keys the caller passed travel on to the city
			// step.
			exBundle.putString("flag", "city");
			GKLog.e("查看数据provinceid", ((Province) mListViewAdapter.getItem(position)).getProvinceId() + "====");
			exBundle.putInt("provinceid", ((Province) mListViewAdapter.getItem(position)).getProvinceId());
			ActivitySkipUtil.startIntent(this, ProvinceCityListActivity.class, exBundle);// 界面跳转封装类
		} else if ("city".equals(flagString)) {// 城市列表跳转回来
			// The chosen city goes out as a broadcast with this action string rather than as an
			// activity result. The list then closes.
			Intent i = new Intent("com.zenmevo.yp.updatechd.view");
			i.putExtra("cityId", ((CityInfo.City) mListViewAdapter.getItem(position)).getAreaId());
			i.putExtra("cityName", ((CityInfo.City) mListViewAdapter.getItem(position)).getAreaName());
			sendBroadcast(i);
			finish();
		}
	}

	/** 列表适配器 **/
	public class ListViewAdapter extends BaseAdapter {
		/**
		 * Untyped so the same adapter can hold either provinces or cities. setData swaps in the
		 * caller's list by reference.
		 */
		private List<?> mList = new ArrayList();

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
			// Row ids are just positions because the items have no id of their own.
			return position;
		}

		public void setData(List<?> mList2) {// 为列表集合赋值
			this.mList = mList2;
			notifyDataSetChanged();
		}

		/**
		 * Caches the row's TextView in the view tag so recycled rows skip findViewById.
		 */
		private class ViewHodle {// 暂存器
			private TextView textView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodle hodle;
			if (convertView == null) {
				hodle = new ViewHodle();
				convertView = LayoutInflater.from(ProvinceCityListActivity.this).inflate(R.layout.listview_item_arrow, null);
				hodle.textView = (TextView) convertView.findViewById(R.id.listview_item_arrow_content_textView);
				convertView.setTag(hodle);
			} else {
				hodle = (ViewHodle) convertView.getTag();
			}
			// Each row shows the item's toString(), so the bean classes decide the displayed text.
			hodle.textView.setText((mList.get(position)).toString());// 赋值给控件
			return convertView;
		}

	}
}
