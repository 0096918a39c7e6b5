// Stand-in for the WeChat SDK's BaseResp (com.tencent.mm.sdk.modelbase): WeChat's answer to a
// request of the app. WeChat is not rebuilt, so none arrives.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
}
