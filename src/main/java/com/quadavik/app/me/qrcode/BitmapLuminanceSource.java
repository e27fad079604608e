/*
 * Adapts an Android Bitmap to ZXing's LuminanceSource so a QR decoder can read it. The constructor
 * converts each pixel once into one greyscale byte, stored row after row; getMatrix returns that
 * array and getRow copies one row out of it.
 */
package com.quadavik.app.me.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public final class BitmapLuminanceSource extends LuminanceSource {
  private final byte[] luminances;

  public BitmapLuminanceSource(final Bitmap bitmap) {
    super(bitmap.getWidth(), bitmap.getHeight());

    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int[] pixels = new int[width * height];
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    this.luminances = new byte[width * height];
    for (int y = 0; y < height; y++) {
      int offset = y * width;
      for (int x = 0; x < width; x++) {
        int pixel = pixels[offset + x];
        // Channels come from the packed ARGB int and alpha is ignored. Example: 0xFF336699 gives r
        // 51, g 102, b 153, so (51+102+102+153)>>2 = 408>>2 = 102.
        int r = (pixel >> 16) & 0xff;
        int g = (pixel >> 8) & 0xff;
        int b = pixel & 0xff;
        if (r == g && g == b) {
          // Image is already greyscale, so pick any channel.
          this.luminances[offset + x] = (byte) r;
        } else {
          // Calculate luminance cheaply, favoring green.
          this.luminances[offset + x] = (byte) ((r + g + g + b) >> 2);
        }
      }
    }
  }

  @Override
  public byte[] getMatrix() {
    // Returns the internal array itself, so changes by a caller alter this source's data.
    return luminances;
  }

  @Override
  public byte[] getRow(int y, byte[] row) {
    if (y < 0 || y >= getHeight()) {
      throw new IllegalArgumentException("Requested row is outside the image: " + y);
    }
    int width = getWidth();
    // A null or too-short buffer is replaced; a longer one is reused with only its first width
    // bytes overwritten.
    if (row == null || row.length < width) {
      row = new byte[width];
    }
    System.arraycopy(luminances, y * width, row, 0, width);
    return row;
  }

}
