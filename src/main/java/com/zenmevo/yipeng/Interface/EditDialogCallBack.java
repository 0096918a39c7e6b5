package com.zenmevo.yipeng.Interface;

/**
 * dialog输入框回调
 */
public interface EditDialogCallBack {
    /**
     * 得到输入内容
     */
    void result(String result);
}
