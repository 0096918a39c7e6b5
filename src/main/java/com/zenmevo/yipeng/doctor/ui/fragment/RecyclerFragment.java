/*
 * Provides a base fragment that shows a paged list with pull-to-refresh and load-more. When the
 * view is created, the list's loading callbacks are routed to this fragment, and subclass hooks
 * supply the layout manager, extra settings and adapter. A refresh or load-more call sets
 * isRefresh and calls request(), which subclasses override to fetch a page. When the fetch ends,
 * requestComplete() stops the matching spinner and moves currentPage forward.
 */
package com.zenmevo.yipeng.doctor.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.yipeng.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class RecyclerFragment extends BaseFragment implements XRecyclerView.LoadingListener,IObserverFilter {

    /**
     * The page number that refresh() resets currentPage to.
     */
    public static final int START_PAGE = 1;
    public static final int PAGE_SIZE = 10;
    public static final long START_ID = 0;


    public XRecyclerView recyclerView;
    public boolean isRefresh;
    /**
     * Page number the next request should fetch. Example: onRefresh sets it to 1 and
     * requestComplete raises it to 2, so the following load-more asks for page 2 and its
     * completion raises it to 3.
     */
    public volatile int currentPage;
    public RecyclerView.Adapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout root is cast directly, so the root element of fragment_recycler must
        // be an XRecyclerView or this cast throws.
        recyclerView = (XRecyclerView) inflater.inflate(R.layout.fragment_recycler, container, false);
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading listener is set first; the layout manager and extra config come before the
        // adapter, so subclass hooks run against a configured list.
        recyclerView.setLoadingListener(this);
        initLayoutManager();
        initOtherRecyclerConfig();
        // Subclasses supply the adapter by overriding initAdapter; the default returns null.
        mAdapter = initAdapter();
        recyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Lets the list release its own resources when the view goes away.
        recyclerView.destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void initLayoutManager() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }
    protected void initOtherRecyclerConfig() {
    }

    protected void initRefreshHeaderView() {
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
    }

    protected void loadMoreComplete(){
        recyclerView.loadMoreComplete();
        // isRefresh is cleared here and in onLoadMore(); refreshComplete() leaves it set.
        this.isRefresh = false;
    }

    protected void refreshComplete() {
        // The null check lets this run even when no view has been created yet.
        if(recyclerView!=null)
            recyclerView.refreshComplete();
    }

    public void refresh() {
        this.currentPage = RecyclerFragment.START_PAGE;
        // Asks the list to show its refresh state; currentPage is already back on the first page.
        recyclerView.refresh();
    }


    protected RecyclerView.Adapter initAdapter() {
        return null;
    }

    protected void request() {
    }


    @Override
    protected void handleFinishMessage(Message message) {
        super.handleFinishMessage(message);

    }

    protected void notifyRecyclerDataChange(int itemCount, int size) {
        // Redraws every row; the two counts passed in do not affect what is redrawn.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Subclasses call this when a request finishes. isRefresh decides which spinner to stop, and
     * the page counter advances after either kind of request.
     */
    public void requestComplete(){
        if(isRefresh){
            refreshComplete();
        } else {
            loadMoreComplete();
        }
        currentPage++;
    }

    @Override
    public void onRefresh() {
        // Same value as START_PAGE, so a pull-to-refresh starts again from the first page.
        currentPage =1;
        this.isRefresh = true;
        request();
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    @Override
    public void onLoadMore() {
        this.isRefresh = false;
        request();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public boolean accept(int cmdCode, Bundle param) {
        return true;
    }
}
