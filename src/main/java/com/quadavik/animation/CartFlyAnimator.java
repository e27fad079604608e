/*
 * Flies a copy of an image along a curve from a cart view toward a hook view inside a shared root
 * layout, shrinking and spinning it on the way. The constructor does all the setup. It adds the
 * copy to the root layout, works out the start and end points in root coordinates, and builds a
 * cubic path between them. It then samples that path into translation keyframes and builds the
 * animator. startAnimation plays the animator, and the registered callback hears when the flight
 * starts and ends.
 */
package com.quadavik.animation;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * @ClassName: CartFlyAnimator
 * @Description: 图片沿曲线飞向目标控件的动画
 *
 */
public class CartFlyAnimator {
    /**
     * Runs the flight: keyframed translation along the path plus shrink and spin, all over the
     * same duration. It is built once in the constructor and started by startAnimation.
     */
    private ObjectAnimator animator;
    /**
     * Walks the same path at constant speed: each frame it maps the animated value, a distance
     * along the path, to a point and applies it as translation.
     */
    private ValueAnimator pathAnimator;
    private Context context;
    private ImageView imageView;

    /**
     * Read only when an animation starts or ends, so a callback set after construction but before
     * the start still receives both events.
     */
    private AnimationCallback callback;

    public CartFlyAnimator(Context context, RelativeLayout rootLayout, ImageView addImage,
                           View cartView, View hookView, int showWidth, int showHeight, int duration) {
        this.context = context;
        // The flying image is a new view showing the same drawable, so the source image stays in
        // place.
        imageView = new ImageView(context);
        imageView.setImageDrawable(addImage.getDrawable());
        // Added without layout rules, so the copy sits at the root layout's top-left and its
        // translation acts as a position in root coordinates.
        rootLayout.addView(imageView, new RelativeLayout.LayoutParams(showWidth, showHeight));

        // 获取控件在窗口中的位置
        int[] rootLayoutLocation = new int[2];
        rootLayout.getLocationInWindow(rootLayoutLocation);
        int[] startLocation = new int[2];
        cartView.getLocationInWindow(startLocation);
        // The start point is moved 110 pixels right of the cart view's left edge.
        startLocation[0] = startLocation[0] + 110;
        int[] endLocation = new int[2];
        hookView.getLocationInWindow(endLocation);

        // 获取控件中心点, 并偏移
        final float startX = startLocation[0] - rootLayoutLocation[0] + imageView.getWidth() / 2;
        final float startY = startLocation[1] - rootLayoutLocation[1] + imageView.getHeight() / 2;
        float endX = endLocation[0] - rootLayoutLocation[0] + hookView.getWidth() / 3;
        final float endY = endLocation[1] - rootLayoutLocation[1];
        // The target is one eighth of the hook view's width in from its left edge, at its top
        // edge.
        final float endX2 = endLocation[0] - rootLayoutLocation[0] + hookView.getWidth() / 8;

        // 创建路径
        Path path = new Path();
        path.moveTo(startX, startY);
        // The first control point equals the start. The second sits halfway across in x and 300
        // pixels above the end, giving an arc that rises and then drops onto the target. For start
        // x 500 and end x 100, that control point is at x 300.
        path.cubicTo(startX, startY, (startX - endX2) / 2 + endX2, endY - 300, endX2, endY);

        // 帧动画路径测量
        final PathMeasure pathMeasure = new PathMeasure(path, false);
        final float[] pointFs = new float[2];
        float length = pathMeasure.getLength();
        // One keyframe per whole pixel of path length, and at least two. Keyframe i is placed at
        // fraction (i + 1) / keyframe count and holds the point i pixels along the path. For a
        // length of 200, keyframe 0 sits at 0.005.
        Keyframe[] keyframes = new Keyframe[Math.max(2, (int) length)];

        float step = 1f / keyframes.length;
        float animatedFraction = step;
        for (int i = 0; i < keyframes.length; i++) {
            // getPosTan takes a distance along the path, so i is read as pixels; this pass keeps
            // only the x coordinate.
            pathMeasure.getPosTan(i, pointFs, null);
            keyframes[i] = Keyframe.ofFloat(animatedFraction, pointFs[0]);
            animatedFraction += step;
        }
        PropertyValuesHolder frameHolderX = PropertyValuesHolder.ofKeyframe("translationX", keyframes);
        animatedFraction = step;
        for (int i = 0; i < keyframes.length; i++) {
            pathMeasure.getPosTan(i, pointFs, null);
            // The second pass fills the same array with the y coordinates for the vertical holder.
            keyframes[i] = Keyframe.ofFloat(animatedFraction, pointFs[1]);
            animatedFraction += step;
        }
        PropertyValuesHolder frameHolderY = PropertyValuesHolder.ofKeyframe("translationY", keyframes);

        // 帧动画
        PropertyValuesHolder scaleHolderX = PropertyValuesHolder.ofFloat("scaleX", 1, 0);
        PropertyValuesHolder scaleHolderY = PropertyValuesHolder.ofFloat("scaleY", 1, 0);
        PropertyValuesHolder rotateHolder = PropertyValuesHolder.ofFloat("rotation", 0, 360);

        if (animator == null) {
            animator = ObjectAnimator.ofPropertyValuesHolder(imageView, frameHolderX, frameHolderY,
                    scaleHolderX, scaleHolderY, rotateHolder).setDuration(duration);
            // The accelerating interpolator bends the fraction fed to every holder, so the image
            // starts slowly and speeds up toward the target while it shrinks.
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Shown when the flight starts and set to gone when it ends, so the copy stays
                    // in the root layout but is hidden afterwards.
                    imageView.setVisibility(View.VISIBLE);
                    if (callback != null) {
                        callback.onStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    imageView.setVisibility(View.GONE);
                    if (callback != null) {
                        callback.onEnd();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }

        pathAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        pathAnimator.setDuration(duration);
        pathAnimator.setInterpolator(new LinearInterpolator());
        pathAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The value runs linearly from 0 to the path length, so the image moves at
                // constant speed along the curve.
                float value = (Float) animation.getAnimatedValue();
                pathMeasure.getPosTan(value, pointFs, null);
                imageView.setTranslationX(pointFs[0]);
                imageView.setTranslationY(pointFs[1]);

            }
        });
        pathAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (callback != null) {
                    callback.onStart();
                }
                imageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onEnd();
                }
                imageView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    public void startAnimation() {
        // Ignored while the animator is already running, so repeated calls during a flight do not
        // restart it.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    public void setAnimationCallback(AnimationCallback callback) {
        this.callback = callback;
    }

    public interface AnimationCallback {
        void onStart();

        void onEnd();
    }

}
