package com.zenmevo.abase.Interface;

/**
 * A single click callback; the host maps the position to an action.
 */
public interface ChatMoreCallBack {

    /**
     * 更多按钮某个图片点击回调
     * 
     * @param position
     *            点击项
     */
    public void onItemClick(int position);

}
