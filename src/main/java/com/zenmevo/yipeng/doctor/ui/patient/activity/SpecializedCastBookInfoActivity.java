/*
 * Specializes the generic case-book detail screen for a doctor's specialty notebook. initData
 * reads the case id, patient id, remark, image path and creation time from the Intent extras.
 * getCaseBook then builds the CaseBook wrapped in a DoctorCaseBookAdapter from those fields.
 * Delete and remark-edit requests are sent as Bundles through a GKController using
 * DoctorCaseBookControllerStrategy. Success replies are matched by request code in
 * handleSuccessMessage, which closes the screen.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.base.adapter.CaseBookAdapter;
import com.zenmevo.base.bean.CaseBookEntity;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.ui.CaseBookInfoActivity;
import com.zenmevo.yipeng.doctor.adapter.DoctorCaseBookAdapter;
import com.zenmevo.yipeng.doctor.controller.strategy.DoctorCaseBookControllerStrategy;

public class SpecializedCastBookInfoActivity extends CaseBookInfoActivity {
	
	private String remark;
	private String image;
	private long creationtime;
	private int mPatientID;
	private CaseBookEntity.CaseBookInfo.CaseBook caseBook ;//我的专科本-病例
	
	@Override
	protected void initData() {
		mBundle = getIntent().getExtras();
		mCaseBookID = mBundle.getInt("case_book_id");
		mPatientID = mBundle.getInt("patientid");
		remark = mBundle.getString("remark","");
		image = mBundle.getString("image_path","");
		// -1 marks a missing creation time.
		creationtime = mBundle.getLong("creationtime",-1);
		// This call must come after the fields above are read, because getCaseBook copies them
		// into the new CaseBook.
		mCaseBook = getCaseBook();
	}

	@Override
	protected CaseBookAdapter getCaseBook() {
		// CaseBook is a non-static inner class of CaseBookInfo, which is itself inner to
		// CaseBookEntity, so each enclosing instance has to be built first.
		caseBook = new CaseBookEntity().new CaseBookInfo().new CaseBook();
		caseBook.setCreationtime(creationtime);
		caseBook.setId(mCaseBookID);
		caseBook.setImage(image);
		caseBook.setRemark(remark);
		return new DoctorCaseBookAdapter(caseBook);
	}

	// 监听屏幕变化 横竖屏
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}
	
	
	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		switch (msg.what) {
		case RequestKey.DOCTOR_DELETE_PATIENT_MEDICAL_CODE:// 删除专科本病例
			showToastShort("删除成功");// 删除成功
			// Only a successful delete sets RESULT_OK, signalling the caller that the case is
			// gone.
			setResult(RESULT_OK);// 回传数据
			finish();

			break;
		case RequestKey.DOCTOR_EDIT_PATIENT_MEDICAL_CODE:// 更新专科本病例备注
			showToastShort("添加成功");
			// After a remark edit the screen finishes without setResult, so the caller gets the
			// default cancelled result.
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected IController getController() {
		// Each call builds a new GKController; deleteCaseBook and updateCaseBookRemark each obtain
		// one per request.
		return new GKController(this,DoctorCaseBookControllerStrategy.getInstance());
	}

	@Override
	protected void deleteCaseBook() {
		Bundle bundle =new Bundle();
		// The delete and edit requests both identify the case by "case_book_id" and "patientid".
		// The edit also adds the new "remark".
		bundle.putInt("case_book_id", mCaseBookID);
		bundle.putInt("patientid", mPatientID);
		getController().processCommand(RequestKey.DOCTOR_DELETE_PATIENT_MEDICAL_CODE, bundle);
	}


	@Override
	protected void updateCaseBookRemark(String remark) {
		Bundle bundle =new Bundle();
		bundle.putInt("case_book_id", mCaseBookID);
		bundle.putInt("patientid", mPatientID);
		bundle.putString("remark", remark);
		getController().processCommand(RequestKey.DOCTOR_EDIT_PATIENT_MEDICAL_CODE, bundle);
	}

}
