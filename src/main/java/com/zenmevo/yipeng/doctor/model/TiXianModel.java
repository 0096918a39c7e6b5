/*
 * Shared observable that keeps the last operation result. set() stores it and notifies with the
 * page type as tag and a null bundle. Observers then fetch the result through getResultInfo.
 */
package com.zenmevo.yipeng.doctor.model;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.base.bean.ResultEntity;

public class TiXianModel extends Observable {
	
	private static TiXianModel mTiXianModel = new TiXianModel();
	ResultEntity info;
	
	private TiXianModel(){
		
	}
	
	public static TiXianModel getInstance(){
		
		if(mTiXianModel == null)
			mTiXianModel = new TiXianModel();
		
		return mTiXianModel;
	}
	
	/**
	 *设置操作的返回数据模型 
	 * @param activityTYpe 页面TYPE
	 * @param info 操作返回的数据模型
	 */
	public void set(int activityTYpe,ResultEntity info){
		// Stored before notify so the new result is in place when observers are told.
		this.info=info;
		notify(activityTYpe, null);
	}
	
	/**
	 * 获取操作返回的数据模型
	 * @return ResultEntity对象
	 */
	public ResultEntity getResultInfo(){
		return info;
	}

}
