// Stand-in for Fresco (com.facebook.drawee): one load of one URI, with its resize options and listener;
// SimpleDraweeView.setController runs it.
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;

/**
 * Only holds what to load; SimpleDraweeView does the loading here, while a Fresco controller runs
 * the fetch itself.
 */
public class PipelineDraweeController implements DraweeController {
    private final String id;
    private final Uri uri;
    private final ResizeOptions resizeOptions;
    private final ControllerListener listener;

    PipelineDraweeController(String id, Uri uri, ResizeOptions resizeOptions, ControllerListener listener) {
        this.id = id;
        this.uri = uri;
        this.resizeOptions = resizeOptions;
        this.listener = listener;
    }

    public String getId() {
        return id;
    }

    public Uri getUri() {
        return uri;
    }

    public ResizeOptions getResizeOptions() {
        return resizeOptions;
    }

    public ControllerListener getControllerListener() {
        return listener;
    }
}
