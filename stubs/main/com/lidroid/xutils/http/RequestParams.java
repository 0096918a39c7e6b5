// Stand-in for xUtils 2's RequestParams (com.lidroid.xutils.http): the parameters of a request sent by
// the HttpUtils stand-in. The app only creates it empty (no member to add parameters is called), so it
// holds nothing.
package com.lidroid.xutils.http;

public class RequestParams {

    public RequestParams() {
    }
}
