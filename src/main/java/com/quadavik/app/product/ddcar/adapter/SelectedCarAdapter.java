/*
 * Adapter that lists the car models already chosen. Each row shows the model name and a "parent >
 * parent" subtitle, plus a delete icon. All delete icons share one listener, which is told the row
 * position through the icon's tag.
 */
package com.quadavik.app.product.ddcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavik.R;
import com.quadavik.app.product.ddcar.adapterbean.CarModelsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择车型子界面
 */
public class SelectedCarAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this with the caller's list, so changes the caller makes appear
	 * after notifyDataSetChanged.
	 */
	private List<CarModelsBean> models = new ArrayList<CarModelsBean>();
	private Context context;
	/**
	 * Must be set before rows are drawn. It is attached to every delete icon and can read the row
	 * position from the tag.
	 */
	public View.OnClickListener deleteListener;

	public SelectedCarAdapter(List<CarModelsBean> models, Context context) {
		super();
		this.models = models;
		this.context = context;
	}

	@Override
	public int getCount() {

		return models.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder toldHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_addcar, null);
			toldHolder = new ViewHolder();
			toldHolder.titleView = (TextView) convertView.findViewById(R.id.car_title);
			toldHolder.deleteButton = (ImageView) convertView.findViewById(R.id.img_del);
			toldHolder.subTitleView = (TextView) convertView.findViewById(R.id.car_subTitle);
			convertView.setTag(toldHolder);
		} else {
			toldHolder = (ViewHolder) convertView.getTag();
		}
		CarModelsBean model = models.get(position);
		toldHolder.subTitleView.setText(model.parentOneName + ">" + model.parentTwoName);
		toldHolder.titleView.setText(model.name);
		// The position tag tells the shared listener which model to remove, and it is refreshed
		// each bind because rows are recycled.
		toldHolder.deleteButton.setTag(position);
		toldHolder.deleteButton.setOnClickListener(deleteListener);
		return convertView;
	}

	class ViewHolder {
		TextView subTitleView;
		TextView titleView;
		ImageView deleteButton;
	}
}
