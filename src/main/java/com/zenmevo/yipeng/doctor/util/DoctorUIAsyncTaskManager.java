/*
 * Builds the request parameters for a numeric request code. It starts from the list the base
 * manager returns and then appends name/value pairs read from the Bundle for that code. Codes with
 * no case below get only the base pairs.
 */
package com.zenmevo.yipeng.doctor.util;

import android.os.Bundle;

import com.zenmevo.yipeng.base.utils.UIAsyncTaskManager;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DoctorUIAsyncTaskManager extends UIAsyncTaskManager{

	@Override
	public ArrayList<NameValuePair> createParams(int code, Bundle params) {
		// Extra pairs are appended after the base ones. For any code that has a case, params must
		// be non-null or the first getter throws.
		ArrayList<NameValuePair> pair = super.createParams(code, params);
		switch (code) {
		case 20:
			// If phonenum is absent, an empty string is sent instead of null.
			pair.add(new BasicNameValuePair("phone", params.getString("phonenum","")));
			break;
		
		case 115:
			// Bundle.getInt gives 0 for an absent key, so a missing patientid is sent as "0".
			pair.add(new BasicNameValuePair("clientid", params.getInt("patientid")+""));
			pair.add(new BasicNameValuePair("clientname", params.getString("patientname")));
			break;
		case 90:
			pair.add(new BasicNameValuePair("clientid", params.getInt("patientid")+""));
			break;
		case 140:
			pair.add(new BasicNameValuePair("clientid", params.getInt("patientid")+""));
			break;
		case 180:
			pair.add(new BasicNameValuePair("doctorname", params.getString("name")));
			break;
		case 243:
			pair.add(new BasicNameValuePair("doctorname", params.getString("name")));
			break;
		
			
		case 241:
			pair.add(new BasicNameValuePair("clientid", params.getInt("patientid")+""));
			break;
			
		case 281:	
			pair.add(new BasicNameValuePair("clientid", params.getInt("patientid")+""));
			pair.add(new BasicNameValuePair("medicalrecordid", params.getInt("case_book_id")+""));
			break;
		case 288:		
			pair.add(new BasicNameValuePair("clientid", params.getInt("patientid")+""));
			pair.add(new BasicNameValuePair("medicalrecordid", params.getInt("case_book_id")+""));
			break;
			
		case 159:
			pair.add(new BasicNameValuePair("department", params.getString("twoDepartmentName")));
			break;
			
		// Codes 278 and 310 fall through to the same two area pairs.
		case 278:
		case 310:
			pair.add(new BasicNameValuePair("areaId", params.getInt("cityid")+""));
			pair.add(new BasicNameValuePair("areaName", params.getString("cityName")));
			break;
			
		case 296:
			// Unlike the other cases, fatherid is optional: if it is absent the pair is left out
			// entirely, so no empty value is sent.
			String fatherid = params.getString("fatherid");
			if (fatherid != null) {
				pair.add(new BasicNameValuePair("fatherid", fatherid));
			}
			break;
			
		case 34:
			// If no stored timestamp is present, an empty lastupdatetime is sent.
			pair.add(new BasicNameValuePair("lastupdatetime", params.getString("doctor_friend_list_lastupdatetime", "")));
			break;
		}
		return pair;
	
	}

}
