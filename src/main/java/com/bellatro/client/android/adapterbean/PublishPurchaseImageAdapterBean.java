/*
 * Holds one image chosen for a purchase post, either as a remote URL or as a local file. The
 * Context constructor loads local files into compressed bytes, while the other constructors only
 * store the id and path.
 */
package com.bellatro.client.android.adapterbean;

import android.content.Context;
import android.graphics.Bitmap;

import com.bellatro.android.util.BitmapUtils;
import com.bellatro.android.util.IOUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;

public class PublishPurchaseImageAdapterBean extends AbstractBaseAdapter.AdapterBean {

    private static final long   serialVersionUID = 6699697659086859992L;

    /** 场景id */
    public int                  mId;
    /** 场景图片路径 */
    public String               mPath;
    /** 场景图片数据 */
    public byte[]               mImageData;

    public PublishPurchaseImageAdapterBean() {
        super();
    }

    public PublishPurchaseImageAdapterBean(int id, String imagePath) {
        super();
        mId = id;
        mPath = imagePath;
    }

    public PublishPurchaseImageAdapterBean(Context context, String imagePath) {
        super();

        mPath = imagePath;
        // Local files are scaled, compressed at quality 90 into mImageData and then recycled,
        // since only the bytes are kept. Remote paths, or files that fail to decode, leave
        // mImageData null.
        if (!isRemotePath()) {
            Bitmap imgBitmap = null;
            imgBitmap = BitmapUtils.getScaleScanCardPictureBitmap(mPath);
            if (imgBitmap != null) {
                mImageData = IOUtils.getBitmapData(imgBitmap, 90);

                if (!imgBitmap.isRecycled()) {
                    imgBitmap.recycle();
                }
            }
        }

    }

    /**
     * Any path starting with "http", including "https", counts as remote.
     */
    public boolean isRemotePath() {
        return StringUtils.isNotEmpty(mPath) && mPath.startsWith("http");
    }
}
