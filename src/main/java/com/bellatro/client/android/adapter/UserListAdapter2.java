/*
 * Renders user rows with the item_sdr_user_list layout on top of TimelineAdapter. The constructor
 * turns on the right arrow and stores a mode that decides whether the praise/comment row is shown.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavik.R;

public class UserListAdapter2 extends TimelineAdapter {
	
	/**
	 * Mode 0 shows the praise/comment row and any other value hides it. This file applies it only
	 * when a row is inflated.
	 */
	private int mode;

	public UserListAdapter2(Context context, ListView listView, int mode) {
		super(context, listView);
		
		arrowRightEnabled = true;
		
		this.mode = mode;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseViewHolder viewHolder = null;
		
		if (convertView == null) {
			viewHolder = new BaseViewHolder();
			
			int layout = R.layout.item_sdr_user_list;
			
			convertView = inflater.inflate(layout, parent, false);

			// The shared holder fields are filled first, and then this layout's section flags and
			// recruit label are added.
			bindBaseHolder(position, convertView, viewHolder);
			
			viewHolder.sectionFlag1 = (View)convertView.findViewById(R.id.ic_you_supply);
			viewHolder.sectionFlag2 = (View)convertView.findViewById(R.id.ic_you_demand);
			viewHolder.sectionFlag3 = (View)convertView.findViewById(R.id.ic_you_recruit);
			viewHolder.recruitText = (TextView)convertView.findViewById(R.id.lable_recruit);

			viewHolder.infoRow = (View)convertView.findViewById(R.id.praisecomment_layout);
			if(mode == 0) {
				viewHolder.infoRow.setVisibility(View.VISIBLE);
			} else {
				viewHolder.infoRow.setVisibility(View.GONE);
			}

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BaseViewHolder)convertView.getTag();
		}
		
		// Binding runs for both fresh and recycled rows.
		viewHolder.bindView(position);
		
		return convertView;
	}
	
}
