/*
 * Shows the doctor's income records as a list that is fetched in batches. initData sends command
 * 6011 to DocIncomeDetailController and registers an ObserverWizard, which accepts every tag, on
 * the AboutMoneyDetailsModel singleton. Both update and sendMessage turn a tag into a handler
 * message, so handleMessage receives the loading, done, error and refresh tags. On refresh it
 * reads the latest batch from the model: the first non-empty batch becomes the list data, later
 * batches are appended, and the footer label decides whether another 6011 request is allowed.
 * Tapping a row opens AboutMoneyOneActivity with that row's fields.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.base.bean.IncomeDetailInfo;
import com.zenmevo.base.bean.IncomeDetailInfo.IncomeDetailBean;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.observer.IObserver;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.yipeng.doctor.controller.DocIncomeDetailController;
import com.zenmevo.yipeng.doctor.model.AboutMoneyDetailsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 收入明细列表页面
 */
public class AboutMoneyDetailsActivity extends BaseActivity implements
		View.OnClickListener, IView, IObserver {

	/**
	 * These are the bundle keys the row click listener uses. AboutMoneyOneActivity reads the same
	 * literal strings, so the two must stay in step.
	 */
	public static final String INCOME = "income";
	public static final String TYPE = "type";
	public static final String ORDERNUM = "ordernum";
	public static final String TIME = "time";
	private DocIncomeDetailController mDocIncomeDetailController;
	private IObserverFilter mIObserverFilter;

	private ProgressBar income_details_footer_pb;
	private TextView income_details_footer_tv;
	private ListView income_details_lv;
	private RelativeLayout null_income_rl;
	/**
	 * Holds the footer view inflated by addFooter, so that a later call can remove the old footer
	 * before adding another.
	 */
	private View view;
	private Dialog dialog;
	private IncomeDetailsAdapter adapter;
	/**
	 * Holds every row shown so far. After the first non-empty batch it is the same list object as
	 * that batch, and the adapter holds it too.
	 */
	private List<IncomeDetailBean> ListPays;
	/**
	 * Holds the latest batch read from the model on each refresh tag.
	 */
	private List<IncomeDetailBean> pays;
	private IncomeDetailInfo parseDocIncomDet;
	private ImageView demo1;
	private ObserverWizard observerWizard;

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		// 正在加载数据..
		case 6002:
			// The dialog is kept in a field so that the later done and error tags can dismiss it.
			dialog = DialogFactory.lodingDialog(this, "数据加载中...");
			break;
		// 加载完成后
		case 6003:
			DialogFactory.dismissDialog(dialog);
			break;
		// 加载错误后
		case 6004:
			showToastShort(R.string.login_error);
			DialogFactory.dismissDialog(dialog);
			// The footer views exist only after addFooter has run. Both are assigned together, so
			// checking the text view covers the progress bar as well.
			if (income_details_footer_tv != null) {
				income_details_footer_pb.setVisibility(View.INVISIBLE);
				income_details_footer_tv.setVisibility(View.VISIBLE);
			}
			break;

		// 刷新收入明细列表
		case 6012:
			parseDocIncomDet = AboutMoneyDetailsModel.getInstance()
					.getParseDocIncomDet();
			pays = parseDocIncomDet.getPays();
			// A null batch leaves the screen unchanged.
			if (pays != null) {
				// An empty first batch leaves ListPays empty, so the next refresh is again treated
				// as a first load.
				if (ListPays.size() == 0) {// 第一次进入查看
					if (pays.size() == 0) {
						null_income_rl.setVisibility(View.VISIBLE);
						demo1.setVisibility(View.INVISIBLE);
						income_details_lv.setVisibility(View.GONE);
					} else if (pays.size() > 0) {
						null_income_rl.setVisibility(View.GONE);
						demo1.setVisibility(View.VISIBLE);
						income_details_lv.setVisibility(View.VISIBLE);
						// This assigns the batch list itself, not a copy, so later appends through
						// ListPays change the adapter's data directly.
						ListPays = pays;

						adapter = new IncomeDetailsAdapter(ListPays);
						// A first batch of 10 or more rows gets a footer with the load-more label.
						// With 9 or fewer rows no footer is added and no further batch can be
						// requested. The footer is added before setAdapter, which older ListView
						// versions require.
						if (pays.size() >= 10) {
							GKLog.e("查看数据pays.size()", pays.size()
									+ ">>>>>>>>>>>>>>>>>>>>");
							addFooter(income_details_lv);
						}
						income_details_lv.setAdapter(adapter);
					}
				} else {
					if (ListPays.size() > 0) {
						// An empty later batch switches the footer to the no-more text, which
						// onClick ignores, so paging ends.
						if (pays.size() == 0) {
							income_details_footer_tv.setText("没有更多的数据了");
							income_details_footer_pb.setVisibility(View.INVISIBLE);
							income_details_footer_tv.setVisibility(View.VISIBLE);
						} else if (pays.size() > 0) {
							for (int i = 0; i < pays.size(); i++) {
								ListPays.add(pays.get(i));
							}
							// The same list is passed back, so this only triggers a redraw.
							adapter.notifyDataChange(ListPays);
							// Batch size picks the label. For example, 10 rows keeps "加载更多" so
							// another tap fetches again, while 7 rows shows the no-more text and
							// stops further requests.
							if (pays.size() < 10) {
								income_details_footer_tv.setText("没有更多的数据了");
							} else {
								income_details_footer_tv.setText("加载更多");
							}
							income_details_footer_pb.setVisibility(View.INVISIBLE);
							income_details_footer_tv.setVisibility(View.VISIBLE);
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_income_details);
		initView();
		initTitle();
		setListener();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the observer added in initData, so the model singleton stops forwarding tags
		// to this activity.
		AboutMoneyDetailsModel.getInstance().remove(observerWizard);
		if (ListPays != null)
			ListPays.clear();
		if (pays != null)
			pays.clear();
	}

	private void initData() {
		mDocIncomeDetailController = new DocIncomeDetailController(this);
		// Requests the first batch. Results arrive later through the observer, not as a return
		// value.
		mDocIncomeDetailController.processCommand(6011, null);

		// Accepts every tag, so handleMessage sees all of them; tags without a case fall through
		// to the default branch.
		mIObserverFilter = new IObserverFilter() {
			@Override
			public boolean accept(int tag, Bundle param) {
				return true;
			}
		};
		observerWizard = new ObserverWizard(this, mIObserverFilter);
		AboutMoneyDetailsModel.getInstance().add(observerWizard);
	}

	private void setListener() {
		income_details_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A position at or past the data size is the footer row, which the list also
				// reports as an item click, so it is ignored.
				if (position >= ListPays.size()) {
					return;
				}
				IncomeDetailBean docIncomDetailBean = ListPays.get(position);
				Bundle bundle = new Bundle();
				bundle.putString(INCOME, docIncomDetailBean.getIncome());
				bundle.putString(TYPE, docIncomDetailBean.getIncomeType());
				bundle.putString(ORDERNUM, docIncomDetailBean.getOrderNum());
				bundle.putString(TIME, docIncomDetailBean.getPayTime());
				ActivitySkipUtil.startIntent(AboutMoneyDetailsActivity.this,
						AboutMoneyOneActivity.class, bundle);
			}
		});

	}

	private void initTitle() {
		setCenterText("收入明细");
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		// Starting empty lets the first refresh be recognised as the first load.
		ListPays = new ArrayList<IncomeDetailBean>();
		GKLog.e("查看数据new ArrayList<>()", ListPays + "============");
		income_details_lv = (ListView) findViewById(R.id.income_details_lv);
		null_income_rl = (RelativeLayout) findViewById(R.id.null_income_rl);
		demo1 = (ImageView) findViewById(R.id.demo1);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.income_details_footer_tv:// 点击控件
			// Only the "加载更多" label triggers a request. Showing the spinner and hiding the label
			// marks a request in flight until the refresh or error tag restores the label.
			if ("加载更多".equals(income_details_footer_tv.getText())) {
				if (income_details_footer_tv.getVisibility() == View.VISIBLE) {
					income_details_footer_pb.setVisibility(View.VISIBLE);
					income_details_footer_tv.setVisibility(View.INVISIBLE);
					mDocIncomeDetailController.processCommand(6011, null);
				}
			}
			break;
		}
	}

	private void addFooter(ListView mListView) {
		// Removing any earlier footer keeps repeated calls from stacking footers.
		if (view != null) {
			mListView.removeFooterView(view);
		}
		view = LayoutInflater.from(this).inflate(
				R.layout.activity_me_income_details_footer, null);
		income_details_footer_tv = (TextView) view
				.findViewById(R.id.income_details_footer_tv);
		income_details_footer_pb = (ProgressBar) view
				.findViewById(R.id.income_details_footer_pb);
		// The only caller invokes this with a non-empty first batch, so the label set here is
		// "加载更多".
		if (pays != null && pays.size() == 0) {
			income_details_footer_tv.setText("没有更多的数据了");
		} else {
			income_details_footer_tv.setText("加载更多");
		}
		// Taps on the footer label go to this activity's onClick.
		income_details_footer_tv.setOnClickListener(this);
		mListView.addFooterView(view);
	}

	@Override
	public void update(int tag, Bundle param) {
		// Only the tag is forwarded and the Bundle is dropped, so handlers read their data from
		// the model instead.
		Message msg = new Message();
		msg.what = tag;
		mHandler.sendMessage(msg);
	}

	@Override
	public void sendMessage(int tag, Bundle param) {
		Message msg = new Message();
		msg.what = tag;
		mHandler.sendMessage(msg);
	}

	public class IncomeDetailsAdapter extends BaseAdapter {
		private List<IncomeDetailBean> mList;

		public IncomeDetailsAdapter(List<IncomeDetailBean> mList) {
			// Keeps the caller's list object itself, so rows appended to ListPays appear after
			// notifyDataSetChanged.
			this.mList = mList;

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
			return position;
		}

		public void notifyDataChange(List<IncomeDetailBean> mList) {
			this.mList = mList;
			notifyDataSetChanged();
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder hodler;
			// The three text views are looked up once per inflated row and cached in the
			// ViewHolder stored as the view's tag.
			if (convertView == null) {
				hodler = new ViewHolder();
				convertView = LayoutInflater.from(
						AboutMoneyDetailsActivity.this).inflate(
						R.layout.activity_me_income_details_item, null);

				hodler.doc_income_item_type_tv = (TextView) convertView
						.findViewById(R.id.doc_income_item_type_tv);
				hodler.doc_income_item_time_tv = (TextView) convertView
						.findViewById(R.id.doc_income_item_time_tv);
				hodler.doc_income_item_money_tv = (TextView) convertView
						.findViewById(R.id.doc_income_item_money_tv);
				convertView.setTag(hodler);
			} else {
				hodler = (ViewHolder) convertView.getTag();
			}

			String income = mList.get(position).getIncome();
			String incomeType = mList.get(position).getIncomeType();
			String payTime = mList.get(position).getPayTime();

			// The first character picks the amount colour: one colour for values starting with a
			// minus, another for everything else.
			if ("-".equals(income.substring(0, 1))) {
				hodler.doc_income_item_money_tv.setTextColor(0xff606366);
			} else {
				hodler.doc_income_item_money_tv.setTextColor(0xff13ab3b);
			}
			hodler.doc_income_item_money_tv.setText(income);
			hodler.doc_income_item_type_tv.setText(incomeType);
			hodler.doc_income_item_time_tv.setText(payTime);

			return convertView;
		}

		private class ViewHolder {
			private TextView doc_income_item_type_tv;
			private TextView doc_income_item_time_tv;
			private TextView doc_income_item_money_tv;
		}
	}

}
