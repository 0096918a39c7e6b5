/*
 * Runs one MediaPlayer inside a bound service and gives clients a PlayController binder from
 * onBind. The controller registers itself for the player's buffering, prepared, error and
 * completion events. It keeps a status code from the PLAYER_STATUS_ constants and reports status
 * changes, duration, buffering, position and errors to one OnPlayListener. Callers prepare(path)
 * first; onPrepared starts a 100 ms position timer and sets PREPEARED so play() can start. After
 * stop(), play() prepares again asynchronously and starts playback from onPrepared.
 */
package com.zenmevo.yipeng.doctor.services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.zenmevo.yipeng.app.YpApp;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerSevice extends Service {
    private MediaPlayer player;
    private PlayController controller;

    public static final int PLAYER_STATUS_IDEL = 0;
    public static final int PLAYER_STATUS_PREPEARING = 1;
    public static final int PLAYER_STATUS_PREPEARED = 2;
    public static final int PLAYER_STATUS_PLAYING = 3;
    public static final int PLAYER_STATUS_PAUSED = 4;
    public static final int PLAYER_STATUS_STOP = 5;

    @Nullable
    @Override public IBinder onBind(Intent intent) {
        // Every binding gets the same controller, so bound clients share one player, one status
        // and one listener slot.
        return controller;
    }

    @Override public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        // This must follow the player's creation, because the controller's initializer registers
        // itself on player.
        controller = new PlayController();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Cancelling the Timer ends its thread and any scheduled position task before the player
        // is released.
        controller.timer.cancel();
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
    }

    public class PlayController extends Binder
        implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener {

        public OnPlayListener listener;
        /**
         * Path last handed to setDataSource. It becomes null after a failed prepare or an error,
         * so the next prepare() reloads even the same path.
         */
        private String dataRes;
        private int status;
        /**
         * Buffered amount in milliseconds, derived in onBufferingUpdate from totalTime, which
         * onPrepared sets from getDuration.
         */
        private int bufferPosition;
        private int totalTime;
        private final Timer timer;
        private boolean isTaskRunning;
        private TimerTask updatePlayPositionTask;
        private TimerTask scheduledPositionTask;
        /**
         * stop() sets this when a source is loaded and no prepare is running; play() then calls
         * prepareAsync again, since a stopped MediaPlayer cannot start without preparing.
         */
        private boolean needsPrepare;
        /**
         * onPrepared consumes this to start playback once the re-prepare requested by play()
         * completes.
         */
        private boolean playWhenPrepared;

        {
            player.setOnBufferingUpdateListener(this);
            player.setOnPreparedListener(this);
            player.setOnErrorListener(this);
            player.setOnCompletionListener(this);
            status = PLAYER_STATUS_IDEL;
            timer = new Timer();
            isTaskRunning = false;
            updatePlayPositionTask = new TimerTask() {
                @Override public void run() {
                    // This runs on the Timer's background thread, so onPlayPostion is called off
                    // the main thread. The local copy keeps a concurrent null from onDestroy from
                    // landing between the check and the use.
                    MediaPlayer current = player;
                    if (current != null && listener != null) {
                        try {
                            int pos = current.getCurrentPosition();
                            listener.onPlayPostion(pos);
                        } catch (IllegalStateException e) {
                            Log.e(YpApp.getInstance().getPackageName(), e.toString());
                        }
                    }
                }
            };
        }

        private void startUpdatePlayPostion() {
            // The flag keeps a second position task from being scheduled while one runs. A TimerTask
            // can be scheduled only once, so each start wraps the body in a fresh task.
            if (!isTaskRunning) {
                isTaskRunning = true;
                scheduledPositionTask = new TimerTask() {
                    @Override public void run() {
                        updatePlayPositionTask.run();
                    }
                };
                // The first report comes after 100 ms and then every 100 ms, about ten position
                // callbacks a second.
                timer.schedule(scheduledPositionTask, 100, 100);
            }
        }

        private void stopUpdatePlayPostion() {
            if (isTaskRunning) {
                isTaskRunning = false;
                scheduledPositionTask.cancel();
            }
        }

        public void setListener(OnPlayListener listener) {
            this.listener = listener;
        }

        public void prepare(String path) {
            // A prepare in flight is never interrupted, and a path equal to dataRes is not
            // reloaded.
            if (getStatus() == PLAYER_STATUS_PREPEARING) {
                return;
            }
            if (dataRes == null || !dataRes.equals(path)) {
                needsPrepare = false;
                playWhenPrepared = false;
                setStatus(PLAYER_STATUS_PREPEARING);
                if (player.isPlaying()) {
                    player.stop();
                }
                dataRes = path;
                try {
                    // reset() returns the player to its idle state, the only state in which
                    // setDataSource is accepted.
                    player.reset();
                    player.setDataSource(dataRes);
                    player.prepareAsync();
                } catch (IOException e) {
                    if (listener != null) {
                        listener.onPlayError();
                    }
                    // The listener sees PREPEARING then IDEL, and clearing dataRes lets the same
                    // path be retried.
                    dataRes = null;
                    setStatus(PLAYER_STATUS_IDEL);
                }
            }
        }

        public void play() {
            // Example: after stop() while PLAYING, status is STOP and needsPrepare is true, so
            // this prepares again. onPrepared then calls play() with status PREPEARED, and the
            // next branch starts playback.
            if (getStatus() == PLAYER_STATUS_STOP && needsPrepare) {
                // After stop() the player has to be prepared again before it can start.
                needsPrepare = false;
                playWhenPrepared = true;
                setStatus(PLAYER_STATUS_PREPEARING);
                player.prepareAsync();
                return;
            }
            // STOP without needsPrepare comes from onCompletion, which rewinds to 0, so start()
            // replays from the beginning.
            if ((getStatus() == PLAYER_STATUS_PREPEARED || getStatus() == PLAYER_STATUS_PAUSED
                || getStatus() == PLAYER_STATUS_STOP) //
                && (!player.isPlaying())) {
                player.start();
                setStatus(PLAYER_STATUS_PLAYING);
            }
        }

        public void pause() {
            if (player.isPlaying()) {
                setStatus(PLAYER_STATUS_PAUSED);
                player.pause();
            }
        }

        public void stop() {
            // This is read before setStatus changes the status, so a stop during PREPEARING leaves
            // needsPrepare false.
            needsPrepare = dataRes != null && getStatus() != PLAYER_STATUS_PREPEARING;
            setStatus(PLAYER_STATUS_STOP);
            player.stop();
            stopUpdatePlayPostion();
        }

        public void seek(int pro) {
            player.seekTo(pro);
        }

        public int getCurrentPosition() {
            return player.getCurrentPosition();
        }

        public int getTotal() {
            return player.getDuration();
        }

        public int getBufferingPosition() {
            return bufferPosition;
        }

        public int getStatus() {
            return status;
        }

        private void setStatus(int newStatus) {
            if (listener != null) {
                listener.onStatusChange(status, newStatus);
            }
            status = newStatus;
        }

        @Override public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // percent runs from 0 to 100 of the total; for example, totalTime 200000 and percent
            // 25 give 200000*25/100 = 50000 ms.
            bufferPosition = totalTime * percent / 100;
            if (listener != null) {
                listener.onBufferingUpdate(bufferPosition);
            }
        }

        @Override public void onPrepared(MediaPlayer mp) {
            totalTime = player.getDuration();
            if (listener != null) {
                listener.onTotalTime(totalTime);
            }
            startUpdatePlayPostion();
            setStatus(PLAYER_STATUS_PREPEARED);
            if (playWhenPrepared) {
                playWhenPrepared = false;
                play();
            }
        }

        @Override public boolean onError(MediaPlayer mp, int what, int extra) {
            setStatus(PLAYER_STATUS_PAUSED);
            stopUpdatePlayPostion();
            // Clearing dataRes makes the next prepare() reload. Returning true marks the error as
            // handled, so MediaPlayer does not also call onCompletion.
            dataRes = null;

            if (listener != null) {
                listener.onPlayError();
            }

            return true;
        }

        @Override public void onCompletion(MediaPlayer mp) {
            // needsPrepare is not set here, so play() starts directly from the rewound position.
            setStatus(PLAYER_STATUS_STOP);
            player.seekTo(0);
        }

        public String getTotalTime() {
            StringBuilder stringBuilder = new StringBuilder();
            // Splits milliseconds into hours, minutes and seconds without zero padding: 3725000
            // gives "1:2:5", 65000 gives "1:5", and 5000 gives "5".
            int h = totalTime / 3600000;
            int m = totalTime % 3600000 / 60000;
            int s = totalTime % 60000 / 1000;
            if (h != 0) {
                stringBuilder.append(h + ":");
            }
            if (h != 0 || m != 0) {
                stringBuilder.append(m + ":");
            }
            stringBuilder.append(s);
            return stringBuilder.toString();
        }
    }

    /**
     * onPlayPostion is invoked from the Timer thread; the other callbacks come from the
     * MediaPlayer listeners and the controller's own methods.
     */
    public interface OnPlayListener {
        /**
         * 状体变更
         * @param oldStatus 被变更前的
         * @param newStatus 被变更为newStatus
         */
        void onStatusChange(int oldStatus, int newStatus);

        /**
         * 歌曲总时长
         * @param postion
         */
        void onTotalTime(int postion);

        /**
         * 播放时回调
         * @param postion
         */
        void onPlayPostion(int postion);

        /**
         * 缓冲进度
         * @param buffering
         */
        void onBufferingUpdate(int buffering);

        /**
         * 没发生一次错误时回调
         */
        void onPlayError();
    }
}
