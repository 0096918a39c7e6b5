/*
 * Lookup tables keyed by the same integer request tags that UIAsnTask dispatches on. getUrlByTag
 * maps a tag to a URL constant, createParams turns a Bundle into the form fields sent for that
 * tag, and getKeyForUploadFile names the multipart field. The class holds no state, so one
 * instance can serve any number of tasks.
 */
package com.zenmevo.yipeng.base.utils;

import android.os.Bundle;

import com.zenmevo.yipeng.base.common.Constant;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UIAsynTaskManager {

    public String getUrlByTag(int tag){
        // Tags not listed in the switch return this initial value unchanged.
        String url = "";
        switch (tag) {
            case 193:
                url = Constant.BASE_CHECK_VERSION_CODE;
                break;
            case 160:
                url = Constant.CLEARUNREADNUM;
                break;
            case 218:
                url = Constant.BASE_GET_PROVINCE_LIST_CODE;
                break;
            case 224:
                url = Constant.BASE_GET_CITY_LIST_CODE;
                break;
            case 219:
                url = Constant.BASE_GET_SCHOOL_LIST_CODE;
                break;
            case 225:
                url = Constant.BASE_GET_HOSPITAL_LIST_CODE;
                break;
            case 222:
                url = Constant.BASE_GET_SMALL_DEPARTMENT_LIST_CODE;
                break;
            case 221:
                url = Constant.BASE_GET_BIG_DEPARTMENT_LIST_CODE;
                break;
            case 306:
                url = Constant.BASE_VERIFY_CHANGE_PHONE_VERIFY_CODE;
                break;
            case 318:
                url = Constant.BASE_GET_REGIST_CODE;
                break;
            case 373:
                url = Constant.DOCTOR_SERVICE_GETCALLTIME;
                break;
            case 374:
                url = Constant.DOCTOR_SERVICE_SAVECALLTIME;
                break;
        }
        return url;
    }
    public String getKeyForUploadFile(int tag){
        // Returns the same field name whatever the tag.
        String keyForUploadFile = "content";
        return keyForUploadFile;
    }


    public ArrayList<NameValuePair> createParams(int tag, Bundle bundle) {
        // Tags 193, 218 and 221, and any unlisted tag except 374, return an empty list.
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        switch (tag) {
            case 193:
            case 218:
                break;
            case 224:
                // Integer ids are read with getInt and turned into text by string concatenation. A
                // missing key reads as 0, so a bundle with no provinceid sends the field value
                // "0".
                params.add(new BasicNameValuePair("provinceid", bundle.getInt("provinceid")+""));
                break;
            case 219:
                params.add(new BasicNameValuePair("provinceid", bundle.getInt("provinceid")+""));
                break;
            case 225:
                params.add(new BasicNameValuePair("cityid", bundle.getInt("cityid")+""));
                break;
            case 221:
                break;
            case 222:
                // The bundle key oneDepartmentId is sent under the field name departmentid.
                params.add(new BasicNameValuePair("departmentid", bundle.getInt("oneDepartmentId")+""));
                break;
            case 306:
                // Missing strings default to the empty string here. Tag 318 below uses getString
                // with no default, which returns null for a missing key.
                params.add(new BasicNameValuePair("phonenum", bundle.getString("phonenum", "")));
                params.add(new BasicNameValuePair("code", bundle.getString("code", "")));
                break;
            case 318:
                params.add(new BasicNameValuePair("phonenum", bundle.getString("phonenum")));
                break;
            case 374:
                // Tag 374 sends one switch field and one time field for each of the seven
                // weekdays, each copied from the bundle key of the same name.
                params.add(new BasicNameValuePair("weekSwitch", bundle.getString("weekSwitch", "")));
                params.add(new BasicNameValuePair("monday_timelog", bundle.getString("monday_timelog", "")));
                params.add(new BasicNameValuePair("tuesday_timelog", bundle.getString("tuesday_timelog", "")));
                params.add(new BasicNameValuePair("wednesday_timelog", bundle.getString("wednesday_timelog", "")));
                params.add(new BasicNameValuePair("thursday_timelog", bundle.getString("thursday_timelog", "")));
                params.add(new BasicNameValuePair("friday_timelog", bundle.getString("friday_timelog", "")));
                params.add(new BasicNameValuePair("saturday_timelog", bundle.getString("saturday_timelog", "")));
                params.add(new BasicNameValuePair("sunday_timelog", bundle.getString("sunday_timelog", "")));
                break;
            // Tag 373 has a URL in getUrlByTag but falls through to here, so it is sent with no
            // fields.
            default:
                break;
        }
        return params;
    }

    /**
     * 请求类型
     * @param tag
     * @return
     */
    public int getRequestType(int tag){
        // Returns -1 for every tag.
        int requestType = -1;
        return requestType;
    }
}
