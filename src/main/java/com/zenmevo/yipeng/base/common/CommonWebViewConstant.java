package com.zenmevo.yipeng.base.common;

/**
 * Webview协议
 */
public class CommonWebViewConstant {

    /** url */
    public static final String URL = "url";

    /** title */
    public static final String TITLE = "title";

    /** from */
    public static final String FROM = "from";

    /** summary */
    public static final String SUMMARY = "summary";

    /** content */
    public static final String CONTENT = "content";
    
    /** id */
    public static final String ID = "id";
    
    /** doctor name */
    public static final String DOCTOR_NAME="doctor_name";
    
    /** share image id */
    public static final String IMAGE_ID="image_id";
    
    /**--------------------------------------------------------------------Webview-交互接口 -------------------------------------------------------*/
    
    /**限定的一些方法名*/
    public class IdValue {
        /** 分享 */
        public final static String SHARE = "share";
        
        /** 个人首页 */
        public final static String PERSONAGE_HOME_PAGE = "personage_homePage";
    }
}
