// Stand-in for the ytcore sharing SDK's YtPlatform (cn.bidaround.ytcore.data): the share targets.
package cn.bidaround.ytcore.data;

public enum YtPlatform {
    PLATFORM_WECHAT, PLATFORM_WECHATMOMENTS, PLATFORM_QQ
}
