package com.zenmevo.yipeng.nurse.model;

import android.os.Bundle;

import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.abase.observer.Observable;

/**	护士服务认证 YiPeiRenZhengModel
 * 
 */
public class YiPeiRenZhengModel extends Observable {

	private static YiPeiRenZhengModel sInstance = new YiPeiRenZhengModel();
	/**
	 * Starts as an empty ResultEntity, so getMinfo returns an object before setMinfo is first
	 * called.
	 */
	private ResultEntity minfo = new ResultEntity();
	
	private YiPeiRenZhengModel() {
		
	}
	
	public static YiPeiRenZhengModel getInstance() {
		return sInstance;
	}

	public ResultEntity getMinfo() {
		return minfo;
	}

	/**
	 * Unlike the other models, the tag comes first here.
	 */
	public void setMinfo(int tag,ResultEntity minfo) {
		this.minfo = minfo;
		Bundle args = new Bundle();
	    args.putInt("request_status", 2);
		notify(tag, args);
	}
	
	
}
