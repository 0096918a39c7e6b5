/*
 * Holds process-wide settings and shared state in one eagerly created singleton: the app object,
 * default drawable IDs, server root URIs, a theme colour ID, a log switch and the WebView activity
 * class to launch. It also keeps a registry of live activities that callers add and remove, and
 * that destroyActivity can finish together. Only the activity list is guarded by a lock; the other
 * fields are plain fields with unsynchronized getters and setters.
 */
package com.zenmevo.abase;

import android.app.Activity;

import com.zenmevo.abase.app.BaseApp;
import com.zenmevo.abase.widget.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于存放一些应用内需要用到的全局会变数据<br>
 * 一般用于临时存储
 */
public class AppData {
    /**
     * Created when the class loads, so getInstance needs no lock and never returns null.
     */
    private static AppData instance = new AppData();
    private BaseApp baseApp;
    /**
     * These three defaults point at this library's own drawables until a caller replaces them
     * through the setters.
     */
    private int logoResId = R.drawable.logo;                                    // logo图资源ID
    private int defaultMaxImageResId = R.drawable.default_max;                   // 默认大图
    private int defaultMinImageResId = R.drawable.default_min;                   // 默认小图
    /**
     * The two URIs are null and themeColorResId is 0 until a setter is called.
     */
    private String fileServerRootUri;
    private String serverRootUri;
    private int themeColorResId;
    private boolean isLogOutput = true; // 是否输出日志
    /**
     * Every access in add, remove and destroy synchronizes on this list object.
     */
    private List<Activity> activityList = new ArrayList<Activity>();
    private Class<? extends WebViewActivity> webViewActivityClazz = WebViewActivity.class; // 自定义WebViewActivity

    private AppData() {
    }

    public static AppData getInstance() {
        return instance;
    }

    /**
     * 添加一个活动
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        // ArrayList is not thread-safe, so adds and removes from different threads are serialized
        // on the list.
        synchronized (activityList) {
            activityList.add(activity);
        }
    }

    /**
     * 移除一个活动
     *
     * @param activity
     */
    public void removeActivity(Activity activity) {
        synchronized (activityList) {
            // Removes the first element equal to the activity; an activity that is not in the list
            // is ignored.
            activityList.remove(activity);
        }
    }

    /**
     * 销毁所有的activity
     */
    public void destroyActivity() {
        // The size is read once without the lock, and the loop walks from the last index down to
        // 0. If an activity removes itself while finishing, the lower indices still to be visited
        // do not shift.
        final int length = activityList.size();
        for (int i = length - 1; i >= 0; i--) {
            Activity activity;
            synchronized (activityList) {
                activity = activityList.get(i);
            }
            // finish is called outside the lock, so the list stays unlocked while the activity
            // shuts down.
            activity.finish();
        }
    }

    public BaseApp getBaseApp() {
        return baseApp;
    }

    public void setBaseApp(BaseApp context) {
        this.baseApp = context;
    }

    public int getLogoResId() {
        return logoResId;
    }

    public void setLogoResId(int logoResId) {
        this.logoResId = logoResId;
    }

    public int getDefaultMinImageResId() {
        return defaultMinImageResId;
    }

    public void setDefaultMinImageResId(int defaultMinImageResId) {
        this.defaultMinImageResId = defaultMinImageResId;
    }

    public int getDefaultMaxImageResId() {
        return defaultMaxImageResId;
    }

    public void setDefaultMaxImageResId(int defaultMaxImageResId) {
        this.defaultMaxImageResId = defaultMaxImageResId;
    }

    public String getFileServerRootUri() {
        return fileServerRootUri;
    }

    public void setFileServerRootUri(String fileServerRootUri) {
        this.fileServerRootUri = fileServerRootUri;
    }

    public String getServerRootUri() {
        return serverRootUri;
    }

    public void setServerRootUri(String serverRootUri) {
        this.serverRootUri = serverRootUri;
    }

    public int getThemeColorResId() {
        return themeColorResId;
    }

    public void setThemeColorResId(int themeColorResId) {
        this.themeColorResId = themeColorResId;
    }

    public boolean isLogOutput() {
        return isLogOutput;
    }

    public void setLogOutput(boolean isLogOutput) {
        this.isLogOutput = isLogOutput;
    }

    public Class<? extends WebViewActivity> getWebViewActivityClazz() {
        // A null passed to the setter falls back to the base WebViewActivity, so callers always
        // get a class they can launch.
        return webViewActivityClazz == null ? WebViewActivity.class : webViewActivityClazz;
    }

    public void setWebViewActivityClazz(Class<? extends WebViewActivity> webViewActivityClazz) {
        this.webViewActivityClazz = webViewActivityClazz;
    }
}
