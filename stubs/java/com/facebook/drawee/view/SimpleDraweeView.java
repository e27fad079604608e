// Stand-in for Fresco (com.facebook.drawee): an ImageView that shows the image of its URI (res:, file:,
// content: read at once; http(s) fetched on a background thread), the placeholder until then, and keeps
// its aspect ratio. The controller listener hears onFinalImageSet or onFailure on the UI thread.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SimpleDraweeView extends ImageView {
    private final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchy(this);
    private DraweeController controller;
    private float aspectRatio;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GenericDraweeHierarchy getHierarchy() {
        return hierarchy;
    }

    public DraweeController getController() {
        return controller;
    }

    @Override
    public void setImageURI(Uri uri) {
        setController(Fresco.newDraweeControllerBuilder().setUri(uri).build());
    }

    /**
     * Loading starts here at once, not on attach as in Fresco, and each call reads the source
     * again because no cache is kept; res:, file: and content: URIs are read and decoded on the
     * calling thread, while Fresco decodes on background threads.
     */
    public void setController(DraweeController controller) {
        this.controller = controller;
        hierarchy.reset();
        if (controller instanceof PipelineDraweeController && ((PipelineDraweeController) controller).getUri() != null) {
            final PipelineDraweeController c = (PipelineDraweeController) controller;
            String scheme = c.getUri().getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                Thread thread = new Thread(() -> deliver(c, load(c)), "SimpleDraweeView");
                thread.setDaemon(true);
                thread.start();
            } else {
                deliver(c, load(c));
            }
        }
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    /** A side laid out as wrap_content or 0 follows the other side by the aspect ratio. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (aspectRatio > 0 && lp != null) {
            int hPadding = getPaddingLeft() + getPaddingRight();
            int vPadding = getPaddingTop() + getPaddingBottom();
            if ((lp.height == 0 || lp.height == ViewGroup.LayoutParams.WRAP_CONTENT)
                    && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int height = (int) ((MeasureSpec.getSize(widthMeasureSpec) - hPadding) / aspectRatio + vPadding);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(resolveSize(height, heightMeasureSpec), MeasureSpec.EXACTLY);
            } else if ((lp.width == 0 || lp.width == ViewGroup.LayoutParams.WRAP_CONTENT)
                    && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int width = (int) ((MeasureSpec.getSize(heightMeasureSpec) - vPadding) * aspectRatio + hPadding);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(resolveSize(width, widthMeasureSpec), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Returns the image as a Drawable, or the Throwable that stopped it. */
    private Object load(PipelineDraweeController c) {
        Uri uri = c.getUri();
        String scheme = uri.getScheme();
        try {
            if ("res".equals(scheme)) {
                return getResources().getDrawable(Integer.parseInt(uri.getLastPathSegment()), null);
            }
            byte[] data;
            if ("http".equals(scheme) || "https".equals(scheme)) {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(30000);
                try {
                    data = read(connection.getInputStream());
                } finally {
                    connection.disconnect();
                }
            } else if ("file".equals(scheme)) {
                data = read(new FileInputStream(uri.getPath()));
            } else {
                InputStream in = getContext().getContentResolver().openInputStream(uri);
                if (in == null) {
                    throw new IOException("cannot open " + uri);
                }
                data = read(in);
            }
            Bitmap bitmap = decode(data, c.getResizeOptions());
            if (bitmap == null) {
                throw new IOException("cannot decode " + uri);
            }
            return new BitmapDrawable(getResources(), bitmap);
        } catch (Exception e) {
            return e;
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Decodes at the largest power-of-two reduction that still covers the resize size. */
    private static Bitmap decode(byte[] data, ResizeOptions resize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        if (resize != null && resize.width > 0 && resize.height > 0) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            while (bounds.outWidth / (options.inSampleSize * 2) >= resize.width
                    && bounds.outHeight / (options.inSampleSize * 2) >= resize.height) {
                options.inSampleSize *= 2;
            }
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /** Shows the result on the UI thread, unless another controller has been set meanwhile. */
    private void deliver(final PipelineDraweeController c, final Object result) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (controller != c) {
                return;
            }
            ControllerListener listener = c.getControllerListener();
            if (result instanceof Drawable) {
                Drawable drawable = (Drawable) result;
                hierarchy.setImage(drawable);
                if (listener != null) {
                    // Only the final image is reported here; onIntermediateImageSet is never
                    // called, though Fresco may call it for progressive images.
                    listener.onFinalImageSet(c.getId(), new Info(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                            drawable instanceof Animatable ? (Animatable) drawable : null);
                }
            } else if (listener != null) {
                listener.onFailure(c.getId(), (Throwable) result);
            }
        });
    }

    private static final class Info implements ImageInfo {
        private final int width;
        private final int height;

        Info(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }
    }
}
