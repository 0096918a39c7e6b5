/*
 * Singleton observable that holds a role for changing a password and notifies observers on every
 * set.
 */
package com.zenmevo.base.model;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.ObserverUtil;

// 修改密码
public class ResetPasswordModel extends Observable {

    private int mRole;

    private static ResetPasswordModel mInstance = new ResetPasswordModel();

    private ResetPasswordModel() {
    }

    public static ResetPasswordModel getInstance() {
        return mInstance;
    }

    public int getRole() {
        return mRole;
    }

    public void setRole(int role, int requestCode) {
        // Stored before notifying, so observers read the new role. It is 0 before any call.
        mRole = role;

        ObserverUtil.notifyObserver(this, requestCode, 2);
    }
}
