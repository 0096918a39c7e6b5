/*
 * Builds the request parameters for a message code. It clones the caller's Bundle and, for the
 * codes listed below, copies a value to the key name that request expects, turning int and long
 * values into strings. Any other code gets back an unchanged copy.
 */
package com.zenmevo.base.util;

import android.os.Bundle;

/**
 * 描述：网络参数转换类
 */
public class NetworkParamManager {

	public static Bundle createParams(int messageWhat, Bundle param) {

		// The clone keeps every original key, so each case only adds or overwrites entries, and
		// param itself is left as it was.
		Bundle bundle = (Bundle) param.clone();
		switch (messageWhat) {

		case 20:
			// The "" default means a missing phonenum is sent as an empty string, not null.
			bundle.putString("phone", param.getString("phonenum", ""));
			break;
		case 34:
			bundle.putString("lastupdatetime", param.getString("doctor_friend_list_lastupdatetime", ""));
			break;
		case 46:
			// Bundle.getInt returns 0 for a missing key, so an absent case_book_id becomes "0".
			bundle.putString("medicalId", param.getInt("case_book_id") + "");// 病例ID
			break;
		case 69:
			bundle.putString("phone", param.getString("phonenum", ""));
			break;

		case 90:
			bundle.putString("clientid", param.getInt("patientid") + "");
			break;
		case 140:
			bundle.putString("clientid", param.getInt("patientid") + "");
			break;
		// This case has no break, so code 284 runs on into case 291 and writes the same two keys
		// again; both codes give the same result.
		case 284:
			bundle.putString("medicalrecordid", param.getInt("case_book_id") + "");
			bundle.putString("clientid", param.getInt("patientid") + "");
		case 291:
			bundle.putString("medicalrecordid", param.getInt("case_book_id") + "");
			bundle.putString("clientid", param.getInt("patientid") + "");
			break;

		case 182:
			// getString with no default stores null when name is absent.
			bundle.putString("doctorname", param.getString("name"));
			break;
		case 113:
			bundle.putString("areaId", param.getString("cityid"));
			bundle.putString("areaName", param.getString("cityName"));
			bundle.putString("jobTitle", param.getString("jobtitle"));
			break;
		case 213:
			// A missing provinceid is sent as "-1".
			bundle.putString("provinceid", param.getInt("provinceid", -1) + "");
			break;
		case 268:
			bundle.putString("recordid", param.getLong("recordId") + "");
			break;

		case 243:

			bundle.putString("clientid", param.getInt("patientid") + "");
			break;
		case 301:
			bundle.putString("medicalId", param.getInt("case_book_id") + "");
			break;
		// Here cityid is read as an int, but case 113 reads it as a String. Bundle returns the
		// default (0 or null) when the stored type differs, so the caller must store the type each
		// code expects.
		case 281:
		case 313:
			bundle.putString("areaId", param.getInt("cityid") + "");
			bundle.putString("areaName", param.getString("cityName"));
			break;

		case 289:
			bundle.putString("departmentid", param.getInt("oneDepartmentId") + "");
			break;
		case 299:
			String fatherId = param.getString("fatherid");
			// The key is overwritten only when it is present, so a missing fatherid never becomes
			// a null entry.
			if (fatherId != null) {
				bundle.putString("fatherid", fatherId);
			}
			break;

		case 159:

			bundle.putString("department", param.getString("twoDepartmentName"));
			break;
		case 177:

			bundle.putString("department", param.getString("twoDepartmentName"));
			break;

		default:
			break;

		}

		return bundle;

	}

}
