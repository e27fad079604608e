package com.bellatro.client.android.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.quadavik.R;
import com.quadavik.app.timeline.FriendTimelineListActivity;
import com.quadavik.app.timeline.IndustryTimelineActivity;
import com.quadavik.db.PraiseOrSpreadStore;
import com.bellatro.android.util.DisplayUtil;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.timeline.TimelineAdapterBean;
import com.bellatro.client.android.dialog.ScrollerPickerDialog;
import com.bellatro.client.android.entity.UpgradeInfos;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback.CacheOptions;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import org.json.JSONObject;

@NBSInstrumented
public class TimelineAdapter extends AbstractBaseAdapter {
	
    /**
     * Reassigned by the click listeners: the more menu sets it to the outermost activity, the
     * praise handler to context.
     */
    Activity activity;
    
	/**
	 * These initializers read context, so it must already be set when this class's field
	 * initializers run, right after the superclass constructor.
	 */
	private int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
	private int iconSize = DisplayUtil.dip2px(70, context.getResources().getDisplayMetrics().density);
	private int largeImageSize = DisplayUtil.dip2px(120, context.getResources().getDisplayMetrics().density);

    /**
     * Static, so one getter is shared by every adapter instance. It is only used for view type 6
     * praise text.
     */
    public static HtmlImageGetter imageGetter;
    
    public boolean arrowRightEnabled = false;
	
	public Runnable refreshCallback;
	
    public OnClickListener avatarClickListener;
    
    public OnClickListener contentClickListener;
    
    public OnClickListener addFriendClickListener;
    
    public OnClickListener contactClickListener;
	
	public final OnClickListener deleteClickListener = new MoreClickListener(this);
	public final OnClickListener onMoreClickListener = new OnClickListener() {
	    
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Climbs at most two parent levels, so the dialog and its inflater use the outermost
            // activity rather than an embedded child activity.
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
                View myView = LayoutInflater.from(activity).inflate(R.layout.timeline_interested_dialog, null);
                final android.app.AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(null);
                builder.setView(myView);
                final AlertDialog dialog = builder.create();
                dialog.show();
                // Window gravity, size and content are set after show(). Lines 98-102 look views
                // up in the layout set at line 85, which replaces the view given to the builder.
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                dialog.getWindow().setContentView(R.layout.timeline_interested_dialog);
                // The arrow points up only while the dialog is showing; the dismiss listener turns
                // it back down.
                if (dialog.isShowing()) {
                    arrowImage.setImageResource(R.drawable.timeline_arrow_up);
                }
                // 对话框消失的监听器
                dialog.setOnDismissListener(new OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface arg0) {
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
                shieldLayout.setVisibility(context instanceof FriendTimelineListActivity ? View.VISIBLE : View.GONE);
                notInterestedLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Sent with no callback. The item is removed from the list at once,
                        // whatever the server answers.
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
                        // Dismissing the report picker also closes this bottom dialog, so it never
                        // stays open after a report was chosen or cancelled.
                        showReportDialog(activity, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog1, int which) {
                                ScrollerPickerDialog sDialog = (ScrollerPickerDialog) dialog1;
                                String value = sDialog.getFirstPicker().getSelectedText();
                                getUserService().reportNews( (long)tag.mId, value, null);
                                dialog.dismiss();
                                // The success toast does not wait for the server's answer.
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
                        getUserService().banUserNews( tag.mUid, new CallbackProxy() {

                            public void onSuccess(ApiResponse result, CacheOptions options) throws Exception {
                                if (result.isSuccess()) {
                                    // The list is filtered before the post, so
                                    // notifyDataSetChanged on the handler sees the user's items
                                    // already gone.
                                    filterByUser(tag.mUid);

                                    // Notify and dismiss are posted to the handler instead of
                                    // being called directly from this callback.
                                    handler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            notifyDataSetChanged();
                                            dialog.dismiss();
                                        }
                                    });
                                    getActivityHelper2().showToast("屏蔽成功");
                                } else {
                                    if(StringUtils.isNotEmpty(result.message)){
                                        getActivityHelper2().showToast(result.message);
                                    }else{
                                        getActivityHelper2().showToast("屏蔽失败");
                                    }
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                getActivityHelper2().handleException(e);
                            }

                            @Override
                            public void onFinish(Object result, CacheOptions options) throws Exception {
                                // Expects the result to be an ApiResponse; any other type fails
                                // the cast.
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
	
	public final OnClickListener onPraiseClickListener = new OnClickListener() {
	    
	    // Shared by every row because this listener is a single instance. While true, a click on
	    // an opCode 7 item runs the upgrade check first. The retry runnable clears it for exactly
	    // one re-entry, and line 226 sets it back to true.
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
                    // Stops here while the upgrade prompt waits for the user. If they go on, the
                    // runnable calls onClick again with the check skipped.
                    return;
                }
            }
            
            // 无论如何，运行一次便将控制变量置为true
            pendingCheck = true;
            
            // A user cannot praise their own item. Nothing changes and nothing is sent.
            if (tag.getSubBean().userId == getUser().uid) {
                Toast.makeText(context, R.string.text_you_can_not_praise_you_timeline, Toast.LENGTH_SHORT).show();
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // Whether the item counts as praised comes from the local store for this user and
            // item, not from the bean as loaded.
            tag.mIsPraise = PraiseOrSpreadStore.isPraiseOrSpread(getUser().uid, tag.mId, 0);
            if (!tag.mIsPraise) {
                // Optimistic increment before the request is sent. PraiseCallback undoes it when
                // the server does not answer 1.
                tag.getSubBean().praiseCount++;
                ((ListView) parent).invalidateViews();
                
                String content = null;
                if (StringUtils.isNotEmpty(tag.mHtmlTextInfo)) {
                    // Drops the VIP and birthday icon tags before turning the HTML into the plain
                    // text sent along with the praise.
                    content = Html.fromHtml(tag.mHtmlTextInfo.replaceAll("<img src='ic_list_vip.png' />|<img src='ic_birthday.png' />","").trim()).toString();
                }

                //微动态
                if(tag.mViewType == 6){
                    StringBuilder htmlText=new StringBuilder();
                    if (tag.bindWeibo.hasContent) {
                        htmlText.append(tag.mHtmlTextInfo);
                    }
                    if (tag.bindWeibo.hasForward) {
                        if(tag.bindWeibo.hasContent){
                            htmlText.append("\n");
                        }
                        htmlText.append(tag.bindWeibo.forwardContent);
                    }
                    content=Html.fromHtml(htmlText.toString().replaceAll("<img src='ic_list_vip.png' />|<img src='ic_birthday.png' />", "").trim(),imageGetter,null).toString();
                }

                if (tag.mOpCode == 9) {
                    String userName = tag.commentsDynamicTo.name;
                    if (StringUtils.isEmpty(userName) && tag.getSubBean().userId == getUser().uid) {
                        userName = getUser().chineseName;
                    }
                    userName = StringUtils.isEmpty(userName) ? "" : userName;
                    content = context.getString(R.string.text_who_comment_news_comment, userName,
                            tag.commentsDynamicTo.content);
                } else if (tag.mOpCode == 5) {
                    String userName = tag.getSubBean().name;
                    if (StringUtils.isEmpty(userName) && tag.mettingEvaluation.userId == getUser().uid) {
                        userName = getUser().chineseName;
                    }
                    userName = StringUtils.isEmpty(userName) ? "" : userName;
                    content = context.getString(R.string.text_who_comment_news_comment, userName,
                            tag.mettingEvaluation.content);
                } else if (tag.mOpCode == 8) {
                    // Appends the daily update text after a full-width colon and newline. Empty
                    // update text leaves only the colon and newline.
                    content += "：\n" + (StringUtils.isNotEmpty(tag.updateDailyDynamicInfo.content) ? tag.updateDailyDynamicInfo.content : "");
                } else if(tag.mOpCode == 25){

                    // All four of these view types build the same text: the item's own text
                    // followed by the spread item's text.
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
                    if(tag.mViewType == 32){
                        content = Html.fromHtml(tag.mHtmlTextInfo.replaceAll("<img src='ic_list_vip.png' />|<img src='ic_birthday.png' />","").trim()).toString()+
                                Html.fromHtml(tag.shareProduct.htmlText.toString().replaceAll("<img src='ic_list_vip.png' />|<img src='ic_birthday.png' />","").trim()).toString();
                    }
                }
                if (tag.mOpCode == 7) {
                    getUserService().praiseSdr(tag.updateSupplyDemandInfo.userId, tag.mId,
                            tag.updateSupplyDemandInfo.userId, 1, content, new PraiseCallback(tag));
                } else {
                    // opCode 17 sends type 0; every other opCode sends type 1.
                    int type = (tag.mOpCode == 17) ? 0 : 1;
                    getUserService().praiseNews( tag.getSubBean().userId, tag.mId, type, content, new PraiseCallback(tag));
                }

                // The current user is listed as a praiser before the server replies. Only a result
                // code of 0 removes them again.
                tag.getSubBean().praiseUsers.addUser(getUser());

                ((ListView) parent).invalidateViews();

                if (refreshCallback != null) {
                    refreshCallback.run();
                }
                // Stored as praised right away, so a second tap during the request hits the
                // already-praised branch instead of praising twice.
                PraiseOrSpreadStore.savePraiseOrSpread( getUser().uid, tag.mId, 0, true);

                // Resets to the direct context, so the analytics branches below check the list's
                // own activity, not a parent.
                activity = (Activity) context ;

                // Only view types 15, 7, 8, 10 and 1 log an event. Types 7, 8, 10 and 1 pick the
                // trade-list label when shown in IndustryTimelineActivity.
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

        class PraiseCallback extends CallbackProxy {

            /**
             * Stays 0 unless parseResult stores a server code, so a run of onComplete with no
             * parsed result rolls back.
             */
            int resultCode = 0;

            TimelineAdapterBean bean;


            final Runnable finishRunnable = new Runnable() {

                // Runs on the handler after a failed praise. It refreshes rows and the refresh
                // callback so the rolled-back count shows.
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
                // A missing "Result" object becomes an empty one, so ret reads as 0 and onComplete
                // treats the praise as failed.
                JSONObject resultJO = JSONUtils.getJSONObject(jo, "Result", JSONUtils.EMPTY_JSONOBJECT);
                resultCode = JSONUtils.getInt(resultJO, "ret", 0);
            }

            @Override
            public void onComplete() {
                // Rolls back the optimistic update from the click. Any code other than 1 removes
                // the added praise. Only 0 also drops the current user from praiseUsers; -1 keeps
                // the user and shows the already-praised toast. Example: count 5 went to 6 on
                // click; ret 0 gives 5 without the user, ret -1 gives 5 with the user still
                // listed.
                if (resultCode != 1) {
                    bean.getSubBean().praiseCount--;
                    if (resultCode == 0) {
                        bean.getSubBean().praiseUsers.removeUser(getUser().uid);
                    }
                    // The list is refreshed only on failure; on success the optimistic state
                    // already on screen stands.
                    handler.post(finishRunnable);
                }
            }

            @Override
            public void onError(Exception e) {
                getActivityHelper2().handleException(e);
            }

            @Override
            public void onFinish(Object result, CacheOptions options) throws Exception {
                parseResult((JSONObject) result, options);
            }

        }
    };
}
