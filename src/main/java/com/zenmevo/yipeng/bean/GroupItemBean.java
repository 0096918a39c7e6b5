/*
 * Holds a group name and a checked flag as plain fields with no checks; the flag starts false and
 * the name starts null.
 */
package com.zenmevo.yipeng.bean;

public class GroupItemBean {
    private String GroupName;
    private boolean isCheched;


    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public boolean isCheched() {
        return isCheched;
    }

    public void setCheched(boolean isCheched) {
        this.isCheched = isCheched;
    }

}
