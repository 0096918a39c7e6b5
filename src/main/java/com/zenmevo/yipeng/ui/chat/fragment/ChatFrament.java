/*
 * Runs a doctor's chat screen with one patient, or a send screen for several recipients when
 * clientType is 4, where text, photos and short voice recordings can be sent. onCreateView loads
 * the patient and cached messages, asks the server for newer ones from the newest server id, and
 * wires the bottom bar callbacks and a broadcast receiver. Every outgoing message is built as a
 * ChatMessage with msgId -1, saved to the local database (except in clientType 4), appended to the
 * shared messages list and queued as a UIAsnTask tagged with its send time. handleMessage receives
 * the replies and uses that send time to find the row, then writes the server id and success or
 * failure into it. Unsent input text is kept as a draft in the app-wide forotherstr list, keyed by
 * client id, and restored when the screen opens again.
 */
package com.zenmevo.yipeng.ui.chat.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.Interface.ChatBottomCallBack;
import com.zenmevo.yipeng.Interface.RecordCallback;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.adapter.ChatAdapter;
import com.zenmevo.yipeng.base.bean.ChatMsgInfo;
import com.zenmevo.base.bean.ClientMsg;
import com.zenmevo.yipeng.base.bean.ForOtherStritem;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.yipeng.bean.MassMsgBen;
import com.zenmevo.base.bean.MsgSendEntity;
import com.zenmevo.yipeng.bean.db.ChatMessage;
import com.zenmevo.yipeng.bean.db.PatientDB;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.PictureUtils;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.dialog.PopupWindowUtil;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.abase.session.RecordController;
import com.zenmevo.yipeng.ui.chat.activity.ChatShareActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.CustomServiceActivity;
import com.zenmevo.yipeng.ui.patient.activity.PatienCaseActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatienInfoActivity;
import com.zenmevo.yipeng.ui.patient.activity.PatienPhoneCallWaitActivity;
import com.zenmevo.yipeng.doctor.ui.schedule.activity.PatientSchedActivity;
import com.zenmevo.yipeng.doctor.ui.schedule.activity.ScheduleAddActivity;
import com.zenmevo.abase.util.DisplayUtil;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.yipeng.view.ChatBottomView;
import com.zenmevo.base.session.ChatMessageListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The lint check is suppressed because arguments arrive through a constructor instead of a Bundle;
 * an instance made with the no-argument constructor keeps clientid -1, clientType 0 and sendMsg
 * null.
 */
@SuppressLint("ValidFragment")
public class ChatFrament extends BaseFragment implements ChatBottomCallBack,
		View.OnClickListener, RecordCallback {
	/**
	 * Request code for the gallery pick started in moreItemOnClick; onActivityResult handles it
	 * only together with RESULT_OK and non-null data.
	 */
	private static final int REQUEST_CODE = 10;

	private final String TAG = getClass().getSimpleName();

	/**
	 * Request code for the camera; onActivityResult does not look at resultCode here and goes on
	 * only if the file at photoPath decodes to a bitmap.
	 */
	private final int TAKE_PHOTOS = 123;
	private final int ALBULE = 124;

	/**
	 * Date picked by getCurrentWeekOfMonthIndex; showpop's copy callback reads it later, so it
	 * must not change while that popup is open.
	 */
	private Calendar calendartwo;
	private int week;
	private long mDateLong;
	/**
	 * Id of the chat partner; it is the database key for messages, the "clientid" request
	 * parameter and the draft key in forotherstr.
	 */
	private int clientid = -1;
	private ClientMsg clientMsg;
	@ViewInject(R.id.chat_bottom_container)
	private ChatBottomView mBottomView;
	private PopupWindow mPopupWindow;
	@ViewInject(R.id.chat_listview)
	private ChatMessageListView mChatListView;
	private ChatAdapter adapter;
	private RecordController mRecordController;

	/**
	 * List shown by the adapter; reloads from the database replace it with a new list, so code
	 * must read the field again rather than hold an old reference.
	 */
	private List<ChatMessage> messages = new ArrayList<ChatMessage>();

	@ViewInject(R.id.chat_record_layout)
	private RelativeLayout recordLayout;
	@ViewInject(R.id.record_iv)
	private ImageView recordIV;
	@ViewInject(R.id.record_text)
	private TextView recordTextView;

	/**
	 * Loaded from the database in onCreateView except in clientType 4, where it stays null and the
	 * patient != null guards skip their work.
	 */
	private PatientDB patient;
	private ChatMsgInfo msg;
	private AnimationDrawable animationDrawable;
	/**
	 * uptimeMillis timestamps: a press starts the recording, the release ends it, and
	 * lastClickTime rejects a new press within 500 ms of the last one once a recorder exists.
	 */
	private long startVoiceTime, endVoiceTime, lastClickTime;
	/**
	 * File the camera writes into; set before the camera starts and read back in onActivityResult,
	 * which also overwrites it with the first path of a 1003 result.
	 */
	private String photoPath;
	/**
	 * Set by getVoicePath to a new file for each recording.
	 */
	private String voicePath;
	/**
	 * Length in milliseconds of the last recording long enough to keep; e.g. 3700 ms is sent as 3
	 * seconds after the integer division by 1000.
	 */
	private long voiceDuration;
	private Dialog dialog;
	private Dialog mLoading;
	/**
	 * Holds the latest send reply; the success branches read msgid and creationtime from it, which
	 * is why they run in the same call as the reply instead of being posted.
	 */
	private MsgSendEntity sendEntity;
	private MediaPlayer mPlayer;
	/**
	 * Cleared when the finger slides off the record button or a recording is too short;
	 * recordComplete sends only while it is true.
	 */
	private boolean isSendVoice = true;
	private long mTimeLong;

	private Dialog mLoding;

	/**
	 * Registered in onCreateView and unregistered in onDestroyView, so the two calls must stay
	 * paired.
	 */
	private MsgBroadCaset broadCaset;

	/**
	 * Recipients for clientType 4; their client ids are joined with commas into the "users"
	 * parameter and their names are shown in the list header.
	 */
	private List<MassMsgBen> massMsgBeans = new ArrayList<MassMsgBen>();
	@ViewInject(R.id.chat_mass_msg_layout)
	private LinearLayout massMsgLayout;
	private TextView patientCount;
	private TextView patientName;
	private View lastView;

	// 0为空
	private int[] intforweek = new int[] { 0, 7, 1, 2, 3, 4, 5, 6 };
	/**
	 * Set to 1 by any successful text, image or voice send and passed on in the broadcast from
	 * updatePatientView.
	 */
	private int HASCHANGE = 0;// 判断时候有更新
	/**
	 * 1 when onDestroy stores a draft, 2 when it removes an existing draft, otherwise 0; sent with
	 * HASCHANGE in updatePatientView.
	 */
	private int HASCAOGAO = 0;// 判断是否有草稿
	/**
	 * 4 selects the multi-recipient path: no database writes, a "users" parameter and other task
	 * tags; 1 adds the "more" and phone buttons to the title bar.
	 */
	private int clientType;

	/**
	 * Both this array and locationRoot are filled from the same record view in recordOnTouch, so
	 * isTouchInView's vertical test reduces to 0 <= y <= view height.
	 */
	private int[] location = new int[2];

	private int[] locationRoot = new int[2];

	/**
	 * Text put into the input box by initTitle; a stored draft for this client replaces it
	 * afterwards.
	 */
	private String sendMsg;

	/**
	 * Last date text built by getriqiOfstr or getCurrentWeekOfMonthIndex; both popups use it in
	 * their title.
	 */
	private String dateStr;

	/**
	 * Takes the recipients list from the app singleton at construction, so later changes to
	 * YpApp's list reach this screen only if the same list object is changed.
	 */
	public ChatFrament(int clientid, int clientType, String msg) {
		this.clientid = clientid;
		this.clientType = clientType;
		this.sendMsg = msg;
		massMsgBeans = YpApp.getInstance().getMassMsgBeans();
	}

	public ChatFrament() {
		super();
	}

	/**
	 * Loads patient and history except in clientType 4, builds the title, then restores a draft;
	 * the draft loop runs after initTitle, so a stored draft wins over sendMsg.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup v,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v1_chat_content_layout, null);
		// Fills every @ViewInject field from the inflated view; nothing below may touch those
		// views before this call.
		ViewUtils.inject(this, view);
		GKLog.e(TAG, "-------------------这里是ChatFragment---------------------");
		if (clientType != 4) {
			patient = DBFactory.findPatient(clientid);
			if (patient == null) {
				getActivity().finish();
			}
			initData();
		}
		initTitle();
		List<ForOtherStritem> forotherstr = YpApp.getInstance()
				.getForotherstr();
		if (null != forotherstr && forotherstr.size() > 0) {
			// If several drafts carry this client id, the last one in the list ends up in the
			// input box.
			for (int i = 0; i < forotherstr.size(); i++) {
				if (forotherstr.get(i).getId()
						.equals(String.valueOf(clientid))) {
					mBottomView.setSendMsg(forotherstr.get(i).getStr());
				}
			}
		}

		mBottomView.setListenerCallBack(this);
		// Registered last, once adapter and views exist, because the receiver uses both as soon as
		// a broadcast arrives.
		registBrocast();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		GKLog.d(TAG, "onResume");
	}

	@Override
	public void onPause() {
		super.onPause();
		GKLog.d(TAG, "onPause");
		// The player belongs to the app singleton, so a recording started from any chat screen is
		// stopped when this one pauses.
		mPlayer = YpApp.getInstance().getMPlayer();
		if (mPlayer != null) {
			if (mPlayer.isPlaying()) {
				try {
					mPlayer.stop();
					// Rebuilding the adapter redraws the rows after playback stops; the try block
					// keeps a stop failure from escaping onPause.
					initListView(messages);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Keeps the draft before the screen goes away: non-empty text is stored under clientid, empty
	 * text removes any stored entry, and null text changes nothing; then unread count and patient
	 * list are updated.
	 */
	public void onDestroy() {
		super.onDestroy();
		if (mBottomView.getsendMsg() != null) {
			if (!mBottomView.getsendMsg().equals("")) {
				HASCAOGAO = 1;
				ForOtherStritem item = new ForOtherStritem();
				item.setId(clientid + "");
				item.setStr(mBottomView.getsendMsg());
				YpApp.getInstance().addForotherstr(
						item);
			} else {
				List<ForOtherStritem> forotherstr = YpApp
						.getInstance().getForotherstr();
				if (null != forotherstr && forotherstr.size() > 0) {
					for (int i = 0; i < forotherstr.size(); i++) {
						if (forotherstr.get(i).getId()
								.equals(String.valueOf(clientid))) {
							// Set only when an existing draft is found, so the patient list is
							// told a draft was removed rather than never present.
							HASCAOGAO = 2;
							YpApp.getInstance()
									.deleteForotherstr(String.valueOf(clientid));
						}
					}
				}
			}
		}
		// Runs after the draft step so the broadcast below carries the final HASCAOGAO value.
		modifiUnReadNumber();
		updatePatientView();
	}

	public void onStop() {
		super.onStop();
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Matches registBrocast; since registration happens in onCreateView, each created view
		// registers one receiver and this removes it.
		getActivity().unregisterReceiver(broadCaset);
	};

	/**
	 * Numeric codes stored in a ChatMessage's sender and receiver type; messages built here are
	 * sent by DOCTORT to PATIENT.
	 */
	public static class SenderType {
		/**
		 * 发送者是患者
		 */
		public static int PATIENT = 1;
		/**
		 * 发送者是医生
		 */
		public static int DOCTORT = 2;
	}

	/**
	 * msgtype values sent to the server and stored per message; SendMsgAgain uses them to decide
	 * whether to compare the voice path, image path or text.
	 */
	public static class DataType {
		/**
		 * 聊天的类型是文字
		 */
		public static String TEXT_TYPE = "text";
		/**
		 * 聊天的类型是语音
		 */
		public static String VOICE_TYPE = "voice";
		/**
		 * 聊天的类型是图片
		 */
		public static String IMAGE_TYPE = "image";
		/**
		 * 聊天的类型是名片
		 */
		public static String REFERRAL_TYPE = "referral";
		/**
		 * 聊天的类型是日程安排
		 */
		public static String PLUS_TYPE = "plus";
	}

	/**
	 * Handles "com.zenmevo.yp.data" broadcasts, choosing the action by the "tag" string extra;
	 * unknown tags are ignored.
	 */
	private class MsgBroadCaset extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String flag = intent.getStringExtra("tag");
			if ("empty".equals(flag)) {
				// "empty" reloads this client's messages from the database.
				messages = DBFactory.findAllMsgToId(clientid);
				adapter.notifyDataSetChanged(messages);
			} else if ("delete".equals(flag)) {
				getActivity().finish();
			} else if ("addCode".equals(flag)) {
				mBottomView.setSendMsg(intent.getStringExtra("msg"));
			} else if ("reply".equals(flag)) {
				mBottomView.setSendMsg(intent.getStringExtra("content"));
			} else if ("update".equals(flag)) {
				GKLog.e(TAG,
						"mes=" + messages.size() + "---clientId=="
								+ intent.getIntExtra("clientId", 0));
				// "update" reloads rows for the clientId carried by the intent, 0 when absent, not
				// for this fragment's clientid.
				messages = DBFactory.findAllMsgToId(intent.getIntExtra(
						"clientId", 0));
				GKLog.e(TAG, "mes_nes=" + messages.size());
				adapter.notifyDataSetChanged(messages);
				// Selecting index size scrolls past the last row, leaving the newest message in
				// view.
				mChatListView.setSelection(messages.size());
			} else if ("deleteMsg".equals(flag)) {
				// Removes only the first in-memory message with this id; locally created messages
				// all have id -1, so a -1 here removes the oldest unsent one. The database is not
				// touched.
				int mId = intent.getIntExtra("mId", 0);
				GKLog.e(TAG, "mId=" + mId);
				for (int i = 0; i < messages.size(); i++) {
					if (mId == messages.get(i).getMsgId()) {
						messages.remove(i);
						break;
					}
				}
				adapter.notifyDataSetChanged(messages);

			} else if ("senMsgAgain".equals(flag)) {
				int mId = intent.getIntExtra("mId", 0);
				String content = intent.getStringExtra("content");
				SendMsgAgain(mId, content);
			} else if ("word".equals(flag)) {
				// "word" carries a weekday phrase and "wordforriqi" a month-day phrase; each can
				// open an add-schedule popup.
				getCurrentWeekOfMonthIndex(intent.getStringExtra("content"));
			} else if ("wordforriqi".equals(flag)) {
				getriqiOfstr(intent.getStringExtra("content"));
			} else if ("caogao_update".equals(flag)) {
				adapter.notifyDataSetChanged(messages);
			}
		}

	}

	private void registBrocast() {
		// One action on the filter; on Android 13 and later the flag form is used so the receiver
		// is not exported to other apps, while older releases only have the two-argument call.
		IntentFilter intent = new IntentFilter();
		intent.addAction("com.zenmevo.yp.data");
		broadCaset = new MsgBroadCaset();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(broadCaset, intent, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(broadCaset, intent);
		}
	}

	private void updatePatientView() {
		// Tells the patient list which client changed, whether a send succeeded and what happened
		// to the draft.
		Intent intent = new Intent("com.zenmevo.yp.patient.view");
		intent.putExtra("tag", "caogao_update");
		intent.putExtra("HASCHANGE", HASCHANGE);
		intent.putExtra("HASCAOGAO", HASCAOGAO);
		intent.putExtra("clientId", clientid);
		getActivity().sendBroadcast(intent);
	}

	/**
	 * Turns "M月D日" or "M月D号" into the next such date: split on 月, then strip 日 and 号 from the day.
	 * "3月15号" gives month 3, day 15. Text without 月 does nothing; a non-number part throws
	 * NumberFormatException.
	 */
	public void getriqiOfstr(String text) {
		String[] str = text.split("月");
		int month = 0;
		int ri = 0;
		if (str.length > 1) {
			month = Integer.parseInt(str[0]);
			ri = Integer.parseInt(str[1].replace("日", "").replace("号", ""));
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			Calendar c = Calendar.getInstance();
			int nowyear = c.get(Calendar.YEAR);
			int nowmonth = c.get(Calendar.MONTH);
			int year = nowyear;

			// 日期已过则顺延到下一年
			if (month >= (nowmonth + 1)) {
				if (month == (nowmonth + 1)) {
					if (ri < c.get(Calendar.DAY_OF_MONTH)) {
						year++;
					}
				}
			} else {
				year++;
			}
			dateStr = year + "年" + month + "月" + ri + "日";
			// The popup is shown only for a loaded patient whose clienttype is not 3.
			if (patient != null && patient.getClienttype() != 3) {
				showpoptwo(dateStr, year, month, ri);
			}
		}
	}

	/**
	 * save does nothing, delete closes the popup, and copy opens ScheduleAddActivity for the
	 * chosen day; the title uses the field dateStr, which getriqiOfstr sets just before calling
	 * here.
	 */
	public void showpoptwo(final String datastr, final int year,
			final int month, final int ri) {
		mPopupWindow = PopupWindowUtil.showChatMsgPopWindowntwo(
				recordTextView, getActivity(), new PopupWindowUtil.chatMsgListener() {
					@Override
					public void save() {
					}

					@Override
					public void delete() {
						mPopupWindow.dismiss();
					}

					@Override
					public void copy() {
						Bundle bundle = new Bundle();
						bundle.putInt("clientId", clientid);
						bundle.putString("clientName", patient.getName());
						bundle.putInt("WHERE", 1);
						bundle.putInt("YEAR", year);
						// The parsed month is 1-based, while the MONTH extra here and in showpop
						// holds Calendar's 0-based month, so 1 is subtracted.
						bundle.putInt("MONTH", month - 1);
						bundle.putInt("DAY_OF_MONTH", ri);
						ActivitySkipUtil.startIntent(getActivity(), ScheduleAddActivity.class, bundle);
						mPopupWindow.dismiss();
					}
				}, "添加" + dateStr + "日程");

	}

	/**
	 * Finds the date that a weekday word points to, counting weekdays 1 (Monday) to 7 (Sunday).
	 * Wednesday with "周一": 3 > 1, add 7-3+1 = 5 days, the next Monday. Wednesday with "周五": add
	 * 5-3 = 2. The same weekday keeps today's date.
	 */
	public void getCurrentWeekOfMonthIndex(String word_mes) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Calendar c = Calendar.getInstance();
		int nowday = c.get(Calendar.DAY_OF_WEEK);// 获取今天到周数
		int int_week_now = 0;
		// intforweek maps Calendar.DAY_OF_WEEK (1 = Sunday to 7 = Saturday) to a Monday-based
		// number: index 2 gives 1, index 1 gives 7, and index 0 is unused.
		int_week_now = intforweek[nowday];
		int int_week_to = 0;
		int_week_to = getWeekFromString(word_mes);// 获取这个时间传值代表的周数
		// On Sunday int_week_now is 7, so every target from 1 to 6 adds that many days: "周二" gives
		// +2, the coming Tuesday. Target 7 stays today.
		if (nowday == 1) {
			// 周日是1
			if (int_week_now > int_week_to) {
				c.add(Calendar.DAY_OF_YEAR, int_week_to);
			}
		} else {
			// 跳转时间
			if (int_week_now > int_week_to) {
				// 跳转周在今天之前，则补齐7天，加到下个周内
				c.add(Calendar.DAY_OF_YEAR, 7 - int_week_now + int_week_to);
			} else if (int_week_now < int_week_to) {
				// 跳转周在今天之后
				c.add(Calendar.DAY_OF_YEAR, int_week_to - int_week_now);
			}
		}
		// Only year, month and day are set, so the time of day stays that of the moment of the
		// call.
		calendartwo = Calendar.getInstance();
		calendartwo.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DATE));
		week = calendartwo.get(Calendar.DAY_OF_WEEK);
		mDateLong = calendartwo.getTime().getTime();
		SimpleDateFormat sdformat = new SimpleDateFormat("yyyy年MM月dd日");
		dateStr = sdformat.format(calendartwo.getTime());
		if (patient != null && patient.getClienttype() != 3) {
			showpop(dateStr);
		}
	}

	/**
	 * Like showpoptwo, but the copy callback reads calendartwo, whose MONTH is already 0-based.
	 */
	public void showpop(final String dateStr) {
		mPopupWindow = PopupWindowUtil.showChatMsgPopWindowntwo(
				recordTextView, getActivity(), new PopupWindowUtil.chatMsgListener() {
					@Override
					public void save() {
					}

					@Override
					public void delete() {
						mPopupWindow.dismiss();
					}

					@Override
					public void copy() {
						Bundle bundle = new Bundle();
						bundle.putInt("clientId", clientid);
						bundle.putString("clientName", patient.getName());
						bundle.putInt("WHERE", 1);
						bundle.putInt("YEAR", calendartwo.get(Calendar.YEAR));
						bundle.putInt("MONTH", calendartwo.get(Calendar.MONTH));
						bundle.putInt("DAY_OF_MONTH", calendartwo.get(Calendar.DAY_OF_MONTH));
						ActivitySkipUtil.startIntent(getActivity(), ScheduleAddActivity.class, bundle);
						mPopupWindow.dismiss();
					}
				}, "添加" + dateStr + "日程");

	}

	/**
	 * The first match in the order 1 to 7 wins, so a word with both "2" and "1" gives 1; "日" and
	 * "天" count as Sunday. No match gives 0, which getCurrentWeekOfMonthIndex treats as before any
	 * weekday (e.g. on Wednesday, +4 days, Sunday).
	 */
	public int getWeekFromString(String word) {
		int int_week = 0;
		if (word.contains("1") || word.contains("一")) {
			int_week = 1;
		} else if (word.contains("2") || word.contains("二")) {
			int_week = 2;
		} else if (word.contains("3") || word.contains("三")) {
			int_week = 3;
		} else if (word.contains("4") || word.contains("四")) {
			int_week = 4;
		} else if (word.contains("5") || word.contains("五")) {
			int_week = 5;
		} else if (word.contains("6") || word.contains("六")) {
			int_week = 6;
		} else if (word.contains("7") || word.contains("七")
				|| word.contains("日") || word.contains("天")) {
			int_week = 7;
		}
		return int_week;
	}

	/**
	 * <p>
	 * Title SendMsgAgain
	 * </p>
	 * <p>
	 * Description 从新发送消息
	 * </p>
	 * 
	 * @param mId
	 *            消息Id
	 * @param content
	 *            发送的内容
	 */
	public void SendMsgAgain(int mId, String content) {
		// 找到该条消息
		ChatMessage msg = null;
		// Messages created here all have msgId -1, so the id alone does not pick one row; the
		// content or file path, chosen by message type, does.
		for (int i = 0; i < messages.size(); i++) {
			if (mId == messages.get(i).getMsgId()) {
				if (messages.get(i).getMsgType().equals(DataType.VOICE_TYPE)) {
					if (content.equals(messages.get(i).getVoicePath())) {
						msg = messages.get(i);
						messages.remove(i);
					}

				} else if (messages.get(i).getMsgType()
						.equals(DataType.IMAGE_TYPE)) {
					if (content.equals(messages.get(i).getImagePath())) {
						msg = messages.get(i);
						messages.remove(i);
					}
				} else {
					if (content.equals(messages.get(i).getContent())) {
						msg = messages.get(i);
						messages.remove(i);
					}
				}
				adapter.notifyDataSetChanged(messages);
			}
		}

		// 删除该条消息
		if (clientType != 4) {
			// The row is deleted and saved again with a new creation time, because the reply
			// handlers find a row by its send time.
			DBFactory.deleteChatMsg(msg);
		}
		// 重新插入消息
		long sendTime = new Date().getTime();
		// This new time is also passed to the upload, so the reply updates this row rather than
		// the old one.
		msg.setCreationtime(sendTime);
		msg.setSuccess(true);
		// State 1 marks a message still being sent; every reply branch writes state 0.
		msg.setState(1);
		if (msg.getMsgType().equals(DataType.VOICE_TYPE)) {
			// 语音消息
			if (clientType != 4) {
				DBFactory.savaChatMessage(msg);
			}
			messages.add(msg);
			if (clientType != 4) {
				adapter.notifyDataSetChanged(messages);
				mChatListView.setSelection(messages.size());
			} else {
				initListView(messages);
			}

			if (clientType == 4) {
				// Builds "id,id," from all recipients and cuts the trailing comma: ids 5 and 8
				// give "5,8".
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < massMsgBeans.size(); i++) {
					buffer.append(massMsgBeans.get(i).getClientId()).append(",");
				}
				// Uses the overload that takes the stored length in seconds, since voiceDuration
				// now refers to a later recording or to none.
				uploadVoice(msg.getVoicePath(),
						buffer.toString().substring(0, buffer.length() - 1),
						msg.getCreationtime(), msg.getLenght());
			} else {
				uploadVoice(msg.getVoicePath(), String.valueOf(clientid),
						msg.getCreationtime(), msg.getLenght());
			}

		} else if (msg.getMsgType().equals(DataType.IMAGE_TYPE)) {

			// 图片消息
			if (clientType != 4) {
				DBFactory.savaChatMessage(msg);
			}
			messages.add(msg);
			if (clientType != 4) {
				adapter.notifyDataSetChanged(messages);
				mChatListView.setSelection(messages.size());
			} else {
				initListView(messages);
			}
			// The file is compressed in place again before the upload, as savaImageURL does for a
			// new image.
			Bitmap result = PictureUtils.compressImageFromFile(msg.getImagePath());
			PictureUtils.compressImage(result, msg.getImagePath());
			if (clientType == 4) {
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < massMsgBeans.size(); i++) {
					buffer.append(massMsgBeans.get(i).getClientId()).append(",");
				}
				uploadImage(msg.getImagePath(),
						buffer.toString().substring(0, buffer.length() - 1),
						msg.getCreationtime());
			} else {
				uploadImage(msg.getImagePath(), String.valueOf(clientid),
						msg.getCreationtime());
			}
		} else {
			// 文字消息
			if (clientType != 4) {
				DBFactory.savaChatMessage(msg);
			}
			messages.add(msg);
			if (clientType != 4) {
				adapter.notifyDataSetChanged(messages);
				mChatListView.setSelection(messages.size());
			} else {
				initListView(messages);
			}

			if (clientType == 4) {
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < massMsgBeans.size(); i++) {
					buffer.append(massMsgBeans.get(i).getClientId()).append(",");
				}
				sendMessage(msg.getContent(),
						buffer.toString().substring(0, buffer.length() - 1),
						msg.getCreationtime());
			} else {
				sendMessage(msg.getContent(), String.valueOf(clientid),
						msg.getCreationtime());
			}

		}

	}

	/**
	 * Shows cached messages first, then walks back from the end, skipping local unsent rows (id
	 * -1), to the newest server id. An id above 0 asks for messages after it; an id of 0 asks for
	 * nothing; an empty cache asks from 0.
	 */
	private void initData() {
		messages = DBFactory.findAllMsgToId(clientid);
		initListView(messages);
		if (messages != null && messages.size() > 0) {
			for (int i = messages.size() - 1; i >= 0; i--) {
				int msgId = messages.get(i).getMsgId();
				if (msgId >= 0) {
					if (msgId > 0) {
						GKLog.d(TAG, "最近的消息ID＝" + msgId);
						getMessage(clientid, msgId);
					}
					break;
				}
			}
		} else {
			getMessage(clientid, 0);
		}
	}

	/**
	 * 
	 * <p>
	 * Title initTitle
	 * </p>
	 * <p>
	 * Description 初始化标题栏
	 * </p>
	 */
	private void initTitle() {

		// Runs before the draft loop in onCreateView, so a stored draft overrides this text.
		mBottomView.setSendMsg(sendMsg);

		((BaseActivity) getActivity()).setLeftBtnOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
		});

		// In clientType 4 the title and a recipients header replace the patient title.
		if (clientType == 4) {
			initviewforhead();

		} else {
			if (patient == null) {
				getActivity().finish();
				return;
			}
			// A failure while setting the title closes the screen.
			try {
				((BaseActivity) getActivity()).setCenterText(patient.getName());
			} catch (Exception e) {
				getActivity().finish();
			}
			// Patients with clienttype 3 get no subtitle; others show their membership state, with
			// case 4 adding the monthly cost.
			if (patient.getClienttype() != 3) {
				((BaseActivity) getActivity()).setcenterTextSize(18);
				((BaseActivity) getActivity()).setCenterSmallVisibility(View.VISIBLE);
	
				switch (patient.getIsfree()) {
				case 1:
					((BaseActivity) getActivity()).setCenterSmallText(R.string.free);
					break;
				case 2:
					((BaseActivity) getActivity()).setCenterSmallText(R.string.trying);
					break;
				case 3:
					((BaseActivity) getActivity()).setCenterSmallText(R.string.try_out);
					break;
				case 4:
					((BaseActivity) getActivity()).setCenterSmallText(getResources()
							.getString(R.string.member)
							+ "  "
							+ patient.getMonthlycost());
					break;
				case 5:
					((BaseActivity) getActivity()).setCenterSmallText(R.string.member_out);
					break;
				default:
					break;
				}
			}
		}

		// Only clientType 1 gets the "more" popup and the phone button; the phone button does the
		// same as reply code 2013 in handleMessage.
		if (clientType == 1) {
			((BaseActivity) getActivity()).setRightBtn01Background(R.drawable.chat_msg_more_selector);
			((BaseActivity) getActivity()).setRightBtn01OnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							initPopupwindow();
						}
			});
			((BaseActivity) getActivity()).setRightBtn02Background(R.drawable.telephone60);
			((BaseActivity) getActivity()).setRightBtn02OnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MobclickAgent.onEvent(getActivity(), "free_phone");
							Bundle bundle = new Bundle();
							bundle.putString("head", patient.getHeadpic());
							bundle.putString("name", patient.getName());
							bundle.putString("number", patient.getPhone());
							ActivitySkipUtil.startIntent(getActivity(), PatienPhoneCallWaitActivity.class, bundle);

						}
			});
		}
	}

	/**
	 * Adds a header showing the number of recipients and their names joined with "、", the last one
	 * cut off, then sets the adapter after the header, which older ListView versions require.
	 */
	public void initviewforhead() {
		lastView = LayoutInflater.from(getActivity()).inflate(
				R.layout.chat_content_head, mChatListView, false);

		mChatListView.addHeaderView(lastView, null, true);
		patientCount = (TextView) lastView
				.findViewById(R.id.chat_mass_msg_title);
		patientName = (TextView) lastView.findViewById(R.id.chat_mass_msg_patient_name);
		((BaseActivity) getActivity()).setCenterText("发送消息");

		patientCount.setText("消息分别发送给" + massMsgBeans.size() + "位患者");
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < massMsgBeans.size(); i++) {
			buffer.append(massMsgBeans.get(i).getClientName()).append("、");
		}
		patientName.setText(buffer.subSequence(0, buffer.length() - 1));

		adapter = new ChatAdapter(getActivity(), messages);
		mChatListView.setAdapter(adapter);
	}

	/**
	 * Builds <SD root>/YiPeng/voice/<current millis>.amr, creating the folder and an empty file,
	 * and stores the path in voicePath; a failed createNewFile is only logged.
	 */
	private void getVoicePath() {
		String voiceName = new StringBuilder(String.valueOf(new Date().getTime()))
				.append(".amr").toString();
		File file = new File(new StringBuilder(String.valueOf(FileUtil.getSDRoot()))
				.append("/").append("YiPeng").append("/")
				.append("voice").toString());
		String path = null;
		if (!file.exists()) {
			file.mkdirs();
		}
		File voicePath = new File(new StringBuilder(String.valueOf(file.getAbsolutePath()))
				.append("/").append(voiceName).toString());
		if (!voicePath.exists()) {
			try {
				voicePath.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		path = voicePath.getAbsolutePath();
		this.voicePath = path;
	}

	/**
	 * Makes a new adapter on every call instead of notifying the old one, then scrolls to the end.
	 */
	private void initListView(List<ChatMessage> list) {
		adapter = new ChatAdapter(getActivity(), list);
		mChatListView.setAdapter(adapter);
		if (list != null) {
			mChatListView.setSelection(list.size());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each row of the "more" popup opens its screen and then closes the popup; the ids are
		// those set up in initPopupwindow.
		case R.id.chat_more_medical_record_layout:
			Bundle bundle = new Bundle();
			bundle.putString("clientid", String.valueOf(patient.getClientid()));
			bundle.putString("patient_head_url", patient.getHeadpic());
			bundle.putString("patient_name", patient.getName());
			ActivitySkipUtil.startIntent(getActivity(), PatienCaseActivity.class, bundle);
			mPopupWindow.dismiss();
			break;
		case R.id.chat_more_schedule_layout:
			Bundle pBundle = new Bundle();
			pBundle.putInt("clientid", clientid);
			ActivitySkipUtil.startIntent(getActivity(), PatientSchedActivity.class, pBundle);
			mPopupWindow.dismiss();
			break;
		case R.id.chat_more_patient_info_layout:
			Bundle bundle2 = new Bundle();
			bundle2.putString("clientid", String.valueOf(patient.getClientid()));
			bundle2.putString("patient_name", patient.getName());
			bundle2.putInt("count", patient.getMrcount());
			bundle2.putString("patient_head_url", patient.getHeadpic());
			ActivitySkipUtil.startIntent(getActivity(), PatienInfoActivity.class, bundle2);
			mPopupWindow.dismiss();
			break;
		case R.id.chat_msg_more_diy_layout:
			Bundle bundle5 = new Bundle();
			bundle5.putString("clientId", String.valueOf(patient.getClientid()));
			// Started for result with code 90 through the activity; a reply text is read under
			// result code 900 in onActivityResult below.
			ActivitySkipUtil.startIntentForResult(getActivity(), getActivity(), CustomServiceActivity.class, bundle5, 90);
			mPopupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * The checks are separate ifs, so one result can pass more than one of them; none of them
	 * looks at both codes except the gallery case.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GKLog.d(TAG, "requestCode=" + requestCode + ",resultCode="
				+ resultCode);
		if (requestCode == TAKE_PHOTOS) {
			GKLog.d(TAG, "拍照成功 path=" + photoPath);
			Bitmap result = PictureUtils.compressImageFromFile(photoPath);
			if (result == null) {
				return;
			}
			savaImageURL(photoPath);
		}
		// Result code 1003 brings a "list" of image paths; only the first is compressed in place
		// and sent.
		if (resultCode == 1003) {
			List<String> list = data.getStringArrayListExtra("list");
			GKLog.d(TAG, "list=" + list.size());
			photoPath = list.get(0);

			Bitmap result = PictureUtils.compressImageFromFile(photoPath);
			PictureUtils.compressImage(result, photoPath);
			savaImageURL(photoPath);

		}

		if (resultCode == 900)// 自定义回复返回时
		{
			String content = data.getStringExtra("reply");
			mBottomView.setSendMsg(content);
		}

		// The gallery Uri is resolved to a file path through MediaStore's DATA column, then a
		// compressed copy is written into the app's image folder under a millisecond name, and
		// that copy is what gets sent.
		if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				// 得到图片的全路径
				Uri uri = data.getData();
				Cursor cursor = getActivity().getContentResolver().query(uri,
						new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				if (cursor != null) {
					cursor.moveToFirst();
					String imgPath = cursor.getString(0); // 图片文件路径
					cursor.close();
					BitmapFactory.decodeFile(imgPath);
					Bitmap result = PictureUtils
							.compressImageFromFile(imgPath);
					String path = FileUtil.getSDRoot() + "/" + "YiPeng" + "/" + "image" + "/";
					FileUtil.createDir(path);
					String copyPath = path + System.currentTimeMillis() + ".png";
					FileUtil.createNewFile(copyPath);
					PictureUtils.compressImage(result, copyPath);
					savaImageURL(copyPath);
				}
			}
		}
	}

	/**
	 * Builds an image message from a local file, stores and shows it, compresses the file in place
	 * and uploads it. The doctor id comes from the "dcotor_id" preference, default 0, read as a
	 * string and parsed to int.
	 */
	private void savaImageURL(String url) {
		// 图片消息
		long sendTime = new Date().getTime();
		ChatMessage msg = new ChatMessage();
		msg.setDoctorId(Integer.parseInt(SharedPreferencesUtil.getValue(
				YpApp.getInstance(), "dcotor_id", 0).toString()));
		msg.setClientid(clientid);
		msg.setImagePath(url);
		msg.setMsgType(DataType.IMAGE_TYPE);
		msg.setCreationtime(sendTime);
		msg.setSendertype(SenderType.DOCTORT);
		// -1 marks a message with no server id yet; the reply handler writes the real id.
		msg.setMsgId(-1);
		msg.setReceiveid(clientid);
		msg.setReceivetype(SenderType.PATIENT);
		msg.setSenderid(Integer.parseInt(SharedPreferencesUtil.getValue(getActivity(),
				"dcotor_id", 0).toString()));
		msg.setHeadpic(SharedPreferencesUtil.getValue(getActivity(), "head_url", "")
				.toString());
		msg.setSendertype(SenderType.DOCTORT);
		msg.setSuccess(true);
		msg.setState(1);
		msg.setIssystem(0);// 系统消息

		if (clientType != 4) {
			DBFactory.savaChatMessage(msg);
		}
		messages.add(msg);
		if (clientType != 4) {
			adapter.notifyDataSetChanged(messages);
			mChatListView.setSelection(messages.size());
		} else {
			initListView(messages);
		}

		// The row is saved and shown before the compression, so the list shows the message while
		// the file is being shrunk.
		Bitmap result = PictureUtils.compressImageFromFile(url);
		PictureUtils.compressImage(result, url);

		if (clientType == 4) {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < massMsgBeans.size(); i++) {
				buffer.append(massMsgBeans.get(i).getClientId()).append(",");
			}
			uploadImage(url, buffer.toString().substring(0, buffer.length() - 1), sendTime);
		} else {
			uploadImage(url, String.valueOf(clientid), sendTime);
		}
	}

	/**
	 * 
	 * <p>
	 * Title initPopupwindow
	 * </p>
	 * <p>
	 * Description 初始化更多功能界面
	 * </p>
	 */
	private void initPopupwindow() {

		// The patient is read again so the record and schedule counts are current when the popup
		// opens.
		PatientDB mPatientDB = DBFactory.findPatient(clientid);
		View contentview = LayoutInflater.from(getActivity()).inflate(
				R.layout.chat_message_popupwindow, null);
		LinearLayout layout = (LinearLayout) contentview
				.findViewById(R.id.chat_msg_more_layout);
		LinearLayout caseLayout = (LinearLayout) contentview
				.findViewById(R.id.chat_more_medical_record_layout);
		LinearLayout scheduleLayout = (LinearLayout) contentview
				.findViewById(R.id.chat_more_schedule_layout);
		LinearLayout setLayout = (LinearLayout) contentview
				.findViewById(R.id.chat_more_patient_info_layout);
		LinearLayout diyLayout = (LinearLayout) contentview
				.findViewById(R.id.chat_msg_more_diy_layout);
		LinearLayout callLayout = (LinearLayout) contentview
				.findViewById(R.id.chat_msg_more_call_layout);

		TextView caseCount = (TextView) contentview
				.findViewById(R.id.chat_msg_more_medical_record_textView);
		TextView scheduleCount = (TextView) contentview
				.findViewById(R.id.chat_msg_more_schedule_text);

		caseCount.setText("病历本[" + mPatientDB.getMrcount() + "]");
		scheduleCount.setText("日程[" + mPatientDB.getSchedulecount() + "]");

		caseLayout.setOnClickListener(this);
		scheduleLayout.setOnClickListener(this);
		callLayout.setOnClickListener(this);
		setLayout.setOnClickListener(this);
		diyLayout.setOnClickListener(this);

		// Measuring with unspecified limits gives the content height that the popup needs before
		// it is shown.
		layout.measure(0, 0);

		// Popup width is 40% of the screen: a 1080 px screen gives 432 px.
		mPopupWindow = PopupWindowUtil.createPopupWindow(getActivity(),contentview,
				(int) (DisplayUtil.getScreenWidth(getActivity()) * 0.4),layout.getMeasuredHeight());
		mPopupWindow.showAsDropDown(((BaseActivity)getActivity()).getRightView());
	}

	/**
	 * Returns true only when this press hides the function panel; otherwise the unread count is
	 * reset and the press is passed on.
	 */
	@Override
	public boolean onBackPressed() {
		boolean isProcess = false;
		if (mBottomView.getFacuntionVisibility() == View.VISIBLE) {
			mBottomView.goneFacuntion();
			isProcess = true;
		} else {
			modifiUnReadNumber();
		}
		return isProcess;
	}

	/**
	 * Resets the unread count to 0 and writes only the "msgnum" column; nothing happens in
	 * clientType 4 or without a patient, and a database error is only logged.
	 */
	private void modifiUnReadNumber() {
		if (patient != null) {
			try {
				if (clientType != 4) {
					patient.setMsgnum(0);
					DBFactory.updatePatient(patient, "msgnum");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Down starts a recording inside the button, Move switches between send and cancel hints, Up
	 * ends the recording, and Cancel drops it. Returning true keeps the Move and Up events coming,
	 * and returning false on Down rejects the gesture.
	 */
	@Override
	public boolean recordOnTouch(MotionEvent event) {
		int x = Math.round(event.getX());
		int y = Math.round(event.getY());
		mBottomView.getRecordView().getLocationInWindow(location);
		mBottomView.getRecordView().getLocationInWindow(locationRoot);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isSendVoice = true;
			GKLog.d(TAG, "action_down");
			if (null != mRecordController) {
				// Presses within 500 ms of the last accepted one are ignored once a recorder has
				// been created.
				if (SystemClock.uptimeMillis() - lastClickTime < 500) {
					return false;
				}
			}
			if (!isTouchInView(mBottomView.getRecordView(), x, y, location,
					locationRoot[1])) {
				return false;
			}
			// All three times start equal so a quick release gives a length near 0.
			endVoiceTime = startVoiceTime = lastClickTime = SystemClock
					.uptimeMillis();
			recordLayout.setVisibility(View.VISIBLE);
			recordIV.setImageResource(R.drawable.voice_record_anim);
			animationDrawable = (AnimationDrawable) recordIV.getDrawable();
			animationDrawable.start();
			startRecord();
			break;
		case MotionEvent.ACTION_UP:
			endVoiceTime = SystemClock.uptimeMillis();
			recordLayout.setVisibility(View.GONE);
			animationDrawable.stop();
			// Recordings of 1500 ms or less are dropped: e.g. 1200 ms shows a toast, deletes the
			// file and clears isSendVoice, while endRecord still stops the recorder.
			if ((endVoiceTime - startVoiceTime) > 1500) {
				voiceDuration = (endVoiceTime - startVoiceTime);
			} else {
				showToastShort("录音时间太短");
				new File(voicePath).delete();
				isSendVoice = false;
			}
			endRecord();
			break;
		case MotionEvent.ACTION_MOVE:
			// Inside the button the normal animation and "slide up" hint return; outside, a cancel
			// icon and red hint show and isSendVoice is cleared.
			if (isTouchInView(mBottomView.getRecordView(), x, y, location,
					locationRoot[1])) {
				recordTextView.setText("上滑取消语音发送");
				recordTextView.setBackgroundColor(getResources().getColor(R.color.tran));
				recordIV.setImageResource(R.drawable.voice_record_anim);
				animationDrawable = (AnimationDrawable) recordIV.getDrawable();
				animationDrawable.start();
				isSendVoice = true;
			} else {
				recordTextView.setText("松开取消语音发送");
				recordTextView.setBackgroundColor(getResources().getColor(R.color.bg_red));
				recordIV.setImageResource(R.drawable.voice_calcel);
				isSendVoice = false;
			}
			break;
		// Only a recorder that is still recording is cancelled; the overlay is hidden in the same
		// step.
		case MotionEvent.ACTION_CANCEL:
			if (mRecordController != null && mRecordController.isRecording()) {
				recordLayout.setVisibility(View.GONE);
				animationDrawable.stop();
				mRecordController.cancelRecord();
			}
			break;

		default:
			break;
		}
		return true;
	}

	/**
	 * Each recording gets a new file and a new controller, with this fragment as listener for
	 * recordComplete.
	 */
	private void startRecord() {
		getVoicePath();
		mRecordController = new RecordController(voicePath);
		mRecordController.setReordListener(this);
		mRecordController.startRecord();
	}

	private void endRecord() {
		mRecordController.stopRecord();
	}

	/**
	 * x is compared against the view's own width, and y against the view's window top minus the
	 * given offset.
	 */
	private boolean isTouchInView(View v, int x, int y, int[] location,
			int statusBarHeight) {
		return x >= 0
				&& x <= v.getWidth()
				&& y >= (location[1] - statusBarHeight)
				&& y <= (location[1] + v.getHeight() - statusBarHeight);
	}

	

	/**
	 * Called by the bottom bar for typed text; the message is stored with the given type, but
	 * sendMessage always sends msgtype "text".
	 */
	@Override
	public void send(String content, String type) {
		// 发送文字信息
		// 保存到本地数据库，显示UI
		long sendTime = new Date().getTime();
		ChatMessage msg = new ChatMessage();
		msg.setDoctorId(Integer.parseInt(SharedPreferencesUtil.getValue(
				YpApp.getInstance(), "dcotor_id", 0).toString()));
		msg.setContent(content);
		msg.setCreationtime(sendTime);
		msg.setHeadpic(SharedPreferencesUtil.getValue(getActivity(), "head_url", "")
				.toString());
		// The send time set above is the key the reply handler uses to find this row again.
		msg.setMsgId(-1);
		msg.setMsgType(type);
		msg.setReceiveid(clientid);
		msg.setReceivetype(SenderType.PATIENT);
		msg.setSenderid(Integer.parseInt(SharedPreferencesUtil.getValue(getActivity(),
				"dcotor_id", 0).toString()));
		msg.setSendertype(SenderType.DOCTORT);
		msg.setClientid(clientid);
		msg.setSuccess(true);
		msg.setState(1);
		msg.setIssystem(0);// 系统消息

		// Only chats with one patient are written to the database; in clientType 4 the message
		// lives only in the list.
		if (clientType != 4) {
			DBFactory.savaChatMessage(msg);
		}
		messages.add(msg);

		if (clientType != 4) {
			adapter.notifyDataSetChanged(messages);
			mChatListView.setSelection(messages.size());
		} else {
			// In clientType 4 the adapter is rebuilt with the whole list instead of notified.
			initListView(messages);
		}

		if (clientType == 4) {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < massMsgBeans.size(); i++) {
				buffer.append(massMsgBeans.get(i).getClientId()).append(",");
			}
			sendMessage(content,
					buffer.toString().substring(0, buffer.length() - 1),
					sendTime);
		} else {
			sendMessage(content, String.valueOf(clientid), sendTime);
		}
	}

	/**
	 * Stores the message with the voicePath field but uploads the path given by the recorder; the
	 * length in seconds truncates, e.g. 2999 ms becomes 2.
	 */
	@Override
	public void recordComplete(String path) {
		if (isSendVoice) {
			GKLog.i(TAG, "录音完成  voicePath=" + path);
			long sendTiem = System.currentTimeMillis();
			ChatMessage msg = new ChatMessage();
			msg.setDoctorId(Integer.parseInt(SharedPreferencesUtil.getValue(
					YpApp.getInstance(), "dcotor_id", 0).toString()));
			msg.setVoicePath(voicePath);
			msg.setMsgType(DataType.VOICE_TYPE);
			msg.setCreationtime(sendTiem);
			msg.setSendertype(SenderType.DOCTORT);
			msg.setClientid(clientid);
			// The cast binds before the division, so the long is cut to int and then divided by
			// 1000.
			msg.setLenght((int) voiceDuration / 1000);
			msg.setHeadpic(SharedPreferencesUtil.getValue(getActivity(), "head_url", "")
					.toString());
			msg.setMsgId(-1);
			msg.setReceiveid(clientid);
			msg.setReceivetype(SenderType.PATIENT);
			msg.setHeadpic(SharedPreferencesUtil.getValue(getActivity(), "head_url", "")
					.toString());
			msg.setSenderid(Integer.parseInt(SharedPreferencesUtil.getValue(getActivity(),
					"dcotor_id", 0).toString()));
			msg.setSendertype(SenderType.DOCTORT);
			msg.setSuccess(true);
			msg.setState(1);
			msg.setIssystem(0);// 系统消息

			if (clientType != 4) {
				DBFactory.savaChatMessage(msg);
			}
			messages.add(msg);

			if (clientType != 4) {
				adapter.notifyDataSetChanged(messages);
				mChatListView.setSelection(messages.size());
			} else {
				initListView(messages);
			}

			if (clientType == 4) {
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < massMsgBeans.size(); i++) {
					buffer.append(massMsgBeans.get(i).getClientId()).append(",");
				}
				uploadVoice(path, buffer.toString()
						.substring(0, buffer.length() - 1), sendTiem);
			} else {
				uploadVoice(path, String.valueOf(clientid), sendTiem);
			}
		}
	}

	@Override
	public void palyRecordComplete() {

	}

	@Override
	public void playRecordError() {
	}

	/**
	 * Picks the action by comparing the item label with string resources, so a label change in
	 * resources must match here.
	 */
	@Override
	public void moreItemOnClick(String itemName) {
		if (getResources().getString(R.string.chat_take_photos).equals(itemName)) {
			// 拍照按钮
			String path = new StringBuilder(String.valueOf(FileUtil.getSDRoot()))
					.append("/").append("YiPeng").append("/")
					.append("image").append("/").toString();
			FileUtil.createDir(path);
			// The empty file is created before the camera starts so its Uri can be given as
			// EXTRA_OUTPUT.
			photoPath = new StringBuilder(String.valueOf(path))
					.append(System.currentTimeMillis()).append(".png").toString();
			FileUtil.createNewFile(photoPath);
			Intent intent = new Intent();
			intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			Uri uri = Uri.fromFile(new File(photoPath));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			/* 取得相片后返回本画面 */
			startActivityForResult(intent, TAKE_PHOTOS);
		} else if (getResources().getString(R.string.chat_album).equals(itemName)) {
			// 选择照片按钮
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, REQUEST_CODE);
		} else if (getResources().getString(R.string.zj_patient).equals(itemName)) {
			// 转介患者
			Bundle bundle = new Bundle();
			// Passes the patient to the share screen with a remark of "name,gender,description".
			bundle.putInt("clientid", patient.getClientid());
			String remark = patient.getName() + "," + patient.getGender() + ","
					+ patient.getDescription();
			bundle.putString("remark", remark);
			bundle.putString("clientheadpic", patient.getHeadpic());
			bundle.putString("clientname", patient.getName());
			ActivitySkipUtil.startIntent(getActivity(), ChatShareActivity.class, bundle);
		}
	}

	/**
	 * <p>
	 * Title sendMessage
	 * </p>
	 * <p>
	 * Description发送文本信息
	 * </p>
	 * 
	 * @param content
	 *            发送信息的内容
	 */
	private void sendMessage(String content, String id, long sendTime) {
		// Single-patient sends use "clientid" and tag 30000; clientType 4 sends a "users" list
		// under tag 30001. The send time goes with the task, and the reply handlers read it back
		// from the reply data as "time".
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (clientType == 4) {
			params.add(new BasicNameValuePair("users", "" + id));
			params.add(new BasicNameValuePair("msgtype", "" + DataType.TEXT_TYPE));
			params.add(new BasicNameValuePair("content", "" + content));
			mController.execute(new UIAsnTask(mHandler, params, sendTime, 30001));
		} else {
			params.add(new BasicNameValuePair("clientid", "" + id));
			params.add(new BasicNameValuePair("msgtype", "" + DataType.TEXT_TYPE));
			params.add(new BasicNameValuePair("content", "" + content));
			mController.execute(new UIAsnTask(mHandler, params, sendTime, 30000));
		}
	}

	/**
	 * 
	 * <p>
	 * Title uploadImage
	 * </p>
	 * <p>
	 * Description 上传图片
	 * </p>
	 * 
	 * @param imagePath
	 */
	private void uploadImage(String imagePath, String id, long sendTime) {
		// Same split as sendMessage, with the file path given to the task and tags 30019 and
		// 30018.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (clientType == 4) {
			params.add(new BasicNameValuePair("users", "" + id));
			params.add(new BasicNameValuePair("msgtype", "" + DataType.IMAGE_TYPE));
			mController.execute(new UIAsnTask(mHandler, params, imagePath, sendTime, 30019));
		} else {
			params.add(new BasicNameValuePair("clientid", "" + id));
			params.add(new BasicNameValuePair("msgtype", "" + DataType.IMAGE_TYPE));
			mController.execute(new UIAsnTask(mHandler, params, imagePath, sendTime, 30018));
		}
	}

	/**
	 * 
	 * <p>
	 * Title uploadVoice
	 * </p>
	 * <p>
	 * Description 上传语音
	 * </p>
	 * 
	 * @param voicePath
	 */
	private void uploadVoice(String voicePath, String id, long sendTime) {
		// Length comes from voiceDuration, so this form fits only the recording that just
		// finished; SendMsgAgain uses the overload below.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (clientType == 4) {
			params.add(new BasicNameValuePair("users", "" + id));
			params.add(new BasicNameValuePair("msgtype", "" + DataType.VOICE_TYPE));
			params.add(new BasicNameValuePair("length", voiceDuration / 1000	+ ""));
			mController.execute(new UIAsnTask(mHandler, params, voicePath, sendTime, 30020));
		} else {
			params.add(new BasicNameValuePair("clientid", "" + id));
			params.add(new BasicNameValuePair("msgtype", "" + DataType.VOICE_TYPE));
			params.add(new BasicNameValuePair("length", voiceDuration / 1000	+ ""));
			mController.execute(new UIAsnTask(mHandler, params, voicePath, sendTime, 30021));
		}
	}

	/**
	 * 
	 * <p>
	 * Title uploadVoice
	 * </p>
	 * <p>
	 * Description 上传语音 使用传入的时长
	 * </p>
	 * 
	 * @param voicePath
	 */
	private void uploadVoice(String voicePath, String id, long sendTime,
			int length) {
		// Takes the length in seconds from the stored message instead of voiceDuration.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (clientType == 4) {
			params.add(new BasicNameValuePair("users", "" + id));
			params.add(new BasicNameValuePair("msgtype", "" + DataType.VOICE_TYPE));
			params.add(new BasicNameValuePair("length", String.valueOf(length)));
			mController.execute(new UIAsnTask(mHandler, params, voicePath, sendTime, 30020));
		} else {
			params.add(new BasicNameValuePair("clientid", "" + id));
			params.add(new BasicNameValuePair("msgtype", "" + DataType.VOICE_TYPE));
			params.add(new BasicNameValuePair("length", String.valueOf(length)));
			mController.execute(new UIAsnTask(mHandler, params, voicePath, sendTime, 30021));
		}
	}

	/**
	 * 获取聊天记录
	 * 
	 * @param clientid
	 * @param fromid
	 *            从该消息Id开始获取
	 */
	private void getMessage(int clientid, int fromid) {
		// The dialog is closed when the 30026 reply arrives in handleMessage.
		mLoding = DialogFactory.lodingDialog(getActivity(), "正在加载咨询记录");
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("clientid", "" + clientid));
		param.add(new BasicNameValuePair("fromid", "" + fromid));
		mController.execute(new UIAsnTask(mHandler, param, 30026));
	}

	/**
	 * Replies come in under the tags passed to UIAsnTask; the follow-up codes built here carry the
	 * send time as obj.
	 */
	@Override
	public void handleMessage(Message msg) {
		List<ChatMsgInfo.ChatMsg> mList;
		switch (msg.what) {
		case 30026:

			DialogFactory.dismissDialog(mLoding);
			if (msg.obj != null) {
				try {
					this.msg = (ChatMsgInfo) msg.obj;
					if (this.msg == null) {
						showToastShort(R.string.login_error);
						return;
					}
					// On errorcode 0 the reply stays in this.msg and parsing is posted as code 200
					// to a later turn of the handler.
					if (this.msg.getErrorcode() == 0) {
						// 获取消息列表
						mHandler.sendEmptyMessage(200);
					} else {
						mHandler.sendEmptyMessage(2006);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		// Turns each server item into a stored ChatMessage with state 0, saves them all, then
		// reloads every row for this client so cached and new messages are shown together. An
		// empty list leaves the view as it was.
		case 200:
			mList = (List<ChatMsgInfo.ChatMsg>) this.msg.getList();
			if (mList == null || mList.size() == 0) {
				return;
			}
			messages = new ArrayList<ChatMessage>();
			for (int i = 0; i < mList.size(); i++) {
				ChatMsgInfo.ChatMsg ms = mList.get(i);
				ChatMessage cMsg = new ChatMessage();
				cMsg.setDoctorId(Integer.parseInt(SharedPreferencesUtil.getValue(
						YpApp.getInstance(), "dcotor_id", 0).toString()));
				cMsg.setContent(ms.getContent());
				cMsg.setCreationtime(ms.getCreationtime());
				cMsg.setHeadpic(ms.getHeadpic());
				cMsg.setMsgId(ms.getMessageID());
				cMsg.setMsgType(ms.getMessageType());
				cMsg.setName(ms.getName());
				cMsg.setReceiveid(ms.getReceiveid());
				cMsg.setReceivetype(ms.getReceivetype());
				cMsg.setSenderid(ms.getSenderid());
				cMsg.setSendertype(ms.getSendertype());
				cMsg.setClientid(clientid);
				cMsg.setSuccess(true);
				cMsg.setState(0);
				cMsg.setLenght(ms.getLength());
				cMsg.setIssystem(ms.getIssystem());
				cMsg.setPlusid(ms.getPlusid());
				cMsg.setPlusaddress(ms.getPlusaddress());
				cMsg.setPlusdate(ms.getPlusdate());
				cMsg.setPlusdescription(ms.getPlusdescription());
				messages.add(cMsg);
			}
			DBFactory.savaChatMessage(messages);
			messages = DBFactory.findAllMsgToId(clientid);
			adapter.notifyDataSetChanged(messages);
			mChatListView.setSelection(messages.size());
			break;
		// A reply object is checked for errorcode 0; success is handled in this same call, while a
		// null reply, an error code or no object at all posts MSG_SEND_FAILURE with the send time.
		case 30000:
			if (msg.obj != null) {
				try {
					sendEntity = (MsgSendEntity) msg.obj;
					Message message = new Message();
					message.obj = msg.getData().getLong("time");
					if (sendEntity == null) {
						showToastShort(R.string.login_error);
						message.what = Constant.MSG_SEND_FAILURE;
						mHandler.sendMessage(message);
						return;
					}
					if (sendEntity.getErrorcode() == 0) {
						// 添加信息成功
						message.what = Constant.MSG_SEND_SUCCESS;
						// Handled at once, while sendEntity still holds this reply.
						handleMessage(message);
					} else {
						message.what = Constant.MSG_SEND_FAILURE;
						mHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Message message = new Message();
				message.obj = msg.getData().getLong("time");
				message.what = Constant.MSG_SEND_FAILURE;
				mHandler.sendMessage(message);
			}
			break;

		// For one patient: the row whose send time matches gets the server id and time and is
		// marked done, then the list is reloaded and the patient's last-message text and time are
		// written by deleting and saving the patient again. In clientType 4 only the last list
		// item is marked.
		case Constant.MSG_SEND_SUCCESS:
			HASCHANGE = 1;
			if (clientType != 4) {
				long sendTime = (Long) msg.obj;
				ChatMessage mChatMessage = new ChatMessage();
				mChatMessage.setMsgId(sendEntity.getMsgid());
				mChatMessage.setCreationtime(sendEntity.getCreationtime());
				mChatMessage.setSuccess(true);
				mChatMessage.setState(0);// 发送成功
				DBFactory.updateChatMsgTime(
						mChatMessage,
						sendTime, "msgId",
						"isSuccess",
						"state",
						"creationtime");
				messages = DBFactory.findAllMsgToId(clientid);
				// The last message after the reload becomes the patient's preview text.
				patient.setLaskasktip(messages.get(messages.size() - 1)
						.getContent());
				patient.setLastasktime(mChatMessage.getCreationtime());
				DBFactory.deletePatient(patient.getClientid());
				DBFactory.savaPatient(patient);
			} else {
				messages.get(messages.size() - 1).setSuccess(true);
				messages.get(messages.size() - 1).setState(0);
			}

			adapter.notifyDataSetChanged(messages);
			break;
		// The row found by send time is marked not successful, keeps id -1 and its send time, and
		// the list is reloaded; in clientType 4 only the last list item is marked.
		case Constant.MSG_SEND_FAILURE:
			if (clientType != 4) {
				long sendTime = (Long) msg.obj;
				ChatMessage mChatMessage = new ChatMessage();
				mChatMessage.setClientid(clientid);
				mChatMessage.setCreationtime(sendTime);
				mChatMessage.setSuccess(false);
				mChatMessage.setState(0);
				mChatMessage.setMsgId(-1);
				DBFactory.updateChatMsgTime(
						mChatMessage,
						sendTime, "msgId",
						"isSuccess",
						"state",
						"creationtime");
				messages = DBFactory.findAllMsgToId(clientid);
			} else {
				messages.get(messages.size() - 1).setSuccess(false);
				messages.get(messages.size() - 1).setState(0);
			}
			adapter.notifyDataSetChanged(messages);

			break;
		// Image replies follow the text pattern with IMAGE_SEND codes; when no object arrives,
		// MSG_SEND_FAILURE is posted instead.
		case 30018:
			if (msg.obj != null) {
				try {
					sendEntity = (MsgSendEntity) msg.obj;
					Message message = new Message();
					message.obj = msg.getData().getLong("time");
					if (sendEntity == null) {
						showToastShort(R.string.login_error);
						message.what = Constant.IMAGE_SEND_FAILURE;
						mHandler.sendMessage(message);
						return;
					}

					GKLog.e("---------", "------发送成功1-----");

					if (sendEntity.getErrorcode() == 0) {
						// 添加信息成功
						message.what = Constant.IMAGE_SEND_SUCCESS;
						// Handled at once, while sendEntity still holds this reply.
						handleMessage(message);
					} else {
						message.what = Constant.IMAGE_SEND_FAILURE;
						mHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Message message = new Message();
				message.obj = msg.getData().getLong("time");
				message.what = Constant.MSG_SEND_FAILURE;
				mHandler.sendMessage(message);
			}
			break;

		// Same as text success except the preview is "[图片]" and the patient is saved before the
		// list is reloaded.
		case Constant.IMAGE_SEND_SUCCESS:
			HASCHANGE = 1;
			if (clientType != 4) {
				long sendTime = (Long) msg.obj;
				ChatMessage mChatMessage = new ChatMessage();
				mChatMessage.setMsgId(sendEntity.getMsgid());
				mChatMessage.setCreationtime(sendEntity.getCreationtime());
				mChatMessage.setSuccess(true);
				mChatMessage.setState(0); // 发送成功
				DBFactory.updateChatMsgTime(
						mChatMessage,
						sendTime, "msgId",
						"isSuccess",
						"state",
						"creationtime");
				patient.setLaskasktip("[图片]");
				patient.setLastasktime(mChatMessage.getCreationtime());
				DBFactory.deletePatient(patient.getClientid());
				DBFactory.savaPatient(patient);
				messages = DBFactory.findAllMsgToId(clientid);
			} else {
				messages.get(messages.size() - 1).setSuccess(true);
				messages.get(messages.size() - 1).setState(0);
			}
			adapter.notifyDataSetChanged(messages);
			break;

		case Constant.IMAGE_SEND_FAILURE:
			if (clientType != 4) {
				long sendTime = (Long) msg.obj;
				ChatMessage mChatMessage = new ChatMessage();
				mChatMessage.setMsgId(-1);
				mChatMessage.setCreationtime(sendTime);
				mChatMessage.setSuccess(false);
				mChatMessage.setState(0);
				DBFactory.updateChatMsgTime(
						mChatMessage,
						sendTime, "msgId",
						"isSuccess",
						"state",
						"creationtime");
				messages = DBFactory.findAllMsgToId(clientid);
			} else {
				messages.get(messages.size() - 1).setSuccess(false);
				messages.get(messages.size() - 1).setState(0);
			}

			adapter.notifyDataSetChanged(messages);
			break;
		// Voice replies follow the same pattern with the VOIECE_SEND codes.
		case 30021:
			if (msg.obj != null) {
				try {
					sendEntity = (MsgSendEntity) msg.obj;
					Message message = new Message();
					message.obj = msg.getData().getLong("time");
					if (sendEntity == null) {
						showToastShort(R.string.login_error);
						message.what = Constant.VOIECE_SEND_FAILURE;
						mHandler.sendMessage(message);
						return;
					}

					GKLog.e("---------", "------发送成功1-----");

					if (sendEntity.getErrorcode() == 0) {
						// 添加信息成功
						message.what = Constant.VOIECE_SEND_SUCCESS;
						// Handled at once, while sendEntity still holds this reply.
						handleMessage(message);
					} else {
						message.what = Constant.VOIECE_SEND_FAILURE;
						mHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Message message = new Message();
				message.obj = msg.getData().getLong("time");
				message.what = Constant.VOIECE_SEND_FAILURE;
				mHandler.sendMessage(message);
			}
			break;

		// Same as text success with "[语音]" as the patient's preview text.
		case Constant.VOIECE_SEND_SUCCESS:
			HASCHANGE = 1;
			if (clientType != 4) {
				long sendTime = (Long) msg.obj;
				ChatMessage mChatMessage = new ChatMessage();
				mChatMessage.setMsgId(sendEntity.getMsgid());
				mChatMessage.setCreationtime(sendEntity.getCreationtime());
				mChatMessage.setSuccess(true);
				mChatMessage.setState(0); // 发送成功
				DBFactory.updateChatMsgTime(
						mChatMessage,
						sendTime, "msgId",
						"isSuccess",
						"state",
						"creationtime");
				messages = DBFactory.findAllMsgToId(clientid);
				patient.setLaskasktip("[语音]");
				patient.setLastasktime(mChatMessage.getCreationtime());
				DBFactory.deletePatient(patient.getClientid());
				DBFactory.savaPatient(patient);
			} else {
				messages.get(messages.size() - 1).setSuccess(true);
				messages.get(messages.size() - 1).setState(0);
			}
			adapter.notifyDataSetChanged(messages);
			break;
		case Constant.VOIECE_SEND_FAILURE:
			if (clientType != 4) {
				long sendTime = (Long) msg.obj;
				ChatMessage mChatMessage = new ChatMessage();
				mChatMessage.setMsgId(-1);
				mChatMessage.setCreationtime(sendTime);
				mChatMessage.setSuccess(false);
				mChatMessage.setState(0);

				DBFactory.updateChatMsgTime(
						mChatMessage,
						sendTime, "msgId",
						"isSuccess",
						"state",
						"creationtime");
				messages = DBFactory.findAllMsgToId(clientid);
			} else {
				messages.get(messages.size() - 1).setSuccess(false);
				messages.get(messages.size() - 1).setState(0);
			}

			adapter.notifyDataSetChanged(messages);
			break;
		// Opens the call waiting screen with the patient's picture, name and number, like the
		// title bar phone button.
		case 2013:
			MobclickAgent.onEvent(getActivity(), "free_phone");
			Bundle bundle = new Bundle();
			bundle.putString("head", patient.getHeadpic());
			bundle.putString("name", patient.getName());
			bundle.putString("number", patient.getPhone());
			ActivitySkipUtil.startIntent(getActivity(), PatienPhoneCallWaitActivity.class, bundle);
			break;
		case 404:
			showToastShort("当前网络不可用，请检查网络设置!");
			break;
		default:
			break;
		}
	}
}
