/*
 * Renders one outgoing chat bubble whose content is text, a voice clip or an image. The layout is
 * inflated once in init, and initView rebinds it to a message, storing that message as the bubble
 * frame's tag. The click and long-click handlers then read that tag or the message field to do
 * their work: play voice through the player shared in YpApp, open an image through the callback,
 * offer a resend popup, or offer save, delete and copy. Deletion goes through a server request
 * whose reply is routed into mHandler. A voice clip with no local file is downloaded and its path
 * is stored in the database.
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
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevo.yipeng.Interface.ChatMsgItemCallback;
import com.zenmevo.abase.Interface.RecordPlayCallback;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.ui.PhraseItem;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.bean.db.ChatMessage;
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
import com.zenmevo.yipeng.ui.chat.fragment.ChatFrament;
import com.zenmevo.yipeng.ui.me.activity.DoctorInfoActivity;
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
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Implements both listener interfaces so that the avatar, voice, image and send-state icons share
 * one onClick that dispatches on view id, and so that long presses share one popup builder.
 */
public class ChatMessageRightView extends LinearLayout implements
		View.OnClickListener, View.OnLongClickListener {
	private final String TAG = this.getClass().getSimpleName();
	private AnimationDrawable animationDrawable;
	private MediaPlayer mPlayer;
	private ImageView headIV;
	private ImageView voiceIV;
	private ImageView imageView;
	private RelativeLayout imageViewLayout;
	private TextView mMesgText;
	private TextView voiceSizeTV;
	private ProgressBar mLoading;
	private LinearLayout voiceLayout;
	private LinearLayout ly_drawchipincontent;
	private ChatMessage message;
	private ChatMsgItemCallback callback;
	private ImageView sendState;
	private ViewGroup mFrameLayout;
	private View rootView;
	public static final String SEND_FAILURE = "failure";
	public static final String VISIBLITI_LOADING = "visibility";
	public static final String GONE_LOADING = "gone";
	private PopupWindow mPopupWindow;
	private Controller mController = Controller.getInstance();
	/**
	 * Rebuilt from scratch on every delete request, so parameters from an earlier request never
	 * carry over.
	 */
	private List<NameValuePair> params;
	private ChatMessage msg_;
	/**
	 * Keyword list scanned by searchKeyWords. Every entry is two characters long and the entries
	 * are distinct, so no two of them can start at the same index of a text.
	 */
	private String[] weekWords = { "周一", "周二", "周三", "周四", "周五", "周六", "周天",
			"周日", "周1", "周2", "周3", "周4", "周5", "周6", "周7" };
	private String voicePath;
	private DownLoadImageUtils downLoadImageUtils;
	/**
	 * Hidden image view used only as the load target in saveCode, so saving an image fires the
	 * bitmap callback without changing the visible bubble.
	 */
	private ImageView lurenjia;
	private Dialog mLoading2;
	/**
	 * Receives delete replies whose obj is a ResultEntity. On errorcode 0 the local row is removed
	 * first, then receivers of the data action are told the deleted id. Any other code only shows
	 * a failure toast.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 111:
				if (msg.obj != null) {
					ResultEntity info = (ResultEntity) msg.obj;
					if (info == null) {
						Toast.makeText(getContext(), R.string.login_error,
								Toast.LENGTH_LONG).show();
					} else {
						if (info.getErrorcode() == 0) {
							DBFactory.deleteChatMsg(msg_);
							Intent intent = new Intent();
							intent.setAction("com.zenmevo.yp.data");
							intent.putExtra("tag", "deleteMsg");
							intent.putExtra("mId", msg_.getMsgId());
							getContext().sendBroadcast(intent);
						} else {
							ToastUtil.showToastLong(getContext(), "删除失败!");
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};

	public ChatMessageRightView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Inflates the bubble layout as this view's only child and wires its listeners. The image and
	 * voice long-presses pass mFrameLayout instead of themselves, so the popup always anchors on
	 * the bubble frame, whichever child was pressed.
	 */
	private void init(Context context) {
		rootView = LayoutInflater.from(context).inflate(
				R.layout.chat_msg_right_layout, null);
		addView(rootView);
		lurenjia = (ImageView) rootView.findViewById(R.id.gone_iv);
		headIV = (ImageView) rootView
				.findViewById(R.id.chat_msg_userhead_right_iv);
		mMesgText = (TextView) rootView
				.findViewById(R.id.chat_msg_content_right_text);
		mLoading = (ProgressBar) rootView.findViewById(R.id.chat_msg_loding);
		voiceIV = (ImageView) rootView
				.findViewById(R.id.chat_msg_content_right_voice);
		imageView = (ImageView) rootView
				.findViewById(R.id.chat_msg_content_right_image);
		imageViewLayout = (RelativeLayout) rootView
				.findViewById(R.id.chat_msg_content_right_image_layout);
		voiceLayout = (LinearLayout) rootView
				.findViewById(R.id.chat_msg_content_right_voice_layout);
		voiceSizeTV = (TextView) rootView
				.findViewById(R.id.chat_msg_content_right_size_text);
		sendState = (ImageView) rootView.findViewById(R.id.chat_msg_state);
		mFrameLayout = (ViewGroup) rootView.findViewById(R.id.chat_msg_layout);
		ly_drawchipincontent = (LinearLayout) rootView
				.findViewById(R.id.ly_drawchipincontent);
		voiceIV.setOnClickListener(this);
		imageView.setOnClickListener(this);
		headIV.setOnClickListener(this);
		sendState.setOnClickListener(this);
		mFrameLayout.requestFocus();
		mFrameLayout.setOnLongClickListener(this);
		mMesgText.setOnLongClickListener(this);
		imageView.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				ChatMessageRightView.this.onLongClick(mFrameLayout);
				return true;
			}
		});
		voiceIV.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				ChatMessageRightView.this.onLongClick(mFrameLayout);
				return true;
			}
		});
		// Loader reused for the avatar in initView. saveCode replaces it with a new instance, and
		// initView reapplies the doctor placeholders on every bind.
		downLoadImageUtils = new DownLoadImageUtils(getContext());
	}

	/**
	 * A null message leaves the view showing whatever it was last bound to. The message type picks
	 * which content area is shown. For example, a voice length of 5 shows as 5''. A voice clip is
	 * downloaded only when it has no local path and is not in the sending state 1.
	 */
	public void initView(ChatMessage chatMessage) {
		if (chatMessage != null) {
			message = chatMessage;
			mFrameLayout.setTag(message);
			if (ChatFrament.DataType.TEXT_TYPE.equals(message.getMsgType())) {
				setMessage(message.getContent());
				msgTextVisibility();
			} else if (ChatFrament.DataType.VOICE_TYPE.equals(message.getMsgType())) {
				voiceVisibility();
				voiceSizeTV.setText(new StringBuilder().append(message.getLenght()).append("''").toString());
				if (message.getVoicePath() == null && message.getState() != 1) {
					voiceDown(message.getContent());
				}
			} else if (ChatFrament.DataType.IMAGE_TYPE.equals(message.getMsgType())) {
				imageVisibility();
				// Uses its own loader with image placeholders so the avatar loader's doctor icon
				// is not used. A local image path is preferred over the server path built from the
				// content.
				DownLoadImageUtils loadImageUtils = new DownLoadImageUtils(
						getContext());
				loadImageUtils
						.setDefalutLoadImage(R.drawable.defalut_image_icon);
				loadImageUtils
						.setDefaultLoadFailedImage(R.drawable.defalut_image_icon);
				if (!StrUtil.isEmpty(message.getImagePath())) {
					loadImageUtils.display(message.getImagePath(), imageView);
				} else {
					loadImageUtils.display(
							Constant.IMAGE_SEVICEROOT + message.getContent(),
							imageView);
				}
			}

			// state 1: message is still being sent
			if (message.getState() == 1) {
				mLoading.setVisibility(View.VISIBLE);
			} else {
				mLoading.setVisibility(View.GONE);
			}
			// The failure icon shows whenever isSuccess is false, independently of the sending
			// spinner set just above.
			if (message.isSuccess()) {
				sendState.setVisibility(View.GONE);
			} else {
				sendState.setVisibility(View.VISIBLE);
			}
			downLoadImageUtils
					.setDefalutLoadImage(R.drawable.defalut_doctort_icon);
			downLoadImageUtils
					.setDefaultLoadFailedImage(R.drawable.defalut_doctort_icon);
			// The avatar is always loaded from the server root plus the headpic value, whatever
			// the content type.
			downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT
					+ message.getHeadpic(), headIV);
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.chat_msg_userhead_right_iv:
			// 进入医生个人信息界面
			ActivitySkipUtil
					.startIntent(getContext(), DoctorInfoActivity.class);
			break;
		case R.id.chat_msg_content_right_voice: // 播放语音
			// 获取本地语音路勁
			String voicePath = message.getVoicePath();
			// 判断路勁是否为空
			if (StrUtil.isEmpty(voicePath)) {
				// 网络播放路勁
				voicePath = Constant.IMAGE_SEVICEROOT + message.getContent();
			}
			// The player lives in YpApp so only one clip plays across all bubbles. While something
			// is playing, tapping the same clip stops it; tapping a different clip returns without
			// doing anything and leaves the other clip playing.
			mPlayer = YpApp.getInstance().getMPlayer();
			if (mPlayer != null && mPlayer.isPlaying()) {
				if (voicePath.equals(YpApp.getInstance()
						.getPlayingVoicePath())) {
					mPlayer.stop();
					if (animationDrawable != null) {
						animationDrawable.stop();
					}
					voiceIV.setImageResource(R.drawable.voice_paly03);
				}
				return;
			}
			// The animation starts before playback, and both playback callbacks stop it and
			// restore the still icon.
			voiceIV.setImageResource(R.drawable.play_right_voice_anim);
			animationDrawable = (AnimationDrawable) voiceIV.getDrawable();
			animationDrawable.start();
			mPlayer = RecordController.playRecord(voicePath,
					new RecordPlayCallback() {

						public void recordComplete(String recordPath) {

						}

						@Override
						public void playRecordError() {
							Toast.makeText(getContext(), "播放错误", 1).show();
							animationDrawable.stop();
							voiceIV.setImageResource(R.drawable.voice_paly03);
						}

						@Override
						public void playRecordComplete() {
							animationDrawable.stop();
							voiceIV.setImageResource(R.drawable.voice_paly03);
						}
					});
			// Stores the player and its path app-wide so that a later tap in any bubble can
			// compare against them.
			YpApp.getInstance().setMPlayer(mPlayer);
			YpApp.getInstance().setPlayingVoicePath(voicePath);
			break;
		case R.id.chat_msg_content_right_image:
			if (StrUtil.isEmpty(message.getImagePath())) {
				callback.onclickImageView(Constant.IMAGE_SEVICEROOT
						+ message.getContent());
			} else {
				callback.onclickImageView(message.getImagePath());
			}
			break;
		case R.id.chat_msg_state:
			// The resend popup reuses the listener's copy() slot as "send again". It broadcasts
			// the id together with the local voice path, the local image path or the text,
			// depending on the type. delete() here only closes the popup.
			final ChatMessage msg2 = (ChatMessage) mFrameLayout.getTag();
			PatientDB patientDB = DBFactory.findPatient(msg2.getClientid());
			mPopupWindow = PopupWindowUtil.showChatMsgPopWindowntwo(view,
					getContext(), new PopupWindowUtil.chatMsgListener() {

						@Override
						public void save() {

						}

						@Override
						public void delete() {
							mPopupWindow.dismiss();
						}

						@Override
						public void copy() {
							Intent intent = new Intent();
							intent.setAction("com.zenmevo.yp.data");
							intent.putExtra("tag", "senMsgAgain");
							intent.putExtra("mId", msg2.getMsgId());
							if (msg2.getMsgType().equals(ChatFrament.DataType.VOICE_TYPE)) {
								intent.putExtra("content", msg2.getVoicePath());
							} else if (msg2.getMsgType().equals(
									ChatFrament.DataType.IMAGE_TYPE)) {
								intent.putExtra("content", msg2.getImagePath());
							} else {
								intent.putExtra("content", msg2.getContent());
							}
							getContext().sendBroadcast(intent);
							mPopupWindow.dismiss();
						}
					}, "再次发送？");
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View view) {

		// The tag is set in initView, so this is the same object as message once the view has been
		// bound.
		final ChatMessage msg = (ChatMessage) mFrameLayout.getTag();
		PatientDB patientDB = DBFactory.findPatient(msg.getClientid());

		// The popup is shaped by the message type and labelled with the patient's name found by
		// the client id.
		mPopupWindow = PopupWindowUtil.showChatMsgPopWindown(view,
				getContext(), new PopupWindowUtil.chatMsgListener() {
					@Override
					public void save() {
						// An image is downloaded and saved only when it has no local path; a local
						// path means the image already exists on the device.
						if (StrUtil.isEmpty(message.getImagePath())) {
							saveCode(msg);
						} else {
							Toast.makeText(getContext(), "您已保存过该图片",
									Toast.LENGTH_SHORT).show();
						}
						mPopupWindow.dismiss();
					}

					@Override
					public void delete() {
						deleteMsg(msg);
						mPopupWindow.dismiss();
					}

					@Override
					public void copy() {
						// Copies the raw content field, so for voice or image messages this copies
						// the server path fragment, not the media.
						AndroidUtil.copyContent2ClipBoard(getContext(), msg.getContent());
						mPopupWindow.dismiss();
					}
				}, msg.getMsgType(), patientDB.getName());
		return true;
	}

	/**
	 * msg_ is kept because mHandler reads it when the server reply arrives; each delete's reply
	 * first sets it back to that delete's message. The local delete and the broadcast happen only
	 * when the reply has errorcode 0.
	 */
	private void deleteMsg(ChatMessage msg) {
		msg_ = msg;
		// Example: delete A, then delete B before A's reply arrives. msg_ is now B, but A's
		// wrapper resets it to A before delegating, so A's reply removes A.
		final ChatMessage pending = msg;
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("clientid", new StringBuilder()
				.append(msg.getClientid()).toString()));
		params.add(new BasicNameValuePair("id", new StringBuilder().append(
				msg.getMsgId()).toString()));
		mController.execute(new UIAsnTask(new Handler() {
			@Override
			public void handleMessage(Message reply) {
				msg_ = pending;
				mHandler.handleMessage(reply);
			}
		}, params, 2097261));
	}

	public void setListenter(ChatMsgItemCallback callback) {
		this.callback = callback;

	}

	/**
	 * Each of these helpers leaves exactly one of the four content containers visible; initView
	 * picks one by message type.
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

	/**
	 * Overridden to report playback state instead of performing a click. It returns true only
	 * while this view's last player exists and is playing, and it logs every call.
	 */
	@Override
	public boolean callOnClick() {
		GKLog.e("--3--", "playing--->");
		if (mPlayer != null && mPlayer.isPlaying())
			return true;
		else
			return false;
	}

	/**
	 * 获取头像控件
	 * 
	 * @return
	 */
	public ImageView getHeadImageView() {
		return headIV;
	}

	/**
	 * 设置头像资源
	 * 
	 * @param resId
	 */
	public void setHeadIcon(int resId) {
		headIV.setImageResource(resId);
	}

	public void setMessage(int resid) {
		mMesgText.setText(resid);
	}

	/**
	 * Records only the first occurrence of each word, keyed by its start index. The TreeMap
	 * iterates in text order. For example, 周一和周三 gives {0: 周一, 3: 周三}.
	 */
	public Map<Integer, PhraseItem> searchKeyWords(String text) {
		Map<Integer, PhraseItem> keywords = new TreeMap<Integer, PhraseItem>();
		for (int i = 0; i < weekWords.length; i++) {
			if (text.indexOf(weekWords[i]) != -1) {
				PhraseItem item = new PhraseItem();
				item.setId(text.indexOf(weekWords[i]));
				item.setName(weekWords[i]);
				keywords.put(text.indexOf(weekWords[i]), item);
			}
		}
		return keywords;
	}

	/**
	 * 设置聊天内容
	 * 
	 * @param msg
	 */
	public void setMessage(String msg) {
		// The text is cleared, then replaced with the span that DocFaceConversionUtils builds.
		// LinkMovementMethod makes any clickable spans in it respond to taps.
		mMesgText.setText("");
		DocFaceConversionUtils util = new DocFaceConversionUtils();
		SpannableString res = util.getExpressionString(getContext(), msg);
		mMesgText.setText(res);
		mMesgText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 获取进度条控件
	 * 
	 * @return
	 */
	public ProgressBar getLoadingView() {
		return mLoading;
	}

	/**
	 * The clip is saved as SDROOT/YiPeng/voice/<random UUID>.amr. On success, the absolute
	 * path is written to the message and to the database.
	 */
	private void voiceDown(String voicePath) {
		// 语音本地路径
		String target = new StringBuilder()
				.append(FileUtil.getSDRoot()).append("/")
				.append("YiPeng").append("/")
				.append("voice").append("/")
				.append(UUID.randomUUID()).append(".amr").toString();
		DownloadManager downloadManager = DownloadService
				.getDownloadManager(getContext());
		// The message is captured now, so if this view is rebound to another message before the
		// download finishes, the path is still written to the message that asked for it.
		final ChatMessage voiceMessage = message;
		try {
			downloadManager.addNewDownload(Constant.IMAGE_SEVICEROOT
					+ voicePath, "voiced", target, true, false,
					new RequestCallBack<File>() {

						// A failed download leaves voicePath null, so the next initView of this
						// message starts the download again.
						@Override
						public void onFailure(HttpException error, String errorMsg) {

						}

						@Override
						public void onSuccess(
								ResponseInfo<File> fileResponseInfo) {

							voiceMessage.setVoicePath(fileResponseInfo.result
									.getAbsolutePath());
							DBFactory.updateChatMsgVoicePath(voiceMessage);

						}

					});
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存消息中的图片
	 * 
	 */
	private void saveCode(final ChatMessage msg) {

		// Loads the server image into the hidden view. Its callback writes the bitmap to
		// SDROOT/YiPeng/<current millis>.png and is also responsible for closing the "saving"
		// dialog on every path.
		downLoadImageUtils = new DownLoadImageUtils(getContext());
		downLoadImageUtils
				.setDefalutLoadImage(R.drawable.icon_register_welcome_app_codebar);
		downLoadImageUtils
				.setDefaultLoadFailedImage(R.drawable.icon_register_welcome_app_codebar);
		mLoading2 = DialogFactory.lodingDialog(this.getContext(), "保存中");
		downLoadImageUtils.display(
				Constant.IMAGE_SEVICEROOT + msg.getContent(), lurenjia,
				new DefaultBitmapLoadCallBack<ImageView>() {
					private String path;
					private String photoPath;

					@Override
					public void onLoadCompleted(ImageView container,
							String uri, Bitmap bitmap,
							BitmapDisplayConfig config, BitmapLoadFrom from) {
						super.onLoadCompleted(container, uri, bitmap, config,
								from);
						path = new StringBuilder().append(FileUtil.getSDRoot())
								.append("/").append("YiPeng")
								.toString();
						File file = new File(path + File.separator);
						if (!file.exists()) {
							// mkdir creates only the YiPeng folder itself, so the SD root must
							// already exist.
							file.mkdir();
						}
						photoPath = path + "/" + System.currentTimeMillis()
								+ ".png";
						File f = new File(photoPath);
						// Clears any file left with the same millisecond name before writing a new
						// one.
						if (f.exists()) {
							f.delete();
						}
						FileOutputStream out = null;
						try {
							out = new FileOutputStream(f);
							if (out != null) {
								bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
								out.flush();
								out.close();
								// The media scanner broadcast makes the new PNG visible to gallery
								// apps without waiting for a rescan.
								Intent intent = new Intent(
										Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
								Uri uri2 = Uri.fromFile(f);
								intent.setData(uri2);
								getContext().sendBroadcast(intent);
							}
						} catch (IOException e) {
							e.printStackTrace();
							if (out != null) {
								try {
									out.close();
								} catch (IOException closeException) {
									closeException.printStackTrace();
								}
							}
							// On a write error the dialog is closed and the failure toast replaces
							// the success one, because of the early return.
							DialogFactory.dismissDialog(mLoading2);
							Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
							return;
						}

						DialogFactory.dismissDialog(mLoading2);
						Toast.makeText(getContext(),
								"图片已保存至"+path+"目录下", Toast.LENGTH_SHORT)
						.show();
					}

					@Override
					public void onLoadFailed(ImageView container, String uri,
							Drawable drawable) {
						super.onLoadFailed(container, uri, drawable);
						DialogFactory.dismissDialog(mLoading2);
						Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

}
