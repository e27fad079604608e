package com.bellatro.client.android.service;

import android.content.Context;
import android.telephony.TelephonyManager;
import cn.jpush.im.android.eventbus.EventBus;
import com.quadavik.R;
import com.quadavik.RMTApplication;
import com.quadavik.app.product.ddcar.data.CarDataLoader;
import com.quadavik.db.IndustryUniteCodeStore;
import com.quadavik.db.KeywordRStore;
import com.quadavik.db.LocalContact2;
import com.quadavik.db.MyJoinedEvents;
import com.quadavik.db.PraiseOrSpreadStore;
import com.quadavik.db.ProductFavoriteLocaleTempStore;
import com.quadavik.db.TempInviteMyFriendsToMyGroupStore;
import com.quadavik.db.TempInviteMyLocalContactsToMyGroupStore;
import com.quadavik.db.TempSendStore;
import com.quadavik.db.TempSqtNewsContentSharedStore;
import com.bellatro.android.http.HttpMethod;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.badge.MessageCounter;
import com.bellatro.client.android.cache.JsonCacheHelper;
import com.bellatro.client.android.db.DatabaseHelper;
import com.bellatro.client.android.db.UserInfoCache;
import com.bellatro.client.android.db.Variable;
import com.bellatro.client.android.entity.constant.App20Utils;
import com.bellatro.client.android.entity.constant.ProductIndustryConstantNew;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImGroupBean;
import com.bellatro.client.android.jmessage.chat.db.TempImGroupInfoCache;
import com.bellatro.client.android.jmessage.chat.db.TempInviteMyFriendsToImGroupStore;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.payloads.CharStringPair;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import main.com.bellatro.order_lib.dao.ShoppingCartDao;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The singleton wraps all HTTP endpoints. Most calls build a POST map, add the session parameters
 * and pass the caller's callback through, sometimes via a CallbackProxy that updates local state
 * first.
 */
@NBSInstrumented
public final class BellatroApiService extends CachedHttpService implements UserApi {

	/**
	 * followId is shared across the whole process; clear() resets it to null.
	 */
	public static final class FollowIdHolder {
		public static String followId;

		public static void clear() {
			followId = null;
		}
	}

	private static final class AudioLevels {
		static float scale;
		static int level;
	}

	public static String appVersion;

	/**
	 * URL
	 */
	public static String baseUrl = "https://api.appvendor.example";
	public static String baseUrl2 = "https://api.appvendor.example";

	private static String cacheDirName = "/appvendor/cache";

	private UserImpl user;

	private JSONArray cachedArray = new JSONArray();

	private boolean cacheEnabled = false;

	private boolean contactsLoaded = false;

	private boolean initialized = false;

	private static BellatroApiService instance;

	public boolean online = true;

	/** 屏幕宽高（像素） */
	public int screenWidth, screenHeight;

	/** 渠道名称 */
	private static String umengChannel;

	private static int channelId;

	/**
	 * The build flavour is fixed here: isProductBuild always returns true, and isDebugBuild and
	 * isTestBuild always return false.
	 */
	public static boolean isDebugBuild() {
		return false;
	}

	public static boolean isTestBuild() {
		return false;
	}

	public static boolean isProductBuild() {
		return true;
	}

	/**
	 * 获取RESTful API实例
	 * 
	 * @return
	 */
	public static BellatroApiService getDefault() {
		return getInstance(RMTApplication.appContext);
	}

	/**
	 * 获取RESTful API单例对象
	 * 
	 * @param context
	 * @return
	 */
	public static BellatroApiService getInstance(Context context) {
		// The first call creates the instance from the given context. Later calls ignore their
		// argument and return the existing one.
		if (instance == null) {
			instance = new BellatroApiService(context);
		}
		return instance;
	}

	private BellatroApiService(Context context) {
		super(context);

		// 追加Http UA后缀
		APP_DEFAULT_HTTP_USER_AGENT += "[app=rmtAndroidClient]";

		// The singleton field is set before the stores, the user and the per-uid caches are set
		// up. Any getInstance call made during those steps returns this object instead of building
		// a second one.
		instance = this;
		umengChannel = context.getString(R.string.umeng_channel);
		// The channel id resource must parse as a decimal int. Otherwise NumberFormatException
		// aborts construction and no instance is kept.
		channelId = Integer.parseInt(context.getString(R.string.umeng_channel_id));
		appVersion = context.getString(R.string.app_version);

		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;

		// cacheDirName is static and must be reassigned before setCacheDir reads it. Moving this
		// block below that call would leave the shared cache directory in use.
		if (App20Utils.getCurrentAppId() > 0) {
			// 多App活动的cache目录
			cacheDirName = "/appvendor/cache/" + context.getPackageName() + "/";
		}

		setCacheDir(context, cacheDirName);

		// initStores must run before the user is loaded. It empties the listed local tables each
		// time the service is constructed, so their rows never outlive the process.
		initStores(context);
		user = new UserImpl(context);
		user.loadUser();
		// 未读消息计数
		user.mMessageCentre = new MessageCounter();
		// 更新全局数据
		if (user.isLoggedIn()) {
			// Each per-uid store is pointed at the loaded user only when logged in. A logged-out
			// start leaves them on whatever uid they already held.
			UserInfoCache.switchUser(getUser().uid);
			TempImGroupInfoCache.setCurrentUid(getUser().uid);
			// 切换用户，购物车数据库中显示当前切换用户购物车数量的数据
			ShoppingCartDao.setCurrentUid(getUser().uid);
			IndustryUniteCodeStore.setMyUid(getUser().uid);
			runOnBackstageThread(new Runnable() {

				@Override
				public void run() {
					// 获取点击行业搜索记录
					ProductIndustryConstantNew.IndustryClickStoreSavaData();
				}
			});
			// The push count is fetched on a plain thread after a fixed 5000 ms delay. If the
			// sleep is interrupted, the exception is logged and the fetch runs at once.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// 延时加载
					try {
						Thread.sleep(5000);
					} catch (Exception e) {
						LogUtils.printStackTrace(e);
					}
					loadNewSqtPushCount(null);
				}
			}).start();
		}
	}

	/**
	 * 换取名片
	 * 
	 * @param from
	 * @param fromUid
	 * @param targetUid
	 * @param fromAccount
	 * @param method
	 *            fromUID / fromAccount / fromContacts
	 * @param applyMessage
	 * @param purchaseId
	 * @param bidId
	 * @param callback
	 * @param externParams
	 */
	private void addContact(final String from, final long fromUid, final long targetUid, final String fromAccount,
			final String method, final String applyMessage, final int purchaseId, final int bidId,
			final LoadCallback<JSONObject> callback, final Map<String, String> externParams) {
		// The method value selects which id goes into the body: fromUID sends tranbUid,
		// fromAccount sends Account, fromContacts sends serverId. Any other value sends no id at
		// all.
		String urlStr = baseUrl + "/contacts/add2Contacts.do?method=" + method;
		if (StringUtils.isNotEmpty(from)) {
			urlStr += "&from=" + from;
		}
		Map<String, String> params = new HashMap<String, String>();
		// 总是添加会话参数
		appendSessionParams(params);
		if ("fromUID".equals(method)) {
			params.put("tranbUid", String.valueOf(fromUid));
		} else if ("fromAccount".equals(method)) {
			params.put("Account", String.valueOf(fromAccount));
		} else if ("fromContacts".equals(method)) {
			params.put("serverId", String.valueOf(targetUid));
		}
		/* 追加申请语。如未有输入，传空字串。 */
		params.put("applyMsg", StringUtils.isEmpty(applyMessage) ? "" : applyMessage);
		// A purchaseId or bidId of 0 or -1 means "not from an order", and the key is left out.
		if (purchaseId != -1 && purchaseId != 0) {
			// 来自采购单id
			params.put("purchaseId", String.valueOf(purchaseId));
		}
		if (bidId != -1 && bidId != 0) {
			// 来自投标单id
			params.put("bidId", String.valueOf(bidId));
		}
		// 额外参数
		if (externParams != null && !externParams.isEmpty()) {
			// externParams are merged last, so they overwrite same-named keys set above, including
			// _SNID, _ActF and applyMsg.
			params.putAll(externParams);
		}

		processHttpJson(urlStr, LoadPolicy.LAUNCH_NEW_DATA, HttpMethod.POST, params, new CallbackProxy() {

			@Override
			public void onFinish(Object result, LoadCallback.CacheOptions cacheOptions) throws Exception {
				// The result is marked stale only when Message equals "success" ignoring case. For
				// example, "SUCCESS" counts, while an empty or missing Message does not.
				JSONObject jsonObject = (JSONObject) result;
				// {"Message":"success"}
				String message = JSONUtils.getString(jsonObject, "Message", "");
				// 换取名片成功时标记
				cacheOptions.stale = StringUtils.isNotEmpty(message)
						&& "success".equals(message.toLowerCase(Locale.ENGLISH));
				super.onFinish(jsonObject, cacheOptions);
			}
		}.setCallback(callback));
		// 加入UID列表
		if (fromUid != -1 && fromUid != 0) {
			getUser().addCardExchangeUid(fromUid);
		}
		if (targetUid != -1 && targetUid != 0) {
			getUser().addCardExchangeUid(targetUid);
		}
	}

	/**
	 * 获取Session ID、ActF
	 */
	private final void appendSessionParams(Map<String, String> params) {
		// This does nothing for a null map or a logged-out user. Empty snid or actf values are
		// left out rather than sent blank.
		if (params == null || !getUser().isLoggedIn()) {
			return;
		}
		if (StringUtils.isNotEmpty(getUser().snid)) {
			params.put("_SNID", getUser().snid);
		}
		if (StringUtils.isNotEmpty(getUser().actf)) {
			params.put("_ActF", getUser().actf);
		}
	}

	/**
	 * 注册账号（第一步）
	 * 
	 * @param uid
	 * @param account
	 * @param password
	 * @param callback
	 */
	private void signUpStep1(final long uid, final String account, final String password,
			final LoadCallback<JSONObject> callback) {
		// This step sends no session parameters; the request carries only the account, password
		// and UID.
		String urlStr = baseUrl + "/user/signUp.do?method=step1st";
		Map<String, String> params = new HashMap<String, String>();
		params.put("Account", account);
		params.put("Password", password);
		params.put("UID", String.valueOf(uid));
		processHttpJson(urlStr, LoadPolicy.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

	/**
	 * 初始化本地数据库及各表
	 */
	private void initStores(Context context) {
		/** 创建并初始化数据库操作类 */
		DatabaseHelper.init(context);

		// 搜索关键字表
		KeywordRStore.deleteAll();

		// 顶踩转发表：点赞，转发等
		PraiseOrSpreadStore.deleteAll();

		// 本地临时收藏服务商表
		ProductFavoriteLocaleTempStore.deleteAll();

		// 本地联系人表
		LocalContact2.deleteAll();

		// 我参加的活动
		MyJoinedEvents.deleteAll();

		// 邀请好友加入群组
		TempInviteMyFriendsToMyGroupStore.deleteAll();
		// 邀请本地联系人加入群组
		TempInviteMyLocalContactsToMyGroupStore.deleteAll();

		// 被转发内容
		TempSendStore.deleteAll();

		TempSqtNewsContentSharedStore.deleteAll();

		// 邀请好友加入即时通讯群组 本地缓存表
		TempInviteMyFriendsToImGroupStore.deleteAll();

		// 参数表
		Variable.deleteAll();

		// 车型数据库拷贝
		CarDataLoader.copyDatabase(context);
	}

	public void closePurchase(int purchaseId, final LoadCallback<JSONObject> callback) {
		String urlStr = baseUrl + "/purchase/common.do?method=closePurchase";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("purchaseId", String.valueOf(purchaseId));
		processHttpJson(urlStr, LoadPolicy.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

	/**
	 * 获取人与产品的对应表
	 * 
	 * @param lastTime
	 * @param callback
	 */
	public void getPersonToProductMap(long lastTime, final LoadCallback<ApiResponse> callback) {
		String urlStr = baseUrl + "/sys/config.do?method=getPerson2ProductMap";
		Map<String, String> params = new HashMap<String, String>();
		params.put("lastTime", String.valueOf(lastTime));
		appendSessionParams(params);
		processWithCallback(urlStr, HttpMethod.POST, params, callback);
	}

	/**
	 * 获取推广服务商列表
	 * 
	 * @param callback
	 */
	public void getPromotedProductList(final LoadCallback<JSONObject> callback) {
		String urlStr = baseUrl + "/product/promoteProduct.do?method=promotedProductList";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("uid", String.valueOf(getUser().uid));
		processHttpJson(urlStr, LoadPolicy.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

	/**
	 * 储存广告展示记录
	 */
	public void saveAdShowLog(String adId, final LoadCallback<ApiResponse> callback) {
		String urlStr = baseUrl + "/market/ad.do?method=saveADShowLog";
		Map<String, String> params = new HashMap<String, String>();
		params.put("adId", adId);
		appendSessionParams(params);
		processWithCallback(urlStr, HttpMethod.POST, params, callback);
	}

	public void getMyBidedPurchaseList(int page, final LoadCallback<JSONObject> callback) {
		// The page number travels in the query string while the other fields go in the POST body.
		// The page size is fixed at 20.
		String urlStr = baseUrl + "/purchase/common.do?method=getMyBidedPurchaseList&page=" + page + "&pageSize=20";
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		processHttpJson(urlStr, LoadPolicy.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

	/**
	 * 拉取与好友的第一条消息
	 * 
	 * @param friendUid
	 * @param callback
	 */
	public void getFirstMsg(long friendUid, final LoadCallback<ApiResponse> callback) {
		String urlStr = baseUrl + "/sys/config.do?method=getFirstMsg";
		Map<String, String> params = new HashMap<String, String>();
		params.put("friendUid", String.valueOf(friendUid));
		appendSessionParams(params);
		processWithCallback(urlStr, HttpMethod.POST, params, callback);
	}

	/**
	 * 获取验证结果
	 * 
	 * @param callback
	 */
	public void getResultV(final LoadCallback<JSONObject> callback) {
		String urlStr = baseUrl + "/user/resultV.do";

		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		processHttpJson(urlStr, LoadPolicy.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

	/**
	 * 获取产品标签
	 * 
	 * @param productIUCode
	 * @param callback
	 */
	public void getProductTag(String productIUCode, final LoadCallback<ApiResponse> callback) {
		String urlStr = baseUrl + "/sys/config.do?method=getProductTag";
		Map<String, String> params = new HashMap<String, String>();
		params.put("productIUCode", productIUCode);
		appendSessionParams(params);
		processWithCallback(urlStr, HttpMethod.POST, params, callback);
	}

	public void getBidDetail(int bidId, final LoadCallback<JSONObject> callback) {
		String urlStr = baseUrl + "/purchase/common.do?method=getBidDetail";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("bidId", String.valueOf(bidId));
		processHttpJson(urlStr, LoadPolicy.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

	/**
	 * 获取自动回复内容
	 * 
	 * @param callback
	 */
	public void requestAutoReply(final LoadCallback<JSONObject> callback) {
		String urlStr = baseUrl + "/message/sendExtraMessage.do?method=rmtAutoReply";
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		processHttpJson(urlStr, LoadPolicy.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

	/**
	 * 会议列表已签到的人数
	 * 
	 * @param industry
	 * @param callback
	 */
	public void getMeetingCheckinCountByIndustry(String industry, final LoadCallback<ApiResponse> callback) {
		String urlStr = baseUrl + "/meeting/meetingNew.do?method=getAllMeetingCheckinCountByIndustry";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		// A null industry is sent as an empty string; any other value is sent trimmed.
		params.put("industry", industry == null ? "" : industry.trim());
		processWithCallback(urlStr, HttpMethod.POST, params, callback);
	}

	/**
	 * 获取远程资源key
	 * 
	 * @param type
	 * @param callback
	 */
	public void getResKey(int type, final LoadCallback<ApiResponse> callback) {
		String urlStr = baseUrl + "/common/getResKey";
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(type));
		appendSessionParams(params);
		processWithCallback(urlStr, HttpMethod.POST, params, callback);
	}

	/**
	 * 在云平台设置用户被封
	 * 
	 * @param callback
	 */
	public void banUser(final LoadCallback<JSONObject> callback) {
		String urlStr = baseUrl + "/user/ban.do";

		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);

		processHttpJson(urlStr, LoadPolicy.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

	/**
	 * 获取免费置顶的空闲位置
	 * 
	 * @param personIUCode
	 * @param callback
	 */
	public void getFreePosition(String personIUCode, final LoadCallback<ApiResponse> callback) {
		String urlStr = baseUrl + "/stickNews/stickNews.do?method=getFreePosition";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("personIUCode", personIUCode);
		processWithCallback(urlStr, HttpMethod.POST, params, callback);
	}

	/** 仅有米渠道激活广告 */
	public void activeYoumiAd(final int action, final LoadCallback<ApiResponse> callback) {
		// Nothing is sent unless the channel equals this exact literal. On any other channel the
		// callback is never invoked.
		if ("yuomi".equals(umengChannel)) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// A missing TelephonyManager yields an empty imei. Any value returned by getDeviceId
			// is passed through unchanged.
			String DEVICE_ID = tm != null ? tm.getDeviceId() : "";
			String urlStr = baseUrl + "/market/adYoumi.do?method=activeADYoumi";
			Map<String, String> params = new HashMap<String, String>();
			appendSessionParams(params);
			params.put("imei", DEVICE_ID);
			params.put("action", String.valueOf(action));
			processWithCallback(urlStr, HttpMethod.POST, params, callback);
		}
	}

	public void autoCity(final LoadCallback<JSONObject> callback) {
		String urlStr = baseUrl + "/user/signUp.do?method=autoCity";
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		processHttpJson(urlStr, LoadPolicy.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

	/**
	 * 添加为代理商品
	 * 
	 * @param productId
	 * @param callback
	 */
	public void saveProxyProduct(int productId, final LoadCallback<ApiResponse> callback) {
		String urlStr = baseUrl + "/product/promoteProductNew.do?method=saveProxyProduct";
		Map<String, String> params = new HashMap<String, String>();
		params.put("productId", String.valueOf(productId));
		appendSessionParams(params);
		processWithCallback(urlStr, HttpMethod.POST, params, callback);
	}

	public void newPurchaseChance(final LoadCallback<JSONObject> callback) {
		String urlStr = baseUrl + "/purchase/common.do?method=newPurchaseChance";
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		processHttpJson(urlStr, LoadPolicy.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

	public void viewPromote(int productId, final LoadCallback<ApiResponse> callback) {
		String urlStr = baseUrl + "/product/promoteProductNew.do?method=viewPromote";
		Map<String, String> params = new HashMap<String, String>();
		params.put("productId", String.valueOf(productId));
		appendSessionParams(params);
		processWithCallback(urlStr, HttpMethod.POST, params, callback);
	}

	public void newBid(final LoadCallback<JSONObject> callback) {
		String urlStr = baseUrl + "/purchase/common.do?method=newBid";
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		processHttpJson(urlStr, LoadPolicy.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

	public void getPromoteResult(int productId, final LoadCallback<ApiResponse> callback) {
		String urlStr = baseUrl + "/product/promoteProductNew.do?method=promoteResult";
		Map<String, String> params = new HashMap<String, String>();
		params.put("productId", String.valueOf(productId));
		appendSessionParams(params);
		processWithCallback(urlStr, HttpMethod.POST, params, callback);
	}

	public void getLastCreatedGroupsId(LoadCallback<ApiResponse> callback) {
		String urlStr = baseUrl + "/groupChat/groupChat.do?method=getLastCreatedGroupsId";
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);

		// 加上回调方法，获取最近一次创建的群组Id，并且缓存下来
		processWithCallback(urlStr, HttpMethod.POST, params, new CallbackProxy() {

			@Override
			public void onFinish(Object result, LoadCallback.CacheOptions cacheOptions) throws Exception {
				ApiResponse apiResponse = (ApiResponse) result;
				// The caller's callback gets the response before the group comparison below runs.
				// Failures while comparing still throw after the caller has been notified.
				super.onFinish(apiResponse, cacheOptions);

				// 保存一份至缓存
				JsonCacheHelper cacheHelper = new JsonCacheHelper(BellatroApiService.this.context);
				// 保存组数据
				cacheHelper.saveGroupsId(apiResponse.json);

				// 效验新的群组，如果有，发送广播
				if (getUser().isLoggedIn()) {
					// 从服务器响应结果中的获取最近一次创建的群组Id
					Set<Long> groupIds = new HashSet<Long>();
					// New group ids are taken only from a successful, non-empty e array. Entries
					// of 0 or -1 are skipped; optLong yields 0 for non-numeric entries, so those
					// are skipped too.
					if (apiResponse.isSuccess() && JSONUtils.isNotEmpty(apiResponse.e)) {
						int length = apiResponse.e.length();
						for (int i = 0; i < length; i++) {
							Long groupId = apiResponse.e.optLong(i);
							if (groupId != 0 && groupId != -1) {
								groupIds.add(groupId);
							}
						}
					}
					// 从本地缓存中获取数据对比
					Set<Long> groupIdsOfLocal = new HashSet<Long>();
					// Known group ids are gathered from the cached recommendedList and myGroupList
					// arrays, where fromJsonArray's second argument is false for recommended
					// groups and true for the user's own.
					ApiResponse apiResponse_local = new ApiResponse(cacheHelper.getUserJsonD());
					// 组装推荐和我的群组数据
					JSONArray recommendedListArray = JSONUtils.getJSONArray(apiResponse_local.d, "recommendedList",
							null);
					JSONArray myGroupListArray = JSONUtils.getJSONArray(apiResponse_local.d, "myGroupList", null);

					if (JSONUtils.isNotEmpty(recommendedListArray)) {
						List<ImGroupBean> recommendedList = ImGroupBean.fromJsonArray(recommendedListArray, false);
						for (ImGroupBean imGroupBean : recommendedList) {
							groupIdsOfLocal.add(imGroupBean.mGroupId);
						}
					}
					if (JSONUtils.isNotEmpty(myGroupListArray)) {
						List<ImGroupBean> myGroupList = ImGroupBean.fromJsonArray(myGroupListArray, true);
						for (ImGroupBean imGroupBean : myGroupList) {
							groupIdsOfLocal.add(imGroupBean.mGroupId);
						}
					}
					// 兼容d中为对象的响应
					JSONObject recommendedListObject = JSONUtils.getJSONObject(apiResponse.d, "recommendedList", null);
					JSONObject myGroupListObject = JSONUtils.getJSONObject(apiResponse.d, "myGroupList", null);

					if (JSONUtils.isNotEmpty(recommendedListObject)) {
						List<ImGroupBean> recommendedList = ImGroupBean.fromJsonObject(recommendedListObject, false);
						for (ImGroupBean imGroupBean : recommendedList) {
							groupIdsOfLocal.add(imGroupBean.mGroupId);
						}
					}
					if (JSONUtils.isNotEmpty(myGroupListObject)) {
						List<ImGroupBean> myGroupList = ImGroupBean.fromJsonObject(myGroupListObject, true);
						for (ImGroupBean imGroupBean : myGroupList) {
							groupIdsOfLocal.add(imGroupBean.mGroupId);
						}
					}
					// What remains are ids the server reports that are not known locally. For
					// example, server ids {5, 7, 9} minus local ids {5, 9} leaves {7}, a count of
					// 1.
					groupIds.removeAll(groupIdsOfLocal);

					// 如果有最新加的群组，保存未读红点
					if (getUser().isLoggedIn()
							&& getUser().mMessageCentre.swapPreviousCount(groupIds.size()) != getUser().mMessageCentre
									.getPreviousCount()) {
						// 更新UI
						EventBus.getDefault().post(new CharStringPair());
					}
				}
			}
		}.setCallback(callback));
	}

	public void getPromoteOrderList(int productId, final LoadCallback<ApiResponse> callback) {
		String urlStr = baseUrl + "/product/promoteProductNew.do?method=promoteOrderList";
		Map<String, String> params = new HashMap<String, String>();
		params.put("productId", String.valueOf(productId));
		appendSessionParams(params);
		processWithCallback(urlStr, HttpMethod.POST, params, callback);
	}

	/**
	 * 获取用户申请信息，如申请加入群组数等
	 * 
	 * @param callback
	 */
	public void getUserApplyCount(LoadCallback<ApiResponse> callback) {
		String urlStr = baseUrl + "/groupChat/groupChat.do?method=getUserApplyCount";
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		processWithCallback(urlStr, HttpMethod.POST, params, new CallbackProxy() {

			@Override
			public void onFinish(Object result, LoadCallback.CacheOptions cacheOptions) throws Exception {
				ApiResponse apiResponse = (ApiResponse) result;
				// Counters are updated only when the response succeeds and d has both count and
				// lastAddTime as non-null values. Otherwise the stored counts are left as they
				// were.
				if (apiResponse.isSuccess() && JSONUtils.isNotEmpty(apiResponse.d) && !apiResponse.d.isNull("count")
						&& !apiResponse.d.isNull("lastAddTime")) {
					int count = JSONUtils.getInt(apiResponse.d, "count", 0);
					long lastAddTime = JSONUtils.getLong(apiResponse.d, "lastAddTime", 0);

					int oldCount = getUser().getMessageCentre().getApplyGroupCount();
					getUser().getMessageCentre().setApplyGroupCount(count);
					getUser().getMessageCentre().setApplyGroupUpdateTime(lastAddTime);
					// The new count is saved for the current uid before the UI event is posted, so
					// listeners read the updated value.
					getUser().getMessageCentre().saveToStorage(getUser().uid);
					// 记数有变化，广播
					if (oldCount != count) {
						// 更新UI
						EventBus.getDefault().post(new CharStringPair());
					}
				}
				// Unlike getLastCreatedGroupsId, the caller's callback runs only after the
				// counters have been updated.
				super.onFinish(apiResponse, cacheOptions);
			}
		}.setCallback(callback));
	}

	public void deleteProxyProduct(int productId, final LoadCallback<ApiResponse> callback) {
		String urlStr = baseUrl + "/product/promoteProductNew.do?method=deleteProxyProduct";
		Map<String, String> params = new HashMap<String, String>();
		params.put("productId", String.valueOf(productId));
		appendSessionParams(params);
		processWithCallback(urlStr, HttpMethod.POST, params, callback);
	}

	/**
	 * 消息中心单项消息的描述信息
	 * 
	 * @param callback
	 */
	public void getMessageDesc(LoadCallback<ApiResponse> callback) {
		String urlStr = baseUrl + "/message/getMessageDesc.do";
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		processWithCallback(urlStr, HttpMethod.POST, params, callback);
	}

	public void saveSqtPushClick(int id, final LoadCallback<ApiResponse> callback) {
		// The id goes in the query string; the POST body carries only the session parameters.
		String urlStr = baseUrl + "/sys/sqtMessage.do?method=saveSqtPushClick&id=" + id;
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		processWithCallback(urlStr, HttpMethod.POST, params, callback);
	}

	/**
	 * 获取银行卡类型
	 * 
	 * @param callback
	 */
	public void getBankcardTypeList(final LoadCallback<ApiResponse> callback) {
		String urlStr = baseUrl + "/user/wallet.do?method=bankcardTypeList";
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		processWithCallback(urlStr, HttpMethod.POST, params, callback);
	}

	public void viewPromote2(int productId, final LoadCallback<ApiResponse> callback) {
		String urlStr = baseUrl + "/product/promoteProductNew.do?method=viewPromote2";
		Map<String, String> params = new HashMap<String, String>();
		params.put("productId", String.valueOf(productId));
		appendSessionParams(params);
		processWithCallback(urlStr, HttpMethod.POST, params, callback);
	}

	/**
	 * 获取银行卡列表
	 * 
	 * @param callback
	 */
	public void getBankcardList(final LoadCallback<ApiResponse> callback) {
		String urlStr = baseUrl + "/user/wallet.do?method=bankcardList";
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		processWithCallback(urlStr, HttpMethod.POST, params, callback);
	}

	/**
	 * 获取多App具体某个的配置信息
	 * 
	 * @param appId
	 * @param callback
	 */
	public void getMultiAppConfig(int appId, final LoadCallback<JSONObject> callback) {
		String urlStr = baseUrl + "/multiApp/multiApp.do?method=getMultiAppConfig";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("appId", String.valueOf(appId));
		processHttpJson(urlStr, LoadPolicy.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}
}
