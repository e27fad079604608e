package com.bellatro.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class IOUtils {

	/**
	 * Downloads the url. Returns null when it is not a URL or cannot be read.
	 */
	public static byte[] getByteArrayData(String url) {
		try {
			return readStream(new URL(url).openStream());
		} catch (Exception e) {
			LogUtils.printStackTrace(e);
		}
		return null;
	}

	/**
	 * Reads the stream to its end and closes it.
	 */
	public static byte[] readStream(InputStream is) throws IOException {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = is.read(buffer)) != -1) {
				bos.write(buffer, 0, count);
			}
			return bos.toByteArray();
		} finally {
			is.close();
		}
	}

	/**
	 * Returns null when the file cannot be read.
	 */
	public static byte[] toByteArray(File file) {
		try {
			return readStream(new FileInputStream(file));
		} catch (IOException e) {
			LogUtils.printStackTrace(e);
		}
		return null;
	}

	/**
	 * Replaces the file's content. Returns false when it cannot be written.
	 */
	public static boolean writeFile(File file, byte[] data) {
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(file);
			os.write(data);
			return true;
		} catch (IOException e) {
			LogUtils.printStackTrace(e);
			return false;
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					LogUtils.printStackTrace(e);
				}
			}
		}
	}

	/**
	 * JPEG bytes at the given quality (0-100).
	 */
	public static byte[] getBitmapData(Bitmap bitmap, int quality) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
		return bos.toByteArray();
	}

	/**
	 * Decodes at the largest power-of-two reduction that keeps at least width x height pixels;
	 * 0 for either size decodes at full size. Returns null for data that is no image.
	 */
	public static Bitmap decodeBitmap(byte[] data, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = sampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	static int sampleSize(BitmapFactory.Options bounds, int width, int height) {
		int sampleSize = 1;
		if (width > 0 && height > 0) {
			while (bounds.outWidth / (sampleSize * 2) >= width && bounds.outHeight / (sampleSize * 2) >= height) {
				sampleSize *= 2;
			}
		}
		return sampleSize;
	}
}
