/*
 * Carries a nurse's authentication record as text fields: a city id and name, an ID card number,
 * two picture references and an authentication status. Each getter and setter only passes one
 * field through, with no parsing or checks.
 */
package com.zenmevo.base.bean;

public class NurseAuthEscordInfo {
    private String cityId;
    private String membersIdCard;
    private String identifyphoto;
    private String healthPicture;
    private String cityName;
    /**
     * The status is a String here, while LoginInfo keeps authstatus as an int, so comparisons
     * against it must use string values.
     */
    private String authStatus;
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
