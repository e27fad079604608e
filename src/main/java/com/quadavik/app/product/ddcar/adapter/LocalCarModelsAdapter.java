/*
 * Read-only adapter that lists car models with a title and a "parent > parent" subtitle, using the
 * same row layout as the checkable adapter but with its checkbox hidden.
 */
package com.quadavik.app.product.ddcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadavik.R;
import com.quadavik.app.product.ddcar.adapterbean.CarModelsBean;

import java.util.ArrayList;
import java.util.List;

public class LocalCarModelsAdapter extends BaseAdapter {

	private Context context;

	private final List<CarModelsBean> items = new ArrayList<CarModelsBean>();

	public LocalCarModelsAdapter(Context context) {
		super();
		this.context = context;
	}

	class ViewHolder {
		private TextView subtitleView;
		private TextView titleView;
		private CheckBox checkBox;
		private LinearLayout checkLayout;
	}

	public CarModelsBean getCarModel(int position) {
		return this.items.get(position);
	}

	/**
	 * When clear is true the list is replaced, otherwise items are appended. No redraw is
	 * triggered here.
	 */
	public void setItems(List<CarModelsBean> items, boolean clear) {
		if (clear)
			this.items.clear();
		this.items.addAll(items);
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getCarModel(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.search_local_item, null);
			viewHolder.subtitleView = (TextView) convertView.findViewById(R.id.keyword_subtitle);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.keyword_title);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.check_car);
			viewHolder.checkLayout = (LinearLayout) convertView.findViewById(R.id.layout_check);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Hidden on every bind, because the shared layout includes a checkbox this list does not
		// use.
		viewHolder.checkBox.setVisibility(View.GONE);
		CarModelsBean model = this.getCarModel(position);
		// Prefixing "" turns a null name into the text "null" instead of failing.
		viewHolder.titleView.setText("" + model.name);
		// For example, parent names "X" and "Y" give the subtitle "X>Y".
		viewHolder.subtitleView.setText(model.parentOneName + ">" + model.parentTwoName);
		return convertView;
	}
}
