/*
 * Doctor-side list of one patient's case books, built on CaseBookListActivity. The patient is
 * taken from the "chatID" and "chatType" extras and looked up in PatientFriendModel to build the
 * title. An ObserverWizard is registered with DoctorCaseBookModel only while the screen is
 * resumed. getCaseBookInfo fetches the list, and uploadCaseInfo uploads a photo; a successful
 * upload triggers a new fetch. updateListViewAdapter rebuilds the list from the model and writes
 * the patient's case book count back into PatientFriendModel.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.os.Bundle;
import android.os.Message;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.ui.CaseBookListActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.adapter.DoctorCaseBookListAdapter;
import com.zenmevo.yipeng.doctor.controller.strategy.DoctorCaseBookControllerStrategy;
import com.zenmevo.yipeng.doctor.model.DoctorCaseBookModel;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;

/**
 * 医生进入患者病历本列表页面
 * @see DoctorCaseBookInfoActivity
 */
public class DoctorCaseBookListActivity extends CaseBookListActivity {

    private ObserverWizard  mObserverWizard;
    private PatientFriendDB mPatientDB;
    private int             mPatientID;
    private int             mPatientType;

    @Override
    protected void initData() {
        // The base initialisation runs first, and the fields below are then read from mBundle.
        super.initData();
        mPatientID = mBundle.getInt("chatID");
        mPatientType = mBundle.getInt("chatType");
        //TypeID：医生sessionlist的id等同于患者id
        mPatientDB = PatientFriendModel.getInstance()
                                       .getPatientFriendByID(mPatientID, mPatientType);
        // One wizard is kept for the screen's lifetime so that the same instance can be added and
        // removed.
        mObserverWizard = new ObserverWizard(this, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while the screen is visible. Every add in onResume is paired with the
        // remove in onPause.
        DoctorCaseBookModel.getInstance().add(mObserverWizard);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DoctorCaseBookModel.getInstance().remove(mObserverWizard);
    }

    @Override
    protected void handleSuccessMessage(Message message) {
        super.handleSuccessMessage(message);
        switch (message.what) {
            case RequestKey.DOCTOR_ADD_PATIENT_MEDICAL_CODE:
                // After an upload succeeds, the list is fetched again so the new case book
                // appears.
                getCaseBookInfo();
                break;
        }

    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // Needs mPatientDB from initData. A patient named "X" gives the title "X的病历本".
        setCenterText(mPatientDB.getName() + "的病历本");
    }

    @Override
    protected IController getController() {
        // Each call builds a new controller bound to this activity.
        return new GKController(this, DoctorCaseBookControllerStrategy.getInstance());

    }

    @Override
    protected void getCaseBookInfo() {
        setLoadingDialogText(R.string.getting);
        Bundle bundle = new Bundle();
        bundle.putInt("patientid", mPatientID);
        // Requests every case book for the patient. The model update is expected to lead to
        // updateListViewAdapter.
        getController().processCommand(RequestKey.DOCTOR_GET_PATIENT_MEDICAL_CODE, bundle);
    }

    @Override
    protected void uploadCaseInfo(String photoPath) {
        setLoadingDialogText(R.string.uploading);
        Bundle bundle = new Bundle();
        bundle.putInt("patientid", mPatientID);
        // The local photo path is sent under "file_images" together with the patient id.
        bundle.putString("file_images", photoPath);
        getController().processCommand(RequestKey.DOCTOR_ADD_PATIENT_MEDICAL_CODE, bundle);
    }

    @Override
    protected void updateListViewAdapter() {
        // A new adapter is built from the model's current list each time, instead of updating the
        // old one.
        mCaseBookListAdapter = new DoctorCaseBookListAdapter(this, mPatientID, DoctorCaseBookModel.getInstance().getCaseBookList(mPatientID));
        mListView.setAdapter(mCaseBookListAdapter);
        //更新患者的病历本数量
        PatientFriendModel.getInstance()
                          .updatePatientFriendInfo(-1,
                                                   mPatientID, mPatientType, "patient_case_book_count", DoctorCaseBookModel.getInstance()
                                                                                                                               .getCaseBookCount(mPatientID));
    }

}
