/*
 * Builds the views for a top-articles gallery that scrolls without end. addAll appends article
 * beans, then makes or rebinds one item view per data index and caches it in a SparseArray keyed
 * by that index. getCount reports Integer.MAX_VALUE while any data exists, and getItem, getItemId
 * and getView reduce each position modulo the data size, so positions wrap round. Each bind asks
 * the image loader for the article picture and registers a callback that keeps the delivered
 * bitmap on the ImageView, which recycleResouces later recycles.
 */
package com.bellatro.client.android.news.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellatro.client.android.image.BaseImageLoader.ImageCallback;
import com.bellatro.client.android.image.BaseImageLoader.PhotoToLoad;
import com.bellatro.client.android.news.R;
import com.bellatro.client.android.news.adapterbean.TopAticleGalleryAdapterBean;
import com.bellatro.client.android.news.imageloader.TopAticleImageLoader;
import com.bellatro.client.android.news.service.NewsAppServiceImpl;

import java.util.ArrayList;
import java.util.Collection;

/**
 * @description [头条用的适配器]
 */
public class TopAticleGalleryAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    private int mScreenWidth, mScreenHeight;
    /**
     * Article data indexed from 0; every gallery position is reduced modulo its size before use.
     */
    private final ArrayList<TopAticleGalleryAdapterBean> aticleDatas = new ArrayList<TopAticleGalleryAdapterBean>();
    /**
     * Item views keyed by data index, built in addAll and returned by getView; the convertView
     * passed to getView is ignored.
     */
    private final SparseArray<View> aticleViews = new SparseArray<View>();
    protected TopAticleImageLoader mTopAticleImageLoader;

    public TopAticleGalleryAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        DisplayMetrics mDisplayMetrics = mContext.getResources().getDisplayMetrics();
        mScreenWidth = mDisplayMetrics.widthPixels;
        mScreenHeight = mDisplayMetrics.heightPixels;
        mTopAticleImageLoader = new TopAticleImageLoader(mContext, 6, R.drawable.sqt_loadingbackground);
    }

    /**
     * Every index is bound again on each call, not only the new entries, so existing cached views
     * are refreshed too.
     */
    public void addAll(Collection<? extends TopAticleGalleryAdapterBean> collection) {
        aticleDatas.addAll(collection);

        int size = aticleDatas.size();
        for (int i = 0; i < size; i++) {
            View mConvertView = aticleViews.get(i);

            ViewHolder mHolder = null;
            // A view is inflated only when no view is cached for this index; otherwise its stored
            // holder is reused.
            if (mConvertView == null) {
                mHolder = new ViewHolder();

                mConvertView = mInflater.inflate(R.layout.sqt_item_top_aticle, null);

                mHolder.mImageView = (ImageView) mConvertView.findViewById(R.id.image);
                mHolder.mLabelText = (TextView) mConvertView.findViewById(R.id.title);
                mHolder.mDateText = (TextView) mConvertView.findViewById(R.id.date);

                mConvertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) mConvertView.getTag();
            }

            // Here i is below the data size, so the modulo in getItem leaves it unchanged.
            mHolder.bindData(i);
            aticleViews.put(i, mConvertView);
        }
    }

    public void clear() {
        aticleDatas.clear();
    }

    public final NewsAppServiceImpl getAppService() {
        return NewsAppServiceImpl.getServiceInstance(mContext);
    }

    /**
     * 设置无限循环
     */
    public int getCount() {
        // A non-empty list reports Integer.MAX_VALUE so the gallery seems endless; 0 keeps it from
        // asking for positions while the list is empty, when the modulo below would divide by
        // zero.
        return aticleDatas.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    public TopAticleGalleryAdapterBean getItem(int position) {
        // Wraps the position, for example with 5 articles position 12 gives 12 % 5 = 2.
        position %= aticleDatas.size();
        return aticleDatas.get(position);
    }

    public long getItemId(int position) {
        position %= aticleDatas.size();
        return position;
    }

    public View getView(int position, View view, ViewGroup viewgroup) {
        position %= aticleDatas.size();
        // Returns the view built by addAll for the wrapped index, or null if none was built for
        // it.
        return aticleViews.get(position);
    }

    public void recycleResouces() {
        if (mTopAticleImageLoader != null) {
            mTopAticleImageLoader.clearCache();
        }

        // Keys run 0 to n-1 without gaps, so get(i) reaches every cached view.
        for (int i = 0; i < aticleViews.size(); i++) {
            ViewHolder mHolder = (ViewHolder) aticleViews.get(i).getTag();
            if (mHolder != null && mHolder.mImageView != null && mHolder.mImageView.getTag(R.id.tag_bitmap) != null) {
                Bitmap bitmap = (Bitmap) mHolder.mImageView.getTag(R.id.tag_bitmap);
                // The image is replaced before the bitmap is recycled, so the view never draws a
                // recycled bitmap.
                mHolder.mImageView.setImageResource(R.color.transparent);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }

    private class ViewHolder {
        ImageView mImageView;
        TextView mLabelText;
        TextView mDateText;

        void bindData(int position) {
            TopAticleGalleryAdapterBean bean = getItem(position);

            mLabelText.setText(bean.mArticleName);
            mDateText.setText(bean.mPublishTime);
            // The callback keeps the bitmap it receives under tag_bitmap, which is where
            // recycleResouces looks for bitmaps to free.
            mImageView.setTag(R.id.tag_callback, new ImageCallback() {
                @Override
                public void call(Bitmap bitmap, PhotoToLoad photo) {
                    mImageView.setTag(R.id.tag_bitmap, bitmap);
                }
            });
            mTopAticleImageLoader.displayAticleImage(mImageView, R.drawable.sqt_loadingbackground, bean.mContentId, bean.mPic, mScreenWidth, mScreenHeight);
        }
    }
}
