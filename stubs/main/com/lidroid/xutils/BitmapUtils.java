// Stand-in for xUtils 2's BitmapUtils (com.lidroid.xutils): loads images from a URI (http(s), file
// path, content) into views through Picasso, showing the configured loading image meanwhile and the
// failure image when the load fails, and calling the given BitmapLoadCallBack as xUtils did.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {

    private final Context context;
    private final BitmapDisplayConfig defaultConfig = new BitmapDisplayConfig();
    /** Picasso keeps only weak references to targets: hold them while their view lives. */
    private final Map<View, Target> targets = new WeakHashMap<View, Target>();

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        defaultConfig.setLoadingDrawable(context.getResources().getDrawable(resId));
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        defaultConfig.setLoadFailedDrawable(context.getResources().getDrawable(resId));
        return this;
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, defaultConfig, null);
    }

    public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callBack) {
        display(container, uri, defaultConfig, callBack);
    }

    public <T extends View> void display(final T container, final String uri, BitmapDisplayConfig displayConfig,
                                         BitmapLoadCallBack<T> callBack) {
        if (container == null) {
            return;
        }
        final BitmapDisplayConfig config = displayConfig != null ? displayConfig : defaultConfig;
        final BitmapLoadCallBack<T> cb = callBack != null ? callBack : new DefaultBitmapLoadCallBack<T>();
        cb.onPreLoad(container, uri, config);
        if (uri == null || uri.length() == 0) {
            cb.onLoadFailed(container, uri, failedDrawable(config));
            return;
        }
        Uri parsed = Uri.parse(uri);
        RequestCreator request = parsed.getScheme() == null
                ? Picasso.with(context).load(new File(uri))
                : Picasso.with(context).load(parsed);
        // Only the bitmap config reaches the request; xUtils also decodes to the configured
        // maximum size and plays the configured animation.
        request.config(config.getBitmapConfig());
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                targets.remove(container);
                cb.onLoadCompleted(container, uri, bitmap, config,
                        from == Picasso.LoadedFrom.MEMORY ? BitmapLoadFrom.MEMORY_CACHE
                                : from == Picasso.LoadedFrom.DISK ? BitmapLoadFrom.DISK_CACHE : BitmapLoadFrom.URI);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                targets.remove(container);
                cb.onLoadFailed(container, uri, failedDrawable(config));
            }

            // Picasso calls onPrepareLoad only when the image is not in its memory cache, so a
            // memory hit here skips onLoadStarted, which xUtils calls just before onLoadCompleted
            // in that case.
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                Drawable loading = config.getLoadingDrawable() != null ? config.getLoadingDrawable() : defaultConfig.getLoadingDrawable();
                if (loading != null) {
                    if (container instanceof android.widget.ImageView) {
                        ((android.widget.ImageView) container).setImageDrawable(loading);
                    } else {
                        container.setBackgroundDrawable(loading);
                    }
                }
                cb.onLoadStarted(container, uri, config);
            }
        };
        targets.put(container, target);
        request.into(target);
    }

    private Drawable failedDrawable(BitmapDisplayConfig config) {
        return config.getLoadFailedDrawable() != null ? config.getLoadFailedDrawable() : defaultConfig.getLoadFailedDrawable();
    }
}
