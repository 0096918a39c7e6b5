/*
 * Keeps two independent pieces of state on one instance created in a static block: a plus template
 * and a JiahaoInfo. Each has its own setter, which replaces the value and then calls notify with
 * the given code and request_status 2.
 */
package com.zenmevo.yipeng.doctor.model;

import android.os.Bundle;

import com.zenmevo.yipeng.base.bean.JiahaoInfo;
import com.zenmevo.base.bean.PlusTemplateResponse;
import com.zenmevo.abase.observer.Observable;

public class AddNumberModel extends Observable {

	private static AddNumberModel sInstance;
	/**
	 * Both fields start as default-constructed objects, so the getters return non-null values
	 * unless a setter is given null.
	 */
	private PlusTemplateResponse.PlusTemplate mjiahao=new PlusTemplateResponse.PlusTemplate();
	private JiahaoInfo mJiahaoInfo=new JiahaoInfo();

	
	static {
		sInstance = new AddNumberModel();
	}

	private AddNumberModel() {
		
	}

	public JiahaoInfo getmJiahaoInfo() {
		return mJiahaoInfo;
	}

	public void setmJiahaoInfo(int notifyFor, JiahaoInfo mJiahaoInfo) {
		
		
		this.mJiahaoInfo = mJiahaoInfo;
		
		Bundle bundle = new Bundle();
		bundle.putInt("request_status", 2);
		notify(notifyFor, bundle);
	}

	public static AddNumberModel getInstance() {
		return sInstance;
	}

	public void insert(PlusTemplateResponse.PlusTemplate JiahaoMobanItm) {
	}

	public PlusTemplateResponse.PlusTemplate getMjiahao() {
		return mjiahao;
	}

	public void setMjiahao(int notifyFor, PlusTemplateResponse.PlusTemplate mjiahao) {
		
		this.mjiahao = mjiahao;
		
		Bundle bundle = new Bundle();
		bundle.putInt("request_status", 2);
		notify(notifyFor, bundle);
	}

}
