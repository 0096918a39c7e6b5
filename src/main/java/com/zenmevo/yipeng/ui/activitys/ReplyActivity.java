/*
 * Shows the quick-reply list. onCreate loads stored Reply rows from DBFactory and shows them if
 * any exist, then always asks the server for replies starting from the last stored rid, or 0 when
 * none are stored. The server answer arrives as message 87, which keeps the entities and posts
 * 200. Message 200 deletes the rows held in replies, saves the server entities, reloads all rows
 * and refreshes or builds the adapter. Tapping a row opens ReplyEidtActivity in edit mode or
 * broadcasts its text and closes, depending on the title-bar isEdit toggle; the add layout opens
 * the same editor in add mode, and both launches return through onActivityResult with request code
 * 100.
 */
package com.zenmevo.yipeng.ui.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.adapter.ReplyAdapter;
import com.zenmevo.yipeng.bean.ReplyInfo;
import com.zenmevo.yipeng.bean.db.Reply;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.yipeng.common.dialog.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.ui.base.BaseActivity;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 功能: 回复界面
 */
@ContentView(R.layout.activity_reply)
public class ReplyActivity extends BaseActivity {

    /**
     * 记录标识
     */
    private String TAG = getClass().getSimpleName();


    /**
     * Created once by initListView; later reloads go through notifyDataSetChanged(replies) instead
     * of building a new adapter.
     */
    private ReplyAdapter adapter;
    /**
     * Loading dialog, created by getData only when no stored replies exist, but dismissed on every
     * path of message 87.
     */
    private Dialog dialog;


    @ViewInject(R.id.reply_listview)
    private ListView mListView;

    /**
     * Latest entities from the server reply; message 200 converts them into Reply rows.
     */
    private List<ReplyInfo.ReplyEntity> entities = new ArrayList<ReplyInfo.ReplyEntity>();

    /**
     * Rows read from DBFactory; this list backs the adapter and is indexed by position in item
     * clicks.
     */
    private List<Reply> replies = new ArrayList<Reply>();


    public static final int RESULT_CODE = 900;
    /**
     * Result code that makes onActivityResult reload the list from the table for request 100.
     */
    public static final int UPDATE_VIEW = 0x190;

    /**
     * 是否编辑
     */
    private boolean isEdit = false;
    /**
     * Message 87 carries the ReplyInfo produced by the task started in getData. Message 200 is
     * posted by this handler to itself after a successful 87, so the table rewrite runs as a
     * separate handler step.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 87 :
                if(msg.obj != null){
                    ReplyInfo info = (ReplyInfo) msg.obj;
                    if(info == null){
                        DialogFactory.dismissDialog(dialog);
                        showToastShort(R.string.login_error);
                        return;
                    }
                    // Error code 0 means success: the entities are kept and the rebuild is queued
                    // as message 200. Any other code shows the server's errormsg. The dialog is
                    // dismissed on both paths.
                    if(info.getErrorcode() == 0){
                        entities = info.getFastreplys();
                        mHandler.sendEmptyMessage(200);
                    }else{
                        showToastShort(info.getErrormsg());
                    }
                    DialogFactory.dismissDialog(dialog);
                }else{
                    DialogFactory.dismissDialog(dialog);
                    showToastShort(R.string.login_error);
                }
                break;
            case 200:
                // An empty or null server list leaves the table and the displayed list unchanged.
                if(entities==null || entities.size()==0){
                    return;
                }
                //删除数据库所有数据
                DBFactory.deleteReply(replies);
                List<Reply> list =new ArrayList<Reply>();

                // Each entity becomes a Reply with its server id as rid, its content, and the
                // doctor id read from preferences. The preference default 0 is turned into text
                // and parsed, so a missing value gives doctor id 0.
                for(int i=0;i<entities.size();i++){
                    Reply  reply = new Reply();
                    reply.setRid(entities.get(i).getId());
                    reply.setContent(entities.get(i).getContent());
                    reply.setDoctorId(Integer.parseInt(ISpfUtil.getValue(this,"dcotor_id",0).toString()));
                    list.add(reply);
                }
                //添加数据
                DBFactory.saveReply(list);
                // Reloads from the table rather than using list, so replies holds the table's rows
                // as DBFactory returns them.
                replies = DBFactory.findAllReply();

                // adapter is still null when the first fetch started from an empty table, so the
                // list view is built here the first time.
                if(adapter==null){
                    initListView();
                }else{
                    adapter.notifyDataSetChanged(replies);
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initTitle();

        // Stored rows decide the startup path. With none, everything is fetched from id 0 behind a
        // loading dialog; otherwise the rows are shown at once and the fetch starts from the last
        // row's rid.
        replies = DBFactory.findAllReply();
        if(replies==null || replies.size()==0){//网络请求服务器的数据
            getData(0);
        }else{
            initListView();
            GKLog.d(TAG,"rId="+replies.get(replies.size()-1).getRid());
            // For example, with stored rids 3, 7 and 12 in that order, the request is sent with
            // fromid=12.
            getData(replies.get(replies.size()-1).getRid());
        }


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 功用: 设置标题栏
     */
    private void initTitle() {
        setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setCenterText("快捷回复");
        setRightText("编辑");
        // Each click flips edit mode, because the final negation runs after the branch. Starting
        // from false, the button reads 完成 and isEdit ends true; starting from true, it reads 编辑
        // and isEdit ends false. The adapter, if built, is told the new mode and redrawn.
        setRightLayoutOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isEdit){
                    setRightText("完成");
                    isEdit = false;

                }else{
                    setRightText("编辑");
                    isEdit = true;
                }
                isEdit = !isEdit;
                if(adapter!=null){
                    adapter.setEdit(isEdit);
                    adapter.notifyDataSetChanged();
                }
                }
        });

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GKLog.d(TAG,"arg0="+requestCode+",arg1="+resultCode);
        // Request code 100 is used for both editor launches. Only the UPDATE_VIEW result reloads
        // rows from the table; any other result is ignored.
        if(requestCode==100){
            switch(resultCode){
                case ReplyActivity.UPDATE_VIEW:
                    replies = DBFactory.findAllReply();
                    if(adapter==null){
                        initListView();
                    }else{
                        adapter.notifyDataSetChanged(replies);
                    }
                    break;
            }
        }
    }

    /**
     * 功用: 显示listView
     */
    private void initListView() {
        // Runs once the first rows are available; the adapter receives the replies list current at
        // this moment.
        adapter = new ReplyAdapter(this,this, replies);
        mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    GKLog.d(TAG,"isEdit="+isEdit);
                    // In edit mode, the tapped row's rid and content open the editor with STATE
                    // true. Otherwise, its content is broadcast with tag reply on the
                    // com.zenmevo.yp.data action and this screen closes, handing the text to any
                    // receiver registered for that action.
                    if(isEdit){
                        Bundle bundle = new Bundle();
                        bundle.putBoolean(ReplyEidtActivity.STATE,true);
                        // position indexes replies directly, so the adapter must show rows in the
                        // same order as this list.
                        bundle.putInt(ReplyEidtActivity.REPLYID,replies.get(position).getRid());
                        bundle.putString(ReplyEidtActivity.CONTENT,replies.get(position).getContent());
                        ISkipActivityUtil.startIntentForResult(ReplyActivity.this, ReplyActivity.this,
                                ReplyEidtActivity.class, bundle,100);
                    }else{
                        Intent intent = new Intent();
                        intent.setAction("com.zenmevo.yp.data");
                        intent.putExtra("content",replies.get(position).getContent());
                        intent.putExtra("tag","reply");
                        sendBroadcast(intent);
                        finish();
                    }




                }
            });
    }

    /**
     * The add entry opens the editor with STATE false and no rid or content, so the editor saves a
     * new reply.
     */
    @OnClick({R.id.reply_layout})
    private void onClick(View v){
        switch(v.getId()){
            case R.id.reply_layout:
                Bundle bundle = new Bundle();
                bundle.putBoolean(ReplyEidtActivity.STATE,false);
                ISkipActivityUtil.startIntentForResult(ReplyActivity.this, ReplyActivity.this,
                        ReplyEidtActivity.class, bundle,100);
                break;
        }
    }

    /**
     * 功用: 获取网络请求的数据
     *
     */
    private void getData(int fromId) {
        // fromid is sent as decimal text. The result comes back through mHandler, where
        // handleMessage treats message 87 as the ReplyInfo answer.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("fromid",fromId+""));
        // The loading dialog appears only for an empty list; a refresh behind rows already on
        // screen runs without one.
        if(replies==null || replies.size()==0){
            dialog = DialogFactory.lodingDialog(this, "获取加");
        }
        mController.execute(new UIAsnTask(mHandler, params,
                2097237));
    }


}
