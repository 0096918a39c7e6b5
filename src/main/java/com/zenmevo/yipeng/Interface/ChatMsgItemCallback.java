package com.zenmevo.yipeng.Interface;

/**item事件回调*/
public interface ChatMsgItemCallback {
	/**病历编号事件*/
	void onClickHead();

	/**图片显示*/
	void onclickImageView(String url);
}
