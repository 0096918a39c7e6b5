// Stand-in for the QQ SDK's Tencent (com.tencent.tauth): QQ sign-in and sharing are not rebuilt; the
// instance does nothing.
package com.tencent.tauth;

import android.content.Context;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }
}
