/*
 * Shows the logged-in doctor's profile page and sends taps on its entries to other screens. Each
 * time it resumes, it redraws the avatar, yipenghao, name and verification badge from
 * LoginDoctorModel. It also registers its ObserverWizard with that model and removes it again on
 * pause, so a data-update message with what 181 redraws the badge only while the page is resumed.
 * A broadcast receiver registered on the host activity from onCreate to onDestroy takes the
 * verification status from intents and writes it into the same model. The share entry builds a
 * share message from the doctor's id and passes it to YpShareUtil.
 */
package com.zenmevo.yipeng.doctor.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.abase.entity.ShareMsg;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.ui.ListActivity;
import com.zenmevo.base.ui.SettingActivity;
import com.zenmevo.base.ui.YpWebViewActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.ClubListActivity;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.doctor.DoctorInviteActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.AboutActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.AboutMoneyActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.BlackListActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.LectureActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.LoginDoctorInfoActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.MyGiftActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.ShowBankActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.DoctorQRCodeActivity;
import com.zenmevo.yipeng.doctor.util.YpShareUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/**
 * 我Fragment
 *
 */
public class MeFragment extends BaseFragment {
	private final String TAG = this.getClass().getSimpleName();

	/**
	 * Host activity cast to BaseActivity in onCreate; used for every screen launch, preference
	 * read and receiver registration here.
	 */
	private BaseActivity mMainActivity;

	/**
	 * 头像控件
	 */
	private ImageView mHeadpicImageView;
	/**
	 * 认证状态控件
	 */
	private ImageView mAuthImageView;

	/**
	 * 医朋号控件
	 */
	private TextView mYipenghaoTextView;
	/**
	 * 姓名控件
	 */
	private TextView mNameTextView;

	/**
	 * 关于
	 */
	private ImageView mAboutImageView;

	/**
	 * 分享
	 */
	private RelativeLayout mShareRelativeLayout;

	/**
	 * 跳转设置
	 */
	private TextView mSetInfoTextView;

	/**
	 * Registered in onCreate and unregistered in onDestroy, both through mMainActivity, so the two
	 * calls go to the same activity.
	 */
	private MeBroadcastReceiver mBroadcastReceiver;

	/**
	 * Created with a null second argument; added to the model in onResume and removed in onPause.
	 */
	private ObserverWizard mObserverWizard;

	/**
	 * 设置
	 */
	private View.OnClickListener mRightLayoutOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ActivitySkipUtil.startIntent(mMainActivity,
					SettingActivity.class);
		}
	};

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		switch (msg.what) {
		// 181 is also the tag MeBroadcastReceiver passes to LoginDoctorModel.update; only this
		// what triggers a redraw, and only the badge is redrawn.
		case 181:
			updateAuthStatusView();
			break;

		default:
			break;
		}
	}

	private void testClub(View view) {
		// Labels the layout_club button and makes it open ClubListActivity.
		Button clubBtn = (Button) view.findViewById(R.id.layout_club);
		clubBtn.setText("俱乐部入口");
		clubBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivitySkipUtil.startIntent(mMainActivity,
						ClubListActivity.class);
			}
		});
	}

	public MeFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMainActivity = (BaseActivity) getActivity();
		// The receiver lives from onCreate to onDestroy, so status broadcasts update the model
		// even while the page is paused.
		registBroadcastReceiver();
		mObserverWizard = new ObserverWizard(this, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_me, null);
		// ViewUtils.inject binds the @OnClick method below to the listed ids inside this view; the
		// fields that follow are looked up by hand.
		ViewUtils.inject(this, view);
		mHeadpicImageView = (ImageView) view
				.findViewById(R.id.layout_me_login_doctor_head_imageView);
		mAuthImageView = (ImageView) view
				.findViewById(R.id.layout_me_login_doctor_auth_imageView);
		mYipenghaoTextView = (TextView) view
				.findViewById(R.id.layout_me_login_doctor_yipenghao_TextView);
		mNameTextView = (TextView) view
				.findViewById(R.id.layout_me_login_doctor_name_textView);
		mAboutImageView = (ImageView) view
				.findViewById(R.id.layout_me_about_imageView);
		mShareRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.layout_me_share_layout);

		mSetInfoTextView = (TextView) view.findViewById(R.id.doc_me_set_tv);
		mSetInfoTextView.setOnClickListener(mRightLayoutOnClickListener);
		// mShareDoctorOnClickListener is declared further down, but field initializers run when
		// the fragment is constructed, so it is already set here.
		mShareRelativeLayout.setOnClickListener(mShareDoctorOnClickListener);

		// The stored preference is turned into a string and parsed, so both a Boolean true and a
		// "true" string show the about icon; a missing key defaults to false and hides it.
		boolean isNewVersion = Boolean.parseBoolean(SharedPreferencesUtil
				.getValue(mMainActivity,
						"newVersion", false).toString());
		if (isNewVersion) {
			mAboutImageView.setVisibility(View.VISIBLE);
		} else {
			mAboutImageView.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public void initTitleBar(BaseActivity mainActivity) {
		super.initTitleBar(mainActivity);
		// Hides the host activity's title bar after the superclass setup.
		mainActivity.setTitleBarVisibility(View.GONE);
	}

	/**
	 * 分享
	 */
	private View.OnClickListener mShareDoctorOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Logs the share_doctor analytics event before building the share.
			MobclickAgent.onEvent(mMainActivity, "share_doctor");
			Bundle bundle = new Bundle();
			// The share link embeds the logged-in doctor's id; the message body is the
			// share_doctor_sms string followed by the same link.
			String url = String
					.format("http://service.medclinic.example/wap/appdoctor/registercomment.jsp?doctorid=%s",
							LoginDoctorModel.getInstance().getLoginDoctor()
									.getId());
			bundle.putParcelable(
					"shareMsg",
					new ShareMsg("一款全新的移动医疗APP", "", getContext()
							.getResources().getString(R.string.share_doctor_sms)
							+ url, url));
			YpShareUtil.YpBuilder builder = new YpShareUtil.YpBuilder();
			builder.setActivity(mMainActivity);
			builder.setBundle(bundle);
			builder.setPatient(false);
			builder.setDoctor(false);
			// setWxCircle, setWx, setQq, setEmail and setShortMsg are turned on and setPatient and
			// setDoctor off, then build() is called with the share bundle.
			builder.setWxCircle(true);
			builder.setWx(true);
			builder.setQq(true);
			builder.setEmail(true);
			builder.setShortMsg(true);
			builder.build();
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Redrawn on every resume, so changes made while paused, when the observer is not
		// registered, still appear.
		updateView();
		LoginDoctorModel.getInstance().add(mObserverWizard);
	}

	@Override
	public void onPause() {
		super.onPause();
		LoginDoctorModel.getInstance().remove(mObserverWizard);
	}

	private void updateView() {
		// The avatar comes from the doctor object, while yipenghao and name are read by key from
		// the model and converted with toString.
		PicassoUtil.display(mMainActivity, mHeadpicImageView, LoginDoctorModel
				.getInstance().getLoginDoctor().getHeadpic());
		mYipenghaoTextView.setText(LoginDoctorModel.getInstance()
				.get("yipenghao").toString());
		mNameTextView.setText(LoginDoctorModel.getInstance().get("name")
				.toString());
		updateAuthStatusView();
	}

	private void updateAuthStatusView() {
		// authstatus is parsed from its string form; for example, a broadcast with 2 is stored as
		// "2" and shows icon_auth_me_fail. Values other than 0 to 3 leave the background
		// unchanged.
		int authState = Integer.parseInt(LoginDoctorModel.getInstance()
				.get("authstatus").toString());
		if (authState == 3) {
			mAuthImageView.setBackgroundResource(R.drawable.icon_auth_success);
		} else if (authState == 0) {
			mAuthImageView.setBackgroundResource(R.drawable.icon_auth_me_un);
		} else if (authState == 1) {
			mAuthImageView.setBackgroundResource(R.drawable.icon_auth_me_ing);
		} else if (authState == 2) {
			mAuthImageView.setBackgroundResource(R.drawable.icon_auth_me_fail);
		}
	}

	@OnClick({ R.id.layout_me_login_doctor_update_textView,
			R.id.layout_me_my_home_layout, R.id.layout_me_giftRelativeLayout,
			R.id.layout_me_withmoney_layout, R.id.layout_me_top_four,
			R.id.layout_me_study_list_layout, R.id.layout_me_lecture_layout,
			R.id.layout_me_bank_layout, R.id.layout_me_work_list_layout,
			R.id.layout_me_doctor_invite_layout, R.id.layout_me_hei_layout,
			R.id.layout_me_about_layout })
	private void onClick(View v) {
		Bundle bundle;
		// Each case launches one screen; only the home page and about entries do extra work first.
		switch (v.getId()) {
		case R.id.layout_me_login_doctor_update_textView:// 完善个人信息
			ActivitySkipUtil.startIntent(mMainActivity,
					LoginDoctorInfoActivity.class);
			break;
		case R.id.layout_me_my_home_layout:// 个人主页
			// The home page opens in YpWebViewActivity with a title, shareType 10, contentType 1
			// and a page address with the stored cookie preference appended, or nothing appended
			// when it is unset.
			bundle = new Bundle();
			bundle.putInt("shareType", 10);
			bundle.putString("title",
					getResources().getString(R.string.personage_homePage));
			bundle.putInt("contentType", 1);
			bundle.putString(
					"content",
					"http://service.medclinic.example/wap/appdoctor/doctor.jsp?"
							+ SharedPreferencesUtil.getValue(mMainActivity,
									"cookie"
									, "").toString());
			ActivitySkipUtil.startIntent(mMainActivity,
					YpWebViewActivity.class, bundle);
			break;
		case R.id.layout_me_giftRelativeLayout:// 我的赠送
			ActivitySkipUtil.startIntent(mMainActivity, MyGiftActivity.class);
			break;

		case R.id.layout_me_withmoney_layout:// 转帐
			ActivitySkipUtil.startIntent(mMainActivity,
					AboutMoneyActivity.class);
			break;

		case R.id.layout_me_top_four:// 二维码
			ActivitySkipUtil.startIntent(mMainActivity,
					DoctorQRCodeActivity.class);
			break;

		case R.id.layout_me_work_list_layout:
			bundle = new Bundle();
			// The work and study lists share ListActivity and differ only in the request key
			// passed as what.
			bundle.putInt("what", RequestKey.DOCTOR_GET_WORK_LIST_CODE);
			ActivitySkipUtil.startIntent(mMainActivity, ListActivity.class,
					bundle);
			break;
		case R.id.layout_me_study_list_layout:
			bundle = new Bundle();
			bundle.putInt("what", RequestKey.DOCTOR_GET_STUDY_LIST_CODE);
			ActivitySkipUtil.startIntent(mMainActivity, ListActivity.class,
					bundle);
			break;
		case R.id.layout_me_lecture_layout:
			ActivitySkipUtil.startIntent(mMainActivity,
					LectureActivity.class,"list");
			break;
		case R.id.layout_me_bank_layout:
			ActivitySkipUtil.startIntent(mMainActivity, ShowBankActivity.class);
			break;
		case R.id.layout_me_doctor_invite_layout:
			ActivitySkipUtil.startIntent(mMainActivity,
					DoctorInviteActivity.class);
			break;
		case R.id.layout_me_hei_layout:
			ActivitySkipUtil.startIntent(mMainActivity,
					BlackListActivity.class);
			break;
		case R.id.layout_me_about_layout:// 关于红点
			// Broadcasts a count of 0 for the ME bottom tab on the com.zenmevo.yp.modifi.tab
			// action before opening the about screen.
			Intent intent = new Intent("com.zenmevo.yp.modifi.tab");
			intent.putExtra("tag", MainActivity.BottomTabKey.ME);
			intent.putExtra("count", 0);
			mMainActivity.sendBroadcast(intent);

			ActivitySkipUtil.startIntent(mMainActivity, AboutActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * Listens only for the com.zenmevo.yp.me.view action, registered on the host activity.
	 */
	private void registBroadcastReceiver() {

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zenmevo.yp.me.view");
		mBroadcastReceiver = new MeBroadcastReceiver();
		mMainActivity.registerReceiver(mBroadcastReceiver, filter);
	}

	private void unregisterReceiver() {
		mMainActivity.unregisterReceiver(mBroadcastReceiver);
	}

	private class MeBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only tag 181 is acted on; a missing tag reads as 0 and is ignored.
			int tag = intent.getIntExtra("tag", 0);
			switch (tag) {
			case 181:
				// A missing authstatus extra becomes 0, and the value is stored as a string under
				// tag 181, which is the form updateAuthStatusView parses.
				int authStatus = intent.getIntExtra("authstatus", 0);
				LoginDoctorModel.getInstance().update(tag, "authstatus",
						authStatus + "");
				break;

			default:
				break;
			}
		}
	}
}
