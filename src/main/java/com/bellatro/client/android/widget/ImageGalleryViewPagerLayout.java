/*
 * Shows a swipeable banner of images with a row of indicator dots under it, each tap leading to a
 * product page, an ad, a web page or a full-screen image viewer. init must run first: it inflates
 * and injects the pager layout once, keeps the activity's inflater, and fixes the pixel size used
 * for the layout, the pager and every page. setImageUrls then builds one SimpleDraweeView per
 * image, tags each with the URL its tap should open, and rebuilds the indicators. The adapter
 * serves those views over a very large virtual page count so swiping never reaches an end, and
 * onClick reads the tag to pick a destination.
 */
package com.bellatro.client.android.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quadavik.LookImageActivity;
import com.quadavik.R;
import com.quadavik.WebContentActivity;
import com.quadavik.app.msg.purchase.PurchaseDemandMessageListActivity;
import com.quadavik.app.takebusiness.MyTakeBusinessListActivity;
import com.quadavik.app.timeline.IndustryTimelineActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.app.ProductDetailActivity;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.pojos.MarketAdBeans;
import com.bellatro.client.android.view.MyViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 滚动特效图片(轮播图)
 */
@NBSInstrumented
public class ImageGalleryViewPagerLayout extends RelativeLayout implements View.OnClickListener  {

    /**
     * Inflated on the first init and reused by later ones, so the pager and indicator group
     * injected from it stay the same objects.
     */
    private View mContentView;
    @ViewInject(R.id.viewPager)
    public MyViewPager mViewPager;
    @ViewInject(R.id.indicatorGroup)
    private ViewGroup mIndicatorGroup;
    private LayoutInflater mInflater;
    /**
     * Pixel size given to this layout, the pager and every page view; the width is always the
     * screen width.
     */
    private int dm_width, dm_height;
    private final ArrayList<String> mImageUrls = new ArrayList<>();
    /**
     * Views served by the adapter; for two or three images it holds extra copies, so its size can
     * be three times mImageUrls.
     */
    public final ArrayList<SimpleDraweeView> mPageViews = new ArrayList<>();
    /**
     * One dot per distinct image, in the order of mImageUrls.
     */
    private final List<ImageView> mPagerIndicators = new ArrayList<>();
    private AbstractBaseActivity mActivity;
    /**
     * A value of 0 or less means no placeholder.
     */
    private int mResId;
    private boolean mClickImageSkipH5 = false;//是否点击图片跳转到H5页面
    /**
     * Ads in the same order as the first images in mPageViews, so a page index also selects its
     * ad.
     */
    private MarketAdBeans mMarketAdBeans;
    /**
     * Read only by the one-argument init.
     */
    private boolean isInit = false; //是否初始化
    public ImageGalleryViewPagerLayout(Context context) {
        super(context);
    }

    public ImageGalleryViewPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageGalleryViewPagerLayout(Context context, AttributeSet attrs,
                                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化界面
     *
     * @param activity 依附的容器
     */
    public ImageGalleryViewPagerLayout init(AbstractBaseActivity activity) {
        // Later calls return at once, keeping the first activity and size.
        if (!isInit) {
            dm_width = getResources().getDisplayMetrics().widthPixels;
            // Keeps a 580:345 shape; a 1080 px wide screen gives 1080 × 345 / 580 = 642.4, cast
            // down to 642.
            dm_height = (int)(dm_width * 345.0F / 580.0F);
            // Passes the computed size as the ratio; the two-argument init recomputes the same
            // height from it.
            return init(activity,dm_width,dm_height);
        }
        return this;
    }

    public ImageGalleryViewPagerLayout init(AbstractBaseActivity activity, int imageWidth, int imageHeight) {
        mActivity = activity;
        mInflater = activity.getLayoutInflater();
        // Inflate and inject only once, so calling init again reuses the same content view.
        if (mContentView == null) {
            mContentView = mInflater.inflate(R.layout.image_gallery_view_pager_layout, null, false);
            ViewUtils.inject(this, mContentView);
        }

        dm_width = getResources().getDisplayMetrics().widthPixels;
        // The float cast keeps the ratio exact; a 750 × 300 image on a 1080 px screen gives 1080 ×
        // 300 / 750 = 432.
        dm_height = (int) (dm_width * (float)imageHeight / imageWidth);

        //        X,Y =>宽,高
//		Y = X × (imageViewHeight / imageViewWidth)
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // The params are null until this view has a parent or was given them; then only the pager
        // and the content view are sized.
        if (layoutParams != null) {
            layoutParams.width = dm_width;
            layoutParams.height = dm_height;
            setLayoutParams(layoutParams);
        }

        // These are RelativeLayout params, as LayoutParams here resolves to the superclass's
        // nested class.
        mViewPager.setLayoutParams(new LayoutParams(dm_width, dm_height));

        mViewPager.setAdapter(mGuidePagerAdapter);
        mViewPager.setOnPageChangeListener(mGuidePageChangeListener);
        // Clears any earlier content view so repeated init does not stack it twice.
        removeAllViews();
        addView(mContentView, dm_width, dm_height);
        isInit = true;
        return this;
    }

    /**
     * True only when both lists are non-null, non-empty, the same size and equal element by
     * element; two empty lists give false.
     */
    public boolean isEquals(List<String> one,List<String> two){
        boolean isEquals = false;
        if(one != null && two != null) {
            if (one.size() > 0 && two.size() > 0) {
                if (one.size() == two.size()){
                    for (int i = 0; i < one.size(); i++){
                        String temp1 = one.get(i);
                        String temp2 = two.get(i);
                        if(!temp1.equals(temp2)){
                            return isEquals;
                        }
                    }
                    isEquals=true;
                }

            }
        }
        return isEquals;
    }



    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The tag is set on every page view by setImageUrls.
        if(v.getTag(R.id.tag_skip_url)!=null){
            String url=(String)v.getTag(R.id.tag_skip_url);

            if(StringUtils.isNotEmpty(url)){
                // Matching runs on the lowercased text, but the original url is kept for the ad
                // lookup and the web page.
                String lowerUrl=url.toLowerCase(Locale.getDefault());
                if (lowerUrl.contains("method=detailproduct")){
                    // For "…method=detailProduct&productId=123", the lowercased text has
                    // "productid=123", which gives product id 123 for ProductDetailActivity.
                    Pattern mPattern = Pattern.compile("productid=\\d+");
                    Matcher matcher=mPattern.matcher(lowerUrl);
                    if(matcher.find()){
                        String productId=matcher.group().replace("productid=","");
                        productId=productId.trim();
                        if(TextUtils.isDigitsOnly(productId)){
                            int mProductId=Integer.valueOf(productId);
                            Intent intent=new Intent(mActivity,ProductDetailActivity.class);
                            intent.putExtra("extra_productId",mProductId);
                            mActivity.startActivity(intent);
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }
                    }
                }
                // True only when separate skip URLs were given; otherwise the tag holds the image
                // URL itself.
                if(mClickImageSkipH5){
                    if (mActivity instanceof IndustryTimelineActivity){
                        AnalyticsHelper.onEventWithLabel(mActivity, "Click_shouye_banner","首页内Banner点击");
                    }

                    // The first ad whose url exactly equals the tag is opened by the activity
                    // helper instead of a web page.
                    if(mMarketAdBeans != null) {
                        for (MarketAdBeans.MarketAdBean temp : mMarketAdBeans) {
                            if (url.equals(temp.url)) {
                                mActivity.getActivityHelper().openMarketAd(temp);
                                NBSEventTraceEngine.onClickEventExit();
                                return;
                            }
                        }
                    }

                    // No ad matched, so the url opens in a generic web page.
                    Intent intent=new Intent(mActivity,WebContentActivity.class);
				    intent.putExtra("extra_url",url);
                    intent.putExtra("extra_labelTitle", getContext().getString(R.string.text_loading));
                    intent.putExtra("extra_botoom_view_show", true);
                    intent.putExtra("extar_back_action", true);
                    intent.putExtra("extar_is_share", false);
				    mActivity.startActivity(intent);

                }else{
                    // Shows the tapped image full-screen along with the list of distinct image
                    // URLs, so copies made for short lists are not repeated.
                    Intent intent=new Intent(mActivity, LookImageActivity.class);
                    intent.putExtra("extra_imageUrl", url);
                    intent.putExtra("extra_imageUrlArray",mImageUrls);
                    mActivity.startActivity(intent);
                    // The analytics label depends on the class name returned by getPACN.
                    if(PurchaseDemandMessageListActivity.class.getName().equals(mActivity.getPACN())){//采购需求消息列表点击图片
                        AnalyticsHelper.onEventWithLabel(mActivity, "Message_PurchaseList_PurchaseDetailsPage_ClickPhoto_v170","消息_采购需求_采购详情_点击图片");
                    }else if(MyTakeBusinessListActivity.class.getName().equals(mActivity.getPACN())){//我的报价列表点击图片
                        AnalyticsHelper.onEventWithLabel(mActivity, "Sell_PurchaseList_MyOfferList_MyOfferDetails_ClickPurchasePhoto_v170","卖_抢单报价_我的报价_我的报价详情_点击采购图片");
                    }else{
                        AnalyticsHelper.onEventWithLabel(mActivity, "Sell_PurchaseList_PurchaseDetailsPage_ClickPhoto_v170","卖_抢单报价_采购需求_点击图片");
                    }
                }
            }
        }
        // Each path, including the early returns above, ends the click trace once.
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Refills its own MarketAdBeans instance, which the adapter and onClick read by index and by
     * url.
     */
    public ImageGalleryViewPagerLayout setImageUrls(MarketAdBeans marketAdBeans) {
        //设置mMarketAdBeans
        if(mMarketAdBeans == null){
            mMarketAdBeans = new MarketAdBeans();
        }
        mMarketAdBeans.clear();
        mMarketAdBeans.addAll(marketAdBeans);

        List<String> imageUrls = new ArrayList<>();
        List<String> skipUrls = new ArrayList<>();
        // Each ad gives the image and the skip URL at the same index.
        for (MarketAdBeans.MarketAdBean temp : mMarketAdBeans){
            imageUrls.add(temp.imgHref);
            skipUrls.add(temp.url);
        }
        this.setImageUrls(imageUrls, skipUrls);
        return this;
    }

    /**
     * set image urls
     *
     * @param imageUrls 外部传递的图片集合
     */
    public ImageGalleryViewPagerLayout setImageUrls(List<String> imageUrls) {
        // With no skip URLs, a tap opens the image viewer.
        return setImageUrls(imageUrls, null);
    }

    public ImageGalleryViewPagerLayout setImageUrls(List<String> imageUrls, List<String> skipUrls) {

        List<String> listClone = new ArrayList<>();
        // A null list changes nothing; an empty list clears the pages and shrinks the pager to
        // zero size.
        if (imageUrls != null){
            // With skip URLs, the list must be at least as long as imageUrls, since it is read by
            // the same index.
            if(skipUrls==null||skipUrls.size()==0){
                skipUrls=imageUrls;
                mClickImageSkipH5 = false;
            }else{
                mClickImageSkipH5 =true;
            }
            mPageViews.clear();
            mPagerIndicators.clear();
            mImageUrls.clear();
            mImageUrls.addAll(imageUrls);
            int mIndicatorNum = mImageUrls.size();
            // Uses mInflater, dm_width and dm_height, so init must have run first.
            for (int i = 0; i < mImageUrls.size(); i++) {
                SimpleDraweeView imageView = (SimpleDraweeView) mInflater.inflate(R.layout.item_viewpager_simpledraweeview_image, null, false);
                if (mResId > 0) {
                    imageView.getHierarchy().setPlaceholderImage(mResId);
                }
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dm_width, dm_height);
                imageView.setLayoutParams(layoutParams);
                imageView.setTag(R.id.tag_skip_url,skipUrls.get(i));
                imageView.setOnClickListener(this);
                FrescoHelper.loadUrl(imageView, imageUrls.get(i));
                mPageViews.add(imageView);
            }

            mIndicatorGroup.removeAllViews();
            for (int i = 0; i < mIndicatorNum; i++) {
                View indicator = mInflater.inflate(R.layout.image_pager_indicator, null);
                ImageView imageView = (ImageView) indicator.findViewById(R.id.image);
                // The first dot gets the drawable that onPageSelected gives the current page,
                // matching the start position set below.
                imageView.setImageResource(R.drawable.reg_pager_indicator_focused);
                if (i == 0) {
                    imageView.setImageResource(R.drawable.reg_pager_indicator);
                }
                mPagerIndicators.add(imageView);
                mIndicatorGroup.addView(indicator);
            }

            //使幻灯片滚动更加友好
            if (mPageViews.size() > 1 && mPageViews.size() <= 3) {
                int widgetNum = 2;
                for (int i = 0; i < widgetNum; i++) {
                    for (int j = 0; j < mImageUrls.size(); j++) {
                        SimpleDraweeView imageView = (SimpleDraweeView) mInflater.inflate(R.layout.item_viewpager_simpledraweeview_image, null, false);
                        if (mResId > 0) {
                            imageView.getHierarchy().setPlaceholderImage(mResId);
                        }
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dm_width, dm_height);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setTag(R.id.tag_skip_url,skipUrls.get(j));
                        imageView.setOnClickListener(this);
                        FrescoHelper.loadUrl(imageView, imageUrls.get(j));
                        mPageViews.add(imageView);
                    }
                }
            }

            // getItemPosition returns POSITION_NONE, so the notify rebuilds every page from the
            // new list.
            mViewPager.setAdapter(mGuidePagerAdapter);
            mGuidePagerAdapter.notifyDataSetChanged();

            if (mPageViews.size() > 1) {
                // Starts near the middle so the user can swipe both ways, on a multiple of the
                // page count so the first view shows; with 6 views, 1073741823 − 1073741823 % 6 =
                // 1073741820.
                int tmp = (Integer.MAX_VALUE / 2) - (Integer.MAX_VALUE / 2) % mPageViews.size();
                mViewPager.setCurrentItem(tmp);
            }

            int visible=View.VISIBLE;
            // With zero or one image the dots are hidden but still take up space.
            if (mPagerIndicators.size() <= 1) {
                visible=View.INVISIBLE;
            }
            mIndicatorGroup.setVisibility(visible);

            //如果返回的图片为空就设置viewpager宽高为0
            ViewGroup.LayoutParams layoutParamsC = mViewPager.getLayoutParams();
            // No images gives the pager zero size so the banner takes no room.
            if(mIndicatorNum==0){
                layoutParamsC.width=0;
                layoutParamsC.height=0;
                mViewPager.setLayoutParams(layoutParamsC);
            }else{
                layoutParamsC.width=dm_width;
                layoutParamsC.height=dm_height;
                mViewPager.setLayoutParams(layoutParamsC);
            }
        }
        return this;
    }

    /**
     * GONE frees the space; a later setImageUrls sets the visibility again from the dot count.
     */
    public void setNeedIndicator(boolean isShowIndicator) {
        if (isShowIndicator) {
            mIndicatorGroup.setVisibility(View.VISIBLE);
        } else {
            mIndicatorGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Only views built by a later setImageUrls get this placeholder.
     */
    public void setPlaceholderImage(int resId) {
        this.mResId = resId;
    }

    /**
     * Recomputes the size as init does, but page views already built keep their old size until
     * setImageUrls runs again.
     */
    public void setWidthAndHeight(int newWidth, int newHeight) {
//        X,Y =>宽,高
//		Y = X × (imageViewHeight / imageViewWidth)
        this.dm_width = getResources().getDisplayMetrics().widthPixels;
        this.dm_height = (int) (dm_width * (float) newHeight / newWidth);
        mViewPager.setLayoutParams(new LayoutParams(dm_width, dm_height));

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = dm_width;
            layoutParams.height = dm_height;
            setLayoutParams(layoutParams);
        }

    }

    public void startScroll() {
        mViewPager.startAutoScroll();
    }

    /**
     * Serves views from mPageViews, wrapping the virtual position around the list.
     */
    private final PagerAdapter mGuidePagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            // With more than one view the count is effectively endless; with one or none, the
            // pager shows exactly that many.
            if (mPageViews.size() > 1)
                return Integer.MAX_VALUE;
            else
                return mPageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Each page's key object is its view itself.
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Position 7 with 6 views gives index 1.
            int index = position % mPageViews.size();
            SimpleDraweeView imageView = mPageViews.get(index);
            // A view can still sit in the pager from another position; addView fails for a child
            // that already has a parent, so it is detached first.
            if (imageView.getParent() != null) {
                ((ViewGroup) imageView.getParent()).removeView(imageView);
            }
            ((ViewPager) container).addView(imageView, 0);
            // Copies beyond the ad count log nothing, and each ad logs its first display once, as
            // the flag flips to true after reporting.
            if(mMarketAdBeans != null && !mMarketAdBeans.isEmpty() && index >= 0 && index < mMarketAdBeans.size()){
                MarketAdBeans.MarketAdBean marketAdBean = mMarketAdBeans.get(index);
                if(marketAdBean != null && !marketAdBean.isSaveAdShowLog){
                    mActivity.getAppService().saveAdShowLog(marketAdBean.id, null);
                    marketAdBean.isSaveAdShowLog = !marketAdBean.isSaveAdShowLog;
                }
            }
            return imageView;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Nothing is saved, so pages are rebuilt from mPageViews.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getItemPosition(Object object) {
            // Tells the pager that no page keeps its position, so every page is recreated after a
            // data change.
            return PagerAdapter.POSITION_NONE;
        }
    };

    private ViewPager.OnPageChangeListener mGuidePageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int pos) {
            NBSEventTraceEngine.onPageSelectedEnter(pos, this);
            // The page count is one or three times the image count, so the position modulo the dot
            // count gives the image shown; e.g. 1073741821 % 2 = 1.
            int newPos = pos % mPagerIndicators.size();
            for (int i = 0; i < mPagerIndicators.size(); i++) {
                mPagerIndicators.get(newPos).setImageResource(R.drawable.reg_pager_indicator);
                if (newPos != i) {
                    mPagerIndicators.get(i).setImageResource(R.drawable.reg_pager_indicator_focused);
                }
            }
            NBSEventTraceEngine.onPageSelectedExit();
        }

    };
}
