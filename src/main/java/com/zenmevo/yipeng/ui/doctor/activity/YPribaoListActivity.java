/*
 * Fetches a page of daily reports from the server and lists them, each row showing title, summary,
 * date and image. getData shows a loading dialog and queues a UIAsnTask for page 1 with up to 50
 * items. handleMessage case 41 takes a RiBaoInfo, stores its list in newslist and posts 2001,
 * which builds a new adapter over that list. Tapping a row opens CommonWebView with the report's
 * title, its summary and a URL ending in its id. Pull-to-refresh only stops the spinner and does
 * not reload.
 */
package com.zenmevo.yipeng.ui.doctor.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.bean.RiBaoInfo;
import com.zenmevo.yipeng.base.bean.RiBaoItem;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.doctor.activitys.CommonWebView;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.yipengribao)
public class YPribaoListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private final String TAG = this.getClass().getSimpleName();

    @ViewInject(R.id.advice_listvew)
    private ListView mListView;
    @ViewInject(R.id.patient_chat_swipeRefresh)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Null until a successful reply; set in case 41 and read by case 2001.
     */
    private List<RiBaoItem> newslist;
    private MyAdapter adapter;
    /**
     * Set by getData and dismissed in case 41.
     */
    private Dialog mLoading;
    private DownLoadImageUtils downLoadImageUtils;
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 41:
                // Only a non-null obj is processed; it is expected to be a RiBaoInfo.
                if(msg.obj !=null){
                    RiBaoInfo info = (RiBaoInfo) msg.obj;
                    GKLog.e(TAG,"所有日报列表----"+info);
                    if(info == null){
                        DialogFactory.dismissDialog(mLoading);
                        showToastShort(R.string.login_error);
                    }else {
                        // On success the list is stored and 2001 is posted, so the adapter is
                        // built in a separate message. On failure the server's error message is
                        // shown.
                        if(info.getErrorcode() == 0){
                            newslist = info.getDailys();
                            mHandler.sendEmptyMessage(2001);
                        }else{
                            showToastShort(info.getErrormsg());
                        }
                        // Dismissed after either outcome of the error-code check.
                        DialogFactory.dismissDialog(mLoading);
                    }
                }
                break;
            case 2001://刷新日报列表
                // A new adapter replaces any previous one, so each reply redraws the whole list.
                adapter = new MyAdapter(newslist);
                mListView.setAdapter(adapter);
                break;
            default:
                    break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // initTitle must run before getData because it creates downLoadImageUtils, which the rows
        // use once the reply arrives.
        initTitle();
        getData();
    }

    private void initTitle(){
        setCenterText("医朋日报");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mListView.setDivider(null);
        downLoadImageUtils= new DownLoadImageUtils(this);
        downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_patient_icon);
        downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_patient_icon);
        setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YPribaoListActivity.this.finish();
            }
        });

    }

    private void getData(){
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Only page 1 with a count of 50 is requested; no later pages are fetched.
        params.add(new BasicNameValuePair("page", 1+""));
        params.add(new BasicNameValuePair("count", 50 + ""));
        mLoading = DialogFactory.lodingDialog(this, 0);
        mController.execute(new UIAsnTask(mHandler, params,
                2097190));


    }

    @Override
    public void onRefresh() {
        // Ends the refresh animation at once; no new request is made.
        mSwipeRefreshLayout.setRefreshing(false);
    }


    /**
     * 日报列表的ListView的adapter
     */
    private class MyAdapter extends BaseAdapter {
        private List<RiBaoItem> datas;

        public MyAdapter(List<RiBaoItem> data) {
            this.datas = data;
        }

        /**
         * Replaces the backing list without notifying the view; the caller must call
         * notifyDataSetChanged.
         */
        public void setDatas(List<RiBaoItem> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // Needs a non-null list; the row count follows the list's size.
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = View.inflate(YPribaoListActivity.this, R.layout.yipengribaoitem,
                        null);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) convertView.findViewById(R.id.ribao_title);
                viewHolder.desr = (TextView) convertView.findViewById(R.id.order_service_time_textView);
                viewHolder.time = (TextView) convertView.findViewById(R.id.order_hospital_textView);
                viewHolder.img = (ImageView) convertView.findViewById(R.id.ribao_img);
                viewHolder.re_other = convertView.findViewById(R.id.yipengribao);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final RiBaoItem  map = datas.get(position);

            viewHolder.name.setText(map.getTitle());
            // A new formatter is made on each bind; month and day use two digits.
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
            // The creation time becomes a Long and is formatted as epoch milliseconds in the
            // device's default time zone. For example, a time on March 7 gives 03月07日.
            String dateStr = sdf.format(Long.valueOf(map.getCreationtime()));
            viewHolder.time.setText(dateStr);
            viewHolder.desr.setText(map.getSummary());
            // The image URL is the server root followed by the item's image value.
            downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT+map.getImage(),viewHolder.img);
            // Set on every bind so the listener captures this row's current item.
            viewHolder.re_other.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("title",map.getTitle());
                    // The page URL is the report base URL followed by the item id; the summary
                    // goes along as Content.
                    bundle2.putString("url",Constant.YIPENGRIBAO_URL	+map.getId());
                    bundle2.putString("Content", map.getSummary());
                    ActivitySkipUtil.startIntent(YPribaoListActivity.this, CommonWebView.class, bundle2);
                }
            });

            return convertView;
        }

        /**
         * Caches the row's views as the row tag for reuse.
         */
        private class ViewHolder {
            private TextView name;
            private TextView desr;
            private TextView time;
            private ImageView img;
            private View re_other;
        }

    }
}
