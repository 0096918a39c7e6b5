package com.zenmevo.yipeng.Interface;

/**聊天头像选择事件接口*/
public interface ChatMoreCallBack {
	/**item事件*/
	void onItemClick(String url);
}
