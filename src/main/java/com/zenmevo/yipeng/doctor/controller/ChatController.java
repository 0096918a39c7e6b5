/*
 * Turns request codes from a view into asynchronous tasks, then turns each task's raw reply into
 * local model updates and status notices for that view. processCommand sends status 1 and hands a
 * task built by UIAsnTaskFactory to the shared Controller, giving it mResponseCallback. The
 * callback picks a branch by code and parses the reply string into that branch's bean. On
 * errorcode 0 it writes changes into ChatModel, DoctorCommunityModel or LoginDoctorModel and sends
 * status 3. A null parse or a nonzero errorcode sends status 4 instead, and status 5 closes the
 * handling unless an exception was thrown first.
 */
package com.zenmevo.yipeng.doctor.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.yipeng.base.bean.ChatMsgInfo;
import com.zenmevo.yipeng.base.bean.DoctorFriendInfo;
import com.zenmevo.yipeng.base.bean.DoctorGroupMemberInfo;
import com.zenmevo.base.bean.MsgSendEntity;
import com.zenmevo.yipeng.base.bean.PatientGroupInfo;
import com.zenmevo.yipeng.base.bean.PatientInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.base.common.http.Controller;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.base.dao.PatientGroupDB;
import com.zenmevo.yipeng.base.factory.UIAsnTaskFactory;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.yipeng.base.utils.UIAsyncTask;
import com.zenmevo.yipeng.doctor.model.ChatModel;
import com.zenmevo.yipeng.doctor.model.DoctorCommunityModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;

import java.util.List;

/**
 * Keeps one view for its whole life, and every status for every code goes to that same view.
 */
public class ChatController implements IController {

    /**
     * Receives every ObserverUtil.notifyView call: the start notice from processCommand and all
     * later notices from the callback.
     */
    private IView mView;

    public ChatController(IView view) {
        mView = view;
    }

    /**
     * The outcome is not returned from here; the task gets mResponseCallback, and the status 3, 4
     * and 5 notices are sent from there.
     */
    @Override
    public void processCommand(int code, Bundle bundle) {
        // 状态：1开始 3成功 4失败 5结束
        ObserverUtil.notifyView(mView, code, 1, (Bundle) null);

        // The code given here should match a branch in response(); a code with no branch there
        // only produces status 5.
        UIAsyncTask task = UIAsnTaskFactory.createUIAsnTask(code, bundle, mResponseCallback);
        Controller.getInstance().execute(task);
    }

    /**
     * One callback serves every request this controller starts and holds no per-request state, so
     * anything a branch needs besides the reply must be in the incoming bundle.
     */
    private IResponseCallback mResponseCallback = new IResponseCallback() {

        @Override
        public void response(int code, Bundle bundle) {
            // The raw reply text. When a branch's parse returns null, this same text is sent as
            // the status 4 payload.
            String result = bundle.getString("result");
            // The reply holds both changed friends and the IDs of removed ones, so the model
            // applies additions and deletions in one call.
            if (code == 138) {// 患者好友列表
                PatientInfo patientInfo = (PatientInfo) IParseUtils.parse(result, PatientInfo.class);
                if (patientInfo == null) {
                    ObserverUtil.notifyView(mView, code, 4, result);
                } else {
                    if (patientInfo.getErrorcode() == 0) {// 操作成功。
                        // 更新
                        ChatModel.getInstance().updatePatientFriendList(code, (List<PatientFriendDB>) patientInfo.getList(), patientInfo.getDeletePatientIDs());
                        // 刷新-上一次更新联系人列表的时间
                        ChatModel.getInstance().setPatientListUpdateTime(patientInfo.getLastupdatetime());
                        // Sent only after the list and its update time are stored, so a view that
                        // reloads on status 3 reads the new data.
                        ObserverUtil.notifyView(mView, code, 3, (Bundle) null);
                    } else {
                        ObserverUtil.notifyView(mView, code, 4, patientInfo.getErrormsg());
                    }
                }
            } else if (code == 241) {
                ResultEntity staticResultInfo = (ResultEntity) IParseUtils.parse(result, ResultEntity.class);
                if (staticResultInfo == null) {
                    ObserverUtil.notifyView(mView, code, 4, result);
                } else {
                    if (staticResultInfo.getErrorcode() == 0) {// 操作成功。
                        ObserverUtil.notifyView(mView, code, 3, (Bundle) null);
                    } else {
                        ObserverUtil.notifyView(mView, code, 4, staticResultInfo.getErrormsg());
                    }
                }
            } else if (code == 327) {
                ResultEntity resultInfo = (ResultEntity) IParseUtils.parse(result, ResultEntity.class);
                if (resultInfo == null) {
                    ObserverUtil.notifyView(mView, code, 4, result);
                } else {
                    if (resultInfo.getErrorcode() == 0) {// 操作成功。
                        ObserverUtil.notifyView(mView, code, 3, (Bundle) null);
                    } else {
                        ObserverUtil.notifyView(mView, code, 4, resultInfo.getErrormsg());
                    }
                }
            } else if (code == 139) {// 患者分组列表
                PatientGroupInfo patientGroupInfo = (PatientGroupInfo) IParseUtils.parse(result, PatientGroupInfo.class);
                if (patientGroupInfo == null) {
                    ObserverUtil.notifyView(mView, code, 4, result);
                } else {
                    if (patientGroupInfo.getErrorcode() == 0) {// 操作成功。
                        ChatModel.getInstance().updatePatientGroup(code, (List<PatientGroupDB>) patientGroupInfo.getList());
                        ObserverUtil.notifyView(mView, code, 3, (Bundle) null);
                    } else {
                        ObserverUtil.notifyView(mView, code, 4, patientGroupInfo.getErrormsg());
                    }
                }
            } else if (code == 324) {// 删除患者分组
                ResultEntity resultInfo = (ResultEntity) IParseUtils.parse(result, ResultEntity.class);
                if (resultInfo == null) {
                    ObserverUtil.notifyView(mView, code, 4, result);
                } else {
                    if (resultInfo.getErrorcode() == 0) {// 操作成功。
                        // The id comes from the callback bundle, not from the reply; if the key is
                        // absent, getInt yields 0 and the model is asked to delete group 0.
                        int groupid = bundle.getInt("groupid");
                        ChatModel.getInstance().deletePatientGroupID(code, groupid);
                        ObserverUtil.notifyView(mView, code, 3, (Bundle) null);
                    } else {
                        ObserverUtil.notifyView(mView, code, 4, resultInfo.getErrormsg());
                    }
                }
            } else if (code == 326) {// 新建患者分组
                ResultEntity resultInfo = (ResultEntity) IParseUtils.parse(result, ResultEntity.class);
                if (resultInfo == null) {
                    ObserverUtil.notifyView(mView, code, 4, result);
                } else {
                    if (resultInfo.getErrorcode() == 0) {// 操作成功。
                        // The new group's id comes from the reply and its name from the bundle,
                        // and its count starts at 0.
                        PatientGroupDB groupDB = new PatientGroupDB();
                        groupDB.setGroupid(resultInfo.getGroupid());
                        groupDB.setGroupname(bundle.getString("name"));
                        groupDB.setCount(0);
                        ChatModel.getInstance().updatePatientGroup(code, groupDB);
                        ObserverUtil.notifyView(mView, code, 3, (Bundle) null);
                    } else {
                        ObserverUtil.notifyView(mView, code, 4, resultInfo.getErrormsg());
                    }
                }
            } else if (code == 240) {// 修改患者分组
                ResultEntity resultInfo = (ResultEntity) IParseUtils.parse(result, ResultEntity.class);
                if (resultInfo == null) {
                    ObserverUtil.notifyView(mView, code, 4, result);
                } else {
                    if (resultInfo.getErrorcode() == 0) {// 操作成功。
                        // Unlike creation, every field here comes from the bundle, including id
                        // and count; a missing key gives 0 for the ints and null for the name.
                        PatientGroupDB groupDB = new PatientGroupDB();
                        groupDB.setGroupid(bundle.getInt("groupid"));
                        groupDB.setGroupname(bundle.getString("name"));
                        groupDB.setCount(bundle.getInt("count"));
                        ChatModel.getInstance().updatePatientGroup(code, groupDB);
                        ObserverUtil.notifyView(mView, code, 3, (Bundle) null);
                    } else {
                        ObserverUtil.notifyView(mView, code, 4, resultInfo.getErrormsg());
                    }
                }
            } else if (code == 140) {// 医生忙碌状态
                ResultEntity resultInfo = (ResultEntity) IParseUtils.parse(result, ResultEntity.class);
                if (resultInfo == null) {
                    ObserverUtil.notifyView(mView, code, 4, result);
                } else {
                    if (resultInfo.getErrorcode() == 0) {// 操作成功。
                        // The busystatus string comes from the bundle and is written to
                        // LoginDoctorModel under the key "busystatus" only after the reply reports
                        // success.
                        String busystatus = bundle.getString("busystatus");
                        LoginDoctorModel.getInstance().update(code, "busystatus", busystatus);
                        ObserverUtil.notifyView(mView, code, 3, (Bundle) null);
                    } else {
                        ObserverUtil.notifyView(mView, code, 4, resultInfo.getErrormsg());
                    }
                }
            } else if (code == 248
                    || code == 250
                    || code == 252
                    || code == 297
                    || code == 249
                    || code == 251
                    || code == 253
                    || code == 298) {// 删除聊天消息
                // Eight codes share this branch; each model call receives the code along with
                // clientid and type.
                ResultEntity resultInfo = (ResultEntity) IParseUtils.parse(result, ResultEntity.class);
                if (resultInfo == null) {
                    ObserverUtil.notifyView(mView, code, 4, result);
                } else {
                    if (resultInfo.getErrorcode() == 0) {// 操作成功。
                        String clientid = bundle.getString("clientid");
                        // type arrives as a string; a missing or non-numeric value makes
                        // Integer.parseInt throw NumberFormatException, which ends response()
                        // before status 3 and 5 are sent.
                        int type = Integer.parseInt(bundle.getString("type"));
                        // msgId defaults to 0 when absent. For example, msgId 57 deletes only
                        // message 57, while 0 or a negative value falls through to
                        // deleteChatMessage, which is given only clientid and type.
                        Long id = bundle.getLong("msgId", 0L);
                        if (id > 0) {// 真实消息id大于0
                            ChatModel.getInstance().deleteChatMessageByID(code, clientid, type, id);
                        } else {
                            ChatModel.getInstance().deleteChatMessage(code, clientid, type);
                        }
                        ObserverUtil.notifyView(mView, code, 3, (Bundle) null);
                    } else {
                        ObserverUtil.notifyView(mView, code, 4, resultInfo.getErrormsg());
                    }
                }
            } else if (code == 148) {// 医生好友列表
                // One successful reply updates the friend list with its deletions, the list's
                // update time and DoctorCommunityModel, all before status 3.
                DoctorFriendInfo doctorFriendInfo = (DoctorFriendInfo) IParseUtils.parse(result, DoctorFriendInfo.class);
                if (doctorFriendInfo == null) {
                    ObserverUtil.notifyView(mView, code, 4, result);
                } else {
                    if (doctorFriendInfo.getErrorcode() == 0) {// 操作成功。
                        // 更新数据库
                        ChatModel.getInstance().updateDoctorFriendList(code, doctorFriendInfo.getList(), doctorFriendInfo.getDeletelist());
                        ChatModel.getInstance().setDoctorFriendListUpdateTime(doctorFriendInfo.getLastupdatetime());
                        DoctorCommunityModel.getInstance().updateDoctorInfo(code, doctorFriendInfo);
                        ObserverUtil.notifyView(mView, code, 3);
                    } else {
                        ObserverUtil.notifyView(mView, code, 4, doctorFriendInfo.getErrormsg());
                    }
                }
            } else if (code == 340
                    || code == 155
                    || code == 170
                    || code == 295) {// 获取聊天消息
                // Four codes that fetch messages share this branch and the same model update.
                ChatMsgInfo chatMsgInfo = (ChatMsgInfo) IParseUtils.parse(result, ChatMsgInfo.class);
                if (chatMsgInfo == null) {
                    ObserverUtil.notifyView(mView, code, 4, result);
                } else {
                    if (chatMsgInfo.getErrorcode() == 0) {// 操作成功。
                        String clientid = bundle.getString("clientid");
                        int type = Integer.parseInt(bundle.getString("type"));
                        List<ChatMsgInfo.ChatMsg> list = (List<ChatMsgInfo.ChatMsg>) chatMsgInfo.getList();
                        // String.valueOf turns a null clientid into the text "null" instead of
                        // passing null through.
                        ChatModel.getInstance().updateChatMessage(code, String.valueOf(clientid), type, list);

                        // The marker moves to the ID of the last element in the reply, so a list
                        // ending with message 12 sets it to 12. A null or empty list leaves it
                        // unchanged.
                        if(list != null && list.size() >0){
                            ChatModel.getInstance().setChatMessageUpdateFromID(clientid, type, list.get(list.size() - 1).getMessageID());
                        }

                        ObserverUtil.notifyView(mView, code, 3, (Bundle) null);
                    } else {
                        ObserverUtil.notifyView(mView, code, 4, chatMsgInfo.getErrormsg());
                    }
                }
            } else if (code == 317
                    || code == 318
                    || code == 150
                    || code == 171
                    || code == 296) {// 发送聊天消息
                // clientid, type and msgId are read before the null check, so a bad type throws
                // even when the reply could not be parsed.
                MsgSendEntity msgSendEntity = (MsgSendEntity) IParseUtils.parse(result, MsgSendEntity.class);
                String clientId = bundle.getString("clientid");
                int type = Integer.parseInt(bundle.getString("type"));
                // Every updateChatMessage call below uses this msgId to find the message. The
                // reply's getMessageID() is written into that message's "msgId" field last.
                long msgId = bundle.getLong("msgId");
                if (msgSendEntity == null) {
                    ObserverUtil.notifyView(mView, code, 4, result);
                } else {
                    if (msgSendEntity.getErrorcode() == 0) {// 操作成功。
                        // 更新数据库，变成发送成功状态
                        ChatModel.getInstance().updateChatMessage(code, clientId, type, msgId, "isSuccess", 2);
                        // Code 318 only gets isSuccess set to 2. Every other send code also copies
                        // the reply's creation time into "state" and its message ID into "msgId".
                        if (code != 318) {
                            // 更新数据库，将时间更新
                            ChatModel.getInstance().updateChatMessage(code, clientId, type, msgId, "state", Long.valueOf(msgSendEntity.getCreationtime()));
                            // 更新数据库，将消息servierId更新
                            ChatModel.getInstance().updateChatMessage(code, clientId, type, msgId, "msgId", Long.valueOf(msgSendEntity.getMessageID()));

                            // The marker moves only if it is nonzero and getMessageByID already
                            // finds the reply's message ID. For example, marker 40 with new ID 41
                            // found locally becomes 41, and marker 0 stays 0.
                            long chatMessageUpdateFromID = ChatModel.getInstance().getChatMessageUpdateFromID(clientId, type);
                            if(chatMessageUpdateFromID != 0){
                                if(ChatModel.getInstance().getMessageByID(clientId, type, msgSendEntity.getMessageID()) != null){
                                    ChatModel.getInstance().setChatMessageUpdateFromID(clientId, type, msgSendEntity.getMessageID());
                                }
                            }
                        }

                        ObserverUtil.notifyView(mView, code, 3, (Bundle) null);

                    } else {
                        // On failure the view is told first, and then the message is marked
                        // isSuccess 3. A null parse takes the branch above, which leaves the flag
                        // untouched.
                        ObserverUtil.notifyView(mView, code, 4, msgSendEntity.getErrormsg());
                        // 更新数据库，变成失败状态
                        ChatModel.getInstance().updateChatMessage(code, clientId, type, msgId, "isSuccess", 3);
                    }
                }
            } else if (code == 169) {// 医生群成员列表
                // The group id is parsed from clientid before the null check, so a missing or
                // non-numeric clientid throws NumberFormatException whatever the reply. On
                // success, the model gets this id together with the reply's main group id, members
                // and removed member IDs.
                DoctorGroupMemberInfo doctorGroupInfo = (DoctorGroupMemberInfo) IParseUtils.parse(result, DoctorGroupMemberInfo.class);
                int groupId = Integer.parseInt(bundle.getString("clientid"));
                if (doctorGroupInfo == null) {
                    ObserverUtil.notifyView(mView, code, 4, result);
                } else {
                    if (doctorGroupInfo.getErrorcode() == 0) {// 操作成功。
                        // 更新-群
                        ChatModel.getInstance().updateDoctorGroupMemberList(code, groupId, doctorGroupInfo.getMaingroupid(), doctorGroupInfo.getMemberlist(), doctorGroupInfo.getDeletememberids());
                        ObserverUtil.notifyView(mView, code, 3, (Bundle) null);
                    } else {
                        ObserverUtil.notifyView(mView, code, 4, doctorGroupInfo.getErrormsg());
                    }
                }
            } else if(code == 309){
                ResultEntity resultInfo = (ResultEntity) IParseUtils.parse(result, ResultEntity.class);
                if (resultInfo == null) {
                    ObserverUtil.notifyView(mView, code, 4, result);
                } else {
                    if (resultInfo.getErrorcode() == 0) {// 操作成功。

                        ObserverUtil.notifyView(mView, code, 3, (Bundle) null);
                    } else {
                        ObserverUtil.notifyView(mView, code, 4, resultInfo.getErrormsg());
                    }
                }

            }

            // Status 5 follows every path through the chain, including failures and codes with no
            // branch, so it pairs with the status 1 from processCommand unless a branch threw
            // first.
            ObserverUtil.notifyView(mView, code, 5, (Bundle) null);
        }

        @Override
        public void errorResponse(int code, Bundle bundle) {

        }
    };
}
