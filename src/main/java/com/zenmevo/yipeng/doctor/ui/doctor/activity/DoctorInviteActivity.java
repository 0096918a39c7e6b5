/*
 * Doctor-side version of InviteActivity that fills in the hooks the base screen calls (title,
 * controller, model, header, list, footer and click handlers) using DoctorCommunityModel data.
 * initData sends command 175 with a copy of mBundle through a lazily created
 * DoctorCommunityController. updateListView rebuilds the adapter from the model's doctors, then
 * refreshes the header counts and the empty-list footer. Row taps branch on the invited doctor's
 * auth status and friendship status to open a chat, open DoctorFriendInfoActivity with a purpose
 * code, send an SMS invitation, or show a toast. The invite button logs an analytics event before
 * opening a share dialog.
 */
package com.zenmevo.yipeng.doctor.ui.doctor.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.GKApplication;
import com.zenmevo.yipeng.base.Interface.IController;
import com.zenmevo.yipeng.base.bean.AdviceDocItems;
import com.zenmevo.yipeng.base.common.dialog.ToastUtil;
import com.zenmevo.yipeng.base.observer.Observable;
import com.zenmevo.yipeng.base.share.DoctorInviteShareDialogListener;
import com.zenmevo.yipeng.base.share.ShareManager;
import com.zenmevo.yipeng.base.ui.InviteActivity;
import com.zenmevo.yipeng.base.ui.chat.ChatActivity;
import com.zenmevo.yipeng.base.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.base.utils.PicassoUtil;
import com.zenmevo.yipeng.base.utils.SystemTool;
import com.zenmevo.yipeng.doctor.adapter.DoctorInviteAdapter;
import com.zenmevo.yipeng.doctor.controller.DoctorCommunityController;
import com.zenmevo.yipeng.doctor.model.DoctorCommunityModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.ListViewUtil;
import com.umeng.analytics.MobclickAgent;

public class DoctorInviteActivity extends InviteActivity {
	private final String TAG = DoctorInviteActivity.class.getSimpleName();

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
		// The controller receives a clone, so it cannot alter mBundle.
		getController().processCommand(175,(Bundle)mBundle.clone());
	}

	@Override
	protected View.OnClickListener getInviteOnClickListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The "share_doctor" analytics event is recorded before the share dialog opens.
				MobclickAgent.onEvent(DoctorInviteActivity.this, "share_doctor");
				ShareManager.showShareDialog(DoctorInviteActivity.this, R.array.doctor_invite_share, new DoctorInviteShareDialogListener(DoctorInviteActivity.this,1));
			}
		};
	}

	@Override
	protected AdapterView.OnItemClickListener getInviteItemOnClickListener() {
		return new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

				// The list has a header row at position 0, so positions are shifted by one, and
				// taps outside the adapter range are ignored.
				int index = position - 1;
				if (index >= 0 && index < mAdapter.getCount()) {
					AdviceDocItems adviceDocItems = (AdviceDocItems) mAdapter.getItem(index);
					int authstatus = adviceDocItems.getAuthstatus();
					int isFriend = adviceDocItems.getStatus();
					// 3 表示认证成功
					if (authstatus == 3) {
						// Already friends: the chat starts directly, with the id and type 10
						// stored both in the bundle and on GKApplication so the two agree.
						if (isFriend == 3) {
							//聊天
							Bundle bundle = new Bundle();
							bundle.putString("clientid",new StringBuilder(String.valueOf(adviceDocItems.getId())).toString());
							bundle.putInt("type",10);
							GKApplication.getInstance().setChatID(new StringBuilder(String.valueOf(adviceDocItems.getId())).toString());
							GKApplication.getInstance().setChatType(10);
							ISkipActivityUtil.startIntent(DoctorInviteActivity.this,ChatActivity.class,bundle);
						} else if (isFriend == 1) {
							Bundle bundle = new Bundle();
							//已申请
							Doctor2OtherDoctor(bundle, adviceDocItems, 6);

						} else if (isFriend == 2) {
							Bundle bundle = new Bundle();
							//添加好友
							Doctor2OtherDoctor(bundle, adviceDocItems, 7);
						}
					} else if (authstatus == 0 || authstatus == 2) {
						// Authstatus 0 or 2 sends an SMS with the share text to the doctor's
						// phone; values outside 0 to 3 fall through with no action.
						SystemTool.sendSMStoDoc(DoctorInviteActivity.this,getResources().getString(R.string.share_doctor_advice),adviceDocItems.getPhone());
					} else if (authstatus == 1) {
						ToastUtil.showToastShort(getApplicationContext(),"对方还在认证中，无法发出聊天或添加好友请求");
					}
				}
			}

		};
	}
	
	/**
	 * Copies the doctor's profile fields into the given bundle under fixed keys, adds the purpose
	 * code chosen by the caller (6 or 7), and opens DoctorFriendInfoActivity.
	 */
	private void Doctor2OtherDoctor(Bundle bundle, AdviceDocItems adviceDocItems, int purpose) {
		bundle.putString("headpic",adviceDocItems.getHeadpic());
		bundle.putString("hospital",adviceDocItems.getHospital());
		bundle.putString("name",adviceDocItems.getName());
		bundle.putString("clientid",Long.toString(adviceDocItems.getId()));
		bundle.putInt("status",adviceDocItems.getStatus());
		bundle.putString("deparment",adviceDocItems.getDepartment());
		bundle.putString("bigdepname",adviceDocItems.getBigdepname());
		bundle.putString("intro",adviceDocItems.getIntroduction());
		bundle.putString("jobtitle",adviceDocItems.getJobtitle());
		bundle.putString("yipenghao",adviceDocItems.getYipenghao());
		bundle.putString("phone",adviceDocItems.getPhone());
		bundle.putInt("purpose", purpose);

		ISkipActivityUtil.startIntent(DoctorInviteActivity.this,DoctorFriendInfoActivity.class, bundle);
	}

	@Override
	protected IController getController() {
		// Created on first use and then reused, so every command goes through one controller.
		if (mController == null) {
			mController = new DoctorCommunityController(this);
		}
		return mController;
	}

	@Override
	protected void updateHeaderView() {
		mTvSetButtonName.setText("现在邀请医生朋友");
		mTvSetListName.setText("我邀请的医生");
		// Picture and name come from the logged-in doctor's model; get(...) must return non-null
		// for toString to work.
		PicassoUtil.display(this,mHeadpicCircularImageView,LoginDoctorModel.getInstance().get("headpic").toString());
		mNameTextView.setText(LoginDoctorModel.getInstance().get("name").toString());

		// Authenticated count is the number with auth status 3, and the unauthenticated count is
		// the total minus it; for example, 10 invited with 4 authenticated shows 6
		// unauthenticated.
		int inviteSuccessCount = DoctorCommunityModel.getInstance().getAuthCount(3);// 成功认证的医生
		int allCount = DoctorCommunityModel.getInstance().getDoctorcount();
		mSummaryTextView.setText(Html.fromHtml("已成功邀请了 <font color='red'>" + allCount + "</font> 位医生"));
		mAuthedDesc.setText(Html.fromHtml("认证： <font color='red'>" + inviteSuccessCount + "</font> 人"));
		mUnAuthDesc.setText(Html.fromHtml("未认证： <font color='red'>" + (allCount - inviteSuccessCount) + "</font> 人"));
	}

	@Override
	protected void updateFooterView() {
		// The footer is removed first so repeated updates never stack it; it is put back only when
		// the adapter is null or empty.
		mListView.removeFooterView(mFooterView);
		if (mAdapter == null || mAdapter.getCount() == 0) {
			// footer可见
			if (mFooterView == null) {
				// The first empty state builds the footer through ListViewUtil; later empty states
				// re-add the cached view.
				mFooterView = ListViewUtil.createAddFooterView(this,mListView,0,0,0, R.string.listview_footerview_desc_doctor_invite,4,
						R.string.listview_footerview_button_doctor_invite,getInviteOnClickListener(),R.layout.listview_footerview_add);
			} else {
				mListView.addFooterView(mFooterView);
			}
		}
	}

	@Override
	protected void updateListView() {
		// A new adapter is built from the model on every update, and the header and footer are
		// refreshed afterwards so the counts and the empty state match the list.
		mAdapter = new DoctorInviteAdapter(this, DoctorCommunityModel.getInstance().getDoctors());
		mListView.setAdapter(mAdapter);
		updateHeaderView();
		updateFooterView();
	}

	@Override
	protected Observable getModel() {
		return DoctorCommunityModel.getInstance();
	}
}
