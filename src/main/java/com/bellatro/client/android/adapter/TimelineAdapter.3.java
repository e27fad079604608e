package com.bellatro.client.android.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadavik.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.DisplayUtil;
import com.bellatro.client.android.adapterbean.timeline.TimelineAdapterBean;
import com.bellatro.client.android.dialog.ScrollerPickerDialog;
import com.bellatro.client.android.image.ProductImageLoader;
import com.bellatro.client.android.view.SquareImageView;
import com.bellatro.client.android.widget.ScrollerNumberPicker;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for timeline rows. A single instance binds many row layouts, so most view lookups
 * can come back null and are checked before use.
 */
@NBSInstrumented
public class TimelineAdapter extends AbstractBaseAdapter {
    public static ImageGetter imageGetter;
    public View.OnClickListener addContactClickListener;
    Activity activity;
    public boolean arrowRightEnabled = false;
    private boolean autoLoadImages = true;
    /**
     * Both listeners are built once per adapter and receive this adapter. Every row can share them
     * instead of allocating its own.
     */
    public final View.OnClickListener deleteClickListener = new MoreClickListener(this);
    public final View.OnClickListener actionClickListener = new CommentInputListener(this);
    public boolean isExpanded = false;
    protected ProductImageLoader imageLoader5;
    public boolean showAdvertisement = false;
    private int iconSize;
    private int largeImageSize;
    private int screenWidth;
    private String[] releaseDayOptions;

    {
        // Instance initializers run after the superclass constructor returns, so context must
        // already be set by AbstractBaseAdapter's constructor. Otherwise these lookups throw
        // NullPointerException.
        releaseDayOptions = context.getResources().getStringArray(
                R.array.system_sdr_list_daies);
        imageLoader5 = new ProductImageLoader(context, 5,
                R.drawable.product_icon);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Pixel sizes are computed once from the display density. At density 2.0, 70 dp is about
        // 140 px and 120 dp is about 240 px.
        iconSize = DisplayUtil.dip2px(70,
                context.getResources().getDisplayMetrics().density);
        largeImageSize = DisplayUtil.dip2px(120,
                context.getResources().getDisplayMetrics().density);
    }

    /**
     * 绑定时间轴条目句柄的全部视图
     */
    protected void bindTimelineHolder(final int pos, final View v, final ExtendedTimelineViewHolder et) {
        // The base lookups run first. Any field also assigned below ends up with the value found
        // here, even when that value is null.
        bindBaseHolder(pos, v, et);
        et.extraText2 = (TextView) v.findViewById(R.id.tv_new_type);
        et.extraIcon3 = (ImageView) v.findViewById(R.id.iv_reg_line);
        et.sectionFlag1 = v.findViewById(R.id.ic_you_supply);
        et.sectionFlag2 = v.findViewById(R.id.ic_you_demand);
        et.sectionFlag3 = v.findViewById(R.id.ic_you_recruit);
        et.recruitText = (TextView) v.findViewById(R.id.lable_recruit);
        et.headerView = v;
        et.footerView = v.findViewById(R.id.timeline_item_head_layout);
        et.avatarImage2 = (SimpleDraweeView) v.findViewById(R.id.user_icon);
        et.verifiedIcon2 = (ImageView) v.findViewById(R.id.icon_timeline_birth);
        et.sexIcon = (ImageView) v.findViewById(R.id.ic_vip);
        et.levelIcon = (ImageView) v.findViewById(R.id.icon_timeline_member);
        et.nameText = (TextView) v.findViewById(R.id.text_timeline_username);
        et.infoView = (TextView) v.findViewById(R.id.text_timeline_company_job);
        et.timeText = (TextView) v.findViewById(R.id.text_timeline_time);
        et.contentView = (TextView) v.findViewById(R.id.text_timeline_content);
        et.singleImage = (SimpleDraweeView) v.findViewById(R.id.image_content);
        et.dailyImageGrid = (LinearLayout) v.findViewById(R.id.ln_image_group);
        et.dailyGridRow1 = (LinearLayout) v.findViewById(R.id.ln_image_group_1);
        et.dailyGridRow2 = (LinearLayout) v.findViewById(R.id.ln_image_group_2);
        et.dailyGridRow3 = (LinearLayout) v.findViewById(R.id.ln_image_group_3);
        et.dailyImage1 = (SimpleDraweeView) v.findViewById(R.id.image_icon1);
        et.dailyImage2 = (SimpleDraweeView) v.findViewById(R.id.image_icon2);
        et.dailyImage3 = (SimpleDraweeView) v.findViewById(R.id.image_icon3);
        et.dailyImage4 = (SimpleDraweeView) v.findViewById(R.id.image_icon4);
        et.dailyImage5 = (SimpleDraweeView) v.findViewById(R.id.image_icon5);
        et.dailyImage6 = (SimpleDraweeView) v.findViewById(R.id.image_icon6);
        et.dailyImage7 = (SimpleDraweeView) v.findViewById(R.id.image_icon7);
        et.dailyImage8 = (SimpleDraweeView) v.findViewById(R.id.image_icon8);
        et.dailyImage9 = (SimpleDraweeView) v.findViewById(R.id.image_icon9);
        et.gridRow1 = (LinearLayout) v.findViewById(R.id.ln_spread_image_group);
        et.gridRow2 = (LinearLayout) v.findViewById(R.id.ln_spread_image_group_1);
        et.gridRow3 = (LinearLayout) v.findViewById(R.id.ln_spread_image_group_2);
        et.gridRow4 = (LinearLayout) v.findViewById(R.id.ln_spread_image_group_3);
        et.gridImage1 = (SimpleDraweeView) v.findViewById(R.id.image_spread_icon1);
        et.gridImage2 = (SimpleDraweeView) v.findViewById(R.id.image_spread_icon2);
        et.gridImage3 = (SimpleDraweeView) v.findViewById(R.id.image_spread_icon3);
        et.gridImage4 = (SimpleDraweeView) v.findViewById(R.id.image_spread_icon4);
        et.cardIcon12 = (SimpleDraweeView) v.findViewById(R.id.image_spread_icon5);
        et.cardIcon22 = (SimpleDraweeView) v.findViewById(R.id.image_spread_icon6);
        et.cardIcon3 = (SimpleDraweeView) v.findViewById(R.id.image_spread_icon7);
        et.cardIcon4 = (SimpleDraweeView) v.findViewById(R.id.image_spread_icon8);
        et.cardIcon5 = (SimpleDraweeView) v.findViewById(R.id.image_spread_icon9);
        et.bottomBar = v.findViewById(R.id.split_username_line);
        et.actionIcon1 = (ImageView) v.findViewById(R.id.user_icon_2);
        et.actionIcon2 = (ImageView) v.findViewById(R.id.ic_vip_2);
        et.actionIcon3 = (ImageView) v.findViewById(R.id.icon_timeline_member_2);
        et.actionText1 = (TextView) v.findViewById(R.id.text_timeline_username_2);
        et.actionText2 = (TextView) v.findViewById(R.id.text_timeline_company_job_2);
        et.actionText3 = (TextView) v.findViewById(R.id.text_timeline_content_2);
        et.coverView = (SimpleDraweeView) v.findViewById(R.id.image_content_2);
        et.deleteIcon = (ImageView) v.findViewById(R.id.image_interested);
        et.badgeIcon = (ImageView) v.findViewById(R.id.image_hot_timeline);
        et.leftDivider = v.findViewById(R.id.border_content_layout);
        et.actionRow = v.findViewById(R.id.inner_content_layout);
        et.productImage = (SquareImageView) v.findViewById(R.id.image_inner_icon_1);
        et.titleText = (TextView) v.findViewById(R.id.text_timeline_inner_title);
        et.subtitleText = (TextView) v.findViewById(R.id.text_timeline_inner_title_2);
        et.priceText = (TextView) v.findViewById(R.id.text_timeline_inner_title_3);
        et.extraText = (TextView) v.findViewById(R.id.text_timeline_inner_title_4);

        // These lookups repeat ids that bindBaseHolder also searches. Each assignment here
        // overwrites whatever the base pass stored.
        et.praiseButton = v.findViewById(R.id.praise_layout);//赞布局
        et.spreadButton = v.findViewById(R.id.spread_layout);//转发布局
        et.commentButton = v.findViewById(R.id.comment_layout);//评论布局
        et.praiseCountText = (TextView) v.findViewById(R.id.text_praise_count);//赞文案
        et.spreadCountText = (TextView) v.findViewById(R.id.text_spread_count);//转发文案
        et.commentCountText = (TextView) v.findViewById(R.id.text_comment_count);//评论文案
        et.adRow1 = v.findViewById(R.id.ln_praise_spread_comment_container);


        // Unlike bindBaseHolder, these lookups run whether or not psc_layout exists, so on layouts
        // without it the fields become null.
        et.commentsContainerRow = v.findViewById(R.id.psc_layout);
        et.contentRow1 = v.findViewById(R.id.cell_praise_names);
        et.contentRow2 = v.findViewById(R.id.cell_spread_names);
        et.commentsRow = v.findViewById(R.id.cell_comments);
        et.contentText1 = (TextView) v.findViewById(R.id.text_praise_names);
        et.contentText2 = (TextView) v.findViewById(R.id.text_spread_names);
        et.commentContainer = (ViewGroup) v.findViewById(R.id.comments_layout);


        et.extraView = v.findViewById(R.id.cut_line);
        et.adRow2 = v.findViewById(R.id.image_ad_mark);


        et.avatarView1 = (SimpleDraweeView) v
                .findViewById(R.id.simple_drawee_view);
        et.avatarView2 = (SimpleDraweeView) v
                .findViewById(R.id.image_special_0);
        et.cardRecycler = (RecyclerView) v.findViewById(R.id.recyclerview);

        // Each image cell is forced square, so the grids stay uniform whatever the source image
        // shape. The null checks are needed because layouts that lack a given cell return null.
        if (et.dailyImage1 != null) {
            et.dailyImage1.setAspectRatio(1.0f);
        }
        if (et.dailyImage2 != null) {
            et.dailyImage2.setAspectRatio(1.0f);
        }
        if (et.dailyImage3 != null) {
            et.dailyImage3.setAspectRatio(1.0f);
        }
        if (et.dailyImage4 != null) {
            et.dailyImage4.setAspectRatio(1.0f);
        }
        if (et.dailyImage5 != null) {
            et.dailyImage5.setAspectRatio(1.0f);
        }
        if (et.dailyImage6 != null) {
            et.dailyImage6.setAspectRatio(1.0f);
        }
        if (et.dailyImage7 != null) {
            et.dailyImage7.setAspectRatio(1.0f);
        }
        if (et.dailyImage8 != null) {
            et.dailyImage8.setAspectRatio(1.0f);
        }
        if (et.dailyImage9 != null) {
            et.dailyImage9.setAspectRatio(1.0f);
        }
        if (et.gridImage1 != null) {//转发图片
            et.gridImage1.setAspectRatio(1.0f);
        }
        if (et.gridImage2 != null) {
            et.gridImage2.setAspectRatio(1.0f);
        }
        if (et.gridImage3 != null) {
            et.gridImage3.setAspectRatio(1.0f);
        }
        if (et.gridImage4 != null) {
            et.gridImage4.setAspectRatio(1.0f);
        }
        if (et.cardIcon12 != null) {
            et.cardIcon12.setAspectRatio(1.0f);
        }
        if (et.cardIcon22 != null) {
            et.cardIcon22.setAspectRatio(1.0f);
        }
        if (et.cardIcon3 != null) {
            et.cardIcon3.setAspectRatio(1.0f);
        }
        if (et.cardIcon4 != null) {
            et.cardIcon4.setAspectRatio(1.0f);
        }
        if (et.cardIcon5 != null) {
            et.cardIcon5.setAspectRatio(1.0f);
        }

        // The mark starts hidden on every bind. Code that binds an advertisement row has to make
        // it visible again.
        if (et.adRow2 != null) {
            et.adRow2.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定通用列表句柄的视图
     */
    protected final void bindBaseHolder(final int pos, final View v,
                                        final BaseViewHolder bh) {
        // Binds every view the shared row layouts may contain. Missing ids leave the matching
        // field untouched, so a reused holder keeps its earlier value.
        bh.contentContainer = v;

        // For view type 16 the row root itself is cast to ImageView. That type's layout must
        // therefore be an ImageView, or this throws ClassCastException.
        if (getItemViewType(pos) == 16) {
            bh.bannerIcon = (ImageView) v;
        }

        View ic = v.findViewById(R.id.user_icon);
        if (ic != null) {
            bh.avatarImage = (SimpleDraweeView) ic;
        }

        ic = v.findViewById(R.id.ic_vip);
        if (ic != null) {
            bh.verifiedIcon = (ImageView) ic;
        }

        ic = v.findViewById(R.id.ic_company_auth);
        if (ic != null) {
            bh.onlineIcon = (ImageView) ic;
        }

        ic = v.findViewById(R.id.text_info);
        if (ic != null) {
            bh.titleLabel = (TextView) ic;
        }

        ic = v.findViewById(R.id.text_info2);
        if (ic != null) {
            bh.subtitleLabel = (TextView) ic;
        }

        ic = v.findViewById(R.id.weibo_bind_layout);
        if (ic != null) {
            bh.imageContainer = (ViewGroup) ic;
        }

        ic = v.findViewById(R.id.linkedin_bind_layout);
        if (ic != null) {
            bh.tagContainer = (ViewGroup) ic;
        }

        ic = v.findViewById(R.id.text_label);
        if (ic != null) {
            bh.contentLabel = (TextView) ic;
        }

        // text_time and text_time2 both feed adSpreadText. When a layout has both, text_time2 wins
        // because it is looked up last.
        ic = v.findViewById(R.id.text_time);
        if (ic != null) {
            bh.adSpreadText = (TextView) ic;
        }

        ic = v.findViewById(R.id.text_time2);
        if (ic != null) {
            bh.adSpreadText = (TextView) ic;
        }

        ic = v.findViewById(R.id.text_comment);
        if (ic != null) {
            bh.descriptionText = (TextView) ic;
        }

        ic = v.findViewById(R.id.text_message);
        if (ic != null) {
            bh.summaryText = (TextView) ic;
        }

        ic = v.findViewById(R.id.text_city_and_industry);
        if (ic != null) {
            bh.addressText = (TextView) ic;
        }

        // The id user_icon repeats inside each numbered container. The search is scoped to the
        // container so each field gets that container's own icon and not the first match in the
        // row.
        ic = v.findViewById(R.id.user_icon_0);
        if (ic != null) {
            ic = ic.findViewById(R.id.user_icon);
            if (ic != null) {
                bh.likeIcon = (ImageView) ic;
            }
        }

        ic = v.findViewById(R.id.user_icon_1);
        if (ic != null) {
            ic = ic.findViewById(R.id.user_icon);
            if (ic != null) {
                bh.commentIcon = (ImageView) ic;
            }
        }

        ic = v.findViewById(R.id.user_icon_2);
        if (ic != null) {
            ic = ic.findViewById(R.id.user_icon);
            if (ic != null) {
                bh.pinIcon = (ImageView) ic;
            }
        }

        ic = v.findViewById(R.id.user_icon_3);
        if (ic != null) {
            ic = ic.findViewById(R.id.user_icon);
            if (ic != null) {
                bh.hotIcon = (ImageView) ic;
            }
        }
        ic = v.findViewById(R.id.user_icon_4);
        if (ic != null) {
            ic = ic.findViewById(R.id.user_icon);
            if (ic != null) {
                bh.relationIcon5 = (ImageView) ic;
            }
        }
        ic = v.findViewById(R.id.user_icon_5);
        if (ic != null) {
            ic = ic.findViewById(R.id.user_icon);
            if (ic != null) {
                bh.lockIcon = (ImageView) ic;
            }
        }
        ic = v.findViewById(R.id.user_icon_6);
        if (ic != null) {
            ic = ic.findViewById(R.id.user_icon);
            if (ic != null) {
                bh.menuIcon = (ImageView) ic;
            }
        }

        ic = v.findViewById(R.id.text_price);
        if (ic != null) {
            bh.infoText1 = (TextView) ic;
        }
        ic = v.findViewById(R.id.text_supportmin);
        if (ic != null) {
            bh.infoText2 = (TextView) ic;
        }
        ic = v.findViewById(R.id.text_supportunit);
        if (ic != null) {
            bh.infoText3 = (TextView) ic;
        }

        // gridImages must already hold at least five slots, or these stores throw
        // ArrayIndexOutOfBoundsException.
        ic = v.findViewById(R.id.product_icon_1);
        if (ic != null) {
            bh.gridImages[0] = (SimpleDraweeView) ic;
        }
        ic = v.findViewById(R.id.product_icon_2);
        if (ic != null) {
            bh.gridImages[1] = (SimpleDraweeView) ic;
        }
        ic = v.findViewById(R.id.product_icon_3);
        if (ic != null) {
            bh.gridImages[2] = (SimpleDraweeView) ic;
        }
        ic = v.findViewById(R.id.product_icon_4);
        if (ic != null) {
            bh.gridImages[3] = (SimpleDraweeView) ic;
        }
        ic = v.findViewById(R.id.product_icon_5);
        if (ic != null) {
            bh.gridImages[4] = (SimpleDraweeView) ic;
        }

        ic = v.findViewById(R.id.supply_layout);
        if (ic != null) {
            bh.sectionContainer1 = ic;
        }
        ic = v.findViewById(R.id.demand_layout);
        if (ic != null) {
            bh.sectionContainer2 = ic;
        }
        ic = v.findViewById(R.id.recruit_layout);
        if (ic != null) {
            bh.sectionContainer3 = ic;
        }
        ic = v.findViewById(R.id.text_supply);
        if (ic != null) {
            bh.sectionText1 = (TextView) ic;
        }
        ic = v.findViewById(R.id.text_demand);
        if (ic != null) {
            bh.sectionText2 = (TextView) ic;
        }
        ic = v.findViewById(R.id.text_recruit);
        if (ic != null) {
            bh.sectionText3 = (TextView) ic;
        }
        ic = v.findViewById(R.id.text_praise_count);
        if (ic != null) {
            bh.praiseCountText = (TextView) ic;
        }
        ic = v.findViewById(R.id.text_comment_count);
        if (ic != null) {
            bh.commentCountText = (TextView) ic;
        }

        ic = v.findViewById(R.id.image_spread_icon);// 转发icon Id
        if (ic != null) {
            bh.attachIcon = (ImageView) ic;
        }

        ic = v.findViewById(R.id.text_spread_count);// 转发文案Id
        if (ic != null) {
            bh.spreadCountText = (TextView) ic;
        }

        ic = v.findViewById(R.id.praise_layout);// 点赞布局Id
        if (ic != null) {
            bh.praiseButton = (ViewGroup) ic;
        }

        ic = v.findViewById(R.id.comment_layout);// 评论布局
        if (ic != null) {
            bh.commentButton = (ViewGroup) ic;
        }

        ic = v.findViewById(R.id.spread_layout);// 转发布局
        if (ic != null) {
            bh.spreadButton = (ViewGroup) ic;
        }

        // The "2" variants are looked up after the plain ids. On a layout that has both, the
        // counters and buttons bind to the "2" views.
        ic = v.findViewById(R.id.text_praise_count2);// 赞
        if (ic != null) {
            bh.praiseCountText = (TextView) ic;
        }
        ic = v.findViewById(R.id.text_comment_count2);// 评论文案Id
        if (ic != null) {
            bh.commentCountText = (TextView) ic;
        }
        ic = v.findViewById(R.id.text_spread_count2);// 转发文案Id
        if (ic != null) {
            bh.spreadCountText = (TextView) ic;
        }
        ic = v.findViewById(R.id.praise_layout2);// 点赞布局Id
        if (ic != null) {
            bh.praiseButton = (ViewGroup) ic;
        }
        ic = v.findViewById(R.id.comment_layout2);// 评论布局Id
        if (ic != null) {
            bh.commentButton = (ViewGroup) ic;
        }
        ic = v.findViewById(R.id.spread_layout2);// 转发布局Id
        if (ic != null) {
            bh.spreadButton = (ViewGroup) ic;
        }

        ic = v.findViewById(R.id.ic_sina_weibo);
        if (ic != null) {
            bh.weiboIcon = (ImageView) ic;
        }

        ic = v.findViewById(R.id.ic_tencent_qq);
        if (ic != null) {
            bh.moreIcon = (ImageView) ic;
        }

        ic = v.findViewById(R.id.ic_wechat);
        if (ic != null) {
            bh.ratingIcon = (ImageView) ic;
        }

        ic = v.findViewById(R.id.ic_linkedin);
        if (ic != null) {
            bh.linkedInIcon = (ImageView) ic;
        }
        ic = v.findViewById(R.id.text_company);
        if (ic != null) {
            bh.companyText = (TextView) ic;
        }
        ic = v.findViewById(R.id.text_job);
        if (ic != null) {
            bh.jobText = (TextView) ic;
        }

        ic = v.findViewById(R.id.button_add_to_contact);
        if (ic != null) {
            bh.addContactButton = (Button) ic;
        }
        ic = v.findViewById(R.id.button_message);
        if (ic != null) {
            bh.contactButton = (Button) ic;
        }
        ic = v.findViewById(R.id.button_perfect);
        if (ic != null) {
            bh.moreButton = (Button) ic;
        }

        ic = v.findViewById(R.id.arrow_right);
        if (ic != null) {
            bh.adIcon2 = (ImageView) ic;
        }

        ic = v.findViewById(R.id.psc_layout);
        // The praise, spread and comment block is bound only for extended holders. A plain
        // BaseViewHolder never gets these fields, even when the layout contains psc_layout.
        if (ic != null && bh instanceof ExtendedTimelineViewHolder) {
            ExtendedTimelineViewHolder eBh = (ExtendedTimelineViewHolder) bh;
            eBh.commentsContainerRow = v.findViewById(R.id.psc_layout);
            eBh.contentRow1 = v.findViewById(R.id.cell_praise_names);
            eBh.contentRow2 = v.findViewById(R.id.cell_spread_names);
            eBh.commentsRow = v.findViewById(R.id.cell_comments);
            eBh.contentText1 = (TextView) v.findViewById(R.id.text_praise_names);
            eBh.contentText2 = (TextView) v.findViewById(R.id.text_spread_names);
            eBh.commentContainer = (ViewGroup) v.findViewById(R.id.comments_layout);
        }
    }

    /**
     * 过滤用户的时间轴信息
     *
     * @param uid 用户ID
     */
    public void filterByUser(final long uid) {
        // Removes, rather than keeps, every entry whose mUid equals uid. With no matches, or an
        // empty list, nothing is removed.
        List<TimelineAdapterBean> timelines = (List<TimelineAdapterBean>) getItems();
        // Matches are collected first and removed after the loop. Removing during the for-each
        // would throw ConcurrentModificationException on a standard list.
        List<TimelineAdapterBean> filtedTimelines = new ArrayList<TimelineAdapterBean>();
        for (TimelineAdapterBean timeline : timelines) {
            if (timeline.mUid == uid) {
                filtedTimelines.add(timeline);
            }
        }
        removeItems(filtedTimelines);
    }

    /**
     * 举报弹出框
     */
    public void showReportDialog(Activity activity, DialogInterface.OnClickListener ol, DialogInterface.OnDismissListener dol) {
        // The report reasons come from a string array resource. They are copied into an ArrayList
        // because the picker takes a list.
        String[] networks = activity.getResources().getStringArray(R.array.time_line_report);
        final ScrollerPickerDialog dialog = new ScrollerPickerDialog(activity);
        ArrayList<String> list = new ArrayList<String>();
        for (String network : networks) {
            list.add(network);
        }
        // Both picker callbacks are empty. The caller reads the outcome through the positive
        // listener and learns of closing through the dismiss listener.
        dialog.setFirstPickerData(list, 1, new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {
            }

            @Override
            public void endSelect(int id, String text) {
            }
        });
        dialog.setPositiveListener(ol);
        dialog.setOnDismissListener(dol);
        dialog.show();
    }

    /**
     * 调整listItem中图片大小
     */
    public final void adjustImageSize(SimpleDraweeView view, int width, int height) {

        // width and height are the image's own dimensions. The view must already have layout
        // params, otherwise getLayoutParams() returns null and the writes below throw.
        Resources r = view.getContext().getResources();
        float dp = r.getDisplayMetrics().density;

        // A zero or negative size in either dimension falls through to the fixed square below,
        // which also avoids dividing by zero.
        if (width > 0 && height > 0) {
            // Multiplying by 1.0f keeps the division in floating point. With integer division, 300
            // / 600 would give 0 instead of 0.5.
            float ratio = width * 1.0f / height;
            // Wide or square images take the full width, and Fresco derives the height from the
            // aspect ratio. For example, 800x400 gives a ratio of 2.0, so a 1080 px wide view
            // becomes 540 px tall.
            if (ratio >= 1.0f) {
                ViewGroup.LayoutParams elp = view.getLayoutParams();
                elp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                elp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(elp);
                view.setAspectRatio(ratio);
            } else {
                // Tall images get a fixed 300 dp height, and the width follows the ratio. For
                // example, 300x600 gives a ratio of 0.5, so the view is 150 dp wide.
                ViewGroup.LayoutParams elp = view.getLayoutParams();
                elp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                elp.height = DisplayUtil.dip2px(300, dp);
                view.setLayoutParams(elp);
                view.setAspectRatio(ratio);
            }
        } else {
            // With an unknown size, a 120 dp square is used and the image is cropped to fill it.
            // This is the only branch that sets a scale type.
            ViewGroup.LayoutParams elp = view.getLayoutParams();
            elp.width = DisplayUtil.dip2px(120, dp);
            elp.height = DisplayUtil.dip2px(120, dp);
            view.setLayoutParams(elp);
            view.setAspectRatio(1);
            view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
        }
    }

}
