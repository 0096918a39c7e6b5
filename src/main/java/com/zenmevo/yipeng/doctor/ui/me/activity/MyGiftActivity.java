/*
 * Shows a list of gift items fetched through a controller command, or an empty-state layout when
 * there are none. onCreate binds the views, creates the controller, adds an observer to the shared
 * DoctorModel and then sends the gift request. handleDataUpdateMessage reads the list from
 * DoctorModel instead of from the message, and switches the screen between the list and the empty
 * state. onDestroy removes the observer that onCreate added.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.base.bean.MyGiftEntity;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.strategy.DoctorControllerStrategy;
import com.zenmevo.yipeng.doctor.model.DoctorModel;

import java.util.List;

public class MyGiftActivity extends BaseActivity {

    private IController     controller;
    private ObserverWizard  observerWizard;
    private GiftAdapter     adapter;

    @Bind(R.id.my_gift_listView)
    ListView                listView;
    @Bind(R.id.my_gift_noticeLinearLayout)
    LinearLayout            noticeLinearLayout;
    @Bind(R.id.my_gift_nullLinearLayout)
    LinearLayout            nullLinearLayout;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_gift);
        // Binding has to follow setContentView, because the required-view lookups need the
        // inflated layout.
        ButterKnife.bind(this);
        initTitleBar();

        controller = new GKController(this, DoctorControllerStrategy.getInstance());
        observerWizard = new ObserverWizard(this, null);
        // The observer is added before getAllGift sends the request, so it is already registered
        // when the request goes out.
        DoctorModel.getInstance().add(observerWizard);

        getAllGift();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // This pairs with the add in onCreate; each created activity adds exactly one observer.
        DoctorModel.getInstance().remove(observerWizard);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();

        setCenterText("我的礼品");
        setLeftLayoutOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                finish();
            }

        });
    }

    /**
     * 获取所有礼品
     */
    private void getAllGift() {
        setLoadingDialogText(R.string.empty_str);
        // The gift request carries no parameters; its data is read later from DoctorModel, not
        // returned here.
        controller.processCommand(RequestKey.DOCTOR_MYGIFT_CODE, null);
    }

    @Override
    protected void handleDataUpdateMessage(final Message msg) {
        super.handleDataUpdateMessage(msg);

        // The message is not inspected; the list is read again from the model on every update.
        List<MyGiftEntity.GiftItem> giftList = DoctorModel.getInstance().getMyGiftList();

        // A null list and an empty list both take the else branch and show the empty-state layout.
        if ((giftList != null) && (giftList.size() != 0)) {
            nullLinearLayout.setVisibility(View.GONE);
            noticeLinearLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            // A new adapter is built on each update. It keeps the model's list reference, not a
            // copy made here.
            adapter = new GiftAdapter(giftList);
            listView.setAdapter(adapter);
        } else {
            nullLinearLayout.setVisibility(View.VISIBLE);
            noticeLinearLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Each row is filled straight from the list reference it was given. The position also serves
     * as the item id. The class is an inner class so getView can inflate rows with
     * MyGiftActivity.this.
     */
    public class GiftAdapter extends BaseAdapter {

        private List<MyGiftEntity.GiftItem> list;

        public GiftAdapter(List<MyGiftEntity.GiftItem> data) {
            this.list = data;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(final int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {

            ViewHolder viewHolder;

            // Rows are inflated only when there is no recycled view. The holder is stored in the
            // tag so a reused row skips the id lookups.
            if (convertView == null) {
                convertView = View.inflate(MyGiftActivity.this, R.layout.my_gift_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            MyGiftEntity.GiftItem map = list.get(position);
            // The name view shows getGifttype, the time view shows getDate and the type view shows
            // getStatus.
            viewHolder.nameTextView.setText(map.getGifttype());
            viewHolder.timeTextView.setText(map.getDate());
            viewHolder.typeTextView.setText(map.getStatus());

            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.my_gift_item_nameTextView)
            TextView nameTextView;
            @Bind(R.id.my_gift_item_timeTextView)
            TextView timeTextView;
            @Bind(R.id.my_gift_item_typeTextView)
            TextView typeTextView;

            /**
             * Binds the three text fields to this row view through the holder's view binder.
             */
            ViewHolder(final View view) {
                ButterKnife.bind(this, view);
            }
        }

    }
}
