/*
 * Builds the chat input bar: a text field with a send button, a hold-to-talk record button, and
 * one shared function panel that holds either the expression grid or the more-actions view. The
 * flag field records which of those two last filled the panel, so tapping the other button swaps
 * the content instead of closing the panel. Touches on the record button drive a RecordController
 * and report each stage to the RecordCallback given to init. Sends go to the
 * SessionBottomCallBack, and emoji taps come back through the ExpressionCallback methods. Call
 * init and setListenerCallBack before the user records or sends, because those handlers use the
 * callbacks without null checks.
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
import com.zenmevo.abase.session.RecordController;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * FileName: ChatBottomViewBase.java
 * Description: 聊天底部基类控件
 */
@SuppressLint("ClickableViewAccessibility")
public class ChatBottomViewBase extends LinearLayout implements View.OnTouchListener,ExpressionCallback {
    private static final String TAG = ChatBottomViewBase.class.getSimpleName();
    private LinearLayout mFunctionLinearLayout;
    private ImageButton mVoiceImageButton, mExpressionImageButton,mMoreImageButton;
    private Button mRecordButton;
    private Button mSendButton;
    private ChatEditTextView mContentEditText;
    private ChatExpressionViewBase mChatExpressionView;
    private RecordCallback mRecordCallback;
    private SessionBottomCallBack mChatBottomCallBack;
    private Context mContext;
    /**
     * Built in init from the factory and null until then; while it is null, the more button only
     * logs an error.
     */
    private ChatMoreViewBase mChatMoreViewZCJ;
    /**
     * Records which button last filled the function panel: empty before either is used, then
     * "more" or "ex". Both toggle handlers read it to decide between hiding the panel and swapping
     * its content.
     */
    private String flag = "";

    /**
     * initView runs before mContext is assigned, so the view setup and its listeners use
     * getContext(); mContext is read later by init and by the short-recording toast.
     */
    public ChatBottomViewBase(Context context, AttributeSet attri) {
        super(context, attri);
        initView(context);
        this.mContext = context;
    }

    public ChatBottomViewBase(Context context) {
        this(context, null);
    }

    /**
     * Call after construction and before the more or record button is used; each call builds a
     * fresh more view around the given factory.
     */
    public void init(RecordCallback recordCallback, IChatMoreView chatMoreViewFactory) {
        mChatMoreViewZCJ = new ChatMoreViewBase(mContext, chatMoreViewFactory);
        this.mRecordCallback = recordCallback;
    }

    private void initView(Context context) {
        View.inflate(getContext(), R.layout.chat_bottom_layout, this);
        mVoiceImageButton = (ImageButton) findViewById(R.id.chat_bottom_voice_imageButton);
        mContentEditText = (ChatEditTextView) findViewById(R.id.chat_bottom_content_editText);
        mExpressionImageButton = (ImageButton) findViewById(R.id.chat_bottom_expression_imageBotton);
        mMoreImageButton = (ImageButton)findViewById(R.id.chat_bottom_more_imageButton);
        mFunctionLinearLayout = (LinearLayout) findViewById(R.id.chat_bottom_function_layout);
        mRecordButton = (Button) findViewById(R.id.chat_bottom_record_button);
        mSendButton = (Button) findViewById(R.id.chat_bottom_send_button);

        // The class itself receives record-button touches through onTouch.
        mRecordButton.setOnTouchListener(this);
        mVoiceImageButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mFunctionLinearLayout.setVisibility(View.GONE);
                // Switches between voice mode and text mode. Voice mode shows the record button,
                // hides the keyboard and text field, and uses the keyboard icon; text mode does
                // the reverse. The function panel is closed in both cases.
                if (mRecordButton.getVisibility() == GONE) {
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
        mMoreImageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with the expression grid open (flag "ex"), tapping more keeps the panel
                // visible and puts the more view in it. A second tap then finds flag "more" and
                // hides the panel.
                AndroidUtil.hideKeyboard(getContext(), getWindowToken());
                /**
                 * 点击一次出现，如果显示则隐藏
                 */
                if (mFunctionLinearLayout.getVisibility() == GONE) {
                	mFunctionLinearLayout.setVisibility(View.VISIBLE);
                } else {
                	/**
                	 * 如果点击了表情View，则隐藏，如果是更多，则保持状态
                	 */
            		if(StrUtil.isEmpty(flag) || flag.equals("more")){
            			mFunctionLinearLayout.setVisibility(View.GONE);
            		}
                }
                /**
                 * 更多操作添加。
                 */
                if (mChatMoreViewZCJ != null) {
                	// Clearing the panel first keeps it to a single child, whichever view was
                	// there before.
                	mFunctionLinearLayout.removeAllViews();
                	mFunctionLinearLayout.addView(mChatMoreViewZCJ);
                } else {
                    GKLog.e(TAG, "mChatMoreViewZCJ ==null");
                }
                flag = "more";
            }
        });
        mContentEditText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mFunctionLinearLayout.setVisibility(View.GONE);
            }
        });
        /**
         * 获取edittext焦点时，隐藏功能区
         */
        mContentEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					mFunctionLinearLayout.setVisibility(View.GONE);
				}
				
			}
		});
        mContentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field shows the more button in the send button's place, and any text
                // swaps them. So the send button appears once text is typed and goes away when the
                // field is cleared.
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

        mExpressionImageButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                AndroidUtil.hideKeyboard(getContext(), getWindowToken());
                /**
                 *  点击一次出现，再次点击隐藏
                 */

                if (mFunctionLinearLayout.getVisibility() == GONE) {
                	// Opening the panel from the expression button also switches back to text
                	// mode, since emoji are inserted into the text field.
                	mFunctionLinearLayout.setVisibility(View.VISIBLE);
                    mContentEditText.setVisibility(View.VISIBLE);
                    mRecordButton.setVisibility(View.GONE);
                    mVoiceImageButton.setBackgroundResource(R.drawable.chat_icon_voice);
                }else {
                	/**
                     *点击入口：
                     *1.“+”更多进入，再次点击表情，保持当前状态
                     *2.其他界面点击表情。
                     * 点击后，则关闭
                     */
                	if(StrUtil.isEmpty(flag) || flag.equals("ex")){
                		mFunctionLinearLayout.setVisibility(View.GONE);
                	}
                }
                // Runs whether the panel was just opened, kept open or hidden: a new expression
                // grid replaces the panel content on every tap. This view is registered as the
                // grid's callback, so onItemClick and onItemDelete receive its taps.
                mFunctionLinearLayout.removeAllViews();
                mChatExpressionView = new ChatExpressionViewBase(getContext());
                mFunctionLinearLayout.addView(mChatExpressionView);
                mChatExpressionView.setCallBackListener(ChatBottomViewBase.this);
                mContentEditText.setCursorVisible(true);
				mContentEditText.setFocusable(true);
				/**
				 * 记录最后一次点击的入口，避免从更多界面点击表情后标志不变。
				 */
				flag = "ex";
            }
        });

        mSendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mChatBottomCallBack must already be set through setListenerCallBack. The field
                // is cleared only after send returns, so if send throws, the typed text stays.
                TextMsgBody messageBody = new TextMsgBody(mContentEditText.getMsgText());
                mChatBottomCallBack.send(messageBody);
                mContentEditText.getEditText().getText().clear();

            }
        });
    }

   
	public int getFunctionVisibility() {
        return mFunctionLinearLayout.getVisibility();
    }

    public void setFunctionVisibility(int visibility) {
        mFunctionLinearLayout.setVisibility(visibility);
    }

    public void setListenerCallBack(SessionBottomCallBack callBack) {
        this.mChatBottomCallBack = callBack;
    }

    public void setSendMsg(String msg) {
        mContentEditText.setText(msg);
    }

    public String getSendMessage() {
        return mContentEditText.getText().toString();
    }

    /**
     * Back is always consumed by returning true, and it closes the panel if the panel is open;
     * other keys fall through to the LinearLayout default.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mFunctionLinearLayout.getVisibility() == View.VISIBLE) {
                mFunctionLinearLayout.setVisibility(View.GONE);
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Minimum recording length in milliseconds, measured from the accepted ACTION_DOWN to
     * ACTION_UP.
     */
    private final static int VOICE_LENGTH_TOO_SHORT = 1500;
    private String mVoicePath;
    private RecordController mRecordController;
    /**
     * Uptime in milliseconds of the last accepted ACTION_DOWN; used for the 500 ms repeat guard
     * and for the duration reported on release.
     */
    private long mRecordButtonLastClickTime;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int eventX = Math.round(event.getX());
        int eventY = Math.round(event.getY());
        // Both arrays are filled by the same getLocationInWindow call on the record button, so the
        // vertical offset isTouchInView computes from location[1] and locationRoot[1] cancels to
        // zero.
        int[] location = new int[2];
        int[] locationRoot = new int[2];
        mRecordButton.getLocationInWindow(location);
        mRecordButton.getLocationInWindow(locationRoot);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mRecordButton.setBackgroundResource(R.drawable.button_down_background);
                GKLog.d(TAG, "action_down");

                // Once a controller exists, a press within 500 ms of the previous accepted press
                // is ignored. The very first press is not blocked by this check, because
                // mRecordController is still null.
                if (mRecordController != null && SystemClock.uptimeMillis() - mRecordButtonLastClickTime < 500) {
                    return false;
                }
                if (!isTouchInView(mRecordButton, eventX, eventY, location, locationRoot[1])) {
                    return false;
                }

                // Each accepted press starts a new recording into a new timestamped file and
                // replaces the previous controller.
                mRecordButtonLastClickTime = SystemClock.uptimeMillis();
                mRecordCallback.recordButtonDown();
                mVoicePath = getVoicePath();
                mRecordController = new RecordController(mVoicePath);
                mRecordController.startRecord();
                break;
            case MotionEvent.ACTION_UP:
                mRecordButton.setBackgroundResource(R.drawable.button_up_background);
                mRecordCallback.recordButtonUp();
                // Example: releasing 1200 ms after the press is below 1500, so a toast is shown
                // and the recording is cancelled; whether recordComplete fires then depends on
                // what stopRecord returns. A 3000 ms hold skips the cancel and reports the path
                // and duration if stopRecord returns true.
                long duration = SystemClock.uptimeMillis() - mRecordButtonLastClickTime;
                if (duration < VOICE_LENGTH_TOO_SHORT) {
                    Toast.makeText(mContext, "录音时间太短", Toast.LENGTH_LONG).show();
                    mRecordController.cancelRecord();
                }
                if (mRecordController.stopRecord()) {
                    mRecordCallback.recordComplete(mVoicePath, duration);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging off the button cancels the recording and notifies the callback.
                // Dragging back in only reports move-in and does not restart recording.
                if (isTouchInView(mRecordButton, eventX, eventY, location, locationRoot[1])) {
                    mRecordCallback.recordButtonMoveIn();
                } else {
                    mRecordCallback.recordButtonMoveOut();
                    mRecordController.cancelRecord();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture resets the button look and discards any recording without
                // reporting completion.
                mRecordButton.setBackgroundResource(R.drawable.button_up_background);
                mRecordCallback.recordButtonUp();
                if (mRecordController != null) {
                    mRecordController.cancelRecord();
                }
                break;
        }
        // Returning true for every event keeps the button's own onTouchEvent from running, so no
        // click fires on the record button.
        return true;
    }

    /**
     * eventX and eventY are relative to the record button, and the check accepts 0..width
     * horizontally and, with the offset cancelled, 0..height vertically, edges included. Example:
     * on a 200 by 80 button, a move to (210, 40) counts as outside.
     */
    private boolean isTouchInView(View v, int eventX, int eventY, int[] location, int y) {
        return eventX >= 0 && eventX <= v.getWidth() &&
                eventY >= (location[1] - y) && eventY <= (location[1] + v.getHeight() - y);
    }

    /**
     * 点击单个表情，更新数据
     */
    @Override
    public void onItemClick(String msg) {
        GKLog.d("whz", "msg=" + msg);
        // The focus listener above hides the panel when the field gains focus, so the panel is
        // made visible again at the end to keep the grid open while the user picks emoji.
        mContentEditText.requestFocus();
        mContentEditText.requestLayout();
        FaceConversionUtils utils = FaceConversionUtils.getInstance();
        // Turns the symbol text into a span that shows the expression image and appends it to the
        // field.
        SpannableString spannableString = utils.getExpressionString(getContext(), msg);
        mContentEditText.append(spannableString);
        mFunctionLinearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 删除表情
     */
    @Override
    public void onItemDelete() {
        // Rebuilds the whole text: deleteText works out the text after one deletion, that result
        // is converted back into expression spans, and the cursor is placed at its end.
        String input = mContentEditText.getText().toString();
        // 删除字符
        CharSequence delSpan = FaceConversionUtils.deleteText(getContext(), input);
        // 将处理后的字符转化成要表情样式对应的字符表示
        SpannableString spannableString = FaceConversionUtils.getInstance().getExpressionString(getContext(), delSpan.toString());
        // 在应用界面显示加了表情的字符串
        mContentEditText.setText(spannableString);
        mContentEditText.setSelection(spannableString.toString().length());
    }

    /**
     * Creates the voice directory if missing and returns a path named after the current epoch
     * milliseconds with an .amr extension, creating an empty file there. If creating the file
     * fails, the stack trace is printed and the path is still returned.
     */
    private String getVoicePath() {
        File file = new File(FileUtil.getAppVoicePath());


        if (!file.exists()) {
            file.mkdirs();
        }
        String voicePath = file.getAbsolutePath() + File.separator + new Date().getTime() + ".amr";
        File voiceFile = new File(voicePath);
        if (!voiceFile.exists()) {
            try {
                voiceFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return voicePath;
    }

}
