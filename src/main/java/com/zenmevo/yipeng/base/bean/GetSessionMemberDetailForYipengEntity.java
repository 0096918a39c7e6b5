/*
 * Describes one member of a group chat session by name, avatar, age, gender, tag and description,
 * all held as strings and exposed through plain getters and setters.
 */
package com.zenmevo.yipeng.base.bean;

/**
 * 获取圈聊群人员信息
 *
 */
public class GetSessionMemberDetailForYipengEntity {
    /**
     * Every field is a reference, so any field left unset comes back as null from its getter.
     */
    private String memberName; //成员名称
    private String memberHeadpic;//成员头像
    /**
     * Age is kept as a string, so a numeric comparison needs parsing, and the caller must handle a
     * null or non-numeric value.
     */
    private String memberAge; //成员年龄
    private String memberGender;//成员性别
    private String memberTag;//成员标签
    private String memberDescription; //成员描述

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
