/*
 * Holds the doctor-side consultation data received from the server: the consulting doctors, the
 * consultation phone numbers, and the results of adding doctors one at a time or in bulk, plus a
 * patient and news and daily lists. Each setter stores its value and then notifies observers with
 * the caller's request key. An observer that reads through the matching getter after the
 * notification therefore sees the new value. All state lives in one instance created when the
 * class loads.
 */
package com.zenmevo.yipeng.doctor.model;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.bean.AdviceDocItems;
import com.zenmevo.base.bean.AdviceInfo;
import com.zenmevo.base.bean.ClientMsg;
import com.zenmevo.base.bean.OtherDoctorBean;
import com.zenmevo.base.bean.OtherInfo;
import com.zenmevo.base.bean.PhonenumbersInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.bean.db.AnswerPhoneDB;
import com.zenmevo.yipeng.base.bean.InforMationItem;
import com.zenmevo.yipeng.base.bean.RiBaoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生端会诊的医生
 * 和会诊的电话号码
 *
 */
public class DoctorCommunityModel extends Observable{

	/********会诊的医生********/
	private AdviceInfo mAdviceInfo;
	/********会诊的电话号码********/
	private List<AnswerPhoneDB> mAnswerPhoneDBs;
	/********添加医生********/
	private ResultEntity mResultEntity;
	private OtherInfo mOtherInfo;
	/********批量添加医生********/
	private PhonenumbersInfo mPhonenumbersInfo;
	/********患者信息********/
	private ClientMsg.Client mClient;
	/********医朋资讯********/
	private List<InforMationItem> mNewslist = new ArrayList<InforMationItem>();
	/********医朋日报********/
	private List<RiBaoItem> mDailys = new ArrayList<RiBaoItem>();

	/**
	 * Created eagerly, so getInstance normally returns this object without building a new one.
	 */
	private static DoctorCommunityModel sDoctorCommunityModel = new DoctorCommunityModel();
	private DoctorCommunityModel(){

	}
	public static DoctorCommunityModel getInstance(){
		if (sDoctorCommunityModel == null) {
			sDoctorCommunityModel = new DoctorCommunityModel();
		}
		return sDoctorCommunityModel;
	}


	public void setResultInfo(ResultEntity info,int requestKey){
		mResultEntity = info;
		ObserverUtil.notifyObserver(this, requestKey, 2);
	}

	public ResultEntity getResultInfo(){

		return mResultEntity;
	}

	public void setOtherInfo(OtherInfo info,int requestKey){
		mOtherInfo = info;
		ObserverUtil.notifyObserver(this, requestKey, 2);
	}
	/******添加的医生信息*******/
	public OtherDoctorBean getFriendinfo(){

		// Reads the added doctor from the OtherInfo stored by setOtherInfo, so setOtherInfo must
		// be called first.
		return mOtherInfo.getFriendinfo();
	}

	public ClientMsg.Client getClient(){
		return mClient;
	}

	public List<InforMationItem> getNewslist(){
		return mNewslist;
	}

	public List<RiBaoItem> getDailys(){
		return mDailys;
	}

	/********批量邀请医生********/
	public void setPhonenumbersInfo(PhonenumbersInfo info,int requestKey){
		mPhonenumbersInfo = info;
		ObserverUtil.notifyObserver(this, requestKey, 2);
	}
	public List<OtherDoctorBean> getDoctorlistFrom_PhonenumbersInfo(){
		// Reads from the info stored by setPhonenumbersInfo, so that setter must have run first.
		return mPhonenumbersInfo.getDoctorlist();
	}

	/********会诊的医生********/
	public void setAdviceInfo(AdviceInfo info ,int requestKey){
		this.mAdviceInfo = info;
		ObserverUtil.notifyObserver(this, requestKey, 2);
	}
	/**
	 * Returns null, not an empty list, until setAdviceInfo has stored an AdviceInfo.
	 */
	public List<AdviceDocItems> getDoctors(){
		List<AdviceDocItems> list = null;
		if (mAdviceInfo != null) {
			list = mAdviceInfo.getDoctors();
		}
		return list;
	}
	public int getDoctorcount(){
		int count = 0;
		if (mAdviceInfo != null) {
			count = mAdviceInfo.getDoctorcount();
		}
		return count;
	}

	public void setAnswerPhoneList(int requestKey, List<AnswerPhoneDB> answerPhoneDBs){
		mAnswerPhoneDBs = answerPhoneDBs;
		ObserverUtil.notifyObserver(this, requestKey, 2, null);
	}
	/**
	 * 返回会诊的电话列表
	 * @return
	 */
	public List<AnswerPhoneDB> getAnswerPhoneList(){
		// Returns a copy, so callers can add or remove items without changing the stored list.
		// setAnswerPhoneList must have run first.
		List<AnswerPhoneDB> list = new ArrayList<>();
		list.addAll(mAnswerPhoneDBs);
		return list;
	}

	public void removeAnswerPhoneByID(int requestKey,int id){
		// When no entry has this id, the lookup gives null and the removal leaves the list
		// unchanged unless it holds a null entry. Observers are notified either way.
		AnswerPhoneDB answerPhone = getAnswerPhone(id);
		mAnswerPhoneDBs.remove(answerPhone);
		ObserverUtil.notifyObserver(this,requestKey, 2, null);
	}

	/**
	 * 根据ID获取会诊的电话号码
	 * @param id
	 * @return
	 */
	public AnswerPhoneDB getAnswerPhone(int id){
		// Linear scan in which the first entry with the matching id wins.
		for (AnswerPhoneDB answerPhoneDB : mAnswerPhoneDBs) {
			if (answerPhoneDB.getId() == id) {
				return answerPhoneDB;
			}
		}
		return null;
	}
	/**
	 * 获取指定认证状态的会诊医生的个数
	 * @param status
	 * @return
	 */
	public int getAuthCount(int status){
		int count = 0;
		// Counts consulting doctors whose auth status equals the argument: statuses 1, 2, 1 with
		// status 1 give 2. With no advice info or no doctor list the count is 0.
		if (mAdviceInfo != null && mAdviceInfo.getDoctors() != null) {
			for (AdviceDocItems adviceDocItems : mAdviceInfo.getDoctors()) {
				if (adviceDocItems.getAuthstatus() == status) {
					count ++;
				}
			}
		}
		return count;
	}
	
}
