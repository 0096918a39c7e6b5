/*
 * Shows the nurse's withdrawal records as a paged list, building on the list view, footer and
 * no-record views from YiPeiBaseIncomeListActivity. initData sends NURSE_GET_WITHDRAW_LIST with
 * the current page. handleDataUpdateMessage reads the returned rows from the NurseIncomModel
 * singleton. On the first load it shows either the no-record view or the list with a new adapter;
 * later loads append rows and update the footer. A page with fewer than 10 rows is treated as the
 * last one.
 */
package com.zenmevo.yipeng.nurse.me.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenmevo.abase.util.DisplayUtil;
import com.zenmevo.base.bean.NurseWithdrawInfo;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.controller.NurseIncomController;
import com.zenmevo.yipeng.nurse.model.NurseIncomModel;

import java.util.ArrayList;
import java.util.List;

public class YiPeiWithdrawListActivity extends YiPeiBaseIncomeListActivity {
	private NurseWithdrawAdapter mNurseWithdrawAdapter;
	private List<NurseWithdrawInfo.NurseWithdrawBean> mWithdrawBeanList;
	/**
	 * Starts at 1, is sent as a string, and goes up by one after every data update for this
	 * request, even one that returned no rows.
	 */
	private int page = 1;
	private Bundle netBundle;
	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		switch (msg.what) {
		case RequestKey.NURSE_GET_WITHDRAW_LIST:
			List<NurseWithdrawInfo.NurseWithdrawBean> nurseWithdrawBean = NurseIncomModel.getInstance().getNurseWithdrawBean();
			// The list stays null until the first result arrives, and again after onDestroy.
			if(mWithdrawBeanList==null){
				mWithdrawBeanList = new ArrayList<NurseWithdrawInfo.NurseWithdrawBean>();
			}
			// An empty local list marks the first load, which decides between the no-record view
			// and the list.
			if(mWithdrawBeanList.size()==0){
				if(nurseWithdrawBean.size()==0){
					sIncomeListView.setVisibility(View.GONE);
					sNorecodeRelativeLayout.setVisibility(View.VISIBLE);
					sNorecodeImageView.setVisibility(View.GONE);
				}else{
					mWithdrawBeanList.addAll(nurseWithdrawBean);
					sIncomeListView.setVisibility(View.VISIBLE);
					sNorecodeRelativeLayout.setVisibility(View.GONE);
					initAdapter();
					// Fewer than 10 rows means there is no next page. For example, 7 rows remove
					// the footer, while 10 rows keep it with the "加载更多" text.
					if(nurseWithdrawBean.size()<10){
						removeFooterView(sIncomeListView);
					}else{
						sFooterTextView.setText("加载更多");
					}
					if(nurseWithdrawBean!=null){
						// The model's list is emptied after copying only in this first-load
						// branch; the append branch below leaves it as is.
						nurseWithdrawBean.clear();
					}
				}
			}else{
				// For later pages the footer stays, and its text tells whether more data can
				// follow.
				sFooterProgressBar.setVisibility(View.INVISIBLE);
				if(nurseWithdrawBean.size()<10){
					sFooterTextView.setText("没有更多的数据了");
				}else{
					sFooterTextView.setText("加载更多");
				}
				if(nurseWithdrawBean.size()>0){
					mWithdrawBeanList.addAll(nurseWithdrawBean);
					mNurseWithdrawAdapter.notifyDataSetChanged(mWithdrawBeanList);
				}
			}
			page++;
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void handleFailMessage(Message message) {
		super.handleFailMessage(message);
	}


	@Override
	protected void handleFinishMessage(Message message) {
		super.handleFinishMessage(message);
	}


	@Override
	protected void handleStartMessage(Message message) {
		super.handleStartMessage(message);
	}


	@Override
	protected void handleSuccessMessage(Message message) {
		super.handleSuccessMessage(message);
	}
	@Override
	protected void initTitle() {
		initTitleBar();
	}

	@Override
	protected void chageWidgetView() {
		// Sizes the no-record text with the width and height fields and sets the empty-state
		// message.
		DisplayUtil.setLayout(sNorecodeTextView, width, height);
		sNorecodeTextView.setText("您还没有提现记录！");
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText(R.string.nurse_accumulative_withdrawal);
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initAdapter() {
		// The footer is added before setAdapter; removeFooterView in handleDataUpdateMessage later
		// takes it away when the first page is short.
		mNurseWithdrawAdapter = new NurseWithdrawAdapter(mWithdrawBeanList);
		addFooterView(sIncomeListView);
		sIncomeListView.setAdapter(mNurseWithdrawAdapter);
	}
	@Override
	protected void initData() {
		sIController = new NurseIncomController(this);
		netBundle = new Bundle();
		// Only the initial page is requested here.
		netBundle.putString("page", page + "");
		sIController.processCommand(RequestKey.NURSE_GET_WITHDRAW_LIST, netBundle);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the records so a data update arriving after destruction starts from a new list.
		if(mWithdrawBeanList!=null){
			mWithdrawBeanList.clear();
			mWithdrawBeanList = null;
		}
	}


	public class NurseWithdrawAdapter extends BaseAdapter{
		private List<NurseWithdrawInfo.NurseWithdrawBean> mList;
		public NurseWithdrawAdapter(List<NurseWithdrawInfo.NurseWithdrawBean> mList) {
			// A null list is replaced by an empty one so getCount and getView never see null.
			this.mList = (mList == null) ? new ArrayList<NurseWithdrawInfo.NurseWithdrawBean>() : mList;
		}
		@Override
		public int getCount() {
			return mList.size();
		}
		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		public void notifyDataSetChanged(List<NurseWithdrawInfo.NurseWithdrawBean> mList){
			// Null or empty lists are ignored, so an empty page never clears the rows already
			// shown.
			if(mList!=null && mList.size()>0){
				this.mList = mList;
				super.notifyDataSetChanged();
			}
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			WithdrawViewHolder mWithdrawViewHolder;
			if(convertView == null){
				mWithdrawViewHolder = new WithdrawViewHolder();
				convertView = LayoutInflater.from(YiPeiWithdrawListActivity.this).inflate(R.layout.item_income_withdraw, null);
				mWithdrawViewHolder.mType = (TextView) convertView.findViewById(R.id.nurse_type_tv);
				mWithdrawViewHolder.mTime = (TextView) convertView.findViewById(R.id.nurse_time_tv);
				mWithdrawViewHolder.mState = (TextView) convertView.findViewById(R.id.nurse_state_tv);
				mWithdrawViewHolder.mMoney = (TextView) convertView.findViewById(R.id.nurse_money_tv);
				mWithdrawViewHolder.mGone = (CheckBox) convertView.findViewById(R.id.nurse_withdraw_cb);
				convertView.setTag(mWithdrawViewHolder);
			}else{
				mWithdrawViewHolder = (WithdrawViewHolder)convertView.getTag();
			}
			NurseWithdrawInfo.NurseWithdrawBean nurseWithdrawBean = mList.get(position);
			// The row layout is shared with other income lists, so the checkbox and state fields
			// are hidden and each row shows a fixed type label, the date and the amount.
			mWithdrawViewHolder.mGone.setVisibility(View.GONE);
			mWithdrawViewHolder.mState.setVisibility(View.INVISIBLE);
			mWithdrawViewHolder.mType.setText(R.string.nurse_tixian);
			mWithdrawViewHolder.mTime.setText(nurseWithdrawBean.getDate());
			mWithdrawViewHolder.mMoney.setText(nurseWithdrawBean.getMoney());
			return convertView;
		}
		public class WithdrawViewHolder{
			TextView mType,mTime,mState,mMoney;
			CheckBox mGone;
		}
	}
	
}
