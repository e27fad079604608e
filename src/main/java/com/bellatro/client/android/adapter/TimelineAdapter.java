/*
 * Binds timeline items to a ListView. Each TimelineAdapterBean's mViewType selects a row layout.
 * getView inflates that layout once and keeps an ExtendedTimelineViewHolder in the view's tag, and
 * bindView refills the holder on every pass: ExtendedTimelineViewHolder handles the newer layouts
 * and BaseViewHolder the rest. Praise, spread, comment and more-menu taps go to shared listeners
 * that read the row's bean from its R.id.tag_bean tag. Praise and spread update counts and user
 * lists at once, record the action in PraiseOrSpreadStore, and let their server callbacks undo the
 * count on failure.
 */
package com.bellatro.client.android.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html.ImageGetter;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bellatro.android.util.DisplayUtil;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.adapterbean.timeline.CommentObject;
import com.bellatro.client.android.adapterbean.timeline.RecommendFriendsBean;
import com.bellatro.client.android.adapterbean.timeline.SpecialBean;
import com.bellatro.client.android.adapterbean.timeline.TimelineAdapterBean;
import com.bellatro.client.android.adapterbean.timeline.TimelineBaseBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.dialog.ScrollerPickerDialog;
import com.bellatro.client.android.entity.UpgradeInfos;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.image.AvatarUrls;
import com.bellatro.client.android.image.BaseImageLoader;
import com.bellatro.client.android.image.ProductImageLoader;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.pojos.MarketAdBeans;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback.CacheOptions;
import com.bellatro.client.android.service.User;
import com.bellatro.client.android.view.SquareImageView;
import com.bellatro.client.android.widget.ImageGalleryViewPagerLayout;
import com.bellatro.client.android.widget.ScrollerNumberPicker;
import com.bellatro.client.android.widget.UserNameSpan;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.quadavik.R;
import com.quadavik.UserProfileActivity;
import com.quadavik.app.timeline.FriendTimelineListActivity;
import com.quadavik.app.timeline.IndustryTimelineActivity;
import com.quadavik.app.timeline.UserTimelineListActivity;
import com.quadavik.db.PraiseOrSpreadStore;
import com.quadavik.view.recyclerview.TopicItemAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adapter for the ListView passed to the constructor. It relies on the inherited context, parent,
 * inflater, handler and imageLoader. Rows of different mViewType values never share a recycled
 * view, because getItemViewType returns mViewType and getView casts the recycled view's tag back
 * to the holder it stored there.
 */
@NBSInstrumented
public class TimelineAdapter extends AbstractBaseAdapter {
	
    /**
     * Shared by the listeners. onMoreClickListener sets it to the outermost activity so its
     * dialogs attach there, and onPraiseClickListener resets it to the plain context for analytics
     * labels. spreadClickListener only reads it, so it still holds whatever the last of those two
     * stored; before either has run it is null, and a spread then logs the DynamicList labels.
     */
    Activity activity;
    
	private int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
	/**
	 * Pixel sizes derived once from the display density. iconSize (70 dp) is the reset size of
	 * every legacy product grid cell, and largeImageSize (120 dp) is the requested decode size of
	 * the legacy view type 31 image. For example, if dip2px maps 70 dp to 210 px on a density-3
	 * screen, each grid cell starts at 210 x 210 px until the one-image branch enlarges the first
	 * cell.
	 */
	private int iconSize = DisplayUtil.dip2px(70, context.getResources().getDisplayMetrics().density);
	private int largeImageSize = DisplayUtil.dip2px(120, context.getResources().getDisplayMetrics().density);

    /**
     * Static, so one getter and its decoded icon bitmaps serve every adapter instance. The first
     * constructor call creates it from the application context, which lives as long as the process
     * rather than any single activity. The praise listener passes it to Html.fromHtml when it
     * builds the text of view type 6 items.
     */
    public static ImageGetter imageGetter;
    
    /**
     * When true, getView picks the *_arrow_right layout variants. Binding then lifts the one-line
     * limit on the praise and spread name rows, lists every comment instead of the last four,
     * drops the 'view all' row and gives special rows unlimited content lines. Set it before rows
     * are created, because the layout is chosen only when a row is first inflated.
     */
    public boolean arrowRightEnabled = false;

    /**
     * Set by the host list from its scroll listener; images load only while it is 0 (idle).
     */
    public int scrollState;
	
	/**
	 * Runs on the clicking thread after each optimistic praise or spread change, and again from
	 * the runnables the server callbacks post after a rollback. This lets the host refresh
	 * anything that depends on the counts. A null value means nothing runs.
	 */
	public Runnable refreshCallback;
	
    /**
     * Bound to user avatars after their R.id.tag_user_uid tag is set to the user's id as a Long.
     * The header avatar, relation avatars, spread-author avatars and card avatars all use it.
     * Market ad avatars (view type 41) get no listener and are made unclickable.
     */
    public OnClickListener avatarClickListener;
    
    /**
     * Bound only to the tips button of view type 17 rows.
     */
    public OnClickListener contentClickListener;
    
    /**
     * Bound to the add-contact button of legacy view type 7 rows. Before binding it, the holder
     * stores the friend's uid, server id, name, person code and card-exchange success and failure
     * runnables in that button's tags, and sets the account and message tags to null.
     */
    public OnClickListener addFriendClickListener;
    
    /**
     * Bound to the message button of legacy view type 7 rows, whose tags then hold the friend's
     * uid and name.
     */
    public OnClickListener contactClickListener;
	
	/**
	 * Bound to the more icon of the current user's own view type 8 posts, in place of
	 * onMoreClickListener. It is built with this adapter as its argument.
	 */
	public final OnClickListener deleteClickListener = new MoreClickListener(this);
	/**
	 * Opens a bottom sheet for a post with four rows: not interested, report and cancel, plus a
	 * hide-this-user's-posts row on the friend timeline only. The tapped icon's R.id.tag_bean
	 * holds the row's bean; without one, nothing opens. The icon's arrow image flips up while the
	 * sheet shows and flips back down when the sheet closes for any reason.
	 */
	public final OnClickListener onMoreClickListener = new OnClickListener() {
	    
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The sheet is built on the outermost of up to two parent activities, because the
            // adapter's context may be an activity nested inside another one. The result is also
            // kept in the shared activity field, which the spread analytics read later.
            activity = (Activity) context;
            if (activity.getParent() != null) {
                activity = activity.getParent();
            }
            if (activity.getParent() != null) {
                activity = activity.getParent();
            }
            final ImageView arrowImage = (ImageView) v.findViewById(R.id.image_interested);
            final TimelineAdapterBean tag = (TimelineAdapterBean) v.getTag(R.id.tag_bean);
            if (tag != null) {
                // The layout is first handed to the builder and then set again on the window after
                // show(), so the dialog.findViewById calls below find the rows of that second
                // inflation. The click listeners are attached after setContentView so they land on
                // the views that are actually displayed.
                View myView = LayoutInflater.from(activity).inflate(R.layout.timeline_interested_dialog, null);
                final android.app.AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(null);
                builder.setView(myView);
                final AlertDialog dialog = builder.create();
                dialog.show();
                // After show(), the window is pinned to the bottom of the screen and stretched to
                // the full width, wrapping its content's height.
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                dialog.getWindow().setContentView(R.layout.timeline_interested_dialog);
                if (dialog.isShowing()) {
                    arrowImage.setImageResource(R.drawable.timeline_arrow_up);
                }
                // 对话框消失的监听器
                dialog.setOnDismissListener(new OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        arrowImage.setImageResource(R.drawable.timeline_arrow_down);
                    }
                });

                LinearLayout notInterestedLayout = (LinearLayout) dialog.findViewById(R.id.ln_not_interested);
                LinearLayout reportLayout = (LinearLayout) dialog.findViewById(R.id.ln_report);
                LinearLayout cancelLayout = (LinearLayout) dialog.findViewById(R.id.ln_cancel);
                LinearLayout shieldLayout = (LinearLayout) dialog.findViewById(R.id.ln_shield_dynamic);
                View cutLine = dialog.findViewById(R.id.cut_line);
                //只有在好友动态页面的时候才显示
                cutLine.setVisibility(context instanceof FriendTimelineListActivity ? View.VISIBLE : View.GONE);
                // Uses the adapter's own context, not the walked-up activity. The divider above
                // and this hide row appear only when the list lives directly in a
                // FriendTimelineListActivity.
                shieldLayout.setVisibility(context instanceof FriendTimelineListActivity ? View.VISIBLE : View.GONE);
                notInterestedLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Sends the not-interested mark with no callback and removes the item
                        // locally at once, so the row disappears whatever the server answers. The
                        // int mId is widened to long for the call. The list refreshes before the
                        // sheet closes.
                        getUserService().markNewsUninterested( (long)tag.mId, null);
                        removeItem(tag);
                        notifyDataSetChanged();
                        dialog.dismiss();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                reportLayout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Opens the reason picker over the sheet. Confirming reads the first
                        // picker's selected text as the reason, sends it with the item id, closes
                        // the sheet and shows a success toast without waiting for the server.
                        // Dismissing the picker by any route also closes the sheet, so both
                        // dialogs go away together.
                        showReportDialog(activity, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog1, int which) {
                                ScrollerPickerDialog sDialog = (ScrollerPickerDialog) dialog1;
                                String value = sDialog.getFirstPicker().getSelectedText();
                                getUserService().reportNews( (long)tag.mId, value, null);
                                dialog.dismiss();
                                Toast.makeText(activity, R.string.text_report_successfully, Toast.LENGTH_SHORT).show();
                            }
                        }, new OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                dialog.dismiss();
                            }
                        });
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                cancelLayout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        dialog.dismiss();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                //屏蔽动态
                shieldLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);

                        getUserService().pushTrackEvent("click_banUserNews", "屏蔽TA的动态使用次数", 0, 0, 0, null, null);
                        // Asks the server to hide this user's posts; the tracking event above is
                        // pushed first. Only a success result removes every item whose mUid
                        // matches. The handler then runs notifyDataSetChanged and the dismissal. A
                        // failure shows the server message, or a fixed failure text when that
                        // message is empty, and leaves the sheet open.
                        getUserService().banUserNews( tag.mUid, new CallbackProxy() {

                            public void onSuccess(ApiResponse result, CacheOptions options) throws Exception {
                                if (result.isSuccess()) {
                                    filterByUser(tag.mUid);

                                    // The item removal above runs inside the callback, but the
                                    // list refresh and the dismissal are posted through handler,
                                    // so that UI work happens on the handler's looper.
                                    handler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            notifyDataSetChanged();
                                            dialog.dismiss();
                                        }
                                    });
                                    getActivityHelper().showToast("屏蔽成功");
                                } else {
                                    if(StringUtils.isNotEmpty(result.message)){
                                        getActivityHelper().showToast(result.message);
                                    }else{
                                        getActivityHelper().showToast("屏蔽失败");
                                    }
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                getActivityHelper().handleException(e);
                            }

                            @Override
                            public void onFinish(Object result, CacheOptions options) throws Exception {
                                // onFinish hands its result straight to onSuccess, so the
                                // delivered result must be an ApiResponse; any other type fails
                                // the cast before the result is checked.
                                onSuccess((ApiResponse) result, options);
                            }
                        });
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };
	
	/**
	 * Praises the row's item optimistically. It checks the local store, raises praiseCount, adds
	 * the current user to praiseList and redraws the list. It then sends the request with a
	 * plain-text summary of the item, saves the praise in PraiseOrSpreadStore and logs an
	 * analytics event by view type. PraiseCallback lowers the count again when the server does not
	 * return ret 1. A single instance serves every row, so its pendingCheck flag is shared by all
	 * of them.
	 */
	public final OnClickListener onPraiseClickListener = new OnClickListener() {
	    
	    // Guards the upgrade check for op code 7 items. The check's runnable clears the flag and
	    // calls onClick again, so the same tap gets past the check once. Every pass that goes
	    // beyond the check sets the flag back to true.
	    private boolean pendingCheck = true;;

        @Override
        public void onClick(final View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            
            final TimelineAdapterBean tag = (TimelineAdapterBean) v.getTag(R.id.tag_bean);
            
            // 检测是否进行SDR交易保护行为,如果是则判断当前市场端版本是否需要升级,是则弹出另提示对话框，否则依然执行原操作
            if(pendingCheck && tag.mOpCode == 7){
                if (UpgradeInfos.checkUpgradeInSDRTimelinePraiseSpreadCommentClickAction(context, new Runnable() {
                    
                    @Override
                    public void run() {
                        // 跳过升级检测，重新执行点击
                        pendingCheck = false;
                        onClick(v);
                    }
                })){
                    // 执行等待用户的风险确认并决定是否继续操作
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
            }
            
            // 无论如何，运行一次便将控制变量置为true
            pendingCheck = true;
            
            // Praising one's own item is refused with a toast before any state changes.
            if (tag.getSubBean().uid == getUser().uid) {
                Toast.makeText(context, R.string.text_you_can_not_praise_you_timeline, Toast.LENGTH_SHORT).show();
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // Refreshes mIsPraise from the local store under key type 0, keyed by mId; spreads use
            // type 1 and mNewsId. An item already recorded as praised only gets the toast in the
            // else branch below, so repeated taps on this device send nothing.
            tag.mIsPraise = PraiseOrSpreadStore.isPraiseOrSpread(getUser().uid, tag.mId, 0);
            if (!tag.mIsPraise) {
                // Optimistic update: the count goes up and the list redraws before the request is
                // sent. PraiseCallback lowers the count again if the server rejects the praise.
                tag.getSubBean().praiseCount++;
                ((ListView) parent).invalidateViews();
                
                String content = null;
                if (StringUtils.isNotEmpty(tag.mHtmlTextInfo)) {
                    // content is the plain-text form of mHtmlTextInfo. The two inline icon tags
                    // are cut out by regex, the rest is trimmed and parsed by Html.fromHtml, and
                    // toString drops all markup. For example, '<b>Name</b> posted <img
                    // src='ic_list_vip.png' />' becomes 'Name posted'. An empty mHtmlTextInfo
                    // leaves content null.
                    content = Html.fromHtml(tag.mHtmlTextInfo.replaceAll("<img src='ic_list_vip.png' />|<img src='ic_birthday.png' />","").trim()).toString();
                }

                //微动态
                if(tag.mViewType == 6){
                    // View type 6 builds its text from the bound accounts instead. The HTML text
                    // comes first when hasSina is set, then linkedinText, with a newline between
                    // them only when both are present. The result goes through the same icon
                    // stripping and fromHtml, this time with imageGetter, and replaces any content
                    // set above.
                    StringBuilder htmlText=new StringBuilder();
                    if (tag.bindWeibo.hasSina) {
                        htmlText.append(tag.mHtmlTextInfo);
                    }
                    if (tag.bindWeibo.hasLinkedin) {
                        if(tag.bindWeibo.hasSina){
                            htmlText.append("\n");
                        }
                        htmlText.append(tag.bindWeibo.linkedinText);
                    }
                    content=Html.fromHtml(htmlText.toString().replaceAll("<img src='ic_list_vip.png' />|<img src='ic_birthday.png' />", "").trim(),imageGetter,null).toString();
                }

                // Op codes 9 and 5 replace content with a formatted 'who commented' string built
                // from a user name and the comment or evaluation text. An empty name falls back to
                // the current user's chineseName when the uid check on that line holds, and
                // otherwise to an empty string, so the format never receives a null name.
                if (tag.mOpCode == 9) {
                    String userName = tag.commentsDynamicTo.userName;
                    if (StringUtils.isEmpty(userName) && tag.getSubBean().uid == getUser().uid) {
                        userName = getUser().chineseName;
                    }
                    userName = StringUtils.isEmpty(userName) ? "" : userName;
                    content = context.getString(R.string.text_who_comment_news_comment, userName,
                            tag.commentsDynamicTo.comment);
                } else if (tag.mOpCode == 5) {
                    String userName = tag.getSubBean().userName;
                    if (StringUtils.isEmpty(userName) && tag.mettingEvaluation.userId == getUser().uid) {
                        userName = getUser().chineseName;
                    }
                    userName = StringUtils.isEmpty(userName) ? "" : userName;
                    content = context.getString(R.string.text_who_comment_news_comment, userName,
                            tag.mettingEvaluation.content);
                } else if (tag.mOpCode == 8) {
                    // Op code 8 appends a full-width colon, a newline and the event text to the
                    // summary built above; an empty event text adds nothing after the newline.
                    content += "：\n" + (StringUtils.isNotEmpty(tag.updateDailyDynamicInfo.eventInfo) ? tag.updateDailyDynamicInfo.eventInfo : "");
                } else if(tag.mOpCode == 25){

                    // Op code 25 (view types 29, 30, 31 and 36) joins the item's own stripped text
                    // with the stripped HTML text of the spread item, each parsed separately.
                    // Other view types under op code 25 keep the content built above.
                    if(tag.mViewType == 29) {
                        content = Html.fromHtml(tag.mHtmlTextInfo.replaceAll("<img src='ic_list_vip.png' />|<img src='ic_birthday.png' />","").trim()).toString()+
                                Html.fromHtml(tag.spreadDynamic.htmlText.toString().replaceAll("<img src='ic_list_vip.png' />|<img src='ic_birthday.png' />","").trim()).toString();
                    }else if(tag.mViewType == 31){
                        content = Html.fromHtml(tag.mHtmlTextInfo.replaceAll("<img src='ic_list_vip.png' />|<img src='ic_birthday.png' />","").trim()).toString()+
                                Html.fromHtml(tag.spreadDynamic.htmlText.toString().replaceAll("<img src='ic_list_vip.png' />|<img src='ic_birthday.png' />","").trim()).toString();
                    }else if(tag.mViewType == 30){
                        content = Html.fromHtml(tag.mHtmlTextInfo.replaceAll("<img src='ic_list_vip.png' />|<img src='ic_birthday.png' />","").trim()).toString()+
                                Html.fromHtml(tag.spreadDynamic.htmlText.toString().replaceAll("<img src='ic_list_vip.png' />|<img src='ic_birthday.png' />","").trim()).toString();
                    }else if(tag.mViewType == 36){
                        content = Html.fromHtml(tag.mHtmlTextInfo.replaceAll("<img src='ic_list_vip.png' />|<img src='ic_birthday.png' />","").trim()).toString()+
                                Html.fromHtml(tag.spreadDynamic.htmlText.toString().replaceAll("<img src='ic_list_vip.png' />|<img src='ic_birthday.png' />","").trim()).toString();
                    }

                }else if(tag.mOpCode == 26){
                    // Op code 26 does the same with the shared product's HTML text, for view type
                    // 32 only.
                    if(tag.mViewType == 32){
                        content = Html.fromHtml(tag.mHtmlTextInfo.replaceAll("<img src='ic_list_vip.png' />|<img src='ic_birthday.png' />","").trim()).toString()+
                                Html.fromHtml(tag.shareProduct.htmlText.toString().replaceAll("<img src='ic_list_vip.png' />|<img src='ic_birthday.png' />","").trim()).toString();
                    }
                }
                // Op code 7 items go to praiseSdr, which receives updateSupplyDemandInfo.uid in
                // two positions along with the item id, 1 and the summary. Every other item goes
                // to praiseNews with the owner's uid, the item id, type 0 for op code 17 or 1
                // otherwise, and the summary. Both calls get a fresh PraiseCallback bound to this
                // bean.
                if (tag.mOpCode == 7) {
                    getUserService().praiseSdr(tag.updateSupplyDemandInfo.uid, tag.mId,
                            tag.updateSupplyDemandInfo.uid, 1, content, new PraiseCallback(tag));
                } else {
                    int type = (tag.mOpCode == 17) ? 0 : 1;
                    getUserService().praiseNews( tag.getSubBean().uid, tag.mId, type, content, new PraiseCallback(tag));
                }

                // The current user joins the praise names right after sending, so the redraw shows
                // the name before the server answers. PraiseCallback removes it again only when
                // ret is 0.
                tag.getSubBean().praiseList.addUser(getUser());

                ((ListView) parent).invalidateViews();

                if (refreshCallback != null) {
                    refreshCallback.run();
                }
                // The praise is saved to the local store at once, before the server result, so the
                // store check above blocks repeat taps even while the request is still pending.
                PraiseOrSpreadStore.savePraiseOrSpread( getUser().uid, tag.mId, 0, true);

                // activity is reset to the plain context here, so the label checks below test
                // whether the list itself is an IndustryTimelineActivity, not one of its parents.
                activity = (Activity) context ;

                // Logs one analytics event for view types 15, 7, 8, 10 and 1. Types 7, 8, 10 and 1
                // pick the industry-list label when activity is an IndustryTimelineActivity and
                // the friend-list label otherwise. Type 15 has a single label. Any other view type
                // logs nothing.
                switch (tag.mViewType){
                    case 15:
                            AnalyticsHelper.onEventWithLabel(context, "HP_DynamicList_PraiseTopic_v1635",
                                    "首页_人脉动态_赞群话题动态");
                        break;

                    case 7:
                            if(activity!=null &&  activity instanceof IndustryTimelineActivity){
                                AnalyticsHelper.onEventWithLabel(context, "HP_tradeList_PraiseDeal_v1635",
                                        "首页_行业动态_赞买卖聘动态");
                            }else{
                                AnalyticsHelper.onEventWithLabel(context, "HP_DynamicList_PraiseDeal_v1635",
                                        "首页_人脉动态_赞买卖聘动态");
                            }
                        break;
                    case 8:
                            if(activity!=null &&  activity instanceof IndustryTimelineActivity){
                                AnalyticsHelper.onEventWithLabel(context, "HP_tradeList_PraiseDynamic_v1635",
                                        "首页_行业动态_赞每日动态");
                            }else{
                                AnalyticsHelper.onEventWithLabel(context, "HP_DynamicList_PraiseDynamic_v1635",
                                        "首页_人脉动态_赞每日动态");
                            }
                        break;
                    case 10:
                            if(activity!=null &&  activity instanceof IndustryTimelineActivity){
                                AnalyticsHelper.onEventWithLabel(context, "HP_tradeList_PraiseGoods_v1635",
                                        "首页_行业动态_赞商品动态");
                            }else{
                                AnalyticsHelper.onEventWithLabel(context, "HP_DynamicList_PraiseGoods_v1635",
                                        "首页_人脉动态_赞商品动态");
                            }
                        break;
                    case 1:
                            if(activity!=null &&  activity instanceof IndustryTimelineActivity){
                                AnalyticsHelper.onEventWithLabel(context, "HP_tradeList_PraiseAddContacts_v1635",
                                        "首页_行业动态_赞交换名片动态");
                            }else{
                                AnalyticsHelper.onEventWithLabel(context, "HP_DynamicList_PraiseAddContacts_v1635",
                                        "首页_人脉动态_赞交换名片动态");
                            }
                        break;
                }

            } else {
                Toast.makeText(context, R.string.text_praise_info, Toast.LENGTH_SHORT).show();
            }
            NBSEventTraceEngine.onClickEventExit();
        }

        // Server callback of one praise request. parseResult stores Result.ret, and onComplete
        // rolls back unless that value is 1. With ret 0, or no Result or ret key (both default to
        // 0), the count drops by one and the current user leaves praiseList. With ret -1 the count
        // drops but the name stays, and the same text_praise_info toast the click uses for an
        // already praised item appears. Every rollback posts finishRunnable.
        class PraiseCallback extends CallbackProxy {

            int resultCode = 0;

            TimelineAdapterBean bean;

            /**
             * Posted through the handler so the toast, the list redraw and refreshCallback all run
             * on the handler's thread, whichever thread delivered the server result.
             */
            final Runnable finishRunnable = new Runnable() {

                @Override
                public void run() {
                    if (resultCode == -1) {
                        Toast.makeText(context, R.string.text_praise_info, Toast.LENGTH_SHORT).show();
                    }
                    ((ListView) parent).invalidateViews();
                    if (refreshCallback != null) {
                        refreshCallback.run();
                    }
                }
            };

            PraiseCallback(TimelineAdapterBean bean) {
                this.bean = bean;
            }

            public void parseResult(JSONObject jo, CacheOptions options) throws Exception {
                // JSONUtils.EMPTY_JSONOBJECT is passed as the default for a missing Result and 0
                // as the default ret, so an incomplete answer yields 0 and is rolled back as a
                // failure.
                JSONObject resultJO = JSONUtils.getJSONObject(jo, "Result", JSONUtils.EMPTY_JSONOBJECT);
                resultCode = JSONUtils.getInt(resultJO, "ret", 0);
            }

            @Override
            public void onComplete() {
                if (resultCode != 1) {
                    bean.getSubBean().praiseCount--;
                    if (resultCode == 0) {
                        bean.getSubBean().praiseList.removeUser(getUser().uid);
                    }
                    handler.post(finishRunnable);
                }
            }

            @Override
            public void onError(Exception e) {
                getActivityHelper().handleException(e);
            }

            @Override
            public void onFinish(Object result, CacheOptions options) throws Exception {
                parseResult((JSONObject) result, options);
            }

        }
    };

    /**
     * Spreads the row's item with the same optimistic pattern as praise, keyed by mNewsId under
     * store type 1. It first runs the op code 7 upgrade check. It then refuses to spread one's own
     * content, including a spread whose original author is the current user. A single instance
     * serves every row.
     */
    public final View.OnClickListener spreadClickListener = new View.OnClickListener() {

        // Plays the same role as pendingCheck in the praise listener but is a separate flag, so a
        // pending upgrade replay in one listener does not affect the other.
        private boolean pendingCheck = true;

        @Override
        public void onClick(View object) {
            NBSEventTraceEngine.onClickEventEnter(object, this);
            final TimelineAdapterBean item = (TimelineAdapterBean) object.getTag(R.id.tag_bean);
            if (pendingCheck && item.mOpCode == 7) {
                // 点赞/扩散/评论按钮点击时需要提示更新
                final View view = object;
                final boolean checkUpdateResult = UpgradeInfos.checkUpgradeInSDRTimelinePraiseSpreadCommentClickAction(TimelineAdapter.this.context, new Runnable() {

                    public void run() {
                        pendingCheck = false;
                        onClick(view);
                    }
                });
                if (checkUpdateResult) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
            }
            pendingCheck = true;

            // Own-item checks by op code. Codes 7, 8, 10 and 15 each show their own refusal text
            // when the item's owner is the current user, and op code 27 or view type 33 uses
            // text_spread_info1. Op code 25 is handled separately below because it has two owners.
            if (item.mOpCode == 7) {
                if (item.getSubBean().uid == getUser().uid) {
                    Toast.makeText(context, R.string.text_spread_supplyInfo, Toast.LENGTH_SHORT).show();
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
            } else if (item.mOpCode == 8) {
                if (item.getSubBean().uid == getUser().uid) {
                    Toast.makeText(context, R.string.text_spread_dailyInfo, Toast.LENGTH_SHORT).show();
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
            } else if (item.mOpCode == 10) {
                if (item.getSubBean().uid == getUser().uid) {
                    Toast.makeText(context, R.string.text_spread_productInfo, Toast.LENGTH_SHORT).show();
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
            } else if (item.mOpCode == 15) {
                if (item.getSubBean().uid == getUser().uid) {
                    Toast.makeText(context, R.string.text_spread_group_event_info, Toast.LENGTH_SHORT).show();
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
            } else if (item.mOpCode == 25 && item.spreadDynamic != null) {
                // For op code 25, two owners are checked. If the current user made this spread,
                // source op codes 7, 8, 10 and 15 all get text_spread_info. If the current user
                // wrote the original, the refusal text matches the source op code. Any other
                // source op code falls through to the spread below.
                if (item.getSubBean().uid == getUser().uid) {
                    switch (item.spreadDynamic.sourceOpCode) {
                        case 7:
                            Toast.makeText(context, R.string.text_spread_info, Toast.LENGTH_SHORT).show();
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        case 8:
                            Toast.makeText(context, R.string.text_spread_info, Toast.LENGTH_SHORT).show();
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        case 10:
                            Toast.makeText(context, R.string.text_spread_info, Toast.LENGTH_SHORT).show();
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        case 15:
                            Toast.makeText(context, R.string.text_spread_info, Toast.LENGTH_SHORT).show();
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                    }
                } else if (item.spreadDynamic.sourceUid == getUser().uid) {
                    switch (item.spreadDynamic.sourceOpCode) {
                        case 7:
                            Toast.makeText(context, R.string.text_spread_supplyInfo, Toast.LENGTH_SHORT).show();
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        case 8:
                            Toast.makeText(context, R.string.text_spread_dailyInfo, Toast.LENGTH_SHORT).show();
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        case 10:
                            Toast.makeText(context, R.string.text_spread_productInfo, Toast.LENGTH_SHORT).show();
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        case 15:
                            Toast.makeText(context, R.string.text_spread_group_event_info, Toast.LENGTH_SHORT).show();
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                    }
                }
            } else if (item.mOpCode == 27 || item.mViewType == 33) {
                if (item.getSubBean().uid == getUser().uid) {
                    Toast.makeText(context, R.string.text_spread_info1, Toast.LENGTH_SHORT).show();
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
            }
            // As with praise, an item already recorded as spread only shows text_spread_info, so
            // nothing is sent twice from this device.
            item.mIsSpread = PraiseOrSpreadStore.isPraiseOrSpread(getUser().uid, item.mNewsId, 1);
            if (!item.mIsSpread) {
                item.getSubBean().spreadCount++;
                ((ListView) parent).invalidateViews();// FIXME 列表类型
                // tempId is the uid the request names. It is the item's owner for op codes 7, 8,
                // 10, 15 and 27 and for view type 33, and the original author for op code 25
                // spreads. Example: an op code 25 item whose spreadDynamic.sourceUid is 42 sends
                // spreadNews(mNewsId, 42, callback).
                long tempId = -1;
                if (item.mOpCode == 7 || item.mOpCode == 8 || item.mOpCode == 10 || item.mOpCode == 15) {
                    tempId = item.getSubBean().uid;
                } else if (item.mOpCode == 25 && item.spreadDynamic != null) {
                    tempId = item.spreadDynamic.sourceUid;
                } else if (item.mOpCode == 27 || item.mViewType == 33) {
                    tempId = item.getSubBean().uid;
                }
                // When tempId stays -1 or is otherwise 0 or below, no request is sent, while the
                // count, spreadList and store below are still updated.
                if (tempId > 0) {
                    getUserService().spreadNews(item.mNewsId, tempId, new SpreadCallback(item));
                }
                item.getSubBean().spreadList.addUser(getUser());
                ((ListView) parent).invalidateViews();// FIXME 列表类型
                if (refreshCallback != null) {
                    refreshCallback.run();
                }
                // Recorded as spread (type 1) right after sending, before the server answers, as
                // praise does.
                PraiseOrSpreadStore.savePraiseOrSpread(getUser().uid, item.mNewsId, 1, true);
                // Every spread logs DiffusionClick. View types 7, 8 and 10 add a second label
                // chosen by whether the shared activity field holds an IndustryTimelineActivity.
                AnalyticsHelper.onEventWithLabel(context, "DiffusionClick", "首页扩散按钮点击");
                switch (item.mViewType) {
                    case 7:
                        if (activity != null && activity instanceof IndustryTimelineActivity) {
                            AnalyticsHelper.onEventWithLabel(context, "HP_tradeList_DiffuseDeal_v1635", "首页_行业动态_扩散买卖聘动态");
                        } else {
                            AnalyticsHelper.onEventWithLabel(context, "HP_DynamicList_DiffuseDeal_v1635", "首页_人脉动态_扩散买卖聘动态");
                        }
                        break;
                    case 8:
                        if (activity != null && activity instanceof IndustryTimelineActivity) {
                            AnalyticsHelper.onEventWithLabel(context, "HP_tradeList_DiffuseDynamic_v1635", "首页_行业动态_扩散每日动态");
                        } else {
                            AnalyticsHelper.onEventWithLabel(context, "HP_DynamicList_DiffuseDynamic_v1635", "首页_人脉动态_扩散每日动态");
                        }
                        break;
                    case 10:
                        if (activity != null && activity instanceof IndustryTimelineActivity) {
                            AnalyticsHelper.onEventWithLabel(context, "HP_tradeList_DiffuseGoods_v1635", "首页_行业动态_扩散商品动态");
                        } else {
                            AnalyticsHelper.onEventWithLabel(context, "HP_DynamicList_DiffuseGoods_v1635", "首页_人脉动态_扩散商品动态");
                        }
                        break;
                }
            } else {
                Toast.makeText(context, R.string.text_spread_info, Toast.LENGTH_SHORT).show();
            }
            NBSEventTraceEngine.onClickEventExit();
        }

        // 扩散回调
        class SpreadCallback extends CallbackProxy {

            /**
             * Starts at -1, and parseResponse also defaults a missing resCode to -1, so an answer
             * without it is handled like resCode -1.
             */
            int resultCode = -1;

            TimelineAdapterBean bean;

            /**
             * Posted after a rollback. resCode 0 shows text_spread_info, then the list is redrawn
             * and refreshCallback runs on the handler's thread.
             */
            final Runnable invalidateRunnable = new Runnable() {
                public void run() {
                    if (resultCode == 0) {
                        Toast.makeText(context, R.string.text_spread_info, Toast.LENGTH_SHORT).show();
                    }
                    ((ListView) parent).invalidateViews();// FIXME 列表类型
                    if (refreshCallback != null) {
                        refreshCallback.run();
                    }
                }
            };

            SpreadCallback(TimelineAdapterBean bean) {
                this.bean = bean;
            }

            public void parseResponse(JSONObject data, CacheOptions opts)
                    throws Exception {
                JSONObject json = JSONUtils.getJSONObject(data, "Result", JSONUtils.EMPTY_JSONOBJECT);
                resultCode = JSONUtils.getInt(json, "resCode", -1);
                if (resultCode == 1) {
                }
            }

            @Override
            public void onComplete() {
                // Rolls back any resCode other than 1. Unlike PraiseCallback, resCode -1 (or no
                // parsed answer) removes the current user from spreadList, while resCode 0 keeps
                // the name and only shows the toast. Example: spreadCount 4 bumped to 5 by the
                // click returns to 4 on resCode 0, with the user's name still listed.
                if (resultCode != 1) {
                    bean.getSubBean().spreadCount--;
                    if (resultCode == -1) {
                        bean.getSubBean().spreadList.removeUser(getUser().uid);
                    }
                    handler.post(invalidateRunnable);
                }
            }

            @Override
            public void onError(Exception ex) {
                getActivityHelper().handleException(ex);
            }

            @Override
            public void onFinish(Object data, CacheOptions opts)
                    throws Exception {
                parseResponse((JSONObject) data, opts);
            }
        }
    };

    /**
     * Handles the comment button and every comment row. A comment row carries its CommentObject
     * under R.id.tag_data with R.id.tag_show false. The 'view all' row carries a null comment with
     * tag_show true. Every row carries the bean under R.id.tag_bean.
     */
    public final View.OnClickListener actionClickListener = new TimelineCommentClickListener(this);
    public boolean showAdvertisement = false;
    /**
     * When true, other users' view type 8 posts get no more-menu icon; the current user's own
     * posts still get the delete icon.
     */
    public boolean isExpanded = false;
    public TimelineAdapter(Context context, ListView parent) {
        super(context, parent);
        // The shared imageGetter is created only by the first adapter; later adapters reuse it,
        // including its decoded icon bitmaps.
        if (imageGetter == null) {
            imageGetter = new HtmlImageGetter(context.getApplicationContext());
        }
    }

    private boolean autoLoadImages = true;

    /**
     * Field initializers run after super(context, parent), so context is already set when they
     * read it.
     */
    private String[] releaseDayOptions = context.getResources().getStringArray(R.array.system_sdr_list_daies);

    /**
     * Shows a special bean's topic items in a horizontal RecyclerView, or hides the view when the
     * list is null or empty. A new LinearLayoutManager and TopicItemAdapter are built on every
     * bind, which replaces whatever the recycled view showed before. The adapter also receives the
     * special's link URL, id and remaining-detail count.
     */
    private void bindSpecialTopics(RecyclerView listView, SpecialBean item) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        ArrayList<SpecialBean.SpecialBeanItem> specialBeanItemForTopics = item.specialBeanItemForTopics;
        if (specialBeanItemForTopics != null && specialBeanItemForTopics.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            listView.setLayoutManager(linearLayoutManager);
            TopicItemAdapter topicItemAdapter = new
                    TopicItemAdapter(specialBeanItemForTopics, context,
                    item.mSpecialLinkUrl, item.mId, item.mDetailListRemaining);
            listView.setAdapter(topicItemAdapter);
            topicItemAdapter.c();
        } else {
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Casts the inherited item to TimelineAdapterBean. Every item in this adapter must be one,
     * since getView, getItemViewType and the listeners all cast the same way.
     */
    public TimelineAdapterBean getTimelineItem(int position) {
        return (TimelineAdapterBean) super.getItemAt(position);
    }

    /**
     * Updates the first item whose mId equals id and that has a sub-bean: it overwrites the three
     * counts and replaces the comment, praise and spread lists from JSON arrays passed as strings,
     * then redraws the parent and stops. A malformed array aborts the rest of the update with only
     * a logged stack trace. For example, a bad praiseJson leaves the counts and comments already
     * replaced but both user lists holding their old users.
     */
    public final void updateSpreadInfo(int id, int praiseCount, int spreadCount, int commentCount, String commentsJson, String praiseJson, String spreadJson) {
        for (TimelineAdapterBean item : (Collection<TimelineAdapterBean>) (Collection) getItems()) {
            if (item == null || id != item.mId || item.getSubBean() == null) {
                continue;
            }
            //补齐对应条目的相关信息 包括praised spread count comment
            item.getSubBean().praiseCount = praiseCount;
            item.getSubBean().spreadCount = spreadCount;
            item.getSubBean().commentCount = commentCount;
            try {//同步所有的评论 扩散以及点赞 数据
                JSONArray commentsJsonAr = NBSJSONArrayInstrumentation.init(commentsJson);
                // Comments are cleared and refilled rather than merged, so on success the item
                // ends with exactly the comments in commentsJson.
                item.getSubBean().comments.clear();//清除原始的评论
                item.getSubBean().comments.addAll(CommentObject.fromJsonArray(commentsJsonAr));

                JSONArray praisedJsonAr = NBSJSONArrayInstrumentation.init(praiseJson);
                item.getSubBean().praiseList.setUsers(praisedJsonAr, praiseCount);

                JSONArray spreadJsonAr = NBSJSONArrayInstrumentation.init(spreadJson);
                item.getSubBean().spreadList.setUsers(spreadJsonAr, spreadCount);
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }

            // A ListView redraws its visible rows through invalidateViews; any other parent only
            // gets invalidate().
            if (parent instanceof ListView) {
                ((ListView) parent).invalidateViews();
            } else {
                parent.invalidate();
            }
            break;
        }
    }

    public View.OnClickListener addContactClickListener;

    /**
     * 绑定时间轴条目句柄的全部视图
     */
    protected void bindTimelineHolder(final int pos, final View v, final ExtendedTimelineViewHolder et) {
        // Runs bindBaseHolder first, so every v2 lookup below overwrites a shared field it already
        // set. The v2 lookups cover the praise, spread and comment buttons, the count texts and
        // the psc section. A v2 layout without praise_layout therefore leaves praiseButton null
        // even if praise_layout2 was found earlier.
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
        // et.priceText here is the ExtendedTimelineViewHolder field, which hides the
        // BaseViewHolder field of the same name that bindBaseHolder fills from text_price.
        et.priceText = (TextView) v.findViewById(R.id.text_timeline_inner_title_3);
        et.extraText = (TextView) v.findViewById(R.id.text_timeline_inner_title_4);

        et.praiseButton = v.findViewById(R.id.praise_layout);//赞布局
        et.spreadButton = v.findViewById(R.id.spread_layout);//转发布局
        et.commentButton = v.findViewById(R.id.comment_layout);//评论布局
        et.praiseCountText = (TextView) v.findViewById(R.id.text_praise_count);//赞文案
        et.spreadCountText = (TextView) v.findViewById(R.id.text_spread_count);//转发文案
        et.commentCountText = (TextView) v.findViewById(R.id.text_comment_count);//评论文案
        et.adRow1 = v.findViewById(R.id.ln_praise_spread_comment_container);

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

        // Every image cell of the daily and spread grids is forced square. A cell missing from the
        // layout is skipped.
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

        // The ad mark starts hidden; only the market ad binding (view type 41) shows it again.
        if (et.adRow2 != null) {
            et.adRow2.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定通用列表句柄的视图
     */
    protected final void bindBaseHolder(final int pos, final View v,
                                        final BaseViewHolder bh) {
        // Looks up every shared child view by id and keeps only those the layout contains, leaving
        // the other fields as they were (null on a new holder). Legacy and v2 layouts both pass
        // through here, so one holder class serves all row types.
        bh.contentContainer = v;

        // View type 16 rows are a bare ImageView inflated from image_tip, so the root itself
        // becomes the banner icon.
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

        ic = v.findViewById(R.id.text_time);
        if (ic != null) {
            bh.adSpreadText = (TextView) ic;
        }

        // When a layout has both text_time and text_time2, the later lookup wins. The same rule
        // applies below to the *2 praise, comment and spread ids, which override the plain ones
        // when both exist.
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

        // Relation avatars sit in containers user_icon_0 to user_icon_6, each wrapping its own
        // user_icon child. Searching through each container maps the seven children, which share
        // one id, onto seven separate fields.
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
            bh.priceText = (TextView) ic;
        }
        ic = v.findViewById(R.id.text_supportmin);
        if (ic != null) {
            bh.minOrderText = (TextView) ic;
        }
        ic = v.findViewById(R.id.text_supportunit);
        if (ic != null) {
            bh.unitText = (TextView) ic;
        }

        // product_icon_1 to product_icon_5 fill gridImages[0] to [4] in order. The legacy product
        // bindings later index all five, so their layouts need every one.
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
        ic = v.findViewById(R.id.button_tips);
        if (ic != null) {
            bh.tipsButton = (Button) ic;
        }
        ic = v.findViewById(R.id.text_linkedin_info);
        if (ic != null) {
            bh.weiboInfoText = (TextView) ic;
        }

        ic = v.findViewById(R.id.arrow_right);
        if (ic != null) {
            bh.adIcon2 = (ImageView) ic;
        }

        // Praise, spread and comment section lookups, done here only for extended holders whose
        // layout has psc_layout; bindTimelineHolder repeats them for v2 layouts.
        ic = v.findViewById(R.id.psc_layout);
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
        // Collects the matching items first and removes them in one removeItems call afterwards,
        // because removing during the for-each loop would modify the list being iterated. It does
        // not notify the list; the shield callback posts notifyDataSetChanged itself.
        List<TimelineAdapterBean> timelines = (List<TimelineAdapterBean>) getItems();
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
        String[] networks = activity.getResources().getStringArray(R.array.time_line_report);
        // Builds a picker dialog on the given activity from the time_line_report string array. ol
        // becomes the positive button listener and dol the dismiss listener. The selection
        // listener does nothing, so the chosen reason is read only when the positive button fires.
        final ScrollerPickerDialog dialog = new ScrollerPickerDialog(activity);
        ArrayList<String> list = new ArrayList<String>();
        for (String network : networks) {
            list.add(network);
        }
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

        // Sizes a drawee from the image's pixel size. Wide or square images (ratio at least 1)
        // fill the parent width and let the aspect ratio set the height. Tall images get a fixed
        // 300 dp height and the ratio sets the width. Example: 800 x 600 gives ratio 1.33 and
        // height = width / 1.33; 600 x 800 gives 0.75 and a width of 225 dp.
        Resources r = view.getContext().getResources();
        float dp = r.getDisplayMetrics().density;

        if (width > 0 && height > 0) {
            float ratio = width * 1.0f / height;
            if (ratio >= 1.0f) {
                ViewGroup.LayoutParams elp = view.getLayoutParams();
                elp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                elp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(elp);
                view.setAspectRatio(ratio);
            } else {
                ViewGroup.LayoutParams elp = view.getLayoutParams();
                elp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                elp.height = DisplayUtil.dip2px(300, dp);
                view.setLayoutParams(elp);
                view.setAspectRatio(ratio);
            }
        } else {
            // An unknown size, with either dimension 0 or below, falls back to a 120 dp square
            // with aspect ratio 1 and focus-crop scaling.
            ViewGroup.LayoutParams elp = view.getLayoutParams();
            elp.width = DisplayUtil.dip2px(120, dp);
            elp.height = DisplayUtil.dip2px(120, dp);
            view.setLayoutParams(elp);
            view.setAspectRatio(1);
            view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
        }
    }

	public View.OnClickListener primaryClickListener;
	public View.OnClickListener secondaryClickListener;
	public View.OnClickListener tertiaryClickListener;
	/**
	 * Product image loader with a product_icon placeholder. The legacy bindView toggles its
	 * loading, and clearImageCache clears its cache.
	 */
	protected ProductImageLoader imageLoader5 = new ProductImageLoader(context, 5, R.drawable.product_icon);

	@Override
	public AdapterBean getItemAt(int i) {
		return getTimelineItem(i);
	}

	@Override
	public Object getItem(int i) {
		return getTimelineItem(i);
	}

	/**
	 * Ids are positions, so they change whenever items are inserted or removed and cannot track an
	 * item.
	 */
	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Returns the bean's mViewType unchanged. ListView needs every type to lie between 0 and
	 * getViewTypeCount() - 1, here 0 to 44, so a larger mViewType would break view recycling.
	 */
	@Override
	public int getItemViewType(int position) {
		TimelineAdapterBean data = getTimelineItem(position);
		return data.mViewType;
	}

	/**
	 * Creates a row only when no recycled view is given. The first switch inflates a v2 layout and
	 * calls bindTimelineHolder. When none matches and view is still null, the second switch
	 * inflates a legacy layout, fills its type-specific fields and runs bindBaseHolder. The holder
	 * goes into the view's tag, and a recycled view's holder comes back from there. Either way
	 * bindView then fills the holder for this position, so all data binding happens there.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ExtendedTimelineViewHolder holder;
		if (view == null) {
			holder = new ExtendedTimelineViewHolder();
      // 新版(v2)布局
      switch (getItemViewType(position)) {
        // View types 7, 8, 10, 15 and 35 share the global v2 layout; its arrow-right variant is
        // picked when arrowRightEnabled is set.
        case 7:
        case 8:
        case 10:
        case 15:
        case 35: {
          view = inflater.inflate(arrowRightEnabled?R.layout.item_timeline_v2_type_global_arrow_right:R.layout.item_timeline_v2_type_global, parent, false);
        	bindTimelineHolder(position, view, holder);
        	break;
        }
      	case 20:
      	case 42: {
        	// Types 20 and 42 share the v2 visiting-card layout, which has no arrow-right variant.
        	view = inflater.inflate(R.layout.item_timeline_v2_visiting_card_v2, parent, false);
      		bindTimelineHolder(position, view, holder);
    		break;
      	}
      	case 29:
      	case 31: {
      		// Types 29 and 31 share one spread layout, and 30, 33 and 36 share another; each has
      		// an arrow-right variant.
      		view = inflater.inflate(arrowRightEnabled?R.layout.item_timeline_v2_type_25_7_8_arrow_right:R.layout.item_timeline_v2_type_25_7_8, parent, false);
      		bindTimelineHolder(position, view, holder);
    		break;
      	}
        case 30:
        case 33:
        case 36: {
        	view = inflater.inflate((arrowRightEnabled?R.layout.item_timeline_v2_type_25_10_arrow_right:R.layout.item_timeline_v2_type_25_10), parent, false);
        	bindTimelineHolder(position, view, holder);
        	break;
        }
      	case 37: {
      		view = inflater.inflate(R.layout.item_timeline_v2_type_28, parent, false);
      		bindTimelineHolder(position, view, holder);
    		break;
      	}
      	case 40: {
      		// The type 40 banner sets only bannerPager and skips bindTimelineHolder, so the
      		// holder's other view fields stay null for this row.
      		view = inflater.inflate(R.layout.banner, parent, false);
			holder.bannerPager = (ImageGalleryViewPagerLayout) view.findViewById(R.id.gallery);
    		break;
      	}
      	case 41: {
      		view = inflater.inflate(R.layout.item_timeline_v2_type_global2_for_adtype3, parent, false);
      		bindTimelineHolder(position, view, holder);
    		break;
      	}
      	case 43: {
      		view = inflater.inflate(R.layout.item_timeline_v2_type_special_one, parent, false);
      		bindTimelineHolder(position, view, holder);
    		break;
      	}
      	case 44: {
      		view = inflater.inflate(R.layout.item_time_line_simple_drawee_view, parent, false);
      		bindTimelineHolder(position, view, holder);
    		break;
      	}
        default:
            break;
        }
      
      // 没有对应的新版布局时使用旧版布局
      if (view == null) {
    	  // Legacy layouts for view types that have no v2 layout. Several pass a null root to
    	  // inflate, which drops the root element's layout_ attributes. Types 16 to 19, 34 and 38
    	  // inflate against parent with attachToRoot false and keep them.
    	  switch (getItemViewType(position)) {
          case 0:
              view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_0_old_arrow_right:R.layout.item_trend_0, null);
              // Type 0 fills the info label and value texts that the legacy bindView reads for
              // type 0.
              holder.infoValueText1 = (TextView) view.findViewById(R.id.info_camp_item_txt);
              holder.infoValueText2 = (TextView) view.findViewById(R.id.info_ind_item_txt);
              holder.infoLabelText1 = (TextView) view.findViewById(R.id.text_campany_sys);
              holder.infoLabelText2 = (TextView) view.findViewById(R.id.text_ind_sys);
              break;
          case 1:
              view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_1_old_arrow_right:R.layout.item_trend_1, null);
              break;
          case 2:
              view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_2_old_arrow_right:R.layout.item_trend_2, null);
              break;
          case 3:
        	  view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_3_old_arrow_right:R.layout.item_trend_3, null);
        	  break;
          case 4:
        	  view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_4_old_arrow_right:R.layout.item_trend_4, null);
        	  break;
          case 5:
        	  view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_5_old_arrow_right:R.layout.item_trend_5, null);
        	  break;
          case 6:
        	  view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_6_old_arrow_right:R.layout.item_trend_6, null);
        	  break;
          case 7:
        	  view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_7_old_arrow_right:R.layout.item_trend_7, null);
        	  holder.sectionFlag1 = view.findViewById(R.id.ic_you_supply);
        	  holder.sectionFlag2 = view.findViewById(R.id.ic_you_demand);
        	  holder.sectionFlag3 = view.findViewById(R.id.ic_you_recruit);
        	  holder.recruitText = (TextView) view.findViewById(R.id.lable_recruit);
        	  break;
          case 8:
        	  view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_8_old_arrow_right:R.layout.item_trend_8, null);
        	  holder.adIcon1 = (ImageView) view.findViewById(R.id.image); 
        	  break;
          case 9:
              view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_9_old_arrow_right:R.layout.item_trend_9, null);
              break;
          case 10:
        	  view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_10_old_arrow_right:R.layout.item_trend_10, null);
        	  break;
          case 11:
        	  view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_11_old_arrow_right:R.layout.item_trend_11, null);
        	  break;
          case 12:
        	  view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_12_old_arrow_right:R.layout.item_trend_12, null);
        	  break;
          case 13:
              view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_13_old_arrow_right:R.layout.item_trend_13, null);
              break;
          case 14:
              // Type 14 reuses the type 0 layout, but it leaves the info label and value texts
              // unset in the holder.
              view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_0_old_arrow_right:R.layout.item_trend_0, null);
              break;
          case 15:
              view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_15_old_arrow_right:R.layout.item_trend_15, null);
              break;
          case 16:
              view = inflater.inflate(R.layout.image_tip, parent, false);
              break;
          case 17:
              view = inflater.inflate(R.layout.first_friend_trend_empty_view, parent, false);
              break;
          case 18:
              view = inflater.inflate(R.layout.text_word, parent, false);
              holder.cardText2 = (TextView) view.findViewById(R.id.text);
              break;
          case 19:
              view = inflater.inflate(R.layout.item_trend_recommend_friends, parent, false);
              holder.cardPhoto1 = (SimpleDraweeView) view.findViewById(R.id.user_icon_0);
              holder.cardPhoto2 = (SimpleDraweeView) view.findViewById(R.id.user_icon_1);
              holder.cardPhoto3 = (SimpleDraweeView) view.findViewById(R.id.user_icon_2);
              holder.cardPhoto4 = (SimpleDraweeView) view.findViewById(R.id.user_icon_3);
              holder.cardPhoto5 = (SimpleDraweeView) view.findViewById(R.id.user_icon_4);
              holder.recommendBadge1 = (ImageView) view.findViewById(R.id.ic_vip_0);
              holder.recommendBadge2 = (ImageView) view.findViewById(R.id.ic_vip_1);
              holder.recommendBadge3 = (ImageView) view.findViewById(R.id.ic_vip_2);
              holder.recommendBadge4 = (ImageView) view.findViewById(R.id.ic_vip_3);
              holder.recommendBadge5 = (ImageView) view.findViewById(R.id.ic_vip_4);
              holder.recommendName1 = (TextView) view.findViewById(R.id.text_name_0);
              holder.recommendName2 = (TextView) view.findViewById(R.id.text_name_1);
              holder.recommendName3 = (TextView) view.findViewById(R.id.text_name_2);
              holder.recommendName4 = (TextView) view.findViewById(R.id.text_name_3);
              // recommendName5 is bound to the fifth name view (text_name_4), like the first four
              // go to recommendName1 to recommendName4.
              holder.recommendName5 = (TextView) view.findViewById(R.id.text_name_4);
              break;
          case 20:
              view = inflater.inflate(R.layout.lain_visiting_card, null);
              holder.adImage1 = (SimpleDraweeView) view.findViewById(R.id.visting_card_1);
              holder.adImage2 = (SimpleDraweeView) view.findViewById(R.id.visting_card_2);
              holder.adImage3 = (SimpleDraweeView) view.findViewById(R.id.visting_card_3);
              holder.adImage4 = (SimpleDraweeView) view.findViewById(R.id.visting_card_4);
              holder.adImage5 = (SimpleDraweeView) view.findViewById(R.id.visting_card_5);
              holder.adImage6 = (SimpleDraweeView) view.findViewById(R.id.visting_card_6);
              holder.adImage7 = (SimpleDraweeView) view.findViewById(R.id.visting_card_7);
              holder.adImage8 = (SimpleDraweeView) view.findViewById(R.id.visting_card_8);
              holder.exchangeCardsText = (TextView) view.findViewById(R.id.visiting_card_num);
              holder.adLayout = (RelativeLayout) view.findViewById(R.id.visiting_card_layout);
              
              // The eight card avatars get a transparent background once, at creation; binding
              // only changes their visibility and image.
              holder.adImage1.setBackgroundResource(R.color.transparent);
              holder.adImage2.setBackgroundResource(R.color.transparent);
              holder.adImage3.setBackgroundResource(R.color.transparent);
              holder.adImage4.setBackgroundResource(R.color.transparent);
              
              holder.adImage5.setBackgroundResource(R.color.transparent);
              holder.adImage6.setBackgroundResource(R.color.transparent);
              holder.adImage7.setBackgroundResource(R.color.transparent);
              holder.adImage8.setBackgroundResource(R.color.transparent);
              break;
          case 21:
              view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_17_old_arrow_right:R.layout.item_trend_17, null);
              break;
          case 22:
        	  view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_17_old_arrow_right:R.layout.item_trend_17, null);
        	  break;
          case 24:
        	  view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_20_old_arrow_right:R.layout.item_trend_20, null);
        	  break;
          case 25:
          case 26:
        	  view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_21_old_arrow_right:R.layout.item_trend_21, null);
        	  break;
          case 27:
        	  view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_20_old_arrow_right:R.layout.item_trend_20, null);
        	  break;
          case 28:
              view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_24_old_arrow_right:R.layout.item_trend_24, null);
              break;
          case 29:
              view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_25_7_new_arrow_right:R.layout.item_trend_25_7, null);
              holder.actionRowTwo = view.findViewById(R.id.item_trend_25_7);
              holder.cardImage = (SimpleDraweeView) holder.actionRowTwo.findViewById(R.id.user_icon);
              holder.cardIcon1 = (ImageView) holder.actionRowTwo.findViewById(R.id.ic_vip);
              holder.cardText1 = (TextView) holder.actionRowTwo.findViewById(R.id.text_info);
              holder.sectionFlag1 = view.findViewById(R.id.ic_you_supply);
              holder.sectionFlag2 = view.findViewById(R.id.ic_you_demand);
              holder.sectionFlag3 = view.findViewById(R.id.ic_you_recruit);
              holder.recruitText = (TextView) view.findViewById(R.id.lable_recruit);
              break;
          case 30:
              view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_25_10_old_arrow_right:R.layout.item_trend_25_10, null);
              holder.actionRowTwo = view.findViewById(R.id.item_trend_25_10);
              holder.cardImage = (SimpleDraweeView) holder.actionRowTwo.findViewById(R.id.user_icon);
              holder.cardIcon1 = (ImageView) holder.actionRowTwo.findViewById(R.id.ic_vip);
              holder.cardText1 = (TextView) holder.actionRowTwo.findViewById(R.id.text_info);
              break;
          case 31:
              view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_25_8_old_arrow_right:R.layout.item_trend_25_8, null);
              holder.actionRowTwo = view.findViewById(R.id.item_trend_25_8);
              holder.cardImage = (SimpleDraweeView) holder.actionRowTwo.findViewById(R.id.user_icon);
              holder.cardIcon1 = (ImageView) holder.actionRowTwo.findViewById(R.id.ic_vip);
              holder.cardText1 = (TextView) holder.actionRowTwo.findViewById(R.id.text_info);
              holder.adIcon1 = (ImageView) holder.actionRowTwo.findViewById(R.id.image); 
              break;
          case 32:
              view = inflater.inflate(arrowRightEnabled?R.layout.item_trend_25_10_old_arrow_right:R.layout.item_trend_25_10, null);
              holder.actionRowTwo = view.findViewById(R.id.item_trend_25_10);
              holder.cardImage = (SimpleDraweeView) holder.actionRowTwo.findViewById(R.id.user_icon);
              holder.cardText1 = (TextView) holder.actionRowTwo.findViewById(R.id.text_info);
              holder.cardIcon2 = (ImageView) holder.actionRowTwo.findViewById(R.id.ic_vip);
              break;
          case 34:
        	  view = inflater.inflate(R.layout.item_trend_recommend_top_purchase, parent, false);
        	  holder.contentLabel = (TextView) view.findViewById(R.id.text_label);
        	  holder.footerLabel = (TextView) view.findViewById(R.id.text_name);
        	  holder.allPriceText = (TextView) view.findViewById(R.id.text_price);
        	  holder.regionText = (TextView) view.findViewById(R.id.text_region);
        	  holder.timeText = (TextView) view.findViewById(R.id.text_time);
        	  holder.reviewStatusIcon = (ImageView) view.findViewById(R.id.icon_bid);
        	  holder.reviewInfoText = (TextView) view.findViewById(R.id.text_reason);
        	  break;
          case 35:
        	  view = inflater.inflate(R.layout.item_trend_10, null);
        	  break;
          case 38:
      		view = inflater.inflate(R.layout.banner, parent, false);
      		holder.bannerPager = (ImageGalleryViewPagerLayout) view.findViewById(R.id.gallery);
      		break;
          case 39:
        	  view = inflater.inflate(R.layout.item_divide, null);
        	  break;
          default:
            break;
          }

        // bindBaseHolder then picks up whichever shared child views the legacy layout has, on top
        // of the type-specific fields set above.
        int itemViewType = getItemViewType(position);
        if (itemViewType != 19 || itemViewType != 34) {
            bindBaseHolder(position, view, holder);
        }
      }
		// The holder is cached in the view's tag. ListView hands back only views of the same item
		// type, so a recycled view carries the holder built for its own layout.
		view.setTag(holder);
	} else {
		holder = (ExtendedTimelineViewHolder) view.getTag();
	}
		
	holder.bindView(position);
	
	return view;
	}

	/**
	 * Must stay above the largest mViewType in use; the v2 and legacy switches handle values up to
	 * 44.
	 */
	@Override
	public int getViewTypeCount() {
		return 45;
	}

	/**
	 * Rows of view types 16, 17 and 18 are not clickable or selectable as list items; buttons
	 * inside them, such as the type 17 tips button, still receive their own clicks.
	 */
	@Override
	public boolean isEnabled(int position) {
		int itemViewType = getItemViewType(position);
		switch (itemViewType) {
		case 16:
		case 17:
		case 18:
			return false;
		default:
			return true;
		}
	}

	/**
	 * Adds the product loader's cache to what the superclass clears.
	 */
	@Override
	public void clearImageCache() {
		super.clearImageCache();
		if (imageLoader5 != null)
			imageLoader5.clearCache();
	}
	
	/**
	 * 提供 Html 文本中的 VIP 与生日图标
	 */
	@NBSInstrumented
	private static class HtmlImageGetter implements Html.ImageGetter {

		/**
		 * Drawables for the two inline icon names, decoded once in the constructor and reused for
		 * every fromHtml call. The application context held here ties the getter to no activity.
		 */
		final Context context;

		Drawable vipDrawable;
		Drawable birthdayDrawable;

		HtmlImageGetter(Context context) {
			this.context = context;
			createDrawables();
		}

		void createDrawables() {
			// Requests the 2-byte RGB_565 format for the decoded source icons. inPurgeable and
			// inInputShareable are decode hints that the platform ignores from Lollipop on.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			// Each drawable is built only while it is still null, so a second createDrawables call
			// keeps the existing ones.
			if (vipDrawable == null) {
				Resources resources = context.getResources();
				Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(resources,
						R.drawable.ic_profile_vip_2, options);
				int width = DisplayUtil.dip2px(46, resources.getDisplayMetrics().density);
				int height = DisplayUtil.dip2px(13, resources.getDisplayMetrics().density);
				// createScaledBitmap returns its input when the size already matches. Recycling
				// the source only when a different bitmap came back keeps the bitmap still in use
				// from being recycled.
				Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
				if (newBitmap != bitmap)
					bitmap.recycle();
				bitmap = newBitmap;
				
				// The 46 x 13 dp icon is drawn at the top-left of a transparent ARGB_8888 bitmap
				// as wide as the icon but 16 dp minus one pixel tall, leaving empty rows below it.
				// For instance, if dip2px gives 26 px for 13 dp and 32 px for 16 dp, the drawable
				// is 31 px tall with 5 transparent rows under the icon.
				newBitmap = Bitmap.createBitmap(width, DisplayUtil.dip2px(16, resources.getDisplayMetrics().density) - 1, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(newBitmap);
				canvas.drawColor(Color.TRANSPARENT);
				canvas.drawBitmap(bitmap, 0, 0, null);
				canvas.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
				
				vipDrawable = new BitmapDrawable(resources, newBitmap);
				// Bounds come from the intrinsic size because an image returned to Html is drawn
				// within the bounds the getter sets; without them the icon would not show.
				vipDrawable.setBounds(0, 0, vipDrawable.getIntrinsicWidth(), vipDrawable.getIntrinsicHeight());
			}
			if (birthdayDrawable == null) {
				Resources resources = context.getResources();
				Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(resources,
						R.drawable.ic_birthday_1, options);
				// The birthday icon is scaled to 16 x 14 dp and placed on a canvas 2 px wider and
				// 16 dp minus one pixel tall, so it gets two transparent columns on the right as
				// well as spare rows below.
				int width = DisplayUtil.dip2px(16, resources.getDisplayMetrics().density);
				Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, width, DisplayUtil.dip2px(14, resources.getDisplayMetrics().density), true);
				if (newBitmap != bitmap)
					bitmap.recycle();
				bitmap = newBitmap;
				
				newBitmap = Bitmap.createBitmap(width + 2, DisplayUtil.dip2px(16, resources.getDisplayMetrics().density) - 1, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(newBitmap);
				canvas.drawColor(Color.TRANSPARENT);
				canvas.drawBitmap(bitmap, 0, 0, null);
				canvas.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
				
				birthdayDrawable = new BitmapDrawable(resources, newBitmap);
				birthdayDrawable.setBounds(0, 0, birthdayDrawable.getIntrinsicWidth(), birthdayDrawable.getIntrinsicHeight());
			}
		}

		/**
		 * Matches only the exact src names used in timeline HTML. Any other name returns null, and
		 * Html then draws its own placeholder for that image.
		 */
		@Override
		public Drawable getDrawable(String name) {
			return name.equals("ic_list_vip.png")?vipDrawable:
				name.equals("ic_birthday.png")?birthdayDrawable:
					null;
		}
	}
	
    public View.OnClickListener infoClickListener;
    private boolean enabled = true;
    protected ProductImageLoader productImageLoader = new ProductImageLoader(context, 5, R.drawable.product_icon);
    private int smallImageSize = DisplayUtil.dip2px(70.0F, context.getResources().getDisplayMetrics().density);

    /**
     * Holder for every row this adapter inflates; it adds the v2 layout views to the legacy ones
     * in BaseViewHolder. Fields a layout lacks stay null, so binding code either null-checks them
     * or touches them only for view types whose layout has them.
     */
    public class ExtendedTimelineViewHolder extends BaseViewHolder {

        View headerView;
        public View footerView;
        View extraView;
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
        /**
         * Hides BaseViewHolder.priceText. bindTimelineHolder fills this field from
         * text_timeline_inner_title_3, bindBaseHolder fills the inherited one from text_price, and
         * each class's bindView reads its own field.
         */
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
        /**
         * Set during bindView when any praise name row, spread name row or comment row is shown;
         * it decides whether extraIcon3 stays visible next to the source label.
         */
        boolean expanded = false;

        /**
         * Binds one position in three stages. First come the source label and, for special view
         * types, a common header and action-bar setup that resets every optional section. Next
         * comes the praise, spread and comment section, and last a per-type switch that turns on
         * only what its view type uses. Unlisted view types fall back to BaseViewHolder.bindView.
         * The reset-then-enable order matters because these views are reused for other items of
         * the same type.
         */
        @Override
        public void bindView(final int position) {
            this.position = position;

            TimelineAdapterBean adapterBean = getTimelineItem(position);
            // 滚动停止时才加载图片
            boolean enableImageLoad = scrollState == 0;
            imageLoader.setEnableImageLoad(enableImageLoad);
            productImageLoader.setEnableImageLoad(enableImageLoad);
            TimelineBaseBean timelineBaseBean = adapterBean.getSubBean();
            // isSpecialViewType decides which rows get the common header block below. Rows it
            // rejects still get the comments section when their layout has one, and then the
            // per-type switch.
            final boolean isSpecial = TimelineAdapterBean.isSpecialViewType(adapterBean);
            // 动态来源标签
            if (extraText2 != null) {
                // The source label is first made visible and then hidden again for a null sub-bean
                // or a type other than 0 or 1, so a recycled row never keeps the previous item's
                // state. Type 0 shows the friend-timeline text and type 1 the industry-timeline
                // text.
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
                // Common header for special rows: avatar with its uid tag and click listener,
                // verified badge for vAuth 1, sexIcon for gender 1, member badge for member above
                // 0, and the name in its member color. Company and job are joined by a space under
                // a separator that StringUtils.isEmpty(company, job) can hide.
                FrescoHelper.loadUrl(avatarImage2, AvatarUrls.smallAvatarUrl(timelineBaseBean.uid, timelineBaseBean.avatar));
                avatarImage2.setTag(R.id.tag_user_uid, Long.valueOf(timelineBaseBean.uid));
                avatarImage2.setOnClickListener(avatarClickListener);
                verifiedIcon2.setVisibility(timelineBaseBean.vAuth == 1 ? View.VISIBLE : View.GONE);
                sexIcon.setVisibility(timelineBaseBean.gender == 1 ? View.VISIBLE : View.INVISIBLE);
                // onlineIcon follows hasMachAuth. When gender is 1 and hasMachAuth is set, sexIcon
                // is hidden again, so in this block the two badges do not appear together.
                if(onlineIcon != null){
                    onlineIcon.setVisibility(timelineBaseBean.hasMachAuth ? View.VISIBLE : View.INVISIBLE);
                    if(timelineBaseBean.gender == 1 && timelineBaseBean.hasMachAuth){
                        sexIcon.setVisibility(View.INVISIBLE);
                    }
                }

                levelIcon.setVisibility(timelineBaseBean.member > 0 ? View.VISIBLE : View.GONE);

                nameText.setText(timelineBaseBean.userName);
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

                // Image areas start hidden on every bind; the 2000 px maximum size and the
                // software layer are reapplied to singleImage and coverView each time.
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

                // Praise and comment buttons show for every special row. The spread button shows
                // only when the item has a news id (mNewsId not -1), since spreads are keyed by
                // that id. Each button carries the bean in R.id.tag_bean for the shared listeners.
                praiseButton.setVisibility(View.VISIBLE);
                spreadButton.setVisibility(adapterBean.mNewsId != -1 ? View.VISIBLE : View.GONE);
                commentButton.setVisibility(View.VISIBLE);

                praiseButton.setTag(R.id.tag_bean,adapterBean);
                praiseButton.setOnClickListener(onPraiseClickListener);

                spreadButton.setTag(R.id.tag_bean,adapterBean);
                spreadButton.setOnClickListener(spreadClickListener);

                commentButton.setTag(R.id.tag_bean,adapterBean);
                commentButton.setOnClickListener(actionClickListener);

                praiseCountText.setText(String.valueOf(timelineBaseBean.praiseCount));
                spreadCountText.setText(String.valueOf(timelineBaseBean.spreadCount));
                commentCountText.setText(String.valueOf(timelineBaseBean.commentCount));

                // A count of zero or below shows the action's label instead of a number; for
                // example, praiseCount 0 shows the text_praise string.
                if (timelineBaseBean.praiseCount <= 0) {
                    praiseCountText.setText(R.string.text_praise);
                }
                if (timelineBaseBean.spreadCount <= 0) {
                    spreadCountText.setText(R.string.text_spread);
                }
                if (timelineBaseBean.commentCount <= 0) {
                    commentCountText.setText(R.string.text_comment);
                }

                // The supply, demand and recruit sections, the action row, the product image and
                // the single image all start hidden, and the per-type cases re-enable what they
                // need. The action row and left divider also receive the bean for their click
                // listeners.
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
                // Runs for special rows and for any layout with a psc section. expanded starts
                // false and becomes true when any of the three subsections shows.
                expanded = false;

                // A non-empty praise list renders its names into contentText1; outside arrow-right
                // mode they are cut to one line. The spread list below works the same way with
                // contentText2.
                if (timelineBaseBean.praiseList != null && !timelineBaseBean.praiseList.isEmpty()) {
                    timelineBaseBean.praiseList.buildText(contentText1, arrowRightEnabled);
                    this.contentRow1.setVisibility(View.VISIBLE);
                    contentText1.setMaxLines(arrowRightEnabled ? Integer.MAX_VALUE : 1);
                    expanded = true;
                } else {
                    this.contentRow1.setVisibility(View.GONE);
                }

                if (timelineBaseBean.spreadList != null && !timelineBaseBean.spreadList.isEmpty()) {
                    timelineBaseBean.spreadList.buildText(contentText2, arrowRightEnabled);
                    contentRow2.setVisibility(View.VISIBLE);
                    contentText2.setMaxLines(arrowRightEnabled ? Integer.MAX_VALUE : 1);
                    expanded = true;
                } else {
                    contentRow2.setVisibility(View.GONE);
                }

                // Comment rows reuse the TextViews already in commentContainer, inflating and
                // adding one only when more are needed. Children after the last used one are
                // hidden rather than removed, so the container only grows across binds.
                if (!timelineBaseBean.comments.isEmpty()) {
                    int commentChildViewCount = commentContainer.getChildCount();
                    int commentListCount = 0;
                    boolean processedCommentChildCount = false;

                    int commentSize = timelineBaseBean.comments.size();
                    // Outside arrow-right mode only the last four comments are shown. Example: 6
                    // loaded comments start at index 2 and fill rows 1 to 4 with comments 3 to 6.
                    // With 3 comments the start is max(0, -1) = 0 and all three show.
                    int commentIndex = arrowRightEnabled ? 0 : Math.max(0, commentSize - 4);
                    while (commentIndex < commentSize) {
                        CommentObject comment = timelineBaseBean.comments.get(commentIndex);
                        TextView currentTextView;

                        if (commentListCount < commentChildViewCount) {
                            currentTextView = (TextView) commentContainer.getChildAt(commentListCount);
                        } else {
                            currentTextView = (TextView) inflater.inflate(R.layout.textview_for_item_timeline_v2_type_global, null);
                            commentContainer.addView(currentTextView);
                        }

                        currentTextView.setVisibility(View.VISIBLE);
                        comment.bindTextView(currentTextView);
                        currentTextView.setTag(R.id.tag_data, comment);
                        currentTextView.setTag(R.id.tag_show, Boolean.valueOf(false));
                        currentTextView.setTag(R.id.tag_bean, adapterBean);
                        currentTextView.setOnClickListener(actionClickListener);
                        commentListCount++;

                        // A row within the first four, or any row in arrow-right mode, keeps its
                        // comment and the loop moves on. Otherwise the row is turned into the
                        // 'view all' link and the loop ends.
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

                    // When the server's commentCount exceeds the rows filled and arrow-right mode
                    // is off, one more row links to the full list with the 查看全部N条评论 text. Example:
                    // commentCount 10 with 6 comments loaded gives four comment rows plus a fifth
                    // link row naming 10.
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

                // extraIcon3 is changed here only while the source label is visible, and then
                // follows expanded, so it shows only when the row has praise, spread or comment
                // content.
                if (extraIcon3 != null && extraText2 != null && extraText2.getVisibility() == View.VISIBLE) {
                    extraIcon3.setVisibility(expanded ? View.VISIBLE : View.GONE);
                }
            }

            // 具体信息采取分别处理方式
            switch (adapterBean.mViewType) {
                // The content text is hidden, and each of the three sections shows only when its
                // text is non-empty.
                case 7: {
                    // 更新供求
                    this.contentView.setVisibility(View.GONE);
                    if (adapterBean.updateSupplyDemandInfo != null) {
                        if (StringUtils.isNotEmpty(adapterBean.updateSupplyDemandInfo.supplyText)) {
                            this.sectionContainer1.setVisibility(View.VISIBLE);
                            sectionText1.setText(adapterBean.updateSupplyDemandInfo.supplyText);
                            // Bits 0, 1 and 2 of markCode drive the supply, demand and recruit
                            // flags, since (markCode >> n) % 2 == 1 tests bit n. Example: markCode
                            // 5 (binary 101) shows the supply and recruit flags and hides the
                            // demand flag. A negative markCode gives a remainder of 0 or -1, so
                            // its flags stay hidden. A clear bit makes the flag INVISIBLE here,
                            // keeping its space.
                            sectionFlag1.setVisibility(((adapterBean.updateSupplyDemandInfo.markCode >> 0) % 2 == 1 ? View.VISIBLE : View.INVISIBLE));
                        } else {
                            this.sectionContainer1.setVisibility(View.GONE);
                        }

                        if (StringUtils.isNotEmpty(adapterBean.updateSupplyDemandInfo.demandText)) {
                            this.sectionContainer2.setVisibility(View.VISIBLE);
                            sectionText2.setText(adapterBean.updateSupplyDemandInfo.demandText);
                            sectionFlag2.setVisibility(((adapterBean.updateSupplyDemandInfo.markCode >> 1) % 2 == 1 ? View.VISIBLE : View.INVISIBLE));
                        } else {
                            this.sectionContainer2.setVisibility(View.GONE);
                        }

                        if (StringUtils.isNotEmpty(adapterBean.updateSupplyDemandInfo.recruitText)) {
                            this.sectionContainer3.setVisibility(View.VISIBLE);
                            sectionText3.setText(adapterBean.updateSupplyDemandInfo.recruitText);
                            sectionFlag3.setVisibility(((adapterBean.updateSupplyDemandInfo.markCode >> 2) % 2 == 1 ? View.VISIBLE : View.INVISIBLE));
                            // recruitType 0 labels the section as recruiting and 1 as applying;
                            // other values leave the label text unchanged.
                            if (adapterBean.updateSupplyDemandInfo.recruitType == 0) {
                                recruitText.setText(R.string.text_recruitment);
                            } else if (adapterBean.updateSupplyDemandInfo.recruitType == 1) {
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
                            // Inside a user timeline hosted by a UserProfileActivity, the time is
                            // made INVISIBLE.
                            Activity topActivity = ((UserTimelineListActivity) context).getParent();
                            if (topActivity != null && topActivity instanceof UserProfileActivity) {
                                timeText.setVisibility(View.INVISIBLE);
                            }
                        }

                        // Daily posts with info show the spread button regardless of the mNewsId
                        // check in the common block.
                        spreadButton.setVisibility(View.VISIBLE);

                        contentView.setVisibility(View.VISIBLE);
                        getActivityHelper().setContentText(context, contentView, adapterBean.updateDailyDynamicInfo.eventInfo);
                        contentView.setMaxLines(Integer.MAX_VALUE);

                        // No images hides both image areas. Exactly one shows the single image
                        // only when lastImgUrl is non-empty, sized by imgWidth and imgHeight
                        // through adjustImageSize. Two or more use the 3 x 3 grid.
                        if (adapterBean.updateDailyDynamicInfo.imgUrls.isEmpty()) {
                            singleImage.setVisibility(View.GONE);
                            dailyImageGrid.setVisibility(View.GONE);
                        } else if (adapterBean.updateDailyDynamicInfo.imgUrls.size() == 1) {
                            if (StringUtils.isEmpty(adapterBean.updateDailyDynamicInfo.lastImgUrl)) {
                                singleImage.setVisibility(View.GONE);
                            } else {
                                singleImage.setVisibility(View.VISIBLE);
                                adjustImageSize(singleImage, adapterBean.updateDailyDynamicInfo.imgWidth, adapterBean.updateDailyDynamicInfo.imgHeight);

                                FrescoHelper.loadUrl(singleImage, adapterBean.updateDailyDynamicInfo.lastImgUrl);
                                singleImage.setTag(R.id.tag_uri, adapterBean.updateDailyDynamicInfo.lastImgUrl);
                                singleImage.setOnClickListener(((AbstractBaseActivity) context).getActivityHelper().imageClickListener);
                            }
                        } else {
                            dailyImageGrid.setVisibility(View.VISIBLE);

                            // Grid rows follow the image count: more than 6 shows three rows, 4 to
                            // 6 shows two, and 2 or 3 shows one. Example: 5 images show rows 1 and
                            // 2.
                            if (adapterBean.updateDailyDynamicInfo.imgUrls.size() > 6) {
                                dailyGridRow1.setVisibility(View.VISIBLE);
                                dailyGridRow2.setVisibility(View.VISIBLE);
                                dailyGridRow3.setVisibility(View.VISIBLE);
                            } else if (adapterBean.updateDailyDynamicInfo.imgUrls.size() > 3) {
                                dailyGridRow1.setVisibility(View.VISIBLE);
                                dailyGridRow2.setVisibility(View.VISIBLE);
                                dailyGridRow3.setVisibility(View.GONE);
                            } else {
                                dailyGridRow1.setVisibility(View.VISIBLE);
                                dailyGridRow2.setVisibility(View.GONE);
                                dailyGridRow3.setVisibility(View.GONE);
                            }

                            // All nine cells start INVISIBLE rather than GONE, so unused cells in
                            // a shown row keep their space and the grid stays aligned. With 5
                            // images the sixth cell stays invisible but keeps its slot.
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

                            if(adapterBean.updateDailyDynamicInfo.imgUrls != null){
                                // Each URL goes to the cell with the same index, and a tenth or
                                // later URL ends the loop. Every filled cell carries its own URL
                                // in tag_uri and the whole list in tag_array for the gallery click
                                // listener.
                                for(int i = 0; i < adapterBean.updateDailyDynamicInfo.imgUrls.size(); i++){
                                    String url = adapterBean.updateDailyDynamicInfo.imgUrls.get(i);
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
                                        currentImageView.setTag(R.id.tag_array, adapterBean.updateDailyDynamicInfo.imgUrls);
                                        currentImageView.setOnClickListener(((AbstractBaseActivity) context).getActivityHelper().imageGalleryClickListener);
                                    }
                                }
                            }
                        }
                        if(!showAdvertisement && adapterBean.updateDailyDynamicInfo.uid == getUser().uid){
                        }
                        // Another user's post gets the more menu unless isExpanded is set; the
                        // current user's own post gets the delete listener instead. Only these two
                        // cases show the icon that the common block hid.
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

                        // topNews 1 takes precedence over hotCount; with neither, the badge is
                        // hidden.
                        if(adapterBean.updateDailyDynamicInfo.topNews == 1){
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
                // Case 10 sets the action row's click listener and then falls through into case
                // 35, so both share the product body that follows.
                case 10:
                    actionRow.setOnClickListener(getActivityHelper().timelineClickListener);
                case 35:
                    // 发布更新商品
                    if (adapterBean.releaseProductDynamic != null) {
                        this.contentView.setVisibility(View.VISIBLE);
                        contentView.setText("更新了商品信息，快来看看");
                        actionRow.setVisibility(View.VISIBLE);

                        if (StringUtils.isNotEmpty(adapterBean.releaseProductDynamic.imageUrl)) {
                            productImage.setVisibility(View.VISIBLE);
                            FrescoHelper.loadUrl(productImage, adapterBean.releaseProductDynamic.imageUrl);
                        }

                        titleText.setVisibility(View.VISIBLE);
                        titleText.setMinLines(2);
                        titleText.setMaxLines(2);
                        titleText.setText(adapterBean.releaseProductDynamic.productName);
                        subtitleText.setVisibility(View.GONE);
                        priceText.setVisibility(View.VISIBLE);
                        // A non-empty price other than '0.00' shows as the price alone, or as
                        // price + '元/' + unit when a unit exists; for example '12.50' and '件' give
                        // '12.50元/件'. An empty or '0.00' price shows text_product_price_mianyi.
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

                        // View type 35 hides the praise, comment and spread buttons and their bar
                        // container.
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
                        // Only group types 1 and 4 can be spread, and only when the item has a
                        // news id; other types keep the spread button hidden by the line above.
                        if (adapterBean.groupDynamic.groupType == 1 || adapterBean.groupDynamic.groupType == 4) {
                            spreadButton.setVisibility(adapterBean.mNewsId != -1 ? View.VISIBLE : View.GONE);
                        }
                        this.actionRow.setVisibility(View.VISIBLE);
                        productImage.setVisibility(View.GONE);
                        titleText.setVisibility(View.VISIBLE);
                        titleText.setText(adapterBean.groupDynamic.groupName);
                        titleText.setMaxLines(Integer.MAX_VALUE);
                        subtitleText.setVisibility(View.GONE);
                        subtitleText.setMaxLines(Integer.MAX_VALUE);
                        priceText.setVisibility(View.GONE);
                        extraText.setVisibility(View.GONE);

                        // groupType picks the fixed intro text and the title's line limit for
                        // group updates, events, topics and joins (types 0 to 4). Types 1 and 4
                        // also show the event date under the title when it is present. Any other
                        // type hides the intro text.
                        switch (adapterBean.groupDynamic.groupType) {
                            case 0:
                                contentView.setVisibility(View.VISIBLE);
                                contentView.setText("我更新了群资料");
                                break;
                            case 1:
                                contentView.setVisibility(View.VISIBLE);
                                contentView.setText("我举办了一个活动，大家快来参加");
                                titleText.setMaxLines(1);
                                if (StringUtils.isNotEmpty(adapterBean.groupDynamic.eventDate)) {
                                    subtitleText.setVisibility(View.VISIBLE);
                                    subtitleText.setText("活动时间：" + adapterBean.groupDynamic.eventDate);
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
                                if (StringUtils.isNotEmpty(adapterBean.groupDynamic.eventDate)) {
                                    subtitleText.setVisibility(View.VISIBLE);
                                    subtitleText.setText("活动时间：" + adapterBean.groupDynamic.eventDate);
                                    subtitleText.setMaxLines(2);
                                }
                                break;
                            default:
                                contentView.setVisibility(View.GONE);
                                break;
                        }
                    }

                    actionRow.setOnClickListener(getActivityHelper().timelineClickListener);
                    break;
                }

                case 20:
                case 42: {
                    // 交换名片
                    nameText.setText(adapterBean.exBusinessCards.titleSpan);

                    // View type 42 uses title2 as the name when it is non-empty; otherwise the
                    // titleSpan set above stays.
                    if (adapterBean.mViewType == 42 && StringUtils.isNotEmpty(adapterBean.exBusinessCards.title2)) {
                        nameText.setText(adapterBean.exBusinessCards.title2);
                    }

                    // The horizontal layout manager and TimelineUserIconsAdapter are attached once
                    // per row view and reused on later binds.
                    if(cardRecycler.getLayoutManager() == null){
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                        cardRecycler.setLayoutManager(layoutManager);
                        cardRecycler.setAdapter(new TimelineUserIconsAdapter(context, cardRecycler));
                    }

                    TimelineUserIconsAdapter cardAdapter = (TimelineUserIconsAdapter)cardRecycler.getAdapter();
                    // The hashCode of iconBeans is stored through setIconCount and compared on
                    // each bind. Only a different value clears the adapter and refills it from
                    // iconBeans, so rebinding the same list leaves the shown icons and scroll
                    // position alone.
                    int currentIconCount = adapterBean.exBusinessCards.iconBeans.hashCode();
                    if(cardAdapter.getIconCount() != currentIconCount){
                        // 需要更新数据
                        cardAdapter.setIconCount(currentIconCount);
                        cardAdapter.clear();
                        cardAdapter.addItems(adapterBean.exBusinessCards.iconBeans);
                        cardAdapter.c();
                        if(cardAdapter.a() > 0){
                            cardRecycler.b(0);
                        }
                    }

                    break;
                }

                // Spread of a supply-demand item. The nested row shows the original author's
                // avatar, name, badges and company, and the three sections use spreadDynamic's
                // texts and flagBits bits 0 to 2 in the same way as case 7.
                case 29: {
                    // 扩散供求信息
                    this.contentView.setVisibility(View.VISIBLE);
                    contentView.setText("扩散了一条信息");

                    if (adapterBean.spreadDynamic != null) {
                        this.actionRow.setVisibility(View.VISIBLE);

                        // actionIcon1 is declared as an ImageView but is cast to SimpleDraweeView
                        // for loading, so these layouts need a drawee there. actionIcon2 is hidden
                        // only for gender 0, and actionIcon3 shows only for member above 0.
                        FrescoHelper.loadUrl((SimpleDraweeView) actionIcon1, AvatarUrls.smallAvatarUrl(adapterBean.spreadDynamic.uid, adapterBean.spreadDynamic.avatar));
                        actionIcon1.setTag(R.id.tag_user_uid, Long.valueOf(adapterBean.spreadDynamic.uid));
                        actionIcon1.setOnClickListener(avatarClickListener);
                        actionIcon1.setVisibility(View.VISIBLE);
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

                    actionRow.setOnClickListener(getActivityHelper().timelineClickListener);
                    break;
                }
                // Spread of a product. It shows the first product image as a thumbnail, the
                // product name on exactly two lines and the price with a ￥ prefix. When a unit
                // exists, '元/' and the unit follow the price, for example '￥8元/件'.
                case 30: {
                    // 扩散商品信息
                    this.contentView.setVisibility(View.VISIBLE);
                    contentView.setText("扩散了一条信息");

                    if (adapterBean.spreadDynamic != null) {
                        this.actionRow.setVisibility(View.VISIBLE);

                        FrescoHelper.loadUrl((SimpleDraweeView) actionIcon1, AvatarUrls.smallAvatarUrl(adapterBean.spreadDynamic.uid, adapterBean.spreadDynamic.avatar));
                        actionIcon1.setTag(R.id.tag_user_uid, Long.valueOf(adapterBean.spreadDynamic.uid));
                        actionIcon1.setOnClickListener(avatarClickListener);
                        actionIcon1.setVisibility(View.VISIBLE);
                        actionIcon2.setVisibility(adapterBean.spreadDynamic.gender == 0 ? View.INVISIBLE : View.VISIBLE);
                        actionIcon3.setVisibility(adapterBean.spreadDynamic.member > 0 ? View.VISIBLE : View.GONE);
                        actionText1.setText(adapterBean.spreadDynamic.userName);
                        actionText1.setTextColor(User.MemberColors.getColor(adapterBean.spreadDynamic.member, User.MemberColors.defaultColor));
                        actionText2.setText(adapterBean.spreadDynamic.company + " " + adapterBean.spreadDynamic.job);
                        actionText3.setText("更新了商品信息，快来看看");

                        if(!adapterBean.spreadDynamic.productImages.isEmpty()){
                            productImage.setVisibility(View.VISIBLE);
                            FrescoHelper.loadUrl(productImage, ProductImageLoader.toThumbnailUrl(adapterBean.spreadDynamic.productImages.get(0)));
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
                            priceText.setText("￥" + adapterBean.spreadDynamic.productPrice + "元/" + adapterBean.spreadDynamic.productUnit);
                        } else {
                            priceText.setText("￥" + adapterBean.spreadDynamic.productPrice);
                        }
                        extraText.setVisibility(View.GONE);

                    }
                    actionRow.setOnClickListener(getActivityHelper().timelineClickListener);
                    // The left divider opens the spread item itself through
                    // timelineSpreadClickListener, while the action row uses
                    // timelineClickListener.
                    leftDivider.setOnClickListener(getActivityHelper().timelineSpreadClickListener);
                    break;
                }

                case 31: {
                    // 扩散带图动态
                    contentView.setVisibility(View.VISIBLE);
                    contentView.setText("扩散了一条信息");
                    if (adapterBean.spreadDynamic != null) {
                        this.actionRow.setVisibility(View.VISIBLE);

                		FrescoHelper.loadUrl((SimpleDraweeView) actionIcon1, AvatarUrls.smallAvatarUrl(adapterBean.spreadDynamic.uid, adapterBean.spreadDynamic.avatar));
                		actionIcon1.setTag(R.id.tag_user_uid, Long.valueOf(adapterBean.spreadDynamic.uid));
                		actionIcon1.setOnClickListener(avatarClickListener);
                		actionIcon1.setVisibility(View.VISIBLE);
                		actionIcon2.setVisibility(adapterBean.spreadDynamic.gender == 0 ? View.INVISIBLE : View.VISIBLE);
                		actionIcon3.setVisibility(adapterBean.spreadDynamic.member > 0 ? View.VISIBLE : View.GONE);
                		actionText1.setText(adapterBean.spreadDynamic.userName);
                		actionText1.setTextColor(User.MemberColors.getColor(adapterBean.spreadDynamic.member, User.MemberColors.defaultColor));
                		actionText2.setText(adapterBean.spreadDynamic.company + " " + adapterBean.spreadDynamic.job);
                		
                		if(StringUtils.isNotEmpty(adapterBean.spreadDynamic.content)){
                			actionText3.setVisibility(View.VISIBLE);
                			getActivityHelper().setContentText(context, actionText3, adapterBean.spreadDynamic.content);
                			actionText3.setMaxLines(Integer.MAX_VALUE);
                		}
                		else{
                			actionText3.setVisibility(View.GONE);
                		}
                		
                		// Uses the same image logic as daily posts but on the spread grid.
                		// gridRow1 is the outer grid, shown for two or more images, and gridRow2
                		// to gridRow4 are its rows, chosen by count as in case 8. Example: 4
                		// images show rows 2 and 3.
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

                            // All nine spread cells start INVISIBLE so unused cells keep their
                            // place; images past the ninth are ignored.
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
                                    // Spread grid cells load through BaseImageLoader.display
                                    // rather than FrescoHelper, and carry the same uri and list
                                    // tags as the daily grid.
                                    BaseImageLoader.display(currentImageView, url);
                                    currentImageView.setTag(R.id.tag_uri, url);
                                    currentImageView.setTag(R.id.tag_array, adapterBean.spreadDynamic.imageUrls);
                                    currentImageView.setOnClickListener(((AbstractBaseActivity) context).getActivityHelper().imageGalleryClickListener);
                                }
                            }
                        }
                    }
                    actionRow.setOnClickListener(getActivityHelper().timelineClickListener);
                    break;
                }

                case 33: {
                    // 转发文章信息
                    contentView.setVisibility(View.VISIBLE);
                    contentView.setText(R.string.kuosan_news);

                    if (adapterBean.spreadArticle != null) {
                		// Spread article: the nested row drops the author avatar and badges and
                		// shows the article source as its name, the title on one line and up to
                		// four summary lines.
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
                		subtitleText.setMaxLines(4);
                		priceText.setVisibility(View.GONE);
                		
                		extraText.setVisibility(View.GONE);
                    }
                    actionRow.setOnClickListener(getActivityHelper().timelineClickListener);
                    leftDivider.setOnClickListener(getActivityHelper().timelineSpreadClickListener);
                    break;
                }

                case 36: {
                    // 扩散群动态
                    this.contentView.setVisibility(View.VISIBLE);
                    contentView.setText("扩散了一条信息");
                    if (adapterBean.spreadDynamic != null) {
                		// As in case 15, the spread button comes back only for group types 1 and 4
                		// with a news id. The switch below picks the intro text by groupInfoType
                		// with the same texts and line limits as case 15, but writes it to
                		// actionText3.
                		spreadButton.setVisibility(View.GONE);
                		if(adapterBean.spreadDynamic.groupInfoType == 1
                				|| adapterBean.spreadDynamic.groupInfoType == 4){
                			
                			spreadButton.setVisibility(adapterBean.mNewsId != -1 ? View.VISIBLE : View.GONE);
                		}
                		
                		FrescoHelper.loadUrl((SimpleDraweeView) actionIcon1, AvatarUrls.smallAvatarUrl(adapterBean.spreadDynamic.uid, adapterBean.spreadDynamic.avatar));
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
	                            default:
	                            	actionText3.setVisibility(View.GONE);
	                            	break;
	                    }
                    }
                    
                    actionRow.setOnClickListener(getActivityHelper().timelineClickListener);
                    leftDivider.setOnClickListener(getActivityHelper().timelineSpreadClickListener);
                    break;
                }

                case 37: {
                    // 当前版本无法显示的动态
                    if (adapterBean.getSubBean() != null) {
                        // Rows of types this build cannot show. The header is bound here directly
                        // from the sub-bean, and the action row shows extraTitle with a fixed line
                        // asking to download the new version.
                        FrescoHelper.loadUrl(avatarImage2, AvatarUrls.smallAvatarUrl(timelineBaseBean.uid, timelineBaseBean.avatar));
                        avatarImage2.setTag(R.id.tag_user_uid, Long.valueOf(timelineBaseBean.uid));
                        avatarImage2.setOnClickListener(avatarClickListener);
                        verifiedIcon2.setVisibility(timelineBaseBean.vAuth == 1 ? View.VISIBLE : View.GONE);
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
                        titleText.setText(adapterBean.getSubBean().extraTitle);
                        subtitleText.setText("下载新版本后更新内容");
                    }
                    // The tag and click listener are set even when the sub-bean is null, so the
                    // row still opens through timelineClickListener.
                    actionRow.setTag(R.id.tag_bean, adapterBean);
                    actionRow.setOnClickListener(getActivityHelper().timelineClickListener);
                    break;
                }

                case 38:
                    if(adapterBean.bannerAdapterBean != null){
                        // The pager is reconfigured on every bind: init, placeholder, size and
                        // URLs are all set before startScroll.
                        bannerPager.init((AbstractBaseActivity) context);
                        bannerPager.setPlaceholderImage(R.drawable.cpp_bg2);
                        bannerPager.setWidthAndHeight(adapterBean.bannerAdapterBean.mWidth,adapterBean.bannerAdapterBean.mHeight);
                        bannerPager.setImageUrls(adapterBean.bannerAdapterBean.mImageUrls, adapterBean.bannerAdapterBean.mImageRedirectUrls);
                        bannerPager.startScroll();
                        // Before the first layout pass, the pager's width and height are 0. It is
                        // then measured with spec 0 (MeasureSpec.UNSPECIFIED), and the measured
                        // size fills in whichever side is missing before both are passed to
                        // mPtrFrameLayout.a().
                        int imageNewWidth = bannerPager.getWidth(),imageNewHeight = bannerPager.getHeight();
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
                        // Market ad banners size the pager from the first ad's picture size and
                        // pass on its measured size directly, without the measure fallback used
                        // for type 38.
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
                        // Market ad header: face image and faceName, or adName when faceName is
                        // empty, in a fixed name color. The avatar is made unclickable, and the
                        // badges, time and company text are cleared.
                        FrescoHelper.loadUrl(avatarImage2, bean.faceImg);
                        avatarImage2.setOnClickListener(null);
                        avatarImage2.setClickable(false);
                        verifiedIcon2.setVisibility(View.GONE);
                        sexIcon.setVisibility(View.INVISIBLE);
                        levelIcon.setVisibility(View.GONE);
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
                        // Every optional section, the action bar and the praise section are
                        // hidden, so none of the post-type content remains in the recycled view.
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

                        // The description shows in full. An image appears only when imgHref is
                        // set, sized by picWidth and picHeight and not clickable. The ad mark is
                        // shown last.
                        contentView.setVisibility(View.VISIBLE);
                        getActivityHelper().setContentText(context, contentView, bean.description);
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
                        if(adRow2 != null){
                            this.adRow2.setVisibility(View.VISIBLE);
                        }
                    }

                    break;
                }

                case 43: {
                    // 专题
                    if(adapterBean.specialBean != null){
                        // Special topic: the banner picture goes in avatarView2 and the topic
                        // items in the horizontal recycler. The whole row opens the special
                        // through specialClickListener, with its link and id in tags.
                        SpecialBean bean = adapterBean.specialBean;
                        String url = bean.mBannerPic;
                        FrescoHelper.loadUrl(avatarView2, url);
                        bindSpecialTopics(cardRecycler, bean);

                        headerView.setTag(R.id.tag_link, bean.mSpecialLinkUrl);
                        headerView.setTag(R.id.tag_id, Integer.valueOf(bean.mId));
                        headerView.setOnClickListener(getActivityHelper().specialClickListener);
                    }

                    break;
                }
                case 44: {
                    // 专题大图
                    if(adapterBean.specialBean != null){
                        SpecialBean bean = adapterBean.specialBean;
                        String url = bean.mBannerPic;

                        // The full-width picture keeps the image's aspect ratio: height = width *
                        // mTwoImageHeight / mTwoImageWidth, computed in float and truncated.
                        // Example: a 1080 px screen and a 750 x 300 image give a height of 432 px.
                        int width = getResources().getDisplayMetrics().widthPixels, height = (int)((float)width * bean.mTwoImageHeight / bean.mTwoImageWidth);
                        avatarView1.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                        FrescoHelper.loadUrl(avatarView1, url);

                        headerView.setTag(R.id.tag_link, bean.mSpecialLinkUrl);
                        headerView.setTag(R.id.tag_id, Integer.valueOf(bean.mId));
                        headerView.setOnClickListener(getActivityHelper().specialClickListener);
                    }
                    break;
                }

                default:
                    // Every other view type is bound by BaseViewHolder.bindView, the legacy path.
                    super.bindView(position);
                    break;
            }// end 具体信息采取分别处理方式

            // In arrow-right mode special rows show their full content text, overriding the
            // two-line limit set in the common block.
            if (isSpecial && timelineBaseBean != null && arrowRightEnabled) {
                this.contentView.setMaxLines(Integer.MAX_VALUE);
                if(this.expandButton != null){
                    this.expandButton.setVisibility(View.GONE);
                }
            }
        }
    }

    public boolean isSelectMode = false;
    public final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };
    public boolean isPersonalMode = false;
    private boolean isFirstBind = true;
    /**
     * Fields for every legacy row type. A layout fills only the fields whose ids it contains, and
     * the rest stay null. bindView therefore reads a field only for view types whose layouts have
     * it, or after a null check.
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
        ImageView praiseIcon;
        TextView praiseCountText;
        TextView commentCountText;
        TextView spreadCountText;
        public View praiseButton;
        public View commentButton;
        public View spreadButton;
        ViewGroup imageContainer;
        ViewGroup tagContainer;
        ImageView weiboIcon;
        ImageView linkedInIcon;
        ImageView qqIcon;
        TextView companyText;
        TextView jobText;
        Button addContactButton;
        Button contactButton;
        Button tipsButton;
        View contentContainer;
        TextView recommendName5;
        TextView exchangeCardsText;
        RelativeLayout adLayout;
        SimpleDraweeView adImage1, adImage2, adImage3, adImage4, adImage5, adImage6, adImage7, adImage8;
        TextView infoValueText1;
        TextView infoValueText2;
        TextView infoLabelText1;
        TextView infoLabelText2;
        ImageView adIcon1;
        ImageView adIcon2;
        int position;
        TextView priceText;
        TextView minOrderText;
        TextView unitText;
        View actionRowTwo;
        SimpleDraweeView cardImage;
        ImageView cardIcon1;
        TextView cardText1;
        ImageView shareProductIcon;
        TextView promoText;
        SimpleDraweeView cardPhoto1, cardPhoto2, cardPhoto3, cardPhoto4, cardPhoto5;
        ImageView recommendBadge1, recommendBadge2, recommendBadge3, recommendBadge4, recommendBadge5;
        TextView recommendName1, recommendName2, recommendName3, recommendName4;
        ImageView bannerIcon;
        SimpleDraweeView avatarImage;
        ImageView verifiedIcon;
        ImageView onlineIcon;
        TextView titleLabel;
        TextView weiboInfoText;
        TextView subtitleLabel;
        TextView footerLabel;
        TextView allPriceText;
        TextView regionText;
        TextView reviewInfoText;
        TextView adSpreadText;
        TextView descriptionText;
        TextView summaryText;
        TextView adressText;
        ImageView reviewStatusIcon;
        ImageView likeIcon;
        ImageView commentIcon;
        ImageView pinIcon;
        ImageView hotIcon;
        ImageView relationIcon5;
        ImageView lockIcon;
        ImageView menuIcon;
        View sectionContainer1;
        View sectionContainer2;
        /**
         * The five product cells, product_icon_1 to product_icon_5 in order.
         */
        SimpleDraweeView[] gridImages = new SimpleDraweeView[5];
        View adRow1;
        View adRow2;
        TextView adText1;
        TextView adText2;
        TextView adText3;
        TextView adText4;
        ImageView addContactImage;
        TextView addressText;
        ImageView attachIcon;
        ImageView cardIcon2;
        TextView cardText2;
        ImageView companyIcon;
        TextView contentLabel;
        TextView coverNameText;
        ImageView extraIcon;
        TextView footerText;
        TextView footerText1;
        ViewGroup imagesContainer;
        View infoRow;
        View infoRow2;
        TextView infoText1;
        TextView infoText2;
        TextView infoText3;
        TextView locationLabel;
        TextView messageText;
        Button moreButton;
        ImageView moreIcon;
        ImageView ratingIcon;
        TextView recommendName6;
        TextView recommendName7;
        ImageView relationIcon;
        ImageView rightIcon;

		/**
		 * Legacy binding. It first binds the shared header (avatar, badges, text, time, counts and
		 * action buttons) when the layout has an avatar and title and the item has a sub-bean. It
		 * then switches on mViewType for the type-specific views. Loading in both image loaders is
		 * enabled only while the adapter's inherited position value is 0.
		 */
		public void bindView(int position) {
			this.position = position;
			TimelineAdapterBean timelineItem = getTimelineItem(position);
			imageLoader.setEnableImageLoad(TimelineAdapter.this.position == 0);
            imageLoader5.setEnableImageLoad(TimelineAdapter.this.position == 0);//商品大图开关
            if(adIcon2 != null){
                adIcon2.setVisibility(View.INVISIBLE);
            }
			if (avatarImage != null && titleLabel != null && timelineItem.getSubBean() != null) {
				// Types 25 and 26 skip the avatar URL and its click listener because their switch
				// cases load their own icon into avatarImage.
				if (timelineItem.mViewType != 25 && timelineItem.mViewType != 26) {
                    FrescoHelper.loadUrl(avatarImage, AvatarUrls.smallAvatarUrl(timelineItem.getSubBean().uid, timelineItem.getSubBean().avatar));
                }
                if (verifiedIcon != null) {
					verifiedIcon.setVisibility(timelineItem.getSubBean().vAuth == 1 ? View.VISIBLE : View.INVISIBLE);
				}
				if (onlineIcon != null) {
					onlineIcon.setVisibility(timelineItem.getSubBean().hasMachAuth ? View.VISIBLE : View.INVISIBLE);
                    // When vAuth is 1 and hasMachAuth is set, only onlineIcon stays visible.
                    if(timelineItem.getSubBean().vAuth==1 && timelineItem.getSubBean().hasMachAuth){
                        verifiedIcon.setVisibility(View.INVISIBLE);
                    }
				}
				if (avatarClickListener != null && timelineItem.mViewType != 25 && timelineItem.mViewType != 26) {
					avatarImage.setTag(R.id.tag_user_uid, Long.valueOf(timelineItem.getSubBean().uid));
					avatarImage.setOnClickListener(avatarClickListener);
				}
				// content
				if (StringUtils.isNotEmpty(timelineItem.mTextInfo)) {
					// The title keeps its previous text when mTextInfo is empty and turns black
					// when set.
					titleLabel.setText(timelineItem.mTextInfo);
					titleLabel.setTextColor(Color.BLACK);
				}
				if (adSpreadText != null) {
					adSpreadText.setVisibility(View.VISIBLE);
					adSpreadText.setText(timelineItem.getSubBean().timeText);
					adSpreadText.setTextColor(Color.GRAY);
				}
				// Count texts fall back to their labels when the count is zero or below, matching
				// the v2 binding.
				if (praiseCountText != null) {
					praiseCountText.setText(timelineItem.getSubBean().praiseCount > 0 ? String.valueOf(timelineItem.getSubBean().praiseCount) : context.getString(R.string.text_praise));
				}
				if (commentCountText != null) {
					commentCountText.setText(timelineItem.getSubBean().commentCount > 0 ? String.valueOf(timelineItem.getSubBean().commentCount) : context.getString(R.string.text_comment));
				}
				if (spreadCountText != null) {
					spreadCountText.setText(timelineItem.getSubBean().spreadCount > 0 ? String.valueOf(timelineItem.getSubBean().spreadCount) : context.getString(R.string.text_spread));
				}
				if (praiseButton != null) {
					praiseButton.setTag(R.id.tag_bean, timelineItem);
					praiseButton.setOnClickListener(onPraiseClickListener);
				}
				if (commentButton != null) {
					commentButton.setTag(R.id.tag_bean, timelineItem);
					commentButton.setOnClickListener(actionClickListener);
				}
				// The spread button starts hidden. Cases 7, 8, 10, 35, 29, 30 and 31 show it again
				// for items with a news id, and the product case hides it once more for the user's
				// own products.
				if (spreadButton != null) {
					spreadButton.setVisibility(View.GONE);
					spreadButton.setTag(R.id.tag_bean, timelineItem);
					spreadButton.setOnClickListener(spreadClickListener);
				}
				// The card avatar gets the original author's uid for spreads (29 to 31) or the
				// sharer's uid for shared products (32). Other types keep their previous tag,
				// while the avatar listener is set for all.
				if (cardImage != null) {
					switch (timelineItem.mViewType) {
					case 29:
					case 30:
                    case 31:
                        cardImage.setTag(R.id.tag_user_uid, Long.valueOf(timelineItem.spreadDynamic.uid));
                        break;
					case 32:
                        cardImage.setTag(R.id.tag_user_uid, Long.valueOf(timelineItem.shareProduct.uid));
                        break;
                    default:
                        break;
					}
                    cardImage.setOnClickListener(avatarClickListener);
				}
				if (cardIcon1 != null) {
					cardIcon1.setVisibility(View.GONE);
					// cardIcon1 shows only for spreads (29 to 31) whose author has verifyStatus 1.
					switch (timelineItem.mViewType) {
					case 29:
					case 30:
					case 31:
						cardIcon1.setVisibility(timelineItem.spreadDynamic.verifyStatus == 1 ? View.VISIBLE : View.GONE);
						break;
					default:
						break;
					}
				}
			}
			switch (timelineItem.mViewType) {
			// Each info pair turns INVISIBLE, not GONE, when its value is empty, so the other pair
			// keeps its position.
			case 0:
                infoLabelText1.setVisibility(View.VISIBLE);
                infoLabelText2.setVisibility(View.VISIBLE);
                infoValueText1.setVisibility(View.VISIBLE);
                infoValueText2.setVisibility(View.VISIBLE);
				infoValueText1.setText(timelineItem.updatePersonalInfo.primaryText);
				infoValueText2.setText(timelineItem.updatePersonalInfo.secondaryText);

                if (StringUtils.isEmpty(timelineItem.updatePersonalInfo.primaryText)) {
                    infoValueText1.setVisibility(View.INVISIBLE);
                    infoLabelText1.setVisibility(View.INVISIBLE);
                }
                if (StringUtils.isEmpty(timelineItem.updatePersonalInfo.secondaryText)) {
                    infoValueText2.setVisibility(View.INVISIBLE);
                    infoLabelText2.setVisibility(View.INVISIBLE);
                }

				break;
			case 1:
				// Up to seven relation avatars. A uid of 0 or below hides that slot with INVISIBLE
				// so the others stay in place. The click tag and listener are set only when
				// avatarClickListener exists.
				if (timelineItem.buildRelationship.firstUid > 0) {
					likeIcon.setVisibility(View.VISIBLE);
					if (avatarClickListener != null) {
						likeIcon.setTag(R.id.tag_user_uid, Long.valueOf(timelineItem.buildRelationship.firstUid));
						likeIcon.setOnClickListener(avatarClickListener);
					}
                    FrescoHelper.loadUrl((SimpleDraweeView) likeIcon, AvatarUrls.smallAvatarUrl(timelineItem.buildRelationship.firstUid, timelineItem.buildRelationship.firstAvatar));
				} else {
					likeIcon.setVisibility(View.INVISIBLE);
				}
				if (timelineItem.buildRelationship.secondUid > 0) {
					commentIcon.setVisibility(View.VISIBLE);
					if (avatarClickListener != null) {
						commentIcon.setTag(R.id.tag_user_uid, Long.valueOf(timelineItem.buildRelationship.secondUid));
						commentIcon.setOnClickListener(avatarClickListener);
					}
                    FrescoHelper.loadUrl((SimpleDraweeView) commentIcon, AvatarUrls.smallAvatarUrl(timelineItem.buildRelationship.secondUid, timelineItem.buildRelationship.secondAvatar));
				} else {
					commentIcon.setVisibility(View.INVISIBLE);
				}
				if (timelineItem.buildRelationship.thirdUid > 0) {
					pinIcon.setVisibility(View.VISIBLE);
					if (avatarClickListener != null) {
						pinIcon.setTag(R.id.tag_user_uid, Long.valueOf(timelineItem.buildRelationship.thirdUid));
						pinIcon.setOnClickListener(avatarClickListener);
					}
                    FrescoHelper.loadUrl((SimpleDraweeView) pinIcon, AvatarUrls.smallAvatarUrl(timelineItem.buildRelationship.thirdUid, timelineItem.buildRelationship.thirdAvatar));
				} else {
					pinIcon.setVisibility(View.INVISIBLE);
				}
				if (timelineItem.buildRelationship.fourthUid > 0) {
					hotIcon.setVisibility(View.VISIBLE);
					if (avatarClickListener != null) {
						hotIcon.setTag(R.id.tag_user_uid, Long.valueOf(timelineItem.buildRelationship.fourthUid));
						hotIcon.setOnClickListener(avatarClickListener);
					}
                    FrescoHelper.loadUrl((SimpleDraweeView) hotIcon, AvatarUrls.smallAvatarUrl(timelineItem.buildRelationship.fourthUid, timelineItem.buildRelationship.fourthAvatar));
				} else {
					hotIcon.setVisibility(View.INVISIBLE);
				}
				if (timelineItem.buildRelationship.fifthUid > 0) {
					relationIcon5.setVisibility(View.VISIBLE);
					if (avatarClickListener != null) {
						relationIcon5.setTag(R.id.tag_user_uid, Long.valueOf(timelineItem.buildRelationship.fifthUid));
						relationIcon5.setOnClickListener(avatarClickListener);
					}
                    FrescoHelper.loadUrl((SimpleDraweeView) relationIcon5, AvatarUrls.smallAvatarUrl(timelineItem.buildRelationship.fifthUid, timelineItem.buildRelationship.fifthAvatar));
				} else {
					relationIcon5.setVisibility(View.INVISIBLE);
				}

				if (timelineItem.buildRelationship.sixthUid > 0) {
					lockIcon.setVisibility(View.VISIBLE);
					if (avatarClickListener != null) {
						lockIcon.setTag(R.id.tag_user_uid, Long.valueOf(timelineItem.buildRelationship.sixthUid));
						lockIcon.setOnClickListener(avatarClickListener);
					}
                    FrescoHelper.loadUrl((SimpleDraweeView) lockIcon, AvatarUrls.smallAvatarUrl(timelineItem.buildRelationship.sixthUid, timelineItem.buildRelationship.sixthAvatar));
				} else {
					lockIcon.setVisibility(View.INVISIBLE);
				}

				if (timelineItem.buildRelationship.seventhUid > 0) {
					menuIcon.setVisibility(View.VISIBLE);
					if (avatarClickListener != null) {
						menuIcon.setTag(R.id.tag_user_uid, Long.valueOf(timelineItem.buildRelationship.seventhUid));
						menuIcon.setOnClickListener(avatarClickListener);
					}
                    FrescoHelper.loadUrl((SimpleDraweeView) menuIcon, AvatarUrls.smallAvatarUrl(timelineItem.buildRelationship.seventhUid, timelineItem.buildRelationship.seventhAvatar));
				} else {
					menuIcon.setVisibility(View.INVISIBLE);
				}
				break;
            case 5:
                descriptionText.setText(timelineItem.mettingEvaluation.content);
                break;
			case 6:
				// The HTML text block shows only for hasSina and the linkedin block only for
				// hasLinkedin; both can show at once.
				if (timelineItem.bindWeibo.hasSina) {
					imageContainer.setVisibility(View.VISIBLE);
					titleLabel.setText(timelineItem.mTextInfo);
				} else {
					imageContainer.setVisibility(View.GONE);
				}
				if (timelineItem.bindWeibo.hasLinkedin) {
					tagContainer.setVisibility(View.VISIBLE);
					weiboInfoText.setText(timelineItem.bindWeibo.linkedinSpanned);
				} else {
					tagContainer.setVisibility(View.GONE);
				}
				break;
			case 7:
                // Legacy supply-demand rows show the spread button only when spreadCount is not -1
                // and the item has a news id. Here a clear flag bit hides the flag with GONE,
                // unlike the v2 case, which uses INVISIBLE.
                if (spreadButton != null && timelineItem.getSubBean().spreadCount != -1) {
                    spreadButton.setVisibility(timelineItem.mNewsId != -1 ? View.VISIBLE : View.GONE);
                }
                if (timelineItem.updateSupplyDemandInfo != null) {
                    // newFlags 按位标记各栏目是否为新内容
                    if (StringUtils.isNotEmpty(timelineItem.updateSupplyDemandInfo.supplyText)) {
                        sectionContainer1.setVisibility(View.VISIBLE);
                        sectionFlag1.setVisibility((timelineItem.updateSupplyDemandInfo.markCode >> 0) % 2 == 1 ? View.VISIBLE : View.GONE);
                        sectionText1.setText(timelineItem.updateSupplyDemandInfo.supplyText);
                    } else {
                        sectionContainer1.setVisibility(View.GONE);
                    }
                    if (StringUtils.isNotEmpty(timelineItem.updateSupplyDemandInfo.demandText)) {
                        sectionContainer2.setVisibility(View.VISIBLE);
                        sectionFlag2.setVisibility((timelineItem.updateSupplyDemandInfo.markCode >> 1) % 2 == 1 ? View.VISIBLE : View.GONE);
                        sectionText2.setText(timelineItem.updateSupplyDemandInfo.demandText);
                    } else {
                        sectionContainer2.setVisibility(View.GONE);
                    }
                    if (StringUtils.isNotEmpty(timelineItem.updateSupplyDemandInfo.recruitText)) {
                        sectionContainer3.setVisibility(View.VISIBLE);
                        sectionFlag3.setVisibility((timelineItem.updateSupplyDemandInfo.markCode >> 2) % 2 == 1 ? View.VISIBLE : View.GONE);
                        sectionText3.setText(timelineItem.updateSupplyDemandInfo.recruitText);
                        // Here any recruitType other than 1 shows text_recruit.
                        recruitText.setText(timelineItem.updateSupplyDemandInfo.recruitType == 1 ? R.string.text_apply_for : R.string.text_recruit);
                    } else {
                        sectionContainer3.setVisibility(View.GONE);
                    }
                } else {
                    sectionContainer1.setVisibility(View.GONE);
                    sectionContainer2.setVisibility(View.GONE);
                    sectionContainer3.setVisibility(View.GONE);
                }
                // validDays 1 to 4 selects releaseDayOptions[validDays - 1]; for example,
                // validDays 3 shows the third entry of system_sdr_list_daies. Any other positive
                // value hides the text, and 0 or below keeps the time text set in the header.
                if (adSpreadText != null && timelineItem.updateSupplyDemandInfo.validDays > 0 && releaseDayOptions != null) {
                    switch (timelineItem.updateSupplyDemandInfo.validDays) {
                        case 1:
                            adSpreadText.setText(releaseDayOptions[0]);
                            break;
                        case 2:
                            adSpreadText.setText(releaseDayOptions[1]);
                            break;
                        case 3:
                            adSpreadText.setText(releaseDayOptions[2]);
                            break;
                        case 4:
                            adSpreadText.setText(releaseDayOptions[3]);
                            break;
                        default:
                            adSpreadText.setVisibility(View.GONE);
                            break;
                    }
                }
                if (adressText != null) {
                    adressText.setText(timelineItem.updateSupplyDemandInfo.locationIndustry);
                    adressText.setVisibility(StringUtils.isEmpty(timelineItem.updateSupplyDemandInfo.locationIndustry) ? View.GONE : View.VISIBLE);
                }
                // With friend info, the title shows the friend's name in its member name color.
                // The weibo icon shows as verified or plain, and the QQ and LinkedIn icons follow
                // their bind flags.
                if (timelineItem.mFriendInfo != null) {
                    titleLabel.setText(timelineItem.mFriendInfo.mUserName);
                    titleLabel.setTextColor(User.MemberColors.getNameColor(timelineItem.mFriendInfo.mMember));
                    if (timelineItem.mFriendInfo.mHasSinaWeibo) {
                        weiboIcon.setVisibility(View.VISIBLE);
                        if (timelineItem.mFriendInfo.mSinaWeiboverified) {
                            weiboIcon.setImageResource(R.drawable.wb_v_icon);
                        } else {
                            weiboIcon.setImageResource(R.drawable.wb_icon);
                        }
                    } else {
                        weiboIcon.setVisibility(View.GONE);
                    }
                    qqIcon.setVisibility(timelineItem.mFriendInfo.mHasBindTencentQQ ? View.VISIBLE : View.GONE);
                    linkedInIcon.setVisibility(timelineItem.mFriendInfo.mLinkedInIsBinded ? View.VISIBLE : View.GONE);
                    if (adressText != null) {
                        adressText.setText(timelineItem.mFriendInfo.mShowCityAndIndustryInfo);
                        adressText.setVisibility(StringUtils.isEmpty(timelineItem.mFriendInfo.mShowCityAndIndustryInfo) ? View.GONE : View.VISIBLE);
                    }
                    companyText.setText(((UserAdapterBean) timelineItem.mFriendInfo).mCompany);
                    jobText.setText(((UserAdapterBean) timelineItem.mFriendInfo).mJob);
                    // Contact buttons are decided in two passes. A known server id hides the
                    // message button and shows add-contact unless the friend is already a contact.
                    // A known uid then overrides that. For the current user both buttons hide; for
                    // a contact only the message button shows. Otherwise add-contact shows, unless
                    // a card exchange is flagged on the friend or the user has one with the item's
                    // updateSupplyDemandInfo.uid.
                    if (timelineItem.mFriendInfo.mServerId != -1) {
                        if (timelineItem.mFriendInfo.mIsContactsVal) {
                            addContactButton.setVisibility(View.GONE);
                            contactButton.setVisibility(View.GONE);
                        } else {
                            contactButton.setVisibility(View.GONE);
                            addContactButton.setVisibility(View.VISIBLE);
                        }
                    }
                    if (((UserAdapterBean) timelineItem.mFriendInfo).mUid != -1) {
                        if (getUser().uid != ((UserAdapterBean) timelineItem.mFriendInfo).mUid) {
                            if (getUser().isContact(((UserAdapterBean) timelineItem.mFriendInfo).mUid)) {
                                addContactButton.setVisibility(View.GONE);
                                contactButton.setVisibility(View.VISIBLE);
                            } else {
                                contactButton.setVisibility(View.GONE);
                                if (timelineItem.mFriendInfo.mIsCardExchage) {
                                    addContactButton.setVisibility(View.GONE);
                                } else {
                                    addContactButton.setVisibility(View.VISIBLE);
                                    if (getUser().hasCardExchangeUid(timelineItem.updateSupplyDemandInfo.uid != -1 ? timelineItem.updateSupplyDemandInfo.uid : timelineItem.updateSupplyDemandInfo.uid))
                                        addContactButton.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            contactButton.setVisibility(View.GONE);
                            addContactButton.setVisibility(View.GONE);
                        }
                    }
                    // The buttons carry what their listeners need as tags: uid and name for both,
                    // plus server id, person code and the card-exchange success and failure
                    // runnables for add-contact.
                    contactButton.setTag(R.id.tag_user_uid, Long.valueOf(((UserAdapterBean) timelineItem.mFriendInfo).mUid));
                    contactButton.setTag(R.id.tag_uname, timelineItem.mFriendInfo.mUserName);
                    contactButton.setOnClickListener(contactClickListener);
                    addContactButton.setTag(R.id.tag_user_uid, Long.valueOf(((UserAdapterBean) timelineItem.mFriendInfo).mUid));
                    addContactButton.setTag(R.id.tag_user_serverid, Long.valueOf(timelineItem.mFriendInfo.mServerId));
                    addContactButton.setTag(R.id.tag_user_account, null);
                    addContactButton.setTag(R.id.tag_uname, timelineItem.mFriendInfo.mUserName);
                    addContactButton.setTag(R.id.tag_message, null);
                    addContactButton.setTag(R.id.tag_callback_successful, timelineItem.mFriendInfo.mCardExchangeSuccessfulRunnable);
                    addContactButton.setTag(R.id.tag_callback_failure, timelineItem.mFriendInfo.mCardExchangeFailureRunnable);
                    addContactButton.setTag(R.id.tag_personiucode, timelineItem.mFriendInfo.mPersonIUCode);
                    addContactButton.setOnClickListener(addFriendClickListener);
                }

                break;
			case 8:
				if (spreadButton != null) {
					spreadButton.setVisibility(timelineItem.mNewsId != -1 ? View.VISIBLE : View.GONE);
				}
				summaryText.setText(timelineItem.updateDailyDynamicInfo.eventInfo);
				// The image's old URL and listener are cleared first. They are set again only when
				// there are images and middleImgUrl is non-empty, and the image then loads at
				// imgWidth x imgHeight with a transparent placeholder.
				adIcon1.setTag(R.id.tag_uri, null);
				adIcon1.setOnClickListener(null);
				if (timelineItem.updateDailyDynamicInfo.imgUrls.isEmpty()) {
					adIcon1.setVisibility(View.GONE);
				} else {
					if (StringUtils.isEmpty(timelineItem.updateDailyDynamicInfo.middleImgUrl)){
						adIcon1.setVisibility(View.GONE);
					}else {
						adIcon1.setVisibility(View.VISIBLE);
						imageLoader.displayImage(adIcon1, R.color.transparent, timelineItem.updateDailyDynamicInfo.middleImgUrl, timelineItem.updateDailyDynamicInfo.imgWidth, timelineItem.updateDailyDynamicInfo.imgHeight, false);
						adIcon1.setTag(R.id.tag_uri, timelineItem.updateDailyDynamicInfo.middleImgUrl);
						adIcon1.setOnClickListener(((AbstractBaseActivity) context).getActivityHelper().imageClickListener);
					}
				}
				if (TimelineAdapter.this.showAdvertisement) {

				}
				break;
			case 9:
				subtitleLabel.setText(timelineItem.commentsDynamicTo.desc);
				descriptionText.setText(timelineItem.commentsDynamicTo.comment);
				break;
			case 10:
            case 35:
                if (spreadButton != null) {
                    spreadButton.setVisibility(timelineItem.mNewsId != -1 ? View.VISIBLE : View.GONE);
                }
                // Price line: an empty price hides it, '0.00' shows the unit-price label with the
                // mianyi text, and any other price shows the label followed by the price. Minimum
                // order works the same way, with '0' as its zero value. The unit line hides for an
                // empty unit or a '0.00' price and otherwise reads '/unit'.
                priceText.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(timelineItem.releaseProductDynamic.price)) {
                    priceText.setVisibility(View.GONE);
                } else {
                    if ("0.00".equals(timelineItem.releaseProductDynamic.price)) {
                        priceText.setText(context.getResources().getString(R.string.text_product_price_danjia) + context.getResources().getString(R.string.text_product_price_mianyi));
                    } else {
                        priceText.setText(context.getResources().getString(R.string.text_product_price_danjia) + timelineItem.releaseProductDynamic.price);
                    }
                }
                minOrderText.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(timelineItem.releaseProductDynamic.minOrder)) {
                    minOrderText.setVisibility(View.GONE);
                } else {
                    if ("0".equals(timelineItem.releaseProductDynamic.minOrder)) {
                        minOrderText.setText(context.getResources().getString(R.string.text_product_supportmin) + context.getResources().getString(R.string.text_product_price_mianyi));
                    } else {
                        minOrderText.setText(context.getResources().getString(R.string.text_product_supportmin) + timelineItem.releaseProductDynamic.minOrder);
                    }
                }
                unitText.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(timelineItem.releaseProductDynamic.unit)||timelineItem.releaseProductDynamic.price.equals("0.00")) {
                    unitText.setVisibility(View.GONE);
                } else {
                    unitText.setText("/" + timelineItem.releaseProductDynamic.unit);
                }
                // All five cells are hidden, stripped of any resize callback and reset to iconSize
                // squares, because the one-image branch below enlarges cell 0 and a recycled row
                // must not keep that size.
                for (int i = 0; i < gridImages.length; i++) {
                    gridImages[i].setVisibility(View.GONE);
                    gridImages[i].setTag(R.id.tag_callback, null);
                    //图片显示
                    RelativeLayout.LayoutParams imageParams2 = (RelativeLayout.LayoutParams) gridImages[i].getLayoutParams();
                    imageParams2.width = imageParams2.height =iconSize;
                    gridImages[i].setLayoutParams(imageParams2);
                }
                // One image uses cell 0 alone at 145 dp square; two or three fill cells 0 to 2 in
                // order; four or more use the 2 x 2 layout below.
                if (timelineItem.releaseProductDynamic.productImages.size() <= 3) {
                    if (timelineItem.releaseProductDynamic.productImages.size()==1){//一张图片
                        gridImages[0].setVisibility(View.VISIBLE);
                        // Stored under tag_callback for any loader that delivers a bitmap to this
                        // view. A wide bitmap resizes the cell to 145 x 98 dp, a tall one to 113 x
                        // 140 dp and a square one to 113 x 113 dp. A null or recycled bitmap, or a
                        // missing view, leaves the size as it is.
                        gridImages[0].setTag(R.id.tag_callback, new BaseImageLoader.ImageCallback() {
                            @Override
                            public void call(Bitmap bitmap, BaseImageLoader.PhotoToLoad photo) {
                                if (photo == null || photo.imageView == null || bitmap == null || bitmap.isRecycled()) return;
                                RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) photo.imageView.getLayoutParams();
                                if (bitmap.getWidth() > bitmap.getHeight()) {
                                    imageParams.width = DisplayUtil.dip2px(145, context.getResources().getDisplayMetrics().density);
                                    imageParams.height = DisplayUtil.dip2px(98, context.getResources().getDisplayMetrics().density);
                                    photo.imageView.setLayoutParams(imageParams);
                                } else if (bitmap.getHeight() > bitmap.getWidth()) {
                                    imageParams.width = DisplayUtil.dip2px(113, context.getResources().getDisplayMetrics().density);
                                    imageParams.height = DisplayUtil.dip2px(140, context.getResources().getDisplayMetrics().density);
                                    photo.imageView.setLayoutParams(imageParams);
                                } else {
                                    imageParams.width = imageParams.height = DisplayUtil.dip2px(113, context.getResources().getDisplayMetrics().density);
                                    photo.imageView.setLayoutParams(imageParams);
                                }
                            }
                        });
                        int iconSizeSub =  DisplayUtil.dip2px(145, context.getResources().getDisplayMetrics().density);
                        //图片显示
                        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) gridImages[0].getLayoutParams();
                        imageParams.height = iconSizeSub;
                        imageParams.width = iconSizeSub;
                        gridImages[0].setLayoutParams(imageParams);

                        FrescoHelper.loadUrl(gridImages[0], ProductImageLoader.toThumbnailUrl(timelineItem.releaseProductDynamic.productImages.get(0)));
                    }else {
                        for (int i = 0; i<timelineItem.releaseProductDynamic.productImages.size(); i++){
                            gridImages[i].setVisibility(View.VISIBLE);
                            FrescoHelper.loadUrl(gridImages[i], ProductImageLoader.toThumbnailUrl(timelineItem.releaseProductDynamic.productImages.get(i)));
                        }
                    }
                } else {
                    // 多于三张时按两行两列显示, 跳过第三格
                    gridImages[0].setVisibility(View.VISIBLE);
                    // Slots 0, 1, 3 and 4 take images 1 to 4, and slot 2 stays hidden. Example: 5
                    // images show only the first four.
                    FrescoHelper.loadUrl(gridImages[0], ProductImageLoader.toThumbnailUrl(timelineItem.releaseProductDynamic.productImages.get(0)));
                    gridImages[1].setVisibility(View.VISIBLE);
                    FrescoHelper.loadUrl(gridImages[1], ProductImageLoader.toThumbnailUrl(timelineItem.releaseProductDynamic.productImages.get(1)));
                    gridImages[3].setVisibility(View.VISIBLE);
                    FrescoHelper.loadUrl(gridImages[3], ProductImageLoader.toThumbnailUrl(timelineItem.releaseProductDynamic.productImages.get(2)));
                    gridImages[4].setVisibility(View.VISIBLE);
                    FrescoHelper.loadUrl(gridImages[4], ProductImageLoader.toThumbnailUrl(timelineItem.releaseProductDynamic.productImages.get(3)));
                }
                // View type 35 is an ad row: praise, comment and spread are hidden, and the time
                // text turns into the text_ad_spread label in color 0xffffa71f.
                if (timelineItem.mViewType == 35) {
                    // 广告不显示点赞、评论和推广
                    praiseButton.setVisibility(View.GONE);
                    commentButton.setVisibility(View.GONE);
                    if (spreadButton != null) {
                        spreadButton.setVisibility(View.GONE);
                    }
                    adSpreadText.setVisibility(View.VISIBLE);
                    adSpreadText.setText(R.string.text_ad_spread);
                    adSpreadText.setTextColor(0xffffa71f);
                }
                // The user's own product never shows the spread button, whatever the checks above
                // set.
                if (timelineItem.releaseProductDynamic.uid == getUser().uid) {// 自己发布的不显示推广
                    if (spreadButton != null) {
                        spreadButton.setVisibility(View.GONE);
                    }
                }
                break;
			case 16:
				bannerIcon.setImageResource(timelineItem.mTipsEmptyImageResouceId);
				break;
			case 17:
				tipsButton.setOnClickListener(contentClickListener);

				break;
			case 18:
				cardText2.setText(timelineItem.mPromoText);
				break;
			case 19:

				// 动态加载推荐朋友
				final RecommendFriendsBean recommendFriendsLoader = timelineItem.mRecommendFriendsObject;
				// Five recommendation slots, each shown only when its uid is not -1. A hidden slot
				// removes its photo and name with GONE but makes its badge only INVISIBLE. A null
				// recommendation object hides all five.
				if (recommendFriendsLoader != null) {
					if (recommendFriendsLoader.uid1 != -1) {
                        FrescoHelper.loadUrl(cardPhoto1, AvatarUrls.smallAvatarUrl(recommendFriendsLoader.uid1, recommendFriendsLoader.avatar1));
						recommendName1.setText(recommendFriendsLoader.name1);
						recommendName1.setTextColor(User.MemberColors.getNameColor(recommendFriendsLoader.member1));
						recommendName1.setVisibility(View.VISIBLE);
						cardPhoto1.setVisibility(View.VISIBLE);
						cardPhoto1.setBackgroundColor(Color.TRANSPARENT);
						recommendBadge1.setVisibility(recommendFriendsLoader.verifyStatus1 == 1 ? View.VISIBLE : View.INVISIBLE);
						cardPhoto1.setTag(R.id.tag_user_uid, Long.valueOf(recommendFriendsLoader.uid1));
					} else {
						cardPhoto1.setVisibility(View.GONE);
						recommendName1.setVisibility(View.GONE);
						recommendBadge1.setVisibility(View.INVISIBLE);
					}
					if (recommendFriendsLoader.uid2 != -1) {
                        FrescoHelper.loadUrl(cardPhoto2, AvatarUrls.smallAvatarUrl(recommendFriendsLoader.uid2, recommendFriendsLoader.avatar2));
						recommendName2.setText(recommendFriendsLoader.name2);
						recommendName2.setTextColor(User.MemberColors.getNameColor(recommendFriendsLoader.member2));
						recommendName2.setVisibility(View.VISIBLE);
						cardPhoto2.setVisibility(View.VISIBLE);
						cardPhoto2.setBackgroundColor(Color.TRANSPARENT);
						recommendBadge2.setVisibility(recommendFriendsLoader.verifyStatus2 == 1 ? View.VISIBLE : View.INVISIBLE);
						cardPhoto2.setTag(R.id.tag_user_uid, Long.valueOf(recommendFriendsLoader.uid2));
					} else {
						cardPhoto2.setVisibility(View.GONE);
						recommendName2.setVisibility(View.GONE);
						recommendBadge2.setVisibility(View.INVISIBLE);
					}
					if (recommendFriendsLoader.uid3 != -1) {
                        FrescoHelper.loadUrl(cardPhoto3, AvatarUrls.smallAvatarUrl(recommendFriendsLoader.uid3, recommendFriendsLoader.avatar3));
						recommendName3.setText(recommendFriendsLoader.name3);
						recommendName3.setTextColor(User.MemberColors.getNameColor(recommendFriendsLoader.member3));
						recommendName3.setVisibility(View.VISIBLE);
						cardPhoto3.setVisibility(View.VISIBLE);
						cardPhoto3.setBackgroundColor(Color.TRANSPARENT);
						recommendBadge3.setVisibility(recommendFriendsLoader.verifyStatus3 == 1 ? View.VISIBLE : View.INVISIBLE);
						cardPhoto3.setTag(R.id.tag_user_uid, Long.valueOf(recommendFriendsLoader.uid3));
					} else {
						cardPhoto3.setVisibility(View.GONE);
						recommendName3.setVisibility(View.GONE);
						recommendBadge3.setVisibility(View.INVISIBLE);
					}
					if (recommendFriendsLoader.uid4 != -1) {
                        FrescoHelper.loadUrl(cardPhoto4, AvatarUrls.smallAvatarUrl(recommendFriendsLoader.uid4, recommendFriendsLoader.avatar4));
						recommendName4.setText(recommendFriendsLoader.name4);
						recommendName4.setTextColor(User.MemberColors.getNameColor(recommendFriendsLoader.member4));
						recommendName4.setVisibility(View.VISIBLE);
						cardPhoto4.setVisibility(View.VISIBLE);
						cardPhoto4.setBackgroundColor(Color.TRANSPARENT);
						recommendBadge4.setVisibility(recommendFriendsLoader.verifyStatus4 == 1 ? View.VISIBLE : View.INVISIBLE);
						cardPhoto4.setTag(R.id.tag_user_uid, Long.valueOf(recommendFriendsLoader.uid4));
					} else {
						cardPhoto4.setVisibility(View.GONE);
						recommendName4.setVisibility(View.GONE);
						recommendBadge4.setVisibility(View.INVISIBLE);
					}
					if (recommendFriendsLoader.uid5 != -1) {
                        FrescoHelper.loadUrl(cardPhoto5, AvatarUrls.smallAvatarUrl(recommendFriendsLoader.uid5, recommendFriendsLoader.avatar5));
						recommendName5.setText(recommendFriendsLoader.name5);
						recommendName5.setTextColor(User.MemberColors.getNameColor(recommendFriendsLoader.member5));
						recommendName5.setVisibility(View.VISIBLE);
						cardPhoto5.setVisibility(View.VISIBLE);
						cardPhoto5.setBackgroundColor(Color.TRANSPARENT);
						recommendBadge5.setVisibility(recommendFriendsLoader.verifyStatus5 == 1 ? View.VISIBLE : View.INVISIBLE);
						cardPhoto5.setTag(R.id.tag_user_uid, Long.valueOf(recommendFriendsLoader.uid5));
					} else {
						cardPhoto5.setVisibility(View.GONE);
						recommendName5.setVisibility(View.GONE);
						recommendBadge5.setVisibility(View.INVISIBLE);
					}
				} else {
					cardPhoto1.setVisibility(View.GONE);
					cardPhoto2.setVisibility(View.GONE);
					cardPhoto3.setVisibility(View.GONE);
					cardPhoto4.setVisibility(View.GONE);
					cardPhoto5.setVisibility(View.GONE);
					recommendName1.setVisibility(View.GONE);
					recommendName2.setVisibility(View.GONE);
					recommendName3.setVisibility(View.GONE);
					recommendName4.setVisibility(View.GONE);
					recommendName5.setVisibility(View.GONE);
					recommendBadge1.setVisibility(View.INVISIBLE);
					recommendBadge2.setVisibility(View.INVISIBLE);
					recommendBadge3.setVisibility(View.INVISIBLE);
					recommendBadge4.setVisibility(View.INVISIBLE);
					recommendBadge5.setVisibility(View.INVISIBLE);
				}

				break;
			case 20:
                exchangeCardsText.setVisibility(View.GONE);
                adLayout.setVisibility(View.GONE);
                adImage1.setVisibility(View.GONE);
                adImage2.setVisibility(View.GONE);
                adImage3.setVisibility(View.GONE);
                adImage4.setVisibility(View.GONE);
                adImage5.setVisibility(View.GONE);
                adImage6.setVisibility(View.GONE);
                adImage7.setVisibility(View.GONE);
                adImage8.setVisibility(View.GONE);
                // Avatars are checked from the highest index down, each check showing one more
                // slot, so the first min(size, 8) slots show. For any size of at least 1 the text
                // becomes size + '人交换了名片': 3 ids show three avatars and '3人交换了名片'. Ids past the
                // eighth are counted but not shown, and zero ids hide the whole layout.
                int size = timelineItem.exBusinessCards.userIds.size();
                exchangeCardsText.setText(timelineItem.mHtmlTextInfo);
                if(size > 7){
                    FrescoHelper.loadUrl(adImage8, AvatarUrls.smallAvatarUrl(timelineItem.exBusinessCards.userIds.get(7), timelineItem.exBusinessCards.avatars.get(7)));
                    exchangeCardsText.setVisibility(View.VISIBLE);
                    adImage8.setVisibility(View.VISIBLE);
                    adLayout.setVisibility(View.VISIBLE);
                }
                if(size>6){
                    FrescoHelper.loadUrl(adImage7, AvatarUrls.smallAvatarUrl(timelineItem.exBusinessCards.userIds.get(6), timelineItem.exBusinessCards.avatars.get(6)));
                    adImage7.setVisibility(View.VISIBLE);
                    adLayout.setVisibility(View.VISIBLE);
                    exchangeCardsText.setText(size + "人交换了名片");
                    exchangeCardsText.setVisibility(View.VISIBLE);
                }
                if(size>5){
                    FrescoHelper.loadUrl(adImage6, AvatarUrls.smallAvatarUrl(timelineItem.exBusinessCards.userIds.get(5), timelineItem.exBusinessCards.avatars.get(5)));
                    adImage6.setVisibility(View.VISIBLE);
                    adLayout.setVisibility(View.VISIBLE);
                    exchangeCardsText.setText(size + "人交换了名片");
                    exchangeCardsText.setVisibility(View.VISIBLE);
                }
                if(size>4){
                    FrescoHelper.loadUrl(adImage5, AvatarUrls.smallAvatarUrl(timelineItem.exBusinessCards.userIds.get(4), timelineItem.exBusinessCards.avatars.get(4)));
                    adImage5.setVisibility(View.VISIBLE);
                    adLayout.setVisibility(View.VISIBLE);
                    exchangeCardsText.setText(size + "人交换了名片");
                    exchangeCardsText.setVisibility(View.VISIBLE);
                }
                if(size>3){
                    FrescoHelper.loadUrl(adImage4, AvatarUrls.smallAvatarUrl(timelineItem.exBusinessCards.userIds.get(3), timelineItem.exBusinessCards.avatars.get(3)));
                    adImage4.setVisibility(View.VISIBLE);
                    adLayout.setVisibility(View.VISIBLE);
                    exchangeCardsText.setText(size + "人交换了名片");
                    exchangeCardsText.setVisibility(View.VISIBLE);
                }
                if(size>2){
                    FrescoHelper.loadUrl(adImage3, AvatarUrls.smallAvatarUrl(timelineItem.exBusinessCards.userIds.get(2), timelineItem.exBusinessCards.avatars.get(2)));
                    adImage3.setVisibility(View.VISIBLE);
                    adLayout.setVisibility(View.VISIBLE);
                    exchangeCardsText.setText(size + "人交换了名片");
                    exchangeCardsText.setVisibility(View.VISIBLE);
                }
                if(size>1){
                    FrescoHelper.loadUrl(adImage2, AvatarUrls.smallAvatarUrl(timelineItem.exBusinessCards.userIds.get(1), timelineItem.exBusinessCards.avatars.get(1)));
                    adImage2.setVisibility(View.VISIBLE);
                    adLayout.setVisibility(View.VISIBLE);
                    exchangeCardsText.setText(size + "人交换了名片");
                    exchangeCardsText.setVisibility(View.VISIBLE);
                }
                if(size>0){
                    FrescoHelper.loadUrl(adImage1, AvatarUrls.smallAvatarUrl(timelineItem.exBusinessCards.userIds.get(0), timelineItem.exBusinessCards.avatars.get(0)));
                    adImage1.setVisibility(View.VISIBLE);
                    adLayout.setVisibility(View.VISIBLE);
                    exchangeCardsText.setText(size + "人交换了名片");
                    exchangeCardsText.setVisibility(View.VISIBLE);
                }else {
                    adLayout.setVisibility(View.GONE);
                }
				break;
            case 25:
                // Types 25 and 26 load their icon with the launcher drawable as placeholder. Type
                // 25 shows the promotion content in the time slot, and type 26 hides that slot.
                imageLoader.displayImage(avatarImage,R.drawable.ic_launcher_2_bp,timelineItem.promotionDynamic.iconUrl);
                subtitleLabel.setText(timelineItem.promotionDynamic.title);
                adSpreadText.setText(timelineItem.promotionDynamic.content);
                break;
            case 26:
                imageLoader.displayImage(avatarImage,R.drawable.ic_launcher_2_bp,timelineItem.sendMembers.iconUrl);
                subtitleLabel.setText(timelineItem.sendMembers.title);
                adSpreadText.setVisibility(View.GONE);
                break;
            case 29:
                if (spreadButton != null) {
                    spreadButton.setVisibility(timelineItem.mNewsId != -1 ? View.VISIBLE : View.GONE);
                }
                if (timelineItem.spreadDynamic != null) {
                    // Legacy spread of a supply-demand item: the nested row is greyed and its
                    // bottom bar and arrow are hidden. The sections follow newFlags bits 0 to 2,
                    // with GONE for clear bits, and validDays selects the release-days text as in
                    // case 7.
                    actionRowTwo.setBackgroundResource(R.color.grey);
                    actionRowTwo.findViewById(R.id.spreadDynamic_Buttom).setVisibility(View.GONE);
                    actionRowTwo.findViewById(R.id.arrow_right).setVisibility(View.GONE);
                    FrescoHelper.loadUrl(cardImage, AvatarUrls.smallAvatarUrl(timelineItem.spreadDynamic.uid, timelineItem.spreadDynamic.avatar));
                    cardText1.setText(timelineItem.spreadDynamic.userName);
                    if (StringUtils.isNotEmpty(timelineItem.spreadDynamic.supplyText)) {
                        sectionContainer1.setVisibility(View.VISIBLE);
                        sectionFlag1.setVisibility((timelineItem.spreadDynamic.newFlags >> 0) % 2 == 1 ? View.VISIBLE : View.GONE);
                        sectionText1.setText(timelineItem.spreadDynamic.supplyText);
                    } else {
                        sectionContainer1.setVisibility(View.GONE);
                    }
                    if (StringUtils.isNotEmpty(timelineItem.spreadDynamic.demandText)) {
                        sectionContainer2.setVisibility(View.VISIBLE);
                        sectionFlag2.setVisibility((timelineItem.spreadDynamic.newFlags >> 1) % 2 == 1 ? View.VISIBLE : View.GONE);
                        sectionText2.setText(timelineItem.spreadDynamic.demandText);
                    } else {
                        sectionContainer2.setVisibility(View.GONE);
                    }
                    if (StringUtils.isNotEmpty(timelineItem.spreadDynamic.jobInfo)) {
                        sectionContainer3.setVisibility(View.VISIBLE);
                        sectionFlag3.setVisibility((timelineItem.spreadDynamic.newFlags >> 2) % 2 == 1 ? View.VISIBLE : View.GONE);
                        sectionText3.setText(timelineItem.spreadDynamic.jobInfo);
                        recruitText.setText(timelineItem.spreadDynamic.jobType == 1 ? R.string.text_apply_for : R.string.text_recruit);
                    } else {
                        sectionContainer3.setVisibility(View.GONE);
                    }
                } else {
                    sectionContainer1.setVisibility(View.GONE);
                    sectionContainer2.setVisibility(View.GONE);
                    sectionContainer3.setVisibility(View.GONE);
                }
                if (adSpreadText != null && timelineItem.spreadDynamic.validDays > 0 && releaseDayOptions != null) {
                    switch (timelineItem.spreadDynamic.validDays) {
                        case 1:
                            adSpreadText.setText(releaseDayOptions[0]);
                            break;
                        case 2:
                            adSpreadText.setText(releaseDayOptions[1]);
                            break;
                        case 3:
                            adSpreadText.setText(releaseDayOptions[2]);
                            break;
                        case 4:
                            adSpreadText.setText(releaseDayOptions[3]);
                            break;
                        default:
                            adSpreadText.setVisibility(View.GONE);
                            break;
                    }
                }
                if (adressText != null) {
                    adressText.setText(timelineItem.spreadDynamic.areaInfo);
                    adressText.setVisibility(StringUtils.isEmpty(timelineItem.spreadDynamic.areaInfo) ? View.GONE : View.VISIBLE);
                }
                break;
            case 30:
                if (spreadButton != null) {
                    spreadButton.setVisibility(timelineItem.mNewsId != -1 ? View.VISIBLE : View.GONE);
                }
                // Legacy product spread: the nested row is greyed and its bottom bar and arrow are
                // hidden. Then price, minimum order, unit and up to four thumbnails are bound much
                // as in case 10, with a ￥ before non-zero prices.
                actionRowTwo.setBackgroundResource(R.color.grey);
                actionRowTwo.findViewById(R.id.spreadDynamic_Buttom).setVisibility(View.GONE);
                actionRowTwo.findViewById(R.id.arrow_right).setVisibility(View.GONE);
                FrescoHelper.loadUrl(cardImage, AvatarUrls.smallAvatarUrl(timelineItem.spreadDynamic.uid, timelineItem.spreadDynamic.avatar));
                cardText1.setText(timelineItem.spreadDynamic.userName);
                priceText.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(timelineItem.spreadDynamic.price)) {
                    priceText.setVisibility(View.GONE);
                } else if (timelineItem.spreadDynamic.price.equals("0.00")) {
                    priceText.setText(context.getResources().getString(R.string.text_product_price_danjia) + context.getResources().getString(R.string.text_product_price_mianyi));
                } else {
                    priceText.setText(context.getResources().getString(R.string.text_product_price_danjia) + "￥" + timelineItem.spreadDynamic.price);
                }
                minOrderText.setVisibility(View.VISIBLE);
                if (timelineItem.spreadDynamic.minOrder.equals("")) {
                    minOrderText.setVisibility(View.GONE);
                } else if (timelineItem.spreadDynamic.minOrder.equals("0")) {
                    minOrderText.setText(context.getResources().getString(R.string.text_product_supportmin) + context.getResources().getString(R.string.text_product_price_mianyi));
                } else {
                    minOrderText.setText(context.getResources().getString(R.string.text_product_supportmin) + timelineItem.spreadDynamic.minOrder);
                }
                unitText.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(timelineItem.spreadDynamic.unit)||timelineItem.spreadDynamic.price.equals("0.00")) {
                    unitText.setVisibility(View.GONE);
                } else {
                    unitText.setText("/" + timelineItem.spreadDynamic.unit);
                }
                for (int i = 0; i < gridImages.length; i++) {
                    gridImages[i].setVisibility(View.GONE);
                    gridImages[i].setTag(R.id.tag_callback, null);
                    //图片显示
                    RelativeLayout.LayoutParams imageParams2 = (RelativeLayout.LayoutParams) gridImages[i].getLayoutParams();
                    imageParams2.width = imageParams2.height =iconSize;
                    gridImages[i].setLayoutParams(imageParams2);
                }
                if (timelineItem.spreadDynamic.productImages.size() <= 3) {
                    if (timelineItem.spreadDynamic.productImages.size()==1){//一张图片
                        gridImages[0].setVisibility(View.VISIBLE);
                        gridImages[0].setTag(R.id.tag_callback, new BaseImageLoader.ImageCallback() {
                            @Override
                            public void call(Bitmap bitmap, BaseImageLoader.PhotoToLoad photo) {
                                if (photo == null || photo.imageView == null || bitmap == null || bitmap.isRecycled()) return;
                                RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) photo.imageView.getLayoutParams();
                                if (bitmap.getWidth() > bitmap.getHeight()) {
                                    imageParams.width = DisplayUtil.dip2px(145, context.getResources().getDisplayMetrics().density);
                                    imageParams.height = DisplayUtil.dip2px(98, context.getResources().getDisplayMetrics().density);
                                    photo.imageView.setLayoutParams(imageParams);
                                } else if (bitmap.getHeight() > bitmap.getWidth()) {
                                    imageParams.width = DisplayUtil.dip2px(113, context.getResources().getDisplayMetrics().density);
                                    imageParams.height = DisplayUtil.dip2px(140, context.getResources().getDisplayMetrics().density);
                                    photo.imageView.setLayoutParams(imageParams);
                                } else {
                                    imageParams.width = imageParams.height = DisplayUtil.dip2px(113, context.getResources().getDisplayMetrics().density);
                                    photo.imageView.setLayoutParams(imageParams);
                                }
                            }
                        });
                        int iconSizeSub =  DisplayUtil.dip2px(145, context.getResources().getDisplayMetrics().density);
                        //图片显示
                        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) gridImages[0].getLayoutParams();
                        imageParams.height = iconSizeSub;
                        imageParams.width = iconSizeSub;
                        gridImages[0].setLayoutParams(imageParams);

                        FrescoHelper.loadUrl(gridImages[0], ProductImageLoader.toThumbnailUrl(timelineItem.spreadDynamic.productImages.get(0)));
                    }else {
                        // Unlike case 10, two or three images put the third one in slot 3, leaving
                        // slot 2 empty; 3 images fill slots 0, 1 and 3.
                        for (int i = 0; i<timelineItem.spreadDynamic.productImages.size(); i++){
                            if (i == 2) {
                                gridImages[3].setVisibility(View.VISIBLE);
                                FrescoHelper.loadUrl(gridImages[3], ProductImageLoader.toThumbnailUrl(timelineItem.spreadDynamic.productImages.get(i)));
                            } else {
                                gridImages[i].setVisibility(View.VISIBLE);
                                FrescoHelper.loadUrl(gridImages[i], ProductImageLoader.toThumbnailUrl(timelineItem.spreadDynamic.productImages.get(i)));
                            }
                        }
                    }
                } else {
                    gridImages[0].setVisibility(View.VISIBLE);
                    FrescoHelper.loadUrl(gridImages[0], ProductImageLoader.toThumbnailUrl(timelineItem.spreadDynamic.productImages.get(0)));
                    gridImages[1].setVisibility(View.VISIBLE);
                    FrescoHelper.loadUrl(gridImages[1], ProductImageLoader.toThumbnailUrl(timelineItem.spreadDynamic.productImages.get(1)));
                    gridImages[3].setVisibility(View.VISIBLE);
                    FrescoHelper.loadUrl(gridImages[3], ProductImageLoader.toThumbnailUrl(timelineItem.spreadDynamic.productImages.get(2)));
                    gridImages[4].setVisibility(View.VISIBLE);
                    FrescoHelper.loadUrl(gridImages[4], ProductImageLoader.toThumbnailUrl(timelineItem.spreadDynamic.productImages.get(3)));
                }
                break;
            case 31:
                if (spreadButton != null) {
                    spreadButton.setVisibility(timelineItem.mNewsId != -1 ? View.VISIBLE : View.GONE);
                }
                actionRowTwo.setBackgroundResource(R.color.grey);
                actionRowTwo.findViewById(R.id.spreadDynamic_Buttom).setVisibility(View.GONE);
                actionRowTwo.findViewById(R.id.arrow_right).setVisibility(View.GONE);
                FrescoHelper.loadUrl(cardImage, AvatarUrls.smallAvatarUrl(timelineItem.spreadDynamic.uid, timelineItem.spreadDynamic.avatar));
                summaryText.setText(timelineItem.spreadDynamic.content);
                cardText1.setText(timelineItem.spreadDynamic.userName);
                // The image's tag and listener are cleared first. With images and a non-empty
                // imageUri, the thumbnail loads at largeImageSize square, and a tap opens imageUri
                // rather than the thumbnail.
                adIcon1.setTag(R.id.tag_uri, null);
                adIcon1.setOnClickListener(null);
                if (timelineItem.spreadDynamic.images.isEmpty()) {
                    adIcon1.setVisibility(View.GONE);
                } else {
                    if (StringUtils.isEmpty(timelineItem.spreadDynamic.imageUri)){
                        adIcon1.setVisibility(View.GONE);
                    }else {
                        adIcon1.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(adIcon1, R.color.transparent, timelineItem.spreadDynamic.thumbnailUrl,
                                largeImageSize, largeImageSize, false);
                        adIcon1.setTag(R.id.tag_uri, timelineItem.spreadDynamic.imageUri);
                        adIcon1.setOnClickListener(((AbstractBaseActivity) context).getActivityHelper().imageClickListener);
                    }
                }
                break;
            case 32:
                // Shared product: same rules as case 30, but drawn from shareProduct, plus
                // shareProductIcon for iconStatus 1 when the layout has that icon.
                actionRowTwo.setBackgroundResource(R.color.grey);
                actionRowTwo.findViewById(R.id.spreadDynamic_Buttom).setVisibility(View.GONE);
                actionRowTwo.findViewById(R.id.arrow_right).setVisibility(View.GONE);
                FrescoHelper.loadUrl(cardImage, AvatarUrls.smallAvatarUrl(timelineItem.shareProduct.uid, timelineItem.shareProduct.avatar));
                cardText1.setText(timelineItem.shareProduct.userName);
                priceText.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(timelineItem.shareProduct.price)) {
                    priceText.setVisibility(View.GONE);
                } else if (timelineItem.shareProduct.price.equals("0.00")) {
                    priceText.setText(context.getResources().getString(R.string.text_product_price_danjia) + context.getResources().getString(R.string.text_product_price_mianyi));
                } else {
                    priceText.setText(context.getResources().getString(R.string.text_product_price_danjia) + "￥" + timelineItem.shareProduct.price);
                }
                minOrderText.setVisibility(View.VISIBLE);
                if (timelineItem.shareProduct.minOrder.equals("")) {
                    minOrderText.setVisibility(View.GONE);
                } else if (timelineItem.shareProduct.minOrder.equals("0")) {
                    minOrderText.setText(context.getResources().getString(R.string.text_product_supportmin) + context.getResources().getString(R.string.text_product_price_mianyi));
                } else {
                    minOrderText.setText(context.getResources().getString(R.string.text_product_supportmin) + timelineItem.shareProduct.minOrder);
                }
                if (shareProductIcon!=null) {
                    shareProductIcon.setVisibility(timelineItem.shareProduct.iconStatus==1?View.VISIBLE:View.GONE);
                }
                unitText.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(timelineItem.shareProduct.unit)||timelineItem.shareProduct.price.equals("0.00")) {
                    unitText.setVisibility(View.GONE);
                } else {
                    unitText.setText("/" + timelineItem.shareProduct.unit);
                }

                for (int i = 0; i < gridImages.length; i++) {
                    gridImages[i].setVisibility(View.GONE);
                    gridImages[i].setTag(R.id.tag_callback, null);
                    //图片显示
                    RelativeLayout.LayoutParams imageParams2 = (RelativeLayout.LayoutParams) gridImages[i].getLayoutParams();
                    imageParams2.width = imageParams2.height =iconSize;
                    gridImages[i].setLayoutParams(imageParams2);
                }
                if (timelineItem.shareProduct.productImages.size() <= 3) {
                    if (timelineItem.shareProduct.productImages.size()==1){//一张图片
                        gridImages[0].setVisibility(View.VISIBLE);
                        gridImages[0].setTag(R.id.tag_callback, new BaseImageLoader.ImageCallback() {
                            @Override
                            public void call(Bitmap bitmap, BaseImageLoader.PhotoToLoad photo) {
                                if (photo == null || photo.imageView == null || bitmap == null || bitmap.isRecycled()) return;
                                RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) photo.imageView.getLayoutParams();
                                if (bitmap.getWidth() > bitmap.getHeight()) {
                                    imageParams.width = DisplayUtil.dip2px(145, context.getResources().getDisplayMetrics().density);
                                    imageParams.height = DisplayUtil.dip2px(98, context.getResources().getDisplayMetrics().density);
                                    photo.imageView.setLayoutParams(imageParams);
                                } else if (bitmap.getHeight() > bitmap.getWidth()) {
                                    imageParams.width = DisplayUtil.dip2px(113, context.getResources().getDisplayMetrics().density);
                                    imageParams.height = DisplayUtil.dip2px(140, context.getResources().getDisplayMetrics().density);
                                    photo.imageView.setLayoutParams(imageParams);
                                } else {
                                    imageParams.width = imageParams.height = DisplayUtil.dip2px(113, context.getResources().getDisplayMetrics().density);
                                    photo.imageView.setLayoutParams(imageParams);
                                }
                            }
                        });
                        int iconSizeSub =  DisplayUtil.dip2px(145,  context.getResources().getDisplayMetrics().density);
                        //图片显示
                        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) gridImages[0].getLayoutParams();
                        imageParams.height = iconSizeSub;
                        imageParams.width = iconSizeSub;
                        gridImages[0].setLayoutParams(imageParams);

                        FrescoHelper.loadUrl(gridImages[0], ProductImageLoader.toThumbnailUrl(timelineItem.shareProduct.productImages.get(0)));
                    }else {
                        for (int i = 0; i<timelineItem.shareProduct.productImages.size(); i++){
                            if (i == 2) {
                                gridImages[3].setVisibility(View.VISIBLE);
                                FrescoHelper.loadUrl(gridImages[3], ProductImageLoader.toThumbnailUrl(timelineItem.shareProduct.productImages.get(i)));
                            } else {
                                gridImages[i].setVisibility(View.VISIBLE);
                                FrescoHelper.loadUrl(gridImages[i], ProductImageLoader.toThumbnailUrl(timelineItem.shareProduct.productImages.get(i)));
                            }
                        }
                    }
                } else {
                    gridImages[0].setVisibility(View.VISIBLE);
                    FrescoHelper.loadUrl(gridImages[0], ProductImageLoader.toThumbnailUrl(timelineItem.shareProduct.productImages.get(0)));
                    gridImages[1].setVisibility(View.VISIBLE);
                    FrescoHelper.loadUrl(gridImages[1], ProductImageLoader.toThumbnailUrl(timelineItem.shareProduct.productImages.get(1)));
                    gridImages[3].setVisibility(View.VISIBLE);
                    FrescoHelper.loadUrl(gridImages[3], ProductImageLoader.toThumbnailUrl(timelineItem.shareProduct.productImages.get(2)));
                    gridImages[4].setVisibility(View.VISIBLE);
                    FrescoHelper.loadUrl(gridImages[4], ProductImageLoader.toThumbnailUrl(timelineItem.shareProduct.productImages.get(3)));
                }
                break;
            case 34:
                // Recommended purchase: purchase type 0 gets the company label and background, any
                // other type the personal ones, and the time slot becomes the ad label. The bid
                // line and icon show only for review status 1, giving the bid count for the
                // current user.
                if (timelineItem.mPurchaseAdapterBean != null) {
                    subtitleLabel.setText(timelineItem.mPurchaseAdapterBean.mPurchaseType == 0 ? R.string.text_purchase_company_purchase : R.string.text_purchase_person_purchase);
                    subtitleLabel.setBackgroundResource(timelineItem.mPurchaseAdapterBean.mPurchaseType == 0 ? R.drawable.shape_text_purchase : R.drawable.shape_text_purchase_personal);
                    footerLabel.setText(timelineItem.mPurchaseAdapterBean.mProductName);
                    allPriceText.setText(context.getString(R.string.text_my_purchase_all_price,timelineItem.mPurchaseAdapterBean.getTotalPriceText()));
                    regionText.setText(context.getString(R.string.text_my_purchase_region,timelineItem.mPurchaseAdapterBean.mCity));
                    adSpreadText.setVisibility(View.VISIBLE);
                    adSpreadText.setText(R.string.text_ad_spread);
                    adSpreadText.setTextColor(0xffffa71f);
                    reviewInfoText.setVisibility(View.GONE);
                    reviewStatusIcon.setVisibility(View.GONE);
                    switch (timelineItem.mPurchaseAdapterBean.mReviewStatus) {
                        case 1:
                            reviewInfoText.setVisibility(View.VISIBLE);
                            reviewStatusIcon.setVisibility(View.VISIBLE);
                            reviewInfoText.setText(timelineItem.mPurchaseAdapterBean.getBidCountFor(getUser()) + context.getString(R.string.text_my_purchasing_item_info1));
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
			}
		}
	}
}
