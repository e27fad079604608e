/*
 * Shows industries in a list with two view types: type 0 rows with an icon and name on alternating
 * backgrounds, and type 1 non-clickable separator rows showing text. Every notifyDataSetChanged
 * first reorders the items by the click-count records from IndustryClickService, then redraws.
 * Icons come from a dedicated ImageLoader2, whose cache is cleared together with the base
 * adapter's.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.android.util.DisplayUtil;
import com.bellatro.client.android.adapterbean.IndustryMiddleIconListAdapterBean;
import com.bellatro.client.android.image.ImageLoader2;
import com.bellatro.client.android.news.service.IndustryClickCountBean;
import com.bellatro.client.android.news.service.IndustryClickService;

import java.util.List;

public final class IndustryMiddleIconListAdapter extends AbstractBaseAdapter {

    /**
     * Icon width and height in pixels: 40 dp converted by DisplayUtil at the screen density.
     */
    private int iconSize;

    protected ImageLoader2 iconLoader = new ImageLoader2(context, 10, R.drawable.sqt_loadingbackground);

    public IndustryMiddleIconListAdapter(Context context, ListView parent) {
        super(context, parent);
        iconSize = DisplayUtil.dip2px(40, context.getResources().getDisplayMetrics().density);
    }

    public IndustryMiddleIconListAdapterBean getBean(int position) {
        return (IndustryMiddleIconListAdapterBean) super.getItemAt(position);
    }

    @Override
    public AdapterBean getItemAt(int position) {
        return getBean(position);
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public int getViewTypeCount() {
        // Item mViewType values must be 0 or 1, because Android requires getItemViewType to lie
        // below this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getBean(position).mViewType;
    }

    @Override
    public boolean isEnabled(int position) {
        // 分隔行不可点击
        return getItemViewType(position) == 0;
    }

    @Override
    public void clearImageCache() {
        super.clearImageCache();
        if (iconLoader != null) {
            iconLoader.clearCache();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IndustryMiddleIconViewHolder holder = null;
        if (convertView == null) {
            holder = new IndustryMiddleIconViewHolder();
            // The holder for type 1 has no itemView or icon, and bind uses only titleText for that
            // type; the list only recycles a view into a row of the same type.
            switch (getItemViewType(position)) {
                case 0:
                    convertView = inflater.inflate(R.layout.sqt_item_list_industry, parent, false);
                    holder.itemView = convertView;
                    holder.icon = (ImageView) convertView.findViewById(R.id.image);
                    holder.titleText = (TextView) convertView.findViewById(R.id.text);
                    convertView.setTag(holder);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.text_word, parent, false);
                    holder.titleText = (TextView) convertView.findViewById(R.id.text);
                    convertView.setTag(holder);
                    break;
            }
        } else {
            holder = (IndustryMiddleIconViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    /**
     * 行业点击率服务
     */
    public final IndustryClickService getClickService() {
        return IndustryClickService.getServiceInstance(context);
    }

    @Override
    public void notifyDataSetChanged() {
        // On every refresh, entries whose mId matches a click-count record are moved into the
        // slots starting at index 5, in the order queryAll returns them. The first five items are
        // never moved. For example, the first matched record's entry goes to index 5 and the next
        // matched record's to index 6.
        List<IndustryClickCountBean> list = getClickService().queryAll(1);
        // The move target starts at index 5, so items 0 to 4 stay in place.
        int slot = 5;
        for (int i = 0; i < list.size(); i++) {
            // Every entry at or after slot whose mId matches is moved, so duplicate ids are all
            // moved forward.
            for (int j = slot; j < items.size(); j++) {
                IndustryMiddleIconListAdapterBean bean = (IndustryMiddleIconListAdapterBean) items.get(j);
                if (list.get(i).mId == bean.mId) {
                    // Inserting at slot, ahead of j, shifts the original entry to j + 1, which is
                    // then removed.
                    items.add(slot, items.get(j));
                    // After the move, entries above j keep their indices, so the scan continues at
                    // j + 1 without skipping any.
                    items.remove(j + 1);
                    slot++;
                }
            }
        }
        super.notifyDataSetChanged();
    }

    private class IndustryMiddleIconViewHolder {
        /**
         * 父视图
         */
        View itemView;

        /**
         * 图标
         */
        ImageView icon;

        /**
         * 行业名称
         */
        TextView titleText;

        void bind(int position) {
            IndustryMiddleIconListAdapterBean bean = getBean(position);
            switch (bean.mViewType) {
                case 0: {
                    titleText.setText(bean.mName);
                    // The icon is looked up by industry id and drawn at iconSize on both sides,
                    // with the loading drawable shown until it arrives.
                    iconLoader.displayIndustryIcon(icon, R.drawable.sqt_loadingbackground, getBean(position).mId, iconSize, iconSize);
                    // Even positions get the cell_0 background and a visible divider; odd
                    // positions get cell_1 and an invisible divider that still takes up its space.
                    if (position % 2 == 0) {
                        itemView.setBackgroundResource(R.drawable.sqt_list_cell_0_background);
                        itemView.findViewById(R.id.list_line).setVisibility(View.VISIBLE);
                    } else {
                        itemView.setBackgroundResource(R.drawable.sqt_list_cell_1_background);
                        itemView.findViewById(R.id.list_line).setVisibility(View.INVISIBLE);
                    }
                    break;
                }
                case 1: {
                    // Separator rows show mSplitWord instead of a name.
                    titleText.setText(getBean(position).mSplitWord);
                    break;
                }
            }
        }
    }
}
