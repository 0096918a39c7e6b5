/*
 * Records a lecture as audio in one or more segments, plays it back and uploads it with a title.
 * Taps arrive in onViewClicked, which moves a ShowBindingData status between idle, recording,
 * stopped and playing; refreshView then shows or hides the controls to match. Each segment is
 * written by a new RecordController to a new file. stopRecord either takes the first segment as
 * the whole recording or asks for it to be merged onto the earlier file, and the merge reports
 * back to the main-thread Handler as messages 1001 and 1002. The same Handler polls playback
 * position and recording time every 100 ms, and the upload reply returns in handleSuccessMessage
 * or handleFailMessage.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.session.RecordController;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.abase.widget.SeekArc;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.doctor.controller.DoctorLectureController;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;

import java.io.File;
import java.io.IOException;

public class LectureRecordActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, SeekArc.OnSeekArcChangeListener {

    /**
     * Handler message codes for the two 100 ms polling loops; the handler also receives the codes
     * 1001 and 1002 from the merge.
     */
    public static final int WHAT_UPDATE_SEEK_BAR = 100;//更新seekbar
    public static final int WHAT_UPDATE_RECORDING_TIME = WHAT_UPDATE_SEEK_BAR + 1;//更新录音时长
    /**
     * Bundle key under which voicePath survives activity recreation.
     */
    public static final String VOICE_PATH = "LectureRecordActivity.VOICE_PATH";
    @Bind(R.id.round_circle_view)
    ImageView mRoundCircleView;
    @Bind(R.id.record_start_btn)
    ImageView recordStartBtn;
    @Bind(R.id.record_stop_btn)
    ImageView recordStopBtn;
    @Bind(R.id.record_text)
    TextView recordText;
    @Bind(R.id.playing_time_text)
    TextView playingTimeText;
    @Bind(R.id.play_btn_disable)
    ImageView playBtnDisable;
    @Bind(R.id.play_btn_available)
    ImageView playBtnAvailable;
    @Bind(R.id.pause_btn)
    ImageView pauseBtn;
    @Bind(R.id.play_text)
    TextView playText;
    @Bind(R.id.complete_btn_disable)
    ImageView completeBtnDisable;
    @Bind(R.id.complete_btn_available)
    ImageView completeBtnAvailable;
    @Bind(R.id.complete_text)
    TextView completeText;
    @Bind(R.id.record_circle_bg)
    ImageView roundCircleBg;
    @Bind(R.id.play_tips_text)
    TextView playTipsText;
    @Bind(R.id.play_seek_bar)
    SeekArc mPlaySeekBar;
    /**
     * Holds the current screen status; callers change it and then pass it to refreshView.
     */
    private ShowBindingData mShowBindingData;
    private Handler mHandler;
    private MediaPlayer mediaPlayer;
    PowerManager.WakeLock m_wklk;

    private Animation animation;
    private RecordController recordController;

    /**
     * Results of the getRecordState microphone probe; only STATE_RECORDING blocks a new recording.
     */
    final int STATE_NO_PERMISSION = -1; // 无录音的权限
    final int STATE_RECORDING = 0;// 录音
    final int STATE_SUCCESS = 1; // 无问题
    /**
     * Set as soon as an upload is requested; onDestroy keeps the recording file only when it is
     * true.
     */
    private boolean isSave;
    private IController mController;
    /**
     * Path of the recording made so far, which the next segment is merged onto; it becomes the
     * merge output once message 1002 arrives.
     */
    private String lastRecordPath;
    /**
     * Path of the segment currently or most recently being recorded.
     */
    private String recordPath;
    /**
     * Not read or written anywhere in the class.
     */
    private String mFilePath;
    private int currentStatus;
    /**
     * Millisecond clock value truncated to int; only differences between two nowTime results are
     * used.
     */
    private int mStartRecordTime;//录音开始的时间
    /**
     * Length in milliseconds of the recording already prepared for playback, so the timer resumes
     * from it. After a 30 s first segment it is 30,000, and the next segment's display counts up
     * from 00:00:30.
     */
    private int mAlreadyRecordTime;//已经录音的时间
    private boolean mIsSeekBarTouched;
    /**
     * When false, onViewClicked ignores every tap; cleared by message 1001 and set again by 1002.
     */
    boolean mAllBtnavailable;
    /**
     * 900,000 ms; once the running total exceeds it, recording stops and isLimit blocks any
     * further segment.
     */
    private int MAX_RECORD_TIME = 15 * 60 * 1000;    //15分钟
    private boolean isLimit = false;    //表示是否到达最大时长
    /**
     * Path of the whole recording as a single file: the first segment itself, or the merge output
     * for later segments.
     */
    private String voicePath;
    /**
     * The file the upload sends; it is set only after a MediaPlayer has been prepared on that
     * file.
     */
    private String upPath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Mytheme);
        setContentView(R.layout.activity_licture_record);

        // Must run before any bound field is used, including mPlaySeekBar just below.
        ButterKnife.bind(this);
        setTitleBarVisibility(View.GONE);

        animation = AnimationUtils.loadAnimation(this, R.anim.record_rotate);

        mShowBindingData = new ShowBindingData();
        mShowBindingData.setStatus(ShowBindingData.IDEL);
        // Created on the main thread, so the polling and merge messages run there and may touch
        // views directly.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                activityHandleMessge(msg);
            }
        };
        mPlaySeekBar.setProgress(0);
        mAllBtnavailable = true;
        mIsSeekBarTouched = false;
        isSave = false;
        mController = new DoctorLectureController(this);
        mPlaySeekBar.setOnSeekArcChangeListener(this);
        // Shows the idle layout: record enabled, play and complete greyed out.
        refreshView(mShowBindingData);

        ToastUtil.showToastShort(this, "录音请不要超过15分钟");
        //长亮不息屏
        PowerManager pManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the screen on, dimmed, while recording. It is released in onPause and onDestroy.
        // Not counted: the acquire here and the one in onResume hold it once.
        m_wklk = pManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "myapp:myweaklog");
        m_wklk.setReferenceCounted(false);
        m_wklk.acquire();
    }

    @Override
    protected void onDestroy() {
        // Playback, recording and both polling loops are torn down before the file is deleted, so
        // nothing still holds it open.
        super.onDestroy();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (recordController != null) {
            recordController.releaseRecorder();
            recordController = null;
        }
        stopUpdateRecordTimeStr();
        stopUpdateSeekBar();
        // Deletes the recording when the screen is left without starting an upload. isSave is set
        // as soon as uploadVoice runs, not when the upload succeeds. A screen recreated after a
        // configuration change restores the path, so the file is kept then.
        if (!isSave && isFinishing()) {
            if (voicePath != null) {
                File f = new File(voicePath);
                // The null check repeats the enclosing one, and a new File is never null, so only
                // the exists test matters here.
                if (voicePath != null && f != null && f.exists()) {
                    f.delete();
                }
            }
        }

        //取消长亮
        m_wklk.release();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen ends the current segment, and the stop path stores or merges it as if
        // stop had been tapped.
        stopRecord();
    }

    @Override
    protected void onResume() {
        super.onResume();
        m_wklk.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        m_wklk.release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path is saved. Recording state, player position and isLimit are not, so a
        // recreated screen comes back stopped on the saved file.
        outState.putString(VOICE_PATH, voicePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // A non-empty path means something was recorded: it becomes the base for further
            // segments, and the player is prepared on it in the stopped layout.
            voicePath = savedInstanceState.getString(VOICE_PATH);
            if (!TextUtils.isEmpty(voicePath)) {
                lastRecordPath = voicePath;
                mShowBindingData = new ShowBindingData();
                mShowBindingData.setStatus(ShowBindingData.STOP);
                prepareMediaPlayer();
                refreshView(mShowBindingData);
            }
        }
    }

    /**
     * Rounds to the nearest whole second and zero-pads each field to two digits. 61,499 ms gives
     * (61,499 + 500) / 1000 = 61 s, shown as 00, 01, 01; 61,500 ms gives 62 s. Hours are not
     * wrapped, so 100 hours and more prints three digits.
     */
    private void updateRecordTimeString(int milliSecond) {
        int second = (milliSecond + 500) / 1000;
        int ss = second % 60;
        int mm = (second / 60) % 60;
        int hh = second / 3600;
        String time = String.format(getString(R.string.record_time_format), (hh < 10 ? "0" + hh : "" + hh), (mm < 10 ? "0" + mm : "" + mm), (ss < 10 ? "0" + ss : "" + ss));
        playingTimeText.setText(time);
    }

    private void activityHandleMessge(Message msg) {
        switch (msg.what) {
            case WHAT_UPDATE_SEEK_BAR:
                // While the user drags the arc, polling leaves the progress alone so the thumb
                // does not jump back; the loop keeps rescheduling itself until stopUpdateSeekBar
                // removes it.
                if (null != mediaPlayer && !mIsSeekBarTouched) {
                    int mSeekBarProgress = mediaPlayer.getCurrentPosition();
                    mPlaySeekBar.setProgress(mSeekBarProgress);
                }
                mHandler.sendEmptyMessageDelayed(WHAT_UPDATE_SEEK_BAR, 100);
                break;
            case WHAT_UPDATE_RECORDING_TIME:
                int nowTime = nowTime();
                // Total shown equals the length recorded earlier plus time since this segment
                // began: 30,000 + (T + 5,000 − T) = 35,000 ms. Once it exceeds MAX_RECORD_TIME,
                // the loop ends without rescheduling.
                int recordingTime = mAlreadyRecordTime + (nowTime - mStartRecordTime);
                if (recordingTime > MAX_RECORD_TIME) {
                    isLimit = true;
                    stopRecord();
                    mShowBindingData.setStatus(ShowBindingData.STOP);
                    refreshView(mShowBindingData);
                } else {
                    updateRecordTimeString(recordingTime);
                    mHandler.sendEmptyMessageDelayed(WHAT_UPDATE_RECORDING_TIME, 100);
                }
                break;
            case 1002:
                // 合并完成，删除合并前的分段文件
                File f0 = new File(lastRecordPath);
                if (f0 != null && f0.exists()) {
                    f0.delete();
                }
                File f1 = new File(recordPath);
                if (f1 != null && f1.exists()) {
                    f1.delete();
                }
                prepareMediaPlayer();
                lastRecordPath = voicePath;
                mAllBtnavailable = true;
                break;
            case 1001:
                // Blocks all taps while the merge runs, so no new segment or upload starts on
                // files that are still changing.
                mAllBtnavailable = false;
                break;
        }
    }

    @OnClick({R.id.record_activity_back_btn, R.id.record_start_btn, R.id.record_stop_btn, R.id.playing_time_text, R.id.play_btn_available, R.id.pause_btn, R.id.complete_btn_available})
    public void onViewClicked(View view) {
        if (!mAllBtnavailable) {
            return;
        }
        switch (view.getId()) {
            case R.id.record_activity_back_btn:
                finish();
                break;
            case R.id.record_start_btn:
                // Three checks in order: the runtime permission, the length limit, then a probe
                // that finds the microphone already busy. A probe result of STATE_NO_PERMISSION
                // does not stop the recording.
                int permission = ContextCompat.checkSelfPermission(YpApp.getInstance(), Manifest.permission.RECORD_AUDIO);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showToastShort(this, R.string.require_record_permission);
                    break;
                } else if (isLimit) {
                    ToastUtil.showToastLong(this, "已达最大时长");
                    break;
                } else if (getRecordState() == STATE_RECORDING) {
                    ToastUtil.showToastLong(this, "其他程序正在录音，请稍后再试");
                    break;
                }
                // The player is released because prepareMediaPlayer only builds a new one when the
                // field is null, and the recording being played is about to be replaced by the
                // merge.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                // Each segment gets its own new file; a fresh RecordController writes to it, and
                // stopRecord later drops the controller.
                File lastVoiceFile = FileUtil.createNewFile(FileUtil.FILE_TYPE_VOICE);
                if (lastVoiceFile != null && lastVoiceFile.exists()) {
                    recordPath = lastVoiceFile.getAbsolutePath();
                    recordController = new RecordController(recordPath);
                    recordController.startRecord();
                    mStartRecordTime = nowTime();
                    mShowBindingData.setStatus(ShowBindingData.RECORDING);
                } else {
                    ToastUtil.showToastLong(this, getString(R.string.record_failed));
                }
                // Both lines run even when the file could not be created, so the recording timer
                // starts in either case.
                stopUpdateSeekBar();
                startUpdateRecordTimeStr();
                break;
            case R.id.record_stop_btn:

                stopRecord();
                mShowBindingData.setStatus(ShowBindingData.STOP);
                break;
            case R.id.play_btn_available:
                //playing recorded audio
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                    mShowBindingData.setStatus(ShowBindingData.PLAYING);
                }
                break;
            case R.id.pause_btn:
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                // The layout returns to stopped even if nothing was playing; a later play resumes
                // from the paused position.
                mShowBindingData.setStatus(ShowBindingData.STOP);
                break;
            case R.id.complete_btn_available:
                //alert to input title to save
                final LayoutInflater factory = LayoutInflater.from(this);//提示框
                View view1 = factory.inflate(R.layout.dialog_lectur_record_confirm, null);
                final AlertDialog dialog = new AlertDialog.Builder(this).setView(view1).create();
                final EditText editText = (EditText) view1.findViewById(R.id.dialog_lecture_edit_text);
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.dialog_lecture_delete:
                                dialog.dismiss();
                                break;
                            case R.id.dialog_lecture_stage:
                                // Stage uploads with releaseStatus 0 and publish with 1. The
                                // dialog is dismissed even when the title is empty, after the
                                // warning toast, so the user has to reopen it.
                                String title = editText.getText().toString();
                                if (checkTitle(title)) {
                                    uploadVoice(title, 0);
                                }
                                dialog.dismiss();
                                break;
                            case R.id.dialog_lecture_publish:
                                String title1 = editText.getText().toString();
                                if (checkTitle(title1)) {
                                    uploadVoice(title1, 1);
                                }
                                dialog.dismiss();
                                break;
                        }
                    }
                };
                view1.findViewById(R.id.dialog_lecture_delete).setOnClickListener(onClickListener);
                view1.findViewById(R.id.dialog_lecture_stage).setOnClickListener(onClickListener);
                view1.findViewById(R.id.dialog_lecture_publish).setOnClickListener(onClickListener);
                dialog.show();
                break;
        }
        // Runs for every handled tap; for the back button and the dialog the status is unchanged,
        // so the layout is redrawn as it was.
        refreshView(mShowBindingData);
    }

    private boolean checkTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToastShort(this, getResources().getString(R.string.lecture_title_can_not_empty));
            return false;
        }
        return true;
    }

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        // The reply bundle carries the releaseStatus that was sent. It is handed back to the
        // caller with RESULT_OK, and the screen closes with isSave already true, so the file is
        // kept.
        Bundle b = ((Bundle) msg.obj);
        if (msg.what == RequestKey.UPLOAD_LECTURE) {
            int relaseStatus = b.getInt("releaseStatus");
            Intent data = new Intent();
            data.putExtra("releaseStatus", relaseStatus);
            setResult(Activity.RESULT_OK, data);
            ToastUtil.showToastShort(this, getString(R.string.upload_success));
            finish();
        }
    }

    @Override
    protected void handleFailMessage(Message msg) {
        super.handleFailMessage(msg);
        // Only a toast is shown and the screen stays open for another try; isSave stays true, so
        // leaving now keeps the file.
        if (msg.what == RequestKey.UPLOAD_LECTURE) {
            ToastUtil.showToastShort(this, getString(R.string.upload_failed));
        }
    }

    private void prepareMediaPlayer() {
        try {
            // Does nothing while a player exists or no path is set, so callers release the old
            // player first. The duration read here sets the arc's range, the time label and
            // mAlreadyRecordTime. An IOException leaves upPath and the duration values unchanged.
            if (mediaPlayer == null && voicePath != null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.reset();
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setDataSource(voicePath);
                mediaPlayer.prepare();
                upPath = voicePath;
                int duration = mediaPlayer.getDuration();
                mPlaySeekBar.setMax(duration);
                mPlaySeekBar.setProgress(0);
                startUpdateSeekBar();
                updateRecordTimeString(duration);
                mAlreadyRecordTime = duration;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private int nowTime() {
        // Truncating to int keeps differences right as long as the real gap fits in an int, about
        // 24 days.
        return (int) System.currentTimeMillis();
    }

    private void startUpdateSeekBar() {
        // Removing pending messages first keeps exactly one polling loop alive however often this
        // is called.
        mHandler.removeMessages(WHAT_UPDATE_SEEK_BAR);
        mHandler.sendEmptyMessage(WHAT_UPDATE_SEEK_BAR);
    }

    private void stopUpdateSeekBar() {
        mHandler.removeMessages(WHAT_UPDATE_SEEK_BAR);
    }

    private void startUpdateRecordTimeStr() {
        mHandler.removeMessages(WHAT_UPDATE_RECORDING_TIME);
        mHandler.sendEmptyMessage(WHAT_UPDATE_RECORDING_TIME);
    }

    private void stopUpdateRecordTimeStr() {
        mHandler.removeMessages(WHAT_UPDATE_RECORDING_TIME);
    }

    private void stopRecord() {
        if (recordController != null) {
            recordController.stopRecord();
        }
        stopUpdateRecordTimeStr();
        // With no earlier file, this segment becomes the whole recording. A file shorter than 7
        // bytes, or none at all, is reported as failed and gets no player. Otherwise the earlier
        // file and this segment are merged into a new path, and the result arrives later as
        // handler messages.
        if (null == lastRecordPath || lastRecordPath.length() == 0 || !FileUtil.exists(lastRecordPath)) {
            lastRecordPath = recordPath;
            voicePath = recordPath;
            if (recordPath == null || new File(recordPath).length() < 7) {
                ToastUtil.showToastShort(this, R.string.record_failed);
            } else {
                prepareMediaPlayer();
            }
        } else {
            // A repeated call after stopping, for example from onStop, reaches here with no
            // controller and so starts no second merge.
            if (recordController != null) {
                voicePath = FileUtil.getNewFilePath(FileUtil.FILE_TYPE_VOICE);
                recordController.uniteAMRFileAsync(new String[]{lastRecordPath, recordPath}, voicePath, mHandler);
            }
        }
        // Dropping the controller marks that no segment is in progress.
        recordController = null;
    }

    private void uploadVoice(String title, int relaseStatus) {
        isSave = true;
        setLoadingDialogText(R.string.uploading_lecture);
        Bundle b = new Bundle();
        // Assumes a logged-in doctor; the id goes into the request with the title, status and file
        // path.
        int doctorid = LoginDoctorModel.getInstance().getLoginDoctor().getId();
        b.putInt("doctorId", doctorid);
        b.putString("title", title);
        b.putInt("releaseStatus", relaseStatus);
        //要上传的文件路径
        b.putString("file_content", upPath);
        mController.processCommand(RequestKey.UPLOAD_LECTURE, b);
    }

    //绑定数据类
    public class ShowBindingData {
        public static final int IDEL = 0;
        public static final int PLAYING = 1;
        public static final int RECORDING = 2;
        public static final int STOP = 3;

        int status = IDEL;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Each branch sets every control it needs for that status. PLAYING hides both record buttons
     * and the play button so that only pause can be tapped. RECORDING shows the stop button
     * labelled as pause and runs the rotating circle animation, which each of the other branches
     * clears.
     */
    private void refreshView(ShowBindingData showBindingData) {
        if (showBindingData != null) {
            currentStatus = showBindingData.getStatus();
            switch (currentStatus) {
                case ShowBindingData.IDEL:
                    playTipsText.setVisibility(View.GONE);
                    roundCircleBg.setVisibility(View.VISIBLE);
                    mPlaySeekBar.setVisibility(View.GONE);
                    mRoundCircleView.setVisibility(View.GONE);
                    mRoundCircleView.clearAnimation();

                    recordText.setVisibility(View.VISIBLE);
                    recordText.setText(R.string.record);
                    recordStartBtn.setVisibility(View.VISIBLE);
                    recordStopBtn.setVisibility(View.GONE);

                    playBtnAvailable.setVisibility(View.GONE);
                    playBtnDisable.setVisibility(View.VISIBLE);
                    playText.setTextColor(getResources().getColor(R.color.text_color_light));

                    pauseBtn.setVisibility(View.GONE);

                    completeBtnDisable.setVisibility(View.VISIBLE);
                    completeBtnAvailable.setVisibility(View.GONE);
                    completeText.setTextColor(getResources().getColor(R.color.text_color_light));
                    break;
                case ShowBindingData.STOP:
                    playTipsText.setVisibility(View.GONE);
                    roundCircleBg.setVisibility(View.GONE);
                    mPlaySeekBar.setVisibility(View.VISIBLE);
                    mRoundCircleView.setVisibility(View.GONE);
                    mRoundCircleView.clearAnimation();

                    recordText.setText(R.string.continue_record);
                    recordText.setVisibility(View.VISIBLE);
                    recordStartBtn.setVisibility(View.VISIBLE);
                    recordStopBtn.setVisibility(View.GONE);

                    playBtnAvailable.setVisibility(View.VISIBLE);
                    playBtnDisable.setVisibility(View.GONE);
                    playText.setTextColor(getResources().getColor(R.color.text_color_dark));

                    pauseBtn.setVisibility(View.GONE);

                    completeBtnDisable.setVisibility(View.GONE);

                    completeBtnAvailable.setVisibility(View.VISIBLE);
                    completeText.setTextColor(getResources().getColor(R.color.text_color_dark));
                    break;
                case ShowBindingData.PLAYING:
                    roundCircleBg.setVisibility(View.GONE);
                    mPlaySeekBar.setVisibility(View.VISIBLE);

                    recordStartBtn.setVisibility(View.GONE);
                    recordStopBtn.setVisibility(View.GONE);

                    playTipsText.setVisibility(View.VISIBLE);

                    mRoundCircleView.setVisibility(View.GONE);

                    pauseBtn.setVisibility(View.VISIBLE);
                    //only pause stays usable while playing
                    playBtnAvailable.setVisibility(View.GONE);
                    playBtnDisable.setVisibility(View.GONE);
                    completeBtnAvailable.setVisibility(View.GONE);
                    completeBtnDisable.setVisibility(View.VISIBLE);
                    completeText.setTextColor(getResources().getColor(R.color.text_color_light));
                    playText.setTextColor(getResources().getColor(R.color.text_color_dark));
                    recordText.setVisibility(View.GONE);

                    mRoundCircleView.clearAnimation();
                    playTipsText.setVisibility(View.VISIBLE);
                    break;
                case ShowBindingData.RECORDING:
                    playTipsText.setVisibility(View.GONE);
                    roundCircleBg.setVisibility(View.VISIBLE);
                    mPlaySeekBar.setVisibility(View.GONE);

                    playText.setTextColor(getResources().getColor(R.color.text_color_light));
                    pauseBtn.setVisibility(View.GONE);
                    playBtnDisable.setVisibility(View.VISIBLE);
                    playBtnAvailable.setVisibility(View.GONE);

                    completeText.setTextColor(getResources().getColor(R.color.text_color_light));

                    completeBtnDisable.setVisibility(View.VISIBLE);
                    completeBtnAvailable.setVisibility(View.GONE);

                    recordText.setVisibility(View.VISIBLE);
                    recordText.setText(R.string.pause);
                    recordStopBtn.setVisibility(View.VISIBLE);
                    recordStartBtn.setVisibility(View.GONE);

                    mRoundCircleView.setVisibility(View.VISIBLE);
                    mRoundCircleView.startAnimation(animation);
                    break;
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Rewinding means the next play starts from the beginning; the stopped layout brings back
        // the play button.
        mp.seekTo(0);
        mShowBindingData.setStatus(ShowBindingData.STOP);
        refreshView(mShowBindingData);
    }

    @Override
    public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekArc seekArc) {
        // Pauses the seek bar's progress updates from polling while the finger is down.
        mIsSeekBarTouched = true;
    }

    @Override
    public void onStopTrackingTouch(SeekArc seekArc) {
        if (mediaPlayer != null) {
            // The arc's progress is in milliseconds because setMax was given the player's
            // duration, so it maps directly to a seek position.
            mediaPlayer.seekTo(seekArc.getProgress());
        }
        mIsSeekBarTouched = false;
    }

    int getRecordState() {
        // Probes the microphone at 44,100 Hz mono 16-bit with a buffer 100 times the minimum,
        // reading one minimum-sized block. A start that throws, or a read of zero or fewer
        // samples, gives STATE_NO_PERMISSION. A start that does not reach the recording state
        // gives STATE_RECORDING, meaning the microphone is held elsewhere. A good read gives
        // STATE_SUCCESS, and the probe is released in every case.
        int minBufferSize = AudioRecord.getMinBufferSize(44100,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT,
                44100,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                minBufferSize * 100);
        short[] point = new short[minBufferSize];
        int int_state = STATE_RECORDING;
        // 用try/catch来判断是否有录音权限
        try {
            mAudioRecord.startRecording();// 检测是否可以进入初始化状态
        } catch (Exception e) {
            if (mAudioRecord != null) {
                mAudioRecord.release();
                mAudioRecord = null;
            }
            return STATE_NO_PERMISSION;
        }
        if (mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            //麦克风被其他程序占用
            if (mAudioRecord != null) {
                mAudioRecord.stop();
                mAudioRecord.release();
                mAudioRecord = null;
            }
        } else if (mAudioRecord.read(point, 0, point.length) <= 0) {
            //如果没有取到录音的权限或者被禁用
            if (mAudioRecord != null) {
                mAudioRecord.stop();
                mAudioRecord.release();
                mAudioRecord = null;
            }
            int_state = STATE_NO_PERMISSION;
        } else {
            if (mAudioRecord != null) {
                mAudioRecord.stop();
                mAudioRecord.release();
                mAudioRecord = null;
            }
            int_state = STATE_SUCCESS;
        }
        // 录音获取的状态
        return int_state;
    }
}
