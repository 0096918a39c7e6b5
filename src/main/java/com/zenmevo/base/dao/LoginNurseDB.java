/*
 * Holds one nurse's profile as plain fields with a getter and setter for each; nothing here
 * validates, converts or persists the values. Every field is a reference type, so each starts as
 * null, including id, unlike the int id in LoginDoctorDB. The phone-only constructor fills just
 * phone, and the full constructor takes all twenty-six fields in declaration order.
 */
package com.zenmevo.base.dao;

public class LoginNurseDB {

    private String phone;
    /**
     * Integer rather than int, so null means no id was set; unboxing it without a check throws
     * NullPointerException.
     */
    private Integer id;
    private String jobtitle;
    private String headpic;
    private String yipenghao;
    private String deparment;
    /**
     * Three separate status Strings, authstatus, registerAuthStatus and chaperonageAuthStatus, are
     * kept; nothing here links or checks them against each other.
     */
    private String authstatus;
    private String registerAuthStatus;
    private String chaperonageAuthStatus;
    private String hospital;
    /**
     * gender is the only Integer besides id; a null value means unset, not 0.
     */
    private Integer gender;
    /**
     * birthday is a String, so its format is whatever the caller supplies.
     */
    private String birthday;
    private String introduction;
    private String authphoto;
    private String interest;
    private String description;
    private String workcity;
    private String nursenumber;
    /**
     * identitycard and the payment fields after it are plain Strings, returned unchanged with no
     * masking.
     */
    private String identitycard;
    private String bankName;
    private String bankCardNumber;
    private String bankAddress;
    private String payeeName;
    private String alipayName;
    private String alipayCardNumber;
    /**
     * name comes last here, whereas LoginDoctorDB declares it in the middle; the full constructor
     * follows this order, so name is its final argument.
     */
    private String name;

    /**
     * Leaves every field null.
     */
    public LoginNurseDB() {
    }

    /**
     * Sets only phone; all other fields stay null.
     */
    public LoginNurseDB(String phone) {
        this.phone = phone;
    }

    /**
     * Arguments follow the field declaration order, phone first and name last; most are Strings,
     * so swapping two, such as bankName and bankAddress, compiles without warning. A null id is
     * accepted here, unlike the int id of LoginDoctorDB.
     */
    public LoginNurseDB(String phone, Integer id, String jobtitle, String headpic, String yipenghao, String deparment, String authstatus, String registerAuthStatus, String chaperonageAuthStatus, String hospital, Integer gender, String birthday, String introduction, String authphoto, String interest, String description, String workcity, String nursenumber, String identitycard, String bankName, String bankCardNumber, String bankAddress, String payeeName, String alipayName, String alipayCardNumber, String name) {
        this.phone = phone;
        this.id = id;
        this.jobtitle = jobtitle;
        this.headpic = headpic;
        this.yipenghao = yipenghao;
        this.deparment = deparment;
        this.authstatus = authstatus;
        this.registerAuthStatus = registerAuthStatus;
        this.chaperonageAuthStatus = chaperonageAuthStatus;
        this.hospital = hospital;
        this.gender = gender;
        this.birthday = birthday;
        this.introduction = introduction;
        this.authphoto = authphoto;
        this.interest = interest;
        this.description = description;
        this.workcity = workcity;
        this.nursenumber = nursenumber;
        this.identitycard = identitycard;
        this.bankName = bankName;
        this.bankCardNumber = bankCardNumber;
        this.bankAddress = bankAddress;
        this.payeeName = payeeName;
        this.alipayName = alipayName;
        this.alipayCardNumber = alipayCardNumber;
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * May return null; assigning to an int without a check throws NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    /**
     * Accepts null, which returns id to the unset state.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getJobtitle() {
        return jobtitle;
    }

    public void setJobtitle(String jobtitle) {
        this.jobtitle = jobtitle;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getYipenghao() {
        return yipenghao;
    }

    public void setYipenghao(String yipenghao) {
        this.yipenghao = yipenghao;
    }

    public String getDeparment() {
        return deparment;
    }

    public void setDeparment(String deparment) {
        this.deparment = deparment;
    }

    public String getAuthstatus() {
        return authstatus;
    }

    public void setAuthstatus(String authstatus) {
        this.authstatus = authstatus;
    }

    /**
     * Returns the raw status string as set, possibly null; no set of allowed values is enforced.
     */
    public String getRegisterAuthStatus() {
        return registerAuthStatus;
    }

    public void setRegisterAuthStatus(String registerAuthStatus) {
        this.registerAuthStatus = registerAuthStatus;
    }

    public String getChaperonageAuthStatus() {
        return chaperonageAuthStatus;
    }

    public void setChaperonageAuthStatus(String chaperonageAuthStatus) {
        this.chaperonageAuthStatus = chaperonageAuthStatus;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    /**
     * May return null when gender was never set.
     */
    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getAuthphoto() {
        return authphoto;
    }

    public void setAuthphoto(String authphoto) {
        this.authphoto = authphoto;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWorkcity() {
        return workcity;
    }

    public void setWorkcity(String workcity) {
        this.workcity = workcity;
    }

    public String getNursenumber() {
        return nursenumber;
    }

    public void setNursenumber(String nursenumber) {
        this.nursenumber = nursenumber;
    }

    /**
     * Returns the stored string unchanged; no part of it is hidden.
     */
    public String getIdentitycard() {
        return identitycard;
    }

    public void setIdentitycard(String identitycard) {
        this.identitycard = identitycard;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * Returns the full stored value, possibly null.
     */
    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getAlipayName() {
        return alipayName;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }

    public String getAlipayCardNumber() {
        return alipayCardNumber;
    }

    public void setAlipayCardNumber(String alipayCardNumber) {
        this.alipayCardNumber = alipayCardNumber;
    }

    /**
     * May be null, as it is after either shorter constructor.
     */
    public String getName() {
        return name;
    }

    /**
     * Accepts null and empty strings alike; no check is made.
     */
    public void setName(String name) {
        this.name = name;
    }

}
