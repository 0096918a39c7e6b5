/*
 * Three setup hooks for a chat screen: title bar, content view and bottom view.
 */
package com.zenmevo.yipeng.base.factory;

public interface IChatFactory {
    public void initTitleBar();
    public void initContentView();
    public void initBottomView();
}
