/*
 * Invite screen for doctors, built on InviteActivity. initData asks DoctorCommunityController for
 * the invited-doctor list, and updateListView rebuilds the adapter from DoctorCommunityModel
 * before redrawing the header counts and the empty-state footer. The invite button opens a share
 * builder with a registration link that carries the logged-in doctor's id. Tapping an invited
 * doctor branches on auth status and friend status: an authenticated friend opens a chat, and
 * other authenticated doctors open DoctorFriendInfoActivity with purpose 6 or 7. Unauthenticated
 * doctors get an SMS, and those still under review get a toast.
 */
package com.zenmevo.yipeng.doctor.ui.doctor;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.entity.ShareMsg;
import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.AndroidUtil;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.base.bean.AdviceDocItems;
import com.zenmevo.base.session.SessionActivity;
import com.zenmevo.base.ui.InviteActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.adapter.DoctorInviteAdapter;
import com.zenmevo.yipeng.doctor.controller.DoctorCommunityController;
import com.zenmevo.yipeng.doctor.model.DoctorCommunityModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.ui.ListViewFooterViewUtil;
import com.zenmevo.yipeng.doctor.util.YpShareUtil;
import com.umeng.analytics.MobclickAgent;
import com.zenmevo.base.network.RequestKey;

public class DoctorInviteActivity extends InviteActivity {
	private final String TAG = DoctorInviteActivity.class.getSimpleName();

	

	// 跳转到医生详情
	private void Doctor2OtherDoctor(Bundle bundle,AdviceDocItems doctor, int purpose) {
		bundle.putString("headpic", doctor.getHeadpic());
		bundle.putString("hospital", doctor.getHospital());
		bundle.putString("name", doctor.getName());
		// The id is sent as a decimal string, so 42 becomes "42".
		bundle.putString("chatID", Long.toString(doctor.getId()));
		bundle.putInt("status", doctor.getStatus());
		bundle.putString("deparment", doctor.getDepartment());
		bundle.putString("bigdepname", doctor.getBigdepname());
		bundle.putString("intro", doctor.getIntroduction());
		bundle.putString("jobtitle", doctor.getJobtitle());
		bundle.putString("yipenghao",doctor.getYipenghao());
		bundle.putString("phone", doctor.getPhone());
		bundle.putInt("purpose", purpose);

		ActivitySkipUtil.startIntent(DoctorInviteActivity.this, DoctorFriendInfoActivity.class, bundle);
	}
	
	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText(R.string.doctor_invite_desc);
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		setLoadingDialogText("");
		// The request gets a copy of mBundle, so changes made to the request bundle do not reach
		// the shared one.
		getController().processCommand(RequestKey.DOCTOR_GET_INVITE_DOCTOR_LIST_CODE, (Bundle) mBundle.clone());
	}

	@Override
	protected View.OnClickListener getInviteOnClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String shareTitle = "一款全新的移动医疗APP";								
				final String shareText = "";   
				// Logs a "share_doctor" analytics event before the share is built.
				MobclickAgent.onEvent(DoctorInviteActivity.this, "share_doctor");
				// The link is keyed by the logged-in doctor's id; the SMS body is the
				// share_doctor_sms string followed by this link.
				String registerUrl = "http://service.yipeng.example/wap/appdoctor/registercomment.jsp?doctorid="+LoginDoctorModel.getInstance().getLoginDoctor().getId();
	            
				Bundle bundle = new Bundle();
				bundle.putParcelable("shareMsg", new ShareMsg(
						shareTitle,
						shareText,
						getResources().getString(R.string.share_doctor_sms) + registerUrl,
						registerUrl
						));
				
			
				
				// Patient and doctor targets are switched off, so the share goes only to the
				// outside channels enabled below.
				YpShareUtil.YpBuilder builder = new YpShareUtil.YpBuilder();
				builder.setActivity(DoctorInviteActivity.this);
				builder.setBundle(bundle);
				builder.setPatient(false);//   设置是否分享到病人
				builder.setDoctor(false);//设置是否分享到医生
				builder.setWxCircle(true);//设置微信朋友圈
				builder.setWx(true);//设置微信
				builder.setQq(true);//设置qq
				builder.setEmail(true);//设置邮件
				builder.setShortMsg(true);//设置短信
				builder.build();
			}
		};
	}

	@Override
	protected AdapterView.OnItemClickListener getInviteItemOnClickListener() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 得到点击的好友信息
				int index = position - 1;
				if (index >= 0 && index < mAdapter.getCount()) {
					AdviceDocItems doctor = (AdviceDocItems) mAdapter.getItem(index);
					int authstatus = doctor.getAuthstatus(); 
				    int isFriend = doctor.getStatus();   // 已邀请医生的状态
					// 认证通过
					if (authstatus == 3) {
						// Friend status 3 opens a chat of type 10, setting the current session in
						// SessionModel before SessionActivity starts.
						if (isFriend == 3) { // 已经是好友了,进去会话界面
							Bundle bundle = new Bundle();
							bundle.putString("chatID", doctor.getId() + "");
							bundle.putInt("chatType", 10);

							SessionModel.getInstance().setCurrentSessionId(doctor.getId() + "");
							SessionModel.getInstance().setCurrentSessionType(10);
							ActivitySkipUtil.startIntent(DoctorInviteActivity.this, SessionActivity.class,
									bundle);

						} else if (isFriend == 1) {
							Bundle bundle = new Bundle();								
							Doctor2OtherDoctor(bundle,doctor, 6);
						} else if (isFriend == 2) {
							Bundle bundle = new Bundle();
							Doctor2OtherDoctor(bundle,doctor, 7);
						}
					} else if(doctor.getAuthstatus()== 0 || doctor.getAuthstatus() == 2){ //未认证的医生发送短信链接
						  AndroidUtil.sendSMS(DoctorInviteActivity.this, getResources().getString(R.string.share_doctor_advice), doctor.getPhone());
					}else if(doctor.getAuthstatus()==1){
						ToastUtil.showToastShort(getApplicationContext(), "对方还在认证中，无法发出聊天或添加好友请求");
					}
				}
			}
		};
	}

	@Override
	protected IController getController() {
		// The controller is created on first use and cached in mController.
		if (mController == null) {
			mController = new DoctorCommunityController(this);
		}
		return mController;
	}

	@Override
	protected void updateHeaderView() {
		mTvSetButtonName.setText("现在邀请医生朋友");
		mTvSetListName.setText("我邀请的医生");

		// 更新头像
		PicassoUtil.display(this, mHeadpicCircularImageView, LoginDoctorModel.getInstance().get("headpic")
				.toString());
		// 更新姓名
		mNameTextView.setText(LoginDoctorModel.getInstance().get("name").toString());
		// The unauthenticated count is the total minus this value, so 10 invited with 4
		// authenticated shows 6 unauthenticated.
		int inviteSuccessCount = DoctorCommunityModel.getInstance().getAuthCount(3);
		int allCount = DoctorCommunityModel.getInstance().getDoctorcount();
		
		// 更新总的数量
		mSummaryTextView.setText(Html.fromHtml("已成功邀请了 <font color='red'>" +allCount+ "</font> 位医生"));
						
		
		mAuthedDesc.setText(Html.fromHtml("认证： <font color='red'>" + inviteSuccessCount + "</font> 人"));  // 邀请成功并且已认证的人
		mUnAuthDesc.setText(Html.fromHtml("未认证： <font color='red'>" + (allCount - inviteSuccessCount) + "</font> 人"));           


	}

	@Override
	protected void updateFooterView() {
		// 初始化FooterView
		if (mFooterView == null) {
			// The footer is built once, with the invite listener as its button action, and is
			// shown only while the adapter has no items.
			mFooterView = new ListViewFooterViewUtil(this, mListView, R.drawable.add_friend2,
					R.string.listview_footerview_desc_doctor_invite, 0, getInviteOnClickListener(),
					R.layout.listview_footerview_layout);
		}
		// 更新FooterView
		if (mAdapter.getCount() == 0) {
			if (mListView.getFooterViewsCount() == 0) {
				mListView.addFooterView(mFooterView.getFooterView());
			}
		} else {
			if (mListView.getFooterViewsCount() > 0) {
				mListView.removeFooterView(mFooterView.getFooterView());
			}
		}
	}

	@Override
	protected void updateListView() {
		// A new adapter is built on each call. The footer update comes after it because
		// updateFooterView checks mAdapter.getCount().
		mAdapter = new DoctorInviteAdapter(this, DoctorCommunityModel.getInstance().getDoctors());
		mListView.setAdapter(mAdapter);

		updateHeaderView();
		updateFooterView();
	}

	@Override
	protected Observable getModel() {
		// Returns the shared DoctorCommunityModel instance, the same one updateListView reads
		// doctors from.
		return DoctorCommunityModel.getInstance();
	}
}
