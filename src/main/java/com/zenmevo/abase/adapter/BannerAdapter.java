package com.zenmevo.abase.adapter;

/**
 * 轮播广告的一项，供SlipViewPager显示与点击跳转
 */
public interface BannerAdapter {
    /**
     * 广告标题
     */
    String getTitle();

    /**
     * 广告类型：1打开可分享的网页，2打开普通网页
     */
    int getType();

    /**
     * 广告内容（分享摘要）
     */
    String getSummary();

    /**
     * 广告图片
     */
    String getImageUri();

    /**
     * 分享用的图片
     */
    String getShareImageUri();

    /**
     * 点击打开的链接
     */
    String getUrl();

    /**
     * 描述
     */
    String getDescription();
}
