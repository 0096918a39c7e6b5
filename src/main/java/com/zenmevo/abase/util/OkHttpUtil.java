/*
 * Holds one lazily created OkHttp client and builds form or multipart request bodies from a
 * Bundle. It also offers a blocking GET and an asynchronous file download. Download results are
 * posted to the main thread through a shared Handler, so callbacks can touch views. The client and
 * the Handler are each created on first use under the class lock and then reused by every later
 * call.
 */
package com.zenmevo.abase.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenmevo.abase.common.GKLog;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

/**
 * OkHttp的公共客户端与请求体构造。Bundle中以"file_"开头的键表示文件，值为逗号分隔的本地路径
 */
public class OkHttpUtil {
    private static final String TAG = OkHttpUtil.class.getSimpleName();

    /**
     * 文件参数键的前缀
     */
    private static final String FILE_KEY_PREFIX = "file_";

    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Shared by every request so the connection pool and the timeouts set in getOkHttpClient apply
     * app-wide; read it only through getOkHttpClient.
     */
    private static OkHttpClient mOkHttpClient;
    /**
     * Bound to the main looper; every callback posted through it runs on the UI thread.
     */
    private static Handler mDelivery;

    /**
     * 全应用共用的客户端
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        // Being synchronized keeps two threads from each building a client on the first call.
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient();
            mOkHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);
            mOkHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
            mOkHttpClient.setWriteTimeout(60, TimeUnit.SECONDS);
        }
        return mOkHttpClient;
    }

    private static synchronized Handler getDelivery() {
        if (mDelivery == null) {
            // Looper.getMainLooper works from any thread, so the first callback from a network
            // thread can create this Handler.
            mDelivery = new Handler(Looper.getMainLooper());
        }
        return mDelivery;
    }

    /**
     * 表单请求体：bundle中的每个值按String.valueOf提交，null值不提交
     */
    public static RequestBody buildRequestBodyForPost(Bundle bundle) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        if (bundle != null) {
            // Values are sent as their String.valueOf text: an Integer 5 becomes "5" and a Boolean
            // true becomes "true".
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value != null) {
                    builder.add(key, String.valueOf(value));
                }
            }
        }
        return builder.build();
    }

    /**
     * multipart请求体："file_"开头的键按逗号分隔的路径逐个作为文件部分（同一键名，不存在的文件跳过），
     * 其余值作为普通表单部分，null值不提交
     */
    public static RequestBody buildMultipartBuilder(Bundle bundle) {
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        boolean empty = true;
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value == null) {
                    continue;
                }
                if (key.startsWith(FILE_KEY_PREFIX)) {
                    // Example: "file_img" → "/a.jpg,,/b.png" yields up to two parts, both named
                    // "file_img". The empty piece between the commas is skipped, and a path whose
                    // file does not exist is dropped without error.
                    for (String path : String.valueOf(value).split(",")) {
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        }
                        File file = new File(path);
                        if (file.exists()) {
                            // The part's filename is the file's last path segment; its media type
                            // comes from getMediaType.
                            builder.addFormDataPart(key, file.getName(), RequestBody.create(getMediaType(file), file));
                            empty = false;
                        }
                    }
                } else {
                    builder.addFormDataPart(key, String.valueOf(value));
                    empty = false;
                }
            }
        }
        // multipart请求体不能没有任何部分
        if (empty) {
            // This also covers a bundle whose every file path was missing, since empty stays true
            // in that case.
            builder.addFormDataPart("", "");
        }
        return builder.build();
    }

    private static MediaType getMediaType(File file) {
        // The guess is made from the file name's extension only, e.g. "a.jpg" → image/jpeg. When
        // it returns null for a ".amr" name, audio/amr is used. Any other unknown or unparsable
        // type falls back to application/octet-stream.
        String contentType = URLConnection.guessContentTypeFromName(file.getName());
        if (contentType == null && file.getName().toLowerCase().endsWith(".amr")) {
            contentType = "audio/amr";
        }
        MediaType mediaType = contentType == null ? null : MediaType.parse(contentType);
        return mediaType == null ? MEDIA_TYPE_STREAM : mediaType;
    }

    /**
     * 同步GET请求（需在子线程调用）
     */
    public static Response getAsyn(String url) throws IOException {
        // execute() blocks the calling thread until the response arrives. The caller owns the
        // returned Response and must close its body.
        Request request = new Request.Builder().url(url).build();
        return getOkHttpClient().newCall(request).execute();
    }

    /**
     * 异步下载url到desPath，结果在主线程回调：成功时onResponse的参数为desPath
     */
    public static void downloadAsyn(final String url, final String desPath, final ResultCallback<String> callback) {
        final Request request = new Request.Builder().url(url).build();
        // enqueue runs these callbacks on an OkHttp worker thread, so the file copy below happens
        // off the main thread; only the outcome is posted to the main thread.
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                sendFailedCallback(request, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                // A non-success status closes the body to release the connection and reports an
                // IOException such as "HTTP 404 <url>".
                if (!response.isSuccessful()) {
                    try {
                        response.body().close();
                    } catch (IOException e) {
                        GKLog.e(TAG, e.toString());
                    }
                    sendFailedCallback(response.request(), new IOException("HTTP " + response.code() + " " + url), callback);
                    return;
                }
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    // Any exception from here through the copy, including a failure to create the
                    // file, is reported through onError with the original request.
                    File file = FileUtil.createNewFile(desPath);
                    is = response.body().byteStream();
                    fos = new FileOutputStream(file);
                    // Copies in 2 KB chunks until read returns -1 at the end of the stream.
                    byte[] buf = new byte[2048];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    // The value delivered to onResponse is file.getAbsolutePath().
                    sendSuccessCallback(file.getAbsolutePath(), callback);
                } catch (Exception e) {
                    sendFailedCallback(response.request(), e, callback);
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        GKLog.e(TAG, e.toString());
                    }
                }
            }
        });
    }

    /**
     * Every failure is logged, even when no callback is given. With a callback, onError runs later
     * on the main thread, not inside this call.
     */
    private static <T> void sendFailedCallback(final Request request, final Exception e, final ResultCallback<T> callback) {
        GKLog.e(TAG, String.valueOf(e));
        if (callback == null) {
            return;
        }
        getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    /**
     * The result is captured and delivered later on the main thread; a null callback drops it.
     */
    private static <T> void sendSuccessCallback(final T result, final ResultCallback<T> callback) {
        if (callback == null) {
            return;
        }
        getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result);
            }
        });
    }

    /**
     * 请求结果回调，在主线程执行
     */
    public static abstract class ResultCallback<T> {
        /**
         * Receives either OkHttp's own failure or the IOException built for a non-success status.
         * T is the success value, a String path for downloads.
         */
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
