/*
 * Holds the logged-in nurse's record and a few counters as a singleton, and notifies observers
 * when they change. On first access the record is read from the database using the phone number
 * saved in SharedPreferences, then cached in a field. Key-based update methods map string keys to
 * setters, write the record back through GkDBHelper, and notify with a request code. get(key) maps
 * the same keys, plus dId, to getters. The income, evaluation and unread counters live only in
 * memory. logout clears just the cached record, so the next access reloads it.
 */
package com.zenmevo.yipeng.nurse.model;

import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.DateUtil;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.base.dao.LoginNurseDB;
import com.zenmevo.base.network.request.VirtualRequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;

/**
 * 当前登录护工信息
 */
public class LoginNurseModel extends Observable {

	private static final String TAG = LoginNurseModel.class.getSimpleName();

	/**
	 * Created eagerly when the class loads, so the null check in getInstance is only a fallback.
	 */
	private static LoginNurseModel sLoginNurseModel = new LoginNurseModel();

	

	/**
	 * Cached record. Null means not loaded yet or logged out, and updateLoginNurse treats a null
	 * cache as a fresh login.
	 */
	private LoginNurseDB loginNurseDB;
	private String mTotalIncome; //总共收入
	private int mEvaluationCount; //总共评价次数
	private int mUnreadNum ; // 系统未读数
	private int mHelperUnreadNum ; // 小益助手未读数
	private int mCybersquattingnum;
	
	
	
	public String getTotalIncome() {
		return mTotalIncome;
	}

	public int getEvaluationCount() {
		return mEvaluationCount;
	}
	

	public int getUnreadNum() {
		return mUnreadNum;
	}

	public int getHelperUnreadNum() {
		return mHelperUnreadNum;
	}


	//mTotalIncome:总共收入 mEvaluationCount:总共评价次数 unreadNum:未读系统消息数 helperUnreadNum:未读助手数量
	public void update(int tag,String money,int evaluationCount,int unreadNum,int helperUnreadNum) {
		mTotalIncome = money ;
		mEvaluationCount = evaluationCount ;
		mUnreadNum = unreadNum ;
		mHelperUnreadNum = helperUnreadNum ;
		ObserverUtil.notifyObserver(this, tag, 2, null);
	}
	
	/**
	 * Updates one unread counter by key. object must be an Integer, because the cast unboxes it.
	 * An unknown key changes nothing and sends no notice.
	 */
	public void update(int tag,String key,Object object){
		switch (key) {
		case "systemUnReadMessageCount": //系统未读消息
			mUnreadNum = (int) object ;
			ObserverUtil.notifyObserver(this, tag, 2, null);
			break;
		case "helperUnReadMessageCount": //助手未读消息
			mHelperUnreadNum = (int) object ;
			ObserverUtil.notifyObserver(this, tag, 2, null);
			break;
		}
	}
	

	

	private LoginNurseModel() {
	}

	public static LoginNurseModel getInstance() {
		if (null == sLoginNurseModel) {
			sLoginNurseModel = new LoginNurseModel();
		}
		return sLoginNurseModel;
	}

	public void logout() {
		loginNurseDB = null;
	}

	/**
	 * A null record is ignored. The LOGIN notice goes out only when the cache was empty before
	 * this call, so later calls only store and persist.
	 */
	public void updateLoginNurse(final LoginNurseDB loginNurseDB) {
		if (null == loginNurseDB) {
			return;
		}
		boolean isLogin = false;
		if (null == this.loginNurseDB) {
			isLogin = true;
		}
		this.loginNurseDB = loginNurseDB;
		GkDBHelper.getInstance().updateLoginNurse(loginNurseDB);
		// first login: notify observers
		if (isLogin) {
			ObserverUtil.notifyObserver(this,
					VirtualRequestKey.LOGIN, 2);
		}
	}

	/**
	 * Shortcut that uses 264 as the request code for the notice.
	 */
	public void update(final String key, final String value) {
		update(264, key, value);
	}

	/**
	 * Applies one field change. If no record can be loaded, nothing is saved or notified. A key
	 * the switch does not know still leads to a save and a notice, with only a logged error.
	 */
	public void update(final int requestCode, final String key,
			final String value) {

		LoginNurseDB loginNurseDB = updateLoginNurse(key, value);
		if (null == loginNurseDB) {
			return;
		}

		GkDBHelper.getInstance().updateLoginNurse(loginNurseDB);
		ObserverUtil.notifyObserver(this, requestCode,
				2, null);
	}

	/**
	 * Changes the cached record in place and returns it, or returns null when there is no record.
	 * A null value is stored as an empty string and every value is trimmed, so " Ward " becomes
	 * "Ward".
	 */
	private LoginNurseDB updateLoginNurse(final String key, String value) {

		LoginNurseDB loginNurseDB = getLoginNurse();
		if (null == loginNurseDB) {
			return null;
		}

		if (null == value) {
			value = "";
		}
		value = value.trim();
		switch (key) {
		case "jobtitle": // 职称
			loginNurseDB.setJobtitle(value);
			break;
		case "deparment": // 科室
			loginNurseDB.setDeparment(value);
			break;
		case "authstatus": // 认证信息
			loginNurseDB.setAuthstatus(value);
			break;
		case "registerAuthStatus": // 注册信息 登录接口返回
			loginNurseDB.setRegisterAuthStatus(value);
			break;
		case "chaperonageAuthStatus": // 护送信息
			loginNurseDB.setChaperonageAuthStatus(value);
			break;
		case "hospital": // 医院
			loginNurseDB.setHospital(value);
			break;
		case "gender": // 性别
			// Needs an integer string: parseInt throws NumberFormatException on anything else,
			// including the empty string a null value turns into.
			loginNurseDB.setGender(Integer.parseInt(value));
			break;
		case "birthday": // 生日
		
			// The value is read with Long.valueOf and formatted by DateUtil before it is stored,
			// so a non-numeric value throws NumberFormatException.
			String str = DateUtil.toString(Long.valueOf(value));
			loginNurseDB.setBirthday(str);
			break;
		case "intro": // 简介
			loginNurseDB.setIntroduction(value);
			break;
		case "phone": // 手机
			loginNurseDB.setPhone(value);
			break;
		case "authphoto": // 认证照片
			loginNurseDB.setAuthphoto(value);
			break;
		case "interest": // 擅长
			loginNurseDB.setInterest(value);
			break;
		case "description": // 自我介绍
			loginNurseDB.setDescription(value);
			break;
		case "workcity": // 执业区域
			loginNurseDB.setWorkcity(value);
			break;
		case "nurseNumber": //护士执业编号
			loginNurseDB.setNursenumber(value);
			break;
		case "identityCard": // 身份证
			loginNurseDB.setIdentitycard(value);
			break;
		case "bankName": // 银行名称
			loginNurseDB.setBankName(value);
			break;
		case "bankCardNumber": // 银行卡号
			loginNurseDB.setBankCardNumber(value);
			break;
		case "bankAddress": // 开户行地址
			loginNurseDB.setBankAddress(value);
			break;
		case "payeeName": // 收款人大名
			loginNurseDB.setPayeeName(value);
			break;
		case "alipayName": // 支付宝名字
			loginNurseDB.setAlipayName(value);
			break;
		case "alipayCardNumber": // 支付宝账户
			loginNurseDB.setAlipayCardNumber(value);
			break;
		case "name"://真实姓名
			loginNurseDB.setName(value);
			break;
		case "yipenghao":
			loginNurseDB.setYipenghao(value);
			break;
		case "headpic":
			loginNurseDB.setHeadpic(value);
			break;

		default:
			String message = AppModel.getInstance().getAppContext()
					.getResources().getString(R.string.error_unsupport_key);
			GKLog.e(TAG, message + "[" + key + "]");
			break;
		}

		return loginNurseDB;
	}

	/**
	 * Returns the field for key, with gender boxed, or null when there is no record or the key is
	 * unknown; dId can be read here but has no case in the key-based update.
	 */
	public Object get(final String key) {
		LoginNurseDB loginNurseDB = getLoginNurse();
		if (null == loginNurseDB) {
			return null;
		}
		Object returnObj = null;
		switch (key) {
		case "dId": // id
			returnObj = loginNurseDB.getId();
			break;
		case "jobtitle": // 职称
			returnObj = loginNurseDB.getJobtitle();
			break;
		case "deparment": // 科室
			returnObj = loginNurseDB.getDeparment();
			break;
		case "authstatus": // 认证信息
			returnObj = loginNurseDB.getAuthstatus();
			break;
		case "registerAuthStatus": // 注册信息 登录接口返回
			returnObj = loginNurseDB.getRegisterAuthStatus();
			break;
		case "chaperonageAuthStatus": // 护送信息
			returnObj = loginNurseDB.getChaperonageAuthStatus();
			break;
		case "hospital": // 医院
			returnObj = loginNurseDB.getHospital();
			break;
		case "gender": // 性别
			returnObj = loginNurseDB.getGender();
			break;
		case "birthday": // 生日
			returnObj = loginNurseDB.getBirthday();
			break;
		case "intro": // 简介
			returnObj = loginNurseDB.getIntroduction();
			break;
		case "phone": // 手机
			returnObj = loginNurseDB.getPhone();
			break;
		case "authphoto": // 认证照片
			returnObj = loginNurseDB.getAuthphoto();
			break;
		case "interest": // 擅长
			returnObj = loginNurseDB.getInterest();
			break;
		case "description": // 自我介绍
			returnObj = loginNurseDB.getDescription();
			break;
		case "workcity": // 执业区域
			returnObj = loginNurseDB.getWorkcity();
			break;
		case "nurseNumber": //护士执业编号
			returnObj = loginNurseDB.getNursenumber();
			break;
		case "identityCard": // 身份证
			returnObj = loginNurseDB.getIdentitycard();
			break;
		case "bankName": // 银行名称
			returnObj = loginNurseDB.getBankName();
			break;
		case "bankCardNumber": // 银行卡号
			returnObj = loginNurseDB.getBankCardNumber();
			break;
		case "bankAddress": // 开户行地址
			returnObj = loginNurseDB.getBankAddress();
			break;
		case "payeeName": // 收款人大名
			returnObj = loginNurseDB.getPayeeName();
			break;
		case "alipayName": // 支付宝名字
			returnObj = loginNurseDB.getAlipayName();
			break;
		case "alipayCardNumber": // 支付宝账户
			returnObj = loginNurseDB.getAlipayCardNumber();
			break;
		case "name"://真实姓名
			returnObj = loginNurseDB.getName();
			break;
		case "yipenghao":
			returnObj = loginNurseDB.getYipenghao();
			break;
		case "headpic":
			returnObj = loginNurseDB.getHeadpic();
			break;
		default:
			String message = AppModel.getInstance().getAppContext()
					.getResources().getString(R.string.error_unsupport_key);
			GKLog.e(TAG, message + "[" + key + "]");
			return null;
		}
		return returnObj;
	}

	/**
	 * On first use, loads the record by the phone stored under "phone" in SharedPreferences, with
	 * an empty default. If the database returns none, it returns null and leaves the cache empty,
	 * so the next call tries again.
	 */
	public LoginNurseDB getLoginNurse() {
		if (null == loginNurseDB) {
			String phone = (String) SharedPreferencesUtil.getValue(AppModel
					.getInstance().getAppContext(), "phone", "");
			loginNurseDB = GkDBHelper.getInstance().getLoginNurse(phone);
			if (null == loginNurseDB) {
				return null;
			}
		}
		return loginNurseDB;
	}

	
	/**
	 * 获得护士注册的认证信息
	 */
	public int getRegisterAuthStatus(){
		String registerAuthStatusStr = LoginNurseModel.getInstance().getLoginNurse().getRegisterAuthStatus() ; //注册认证信息 
		// An empty or missing status counts as 0; for example, "" gives 0 and "2" gives 2, and a
		// non-numeric value throws from parseInt.
		if (StrUtil.isEmpty(registerAuthStatusStr)) {
			registerAuthStatusStr = "0" ;
		}
		return Integer.parseInt(registerAuthStatusStr) ;
	}
	
	/**
	 * 获得护士陪护认证信息
	 */
	public int getAccompanyingAuthStatus() {
		String accommpanyingAuthStatusStr = LoginNurseModel.getInstance().getLoginNurse().getAuthstatus() ; //陪护认证信息 
		// Same empty-as-0 rule as getRegisterAuthStatus, applied to the authstatus field.
		if (StrUtil.isEmpty(accommpanyingAuthStatusStr)) {
			accommpanyingAuthStatusStr = "0" ;
		}
		return Integer.parseInt(accommpanyingAuthStatusStr) ;
	}
	
	/**
	 * 获得护士护送认证信息
	 */
	public int getEscordAuthStatus() {
		String chaperonageAuthStatus = LoginNurseModel.getInstance().getLoginNurse().getChaperonageAuthStatus() ; //护送认证信息
		// Same empty-as-0 rule, applied to the chaperonage status field.
		if (StrUtil.isEmpty(chaperonageAuthStatus)) {
			chaperonageAuthStatus = "0" ;
		}
		return Integer.parseInt(chaperonageAuthStatus) ;
	}


}
