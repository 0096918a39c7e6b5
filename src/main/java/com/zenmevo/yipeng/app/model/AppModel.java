/*
 * Process-wide holder of the app context, the current user type (persisted under "user_type"),
 * cache sizes, package version data and the launch mode. init(context) must run before any method
 * that uses mContext, which includes the preference, package and cache-directory calls. The login
 * getters choose between the doctor and the nurse login models by the current user type.
 * markOpenApp compares the stored version code with the installed one to tell a new install, an
 * update or a repeat launch apart.
 */
package com.zenmevo.yipeng.app.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.zenmevo.abase.util.AndroidUtil;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.abase.util.OkHttpUtil;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;
import com.squareup.okhttp.OkHttpClient;
import com.zenmevo.base.constant.Key;

public class AppModel {

    public static final int LAUNCH_MODE_NEW_INSTALL = 1;//新安装
    public static final int LAUNCH_MODE_UPDATE = 2;//升级
    public static final int LAUNCH_MODE_AGAIN = 3;//再次打开

    private static AppModel sInstance = new AppModel();

    public static AppModel getInstance() {
        if(null == sInstance){
            sInstance = new AppModel();
        }
        return sInstance;
    }

    private AppModel(){
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // The memory cache gets one eighth of the maximum heap; for example, a 256 MB heap gives
        // 32 MB.
        mCacheSize = maxMemory / 8;
        // 20 MB, that is 20,971,520 bytes.
        mDiskCacheSize = 1024 * 1024 * 20;
        // The app's cache, image and voice directories are created when the instance is first
        // built.
        FileUtil.createDir(FileUtil.getAPPCachePath());
        FileUtil.createDir(FileUtil.getAppImagePath());
        FileUtil.createDir(FileUtil.getAppVoicePath());
    }

    private Context mContext;
    private boolean isOpenMarked = false;//是否记录app打开
    private int launchMode = LAUNCH_MODE_AGAIN;//打开app的方式，默认为再次打开
    private int mUserType;
    private int mCacheSize;
    private long mDiskCacheSize;

    public void init(Context context){
        mContext = context;
        // When nothing is stored yet, the user is treated as a doctor.
        mUserType = (Integer) SharedPreferencesUtil.getValue(mContext, "user_type", Key.Value.USER_TYPE_DOCTOR);
    }

    public OkHttpClient getOkHttpClient(){
        return OkHttpUtil.getOkHttpClient();
    }

    public void setUserType(int userType){
        mUserType = userType;
        // The new value is written at once, so init on the next launch restores it.
        SharedPreferencesUtil.setValue(mContext, "user_type", AppModel.getInstance().getUserType());
    }

    public int getUserType(){
        return mUserType;
    }

    public boolean isDoctor(){
        return mUserType == Key.Value.USER_TYPE_DOCTOR;
    }

    public boolean isYipei(){
        return mUserType == Key.Value.USER_TYPE_NURSE;
    }

    public Context getAppContext(){
        return mContext;
    }

    public String getAppName(){
        int resId = mContext.getApplicationInfo().labelRes;
        return mContext.getString(resId);
    }

    public String getPackageName() {
        return mContext.getApplicationContext().getPackageName();
    }

    public int getAppVersion(){
        // If the package lookup fails, 1 is returned.
        int version = 1;
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            version = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public String getDiskCacheDir(){
        String cachePath;
        // External cache is used when storage is mounted or built in; otherwise the internal cache
        // directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            cachePath = mContext.getExternalCacheDir().getPath();
        } else {
            cachePath = mContext.getCacheDir().getPath();
        }
        return cachePath;
    }

    public int getCacheSize(){
        return mCacheSize;
    }

    public long getDiskCacheSize(){
        return mDiskCacheSize;
    }

    public final int getLoginID() {
        // The result stays -1 when the user type is neither doctor nor nurse. The stored "dId"
        // must be a numeric string, or parseInt throws.
        int id = -1;
        if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
            id = Integer.parseInt(LoginDoctorModel.getInstance().get("dId").toString());
        } else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
            id = Integer.parseInt(LoginNurseModel.getInstance().get("dId").toString());
        }
        return id;
    }

    public final int getLoginType() {
        int type = 0;
        if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
            type = LoginDoctorModel.getInstance().getLoginDoctor().getUserType();
        } else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
            // Nurses always report login type 20, while doctors take theirs from the login data.
            type = 20;
        }
        return type;
    }

    public final String getLoginHeadPic() {
        // An empty string is returned for any other user type.
        String headPic = "";
        if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
            headPic = LoginDoctorModel.getInstance().get("headpic").toString();
        } else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
            headPic = LoginNurseModel.getInstance().get("headpic").toString();
        }
        return headPic;
    }

    public String getVersionName() {
        return getPackageInfo().versionName;
    }

    public int getVersionCode(){
        return getPackageInfo().versionCode;
    }

    private PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        try {
            PackageManager pm = mContext.getPackageManager();
            pi = pm.getPackageInfo(mContext.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is null if the lookup threw.
        return pi;
    }

    /**
     * 记录打开app
     */
    public void markOpenApp(){
        // Only the first call per process classifies the launch; later calls keep the first
        // result.
        if (!isOpenMarked){
            isOpenMarked = true;
            int userTypeLast = (int)SharedPreferencesUtil.getValue(mContext, "versionCode", 0);
            int usertypeNow = AndroidUtil.getPackageInfo(mContext).versionCode;
            // A stored 0 (the default) means no version was ever saved, so this is a new install.
            // Stored 5 and installed 6 gives an update and saves 6; stored 6 and installed 6 gives
            // a repeat launch.
            if (userTypeLast == 0){
                launchMode = LAUNCH_MODE_NEW_INSTALL;
                SharedPreferencesUtil.setValue(mContext, "versionCode", usertypeNow);
            }else if (!(usertypeNow == userTypeLast)){
                launchMode = LAUNCH_MODE_UPDATE;
                SharedPreferencesUtil.setValue(mContext, "versionCode", usertypeNow);
            }else {
                launchMode = LAUNCH_MODE_AGAIN;
            }
        }
    }

    public int getLaunchMode(){
        return launchMode;
    }

    public boolean isAppFirstOpen(){
        // True for both a new install and an update.
        return !(launchMode == LAUNCH_MODE_AGAIN);
    }
}
