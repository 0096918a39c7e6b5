/*
 * Plain holder for one session member's details: name, head picture, age, gender, tag and
 * description. Every value, age included, is a String, so callers convert as needed. There is no
 * validation, and each field stays null until its setter runs.
 */
package com.zenmevo.base.bean;

public class GetSessionMemberDetailForYipengEntity {

    private String memberName;
    private String memberHeadpic;
    /**
     * Age is text, so it is never range-checked and can hold any string.
     */
    private String memberAge;
    private String memberGender;
    private String memberTag;
    private String memberDescription;

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberHeadpic() {
        return memberHeadpic;
    }

    public void setMemberHeadpic(String memberHeadpic) {
        this.memberHeadpic = memberHeadpic;
    }

    public String getMemberAge() {
        return memberAge;
    }

    public void setMemberAge(String memberAge) {
        this.memberAge = memberAge;
    }

    public String getMemberGender() {
        return memberGender;
    }

    public void setMemberGender(String memberGender) {
        this.memberGender = memberGender;
    }

    public String getMemberTag() {
        return memberTag;
    }

    public void setMemberTag(String memberTag) {
        this.memberTag = memberTag;
    }

    public String getMemberDescription() {
        return memberDescription;
    }

    public void setMemberDescription(String memberDescription) {
        this.memberDescription = memberDescription;
    }

}
