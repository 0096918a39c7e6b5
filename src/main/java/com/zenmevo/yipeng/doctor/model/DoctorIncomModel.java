/*
 * Keeps the latest income, bank-list and bank-card verification results for the doctor in one
 * shared instance. Each setter stores its value and then notifies observers with the caller's
 * request key, and the getters read back what was stored last.
 */
package com.zenmevo.yipeng.doctor.model;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.bean.BankListInfo;
import com.zenmevo.base.bean.DocIncomInfo;

import java.util.List;

public class DoctorIncomModel extends Observable{
	private static DoctorIncomModel mDoctorIncomModel = new DoctorIncomModel();
	private DoctorIncomModel(){

	}
	public static DoctorIncomModel getInstance(){
		if (mDoctorIncomModel == null) {
			mDoctorIncomModel = new DoctorIncomModel();
		}
		return mDoctorIncomModel;
	}


	private DocIncomInfo info;
	/**
	 * The two set overloads are chosen by argument type: a DocIncomInfo goes to the income field
	 * and a BankListInfo to the bank list.
	 */
	public void set(int requestKey,DocIncomInfo info){
		this.info = info;
		ObserverUtil.notifyObserver(this, requestKey, 2,null);
	}
	public DocIncomInfo getParseResultInfo(){
		return info;
	}
	
	///////////////////////选择银行卡接口///////////////////////////////////
	/**
	 * 选择银行
	 * @param requestKey
	 * @param info
	 */
	private BankListInfo mBankListInfo;
	public void set(int requestKey, BankListInfo info){
		this.mBankListInfo = info;
		ObserverUtil.notifyObserver(this, requestKey, 2, null);
	}
	
	public List<BankListInfo.BankList> getBanklist(){
		// Needs a prior set with a BankListInfo, because it reads from that stored object.
		return mBankListInfo.getBanklist();
	}

	///////////////////////填写银行卡接口///////////////////////////////////
	/**
	 * 填写银行信息
	 * @param requestKey
	 * @param isVerify
	 */
	private int mIsVerify;
	public void setIsVerify(int requestKey, int isVerify){
		this.mIsVerify = isVerify;
		ObserverUtil.notifyObserver(this, requestKey, 2, null);
	}
	public int getIsVerify(){
		return mIsVerify;
	}
	

}
