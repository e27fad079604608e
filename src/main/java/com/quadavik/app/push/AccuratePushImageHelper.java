/*
 * Loads a picture from a path for the push image list, keeping the path, the decoded bitmap and an
 * encoded copy of its bytes. The byte data is taken before any resizing, so it reflects the bitmap
 * as first loaded. The bitmap is then shrunk to fit a cell about a quarter of the screen width,
 * never enlarged.
 */
package com.quadavik.app.push;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.bellatro.android.util.BitmapUtils;
import com.bellatro.android.util.DisplayUtil;
import com.bellatro.android.util.IOUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;

public class AccuratePushImageHelper extends AbstractBaseAdapter.AdapterBean {
    private static final long serialVersionUID = -8288994479942210130L;
    public Bitmap mBitmap;
    public byte[] mImageData;
    public String mPath;

    public AccuratePushImageHelper() {
    }

    public AccuratePushImageHelper(Context context, String picPath) {
        this.mPath = picPath;
        this.mBitmap = BitmapUtils.getScaleScanCardPictureBitmap(this.mPath);
        // When loading yields no bitmap, the byte data stays null and no resizing is tried.
        if (this.mBitmap != null) {
            this.mImageData = IOUtils.getBitmapData(this.mBitmap, 90);
            resizeBitmap(context);
        }
    }

    private void resizeBitmap(Context context) {
        Bitmap scaleBitmap;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Screen width less a margin converted with the display density, split four ways: if the
        // margin comes to 180 px on a 1080 px screen, the target is 225 px.
        int maxWidth = (metrics.widthPixels - DisplayUtil.dip2px(60.0f, metrics.density)) / 4;
        float scaleY = (1.0f * ((float) maxWidth)) / ((float) this.mBitmap.getHeight());
        float scaleX = (1.0f * ((float) maxWidth)) / ((float) this.mBitmap.getWidth());
        // The larger scale wins, so the shorter side lands on the target: a 900x450 bitmap gives
        // 0.5 against 0.25, and becomes 450x225.
        if (scaleY >= scaleX) {
            scaleX = scaleY;
        }
        // Scales of one or more leave the bitmap untouched, so pictures already small enough are
        // never enlarged.
        if (scaleX < 1.0f && scaleX > 0.0f) {
            scaleBitmap = Bitmap.createScaledBitmap(this.mBitmap, (int) (((float) this.mBitmap.getWidth()) * scaleX), (int) (((float) this.mBitmap.getHeight()) * scaleX), true);
            // The old bitmap is recycled and replaced only when the scaler returned a different
            // object.
            if (!(this.mBitmap == null || this.mBitmap.isRecycled() || scaleBitmap == this.mBitmap)) {
                this.mBitmap.recycle();
                this.mBitmap = scaleBitmap;
            }
        }
    }
}
