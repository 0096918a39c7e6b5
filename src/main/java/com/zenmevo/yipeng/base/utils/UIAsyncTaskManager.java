/*
 * Turns a request Bundle into name-value pairs: each key becomes a pair whose value is
 * String.valueOf the stored object. Request key 286 also gets departmentid from the int
 * oneDepartmentId, which reads 0 when that key is absent.
 */
package com.zenmevo.yipeng.base.utils;

import android.os.Bundle;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UIAsyncTaskManager {
	public ArrayList<NameValuePair> createParams(int requestKey, Bundle bundle) {
		ArrayList<NameValuePair> listHeadParams = createParams(bundle);
		switch (requestKey) {
			case 286 :
				listHeadParams.add(new BasicNameValuePair("departmentid", bundle.getInt("oneDepartmentId")+""));
				break;
		}
		return listHeadParams;
	}

	private ArrayList<NameValuePair> createParams(Bundle bundle) {
		ArrayList<NameValuePair> listHeadParams = new ArrayList<NameValuePair>();
		for (String key : bundle.keySet()) {
			Object value = bundle.get(key);
			listHeadParams.add(new BasicNameValuePair(key, String.valueOf(value)));
		}
		return listHeadParams;
	}
}
