/*
 * Creates the single DownloadManager lazily on the first call and returns that same instance on
 * every later call; the context argument is not read here.
 */
package com.zenmevo.yipeng.common.http.downlod;

import android.content.Context;

/**
 * 下载服务：全应用共用一个 DownloadManager
 */
public class DownloadService {

    private static DownloadManager DOWNLOAD_MANAGER;

    public static DownloadManager getDownloadManager(Context appContext) {
        if (DOWNLOAD_MANAGER == null) {
            DOWNLOAD_MANAGER = new DownloadManager();
        }
        return DOWNLOAD_MANAGER;
    }
}
