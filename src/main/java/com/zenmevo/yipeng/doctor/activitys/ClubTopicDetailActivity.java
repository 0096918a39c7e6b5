/*
 * Shows one health-club topic with its paged comment list and lets the signed-in doctor praise,
 * comment, reply to, copy and delete comments, or delete the topic if they wrote it. Every server
 * call builds a Bundle and passes it with a RequestKey code to a GKController built on
 * ClubControllerStrategy. Results come back as Messages to the handle*Message overrides, and list
 * data is read from the ClubModel singleton, whose observer is attached only between onResume and
 * onPause. The topic is read from the local database first and fetched from the server only when
 * it is absent there, and the header is filled once, gated by mTag. Comment pages after the first
 * send the id of the last loaded comment as a cursor.
 */
package com.zenmevo.yipeng.doctor.activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.session.ui.SpecialStringUtil;
import com.zenmevo.abase.ui.ImageViewerActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.DateUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.ClubCommentDB;
import com.zenmevo.base.dao.ClubTopicDB;
import com.zenmevo.base.ui.GkXRefreshViewFooter;
import com.zenmevo.base.ui.YpWebViewActivity;
import com.zenmevo.base.widget.MenuPopupWindow;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.doctor.controller.strategy.ClubControllerStrategy;
import com.zenmevo.yipeng.doctor.model.ClubModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenmevo.base.network.RequestKey;

import java.util.ArrayList;

/**
 * The layout comes from the ContentView annotation, and the ViewInject fields are bound by
 * ViewUtils.inject in onCreate, so none of them may be used before that call.
 */
@ContentView(R.layout.club_topic_detail_aty)
public class ClubTopicDetailActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.ll_comment)
    LinearLayout mll_comment;
    @ViewInject(R.id.tv_comment_num)
    TextView mTv_comment_num;
    @ViewInject(R.id.ll_praise)
    LinearLayout mll_praise;
    @ViewInject(R.id.tv_praise_num)
    TextView mTv_praise_num;
    @ViewInject(R.id.ll_root)
    RelativeLayout mll_root;
    @ViewInject(R.id.lv_comment)
    ListView mLv_comment;
    @ViewInject(R.id.refreshView)
    XRefreshView refreshView;

    /**
     * Custom load-more footer, built in initRefreshView rather than injected.
     */
    GkXRefreshViewFooter footerView;

    @ViewInject(R.id.ll_comment_praise)
    LinearLayout mll_comment_praise;
    @ViewInject(R.id.ll_delete)
    LinearLayout mll_delete;
    @ViewInject(R.id.ll_clubTopicDetail)
    RelativeLayout mll_clubTopicDetail;

    private GKController mGKController;
    private String mClubId;
    private ClubTopicDB mClubTopicDB;
    private CommentAdapter mCommentAdapter;
    /**
     * Local copies of the comment and praise counts. showTopicDetail seeds them from the topic,
     * and each successful comment, praise or delete then changes them by one without refetching.
     */
    private int mNum_comment;
    private int mNum_praise;
    private MenuPopupWindow mMenuPopupWindow;
    private AlertDialog mMenudialog;
    /**
     * Index into mList_ClubCommentDB_total (the ListView position minus the header), recorded on
     * item click and used to remove the row when the delete request succeeds.
     */
    private int mPosition_del;

    private ObserverWizard mObserverWizard;
    /**
     * 1 makes the send button post a new comment; 2 makes it reply to mCommentId_reply.
     */
    private int mCommentType;
    private ClubDialogFragment clubDialogFragment;
    /**
     * Size of the most recent comment batch; onLoadMore asks for another page only when it is at
     * least 10.
     */
    private int mPageCount_server;
    private TextView mTv_noData;
    /**
     * Backing list of the adapter. initListView replaces it with the locally stored comments, and
     * page loads clear it or append to it.
     */
    private ArrayList<ClubCommentDB> mList_ClubCommentDB_total = new ArrayList<ClubCommentDB>();
    /**
     * Page being requested: onCreate starts at 0, refresh uses 1, and load-more advances it.
     */
    private int mPage = 1;
    /**
     * Set once the header has been filled, so later list responses neither redraw the topic nor
     * reset the counts.
     */
    private boolean mTag = false;
    /**
     * Id of the comment being answered, set by a row's reply button.
     */
    private String mCommentId_reply = "";
    /**
     * Id of the last loaded comment, sent as commentId when asking for a page above 1.
     */
    private String mCommentId_loadMore = "";

    protected Dialog mAlertDialog;
    private ImageView miv_head;
    private TextView mtv_topic;
    private TextView mtv_name;
    private TextView mtv_content;
    private TextView mtv_time;
    private LinearLayout mll_images;
    private ImageButton mIbtn_voice;
    private TextView mtv_period;
    /**
     * Comment last tapped in the list; the copy and delete menu actions act on it.
     */
    protected ClubCommentDB mCommentDB;
    protected ClipboardManager mClipboardManager;
    /**
     * Handles successful requests by message code. Praise and comment success bump the local
     * counters instead of reloading the topic. A new comment or reply also closes the input
     * dialog, empties it and reloads page 1, which replaces the list. A deleted comment is removed
     * by mPosition_del, so the list must not change between the tap and the response. Deleting the
     * topic closes the screen.
     */
    @Override
    protected void handleSuccessMessage(Message message) {
        super.handleSuccessMessage(message);
        if (message.what == 22){//点赞
            mNum_praise ++;
            mTv_praise_num.setText("赞("+mNum_praise+")");
        }else if (message.what == RequestKey.DOCTOR_CREATE_CLUB_COMMENT_CODE || message.what == RequestKey.DOCTOR_REPLY_CLUB_COMMENT_CODE){//评论
            mNum_comment ++;
            mTv_comment_num.setText("评论("+mNum_comment+")");
            clubDialogFragment.dismiss();
            clubDialogFragment.getEditText().setText("");
            // mPage must be set before the call because getClubCommentList sends mPage, not its
            // argument, and the list handler uses mPage to choose between replacing and appending.
            mPage = 1;
            getClubCommentList(mPage);
        }else if (message.what == RequestKey.DOCTOR_DELETE_CLUB_COMMENT_CODE){//删除评论
            mList_ClubCommentDB_total.remove(mPosition_del);
            mCommentAdapter.notifyDataSetChanged();
            mNum_comment--;
            mTv_comment_num.setText("评论("+mNum_comment+")");
        }else if (message.what == RequestKey.DOCTOR_DELETE_CLUB_CODE)//删除话题
        {
            showToastShort("删除成功");
            finish();
        }

    }

    /**
     * Handles data pushed through ClubModel. A detail response stores the fetched topic and draws
     * the header. A comment-list response also tries to draw the header (a no-op once mTag is
     * set), then merges the batch.
     */
    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        ClubModel clubModel = ClubModel.getInstance();
        switch (msg.what){
            case RequestKey.DOCTOR_GET_CLUB_DETAIL_CODE://根据俱乐部id获取话题内容返回
                mClubTopicDB = ClubModel.getInstance().getClubTopicDB();
                showTopicDetail();
                break;
            case RequestKey.DOCTOR_GET_CLUB_COMMENT_LIST_CODE:
                showTopicDetail();
                ArrayList<ClubCommentDB> commentList = clubModel.getCommentList();
                if(commentList == null){
                    commentList = new ArrayList<ClubCommentDB>();
                }
                // Recorded before the empty check, so an empty batch sets it to 0 and stops
                // further load-more requests.
                mPageCount_server = commentList.size();
                if (commentList != null && commentList.size() != 0){
                    // Pages 0 and 1 replace the list and higher pages append to it. For example, a
                    // first load of 10 comments followed by a load-more of 4 leaves 14 rows and
                    // mPageCount_server at 4.
                    if (mPage<=1){
                        mTv_noData.setVisibility(View.GONE);
                        mList_ClubCommentDB_total.clear();
                    }
                    mList_ClubCommentDB_total.addAll(commentList);
                    mCommentAdapter.notifyDataSetChanged();
                    if (mPage == 1){
                        // Position 0 is the header view, so 1 is the first comment row.
                        mLv_comment.setSelection(1);
                    }

                }else{
                    // With mPage at 0, as on the first load from onCreate, an empty batch shows
                    // neither the empty label nor a toast.
                    if (mPage == 1){
                        mTv_noData.setVisibility(View.VISIBLE);
                    }else if (mPage>1){
                        showToastShort("没有数据了");
                    }
                }
                break;

        }

    }

    /**
     * Reads the error details from a Bundle in message.obj; any other payload is ignored.
     */
    @Override
    protected void handleFailMessage(Message message) {
        if (message.obj != null && message.obj instanceof Bundle) {//类型安全判断
            Bundle bundle = (Bundle) message.obj;
            String errorMessage = bundle.getString("error_message");
            int errorCode = bundle.getInt("errorCode");
            // Code -1 still draws the header from whatever topic is already held, such as the copy
            // read from the local database.
            if (errorCode == -1){
                showTopicDetail();
            }else if (errorCode == 5015){//话题已被删除
                mll_clubTopicDetail.setVisibility(View.GONE);
                mll_delete.setVisibility(View.VISIBLE);
                // Hides the title bar's right button so the delete-topic action is no longer
                // offered.
                setRightLayoutVisibility(View.GONE);
            }else if (!StrUtil.isEmpty(errorMessage)){
                showToastShort(errorMessage);
            }
        }
    }

    @Override
    protected void handleOtherMessage(Message message) {
        super.handleOtherMessage(message);
    }

    /**
     * Draws the header and counters at most once, and only after a topic is available from either
     * the database or the detail response. Both counts must be numeric strings, because
     * Integer.parseInt throws on anything else, including an empty string.
     */
    private void showTopicDetail(){
        if(mTag == false && mClubTopicDB != null){
            mll_clubTopicDetail.setVisibility(View.VISIBLE);
            mll_delete.setVisibility(View.GONE);
            showDeleteButton();
            setDataToHeadView();
            if (mClubTopicDB != null){
                mNum_praise = Integer.parseInt(mClubTopicDB.getClickAssist());
                mNum_comment = Integer.parseInt(mClubTopicDB.getCommentNum());
                mTv_comment_num.setText("评论("+mClubTopicDB.getCommentNum()+")");
                mTv_praise_num.setText("赞("+mClubTopicDB.getClickAssist()+")");
            }
            mTag = true;
        }
    }

    /**
     * Stops both the pull-to-refresh and the load-more indicators, whichever one started the
     * request.
     */
    @Override
    protected void handleFinishMessage(Message msg) {
        super.handleFinishMessage(msg);
        refreshView.restoreLastRefreshTime(System.currentTimeMillis());
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

    /**
     * Injection must come first because initData and initView use the bound views. The first list
     * request uses page 0, which the list handler treats like page 1 when replacing rows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initData();
        initView();
        mPage = 0;
        getClubCommentList(mPage);
    }

    /**
     * The Intent must carry extras holding a clubId; otherwise getExtras returns null and this
     * throws. The detail request is sent only when the topic is missing locally. Otherwise the
     * header is drawn later, when the first comment-list response arrives.
     */
    private void initData() {
        mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        mClubId = getIntent().getExtras().getString("clubId");
        GKLog.d(TAG,mClubId);
        mGKController = new GKController(this, new ClubControllerStrategy());
        mObserverWizard = new ObserverWizard(this,null);
        mClubTopicDB = GkDBHelper.getInstance().findClubTopicDB(mClubId);
        if (mClubTopicDB == null){
            getClubTopicDetail();
        }
    }

    /**
     * Registers the observer while the screen is in the foreground. onPause removes it again, so
     * the two calls must stay paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ClubModel.getInstance().add (mObserverWizard);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ClubModel.getInstance().remove(mObserverWizard);
    }

    /**
     * The left title-bar button closes the screen.
     */
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("健康俱乐部");
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Adds the delete-topic button only for the topic's author, comparing the topic's doctor id
     * with the login id as strings; that doctor id must not be null. Deletion runs only after the
     * user confirms in a dialog.
     */
    private void showDeleteButton(){
        String doctorId = mClubTopicDB.getDoctorId();
        if(doctorId.equals("" + AppModel.getInstance().getLoginID())){
            setRightLayout00Button(R.drawable.icon_richeng_del);
            setRightLayout00OnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog = DialogFactory.showMessageDialog(ClubTopicDetailActivity.this, " 是否确认删除话题内容", Gravity.CENTER, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAlertDialog.dismiss();

                            deleteClubTopic();
                        }
                    });
                }
            });

        }
    }
    /**
     * initHeadView must run before initListView, because on older Android versions addHeaderView
     * throws once an adapter is set. It also creates the header views that showTopicDetail fills.
     * The menu and chat dialogs are built here so that the click handlers that show them never see
     * null.
     */
    private void initView() {
        initTitleBar();
        // The topic body and the deleted notice both start hidden until a response decides which
        // to show.
        mll_clubTopicDetail.setVisibility(View.GONE);
        mll_delete.setVisibility(View.GONE);
        initHeadView();
        mll_comment.setOnClickListener(this);
        mll_praise.setOnClickListener(this);
        initListView();
        createMenuDialog();
        initChatDialog();
        initRefreshView();

    }

    /**
     * 删除话题
     */
    private void deleteClubTopic() {
        // Sends the delete-topic request; success closes the screen.
        setLoadingDialogText("删除中...");
        Bundle bundle = new Bundle();
        bundle.putString("clubId",mClubId);
        mGKController.processCommand(RequestKey.DOCTOR_DELETE_CLUB_CODE,bundle);
    }

    /**
     * Builds the copy/delete dialog once and reuses it for every comment. Both actions read
     * mCommentDB, which the list's item click sets before showing the dialog.
     */
    private void createMenuDialog() {
        View menuView = LayoutInflater.from(this).inflate(R.layout.dialog_copy_delete, null);
        TextView tv_copy = (TextView) menuView.findViewById(R.id.tv_copy);
        TextView tv_delete = (TextView) menuView.findViewById(R.id.tv_delete);
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClipboardManager.setText(mCommentDB.getEvaluationContent());
                mMenudialog.dismiss();
                showToastShort("已被复制到剪贴板");
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletecomment();
                mMenudialog.dismiss();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        mMenudialog = builder.setView(menuView).create();

    }

    /**
     * Seeds the list with comments already stored for this club, so rows appear before the server
     * replies.
     */
    private void initListView() {
        //查询俱乐部评论
        mList_ClubCommentDB_total = new ArrayList<ClubCommentDB>(GkDBHelper.getInstance().findClubCommentDB(mClubId));
        if(mList_ClubCommentDB_total == null){
            mList_ClubCommentDB_total = new ArrayList<ClubCommentDB>();
        }
        mCommentAdapter = new CommentAdapter();
        mLv_comment.setAdapter(mCommentAdapter);

        mLv_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so only taps on comment rows open the menu, and a
                // row's list index is one less than its ListView position.
                if (position >=1){
                    mPosition_del = position -1;
                    mCommentDB = mList_ClubCommentDB_total.get(mPosition_del);
                    mMenudialog.show();
                }
            }
        });
    }

    /**
     * 删除评论
     */
    private void deletecomment() {
        // Two rules allow deletion: the topic's author may delete any comment, and anyone else may
        // delete only their own. Both ids are compared as strings against the login id, and each
        // path asks for confirmation first.
        final String bloggerId = mClubTopicDB.getDoctorId();//发表话题的人的id
        final String commentId = "" + mCommentDB.getId();
        final String doctorId = "" + mCommentDB.getDoctorId();
        if(bloggerId.equals("" + AppModel.getInstance().getLoginID())){
            mAlertDialog = DialogFactory.showMessageDialog(ClubTopicDetailActivity.this, "是否删除该条消息  ", Gravity.CENTER, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();
                    deletecomment_doctor(commentId);
                }
            });
        }else{
            if(doctorId.equals("" + AppModel.getInstance().getLoginID())){
                mAlertDialog = DialogFactory.showMessageDialog(ClubTopicDetailActivity.this, "是否删除该条消息 ", Gravity.CENTER, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertDialog.dismiss();
                        deletecomment_doctor(commentId);
                    }
                });
            }else{
                showToastShort("您无法删除该评论");
            }

        }

    }

    /**
     * Sends the delete for one comment by id; the matching row leaves the list only when the
     * success message arrives.
     */
    private void deletecomment_doctor(String commentId) {
        setLoadingDialogText("删除中...");
        Bundle bundle = new Bundle();
        bundle.putString("commentId",commentId);
        mGKController.processCommand(RequestKey.DOCTOR_DELETE_CLUB_COMMENT_CODE,bundle);
    }

    /**
     * Pull-down reloads page 1, which replaces the list; pull-up asks for the next page.
     */
    void initRefreshView() {
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.restoreLastRefreshTime(0);
        footerView = new GkXRefreshViewFooter(this);
        refreshView.setCustomFooterView(footerView);

        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                getClubCommentList(mPage);

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // A batch of fewer than 10 comments is treated as the last one, so pulling up
                // after it only stops the indicator.
                if (mPageCount_server >=10){
                    // Page 0 comes from the first load, so raising it to 1 first makes the next
                    // request page 2, which sends the last loaded comment's id as the cursor. For
                    // example, after 10 comments from the first load, mPage goes 0 to 1 to 2.
                    if (mPage == 0){
                        mPage = 1;
                    }
                    mPage++;
                    getClubCommentList(mPage);
                }else{
                    refreshView.stopLoadMore();
                }
            }

            @Override
            public void onRelease(float direction) {
                // Only logs the drag direction; loading is triggered by onRefresh and onLoadMore.
                super.onRelease(direction);
                if (direction > 0) {
                    GKLog.e(TAG,"下拉");
                } else {
                    GKLog.e(TAG,"上拉");
                }
            }
        });
    }


    /**
     * Fills the header from mClubTopicDB. It appends image views to mll_images without removing
     * old ones and relies on showTopicDetail calling it only once per screen.
     */
    private void setDataToHeadView() {
        mtv_name.setText(mClubTopicDB.getDoctorName());
        mtv_topic.setText(mClubTopicDB.getTitle());
        mtv_content.setText("" + mClubTopicDB.getContent());
        mtv_time.setText(DateUtil.switchClubTime(mClubTopicDB.getDate()));
        //头像
        PicassoUtil.displayThumbnail(this, miv_head, mClubTopicDB.getDoctorHeadpic());
        //语音
        String voicepath = mClubTopicDB.getVoicPath();
        // With a voice path, the button is wired through VoiceUtil and the length, in whole
        // seconds, is formatted for display. Without one, both the button and the length label are
        // hidden.
        if (!TextUtils.isEmpty(voicepath)){
            VoiceUtil.playVoice(voicepath,mIbtn_voice);
            String voiceLength = mClubTopicDB.getVoiceLength();
            if (!TextUtils.isEmpty(voiceLength))
            {
                // A non-numeric length makes parseInt throw.
                mtv_period.setText(DateUtil.secToTime(Integer.parseInt(voiceLength)));
            }

        }else{
            mIbtn_voice.setVisibility(View.GONE);
            mtv_period.setVisibility(View.GONE);
        }
        //图片
        String urls = mClubTopicDB.getImages();
        if (!TextUtils.isEmpty(urls)) {
            // Image URLs are comma-separated. Each becomes its own view, scaled to PicassoUtil's
            // maximum width and height, with a default placeholder.
            String[] image_path = urls.split(",");
            final ArrayList<String> imageList = new ArrayList<>();
            for (int i = 0; i < image_path.length; i++) {
                imageList.add(image_path[i]);
            }
            for (int i = 0; i < imageList.size(); i++) {
                ImageView iv = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mll_images.addView(iv, params);
                PicassoUtil.PicassoParam picassoParam = new PicassoUtil.PicassoParam(this, iv, imageList.get(i), PicassoUtil.getMaxWidth(this), PicassoUtil.getMaxHeight(this), null, 3, false, R.drawable.defalut_image_icon);
                PicassoUtil.display(picassoParam);
                // The tag holds the image's index so the click handler can find which URL was
                // tapped; the viewer gets the full list plus the tapped path.
                iv.setTag(Integer.valueOf(i));
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("tag", 1);
                        bundle.putString("current_image_path", imageList.get((Integer) v.getTag()));
                        bundle.putStringArrayList("urls", imageList);
                        ActivitySkipUtil.startIntent(ClubTopicDetailActivity.this, ImageViewerActivity.class, bundle);
                    }
                });
            }
        }
    }
    /**
     * Holds one comment row's views so recycled rows skip findViewById.
     */
    private class ViewHolder{
        ImageView iv_head;
        TextView tv_name;
        TextView tv_comment;
        TextView tv_time;
        LinearLayout ll_reply;
    }
    /**
     * Inflates the topic header into the list and keeps its views for setDataToHeadView.
     * Long-pressing the title or body copies it to the clipboard, and returning false leaves the
     * long press unconsumed. Tapping the author area opens that doctor's personal page in a web
     * view, keyed by the topic's doctor id.
     */
    private void initHeadView() {
        final View headView = View.inflate(this,R.layout.club_headview_detail,null);
        mLv_comment.addHeaderView(headView);
        //无数据时显示
        mTv_noData = (TextView) headView.findViewById(R.id.tv_nodata);
        // The empty label lives in the header, and the list handler shows it only when page 1
        // comes back empty.
        mTv_noData.setVisibility(View.GONE);

        mtv_name = (TextView) headView.findViewById(R.id.tv_name);
        mtv_topic = (TextView) headView.findViewById(R.id.tv_topic);
        mtv_topic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mClipboardManager.setText(mtv_topic.getText());
                showToastShort("已被复制到剪贴板");
                return false;
            }
        });
        mtv_content = (TextView) headView.findViewById(R.id.tv_content);
        mtv_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mClipboardManager.setText(mtv_content.getText());
                showToastShort("已被复制到剪贴板");
                return false;
            }
        });
        mtv_time = (TextView) headView.findViewById(R.id.tv_time);
        miv_head = (ImageView) headView.findViewById(R.id.iv_head);
        mIbtn_voice = (ImageButton) headView.findViewById(R.id.ibtn_voice);
        mIbtn_voice.setImageResource(R.drawable.voice_icon);
        mll_images = (LinearLayout) headView.findViewById(R.id.ll_images);
        mtv_period = (TextView) headView.findViewById(R.id.tv_period);
        //个人信息
        RelativeLayout rl_personInfo = (RelativeLayout) headView.findViewById(R.id.rl_personInfo);
        rl_personInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", getResources().getString(R.string.personal_home_page));
                bundle.putString("content", "http://service.clinic.example/wap/appdoctor/friendinfo.jsp?doctorid=" + mClubTopicDB.getDoctorId());
                ActivitySkipUtil.startIntent(ClubTopicDetailActivity.this, YpWebViewActivity.class, bundle);
            }
        });
    }

    /**
     * Fetches the topic when it is not stored locally; the result arrives as a data update with
     * the detail code.
     */
    private void getClubTopicDetail() {
        setLoadingDialogText("加载中...");
        Bundle bundle = new Bundle();
        bundle.putString("clubId",mClubId);
        mGKController.processCommand(RequestKey.DOCTOR_GET_CLUB_DETAIL_CODE,bundle);
    }

    /**
     * Adapter over mList_ClubCommentDB_total. getItem always returns null, so rows are read from
     * the list directly by position.
     */
    private class CommentAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mList_ClubCommentDB_total.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses views through ViewHolder and rebinds every listener on each call, so each closure
         * captures the comment for the current position. Type 1 shows the comment text; type 2
         * shows the reply marker, the replied-to name in green, a colon and then the text.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null){
                holder = new ViewHolder();
                convertView = View.inflate(ClubTopicDetailActivity.this,R.layout.club_comment_item,null);
                holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.ll_reply = (LinearLayout) convertView.findViewById(R.id.ll_reply);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            final ClubCommentDB clubCommentDB = mList_ClubCommentDB_total.get(position);
            String evaluationContent = clubCommentDB.getEvaluationContent();
            SpannableString richText = SpecialStringUtil.getRichText(ClubTopicDetailActivity.this, holder.tv_comment, evaluationContent, R.dimen.small_text_size);
            int commentType = clubCommentDB.getCommentType();
            // Only types 1 and 2 write the name and comment text.
            if (commentType == 1){
                holder.tv_comment.setText(richText);
                holder.tv_name.setText(clubCommentDB.getName());
            }else if (commentType == 2){//回复模块
                holder.tv_comment.setText("回复");
                final SpannableString commentName = new SpannableString(clubCommentDB.getCommentName());
                commentName.setSpan(new ForegroundColorSpan(0xff64c179),0,commentName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.tv_comment.append(commentName);
                holder.tv_comment.append(":");
                holder.tv_comment.append(richText);
                holder.tv_name.setText(clubCommentDB.getName());
            }
            holder.tv_time.setText(DateUtil.switchClubTime(clubCommentDB.getCreateDate()));
            PicassoUtil.displayThumbnail(ClubTopicDetailActivity.this,holder.iv_head,clubCommentDB.getHeadpic());
            // Replying records the target comment id and switches the input dialog to reply mode
            // before showing it.
            holder.ll_reply.setOnClickListener(new View.OnClickListener() {//回复功能
                @Override
                public void onClick(View v) {
                    mCommentId_reply = "" + clubCommentDB.getId();
                    mCommentType = 2;
                    clubDialogFragment.show(getSupportFragmentManager(),"ClubDialogFragment");
                }
            });
            //头像点击事件
            holder.iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only user type 2 (doctors) opens a personal page; other avatars do nothing
                    // on tap.
                    if (clubCommentDB.getUserType() == 2){//医生跳转个人主页
                        Bundle bundle = new Bundle();
                        bundle.putString("title", getResources().getString(R.string.personal_home_page));
                        bundle.putString("content", "http://service.clinic.example/wap/appdoctor/friendinfo.jsp?doctorid=" + clubCommentDB.getDoctorId());
                        ActivitySkipUtil.startIntent(ClubTopicDetailActivity.this, YpWebViewActivity.class, bundle);
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * Posts a new top-level comment; success bumps the comment count and reloads page 1.
     */
    private void commitComment(String comment) {
        setLoadingDialogText("加载中...");
        Bundle bundle = new Bundle();
        bundle.putString("clubId",mClubId);
        bundle.putString("comment",comment);
        bundle.putString("platformType","1");
        mGKController.processCommand(RequestKey.DOCTOR_CREATE_CLUB_COMMENT_CODE, bundle);
    }

    /**
     * 回复评论
     */
    private void replyComment(String comment,String commentId){
        // Same request shape as a new comment, plus the id of the comment being answered.
        setLoadingDialogText("加载中...");
        Bundle bundle = new Bundle();
        bundle.putString("clubId",mClubId);
        bundle.putString("commentId",commentId);
        bundle.putString("comment",comment);
        bundle.putString("platformType","1");
        mGKController.processCommand(RequestKey.DOCTOR_REPLY_CLUB_COMMENT_CODE, bundle);
    }

    /**
     * Requests one comment page. Pages above 1 send the id of the last loaded comment as a cursor,
     * which requires the list to be non-empty. The page sent is mPage rather than the argument, so
     * every caller sets mPage first.
     */
    private void getClubCommentList(int page) {
        setLoadingDialogText("加载中...");
        Bundle bundle = new Bundle();
        if (page>1){
            mCommentId_loadMore = ""+mList_ClubCommentDB_total.get(mList_ClubCommentDB_total.size()-1).getId();
            bundle.putString("commentId",mCommentId_loadMore);
        }
        bundle.putString("page",""+mPage);
        bundle.putString("clubId",mClubId);
        mGKController.processCommand(RequestKey.DOCTOR_GET_CLUB_COMMENT_LIST_CODE, bundle);
    }

    /**
     * Stops the app-wide MediaPlayer and its animation if a voice clip is playing, so playback
     * does not continue once the screen is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        MediaPlayer mPlayer  = YpApp.getInstance().getMPlayer();
        if (mPlayer!=null){
            if (mPlayer.isPlaying()){
                YpApp.getInstance().getMPlayer().stop();
                YpApp.getInstance().getAnimationDrawable().stop();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Sends a praise request for the topic; the counter rises only in the success handler.
     */
    private void giveThumbsUp() {
        setLoadingDialogText("加载中...");
        Bundle bundle = new Bundle();
        bundle.putString("clubId",mClubId);
        bundle.putString("platformType","1");
        mGKController.processCommand(RequestKey.DOCTOR_LIKE_CLUB_CODE,bundle);
    }

    /**
     * The comment bar opens the input dialog in new-comment mode; the praise bar sends a like.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_comment:
                mCommentType = 1;
                clubDialogFragment.show(getSupportFragmentManager(),"ClubDialogFragment");
                break;
            case R.id.ll_praise:
                giveThumbsUp();
                break;
        }

    }

    /**
     * Builds the input dialog once. Its send button trims the text, rejects empty input with a
     * toast, and dispatches on mCommentType, which the comment bar sets to 1 and a row's reply
     * button sets to 2.
     */
    public void initChatDialog() {
        clubDialogFragment = new ClubDialogFragment();
        clubDialogFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            String comment = clubDialogFragment.getEditText().getText().toString().trim();
            if (TextUtils.isEmpty(comment)){
                Toast.makeText(ClubTopicDetailActivity.this,"请输入内容",Toast.LENGTH_SHORT).show();
            }else{
                if (mCommentType == 1){//普通评论
                    commitComment(comment);
                }else if (mCommentType == 2){//回复功能
                    replyComment(comment,mCommentId_reply);
                }

            }
            }
        });
    }
}
