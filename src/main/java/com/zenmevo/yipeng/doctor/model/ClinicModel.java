/*
 * Holds the logged-in doctor's clinic data in a lazily created singleton and notifies observers
 * through ObserverUtil with the request key after each update. Most fields are plain slots that
 * are replaced and then announced. updateClinicTime unpacks a weekly schedule into one
 * OutpatientTiemDB row per day and replaces the rows in the local database. The same rows stay in
 * memory for getClinicTime and getClinicTimeListByWeek. Day numbers are converted between a
 * Monday-first array index and Calendar's numbering, where Sunday is 1.
 */
package com.zenmevo.yipeng.doctor.model;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.bean.PlusInfo;
import com.zenmevo.base.bean.PlusListBean;
import com.zenmevo.base.bean.PlusMainResponse;
import com.zenmevo.base.bean.PlusStatusEntity;
import com.zenmevo.base.bean.PlusTemplateResponse;
import com.zenmevo.base.bean.PriceListBean;
import com.zenmevo.base.bean.WorkTimeInfo;
import com.zenmevo.base.bean.WorkTimeWeekInfo;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.base.dao.OutpatientTiemDB;

import java.util.ArrayList;
import java.util.List;

public class ClinicModel extends Observable {

	private PlusInfo mPlusInfo;
	private PlusTemplateResponse.PlusTemplate plusTemplate;
	private PlusStatusEntity plusStatusEntity;
	private List<PriceListBean.Price> priceList;
	private List<OutpatientTiemDB> clinicTimeList = new ArrayList<OutpatientTiemDB>();

	private List<PlusListBean.PlusListInfo> mPlusPayList;
	private PlusMainResponse plusMainResponse;
	private String scheduleString;

	private ClinicModel() {
		mPlusPayList = new ArrayList<PlusListBean.PlusListInfo>();
	}

	/**
	 * The holder idiom: the JVM builds the instance when Internal is first loaded, which happens
	 * on the first getInstance call, and class initialization is thread-safe.
	 */
	private static class Internal {
		private static final ClinicModel M_CLINIC_MODEL = new ClinicModel();
	}

	public static ClinicModel getInstance() {
		return Internal.M_CLINIC_MODEL;
	}

	public PlusTemplateResponse.PlusTemplate getPlusTemplate() {
		return plusTemplate;
	}

	public void updatePlusTemplate(int requestKey, PlusTemplateResponse.PlusTemplate plusTemplate) {
		this.plusTemplate = plusTemplate;
		ObserverUtil.notifyObserver(this, requestKey, 2);
	}

	public void updatePlusInfo(int tag, PlusInfo mPlusInfo) {
		this.mPlusInfo = mPlusInfo;
		ObserverUtil.notifyObserver(this, tag, 2);
	}

	public PlusInfo getPlusInfo() {
		return mPlusInfo;
	}

	public void updatePlusMainResponse(int requestKey,
			PlusMainResponse plusMainResponse) {
		this.plusMainResponse = plusMainResponse;
		ObserverUtil.notifyObserver(this, requestKey, 2);
	}

	public PlusMainResponse getPlusMainResponse() {
		return plusMainResponse;
	}

	public void setScheduleString(int tag, String schedulString) {
		this.scheduleString = schedulString;
		ObserverUtil.notifyObserver(this, tag, 2);
	}

	public String getScheduleString() {
		return this.scheduleString;
	}

	public void updateClinicTime(int tag, WorkTimeInfo mWorkTimeInfo) {
		// The rows are saved before observers are notified, so a listener that calls getClinicTime
		// already sees the new schedule.
		saveWorkTime(mWorkTimeInfo);
		ObserverUtil.notifyObserver(this, tag, 2);
	}

	/**
	 * 自定义的时间数组的星期与Calendar中的星期转换
	 */
	private int toCalendarWeek(int index) {
		// Index 0–5 maps to 2–7 (Monday to Saturday in Calendar), and index 6 maps to 1 (Sunday).
		// For example, index 2 gives 4, which is Wednesday.
		int week;
		if (index == 6) {
			week = 1;
		} else {
			week = index + 2;
		}
		return week;
	}

	/**
	 * 解析门诊时间并保存到本地数据库
	 */
	private void saveWorkTime(WorkTimeInfo mWTI) {
		// A new list is assigned rather than clearing the old one, so lists returned earlier by
		// getClinicTime keep their previous rows.
		clinicTimeList = new ArrayList<OutpatientTiemDB>();
		WorkTimeInfo.WorkTimeBean parseWorkTime = mWTI.getScheduledetail();
		// The stored rows are deleted before parsing begins, so if parsing throws afterwards the
		// table is left empty.
		GkDBHelper.getInstance().deleteOutpatientTimeDB();
		
		String ct = parseWorkTime.getCt();// 上下午数据
		String ctnight = parseWorkTime.getCtnight();// 夜诊数据
		List<WorkTimeWeekInfo> ctext = parseWorkTime.getCtext();// 正常时间数组
		List<WorkTimeWeekInfo> ctext7 = parseWorkTime.getCtext7();
		// ct holds comma-separated morning/afternoon pairs with one ctext entry per value, while
		// ctnight holds one evening value per day with a matching ctext7 entry.
		String[] resultYZ = ctnight.split(",");
		String office[] = ct.split(",");
		int doctorId = LoginDoctorModel.getInstance().getLoginDoctor().getId();
		for (int i = 0; i < office.length; i++) {
			// The loop steps in pairs: even index is morning, next index afternoon. ct therefore
			// needs an even count; 14 values give 7 rows.
			if (i % 2 == 0) {
				OutpatientTiemDB entity = new OutpatientTiemDB();
				entity.setAm(Integer.parseInt(office[i]));
				entity.setPm(Integer.parseInt(office[i + 1]));
				entity.setHospitalAm(ctext.get(i).getHospital());
				entity.setHospitalPm(ctext.get(i + 1).getHospital());
				entity.setPatienttypeAm(ctext.get(i).getPatienttype());
				entity.setPatienttypePm(ctext.get(i + 1).getPatienttype());
				entity.setPayAm(ctext.get(i).getPay());
				entity.setPayPm(ctext.get(i + 1).getPay());
				entity.setDoctorId(doctorId);
				// i / 2 is the day index; for example, i = 4 gives day 2, which is stored as week
				// "4".
				entity.setWeek(String.valueOf(toCalendarWeek(i / 2)));// 需要转换
				clinicTimeList.add(entity);
			}
		}
		// Evening data is matched by row position, so resultYZ and ctext7 need at least as many
		// entries as there are rows.
		for (int i = 0; i < clinicTimeList.size(); i++) {
			OutpatientTiemDB entity = clinicTimeList.get(i);
			setYZentity(entity, ctext7, resultYZ, i);
			clinicTimeList.set(i, entity);
		}
		GkDBHelper.getInstance().saveOutpatientTimeDB(clinicTimeList);
	}

	/**
	 * Calendar中的星期转换为自定义时间数组的下标，与toCalendarWeek相反
	 */
	public int getIndexByClinicTimeWeek(int week) {
		// Inverse of toCalendarWeek: 1 gives 6, and 2–7 give 0–5.
		int index;
		if (week == 1) {
			index = 6;
		} else {
			index = week - 2;
		}
		return index;
	}

	/**
	 * 获取本地时间信息
	 */
	public List<OutpatientTiemDB> getClinicTime() {
		// Returns the live list, not a copy.
		return clinicTimeList;
	}

	/**
	 * 按星期（Calendar中的星期）获取时间
	 */
	public List<OutpatientTiemDB> getClinicTimeListByWeek(String week) {
		// Matches the stored string form of the Calendar week, such as "4"; a non-matching value
		// returns an empty list.
		List<OutpatientTiemDB> dataList = new ArrayList<OutpatientTiemDB>();
		for (OutpatientTiemDB item : clinicTimeList) {
			if (item.getWeek().equals(week)) {
				dataList.add(item);
			}
		}
		return dataList;
	}

	private void setYZentity(OutpatientTiemDB entity,
			List<WorkTimeWeekInfo> ctext7, String[] resultYZ, int i) {
		entity.setYz(Integer.parseInt(resultYZ[i]));
		entity.setHospitalYz(ctext7.get(i).getHospital());
		entity.setPatienttypeYz(ctext7.get(i).getPatienttype());
		entity.setPayYz(ctext7.get(i).getPay());
	}

	public List<PriceListBean.Price> getPriceList() {
		return priceList;
	}

	public void setPriceList(int requestKey, List<PriceListBean.Price> list) {
		priceList = list;
		ObserverUtil.notifyObserver(this, requestKey, 2, null);
	}

	public void updatePlusPayList(int requestKey, List<PlusListBean.PlusListInfo> list) {
		mPlusPayList = list;
		ObserverUtil.notifyObserver(this, requestKey, 2, null);
	}

	public List<PlusListBean.PlusListInfo> getPlusPayList() {
		return mPlusPayList;
	}

	public void updatePlusStatus(int requestKey, PlusStatusEntity plusStatusEntity) {
		this.plusStatusEntity = plusStatusEntity;
		ObserverUtil.notifyObserver(this, requestKey, 2, null);
	}
	
	public boolean getPlusStatus() {
		// Returns false until a status entity has been received.
		return plusStatusEntity != null ? plusStatusEntity.flag : false;
	}
}
