// Stand-in for Fresco (com.facebook.imagepipeline): size of a loaded image, handed to ControllerListener.onFinalImageSet.
package com.facebook.imagepipeline.image;

public interface ImageInfo {
    int getWidth();

    int getHeight();
}
