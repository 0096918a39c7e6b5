// Stand-in for the QQ SDK's Tencent (com.tencent.tauth): QQ sign-in and sharing are not rebuilt; the
// instance keeps its app id and does nothing else.
package com.tencent.tauth;

import android.content.Context;

public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public String getAppId() {
        return appId;
    }
}
