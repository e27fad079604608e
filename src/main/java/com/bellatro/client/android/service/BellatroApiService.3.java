package com.bellatro.client.android.service;

import android.util.Base64;
import cn.jpush.im.android.eventbus.EventBus;
import com.quadavik.db.PraiseOrSpreadStore;
import com.quadavik.event.GroupIdEvent;
import com.bellatro.android.http.HttpMethod;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.bean.AddressModel;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.db.UserInfoCache;
import com.bellatro.client.android.entity.SDRMethod;
import com.bellatro.client.android.entity.constant.SearchListResultBackStatisticsBean;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public final class BellatroApiService extends CachedHttpService implements UserApi {

	public static String baseUrl = "http://api.bizapp.example";
	public static String baseUrl2 = "http://api.bizapp.example";
	public boolean online = true;
	private JSONArray cachedArray = new JSONArray();
	private boolean initialized = false;
	public int currentIndex;
	public int currentCount;


	private static final class AudioLevels {
		static float scale;

		static int level;
	}

	public static final class FollowIdHolder {
		public static String followId;

		public static void clear() {
			followId = null;
		}
	}

	public void getTopicList(long latestTime, int pageCount, int grouId, LoadCallback<JSONObject> callback) {
		String resourceUrl = baseUrl2 + "/group/topicList.do?pageCount=" + pageCount;

		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		if (latestTime > 0) {
			resourceUrl += "&latestTime=" + latestTime;
		}
		params.put("groupId", String.valueOf(grouId));

		processHttpJson(resourceUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

	public void praiseNews(long receiverUid, int newsId, final int type, String groupIds, LoadCallback<JSONObject> callback) {
		String resourceUrl = baseUrl2 + "/news/praise.do";

		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("type", String.valueOf(type));
		params.put("Cinfo", groupIds);
		params.put("receiver", String.valueOf(receiverUid));
		params.put("Nid", String.valueOf(newsId));
		processHttpJson(resourceUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params,
				new CallbackProxy() {
					@Override
					public void onFinish(Object data, LoadCallback.CacheOptions options) throws Exception {
						JSONObject jsonData = (JSONObject) data;
						JSONObject result = JSONUtils.getJSONObject(jsonData, "Result",
								JSONUtils.EMPTY_JSONOBJECT);
						int ret = JSONUtils.getInt(result, "ret", 0);
						if (ret == -1 || ret == 1) {
							PraiseOrSpreadStore.savePraiseOrSpread(getUser().uid, newsId, 0, true);
						} else if (ret == 0) {
							PraiseOrSpreadStore.savePraiseOrSpread(getUser().uid, newsId, 0, false);
						}
						super.onFinish(data, options);
					}

					@Override
					public void onError(Exception error) {
						PraiseOrSpreadStore.savePraiseOrSpread(getUser().uid, newsId, 0, false);
						super.onError(error);
					}
				}.setCallback(callback));
	}

	public void praiseSdr(long receiverUid, final int nodeType, long newsId, final int type, String groupIds, LoadCallback<JSONObject> callback) {
		String resourceUrl = baseUrl2 + "/news/sdrPraise.do";

		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("Cinfo", groupIds);
		params.put("receiver", String.valueOf(receiverUid));
		params.put("type", String.valueOf(type));
		params.put("Nid", String.valueOf(newsId));
		processHttpJson(resourceUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params,
				new CallbackProxy() {
					@Override
					public void onFinish(Object data, LoadCallback.CacheOptions options) throws Exception {
						JSONObject jsonData = (JSONObject) data;
						JSONObject result = JSONUtils.getJSONObject(jsonData, "Result",
								JSONUtils.EMPTY_JSONOBJECT);
						int ret = JSONUtils.getInt(result, "ret", 0);
						if (ret == -1 || ret == 1) {
							PraiseOrSpreadStore.savePraiseOrSpread(getUser().uid, nodeType, 0, true);
						} else if (ret == 0) {
							PraiseOrSpreadStore.savePraiseOrSpread(getUser().uid, nodeType, 0, false);
						}
						super.onFinish(data, options);
					}

					@Override
					public void onError(Exception error) {
						PraiseOrSpreadStore.savePraiseOrSpread(getUser().uid, nodeType, 0, false);
						super.onError(error);
					}
				}.setCallback(callback));
	}

	public void getUserDynamicCast(long friendUid, int pageIndex, LoadCallback<JSONObject> callback) {
		String resourceUrl = baseUrl2 + "/news/userDynamicCast.do?pn=" + pageIndex + "&ps=20";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("friendUid", String.valueOf(friendUid));

		processHttpJson(resourceUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

	public void getPraiseUserList(long sdrNewsId, long lastTime, int type, int pageSize, LoadCallback<JSONObject> callback) {
		String resourceUrl = baseUrl2 + "/news/praiseUserList.do?pageSize=" + pageSize;
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("newsId", String.valueOf(sdrNewsId));
		params.put("praiseType", String.valueOf(type));
		if (lastTime > 0) {
			resourceUrl += "&lastTime=" + lastTime;
		}
		processHttpJson(resourceUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

	public void saveContactRefuse(long refuseUid, long requestUid, int type, String reason, LoadCallback<JSONObject> callback) {
		String resourceUrl = baseUrl2 + "/user/block.do?method=saveContactRefuseInfo";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("refuseUid", String.valueOf(refuseUid));
		params.put("requestUid", String.valueOf(requestUid));
		params.put("type", String.valueOf(type));
		params.put("reason", StringUtils.isNotEmpty(reason) ? reason : "");
		processHttpJson(resourceUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

	public void deleteContacts(final long uid, final long serverId, LoadCallback<JSONObject> callback) {
		String resourceUrl = BellatroApiService.baseUrl2 + "/contacts/delContacts.do";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		if (uid != -1 && uid != 0) {
			params.put("method", "fromUID");
			params.put("tranbUid", String.valueOf(uid));
		} else if (serverId != -1 && serverId != 0) {
			params.put("method", "fromContacts");
			params.put("serverId", String.valueOf(serverId));
		}
		processHttpJson(resourceUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, new CallbackProxy() {
			@Override
			public void onFinish(Object data, LoadCallback.CacheOptions options) throws Exception {
				JSONObject jsonData = (JSONObject) data;
				String retMessage = JSONUtils.getString(jsonData, "Message", "");
				if (StringUtils.isNotEmpty(retMessage)
						&& "success".equals(retMessage.toLowerCase(Locale.ENGLISH))) {// 删除成功
					if (uid != -1) {
						getUser().removeContact(uid);
						getUser().removeContactRecord(uid);
						EventBus.getDefault().post(new GroupIdEvent(uid));

					} else if (serverId != -1) {
						getUser().removeContactByServerId(serverId);
					}
				}
				super.onFinish(data, options);
			}

		}.setCallback(callback));

	}

	/**
	 * 微博匹配联系人
	 */
	public void matchWeiboContacts(long uid, long weiboUid, String accessToken, int pageIndex, int pageSize,
								   LoadCallback<JSONObject> callback) {
		String resourceUrl = baseUrl2 + "/contacts/weibo.do?method=match&PN=" + pageIndex + "&PS=" + pageSize;
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("weiboUid", String.valueOf(weiboUid));
		params.put("access_token", accessToken);
		processHttpJson(resourceUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

	@Override
	public void requestProfile(long userId, LoadCallback<JSONObject> callback) {
		String resourceUrl = baseUrl2 + "/user/userBind.do?method=bindSina";
		Map<String, String> params = new HashMap<String, String>();
		params.put("sinaId", String.valueOf(userId));
		if (getUser().isLogin) {
			params.put("_SNID", getUser().snid);
			params.put("_ActF", getUser().actf);
		} else {
			params.put("rmtAccount",
					Base64.encodeToString(getUser().account.getBytes(), Base64.DEFAULT));
			params.put("UID", -1 + "");
		}
		processHttpJson(resourceUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

	public void findUserContact(long uid, LoadCallback<JSONObject> callback, SearchListResultBackStatisticsBean backStatisticsBean) {
		findUserContactDetail(uid, false, callback, backStatisticsBean);
	}

	public void findContacts(long uid, String key, int pageIndex, int pageSize,
							 LoadCallback<JSONObject> callback) {
		addContact(null, -1, uid, null, "fromContacts", key, pageIndex, pageSize, callback, null);
	}

	public void sendOfflineCall(long uid, String phone, int type, LoadCallback<JSONObject> callback) {
		String resourceUrl = baseUrl2 + "/user/offlineCall.do";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("toUid", String.valueOf(uid));
		params.put("contactInfo", String.valueOf(phone));
		params.put("type", String.valueOf(type));
		processHttpJson(resourceUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

	public void sendMessage(long uid, String text, int server, boolean isLuanch, int postId, int bidId,
							LoadCallback<JSONObject> callback) {
		String resourceUrl = baseUrl2 + "/message/sendMessage.do";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("recieveUid", String.valueOf(uid));
		params.put("content", text);
		params.put("id", String.valueOf(server));
		params.put("member", String.valueOf(getUser().member));
		if (isLuanch) {
			params.put("purchaserType", "1");
		}
		if (postId != -1 && postId != 0) {
			params.put("purchaseId", String.valueOf(postId));
		}
		if (bidId != -1 && bidId != 0) {
			params.put("bidId", String.valueOf(bidId));
		}
		processHttpJson(resourceUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

	public void reportNews(long newsId, String content, LoadCallback<JSONObject> callback) {

		String resourceUrl = baseUrl2 + "/news/process.do?method=doAccusation";

		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("newsId", String.valueOf(newsId));
		params.put("reason", content);

		processHttpJson(resourceUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

	public void saveComment(long uid, String text, String message, long atUid, int type,
							LoadCallback<JSONObject> callback) {
		String resourceUrl = baseUrl2 + "/comment/sdrSave.do";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("Cid", String.valueOf(uid));
		params.put("Cinfo", text);
		params.put("Message", message);
		if (type == 1) {
			params.put("type", String.valueOf(type));
		}
		params.put("receiver", String.valueOf(atUid == getUser().uid ? 0 : atUid));
		processHttpJson(resourceUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

	public void updateGroupInfo(long groupId, String name, String introduction,
								LoadCallback<ApiResponse> callback) {
		String resourceUrl = baseUrl2 + "/groupChat/groupChat.do?method=updateGroupInfo";
		Map<String, String> params = new HashMap<String, String>();
		params.put("groupId", String.valueOf(groupId));
		params.put("groupName", name);
		params.put("groupDesc", introduction);
		appendSessionParams(params);
		processWithCallback(resourceUrl, HttpMethod.POST, params, callback);
	}

	/**
	 * 查询供求列表的接口
	 */
	public void queryPurchase(long latestTime, String keyword, String industryId, String city, int isChangeIndustry, LoadCallback<JSONObject> callback) {
		String resourceUrl = baseUrl2 + "/user/purchase.do?method=queryPurchase&pageSize=20";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		if (keyword == null) {
			keyword = "";
		}
		params.put("keyword", keyword);

		resourceUrl += "&productIUCode=" + (industryId == null ? "" : industryId);

		params.put("city", city == null ? "" : city);

		params.put("isChangeIndustry", String.valueOf(isChangeIndustry));

		if (latestTime > 0) {
			resourceUrl += "&lastTime=" + latestTime;
		}

		processHttpJson(resourceUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

	/**
	 * 更多熟悉接口
	 */
	public void findMoreContacts(long contactUid, List<Long> resultUidArray, LoadCallback<JSONObject> callback) {
		String resourceUrl = baseUrl2 + "/news/findMoreContacts.do";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("contactUid", String.valueOf(contactUid));
		JSONArray jsonArray = new JSONArray();
		for (Long resultUid : resultUidArray) {
			jsonArray.put(resultUid.longValue());
		}
		params.put("IDArray", jsonArray.toString());
		processHttpJson(resourceUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

	public void kickGroupMembers(long groupId, JSONArray userIds, LoadCallback<ApiResponse> callback) {
		String resourceUrl = baseUrl2 + "/groupChat/groupChat.do?method=kickMembers";
		Map<String, String> params = new HashMap<String, String>();
		params.put("groupId", String.valueOf(groupId));
		params.put("userIds", userIds.toString());
		appendSessionParams(params);
		processWithCallback(resourceUrl, HttpMethod.POST, params, callback);
	}

	public void findUserContactDetail(long uid, boolean isProductProfile, LoadCallback<JSONObject> callback, SearchListResultBackStatisticsBean backStatisticsBean) {
		String resourceUrl = baseUrl2 + "/contacts/findUserContact.do";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("id", String.valueOf(uid));
		params.put("isContacts", "0");

		if (getUser().member > 0 && uid < -1) {
			params.put("isProductProfile", "1");
		}
		if (isProductProfile) {
			params.put("isProductProfile", "1");
		}

		if (uid != 0 && uid != -1 && uid != getUser().uid && getUser().member > 0) {
			if (!getUser().isContact(uid) && online) {
				params.put("remain", "1");

			}
		}

		SearchListResultBackStatisticsBean.addStatisticsParam(params, backStatisticsBean);
		processHttpJson(resourceUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params,
				new CallbackProxy() {
					@Override
					public void onFinish(Object data, LoadCallback.CacheOptions options) throws Exception {
						JSONObject jsonData = (JSONObject) data;

						JSONObject result = JSONUtils.getJSONObject(jsonData, "Result",
								JSONUtils.EMPTY_JSONOBJECT);
						if(JSONUtils.isNotEmpty(result) && !result.isNull("msgRemain")){
							int msgRemain = JSONUtils.getInt(result, "msgRemain", getUser()._vipSentSuperMessageNum);
							getUser()._vipSentSuperMessageNum = msgRemain;
							online = false;
						}

						super.onFinish(data, options);

						JSONObject profile = JSONUtils.getJSONObject(result, "Profile",
								JSONUtils.EMPTY_JSONOBJECT);
						if (JSONUtils.isNotEmpty(profile)) {
							UserAdapterBean userBean = new UserAdapterBean(context, profile, false);
							if (userBean.mUid != 0 && userBean.mUid != -1) {
								UserInfoCache.saveUser(userBean);
							}
						}

					}
				}.setCallback(callback));

	}
	public void addRecipient(AddressModel recipientInfo, LoadCallback<ApiResponse> callback) {
		String resourceUrl = baseUrl2 + "/user/recepient.do?method=addRecepient";
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", recipientInfo.getName());
		params.put("mobile", recipientInfo.getMobile() + "");
		params.put("areaID", recipientInfo.getAreaId() + "");
		params.put("detail", recipientInfo.getDetail());
		appendSessionParams(params);
		processWithCallback(resourceUrl, HttpMethod.POST, params, callback);
	}

	/**
	 * 更新供求接口的url
	 */
	public void updateSdrInfo(SDRMethod method, String content, int nodeType,
							  LoadCallback<JSONObject> callback) {
		String resourceUrl = baseUrl2 + "/user/updateSDRInfo.do?method=" + method.stringValue
				+ "&personIUCode=" + getUser().personIUCode;

		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("city", getUser().city);
		params.put("info", content);
		if (method.intValue == SDRMethod.SUPPLY.intValue
				|| method.intValue == SDRMethod.DEMAND.intValue
				|| method.intValue == SDRMethod.RECRUIT.intValue) {
			params.put("type", String.valueOf(nodeType));
		}
		processHttpJson(resourceUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

	/**
	 * 获取个人信息
	 * 
	 * @param callback
	 */
	public void getUserProfile(LoadCallback<JSONObject> callback) {
		findUserContact(getUser().uid, new CallbackProxy() {
			@Override
			public void onFinish(Object data, LoadCallback.CacheOptions options) throws Exception {
				JSONObject jsonData = (JSONObject) data;
				JSONObject result = JSONUtils.getJSONObject(jsonData, "Result",
						JSONUtils.EMPTY_JSONOBJECT);

				JSONObject profile = JSONUtils.getJSONObject(result, "Profile",
						JSONUtils.EMPTY_JSONOBJECT);
				JSONArray experienceArray = JSONUtils.getJSONArray(result, "ExperienceArray",
						JSONUtils.EMPTY_JSONARRAY);
				JSONArray educationArray = JSONUtils.getJSONArray(result, "EducationArray",
						JSONUtils.EMPTY_JSONARRAY);

				JSONArray productArray = JSONUtils.getJSONArray(result, "productList",
						JSONUtils.EMPTY_JSONARRAY);
				JSONArray purchaseArray = JSONUtils.getJSONArray(result, "purchaseList",
						JSONUtils.EMPTY_JSONARRAY);

				if (JSONUtils.isNotEmpty(profile)) {
					getUser().updateProfile(result, profile, experienceArray, educationArray, productArray,
							purchaseArray);
					getUser().saveProfile();
				}

				super.onFinish(data, options);
			}
		}.setCallback(callback), null);
	}

	/**
	 * 请求推荐供求的接口
	 * 
	 * @param callback
	 * @param nodeType
	 */
	public void recommendDemand(LoadCallback<JSONObject> callback, int nodeType) {
		String resourceUrl = baseUrl2 + "/user/recommendSDR.do?method=demand";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("recType", String.valueOf(nodeType));
		processHttpJson(resourceUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

	/**
	 * 文章点赞
	 * 
	 * @param articleName
	 * @param newsId
	 * @param industryId
	 * @param socialType
	 * @param callback
	 */
	public void likeSqt(String articleName, int newsId, int industryId, int socialType,
							   LoadCallback<JSONObject> callback) {
		String resourceUrl = baseUrl2 + "/news/sqtLike.do";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("articleName", articleName);
		params.put("newsId", String.valueOf(newsId));
		params.put("industryId", String.valueOf(industryId));
		params.put("socialType", String.valueOf(socialType));
		processHttpJson(resourceUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);

	}

	public void getProductDetail(String industryId, int productId, long friendUid,
								 LoadCallback<JSONObject> callback, SearchListResultBackStatisticsBean backStatisticsBean) {
		if (industryId == null) {
			industryId = "";
		}
		String resourceUrl = baseUrl2 + "/product/detail.do?c_industryUnionCode=" + industryId + "&c_productId=" + productId;

		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("productId", String.valueOf(productId));
		if (friendUid != -1 && friendUid != 0) {
			params.put("friendUid", String.valueOf(friendUid));
		}

		SearchListResultBackStatisticsBean.addStatisticsParam(params, backStatisticsBean);
		processHttpJson(resourceUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

	public void recognizeCard(String imagePath, int rotate, LoadCallback<byte[]> callback) {
		String resourceUrl = baseUrl2 + "/servlet/OCRCardsHandler";
		Map<String, String> params = new HashMap<String, String>();
		params.put("src", imagePath);
		params.put("degree", String.valueOf(rotate));
		processHttpData(getBackstageThreadPool(), resourceUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST,
				params, callback);
	}

	public void getMayKnowUsers(final String type, int pageIndex, String currentCity,
								LoadCallback<JSONObject> callback) {
		String resourceUrl = baseUrl2 + "/user/InduRecommendNew.do?method=getMayKnowUser&from=" + type;
		Map<String, String> params = new HashMap<String, String>();

		params.put("param", pageIndex > 1 ? currentCity : "{}");
		appendSessionParams(params);
		processHttpJson(resourceUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

	public void searchProducts(String keyword, long followId, int pageIndex, int pageSize,
							   String orderType, String industryId, LoadCallback<JSONObject> callback) {
		String resourceUrl = null;
		try {
			if (StringUtils.isNotEmpty(keyword)) {
				resourceUrl = baseUrl2 + "/product/search.do?c_tag=" + URLEncoder.encode(keyword, "utf-8") + "&pn=" + pageIndex + "&ps=" + pageSize;
			}
		} catch (Exception e) {
			LogUtils.printStackTrace(e);
		}
		if (StringUtils.isEmpty(resourceUrl)) {
			resourceUrl = baseUrl2 + "/product/search.do?c_tag=" + "&pn=" + pageIndex + "&ps=" + pageSize;
		}

		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("id", String.valueOf(followId));
		params.put("tag", keyword);
		if (StringUtils.isNotEmpty(orderType)) {
			params.put("city", orderType);
		}

		resourceUrl += "&productIUCode=" + industryId;

		processHttpJson(resourceUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params,
				new CallbackProxy() {

					@Override
					public void onFinish(Object data, LoadCallback.CacheOptions options) throws Exception {
						super.onFinish(data, options);
						JSONObject jsonData = (JSONObject) data;

						JSONObject result = JSONUtils.getJSONObject(jsonData, "Result",
								JSONUtils.EMPTY_JSONOBJECT);
						FollowIdHolder.followId = JSONUtils
								.getString(result, "followId", "")
								.trim();

					}
				}.setCallback(callback));
	}

}
