/*
 * RecyclerView adapter for a row of square user avatars on a timeline card. Each holder injects
 * its SquareImageView with xUtils. bindData loads the small avatar URL for the bean's uid through
 * Fresco, stores the uid under tag_user_uid and attaches the helper's openUserInfoListener. A null
 * bean clears the image and disables clicks. iconCount is only stored and returned for callers;
 * nothing in this adapter's binding reads it.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quadavik.R;
import com.quadavik.view.recyclerview.AbstractRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.client.android.adapterbean.TimelineUserIconsRecyclerViewAdapterBean;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.image.AvatarUrls;
import com.bellatro.client.android.view.SquareImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class TimelineUserIconsAdapter extends AbstractRecyclerAdapter {
	
	private int iconCount;
	
	public TimelineUserIconsAdapter(Context context, RecyclerView recyclerView) {
		super(context, recyclerView);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_square_image_view_for_timeline_visiting_card, parent, false);
		return new UserIconViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((UserIconViewHolder)holder).bindData(position);
	}
	
	@Override
	public boolean addItems(ArrayList<? extends AbstractBaseAdapter.AdapterBean> items) {
		// Passes items straight to the base adapter.
		return super.addItems(items);
	}
	
	@Override
	public AbstractBaseAdapter.AdapterBean getItem(int position) {
		// Routes through getIconBean, so any item that is not a
		// TimelineUserIconsRecyclerViewAdapterBean makes the cast throw.
		return getIconBean(position);
	}
	
	public void setIconCount(int iconCount) {
		this.iconCount = iconCount;
	}
	
	public TimelineUserIconsRecyclerViewAdapterBean getIconBean(int position) {
		return (TimelineUserIconsRecyclerViewAdapterBean) super.getItem(position);
	}
	
	/**
	 * 获取图标数
	 */
	public int getIconCount() {
		return iconCount;
	}
	
	private class UserIconViewHolder extends RecyclerView.ViewHolder {
		
		@ViewInject(R.id.image) SquareImageView imageView;
		
	    public UserIconViewHolder(View view) {
	        super(view);
			ViewUtils.inject(this, view);
	    }
	    
		void bindData(int position) {
			TimelineUserIconsRecyclerViewAdapterBean iconBean = getIconBean(position);
			if (iconBean == null){
				// A null bean loads a null Uri so a recycled holder does not keep the previous
				// avatar, and the click listener is removed as well.
				FrescoHelper.loadUri((SimpleDraweeView) imageView, (Uri) null);
				imageView.setOnClickListener(null);
				imageView.setClickable(false);
			} else {
				// The URL is built from the uid with null passed as the second argument; the uid
				// tag is set beside the shared listener so each rebind replaces the previous
				// user's uid.
				FrescoHelper.loadUrl(imageView, AvatarUrls.smallAvatarUrl(iconBean.mUid, null));
				imageView.setTag(R.id.tag_user_uid, iconBean.mUid);
				imageView.setOnClickListener(getActivityHelper3().openUserInfoListener);
			}
		}
	}
}
