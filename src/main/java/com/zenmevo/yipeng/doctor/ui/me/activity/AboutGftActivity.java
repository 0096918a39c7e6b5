/*
 * Shows the gifts the doctor has already received. onCreate injects the views, sets up the title
 * bar, and sends one DOCTOR_MYGIFT_CODE request through AboutGiftController. The title-bar setup
 * also registers an ObserverWizard with the AboutGiftModel singleton and creates a hidden loading
 * dialog. The start, finish, success and fail handlers show or hide that dialog. On success the
 * list is read from the model. It is then shown through MyAdapter, or a placeholder layout is
 * shown when the list is empty. onDestroy removes the wizard from the model again.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.base.bean.MyGiftEntity.GiftItem;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.doctor.controller.AboutGiftController;
import com.zenmevo.yipeng.doctor.model.AboutGiftModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 已领礼品
 */
@ContentView(R.layout.activity_aboutgft)
public class AboutGftActivity extends BaseActivity {

    @ViewInject(R.id.gft_txt)
    private TextView mGiftTextView;
    @ViewInject(R.id.gft_list)
    private ListView mGiftListView;
    @ViewInject(R.id.nurse_no_order_layout)
    private LinearLayout mNullLinearLayout;
    private MyAdapter mAllAdapter;//全部
    private Bundle mBundle;
    private IController mController;
    private ObserverWizard mFilter;
    private Dialog mLoadingDialog;
    private List<GiftItem> mMygifts;
    private Dialog mDialog;
    private Dialog mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewUtils.inject fills the @ViewInject fields, so it must run before any handler touches
        // mGiftTextView, mGiftListView or mNullLinearLayout.
        ViewUtils.inject(this);
        // This runs before getAllGift because it creates mLoadingDialog, which handleStartMessage
        // shows without a null check. It also adds mFilter to the model before the request goes
        // out.
        initTitleBar();
        getAllGift();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the same wizard instance that initTitleBar added, so the singleton model stops
        // holding this activity's wizard.
        AboutGiftModel.getInstance().remove(mFilter);
    }


    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("我的礼品");
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutGftActivity.this.finish();
            }
        });
        // The filter returns true for every tag and param, so no notification is rejected by this
        // activity's filter.
        mFilter = new ObserverWizard(this, new IObserverFilter() {
            @Override
            public boolean accept(int tag, Bundle param) {
                return true;
            }
        });
        AboutGiftModel.getInstance().add(mFilter);
        // The dialog is created hidden and is only shown or dismissed by the message handlers
        // below.
        mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this, 0);
    }

    /**
     * 获取所有礼品的方法
     */

    private void getAllGift() {
        mBundle = getIntent().getExtras();
        // Missing extras are replaced by an empty Bundle, so the clone below always has an object
        // to copy.
        mBundle = (mBundle == null) ? new Bundle() : mBundle;
        mController = new AboutGiftController(this);
        // The controller gets a shallow copy, so keys it adds do not end up in mBundle.
        mController.processCommand(RequestKey.DOCTOR_MYGIFT_CODE, (Bundle) mBundle.clone());
    }

    @Override
    protected void handleStartMessage(Message msg) {
        super.handleStartMessage(msg);
        mLoadingDialog.show();
    }

    @Override
    protected void handleFinishMessage(Message msg) {
        super.handleFinishMessage(msg);
        // Dialog.dismiss does nothing on a hidden dialog, so dismissing here and again in the
        // success or fail handler is harmless.
        mLoadingDialog.dismiss();
    }

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        mLoadingDialog.dismiss();
        // The data comes from the model singleton, not from msg, so the controller must have
        // stored it there before reporting success.
        mMygifts = AboutGiftModel.getInstance().getMygiftList();

        // A null or empty list shows the placeholder layout and clears the header text.
        if( mMygifts == null ||  mMygifts.size() == 0 ) {
            mNullLinearLayout.setVisibility(View.VISIBLE);
            mGiftTextView.setText("");
        } else {
            if ((mMygifts.size() == 0)) {
                mGiftTextView.setText("");
                mNullLinearLayout.setVisibility(View.VISIBLE);
            } else {
                mNullLinearLayout.setVisibility(View.GONE);
                mGiftTextView.setText("已领取的礼品");
                // Each success builds a new adapter that wraps the model's list by reference.
                mAllAdapter = new MyAdapter (mMygifts);
                mGiftListView.setAdapter(mAllAdapter);
            }
        }
    }
    @Override
    protected void handleFailMessage(Message msg) {
        super.handleFailMessage(msg);
        mLoadingDialog.dismiss();
    }

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
    }
    /**
     * Position-indexed adapter over a list of GiftItem. getCount and getView need datas to be
     * non-null.
     */
    private class MyAdapter extends BaseAdapter {
        private List<GiftItem> datas;

        public MyAdapter(List<GiftItem> datas) {
            super();
            this.datas = datas;


        }

        /**
         * Only swaps the reference. The ListView redraws from the new list once
         * notifyDataSetChanged is called on this adapter.
         */
        public void setDatas(List<GiftItem> datas) {
            this.datas = datas;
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
            // The row id is just the position, so ids are not stable across list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are recycled. A new row is inflated only when the ListView has none to reuse,
            // and its three TextViews are cached in a ViewHolder stored as the view's tag.
            if (convertView == null) {
                convertView = View.inflate(AboutGftActivity.this, R.layout.mygift_item, null);
                viewHolder = new ViewHolder();
                viewHolder.mMygiftName = (TextView) convertView.findViewById(R.id.mygift_name);
                viewHolder.mMygiftTime = (TextView) convertView.findViewById(R.id.mygift_time);
                viewHolder.mMygiftType = (TextView) convertView.findViewById(R.id.mygift_type);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            GiftItem map = datas.get(position);

            // The name view shows getGifttype, the time view shows getDate, and the type view
            // shows getStatus.
            viewHolder.mMygiftName.setText(map.getGifttype());
            viewHolder.mMygiftTime.setText(map.getDate());
            viewHolder.mMygiftType.setText(map.getStatus());
            return convertView;
        }

        private class ViewHolder {
            TextView mMygiftName;
            TextView mMygiftTime;
            TextView mMygiftType;

        }

    }

}
