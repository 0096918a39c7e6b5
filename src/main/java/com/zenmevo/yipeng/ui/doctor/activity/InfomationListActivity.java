/*
 * Fetches a list of news items from the server, shows them in a list, and opens the tapped item's
 * link in a web view. onCreate injects the views, sets up the title bar, then calls getData, which
 * shows a loading dialog and queues an async request. handleMessage takes message 40 carrying an
 * InforMationInfo. On error code 0 it keeps the list and posts 2001, which binds a fresh MyAdapter
 * to the list view. Every branch of message 40 dismisses the dialog opened by getData.
 */
package com.zenmevo.yipeng.ui.doctor.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.InforMationInfo;
import com.zenmevo.yipeng.bean.InforMationItem;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.ui.activitys.CommonWebView;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 最新资讯列表
 * 
 *
 */
@ContentView(R.layout.information)
public class InfomationListActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener {
	private final String TAG = getClass().getSimpleName();
	@ViewInject(R.id.advice_listvew)
	private ListView mListView;
	private MyAdapter adapter;
	@ViewInject(R.id.patient_chat_swipeRefresh)
	private SwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * Set only by a successful message 40 and null until then. The adapter is given this same list
	 * reference.
	 */
	private List<InforMationItem> newslist;// 资讯列表
	/**
	 * Created in getData and closed in every branch of message 40.
	 */
	private Dialog mLoading;// 加载框

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// A missing reply and a nonzero error code both end in a toast; only error code 0 goes on
		// to bind the list.
		case 40:
			// 得到所有最新咨询
			if (msg.obj != null) {
				InforMationInfo infomationinfo = (InforMationInfo) msg.obj;
				GKLog.e(TAG, "所有资讯列表----" + infomationinfo);
				if (infomationinfo == null) {
					DialogFactory.dismissDialog(mLoading);
					showToastShort(R.string.login_error);
					break;
				} else if (infomationinfo.getErrorcode() == 0) {
					newslist = infomationinfo.getNewslist();
					mHandler.sendEmptyMessage(2001);
				} else {
					showToastShort(infomationinfo.getErrormsg());
				}
				DialogFactory.dismissDialog(mLoading);
			} else {
				DialogFactory.dismissDialog(mLoading);
				showToastShort(R.string.login_error);
			}
			break;
		// Builds a new adapter each time instead of updating the old one, so a repeated message 40
		// replaces the whole list.
		case 2001:
			adapter = new MyAdapter(newslist);
			mListView.setAdapter(adapter);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initTitle, which uses mSwipeRefreshLayout filled in by this injection.
		ViewUtils.inject(this);
		initTitle();
		getData();

	}

	private void initTitle() {
		setCenterText("最新资讯");
		mSwipeRefreshLayout.setOnRefreshListener(this);
		setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	private void getData() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Asks for page 1 with a page size of 50; this screen requests no other page.
		params.add(new BasicNameValuePair("page", "1"));
		params.add(new BasicNameValuePair("count", "50"));
		// Shown before the request is queued, so every branch of message 40 has a dialog to close.
		mLoading = DialogFactory.lodingDialog(this, 0);
		mController.execute(new UIAsnTask(mHandler, params,
				2097189));
	}

	@Override
	public void onRefresh() {
		// 停止刷新动画
		mSwipeRefreshLayout.setRefreshing(false);
	}

	/**
	 * Row adapter over the list it is given; item ids are simply the row positions.
	 */
	private class MyAdapter extends BaseAdapter {
		private List<InforMationItem> datas;;

		public MyAdapter(List<InforMationItem> data) {
			this.datas = data;
		}

		public void setDatas(List<InforMationItem> data) {
			this.datas = data;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewhHolder;
			// A row is inflated only when no recycled view is offered; the ViewHolder kept in the
			// tag spares repeating the findViewById lookups on reuse.
			if (convertView == null) {
				convertView = View.inflate(InfomationListActivity.this,
						R.layout.informationitem, null);
				viewhHolder = new ViewHolder();
				viewhHolder.name = (TextView) convertView
						.findViewById(R.id.mass_msg_item_name_text);
				viewhHolder.desr = (TextView) convertView
						.findViewById(R.id.mass_msg_item_desc_text);
				viewhHolder.tianjia = (TextView) convertView
						.findViewById(R.id.text_from);
				viewhHolder.re_other = convertView
						.findViewById(R.id.informationitem);
				convertView.setTag(viewhHolder);
			} else {
				viewhHolder = (ViewHolder) convertView.getTag();
			}

			final InforMationItem map = datas.get(position);
			viewhHolder.name.setText(map.getTitle());
			viewhHolder.desr.setText(map.getSummary());
			viewhHolder.tianjia.setText(map.getComefrom());
			// Set on every bind, not only on inflation, because a recycled row must open the link
			// of the item now at this position, not the one it showed before.
			viewhHolder.re_other.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Passes a fixed title, the item's link as url, and its source under WHERE.
					Bundle mBundle = new Bundle();
					mBundle.putString("title", "资讯");
					mBundle.putString("url", map.getLinkaddress());
					mBundle.putString("WHERE", map.getComefrom());
					ISkipActivityUtil.startIntent(InfomationListActivity.this,
							CommonWebView.class, mBundle);
				}
			});
			return convertView;
		}

		private class ViewHolder {
			private TextView name;// 标题
			private TextView desr;// 描述
			private View re_other;
			private TextView tianjia;// 来源

		}

	}

}
