/*
 * Runs a group chat screen. It shows the group's stored messages, sends text, image and voice
 * messages, and keeps the local message and member tables in step with server replies. Each
 * request goes out through mController as a UIAsnTask with mHandler as its target, and replies
 * come back to handleMessage, which branches on msg.what, writes through DBFactory and refreshes
 * the adapter. An outgoing message is first stored with msgId -1 and state 1 and keyed by its send
 * time, and the reply later rewrites that row by send time. A receiver registered in onCreateView
 * and removed in onDestroyView lets other screens refresh, clear, resend or close the chat.
 */
package com.zenmevo.yipeng.ui.chat.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.Interface.ChatBottomCallBack;
import com.zenmevo.yipeng.Interface.RecordCallback;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.adapter.ChatQunAdapter;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.yipeng.bean.ChatQunMsgInfo;
import com.zenmevo.yipeng.base.bean.ForOtherStritem;
import com.zenmevo.yipeng.bean.MassMsgBen;
import com.zenmevo.base.bean.MsgSendEntity;
import com.zenmevo.base.bean.db.DoctorGroupMemberDB;
import com.zenmevo.yipeng.bean.QunmenberInfo;
import com.zenmevo.yipeng.bean.db.ChatQunMessage;
import com.zenmevo.yipeng.bean.db.OtherDoctorDB;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.PictureUtils;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.abase.session.RecordController;
import com.zenmevo.yipeng.ui.doctor.activity.PatientsListActivity;
import com.zenmevo.yipeng.ui.patient.activity.PatienPhoneCallWaitActivity;
import com.zenmevo.yipeng.doctor.ui.qun.activity.QunSetActivity;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.abase.util.AndroidUtil;
import com.zenmevo.yipeng.view.ChatBottomView;
import com.zenmevo.base.session.ChatMessageListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Lint is suppressed because the fragment has a constructor with arguments. When Android recreates
 * a fragment it uses the no-argument constructor, which leaves fromid at -1, clientType at 0 and
 * qunName at its default.
 */
@SuppressLint("ValidFragment")
public class ChatQunFrament extends BaseFragment implements ChatBottomCallBack, View.OnClickListener, RecordCallback {

    /**
     * Request code for the album picker. onActivityResult acts on it only when the result is
     * RESULT_OK and data is not null.
     */
    private static final int REQUEST_CODE = 10;
    private final String TAG = getClass().getSimpleName();
    /**
     * Request code for the camera. onActivityResult does not check the result code here; it only
     * checks whether the file at photoPath decodes to a bitmap.
     */
    private final int TAKE_PHOTOS = 123;
    private final int ALBULE = 124;
    @ViewInject(R.id.chat_listview)
    private ChatMessageListView mChatListView;
    @ViewInject(R.id.chat_bottom_container)
    private ChatBottomView mBottomView;
    @ViewInject(R.id.chat_mass_msg_layout)
    private LinearLayout massMsgLayout;
    @ViewInject(R.id.chat_mass_msg_patient_name)
    private TextView patientName;
    @ViewInject(R.id.chat_mass_msg_title)
    private TextView patientCount;
    @ViewInject(R.id.chat_record_layout)
    private RelativeLayout recordLayout;
    @ViewInject(R.id.record_iv)
    private ImageView recordIV;
    @ViewInject(R.id.record_text)
    private TextView recordTextView;
    /**
     * Target file for the camera. It is created in moreItemOnClick before the camera starts and
     * read again in onActivityResult. It is also overwritten by the path of the first item of a
     * 1003 result.
     */
    private String photoPath;
    private AnimationDrawable animationDrawable;
    /**
     * Uptime bounds in milliseconds of the current press on the record button. They are set on
     * ACTION_DOWN and ACTION_UP.
     */
    private long startVoiceTime, endVoiceTime;
    /**
     * Length in milliseconds of the last press that lasted longer than 1500 ms. A shorter press
     * leaves the earlier value in place.
     */
    private long voiceDuration;
    /**
     * Start time of the last accepted record press, used to ignore a new press that comes within
     * 500 ms.
     */
    private long lastClickTime;
    private Dialog dialog;
    private MediaPlayer mPlayer;
    /**
     * Latest parsed send reply. The SUCCESS cases read its msgid and creationtime, so they must
     * run before another reply replaces it.
     */
    private MsgSendEntity sendEntity;
    /**
     * Latest reply to a message fetch. Case 32 sets it and case 200 reads its message list.
     */
    private ChatQunMsgInfo info;
    /**
     * Rebuilt on every initListView call. The reply cases only call notifyDataSetChanged on
     * whichever instance is current.
     */
    private ChatQunAdapter adapter;
    /**
     * Path of the file for the recording in progress. getVoicePath sets it anew for each press.
     */
    private String voicePath;
    private RecordController mRecordController;
    /**
     * The group's own record, looked up with fromid and 2. Its name is used for the title and as
     * the sender name of outgoing messages. It stays null in mass-message mode.
     */
    private OtherDoctorDB patient;
    /**
     * Request parameters shared by sendMessage, getMessage, getdata and autoUpdateQunDoctor. Each
     * of them replaces this list before it executes a request.
     */
    private List<NameValuePair> params;
    /**
     * Group id for every lookup and request. It keeps -1 when the no-argument constructor is used.
     */
    private int fromid = -1;
    private String qunName = "医朋";
    /**
     * The list the adapter shows. DB reloads replace it, while local sends and resends append to
     * it in place.
     */
    private List<ChatQunMessage> messages = new ArrayList<ChatQunMessage>();
    private ChatQunMsgInfo msg;
    private MsgBroadCaset broadCaset;
    /**
     * Loading dialog created by getdata. Cases 31 and 32 dismiss it; case 32 does so only when
     * fromid is 0.
     */
    private Dialog mLoding;
    /**
     * Decides in recordComplete whether the finished recording is sent. Dragging outside the
     * button or releasing too early clears it.
     */
    private boolean isSendVoice = true;
    /**
     * Recipients of a mass message. Their client ids are joined with commas when a message is
     * resent in mass mode.
     */
    private List<MassMsgBen> massMsgBeans = new ArrayList<MassMsgBen>();
    /**
     * Lookup table built by both constructors. Index 1 holds 7, index n for n from 2 to 7 holds
     * n-1, and index 0 holds 0.
     */
    private int[] intforweek;
    /**
     * Full member list from a case 31 reply. findDBAndSetAndGetData copies it into the member
     * table.
     */
    private List<DoctorGroupMemberDB> otherdoctors = new ArrayList<DoctorGroupMemberDB>();
    //======增量更新群成员==========
    private List<DoctorGroupMemberDB> findAllQunDoctor;
    private List<DoctorGroupMemberDB> findAllQunDoctor2;
    /**
     * Changes from the last incremental member reply (case 66). findDBForSizeAndAutoGetData
     * applies them: these ids are deleted, and the memberlist entries are updated or inserted.
     */
    private int[] deletememberids;
    private List<DoctorGroupMemberDB> memberlist;
    /**
     * Member id of the signed-in doctor, read from the preference "dcotor_id" (default 0) when the
     * class loads and read again in onCreateView. It is stamped as memberid on every outgoing
     * message.
     */
    public static int doctorid = Integer.parseInt(SharedPreferencesUtil.getValue(YpApp.getInstance(), "dcotor_id", 0).toString());
    /**
     * 4 puts the screen into mass-message mode. Any other value means a normal group chat.
     */
    private int clientType;
    private PopupWindow mPopupWindow;
    /**
     * Draft text that initTitle puts into the input box.
     */
    private String sendMsg;

    /**
     * Only builds intforweek. The group id, client type and title keep their field defaults.
     */
    public ChatQunFrament() {
        int[] intforweek = new int[8];
        intforweek[1] = 7;
        intforweek[2] = 1;
        intforweek[3] = 2;
        intforweek[4] = 3;
        intforweek[5] = 4;
        intforweek[6] = 5;
        intforweek[7] = 6;
        this.intforweek = intforweek;

    }

    /**
     * Reads the group id, the mass recipients and the title from the YpApp singleton, so these
     * must be set before construction. getOtherdoc() must return an object, or the getName call
     * throws.
     */
    public ChatQunFrament(int clientid, int clientType, String msg) {
        fromid = YpApp.getInstance().getQunid();
        this.clientType = clientType;
        this.sendMsg = msg;
        massMsgBeans = YpApp.getInstance().getMassMsgBeans();
        int[] intforweek = new int[8];
        intforweek[1] = 7;
        intforweek[2] = 1;
        intforweek[3] = 2;
        intforweek[4] = 3;
        intforweek[5] = 4;
        intforweek[6] = 5;
        intforweek[7] = 6;
        this.intforweek = intforweek;
        GKLog.e("YpApp.getInstance().getOtherdoc()", YpApp.getInstance().getOtherdoc() + "");
        this.qunName = YpApp.getInstance().getOtherdoc().getName();
    }

    /**
     * Single dispatch point for server replies and internal steps. Reply cases parse msg.obj and
     * either handle the follow-up case at once or post it through mHandler.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Reply to an image upload; the same number is passed as the request code in
            // uploadImage. The send time from the "time" data is carried forward as message.obj so
            // the follow-up case can find the local row.
            case 30029:
                if (msg.obj != null) {
                    try {
                        sendEntity = (MsgSendEntity) msg.obj;
                        Message message = new Message();
                        message.obj = msg.getData().getLong("time");
                        if (sendEntity == null) {
                            showToastShort(R.string.login_error);
                            message.what = Constant.IMAGE_SEND_FAILURE;
                            mHandler.sendMessage(message);
                        } else {
                            GKLog.e("---------", "------发送成功1-----");
                            if (sendEntity.getErrorcode() == 0) {
                                message.what = Constant.IMAGE_SEND_SUCCESS;
                                // Handled at once, while sendEntity still holds this reply.
                                handleMessage(message);
                            } else {
                                message.what = Constant.IMAGE_SEND_FAILURE;
                                mHandler.sendMessage(message);
                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Message message = new Message();
                    message.obj = msg.getData().getLong("time");
                    message.what = Constant.MSG_SEND_FAILURE;
                    mHandler.sendMessage(message);
                }
                break;
            // Reply to a voice upload; the same number is passed as the request code in both
            // uploadVoice methods. It is handled like the image reply but goes on to the VOIECE
            // cases.
            case 30030:
                if (msg.obj != null) {
                    try {
                        sendEntity = (MsgSendEntity) msg.obj;
                        Message message = new Message();
                        message.obj = msg.getData().getLong("time");
                        if (sendEntity == null) {
                            showToastShort(R.string.login_error);
                            message.what = Constant.VOIECE_SEND_FAILURE;
                            mHandler.sendMessage(message);
                        } else {
                            GKLog.e("---------", "------发送成功1-----");
                            if (sendEntity.getErrorcode() == 0) {
                                message.what = Constant.VOIECE_SEND_SUCCESS;
                                // Handled at once, while sendEntity still holds this reply.
                                handleMessage(message);
                            } else {
                                message.what = Constant.VOIECE_SEND_FAILURE;
                                mHandler.sendMessage(message);
                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Message message = new Message();
                    message.obj = msg.getData().getLong("time");
                    message.what = Constant.VOIECE_SEND_FAILURE;
                    mHandler.sendMessage(message);
                }
                break;
            // Incremental member reply. It records the server's update time for the next sync,
            // keeps the deleted ids and the changed members, and then case 2015 applies them.
            case 66:
                if (msg.obj != null) {
                    QunmenberInfo info2 = (QunmenberInfo) msg.obj;
                    if (info2.getErrorcode() == 0) {
                        SharedPreferencesUtil.setValue(getActivity(), "lastQunDocUpdateTime", info2.getLastupdatetime());
                        deletememberids = info2.getDeletememberids();
                        GKLog.e("chatqunfragment", "在这里看看deleteme是不是为null" + deletememberids);
                        memberlist = info2.getMemberlist();
                        mHandler.sendEmptyMessage(2015);
                    }
                }
                break;
            // Builds rows from the fetched messages, each marked successful with state 0, and
            // saves them. It then reloads the whole group from the DB, so local pending or failed
            // sends appear alongside the fetched ones in stored order.
            case 200:
                List<ChatQunMsgInfo.ChatMsg> mList = info.getMsglist();
                // An empty fetch returns early and leaves the list as initData showed it.
                if (mList == null || mList.size() == 0?true:false) return;
                messages = new ArrayList<ChatQunMessage>();
                GKLog.e(TAG, "mList====" + mList.size());
                for (int i = 0; i < mList.size(); i++) {
                    ChatQunMsgInfo.ChatMsg ms = mList.get(i);
                    ChatQunMessage cMsg = new ChatQunMessage();
                    cMsg.setContent(ms.getContent());
                    cMsg.setCreationtime(ms.getCreationtime());
                    cMsg.setHeadpic(ms.getHeadpic());
                    cMsg.setMsgId(ms.getId());
                    cMsg.setMsgtype(ms.getMsgtype());
                    cMsg.setQunid(ms.getQunid());
                    cMsg.setName(ms.getName());
                    cMsg.setIssystem(ms.getIssystem());
                    cMsg.setMemberid(ms.getMemberid());
                    cMsg.setSuccess(true);
                    cMsg.setState(0);
                    cMsg.setLength(ms.getLength());
                    messages.add(cMsg);
                }
                DBFactory.savaChatQunMessage(messages);
                if (messages.size() != 0?true:false){
                	messages = DBFactory.findAllQunMsgToId(fromid);
                }
                GKLog.e(TAG, "messages2222====" + messages.size());
                adapter.notifyDataSetChanged(messages);
                // Selecting position size scrolls the list to its last item.
                mChatListView.setSelection(messages.size());
                break;
            // Reply to a message fetch. Error code 0 goes on to case 200 to store the messages;
            // any other error code posts 2006.
            case 32:
                if (msg.obj != null) {
                    this.info = (ChatQunMsgInfo) msg.obj;
                    if (this.info == null) {
                        showToastShort(R.string.login_error);
                        return;
                    }
                    if (this.info.getErrorcode() == 0) {
                        mHandler.sendEmptyMessage(200);
                    } else {
                        mHandler.sendEmptyMessage(2006);
                    }
                    // Only a fetch for group 0 dismisses the loading dialog here.
                    if (fromid == 0) DialogFactory.dismissDialog(mLoding);
                }
                break;
            // Reply to a text send. A null obj does nothing here, unlike the two upload cases.
            case 33:
                if (msg.obj != null) {
                    sendEntity = (MsgSendEntity) msg.obj;
                    Message msg1 = new Message();
                    msg1.obj = msg.getData().getLong("time");
                    if (sendEntity == null) {
                        showToastShort(R.string.login_error);
                        msg1.what = Constant.MSG_SEND_FAILURE;
                        mHandler.sendMessage(msg1);
                    } else if (sendEntity.getErrorcode() == 0) {
                        msg1.what = Constant.MSG_SEND_SUCCESS;
                        // Handled at once, while sendEntity still holds this reply.
                        handleMessage(msg1);
                    } else {
                        msg1.what = Constant.MSG_SEND_FAILURE;
                        mHandler.sendMessage(msg1);
                    }
                }
                break;
            // For a group chat, writes the server msgid and creationtime into the stored row whose
            // time equals sendTime, updating only the four named columns, then reloads. Example: a
            // text sent at time 5000 is stored with msgId -1; the reply carries id 812, so the row
            // keyed 5000 gets msgId 812 and isSuccess true.
            case Constant.MSG_SEND_SUCCESS:
                if (clientType != 4) {
                    long sendTime = (Long) msg.obj;
                    ChatQunMessage message = new ChatQunMessage();
                    message.setMsgId(sendEntity.getMsgid());
                    message.setCreationtime(sendEntity.getCreationtime());
                    message.setSuccess(true);
                    message.setState(0);
                    DBFactory.updateChatQunMsgTime(message, sendTime, "msgId", "isSuccess", "state", "creationtime");
                    messages = DBFactory.findAllQunMsgToId(fromid);
                } else {
                    // Mass messages are not stored, so the status goes to the last item in memory,
                    // on the assumption that it is the message that was just sent.
                    messages.get(messages.size() - 1).setSuccess(true);
                    messages.get(messages.size() - 1).setState(0);
                }
                adapter.notifyDataSetChanged(messages);
                break;
            // Marks the row failed with msgId -1 and keeps creationtime equal to the send time. A
            // resend can then still find it by id -1 and its content.
            case Constant.MSG_SEND_FAILURE:
                if (clientType != 4) {
                    long sendTime1 = (Long) msg.obj;
                    ChatQunMessage message1 = new ChatQunMessage();
                    message1.setCreationtime(sendTime1);
                    message1.setSuccess(false);
                    message1.setState(0);
                    message1.setMsgId(-1);
                    DBFactory.updateChatQunMsgTime(message1, sendTime1, "msgId", "isSuccess", "state", "creationtime");
                    messages = DBFactory.findAllQunMsgToId(fromid);
                } else {
                    messages.get(messages.size() - 1).setSuccess(false);
                    messages.get(messages.size() - 1).setState(0);
                }
                adapter.notifyDataSetChanged(messages);
                break;
            // Same update as MSG_SEND_SUCCESS, applied to a voice reply.
            case Constant.VOIECE_SEND_SUCCESS:
                if (clientType != 4) {
                    long sendTime2 = (Long) msg.obj;
                    ChatQunMessage message2 = new ChatQunMessage();
                    message2.setMsgId(sendEntity.getMsgid());
                    message2.setCreationtime(sendEntity.getCreationtime());
                    message2.setSuccess(true);
                    message2.setState(0);
                    DBFactory.updateChatQunMsgTime(message2, sendTime2, "msgId", "isSuccess", "state", "creationtime");
                    messages = DBFactory.findAllQunMsgToId(fromid);
                } else {
                    messages.get(messages.size() - 1).setSuccess(true);
                    messages.get(messages.size() - 1).setState(0);
                }
                adapter.notifyDataSetChanged(messages);
                break;
            // Same update as MSG_SEND_FAILURE, applied to a voice send.
            case Constant.VOIECE_SEND_FAILURE:
                if (clientType != 4) {
                    long sendTime3 = (Long) msg.obj;
                    ChatQunMessage message3 = new ChatQunMessage();
                    message3.setMsgId(-1);
                    message3.setCreationtime(sendTime3);
                    message3.setSuccess(false);
                    message3.setState(0);
                    DBFactory.updateChatQunMsgTime(message3, sendTime3, "msgId", "isSuccess", "state", "creationtime");
                    messages = DBFactory.findAllQunMsgToId(fromid);
                } else {
                    messages.get(messages.size() - 1).setSuccess(false);
                    messages.get(messages.size() - 1).setState(0);
                }
                adapter.notifyDataSetChanged(messages);
                break;
            // Same update as MSG_SEND_SUCCESS, applied to an image reply.
            case Constant.IMAGE_SEND_SUCCESS:
                if (clientType != 4) {
                    long sendTime4 = (Long) msg.obj;
                    ChatQunMessage message4 = new ChatQunMessage();
                    message4.setMsgId(sendEntity.getMsgid());
                    message4.setCreationtime(sendEntity.getCreationtime());
                    message4.setSuccess(true);
                    message4.setState(0);
                    DBFactory.updateChatQunMsgTime(message4, sendTime4, "msgId", "isSuccess", "state", "creationtime");
                    messages = DBFactory.findAllQunMsgToId(fromid);
                } else {
                    messages.get(messages.size() - 1).setSuccess(true);
                    messages.get(messages.size() - 1).setState(0);
                }
                adapter.notifyDataSetChanged(messages);
                break;
            // Same update as MSG_SEND_FAILURE, applied to an image send.
            case Constant.IMAGE_SEND_FAILURE:
                if (clientType != 4) {
                    long sendTime5 = (Long) msg.obj;
                    ChatQunMessage message5 = new ChatQunMessage();
                    message5.setMsgId(-1);
                    message5.setCreationtime(sendTime5);
                    message5.setSuccess(false);
                    message5.setState(0);
                    DBFactory.updateChatQunMsgTime(message5, sendTime5, "msgId", "isSuccess", "state", "creationtime");
                    messages = DBFactory.findAllQunMsgToId(fromid);
                } else {
                    messages.get(messages.size() - 1).setSuccess(false);
                    messages.get(messages.size() - 1).setState(0);
                }
                adapter.notifyDataSetChanged(messages);
                break;

            case 404:
                showToastShort("当前网络不可用，请检查网络设置!");
                break;
            // Reply to a full member fetch. On error code 0 it stores the update time and the
            // members and continues in case 2005. Otherwise it shows the server's error message.
            // The loading dialog is dismissed either way.
            case 31:
                if (msg.obj != null) {
                    QunmenberInfo info1 = (QunmenberInfo) msg.obj;
                    if (info1 == null) {
                        DialogFactory.dismissDialog(mLoding);
                        showToastShort(R.string.login_error);
                    } else {
                        if (info1.getErrorcode() == 0) {
                            otherdoctors = info1.getMemberlist();
                            SharedPreferencesUtil.setValue(getActivity(), "lastQunDocUpdateTime", info1.getLastupdatetime());
                            mHandler.sendEmptyMessage(2005);
                        } else {
                            showToastShort(info1.getErrormsg());
                        }
                        DialogFactory.dismissDialog(mLoding);
                    }
                }
                break;
            // Both branches call findDBAndSetAndGetData. The non-null branch first sets the bare
            // group name, which that method then replaces with the name and member count.
            case 2005:
                DoctorGroupMemberDB entity = null;
                List<DoctorGroupMemberDB> mQunDoctorDB2s = DBFactory.findAllQunDoctor2(fromid);
                if (mQunDoctorDB2s == null) {
                	findDBAndSetAndGetData(mQunDoctorDB2s, entity);
                } else {
                	((BaseActivity) getActivity()).setCenterText(patient.getName());
                	findDBAndSetAndGetData(mQunDoctorDB2s, entity);
                }
                break;
            // Logs a "free_phone" analytics event, then opens the call-wait screen with the
            // group's head picture, name and phone.
            case 2013:
                MobclickAgent.onEvent(getActivity(), "free_phone");
                Bundle bunlde = new Bundle();
                bunlde.putString("head", patient.getHeadpic());
                bunlde.putString("name", patient.getName());
                bunlde.putString("number", patient.getPhone());
                ActivitySkipUtil.startIntent(getActivity(), PatienPhoneCallWaitActivity.class, bunlde);
                break;
            // Shows the current stored member count right away, then applies the incremental
            // changes. Those changes reset the title with the new count.
            case 2015:
                DoctorGroupMemberDB entity2 = null;
                GKLog.e("ChatQunFrament","她说这里是空指针"+deletememberids);
                findAllQunDoctor = DBFactory.findAllQunDoctor2(fromid);
                if (findAllQunDoctor != null) {
                    ((BaseActivity) getActivity()).setCenterText(patient.getName() + "(" + findAllQunDoctor.size() + ")");
                    findDBForSizeAndAutoGetData(entity2, findAllQunDoctor);
                } else {
                	findDBForSizeAndAutoGetData(entity2, findAllQunDoctor);
                }
                break;
        }
    }
    /**
     * Applies an incremental member sync to the member table. The whole block, including inserts
     * and updates, runs only when at least one deleted id arrived. After deleting, it upserts each
     * changed member by memberid and then recounts the stored rows for the title.
     */
    private void findDBForSizeAndAutoGetData(DoctorGroupMemberDB entity, List<DoctorGroupMemberDB> findAllQunDoctor) {
    	if (!(deletememberids==null|| deletememberids.length==0?true:false)) {
                            if (deletememberids!=null) {
                                if (deletememberids.length>0) {
                                GKLog.e("ChatQunFrament", "这是增量中的删除操作");
                                //直接在数据库中删除
                                 for (int i = 0; i < deletememberids.length; i++) {
                                     for (int j = 0; j < findAllQunDoctor.size(); j++) {
                                        if (findAllQunDoctor.get(j).getMemberid()==deletememberids[i]) {
                                            DBFactory.deleteQunDoctor2(deletememberids[i], fromid);
                                            findAllQunDoctor.remove(j);
                                        }
                                    }
                                }
                            }
                            }
                            // Matches are made against a fresh read of the table, taken after the
                            // deletions above.
                            if (memberlist!=null &&memberlist.size()!=0) {
                                List<DoctorGroupMemberDB> list = DBFactory.findAllQunDoctor2(fromid);
                                for (int i = 0; i < memberlist.size(); i++) {
                                    boolean isAdd = true;
                                    DoctorGroupMemberDB entity1 ;
                                     for (int j = 0; j < list.size(); j++) {
                                         if (memberlist.get(i).getMemberid()==list.get(j).getMemberid()) {
                                        	//直接在数据库中修改
                                                entity1 = DBFactory.findQunDoctor2(memberlist.get(i).getMemberid(), fromid);
                                                entity1.setMemberid(memberlist.get(i).getMemberid());
                                    			entity1.setHeadpic(memberlist.get(i).getHeadpic());
                                    			entity1.setName(memberlist.get(i).getName());
                                    			entity1.setPhone(memberlist.get(i).getPhone());
                                    			entity1.setHospital(memberlist.get(i).getHospital());
                                    			entity1.setDepartment(memberlist.get(i).getDepartment());
                                    			entity1.setJobtitle(memberlist.get(i).getJobtitle());
                                    			entity1.setIntroduction(memberlist.get(i).getIntroduction());
                                    			entity1.setYipenghao(memberlist.get(i).getYipenghao());
                                    			entity1.setIsfriend(memberlist.get(i).getIsfriend());
                                                entity1.setQunid(fromid);
                                    			DBFactory.updateQunDoctor2(entity1);
                                                isAdd = false;
                                        }
                                    }
    
                                     // Members that matched no stored row are saved as new rows
                                     // for this group.
                                     if (isAdd) {
                                    	//直接在数据库中加
                                         entity1 = new DoctorGroupMemberDB();
                                         entity1.setMemberid(memberlist.get(i).getMemberid());
                                		 entity1.setHeadpic(memberlist.get(i).getHeadpic());
                                		 entity1.setName(memberlist.get(i).getName());
                                		 entity1.setPhone(memberlist.get(i).getPhone());
                                		 entity1.setHospital(memberlist.get(i).getHospital());
                                		 entity1.setDepartment(memberlist.get(i).getDepartment());
                                		 entity1.setJobtitle(memberlist.get(i).getJobtitle());
                                		 entity1.setIntroduction(memberlist.get(i).getIntroduction());
                                		 entity1.setYipenghao(memberlist.get(i).getYipenghao());
                                		 entity1.setIsfriend(memberlist.get(i).getIsfriend());
                                         entity1.setQunid(fromid);
                                		 DBFactory.saveQunDoctor2(entity1);
                                         // Appending the new row means a repeated id later in
                                         // memberlist updates it rather than inserting it twice.
                                         // Example: memberlist holds id 7 twice and the table has
                                         // no 7; the first entry inserts it and the second updates
                                         // it.
                                         list.add(entity1);
                                     }
                                }
                            }
                            // The title count comes from the table after all changes.
                            List<DoctorGroupMemberDB> list = DBFactory.findAllQunDoctor2(fromid);
                            // Any exception while setting the title closes the host activity.
                            try {
                            	((BaseActivity) getActivity()).setCenterText(patient.getName() + "(" + list.size() + ")");	
							} catch (Exception e) {
								getActivity().finish();
							}
                        }
    	
	}

	/**
	 * Copies every member from otherdoctors into new rows tagged with fromid, saves them all, and
	 * publishes the stored list to YpApp.setMembers. It reads the table once more for the title
	 * count. The entity argument serves only as the loop's working variable.
	 */
	private void findDBAndSetAndGetData(List<DoctorGroupMemberDB> mQunDoctorDB2s, DoctorGroupMemberDB entity) {
    	   List<DoctorGroupMemberDB> mQunDoctorDB2s1 = new ArrayList<DoctorGroupMemberDB>();
           for (int i = 0; i < otherdoctors.size(); i++) {
               entity = new DoctorGroupMemberDB();
               entity.setMemberid(otherdoctors.get(i).getMemberid());
               entity.setHeadpic(otherdoctors.get(i).getHeadpic());
               entity.setName(otherdoctors.get(i).getName());
               entity.setPhone(otherdoctors.get(i).getPhone());
               entity.setHospital(otherdoctors.get(i).getHospital());
               entity.setDepartment(otherdoctors.get(i).getDepartment());
               entity.setJobtitle(otherdoctors.get(i).getJobtitle());
               entity.setIntroduction(otherdoctors.get(i).getIntroduction());
               entity.setYipenghao(otherdoctors.get(i).getYipenghao());
               entity.setIsfriend(otherdoctors.get(i).getIsfriend());
               entity.setQunid(fromid);
               mQunDoctorDB2s1.add(entity);
           }
           DBFactory.saveAllQunDoctor2(mQunDoctorDB2s1);
           YpApp.getInstance().setMembers(DBFactory.findAllQunDoctor2(fromid));
           findAllQunDoctor2 = DBFactory.findAllQunDoctor2(fromid);
           ((BaseActivity) getActivity()).setCenterText(patient.getName() + "(" + findAllQunDoctor2.size() + ")");
           
	}

	/**
	 * Builds the screen. In group mode it loads the group record and, if online, the messages and
	 * then either an incremental or a full member sync. It then sets up the title bar, restores
	 * any draft, and wires the bottom view and the receiver.
	 */
	@Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v1_chat_content_layout, null);
        ViewUtils.inject(this, view);
        // Reads doctorid again, since the static value was captured when the class loaded.
        doctorid = Integer.parseInt(SharedPreferencesUtil.getValue(getActivity(), "dcotor_id", 0).toString());
        ((BaseActivity) getActivity()).setCenterText(qunName);
        // 4：发送群发消息，其他情况是查看具体群信息
        if (clientType != 4) {
            // Without a stored group record the activity closes, and the view is returned before
            // the bottom listener and the receiver are set up.
            patient = DBFactory.findOtherDoctor(fromid, 2);
            if (patient == null) {
                getActivity().finish();
                return view;
            }
            //============群成员更新===============
            boolean checkNet = AndroidUtil.isNetworkConnected(getActivity());
            // Whether member rows are already stored decides between an incremental sync and a
            // full fetch.
            List<DoctorGroupMemberDB>findAllQunDoctor1 = new ArrayList<DoctorGroupMemberDB>();
            findAllQunDoctor1 = DBFactory.findAllQunDoctor2(fromid);
            // Online: messages load first. Stored members lead to an incremental sync. Otherwise
            // the calling thread sleeps 500 ms before the full member fetch.
            if (checkNet) {
            	 initData();
            	 if (findAllQunDoctor1!=null&&findAllQunDoctor1.size()!=0) {
    				 autoUpdateQunDoctor();
				}else {
                    try {
                        new Thread();
                        Thread.sleep(500);
                        getdata(fromid);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
				}
			} else {
                 // Offline: the title shows the cached member count, or a toast reports that there
                 // is no network when no members are stored.
                 if (findAllQunDoctor1!=null&&findAllQunDoctor1.size()!=0) {
                 	((BaseActivity) getActivity()).setCenterText(patient.getName()+"("+findAllQunDoctor1.size()+")");
    			}else {
    				ToastUtil.showToastShort(getActivity(), "当前网络不可用 ，请检查网络");
				}
			}
        }
        //===========群成员更新==============
        initTitle();
        // Restores a draft saved by onDestroy for this group id. If several entries match, the
        // last one wins.
        List<ForOtherStritem> forotherstr = YpApp.getInstance().getForotherstrdoc();
        if (forotherstr != null && forotherstr.size() > 0) {
            for (int i = 0; i < forotherstr.size(); i++) {
                if (forotherstr.get(i).getId().equals(fromid + "")) {
                    mBottomView.setSendMsg(forotherstr.get(i).getStr());
                }
            }
        }
        // The bottom view calls back into send, recordOnTouch and moreItemOnClick.
        mBottomView.setListenerCallBack(this);
        registBrocast();
        return view;
    }

    /**
     *	 增量更新群成员信息
     */
    private void autoUpdateQunDoctor() {
        // A stored time of 0 means no member sync has happened yet, so a full fetch runs.
        // Otherwise only changes since that time are requested. The preference key does not
        // include the group id.
        long lastUpdateTime = (Long) SharedPreferencesUtil.getValue(getActivity(), "lastQunDocUpdateTime",0l);
        if (lastUpdateTime==0l) {
        	GKLog.e("增量更新中的getdata", "走到这里说明走了增量更新的全刷新");
        	getdata(fromid);
        }else {
            params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("qunid",fromid+""));
            params.add(new BasicNameValuePair("lastupdatetime",lastUpdateTime+""));
            mController.execute(new UIAsnTask(mHandler, params, 2097216));
		}
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stops the app-wide player if it is playing and rebuilds the adapter from messages.
     */
    @Override
    public void onPause() {
        super.onPause();
        GKLog.d(TAG, "onPause");
        mPlayer = YpApp.getInstance().getMPlayer();
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                try {
                    mPlayer.stop();
                    initListView(messages);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Clears the unread count, then saves the unsent input as a draft keyed by group id, or
     * removes the stored draft when the input is empty.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        modifiUnReadNumber();
        // A null input text skips all draft handling.
        if (mBottomView.getsendMsg() == null)
            return;
        if (!mBottomView.getsendMsg().equals("")) {
            ForOtherStritem item = new ForOtherStritem();
            item.setId(fromid + "");
            item.setStr(mBottomView.getsendMsg());
            YpApp.getInstance().addForotherstrdoc(item);
        } else {
            List<ForOtherStritem> forotherstr = YpApp.getInstance().getForotherstrdoc();
            if (forotherstr != null && forotherstr.size() > 0) {
                for (int i = 0; i < forotherstr.size(); i++) {
                    if (forotherstr.get(i).getId().equals(fromid + "")) {
                        YpApp.getInstance().deleteForotherstrdoc(fromid + "");
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only unregisters when registBrocast ran, that is, when onCreateView did not return
        // early.
        if (broadCaset != null) getActivity().unregisterReceiver(broadCaset);
    }

    private void registBrocast() {
        IntentFilter intent = new IntentFilter();
        // Only broadcasts with this action reach MsgBroadCaset. The "tag" extra selects what it
        // does.
        intent.addAction("com.zenmevo.yp.qundata");
        broadCaset = new MsgBroadCaset();
        getActivity().registerReceiver(broadCaset, intent);
    }

    /**
     * 发送广播通知界面刷新数据
     */
    private void updatePatientView() {
        // Tells other screens, via the "update_otherdoctor" tag, to refresh the contact data.
        Intent intent = new Intent("com.zenmevo.yp.otherdoc.view");
        intent.putExtra("tag", "update_otherdoctor");
        getActivity().sendBroadcast(intent);
    }

    /**
     * 重发消息
     */
    public void SendMsgAgain(int mId, String content) {
        ChatQunMessage msg = null;
        for (int i = 0; i < messages.size(); i++) {
            if (mId == messages.get(i).getMsgId()) {
                if (messages.get(i).getMsgtype().equals(DataType.VOICE_TYPE)) {
                    if (content.equals(messages.get(i).getContent())) {
                        msg = messages.get(i);
                        messages.remove(i);
                    }
                } else if (messages.get(i).getMsgtype().equals(DataType.IMAGE_TYPE)) {
                    if (content.equals(messages.get(i).getContent())) {
                        msg = messages.get(i);
                        messages.remove(i);
                    }
                } else {
                    if (content.equals(messages.get(i).getContent())) {
                        msg = messages.get(i);
                        messages.remove(i);
                    }
                }
                adapter.notifyDataSetChanged(messages);
            }
        }
        DBFactory.deleteChatQunMessage(msg);
        // The new send time becomes the key that the reply uses to update the saved row.
        long sendTime = new Date().getTime();
        msg.setCreationtime(sendTime);
        msg.setSuccess(true);
        msg.setState(1);
        if (msg.getMsgtype().equals(DataType.VOICE_TYPE)) {
            if (clientType != 4) {
                DBFactory.savaChatQunMessage(msg);
            }
            messages.add(msg);
            initListView(messages);
            if (clientType == 4) {
                // Joins the mass recipients' client ids and drops the trailing comma, so ids 3 and
                // 8 give "3,8". This needs at least one recipient.
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < massMsgBeans.size(); i++) {
                    buffer.append(massMsgBeans.get(i).getClientId() + ",");
                }
                uploadVoice(msg.getContent(), buffer.toString().substring(0, buffer.length() - 1),
                        msg.getCreationtime(), msg.getLength());
            } else {
                uploadVoice(msg.getContent(), fromid + "", msg.getCreationtime(), msg.getLength());
            }
        } else if (msg.getMsgtype().equals(DataType.IMAGE_TYPE)) {
            if (clientType != 4) {
                DBFactory.savaChatQunMessage(msg);
            }
            messages.add(msg);
            initListView(messages);
            // The image file is recompressed in place before it is uploaded.
            PictureUtils.compressImage(PictureUtils.compressImageFromFile(msg.getContent()), msg.getContent());
            if (clientType == 4) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < massMsgBeans.size(); i++) {
                    buffer.append(massMsgBeans.get(i).getClientId() + ",");
                }
                uploadImage(msg.getContent(), buffer.toString().substring(0, buffer.length() - 1),
                        msg.getCreationtime());
            } else {
                uploadImage(msg.getContent(), fromid + "", msg.getCreationtime());
            }
        } else if (msg.getMsgtype().equals(DataType.TEXT_TYPE)) {
            if (clientType != 4) {
                DBFactory.savaChatQunMessage(msg);
            }
            messages.add(msg);
            initListView(messages);
            if (clientType == 4) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < massMsgBeans.size(); i++) {
                    buffer.append(massMsgBeans.get(i).getClientId() + ",");
                }
                sendMessage(msg.getContent(), buffer.toString().substring(0, buffer.length() - 1),
                        msg.getCreationtime());
            } else {
                sendMessage(msg.getContent(), fromid + "", msg.getCreationtime());
            }
        }
    }

    /**
     * Shows the stored messages, then asks for newer ones, starting after the newest message that
     * has a server id. Example: ids 10, 11, -1, -1 give a fetch from 11. If every id is -1, msgId
     * ends at -1 and nothing is fetched. An empty table fetches from 0.
     */
    private void initData() {
        messages = DBFactory.findAllQunMsgToId(fromid);
        initListView(messages);
        if (messages != null && messages.size() > 0) {
            int msgId = -1;
            for (int i = messages.size() - 1; i >= 0; i--) {
                msgId = Integer.parseInt(messages.get(i).getMsgId() + "");
                if (msgId >= 0)
                    break;
            }
            if (msgId > 0) {
                GKLog.d(TAG, "最近的消息ID＝" + msgId);
                getMessage(fromid, msgId);
            }
        } else {
            getMessage(fromid, 0);
        }
    }

    /**
     * The back button clears the unread count, broadcasts a refresh and closes the screen. The
     * right button opens the group settings with the group name and the friendid of the group
     * record.
     */
    private void initTitle() {
        mBottomView.setSendMsg(sendMsg);
        ((BaseActivity) getActivity()).setLeftBtnOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                modifiUnReadNumber();
                updatePatientView();
                getActivity().finish();
            }
        });
        ((BaseActivity) getActivity()).setRightBtn01Background(R.drawable.jy);
        ((BaseActivity) getActivity()).setRightBtn01OnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("qun_name", patient.getName());
                bundle.putInt("fromid", patient.getFriendid());
                ActivitySkipUtil.startIntent(getActivity(), QunSetActivity.class, bundle);
            }
        });
    }

    /**
     * Creates <SD root>/YiPeng/voice if needed and an empty .amr file named by the current
     * millisecond time, and stores its path in voicePath.
     */
    private void getVoicePath() {
        String sdRoot = FileUtil.getSDRoot();
        String fileName = String.valueOf(new Date().getTime()) + ".amr";
        File fileDir = new File(sdRoot + "/" + "YiPeng" + "/" + "voice");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File path = new File(fileDir.getAbsolutePath() + "/" + fileName);
        if (!path.exists()) {
            try {
                path.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        voicePath = path.getAbsolutePath();
    }

    /**
     * A new adapter is created on every call, and the list scrolls to its last item when a list is
     * given.
     */
    private void initListView(List<ChatQunMessage> list) {
        adapter = new ChatQunAdapter(getActivity(), list);
        mChatListView.setAdapter(adapter);
        if (list != null) {
            mChatListView.setSelection(list.size());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    /**
     * The four checks are independent ifs, so a single result is tested against each of them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GKLog.d(TAG, "requestCode=" + requestCode + ",resultCode=" + resultCode);
        if (requestCode == TAKE_PHOTOS) {
            GKLog.d(TAG, "拍照成功 path=" + photoPath);
            Bitmap bitmap = PictureUtils.compressImageFromFile(photoPath);
            if (bitmap == null)
                return;
            savaImageURL(photoPath);
        }
        // A 1003 result carries a "list" of image paths. Only the first is used, and it is
        // compressed in place before sending.
        if (resultCode == 1003) {
            List<String> list = data.getStringArrayListExtra("list");
            GKLog.d(TAG, "list=" + list.size());
            photoPath = list.get(0);
            Bitmap bitmap = PictureUtils.compressImageFromFile(photoPath);
            PictureUtils.compressImage(bitmap, photoPath);
            savaImageURL(photoPath);
        }
        // A 900 result carries reply text, which replaces the input box contents.
        if (resultCode == 900) {
            mBottomView.setSendMsg(data.getStringExtra("reply"));
        }
        // Resolves the picked image through the MediaStore DATA column. It writes a compressed
        // copy named by the current millis into <SD root>/YiPeng/image and sends that copy.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor != null) {
                String picturePath = null;
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    picturePath = cursor.getString(columnIndex);
                }
                cursor.close();
                if (picturePath == null) return;
                BitmapFactory.decodeFile(picturePath);
                String dir = FileUtil.getSDRoot() + "/" + "YiPeng" + "/" + "image" + "/";
                FileUtil.createDir(dir);
                String copyPath = dir + System.currentTimeMillis() + ".png";
                FileUtil.createNewFile(copyPath);
                PictureUtils.compressImage(PictureUtils.compressImageFromFile(picturePath), copyPath);
                savaImageURL(copyPath);
            }
        }
    }

    /**
     * Stores and shows a local image message (msgId -1, state 1; stored only outside mass mode),
     * then uploads it keyed by the send time. The upload target is fromid even in mass mode.
     */
    private void savaImageURL(String photoPath) {
        long sendTime = new Date().getTime();
        ChatQunMessage message = new ChatQunMessage();
        message.setQunid(fromid);
        message.setMemberid(doctorid);
        message.setIssystem(0);
        message.setName(patient.getName());
        message.setCreationtime(sendTime);
        message.setHeadpic(SharedPreferencesUtil.getValue(getActivity(), "head_url", "").toString());
        message.setMsgId(-1);
        message.setMsgtype(DataType.IMAGE_TYPE);
        message.setContent(photoPath);
        message.setSuccess(true);
        message.setState(1);
        if (clientType != 4) {
            DBFactory.savaChatQunMessage(message);
        }
        messages.add(message);
        initListView(messages);
        PictureUtils.compressImage(PictureUtils.compressImageFromFile(photoPath), photoPath);
        uploadImage(photoPath, fromid + "", sendTime);
    }

    /**
     * While the bottom function panel is open, back only hides it and returns true. Otherwise it
     * clears the unread count and returns false.
     */
    @Override
    public boolean onBackPressed() {
        boolean flag = false;
        if (mBottomView.getFacuntionVisibility() == View.VISIBLE) {
            mBottomView.goneFacuntion();
            flag = true;
        } else {
            modifiUnReadNumber();
            flag = false;
        }
        return flag;
    }

    /**
     * Resets the group's unread count to 0 and updates only the "msgnum" column. It does nothing
     * in mass mode or when no group record was loaded.
     */
    private void modifiUnReadNumber() {
        if (patient == null)
            return;
        try {
            if (clientType != 4) {
                patient.setMsgnum(0);
                DBFactory.updateOtherDoctor(patient, "msgnum");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both arrays receive the record view's window location in recordOnTouch.
     */
    private int[] location = new int[2];
    private int[] locationRoot = new int[2];

    /**
     * Press-and-hold recording. Down starts the recording if the touch is inside the button, move
     * toggles between send and cancel by position, and up stops it. recordComplete is the listener
     * callback, and it reads isSendVoice to decide whether to send.
     */
    @Override
    public boolean recordOnTouch(MotionEvent event) {
        int x = Math.round(event.getX());
        int y = Math.round(event.getY());
        mBottomView.getRecordView().getLocationInWindow(location);
        mBottomView.getRecordView().getLocationInWindow(locationRoot);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                isSendVoice = true; //是否发送此条录音
                GKLog.d(TAG, "action_down");
                if (mRecordController != null) {
                    // Once a recording has existed, a press within 500 ms of the previous accepted
                    // press is ignored.
                    if (SystemClock.uptimeMillis() - lastClickTime < 500) {
                        return false;
                    }
                }
                // location and locationRoot hold the same values, so the check reduces to x
                // between 0 and the width and y between 0 and the height. Example: with height
                // 100, y = -30 counts as outside.
                if (!isTouchInView(mBottomView.getRecordView(), x, y, location, locationRoot[1])) {
                    return false;
                } else {
                    startVoiceTime = SystemClock.uptimeMillis();
                    endVoiceTime = startVoiceTime;
                    lastClickTime = startVoiceTime;
                    recordLayout.setVisibility(View.VISIBLE);
                    recordIV.setImageResource(R.drawable.voice_record_anim);
                    // 逐帧动画类在初始化时候，是不准备播放的。所以你一定要调用AnimationDrawable.start()开始播放
                    animationDrawable = (AnimationDrawable) recordIV.getDrawable();
                    animationDrawable.start();
                    // 开始录音
                    startRecord();
                }
            }
            break;
            case MotionEvent.ACTION_MOVE:
                // Inside the button the send state and animation return; outside, the cancel icon
                // shows and isSendVoice is cleared.
                if (isTouchInView(mBottomView.getRecordView(), x, y, location, locationRoot[1])) {
                    recordTextView.setText("上滑取消语音发送");
                    recordTextView.setBackgroundColor(getResources().getColor(R.color.tran));
                    recordIV.setImageResource(R.drawable.voice_record_anim);
                    // 逐帧动画类在初始化时候，是不准备播放的。所以你一定要调用AnimationDrawable.start()开始播放
                    animationDrawable = (AnimationDrawable) recordIV.getDrawable();
                    animationDrawable.start();
                    isSendVoice = true;
                } else {
                    recordTextView.setText("松开取消语音发送");
                    recordTextView.setBackgroundColor(getResources().getColor(R.color.bg_red));
                    recordIV.setImageResource(R.drawable.voice_calcel);
                    isSendVoice = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                endVoiceTime = SystemClock.uptimeMillis();
                recordLayout.setVisibility(View.GONE);
                animationDrawable.stop();
                // 录音时间大于1.5s 才发送
                if (endVoiceTime - startVoiceTime > 1500) {
                    voiceDuration = endVoiceTime - startVoiceTime;
                } else {
                    showToastShort("录音时间太短");
                    new File(voicePath).delete();
                    isSendVoice = false;
                }
                endRecord();
                break;
            case MotionEvent.ACTION_CANCEL:
                // On cancel the recording is discarded without the up handling, so isSendVoice and
                // voiceDuration keep their values.
                if (mRecordController != null && mRecordController.isRecording()) {
                    recordLayout.setVisibility(View.GONE);
                    animationDrawable.stop();
                    mRecordController.cancelRecord();
                }
                break;
        }
        return true;
    }

    /**
     * Each press records to a new file, and this fragment is set as the record listener.
     */
    private void startRecord() {
        getVoicePath();
        mRecordController = new RecordController(voicePath);
        mRecordController.setReordListener(this);
        mRecordController.startRecord();
    }

    private void endRecord() {
        mRecordController.stopRecord();
    }

    /**
     * Hit test with x and y in the view's own coordinates. location[1] minus offsetY gives the
     * view's top edge.
     */
    private boolean isTouchInView(View v, int x, int y, int[] location, int offsetY) {
        return x >= 0 && x <= v.getWidth() && y >= location[1] - offsetY
                && y <= location[1] + v.getHeight() - offsetY;
    }

    /**
     * Sends text from the bottom view. It stores the message (outside mass mode) with msgId -1 and
     * state 1, shows it, and sends it to fromid keyed by the send time.
     */
    @Override
    public void send(String msg, String type) {
        long sendTime = new Date().getTime();
        ChatQunMessage message = new ChatQunMessage();
        message.setQunid(fromid);
        message.setMemberid(doctorid);
        message.setContent(msg);
        message.setCreationtime(sendTime);
        message.setHeadpic(SharedPreferencesUtil.getValue(getActivity(), "head_url", "").toString());
        message.setMsgId(-1);
        message.setMsgtype(type);
        message.setSuccess(true);
        message.setState(1);
        message.setIssystem(0);
        message.setName(patient.getName());
        if (clientType != 4) {
            DBFactory.savaChatQunMessage(message);
        }
        // messages can be null after a DB reload, so the list is created before appending.
        if (messages == null) messages = new ArrayList<ChatQunMessage>();
        messages.add(message);
        initListView(messages);
        sendMessage(msg, fromid + "", sendTime);
    }

    /**
     * When isSendVoice is set, stores and shows a voice message whose content and voicePath both
     * hold the recorded file. Its length is voiceDuration in whole seconds, so 3400 ms gives 3.
     */
    @Override
    public void recordComplete(String path) {
        if (isSendVoice) {
            GKLog.i(TAG, "录音完成  voicePath=" + path);
            long sendTiem = System.currentTimeMillis();
            ChatQunMessage message = new ChatQunMessage();
            message.setQunid(fromid);
            message.setMemberid(doctorid);
            message.setIssystem(0);
            message.setName(patient.getName());
            message.setContent(voicePath);
            message.setCreationtime(sendTiem);
            message.setHeadpic(SharedPreferencesUtil.getValue(getActivity(), "head_url", "").toString());
            message.setMsgId(-1);
            message.setMsgtype(DataType.VOICE_TYPE);
            message.setVoicePath(voicePath);
            message.setLength((int) voiceDuration / 1000);
            message.setSuccess(true);
            message.setState(1);
            if (clientType != 4) {
                DBFactory.savaChatQunMessage(message);
            }
            messages.add(message);
            initListView(messages);
            // This overload takes the length in the upload from the current voiceDuration.
            uploadVoice(path, fromid + "", sendTiem);
        }
    }

    @Override
    public void palyRecordComplete() {

    }

    @Override
    public void playRecordError() {
    }

    /**
     * Matches the chosen item's label against string resources: camera, album, or the patient
     * list.
     */
    @Override
    public void moreItemOnClick(String name) {
        if (getResources().getString(R.string.chat_take_photos).equals(name)) {
            String sdRoot = FileUtil.getSDRoot();
            String dir = sdRoot + "/" + "YiPeng" + "/" + "image" + "/";
            FileUtil.createDir(dir);
            // The file is created before the camera starts, and its file Uri is passed as
            // EXTRA_OUTPUT so the camera writes the photo there.
            photoPath = dir + System.currentTimeMillis() + ".png";
            FileUtil.createNewFile(photoPath);
            // 拍照
            Intent intent = new Intent();
            intent.setAction("android.media.action.IMAGE_CAPTURE");
            // 根据文件地址创建文件
            File file = new File(photoPath);
            // 把文件地址转换成Uri格式
            Uri uri = Uri.fromFile(file);
            // 设置系统相机拍摄照片完成后图片文件的存放地址
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, TAKE_PHOTOS);
        } else if (getResources().getString(R.string.chat_album).equals(name)) {
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, REQUEST_CODE);
        } else if (getResources().getString(R.string.zj_patient).equals(name)) {
            ActivitySkipUtil.startIntent(getActivity(), PatientsListActivity.class);
        }
    }

    /**
     * Posts a text message to the given target id. sendTime is handed to the task, and the reply
     * cases read a "time" long from the message data to find the local row.
     */
    private void sendMessage(String content, String clientid, long sendTime) {
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("qunid", clientid));
        params.add(new BasicNameValuePair("msgtype", DataType.TEXT_TYPE));
        params.add(new BasicNameValuePair("content", content));
        mController.execute(new UIAsnTask(mHandler, params, sendTime, 2097182));
    }

    /**
     * Uploads the file at imagePath as an image message for the group id in fromid, keyed by
     * sedTime.
     */
    private void uploadImage(String imagePath, String clientid, long sedTime) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("qunid", fromid + ""));
        params.add(new BasicNameValuePair("msgtype", DataType.IMAGE_TYPE + ""));
        mController.execute(new UIAsnTask(mHandler, params, imagePath, sedTime, 30029));

    }

    /**
     * 发送一个音频文件给指定客户
     *
     * @param voicePath 文件的物理路径
     */
    private void uploadVoice(String voicePath, String clientid, long sedTime) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("qunid", fromid + ""));
        params.add(new BasicNameValuePair("msgtype", DataType.VOICE_TYPE + ""));
        params.add(new BasicNameValuePair("length", String.valueOf(voiceDuration / 1000)));
        mController.execute(new UIAsnTask(mHandler, params, voicePath, sedTime, 30030));
    }

    /**
     * 发送一个音频文件给指定客户(发送重复消息)
     *
     * @param voicePath 文件的物理路径
     */
    private void uploadVoice(String voicePath, String clientid, long sedTime, int length) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("qunid", fromid + ""));
        params.add(new BasicNameValuePair("msgtype", DataType.VOICE_TYPE + ""));
        params.add(new BasicNameValuePair("length", String.valueOf(length)));
        mController.execute(new UIAsnTask(mHandler, params, voicePath, sedTime, 30030));
    }

    /**
     * 获取指定用户或者群组最近的回话消息
     *
     * @param clientid 服务器端用户或者群的id
     * @param fromid   起始id
     */
    private void getMessage(int clientid, int fromid) {
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("qunid", clientid + ""));
        params.add(new BasicNameValuePair("fromid", fromid + ""));
        mController.execute(new UIAsnTask(mHandler, params, 2097181));
    }

    /**
     * 获取群成员列表
     */
    public void getdata(int num) {
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("qunid", num + ""));
        mLoding = DialogFactory.lodingDialog(getActivity(), 0);
        mController.execute(new UIAsnTask(mHandler, params, 2097180));
        GKLog.e("群聊天", "------获取群成员结束");
    }

    /**
     * Acts on the "tag" extra of the group data broadcast. Unknown tags and the two empty branches
     * do nothing.
     */
    private class MsgBroadCaset extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String flag = intent.getStringExtra("tag");
            // The message list was cleared elsewhere, so it is reloaded from the DB.
            if ("empty".equals(flag)) {
                messages = DBFactory.findAllQunMsgToId(fromid);
                adapter.notifyDataSetChanged(messages);
            } else if ("delete".equals(flag)) {
                getActivity().finish();
            } else if ("updatename".equals(flag)) {
                // After a rename, the members are synced and the group record is reloaded, so
                // later titles use the new name.
                autoUpdateQunDoctor();
                patient = DBFactory.findOtherDoctor(fromid, 2);
            } else if ("update".equals(flag)) {
                autoUpdateQunDoctor();
                initData();
            } else if ("addCode".equals(flag)) {
                mBottomView.setSendMsg(intent.getStringExtra("msg"));
            } else if ("reply".equals(flag)) {
                mBottomView.setSendMsg(intent.getStringExtra("content"));
            } else if ("updatebypush".equals(flag)) {
                GKLog.i(TAG, "mes=" + messages.size());
                // The reload uses the "clientId" extra (default 0) rather than fromid.
                messages = DBFactory.findAllQunMsgToId(intent.getIntExtra("clientId", 0));
                GKLog.i(TAG, "mes_nes=" + messages.size());
                adapter.notifyDataSetChanged(messages);
                mChatListView.setSelection(messages.size());
            } else if ("deleteMsg".equals(flag)) {
                int mId = intent.getIntExtra("mId", 0);
                GKLog.e(TAG, "DOCmId=" + mId);
                // Only the first message with the given id is removed, and only from memory.
                for (int i = 0; i < messages.size(); i++) {
                    if (mId == messages.get(i).getMsgId()) {
                        messages.remove(i);
                        break;
                    }
                }
                adapter.notifyDataSetChanged(messages);
            } else if ("senMsgAgain".equals(flag)) {
                int mId = intent.getIntExtra("mId", 0);
                String content = intent.getStringExtra("content");
                SendMsgAgain(mId, content);
            } else if ("word".equals(flag)) {

            } else if ("wordforriqi".equals(flag)) {

            }
        }
    }

    /**
     * 发送者类型
     */
    public static class SenderType {
        public static int PATIENT = 1;
        public static int DOCTORT = 2;
    }

    /**
     * msgtype values. They are sent to the server and compared with equals when a message is
     * resent.
     */
    public static class DataType {
        public static String TEXT_TYPE = "text";
        public static String VOICE_TYPE = "voice";
        public static String IMAGE_TYPE = "image";
        public static String REFERRAL_TYPE = "referral";
    }

}
