/*
 * Shows the doctors that the signed-in doctor has invited, under a header with that doctor's name,
 * avatar, invite count and a share button. onCreate loads the local doctor record, builds the
 * header, starts a background load and registers a receiver. The result comes back to
 * handleMessage as message 37, which stores the list and count in fields and posts 2001 to rebind
 * the list from them. A broadcast tagged "update_otherdoctor" repeats the load, so 2001 can run
 * many times and rebuilds the adapter and footer on each pass. Tapping a row routes, by the row's
 * auth and friend codes, to chat, a profile screen or an SMS invite.
 */
package com.zenmevo.yipeng.ui.doctor.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.share.DoctorInviteShareDialogListener;
import com.zenmevo.yipeng.base.share.ShareManager;
import com.zenmevo.base.bean.AdviceDocItems;
import com.zenmevo.base.bean.AdviceInfo;
import com.zenmevo.yipeng.bean.db.Doctor;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.ui.chat.activity.ChatDocActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.AndroidUtil;
import com.zenmevo.abase.widget.CircularImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class DoctorAdviceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ListView mListView;
    private DownLoadImageUtils downLoadImageUtils;
    private Dialog mDialog;
    private TextView txt_num, txt_name;
    private CircularImageView img_tou;
    private Doctor mDoctor;
    private MyAdapter adpter;
    /**
     * Invite count from the server's doctorcount, shown in the header; it is set separately from
     * the size of the list.
     */
    private int num = 0;
    /**
     * Empty-list footer, kept so the next 2001 pass can remove it before deciding whether to add
     * one again.
     */
    private View lastView;
    /**
     * Loading dialog, created anew by every initdata call and dismissed when message 37 arrives.
     */
    private Dialog mLoading;
    private View advice;
    /**
     * Latest list received; the click listener reads this field at click time, so taps index the
     * list most recently bound.
     */
    private List<AdviceDocItems> doctors;
    private final String TAG = this.getClass().getSimpleName();
    private DocBroadCaset broadCaset;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 37:
                // A null result closes mLoading and shows an error. Any non-null result closes
                // it, whether it succeeded or failed.
                {
                    AdviceInfo info = (AdviceInfo) msg.obj;
                    if (info == null) {
                        DialogFactory.dismissDialog(mLoading);
                        showToastShort(R.string.login_error);
                        return;
                    } else {
                        // Errorcode 0 means success: the list and count are stored before 2001 is
                        // posted, because the 2001 case reads them from these fields. Any other
                        // code posts 2004 instead.
                        if (info.getErrorcode() == 0) {
                            doctors = info.getDoctors();
                            num = info.getDoctorcount();
                            mHandler.sendEmptyMessage(2001);
                        } else {
                            mHandler.sendEmptyMessage(2004);
                        }
                        DialogFactory.dismissDialog(mLoading);
                    }
                }
                break;
            case 2001:
                // A fresh adapter and click listener are installed on every reload, replacing the
                // earlier ones rather than updating them.
                adpter = new MyAdapter(doctors);
                mListView.setAdapter(adpter);
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // With an empty list the only rows are the header and the empty footer, so
                        // any tap is ignored.
                        if (doctors.size() == 0) return;
                        // the list has a header view at position 0
                        position -= 1;
                        // After the shift a header tap gives -1 and is dropped; row n of the list
                        // maps to doctors.get(n).
                        if (position >= 0) {
                            AdviceDocItems adviceDocItems = doctors.get(position);
                            final int authstatus = adviceDocItems.getAuthstatus();
                            final int isFriend = adviceDocItems.getStatus();
                            // authstatus 3 is the code the adapter labels verified. Status 3 opens
                            // chat with type 5 and the row id, also stored on the app singleton.
                            // Status 1 and 2 open OtherDoctorInfoActivity. authstatus 0 opens an
                            // SMS with the share text to the row's phone. Anything else, including
                            // verified rows with another status, only shows a toast saying the
                            // other doctor is still being verified.
                            if ((authstatus == 3) && (isFriend == 3)) {
                                YpApp.getInstance().setFriendid((int) adviceDocItems.getId());
                                YpApp.getInstance().setChatType(5);
                                YpApp.getInstance().setChatType(5);
                                Bundle bundle2 = new Bundle();
                                bundle2.putInt("clientid", (int) adviceDocItems.getId());
                                bundle2.putInt("type", 5);
                                ActivitySkipUtil.startIntent(DoctorAdviceActivity.this, ChatDocActivity.class, bundle2);
                            } else if ((authstatus == 3) && (isFriend == 1)) {
                                Bundle bundleAdd = new Bundle();
                                Doctor2OtherDoctor(bundleAdd, adviceDocItems, 2);
                            } else if ((authstatus == 3) && (isFriend == 2)) {
                                Bundle bundleSend = new Bundle();
                                Doctor2OtherDoctor(bundleSend, adviceDocItems, 1);
                            } else if (authstatus == 0) {
                                if (adviceDocItems.getAuthstatus() == 0) {// 未认证
                                    AndroidUtil.sendSMS(DoctorAdviceActivity.this, getResources().getString(R.string.share_doctor_advice),
                                        adviceDocItems.getPhone());
                                }
                            } else {
                                ToastUtil.showToastShort(getApplicationContext(), "对方还在认证中，无法发出聊天或添加好友请求");
                            }
                        }
                    }
                });
                downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT + mDoctor.getHeadpic(), img_tou);
                // Html.fromHtml renders the count in red inside the invite sentence; for example,
                // num 4 shows a red 4 between the fixed words.
                txt_num.setText(Html.fromHtml("您已成功邀请了<font color='red'>" + num + "</font>位医生"));
                // Drops the footer from an earlier pass so that repeated reloads never stack empty
                // placeholders.
                if (lastView != null) {
                    mListView.removeFooterView(lastView);
                    lastView = null;
                }
                // Adds the placeholder only when the list is null or empty; removing first and
                // then adding keeps at most one footer.
                if (doctors == null || doctors.size() == 0) {
                    initviewfornull();
                }
                break;
        }
    }

    /**
     * Fills the given bundle in place with the row's profile fields under fixed string keys.
     * "Status" carries the row's own status, while "WHERE" carries the caller's Status argument.
     */
    private void Doctor2OtherDoctor(Bundle bundle2, AdviceDocItems adviceDocItems, int Status) {
        bundle2.putString("Headpic", adviceDocItems.getHeadpic());
        bundle2.putString("Hospital", adviceDocItems.getHospital());
        bundle2.putString("Name", adviceDocItems.getName());
        // Id goes as a string here, while the chat branch passes the id as an int under
        // "clientid".
        bundle2.putString("Id", Long.toString(adviceDocItems.getId()));
        bundle2.putInt("Status", adviceDocItems.getStatus());
        bundle2.putString("Department", adviceDocItems.getDepartment());
        bundle2.putString("Bigdepname", adviceDocItems.getBigdepname());
        bundle2.putString("Introduction", adviceDocItems.getIntroduction());
        bundle2.putString("Jobtitle", adviceDocItems.getJobtitle());
        bundle2.putString("Yipenghao", adviceDocItems.getYipenghao());
        bundle2.putInt("WHERE", Status);
        ActivitySkipUtil.startIntent(DoctorAdviceActivity.this, OtherDoctorInfoActivity.class, bundle2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: mDoctor must be loaded before initTitle sets the header name from it, and
        // the image loader must be set up before 2001 uses it for avatars.
        setContentView(R.layout.advice_doctor);
        mListView = (ListView) findViewById(R.id.advice_listvew);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.patient_chat_swipeRefresh);
        mDoctor = DBFactory.findDoctor();
        downLoadImageUtils = new DownLoadImageUtils(this);
        downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_doctort_icon100);
        downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_doctort_icon100);
        initTitle();
        initdata();
        registBrocast();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate; nulling the field makes a second pass skip the
        // unregister.
        if (broadCaset != null) {
            unregisterReceiver(broadCaset);
            broadCaset = null;
        }
        super.onDestroy();
    }

    /**
     * Listens for this app-defined action; onReceive reloads only for intents whose "tag" extra is
     * "update_otherdoctor".
     */
    private void registBrocast() {
        IntentFilter intent = new IntentFilter();
        intent.addAction("com.zenmevo.yp.otherdoc.view");
        broadCaset = new DocBroadCaset();
        this.registerReceiver(broadCaset, intent);
    }

    private class DocBroadCaset extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String flag = intent.getStringExtra("tag");
            if ("update_otherdoctor".equals(flag)) {
                // A reload shows a new loading dialog and reruns the task; the result flows back
                // through cases 37 and 2001.
                initdata();
            }
        }

    }

    private void initviewfornull() {
        // Inflating against mListView with attach set to false gives the view ListView layout
        // params without adding it; addFooterView then adds it as a selectable row.
        lastView = LayoutInflater.from(DoctorAdviceActivity.this).inflate(R.layout.advice_list_null, mListView, false);
        mListView.addFooterView(lastView, null, true);
    }

    private void initTitle() {
        setCenterText("邀请医生");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The header takes list position 0, which is why click positions are shifted down by one.
        View headView = LayoutInflater.from(this).inflate(R.layout.head_advice, mListView, false);
        mListView.addHeaderView(headView, null, true);
        txt_name = (TextView) headView.findViewById(R.id.headadvice_bottom_tv);
        txt_num = (TextView) headView.findViewById(R.id.headadvice_bottom_qv);
        img_tou = (CircularImageView) headView.findViewById(R.id.headadvice_bottom_iv);
        advice = headView.findViewById(R.id.patient_info_phone_call_btn);
        txt_name.setText(mDoctor.getName());
        advice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
    }

    public void show() {
        MobclickAgent.onEvent(this, "share_doctor");
        // Logs a "share_doctor" analytics event, then opens the share dialog with the choices from
        // R.array.share.
        ShareManager.showShareDialog(DoctorAdviceActivity.this, R.array.share, new DoctorInviteShareDialogListener(DoctorAdviceActivity.this, 1));
    }

    public void initdata() {
        mLoading = DialogFactory.lodingDialog(this, 0);
        mController.execute(new UIAsnTask(mHandler, 2097186));
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Binds one row per invited doctor; its positions exclude the header, which the ListView
     * offsets itself.
     */
    private class MyAdapter extends BaseAdapter {
        private List<AdviceDocItems> datas;

        /**
         * Keeps the list reference it is given; getCount and getView read it directly.
         */
        public MyAdapter(List<AdviceDocItems> doctors) {
            this.datas = doctors;
        }

        public void setDatas(List<AdviceDocItems> doctors) {
            this.datas = doctors;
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
            // The position doubles as the row id; no server id is exposed through the adapter.
            return position;
        }

        @Override
        @SuppressLint("ResourceAsColor")
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are inflated once and then recycled; the holder stored in the tag saves repeat
            // findViewById calls. The row's button is hidden only at inflation, which is enough
            // because recycled rows keep that state.
            if (convertView == null) {
                convertView = View.inflate(DoctorAdviceActivity.this, R.layout.finddoctor2_item, null);
                viewHolder = new ViewHolder();
                viewHolder.headIV = (ImageView) convertView.findViewById(R.id.mass_msg_item_icon);
                viewHolder.name = (TextView) convertView.findViewById(R.id.mass_msg_item_name_text);
                viewHolder.desr = (TextView) convertView.findViewById(R.id.mass_msg_item_desc_text);
                viewHolder.tianjia = (TextView) convertView.findViewById(R.id.doctor_find_item_text);
                viewHolder.re_other = convertView.findViewById(R.id.re_otherdoc);
                convertView.findViewById(R.id.doctor_find_item_btn).setVisibility(View.GONE);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            AdviceDocItems map = datas.get(position);
            viewHolder.name.setText(map.getName());
            viewHolder.desr.setText(map.getPhone());
            // Codes 0, 1 and 2 all show the red unverified label, and 3 shows the green verified
            // one. Each case sets both text and colour, so a recycled row never keeps the previous
            // row's colour.
            switch (map.getAuthstatus()) {
                case 0:
                    //invited by not authentication
                    viewHolder.tianjia.setText("未认证");
                    viewHolder.tianjia.setTextColor(0xffff0000);
                    break;
                case 1:
                    viewHolder.tianjia.setText("未认证");
                    viewHolder.tianjia.setTextColor(0xffff0000);
                    break;
                case 2:
                    viewHolder.tianjia.setText("未认证");
                    viewHolder.tianjia.setTextColor(0xffff0000);
                    break;
                case 3:
                    viewHolder.tianjia.setText("已认证");
                    viewHolder.tianjia.setTextColor(DoctorAdviceActivity.this.getResources().getColor(com.zenmevo.yipeng.R.color.mk_green));
                    break;
            }
            // The avatar URL is built from the image root plus the row's path, the same way the
            // header avatar is.
            downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT + map.getHeadpic(), viewHolder.headIV);
            return convertView;
        }

        private class ViewHolder {
            private ImageView headIV;
            private TextView name;
            private TextView desr;
            private TextView tianjia;
            private Button btn_tianjia;
            private View re_other;
        }
    }
}
