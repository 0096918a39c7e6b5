package com.zenmevo.yipeng.base.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.zenmevo.abase.common.GKLog;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from the network off the main thread. A picture already loaded comes back from
 * loadDrawable at once (kept in memory as long as the system can spare it); otherwise
 * loadDrawable returns null and the callback gets the picture on the main thread once it has
 * arrived.
 */
public class AsyncImageLoader {

	private final HashMap<String, SoftReference<Drawable>> mImageCache = new HashMap<String, SoftReference<Drawable>>();
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public AsyncImageLoader() {
	}

	public Drawable loadDrawable(Context context, final String imageUrl, final ImageCallback imageCallback) {
		synchronized (mImageCache) {
			SoftReference<Drawable> softReference = mImageCache.get(imageUrl);
			if (softReference != null && softReference.get() != null) {
				return softReference.get();
			}
		}
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final Drawable drawable = loadImageFromUrl(imageUrl);
				if (drawable == null) {
					return;
				}
				synchronized (mImageCache) {
					mImageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						imageCallback.imageLoaded(drawable, imageUrl);
					}
				});
			}
		});
		return null;
	}

	/**
	 * Null when the picture can't be fetched or read.
	 */
	private static Drawable loadImageFromUrl(String imageUrl) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(imageUrl).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream in = connection.getInputStream();
			try {
				return Drawable.createFromStream(in, imageUrl);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			GKLog.e("AsyncImageLoader", "load failed: " + imageUrl);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public interface ImageCallback {
		void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}
