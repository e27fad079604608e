/*
 * Shows a product's image paths as cells for ProductEditActivityV2, with one trailing upload cell
 * while fewer than eight images are present. An image cell first uses the activity's cached
 * thumbnail. Without one, it loads URLs through Fresco and any other path through the activity's
 * local loader. The cell at the activity's mainImagePosition shows the main-image label. Tapping a
 * cell's delete view removes that path from the list, refreshes the adapter and then calls the
 * optional outside delete listener.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadavik.R;
import com.quadavik.app.product.ProductEditActivityV2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * 产品图片相应的适配器
 */
public class ProductImageAdapter extends AbstractBaseAdapter {

    // 这儿做个引用和方便获取缩略图
    private ProductEditActivityV2 activity;
    /**
     * setImagePaths stores the caller's list as is, with no copy, so the removals made by
     * internalDeleteListener also change the caller's list.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    private OnClickListener deleteListener = null;

    public ProductImageAdapter(ProductEditActivityV2 activity, Context context, ViewGroup scrollView) {
        super(context, scrollView);
        this.activity = activity;
    }

    public void setDeleteListener(OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        // Adds the upload cell only below eight images. Three paths give four cells with the
        // upload cell at position 3, and eight paths give eight cells and no upload cell.
        return imagePaths.size() < 8 ? imagePaths.size() + 1 : imagePaths.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductImageViewHolder viewHolder;
        View itemView;
        if (convertView == null) {
            viewHolder = new ProductImageViewHolder();
            itemView = inflater.inflate(R.layout.item_default_product_img, parent, false);
            ViewUtils.inject(viewHolder, itemView);
            itemView.setTag(viewHolder);
        } else {
            itemView = convertView;
            viewHolder = (ProductImageViewHolder) convertView.getTag();
        }

        // The position tag is set again on every bind because recycled rows move to new positions.
        viewHolder.deleteView.setTag(R.id.tag_position, position);
        viewHolder.deleteView.setVisibility(View.VISIBLE);
        viewHolder.deleteView.setOnClickListener(internalDeleteListener);

        // Any position past the last path is the upload cell handled in the else branch.
        if (imagePaths.size() > 0 && position < imagePaths.size()) {
            Bitmap thumbBitmap = activity.getThumbnail(imagePaths.get(position));
            // The path is also stored on the delete view, so a delete listener can see which image
            // was removed.
            viewHolder.deleteView.setTag(R.id.tag_image_url, imagePaths.get(position));
            if (thumbBitmap != null && (!thumbBitmap.isRecycled())) {
                viewHolder.image.setImageBitmap(thumbBitmap);
            } else {
                String imagePath = imagePaths.get(position);
                // Paths containing "http:" or "https:" load through Fresco, and any other path is
                // loaded as a local image by the activity.
                if (imagePath.contains("http:") || imagePath.contains("https:")) {
                    int imageMaxWidth = viewHolder.image.getWidth();
                    int imageMaxHeight = viewHolder.image.getHeight();
                    if (imageMaxWidth <= 0) {
                        imageMaxWidth = context.getResources().getDisplayMetrics().widthPixels;
                    }
                    if (imageMaxHeight <= 0) {
                        imageMaxHeight = context.getResources().getDisplayMetrics().heightPixels;
                    }
                    FrescoHelper.loadUrl(viewHolder.image, imagePath);
                } else {
                    activity.loadLocalImage(null, imagePath, viewHolder.image);
                }
            }

            // mainImagePosition belongs to the activity, so changing it there takes effect on the
            // next refresh.
            if (position == activity.mainImagePosition) {
                viewHolder.text.setVisibility(View.VISIBLE);
            } else {
                viewHolder.text.setVisibility(View.GONE);
            }
        } else {
            // In the upload cell the delete view is made invisible and the main-image label is
            // hidden.
            viewHolder.image.setImageResource(R.drawable.img_fabu_upload_3x);
            viewHolder.text.setVisibility(View.GONE);
            viewHolder.deleteView.setVisibility(View.INVISIBLE);
        }
        return itemView;
    }

    private final OnClickListener internalDeleteListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // -1 is the fallback value, and the position check below skips the removal when the
            // tag gives a negative number.
            int position = NumberUtils.getInt(v.getTag(R.id.tag_position), -1);
            if (position >= 0) {
                imagePaths.remove(position);
                // The refresh happens before the outside listener runs, so the listener already
                // sees the shortened list.
                ProductImageAdapter.this.notifyDataSetChanged();
                if (deleteListener != null) {
                    deleteListener.onClick(v);
                }
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    private class ProductImageViewHolder {
        @ViewInject(R.id.image)
        SimpleDraweeView image;
        @ViewInject(R.id.delete)
        View deleteView;

        //显示取主图的容器，如果是主图，就显示这条容器
        @ViewInject(R.id.product_text_front)
        TextView text;

    }
}
