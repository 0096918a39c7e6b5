/*
 * Supplies the extra-function panel for a group message session: four actions (album, camera,
 * quick reply, clinic hours), given as two parallel resource arrays, plus a callback that runs the
 * tapped action. The callback keys on the drawable ID, so each image ID must stay unique and match
 * a case in its switch. Camera, album and reply start activities through mActivity for a result.
 * The clinic-hours action reads OutpatientTiemDB rows from GkDBHelper and either writes a prepared
 * message into mSessionBottomView or opens a dialog leading to ClinicTimeActivity.
 */
package com.zenmevo.yipeng.doctor.ui.chat;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.zenmevo.abase.Interface.ChatMoreCallBack;
import com.zenmevo.abase.session.ISessionMoreView;
import com.zenmevo.abase.session.SessionBottomView;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.PhotoFileUtil;
import com.zenmevo.abase.util.PhotoUtil;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.abase.widget.MsgDialog;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.base.constant.Key;
import com.zenmevo.base.dao.OutpatientTiemDB;
import com.zenmevo.base.session.ASessionFragment;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.ReplyActivity;
import com.zenmevo.yipeng.doctor.ui.tool.activity.ClinicTimeActivity;

import java.io.File;
import java.util.List;

//适用于群发消息
public class ManyPatientsMessageMoreView implements ISessionMoreView {
    private Activity mActivity;
    private SessionBottomView mSessionBottomView;
    private String mChatID;
    private int mChatType;
    private Dialog mDialog;

    /**
     * Keeps the hosting activity, which is used to start activities, build dialogs and show
     * toasts, and the bottom view that receives the clinic-hours text; friendID and friendType are
     * stored as mChatID and mChatType.
     */
    public ManyPatientsMessageMoreView(Activity context, SessionBottomView sessionBottomView, String friendID, int friendType) {
        mActivity = context;
        mSessionBottomView = sessionBottomView;
        mChatID = friendID;
        mChatType = friendType;
    }

    @Override
    public int[] createDescriptionResID() {

        // Labels pair by index with createImageResID: entry 0 of each is the album, 1 the camera,
        // 2 the reply and 3 the clinic hours, so a new item must go at the same index in both
        // arrays.
        return new int[]{R.string.album, R.string.camera, R.string.chat_reply, R.string.chat_work_time};
    }

    @Override
    public int[] createImageResID() {

        // These drawable IDs also serve as the action keys matched in onItemClick.
        return new int[]{
                R.drawable.chat_photo_selector, R.drawable.chat_camera_selector,
                R.drawable.chat_reply_selector, R.drawable.chat_work_time_selector};
    }

    /**
     * Shown when no clinic slot is marked; the positive button opens ClinicTimeActivity with the
     * "set_work_time" argument, and the negative button gets no listener here.
     */
    private void setWorkTimeDialog() {
        MsgDialog msgDialog = new MsgDialog(mActivity);
        msgDialog.setMsg("你尚未设置门诊时间,是否去设置？");
        msgDialog.setPositiveButton(R.string.yes);
        msgDialog.setNegativeButton(R.string.no);
        msgDialog.setPositiveButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.startActivity(ClinicTimeActivity.getIntent(mActivity, "set_work_time"));
            }
        });
        msgDialog.show();
    }

    /**
     * Builds the clinic-hours text by walking the rows in list order and, for each row, appending
     * the week value plus a label for each of am, pm and yz that equals 1, each followed by a
     * period. Example: a row with week W, am 1, pm 0, yz 1 gives "W上午.W晚上."; a row with no flag
     * set adds nothing.
     */
    private String findWorkTime(List<OutpatientTiemDB> entitys) {
        StringBuilder buffer = new StringBuilder();
        String timeStr;
        if (entitys != null && (entitys.size() != 0)) {
            for (int i = 0; i < entitys.size(); i++) {
                String week = entitys.get(i).getWeek();
                int am = entitys.get(i).getAm();
                int pm = entitys.get(i).getPm();
                int yz = entitys.get(i).getYz();
                if (am == 1) {
                    buffer.append(week + "上午").append(".");
                }
                if (pm == 1) {
                    buffer.append(week + "下午").append(".");
                }
                if (yz == 1) {
                    buffer.append(week + "晚上").append(".");
                }
            }
            timeStr = buffer.toString();
        } else {
            // A null or empty list returns an empty string and shows a long toast instead.
            timeStr = "";
            ToastUtil.showToastLong(mActivity, "未设置门诊时间");
        }
        return timeStr;
    }


    @Override
    public ChatMoreCallBack createChatMoreCallBack() {
        return new ChatMoreCallBack() {

            @Override
            public void onItemClick(int resID) {
                switch (resID) {
                    case R.drawable.chat_camera_selector: {
                        // The photo file is created before the camera request so the capture has a
                        // target; results reach mActivity under request code 10001 for the camera
                        // and 10000 for the album.
                        File photoFile = PhotoFileUtil.getInstance().createPhotoFile(ASessionFragment.class.getCanonicalName());
                        PhotoUtil.requestTakePhoto(mActivity, 10001, photoFile);
                        break;
                    }
                    case R.drawable.chat_photo_selector: {
                        PhotoUtil.requestSelectPhoto(mActivity, 10000);
                        break;
                    }
                    case R.drawable.chat_reply_selector: {
                        Bundle bundle = new Bundle();
                        // Opens the reply picker with an empty bundle; its result comes back to
                        // mActivity under ACTIVITY_REQUEST_CODE_REPLY.
                        ActivitySkipUtil.startIntentForResult(mActivity, ReplyActivity.class, bundle, Key.Value.ACTIVITY_REQUEST_CODE_REPLY);
                        break;
                    }
                    case R.drawable.chat_work_time_selector: {
                        // A null list, an empty list, or rows where none of am, pm or yz is 1 all
                        // lead to the set-up dialog; the text is built only when at least one slot
                        // is marked.
                        List<OutpatientTiemDB> outpatientTiemDBList = GkDBHelper.getInstance().getOutpatientTiemDB();
                        String workTimeString = "";
                        if (outpatientTiemDBList != null && outpatientTiemDBList.size() > 0) {
                            boolean isNull = true;
                            // Stops at the first row with any slot equal to 1, since one marked
                            // slot is enough to build the text.
                            for (int i = 0; i < outpatientTiemDBList.size(); i++) {
                                if (outpatientTiemDBList.get(i).getAm() == 1 || outpatientTiemDBList.get(i).getPm() == 1
                                        || outpatientTiemDBList.get(i).getYz() == 1) {
                                    isNull = false;
                                    break;
                                }
                            }
                            if (isNull) {
                                setWorkTimeDialog();
                            } else {
                                workTimeString = findWorkTime(outpatientTiemDBList);
                                // The greeting prefix is joined with the slot text and handed to
                                // the bottom view through setSendMessage.
                                mSessionBottomView.setSendMessage("您好！我的门诊时间：" + workTimeString);
                            }
                        } else {
                            setWorkTimeDialog();
                        }
                        break;

                    }
                }
            }
        };
    }


}
