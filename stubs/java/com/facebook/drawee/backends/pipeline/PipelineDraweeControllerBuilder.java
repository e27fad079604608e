// Stand-in for Fresco (com.facebook.drawee): builds a PipelineDraweeController from a URI or an ImageRequest.
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;

public class PipelineDraweeControllerBuilder {
    private static int lastId;

    private Uri uri;
    private ImageRequest imageRequest;
    private ControllerListener listener;

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public PipelineDraweeControllerBuilder setImageRequest(ImageRequest imageRequest) {
        this.imageRequest = imageRequest;
        return this;
    }

    public PipelineDraweeControllerBuilder setControllerListener(ControllerListener listener) {
        this.listener = listener;
        return this;
    }

    /** The old controller is only reused by the real library's caches; here each build is a new load. */
    public PipelineDraweeControllerBuilder setOldController(DraweeController oldController) {
        return this;
    }

    public PipelineDraweeController build() {
        Uri source = imageRequest != null ? imageRequest.getSourceUri() : uri;
        return new PipelineDraweeController("controller_" + (++lastId), source,
                imageRequest != null ? imageRequest.getResizeOptions() : null, listener);
    }
}
