/*
 * Callback receiving the text entered in an edit dialog.
 */
package com.zenmevo.yipeng.base.Interface;

public interface EditDialogCallBack {

    /**
     * 输入结果后的回调方法
     * 
     * @param result
     */
    public void result(String result);
    
}
