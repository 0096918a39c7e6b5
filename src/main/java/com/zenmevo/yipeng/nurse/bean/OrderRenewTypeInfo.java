/*
 * Holds a response listing renewal options, plus an error code and message and the two fields
 * payNotRenewId and isPayNot. Each option is a ServiceTypeInfo with a name, type, price and unit.
 * All of it is plain get/set state, and toString prints every field under the label
 * RenewTypePriceInfo.
 */
package com.zenmevo.yipeng.nurse.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderRenewTypeInfo {

	private int payNotRenewId;
	private int errorcode;
	private String errormsg;
	private int isPayNot;
	private ArrayList<ServiceTypeInfo> renewConfig;
	
	public int getPayNotRenewId() {
		return payNotRenewId;
	}
	public void setPayNotRenewId(int payNotRenewId) {
		this.payNotRenewId = payNotRenewId;
	}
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
		// renewConfig is printed with ArrayList's own toString, so each ServiceTypeInfo appears in
		// Object's default form, since it defines no toString of its own.
		return "RenewTypePriceInfo [payNotRenewId=" + payNotRenewId + ", errorcode=" + errorcode
				+ ", errormsg=" + errormsg + ", isPayNot=" + isPayNot + ", renewConfig=" + renewConfig + "]";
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

	/**
	 * This is an inner, non-static class, so constructing one needs an enclosing
	 * OrderRenewTypeInfo instance.
	 */
	public class ServiceTypeInfo implements Serializable {
		private String renewName;
		private int renewType;
		/**
		 * The price is a string, and nothing in this class parses it.
		 */
		private String renewPrice;
		private String renewUnit;

		/**
		 * This pair of accessors reads and writes renewUnit, even though the method names are
		 * spelled Enew.
		 */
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
