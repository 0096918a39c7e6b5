/*
 * A press-and-hold voice recording button. On finger down it prepares a target file and a
 * RecordController, starts recording and notifies the start listener. On finger up it stops
 * recording, then either discards clips shorter than MIN_INTERVAL_TIME or passes the file path to
 * the finished listener. A system cancel before the finger lifts discards the recording. The mTag
 * flag tells these two endings apart.
 */
package com.zenmevo.yipeng.customview;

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

/**
 * 录制语音的按钮控制
 * 
 * 1,  点击按钮开（<b>长</b>）按住录制<br>
 * 2,  触摸事件被取消时，取消录制<br><br>
 * 
 * <b>注：录制的时间必须不少于2S</b>
 *
 */
public class RecordButton extends ImageButton
{
	/**
	 * A new controller is built on every press by initRecorderController, and it is null when no
	 * file could be created.
	 */
	private RecordController mRecordController;
	private OnFinishedRecordListener mOnFinishedRecordListener;
	private OnStartRecordListener mOnStartRecordListener;
	private OnCancelRecordListener mCancelRecordListener;
	/** 记录录制语音文件的路径 */
	private String mVoicePath;
	/** 调用者指定的语音文件路径 */
	private String mCustomVoicePath;
	/** 手指是否已抬起 **/
	private boolean mTag = false;
	/** 记录语音时长的开始时间*/
	private long startTime;
	/***最小的语音时长*/
	private static final int MIN_INTERVAL_TIME = 2000;// 2s

	public RecordButton(Context context)
	{
		super(context);
	}
	
	public RecordButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public RecordButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
	}
	/**
	 * 初始化录制控制器 并初始化文件名
	 */
	private void initRecorderController()
	{
		// A caller-set path is reused on every press, so each new recording goes to that same
		// file. Otherwise FileUtils is asked for a new voice file for each press.
		File file = mCustomVoicePath != null ? new File(mCustomVoicePath) : FileUtils.createNewFile(FileUtils.FILE_TYPE_VOICE);
		if(file != null)
		{
			mVoicePath = file.getAbsolutePath();
			mRecordController = new RecordController(mVoicePath);
		}
		else 
		{
			// onTouchEvent checks for this null to abort the press before any recording starts.
			mRecordController = null;
			Toast.makeText(getContext(), R.string.warning_create_file_fail, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 如果要录制在指定的目录下，可以调用该方法设置新的路径
	 * @param voicePath
	 */
	public void setVoicePath(String voicePath)
	{
		// mVoicePath is overwritten with the absolute path on the next press, so mCustomVoicePath
		// is what really carries the choice.
		mVoicePath = voicePath;
		mCustomVoicePath = voicePath;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				mTag = false;
				initRecorderController();
				if(mRecordController == null)
				{
					// Returning false from ACTION_DOWN declines the gesture, so Android sends this
					// view none of its later events and no stop or cancel runs on the null
					// controller.
					return false;
				}
				startRecord();
				GKLog.v("kff", "ACTION_DOWN");
				break;
			case MotionEvent.ACTION_UP:					
				// mTag is set before finishing, so a later ACTION_CANCEL in the same gesture does
				// not cancel an already finished recording.
				mTag = true;
				finishRecord();
				GKLog.v("kff", "ACTION_UP");
				break;
			case MotionEvent.ACTION_MOVE:
				GKLog.v("kff", "ACTION_MOVE");
				break;
			case MotionEvent.ACTION_CANCEL: 
				if(!mTag)
				{
					cancelRecord();
					GKLog.v("kff", "cancelRecord()");
				}
				GKLog.v("kff", "ACTION_CANCEL");
				break;
		}
		
		// Every other event is consumed, which keeps the view receiving the rest of the gesture.
		return true;
	}	
	
	private void cancelRecord()
	{
		mRecordController.cancelRecord();
		Toast.makeText(getContext(), "取消录音", Toast.LENGTH_SHORT).show();
		if(mCancelRecordListener!=null)
		{
			mCancelRecordListener.onCancelRecord();
		}
	}
	
	private void startRecord()
	{
		// The start time is taken before the recorder starts. finishRecord measures the press
		// length against it.
		startTime=System.currentTimeMillis();
		
		mRecordController.startRecord();			
		if(mOnStartRecordListener != null)
		{
			mOnStartRecordListener.onStartRecord();
		}
	}
	
	private void finishRecord()
	{
		// Recording is stopped in both outcomes, and short clips are cancelled after that.
		// Example: pressed at 1000 ms and released at 2500 ms gives 1500 < 2000, so the "too
		// short" toast shows, the controller cancels and the cancel listener fires instead of the
		// finished one.
		mRecordController.stopRecord();
		//防误点击--长按时间太短
		if (System.currentTimeMillis()-startTime < MIN_INTERVAL_TIME)
		{
			Toast.makeText(getContext(), "时间太短！", Toast.LENGTH_SHORT).show();
			mRecordController.cancelRecord();
			if(mCancelRecordListener!=null)
			{
				mCancelRecordListener.onCancelRecord();
			}
		}
		else
		{
			if(mOnFinishedRecordListener != null)
			{
				// Receives the absolute path set in initRecorderController, or the custom path if
				// one was set.
				mOnFinishedRecordListener.onFinishedRecord(mVoicePath);
			}
		}
	}
	
	/**
	 * 设置开始录制的事件
	 * @param listener 开始录制事件的回调接口
	 */
	public void setOnStartRecordListener(OnStartRecordListener listener)
	{
		mOnStartRecordListener = listener;
	}
	
	/**
	 * 设置取消录制的事件
	 * @param listener 取消录制的回调接口
	 */
	public void setOnCancelRecordListener(OnCancelRecordListener listener)
	{
		mCancelRecordListener = listener;
	}
	
	/**
	 * 设置完成录制的事件
	 * @param listener 完成录制事件的回调接口
	 */
	public void setOnFinishedRecordListener(OnFinishedRecordListener listener)
	{
		mOnFinishedRecordListener = listener;
	}
	
	public interface OnStartRecordListener
	{
		public void onStartRecord();
	}
	
	public interface OnFinishedRecordListener
	{
		public void onFinishedRecord(String voicePath);
	}
	public interface OnCancelRecordListener
	{
		public void onCancelRecord();
	}

}
