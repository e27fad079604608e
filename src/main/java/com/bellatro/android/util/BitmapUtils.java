package com.bellatro.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public final class BitmapUtils {

	/** Pictures are decoded with at least this many pixels on each side, where they have them. */
	private static final int SCAN_PICTURE_SIZE = 640;

	/**
	 * Decodes a local picture reduced by a power of two toward 640x640. Returns null when the
	 * file is missing or no image.
	 */
	public static Bitmap getScaleScanCardPictureBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = IOUtils.sampleSize(options, SCAN_PICTURE_SIZE, SCAN_PICTURE_SIZE);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * The centred square of the bitmap. A square bitmap may come back as itself.
	 */
	public static Bitmap squareCrop(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
	}

	/**
	 * A new bitmap with corners rounded by roundPx; outside the corners is transparent.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * A size x size black-on-white QR code of the UTF-8 content, or null if it cannot be encoded.
	 */
	public static Bitmap createQRCode(String content, int size) {
		return encodeQRCode(content, size, ErrorCorrectionLevel.L);
	}

	/**
	 * As createQRCode, with the logo drawn over the centre at a fifth of the size. The code is
	 * encoded at the highest error correction so it still reads under the logo.
	 */
	public static Bitmap createLogoQRCode(String content, int size, Bitmap logo) {
		Bitmap qrCode = encodeQRCode(content, size, ErrorCorrectionLevel.H);
		if (qrCode != null && logo != null) {
			int logoSize = size / 5;
			int left = (size - logoSize) / 2;
			new Canvas(qrCode).drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
		}
		return qrCode;
	}

	private static Bitmap encodeQRCode(String content, int size, ErrorCorrectionLevel level) {
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		hints.put(EncodeHintType.ERROR_CORRECTION, level);
		try {
			BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
			int[] pixels = new int[size * size];
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
			return bitmap;
		} catch (WriterException e) {
			LogUtils.printStackTrace(e);
		}
		return null;
	}
}
