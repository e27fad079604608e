/*
 * Binds items of a vertical banner; each item view shows two lines, each with a type label and a
 * text taken from a ProductExtra. getView inflates a fresh item view for the container, and
 * setItem casts the item and hands it to bindItem.
 */
package com.bellatro.client.android.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.client.android.adapterbean.ProductExtra;
import com.bellatro.client.android.widget.BaseBannerAdapter;
import com.bellatro.client.android.widget.VerticalBannerView;

import java.util.List;

/**
 * <b>功能描述：</b>采购响应信息轮询<br />
 */
public class PurchaseBidBannerAdapter extends BaseBannerAdapter {

    public PurchaseBidBannerAdapter(List items) {
        super(items);
    }

    /**
     * Each label is chosen on its own: level drives the first and rank the second. A value of 0
     * gives the purchase label and its styling, and any other value gives the bid label. Both
     * branches set the background, text and colour, so a reused view is fully reset.
     */
    public void bindItem(View itemView, ProductExtra item) {
        final TextView type1View = (TextView)itemView.findViewById(R.id.type1);
        final TextView content1View = (TextView)itemView.findViewById(R.id.content1);
        final TextView type2View = (TextView)itemView.findViewById(R.id.type2);
        final TextView content2View = (TextView)itemView.findViewById(R.id.content2);

        //区分采购与报价
        if(item.getLevel() == 0){//采购
            type1View.setBackgroundResource(R.drawable.shape_quotation_orange_border_button_background_5dp);
            type1View.setText(R.string.text_purchase);
            type1View.setTextColor(Color.parseColor("#FF7817"));
        }else{
            type1View.setBackgroundResource(R.drawable.shape_product_state_background);
            type1View.setText(R.string.text_bid);
            type1View.setTextColor(Color.parseColor("#048CFF"));
        }
        if(item.getRank() == 0){//采购
            type2View.setBackgroundResource(R.drawable.shape_quotation_orange_border_button_background_5dp);
            type2View.setText(R.string.text_purchase);
            type2View.setTextColor(Color.parseColor("#FF7817"));
        }else{
            type2View.setBackgroundResource(R.drawable.shape_product_state_background);
            type2View.setText(R.string.text_bid);
            type2View.setTextColor(Color.parseColor("#048CFF"));
        }

        content1View.setText(item.getNameText());
        content2View.setText(item.getDescText());
    }

    /* (non-Javadoc)
     * @see com.bellatro.client.android.widget.BaseBannerAdapter#getView(com.bellatro.client.android.widget.VerticalBannerView)
     */
    @Override
    public View getView(VerticalBannerView container) {
        final int layout = R.layout.item_item_loop_purchase_and_bid_info;
        // Inflated with a null root and attachToRoot false, so the view is returned unattached to
        // the container.
        return LayoutInflater.from(container.getContext()).inflate(layout, null, false);
    }

    /* (non-Javadoc)
     * @see com.bellatro.client.android.widget.BaseBannerAdapter#setItem(android.view.View, java.lang.Object)
     */
    @Override
    public void setItem(View itemView, Object item) {
        // The items passed to the constructor must be ProductExtra, or this cast throws
        // ClassCastException.
        bindItem(itemView, (ProductExtra)item);
    }
}
