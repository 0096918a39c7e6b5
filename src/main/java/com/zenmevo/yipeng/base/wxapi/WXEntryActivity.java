/*
 * Receives WeChat SDK requests and responses by extending the library's WeChat entry activity, and
 * only logs each one at error level under the class's simple name.
 */
package com.zenmevo.yipeng.base.wxapi;

import com.zenmevo.abase.common.GKLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXEntryActivity extends cn.bidaround.ytcore.wxapi.WXEntryActivity
{
    private final String TAG = this.getClass().getSimpleName();

    @Override
    public void onReq(BaseReq arg0)
    {
        GKLog.e(TAG, "onReq=" + arg0.toString());
    }

    @Override
    public void onResp(BaseResp arg0)
    {
    	GKLog.e(TAG, "onResp=" + arg0.toString());
    }

    private void goToGetMsg()
    {
    }
}
