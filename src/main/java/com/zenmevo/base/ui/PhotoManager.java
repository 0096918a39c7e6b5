/*
 * Starts the system crop screen on an image file and writes the square result back over that same
 * file.
 */
package com.zenmevo.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 图片处理：调用系统裁剪
 */
public class PhotoManager {

    /**
     * 裁剪图片，裁剪结果写回原文件，完成后以 requestCode 回到 onActivityResult
     *
     * @param activity    发起裁剪的界面
     * @param file        要裁剪的图片文件
     * @param outputX     输出宽度
     * @param outputY     输出高度
     * @param requestCode 请求码
     */
    public static void cropPhoto(Activity activity, File file, int outputX, int outputY, int requestCode) {
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect ratio forces a square crop; outputX and outputY then set the pixel size.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // Output goes to the input Uri, so the original file is overwritten with the cropped
        // image.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The bitmap is not returned inside the result Intent, so the caller must read the file
        // after onActivityResult fires with requestCode.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        activity.startActivityForResult(intent, requestCode);
    }
}
