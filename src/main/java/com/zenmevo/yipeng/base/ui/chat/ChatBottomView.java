/*
 * A chat input bar that switches between typing and hold-to-record voice, and opens or closes one
 * shared function panel that shows either a "more" view or an expression picker. Typed text swaps
 * the more button for a send button; send wraps the text in a TextMsgBody, hands it to the
 * SessionBottomCallBack and clears the field. Touches on the record button drive a
 * RecordController: a press creates a voice file and starts recording, a release stops it and
 * reports the path and duration through RecordCallback, and sliding out or a cancel discards it.
 * Picks from the expression picker come back through ExpressionCallback and are appended as spans.
 * init must run before the record button is touched, and setListenerCallBack must run before send
 * is tapped.
 */
package com.zenmevo.yipeng.base.ui.chat;

import com.zenmevo.abase.session.RecordController;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.Interface.SessionBottomCallBack;
import com.zenmevo.abase.Interface.ExpressionCallback;
import com.zenmevo.abase.Interface.RecordCallback;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.session.TextMsgBody;
import com.zenmevo.yipeng.base.ui.factory.IChatMoreView;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.util.AndroidUtil;
import com.zenmevo.base.widget.ChatEditTextView;

import java.io.File;

/**
 * The record button's touch listener handles raw events itself, and this annotation keeps lint
 * from flagging that.
 */
@SuppressLint("ClickableViewAccessibility")
public class ChatBottomView extends LinearLayout implements View.OnTouchListener,
        ExpressionCallback {

    private static final String TAG = ChatBottomView.class.getSimpleName();

    private Context mContext;

    private ImageButton mVoiceImageButton;

    private ChatEditTextView mContentEditText;

    private ImageButton mExpressionImageButton;

    private ImageButton mMoreImageButton;

    private LinearLayout mFunctionLinearLayout;

    private Button mRecordButton;

    private Button mSendButton;

    private RecordController mRecordController;

    /**
     * Absolute path of the file created for the current recording; recordComplete receives it on
     * release.
     */
    private String mVoicePath;

    /**
     * Uptime in ms of the last accepted press. It is used to ignore presses that come less than
     * 500 ms later, and as the start time when the recording length is measured on release.
     */
    private long mRecordButtonLastClickTime;

    /**
     * Set only by init and called on every touch branch without a null check.
     */
    private RecordCallback mRecordCallback;

    /**
     * Created in init; while it is null the more button logs an error and leaves the panel empty.
     */
    private ChatMoreView mChatMoreView;

    /**
     * Rebuilt every time the expression button is tapped.
     */
    private ChatExpressionView mChatExpressionView;

    /**
     * Tells which content the panel last held: "" for none yet, "more" or "ex". A second tap on
     * the same button closes the panel, while a tap on the other button keeps it open and only
     * swaps its content.
     */
    private String flag = "";

    /**
     * Minimum recording length in ms; a release that comes sooner cancels the recording.
     */
    private static final int VOICE_LENGTH_TOO_SHORT = 1500;

    public ChatBottomView(Context context) {
        this(context, null);
    }

    public ChatBottomView(Context context, AttributeSet attri) {
        super(context, attri);
        // initView reads getContext(), not mContext, because mContext is only assigned on the next
        // line.
        initView(context);
        mContext = context;
    }

    /**
     * Not called by the constructors: it builds the more panel from the factory and stores the
     * recording callback.
     */
    public void init(RecordCallback recordCallback, IChatMoreView chatMoreViewFactory) {
        mChatMoreView = new ChatMoreView(mContext, chatMoreViewFactory);
        mRecordCallback = recordCallback;
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout's children directly to this LinearLayout.
        inflate(getContext(), R.layout.chat_bottom_layout, this);
        mVoiceImageButton = (ImageButton) this.findViewById(R.id.chat_bottom_voice_imageButton);
        mContentEditText = (ChatEditTextView) this.findViewById(R.id.chat_bottom_content_editText);
        mExpressionImageButton = (ImageButton) this
                .findViewById(R.id.chat_bottom_expression_imageBotton);
        mMoreImageButton = (ImageButton) this.findViewById(R.id.chat_bottom_more_imageButton);
        mFunctionLinearLayout = (LinearLayout) this.findViewById(R.id.chat_bottom_function_layout);
        mRecordButton = (Button) this.findViewById(R.id.chat_bottom_record_button);
        mSendButton = (Button) this.findViewById(R.id.chat_bottom_send_button);
        mRecordButton.setOnTouchListener(this);
        // Toggles between record mode and text mode. Record mode hides the keyboard and the edit
        // text and shows the key icon, so that a second tap restores text input.
        mVoiceImageButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mFunctionLinearLayout.setVisibility(View.GONE);
                if (mRecordButton.getVisibility() == View.GONE) {
                    AndroidUtil.hideKeyboard(getContext(), getWindowToken());
                    mVoiceImageButton.setBackgroundResource(R.drawable.chat_icon_key);
                    mRecordButton.setVisibility(View.VISIBLE);
                    mContentEditText.setVisibility(View.GONE);
                } else {
                    mFunctionLinearLayout.setVisibility(View.GONE);
                    mVoiceImageButton.setBackgroundResource(R.drawable.chat_icon_voice);
                    mRecordButton.setVisibility(View.GONE);
                    mContentEditText.setVisibility(View.VISIBLE);
                }
            }
        });

        // Example: with the panel hidden a tap opens it; with the panel showing the more view it
        // closes; with the panel showing expressions it stays open and the content switches to the
        // more view.
        mMoreImageButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AndroidUtil.hideKeyboard(getContext(), getWindowToken());
                if (mFunctionLinearLayout.getVisibility() == View.GONE) {
                    mFunctionLinearLayout.setVisibility(View.VISIBLE);
                } else if (StrUtil.isEmpty(flag) || flag.equals("more")) {
                    mFunctionLinearLayout.setVisibility(View.GONE);
                }
                if (mChatMoreView != null) {
                    // The content is replaced even when the panel was just closed, so the next
                    // time it opens it shows the more view.
                    mFunctionLinearLayout.removeAllViews();
                    mFunctionLinearLayout.addView(mChatMoreView);
                } else {
                    GKLog.e(TAG, "mChatMoreViewXYZ ==null");
                }
                flag = "more";
            }
        });

        // Tapping or focusing the text field hides the panel, so the keyboard and the panel are
        // not shown together.
        mContentEditText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mFunctionLinearLayout.setVisibility(View.GONE);
            }
        });
        mContentEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mFunctionLinearLayout.setVisibility(View.GONE);
                }
            }
        });

        // Send replaces more whenever the field is not empty: typing "a" shows send, and deleting
        // back to empty brings more back.
        mContentEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StrUtil.isEmpty(s.toString())) {
                    mMoreImageButton.setVisibility(View.VISIBLE);
                    mSendButton.setVisibility(View.GONE);
                } else {
                    mMoreImageButton.setVisibility(View.GONE);
                    mSendButton.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Works like the more button, but when it opens the panel it also forces text mode (edit
        // text shown, record button hidden, voice icon restored), so picked faces have a field to
        // land in.
        mExpressionImageButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AndroidUtil.hideKeyboard(getContext(), getWindowToken());
                if (mFunctionLinearLayout.getVisibility() == View.GONE) {
                    mFunctionLinearLayout.setVisibility(View.VISIBLE);
                    mContentEditText.setVisibility(View.VISIBLE);
                    mRecordButton.setVisibility(View.GONE);
                    mVoiceImageButton.setBackgroundResource(R.drawable.chat_icon_voice);
                } else if (StrUtil.isEmpty(flag) || flag.equals("ex")) {
                    mFunctionLinearLayout.setVisibility(View.GONE);
                }

                mFunctionLinearLayout.removeAllViews();
                // A new picker is built on each tap, and this view registers itself as its
                // callback so that picks reach onItemClick and onItemDelete below.
                mChatExpressionView = new ChatExpressionView(getContext());
                mFunctionLinearLayout.addView(mChatExpressionView);
                mChatExpressionView.setCallBackListener(ChatBottomView.this);
                mContentEditText.setCursorVisible(true);
                mContentEditText.setFocusable(true);
                flag = "ex";
            }
        });
        mSendButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // getMsgText supplies the message text, and the field is then cleared through its
                // inner EditText.
                TextMsgBody messageBody = new TextMsgBody(mContentEditText.getMsgText());
                mChatBottomCallBack.send(messageBody);
                mContentEditText.getEditText().getText().clear();
            }
        });
    }

    /**
     * Let the host read or change the panel state, for example to close it from outside.
     */
    public int getFunctionVisibility() {
        return mFunctionLinearLayout.getVisibility();
    }

    public void setFunctionVisibility(int visibility) {
        mFunctionLinearLayout.setVisibility(visibility);
    }

    private SessionBottomCallBack mChatBottomCallBack;

    public void setListenerCallBack(SessionBottomCallBack callBack) {
        mChatBottomCallBack = callBack;
    }

    /**
     * Write and read the draft text in the input field.
     */
    public void setSendMessage(String msg) {
        mContentEditText.setText(msg);
    }

    public String getSendMessage() {
        return mContentEditText.getText().toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBack = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mFunctionLinearLayout.getVisibility() == View.VISIBLE) {
                mFunctionLinearLayout.setVisibility(View.GONE);
            }
            isBack = true;
        } else {
            isBack = super.onKeyDown(keyCode, event);
        }
        return isBack;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The listener is attached only to the record button, so these coordinates are relative to
        // that button.
        int x = Math.round(event.getX());
        int y = Math.round(event.getY());
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mRecordButton.setBackgroundResource(R.drawable.button_down_background);
            GKLog.d(TAG, "action_down");
            // Both arrays come from the same getLocationInWindow call, so the offset passed on
            // equals location[1] and the vertical test becomes 0..height. Example: button at
            // window y 1200 with height 100 gives the range 1200-1200=0 to 1200+100-1200=100.
            int[] location = new int[2];
            int[] locationRoot = new int[2];
            mRecordButton.getLocationInWindow(location);
            mRecordButton.getLocationInWindow(locationRoot);
            // ignore presses that follow the previous one too quickly
            if (mRecordController != null
                    && SystemClock.uptimeMillis() - mRecordButtonLastClickTime < 500) {
                return false;
            }
            // A press inside the bounds stamps the time, notifies the callback, creates a voice
            // file and starts a new recorder on it.
            if (isTouchInView(mRecordButton, x, y, location, locationRoot[1])) {
                mRecordButtonLastClickTime = SystemClock.uptimeMillis();
                mRecordCallback.recordButtonDown();
                File voiceTmpFile = FileUtil.createNewFile(FileUtil.FILE_TYPE_VOICE);
                if (voiceTmpFile != null) {
                    mVoicePath = voiceTmpFile.getAbsolutePath();
                    mRecordController = new RecordController(mVoicePath);
                    mRecordController.startRecord();
                } else {
                    // When file creation fails only a toast is shown; mRecordController keeps
                    // whatever it held before.
                    Toast.makeText(mContext, R.string.warning_create_file_fail, Toast.LENGTH_SHORT).show();
                }
            } else {
                return false;
            }
            break;
        case MotionEvent.ACTION_UP:
            // The up callback fires on every release; the rest is skipped when no recorder has
            // ever been created.
            mRecordButton.setBackgroundResource(R.drawable.button_up_background);
            mRecordCallback.recordButtonUp();
            if (mRecordController == null) {
                break;
            }
            // Example: release 900 ms after the press gives 900 < 1500, so the toast shows and the
            // recording is cancelled before stopRecord runs. recordComplete is called only when
            // stopRecord returns true.
            long period = SystemClock.uptimeMillis() - mRecordButtonLastClickTime;
            if (period < VOICE_LENGTH_TOO_SHORT) {
                Toast.makeText(mContext, "录音时间太短", Toast.LENGTH_LONG).show();
                mRecordController.cancelRecord();
            }
            if (mRecordController.stopRecord()) {
                mRecordCallback.recordComplete(mVoicePath, period);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            int[] location2 = new int[2];
            int[] locationRoot2 = new int[2];
            mRecordButton.getLocationInWindow(location2);
            mRecordButton.getLocationInWindow(locationRoot2);
            // Dragging outside the bounds reports move-out and cancels the current recording;
            // moving back inside only reports move-in.
            if (isTouchInView(mRecordButton, x, y, location2, locationRoot2[1])) {
                mRecordCallback.recordButtonMoveIn();
            } else {
                mRecordCallback.recordButtonMoveOut();
                if (mRecordController != null) {
                    mRecordController.cancelRecord();
                }
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture resets the button like a release but always discards the
            // recording.
            mRecordButton.setBackgroundResource(R.drawable.button_up_background);
            mRecordCallback.recordButtonUp();
            if (mRecordController != null) {
                mRecordController.cancelRecord();
            }
            break;
        default:
        }
        // Every branch that does not return false above consumes the event.
        return true;
    }

    /**
     * All four edges are inclusive. x is compared with the view's own width, and y with the
     * offset range.
     */
    private boolean isTouchInView(View v, int x, int y, int[] location, int offsetY) {
        // Both callers pass offsetY equal to location[1], so y must fall in 0..height: with height
        // 100, y 100 is inside and 101 is not.
        if (x >= 0 && x <= v.getWidth() && y >= location[1] - offsetY
                && y <= (location[1] + v.getHeight() - offsetY)) {
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(String msg) {
        GKLog.d("abc", "msg=" + msg);
        mContentEditText.requestFocus();
        mContentEditText.requestLayout();
        FaceConversionUtils uti = FaceConversionUtils.getInstance();
        SpannableString ss = uti.getExpressionString(getContext(), msg,
                (int) getContext().getResources().getDimension(R.dimen.chat_text_size));
        mContentEditText.append(ss);
        mFunctionLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemDelete() {
        String editText = mContentEditText.getText().toString();
        SpannableString ss = FaceConversionUtils.getInstance().getExpressionString(getContext(),
                FaceConversionUtils.deleteText(getContext(), editText).toString(),
                (int) getContext().getResources().getDimension(R.dimen.chat_text_size));
        mContentEditText.setText(ss);
        mContentEditText.setSelection(ss.toString().length());
    }
}
