// Stand-in for Fresco (com.facebook.drawee): the placeholder and scale type a SimpleDraweeView shows its image with.
package com.facebook.drawee.generic;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchy {
    private final ImageView view;
    private int placeholderId;
    private ImageView.ScaleType actualScaleType = ImageView.ScaleType.CENTER_CROP;
    private boolean hasImage;
    /** The image the layout gave the view: the placeholder when none is set. */
    private final Drawable layoutImage;

    public GenericDraweeHierarchy(ImageView view) {
        this.view = view;
        this.layoutImage = view.getDrawable();
    }

    public void setPlaceholderImage(int resourceId) {
        placeholderId = resourceId;
        if (!hasImage) {
            reset();
        }
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        actualScaleType = scaleType.imageViewScaleType;
        if (hasImage) {
            view.setScaleType(actualScaleType);
        }
    }

    /** Shows the placeholder (or the layout's image) in place of an image. */
    public void reset() {
        hasImage = false;
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        } else {
            view.setImageDrawable(layoutImage);
        }
    }

    /** Shows the loaded image with the actual image scale type. */
    public void setImage(Drawable drawable) {
        hasImage = true;
        view.setScaleType(actualScaleType);
        view.setImageDrawable(drawable);
    }
}
