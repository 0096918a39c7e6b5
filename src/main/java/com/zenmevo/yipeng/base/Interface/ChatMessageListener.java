/*
 * Callback for chat message actions: delete, copy and save as.
 */
package com.zenmevo.yipeng.base.Interface;

public interface ChatMessageListener {

    /**
     * 删除
     */
    public void delete();

    /**
     * 复制
     */
    public void copy();

    /**
     * 另存为
     */
    public void save();

}
