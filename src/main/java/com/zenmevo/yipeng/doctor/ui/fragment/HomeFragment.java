/*
 * Runs a home screen whose pull-to-refresh news list carries a header with a sliding banner pager
 * and three shortcut icons, two of them with unread markers. Refresh and load-more gestures send
 * news requests through one controller, and the busy-status dialog sends its change through a
 * second controller. Results arrive as messages in the handle*Message overrides, which rebuild the
 * news list, banners, title bar or schedule marker from model singletons. A background thread
 * posts a tick every six seconds to advance the banners, and a broadcast receiver triggers a
 * banner reload. The receiver and model observer live from onCreate to onDestroy, and the ticking
 * thread and view bindings end in onDestroyView.
 */
package com.zenmevo.yipeng.doctor.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.zenmevo.abase.Interface.CommonFilter;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.entity.ShareMsg;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.DateUtil;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.MsgDialog;
import com.zenmevo.abase.widget.SlipViewPager;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.DoctorBannerDB;
import com.zenmevo.base.dao.NewsDB;
import com.zenmevo.base.dao.ScheduleDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.network.request.VirtualRequestKey;
import com.zenmevo.base.ui.YpWebViewActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.ClinicServiceActivity;
import com.zenmevo.yipeng.doctor.controller.strategy.DoctorControllerStrategy;
import com.zenmevo.yipeng.doctor.controller.strategy.HomeControllerStrategy;
import com.zenmevo.yipeng.doctor.model.DoctorModel;
import com.zenmevo.yipeng.doctor.model.HomeModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.schedule.activity.ScheduleActivity;
import com.zenmevo.yipeng.doctor.ui.tool.activity.DoctorOrderListActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    public static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Set by casting the host activity in onCreate, so a host that is not a BaseActivity fails
     * there; used for the title bar and the busy-status dialog.
     */
    private BaseActivity mMainActivity;
    @Bind(R.id.newsListView)
    ListView newsListView;
    /**
     * Not bound by ButterKnife: it is found in the list header that initListView inflates, so it
     * is null until onCreateView has run.
     */
    SlipViewPager slipViewPager;
    private NewsAdapter newsAdapter;
    @Bind(R.id.refreshView)
    XRefreshView refreshView;
    private GKController mDoctorController;
    private GKController mGKController;
    private ObserverWizard observerWizard;
    /**
     * Set to true by a load-more gesture and to false by pull-refresh or a finished news request;
     * updateNewsView reads it to decide whether to keep the scroll position.
     */
    private boolean isLoadingMoreNews;
    private HomeBroadcastReceiver mPatientBroadcastReceiver;
    /**
     * Keeps only non-null news entries whose validity flag is nonzero; applied on every rebuild of
     * the news list.
     */
    private CommonFilter<NewsDB> newsFilter = new CommonFilter<NewsDB>() {
        @Override
        public boolean accept(final NewsDB object) {
            return object != null && object.getIsvalid() != 0;
        }
    };
    /**
     * Same rule as the news filter, applied to banner entries before they reach the pager.
     */
    private CommonFilter<DoctorBannerDB> doctorBannerFilter = new CommonFilter<DoctorBannerDB>() {
        @Override
        public boolean accept(final DoctorBannerDB object) {
            return object != null && object.getIsValid() != 0;
        }
    };
    private ImageView orderImageView;
    private ImageView scheduleImageView;
    private ImageView clinicImageView;
    public ImageView orderUnreadImageView;
    public ImageView scheduleUnreadImageView;

    /**
     * The null check covers a completion message that arrives after onDestroyView has unbound the
     * views; otherwise the refresh view records the current time and closes both its refresh and
     * load-more indicators.
     */
    @Override
    protected void handleFinishMessage(final Message message) {
        super.handleFinishMessage(message);
        // 227: news request finished
        if (message.what == RequestKey.DOCTOR_GET_NEWSANDDAILYPAPER) {
            if (refreshView != null) {
                refreshView.restoreLastRefreshTime(System.currentTimeMillis());
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
            if (!HomeModel.getInstance().isHasMoreNews()) {
            }
            // Reset so that later list rebuilds start at the top rather than jumping to the
            // previous end of the list.
            isLoadingMoreNews = false;
        }
    }

    @Override
    protected void handleSuccessMessage(final Message message) {
        super.handleSuccessMessage(message);
        // 32: busy status switched
        if (message.what == RequestKey.DOCTOR_BUSY_STATUS_CODE) {
            showToastShort("状态切换成功");
        }
    }

    @Override
    protected void handleDataUpdateMessage(final Message message) {
        // Each data-update code selects which part of the screen to rebuild: the news list, the
        // title bar after a busy-status change, the banners, or the schedule marker for code 235.
        switch (message.what) {
            case RequestKey.DOCTOR_GET_NEWSANDDAILYPAPER:
                // Skipped once the view is unbound, since updateNewsView dereferences the list
                // without checking it.
                if (newsListView != null) {
                    updateNewsView();
                }
                break;
            case RequestKey.DOCTOR_BUSY_STATUS_CODE:
                // Re-reads the busy status so the bell icon matches the value the model now holds.
                initTitleBar(mMainActivity);
                break;
            case RequestKey.DOCTOR_GET_DOCTORACTIVITY:
                updateBannersView();
                break;
            case 235:
                updateScheduleView();
                break;
            default:
                break;
        }
    }

    /**
     * The pager check covers ticks that arrive before initListView has created the header or after
     * the view is gone.
     */
    @Override
    protected void handleOtherMessage(final Message message) {
        super.handleOtherMessage(message);
        // 10003: periodic tick from the banner count-down thread
        if (message.what == VirtualRequestKey.TIMER_ING && slipViewPager != null) {
            slipViewPager.nextAdBanner();
        }
    }

    /**
     * The receiver and the model observers are set up here and removed in onDestroy, so they stay
     * registered while the view is torn down and rebuilt.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainActivity = (BaseActivity) getActivity();
        registerBroadcast();

        initControllerAndModel();
    }

    // 注册广播接受器
    private void registerBroadcast() {
        // Listens for a single action; the receiver then acts on only one tag value carried by the
        // intent.
        final IntentFilter mfilter = new IntentFilter();
        mfilter.addAction("com.zenmevo.yp.session.list.view");
        mPatientBroadcastReceiver = new HomeBroadcastReceiver();
        getActivity().registerReceiver(mPatientBroadcastReceiver, mfilter);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout params are not applied to the
        // root view.
        final View view = inflater.inflate(R.layout.fragment_home, null);

        ButterKnife.bind(this, view);

        // initView runs first because it creates the header pager that updateBannersView needs.
        initView();
        updateBannersView();
        updateNewsView();
        return view;
    }

    /**
     * Builds a new adapter from the filtered model list on each call, and keeps the old item count
     * for scroll restoration. Example: 20 old items, a load-more grows the list to 40, and
     * setSelection(20) lands on news index 19, the old last item, because the header occupies list
     * position 0.
     */
    private void updateNewsView() {
        int selectItemId = 0;
        if (newsAdapter != null) {
            selectItemId = newsAdapter.getCount();
        }
        newsAdapter = new NewsAdapter(getActivity(), HomeModel.getInstance().getNewsList(newsFilter));
        // Setting a new adapter resets the list to the top, which is why the old count is read
        // before the swap.
        newsListView.setAdapter(newsAdapter);
        if (isLoadingMoreNews) {
            newsListView.setSelection(selectItemId);
        }
    }

    /**
     * Needs slipViewPager to exist, so it only works after initListView has inflated the header.
     */
    private void updateBannersView() {
        slipViewPager.update(HomeModel.getInstance().getBannerList(doctorBannerFilter));
    }

    private void initView() {
        initRefreshView();
        initListView();
    }

    /**
     * Enables both pull directions and auto-refresh, and resets the stored last refresh time to 0
     * before the listener is attached.
     */
    void initRefreshView() {
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.restoreLastRefreshTime(0);
        refreshView.setAutoRefresh(true);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down path: reset the model's news with initNews, turn load-more back on,
                // request news, and mark the rebuild as not a load-more so the list starts at the
                // top.
                HomeModel.getInstance().initNews();
                refreshView.setPullLoadEnable(true);
                updateNewsData();
                isLoadingMoreNews = false;
            }

            @Override
            public void onLoadMore(final boolean isSilence) {
                // The flag is set after the request is sent; updateNewsView reads it when the
                // data-update message comes in.
                updateNewsData();
                isLoadingMoreNews = true;
            }

            @Override
            public void onRelease(final float direction) {
                // Only logs the gesture direction; refresh and load-more are driven by the
                // callbacks above.
                super.onRelease(direction);
                if (direction > 0) {
                    GKLog.e(TAG, "下拉");
                } else {
                    GKLog.e(TAG, "上拉");
                }
            }
        });
    }

    /**
     * Collects schedule entries whose day is the same calendar day as now, and shows the marker if
     * at least one matches. Example: two entries today make it visible, none hide it.
     */
    private void updateScheduleView() {
        final List<ScheduleDB> list = DoctorModel.getInstance().getScheduleList(new CommonFilter<ScheduleDB>() {
            @Override
            public boolean accept(ScheduleDB object) {
                return DateUtil.isSameDay(object.getDay(), System.currentTimeMillis());
            }
        });
        if (list.size() > 0) {
            scheduleUnreadImageView.setVisibility(View.VISIBLE);
        } else {
            scheduleUnreadImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Any positive count shows the order marker; 0 or a negative value hides it.
     */
    public void updateOrderView(int ordernum) {
        if (ordernum > 0) {
            orderUnreadImageView.setVisibility(View.VISIBLE);
        } else {
            orderUnreadImageView.setVisibility(View.GONE);
        }
    }

    /**
     * The header is added as not selectable and takes list position 0, which shifts every news row
     * down by one position.
     */
    private void initListView() {
        final View view = View.inflate(getActivity(), R.layout.headview_home_page, null);
        newsListView.addHeaderView(view, null, false);
        slipViewPager = (SlipViewPager) view.findViewById(R.id.slipViewPager);
        orderImageView = (ImageView) view.findViewById(R.id.orderImageView);
        scheduleImageView = (ImageView) view.findViewById(R.id.scheduleImageView);
        clinicImageView = (ImageView) view.findViewById(R.id.clinicImageView);
        orderUnreadImageView = (ImageView) view.findViewById(R.id.orderUnreadImageView);
        scheduleUnreadImageView = (ImageView) view.findViewById(R.id.scheduleUnreadImageView);
        // Each shortcut icon opens its own activity with no extras.
        orderImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ActivitySkipUtil.startIntent(getActivity(), DoctorOrderListActivity.class);
            }
        });
        scheduleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ActivitySkipUtil.startIntent(getActivity(), ScheduleActivity.class);
            }
        });
        clinicImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ActivitySkipUtil.startIntent(getActivity(), ClinicServiceActivity.class);
            }
        });

        // Starts a new ticking thread on each view creation; onDestroyView interrupts it, so only
        // one runs per view.
        updateNewsView();
        updateBannersView();
        startToCountDown();
    }

    /**
     * The busy status is stored as a string and parsed here: 0 and 1 pick the two bell icons, any
     * other number leaves the icon unchanged, and a non-numeric value throws
     * NumberFormatException.
     */
    @Override
    public void initTitleBar(final BaseActivity mainActivity) {
        super.initTitleBar(mainActivity);
        mainActivity.setCenterText("首页");
        if (LoginDoctorModel.getInstance().getLoginDoctor().getBusystatus() != null) {
            final int status = Integer.parseInt(LoginDoctorModel.getInstance().getLoginDoctor().getBusystatus());
            if (status == 0) {
                mainActivity.setRightLayout00Button(R.drawable.ico_home_notifaction_bell_b);
            } else if (status == 1) {
                mainActivity.setRightLayout00Button(R.drawable.ico_home_notifaction_bell);
            }
        }
        mainActivity.setRightLayout00OnClickListener(rightlayoutListener);
    }

    /**
     * Asks for confirmation with a message chosen by the current status, then sends the opposite
     * value. Example: status 0 confirms and sends 1. With any status other than 0 or 1 the message
     * stays null and confirming sends 0.
     */
    private View.OnClickListener rightlayoutListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (LoginDoctorModel.getInstance().getLoginDoctor().getBusystatus() == null) {
                return;
            }
            final int status = Integer.parseInt(LoginDoctorModel.getInstance().getLoginDoctor().getBusystatus());
            String msg = null;
            if (status == 0) {
                msg = "切换状态：在线";
            } else if (status == 1) {
                msg = "切换状态：忙碌\n新消息将静音　同时提醒患者你当前忙碌";
            }
            final MsgDialog msgDialog = new MsgDialog(mMainActivity);
            msgDialog.setTitleLayoutVisibility(View.GONE);
            msgDialog.setMsg(msg);
            msgDialog.setPositiveButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    int newBusyStatus = 0;
                    if (status == 0) {
                        newBusyStatus = 1;
                    } else if (status == 1) {
                        newBusyStatus = 0;
                    }
                    switchBusy(newBusyStatus);
                }
            });
            msgDialog.show();
        }
    };

    /**
     * Sends the new status as a string under "busystatus"; the reply is handled by the success
     * toast and the title-bar rebuild above.
     */
    private void switchBusy(final int busyStatus) {
        final Bundle bundle = new Bundle();
        bundle.putString("busystatus", busyStatus + "");
        mDoctorController.processCommand(RequestKey.DOCTOR_BUSY_STATUS_CODE, bundle);
    }

    /**
     * The doctor strategy carries busy-status changes, while the home strategy carries news and
     * banner requests. The one observer registered with three models is removed from the same
     * three in onDestroy.
     */
    private void initControllerAndModel() {
        mDoctorController = new GKController(this, DoctorControllerStrategy.getInstance());
        mGKController = new GKController(this, new HomeControllerStrategy());
        observerWizard = new ObserverWizard(this, null);
        HomeModel.getInstance().add(observerWizard);
        LoginDoctorModel.getInstance().add(observerWizard);
        DoctorModel.getInstance().add(observerWizard);
    }

    private void updateNewsData() {
        final Bundle bundle = new Bundle();
        // A positive update time from the model is sent as a string, and 0 or less omits the key.
        // Example: after a reset that leaves it at 0, the request goes out with no updateTime.
        long updateTime = HomeModel.getInstance().getNewsUpdateTime();
        if (updateTime > 0) {
            bundle.putString("updateTime", updateTime + "");
        }
        mGKController.processCommand(RequestKey.DOCTOR_GET_NEWSANDDAILYPAPER, bundle);
    }

    /**
     * Unlike the news request, this always sends updateTime, including "0".
     */
    private void updateDoctorBannerData() {
        final Bundle bundle = new Bundle();

        bundle.putString("updateTime", HomeModel.getInstance().getBannerUpdateTime() + "");
        mGKController.processCommand(RequestKey.DOCTOR_GET_DOCTORACTIVITY, bundle);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered on the same activity, and detaches the
        // observer from the three models it joined.
        getActivity().unregisterReceiver(mPatientBroadcastReceiver);
        HomeModel.getInstance().remove(observerWizard);
        LoginDoctorModel.getInstance().remove(observerWizard);
        DoctorModel.getInstance().remove(observerWizard);
    }

    /**
     * Interrupting wakes the sleeping loop with InterruptedException, which ends the thread;
     * clearing the field lets the next view creation start a fresh one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (countDownThread != null) {
            countDownThread.interrupt();
            countDownThread = null;
        }
    }

    /**
     * Loops until interrupted, posting a TIMER_ING notification with the argument 7 after each
     * TIME_INTERVAL sleep.
     */
    private void startToCountDown() {
        countDownThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        Thread.sleep(TIME_INTERVAL);
                        ObserverUtil.notifyView(HomeFragment.this, VirtualRequestKey.TIMER_ING, 7);
                    }
                } catch (final InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        countDownThread.start();
    }

    private Thread countDownThread;

    /**
     * Milliseconds between banner advances, that is six seconds.
     */
    protected static final long TIME_INTERVAL = 6000;

    @SuppressWarnings("ConstantConditions")
    private class NewsAdapter extends BaseAdapter {
        private List<NewsDB> newList;
        private Context context;

        /**
         * A null list is replaced with an empty one, so getCount returns 0 instead of failing.
         */
        public NewsAdapter(final Context context, final List<NewsDB> newList) {
            this.context = context;
            this.newList = newList;
            if (newList == null) {
                this.newList = new ArrayList<>();
            }
        }

        @Override
        public int getCount() {
            return newList.size();
        }

        @Override
        public Object getItem(final int position) {
            return newList.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            if (convertView == null) {
                final ViewHolder holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.news_information_item, null);
                holder.newImageView = (ImageView) convertView.findViewById(R.id.newsImageView);
                holder.newsDataTextView = (TextView) convertView.findViewById(R.id.newsDataTextView);
                holder.newTitleTextView = (TextView) convertView.findViewById(R.id.newsTitleTextView);

                convertView.setTag(holder);
            }

            final ViewHolder holder = (ViewHolder) convertView.getTag();
            final NewsDB newsDB = newList.get(position);
            final String date = newsDB.getCreationtime();
            holder.newsDataTextView.setText(DateUtil.switchTime(date));
            holder.newTitleTextView.setText(newsDB.getTitle());
            // Rows without an image hide the image view, which has to happen on every bind because
            // recycled rows may still show an earlier entry's image.
            if (!StrUtil.isEmpty(newsDB.getImage())) {
                holder.newImageView.setVisibility(View.VISIBLE);
                PicassoUtil.displayThumbnail(getActivity(), holder.newImageView, newsDB.getImage());
            } else {
                holder.newImageView.setVisibility(View.GONE);
            }
            // A new listener is set on each bind so that a recycled row opens the entry it now
            // shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Type 1 uses the entry's content as the URL, type 2 builds one from the
                    // entry's id, and any other type leaves an empty URL.
                    final int type = newsDB.getType();
                    String url = "";
                    if (type == 1) {
                        url = newsDB.getContent();
                    } else if (type == 2) {
                        url = "http://news.example/wap/daily_detail.jsp?id=" + newsDB.getId();
                    }
                    // Passes the title, the URL as content and a ShareMsg built from the entry to
                    // the web view activity.
                    final Bundle bundle = new Bundle();
                    bundle.putInt("shareType", 1);
                    bundle.putString("title", newsDB.getTitle());
                    bundle.putString("content", url);
                    bundle.putInt("contentType", 1);
                    bundle.putParcelable("shareMsg", new ShareMsg(newsDB.getTitle(), newsDB.getImage(), newsDB.getSummary(), url));
                    ActivitySkipUtil.startIntent(context, YpWebViewActivity.class, bundle);
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the three row views so getView does not look them up again when a row is reused.
     */
    class ViewHolder {
        private ImageView newImageView;
        private TextView newsDataTextView;
        private TextView newTitleTextView;
    }

    private class HomeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // A missing tag reads as 0 and is ignored; only tag 320 requests fresh banner data.
            final int tag = intent.getIntExtra("tag", 0);
            switch (tag) {
                case 320:
                    updateDoctorBannerData();
                    break;
                default:
                    break;
            }
        }
    }
}
