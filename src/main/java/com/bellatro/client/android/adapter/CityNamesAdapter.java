/*
 * Adapter for a city list that mixes city rows (view type 0) with letter header rows (view type
 * 1), and exposes a pinyin comparator for ordering the beans. It keeps a map from each side-bar
 * letter to the row index the list should jump to. Callers add cities with addCities and then call
 * updateLetterIndex, because getLetterPosition only reads the map that method builds. Header rows
 * are disabled so that only city rows respond to taps, and the city whose name equals selectedName
 * is drawn in a different color.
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
import com.bellatro.client.android.adapterbean.CityNamesAdapterBean;
import com.bellatro.client.android.widget.PinyinSideBar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;

/**
 * 城市列表数据适配器
 * 
 */
public class CityNamesAdapter extends BaseAdapter {
	
	/** 按拼音比较城市的比较器 */
	public final static Comparator<CityNamesAdapterBean> PINYIN_COMPARATOR = new Comparator<CityNamesAdapterBean>() {

		@Override
		public int compare(CityNamesAdapterBean lhs, CityNamesAdapterBean rhs) {
			return lhs.getNameLowerCasePinyin().compareTo(
					rhs.getNameLowerCasePinyin());
		}
	};

	private final ArrayList<CityNamesAdapterBean> items = new ArrayList<CityNamesAdapterBean>();

	public CityNamesAdapterBean getCityBean(int position) {
		return items.get(position);
	}

	private HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();
	private Context context;
	private LayoutInflater inflater;
	private String selectedName;

	/**
	 * 更新索引，主要是字母
	 */
	public void updateLetterIndex() {
		letterPositions.clear();
		// Every side-bar letter starts at 0, so each key exists before the fill-in pass below
		// reads it with get.
		for (int i = 0; i < PinyinSideBar.WORDS.length; ++i) {
			letterPositions.put(PinyinSideBar.WORDS[i], 0);
		}

		for (int i = 0; i < getCount(); ++i) {
			CityNamesAdapterBean fs = getCityBean(i);
			// Only header rows record a position, keyed by their own name, so a header's name has
			// to match a side-bar letter to be found.
			if (fs.mViewType == 1) {
				letterPositions.put(fs.mName, i);
			}
		}

		// A letter still at 0 inherits the nearest earlier letter with a nonzero position, walking
		// back until one is found or the first letter is reached. For example, if one letter's
		// header sits at row 5 and the next letter has no header, the next letter also gets 5. A
		// header genuinely at row 0 looks the same as a missing one here.
		for (int i = 0; i < PinyinSideBar.WORDS.length; ++i) {
			if (letterPositions.get(PinyinSideBar.WORDS[i]) == 0) {
				if (i > 0) {
					for (int j = i - 1;; --j) {
						final int by = letterPositions.get(PinyinSideBar.WORDS[j]);
						letterPositions.put(PinyinSideBar.WORDS[i], by);
						if (by > 0 || j == 0) {
							break;
						}
					}
				}
			}
		}
	}
	
	public void setSelectedName(String selectedName){
		this.selectedName = selectedName;
	}

	public CityNamesAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void addCities(Collection<? extends CityNamesAdapterBean> cities) {
		items.addAll(cities);
	}

	public int getLetterPosition(String key) {
		int ckey = letterPositions.get(key);
		return ckey;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getCityBean(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return getCityBean(position).mViewType;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		CityHolder holder;
		if (view == null) {
			holder = new CityHolder();
			// The layout depends on the view type, and only city rows look up a select icon, so
			// selectIcon stays null in header-row holders.
			switch (getItemViewType(position)) {
			case 0:
				view = inflater.inflate(R.layout.item_city_text, parent, false);
				holder.nameView = (TextView) view.findViewById(R.id.text);
				holder.selectIcon = (ImageView) view.findViewById(R.id.ic_select);
				break;
			case 1:
				view = inflater.inflate(R.layout.text_word, parent, false);
				holder.nameView = (TextView) view.findViewById(R.id.text);
				break;
			}
			view.setTag(holder);
		} else {
			holder = (CityHolder) view.getTag();
		}
		CityNamesAdapterBean bean = getCityBean(position); 
		String name = bean.mName;
		boolean selected = name.equals(selectedName);
		
		holder.nameView.setText(getCityBean(position).mName);
		//带选择图标的
		if(holder.selectIcon != null){
			// City rows always hide the select icon and mark the selected city by text color
			// instead, while header rows keep the color from their layout.
			holder.selectIcon.setVisibility(View.GONE);
			holder.nameView.setTextColor(context.getResources().getColor(selected?R.color.trend_name_color:R.color.text_dark_color));
		}
		return view;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * 城市列表项的视图
	 * 
	 */
	private static class CityHolder {
		/**
		 * 城市名称
		 */
		public TextView nameView;
		/**
		 * 选择图标，可为空
		 */
		public ImageView selectIcon;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Header rows (type 1) are disabled, so only city rows can be tapped.
		boolean enabled = getItemViewType(position) == 0;
		return enabled;
	}
}
