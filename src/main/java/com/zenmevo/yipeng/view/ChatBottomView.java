/*
 * Builds the chat input bar: a row holding a voice/keyboard toggle, the text box, emoji and more
 * buttons and a send button, plus a panel below it (facuntionView) that shows either an emoji grid
 * or a more-actions grid. The button handlers swap which grid sits in that panel and use the flag
 * field to decide whether a second tap closes it. Sent text, recorder touches and more-item names
 * go to the ChatBottomCallBack given to setListenerCallBack, which must be set before those
 * actions because each calls it directly. Emoji picks come back through ExpressionCallback and
 * more-item taps through ChatMoreCallBack, both implemented here; the work-time item reads the
 * stored schedule rows and either fills in a greeting or prompts the user to set them.
 */
package com.zenmevo.yipeng.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenmevo.yipeng.Interface.ChatBottomCallBack;
import com.zenmevo.yipeng.Interface.ChatMoreCallBack;
import com.zenmevo.yipeng.Interface.ExpressionCallback;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.bean.db.WorkTimeEntity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.doctor.activitys.ReplyActivity;
import com.zenmevo.yipeng.doctor.ui.tool.activity.ClinicTimeActivity;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.base.ui.chat.FaceConversionUtils;
import com.zenmevo.yipeng.ui.chat.fragment.ChatFrament;
import com.zenmevo.yipeng.doctor.ui.schedule.activity.AddCodeActivity;
import com.zenmevo.yipeng.doctor.ui.schedule.activity.PatientSchedActivity;
import com.zenmevo.yipeng.doctor.ui.tool.activity.FollowUpTemPlateActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.util.AndroidUtil;
import com.zenmevo.base.widget.ChatEditTextView;

import java.util.List;

/**
 * @ClassName: ChatBottomView
 * @Description: 聊天底部按键文字工具类控件
 */

@SuppressLint("ClickableViewAccessibility")
public class ChatBottomView extends LinearLayout implements View.OnClickListener, View.OnTouchListener, ExpressionCallback, ChatMoreCallBack {
    private ImageButton voiceBtn;
    private ChatEditTextView editText;
    private ImageButton expressionBtn;
    private ImageButton moreBtn;
    private Button sendBtn;

    /**
     * Panel under the input row; each emoji or more click replaces its one child with a new grid.
     */
    private ViewGroup facuntionView;
    private ChatExpressionView chatExpressionView;
    /**
     * Empty until a panel button is clicked, then "ex" or "more" for the last grid shown, so a
     * click closes the panel only when it already shows that button's grid.
     */
    private String flag = "";
    private ChatMoreView chatMoreView;

    private Button recordBtn;
    /**
     * True while the hold-to-talk button replaces the text box; the voice button toggles it and
     * the emoji button resets it to false.
     */
    private boolean isRecord;
    private ChatBottomCallBack listenter;
    private Dialog dialog;
    private Context contexta;

    public ChatBottomView(Context context) {
        super(context);
        init(context);
        this.contexta = context;
    }

    private Activity act = new Activity();


    public ChatBottomView(Context context, AttributeSet attri) {
        super(context, attri);
        init(context);
        this.contexta = context;
    }

    /**
     * Inflates the layout into this view, then looks up the children and wires their listeners;
     * every public method relies on these lookups.
     */
    private void init(Context context) {
        View.inflate(getContext(), R.layout.chat_bottom_layout, this);
        voiceBtn = (ImageButton) findViewById(R.id.chat_bottom_voice_ibtn);
        editText = (ChatEditTextView) findViewById(R.id.chat_bottom_edittext);
        expressionBtn = (ImageButton) findViewById(R.id.chat_bottom_expression_ibtn);
        moreBtn = (ImageButton) findViewById(R.id.chat_bottom_more_ibtn);
        facuntionView = (ViewGroup) findViewById(R.id.chat_bottom_function_layout);
        recordBtn = (Button) findViewById(R.id.chat_bottom_record);
        sendBtn = (Button) findViewById(R.id.chat_bottom_send_btn);
        // Every touch on the recorder goes to onTouch, which forwards it to the callback.
        recordBtn.setOnTouchListener(this);

        // Switches between the text box and the hold-to-talk button and swaps the icon to show
        // what the next tap returns to; the panel is hidden in both modes.
        voiceBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                facuntionView.setVisibility(View.GONE);
                if (!isRecord) {
                    AndroidUtil.hideKeyboard(getContext(), getWindowToken());
                    voiceBtn.setBackgroundResource(R.drawable.chat_icon_key);
                    recordBtn.setVisibility(View.VISIBLE);
                    editText.setVisibility(View.GONE);
                    isRecord = true;
                } else {
                    facuntionView.setVisibility(View.GONE);
                    voiceBtn.setBackgroundResource(R.drawable.chat_icon_voice);
                    recordBtn.setVisibility(View.GONE);
                    editText.setVisibility(View.VISIBLE);
                    isRecord = false;
                }
            }
        });
        // Traced: panel hidden, so it opens; panel open with flag "ex", so it stays open and only
        // its content becomes the more grid; panel open with flag "more", so it closes. The grid
        // is rebuilt in every case, even when closing.
        moreBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AndroidUtil.hideKeyboard(getContext(), getWindowToken());
                if (facuntionView.getVisibility() == View.GONE) {
                    facuntionView.setVisibility(View.VISIBLE);
                } else {
                    if (StrUtil.isEmpty(flag) || flag.equals("more")) {
                        facuntionView.setVisibility(View.GONE);
                    }
                }
                facuntionView.removeAllViews();
                chatMoreView = new ChatMoreView(getContext());
                chatMoreView.setListener(ChatBottomView.this);
                facuntionView.addView(chatMoreView);
                flag = "more";

            }
        });
        editText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                facuntionView.setVisibility(View.GONE);
            }
        });
        // Gaining focus closes the panel so it and the soft keyboard are not both on screen.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    facuntionView.setVisibility(View.GONE);
                }
            }
        });

        /**
         * 添加输入框监听，如果有内容就显示发送按钮，如果输入框为空就显示更多按钮
         */
        editText.addTextChangedListener(new TextWatcher() {

            // Send and more share one slot: typing "a" shows send, and clearing back to "" shows
            // more. Clearing after a send also fires this, so the more button comes back.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StrUtil.isEmpty(s.toString())) {
                    moreBtn.setVisibility(View.VISIBLE);
                    sendBtn.setVisibility(View.GONE);
                } else {
                    moreBtn.setVisibility(View.GONE);
                    sendBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Works like the more button, but opening the panel also leaves record mode so the text
        // box is visible to take emojis.
        expressionBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AndroidUtil.hideKeyboard(getContext(), getWindowToken());
                if (facuntionView.getVisibility() == View.GONE) {
                    facuntionView.setVisibility(View.VISIBLE);
                    editText.setVisibility(View.VISIBLE);
                    recordBtn.setVisibility(View.GONE);
                    voiceBtn.setBackgroundResource(R.drawable.chat_icon_voice);
                    isRecord = false;
                } else {
                    if (StrUtil.isEmpty(flag) || flag.equals("ex")) {
                        facuntionView.setVisibility(View.GONE);
                    }
                }
                facuntionView.removeAllViews();
                chatExpressionView = new ChatExpressionView(getContext());
                facuntionView.addView(chatExpressionView);
                chatExpressionView.setCallBackListener(ChatBottomView.this);
                // The keyboard was just hidden, so the cursor is made visible to show where picked
                // emojis will be inserted.
                editText.setCursorVisible(true);
                editText.setFocusable(true);
                flag = "ex";
            }

        });
        sendBtn.setOnClickListener(this);
    }

    /**
     * @Description: 切换更多功能布局的显示与隐藏
     */
    private void hintFacuntion() {
        if (facuntionView.getVisibility() == View.GONE) {
            facuntionView.setVisibility(View.VISIBLE);
        } else {
            facuntionView.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the panel's current visibility constant so callers can check whether it is open.
     */
    public int getFacuntionVisibility() {
        return facuntionView.getVisibility();
    }

    /**
     * Hides the panel but keeps its child and flag, so the next emoji or more click opens it
     * again.
     */
    public void goneFacuntion() {
        facuntionView.setVisibility(View.GONE);
    }

    public void setListenerCallBack(ChatBottomCallBack callBack) {
        this.listenter = callBack;
    }

    /**
     * Returns the hold-to-talk button, whose touches this view already forwards to the callback.
     */
    public View getRecordView() {
        return recordBtn;
    }

    /**
     * @param msg
     * @method: setSendMsg
     * @Description: 往编辑框中添加文字
     */
    public void setSendMsg(String msg) {
        // Replaces the whole text; a non-empty msg also makes the watcher show the send button.
        editText.setText(msg);
    }

    public String getsendMsg() {
        return editText.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // Only the send button uses this listener. It passes the message text as the text type,
        // then clears the inner edit text, which brings the more button back through the watcher.
        switch (v.getId()) {
            case R.id.chat_bottom_send_btn:// 发送
                listenter.send(editText.getMsgText(), ChatFrament.DataType.TEXT_TYPE);
                editText.getEditText().getText().clear();
                break;
        }
    }

    /**
     * 点击物理返回健
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBack = false;
        // Key code 4 is the back key. Back is always reported as handled here and closes the panel
        // if it is open; other keys go to the default handling.
        if (keyCode == 4) {// 点击返回键
            if (facuntionView.getVisibility() == View.VISIBLE) {
                facuntionView.setVisibility(View.GONE);
            }
            isBack = true;
        } else {
            isBack = super.onKeyDown(keyCode, event);
        }
        return isBack;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        listenter.recordOnTouch(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordBtn.setBackgroundResource(R.drawable.regist_btn_n);
                break;

            case MotionEvent.ACTION_UP:
                recordBtn.setBackgroundResource(R.drawable.regist_btn_p);
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * @method: onItemOnClick
     * @Description: 表情按钮的监听
     * @param:@param msg
     */
    @Override
    public void onItemOnClick(String msg) {
        GKLog.d("whz", "msg=" + msg);
        editText.requestFocus();
        editText.requestLayout();
        FaceConversionUtils mFaceConversionUtils = FaceConversionUtils.getInstance();
        SpannableString mString = mFaceConversionUtils.getExpressionString(getContext(),
                msg);
        editText.append(mString);
        facuntionView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemDelete() {
        String text = editText.getText().toString();

        SpannableString spannableString = FaceConversionUtils.getInstance().getExpressionString(
                getContext(), FaceConversionUtils.deleteText(getContext(), text).toString());
        editText.setText(spannableString);
        editText.setSelection(spannableString.toString().length());
    }

    /**
     * @Description: 聊天更多功能项目的点击事件
     */
    @Override
    public void onItemClick(String name) {
        facuntionView.setVisibility(View.GONE);
        listenter.moreItemOnClick(name);
        if (getResources().getString(R.string.work_time).equals(name)) {
            List<WorkTimeEntity> entitys = DBFactory.findAllWorkTimeEntity();
            if (null != entitys && entitys.size() > 0) {
                boolean isNull = true;
                for (int i = 0; i < entitys.size(); i++) {
                    // A row counts as set if any of am, pm or yz equals 1, and one set row is
                    // enough.
                    if (entitys.get(i).getAm() == 1 || entitys.get(i).getPm() == 1 || entitys.get(i).getYz() == 1) {
                        isNull = false;
                        break;
                    }
                }

                // No rows, or rows with no slot set, both lead to the prompt that opens the clinic
                // time screen.
                if (isNull) {
                    setWorkTimeDialog();
                } else {
                    // Example: one row with week "周一", am=1 and pm=1 gives the client name, then
                    // "，您好！我的门诊时间：" and then "周一上午.周一下午.".
                    editText.setText(YpApp.getInstance().getClientName() + ",您好！我的门诊时间：" + findWorkTime(entitys));
                }
            } else {
                setWorkTimeDialog();
            }
        } else if (getResources().getString(R.string.add_code).equals(name)) {
            Bundle bundle = new Bundle();
            // Key names differ by target, with "clientId" here and "clientid" for the schedule
            // screen, so each key must match what its screen reads.
            bundle.putInt("clientId", YpApp.getInstance().getClientId());
            bundle.putString("clientName", YpApp.getInstance().getClientName());
            ActivitySkipUtil.startIntent(getContext(), AddCodeActivity.class, bundle);
        } else if (getResources().getString(R.string.schedlue).equals(name)) {
            Bundle bundle = new Bundle();
            bundle.putInt("clientid", YpApp.getInstance().getClientId());
            ActivitySkipUtil.startIntent(getContext(), PatientSchedActivity.class, bundle);
        } else if (getResources().getString(R.string.reply).equals(name)) {
            ActivitySkipUtil.startIntent(getContext(), ReplyActivity.class);
        } else if (getResources().getString(R.string.zj_patient).equals(name)) {

        } else if (getResources().getString(R.string.shuifangjihua).equals(name)) {
            Bundle bundle = new Bundle();
            bundle.putInt("clientId", YpApp.getInstance().getClientId());
            bundle.putString("clientName", YpApp.getInstance().getClientName());
            bundle.putBoolean("isPlan", true);
            ActivitySkipUtil.startIntent(getContext(), FollowUpTemPlateActivity.class, bundle);
        }
    }

    /**
     * 设置坐诊时间的dialog
     */
    private void setWorkTimeDialog() {
        // The dialog is kept in a field so its own button handler can dismiss it after opening
        // ClinicTimeActivity.
        dialog = DialogFactory.showMessageDialog(getContext(), "你尚未设置门诊时间", Gravity.CENTER, new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The flag value tells ClinicTimeActivity where it was opened from.
                bundle.putString("flag", "set_work_time");
                ActivitySkipUtil.startIntent(getContext(), ClinicTimeActivity.class, bundle);
                DialogFactory.dismissDialog(dialog);
            }
        });

    }

    /**
     * 拼接医生坐诊时间的字符串
     *
     * @param entitys
     */
    private String findWorkTime(List<WorkTimeEntity> entitys) {
        if (null == entitys || entitys.size() == 0) {
            Toast.makeText(getContext(), "未设置门诊时间", Toast.LENGTH_LONG).show();
            return "";
        } else {
            StringBuilder buffer = new StringBuilder();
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
            return buffer.toString();
        }
    }


}
