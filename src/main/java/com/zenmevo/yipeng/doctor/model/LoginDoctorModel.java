/*
 * Keeps the logged-in doctor's profile and related session data in one eagerly created instance.
 * The profile is loaded lazily from the local database, keyed by the phone number stored in shared
 * preferences. Every change made through updateLoginDoctor or update is written back to the
 * database before observers are notified. Callers read and write single profile fields by string
 * key through get and update, which share the same key names. Work and education entries, student
 * counts and the colleague count are held in memory only and are filled by the update and set
 * methods.
 */
package com.zenmevo.yipeng.doctor.model;

import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.base.bean.StudentEntity;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.base.dao.ActivityDB;
import com.zenmevo.base.dao.EducationDB;
import com.zenmevo.base.dao.LoginDoctorDB;
import com.zenmevo.base.dao.WorkDB;
import com.zenmevo.base.network.request.VirtualRequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class LoginDoctorModel extends Observable {

    private static final String TAG = LoginDoctorModel.class.getSimpleName();

    private static LoginDoctorModel sInstance = new LoginDoctorModel();
    /**
     * Null before first load and after logout; getLoginDoctor fills it from the database on
     * demand.
     */
    private LoginDoctorDB loginDoctorDB;

    private StudentEntity studentEntity;
    /**
     * Zero until setColleaguenum is called.
     */
    private int colleagueCount;
    /**
     * Null until updateEducationList or getStudyList, which creates an empty list.
     */
    private List<EducationDB> educationList;
    /**
     * Null until updateWorkList or getWorkList, which creates an empty list.
     */
    private List<WorkDB> workList;
    private boolean isExperience;
    /** 登录回复里圈占账号的状态码（90：圈占，其它为正常） */
    private int cybersquattingnum;

    public boolean isExperience() {
        return isExperience;
    }

    public void setExperience(boolean isExperience) {
        this.isExperience = isExperience;
    }

    private LoginDoctorModel() {
        super();
    }

    public static LoginDoctorModel getInstance() {
        if (sInstance == null) {
            sInstance = new LoginDoctorModel();
        }
        return sInstance;
    }

    /**
     * Only the profile is cleared; work, education, count and experience fields keep their values.
     * With the field null, the next updateLoginDoctor with a profile is reported as a login.
     */
    public void logout() {
        loginDoctorDB = null;
    }

    public static boolean isLoginUser(int loginID, int loginType) {
        return (loginID == AppModel.getInstance().getLoginID());
    }

    /**
     * A null profile is ignored. The LOGIN notification is sent only when no profile was held
     * beforehand, so refreshing an existing profile just stores and persists it. Because
     * getLoginDoctor also fills the field from the database, a caller that read the profile first
     * will not trigger the LOGIN notification.
     */
    public void updateLoginDoctor(LoginDoctorDB loginDoctorDB) {
        if (loginDoctorDB != null) {
            boolean isLogin = false;
            if (this.loginDoctorDB == null) {
                isLogin = true;
            }

            this.loginDoctorDB = loginDoctorDB;

            // Persisted on every non-null call, whether or not it counts as a login.
            GkDBHelper.getInstance().updateLoginDoctor(this.loginDoctorDB);

            if (isLogin) {
                ObserverUtil.notifyObserver(this, VirtualRequestKey.LOGIN, 2);
            }
        }
    }

    /**
     * Same as the request-key overload, except observers are notified through Observable.notify
     * with no request key.
     */
    @Deprecated
    public void update(String key, String value) {
        LoginDoctorDB loginDoctorDB = updateLoginDoctor(key, value);

        GkDBHelper.getInstance().updateLoginDoctor(loginDoctorDB);
        notify(2, null);
    }

    /**
     * Changes one field of the current profile, saves the whole profile and notifies with the
     * request key. An unsupported key still leads to a save and a notification, with the profile
     * unchanged.
     */
    public void update(int requestKey, String key, String value) {
        LoginDoctorDB loginDoctorDB = updateLoginDoctor(key, value);

        GkDBHelper.getInstance().updateLoginDoctor(loginDoctorDB);
        ObserverUtil.notifyObserver(this, requestKey, 2, null);
    }

    /**
     * Edits the held profile in place and returns it. Keys are matched exactly and
     * case-sensitively, and a null key makes the switch throw NullPointerException. Numeric keys
     * such as gender or dId go through Integer.parseInt, so a non-numeric value throws
     * NumberFormatException before anything is saved.
     */
    private LoginDoctorDB updateLoginDoctor(String key, String value) {
        LoginDoctorDB loginDoctorDB = getLoginDoctor();
        switch (key) {
            case "name":
                loginDoctorDB.setName(value);
                break;
            case "dId":
                loginDoctorDB.setId(Integer.parseInt(value));
                break;
            case "tdcode":
                loginDoctorDB.setTdcode(value);
                break;
            case "yipenghao":
                loginDoctorDB.setYipenghao(value);
                break;
            case "phone":
                loginDoctorDB.setPhone(value);
                break;
            case "authstatus":
                loginDoctorDB.setAuthstatus(value);
                break;
            case "headpic":
                loginDoctorDB.setHeadpic(value);
                break;
            case "email":
                loginDoctorDB.setEmail(value);
                break;
            case "gender":
                loginDoctorDB.setGender(Integer.parseInt(value));
                break;
            case "birthday":
                // The value must be epoch milliseconds as text. It is stored as a year-month-day
                // string with Chinese unit characters in the device's default time zone; for
                // example "0" gives 1970年01月01日 under UTC.
                SimpleDateFormat format = new SimpleDateFormat("yyyy" + "年" + "MM" + "月" + "dd" + "日");
                loginDoctorDB.setBirthday(format.format(Long.valueOf(value)));
                break;
            case "hospital":
                loginDoctorDB.setHospital(value);
                break;
            case "deparment":
                loginDoctorDB.setDeparment(value);
                break;
            case "jobtitle":
                loginDoctorDB.setJobtitle(value);
                break;
            case "authphoto":
                loginDoctorDB.setAuthphoto(value);
                break;
            case "answerphone":
                loginDoctorDB.setAnswerphone(value);
                break;
            case "busystatus":
                loginDoctorDB.setBusystatus(value);
                break;
            case "showdetail":
                loginDoctorDB.setShowdetail(value);
                break;
            case "cybersquat":
                loginDoctorDB.setCybersquat(value);
                break;
            case "privatedoctor":
                loginDoctorDB.setPrivatedoctors(Integer.parseInt(value));
                break;
            case "weeklycost":
                loginDoctorDB.setWeeklycost(value);
                break;
            case "monthlycost":
                loginDoctorDB.setMonthlycost(value);
                break;
            case "onetimecost":
                loginDoctorDB.setOnetimecost(value);
                break;
            case "phonecost":
                loginDoctorDB.setPhonecost(value);
                break;
            case "intro":
                loginDoctorDB.setIntroduction(value);
                break;
            case "phoneconsult":
                loginDoctorDB.setPhoneconsult(Integer.parseInt(value));
                break;
            case "isPhoneConsult":
                loginDoctorDB.setIsPhoneConsult(value);
                break;
            case "txtconsult":
                loginDoctorDB.setTxtconsult(Integer.parseInt(value));
                break;
            case "regvarvisit":
                loginDoctorDB.setRegvarvisit(Integer.parseInt(value));
                break;
            case "plossign":
                loginDoctorDB.setPlossign(Integer.parseInt(value));
                break;
            case "isfree":
                loginDoctorDB.setIsfree(Integer.parseInt(value));
                break;
            case "interest":
                loginDoctorDB.setInterest(value);
                break;
            case "description":
                loginDoctorDB.setDescription(value);
                break;
            case "bankName":
                loginDoctorDB.setBankName(value);
                break;
            case "bankAddress":
                loginDoctorDB.setBankAddress(value);
                break;
            case "bankCardNumber":
                loginDoctorDB.setBankCardNumber(value);
                break;
            case "alipayName":
                loginDoctorDB.setAlipayName(value);
                break;
            case "alipayCardNumber":
                loginDoctorDB.setAlipayCardNumber(value);
                break;
            case "payeeName":
                GKLog.e("look for payeename", value + "=========");
                loginDoctorDB.setPayeeName(value);
                break;
            case "isSpecialist":
                loginDoctorDB.setIsSpecialist(Integer.parseInt(value));
                break;
            default:
                // Unknown keys are only logged, and the profile is returned unchanged.
                GKLog.e(TAG, AppModel.getInstance().getAppContext().getResources().getString(R.string.error_unsupport_key) + "[" + key + "]");
                break;
        }

        return loginDoctorDB;
    }

    /**
     * Reads one profile field using the same key names that update accepts. It returns null when
     * no profile can be loaded or the key is unknown. Values come back as the profile getter's
     * type, boxed when primitive, so callers cast accordingly.
     */
    public Object get(String key) {
        LoginDoctorDB loginDoctorDB = getLoginDoctor();
        if (null == loginDoctorDB) {
            return null;
        }
        Object ret = null;
        switch (key) {
            case "name":
                ret = loginDoctorDB.getName();
                break;
            case "dId":
                ret = loginDoctorDB.getId();
                break;
            case "tdcode":
                ret = loginDoctorDB.getTdcode();
                break;
            case "yipenghao":
                ret = loginDoctorDB.getYipenghao();
                break;
            case "phone":
                ret = loginDoctorDB.getPhone();
                break;
            case "authstatus":
                ret = loginDoctorDB.getAuthstatus();
                break;
            case "headpic":
                ret = loginDoctorDB.getHeadpic();
                break;
            case "email":
                ret = loginDoctorDB.getEmail();
                break;
            case "gender":
                ret = loginDoctorDB.getGender();
                break;
            case "birthday":
                ret = loginDoctorDB.getBirthday();
                break;
            case "hospital":
                ret = loginDoctorDB.getHospital();
                break;
            case "deparment":
                ret = loginDoctorDB.getDeparment();
                break;
            case "jobtitle":
                ret = loginDoctorDB.getJobtitle();
                break;
            case "authphoto":
                ret = loginDoctorDB.getAuthphoto();
                break;
            case "answerphone":
                ret = loginDoctorDB.getAnswerphone();
                break;
            case "busystatus":
                ret = loginDoctorDB.getBusystatus();
                break;
            case "showdetail":
                ret = loginDoctorDB.getShowdetail();
                break;
            case "cybersquat":
                ret = loginDoctorDB.getCybersquat();
                break;
            case "privatedoctor":
                ret = loginDoctorDB.getPrivatedoctors();
                break;
            case "weeklycost":
                ret = loginDoctorDB.getWeeklycost();
                break;
            case "monthlycost":
                ret = loginDoctorDB.getMonthlycost();
                break;
            case "onetimecost":
                ret = loginDoctorDB.getOnetimecost();
                break;
            case "phonecost":
                ret = loginDoctorDB.getPhonecost();
                break;
            case "intro":
                ret = loginDoctorDB.getIntroduction();
                break;
            case "phoneconsult":
                ret = loginDoctorDB.getPhoneconsult();
                break;
            case "isPhoneConsult":
                ret = loginDoctorDB.getIsPhoneConsult();
                break;
            case "txtconsult":
                ret = loginDoctorDB.getTxtconsult();
                break;
            case "regvarvisit":
                ret = loginDoctorDB.getRegvarvisit();
                break;
            case "plossign":
                ret = loginDoctorDB.getPlossign();
                break;
            case "isfree":
                ret = loginDoctorDB.getIsfree();
                break;
            case "interest":
                ret = loginDoctorDB.getInterest();
                break;
            case "description":
                ret = loginDoctorDB.getDescription();
                break;
            case "bankName":
                ret = loginDoctorDB.getBankName();
                break;
            case "bankAddress":
                ret = loginDoctorDB.getBankAddress();
                break;
            case "bankCardNumber":
                ret = loginDoctorDB.getBankCardNumber();
                break;
            case "alipayName":
                ret = loginDoctorDB.getAlipayName();
                break;
            case "alipayCardNumber":
                ret = loginDoctorDB.getAlipayCardNumber();
                break;
            case "payeeName":
                ret = loginDoctorDB.getPayeeName();
                break;
            case "isSpecialist":
                ret = loginDoctorDB.getIsSpecialist();
                break;
            default:
                GKLog.e(TAG, AppModel.getInstance().getAppContext().getResources().getString(R.string.error_unsupport_key) + "[" + key + "]");
                break;
        }

        return ret;
    }

    /**
     * The database lookup runs only when the field is null, so a profile found once is kept until
     * logout. If the lookup returns null, each later call tries again.
     */
    public final LoginDoctorDB getLoginDoctor() {
        if (loginDoctorDB == null) {
            String phone = (String) SharedPreferencesUtil.getValue(AppModel.getInstance().getAppContext(), "phone", "");
            loginDoctorDB = GkDBHelper.getInstance().getLoginDoctor(phone);
        }

        return loginDoctorDB;
    }

    /**
     * Returns the ID of the first entry whose iscurrentjob flag is 1, or -1 when none is marked;
     * the work list must already be set, since the loop does not create it.
     */
    public int getCurrentWorkID() {

        int workID = -1;

        for (WorkDB item : workList) {

            if (item.getIscurrentjob() == 1) {
                workID = item.getId();
                break;
            }

        }

        return workID;
    }

    /**
     * A null list leaves the stored activities untouched. Each activity is stamped with the
     * current login ID and type. The rows stored for that login are then deleted before the new
     * ones are written, so this list replaces the stored set for the login.
     */
    public void updateActivity(List<ActivityDB> activitys) {
        if (activitys != null) {
            int loginID = AppModel.getInstance().getLoginID();
            int loginType = AppModel.getInstance().getLoginType();

            for (ActivityDB activityDB : activitys) {
                activityDB.setLoginId(loginID);
                activityDB.setLoginType(loginType);
            }

            GkDBHelper.getInstance().deleteActivityList(loginID, loginType);
            GkDBHelper.getInstance().updateActivityList(activitys);
        }
    }

    /**
     * Read from the database on every call; nothing is cached here.
     */
    public List<ActivityDB> getActivity() {
        return GkDBHelper.getInstance().getActivityList(AppModel.getInstance().getLoginID(), AppModel.getInstance().getLoginType());
    }

    /**
     * Stores the caller's list itself, so later edits through updateWorkItem and removeWorkById
     * change that same list.
     */
    public void updateWorkList(int requestKey, List<WorkDB> list) {
        workList = list;
        ObserverUtil.notifyObserver(this, requestKey, 2, null);
    }

    /**
     * Replaces by removing the entry with the given ID and appending the new one, so the edited
     * entry moves to the end. With entries A, B, C and B replaced by B2, the order becomes A, C,
     * B2. If no entry matches, the new one is simply appended.
     */
    public void updateWorkItem(int requestKey, int workID, WorkDB newWorkDB) {
        WorkDB workDB = getWorkById(workID);
        workList.remove(workDB);
        workList.add(newWorkDB);
        ObserverUtil.notifyObserver(this, requestKey, 2, null);
    }

    /**
     * Observers are notified only when a matching entry was found and removed.
     */
    public void removeWorkById(int requestKey, int workID) {
        WorkDB workDB = getWorkById(workID);
        if (workDB != null) {
            workList.remove(workDB);
            ObserverUtil.notifyObserver(this, requestKey, 2);
        }
    }

    /**
     * Linear search by ID; returns the first match or null.
     */
    public WorkDB getWorkById(int workID) {
        for (WorkDB db : workList) {
            if (db.getId() == workID) {
                return db;
            }
        }

        return null;
    }

    /**
     * Creates and keeps an empty list on first use, so callers never receive null.
     */
    public List<WorkDB> getWorkList() {
        if (workList == null) {
            workList = new ArrayList<WorkDB>();
        }
        return workList;
    }

    public void updateEducationList(int requestKey, List<EducationDB> studyList) {
        this.educationList = studyList;
        ObserverUtil.notifyObserver(this, requestKey, 2);
    }

    /**
     * Works like updateWorkItem but matches on study ID, so the replaced entry likewise moves to
     * the end.
     */
    public void updateStudyItem(int requestKey, int studyID, EducationDB newEducationDb) {
        EducationDB educationDB = getStudyById(studyID);
        educationList.remove(educationDB);
        educationList.add(newEducationDb);
        ObserverUtil.notifyObserver(this, requestKey, 2);
    }

    /**
     * Observers are notified only if a matching entry existed.
     */
    public void removeStudyById(int requestKey, int studyID) {
        EducationDB educationDB = getStudyById(studyID);

        if (educationDB != null) {
            educationList.remove(educationDB);
            ObserverUtil.notifyObserver(this, requestKey, 2);
        }

    }

    public List<EducationDB> getStudyList() {
        if (educationList == null) {
            educationList = new ArrayList<EducationDB>();
        }

        return educationList;
    }

    /**
     * Matches on the study ID field, not on the entry's own ID.
     */
    public EducationDB getStudyById(int studyID) {
        for (EducationDB db : educationList) {
            if (db.getStudyid() == studyID) {
                return db;
            }
        }

        return null;
    }

    /**
     * getStudentnum and getWiththenum read from the stored entity, so this must be called before
     * either of them.
     */
    public void setStudentNum(StudentEntity bean, int requestKey) {
        studentEntity = bean;
        ObserverUtil.notifyObserver(this, requestKey, 2);
    }

    public int getStudentnum() {
        return studentEntity.getStudentnum();
    }

    public int getWiththenum() {
        return studentEntity.getWiththenum();
    }

    public void setColleaguenum(int colleaguenum, int requestKey) {
        colleagueCount = colleaguenum;
        ObserverUtil.notifyObserver(this, requestKey, 2);
    }

    public int getColleaguenum() {
        return colleagueCount;
    }

    /**
     * Stores the value without notifying observers.
     */
    public void setCybersquattingnum(int cybersquattingnum) {
        this.cybersquattingnum = cybersquattingnum;
    }

}
