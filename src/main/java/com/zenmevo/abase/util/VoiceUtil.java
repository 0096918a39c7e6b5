/*
 * Plays one voice recording at a time through RecordController.playRecord. The player, the running
 * animation and the path of the last clip live in static fields shared by every caller. While a
 * clip plays, the given ImageView shows the animationResID animation; on completion or error it is
 * set back to resID.
 */
package com.zenmevo.abase.util;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenmevo.abase.AppData;
import com.zenmevo.abase.Interface.RecordPlayCallback;
import com.zenmevo.abase.session.RecordController;

import java.io.File;

public class VoiceUtil {


    private static AnimationDrawable animationDrawable;


    private static MediaPlayer mediaPlayer;
    private static String voicePath;

    public static MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public static void playVoice(final String srcPath, final ImageView voiceImageView, final int resID, final int animationResID) {


        File file = new File(srcPath);
        // A missing file shows a toast and returns before any current playback is touched.
        if (!file.exists()) {
            Toast.makeText(AppData.getInstance().getBaseApp(), "播放错误，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {

            mediaPlayer.stop();
            animationDrawable.stop();
            // tapping the voice that is currently playing only stops it
            if (srcPath.equals(voicePath)){
                return;
            }

        }
        voiceImageView.setImageResource(animationResID);
        // animationResID must resolve to an AnimationDrawable, because the drawable is cast
        // directly. The static field now refers to this view's animation, which the callbacks stop
        // later.
        animationDrawable = (AnimationDrawable) voiceImageView.getDrawable();
        animationDrawable.start();
        // Stored before playback starts so a later call can recognise a tap on the same clip.
        voicePath = srcPath;

        mediaPlayer = RecordController.playRecord(srcPath, new RecordPlayCallback() {

            @Override
            public void playRecordError() {

                Toast.makeText(AppData.getInstance().getBaseApp(), "播放错误，请稍后重试", Toast.LENGTH_SHORT).show();
                animationDrawable.stop();
                voiceImageView.setImageResource(resID);

            }

            @Override
            public void playRecordComplete() {

                animationDrawable.stop();
                voiceImageView.setImageResource(resID);
            }
        });
    }

}
