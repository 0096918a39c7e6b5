/*
 * Supplies the extra-function panel for a one-to-one patient chat as parallel label and icon
 * arrays, plus a callback that runs the tapped action. The item set depends on ClinicModel's plus
 * status, which adds an add-code entry. Most actions start activities through mActivity for a
 * result, passing mChatID and mChatType. Clinic hours instead checks a stored validity flag and
 * the OutpatientTiemDB rows, then writes a prepared message into mSessionBottomView or opens a
 * dialog that leads to ClinicTimeActivity.
 */
package com.zenmevo.yipeng.doctor.ui.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zenmevo.abase.Interface.ChatMoreCallBack;
import com.zenmevo.abase.session.ISessionMoreView;
import com.zenmevo.abase.session.SessionBottomView;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.PhotoFileUtil;
import com.zenmevo.abase.util.PhotoUtil;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.abase.widget.MsgDialog;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.base.constant.Key;
import com.zenmevo.base.dao.OutpatientTiemDB;
import com.zenmevo.base.session.ASessionFragment;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.ReplyActivity;
import com.zenmevo.yipeng.doctor.model.ClinicModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.schedule.PatientPlusActivity;
import com.zenmevo.yipeng.doctor.ui.schedule.activity.ScheduleActivity;
import com.zenmevo.yipeng.doctor.ui.tool.activity.ClinicTimeActivity;
import com.zenmevo.yipeng.doctor.ui.tool.activity.FollowUpTemplateListActivity;

import java.io.File;
import java.util.List;

public class PatientChatMoreView implements ISessionMoreView {
    private Activity mActivity;
    private SessionBottomView mSessionBottomView;
    private String mChatID;
    private int mChatType;
    private Dialog mDialog;
    private Dialog mGo2OutpatientDialog;

    /**
     * friendID is kept as a string; the add-code, follow-up and schedule actions parse it with
     * Integer.parseInt, so it must be numeric for those, while referral passes it unchanged.
     */
    public PatientChatMoreView(Activity context, SessionBottomView sessionBottomView, String friendID, int friendType) {
        mActivity = context;
        mSessionBottomView = sessionBottomView;
        mChatID = friendID;
        mChatType = friendType;
    }

    @Override
    public int[] createDescriptionResID() {

        // With plus status on there are eight labels, with the add-code entry at index 5;
        // otherwise there are seven. The array must match createImageResID index for index.
        return ClinicModel.getInstance().getPlusStatus() ? new int[]{R.string.album, R.string.camera, R.string.chat_reply, R.string.chat_work_time, R.string.chat_schedule,
                R.string.chat_add_code, R.string.chat_plan, R.string.chat_referral} : new int[]{R.string.album, R.string.camera, R.string.chat_reply, R.string.chat_work_time, R.string.chat_schedule, R.string.chat_plan, R.string.chat_referral};
    }

    @Override
    public int[] createImageResID() {

        // getPlusStatus is read again here, so it must give the same answer as in
        // createDescriptionResID or labels and icons fall out of line. Example: if it flips from
        // false to true between the two calls, seven labels meet eight icons and every entry from
        // index 5 on shows the wrong label.
        return ClinicModel.getInstance().getPlusStatus() ? new int[]{
                R.drawable.chat_photo_selector, R.drawable.chat_camera_selector,
                R.drawable.chat_reply_selector, R.drawable.chat_work_time_selector,
                R.drawable.chat_schedule_selector, R.drawable.chat_add_code_selector, R.drawable.chat_follow_up_selector, R.drawable.chat_referral_selector} : new int[]{
                R.drawable.chat_photo_selector, R.drawable.chat_camera_selector,
                R.drawable.chat_reply_selector, R.drawable.chat_work_time_selector,
                R.drawable.chat_schedule_selector, R.drawable.chat_follow_up_selector, R.drawable.chat_referral_selector};
    }

    @Override
    public ChatMoreCallBack createChatMoreCallBack() {
        return new ChatMoreCallBack() {

            @Override
            public void onItemClick(int resID) {
                switch (resID) {
                    case R.drawable.chat_camera_selector: {
                        // The photo file is created first so the camera has a target; results
                        // reach mActivity under request code 10001 for the camera and 10000 for
                        // the album.
                        File photoFile = PhotoFileUtil.getInstance().createPhotoFile(ASessionFragment.class.getCanonicalName());
                        PhotoUtil.requestTakePhoto(mActivity, 10001, photoFile);
                        break;
                    }
                    case R.drawable.chat_photo_selector: {
                        PhotoUtil.requestSelectPhoto(mActivity, 10000);
                        break;
                    }
                    case R.drawable.chat_referral_selector: {
                        Bundle bundle = new Bundle();
                        // patientid goes in as a string here, unlike the follow-up action below,
                        // which stores it as an int under the same key.
                        bundle.putString("patientid", mChatID);
                        bundle.putInt("patienttype", mChatType);
                        ActivitySkipUtil.startIntentForResult(mActivity, DoctorListForPatientReferralActivity.class, bundle, Key.Value.ACTIVITY_REQUEST_CODE_REFERRAL);
                        break;
                    }
                    case R.drawable.chat_reply_selector: {
                        Bundle bundle = new Bundle();
                        ActivitySkipUtil.startIntentForResult(mActivity, ReplyActivity.class, bundle, Key.Value.ACTIVITY_REQUEST_CODE_REPLY);
                        break;
                    }
                    case R.drawable.chat_add_code_selector: {
                        // Builds the intent through PatientPlusActivity.createPlus with the
                        // numeric patient ID; the result returns under
                        // ACTIVITY_REQUEST_CODE_ADD_CODE.
                        Intent intent = PatientPlusActivity.createPlus(mActivity, Integer.parseInt(mChatID));
                        mActivity.startActivityForResult(intent, Key.Value.ACTIVITY_REQUEST_CODE_ADD_CODE);
                        break;
                    }
                    case R.drawable.chat_work_time_selector: {
                        // The validity flag is stored per doctor, under a key ending in the
                        // logged-in doctor's ID, and -1 is returned when nothing is stored.
                        int isValid = (Integer) SharedPreferencesUtil.getValue(mActivity, "outpatientIsValid" + LoginDoctorModel.getInstance().getLoginDoctor()
                                .getId(), -1);
                        if (-1 == isValid) {
                            Toast.makeText(mActivity, R.string.sys_error, Toast.LENGTH_SHORT).show();
                        } else if (isValid == 0) {
                            // A stored 0 opens the start-service dialog and leaves the switch
                            // without reading the clinic hours.
                            Go2StartOutpatientDialog();
                            break;
                        }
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
                    case R.drawable.chat_follow_up_selector: {
                        Bundle bundle = new Bundle();
                        bundle.putInt("patientid", Integer.parseInt(mChatID));
                        bundle.putInt("patienttype", mChatType);
                        // isPlan true is passed to the follow-up template list together with the
                        // patient ID and type.
                        bundle.putBoolean("isPlan", true);
                        ActivitySkipUtil.startIntentForResult(mActivity, FollowUpTemplateListActivity.class, bundle, Key.Value.ACTIVITY_REQUEST_CODE_FOLLOW_UP);
                        break;
                    }
                    case R.drawable.chat_schedule_selector: {
                        Bundle bundle = new Bundle();
                        // Schedule uses the keys chatID and chatType rather than patientid and
                        // patienttype.
                        bundle.putInt("chatID", Integer.parseInt(mChatID));
                        bundle.putInt("chatType", mChatType);
                        ActivitySkipUtil.startIntentForResult(mActivity, ScheduleActivity.class, bundle, Key.Value.ACTIVITY_REQUEST_CODE_SCHEDULE);
                        break;
                    }
                }
            }
        };
    }

    /**
     * The positive button opens ClinicTimeActivity with no extra, unlike setWorkTimeDialog, and
     * the negative button gets no listener here.
     */
    private void Go2StartOutpatientDialog() {
        MsgDialog msgDialog = new MsgDialog(mActivity);
        String go2dialogmsg = "\u60A8\u8FD8\u672A\u5F00\u542F\u51FA\u8BCA\u670D\u52A1\uFF0C\u662F\u5426\u53BB\u5F00\u542F\uFF1F";
        msgDialog.setMsg(go2dialogmsg);
        msgDialog.setPositiveButton("\u53BB\u5F00\u542F");
        msgDialog.setNegativeButton(R.string.no);
        msgDialog.setPositiveButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivitySkipUtil.startIntent(mActivity, ClinicTimeActivity.class);
            }
        });
        msgDialog.show();
    }

    /**
     * Shown when no slot is marked; the positive button opens ClinicTimeActivity with the
     * "set_work_time" argument.
     */
    private void setWorkTimeDialog() {
        MsgDialog msgDialog = new MsgDialog(mActivity);
        msgDialog.setMsg("你尚未设置门诊时间");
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
     * Builds the clinic-hours text by walking the rows in list order and appending, for each of
     * am, pm and yz equal to 1, the row's week value plus that slot's label and a period. Example:
     * a row with week W, am 0, pm 1, yz 1 gives "W下午.W晚上."; rows with no flag set add nothing.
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
            // Null or empty input returns an empty string and shows a short toast, where the
            // group-message panel shows a long one.
            timeStr = "";
            ToastUtil.showToastShort(mActivity, "未设置门诊时间");
        }
        return timeStr;
    }
}
