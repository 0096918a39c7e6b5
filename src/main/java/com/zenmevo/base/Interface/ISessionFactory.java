/*
 * Factory for session UI parts: a session Fragment, and an ISessionMoreView built from an
 * activity, SessionBottomView, customerKfId and sessionType.
 */
package com.zenmevo.base.Interface;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.zenmevo.abase.session.ISessionMoreView;
import com.zenmevo.abase.session.SessionBottomView;

public interface ISessionFactory {
    Fragment createSessionFragment();

    ISessionMoreView createMoreView(Activity homeActivity, SessionBottomView sessionBottomView, String customerKfId, int sessionType);
}
