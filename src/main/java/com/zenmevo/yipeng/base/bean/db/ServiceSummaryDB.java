/*
 * Carries one service-summary row for xUtils: seventeen fields, each stored under the column named
 * in its @Column, with only plain accessors. Like ServicePlanDB it extends the imported
 * com.zenmevo.base.bean.db.EntityBase rather than the same-package one. Money amounts and free
 * text are strings and the referral date is a long, so callers must apply every parsing,
 * formatting and range rule.
 */
package com.zenmevo.yipeng.base.bean.db;
import com.zenmevo.base.bean.db.EntityBase;

import com.lidroid.xutils.db.annotation.Column;

/**
 * Intention : 服务小结对象表<br>
 */
@SuppressWarnings("unused")
public class ServiceSummaryDB extends EntityBase {

    /**
     * The id and the name of the department are stored side by side; setting one does not update
     * or check the other.
     */
    @Column(column = "departmentId")
    private int departmentId;
    @Column(column = "department")
    private String department;
    @Column(column = "doctorName")
    private String doctorName;
    @Column(column = "jobtitle")
    private String jobtitle;
    @Column(column = "diseaseDiagnosis")
    private String diseaseDiagnosis;
    /**
     * Amounts are strings, so a value like "12.50" must be parsed before any arithmetic, and
     * non-numeric text is stored without complaint.
     */
    @Column(column = "cost")
    private String cost;
    @Column(column = "checkContent")
    private String checkContent;
    @Column(column = "checkResult")
    private String checkResult;
    /**
     * Another string amount, kept apart from cost; nothing here adds the two.
     */
    @Column(column = "checkCost")
    private String checkCost;
    /**
     * Any int is accepted and stored; the class does not limit it to 0 or 1.
     */
    @Column(column = "isSomeServices")
    private int isSomeServices;
    /**
     * A long with no unit or epoch fixed here; a row whose date was never set holds 0.
     */
    @Column(column = "referralDate")
    private long referralDate;

    /**
     * Shares its column name with ServicePlanDB's dataTransfer, but the two classes are separate
     * and nothing copies values between them.
     */
    @Column(column = "dataTransfer")
    private String dataTransfer;

    @Column(column = "medicalReasons")
    private String medicalReasons;

    @Column(column = "conditionShare")
    private String conditionShare;

    @Column(column = "medication")
    private String medication;

    @Column(column = "diagnosticAdvice")
    private String diagnosticAdvice;

    @Column(column = "description")
    private String description;

    /**
     * The explicit super() does what the implicit call would; strings start null and numbers 0.
     */
    public ServiceSummaryDB() {
        super();
    }


    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    /**
     * As with every getter here, a field never set reads back null, or 0 for the numeric ones.
     */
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
}
