/*
 * Renders one incoming doctor-chat message row, the left-side bubble, and handles the actions on
 * it. initView binds a ChatDocMessage, shows one of the text, voice, image or referral areas for
 * those four types, and loads the sender's head picture; the message is also stored as the tag of
 * the bubble container, which the click and long-click handlers read back. Voice playback goes
 * through a player held by YpApp, and a voice file with no local copy is downloaded and its path
 * written to the database. A long press opens a popup whose delete posts a server request answered
 * through mHandler, and whose save writes the image to storage as a PNG.
 */
package com.zenmevo.yipeng.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevo.yipeng.Interface.ChatInterface;
import com.zenmevo.yipeng.Interface.ChatMsgItemCallback;
import com.zenmevo.abase.Interface.RecordPlayCallback;
import com.zenmevo.yipeng.R;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.bean.db.ChatDocMessage;
import com.zenmevo.yipeng.bean.db.OtherDoctorDB;
import com.zenmevo.yipeng.bean.db.PatientDB;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.dialog.PopupWindowUtil;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.yipeng.base.common.http.Controller;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.common.http.downlod.DownloadManager;
import com.zenmevo.yipeng.common.http.downlod.DownloadService;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.ui.chat.DocFaceConversionUtils;
import com.zenmevo.abase.session.RecordController;
import com.zenmevo.yipeng.ui.chat.fragment.ChatDocFrament;
import com.zenmevo.yipeng.ui.chat.fragment.ChatFrament;
import com.zenmevo.yipeng.doctor.ui.doctor.activity.ReferraPatientActivity;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.util.AndroidUtil;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChatDocMessageLeftView extends LinearLayout implements
        View.OnClickListener, View.OnLongClickListener {

    private View rootView;

    private ImageView headIV;

    private TextView mMesgText;

    private ImageView voiceIV;

    private RelativeLayout imageViewLayout;

    private ImageView imageView;

    private LinearLayout voiceLayout;

    private TextView voiceSizeTV;

    private ChatMsgItemCallback callback;

    private DownLoadImageUtils downLoadImageUtils;

    private MediaPlayer mPlayer;
    /**
     * Started when playback begins and stopped by the playback callbacks or by a second click on
     * the same clip.
     */
    private AnimationDrawable animationDrawable;
    /**
     * The message bound by the last initView call; the voice and image click branches read it,
     * while the referral and long-click paths read the same object through mFrameLayout's tag.
     */
    private ChatDocMessage message;

    /**
     * Container for the referral card, which initView rebuilds on every bind of a referral
     * message.
     */
    private LinearLayout ly_drawchipincontent;

    private final String TAG = getClass().getSimpleName();

    private ChatInterface cat;
    
    /**
     * Replaced on every long press; each popup action dismisses it through this field.
     */
    private PopupWindow mPopupWindow;

    /**
     * 长按弹窗
     */
    private FrameLayout mFrameLayout;
    
    private Dialog dialog;

    /**
     * Only the AttributeSet constructor exists, so the view is created from XML or with explicit
     * attributes; all child lookups happen in init.
     */
    public ChatDocMessageLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contextt = context;
        init(context);
        
    }

    /**
     * The constructor's context, used to start the referral activity and to build the referral
     * card.
     */
    private Context contextt;

    /**
     * Inflating with a null parent and adding the root afterwards means the layout's own layout_*
     * attributes on its root are not applied.
     */
    private void init(Context context) {
        rootView = LayoutInflater.from(context).inflate(
                R.layout.chat_msg_left_layout, null);
        addView(rootView);

        lurenjia = (ImageView) rootView.findViewById(R.id.gone_iv);
        headIV = (ImageView) rootView.findViewById(R.id.chat_msg_userhead_left_iv);
        mMesgText = (TextView)rootView.findViewById(R.id.chat_msg_content_left_text);
        voiceIV = (ImageView) rootView.findViewById(R.id.chat_msg_content_left_voice);
        imageView = (ImageView) rootView.findViewById(R.id.chat_msg_content_left_image);
        imageViewLayout = (RelativeLayout) rootView.findViewById(R.id.chat_msg_content_left_image_layout);
        voiceLayout = (LinearLayout) rootView.findViewById(R.id.chat_msg_content_left_voice_layout);
        voiceSizeTV = (TextView) rootView.findViewById(R.id.chat_msg_content_left_size_text);
        mFrameLayout = (FrameLayout) rootView.findViewById(R.id.item_left_container);
        ly_drawchipincontent = (LinearLayout) rootView.findViewById(R.id.ly_drawchipincontent);
        ly_drawchipincontent.setOnClickListener(this);
        
        voiceIV.setOnClickListener(this);// 播放录音
        imageView.setOnClickListener(this);// 查看大图
        headIV.setOnClickListener(this);//查看用户信息
        mFrameLayout.setOnLongClickListener(this);//操作
        // The image's long press is forwarded with mFrameLayout as the view, so the popup anchors
        // on the bubble container; returning true keeps the click from also firing.
        imageView.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				ChatDocMessageLeftView.this.onLongClick(mFrameLayout);
				return true;
			}
		});
        
        // Shared loader for the head picture; saveCode replaces this instance, which is why
        // initView resets its default images on every bind.
        downLoadImageUtils = new DownLoadImageUtils(getContext());
        
        
    }

    /**
     * Binding is skipped entirely for a null message, leaving the previous content in place.
     */
    public void initView(ChatDocMessage message) {
        if (message != null) {
        	this.message = message;
        	mFrameLayout.setTag(message);//长按弹窗操作对象
            if (ChatFrament.DataType.TEXT_TYPE.equals(message.getMsgType())) {
                msgTextVisibility();
                setMessage(message.getContent());
            } else if (ChatFrament.DataType.VOICE_TYPE.equals(message.getMsgType())) {
                voiceVisibility();
                String path = message.getVoicePath();
                // A download starts only when there is no local voice path; onSuccess in voiceDown
                // later stores the path on the message and in the database.
                if (null == path) {
                    // For example, content "v/1.ilbc" is requested as "v/1.amr", relative to
                    // Constant.IMAGE_SEVICEROOT, which voiceDown prepends.
                    String urlAmr = message.getContent().replace(".ilbc", ".amr");
                    voiceDown(urlAmr);
                }
                // The stored length is shown followed by two apostrophes, e.g. a length of 5
                // displays as 5''.
                voiceSizeTV.setText(message.getLength() + "''");
            } else if (ChatFrament.DataType.IMAGE_TYPE.equals(message.getMsgType())) {
                imageVisibility();
                // A separate loader per image keeps these default images from affecting the
                // head-picture loader.
                DownLoadImageUtils imageUtils = new DownLoadImageUtils(getContext());
                imageUtils.setDefalutLoadImage(R.drawable.defalut_image_icon);
                imageUtils.setDefaultLoadFailedImage(R.drawable.defalut_image_icon);
                imageUtils.display(Constant.IMAGE_SEVICEROOT+ message.getContent(), imageView);
            }else if (ChatDocFrament.DataType.REFERRAL_TYPE.equals(message
					.getMsgType())) {
				zhuanjieVisibility();
				cat = new ChatInterface();
				// Clearing first stops a recycled row from stacking a second referral card on top
				// of the previous one.
				ly_drawchipincontent.removeAllViews();
				ly_drawchipincontent.addView(cat.chatInterface(
						message.getClientheadpic(), message.getClientname(),
						message.getRemark(), contextt));
			}
            
            // Defaults are set again here because saveCode may have swapped in a loader configured
            // with other placeholder images.
            downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_doctort_icon);
            downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_doctort_icon);
            GKLog.d(TAG, "左边  line path="+Constant.IMAGE_SEVICEROOT + message.getContent());
            downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT
                    + message.getHeadpic(), headIV);
        }

    }

    /**
     * Hidden image view (R.id.gone_iv) that saveCode loads the full image into so that it receives
     * the decoded bitmap.
     */
    private ImageView lurenjia;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.chat_msg_userhead_left_iv:
            // callback must already have been set through setListenter, or this and the image
            // click throw.
            callback.onClickHead();
            break;

        // Opens the referral screen for the patient in the card; WHERE tells that screen whether
        // the patient was found in the local database.
        case R.id.ly_drawchipincontent:
			ChatDocMessage msgtwo = (ChatDocMessage) mFrameLayout.getTag();
			PatientDB clientId = DBFactory.findPatient(msgtwo.getClientidtwo());
			Bundle bundle = new Bundle();
			// When the patient is not stored locally, the sender id and the card's name and head
			// picture are passed too, since the screen cannot look them up.
			if (clientId == null) {
				bundle.putInt("Patientid", msgtwo.getClientidtwo());
				bundle.putInt("friendid", msgtwo.getClientid());
				bundle.putInt("WHERE", 2);
				bundle.putString("context", msgtwo.getRemark());
				bundle.putString("Name", msgtwo.getClientname());
				bundle.putString("Headpic", msgtwo.getClientheadpic());
			}else {
				bundle.putInt("Patientid", msgtwo.getClientidtwo());
				bundle.putInt("WHERE", 1);
				bundle.putString("context", msgtwo.getRemark());
			}
			ActivitySkipUtil.startIntent(contextt, ReferraPatientActivity.class,
					bundle);
			break;
        case R.id.chat_msg_content_left_voice:
            // A local file is preferred; otherwise the server URL is built from the content, and
            // in both cases .ilbc is rewritten to .amr.
            String voicePath = message.getVoicePath();
            if (StrUtil.isEmpty(voicePath)) {
                voicePath = Constant.IMAGE_SEVICEROOT + message.getContent();
            }
            voicePath = voicePath.replace(".ilbc", ".amr");
            mPlayer = YpApp.getInstance().getMPlayer();

            // The player is global across rows: a click while any clip plays only stops it when it
            // is this row's clip, and a click on another row does nothing until playback ends.
            if (mPlayer != null && mPlayer.isPlaying()) {
                if (voicePath.equals(YpApp.getInstance().getPlayingVoicePath())) {
                    mPlayer.stop();
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                    voiceIV.setImageResource(R.drawable.voice_left03_icon);
                }
            } else {
                // The animated drawable must be set before getDrawable is cast to
                // AnimationDrawable.
                voiceIV.setImageResource(R.drawable.play_left_voice_anim);
                animationDrawable = (AnimationDrawable) voiceIV.getDrawable();
                animationDrawable.start();

                mPlayer = RecordController.playRecord(voicePath,new RecordPlayCallback() {

                    public void recordComplete(String url) {
                        GKLog.e("hwj左3", "onclick+path=" + url);

                    }

                    @Override
                    public void playRecordError() {
                        Toast.makeText(getContext(), "播放错误", Toast.LENGTH_LONG).show();
                        animationDrawable.stop();
                        voiceIV.setImageResource(R.drawable.voice_left03_icon);
                    }

                    @Override
                    public void playRecordComplete() {
                        animationDrawable.stop();
                        voiceIV.setImageResource(R.drawable.voice_left03_icon);
                    }

                });

                // Storing the player and its path lets a later click on any row find out what is
                // playing.
                YpApp.getInstance().setMPlayer(mPlayer);
                YpApp.getInstance().setPlayingVoicePath(voicePath);
            }
            break;

        case R.id.chat_msg_content_left_image:
            if (StrUtil.isEmpty(message.getImagePath())) {// 无本地路径时显示网络图片
                callback.onclickImageView(Constant.IMAGE_SEVICEROOT + message.getContent());
            } else {
                callback.onclickImageView(message.getImagePath());
            }
            break;

        default:
            break;
        }
    }

    /**
     * Must be called before the head or image can be clicked, as onClick calls the callback
     * without a null check.
     */
    public void setListenter(ChatMsgItemCallback callback) {
        this.callback = callback;

    }

    // 文本模式
    private void msgTextVisibility() {
        // Each of the four mode methods makes exactly one content area visible and hides the other
        // three, so a recycled row shows nothing from its previous type.
        mMesgText.setVisibility(View.VISIBLE);
        voiceLayout.setVisibility(View.GONE);
        imageViewLayout.setVisibility(View.GONE);
        ly_drawchipincontent.setVisibility(View.GONE);
    }
    // 语音模式
    private void voiceVisibility() {
        mMesgText.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.VISIBLE);
        imageViewLayout.setVisibility(View.GONE);
        ly_drawchipincontent.setVisibility(View.GONE);
    }
    // 图片模式
    private void imageVisibility() {
        mMesgText.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.GONE);
        imageViewLayout.setVisibility(View.VISIBLE);
        ly_drawchipincontent.setVisibility(View.GONE);
    }
    private void zhuanjieVisibility() {
        mMesgText.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.GONE);
        imageViewLayout.setVisibility(View.GONE);
        ly_drawchipincontent.setVisibility(View.VISIBLE);
    }

    public ImageView getHeadImageView() {
        return headIV;
    }

    public void setHeadIcon(int res) {
        headIV.setImageResource(res);
    }

    /**
     * Sets plain text from a string resource, without the emoticon conversion of the String
     * overload.
     */
    public void setMessage(int resId) {
        mMesgText.setText(resId);
    }

    /**
     * Converts emoticon codes in the text to image spans through DocFaceConversionUtils before
     * showing it.
     */
    public void setMessage(String message) {
        DocFaceConversionUtils conversionUtils = new DocFaceConversionUtils();
        SpannableString expressionString = conversionUtils.getExpressionString(getContext(), message);
        mMesgText.setText(expressionString);
    }
  
	private void voiceDown(String urlAmr) {
        // Each call writes to a new file with a random name, under YiPeng/voice.
        String path = FileUtil.getSDRoot() + "/" + "YiPeng" + "/"
                + "voice" + "/" + UUID.randomUUID()
                + ".amr";
        // The message is captured now so that a later rebind of this view to another message does
        // not redirect the downloaded path.
        final ChatDocMessage downMsg = message;

        DownloadManager manager = DownloadService.getDownloadManager(getContext());
        GKLog.e("语音图片存储地址", path);
        GKLog.e("语音图片下载地址", Constant.IMAGE_SEVICEROOT + urlAmr);
        try {
            // The URL is the server root plus the .amr path; resume is on and renaming from the
            // response is off, so the file keeps the random name.
            manager.addNewDownload(Constant.IMAGE_SEVICEROOT + urlAmr, "voiced", path,
                    true, // 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
                    false, // 如果从请求返回信息中获取到文件名下载完成后自动重命名。
                    new RequestCallBack<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            // Only the message object and its database row are updated; the view
                            // is not redrawn, but a later click reads the new local path.
                            downMsg.setVoicePath(responseInfo.result.getAbsolutePath());
                            DBFactory.updateChatDocMsgVoicePath(downMsg);
                        }
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // A failed download is started again for the same URL, which voiceDown
                            // writes to a fresh random file name.
                            voiceDown(urlAmr);
                        }
                    });
        } catch (DbException e) {
            e.printStackTrace();
        }

    }



    //长按监听
  	@Override
  	public boolean onLongClick(View v) {
  		// The popup acts on the message bound to this row, read from the container's tag; the
  		// doctor record looked up by doctor id supplies the name shown in the popup.
  		final ChatDocMessage msg = (ChatDocMessage) mFrameLayout.getTag();
  		OtherDoctorDB entity = DBFactory.findOtherDoctor(msg.getDoctorId(), 1);
  		mPopupWindow = PopupWindowUtil.showChatMsgPopWindown(v, getContext(), new PopupWindowUtil.chatMsgListener() {
  			//弹窗监听
  			@Override
  			public void delete() {//删除
  				deleteMsg(msg);
  				mPopupWindow.dismiss();
  			}
  			@Override
  			public void copy() {//复制
  				// Copy acts only on non-image messages; for an image it neither copies nor
  				// dismisses the popup.
  				if (!msg.getMsgType().equals(ChatDocFrament.DataType.IMAGE_TYPE)) {
  					AndroidUtil.copyContent2ClipBoard(getContext(), msg.getContent());
  				mPopupWindow.dismiss();}
  				}

  			@Override
  			public void save() {//保存到本地
  				saveCode(msg);
  				mPopupWindow.dismiss();
  				}
  		}, msg.getMsgType(), entity.getName());

  		return true;
  	}

  	//删除消息
  	
  	private ChatDocMessage msg_;

  	/**
  	 * Sends the delete request for this message; the local row is removed only after the server
  	 * reports success in mHandler.
  	 */
  	private void deleteMsg(ChatDocMessage msg) {
  		// The message is kept for the handler, because the reply arrives later. Each delete's
  		// reply first sets it back to that delete's message.
  		msg_ = msg;
  		final ChatDocMessage pending = msg;
  		// The parameter list is rebuilt for every request, keyed by the message's doctor id and
  		// message id.
  		params = new ArrayList<NameValuePair>();
  		params.add(new BasicNameValuePair("friendid", msg.getDoctorId() + ""));
  		params.add(new BasicNameValuePair("messageid", msg.getMsgId() + ""));
  		// The wrapping handler restores msg_ and then hands the reply to mHandler, which performs
  		// the local delete.
  		mController.execute(new UIAsnTask(new Handler() {
  			@Override
  			public void handleMessage(Message reply) {
  				msg_ = pending;
  				mHandler.handleMessage(reply);
  			}
  		}, params, 2097260));

  	}

  	/**
  	 * Loading dialog shown while saving; both load callbacks dismiss it, on success and on
  	 * failure.
  	 */
  	private Dialog mLoading;

  	//保存二维码图片
  	private void saveCode(ChatDocMessage msg) {
  		
  		// A fresh loader is created so the code-bar placeholder images do not apply to later
  		// head-picture loads until initView resets them.
  		downLoadImageUtils = new DownLoadImageUtils(getContext());
  		downLoadImageUtils.setDefalutLoadImage(R.drawable.icon_register_welcome_app_codebar);
  		downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.icon_register_welcome_app_codebar);
  		mLoading = DialogFactory.lodingDialog(getContext(), "保存中");
  		// The image is loaded into the hidden view only to receive the decoded bitmap in the
  		// callback below.
  		downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT+ msg.getContent(), lurenjia,
  				new DefaultBitmapLoadCallBack<ImageView>() {
          String path ;
          String photoPath;
  					@Override
  					public void onLoadCompleted(ImageView container,
  							String uri, Bitmap bitmap,
  							BitmapDisplayConfig config,
  							BitmapLoadFrom from) {
  						super.onLoadCompleted(container, uri, bitmap, config, from);
  						//文件夹
  						path = FileUtil.getSDRoot() + "/" + "YiPeng";
  						// mkdir creates only the last directory, so the storage root returned by
  						// FileUtil must already exist.
  						File file = new File(path + File.separator);
  						if (!file.exists()) {
  							file.mkdir();
  						}
  						// Files are named by the current time in milliseconds, e.g.
  						// YiPeng/1700000000000.png.
  						photoPath = path + "/" + System.currentTimeMillis() + ".png";
  						File f = new File(photoPath);
  						if (f.exists()) {
  							f.delete();
  						}
  						FileOutputStream fos = null;
              try {
                  fos = new FileOutputStream(f);
                  if (null != fos) {
                      bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                      fos.flush();
                      fos.close();
                      // Broadcasting a media-scan intent for the new file makes it visible to
                      // gallery apps.
                      Intent intent = new Intent(
                              Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                      Uri uri_ = Uri.fromFile(f);
                      intent.setData(uri_);
                      getContext().sendBroadcast(intent);// 这个广播的目的就是更新图库
                      
                  }
              } catch (IOException e) {
                // On a write error the stream is closed, the dialog dismissed and a failure toast
                // shown; the return skips the success toast.
                e.printStackTrace();
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                }
                DialogFactory.dismissDialog(mLoading);
                Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                return;
              }
  						DialogFactory.dismissDialog(mLoading);
  						// The success message names the directory, not the file.
  						Toast.makeText(getContext(), "图片已保存至" + path + "目录下", Toast.LENGTH_SHORT).show();
  					}
  					
  					@Override
  					public void onLoadFailed(ImageView container,
  							String uri, Drawable drawable) {
  						// A failed load also dismisses the dialog, so the loading dialog never
  						// stays open.
  						super.onLoadFailed(container, uri, drawable);
  						DialogFactory.dismissDialog(mLoading);
  						Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
  					}
  					
  				});
  		
  	}

  	
	/**
	 * Shared Controller instance that runs the delete request task.
	 */
	private Controller mController = Controller.getInstance();
	/**
	 * Created with the no-argument Handler constructor, so it runs on the looper of the thread
	 * that constructed the view; it handles only what 110 and ignores other codes.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 110://删除消息
				if (msg.obj != null) {
					ResultEntity info = (ResultEntity) msg.obj;
					if (info == null) {
						Toast.makeText(getContext(), R.string.login_error, Toast.LENGTH_LONG).show();
						return;
					}
					// Error code 0 means success: the message is deleted from the local database
					// and a broadcast with tag deleteMsg and the message id lets listeners remove
					// it.
					if (info.getErrorcode() == 0) {
						DBFactory.deleteChatDocMsg(msg_);
						Intent intent = new Intent();
						intent.setAction("com.zenmevo.yp.docdata");
						intent.putExtra("tag", "deleteMsg");
						intent.putExtra("mId", msg_.getMsgId());
						getContext().sendBroadcast(intent);
					}else {
						// Any non-zero error code leaves the local message in place and only shows
						// a toast.
						ToastUtil.showToastLong(getContext(), "删除失败!");
					}
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Request parameters of the latest delete; each deleteMsg call replaces the list.
	 */
	private List<NameValuePair> params;
  	
  	
}
