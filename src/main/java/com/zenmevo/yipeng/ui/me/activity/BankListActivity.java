/*
 * Loads the list of banks and lets the user pick one. On create it opens a loading dialog and
 * sends a request whose reply comes back as message 48; a successful reply posts 200, which copies
 * the banks into list and sets up the adapter. Each row shows "showorder. bankname". Tapping a row
 * returns result code 112 with the "showorder" and "bankname" extras and closes the screen.
 */
package com.zenmevo.yipeng.ui.me.activity;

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

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.BankList;
import com.zenmevo.yipeng.common.dialog.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.ui.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

@ContentView(R.layout.bank_list)
public class BankListActivity extends BaseActivity{
	private final String TAG = this.getClass().getSimpleName();
	@ViewInject(R.id.bank_listview)private ListView mListView;
	protected BankList bankList;
	/**
	 * Both the adapter and the row click listener read from this field, which is set only when
	 * message 200 is handled.
	 */
	private List<BankList.Banklist> list;
	protected Dialog mLoading;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initTitle();
		initView();
	}
	
	private void initView() {
		initData();
	}

	private void initData() {
		mLoading = DialogFactory.lodingDialog(this, 0);
		mController.execute(new UIAsnTask(mHandler, 2097197));
	}
	
	private void initTitle() {
		setCenterText("选择银行");
		setLeftBtnOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			finish();
				
			}
		});
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 48:
			if(msg.obj!=null){
				bankList = (BankList) msg.obj;
				if(bankList == null){
					DialogFactory.dismissDialog(mLoading);
					showToastShort(R.string.login_error);
					return;
				}
				// An errorcode of 0 means success; otherwise the server message is shown, and the
				// dialog is closed on both paths.
				if(bankList.getErrorcode() == 0){
					mHandler.sendEmptyMessage(200);
				}else{
					showToastShort(bankList.getErrormsg());
				}
				DialogFactory.dismissDialog(mLoading);
			}
			break;
		case 200:
			// Relies on case 48 having stored bankList before it posted this message.
			list = bankList.getBanklist();
			initListView();
			break;
		}
	}

	private void initListView() {
		mListView.setAdapter(new BankAdapter());
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent  = new Intent();
				// The chosen row's values go into the result; the caller reads "bankname" after a
				// result code of 112.
				intent.putExtra("showorder", list.get(position).getShoworder());
				intent.putExtra("bankname", list.get(position).getBankname());
				setResult(112, intent);
				finish();
			}
		});
	}
	
	private class BankAdapter extends BaseAdapter{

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
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHodler hodler ;
			// A new row view is inflated only when there is none to reuse, and its holder is
			// stored in the tag so reused rows skip findViewById.
			if(convertView == null){
				convertView = LayoutInflater.from(BankListActivity.this).inflate(R.layout.selete_bank_item_layout, null);
				hodler = new ViewHodler();
				hodler.textView = (TextView) convertView.findViewById(R.id.selete_price_item_text);
				convertView.setTag(hodler);
			}else{
				hodler = (ViewHodler) convertView.getTag();
			}
				// For example, showorder 3 with a bank name of X displays as "3. X".
				hodler.textView.setText(String.valueOf(list.get(position).getShoworder())+". "+list.get(position).getBankname());
			return convertView;
		}

		private class ViewHodler {
				private TextView textView;
		}
	}
}
