/*
 * Declares a single callback that hands a result back packed in an Android Bundle.
 */
package com.zenmevo.yipeng.doctor.callback;

import android.os.Bundle;

public interface GkCallback {
    void response(Bundle param);
}
