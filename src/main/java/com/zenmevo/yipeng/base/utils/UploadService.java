/*
 * Sends text fields and attached images as one multipart HTTP POST on a new thread and reports the
 * outcome to a Handler as UPLOAD_SUCCESS or UPLOAD_FAIL. uploadFiles attaches the saved session
 * cookie, every file as an "images" part, and the content and redmineclient fields. Only an HTTP
 * 200 reply counts as success, and any exception on the thread is reported as failure.
 */
package com.zenmevo.yipeng.base.utils;

import com.zenmevo.abase.util.SharedPreferencesUtil;

import android.os.Handler;

import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.abase.common.GKLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class UploadService {
    private String url = "http://service.example/p?service=doctorperson&operation=newblog";
    public static final int UPLOAD_SUCCESS = 291;
    public static final int UPLOAD_FAIL = 292;
    private Handler handler;

    public UploadService(Handler handler) {
        this.handler = handler;
    }

    /**
     * Returns immediately; the Handler gets the outcome on its own looper thread, since both
     * branches and the catch send a message.
     */
    public void uploadFileToServer(final Map<String, String> map, final List<File> fileList) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (uploadFiles(url, map, fileList)) {
                        handler.sendEmptyMessage(UPLOAD_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(UPLOAD_FAIL);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    handler.sendEmptyMessage(UPLOAD_FAIL);

                }

            }
        }).start();
    }

    private boolean uploadFiles(String url, Map<String, String> map, List<File> files)
            throws ClientProtocolException, IOException {
        // A fresh client per upload, shut down in finally so its connections are released even
        // when execute throws.
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        // Sends the cookie string saved in preferences, or an empty header when none is saved.
        httppost.addHeader("Cookie", (String) SharedPreferencesUtil.getValue(YpApp.getInstance(),
                "cookie", ""));

        MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
        entityBuilder.setCharset(Charset.forName("UTF-8"));
        entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        // Each file becomes a separate part under the same "images" name.
        for (File file : files) {
            entityBuilder.addBinaryBody("images", file);
        }
        // Only content is sent as UTF-8 text/plain; redmineclient uses the builder's default text
        // content type.
        ContentType contentType = ContentType.create("text/plain", "UTF-8");
        entityBuilder.addTextBody("content", map.get("content"), contentType);
        entityBuilder.addTextBody("redmineclient", map.get("redmineclient"));
        HttpEntity entity = entityBuilder.build();

        httppost.setEntity(entity);
        try {
            HttpResponse response = httpClient.execute(httppost);
            boolean isSuccess = false;
            // Any status other than 200 is failure; a 200 body is logged but its contents don't
            // affect the result.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String obj = EntityUtils.toString(response.getEntity(), "utf-8");
                GKLog.e("look for upload back",obj+"====");
                isSuccess = true;
            }
            return isSuccess;
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }
}
