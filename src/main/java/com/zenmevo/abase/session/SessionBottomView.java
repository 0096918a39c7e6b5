/*
 * Runs the input bar at the bottom of a chat session. The bar holds a text box with a send button,
 * a hold-to-talk record button, and a panel that shows either an emoji grid or a "more" view. A
 * single inputState value is changed by the voice, face and function buttons and by touching the
 * text box, and notifyInputStateChanged applies it to the icons, visibility, panel content and
 * soft keyboard. Recording is driven from the record button's touch events through
 * RecordController, and a Timer ends it at the length limit. init must run before the record or
 * function button is used, and setListenerCallBack must run before send is pressed.
 */
package com.zenmevo.abase.session;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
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

import com.zenmevo.abase.Interface.ExpressionCallback;
import com.zenmevo.abase.Interface.RecordCallback;
import com.zenmevo.abase.Interface.SessionBottomCallBack;
import com.zenmevo.abase.R;
import com.zenmevo.abase.session.ui.SpecialString;
import com.zenmevo.abase.session.ui.SpecialStringUtil;
import com.zenmevo.abase.util.AndroidUtil;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.SessionEditTextView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The view is the touch listener for its own record button. It is also the ExpressionCallback of
 * each SessionFaceView it creates, so taps on emoji and delete cells arrive in onItemClick and
 * onItemDelete below.
 */
@SuppressLint("ClickableViewAccessibility")
public class SessionBottomView extends LinearLayout implements View.OnTouchListener, ExpressionCallback {
    private static final String TAG = SessionBottomView.class.getSimpleName();

    /**
     * The values 0 to 4 select a branch of notifyInputStateChanged. Each toggle button switches
     * between its own state and INPUT_STATE_TEXT.
     */
    private static final int INPUT_STATE_DEFAULT = 0;

    private static final int INPUT_STATE_TEXT = 1;

    private static final int        INPUT_STATE_VOICE                 = INPUT_STATE_TEXT + 1;

    private static final int        INPUT_STATE_FACE                  = INPUT_STATE_VOICE + 1;

    private static final int        INPUT_STATE_FUNCTION              = INPUT_STATE_FACE + 1;

    /**
     * Recordings shorter than this many milliseconds are thrown away with a warning and never
     * reported as complete.
     */
    private static final long       MIN_RECORD_LENGTH                 = 1000L;

    /**
     * This is the minimum gap between accepted presses of the record button. A press 300 ms after
     * the previous accepted one is ignored.
     */
    private static final long       MIN_RECORD_INTERVAL               = 500L;

    /**
     * This is the delay of the timeout timer and also the cap on the reported duration, so a
     * measured 60,120 ms is reported as 60,000.
     */
    private static final long       MAX_RECORD_LENGTH                 = 60000L;



    private Button                  recordButton;
    private Button                  sendButton;
    private LinearLayout            functionLinearLayout;

    private SessionEditTextView 	contentEditText;
    private ImageButton             functionImageButton;
    private ImageButton             voiceImageButton;
    private ImageButton             faceImageButton;

    private SessionFaceView SessionFaceView;
    private SessionMoreView sessionMoreView;

    private int                     inputState;
    private RecordCallback    mRecordCallback;
    /**
     * The handler is bound to the Looper of the thread that built this view. The timeout posted
     * from the Timer's own thread is therefore handled there, not on the timer thread. Message
     * 10000 is sent only by RecordTimerTask.
     */
    private Handler                  mHandler                          = new Handler() {
                                                                           @Override
                                                                           public void handleMessage(Message msg) {
                                                                               switch (msg.what) {
                                                                               // 录音超时
                                                                               case 10000:
                                                                                   try {
                                                                                       // If the user has already released the button,
                                                                                       // finishRecord has run and no recording is active,
                                                                                       // so the late timeout does nothing.
                                                                                       if (recordController.isRecording()) {
                                                                                           long recordDuration = SystemClock.uptimeMillis()
                                                                                                   - mRecordButtonLastClickTime;
                                                                                           // A timeout counts as a finished recording and is
                                                                                           // sent, and finishRecord caps its duration at
                                                                                           // MAX_RECORD_LENGTH.
                                                                                           finishRecord(true,
                                                                                                   recordDuration);
                                                                                       }
                                                                                   } catch (Exception e) {
                                                                                       e.printStackTrace();
                                                                                   }
                                                                                   break;
                                                                               default:
                                                                                   break;
                                                                               }
                                                                           }

                                                                       };

    /**
     * Absolute path of the file for the current recording. It is passed on to recordComplete.
     */
    private String                   voicePath;
    /**
     * Uptime of the last accepted record press. It serves both the press-interval check and as the
     * start time for measuring duration.
     */
    private long                     mRecordButtonLastClickTime;
    private Context                  mContext;
    /**
     * Created in init. The touch handling dereferences it, so record touches must not come before
     * init.
     */
    RecordController            recordController;


    private SessionBottomCallBack sessionBottomCallBack;

    public SessionBottomView(Context context) {
        this(context, null);
    }

    /**
     * initView runs before mContext is set. It uses getContext() instead, and mContext is read
     * only later, for toasts.
     */
    public SessionBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        mContext = context;

    }

    /**
     * 会话打开
     */
    public void onResume() {
        // Each resume starts from the default state: keyboard and panel hidden, text box shown.
        inputState = INPUT_STATE_DEFAULT;
        notifyInputStateChanged();
    }

    /**
     * 会话关闭
     */
    public void onPause() {
    }

    /**
     * 初始化会话
     * @param callback  录制语音时回调
     * @param factory   会话界面中“...”弹出的窗口
     */
    public void init(RecordCallback callback, ISessionMoreView factory) {
        // The "more" panel is built once here, and the same view is added back each time the
        // function state is entered.
        sessionMoreView = new SessionMoreView(mContext, factory);
        mRecordCallback = callback;

        recordController = new RecordController();

    }

    /**
     * 设置是否显示语音按钮
     */
    public void setVoiceImageButtonVisibility(int visibility) {
        voiceImageButton.setVisibility(visibility);
    }

    /**
     * 设置是否显示气泡按钮
     */
    public void setExpressionImageButtonVisibility(int visibility) {
        faceImageButton.setVisibility(visibility);
    }

    private void initView(final Context context) {
        View.inflate(getContext(), R.layout.session_bottom, this);

        voiceImageButton = (ImageButton) findViewById(R.id.voiceImageButton);
        contentEditText = (SessionEditTextView) findViewById(R.id.contentEditText);

        faceImageButton = (ImageButton) findViewById(R.id.faceImageButton);
        functionImageButton = (ImageButton) findViewById(R.id.functionImageButton);
        functionLinearLayout = (LinearLayout) findViewById(R.id.functionLinearLayout);
        recordButton = (Button) findViewById(R.id.recordButton);
        sendButton = (Button) findViewById(R.id.sendButton);

        // Backgrounds come from the public resource getters, which a subclass can override to
        // change the look.
        voiceImageButton.setBackgroundResource(getVoiceResId());
		contentEditText.setBackgroundResource(getContentBackgroundResId());

        faceImageButton.setBackgroundResource(getFaceResId());
        functionImageButton.setBackgroundResource(getFunctionResId());

        sendButton.setBackgroundResource(getSendButtonResId());
        // Touches on the record button are handled by onTouch in this class.
        recordButton.setOnTouchListener(this);

        voiceImageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Each of the three panel buttons flips between its own state and text input, so
                // pressing voice twice ends with the keyboard shown.
                inputState = inputState == INPUT_STATE_VOICE ? INPUT_STATE_TEXT : INPUT_STATE_VOICE;
                notifyInputStateChanged();
            }
        });

        functionImageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                inputState = inputState == INPUT_STATE_FUNCTION ? INPUT_STATE_TEXT : INPUT_STATE_FUNCTION;
                notifyInputStateChanged();
            }
        });

        faceImageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (inputState == INPUT_STATE_FACE) {
                    inputState = INPUT_STATE_TEXT;
                } else {
                    inputState = INPUT_STATE_FACE;
                }
                notifyInputStateChanged();
            }
        });

        contentEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the box switches to text input unless the emoji panel is open. The emoji
                // panel stays open so emoji can keep being inserted, and the refresh runs in both
                // cases.
                if (inputState != INPUT_STATE_TEXT && inputState != INPUT_STATE_FACE) {
                    inputState = INPUT_STATE_TEXT;
                }
                notifyInputStateChanged();
            }
        });

        contentEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus changes the state; losing focus leaves it as it was.
                if (hasFocus) {
                    if (inputState != INPUT_STATE_TEXT && inputState != INPUT_STATE_FACE) {
                        inputState = INPUT_STATE_TEXT;
                    }
                    notifyInputStateChanged();
                }
            }
        });

        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The send and function buttons share one slot. Empty text shows the function
				// button, and any text shows send.
				if (StrUtil.isEmpty(s.toString())) {
                    functionImageButton.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.GONE);
                } else {
                    functionImageButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box's getMsgText is wrapped in a TextMsgBody and handed to the listener, and
                // then the box is cleared.
                TextMsgBody msgBody = new TextMsgBody(contentEditText.getMsgText());
                sessionBottomCallBack.send(msgBody);
                contentEditText.clear();
            }
        });

    }

    /**
     * 获取发送按钮的背景的资源id
     */
    public int getSendButtonResId() {
        return R.drawable.bg_theme_theme;
    }

    /**
     * 获取文本框的背景资源id
     */
    public int getContentBackgroundResId() {
        return R.drawable.bg_theme_white;
    }

    /**
     * 获取功能按钮的资源id
     */
    public int getFunctionResId() {
        return R.drawable.more_plus;
    }

    /**
     * 获取键盘的资源id
     */
    public int getKeyboardResId() {
        return R.drawable.keyboard;
    }

    /**
     * 气泡按钮未选中时的资源id
     */
    public int getFaceResId() {
        return R.drawable.face;
    }

    /**
     * 语音按钮的资源id
     */
    public int getVoiceResId() {
        return R.drawable.voice;
    }

    /**
     * Applies inputState to the views. Each branch sets only its own subset, so any view a branch
     * leaves alone keeps what the previous state gave it.
     */
    private void notifyInputStateChanged() {
        if (inputState == INPUT_STATE_VOICE) {
            AndroidUtil.hideKeyboard(getContext(), getWindowToken());

            voiceImageButton.setBackgroundResource(getKeyboardResId());
            faceImageButton.setBackgroundResource(getFaceResId());

            recordButton.setVisibility(View.VISIBLE);
            contentEditText.setVisibility(View.GONE);
            functionLinearLayout.setVisibility(View.GONE);

        } else if (inputState == INPUT_STATE_FACE) {
            contentEditText.setVisibility(View.VISIBLE);
            // The text box keeps focus and a visible cursor while the keyboard is hidden, so emoji
            // taps and deletes act on the box.
            contentEditText.requestFocus();
            AndroidUtil.hideKeyboard(getContext(), getWindowToken());

            functionLinearLayout.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.GONE);

            voiceImageButton.setBackgroundResource(getVoiceResId());
            faceImageButton.setBackgroundResource(getKeyboardResId());

            // Each entry into the face state puts a fresh SessionFaceView into the panel and
            // registers this view as its callback.
            functionLinearLayout.removeAllViews();
            SessionFaceView = new SessionFaceView(getContext());
            functionLinearLayout.addView(SessionFaceView);

            SessionFaceView.setCallBackListener(this);

            contentEditText.setCursorVisible(true);
            contentEditText.setFocusable(true);

        } else if (inputState == INPUT_STATE_FUNCTION) {
            AndroidUtil.hideKeyboard(getContext(), getWindowToken());

            voiceImageButton.setBackgroundResource(getVoiceResId());
            faceImageButton.setBackgroundResource(getFaceResId());

            // Only the panel and the icons change here. The record button and text box keep
            // whatever visibility the previous state set.
            functionLinearLayout.setVisibility(View.VISIBLE);

            functionLinearLayout.removeAllViews();
            functionLinearLayout.addView(sessionMoreView);

        } else if (inputState == INPUT_STATE_TEXT) {
            functionLinearLayout.removeAllViews();
            functionLinearLayout.setVisibility(View.GONE);

            voiceImageButton.setBackgroundResource(getVoiceResId());
            faceImageButton.setBackgroundResource(getFaceResId());

            recordButton.setVisibility(View.GONE);
            contentEditText.setVisibility(View.VISIBLE);
            contentEditText.requestFocus();

            // The keyboard is shown after the box becomes visible and takes focus.
            AndroidUtil.showKeyboard(getContext(), contentEditText);

        } else if (inputState == INPUT_STATE_DEFAULT) {
            AndroidUtil.hideKeyboard(getContext(), getWindowToken());

            // The panel is hidden but its children are kept, whereas the text state removes them.
            functionLinearLayout.setVisibility(View.GONE);
            voiceImageButton.setBackgroundResource(getVoiceResId());
            faceImageButton.setBackgroundResource(getFaceResId());

            recordButton.setVisibility(View.GONE);
            contentEditText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取功能区的可见性
     */
    public int getFunctionVisibility() {
        return functionLinearLayout.getVisibility();
    }

    /**
     * 设置功能区的可见性
     */
    public void setFunctionVisibility(int state) {
        // Changes only the panel's visibility, not inputState, so the button icons stay as they
        // were.
        functionLinearLayout.setVisibility(state);
    }

    /**
     * 设置点击监听
     */
    public void setListenerCallBack(SessionBottomCallBack listener) {
        sessionBottomCallBack = listener;
    }

    /**
     * 设置发送的消息
     */
    public void setSendMessage(String value) {
        // value must not be null. The text is rendered through getFaceText so face symbols display
        // as images, and the cursor ends after the last character.
        updateSendMsgView(value, value.length(), value.length());
        contentEditText.setSelection(value.length());
    }

    private void updateSendMsgView(String msg, int selectStart, int selectStop) {
        // The whole box text is replaced with the rendered spannable, and the cursor is moved to
        // selectStart.
        SpannableString spannableString = SpecialStringUtil.getFaceText(getContext(), contentEditText, msg, R.dimen.msg_text_size);
        contentEditText.setText(spannableString);
        contentEditText.setSelection(selectStart);
    }

    /**
     * 获取传送的消息
     */
    public String getSendMessage() {
        // Returns the box text as stored, not the getMsgText used by the send button.
        return contentEditText.getText().toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back is always consumed here, whether or not the panel was open, and only other keys
        // reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (functionLinearLayout.getVisibility() == VISIBLE) {
                functionLinearLayout.setVisibility(GONE);
            }
            handled = true;
        }
        else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Coordinates are relative to the record button, the only view this listener is attached
        // to.
        int x = Math.round(event.getX());
        int y = Math.round(event.getY());
        int[] location = new int[2];
        int[] locationRoot = new int[2];

        recordButton.getLocationInWindow(location);
        recordButton.getLocationInWindow(locationRoot);

        // x is shifted into window coordinates, while y stays local. Both arrays hold the button's
        // window position, so minY works out to 0 and maxY to the height. For example, take a
        // button at window x 100 that is 300 wide and 120 tall. A touch at local (50, 60) gives x
        // = 150, inside 100..400, and y = 60, inside 0..120.
        boolean isChatInView = isTouchInView(recordButton, x + location[0], y, location,locationRoot[1]);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A press starts recording only if three things hold: none is running, it lands on the
            // button, and MIN_RECORD_INTERVAL has passed since the last accepted press. A press at
            // 10,300 ms after one at 10,000 ms is skipped.
            if (!recordController.isRecording() && isChatInView
                    && (SystemClock.uptimeMillis() - mRecordButtonLastClickTime >= MIN_RECORD_INTERVAL)) {
                // The stamp is taken before the recorder starts, so it both blocks quick repeat
                // presses and marks the start of the recording.
                mRecordButtonLastClickTime = SystemClock.uptimeMillis();
                File file = FileUtil.createNewFile(FileUtil.FILE_TYPE_VOICE);
                if (file != null) {
                    voicePath = file.getAbsolutePath();
                    // 初始化录音
                    if (recordController.initRecorder(voicePath)) {
                        // A new Timer for each recording fires RecordTimerTask once after
                        // MAX_RECORD_LENGTH, and finishRecord cancels it.
                        timer = new Timer();
                        timer.schedule(new RecordTimerTask(), MAX_RECORD_LENGTH);
                        mRecordCallback.recordButtonDown();
                        recordButton.setBackgroundResource(R.drawable.bg_theme_gray);
                        recordController.startRecord();
                    } else {
                        // If the recorder fails to initialise, the permission warning is shown and
                        // no timer or callback is started.
                        Toast.makeText(mContext, R.string.warning_record_permission, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, R.string.warning_create_file_fail, Toast.LENGTH_SHORT).show();
                }
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // While recording, each move reports whether the finger is still over the button.
            if (recordController.isRecording()) {
                if (isChatInView) {
                    mRecordCallback.recordButtonMoveIn();
                } else {
                    mRecordCallback.recordButtonMoveOut();
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            if (recordController.isRecording()) {
                long recordDuration = SystemClock.uptimeMillis() - mRecordButtonLastClickTime;
                // Releasing off the button passes isSend false and discards the recording.
                finishRecord(isChatInView,recordDuration);
            }
            break;
        default:
            // Any other action, such as a cancelled gesture, finishes a running recording without
            // sending.
            if (recordController.isRecording()) {
                finishRecord(false, 0);
            }
            break;
        }
        // The event is always consumed, so the button keeps receiving the move and up events of
        // the gesture.
        return true;
    }

    /**
     * Ends the current recording after a release, a cancel or a timeout. The timer is cancelled
     * first so it does not fire later, and the recorder is released on every path at the end.
     */
    void finishRecord(boolean isSend, long recordDuration) {
        if (timer != null) {
            timer.cancel();
        }

        mRecordCallback.recordButtonUp();
        recordButton.setBackgroundResource(R.drawable.bg_theme_white);

        if (isSend) {


            // A 700 ms press is under MIN_RECORD_LENGTH, so it is cancelled with a warning and
            // never reaches recordComplete.
            if (recordDuration < MIN_RECORD_LENGTH) {
                Toast.makeText(mContext, R.string.warning_record_too_short, 1).show();
                recordController.cancelRecord();
            }
            else {
                // If stopping fails, the permission warning is shown and recordComplete is not
                // called.
                if (recordController.stopRecord()) {
                    if (recordDuration > MAX_RECORD_LENGTH) {
                        recordDuration = MAX_RECORD_LENGTH;
                    }
                    // The reported duration runs from the accepted press to now, capped at
                    // MAX_RECORD_LENGTH.
                    mRecordCallback.recordComplete(voicePath, recordDuration);
                }
                else {
                    Toast.makeText(mContext, R.string.warning_record_permission, 1).show();
                }
            }

        } else {
            recordController.cancelRecord();
        }
        recordController.releaseRecorder();
    }

    /**
     * The bounds are inclusive on all four edges.
     */
    private boolean isTouchInView(View v, int x, int y, int[] location,int locationy) {
        int minX = location[0];
        int maxX = minX + v.getWidth();
        int minY = location[1] - locationy;
        int maxY = minY + v.getHeight();
        return x >= minX && x <= maxX && y >= minY && y <= maxY;
    }

    @Override
    public void onItemClick(String data) {
        // The tapped face's symbol is rendered by getRichText and appended at the end of the text,
        // not at the cursor, and the panel stays visible.
        contentEditText.requestFocus();
        contentEditText.requestLayout();
        SpannableString spannableString = SpecialStringUtil.getRichText(getContext(), contentEditText, data, R.dimen.msg_text_size);
        contentEditText.append(spannableString);

        functionLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemDelete() {
        String msg = contentEditText.getText().toString();
        int selectStart = contentEditText.getSelectionStart();
        int selectStop = contentEditText.getSelectionEnd();
        // A selection ending at 0 leaves nothing before the cursor, so there is nothing to delete.
        if (selectStop != 0) {
            SpecialString s = new SpecialString(msg, selectStart, selectStop);
            s.delete();
            // The box is rewritten with SpecialString's result, and the cursor moves to its new
            // start.
            updateSendMsgView(s.getText(), s.getSelectStart(), s.getSelectEnd());
        }
    }

    /**
     * 超时检测器
     */
    private class RecordTimerTask extends TimerTask {
        @Override
        public void run() {
            // This runs on the Timer's thread, so it only posts message 10000 to mHandler and
            // leaves the views alone.
            Message message = new Message();
            message.what = 10000;
            mHandler.sendMessage(message);
        }
    }

    /**
     * The Timer of the current recording, replaced each time a recording starts.
     */
    public Timer timer;

}
