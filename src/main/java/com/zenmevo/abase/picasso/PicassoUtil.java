/*
 * Loads images into ImageViews and saves them to local files through one shared Picasso instance
 * that downloads with OkHttpUtil's OkHttp client. The display overloads add defaults, such as a
 * screen-size box, center-inside and the app's default image, and end in the eleven-argument
 * display. That method resolves the path with getPath and builds an RGB_565 request with a
 * placeholder, an error image and a resize mode chosen by fix. The first attempt uses the given
 * network policy, OFFLINE by default; if it fails, a retry without network or memory policy is
 * made. save copies local sources at once and downloads remote ones in the background.
 */
package com.zenmevo.abase.picasso;

import android.content.Context;
import android.graphics.Bitmap.Config;
import android.widget.ImageView;

import com.zenmevo.abase.AppData;
import com.zenmevo.abase.Interface.CommonCallback;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.util.DisplayUtil;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.abase.util.OkHttpUtil;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Callback.EmptyCallback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicassoUtil {
	
	/**
	 * It is created by the first getPicasso call and reused afterwards, so later calls ignore
	 * their context argument.
	 */
	private static Picasso mPicasso;
	/**
	 * This is the box for displayThumbnail, which center-crops into it: a 1000x500 image is scaled
	 * by 192/500 to 384x192 and then cropped to 256x192.
	 */
	public static final int THUMBNAIL_MAX_HEIGHT = 192;
    public static final int THUMBNAIL_MAX_WIDTH = 256;
    
    public static final int CHAT_MAX_HEIGHT = 300;
    public static final int CHAT_MAX_WIDTH = 300;
    
    /**
     * Selects the resize mode in the main display method; any other value matches no branch, so
     * nothing is loaded and the view keeps its current content.
     */
    public static final int FIX_NONE = 1;
    public static final int FIX_CENTER_CROP = 2;
    public static final int FIX_CENTER_INSIDE = 3;
    
    public static Picasso getPicasso(Context context) {
    	if(mPicasso == null) {
    		OkHttpDownloader okHttpDownloader = new OkHttpDownloader(OkHttpUtil.getOkHttpClient());
    		mPicasso = new Picasso.Builder(context).downloader(okHttpDownloader).build();
    	}
    	return mPicasso;
    }
    
    public static File save(final Context context,final String imageUrl,final CommonCallback callback) {
    	String desPath = FileUtil.getAppLocalPath(imageUrl);
    	return save(context,desPath,imageUrl,callback);
    }
    
    public static File save(final Context context,final String imageUrl) {
        String desPath = FileUtil.getAppLocalPath(imageUrl);
        return save(context,desPath,imageUrl,null);
    }
    
    public static File save(final Context context,final String desPath,final String imageUrl) {
    	return save(context,desPath,imageUrl,null);
    }
    
    /**
     * Creates the destination file first and, if it does not exist afterwards, reports onFailure
     * and returns the missing file. Resource, asset and plain local sources are copied before this
     * method returns, so the callback runs on the calling thread. Any other source is downloaded
     * asynchronously, and the returned File may still be empty when the call returns.
     */
    public static File save(final Context context,final String desPath,final String imageUrl,final CommonCallback callback) {
     	final File file = FileUtil.createNewFile(desPath);
     	if(!file.exists()) {
     	    if(callback != null) {
     	    	callback.onFailure(new Exception("创建文件失败"));
     	    }
     	    return file;
     	}
    	if(FileUtil.isResourceFile(context, imageUrl) || FileUtil.isAssetFile(context, imageUrl) || FileUtil.isLocalCommonFile(imageUrl)) {
    		// Success needs one branch that both matches the source type and copies. A local
    		// source whose path already equals desPath counts as saved without copying, and
    		// copyLocalFile counts as successful when it returns non-null.
    		if((FileUtil.isResourceFile(context, imageUrl) && FileUtil.copyResourceFile(context, desPath, imageUrl)) 
    		|| (FileUtil.isAssetFile(context, imageUrl) && FileUtil.copyAssetFile(context, desPath, imageUrl)) 
    		|| (FileUtil.isLocalCommonFile(imageUrl) && (desPath.equals(imageUrl) || FileUtil.copyLocalFile(desPath, imageUrl) != null))) {
    			if(callback != null) {
        	    	callback.response();
        	    } 
    		} else {
    			if(callback != null) {
        	    	callback.onFailure(new Exception("保存文件失败"));
        	    }  
    			// A failed copy removes the created file, so no empty file is left at desPath.
    			file.delete();
    		}
    	} else {
    		// getUrl turns a bare name into a file server address before the download writes to
    		// desPath.
    		OkHttpUtil.downloadAsyn(PicassoUtil.getUrl(imageUrl), desPath, new OkHttpUtil.ResultCallback<String>() {

    			@Override
    			public void onError(Request request, Exception e) {
    				if(callback != null) {
    	    	    	callback.onFailure(e);
    	    	    }
    				// A failed download removes the file created above, so the File returned
    				// earlier then points to nothing.
    				file.delete();
    			}

    			@Override
    			public void onResponse(String response) {
    				if(callback != null) {
    	    	    	callback.response();
    	    	    } 
    			}
        		
        	});
    	}
    	
    	
    	return file;
    }
    
    public static void displayThumbnail(Context context,ImageView imageView,String imagePath){
        display(context, imageView, imagePath, THUMBNAIL_MAX_WIDTH, THUMBNAIL_MAX_HEIGHT,null,FIX_CENTER_CROP, false);
    }
    
    public static void displayThumbnail(Context context,ImageView imageView,String imagePath,EmptyCallback emptyCallback){
    	display(context, imageView, imagePath, THUMBNAIL_MAX_WIDTH, THUMBNAIL_MAX_HEIGHT,emptyCallback,FIX_CENTER_CROP, false);
    }
    
    public static void display(Context context,ImageView imageView,String imagePath){
    	display(context, imageView, imagePath, null, false);
    }
    
    public static void display(Context context,ImageView imageView,String imagePath,boolean isRound){
    	display(context, imageView, imagePath, null, isRound);
    }
    
    public static void display(Context context,ImageView imageView,String imagePath,EmptyCallback emptyCallback){
    	display(context, imageView, imagePath, emptyCallback, false);
    }
    
    public static void displaySessionImage(Context context,ImageView imageView,String imagePath,int maxWidth, int maxHeight,EmptyCallback emptyCallback){
    	display(context, imageView, imagePath, maxWidth, maxHeight,emptyCallback,FIX_CENTER_CROP, false);
    }
    
    public static void display(Context context,ImageView imageView,String imagePath,int maxWidth, int maxHeight,EmptyCallback emptyCallback){
    	display(context, imageView, imagePath, maxWidth, maxHeight,emptyCallback,FIX_CENTER_INSIDE, false);
    }

    public static void display(Context context,ImageView imageView,String imagePath,int maxWidth, int maxHeight,EmptyCallback emptyCallback,int fix, boolean isRound){
    	display(context, imageView, imagePath, maxWidth, maxHeight,emptyCallback,fix, isRound, AppData.getInstance().getDefaultMinImageResId());
    }
    
    public static void display(PicassoParam picassoParam){
    	display(picassoParam.context, picassoParam.imageView, picassoParam.imagePath, picassoParam.maxWidth, picassoParam.maxHeight,picassoParam.emptyCallback,picassoParam.fix, picassoParam.isRound, picassoParam.defaultImageResId);
    }
    
    /**
     * Bundles the arguments of the main display. The two short constructors use the screen size as
     * the box, center-inside, no callback, no rounding, and either the app's default image or the
     * given one.
     */
    public static class PicassoParam{
    	public Context context;
    	public ImageView imageView;
    	public String imagePath;
    	public int maxWidth;
    	public int maxHeight;
    	public EmptyCallback emptyCallback;
    	public int fix;
    	public boolean isRound;
    	public int defaultImageResId;
    	
    	public PicassoParam(Context context,ImageView imageView,String imagePath){
    		this(context,imageView,imagePath,getMaxWidth(context), getMaxHeight(context),null,FIX_CENTER_INSIDE, false,AppData.getInstance().getDefaultMinImageResId());
    	}
    	
    	public PicassoParam(Context context,ImageView imageView,String imagePath,int defaultImageResId){
    		this(context,imageView,imagePath,getMaxWidth(context), getMaxHeight(context),null,FIX_CENTER_INSIDE, false,defaultImageResId);
    	}
    	
    	public PicassoParam(Context context,ImageView imageView,String imagePath,int maxWidth, int maxHeight,EmptyCallback emptyCallback,int fix, boolean isRound, int defaultImageResId){
    		this.context = context;
    		this.imageView = imageView;
    		this.imagePath = imagePath;
    		this.maxWidth = maxWidth;
    		this.maxHeight = maxHeight;
    		this.emptyCallback = emptyCallback;
    		this.fix = fix;
    		this.isRound = isRound;
    		this.defaultImageResId = defaultImageResId;
    	}
    }
    
    /**
     * Skips the memory cache lookup and the disk cache, so the first attempt fetches from the
     * network; the retry after an error uses Picasso's default policies.
     */
    public static void displayWithoutCache(Context context,ImageView imageView,String imagePath){
    	display(context, imageView, imagePath, getMaxWidth(context), getMaxHeight(context),null,FIX_CENTER_INSIDE, false,AppData.getInstance().getDefaultMinImageResId(),MemoryPolicy.NO_CACHE,NetworkPolicy.NO_CACHE);
    }
    
    /**
     * With no memory policy and NetworkPolicy.OFFLINE, the first attempt is answered only from
     * caches. A cache miss falls through to the onError retry, which may use the network.
     */
    public static void display(Context context,ImageView imageView,String imagePath,int maxWidth, int maxHeight,EmptyCallback emptyCallback,int fix, boolean isRound, int defaultImageResId){
    	display(context, imageView, imagePath, maxWidth, maxHeight,emptyCallback,fix, isRound, defaultImageResId,null,NetworkPolicy.OFFLINE);
    }
    
    public static void display(final Context context,final ImageView imageView,final String imagePath,int maxWidth, int maxHeight,final EmptyCallback emptyCallback,int fix, boolean isRound, final int defaultImageResId,MemoryPolicy memoryPolicy,NetworkPolicy networkPolicy){
    	// A null path is only logged; getPath then turns it into an empty string and loading goes
    	// on.
    	if(imagePath == null) {
    		GKLog.e(PicassoUtil.class.getSimpleName(), "imagePath==null");
    	}
    	final String path = getPath(context,imagePath);
    	List<Transformation> transformationList = new ArrayList<Transformation>();
        // resize takes its box from this object's getters, which return maxWidth and maxHeight as
        // given, so the request box equals the max size passed in, such as the screen size for the
        // short overloads.
        final GKTransformation transformation = new GKTransformation(maxWidth, maxHeight);
        transformationList.add(transformation);
        if(isRound){
        	transformationList.add(new PicassoRoundTransform());
        }
    	if(fix == FIX_CENTER_INSIDE) {
    		// RGB_565 stores two bytes per pixel and drops alpha, using half the memory of
    		// ARGB_8888. centerInside scales the image to fit the box, so 1000x500 into 256x192
    		// becomes 256x128.
    		RequestCreator requestCreator = getPicasso(context).load(path).networkPolicy(networkPolicy).config(Config.RGB_565)
      	      		.placeholder(defaultImageResId)
      	      		.resize(transformation.getTargetWidth(),transformation.getTargetHeight()).centerInside()
  	      			.error(defaultImageResId);
			// A null memory policy leaves Picasso's default caching in place.
			if(memoryPolicy!=null){
				requestCreator.memoryPolicy(memoryPolicy);
			}
	      		requestCreator.into(
      	      		imageView,
      	      		new EmptyCallback() {
		      			@Override
		      			public void onSuccess() {
		      				if(emptyCallback != null) {
		      					emptyCallback.onSuccess();
		      				}
		      			}

		      			@Override
		      			public void onError() {
		      				// The retry drops the network and memory policies, so Picasso's
		      				// defaults apply and a cache miss can be downloaded. The caller's
		      				// callback is handed straight to this request and gets its success or
		      				// error; the other two branches retry the same way.
		      				getPicasso(context).load(path).config(Config.RGB_565)
		      					.placeholder(defaultImageResId)
		      					.resize(transformation.getTargetWidth(),
		      					   transformation.getTargetHeight()).centerInside()
		      					 .error(defaultImageResId).into(imageView,emptyCallback);
		      			}
                  		
              });	        		             		
    	} else if(fix == FIX_CENTER_CROP) {
    		RequestCreator requestCreator = getPicasso(context).load(path).networkPolicy(networkPolicy).config(Config.RGB_565)
    	      		.placeholder(defaultImageResId)
    	      		.resize(transformation.getTargetWidth(),transformation.getTargetHeight()).centerCrop()
	      			.error(defaultImageResId);
			if(memoryPolicy!=null){
    	      		requestCreator.memoryPolicy(memoryPolicy);
			}
    	      		requestCreator.into(
		      		imageView,
		      		new EmptyCallback() {
				      			@Override
				      			public void onSuccess() {
				      				if(emptyCallback != null) {
				      					emptyCallback.onSuccess();
				      				}
				      			}
	
				      			@Override
				      			public void onError() {
				      				getPicasso(context).load(path).config(Config.RGB_565)
				      					.placeholder(defaultImageResId)
				      					.resize(transformation.getTargetWidth(),
				      					   transformation.getTargetHeight()).centerCrop()
				      					 .error(defaultImageResId).into(imageView,emptyCallback);
				      			}
		                  		
		              });	        		             		
    	} else if(fix == FIX_NONE) {
    		// Without centerInside or centerCrop the image is stretched to the exact box, so
    		// 1000x500 into 256x192 loses its aspect ratio.
    		RequestCreator requestCreator = getPicasso(context).load(path).networkPolicy(networkPolicy).config(Config.RGB_565)
	      		.placeholder(defaultImageResId)
	      		.resize(transformation.getTargetWidth(),transformation.getTargetHeight())
    	      			.error(defaultImageResId);
			if(memoryPolicy!=null){
				requestCreator.memoryPolicy(memoryPolicy);
			}
    	      		requestCreator.into(
	      	      		imageView,
	      	      		new EmptyCallback() {
	      	      			@Override
	      	      			public void onSuccess() {
	      	      				if(emptyCallback != null) {
	      	      					emptyCallback.onSuccess();
	      	      				}
	      	      			}
	
	      	      			@Override
	      	      			public void onError() {
	      	      				getPicasso(context).load(path).config(Config.RGB_565)
	      	      					.placeholder(defaultImageResId)
	      	      					.resize(transformation.getTargetWidth(),
	      	      					   transformation.getTargetHeight()).error(defaultImageResId).into(imageView,emptyCallback);
	      	      			}
	                      		
	              });	        		             		
    	}
    }
    
    public static void display(Context context,ImageView imageView,String imagePath, EmptyCallback emptyCallback, boolean isRound){
    	display(context,imageView,imagePath,getMaxWidth(context),getMaxHeight(context),emptyCallback,FIX_CENTER_INSIDE,isRound);
    }
    
    public static final String getPath(Context context,String path){
    	if(path == null) {
    		path = "";
    	}
    	if(FileUtil.isResourceFile(context, path)) {
		  	path = FileUtil.androidResourceID2Path(context, Integer.parseInt(path));
	  	}else if(FileUtil.isAssetFile(context,path)) {
	  		path = "file:///android_asset/"+path;
	  	}else if(FileUtil.exists(path)) {
	  		path = "file:"+path;
	  	} else if(!path.toLowerCase().startsWith("http://") && !path.toLowerCase().startsWith("https://")) {
	  		// a bare file name is resolved against the file server root
	  		path = AppData.getInstance().getFileServerRootUri() + path;
	  	}
	  	return path;
    }
    
    public static final String getUrl(String path){
    	if(!path.toLowerCase().startsWith("http://") && !path.toLowerCase().startsWith("https://")) {
    		path = AppData.getInstance().getFileServerRootUri() + path;
	  	}
    	return path;
    }
    
    /**
     * Returns a third of the screen width, 360 on a 1080-pixel-wide screen; getChatMaxHeight also
     * uses the width, so the chat box is square.
     */
    public static final int getChatMaxWidth(Context context){
    	return DisplayUtil.getScreenWidth(context)/3;
    }
    
    public static final int getChatMaxHeight(Context context){
    	return DisplayUtil.getScreenWidth(context)/3;
    }
    
    /**
     * The screen height and width form the default box for the short display overloads and for
     * PicassoParam.
     */
    public static int getMaxHeight(Context context) {  		
    	return DisplayUtil.getScreenHeight(context);
    }
    
    public static int getMaxWidth(Context context) {
    	return DisplayUtil.getScreenWidth(context);
    }
    
}
