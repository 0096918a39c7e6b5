/*
 * Lists a doctor's lectures, either published or not, in a paged pull-to-refresh list, and lets
 * the doctor open or delete each one. The label passed to newInstance picks the status once in
 * onCreate. request() then asks DoctorLectureController for page 1 on refresh or for the next page
 * on load-more, and both paths tag the request with that status. When the lecture model reports a
 * LECTURE_LIST update through the registered ObserverWizard, the matching list is copied into
 * dataSource, which the adapter reads. Long-pressing a row opens a delete confirmation; a
 * successful delete removes the row and may trigger a reload.
 */
package com.zenmevo.yipeng.doctor.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.JsonUtil;
import com.zenmevo.base.bean.LectureInfo;
import com.zenmevo.base.bean.LectureListResp;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.DoctorLectureController;
import com.zenmevo.yipeng.doctor.model.DoctorLectureModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.me.activity.LectureDetailActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmevo.base.network.RequestKey;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class LectureListFragment extends RecyclerFragment
        implements IObserverFilter {
    private static final String ARG_PARAM = "param";
    /**
     * Rows asked for per request; also the divisor that turns the row count into the next page
     * number, and the threshold below which a delete reloads the list.
     */
    public static final int PAGE_SIZE = 10;
    public static final int START_PAGE = 1;
    private AtomicInteger mPage = new AtomicInteger(START_PAGE);
    /**
     * True for a refresh, false for load-more; request() reads it to choose between START_PAGE and
     * the next page.
     */
    private boolean refresh = true;
    private String mParam;

    IController mController;
    DoctorLectureModel mDoctorLectureModel;
    /**
     * Rows shown by the adapter; replaced wholesale on every LECTURE_LIST update and trimmed in
     * place on delete.
     */
    private ArrayList<LectureInfo> dataSource;

    private ObserverWizard observerWizard;

    /**
     * 1 发布的 0 未发布的
     */
    private int mLecturStatus;

    public static LectureListFragment newInstance(String param) {
        LectureListFragment fragment = new LectureListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    public LectureListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam = getArguments().getString(ARG_PARAM);
        }
        dataSource = new ArrayList<>();
        // Only the exact published label gives status 1; any other label, including the
        // unpublished one, lists status 0 lectures.
        if (mParam.equals("已发布")) {
            mLecturStatus = 1;
        } else {
            mLecturStatus = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_licture_list, container, false);
        recyclerView = (XRecyclerView) view.findViewById(R.id.fragment_licture_list_lectur_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The controller, the model registration and the layout manager are all set before the
        // superclass call; the observer stays registered with the shared model until onDestroyView
        // removes it.
        mController = new DoctorLectureController(this);
        mDoctorLectureModel = DoctorLectureModel.getInstance();
        observerWizard = new ObserverWizard(this, this);
        mDoctorLectureModel.add(observerWizard);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected RecyclerView.Adapter initAdapter() {
        return new LectureListAdapter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDoctorLectureModel.remove(observerWizard);
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls refresh() each time the fragment resumes, so the list is requested again after
        // returning from another screen.
        refresh();
    }

    @Override
    protected void handleDataUpdateMessage(Message message) {
        super.handleDataUpdateMessage(message);
        Bundle bundle = (Bundle) message.obj;
        switch (message.what) {
            case RequestKey.LECTURE_LIST:
                List<LectureInfo> lectureInfoList;
                // The model keeps separate published and unpublished lists; the one matching this
                // fragment's status replaces dataSource completely, so the adapter mirrors the
                // model's current list.
                if (mLecturStatus == 1) {
                    lectureInfoList = mDoctorLectureModel.getPublishedList();
                } else {
                    lectureInfoList = mDoctorLectureModel.getNotPublishedList();
                }
                dataSource.clear();
                dataSource.addAll(lectureInfoList);
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleSuccessMessage(Message message) {
        super.handleSuccessMessage(message);
        Bundle bundle = (Bundle) message.obj;
        switch (message.what) {
            case RequestKey.DELETE_LECTURE:
                // Read under the "id" key, the same key deleteLecture puts in its request bundle.
                long lecturId = bundle.getLong("id");
                for (int i = 0; i < dataSource.size(); i++) {
                    LectureInfo lectureInfo = dataSource.get(i);
                    // getId() returns a boxed Long, so the primitive lecturId is autoboxed and
                    // compared by value; only the first matching row is removed, and the method
                    // returns right after it.
                    if (lectureInfo.getId().equals(lecturId)) {
                        dataSource.remove(i);
                        mAdapter.notifyDataSetChanged();
                        // Example: with 10 rows, deleting one leaves 9, which is under PAGE_SIZE
                        // and triggers refresh().
                        if (dataSource.size() < PAGE_SIZE) {
                            refresh();
                        }
                        return;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleFinishMessage(Message message) {
        super.handleFinishMessage(message);
        // Called for every finished request, so both the pull-to-refresh and the load-more
        // indicators stop, whichever one started it.
        requestComplete();
        Bundle bundle = (Bundle) message.obj;
        String json = bundle.getString("result");
        LectureListResp lectureListResp = JsonUtil.parse(json, LectureListResp.class);
        // Load-more is switched off only on a parsed response with errorcode 0 and no further
        // pages; a failed parse or a nonzero code leaves it as it was, and onRefresh turns it back
        // on.
        if (lectureListResp != null && lectureListResp.getErrorcode() == 0) {
            if (!lectureListResp.isHasMore()) {
                recyclerView.setLoadingMoreEnabled(false);
            }
        }
    }

    @Override
    protected void request() {
        int page;
        if (mLecturStatus == 1) {
            if (!refresh && dataSource != null) {
                // Next page from the row count: 20 rows give 20 / 10 + 1 = 3; 15 rows give 15 / 10
                // + 1 = 2, so a partly filled page is asked for again.
                page = dataSource.size() / PAGE_SIZE + 1;
                requestPublishedLicture(page);
            } else {
                requestPublishedLicture(START_PAGE);
            }
        } else {
            if (!refresh && dataSource != null) {
                page = dataSource.size() / PAGE_SIZE + 1;
                requestNotPublishedLicture(page);
            } else {
                requestNotPublishedLicture(START_PAGE);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Cleared before delegating, so a request made for this load-more asks for the next page
        // rather than the first.
        refresh = false;
        super.onLoadMore();
    }

    @Override
    public synchronized void requestComplete() {
        refreshComplete();
        loadMoreComplete();
    }

    private void requestPublishedLicture(int page) {
        Bundle bundle = createBundle(page);
        bundle.putInt("releaseStatus", 1);// 已发布
        mController.processCommand(RequestKey.LECTURE_LIST, bundle);
    }

    private void requestNotPublishedLicture(int page) {
        Bundle bundle = createBundle(page);
        bundle.putInt("releaseStatus", 0);// 未发布
        mController.processCommand(RequestKey.LECTURE_LIST, bundle);
    }

    /**
     * Common request fields are the logged-in doctor's id, the page, and PAGE_SIZE as the count;
     * each caller adds releaseStatus.
     */
    private Bundle createBundle(int page) {
        Bundle bundle = new Bundle();
        bundle.putInt("doctorId", LoginDoctorModel.getInstance().getLoginDoctor().getId());
        bundle.putInt("page", page);
        bundle.putInt("count", PAGE_SIZE);
        return bundle;
    }

    @Override
    public void onRefresh() {
        // Re-enables load-more, which handleFinishMessage may have turned off at the last page,
        // and marks the next request as a first-page one.
        recyclerView.setLoadingMoreEnabled(true);
        refresh = true;
        super.onRefresh();
    }

    @Override
    public boolean accept(int requestKey, Bundle param) {
        // Accepts every request key, so the observer passes on all model notifications;
        // handleDataUpdateMessage then filters by what.
        return true;
    }

    public class LectureViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.lecture_item_title_text)
        TextView mTitleText;
        @Bind(R.id.lecture_item_time)
        TextView mTimeText;

        public LectureViewHolder(View itemView) {
            super(itemView);
            // Fills mTitleText and mTimeText through the generated binder for this holder type.
            ButterKnife.bind(this, itemView);
        }

        private void bindView(LectureInfo lectureInfo) {
            // A null entry leaves the row showing whatever text it held before.
            if (lectureInfo != null) {
                mTitleText.setText(lectureInfo.getTitle());
                mTimeText.setText(lectureInfo.getCreateTimeShow());
            }
        }
    }

    public class LectureListAdapter extends BaseRecyclerAdapter<LectureViewHolder> {

        @Override
        public LectureViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            View itemView = LayoutInflater.from(getContext()).
                    inflate(R.layout.recycler_item_lecture, parent, false);
            LectureViewHolder vh = new LectureViewHolder(itemView);
            return vh;
        }

        @Override
        public void onBindViewHolder(LectureViewHolder holder, int position, boolean isItem) {
            // Only item positions are bound; for other positions (isItem false) nothing is set.
            if (isItem) {
                final LectureInfo info = dataSource.get(position);
                holder.bindView(info);
                // Listeners are set anew on each bind, so a recycled row acts on the lecture it
                // now shows, which is captured as the final info.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning true consumes the long press, so the click listener below does
                        // not also fire.
                        String deleteMessage = String.format(getString(R.string.delete_lecture_alert_message), info.getTitle());
                        openDialog(deleteMessage, info.getId());
                        return true;
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen with the lecture's id and its release status.
                        LectureDetailActivity.start(getContext(), info.getId(), info.getReleaseStatus());
                    }
                });
            }
        }

        @Override
        public LectureViewHolder getViewHolder(View view) {
            return null;
        }

        @Override
        public int getAdapterItemCount() {
            // The item count comes straight from dataSource, so each change to it must be followed
            // by notifyDataSetChanged, as the handlers above do.
            return dataSource.size();
        }
    }

    void openDialog(String deleteMessage, Long lectoreId) {
        // Only the positive button deletes: it sets the loading text to the deleting string and
        // sends the request. The negative button has no listener and just closes the dialog.
        new android.app.AlertDialog.Builder(getContext())
                .setTitle(getContext().getString(R.string.confirm_delete))
                .setMessage(deleteMessage)
                .setPositiveButton(R.string.confirm, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialogInterface, int i) {
                        setLoadingDialogText(R.string.deleting);
                        deleteLecture(lectoreId);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    /**
     * Sends DELETE_LECTURE with the lecture id and the doctor id as longs; the row stays in the
     * list until handleSuccessMessage removes it.
     */
    private void deleteLecture(Long lectureId) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", lectureId);
        bundle.putLong("doctorId", LoginDoctorModel.getInstance().getLoginDoctor().getId());
        mController.processCommand(RequestKey.DELETE_LECTURE, bundle);
    }
}
