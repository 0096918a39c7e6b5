/*
 * Doctor-side case book detail screen. It supplies the base CaseBookInfoActivity hooks with data
 * scoped to one patient. initData reads the case book and patient ids, and getCaseBook looks up
 * the record in DoctorCaseBookModel and wraps it in a DoctorCaseBookAdapter. Delete and remark
 * edits are sent as requests carrying both ids. Success is handled by request code: a delete sets
 * RESULT_OK before closing, and an edit just closes.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.os.Bundle;
import android.os.Message;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.base.adapter.CaseBookAdapter;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.ui.CaseBookInfoActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.adapter.DoctorCaseBookAdapter;
import com.zenmevo.yipeng.doctor.controller.strategy.DoctorCaseBookControllerStrategy;
import com.zenmevo.yipeng.doctor.model.DoctorCaseBookModel;

public class DoctorCaseBookInfoActivity extends CaseBookInfoActivity {

    /**
     * Case books are stored per patient, so every lookup and request carries this id together with
     * the case book id.
     */
    protected  int mPatientID;

    @Override
    protected void initData() {
        mBundle = getIntent().getExtras();
        // getInt returns 0 when the key is missing.
        mCaseBookID = mBundle.getInt("case_book_id");
        mPatientID = mBundle.getInt("patientid" );
        // Must come after both ids are set, because getCaseBook reads mPatientID and mCaseBookID.
        mCaseBook = getCaseBook();
    }

    @Override
    protected void handleSuccessMessage(Message message) {
        super.handleSuccessMessage(message);
        switch (message.what) {
            case RequestKey.DOCTOR_DELETE_PATIENT_MEDICAL_CODE:
                showToastShort("删除成功");
                // RESULT_OK tells the calling list that a record was removed.
                setResult(RESULT_OK);
                finish();
                break;
            case RequestKey.DOCTOR_EDIT_PATIENT_MEDICAL_CODE:
                showToastShort("添加成功");
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected CaseBookAdapter getCaseBook() {
        // Looks up the record by patient and case book id in the shared model and adapts it to the
        // base class's CaseBookAdapter type.
        return new DoctorCaseBookAdapter(DoctorCaseBookModel.getInstance().getCaseBookByID(mPatientID, mCaseBookID));
    }

    @Override
    protected IController getController() {
        // Each call builds a new controller bound to this activity, so replies arrive at
        // handleSuccessMessage.
        return new GKController(this, DoctorCaseBookControllerStrategy.getInstance());
    }

    @Override
    protected void deleteCaseBook() {
        // Shows the loading dialog with an empty label while the request runs.
        setLoadingDialogText(R.string.empty_str);
        Bundle bundle = new Bundle();
        bundle.putInt("case_book_id", mCaseBookID);
        bundle.putInt("patientid", mPatientID);
        getController().processCommand(RequestKey.DOCTOR_DELETE_PATIENT_MEDICAL_CODE, bundle);
    }

    @Override
    protected void updateCaseBookRemark(String remark) {
        setLoadingDialogText(R.string.empty_str);
        Bundle bundle = new Bundle();
        bundle.putInt("case_book_id", mCaseBookID);
        bundle.putInt("patientid", mPatientID);
        bundle.putString("remark", remark);
        // Sends the new remark with both ids. The reply is handled by the
        // DOCTOR_EDIT_PATIENT_MEDICAL_CODE case above.
        getController().processCommand(RequestKey.DOCTOR_EDIT_PATIENT_MEDICAL_CODE, bundle);
    }

}
