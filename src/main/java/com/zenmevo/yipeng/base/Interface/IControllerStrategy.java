/*
 * Strategy object that handles a numeric command type with Bundle parameters.
 */
package com.zenmevo.yipeng.base.Interface;

import android.os.Bundle;

public interface IControllerStrategy {
    void handle(int commandType, Bundle params);
}
