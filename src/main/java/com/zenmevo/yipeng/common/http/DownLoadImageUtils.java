/*
 * Wraps an xUtils BitmapUtils, obtained from BitmapHelp, that loads remote images into ImageViews.
 * The two setters change the default loading and failure images on that BitmapUtils, and both
 * display overloads forward to it, so the defaults should be set before display is called.
 */
package com.zenmevo.yipeng.common.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenmevo.yipeng.common.bitmap.BitmapHelp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;

public class DownLoadImageUtils {
	private BitmapUtils mBitmapUtils;
	private BitmapDisplayConfig bigPicDisplayConfig;

	public DownLoadImageUtils(Context context) {
		// Passes the application context, so this helper does not keep the caller's Activity
		// reachable.
		mBitmapUtils = BitmapHelp.getBitmapUtils(context
				.getApplicationContext());
		bigPicDisplayConfig = new BitmapDisplayConfig();
		bigPicDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
	}

	public void setDefaultLoadFailedImage(int resid) {
		mBitmapUtils.configDefaultLoadFailedImage(resid);
	}

	public void setDefalutLoadImage(int resid) {
		mBitmapUtils.configDefaultLoadingImage(resid);
	}

	/**
	 * 当图片加载后要触发其他操作的时候调用这个
	 * 
	 * @param urls
	 *            图片地址
	 * @param callback
	 *            加载后回调
	 */
	public void display(String urls, ImageView imageView,
			BitmapLoadCallBack<ImageView> callback) {
		mBitmapUtils.display(imageView, urls, callback);
	}

	public void display(String url, ImageView imageView) {
		mBitmapUtils.display(imageView, url);
	}
}
