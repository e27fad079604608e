/*
 * Holds one grid image for an adapter list. It is built either from an in-memory bitmap or from a
 * key, a picture URL and an upload flag. The bitmap path runs through loadBitmap, which first
 * calls clearBitmap so any earlier bitmap is recycled. It then keeps both the encoded bytes and a
 * square-cropped bitmap.
 */
package com.bellatro.client.android.adapter.bean;

import android.content.Context;
import android.graphics.Bitmap;

import com.bellatro.android.util.BitmapUtils;
import com.bellatro.android.util.IOUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;

public class GridImageAdapterBean extends AbstractBaseAdapter.AdapterBean {

	private static final long serialVersionUID = -1410956478654196120L;
	public boolean mIsUploadSuccess = false;
	public String mKey;
	/**
	 * Starts at -1, and neither constructor changes it.
	 */
	public double mProgress = -1;

    public Bitmap mRoundSimpleBitmap;
    public byte[] mBitmapData;
    public String mPicUrl;

	/**
	 * The passed bitmap is recycled by loadBitmap, so the caller must not use it after
	 * construction.
	 */
	public GridImageAdapterBean(Context context, Bitmap bitmap, int imageCorner) {
        loadBitmap(context, bitmap, imageCorner);
    }

    public GridImageAdapterBean(Context context, String key, String picUrl, boolean isLoadOK) {
        super();
        this.mIsUploadSuccess = isLoadOK;
        this.mKey = key;
        this.mPicUrl = picUrl;
    }

    public void clearBitmap() {
        if(mRoundSimpleBitmap != null && !mRoundSimpleBitmap.isRecycled()) {
            mRoundSimpleBitmap.recycle();
        }
        mRoundSimpleBitmap = null;
        mBitmapData = null;
    }

    public void loadBitmap(Context context, Bitmap bitmap, int imageCorner) {
        clearBitmap();
        mBitmapData = IOUtils.getBitmapData(bitmap, 95);
        // Recycles the caller's bitmap only after its bytes are taken into mBitmapData; the decode
        // below works from those bytes, not from this bitmap.
        bitmap.recycle();
        bitmap = IOUtils.decodeBitmap(mBitmapData, imageCorner, imageCorner);
        Bitmap roundSimpleBitmap = BitmapUtils.squareCrop(bitmap);
        // If squareCrop returned the same object, recycling it here would destroy the bitmap kept
        // in mRoundSimpleBitmap, so only a distinct intermediate bitmap is recycled.
        if(bitmap != roundSimpleBitmap && bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        mRoundSimpleBitmap = roundSimpleBitmap;
    }

}
