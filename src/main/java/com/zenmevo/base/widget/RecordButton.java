/*
 * Push-to-talk button that records voice while it is held down. Each press creates a new voice
 * file and a RecordController for it, then starts recording. Release stops the recording and keeps
 * the clip, or cancels it when it lasted under two seconds; a system cancel during the press drops
 * it. The start, cancel and finished listeners are told at each of these steps, and the finished
 * listener also gets the file path.
 */
package com.zenmevo.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.Toast;

import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.session.RecordController;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.yipeng.R;

import java.io.File;

public class RecordButton extends ImageButton{
	
	private String mVoicePath;
	/**
	 * True once ACTION_UP has been handled for the current press; each ACTION_DOWN resets it.
	 */
	private boolean mTag=false;
	private long startTime;
	/**
	 * Shortest recording that is kept, in milliseconds.
	 */
	private static final int MIN_INTERVAL_TIME = 2000;
	private RecordController mRecordController;
	private OnStartRecordListener mOnStartRecordListener;
	private OnFinishedRecordListener mOnFinishedRecordListener;
	private OnCancelRecordListener mCancelRecordListener;

	
	public RecordButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RecordButton(Context context) {
		super(context);
	}
	
	/**
	 * When no file can be created, the controller is set to null, which onTouchEvent uses to
	 * reject the press, and a warning toast is shown.
	 */
	private void initRecorderController(){
		File file=FileUtil.createNewFile(FileUtil.FILE_TYPE_VOICE);
		if(file!=null){
			mVoicePath=file.getAbsolutePath();
			mRecordController=new RecordController(mVoicePath);
		}else{
			mRecordController=null;
			Toast.makeText(getContext(), R.string.warning_create_file_fail, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The path set here is replaced on the next press, once that press creates its new voice file.
	 */
	public void setVoicePath(String voicePath) {
		this.mVoicePath = voicePath;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mTag=false;
			initRecorderController();
			if(mRecordController==null){
				// Returning false for DOWN means this view gets no further events for that
				// gesture, so no stop or cancel runs without a recording.
				return false;
			}
			startRecord();
			GKLog.v("kff", "ACTION_DOWN");
			break;
			
		case MotionEvent.ACTION_MOVE:
			GKLog.v("kff", "ACTION_MOVE");
			break;

		case MotionEvent.ACTION_UP:
			// Once ACTION_UP has arrived for this press, later ACTION_CANCEL events no longer cancel.
			mTag=true;
			finishRecord();
			GKLog.v("kff", "ACTION_UP");
			break;
			
		case MotionEvent.ACTION_CANCEL:
			if(!mTag){
				cancelRecord();
				GKLog.v("kff", "cancelRecord()");
			}
			GKLog.v("kff", "ACTION_CANCEL");
			break;

		default:
			break;
		}
		// Returning true for every event, including a DOWN that started recording, is what keeps
		// the MOVE, UP and CANCEL events coming to this view.
		return true;
	}
	
	private void cancelRecord() {
		mRecordController.cancelRecord();
		Toast.makeText(getContext(), "取消录音", Toast.LENGTH_SHORT).show();
		if (mCancelRecordListener != null) {
			mCancelRecordListener.onCancelRecord();
		}
	}

	private void startRecord(){
		startTime=System.currentTimeMillis();
		mRecordController.startRecord();
		if(mOnStartRecordListener!=null){
			mOnStartRecordListener.onStartRecord();
		}
	}
	
	private void finishRecord(){
		mRecordController.stopRecord();
		long currentTime=System.currentTimeMillis();
		// Duration is measured from the start of startRecord. For example, a press released after
		// 1500 ms is under 2000 ms and the clip is cancelled, while one held for 2500 ms is
		// reported as finished.
		if(currentTime - startTime < MIN_INTERVAL_TIME){
			Toast.makeText(getContext(), "时间太短！", Toast.LENGTH_SHORT).show();
			mRecordController.cancelRecord();
			if(mCancelRecordListener!=null){
				mCancelRecordListener.onCancelRecord();
			}
		}else{
			if(mOnFinishedRecordListener!=null){
				mOnFinishedRecordListener.onFinishedRecord(mVoicePath);
			}
		}
	}
	
	public interface OnStartRecordListener{
		public void onStartRecord();
	}
	
	public void setOnStartRecordListener(OnStartRecordListener l){
		this.mOnStartRecordListener=l;
	}
	
	public interface OnCancelRecordListener {
		public void onCancelRecord();
	}
	
	public void setOnCancelRecordListener(OnCancelRecordListener l) {
		this.mCancelRecordListener = l;
	}
	
	public interface OnFinishedRecordListener{
		public void onFinishedRecord(String voicePath);
	}
	
	public void setOnFinishedRecordListener(OnFinishedRecordListener l){
		this.mOnFinishedRecordListener=l;
	}

}
