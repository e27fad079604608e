/*
 * Shows a two-level industry picker: a top list of first-level industries and a sub list holding
 * the children of the highlighted top entry, read from user or product industry constants
 * depending on source. show() must run first. It stores type, source and includeEmpty, which the
 * adapters read while filling, then builds both adapters and adds the inflated layout as this
 * view's only child. The first setVisibility call moves that child into a popup anchored under a
 * search bar, and later calls show or dismiss the popup. Clicks update selectedCode, selectedName
 * and interestDirection, which both adapters read to choose highlights, and the result is reported
 * through IndustrySelectListener.
 */
package com.bellatro.client.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quadavik.MainActivity;
import com.quadavik.R;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.entity.constant.IndustryUniteCode;
import com.bellatro.client.android.entity.constant.ProductIndustryConstant;
import com.bellatro.client.android.entity.constant.UserIndustryConstant;
import com.bellatro.client.android.widget.PopupFix70Window;

import java.util.Collection;
import java.util.ArrayList;

/**
 * 行业筛选View
 *
 */
public class IndustryFilterView extends FrameLayout {

    private ListView topList;
    private ListView subList;
    private TopIndustryAdapter topAdapter;
    private SubIndustryAdapter subAdapter;
    /**
     * Notified when the menu closes, both from dismiss() and from the popup's own dismiss
     * callback.
     */
    View.OnClickListener closeListener;
    private Context context;
    /**
     * 排除的行业编码
     */
    private int[] excludedCodes;

    /**
     * Built lazily on the first setVisibility call and null until then.
     */
    PopupWindow popupWindow;
    IndustrySelectListener selectListener;
    /**
     * Full code of the current pick; the top adapter matches only its last two digits, while the
     * sub adapter matches it whole.
     */
    private String selectedCode;
    private String selectedName;

    /**
     * 可见性，0: 可见，8: 不可见
     */
    int visibilityState = GONE;
    /**
     * 是否需要在底部增加padding
     */
    private boolean bottomPadding;

    /** 为 0 时在顶部列表加入“全部行业”项 */
    private int type;

    /** 0 为用户行业，否则为产品行业；为 1 时过滤掉没有关联数量的行业 */
    private int source;

    /**
     * When false and source is 1, both adapters' filters drop entries that have a non-empty code
     * and a related count of zero or less.
     */
    private boolean includeEmpty = false;

    /** 是否显示兴趣行业 */
    public boolean showInterest = false;

    /** 兴趣行业的方向：0 默认，1 兴趣向上，2 兴趣向下 */
    public int interestDirection;

    /**
     * The context must be an Activity, because getView and the popup anchor lookup cast it.
     */
    public IndustryFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Returns this so the call can be chained.
     */
    public IndustryFilterView setCloseListener(OnClickListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    /**
     * 关闭菜单列表
     *
     */
    public final void dismiss() {
        // 隐藏下拉菜单
        if (getVisibility() == View.VISIBLE) {
            // getVisibility reads visibilityState, so this check looks at the popup's state; the
            // overridden setVisibility then dismisses the popup when the anchor exists.
            setVisibility(View.GONE);
        }

        if (closeListener != null) {
            closeListener.onClick(this);
        }
    }

    /**
     * @param source 数据来源，0 为用户行业，否则为产品行业
     */
    public void show(int type, int source, boolean includeEmpty) {
        // These are set before the adapters are built, because the top adapter's constructor and
        // both filters read them; changing them later does not refilter the top list.
        this.type = type;
        this.source = source;
        this.includeEmpty = includeEmpty;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.industry_filter_popmenu, null);
        // A tap on the layout itself, outside any child that handles it, closes the menu.
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        topList = (ListView) view.findViewById(R.id.list1);
        subList = (ListView) view.findViewById(R.id.list2);

        topAdapter = new TopIndustryAdapter();
        subAdapter = new SubIndustryAdapter();

        // The top adapter has already picked its highlight from selectedCode. The sub list is
        // loaded for that entry only when its code is non-empty, so with the all-industries entry
        // highlighted the sub list stays empty.
        IndustryUniteCode topCode = topAdapter.getCode(topAdapter.selectedPosition);
        if(topCode != null && StringUtils.isNotEmpty(topCode.iuCode)) {
            subAdapter.setParentCode(topCode.iuCode);
        }

        topList.setAdapter(topAdapter);
        subList.setAdapter(subAdapter);

        topList.setOnItemClickListener(topItemClickListener);
        subList.setOnItemClickListener(subItemClickListener);
        subList.setBackgroundResource(R.color.white);
        topList.setSelection(topAdapter.selectedPosition);

        // Position 0 is already at the top, so only a later row needs scrolling to.
        if (subAdapter.selectedPosition > 0) {
            subList.setSelection(subAdapter.selectedPosition);
        }
        // The inflated layout becomes child 0, which setVisibility later moves into the popup.
        this.addView(view);
    }

    /**
     * 设置底部padding
     */
    public void setBottomPadding(boolean bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    /**
     * Needs show() first, since it uses both adapters. Clearing selectedCode and interestDirection
     * first makes updateSelection fall back to position 0, and reload then finds no row equal to a
     * null code.
     */
    public final void reset() {
        selectedCode = null;
        interestDirection = 0;
        topAdapter.updateSelection();
        topList.invalidateViews();

        subAdapter.setParentCode("-1");
        subList.invalidateViews();

    }

    @Override
    public int getVisibility() {
        // Reports the tracked popup state rather than the view's real flag, which is left
        // untouched while the content lives in the popup.
        return visibilityState;
    }

    /**
     * Example: a code ending in "05" highlights the top entry whose code parses to 5, loads that
     * entry's children and highlights the child equal to the whole code. If no top entry matches,
     * entry 0 is used.
     */
    public void setIndustryPosition(IndustryUniteCode code) {
        selectedCode = code.iuCode;
        topAdapter.updateSelection();
        topList.invalidateViews();
        subAdapter.setParentCode(topAdapter.getCode(topAdapter.selectedPosition).iuCode);
        subList.invalidateViews();
    }

    public void setOnclick(IndustrySelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        // First call only: builds the popup around this view's content after detaching the view
        // from its old parent.
        if (popupWindow == null) {
            // 把内容从当前布局移到弹窗中显示
            if(getParent() != null) {
                ((ViewGroup)getParent()).removeView(this);
            }
            // The wrapper fills the popup (-1 is MATCH_PARENT) and is padded by the bottom bar
            // height only if setBottomPadding(true) was called before this first call.
            ViewGroup wrap = new FrameLayout(context);
            wrap.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            if (bottomPadding) {
                wrap.setPadding(0, 0, 0, MainActivity.bottomBarHeight);
            }
            // Child 0 is the layout added by show(); it must leave this view before joining the
            // wrapper, since a view can have only one parent.
            View child = getChildAt(0);
            removeView(child);
            wrap.addView(child);
            popupWindow = new PopupFix70Window(wrap, -1, -1);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // The empty background drawable lets the focusable, outside-touchable popup close on
            // touches outside it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Runs for every close, including outside touches and the back key: the close listener
            // is told and the tracked state returns to GONE.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					if (null != closeListener) {
						closeListener.onClick(IndustryFilterView.this);
					}
					visibilityState = GONE;
				}
			});
        }
        // Recorded before acting, so getVisibility reflects the request even when the anchor is
        // missing.
        visibilityState = visibility;
        // The popup is anchored under the view with this id in the hosting Activity; when that
        // view is absent the call falls through to the plain view visibility.
        View rootView = ((Activity) context).findViewById(R.id.ln_top_search_city);
        if(visibility == View.VISIBLE) {
            if(rootView != null) {
                // Shown 2 pixels below the anchor's bottom edge; returning here skips super, so
                // the now-empty view keeps its own flag.
                popupWindow.showAsDropDown(rootView, 0, 2);
                return;
            }

        } else if((visibility == View.GONE || visibility == View.INVISIBLE) && rootView != null) {
            popupWindow.dismiss();
            return;
        }
        super.setVisibility(visibility);
    }

    /**
     * 上根列表选择监听
     */
    private final AdapterView.OnItemClickListener topItemClickListener =new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                int position, long thirtyId) {

            IndustryUniteCode item = (IndustryUniteCode) adapterView.getItemAtPosition(position);
            // The top highlight moves even when the item is null. It is set before the sub list
            // reloads, because reload() reads it.
            topAdapter.selectedPosition = position;
            if(item != null) {
                // An empty code marks the all-industries entry. If a listener is set, the pick is
                // reported at once with an empty code and the sub list is reloaded with parent
                // "-1". selectedCode is not changed here.
                if(StringUtils.isEmpty(item.iuCode)) {
                    if(selectListener != null) {
                        interestDirection = 0;
                        selectListener.onSelected("", context.getString(R.string.text_all_industry));
                        subAdapter.setParentCode("-1");
                    }
                } else {
                    // Loading children reports nothing; reload highlights a child only if it
                    // equals selectedCode.
                    subAdapter.setParentCode(item.iuCode);
                }
            }

            // Redraws the rows so getView moves the highlight background.
            topList.invalidateViews();
        }
    };

    /**
     * 下拉列表选择监听
     */
    private final AdapterView.OnItemClickListener subItemClickListener =new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position,
                long thirtyId) {
            IndustryUniteCode item = (IndustryUniteCode) adapterView.getItemAtPosition(position);
            if (item != null) {
                selectedCode = item.iuCode;
                selectedName = item.name;
            }
            // Set before invalidating so getView draws the tick and colour on the clicked row.
            subAdapter.selectedPosition = position;
            subList.invalidateViews();

            // "-78" and "-79" are the values passed when reload builds the two interest rows; they
            // set direction 1 (up) and 2 (down), and any other row resets it to 0.
            if (item.iuCode == "-78") {
                interestDirection = 1;
            } else if (item.iuCode == "-79") {
                interestDirection = 2;
            } else {
                interestDirection = 0;
            }
            // Reported after interestDirection is updated, so the listener can read that public
            // field.
            if(selectListener != null) {
                selectListener.onSelected(selectedCode, selectedName);
            }
        }
    };

    /**
     * Lists first-level industries, preceded by the all-industries entry when type is 0 and by the
     * interest entry when showInterest is set. It is filled once, in the constructor.
     */
    private class TopIndustryAdapter extends BaseAdapter {

        /**
         * add() is routed through accept(), so every insertion, the fixed entries included, passes
         * the exclusion and empty-count filters.
         */
        final ArrayList<IndustryUniteCode> items = new ArrayList<IndustryUniteCode>() {
            @Override
            public boolean add(IndustryUniteCode object) {
                return accept(object);
            }

            private boolean accept(IndustryUniteCode object) {
                if (excludedCodes != null && excludedCodes.length > 0 && object != null) {
                    // Codes are compared as integers, so "05" matches an excluded 5.
                    int iuCode = Integer.valueOf(object.iuCode);
                    for (int code : excludedCodes) {
                        if(iuCode == code) {
                            return false;
                        }
                    }
                }
                // With source 1 and includeEmpty false, an entry with a code but no related items
                // is dropped; entries with an empty code pass.
                if(source == 1 && !includeEmpty && StringUtils.isNotEmpty(object.iuCode)
                        && object.industryRelatedCount <= 0) {
                    return false;
                } else {
                    return super.add(object);
                }
            }
        };
        int count;
        /**
         * Index of the highlighted entry, computed by updateSelection and overwritten by the top
         * click handler.
         */
        int selectedPosition;

        TopIndustryAdapter() {
            if (type == 0) {
                String item1 = context.getString(R.string.text_all_industry);
                items.add(new IndustryUniteCode(String.valueOf(-1), item1, "", 0));
            }
            if (showInterest) {
                String item2 = IndustryFilterView.this.getResources().getString(R.string.text_industry_up_down);
                items.add(new IndustryUniteCode(String.valueOf(-1), item2, "-9", 0));
            }

            // source 0 reads user industries; any other value reads product industries.
            Collection<? extends IndustryUniteCode> codes = source == 0?
                    UserIndustryConstant.getFirstIndustryCollection() : ProductIndustryConstant.getFirstIndustryCollection();
            for (IndustryUniteCode code : codes) {
                items.add(code);
            }
            // Captured once; getCount returns this value rather than items.size().
            count = items.size();
            updateSelection();
        }

        public IndustryUniteCode getCode(int position) {
            return items.get(position);
        }

        /**
         * Example: selectedCode "1203" gives index 3, and the first entry whose code parses to 3
         * is highlighted. A null, too short or non-numeric code throws, the exception is ignored
         * and index stays -1, so entry 0 is highlighted.
         */
        void updateSelection() {
            int index = -1;
            try {
                index = Integer.valueOf(selectedCode.substring(selectedCode.length() - 2));
            } catch (Exception e) {
            }
            this.selectedPosition = 0;
            if (index != -1) {
                for (int i = 0; i < items.size(); i++) {
                    if(StringUtils.isNotEmpty(items.get(i).iuCode)
                            && Integer.valueOf(items.get(i).iuCode) == index) {
                        this.selectedPosition = i;
                        break;
                    }
                }
            }

            // With no match and a pending interest direction, the interest entry at position 1,
            // after the all-industries entry, is highlighted instead; this applies only when type
            // is 0.
            if (selectedPosition == 0 && showInterest && (interestDirection ==1
                    || interestDirection == 2) && type == 0 ) {
                selectedPosition = 1;
            }
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return getCode(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TopViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new TopViewHolder();
                convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.item_product_yellow_page_list1, null);
                viewHolder.label = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (TopViewHolder) convertView.getTag();
            }
            // The highlighted entry gets a distinct background.
            convertView.setBackgroundResource(selectedPosition == position ? R.drawable.cphy_l_listbg : R.drawable.item_product_yellow_page_list1_background);
            String name = getCode(position).name;
            viewHolder.label.setText(name);
            return convertView;
        }

        private class TopViewHolder {
            TextView label;
        }
    }

    /**
     * Lists the children of parentCode, with the two interest rows in front when the parent is
     * "-9" and showInterest is set; every setParentCode call refills it.
     */
    private class SubIndustryAdapter extends BaseAdapter {

        /**
         * The list stays empty until setParentCode calls reload.
         */
        String parentCode = "-1";
        final ArrayList<IndustryUniteCode> items = new ArrayList<IndustryUniteCode>() {
            @Override
            public boolean add(IndustryUniteCode object) {
                return accept(object);
            }

            private boolean accept(IndustryUniteCode object) {
                if (excludedCodes != null && excludedCodes.length > 0 && object != null) {
                    int iuCode = Integer.valueOf(object.iuCode);
                    for (int code : excludedCodes) {
                        if(iuCode == code) {
                            return false;
                        }
                    }
                }
                if(source == 1 && !includeEmpty && StringUtils.isNotEmpty(object.iuCode)
                        && object.industryRelatedCount <= 0) {
                    return false;
                } else {
                    return super.add(object);
                }
            }
        };
        /**
         * 0 at construction; reload updates it, and getCount returns this value rather than
         * items.size().
         */
        int count = items.size();
        /**
         * -1 means no row is highlighted.
         */
        int selectedPosition;

        public IndustryUniteCode getCode(int position) {
            return items.get(position);
        }

        public void reload() {
            items.clear();
            if (showInterest && parentCode.equals("-9")) {
                Resources resources = IndustryFilterView.this.getResources();
                String item1 = resources.getString(R.string.text_interest_up_industry);
                items.add(new IndustryUniteCode("-9", item1, "-78", 0));
                String item2 = resources.getString(R.string.text_interest_down_industry);
                items.add(new IndustryUniteCode("-9", item2, "-79", 0));
            }
            IndustryUniteCode[] codes = source == 0?
                    UserIndustryConstant.list(parentCode)
                    : ProductIndustryConstant.list(parentCode);
            for (IndustryUniteCode code : codes) {
                items.add(code);
            }
            count = items.size();
            // The highlight goes to the first row whose code equals selectedCode exactly, or to
            // none.
            this.selectedPosition = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).iuCode.equals(selectedCode)) {
                    this.selectedPosition = i;
                    break;
                }
            }
            // When the top list highlights the interest entry (index 0 without the all-industries
            // entry, 1 with it), the direction picks the up row (0) or the down row (1) instead.
            if (showInterest && (type != 0 && topAdapter.selectedPosition == 0 || (type == 0 && topAdapter.selectedPosition == 1))) {
                if (interestDirection == 1) {
                    selectedPosition = 0;
                } else if(interestDirection == 2) {
                    selectedPosition = 1;
                } else {
                    selectedPosition = -1;
                }
            }
            notifyDataSetChanged();
            // Only rows below the first need scrolling to; subList exists here because show()
            // assigns it before any reload.
            if (selectedPosition > 0) {
                subList.setSelection(selectedPosition);
            }
        }

        /**
         * Every call rebuilds the list, even when the parent has not changed.
         */
        public void setParentCode(String parentCode) {
            this.parentCode = parentCode;
            reload();
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return getCode(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            SubViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new SubViewHolder();
                convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.item_product_yellow_page_list2, null);
                viewHolder.label = (TextView) convertView.findViewById(R.id.text);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.ic_select);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SubViewHolder) convertView.getTag();
            }
            IndustryUniteCode menuNo = getCode(position);
            String name = menuNo.name;
            viewHolder.label.setText(name);
            // The selected row gets the highlight colour and a visible check icon; every other row
            // gets the dark colour and no icon.
            viewHolder.label.setTextColor(context.getResources().getColor(selectedPosition == position ? R.color.trend_name_color : R.color.text_dark_color));
            viewHolder.icon.setVisibility(selectedPosition == position ? VISIBLE : GONE);
            return convertView;
        }

        private class SubViewHolder {
            TextView label;
            ImageView icon;
        }
    }

    /**
     * 行业选择点击事件接口
     */
    public interface IndustrySelectListener {
        /**
         * code is empty when the all-industries entry is picked; name is the row's label.
         */
        public void onSelected(String code, String name);
    }
}
