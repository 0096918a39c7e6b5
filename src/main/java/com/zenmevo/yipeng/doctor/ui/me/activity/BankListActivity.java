/*
 * Shows the banks to choose from and returns the tapped bank to the activity that started this
 * screen. A DoctorIncomController command asks for the list. The reply is read from the
 * DoctorIncomModel singleton, which notifies this screen through an ObserverWizard registered
 * while the screen is resumed. Each data update rebuilds the adapter from the model's list. A tap
 * sets result 112 with the bank's show order and name, then finishes.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.bean.BankListInfo;
import com.zenmevo.base.bean.BankListInfo.BankList;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.DoctorIncomController;
import com.zenmevo.yipeng.doctor.model.DoctorIncomModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenmevo.base.network.RequestKey;

import java.util.List;

@ContentView(R.layout.activity_listview)
public class BankListActivity extends BaseActivity {
	private final String                       TAG = getClass().getSimpleName();
	/** 观察者 */
	private ObserverWizard                     mObserverWizard;
	/** 收入控制器 */
	private DoctorIncomController              mDoctorIncomController;
	/**
	 * Created in handleStartMessage and dismissed in handleFinishMessage.
	 */
	protected Dialog                           mLoading;
	/** listView */
	@ViewInject(R.id.activity_listview_listView)
	private ListView                           mListView;
	/**
	 * Stays null until the first data update, which is also when the adapter is first attached.
	 */
	private List<BankList>                     mList_BankList;
	/** 返回值bean */
	protected BankListInfo                     bankList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);// 注入
		initControllerAndModel();// 入口
		initTitleBar();
		initView();
	}
	/** 初始化控制器 */
	private void initControllerAndModel() {
		mDoctorIncomController = new DoctorIncomController(this);
		mObserverWizard = new ObserverWizard(this, null);
	}
	/** 全部加入观察者模式 */
	@Override
	protected void onResume() {
		// Registers before super.onResume, and onPause removes it after super.onPause, so model
		// updates reach this screen only while it is in the foreground.
		DoctorIncomModel.getInstance().add(mObserverWizard);
		super.onResume();
	}
	/** 全部移出观察者模式 */
	@Override
	protected void onPause() {
		super.onPause();
		DoctorIncomModel.getInstance().remove(mObserverWizard);
	}
	/** 初始化 */
	private void initView() {
		initData();
	}
	private void initData() {
		// Command 304 requests the bank list. The data arrives in handleDataUpdateMessage, not in
		// handleSuccessMessage.
		// registered before the request, so a reply that comes before onResume still reaches the list
		DoctorIncomModel.getInstance().add(mObserverWizard);
		mDoctorIncomController.processCommand(RequestKey.DOCTOR_GET_BANK_LIST_CODE, null);
	}
	/** 初始化标题栏 */
	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("选择银行");
		setLeftLayoutOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/** 开始加载异步任务 */
	@Override
	protected void handleStartMessage(Message message) {
		super.handleStartMessage(message);
		// Each start creates a new dialog and overwrites the field, so handleFinishMessage
		// dismisses only the latest one.
		mLoading = DialogFactory.createLoadDialog(this, 0);
	}
	/** 加载异步任务成功 */
	@Override
	protected void handleSuccessMessage(Message message) {
		super.handleSuccessMessage(message);
	}
	/** 跟新数据 */
	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		// Reads the list from the shared model rather than from msg, then replaces the adapter.
		mList_BankList = DoctorIncomModel.getInstance().getBanklist();
		initListView();
	}
	/** 加载异步失败 */
	@Override
	protected void handleFailMessage(Message message) {
		super.handleFailMessage(message);
		// Expects msg.obj to be a Bundle that holds the error text under "error_message".
		Bundle bundle = (Bundle) message.obj;
		String errmsg = bundle.getString("error_message");
		showToastShort(errmsg);
	}
	/** 加载异步结束 */
	@Override
	protected void handleFinishMessage(Message message) {
		super.handleFinishMessage(message);
		DialogFactory.dismissDialog(mLoading);
	}
	private void initListView() {
		// A new adapter and listener are attached on every update. The click handler reads
		// mList_BankList at tap time, so it follows the latest list.
		mListView.setAdapter(new BankAdapter());
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent();
				// BankEditActivity reads only "bankname". "showorder" is sent as well.
				intent.putExtra("showorder", mList_BankList.get(position).getShoworder());
				intent.putExtra("bankname", mList_BankList.get(position).getBankname());
				setResult(112, intent);
				finish();
			}
		});
	}
	private class BankAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Reads the activity's list field directly, so each count reflects the list as it is
			// now.
			return mList_BankList.size();
		}
		@Override
		public Object getItem(int position) {
			return mList_BankList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodler hodler = null;
			// Inflates a row only when no recycled view is supplied. The ViewHodler in the tag
			// keeps the TextView, so later findViewById calls are avoided.
			if (convertView == null) {
				convertView = LayoutInflater.from(BankListActivity.this).inflate(R.layout.selete_bank_item_layout, null);
				hodler = new ViewHodler();
				hodler.textView = (TextView) convertView.findViewById(R.id.selete_price_item_text);
				convertView.setTag(hodler);
			} else {
				hodler = (ViewHodler) convertView.getTag();
			}
			// The row reads "showorder. bankname". For example, show order 3 and a bank named ABC
			// display as "3. ABC".
			hodler.textView.setText(mList_BankList.get(position).getShoworder()+". "+mList_BankList.get(position).getBankname());
			return convertView;
		}
		private class ViewHodler {
			private TextView textView;
		}
	}
}
