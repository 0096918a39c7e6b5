/*
 * Entry point accepting a numeric command type and its Bundle parameters.
 */
package com.zenmevo.yipeng.base.Interface;

import android.os.Bundle;

public interface IController {
    public void processCommand(int commandType, Bundle params);
}
