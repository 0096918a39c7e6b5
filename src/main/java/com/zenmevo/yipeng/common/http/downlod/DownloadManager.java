/*
 * Downloads a URL to a file on a shared pool of background threads and reports the outcome to a
 * RequestCallBack on the main thread. addNewDownload calls onStart on the calling thread and then
 * queues a task that runs download. On success the task posts onSuccess with the resulting file
 * and status 200; on any exception it posts onFailure with that exception as an HttpException.
 * download creates the parent directory, can resume from the bytes already on disk with a Range
 * header, streams the body into the file and can rename the file from the Content-Disposition
 * header.
 */
package com.zenmevo.yipeng.common.http.downlod;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文件下载（语音等）：在后台线程把 url 下载到 target，完成或失败时在主线程回调
 */
public class DownloadManager {

    /**
     * Static, so every instance shares these three threads: at most three downloads run at once,
     * and further ones wait in the pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    /**
     * Captures the value after filename=, with or without quotes, up to a quote or semicolon; for
     * example, attachment; filename="a.amr" gives a.amr.
     */
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"?([^\";]+)\"?");

    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever pool thread finished
     * the work.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Package-private, so code outside this package obtains the instance through DownloadService.
     */
    DownloadManager() {
    }

    /**
     * @param url        下载地址
     * @param fileName   下载的名称
     * @param target     保存的文件路径
     * @param autoResume 目标文件已存在时从已下载的部分接着下载（服务器不支持 Range 时重新下载）
     * @param autoRename 从回复的 Content-Disposition 取得文件名时，下载完成后改成该文件名
     */
    public void addNewDownload(final String url, final String fileName, final String target,
                               final boolean autoResume, final boolean autoRename,
                               final RequestCallBack<File> callback) throws DbException {
        if (callback != null) {
            callback.onStart();
        }
        // The caller gets control back at once; the result arrives only through callback.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = download(url, target, autoResume, autoRename);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // The file passed here can be the renamed one rather than target.
                                callback.onSuccess(new ResponseInfo<File>(file, 200));
                            }
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // An HttpException thrown by download, such as one for a status of
                                // 300 or above, is passed on as it is; any other exception, such
                                // as a timeout or I/O error, is wrapped.
                                HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
                                callback.onFailure(error, e.getMessage());
                            }
                        }
                    });
                }
            }
        });
    }

    private File download(String url, String target, boolean autoResume, boolean autoRename) throws Exception {
        File file = new File(target);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // The resume point is the current file length: 4096 bytes already on disk sends Range:
        // bytes=4096-, and 0 means a fresh download with no Range header.
        long have = autoResume && file.exists() ? file.length() : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        if (have > 0) {
            conn.setRequestProperty("Range", "bytes=" + have + "-");
        }
        int code = conn.getResponseCode();
        // A 416 after a Range request is taken to mean that nothing is left to fetch, so the file
        // on disk is returned untouched.
        if (have > 0 && code == 416) {
            conn.disconnect();
            return file;
        }
        // Any status of 300 or above ends the download with an HttpException carrying the code and
        // the URL.
        if (code >= 300) {
            conn.disconnect();
            throw new HttpException(code + " " + url);
        }
        // Only a 206 reply appends; a 200 reply to a Range request carries the whole body, so the
        // file is overwritten from the start.
        boolean append = have > 0 && code == HttpURLConnection.HTTP_PARTIAL;
        InputStream in = conn.getInputStream();
        OutputStream out = new FileOutputStream(file, append);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            // Runs even when the copy throws, so the streams and connection are closed and the
            // partly written file stays on disk for a later resume.
            out.close();
            in.close();
            conn.disconnect();
        }
        if (autoRename) {
            String disposition = conn.getHeaderField("Content-Disposition");
            Matcher m = disposition == null ? null : FILE_NAME.matcher(disposition);
            if (m != null && m.find()) {
                // getName drops any directory part of the header value, so the renamed file stays
                // in the same directory as target.
                File renamed = new File(file.getParentFile(), new File(m.group(1)).getName());
                // If the rename fails, the original path is kept and returned.
                if (file.renameTo(renamed)) {
                    file = renamed;
                }
            }
        }
        return file;
    }
}
