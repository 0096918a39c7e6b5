/*
 * Copies images from app resources, assets, local files or the network into local files, and shows
 * images in ImageViews through the app's shared Picasso instance. getPath turns a resource id,
 * asset name, existing file path or bare server path into a URI, used for every display and for
 * remote saves. Each display first tries Picasso's caches only. On failure it repeats the same
 * request with network access. Images are scaled to the target size of a GKTransformation built
 * from the maximum dimensions, and cropped, fitted or neither according to the FIX_ mode.
 */
package com.zenmevo.yipeng.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.abase.Interface.CommonCallback;
import com.zenmevo.yipeng.base.picasso.GKTransformation;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;

import java.io.File;

public class PicassoUtil {
    public static final int CHAT_MAX_WIDTH = 300;
    public static final int CHAT_MAX_HEIGHT = 300;
    public static final int THUMBNAIL_MAX_WIDTH = 256;
    public static final int THUMBNAIL_MAX_HEIGHT = 192;

    /**
     * Modes for display's fix argument; any value other than these three makes display load
     * nothing.
     */
    public final static int FIX_CENTER_CROP = 2;
    public final static int FIX_NONE = 1;
    public final static int FIX_CENTER_INSIDE = 3;

    /**
     * Saves to the local path FileUtils derives from srcPath; the callback may be null.
     */
    public static File save(String srcPath, final CommonCallback callback) {
        String desPath = FileUtils.getLocalPath(srcPath);
        return save(desPath, srcPath, callback);
    }

    public static File save(String srcPath) {
        String desPath = FileUtils.getLocalPath(srcPath);
        return save(desPath, srcPath, null);
    }

    public static File save(String desPath, String srcPath) {
        return save(desPath, srcPath, null);
    }

    /**
     * Returns the destination File in every branch, even when creation failed or the file was
     * deleted after a failed copy. Resource, asset and local sources are copied synchronously
     * before the callback runs. Anything else is downloaded asynchronously, so the returned file
     * may still be empty and only the callback reports completion. A local source equal to desPath
     * counts as success without copying.
     */
    public static File save(String desPath, String srcPath, final CommonCallback callback) {
        Context context = AppModel.getInstance().getAppContext();
        final File file = FileUtils.createNewFile(desPath);
        // A missing file after createNewFile means the destination couldn't be made; the failure
        // is reported and the non-existent File is still returned.
        if (!file.exists()) {
            if (callback != null) {
                callback.onFailure(new Exception("创建文件失败"));
            }
            return file;
        }
        if (!FileUtils.isResourceFile(context, srcPath) && !FileUtils.isAssetFile(context, srcPath)
                && !FileUtils.isLocalCommonFile(srcPath)) {
            // Any source that isn't a resource, asset or local common file is treated as remote
            // and resolved to a URL by getPath.
            String uri = getPath(context, srcPath);
            OkHttpClientManager.downloadAsyn(uri, desPath, new OkHttpClientManager.ResultCallback<String>() {

                @Override
                public void onError(Request request, Exception e) {
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                    // A failed download deletes the destination file after notifying the callback.
                    file.delete();
                }

                @Override
                public void onResponse(String response) {
                    if (callback != null) {
                        callback.response();
                    }
                }
            });
        } else if ((FileUtils.isResourceFile(context, srcPath) && FileUtils.copyResourceFile(context,
                desPath, srcPath))
                || (FileUtils.isAssetFile(context, srcPath) && FileUtils.copyAssetFile(context,
                        desPath, srcPath))
                || (FileUtils.isLocalCommonFile(srcPath) && (desPath.equals(srcPath) || FileUtils
                        .copyLocalFile(desPath, srcPath) != null))) {
            // Reached only when the matching copy succeeded; a resource or asset whose copy fails
            // falls through to the failure branch below, since each alternative pairs a type check
            // with its copy.
            if (callback != null) {
                callback.response();
            }
        } else {
            if (callback != null) {
                callback.onFailure(new Exception("保存文件失败"));
            }
            file.delete();
        }
        return file;
    }

    /**
     * Thumbnails are limited to 256 by 192 and centre-cropped.
     */
    public static void displayThumbnail(Context context, ImageView imageView, String imagePath) {
        display(context, imageView, imagePath, THUMBNAIL_MAX_WIDTH, THUMBNAIL_MAX_HEIGHT, null,
                FIX_CENTER_CROP);
    }

    public static void displayThumbnail(Context context, ImageView imageView, String imagePath,
            Callback.EmptyCallback emptyCallback) {
        display(context, imageView, imagePath, THUMBNAIL_MAX_WIDTH, THUMBNAIL_MAX_HEIGHT,
                emptyCallback, FIX_CENTER_CROP);
    }

    public static void display(Context context, ImageView imageView, String imagePath) {
        display(context, imageView, imagePath, null);
    }

    /**
     * Uses the caller's limits, not CHAT_MAX_WIDTH and CHAT_MAX_HEIGHT, and centre-crops.
     */
    public static void displayForChat(Context context, ImageView imageView, String imagePath,
            int maxWidth, int maxHeight, Callback.EmptyCallback emptyCallback) {
        display(context, imageView, imagePath, maxWidth, maxHeight, emptyCallback, FIX_CENTER_CROP);
    }

    public static void display(Context context, ImageView imageView, String imagePath,
            int maxWidth, int maxHeight, Callback.EmptyCallback emptyCallback) {
        display(context, imageView, imagePath, maxWidth, maxHeight, emptyCallback,
                FIX_CENTER_INSIDE);
    }

    /**
     * Loads in two stages: the first sets NetworkPolicy.OFFLINE so only the caches are tried, and
     * the caller's onSuccess fires on a hit. Its onError retries the same load with network
     * allowed and passes emptyCallback straight to Picasso, so the caller only hears of an error
     * after both attempts fail. RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888,
     * halving bitmap memory.
     */
    public static void display(final Context context, final ImageView imageView, String imagePath,
            final int maxWidth, final int maxHeight, final Callback.EmptyCallback emptyCallback,
            final int fix) {
        final String path = getPath(context, imagePath);
        // resize uses this transformation's target size, derived from maxWidth and maxHeight, and
        // the same object serves both attempts.
        final GKTransformation transformation = new GKTransformation(maxWidth, maxHeight);
        if (fix == FIX_CENTER_INSIDE) {
            AppModel
                    .getInstance()
                    .getPicasso(context)
                    .load(path)
                    .transform(transformation)
                    .networkPolicy(NetworkPolicy.OFFLINE)
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(R.drawable.defalut_image_icon)
                    .resize(transformation.getTargetWidth(), transformation.getTargetHeight())
                    .centerInside().error(R.drawable.defalut_image_icon)
                    .into(imageView, new Callback.EmptyCallback() {

                        @Override
                        public void onSuccess() {
                            // emptyCallback may be null; only onSuccess is forwarded from the
                            // offline attempt.
                            if (emptyCallback != null) {
                                emptyCallback.onSuccess();
                            }
                        }

                        @Override
                        public void onError() {
                            AppModel
                                    .getInstance()
                                    .getPicasso(context)
                                    .load(path)
                                    .transform(transformation)
                                    .config(Bitmap.Config.RGB_565)
                                    .placeholder(R.drawable.defalut_image_icon)
                                    .resize(transformation.getTargetWidth(),
                                            transformation.getTargetHeight()).centerInside()
                                    .error(R.drawable.defalut_image_icon).into(imageView,
                                            emptyCallback);
                        }
                    });
        } else if (fix == FIX_CENTER_CROP) {
            // Same two-stage load as above, but centre-cropping to the target size.
            AppModel
                    .getInstance()
                    .getPicasso(context)
                    .load(path)
                    .transform(transformation)
                    .networkPolicy(NetworkPolicy.OFFLINE)
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(R.drawable.defalut_image_icon)
                    .resize(transformation.getTargetWidth(), transformation.getTargetHeight())
                    .centerCrop().error(R.drawable.defalut_image_icon)
                    .into(imageView, new Callback.EmptyCallback() {

                        @Override
                        public void onSuccess() {
                            if (emptyCallback != null) {
                                emptyCallback.onSuccess();
                            }
                        }

                        @Override
                        public void onError() {
                            AppModel
                                    .getInstance()
                                    .getPicasso(context)
                                    .load(path)
                                    .transform(transformation)
                                    .config(Bitmap.Config.RGB_565)
                                    .placeholder(R.drawable.defalut_image_icon)
                                    .resize(transformation.getTargetWidth(),
                                            transformation.getTargetHeight()).centerCrop()
                                    .error(R.drawable.defalut_image_icon).into(imageView,
                                            emptyCallback);
                        }
                    });
        } else if (fix == FIX_NONE) {
            // Same two-stage load, but with resize alone and neither centreCrop nor centreInside.
            AppModel
                    .getInstance()
                    .getPicasso(context)
                    .load(path)
                    .transform(transformation)
                    .networkPolicy(NetworkPolicy.OFFLINE)
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(R.drawable.defalut_image_icon)
                    .resize(transformation.getTargetWidth(), transformation.getTargetHeight())
                    .error(R.drawable.defalut_image_icon)
                    .into(imageView, new Callback.EmptyCallback() {

                        @Override
                        public void onSuccess() {
                            if (emptyCallback != null) {
                                emptyCallback.onSuccess();
                            }
                        }

                        @Override
                        public void onError() {
                            AppModel
                                    .getInstance()
                                    .getPicasso(context)
                                    .load(path)
                                    .transform(transformation)
                                    .config(Bitmap.Config.RGB_565)
                                    .placeholder(R.drawable.defalut_image_icon)
                                    .resize(transformation.getTargetWidth(),
                                            transformation.getTargetHeight())
                                    .error(R.drawable.defalut_image_icon).into(imageView,
                                            emptyCallback);
                        }
                    });
        }
    }

    /**
     * Limits default to the full screen size and the image is fitted inside.
     */
    public static void display(Context context, ImageView imageView, String imagePath,
            final Callback.EmptyCallback emptyCallback) {
        display(context, imageView, imagePath, getMaxWidth(), getMaxHeight(), emptyCallback,
                FIX_CENTER_INSIDE);
    }

    private final static String getPath(Context context, String path) {
        if (path == null) {
            path = "/null";
        } else if (FileUtils.isResourceFile(context, path)) {
            // The path is parsed as an integer resource id here.
            path = FileUtils.androidResourceID2Path(context, Integer.parseInt(path));
        } else if (FileUtils.isAssetFile(context, path)) {
            path = "file:///android_asset/" + path;
        } else if (FileUtils.exists(path)) {
            path = "file:" + path;
        } else if (!path.startsWith("http://") && !path.startsWith("https://")) {
            path = "http://images.example/" + path;
        }
        return path;
    }

    /**
     * One third of the screen width, e.g. 360 on a screen 1080 wide.
     */
    public final static int getChatMaxWidth() {
        return DensityUtils.getScreenWidth(AppModel.getInstance().getAppContext()) / 3;
    }

    public final static int getChatMaxHeight() {
        return DensityUtils.getScreenHeight(AppModel.getInstance().getAppContext()) / 3;
    }

    /**
     * Full screen height from DensityUtils; display's default height limit.
     */
    public static int getMaxHeight() {
        return DensityUtils.getScreenHeight(AppModel.getInstance().getAppContext());
    }

    public static int getMaxWidth() {
        return DensityUtils.getScreenWidth(AppModel.getInstance().getAppContext());
    }
}
