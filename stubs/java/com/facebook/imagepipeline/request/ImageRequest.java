// Stand-in for Fresco (com.facebook.imagepipeline): what to load (source URI) and how (resize, auto-rotate).
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;

public class ImageRequest {
    private final Uri sourceUri;
    private final ResizeOptions resizeOptions;
    private final boolean autoRotateEnabled;

    ImageRequest(Uri sourceUri, ResizeOptions resizeOptions, boolean autoRotateEnabled) {
        this.sourceUri = sourceUri;
        this.resizeOptions = resizeOptions;
        this.autoRotateEnabled = autoRotateEnabled;
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    public ResizeOptions getResizeOptions() {
        return resizeOptions;
    }

    /**
     * Auto-rotate is only stored; unlike Fresco, no load here turns the image by its EXIF
     * orientation.
     */
    public boolean getAutoRotateEnabled() {
        return autoRotateEnabled;
    }
}
