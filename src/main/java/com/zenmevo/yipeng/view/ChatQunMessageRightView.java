/*
 * Shows one outgoing group-chat message as a chat row. initView picks the text, voice or image
 * layout from the message type, and the row then reacts to taps and long presses on that message.
 * initView stores the message in a field and also as the tag of mFrameLayout, and the click and
 * long-click handlers read it back to resend, copy, delete or save it. Voice playback shares one
 * player held by the app singleton, along with the path now playing, so tapping the same playing
 * clip again stops it. A delete sends an async request whose reply reaches mHandler, which removes
 * the database row and broadcasts on com.zenmevo.yp.qundata.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevo.yipeng.Interface.ChatInterface;
import com.zenmevo.yipeng.Interface.ChatMsgItemCallback;
import com.zenmevo.abase.Interface.RecordPlayCallback;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.ui.PhraseItem;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.bean.db.ChatQunMessage;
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
 * The class is its own click and long-click listener, so a single switch on the view id handles
 * every tappable child of the inflated row.
 */
public class ChatQunMessageRightView extends LinearLayout implements
		View.OnClickListener, View.OnLongClickListener {
	private TextView mMesgText, voiceSizeTV;
	private Context context;
	private PopupWindow mPopupWindow;
	private ProgressBar mLoading;
	private String voicePath;
	private View rootView;
	private ImageView headIV, voiceIV, imageView,lurenjia;
	private LinearLayout voiceLayout,ly_drawchipincontent;
	private ChatInterface cat;
	private AnimationDrawable animationDrawable;
	private ChatQunMessage message;
	private ImageView sendState;// 发送状态按钮，点击时是重新发送
	public static final String SEND_FAILURE = "failure";
	public static final String VISIBLITI_LOADING = "visibility";
	public static final String GONE_LOADING = "gone";
	private ChatMsgItemCallback callback;
	/**
	 * Created in init and used in initView to load the avatar. saveCode replaces it with an
	 * instance that has barcode placeholders. The next initView sets the doctor placeholders back
	 * before it loads the avatar.
	 */
	private DownLoadImageUtils downLoadImageUtils;
	private MediaPlayer mPlayer;
	private FrameLayout mFrameLayout;
	private RelativeLayout imageViewLayout;
	/**
	 * Saving dialog shown by saveCode and dismissed in both of its bitmap callbacks, so a save
	 * that never calls back leaves it open.
	 */
	private Dialog mLoading2;
	private final String TAG = getClass().getSimpleName();
    private Controller mController = Controller.getInstance();
    /**
     * Read by mHandler when a delete reply succeeds, to know which row to remove and which id to
     * broadcast.
     */
    private ChatQunMessage deletingMsg;

	/**
	 * This is the only constructor, the one used when the view is inflated from XML with
	 * attributes. All child setup happens in init.
	 */
	public ChatQunMessageRightView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context);
	}

	/**
	 * Inflates the row layout with no parent and adds it as a child, so the layout_ params on that
	 * layout's root are not applied. Then it looks up the children and wires their listeners.
	 */
	private void init(Context context) {
		rootView = LayoutInflater.from(context).inflate(
				R.layout.chat_msg_right_layout, null);
		addView(rootView);
		// Hidden image view. saveCode loads the full-size image into it only to get the decoded
		// bitmap in the load callback.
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
        mFrameLayout = (FrameLayout) rootView
                .findViewById(R.id.chat_msg_layout);

        ly_drawchipincontent= (LinearLayout) rootView.findViewById(R.id.ly_drawchipincontent);
        voiceIV.setOnClickListener(this);
        imageView.setOnClickListener(this);
        headIV.setOnClickListener(this);
        sendState.setOnClickListener(this);
        mFrameLayout.requestFocus();
        mMesgText.setOnLongClickListener(this);
        // Long presses on the image and the voice icon are forwarded to onLongClick with the
        // bubble frame as the anchor, so every message type shows its popup at the same place.
        // Returning true consumes the event, so no click follows the long press.
        imageView.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                ChatQunMessageRightView.this.onLongClick(mFrameLayout);
                return true;
            }
        });
        voiceIV.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                ChatQunMessageRightView.this.onLongClick(mFrameLayout);
                return true;
            }
        });
        ly_drawchipincontent.setOnClickListener(this);
		downLoadImageUtils = new DownLoadImageUtils(getContext());
	}

	/**
	 * A null message changes nothing and leaves the previous content shown. The type checks call
	 * equals on the constants, so a null or unknown type matches no branch and leaves the content
	 * visibility as it was. The spinner, resend icon and avatar are still updated.
	 */
	public void initView(ChatQunMessage message) {
		if (message != null) {
			this.message = message;
			mFrameLayout.setTag(this.message);
			if (ChatDocFrament.DataType.TEXT_TYPE.equals(message.getMsgtype())) {
				setMessage(message.getContent());
				msgTextVisibility();
			} else if (ChatDocFrament.DataType.VOICE_TYPE.equals(message.getMsgtype())) {
				// The length is shown with two apostrophes as the seconds mark, so a length of 5
				// shows as 5''. The download only starts when there is no local voice path and the
				// state is not 1.
				voiceVisibility();
				voiceSizeTV.setText(new StringBuilder(String.valueOf(message
						.getLength())).append("''").toString());
				// 判断语音文件是否已经从服务器上下载下来
				if (message.getVoicePath() == null && message.getState() != 1) {
					// 先下载语音
					voiceDown(message.getContent());
				}
				// 语音
			} else if (ChatDocFrament.DataType.IMAGE_TYPE.equals(message.getMsgtype())) {
				imageVisibility();
				DownLoadImageUtils downLoadImageUtils = new DownLoadImageUtils(
						getContext());
				 downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_image_icon);
		         downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_image_icon);
				// Content that contains any of the four local-path fragments is shown directly as
				// a file path. Any other content is treated as relative to the server root, so
				// "a/1.jpg" loads IMAGE_SEVICEROOT + "a/1.jpg". The local image helper carries the
				// image placeholders and does not change the avatar helper field.
				if (message.getContent().indexOf("sdcard") != -1
						| message.getContent().indexOf("YiPeng/image") != -1
						| message.getContent().indexOf("Camera") != -1
						| message.getContent().indexOf("storage/emulated") != -1) {
					GKLog.e("更新后图片", message.getContent()
							+ "========getContent=========");
					downLoadImageUtils.display(message.getContent(), imageView);
				} else {
					downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT
							+ message.getContent(), imageView);
				}
			}

			// The progress bar is visible only for state 1. The same state also stops the voice
			// download above.
			if (message.getState() == 1) {
				mLoading.setVisibility(View.VISIBLE);
			} else {
				mLoading.setVisibility(View.GONE);
			}

			// When isSuccess is false, the resend icon appears, and tapping it opens the resend
			// popup in onClick.
			if (message.isSuccess()) {
				sendState.setVisibility(View.GONE);
			} else {
				sendState.setVisibility(View.VISIBLE);
			}
			// The avatar always loads from the server root plus the head picture path, using the
			// field helper with the doctor placeholder set again here.
			downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_doctort_icon);
			downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_doctort_icon);
			downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT
					+ message.getHeadpic(), headIV);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A tap on the avatar starts DoctorInfoActivity. This call passes no data about the
		// message.
		case R.id.chat_msg_userhead_right_iv:
			ActivitySkipUtil.startIntent(getContext(),
					DoctorInfoActivity.class);
			break;
		case R.id.chat_msg_state:
			// Read from the frame tag that initView set, and kept final so the popup callbacks can
			// capture it.
			final ChatQunMessage msg = (ChatQunMessage) mFrameLayout.getTag();
			// The popup offers resend with a question prompt. Its save slot does nothing, and its
			// delete slot only closes the popup.
			mPopupWindow = PopupWindowUtil.showChatMsgPopWindowntwo(v,
                    getContext(), new PopupWindowUtil.chatMsgListener() {

				@Override
				public void save() {
				}

				// In this popup the copy slot is the resend action. It broadcasts the message id
				// and content with tag "senMsgAgain" for a receiver of com.zenmevo.yp.qundata to
				// send again.
				@Override
				public void copy() {
				    Intent intent = new Intent();
                    intent.setAction("com.zenmevo.yp.qundata");
                    intent.putExtra("tag", "senMsgAgain");
                    intent.putExtra("mId", msg.getMsgId());
                    intent.putExtra("content", msg.getContent());
                    getContext().sendBroadcast(intent);
                    mPopupWindow.dismiss();
				}

				@Override
				public void delete() {
				    mPopupWindow.dismiss();
				}
			}, "再次发送？");
			break;
		case R.id.chat_msg_content_right_voice:
			// 播放语音
			String voicePath = message.getVoicePath();
			// Falls back to the content while voiceDown has not yet stored the downloaded local
			// path as the voice path.
			if (StrUtil.isEmpty(voicePath)) {
				voicePath = message.getContent();
			}
			// 把.ilbc后缀换成.amr
            voicePath = voicePath.replace(".ilbc", ".amr");
            // The player and the playing path come from the app singleton, so every row sees the
            // same playback. With ".ilbc" replaced, "x/1.ilbc" is compared and played as
            // "x/1.amr".
            mPlayer = YpApp.getInstance().getMPlayer();
            // While any clip is playing, a tap stops it only when its path equals the one now
            // playing. A tap on another row's clip is ignored until playback ends.
            if (mPlayer != null && mPlayer.isPlaying()) {
                if(voicePath.equals(YpApp.getInstance().getPlayingVoicePath())){
                    mPlayer.stop();
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                    voiceIV.setImageResource(R.drawable.voice_paly03);
                }

            } else {
                // The cast expects play_right_voice_anim to be an animation drawable. The
                // animation runs until one of the playback callbacks stops it.
                voiceIV.setImageResource(R.drawable.play_right_voice_anim);
                animationDrawable = (AnimationDrawable) voiceIV.getDrawable();
                animationDrawable.start();
				// The returned player and this path are stored in the singleton right away, so the
				// next tap on any row can detect that this clip is playing.
				mPlayer = RecordController.playRecord(voicePath,
						new RecordPlayCallback() {

							public void recordComplete(String arg0) {
							}

                            @Override
                            public void playRecordComplete() {
                                animationDrawable.stop();
                                voiceIV.setImageResource(R.drawable.voice_paly03);
                            }

                            @Override
                            public void playRecordError() {
                                Toast.makeText(getContext(), "播放错误", Toast.LENGTH_LONG).show();
                                animationDrawable.stop();
                                voiceIV.setImageResource(R.drawable.voice_paly03);
                            }
						});
				YpApp.getInstance().setMPlayer(mPlayer);
				YpApp.getInstance().setPlayingVoicePath(voicePath);
			}
			break;
			case R.id.chat_msg_content_right_image:
                // This uses the same local-path test as initView, so the callback gets the same
                // string the thumbnail was loaded from. setListenter must have been called first,
                // because callback is used without a null check.
                if (message.getContent().indexOf("sdcard") != -1
                        | message.getContent().indexOf("YiPeng/image") != -1
                        | message.getContent().indexOf("Camera") != -1
                        | message.getContent().indexOf("storage/emulated") != -1) {// 表示是图库图片或者本地录制图片
                    GKLog.e("显示图片RightView中if情况", message.getContent()
                            + "======if=====");
                    callback.onclickImageView(message.getContent());
                } else {// 标识是网络图片
                    GKLog.e("显示图片RightView中else情况", Constant.IMAGE_SEVICEROOT
                            + message.getContent() + "======else=====");
                    callback.onclickImageView(Constant.IMAGE_SEVICEROOT
                            + message.getContent());
                }
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// The message comes from the frame tag, and its type and name are passed to the popup
		// builder. Returning true consumes the long press.
		final ChatQunMessage msg = (ChatQunMessage) mFrameLayout.getTag();
        mPopupWindow = PopupWindowUtil.showChatMsgPopWindown(v, getContext(),
                new PopupWindowUtil.chatMsgListener() {

					@Override
					public void save() {// 保存图片
						// A local path is only reported with a toast. Only server images are
						// downloaded and written out by saveCode.
						if (message.getContent().indexOf("sdcard") != -1
								| message.getContent().indexOf("YiPeng/image") != -1
								| message.getContent().indexOf("Camera") != -1
								| message.getContent().indexOf("storage/emulated") != -1) {// 表示是图库图片或者本地录制图片
							GKLog.e("显示图片RightView中if情况", message.getContent()
									+ "======if=====");
							Toast.makeText(getContext(), "您已保存过该图片", Toast.LENGTH_SHORT).show();
						} else {// 标识是网络图片
							saveCode(msg);
						}
						mPopupWindow.dismiss();
					}

					@Override
					public void copy() {
						// The raw content is copied, so for voice or image messages the clipboard
						// gets the path rather than any media.
						AndroidUtil.copyContent2ClipBoard(getContext(), msg.getContent());
						mPopupWindow.dismiss();
					}

					@Override
					public void delete() {
						deleteMsg(msg);
						mPopupWindow.dismiss();
					}
				}, msg.getMsgtype(), msg.getName());
		return true;
	}

    /**
     * The message is kept in a field because the handler reply does not carry it. Each delete's
     * reply first sets it back to that delete's message.
     */
    private void deleteMsg(final ChatQunMessage msg) {
        this.deletingMsg = msg;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("qunid", msg.getQunid() + ""));
        params.add(new BasicNameValuePair("messageid", msg.getMsgId() + ""));
        // The request reply goes through an inline handler, which sets the field back to this
        // delete's message and then passes the reply to mHandler.
        mController.execute(new UIAsnTask(new Handler() {
            @Override
            public void handleMessage(Message reply) {
                deletingMsg = msg;
                mHandler.handleMessage(reply);
            }
        }, params, 2097262));
    }
    /**
     * This handler acts only on replies whose what is 112 and ignores every other code. A reply
     * with no obj is dropped without a toast.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 112:
                if (msg.obj != null) {
                    ResultEntity info = (ResultEntity) msg.obj;
                    if (info == null) {
                        Toast.makeText(getContext(), R.string.login_error,
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    // On error code 0 the local row is removed first. Then a "deleteMsg" broadcast
                    // with the message id goes out on com.zenmevo.yp.qundata so receivers can drop
                    // the item.
                    if (info.getErrorcode() == 0) {
                        DBFactory.deleteChatQunMessage(deletingMsg);
                        Intent it = new Intent();
                        it.setAction("com.zenmevo.yp.qundata");
                        it.putExtra("tag", "deleteMsg");
                        it.putExtra("mId", deletingMsg.getMsgId());
                        getContext().sendBroadcast(it);
                    } else {
                        // With a nonzero error code, the local row and the list item stay, and
                        // only a failure toast is shown.
                        ToastUtil.showToastLong(getContext(), "删除失败!");
                    }
                }
                break;

            default:
                break;
            }
        };
    };
	/**
	 * Stores the callback that receives image taps. It must be set before the user taps an image.
	 */
	public void setListenter(ChatMsgItemCallback callback) {
		this.callback = callback;
	}

	/**
	 * Each of the four visibility helpers shows exactly one content container and hides the other
	 * three, so only one bubble type is ever visible at a time.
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
	 * Exposes the avatar view so callers can change it outside initView, for example through
	 * setHeadIcon.
	 */
	public ImageView getHeadImageView() {
		return headIV;
	}

	public void setHeadIcon(int res) {
		headIV.setImageResource(res);
	}

	public void setMessage(int res) {
		mMesgText.setText(res);
	}

	// 判断消息中是否包含字段
	private String[] searchKeys = { "周一", "周二", "周三", "周四", "周五", "周六", "周天",
			"周日", "周1", "周2", "周3", "周4", "周5", "周6", "周7" };


	/**
	 * Builds a TreeMap keyed by the first index of each day key found, so iteration follows the
	 * order the keys appear in the text. For example, "周一和周三" gives {0: 周一, 3: 周三}. Only the first
	 * occurrence of each key is recorded, and str must be non-null.
	 */
	public Map<Integer, PhraseItem> searchKeyWords(String str) {
		Map<Integer, PhraseItem> keywords = new TreeMap<Integer, PhraseItem>();
		for (int i = 0; i < searchKeys.length; i++) {
			if (str.indexOf(searchKeys[i]) != -1) {// 找到key，就把它存储在Map中
				PhraseItem p = new PhraseItem();
				p.setId(str.indexOf(searchKeys[i]));
				p.setName(searchKeys[i]);
				keywords.put(str.indexOf(searchKeys[i]) , p);
			}
		}
		return keywords;
	}

	/**
	 * The text goes through the expression converter into a spannable. LinkMovementMethod is set
	 * so that clickable spans in it respond to taps.
	 */
	public void setMessage(String msg) {
		mMesgText.setText("");
		DocFaceConversionUtils conversionUtils = new DocFaceConversionUtils();//表情转化类
		SpannableString str=conversionUtils.getExpressionString(getContext(),msg);
		mMesgText.setText(str);//编辑框设置数据
		mMesgText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public ProgressBar getLoadingView() {
		return mLoading;
	}

	/**
	 * The message is copied to a final local, so the success callback updates the message this
	 * download started for even if initView binds another message first. The file gets a random
	 * UUID name ending in .amr under YiPeng/voice on the SD root, and the URL is relative to the
	 * server root.
	 */
	private void voiceDown(String url) {
	
		// 下载文件到本地
		final ChatQunMessage voiceMsg = message;
		String filename = UUID.randomUUID().toString() + ".amr";

		String target = FileUtil.getSDRoot() + "/" + "YiPeng" + "/"
				+ "voice" + "/" + filename;
		DownloadManager downloadManager = DownloadService
				.getDownloadManager(getContext());
		try {
			// 开始下载
			downloadManager.addNewDownload(Constant.IMAGE_SEVICEROOT + url,
					"voiced", target, true, false,
					new RequestCallBack<File>() {

						// arg0.result is the downloaded file at the target path. Its absolute path
						// is what playback reads first.
						@Override
						public void onSuccess(ResponseInfo<File> arg0) {
							// On success the voice path of the message bound when the download
							// started becomes the local absolute path and is persisted. Playback
							// then reads the file instead of the URL.
							// Failure leaves the message unchanged.
							voiceMsg.setVoicePath(arg0.result.getAbsolutePath());

							DBFactory.updateChatQunMsgVoicePath(voiceMsg);// 存储下载语音的本地存储路径
						}

						@Override
						public void onFailure(HttpException arg0, String arg1) {
						}
					});
		} catch (DbException e) {
			// If adding the download fails, the stack trace is only printed. The voice path stays
			// empty, and playback keeps falling back to the content.
			e.printStackTrace();
		}
	}
	/**
	 * Loads the server image into the hidden view and writes the decoded bitmap out as a PNG. The
	 * loading dialog is shown before the load starts and is dismissed on success, write failure or
	 * load failure.
	 */
	private void saveCode(ChatQunMessage msg) {
		downLoadImageUtils = new DownLoadImageUtils(getContext());
		 downLoadImageUtils.setDefalutLoadImage(R.drawable.icon_register_welcome_app_codebar);
         downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.icon_register_welcome_app_codebar);
         mLoading2=DialogFactory.lodingDialog(getContext(), "保存中");
         downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT
                 + msg.getContent(), lurenjia,new DefaultBitmapLoadCallBack<ImageView>(){
                     private String path;
                     private String photoPath;
                     public void onLoadCompleted(
                             ImageView container,
                             String uri,
                             Bitmap bitmap,
                             BitmapDisplayConfig config,
                             BitmapLoadFrom from) {
                         super.onLoadCompleted(container, uri, bitmap, config, from);
                         // mkdir creates only the last directory level, so the SD root must
                         // already exist for the folder to be made.
                         path = FileUtil.getSDRoot() + "/" + "YiPeng";
                         File path1 = new File(path + File.separator);
                         if (!path1.exists()) {
                             path1.mkdir();
                         }
                         // The file is named by the current time in milliseconds, so a save at
                         // 1700000000000 writes YiPeng/1700000000000.png. The delete below only
                         // matters if a file with the same millisecond name already exists.
                         photoPath = path + "/" + System.currentTimeMillis()+".png";
                         File f = new File(photoPath);
                         if (f.exists()) {
                             f.delete();
                         }
                         FileOutputStream fos = null;
                         try {
                             fos = new FileOutputStream(f);
                             if (null != fos) {
                                 // PNG is lossless, so the quality value of 100 has no effect on
                                 // the output.
                                 bitmap.compress(Bitmap.CompressFormat.PNG,100, fos);
                                 fos.flush();
                                 fos.close();
                                 // The media scanner broadcast with the file URI makes the saved
                                 // picture visible to gallery apps.
                                 Intent intent = new Intent(
                                         Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                 Uri uriq = Uri.fromFile(f);
                                 intent.setData(uriq);
                                 getContext().sendBroadcast(intent);
                             }
                         } catch (IOException e) {
                             e.printStackTrace();
                             // On a write error, the stream is closed, the dialog is dismissed and
                             // a failure toast appears. The early return skips the success toast.
                             if (fos != null) {
                                 try {
                                     fos.close();
                                 } catch (IOException closeException) {
                                     closeException.printStackTrace();
                                 }
                             }
                             DialogFactory.dismissDialog(mLoading2);
                             Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                             return;
                         }
                         // The success toast names the YiPeng folder, not the full file name.
                         DialogFactory.dismissDialog(mLoading2);
                         Toast.makeText(getContext(), "图片已保存至" + path + "目录下",Toast.LENGTH_SHORT).show();
                     }
                     // A failed load writes nothing, but it still dismisses the dialog and shows
                     // the same failure toast as a write error.
                     public void onLoadFailed(ImageView container,
                             String uri, Drawable drawable) {
                         super.onLoadFailed(container, uri, drawable);
                         DialogFactory.dismissDialog(mLoading2);
                         Toast.makeText(getContext(), "保存失败",Toast.LENGTH_SHORT).show();
                     }
                 });
	}
}
