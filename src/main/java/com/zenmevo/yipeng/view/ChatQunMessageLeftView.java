/*
 * Shows one incoming group-chat message (text, voice or image) with the sender's name and avatar,
 * and handles taps and long presses on it. initView binds a ChatQunMessage, shows the matching
 * content area, and starts a voice download when no local voice path is stored yet. It must run
 * before any click or long press, because those read the bound message or the frame's tag.
 * Playback uses a MediaPlayer and a playing path held in YpApp, so all views share one current
 * clip. A long press opens a popup whose save, delete and copy actions call saveCode, deleteMsg
 * (whose server reply reaches mHandler) or the clipboard.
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
import com.zenmevo.yipeng.bean.db.ChatQunMessage;
import com.zenmevo.base.bean.db.DoctorGroupMemberDB;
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
import com.zenmevo.yipeng.ui.doctor.activity.OtherDoctorInfoActivity;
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

public class ChatQunMessageLeftView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
	private final String TAG = getClass().getSimpleName();

	private View rootView;
	/**
	 * lurenjia is inflated from gone_iv; saveCode loads the full image into it only so the loaded
	 * bitmap can be written to disk.
	 */
	private ImageView headIV, voiceIV, imageView,lurenjia;
	private RelativeLayout imageViewLayout;

	private TextView mMesgText,txt_name;

	private LinearLayout voiceLayout,ly_drawchipincontent;
	private TextView voiceSizeTV;
	private FrameLayout mFrameLayout;
	/**
	 * Shared with saveCode, which replaces this instance with one using different placeholder
	 * images.
	 */
	private DownLoadImageUtils downLoadImageUtils;
	private ChatMsgItemCallback callback;
	private ChatQunMessage message;
	private AnimationDrawable animationDrawable;
	private MediaPlayer mPlayer;
	private PopupWindow mPopupWindow;
	private ChatInterface cat;
	private Dialog mLoading, dialog;
	/**
	 * The message whose delete request is awaiting the server reply; mHandler reads it once the
	 * reply arrives.
	 */
	private ChatQunMessage msg_;
	private Controller mController = Controller.getInstance();
	private List<NameValuePair> params;
	/**
	 * The constructor's context, used to start the doctor profile activity.
	 */
	private Context contextt;
	public ChatQunMessageLeftView(Context context, AttributeSet attrs) {
		super(context, attrs);
		contextt = context;
		init(context);
	}

	private void init(Context context) {
		// Inflated without a parent and then added, so this LinearLayout wraps the layout's root.
		rootView = LayoutInflater.from(context).inflate(R.layout.chat_msg_left_layout, null);
		addView(rootView);
		lurenjia =(ImageView) rootView.findViewById(R.id.gone_iv);
		txt_name = (TextView) rootView.findViewById(R.id.chat_msg_text_name);
		headIV = (ImageView) rootView.findViewById(R.id.chat_msg_userhead_left_iv);
		mMesgText = (TextView) rootView.findViewById(R.id.chat_msg_content_left_text);
		voiceIV = (ImageView) rootView.findViewById(R.id.chat_msg_content_left_voice);
		imageView = (ImageView) rootView.findViewById(R.id.chat_msg_content_left_image);
		imageViewLayout = (RelativeLayout) rootView.findViewById(R.id.chat_msg_content_left_image_layout);
		voiceLayout = (LinearLayout) rootView.findViewById(R.id.chat_msg_content_left_voice_layout);
		voiceSizeTV = (TextView) rootView.findViewById(R.id.chat_msg_content_left_size_text);
		mFrameLayout = (FrameLayout) rootView.findViewById(R.id.item_left_container);
		ly_drawchipincontent = (LinearLayout) rootView.findViewById(R.id.ly_drawchipincontent);

		// The value 0 is View.VISIBLE, so the sender name is always shown.
		txt_name.setVisibility(0);

		ly_drawchipincontent.setOnClickListener(this);
		voiceIV.setOnClickListener(this);
		imageView.setOnClickListener(this);
		headIV.setOnClickListener(this);

		mFrameLayout.setOnLongClickListener(this);
		// Forwards an image long press to the frame, so the popup anchors there and reads the same
		// tag; returning true keeps the image's click from firing as well.
		imageView.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				ChatQunMessageLeftView.this.onLongClick(mFrameLayout);
				return true;
			}
		});
		downLoadImageUtils = new DownLoadImageUtils(getContext());
	}

	public void  initView(ChatQunMessage message) {
		if (message != null) {
			this.message = message;
			// onLongClick reads the bound message back from this tag.
			mFrameLayout.setTag(message);
			txt_name.setText(message.getName());

			// For a type matching none of the three branches, no visibility helper runs, and the
			// areas keep whatever state the previous binding left.
			if(ChatFrament.DataType.TEXT_TYPE.equals(message.getMsgtype())){
				msgTextVisibility();
				setMessage(message.getContent());

			}else if(ChatFrament.DataType.VOICE_TYPE.equals(message.getMsgtype())){
				voiceVisibility();

				// With no local path stored, the content holds the server path; ".ilbc" becomes
				// ".amr" (for example "v/a.ilbc" to "v/a.amr") before downloading.
				if(message.getVoicePath()==null){
					String voicePath  = message.getContent().replace(".ilbc", ".amr");
					voiceDown(voicePath);
				}
				// Length followed by two single quotes, e.g. 5 shows as 5''.
				voiceSizeTV.setText(message.getLength()+"''");
			}else if(ChatFrament.DataType.IMAGE_TYPE.equals(message.getMsgtype())){
				imageVisibility();	
				// A separate loader, so the image placeholder doesn't change the defaults of the
				// shared avatar loader.
				DownLoadImageUtils loadImageUtils = new DownLoadImageUtils(getContext());
				loadImageUtils.setDefalutLoadImage(R.drawable.defalut_image_icon);
				loadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_image_icon);
				loadImageUtils.display(new StringBuilder(String.valueOf(Constant.IMAGE_SEVICEROOT)).append(message.getContent())
						.toString(), imageView);
			}
			// Defaults are reset on each bind because saveCode may have replaced
			// downLoadImageUtils with a loader that uses the code-bar placeholder.
			downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_patient_icon);
			downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_patient_icon);
			GKLog.d(TAG, "左边  line path="+Constant.IMAGE_SEVICEROOT + message.getContent());
			downLoadImageUtils.display(new StringBuilder(String.valueOf(Constant.IMAGE_SEVICEROOT)).append(message.getHeadpic())
					.toString(), headIV);
		}
	}


	@Override
	public void onClick(View v) {
		String voicePath;
		switch (v.getId()) {
		case R.id.chat_msg_userhead_left_iv:
			// A null result for this member and group means the sender is no longer in the group,
			// so only a toast is shown.
			DoctorGroupMemberDB docinfo = DBFactory.findQunDoctor2(message.getMemberid(), message.getQunid());
			if(docinfo==null){
				ToastUtil.showToastLong(getContext(), "此用户已退出群聊!");
				return;
			}
			Bundle bundle = new Bundle();

			bundle.putString("Headpic", docinfo.getHeadpic());
			bundle.putString("Hospital", docinfo.getHospital());
			bundle.putString("Name", docinfo.getName());
			bundle.putString("Id", docinfo.getMemberid() + "");
			// Status and WHERE start at 1 and 2 and are overwritten with 3 and 3 when isfriend
			// equals 1.
			bundle.putInt("Status", 1);
			bundle.putInt("WHERE", 2);
			if (docinfo.getIsfriend() == 1) {
				bundle.putInt("Status", 3);
				bundle.putInt("WHERE", 3);
			}
			bundle.putString("Department", docinfo.getDepartment());

			bundle.putString("Bigdepname", docinfo.getDepartment());
			bundle.putString("Introduction", docinfo.getIntroduction());
			bundle.putString("Jobtitle", docinfo.getJobtitle());
			bundle.putString("Yipenghao", docinfo.getYipenghao());
			ActivitySkipUtil.startIntent(contextt, OtherDoctorInfoActivity.class, bundle);
			break;

		case R.id.chat_msg_content_left_voice:

			// Prefers the downloaded local file and falls back to the server path in content; the
			// same ".ilbc" to ".amr" rewrite keeps the key in line with the playing path stored
			// below.
			voicePath =message.getVoicePath();
			if(StrUtil.isEmpty(voicePath))
				voicePath = message.getContent();
			voicePath  = voicePath.replace(".ilbc", ".amr");

			mPlayer = YpApp.getInstance().getMPlayer();
			// While any clip is playing, a tap only stops it when it is this same path; for any
			// other path the tap is ignored. Both cases return without starting playback.
			if (mPlayer != null && mPlayer.isPlaying()) {
				if (voicePath.equals(YpApp.getInstance().getPlayingVoicePath())) {
					mPlayer.stop();
					if (animationDrawable != null) {
						animationDrawable.stop();
					}
					voiceIV.setImageResource(R.drawable.voice_left03_icon);
				}
				return;
			}

			// The animated drawable runs until the error or completion callback resets the static
			// icon.
			voiceIV.setImageResource(R.drawable.play_left_voice_anim);
			animationDrawable = (AnimationDrawable) voiceIV.getDrawable();
			animationDrawable.start();
			mPlayer = RecordController.playRecord(voicePath, new RecordPlayCallback() {

				public void recordComplete(String path) {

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
			// Stored application-wide so the next tap in any view can find and stop this player.
			YpApp.getInstance().setMPlayer(mPlayer);
			YpApp.getInstance().setPlayingVoicePath(voicePath);

			break;
		case R.id.chat_msg_content_left_image:
			// callback must have been set through setListenter before an image is tapped.
			callback.onclickImageView(new StringBuilder(String.valueOf(Constant.IMAGE_SEVICEROOT))
					.append(message.getContent()).toString());

			break;
		default:
			break;
		}
	}

	public void setListenter(ChatMsgItemCallback callback) {
		this.callback = callback;
	}

	/**
	 * This and the three helpers below each show exactly one of the four content areas and hide
	 * the rest.
	 */
	private void msgTextVisibility() {
		mMesgText.setVisibility(View.VISIBLE);
		voiceLayout.setVisibility(View.GONE);
		imageViewLayout.setVisibility(View.GONE);
		ly_drawchipincontent.setVisibility(View.GONE);
	}

	private void voiceVisibility() {
		mMesgText.setVisibility(View.GONE);
		voiceLayout.setVisibility(View.VISIBLE);
		imageViewLayout.setVisibility(View.GONE);
		ly_drawchipincontent.setVisibility(View.GONE);
	}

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

	public void setHeadIcon(int resId) {
		headIV.setImageResource(resId);
	}

	public void setMessage(int resid) {
		mMesgText.setText(resid);
	}

	/**
	 * getExpressionString turns the raw text into a SpannableString, which is then set on the text
	 * view.
	 */
	public void setMessage(String msg) {
		final DocFaceConversionUtils util = new DocFaceConversionUtils();
		SpannableString spannableString = util.getExpressionString(getContext(), msg);

		mMesgText.setText(spannableString);
	}

	private void voiceDown(final String voicePath) {
		// Example: SDROOT/YiPeng/voice/<uuid>.amr. The random name gives each download a separate
		// file.
		final String path = new StringBuilder(String.valueOf(FileUtil.getSDRoot())).append("/").append("YiPeng").append("/")
				.append("voice").append("/").append(UUID.randomUUID()).append(".amr").toString();
		// Captured because a later initView call can replace this.message before the download
		// callback fires.
		final ChatQunMessage downMsg = message;
		DownloadManager manager = DownloadService.getDownloadManager(getContext());
		try {
			// The server root plus the relative voice path gives the URL; the file is saved to the
			// random local path built above.
			manager.addNewDownload(new StringBuilder(String.valueOf(Constant.IMAGE_SEVICEROOT)).append(voicePath).toString(),
					"voiced", path, true, false, new RequestCallBack<File>() {
				@Override
				public void onSuccess(ResponseInfo<File> responseInfo) {
					// The downloaded file's absolute path is written into the voice path and then
					// persisted.
					downMsg.setVoicePath(responseInfo.result.getAbsolutePath());
					DBFactory.updateChatQunMsgVoicePath(downMsg);
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// retry the download
					voiceDown(voicePath);

				}
			});
		} catch (DbException e) {
			// A DbException from addNewDownload is only printed.
			e.printStackTrace();
		}
	}

	/**
	 * ChatMsg 长按事件监听
	 */
	@Override
	public boolean onLongClick(View v) {
		// Set by initView; the popup acts on whichever message the view was last bound to.
		final ChatQunMessage msg = (ChatQunMessage) mFrameLayout.getTag();

		mPopupWindow = PopupWindowUtil.showChatMsgPopWindown(v, getContext(), new PopupWindowUtil.chatMsgListener() {

			@Override
			public void save() {
				saveCode(msg);

				mPopupWindow.dismiss();
			}

			@Override
			public void delete() {
				deleteMsg(msg);
				mPopupWindow.dismiss();
			}

			@Override
			public void copy() {
				// Copy does nothing for image messages, and the popup stays open in that case.
				if (!msg.getMsgtype().equals(ChatDocFrament.DataType.IMAGE_TYPE)) {
					AndroidUtil.copyContent2ClipBoard(getContext(), msg.getContent());
					mPopupWindow.dismiss();
				}
			}
		}, msg.getMsgtype(), msg.getName());

		return true;
	}

	private void deleteMsg(ChatQunMessage msg) {
		// msg_ is shared by the whole view, so a second delete before the first reply would
		// overwrite it.
		this.msg_ = msg;
		final ChatQunMessage pending = msg;
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("qunid", msg.getQunid() + ""));
		params.add(new BasicNameValuePair("messageid", msg.getMsgId() + ""));
		// request code for deleting a group message
		mController.execute(new UIAsnTask(new Handler() {
			@Override
			public void handleMessage(Message reply) {
				// Restores the message this request belongs to before the shared handler reads
				// msg_, so each reply deletes its own message.
				msg_ = pending;
				mHandler.handleMessage(reply);
			}
		}, params, 2097262));
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ResultEntity rs;
			switch (msg.what) {


			// Only this reply code is handled; any other what value is ignored.
			case 112:

				if (msg.obj != null) {
					rs = (ResultEntity) msg.obj;
					if (rs == null) {
						Toast.makeText(getContext(), R.string.login_error, Toast.LENGTH_LONG).show();
					} else if (rs.getErrorcode() == 0) {

						// The local row is deleted only when errorcode is 0, then a broadcast with
						// the message id lets listeners drop it from their lists.
						DBFactory.deleteChatQunMessage(msg_);
						Intent intent = new Intent();
						intent.setAction("com.zenmevo.yp.docdata");
						intent.putExtra("tag", "deleteMsg");
						intent.putExtra("mId",msg_.getMsgId());
						getContext().sendBroadcast(intent);
					} else {
						ToastUtil.showToastLong(getContext(), "删除失败!");
					}
				}
				break;

			}
		}
	};

	private void saveCode(ChatQunMessage msg) {
		// Replaces the shared loader, which is why initView resets the avatar defaults before each
		// use.
		downLoadImageUtils = new DownLoadImageUtils(getContext());
		downLoadImageUtils.setDefalutLoadImage(R.drawable.icon_register_welcome_app_codebar);
		downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.icon_register_welcome_app_codebar);
		// The loading dialog stays up until the bitmap load completes or fails.
		mLoading = DialogFactory.lodingDialog(getContext(), "保存中");
		downLoadImageUtils.display(new StringBuilder(String.valueOf(Constant.IMAGE_SEVICEROOT)).append(msg.getContent())
				.toString(), lurenjia, new DefaultBitmapLoadCallBack<ImageView>() {

					private String path;
					private String photoPath;

					@Override
					public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
							BitmapLoadFrom from) {
						super.onLoadCompleted(container, uri, bitmap, config, from);

						//创建文件夹
						path = FileUtil.getSDRoot() + "/" + "YiPeng";
						// mkdir creates only the last directory level, so the SD root must already
						// exist.
						File file = new File(path + File.separator);
						if (!file.exists()) {
							file.mkdir();
						}

						// Named by the current milliseconds, e.g. SDROOT/YiPeng/<millis>.png.
						photoPath = path + "/" + System.currentTimeMillis() + ".png";
						File f = new File(photoPath);
						// Any existing file with the same name is removed before writing.
						if (f.exists()) {
							f.delete();
						}
						FileOutputStream fos = null;
						try {
							fos = new FileOutputStream(f);
							if (fos != null) {
								// PNG at quality 100; PNG ignores the quality value.
								bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
								fos.flush();
								fos.close();
								// The media scanner broadcast makes the saved file visible to
								// gallery apps.
								Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
								Uri uri2 = Uri.fromFile(f);
								intent.setData(uri2);
								getContext().sendBroadcast(intent);
							}
						} catch (IOException e) {
							e.printStackTrace();
							if (fos != null) {
								try {
									fos.close();
								} catch (IOException closeException) {
									closeException.printStackTrace();
								}
							}
							// On a write error the stream is closed, the dialog dismissed and a
							// failure toast shown; the return skips the success toast.
							DialogFactory.dismissDialog(mLoading);
							Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
							return;
						}

						DialogFactory.dismissDialog(mLoading);

						Toast.makeText(getContext(), "图片已保存至" + path + "目录下", Toast.LENGTH_SHORT).show();

					}

					@Override
					public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
						super.onLoadFailed(container, uri, drawable);
						// A failed load also dismisses the dialog so it never stays on screen.
						DialogFactory.dismissDialog(mLoading);

						Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
					}
				});
	}
}
