package com.zenmevo.yipeng.Interface;

/**表情接口*/
public interface ExpressionCallback {
	/**点击事件*/
	void onItemOnClick(String url);
	/**删除*/
	void onItemDelete();
}
