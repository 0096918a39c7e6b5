/*
 * Builds the view for one chat message row, chosen by the message type string: text, share,
 * referral, plus, image or voice, with null for any other type. Each builder inflates the layout
 * that the AChatMessageItemView gives for the type, parses the stored content into a body bean
 * with IParseUtils, fills the views, and routes long-clicks to the item view's handler. Clicks on
 * share, plus, referral and image rows open a detail screen with a bundle of the body's fields.
 * Voice rows download missing audio into the app voice directory through one shared request queue.
 * Playback state (player, animation, playing path) lives in YpApp, so a tap on any row can stop
 * the voice another row started.
 */
package com.zenmevo.yipeng.doctor.ui.chat;
import com.zenmevo.abase.session.RecordController;
import com.zenmevo.base.session.AChatMessageItemView;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bidaround.ytcore.volly.RequestQueue;
import cn.bidaround.ytcore.volly.Response;
import cn.bidaround.ytcore.volly.Volley;
import cn.bidaround.ytcore.volly.VolleyError;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.app.volley.VoiceRequest;
import com.zenmevo.abase.Interface.RecordPlayCallback;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.base.dao.SessionMsgDB;
import com.zenmevo.yipeng.base.message.bean.PlusMessageBody;
import com.zenmevo.yipeng.base.message.bean.ReferralMessageBody;
import com.zenmevo.yipeng.base.message.bean.ShareMessageBody;
import com.zenmevo.yipeng.base.message.bean.TextMessageBody;
import com.zenmevo.yipeng.base.message.bean.VoiceMessageBody;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.yipeng.doctor.activitys.CommonWebView;
import com.zenmevo.yipeng.doctor.activitys.ShowImageActivity;
import com.zenmevo.yipeng.doctor.model.ChatModel;
import com.zenmevo.yipeng.doctor.ui.doctor.activity.ReferraPatientActivity;
import com.zenmevo.yipeng.doctor.ui.schedule.PlusInfoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 聊天消息item的view工厂
 */
public class ChatMessageViewFactory {
	public final static String TAG = ChatMessageViewFactory.class.getName();

	/**
	 * Created on first use and kept for the life of the process; downloadVoicePath reaches it only
	 * through getVoiceQueue.
	 */
	private static RequestQueue sVoiceQueue;

	/**
	 * Synchronized so two first calls cannot each build a queue; the application context keeps the
	 * queue from holding an activity.
	 */
	private static synchronized RequestQueue getVoiceQueue(Context context) {
		if (sVoiceQueue == null) {
			sVoiceQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return sVoiceQueue;
	}

	/**
	 * Calling equals on the literal means a null type matches nothing and gives null, as an
	 * unknown type does; callers must handle a null layout.
	 */
	public static LinearLayout createChatMessageItemView(Context context, SessionMsgDB messageBody, AChatMessageItemView chatMessageItemView) {

		LinearLayout layout = null;

		if ("text".equals(messageBody.getMsgType())) {
			layout = createTextView(context, messageBody, chatMessageItemView);
		} else if ("share".equals(messageBody.getMsgType())) {
			layout = createShareView(context, messageBody, chatMessageItemView);
		}else if ("referral".equals(messageBody.getMsgType())) {
			layout = createPatientReferralView(context, messageBody, chatMessageItemView);
		}else if ("plus".equals(messageBody.getMsgType())) {
			layout = createPlusView(context, messageBody, chatMessageItemView);
		}else if ("image".equals(messageBody.getMsgType())) {
			layout = createImageView(context, messageBody, chatMessageItemView);
		}else if ("voice".equals(messageBody.getMsgType())) {
			layout = createVoiceView(context, messageBody, chatMessageItemView);
		}
		return layout;
	}

	/**
	 * 创建文本消息
	 * @param context
	 * @param chatMessage
	 * @param chatMessageItemView
	 * @return
	 */
	private static LinearLayout createTextView(final Context context, final SessionMsgDB chatMessage, final AChatMessageItemView chatMessageItemView) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the root's layout parameters are not applied until the
		// caller adds the view to a container.
		final LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(
				chatMessageItemView.getChatMessageResouceID(chatMessage.getMsgType()), null);
		
		
		TextMessageBody messageBody = (TextMessageBody) IParseUtils.parse(chatMessage.getContent(), TextMessageBody.class);
		
		
		TextView textView = (TextView) linearLayout.findViewById(R.id.chat_message_textView);
		
		ChatFaceConversionUtils chatFaceConversionUtils = new ChatFaceConversionUtils();
		// The text becomes a SpannableString through ChatFaceConversionUtils; LinkMovementMethod
		// makes any clickable spans in it respond to taps.
		SpannableString spannableString = chatFaceConversionUtils.getExpressionString(context, messageBody.getText());
		textView.setText(spannableString);
		textView.setMovementMethod(LinkMovementMethod.getInstance()); 
		// Presses that land on the text are handled by the TextView itself, so it gets the same
		// long-click handler as the row.
		textView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return chatMessageItemView.onChatMessageItemLongClick(context, linearLayout, chatMessage);
			}
		});
		linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return chatMessageItemView.onChatMessageItemLongClick(context, linearLayout, chatMessage);
			}
		});
		return linearLayout;
	}

	private static LinearLayout createVoiceView(final Context context, final SessionMsgDB chatMessage, final AChatMessageItemView chatMessageItemView) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(
				chatMessageItemView.getChatMessageResouceID(chatMessage.getMsgType()), null);

		final VoiceMessageBody messageBody = (VoiceMessageBody) IParseUtils.parse(chatMessage.getContent(), VoiceMessageBody.class);

		TextView voiceLengthTextView = (TextView) linearLayout.findViewById(R.id.chat_voice_length_textView);
		final ImageView voiceImageView = (ImageView) linearLayout.findViewById(R.id.chat_voice_imageView);
		// The length is followed by two apostrophes, e.g. a length of 5 shows "5''".
		voiceLengthTextView.setText(messageBody.getLength() + "''");
		linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return chatMessageItemView.onChatMessageItemLongClick(context, linearLayout, chatMessage);
			}
		});
		// A stored path that is not an existing local file is taken as relative to the file
		// server, and its download starts as soon as the row is built.
		String serverPath = messageBody.getPath();
		if (!FileUtil.exists(serverPath)) {// 下载音频文件
			ChatMessageViewFactory.downloadVoicePath(context, serverPath);
		}
		voiceImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stored path is tried as is, then under the voice directory, then ".ilbc"
				// becomes ".amr"; e.g. "v/a.ilbc" not found locally becomes "<voice dir>/v/a.amr".
				String realpath = messageBody.getPath();
				if (!FileUtil.exists(realpath)) {
					realpath = FileUtil.getAppVoicePath() + File.separator + messageBody.getPath();
				}
				realpath = realpath.replace(".ilbc", ".amr");
				if (!FileUtil.exists(realpath)) {
					Toast.makeText(context, R.string.error_voice_file_no_exist, Toast.LENGTH_SHORT).show();
					return;
				} else {
					// Any voice that is playing is stopped first; if it is this row's file, the
					// tap only stops it and returns without playing it again.
					if (YpApp.getInstance().getMPlayer() != null && YpApp.getInstance().getMPlayer().isPlaying()) {
						YpApp.getInstance().getMPlayer().stop();
						YpApp.getInstance().getAnimationDrawable().stop();
						if (realpath.equals(YpApp.getInstance().getPlayingVoicePath())) {
							YpApp.getInstance().getAnimationDrawable().stop();
							voiceImageView.setImageResource(chatMessageItemView.getVoiceImageViewResourceID());
							return;
						}
					}
					// getDrawable is cast to AnimationDrawable, so the resource from
					// getVoiceAnimationResouceID must be an animation drawable or the cast throws.
					voiceImageView.setImageResource(chatMessageItemView.getVoiceAnimationResouceID());
					// Kept in YpApp so a tap on another row can stop this row's animation.
					YpApp.getInstance().setAnimationDrawable((AnimationDrawable) voiceImageView.getDrawable());
					YpApp.getInstance().getAnimationDrawable().start();

					// Recorded before playback starts, so the next tap can tell whether it targets
					// the same file.
					YpApp.getInstance().setPlayingVoicePath(realpath);
					YpApp.getInstance().setMPlayer(RecordController.playRecord(realpath, new RecordPlayCallback() {

						@Override
						public void playRecordError() {
							// Both error and completion put the row's static voice icon back.
							Toast.makeText(context, "播放错误", Toast.LENGTH_LONG).show();
							YpApp.getInstance().getAnimationDrawable().stop();
							voiceImageView.setImageResource(chatMessageItemView.getVoiceImageViewResourceID());
						}

						@Override
						public void palyRecordComplete() {
							YpApp.getInstance().getAnimationDrawable().stop();
							voiceImageView.setImageResource(chatMessageItemView.getVoiceImageViewResourceID());
						}
					}));
				}

			}
		});
		return linearLayout;
	}

	/**
	 * 创建图片布局
	 * 
	 * @param context
	 * @param chatMessage
	 * @return
	 */
	private static LinearLayout createImageView(final Context context, final SessionMsgDB chatMessage, final AChatMessageItemView chatMessageItemView) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(
				chatMessageItemView.getChatMessageResouceID(chatMessage.getMsgType()), null);
		// Only getPath is read from the parsed body.
		final VoiceMessageBody messageBody = (VoiceMessageBody) IParseUtils.parse(chatMessage.getContent(), VoiceMessageBody.class);

		ImageView imageView = (ImageView) linearLayout.findViewById(R.id.chat_photo_imageView);
		String image = messageBody.getPath();
		
		DownLoadImageUtils downLoadImageUtils = new DownLoadImageUtils(context);
		downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_image_icon);
		downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_image_icon);
		String imagePath = null;
		// A path that exists locally is shown from disk; otherwise it is appended to
		// FILE_SERVER_ROOT, e.g. "img/1.jpg" becomes FILE_SERVER_ROOT + "img/1.jpg".
		if (FileUtil.exists(image)) {
			imagePath = image;
		} else {
			imagePath =  Constant.FILE_SERVER_ROOT+image;
		}
		
		
		downLoadImageUtils.display(imagePath, imageView);
		linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return chatMessageItemView.onChatMessageItemLongClick(context, linearLayout, chatMessage);
			}
		});
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// 当前图片
				String path = messageBody.getPath();
				ArrayList<String> urls = null;
				// 图片集
				urls = ChatModel.getInstance().getChatMessageImageList(chatMessage.getSessionId(), chatMessage.getSessionType());
				bundle.putString("current_image_path", path);
				bundle.putStringArrayList("urls", urls);
				ActivitySkipUtil.startIntent(context, ShowImageActivity.class, bundle);
			}
		});
		return linearLayout;
	}

	/**
	 * 创建分享布局
	 * 
	 * @param context
	 * @param chatMessage
	 * @return
	 */
	private static LinearLayout createShareView(final Context context, final SessionMsgDB chatMessage, final AChatMessageItemView chatMessageItemView) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(
				chatMessageItemView.getChatMessageResouceID(chatMessage.getMsgType()), null);
		final ShareMessageBody messageBody = (ShareMessageBody) IParseUtils.parse(chatMessage.getContent(), ShareMessageBody.class);

		final TextView mTitleTextView = (TextView) linearLayout.findViewById(R.id.chat_message_item_share_title_textView);
		ImageView view = (ImageView) linearLayout.findViewById(R.id.chat_message_item_share_imageView);
		final TextView mSummaryTextView = (TextView) linearLayout.findViewById(R.id.chat_message_item_share_summary_textView);

		mTitleTextView.setText(messageBody.getTitle());
		mSummaryTextView.setText(messageBody.getSummary());
		linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return chatMessageItemView.onChatMessageItemLongClick(context, linearLayout, chatMessage);
			}
		});
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// "id" is always "share" for these rows; title, url and summary come from the
				// parsed body.
				bundle.putString("id", "share");
				bundle.putString("title", messageBody.getTitle());
				bundle.putString("url", messageBody.getUrl());
				bundle.putString("summary", messageBody.getSummary());
				ActivitySkipUtil.startIntent(context, CommonWebView.class, bundle);
			}
		});
		return linearLayout;
	}

	/**
	 * 创建一加布局
	 * @param context
	 * @param chatMessage
	 * @param chatMessageItemView
	 * @return
	 */
	private static LinearLayout createPlusView(final Context context, final SessionMsgDB chatMessage, final AChatMessageItemView chatMessageItemView) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(
				chatMessageItemView.getChatMessageResouceID(chatMessage.getMsgType()), null);
		final PlusMessageBody messageBody = (PlusMessageBody) IParseUtils.parse(chatMessage.getContent(), PlusMessageBody.class);
		final TextView timeTextView = (TextView) linearLayout.findViewById(R.id.chat_message_item_plus_time_textView);
		final TextView addressTextView = (TextView) linearLayout.findViewById(R.id.chat_message_item_plus_address_textView);
		final TextView descriptionTextView = (TextView) linearLayout.findViewById(R.id.chat_message_item_plus_description_textView);
		
		// Each value is shown behind a fixed Chinese label; a null field is printed as "null".
		timeTextView.setText("时间："+messageBody.getPlusDate());
		addressTextView.setText("地点："+messageBody.getPlusAddress());
		descriptionTextView.setText("病情描述："+messageBody.getPlusDescription());
		
		
		linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return chatMessageItemView.onChatMessageItemLongClick(context, linearLayout, chatMessage);
			}
		});
		
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Only the plus id is passed to PlusInfoActivity.
				bundle.putLong("plusid", messageBody.getPlusID());
				ActivitySkipUtil.startIntent(context, PlusInfoActivity.class, bundle);
			}
		});
		return linearLayout;
	}
	
	/**
	 * 创建转诊病人布局
	 * @param context
	 * @param chatMessage
	 * @param chatMessageItemView
	 * @return
	 */
	private static LinearLayout createPatientReferralView(final Context context, final SessionMsgDB chatMessage, final AChatMessageItemView chatMessageItemView) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(
				chatMessageItemView.getChatMessageResouceID(chatMessage.getMsgType()), null);
		final ReferralMessageBody messageBody = (ReferralMessageBody) IParseUtils.parse(chatMessage.getContent(), ReferralMessageBody.class);
		final TextView nameTextView = (TextView) linearLayout.findViewById(R.id.chat_message_item_referral_name_textView);
		final TextView remarkTextView = (TextView) linearLayout.findViewById(R.id.chat_message_item_referral_remark_textView);
		ImageView headImageView = (ImageView) linearLayout.findViewById(R.id.chat_message_item_referral_head_imageView);
		
		nameTextView.setText(messageBody.getPatientName());
		remarkTextView.setText(messageBody.getRemark());
		
		DownLoadImageUtils downLoadImageUtils = new DownLoadImageUtils(context);
		downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_doctort_icon);
		downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_doctort_icon);
		// The head picture is always loaded from FILE_SERVER_ROOT, with no local file check as
		// image rows have.
		downLoadImageUtils.display(Constant.FILE_SERVER_ROOT+messageBody.getPatientHeadPic(), headImageView);
		
		linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return chatMessageItemView.onChatMessageItemLongClick(context, linearLayout, chatMessage);
			}
		});
		
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Integer.parseInt throws NumberFormatException when the session id is not a
				// decimal integer.
				bundle.putInt("tag", 1);
				bundle.putInt("clientid", messageBody.getPatientID());
				// The session id of a doctor chat is the referring doctor's id.
				bundle.putInt("dId", Integer.parseInt(chatMessage.getSessionId()));
				bundle.putString("patientname", messageBody.getPatientName());
				bundle.putString("headpic", messageBody.getPatientHeadPic());
				bundle.putString("patientRemark", messageBody.getRemark());
				ActivitySkipUtil.startIntent(context, ReferraPatientActivity.class, bundle);
			}
		});
		return linearLayout;
	}
	
	/**
	 * @description 下载音频文件
	 * @param context
	 * @param serverRelativePath
	 *            服务器相对文件路径
	 */
	private static void downloadVoicePath(Context context, final String serverRelativePath) {
		// URL and local file share one relative path, e.g. "v/a.ilbc" gives FILE_SERVER_ROOT +
		// "v/a.ilbc" and "<voice dir>/v/a.ilbc".
		final String url = Constant.FILE_SERVER_ROOT + serverRelativePath;// 完整路径
		String localPath = FileUtil.getAppVoicePath() + File.separator + serverRelativePath;// 文件路径
		final String file = localPath;
		// A relative path that resolves outside the voice directory, such as one with "..", is
		// logged and nothing is downloaded.
		if (!isInsideVoiceDir(localPath)) {
			GKLog.e(TAG, "invalid voice path: " + serverRelativePath);
			return;
		}
		if (FileUtil.exists(localPath)) {
			GKLog.d(TAG, "file exist: " + localPath);
		} else {

			// One request queue is shared by all calls.
			RequestQueue queue = getVoiceQueue(context);

			VoiceRequest request = new VoiceRequest(url, new Response.Listener<byte[]>() {
				@Override
				public void onResponse(byte[] response) {
					try {
						// The stream is not opened in append mode, so an existing file is
						// overwritten from its start.
						if (!FileUtil.exists(file)) {
							FileUtil.createNewFile(file);
						}
						FileOutputStream out = new FileOutputStream(file);
						try {
							out.write(response);
						} finally {
							out.close();
						}
					} catch (Exception e) {
						GKLog.e(TAG, "error:" + e.getMessage() + " file:" + file);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// A failed download is only logged; a later tap on the row then finds no file
					// and shows the missing-file toast.
					GKLog.e(TAG, "error: " + error.getMessage() + "serverPath:" + url);
				}
			});
			queue.add(request);
		}
	}

	/**
	 * Canonical paths resolve ".." and symbolic links before the prefix test. The separator
	 * appended to the base keeps a sibling such as "<voice dir>2/x" from matching, and makes the
	 * base directory itself fail too. Any IOException counts as outside.
	 */
	private static boolean isInsideVoiceDir(String path) {
		try {
			String base = new File(FileUtil.getAppVoicePath()).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}
}
