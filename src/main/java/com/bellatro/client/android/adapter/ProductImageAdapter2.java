/*
 * Builds the cells of a product image grid: four cells in normal mode, or one per item in data
 * mode. A cell whose position has an item shows either a remote picture loaded by URL through
 * FrescoHelper or a local bitmap with an upload progress bar. Cells past the items show a
 * per-position placeholder or the default upload image. Delete badges depend on the current user's
 * edit permission from the activity and carry their position as tag for deleteClickListener; in
 * data mode badges are hidden and itemClickListener is not attached.
 */
package com.bellatro.client.android.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quadavik.LookImageActivity;
import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.bean.GridImageAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ProductImageAdapter2 extends AbstractBaseAdapter {

    public View.OnClickListener addImageClickListener;
    /**
     * In normal mode this is attached to every cell's image at the end of getView, replacing any
     * listener set while binding.
     */
    public View.OnClickListener itemClickListener;
    View.OnClickListener deleteClickListener;
    private AbstractBaseActivity activity;
    private int placeholderResId0;// 占位图片资源ID
    private int placeholderResId1;// 占位图片资源ID
    private int placeholderResId2;// 占位图片资源ID
    private int placeholderResId3;// 占位图片资源ID
    /**
     * Display mode: the cell count follows the items, delete badges are hidden and
     * itemClickListener is not attached.
     */
    private boolean dataMode;

    public ProductImageAdapter2(AbstractBaseActivity activity, ViewGroup root) {
        super(activity, root);
        this.activity = activity;
    }

    /**
     * Positions without an item use these ids; a zero id means no placeholder and falls back to
     * the default upload image.
     */
    public ProductImageAdapter2(AbstractBaseActivity activity, ViewGroup root, int placeholderResId0, int placeholderResId1) {
        super(activity, root);
        this.activity = activity;
        this.placeholderResId0 = placeholderResId0;
        this.placeholderResId1 = placeholderResId1;
    }
    
    

    public ProductImageAdapter2(AbstractBaseActivity activity, ViewGroup root, int placeholderResId0,
            int placeholderResId1, int placeholderResId2, int placeholderResId3) {
        super(activity, root);
        this.activity = activity;
        this.placeholderResId0 = placeholderResId0;
        this.placeholderResId1 = placeholderResId1;
        this.placeholderResId2 = placeholderResId2;
        this.placeholderResId3 = placeholderResId3;
    }

    public ProductImageAdapter2(AbstractBaseActivity activity, ViewGroup root, boolean dataMode) {
        super(activity, root);
        this.activity = activity;
        this.dataMode = dataMode;
    }

    public void setDeleteClickListener(View.OnClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public int getCount() {

        if (dataMode) {
            return items.size();
        }

        // Always four cells: items past the fourth are not shown, and cells past the last item
        // show placeholders.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductImageViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ProductImageViewHolder();
            convertView = inflater.inflate(R.layout.item_product_img, null);

            viewHolder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.product_image);
            viewHolder.deleteView = (ImageView) convertView.findViewById(R.id.product_image_del);
            viewHolder.progressView = (ImageView) convertView.findViewById(R.id.product_image_progress);
            viewHolder.progressBgView = convertView.findViewById(R.id.product_image_progress_bg);
            // The listener is captured only when a cell is inflated, so setDeleteClickListener
            // affects only cells created after it is called.
            viewHolder.deleteView.setOnClickListener(deleteClickListener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProductImageViewHolder) convertView.getTag();
        }

        // The position tag is refreshed on every bind because recycled cells move between
        // positions.
        viewHolder.deleteView.setTag(position);
        if (position < getDataCount()) {

            final GridImageAdapterBean bean = (GridImageAdapterBean) getItemAt(position);
            // A cell is bound only when its bean has a non-empty URL or a bitmap that is not
            // recycled; otherwise nothing in the cell is changed here.
            if (bean != null && (StringUtils.isNotEmpty(bean.mPicUrl)
                    || (bean.mRoundSimpleBitmap != null && !bean.mRoundSimpleBitmap.isRecycled()))) {

                if (StringUtils.isNotEmpty(bean.mPicUrl)) {
                    final String picUrl = bean.mPicUrl;
                    // Opens LookImageActivity on the URL. In normal mode the itemClickListener set
                    // at the end replaces this, so the viewer is reachable only in data mode.
                    viewHolder.imageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            Intent intent = new Intent(context, LookImageActivity.class);
                            intent.putExtra("extra_imageUrl", picUrl);
                            context.startActivity(intent);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    // A URL marks the picture as uploaded, so progress is set to complete (1).
                    bean.mProgress = 1;
                    FrescoHelper.loadUrl(viewHolder.imageView, bean.mPicUrl);

                    if (activity.getCurrentUser().hasEditPermission()) {
                        viewHolder.deleteView.setVisibility(View.VISIBLE);
                        viewHolder.setProgressVisibility(View.GONE);
                    }
                } else if (!activity.getCurrentUser().hasEditPermission()) {
                    viewHolder.setProgressVisibility(View.GONE);
                    viewHolder.imageView.setImageBitmap(bean.mRoundSimpleBitmap);
                } else {
                    viewHolder.deleteView.setVisibility(View.VISIBLE);

                    // A progress of -1, or of 1 or more, shows the bitmap; values in between show
                    // the upload icon and a progress bar.
                    if (bean.mProgress == -1) {
                        viewHolder.setProgressVisibility(View.GONE);
                        viewHolder.imageView.setImageBitmap(bean.mRoundSimpleBitmap);
                    } else if (bean.mProgress >= 1) {
                        viewHolder.setProgressVisibility(View.GONE);
                        viewHolder.imageView.setImageBitmap(bean.mRoundSimpleBitmap);
                    } else {
                        viewHolder.setProgressVisibility(View.VISIBLE);

                        FrescoHelper.loadResourceImage(viewHolder.imageView, R.drawable.ic_upload_pic);

                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewHolder.progressView.getLayoutParams();
                        // The bar's width is mProgress times the background's width: 0.4 on a 200
                        // px background gives 80 px. getWidth returns 0 before layout, so a bind
                        // made before layout yields width 0.
                        params.width = (int) (bean.mProgress * viewHolder.progressBgView.getWidth());
                        viewHolder.progressView.setLayoutParams(params);

                    }

                    // Completed uploads keep the delete badge and get a dotted background.
                    if (bean.mProgress >= 1) {
                        viewHolder.deleteView.setVisibility(View.VISIBLE);
                        viewHolder.imageView.setBackgroundResource(R.drawable.shape_dotted_line_background);
                    }

                }
            }

        } else {
            viewHolder.setProgressVisibility(View.GONE);
            viewHolder.deleteView.setVisibility(View.GONE);
            // Each placeholder applies only at its own position and only when its id is positive.
            // Example: with the two-placeholder constructor, positions 0 and 1 show those ids, and
            // positions 2 and 3 show the default upload image.
            if (placeholderResId0 > 0 && position == 0) {
                FrescoHelper.loadResourceImage(viewHolder.imageView, placeholderResId0);
            } else if (placeholderResId1 > 0 && position == 1) {
                FrescoHelper.loadResourceImage(viewHolder.imageView, placeholderResId1);
            } else if (placeholderResId2 > 0 && position == 2) {
                FrescoHelper.loadResourceImage(viewHolder.imageView, placeholderResId2);
            } else if (placeholderResId3 > 0 && position == 3) {
                FrescoHelper.loadResourceImage(viewHolder.imageView, placeholderResId3);
            } else {
                FrescoHelper.loadResourceImage(viewHolder.imageView, R.drawable.img_fabu_upload_3x);
            }

        }

        if (dataMode) {
            // Data mode hides the delete badge on every cell, overriding the binding above.
            viewHolder.deleteView.setVisibility(View.GONE);
        }

        if (!dataMode) {
            viewHolder.imageView.setOnClickListener(itemClickListener);
        }

        return convertView;
    }

    public int getDataCount() {
        // Number of real items, which can differ from getCount's four cells; getView compares the
        // position against it to choose between data and placeholder.
        return items.size();
    }

    private class ProductImageViewHolder {
        SimpleDraweeView imageView;
        ImageView deleteView;
        ImageView progressView;
        View progressBgView;

        public void setProgressVisibility(int visibility) {
           // The bar and its background are always shown or hidden together.
           progressView.setVisibility(visibility);
           progressBgView.setVisibility(visibility);
        }
    }
}
