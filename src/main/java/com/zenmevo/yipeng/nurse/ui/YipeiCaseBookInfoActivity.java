/*
 * Shows, deletes and annotates one case from YipeiCaseBookModel, identified by the "recordId" and
 * "case_book_id" int extras. initData reads both ids before it calls getCaseBook, because the
 * model lookup needs them. Delete and remark requests go through a new YipeiControllerStrategy
 * controller. Their success replies show a toast and close the screen.
 */
package com.zenmevo.yipeng.nurse.ui;

import android.os.Bundle;
import android.os.Message;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.base.adapter.CaseBookAdapter;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.ui.CaseBookInfoActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.adapter.YipeiCaseBookAdapter;
import com.zenmevo.yipeng.nurse.controller.strategy.YipeiControllerStrategy;
import com.zenmevo.yipeng.nurse.model.YipeiCaseBookModel;

/**
 *@ClassName: YipeiCaseBookInfoActivity 
 *@Description: 病历详情
 */
public class YipeiCaseBookInfoActivity extends CaseBookInfoActivity {
	private int mRecordID; 
	@Override
	protected void initData() {
		// Does not call super.initData(). Bundle.getInt returns 0 for any id that is missing.
		mBundle = getIntent().getExtras();
		mCaseBookID = mBundle.getInt("case_book_id");
		mRecordID = mBundle.getInt("recordId");
		mCaseBook = getCaseBook();
	}
	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		switch (msg.what) {
		case RequestKey.NURSE_DELETE_PATIENT_MEDICAL_CODE://删除
			showToastShort("删除成功");
			// RESULT_OK tells the caller a case was removed. A remark success finishes without
			// setting a result.
			setResult(RESULT_OK);
			finish();
			break;
		case RequestKey.NURSE_EDIT_PATIENT_MEDIAL_CODE://备注
			showToastShort("添加成功");
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected IController getController() {
		return new GKController(this, YipeiControllerStrategy.getInstance());
	}
	

	
	@Override
	protected CaseBookAdapter getCaseBook() {
		// Wraps the model's case for this record and case id in the app-specific adapter the base
		// screen displays.
		return new YipeiCaseBookAdapter(YipeiCaseBookModel.getInstance().getCaseBookByID(mRecordID, mCaseBookID));
	}
	
	@Override
	protected void deleteCaseBook() { //删除
		setLoadingDialogText(R.string.deleting);
		Bundle bundle = new Bundle();
		bundle.putInt("case_book_id", mCaseBookID);
		getController().processCommand(RequestKey.NURSE_DELETE_PATIENT_MEDICAL_CODE, bundle);
	}

	@Override
	protected void updateCaseBookRemark(String remark) { //备注
		setLoadingDialogText(R.string.adding);
		Bundle bundle= new Bundle();
		bundle.putInt("case_book_id", mCaseBookID);
		bundle.putString("remark", remark);
		getController().processCommand(RequestKey.NURSE_EDIT_PATIENT_MEDIAL_CODE, bundle);
	}

}
