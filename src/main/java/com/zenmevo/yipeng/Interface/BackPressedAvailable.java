/*
 * Contract for a fragment to receive its activity's back-press event.
 */
package com.zenmevo.yipeng.Interface;

/**
 * 接收Activity里返回事件,用在fragemnt中，
 * 用于解决fragment无法处理有子布局应该的返回事件；
 * 需在对应的activity中onBackPressed()补上逻辑
 */
public interface BackPressedAvailable {
    public boolean onBackPressed();
}
