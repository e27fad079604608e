/*
 * Feeds the horizontal topic strip inside a special-one timeline card. The constructor stores the
 * topic items and, through applyMoreCount, may mark the last one so that bindItem shows a "+count"
 * badge in place of its price. Every item view shares this adapter as its click listener. A tap
 * anywhere in the strip therefore logs a click_theme event with the theme id and opens
 * WebContentActivity at the single URL given at construction.
 */
package com.quadavik.view.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadavik.R;
import com.quadavik.WebContentActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.client.android.adapterbean.timeline.SpecialBean;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.service.BellatroApiService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class TopicItemAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private ArrayList<SpecialBean.SpecialBeanItem> items;
    private Context context = null;
    private LayoutInflater inflater;
    private String url;
    private int themeId;
    /**
     * Number shown after "+" on the marked item; applyMoreCount may raise 0 to 1.
     */
    private int moreCount;


    public TopicItemAdapter(ArrayList<SpecialBean.SpecialBeanItem> items, Context
            context, String url, int themeId, int moreCount) {
        this.items = items;
        this.url = url;
        this.themeId = themeId;
        this.moreCount = moreCount;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Runs after the fields are set, because applyMoreCount reads this.items and overwrites
        // this.moreCount.
        applyMoreCount(this.items, this.moreCount);
    }

    /**
     * Acts only on lists of 4 to 6 items. A moreCount of 0 or 1 becomes 1, a larger one is kept,
     * and either way the last item is marked; a negative one leaves no mark. For 5 items and
     * moreCount 0, item 4 shows "+1". The mark goes on the item objects of the list passed in.
     */
    private void applyMoreCount(ArrayList<SpecialBean.SpecialBeanItem> item, int moreCount) {
        int size = this.items.size();
        if (size <= 3 || size > 6) {
            return;
        }
        if (moreCount == 1 || moreCount == 0) {
            this.moreCount = 1;
            this.items.get(size - 1).setMarked(true);
        } else if (moreCount > 1) {
            this.moreCount = moreCount;
            this.items.get(size - 1).setMarked(true);
        }
    }

    @Override
    public int getItemCount() {
        // At most 6 topics are shown; a longer list is cut to its first six, and applyMoreCount
        // marks none of them.
        return items.size() < 6 ? items.size() : 6;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return this.createTopicViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        this.bindItem((TopicViewHolder) holder, i);
    }

    /**
     * A marked item swaps its price for the more badge, and its price text is still set but
     * hidden. The else branch resets both views for a recycled holder.
     */
    public void bindItem(TopicViewHolder holder, int position) {
        SpecialBean.SpecialBeanItem item = items.get(position);
        if (item.isMarked()) {
            holder.moreContainer.setVisibility(View.VISIBLE);
            holder.moreCountText.setText("+" + moreCount);
            holder.priceText.setVisibility(View.GONE);
        } else {
            holder.moreContainer.setVisibility(View.GONE);
            holder.priceText.setVisibility(View.VISIBLE);
        }
        if (item != null) {
            FrescoHelper.loadUrl(holder.image,
                    item.getPicUrl());
            holder.priceText.setText(item.getPrice());
        }
    }

    public TopicViewHolder createTopicViewHolder(ViewGroup parent, int i) {
        View v = inflater.inflate(R.layout
                        .item_topic_timeline_v2_type_special_one,
                parent, false);
        TopicViewHolder holder = new TopicViewHolder(v);
        // All item views share this adapter as their listener, so onClick acts the same whichever
        // item was tapped.
        v.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The tracking event is pushed before the activity starts; the URL and theme id travel as
        // the extra_url and extra_theme_id extras.
        BellatroApiService.getInstance(context.getApplicationContext()).pushTrackEvent("click_theme", "", 0, 0L, themeId, "", null);
        Intent intent = new Intent(context, WebContentActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_theme_id", themeId);
        context.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }

    class TopicViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.topic_image_special)
        SimpleDraweeView image;
        @ViewInject((R.id.topic_price_special))
        TextView priceText;
        @ViewInject(R.id.show_more_product)
        LinearLayout moreContainer;
        @ViewInject(R.id.show_more_product_count)
        TextView moreCountText;

        public TopicViewHolder(View view) {
            super(view);
            ViewUtils.inject(this, view);
        }
    }
}
