/*
 * Empties the app's internal cache directory by deleting its contents recursively.
 */
package com.zenmevo.abase.util;

import android.content.Context;

import java.io.File;

/**
 * 应用数据清除工具类
 */
public class DataClearUtil {

    /**
     * 清除本应用内部缓存(/data/data/包名/cache)
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    /**
     * 删除目录下的所有文件和子目录，目录本身保留
     */
    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            // listFiles returns null on an I/O error, which is treated as nothing to delete.
            File[] files = directory.listFiles();
            if (files != null) {
                for (File item : files) {
                    // Children are removed first because File.delete fails on a non-empty
                    // directory; the top directory itself is never deleted.
                    if (item.isDirectory()) {
                        deleteFilesByDirectory(item);
                    }
                    item.delete();
                }
            }
        }
    }
}
