/*
 * A share-popup callback that adds content accessors for each channel. Implementers inherit
 * onItemClick(int, String) through PopupWindowCallBack.
 */
package com.zenmevo.yipeng.base.share;

import cn.bidaround.ytcore.data.ShareData;

import com.zenmevo.base.Interface.PopupWindowCallBack;

public interface ISharedDialogListener extends PopupWindowCallBack{
	
	public ShareData getSharedInfoForQQ();
	public ShareData getSharedInfoForWeChat();
	public ShareData getSharedInfoForWeChattMoments();
	public String getSharedInfoForMail();
	public String getSharedInfoForSMS();
	
}
