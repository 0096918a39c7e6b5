package com.zenmevo.yipeng.base.Interface;

/**
 * Reports the clicked option's position together with a string of extra data.
 */
public interface PopupwindowCallBack {

    /**
     * 弹出框某个选项点击回调
     * 
     * @param position
     *            :点击项
     * @param info
     *            :携带的数据
     */
    public void onItemClick(int position, String info);

}
