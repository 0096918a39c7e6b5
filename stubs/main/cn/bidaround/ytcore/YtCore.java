// Stand-in for the ytcore sharing SDK's YtCore (cn.bidaround.ytcore). Sharing is not rebuilt:
// share() sends nothing and calls no listener, as the Umeng stand-in does.
package cn.bidaround.ytcore;

import android.app.Activity;

import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.data.YtPlatform;

public class YtCore {

    private static final YtCore INSTANCE = new YtCore();

    private YtCore() {
    }

    public static YtCore getInstance() {
        return INSTANCE;
    }

    public void share(Activity activity, YtPlatform platform, YtShareListener listener, ShareData shareData) {
    }
}
