/*
 * Shows the list of escort orders a nurse can take, in a pull-to-refresh ListView with an
 * ad-banner header and one of two footers. getOrderList sends the current page and count through
 * the controller. Results come back as messages that read the shared YipeiReceiveOrderModel
 * singleton and rebuild the adapter, header and footer. refreshAllOrderList empties the model and
 * restarts at page 1; it runs on resume, on pull-down, from a footer button and on some
 * broadcasts. A background thread posts a banner-step message every three seconds from onCreate
 * until onDestroy interrupts it, and the broadcast receiver has the same lifetime.
 */
package com.zenmevo.yipeng.nurse.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.SlipViewPager;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.ReceiveOrderDB;
import com.zenmevo.base.listener.GKSwipeRefreshLayoutOnTouchListener;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.ui.YpWebViewActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.activitys.DistributedOrderListActivity;
import com.zenmevo.yipeng.nurse.activitys.RecieveOrderActivity;
import com.zenmevo.yipeng.nurse.controller.strategy.YipeiOrderControllerStrategy;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;
import com.zenmevo.yipeng.nurse.model.YipeiReceiveOrderModel;
import com.zenmevo.yipeng.nurse.ui.LoginNurseInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *陪诊接单页面
 */
public class YiPeiOrderReceiveFragment extends BaseFragment{
	/**
	 * Set in onCreate from getActivity and used for inflating, title-bar calls, broadcasts and
	 * receiver registration, so those calls rely on onCreate having run.
	 */
	private BaseActivity mMainActivity;
	private ListView mListView;
	private MySwipeRefreshLayout mSwipeRefreshLayout;
	private OrderRecieveAdapter mAdapter;
	/**
	 * Created in onCreateView and attached to the order model only between onResume and onPause,
	 * so model updates reach this fragment only while it is resumed.
	 */
	private ObserverWizard mObserverWizard;
	/**
	 * This field and the next belong to the load-more footer, which initListView builds in
	 * onCreateView; the start and finish handlers use them, so the footer must exist before any
	 * request completes.
	 */
	private ProgressBar mLoadingMoreProgressBar;
	private TextView mLoadingMoreTextView;
	private YiPeiReceiveBroadcastReceiver mYiPeiReceiveBrocast;
	private IController mController;

	private View mListHeaderView; // ADBanner
	private View mListFooterViewForNext; // 加载更多
	private View mListFooterViewForNull; // 无订单
	private SlipViewPager mADBannerViewPager;
	private TextView mTV_order_distribute;

	private ImageView mAuthImageView;
	private TextView mAuthTextView;
	private Button mAuthButton;
	private LinearLayout mAuthLinearLayout;

	/**
	 * Next page to request: reset to 1 by refreshAllOrderList and incremented after each page
	 * arrives.
	 */
	private int mPage = 1;
	/**
	 * Page size, sent as the "count" string with every request.
	 */
	private int mCount = 10;

	private GKSwipeRefreshLayoutOnTouchListener mGKSwipeRefreshLayoutOnTouchListener;

	// 倒计时广告
	public static final int TAG_COUNT_DOWN = 1010;
	/**
	 * Milliseconds the countdown thread sleeps between banner steps, 3000 ms being 3 seconds.
	 */
	protected static final long TIME_DELAY_COUNT_DOWN = 3000;
	private Thread mCountDownThread;

	@Override
	protected void handleStartMessage(Message message) {
		super.handleStartMessage(message);
		// While a request runs, the footer shows the spinner instead of its text.
		mLoadingMoreTextView.setVisibility(View.GONE);
		mLoadingMoreProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected void handleFinishMessage(Message msg) {
		super.handleFinishMessage(msg);
		mLoadingMoreTextView.setVisibility(View.VISIBLE);
		mLoadingMoreProgressBar.setVisibility(View.GONE);

		// Only a pull-down refresh is ended here; refreshEnd also redraws the title bar, so a
		// load-more request leaves the title alone.
		if (mSwipeRefreshLayout.isRefreshing()) {
			mSwipeRefreshLayout.setRefreshing(false);
			mGKSwipeRefreshLayoutOnTouchListener.refreshEnd();
		}
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		switch (msg.what) {
		case RequestKey.NURSE_GET_RECEIVE_ORDER_LIST_CODE:
			// 修改菜单栏消息数
			mPage++;
			// Broadcasts the nurse's unread count from LoginNurseModel under the tab-modification
			// action so the main screen can update its badge.
			Intent intent = new Intent();
			intent.setAction("com.zenmevo.yp.modifi.tab");
			intent.putExtra("count", LoginNurseModel.getInstance().getUnreadNum());
			mMainActivity.sendBroadcast(intent);
			// A page arrived, so load-more stays enabled before the list is redrawn.
			enableListFooterViewForNext(true);
			updateListView();
			break;
		}
	}

	@Override
	protected void handleOtherMessage(Message message) {
		super.handleOtherMessage(message);
		switch (message.what) {
		case TAG_COUNT_DOWN:
			// Posted every three seconds by the countdown thread; steps the header banner to its
			// next ad.
			mADBannerViewPager.nextAdBanner();
			break;
		// The same request code arriving on this path disables load-more and shows the
		// no-more-data text, then redraws with whatever the model already holds.
		case RequestKey.NURSE_GET_RECEIVE_ORDER_LIST_CODE:
			enableListFooterViewForNext(false);
			updateListView();
			break;
		}
	}

	private void enableListFooterViewForNext(boolean isEnable){
		if(isEnable){
			mLoadingMoreTextView.setText(R.string.loading_more);
			mLoadingMoreTextView.setEnabled(true);
		}else{
			mLoadingMoreTextView.setText(R.string.loading_more_no_data);
			mLoadingMoreTextView.setEnabled(false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMainActivity = (BaseActivity ) getActivity();

		// 开启广告倒计时
		startToCountDown();
		// 注册接受广播
		registerBroadcastReceiver();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_listview_with_refresh, null);
		mObserverWizard = new ObserverWizard(this, null);

		// The controller pairs this fragment with the order strategy; getOrderList routes its
		// request through processCommand on it.
		mController = new GKController(this, YipeiOrderControllerStrategy.getInstance());

		mListView = (ListView) view.findViewById(R.id.activity_listview_with_refresh_listView);
		mSwipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.activity_listview_with_refresh_swipeRefresh);
		initSwipeRefreshLayout();

		// Runs after the swipe layout is set up; it needs mListView and mMainActivity to be
		// assigned.
		initListView();

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Interrupting wakes the thread's sleep with InterruptedException, which ends its loop.
		if (mCountDownThread != null) {
			mCountDownThread.interrupt();
			mCountDownThread = null;
		}
		// Pairs with the registration made in onCreate, so the receiver lives for the whole
		// fragment lifetime.
		unregisterBroadcastReceiver();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The observer is attached before the refresh so that model changes from this request
		// reach the fragment.
		YipeiReceiveOrderModel.getInstance().add(mObserverWizard);
		refreshAllOrderList();
	}

	@Override
	public void onPause() {
		super.onPause();
		YipeiReceiveOrderModel.getInstance().remove(mObserverWizard);
	}

	private void updateListView() {
		// Header and footer are rebuilt after the adapter because the footer choice depends on the
		// adapter's count.
		mAdapter.updateOrderList(YipeiReceiveOrderModel.getInstance().getOrderList());
		updateListHeaderView();
		updateListFooterView();
	}

	private void initListView() {
		// The adapter is created first because updateListFooterView reads its count; header and
		// footer are added before setAdapter, which older ListView versions require for header
		// views.
		mAdapter = new OrderRecieveAdapter(mMainActivity);
		updateListHeaderView();
		updateListFooterView();
		mListView.setAdapter(mAdapter);
		mListView.setDivider(null);
	}

	@Override
	public void initTitleBar(BaseActivity mainActivity) {
		super.initTitleBar(mainActivity);
		mainActivity.setCenterText(R.string.nurse_receive_order);
		mainActivity.setRightLayout00Text(R.string.qiang_dan_bao_dian);
		mainActivity.setLeftLayoutOnClickListener(null);
		mainActivity.setCenterLayoutOnClickListener(null);
		// The right item opens the help web page built by mRightLayoutOnClickListener.
		mainActivity.setRightLayout00OnClickListener(mRightLayoutOnClickListener);
	}

	private View.OnClickListener mRightLayoutOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			// Opens YpWebViewActivity with the same title string and a fixed page address passed
			// as "content".
			bundle.putString("title", getResources().getString(R.string.qiang_dan_bao_dian));
			bundle.putString("content", "http://service.example/wap/appdoctor/pickbook.html");
			ActivitySkipUtil.startIntent(mMainActivity, YpWebViewActivity.class, bundle);
		}
	};



	private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// A pull-down always restarts from page 1.
			refreshAllOrderList();
		}
	};

	private void initSwipeRefreshLayout() {
		/*
		 * 向SwipeRefreshLayout设置OnRefreshListener不但是为了之后能够得到刷新的通知，更是为了SwipeRefreshLayout能够显示刷新效果。
		 */
		mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);

		// Drives the title bar during the gesture: refreshStart shows the pull prompt, refreshing
		// shows the refreshing text, and both hide the right item; refreshEnd puts the normal
		// title back.
		mGKSwipeRefreshLayoutOnTouchListener = new GKSwipeRefreshLayoutOnTouchListener(mSwipeRefreshLayout) {
			@Override
			public void refreshing() {
				mMainActivity.setRightLayoutVisibility(View.INVISIBLE);
				mMainActivity.setCenterText(R.string.refreshing);
			}

			@Override
			public void refreshStart() {
				mMainActivity.setRightLayoutVisibility(View.INVISIBLE);
				mMainActivity.setCenterText(R.string.pull_down_refresh);
			}

			@Override
			public void refreshEnd() {
				initTitleBar(mMainActivity);
			}
		};

		mSwipeRefreshLayout.setOnTouchListener(mGKSwipeRefreshLayoutOnTouchListener);
		// Set the color resources used in the progress animation from color resources.
		// The first color will also be the color of the bar that grows in response to a user swipe gesture.
		mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
	}

	private void updateListHeaderView() {
		// The header is inflated once and added only when the list has no header, so later calls
		// just pass the model's current banner list to the pager.
		if(mListHeaderView == null){
			mListHeaderView = LayoutInflater.from(mMainActivity).inflate(R.layout.listiview_headerview_order_receiver, mListView, false);
			mADBannerViewPager = (SlipViewPager) mListHeaderView.findViewById(R.id.listview_headerview_order_receiver_slipeViewPager);
			mTV_order_distribute = (TextView) mListHeaderView.findViewById(R.id.tv_order_distribute);
			mTV_order_distribute.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivitySkipUtil.startIntent(getActivity(), DistributedOrderListActivity.class);
				}
			});
		}
		if(mListView.getHeaderViewsCount() == 0){
			mListView.addHeaderView(mListHeaderView);
		}
		mADBannerViewPager.update(YipeiReceiveOrderModel.getInstance().getBannerList());
	}

	private void updateListFooterView() {
		// Both footers are built once; every call then removes both and adds exactly one, so the
		// list never shows two.
		if(mListFooterViewForNext == null){
			initListFooterViewForNext();
		}
		if(mListFooterViewForNull == null){
			initListFooterViewForNull();
		}
		mListView.removeFooterView(mListFooterViewForNull);
		mListView.removeFooterView(mListFooterViewForNext);
		// The no-order footer wins when the adapter is empty or the model's isShow is 1; for
		// example, ten orders with isShow 0 give the load-more footer, and zero orders give the
		// no-order footer.
		if(mAdapter.getCount() == 0 || YipeiReceiveOrderModel.getInstance().getIsShow() == 1){
			updateListFooterViewForNull();
			mListView.addFooterView(mListFooterViewForNull);
		}else{
			mListView.addFooterView(mListFooterViewForNext);
		}
	}
	private void initListFooterViewForNull(){
		// Inflated against mListView without attaching, so its layout params fit the list; the
		// four views are kept for the footer-text methods.
		mListFooterViewForNull = LayoutInflater.from(mMainActivity).inflate(R.layout.listview_footerview_order_reciver, mListView, false);
		mAuthButton = (Button) mListFooterViewForNull.findViewById(R.id.listview_footerview_order_receiver_auth_button);
		mAuthTextView = (TextView) mListFooterViewForNull.findViewById(R.id.listview_footerview_order_receiver_auth_textView);
		mAuthLinearLayout = (LinearLayout) mListFooterViewForNull.findViewById(R.id.listview_footerview_order_receiver_auth_linearLayout);
		mAuthImageView = (ImageView) mListFooterViewForNull.findViewById(R.id.listview_footerview_order_receiver_auth_imageView);
	}
	private void handleAuthStatus(){
		// Status strings that StrUtil.isNumber rejects leave their value at 0. If either status is
		// 3, the wait-and-refresh text is shown; if both are 0, the not-submitted text; otherwise
		// a third text. For example, "1" and "0" fall to the last branch.
		String authstatusString = LoginNurseModel.getInstance().getLoginNurse().getAuthstatus();
		String chaperonageAuthstatusString = LoginNurseModel.getInstance().getLoginNurse().getChaperonageAuthStatus();
		int authstatus = 0;
		int chaperonageAuthstatus =0;
		if(StrUtil.isNumber(authstatusString)){
			authstatus = Integer.parseInt(authstatusString);
		}
		if(StrUtil.isNumber(chaperonageAuthstatusString)){
			chaperonageAuthstatus = Integer.parseInt(chaperonageAuthstatusString);
		}

		if(authstatus == 3 || chaperonageAuthstatus == 3){
			mAuthLinearLayout.setVisibility(View.VISIBLE); // 恢复
			mAuthImageView.setBackgroundResource(R.drawable.nurse);
			mAuthTextView.setText("主人，当前还没有订单，请耐心等待...");
			mAuthButton.setVisibility(View.VISIBLE);
			mAuthButton.setText("刷新订单");
			mAuthButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Here the button reloads from page 1 instead of leaving the screen.
					refreshAllOrderList();
				}
			});
		}else if(authstatus == 0 && chaperonageAuthstatus == 0){
			// Both statuses are 0: the button opens LoginNurseInfoActivity.
			mAuthLinearLayout.setVisibility(View.VISIBLE); // 恢复
			mAuthImageView.setBackgroundResource(R.drawable.nurse);
			mAuthTextView.setText("您还未提交认证，暂时无法接单，请马上提交资料去认证。");
			mAuthButton.setVisibility(View.VISIBLE);
			mAuthButton.setText("去认证");
			mAuthButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ActivitySkipUtil.startIntent(mMainActivity, LoginNurseInfoActivity.class);
				}
			});
		}else{
			// Any other combination, such as one status at 1, gets this text with the same button.
			mAuthLinearLayout.setVisibility(View.VISIBLE); // 恢复
			mAuthImageView.setBackgroundResource(R.drawable.nurse);
			mAuthTextView.setText("您还未提交或通过认证，暂时无法接单。");
			mAuthButton.setVisibility(View.VISIBLE);
			mAuthButton.setText("去认证");
			mAuthButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ActivitySkipUtil.startIntent(mMainActivity, LoginNurseInfoActivity.class);
				}
			});
		}
	}

	private void initListFooterViewForNext() {
		// Tapping the text requests page mPage; when it has been disabled with the no-more-data
		// text, the tap does not fire.
		mListFooterViewForNext = LayoutInflater.from(mMainActivity).inflate(R.layout.listview_footerview_loading_more, null);
		mLoadingMoreTextView = (TextView)mListFooterViewForNext.findViewById(R.id.listview_footerview_loading_more_textView);
		mLoadingMoreProgressBar = (ProgressBar) mListFooterViewForNext.findViewById(R.id.listview_footerview_loading_more_progressBar);

		mLoadingMoreTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getOrderList();
			}
		});
	}
	/**
	 * 无订单的显示
	 */
	private void updateListFooterViewForNull() {
		// With isShow at 1, the footer shows the model's message and a button that calls a fixed
		// number; ACTION_CALL dials directly, which needs the CALL_PHONE permission on Android.
		// Otherwise the text depends on authentication state.
		if(YipeiReceiveOrderModel.getInstance().getIsShow() == 1){
			mAuthLinearLayout.setVisibility(View.VISIBLE); // 恢复
			mAuthImageView.setBackgroundResource(R.drawable.nurse);
			mAuthTextView.setText(YipeiReceiveOrderModel.getInstance().getShowMsg());
			mAuthButton.setVisibility(View.VISIBLE);
			mAuthButton.setText("联系客服");
			mAuthButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:4000000000"));  
			       startActivity(intent);  
				}
			});
		}else{
			handleAuthStatus();
		}
	}


	/**
	 * 注册广播
	 */
	private void registerBroadcastReceiver(){
		// Registered on the activity in onCreate, so broadcasts are handled even while the
		// fragment is paused, until onDestroy.
		mYiPeiReceiveBrocast = new YiPeiReceiveBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zenmevo.yp.order.view");
		mMainActivity.registerReceiver(mYiPeiReceiveBrocast, filter);
	}

	/**
	 * 解注册广播
	 */
	private void unregisterBroadcastReceiver(){
		mMainActivity.unregisterReceiver(mYiPeiReceiveBrocast);
	}

	/**
	 * 广播接受者
	 * <br>类描述：处理接到订单的广播
	 */
	private class YiPeiReceiveBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra gives -1, which matches neither branch and is ignored.
			int tag = intent.getIntExtra("tag", -1);
			if(tag == 92 ){
				refreshAllOrderList();
			}else if(tag == 218){
				//判断当前审核的状态是否通过
				String authstatusString = LoginNurseModel.getInstance().getLoginNurse().getAuthstatus();
				int authstatus = StrUtil.isNumber(authstatusString) ? Integer.parseInt(authstatusString) : 0;
				// Only the main authstatus is checked here, not the chaperonage status that
				// handleAuthStatus also reads.
				if(authstatus == 3){
					refreshAllOrderList();
				}else{
					// Below 3, no request is made; only the no-order footer's text and button are
					// redrawn.
					updateListFooterViewForNull();
				}
			}
		}
	}


	/**
	 * 刷新列表
	 */
	private void refreshAllOrderList(){
		// The model is emptied and the page reset before fetching, so the first page lands in an
		// empty list and the next load-more asks for page 2.
		YipeiReceiveOrderModel.getInstance().emptyOrderList();
		mPage = 1;
		getOrderList();
	}

	public void getOrderList() {
		this.setLoadingDialogText(R.string.getting);
		Bundle bundle = new Bundle();
		// Page and count travel as strings in the bundle.
		bundle.putString("page", mPage + "");
		bundle.putString("count", mCount + "");
		mController.processCommand(RequestKey.NURSE_GET_RECEIVE_ORDER_LIST_CODE, bundle);
	}

	/**
	 * 开始倒计时
	 */
	private void startToCountDown(){
		mCountDownThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Loops until interrupted: each pass sleeps three seconds, then posts
					// TAG_COUNT_DOWN to this fragment, which handleOtherMessage turns into a
					// banner step.
					while(true){
						Thread.sleep(TIME_DELAY_COUNT_DOWN);
						ObserverUtil.notifyView(YiPeiOrderReceiveFragment.this, TAG_COUNT_DOWN, 7);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		mCountDownThread.start();
	}

	/**
	 *<br>类描述：列表页面适配器
	 */
	public class OrderRecieveAdapter extends BaseAdapter{
		private Context mContext;
		/**
		 * Holds the list last passed to updateOrderList; it starts empty so getCount is 0 before
		 * any data arrives.
		 */
		private List<ReceiveOrderDB> mList;
		public OrderRecieveAdapter(Context context){
			this.mContext = context;
			mList = new ArrayList<ReceiveOrderDB>();
		}
		public void updateOrderList(List<ReceiveOrderDB> list) {
			// A null list becomes an empty one, so getCount returns 0 and the no-order footer can
			// be chosen.
			if(list == null){
				this.mList = new ArrayList<ReceiveOrderDB>();
			}else{
				this.mList = list;
			}
			notifyDataSetChanged();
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
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoder hoder;
			// Rows are inflated once and their views cached in the tag; recycled rows reuse the
			// holder.
			if(convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_order_receiver, null);
				hoder = new ViewHoder();

				hoder.packageNameTextView = (TextView) convertView.findViewById(R.id.listview_item_order_receiver_package_name);
				hoder.hospitalTextView = (TextView) convertView.findViewById(R.id.listview_item_order_receiver_hospital_textView);
				hoder.departmentTextView = (TextView) convertView.findViewById(R.id.listview_item_order_receiver_department_textView);
				hoder.serviceTimeTextView = (TextView) convertView.findViewById(R.id.listview_item_order_receiver_service_time_textView);
				hoder.incomeTextView = (TextView) convertView.findViewById(R.id.listview_item_order_receiver_income_textView);
				hoder.headpicImageView = (ImageView) convertView.findViewById(R.id.listview_item_order_receiver_headpic_imageView);
				hoder.detailButton = (Button) convertView.findViewById(R.id.listview_item_order_receiver_detail_button);
				hoder.view = convertView.findViewById(R.id.listview_item_order_receiver_linearLayout);

				convertView.setTag(hoder);
			}else{
				hoder = (ViewHoder) convertView.getTag();
			}
			// Captured as final so the click listener opens the order shown in this row, not
			// whatever the recycled view shows later.
			final ReceiveOrderDB order = mList.get(position);
			hoder.packageNameTextView.setText(order.getPackageName());
			hoder.hospitalTextView.setText(order.getHospitalName());
			hoder.departmentTextView.setText(order.getDepartmentName());
			// Concatenating with an empty string turns whatever getServiceDate returns into text.
			hoder.serviceTimeTextView.setText(order.getServiceDate() + "");
			hoder.incomeTextView.setText("收入： ￥" + order.getIncome());
			
			// Row and detail button share one listener that opens RecieveOrderActivity with the
			// order id narrowed by intValue into "id".
			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putInt("id", order.getId().intValue());
					ActivitySkipUtil.startIntent(mMainActivity, RecieveOrderActivity.class, bundle);
				}
			};
			hoder.view.setOnClickListener(onClickListener);
			hoder.detailButton.setOnClickListener(onClickListener);

			// The picture is always set, either loaded or the placeholder, so a recycled row never
			// keeps the previous order's image.
			if(order != null && !StrUtil.isEmpty(order.getPackageImg())){
				PicassoUtil.display(mContext, hoder.headpicImageView, order.getPackageImg());
			}else{
				hoder.headpicImageView.setImageResource(R.drawable.nurse_image_placeholder);
			}
			return convertView;
		}
		/**
		 *<br>类描述：自定义ViewHoder
		 */
		private class ViewHoder{
			/**
			 * Views looked up once per inflated row and stored in its tag.
			 */
			private TextView departmentTextView;
			private TextView hospitalTextView;
			private TextView incomeTextView;
			private TextView packageNameTextView;
			private TextView serviceTimeTextView;
			private Button detailButton;
			private ImageView headpicImageView;
			private View view;
		}
	}
}
