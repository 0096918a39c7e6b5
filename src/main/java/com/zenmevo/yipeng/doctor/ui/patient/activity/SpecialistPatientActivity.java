/*
 * Shows a paged, searchable list of the doctor's specialist patients, where tapping a row opens
 * that patient's booking list. onCreate builds the controller and observer, then initView wires a
 * search header, a load-more footer and the adapter, and updateData requests page 1 with an empty
 * name filter. While the activity is resumed, the observer is registered on the
 * SpecialistPatientModel singleton. handleDataUpdateMessage copies the model's whole list into the
 * adapter and advances mCurrentPage, so the next footer tap requests the following page. The
 * start, finish and other message handlers switch the footer between a progress bar and the
 * load-more text, and the other-message handler turns that text off.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.SpecialistPatientDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.widget.SearchEditTextWithButton;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.strategy.DoctorControllerStrategy;
import com.zenmevo.yipeng.doctor.model.SpecialistPatientModel;

import java.util.ArrayList;

public class SpecialistPatientActivity extends BaseActivity
{
    private static final String TAG = SpecialistPatientActivity.class.getSimpleName();

    /**
     * All list requests go through this controller as a command code plus a Bundle; it is built
     * with the doctor strategy in onCreate.
     */
    private IController mController;
    private ObserverWizard mObserverWizard;

    /**
     * One-based number of the next page to request. A search resets it to 1, and each data update
     * adds 1. A value of 1 makes updateData clear the model's cache first.
     */
    private int mCurrentPage;

    /**
     * Sent as "clientName" with every request. It starts empty and changes only when the search
     * button is pressed.
     */
    private String mSearchContent;

    private ListView mListView;
    private View mListViewHeaderView;
    private View mListViewFooterView;

    private SearchEditTextWithButton mSearchEditTextWithButton;
    private TextView mLoadingMoreTextView;

    private ProgressBar mLoadingMoreProgressBar;

    private SpecialistPatientAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mController = new GKController(this, DoctorControllerStrategy.getInstance());
        mObserverWizard = new ObserverWizard(this, null);

        // Starting at page 1 makes the first updateData clear the model's cache and re-enable the
        // footer.
        mCurrentPage = 1;

        mSearchContent = "";

        setContentView(R.layout.activity_listview);
        // initView must run before updateData, because updateData calls updateFooterView, which
        // uses the footer text view created in initFooterView.
        initView();
        updateData();
    }

    /**
     * 初始化UI
     */
    private void initView()
    {
        initTitleBar();
        mListView = (ListView) findViewById(R.id.activity_listview_listView);

        // The header and footer are added before setAdapter, because older Android versions
        // require addHeaderView and addFooterView to be called before an adapter is set.
        initHeaderView();
        initFooterView();

        mAdapter = new SpecialistPatientAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    /**
     * 初始化底部视图
     */
    private void initFooterView()
    {
        mListViewFooterView = LayoutInflater.from(this).inflate(R.layout.listview_footerview_loading_more, null);

        mLoadingMoreTextView = (TextView) mListViewFooterView
                .findViewById(R.id.listview_footerview_loading_more_textView);
        mLoadingMoreProgressBar = (ProgressBar) mListViewFooterView
                .findViewById(R.id.listview_footerview_loading_more_progressBar);
        // A tap requests the page held in mCurrentPage. Once updateFooterView(false) disables this
        // text, taps stop firing and no more pages are requested.
        mLoadingMoreTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                updateData();
            }
        });

        mListView.addFooterView(mListViewFooterView);
    }

    /**
     * 初始化头部视图
     */
    private void initHeaderView()
    {
        mListViewHeaderView = LayoutInflater.from(this).inflate(R.layout.listview_headerview_specialist_patient,
                null);

        mSearchEditTextWithButton = (SearchEditTextWithButton) mListViewHeaderView
                .findViewById(R.id.listview_headerview_searchEditTextWithButton);
        mSearchEditTextWithButton.setSearchButtonClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The search text is read only here, so typing without pressing the button changes
                // nothing. For example, pressing search with "Li" while on page 4 sends page 1
                // with clientName "Li", and the cache is cleared first.
                mSearchContent = mSearchEditTextWithButton.getSearchContent();
                mCurrentPage = 1;
                updateData();
            }
        });

        mListView.addHeaderView(mListViewHeaderView);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Registered here and removed in onPause, so the model holds this observer only between
        // resume and pause.
        SpecialistPatientModel.getInstance().add(mObserverWizard);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        SpecialistPatientModel.getInstance().remove(mObserverWizard);
    }

    @Override
    public void initTitleBar()
    {
        super.initTitleBar();
        setCenterText(R.string.specialist_patient);
        setLeftLayoutOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    @Override
    protected void handleStartMessage(Message message)
    {
        super.handleStartMessage(message);
        // While a request is running, the spinner replaces the load-more text, so it cannot be
        // tapped again.
        mLoadingMoreTextView.setVisibility(View.GONE);
        mLoadingMoreProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void handleFinishMessage(Message message)
    {
        super.handleFinishMessage(message);
        mLoadingMoreTextView.setVisibility(View.VISIBLE);
        mLoadingMoreProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void handleOtherMessage(Message message)
    {
        super.handleOtherMessage(message);
        // Any other message leaves the footer showing the no-data text and disabled until a new
        // search or page-1 load re-enables it.
        updateFooterView(false);
    }

    /**
     * 更新底部视图
     * 
     * @param hasMoreData
     */
    private void updateFooterView(boolean hasMoreData)
    {
        // true means more pages can be loaded (enabled "load more" text); false means the footer
        // text is disabled.
        if (hasMoreData)
        {
            mLoadingMoreTextView.setText(R.string.loading_more);
            mLoadingMoreTextView.setEnabled(true);
        }
        else
        {
            mLoadingMoreTextView.setText(R.string.loading_more_no_data);
            mLoadingMoreTextView.setEnabled(false);
        }
    }

    @Override
    protected void handleDataUpdateMessage(Message msg)
    {
        super.handleDataUpdateMessage(msg);
        // The model's items are copied into a new list, so the adapter does not share the model's
        // collection object.
        ArrayList<SpecialistPatientDB> mList = new ArrayList<SpecialistPatientDB>();
        mList.addAll(SpecialistPatientModel.getInstance().getSpecialistPatientList());
        mAdapter.update(mList);
        // The counter advances after every update, including the first. Loading page 1 sets it to
        // 2, so the first footer tap asks for page 2.
        ++mCurrentPage;
    }

    /**
     * 更新数据
     */
    private void updateData()
    {
        // Only a fresh load (start or search) clears the model's cached list and re-enables the
        // footer. Later pages keep what the model already holds.
        if (mCurrentPage == 1)
        {
            SpecialistPatientModel.getInstance().clearCache();
            updateFooterView(true);
        }

        Bundle bundle = new Bundle();
        bundle.putInt("page", mCurrentPage);
        bundle.putString("clientName", mSearchContent);
        // The request carries the keys "page" and "clientName". The result arrives later through
        // the activity's message handlers, not as a return value.
        mController.processCommand(RequestKey.DOCTOR_GET_SPECIALIST_PATIENT_LIST_CODE, bundle);
    }

    /**
     * 自定义Adapter
     * 
     */
    private class SpecialistPatientAdapter extends BaseAdapter
    {
        private Context mContext;
        private ArrayList<SpecialistPatientDB> mList;

        public SpecialistPatientAdapter(Context context)
        {
            mContext = context;
            mList = new ArrayList<SpecialistPatientDB>();
        }

        /**
         * Replaces the backing list instead of merging into it. A null list becomes an empty one,
         * so getCount and getItem never see null.
         */
        private void update(ArrayList<SpecialistPatientDB> list)
        {
            if (list == null)
            {
                mList = new ArrayList<SpecialistPatientDB>();
            }
            else
            {
                mList = list;
            }
            notifyDataSetChanged();
        }

        private class ViewHolder
        {
            public RelativeLayout relativeLayout;

            public ImageView headpicImageView;
            public TextView nameTextView;
            public ImageView majorImageView;
        }

        @Override
        public int getCount()
        {
            return mList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The row position serves as the item ID, so IDs are not stable across updates.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Standard holder pattern: a new row is inflated and its child views are cached in the
            // tag, and a recycled row reuses that cached holder.
            ViewHolder viewHolder = null;
            if (convertView == null)
            {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_specialist_patient, null);
                viewHolder = new ViewHolder();

                viewHolder.relativeLayout = (RelativeLayout) convertView
                        .findViewById(R.id.listview_item_special_patient_relativeLayout);

                viewHolder.headpicImageView = (ImageView) convertView
                        .findViewById(R.id.listview_item_specialist_patient_headpic_imageView);
                viewHolder.nameTextView = (TextView) convertView
                        .findViewById(R.id.listview_item_specialist_patient_name_textView);
                viewHolder.majorImageView = (ImageView) convertView
                        .findViewById(R.id.listview_item_specialist_patient_major_imageView);
                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final SpecialistPatientDB specialistPatientDB = mList.get(position);

            // The listener is set again on every bind so that it captures this position's patient.
            // A recycled row would otherwise open the patient it showed before.
            viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Bundle bundle = new Bundle();
                    // The client ID is passed under the key "chatID", together with the display
                    // name, to SpecializedBookListActivity.
                    bundle.putInt("chatID", specialistPatientDB.getClientId());
                    bundle.putString("name", specialistPatientDB.getClientName());
                    ActivitySkipUtil.startIntent(mContext, SpecializedBookListActivity.class, bundle);
                }
            });

            String imagePath = specialistPatientDB.getHeadpic();
            PicassoUtil.display(mContext, viewHolder.headpicImageView, imagePath);

            viewHolder.nameTextView.setText(specialistPatientDB.getClientName());

            // Only the value 1 shows the icon. Both branches are needed because a recycled row
            // keeps its previous visibility.
            if (specialistPatientDB.getIsMajor() == 1)
            {
                viewHolder.majorImageView.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.majorImageView.setVisibility(View.GONE);
            }

            return convertView;
        }
    }
}
