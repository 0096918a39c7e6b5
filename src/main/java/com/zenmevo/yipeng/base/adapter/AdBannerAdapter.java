package com.zenmevo.yipeng.base.adapter;

/**
 * getType should return one of the two constants below; no other type is defined.
 */
public interface AdBannerAdapter {

    /**
     * 跳转的类型：URL跳转
     */
    public static final int TYPE_URL = 1;
    /**
     * 跳转的类型：html跳转
     */
    public static final int TYPE_HTML = 2;

    /**
     * 获取跳转的类型 <li>TYPE_URL:URL跳转 <li>TYPE_HTML:html跳转
     * 
     * @return
     */
    public int getType();

    /**
     * 获取 标题
     * 
     * @return
     */
    public String getTitle();

    /**
     * 获取 图片的URL
     * 
     * @return
     */
    public String getImageUrl();

    /**
     * 获取 简介
     * 
     * @return
     */
    public String getSummary();

    /**
     * 获取 跳转的url
     * 
     * @return
     */
    public String getUrl();

    /**
     * 获取 详情
     * 
     * @return
     */
    public String getDescription();

}
