/*
 * Loads an image from a path into a bitmap for a grid cell, keeps the bitmap's encoded bytes, then
 * shrinks the bitmap so its shorter side fits a quarter of the screen width less a 60dp margin.
 * The no-argument constructor leaves every field null.
 */
package com.bellatro.client.android.adapterbean;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.bellatro.android.util.BitmapUtils;
import com.bellatro.android.util.DisplayUtil;
import com.bellatro.android.util.IOUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;

public class DynamicImageAdapterBean extends AbstractBaseAdapter.AdapterBean {

    private static final long serialVersionUID = -8288994479942210130L;

    public String mPath;
    public byte[] mImageData;
    public Bitmap mBitmap;

    public DynamicImageAdapterBean(Context context, String path) {
        mPath = path;
        mBitmap = BitmapUtils.getScaleScanCardPictureBitmap(path);
        if (mBitmap != null) {
            // Encoded before scaling because scaleBitmapToFit recycles the original bitmap; the
            // bytes therefore keep the size that was loaded, not the thumbnail size.
            mImageData = IOUtils.getBitmapData(mBitmap, 90);
            scaleBitmapToFit(context);
        }
    }

    public DynamicImageAdapterBean() {
    }
    
    private void scaleBitmapToFit(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int adjustWidth = (metrics.widthPixels - DisplayUtil.dip2px(60.0F, metrics.density)) / 4;
        float scaleX = (adjustWidth * 1.f) / mBitmap.getHeight();
        float scaleY = (adjustWidth * 1.f) / mBitmap.getWidth();
        // The larger factor makes the shorter side equal adjustWidth. Example: a 1080px screen
        // where 60dp is 180px gives 225; a 900x600 bitmap gets 0.375 and becomes 337x225. Only
        // shrinking happens, and the scale must be positive.
        float scale = ((scaleX >= scaleY) ? scaleX : scaleY);
        if (scale < 1) {
            if (scale > 0) {
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(mBitmap, (int) (mBitmap.getWidth() * scale), (int) (mBitmap
                        .getHeight() * scale), true);
                if (mBitmap != null && !mBitmap.isRecycled()) {
                    // createScaledBitmap can return the same instance when the size is unchanged;
                    // recycling it then would destroy the bitmap being kept.
                    if (scaledBitmap != mBitmap) {
                        mBitmap.recycle();
                        mBitmap = scaledBitmap;
                    }
                }
            }
        }
    }
}
