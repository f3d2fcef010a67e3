package com.mitenia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Base64;

import com.mitenia.digest.Md5Digest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * The app's file cache: downloaded images (one file per url, named by the url's MD5), camera
 * captures and pictures saved for upload, all in one folder of the app's cache dir. The external
 * cache dir is preferred, so that the camera app can write captures there.
 */
public class FileCache {

	private static final String CACHE_FOLDER = "filecache";
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	private final File cacheDir;

	public FileCache(Context context) {
		File root = context.getExternalCacheDir();
		if (root == null) {
			root = context.getCacheDir();
		}
		cacheDir = new File(root, CACHE_FOLDER);
		cacheDir.mkdirs();
	}

	/**
	 * Where the file downloaded from url is kept; the file may not exist yet.
	 */
	public String getCacheFilePath(String url) {
		return new File(cacheDir, md5(url == null ? "" : url)).getAbsolutePath();
	}

	/**
	 * Same path as getCacheFilePath, so a file fetched with download() serves later image loads.
	 */
	public String getLocalPath(String url) {
		return getCacheFilePath(url);
	}

	/**
	 * Uri of the cache file with this name, e.g. for the camera to write to.
	 */
	public Uri getFileUri(String name) {
		return Uri.fromFile(new File(cacheDir, name));
	}

	public void deleteCachedFile(String name) {
		new File(cacheDir, name).delete();
	}

	/**
	 * Downloads url to path on a new thread.
	 */
	public void download(final String url, final String path) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				downloadFile(url, path);
			}
		}).start();
	}

	/**
	 * Downloads url to path and returns whether the file is complete. The data goes to a
	 * temporary file first, so path never holds a partial download.
	 */
	public boolean downloadFile(String url, String path) {
		if (url == null || path == null) {
			return false;
		}
		File target = new File(path);
		File temp = new File(path + ".tmp");
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = connection.getInputStream();
			try {
				copy(in, new FileOutputStream(temp));
			} finally {
				in.close();
			}
			return temp.renameTo(target);
		} catch (IOException e) {
			LogUtil.debug("download failed: " + url, e);
			return false;
		} finally {
			temp.delete();
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/** Copies in to out and closes out (not in). */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} finally {
			out.close();
		}
	}

	/**
	 * Saves the bitmap as a JPEG of the given quality under name and returns its path, or null
	 * when it cannot be written.
	 */
	public String saveBitmap(String name, Bitmap bitmap, int quality) {
		File file = new File(cacheDir, name);
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			} finally {
				out.close();
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			LogUtil.debug("save failed: " + name, e);
			return null;
		}
	}

	/**
	 * The file's bytes in Base64 without line breaks, or null when it cannot be read.
	 */
	public String encodeFileBase64(String path) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			InputStream in = new FileInputStream(path);
			try {
				copy(in, bytes);
			} finally {
				in.close();
			}
			return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e) {
			LogUtil.debug("read failed: " + path, e);
			return null;
		}
	}

	/**
	 * A grey copy of the bitmap; the source is left as it is.
	 */
	public Bitmap toGrayscale(Bitmap bitmap) {
		Bitmap grey = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(grey).drawBitmap(bitmap, 0, 0, paint);
		return grey;
	}

	/**
	 * Bytes held in the cache folder.
	 */
	public double getCacheSize() {
		return sizeOf(cacheDir);
	}

	private static long sizeOf(File file) {
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += sizeOf(child);
			}
		}
		return size;
	}

	/**
	 * Deletes everything in the cache folder.
	 */
	public void clearCache() {
		deleteChildren(cacheDir);
	}

	private static void deleteChildren(File dir) {
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					deleteChildren(child);
				}
				child.delete();
			}
		}
	}

	/**
	 * Bytes as KB below 1 MB and as MB from there, with two decimals, e.g. 0 gives "0.00KB" and
	 * 3145728 gives "3.00MB".
	 */
	public static String formatSize(double size) {
		if (size < 1024 * 1024) {
			return String.format(Locale.US, "%.2fKB", size / 1024);
		}
		return String.format(Locale.US, "%.2fMB", size / (1024 * 1024));
	}

	public static Bitmap decodeBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * Degrees the picture must turn to stand upright, from its EXIF orientation; 0 without one.
	 */
	public static float getExifRotation(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	private static String md5(String text) {
		try {
			return new Md5Digest().hexDigest(text);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
