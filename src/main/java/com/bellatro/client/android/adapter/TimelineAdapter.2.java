package com.bellatro.client.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.quadavik.R;
import com.quadavik.app.timeline.IndustryTimelineActivity;
import com.quadavik.db.PraiseOrSpreadStore;
import com.quadavik.view.recyclerview.TopicItemAdapter;
import com.bellatro.android.util.DisplayUtil;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.client.android.adapterbean.timeline.CommentObject;
import com.bellatro.client.android.adapterbean.timeline.SpecialBean;
import com.bellatro.client.android.adapterbean.timeline.TimelineAdapterBean;
import com.bellatro.client.android.entity.UpgradeInfos;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.bellatro.client.android.image.ProductImageLoader;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.ServiceCallback.CacheOptions;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class TimelineAdapter extends AbstractBaseAdapter {

    protected ProductImageLoader imageLoader5;

    public static HtmlImageGetter imageGetter;
    public View.OnClickListener addFriendClickListener;
    public final View.OnClickListener spreadClickListener = new View.OnClickListener() {

        private boolean pendingCheck = true;

        @Override
        public void onClick(View object) {
            NBSEventTraceEngine.onClickEventEnter(object, this);
            final TimelineAdapterBean item = (TimelineAdapterBean) object.getTag(R.id.tag_bean);
            // The upgrade prompt applies only to opCode 7. When the prompt's Runnable fires it
            // clears pendingCheck and replays this click, so the replayed click skips the check
            // exactly once.
            if (pendingCheck && item.mOpCode == 7) {
                // 点赞/扩散/评论按钮点击时需要提示更新
                final View view = object;
                final boolean checkUpdateResult = UpgradeInfos.checkUpgradeInSDRTimelinePraiseSpreadCommentClickAction(TimelineAdapter.this.context, new Runnable() {

                    public void run() {
                        pendingCheck = false;
                        onClick(view);
                    }
                });
                // A true result means the prompt took over this click. The click is dropped here
                // and may be replayed later by the Runnable above.
                if (checkUpdateResult) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
            }
            // Re-arm the check so the next real click on an opCode 7 item is checked again.
            pendingCheck = true;

            if (item.mOpCode == 7) {
                if (item.getSubBean().userId == getUser().uid) {
                    Toast.makeText(context, R.string.text_spread_supplyInfo, Toast.LENGTH_SHORT).show();
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
            } else if (item.mOpCode == 8) {
                if (item.getSubBean().userId == getUser().uid) {
                    Toast.makeText(context, R.string.text_spread_dailyInfo, Toast.LENGTH_SHORT).show();
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
            } else if (item.mOpCode == 10) {
                if (item.getSubBean().userId == getUser().uid) {
                    Toast.makeText(context, R.string.text_spread_productInfo, Toast.LENGTH_SHORT).show();
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
            } else if (item.mOpCode == 15) {
                if (item.getSubBean().userId == getUser().uid) {
                    Toast.makeText(context, R.string.text_spread_group_event_info, Toast.LENGTH_SHORT).show();
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
            } else if (item.mOpCode == 25 && item.spreadDynamic != null) {
                if (item.getSubBean().userId == getUser().uid) {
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
                if (item.getSubBean().userId == getUser().uid) {
                    Toast.makeText(context, R.string.text_spread_info1, Toast.LENGTH_SHORT).show();
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
            }
            // The local store decides whether this user already spread the news item. The flag on
            // the bean is overwritten from it on every click.
            item.mIsSpread = PraiseOrSpreadStore.isPraiseOrSpread(getUser().uid, item.mNewsId, 1);
            if (!item.mIsSpread) {
                // The count and user list change before the request is sent, so the list updates
                // at once. SpreadCallback undoes the change if the server does not return resCode
                // 1.
                item.getSubBean().spreadCount++;
                ((ListView) parent).invalidateViews();// FIXME 列表类型
                long tempId = -1;
                if (item.mOpCode == 7 || item.mOpCode == 8 || item.mOpCode == 10 || item.mOpCode == 15) {
                    tempId = item.getSubBean().userId;
                } else if (item.mOpCode == 25 && item.spreadDynamic != null) {
                    tempId = item.spreadDynamic.sourceUid;
                } else if (item.mOpCode == 27 || item.mViewType == 33) {
                    tempId = item.getSubBean().userId;
                }
                // A request is sent only when a target uid was found. The local count and user
                // list are changed either way.
                if (tempId > 0) {
                    getUserService().spreadNews(item.mNewsId, tempId, new SpreadCallback(item));
                }
                item.getSubBean().spreadUsers.addUser(getUser());
                ((ListView) parent).invalidateViews();// FIXME 列表类型
                if (refreshCallback != null) {
                    refreshCallback.run();
                }
                // The item is recorded as spread right away, even before the server answers, so a
                // second click takes the else branch and shows the already-spread message.
                PraiseOrSpreadStore.savePraiseOrSpread(getUser().uid, item.mNewsId, 1, true);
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
             * This stays -1 when parsing never ran or resCode was absent. onComplete treats that
             * value as a full failure.
             */
            int resultCode = -1;

            TimelineAdapterBean bean;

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
                // A missing "Result" object gives an empty object, so resCode falls back to -1.
                JSONObject json = JSONUtils.getJSONObject(data, "Result", JSONUtils.EMPTY_JSONOBJECT);
                resultCode = JSONUtils.getInt(json, "resCode", -1);
                if (resultCode == 1) {
                }
            }

            @Override
            public void onComplete() {
                // Any code other than 1 undoes the optimistic count increment. The user is removed
                // from spreadUsers only for -1. Code 0 keeps the user and shows the already-spread
                // message.
                if (resultCode != 1) {
                    bean.getSubBean().spreadCount--;
                    if (resultCode == -1) {
                        bean.getSubBean().spreadUsers.removeUser(getUser().uid);
                    }
                    // The list refresh goes through handler instead of running inside the
                    // callback.
                    handler.post(invalidateRunnable);
                }
            }

            @Override
            public void onError(Exception ex) {
                getActivityHelper2().handleException(ex);
            }

            @Override
            public void onFinish(Object data, CacheOptions opts)
                    throws Exception {
                parseResponse((JSONObject) data, opts);
            }
        }
    };
    public Runnable refreshCallback;

    public final View.OnClickListener actionClickListener = new ActionClickListener(this);
    public boolean showAdvertisement = false;
    public boolean isExpanded = false;
    public TimelineAdapter(Context context, ListView parent) {
        super(context, parent);
        // The getter is static. The first adapter creates it, and every later instance shares it.
        if (imageGetter == null) {
            imageGetter = new HtmlImageGetter();
        }
    }

    private boolean autoLoadImages = true;
    Activity activity;

    /**
     * Field initializers and the block below run after super(context, parent), so context is
     * already set when they read it.
     */
    private String[] releaseDayOptions = context.getResources().getStringArray(R.array.system_sdr_list_daies);

    public boolean arrowRightEnabled = false;

    private int screenWidth;
    private int iconSize;
    private int largeImageSize;

    {
        imageLoader5 = new ProductImageLoader(context, 5, R.drawable.product_icon);

        // 屏幕宽度
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // For example, 70dp at density 2.0 gives 140px, and 120dp gives 240px.
        iconSize = DisplayUtil.dip2px(70.0F, context.getResources().getDisplayMetrics().density);
        largeImageSize = DisplayUtil.dip2px(120.0F, context.getResources().getDisplayMetrics().density);
    }

    private void bindSpecialTopics(RecyclerView listView, SpecialBean item) {

        // Each bind gets a new horizontal LayoutManager, because a RecyclerView cannot share one
        // with another list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        ArrayList<SpecialBean.SpecialBeanItem> specialBeanItemForTopics = item.specialBeanItemForTopics;
        // A null or empty topic list hides the row instead of binding an empty adapter.
        if (specialBeanItemForTopics != null && specialBeanItemForTopics.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            listView.setLayoutManager(linearLayoutManager);
            TopicItemAdapter topicItemAdapter = new
                    TopicItemAdapter(specialBeanItemForTopics, context,
                    item.mSpecialLinkUrl, item.mId, item.mDetailListRemaining);
            listView.setAdapter(topicItemAdapter);
            topicItemAdapter.refresh();
        } else {
            listView.setVisibility(View.GONE);
        }
    }

    public TimelineAdapterBean getTimelineItem(int position) {
        return (TimelineAdapterBean) super.getItemAt(position);
    }

    /**
     * Only the first item whose mId matches is updated. The loop stops after it, and any later
     * duplicates are left as they were.
     */
    public final void updateSpreadInfo(int id, int praiseCount, int spreadCount, int commentCount, String commentsJson, String praiseJson, String spreadJson) {
        for (TimelineAdapterBean item : (Collection<TimelineAdapterBean>) (Collection) getItems()) {
            // Null items and items without a sub-bean are skipped, since every write below goes
            // through getSubBean().
            if (item == null || id != item.mId || item.getSubBean() == null) {
                continue;
            }
            //补齐对应条目的相关信息 包括praised spread count comment
            item.getSubBean().praiseCount = praiseCount;
            // The counts are set before the JSON is parsed, so they keep the new values even if
            // parsing fails below.
            item.getSubBean().spreadCount = spreadCount;
            item.getSubBean().commentCount = commentCount;
            try {//同步所有的评论 扩散以及点赞 数据
                JSONArray commentsJsonAr = NBSJSONArrayInstrumentation.init(commentsJson);
                // Comments are cleared only after commentsJson has parsed. If a later array fails
                // to parse, the lists after it keep their old contents.
                item.getSubBean().comments.clear();//清除原始的评论
                item.getSubBean().comments.addAll(CommentObject.fromJsonArray(commentsJsonAr));

                JSONArray praisedJsonAr = NBSJSONArrayInstrumentation.init(praiseJson);
                item.getSubBean().praiseUsers.update(praisedJsonAr, praiseCount);

                JSONArray spreadJsonAr = NBSJSONArrayInstrumentation.init(spreadJson);
                item.getSubBean().spreadUsers.update(spreadJsonAr, spreadCount);
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }

            // This method checks the parent's type before calling invalidateViews. The click
            // handlers above cast parent to ListView directly.
            if (parent instanceof ListView) {
                ((ListView) parent).invalidateViews();
            } else {
                parent.invalidate();
            }
            break;
        }
    }
}
