/*
 * Singleton holding the nurse's bank card info and a result entity; only setNurseBankInfo notifies
 * observers.
 */
package com.zenmevo.yipeng.nurse.model;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.bean.NurseBankInfo;
import com.zenmevo.base.bean.ResultEntity;

public class NurseBankModel extends Observable {
	
	private NurseBankInfo mNurseBankInfo ;
	private ResultEntity resultEntity = new ResultEntity();
	
	
	public static NurseBankModel getInstance() {
		return Internal.mNurseBankModel ;
	}
	
	private NurseBankModel() {}
	
	/**
	 * Holder class: the instance is built the first time getInstance touches Internal, and JVM
	 * class initialization makes that happen exactly once.
	 */
	private static class Internal {
		private static final NurseBankModel mNurseBankModel = new NurseBankModel();
	}
	
	
	public ResultEntity getResultEntity() {
		return resultEntity;
	}
	/**
	 * Stores the value without any notice, unlike setNurseBankInfo.
	 */
	public void setResultEntity(ResultEntity resultEntity) {
		this.resultEntity = resultEntity;
	}
	
	/** 护士银行卡信息 **/
	public void setNurseBankInfo(int code, NurseBankInfo info) {
		this.mNurseBankInfo = info ;
		ObserverUtil.notifyObserver(this, code, 2);
		
	}
	public NurseBankInfo getNurseBankInfo() {
		return mNurseBankInfo;
	}
}
