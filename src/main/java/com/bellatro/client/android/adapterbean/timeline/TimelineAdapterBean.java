/*
 * Turns one JSON timeline entry into a list row. The constructor reads id, newsId, opCode and UID,
 * then fills at most one sub-bean field chosen by the op code; for op codes it does not handle, it
 * builds an ad bean when ADType is 3. getSubBean maps the op code back to that same field, so the
 * constructor switch and getSubBean must change together. parseTimelineList builds a row for each
 * array element and filters it with isVisibleItem, or in ad mode with isPrimaryItem, turning
 * non-primary rows into ad rows through bindAdInfo. getDisplayText and the view-type checks switch
 * on mViewType rather than the op code.
 */
package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.adapterbean.PurchaseAdapterBean;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.pojos.MarketAdBeans;
import com.bellatro.client.android.service.BellatroApiService;
import com.bellatro.client.android.service.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 动态、广告、新闻列表公用
 */
public class TimelineAdapterBean extends AbstractBaseAdapter.AdapterBean {

    private static final long serialVersionUID = -3058759357288689071L;

    private static final TimelineAdapterBean EMPTY = new TimelineAdapterBean();

    /**
     * A single shared instance handed out by getEmptyTimelineItem, so every caller gets the same
     * object and a change made through one caller is seen by all of them.
     */
    private static final TimelineAdapterBean EMPTY_TIMELINE_ITEM = new TimelineAdapterBean();

    /**
     * 特殊项类型
     */
    public SpecialBean specialBean;

    /**
     * 已经处理过的文本信息
     */
    public String mHtmlTextInfo;

    /**
     * 转发动态已经处理过的文本信息
     */
    public String mSpreadDynamicHtmlTextInfo;

    /**
     * 未处理过的文本信息
     */
    public Spanned mTextInfo;

    /**
     * 空提示文本图标缺省图ID
     */
    public int mTipsEmptyImageResouceId;

    /**
     * 点赞标识(true:点赞状态，不可操作)
     */
    public boolean mIsPraise;

    /**
     * 转发状态(true:转发状态，不可操作, flase:未转发状态, 可操作)
     */
    public boolean mIsSpread;

    /**
     * 未处理转发原文文本信息
     */
    public Spanned mSpreadDynamicTextInfo;

    /**
     * 非原创动态新闻id
     */
    public int mNewsId = -1;

    /**
     * 新闻项id
     */
    public int mId;

    /**
     * 新闻操作码
     */
    public int mOpCode;

    /**
     * 新闻项发起者用户id
     */
    public long mUid;

    public String mPromoText;
    /**
     * 视图类型
     */
    public int mViewType;

    /**
     * 操作码-2、-1：名片单张直推
     */
    public VisitingCard exBusinessCards;

    /**
     * 操作码0：完善个人资料
     */
    public ProfileUpdateBean updatePersonalInfo;

    /**
     * 操作码1：建立人脉关系
     */
    public CardExchange buildRelationship;

    /**
     * 操作码2：发起会议签到
     */
    public MeetingSigninBean mettingSignin;

    /**
     * 操作码3：发起会议收藏
     */
    public MeetingCollect mettingCollect;

    /**
     * 操作码5：发起会议评价
     */
    public MeetingEvaluationBean mettingEvaluation;

    /**
     * 操作码6：绑定微博
     */
    public SocialBindBean bindWeibo;

    /**
     * 操作码7：约玩求点票
     */
    public SupplyDemandBean updateSupplyDemandInfo;

    /**
     * 操作码8：每日动态
     */
    public DailyDynamicBean updateDailyDynamicInfo;

    /**
     * 操作码9：评论动态
     */
    public Comment commentsDynamicTo;

    /**
     * 操作码10：发布产品动态
     */
    public ReleaseProductDynamicBean releaseProductDynamic;

    /**
     * 操作码11：分享动态文章
     */
    public ShareArticleBean shareArticle;

    /**
     * 操作码12：绑定QQ
     */
    public TencentQqBindBean bindQQ;

    /**
     * 操作码13：提交认证
     */
    public AccessApplication certified;

    /**
     * 操作码15：创建圈子动态
     */
    public GroupUpdate groupDynamic;

    /**
     * 操作码17：点赞操作
     */
    public PraiseDynamicBean praiseDynamic;

    /**
     * 操作码18：企业认证
     */
    public CompanyValidate companyCertification;

    /**
     * 操作码20：本中心会员升级
     */
    public SeniorMemberBean seniorMember;

    /**
     * 操作码21: 市场管理
     */
    public PromotionDynamicBean promotionDynamic;

    /**
     * 操作码22: 发送本中心会员
     */
    public SendMembersBean sendMembers;

    /**
     * 操作码23: 邀请好友圈引导绑定微博
     */
    public VipInvited inviteFriendDynamicTo;

    /**
     * 操作码24: 绑定微信服务号uid
     */
    public WechatQqBindBean bindWechat;

    /**
     * 操作码25: 转发动态|收藏|文章
     */
    public SpreadDynamicBean spreadDynamic;

    /**
     * 操作码26: 动态|宝贝|文章
     */
    public ShareProductBean shareProduct;

    /**
     * 操作码27：转发文章
     */
    public SpreadArticleBean spreadArticle;

    /**
     * 广告内容
     */
    public MarketAdBeans marketAdBeans;

    public TimelineBannerAdapterBeanNew bannerAdapterBean;

    /**
     * 操作码：推荐关注列表
     */
    public RecommendFriendsBean mRecommendFriendsObject;

    public PurchaseAdapterBean mPurchaseAdapterBean;

    /**
     * Set only in the constructor's default branch when ADType is 3; isPrimaryItem counts a row
     * with view type 41 and a non-null value here as primary.
     */
    public MarketAdBeans.MarketAdBean marketAdBean;

    /**
     * 自己好友的
     */
    public UserAdapterBean mFriendInfo;

    /**
     * Each call sets view type 17 on the shared instance and returns it; no JSON data is involved.
     */
    public static TimelineAdapterBean getEmptyTimelineItem() {
        EMPTY_TIMELINE_ITEM.mViewType = 17;
        return EMPTY_TIMELINE_ITEM;
    }


    /**
     * 将指定广告内容嵌入进数据项中
     *
     */
    public static TimelineAdapterBean bindAdInfo(TimelineAdapterBean adapterBean, UpgradeBean upgradeBean) {
        // Returning null makes parseTimelineList drop the row. For example, an op code 4 row has
        // no sub-bean, fails isPrimaryItem (unless its view type is 33) and so disappears in ad
        // mode.
        if (adapterBean == null || adapterBean.getSubBean() == null || upgradeBean == null) {
            return null;
        }
        // The same object is changed and returned. View type 37 changes how it is drawn, and the
        // sub-bean's extraTitle and extraContent are overwritten by the ad's description and url,
        // so any earlier values there are lost.
        adapterBean.mViewType = 37;
        final TimelineBaseBean childBean = adapterBean.getSubBean();
        childBean.extraTitle = upgradeBean.description;
        childBean.extraContent = upgradeBean.url;
        return adapterBean;
    }

    public static final String buildCommentText(final Context context, final String userName) {
        // Formats the comment string resource with the text_me string as the first argument and
        // userName as the second.
        return context.getString(R.string.text_who_comment_news_comment, context.getString(R.string.text_me), userName);
    }

    /**
     * Keeps the array order. parentElementOpCode becomes the op code of every element that has no
     * opCode key, and ja must not be null because its length is read directly.
     */
    public static List<TimelineAdapterBean> parseTimelineList(final Context context, final JSONArray ja,
                                                              UpgradeBean adUpgradeBean, int parentElementOpCode , boolean isAdTask) {
        final List<TimelineAdapterBean> jt = new ArrayList<TimelineAdapterBean>();
        final int size = ja.length();
        for (int i = 0; i < size; i++) {
            final TimelineAdapterBean adapterBean = new TimelineAdapterBean(context, ja.optJSONObject(i), parentElementOpCode);
            if (adapterBean != null) {
                if (isAdTask) {
                    // In ad mode, primary rows are kept as they are and every other row is kept
                    // only if bindAdInfo can turn it into an ad row.
                    if (TimelineAdapterBean.isPrimaryItem(adapterBean)) {
                        jt.add(adapterBean);
                    } else {
                        final TimelineAdapterBean adAdapterBean = bindAdInfo(adapterBean, adUpgradeBean);
                        if (adAdapterBean != null) {
                            jt.add(adAdapterBean);
                        }
                    }
                } else if (TimelineAdapterBean.isVisibleItem(adapterBean)) {
                    jt.add(adapterBean);
                }
            }
        }
        return jt;
    }

    public static List<TimelineAdapterBean> parseTimelineListDefault(final Context context, final JSONArray ja,
                                                                     UpgradeBean adUpgradeBean, boolean isAdTask) {
        // -99 matches no case of the constructor switch, so an element without opCode goes to the
        // default branch, where only an ADType of 3 gives it content.
        return parseTimelineList(context, ja, adUpgradeBean, -99, isAdTask);
    }

    public TimelineAdapterBean() {
    }

    /**
     * Builds a row without JSON. Its op code stays 0, so getSubBean returns updatePersonalInfo
     * (null here) and isVisibleItem treats the row as visible.
     */
    public TimelineAdapterBean(int mViewType, SpecialBean specialBean) {
        this.mViewType = mViewType;
        this.specialBean = specialBean;
    }

    public TimelineAdapterBean(Context context, JSONObject jo) {
        // Uses -99 as the fallback op code, the same value parseTimelineListDefault passes.
        this(context, jo, -99);
    }

    public TimelineAdapterBean(Context context, JSONObject jo, int parentElementOpCode) {
        super(context, jo);
        mId = JSONUtils.getInt(jo, "id", -1);
        mNewsId = JSONUtils.getInt(jo, "newsId", -1);
        // A missing opCode inherits the parent's op code, so nested entries are parsed as the same
        // kind as the entry that holds them.
        mOpCode = JSONUtils.getInt(jo, "opCode", parentElementOpCode);
        mUid = JSONUtils.getLong(jo, "UID", 0);
        // Every sub-bean receives this row, the context, the same JSON object and the parent op
        // code.
        switch (mOpCode) {
            case -2:
            case -1:
                exBusinessCards = new VisitingCard(this, context, jo, parentElementOpCode);
                break;
            case 0:
                updatePersonalInfo = new ProfileUpdateBean(this, context, jo, parentElementOpCode);
                break;
            case 1:
                buildRelationship = new CardExchange(this, context, jo, parentElementOpCode);
                break;
            case 2:
                mettingSignin = new MeetingSigninBean(this, context, jo, parentElementOpCode);
                break;
            case 3:
                mettingCollect = new MeetingCollect(this, context, jo, parentElementOpCode);
                break;
            // Op codes 4 and 14 get no sub-bean, so getSubBean returns null for them and
            // isVisibleItem hides them.
            case 4:
            case 14:
                break;
            case 5:
                mettingEvaluation = new MeetingEvaluationBean(this, context, jo, parentElementOpCode);
                break;
            case 6:
                bindWeibo = new SocialBindBean(this, context, jo, parentElementOpCode);
                break;
            case 7:
                updateSupplyDemandInfo = new SupplyDemandBean(this, context, jo, parentElementOpCode);
                break;
            case 8:
                updateDailyDynamicInfo = new DailyDynamicBean(this, context, jo, parentElementOpCode);
                break;
            case 9:
                commentsDynamicTo = new Comment(this, context, jo, parentElementOpCode);
                break;
            case 10:
                releaseProductDynamic = new ReleaseProductDynamicBean(this, context, jo, parentElementOpCode);
                break;
            case 11:
                shareArticle = new ShareArticleBean(this, context, jo, parentElementOpCode);
                break;
            case 12:
                bindQQ = new TencentQqBindBean(this, context, jo, parentElementOpCode);
                break;
            case 13:
                certified = new AccessApplication(this, context, jo, parentElementOpCode);
                break;
            case 15:
                groupDynamic = new GroupUpdate(this, context, jo, parentElementOpCode);
                break;
            case 17:
                praiseDynamic = new PraiseDynamicBean(this, context, jo, parentElementOpCode);
                break;
            case 18:
                companyCertification = new CompanyValidate(this, context, jo, parentElementOpCode);
                break;
            case 20:
                seniorMember = new SeniorMemberBean(this, context, jo, parentElementOpCode);
                break;
            case 21:
                promotionDynamic = new PromotionDynamicBean(this, context, jo, parentElementOpCode);
                break;
            case 22:
                sendMembers = new SendMembersBean(this, context, jo, parentElementOpCode);
                break;
            case 23:
                inviteFriendDynamicTo = new VipInvited(this, context, jo, parentElementOpCode);
                break;
            case 24:
                bindWechat = new WechatQqBindBean(this, context, jo, parentElementOpCode);
                break;
            case 25:
                // 转发类型取自第一个事件
                final JSONArray eventJa = JSONUtils.getJSONArray(jo, "events", null);
                // With no events array, or no spreadType in its first object, the value is -1 and
                // the row falls to the spreadDynamic branch.
                final int spreadType = (eventJa != null ? JSONUtils.getInt(eventJa.optJSONObject(0), "spreadType", -1) : -1);
                // Only a spreadType of 27 gives a spreadArticle. getSubBean prefers spreadDynamic
                // and falls back to spreadArticle, which matches this choice. isPrimaryItem and
                // isVisibleItem look only at spreadDynamic for op code 25, so a row holding
                // spreadArticle passes neither unless its view type is 33.
                if (spreadType == 27) {
                    spreadArticle = new SpreadArticleBean(this, context, jo, parentElementOpCode);
                } else {
                    spreadDynamic = new SpreadDynamicBean(this, context, jo, parentElementOpCode);
                }
                break;
            case 26:
                shareProduct = new ShareProductBean(this, context, jo, parentElementOpCode);
                break;
            case 27:
                spreadArticle = new SpreadArticleBean(this, context, jo, parentElementOpCode);
                break;
            default:
                // Any op code outside the cases above lands here; without ADType 3 the row keeps
                // no sub-bean and no ad.
                final int adType = JSONUtils.getInt(jo, "ADType", -99);
                if (adType == 3) {
                    mViewType = 41;
                    marketAdBean = new MarketAdBeans.MarketAdBean(jo);
                    // The show log is requested while parsing, before the row is displayed, and
                    // only when the bean's isSaveAdShowLog is false. The flag is then flipped to
                    // true, so later checks on this bean skip the request.
                    if (marketAdBean != null && !marketAdBean.isSaveAdShowLog) {
                        BellatroApiService.getDefault().saveAdShowLog(marketAdBean.id, null);
                        marketAdBean.isSaveAdShowLog = !marketAdBean.isSaveAdShowLog;
                    }
                }
                break;
        }
    }

    /**
     * Works in two passes and changes npsbtItems in place. Only rows whose mViewType equals
     * ViewType are compared, by updateSupplyDemandInfo.uid, so such rows need that bean set.
     * Example: items holds uid 5 and npsbtItems holds uids [5, 7a, 7b]. The first pass removes the
     * 5; the second finds 7b matching the earlier 7a, removes it and returns [7b].
     */
    public static final List<TimelineAdapterBean> removeDuplicateItems(final List<TimelineAdapterBean> items, List<TimelineAdapterBean> npsbtItems, int ViewType) {
        final ArrayList<TimelineAdapterBean> npsbtItems_ = new ArrayList<TimelineAdapterBean>();
        // First pass: drops rows whose uid already appears among rows of the same view type in
        // items. It is skipped when items is null or empty.
        if (items != null && !items.isEmpty()) {
            for (final TimelineAdapterBean adapterBean : npsbtItems) {
                if (ViewType == adapterBean.mViewType) {
                    for (int i = 0; i < items.size(); i++) {
                        if (ViewType == items.get(i).mViewType &&
                                adapterBean.updateSupplyDemandInfo.uid == items.get(i).updateSupplyDemandInfo.uid) {
                            npsbtItems_.add(adapterBean);
                            break;
                        }
                    }
                }
            }
            if (!npsbtItems_.isEmpty()) {
                npsbtItems.removeAll(npsbtItems_);
                // Cleared so the returned list holds only what the second pass removes.
                npsbtItems_.clear();
            }
        }

        // Going backward and comparing each row only with rows before it keeps the first row for
        // each uid and marks the later ones. A row with several earlier matches is added once for
        // each match.
        for (int i = npsbtItems.size() - 1; i >= 0; i--) {
            final TimelineAdapterBean adapterBean = npsbtItems.get(i);
            if (ViewType == adapterBean.mViewType) {
                for (int i1 = 0; i1 < i; i1++) {
                    if (ViewType == npsbtItems.get(i1).mViewType &&
                            adapterBean.updateSupplyDemandInfo.uid == npsbtItems.get(i1).updateSupplyDemandInfo.uid) {
                        npsbtItems_.add(adapterBean);
                    }
                }
            }
        }

        if (!npsbtItems_.isEmpty()) {
            npsbtItems.removeAll(npsbtItems_);
        }
        return npsbtItems_;
    }

    /**
     * Returns plain text for the row, built from the fields its view type uses; any view type not
     * listed returns an empty result. user.chineseName must not be null because it is trimmed
     * directly. The joined Chinese and English name is used only for view type 9, when the comment
     * has no userName.
     */
    public final String getDisplayText(final Context context, final User user) {
        String text = "";
        String trimmedCt = user.chineseName.trim();
        if (StringUtils.isNotEmpty(user.englishName)) {
            trimmedCt += (" " + user.englishName.trim());
        }
        switch (mViewType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
            case 7:
            case 8:
                // The two literal image tags are removed before Html.fromHtml, and toString drops
                // the remaining markup so only text is left.
                text = Html.fromHtml(mHtmlTextInfo.replaceAll("<img src='ic_list_vip.png' />|<img src='ic_birthday.png' />", "").trim()).toString();
                break;
            case 9:
                text = context.getString(R.string.text_who_comment_news_comment, StringUtils.isNotEmpty(commentsDynamicTo.userName) ? commentsDynamicTo.userName : trimmedCt,
                        commentsDynamicTo.comment);
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 21:
            case 22:
            case 24:
            case 27:
            case 28:
                text = Html.fromHtml(mHtmlTextInfo.replaceAll("<img src='ic_list_vip.png' />|<img src='ic_birthday.png' />", "").trim()).toString();
                break;
            // mHtmlTextInfo is used only when hasSina is set, and linkedinText only when
            // hasLinkedin is set; the newline goes between them only when both are present.
            case 6:// 绑定微博
                final StringBuilder htmlTextInfoBw = new StringBuilder();
                if (bindWeibo.hasSina) {
                    htmlTextInfoBw.append(mHtmlTextInfo);
                }
                if (bindWeibo.hasLinkedin) {
                    if (bindWeibo.hasSina) {
                        htmlTextInfoBw.append("\n");
                    }
                    htmlTextInfoBw.append(bindWeibo.linkedinText);
                }
                text = Html.fromHtml(htmlTextInfoBw.toString().replaceAll("<img src='ic_list_vip.png' />|<img src='ic_birthday.png' />", "").trim()).toString();
                break;
            case 29:
            case 30:
            case 31:
            case 36:
                // The source entry's text follows the row's own text with no separator, and
                // spreadDynamic must be set for these view types.
                text = Html.fromHtml(mHtmlTextInfo.replaceAll("<img src='ic_list_vip.png' />|<img src='ic_birthday.png' />", "").trim()).toString()
                        + Html.fromHtml(spreadDynamic.spreadText.toString().
                        replaceAll("<img src='ic_list_vip.png' />|<img src='ic_birthday.png' />", "").trim()).toString();//源动态的文本信息
                break;
            case 32:
                // Same joining as the spread view types, but with shareProduct.shareText, so
                // shareProduct must be set.
                text = Html.fromHtml(mHtmlTextInfo.replaceAll("<img src='ic_list_vip.png' />|<img src='ic_birthday.png' />", "").trim()).toString()
                        + Html.fromHtml(shareProduct.shareText.toString().
                        replaceAll("<img src='ic_list_vip.png' />|<img src='ic_birthday.png' />", "").trim()).toString();//源动态的文本信息
                break;
            case 33:
                text = Html.fromHtml(mHtmlTextInfo.replaceAll("<img src='ic_list_vip.png' />|<img src='ic_birthday.png' />", "").trim()).toString();
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * Returns the field the constructor filled for this op code. It is null for op codes 4, 14, 16
     * and 19 and for ad rows. Op codes with no case fall back to view type 35, which returns
     * releaseProductDynamic.
     */
    public TimelineBaseBean getSubBean() {
        TimelineBaseBean subBean = null;
        switch (mOpCode) {
            case -2:
                subBean = exBusinessCards;
                break;
            case -1:
                subBean = exBusinessCards;
                break;
            case 0:
                subBean = updatePersonalInfo;
                break;
            case 1:
                subBean = buildRelationship;
                break;
            case 2:
                subBean = mettingSignin;
                break;
            case 3:
                subBean = mettingCollect;
                break;
            case 5:
                subBean = mettingEvaluation;
                break;
            case 6:
                subBean = bindWeibo;
                break;
            case 7:
                subBean = updateSupplyDemandInfo;
                break;
            case 8:
                subBean = updateDailyDynamicInfo;
                break;
            case 9:
                subBean = commentsDynamicTo;
                break;
            case 10:
                subBean = releaseProductDynamic;
                break;
            case 11:
                subBean = shareArticle;
                break;
            case 12:
                subBean = bindQQ;
                break;
            case 13:
                subBean = certified;
                break;
            case 15:
                subBean = groupDynamic;
                break;
            case 17:
                subBean = praiseDynamic;
                break;
            case 18:
                subBean = companyCertification;
                break;
            case 20:
                subBean = seniorMember;
                break;
            case 21:
                subBean = promotionDynamic;
                break;
            case 22:
                subBean = sendMembers;
                break;
            case 23:
                subBean = inviteFriendDynamicTo;
                break;
            case 24:
                subBean = bindWechat;
                break;
            case 25:
                // Matches the constructor's op code 25 branch, where exactly one of the two fields
                // is filled.
                subBean = (spreadDynamic != null) ? spreadDynamic : spreadArticle;
                break;
            case 26:
                subBean = shareProduct;
                break;
            case 27:
                subBean = spreadArticle;
                break;
            default:
                switch (mViewType) {
                    case 35:
                        subBean = releaseProductDynamic;
                        break;
                    default:
                        break;
                }
                break;
        }
        return subBean;
    }

    /**
     * Decides which rows stay as they are in ad mode. It is true for op codes -1, 7, 8, 10 and 27;
     * for 15 with group types 1, 2 or 4; for 25 with spread types 7, 8 or 10, or 15 with sub-types
     * 1 or 4; and for ad rows. View type 33 makes any row primary.
     */
    public static final boolean isPrimaryItem(final TimelineAdapterBean adapterBean) {
        boolean isPrimaryItemFlag = true;
        switch (adapterBean.mOpCode) {
            case -2:
                isPrimaryItemFlag = false;
                break;
            case -1:
                isPrimaryItemFlag = true;
                break;
            case 7:
                isPrimaryItemFlag = true;
                break;
            case 8:
                isPrimaryItemFlag = true;
                break;
            case 10:
                isPrimaryItemFlag = true;
                break;
            case 15:
                if (adapterBean.groupDynamic != null && (adapterBean.groupDynamic.groupType == 1
                        || adapterBean.groupDynamic.groupType == 2
                        || adapterBean.groupDynamic.groupType == 4)) {
                    isPrimaryItemFlag = true;
                } else {
                    isPrimaryItemFlag = false;
                }
                break;
            case 25:// 转发动态|收藏|文章|快讯
                if (adapterBean.spreadDynamic != null) {
                    if (adapterBean.spreadDynamic.spreadType == 7
                            || adapterBean.spreadDynamic.spreadType == 8
                            || adapterBean.spreadDynamic.spreadType == 10) {
                        isPrimaryItemFlag = true;
                    } else if (adapterBean.spreadDynamic.spreadType == 15) {
                        if (adapterBean.spreadDynamic.spreadSubType == 1
                                || adapterBean.spreadDynamic.spreadSubType == 4) {
                            isPrimaryItemFlag = true;
                        } else {
                            isPrimaryItemFlag = false;
                        }
                    } else {
                        isPrimaryItemFlag = false;
                    }
                } else {
                    isPrimaryItemFlag = false;
                }
                break;
            case 27:
                isPrimaryItemFlag = true;
                break;
            default:
                // 广告项
                isPrimaryItemFlag = adapterBean.mViewType == 40 && adapterBean.marketAdBeans != null;
                if (adapterBean.mViewType == 41 && adapterBean.marketAdBean != null) {
                    isPrimaryItemFlag = true;
                }
                break;
        }

        return isPrimaryItemFlag || adapterBean.mViewType == 33;
    }

    /** The row's timeline entry: the sub-bean its op code fills, or null. */
    public TimelineBaseBean getTimeline() {
        return getSubBean();
    }

    /**
     * A comment is written in the row itself when the row draws the action bar and comments (a
     * special view type) and has an entry to add them to; otherwise the detail page opens.
     */
    public static final boolean canCommentInline(final TimelineAdapterBean adapterBean) {
        // For example, an ad row with view type 41 is a special view type, but getSubBean returns
        // null for it, so it returns false.
        return adapterBean != null && isSpecialViewType(adapterBean) && adapterBean.getTimeline() != null;
    }

    /**
     * Checks a fixed set of fourteen view types; adapterBean must not be null.
     */
    public static final boolean isSpecialViewType(final TimelineAdapterBean adapterBean) {
        boolean specialViewType = (adapterBean.mViewType == 7);
        specialViewType = specialViewType || (adapterBean.mViewType == 8);
        specialViewType = specialViewType || (adapterBean.mViewType == 10);
        specialViewType = specialViewType || (adapterBean.mViewType == 35);
        specialViewType = specialViewType || (adapterBean.mViewType == 15);
        specialViewType = specialViewType || (adapterBean.mViewType == 29);
        specialViewType = specialViewType || (adapterBean.mViewType == 31);
        specialViewType = specialViewType || (adapterBean.mViewType == 30);
        specialViewType = specialViewType || (adapterBean.mViewType == 36);
        specialViewType = specialViewType || (adapterBean.mViewType == 33);
        specialViewType = specialViewType || (adapterBean.mViewType == 40);
        specialViewType = specialViewType || (adapterBean.mViewType == 41);
        specialViewType = specialViewType || (adapterBean.mViewType == 43);
        specialViewType = specialViewType || (adapterBean.mViewType == 44);
        return specialViewType;
    }

    /**
     * Normal-mode filter keyed by op code. Codes 4, 14, 16 and 19, -2 and any code without a case
     * are hidden. Several codes also depend on a field of their sub-bean. View type 33 is always
     * visible.
     */
    public static final boolean isVisibleItem(final TimelineAdapterBean adapterBean) {
        boolean isVisibleItemFlag = true;
        switch (adapterBean.mOpCode) {
            case -1:
                isVisibleItemFlag = true;
                break;
            case 0:
                isVisibleItemFlag = true;
                break;
            case 1:
                isVisibleItemFlag = true;
                break;
            case 2:
                isVisibleItemFlag = true;
                break;
            case 3:
                isVisibleItemFlag = true;
                break;
            case 4:
                isVisibleItemFlag = false;
                break;
            case 5:
                isVisibleItemFlag = true;
                break;
            case 6:
                // Shown when sources contains 0 or 1, or is empty; sources must not be null once
                // bindWeibo is set.
                if ((adapterBean.bindWeibo != null) && (adapterBean.bindWeibo.sources.contains(0) || adapterBean.bindWeibo.sources.contains(1) || adapterBean.bindWeibo.sources.isEmpty())) {
                    isVisibleItemFlag = true;// 新浪微博、Linkedin
                } else {
                    isVisibleItemFlag = false;
                }
                break;
            case 7:
                isVisibleItemFlag = true;
                break;
            case 8:
                isVisibleItemFlag = true;
                break;
            case 9:
                if ((adapterBean.commentsDynamicTo != null) && (adapterBean.commentsDynamicTo.groupType == 0 || adapterBean.commentsDynamicTo.groupType == 1
                        || adapterBean.commentsDynamicTo.groupType == 2 || adapterBean.commentsDynamicTo.groupType == 3
                        || adapterBean.commentsDynamicTo.groupType == 4)) {
                    isVisibleItemFlag = true;
                } else {
                    isVisibleItemFlag = false;
                }
                break;
            case 10:
                isVisibleItemFlag = true;
                break;
            case 11:
                if ((adapterBean.shareArticle != null) && (adapterBean.shareArticle.shareType == 0 || adapterBean.shareArticle.shareType == 1
                        || adapterBean.shareArticle.shareType == 2 || adapterBean.shareArticle.shareType == 3
                        || adapterBean.shareArticle.shareType == 4)) {
                    isVisibleItemFlag = true;
                } else {
                    isVisibleItemFlag = false;
                }
                break;
            case 12:
                // Shown only when sources contains 2.
                if ((adapterBean.bindQQ != null) && (adapterBean.bindQQ.sources.contains(2))) {
                    isVisibleItemFlag = true;// 腾讯qq
                } else {
                    isVisibleItemFlag = false;
                }
                break;
            case 13:
                isVisibleItemFlag = true;
                break;
            case 14:
                isVisibleItemFlag = false;
                break;
            case 15:
                if ((adapterBean.groupDynamic != null) && (adapterBean.groupDynamic.groupType == 0 || adapterBean.groupDynamic.groupType == 1
                        || adapterBean.groupDynamic.groupType == 2 || adapterBean.groupDynamic.groupType == 3
                        || adapterBean.groupDynamic.groupType == 4)) {
                    isVisibleItemFlag = true;
                } else {
                    isVisibleItemFlag = false;
                }
                break;
            case 16:
                isVisibleItemFlag = false;
                break;
            case 17:
                if ((adapterBean.praiseDynamic != null) && (adapterBean.praiseDynamic.praiseType == 0 || adapterBean.praiseDynamic.praiseType == 1
                        || adapterBean.praiseDynamic.praiseType == 2)) {
                    isVisibleItemFlag = true;
                } else {
                    isVisibleItemFlag = false;
                }
                break;
            case 18:
                isVisibleItemFlag = true;
                break;
            case 19:
                isVisibleItemFlag = false;
                break;
            case 20:
                isVisibleItemFlag = true;
                break;
            case 21:
                isVisibleItemFlag = true;
                break;
            case 22:
                // Shown only for sendType 3.
                if ((adapterBean.sendMembers != null) && (adapterBean.sendMembers.sendType == 3)) {
                    isVisibleItemFlag = true;
                } else {
                    isVisibleItemFlag = false;
                }
                break;
            case 23:
                isVisibleItemFlag = true;
                break;
            case 24:
                // Shown only when sources contains 5.
                if ((adapterBean.bindWechat != null) && (adapterBean.bindWechat.sources.contains(5))) {
                    isVisibleItemFlag = true;// 微信服务号
                } else {
                    isVisibleItemFlag = false;
                }
                break;
            case 25:// 转发动态|收藏|文章|快讯
                // Same rule as op code 25 in isPrimaryItem; keep the two in step.
                if (adapterBean.spreadDynamic != null) {
                    if (adapterBean.spreadDynamic.spreadType == 7
                            || adapterBean.spreadDynamic.spreadType == 8
                            || adapterBean.spreadDynamic.spreadType == 10) {
                        isVisibleItemFlag = true;
                    } else if (adapterBean.spreadDynamic.spreadType == 15) {
                        if (adapterBean.spreadDynamic.spreadSubType == 1
                                || adapterBean.spreadDynamic.spreadSubType == 4) {
                            isVisibleItemFlag = true;
                        } else {
                            isVisibleItemFlag = false;
                        }
                    } else {
                        isVisibleItemFlag = false;
                    }
                } else {
                    isVisibleItemFlag = false;
                }
                break;
            case 26:// 分享动态宝贝文章
                isVisibleItemFlag = true;
                break;
            case 27:// 转发文章
                isVisibleItemFlag = true;
                break;
            default:
                // This also hides ad rows in normal mode unless their view type is 33.
                isVisibleItemFlag = false;
                break;
        }

        return isVisibleItemFlag || adapterBean.mViewType == 33;
    }

}
