/*
 * Wraps another adapter so that fixed header views come before its items and fixed footer views
 * come after them. Each method first checks the header band, then shifts the position by the
 * header count to reach the wrapped adapter, and sends what is left to the footers. Header and
 * footer rows carry view types in two negative ranges, which onCreateViewHolder maps back to list
 * indices. Those rows wrap ready-made views and are never bound. setupSpanLookup should be called
 * with the target RecyclerView before holders are created, so that grid spans and staggered
 * full-span rows take effect.
 */
package com.quadavik.view.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public RecyclerView.Adapter wrappedAdapter;
    private boolean footerBinding;
    /**
     * Fallback for a null headers or footers argument; when both arguments are null, headers and
     * footers refer to this same list instance.
     */
    public ArrayList<RecyclerViewWithHeaderAndFooter.HeaderFooterItem> emptyList = new ArrayList<>();
    public ArrayList<RecyclerViewWithHeaderAndFooter.HeaderFooterItem> headers;
    public ArrayList<RecyclerViewWithHeaderAndFooter.HeaderFooterItem> footers;
    /**
     * Set by setupSpanLookup when the target uses a StaggeredGridLayoutManager. createHolder reads
     * it, so setupSpanLookup must run before header or footer holders are created for the
     * full-span layout to apply.
     */
    private boolean staggeredLayout;

    public HeaderFooterAdapter(ArrayList<RecyclerViewWithHeaderAndFooter.HeaderFooterItem> headers, ArrayList<RecyclerViewWithHeaderAndFooter.HeaderFooterItem> footers,
                               RecyclerView.Adapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
        if (headers == null) {
            this.headers = emptyList;
        } else {
            this.headers = headers;
        }
        if (footers == null) {
            this.footers = emptyList;
        } else {
            this.footers = footers;
        }
    }

    /**
     * Under a staggered grid, the view's params are replaced with full-span ones of parent width.
     * These keep the height that updateLayoutParams just set: 0 for a GONE view, otherwise
     * WRAP_CONTENT.
     */
    private RecyclerView.ViewHolder createHolder(View view) {
        if (staggeredLayout) {
            StaggeredGridLayoutManager.LayoutParams create =
                    new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);
            create.setFullSpan(true);
            view.setLayoutParams(create);
        }
        return new RecyclerView.ViewHolder(view) {

        };
    }

    @Override
    public int getItemCount() {
        // Rows are headers, then wrapped items, then footers; for example, 2 headers, 10 items and
        // 1 footer give 13. With no wrapped adapter only headers and footers count.
        return wrappedAdapter != null ? getHeaderCount() + getFooterCount() + wrappedAdapter.getItemCount() : getHeaderCount() + getFooterCount();
    }

    /**
     * With 2 headers and 10 wrapped items, position 1 is header 1, position 5 is wrapped item 3
     * and position 12 is footer 0.
     */
    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderCount();
        if (position < headerCount) {
            return headers.get(position).viewType;
        }

        // 如果这个项目在中间渲染，我们需要将它指向原始的控制器
        position = position - headerCount;

        if (wrappedAdapter != null) {
            if (position < wrappedAdapter.getItemCount()) {
                return wrappedAdapter.getItemViewType(position);
            }
            // Past the wrapped items, the remainder indexes into footers; a position beyond all
            // three bands throws from footers.get.
            position = position - wrappedAdapter.getItemCount();
        }

        return footers.get(position).viewType;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header types are expected in [-1024, headerCount - 1024), so type -1022 maps back to
        // headers.get(2); footers use the same scheme starting at -2048. Any other type goes to
        // the wrapped adapter, which must be non-null here.
        if (viewType >= -1024 && viewType < getHeaderCount() - 1024) {
            int pos = viewType + 1024;
            View view = headers.get(pos).view;
            this.footerBinding = false;
            // Params are refreshed on each creation, so a header set to GONE collapses to zero
            // size.
            updateLayoutParams(view);
            return createHolder(view);
        }

        if (viewType >= -2048 && viewType < getFooterCount() - 2048) {
            int pos = viewType + 2048;
            View view = footers.get(pos).view;
            this.footerBinding = true;
            updateLayoutParams(view);
            return createHolder(view);
        }

        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headerCount = getHeaderCount();
        // Header and footer holders wrap fixed views, so there is nothing to bind; footer
        // positions fall through both checks and are skipped as well.
        if (position < headerCount) {
            return;
        }

        // 如果这个项目在中间渲染，我们需要将它指向原始的控制器
        position = position - headerCount;

        if (wrappedAdapter != null) {
            if (position < wrappedAdapter.getItemCount()) {
                wrappedAdapter.onBindViewHolder(holder, position);
            }
        }
    }

    /**
     * Headers and footers fill a whole grid row and wrapped items take one span, except that a
     * TimelineWaterfallAdapter's view types 3 and 4 also fill the row. With span count 2 and one
     * header, position 0 gets 2, a type-1 product at position 1 gets 1 and a type-3 special gets
     * 2.
     */
    public void setupSpanLookup(RecyclerView targetView) {
        if (targetView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) targetView.getLayoutManager();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    int result = gridLayoutManager.getSpanCount();
                    int headerCount = getHeaderCount();

                    if (i < headerCount) {
                        result = gridLayoutManager.getSpanCount();
                    } else if (wrappedAdapter != null && i - headerCount < wrappedAdapter.getItemCount()) {

                        //自定义的不同viewType占满屏幕宽度
                        if(wrappedAdapter instanceof TimelineWaterfallAdapter){
                            int currentItemType=getItemViewType(i);
                            if(currentItemType==3||currentItemType==4) {
                                result=gridLayoutManager.getSpanCount();
                            }else{
                                result =1;
                            }
                        } else {
                            result = 1;
                        }

                    } else {
                        result = gridLayoutManager.getSpanCount();
                    }
                    return result;
                }
            });
        }
        if (targetView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            staggeredLayout = true;
        }
    }

    /**
     * Expects the view to already carry layout params. A GONE view is sized 0x0 so it leaves no
     * gap; a visible one takes the full width and wraps its height.
     */
    public void updateLayoutParams(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (view.getVisibility() == View.GONE) {
            params.width = 0;
            params.height = 0;
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        view.setLayoutParams(params);
    }

    @Override
    public long getItemId(int position) {
        // Only wrapped items have IDs, read from the wrapped adapter at the shifted position;
        // headers, footers and the no-adapter case return NO_ID.
        int headerCount = getHeaderCount();
        if (wrappedAdapter != null) {
            if (position >= headerCount) {
                int adjPosition = position - headerCount;
                if (adjPosition < wrappedAdapter.getItemCount()) {
                    return wrappedAdapter.getItemId(adjPosition);
                }
            }
        }
        return RecyclerView.NO_ID;
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }
}
