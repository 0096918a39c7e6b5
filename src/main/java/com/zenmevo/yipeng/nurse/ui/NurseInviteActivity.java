/*
 * Nurse version of the invite screen, filling the hooks of InviteActivity with a nurse title,
 * share action, controller, adapter, header counts and footer. initData sends command 361 through
 * the lazily built NurseInviteController with a copy of mBundle. updateListView rebuilds the
 * adapter from NurseInviteModel's list and refreshes the header and footer. getModel returns the
 * same NurseInviteModel singleton.
 */
package com.zenmevo.yipeng.nurse.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.observer.Observable;
import com.zenmevo.yipeng.base.share.NurseInviteShareDialogListener;
import com.zenmevo.yipeng.base.share.ShareManager;
import com.zenmevo.base.ui.InviteActivity;
import com.zenmevo.abase.util.AndroidUtil;
import com.zenmevo.yipeng.doctor.ui.ListViewUtil;
import com.zenmevo.yipeng.nurse.adapter.NurseInviteAdapter;
import com.zenmevo.yipeng.nurse.bean.InviteNurseItem;
import com.zenmevo.yipeng.nurse.controller.NurseInviteController;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;
import com.zenmevo.yipeng.nurse.model.NurseInviteModel;
import com.umeng.analytics.MobclickAgent;

public class NurseInviteActivity extends InviteActivity{
	
	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText(R.string.nurse_invite_desc);
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NurseInviteActivity.this.finish();
			}
		});
	}
	@Override
	protected View.OnClickListener getInviteOnClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap first logs the "invite_nurse" analytics event and then opens the share
				// dialog with an empty Bundle.
				MobclickAgent.onEvent(NurseInviteActivity.this, "invite_nurse");
				Bundle b = new Bundle();
				ShareManager.showShareDialog(NurseInviteActivity.this, R.array.nurse_invite_share, new NurseInviteShareDialogListener(NurseInviteActivity.this, b));
			}
		};
	}
	
	@Override
	protected IController getController() {
		// The controller is created on the first call and reused afterwards, so every command goes
		// through the same instance.
		if (mController == null) {
			mController = new NurseInviteController(this);
		}
		return mController;
	}
	
	@Override
	protected void initData() {
		mLoadingDialog = DialogFactory.lodingDialogWithoutShow(NurseInviteActivity.this, 0);
		// Bundle.clone gives a shallow copy, so keys the controller adds to or removes from it do
		// not reach mBundle.
		getController().processCommand(361, (Bundle)mBundle.clone());
	}
	
	@Override
	protected AdapterView.OnItemClickListener getInviteItemOnClickListener() {
		return new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 1 maps to adapter index 0. Position 0 gives -1 and, like any position
				// past the last item, fails the range check and is ignored.
				int index = position - 1;
				if (index >= 0 && index < mAdapter.getCount()) {
					InviteNurseItem item = (InviteNurseItem)mAdapter.getItem(index);
					// Only entries whose auth status is not 3 get the re-authentication SMS, and
					// status 3 is the same value the header counts as authenticated.
					if (item.getAuthStatus() != 3) {
						String msg= NurseInviteActivity.this.getResources().getString(R.string.invite_auth_again);
						AndroidUtil.sendSMS(NurseInviteActivity.this, msg , item.getPhone() );
					}
				}
			}
		};
	}
	
	@Override
	protected void updateHeaderView() {
		mNameTextView.setText(LoginNurseModel.getInstance().getLoginNurse().getName());
		// The unauthenticated count is the total invited minus those with status 3. For example, 5
		// invited with 2 at status 3 shows 2 authenticated and 3 unauthenticated.
		int inviteSuccessCount = NurseInviteModel.getInstance().getAuthCount(3);
		mSummaryTextView.setText(Html.fromHtml("已成功邀请了 <font color='red'>" + NurseInviteModel.getInstance().getNurseInviteList().size() + "</font> 位护士"));
		mAuthedDesc.setText(Html.fromHtml("认证： <font color='red'>" + inviteSuccessCount + "</font> 人"));
		mUnAuthDesc.setText(Html.fromHtml("未认证： <font color='red'>" + (NurseInviteModel.getInstance().getNurseInviteList().size() - inviteSuccessCount) + "</font> 人"));
	}

	@Override
	protected void updateFooterView() {
		// Removing the footer first stops repeated calls from adding it twice, and it is only put
		// back when the adapter is missing or empty.
		mListView.removeFooterView(mFooterView);
		if (mAdapter == null  || mAdapter.getCount() == 0) {
			if (mFooterView == null) {
				// On the first call ListViewUtil builds the footer with the invite listener as its
				// button action, and later calls reuse the saved view.
				mFooterView = ListViewUtil.createAddFooterView(NurseInviteActivity.this, mListView, 0, 
						0, 0, R.string.listview_footerview_desc_nurse, 4, 
						R.string.listview_footerview_button_nurse_invite ,
						getInviteOnClickListener(), 
						R.layout.listview_footerview_add);
			} else {
				mListView.addFooterView(mFooterView);
			}
		}
	}

	@Override
	protected void updateListView() {
		// The adapter is replaced before updateFooterView runs, because the footer decision reads
		// the new adapter's count.
		mAdapter = new NurseInviteAdapter(this, NurseInviteModel.getInstance().getNurseInviteList());
		mListView.setAdapter(mAdapter);
		updateHeaderView();
		updateFooterView();
	}

	@Override
	protected Observable getModel() {
		return NurseInviteModel.getInstance();
	}

}
