/*
 * Lists daily items with pull-to-refresh and opens one in CommonWebView at an address built from
 * Constant.YIPENGRIBAO_URL and the item id. Startup, the observer lifecycle and the request follow
 * InfomationListActivity: the first 50 items are requested on create, and the observer is on the
 * DoctorCommunityModel singleton only between onResume and onPause. Each data update reads
 * getDailys and builds a new adapter. Rows show title, a month-and-day creation date, summary and
 * image. Here onRefresh only clears the spinner; the title changes and the reload live in the
 * touch listener's callbacks.
 */
package com.zenmevo.yipeng.doctor.ui.doctor.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.base.bean.RiBaoItem;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.base.listener.GKSwipeRefreshLayoutOnTouchListener;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.yipeng.doctor.activitys.CommonWebView;
import com.zenmevo.yipeng.doctor.controller.DoctorCommunityController;
import com.zenmevo.yipeng.doctor.model.DoctorCommunityModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.List;

@ContentView(R.layout.activity_listview_with_refresh)
public class RibaoListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

	private final String TAG = getClass().getSimpleName();

	@ViewInject(R.id.activity_listview_with_refresh_listView)
	private ListView mListView;

	@ViewInject(R.id.activity_listview_with_refresh_swipeRefresh)
	private SwipeRefreshLayout mSwipeRefreshLayout;

	private GKSwipeRefreshLayoutOnTouchListener mGKSwipeRefreshLayoutOnTouchListener;

	private DoctorCommunityController mController;
	private IObserverFilter mIObserverFilter;
	private ObserverWizard mObserverWizard;

	private Bundle mBundle;

	private MyAdapter mMyAdapter;

	/**
	 * Only forwards to the base class; list updates arrive through handleDataUpdateMessage
	 * instead.
	 */
	@Override
	protected void handleSuccessMessage(Message message) {
		super.handleSuccessMessage(message);
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		// A new adapter is built over the model's current list each time; a null list would fail
		// in getCount.
		mList_RiBaoItem = DoctorCommunityModel.getInstance().getDailys();
		mMyAdapter = new MyAdapter(mList_RiBaoItem);
		mListView.setAdapter(mMyAdapter);
	}

	/**
	 * Set only by handleDataUpdateMessage, so it is null until the first update arrives.
	 */
	private List<RiBaoItem> mList_RiBaoItem;// 列表数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Controller and observer come first so updateRibaoList has a controller when onCreate
		// calls it.
		initControllerAndModle();
		initView();
		updateRibaoList();
	}

	private void initControllerAndModle() {
		mController = new DoctorCommunityController(this);
		mIObserverFilter = new IObserverFilter() {

			@Override
			public boolean accept(int tag, Bundle param) {
				// 可以根据具体tag过滤
				return true;
			}
		};
		mObserverWizard = new ObserverWizard(this, mIObserverFilter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 数据更新时通知
		DoctorCommunityModel.getInstance().add(mObserverWizard);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		DoctorCommunityModel.getInstance().remove(mObserverWizard);
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText(R.string.ribao);
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void initSwipeRefreshLayout() {
		mSwipeRefreshLayout.setOnRefreshListener(this);
		// refreshStart and refreshing hide and unhook the back button; refreshing also reloads,
		// and refreshEnd restores the title through initTitleBar.
		mGKSwipeRefreshLayoutOnTouchListener = new GKSwipeRefreshLayoutOnTouchListener(mSwipeRefreshLayout) {
			@Override
			public void refreshing() {
				setLeftLayoutVisibility(View.INVISIBLE);
				setLeftLayoutOnClickListener(null);
				setCenterText(R.string.refreshing);
				updateRibaoList();
			}

			@Override
			public void refreshStart() {
				setLeftLayoutVisibility(View.INVISIBLE);
				setLeftLayoutOnClickListener(null);
				setCenterText(R.string.pull_down_refresh);
			}

			@Override
			public void refreshEnd() {
				initTitleBar();
			}
		};
		mSwipeRefreshLayout.setOnTouchListener(mGKSwipeRefreshLayoutOnTouchListener);
	}

	private void initView() {
		initTitleBar();
		initSwipeRefreshLayout();
		// A null divider removes the separator lines between rows.
		mListView.setDivider(null);
	}

	private void updateRibaoList() {
		setLoadingDialogText(R.string.loading);
		// Same fixed paging as the information list, page "1" and count "50", sent under this
		// list's own request code.
		mBundle = new Bundle();
		mBundle.putString("page", "1");
		mBundle.putString("count", "50");
		mController.processCommand(RequestKey.DOCTOR_GET_RIBAO_LIST_CODE, mBundle);
	}

	@Override
	public void onRefresh() {
		// Unlike InfomationListActivity, this does not call refreshing(); it only hides the
		// spinner.
		mSwipeRefreshLayout.setRefreshing(false);
	}

	private class MyAdapter extends BaseAdapter {
		private List<RiBaoItem> datas;

		public MyAdapter(List<RiBaoItem> data) {
			this.datas = data;
		}

		public void setDatas(List<RiBaoItem> data) {
			datas = data;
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
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = View.inflate(RibaoListActivity.this, R.layout.yipengribaoitem, null);
				viewHolder = new ViewHolder();
				viewHolder.name = (TextView) convertView.findViewById(R.id.ribao_title);
				// desr is bound to order_service_time_textView but shows the summary, and time
				// below is bound to order_hospital_textView but shows the date.
				viewHolder.desr = (TextView) convertView.findViewById(R.id.order_service_time_textView);
				viewHolder.time = (TextView) convertView.findViewById(R.id.order_hospital_textView);
				viewHolder.img = (ImageView) convertView.findViewById(R.id.ribao_img);
				viewHolder.re_other = convertView.findViewById(R.id.yipengribao);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final RiBaoItem map = datas.get(position);
			viewHolder.name.setText(map.getTitle());
			// A new formatter per row, in the default time zone. Long.valueOf reads creationtime
			// as epoch milliseconds and throws NumberFormatException if it is not numeric. For
			// example "86400000" in a UTC zone formats as "01月02日".
			SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
			String dateStr = sdf.format(Long.valueOf(map.getCreationtime()));
			viewHolder.time.setText(dateStr);
			viewHolder.desr.setText(map.getSummary());
			// Unlike the information list, there is no fallback image when the image string is
			// empty.
			PicassoUtil.display(RibaoListActivity.this, viewHolder.img, map.getImage());
			viewHolder.re_other.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("id", "ribao");
					bundle.putString("title", map.getTitle());
					// The page address is the base constant plus the item id, so id 42 gives
					// YIPENGRIBAO_URL followed by "42". No "from" extra is sent here.
					bundle.putString("url", Constant.YIPENGRIBAO_URL + map.getId());
					bundle.putString("summary", map.getSummary());
					ActivitySkipUtil.startIntent(RibaoListActivity.this, CommonWebView.class, bundle);
				}
			});
			return convertView;
		}

		private class ViewHolder {
			private TextView name;
			private TextView desr;
			private TextView time;
			private android.view.View re_other;
			private ImageView img;
		}
	}

}
