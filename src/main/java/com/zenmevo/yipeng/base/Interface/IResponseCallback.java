/*
 * Delivers command results by command type, with separate normal and error paths.
 */
package com.zenmevo.yipeng.base.Interface;

import android.os.Bundle;

public interface IResponseCallback {
    public void response(int commandType, Bundle bundle);
    public void errorResponse(int commandType, Bundle bundle);
}
