/*
 * Base for invite screens: a list whose header holds a circular picture, a name, a summary, two
 * description texts and an invite area. Subclasses supply the controller, model, listeners and
 * update logic. onCreate substitutes an empty Bundle for missing extras, registers an
 * ObserverWizard on the subclass's model, builds the views and calls initData last. Every
 * data-update message calls updateListView, and the observer is removed in onPause and added back
 * in onResume.
 */
package com.zenmevo.base.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.widget.CircularImageView;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.ui.ListViewFooterViewUtil;

/**
 *
 * 邀请页面的基类
 *
 */
public abstract class InviteActivity extends BaseActivity {

    @SuppressWarnings("unused")
    private static final String TAG = InviteActivity.class.getName();

    protected Bundle mBundle;
    protected IController mController;
    protected ListViewFooterViewUtil mFooterView;
    protected BaseAdapter mAdapter;
    protected ListView mListView;
    protected View mHeaderView;
    protected LinearLayout mInviteLinearLayout;
    protected TextView mSummaryTextView;

    protected TextView mUnAuthDesc;
    protected TextView mAuthedDesc;
    protected CircularImageView mHeadpicCircularImageView;
    protected TextView mNameTextView;
    protected TextView mTvSetListName;
    protected TextView mTvSetButtonName;

    private ObserverWizard mObserverWizard;

    /**
     * Set once in initHeaderView on the header's invite area.
     */
    protected abstract View.OnClickListener getInviteOnClickListener();

    protected abstract IController getController();

    protected abstract Observable getModel();

    /**
     * Called last in onCreate, after the observer is registered and all views exist.
     */
    protected abstract void initData();

    /**
     * Called at the end of initView, before initData, and again for every data-update message, so
     * it has to cope with data that is not loaded yet.
     */
    protected abstract void updateListView();

    protected abstract void updateHeaderView();

    protected abstract void updateFooterView();

    /**
     * Set on the list in initView. The header is added as a list header, so it occupies position 0
     * and data rows start at 1.
     */
    protected abstract AdapterView.OnItemClickListener getInviteItemOnClickListener();

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        updateListView();
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle = getIntent().getExtras();
        // Lets subclasses read mBundle without a null check.
        mBundle = mBundle != null ? mBundle : new Bundle();

        mObserverWizard = new ObserverWizard(this, null);
        // registered before initData's request, so a reply that comes before onResume still reaches the list
        getModel().add(mObserverWizard);

        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getModel().add(mObserverWizard);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detached while paused; onResume adds it again.
        getModel().remove(mObserverWizard);
    }

    private final void initView() {
        // The content view is set first so findViewById can find the list. The header is built
        // before the item listener is set and before the first updateListView call.
        setContentView(R.layout.activity_listview);

        initTitleBar();
        mListView = (ListView) findViewById(R.id.activity_listview_listView);

        // 列表头部布局
        initHeaderView();

        mListView.setOnItemClickListener(getInviteItemOnClickListener());

        updateListView();
    }

    /**
     * 初始化列表头部布局
     */
    protected final void initHeaderView() {
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.listview_headerview_invite, mListView, false);// 添加父布局，可以使子View跟布局参数同时生效
        mTvSetButtonName = (TextView) mHeaderView.findViewById(R.id.tv_btnName);
        mTvSetListName = (TextView) mHeaderView.findViewById(R.id.tv_listName);
        // Added as selectable, so taps on the header also reach the item click listener at
        // position 0.
        mListView.addHeaderView(mHeaderView, null, true);

        mSummaryTextView = (TextView) findViewById(R.id.listview_headerview_invite_summary_textView);
        mHeadpicCircularImageView = (CircularImageView) findViewById(R.id.listview_headerview_invite_circularImageView);
        mNameTextView = (TextView) findViewById(R.id.listview_headerview_invite_name_textView);
        mInviteLinearLayout = (LinearLayout) findViewById(R.id.listview_headerview_invite_invite_linearLayout);
        mAuthedDesc = (TextView) findViewById(R.id.listview_headerview_invite_autherized_textView);
        mUnAuthDesc = (TextView) findViewById(R.id.listview_headerview_invite_unautherized_textView);

        // The invite area has its own click listener, separate from the row listener.
        mInviteLinearLayout.setOnClickListener(getInviteOnClickListener());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
