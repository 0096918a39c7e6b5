/*
 * Wraps one ServicePlanBean under a servicePlan property, on top of BaseBean. Unlike the row
 * classes in this package it has no @Column or @Id annotations, so xUtils does not map it to a
 * table itself. The nested bean holds sixteen String fields, each with a plain getter and setter,
 * and it converts or validates none of them.
 */
package com.zenmevo.yipeng.base.bean.db;

import com.zenmevo.yipeng.base.bean.BaseBean;

/**
 * 类功能说明 : 服务计划（最新，最全）<br>
 */
public class ServicePlanInfo extends BaseBean {


    /**
     * Null until setServicePlan is called, and getServicePlan returns it as it is, so callers must
     * check for null before reading the nested bean's fields.
     */
    private ServicePlanBean servicePlan;

    public ServicePlanBean getServicePlan() {
        return servicePlan;
    }

    /**
     * Stores the reference passed in, so later changes to that bean show through getServicePlan.
     */
    public void setServicePlan(ServicePlanBean servicePlan) {
        this.servicePlan = servicePlan;
    }

    /**
     * Static, so an instance can be created without an outer ServicePlanInfo, as reflection-based
     * mappers need. It has only the implicit no-arg constructor, and every field starts null.
     */
    public static class ServicePlanBean {
        /**
         * Codes stay text, so "3" and " 3" are different values, and nothing checks that a value
         * is one of those listed.
         */
        private String sourceofNo;// 病历来源 ：1 患者提供  2 患者持卡  3 已发病历  4 资料无法转移
        /**
         * Also a code held as a String; the class neither parses nor limits it.
         */
        private String chOffSiteVisitDoctor;// //是否溯源至外院就诊 0 未溯源   1 溯源至被共享局点  2 溯源至外院几点
        private String chKnowHospitalInspectText;// 共享时，知晓被共享局点，哪几家医院再检查过
        private String chCommunicationExpert;// 申请聊问：患者是否告知大夫要聊？
        private String chGoodsReady;// 病历资料交接：物品准备好了吗，快递准备了吗？
        /**
         * Null and an empty string are distinct values here. The class stores either unchanged, so
         * any rule about an empty value must be applied by whoever reads it.
         */
        private String chSpecificRequire;// 专家步骤：具体的要求（不能替代专家功能，  就寄给专家没有什么需要）  值为空 表示以上几项都打对钩吧
        private String chOther;// 其它：
        private String chKnowHospital;// 共享时，知晓被共享局点
        private String chCommunicationCustomer;// 申请聊问：知道患者（被其他局点被你们共享转诊）
        private String chMaybeRisk;// 知晓身体异常风险：可能会发生哪些风险
        /**
         * Kept apart from chDataTransfer; setting one does not change the other.
         */
        private String chDataTransferOtherText;// 病历资料交接注意事项：
        private String chScheduling;// 预约排班：当前排班情况，当前需要排班
        private String chKnowCustomer;// 共享时，知晓客户：你知道了哪些信息？
        private String chKnowExpert;// 共享时，知晓专家：你知道了哪些信息？
        private String chDataTransfer;// 病历资料转移：病历资料是最重要的能否快速展开工作，以及专家远程的工作质量的重要指标。  你需要什么形式的病历？
        private String chRiskMeasure;// 知晓身体异常风险：你是否知晓了可能存在的风险，以及遇到风险时应该采取的措施
        /**
         * Each getter returns the stored reference, null if its setter was never called; no getter
         * supplies a default.
         */
        public String getSourceofNo() {
            return sourceofNo;
        }

        public void setSourceofNo(String sourceofNo) {
            this.sourceofNo = sourceofNo;
        }

        public String getChOffSiteVisitDoctor() {
            return chOffSiteVisitDoctor;
        }

        public void setChOffSiteVisitDoctor(String chOffSiteVisitDoctor) {
            this.chOffSiteVisitDoctor = chOffSiteVisitDoctor;
        }

        public String getChKnowHospitalInspectText() {
            return chKnowHospitalInspectText;
        }

        public void setChKnowHospitalInspectText(String chKnowHospitalInspectText) {
            this.chKnowHospitalInspectText = chKnowHospitalInspectText;
        }

        public String getChCommunicationExpert() {
            return chCommunicationExpert;
        }

        public void setChCommunicationExpert(String chCommunicationExpert) {
            this.chCommunicationExpert = chCommunicationExpert;
        }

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

        public String getChDataTransferOtherText() {
            return chDataTransferOtherText;
        }

        public void setChDataTransferOtherText(String chDataTransferOtherText) {
            this.chDataTransferOtherText = chDataTransferOtherText;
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

        public String getChDataTransfer() {
            return chDataTransfer;
        }

        public void setChDataTransfer(String chDataTransfer) {
            this.chDataTransfer = chDataTransfer;
        }

        public String getChRiskMeasure() {
            return chRiskMeasure;
        }

        public void setChRiskMeasure(String chRiskMeasure) {
            this.chRiskMeasure = chRiskMeasure;
        }
    }
}
