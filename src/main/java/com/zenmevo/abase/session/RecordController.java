/*
 * Records microphone audio to an AMR-NB file, merges several such files into one, and plays a
 * recording back. An instance holds at most one MediaRecorder: initRecorder prepares it,
 * startRecord followed by stopRecord or cancelRecord brackets one take, and releaseRecorder frees
 * it, while isRecording tracks whether start succeeded. Merging and playback are static; the
 * asynchronous merge reports its start and end to a Handler.
 */
package com.zenmevo.abase.session;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;

import com.zenmevo.abase.Interface.RecordPlayCallback;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.Interface.RecordCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 录音（AMR格式）与播放录音
 */
public class RecordController {
    private static final String TAG = RecordController.class.getSimpleName();

    /**
     * AMR文件头"#!AMR\n"的长度，合并时后面的文件去掉文件头
     */
    private static final int AMR_HEADER_LENGTH = 6;

    /**
     * 合并开始与结束时发给Handler的消息
     */
    public static final int MSG_UNITE_START = 1001;
    public static final int MSG_UNITE_FINISH = 1002;

    private MediaRecorder mediaRecorder;
    private String recordPath;
    private boolean isRecording;
    private RecordCallback reordListener;

    public RecordController() {
    }

    /**
     * 创建并准备好录到path的录音器
     */
    public RecordController(String path) {
        // The boolean result is discarded; if preparing fails, mediaRecorder stays null and
        // startRecord only logs.
        initRecorder(path);
    }

    /**
     * 准备录音器，录音输出到path
     *
     * @return 准备失败（如没有录音权限）时为false
     */
    public boolean initRecorder(String path) {
        // Any previous recorder is stopped and released first, so an instance never holds two at
        // once.
        releaseRecorder();
        recordPath = path;
        mediaRecorder = new MediaRecorder();
        try {
            // MediaRecorder requires this order: source, then output format, then encoder and
            // output file, then prepare. Any other order throws IllegalStateException.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(path);
            mediaRecorder.prepare();
            return true;
        } catch (Exception e) {
            GKLog.e(TAG, e.toString());
            // On failure the half-configured recorder is released, which leaves mediaRecorder
            // null.
            releaseRecorder();
            return false;
        }
    }

    /**
     * 开始录音
     */
    public void startRecord() {
        if (mediaRecorder == null) {
            GKLog.e(TAG, "recorder not prepared");
            return;
        }
        // If start throws, isRecording stays false, so a later stopRecord returns false without
        // touching the recorder.
        try {
            mediaRecorder.start();
            isRecording = true;
        } catch (Exception e) {
            GKLog.e(TAG, e.toString());
            isRecording = false;
        }
    }

    /**
     * 停止录音，录音文件保留
     *
     * @return 没有录到有效声音（如没有录音权限）时为false
     */
    public boolean stopRecord() {
        if (mediaRecorder == null || !isRecording) {
            return false;
        }
        // Cleared before stop, so the state already reads not-recording even if stop throws.
        isRecording = false;
        try {
            // stop throws a RuntimeException when no valid audio was captured, for example right
            // after start; in that case the listener is not called. After stop, the recorder must
            // be prepared again with initRecorder before another startRecord can succeed.
            mediaRecorder.stop();
            if (reordListener != null) {
                reordListener.recordComplete(recordPath);
            }
            return true;
        } catch (Exception e) {
            GKLog.e(TAG, e.toString());
            return false;
        }
    }

    /**
     * 旧版本（V1）的录音监听：stopRecord录好一段录音后回调它的recordComplete(录音文件路径)
     */
    public void setReordListener(RecordCallback listener) {
        reordListener = listener;
    }

    /**
     * 取消录音，删除录音文件
     */
    public void cancelRecord() {
        // stop is called only after a successful start; the recorder is kept here, not released.
        if (mediaRecorder != null && isRecording) {
            try {
                mediaRecorder.stop();
            } catch (Exception e) {
                GKLog.e(TAG, e.toString());
            }
        }
        isRecording = false;
        if (recordPath != null) {
            new File(recordPath).delete();
        }
    }

    /**
     * 释放录音器
     */
    public void releaseRecorder() {
        if (mediaRecorder != null) {
            if (isRecording) {
                try {
                    mediaRecorder.stop();
                } catch (Exception e) {
                    GKLog.e(TAG, e.toString());
                }
                isRecording = false;
            }
            // release runs whether or not a take was in progress, and the field is then nulled so
            // later calls do nothing.
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * 在子线程把多个AMR文件按顺序合并为desPath，开始时向handler发MSG_UNITE_START，结束时发MSG_UNITE_FINISH
     */
    public void uniteAMRFileAsync(final String[] paths, final String desPath, final Handler handler) {
        // START is sent on the caller's thread before the worker starts. FINISH is sent from the
        // worker whether or not the merge succeeded, and the boolean result is not passed on.
        handler.sendEmptyMessage(MSG_UNITE_START);
        new Thread(new Runnable() {
            @Override
            public void run() {
                uniteAMRFile(paths, desPath);
                handler.sendEmptyMessage(MSG_UNITE_FINISH);
            }
        }).start();
    }

    /**
     * 合并AMR文件：第一个文件完整写入，其余文件去掉文件头后接在后面
     */
    public static boolean uniteAMRFile(String[] paths, String desPath) {
        OutputStream out = null;
        try {
            File desFile = new File(desPath);
            if (!desFile.getParentFile().exists()) {
                desFile.getParentFile().mkdirs();
            }
            out = new FileOutputStream(desFile);
            byte[] buffer = new byte[1024];
            // Files are appended in array order; paths that do not exist are skipped.
            for (int i = 0; i < paths.length; i++) {
                File file = new File(paths[i]);
                if (!file.exists()) {
                    continue;
                }
                InputStream in = new FileInputStream(file);
                try {
                    // Files after index 0 lose their 6-byte header, so the output holds one header
                    // followed by the frames of every file.
                    if (i > 0) {
                        long skipped = 0;
                        // skip may skip fewer bytes than asked, so it loops until 6 bytes are
                        // skipped or skip makes no progress.
                        while (skipped < AMR_HEADER_LENGTH) {
                            long n = in.skip(AMR_HEADER_LENGTH - skipped);
                            if (n <= 0) {
                                break;
                            }
                            skipped += n;
                        }
                    }
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    // Each input is closed even if copying it throws; the IOException then ends
                    // the merge with false.
                    in.close();
                }
            }
            out.flush();
            return true;
        } catch (IOException e) {
            GKLog.e(TAG, e.toString());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    GKLog.e(TAG, e.toString());
                }
            }
        }
    }

    /**
     * 播放录音，播放完成或出错时回调
     *
     * @return 播放用的MediaPlayer
     */
    public static MediaPlayer playRecord(String path, final RecordPlayCallback callback) {
        // This method never releases the player; stopping and releasing the returned instance is
        // up to the caller.
        final MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (callback != null) {
                    callback.playRecordComplete();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                mp.reset();
                if (callback != null) {
                    callback.playRecordError();
                }
                return true;
            }
        });
        try {
            // prepare is synchronous, so this blocks until the file is ready. Any failure resets
            // the player and reports playRecordError instead of throwing.
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            GKLog.e(TAG, e.toString());
            mediaPlayer.reset();
            if (callback != null) {
                callback.playRecordError();
            }
        }
        return mediaPlayer;
    }
}
