/*
 * Stores and reads single values in one private preferences file, picking the typed put or get
 * from the runtime class of the value or of the default. setValue commits before it returns, so a
 * read right after sees the write. A key must be read with a default of the same type it was
 * written with.
 */
package com.zenmevo.abase.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地键值存储，值的类型由传入的值（或默认值）决定：String、Integer、Long、Float、Boolean
 */
public class SharedPreferencesUtil {
    /**
     * 保存数据的文件名
     */
    private static final String FILE_NAME = "share_data";

    /**
     * 保存数据。null及其他类型按String.valueOf保存为字符串
     */
    public static void setValue(Context context, String key, Object value) {
        // MODE_PRIVATE limits the file to this app.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Example: a Double 1.5 is stored as the text "1.5", and null is stored as the text
            // "null" rather than removing the key.
            editor.putString(key, String.valueOf(value));
        }
        // commit writes on the calling thread and returns whether it succeeded; that result is not
        // checked here.
        editor.commit();
    }

    /**
     * 读取数据，返回值的类型与defaultValue相同；没有保存过时返回defaultValue
     */
    public static Object getValue(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // SharedPreferences throws ClassCastException when the stored type differs from the
        // requested one, e.g. reading with default 0 a key that was saved as "5".
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // Null and other default types fall back to a String read. An unsaved key with Double
        // default 1.5 therefore returns the String "1.5", not a Double.
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }
}
