/*
 * Backs the industry grid with a list of id/name beans built from the server's JSON array. The
 * first addAll made while the list is empty puts the collection cell in front, its label built
 * from the count of collected articles at that moment; later calls only append. Each cell shows
 * just the bean's name.
 */
package com.bellatro.client.android.news.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.news.R;
import com.bellatro.client.android.news.service.CollectionService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The industry grid. The first cell is always "my collection" (id -1000) with its count.
 */
public class IndustryListAdapter extends BaseAdapter {

	public static class IndustryAdapterBean {
		public int mId;
		public String mName;

		public IndustryAdapterBean(int id, String name) {
			mId = id;
			mName = name;
		}

		/**
		 * Each array element must be an object, or getJSONObject throws. A missing id becomes -1
		 * and a missing name empty text, and names are trimmed.
		 */
		public static Collection<? extends IndustryAdapterBean> convert(JSONArray jsonArray) throws JSONException {
			List<IndustryAdapterBean> beans = new ArrayList<IndustryAdapterBean>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = jsonArray.getJSONObject(i);
				beans.add(new IndustryAdapterBean(JSONUtils.getInt(json, "id", -1), JSONUtils.getString(json, "name", "").trim()));
			}
			return beans;
		}
	}

	private final Context mContext;
	private final List<IndustryAdapterBean> mItems = new ArrayList<IndustryAdapterBean>();

	public IndustryListAdapter(Context context) {
		mContext = context;
	}

	public void clear() {
		mItems.clear();
	}

	public boolean addAll(Collection<? extends IndustryAdapterBean> collection) {
		// The collection cell is added only to an empty list, so clear followed by addAll
		// refreshes its count, and repeated addAll never adds a second one.
		if (mItems.isEmpty()) {
			mItems.add(new IndustryAdapterBean(-1000, mContext.getString(R.string.text_my_collection,
					CollectionService.getServiceInstance(mContext).queryAll().size())));
		}
		// Neither clear nor addAll notifies the grid of the change.
		return mItems.addAll(collection);
	}

	@Override
	public boolean isEmpty() {
		return mItems.isEmpty();
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public IndustryAdapterBean getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused; only their text is reset.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.sqt_item_grid_industry, parent, false);
		}
		((TextView) convertView.findViewById(R.id.text)).setText(getItem(position).mName);
		return convertView;
	}

	/** Lets go of the items when the grid goes away. */
	public void recycleResouces() {
		mItems.clear();
	}
}
