/*
 * Shows a list of ProductAttr entries as rows with an icon, title, value and count, using one of
 * two row layouts chosen by each entry's flag. Entries live in an internal list filled through
 * addItem and emptied through clear. Neither call refreshes the list view, so the owner must call
 * notifyDataSetChanged for changes to appear.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.client.android.adapterbean.ProductAttr;

import java.util.ArrayList;
import java.util.List;

public class IconTextAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private final List<ProductAttr> items = new ArrayList<ProductAttr>();

	public IconTextAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	public ProductAttr getBean(int index) {
		return items.get(index);
	}
	
	public void clear() {
		items.clear();
	}

	public void addItem(ProductAttr it) {
		items.add(it);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getBean(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when items are cleared or re-added in another order.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// flag must be 0 or 1 to fit a view type count of 2. The switch in getView has no default,
		// so another value leaves convertView null.
		return getBean(position).flag;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if (convertView == null) {
			holder = new ItemViewHolder();
			switch (getItemViewType(position)) {
			case 0:
				convertView = inflater.inflate(R.layout.item_alice, parent, false);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.item_alice_special_1, parent, false);
				break;
			}

			// These lookups run for both layouts, so each layout needs image, text1, text2 and
			// text_num ids.
			holder.icon = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.text1);
			holder.subtitle = (TextView) convertView.findViewById(R.id.text2);
			holder.count = (TextView) convertView.findViewById(R.id.text_num);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		holder.bind(position);
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	class ItemViewHolder {
		ImageView icon;
		TextView title;
		TextView subtitle;
		TextView count;
		
		void bind(int position) {
			ProductAttr bean = getBean(position);
			// type is used as a drawable resource id.
			icon.setImageResource(bean.type);
			title.setText(bean.title);
			subtitle.setText(bean.value);
			count.setText(String.valueOf(bean.count));
			// A count of zero or below hides the badge; a count of 3 shows "3".
			count.setVisibility(bean.count > 0 ? View.VISIBLE:View.GONE);
		}
	}
}
