/*
 * Plays voice clips for an ImageView and shows an animation while one plays. The player, animation
 * and playing path sit in the YpApp singleton, so a new clip stops the one before it, even in
 * another view. The overloads chain: the two-argument one supplies default drawables, the URL one
 * derives a local path, and the five-argument one calls PicassoUtil.save and sets a click
 * listener. A tap then calls the path overload, which plays the clip or stops it.
 */
package com.zenmevo.yipeng.doctor.activitys;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenmevo.abase.AppData;
import com.zenmevo.abase.Interface.RecordPlayCallback;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.session.RecordController;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.app.model.AppModel;

import java.io.File;

public class VoiceUtil {

    /**
     *
     * @param srcPath 文件本地路径
     */
    public static void playVoice(String srcPath, final ImageView voiceImageView, final int resID, final int annimationResID) {
        final File file = new File(srcPath);

        // Playback reads only the local file; if it is not there yet, the user gets an error toast
        // and nothing plays.
        if (!file.exists()) {
            Toast.makeText(AppModel.getInstance().getAppContext(), "播放错误，请稍后重试",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // If a clip is playing it is always stopped first. A tap on the clip that is already
        // playing acts as stop and returns; any other path falls through and starts the new clip.
        if (YpApp.getInstance().getMPlayer() != null
                && YpApp.getInstance().getMPlayer().isPlaying()) {
            YpApp.getInstance().getMPlayer().stop();
            YpApp.getInstance().getAnimationDrawable().stop();

            if (srcPath.equals(YpApp.getInstance().getPlayingVoicePath())) {
                YpApp.getInstance().getAnimationDrawable().stop();
                return;
            }
        }

        // annimationResID must name an AnimationDrawable resource, or the cast on the next line
        // fails.
        voiceImageView.setImageResource(annimationResID);
        YpApp.getInstance().setAnimationDrawable((AnimationDrawable) voiceImageView.getDrawable());
        YpApp.getInstance().getAnimationDrawable().start();
        // Kept so the next tap can tell whether it is on the clip now playing.
        YpApp.getInstance().setPlayingVoicePath(srcPath);
        // The player returned here is stored for the stop check above. Both callbacks stop the
        // animation and restore the still icon resID.
        YpApp.getInstance().setMPlayer(RecordController.playRecord(srcPath, new RecordPlayCallback() {
            @Override
            public void playRecordError() {
                Toast.makeText(AppModel.getInstance().getAppContext(), "播放错误，请稍后重试",
                        Toast.LENGTH_SHORT).show();
                YpApp.getInstance().getAnimationDrawable().stop();
                voiceImageView.setImageResource(resID);
            }

            @Override
            public void playRecordComplete() {
                YpApp.getInstance().getAnimationDrawable().stop();
                voiceImageView.setImageResource(resID);
            }
        }));
    }

    /**
     * 播放声音
     *
     * @param localPath      本地硬盘路径
     * @param url            远程地址
     */
    public static void playVoice(final ImageView voiceImageView, final String localPath, final String url, final int resID, final int annimationResID) {
        // Icon and listener are set at once; the tap handler only needs localPath, so the clip can
        // play only once a file exists there.
        PicassoUtil.save(AppData.getInstance().getBaseApp(), localPath, url);
        voiceImageView.setImageResource(resID);
        voiceImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVoice(localPath, voiceImageView, resID, annimationResID);
            }
        });
    }

    public static void playVoice(ImageView voiceImageView, final String voiceUrl, final int resID, final int annimationResID) {
        // Derives the local voice file path from the URL, then delegates.
        final String localPath = FileUtil.getNewFilePath(voiceUrl, FileUtil.FILE_TYPE_VOICE);
        playVoice(voiceImageView, localPath, voiceUrl, resID, annimationResID);
    }

    public static void playVoice(final String voiceUrl, ImageView voice_imageBtn) {
        VoiceUtil.playVoice(voice_imageBtn, voiceUrl, R.drawable.voice_icon, R.drawable.voice_play_anim_left);
    }

}
