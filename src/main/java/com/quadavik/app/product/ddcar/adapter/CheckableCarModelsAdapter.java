/*
 * Adapter for a list of car models in which several models can be ticked. Tapping a row's check
 * area toggles the model's isCheck flag and adds it to or removes it from the list of checked
 * models. Each redraw then sets the checkbox from isCheck, so recycled rows show the correct
 * state.
 */
package com.quadavik.app.product.ddcar.adapter;

import android.annotation.SuppressLint;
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
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以多选的车型选择Adapter
 */
public class CheckableCarModelsAdapter extends BaseAdapter {

	/**
	 * Held as plain objects, but getView casts each one to CarModelsBean, so only such beans may
	 * be added.
	 */
	private final List<Object> items = new ArrayList<Object>();
	/**
	 * The getter returns this list itself, so callers see its later changes.
	 */
	private List<CarModelsBean> checkedModels = new ArrayList<CarModelsBean>();
	private Context context;

	public CheckableCarModelsAdapter(Context context) {
		super();
		this.context = context;
	}

	class ViewHolder {
		private TextView subtitleView;
		private TextView titleView;
		private CheckBox checkBox;
		private LinearLayout checkLayout;
	}

	public List<CarModelsBean> getCheckedModels() {
		return checkedModels;
	}

	/**
	 * When clear is true the list is replaced, otherwise items are appended. The caller has to
	 * call notifyDataSetChanged afterwards.
	 */
	public void setItems(List<Object> items, boolean clear) {
		if (clear)
			this.items.clear();
		this.items.addAll(items);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return this.items.get(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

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
		final CarModelsBean model = (CarModelsBean) this.getItem(position);
		// The layout is shared with the read-only adapter, which hides the checkbox, so it is made
		// visible on every bind.
		viewHolder.checkBox.setVisibility(View.VISIBLE);
		viewHolder.titleView.setText("" + model.name);
		viewHolder.subtitleView.setText(model.parentOneName + ">" + model.parentTwoName);
		final ViewHolder holder = viewHolder;
		viewHolder.checkLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if (!holder.checkBox.isChecked()) {
					checkedModels.add(model);
					holder.checkBox.setChecked(true);
					model.isCheck = true;
				} else if (holder.checkBox.isChecked()) {
					// Removal relies on CarModelsBean equality, so the instance added earlier must
					// be found again.
					checkedModels.remove(model);
					holder.checkBox.setChecked(false);
					model.isCheck = false;
				}
				// Redrawing applies the new isCheck value to every visible row.
				notifyDataSetChanged();
				NBSEventTraceEngine.onClickEventExit();
			}

		});
		// isCheck, not the recycled checkbox, decides the state shown.
		if (model.isCheck) {
			viewHolder.checkBox.setChecked(true);
		} else {
			viewHolder.checkBox.setChecked(false);
		}
		return convertView;
	}
}
