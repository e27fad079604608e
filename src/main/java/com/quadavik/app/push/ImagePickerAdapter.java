/*
 * Adapter for a grid of picked images with at most one add cell. Paths are shown in order with a
 * delete button; while fewer than four paths are set, one extra cell at the end shows the add
 * picture with the delete button hidden. The caller supplies the path list and the shared delete
 * listener and owns the list, since setting it only swaps the reference and does not notify.
 */
package com.quadavik.app.push;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends AbstractBaseAdapter {
    private List<String> imagePaths;
    public View.OnClickListener deleteListener;

    public ImagePickerAdapter(Context context, ViewGroup container) {
        super(context, container);
        imagePaths = new ArrayList<String>();
    }

    public void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        // Two paths give three cells, position 2 being the add cell; at four or more paths no add
        // cell is counted.
        return imagePaths.size() < 4 ? imagePaths.size() + 1 : imagePaths.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_accurate_iamgeview_layout, parent, false);
            // Fills the holder's annotated fields from the newly inflated view, so the tag lookup
            // below can reuse them.
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (imagePaths.size() > 0 && position < imagePaths.size()) {
            FrescoHelper.loadUrl(holder.imageView, imagePaths.get(position));
            holder.deleteButton.setVisibility(View.VISIBLE);
            // The position rides on the button, so the one shared delete listener can tell which
            // path was tapped.
            holder.deleteButton.setTag(position);
            holder.deleteButton.setOnClickListener(deleteListener);
        } else {
            holder.imageView.setImageResource(R.drawable.add_product_pic_with_word_background);
            // Recycled views may come from image cells, so the button has to be hidden again here.
            holder.deleteButton.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        @ViewInject(R.id.image)
        SimpleDraweeView imageView;

        @ViewInject(R.id.delete)
        ImageView deleteButton;
    }
}
