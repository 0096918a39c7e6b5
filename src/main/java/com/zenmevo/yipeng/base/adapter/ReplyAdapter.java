/*
 * Shows a list of Reply rows and, in edit mode, lets the user delete one through a confirm dialog
 * followed by a server request. getView binds each row's content and wires its delete icon. A
 * confirmed click calls deleteItem, which records the row index, shows a loading dialog and sends
 * the request through the shared Controller as a doctor or nurse task. The reply arrives in
 * myHandler under code 339; on errorcode 0 it removes the row from the local database and the
 * list, then refreshes. The list, the pending row index and both dialogs are fields shared between
 * these steps.
 */
package com.zenmevo.yipeng.base.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.base.bean.db.Reply;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.base.constant.Key;
import com.zenmevo.yipeng.base.common.http.Controller;
import com.zenmevo.yipeng.doctor.util.DoctorUIAsnTask;
import com.zenmevo.yipeng.nurse.util.NurseUIAsnTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ReplyAdapter extends BaseAdapter {

    private static final String TAG = ReplyAdapter.class.getName();

    private Context context;
    /**
     * Held by reference, not copied, so the handler's remove calls change the caller's list too.
     */
    private List<Reply> mList;
    /**
     * Read only in getView; setEdit does not refresh, so visible rows show the new state only
     * after the next notifyDataSetChanged.
     */
    private boolean isEdit = false;
    private Activity activity;

    protected Controller mController = Controller.getInstance();

    public ReplyAdapter(Context context,Activity activity,List<Reply> list) {
        this.context = context;
        this.activity = activity;
        if (list == null) {
            mList = new ArrayList<Reply>();
        }else{
            mList = list;
        }
    }

    /**
     * A null list is ignored: the old list stays and no refresh happens.
     */
    public void notifyDataSetChanged(List<Reply> list) {
        if (list != null) {
            mList = list;
            this.notifyDataSetChanged();
        }
    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    /**
     * Ids are row positions, so they shift when an earlier row is removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        // Reuses a recycled row and its cached holder; only a new row is inflated and has its
        // views looked up.
        if (convertView == null) {
            hodler = new ViewHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.reply_item_layout, null);
            hodler.content = (TextView) convertView.findViewById(R.id.reply_item_content_textView);
            hodler.icon = (ImageView) convertView.findViewById(R.id.reply_item_edit_imageView);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        hodler.content.setText(mList.get(position).getContent());
        if (isEdit) {
            hodler.icon.setVisibility(View.VISIBLE);
        }else{
            hodler.icon.setVisibility(View.GONE);
        }
        // A new listener is set on every bind so the captured position matches the row this
        // recycled view currently shows.
        hodler.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDialog is a field because the two button listeners below must close the dialog
                // that this call returns.
                mDialog = DialogFactory.showMessageDialogNew(context, "\u786e\u5b9a\u5220\u9664\u5417?",
                        Gravity.CENTER, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                                deleteItem(mList.get(position).getRid(),position);
                            }
                        }, View.GONE, View.VISIBLE, "\u53d6\u6d88", "\u786e\u5b9a", 18, "\u63d0\u793a");

            }
        });
        return convertView;
    }

    private class ViewHodler {
        TextView content;
        ImageView icon;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    private Dialog dialog;
    private Dialog mDialog;
    /**
     * Index of the row awaiting the server reply; being one field, it keeps only the latest
     * deleteItem call when myHandler runs.
     */
    private int positions;
    private void deleteItem(int rid,int position){
        positions = position;
        dialog = DialogFactory.lodingDialog(activity, "\u5220\u9664\u4e2d");
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        // The reply id is sent as text, e.g. rid 12 goes out as "12".
        param.add(new BasicNameValuePair("fastreplayid",rid + ""));
        // User type picks the task class; both send the same parameters with request code 339,
        // which myHandler matches. Any other type only logs an error.
        if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR)
            mController.execute(new DoctorUIAsnTask(myHandler, param,
                    339));
        else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE)
            mController.execute(new NurseUIAsnTask(myHandler, param,
                    339));
        else {
            GKLog.e(TAG, String.valueOf(R.string.error_unsupport_user_type));
        }
    }

    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 339:

                    // A null result shows a generic failure toast; a non-null one is cast, and a
                    // failed cast is caught and printed.
                    if (msg.obj != null) {
                        try {
                            ResultEntity item = (ResultEntity) msg.obj;
                            if (item == null) {
                                ToastUtil.showToastShort(activity,
                                        R.string.login_error);
                            } else if(item.getErrorcode() == 0){
                                // The database row is deleted first while positions still points
                                // at it; removing from the list first would shift indexes and
                                // delete the next entry instead.
                                DBFactory.deleteReply(mList.get(positions));
                                mList.remove(positions);
                                notifyDataSetChanged();
                            }else {
                                ToastUtil.showToastShort(activity, item.getErrormsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showToastShort(activity, "\u64cd\u4f5c\u5931\u8d25\uff01");
                    }
                    // Sits after the try/catch, so the loading dialog closes for success, error
                    // codes, null results and caught exceptions alike.
                    DialogFactory.dismissDialog(dialog);
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
