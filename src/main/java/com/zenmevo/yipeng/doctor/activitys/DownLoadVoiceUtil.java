/*
 * Static helpers that show a voice clip as a tappable image and play it. downLoad calls the
 * four-argument play, which works out a local path with getLocalVoicePath. The five-argument play
 * then has PicassoUtil store the clip, sets the idle icon and makes a tap call playVoice.
 * playVoice keeps the player, its animation and the playing path in the YpApp singleton, so one
 * clip plays at a time. Tapping the clip that is already playing stops it instead of restarting
 * it.
 */
package com.zenmevo.yipeng.doctor.activitys;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.abase.Interface.RecordPlayCallback;
import com.zenmevo.abase.session.RecordController;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.abase.picasso.PicassoUtil;

import java.io.File;

public class DownLoadVoiceUtil
{
    private String        TAG      = this.getClass().getName();
    private Context       mContext;

    public DownLoadVoiceUtil(Context context)
    {
        this.mContext = context;
    }

    /**播放本地语音文件
     * @param srcPath  本地文件路径
     * @param voiceImageView  播放的图片动画
     * @param resID   播放结束后的图片ID
     * @param annimationResID  播放开始时的的图片ID*/
    public static void playVoice(String srcPath,
                                 final ImageView voiceImageView,
                                 final int resID,
                                 final int annimationResID)
    {
        final File file = new File(srcPath);
        // A missing local file only shows a toast, and nothing that is currently playing is
        // touched.
        if (!file.exists())
        {
            Toast.makeText(AppModel.getInstance().getAppContext(),
                           "播放错误，请稍后重试",
                           Toast.LENGTH_SHORT).show();
            return;
        }
        // A player from an earlier clip may still be stored, and it is only stopped if it is
        // playing.
        if (YpApp.getInstance().getMPlayer() != null)
        {
            if (YpApp.getInstance().getMPlayer().isPlaying())
            {
                YpApp.getInstance().getMPlayer().stop();
                // The old player and animation are stopped before the path check, so tapping a
                // different clip halts the first one and then starts the new one.
                YpApp.getInstance().getAnimationDrawable().stop();
                // 与当前正在播放的语音相同则只停止播放
                if (srcPath.equals(YpApp.getInstance()
                                                .getPlayingVoicePath()))
                {
                    YpApp.getInstance().getAnimationDrawable().stop();
                    return;
                }
            }
        }
        // annimationResID must yield an AnimationDrawable, because the cast on the next line
        // otherwise throws ClassCastException.
        voiceImageView.setImageResource(annimationResID);
        YpApp.getInstance()
                     .setAnimationDrawable((AnimationDrawable) voiceImageView.getDrawable());
        YpApp.getInstance().getAnimationDrawable().start();
        // The path is recorded before playback starts so the next tap can compare against it.
        YpApp.getInstance().setPlayingVoicePath(srcPath);
        // The player returned here is stored so the next playVoice call can find and stop it.
        YpApp.getInstance()
                     .setMPlayer(RecordController.playRecord(srcPath,
                                                             new RecordPlayCallback()
                                                             {
                                                                 @Override
                                                                 public void playRecordError()
                                                                 {
                                                                     Toast.makeText(AppModel.getInstance()
                                                                                            .getAppContext(),
                                                                                    "播放错误，请稍后重试",
                                                                                    Toast.LENGTH_SHORT).show();
                                                                     // On error, as on completion, the animation stops
                                                                     // and the image goes back to the idle resID.
                                                                     YpApp.getInstance()
                                                                                  .getAnimationDrawable()
                                                                                  .stop();
                                                                     voiceImageView.setImageResource(resID);
                                                                 }

                                                                 @Override
                                                                 public void playRecordComplete()
                                                                 {
                                                                     YpApp.getInstance()
                                                                                  .getAnimationDrawable()
                                                                                  .stop();
                                                                     voiceImageView.setImageResource(resID);
                                                                 }
                                                             }));
    }

    /**保存语音到本地路径，并设置点击播放*/
    public static void play(final ImageView voiceImageView,
                            final String desPath,
                            String srcPath,
                            final int resID,
                            final int annimationResID)
    {
        // Asks PicassoUtil.save to store srcPath at desPath, then shows the idle icon until the
        // image is tapped.
        PicassoUtil.save(voiceImageView.getContext(), desPath, srcPath);
        voiceImageView.setImageResource(resID);
        voiceImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Plays desPath, the local copy, not the source path.
                playVoice(desPath,voiceImageView,resID,annimationResID);
            }
        });
    }

    /**下载语音
     * @param voiceImageView  播放的图片动画
     * @param  voicePath 文件路径
     * @param resID   播放结束后的图片ID
     * @param annimationResID  播放开始时的的图片ID*/
    public static void play(final ImageView voiceImageView,
                            String voicePath,
                            final int resID,
                            final int annimationResID)
    {
        // When voicePath already names an existing file, desPath equals it, and the save call
        // receives the same path as source and destination.
        final String desPath = DownLoadVoiceUtil.getLocalVoicePath(voicePath);
        play(voiceImageView,desPath,voicePath,resID,annimationResID);
    }

    /**
     * 下载语音，并设置播放图标，点击播放
     * @param voiceurl  语音文件的路径
     * @param voice_imageBtn 语音图片播放按钮
     * */
    public static void downLoad(final String voiceurl,
                                final ImageView voice_imageBtn)
    {
        // voice_icon is the idle image and voice_play_anim_left is the animation used during
        // playback.
        play(voice_imageBtn,
             voiceurl,
             R.drawable.voice_icon,
             R.drawable.voice_play_anim_left);
    }

    /**得到储存语音的本地路径（指定路径目录）*/
    public static String getLocalVoicePath(String voicePath)
    {
        String path;
        // Example: an existing "/sdcard/a.amr" is returned unchanged, while "b.amr", which does
        // not exist, becomes FileUtil.getAppVoicePath() + "/b.amr".
        if (FileUtil.exists(voicePath))
        {
            path = voicePath;
        }
        else
        {
            path = FileUtil.getAppVoicePath() + File.separator + voicePath;
        }
        return path;
    }
}
