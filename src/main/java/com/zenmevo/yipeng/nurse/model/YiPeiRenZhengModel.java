package com.zenmevo.yipeng.nurse.model;

import android.os.Bundle;

import com.zenmevo.yipeng.base.bean.ResultInfo;
import com.zenmevo.abase.observer.Observable;

/**	护士服务认证 YiPeiRenZhengModel
 * 
 */
public class YiPeiRenZhengModel extends Observable {

	private static YiPeiRenZhengModel sInstance = new YiPeiRenZhengModel();
	/**
	 * Starts as an empty ResultInfo, so getMinfo returns an object before setMinfo is first
	 * called.
	 */
	private ResultInfo minfo = new ResultInfo();
	
	private YiPeiRenZhengModel() {
		
	}
	
	public static YiPeiRenZhengModel getInstance() {
		return sInstance;
	}

	public ResultInfo getMinfo() {
		return minfo;
	}

	/**
	 * Unlike the other models, the tag comes first here.
	 */
	public void setMinfo(int tag,ResultInfo minfo) {
		this.minfo = minfo;
		Bundle args = new Bundle();
	    args.putInt("request_status", 2);
		notify(tag, args);
	}
	
	
}
