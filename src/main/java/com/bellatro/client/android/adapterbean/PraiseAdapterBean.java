/*
 * Turns a JSON array of praise records from the server into list items for an adapter. Each item
 * carries a headline (mPraiseInfo), a relative time and a body text (mPraiseContent) built from
 * localized resource strings. parseBeans first caches the current user's display name in a static
 * field, then builds one bean per record and keeps only those that isValidBean accepts. The
 * constructor reads the common fields and then dispatches on type: group-topic and supply-demand
 * records get fixed texts, while timeline and spread records go through buildContentByOpCode. That
 * method switches on opCode, may also build a nested timeline bean, and its boolean result decides
 * whether a timeline praise is kept.
 */
package com.bellatro.client.android.adapterbean;

import android.content.Context;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.adapterbean.timeline.DailyDynamicBean;
import com.bellatro.client.android.adapterbean.timeline.GroupUpdate;
import com.bellatro.client.android.adapterbean.timeline.ReleaseProductDynamicBean;
import com.bellatro.client.android.adapterbean.timeline.SpreadArticleBean;
import com.bellatro.client.android.adapterbean.timeline.SpreadDynamicBean;
import com.bellatro.client.android.adapterbean.timeline.SupplyDemandBean;
import com.bellatro.client.android.helpers.DateHelper;
import com.bellatro.client.android.service.BellatroApiService;
import com.bellatro.client.android.service.User;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PraiseAdapterBean extends AbstractBaseAdapter.AdapterBean {

	private static final long serialVersionUID = -8923174353450078546L;

	/**
	 * Display name of the signed-in user, shared by every bean; body texts start with it, so
	 * buildMyChineseAndEnglishName must run before any bean is constructed, as parseBeans does.
	 */
	public static String MY_CHINESE_NAME_AND_ENGLISH_NAME;

	/**
	 * 赞的类型：0
	 * 说明：赞厅主发起的动态
	 */
	public static final int TYPE_PRAISE_TIMELINE_ACTION = 0;

	/**
	 * 赞的类型：1
	 * 说明：赞圈子话题（圈圈动态）
	 */
	public static final int TYPE_PRAISE_GROUPS_TOPIC_ACTION = 1;

	/**
	 * 赞的类型：2
	 * 说明：赞供求动态
	 */
	public static final int TYPE_PRAISE_SDR_ACTION = 2;

	/**
	 * 赞的类型：3
	 * 说明：赞转发动态
	 */
	public static final int TYPE_SPREAD_TIMELINE_ACTION = 3;

	public int mId;
	public long mUid;
	public String mAvatar;
	public String mUName;
	public int mVAuth;
	public int mMember;
	/**
	 * Praise kind, one of the TYPE_ constants; -1 when the key is absent, which isValidBean
	 * rejects.
	 */
	public int type;
	public long castId;
	/**
	 * 格式化的信息
	 */
	public String mPraiseInfo;
	/**
	 * Relative time text derived from createTime; stays null when createTime is missing or blank.
	 */
	public String mPraiseDiffTime;
	/**
	 * Selects the body text in buildContentByOpCode; -1 when absent, which matches no case there.
	 */
	public int mOpCode;
	/**
	 * Body text; stays null when no builder sets it, for example for an opCode with no case.
	 */
	public String mPraiseContent;
	/**
	 * Result of buildContentByOpCode for TYPE_PRAISE_TIMELINE_ACTION records only; stays false for
	 * other types, where isValidBean does not read it.
	 */
	private boolean __m_filter_is_timeline_praise;

	/**
	 * Nested beans are set only by the opCodes that need them (7, 8, 10, 15, 25, 27) or by
	 * supply-demand praises; otherwise they stay null.
	 */
	public SupplyDemandBean mUpdateSupplyDemandInfo;
	public DailyDynamicBean mUpdateDailyDynamicInfo;
	public ReleaseProductDynamicBean mReleaseProductDynamic;
	public SpreadDynamicBean mSpreadDynamic;
	public GroupUpdate mGroupDynamic;
	public SpreadArticleBean mSpreadArticle;

	/**
	 * JSON结构
	 * <ol>
	 * <li><b>id</b>: 动态id</li>
	 * <li><b>UID</b>: 粉丝用户id</li>
	 * <li><b>avatar</b>: 粉丝用户头像</li>
	 * <li><b>UName</b>: 粉丝用户姓名</li>
	 * <li><b>vAuth</b>：用户是否认证</li>
	 * <li><b>member</b>: 粉丝会员分级</li>
	 * <li><b>type</b>：赞的类型 <br>
	 * <b>0</b>:赞厅主发起的动态 <br>
	 * <b>1</b>:赞圈子话题（圈圈动态） <br>
	 * <b>2</b>:赞供求动态 <br>
	 * <b>3</b>:赞转发动态 <br>
	 * </li>
	 * <li><b>castId</b>：与type搭配使用</li>
	 * <li><b>opCode</b>：点赞自身类型，见 buildContentByOpCode</li>
	 * <li><b>createTime</b>：创建时间</li>
	 * </ol>
	 */
	public JSONObject mOriginalJson;

	/**
	 * Joins the user's trimmed Chinese name and, when present, the trimmed English name with one
	 * space, e.g. chineseName " Li " and englishName "Leo" give "Li Leo"; an empty English name
	 * leaves just "Li". Expects a user with a non-null chineseName. The result is both stored in
	 * the static field and returned.
	 */
	public static String buildMyChineseAndEnglishName(Context context) {
		BellatroApiService service = BellatroApiService.getInstance(context);
		User user = service.getUser();
		StringBuilder sb = new StringBuilder(user.chineseName.trim());
		if (StringUtils.isNotEmpty(user.englishName)) {
			sb.append(" ").append(user.englishName.trim());
		}
		
		return MY_CHINESE_NAME_AND_ENGLISH_NAME = sb.toString();
	}

	/**
	 * Refreshes the cached name first so every bean in this batch uses the current user. Output
	 * keeps input order minus rejected records; a non-object element makes getJSONObject throw
	 * JSONException, which aborts the whole batch.
	 */
	public static ArrayList<PraiseAdapterBean> parseBeans(Context context, JSONArray array) throws JSONException {
		buildMyChineseAndEnglishName(context);
		ArrayList<PraiseAdapterBean> mListDatas = new ArrayList<PraiseAdapterBean>();
		for (int index = 0, size = array.length(); index < size; index++) {
			JSONObject jsonDynamic = array.getJSONObject(index);
			PraiseAdapterBean adapterBean = new PraiseAdapterBean(context, jsonDynamic);
			if (!isValidBean(adapterBean))
				continue;
			mListDatas.add(adapterBean);
		}
		return mListDatas;
	}

	/**
	 * Keeps types 1, 2 and 3 unconditionally, keeps type 0 only when its body text was built
	 * successfully, and drops any other type, including the -1 used for a missing type.
	 */
	public static boolean isValidBean(PraiseAdapterBean adapterBean) {
		boolean bRet = true;
		switch (adapterBean.type) {
			case TYPE_PRAISE_TIMELINE_ACTION:
				bRet = (adapterBean.__m_filter_is_timeline_praise);
				break;
			case TYPE_PRAISE_GROUPS_TOPIC_ACTION:
				break;
			case TYPE_PRAISE_SDR_ACTION:
				break;
			case TYPE_SPREAD_TIMELINE_ACTION:
				break;

			default:
				bRet = false;
				break;
		}
		return bRet;
	}

	/**
	 * Reads the common fields with the given fallbacks (-1 for ids and type, 0 for flags, empty
	 * string for text), builds the default headline from text_who_very_praise and the sender's
	 * name, then fills the body by type. Package-private, so callers go through parseBeans and the
	 * static name is ready.
	 */
	PraiseAdapterBean(Context context, JSONObject jsonDynamic) {
		super(context, jsonDynamic);
		// Kept so getSubject can read keys after construction.
		mOriginalJson = jsonDynamic;
		mId = JSONUtils.getInt(jsonDynamic, "id", -1);
		mUid = JSONUtils.getLong(jsonDynamic, "UID", -1L);
		mAvatar = JSONUtils.getString(jsonDynamic, "avatar", "").trim();
		mUName = JSONUtils.getString(jsonDynamic, "UName", "").trim();
		mVAuth = JSONUtils.getInt(jsonDynamic, "vAuth", 0);
		mMember = JSONUtils.getInt(jsonDynamic, "member", 0);
		type = JSONUtils.getInt(jsonDynamic, "type", -1);
		castId = JSONUtils.getLong(jsonDynamic, "castId", -1L);
		mPraiseInfo = context.getString(R.string.text_who_very_praise, mUName);

		computeDiffTime(jsonDynamic);

		// opCode has to be read before the switch because both the timeline and the spread
		// branches depend on it.
		mOpCode = JSONUtils.getInt(jsonDynamic, "opCode", -1);
		switch (type) {
			case TYPE_PRAISE_TIMELINE_ACTION:
				__m_filter_is_timeline_praise = buildContentByOpCode(context, jsonDynamic);
				break;
			case TYPE_PRAISE_GROUPS_TOPIC_ACTION:// 赞圈圈
				buildGroupTopicContent(context, jsonDynamic);
				break;
			case TYPE_PRAISE_SDR_ACTION:// 赞供求
				buildSupplyDemandContent(context, jsonDynamic);
				break;
			case TYPE_SPREAD_TIMELINE_ACTION:
				// The success flag is ignored here: spread praises are always kept by isValidBean,
				// and the headline is replaced below.
				buildContentByOpCode(context, jsonDynamic);
				String keyName;
				// Picks the noun for the headline from opCode: 7 gives text_my_supply_and_demand,
				// 8 text_daily_dynamic, 10 text_product, anything else (including 25) text_trend.
				if (mOpCode == 7) {
					keyName = context.getString(R.string.text_my_supply_and_demand);
				} else if (mOpCode == 8) {
					keyName = context.getString(R.string.text_daily_dynamic);
				} else if (mOpCode == 10) {
					keyName = context.getString(R.string.text_product);
				} else {
					keyName = context.getString(R.string.text_trend);
				}

				// Replaces the default headline; text_who_very_spread takes the sender's name and
				// the noun chosen above.
				mPraiseInfo = context.getString(R.string.text_who_very_spread, mUName, keyName);
				break;
			default:
				break;
		}
	}

	/**
	 * Reads subject from the stored JSON on each call rather than caching it; empty string when
	 * absent.
	 */
	public String getSubject() {
		return JSONUtils.getString(mOriginalJson, "subject", "").trim();
	}

	/**
	 * Body is the user's name, a space, text_who_praise_is_group_topic and the trimmed subject.
	 */
	void buildGroupTopicContent(Context context, JSONObject jsonDynamic) {
		String subject = JSONUtils.getString(jsonDynamic, "subject", "").trim();
		StringBuilder builder = new StringBuilder(MY_CHINESE_NAME_AND_ENGLISH_NAME);
		builder.append(" ").append(context.getString(R.string.text_who_praise_is_group_topic)).append(subject);
		mPraiseContent = builder.toString();
	}

	/**
	 * Parses createTime with DateHelper.parseCompact and turns it into relative text; on a
	 * ParseException the current time is passed instead. A blank createTime leaves mPraiseDiffTime
	 * null.
	 */
	void computeDiffTime(JSONObject jsonDynamic) {
		String createTime = JSONUtils.getString(jsonDynamic, "createTime", "").trim();
		if (StringUtils.isNotEmpty(createTime)) {
			try {
				Date date = DateHelper.parseCompact(createTime);
				mPraiseDiffTime = DateHelper.timeAgo(date.getTime());
			} catch (ParseException ex) {
				mPraiseDiffTime = DateHelper.timeAgo(System.currentTimeMillis());
			}
		}
	}

	/**
	 * Same body text and nested bean as opCode 7 in buildContentByOpCode, used when the praise
	 * type itself is supply-demand.
	 */
	void buildSupplyDemandContent(Context context, JSONObject jsonDynamic) {
		mUpdateSupplyDemandInfo = new SupplyDemandBean(null, context, jsonDynamic, -99);
		StringBuffer subjectBuffer = new StringBuffer(MY_CHINESE_NAME_AND_ENGLISH_NAME);
		subjectBuffer.append(" " + context.getString(R.string.text_trend_update_supply_or_demand_info));
		mPraiseContent = subjectBuffer.toString();
	}

	/**
	 * Builds mPraiseContent from opCode and the events array and reports whether the result is
	 * usable. Returns false for codes with no case (4, 14, 16, 19, 21, 22, negatives and anything
	 * above 27) and for cases whose required data is missing; some of those false paths still
	 * leave a partial mPraiseContent.
	 */
	boolean buildContentByOpCode(Context context, JSONObject jsonDynamic) {
		switch (mOpCode) {
			case 0: {// 厅主完善个人信息
				mPraiseContent = MY_CHINESE_NAME_AND_ENGLISH_NAME + " " + context.getString(R.string.text_trend_profile_updated);
				return true;
			}
			case 1: {// 厅主名片交换
				StringBuffer buffer = new StringBuffer(MY_CHINESE_NAME_AND_ENGLISH_NAME);
				buffer.append(" " + context.getString(R.string.text_trend_and) + " ");
				// Names are joined with ", " and nothing after the last, e.g. uName A and B give
				// "A, B"; an empty events array leaves nothing between text_trend_and and
				// text_trend_card_is_exchanged.
				JSONArray jsonEvents = JSONUtils.getJSONArray(jsonDynamic, "events", JSONUtils.EMPTY_JSONARRAY);
				int index = 0, size = jsonEvents.length();
				for (; index < size; index++) {
					JSONObject jsonEvent = jsonEvents.optJSONObject(index);
					buffer.append(JSONUtils.getString(jsonEvent, "uName", ""));
					if (index < size - 1) {
						buffer.append(", ");
					}
				}
				buffer.append(" " + context.getString(R.string.text_trend_card_is_exchanged));
				mPraiseContent = buffer.toString();
				return true;
			}
			case 2: {// 厅主参加的活动
				JSONArray jsonEvents = JSONUtils.getJSONArray(jsonDynamic, "events", JSONUtils.EMPTY_JSONARRAY);
				StringBuffer buffer = new StringBuffer(MY_CHINESE_NAME_AND_ENGLISH_NAME);
				buffer.append(" " + context.getString(R.string.text_trend_join_in));
				// Each desc goes on its own line, and a newline always ends the text, even with no
				// events.
				for (int index = 0, size = jsonEvents.length(); index < size; index++) {
					JSONObject jsonEvent = jsonEvents.optJSONObject(index);
					buffer.append(JSONUtils.getString(jsonEvent, "desc", ""));
					if (index < size - 1) {
						buffer.append("\n");
					}
				}
				buffer.append("\n");
				mPraiseContent = buffer.toString();
				return true;
			}
			case 3: {// 厅主收集的媒体文章
				JSONArray jsonEvents = JSONUtils.getJSONArray(jsonDynamic, "events", JSONUtils.EMPTY_JSONARRAY);
				StringBuffer buffer = new StringBuffer(MY_CHINESE_NAME_AND_ENGLISH_NAME);
				buffer.append(" " + context.getString(R.string.text_trend_collect_in));
				// Same layout as case 2, only the leading resource text differs.
				for (int index = 0, size = jsonEvents.length(); index < size; index++) {
					JSONObject jsonEvent = jsonEvents.optJSONObject(index);
					buffer.append(JSONUtils.getString(jsonEvent, "desc", ""));
					if (index < size - 1) {
						buffer.append("\n");
					}
				}
				buffer.append("\n");
				mPraiseContent = buffer.toString();
				return true;
			}
			case 4: {// 厅主保存的文档
				break;
			}
			case 5: {// 厅主评论的话题
				JSONArray jsonEvents = JSONUtils.getJSONArray(jsonDynamic, "events", JSONUtils.EMPTY_JSONARRAY);
				StringBuffer buffer = new StringBuffer(MY_CHINESE_NAME_AND_ENGLISH_NAME);
				buffer.append(" " + context.getString(R.string.text_trend_comment_in));
				// Unlike cases 2 and 3, descriptions are comma-separated and there is no trailing
				// newline.
				for (int index = 0, size = jsonEvents.length(); index < size; index++) {
					JSONObject jsonEvent = jsonEvents.optJSONObject(index);
					buffer.append(JSONUtils.getString(jsonEvent, "desc", ""));
					if (index < size - 1) {
						buffer.append(", ");
					}
				}
				mPraiseContent = buffer.toString();
				return true;
			}
			case 6: {// 绑定新浪微博/Linkedin 第三方账号
				JSONArray jsonEvents = JSONUtils.getJSONArray(jsonDynamic, "events", JSONUtils.EMPTY_JSONARRAY);
				// isSuccess starts true only when events is empty; otherwise it becomes true only
				// if some event has source 0 or 1.
				boolean isBindSinaWeibo = false, isBindLinkedIn = false, isSuccess = (jsonEvents.length() == 0);
				for (int index = 0, size = jsonEvents.length(); index < size; index++) {
					JSONObject jsonEvent = jsonEvents.optJSONObject(index);
					int source = JSONUtils.getInt(jsonEvent, "source", -1);
					if (source == 0) {
						isBindSinaWeibo = isSuccess = true;
					} else if (source == 1) {
						isBindLinkedIn = isSuccess = true;
					}
				}

				// With neither source seen the Sina Weibo text is used, so the body is never just
				// the name. Example: [{source:1}] gives only the LinkedIn text and true; [] gives
				// the Sina Weibo text and true; [{source:9}] gives the Sina Weibo text but false.
				if (!isBindSinaWeibo && !isBindLinkedIn) {
					isBindSinaWeibo = true;
				}
				StringBuilder builder = new StringBuilder(MY_CHINESE_NAME_AND_ENGLISH_NAME).append(" ");
				if (isBindSinaWeibo) {
					builder.append(context.getString(R.string.text_trend_bind_sina_weibo));
				}

				if (isBindLinkedIn) {
					// When both sources are present the body has two lines, Sina Weibo first.
					if (isBindSinaWeibo) {
						builder.append("\n");
					}
					builder.append(context.getString(R.string.text_trend_bind_linkedin));
				}

				mPraiseContent = builder.toString();
				return isSuccess;
			}
			case 7: {// 默认供求
				mUpdateSupplyDemandInfo = new SupplyDemandBean(null, context, jsonDynamic, -99);
				StringBuffer subjectBuffer = new StringBuffer(MY_CHINESE_NAME_AND_ENGLISH_NAME);
				subjectBuffer.append(" " + context.getString(R.string.text_trend_update_supply_or_demand_info));
				mPraiseContent = subjectBuffer.toString();
				return true;
			}
			case 8: {// 日常动态
				mUpdateDailyDynamicInfo = new DailyDynamicBean(null, context, jsonDynamic, -99);
				StringBuffer subjectBuffer = new StringBuffer(MY_CHINESE_NAME_AND_ENGLISH_NAME);
				subjectBuffer.append(" " + context.getString(R.string.text_trend_update_daily_dynamic));
				mPraiseContent = subjectBuffer.toString();
				return true;
			}
			case 9: {// 评论赞
				String comment = JSONUtils.getString(jsonDynamic, "comment", "").trim();
				// A blank comment becomes one space so text_who_comment still has something after
				// it.
				if (StringUtils.isEmpty(comment)) {
					comment = " ";
				}
				StringBuffer subjectBuffer = new StringBuffer(context.getString(R.string.text_who_comment, MY_CHINESE_NAME_AND_ENGLISH_NAME));
				subjectBuffer.append(comment);
				mPraiseContent = subjectBuffer.toString();
				return true;
			}
			case 10: {// 产品发布
				mReleaseProductDynamic = new ReleaseProductDynamicBean(null, context, jsonDynamic, -99);
				String releaseInfo = mReleaseProductDynamic.productName;
				// productName may be null on the nested bean; the empty string keeps the word null
				// out of the text.
				if (releaseInfo == null) {
					releaseInfo = "";
				}
				StringBuffer subjectBuffer = new StringBuffer(context.getString(R.string.text_who_product, MY_CHINESE_NAME_AND_ENGLISH_NAME));
				subjectBuffer.append(releaseInfo);
				mPraiseContent = subjectBuffer.toString();
				return true;
			}
			case 11: {// 点赞/分享文章
				JSONArray jsonEvents = JSONUtils.getJSONArray(jsonDynamic, "events", JSONUtils.EMPTY_JSONARRAY);
				int socialType = 0;
				String articleName = null;
				// Only the first event counts; an empty array leaves articleName null, which fails
				// the check below.
				if (JSONUtils.isNotEmpty(jsonEvents)) {
					JSONObject jsonEvent = jsonEvents.optJSONObject(0);
					socialType = JSONUtils.getInt(jsonEvent, "socialType", 0);
					articleName = JSONUtils.getString(jsonEvent, "articleName", "").trim();
				}

				boolean isSuccess = true;
				StringBuffer buffer = new StringBuffer(MY_CHINESE_NAME_AND_ENGLISH_NAME).append(" ");
				if (StringUtils.isNotEmpty(articleName)) {
					// socialType,社交类型 :0（赞）
					// 1（微博分享）2(微信分享) 3（领英分享）4（QQ分享）
					switch (socialType) {
						case 0: {
							buffer.append(context.getString(R.string.text_trend_like_a_article)).append(articleName);
							break;
						}
						case 1: {
							buffer.append(context.getString(R.string.text_trend_share_a_article_to_sina_weibo, articleName));
							break;
						}
						case 2: {
							buffer.append(context.getString(R.string.text_trend_share_a_article_to_weixin, articleName));
							break;
						}
						case 3: {
							buffer.append(context.getString(R.string.text_trend_share_a_article_to_linkedin, articleName));
							break;
						}
						case 4: {
							buffer.append(context.getString(R.string.text_trend_share_a_article_to_qq, articleName));
							break;
						}
						// An unknown socialType, like a missing articleName, returns false, yet
						// mPraiseContent is still set to the name and a space.
						default:
							isSuccess = false;
							break;
					}
				} else {
					isSuccess = false;
				}

				mPraiseContent = buffer.toString();
				return isSuccess;
			}
			case 12: {// 绑定腾讯QQ
				JSONArray jsonEvents = JSONUtils.getJSONArray(jsonDynamic, "events", JSONUtils.EMPTY_JSONARRAY);
				boolean isBindSuccess = false;
				// Any event with source 2 marks success; the body text is the same either way, so
				// only the return value differs.
				for (int index = 0, size = jsonEvents.length(); index < size; index++) {
					JSONObject jsonEvent = jsonEvents.optJSONObject(index);
					int source = JSONUtils.getInt(jsonEvent, "source", -1);
					if (source == 2) {
						isBindSuccess = true;
					}
				}

				StringBuffer buffer = new StringBuffer(MY_CHINESE_NAME_AND_ENGLISH_NAME).append(" ").append(
					context.getString(R.string.text_trend_tencent_qq_binded));
				mPraiseContent = buffer.toString();
				return isBindSuccess;
			}
			case 13: {
				StringBuffer buffer = new StringBuffer(MY_CHINESE_NAME_AND_ENGLISH_NAME).append(" ").append(
					context.getString(R.string.text_trend_access_application_v));
				mPraiseContent = buffer.toString();
				return true;
			}
			case 14: {
				break;
			}
			case 15: {// 圈圈动态
				mGroupDynamic = new GroupUpdate(null, context, jsonDynamic, -99);
				JSONArray jsonEvents = JSONUtils.getJSONArray(jsonDynamic, "events", JSONUtils.EMPTY_JSONARRAY);
				int gtype = -1;
				String name = null;
				if (JSONUtils.isNotEmpty(jsonEvents)) {
					JSONObject jsonEvent = jsonEvents.optJSONObject(0);
					gtype = JSONUtils.getInt(jsonEvent, "gtype", -1);
					name = JSONUtils.getString(jsonEvent, "name", "").trim();
				}
				boolean isSuccess = true;
				StringBuffer buffer = new StringBuffer(MY_CHINESE_NAME_AND_ENGLISH_NAME);
				buffer.append(" ");
				// Needs both a non-blank name and a gtype from the first event; gtype values
				// outside 0 to 4 fail just like a missing one.
				if (StringUtils.isNotEmpty(name) && gtype != -1) {
					switch (gtype) {
						case 0: {// 更新圈圈信息
							buffer.append(context.getString(R.string.text_trend_update_a_group_info, name));
							break;
						}
						case 1: {// 发起活动
							buffer.append(context.getString(R.string.text_trend_publish_a_group_event, name));
							break;
						}
						case 2: {// 发起话题
							buffer.append(context.getString(R.string.text_trend_publish_a_group_topic, name));
							break;
						}
						case 3: {// 加入圈圈
							buffer.append(context.getString(R.string.text_trend_join_a_group, name));
							break;
						}
						case 4: {// 加入活动
							buffer.append(context.getString(R.string.text_trend_join_a_group_event, name));
							break;
						}
						default:
							isSuccess = false;
							break;
					}
				} else {
					isSuccess = false;
				}

				mPraiseContent = buffer.toString();
				return isSuccess;
			}
			case 16: {
				break;
			}
			case 17: {// 评论点赞
				JSONArray jsonEvents = JSONUtils.getJSONArray(jsonDynamic, "events", JSONUtils.EMPTY_JSONARRAY);
				String name = null;
				if (JSONUtils.isNotEmpty(jsonEvents)) {
					JSONObject jsonEvent = jsonEvents.optJSONObject(0);
					name = JSONUtils.getString(jsonEvent, "name", "").trim();
				}

				StringBuilder builder = new StringBuilder(MY_CHINESE_NAME_AND_ENGLISH_NAME).append(" ");
				// The event name, when present, goes on a second line after text_comment_zan.
				builder.append(context.getString(R.string.text_comment_zan)).append("\n");
				if (StringUtils.isNotEmpty(name)) {
					builder.append(name);
				}
				mPraiseContent = builder.toString();
				return true;
			}
			case 18: {// 厅主认证通过
				JSONArray jsonEvents = JSONUtils.getJSONArray(jsonDynamic, "events", JSONUtils.EMPTY_JSONARRAY);
				String companyName = null;
				if (JSONUtils.isNotEmpty(jsonEvents)) {
					JSONObject jsonEvent = jsonEvents.optJSONObject(0);
					companyName = JSONUtils.getString(jsonEvent, "companyName", "").trim();
				}

				StringBuilder builder = new StringBuilder(MY_CHINESE_NAME_AND_ENGLISH_NAME).append(" ");
				// A blank companyName leaves only the name and a space but still returns true.
				if (StringUtils.isNotEmpty(companyName)) {
					builder.append(context.getString(R.string.text_trend_company_already_validate, companyName));
				}
				mPraiseContent = builder.toString();
				return true;
			}
			case 20: {// 升级VIP会员
				mPraiseContent = new StringBuilder(MY_CHINESE_NAME_AND_ENGLISH_NAME).append(" ").append(
					context.getString(R.string.text_trend_user_already_advance_vip)).toString();
				return true;
			}
			case 23: {// 邀请升级VIP会员
				mPraiseContent = new StringBuilder(MY_CHINESE_NAME_AND_ENGLISH_NAME).append(" ").append(
					context.getString(R.string.text_trend_user_already_advance_vip_of_invited_friends)).toString();
				return true;
			}
			case 24: {// 绑定微信QQ第三方账号
				JSONArray jsonEvents = JSONUtils.getJSONArray(jsonDynamic, "events", JSONUtils.EMPTY_JSONARRAY);
				boolean isBindSuccess = false;
				// Same rule as case 12, but success needs an event with source 3.
				for (int index = 0, size = jsonEvents.length(); index < size; index++) {
					JSONObject jsonEvent = jsonEvents.optJSONObject(index);
					int source = JSONUtils.getInt(jsonEvent, "source", -1);
					if (source == 3) {
						isBindSuccess = true;
					}
				}

				StringBuffer buffer = new StringBuffer(MY_CHINESE_NAME_AND_ENGLISH_NAME).append(" ").append(
					context.getString(R.string.text_trend_wechat_qq_binded));
				mPraiseContent = buffer.toString();
				return isBindSuccess;
			}
			case 25: {// 转发
				JSONArray jsonEvents = JSONUtils.getJSONArray(jsonDynamic, "events", JSONUtils.EMPTY_JSONARRAY);
				// An empty events array breaks out and returns false without touching
				// mPraiseContent.
				if (JSONUtils.isNotEmpty(jsonEvents)) {
					JSONObject jsonEvent = jsonEvents.optJSONObject(0);
					int spreadType = JSONUtils.getInt(jsonEvent, "spreadType", -1);

					// spreadType 27 gets a SpreadArticleBean; every other value, unknown ones
					// included, gets a SpreadDynamicBean.
					if (spreadType == 27) {// 转发文章
						mSpreadArticle = new SpreadArticleBean(null, context, jsonDynamic, -99);
					} else {
						mSpreadDynamic = new SpreadDynamicBean(null, context, jsonDynamic, -99);
					}
					JSONObject jsonAuthorInfo = JSONUtils.getJSONObject(jsonEvent, "authorInfo", JSONUtils.EMPTY_JSONOBJECT);
					String authorName = JSONUtils.getString(jsonAuthorInfo, "chineseName", "").trim();

					StringBuffer buffer = new StringBuffer(MY_CHINESE_NAME_AND_ENGLISH_NAME);
					// For TYPE_SPREAD_TIMELINE_ACTION the body starts empty, since the constructor
					// already names the sender in mPraiseInfo; other types prefix the user's name
					// and text_spread_it.
					if (type == 3) {// 转发
						buffer = new StringBuffer();
					} else {
						buffer.append(" ");
						buffer.append(context.getString(R.string.text_spread_it));
					}

					boolean isSuccess = true;
					switch (spreadType) {
						// authorName fills text_who_product, then the first spread item's name is
						// appended; empty spreadContent returns false with only the prefix.
						case 10: {// 转发产品
							JSONArray jsonSpreadContent = JSONUtils.getJSONArray(jsonEvent, "spreadContent", JSONUtils.EMPTY_JSONARRAY);
							if (JSONUtils.isNotEmpty(jsonSpreadContent)) {
								String productName = JSONUtils.getString(jsonSpreadContent.optJSONObject(0), "name", "").trim();
								buffer.append(context.getString(R.string.text_who_product, authorName));
								buffer.append(productName);
							} else {
								isSuccess = false;
							}
							break;
						}
						case 7: {// 转发供求
							buffer.append(authorName).append(" ").append(context.getString(R.string.text_trend_update_supply_or_demand_info));
							break;
						}
						case 8: {// 转发日常动态
							buffer.append(authorName).append(" ").append(context.getString(R.string.text_trend_update_daily_dynamic));
							break;
						}
						case 27: {// 转发文章
							// Articles always restart with the user's name and text_spread_it,
							// even for type 3, and return here without reaching the shared
							// assignment below.
							buffer = new StringBuffer(MY_CHINESE_NAME_AND_ENGLISH_NAME);
							buffer.append(" ");
							buffer.append(context.getString(R.string.text_spread_it));
							JSONArray jsonSpreadContent = JSONUtils.getJSONArray(jsonEvent, "spreadContent", JSONUtils.EMPTY_JSONARRAY);
							if (JSONUtils.isNotEmpty(jsonSpreadContent)) {
								JSONObject jsonspread = jsonSpreadContent.optJSONObject(0);
								String articleNname = JSONUtils.getString(jsonspread, "articleName", "").trim();
								buffer.append(articleNname);
							} else {
								isSuccess = false;
							}
							mPraiseContent = buffer.toString();
							return isSuccess;
						}
						case 15: {// 转发圈子动态
							JSONArray jsonSpreadContent = JSONUtils.getJSONArray(jsonEvent, "spreadContent", JSONUtils.EMPTY_JSONARRAY);
							if (JSONUtils.isNotEmpty(jsonSpreadContent)) {
								JSONObject jsonspread = jsonSpreadContent.optJSONObject(0);
								int gtype = JSONUtils.getInt(jsonspread, "gtype", -1);
								String name = JSONUtils.getString(jsonspread, "name", "").trim();
								// Only gtype 1 and 4 are handled for spread group updates; other
								// values or empty spreadContent return false.
								if (gtype == 1) {// 发起的活动
									buffer.append(authorName).append(" ").append(context.getString(R.string.text_trend_publish_a_group_event, name));
								} else if (gtype == 4) {// 加入的活动
									buffer.append(authorName).append(" ").append(context.getString(R.string.text_trend_join_a_group_event, name));
								} else {
									isSuccess = false;
								}
							} else {
								isSuccess = false;
							}
							break;
						}
						// An unknown spreadType returns false with mPraiseContent holding only the
						// prefix.
						default: {
							isSuccess = false;
							break;
						}
					}
					mPraiseContent = buffer.toString();
					return isSuccess;
				}
				break;
			}
			case 26: {// 产品分享
				JSONArray jsonEvents = JSONUtils.getJSONArray(jsonDynamic, "events", JSONUtils.EMPTY_JSONARRAY);
				if (JSONUtils.isNotEmpty(jsonEvents)) {
					JSONObject jsonEvent = jsonEvents.optJSONObject(0);
					// pname fills the text_who_product placeholder and name is appended after it;
					// an empty events array breaks out and returns false.
					String pName = JSONUtils.getString(jsonEvent, "pname", "").trim();
					StringBuffer buffer = new StringBuffer(MY_CHINESE_NAME_AND_ENGLISH_NAME).append(" ").append(context.getString(R.string.text_share_it));
					String productName = JSONUtils.getString(jsonEvent, "name", "").trim();
					buffer.append(context.getString(R.string.text_who_product, pName)).append(productName);
					mPraiseContent = buffer.toString();
					return true;
				}
				break;
			}
			case 27: {// 文章转发
				mSpreadArticle = new SpreadArticleBean(null, context, jsonDynamic, -99);
				StringBuilder builder = new StringBuilder(MY_CHINESE_NAME_AND_ENGLISH_NAME).append(" ");
				builder.append(context.getString(R.string.text_spread_it));
				// With a blank articleName, control falls through into default and the method
				// returns false, and this case leaves mPraiseContent unset.
				if (StringUtils.isNotEmpty(mSpreadArticle.articleName)) {
					builder.append(mSpreadArticle.articleName);
					mPraiseContent = builder.toString();
					return true;
				}
			}
			default:
				break;
		}
		return false;
	}

}
