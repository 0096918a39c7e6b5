/*
 * Sends a list of files plus two text fields as one multipart POST to a fixed server endpoint on a
 * background thread, and reports the outcome to the caller's Handler. uploadFileToServer starts
 * the thread, uploadFiles builds and sends the request with the stored cookie, and the thread then
 * posts UPLOAD_SUCCESS or UPLOAD_FAIL.
 */
package com.zenmevo.yipeng.utils;

import android.os.Handler;

import com.zenmevo.yipeng.common.Constant;
import com.zenmevo.yipeng.ui.base.GKApplication;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;

public class UploadService {
	/**
	 * Values used as the what field of the empty messages sent to the handler.
	 */
	public static final int UPLOAD_SUCCESS = 291;
	public static final int UPLOAD_FAIL = 292;
	private String url = Constant.SERVER_ROOT +"p?service=doctorperson&operation=newblog";
	private Handler handler;
	/**
	 * Results arrive on the handler's own thread, so a handler bound to the main looper can touch
	 * the UI.
	 */
	public UploadService(Handler handler){
		this.handler = handler;
	}
	/**
	 * Returns at once; each call starts its own thread, and the outcome comes only through the
	 * handler.
	 */
	public void uploadFileToServer(final Map<String, String> params,final List<File> files) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					
					if (uploadFiles(url, params, files)) {
						handler.sendEmptyMessage(UPLOAD_SUCCESS);
					} else {
						handler.sendEmptyMessage(UPLOAD_FAIL);
					}
				} catch (Exception e) {
					// If uploadFiles throws, for example on a network error, the handler gets
					// UPLOAD_FAIL.
					e.printStackTrace();
					handler.sendEmptyMessage(UPLOAD_FAIL);
				}
			}
		}).start();
	}

	/**
	 * 实现表单提交，可以上传多个文件，除此之外还可以一起提交其他参数(params)
	 * 
	 * @param url
	 * @param params
	 * @param files
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	private boolean uploadFiles(String url, Map<String, String> params, List<File> files) throws ClientProtocolException, IOException {
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);
	    // Session cookie taken from stored preferences, with an empty string when none is saved.
	    post.addHeader("Cookie", (String) ISpfUtil.getValue(GKApplication.getInstance(), "cookie", ""));
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.setCharset(Charset.forName("UTF-8"));
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		// Every file goes under the same part name "images"; an empty list sends only the text
		// fields.
		for (File file : files) {
			builder.addBinaryBody("images" ,file);
		}
		ContentType contentType = ContentType.create("text/plain","UTF-8");
		builder.addTextBody("content", params.get("content"),contentType);
		// Unlike content, this part uses the library's default text content type rather than the
		// explicit UTF-8 one.
		builder.addTextBody("redmineclient",params.get("redmineclient"));
		HttpEntity entity = builder.build();
		post.setEntity(entity);
		try {
			HttpResponse response = client.execute(post);
			// Only status 200 counts as success; any other code, such as 201 or a redirect,
			// returns false.
			if (response.getStatusLine().getStatusCode() == 200) {
				return true;
			}
			return false;
		} finally {
			// Runs on success and on exception alike, releasing the client's connections.
			client.getConnectionManager().shutdown();
		}
	}
}
