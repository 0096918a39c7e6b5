/*
 * Abstract chat row that inflates a subclass-supplied layout and binds one SessionMsgDB into it:
 * the avatar image, a content view built by SessionMsgItemViewFactory, and a send-state indicator.
 * Tapping the avatar opens a profile screen chosen by whether the sender is the logged-in user,
 * then by session type and sender type. Tapping the failure icon opens a one-item popup that
 * resends the message. Both listeners read mChatMessage, so initChatMessageView must run before
 * either can be tapped. Subclasses also supply voice and bubble resource ids, and searchKeyWords
 * locates weekday words in message text.
 */
package com.zenmevo.base.session;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.zenmevo.abase.R;
import com.zenmevo.abase.adapter.MenuAdapter;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.widget.MenuUtil;
import com.zenmevo.base.bean.db.DoctorGroupMemberDB;
import com.zenmevo.base.common.SessionConstant;
import com.zenmevo.base.constant.Key;
import com.zenmevo.base.dao.SessionMsgDB;
import com.zenmevo.base.ui.YpWebViewActivity;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.ui.PhraseItem;
import com.zenmevo.yipeng.doctor.ui.doctor.DoctorFriendInfoActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.LoginDoctorInfoActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientDetailActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.WorkgroupPatientDetailActivity;
import com.zenmevo.yipeng.nurse.ui.LoginNurseInfoActivity;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public abstract class AChatMessageItemView extends LinearLayout {

	/**
	 * Uses the runtime subclass name, so log lines identify the concrete row type.
	 */
	private final String TAG = getClass().getSimpleName();

	private ImageView mHeadImageView;

	private FrameLayout mFrameLayout;

	/**
	 * Replaced on each fail-icon tap and kept so the resend item can dismiss its own popup.
	 */
	private PopupWindow mPopupWindow;

	/**
	 * Set only by initChatMessageView with a non-null message, and read by both click listeners.
	 */
	private SessionMsgDB mChatMessage;

	/**
	 * The progress bar and fail icon are looked up by id and may be absent from a subclass layout,
	 * which is why they are null-checked before use.
	 */
	private ProgressBar mLoadingProgressBar;

	private ImageView mSendFailImageView;

	private View.OnClickListener mOnSendFailImageClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ArrayList<MenuAdapter.MenuItem> menuItemList = new ArrayList<MenuAdapter.MenuItem>();

			menuItemList.add(new MenuAdapter.MenuItem(R.string.send_message_again, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads the message id at click time, so it resends whichever message is bound
					// to the row at that moment.
					YpBroadcastUtil.sendMessageAgain(getContext(), mChatMessage.getMsgId());
					MenuUtil.dismiss(mPopupWindow);
				}
			}));
			mPopupWindow = MenuUtil.popupMenu(AChatMessageItemView.this.getContext(), v, menuItemList, 2);

		}
	};
	/**
	 * Weekday words in name and digit forms, matched by searchKeyWords.
	 */
	private String[] mKeyWords = { "周一", "周二", "周三", "周四", "周五", "周六", "周天", "周日", "周1", "周2", "周3", "周4", "周5", "周6",
			"周7" };

	/**
	 * Context given to the constructor, used for image loading, building item content and starting
	 * activities.
	 */
	private Context mActivity;

	public AChatMessageItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mActivity = context;

		// Calls the abstract inflateView from the constructor, so a subclass implementation runs
		// before that subclass's own field initializers.
		initView(context);
	}

	private void initView(Context context) {

		View view = inflateView(context, null);
		addView(view);

		mHeadImageView = (ImageView) view.findViewById(R.id.chat_head_imageView);

		mFrameLayout = (FrameLayout) view.findViewById(R.id.item_container);

		mHeadImageView.setOnClickListener(mOnHeadImageViewClick);

		mFrameLayout.requestFocus();

		mLoadingProgressBar = (ProgressBar) view.findViewById(R.id.chat_loading_progressBar);

		mSendFailImageView = (ImageView) view.findViewById(R.id.chat_send_fail_imageView);

		if (mSendFailImageView != null) {
			mSendFailImageView.setOnClickListener(mOnSendFailImageClickListener);
		}

	}

	/**
	 * A null message is ignored, and the row keeps whatever it showed before.
	 */
	public void initChatMessageView(SessionMsgDB chatMessage) {

		if (chatMessage != null) {

			mChatMessage = chatMessage;

			// Tagging the container lets code holding only the container view recover its message.
			mFrameLayout.setTag(mChatMessage);

			PicassoUtil.display(mActivity, mHeadImageView, chatMessage.getHeadpic());

			// Clears earlier content first, so a reused row does not stack views from a previous
			// message.
			mFrameLayout.removeAllViews();

			View itemView = SessionMsgItemViewFactory.createChatMessageItemView(mActivity, mChatMessage, this);
			if (itemView != null) {

				mFrameLayout.addView(itemView);
			}

			if (mLoadingProgressBar != null && mSendFailImageView != null) {

				// State 1 shows the spinner, 2 hides both indicators, and 3 shows the fail icon.
				// Any other value leaves visibility unchanged, possibly from a previously bound
				// message.
				if (chatMessage.getState() == 1) {
					mLoadingProgressBar.setVisibility(View.VISIBLE);
					mSendFailImageView.setVisibility(View.GONE);
				} else if (chatMessage.getState() == 2) {
					mLoadingProgressBar.setVisibility(View.GONE);
					mSendFailImageView.setVisibility(View.GONE);
				} else if (chatMessage.getState() == 3) {
					mLoadingProgressBar.setVisibility(View.GONE);
					mSendFailImageView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private View.OnClickListener mOnHeadImageViewClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			String sessionID = mChatMessage.getSessionId();
			int sessionType = mChatMessage.getSessionType();
			int chatID = mChatMessage.getSenderid();
			int chatType = mChatMessage.getSendertype();

			// A tap on one's own message always opens the logged-in user's profile, chosen by user
			// type, whatever the session type.
			if (chatID == AppModel.getInstance().getLoginID()) {
				if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
					ActivitySkipUtil.startIntent(mActivity, LoginDoctorInfoActivity.class);
				} else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
					ActivitySkipUtil.startIntent(mActivity, LoginNurseInfoActivity.class);
				} else {
					GKLog.e(TAG, "error_unsupport_user_type");
				}
			} else {
				if (SessionConstant.isPatient(sessionType)) { // 患者资料
					Bundle bundle = new Bundle();
					bundle.putInt("chatID", chatID);
					bundle.putInt("chatType", chatType);
					ActivitySkipUtil.startIntent(mActivity, PatientDetailActivity.class, bundle);

				} else if (SessionConstant.isPrivateDoctor(sessionType)) { // 私信

					// Sender type 9 opens the workgroup patient screen; sessionID must parse as a
					// long or parseLong throws.
					if (chatType == 9) {
						Bundle bundle = new Bundle();
						bundle.putLong("sessionId", Long.parseLong(sessionID));
						bundle.putInt("chatID", chatID);
						bundle.putInt("chatType", chatType);
						ActivitySkipUtil.startIntent(mActivity, WorkgroupPatientDetailActivity.class, bundle);
					} else {
						// Types 10 and 104 to 107 open a web profile page only when chatID is
						// positive; other sender types do nothing here.
						if (chatType == 10 || chatType == 104
								|| chatType == 105 || chatType == 106
								|| chatType == 107) { // 专家
							if (chatType == 10 && chatID == AppModel.getInstance().getLoginID()) { // 登录医生
								ActivitySkipUtil.startIntent(mActivity, LoginDoctorInfoActivity.class);
							} else if (chatID > 0) {
								Bundle bundle = new Bundle();
								bundle.putString("title", getResources().getString(com.zenmevo.yipeng.R.string.personal_home_page));
								// The chatID is appended as the doctor id query value, so a chatID
								// of 42 ends the URL with doctorid=42.
								bundle.putString("url", "http://portal.example/wap/appdoctor/friendinfo.jsp?doctorid=" + chatID);
								ActivitySkipUtil.startIntent(mActivity, YpWebViewActivity.class, bundle);
							}
						}
					}
				} else if (SessionConstant.isDoctor(sessionType)) { // 医生-医生好友会话
					Bundle bundle = new Bundle();
					// Unlike the patient branch, chatID and chatType are put here as strings
					// rather than ints.
					bundle.putString("chatID", "" + chatID);
					bundle.putString("chatType", "" + chatType);
					bundle.putInt("purpose", 5);
					ActivitySkipUtil.startIntent(mActivity, DoctorFriendInfoActivity.class, bundle);
				} else if (SessionConstant.isDoctorGroup(sessionType)) { // 医生-医生组会话,请求缓存的医生数据
					// sessionID must parse as an int. A friend gets purpose 5 with the member's
					// own ids; a non-friend gets purpose 6 with the session's ids plus member_id
					// and status 1.
					DoctorGroupMemberDB doctorGroupMemberDB = SessionModel.getInstance().getDoctorGroupMember(Integer.parseInt(sessionID), chatID);
					Bundle bundle = new Bundle();
					if (doctorGroupMemberDB.getIsfriend() > 0) {
						bundle.putString("chatID", "" + chatID);
						bundle.putString("chatType", "" + chatType);
						bundle.putInt("purpose", 5);
					} else {

						bundle.putString("chatID", "" + sessionID);
						bundle.putString("chatType", "" + sessionType);
						bundle.putString("member_id", "" + chatID);
						bundle.putInt("status", 1);
						bundle.putInt("purpose", 6);
					}
					ActivitySkipUtil.startIntent(mActivity, DoctorFriendInfoActivity.class, bundle);
				} else if (SessionConstant.isNurse(sessionType)) {

				}
			}
		}
	};

	/**
	 * Called during construction. The returned view must contain chat_head_imageView and
	 * item_container, because initView uses both without null checks.
	 */
	protected abstract View inflateView(Context context, ViewGroup viewGroup);

	public abstract int getVoiceImageViewResID();

	public abstract int getVoiceAnimationResID();

	public abstract int getChatMessageResID(String bgType);

	/**
	 * Maps the first index of each keyword found to a PhraseItem, and TreeMap keeps entries in
	 * text order. For example, a message with 周三 at index 0 and 周五 at index 3 yields {0: 周三, 3:
	 * 周五}. Later repeats are not counted, empty text gives an empty map, and msg must be non-null.
	 */
	public Map<Integer, PhraseItem> searchKeyWords(String msg) {
		Map<Integer, PhraseItem> set = new TreeMap<Integer, PhraseItem>();
		for (int i = 0; i < mKeyWords.length; i++) {
			if (msg.indexOf(mKeyWords[i]) != -1) {
				PhraseItem p = new PhraseItem();
				// Since all keywords are two distinct characters, no two can start at the same
				// index, so no entry overwrites another.
				p.setId(msg.indexOf(mKeyWords[i]));
				p.setName(mKeyWords[i]);
				set.put(msg.indexOf(mKeyWords[i]), p);
			}
		}
		return set;
	}

}
