/*
 * Wraps errorcode and errormsg around one ServiceSummaryInfo, which gathers summary fields: checks
 * and their cost, diagnosis and advice, medication, referral date, follow-up and document flags,
 * and the doctor's name, title and department id. Each getter and setter maps to exactly one
 * field; nothing is computed.
 */
package com.zenmevo.yipeng.base.bean;

/**
 * 添加mdr之后，服务数据的变化
 */
public class ServiceSummaryBean2 {
    private int errorcode;
    private String errormsg;
    /**
     * Null until setServiceSummary runs, so callers check getServiceSummary before reading any
     * field.
     */
    private ServiceSummaryInfo serviceSummary;

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public ServiceSummaryInfo getServiceSummary() {
        return serviceSummary;
    }

    public void setServiceSummary(ServiceSummaryInfo serviceSummary) {
        this.serviceSummary = serviceSummary;
    }

    /**
     * Non-static inner class, so new instances need an enclosing object: bean.new
     * ServiceSummaryInfo().
     */
    public class ServiceSummaryInfo {
        private String checkContent;//检查内容
        private String checkResult;//检查结果
        /**
         * checkCost, costDrug and cost are all Strings, so joining "120" and "35" with + gives
         * "12035" unless each is parsed to a number first.
         */
        private String checkCost;//检查费用
        private String diseaseDiagnosis;//疾病诊断
        /**
         * A String, so its answer is read as text rather than as an int flag like isSomeServices.
         */
        private String dataTransfer;//是否需要数据转移
        /**
         * isSomeServices, isAheadTakeData and serviceHasFollowUp are int flags that read 0 when
         * unset, so 0 covers both no and not set.
         */
        private int isSomeServices;//医生是否为该患者开具了部分服务
        private String medicalReasons;//医疗原因
        private String conditionShare;//病情分析
        private String medication;//用法
        private String diagnosticAdvice;//诊断建议
        private String description;//病历补充
        /**
         * Raw long with no unit or time zone applied here; 0 when never set.
         */
        private long referralDate;//转诊时期
        private String costDrug;//处方费用
        private int isAheadTakeData;//是否提示患者提前拿取有关资料(检查单，发票)
        private int serviceHasFollowUp;//医生是否预约了服务跟踪
        /**
         * int id that is 0 when unset, which cannot be told apart from a real id of 0.
         */
        private int departmentId;//医生科室的id
        private int department;//可能会被人废弃
        /**
         * doctorName, jobtitle and cost have no description beside them; they are plain Strings
         * returned as stored.
         */
        private String doctorName;
        private String jobtitle;
        private String cost;


        public int getDepartmentId() {
            return departmentId;
        }

        public void setDepartmentId(int departmentId) {
            this.departmentId = departmentId;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getJobtitle() {
            return jobtitle;
        }

        public void setJobtitle(String jobtitle) {
            this.jobtitle = jobtitle;
        }

        public String getDiseaseDiagnosis() {
            return diseaseDiagnosis;
        }

        public void setDiseaseDiagnosis(String diseaseDiagnosis) {
            this.diseaseDiagnosis = diseaseDiagnosis;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getCheckContent() {
            return checkContent;
        }

        public void setCheckContent(String checkContent) {
            this.checkContent = checkContent;
        }

        public String getCheckResult() {
            return checkResult;
        }

        public void setCheckResult(String checkResult) {
            this.checkResult = checkResult;
        }

        public String getCheckCost() {
            return checkCost;
        }

        public void setCheckCost(String checkCost) {
            this.checkCost = checkCost;
        }

        public int getIsSomeServices() {
            return isSomeServices;
        }

        public void setIsSomeServices(int isSomeServices) {
            this.isSomeServices = isSomeServices;
        }

        public long getReferralDate() {
            return referralDate;
        }

        public void setReferralDate(long referralDate) {
            this.referralDate = referralDate;
        }

        public String getDataTransfer() {
            return dataTransfer;
        }

        public void setDataTransfer(String dataTransfer) {
            this.dataTransfer = dataTransfer;
        }

        public String getMedicalReasons() {
            return medicalReasons;
        }

        public void setMedicalReasons(String medicalReasons) {
            this.medicalReasons = medicalReasons;
        }

        public String getConditionShare() {
            return conditionShare;
        }

        public void setConditionShare(String conditionShare) {
            this.conditionShare = conditionShare;
        }

        public String getMedication() {
            return medication;
        }

        public void setMedication(String medication) {
            this.medication = medication;
        }

        public String getDiagnosticAdvice() {
            return diagnosticAdvice;
        }

        public void setDiagnosticAdvice(String diagnosticAdvice) {
            this.diagnosticAdvice = diagnosticAdvice;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCostDrug() {
            return costDrug;
        }

        public void setCostDrug(String costDrug) {
            this.costDrug = costDrug;
        }

        public int getIsAheadTakeData() {
            return isAheadTakeData;
        }

        public void setIsAheadTakeData(int isAheadTakeData) {
            this.isAheadTakeData = isAheadTakeData;
        }

        public int getServiceHasFollowUp() {
            return serviceHasFollowUp;
        }

        public void setServiceHasFollowUp(int serviceHasFollowUp) {
            this.serviceHasFollowUp = serviceHasFollowUp;
        }
    }

}
