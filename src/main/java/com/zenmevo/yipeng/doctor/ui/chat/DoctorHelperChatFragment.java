/*
 * Configures HelperChatFragment for the doctor app by supplying its request key names and message
 * tags, adding no behaviour of its own.
 */
package com.zenmevo.yipeng.doctor.ui.chat;

import com.zenmevo.yipeng.base.ui.chat.HelperChatFragment;

public class DoctorHelperChatFragment extends HelperChatFragment
{

	@Override
	protected String getClientKey()
	{
		return "clientid";
	}

	@Override
	protected String getMessageIDKeyForDeleteMessage()
	{
		return "id";
	}

	@Override
	protected int getTagForUpdateMessage()
	{
		return 164;
	}

	@Override
	protected int getTagForSendMessage()
	{
		return 162;
	}

	@Override
	protected int getTagForDeleteChatMessage()
	{
		return 99;
	}

	@Override
	protected int getTagForDeleteAllChatMessage()
	{
		return 321;
	}

}
