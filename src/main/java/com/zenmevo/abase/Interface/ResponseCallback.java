package com.zenmevo.abase.Interface;

import android.os.Bundle;

/**
 * 本接口用来接收命令执行后的返回结果
 */
public interface ResponseCallback {
    /**
     * 请求结果的返回
     *
     * @param resultCode 返回码
     * @param resultBundle 返回结果
     */
    public void response(int resultCode, Bundle resultBundle);
}
