/*
 * Builds the form parameters for a request code. It starts from the base manager's list and
 * appends the fields that code needs, reading them from the caller's Bundle under keys that often
 * differ from the parameter names. Codes with no case get only the base parameters.
 */
package com.zenmevo.yipeng.nurse.util;

import android.os.Bundle;

import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.base.utils.UIAsyncTaskManager;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NurseUIAsyncTaskManager extends UIAsyncTaskManager {

    @Override
    public ArrayList<NameValuePair> createParams(int request_code, Bundle data) {
        // The base list is extended in place and returned.
        ArrayList<NameValuePair> kv = super.createParams(request_code, data);
        switch (request_code) {
            case RequestKey.NURSE_ARRIVE_HOSPITAL_CODE:
                // recordId is read as a long, so an absent key is sent as "0".
                kv.add(new BasicNameValuePair("recordid", data.getLong("recordId") + ""));
                break;
            case 69:
                // An absent phonenum is sent as an empty string.
                kv.add(new BasicNameValuePair("phone", data.getString("phonenum", "")));
                break;
            case RequestKey.BASE_GET_CITY_LIST_CODE:
                // An absent provinceid is sent as "-1".
                kv.add(new BasicNameValuePair("provinceid", data.getInt("provinceid", -1) + ""));
                break;
            case RequestKey.NURSE_LOGIN_UPDATE_HOSPITAL_CODE:
                // cityid must be stored with putInt for this code; an absent key is sent as "0".
                kv.add(new BasicNameValuePair("areaId", data.getInt("cityid") + ""));
                kv.add(new BasicNameValuePair("areaName", data.getString("cityName")));
                break;
            case RequestKey.BASE_GET_SMALL_DEPARTMENT_LIST_CODE:
                kv.add(new BasicNameValuePair("departmentid", data.getInt("oneDepartmentId") + ""));
                break;
            case RequestKey.NURSE_COMPLETE_INFO_CODE:
                // Unlike the hospital case above, cityid is read as a String here, so callers must
                // store it with putString.
                kv.add(new BasicNameValuePair("areaId", data.getString("cityid")));
                kv.add(new BasicNameValuePair("areaName", data.getString("cityName")));
                kv.add(new BasicNameValuePair("jobTitle", data.getString("jobtitle")));
                break;
            // Code 46 and the delete-medical code below send the same medicalId parameter, read
            // from case_book_id as an int.
            case 46:
                kv.add(new BasicNameValuePair("medicalId", data.getInt("case_book_id") + ""));
                break;
            case RequestKey.NURSE_DELETE_PATIENT_MEDICAL_CODE:
                kv.add(new BasicNameValuePair("medicalId", data.getInt("case_book_id") + ""));
                break;
            case RequestKey.NURSE_LOGIN_UPDATE_DEPARTMENT_CODE:
                kv.add(new BasicNameValuePair("department", data.getString("twoDepartmentName")));
                break;
            default:
                break;
        }
        return kv;
    }
}
