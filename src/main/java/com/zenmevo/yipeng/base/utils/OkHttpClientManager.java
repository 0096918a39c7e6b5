/*
 * Turns name/value pairs into OkHttp request bodies: a URL-encoded form that skips null values, or
 * a multipart form where file_ parameters become file parts typed by getMediaType and all others
 * become plain fields. buildMultipartBuilder always returns at least one part.
 */
package com.zenmevo.yipeng.base.utils;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import org.apache.http.NameValuePair;

import java.io.File;
import java.net.URLConnection;
import java.util.List;

/**
 * OkHttp 请求体：表单与 multipart。参数名以"file_"开头的值是逗号分隔的文件路径，
 * 每个存在的文件作为同名的文件部分（与 HttpUtils.hasFile 的约定相同）
 */
public class OkHttpClientManager {

	private static final String FILE_KEY_PREFIX = "file_";
	private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

	public static FormEncodingBuilder buildFormEncodingBuilder(List<NameValuePair> params) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		if (params != null) {
			for (NameValuePair pair : params) {
				if (pair.getValue() != null) {
					builder.add(pair.getName(), pair.getValue());
				}
			}
		}
		return builder;
	}

	public static MultipartBuilder buildMultipartBuilder(List<NameValuePair> params) {
		MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
		// Turns false only once a part is added; params holding just "file_pic" = "/a.jpg,,/b.png"
		// where neither file exists add nothing, so the placeholder part below is used.
		boolean empty = true;
		if (params != null) {
			for (NameValuePair pair : params) {
				if (pair.getValue() == null) {
					continue;
				}
				if (pair.getName().startsWith(FILE_KEY_PREFIX)) {
					// Each comma-separated path is checked alone; empty pieces from doubled or
					// trailing commas and missing files are skipped, and each found file becomes
					// its own part under the same parameter name with its own file name.
					for (String path : pair.getValue().split(",")) {
						File file = new File(path);
						if (path.length() > 0 && file.exists()) {
							builder.addFormDataPart(pair.getName(), file.getName(), RequestBody.create(getMediaType(file), file));
							empty = false;
						}
					}
				} else {
					builder.addFormDataPart(pair.getName(), pair.getValue());
					empty = false;
				}
			}
		}
		// multipart请求体不能没有任何部分
		if (empty) {
			builder.addFormDataPart("", "");
		}
		return builder;
	}

	private static MediaType getMediaType(File file) {
		String contentType = URLConnection.guessContentTypeFromName(file.getName());
		// guessContentTypeFromName may not know .amr, so that extension is mapped by hand;
		// anything still unknown or unparsable goes as application/octet-stream.
		if (contentType == null && file.getName().toLowerCase().endsWith(".amr")) {
			contentType = "audio/amr";
		}
		MediaType mediaType = contentType == null ? null : MediaType.parse(contentType);
		return mediaType == null ? MEDIA_TYPE_STREAM : mediaType;
	}
}
