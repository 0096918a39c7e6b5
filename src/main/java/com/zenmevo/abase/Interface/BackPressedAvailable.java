/*
 * Contract for components that may handle a back-key press themselves.
 */
package com.zenmevo.abase.Interface;

public interface BackPressedAvailable {
    /**
     * 处理返回键退出事件（如果事件被子Fragment中处理，返回true;否则返回false)
     */
    public boolean onBackPressed();
}
