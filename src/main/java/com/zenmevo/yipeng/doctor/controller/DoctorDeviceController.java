/*
 * Loads pages of device monitoring records and feeds them to the DeviceModel singleton.
 * processCommand reads the requested page and sends the request through a wrapper callback. The
 * wrapper resets mStartPage to that request's page before delegating to the shared
 * mResponseCallback. The callback parses the reply into DeviceHistoryResp and reports status 4
 * with the JSON and bundle when the reply or its record list is missing. Otherwise it hands the
 * records, the has-more flag and whether page 1 was requested to the model, then reports status 5.
 */
package com.zenmevo.yipeng.doctor.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.Interface.ResponseCallback;
import com.zenmevo.abase.util.JsonUtil;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.bean.ZenmeVoDevice;
import com.zenmevo.base.network.NetworkUtil;
import com.zenmevo.base.network.RequestParam;
import com.zenmevo.yipeng.doctor.model.DeviceModel;

import java.util.List;

public class DoctorDeviceController implements IController {

	private IView mView;
	private DeviceModel mDeviceModel;
	/**
	 * Shared by processCommand and the response path; each new request overwrites it, which is why
	 * the wrapper restores it.
	 */
	private int mStartPage;

	public DoctorDeviceController(IView view) {
		mView = view;
		mDeviceModel = DeviceModel.getInstance();
	}

	@Override
	public void processCommand(int requestKey, Bundle bundle) {
		// bundle must not be null. A missing "page" reads as 0, which is not treated as a refresh.
		// Each response is judged against the page of the request it answers.
		mStartPage = bundle.getInt("page");
		final int page = mStartPage;
		NetworkUtil.getInstance().request(new RequestParam(requestKey, bundle, new ResponseCallback() {

			@Override
			public void response(int key, Bundle result) {
				// Without this, a reply for page 1 arriving after a page-2 request was issued
				// would be judged by page 2 and lose its refresh flag.
				mStartPage = page;
				mResponseCallback.response(key, result);
			}
		}));

	}

	ResponseCallback mResponseCallback = new ResponseCallback() {

		@Override
		public void response(int requestKey, Bundle bundle) {
			String json = bundle.getString("result", null);
			DeviceHistoryResp resp = JsonUtil.parse(json, DeviceHistoryResp.class);
			if (resp == null) {
				ObserverUtil.notifyView(mView, requestKey, 4, json, bundle);
			} else {
				List<ZenmeVoDevice> mZenmeVoDevices = resp.getMonitoringdata();
				// A reply without monitoringdata counts as failure; an empty list still updates
				// the model.
				if (mZenmeVoDevices == null) {
					ObserverUtil.notifyView(mView, requestKey, 4, json, bundle);
				} else {
					boolean isRefresh = false;// 是否是刷新
					boolean isMore = resp.isHasMore();
					// Page 1 gives isRefresh true; page 2, or 0 from a missing key, gives false.
					if (mStartPage == 1) {
						isRefresh = true;
					}
					DeviceModel.getInstance().updateDeviceInfos(requestKey, mZenmeVoDevices, isMore, isRefresh);
					ObserverUtil.notifyView(mView, requestKey, 5, bundle);
				}
			}
		}
	};

	/**
	 * Holds the two values read from the device reply: whether more pages exist and the records of
	 * this page.
	 */
	public class DeviceHistoryResp {

		boolean hasMore;
		List<ZenmeVoDevice> monitoringdata;

		public boolean isHasMore() {
			return hasMore;
		}

		public void setHasMore(boolean hasMore) {
			this.hasMore = hasMore;
		}

		public List<ZenmeVoDevice> getMonitoringdata() {
			return monitoringdata;
		}

		public void setMonitoringdata(List<ZenmeVoDevice> monitoringdata) {
			this.monitoringdata = monitoringdata;
		}

	}
}
