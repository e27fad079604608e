/*
 * Shows a list of IndustryCode entries in a RecyclerView, one row per entry with its unite code
 * name, and highlights a row when its selected flag is set. The adapter keeps its own copy of the
 * list. The constructor or setIndustries fills that copy, and getIndustries hands back a fresh
 * copy of it. Each bound row carries its position and bean as view tags and sends clicks to the
 * adapter itself. The adapter reads the position tag and passes it to the optional
 * OnItemClickListener. CLICK_COUNT_COMPARATOR orders entries by click count, highest first.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.client.android.adapterbean.IndustryCode;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * 行业分布大类小类适配器
 */
@NBSInstrumented
public class IndustryAdapter extends RecyclerView.Adapter implements OnClickListener{

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;

    /**
     * The adapter owns this list. Caller lists are copied in with addAll and never held, so later
     * changes to a caller's list do not reach the adapter.
     */
    private final ArrayList<IndustryCode> industries = new ArrayList<>();
    private Context context;


    public IndustryAdapter(Context context, ArrayList<IndustryCode> industries) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // A null list leaves the adapter empty instead of failing.
        if (industries != null) {
            this.industries.addAll(industries);
        }
    }

    @Override
    public int getItemCount() {
        return industries.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return newViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        bind((IndustryViewHolder)viewHolder, index);
    }

    /**
     * Each branch below sets both the text colour and the background, so a recycled row never
     * keeps the highlight of the row it showed before.
     */
    public void bind(IndustryViewHolder holder, int index) {
        IndustryCode industry = industries.get(index);
        holder.nameText.setText(industry.industryUniteCode.name);
        // onClick reads the position tag. The bean tag is stored so that code holding the clicked
        // view can reach its IndustryCode.
        holder.itemView.setTag(R.id.tag_position, index);
        holder.itemView.setTag(R.id.tag_bean, industry);
        holder.itemView.setOnClickListener(this);

        if (industry.selected) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.blue_color_v201));
            holder.itemView.setBackgroundResource(R.color.trend_name_color);
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.font_color_ff363636));
            holder.itemView.setBackgroundResource(R.color.white);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 更新数据
     *
     * @param industries 数据
     */
    public void setIndustries(ArrayList<IndustryCode> industries) {
        // Replaces the contents without notifying the RecyclerView, so callers must trigger a
        // notify afterwards for the rows to redraw.
        this.industries.clear();
        if (industries != null) {
            this.industries.addAll(industries);
        }
    }

    public IndustryViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_product_industry_horizontal_recyclerview, parent, false);
        IndustryViewHolder holder = new IndustryViewHolder(itemView);
        return holder;
    }

    /**
     * 获取行业分类列表的副本
     */
    public ArrayList<IndustryCode> getIndustries() {
        // Returns a new list each call, so callers can change it without touching the adapter's
        // data. The IndustryCode objects themselves are still shared.
        return new ArrayList<IndustryCode>(industries);
    }

    @Override
    public void onClick(View view) {
        // The enter and exit trace calls bracket the handler and run whether or not a listener is
        // set.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (itemClickListener != null) {
            // 0 is passed as the fallback value when the position tag is read.
            int position = NumberUtils.getInt(view.getTag(R.id.tag_position), 0);
            itemClickListener.onItemClick(view, position);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public static final Comparator<IndustryCode> CLICK_COUNT_COMPARATOR = new Comparator<IndustryCode>() {
        public int compareByClickCount(IndustryCode lhs, IndustryCode rhs) {
            // This gives a descending order. With click counts 5 and 2, compare(5, 2) finds lhs
            // neither smaller nor equal and returns -1, so the entry with 5 sorts first. Equal
            // counts return 0.
            return (lhs.industryUniteCode.clickCount < rhs.industryUniteCode.clickCount) ? 1 : (lhs.industryUniteCode.clickCount == rhs.industryUniteCode.clickCount) ? 0 : -1;
        }

        @Override
        public int compare(IndustryCode lhs, IndustryCode rhs) {
            return compareByClickCount(lhs, rhs);
        }
    };

    class IndustryViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.text_name)
        TextView nameText;

        public IndustryViewHolder(View itemView) {
            super(itemView);
            // Injection fills nameText from R.id.text_name. bind depends on it having run.
            ViewUtils.inject(this, itemView);
        }
    }

}
