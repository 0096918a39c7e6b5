/*
 * Keeps one shared, eagerly created instance holding a role value, and notifies observers through
 * ObserverUtil, passing the caller's type, whenever setRole changes it.
 */
package com.zenmevo.yipeng.base.model;

import com.zenmevo.yipeng.base.observer.Observable;
import com.zenmevo.abase.util.ObserverUtil;

public class ResetPasswordModel extends Observable {
    
    private static ResetPasswordModel mInstance = new ResetPasswordModel();
    
    public static ResetPasswordModel getInstance() {
        return mInstance;
    }
    
    private ResetPasswordModel() {
    }
    
    private int                       mRole;
    
    public int getRole() {
        return mRole;
    }
    
    public void setRole(int role, int type) {
        // Set before notifying, so getRole already returns the new role.
        mRole = role;
        ObserverUtil.notifyObserver(this, type, 2, null);
    }
}
