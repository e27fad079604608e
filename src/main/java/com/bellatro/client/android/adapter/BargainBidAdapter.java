/*
 * Renders rows of bargain bids in a ListView, reusing each row's views through a holder kept in
 * the row's tag. getView inflates the row layout only when no recycled view is passed in, then
 * bind fills the name, time, read state, and a bid-state icon and label from the bean at that
 * position. The label depends on whether the current user is the bean's mUid or its mProductOwner,
 * combined with mState.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.client.android.adapterbean.BargainBidAdapterBean;

public class BargainBidAdapter extends AbstractBaseAdapter {

	public BargainBidAdapter(Context context, ListView listView) {
		super(context, listView);
	}

	/**
	 * Casts the item held by the base class; a bean of any other type at that index throws
	 * ClassCastException.
	 */
	public BargainBidAdapterBean getBean(int index) {
		return (BargainBidAdapterBean) super.getItemAt(index);
	}

	/**
	 * Calls getBean, which goes to super.getItemAt, so this override does not recurse into itself.
	 */
	@Override
	public AdapterBean getItemAt(int position) {
		return getBean(position);
	}

	@Override
	public Object getItem(int position) {
		return getBean(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BargainViewHolder holder;
		if (convertView == null) {
			holder = new BargainViewHolder();
			convertView = inflater.inflate(R.layout.item_quotationorbid, parent, false);
			holder.nameView = (TextView) convertView.findViewById(R.id.text_name);
			holder.iconView = (ImageView) convertView.findViewById(R.id.ic_icon);
			holder.timeView = (TextView) convertView.findViewById(R.id.text_time);
			holder.stateView = (TextView) convertView.findViewById(R.id.text_state);
			convertView.setTag(holder);
		} else {
			holder = (BargainViewHolder) convertView.getTag();
		}

		holder.bind(position);
		return convertView;
	}

	private class BargainViewHolder {
		TextView nameView;
		ImageView iconView;
		TextView timeView;
		TextView stateView;
		
		public void bind(int position) {
			BargainBidAdapterBean bean = getBean(position);
			nameView.setText(bean.mProductName);
			timeView.setText(bean.mShowTime);
			//显示未读或者已读信息
			if ( getUser().mMessageCentre.getUnreadCount(bean.mId) > 0) {
				nameView.setTextColor(Color.BLACK);
			} else {
				nameView.setTextColor(Color.GRAY);
			}
			
			// For the bean's own user only state 3 changes the icon and label, and for the product
			// owner only states 2 and 3 do. Any other combination leaves both views as a recycled
			// row last set them.
			if (getUser().uid == bean.mUid) {
				switch (bean.mState) {
				case 3:
					iconView.setImageResource(R.drawable.ic_bargain_right);
					stateView.setText(R.string.text_bargain_other_side_alreay_bid);
					break;
				}
			} else if (getUser().uid == bean.mProductOwner) {
				switch (bean.mState) {
				case 2:
					iconView.setImageResource(R.drawable.ic_bargain_wait);
					stateView.setText(R.string.text_bargain_wait_my_bid);
					break;
				case 3:
					iconView.setImageResource(R.drawable.ic_bargain_right);
					stateView.setText(R.string.text_bargain_alreay_bid);
					break;
				}
			}
		}
	}
}
