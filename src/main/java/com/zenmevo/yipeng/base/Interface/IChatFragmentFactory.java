/*
 * Factory producing the support-library Fragment used for a chat screen.
 */
package com.zenmevo.yipeng.base.Interface;

import android.support.v4.app.Fragment;

public interface IChatFragmentFactory {
   public Fragment createChatFragment();
}
