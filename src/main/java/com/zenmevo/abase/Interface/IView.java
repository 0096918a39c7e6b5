/*
 * View-side receiver for command messages carrying a command type and Bundle.
 */
package com.zenmevo.abase.Interface;

import android.os.Bundle;

public interface IView {
    void sendMessage(int commandType, Bundle bundle);
}
