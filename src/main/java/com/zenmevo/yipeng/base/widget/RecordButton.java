/*
 * An ImageButton that records voice while held. Pressing creates a new voice file and starts a
 * RecordController, releasing stops it, and the result goes to the finished listener or the cancel
 * listener. Each press gets a fresh controller and file path. The startTime saved on press is
 * compared on release, and recordings shorter than MIN_INTERVAL_TIME are discarded. Each listener
 * is called after the controller call it reports.
 */
package com.zenmevo.yipeng.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.Toast;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.common.GKLog;
import com.zenmevo.yipeng.base.ui.chat.RecordController;
import com.zenmevo.yipeng.base.utils.FileUtils;

import java.io.File;

public class RecordButton extends ImageButton {

    public interface OnStartRecordListener {
        void onStartRecord();
    }

    public interface OnCancelRecordListener {
        void onCancelRecord();
    }

    public interface OnFinishedRecordListener {
        void onFinishedRecord(String outPath);
    }

    private OnStartRecordListener mOnStartRecordListener;
    private OnCancelRecordListener mCancelRecordListener;
    private OnFinishedRecordListener mOnFinishedRecordListener;

    /**
     * Replaced on every press; null when the file for the current press could not be created.
     */
    private RecordController mRecordController;

    private long startTime;
    /**
     * Minimum recording length, in milliseconds.
     */
    private static final int MIN_INTERVAL_TIME = 2000;
    /**
     * Path of the file for the current press; this is the path the finished listener receives.
     */
    private String mVoicePath;

    // 已经抬起手指，之后的 ACTION_CANCEL 不再取消录音
    private boolean mTag = false;
    public RecordButton(Context context) {
        super(context);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called on every ACTION_DOWN, so each recording gets its own newly created file.
     */
    private void initRecorderController() {
        File file = FileUtils.createNewFile(FileUtils.FILE_TYPE_VOICE);
        if (file != null) {
            mVoicePath = file.getAbsolutePath();
            mRecordController = new RecordController(mVoicePath);
        }else {
            mRecordController = null;
            Toast.makeText(getContext(), R.string.warning_create_file_fail, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * A path set here is replaced at the next press whenever a file is created, because
     * initRecorderController overwrites mVoicePath.
     */
    public void setVoicePath(String voicePath) {
        mVoicePath = voicePath;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cleared on each press, so a CANCEL in this gesture cancels the recording until
                // the finger lifts.
                mTag = false;
                initRecorderController();
                if (mRecordController == null) {
                    // Returning false on DOWN declines the gesture, so the rest of its events do
                    // not reach this button and no stop or cancel is attempted on the null
                    // controller.
                    return false;
                }
                startRecord();

                GKLog.v("kff", "ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                GKLog.v("kff", "ACTION_MOVE");
                break;
            case MotionEvent.ACTION_UP:
                mTag = true;
                finishRecord();
                GKLog.v("kff", "ACTION_UP");
                break;
            case MotionEvent.ACTION_CANCEL:
                // A CANCEL that arrives after UP is ignored, because UP has already finished the
                // recording.
                if (!mTag) {
                    cancelRecord();
                    GKLog.v("kff", "cancelRecord()");
                }
                GKLog.v("kff", "ACTION_CANCEL");
                break;
            default:
                break;
        }
        // Consumes the event unless no voice file could be created on press, so this button
        // receives the rest of the gesture, including UP and CANCEL.
        return true;
    }

    private void cancelRecord() {
        mRecordController.cancelRecord();
        Toast.makeText(getContext(), "取消录音", Toast.LENGTH_SHORT).show();
        if (mCancelRecordListener != null) {
            mCancelRecordListener.onCancelRecord();
        }
    }

    private void startRecord() {
        startTime = System.currentTimeMillis();
        mRecordController.startRecord();
        if (mOnStartRecordListener != null) {
            mOnStartRecordListener.onStartRecord();
        }
    }

    private void finishRecord() {
        mRecordController.stopRecord();
        // Example: a release 1500 ms after the press is under 2000, so the stopped recording is
        // discarded and the cancel listener fires; at 2500 ms the path goes to the finished
        // listener.
        if ((System.currentTimeMillis() - startTime) < MIN_INTERVAL_TIME) {
            Toast.makeText(getContext(), "时间太短！", Toast.LENGTH_SHORT).show();
            mRecordController.cancelRecord();
            if (mCancelRecordListener != null) {
                mCancelRecordListener.onCancelRecord();
            }
        } else {
            if (mOnFinishedRecordListener != null) {
                mOnFinishedRecordListener.onFinishedRecord(mVoicePath);
            }
        }
    }

    public void setOnStartRecordListener(OnStartRecordListener startRecordListener) {
        mOnStartRecordListener = startRecordListener;
    }

    public void setOnCancelRecordListener(OnCancelRecordListener cancelRecordListener) {
        mCancelRecordListener = cancelRecordListener;
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener finishedRecordListener) {
        mOnFinishedRecordListener = finishedRecordListener;
    }

}
