/*
 * Holds doctor outpatient data. Two setters cache a GetNumByTimeInfo or a raw schedule string, and
 * setWorkTimeInfo turns a WorkTimeInfo into per-weekday database rows. Each setter then calls
 * notify with the request type and the bundle from SendMessage2View.initUpdate.
 */
package com.zenmevo.yipeng.doctor.model;

import android.content.Context;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.bean.GetNumByTimeInfo;
import com.zenmevo.base.bean.WorkTimeInfo;
import com.zenmevo.base.bean.WorkTimeWeekInfo;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.base.dao.OutpatientTiemDB;
import com.zenmevo.abase.observer.Observable;
import com.zenmevo.yipeng.base.utils.SendMessage2View;

import java.util.ArrayList;
import java.util.List;

public class OutPatientTimeModel extends Observable {
	
	public static OutPatientTimeModel getInstance(){
		return Internal.mOutPatientTimeModel;
	}
	
	private static class Internal {
		private static final OutPatientTimeModel mOutPatientTimeModel = new OutPatientTimeModel();
	}
	
	//医生门诊时间
	private GetNumByTimeInfo mGetNumByTimeInfo;
	public void setNumByTimeInfo(int requestType,GetNumByTimeInfo info){
		this.mGetNumByTimeInfo = info;
		notify(requestType, SendMessage2View.initUpdate());
	}
	public GetNumByTimeInfo getNumByTimeInfo(){
		return this.mGetNumByTimeInfo;
	}
	
	
	// 获取排班列表
	private String scheduleString;
	
	public void setScheduleString(int requestType,String schedulString){
		this.scheduleString = schedulString;
		notify(requestType, SendMessage2View.initUpdate());
	}
	public String getScheduleString(){
		return scheduleString;
	}

	//医生的门诊时间
	public void setWorkTimeInfo(Context mContext,int requestType,WorkTimeInfo mWorkTimeInfo) {
		
		// The rows are written before notify is called, so the database already holds the new
		// schedule when the notification goes out.
		saveOutpatientBD(mContext,mWorkTimeInfo);
		notify(requestType, SendMessage2View.initUpdate());
	}
	
	// 存储门诊时间
	private void saveOutpatientBD(Context mContext, WorkTimeInfo parseWorkTime) {
		WorkTimeInfo.WorkTimeBean workBean = parseWorkTime.getScheduledetail();
		
		
		// All existing outpatient rows are deleted first, so the save below replaces the stored
		// schedule rather than adding to it.
		GkDBHelper.getInstance().deleteOutpatientTimeDB();
		List<OutpatientTiemDB> outpatientTiemDB = new ArrayList<OutpatientTiemDB>();
		String ct = workBean.getCt();
		String ctnight = workBean.getCtnight();
		List<WorkTimeWeekInfo> list = workBean.getCtext();
		List<WorkTimeWeekInfo> ctext7 = workBean.getCtext7();
		// ct and ctnight are comma-separated integer flags. ct holds AM and PM values alternately,
		// one pair per weekday, while ctnight holds one night value per row.
		String[] resultNight = ctnight.split(",");
		String[] resultAMPM = ct.split(",");
		// Every row is tagged with the id of the doctor currently held by LoginDoctorModel.
		int doctorId = LoginDoctorModel.getInstance().getLoginDoctor().getId();
		for (int i = 0; i <resultAMPM.length ; i++) {

			// Only odd indices build a row: ct[i-1] becomes AM and ct[i] becomes PM, and ctext
			// entries are read at the same indices. For ct "1,0,0,1", i=1 gives Monday with AM 1
			// and PM 0, and i=3 gives Tuesday with AM 0 and PM 1. An odd trailing value is
			// skipped.
			if ((i + 1) % 2 == 0) {
				OutpatientTiemDB entity = new OutpatientTiemDB();
				entity.setAm(Integer.parseInt(resultAMPM[i-1]));
				entity.setPm(Integer.parseInt(resultAMPM[i]));
				entity.setHospitalAm(list.get(i-1).getHospital());
				entity.setHospitalPm(list.get(i).getHospital());
				entity.setPatienttypeAm(list.get(i-1).getPatienttype());
				entity.setPatienttypePm(list.get(i).getPatienttype());
				entity.setPayAm(list.get(i-1).getPay());
				entity.setPayPm(list.get(i).getPay());
				entity.setDoctorId(doctorId);
				String week="";
				// (i+1)/2 numbers the pair from 1. Pairs beyond the seventh match no case and keep
				// an empty week name.
				switch ((i+1)/2) {
				case 1:
					week = mContext.getResources().getString(R.string.monday);
					break;
				case 2:
					week = mContext.getResources().getString(R.string.tuesday);
					break;
				case 3:
					week = mContext.getResources().getString(R.string.wednesday);
					break;
				case 4:
					week = mContext.getResources().getString(R.string.thursday);
					break;
				case 5:
					week = mContext.getResources().getString(R.string.friday);
					break;
				case 6:
					week = mContext.getResources().getString(R.string.saturday);
					break;
				case 7:
					week = mContext.getResources().getString(R.string.sunday);
					break;
				}
				entity.setWeek(week);
				
				outpatientTiemDB.add(entity);
			}

		
		}
		
		// Row i takes its night data from ctnight[i] and ctext7[i], so both need at least as many
		// entries as there are AM/PM pairs.
		for (int i = 0; i < outpatientTiemDB.size(); i++) {
			OutpatientTiemDB entity = outpatientTiemDB.get(i);
			setYZentity(entity,ctext7,resultNight,i);
			outpatientTiemDB.set(i, entity);
		}
		GkDBHelper.getInstance().saveOutpatientTimeDB(outpatientTiemDB);

		if (outpatientTiemDB != null) {
			outpatientTiemDB.clear();
		}
		if (list != null) {
			list.clear();
		}
		
		if (ctext7 != null) {
			ctext7.clear();
		}
		
		
	}
	//设置夜诊的数据
	private void setYZentity(OutpatientTiemDB entity,List<WorkTimeWeekInfo> ctext7,String[] resultNight,int i) {
		entity.setYz(Integer.parseInt(resultNight[i]));
		entity.setHospitalYz(ctext7.get(i).getHospital());
		entity.setPatienttypeYz(ctext7.get(i).getPatienttype());
		entity.setPayYz(ctext7.get(i).getPay());
	}
	
	
}
