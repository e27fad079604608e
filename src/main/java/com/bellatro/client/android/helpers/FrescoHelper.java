/*
 * Loads images into SimpleDraweeView through Fresco. loadResourceImage and loadUrl turn their
 * input into a Uri and pass it to loadUri, which sizes the request to the view when the view
 * already has a size. loadImageFixedWidth and loadImageFixedHeight instead attach a listener. Once
 * the final image arrives, it sets the view's layout size so one side stays fixed and the other
 * follows the image's aspect ratio. The first three methods do nothing when the view is null.
 */
package com.bellatro.client.android.helpers;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.bellatro.android.util.StringUtils;

import java.io.File;

/**
 * Fresco相关Helper
 */
public final class FrescoHelper {

    /**
     * 加载本地图片资源
     * @param sdv
     * @param resId
     */
    public static final void loadResourceImage(SimpleDraweeView sdv, int resId) {
        if (sdv != null) {
            if (resId == -1 || resId == 0) {
                loadUri(sdv, null);
            }
            else {
                loadUri(sdv, Uri.parse("res://" + sdv.getContext().getPackageName() + "/" + resId));
            }
        }
    }

    public static final void loadUri(SimpleDraweeView sdv, Uri uri) {
        
        if(sdv!=null){
            int width = sdv.getWidth();
            int height = sdv.getHeight();
            // Only a view wider and taller than 1 pixel, given a non-null Uri, gets a request
            // decoded at its current size with auto-rotation. A view not yet laid out reports 0
            // and takes the else branch.
            if (width >1 && height>1 && uri != null) {
                ImageRequest imageRequest =  ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(new ResizeOptions(width, height)).setAutoRotateEnabled(true).build();
                
                // Passing the view's old controller lets Fresco reuse it rather than build a new
                // one on each load.
                PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                        .setOldController(sdv.getController()).setImageRequest(imageRequest);
                sdv.setController(controllerBuilder.build());
            }
            else {
                // Without a usable size, or with a null Uri, the Uri is handed over as given, with
                // no resizing.
                sdv.setImageURI(uri);
            }
        }
    }

    public static final void loadUrl(SimpleDraweeView sdv, String url) {
        
        if (sdv != null) {
            if (StringUtils.isEmpty(url)) {
                loadUri(sdv, null);
            }
            else if (url.startsWith("http://") || url.startsWith("https://")) {
                loadUri(sdv, Uri.parse(url));
            }
            else if (url.startsWith("file://")) {
                loadUri(sdv, Uri.parse(url));
            }
            else {
                loadUri(sdv, Uri.fromFile(new File(url)));
            }
        }
    }


    /**
     * 加载图(固定图宽度,高度根据图自动适配)
     * @param view
     * @param imagePath
     * @param imageWidth 图片宽度
     */
    public static void loadImageFixedWidth(final SimpleDraweeView view, final String imagePath,
            final int imageWidth) {
        // The listener runs after setController below; only onFinalImageSet changes the view's
        // size, while intermediate images just log.
        ControllerListener listener = new BaseControllerListener() {

            @Override
            public void onFinalImageSet(String id, @Nullable Object imageInfo,
                    @Nullable Animatable anim) {
                resizeToImage(id, (ImageInfo) imageInfo, anim);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
                onIntermediateImage(id, (ImageInfo) imageInfo);
            }

            public void onIntermediateImage(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }

            public void resizeToImage(String id, @Nullable ImageInfo imageInfo,
                    @Nullable Animatable anim) {
                
                if (imageInfo != null) {
                    int imageHeight = imageInfo.getHeight(); 
                    int sourceWidth = imageInfo.getWidth(); 
                    
                    // Width fallback order: the requested width if positive, then the view's
                    // laid-out width, then its measured width, then a fresh measure with
                    // unspecified specs.
                    int realImageWidth = imageWidth;
                    if (realImageWidth <= 0) {
                        realImageWidth = view.getWidth();
                    }
                    if (realImageWidth <= 0) {
                        realImageWidth = view.getMeasuredWidth();
                    }
                    if (realImageWidth <= 0) {
                        view.measure(0, 0);
                        realImageWidth = view.getMeasuredWidth();
                    }
                    
                    // Height keeps the image's aspect ratio: a width of 300 with a 600x400 image
                    // gives 300 * 400 / 600 = 200.
                    int realImageHeight = (int) (realImageWidth * imageHeight / (float) sourceWidth);
                    // 放分母以便不失精度
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams(); 
                    // getLayoutParams must be non-null here, which needs the view to have been
                    // given params, for example by being added to a parent.
                    layoutParams.width=realImageWidth;
                    layoutParams.height=realImageHeight;
                    view.setLayoutParams(layoutParams); 
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }

        };


        // The path goes to Uri.parse unchanged, without the scheme handling loadUrl does, and no
        // resize options are set.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setControllerListener(listener)
                .setUri(Uri.parse(imagePath))
                .build();
        view.setController(controller);
    }
    
    /**
     * 加载图(固定图高度,宽度根据图自动适配)
     * @param view
     * @param imagePath
     * @param imageHeight 图片高度
     */
    public static void loadImageFixedHeight(final SimpleDraweeView view, final String imagePath,
            final int imageHeight) {
        ControllerListener listener = new BaseControllerListener() {

            @Override
            public void onFinalImageSet(String id, @Nullable Object imageInfo,
                    @Nullable Animatable anim) {
                resizeToImage(id, (ImageInfo) imageInfo, anim);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
                onIntermediateImage(id, (ImageInfo) imageInfo);
            }

            public void onIntermediateImage(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }

            public void resizeToImage(String id, @Nullable ImageInfo imageInfo,
                    @Nullable Animatable anim) {
                
                if (imageInfo != null) {
                    // Here realImageHeight and imageWidth are the decoded image's own size, while
                    // imageHeight is the requested height.
                    int realImageHeight = imageInfo.getHeight(); 
                    int imageWidth = imageInfo.getWidth(); 
                    
                    
                    // Width keeps the aspect ratio: a requested height of 200 with a 600x400 image
                    // gives 600 * 200 / 400 = 300.
                    int realImageWidth = (int) (imageWidth * imageHeight / (float) realImageHeight);
                    // 放分母以便不失精度
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams(); 
                    layoutParams.width=realImageWidth;
                    layoutParams.height=imageHeight;
                    view.setLayoutParams(layoutParams); 
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }

        };


        DraweeController controller = Fresco.newDraweeControllerBuilder().setControllerListener(listener)
                .setUri(Uri.parse(imagePath))
                .build();
        view.setController(controller);
    }

}
