/*
 * Adds or edits one quick reply. The caller's extras choose the mode through STATE, and in edit
 * mode they also supply the rid and current content. Saving sends the text to the server through
 * UIAsnTask. The answer comes back through mHandler as message 88 for an add or 89 for an edit. On
 * error code 0 these post 200 or 201, which write the Reply to the local table, set result
 * ReplyActivity.UPDATE_VIEW and finish. In add mode, the id returned by the server becomes the
 * row's rid.
 */
package com.zenmevo.yipeng.ui.activitys;
import com.zenmevo.yipeng.doctor.activitys.ReplyActivity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.ResultInfo;
import com.zenmevo.yipeng.bean.db.Reply;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.zenmevo.yipeng.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 功能: 快捷回复编辑界面
 */
@ContentView(R.layout.activity_reply_edit)
public class ReplyEidtActivity extends BaseActivity {
    public static final String STATE = "state";
    public static final String REPLYID = "rid";
    public static final String CONTENT = "content";
    /**
     * 记录标识
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Request parameters, rebuilt on each save or edit call.
     */
    private List<NameValuePair> params;

    private Dialog dialog;
    @ViewInject(R.id.reply_eidt)
    private EditText mEditText;
    /**
     * 是否编辑
     */
    private boolean isEdit = false;

    /**
     * Text passed in by the caller; used only to prefill the field.
     */
    private String content;

    /**
     * 快捷回复id
     */
    private int rid;

    /**
     * Cases 88 and 89 handle the server answer for add and edit, each dismissing the dialog on
     * every path. Cases 200 and 201 perform the local write that follows a success.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 88 :
                {
                    ResultInfo info = (ResultInfo) msg.obj;
                    if(info == null){
                        DialogFactory.dismissDialog(dialog);
                        showToastShort(R.string.login_error);
                        return;
                    }
                    if(info.getErrorcode() == 0){
                        // The server's new id is stored in rid so that the local row carries the
                        // server's id. In add mode, rid was 0 because the extra was absent.
                        rid = info.getId();
                        mHandler.sendEmptyMessage(200);
                    }else{
                        showToastShort(info.getErrormsg());
                    }
                    DialogFactory.dismissDialog(dialog);
                }
                break;
            case 89 :
                {
                    ResultInfo info = (ResultInfo) msg.obj;
                    if(info == null){
                        DialogFactory.dismissDialog(dialog);
                        showToastShort(R.string.login_error);
                        return;
                    }
                    if(info.getErrorcode() == 0){
                        mHandler.sendEmptyMessage(201);
                    }else{
                        showToastShort(info.getErrormsg());
                    }
                    DialogFactory.dismissDialog(dialog);
                }
                break;
            case 200:
                Reply reply = new Reply();
                reply .setRid(rid);
                // Content is read from the field at this point, not from the parameter that was
                // sent.
                reply.setContent(mEditText.getText().toString());
                reply.setDoctorId(Integer.parseInt(ISpfUtil.getValue(this,"dcotor_id",0).toString()));
                // Adding saves a new row; case 201 instead updates the existing row keyed by the
                // same rid.
                DBFactory.saveReply(reply);
                showToastShort("保存成功");
                // The caller reloads its list when it receives this result code.
                setResult(ReplyActivity.UPDATE_VIEW);
                finish();
                break;
            case 201:
                Reply reply1 = new Reply();
                reply1 .setRid(rid);
                reply1.setContent(mEditText.getText().toString());
                reply1.setDoctorId(Integer.parseInt(ISpfUtil.getValue(this, "dcotor_id", 0).toString()));
                DBFactory.updateReply(reply1);
                showToastShort("修改成功");
                setResult(ReplyActivity.UPDATE_VIEW);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        Bundle bundle = getIntent().getExtras();
        // Callers must pass an extras bundle, since getExtras is dereferenced here. In add mode
        // CONTENT and REPLYID are absent, which gives null and 0.
        isEdit = bundle.getBoolean(STATE);
        content = bundle.getString(CONTENT);
        rid = bundle.getInt(REPLYID);

        initTitle();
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
        if(isEdit){
            setCenterText("编辑");
        }else{
            setCenterText("添加");
        }
        setRightText("保存");
        // In edit mode the text is sent as typed. Only adding rejects an empty field, with a
        // toast, and then sends nothing.
        setRightLayoutOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isEdit){
                    eidte(rid, mEditText.getText().toString());
                }else{
                    if(StringUtils.isEmpty(mEditText.getText().toString())){
                        Toast.makeText(ReplyEidtActivity.this,"保存内容不能为空",Toast.LENGTH_SHORT).show();
                    }else{
                        save(mEditText.getText().toString());
                    }
                }
            }
        });
        // Prefills the editor only when StringUtils does not report the passed content as empty,
        // so add mode starts blank.
        if(!StringUtils.isEmpty(content)){
            mEditText.setText(content);
        }
    }

    /**
     * Shows the 保存中 dialog and sends only the content. Case 88 in handleMessage then expects a
     * ResultInfo carrying the new id.
     */
    private void save(String content){
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("content",content));;

        dialog = DialogFactory.lodingDialog(this,"保存中");
        mController.execute(new UIAsnTask(mHandler, params,
                2097238));
    }

    /**
     * Sends the existing rid as fastreplayid along with the new content. Case 89 handles the
     * answer, and the local row is updated only after the server reports error code 0.
     */
    private void eidte(int rid,String content){
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("fastreplayid",rid+""));
        params.add(new BasicNameValuePair("content",content));;

        dialog = DialogFactory.lodingDialog(this,"修改中");
        mController.execute(new UIAsnTask(mHandler, params,
                2097239));
    }



}
