/*
 * Shows one incoming chat message on the left side of a conversation. initView(ChatMessage) binds
 * the message and picks a text, voice, image or plus-card section by message type, then loads the
 * sender's head picture. Clicks go to the callback set by setListenter, to PlusInfoActivity for
 * plus cards, or to voice playback; playback uses a MediaPlayer and playing path kept in YpApp and
 * shared with other views. A long press opens a popup whose actions delete the message on the
 * server, copy its content, or save its image as a PNG. A successful delete reply reaches
 * mHandler, which removes the local row and broadcasts the change.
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
import android.text.method.LinkMovementMethod;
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

import com.zenmevo.yipeng.Interface.ChatInterfacePlus;
import com.zenmevo.yipeng.Interface.ChatMsgItemCallback;
import com.zenmevo.abase.Interface.RecordPlayCallback;
import com.zenmevo.yipeng.R;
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
import com.zenmevo.yipeng.doctor.ui.schedule.PlusInfoActivity;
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

/**
 * initView(ChatMessage) must run before any click or long press, because the handlers read message
 * and the tag on mFrameLayout without null checks.
 */
public class ChatMessageLeftView extends LinearLayout implements View.OnClickListener,View.OnLongClickListener{
	private ImageView headIV,lurenjia;
	private TextView mMesgText,voiceSizeTV;
	private ImageView voiceIV;

	private final String TAG = getClass().getSimpleName();
	private ImageView imageView;
	/**
	 * Holds the player last taken from or handed to YpApp, so playback state belongs to the app
	 * rather than to this view.
	 */
	private MediaPlayer mPlayer;
	private LinearLayout ly_patient_plus;
	private LinearLayout voiceLayout;
	private RelativeLayout imageViewLayout;
	private ChatMsgItemCallback callback;
	/**
	 * Same object as the tag on mFrameLayout, which onLongClick reads.
	 */
	private ChatMessage message;
	private AnimationDrawable animationDrawable;
	/**
	 * Loads the head picture; saveCode replaces this instance, but initView resets both
	 * placeholders before every head load, so the replacement does not change the head defaults.
	 */
	private DownLoadImageUtils downLoadImageUtils;
	private FrameLayout mFrameLayout;
	private Controller mController = Controller.getInstance();
	private PopupWindow mPopupWindow;
	private List<NameValuePair> params;
	private Dialog mLoading,dialog;
	/**
	 * Message that mHandler deletes on a successful reply; set just before mHandler runs.
	 */
	private ChatMessage msg_;

	public ChatMessageLeftView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Inflating with a null parent means the layout root's XML layout parameters are not
		// applied; addView gives it default LinearLayout parameters.
		View rootView = LayoutInflater.from(context).inflate(R.layout.chat_msg_left_layout, null);
		this.addView(rootView);
		initView(rootView);
		// Hidden image view that saveCode uses as the load target, so the visible image is left
		// untouched while an image is being saved.
		lurenjia = (ImageView) rootView.findViewById(R.id.gone_iv);
	}
	
	private void initView(View rootView){
		headIV = (ImageView) rootView.findViewById(R.id.chat_msg_userhead_left_iv);
		mMesgText = (TextView) rootView.findViewById(R.id.chat_msg_content_left_text);
		voiceIV = (ImageView) rootView.findViewById(R.id.chat_msg_content_left_voice);
		imageView = (ImageView) rootView.findViewById(R.id.chat_msg_content_left_image);
		imageViewLayout = (RelativeLayout) rootView.findViewById(R.id.chat_msg_content_left_image_layout);
		voiceLayout = (LinearLayout) rootView.findViewById(R.id.chat_msg_content_left_voice_layout);
		ly_patient_plus = (LinearLayout) rootView.findViewById(R.id.ly_patient_plus);
		voiceSizeTV = (TextView) rootView.findViewById(R.id.chat_msg_content_left_size_text);
		mFrameLayout = (FrameLayout) rootView.findViewById(R.id.item_left_container);
		voiceIV.setOnClickListener(this);
		imageView.setOnClickListener(this);
		headIV.setOnClickListener(this);
		ly_patient_plus.setOnClickListener(this);
		mFrameLayout.setOnLongClickListener(this);
		mMesgText.setOnLongClickListener(this);
		// Forwards to the shared long-press handler with mFrameLayout as the anchor, so the popup
		// is placed as for a container long press; returning true consumes the event so no click
		// follows.
		imageView.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				ChatMessageLeftView.this.onLongClick(mFrameLayout);
				return true;
			}
		});

		downLoadImageUtils = new DownLoadImageUtils(getContext());
	}
	/**
	 * 设置初始化数据
	 * @param message
	 */
	public void initView(ChatMessage message){
		// A null message changes nothing, and the view keeps its previous content.
		if(message!=null){
			this.message = message;
			mFrameLayout.setTag(message);
			//判断消息的类型
			if(ChatFrament.DataType.TEXT_TYPE.equals(message.getMsgType())){
				msgTextVisibility();
				setMessage(message.getContent());
			}else if(ChatFrament.DataType.VOICE_TYPE.equals(message.getMsgType())){
				voiceVisibility();
				// The local path is only set when the download succeeds. Binding the same message
				// again before then starts another download to a new file.
				if(message.getVoicePath()==null){
					voiceDown(message.getContent());
				}
				// Length is shown in seconds with a '' suffix, for example 5 becomes 5''.
				voiceSizeTV.setText(message.getLenght()+ "''");
			}else if(ChatFrament.DataType.IMAGE_TYPE.equals(message.getMsgType())){
				imageVisibility();
				// This local instance shadows the field, so the image placeholders do not reach
				// the head picture loader.
				DownLoadImageUtils downLoadImageUtils = new DownLoadImageUtils(getContext());
				downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_image_icon);
				downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_image_icon);
				downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT + message.getContent(), imageView);
			}else if(ChatFrament.DataType.PLUS_TYPE.equals(message.getMsgType())){
				plusVisibility();
				//加号数据
				ChatInterfacePlus plus = new ChatInterfacePlus();
				// Clearing first keeps a rebind from stacking a second plus card under the old
				// one.
				ly_patient_plus.removeAllViews();
				ly_patient_plus.addView(plus.chatInterfacePlus(getContext(), message.getPlusdate(), message.getPlusaddress(), message.getPlusdescription()));
			}
			//设置头像
			downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_patient_icon);
			downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_patient_icon);
			GKLog.d(TAG, "左边  line path="+Constant.IMAGE_SEVICEROOT + message.getContent());
			downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT + message.getHeadpic(), headIV);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_msg_userhead_left_iv:
			// Throws if setListenter was never called.
			callback.onClickHead();
			break;
		case R.id.ly_patient_plus:
			Bundle bundle = new Bundle();
			bundle.putLong("plusid", message.getPlusid());
			ActivitySkipUtil.startIntent(getContext(), PlusInfoActivity.class, bundle);
			break;
		case R.id.chat_msg_content_left_voice:
			String voicePath = message.getVoicePath();
			// Uses the server URL built from the content when no downloaded file is recorded.
			if(StrUtil.isEmpty(voicePath)){
				voicePath = Constant.IMAGE_SEVICEROOT + message.getContent();
			}
			mPlayer = YpApp.getInstance().getMPlayer();
			//正在播放时，点击同一条语音则停止
			if(null != mPlayer && mPlayer.isPlaying()){
				if(voicePath.equals(YpApp.getInstance().getPlayingVoicePath())){	
					mPlayer.stop();
					if(animationDrawable != null){
						animationDrawable.stop();
					}
					voiceIV.setImageResource(R.drawable.voice_left03_icon);
				}
			}else{
				voiceIV.setImageResource(R.drawable.play_left_voice_anim);
				// The drawable is the frame animation set by the line above, which makes this cast
				// hold.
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
				// Registering the player and path is what lets the next tap, on this view or
				// another, detect that the same voice is playing.
				YpApp.getInstance().setMPlayer(mPlayer);
				YpApp.getInstance().setPlayingVoicePath(voicePath);
			}
			break;
		case R.id.chat_msg_content_left_image:
			// Prefers the local image path and falls back to the server URL.
			if(StrUtil.isEmpty(message.getImagePath())){
				callback.onclickImageView(Constant.IMAGE_SEVICEROOT + message.getContent());
			}else{
				callback.onclickImageView(message.getImagePath());
			}
			break;
		default:
			break;
		}
	}
	
	public void setListenter(ChatMsgItemCallback callback){
		this.callback = callback;
	}
	/**
	 * 文字消息
	 */
	private void msgTextVisibility(){
		mMesgText.setVisibility(View.VISIBLE);
		voiceLayout.setVisibility(View.GONE);
		imageViewLayout.setVisibility(View.GONE);
		ly_patient_plus.setVisibility(View.GONE);
	}
	/**
	 * 语音消息
	 */
	private void voiceVisibility(){
		mMesgText.setVisibility(View.GONE);
		voiceLayout.setVisibility(View.VISIBLE);
		imageViewLayout.setVisibility(View.GONE);
		ly_patient_plus.setVisibility(View.GONE);
	}
	/**
	 * 图片消息
	 */
	private void imageVisibility(){
		mMesgText.setVisibility(View.GONE);
		voiceLayout.setVisibility(View.GONE);
		imageViewLayout.setVisibility(View.VISIBLE);
		ly_patient_plus.setVisibility(View.GONE);
	}
	/**
	 * 加号消息
	 */
	private void plusVisibility(){
		mMesgText.setVisibility(View.GONE);
		voiceLayout.setVisibility(View.GONE);
		imageViewLayout.setVisibility(View.GONE);
		ly_patient_plus.setVisibility(View.VISIBLE);
	}
	/**
	 * 获取图像
	 * @return
	 */
	public ImageView getHeadImageView() {
		return headIV;
	}
	/**
	 * 设置左侧头像图片
	 * @param resId
	 */
	public void setHeadIcon(int resId){
		headIV.setImageResource(resId);
	}

	/**
	 * 设置文本
	 * @param resid
	 */
	public void setMessage(int resid){
		mMesgText.setText(resid);
	}
	/**
	 * 设置文本消息
	 * @param msg
	 */
	public void setMessage(String msg){
		DocFaceConversionUtils utils=new DocFaceConversionUtils();
		SpannableString ss =utils.getExpressionString(getContext(),msg);
		mMesgText.setText(ss);
		mMesgText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 下载语音文件到本地，完成后记录本地路径
	 * @param voicePath
	 */
	private void voiceDown(String voicePath){
		// The random name makes each download go to a new file.
		String path = FileUtil.getSDRoot() + "/" + "YiPeng" + "/" + "voice" + "/" + UUID.randomUUID()+".amr";
		DownloadManager manager = DownloadService.getDownloadManager(getContext());
		// Captures the message at call time, so the success callback updates the message this
		// download was started for even if the view is bound to another message meanwhile.
		final ChatMessage downMsg = message;
		try {
			manager.addNewDownload(Constant.IMAGE_SEVICEROOT + voicePath, "voiced", path, true, false, new RequestCallBack<File>() {

				@Override
				public void onSuccess(ResponseInfo<File> responseInfo) {
					// Writes the downloaded file's absolute path to the message and to the
					// database, so later binds and plays use the local file.
					downMsg.setVoicePath(responseInfo.result.getAbsolutePath());
					DBFactory.updateChatMsgVoicePath(downMsg);
				}

				@Override
				public void onFailure(HttpException error, String msg) {
				}
			});
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	@Override
	public boolean onLongClick(View v) {
		final ChatMessage msg = (ChatMessage) mFrameLayout.getTag();
		// The patient's name is passed to the popup, so a missing patient row for the clientid
		// throws here.
		PatientDB entity = DBFactory.findPatient(msg.getClientid());
		mPopupWindow = PopupWindowUtil.showChatMsgPopWindown(v, getContext(), new PopupWindowUtil.chatMsgListener() {

			@Override
			public void delete() {
				deleteMsg(msg);
				mPopupWindow.dismiss();
			}

			@Override
			public void copy() {
				// Image messages are not copied, and the popup stays open in that case.
				if(!msg.getMsgType().equals(ChatFrament.DataType.IMAGE_TYPE)){
					AndroidUtil.copyContent2ClipBoard(getContext(), msg.getContent());
					mPopupWindow.dismiss();
				}
			}

			@Override
			public void save() {
				saveCode(msg);
				mPopupWindow.dismiss();
			}
		}, msg.getMsgType(),entity.getName());
		return true;
	}
	/**
	 * 删除消息
	 */
	private void deleteMsg(ChatMessage msg){
		// The server reply arrives later in mHandler, which needs the message. Each delete passes
		// its reply through its own handler, which first sets msg_ to that delete's message.
		msg_ = msg;
		final ChatMessage pending = msg;
		params = new ArrayList<NameValuePair>();
		// Both values come from the message to delete and are sent as text.
		params.add(new BasicNameValuePair("clientid", msg.getClientid()+""));
		params.add(new BasicNameValuePair("id", msg.getMsgId()+""));
		mController.execute(new UIAsnTask(new Handler(){
			@Override
			public void handleMessage(Message reply) {
				msg_ = pending;
				mHandler.handleMessage(reply);
			}
		}, params, 2097261));
	}
	/**
	 * 保存二维码
	 */
	private void saveCode(ChatMessage msg){
		// A new loader with the code bar icon as placeholders is used for the save.
		downLoadImageUtils = new DownLoadImageUtils(getContext());
		downLoadImageUtils.setDefalutLoadImage(R.drawable.icon_register_welcome_app_codebar);
		downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.icon_register_welcome_app_codebar);
		// This dialog is dismissed on every path below: success, write failure and load failure.
		mLoading = DialogFactory.lodingDialog(getContext(), "保存中");
		downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT + msg.getContent(), lurenjia,
				new DefaultBitmapLoadCallBack<ImageView>() {
					private String path;
					private String photoPath;
					@Override
					public void onLoadCompleted(ImageView container, String uri,
							Bitmap bitmap, BitmapDisplayConfig config,
							BitmapLoadFrom from) {
						super.onLoadCompleted(container, uri, bitmap, config, from);
						path = FileUtil.getSDRoot()
								+ "/" + "YiPeng";
						File file = new File(path + File.separator);
						if (!file.exists()) {
							// mkdir creates only the last directory, so this relies on the SD root
							// already existing.
							file.mkdir();
						}  
						// A millisecond timestamp name gives each save its own file, for example
						// 1234.png.
						photoPath = path+"/"+System.currentTimeMillis()+".png";
						File f = new File(photoPath);
						if(f.exists()){
							f.delete();
						}
						FileOutputStream fos = null;
						try {
							fos = new FileOutputStream(f);
							if (fos != null) {
								bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
								fos.flush();
								fos.close();
								// Asks the media scanner to index the new file so it appears among
								// the device's pictures.
								Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
								Uri parse = Uri.fromFile(f);
								intent.setData(parse);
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
							DialogFactory.dismissDialog(mLoading);
							Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
							return;
						}
						DialogFactory.dismissDialog(mLoading);
						// The toast names the YiPeng folder rather than the full file path.
						Toast.makeText(getContext(), "图片已保存至"+ path+"目录下", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onLoadFailed(ImageView container, String uri,
							Drawable drawable) {
						super.onLoadFailed(container, uri, drawable);
						DialogFactory.dismissDialog(mLoading);
						Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
					}
				});
	}
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 111:
					// A reply with no result object is ignored without any toast.
					if(msg.obj!=null){
						ResultEntity info = (ResultEntity) msg.obj;
						if(info==null){
							Toast.makeText(getContext(), R.string.login_error, Toast.LENGTH_LONG).show();
							return;
						}
						// Error code 0 removes the local row and broadcasts action
						// com.zenmevo.yp.data with tag deleteMsg and the message id, so listeners
						// can drop it from their lists. Any other code shows a failure toast and
						// keeps the row.
						if(info.getErrorcode()==0){
							DBFactory.deleteChatMsg(msg_);
							Intent intent = new Intent();
							intent.setAction("com.zenmevo.yp.data");
							intent.putExtra("tag", "deleteMsg");
							intent.putExtra("mId", msg_.getMsgId());
							getContext().sendBroadcast(intent);
						}else{
							ToastUtil.showToastLong(getContext(), "删除失败!");
						}
					}
					break;
				default:
					break;
			}
		}
	};
}
