/*
 * Loads site icons through the shared base loader. A cached bitmap for the URL and size is shown
 * at once; otherwise a request carrying the site id is queued. When the base class fetches that
 * request, getBitmap paints the result onto a white ARGB_8888 copy and recycles the original. The
 * callback built for each request names its cache file from the site id rather than the URL, so
 * every queued request must be a WebSiteIconPhotoToLoad.
 */
package com.bellatro.client.android.news.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ImageView;

import com.bellatro.client.android.image.BaseImageLoader;
import com.bellatro.client.android.image.CacheFileNames;
import com.bellatro.client.android.service.BellatroApiService;

public class SiteIconImageLoader extends BaseImageLoader {
    
    public SiteIconImageLoader(Context context, int width, int height) {
        super(context, width, height);
    }

    /**
     * Builds the icon URL from the site id multiplied by 1000 in int arithmetic, so ids above
     * Integer.MAX_VALUE / 1000 wrap around.
     */
    public static final String getSiteIconLogoUrl(int siteId) {
        return "http://images.example/pic/websit/" + (siteId * 1000) + ".png" + "pad.png";
    }

    public void displaySiteIcon(ImageView imageView, int emptyImageResId, int siteId, String imageUrl, int width, int height) {
        // The view-to-URL entry is written before the cache lookup, so a later call for the same
        // view replaces the URL recorded here.
        mImageViews.put(imageView, imageUrl);
        Bitmap bitmap = mCache.get(cacheKey(imageUrl, width, height));
        // A cached bitmap that has already been recycled cannot be drawn, so it is treated as a
        // miss and the image is loaded again.
        if (bitmap != null && !bitmap.isRecycled()) {
            imageView.setImageBitmap(bitmap);
        } else {
            // A value of -1 means no placeholder, and the view keeps whatever it showed before.
            if (emptyImageResId != -1) {
                imageView.setImageResource(emptyImageResId);
            }
            queuePhoto(new WebSiteIconPhotoToLoad(imageView, emptyImageResId, siteId, imageUrl, width, height));
        }
    }
    
    @Override
    public Bitmap getBitmap(PhotoToLoad photoToLoad) {
        Bitmap newImage = null;
        // Returns null when the base loader yields nothing or a recycled bitmap.
        Bitmap image = super.getBitmap(photoToLoad);
        if(image != null && !image.isRecycled()) {
            // The copy has the same size as the source and is filled with white first, so
            // transparent icon pixels show white instead of clear.
            newImage = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Config.ARGB_8888);
            Canvas canvas = new Canvas(newImage);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(image, 0, 0, null);
            canvas.save();
            // The source is recycled after drawing because only the copy is returned.
            image.recycle();
        }
        return newImage;
    }

    @Override
    protected BitmapDataCallback newGetBitmapDataCallback(PhotoToLoad photoToLoad) {
        // The cast requires every request for this loader to be a WebSiteIconPhotoToLoad, which is
        // the only type displaySiteIcon queues.
        return new GetWebSiteIconBitmapDataCallback(getAppService(), (WebSiteIconPhotoToLoad) photoToLoad);
    }

    /**
     * Differs from the base callback only in the cache file name it reports.
     */
    public static class GetWebSiteIconBitmapDataCallback extends BitmapDataCallback {

        private WebSiteIconPhotoToLoad mPhotoToLoad;

        public GetWebSiteIconBitmapDataCallback(BellatroApiService appService, WebSiteIconPhotoToLoad webSiteIconPhotoToLoad) {
            super();
            mPhotoToLoad = webSiteIconPhotoToLoad;
            init(appService, webSiteIconPhotoToLoad);
        }

        @Override
        public String getImageCacheFileName() {
            // Keyed by site id, so different URLs for the same site share one cache file.
            return CacheFileNames.siteIconFileName(mPhotoToLoad.siteId);
        }

    }

    /**
     * Request that adds the site id to the base fields; the callback uses the id to name the cache
     * file.
     */
    static class WebSiteIconPhotoToLoad extends PhotoToLoad {
        public int siteId;

        public WebSiteIconPhotoToLoad(ImageView imageView, int defaultResouceId, int siteId, String imageUrl, int width, int height) {
            this.imageView = imageView;
            this.defaultResouceId = defaultResouceId;
            this.siteId = siteId;
            this.url = imageUrl;
            this.width = width;
            this.height = height;
        }

    }

}
