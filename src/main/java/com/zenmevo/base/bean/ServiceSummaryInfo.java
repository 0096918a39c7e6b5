/*
 * Holds one visit's service summary: department and doctor, diagnosis, check item with its result
 * and cost, drug cost, referral time, follow-up and advance-pickup flags, and several free-text
 * notes. Ids and numeric flags use boxed Long and Integer, so each can be null, which a primitive
 * could not hold. Three constructors create an empty object, one with only the id, or one that
 * fills 24 fields. sourceofNo is not among those 24 and has to be set on its own.
 */
package com.zenmevo.base.bean;

public class ServiceSummaryInfo {

    /**
     * A boxed Long, so an object that was never given an id reads null rather than 0.
     */
    private Long id;
    
    /**
     * 汇总单订单号，zenmevo8优服订单号，zenmevo5健棠软件id
     */
    private String sourceNo;

    /**
     * 科室
     * 例如：肺病诊疗中心、眼科、周围血管病科、老年医学科、妇科、内分泌科、脑病诊疗中心、放射科
     */
    private String department;

    /**
     * An Integer id kept beside the department name. The two are set independently, and nothing
     * checks that they match.
     */
    private Integer departmentId;

    /**
     * 主任医生姓名
     */
    private String doctorName;

    /**
     * 医生职称
     * 例如：主诊医师
     */
    private String jobtitle;

    /**
     * 病理诊断
     * 例如：糖尿病
     */
    private String diseaseDiagnosis;

    /**
     * 出具的证明或单证（例如：病假条）
     * 例如：无
     */
    private String cost;

    /**
     * 检查项目
     * 例如：血糖
     */
    private String checkContent;

    /**
     * 检查结果
     * 例如：5.9，正常
     */
    private String checkResult;

    /**
     * 检查费用 
     * 例如：100
     */
    private String checkCost;

    /**
     * 是否部分服务
     * 例如：1为是（即此次就诊没有完成所约的就诊项目），0为否
     */
    private Integer isSomeServices;

    /**
     * 转诊时间
     * 例如：1416973122
     */
    private Long referralDate;

    /**
     * 资料转达
     * 例如：拍照报销
     */
    private String dataTransfer;

    /**
     * 就医理由 病理总结
     * 例如：发生低血糖
     */
    private String medicalReasons;

    /**
     * 病情分享
     * 例如：控制的不够好
     */
    private String conditionShare;

    /**
     * 用药情况
     * 例如：胰岛素
     */
    private String medication;

    /**
     * 就诊建议 - 追问医嘱
     * 例如：复查血糖
     */
    private String diagnosticAdvice;

    /**
     * 诊断结果描述
     */
    private String description;

    /**
     * 药品费用
     * 例如：1000
     */
    private String costDrug;

    /**
     * 是否需要提前自取资料，1表示需要，0表示不需要
     */
    private Integer isAheadTakeData;

    /**
     * guokao8使用，
     * 该就诊下是否有随访，随访类型为线上约线下随访和电话随访，
     * 如果有该字段值为1，否则为0，
     * 如果该字段为null说明该就诊无需随访，健棠软件端不使用该字段
     */
    private Integer serviceHasFollowUp;

    /**
     * 检验报告
     */
    private String examinationReport;

    /**
     * 我要订药-推荐药材
     */
    private String medicalRecord;

    /**
     * 就诊建议
     * 记录病历centerId
     */
    private String other;

    /**
     * Not covered by the 24-argument constructor, so objects built that way hold null here until
     * setSourceofNo runs.
     */
    private String sourceofNo;
    
	public String getSourceofNo() {
		return sourceofNo;
	}

	public void setSourceofNo(String sourceofNo) {
		this.sourceofNo = sourceofNo;
	}

	/**
	 * Leaves every field null, including id, so the object is filled entirely through setters.
	 */
	public ServiceSummaryInfo() {
    }

    /**
     * Sets only id; every other field stays null.
     */
    public ServiceSummaryInfo(Long id) {
        this.id = id;
    }

    /**
     * Assigns each argument directly to the field of the same name, with no checks. Many
     * neighbouring parameters share the type String or Integer, so swapping two of them, such as
     * checkResult and checkCost, still compiles and silently stores each value in the other field.
     */
    public ServiceSummaryInfo(Long id, String department, Integer departmentId, String doctorName, String jobtitle, String diseaseDiagnosis, String cost, String checkContent, String checkResult, String checkCost, Integer isSomeServices, Long referralDate, String dataTransfer, String medicalReasons, String conditionShare, String medication, String diagnosticAdvice, String description, String costDrug, Integer isAheadTakeData, Integer serviceHasFollowUp, String examinationReport, String medicalRecord, String other) {
        this.id = id;
        this.department = department;
        this.departmentId = departmentId;
        this.doctorName = doctorName;
        this.jobtitle = jobtitle;
        this.diseaseDiagnosis = diseaseDiagnosis;
        this.cost = cost;
        this.checkContent = checkContent;
        this.checkResult = checkResult;
        this.checkCost = checkCost;
        this.isSomeServices = isSomeServices;
        this.referralDate = referralDate;
        this.dataTransfer = dataTransfer;
        this.medicalReasons = medicalReasons;
        this.conditionShare = conditionShare;
        this.medication = medication;
        this.diagnosticAdvice = diagnosticAdvice;
        this.description = description;
        this.costDrug = costDrug;
        this.isAheadTakeData = isAheadTakeData;
        this.serviceHasFollowUp = serviceHasFollowUp;
        this.examinationReport = examinationReport;
        this.medicalRecord = medicalRecord;
        this.other = other;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public Integer getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(Integer departmentId) {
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

    /**
     * Money amounts such as checkCost and costDrug are held as Strings, so "100" is text here and
     * callers must parse it before doing any arithmetic.
     */
    public String getCheckCost() {
        return checkCost;
    }

    public void setCheckCost(String checkCost) {
        this.checkCost = checkCost;
    }

    /**
     * May return null as well as 0 or 1. Assigning a null result to an int unboxes it and throws
     * NullPointerException, so check for null first.
     */
    public Integer getIsSomeServices() {
        return isSomeServices;
    }

    public void setIsSomeServices(Integer isSomeServices) {
        this.isSomeServices = isSomeServices;
    }

    /**
     * Returns the boxed Long as stored, possibly null, and does no conversion. Unboxing a null
     * into a long throws NullPointerException.
     */
    public Long getReferralDate() {
        return referralDate;
    }

    public void setReferralDate(Long referralDate) {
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

    /**
     * Besides the two documented values, this can also be null when the field was never set.
     */
    public Integer getIsAheadTakeData() {
        return isAheadTakeData;
    }

    public void setIsAheadTakeData(Integer isAheadTakeData) {
        this.isAheadTakeData = isAheadTakeData;
    }

    /**
     * Three states carry meaning here: 1, 0 and null. Writing getServiceHasFollowUp() == 1 unboxes
     * the value and throws on null, so compare with Integer.valueOf(1).equals(...) or check for
     * null first.
     */
    public Integer getServiceHasFollowUp() {
        return serviceHasFollowUp;
    }

    public void setServiceHasFollowUp(Integer serviceHasFollowUp) {
        this.serviceHasFollowUp = serviceHasFollowUp;
    }

    public String getExaminationReport() {
        return examinationReport;
    }

    public void setExaminationReport(String examinationReport) {
        this.examinationReport = examinationReport;
    }

    public String getMedicalRecord() {
        return medicalRecord;
    }

    public void setMedicalRecord(String medicalRecord) {
        this.medicalRecord = medicalRecord;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

}
