/*
 * Holds an errorcode and two int counts, studentnum and withthenum, with no link or check between
 * them. All three start at 0, so an unset count reads as zero.
 */
package com.zenmevo.yipeng.bean;

public class StudentNum {
    private int errorcode;
    private int studentnum;
    private int withthenum;

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public int getStudentnum() {
        return studentnum;
    }

    public void setStudentnum(int studentnum) {
        this.studentnum = studentnum;
    }

    public int getWiththenum() {
        return withthenum;
    }

    public void setWiththenum(int withthenum) {
        this.withthenum = withthenum;
    }
}
