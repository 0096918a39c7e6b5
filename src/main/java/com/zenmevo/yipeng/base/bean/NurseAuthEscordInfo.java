/*
 * Records a nurse's photo authentication: city name and id, status, health-certificate photo,
 * ID-card photo and ID-card number. All of them are strings with plain getters and setters.
 */
package com.zenmevo.yipeng.base.bean;

/**
 * 月子护士图片认证记录信息
 *
 */
public class NurseAuthEscordInfo {

    private String cityName;// 该月子护士所属城市
    private String cityId;//城市id
    /**
     * The status is a string, not an int, so compare it as text, for example "83" with equals,
     * rather than as a number.
     */
    private String authStatus;// 认证状态：81：未认证,82：待认证、83：已认证、84：认证失败
    private String healthPicture;// 健康证照片
    private String identifyphoto; // 身份证照片
    /**
     * Kept as a string, so the number is stored exactly as given, with no numeric conversion.
     */
    private String membersIdCard;// 身份证号码

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getMembersIdCard() {
        return membersIdCard;
    }

    public void setMembersIdCard(String membersIdCard) {
        this.membersIdCard = membersIdCard;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getHealthPicture() {
        return healthPicture;
    }

    public void setHealthPicture(String healthPicture) {
        this.healthPicture = healthPicture;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getIdentifyphoto() {
        return identifyphoto;
    }

    public void setIdentifyphoto(String identifyphoto) {
        this.identifyphoto = identifyphoto;
    }
}
