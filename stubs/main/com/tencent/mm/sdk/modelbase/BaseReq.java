// Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk.modelbase): a request WeChat sends to
// the app. WeChat is not rebuilt, so none arrives.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
