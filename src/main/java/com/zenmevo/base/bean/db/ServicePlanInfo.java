/*
 * Extends BaseEntity with one consultation service plan. The nested static ServicePlanBean holds
 * the plan's free-text sections, among them the patient source number, doctor travel, expert
 * contact, items to bring, risks, data transfer, scheduling, and what is known of the customer and
 * the expert. Every field is a String with a plain getter and setter, and nothing is checked or
 * converted.
 */
package com.zenmevo.base.bean.db;

import com.zenmevo.base.bean.BaseEntity;

/**
 * 会诊单信息
 */
public class ServicePlanInfo extends BaseEntity {

	/**
	 * 会诊单信息
	 */
	private ServicePlanBean servicePlan;
	/**
	 * Returns the held bean itself, which is null until setServicePlan is called, so callers must
	 * check before reading its fields.
	 */
	public ServicePlanBean getServicePlan() {
		return servicePlan;
	}

	public void setServicePlan(ServicePlanBean servicePlan) {
		this.servicePlan = servicePlan;
	}

	/**
	 * Static, so it can be created on its own without a ServicePlanInfo; a new one has every field
	 * null until it is set.
	 */
	public static class ServicePlanBean{
		/**患者来源编号*/
		private String sourceofNo;

		/**
		 * sourceofNo is kept as text, so any leading zeros or letters in the number stay as given.
		 */
		public String getSourceofNo() {
			return sourceofNo;
		}

		public void setSourceofNo(String sourceofNo) {
			this.sourceofNo = sourceofNo;
		}
		/**大夫外出*/
		private String chOffSiteVisitDoctor;

		public String getChOffSiteVisitDoctor() {
			return chOffSiteVisitDoctor;
		}

		public void setChOffSiteVisitDoctor(String chOffSiteVisitDoctor) {
			this.chOffSiteVisitDoctor = chOffSiteVisitDoctor;
		}
		/**客户沟通检查*/
		private String chKnowHospitalInspectText;
		public String getChKnowHospitalInspectText() {
			return chKnowHospitalInspectText;
		}

		public void setChKnowHospitalInspectText(String chKnowHospitalInspectText) {
			this.chKnowHospitalInspectText = chKnowHospitalInspectText;
		}
		/**是否和专家联系并协商 联系与否,专家时间,地点*/
		private String chCommunicationExpert;
		public String getChCommunicationExpert() {
			return chCommunicationExpert;
		}

		public void setChCommunicationExpert(String chCommunicationExpert) {
			this.chCommunicationExpert = chCommunicationExpert;
		}

		/**需要携带物品及准备 如: 电脑网络文件资料*/
		private String chGoodsReady;
		/**因不同服务需求而要求的应对(明确服务需求相关事务) 具体服务需求*/
		private String chSpecificRequire;
		/**其它*/
		private String chOther;
		/**患者病情*/
		private String chKnowHospital;
		/**客户(医院)沟通计划--服务前期相关服务准备*/
		private String chCommunicationCustomer;
		/**可能会有的风险*/
		private String chMaybeRisk;
		/**资料传输如:病例,ct,影片,化验单*/
		private String chDataTransfer;

		/**
		 * chDataTransferOtherText sits beside chDataTransfer as a separate string; setting one
		 * leaves the other unchanged.
		 */
		public String getChDataTransferOtherText() {
			return chDataTransferOtherText;
		}

		public void setChDataTransferOtherText(String chDataTransferOtherText) {
			this.chDataTransferOtherText = chDataTransferOtherText;
		}

		private String chDataTransferOtherText;
		/**服务安排要点--如服务时间安排,服务地点安排等*/
		private String chScheduling;
		/**有关客户方重点,难点,未来发展战略了解成果*/
		private String chKnowCustomer;
		/**有关专家风格,专长,发展方向了解成果*/
		private String chKnowExpert;
		/**围绕服务工作所识别的有可能会发生的各类风险及预先防范措施--0--不需要防范 1--服务前 2--服务中 4--服务后*/
		private String chRiskMeasure;

		/**
		 * The accessors below follow the field order of the block above, and each returns the
		 * stored value as is.
		 */
		public String getChGoodsReady() {
			return chGoodsReady;
		}

		public void setChGoodsReady(String chGoodsReady) {
			this.chGoodsReady = chGoodsReady;
		}

		public String getChSpecificRequire() {
			return chSpecificRequire;
		}

		public void setChSpecificRequire(String chSpecificRequire) {
			this.chSpecificRequire = chSpecificRequire;
		}

		public String getChOther() {
			return chOther;
		}

		public void setChOther(String chOther) {
			this.chOther = chOther;
		}

		public String getChKnowHospital() {
			return chKnowHospital;
		}

		public void setChKnowHospital(String chKnowHospital) {
			this.chKnowHospital = chKnowHospital;
		}

		public String getChCommunicationCustomer() {
			return chCommunicationCustomer;
		}

		public void setChCommunicationCustomer(String chCommunicationCustomer) {
			this.chCommunicationCustomer = chCommunicationCustomer;
		}

		public String getChMaybeRisk() {
			return chMaybeRisk;
		}

		public void setChMaybeRisk(String chMaybeRisk) {
			this.chMaybeRisk = chMaybeRisk;
		}
		/**
		 * chDataTransfer holds the transferred materials as one string; joining or splitting any
		 * list of items is left to the caller.
		 */
		public String getChDataTransfer() {
			return chDataTransfer;
		}

		public void setChDataTransfer(String chDataTransfer) {
			this.chDataTransfer = chDataTransfer;
		}

		public String getChScheduling() {
			return chScheduling;
		}

		public void setChScheduling(String chScheduling) {
			this.chScheduling = chScheduling;
		}

		public String getChKnowCustomer() {
			return chKnowCustomer;
		}

		public void setChKnowCustomer(String chKnowCustomer) {
			this.chKnowCustomer = chKnowCustomer;
		}

		public String getChKnowExpert() {
			return chKnowExpert;
		}

		public void setChKnowExpert(String chKnowExpert) {
			this.chKnowExpert = chKnowExpert;
		}

		/**
		 * chRiskMeasure holds its coded value as a String, so a code such as 1 arrives as the text
		 * "1" and callers compare or parse text, not numbers.
		 */
		public String getChRiskMeasure() {
			return chRiskMeasure;
		}

		public void setChRiskMeasure(String chRiskMeasure) {
			this.chRiskMeasure = chRiskMeasure;
		}
	}
}
