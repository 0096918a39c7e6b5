/*
 * Shrinks pictures in two steps: compressImageFromFile decodes a file at a power-of-two sample
 * size so its longer side ends up near MAX_SIDE pixels, and compressImage encodes a Bitmap as
 * JPEG, lowering quality in steps of 10 until the bytes fit MAX_KB or quality reaches 10. The
 * Bitmap from the first can go straight to the second, which returns silently on null.
 */
package com.zenmevo.yipeng.base.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenmevo.abase.common.GKLog;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：读入时按比例缩小，写出时按 JPEG 质量压缩
 */
public class PictureUtils {

	private static final String TAG = PictureUtils.class.getSimpleName();
	/** 读入后长边不超过的像素 */
	private static final int MAX_SIDE = 1280;
	/** 写出文件不超过的大小（KB） */
	private static final int MAX_KB = 200;

	/**
	 * 按比例缩小读入图片文件；文件不能读时为null
	 */
	public static Bitmap compressImageFromFile(String srcPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This decode only fills outWidth and outHeight, so the picture is measured without
		// loading its pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		int side = Math.max(options.outWidth, options.outHeight);
		int sampleSize = 1;
		// Doubling keeps inSampleSize a power of two; for a 4000-pixel side it goes 1, 2, 4 and
		// stops at 4 because 4000 / 4 = 1000 is not above 1280.
		while (side / sampleSize > MAX_SIDE) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		// RGB_565 takes two bytes per pixel instead of four and drops alpha.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeFile(srcPath, options);
	}

	/**
	 * 把图片以 JPEG 写入 path，质量逐步降低直到不超过 MAX_KB
	 */
	public static void compressImage(Bitmap image, String path) {
		if (image == null) {
			return;
		}
		int quality = 100;
		java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Integer division lets up to 200 KB plus 1023 bytes pass; quality 100, 90 … 10 means at
		// most ten encodings, and the quality-10 result is written even if still larger.
		while (baos.toByteArray().length / 1024 > MAX_KB && quality > 10) {
			baos.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			out.write(baos.toByteArray());
			out.flush();
			out.close();
		} catch (IOException e) {
			GKLog.e(TAG, "compressImage: " + e.getMessage());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
