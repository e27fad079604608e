/*
 * Loads article header images, showing a cached bitmap when one exists for the URL and size and
 * otherwise showing the placeholder and queuing a request that carries the content id. Fetched
 * images are rescaled to the screen width, keeping their aspect ratio. The screen width is read
 * once, at construction. The callback for each request names its cache file from the content id.
 */
package com.bellatro.client.android.news.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bellatro.client.android.image.BaseImageLoader;
import com.bellatro.client.android.image.CacheFileNames;
import com.bellatro.client.android.service.BellatroApiService;

public class TopAticleImageLoader extends BaseImageLoader {
    
    /**
     * Read only in the constructor, so a later change in display width is not reflected here.
     */
    private int mScreenWidth;

    public TopAticleImageLoader(Context context, int width, int height) {
        super(context, width, height);
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public void displayAticleImage(ImageView imageView, int emptyImageResId, int contentId, String imageUrl, int width, int height) {
        mImageViews.put(imageView, imageUrl);
        Bitmap bitmap = mCache.get(cacheKey(imageUrl, width, height));
        if (bitmap != null && !bitmap.isRecycled()) {
            imageView.setImageBitmap(bitmap);
        } else {
            // Unlike the site-icon loader, the placeholder is always applied, so emptyImageResId
            // must be a valid resource id.
            imageView.setImageResource(emptyImageResId);
            queuePhoto(new TopAticlePhotoToLoad(imageView, emptyImageResId, contentId, imageUrl, width, height));
        }
    }

    @Override
    public Bitmap getBitmap(PhotoToLoad photoToLoad) {
        Bitmap newImage = null;
        Bitmap image = super.getBitmap(photoToLoad);
        if (image != null) {
            // Example: a 1080-pixel screen and a 540x300 image give factor 2.0 and a 1080x600
            // result; the cast truncates any fractional height.
            float factor = 1.0f * mScreenWidth / image.getWidth();
            try {
                // Filtering is off, so scaling uses nearest-neighbour sampling.
                newImage = Bitmap.createScaledBitmap(image, mScreenWidth, (int) (factor * image.getHeight()), false);
                // createScaledBitmap can return the same object when the size already matches, so
                // the source is recycled only when a new bitmap was made.
                if (newImage != image) {
                    image.recycle();
                }
            } catch (OutOfMemoryError e) {
                // When memory runs out, the unscaled original is returned instead of failing the
                // load.
                newImage = image;
            }
        }
        return newImage;
    }
    
    @Override
    protected BitmapDataCallback newGetBitmapDataCallback(PhotoToLoad photoToLoad) {
        // The cast requires requests to be TopAticlePhotoToLoad, which is the only type
        // displayAticleImage queues.
        return new GetTopAticleBitmapDataCallback(getAppService(), (TopAticlePhotoToLoad) photoToLoad);
    }

    public static class GetTopAticleBitmapDataCallback extends BitmapDataCallback {
        
        private TopAticlePhotoToLoad mPhotoToLoad;

        public GetTopAticleBitmapDataCallback(BellatroApiService appService, TopAticlePhotoToLoad topAticlePhotoToLoad) {
            super();
            mPhotoToLoad = topAticlePhotoToLoad;
            init(appService, topAticlePhotoToLoad);
        }
        
        @Override
        public String getImageCacheFileName() {
            // Keyed by content id, so the same article maps to one cache file whatever its URL.
            return CacheFileNames.topArticleFileName(mPhotoToLoad.contentId);
        }
        
    }

    /**
     * Request that adds the article's content id to the base fields.
     */
    static class TopAticlePhotoToLoad extends PhotoToLoad {
        public int contentId;

        public TopAticlePhotoToLoad(ImageView imageView, int defaultResouceId, int contentId, String imageUrl, int width, int height) {
            this.imageView = imageView;
            this.defaultResouceId = defaultResouceId;
            this.contentId = contentId;
            this.url = imageUrl;
            this.width = width;
            this.height = height;
        }

    }

}
