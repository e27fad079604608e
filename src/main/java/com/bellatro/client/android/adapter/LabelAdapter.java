/*
 * Shows tag labels from the base adapter's items, one text view per LabelBean. Tapping a label
 * toggles its selected state, and an optional trailing "+添加" entry passes its click to an outside
 * listener. Selection is capped at five: on each tap the selected labels are counted again through
 * getSelectedLabels, and a tap on an unselected label is refused with a toast once five are
 * selected. addAddLabel appends the add entry, and removeAddLabel removes it only while it is
 * still the last item, so the add entry must stay at the end of the list.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.client.android.adapterbean.LabelBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * 【标签添加和编辑】adapter
 * <p>
 */
public class LabelAdapter extends AbstractBaseAdapter {

    /**
     * Set by addAddLabel. While it is null, taps on the add entry do nothing beyond the trace
     * calls.
     */
    public OnClickListener addLabelListener;

    public LabelAdapter(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    /**
     * add add label button
     *
     * @param addLabelListener the special listener who listen add label
     */
    public void addAddLabel(OnClickListener addLabelListener) {
        // The entry goes at the end, which is where removeAddLabel looks for it. Calling this
        // twice appends two add entries.
        LabelBean addLabel = new LabelBean("+添加", false, true);
        items.add(addLabel);
        this.notifyDataSetChanged();
        this.addLabelListener = addLabelListener;
    }

    /**
     * whether a label with the same tag is already in the list
     */
    public boolean containsLabel(LabelBean label) {
        // Matches only on mTag through equals and ignores selection, so "A" selected and "A"
        // unselected count as the same label.
        boolean labelIsSame = false;
        for (AdapterBean item : items) {
            if (item instanceof LabelBean && ((LabelBean) item).mTag.equals(label.mTag)) {
                labelIsSame = true;
                break;
            }
        }
        return labelIsSame;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LabelViewHolder viewHolder;
        View itemView;
        // A new row is inflated and injected once, and its holder is stored as the row's tag.
        // Recycled rows reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.text_view, parent, false);
            itemView = convertView;
            viewHolder = new LabelViewHolder();

            ViewUtils.inject(viewHolder, itemView);
            itemView.setTag(viewHolder);

        } else {
            itemView = convertView;
            viewHolder = (LabelViewHolder) convertView.getTag();
        }

        viewHolder.bind(position);
        return itemView;
    }

    class LabelViewHolder {
        @ViewInject(R.id.text_label)
        TextView labelText;

        /**
         * A position whose item is null or not a LabelBean leaves the row showing whatever it was
         * last bound to.
         */
        public void bind(int position) {
            AdapterBean adapterBean = getItemAt(position);
            if (adapterBean != null && adapterBean instanceof LabelBean) {
                LabelBean label = (LabelBean) adapterBean;
                labelText.setText(label.mTag);

                // The add-entry style is checked first, so an add entry never takes the selected
                // style even if its select flag is set.
                if (label.mIsAddLabel) {
                    labelText.setBackgroundResource(R.drawable.shape_label_dash_normal);
                    labelText.setTextColor(getResources().getColor(R.color.gray_color_4C4C4C));
                } else if (label.mIsSelect) {
                    labelText.setBackgroundResource(R.drawable.shape_label_select);
                    labelText.setTextColor(getResources().getColor(R.color.white));
                } else {
                    labelText.setBackgroundResource(R.drawable.shape_label_normal);
                    labelText.setTextColor(getResources().getColor(R.color.gray_color_4C4C4C));
                }

                // The bean stored as the tag is the same object held in items, so the toggle in
                // clickListener changes the adapter's data directly.
                labelText.setTag(label);
                labelText.setOnClickListener(clickListener);
            }
        }

        private final OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (v.getTag() == null || !(v.getTag() instanceof LabelBean)) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                LabelBean tag = (LabelBean) v.getTag();
                if (!tag.mIsAddLabel) {
                    // For example, with five labels selected, tapping a sixth unselected label
                    // shows the error toast and changes nothing, while tapping one of the five
                    // deselects it.
                    if (!tag.mIsSelect && getSelectedLabels().size() >= 5) {
                        getActivityHelper().showToast(R.string.text_select_label_error);
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    } else {
                        tag.mIsSelect = !tag.mIsSelect;
                        // Rebinds every row so the toggled label picks up its new background and
                        // colour.
                        LabelAdapter.this.notifyDataSetChanged();
                    }
                } else if (addLabelListener != null) {
                    addLabelListener.onClick(v);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        };
    }

    /**
     * get selected label
     */
    public ArrayList<String> getSelectedLabels() {
        // Returns tags in list order. The add entry is left out only while its select flag stays
        // false.
        ArrayList<String> selectedLabels = new ArrayList<String>();
        for (AdapterBean item : items) {
            if (item instanceof LabelBean) {
                LabelBean label = (LabelBean) item;
                if (label.mIsSelect) {
                    selectedLabels.add(label.mTag);
                }
            }
        }
        return selectedLabels;
    }

    /**
     * ====remove the '添加' button====
     */
    public void removeAddLabel() {
        // The empty check guards the get(size - 1) call below.
        if (!items.isEmpty()) {
            AdapterBean lastItem = items.get(items.size() - 1);
            // the '+添加' must be last,and only count is one
            if (lastItem instanceof LabelBean && ((LabelBean) lastItem).mIsAddLabel) {
                items.remove(lastItem);
                this.notifyDataSetChanged();
            }
        }
    }

}
