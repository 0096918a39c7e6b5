/*
 * Renders one chat message row: a head image, a container for the message body and, where the
 * layout has them, a sending spinner and a send-failed icon. Subclasses supply the layout through
 * inflateView, along with the resource ids. The constructor inflates the layout and wires the
 * click listeners. initChatMessageView then binds a ChatMessageDB: it loads the sender's head
 * picture, fills the container with the body view from ChatMessageViewFactory and sets the state
 * icons. Long clicks open a save/delete/copy popup, and a head click opens the matching profile
 * screen.
 */
package com.zenmevo.yipeng.doctor.ui.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.base.Interface.ChatMessageListener;
import com.zenmevo.yipeng.base.bean.db.DoctorGroupMemberDB;
import com.zenmevo.yipeng.base.common.ChatConstant;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.yipeng.base.common.GKLog;
import com.zenmevo.yipeng.base.common.dialog.DialogFactory;
import com.zenmevo.yipeng.base.common.dialog.PopupWindowUtil;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.base.dao.ChatMessageDB;
import com.zenmevo.yipeng.base.dao.DoctorFriendDB;
import com.zenmevo.yipeng.base.dao.PatientFriendDB;
import com.zenmevo.yipeng.base.message.bean.ImageMessageBody;
import com.zenmevo.yipeng.base.message.bean.TextMessageBody;
import com.zenmevo.yipeng.base.utils.FileUtils;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.yipeng.base.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.base.utils.SystemTool;
import com.zenmevo.yipeng.doctor.broadcast.BroadcastCenter;
import com.zenmevo.yipeng.doctor.model.ChatModel;
import com.zenmevo.yipeng.doctor.ui.PhraseItem;
import com.zenmevo.yipeng.doctor.ui.doctor.activity.DoctorFriendInfoActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.LoginDoctorInfoActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatienInfoActivity;
import com.zenmevo.yipeng.nurse.ui.LoginNurseInfoActivity;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

public abstract class AChatMessageItemView extends LinearLayout {
	/**
	 * mGoneImageView serves only as the target that saveImage downloads a picture into before
	 * writing it to disk.
	 */
	private ImageView mHeadImageView, mSendFailImageView, mGoneImageView;
	private FrameLayout mFrameLayout;
	/**
	 * The message last bound by initChatMessageView; both click listeners read it, so they must
	 * not fire before a message is bound.
	 */
	private ChatMessageDB mChatMessage;
	private DownLoadImageUtils mDownLoadImageUtils;
	private ProgressBar mLoadingProgressBar;
	private final String TAG = getClass().getSimpleName();
	private static final String TMP_FILE_POSTFIX = ".tmp";

	/**
	 * Holds whichever popup was shown last; the listener callbacks dismiss it through this field.
	 */
	private PopupWindow mPopupWindow;
	private Dialog mLoading2;
	private Context mContext;


	/**
	 * Tapping the send-failed icon opens a popup whose copy action broadcasts a resend request for
	 * the bound message's id, while delete only closes the popup.
	 */
	private OnClickListener mOnSendFailImageClickListener = new OnClickListener() {	
		@Override
		public void onClick(View v) {
			 mPopupWindow = PopupWindowUtil.showChatMsgPopWindownForFail(v, getContext(), new ChatMessageListener() {
				
				@Override
				public void save() {
					
				}
				
				@Override
				public void delete() {
					mPopupWindow.dismiss();
				}
				
				@Override
				public void copy() {
					 BroadcastCenter.sendMessageAgain(getContext(), mChatMessage.getMsgId());
					 mPopupWindow.dismiss();
				}
			} , "再次发送？");
		}
	};

	/**
	 * initView runs from this constructor, so a subclass's inflateView is called before that
	 * subclass's own field initializers and constructor body have run, and it must not depend on
	 * them. This class's field initializers, including both click listeners, have already run at
	 * this point.
	 */
	public AChatMessageItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView(context);
	}

	private void initView(Context context) {
		View v = inflateView(context, null);

		addView(v);
		mGoneImageView = (ImageView) v.findViewById(R.id.chat_gone_imageView);
		mHeadImageView = (ImageView) v.findViewById(R.id.chat_head_imageView);
		mFrameLayout = (FrameLayout) v.findViewById(R.id.item_container);
		mHeadImageView.setOnClickListener(mOnHeadImageViewClick);
		mFrameLayout.requestFocus();
		mDownLoadImageUtils = new DownLoadImageUtils(getContext());
		mLoadingProgressBar = (ProgressBar) v.findViewById(R.id.chat_loading_progressBar);
		mSendFailImageView = (ImageView) v.findViewById(R.id.chat_send_fail_imageView);
		// The send-failed icon is optional in a layout; without it the resend popup cannot be
		// reached.
		if (mSendFailImageView != null) {
			mSendFailImageView.setOnClickListener(mOnSendFailImageClickListener);
		}

	}

	public void initChatMessageView(ChatMessageDB chatMessage) {
		if (chatMessage != null) {
			mChatMessage = chatMessage;
			// The container carries the bound message as its tag.
			mFrameLayout.setTag(mChatMessage);
			mDownLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_doctort_icon);
			mDownLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_doctort_icon);
			mDownLoadImageUtils.display(Constant.SERVE_FILE_ROOT + chatMessage.getHeadpic(), mHeadImageView);
			// Removing the old body first lets a row be rebound to another message without
			// stacking views; a null body from the factory leaves the container empty.
			mFrameLayout.removeAllViews();
			View view = ChatMessageViewFactory.createChatMessageItemView(mContext, mChatMessage, this);
			if (view != null) {
				mFrameLayout.addView(view);
			}
			// Both status views must exist for the state to be shown; a state other than 1, 2 or 3
			// leaves their visibility as the previous binding set it.
			if (mLoadingProgressBar != null && mSendFailImageView != null) {
				// 1: sending, 2: sent, 3: send failed
				if (chatMessage.getState().intValue() == 1) {
					mLoadingProgressBar.setVisibility(View.VISIBLE);
					mSendFailImageView.setVisibility(View.GONE);
				} else if (chatMessage.getState().intValue() == 2) {
					mLoadingProgressBar.setVisibility(View.GONE);
					mSendFailImageView.setVisibility(View.GONE);
				} else if (chatMessage.getState().intValue() == 3) {
					mLoadingProgressBar.setVisibility(View.GONE);
					mSendFailImageView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	public ImageView getHeadImageView() {
		return mHeadImageView;
	}

	public void setHeadIcon(int resID) {
		mHeadImageView.setImageResource(resID);
	}

	private String[] mKeyWords = new String[] { "周一", "周二", "周三", "周四",
			"周五", "周六", "周天", "周日", "周1", "周2", "周3", "周4", "周5", "周6", "周7" };

	/**
	 * Returns each listed keyword found in content, keyed by the index of its first occurrence.
	 * The TreeMap keeps the keys ascending, so for "周一和周三" the map holds 0 for 周一 and then 3 for
	 * 周三. Only the first occurrence of each keyword is recorded, and a later keyword that starts
	 * at the same index replaces an earlier one.
	 */
	public Map<Integer, PhraseItem> searchKeyWords(String content) {
		Map<Integer, PhraseItem> map = new TreeMap<Integer, PhraseItem>();
		for (int i = 0; i < mKeyWords.length; i++) {
			if (content.indexOf(mKeyWords[i]) != -1) {
				PhraseItem item = new PhraseItem();
				item.setId(content.indexOf(mKeyWords[i]));
				item.setName(mKeyWords[i]);
				map.put(content.indexOf(mKeyWords[i]), item);
			}
		}
		return map;
	}
	

	/**
	 * 获取时间一直转圈的圈圈
	 */
	public ProgressBar getLoadingView() {
		return mLoadingProgressBar;
	}

	public abstract int getVoiceAnimationResouceID();

	public abstract int getVoiceImageViewResourceID();

	public abstract int getChatMessageResouceID(String msgType);

	/**
	 * 实质:作用于View的LongClick事件 用于复制、删除、保存消息
	 */
	public boolean onChatMessageItemLongClick(final Context context, final View view, final ChatMessageDB chatMessageDB) {
		// The popup title is the friend's name. For doctor, group and patient chats the friend id
		// must parse as an integer or Integer.parseInt throws, and a friend that is not found
		// keeps the placeholder "title".
		String chatID = chatMessageDB.getFriendid();
		int chatType = chatMessageDB.getFriendtype();

		String title = "title";
		if (ChatConstant.isDoctor(chatType) || ChatConstant.isDoctorGroup(chatType)) {
			DoctorFriendDB doctorFriendDB = ChatModel.getInstance().getDoctorFriendOrGroupByID(Integer.parseInt(chatID), chatType);
			if (doctorFriendDB != null) {
				title = doctorFriendDB.getName();
			}
		} else if (ChatConstant.isPatient(chatType)) {
			PatientFriendDB patientFriendDB = ChatModel.getInstance().getPatientFriendByID(Integer.parseInt(chatID), chatType);
			if (patientFriendDB != null) {
				title = patientFriendDB.getName();
			}
		} else if (ChatConstant.isDoctorHelper(chatType) || ChatConstant.isNurseHelper(chatType)) {

			title = context.getResources().getString(R.string.yipeng_helper);
		}else if (ChatConstant.isManyPatients(chatType)) {
			title = context.getResources().getString(R.string.title_doctor_to_many_patients);
		}

        // show the pop window
        mPopupWindow = PopupWindowUtil.showChatMsgPopWindownForLongClick(view, context, new ChatMessageListener() {
            @Override
            public void save() {
                // Save acts only on image messages: if the body's path already names an existing
                // file it only shows a toast, otherwise it downloads and writes the picture.
                if (chatMessageDB.getMsgType().equals("image")) {
                    ImageMessageBody imageMessageBody = IParseUtils.parse(chatMessageDB.getContent(), ImageMessageBody.class);
                    if (FileUtils.exists(imageMessageBody.getPath())) {
                        Toast.makeText(context, "您已保存过该图片", Toast.LENGTH_SHORT).show();
                    } else {
                        saveImage(context, imageMessageBody.getPath());
                    }
                }
                mPopupWindow.dismiss();
            }

            @Override
            public void delete() {
                // Deletion is sent as a broadcast carrying the message id rather than being done
                // here.
                BroadcastCenter.deleteChatMessage(context, chatMessageDB.getMsgId());
                mPopupWindow.dismiss();
            }

            @Override
            public void copy() {
                // Copy acts only on text messages and passes the parsed text to
                // SystemTool.copyContent; every action closes the popup.
                if (chatMessageDB.getMsgType().equals("text")) {
                    TextMessageBody textMessageBody = IParseUtils.parse(chatMessageDB.getContent(), TextMessageBody.class);
                    SystemTool.copyContent(context, textMessageBody.getText());
                }
                mPopupWindow.dismiss();
            }
        }, chatMessageDB, title);
		// Always returns true, which consumes the long click.
		return true;
	}

	protected abstract View inflateView(Context context, ViewGroup parent);

	private OnClickListener mOnHeadImageViewClick = new OnClickListener() {

		@Override
		public void onClick(View v) {

			String chatID = mChatMessage.getFriendid();
			int chatType = mChatMessage.getFriendtype();
			int senderId = mChatMessage.getSenderid();
			int senderType = mChatMessage.getSendertype();
			// A message sent by the logged-in user opens that user's own profile, chosen by
			// account type, and skips the chat-type checks below.
			if (senderId == ChatModel.getLoginID()) {
				// 3001: doctor, 3002: nurse
				if (AppModel.getInstance().getUserType() == 3001) {
					ISkipActivityUtil.startIntent(getContext(), LoginDoctorInfoActivity.class);
				} else if (AppModel.getInstance().getUserType() == 3002) {
					ISkipActivityUtil.startIntent(getContext(), LoginNurseInfoActivity.class);
				}else {
					 GKLog.e(TAG , R.string.error_unsupport_user_type);
				}
				return;
			}
			// Patient profiles receive clientid and type as ints, while the doctor screens below
			// receive them as strings.
			if (ChatConstant.isPatient(chatType)) {
				Bundle bundle = new Bundle();
				bundle.putInt("clientid", senderId);
				bundle.putInt("type", senderType);
				ISkipActivityUtil.startIntent(getContext(), PatienInfoActivity.class, bundle);
			} else if (ChatConstant.isDoctor(chatType)) {
				Bundle bundle = new Bundle();
				bundle.putString("clientid", senderId + "");
				bundle.putString("type", senderType + "");
				bundle.putInt("purpose", 5);
				ISkipActivityUtil.startIntent(getContext(), DoctorFriendInfoActivity.class, bundle);
			} else if (ChatConstant.isDoctorGroup(chatType)) {
				// The member record is used without a null check, so the sender must be a stored
				// member of the group. A member who is already a friend opens the friend profile
				// with purpose 5; otherwise the screen gets the group id and type, the member id,
				// status 1 and purpose 6.
				DoctorGroupMemberDB groupMember = ChatModel.getInstance().getDoctorGroupMember(Integer.parseInt(chatID), senderId);
				Bundle bundle = new Bundle();
				if (groupMember.getIsfriend() > 0) {
					bundle.putString("clientid", senderId + "");
					bundle.putString("type", senderType + "");
					bundle.putInt("purpose", 5);
				} else {

					bundle.putString("clientid", chatID + "");
					bundle.putString("type", chatType + "");
					bundle.putString("member_id", senderId + "");
					bundle.putInt("status", 1);
					bundle.putInt("purpose", 6);
				}
				ISkipActivityUtil.startIntent(getContext(), DoctorFriendInfoActivity.class, bundle);
			} else if (ChatConstant.isNurse(chatType)) {

			}
		}
	};


	/**
	 * 保存图片
	 */
	private void saveImage(final Context context, String path){
		// A fresh loader keeps these placeholders apart from the head-image settings on
		// mDownLoadImageUtils.
		DownLoadImageUtils downLoadImageUtils = new DownLoadImageUtils(context);
		downLoadImageUtils.setDefalutLoadImage(R.drawable.icon_register_welcome_app_codebar);
		downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.icon_register_welcome_app_codebar);
		final Dialog loading = DialogFactory.lodingDialog(context, R.string.saving);
		// The picture is loaded from Constant.SERVE_FILE_ROOT plus the relative path into the
		// hidden mGoneImageView. The file is written only in onLoadCompleted, and the loading
		// dialog is closed on success, on a write failure and on a load failure.
		downLoadImageUtils.display(Constant.SERVE_FILE_ROOT+path, mGoneImageView ,new DefaultBitmapLoadCallBack<ImageView>() {
			private String photoPath;

			@Override
			public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
				super.onLoadCompleted(container, uri, bitmap, config, from);
				String dirString = FileUtils.getYiPengImagePath();
				File photoDir = new File(dirString + File.separator);
				if(!photoDir.exists()){
					// mkdir creates only the last directory level, so the parent of the image
					// directory must already exist.
					photoDir.mkdir();
				}
				// The file is named by the current time in milliseconds, and any existing file
				// with that name is deleted first.
				photoPath = dirString + File.separator + System.currentTimeMillis() + ".png";
				File photoFile = new File(photoPath);
				if (photoFile.exists()) {
					photoFile.delete();
				}
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(photoFile);
					if (fos != null) {
						// PNG is lossless, so the quality value 100 does not change the output.
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
						fos.flush();
						fos.close();

						/**
						 * 通知系统更新相册
						 */
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						Uri fileUri = Uri.fromFile(photoFile);
						intent.setData(fileUri);
						context.sendBroadcast(intent);
					}
				} catch (IOException e) {
					// On a write failure the stream is closed, the dialog dismissed and a failure
					// toast shown before returning, so the success toast below is skipped.
					e.printStackTrace();
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException closeException) {
							closeException.printStackTrace();
						}
					}
					DialogFactory.dismissDialog(loading);
					Toast.makeText(context, R.string.save_fail, Toast.LENGTH_SHORT).show();
					return;
				}
				// Reached only when writing succeeded.
				DialogFactory.dismissDialog(loading);
				Toast.makeText(context, "图片已保存至 " + photoPath, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
				// A failed download ends with the same dialog dismissal and failure toast, and
				// nothing is written.
				super.onLoadFailed(container, uri, drawable);
				DialogFactory.dismissDialog(loading);
				Toast.makeText(context, R.string.save_fail, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
