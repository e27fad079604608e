/*
 * Supplies a grid of website entries, each shown as a name with an icon from the site icon loader,
 * and reuses item views through convertView and a ViewHolder. Before observers are notified,
 * notifyDataSetChanged reorders the list by click history from IndustryClickService, so sites that
 * appear in the history move to the front in history order. recycleResouces empties the icon
 * loader cache.
 */
package com.bellatro.client.android.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellatro.client.android.news.R;
import com.bellatro.client.android.news.adapterbean.WebSiteGridAdapterBean;
import com.bellatro.client.android.news.imageloader.SiteIconImageLoader;
import com.bellatro.client.android.news.service.IndustryClickCountBean;
import com.bellatro.client.android.news.service.IndustryClickService;
import com.bellatro.client.android.news.service.NewsAppServiceImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WebSiteGridAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    protected SiteIconImageLoader mSiteIconImageLoader;

    private final List<WebSiteGridAdapterBean> mSiteDatas = new ArrayList<WebSiteGridAdapterBean>();

    public WebSiteGridAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);

        mSiteIconImageLoader = new SiteIconImageLoader(mContext, 30, R.color.transparent);
    }

    /**
     * Returns whether the list changed, but does not notify; notifyDataSetChanged must be called
     * to apply the history order and refresh the grid.
     */
    public boolean addAll(Collection<? extends WebSiteGridAdapterBean> collection) {
        return mSiteDatas.addAll(collection);
    }

    public void clear() {
        mSiteDatas.clear();
    }

    public NewsAppServiceImpl getAppService() {
        return NewsAppServiceImpl.getServiceInstance(mContext);
    }

    public int getCount() {
        return mSiteDatas.size();
    }

    public WebSiteGridAdapterBean getItem(int position) {
        return mSiteDatas.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public final IndustryClickService getNewsIndustryClickCountServicer() {
        return IndustryClickService.getServiceInstance(mContext);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        // With no recycled view, a new one is inflated and its child views are stored in a holder
        // tag so later calls skip findViewById.
        if (convertView == null) {
            mHolder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.sqt_item_grid_website, null);

            mHolder.mSiteText = (TextView) convertView.findViewById(R.id.text);
            mHolder.mSiteIcon = (ImageView) convertView.findViewById(R.id.image);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();

        }
        mHolder.bindData(position);

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The order of the history list decides the result: the site matching history entry i is
        // placed at index i, capped at the list end.
        List<IndustryClickCountBean> hisdata = getNewsIndustryClickCountServicer().queryAll(2);
        for (int i = 0; i < hisdata.size(); i++) {
            for (int j = 0; j < mSiteDatas.size(); j++) {
                if (hisdata.get(i).mId == mSiteDatas.get(j).mId) {
                    // The entry is taken out at j and put back at i (or at the end when i is past
                    // it), so the list size stays the same. For example, with [A,B,C] and C
                    // first in history (i=0, j=2), the list becomes [A,B] and then [C,A,B].
                    WebSiteGridAdapterBean moved = mSiteDatas.remove(j);
                    mSiteDatas.add(Math.min(i, mSiteDatas.size()), moved);
                }

            }
        }
        // Observers are notified only after the reordering, so the grid rebinds in the new order.
        super.notifyDataSetChanged();
    }

    public void recycleResouces() {
        if (mSiteIconImageLoader != null) {
            mSiteIconImageLoader.clearCache();
        }
    }

    /**
     * Caches the child views of one grid cell and fills them for a position.
     */
    private class ViewHolder {
        ImageView mSiteIcon;
        TextView mSiteText;

        synchronized void bindData(int position) {
            WebSiteGridAdapterBean bean = getItem(position);

            mSiteText.setText(bean.mName);
            mSiteIconImageLoader.displaySiteIcon(mSiteIcon, R.color.transparent, bean.mId, bean.mLogoImageUrl, -1, -1);
        }
    }
}
