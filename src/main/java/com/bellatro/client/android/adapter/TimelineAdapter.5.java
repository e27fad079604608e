package com.bellatro.client.android.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadavik.R;
import com.quadavik.UserProfileActivity;
import com.quadavik.app.timeline.UserTimelineListActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.DisplayUtil;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.timeline.CommentObject;
import com.bellatro.client.android.adapterbean.timeline.SpecialBean;
import com.bellatro.client.android.adapterbean.timeline.TimelineAdapterBean;
import com.bellatro.client.android.adapterbean.timeline.TimelineBaseBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.image.AvatarUrls;
import com.bellatro.client.android.image.BaseImageLoader;
import com.bellatro.client.android.image.ProductImageLoader;
import com.bellatro.client.android.pojos.MarketAdBeans;
import com.bellatro.client.android.service.User;
import com.bellatro.client.android.view.SquareImageView;
import com.bellatro.client.android.widget.ImageGalleryViewPagerLayout;
import com.bellatro.client.android.widget.UserNameSpan;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TimelineAdapter extends AbstractBaseAdapter {
    /**
     * This is static, so the getter is shared by every adapter instance.
     */
    public static HtmlImageGetter imageGetter;
    public View.OnClickListener avatarClickListener;
    public View.OnClickListener contentClickListener;
    public View.OnClickListener infoClickListener;
    public View.OnClickListener addFriendClickListener;

    Activity activity;

    /**
     * When true, praise and spread lines are unlimited, all comments are listed and no view-all
     * row is added.
     */
    public boolean arrowRightEnabled = false;

    public final View.OnClickListener deleteClickListener = new MoreClickListener(this);
    public final View.OnClickListener actionClickListener = new ActionClickListener(this);
    public boolean showAdvertisement = false;

    /**
     * When true, other users' daily posts show no more icon.
     */
    public boolean isExpanded = false;

    private boolean enabled = true;
    /**
     * These field initializers run after the AbstractBaseAdapter constructor, so context must
     * already be assigned there.
     */
    protected ProductImageLoader productImageLoader = new ProductImageLoader(context, 5, R.drawable.product_icon);
    private int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    private int smallImageSize = DisplayUtil.dip2px(70.0F, context.getResources().getDisplayMetrics().density);
    private int largeImageSize = DisplayUtil.dip2px(120.0F, context.getResources().getDisplayMetrics().density);

    /**
     * This holder binds a timeline row by mViewType. Views checked for null may be missing from
     * some layouts. The rest must exist in every layout whose type uses them.
     */
    public class ExtendedTimelineViewHolder extends BaseViewHolder {

        View headerView;
        SimpleDraweeView avatarImage2;
        ImageView verifiedIcon2;
        ImageView sexIcon;
        ImageView levelIcon;
        SimpleDraweeView cardIcon12;
        SimpleDraweeView cardIcon22;
        SimpleDraweeView cardIcon3;
        SimpleDraweeView cardIcon4;
        SimpleDraweeView cardIcon5;
        View bottomBar;
        ImageView actionIcon1;
        ImageView actionIcon2;
        ImageView actionIcon3;
        TextView actionText1;
        TextView actionText2;
        TextView actionText3;
        SimpleDraweeView coverView;
        View leftDivider;
        View actionRow;
        SquareImageView productImage;
        TextView titleText;
        TextView subtitleText;
        TextView priceText;
        TextView extraText;
        View commentsContainerRow;
        View contentRow1;
        View contentRow2;
        TextView contentText1;
        TextView contentText2;
        View commentsRow;
        TextView nameText;
        TextView infoView;
        TextView timeText;
        TextView contentView;
        SimpleDraweeView singleImage;
        LinearLayout dailyImageGrid;
        LinearLayout dailyGridRow1;
        LinearLayout dailyGridRow2;
        LinearLayout dailyGridRow3;
        SimpleDraweeView dailyImage1;
        SimpleDraweeView dailyImage2;
        SimpleDraweeView dailyImage3;
        SimpleDraweeView dailyImage4;
        SimpleDraweeView dailyImage5;
        SimpleDraweeView dailyImage6;
        SimpleDraweeView dailyImage7;
        SimpleDraweeView dailyImage8;
        SimpleDraweeView dailyImage9;
        LinearLayout gridRow1;
        LinearLayout gridRow2;
        LinearLayout gridRow3;
        LinearLayout gridRow4;
        SimpleDraweeView gridImage1;
        SimpleDraweeView gridImage2;
        SimpleDraweeView gridImage3;
        SimpleDraweeView gridImage4;
        ViewGroup commentContainer;
        View expandButton;
        ImageView deleteIcon;
        ImageView badgeIcon;
        TextView extraText2;
        ImageView extraIcon3;
        ImageGalleryViewPagerLayout bannerPager;
        SimpleDraweeView avatarView1;
        SimpleDraweeView avatarView2;
        RecyclerView cardRecycler;
        boolean expanded = false;

        @Override
        public void bindView(final int position) {
            this.position = position;

            TimelineAdapterBean adapterBean = getTimelineItem(position);
            // 滚动停止时才加载图片
            boolean enableImageLoad = scrollState == 0;
            imageLoader.setEnableImageLoad(enableImageLoad);
            productImageLoader.setEnableImageLoad(enableImageLoad);
            // The sub-bean may be null. The shared header and comment blocks are skipped in that
            // case, and each view-type branch reads its own field of adapterBean instead.
            TimelineBaseBean timelineBaseBean = adapterBean.getSubBean();
            final boolean isSpecial = TimelineAdapterBean.isSpecialViewType(adapterBean);
            // 动态来源标签
            if (extraText2 != null) {
                // The label and its icon are made visible first because the holder is reused. The
                // branches below hide them again when there is no sub-bean or when its type is
                // neither 0 nor 1.
                extraText2.setVisibility(View.VISIBLE);
                if (extraIcon3 != null) {
                    extraIcon3.setVisibility(View.VISIBLE);
                }

                if(timelineBaseBean == null){
                    extraText2.setVisibility(View.GONE);
                    if (extraIcon3 != null) {
                        extraIcon3.setVisibility(View.GONE);
                    }
                }else if(timelineBaseBean.type == 0){
                    extraText2.setText(R.string.text_index_friend_trends);
                }else if(timelineBaseBean.type == 1){
                    extraText2.setText(R.string.text_industry_timeline);
                }else{
                    extraText2.setVisibility(View.GONE);
                    if (extraIcon3 != null) {
                        extraIcon3.setVisibility(View.GONE);
                    }
                }
            }

            // 针对所有信息采取通用处理方式
            if(isSpecial && timelineBaseBean != null){
                // The avatar carries the user's uid under tag_user_uid, so avatarClickListener
                // gets the uid from the clicked view rather than from the position.
                FrescoHelper.loadUrl(avatarImage2, AvatarUrls.getAvatarUrl(timelineBaseBean.uid, timelineBaseBean.avatar));
                avatarImage2.setTag(R.id.tag_user_uid, Long.valueOf(timelineBaseBean.uid));
                avatarImage2.setOnClickListener(avatarClickListener);
                verifiedIcon2.setVisibility(timelineBaseBean.vAuth ? View.VISIBLE : View.GONE);
                sexIcon.setVisibility(timelineBaseBean.gender == 1 ? View.VISIBLE : View.INVISIBLE);
                if(onlineIcon != null){
                    onlineIcon.setVisibility(timelineBaseBean.hasMachAuth ? View.VISIBLE : View.INVISIBLE);
                    // When the user is both gender 1 and machine-authenticated, the online icon
                    // wins. The sex icon goes INVISIBLE rather than GONE, so the header layout
                    // keeps its width.
                    if(timelineBaseBean.gender == 1 && timelineBaseBean.hasMachAuth){
                        sexIcon.setVisibility(View.INVISIBLE);
                    }
                }

                levelIcon.setVisibility(timelineBaseBean.member > 0 ? View.VISIBLE : View.GONE);

                nameText.setText(timelineBaseBean.userName);
                // The name colour follows the member level, with defaultColor used for levels that
                // User.MemberColors has no entry for.
                nameText.setTextColor(User.MemberColors.getColor(timelineBaseBean.member, User.MemberColors.defaultColor));

                if (bottomBar != null) {
                    bottomBar.setVisibility(
                            StringUtils.isEmpty(timelineBaseBean.company, timelineBaseBean.job) ? View.GONE : View.VISIBLE);
                }
                infoView.setText(timelineBaseBean.company + " " + timelineBaseBean.job);
                timeText.setText(timelineBaseBean.timeText);
                if (contentView != null) {
                    contentView.setMaxLines(2);
                }

                // Everything from here to the end of this block is reset to hidden on every bind
                // because holders are recycled between view types. The case for the current
                // mViewType then re-shows only what it needs.
                if(singleImage != null){
                	singleImage.setVisibility(View.GONE);
                	singleImage.setMaxWidth(2000);
                	singleImage.setMaxHeight(2000);
                	singleImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                if(coverView != null){
                    coverView.setVisibility(View.GONE);
                    coverView.setMaxWidth(2000);
                    coverView.setMaxHeight(2000);
                    coverView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                if(dailyImageGrid != null){
                    dailyImageGrid.setVisibility(View.GONE);
                }
                if(gridRow1 != null){
                    gridRow1.setVisibility(View.GONE);
                }
                if(deleteIcon != null){
                    deleteIcon.setVisibility(View.GONE);
                }
                if(badgeIcon != null){
                    badgeIcon.setVisibility(View.GONE);
                }

                praiseButton.setVisibility(View.VISIBLE);
                // The spread button appears only when the item has a news id. -1 means there is
                // none. Some cases below override this rule.
                spreadButton.setVisibility(adapterBean.mNewsId != -1 ? View.VISIBLE : View.GONE);
                commentButton.setVisibility(View.VISIBLE);

                // Each action button gets the adapter bean as a tag, so one listener instance can
                // serve every row.
                praiseButton.setTag(R.id.tag_bean,adapterBean);
                praiseButton.setOnClickListener(onPraiseClickListener);

                spreadButton.setTag(R.id.tag_bean,adapterBean);
                spreadButton.setOnClickListener(spreadClickListener);

                commentButton.setTag(R.id.tag_bean,adapterBean);
                commentButton.setOnClickListener(actionClickListener);

                praiseCountText.setText(String.valueOf(timelineBaseBean.praiseCount));
                spreadCountText.setText(String.valueOf(timelineBaseBean.spreadCount));
                commentCountText.setText(String.valueOf(timelineBaseBean.commentCount));

                // A count of zero or less shows the action's label instead of the number. For
                // example, praiseCount 0 shows text_praise, and praiseCount 3 shows "3".
                if (timelineBaseBean.praiseCount <= 0) {
                    praiseCountText.setText(R.string.text_praise);
                }
                if (timelineBaseBean.spreadCount <= 0) {
                    spreadCountText.setText(R.string.text_spread);
                }
                if (timelineBaseBean.commentCount <= 0) {
                    commentCountText.setText(R.string.text_comment);
                }

                if(this.sectionContainer1 != null){
                    this.sectionContainer1.setVisibility(View.GONE);
                }

                if(sectionContainer2 != null){
                    sectionContainer2.setVisibility(View.GONE);
                }

                if(sectionContainer3 != null){
                    sectionContainer3.setVisibility(View.GONE);
                }

                if(this.actionRow != null){
                    this.actionRow.setTag(R.id.tag_bean, adapterBean);
                    this.actionRow.setVisibility(View.GONE);
                }

                if(this.leftDivider != null){
                    this.leftDivider.setTag(R.id.tag_bean, adapterBean);
                }

                if (productImage != null) {
                    productImage.setVisibility(View.GONE);
                }

                if (singleImage != null) {
                	singleImage.setVisibility(View.GONE);
                }
            }// end 针对所有信息采取通用处理方式

            // 加载评论等公共动态
            if((isSpecial || commentsContainerRow != null) && timelineBaseBean != null){
                // expanded becomes true when any praise, spread or comment row is shown. It
                // decides the visibility of extraIcon3 further down.
                expanded = false;

                if (timelineBaseBean.praiseList != null && !timelineBaseBean.praiseList.isEmpty()) {
                    timelineBaseBean.praiseList.bindTextView(contentText1, arrowRightEnabled);
                    this.contentRow1.setVisibility(View.VISIBLE);
                    // The praise line is held to one line unless arrowRightEnabled asks for the
                    // full list.
                    contentText1.setMaxLines(arrowRightEnabled ? Integer.MAX_VALUE : 1);
                    expanded = true;
                } else {
                    this.contentRow1.setVisibility(View.GONE);
                }

                if (timelineBaseBean.spreadList != null && !timelineBaseBean.spreadList.isEmpty()) {
                    timelineBaseBean.spreadList.bindTextView(contentText2, arrowRightEnabled);
                    contentRow2.setVisibility(View.VISIBLE);
                    contentText2.setMaxLines(arrowRightEnabled ? Integer.MAX_VALUE : 1);
                    expanded = true;
                } else {
                    contentRow2.setVisibility(View.GONE);
                }

                // comments is read without a null check, so the sub-bean must always supply a
                // list. It may be empty.
                if (!timelineBaseBean.comments.isEmpty()) {
                    // The child count is captured before any inflation. Children added in the loop
                    // are therefore never hidden by the cleanup loop below.
                    int commentChildViewCount = commentContainer.getChildCount();
                    int commentListCount = 0;
                    boolean processedCommentChildCount = false;

                    int commentSize = timelineBaseBean.comments.size();
                    // Without arrowRightEnabled only the last four comments are shown. For
                    // example, with 10 comments the index starts at 6 and rows show comments 6 to
                    // 9. With 3 comments it starts at 0.
                    int commentIndex = arrowRightEnabled ? 0 : Math.max(0, commentSize - 4);
                    while (commentIndex < commentSize) {
                        CommentObject comment = timelineBaseBean.comments.get(commentIndex);
                        TextView currentTextView;

                        // Existing TextViews in the container are reused in order, and a new one
                        // is inflated only when the container has run out of children.
                        if (commentListCount < commentChildViewCount) {
                            currentTextView = (TextView) commentContainer.getChildAt(commentListCount);
                        } else {
                            currentTextView = (TextView) inflater.inflate(R.layout.textview_for_item_timeline_v2_type_global, null);
                            commentContainer.addView(currentTextView);
                        }

                        currentTextView.setVisibility(View.VISIBLE);
                        comment.bindTextView(currentTextView);
                        currentTextView.setTag(R.id.tag_data, comment);
                        // Comment rows carry the comment under tag_data and false under tag_show.
                        // The view-all row carries null and true. Both kinds use the same
                        // actionClickListener.
                        currentTextView.setTag(R.id.tag_show, Boolean.valueOf(false));
                        currentTextView.setTag(R.id.tag_bean, adapterBean);
                        currentTextView.setOnClickListener(actionClickListener);
                        commentListCount++;

                        if (commentListCount <= 4 || arrowRightEnabled) {
                            expanded = true;
                            commentIndex++;
                            continue;
                        }

                        // 超过4条评论时改为显示"查看全部"
                        currentTextView.setText("查看全部" + timelineBaseBean.commentCount + "条评论");
                        currentTextView.setTextColor(UserNameSpan.LINK_COLOR);
                        currentTextView.setTag(R.id.tag_data, null);
                        currentTextView.setTag(R.id.tag_show, Boolean.valueOf(true));
                        currentTextView.setTag(R.id.tag_bean, adapterBean);
                        currentTextView.setOnClickListener(actionClickListener);
                        processedCommentChildCount = true;
                        break;
                    }

                    // A trailing view-all row is added when the server-side count exceeds the rows
                    // shown. For example, commentCount 12 with 4 rows shown adds a fifth row with
                    // the view-all link for all 12 comments. It is never added when
                    // arrowRightEnabled is set.
                    if (!processedCommentChildCount && timelineBaseBean.commentCount > commentListCount && !arrowRightEnabled) {
                        TextView currentTextView;

                        if (commentListCount < commentChildViewCount) {
                            currentTextView = (TextView) commentContainer.getChildAt(commentListCount);
                        } else {
                            currentTextView = (TextView) inflater.inflate(R.layout.textview_for_item_timeline_v2_type_global, null);
                            commentContainer.addView(currentTextView);
                        }

                        currentTextView.setVisibility(View.VISIBLE);
                        currentTextView.setText("查看全部" + timelineBaseBean.commentCount + "条评论");
                        currentTextView.setTextColor(UserNameSpan.LINK_COLOR);
                        currentTextView.setTag(R.id.tag_data, null);
                        currentTextView.setTag(R.id.tag_show, Boolean.valueOf(true));
                        currentTextView.setTag(R.id.tag_bean, adapterBean);
                        currentTextView.setOnClickListener(actionClickListener);
                        commentListCount++;
                    }

                    // 隐藏剩余部分区域
                    while (commentListCount < commentChildViewCount) {
                        commentContainer.getChildAt(commentListCount).setVisibility(View.GONE);
                        commentListCount++;
                    }

                    commentsRow.setVisibility(View.VISIBLE);
                } else {
                    commentsRow.setVisibility(View.GONE);
                }

                // determine if to show commentsContainerRow
                if (contentRow1.getVisibility() == View.VISIBLE || contentRow2.getVisibility() == View.VISIBLE || commentsRow.getVisibility() == View.VISIBLE) {
                    commentsContainerRow.setVisibility(View.VISIBLE);
                } else {
                    commentsContainerRow.setVisibility(View.GONE);
                }

                // The icon follows expanded only while the source label is showing. If the label
                // was hidden at the top, the icon stays hidden too.
                if (extraIcon3 != null && extraText2 != null && extraText2.getVisibility() == View.VISIBLE) {
                    extraIcon3.setVisibility(expanded ? View.VISIBLE : View.GONE);
                }
            }

            // 具体信息采取分别处理方式
            switch (adapterBean.mViewType) {
                case 7: {
                    // 更新供求
                    this.contentView.setVisibility(View.GONE);
                    if (adapterBean.updateSupplyDemandInfo != null) {
                        if (StringUtils.isNotEmpty(adapterBean.updateSupplyDemandInfo.supplyText)) {
                            this.sectionContainer1.setVisibility(View.VISIBLE);
                            sectionText1.setText(adapterBean.updateSupplyDemandInfo.supplyText);
                            // Bit 0 of flagBits drives flag 1, bit 1 drives flag 2 and bit 2
                            // drives flag 3. For example, flagBits 5 (binary 101) shows flags 1
                            // and 3 and leaves flag 2 invisible.
                            sectionFlag1.setVisibility(((adapterBean.updateSupplyDemandInfo.flagBits >> 0) % 2 == 1 ? View.VISIBLE : View.INVISIBLE));
                        } else {
                            this.sectionContainer1.setVisibility(View.GONE);
                        }

                        if (StringUtils.isNotEmpty(adapterBean.updateSupplyDemandInfo.demandText)) {
                            this.sectionContainer2.setVisibility(View.VISIBLE);
                            sectionText2.setText(adapterBean.updateSupplyDemandInfo.demandText);
                            sectionFlag2.setVisibility(((adapterBean.updateSupplyDemandInfo.flagBits >> 1) % 2 == 1 ? View.VISIBLE : View.INVISIBLE));
                        } else {
                            this.sectionContainer2.setVisibility(View.GONE);
                        }

                        if (StringUtils.isNotEmpty(adapterBean.updateSupplyDemandInfo.jobText)) {
                            this.sectionContainer3.setVisibility(View.VISIBLE);
                            sectionText3.setText(adapterBean.updateSupplyDemandInfo.jobText);
                            sectionFlag3.setVisibility(((adapterBean.updateSupplyDemandInfo.flagBits >> 2) % 2 == 1 ? View.VISIBLE : View.INVISIBLE));
                            // jobType 0 shows text_recruitment and 1 shows text_apply_for. Any
                            // other value leaves recruitText as it was.
                            if (adapterBean.updateSupplyDemandInfo.jobType == 0) {
                                recruitText.setText(R.string.text_recruitment);
                            } else if (adapterBean.updateSupplyDemandInfo.jobType == 1) {
                                recruitText.setText(R.string.text_apply_for);
                            }
                        } else {
                            this.sectionContainer3.setVisibility(View.GONE);
                        }
                    } else {
                        sectionContainer1.setVisibility(View.GONE);
                        sectionContainer2.setVisibility(View.GONE);
                        sectionContainer3.setVisibility(View.GONE);
                    }

                    break;
                }
                case 8: {
                    // 日常动态
                    if (adapterBean.updateDailyDynamicInfo != null) {
                        // 在用户资料页内不显示时间
                        if (timeText != null && context instanceof UserTimelineListActivity) {
                            // getParent() is non-null only when this list activity is embedded in
                            // another activity. The time is hidden only when that host is
                            // UserProfileActivity.
                            Activity topActivity = ((UserTimelineListActivity) context).getParent();
                            if (topActivity != null && topActivity instanceof UserProfileActivity) {
                                timeText.setVisibility(View.INVISIBLE);
                            }
                        }

                        // Daily posts always show the spread button, overriding the mNewsId rule
                        // from the shared block.
                        spreadButton.setVisibility(View.VISIBLE);

                        contentView.setVisibility(View.VISIBLE);
                        getActivityHelper2().setContentText(context, contentView, adapterBean.updateDailyDynamicInfo.content);
                        contentView.setMaxLines(Integer.MAX_VALUE);

                        // For zero images, both the single image and the grid are hidden.
                        if (adapterBean.updateDailyDynamicInfo.imageUrls.isEmpty()) {
                            singleImage.setVisibility(View.GONE);
                            dailyImageGrid.setVisibility(View.GONE);
                        } else if (adapterBean.updateDailyDynamicInfo.imageUrls.size() == 1) {
                            if (StringUtils.isEmpty(adapterBean.updateDailyDynamicInfo.imageUrl)) {
                                singleImage.setVisibility(View.GONE);
                            } else {
                                singleImage.setVisibility(View.VISIBLE);
                                adjustImageSize(singleImage, adapterBean.updateDailyDynamicInfo.imageWidth, adapterBean.updateDailyDynamicInfo.imageHeight);

                                FrescoHelper.loadUrl(singleImage, adapterBean.updateDailyDynamicInfo.imageUrl);
                                singleImage.setTag(R.id.tag_uri, adapterBean.updateDailyDynamicInfo.imageUrl);
                                // context is cast to AbstractBaseActivity here and in the other
                                // image branches, so this adapter must be hosted by one.
                                singleImage.setOnClickListener(((AbstractBaseActivity) context).getActivityHelper().imageClickListener);
                            }
                        } else {
                            dailyImageGrid.setVisibility(View.VISIBLE);

                            // The grid shows one row for 2 to 3 images, two rows for 4 to 6 and
                            // three rows for 7 or more. For example, 5 images show rows 1 and 2.
                            if (adapterBean.updateDailyDynamicInfo.imageUrls.size() > 6) {
                                dailyGridRow1.setVisibility(View.VISIBLE);
                                dailyGridRow2.setVisibility(View.VISIBLE);
                                dailyGridRow3.setVisibility(View.VISIBLE);
                            } else if (adapterBean.updateDailyDynamicInfo.imageUrls.size() > 3) {
                                dailyGridRow1.setVisibility(View.VISIBLE);
                                dailyGridRow2.setVisibility(View.VISIBLE);
                                dailyGridRow3.setVisibility(View.GONE);
                            } else {
                                dailyGridRow1.setVisibility(View.VISIBLE);
                                dailyGridRow2.setVisibility(View.GONE);
                                dailyGridRow3.setVisibility(View.GONE);
                            }

                            // All nine cells start INVISIBLE rather than GONE, so unused cells in
                            // a visible row keep their space and the grid columns stay aligned.
                            dailyImage1.setVisibility(View.INVISIBLE);
                            dailyImage2.setVisibility(View.INVISIBLE);
                            dailyImage3.setVisibility(View.INVISIBLE);

                            dailyImage4.setVisibility(View.INVISIBLE);
                            dailyImage5.setVisibility(View.INVISIBLE);
                            dailyImage6.setVisibility(View.INVISIBLE);

                            dailyImage7.setVisibility(View.INVISIBLE);
                            dailyImage8.setVisibility(View.INVISIBLE);
                            dailyImage9.setVisibility(View.INVISIBLE);

                            SimpleDraweeView currentImageView;

                            if(adapterBean.updateDailyDynamicInfo.imageUrls != null){
                                // Images beyond the ninth are ignored. Each cell also carries the
                                // full URL list under tag_array, so the gallery listener can open
                                // the whole set.
                                for(int i = 0; i < adapterBean.updateDailyDynamicInfo.imageUrls.size(); i++){
                                    String url = adapterBean.updateDailyDynamicInfo.imageUrls.get(i);
                                    if(i == 0){
                                        currentImageView = dailyImage1;
                                    }else if(i == 1){
                                        currentImageView = dailyImage2;
                                    }else if(i == 2){
                                        currentImageView = dailyImage3;
                                    }else if(i == 3){
                                        currentImageView = dailyImage4;
                                    }else if(i == 4){
                                        currentImageView = dailyImage5;
                                    }else if(i == 5){
                                        currentImageView = dailyImage6;
                                    }else if(i == 6){
                                        currentImageView = dailyImage7;
                                    }else if(i == 7){
                                        currentImageView = dailyImage8;
                                    }else if(i == 8){
                                        currentImageView = dailyImage9;
                                    }else{
                                        break;
                                    }

                                    if(currentImageView != null){
                                        currentImageView.setVisibility(View.VISIBLE);
                                        FrescoHelper.loadUrl(currentImageView, url);
                                        currentImageView.setTag(R.id.tag_uri, url);
                                        currentImageView.setTag(R.id.tag_array, adapterBean.updateDailyDynamicInfo.imageUrls);
                                        currentImageView.setOnClickListener(((AbstractBaseActivity) context).getActivityHelper().imageGalleryClickListener);
                                    }
                                }
                            }
                        }
                        if(!showAdvertisement && adapterBean.updateDailyDynamicInfo.uid == getUser().uid){
                        }
                        // The two uid checks are mutually exclusive. Other users' posts get
                        // onMoreClickListener, and only when isExpanded is false. The current
                        // user's own posts always get deleteClickListener.
                        if(!isExpanded && adapterBean.updateDailyDynamicInfo.uid != getUser().uid) {
                            deleteIcon.setVisibility(View.VISIBLE);
                            deleteIcon.setTag(R.id.tag_bean, adapterBean);
                            deleteIcon.setOnClickListener(onMoreClickListener);
                        }
                        if(adapterBean.updateDailyDynamicInfo.uid == getUser().uid){
                            deleteIcon.setVisibility(View.VISIBLE);
                            deleteIcon.setTag(R.id.tag_bean, adapterBean);
                            deleteIcon.setOnClickListener(deleteClickListener);
                        }

                        // topFlag 1 takes precedence over the hot badge. The hot badge shows only
                        // for a positive hotCount.
                        if(adapterBean.updateDailyDynamicInfo.topFlag == 1){
                            // 置顶
                            badgeIcon.setVisibility(View.VISIBLE);
                            badgeIcon.setImageResource(R.drawable.ic_timeline_top);
                        }else if(adapterBean.updateDailyDynamicInfo.hotCount > 0){
                            // 热门
                            badgeIcon.setVisibility(View.VISIBLE);
                            badgeIcon.setImageResource(R.drawable.ic_timeline_hot);
                        }else{
                            badgeIcon.setVisibility(View.GONE);
                        }
                    }

                    break;
                }
                case 10:
                    // Type 10 sets the action row's click listener and then falls through to share
                    // the product rendering of type 35.
                    actionRow.setOnClickListener(getActivityHelper2().timelineClickListener);
                case 35:
                    // 发布更新商品
                    if (adapterBean.releaseProductDynamic != null) {
                        this.contentView.setVisibility(View.VISIBLE);
                        contentView.setText("更新了商品信息，快来看看");
                        actionRow.setVisibility(View.VISIBLE);

                        if (StringUtils.isNotEmpty(adapterBean.releaseProductDynamic.imageUrl)) {
                            // The product image is shown only for a non-empty URL. Otherwise it
                            // keeps the GONE set in the shared block.
                            productImage.setVisibility(View.VISIBLE);
                            FrescoHelper.loadUrl(productImage, adapterBean.releaseProductDynamic.imageUrl);
                        }

                        titleText.setVisibility(View.VISIBLE);
                        // Min and max of 2 lines give the title a fixed two-line height whatever
                        // the name's length.
                        titleText.setMinLines(2);
                        titleText.setMaxLines(2);
                        titleText.setText(adapterBean.releaseProductDynamic.productName);
                        subtitleText.setVisibility(View.GONE);
                        priceText.setVisibility(View.VISIBLE);
                        // A missing price or the literal "0.00" is treated as no price and shows
                        // text_product_price_mianyi. Otherwise the unit, when present, is appended
                        // after the per-unit suffix.
                        if (!StringUtils.isEmpty(adapterBean.releaseProductDynamic.price) && !"0.00".equals(adapterBean.releaseProductDynamic.price)) {
                            if(StringUtils.isNotEmpty(adapterBean.releaseProductDynamic.unit)){
                                priceText.setText(adapterBean.releaseProductDynamic.price + "元/" + adapterBean.releaseProductDynamic.unit);
                            }else{
                                priceText.setText(adapterBean.releaseProductDynamic.price);
                            }
                        } else {
                            priceText.setText(R.string.text_product_price_mianyi);
                        }
                        extraText.setVisibility(View.GONE);

                        // Only type 35 hides the three action buttons and adRow1. Type 10 keeps
                        // them.
                        if(adapterBean.mViewType == 35){
                            praiseButton.setVisibility(View.GONE);
                            commentButton.setVisibility(View.GONE);
                            spreadButton.setVisibility(View.GONE);

                            if(this.adRow1 != null){
                                this.adRow1.setVisibility(View.GONE);
                            }
                        }
                    }

                    break;

                case 15: {
                    // 群动态
                    spreadButton.setVisibility(View.GONE);
                    if (adapterBean.groupDynamic != null) {
                        if (adapterBean.groupDynamic.infoType == 1 || adapterBean.groupDynamic.infoType == 4) {
                            spreadButton.setVisibility(adapterBean.mNewsId != -1 ? View.VISIBLE : View.GONE);
                        }
                        this.actionRow.setVisibility(View.VISIBLE);
                        productImage.setVisibility(View.GONE);
                        titleText.setVisibility(View.VISIBLE);
                        titleText.setText(adapterBean.groupDynamic.title);
                        // Line limits are reset to unlimited before the infoType switch, so a
                        // limit set by an earlier bind does not carry over.
                        titleText.setMaxLines(Integer.MAX_VALUE);
                        subtitleText.setVisibility(View.GONE);
                        subtitleText.setMaxLines(Integer.MAX_VALUE);
                        priceText.setVisibility(View.GONE);
                        extraText.setVisibility(View.GONE);

                        switch (adapterBean.groupDynamic.infoType) {
                            case 0:
                                contentView.setVisibility(View.VISIBLE);
                                contentView.setText("我更新了群资料");
                                break;
                            case 1:
                                contentView.setVisibility(View.VISIBLE);
                                contentView.setText("我举办了一个活动，大家快来参加");
                                titleText.setMaxLines(1);
                                // The activity-time subtitle appears only when activityTime is
                                // non-empty. It otherwise stays GONE from just above.
                                if (StringUtils.isNotEmpty(adapterBean.groupDynamic.activityTime)) {
                                    subtitleText.setVisibility(View.VISIBLE);
                                    subtitleText.setText("活动时间：" + adapterBean.groupDynamic.activityTime);
                                    subtitleText.setMaxLines(2);
                                }
                                break;
                            case 2:
                                contentView.setVisibility(View.VISIBLE);
                                contentView.setText("我发布了一条群话题");
                                titleText.setMaxLines(2);
                                break;
                            case 3:
                                contentView.setVisibility(View.VISIBLE);
                                contentView.setText("我加入了群组");
                                break;
                            case 4:
                                contentView.setVisibility(View.VISIBLE);
                                contentView.setText("我报名参加了一个活动，朋友们来聚聚");
                                titleText.setMaxLines(1);
                                if (StringUtils.isNotEmpty(adapterBean.groupDynamic.activityTime)) {
                                    subtitleText.setVisibility(View.VISIBLE);
                                    subtitleText.setText("活动时间：" + adapterBean.groupDynamic.activityTime);
                                    subtitleText.setMaxLines(2);
                                }
                                break;
                            default:
                                contentView.setVisibility(View.GONE);
                                break;
                        }
                    }

                    // The click listener is set even when groupDynamic is null, so the row stays
                    // clickable.
                    actionRow.setOnClickListener(getActivityHelper2().timelineClickListener);
                    break;
                }

                case 20:
                case 42: {
                    // 交换名片
                    nameText.setText(adapterBean.exBusinessCards.title);

                    // Type 42 prefers the group name over the card title when one is present.
                    if (adapterBean.mViewType == 42 && StringUtils.isNotEmpty(adapterBean.exBusinessCards.groupName)) {
                        nameText.setText(adapterBean.exBusinessCards.groupName);
                    }

                    // The layout manager and icon adapter are created once per holder. Later binds
                    // reuse them.
                    if(cardRecycler.getLayoutManager() == null){
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                        cardRecycler.setLayoutManager(layoutManager);
                        cardRecycler.setAdapter(new TimelineUserIconsAdapter(context, cardRecycler));
                    }

                    TimelineUserIconsAdapter cardAdapter = (TimelineUserIconsAdapter)cardRecycler.getAdapter();
                    // The hashCode of the cards list serves as a change key stored in the icon
                    // adapter. The list is cleared and refilled only when the key differs from the
                    // last bind.
                    int currentIconCount = adapterBean.exBusinessCards.cards.hashCode();
                    if(cardAdapter.getIconCount() != currentIconCount){
                        // 需要更新数据
                        cardAdapter.setIconCount(currentIconCount);
                        cardAdapter.clear();
                        cardAdapter.addCards(adapterBean.exBusinessCards.cards);
                        cardAdapter.c();
                        // b(0) on the recycler is called only when a() reports a positive value.
                        if(cardAdapter.a() > 0){
                            cardRecycler.b(0);
                        }
                    }

                    break;
                }

                case 29: {
                    // 扩散供求信息
                    this.contentView.setVisibility(View.VISIBLE);
                    contentView.setText("扩散了一条信息");

                    if (adapterBean.spreadDynamic != null) {
                        this.actionRow.setVisibility(View.VISIBLE);

                        FrescoHelper.loadUrl((SimpleDraweeView) actionIcon1, AvatarUrls.getAvatarUrl(adapterBean.spreadDynamic.uid, adapterBean.spreadDynamic.avatar));
                        actionIcon1.setTag(R.id.tag_user_uid, Long.valueOf(adapterBean.spreadDynamic.uid));
                        actionIcon1.setOnClickListener(avatarClickListener);
                        actionIcon1.setVisibility(View.VISIBLE);
                        // Gender 0 hides the second icon with INVISIBLE, which keeps its space.
                        // Member levels above 0 show the third icon.
                        actionIcon2.setVisibility(adapterBean.spreadDynamic.gender == 0 ? View.INVISIBLE : View.VISIBLE);
                        actionIcon3.setVisibility(adapterBean.spreadDynamic.member > 0 ? View.VISIBLE : View.GONE);
                        actionText1.setText(adapterBean.spreadDynamic.userName);
                        actionText1.setTextColor(User.MemberColors.getColor(adapterBean.spreadDynamic.member, User.MemberColors.defaultColor));
                        actionText2.setText(adapterBean.spreadDynamic.company + " " + adapterBean.spreadDynamic.job);
                        actionText3.setVisibility(View.GONE);

                        if(adapterBean.spreadDynamic != null){
                            // 显示供求
                            if(StringUtils.isNotEmpty(adapterBean.spreadDynamic.supplyText)){
                                this.sectionContainer1.setVisibility(View.VISIBLE);
                                sectionText1.setText(adapterBean.spreadDynamic.supplyText);
                                // The flag bits follow the same layout as the supply and demand
                                // update: bit 0 is supply, bit 1 is demand and bit 2 is job.
                                sectionFlag1.setVisibility(((adapterBean.spreadDynamic.flagBits >> 0) % 2 == 1 ? View.VISIBLE : View.INVISIBLE));
                            }else{
                                this.sectionContainer1.setVisibility(View.GONE);
                            }

                            if(StringUtils.isNotEmpty(adapterBean.spreadDynamic.demandText)){
                                this.sectionContainer2.setVisibility(View.VISIBLE);
                                sectionText2.setText(adapterBean.spreadDynamic.demandText);
                                sectionFlag2.setVisibility(((adapterBean.spreadDynamic.flagBits >> 1) % 2 == 1 ? View.VISIBLE : View.INVISIBLE));
                            }else{
                                this.sectionContainer2.setVisibility(View.GONE);
                            }

                            if(StringUtils.isNotEmpty(adapterBean.spreadDynamic.jobText)){
                                this.sectionContainer3.setVisibility(View.VISIBLE);
                                sectionText3.setText(adapterBean.spreadDynamic.jobText);
                                sectionFlag3.setVisibility(((adapterBean.spreadDynamic.flagBits >> 2) % 2 == 1 ? View.VISIBLE : View.INVISIBLE));
                                if (adapterBean.spreadDynamic.jobType == 0) {
                                    recruitText.setText(R.string.text_recruitment);
                                } else if (adapterBean.spreadDynamic.jobType == 1) {
                                    recruitText.setText(R.string.text_apply_for);
                                }
                            }else{
                                this.sectionContainer3.setVisibility(View.GONE);
                            }
                        }else{
                            sectionContainer1.setVisibility(View.GONE);
                            sectionContainer2.setVisibility(View.GONE);
                            sectionContainer3.setVisibility(View.GONE);
                        }
                    }

                    actionRow.setOnClickListener(getActivityHelper2().timelineClickListener);
                    break;
                }
                case 30: {
                    // 扩散商品信息
                    this.contentView.setVisibility(View.VISIBLE);
                    contentView.setText("扩散了一条信息");

                    if (adapterBean.spreadDynamic != null) {
                        this.actionRow.setVisibility(View.VISIBLE);

                        FrescoHelper.loadUrl((SimpleDraweeView) actionIcon1, AvatarUrls.getAvatarUrl(adapterBean.spreadDynamic.uid, adapterBean.spreadDynamic.avatar));
                        actionIcon1.setTag(R.id.tag_user_uid, Long.valueOf(adapterBean.spreadDynamic.uid));
                        actionIcon1.setOnClickListener(avatarClickListener);
                        actionIcon1.setVisibility(View.VISIBLE);
                        actionIcon2.setVisibility(adapterBean.spreadDynamic.gender == 0 ? View.INVISIBLE : View.VISIBLE);
                        actionIcon3.setVisibility(adapterBean.spreadDynamic.member > 0 ? View.VISIBLE : View.GONE);
                        actionText1.setText(adapterBean.spreadDynamic.userName);
                        actionText1.setTextColor(User.MemberColors.getColor(adapterBean.spreadDynamic.member, User.MemberColors.defaultColor));
                        actionText2.setText(adapterBean.spreadDynamic.company + " " + adapterBean.spreadDynamic.job);
                        actionText3.setText("更新了商品信息，快来看看");

                        // Only the first product image is shown, with its URL built through
                        // ProductImageLoader.
                        if(!adapterBean.spreadDynamic.productImages.isEmpty()){
                            productImage.setVisibility(View.VISIBLE);
                            FrescoHelper.loadUrl(productImage, ProductImageLoader.getImageUrl(adapterBean.spreadDynamic.productImages.get(0)));
                        }else{
                            productImage.setVisibility(View.GONE);
                        }
                        titleText.setVisibility(View.VISIBLE);
                        titleText.setText(adapterBean.spreadDynamic.productName);
                        titleText.setMinLines(2);
                        titleText.setMaxLines(2);
                        subtitleText.setVisibility(View.GONE);
                        priceText.setVisibility(View.VISIBLE);
                        if (StringUtils.isNotEmpty(adapterBean.spreadDynamic.productUnit)) {
                            // The price is prefixed with the yuan sign, and the unit is appended
                            // after the per-unit suffix when it is non-empty.
                            priceText.setText("￥" + adapterBean.spreadDynamic.productPrice + "元/" + adapterBean.spreadDynamic.productUnit);
                        } else {
                            priceText.setText("￥" + adapterBean.spreadDynamic.productPrice);
                        }
                        extraText.setVisibility(View.GONE);

                    }
                    actionRow.setOnClickListener(getActivityHelper2().timelineClickListener);
                    // The left divider opens the spread target through
                    // timelineSpreadClickListener, while the action row uses
                    // timelineClickListener.
                    leftDivider.setOnClickListener(getActivityHelper2().timelineSpreadClickListener);
                    break;
                }

                case 31: {
                    // 扩散带图动态
                    contentView.setVisibility(View.VISIBLE);
                    contentView.setText("扩散了一条信息");
                    if (adapterBean.spreadDynamic != null) {
                        this.actionRow.setVisibility(View.VISIBLE);

                		FrescoHelper.loadUrl((SimpleDraweeView) actionIcon1, AvatarUrls.getAvatarUrl(adapterBean.spreadDynamic.uid, adapterBean.spreadDynamic.avatar));
                		actionIcon1.setTag(R.id.tag_user_uid, Long.valueOf(adapterBean.spreadDynamic.uid));
                		actionIcon1.setOnClickListener(avatarClickListener);
                		actionIcon1.setVisibility(View.VISIBLE);
                		actionIcon2.setVisibility(adapterBean.spreadDynamic.gender == 0 ? View.INVISIBLE : View.VISIBLE);
                		actionIcon3.setVisibility(adapterBean.spreadDynamic.member > 0 ? View.VISIBLE : View.GONE);
                		actionText1.setText(adapterBean.spreadDynamic.userName);
                		actionText1.setTextColor(User.MemberColors.getColor(adapterBean.spreadDynamic.member, User.MemberColors.defaultColor));
                		actionText2.setText(adapterBean.spreadDynamic.company + " " + adapterBean.spreadDynamic.job);
                		
                		// The reposted text is shown with no line limit, and it is hidden when
                		// empty.
                		if(StringUtils.isNotEmpty(adapterBean.spreadDynamic.content)){
                			actionText3.setVisibility(View.VISIBLE);
                			getActivityHelper2().setContentText(context, actionText3, adapterBean.spreadDynamic.content);
                			actionText3.setMaxLines(Integer.MAX_VALUE);
                		}
                		else{
                			actionText3.setVisibility(View.GONE);
                		}
                		
                		if(adapterBean.spreadDynamic.imageUrls.isEmpty()){
                			coverView.setVisibility(View.GONE);
                            gridRow1.setVisibility(View.GONE);
                		}else if(adapterBean.spreadDynamic.imageUrls.size() == 1){
                			if(StringUtils.isEmpty(adapterBean.spreadDynamic.imageUrl)){
                				coverView.setVisibility(View.GONE);
                			}else{
                				coverView.setVisibility(View.VISIBLE);
                                adjustImageSize(coverView, adapterBean.spreadDynamic.imageWidth, adapterBean.spreadDynamic.imageHeight);

                                FrescoHelper.loadUrl(coverView, adapterBean.spreadDynamic.imageUrl);
                                coverView.setTag(R.id.tag_uri, adapterBean.spreadDynamic.imageUrl);
                                coverView.setOnClickListener(((AbstractBaseActivity) context).getActivityHelper().imageClickListener);
                            }
                        } else {
                            // This grid always shows at least two rows. It has two rows for 2 to 3
                            // images, three rows for 4 to 6 and four rows for 7 or more. Cells
                            // fill in order: gridImage1 to gridImage4, then cardIcon12,
                            // cardIcon22, cardIcon3, cardIcon4 and cardIcon5.
                            gridRow1.setVisibility(View.VISIBLE);
                            if(adapterBean.spreadDynamic.imageUrls.size() > 6){
                                gridRow2.setVisibility(View.VISIBLE);
                                gridRow3.setVisibility(View.VISIBLE);
                                gridRow4.setVisibility(View.VISIBLE);
                            }else if (adapterBean.spreadDynamic.imageUrls.size() > 3){
                                gridRow2.setVisibility(View.VISIBLE);
                                gridRow3.setVisibility(View.VISIBLE);
                                gridRow4.setVisibility(View.GONE);

                            } else {
                                gridRow2.setVisibility(View.VISIBLE);
                                gridRow3.setVisibility(View.GONE);
                                gridRow4.setVisibility(View.GONE);
                            }

                            // All nine cells are reset to INVISIBLE first, so cells from an
                            // earlier, larger set do not remain visible.
                            this.gridImage1.setVisibility(View.INVISIBLE);
                            this.gridImage2.setVisibility(View.INVISIBLE);
                            this.gridImage3.setVisibility(View.INVISIBLE);
                            this.gridImage4.setVisibility(View.INVISIBLE);

                            this.cardIcon12.setVisibility(View.INVISIBLE);
                            this.cardIcon22.setVisibility(View.INVISIBLE);
                            this.cardIcon3.setVisibility(View.INVISIBLE);
                            this.cardIcon4.setVisibility(View.INVISIBLE);
                            this.cardIcon5.setVisibility(View.INVISIBLE);

                            SimpleDraweeView currentImageView;

                            for(int i = 0; i < adapterBean.spreadDynamic.imageUrls.size(); i++){
                                String url = adapterBean.spreadDynamic.imageUrls.get(i);
                                if(i == 0){
                                    currentImageView = gridImage1;
                                }else if(i == 1){
                                    currentImageView = gridImage2;
                                }else if(i == 2){
                                    currentImageView = gridImage3;
                                }else if(i == 3){
                                    currentImageView = gridImage4;
                                }else if(i == 4){
                                    currentImageView = cardIcon12;
                                }else if(i == 5){
                                    currentImageView = cardIcon22;
                                }else if(i == 6){
                                    currentImageView = cardIcon3;
                                }else if(i == 7){
                                    currentImageView = cardIcon4;
                                }else if(i == 8){
                                    currentImageView = cardIcon5;
                                }else{
                                    break;
                                }

                                if(currentImageView != null){
                                    currentImageView.setVisibility(View.VISIBLE);
                                    // These cells load through BaseImageLoader.display rather than
                                    // FrescoHelper.
                                    BaseImageLoader.display(currentImageView, url);
                                    currentImageView.setTag(R.id.tag_uri, url);
                                    currentImageView.setTag(R.id.tag_array, adapterBean.spreadDynamic.imageUrls);
                                    currentImageView.setOnClickListener(((AbstractBaseActivity) context).getActivityHelper().imageGalleryClickListener);
                                }
                            }
                        }
                    }
                    actionRow.setOnClickListener(getActivityHelper2().timelineClickListener);
                    break;
                }

                case 33: {
                    // 转发文章信息
                    contentView.setVisibility(View.VISIBLE);
                    contentView.setText(R.string.kuosan_news);

                    if (adapterBean.spreadArticle != null) {
                		// An article has no author, so the avatar and badge icons are hidden and
                		// the source goes in the name slot.
                		actionIcon1.setVisibility(View.GONE);
                		actionIcon2.setVisibility(View.GONE);
                		actionIcon3.setVisibility(View.GONE);
                		actionText1.setText(adapterBean.spreadArticle.source);
                		actionText2.setVisibility(View.GONE);
                		actionText3.setVisibility(View.GONE);
                		
                		this.actionRow.setVisibility(View.VISIBLE);
                		
                		productImage.setVisibility(View.GONE);
                		titleText.setVisibility(View.VISIBLE);
                		titleText.setText(adapterBean.spreadArticle.title);
                		titleText.setMaxLines(1);
                		
                		subtitleText.setVisibility(View.VISIBLE);
                		subtitleText.setText(adapterBean.spreadArticle.summary);
                		// The summary is capped at four lines and the title at one.
                		subtitleText.setMaxLines(4);
                		priceText.setVisibility(View.GONE);
                		
                		extraText.setVisibility(View.GONE);
                    }
                    actionRow.setOnClickListener(getActivityHelper2().timelineClickListener);
                    leftDivider.setOnClickListener(getActivityHelper2().timelineSpreadClickListener);
                    break;
                }

                case 36: {
                    // 扩散群动态
                    this.contentView.setVisibility(View.VISIBLE);
                    contentView.setText("扩散了一条信息");
                    if (adapterBean.spreadDynamic != null) {
                		spreadButton.setVisibility(View.GONE);
                		// As with group posts, spreading is offered only for groupInfoType 1 or 4
                		// and a news id other than -1.
                		if(adapterBean.spreadDynamic.groupInfoType == 1
                				|| adapterBean.spreadDynamic.groupInfoType == 4){
                			
                			spreadButton.setVisibility(adapterBean.mNewsId != -1 ? View.VISIBLE : View.GONE);
                		}
                		
                		FrescoHelper.loadUrl((SimpleDraweeView) actionIcon1, AvatarUrls.getAvatarUrl(adapterBean.spreadDynamic.uid, adapterBean.spreadDynamic.avatar));
                		actionIcon1.setTag(R.id.tag_user_uid, Long.valueOf(adapterBean.spreadDynamic.uid));
                		actionIcon1.setOnClickListener(avatarClickListener);
                		actionIcon1.setVisibility(View.VISIBLE);
                		actionIcon2.setVisibility(adapterBean.spreadDynamic.gender == 0 ? View.INVISIBLE : View.VISIBLE);
                		actionIcon3.setVisibility(adapterBean.spreadDynamic.member > 0 ? View.VISIBLE : View.GONE);
                		actionText1.setText(adapterBean.spreadDynamic.userName);
                		actionText1.setTextColor(User.MemberColors.getColor(adapterBean.spreadDynamic.member, User.MemberColors.defaultColor));
                		actionText2.setText(adapterBean.spreadDynamic.company + " " + adapterBean.spreadDynamic.job);
                		
                		this.actionRow.setVisibility(View.VISIBLE);
                		
                		productImage.setVisibility(View.GONE);
                		titleText.setVisibility(View.VISIBLE);
                		titleText.setText(adapterBean.spreadDynamic.groupTitle);
                		titleText.setMaxLines(Integer.MAX_VALUE);
                		
                		subtitleText.setVisibility(View.GONE);
                		subtitleText.setMaxLines(Integer.MAX_VALUE);
                		priceText.setVisibility(View.GONE);
                		extraText.setVisibility(View.GONE);
	                    switch (adapterBean.spreadDynamic.groupInfoType) {
	                            case 0:
	                            	actionText3.setVisibility(View.VISIBLE);
	                                actionText3.setText("我更新了群资料");
	                                break;
	                            case 1:
	                            	actionText3.setVisibility(View.VISIBLE);
	                                actionText3.setText("我举办了一个活动，大家快来参加");
	                                titleText.setMaxLines(1);
	                                if(StringUtils.isNotEmpty(adapterBean.spreadDynamic.activityTime)){
	                                	subtitleText.setVisibility(View.VISIBLE);
	                                    subtitleText.setText("活动时间：" + adapterBean.spreadDynamic.activityTime);
	                                    subtitleText.setMaxLines(2);
	                                }
	                                break;
	                            case 2:
	                            	actionText3.setVisibility(View.VISIBLE);
	                                actionText3.setText("我发布了一条群话题");
	                                titleText.setMaxLines(2);
	                                break;
	                            case 3:
	                            	actionText3.setVisibility(View.VISIBLE);
	                                actionText3.setText("我加入了群组");
	                                break;
	                            case 4:
	                            	actionText3.setVisibility(View.VISIBLE);
	                                actionText3.setText("我报名参加了一个活动，朋友们来聚聚");
	                                titleText.setMaxLines(1);
	                                if(StringUtils.isNotEmpty(adapterBean.spreadDynamic.activityTime)){
	                                	subtitleText.setVisibility(View.VISIBLE);
	                                    subtitleText.setText("活动时间：" + adapterBean.spreadDynamic.activityTime);
	                                    subtitleText.setMaxLines(2);
	                                }
	                                break;
	                            // Unknown group info types hide the action text instead of leaving
	                            // the previous row's text.
	                            default:
	                            	actionText3.setVisibility(View.GONE);
	                            	break;
	                    }
                    }
                    
                    actionRow.setOnClickListener(getActivityHelper2().timelineClickListener);
                    leftDivider.setOnClickListener(getActivityHelper2().timelineSpreadClickListener);
                    break;
                }

                case 37: {
                    // 当前版本无法显示的动态
                    if (adapterBean.getSubBean() != null) {
                        FrescoHelper.loadUrl(avatarImage2, AvatarUrls.getAvatarUrl(timelineBaseBean.uid, timelineBaseBean.avatar));
                        avatarImage2.setTag(R.id.tag_user_uid, Long.valueOf(timelineBaseBean.uid));
                        avatarImage2.setOnClickListener(avatarClickListener);
                        verifiedIcon2.setVisibility(timelineBaseBean.vAuth ? View.VISIBLE : View.GONE);
                        sexIcon.setVisibility(timelineBaseBean.gender == 1 ? View.VISIBLE : View.INVISIBLE);
                        levelIcon.setVisibility(timelineBaseBean.member > 0 ? View.VISIBLE : View.GONE);
                        nameText.setText(timelineBaseBean.userName);
                        nameText.setTextColor(User.MemberColors.getColor(timelineBaseBean.member, User.MemberColors.defaultColor));
                        if (bottomBar != null) {
                            bottomBar.setVisibility(
                                    StringUtils.isEmpty(timelineBaseBean.company, timelineBaseBean.job) ? View.GONE : View.VISIBLE);
                        }
                        infoView.setText(timelineBaseBean.company + " " + timelineBaseBean.job);
                        timeText.setText(timelineBaseBean.timeText);
                        actionRow.setVisibility(View.VISIBLE);
                        titleText.setVisibility(View.VISIBLE);
                        subtitleText.setVisibility(View.VISIBLE);
                        titleText.setText(adapterBean.getSubBean().content);
                        subtitleText.setText("下载新版本后更新内容");
                    }
                    // The bean tag and listener are set outside the null check, so the row is
                    // always clickable.
                    actionRow.setTag(R.id.tag_bean, adapterBean);
                    actionRow.setOnClickListener(getActivityHelper2().timelineClickListener);
                    break;
                }

                case 38:
                    if(adapterBean.bannerAdapterBean != null){
                        bannerPager.init((AbstractBaseActivity) context);
                        bannerPager.setPlaceholderImage(R.drawable.cpp_bg2);
                        // The banner size comes from the bean and must be set before setImageUrls
                        // and startScroll.
                        bannerPager.setWidthAndHeight(adapterBean.bannerAdapterBean.mWidth,adapterBean.bannerAdapterBean.mHeight);
                        bannerPager.setImageUrls(adapterBean.bannerAdapterBean.mImageUrls, adapterBean.bannerAdapterBean.mImageRedirectUrls);
                        bannerPager.startScroll();
                        int imageNewWidth = bannerPager.getWidth(),imageNewHeight = bannerPager.getHeight();
                        // A banner that has not been laid out yet reports 0. In that case it is
                        // measured with spec 0, which is MeasureSpec.UNSPECIFIED with no size, and
                        // the measured size is used instead.
                        if(imageNewWidth <= 0 || imageNewHeight <= 0) {
                            bannerPager.measure(0,0);
                        }
                        if(imageNewWidth <= 0) {
                            imageNewWidth = bannerPager.getMeasuredWidth();
                        }
                        if(imageNewHeight <= 0) {
                            imageNewHeight = bannerPager.getMeasuredHeight();
                        }
                        ((AbstractListActivity) context).mPtrFrameLayout.a(bannerPager,imageNewWidth,imageNewHeight);
                    }
                    break;
                case 40:
                    if(adapterBean.marketAdBeans != null && !adapterBean.marketAdBeans.isEmpty()){
                        // The pager is sized from the first ad's picture, so all ads in the set
                        // are shown at that size.
                        bannerPager.init((AbstractBaseActivity) context,adapterBean.marketAdBeans.first().picWidth,adapterBean.marketAdBeans.first().picHeight);
                        bannerPager.setPlaceholderImage(R.drawable.cpp_bg2);
                        bannerPager.setImageUrls(adapterBean.marketAdBeans);
                        bannerPager.startScroll();
                        ((AbstractListActivity) context).mPtrFrameLayout.a(bannerPager,bannerPager.getMeasuredWidth(),bannerPager.getMeasuredHeight());
                    }
                    break;
                case 41: {
                    // 市场广告
                    MarketAdBeans.MarketAdBean bean = adapterBean.marketAdBean;
                    if (bean != null) {
                        FrescoHelper.loadUrl(avatarImage2, bean.faceImg);
                        // Ad avatars and images get no listener and are not clickable.
                        avatarImage2.setOnClickListener(null);
                        avatarImage2.setClickable(false);
                        verifiedIcon2.setVisibility(View.GONE);
                        sexIcon.setVisibility(View.INVISIBLE);
                        levelIcon.setVisibility(View.GONE);
                        // The display name falls back to adName when faceName is empty.
                        nameText.setText(StringUtils.isNotEmpty(bean.faceName) ? bean.faceName : bean.adName);
                        nameText.setTextColor(Color.rgb(255, 120, 23));
                        nameText.setVisibility(View.VISIBLE);

                        if (bottomBar != null) {
                            bottomBar.setVisibility(View.GONE);
                        }
                        infoView.setText("");
                        timeText.setText("");
                        if (contentView != null) {
                            contentView.setMaxLines(2);
                        }

                        // The shared block is repeated here so this type hides everything left
                        // from a recycled holder, including the comment container.
                        if(singleImage != null){
                        	singleImage.setVisibility(View.GONE);
                        }
                        if(coverView != null){
                            coverView.setVisibility(View.GONE);
                        }
                        if(dailyImageGrid != null){
                            dailyImageGrid.setVisibility(View.GONE);
                        }
                        if(gridRow1 != null){
                            gridRow1.setVisibility(View.GONE);
                        }
                        if(deleteIcon != null){
                            deleteIcon.setVisibility(View.GONE);
                        }
                        if(this.badgeIcon != null){
                            badgeIcon.setVisibility(View.GONE);
                        }
                        if(this.adRow1 != null){
                            this.adRow1.setVisibility(View.GONE);
                        }

                        if(this.commentsContainerRow != null){
                            this.commentsContainerRow.setVisibility(View.GONE);
                        }

                        if(this.sectionContainer1 != null){
                            this.sectionContainer1.setVisibility(View.GONE);
                        }

                        if(sectionContainer2 != null){
                            sectionContainer2.setVisibility(View.GONE);
                        }

                        if(sectionContainer3 != null){
                            sectionContainer3.setVisibility(View.GONE);
                        }

                        if(this.actionRow != null){
                            this.actionRow.setTag(R.id.tag_bean, adapterBean);
                            this.actionRow.setVisibility(View.GONE);
                        }

                        if(this.leftDivider != null){
                            this.leftDivider.setTag(R.id.tag_bean, adapterBean);
                        }

                        if (productImage != null) {
                            productImage.setVisibility(View.GONE);
                        }

                        if (singleImage != null) {
                            singleImage.setVisibility(View.GONE);
                        }

                        contentView.setVisibility(View.VISIBLE);
                        getActivityHelper2().setContentText(context, contentView, bean.description);
                        contentView.setMaxLines(Integer.MAX_VALUE);

                        if (StringUtils.isEmpty(bean.imgHref)) {
                            singleImage.setVisibility(View.GONE);
                        } else {
                            singleImage.setVisibility(View.VISIBLE);
                            adjustImageSize(singleImage, bean.picWidth, bean.picHeight);
                            FrescoHelper.loadUrl(singleImage, bean.imgHref);
                            singleImage.setOnClickListener(null);
                            singleImage.setClickable(false);
                        }

                        deleteIcon.setVisibility(View.GONE);
                        badgeIcon.setVisibility(View.GONE);
                        // adRow2 is shown only for this ad type, and only when the layout has it.
                        if(adRow2 != null){
                            this.adRow2.setVisibility(View.VISIBLE);
                        }
                    }

                    break;
                }

                case 43: {
                    // 专题
                    if(adapterBean.specialBean != null){
                        SpecialBean bean = adapterBean.specialBean;
                        String url = bean.mBannerPic;
                        FrescoHelper.loadUrl(avatarView2, url);
                        // The header carries the link and id as tags for specialClickListener.
                        bindSpecialTopics(cardRecycler, bean);

                        headerView.setTag(R.id.tag_link, bean.mSpecialLinkUrl);
                        headerView.setTag(R.id.tag_id, Integer.valueOf(bean.mId));
                        headerView.setOnClickListener(getActivityHelper2().specialClickListener);
                    }

                    break;
                }
                case 44: {
                    // 专题大图
                    if(adapterBean.specialBean != null){
                        SpecialBean bean = adapterBean.specialBean;
                        String url = bean.mBannerPic;

                        // The height keeps the image's aspect ratio at full screen width. For
                        // example, a 1080 px screen with a 750 x 400 image gives a height of 576.
                        int width = getResources().getDisplayMetrics().widthPixels, height = (int)((float)width * bean.mTwoImageHeight / bean.mTwoImageWidth);
                        avatarView1.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                        FrescoHelper.loadUrl(avatarView1, url);

                        headerView.setTag(R.id.tag_link, bean.mSpecialLinkUrl);
                        headerView.setTag(R.id.tag_id, Integer.valueOf(bean.mId));
                        headerView.setOnClickListener(getActivityHelper2().specialClickListener);
                    }
                    break;
                }

                default:
                    // The base bindView only records the position.
                    super.bindView(position);
                    break;
            }// end 具体信息采取分别处理方式

            // This runs after the switch because several cases cap contentView's lines. With
            // arrowRightEnabled the full text wins and the expand button is hidden.
            if (isSpecial && timelineBaseBean != null && arrowRightEnabled) {
                this.contentView.setMaxLines(Integer.MAX_VALUE);
                if(this.expandButton != null){
                    this.expandButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * This holds views shared by all timeline layouts. Its bindView only records the bound
     * position.
     */
    public class BaseViewHolder {
        View sectionContainer3;
        TextView sectionText1;
        TextView sectionText2;
        TextView sectionText3;
        public View sectionFlag1;
        public View sectionFlag2;
        public View sectionFlag3;
        public TextView recruitText;
        ImageView extraIcon;
        TextView praiseCountText;
        TextView commentCountText;
        TextView spreadCountText;
        public View praiseButton;
        public View commentButton;
        public View spreadButton;
        ViewGroup tagContainer;
        ViewGroup imagesContainer;
        ImageView attachIcon;
        ImageView companyIcon;
        ImageView linkedInIcon;
        ImageView addContactImage;
        TextView companyText;
        TextView jobText;
        Button contactButton;
        Button addContactButton;
        Button moreButton;
        View contentContainer;
        TextView coverNameText;
        TextView adSpreadText;
        RelativeLayout adLayout;
        SimpleDraweeView adImage1;
        SimpleDraweeView adImage2;
        SimpleDraweeView adImage3;
        SimpleDraweeView adImage4;
        SimpleDraweeView adImage5;
        SimpleDraweeView adImage6;
        SimpleDraweeView adImage7;
        SimpleDraweeView adImage8;
        TextView adText1;
        TextView adText2;
        TextView adText3;
        TextView adText4;
        ImageView adIcon1;
        ImageView adIcon2;
        View adRow1;
        View adRow2;
        int position;
        TextView recommendName1;
        TextView recommendName2;
        TextView recommendName3;
        View infoRow;
        View infoRow2;
        SimpleDraweeView cardImage;
        ImageView cardIcon1;
        TextView cardText1;
        ImageView cardIcon2;
        TextView cardText2;
        SimpleDraweeView cardPhoto1;
        SimpleDraweeView cardPhoto2;
        SimpleDraweeView cardPhoto3;
        SimpleDraweeView cardPhoto4;
        SimpleDraweeView cardPhoto5;
        ImageView recommendBadge1;
        ImageView recommendBadge2;
        ImageView recommendBadge3;
        ImageView recommendBadge4;
        ImageView recommendBadge5;
        TextView recommendName4;
        TextView recommendName5;
        TextView recommendName6;
        TextView recommendName7;
        ImageView bannerIcon;
        SimpleDraweeView avatarImage;
        ImageView verifiedIcon;
        ImageView onlineIcon;
        TextView titleLabel;
        TextView subtitleLabel;
        TextView contentLabel;
        TextView footerLabel;
        TextView regionText;
        TextView locationLabel;
        TextView messageText;
        TextView descriptionText;
        TextView summaryText;
        TextView addressText;
        TextView footerText;
        ImageView rightIcon;
        ImageView reviewStatusIcon;
        ImageView likeIcon;
        ImageView commentIcon;
        ImageView pinIcon;
        ImageView hotIcon;
        ImageView relationIcon;
        ImageView lockIcon;
        View sectionContainer1;
        View sectionContainer2;
        SimpleDraweeView[] gridImages = new SimpleDraweeView[5];

        // 记录当前绑定的位置
        public void bindView(int position) {
            this.position = position;
        }
    }
}
