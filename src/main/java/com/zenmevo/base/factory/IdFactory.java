/*
 * Builds string keys scoped to the logged-in account. Each method reads the login ID and login
 * type from AppModel at call time, joins them and any given values with underscores, and ends with
 * a suffix naming the kind of key. Because the prefix is read on every call, the same target gives
 * a different key after another account logs in, and keys for different kinds never share a suffix
 * except where noted.
 */
package com.zenmevo.base.factory;

import com.zenmevo.yipeng.app.model.AppModel;

public class IdFactory {

    /***
     * 获取Doctor的ID
     */
    public static String getIdForDoctor(long doctorID, int role) {
        long loginID = AppModel.getInstance().getLoginID();// 登陆者ID
        int type = AppModel.getInstance().getLoginType();// 登陆者类型

        // For example, login ID 12, login type 2, doctorID 34 and role 1 give "12_2_34_1_doctor".
        return loginID + "_" + type + "_" + doctorID + "_" + role + "_doctor";
    }

    /***
     * 获取Session的ID
     */
    public static String getIdForSession(String doctorID, int sessionType) {
        long loginID = AppModel.getInstance().getLoginID();// 登陆者ID
        int type = AppModel.getInstance().getLoginType();// 登陆者类型

        return loginID + "_" + type + "_" + doctorID + "_" + sessionType + "_session";
    }

    /**
     * This uses the same layout as the String overload, so doctorID 34 here and "34" there give
     * the same key when the int arguments are equal.
     */
    public static String getIdForSession(long doctorID, int doctorType) {
        long loginID = AppModel.getInstance().getLoginID();// 登陆者ID
        int type = AppModel.getInstance().getLoginType();// 登陆者类型

        return loginID + "_" + type + "_" + doctorID + "_" + doctorType + "_session";
    }

    /***
     * 获取医生群组的ID
     */
    public static String getIdForDoctorGroup(long groupID, int sessionType) {
        long loginID = AppModel.getInstance().getLoginID();// 登陆者ID
        int type = AppModel.getInstance().getLoginType();// 登陆者类型

        return loginID + "_" + type + "_" + groupID + "_" + sessionType + "_doctorGroup";
    }

    public static String getIdForPatient(long userId, int doctorType) {
        long loginID = AppModel.getInstance().getLoginID();// 登陆者ID
        int type = AppModel.getInstance().getLoginType();// 登陆者类型

        return loginID + "_" + type + "_" + userId + "_" + doctorType + "_patient_friend_list_lastupdatetime";
    }

    // 最近联系人的更新时间
    public static String getUpdateTimeIdForDoctorSessionList() {
        long loginID = AppModel.getInstance().getLoginID();// 登陆者ID
        int type = AppModel.getInstance().getLoginType();// 登陸者類型

        // There is no target segment, so each account and login type has exactly one key of this
        // kind.
        return loginID + "_" + type + "_doctorSessionListUpdateTime";
    }

    // 最近联系人的更新时间
    public static String getUpdateTimeIdForPatientSessionList() {
        long loginID = AppModel.getInstance().getLoginID();// 登陆者ID
        int type = AppModel.getInstance().getLoginType();// 登陸者類型

        return loginID + "_" + type + "_patientSessionListUpdateTime";
    }

    // 患者的好友的更新ID
    public static String getUpdateTimeIdForPatientFriendList() {
        long loginID = AppModel.getInstance().getLoginID();// 登陆者ID
        int type = AppModel.getInstance().getLoginType();// 登陸者類型

        return loginID + "_" + type + "_patientFriendListUpdateTime";
    }
    
    // 会话详情的更新ID
    public static String getUpdateTimeIdForSessionMsg(long id, int type) {
        // String.valueOf keeps the same digits, so both overloads give identical keys for the same
        // id and type.
        return getUpdateTimeIdForSessionMsg(String.valueOf(id), type);
    }
    
    // 会话详情的更新ID
    public static String getUpdateTimeIdForSessionMsg(String id, int type) {
        long loginID = AppModel.getInstance().getLoginID();// 登陆者ID
        int loginType = AppModel.getInstance().getLoginType();// 登陸者類型

        return loginID + "_" + loginType + "_" + id + "_" + type + "_sessionMsg";
    }
    
    public static String getUpdateTimeIdForPdSessionList() {
        long loginID = AppModel.getInstance().getLoginID();// 登陆者ID
        int type = AppModel.getInstance().getLoginType();// 登陸者類型

        return loginID + "_" + type + "_pdSessionListUpdateTime";
    }
    
    /**
     * 患者组
     */
    public static String getIdForPatientGroup(long id) {
        long loginID = AppModel.getInstance().getLoginID();// 登陆者ID
        int type = AppModel.getInstance().getLoginType();// 登陸者類型

        // This shares the suffix of getUpdateTimeIdForPdSessionList, but the extra id segment
        // keeps the two apart. With login 12 and type 2, id 5 gives
        // "12_2_5_pdSessionListUpdateTime", while the list key is "12_2_pdSessionListUpdateTime".
        return loginID + "_" + type + "_" + id + "_pdSessionListUpdateTime";
    }
}
