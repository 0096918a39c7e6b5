/*
 * Shows a paged list of club topics. Topics stored in the local database appear first. The
 * controller then fetches page 1 from the server, and handleDataUpdateMessage either replaces or
 * extends mClubList with the result. Pull-down resets to page 1. Pull-up asks for the next page,
 * anchored on the last loaded topic's clubId, but only after a full page. The adapter binds rows
 * straight from mClubList, and an idle-state scroll listener fills the image slots that getView
 * left empty while scrolling. Row taps open topic details, author taps open a web profile, and the
 * title bar's right button opens topic creation.
 */
package com.zenmevo.yipeng.doctor.activitys;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.DateUtil;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.ClubTopicDB;
import com.zenmevo.base.ui.GkXRefreshViewFooter;
import com.zenmevo.base.ui.YpWebViewActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.doctor.controller.strategy.ClubControllerStrategy;
import com.zenmevo.yipeng.doctor.model.ClubModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenmevo.base.network.RequestKey;

import java.util.ArrayList;

@ContentView(R.layout.club_list_aty)
public class ClubListActivity extends BaseActivity {
    @ViewInject(R.id.lv_club)
    ListView mLv_ClubTopicDB;

    private ClubTopicAdapter mAdapter;// 话题适配器

    private GKController     mGKController;// controller
    private ObserverWizard   mObserverWizard;// 观察者
    /**
     * One-based page number sent with each request; pull-down refresh and message 106 put it back
     * to 1, and load-more raises it.
     */
    private int              mPage                = 1;// 链表分页用到page
    /**
     * Size of the most recent page result; onLoadMore asks for another page only while this is at
     * least 10.
     */
    private int              mPageCount_server;
    @ViewInject(R.id.refreshView)
    XRefreshView             refreshView;
    GkXRefreshViewFooter     footerView;
    /**
     * Inclusive range of visible list positions as last reported by onScroll; the idle handler
     * walks mFirstVisibleItem forward, so it is consumed until the next onScroll.
     */
    private int              mFirstVisibleItem;
    private int              mLastVisibleItem;
    /**
     * The single list the adapter reads on every call; getDataFromDB swaps in a new list object,
     * and a page-1 server result clears and refills it.
     */
    private ArrayList<ClubTopicDB> mClubList = new ArrayList<ClubTopicDB>();
    @ViewInject(R.id.ll_noData)
    LinearLayout           mNoData_ll;
    /**
     * Stays true until the first scroll state change, so the initial binding loads topic images
     * even though no idle event has arrived yet.
     */
    private boolean          mIsInt               = true;
    private int              mScrollState         = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        switch (msg.what) {
            // 获取俱乐部话题列表
            case RequestKey.DOCTOR_GET_CLUB_LIST_CODE:
                // A null page result is treated the same as an empty one, so the code below can
                // always use size().
                ArrayList<ClubTopicDB> clubList = ClubModel.getInstance()
                        .getClubList_onePage();
                if (clubList == null) {
                    clubList = new ArrayList<>();
                }
                // Kept for onLoadMore: a page shorter than 10 is taken as the last page.
                mPageCount_server = clubList.size();
                // An empty result leaves the current list untouched: on page 1 it shows the
                // no-data view, and on later pages it only shows a toast.
                if (clubList.size() == 0) {
                    if (mPage == 1) {// 跳转到没有数据界面
                        mNoData_ll.setVisibility(View.VISIBLE);
                    } else if (mPage > 1) {// 吐司没有数据了
                        showToastShort("没有数据了");
                    }

                    break;
                }

                // Page 1 replaces the list, including rows shown from the database, while later
                // pages are appended after the existing rows.
                if (mPage == 1) {
                    mNoData_ll.setVisibility(View.GONE);
                    mClubList.clear();
                }
                mClubList.addAll(clubList);
                mAdapter.notifyDataSetChanged();
                break;

            // 添加一条俱乐部话题
            case 106:
                // Goes back to the first page so the reload replaces the whole list rather than
                // appending to it.
                mPage = 1;
                getClubListData();
                break;

            // 从数据库拿到所有俱乐部话题
            case 261:
                // Replaces the list wholesale with the model's full set instead of a single page.
                mClubList.clear();
                mClubList.addAll(ClubModel.getInstance().getClubList_all());
                mAdapter.notifyDataSetChanged();
                break;

            default:
                break;

        }
    }

    @Override
    protected void handleFinishMessage(Message message) {
        // Runs when a request ends, undoing what onRefresh changed: it puts the fixed title back
        // in place of the refreshing text and stops both the header and footer animations.
        refreshView.restoreLastRefreshTime(System.currentTimeMillis());
        setCenterText("健康俱乐部");
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

    // ************************* 生命周期 开始
    // *****************************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: views must be injected before initView uses them, the adapter must
        // exist before getDataFromDB notifies it, and the controller from initData must exist
        // before getClubListData sends a request.
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initView();
        initData();
        getDataFromDB();
        getClubListData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds the visible rows from mClubList each time the screen returns to the foreground.
        mAdapter.notifyDataSetChanged();
    }

    // ************************* 生命周期 结束
    // *****************************************

    // ************************* 初始化 开始 *****************************************
    private void initView() {
        initTitleBar();// 初始化标题栏
        initListView();// 初始化列表
        initRefreshLayout();
    }

    private void initListView() {
        mAdapter = new ClubTopicAdapter();
        mLv_ClubTopicDB.setAdapter(mAdapter);
        mLv_ClubTopicDB.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // While the list scrolls, getView clears topic images. They load for visible rows
                // when scrolling stops.
                mIsInt = false;
                mScrollState = scrollState;

                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // 停止滚动后为可见条目加载图片
                        while (mFirstVisibleItem <= mLastVisibleItem) {
                            View ll_images = mLv_ClubTopicDB
                                    .findViewWithTag(mFirstVisibleItem);

                            String urls = mClubList.get(mFirstVisibleItem).getImages();
                            setImageToView(urls, ll_images);
                            mFirstVisibleItem++;
                        }
                        break;

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                mFirstVisibleItem = firstVisibleItem;
                // Converts the count into an inclusive last position: firstVisibleItem 5 with 4
                // visible items gives 5 + 4 - 1 = 8.
                mLastVisibleItem = firstVisibleItem + visibleItemCount;
                mLastVisibleItem = mLastVisibleItem - 1;

            }
        });

    }

    // 初始化刷新控件
    private void initRefreshLayout() {
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.restoreLastRefreshTime(0);
        footerView = new GkXRefreshViewFooter(this);
        refreshView.setCustomFooterView(footerView);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                // The refreshing title stays up until handleFinishMessage restores the fixed
                // title.
                setCenterText(R.string.refreshing);
                mPage = 1;
                getClubListData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Only asks for the next page when the last result held at least 10 topics;
                // otherwise it just ends the load-more animation.
                if (mPageCount_server >= 10) {
                    mPage++;
                    getClubListData();
                } else {
                    refreshView.stopLoadMore();
                }
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // The drag direction is only logged; it does not change what gets loaded.
                if (direction > 0) {
                    GKLog.e(TAG, "下拉");
                } else {
                    GKLog.e(TAG, "上拉");
                }
            }
        });
    }

    private String getPicturepath() {
        String path = getFilesDir().getAbsolutePath()
                + "Pictures/Screenshots/S51231-110753.JPG";
        return path;
    }

    // 初始化标题栏
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("健康俱乐部");
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right-hand title button opens the topic creation screen.
        setRightLayout00Text(R.string.club_btn_text);
        setRightLayout00OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 话题添加
                ActivitySkipUtil.startIntent(ClubListActivity.this,
                        ClubCreateTopicActivity.class);
            }
        });

    }

    // 初始化数据
    private void initData() {
        // 初始化观察者,controller
        mObserverWizard = new ObserverWizard(this, null);
        // The controller runs requests using the club strategy; the observer is registered on the
        // shared ClubModel singleton, and onDestroy removes it again.
        mGKController = new GKController(this, new ClubControllerStrategy());
        ClubModel.getInstance().add(mObserverWizard);
    }

    /**
     * 描述：从数据库获取数据
     */
    private void getDataFromDB() {
        // Builds a new list from every stored topic; the adapter reads the mClubList field on each
        // call, so it picks up the replacement.
        mClubList = new ArrayList<ClubTopicDB>(GkDBHelper.getInstance()
                .findAllClubTopicDB());
        if (mClubList != null && mClubList.size() > 0) {
            mAdapter.notifyDataSetChanged();
        }
    }

    // ************************* 初始化 结束 *****************************************

    @Override
    protected void onStop() {// 论坛话题停止语音播放
        super.onStop();
        // Stops the app-wide shared player and its animation when leaving, but only if something
        // is currently playing.
        MediaPlayer mp = YpApp.getInstance().getMPlayer();
        if (mp != null && mp.isPlaying()) {
            YpApp.getInstance().getMPlayer().stop();
            YpApp.getInstance().getAnimationDrawable().stop();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ClubModel.getInstance().remove(mObserverWizard);
    }

    // ==================== 具体实现 开始 ===================
    /**
     * 描述：获得俱乐部话题列表数据（从服务器）
     */
    private void getClubListData() {
        // Sets the loading dialog text; the actual request is sent through the controller under
        // DOCTOR_GET_CLUB_LIST_CODE.
        setLoadingDialogText("加载中...");
        Bundle bundle = new Bundle();
        // Pages after the first also send the clubId of the last loaded topic, so mClubList must
        // be non-empty whenever mPage is above 1.
        if (mPage > 1) {
            bundle.putString("clubId",
                    mClubList.get(mClubList.size() - 1).getClubId());
        }
        bundle.putString("page", mPage + "");
        mGKController.processCommand(RequestKey.DOCTOR_GET_CLUB_LIST_CODE, bundle);
    }

    // 设置listView的ImageView的背景图片
    private void setImageToView(String urls, View ll_images) {
        // Hides the container and all four slots first, so a recycled row never keeps images from
        // the topic it showed before.
        ll_images.setVisibility(View.GONE);
        ImageView topic1 = (ImageView) ll_images.findViewById(R.id.iv_topic1);
        ImageView topic2 = (ImageView) ll_images.findViewById(R.id.iv_topic2);
        ImageView topic3 = (ImageView) ll_images.findViewById(R.id.iv_topic3);
        ImageView topic4 = (ImageView) ll_images.findViewById(R.id.iv_topic4);
        topic1.setVisibility(View.INVISIBLE);
        topic2.setVisibility(View.INVISIBLE);
        topic3.setVisibility(View.INVISIBLE);
        topic4.setVisibility(View.INVISIBLE);

        ImageView[] ivs = new ImageView[] { topic1, topic2, topic3, topic4 };
        if (!TextUtils.isEmpty(urls)) {
            // urls is a comma-separated list and only the first four entries are used. For "a,,b",
            // slot 1 shows a, slot 2 stays invisible but keeps its space, and slot 3 shows b.
            String[] pic_url = urls.split(",");
            ll_images.setVisibility(View.VISIBLE);
            for (int i = 0; i < pic_url.length && i < 4; i++) {
                if (!TextUtils.isEmpty(pic_url[i])) {
                    ivs[i].setVisibility(View.VISIBLE);
                    PicassoUtil.displayThumbnail(ClubListActivity.this, ivs[i],
                            pic_url[i]);
                }

            }
        }

    }

    // ==================== 具体实现 结束
    // =====================================

    // ==================== ListView Adapter 开始 ==================
    /** 列表适配器 */
    private class ClubTopicAdapter extends BaseAdapter {

        /** 数据总数 */
        @Override
        public int getCount() {
            // Row count always matches mClubList, so the list must be notified after every change
            // to it.
            return mClubList.size();
        }

        /** 获得对象 */
        @Override
        public Object getItem(int position) {
            return null;
        }

        /** 获得数据的id */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /** 创建界面 */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the inflated row and its cached views when the list passes one back;
            // otherwise it inflates a new row and stores a ViewHolder in its tag.
            final ClubTopicDB ClubTopicDB = mClubList.get(position);

            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(ClubListActivity.this)
                        .inflate(R.layout.club_list_item, null);
                viewHolder.tv_comment_num = (TextView) convertView
                        .findViewById(R.id.tv_comment_num);
                viewHolder.tv_name = (TextView) convertView
                        .findViewById(R.id.tv_name);
                viewHolder.tv_period = (TextView) convertView
                        .findViewById(R.id.tv_period);
                viewHolder.tv_topic = (TextView) convertView
                        .findViewById(R.id.tv_topic);
                viewHolder.tv_content = (TextView) convertView
                        .findViewById(R.id.tv_content);
                viewHolder.tv_time = (TextView) convertView
                        .findViewById(R.id.tv_time);
                viewHolder.tv_praise_num = (TextView) convertView
                        .findViewById(R.id.tv_praise_num);
                viewHolder.iv_head = (ImageView) convertView
                        .findViewById(R.id.iv_head);
                viewHolder.iv_topic1 = (ImageView) convertView
                        .findViewById(R.id.iv_topic1);
                viewHolder.iv_topic2 = (ImageView) convertView
                        .findViewById(R.id.iv_topic2);
                viewHolder.iv_topic3 = (ImageView) convertView
                        .findViewById(R.id.iv_topic3);
                viewHolder.iv_topic4 = (ImageView) convertView
                        .findViewById(R.id.iv_topic4);
                viewHolder.ibtn_voice = (ImageButton) convertView
                        .findViewById(R.id.ibtn_voice);
                viewHolder.ll_images = (LinearLayout) convertView
                        .findViewById(R.id.ll_images);
                viewHolder.rl_personInfo = (RelativeLayout) convertView
                        .findViewById(R.id.rl_personInfo);
                viewHolder.ll_Topic = (LinearLayout) convertView
                        .findViewById(R.id.ll_topic);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tv_comment_num.setText("评论("
                    + ClubTopicDB.getCommentNum() + ")");
            viewHolder.tv_praise_num.setText("赞(" + ClubTopicDB.getClickAssist()
                    + ")");
            viewHolder.tv_name.setText(ClubTopicDB.getDoctorName());

            // The voice length is parsed as whole seconds and formatted by secToTime; when it is
            // empty, the duration text is not set.
            String voiceLength = ClubTopicDB.getVoiceLength();
            if (!TextUtils.isEmpty(voiceLength)) {
                viewHolder.tv_period.setText(DateUtil.secToTime(Integer
                        .parseInt(ClubTopicDB.getVoiceLength())));
            }

            viewHolder.tv_time.setText(DateUtil.switchClubTime(ClubTopicDB
                    .getDate()));
            viewHolder.tv_topic.setText(ClubTopicDB.getTitle());
            viewHolder.tv_content.setText(ClubTopicDB.getContent());
            // Captured as a final local so the detail click listener opens this row's topic even
            // after the row view is recycled.
            final String mClubId = mClubList.get(position).getClubId();
            // This position tag is the key the idle scroll handler uses with findViewWithTag to
            // find the row's image container.
            viewHolder.ll_images.setTag(position);
            PicassoUtil.displayThumbnail(ClubListActivity.this,
                    viewHolder.iv_head, ClubTopicDB.getDoctorHeadpic());
            // While the list is idle, images load during binding; during scrolling the slots are
            // cleared and the scroll listener loads them when scrolling stops.
            if (mIsInt || mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                String urls = ClubTopicDB.getImages();
                setImageToView(urls, viewHolder.ll_images);
            } else {
                // Passing null hides the whole image container until the idle handler fills it in.
                setImageToView(null, viewHolder.ll_images);
            }

            final String vocie_url = ClubTopicDB.getVoicPath();// 获得语音路径

            // The play button and duration are shown only when the topic has a voice path.
            if (!TextUtils.isEmpty(vocie_url)) {
                viewHolder.ibtn_voice.setVisibility(View.VISIBLE);
                viewHolder.tv_period.setVisibility(View.VISIBLE);
                VoiceUtil.playVoice(vocie_url, viewHolder.ibtn_voice);
            } else {
                viewHolder.ibtn_voice.setVisibility(View.GONE);
                viewHolder.tv_period.setVisibility(View.GONE);
            }

            viewHolder.rl_personInfo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 接收个人主页传值
                    Bundle bundle2 = new Bundle();

                    bundle2.putString(
                            "title",
                            getResources().getString(
                                    R.string.personal_home_page));

                    // The profile page is a web page that YpWebViewActivity opens, with the topic
                    // author's doctor id added as a query parameter.
                    bundle2.putString(
                            "content",
                            "http://service.clinic.example/wap/appdoctor/friendinfo.jsp?doctorid="
                                    + ClubTopicDB.getDoctorId());
                    ActivitySkipUtil.startIntent(ClubListActivity.this,
                            YpWebViewActivity.class, bundle2);
                }
            });
            viewHolder.ll_Topic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {// 点击跳转话题详情
                    Bundle bundle = new Bundle();
                    bundle.putString("clubId", mClubId);
                    ActivitySkipUtil.startIntent(ClubListActivity.this,
                            ClubTopicDetailActivity.class, bundle);
                }
            });
            return convertView;

        }

    }

    // 列表项控件缓存
    private class ViewHolder {
        /**
         * View cache kept in each row's tag so that getView skips findViewById on recycled rows.
         */
        TextView     tv_comment_num; // 评论人数
        TextView     tv_name; // 发表话题者名字
        TextView     tv_period; // 录音时长
        TextView     tv_topic; // 话题主题
        TextView     tv_content; // 话题内容
        TextView     tv_time; // 话题发表时间
        TextView     tv_praise_num; // 点赞数
        ImageView    iv_head, iv_topic1, iv_topic2, iv_topic3, iv_topic4; // 头像，图片
        TextView     iv_comment_icon; // 评论说明
        ImageButton  ibtn_voice; // 语音开始图标
        LinearLayout ll_images, ll_Topic;// 加载图片,点击跳转
        RelativeLayout rl_personInfo;// 个人信息（进入个人主页）

    }
    // ==================== ListView Adapter 结束 ==================

}
