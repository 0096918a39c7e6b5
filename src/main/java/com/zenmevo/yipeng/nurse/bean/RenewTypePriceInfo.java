/*
 * Describes the renewal options for a service: an error code and a message, a flag for whether
 * renewal fee types are switched off, the id of an unfinished service payment, and a list of
 * ServiceTypeInfo entries. Each entry gives a type code, a name, a unit and a price. Every field
 * of both types has a getter and a setter. The pair for renewUnit is named getEnewUnit and
 * setEnewUnit.
 */
package com.zenmevo.yipeng.nurse.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * 功能 :  续费类型  参数
 */
public class RenewTypePriceInfo {

	private int payNotRenewId; // 要支付服务id 大于  0 表示 未完成
	
	public int getPayNotRenewId() {
		return payNotRenewId;
	}

	public void setPayNotRenewId(int payNotRenewId) {
		this.payNotRenewId = payNotRenewId;
	}

	private int errorcode;
	private String errormsg;
	private int isPayNot;    //服务续订费类型是否关闭     0开启/1关闭
	/**
	 * May be null or empty. getRenewConfig returns this same list object rather than a copy, so
	 * changes made through the returned list show up here.
	 */
	private ArrayList<ServiceTypeInfo> renewConfig;
	
	public int getErrorcode() {
		return errorcode;
	}
	
	public String getErrormsg() {
		return errormsg;
	}
	
	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}
	
	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}
	
	@Override
	public String toString() {
		// List entries print in Object's default form, because ServiceTypeInfo does not override
		// toString.
		return "RenewTypePriceInfo [payNotRenewId=" + payNotRenewId
				+ ", errorcode=" + errorcode + ", errormsg=" + errormsg
				+ ", isPayNot=" + isPayNot + ", renewConfig=" + renewConfig
				+ "]";
	}
	
	public int getIsPayNot() {
		return isPayNot;
	}
	
	public void setIsPayNot(int isPayNot) {
		this.isPayNot = isPayNot;
	}
	
	public ArrayList<ServiceTypeInfo> getRenewConfig() {
		return renewConfig;
	}
	
	public void setRenewConfig(ArrayList<ServiceTypeInfo> renewConfig) {
		this.renewConfig = renewConfig;
	}

	/*function :  续费类型  实体类          */
	public class ServiceTypeInfo implements Serializable{
	
		/**
		 * The price is kept as a string and is not parsed anywhere in this type. renewType is a
		 * plain int code.
		 */
		private String renewPrice;
		private int renewType;
		private String renewName;
		private String renewUnit;
		
		public String getEnewUnit() {
			return renewUnit;
		}
		public void setEnewUnit(String enewUnit) {
			this.renewUnit = enewUnit;
		}
		public String getRenewName() {
			return renewName;
		}
		
		public void setRenewName(String renewName) {
			this.renewName = renewName;
		}
		
		public int getRenewType() {
			return renewType;
		}
		
		public void setRenewType(int renewType) {
			this.renewType = renewType;
		}
		
		public String getRenewPrice() {
			return renewPrice;
		}
		
		public void setRenewPrice(String renewPrice) {
			this.renewPrice = renewPrice;
		}
	}
}
