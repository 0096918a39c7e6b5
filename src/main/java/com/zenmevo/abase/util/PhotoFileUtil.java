/*
 * Lazily created singleton that creates new PNG files through FileUtil and remembers each under a
 * caller-chosen key, so a file created in one call can be fetched later by the same key; reusing a
 * key replaces the earlier mapping.
 */
package com.zenmevo.abase.util;

import com.zenmevo.abase.common.GKLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PhotoFileUtil {
    private static PhotoFileUtil mInstance;
    public static final String TAG = PhotoFileUtil.class.getSimpleName();
    private Map<String, File> mPhotoFileList = new HashMap<String, File>();

    public static PhotoFileUtil getInstance() {
        if (mInstance == null) {
            mInstance = new PhotoFileUtil();
        }
        return mInstance;
    }

    private PhotoFileUtil() {

    }

    public File createPhotoFile(String key) {
        File file = FileUtil.createNewPngFile();
        mPhotoFileList.put(key, file);
        GKLog.e(TAG + "look for null" , file + "==createPhotoFile===");
        return file;
    }

    /**
     * Null for a key never passed to createPhotoFile.
     */
    public File getPhotoFile(String key) {
        return mPhotoFileList.get(key);
    }

}
