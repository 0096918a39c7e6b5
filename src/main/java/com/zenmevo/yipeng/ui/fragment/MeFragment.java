/*
 * Shows the signed-in doctor's profile header (name, code, avatar and auth-status badge) and
 * routes taps on the menu rows to other screens. The doctor record is reloaded from the local
 * database in each onResume and pushed into the views by initView, while setHeadPic loads the
 * avatar from a URL built from a stored preference. A receiver registered in onCreate listens on
 * the shared "com.zenmevo.yp.me.view" action and repaints only the badge through setdata. That
 * receiver stays registered for the fragment's lifetime until onDestroy removes it.
 */
package com.zenmevo.yipeng.ui.fragment;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.db.Doctor;
import com.zenmevo.yipeng.common.Constant;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.yipeng.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.ui.activitys.CommonWebView;
import com.zenmevo.yipeng.ui.activitys.MainActivity;
import com.zenmevo.yipeng.ui.base.BaseFragment;
import com.zenmevo.yipeng.ui.me.activity.AboutActivity;
import com.zenmevo.yipeng.ui.me.activity.AboutGftActivity;
import com.zenmevo.yipeng.ui.me.activity.AboutMoneyActivity;
import com.zenmevo.yipeng.ui.me.activity.BankActivity;
import com.zenmevo.yipeng.ui.me.activity.BlackListActivity;
import com.zenmevo.yipeng.ui.me.activity.DoctorInfoActivity;
import com.zenmevo.yipeng.ui.me.activity.StudyListActivity;
import com.zenmevo.yipeng.ui.me.activity.WorkListActivity;
import com.zenmevo.yipeng.ui.patient.activity.AddToQRCodeActivity;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows the doctor's name, code, avatar and auth badge. It also updates the badge when a
 * "com.zenmevo.yp.me.view" broadcast with tag "renzheng_update" arrives.
 */
public class MeFragment extends BaseFragment {

	private final String TAG = getClass().getSimpleName();
	/**
	 * Replaced on every onResume with the record returned by DBFactory.findDoctor, so initView
	 * always renders the latest stored values.
	 */
	private Doctor mDoctor;
	@ViewInject(R.id.doctor_name)
	private TextView doctorName;
	@ViewInject(R.id.me_yipeng_code)
	private TextView yipengCode;
	/**
	 * Rebuilt on each setHeadPic call instead of being kept between resumes.
	 */
	private DownLoadImageUtils downLoadImageUtils;
	@ViewInject(R.id.me_head_icon)
	private ImageView headIV;
	@ViewInject(R.id.auth_icon)
	private ImageView authIV;
	/**
	 * Registered against the host activity in onCreate and unregistered there in onDestroy, then
	 * set to null so a second onDestroy pass skips the unregister.
	 */
	private MEBrocast brocast;
	/**
	 * Visible only when the "newVersion" preference parses as true.
	 */
	@ViewInject(R.id.me_new_msg_iv)
	private ImageView showNewMsg;

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here rather than in onCreateView keeps the receiver alive for the fragment's
		// whole life, not just while its view exists.
		registBrocast();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.me_layout, null);
		ViewUtils.inject(this, view);
		// The stored value is turned into text and parsed, so only "true" (any letter case) shows
		// the dot; false, a missing key (default false) or any other text hides it.
		Boolean isNewVersion = Boolean.parseBoolean(ISpfUtil.getValue(
				getActivity(), "newVersion", false).toString());
		if (isNewVersion) {
			showNewMsg.setVisibility(View.VISIBLE);
		} else {
			showNewMsg.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public void onResume() {

		super.onResume();
		GKLog.e(TAG, "我:--------haha");
		mDoctor = new Doctor();
		// Reloading here means changes saved to the database while another screen was in front
		// show up when the user comes back.
		mDoctor = DBFactory.findDoctor();
		GKLog.e(TAG, "我:--------" + mDoctor.getAuthstatus());
		setHeadPic();
		initView();
	}

	private void setHeadPic() {
		downLoadImageUtils = new DownLoadImageUtils(getActivity());
		// The same drawable is used both while loading and when loading fails, so a missing avatar
		// looks like the default one.
		downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_doctort_icon);
		downLoadImageUtils
				.setDefaultLoadFailedImage(R.drawable.defalut_doctort_icon);
		// The image address is the server image root followed by the "head_url" preference.
		downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT
				+ ISpfUtil.getValue(getActivity(), "head_url", "").toString(),
				headIV);
	}

	private void initView() {
		yipengCode.setText(mDoctor.getYipenghao());
		doctorName.setText(mDoctor.getName());
		GKLog.e(TAG, "我:--------" + mDoctor.getAuthstatus());
		// authstatus must be a decimal integer string or parseInt throws NumberFormatException; a
		// value outside 0 to 3 matches no branch and leaves the badge background as it was.
		int state = Integer.parseInt(mDoctor.getAuthstatus());
		if (state == 3) {
			// 通过 3
			authIV.setBackgroundResource(R.drawable.icon_auth_me);
		} else if (state == 0) {
			// 未认证 0
			authIV.setBackgroundResource(R.drawable.icon_auth_me_n);
		} else if (state == 1) {
			// 待审核 1
			authIV.setBackgroundResource(R.drawable.icon_auth_me_ing);
		} else if (state == 2) {
			// 未通过 2
			authIV.setBackgroundResource(R.drawable.icon_auth_me_faile);
		}
	}

	@OnClick({ R.id.doctor_lauout, R.id.share_layout, R.id.work_layout,
			R.id.learn_layout, R.id.bank_layout, R.id.about_layout,
			R.id.hei_layout, R.id.my_home_layout, R.id.withgft_layout,
			R.id.withmoney_layout, R.id.top_four })
	private void onClick(View v) {
		// Only the personal-homepage branch fills this bundle, with a title and a url for
		// CommonWebView.
		Bundle bundle = null;
		Intent intent;
		switch (v.getId()) {
		case R.id.doctor_lauout:
			ISkipActivityUtil.startIntent(getActivity(), DoctorInfoActivity.class);
			break;
		case R.id.work_layout:
			ISkipActivityUtil.startIntent(getActivity(), WorkListActivity.class);
			break;
		case R.id.learn_layout:
			ISkipActivityUtil.startIntent(getActivity(), StudyListActivity.class);
			break;
		case R.id.my_home_layout:
			bundle = new Bundle();
			bundle.putString("title", "个人主页");
			// The page address is DOCTOR_HOME_URL with the stored "cookie" preference appended
			// directly after it.
			bundle.putString(
					"url",
					Constant.DOCTOR_HOME_URL
							+ ISpfUtil.getValue(getActivity(), "cookie", "")
									.toString());
			GKLog.d(TAG,
					"per=="
							+ Constant.DOCTOR_HOME_URL
							+ ISpfUtil.getValue(getActivity(), "cookie", "")
									.toString());
			ISkipActivityUtil.startIntent(getActivity(), CommonWebView.class,
					bundle);
			break;
		case R.id.withgft_layout:
			ISkipActivityUtil.startIntent(getActivity(), AboutGftActivity.class);
			break;
		case R.id.withmoney_layout:
			ISkipActivityUtil.startIntent(getActivity(),
					AboutMoneyActivity.class);
			break;
		case R.id.top_four:
			ISkipActivityUtil.startIntent(getActivity(),
					AddToQRCodeActivity.class);
			break;
		case R.id.bank_layout:
			ISkipActivityUtil.startIntent(getActivity(), BankActivity.class);
			break;
		case R.id.share_layout:
			// The analytics event is recorded before the share dialog opens, with the dialog
			// anchored to the activity's me_layout view.
			MobclickAgent.onEvent(getActivity(), "share_doctor");
			showSharaDialog(getActivity().findViewById(R.id.me_layout),
					1);
			break;
		case R.id.hei_layout:
			ISkipActivityUtil.startIntent(getActivity(), BlackListActivity.class);
			break;
		case R.id.about_layout:
			// Before About opens, a broadcast on the tab action carries tag ME and count 0 to
			// whatever receiver listens for it.
			intent = new Intent("com.zenmevo.yp.modifi.tab");
			intent.putExtra("tag", MainActivity.BottonTab.ME);
			intent.putExtra("count", 0);
			getActivity().sendBroadcast(intent);
			ISkipActivityUtil.startIntent(getActivity(), AboutActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onBackPressed() {
		// Always returns false, so this fragment never consumes the back press.
		return false;
	}

	@Override
	public void onDestroy() {
		// The null check keeps a repeated destroy from unregistering a receiver that is already
		// gone.
		if (brocast != null) {
			getActivity().unregisterReceiver(brocast);
			brocast = null;
		}
		super.onDestroy();
	}

	private void registBrocast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zenmevo.yp.me.view");
		brocast = new MEBrocast();
		getActivity().registerReceiver(brocast, filter);
	}

	private class MEBrocast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String tag = intent.getStringExtra("tag");
			// The same action also carries other tags (PlusFragment listens for "update_plus"), so
			// any tag other than "renzheng_update" is ignored here.
			if ("renzheng_update".equals(tag)) {
				// A broadcast without an "authstatus" extra falls back to 0, which selects the
				// not-certified icon.
				setdata(intent.getIntExtra("authstatus", 0));
			}
		}
	}

	public void setdata(int state) {

		// Logs when the push arrived, formatted with the default SimpleDateFormat pattern.
		GKLog.e("推送", new SimpleDateFormat().format(new Date()));

		// Uses the same state-to-icon mapping as initView but takes the int directly, so no
		// parsing can fail here.
		if (state == 3) {
			// 通过 3
			authIV.setBackgroundResource(R.drawable.icon_auth_me);
		} else if (state == 0) {
			// 未认证 0
			authIV.setBackgroundResource(R.drawable.icon_auth_me_n);
		} else if (state == 1) {
			// 待审核 1
			authIV.setBackgroundResource(R.drawable.icon_auth_me_ing);
		} else if (state == 2) {
			// 未通过 2
			authIV.setBackgroundResource(R.drawable.icon_auth_me_faile);
		}
	}

}
