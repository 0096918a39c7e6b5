/*
 * Keeps an in-memory list of devices that updateDeviceInfos replaces or extends, that can be
 * searched by ID, and that is returned sorted by creation date. Every method that touches the list
 * is synchronized on the singleton, and observers are notified after each update.
 */
package com.zenmevo.yipeng.doctor.model;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.bean.ZenmeVoDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeviceModel extends Observable {

	private static DeviceModel mDeviceModel = new DeviceModel();

	public static DeviceModel getInstance() {
		if(mDeviceModel == null){
			mDeviceModel = new DeviceModel();
		}
		return mDeviceModel;
	}
	
	List<ZenmeVoDevice> devices = new ArrayList<ZenmeVoDevice>();
	private DeviceModel() {

	}
	
	/*
	 * 更新设备信息列表
	 */
	public synchronized void updateDeviceInfos(int urlKey, List<ZenmeVoDevice> deviceInfos, boolean popLog,boolean refresh) {
		// With refresh the list is replaced; without it new devices are appended, so the same
		// device can appear twice.
		if(refresh){
			devices.clear();
		}
		if (deviceInfos != null) {
			devices.addAll(deviceInfos);
		}
		
		ObserverUtil.notifyObserver(this,urlKey , 2);
	}
	
	public synchronized ZenmeVoDevice getDeviceById(Long deviceInfoId){
		if(deviceInfoId == null){
			return null;
		}else{
			for(ZenmeVoDevice deviceInfo:devices){
				// equals on the Long compares by value, not by reference.
				if(deviceInfoId.equals(deviceInfo.getId())){
					return deviceInfo;
				}
			}
		}
		return null;
	}
	

	/*
	 * 按创建时间排序后返回设备列表
	 */
	public synchronized List<ZenmeVoDevice> getDevices() {
		// Sorts the shared list in place and returns that same list, so other holders of it see
		// the new order.
		Collections.sort(devices, new DeviceTemeComparator());
		return devices;
	}

	class DeviceTemeComparator implements Comparator<ZenmeVoDevice> {

		@Override
		public int compare(ZenmeVoDevice lhs, ZenmeVoDevice rhs) {
			// Ascending by creation date, using comparisons rather than subtraction so large
			// values cannot overflow; for example, 5 against 9 gives -1.
			return (lhs.getCreateDate() < rhs.getCreateDate()) ? -1
					: ((lhs.getCreateDate() == rhs.getCreateDate()) ? 0 : 1);
		}
	}
}
