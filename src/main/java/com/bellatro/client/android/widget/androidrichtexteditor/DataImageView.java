/*
 * A Fresco image view that also carries the URL of the picture it shows. RichTextEditor sets the
 * URL only once the image has been loaded from its cache file, and reads it back when collecting
 * the editor's content.
 */
package com.bellatro.client.android.widget.androidrichtexteditor;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class DataImageView extends SimpleDraweeView {
    private String url;

    public DataImageView(Context context) {
        this(context, null);
    }

    public DataImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getImageUrlPath() {
        return url;
    }

    public void setImageUrlPath(final String url) {
        this.url = url;
    }
}
