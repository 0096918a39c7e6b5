/*
 * Holds one doctor's profile as plain fields with a getter and setter for each; nothing here
 * validates, converts or persists the values. id is the one primitive field, so it reads 0 until
 * set and can never be null, while every other field starts as null. The phone-only constructor
 * fills just phone, and the full constructor takes all forty fields in declaration order.
 */
package com.zenmevo.base.dao;

public class LoginDoctorDB {

    private String phone;
    /**
     * Primitive int, unlike the Integer id of LoginNurseDB: a missing id can't be stored as null
     * and shows up as 0.
     */
    private int id;
    /**
     * Boxed Integer, so null means no value was set, distinct from 0; the same holds for gender
     * and the Integer fields from txtconsult to isSpecialist.
     */
    private Integer userType;
    private String jobtitle;
    private String headpic;
    private String deparment;
    private String authstatus;
    private String tdcode;
    private String hospital;
    private Integer gender;
    /**
     * birthday is kept as a String, so its format is whatever the caller supplies; no date parsing
     * happens here.
     */
    private String birthday;
    private String email;
    private String introduction;
    private String name;
    /**
     * yipenghao is stored and returned exactly as given; this class attaches no meaning to it.
     */
    private String yipenghao;
    private String interest;
    private String description;
    /**
     * The payment fields from bankName to alipayCardNumber are plain Strings with no masking or
     * checks in this class.
     */
    private String bankName;
    private String bankCardNumber;
    private String bankAddress;
    private String payeeName;
    private String alipayName;
    private String alipayCardNumber;
    private String cybersquat;
    private String busystatus;
    private String showdetail;
    private String answerphone;
    private String authphoto;
    /**
     * The four cost fields are Strings, so comparing or adding them needs parsing by the caller;
     * nothing checks that they hold numbers.
     */
    private String monthlycost;
    private String weeklycost;
    private String onetimecost;
    private String phonecost;
    /**
     * isPhoneConsult is a String while phoneconsult below is an Integer; they are separate fields
     * and nothing here keeps them consistent.
     */
    private String isPhoneConsult;
    private Integer txtconsult;
    private Integer plossign;
    private Integer regvarvisit;
    private Integer phoneconsult;
    private Integer isfree;
    private Integer privatedoctors;
    private Integer isSpecialist;

    /**
     * Leaves id at 0 and every other field null.
     */
    public LoginDoctorDB() {
    }

    /**
     * Sets only phone; id stays 0 and all other fields null.
     */
    public LoginDoctorDB(String phone) {
        this.phone = phone;
    }

    /**
     * Arguments follow the field declaration order, from phone to isSpecialist; many neighbouring
     * parameters share a type, so swapping two of them, such as monthlycost and weeklycost,
     * compiles without warning. id is taken as int, so passing a null Integer here throws
     * NullPointerException on unboxing.
     */
    public LoginDoctorDB(String phone, int id, Integer userType, String jobtitle, String headpic, String deparment, String authstatus, String tdcode, String hospital, Integer gender, String birthday, String email, String introduction, String name, String yipenghao, String interest, String description, String bankName, String bankCardNumber, String bankAddress, String payeeName, String alipayName, String alipayCardNumber, String cybersquat, String busystatus, String showdetail, String answerphone, String authphoto, String monthlycost, String weeklycost, String onetimecost, String phonecost, String isPhoneConsult, Integer txtconsult, Integer plossign, Integer regvarvisit, Integer phoneconsult, Integer isfree, Integer privatedoctors, Integer isSpecialist) {
        this.phone = phone;
        this.id = id;
        this.userType = userType;
        this.jobtitle = jobtitle;
        this.headpic = headpic;
        this.deparment = deparment;
        this.authstatus = authstatus;
        this.tdcode = tdcode;
        this.hospital = hospital;
        this.gender = gender;
        this.birthday = birthday;
        this.email = email;
        this.introduction = introduction;
        this.name = name;
        this.yipenghao = yipenghao;
        this.interest = interest;
        this.description = description;
        this.bankName = bankName;
        this.bankCardNumber = bankCardNumber;
        this.bankAddress = bankAddress;
        this.payeeName = payeeName;
        this.alipayName = alipayName;
        this.alipayCardNumber = alipayCardNumber;
        this.cybersquat = cybersquat;
        this.busystatus = busystatus;
        this.showdetail = showdetail;
        this.answerphone = answerphone;
        this.authphoto = authphoto;
        this.monthlycost = monthlycost;
        this.weeklycost = weeklycost;
        this.onetimecost = onetimecost;
        this.phonecost = phonecost;
        this.isPhoneConsult = isPhoneConsult;
        this.txtconsult = txtconsult;
        this.plossign = plossign;
        this.regvarvisit = regvarvisit;
        this.phoneconsult = phoneconsult;
        this.isfree = isfree;
        this.privatedoctors = privatedoctors;
        this.isSpecialist = isSpecialist;
    }

    /**
     * May return null if the object was built with the no-argument constructor and phone was never
     * set.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns 0 when id was never set, so an unset id can't be told apart from a real id of 0.
     */
    public int getId() {
        return id;
    }

    /**
     * Takes a primitive; a null Integer passed here throws NullPointerException when unboxed.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * May return null; unboxing into an int without a check throws NullPointerException.
     */
    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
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

    public String getTdcode() {
        return tdcode;
    }

    public void setTdcode(String tdcode) {
        this.tdcode = tdcode;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * May be null; no default name is filled in.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYipenghao() {
        return yipenghao;
    }

    public void setYipenghao(String yipenghao) {
        this.yipenghao = yipenghao;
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

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * Returns the stored string unchanged; no part of the number is hidden.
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
     * Returns the raw String as set, possibly null.
     */
    public String getCybersquat() {
        return cybersquat;
    }

    public void setCybersquat(String cybersquat) {
        this.cybersquat = cybersquat;
    }

    public String getBusystatus() {
        return busystatus;
    }

    public void setBusystatus(String busystatus) {
        this.busystatus = busystatus;
    }

    public String getShowdetail() {
        return showdetail;
    }

    public void setShowdetail(String showdetail) {
        this.showdetail = showdetail;
    }

    public String getAnswerphone() {
        return answerphone;
    }

    public void setAnswerphone(String answerphone) {
        this.answerphone = answerphone;
    }

    public String getAuthphoto() {
        return authphoto;
    }

    public void setAuthphoto(String authphoto) {
        this.authphoto = authphoto;
    }

    /**
     * Returns the raw string; it may be null or not a number.
     */
    public String getMonthlycost() {
        return monthlycost;
    }

    public void setMonthlycost(String monthlycost) {
        this.monthlycost = monthlycost;
    }

    public String getWeeklycost() {
        return weeklycost;
    }

    public void setWeeklycost(String weeklycost) {
        this.weeklycost = weeklycost;
    }

    public String getOnetimecost() {
        return onetimecost;
    }

    public void setOnetimecost(String onetimecost) {
        this.onetimecost = onetimecost;
    }

    public String getPhonecost() {
        return phonecost;
    }

    public void setPhonecost(String phonecost) {
        this.phonecost = phonecost;
    }

    /**
     * Returns a String, unlike getPhoneconsult, which returns an Integer.
     */
    public String getIsPhoneConsult() {
        return isPhoneConsult;
    }

    public void setIsPhoneConsult(String isPhoneConsult) {
        this.isPhoneConsult = isPhoneConsult;
    }

    public Integer getTxtconsult() {
        return txtconsult;
    }

    public void setTxtconsult(Integer txtconsult) {
        this.txtconsult = txtconsult;
    }

    /**
     * Returns the boxed value or null; the class does not restrict which numbers it holds.
     */
    public Integer getPlossign() {
        return plossign;
    }

    public void setPlossign(Integer plossign) {
        this.plossign = plossign;
    }

    public Integer getRegvarvisit() {
        return regvarvisit;
    }

    public void setRegvarvisit(Integer regvarvisit) {
        this.regvarvisit = regvarvisit;
    }

    public Integer getPhoneconsult() {
        return phoneconsult;
    }

    public void setPhoneconsult(Integer phoneconsult) {
        this.phoneconsult = phoneconsult;
    }

    /**
     * Returns null, not 0, when unset, so a test on the unboxed value needs a null check first.
     */
    public Integer getIsfree() {
        return isfree;
    }

    public void setIsfree(Integer isfree) {
        this.isfree = isfree;
    }

    public Integer getPrivatedoctors() {
        return privatedoctors;
    }

    public void setPrivatedoctors(Integer privatedoctors) {
        this.privatedoctors = privatedoctors;
    }

    public Integer getIsSpecialist() {
        return isSpecialist;
    }

    /**
     * Accepts null, which returns the value to the unset state.
     */
    public void setIsSpecialist(Integer isSpecialist) {
        this.isSpecialist = isSpecialist;
    }

}
