/*
 * Adapter for the brand grid, with section headers keyed by each brand's sort letter. The group id
 * of a position is the character code of its brand's sort letter, and the header text is shown
 * only on the first brand of each letter. It also counts the grid cells a letter takes up, which
 * the side bar uses to scroll.
 */
package com.quadavik.app.product.ddcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.quadavik.R;
import com.quadavik.app.product.ddcar.adapterbean.BrandEntityBean_11;
import com.quadavik.app.product.ddcar.widget.KeyedListAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.client.android.image.BaseImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BrandSearchAdapter extends BaseAdapter implements SectionIndexer, KeyedListAdapter {

    private ArrayList<BrandEntityBean_11> brands = new ArrayList<BrandEntityBean_11>();
    private Context context;
    /**
     * Records the sort letter of each added brand. It is used only as a membership test in
     * countSectionItems.
     */
    private List<String> sectionLetters = new ArrayList<String>();

    public BrandSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * This returns the cells a section takes in a three-column grid: its brands padded to a
     * multiple of 3, plus one row of 3 for the header. For example, 4 brands give 6 + 3 = 9. It
     * returns 0 when the letter has no brands.
     */
    public int countSectionItems(String section) {
        int count = 0;
        boolean hasBrands = false;
        if (sectionLetters.contains(section)) {
            for (int i = 0; i < getCount(); i++) {
                BrandEntityBean_11 brand = brands.get(i);
                if (section.equals(brand.getSortLetters())) {
                    count++;
                    //分类下有品牌
                    hasBrands = true;
                }
            }
            while (hasBrands & count % 3 != 0) {
                count++;
            }
            if (count != 0) {
                //分类下加上头部
                count += 3;
            }
        }
        return count;
    }

    /**
     * All brands with the same letter share one group id, for example 65 for "A".
     */
    @Override
    public long getGroupId(int position) {

        return this.getSectionForPosition(position);
    }

    @Override
    public View getGroupView(final int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.brand_search_item_header, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.txt_baseheader);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }


        // Only the first position whose letter matches shows the title. For example, in A, A, B,
        // the title appears at positions 0 and 2.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(brands.get(position).getSortLetters());
        } else {
            holder.titleView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class HeaderViewHolder {
        public TextView titleView;
    }

    /**
     * The given brands are copied into this adapter's own list. The adapter does not call
     * notifyDataSetChanged here, so the caller must do that.
     */
    public void setBrands(ArrayList<BrandEntityBean_11> brands) {
        this.brands.clear();
        this.brands.addAll(brands);
        for (int i = 0; i < this.brands.size(); i++) {
            sectionLetters.add(this.brands.get(i).getSortLetters());
        }
    }


    public BrandEntityBean_11 getBrand(int position) {

        return brands.get(position);
    }

    @Override
    public int getCount() {

        return brands.size();
    }

    @Override
    public Object getItem(int position) {

        return this.getBrand(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * section is a character code, as returned by getSectionForPosition. The brands are scanned in
     * order, and the method returns the first index whose upper-cased letter matches, or -1 when
     * none does.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = brands.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {

        // Returns the first character of the sort letter as an int, for example 35 for "#".
        return brands.get(position).getSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections() {

        // No section array is provided, because sections are addressed by character code in the
        // two methods above.
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrandViewHolder holder;
        if (convertView == null) {
            holder = new BrandViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.brand_search_item_content, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.iconView = (SimpleDraweeView) convertView.findViewById(R.id.img_icon);
            convertView.setTag(holder);
        } else {
            holder = (BrandViewHolder) convertView.getTag();
        }

        final BrandEntityBean_11 brand = brands.get(position);

        // The logo and name are set again on every call, because recycled rows still hold the
        // previous brand's values.
        BaseImageLoader.display(holder.iconView, brand.brandLogo);
        holder.titleView.setText(brand.brandName);
        return convertView;
    }

    public class BrandViewHolder {
        public TextView titleView;
        public SimpleDraweeView iconView;

    }
}
