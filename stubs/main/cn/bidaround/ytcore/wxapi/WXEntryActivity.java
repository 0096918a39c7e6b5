// Stand-in for the ytcore sharing SDK's WXEntryActivity (cn.bidaround.ytcore.wxapi): the screen that
// WeChat calls back with a request or a share result. Nothing calls it here (WeChat is not rebuilt).
package cn.bidaround.ytcore.wxapi;

import android.app.Activity;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXEntryActivity extends Activity {

    public void onReq(BaseReq req) {
    }

    public void onResp(BaseResp resp) {
    }
}
