/*
 * Grid of picked images, each with a delete badge, plus a trailing add cell while fewer than 9
 * images are present.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quadavik.R;
import com.bellatro.client.android.adapterbean.DynamicImageAdapterBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态图片的 GridView Adapter，不足9张时末尾显示添加按钮
 */
public class DynamicImageAdapter2 extends AbstractBaseAdapter {
	
	private List<DynamicImageAdapterBean> images = new ArrayList<>();
    public View.OnClickListener deleteClickListener;

	public DynamicImageAdapter2(Context context, ViewGroup root ) {
		super(context, root);
	}
	
	public void setImages(List<DynamicImageAdapterBean> images){
		// Keeps the caller's list itself, so later changes to that list show at the next bind.
		this.images = images;
	}

	@Override
	public int getCount() {
		
		// Example: 3 images give 4 cells, and position 3 is the add cell; with 9 images the add
		// cell disappears.
		if (images.size() < 9) {
			return images.size() + 1;
		}
		
		return images.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DynamicImageViewHolder viewHolder = null;
		
		if (convertView == null) {
			viewHolder = new DynamicImageViewHolder();
			convertView = inflater.inflate(R.layout.item_dynamic_share, parent,
					false);
			ViewUtils.inject(viewHolder, convertView);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DynamicImageViewHolder) convertView.getTag();
		}
		
		if (images.size() > 0 && position < images.size()) {
			Bitmap bitmap = images.get(position).mBitmap;
			viewHolder.imageView.setImageBitmap(bitmap);
			viewHolder.deleteView.setVisibility(View.VISIBLE);
			// The position tag lets the shared deleteClickListener tell which image to remove.
			viewHolder.deleteView.setTag(position);
			viewHolder.deleteView.setOnClickListener(deleteClickListener);
		}else{
			// The add cell shows the add background and hides the delete badge; a hidden view
			// receives no clicks.
			viewHolder.imageView.setImageResource(R.drawable.add_product_pic_with_word_background);
			viewHolder.deleteView.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	private class DynamicImageViewHolder {
		@ViewInject(R.id.image)
		ImageView imageView;
		@ViewInject(R.id.delete)
		ImageView deleteView;
	}
	
	
}
