/*
 * Keeps a chat fragment's message list in step with ChatModel, sets up the title bar and builds
 * outgoing SessionMsgDB messages. The list is reloaded from
 * ChatModel.getInstance().getChatMessageList for the inherited sessionId and sessionType on resume
 * and on every data-update message. The right title button opens a confirmation dialog whose
 * confirm listener dismisses it and calls deleteChatMessage, and the left button finishes the host
 * activity. A back press first closes the bottom function panel if it is open.
 */
package com.zenmevo.yipeng.base.ui.chat;

import android.app.Dialog;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.dao.SessionMsgDB;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.doctor.model.ChatModel;

/**
 * 助手聊天
 */
public abstract class HelperChatFragment extends AChatFragment
{

    /**
     * Kept as a field so the confirm listener can reach the dialog and dismiss it; it is
     * reassigned on each press of the right button.
     */
    private Dialog mAlertDialog;
    private final String TAG = getClass().getSimpleName();
    /** Added to the send time so that IDs made within one millisecond stay apart. */
    private static long tmpMsgId = 0;

    @Override
    protected void handleDataUpdateMessage(Message msg)
    {
        // The superclass handles the message first, then the list is reloaded from ChatModel
        // whatever the message held.
        super.handleDataUpdateMessage(msg);
        updateListView(ChatModel.getInstance().getChatMessageList(sessionId, sessionType));

    }

    @Override
    public void onResume()
    {
        super.onResume();
        updateListView(ChatModel.getInstance().getChatMessageList(sessionId, sessionType));
    }

    @Override
    public void initTitleBar(BaseActivity mainActivity)
    {
        super.initTitleBar(mainActivity);
        mainActivity.setLeftLayoutOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                getMainActivity().finish();
            }
        });
        mainActivity.setCenterText(R.string.yipeng_helper);

        mainActivity.setRightLayoutButton(R.drawable.icon_richeng_del);
        mainActivity.setRightLayoutOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                mAlertDialog = DialogFactory.showMessageDialog(getMainActivity(), "是否确定清除所有消息", Gravity.CENTER, new OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        mAlertDialog.dismiss();
                        deleteChatMessage();
                    }
                });
            }
        });
    }


    @Override
    public boolean onBackPressed()
    {
        // True tells the caller the press was consumed; false lets normal back handling go on
        // after modifiUnReadNumber runs.
        boolean isHandler = false;// 是否已被处理
        if (mChatBottomView.getFunctionVisibility() == View.VISIBLE)
        {
            isHandler = true;
            mChatBottomView.setFunctionVisibility(View.GONE);
        } else
        {
            modifiUnReadNumber();
        }
        return isHandler;
    }

    @Override
    public void initContentView()
    {
        super.initContentView();
    }

    @Override
    public SessionMsgDB createMessage(int senderID, int senderType, String receiverID, int receiverType, String msgType, String content)
    {
        long sendTime = System.currentTimeMillis();
        // E.g. sendTime 1000 with tmpMsgId 0 gives 1001, and a second call in the same millisecond
        // gives 1002; the counter is static, so every instance shares it.
        long messageID = sendTime + (++tmpMsgId);
        SessionMsgDB message = new SessionMsgDB();
        message.setContent(content);
        message.setMsgType(msgType);
        message.setCreationtime(sendTime);
        message.setHeadpic(AppModel.getInstance().getLoginHeadPic());
        message.setMsgId(messageID);
        // Integer.parseInt throws NumberFormatException unless receiverID is a decimal integer;
        // the same string is kept unparsed as the session ID.
        message.setReceiveid(Integer.parseInt(receiverID));
        message.setReceivetype(receiverType);
        message.setSenderid(senderID);
        message.setSendertype(senderType);
        message.setSessionId(receiverID);
        message.setSessionType(receiverType);
        message.setLoginId(AppModel.getInstance().getLoginID());
        message.setLoginType(AppModel.getInstance().getLoginType());
        message.setState(1);
        message.setIssystem(0);
        return message;
    }

}
