/*
 * Screen for composing and publishing a club topic with a title, text, up to MAX_COUNT images and
 * one voice recording. Images come from the camera or an album screen through onActivityResult and
 * go into an ImageAdapterForDelete grid. Voice is recorded from a popup whose RecordButton
 * callbacks start and stop a Timer; each tick is posted to a main-thread Handler that counts
 * seconds. publishTopic checks the input and hands a Bundle to GKController with
 * DOCTOR_CREATE_CLUB_CODE, and handleSuccessMessage closes the screen when that request succeeds.
 * An ObserverWizard is registered with the ClubModel singleton only between onResume and onPause.
 */
package com.zenmevo.yipeng.doctor.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.ImageListCallback;
import com.zenmevo.abase.adapter.ImageAdapterForDelete;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.ui.ImageAlbumActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.DateUtil;
import com.zenmevo.abase.util.PhotoFileUtil;
import com.zenmevo.abase.util.PhotoUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.widget.MenuUtil;
import com.zenmevo.base.Interface.PopupWindowCallBack;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.widget.MenuPopupWindow;
import com.zenmevo.base.widget.RecordButton;
import com.zenmevo.base.widget.RecordButton.OnCancelRecordListener;
import com.zenmevo.base.widget.RecordButton.OnFinishedRecordListener;
import com.zenmevo.base.widget.RecordButton.OnStartRecordListener;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.doctor.controller.strategy.ClubControllerStrategy;
import com.zenmevo.yipeng.doctor.model.ClubModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenmevo.base.network.RequestKey;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 发表话题界面
 *
 */
@ContentView(R.layout.create_topic_aty)
public class ClubCreateTopicActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Used as the Message.what of every timer tick, both when sending and when removing pending
	 * ticks; it is static, so all instances share the value.
	 */
	private static int sCountTag = 1;
	/**
	 * Caps the image grid through the adapter and sets how many more images the album screen may
	 * return.
	 */
	private static final int MAX_COUNT = 8;

	@ViewInject(R.id.et_title)
	EditText met_title;

	@ViewInject(R.id.et_content)
	EditText mEt_content;

	@ViewInject(R.id.gv_images)
	GridView mGridView;

	@ViewInject(R.id.btn_picture)
	ImageButton mBtn_picture;

	@ViewInject(R.id.btn_voice)
	ImageButton mBtn_voice;

	@ViewInject(R.id.ll_voice)
	LinearLayout mll_voice;

	@ViewInject(R.id.iv_voice)
	ImageView miv_voice;

	@ViewInject(R.id.iv_delete_voice)
	ImageView miv_delete_voice;

	@ViewInject(R.id.rl_voice_btn)
	RelativeLayout mrl_voice_btn;

	@ViewInject(R.id.tv_period)
	TextView mtv_period;

	@ViewInject(R.id.ll_image_voice)
	LinearLayout mLl_image_voice;

	private ImageAdapterForDelete mAdapter;

	private PopupWindow mRecordPopupWindow;
	private TextView mtv_tip1;
	private TextView mtv_tip2;
	/**
	 * One Timer serves the whole activity; each recording schedules a fresh VoiceTimeTask on it,
	 * and once onDestroy cancels it no further task can be scheduled.
	 */
	private Timer mTimer = new Timer();
	/**
	 * Seconds elapsed in the current recording; it is only changed on the main thread and is reset
	 * to 0 when a recording is cancelled or finished.
	 */
	private int mCount = 0;
	private TimerTask mTimeTask;
	private String mTime;

	/**
	 * Null or empty means no voice is attached; publishTopic and the delete handler both test it
	 * with TextUtils.isEmpty.
	 */
	private String mVoicePath;
	/**
	 * Taken from mCount when a recording finishes, so it is a whole number of timer ticks.
	 */
	private int mVoiceLength;

	private Dialog dialog;

	private GKController mGKController;

	@Override
	protected void handleSuccessMessage(Message message) {
		super.handleSuccessMessage(message);
		// Only the create-topic response reacts here; any other success code falls through to the
		// base handling alone.
		if (message.what == RequestKey.DOCTOR_CREATE_CLUB_CODE) {

			showToastShort("创建话题成功");
			finish();

		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so ticks sent from the Timer
	 * thread are handled where mtv_tip1 can be updated.
	 */
	private Handler mhandler_timer = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == ClubCreateTopicActivity.sCountTag) {
				mCount++;
				mTime = DateUtil.secToTime(mCount);
				mtv_tip1.setText(mTime);
			}
		}
	};

	/**
	 * Controls whether the add-picture and add-voice row is shown; see setHaveFile.
	 */
	private boolean mIsHaveFile = false;// 是否有文件图片或语音
	private boolean mIs_add = true;

	private ObserverWizard mObserverWizard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initFields();
		initView();
	}

	private void initFields() {
		mObserverWizard = new ObserverWizard(this, null);
		mGKController = new GKController(this,
				new ClubControllerStrategy());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and removed in onPause, so model updates reach this screen only while it
		// is in the foreground.
		ClubModel.getInstance().add(mObserverWizard);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ClubModel.getInstance().remove(mObserverWizard);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Playback uses the app-wide player, so it is stopped here to keep a preview from playing
		// after the screen is hidden.
		MediaPlayer mp = YpApp.getInstance().getMPlayer();
		if (mp != null && mp.isPlaying()) {
			YpApp.getInstance().getMPlayer().stop();
			YpApp.getInstance().getAnimationDrawable().stop();

		}
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("发表话题");

		setLeftLayoutOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onCLickBack();

			}
		});

		setRightLayout00Text(R.string.club_btn_text3);
		setRightLayout00OnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				publishTopic();

			}
		});
	}

	/**
	 * 初始化界面时
	 */
	private void initView() {
		ViewUtils.inject(this);
		initTitleBar();
		mll_voice.setVisibility(View.GONE);
		mBtn_picture.setOnClickListener(this);
		mBtn_voice.setOnClickListener(this);
		miv_delete_voice.setOnClickListener(this);

		initGridView();
		initRecordPopupWindow();

	}

	/**
	 * 点击返回时调用
	 */
	private void onCLickBack() {
		
		// The dialog is kept in a field so both button listeners can dismiss it; only the confirm
		// button also finishes the activity.
		dialog = DialogFactory.showMessageDialog(ClubCreateTopicActivity.this,
				"是否退出当前编辑界面", Gravity.CENTER, new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				}, new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						finish();

					}
				}, 8, 0, "取消", "确认", 18, "提示");
	}

	/**
	 * 点击右上角，发表话题时
	 */
	private void publishTopic() {
		String title = met_title.getText().toString().trim();
		String content = mEt_content.getText().toString().trim();

		// Checks run in order and stop at the first failure: a 2-character title shows the length
		// toast even when content is present.
		if (TextUtils.isEmpty(title)) {
			showToastShort("请输入标题");
		} else if (title.length() < 4) {
			showToastShort("请输入4-30个字符");
		} else if ((TextUtils.isEmpty(content) && (mAdapter.getImageList()
				.size() == 0 && TextUtils.isEmpty(mVoicePath)))) {

			showToastShort("内容、图片、语音、至少上传一个");
		} else {
			setLoadingDialogText("发表中...");
			Bundle bundle = new Bundle();
			bundle.putString("title", title);
			bundle.putString("content", content);
			bundle.putString("platformType", "1");
			// Sent as text; a recording that ran for 5 ticks gives "5", and with no recording it
			// is "0".
			bundle.putString("voiceLength", "" + mVoiceLength);
			bundle.putString("file_images",
					StrUtil.merge(mAdapter.getImageList()));
			bundle.putString("file_voice", this.mVoicePath);

			mGKController.processCommand(RequestKey.DOCTOR_CREATE_CLUB_CODE,
					bundle);

		}

	}

	/**
	 * 初始化选择图片界面
	 */
	private void initGridView() {
		// Tapping a thumbnail does nothing; remove and add are the only callbacks that act.
		mAdapter = new ImageAdapterForDelete(this, new ImageListCallback() {
			@Override
			public void onClick(int position) {

			}

			@Override
			public void remove(int position) {
				mAdapter.removeImage(position);
				// A count of 1 or less is treated as no images left, so the grid is hidden and the
				// picture/voice row is shown again.
				if (mAdapter.getCount() <= 1) {
					mGridView.setVisibility(View.GONE);
					setHaveFile(false);
				}

			}

			@Override
			public void add() {
				chosePhoto();
			}
		}, 0, MAX_COUNT);
		
		mGridView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_picture:// 添加图片
			chosePhoto();
			break;
		case R.id.btn_voice:// 录制语音
			mRecordPopupWindow.showAtLocation(getWindow().getDecorView(),
					Gravity.BOTTOM, 0, 0);

			break;
		case R.id.iv_delete_voice:// 删除语音
			mll_voice.setVisibility(View.GONE);
			// The recorded file is removed from disk before the path is cleared, so a deleted
			// voice is not left behind.
			if (!TextUtils.isEmpty(mVoicePath)) {
				File file = new File(mVoicePath);
				if (file.exists()) {
					file.delete();
				}
			}
			// Set to empty rather than null; isEmpty treats both as no voice in publishTopic.
			mVoicePath = "";
			MediaPlayer mp = YpApp.getInstance().getMPlayer();
			if (mp != null && mp.isPlaying()) {
				YpApp.getInstance().getMPlayer().stop();
				YpApp.getInstance().getAnimationDrawable().stop();

			}

			setHaveFile(false);
			break;

		default:
			break;
		}

	}

	/**
	 * 录制语音PopupWindow
	 */
	private void initRecordPopupWindow() {

		View view = getLayoutInflater().inflate(R.layout.club_voice_record_pop,
				null);
		mRecordPopupWindow = MenuUtil.createPopupWindow(this, view,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mRecordPopupWindow.dismiss();
			}
		});

		mtv_tip1 = (TextView) view.findViewById(R.id.tv_tip1);// 按住说话或录音时长
		mtv_tip2 = (TextView) view.findViewById(R.id.tv_tip2);// 录音

		RecordButton btn_record = (RecordButton) view
				.findViewById(R.id.btn_record);

		btn_record.setOnStartRecordListener(new OnStartRecordListener() {

			@Override
			public void onStartRecord() {
				mtv_tip1.setText("0:00");
				mtv_tip2.setText("正在录音");

				mTimeTask = new VoiceTimeTask();
				// Delay 0 means the first tick runs at once: a recording released after about 2.5
				// seconds has seen ticks at 0, 1 and 2 seconds, so mCount is 3.
				mTimer.schedule(mTimeTask, 0, 1000);

			}
		});

		btn_record.setOnCancelRecordListener(new OnCancelRecordListener() {

			@Override
			public void onCancelRecord() {
				mtv_tip1.setText("按住说话");
				mtv_tip2.setText("录音");
				// Cancelling the task stops new ticks, and removing queued messages keeps a late
				// tick from raising mCount after it is reset.
				mTimeTask.cancel();
				mhandler_timer.removeMessages(sCountTag);
				mCount = 0;
				GKLog.v("kff", "onCancelRecord");
			}
		});

		btn_record.setOnFinishedRecordListener(new OnFinishedRecordListener() {

			@Override
			public void onFinishedRecord(String voicepath) {
				mRecordPopupWindow.dismiss();
				mVoicePath = voicepath;
				// As on cancel, ticks are stopped and flushed before mCount is read so the stored
				// length does not change afterwards.
				mTimeTask.cancel();
				mhandler_timer.removeMessages(sCountTag);
				mVoiceLength = mCount;
				mCount = 0;
				mll_voice.setVisibility(View.VISIBLE);
				mtv_period.setText(mTime);

				VoiceUtil.playVoice(mVoicePath, miv_voice);

				// Attaching a voice hides the add row, so only one recording can be made at a
				// time.
				setHaveFile(true);

			}
		});
	}

	/**
	 * 选择图片pupupwindow
	 */
	private void chosePhoto() {
		MenuPopupWindow popuUtil = new MenuPopupWindow(this,
				R.array.club_picture_chose, new PopupWindowCallBack() {
					@Override
					public void onItemClick(final int position, String result) {
						// Position 0 opens the camera and position 1 the album, following the
						// order of club_picture_chose.
						if (position == 0) {
							// 打开拍照
							// 准备拍照的临时文件
							File photoFile = PhotoFileUtil.getInstance()
									.createPhotoFile(TAG);
							PhotoUtil.requestTakePhoto(ClubCreateTopicActivity.this, 10001,
									photoFile);

						} else if (position == 1) {
							// 选择照片
							// 跳转到选择照片的界面
							int leftCount = MAX_COUNT
									- (mAdapter.getCount() - 1);
							Bundle bundle = new Bundle();
							bundle.putInt("count", leftCount);
							ActivitySkipUtil.startIntentForResult(
									ClubCreateTopicActivity.this,
									ImageAlbumActivity.class, bundle,
									10000);

						}

					}
				});
		popuUtil.showAtBottom();

	}

	/**
	 * 录音计时，每秒发送一次计时消息
	 *
	 */
	private class VoiceTimeTask extends TimerTask {

		@Override
		public void run() {

			// Runs on the Timer thread and only posts a message; the counting itself happens in
			// mhandler_timer.
			Message.obtain(
					ClubCreateTopicActivity.this.mhandler_timer,
					ClubCreateTopicActivity.sCountTag)
					.sendToTarget();
		}

	}

	/**
	 * 是否有编辑内容
	 *
	 * @param isHaveFile 是否已有图片或语音
	 */
	private void setHaveFile(boolean isHaveFile) {
		// True hides the add-picture/voice row, false shows it; the same flag is set by both image
		// and voice changes.
		mIsHaveFile = isHaveFile;
		if (mIsHaveFile) {
			mLl_image_voice.setVisibility(View.GONE);
		} else {
			mLl_image_voice.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so no image is added and the grid is left as it
		// was.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 10001) {
				// The camera file is looked up by TAG, the same key chosePhoto used when creating
				// it.
				File photoFile = PhotoFileUtil.getInstance().getPhotoFile(TAG);
				if (photoFile != null && photoFile.exists()) {
					// 复制图片
					String path = PhotoUtil.saveImageAs(
							photoFile.getAbsolutePath(), true);
					// Inserted at getCount() - 1, so new images go before the adapter's last slot.
					mAdapter.addImage(mAdapter.getCount() - 1, path);
					mGridView.setVisibility(View.VISIBLE);
					setHaveFile(true);
				}
			} else if (requestCode == 10000) {
				// The album returns its chosen paths in the "list" extra; each is saved as a copy
				// before being added as one batch.
				List<String> list = PhotoUtil.saveImageAs(
						data.getStringArrayListExtra("list"), true);
				mAdapter.addImage(mAdapter.getCount() - 1, list);
				mGridView.setVisibility(View.VISIBLE);
				setHaveFile(true);

			}

		}

	}

	@Override
	public void onBackPressed() {
		onCLickBack();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the Timer thread when the activity is destroyed so it does not outlive the screen.
		mTimer.cancel();
	}

}
