/*
 * Shows the quick replies held by the shared ReplyModel. A tap either returns the reply's text to
 * the calling screen or, in edit mode, opens it for editing; in edit mode a row's icon can also
 * delete it. onCreate builds a controller with ReplyControllerStrategy, wires the views and
 * requests the list. The observer is registered in onResume and removed in onPause, and each
 * data-update message refreshes the adapter from the model. The edit flag is kept twice: in the
 * activity for item clicks, and in the adapter for showing delete icons.
 */
package com.zenmevo.yipeng.doctor.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.ReplyDB;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.strategy.ReplyControllerStrategy;
import com.zenmevo.yipeng.doctor.model.ReplyModel;
import com.lidroid.xutils.view.annotation.ContentView;
import com.zenmevo.base.network.RequestKey;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_reply)
public class ReplyActivity extends BaseActivity {
    private String  TAG = getClass().getSimpleName();

    private IController  mController;
    private ObserverWizard mObserverWizard;

    private ReplyAdapter mReplyAdapter;
    private ListView mListView;
    private Dialog mAlertDialog;

    /**
     * Activity-side copy of edit mode, read by the item click listener; the title button keeps it
     * in step with the adapter's own flag.
     */
    private boolean isEdit = false;
    private LinearLayout mAddLinearLayout;

    /**
     * After the base class handles the message, the whole adapter list is replaced with the
     * model's current list.
     */
    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);

        updateListView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reply);

        // Every request from this screen (list update, delete) goes through this controller via
        // processCommand.
        mController = new GKController(this, ReplyControllerStrategy.getInstance());
        // Registered with ReplyModel only between onResume and onPause.
        mObserverWizard = new ObserverWizard(this, null);

        mListView = (ListView) findViewById(R.id.activity_reply_listview);
        mAddLinearLayout = (LinearLayout) findViewById(R.id.activity_reply_add_layout);

        // Must run after both findViewById calls, since it uses mListView and mAddLinearLayout,
        // and before updateReplyList, which reads mReplyAdapter's count.
        initView();

        updateReplyList();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Pairs with the remove in onPause. The refresh right after it picks up any model changes
        // made while this screen was paused, such as after returning from the edit screen.
        ReplyModel.getInstance().add(mObserverWizard);

        updateListView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ReplyModel.getInstance().remove(mObserverWizard);
    }

    private void initView(){
        initTitleBar();

        initListView();

        mAddLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // "what" tells the edit screen to work in add mode; unlike the edit path, no id or
                // content is passed.
                bundle.putInt("what", RequestKey.DOCTOR_ADD_REPLY_ITEM_CODE);
                ActivitySkipUtil.startIntent(ReplyActivity.this, com.zenmevo.yipeng.doctor.ui.tool.activity.ReplyInfoEditActivity.class, bundle);
            }
        });
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();

        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setCenterText(R.string.reply);
        setRightLayout00Text(R.string.edit);
        setRightLayout00OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until initListView has built the adapter.
                if(mReplyAdapter != null){
                    isEdit = !isEdit;
                    // While editing the button reads "done"; the adapter is redrawn so every row
                    // shows or hides its delete icon.
                    setRightLayout00Text(isEdit?R.string.done:R.string.edit);
                    mReplyAdapter.setEdit(isEdit);
                    mReplyAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void updateListView(){
        // ReplyAdapter's one-argument overload swaps in the list and redraws; a null list becomes
        // an empty one.
        mReplyAdapter.notifyDataSetChanged(ReplyModel.getInstance().getReplyList());
    }

    private void initListView(){
        mReplyAdapter = new ReplyAdapter(this, ReplyModel.getInstance().getReplyList());
        mListView.setAdapter(mReplyAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GKLog.d(TAG, "isEdit=" + isEdit);
                // Positions map straight to indexes in the adapter's current list.
                ReplyDB replyDB = (ReplyDB) mReplyAdapter.getItem(position);
                if(isEdit){
                    Bundle bundle = new Bundle();
                    bundle.putInt("what", RequestKey.DOCTOR_EDIT_REPLY_ITEM_CODE);
                    // Uses the same "fastreplayid" key as deleteReplyById, so the edit screen gets
                    // the id it must update.
                    bundle.putInt("fastreplayid", replyDB.getId());
                    bundle.putString("content", replyDB.getContent());
                    ActivitySkipUtil.startIntent(ReplyActivity.this, com.zenmevo.yipeng.doctor.ui.tool.activity.ReplyInfoEditActivity.class, bundle);
                }else{
                    // Outside edit mode the tapped text goes back as RESULT_OK with extra
                    // "content", and the screen closes.
                    Intent intent = new Intent();
                    intent.putExtra("content", replyDB.getContent());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Asks for replies starting at the model's update id. With no adapter or an empty list it asks
     * from 0 and shows loading text: if the model reports 42 but nothing is shown, fromid 0 is
     * sent so the whole list is fetched.
     */
    private void updateReplyList(){
        int fromId = ReplyModel.getInstance().getReplyUpdateFromID();
        if(mReplyAdapter == null || mReplyAdapter.getCount() == 0){
            setLoadingDialogText("获取数据");
            fromId = 0;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("fromid", fromId);
        mController.processCommand(RequestKey.DOCTOR_UPDATE_REPLY_LIST_CODE, bundle);
    }

    /**
     * Shows the deleting text and sends the delete command for one id; the list itself is not
     * changed here.
     */
    private void deleteReplyById(int replyID){
        setLoadingDialogText(R.string.deleting);
        Bundle bundle = new Bundle();
        bundle.putInt("fastreplayid", replyID);
        mController.processCommand(RequestKey.DOCTOR_DELETE_REPLY_ITEM_CODE, bundle);
    }

    /**
     * Holds the given list itself, not a copy, replacing null with an empty list, and draws each
     * reply with an optional delete icon.
     */
    public class ReplyAdapter extends BaseAdapter{
        private Context mContext;
        private List<ReplyDB> mList;
        private boolean isEdit = false;
        public ReplyAdapter(Context context ,List<ReplyDB> list){
            mContext = context;
            if (list == null) {
                mList = new ArrayList<ReplyDB>();
            } else {
                mList = list;
            }
        }

        /**
         * Overload of BaseAdapter's method that swaps the backing list before asking the view to
         * redraw.
         */
        public void notifyDataSetChanged(List<ReplyDB> list) {
            mList = (list == null ? new ArrayList<ReplyDB>() : list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is just the position.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHodler hodler;
            // Rows are recycled; the holder in the view's tag caches the two child views so
            // findViewById runs only when a row is first inflated.
            if(convertView == null){
                hodler = new ViewHodler();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_reply, null);
                hodler.contentTextView = (TextView) convertView.findViewById(R.id.listview_item_reply_content_textView);
                hodler.editImageView = (ImageView) convertView.findViewById(R.id.listview_item_reply_edit_imageView);
                convertView.setTag(hodler);
            }else{
                hodler = (ViewHodler) convertView.getTag();
            }
            final ReplyDB replyDB = mList.get(i);
            hodler.contentTextView.setText(replyDB.getContent());
            if(isEdit){
                hodler.editImageView.setVisibility(View.VISIBLE);
            }else{
                hodler.editImageView.setVisibility(View.GONE);
            }
            // The listener is set on every bind so it captures this row's ReplyDB; a recycled view
            // would otherwise delete an earlier row's reply.
            hodler.editImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is kept in the activity field so both buttons can dismiss it. The
                    // first listener only closes it; the second closes it and then deletes the
                    // reply by id.
                    mAlertDialog = DialogFactory.showMessageDialog(mContext, "确定删除吗?", Gravity.CENTER, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAlertDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAlertDialog.dismiss();
                            deleteReplyById(replyDB.getId());
                        }
                    }, View.GONE, 0, "取消", "确定", 18, "提示");
                }
            });

            return convertView;
        }

        private class ViewHodler{
            private TextView contentTextView;
            private ImageView editImageView;
        }

        public boolean isEdit() {
            return isEdit;
        }

        public void setEdit(boolean isEdit) {
            this.isEdit = isEdit;
        }
    }


}
