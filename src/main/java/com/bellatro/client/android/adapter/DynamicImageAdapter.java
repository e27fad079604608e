/*
 * Backs a picker that shows the chosen images, each with a delete badge, followed by an "add" cell
 * until four images are held. getCount adds the extra slot, and getView draws every position past
 * the last image as that add cell. The delete badge carries its position as a tag, so the shared
 * delete listener knows which image to remove.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quadavik.R;
import com.bellatro.client.android.adapterbean.DynamicImageAdapterBean;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class DynamicImageAdapter extends AbstractBaseAdapter {
	
	public View.OnClickListener onDeleteClickListener;
	
	public void setImages(List<DynamicImageAdapterBean> images) {
		// Keeps the given list itself, with no copy.
		this.images = images;
	}

	private List<DynamicImageAdapterBean> images = new ArrayList<DynamicImageAdapterBean>();

	public DynamicImageAdapter(Context context, ViewGroup listView){
		super(context, listView);
		
	}		
	
	@Override
	public int getCount() {
		// With fewer than four images, one extra add cell is counted. For example, 2 images give 3
		// cells, and position 2 is the add cell. With 4 images there are 4 cells and no add cell.
		return images.size() < 4 ? images.size() + 1 : images.size(); 
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DynamicImageViewHolder viewHolder = null;
		if(convertView == null){
			viewHolder = new DynamicImageViewHolder();
			convertView = inflater.inflate(R.layout.item_dynamic_share, parent, false);
			// Fills the @ViewInject fields of the holder from the inflated row.
			com.lidroid.xutils.ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DynamicImageViewHolder) convertView.getTag();
		}  
			
		if (images.size() > 0 && position < images.size()) {
			Bitmap bitmap = images.get(position).mBitmap;
			viewHolder.image.setImageBitmap(bitmap);
			viewHolder.delete.setVisibility(View.VISIBLE);
			// The position is stored so the delete listener can look up which image was tapped.
			viewHolder.delete.setTag(position);
			viewHolder.delete.setOnClickListener(onDeleteClickListener);
		} else {
			// This is the add slot: it shows the add picture and hides the delete badge that a
			// recycled image cell may have shown.
			viewHolder.image.setImageResource(R.drawable.add_product_pic_with_word_background);
			viewHolder.delete.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	private class DynamicImageViewHolder {
		
		@ViewInject(R.id.image)
		ImageView image;
		
		@ViewInject(R.id.delete)
		ImageView delete;
	}
}
