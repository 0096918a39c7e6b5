package com.zenmevo.yipeng.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.zenmevo.yipeng.base.common.GKLog;
import com.zenmevo.yipeng.base.common.PictureUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoUtil {

    public static void requestSelectPhoto(Activity activity, int reqeustCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, reqeustCode);
    }

    public static void requestSelectPhoto(Activity activity) {
        requestSelectPhoto(activity, 2011);
    }

    public static String responseSelectPhoto(Activity activity, Intent data, boolean compress) {
        Uri selectedImage = data.getData();

        String realPath = null;
        if (selectedImage != null) {
            if (selectedImage.getScheme().contentEquals("content")) {
                Cursor cursor = activity.getContentResolver().query(selectedImage, null, null, null,
                        null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    realPath = cursor.getString(1);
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
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        intent.putExtra("android.intent.extra.screenOrientation", 2);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void requestTakePhoto(Activity activity, File photoFile) {
        requestTakePhoto(activity, 2010, photoFile);
    }

    public static String saveImageAs(String desPath, String srcPath, boolean compressed) {
        File desFile = new File(desPath);
        if (desFile == null || !desFile.exists()) {
            return null;
        }
        if (compressed) {
            Bitmap bitmap = PictureUtils.compressImageFromFile(srcPath);
            String result = PictureUtils.compressImage(bitmap, desPath);
            return result;
        } else {
            if (srcPath.equals(desPath)) {
                return desPath;
            }
            return FileUtils.copyLocalFile(desPath, srcPath);
        }
    }

    public static String saveImageAs(String srcPath, boolean compressed) {
        String desPath = FileUtils.getLocalPath(srcPath);
        FileUtils.createNewFile(desPath);
        String resultPath = saveImageAs(desPath, srcPath, compressed);
        return resultPath;
    }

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

}
