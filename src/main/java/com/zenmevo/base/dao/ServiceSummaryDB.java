/*
 * Holds one summary record as a flat set of nullable fields covering diagnosis, costs, check
 * results, medication, referral and follow-up details. Values go in through the full constructor
 * or the setters and come back unchanged from the getters; nothing is computed, parsed or
 * validated here. Costs are kept as text, the referral date as a Long, and isSomeServices,
 * isAheadTakeData and serviceHasFollowUp as Integers rather than booleans, so conversions are left
 * to the callers.
 */
package com.zenmevo.base.dao;

/**
 * 接诊小结
 */
public class ServiceSummaryDB {

    private Long id;
    /**
     * The department text and departmentId are set separately; nothing here keeps them consistent.
     */
    private String department;
    private Integer departmentId;
    private String doctorName;
    private String jobtitle;
    private String diseaseDiagnosis;
    /**
     * cost, checkCost and costDrug are three separate text fields; no total is derived from them.
     */
    private String cost;
    private String checkContent;
    private String checkResult;
    private String checkCost;
    /**
     * Integer rather than boolean, so null, 0 or any other number can be stored and callers decide
     * what each value means.
     */
    private Integer isSomeServices;
    /**
     * Nullable Long; unboxing a null referralDate to long throws a NullPointerException.
     */
    private Long referralDate;
    private String dataTransfer;
    private String medicalReasons;
    private String conditionShare;
    private String medication;
    private String diagnosticAdvice;
    private String description;
    private String costDrug;
    private Integer isAheadTakeData;
    private Integer serviceHasFollowUp;
    private String examinationReport;
    private String medicalRecord;
    private String other;

    public ServiceSummaryDB() {
    }

    /**
     * Sets only id; the other twenty-three fields stay null.
     */
    public ServiceSummaryDB(Long id) {
        this.id = id;
    }

    /**
     * Twenty-four arguments, wrapped onto two lines, assigned by position in declaration order;
     * eighteen of them are String, so a swapped pair compiles and lands in the wrong fields.
     */
    public ServiceSummaryDB(Long id, String department, Integer departmentId, String doctorName, String jobtitle, String diseaseDiagnosis, String cost, String checkContent, String checkResult, String checkCost, Integer isSomeServices, Long referralDate, String dataTransfer, String medicalReasons
            , String conditionShare, String medication, String diagnosticAdvice, String description, String costDrug, Integer isAheadTakeData, Integer serviceHasFollowUp, String examinationReport, String medicalRecord, String other) {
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

    public String getCheckCost() {
        return checkCost;
    }

    public void setCheckCost(String checkCost) {
        this.checkCost = checkCost;
    }

    public Integer getIsSomeServices() {
        return isSomeServices;
    }

    public void setIsSomeServices(Integer isSomeServices) {
        this.isSomeServices = isSomeServices;
    }

    /**
     * Returns the boxed value as stored, possibly null; no date conversion happens here.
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
     * Returns an Integer that may be null; comparing two such values with == compares references
     * outside the small cached range, so use equals or unbox after a null check.
     */
    public Integer getIsAheadTakeData() {
        return isAheadTakeData;
    }

    public void setIsAheadTakeData(Integer isAheadTakeData) {
        this.isAheadTakeData = isAheadTakeData;
    }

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

    /**
     * examinationReport and medicalRecord are plain text with no link between them in this class.
     */
    public String getMedicalRecord() {
        return medicalRecord;
    }

    public void setMedicalRecord(String medicalRecord) {
        this.medicalRecord = medicalRecord;
    }

    public String getOther() {
        return other;
    }

    /**
     * The setter stores the reference as given, including null, with no trimming or length check.
     */
    public void setOther(String other) {
        this.other = other;
    }
}
