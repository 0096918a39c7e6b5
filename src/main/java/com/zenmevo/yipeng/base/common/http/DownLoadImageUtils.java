/*
 * Loads images from a URI into an ImageView through an xUtils BitmapUtils obtained from BitmapHelp
 * with the application context held by AppModel. The two setters change the default loading and
 * load-failed images on that instance, so they affect display calls made after them.
 */
package com.zenmevo.yipeng.base.common.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.base.common.bitmap.BitmapHelp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;

public class DownLoadImageUtils {

	private BitmapUtils mBitmapUtils;
	private BitmapDisplayConfig bigPicDisplayConfig;
	
	public DownLoadImageUtils(Context ctx){
		mBitmapUtils = BitmapHelp.getBitmapUtils(AppModel.getInstance().getAppContext());
		// Display config for RGB_565 bitmaps, which use two bytes per pixel and keep no alpha
		// channel.
		bigPicDisplayConfig = new BitmapDisplayConfig();
        bigPicDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
	}
	
	public DownLoadImageUtils(){
		this(null);
	}

	public void setDefaultLoadFailedImage(int id){
		mBitmapUtils.configDefaultLoadFailedImage(id);
	}
	
	public void setDefalutLoadImage(int id){
		mBitmapUtils.configDefaultLoadingImage(id);
	}
	
	public void display(String uri, ImageView imageView, BitmapLoadCallBack<ImageView> callBack) {
		mBitmapUtils.display(imageView, uri, callBack);
	}
	
	public void display(String uri, ImageView imageView){
		mBitmapUtils.display(imageView, uri);
	}
}
