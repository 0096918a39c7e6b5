/*
 * Shows a pull-to-refresh list of information items and opens a tapped item in CommonWebView.
 * onCreate injects the views, builds the DoctorCommunityController and an observer that accepts
 * every tag, sets up the title bar and swipe handling, then requests the first 50 items. The
 * observer is attached to the DoctorCommunityModel singleton only between onResume and onPause.
 * handleDataUpdateMessage reads the model's news list and builds a new adapter each time. A pull
 * puts the title bar into a refreshing state and reruns the same request, and refreshEnd restores
 * it by calling initTitleBar again.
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
import com.zenmevo.yipeng.base.bean.InforMationItem;
import com.zenmevo.base.listener.GKSwipeRefreshLayoutOnTouchListener;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.doctor.activitys.CommonWebView;
import com.zenmevo.yipeng.doctor.controller.DoctorCommunityController;
import com.zenmevo.yipeng.doctor.model.DoctorCommunityModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

@ContentView(R.layout.activity_listview_with_refresh)
public class InfomationListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

	private final String TAG = getClass().getSimpleName();

	@ViewInject(R.id.activity_listview_with_refresh_listView)
	private ListView mListView;
	@ViewInject(R.id.activity_listview_with_refresh_swipeRefresh)
	private SwipeRefreshLayout mSwipeRefreshLayout;

	/**
	 * Kept in a field because onRefresh calls its refreshing() directly, not only through touch
	 * events.
	 */
	private GKSwipeRefreshLayoutOnTouchListener mGKSwipeRefreshLayoutOnTouchListener;

	private DoctorCommunityController mController;
	/**
	 * The filter below returns true for every tag, so no update is dropped before it reaches this
	 * activity.
	 */
	private IObserverFilter mIObserverFilter;
	private ObserverWizard mObserverWizard;

	private Bundle mBundle;

	private MyAdapter mMyAdapter;
	/**
	 * Same list object the model returns; the adapter holds this reference rather than a copy made
	 * here.
	 */
	private List<InforMationItem> mList_InforMationItem;

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		// The adapter is rebuilt from the model's current list instead of using setDatas. The list
		// must be non-null, because getCount calls size() on it.
		mList_InforMationItem = DoctorCommunityModel.getInstance()
				.getNewslist();
		mMyAdapter = new MyAdapter(mList_InforMationItem);
		mListView.setAdapter(mMyAdapter);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Controller and observer must exist before updateInformationList sends its command, and
		// both run after injection so the views are present.
		initControllerAndModel();
		initView();
		updateInformationList();
	}

	private void initControllerAndModel() {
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
	protected void onPause() {
		super.onPause();
		// Pairs with the add in onResume, so the model holds this activity's observer only while
		// it is in the foreground.
		DoctorCommunityModel.getInstance().remove(mObserverWizard);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 数据更新时通知
		DoctorCommunityModel.getInstance().add(mObserverWizard);
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText(R.string.zixun);
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initSwipeRefreshLayout() {
		mSwipeRefreshLayout.setOnRefreshListener(this);
		// refreshStart and refreshing both hide the back button and clear its click listener, so
		// the title bar cannot finish the activity mid-refresh. refreshEnd rebuilds the normal
		// title through initTitleBar, which sets the back listener again.
		mGKSwipeRefreshLayoutOnTouchListener = new GKSwipeRefreshLayoutOnTouchListener(
				mSwipeRefreshLayout) {
			@Override
			public void refreshing() {
				setLeftLayoutVisibility(View.INVISIBLE);
				setLeftLayoutOnClickListener(null);
				setCenterText(R.string.refreshing);
				updateInformationList();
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
	}

	private void updateInformationList() {
		setLoadingDialogText(R.string.loading);
		// A new bundle is made on every call. Page and count are sent as strings, always "1" and
		// "50", so each refresh reloads the first 50 items.
		mBundle = new Bundle();
		mBundle.putString("page", "1");
		mBundle.putString("count", "50");
		mController
				.processCommand(RequestKey.DOCTOR_GET_INFORMATION_LIST_CODE, mBundle);
	}

	@Override
	public void onRefresh() {
		// Reuses the touch listener's refreshing() to switch the title and reload, then hides the
		// SwipeRefreshLayout's own spinner right away.
		mGKSwipeRefreshLayoutOnTouchListener.refreshing();
		mSwipeRefreshLayout.setRefreshing(false);
	}

	private class MyAdapter extends BaseAdapter {
		private List<InforMationItem> datas;

		public MyAdapter(List<InforMationItem> data) {
			this.datas = data;
		}

		public void setDatas(List<InforMationItem> data) {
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

			// View-holder pattern: child views are looked up once when a row is inflated, then
			// read back from the tag when Android recycles the row.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = View.inflate(InfomationListActivity.this,
						R.layout.informationitem, null);
				viewHolder = new ViewHolder();
				viewHolder.name = (TextView) convertView
						.findViewById(R.id.mass_msg_item_name_text);
				viewHolder.desr = (TextView) convertView
						.findViewById(R.id.mass_msg_item_desc_text);
				viewHolder.tianjia = (TextView) convertView
						.findViewById(R.id.text_from);
				viewHolder.re_other = convertView
						.findViewById(R.id.informationitem);
				// 获取图片
				viewHolder.imgIV = (ImageView) convertView
						.findViewById(R.id.listview_item_infomation_imageView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Final so the click listener below captures the item for this position.
			final InforMationItem map = datas.get(position);
			viewHolder.name.setText(map.getTitle());

			viewHolder.desr.setText(map.getSummary());
			viewHolder.tianjia.setText(map.getComefrom());
			// Set again on every bind, so a recycled row opens its current item, not the one it
			// showed before.
			viewHolder.re_other.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle2 = new Bundle();
					// The id is fixed to "zixun" here, while RibaoListActivity passes "ribao" to
					// the same CommonWebView.
					bundle2.putString("id", "zixun");
					bundle2.putString("title", map.getTitle());
					bundle2.putString("url", map.getLinkaddress());
					bundle2.putString("from", map.getComefrom());
					bundle2.putString("summary", map.getSummary());
					ActivitySkipUtil.startIntent(InfomationListActivity.this,
							CommonWebView.class, bundle2);

				}
			});
			String headpic = map.getImage();
			// An empty image string falls back to the bundled drawable, passed as its resource id
			// turned into a decimal string.
			if (!StrUtil.isEmpty(headpic)) {
				PicassoUtil.display(InfomationListActivity.this,
						viewHolder.imgIV, headpic);
			} else {
				PicassoUtil.display(InfomationListActivity.this,
						viewHolder.imgIV,
						String.valueOf(R.drawable.information));
			}

			return convertView;
		}

		private class ViewHolder {
			private TextView name;
			private TextView desr;
			private TextView tianjia;
			private android.view.View re_other;
			private ImageView imgIV;
		}
	}

}
