/*
 * Builds the app's storage paths: external storage under zenmevo/<last package segment>/ with
 * image and voice subfolders, plus an internal cache folder. It also creates files and folders,
 * copies data from local files, raw resources and assets, saves bitmaps as PNG, and classifies
 * path strings. Every directory path it returns ends with a separator, so file names are appended
 * directly. The copy helpers report success as a boolean and log or swallow exceptions. The path
 * getters rely on AppData already holding the base application.
 */
package com.zenmevo.abase.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.zenmevo.abase.AppData;
import com.zenmevo.abase.common.GKLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 本地文件相关工具类
 */
public class FileUtil {
	/**
	 * Tag for GKLog messages.
	 */
	private static final String TAG = FileUtil.class.getName();

	/**
	 * app图片目录
	 */
	private static final String APP_IMAGE_DIR = "image";

	/**
	 * app语音目录
	 */
	private static final String VOICE_DIR = "voice";

	/**
	 * app缓存目录
	 */
	private static final String APP_CACHE_DIR = "cache";

	/**
	 * 文件流读取时buufer长度
	 */
	private static final int BUFFER_LENGTH = 1024;
	/**
	 * android resource前缀
	 */
	private static final String ANDROID_RESOURCE = "android.resource://";

	/**
	 * 后缀名png
	 */
	private final static String SUFFIX_PHOTO_PNG = ".png";
	/**
	 * Used only by isImage. New image paths built by getNewFilePath always get .png.
	 */
	private final static String SUFFIX_PHOTO_JPG = ".jpg";

	/**
	 * 后缀名amr
	 */
	private final static String SUFFIX_VOICE = ".amr";

	/**
	 * 获取SDCARD根目录路径
	 * 
	 * @return SDCARD根目录路径
	 */
	public static String getSDRoot() {
		// The trailing separator lets callers append names directly.
		String root = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator;
		return root;
	}

	/**
	 * 获取APP在SDCARD中的路径 /SDCARD/zenmevo/包名最后一段
	 */
	public static String getAppRootPath() {
		PackageInfo packageInfo = AndroidUtil.getPackageInfo(AppData
				.getInstance().getBaseApp());
		String packageName = packageInfo.packageName;
		// Keeps only the last package segment, e.g. "a.b.c" gives <sdroot>zenmevo/c/.
		packageName = packageName.substring(packageName.lastIndexOf(".") + 1);
		// Example: package "a.b.c" gives <sdroot>zenmevo/c/.
		String AppRootPath = getSDRoot() + "zenmevo" + File.separator
				+ packageName + File.separator;
		return AppRootPath;
	}

	/**
	 * 获取APP缓存文件目录路径
	 * 
	 * @return
	 */
	public static String getAPPCachePath() {
		// Lives in internal app storage, unlike the other paths. The folder is not created here.
		String appCachePath = AppData.getInstance().getBaseApp().getFilesDir()
				+ File.separator + APP_CACHE_DIR + File.separator;
		return appCachePath;
	}

	/**
	 * 获取APP图片文件路径
	 * 
	 * @return
	 */
	public static String getAppImagePath() {
		String appImagePath = getAppRootPath() + APP_IMAGE_DIR
				+ File.separator;
		return appImagePath;
	}

	/**
	 * 获取APP语音路径
	 * 
	 * @return
	 */
	public static String getAppVoicePath() {
		String appVoicePath = getAppRootPath() + VOICE_DIR + File.separator;
		return appVoicePath;
	}

	/**
	 * 检测SDCARD是否存在
	 * 
	 * @return
	 */
	public static boolean checkSDCard() {
		// Only MEDIA_MOUNTED counts. A read-only mount returns false.
		boolean existSdcard = Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState());
		return existSdcard;
	}

	/**
	 * 创建文件夹（没有父文件夹时自动创建）
	 * 
	 * @param root
	 */
	public static void createDir(String root) {
		// Recurses on the parent before mkdir, so missing ancestors are created top-down. Example:
		// for a/b/c with only a present, b is made, then c. mkdir's result is ignored, so failure
		// is silent.
		File folder = new File(root);
		if (!folder.exists()) {
			if (!folder.getParentFile().exists()) {
				createDir(folder.getParent());
			}

			folder.mkdir();
		}
	}

	/**
	 * 类型：一般文件
	 */
	public static int FILE_TYPE_COMMON = 1;

	/**
	 * 类型：图片文件
	 */
	public static int FILE_TYPE_PHOTO = 2;

	/**
	 * 类型：音频文件
	 */
	public static int FILE_TYPE_VOICE = 3;

	/**
	 * 根据文件类型，构造新文件路径
	 * 
	 * @param fileType
	 *            类型：一般文件、图片文件、音频文件
	 * @return
	 */
	public static String getNewFilePath(int fileType) {
		// A null original path makes the file name the current time in milliseconds.
		return getNewFilePath(null, fileType);
	}

	/**
	 * 根据原文件路径&类型，构造本地新文件路径
	 * 
	 * @param oriPath
	 *            原文件路径
	 * @param fileType
	 *            类型：一般文件、图片文件、音频文件
	 * @return
	 */
	public static String getNewFilePath(String oriPath, int fileType) {

		String fileName = null;
		if (StrUtil.isEmpty(oriPath)) {
			fileName = String.valueOf(System.currentTimeMillis());
		} else {
			// Keeps the text after the last '/'. For example, "dir/pic.jpg" gives "pic.jpg".
			fileName = oriPath.substring(oriPath.lastIndexOf('/') + 1);
		}

		String filePath;

		// A photo gets .png appended unless the name already ends in it, so "pic.jpg" becomes
		// image/pic.jpg.png and "1700" becomes image/1700.png. Voice names get .amr the same way.
		// Other types go in the app root unchanged.
		if (fileType == FILE_TYPE_PHOTO) {
			filePath = getAppImagePath() + fileName;
			if (!filePath.endsWith(SUFFIX_PHOTO_PNG)) {
				filePath += SUFFIX_PHOTO_PNG;
			}
		} else if (fileType == FILE_TYPE_VOICE) {
			filePath = getAppVoicePath() + fileName;
			if (!filePath.endsWith(SUFFIX_VOICE)) {
				filePath += SUFFIX_VOICE;
			}
		} else {
			filePath = getAppRootPath() + fileName;
		}

		return filePath;

	}

	/**
	 * 新建本地文件
	 * 
	 * @param fileType
	 * @return
	 */
	public static File createNewFile(int fileType) {
		// Creates an empty file at a timestamp-named path. Nothing is written to it.
		String newFilePath = getNewFilePath(fileType);
		return createNewFile(newFilePath);
	}

	/**
	 * 新建png图片文件
	 * 
	 * @return
	 */
	public static File createNewPngFile() {
		return createNewFile(FILE_TYPE_PHOTO);
	}

	/**
	 * 根据路径新建文件
	 * 
	 * @param filePath
	 * @return
	 */
	public static File createNewFile(String filePath) {
		if (filePath == null)
			return null;
		File file = new File(filePath);

		file = createNewFile(file);

		return file;
	}

	/**
	 * 创建新文件
	 * 
	 * @param file
	 * @return
	 */
	public static File createNewFile(File file) {
		// An existing file is returned untouched, not truncated. On IOException the trace is
		// printed and the same File is still returned, so the return value does not show whether
		// creation failed.
		if (file.exists()) {
			return file;
		}
		try {
			if (!file.getParentFile().exists()) {
				createDir(file.getParent());
			}

			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return file;
	}

	/**
	 * 获取文件大小
	 * 
	 * @param path
	 * @return
	 */
	public static long getLength(String path) {
		// Returns 0 for an empty path or a missing file.
		long length = 0;
		if (!StrUtil.isEmpty(path)) {
			File file = new File(path);
			if (file.exists()) {
				length = file.length();
			}
		}
		return length;
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param path
	 * @return
	 */
	public static boolean exists(String path) {
		if (!StrUtil.isEmpty(path)) {
			return new File(path).exists();
		}

		return false;
	}

	/**
	 * 删除本地文件
	 * 
	 * @return true删除成功（或文件不存在），false删除失败
	 */
	public static boolean delete(String path) {
		// An empty path and a missing file both count as success.
		if (StrUtil.isEmpty(path)) {

			return true;
		}
		File file = new File(path);
		if (file.exists() == false) {

			return true;
		} else {

			return file.delete();
		}
	}

	/**
	 * 拷贝文件
	 * 
	 * @param des
	 * @param ori
	 * @return
	 */
	public static boolean copyFile(File des, File ori) {
		boolean result = false;
		// A missing source or a directory returns false without touching des. Otherwise des is
		// created, including its parents, and FileOutputStream overwrites any earlier content.
		if (ori.exists() && ori.isDirectory() == false) {

			createNewFile(des);
			FileInputStream ins = null;
			FileOutputStream os = null;
			try {
				ins = new FileInputStream(ori);
				os = new FileOutputStream(des);
				byte[] byt = new byte[BUFFER_LENGTH];
				int length = -1;
				while ((length = ins.read(byt)) > 0) {
					os.write(byt, 0, length);
				}
				result = true;

			} catch (Exception e) {
				GKLog.e(TAG, e.toString());
			} finally {
				try {
					if (ins != null) {
						ins.close();
					}
					if (os != null) {
						os.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return result;
	}

	/**
	 * 从APK资源拷文件
	 * 
	 * @param context
	 * @param des
	 * @param resFilePath
	 * @return
	 */
	public static boolean copyResourceFile(Context context, String des,
			String resFilePath) {
		boolean result = false;
		// resFilePath must be a numeric id that resolves to a drawable before openRawResource
		// runs. Any exception, such as an open failure, yields false.
		if (FileUtil.isResourceFile(context, resFilePath)) {
			try {
				InputStream ins = context.getResources().openRawResource(
						Integer.parseInt(resFilePath));
				OutputStream ops = new FileOutputStream(des);
				result = copyFile(ops, ins);

			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * 拷贝本地Assets文件
	 * 
	 * @param context
	 * @param desPath
	 * @param oriPath
	 * @return
	 */
	public static boolean copyAssetFile(Context context, String desPath,
			String oriPath) {
		boolean result = false;
		// isAssetFile opens the asset once to test for it. The asset is then opened again here for
		// the copy.
		if (FileUtil.isAssetFile(context, oriPath)) {
			try {
				InputStream ins = context.getAssets().open(oriPath);
				OutputStream ops = new FileOutputStream(desPath);
				result = copyFile(ops, ins);
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * 拷贝一般文件
	 * 
	 * @param desPath
	 * @param oriPath
	 * @return
	 */
	public static String copyLocalFile(String desPath, String oriPath) {
		// Returns desPath on success. Returns null if the source does not exist or the copy fails.
		String result = desPath;
		if (FileUtil.isLocalCommonFile(oriPath)) {
			// 本地路径
			File oriFile = new File(oriPath);
			File desFile = new File(desPath);
			boolean copyFlag = copyFile(desFile, oriFile);
			if (copyFlag == false) {
				result = null;
			}
		} else {
			result = null;
		}

		return result;
	}

	/**
	 * Both streams are closed when the copy ends, whether it succeeds or fails.
	 */
	private static boolean copyFile(OutputStream ops, InputStream ins) {
		// Serves copyResourceFile and copyAssetFile. Reads in 1024-byte chunks until read returns
		// 0 or less. The closes in finally cover the path where an exception skips the closes
		// inside try.
		boolean flag = false;
		try {

			byte[] byt = new byte[BUFFER_LENGTH];
			int length = -1;
			while ((length = ins.read(byt)) > 0) {
				ops.write(byt, 0, length);
			}
			ins.close();
			ops.close();
			flag = true;
		} catch (Exception e) {
			GKLog.e(TAG, e.toString());
		} finally {
			try {
				ins.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				ops.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

	/**
	 * 创建.png图片
	 * 
	 * @param fileImage
	 * @param bitmap
	 * @return
	 */
	public static File savePhoto(File fileImage, Bitmap bitmap) {

		// createNewFile ensures the parent folders exist. PNG is lossless, so the quality value
		// 100 has no effect. null is returned if writing fails.
		fileImage = createNewFile(fileImage);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(fileImage);

			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			fileImage = null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return fileImage;
	}

	/**
	 * 创建.png图片
	 * 
	 * @param filePath
	 * @param bitmap
	 * @return
	 */
	public static File savePhoto(String filePath, Bitmap bitmap) {

		File fileImage = createNewFile(filePath);
		return savePhoto(fileImage, bitmap);
	}

	/**
	 * 判断是否是本地路径（非http路径）
	 * 
	 * @param path
	 * @return
	 */
	public static boolean isLocalFile(String path) {
		boolean result = false;
		if (StrUtil.isEmpty(path)) {
			result = false;
		} else {
			// Only an "http" prefix is checked, case-insensitively, so "https" also counts as
			// remote. Anything else non-empty, such as a content: URI, counts as local.
			if (path.toLowerCase().startsWith("http")) {
				result = false;
			} else {
				result = true;
			}
		}

		return result;
	}

	/**
	 * 判断是否是本地文件
	 * 
	 * @param path
	 * @return
	 */
	public static boolean isLocalCommonFile(String path) {
		// Only checks that the path exists; whether it is a directory is not tested.
		return exists(path);
	}

	/**
	 * 判断是否是本地assets文件
	 * 
	 * @param path
	 * @return
	 */
	public static boolean isAssetFile(Context context, String path) {
		boolean result = false;
		if (context != null) {
			try {
				// AssetManager.open throws for a missing asset, which is caught as false. A null
				// context also gives false.
				InputStream inputStream = context.getAssets().open(path);
				if (inputStream != null) {
					inputStream.close();
					result = true;
				}
			} catch (Exception e) {
				result = false;
			}
		}

		return result;
	}

	/**
	 * 判断是否是APP资源文件
	 * 
	 * @param path
	 * @return
	 */
	public static boolean isResourceFile(Context context, String path) {
		// The string must be numeric before parseInt runs. A numeric id with no matching drawable
		// returns false.
		boolean result = StrUtil.isNumeric(path);
		// A numeric id with no resource makes getDrawable throw, which is caught as false.
		if (result) {
			try {
				Drawable drawable = context.getResources().getDrawable(
						Integer.parseInt(path));
				if (drawable == null) {
					result = false;
				} else {
					result = true;
				}
			} catch (Exception e) {
				result = false;
			}
		}

		return result;
	}

	/**
	 * 转换成android resource path
	 * 
	 * @param context
	 * @param resID
	 * @return
	 */
	public static String androidResourceID2Path(Context context, int resID) {
		StringBuffer sb = new StringBuffer();
		sb.append(ANDROID_RESOURCE);
		sb.append(context.getPackageName());
		sb.append(File.separator);
		sb.append(resID);

		return sb.toString();
	}

	/**
	 * 获取本地app file路径
	 * 
	 * @param uri
	 *            来源uri
	 * @return
	 */
	public static String getAppLocalPath(String uri) {
		String appLocalPath = null;

		// An empty name, such as for a uri ending in a separator, falls back to a timestamp name
		// in the app root with no suffix. .jpg and .png names go to the image folder, .amr to
		// voice, and anything else to the root.
		String fileName = getFileNameFromUri(uri);
		if (StrUtil.isEmpty(fileName)) {
			// 时间命名
			appLocalPath = getNewFilePath(FILE_TYPE_COMMON);
		} else {
			if (isImage(fileName)) {
				appLocalPath = getAppImagePath() + fileName;
			} else if (fileName.endsWith(SUFFIX_VOICE)) {
				appLocalPath = getAppVoicePath() + fileName;
			} else {
				appLocalPath = getAppRootPath() + fileName;
			}
		}

		return appLocalPath;
	}

	/**
	 * 获取本地app file路径
	 * 
	 * @param uri
	 *            来源uri
	 * @return
	 */
	public static String getAppLocalPath(String uri, int fileType) {
		String appLocalPath = null;

		String fileName = getFileNameFromUri(uri);
		// Routes through getNewFilePath, so image and voice names get their suffix forced. For
		// example, a .jpg name gains .png.
		appLocalPath = getNewFilePath(fileName, fileType);

		return appLocalPath;
	}

	/**
	 * 从uri中获取文件名
	 * 
	 * @param uri
	 * @return
	 */
	private static String getFileNameFromUri(String uri) {
		// A uri with no separator returns the whole string, because lastIndexOf gives -1 and -1 +
		// 1 is 0.
		String result = uri.substring(uri.lastIndexOf(File.separatorChar) + 1);
		return result;
	}

	private static boolean isImage(String fileName) {
		// The suffix match is case-sensitive, so ".JPG" is not treated as an image.
		return fileName.endsWith(SUFFIX_PHOTO_JPG)
				|| fileName.endsWith(SUFFIX_PHOTO_PNG);
	}

	private static boolean isVoice(String fileName) {
		return fileName.endsWith(SUFFIX_VOICE);
	}
}
