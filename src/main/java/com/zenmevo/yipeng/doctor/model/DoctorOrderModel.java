/*
 * Holds the doctor's order list, one order's detail, and the result of ending a telephone
 * consultation, each replaced by its setter. Every setter stores the bean and then notifies
 * observers with the request key and a Bundle whose request_status is 2. The instance is created
 * when the class loads and the constructor is private, so all callers share it.
 */
package com.zenmevo.yipeng.doctor.model;

import android.os.Bundle;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.base.bean.DoctorOrderDetailBean;
import com.zenmevo.base.bean.DoctorOrderListBean;
import com.zenmevo.base.bean.EndTelephoneCounselingBean;

import java.util.ArrayList;

public class DoctorOrderModel extends Observable{

	private static DoctorOrderModel sInstance = new DoctorOrderModel();
	//首页订单列表信息
	private DoctorOrderListBean mDoctorOrderListBean;
	//订单详情信息
	private DoctorOrderDetailBean mDoctorOrderDetailBean;
	//订单结束提交返回信息
	private EndTelephoneCounselingBean mEndTelephoneCounselingBean;


	private DoctorOrderModel(){};
	public static DoctorOrderModel getInstance(){
		return sInstance;
	}


	/**
	 * 设置DoctorOrderListBean
	 * @param doctorOrderListBean
	 */
	public void setDoctorOrderListBean(DoctorOrderListBean doctorOrderListBean,int requestKey){
		mDoctorOrderListBean = doctorOrderListBean;
		Bundle bundle = new Bundle();
		bundle.putInt("request_status", 2);
		notify(requestKey,bundle);
	}
	public ArrayList<DoctorOrderListBean.OrderRecord> getOrders(){
		// Reads from the bean stored by setDoctorOrderListBean, so that setter must run before
		// this getter.
		return mDoctorOrderListBean.getOrders();
	}
	/**
	 * 设置订单详情信息
	 * @param doctorOrderDetailBean
	 */
	public void set_DoctorOrderDetailBean(DoctorOrderDetailBean doctorOrderDetailBean,int requestKey){
		mDoctorOrderDetailBean = doctorOrderDetailBean;
		Bundle bundle = new Bundle();
		bundle.putInt("request_status", 2);
		notify(requestKey,bundle);
	}
	public DoctorOrderDetailBean.OrderDetail getOrderDetail(){
		// Reads from the bean stored by set_DoctorOrderDetailBean, so that setter must have run
		// first.
		return mDoctorOrderDetailBean.getOrder();
	}
	/**
	 * 设置订单结束返回的信息
	 * @param endTelephoneCounselingBean
	 */
	public void set_EndTelephoneCounselingBean(EndTelephoneCounselingBean endTelephoneCounselingBean,int requestKey){
		mEndTelephoneCounselingBean = endTelephoneCounselingBean;
		Bundle bundle = new Bundle();
		bundle.putInt("request_status", 2);
		notify(requestKey,bundle);
	}
	public EndTelephoneCounselingBean get_EndTelephoneCounselingBean(){
		return mEndTelephoneCounselingBean;
	}

}
