// Stand-in for Fresco (com.facebook.imagepipeline): builds an ImageRequest.
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;

public class ImageRequestBuilder {
    private final Uri sourceUri;
    private ResizeOptions resizeOptions;
    private boolean autoRotateEnabled;

    private ImageRequestBuilder(Uri sourceUri) {
        this.sourceUri = sourceUri;
    }

    public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
        return new ImageRequestBuilder(uri);
    }

    public ImageRequestBuilder setResizeOptions(ResizeOptions resizeOptions) {
        this.resizeOptions = resizeOptions;
        return this;
    }

    public ImageRequestBuilder setAutoRotateEnabled(boolean enabled) {
        this.autoRotateEnabled = enabled;
        return this;
    }

    public ImageRequest build() {
        // Unlike Fresco, whose build throws when no source is set, this passes any source on.
        return new ImageRequest(sourceUri, resizeOptions, autoRotateEnabled);
    }
}
