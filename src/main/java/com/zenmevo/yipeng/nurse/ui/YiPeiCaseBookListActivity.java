/*
 * Specialises the shared case-book list screen for one order, identified by the "recordId" extra.
 * List and upload requests go through a GKController built on YipeiControllerStrategy. The list
 * itself is read from YipeiCaseBookModel. The observer is registered only between onResume and
 * onPause, so model updates reach the screen only while it is in the foreground. After a
 * successful upload the list is requested again.
 */
package com.zenmevo.yipeng.nurse.ui;

import android.os.Bundle;
import android.os.Message;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.ui.CaseBookListActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.adapter.YipeiCaseBookListAdapter;
import com.zenmevo.yipeng.nurse.controller.strategy.YipeiControllerStrategy;
import com.zenmevo.yipeng.nurse.model.YipeiCaseBookModel;

/**
 *@ClassName: YiPeiCaseBookListActivity 
 *@Description: 病历夹列表
 */
public class YiPeiCaseBookListActivity extends CaseBookListActivity {
	private String mOrderID;
	private ObserverWizard mObserverWizard;
	@Override
	protected void initData() {
		super.initData();
		// mBundle is filled by super.initData(). recordId must be a decimal integer string,
		// because updateListViewAdapter parses it with Integer.parseInt.
		mOrderID = mBundle.getString("recordId");
		mObserverWizard = new ObserverWizard(this, null);
	}
	@Override
	public void initTitleBar() {
		super.initTitleBar();
		this.setCenterText("病历夹");
	}
	@Override
	protected void onResume() {
		super.onResume();
		YipeiCaseBookModel.getInstance().add(mObserverWizard);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		YipeiCaseBookModel.getInstance().remove(mObserverWizard);
	}
	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		switch (msg.what) {
		case RequestKey.NURSE_CREATE_PATIENT_MEDICAL_CODE:// 上传病历后刷新
			// Reloads the list so the newly uploaded case appears.
			getCaseBookInfo();
			break;

		default:
			break;
		}
	}
	@Override
	protected void getCaseBookInfo() {
		setLoadingDialogText(R.string.getting);
		Bundle bundle= new Bundle();
		bundle.putString("recordId", mOrderID);
		getController().processCommand(RequestKey.NURSE_GET_PATIENT_MEDICAL_LIST_CODE, bundle);
	}

	@Override
	protected void uploadCaseInfo(String result) {
		setLoadingDialogText(R.string.uploading);
		Bundle mBundle= new Bundle();
		mBundle.putString("recordId", mOrderID);
		// The upload result string from the base class is sent as the "file_images" value.
		mBundle.putString("file_images", result);
		getController().processCommand(RequestKey.NURSE_CREATE_PATIENT_MEDICAL_CODE, mBundle);
	}

	@Override
	protected void updateListViewAdapter() {
		// The model is read with the numeric record id, so the adapter shows only this order's
		// cases.
		mCaseBookListAdapter = new YipeiCaseBookListAdapter(this, Integer.parseInt(mOrderID), YipeiCaseBookModel.getInstance().getCaseBookList(Integer.parseInt(mOrderID)));
        mListView.setAdapter(mCaseBookListAdapter);
	}
	@Override
	protected IController getController() {
		// A new controller is returned on every call instead of a cached one.
		return new GKController(this, YipeiControllerStrategy.getInstance());
	}
	
}
