/*
 * Shows a fixed grid of four cells for the images of a supply or demand post. Stored images come
 * first, then one add button, and any remaining cells show a placeholder box. Tapping an image's
 * delete view records the image's id in deletedIds, unless that id is 0 or -1, and removes the
 * item. The collected ids and the Base64 image data are read back through getDeletedIds and
 * getBase64Images. On the device whose Build.DEVICE is "cancro", images are decoded from bytes and
 * cropped by hand instead of loaded through Fresco.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.BitmapUtils;
import com.bellatro.android.util.DisplayUtil;
import com.bellatro.android.util.IOUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.client.android.adapterbean.PublishPurchaseImageAdapterBean;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 产品供求图片相应的适配器
 */
@NBSInstrumented
public class PurchaseImageAdapter extends AbstractBaseAdapter implements OnClickListener{

    /**
     * Holds the ids of removed images. getDeletedIds returns this same array, not a copy.
     */
    private JSONArray deletedIds = new JSONArray();

    //机型
    private String device = Build.DEVICE.toString();

    public PurchaseImageAdapter(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    public PublishPurchaseImageAdapterBean getImageBean(int position) {
        return (PublishPurchaseImageAdapterBean) super.getItemAt(position);
    }

    /**
     * Routes the base lookup through getImageBean. There is no recursion, because getImageBean
     * calls super.getItemAt directly.
     */
    @Override
    public AdapterBean getItemAt(int position) {
        return getImageBean(position);
    }

    /**
     * A null entry counts as not an image, so its cell shows the placeholder box.
     */
    public boolean isImageItem(int position) {
        return position >= 0 && position < items.size() && items.get(position) != null;
    }

    /**
     * Exactly one cell, the one right after the last stored item, acts as the add button.
     */
    public boolean isAddButton(int position) {
        return position == items.size();
    }

    public void addDeletedId(int imageId) {
        this.deletedIds.put(imageId);
    }

    @Override
    public int getCount() {
        // The cell count is always 4. With two images, cells 0 and 1 are images, cell 2 is the add
        // button and cell 3 is a box. With four images there is no add button.
        return 4;
    }

    @Override
    public Object getItem(int position) {
        return getImageBean(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        PurchaseImageViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new PurchaseImageViewHolder();

            itemView = inflater.inflate(R.layout.item_publish_purchase_image, parent, false);
            ViewUtils.inject(viewHolder, itemView);
            itemView.setTag(viewHolder);
        } else {
            itemView = convertView;
            viewHolder = (PurchaseImageViewHolder) itemView.getTag();
        }

        // 专为某部机型做适配
        if (isImageItem(position)) {
            // On this device the bitmap is decoded from mImageData, square-cropped and given
            // corners of 15 dp converted to pixels. Every other device loads mPath through Fresco.
            if ("cancro".equals(device)) {
                Bitmap bitmap = BitmapUtils.squareCrop(IOUtils.decodeBitmap(getImageBean(position).mImageData, 0, 0));
                Bitmap rounded = BitmapUtils.getRoundedCornerBitmap(
                        bitmap,
                        DisplayUtil.dip2px(15.0F, context.getResources().getDisplayMetrics().density)
                );
                viewHolder.image.setImageBitmap(rounded);
            } else {
                FrescoHelper.loadUrl(viewHolder.image, getImageBean(position).mPath);
            }

            viewHolder.deleteView.setVisibility(View.VISIBLE);
            // The position is stored on the delete view because onClick reads it from there.
            viewHolder.deleteView.setTag(R.id.tag_position, position);
            viewHolder.deleteView.setOnClickListener(this);
        } else if (isAddButton(position)) {
            FrescoHelper.loadResourceImage(viewHolder.image, R.drawable.img_fabu_upload_3x);
            viewHolder.deleteView.setVisibility(View.GONE);
        } else {
            // Cells past the add button show an empty box with no delete view.
            FrescoHelper.loadResourceImage(viewHolder.image, R.drawable.img_fabu_box_3x);
            viewHolder.deleteView.setVisibility(View.GONE);
        }
        return itemView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disables the placeholder boxes, so list clicks arrive only for image cells and the add
        // button.
        return isImageItem(position) || isAddButton(position);
    }

    public int getImageCount() {
        // Uses the base adapter's item count, not the fixed four cells from getCount.
        return super.getCount();
    }

    public final ArrayList<String> getImagePaths() {
        ArrayList<String> imagePaths = new ArrayList<String>();
        for (int i = 0; i < getImageCount(); i++) {
            imagePaths.add(getImageBean(i).mPath);
        }

        return imagePaths;
    }

    /**
     * 获取base64格式的图片
     */
    public final JSONArray getBase64Images() {
        JSONArray images = new JSONArray();
        for (int i = 0; i < getImageCount(); i++) {
            PublishPurchaseImageAdapterBean imageBean = getImageBean(i);
            // Items with no image data are skipped, so the result can hold fewer entries than
            // getImageCount. Base64.DEFAULT output includes line breaks.
            if (imageBean.mImageData != null && imageBean.mImageData.length > 0) {
                try {
                    String image = new String(Base64.encode(getImageBean(i).mImageData, Base64.DEFAULT), "utf-8");
                    images.put(image);
                } catch (UnsupportedEncodingException e) {
                    LogUtils.printStackTrace(e);
                }
            }
        }
        return images;
    }

    public final JSONArray getDeletedIds() {
        return this.deletedIds;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == R.id.delete) {
            int position = NumberUtils.getInt(view.getTag(R.id.tag_position), -1);
            if (isImageItem(position)) {
                int deletedId = getImageBean(position).mId;
                // Ids 0 and -1 are not recorded. addDeletedId adds any id it is given without this
                // check.
                if (deletedId != 0 && deletedId != -1) {
                    deletedIds.put(deletedId);
                }
                // The item is removed before notifying, so the rebind shifts the later images left
                // and the add button moves up one cell.
                removeItemAt(position);
                notifyDataSetChanged();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private static final class PurchaseImageViewHolder {
        @ViewInject(R.id.image)
        SimpleDraweeView image;

        @ViewInject(R.id.delete)
        ImageView deleteView;
    }
}
