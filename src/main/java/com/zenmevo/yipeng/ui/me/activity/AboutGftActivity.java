/*
 * Loads and lists the gifts the user has received. onCreate injects the views, sets the title and
 * at once calls getAllGift, which opens a loading dialog and runs a request task through the
 * controller with the activity's handler. handleMessage takes the MygiftInfo reply under code 42,
 * keeps its gift list in a field and posts 2001 to itself. The 2001 step then either shows the
 * empty layout or binds a new adapter to the list. MyAdapter draws each gift row with a recycled
 * view holder.
 */
package com.zenmevo.yipeng.ui.me.activity;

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
import com.zenmevo.yipeng.bean.Mygift;
import com.zenmevo.yipeng.bean.MygiftInfo;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 我的礼品
 *
 */
@ContentView(R.layout.activity_aboutgft)
public class AboutGftActivity extends BaseActivity {

    @ViewInject(R.id.gft_txt)
    private TextView txt_gift;
    @ViewInject(R.id.gft_list)
    private ListView listview_gft;
    @ViewInject(R.id.sched_null_layout)
    private LinearLayout l_null;


    private Dialog mDialog;
    /**
     * Loading dialog opened by getAllGift; it is dismissed once a non-null reply is handled.
     */
    private Dialog mLoading;
    /**
     * Gift list from the latest successful reply; the 2001 step reads it to choose between the
     * empty layout and the list.
     */
    private List<Mygift> patients;
    private MyAdapter allAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        inititle();
        getAllGift();
    }

    private void inititle() {
        this.setCenterText("我的礼品");

        this.setLeftBtnOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            case 42:
                if (msg.obj != null) {
                    MygiftInfo info = (MygiftInfo) msg.obj;
                    if (info == null) {
                        DialogFactory.dismissDialog(mLoading);
                        this.showToastShort(R.string.login_error);
                        return;
                    }

                    // Error code 0 counts as success; any other code shows the login_error toast
                    // and leaves the current list as it is.
                    if (info.getErrorcode() == 0) {
                        patients = info.getGifts();
                        // Rendering happens in a separate 2001 message, which reads the list back
                        // from the field rather than from this reply.
                        this.mHandler.sendEmptyMessage(2001);
                    } else {
                        this.showToastShort(R.string.login_error);
                    }
                    // Reached for both success and error codes, so the loading dialog closes
                    // either way once a reply object arrives.
                    DialogFactory.dismissDialog(mLoading);
                }
                break;
            case 2001:
                // A null list and an empty list are treated alike: the empty layout is shown and
                // the header text is cleared.
                if (patients == null || patients.size() == 0) {
                    l_null.setVisibility(View.VISIBLE);
                    txt_gift.setText("");
                } else {
                    if (patients.size() != 0) {
                        l_null.setVisibility(View.GONE);
                        txt_gift.setText("已领取的礼品");
                        // Every successful reply with rows gets a new adapter, which replaces the
                        // one the list had before.
                        allAdapter = new MyAdapter(patients);
                        listview_gft.setAdapter(allAdapter);

                    } else {
                        txt_gift.setText("");
                        l_null.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * Read-only adapter over the list it is given. It is built only from the 2001 step with a
     * non-empty list, so getCount never sees null. getItemId simply returns the row position.
     */
    private class MyAdapter extends BaseAdapter {
        private List<Mygift> datas;

        public MyAdapter(List<Mygift> data) {
            datas = data;
        }

        public void setDatas(List<Mygift> data) {
            datas = data;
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder viewHolder;
            // A row is inflated only when no view is recycled, and its three TextViews are cached
            // in a ViewHolder stored as the view's tag. A recycled convertView reuses that holder
            // instead of calling findViewById again.
            if (convertView == null) {
                view = View.inflate(AboutGftActivity.this, R.layout.mygift_item, null);
                viewHolder = new ViewHolder();
                viewHolder.mygift_name = (TextView) view.findViewById(R.id.mygift_name);
                viewHolder.mygift_time = (TextView) view.findViewById(R.id.mygift_time);
                viewHolder.mygift_type = (TextView) view.findViewById(R.id.mygift_type);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) convertView.getTag();
            }


            Mygift map = datas.get(position);
            // The gift type goes into the name field and the status into the type field.
            viewHolder.mygift_name.setText(map.getGifttype());
            viewHolder.mygift_time.setText(map.getDate());
            viewHolder.mygift_type.setText(map.getStatus());

            return view;
        }

        private class ViewHolder {
            TextView mygift_name;
            TextView mygift_time;
            TextView mygift_type;

        }
    }

    /**
     * 我的礼品
     */
    private void getAllGift() {
        // The dialog is kept in mLoading so handleMessage can dismiss it. The task gets the
        // handler and request code 2097191, and handleMessage processes the gift reply under code
        // 42.
        mLoading = DialogFactory.lodingDialog(this, 0);
        UIAsnTask mAsnTask = new UIAsnTask(mHandler, 2097191);
        mController.execute(mAsnTask);
    }
}
