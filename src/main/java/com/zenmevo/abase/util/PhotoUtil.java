/*
 * Starts the system gallery picker or camera with startActivityForResult and, once the result
 * arrives, turns the chosen image into an app-local copy, optionally downscaled and recompressed
 * to JPEG. responseSelectPhoto resolves the returned Uri to a filesystem path. saveImageAs then
 * derives a destination with FileUtil, creates it, and either compresses into it or copies the
 * source over it. The default request codes 10000 and 10001 must be matched by the caller's
 * onActivityResult.
 */
package com.zenmevo.abase.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.zenmevo.abase.common.GKLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoUtil {

    public static void requestSelectPhoto(Activity activity, int reqeustCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, reqeustCode);
    }

    public static void requestSelectPhoto(Activity activity) {
        requestSelectPhoto(activity, 10000);
    }

    public static String responseSelectPhoto(Activity activity, Intent data, boolean compress) {
        Uri selectedImage = data.getData();

        String realPath = null;
        if (selectedImage != null) {
            if (selectedImage.getScheme().contentEquals("content")) {
                Cursor cursor = activity.getContentResolver().query(selectedImage,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        realPath = cursor.getString(0);
                    }
                    cursor.close();
                }
            } else if (selectedImage.getScheme().contentEquals("file")) {
                realPath = selectedImage.toString().replace("file://", "");
            }
        }

        return saveImageAs(realPath, compress);
    }

    public static String responseSelectPhoto(Activity activity, Intent data) {
        return responseSelectPhoto(activity, data, false);
    }

    public static void requestTakePhoto(Activity activity, int requestCode, File photoFile) {
        GKLog.e("look for null", photoFile + "==requestTakePhoto===");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera app writes the photo into photoFile instead of returning it
        // in the result Intent, so the caller must keep this File to read the image afterwards.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        intent.putExtra("android.intent.extra.screenOrientation", 2);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void requestTakePhoto(Activity activity, File photoFile) {
        requestTakePhoto(activity, 10001, photoFile);
    }

    /**
     * Destination comes first; returns null unless desPath already exists, so the destination must
     * be created beforehand. Without compression, equal paths return desPath with no copy.
     */
    public static String saveImageAs(String desPath, String srcPath, boolean compressed) {
        File desFile = new File(desPath);
        if (desFile == null || !desFile.exists()) {
            return null;
        }
        if (compressed) {
            return compress(srcPath, desPath);
        } else {
            if (srcPath.equals(desPath)) {
                return desPath;
            }
            return FileUtil.copyLocalFile(desPath, srcPath);
        }
    }

    public static String saveImageAs(String srcPath, boolean compressed) {
        String desPath = FileUtil.getAppLocalPath(srcPath);
        FileUtil.createNewFile(desPath);
        String resultPath = saveImageAs(desPath, srcPath, compressed);
        return resultPath;
    }

    /**
     * Failed items are dropped, so the result can be shorter than photoList and positions need not
     * match; a null list yields an empty list.
     */
    public static ArrayList<String> saveImageAs(List<String> photoList, boolean compressed) {
        ArrayList<String> resultList = new ArrayList<String>();
        if (photoList != null) {
            for (String filePath : photoList) {
                String resultPath = saveImageAs(filePath, compressed);
                if (resultPath != null) {
                    resultList.add(resultPath);
                }
            }
        }
        return resultList;
    }

    /**
     * 压缩图片到新的图片文件
     *
     * @return 新文件路径，图片无法读取时为null
     */
    public static String compress(String srcPath) {
        File desFile = FileUtil.createNewFile(FileUtil.FILE_TYPE_PHOTO);
        return compress(srcPath, desFile.getAbsolutePath());
    }

    /**
     * 把srcPath的图片压缩（长边不超过COMPRESS_MAX_SIDE，JPEG质量COMPRESS_QUALITY）后写入desPath
     *
     * @return desPath，图片无法读取或写入失败时为null
     */
    public static String compress(String srcPath, String desPath) {
        if (srcPath == null || desPath == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass decodes only the bounds, filling outWidth and outHeight without allocating
        // pixels; if the file can't be decoded they are -1, the loop is skipped and the second
        // decode returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles the sample size until the long side fits: a 4000-pixel side goes 4000, 2000,
        // 1000 and stops at sampleSize 4, so the decoded bitmap is about 1000 pixels on its long
        // side.
        while (side / sampleSize > COMPRESS_MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            GKLog.e("PhotoUtil", "decode fail: " + srcPath);
            return null;
        }
        FileUtil.createNewFile(desPath);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(desPath);
            // Always writes JPEG at COMPRESS_QUALITY, whatever the source format or the extension
            // of desPath.
            bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            GKLog.e("PhotoUtil", e.toString());
            return null;
        } finally {
            // Recycling here frees the pixel memory on both success and failure; the extra close
            // only matters when writing threw before the first close.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
        return desPath;
    }

    private static final int COMPRESS_MAX_SIDE = 1280;
    private static final int COMPRESS_QUALITY = 80;

}
