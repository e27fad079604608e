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

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Base64;
import cn.jpush.im.android.api.JMessageClient;
import com.bellatro.android.http.HttpException;
import com.bellatro.android.http.HttpHeader;
import com.bellatro.android.http.HttpThread;
import com.bellatro.client.android.adapter.bean.AddressModel;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.dialog.CommonDialog;
import com.bellatro.client.android.entity.SDRMethod;
import com.bellatro.client.android.entity.UpgradeInfos;
import com.bellatro.client.android.entity.connect.LinkedInConnect;
import com.bellatro.client.android.entity.connect.TencentQQConnect;
import com.bellatro.client.android.entity.connect.WeiboConnect;
import com.bellatro.client.android.entity.constant.AppConfig;
import com.bellatro.client.android.entity.constant.IndustryUniteCode;
import com.bellatro.client.android.entity.constant.IndustryUniteCodeNew;
import com.bellatro.client.android.entity.constant.SearchListResultBackStatisticsBean;
import com.bellatro.client.android.entity.constant.UserIndustryConstant;
import com.bellatro.client.android.entity.constant.UserSharedPrefferencesConstant;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.bellatro.client.android.jmessage.chat.event.UserIdEvent;
import com.bellatro.client.android.jmessage.chat.events.ImSessionHelper;
import com.bellatro.client.android.service.LoadCallback.CacheOptions;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.quadavik.ActivityStack;
import com.quadavik.MainActivity;
import com.quadavik.MessageCentreService;
import com.quadavik.app.reg.Index2Activity;
import com.quadavik.app.reg.LoginActivity;
import com.quadavik.event.CityFilterEvent;
import com.quadavik.event.GroupIdEvent;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import org.json.JSONException;
import static com.bellatro.android.http.HttpMethod.POST;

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
		static float floatNow;
		static int level;
	}

	public static String appVersion;

	/**
	 * URL
	 */
	public static String baseUrl = "http://api.service.example";
	public static String baseUrl2 = "http://api.service.example";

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
			ShoppingCartDao.switchUser(getUser().uid);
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

		processHttpJson(urlStr, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, new CallbackProxy() {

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
		processHttpJson(urlStr, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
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
		processHttpJson(urlStr, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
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
		processHttpJson(urlStr, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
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
		processHttpJson(urlStr, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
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
		processHttpJson(urlStr, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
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
		processHttpJson(urlStr, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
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
		processHttpJson(urlStr, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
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

		processHttpJson(urlStr, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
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
		processHttpJson(urlStr, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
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
		processHttpJson(urlStr, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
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
		processHttpJson(urlStr, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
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
				cacheHelper.saveLastCreatedGroups(apiResponse.json);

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
					ApiResponse apiResponse_local = new ApiResponse(cacheHelper.getHotGroupList());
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
		processHttpJson(urlStr, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}


    public int primaryValue;
    public int secondaryValue;

    @Override
    public User getUser() {
        return user;
    }

    public String buildUrl(String raw) {
        if (StringUtils.isEmpty(raw)) return raw;

        String ret;
        if (raw.indexOf("?") >= 0) {
            ret = raw + "&v=" + appVersion + "&m=2&appId=" + App20Utils.getCurrentAppId();
        } else {
            ret = raw + "?v=" + appVersion + "&m=2&appId=" + App20Utils.getCurrentAppId();
        }
        if (StringUtils.isNotEmpty(FollowIdHolder.followId)) {
            // followId is left off any URL that contains one of these paths anywhere in the
            // string, query included. Substring matching means a path that merely contains one of
            // these names is excluded too. contacts/download.do is on this list, so
            // fetchBatchFriends never sends followId.
            boolean supported = ret.indexOf("contacts/download.do") == -1 && ret.indexOf("sys/industry.do") == -1 && ret.indexOf("groupChat/groupChat.do") == -1 &&
                    ret.indexOf("multiApp/multiApp.do") == -1 && ret.indexOf("sys/config.do") == -1 && ret.indexOf("sys/log.do") == -1 && ret.indexOf("product/topic.do") == -1 &&
                    ret.indexOf("market/ad.do") == -1 && ret.indexOf("user/getPushKey.do") == -1 && ret.indexOf("sys/sqtMessage.do") == -1 && ret.indexOf("contacts/upload.do") == -1;
            if (supported) {
                ret += "&followId=" + FollowIdHolder.followId;
            }
        }

        return ret;
    }

    /**
     * The one call here that runs its request on the caller's thread and returns the parsed body.
     * It blocks until the response arrives, so it must not be called where blocking is not
     * allowed. array must not be null, since the else branch calls toString on it. The body is
     * decoded as UTF-8 and parsed as a JSON object. A body that is not a JSON object throws to the
     * caller.
     */
    public JSONObject fetchBatchFriends(JSONArray array) throws Exception {
        HttpThread httpThread;
        JSONObject jsonResponse;
        String url = baseUrl2 + "/contacts/download.do?method=batchFriends";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("IDArray", array instanceof JSONArray ? NBSJSONArrayInstrumentation.toString((JSONArray) array) : array.toString());
        // This call goes through buildUrl before the request is created. Because of the exclusion
        // list, only the version and app id parameters are added.
        httpThread = createHttpThread(buildUrl(url), HttpMethod.DEFAULT, params, null);
        httpThread.run();
        byte[] byteResponse = httpThread.getResponseBody();
        jsonResponse = NBSJSONObjectInstrumentation.init(new String(byteResponse, "utf-8"));
        return jsonResponse;
    }

    /**
     * 上商城，投放资讯，购买口碑榜
     *
     * @param promoteMoneyAll 总金额
     * @param promoteMoneyMin 最少投放金额
     * @param promoteMoneyMax 最多投放金额
     */
    public void submitPromoteOrder(int productId, double promoteMoneyAll, double promoteMoneyMin, double promoteMoneyMax, int payType, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/product/promoteProductNew.do?method=submitAndPayOrder2";
        Map<String, String> params = new HashMap<String, String>();
        params.put("productId", String.valueOf(productId));
        params.put("promoteMoneyAll", String.valueOf(promoteMoneyAll));
        params.put("promoteMoneyMin", String.valueOf(promoteMoneyMin));
        params.put("promoteMoneyMax", String.valueOf(promoteMoneyMax));
        params.put("payType", String.valueOf(payType));
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * 更新商品售价
     */
    public void updateSellMoney(int productId, double sellMoney, double sellMoneyDiscount, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/product/promoteProductNew.do?method=updateSellMoney";
        Map<String, String> params = new HashMap<String, String>();
        params.put("productId", String.valueOf(productId));
        params.put("sellMoney", String.valueOf(sellMoney));
        params.put("sellMoneyDiscount", String.valueOf(sellMoneyDiscount));
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * 提交买家订单并支付
     */
    public void submitBuyerOrder(int payType, double amount, long recepient, String orderArr, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/order/buyer.do?method=submitAndPayOrder";
        Map<String, String> params = new HashMap<String, String>();
        params.put("payType", String.valueOf(payType));
        params.put("amount", String.valueOf(amount));
        params.put("recepientID", String.valueOf(recepient));
        params.put("orderArr", orderArr);
        params.put("ip", getLocalIpAddress());
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * 提交精准推送订单
     */
    public void submitAccPushOrder(int type, int productId, int purchaseId, int payType, int pushSms, int pushEmail, String pushEmailTitle, String pushSmsContent,
                                   String pushSmsUrl, String pushEmailContent, String pushEmailUrl, String pushEmailPicArr,
                                   String industryArr, String identityArr, String provinceArr, int pushUserCount, String pushUserSelected, String pushUserUnselected,
                                   CallbackProxy<ApiResponse> callback) {
        String url = baseUrl2 + "/accPush/accPush.do?method=submitOrder";

        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("type", String.valueOf(type));
        params.put("productId", String.valueOf(productId));
        params.put("purchaseId", String.valueOf(purchaseId));
        params.put("payType", String.valueOf(payType));
        params.put("pushSms", String.valueOf(pushSms));
        params.put("pushEmail", String.valueOf(pushEmail));
        params.put("pushEmailTitle", pushEmailTitle);
        params.put("pushSmsContent", TextUtils.isEmpty(pushSmsContent) ? "" : pushSmsContent.trim());
        params.put("pushSmsUrl", TextUtils.isEmpty(pushSmsUrl) ? "" : pushSmsUrl.trim());
        params.put("pushEmailContent", TextUtils.isEmpty(pushEmailContent) ? "" : pushEmailContent.trim());
        params.put("pushEmailUrl", TextUtils.isEmpty(pushEmailUrl) ? "" : pushEmailUrl.trim());
        params.put("pushEmailPicArr", TextUtils.isEmpty(pushEmailPicArr) ? "" : pushEmailPicArr.trim());
        params.put("industryArr", TextUtils.isEmpty(industryArr) ? "" : industryArr.trim());
        params.put("identityArr", TextUtils.isEmpty(identityArr) ? "" : identityArr.trim());
        params.put("provinceArr", TextUtils.isEmpty(provinceArr) ? "" : provinceArr.trim());
        params.put("pushUserCount", String.valueOf(pushUserCount));
        params.put("pushUserSelected", TextUtils.isEmpty(pushUserSelected) ? "" : pushUserSelected.trim());
        params.put("pushUserUnselected", TextUtils.isEmpty(pushUserUnselected) ? "" : pushUserUnselected.trim());

        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * 提交精准推送服务订单（按推送条数购买，带推送内容、目标人群和联系方式）: the push service's one
     * order form above, pushed by SMS and email, with userTypes the push type (1 product, else
     * purchase) of serviceId and positionLevels the receivers' identity types. The contact fields
     * are not part of that form.
     */
    public void submitAccPushOrder(int serviceId, int pushCount, String pushContent, int payType, String industryIds, String provinceIds,
                                   String cityIds, String positionLevels, String companyScales, String userTypes, String pushTitle,
                                   String linkUrl, String contact, String contactName, String email, String companyName,
                                   String startDate, String endDate, CallbackProxy<ApiResponse> callback) {
        int type = "1".equals(userTypes) ? 1 : 2;
        submitAccPushOrder(type, type == 1 ? serviceId : 0, type == 1 ? 0 : serviceId, payType, 1, 1, pushTitle, pushContent, linkUrl, pushContent, linkUrl, "", industryIds, positionLevels, provinceIds, pushCount, "", "", callback);
    }

    public void submitStickNewsOrder(int newsId, int position, int hour, int payType, String personIUCode, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/stickNews/stickNews.do?method=submitOrder";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("newsId", String.valueOf(newsId));
        params.put("position", String.valueOf(position));
        params.put("hour", String.valueOf(hour));
        params.put("payType", String.valueOf(payType));
        // A null personIUCode is sent as an empty value.
        params.put("personIUCode", personIUCode == null ? "" : personIUCode);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * 按条件查询会议列表，每页 20 条
     *
     * @param currentPage 页码
     * @param countryId   国家 ID
     */
    public void loadMeetingsForCondition(int currentPage, int countryId, int city, int industry, int date, LoadCallback<JSONObject> callback) {
        // Page size is fixed at 20 in the URL, and typeOf is always "0".
        String url = baseUrl2 + "/meeting/listMeetingForCondition.do?PageNo=" + currentPage + "&PageCount=20";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("typeOf", "0");
        params.put("countryId", String.valueOf(countryId));
        params.put("city", String.valueOf(city));
        params.put("industry", String.valueOf(industry));
        params.put("Date", String.valueOf(date));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }


    /**
     * 获取好友行业资讯.
     *
     * @param nextPageNumber 页码
     * @param newsType       资讯类型
     */
    @SuppressWarnings("UnusedDeclaration")
    public void listFriendIndustryNews(int nextPageNumber, int newsType, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/news/friendInduCast.do?pn=" + nextPageNumber + "&ps=80&personIUCode=" + getUser().personIUCode;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("upIndustry", getUser().upIndustry);
        params.put("downIndustry", getUser().downIndustry);
        params.put("upIdentityType", getUser().upIdentityType);
        params.put("downIdentityType", getUser().downIdentityType);
        params.put("identityType", String.valueOf(getUser().identityType));
        params.put("newsType", String.valueOf(newsType));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * A null industry code is sent as "", otherwise it is trimmed. idCountry travels under the key
     * "type".
     */
    public void listMeetingBuysByIndustry(int page, int pageSize, String industryiucode, int idCountry, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/meeting/meetingNew.do?method=getMeetingBuyListByIndustry&page=" + page + "&pageSize=" + pageSize;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("industry", industryiucode == null ? "" : industryiucode.trim());
        params.put("type", String.valueOf(idCountry));
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }


    /**
     * 获取好友行业求购资讯
     *
     * @param nextPageNumber 页码
     * @param newsType       资讯类型
     */
    public void listFriendPurchaseNews(int nextPageNumber, int newsType, String personIUCode, LoadCallback<JSONObject> callback) {
        // Page size is fixed at 80. The profile and latest GPS location fields are each sent as ""
        // when empty, so the keys are always present.
        String str = baseUrl2 + "/news/friendPurchaseInduCast.do?pn=" + nextPageNumber + "&ps=80&personIUCode=" + personIUCode;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("newsType", String.valueOf(newsType));
        params.put("profileProvince", StringUtils.isNotEmpty(getUser().province) ? getUser().province : "");
        params.put("profileCity", StringUtils.isNotEmpty(getUser().city) ? getUser().city : "");
        params.put("profilePersonIUCode", StringUtils.isNotEmpty(getUser().personIUCode) ? getUser().personIUCode : "");
        params.put("gpsProvince", StringUtils.isNotEmpty(getUser()._gpsLatestProvince) ? getUser()._gpsLatestProvince : "");
        params.put("gpsCity", StringUtils.isNotEmpty(getUser()._gpsLatestCity) ? getUser()._gpsLatestCity : "");
        processHttpJson(str, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * 系统消息
     *
     * @param nextPageNumber 下一页页码
     * @param beginTime      时间标记
     */
    @SuppressWarnings("UnusedDeclaration")
    public void listSysMessages(int nextPageNumber, int pageSize, long beginTime, LoadCallback<JSONObject> callback) {
        String str = baseUrl2 + "/message/sys.do?pageNow=" + nextPageNumber + "&pageCount=" + pageSize;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        // beginTime is sent as the time mark tMark, alongside the paging values in the URL.
        params.put("tMark", String.valueOf(beginTime));
        processHttpJson(str, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * 获取评论列表
     */
    public void listComments(int nextPageNumber, int pageSize, long productId, String type, LoadCallback<JSONObject> callback) {
        String str = baseUrl2 + "/comment/list.do?pn=" + nextPageNumber + "&pCount=" + pageSize;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("id", String.valueOf(productId));
        params.put("type", type);

        processHttpJson(str, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * purchaseId and bidId are always sent. Which source flag is used depends only on messageId.
     */
    public void lookPurchaseBidInfo(int bidId, int purchaseId, int messageId, long messageSendTime, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/purchase.do?method=lookPurchaseBidInfoFromMessage";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("purchaseId", String.valueOf(purchaseId));
        params.put("bidId", String.valueOf(bidId));
        // A positive messageId marks a lookup opened from a message: from=1, sending the message
        // id and send time. Zero or a negative id sends from=2 and neither message field.
        if (messageId > 0) {
            url = url + "&from=1";
            params.put("messageId", String.valueOf(messageId));
            params.put("messageSendTime", String.valueOf(messageSendTime));
        } else {
            url = url + "&from=2";
        }
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }


    /**
     * 评论 <br>
     *
     * @param castId   为 0 或 -1 时不上传
     * @param message  评论内容
     * @param receiver 回复对象UID，为自己时传 0
     */
    public void replyComment(int rid, int castId, String cinfo, String message, long receiver, LoadCallback<JSONObject> callback) {
        String str = baseUrl2 + "/comment/reply.do";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        // Both 0 and -1 mean no castId, and the parameter is omitted rather than sent.
        if (castId != 0 && castId != -1) {
            params.put("castId", String.valueOf(castId));
        }
        params.put("rid", String.valueOf(rid));
        params.put("Cinfo", cinfo);
        params.put("Message", message);
        // Replying to oneself is sent as receiver 0. This reads getUser(), so a user must be set
        // before calling.
        params.put("receiver", String.valueOf(receiver == getUser().uid ? 0L : receiver));

        processHttpJson(str, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }


    /**
     * 砍价报价
     */
    public void deployQuotation(int productId, int bargainId, long bargainer, String price, String amount, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/product/bargain.do?method=deployQuotation";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("productId", String.valueOf(productId));
        params.put("bargainId", String.valueOf(bargainId));
        params.put("bargainer", String.valueOf(bargainer));
        params.put("price", price);
        params.put("amount", amount);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void spreadSqtNews(int newsId, int industryId, int siteId, String articleDigest, String articleName, String siteName, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/news/sqtSpread.do";
        Map<String, String> params = new HashMap<String, String>();
        params.put("newsId", String.valueOf(newsId));
        params.put("industryId", String.valueOf(industryId));
        params.put("siteId", String.valueOf(siteId));
        params.put("articleDigest", articleDigest);
        params.put("articleName", articleName);
        params.put("siteName", siteName);
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);

    }

    /**
     * Paging values go in the URL and groupId in the body.
     */
    public void listGroupMembers(int pageNo, int pageSize, int groupId, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/group/member.do?method=listMember&pageNow=" + pageNo + "&pageCount=" + pageSize;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("groupId", String.valueOf(groupId));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * Desc:评价 <br>
     */
    public void evaluateBid(int purchaseId, int bidId, int evaluate, String evaluateDesc, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/purchase/common.do?method=evaluateBid";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("purchaseId", String.valueOf(purchaseId));
        params.put("bidId", String.valueOf(bidId));
        params.put("evaluate", String.valueOf(evaluate));
        params.put("evaluateDesc", evaluateDesc);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void removeTopicComment(int id, int groupId, int topicId, int type, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/group/topic.do?method=removeComment";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("groupId", String.valueOf(groupId));
        params.put("topicId", String.valueOf(topicId));
        params.put("id", String.valueOf(id));
        params.put("rType", String.valueOf(type));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * Requests a static JSON file under baseUrl2, still with session parameters.
     */
    public void loadConfig(LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/config.json";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void loadMyShop(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/product/promoteProductNew.do?method=myShop";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        // Wraps the caller's callback so the user's shop income can be cached before the caller is
        // notified.
        processWithCallback(url, HttpMethod.DEFAULT, params, new CallbackProxy() {
            public void handleResponse(ApiResponse response, LoadCallback.CacheOptions cacheOptions) throws Exception {
                if (response.isSuccess()) {
                    // Income fields are updated only on success and before the callback runs, so
                    // the callback already sees the new values. Missing keys store 0.0 and 0.
                    BellatroApiService.this.getUser()._myIncome = JSONUtils.getDouble(response.data, "myIncome", 0.0);
                    BellatroApiService.this.getUser()._myIncomeRank = JSONUtils.getInt(response.data, "myIncomeRank", 0);
                }
                super.onFinish(response, cacheOptions);
            }

            @Override
            public void onFinish(Object result, LoadCallback.CacheOptions cacheOptions) throws Exception {
                handleResponse((ApiResponse) result, cacheOptions);
            }
        }.setCallback(callback));
    }

    public void loadIncomeRank(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/product/promoteProductNew.do?method=incomeRank";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    public void loadMessageCount(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/order/common.do?method=getMessageCount";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    public void loadNewSqtPushCount(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/sys/sqtMessage.do?method=getNewSqtPushCount";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        // Wraps the caller's callback so the stored push count and time are refreshed on every
        // response.
        processWithCallback(url, HttpMethod.DEFAULT, params, new CallbackProxy() {
            public void handleResponse(ApiResponse response, LoadCallback.CacheOptions cacheOptions) throws Exception {
                int count = JSONUtils.getInt(response.data, "count", 0);
                long lastTime = JSONUtils.getLong(response.data, "lastTime", 0L);
                // The old values must be read before the setters below overwrite them, or the
                // change check could never fire. The stored info is overwritten even when the
                // response is not a success. Missing keys store 0.
                int oldCount = BellatroApiService.this.getUser().getSqtPushInfo().getCount();
                long oldLastTime = BellatroApiService.this.getUser().getSqtPushInfo().getLastTime();
                BellatroApiService.this.getUser().getSqtPushInfo().setCount(count);
                BellatroApiService.this.getUser().getSqtPushInfo().setLastTime(lastTime);
                // notify listeners only when the stored count or time changed
                if ((oldCount != count || oldLastTime != lastTime)) {
                    EventBus.getDefault().post(new CharStringPair());
                }

                // The change event is posted before the callback is forwarded, so listeners can
                // run before the caller sees the response.
                super.onFinish(response, cacheOptions);
            }

            @Override
            public void onFinish(Object result, LoadCallback.CacheOptions cacheOptions) throws Exception {
                handleResponse((ApiResponse) result, cacheOptions);
            }
        }.setCallback(callback));
    }

    public void loadSellerBasicInfo(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/order/seller.do?method=getBasicInfo";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    public void loadBuyerBasicInfo(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/order/buyer.do?method=getBasicInfo";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    public void loadOrderMessage(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/order/common.do?method=getMessage";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    public void checkPayPasswordExists(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/user/wallet.do?method=isExistPayPassWord";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * Requests the same endpoint and parameters as loadRecepients.
     */
    public void loadRecepientList(LoadCallback<ApiResponse> callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = baseUrl2 + "/user/recepient.do?method=getRecepientList";
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    public void loadUploadToken(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/common/getUpToken";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    public void loadRecepients(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/user/recepient.do?method=getRecepientList";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    public void loadStickNewsStatus(int newsId, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/stickNews/stickNews.do?method=getStatus";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("id", String.valueOf(newsId));
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    public void loadCancelReasons(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/order/buyer.do?method=getCancelReasonList";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    public void loadHotSearchTags(int count, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/searchNew.do?method=getHotSearchAllTagList";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("count", String.valueOf(count));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void loadBalance(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/user/wallet.do?method=getBalance";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        // Wraps the caller's callback so the global withdrawal fee settings are refreshed from the
        // balance response.
        processWithCallback(url, HttpMethod.DEFAULT, params, new CallbackProxy() {
            public void handleResponse(ApiResponse response, LoadCallback.CacheOptions cacheOptions) throws Exception {
                // Unlike loadMyShop, the callback is forwarded first. It therefore still sees the
                // previous withdrawFee and withdrawFeeTip. On success the globals are updated
                // afterwards. A missing key keeps the current value, and the tip is trimmed.
                super.onFinish(response, cacheOptions);
                if (response.isSuccess()) {
                    AppConfig.withdrawFee = JSONUtils.getDouble(response.data, "withdrawFee", AppConfig.withdrawFee);
                    AppConfig.withdrawFeeTip = JSONUtils.getString(response.data, "withdrawFeeTip", AppConfig.withdrawFeeTip).trim();
                }
            }

            @Override
            public void onFinish(Object result, LoadCallback.CacheOptions cacheOptions) throws Exception {
                handleResponse((ApiResponse) result, cacheOptions);
            }
        }.setCallback(callback));
    }

	public int currentIndex;
	public int currentCount;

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
						getUser().removeCardExchangeUid(uid);
						EventBus.getDefault().post(new GroupIdEvent(uid));

					} else if (serverId != -1) {
						getUser().removeFriendUid(serverId);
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
		params.put("name", recipientInfo.getConsignee());
		params.put("mobile", recipientInfo.getTelephone() + "");
		params.put("areaID", recipientInfo.getArea() + "");
		params.put("detail", recipientInfo.getDetailAddress());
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
	/**
	 * Reloads the signed-in account's state after a step of its activation (verifyType 2: by
	 * email): the profile the server answers carries the name and industry that sign-in checks.
	 */
	public void refreshAccountStatus(int verifyType, LoadCallback<JSONObject> callback) {
		getUserProfile(callback);
	}

	/** Loads the signed-in user's profile into the user: getUserProfile. */
	public void loadUserInfo(LoadCallback<JSONObject> callback) {
		getUserProfile(callback);
	}

	/**
	 * Refreshes what the app holds of the users the signed-in user chats with (names and avatars
	 * of the chat lists), as a login does once the user's own profile has loaded.
	 */
	public void refreshUserInfo(LoadCallback<JSONObject> callback) {
		com.bellatro.client.android.jmessage.chat.card.ChatHelper.syncChatUserProfiles(context, callback);
	}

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
					getUser().saveUser();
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




    public int pageSize;

    public void signInWithWechat(String account, LoadCallback<JSONObject> loadCallback) {
        final String url = baseUrl2 + "/user/signInByThirdPart.do?method=fromWechat";
        final HashMap<String, String> params = new HashMap<>();

        String weChatOpenId = android.util.Base64.encodeToString(
                String.valueOf(account).getBytes(),
                android.util.Base64.DEFAULT).trim();
        params.put("weChatOpenId", weChatOpenId);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, new LoginCallback().setCallback(loadCallback));
    }

    public void signIn(String account, String password, LoadCallback<JSONObject> loadCallback) {
        final String url = baseUrl2 + "/user/signIn.do";
        final HashMap<String, String> params = new HashMap<>();
        params.put("Account", account);
        params.put("Password", password);
        final String imei = ((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        if (StringUtils.isNotEmpty(imei))
            params.put("imei", imei);

        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, loadCallback == null ? null : new LoginCallback(account, password).setCallback(loadCallback));
    }

    public void queryIndustryPurchase(String  piclassification, String city, long lastTime, final LoadCallback<JSONObject> callback) {
        final String url = baseUrl2 + "/user/purchase.do?method=queryIndustryPurchase&pageSize=20"
                + "&lastTime=" + lastTime;
        final Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("city", city == null ? "" : city);

        processHttpJson(url + "&productIUCode=" + (piclassification == null ? "" : piclassification), RequestMode.LAUNCH_NEW_DATA, POST, params, callback);
    }

    public void resetPassword(String code, String phone, String password, LoadCallback<JSONObject> loadCallback) {
        final String url = baseUrl2 + "/user/initPassword.do?method=savePwd";
        final HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("account", phone);
        params.put("npw", password);

        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, loadCallback);
    }

    public void queryIndustryNewUsers(String lastFollowerId, String city, int pageSize, int loadType, int requestType, final LoadCallback<JSONObject> listener) {
        final String url = baseUrl2 + "/user/industryNewUser.do";
        final HashMap<String, String> params = new HashMap<>();
        appendSessionParams(params);
        if (StringUtils.isNotEmpty(lastFollowerId))
            params.put("personIUCode", lastFollowerId);
        if (StringUtils.isNotEmpty(city))
            params.put("city", city);
        params.put("PageSize", String.valueOf(pageSize));
        params.put("PageNo", String.valueOf(loadType));
        params.put("identityTypes,", String.valueOf(requestType));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, listener);

    }

    public void matchLinkedinContacts(final String follower, final String lastFollower, final String lastFollowerIds, final int requestType, int pageSize, final LoadCallback<JSONObject> listener) {
        final String url = baseUrl2 + "/contacts/linkedin.do?method=match&PN=" + requestType + "&PS=" + pageSize;
        final Map<String, String> params = new HashMap<>();
        appendSessionParams(params);
        params.put("linkedinId", follower);
        params.put("access_token", lastFollower);
        params.put("access_token_secret", lastFollowerIds);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, listener);
    }

    public void applyChineseName(String description, byte[] bytes, LoadCallback<JSONObject> listener) {
        final String url = baseUrl2 + "/user/applicateV.do";
        final Map<String, String> params = new HashMap<>();
        appendSessionParams(params);
        params.put("type", "1");
        params.put("chineseName", description);
        if (bytes != null && bytes.length > 0) {
            params.put("image", new String(Base64.encode(bytes, Base64.DEFAULT)));
        }

        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, listener);

    }

    public void emptyCallback(String id, String productIUCode, int quantity, String from, ArrayList<String> productIUCodes, int category, LoadCallback<ApiResponse> callback) {

    }

    public void pushTrackEvent(String type, String actionId, int integral, long productId, int themeId, String categoryIds, LoadCallback<ApiResponse> callback) {
        final String url = baseUrl2 + "/sys/log.do?method=pushTrackEvent";
        final Map<String, String> params = new HashMap<>();
        params.put("type", type);
        if (StringUtils.isNotEmpty(actionId)) {
            params.put("name", actionId);
        }
        if (integral != 0 && integral != -1) {
            params.put("value", String.valueOf(integral));
        }
        if (productId != 0 && productId != -1) {
            params.put("productId", String.valueOf(productId));
        }
        if (themeId != 0 && themeId != -1) {
            params.put("themeId", String.valueOf(themeId));
        }
        if (StringUtils.isNotEmpty(categoryIds)) {
            params.put("keyword", categoryIds);
        }
        appendSessionParams(params);
        processWithCallback(url, POST, params, callback);
    }

    public void registerThirdPartyStep3(String phone, String piclassification1, int piclassification, LoadCallback<JSONObject> callback) {
        final String url = baseUrl2 + "/user/signUp.do?method=regStep3rdNew&personIUCode=" + piclassification1;

        final HashMap<String, String> params = new HashMap<>();
        params.put("account", phone);
        params.put("identityType", String.valueOf(piclassification));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, callback);
    }

    public void getShareLinkDetail(String type, String url, long categoryId, long fromUid, String fromAppType, String chineseName, LoadCallback<JSONObject> listener) {
        final String url1 = baseUrl2 + "/common/shareLinkDetail.do";
        final HashMap<String, String> params = new HashMap<>();
        appendSessionParams(params);
        params.put("type", type);
        params.put("channel", url);
        params.put("UID", String.valueOf(categoryId));
        params.put("shareUid", String.valueOf(fromUid));
        if (StringUtils.isNotEmpty(fromAppType))
            params.put("url", fromAppType);
        params.put("source", StringUtils.isEmpty(chineseName) ? "" : chineseName);

        processHttpJson(url1, RequestMode.LAUNCH_NEW_DATA, POST, params, listener);
    }

    public void addBankcard(String cardNo, String bankType, String username, String telePhone, String addCode, String province, String city, LoadCallback<ApiResponse> callback) {
        final String url = baseUrl2 + "/user/wallet.do?method=addBankcard";
        final HashMap<String, String> params = new HashMap<>();
        params.put("cardNo", cardNo);
        params.put("bankType", bankType);
        params.put("name", username);
        params.put("mobile", telePhone);
        params.put("identityNumber", addCode);
        params.put("provinceName", province);
        params.put("cityName", city);
        appendSessionParams(params);
        processWithCallback(url, POST, params, callback);
    }

    public void queryAccPushUsers(String categoryGroup, String cardIUCodes, String provinceIds, int radioDefaultSelection, int defaultSelection, int type, int lastId, int lastTime, LoadCallback<ApiResponse> callback) {
        final String url = baseUrl2 + "/accPush/accPush.do?method=getAccPushUserList&page=" + lastId + "&pageSize=" + lastTime;
        final HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("industryArr", categoryGroup);
        params.put("identityArr", cardIUCodes);
        params.put("provinceArr", provinceIds);
        params.put("pushSms", String.valueOf(radioDefaultSelection));
        params.put("pushEmail", String.valueOf(defaultSelection));
        params.put("purchaseId", String.valueOf(type));
        processWithCallback(url, POST, params, callback);
    }

    public void queryByFromAccount(String category, String fromAccount, int requestType, int pageSize, LoadCallback<JSONObject> callback) {
        addContact(null, -1, -1, category,
                "fromAccount", fromAccount, requestType, pageSize, callback, null);
    }


    public void queryRecommendUsers(JSONArray mobileArray, LoadCallback<JSONObject> loadCallback) {
        final String url = baseUrl2 + "/user/recommendSDR.do?method=batchUsers";
        final HashMap<String, String> params = new HashMap<>();
        appendSessionParams(params);
        params.put("IDArray", JSONUtils.isEmpty(mobileArray) ? (!(new JSONArray() instanceof JSONArray)
            ? new JSONArray().toString()
            : NBSJSONArrayInstrumentation.toString(new JSONArray())) : (!(mobileArray instanceof JSONArray)
            ? mobileArray.toString()
            : NBSJSONArrayInstrumentation.toString((JSONArray) mobileArray)));

        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, loadCallback);
    }

    public void addContactsFromRecommend(JSONArray uidArray, JSONArray uids, String name, final LoadCallback<JSONObject> loadCallback) {
        final String url = baseUrl2 + "/contacts/add2Contacts.do?method=fromRecommend";
        final HashMap<String, String> params = new HashMap<>();
        appendSessionParams(params);
        params.put("mobileArray", !(uidArray instanceof JSONArray)
                ? uidArray.toString() : NBSJSONArrayInstrumentation.toString((JSONArray) uidArray));
        params.put("uidArray", "" + (!(uids instanceof JSONArray)
                ? uids.toString() : NBSJSONArrayInstrumentation.toString((JSONArray) uids)));
        params.put("chineseName", name);

        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, new CallbackProxy() {
                    public void parseResult(final JSONObject result, final CacheOptions options) throws Exception {
                        String message = JSONUtils.getString(result, "Message", "");
                        if (StringUtils.isNotEmpty(message) && "success".equals(message.toLowerCase(Locale.ENGLISH))) {
                            options.stale = true;
                        } else {
                            options.stale = false;
                        }

                        super.onFinish(result, options);
                    }

                    @Override
                    public void onFinish(Object response, CacheOptions options) throws Exception {
                        parseResult((JSONObject) response, options);
                    }
                }.setCallback(loadCallback));
    }

    public void queryIndustryBasedUsers(String requestType, String category, String card, int configId, int status, String follower, LoadCallback<JSONObject> loadCallback) {
        final String url = baseUrl2 + "/user/industryBased.do?PageNo=" + configId + "&PageSize=20&from=" + status;
        final HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("personIUCode", requestType);
        params.put("identityTypes", card);
        params.put("city", category);
        params.put("IsPrivate", "0");
        if (configId > 1 && StringUtils.isNotEmpty(follower)) {
            params.put("hasActive", follower);
        }
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, loadCallback);
    }

    public void updateCards(JSONObject cards, LoadCallback<JSONObject> callback) {
        final String url = baseUrl2 + "/ocr/updateCards.do";
        final HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("Contact", !(cards instanceof JSONObject)
            ? cards.toString()
            : NBSJSONObjectInstrumentation.toString((JSONObject) cards));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, callback);
    }




    public void deployPurchase(String piclassification, String counts, String price, String unit, String tel, String address, String city, String introduction, JSONArray picAry, JSONArray gongyiAry, final JSONArray chengfenAry, LoadCallback<JSONObject> callback) {
        final String url = baseUrl2 + "/purchase/common.do?method=deployPurchase";
        final HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("category", piclassification);
        params.put("productName", counts);
        params.put("brand", price);
        params.put("purchaseCount", unit);
        params.put("unit", tel);
        params.put("desc", address);
        params.put("city", city);
        params.put("contactTel", introduction);
        if (JSONUtils.isNotEmpty(picAry)) {
            try {
                params.put("picAry", !(picAry instanceof JSONArray) ? picAry.toString()
                        : NBSJSONArrayInstrumentation.toString((JSONArray)picAry));
            } catch (Exception ex) {
                LogUtils.printStackTrace(ex);
            }
        }

        if (JSONUtils.isNotEmpty(gongyiAry)) {
            try {
                params.put("gongyiAry", !(gongyiAry instanceof JSONArray) ? gongyiAry.toString()
                        : NBSJSONArrayInstrumentation.toString((JSONArray)gongyiAry));
            } catch (Exception ex) {
                LogUtils.printStackTrace(ex);
            }
        }

        if (JSONUtils.isNotEmpty(chengfenAry)) {
            try {
                params.put("chengfenAry", !(chengfenAry instanceof JSONArray) ? chengfenAry.toString()
                        : NBSJSONArrayInstrumentation.toString((JSONArray)chengfenAry));
            } catch (Exception ex) {
                LogUtils.printStackTrace(ex);
            }
        }

        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, callback);
    }

    public void applyRefund(String orderID, String number, int payType, int orderType, String remarks, JSONArray vouchers, LoadCallback<ApiResponse> callback) {
        final String url = baseUrl2 + "/order/buyer.do?method=applyRefund";
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderID", orderID);
        params.put("amount", number);
        params.put("refundType", String.valueOf(payType));
        params.put("reason", remarks);
        params.put("goodStatus", String.valueOf(orderType));
        if (JSONUtils.isNotEmpty(vouchers))
            params.put("voucherPics", !(vouchers instanceof JSONArray)
                ? vouchers.toString() : NBSJSONArrayInstrumentation.toString((JSONArray) vouchers));
        appendSessionParams(params);
        processWithCallback(url, POST, params, callback);
    }

    public void processWithCallback(String url, HttpMethod method, Map<String, String> params, final LoadCallback<ApiResponse> callback) {
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, method, params, new CallbackProxy() {
            boolean enabled = callback != null;

            @Override
            public void onStart() {
                if (enabled) {
                    callback.onStart();
                }
                super.onStart();
            }

            @Override
            public void onProgress(int progress, int total) {
                if (enabled) {
                    callback.onProgress(progress, total);
                }
                super.onProgress(progress, total);
            }

            @Override
            public void onError(Exception e) {
                if (enabled) {
                    callback.onError(e);
                }
                super.onError(e);
            }

            @Override
            public void onComplete() {
                if (enabled) {
                    callback.onComplete();
                }
                super.onComplete();
            }

            @Override
            public void onCache(Object cached, CacheOptions options) throws Exception {
                handleCache((JSONObject) cached, options);
            }

            @Override
            public void onFinish(Object result, CacheOptions options) throws Exception {
                handleFinish((JSONObject) result, options);
            }

            public void handleCache(JSONObject cached, CacheOptions options) throws Exception {
                if (enabled) {
                    callback.onCache(new ApiResponse(cached), options);
                }
                super.onCache(cached, options);
            }

            public void handleFinish(JSONObject result, CacheOptions options) throws Exception {
                if (enabled) {
                    callback.onFinish(new ApiResponse(result), options);
                }
                super.onFinish(result, options);
            }
        });
    }

    public void applyVerification(final String url, final String cardno, final String leavePassword, final String complaintTitle, final byte[] bytes, LoadCallback<JSONObject> callback) {
        final String url1 = baseUrl2 + "/user/applicateV.do";
        final HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        if (getUser().chineseName != null && getUser().chineseName.equals(cardno)) {
            params.put("type", "0");
        } else {
            params.put("type", "1");
            params.put("chineseName", cardno);
        }
        params.put("job", complaintTitle);
        params.put("company", leavePassword);
        params.put("image", new String(Base64.encode(bytes, Base64.DEFAULT)));
        params.put("personIUCode", url);
        processHttpJson(url1, RequestMode.LAUNCH_NEW_DATA, POST, params, callback);
    }

    public void applyCompany(String mail, String id, String code, String apply, LoadCallback<JSONObject> callback) {
        final String url = baseUrl2 + "/company/apply.do";
        final HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("email", mail);
        params.put("companyName", id);
        params.put("industry", code);
        params.put("picUrl", apply);
        params.put("version", "1");
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, callback);
    }

    public void emptyCallbackList(String api, String from, ArrayList<String> type, LoadCallback<ApiResponse> apiResponseLoadCallback) {

    }

    public void registerStep2(final String phone, String code, String ns, String accessToken, final int s1, String param, String error, LoadCallback<JSONObject> callback) {
        final String url = baseUrl2 + "/user/signUp.do?method=regStep2nd&personIUCode=" + accessToken;
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("account", phone);
        params.put("chineseName", code);
        params.put("Industry", ns);
        params.put("identityType", String.valueOf(s1));
        params.put("verifyCode", param);
        params.put("pswd", error);

        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, callback);
    }

    public void confirmDeliver(String orderid, String deliveryNo, JSONArray types, LoadCallback<ApiResponse> callback) {
        final String url = baseUrl2 + "/order/seller.do?method=confirmDeliver";
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderID", orderid);
        params.put("deliveryNo", deliveryNo);
        if (JSONUtils.isNotEmpty(types)) {
            params.put("voucherPics", !(types instanceof JSONArray)
                ? types.toString() : NBSJSONArrayInstrumentation.toString((JSONArray) types));
        }
        appendSessionParams(params);
        processWithCallback(url, POST, params, callback);
    }

    public void queryByFromUid(String categoryName, long categoryId, String requestType, int configId, int pageSize, LoadCallback<JSONObject> callback) {
        addContact(categoryName, categoryId, -1, null,
                "fromUID", requestType, configId, pageSize, callback, null);

    }

    public void updateSignature(String signature, final JSONArray orderLine, LoadCallback<JSONObject> callback) {
        final String url = baseUrl2 + "/user/updateSignature.do";
        final HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("info", signature);
        if (StringUtils.isNotEmpty(orderLine)) {
            params.put("Format", "jpg");
            try {
                params.put("Files", !(orderLine instanceof JSONArray) ? orderLine.toString()
                        : NBSJSONArrayInstrumentation.toString((JSONArray)orderLine));
            } catch (Exception ex) {
                LogUtils.printStackTrace(ex);
            }
        }
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, callback);
    }

    public void queryByFromUidWithParams(String type, long targetId, String fromUid, int fromUidHashCode, int page, LoadCallback<JSONObject> callback, Map<String, String> params) {
        addContact(type, targetId, -1, null,
                "fromUID", fromUid, fromUidHashCode, page, callback, params);

    }

    public void queryPurchase(JSONArray group, long step, LoadCallback<JSONObject> callback) {
        final String url = baseUrl2 + "/purchase/common.do?method=queryPurchase&pageSize=30";
        final Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("categoryAry", !(group instanceof JSONArray)
                ? group.toString() : NBSJSONArrayInstrumentation.toString((JSONArray) group));
        params.put("lastTime", String.valueOf(step));

        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, callback);
    }

    public void openPromoteMoney(List<Integer> ids, LoadCallback<ApiResponse> callback) {
        final String url = baseUrl2 + "/product/promoteProductNew.do?method=openPromoteMoney";
        final Map<String, String> params = new HashMap<String, String>();
        StringBuilder builder = new StringBuilder();
        for (Integer item : ids) {
            builder.append(item.intValue()).append(",");
        }
        //去掉末尾多余的,符号
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        params.put("ids", builder.toString());
        appendSessionParams(params);
        processWithCallback(url, POST, params, callback);
    }

    public void updateUserWorks(JSONArray sequence, final JSONArray target, final JSONArray images, LoadCallback<JSONObject> callback) {
        final String url = baseUrl2 + "/user/updateUserWorks.do";
        final HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("UID", String.valueOf(getUser().uid));
        params.put("summary", getUser().summary);
        params.put("workAddArray", !(sequence instanceof JSONArray) ? sequence.toString()
                : NBSJSONArrayInstrumentation.toString((JSONArray)sequence));
        params.put("workUpdateArray", !(target instanceof JSONArray) ? target.toString()
                : NBSJSONArrayInstrumentation.toString((JSONArray)target));
        params.put("workDeleteArray", !(images instanceof JSONArray) ? images.toString()
                : NBSJSONArrayInstrumentation.toString((JSONArray)images));

        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, callback);
    }

    public void saveOrUpdateProduct(JSONObject submission, String from, int pid, String type, String name, LoadCallback<JSONObject> callback) {
        String url = this.baseUrl2 + "/product/saveOrUpdate.do";
        final HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("productInfo", !(submission instanceof JSONObject)
                ? submission.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) submission));
        if (StringUtils.isNotEmpty(from))
            url += "?from=" + from;
        params.put("onlyUpdateStore", String.valueOf(pid));
        if (StringUtils.isNotEmpty(type))
            params.put("productSpec", type);
        if (StringUtils.isNotEmpty(name))
            params.put("customAttributes", name);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, POST, params, callback);
    }

    private static final String API_HOST = "api.service.example";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_AUTH_CODE = "authCode";
    private static final String KEY_DINFO = "dinfo";
    private static final String KEY_EDU = "educationAddArray";
    private static final String KEY_EDU_DELETE = "educationDeleteArray";
    private static final String KEY_EDU_UPDATE = "educationUpdateArray";
    private static final String KEY_GROUP_INFO = "groupInfo";
    private static final String KEY_KEYWORD = "keyword";
    private static final String KEY_NEW_PASSWORD = "npw";
    private static final String KEY_OLD_PASSWORD = "opw";
    private static final String KEY_PASSWORD = "pswd";
    private static final String KEY_PERSONIUCODE = "personIUCode";
    private static final String KEY_PRODUCT_LIST = "productList";
    private static final String KEY_RINFO = "rinfo";
    private static final String KEY_SINFO = "sinfo";
    private static final String KEY_UID = "UID";
    private static final String KEY_USERINFO = "userInfo";
    private static final String KEY_VERIFY_CODE = "verifyCode";
    private static final String METHOD_ALL = "all";
    private static final String METHOD_APPLY_MEMBERSHIP = "applyMembership";
    private static final String METHOD_BATCH = "batch";
    private static final String METHOD_FROM_LINKED_IN = "fromLinkedIn";
    private static final String METHOD_FROM_SINA = "fromSina";
    private static final String METHOD_GET_GROUP_USER_LIST = "getGroupUserList";
    private static final String METHOD_PAGE_SIZE = "&pageSize=";
    private static final String METHOD_POTENTIAL_BUYER = "potentialBuyer";
    private static final String METHOD_REFRESH = "refresh";
    private static final String METHOD_REMOVE_LIST = "removeList";
    private static final String METHOD_SUPPLY = "supply";
    private static final String METHOD_UPDATE = "update";
    private static final String PARAM_DOWN_IDENTITY_TYPE = "downIdentityType";
    private static final String PARAM_ID = "id";
    private static final String PATH_CARDS = "/ocr/downloadCards.do";
    private static final String PATH_COMPANY_UPDATE_LOGO = "/company/uploadLogo.do";
    private static final String PATH_GROUP_BASIC_INFO = "/group/basicInfo.do";
    private static final String PATH_GROUP_CHAT = "/groupChat/groupChat.do";
    private static final String PATH_GROUP_MEMBER = "/group/member.do";
    private static final String PATH_INDUSTRY_RECOMMEND = "/user/InduRecommend.do";
    private static final String PATH_LOG = "/sys/log.do";
    private static final String PATH_LOGISTICS = "/order/seller.do";
    private static final String PATH_NEWS_SIGNATURE = "/news/signature.do";
    private static final String PATH_PROMOTE_PRODUCT = "/product/promoteProductNew.do";
    private static final String PATH_RECIPIENT = "/user/recepient.do";
    private static final String PATH_REGISTER = "/user/signUp.do";
    private static final String PATH_SDR_INFO = "/user/updateSDRInfo.do";
    private static final String PATH_SEARCH = "/user/searchNew.do";
    private static final String PATH_SEARCH_INFO = "/contacts/findUserContact.do";
    private static final String PATH_SIGN_IN_THIRD_PART = "/user/signInByThirdPart.do";
    private static final String PATH_USER_RECOMMEND = "/user/recommendSDR.do";
    private static final String PATH_USER_UPDATE_PASSWORD = "/user/updatePassword.do";
    private static final String PATH_USER_UPDATE_USER_EDUCATION = "/user/updateUserEducation.do";
    private static final String PATH_USER_UPDATE_USER_PROFILE = "/user/updateUserProfile.do";
    private static final String URL_HTTP_PREFIX = "http://";

    /**
     * 更新物流
     */
    public void updateOrderLogistics(int orderId, String logistics, JSONArray imgUrls, LoadCallback<ApiResponse> loadCallback) {
        String url = baseUrl2 + PATH_LOGISTICS + "?method=updateOrderLogistics";
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(orderId));
        params.put("deliveryNo", logistics);
        if (JSONUtils.isNotEmpty(imgUrls)) {
            params.put("voucherPics", NBSJSONArrayInstrumentation.toString(imgUrls));
        }
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, loadCallback);
    }

    /**
     * 批量删除成员
     */
    public void removeGroupMembers(int groupID, JSONArray array, LoadCallback<JSONObject> loadCallback) {
        String url = baseUrl2 + PATH_GROUP_MEMBER + "?method=" + METHOD_REMOVE_LIST;
        Map<String, String> params = new HashMap<>();
        appendSessionParams(params);
        params.put("groupId", String.valueOf(groupID));
        params.put("IDArray", NBSJSONArrayInstrumentation.toString(array));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, loadCallback);
    }

    /**
     * 拒绝入群申请：同批量删除成员，申请人从群成员中删除
     */
    public void refuseGroupApply(int groupID, JSONArray array, LoadCallback<JSONObject> loadCallback) {
        removeGroupMembers(groupID, array, loadCallback);
    }

    public void uploadCompanyLogo(int companyId, byte[] logo, LoadCallback<JSONObject> loadCallback) {
        final String url = baseUrl2 + PATH_COMPANY_UPDATE_LOGO;
        final Map<String, String> params = new HashMap<>();
        appendSessionParams(params);
        params.put("format", "jpg");
        params.put("companyId", String.valueOf(companyId));
        if (logo != null && logo.length > 0) {
            try {
                params.put("file", new String(Base64.encode(logo, Base64.DEFAULT), "utf-8"));
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, loadCallback);
    }

    /**
     * 获取群成员列表
     */
    public void getGroupUserList(long groupID, int pageNumber, int pageSize, LoadCallback<ApiResponse> apiCallback) {
        String url = baseUrl2 + PATH_GROUP_CHAT + "?method=" + METHOD_GET_GROUP_USER_LIST + "&page="
                + pageNumber + METHOD_PAGE_SIZE + pageSize;
        Map<String, String> params = new HashMap<>();
        params.put("groupId", String.valueOf(groupID));
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, apiCallback);
    }

    /**
     * 新动态
     */
    public void getNewsSignatures(long UID, int pageNumber, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + PATH_NEWS_SIGNATURE + "?pn=" + pageNumber + "&ps=20";
        Map<String, String> params = new HashMap<>();
        appendSessionParams(params);
        params.put("friendUid", String.valueOf(UID));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 申请加入群
     */
    public void applyGroupMembership(long uid, long groupID, LoadCallback<ApiResponse> loadCallback) {
        String url = baseUrl2 + PATH_GROUP_CHAT + "?method=" + METHOD_APPLY_MEMBERSHIP;
        Map<String, String> params = new HashMap<>();
        params.put("groupId", String.valueOf(groupID));
        params.put("fromUid", String.valueOf(uid == -1L ? 0L : uid));
        String userName = StringUtils.isNotEmpty(getUser().chineseName) ? getUser().chineseName : "";
        params.put("userName", userName);
        String companyName = StringUtils.isNotEmpty(getUser().company) ? getUser().company : "";
        params.put("companyName", companyName);
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, loadCallback);
    }

    public void signInWithSina(long id, final LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + PATH_SIGN_IN_THIRD_PART + "?method=" + METHOD_FROM_SINA;
        Map<String, String> params = new HashMap<String, String>();
        params.put("sinaId", Base64.encodeToString(String.valueOf(id).getBytes(),
                Base64.DEFAULT).trim());
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, new LoginCallback().setCallback(callback));
    }

    public void findUserContact2(long id, LoadCallback<JSONObject> callback,
                                 SearchListResultBackStatisticsBean statisticsBean) {
        String url = baseUrl2 + PATH_SEARCH_INFO;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put(PARAM_ID, String.valueOf(id));
        params.put("isContacts", "1");
        SearchListResultBackStatisticsBean.addStatisticsParam(params, statisticsBean);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void sendLogMessage(long receiveUid, String message, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + PATH_LOG + "?method=msg";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("recieveUid", String.valueOf(receiveUid));
        params.put("msg", message);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void updateRecipient(AddressModel address, final LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + PATH_RECIPIENT + "?method=updateRecepient";
        Map params = new HashMap<>();
        params.put("recepientID", address.getId() + "");
        params.put("name", address.getConsignee());
        params.put("mobile", address.getTelephone() + "");
        params.put("areaID", address.getArea() + "");
        params.put("detail", address.getDetailAddress());
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, callback);
    }

    public void loadShopProducts(final LoadCallback<JSONObject> callback) {
        getShopList(getUser().uid, new CallbackProxy() {
            public void onShopProductsLoaded(JSONObject data, LoadCallback.CacheOptions options) throws Exception {
                JSONObject result = JSONUtils.getJSONObject(data, "Result", JSONUtils.EMPTY_JSONOBJECT);
                JSONArray products = JSONUtils.getJSONArray(result, KEY_PRODUCT_LIST, JSONUtils.EMPTY_JSONARRAY);
                BellatroApiService.this.getUser().shopProductList = NBSJSONArrayInstrumentation.toString(products);
                BellatroApiService.this.getUser().save();
                super.onFinish(data, options);
            }

            @Override
            public void onFinish(Object data, LoadCallback.CacheOptions options) throws Exception {
                onShopProductsLoaded((JSONObject) data, options);
            }

        }.setCallback(callback));
    }

    public void recommendSupply(LoadCallback<JSONObject> callback, int ic2s) {
        String url = baseUrl2 + PATH_USER_RECOMMEND + "?method=" + METHOD_SUPPLY;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("recType", ic2s + "");
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void loadIndustryRecommend(String industryCode, int pageNumber, int pageSize, int from,
                                      LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + PATH_INDUSTRY_RECOMMEND + "?PageNo=" + pageNumber + "&PageSize="
                + pageSize + "&from=" + from;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("ICode", industryCode);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void searchPotentialBuyers(String keyword, int pageNumber,
                                      LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + PATH_SEARCH + "?method=" + METHOD_POTENTIAL_BUYER + "&"
                + KEY_PERSONIUCODE + "=" + getUser().personIUCode + "&pageNumber=" + pageNumber
                + "&pageSize=" + 20;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("uid", String.valueOf(getUser().uid));
        params.put(KEY_KEYWORD, keyword);
        params.put(PARAM_DOWN_IDENTITY_TYPE, getUser().downIdentityType);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void signInWithLinkedIn(String code, final LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + PATH_SIGN_IN_THIRD_PART + "?method=" + METHOD_FROM_LINKED_IN;
        Map<String, String> params = new HashMap<String, String>();
        params.put("linkedInId", Base64.encodeToString(code.getBytes(), Base64.DEFAULT).trim());
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, new LoginCallback().setCallback(callback));
    }

    public void updatePassword(String oldPW, String newPW, final LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + PATH_USER_UPDATE_PASSWORD;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put(KEY_OLD_PASSWORD, oldPW);
        params.put(KEY_NEW_PASSWORD, newPW);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void updateSdrInfo(String sinfo, String dinfo, String rinfo, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + PATH_SDR_INFO + "?method=" + METHOD_REFRESH + "&"
                + KEY_PERSONIUCODE + "=" + getUser().personIUCode;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("city", getUser().city);
        params.put(KEY_SINFO, StringUtils.isNotEmpty(sinfo) ? sinfo : "");
        params.put(KEY_DINFO, StringUtils.isNotEmpty(dinfo) ? dinfo : "");
        params.put(KEY_RINFO, StringUtils.isNotEmpty(rinfo) ? rinfo : "");
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void registerStep2(String account, String chineseName, String verifyCode, String pswd,
                              LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + PATH_REGISTER + "?method=regStep2ndNew";
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_ACCOUNT, account);
        params.put("chineseName", chineseName);
        params.put(KEY_VERIFY_CODE, verifyCode);
        params.put(KEY_PASSWORD, pswd);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 检查零钱包余额是否充足
     */
    public void checkPromoteMoney(List<Integer> productID, final LoadCallback<ApiResponse> apiCallback) {
        String url = baseUrl2 + PATH_PROMOTE_PRODUCT + "?method=checkPromoteMoney";
        Map<String, String> params = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        for (Integer proID : productID) {
            builder.append(proID.intValue()).append(",");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        params.put("ids", builder.toString());
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, apiCallback);
    }

    public void downloadCards(JSONArray array, final LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + PATH_CARDS + "?PageNo=1&PageCount=" + Integer.MAX_VALUE;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        if (JSONUtils.isNotEmpty(array)) {
            params.put("method", METHOD_BATCH);
            params.put("IDArray", NBSJSONArrayInstrumentation.toString(array));
        } else {
            params.put("method", METHOD_ALL);
        }
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void updateUserEducation(JSONArray addArray, JSONArray updateArray, JSONArray deleteArray,
                                    LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + PATH_USER_UPDATE_USER_EDUCATION;
        Map<String, String> params = new HashMap<>();
        appendSessionParams(params);
        params.put(KEY_UID, String.valueOf(getUser().uid));
        params.put(KEY_EDU, NBSJSONArrayInstrumentation.toString(addArray));
        params.put(KEY_EDU_UPDATE, NBSJSONArrayInstrumentation.toString(updateArray));
        params.put(KEY_EDU_DELETE, NBSJSONArrayInstrumentation.toString(deleteArray));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 群信息更新
     */
    public void updateGroupInfo(JSONObject groupInfo, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + PATH_GROUP_BASIC_INFO + "?method=" + METHOD_UPDATE;
        Map<String, String> params = new HashMap<>();
        appendSessionParams(params);
        params.put(KEY_GROUP_INFO, NBSJSONObjectInstrumentation.toString(groupInfo));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 更新用户信息
     */
    public void updateUserProfile(boolean changeV, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + PATH_USER_UPDATE_USER_PROFILE;
        Map<String, String> params = new HashMap<>();
        appendSessionParams(params);
        params.put(KEY_UID, String.valueOf(getUser().uid));
        JSONObject userInfo = getUser().toUserInfoJson();
        params.put(KEY_USERINFO, NBSJSONObjectInstrumentation.toString(userInfo));
        params.put("changeV", changeV ? "1" : "0");
        params.put(KEY_AUTH_CODE, String.valueOf(getUser().authCode));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }



    // 读取本地通讯录联系人，结果缓存在 cachedArray 中
    public synchronized JSONArray loadLocalContacts(final LoadCallback<JSONArray> callback) {
        // Once any contact has been added, later calls return the cache unchanged and never
        // re-read the address book, even if an earlier run stopped partway. The method is
        // synchronized, so concurrent callers wait for the first run instead of filling the array
        // twice.
        if (JSONUtils.isNotEmpty(cachedArray)) {
            return cachedArray;
        }

        if (cachedArray.length() == 0) {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            String imei = null;
            try {
                imei = tm.getDeviceId();
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }

            // Every clientId is built from the device id, so without one nothing is read and an
            // empty array is returned. Because the cache stays empty, the next call tries again.
            if (StringUtils.isEmpty(imei)) {
                return cachedArray;
            }

            long uid = getUser().uid;

            ContentResolver cr = context.getContentResolver();

            // 首先,从联系人表中读取联系人的id
            Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            Cursor cursor2 = null, cursor3 = null, cursor4 = null;
            int i = 0;

            try {

                if (null != cursor) {

                    while (cursor.moveToNext()) {
                        JSONObject json = new JSONObject();
                        json.put("UID", uid);

                        int contact_id = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        String name = cursor.getString(cursor.getColumnIndex("display_name"));

                        int hasPhone = cursor.getInt(cursor.getColumnIndex("has_phone_number"));
                        // Contacts without a phone number are skipped entirely, so they get no
                        // clientId and no email or company data.
                        if (hasPhone == 0) {
                            continue;
                        }

                        // The key is the device id, a dash and the contact row id; contact 42
                        // gives "<device id>-42".
                        json.put("clientId", imei + "-" + contact_id);
                        json.put("chineseName", name);

                        Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
                        cursor2 = cr.query(phoneUri, null, "contact_id = " + contact_id, null, null);
                        while (cursor2.moveToNext()) {
                            String phoneNo = cursor2.getString(cursor2.getColumnIndex("data1"));
                            int phoneType = cursor2.getInt(cursor2.getColumnIndex("data2"));

                            // For home, office and fax the first number of each kind is kept. For
                            // mobile (types 2 and 12) the last one read wins, because each put
                            // overwrites the previous value.
                            switch (phoneType) {
                                case 1:
                                    // 家庭电话号码
                                    if (json.isNull("HomePhone")) {
                                        json.put("HomePhone", phoneNo);
                                    }
                                    break;

                                case 2:
                                    // 手机号
                                case 12:
                                    // 主号码
                                    json.put("MobilePhone", phoneNo);
                                    break;

                                case 3:
                                    // 单位电话
                                case 10:
                                    // 公司总机
                                case 17:
                                    // 工作手机
                                    if (json.isNull("OfficePhone")) {
                                        json.put("OfficePhone", phoneNo);
                                    }
                                    break;

                                case 4:
                                    // 工作传真
                                case 5:
                                    // 家庭传真
                                case 13:
                                    // 其他传真
                                    if (json.isNull("FaxPhone")) {
                                        json.put("FaxPhone", phoneNo);
                                    }
                                    break;

                                default:
                                    // 其他类型的号码
                                    if (json.isNull("OtherPhone1st")) {
                                        json.put("OtherPhone1st", phoneNo);
                                    } else if (json.isNull("OtherPhone2nd")) {
                                        json.put("OtherPhone2nd", phoneNo);
                                    } else if (json.isNull("OtherPhone3rd")) {
                                        json.put("OtherPhone3rd", phoneNo);
                                    }
                                    break;
                            }
                        }

                        // If no mobile number was found, one is promoted in this order: first
                        // other number, home, office, fax. The promoted value is removed from its
                        // old key so the same number is not sent twice.
                        if (json.isNull("MobilePhone") && !json.isNull("OtherPhone1st")) {
                            String phoneNo = json.getString("OtherPhone1st");
                            json.remove("OtherPhone1st");
                            json.put("MobilePhone", phoneNo);
                        }

                        if (json.isNull("MobilePhone") && !json.isNull("HomePhone")) {
                            String phoneNo = json.getString("HomePhone");
                            json.remove("HomePhone");
                            json.put("MobilePhone", phoneNo);
                        }

                        if (json.isNull("MobilePhone") && !json.isNull("OfficePhone")) {
                            String phoneNo = json.getString("OfficePhone");
                            json.remove("OfficePhone");
                            json.put("MobilePhone", phoneNo);
                        }

                        if (json.isNull("MobilePhone") && !json.isNull("FaxPhone")) {
                            String phoneNo = json.getString("FaxPhone");
                            json.remove("FaxPhone");
                            json.put("MobilePhone", phoneNo);
                        }

                        // Each per-contact cursor is closed and set to null here, so the finally
                        // block only closes a cursor left open by an exception.
                        cursor2.close();
                        cursor2 = null;

                        // 读取email
                        Uri emailUri = ContactsContract.CommonDataKinds.Email.CONTENT_URI;
                        cursor3 = cr.query(emailUri, null, "contact_id = " + contact_id, null, null);
                        while (cursor3.moveToNext()) {
                            String emailAddress = cursor3.getString(cursor3.getColumnIndex("data1"));

                            // At most three addresses are kept, in the order the provider returns
                            // them.
                            if (json.isNull("EmailAddress")) {
                                json.put("EmailAddress", emailAddress);
                            } else if (json.isNull("Email2nd")) {
                                json.put("Email2nd", emailAddress);
                            } else if (json.isNull("Email3rd")) {
                                json.put("Email3rd", emailAddress);
                            }
                        }

                        cursor3.close();
                        cursor3 = null;

                        // The selection arguments are the contact id and the organization MIME
                        // type, so only organization rows of this contact are read.
                        String[] columns = {String.valueOf(contact_id), ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE};
                        ContentResolver resolver = context.getContentResolver();
                        cursor4 = resolver.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", columns, null);
                        while (cursor4.moveToNext()) {
                            String organazition = cursor4.getString(cursor4.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));
                            String title = cursor4.getString(cursor4.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));

                            // An empty company falls back to the DATA column; if that is empty
                            // too, the title is read from DATA6. With several organization rows,
                            // the last non-empty values win.
                            if (StringUtils.isEmpty(organazition)) {
                                organazition = cursor4.getString(cursor4.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA));
                            }

                            if (StringUtils.isEmpty(organazition)) {
                                title = cursor4.getString(cursor4.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA6));
                            }

                            if (StringUtils.isNotEmpty(organazition)) {
                                json.put("Company", organazition);
                            }

                            if (StringUtils.isNotEmpty(title)) {
                                json.put("Job", title);
                            }
                        }

                        cursor4.close();
                        cursor4 = null;

                        cachedArray.put(json);

                        if (callback != null) {
                            // The counter only advances when a callback is given. It counts
                            // contacts added to the cache, not rows read, and -1 is passed as the
                            // second argument.
                            i++;
                            callback.onProgress(i, -1);
                        }
                    }

                    cursor.close();

                    cursor = null;
                }

            } catch (JSONException e) {
                LogUtils.printStackTrace(e);
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            } finally {

                // Closes whichever cursor was still open when the loop stopped early.
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                }

                if (null != cursor2 && !cursor2.isClosed()) {
                    cursor2.close();
                }

                if (null != cursor3 && !cursor3.isClosed()) {
                    cursor3.close();
                }

                if (null != cursor4 && !cursor4.isClosed()) {
                    cursor4.close();
                }
            }
        }

        return cachedArray;
    }

    public void loadOrderUserList(final int id, final int clicked, final int pageIndex, final int count, final LoadCallback<ApiResponse> callback) {
        // Paging goes in the query string, while the id and click flag go in the parameter map.
        final String baseUrl = baseUrl2 + "/accPush/accPush.do?method=getOrderUserList" + "&page=" + String.valueOf(pageIndex) + "&pageSize=" + String.valueOf(count);

        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("id", String.valueOf(id));
        params.put("clicked", String.valueOf(clicked));
        
        processWithCallback(baseUrl, HttpMethod.method, params, callback);
    }

    public void loadEventMembers(final int pageIndex, final int count, final int eventId, final LoadCallback<JSONObject> callback) {
        final String baseUrl = baseUrl2 + "/group/events.do?method=listMember" + "&pageNow=" + String.valueOf(pageIndex) + "&pageCount=" + String.valueOf(count);

        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("eventId", String.valueOf(eventId));

        processHttpJson(baseUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.method, params, callback);
    }

    public void sendPhoneCall(final int migId, final int bidId, final long recieveUid, final LoadCallback<JSONObject> callback) {
        final String baseUrl = baseUrl2 + "/user/purchase.do?method=phoneCall";

        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("purchaseId", String.valueOf(migId));
        params.put("bidId", String.valueOf(bidId));
        // The receiver id is left out for -1, 0 or the current user's own uid, and the server then
        // gets only the purchase and bid ids.
        if (recieveUid != -1 && recieveUid != 0 && recieveUid != getUser().uid) {
            //接收者ID不为-1或0，且不是当前用户时才传
            params.put("recieveUid", String.valueOf(recieveUid));
        }

        processHttpJson(baseUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.method, params, callback);
    }

    public void loadNearbyUsers(int pageNo, int pageSize, LoadCallback<JSONObject> callback) {
        String baseUrl = baseUrl2 + "/user/locationBased.do?PageSize=20" + "&from=" + pageSize;
        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);

        // Coordinates are sent only when both latitude and longitude are known; a single value is
        // never sent alone.
        if (StringUtils.isNotEmpty(getUser()._latest_latitude) && StringUtils.isNotEmpty(getUser()._latest_longitude)) {
            params.put("lat", getUser()._latest_latitude);
            params.put("lng", getUser()._latest_longitude);
        }


        // The first page sends no paging state. Later pages send floatNow and PageNo from the
        // previous response. This state is static, so it is shared by every instance and every
        // caller of this method.
        if (pageNo > 1) {
            params.put("floatNow", String.valueOf(AudioLevels.floatNow));
            baseUrl += ("&PageNo=" + String.valueOf(AudioLevels.level));
        }


        processHttpJson(baseUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.method, params, new CallbackProxy() {

            public void onJsonFinish(JSONObject result, LoadCallback.CacheOptions options) throws Exception {
                // Falls back to the whole response when it has no "Result" object.
                JSONObject data = JSONUtils.getJSONObject(result, "Result", result);
                // Missing fields reset the paging state to 0 and -1, and the next page request
                // then sends those values.
                AudioLevels.floatNow = JSONUtils.getFloat(data, "floatNow", 0f);
                AudioLevels.level = JSONUtils.getInt(data, "pageNow", -1);
                super.onFinish(result, options);
            }

            @Override
            public void onFinish(Object result, LoadCallback.CacheOptions options) throws Exception {
                // The cast assumes a JSONObject result; any other type throws ClassCastException
                // here.
                onJsonFinish((JSONObject) result, options);
            }

        }.setCallback(callback));
    }

    public void loadTopicProducts(final int followId, final int ucount, final String categoryCode, final LoadCallback<ApiResponse> callback) {
        final String baseUrl = baseUrl2 + "/product/topic.do?from=" + followId;

        HashMap<String, String> params = new HashMap<String, String>();
        // The ucount argument is sent as "type".
        params.put("type", String.valueOf(ucount));
        params.put("industryCode", categoryCode);
        appendSessionParams(params);

        processWithCallback(baseUrl, HttpMethod.method, params, callback);
    }

    public void approveGroupMember(final int groupId, final long uid, final LoadCallback<JSONObject> callback) {
        final String baseUrl = baseUrl2 + "/group/member.do?method=approve";

        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("groupId", String.valueOf(groupId));
        params.put("GUid", String.valueOf(uid));

        processHttpJson(baseUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.method, params, callback);
    }

    public void loadMeetingDetail(final int mid, final LoadCallback<JSONObject> callback) {
        final String baseUrl = baseUrl2 + "/meeting/showDetail.do";

        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("id", String.valueOf(mid));

        processHttpJson(baseUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.method, params, callback);
    }

    public void saveMeetingComment(final int migId, final String value, final LoadCallback<JSONObject> callback) {
        final String baseUrl = baseUrl2 + "/meeting/saveComment.do";

        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("Mid", String.valueOf(migId));
        params.put("Message", value);

        processHttpJson(baseUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.method, params, callback);
    }

    public void pushRecommendToUsers(final int purchaseId, final JSONArray receiveUids, final LoadCallback<JSONObject> callback) {
        final String baseUrl = baseUrl2 + "/user/purchase.do?method=pushRecommend";

        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("purchaseId", String.valueOf(purchaseId));
        // The list is sent as its JSON text through the instrumentation wrapper.
        params.put("receiveUids",
                !(receiveUids instanceof JSONArray) ? receiveUids.toString()
                : NBSJSONArrayInstrumentation.toString(receiveUids));

        processHttpJson(baseUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.method, params, callback);
    }

    public void sendRequestProgress(final long toUserId, final int result, final LoadCallback<JSONObject> callback) {
        final String baseUrl = baseUrl2 + "/user/requestProgress.do";

        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        // The uid is sent explicitly as well as through the session parameters.
        params.put("UID", String.valueOf(getUser().uid));
        params.put("toUserId", String.valueOf(toUserId));
        params.put("result", String.valueOf(result));

        processHttpJson(baseUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.method, params, callback);
    }

    /**
     * 获取商友关系ID列表，并刷新当前用户的 friendIDS
     *
     * @param lastM    最后修改游标，大于0时才传
     */
    public void loadFriendIds(final long lastM, final LoadCallback<JSONObject> callback) {
        String baseUrl = baseUrl2 + "/contacts/download.do?method=friendIDS";

        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);

        // A cursor of 0 or below sends no lastM, which asks for the full list.
        if (lastM > 0) {
            baseUrl = (baseUrl + "&lastM=" + String.valueOf(lastM));
        }

        processHttpJson(baseUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.method, params, new CallbackProxy() {

            public void onJsonFinish(JSONObject result, LoadCallback.CacheOptions options) throws Exception {
                super.onFinish(result, options);

                JSONObject data = JSONUtils.getJSONObject(result, "Result", JSONUtils.EMPTY_JSONOBJECT);
                JSONArray friendIds = JSONUtils.getJSONArray(data, "friendIDS", JSONUtils.EMPTY_JSONARRAY);

                // friendIDS is always cleared, so a response without "friendIDS" leaves the user
                // with an empty list. super.onFinish runs before the list is rebuilt.
                user.friendIDS.clear();
                if (JSONUtils.isNotEmpty(friendIds)) {
                    int size = friendIds.length();
                    for (int i = 0; i < size; i++) {
                        user.friendIDS.add(friendIds.getLong(i));
                    }
                }
            }

            @Override
            public void onFinish(Object result, LoadCallback.CacheOptions options) throws Exception {
                onJsonFinish((JSONObject) result, options);
            }

        }.setCallback(callback));
    }

    public void sendGroupInvite(final long groupId, final String toPhone, final LoadCallback<ApiResponse> callback) {
        String baseUrl = baseUrl2 + "/groupChat/groupChat.do?method=sendInviteMessage";

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("groupId", String.valueOf(groupId));
        params.put("mobileNumber", toPhone);
        appendSessionParams(params);

        processWithCallback(baseUrl, HttpMethod.method, params, callback);
    }

    public void deleteRecipient(AddressModel recipient, final LoadCallback<ApiResponse> callback) {
        String baseUrl = baseUrl2 + "/user/recepient.do?method=deleteRecepient";

        Map<String, String> params = new HashMap<String, String>();
        // A null recipient throws NullPointerException before any request is made.
        params.put("recepientID", "" + recipient.getId());
        appendSessionParams(params);

        processWithCallback(baseUrl, HttpMethod.method, params, callback);
    }

    public void loadRecommendedProducts(LoadCallback<JSONObject> callback, int recType) {
        String baseUrl = baseUrl2 + "/user/recommendSDR.do?method=product";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("recType", String.valueOf(recType));
        processHttpJson(baseUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.method, params, callback);
    }

    public void signInByQq(final String qqOpenId, LoadCallback<JSONObject> callback) {
        String baseUrl = baseUrl2 + "/user/signInByThirdPart.do?method=fromQQ";
        Map<String, String> params = new HashMap<String, String>();
        // Base64.DEFAULT ends the output with a newline, which trim removes. A null open id is
        // sent as an empty string. No session parameters are added, since this call performs the
        // sign-in.
        params.put("qqOpenId", qqOpenId != null ? Base64.encodeToString(qqOpenId.getBytes(), Base64.DEFAULT).trim() : "");
        processHttpJson(baseUrl, RequestMode.LAUNCH_NEW_DATA, HttpMethod.method, params, new LoginCallback().setCallback(callback));
    }

    /**
     * apiUrl and baseUrl are static, so changing baseUrl redirects every endpoint of every
     * instance at once.
     */
    public static String apiUrl = "https://api.bizservice.example";
    private JSONArray jsonArray = new JSONArray();

    /**
     * 
     * <br>功能简述:客户端生成UID
     * @param callback
     */
    public void generateUid(final LoadCallback<JSONObject> callback) {
        TelephonyManager tm = (TelephonyManager)context.getSystemService("phone");
        // Without a TelephonyManager, both identifiers are sent as empty strings instead of
        // failing.
        String deviceId = tm != null ? tm.getDeviceId() : "";//设备号,如果是GSM类型则返回 IMEI，如果是CDMA 则返回 MEID
        String subscriberId = tm != null ? tm.getSubscriberId() : "";//GSM 返回 IMSI，无卡则为空
        String url = baseUrl + "/user/uidGenerate.do";
        Map<String, String> params = new HashMap<String, String>();
   		params.put("version", appVersion);
   		params.put("channel", String.valueOf(channelId));
        params.put("mobileType", Build.MODEL);
        params.put("deviceId", deviceId);
        // The same device id is sent under both "deviceId" and "imeiId".
        params.put("imeiId", deviceId);
        params.put("imsiId", subscriberId);
        // No session params are attached here, since this request runs before any uid exists.
        this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
   	}
    
    /**
     * 确保用户uid已经被产生,否则先生成uid
     * 
     * @param account
     * @param password
     * @param callback
     */
    public void ensureUid(final String account, final String password, final LoadCallback<JSONObject> callback) {
        // The two checks reduce to "uid > 0 and account empty". An existing uid that has no bound
        // account is reused for sign-up. A uid of 0 or less, or a uid that already has an account,
        // always leads to generating a fresh uid first.
        if (getUser().uid > 0 && (getUser().uid <= 0 || !StringUtils.isNotEmpty(getUser().account))) {
        	signUpStep1(getUser().uid, account, password, callback);
        } else {
            this.generateUid(new CallbackProxy<JSONObject>() {
                @Override
                public void onFinish(JSONObject result, CacheOptions cacheOptions) throws Exception {
                    // 获取到uid，填充到user对象中持久化保存
                    long uid = JSONUtils.getLong(JSONUtils.getJSONObject(result, "Result", JSONUtils.EMPTY_JSONOBJECT), "uid", -1L);
                    if(uid > 0) {
                        // The user is reset and the new uid is saved before sign-up starts. If
                        // sign-up then fails, the next ensureUid call sees uid > 0 with an empty
                        // account and skips uid generation.
                        getUser().reset();
                        getUser().account = "";
                        getUser().password = "";
                        getUser().uid = uid;
                        getUser().saveUser();
                        signUpStep1(uid, account, password, callback);
                    } else {
                        // A missing "Result" object or a missing "uid" yields the default -1. That
                        // goes through onError, so the analytics event fires and the caller's
                        // callback gets the failure.
                        onError(new IllegalArgumentException("uid generate failed."));
                    }
                }
                
                @Override
                public void onError(Exception e) {
                    // The analytics event is logged before the error is forwarded, so it is
                    // recorded even if the wrapped callback throws.
                    AnalyticsHelper.onEvent(context, "GetGenerateUidFail");
                    super.onError(e);
                }
            }.setCallback(callback));
        }
    }

    /**
     * 
     * <br>功能简述: 分享链接
     * @param type
     * @param channel
     * @param url
     * @param callback
     */
    public void shareLink(String type, String channel, String url, LoadCallback<JSONObject> callback) {
    	// The URL is held in url_ because the parameter url is the shared link itself, and that
    	// link is sent as a form value.
    	String url_ = BellatroApiService.baseUrl + "/common/shardLink.do";
    	Map<String, String> params = new HashMap<String, String>();
        this.appendSessionParams(params);
    	params.put("channel", channel);
    	params.put("type", type);
    	params.put("url", url);
        this.processHttpJson(url_, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * 
     * <br>功能简述:订单查询
     * @param orders
     */
    public void checkOrders(JSONArray orders, LoadCallback<ApiResponse> callback) {
        String url = baseUrl + "/order/buyer.do?method=checkOrder";
        Map<String, String> params = new HashMap<String, String>();
        // A null or empty order array leaves out "orderArr" entirely, and only session params are
        // sent.
        if(JSONUtils.isNotEmpty(orders)) {
        	params.put("orderArr", orders.toString());
        }
        this.appendSessionParams(params);
        this.processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }
    
    /**
     * <h2>功能描述:</h2> 更新群事件
     */
    public void updateGroupEvent(JSONObject event, final LoadCallback<JSONObject> callback) {
        String url = baseUrl + "/group/events.do?method=update";
        Map<String, String> params = new HashMap<String, String>();
        this.appendSessionParams(params);
        // event.toString() is called before the request starts, so a null event throws here, on
        // the caller's thread.
        params.put("eventInfo", event.toString());
        this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }
    
    /**
     * 说明：检测升级信息
     *
     * @param checkOnly
     * @param callback
     */
    public void checkVersion(final boolean checkOnly, final LoadCallback<JSONObject> callback) {
    	String url = baseUrl + "/servlet/versionCheckServlet";

    	Map<String, String> params = new HashMap<String, String>();
        // checkOnly is sent as the text "true" or "false".
        params.put("_cO", String.valueOf(checkOnly));
        //客户端版本
        params.put("_cV", String.valueOf(appVersion));
        params.put("_aT", "Android");
        //渠道号
        params.put("_cpId", String.valueOf(channelId));
        //用户Uid
        if (getUser().uid > 0) {
        	// The uid is Base64-encoded, and trim() drops the trailing newline that Base64.DEFAULT
        	// appends. For uid 12345 the bytes "12345" encode to "MTIzNDU=\n", and "MTIzNDU=" is
        	// sent. The parameter is left out entirely when uid is 0 or less.
        	params.put("_MZ", android.util.Base64.encodeToString(String.valueOf(getUser().uid).getBytes(), android.util.Base64.DEFAULT).trim());
        }
        
    	this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, new CallbackProxy<JSONObject>() {
        	@Override
        	public void onFinish(JSONObject json, CacheOptions cacheOptions) throws Exception {
        		// Upgrade info is parsed before the wrapped callback runs, so the caller already
        		// sees the parsed state in its onFinish.
        		UpgradeInfos.parseResponseJson(json);
    			super.onFinish(json, cacheOptions);
        	}
        }.setCallback(callback));
    }

    /**
     * <h2>功能描述:</h2> 获得论坛评论列表
     */
	public void getTopicComments(int topicId, int pageNow, int pageCount, LoadCallback<JSONObject> callback) {
		String url = baseUrl + "/group/topicCommentList.do?pageNow=" + pageNow + "&pageCount=" + pageCount;
        Map<String, String> params = new HashMap<String, String>();
        this.appendSessionParams(params);
        params.put("topicId", String.valueOf(topicId));
    	this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
	}
    /**
     * <h2>功能描述:</h2> 参加活动
     */
    public void joinEvent(int groupId, int eventId, LoadCallback<JSONObject> callback) {
    	String url = this.baseUrl + "/group/events.do?method=join";
    	Map<String, String> params = new HashMap<String, String>();
        this.appendSessionParams(params);
    	params.put("groupId", String.valueOf(groupId));
    	params.put("eventId", String.valueOf(eventId));
      	this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
	}

    /**
     * <h2>功能描述:</h2> 推广新闻
     */
    public void spreadNews(final int newsId, long receiver, final LoadCallback<JSONObject> callback) {
        String url = this.baseUrl + "/news/spread.do";
        Map<String, String> params = new HashMap<String, String>();
        this.appendSessionParams(params);
        params.put("newsId", String.valueOf(newsId));
        params.put("receiver", String.valueOf(receiver));
        this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, new CallbackProxy<JSONObject>() {
            @Override
            public void onFinish(JSONObject json, CacheOptions cacheOptions) throws Exception {
                // Only resCode 0 or 1 counts as a successful spread. A missing "Result" or
                // "resCode" falls back to -1 and is stored as not spread.
                int resCode = JSONUtils.getInt(JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT), "resCode", -1);
                if (resCode != 1 && resCode != 0) {
					PraiseOrSpreadStore.savePraiseOrSpread(getUser().uid, newsId, 1, false);
				} else {
					PraiseOrSpreadStore.savePraiseOrSpread(getUser().uid, newsId, 1, true);
				}
                super.onFinish(json, cacheOptions);
            }
            
            @Override
            public void onError(Exception e) {
				// A transport error also records the spread as false for this news id, so local
				// state never keeps a stale success from an earlier attempt.
				PraiseOrSpreadStore.savePraiseOrSpread(getUser().uid, newsId, 1, false);
            	super.onError(e);
            }
        }.setCallback(callback));
    }

    /**
     * <h2>功能描述:</h2> 收藏展会
     */
	public void favoriteMeeting(int meetingId, LoadCallback<JSONObject> callback) {
		String url = this.baseUrl + "/meeting/favoriteMeeting.do";
		Map<String, String> params = new HashMap<String, String>();
		this.appendSessionParams(params);
		params.put("mid", String.valueOf(meetingId));
		this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
	}

    /**
     * <h2>功能描述:</h2>  评论论坛
     */
	public void commentTopic(int topicId, String content, LoadCallback<JSONObject> callback) {
		String url = baseUrl + "/group/topic.do?method=comment";
        Map<String, String> params = new HashMap<String, String>();
        this.appendSessionParams(params);
        params.put("topicId", String.valueOf(topicId));
        // String.valueOf turns a null content into the four-character text "null" rather than
        // omitting it.
        params.put("content", String.valueOf(content));
		this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
	}
    
	/**
	 * 获取详情, castId 为 -1 或 0 时不传
	 */
	public void getSdrDetail(long nid, int castId, LoadCallback<JSONObject> callback) {
		String url = baseUrl + "/sdr/detail.do";
		Map<String, String> params = new HashMap<String, String>();
		this.appendSessionParams(params);
		params.put("Nid", String.valueOf(nid));
		// castId values -1 and 0 both mean "not set" and are left out of the request.
		if(castId != -1 && castId != 0) {
			params.put("castId", String.valueOf(castId));
		}
		this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
	}

	/**
	 * <br>功能简述:获得用户信息
	 * @param _uid
	*/
	public void getUserData(long _uid, LoadCallback<JSONObject> callback) {
		// The user detail lookup is delegated with the flag set to true and a null final argument.
		this.findUserContactDetail(_uid, true, callback, null);
	}
    
    /**
     * <h2>功能描述:</h2> 加载本地通讯录
     */
    public void loadLocalContacts2(final LoadCallback<List<LocalContact2>> callback) {
        // The contact query runs off the calling thread, so the callbacks are invoked on the
        // background thread.
        this.runOnBackstageThread(new Runnable() {
            @Override
            public void run() {
                // With a null callback the background task does nothing, and the contact list is
                // not even read.
                if(callback != null) {
                    callback.onStart();
                    
                    try {
    					List<LocalContact2> contacts2 = com.quadavik.db.LocalContact2.listByUid(getUser().uid);
                        // onFinish runs inside the try, so an exception thrown by the callback
                        // itself is passed to onError as well. onComplete runs after either path.
                        callback.onFinish(contacts2, LoadCallback.CacheOptions.EMPTY);
                    } catch (Exception e) {
                        callback.onError(e);
                    }
                    
                    callback.onComplete();
                }
            }
        });
    }
    
    
    /**
     * 获得头条加好友名单列表
     */
    public void getAddFriendNews(String IDArray, LoadCallback<JSONObject> callback) {
    	String url = baseUrl + "/news/addFriendNewsList.do";
        Map<String, String> params = new HashMap<String, String>();
        this.appendSessionParams(params);
        params.put("IDArray", IDArray);
        this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }
    
    /**
     * <h2>功能描述:</h2> 保存GPS信息
     */
    public void saveLocation(String longitude, String latitude,  LoadCallback<JSONObject> callback) {
    	double x = 0;
    	double y = 0;
    	try {
    		x = Double.valueOf(longitude);
    		y = Double.valueOf(latitude);
    	} catch (Exception e) {
    		LogUtils.printStackTrace(e);
    	}
    	
    	// Parse failure leaves x or y at 0, and a coordinate of exactly 0 is treated the same way,
    	// so no request is sent. A request also goes out only when the latitude or longitude
    	// string differs from the last recorded one.
    	if(x != 0 && y != 0 && (!latitude.equals(getUser()._latest_latitude) || !longitude.equals(getUser()._latest_longitude))) {
    		//记录最新的经纬度信息
    		getUser()._latest_latitude = latitude;
    		getUser()._latest_longitude = longitude;
	    	String url = baseUrl + "/user/saveGPS.do";
	        Map<String, String> params = new HashMap<String, String>();
			params.put("_SNID", getUser().snid);
	        params.put("_ActF", getUser().actf);
	        params.put("lng", longitude);
	        params.put("lat", latitude);
	        this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    	}
    }
    
    /**
     * <h2>功能描述: 更新主营业务:主营业务categoryAry，主营单位，主营单位职业</h2>
     */
    public void updateMajorBusiness(String company, String job, String categories, LoadCallback<JSONObject> callback) {
    	String url = baseUrl + "/user/base.do?method=updateMajorBusiness";
    	Map<String, String> params = new HashMap<String, String>();
    	this.appendSessionParams(params);
 	   	// A null company or job leaves that key out, so the server receives only the fields being
 	   	// changed.
 	   	if(company != null) {
 		  params.put("company", company);
 		}
 		if(job != null) {
 		  params.put("job", job);
 		}
 		// categoryAry is always sent. A null categories value is sent as the text "null".
 		params.put("categoryAry", String.valueOf(categories));
 		this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }
    
    /**
     * <h2>功能描述:</h2> 上传图片的调用接口。
     */
    public void uploadImages(JSONArray pics, LoadCallback<ApiResponse> callback) {
        String url = baseUrl + "/user/uploadImg.do?method=upload";
        Map<String, String> params = new HashMap<String, String>();
        // pics must be non-null; toString() is called on it directly.
        params.put("pics", pics.toString());
        this.appendSessionParams(params);
        this.processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }
    
    /**
     * <h2>功能描述:</h2> 创建新活动
     */
    public void createGroupEvent(JSONObject event, final LoadCallback<JSONObject> callback) {
        String url = baseUrl + "/group/events.do?method=create";
        Map<String, String> params = new HashMap<String, String>();
        this.appendSessionParams(params);
        // As with the update call, a null event throws before any request is made.
        params.put("eventInfo", event.toString());
        this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }
    
	public void release() {
	}

    /**
     * <h2>功能描述:</h2> 获得企业成员名单列表;companyId(企业ID)
     */
    public void getCompanyMembers(int companyId, int pageNow, int pageCount, LoadCallback<JSONObject> callback) {
		String url = baseUrl + "/company/member.do?pageNow" + pageNow + "&pageCount=" + pageCount;
        Map<String, String> params = new HashMap<String, String>();
        this.appendSessionParams(params);
        params.put("companyId", String.valueOf(companyId));
        this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
	}

    /**
     * <h2>功能描述:</h2> 删除活动
     */
    public void deleteGroupEvent(int groupId, int eventId, LoadCallback<JSONObject> callback) {
        String url = baseUrl + "/group/events.do?method=delete";
        Map<String, String> params = new HashMap<String, String>();
       	this.appendSessionParams(params);
       	params.put("groupId", String.valueOf(groupId));
       	params.put("eventId", String.valueOf(eventId));
        this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }
    
    public void getPromotedUsers(int productId, long createTime, LoadCallback<JSONObject> callback) {
        String url = baseUrl + "/product/promoteProduct.do?method=promotedUsers";
        Map<String, String> params = new HashMap<String, String>();
       	this.appendSessionParams(params);
       	// The caller's uid is sent explicitly, in addition to whatever appendSessionParams adds.
       	params.put("uid", String.valueOf(getUser().uid));
       	params.put("productId", String.valueOf(productId));
       	params.put("createTime", String.valueOf(createTime));
        this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
	}
    
    /**
     * <h2>功能描述:</h2> 删除名片
     */
    public void deleteOcrCard(int serverId, LoadCallback<JSONObject> callback) {
        String url = this.baseUrl + "/ocr/delCard.do";
        Map<String, String> params = new HashMap<String, String>();
        this.appendSessionParams(params);
        params.put("serverId", String.valueOf(serverId));
        this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
	}
    
    /**
     * <h2>功能描述:</h2>申请系统验证
     */
    public void applySysVerify(int verifyType, String account, LoadCallback<JSONObject> callback) {
        String url = this.baseUrl + "/user/sysVerify.do?method=apply";
        Map<String, String> params = new HashMap<String, String>();
        this.appendSessionParams(params);
        params.put("verifyType", String.valueOf(verifyType));
        params.put("account", account);
        this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
	}
    
    /**
     * <h2>功能描述:</h2>联系人下行
     */
    public void getContactsDown(long lastT, int perPage, LoadCallback<JSONObject> callback) {
    	String url = this.baseUrl + "/contacts/new.do?method=down&PS=" + perPage;
    	Map<String, String> params = new HashMap<String, String>();
    	this.appendSessionParams(params);
    	// lastT is appended to the URL query only when it is neither 0 nor -1. Those two values
    	// request the list without a starting time.
    	if(lastT != 0 && lastT != -1) {
    	    url += "&lastT=" + String.valueOf(lastT);
    	}
    	this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
	}
    
    /**
     * <h2>功能描述:</h2>查看新的访客数量的接口
     */
    public void getVisitorNum(long lastReadVisitorTime, LoadCallback<JSONObject> callback) {
    	String url = this.baseUrl + "/user/visitorNum.do";
    	Map<String, String> params = new HashMap<String, String>();
    	this.appendSessionParams(params);
    	// Negative or zero timestamps are sent as 0. For example, -5 becomes "0".
    	params.put("lastReadVisitorTime", String.valueOf(lastReadVisitorTime > 0 ? lastReadVisitorTime : 0L));
    	this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
	}
    
    /**
     * <h2>功能描述:</h2> 发送建议
     */
    public void sendSuggestion(String content, LoadCallback<JSONObject> callback) {
        String url = this.baseUrl + "/message/sendSuggest.do";
        Map<String, String> params = new HashMap<String, String>();
        // Session parameters are used only when the user is logged in and StringUtils.isNotEmpty
        // accepts snid and actf. Otherwise the uid and account identify the sender.
        if(getUser().isLoggedIn() && StringUtils.isNotEmpty(getUser().snid, getUser().actf)) {
            params.put("_SNID", getUser().snid);
            params.put("_ActF", getUser().actf);
        } else {
            params.put("UID", String.valueOf(getUser().uid));
            params.put("account", getUser().account);
        }
        params.put("content", content);
        this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }
    
    /**
     * <h2>功能描述:</h2>保存GPS详细信息
     */
    public void saveGpsDetail(String longitude, String latitude,  LoadCallback<JSONObject> callback) {
    	double x = 0;
    	double y = 0;
    	try {
    		x = Double.valueOf(longitude);
    		y = Double.valueOf(latitude);
    	} catch (Exception e) {
    		LogUtils.printStackTrace(e);
    	}
    	
    	// Unlike saveLocation, there is no comparison with the last sent position. Any non-zero
    	// pair is uploaded, together with the user's country, province and city.
    	if(x != 0 && y != 0) {
	    	String url = baseUrl + "/user/saveGPS.do";
	        Map<String, String> params = new HashMap<String, String>();
			params.put("_SNID", getUser().snid);
	        params.put("_ActF", getUser().actf);
	        params.put("lng", longitude);
	        params.put("lat", latitude);
	        params.put("country", getUser().country);
	        params.put("province", getUser().province);
	        params.put("city", getUser().city);
	        this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    	}
    }
    
	/**
	 * <br>功能简述:提现
	 * @param callback
	 */
	public void withdrawCash(String amount, String bankCardId, String paymentPwd, LoadCallback<ApiResponse> callback){
		String url = this.baseUrl + "/user/wallet.do?method=doWithdrawCash";
		Map<String, String> params = new HashMap<String, String>();
		params.put("amount",amount);
		params.put("banckCardID",bankCardId);
		params.put("paymentPWD",paymentPwd);
        this.appendSessionParams(params);
        this.processWithCallback(url, HttpMethod.DEFAULT, params, callback);
	}

    
    /**
     * 
     * <br>功能简述:更新企业信息
     * @param companyInfo
     * @param callback
     */
    public void updateCompany(JSONObject companyInfo, LoadCallback<JSONObject> callback) {
        String url = baseUrl + "/company/update.do";
        Map<String, String> params = new HashMap<String, String>();
        this.appendSessionParams(params);
        // companyInfo must be non-null; it is serialised here before the request starts.
        params.put("companyInfo", companyInfo.toString());
        this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * <br>功能简述:获取商品访客信息
     * @param productId
     * @param pageNow
     * @param pageSize
     * @param callback
     */
	public void getProductVisitors(int productId, int pageNow, int pageSize, LoadCallback<JSONObject> callback) {
        // Paging goes in the URL as PN and PS; productId goes in the form params.
        String url = baseUrl + "/product/visitorData.do?method=list&PN=" + pageNow + "&PS=" + pageSize;
        Map<String, String> params = new HashMap<String, String>();
        this.appendSessionParams(params);
        params.put("productId", String.valueOf(productId));
        this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
	}

    /**
     * <h2>功能描述:</h2> 删除论坛话题
     */
    public void deleteTopic(int groupId, int topicId, LoadCallback<JSONObject> callback) {
        String url = baseUrl + "/group/topic.do?method=delete";
        Map<String, String> params = new HashMap<String, String>();
       	this.appendSessionParams(params);
       	params.put("groupId", String.valueOf(groupId));
       	params.put("topicId", String.valueOf(topicId));
        this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * <h2>功能描述:</h2> 保存展会的checkin信息
     */
	public void saveCheckin(int id, LoadCallback<JSONObject> callback) {
		String url = this.baseUrl + "/meeting/saveCheckin.do";
		Map<String, String> params = new HashMap<String, String>();
		this.appendSessionParams(params);
		params.put("id", String.valueOf(id));
		this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
	}

    /**
     * <h2>功能描述:</h2> 搜索潜在的卖家
     */
	public void searchPotentialSellers(int pageNumber, String keyword, LoadCallback<JSONObject> callback) {
        // The page size is fixed at 20 for this search; only the page number varies.
        String url = this.baseUrl + "/user/searchNew.do?method=potentialSeller&pageNumber=" + pageNumber
                + "&pageSize=20";
        Map<String, String> params = new HashMap<String, String>();
        this.appendSessionParams(params);
        params.put("keyword", keyword);
        params.put("upIdentityType", getUser().upIdentityType);
        this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
	}

	public void setBlockInfo(long blockUid, int type, LoadCallback<JSONObject> callback) {
		String url = this.baseUrl + "/user/block.do?method=setBlockInfo";
		Map<String, String> params = new HashMap<String, String>();
		this.appendSessionParams(params);
		params.put("blockUid", String.valueOf(blockUid));
		params.put("type", String.valueOf(type));
		this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
	}

    /**
     * <br>功能简述:获取用户店铺列表
     * 
     * @param friendUid
     * @param callback
     */
    public void getShopList(long friendUid, LoadCallback<JSONObject> callback) {
        String url = baseUrl + "/product/shopList.do";
        Map<String, String> params = new HashMap<String, String>();
        this.appendSessionParams(params);
        params.put("friendUid", String.valueOf(friendUid));
        this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void getPrivacySetting(final LoadCallback<JSONObject> callback) {
        String url = baseUrl + "/user/privacySetting.do?method=getInfo";
        Map<String, String> params = new HashMap<String, String>();
        this.appendSessionParams(params);
        this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, new CallbackProxy<JSONObject>() {
            @Override
            public void onFinish(JSONObject result, CacheOptions cacheOptions) throws Exception {
                // When the response lacks "value", the current privateSettingValue is kept. The
                // value is saved before the wrapped callback is notified.
                int value = JSONUtils.getInt(JSONUtils.getJSONObject(result, "Result", JSONUtils.EMPTY_JSONOBJECT), "value",user.privateSettingValue);
                user.privateSettingValue = value;
                user.saveUser();
                super.onFinish(result, cacheOptions);
            }
        }.setCallback(callback));
    }

	public void getInitPasswordCode(String account, LoadCallback<JSONObject> callback) {
            String url = baseUrl + "/user/initPassword.do?method=getCode";
            Map<String, String> params = new HashMap<String, String>();
            // Only the account is sent. No session params are attached to this request.
            params.put("account", account);
            this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
	}

    public void verifySysAccount(String account, String verifyCode, LoadCallback<JSONObject> callback) {
        String url = this.baseUrl + "/user/sysVerify.do?method=verify";
        Map<String, String> params = new HashMap<String, String>();
        this.appendSessionParams(params);
        params.put("account", account);
        params.put("verifyCode", verifyCode);
        this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void ensureDefaultUid() {
        this.loadFriendIds(0L, null);
    }
    /**
	 * <br>功能简述:修改采购单接受状态
     */
	public void modifyBidInterestState(int purchaseId, int bidId, int reviewStatus, LoadCallback<JSONObject> callback) {
        String url = baseUrl + "/user/purchase.do?method=modifyBidInterestState";
        Map<String, String> params = new HashMap<String, String>();
        this.appendSessionParams(params);
        params.put("purchaseId", String.valueOf(purchaseId));
        params.put("bidId", String.valueOf(bidId));
        params.put("reviewStatus", String.valueOf(reviewStatus));
        this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }


	public int pageIndex;

	
	public void getCompanyProfile(int companyId, LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/company/profile.do";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("companyId", String.valueOf(companyId));

		processHttpJson(requestURL, RequestMode.LAUNCH_NEW_DATA,
				com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void getApplyUserList(long activityId, LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/groupChat/groupActivity.do?method=getApplyUserList";
		Map<String, String> params = new HashMap<String, String>();
		params.put("activityId", String.valueOf(activityId));
		params.put("status", "2");
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void reportVisitorData(LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/sdr/visitorData.do?method=reportData";
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		
		processHttpJson(requestURL,RequestMode.LAUNCH_NEW_DATA, 
				com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	
	public void deleteBankCard(String bankCardId,LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/user/wallet.do?method=deleteBandcard";
		Map<String, String> params = new HashMap<String, String>();
		params.put("bankCardID", bankCardId);
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	public void getTradingRecord(int pn, int ps, LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/user/wallet.do?method=getTradingRecord&pn="+pn+"&ps="+ps;
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void getMyAllPurchase(int type, LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/purchase/common.do?method=getMyAllPurchase";
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		processHttpJson(requestURL, RequestMode.LAUNCH_NEW_DATA, 
				com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void saveLastMsgTime(long groupId, LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/groupChat/groupChat.do?method=saveLastMsgTime";
		Map<String, String> params = new HashMap<String, String>();
		params.put("groupId", String.valueOf(groupId));
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void reportProductVisitorData(LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/product/visitorData.do?method=reportData";
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		
		processHttpJson(requestURL,RequestMode.LAUNCH_NEW_DATA, 
				com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void verifyPayPassword(String payPassword,LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/user/wallet.do?method=verifyPayPassWord";
		Map<String, String> params = new HashMap<String, String>();
		params.put("paymentPWD", payPassword);
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	

	public void getPromoteIncome(int pageIndex,int pageSize,LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/product/promoteProductNew.do?method=myIncome&page="+pageIndex+"&pageSize="+pageSize;
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void getPurchaseDetailAndBidList(int purchaseId, LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/purchase/common.do?method=getPurchaseDetailAndBidList";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("purchaseId", String.valueOf(purchaseId));

		processHttpJson(requestURL, RequestMode.LAUNCH_NEW_DATA,
				com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void getProductCategoryAttributes(long time, LoadCallback<JSONObject> callback) {
		 String url = baseUrl2+"/sys/industry.do?method=productCategoryDynamicAttributeList&lastTime="+time;
		 HashMap<String,String> params = new HashMap<String,String>();

		 processHttpJson(url,RequestMode.LAUNCH_NEW_DATA,
				 com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	public void reportUserVisitorData(LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/user/visitorData.do?method=reportData";
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		
		processHttpJson(requestURL,RequestMode.LAUNCH_NEW_DATA, com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void setPayPassword(String payPassword,LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/user/wallet.do?method=setPayPassWord";
		Map<String, String> params = new HashMap<String, String>();
		params.put("paymentPWD", payPassword);
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void getSqtPushList(int page, int pageSize, LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/sys/sqtMessage.do?method=getSqtPushList&page="+page+"&pageSize="+pageSize;
		Map<String, String> params = new HashMap<String, String>();
		params.put("province", getUser().province);
		params.put("city", getUser().city);
		params.put("personIUCode", getUser().personIUCode);
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
		
	public void getMyBidInfo(int type, LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/user/purchase.do?method=myBidInfo";
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		processHttpJson(requestURL, RequestMode.LAUNCH_NEW_DATA, 
				com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	public void checkMsgBeforeSend(long uid, LoadCallback<ApiResponse> callback) {
		String url = baseUrl2 + "/sys/log.do?method=checkMsgBeforeSend";
		Map<String, String> params = new HashMap<String, String>();
		params.put("recieveUid", String.valueOf(uid));
		appendSessionParams(params);
		processWithCallback(url, com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	public void getMemberDesc(LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/member/getMemberDesc.do";
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		
		processHttpJson(requestURL,RequestMode.LAUNCH_NEW_DATA, com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	public void queryRefundReason(String orderId, LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/order/seller.do?method=queryRefundReason";
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderID", orderId);
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void submitMeetingOrder(int id,int payType, LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/meeting/meetingNew.do?method=submitMeetingOrder";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("id", String.valueOf(id));
		params.put("payType", String.valueOf(payType));
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	public void favoriteProduct(final int productId, LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/product/favorite.do?method=favorite";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("productId", String.valueOf(productId));

		processHttpJson(requestURL, RequestMode.LAUNCH_NEW_DATA,
				com.bellatro.android.http.HttpMethod.DEFAULT, params, new CallbackProxy() {
					@Override
					public void onFinish(Object response, LoadCallback.CacheOptions cacheOptions) throws Exception {
						handleResult((JSONObject) response, cacheOptions);
					}

					public void handleResult(JSONObject response, LoadCallback.CacheOptions cacheOptions) throws Exception {
						JSONObject result = JSONUtils.getJSONObject(response,"Result", JSONUtils.EMPTY_JSONOBJECT);
						int status = JSONUtils.getInt(result, "result", 0);
						if(status == 1 || status == -1)
						{
							ProductFavoriteLocaleTempStore.addFavorites(getUser().uid, new int[]{productId});
						}
						
						super.onFinish(response, cacheOptions);
					}
					
				}.setCallback(callback));
	}
	
	public void takeMsgAfterSend(long uid, LoadCallback<ApiResponse> callback) {
		String url = baseUrl2 + "/sys/log.do?method=takeMsgAfterSend";
		Map<String, String> params = new HashMap<String, String>();
		params.put("recieveUid", String.valueOf(uid));
		appendSessionParams(params);
		processWithCallback(url, com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	public void getGroupConfigInfo(LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/group/basicInfo.do?method=configInfo";
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		
		processHttpJson(requestURL,RequestMode.LAUNCH_NEW_DATA, com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	public void confirmReceipt(String orderId, LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/order/buyer.do?method=confirmReceipt";
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderID", orderId);
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	public void getOrderList(int page,int pageSize,LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/accPush/accPush.do?method=getOrderList&page="+page+"&pageSize="+pageSize;
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void removeFavoriteProduct(final int productId, LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/product/favorite.do?method=removeFavorite";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("productId", String.valueOf(productId));

		processHttpJson(requestURL, RequestMode.LAUNCH_NEW_DATA,
				com.bellatro.android.http.HttpMethod.DEFAULT, params, new CallbackProxy() {
					@Override
					public void onFinish(Object response, LoadCallback.CacheOptions cacheOptions) throws Exception {
						handleResult((JSONObject) response, cacheOptions);
					}

					public void handleResult(JSONObject response, LoadCallback.CacheOptions cacheOptions) throws Exception {
						JSONObject result = JSONUtils.getJSONObject(response,"Result", JSONUtils.EMPTY_JSONOBJECT);
						int status = JSONUtils.getInt(result, "result", 0);
						if(status == 1)
						{
							ProductFavoriteLocaleTempStore.removeFavorites(getUser().uid, productId);
						}

						super.onFinish(response, cacheOptions);
					}
				}.setCallback(callback));
	}
	public void getAllArea(long lastModifyTime, LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/user/recepient.do?method=getAllArea&lastModifyTime="+lastModifyTime;
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void getGroupIndex(LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/group/basicInfo.do?method=index";
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		
		processHttpJson(requestURL,RequestMode.LAUNCH_NEW_DATA, com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void agreeRefund(String orderId, LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/order/seller.do?method=agreeRefund";
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderID", orderId);
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void getBargainDetail(int bargainId, LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/product/bargain.do?method=detail";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("bargainId",String.valueOf(bargainId));

		processHttpJson(requestURL, RequestMode.LAUNCH_NEW_DATA,
				com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void getOtherAllPurchase(long uid, LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/purchase/common.do?method=getOtherAllPurchase";
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(uid));
		appendSessionParams(params);
		processWithCallback(requestURL, com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	public void getBusinessCardConfig(LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/card/events.do?method=config";
		HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);

		processHttpJson(requestURL, RequestMode.LAUNCH_NEW_DATA,
				com.bellatro.android.http.HttpMethod.DEFAULT, params,
				new CallbackProxy() {
					@Override
					public void onFinish(Object response, LoadCallback.CacheOptions cacheOptions)
							throws Exception {
						handleResult((JSONObject) response, cacheOptions);
					}

					public void handleResult(JSONObject response,
							LoadCallback.CacheOptions cacheOptions) throws Exception {
						JSONObject result = JSONUtils.getJSONObject(response,
								"Result", JSONUtils.EMPTY_JSONOBJECT);
						getUser()._isBusinessCardActivityOpen = JSONUtils.getBoolean(result, "cardEvents", false);
						getUser()._businessCardActivityCardState = JSONUtils.getInt(result, "cardState", -1);
					}
				}.setCallback(callback));
	}
	public void cancelOrder(String orderId, LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/order/buyer.do?method=cancelOrder";
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderID", orderId);
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void deleteNews(int newsID,LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/news/delete.do";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("id", String.valueOf(newsID));
		processHttpJson(requestURL, RequestMode.LAUNCH_NEW_DATA, com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	

	public void banUserNews(long uid,LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/news/banUserNews.do?method=banUserNews";
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(uid));
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}	
	
	public void regRecommend(LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/user/InduRecommendNew.do?method=regRecommend&personIUCode="+getUser().personIUCode;
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("identityType", String.valueOf(getUser().identityType));
		
		processHttpJson(requestURL,RequestMode.LAUNCH_NEW_DATA, com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}	
	
	public void warnDelivery(String orderId, LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/order/buyer.do?method=warnDelivery";
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderID", orderId);
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	
	public void getPotentialUsers(int page, LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/user/InduRecommendNew.do?method=potentialUser&personIUCode="+getUser().personIUCode+
				"&page="+page+"&pageSize=20";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("uid", String.valueOf(getUser().uid));
		params.put("downIdentityType", getUser().downIdentityType);
		
		processHttpJson(requestURL,RequestMode.LAUNCH_NEW_DATA, com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}	
	
	public void unBanUserNews(long uid,LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/news/banUserNews.do?method=unBanUserNews";
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(uid));
		appendSessionParams(params);
		
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	

	public void getPerDayRecommend(LoadCallback<JSONObject> callback) {
		String requestURL = baseUrl2 + "/user/InduRecommendNew.do?method=perDayRecommend";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("upIdentityType", getUser().upIdentityType);
		params.put("upIndustry", getUser().upIndustry);
		params.put("downIndustry", getUser().downIndustry);
		params.put("downIdentityType", getUser().downIdentityType);
		
		processHttpJson(requestURL,RequestMode.LAUNCH_NEW_DATA, com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);
	}
	public void saveAdClickLog(String id,LoadCallback<ApiResponse> callback) {
		String requestURL = baseUrl2 + "/market/ad.do?method=saveADClickLog";
		Map<String, String> params = new HashMap<String, String>();
		params.put("adId", id);
		appendSessionParams(params);
		processWithCallback(requestURL,com.bellatro.android.http.HttpMethod.DEFAULT, params, callback);	
	}

	
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		throw (T) throwable;
	}

	/**
	 * Applies a login response to the current user and restores the session state.
	 */
	private final class LoginCallback extends CallbackProxy {
		String loginAccount;
		String loginPassword;
		public LoginCallback(){}
		public LoginCallback(String loginAccount, String loginPassword){
			this.loginAccount = loginAccount;
			this.loginPassword = loginPassword;
		}

		public void handleLoginResult(JSONObject response, LoadCallback.CacheOptions cacheOptions) throws Exception {
			final User user = getUser();
			user.prepareForLogin();
			JSONObject result = JSONUtils.getJSONObject(response, "Result", JSONUtils.EMPTY_JSONOBJECT);
			if(JSONUtils.getBoolean(result, "ban", Boolean.FALSE))
			{//封号
				user.setLogin(false);
				user.save();
			} else {
				if(!response.isNull("Set-Cookie")) {
					if(JSONUtils.isNotEmpty(result) && !result.isNull("uid")) {
						user.uid = JSONUtils.getLong(result, "uid", -1);
						if(user.uid != 0 && user.uid != -1) {
							user.clearProfile();
						}
					}
					if(StringUtils.isNotEmpty(loginAccount)) {
						user.account = loginAccount;
						
					}
					if(StringUtils.isNotEmpty(loginPassword)) {
						user.password = loginPassword;
					}
					JSONObject cookie = response.getJSONObject("Set-Cookie");
					user.snid = JSONUtils.getString(cookie, "_SNID", null);
					user.actf = JSONUtils.getString(cookie, "_ActF", null);
					user.setLogin(true);
					ensureDefaultUid();
					getPrivacySetting(null);
					reload();
				}
				if(JSONUtils.isNotEmpty(result)) {
					user.uid = JSONUtils.getLong(result, "uid", -1);
					
					if(user.isLogin && user.uid > 0 && !user.mMessageCentre.getChatClient().isConnected()) {
						user.mMessageCentre.getChatClient().connect();
					}

					user.account = JSONUtils.getString(result, "account", user.account);
					if(user.uid > 0) {
						if (user.isUserChanged()) {
							UserInfoCache.switchUser(getUser().uid);
							TempImGroupInfoCache.setCurrentUid(getUser().uid);
							ShoppingCartDao.switchUser(getUser().uid);
							IndustryUniteCodeStore.setMyUid(getUser().uid);
							runOnBackstageThread(new Runnable() {
								@Override
								public void run() {
									ProductIndustryConstantNew.IndustryClickStoreSavaData();
								}
							});
						}
						
						findUserContact(user.uid, new CallbackProxy() {
							@Override
							public void onFinish(Object response, LoadCallback.CacheOptions cacheOptions) throws Exception {
								if(!((JSONObject)response).isNull("Result") && cacheOptions.stale) {
									JSONObject result = JSONUtils.getJSONObject((JSONObject) response, "Result", null);
									if(JSONUtils.isNotEmpty(result)) {
										JSONObject profileObj = JSONUtils.getJSONObject(result, "Profile", new JSONObject());
										JSONArray experienceArray = JSONUtils.getJSONArray(result, "ExperienceArray", JSONUtils.EMPTY_JSONARRAY);
										JSONArray eductionArray = JSONUtils.getJSONArray(result, "EducationArray", JSONUtils.EMPTY_JSONARRAY);
										JSONArray productList = JSONUtils.getJSONArray(result, "productList", JSONUtils.EMPTY_JSONARRAY);
										JSONArray purchaseList = JSONUtils.getJSONArray(result, "purchaseList", JSONUtils.EMPTY_JSONARRAY);
										user.clearProfile();
										user.updateProfile(result, profileObj, experienceArray, eductionArray, productList, purchaseList);
										user.save();
									}
								}
							}

							@Override
							public void onError(Exception e) {
								LogUtils.printStackTrace(e);
							}
						}, null);
						
						getRoleGroups(null);
					}
				}
				getUser()._readLogoutExitTime = -1l;
				user.save();
			}
			cacheOptions.stale = "success".equalsIgnoreCase(JSONUtils.getString(JSONUtils.getJSONObject(response, "Message", JSONUtils.EMPTY_JSONOBJECT), "Level", ""));
			super.onFinish(response, cacheOptions);
		}
		@Override
		public void onError(Exception error) {
			LogUtils.printStackTrace(error);
			super.onError(error);
		}

		@Override
		public void onFinish(Object response, LoadCallback.CacheOptions cacheOptions) throws Exception {
			handleLoginResult((JSONObject) response, cacheOptions);
		}
	}


    /**
     * 修改我的发布采购， 提交了供应，和成份也修改
     * @param purchaseId which purchase to update
     * @param category new category id, optional
     * @param productName new product name, optional
     * @param brand new brand, optional
     * @param purchaseCount new purchase count, optional
     * @param unit new unit, optional
     * @param desc new desc, optional
     * @param city new city, optional
     * @param contactTel new contact tel, optional
     * @param picAry new pic ary, optional
     * @param delAry old pic ary to delete, optional
     * @param isChangeFirstPic true if need change head pic
     * @param gongyiAry 供应工艺
     * @param chengfenAry 供应成分
     */
    public void editPurchase(int purchaseId, String category, String productName, String brand,String purchaseCount,
                             String unit, String desc,String city,String contactTel, JSONArray picAry,JSONArray delAry,
                             boolean isChangeFirstPic, JSONArray gongyiAry, JSONArray chengfenAry,
                             LoadCallback<JSONObject> callback){
        String url = baseUrl2 + "/purchase/common.do?method=editPurchase";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("purchaseId", String.valueOf(purchaseId));
        params.put("category", category);
        params.put("productName", productName);
        params.put("brand", brand);
        params.put("purchaseCount", purchaseCount);
        params.put("unit", unit);
        params.put("desc", desc);
        params.put("city", city);
        params.put("contactTel", contactTel);
        if(StringUtils.isNotEmpty(picAry)) {
            try {
                params.put("picAry", !(picAry instanceof JSONArray) ? picAry.toString()
                        : NBSJSONArrayInstrumentation.toString((JSONArray) picAry));
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }
        if(StringUtils.isNotEmpty(delAry)) {
            try {
                params.put("delAry", !(delAry instanceof JSONArray) ? delAry.toString()
                        : NBSJSONArrayInstrumentation.toString((JSONArray) delAry));
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }
        if(StringUtils.isNotEmpty(gongyiAry)) {
            try {
                params.put("gongyiAry", !(gongyiAry instanceof JSONArray) ? gongyiAry.toString()
                        : NBSJSONArrayInstrumentation.toString((JSONArray) gongyiAry));
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }
        if(StringUtils.isNotEmpty(chengfenAry)) {
            try {
                params.put("chengfenAry", !(chengfenAry instanceof JSONArray) ? chengfenAry.toString()
                        : NBSJSONArrayInstrumentation.toString((JSONArray) chengfenAry));
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }
        params.put("isChangeFirstPic", String.valueOf(isChangeFirstPic));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 删除我的发布供应、推广
     * @param productId which product to delete
     * @param productIds 批量删除的产品id
     */
    public void deleteProducts(int productId, JSONArray productIds, LoadCallback<JSONObject> callback){
        String url = baseUrl2 + "/product/delete.do";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);

        if(productId != -1 && productId != 0) {     //单个删除
            params.put("productId", String.valueOf(productId));
        }
        if(JSONUtils.isNotEmpty(productIds)) {		//批量删除
            params.put("productIdAry", !(productIds instanceof JSONArray) ? productIds.toString()
                    : NBSJSONArrayInstrumentation.toString((JSONArray) productIds));
        }
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 修改应用推送订单
     * @param id 应用推送id
     * @param pushSmsContent 短信内容
     * @param pushSmsUrl 短信链接
     * @param pushEmailTitle 邮件标题
     * @param pushEmailContent 邮件内容
     * @param pushEmailUrl 邮件链接
     * @param pushEmailPicArr 邮件图片
     * @param pushAppContent  app推送内容
     * @param pushAppUrl app推送链接
     */
    public void updateAccPushOrder(int id, String pushSmsContent, String pushSmsUrl, String pushEmailTitle,
                                   String pushEmailContent, String pushEmailUrl, String pushEmailPicArr,
                                   String pushAppContent, String pushAppUrl, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/accPush/accPush.do?method=updateOrder";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("id", String.valueOf(id));
        params.put("pushEmailTitle", TextUtils.isEmpty(pushEmailTitle) ? "" : pushEmailTitle.trim());
        params.put("pushSmsContent", TextUtils.isEmpty(pushSmsContent) ? "" : pushSmsContent.trim());
        params.put("pushSmsUrl", TextUtils.isEmpty(pushSmsUrl) ? "" : pushSmsUrl.trim());
        params.put("pushEmailContent", TextUtils.isEmpty(pushEmailContent) ? "" : pushEmailContent.trim());
        params.put("pushEmailUrl", TextUtils.isEmpty(pushEmailUrl) ? "" : pushEmailUrl.trim());
        params.put("pushEmailPicArr", TextUtils.isEmpty(pushEmailPicArr) ? "" : pushEmailPicArr.trim());
        params.put("pushAppContent", TextUtils.isEmpty(pushAppContent) ? "" : pushAppContent.trim());
        params.put("pushAppUrl", TextUtils.isEmpty(pushAppUrl) ? "" : pushAppUrl.trim());
        processWithCallback(url, HttpMethod.POST, params, callback);
    }

    /***
     * 修改供应图片信息
     */
    public void updateProductPics(int productId, JSONArray ppicAddArray, JSONArray ppicUpdateArray, JSONArray ppicDeleteArray,
                                  String from, String frontPicUrl, int frontPic, LoadCallback<JSONObject> callback){
        String url = baseUrl2 + "/product/updatePic.do?from=" + from;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("productId", String.valueOf(productId));
        if(StringUtils.isNotEmpty(frontPicUrl)) {
            params.put("frontPicUrl", frontPicUrl);
        } else {
            params.put("frontPic", String.valueOf(frontPic));
        }
        params.put("ppicAddArray", !(ppicAddArray instanceof JSONArray) ? ppicAddArray.toString()
                : NBSJSONArrayInstrumentation.toString((JSONArray) ppicAddArray));
        params.put("ppicUpdateArray", !(ppicUpdateArray instanceof JSONArray) ? ppicUpdateArray.toString()
                : NBSJSONArrayInstrumentation.toString((JSONArray) ppicUpdateArray));
        params.put("ppicDeleteArray", !(ppicDeleteArray instanceof JSONArray) ? ppicDeleteArray.toString()
                : NBSJSONArrayInstrumentation.toString((JSONArray) ppicDeleteArray));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 审核群申请信息
     * @param userApplyId 待审核记录id
     * @param reviewStatus  审核凭证
     * @param ownerName  当前用户名
     * @param ownerCompany 当前用户公司
     */
    public void auditGroupApply(int userApplyId, int reviewStatus, String ownerName, String ownerCompany,
                                LoadCallback<ApiResponse> callback){
        String url = baseUrl2 + "/groupChat/groupChat.do?method=auditUserApply";
        Map<String, String> params = new HashMap<String, String>();
        params.put("userApplyId", String.valueOf(userApplyId));
        params.put("reviewStatus", String.valueOf(reviewStatus));
        params.put("userName", ownerName);
        params.put("companyName", ownerCompany);
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, callback);
    }

    /**
     * 营销服务报名录入
     * @param type 服务状态类型
     * @param msId 状态id
     * @param uname 用户名
     * @param mobilePhone 手机号
     * @param company 公司名
     * @param serviceType 服务类型
     */
    public void applyMarketingService(int type, int msId, String uname, String mobilePhone, String company,
                                      int serviceType, LoadCallback<ApiResponse> callback) {
        submitMarketingService(type, msId, uname, mobilePhone, company, serviceType, callback);
    }

    /** Orders the fee of the marketing service application id; payType 1 Alipay, 2 WeChat Pay, 3 UnionPay. */
    public void payServiceFee(int msId, int id, int payType, LoadCallback<ApiResponse> callback) {
        joinMember(msId, id, payType, callback);
    }

    public void submitMarketingService(int type, int msId, String uname, String mobilePhone, String company,
                                       int serviceType, LoadCallback<ApiResponse> callback){
        String url = baseUrl2 + "/member/joinMember.do?method=marketingServices";
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));
        params.put("msID", String.valueOf(msId));
        params.put("uname", String.valueOf(uname));
        params.put("mobilePhone", String.valueOf(mobilePhone));
        params.put("company", String.valueOf(company));
        params.put("serviceType", String.valueOf(serviceType));
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, callback);
    }

    /**
     * 部署投标
     * @param purchaseId 采购Id
     * @param productId 供货Id
     * @param productName 供货名
     * @param brand 品牌等级
     * @param bidPrice 中标价格
     * @param unit 供货单位
     * @param supportType 是否支持
     * @param picAry 图片数组
     * @param city 城市
     * @param contactTel 联系方式
     */
    public void deployPurchaseBid(int purchaseId, int productId, String productName,String brand, String bidPrice,
                                  String unit, int supportType, String desc, String city, String contactTel,JSONArray picAry,
                                  LoadCallback<JSONObject> callback){
        String url = baseUrl2 + "/purchase/common.do?method=deployBid";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("purchaseId", String.valueOf(purchaseId));
        params.put("productId", String.valueOf(productId));
        params.put("productName", productName);
        params.put("brand", brand);
        params.put("bidPrice", bidPrice);
        params.put("unit", unit);
        params.put("supportType", String.valueOf(supportType));
        params.put("desc", desc);
        params.put("city", city);
        params.put("contactTel", contactTel);
        if(StringUtils.isNotEmpty(picAry)) {
            params.put("Format", "jpg");
            try {
                params.put("picAry", !(picAry instanceof JSONArray) ? picAry.toString()
                        : NBSJSONArrayInstrumentation.toString((JSONArray) picAry));
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 推荐的产品
     */
    public void fetchRecommendedProducts(int pageSize, int pageNum, String productIUCode, String city, String demandKey,
                                         boolean isFav,String thirdIUCode, LoadCallback<JSONObject> callback){
        String url = baseUrl2 + "/product/recommend.do?pageNum=" + pageNum + "&pageSize=" + pageSize;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        url = url + "&productIUCode=" + (StringUtils.isNotEmpty(productIUCode) ? productIUCode : "");
        if(CityFilterEvent.isAllRegion(city)) {
            city = "";
        }
        params.put("city", StringUtils.isNotEmpty(city) ? city : "");
        url = url + "&profileIndustryCode=" + getUser().personIUCode;
        params.put("profileCity", getUser().city);
        params.put("demandKey", demandKey);
        params.put("isFav", String.valueOf(isFav ? 1 : 0));
        params.put("thirdIUCode", thirdIUCode);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 获取会议id数组的会议
     */
    public void fetchMeetingsByIds(int pageNo, long ownerUid, int type, List<Integer> IDArray,
                                   LoadCallback<JSONObject> callback){
        String url = baseUrl2 + "/news/findMoreMeeting.do?PageNo=" + pageNo + "&PageCount=20";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("ownerUid", String.valueOf(ownerUid));
        params.put("type", String.valueOf(type));
        JSONArray idArray = new JSONArray();
        for(Integer id : IDArray){
            idArray.put(id.intValue());
        }
        params.put("IDArray", !(idArray instanceof JSONArray) ? idArray.toString()
                : NBSJSONArrayInstrumentation.toString((JSONArray) idArray));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 自动加入群
     */
    public void autoJoinGroup(int groupId, long owner, long sysTime, LoadCallback<JSONObject> callback){
        String url = baseUrl2 + "/group/basicInfo.do?method=autoJoin&sysTime=" + sysTime;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("groupId", String.valueOf(groupId));
        params.put("owner", String.valueOf(owner));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 获取好友列表，每页 40 条
     */
    public void fetchFriends(int pageNo, long friendUid, LoadCallback<JSONObject> callback){
        String url = baseUrl2 + "/contacts/download.do?method=usersFriends&pn=" + pageNo + "&ps=40";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("friendUid", String.valueOf(friendUid));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 支付未完成的订单
     * @param payType 支付方式
     * @param orderId 支付订单id
     * @param orderDetails 详情数组Array
     */
    public void payPendingOrder(int payType, long orderId, String orderDetails, LoadCallback<ApiResponse> callback){

        String url = baseUrl2 + "/order/buyer.do?method=doNoPayOrder";
        Map<String, String> params = new HashMap<String, String>();
        params.put("payType", String.valueOf(payType));
        params.put("orderID", String.valueOf(orderId));
        params.put("orderDetailArr", orderDetails);
        params.put("ip", getLocalIpAddress());
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, callback);
    }
    /**
     * 提交投诉
     * @param tp  投诉类型
     * @param id 被投诉对象id
     * @param msg  已选择举报原因
     * @param desc 投诉内容，为空时不提交
     */
    public void submitComplaint(int tp, long id, String msg, String desc, LoadCallback<JSONObject> callback){
        String url = baseUrl2 + "/user/complaint.do";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("tp", String.valueOf(tp));
        params.put("id", String.valueOf(id));
        params.put("msg", msg);
        if(StringUtils.isNotEmpty(desc)){
            params.put("desc", desc);
        }
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 多次询价部署求购
     * @param productId 求购产品id
     * @param productOwner 求购的产品人
     * @param productName  求购产品名
     */
    public void deployBargain(int productId, long productOwner, String productName, String purchaseCount, String unit,
                              String productDesc, String mobilePhone, LoadCallback<JSONObject> callback){
        String url = baseUrl2 + "/product/bargain.do?method=deployBargain";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("productId", String.valueOf(productId));
        params.put("productOwner", String.valueOf(productOwner));
        params.put("productName", productName);
        params.put("purchaseCount", purchaseCount);
        params.put("unit", unit);
        params.put("productDesc", productDesc);
        params.put("mobilePhone", mobilePhone);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 获取参加过的活动
     */
    public void fetchJoinedCasts(int pageNo, LoadCallback<JSONObject> callback){
        String url = baseUrl2 + "/news/joinCast.do?pn=" + pageNo + "&pCount=20";
        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /***
     * 申请验证
     * @param verifyType 验证类型
     * @param account 验证的账号
     * @param parmType 申请方式
     */
    public void applySysVerify(int verifyType, String account, int parmType, LoadCallback<JSONObject> callback){
        String url = baseUrl2 + "/user/sysVerify.do?method=apply";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("verifyType", String.valueOf(verifyType));
        params.put("parmType", String.valueOf(parmType));
        params.put("account", account);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }
    /**
     * 获取我收藏的会议
     */
    public void fetchFavoriteMeetings(int pageNo, String Type, LoadCallback<JSONObject> callback){
        String url = baseUrl2 + "/meeting/myFavoriteMeeting.do?PageNo=" + pageNo + "&PageCount=20";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("Type", Type);
        params.put("typeOf", "0");
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA,
                HttpMethod.POST, params, callback);
    }
    /**
     * 申请验证
     * @param verifyType 验证类型
     */
    public void applySysVerifyWithType(int verifyType, String account, String eType, int parmType, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/sysVerify.do?method=apply";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);

        params.put("account", account);
        params.put("eType", eType);
        params.put("parmType", String.valueOf(parmType));
        params.put("verifyType", String.valueOf(verifyType));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 搜索用户，结果中的 followId 存入 {@link FollowIdHolder}
     * @param identityType			人的标签，0 或 -1 时不过滤
     */
    public void searchUsers(int searchAll, String keyword, String city, int tagId, String personIUCode,
                            int identityType, int pageNo, int pageSize,
                            LoadCallback<JSONObject> listener) {
        String url = baseUrl2 + "/user/searchNew.do?method=search&PageNo=" + pageNo + "&PageSize=" + pageSize
                + "&personIUCode=" + personIUCode + "&searchAll="+ searchAll;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("keyword", keyword);
        params.put("city", city);
        params.put("tagId", String.valueOf(tagId));
        params.put("identityType", (identityType == 0 || identityType == -1) ? "" : String.valueOf(identityType));

        CallbackProxy callback = new CallbackProxy() {
            public void handleResult(JSONObject result, LoadCallback.CacheOptions cacheOptions) throws Exception {
                super.onFinish(result, cacheOptions);
                JSONObject obj = JSONUtils.getJSONObject(result, "Result", JSONUtils.EMPTY_JSONOBJECT);
                FollowIdHolder.followId = JSONUtils.getString(obj, "followId", "").trim();
            }

            @Override
            public void onFinish(Object result, LoadCallback.CacheOptions cacheOptions) throws Exception {
                handleResult((JSONObject) result, cacheOptions);
            }
        };
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback.setCallback(listener));
    }

    /**
     * 评论	type 0：供应	1：采购
     * @param cid  内容的id
     * @param cinfo 内容
     * @param message 评论的内容
     * @param receiver 被评论者的uid
     * @param type 评论的类型 0-默认值为供应：1：为采购
     */
    public void saveComment(int cid, String cinfo, String message, long receiver, int type, LoadCallback<JSONObject> callback){
        String url = baseUrl2 + "/comment/save.do";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("Cid", String.valueOf(cid));
        params.put("Cinfo", cinfo);
        params.put("Message", message);
        if(type == 1) {
            params.put("type", String.valueOf(type));
        }
        params.put("receiver", String.valueOf(receiver == getUser().uid ? 0 : receiver));

        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 建群
     */
    public void createGroup(int type, String name, String description, LoadCallback<JSONObject> callback){
        String url = baseUrl2 + "/group/basicInfo.do?method=create";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        try {
            JSONObject gorupInfoObj = new JSONObject();
            gorupInfoObj.put("type", type);
            gorupInfoObj.put("name", name);
            gorupInfoObj.put("description", description);
            params.put("groupInfo", !(gorupInfoObj instanceof JSONObject) ? gorupInfoObj.toString()
                    : NBSJSONObjectInstrumentation.toString((JSONObject) gorupInfoObj));
        } catch (JSONException e) {
        }
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /***
     * 搜索供应，结果中的 followId 存入 {@link FollowIdHolder}
     * @param searchAll 是否全部查询
     * @param productIUCode 切换行业，纵向搜索
     * @param fromProductIUCode 横向搜索
     * @param city 产品标签（交叉）
     * @param sortType 排序类型
     * @param asc   升序1， 降序0，当sortType=3或4时才传
     * @param priceMin 最小价格
     * @param priceMax 最大价格
     */
    public void searchProducts(int searchAll, String productIUCode, String fromProductIUCode, String city,
                               int sortType, int asc, double priceMin, double priceMax, int pn, int ps,
                               LoadCallback<JSONObject> listener){
        String tagUrl = null;
        String url;
        if(StringUtils.isNotEmpty(city)) {
            try {
                tagUrl = baseUrl2 + ("/product/search.do?c_tag=" + URLEncoder.encode(city, "utf-8") + "&pn=" + pn + "&ps=" + ps);
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }
        if(StringUtils.isEmpty(tagUrl)) {
            url = baseUrl2 + "/product/search.do?c_tag=&pn=" + pn + "&ps=" + ps;
        } else {
            url = tagUrl;
        }
        url = url + "&productIUCode=" + productIUCode + "&searchAll=" + searchAll;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);

        params.put("tag", city);
        params.put("sortType", String.valueOf(sortType));
        if(sortType == 3 || sortType == 4) {
            params.put("asc", String.valueOf(asc));
        }
        if(priceMin > 0.0) {
            params.put("priceMin", String.valueOf(priceMin));
        }
        if(priceMax > 0.0) {
            params.put("priceMax", String.valueOf(priceMax));
        }
        if(StringUtils.isNotEmpty(fromProductIUCode)) {
            params.put("fromProductIUCode", fromProductIUCode);
        }
        CallbackProxy callback = new CallbackProxy() {
            public void handleResult(JSONObject result, LoadCallback.CacheOptions cacheOptions) throws Exception {
                super.onFinish(result, cacheOptions);
                JSONObject obj = JSONUtils.getJSONObject(result, "Result", JSONUtils.EMPTY_JSONOBJECT);
                FollowIdHolder.followId = JSONUtils.getString(obj, "followId", "").trim();
            }

            @Override
            public void onFinish(Object result, LoadCallback.CacheOptions cacheOptions) throws Exception {
                handleResult((JSONObject) result, cacheOptions);
            }
        };
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback.setCallback(listener));
    }
    /**
     * 向群发公告
     */
    public void publishGroupTopic(int groupId, String subject,String mobile, String email, LoadCallback<JSONObject> callback){
        String url = baseUrl2 + "/group/topic.do?method=publish";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("groupId", String.valueOf(groupId));
        params.put("subject", subject);
        params.put("email", StringUtils.isEmpty(email) ? "" : email);
        params.put("mobile", StringUtils.isEmpty(mobile) ? "" : mobile);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /***
     * 搜索供应、采购、招聘信息
     * @param supplyInfo   搜索供应
     * @param demandInfo 搜索采购
     * @param recruitInfo     招聘
     * @param city 省、市、区
     * @param personIUCode 行业编码，非空时加到地址中
     */
    public void searchSupplyDemand(int pageNo, String supplyInfo, String demandInfo, String recruitInfo, String city,
                                   String personIUCode, LoadCallback<JSONObject> callback){
        String url = baseUrl2 + "/user/sdrSearch.do?PageNo=" + pageNo + "&PageSize=20";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        if(StringUtils.isNotEmpty(supplyInfo)) {
            params.put("supplyInfo", supplyInfo);
        }
        if(StringUtils.isNotEmpty(demandInfo)) {
            params.put("demandInfo", demandInfo);
        }
        if(StringUtils.isNotEmpty(recruitInfo)) {
            params.put("recruitInfo", recruitInfo);
        }
        if(StringUtils.isNotEmpty(city)) {
            params.put("city", city);
        }
        if(StringUtils.isNotEmpty(personIUCode)) {
            url = url + "&personIUCode=" + personIUCode;
        }
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA,
                HttpMethod.POST, params, callback);
    }

    /**
     * 邀请用户加入群
     * @param groupId 群id
     * @param groupName 群名称
     * @param uids 被邀请用户的uid数组
     */
    public void inviteGroupMembers(int groupId, String groupName, JSONArray uids, LoadCallback<JSONObject> callback){
        String url = baseUrl2 + "/group/basicInfo.do?method=invite";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("groupId", String.valueOf(groupId));
        params.put("groupName", groupName);
        params.put("UIDArray", !(uids instanceof JSONArray) ? uids.toString()
                : NBSJSONArrayInstrumentation.toString((JSONArray) uids));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 查看采购详情
     * @param purchaseId 采购id
     * @param fromMessage 从消息进入时为true，附带消息信息
     * @param messageId 消息id
     * @param messageSendTime 消息发送时间
     */
    public void fetchPurchaseInfo(int purchaseId, boolean fromMessage, int messageId, long messageSendTime,
                                  LoadCallback<JSONObject> callback){
        String url = baseUrl2 + "/user/purchase.do?method=lookPurchaseInfo";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("purchaseId", String.valueOf(purchaseId));
        if(fromMessage) {
            url = url + "&from=1";
            params.put("messageId", String.valueOf(messageId));
            params.put("messageSendTime", String.valueOf(messageSendTime));
        }
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 识别名片
     * @param scanType 扫描类型，1 时表示扫描自己的名片
     * @param imgBytes 文件byte[]
     */
    public void uploadCardScan(int scanType, byte[] imgBytes, LoadCallback<JSONObject> callback){
        String url = baseUrl2 + "/ocr/cardUpload.do";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);

        params.put("scanType", String.valueOf(scanType));
        if(scanType == 1) {
            params.put("isMine", "1");
        }
        params.put("fileType", "jpg");

        try {
            String result = new String(Base64.encode(imgBytes, Base64.DEFAULT),"utf-8");
            params.put("file", result);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }



    public static String sharedValue;

    private static final class NumberHolder {
        static float floatValue;
        static int intValue;
    }

    public static final class StringHolder {
        public static String value;

        public static void clear() {
            value = null;
        }
    }
    
	public void applyForCard(JSONObject cardInfo, byte[] image, LoadCallback<JSONObject> callback) {
		String url = baseUrl2 + "/card/events.do?method=apply";
		Map<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
		params.put("cardInfo", cardInfo.toString());
		if (image != null) {
			String encodedImage = Base64.encodeToString(image,
					Base64.DEFAULT);
			params.put("image", encodedImage);
		}
		processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

    public void uploadAllContacts(final boolean reset, final LoadCallback<JSONArray> callback) {
        if (getUser().isLogin && getUser().uid >= 0 && !cacheEnabled) {
        	cacheEnabled = true;
	        runOnBackstageThread(new Runnable() {
                @Override
                public void run() {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

                    if (callback != null)
                    	callback.onStart();

                    LogUtils.println("doUploadAllContacts...");
	                final long uid = getUser().uid;
	                String url = baseUrl2 + "/contacts/upload.do";
	                if (reset)
	                	cachedArray = new JSONArray();
	                final JSONArray remoteContacts = loadLocalContacts(callback);
	                if (callback != null)
	                	callback.onProgress(0, remoteContacts.length());
	                try {
	                    // 没联系人就不用再继续了
	                    if (remoteContacts.length() <= 0)
	                        return;

	                    HttpThread httpThread;
	                    int total = remoteContacts.length();
	                    List<JSONObject> list = new ArrayList<JSONObject>();
	                    for (int i = 0; i < total; i++) {
	                    	if (callback != null)
	                    		callback.onProgress(i, remoteContacts.length());
	                        JSONObject jsonObject = remoteContacts.getJSONObject(i);
	                        jsonObject.put("UID", getUser().uid);
	                        // 如果本地还不存在才加入到当前的分块
	                        
	                        if (!jsonObject.isNull("clientId")
	                        		&& !jsonObject.isNull("UID")
	                                && LocalContact2.findByClientIdAndUid(jsonObject.getString("clientId"), jsonObject.getLong("UID")) == null) {
	                            list.add(jsonObject);
	                        }
	                        if (list.size() == 10 || (i == total - 1 && !list.isEmpty())) {
	                            JSONArray subArray = new JSONArray();
	                            ArrayList<JSONObject> listToRecursive = new ArrayList<JSONObject>();
	                            for (JSONObject jsonObjectTemp : list) {
	                                subArray.put(jsonObjectTemp);
	                                listToRecursive.add(jsonObjectTemp);
	                            }
	                            list.clear();
	                            Map<String, String> params = new HashMap<String, String>();
	                            params.put("_SNID", getUser().snid);
		                        params.put("_ActF", getUser().actf);
	                            params.put("UID", String.valueOf(uid));
	                            LogUtils.i("分块上传的联系人", subArray.toString(4));
	                            params.put("ContactArray", subArray.toString());
	                            url = buildUrl(url);
	                            httpThread = createHttpThread(url, HttpMethod.POST, params, new CallbackProxy());
	                            httpThread.run();
	                            byte[] responseBody = httpThread.getResponseBody();
	                            if (responseBody != null)
		                            try {
	                                	JSONObject jsonResult = new JSONObject(new String(responseBody, "utf-8"));
	                                    LogUtils.i("响应的结果", jsonResult.toString(4));
	                                    JSONArray jsonArrayResult = jsonResult.getJSONObject("Result").getJSONArray("Array");
	                                    int arrayResultLength = jsonArrayResult.length();
	                                    for (int j = 0; j < arrayResultLength; j++) {
	                                    	JSONObject jsonObjectRow = jsonArrayResult.getJSONObject(j);
	                                    	String clientId;
	                                    	if (jsonObjectRow.isNull("clientId"))
	                                    		clientId = null;
	                                    	else
	                                    		clientId = jsonObjectRow.getString("clientId");
	                                        long serverId = -1;
	                                        int isContacts = -1;
	                                        if (!jsonObjectRow.isNull("error")) {
	                                        	Object errorDic = jsonObjectRow.get("error");
	                                        	if (errorDic instanceof JSONObject) {
	                                        		JSONObject jsonError = jsonObjectRow.getJSONObject("error");
		                                            if (jsonError.isNull("existId"))
		                                            	serverId = -1;
		                                            else
		                                            	serverId = jsonError.getLong("existId");
		                                            
		                                            if (jsonError.isNull("isContacts"))
		                                            	isContacts = -1;
		                                            else
		                                            	isContacts = jsonError.getInt("isContacts");
	                                        	}
	                                            
	                                        }
	                                        else {
	                                            if (jsonObjectRow.isNull("serverId"))
	                                            	serverId = -1;
	                                            else
	                                            	serverId = jsonObjectRow.getInt("serverId");
	                                            
	                                            if (jsonObjectRow.isNull("isContacts"))
	                                            	isContacts = -1;
	                                            else
	                                            	isContacts = jsonObjectRow.getInt("isContacts");
	                                        }
	                                        if (clientId != null && serverId > 0) {
	                                            LocalContact2 localUserServer = new LocalContact2();
	                                            localUserServer.clientId = clientId;
	                                            localUserServer.serverId = serverId;
	                                            localUserServer.isContacts = isContacts;
	                                            localUserServer.uid = uid;
	                                            int matchPosInResults = -1;
	                                            String matchChineseName = null;
	                                            String matchMobilePhone = null;
	                                            for (int k = 0; k < listToRecursive.size(); k++) {
	                                            	JSONObject jsonObjectRowTemp = listToRecursive.get(k);
	                                            	if (!jsonObjectRowTemp.isNull("clientId") && 
	                                            			jsonObjectRowTemp.getString("clientId").equals(clientId)) {
	                                            		matchChineseName = jsonObjectRowTemp.getString("chineseName");
	                                            		matchMobilePhone = jsonObjectRowTemp.getString("MobilePhone");
	                                            		matchPosInResults = k;
	                                            		break;
	                                            	}
	                                            }
	                                            localUserServer.chineseName = matchChineseName;
	                                            localUserServer.mobilePhone = matchMobilePhone;
	                                            if (localUserServer.chineseName == null)
	                                            	localUserServer.chineseName = "";
	                                            if (localUserServer.mobilePhone == null)
	                                            	localUserServer.mobilePhone = "";
	                                            if (matchPosInResults >= 0) {
	                                            	listToRecursive.remove(matchPosInResults);
	                                            }
	                                            // 保存到本地
	                                            localUserServer.saveIfAbsent();
	                                        }
	                                    }
	                                    for (JSONObject jsonObjectRow : listToRecursive) {
	                                        // 结果中没有匹配到的联系人也保存一条，表明已经上传过了
	                                        LocalContact2 localUserServer = new LocalContact2();
	                                        localUserServer.clientId = jsonObjectRow.getString("clientId");
	                                        localUserServer.uid = uid;
	                                        localUserServer.serverId = -1;
	                                        localUserServer.isContacts = -1;
	                                        localUserServer.chineseName = "";
	                                        localUserServer.saveIfAbsent();
	                                    }
	                                } catch (Exception e) {
	                                	// 该分块的响应无法处理，继续下一个分块
									}
	                        }
	                    }
	                }
	                catch (Exception e) {
	                	LogUtils.printStackTrace(e);
	                	if (callback != null)
	                		callback.onError(e);
	                }
	                finally {
	                	cacheEnabled = false;
	                	contactsLoaded = true;
	                    if (callback != null)
	                    	try {
		                    	callback.onFinish(remoteContacts, LoadCallback.CacheOptions.EMPTY);
	                    	}
	                    	catch (Exception e) {
	                    		callback.onError(e);
							}
	                    
	                	if (callback != null)
	                		callback.onComplete();
	                }
                }
            });
        }
    }

    
    public void deleteOrders(boolean isBuy, String orderId, LoadCallback<ApiResponse> callback) {
        String url;
        if (isBuy)
            url = baseUrl2 + "/order/buyer.do?method=deleteOrdersByBuyer";
        else
            url = baseUrl2 + "/order/seller.do?method=deleteOrdersBySeller";
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderID", orderId);
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, callback);
    }

    public void savePrivacySetting(boolean allowShowBizCardA, boolean allowShowBizCardB, boolean allowShowBizCardC, boolean allowShowBizCardD,
                                   boolean allowShowMobilePhone, boolean allowShowLandline, boolean allowShowQQ, boolean allowShowWx, LoadCallback<JSONObject> callback) {
        final Integer value = Integer.valueOf(
                String.valueOf(allowShowWx ? 1 : 0) + String.valueOf(allowShowBizCardB ? 1 : 0) + String.valueOf(allowShowBizCardA ? 1 : 0) +
                        String.valueOf(allowShowBizCardC ? 1 : 0) + String.valueOf(allowShowBizCardD ? 1 : 0) + String.valueOf(allowShowMobilePhone ? 0 : 1) +
                        String.valueOf(allowShowLandline ? 0 : 1) + String.valueOf(allowShowQQ ? 0 : 1),
                2);
        String url = baseUrl2 + "/user/privacySetting.do?method=save";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("value", value.toString());
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, new CallbackProxy<JSONObject>() {
            @Override
            public void onFinish(JSONObject jsonObject, LoadCallback.CacheOptions cacheOptions) throws Exception {
                if (JSONUtils.getInt(JSONUtils.getJSONObject(jsonObject, "Result", JSONUtils.EMPTY_JSONOBJECT), "back", -1) > 0) {
                    user.privateSettingValue = value;
                    user.saveUser();
                }
                super.onFinish(jsonObject, cacheOptions);
            }
        }.setCallback(callback));
    }

    public void uploadUserImage(byte[] imageBytes, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/uploadUserImage.do";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("Format", "jpg");
        params.put("File", new String(Base64.encode(imageBytes, Base64.DEFAULT)));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void listFirstRecommendGroups(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/groupChat/groupChat.do?method=getFirstRecommendGroupList";
        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, callback);
    }

    public void getTopicCountByProductIndustry(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/product/topicNew.do?method=getTopicCountGroupByProductIndustry";
        final HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, new CallbackProxy<ApiResponse>() {
            @Override
            public void onFinish(ApiResponse apiResponse, LoadCallback.CacheOptions cacheOptions) throws Exception {
                if (apiResponse.isSuccess() && JSONUtils.isNotEmpty(apiResponse.resultArray)) {
                    int size = apiResponse.resultArray.length();
                    JSONObject object;
                    int totalCount = 0;
                    boolean isAt0 = false;
                    for (int i = 0; i < size; i++) {
                        object = apiResponse.resultArray.optJSONObject(i);
                        int count = JSONUtils.getInt(object, "count", 0);
                        String productIndustry = JSONUtils.getString(object, "productIndustry", "").trim();
                        if ("0".equals(productIndustry)) {
                            for (IndustryUniteCodeNew iucn : ProductIndustryConstantNew.getFirstIndustryCollection()) {
                                iucn.specialTopicCount += count;
                            }
                            totalCount = count;
                            isAt0 = true;
                        } else if (StringUtils.isNotEmpty(productIndustry) && count > 0) {
                            IndustryUniteCodeNew industryUniteCodeNew = ProductIndustryConstantNew.getIndustryUniteCode(productIndustry);
                            if (industryUniteCodeNew != null && industryUniteCodeNew.iuCode.equals(productIndustry)) {
                                if (isAt0)
                                    industryUniteCodeNew.specialTopicCount = count + totalCount;
                                else
                                    industryUniteCodeNew.specialTopicCount = count;
                                industryUniteCodeNew._flag_temp_sort_for_special_topic = i;
                            }
                        }
                    }
                    for (IndustryUniteCodeNew iucn : ProductIndustryConstantNew.getFirstIndustryCollection()) {
                        IndustryUniteCodeStore.saveCode(iucn);
                    }
                }
                super.onFinish(apiResponse, cacheOptions);
            }
        }.setCallback(callback));
    }

    public void getMeetingCountByIndustry(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/meeting/meetingNew.do?method=getMeetingCountGroupByIndustry";
        final HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, new CallbackProxy<ApiResponse>() {
            @Override
            public void onFinish(ApiResponse apiResponse, LoadCallback.CacheOptions cacheOptions) throws Exception {
                ArrayList<IndustryUniteCode> industryUniteCodeNewList = new ArrayList<IndustryUniteCode>(UserIndustryConstant.getFirstIndustryCollection());
                if (apiResponse.isSuccess()) {
                    for (IndustryUniteCode iuc : industryUniteCodeNewList) {
                        if (iuc != null) {
                            iuc.industryRelatedMeetingCount = 0;
                        }
                    }
                    if (JSONUtils.isNotEmpty(apiResponse.resultArray)) {
                        int size = apiResponse.resultArray.length();
                        JSONObject object;
                        for (int i = 0; i < size; i++) {
                            object = apiResponse.resultArray.optJSONObject(i);
                            if (JSONUtils.isNotEmpty(object)) {
                                int count = JSONUtils.getInt(object, "count", 0);
                                String industry = JSONUtils.getString(object, "industry", "").trim();
                                if (StringUtils.isNotEmpty(industry) && count > 0) {
                                    for (IndustryUniteCode iuc : industryUniteCodeNewList) {
                                        if (iuc != null && iuc.iuCode.equals(industry)) {
                                            iuc.industryRelatedMeetingCount = count;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                super.onFinish(apiResponse, cacheOptions);
            }
        }.setCallback(callback));
    }

    public void listStickNewsOrders(LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/stickNews/stickNews.do?method=getOrderList";
        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, callback);
    }

    public void listOrders(int type, int orderStatus, int pageIndex, int pageSize, LoadCallback<ApiResponse> callback) {
        String url;
        if (type == 0)
            url = baseUrl2 + "/order/buyer.do?method=getBuyerOrders&page=" + pageIndex + "&pageSize=" + pageSize;
        else
            url = baseUrl2 + "/order/seller.do?method=getSellerOrderList&page=" + pageIndex + "&pageSize=" + pageSize;
        Map<String, String> params = new HashMap<String, String>();
        params.put("status", String.valueOf(orderStatus));
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, callback);
    }
    
	public void listGroupEvents(int pageNow, int pageCount, int groupUrlId, LoadCallback<JSONObject> callback) {
    	final String url = baseUrl2 + "/group/events.do?method=list&pageNow="+pageNow+"&pageCount="+pageCount;
    	final Map<String, String> params = new HashMap<String, String>();
    	appendSessionParams(params);
		params.put("groupId", String.valueOf(groupUrlId));
		processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

    public void listProducts(int pageSize, int pageNo, long latestTime, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/product/listAll.do?pn=" + pageNo + "&ps=" + pageSize;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        if (latestTime > 0) {
            // 增量更新相关参数
            params.put("latestTime", String.valueOf(latestTime));
        }
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void listCheckinUsers(int pageNo, int id, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/meeting/listCheckinUsers.do?PageNo=" + pageNo + "&PageCount=" + 20;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("id", String.valueOf(id));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void evaluatePurchase(int purId, int evaluate, String evaluateDesc, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/purchase/common.do?method=evaluatePur";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("bidId", String.valueOf(purId));
        params.put("evaluate", String.valueOf(evaluate));
        params.put("evaluateDesc", evaluateDesc);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void listCommonFriends(int pageNo, long friendUid, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/contacts/download.do?method=commonFriends&pn=" + pageNo + "&ps=" + 20;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("friendUid", String.valueOf(friendUid));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }
    
	public void listHotMeetings(int pageNo, LoadCallback<JSONObject> callback)
	{
    	String url = baseUrl2 + "/meeting/hotMeeting.do?PageNo=" + pageNo + "&PageCount=" + 20;
    	HashMap<String, String> params = new HashMap<String, String>();
		appendSessionParams(params);
    	processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}

    public static String newsServiceUrl = "http://news.service.example";

    public void loadIndustryNews(int pageNo, String industryId, int type, LoadCallback<JSONObject> callback) {
        String url = newsServiceUrl + "/sqt/industry/loadNewsByRmtIndustry.do?pn=" + pageNo + "&ps=" + 20;
        if (getUser().isLoggedIn())
            url += "&clickUid=" + getUser().getUserId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("rmtInId", industryId);
        params.put("type", String.valueOf(type));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
	 * 查询会议
	 * @param pageNo 页码
	 * @param keywords 关键字
	 */
	public void listMeetings(int pageNo, String keywords, LoadCallback<JSONObject> callback)
	{
		// 用meetingCore过滤模式
		String url = baseUrl2 + "/meeting/listMeettingCore.do?PageNo=" + pageNo + "&PageCount=" + 20;
		Map<String, String> params = new HashMap<String, String>();
		params.put("industry", "0");
		params.put("countryId", "1");
		params.put("city", "0");
		params.put("typeOf","0");
		params.put("dateType", "0");
		params.put("keywords", keywords);
		params.put("orderFiledType", "2");
		params.put("orderType", "1");
		processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	}
	
    public void uploadSocialToken(int type, String token, String tokenSecret, String other, LoadCallback<JSONObject> callback) {
	    if (getUser().uid > 0 && getUser().isLogin) {
	        String url = baseUrl2 + "/user/socialToken.do?method=upload";
	        Map<String, String> params = new HashMap<String, String>();
	        params.put("_SNID", getUser().snid);
	        params.put("_ActF", getUser().actf);
	        params.put("type", String.valueOf(type));
	        params.put("token", token);
	        params.put("tokenSecret", tokenSecret);
	        params.put("other", other);
	        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
	    }
    }

    public void listIndustryRecommendations(int pageNo, String personIUCode, String upIndustry, String upIdentityType, String downIndustry, String downIdentityType, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/InduRecommendNew.do?method=recommendList&personIUCode=" + personIUCode + "&page=" + pageNo + "&pageSize=" + 20;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("upIndustry", upIndustry);
        params.put("upIdentityType", upIdentityType);
        params.put("downIndustry", downIndustry);
        params.put("downIdentityType", downIdentityType);

        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }


    public boolean isDataLoaded() {
        return cacheEnabled;
    }

    public boolean isContactsLoaded() {
        return contactsLoaded;
    }

    /**
     * 重新加载。
     */
    public void reload() {
        syncSocialTokens(null);
    }

    public void joinMember(int msId, int userType, int payType, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/member/joinMember.do?method=join";
        Map<String, String> params = new HashMap<String, String>();
        params.put("useNewWXPay", String.valueOf(1));
        params.put("msID", String.valueOf(msId));
        params.put("id", String.valueOf(userType));

        switch (payType) {
            case 1:
                params.put("payType", "0");
                break;

            case 2:
                params.put("payType", "1");

                break;
            case 3:
                params.put("payType", "2");
                break;
            default:

                return;
        }

        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, callback);
    }

    public void getOrderDetail(String type, String orderId, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/order/common.do?method=getOrderDetail";
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderID", orderId);
        params.put("flag", type);
        appendSessionParams(params);

        processWithCallback(url, HttpMethod.POST, params, callback);
    }

    public void joinMemberById(int userId, int iD, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/member/joinMember.do?method=join";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("id", String.valueOf(userId));
        params.put("payType", String.valueOf(iD));
        params.put("useNewWXPay", String.valueOf(1));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST,
                params, callback);
    }

    public void getHotGroupList(final int page, final int pageSize, final int type, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/groupChat/groupChat.do?method=getHotGroupList&" + "page="
                + page + "&pageSize=" + pageSize;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, new CallbackProxy() {
            public void handleResult(ApiResponse entity, LoadCallback.CacheOptions cacheOpt) throws Exception {
                super.onFinish(entity, cacheOpt);
                if (page == 1 && type == 0) {
                    new JsonCacheHelper(context).saveHotGroupList(entity.data);
                }
            }

            @Override
            public void onFinish(Object result, LoadCallback.CacheOptions cacheOpt) throws Exception {
                handleResult((ApiResponse) result, cacheOpt);
            }
        }.setCallback(callback));
    }

    public void promoteProduct(int productId, String uids, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/product/promoteProduct.do?method=promoteProduct";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("uid", String.valueOf(getUser().uid));
        params.put("productId", String.valueOf(productId));
        params.put("uids", uids);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void getProductViewers(int productId, int page, int pageSize, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/product/promoteProductNew.do?method=viewerList&" + "page="
                + page + "&pageSize=" + pageSize;
        Map<String, String> params = new HashMap<String, String>();
        params.put("productId", String.valueOf(productId));
        appendSessionParams(params);

        processWithCallback(url, HttpMethod.POST, params, callback);
    }

    public void getVisitorList(int pn, int ps, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/visitor.do?" + "PN=" + pn + "&PS=" + ps;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void getGroupActivityList(long groupId, int type, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/groupChat/groupActivity.do?method=getActivityList";
        Map<String, String> params = new HashMap<String, String>();
        params.put("groupId", String.valueOf(groupId));
        params.put("status", String.valueOf(type));
        appendSessionParams(params);

        processWithCallback(url, HttpMethod.POST, params, callback);
    }

    public void getGroupBasicInfo(int groupId, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/group/basicInfo.do?method=groupPage";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("groupId", String.valueOf(groupId));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 获取用户所在圈子的所有角色
     *
     * @param callback
     */
    public void getRoleGroups(final LoadCallback<JSONObject> callback) {
        getGroupRoles(0, new CallbackProxy() {

            public void handleResult(JSONObject entity, LoadCallback.CacheOptions cacheOpt) throws Exception {
                JSONObject result = JSONUtils.getJSONObject(entity, "Result", (JSONObject) null);
                JSONArray rolesArray = JSONUtils.getJSONArray(result, "role",
                        (JSONArray) null);
                if (JSONUtils.isNotEmpty(rolesArray)) {
                    int length = rolesArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject role = rolesArray.optJSONObject(i);
                        if (JSONUtils.isNotEmpty(role)) {
                            long uid = JSONUtils.getLong(role, "UID", 0L);
                            int groupId = JSONUtils.getInt(role, "groupId", 0);
                            int roleGroup = JSONUtils.getInt(role, "role", 0);
                            if (uid == getUser().uid && groupId != 0 && roleGroup != 0) {
                                getUser().getGroupInterface().setRole(groupId, roleGroup);
                            }
                        }
                    }
                }

                super.onFinish(entity, cacheOpt);
            }

            @Override
            public void onFinish(Object result, LoadCallback.CacheOptions cacheOpt) throws Exception {
                handleResult((JSONObject) result, cacheOpt);
            }
        }.setCallback(callback));
    }

    /**
     * 验证验证码
     *
     * @param verifyCode 验证码
     * @param account    账号
     * @param callback
     */
    public void verifySysCode(String verifyCode, String account, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/sysVerify.do?method=verify";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("verifyCode", verifyCode);
        params.put("account", account);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 修改绑定密保手机/邮箱
     *
     * @param account    账号（手机号码/邮箱）
     * @param verifyCode 验证码
     * @param callback
     */
    public void verifyUpdateRegAccount(String account, String verifyCode, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/updateRegAccount.do?method=verify";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("account", Base64.encodeToString(account.getBytes(), Base64.DEFAULT));
        params.put("verifyCode", Base64.encodeToString(verifyCode.getBytes(), Base64.DEFAULT));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 重新发送验证码
     *
     * @param account
     * @param callback
     */
    public void resendVerifyCode(String account, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/vCodeResend.do";
        Map<String, String> params = new HashMap<String, String>();
        params.put("Account", account);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 退出公司认证
     *
     * @param callback
     */
    public void exitCompany(LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/company/vf.do?method=exit";
        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 第三方平台绑定帐号
     *
     * @param linkedInId
     * @param callback
     */
    public void bindLinkedIn(String linkedInId, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/userBind.do?method=bindLinkedIn";
        Map<String, String> params = new HashMap<String, String>();
        if (StringUtils.isEmpty(linkedInId)) {
            params.put("version", appVersion);
            params.put("linkedInId", "0");
        } else {
            params.put("linkedInId", linkedInId);
        }

        if (getUser().hasSession()) {
            params.put("_SNID", getUser().snid);
            params.put("_ActF", getUser().actf);
        } else {
            params.put("rmtAccount",
                    Base64.encodeToString(getUser().account.getBytes(), Base64.DEFAULT));
            params.put("UID", "-1");
        }

        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 闲聊动态详情
     *
     * @param nid
     * @param callback
     */
    public void getNewsDetail(int nid, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/news/castDetail.do";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("Nid", String.valueOf(nid));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 获取广告
     *
     * @param adType
     * @param lastAdID
     * @param callback
     */
    public void getAdvertisement(int adType, String lastAdID, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/market/ad.do?method=getAD";
        Map<String, String> params = new HashMap<String, String>();
        params.put("adType", String.valueOf(adType));
        if (getUser().hasSession()) {
            params.put("profileProvince", StringUtils.isNotEmpty(getUser().province) ? getUser().province : "");
            params.put("profileCity", StringUtils.isNotEmpty(getUser().city) ? getUser().city : "");
            params.put("profilePersonIUCode", StringUtils.isNotEmpty(getUser().personIUCode) ? getUser().personIUCode : "");
        } else {
            params.put("profileProvince", "");
            params.put("profileCity", "");
            params.put("profilePersonIUCode", "");
        }
        params.put("personIUCode", lastAdID == null ? "" : lastAdID);
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, callback);
    }

    /**
     * 修改订单实付金额
     *
     * @param orderId
     * @param sellerPrice
     * @param callback
     */
    public void updateOrderPrice(String orderId, String sellerPrice, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/order/seller.do?method=updateOrderPrice";
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderID", orderId);
        params.put("actualPayment", sellerPrice);
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, callback);

    }

    /**
     * 提交取消原因
     *
     * @param orderID
     * @param cause
     * @param callback
     */
    public void submitFeedbackCause(String orderID, String cause, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/order/buyer.do?method=feedBackCause";
        Map<String, String> params = new HashMap<>();
        params.put("orderID", orderID);
        params.put("cause", cause);
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.POST, params, callback);
    }

    /**
     * 第三方登录绑定QQ
     *
     * @param qqOpenId
     * @param callback
     */
    public void bindQq(String qqOpenId, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/userBind.do?method=bindQQ";
        Map<String, String> params = new HashMap<String, String>();
        params.put("qqOpenId", StringUtils.isEmpty(qqOpenId) ? "0" : qqOpenId);
        if (getUser().isLogin) {
            params.put("_SNID", getUser().snid);
            params.put("_ActF", getUser().actf);
        } else {
            params.put("rmtAccount",
                    Base64.encodeToString(getUser().account.getBytes(), Base64.DEFAULT));
            params.put("UID", "-1");
        }
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 第三方登录绑定微信
     *
     * @param weChatOpenId
     * @param callback
     */
    public void bindWechat(String weChatOpenId, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/userBind.do?method=bindWechat";
        Map<String, String> params = new HashMap<String, String>();
        params.put("weChatOpenId", StringUtils.isEmpty(weChatOpenId) ? "" : weChatOpenId);
        if (getUser().hasSession()) {
            params.put("_SNID", getUser().snid);
            params.put("_ActF", getUser().actf);
        } else {
            params.put("rmtAccount",
                    Base64.encodeToString(getUser().account.getBytes(), Base64.DEFAULT));
            params.put("UID", "-1");
        }
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void getCompanyApplyList(LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/company/vf.do?method=showApply";
        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 审核邀请
     *
     * @param callback
     */
    public void updateApplyProgress(int applyID, int status, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/company/vf.do?method=notice";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("applyId", String.valueOf(applyID));
        params.put("progress", String.valueOf(status));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void findComment(int id, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/comment/find.do";
        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("id", String.valueOf(id));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 收到的产品评论
     *
     * @param pn
     * @param callback
     */
    public void getReceivedComments(int pn, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/comment/receive.do?pn=" + pn + "&pCount=20";
        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 收到的赞
     *
     * @param pn
     * @param callback
     */
    public void praiseComment(int pn, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/comment/praise.do?pn=" + pn + "&pCount=20";
        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 获取产品类别
     *
     * @param lastTime
     * @param callback
     */
    public void getProductCategories(long lastTime, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/sys/industry.do?method=productCategory&lastTime=" + lastTime;
        HashMap<String, String> params = new HashMap<String, String>();
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 获取身份类型
     *
     * @param lastTime 最后一次更新的时间
     */
    public void getIdentityTypes(long lastTime, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/sys/industry.do?method=identityType&lastTime=" + lastTime;
        HashMap<String, String> params = new HashMap<String, String>();
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 获取用户所在行业
     *
     * @param lastTime 最后一次更新的时间
     */
    public void getUserIndustryList(long lastTime, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/sys/industry.do?method=userIndustryList&lastTime=" + lastTime;
        HashMap<String, String> params = new HashMap<String, String>();
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 添加会员单位浏览数据接口
     *
     * @param callback
     */
    public void getVisitorData(int pn, int ps, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/sdr/visitorData.do?method=list&PN=" + pn + "&PS=" + ps;
        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 取行业产品数量
     *
     * @param callback
     */
    public void getIndustryProductCount(LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/product/industryCount.do";
        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 取圈子邀请加群列表
     *
     * @param callback
     */
    public void getGroupApplyList(int pageNow, int pageCount, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/group/member.do?method=listApply&pageNow=" + pageNow + "&pageCount=" + pageCount;
        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 获取第三方配置
     *
     * @param lastTime 取配置项的更新时间
     * @param callback
     */
    public void getThirdPartyConfig(long lastTime, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/sys/config.do?method=third&lastTime=" + lastTime;
        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 移除感兴趣的会议
     *
     * @param callback
     */
    public void removeFavoriteMeeting(int meetingId, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/meeting/removeFavoriteMeetting.do";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("meettingId", String.valueOf(meetingId));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void getHotSearchTags(String productId, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/searchNew.do?method=getHotProductSearchTagList";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("count", "10");
        if (StringUtils.isNotEmpty(productId)) {
            params.put("fromProductIUCode", productId);
        }
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 拒绝好友验证
     *
     * @param callback
     */
    public void removeContact(int progress, int targetID, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/contacts/new.do?method=remove";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("id", String.valueOf(progress));
        params.put("type", String.valueOf(targetID));

        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 用户账号登出
     *
     * @param callback
     */
    public void signOut(LoadCallback<JSONObject> callback) {
        JMessageClient.logout();
        user.mMessageCentre.getSyncHelper().stop();
        String url = baseUrl2 + "/user/signOut.do";
        HashMap<String, String> params = new HashMap<String, String>();
        // The session being signed out is sent even when the login is already cleared.
        params.put("_SNID", getUser().snid);
        params.put("_ActF", getUser().actf);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, new CallbackProxy<JSONObject>() {
            @Override
            public void onComplete() {
                // 清除会话
                user.friendIDS.clear();
                user.mSignFriendIDS.clear();
                user.mCardExchangeUids.clear();
                user.clearCardExchangeUids();
                cachedArray = new JSONArray();
                MessageCentreService.notifyState = -1;
                online = false;
                cacheEnabled = false;
                contactsLoaded = false;
                super.onComplete();
            }
        }.setCallback(callback));
    }

    public void getBlockInfo(long targetID, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/block.do?method=getBlockInfo";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("blockUid", String.valueOf(targetID));
        params.put("userId", String.valueOf(getUser().uid));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void getBlockDetail(long targetID, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/block.do?method=getBlockDetail";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("blockUid", String.valueOf(targetID));
        params.put("userId", String.valueOf(getUser().uid));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    public void loadDefaultList(int listType, String keyword, LoadCallback<ApiResponse> callback) {
        loadTopicProducts(0, listType, keyword, callback);
    }

    public void getMeetingCheckinUsers(int meetingId, int page, int pageSize, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/meeting/meetingNew.do?method=getMeetingCheckinUserListByMettingId&page=" + page + "&pageSize="
                + pageSize;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("id", String.valueOf(meetingId));
        processWithCallback(url, HttpMethod.POST, params, callback);
    }

    /**
     * 同步取得推送密钥
     */
    public String getPushKey() {
        String url = baseUrl2 + "/user/getPushKey.do?appId=" + App20Utils.getCurrentAppId();
        HashMap<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        HttpThread thread = createHttpThread(buildUrl(url), HttpMethod.POST, params, null);
        thread.run();
        return thread.getResponseBody() != null ? new String(thread.getResponseBody()) : null;
    }

    @Override
    protected List<HttpHeader> getAppHttpRequestHeadProperties() {
        List<HttpHeader> headers = super.getAppHttpRequestHeadProperties();
        headers.add(new HttpHeader("productIUCodeV", "1"));
        return headers;
    }

    /**
     * Refreshes the status cards, as syncStatusCards; screens call it with a null callback.
     */
    public void refreshStatus(LoadCallback<JSONObject> callback) {
        syncStatusCards();
    }

    /**
     * The profiles of the given users, in Result.FriendsArray; fetchBatchFriends on the loading
     * threads.
     */
    public void findUsersByUids(JSONArray uids, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/contacts/download.do?method=batchFriends";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("IDArray", uids.toString());
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void syncStatusCards() {
        if (!initialized) {
            initialized = true;
            LogUtils.println("doSyncStatusCards...");
            downloadCards(JSONUtils.EMPTY_JSONARRAY, new CallbackProxy() {
                @Override
                public void onComplete() {
                    initialized = false;
                }

                public void handleResult(org.json.JSONObject entity, LoadCallback.CacheOptions cacheOpt)
                        throws Exception {
                    String key = UrlPaths.listPath(getUser().uid, ".nameCards");
                    putCache(key, cacheOpt.data);
                }

                @Override
                public void onFinish(Object result, LoadCallback.CacheOptions cacheOpt) throws Exception {
                    handleResult((JSONObject) result, cacheOpt);
                }
            });
        }
    }


    public void syncSocialTokens(LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/socialToken.do?method=batch";
        Map<String, String> params = new HashMap<>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT,
                params, new CallbackProxy() {

                    JSONObject weiboJson = null;
                    JSONObject linkedInJson = null;
                    JSONObject tencentJson = null;

                    @Override
                    public void onFinish(Object response, LoadCallback.CacheOptions options)
                            throws Exception {
                        handleResponse((JSONObject) response, options);
                    }

                    public void handleResponse(JSONObject response,
                                               LoadCallback.CacheOptions options) throws Exception {
                        JSONObject tokenResult = JSONUtils.getJSONObject(response, "Result", JSONUtils.EMPTY_JSONOBJECT);
                        JSONArray socialTokenList = JSONUtils.getJSONArray(tokenResult, "list", JSONUtils.EMPTY_JSONARRAY);

                        if (JSONUtils.isNotEmpty(socialTokenList)) {
                            // 按社交类型取出服务器返回的 token
                            for (int i = 0; i < socialTokenList.length(); i++) {
                                JSONObject tempSocialJson = socialTokenList.getJSONObject(i);
                                int socialType = JSONUtils.getInt(tempSocialJson, "socialType", -1);

                                switch (socialType) {
                                    case 0: {
                                        weiboJson = tempSocialJson;
                                        break;
                                    }

                                    case 1: {
                                        linkedInJson = tempSocialJson;
                                        break;
                                    }

                                    case 2: {
                                        tencentJson = tempSocialJson;
                                        break;
                                    }
                                }
                            }
                        }

                        applyWeibo();
                        applyLinkedIn();
                        applyTencentQq();

                        super.onFinish(response, options);
                    }

                    /**
                     *  Apply Weibo
                     */
                    void applyWeibo() throws JSONException {
                        if (StringUtils.isNotEmpty(WeiboConnect.mAccessToken) && (WeiboConnect.getExpiresIn() == 0 || WeiboConnect.getExpiresIn() > System.currentTimeMillis())) {
                            WeiboConnect.keepAccessToken(context, getUser().uid, true);
                        } else if (JSONUtils.isNotEmpty(weiboJson)) {
                            WeiboConnect.clear(context, getUser().uid);
                            WeiboConnect.parseServerResponseSaved(context, getUser().uid, weiboJson);
                        }
                    }

                    /**
                     * Apply Tencent Qq
                     */
                    void applyTencentQq() throws JSONException {
                        if (StringUtils.isNotEmpty(TencentQQConnect.mAccessToken)
                                && StringUtils.isNotEmpty(TencentQQConnect.mOpenId) && !TencentQQConnect.isExpired()) {
                            TencentQQConnect.commit(context, getUser().uid, true);
                        } else if (JSONUtils.isNotEmpty(tencentJson)) {
                            TencentQQConnect.clear(context, getUser().uid);
                            TencentQQConnect.parseServerResponseSaved(context, getUser().uid, tencentJson);
                        }
                    }

                    /**
                     * Apply LinkedIn
                     */
                    void applyLinkedIn() throws JSONException {
                        if (StringUtils.isNotEmpty(LinkedInConnect.getInstance().mAccessToken)) {
                            LinkedInConnect.keepAccessToken(context, getUser().uid, true);
                        } else if (JSONUtils.isNotEmpty(linkedInJson)) {
                            LinkedInConnect.clear(context, getUser().uid);
                            LinkedInConnect.parseServerResponseSaved(context, getUser().uid, linkedInJson);
                        }

                    }

                }.setCallback(callback)
        );
    }

    public void getKeywordHints(String keyword, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/searchNew.do?method=keywordHint";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("keyword", keyword);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void saveProductTags(String productIUCode, String tags, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/sys/config.do?method=saveProductTag";
        Map<String, String> params = new HashMap<String, String>();
        params.put("productIUCode", productIUCode);
        params.put("tags", tags);
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    public String getLocalIpAddress() {
        String IP_ADDRESS = "";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration enumIpAddr =
                     intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        IP_ADDRESS = inetAddress.getHostAddress().toString();
                        return IP_ADDRESS;
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return IP_ADDRESS;
    }

    public void getBidInfo(int bidId, int purchaseId, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/purchase.do?method=bidInfo";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("", String.valueOf(bidId));
        params.put("purchaseId", String.valueOf(purchaseId));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void getGroupRoles(int groupId, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/group/member.do?method=listRole";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        if (groupId > 0) {
            params.put("groupId", String.valueOf(groupId));
        }
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void getFilterWords(long lastTime, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/sys/config.do?method=getSysFilterWord&lastTime=" + lastTime;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void bindWeiboToken(LoadCallback<JSONObject> callback) {
        if (StringUtils.isNotEmpty(WeiboConnect.mAccessToken)) {
            uploadSocialToken(0,
                    Base64.encodeToString(WeiboConnect.mAccessToken.getBytes(),
                            Base64.DEFAULT).trim(),
                    String.valueOf(WeiboConnect.mWeiboUid),
                    String.valueOf(WeiboConnect.getExpiresIn()),
                    callback
            );
        }
    }

    public void searchGroups(String keyword, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/group/basicInfo.do?method=search";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("", keyword);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void getFavoriteProducts(int page, int pageSize, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/product/favorite.do?method=myFavorited&page=" + page + "&pageSize=" + pageSize;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void exitGroup(int groupId, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/group/member.do?method=exit";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("groupId", String.valueOf(groupId));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void markNewsUninterested(long newsId, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/news/process.do?method=doUninterested";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("newsId", String.valueOf(newsId));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * Bind Tencent Qq Token
     */
    public void bindTencentQQToken(LoadCallback<JSONObject> callback) {
        if (StringUtils.isNotEmpty(TencentQQConnect.mAccessToken, TencentQQConnect.mOpenId)) {
            uploadSocialToken(2,
                    Base64.encodeToString(TencentQQConnect.mAccessToken.getBytes(),
                            Base64.DEFAULT),
                    TencentQQConnect.mOpenId,
                    String.valueOf(TencentQQConnect.getExpiresIn()),
                    callback
            );
        }
    }

    public void getBatchPurchaseInfo(String purchaseIds, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/purchase.do?method=batchPurchaseInfo";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("purchaseIds", purchaseIds);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void getBargainList(int pageNow, int pageSize, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/product/bargain.do?method=list&pageNow=" + pageNow + "&pageSize=" + pageSize;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void applyToGroup(int groupId, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/group/member.do?method=apply";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("groupId", String.valueOf(groupId));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void getGroupIntro(final long groupId, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/groupChat/groupChat.do?method=groupIntro";
        Map<String, String> params = new HashMap<String, String>();
        params.put("groupId", String.valueOf(groupId));
        appendSessionParams(params);

        CallbackProxy proxyCallback = new CallbackProxy() {

            public void handleResponse(ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
                if (response.isSuccess()) {
                    // 回写群信息到本地数据库
                    ImGroupBean imGroupBean = new ImGroupBean(response.data);
                    if (imGroupBean.mGroupId != 0 && imGroupBean.mGroupId != -1) {
                        TempImGroupInfoCache.saveGroupInfo(imGroupBean);
                        imGroupBean.loadGroupIcons(context);
                    }
                }


                // 返回码 90014 时删除本地群信息和会话
                if (response.code == 90014) {
                    TempImGroupInfoCache.removeGroup(groupId);
                    if (JMessageClient.getGroupConversation(groupId) != null) {
                        ImSessionHelper.markConversationRead(context, 0, groupId, null);
                        JMessageClient.deleteGroupConversation(groupId);
                        EventBus.getDefault().post(new CharStringPair());
                    }
                }
                // The caller reads the group from the cache, so it is told once the cache holds it.
                super.onFinish(response, options);
            }

            @Override
            public void onFinish(Object response, LoadCallback.CacheOptions cacheOptions) throws Exception {
                handleResponse((ApiResponse) response, cacheOptions);
            }
        };


        processWithCallback(url, HttpMethod.DEFAULT, params, proxyCallback.setCallback(callback));

    }

    /**
     * 绑定LinkedIn Token
     *
     * @param callback 异步回调
     */
    public void bindLinkedInToken(LoadCallback<JSONObject> callback) {
        LinkedInConnect linkedInToken = LinkedInConnect.getInstance();
        String accessToken = linkedInToken.mAccessToken;
        long expiresIn = linkedInToken.mExpiresIn;

        if (StringUtils.isNotEmpty(accessToken)) {
            String base64Token = Base64.encodeToString(accessToken.getBytes(),
                    Base64.DEFAULT);
            uploadSocialToken(1,
                    base64Token,
                    base64Token,
                    String.valueOf(expiresIn),
                    callback
            );
        }
    }

    /**
     * 验证密码
     *
     * @param pwd      密码
     * @param callback 异步回调
     */
    public void verifyPassword(String pwd, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/updateRegAccount.do?method=pwdVerify";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("password", Base64.encodeToString(pwd.getBytes(), Base64.DEFAULT));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void getGroupReviewApplies(int page, int pageSize, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/groupChat/groupChat.do?method=reviewApplyList&page=" + page + "&pageSize=" + pageSize;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * 获取活动详情
     *
     * @param eventId  活动ID
     * @param callback 异步回调
     */
    public void getEventProfile(int eventId, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/group/events.do?method=profile";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("eventId", String.valueOf(eventId));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void leaveGroup(final long groupId, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/groupChat/groupChat.do?method=leaveGroup";
        Map<String, String> params = new HashMap<String, String>();
        params.put("groupId", String.valueOf(groupId));
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, new CallbackProxy() {
            public void handleResponse(ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
                super.onFinish(response, options);
                if (response.isSuccess()) {
                    ImSessionHelper.markConversationRead(context, 0, groupId, null);
                    JMessageClient.exitGroup(groupId, null);
                    getGroupIntro(groupId, null);
                    EventBus.getDefault().post(new UserIdEvent(groupId));
                    EventBus.getDefault().post(new CharStringPair());
                }

            }

            @Override
            public void onFinish(Object response, LoadCallback.CacheOptions cacheOptions) throws Exception {
                handleResponse((ApiResponse) response, cacheOptions);
            }
        }.setCallback(callback));
    }


    /**
     * 取标签列表
     *
     * @param callback 异步回调
     */
    public void getTagList(LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/searchNew.do?method=getTagList";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void applyRegAccount(String account, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/user/updateRegAccount.do?method=apply";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("account", account);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }


    @Override
    public void processHttpJson(String url, RequestMode requestMode, HttpMethod method,
                                Map<String, String> params, LoadCallback<JSONObject> callback) {
        if (params != null) {
            params.put("vflag", appVersion);
            params.put("vMobileFlag", "android");
            params.put("vMobileDevice", Build.DEVICE);
        }

        // 响应中带有新的 Set-Cookie 时更新用户的 SNID 和 ActF
        super.processHttpJson(buildUrl(url), requestMode, method, params,
                new CallbackProxy() {
                    public void handleResponse(JSONObject response,
                                               LoadCallback.CacheOptions options) throws Exception {
                        if (options.valid && !response.isNull("Set-Cookie")) {
                            JSONObject cookiesJson = JSONUtils.getJSONObject(response, "Set-Cookie",
                                    JSONUtils.EMPTY_JSONOBJECT);
                            if (JSONUtils.isNotEmpty(cookiesJson)) {
                                String snidValue = JSONUtils.getString(cookiesJson,
                                        "_SNID", "");
                                String actfValue = JSONUtils.getString(cookiesJson, "_ActF", "");
                                if (StringUtils.isNotEmpty(snidValue, actfValue)) {
                                    user.snid = snidValue;
                                    user.actf = actfValue;
                                    user.setLogin(true);
                                    user.save();
                                }
                            }
                        }

                        super.onFinish(response, options);
                    }

                    @Override
                    public void onError(Exception e) {
                        boolean should = true;

                        // 服务接口返回403时清空登录信息并提示重新登录
                        if (e instanceof HttpException) {
                            HttpException httpE = (HttpException) e;
                            if (httpE.getResponseCode() == 403) {
                                should = false;

                                if (getUser().isLoggedIn()) {
                                    getUser()._readLogoutExitTime = System.currentTimeMillis();
                                    getUser().isLogin = false;
                                    getUser().snid = "";
                                    getUser().actf = "";
                                    getUser().save();

                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            AbstractBaseActivity lastActivity = ActivityStack.getCurrentActivity();
                                            if (lastActivity == null) {
                                                // 取不到当前界面时用主界面，主界面也不存在则退出进程
                                                if (MainActivity.instance == null) {
                                                    System.exit(0);
                                                } else {
                                                    lastActivity = MainActivity.instance;
                                                }
                                            }

                                            if (lastActivity instanceof Index2Activity || lastActivity instanceof LoginActivity) {
                                                return;
                                            }

                                            final AbstractBaseActivity currentActivity = lastActivity;
                                            new CommonDialog(lastActivity)
                                                    .setMessage(R.string.text_other_app_login)
                                                    .setPositiveButton(
                                                            R.string.text_again_login,
                                                            new DialogInterface.OnClickListener() {

                                                                @Override
                                                                public void onClick(
                                                                        DialogInterface dialog,
                                                                        int which) {
                                                                    dialog.dismiss();
                                                                    WeiboConnect.clear(currentActivity, getUser().uid);
                                                                    LinkedInConnect.clear(currentActivity, getUser().uid);
                                                                    TencentQQConnect.clear(currentActivity, getUser().uid);
                                                                    getUser().getUserSettings().getMessageCache().clear();
                                                                    signOut(null);
                                                                    getUser().getUserSettings().setUnreadMessageCount(0);
                                                                    getUser().getUserSettings().setUnreadNoticeCount(0);

                                                                    UserSharedPrefferencesConstant.cleanInstanct();

                                                                    // 退出登录时，退出聊天
                                                                    ImSessionHelper.updateJPushAliasAndTags(RMTApplication.instance);

                                                                    ActivityStack.finishAll();
                                                                    Intent loginIntent = new Intent(
                                                                            currentActivity, Index2Activity.class);
                                                                    currentActivity.startFadeActivity(loginIntent);
                                                                }
                                                            })
                                                    .setNegativeHidden(true).setDismissible(false).show();
                                        }
                                    });
                                }
                            }
                        }

                        if (should) {
                            super.onError(e);
                        }
                    }

                    @Override
                    public void onFinish(Object response, LoadCallback.CacheOptions options)
                            throws Exception {
                        handleResponse((JSONObject) response, options);
                    }

                }.setCallback(callback));
    }

    public void getUncommentedPurchases(int page, int pageSize, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/purchase/common.do?method=getUnCommentPurchaseAndBidList&page=" + page + "&pageSize=" + pageSize;
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * 赞了话题操作
     */
    public void praiseTopic(final int topicId, LoadCallback<JSONObject> callback) {
        PraiseOrSpreadStore.savePraiseOrSpread(getUser().uid, topicId, 2, true);

        String url = baseUrl2 + "/group/topic.do?method=praise";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("topicId", String.valueOf(topicId));
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, new CallbackProxy() {

            public void handleResponse(JSONObject response,
                                       LoadCallback.CacheOptions options) throws Exception {
                JSONObject result = JSONUtils.getJSONObject(response, "Result", JSONUtils.EMPTY_JSONOBJECT);
                int messageCode = JSONUtils.getInt(result, "messageCode", -1);
                super.onFinish(response, options);
            }

            @Override
            public void onError(Exception e) {
                PraiseOrSpreadStore.savePraiseOrSpread(getUser().uid, topicId, 2, false);
                super.onError(e);
            }

            @Override
            public void onFinish(Object response, LoadCallback.CacheOptions options) throws Exception {
                handleResponse((JSONObject) response, options);
            }

        }.setCallback(callback));
    }

    public void acquireGroupShortUrl(long groupId, LoadCallback<ApiResponse> callback) {
        String url = baseUrl2 + "/groupChat/groupChat.do?method=acquireShortUrl";
        Map<String, String> params = new HashMap<String, String>();
        params.put("groupId", String.valueOf(groupId));
        appendSessionParams(params);
        processWithCallback(url, HttpMethod.DEFAULT, params, callback);
    }

    public void matchContacts(LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/contacts/download.do?method=match";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void getOtherPurchaseInfo(String purchaseId, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/purchase/common.do?method=otherGetPurchaseInfo";
        Map<String, String> params = new HashMap<String, String>();
        appendSessionParams(params);
        params.put("purchaseId", purchaseId);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    public void createPayOrder(int orderType, int orderId, LoadCallback<JSONObject> callback) {
        String url = baseUrl2 + "/message/payMessage.do?method=createOrder";
        Map<String, String> params = new HashMap<String, String>();
        params.put("payType", String.valueOf(orderType));
        params.put("", String.valueOf(orderId));
        appendSessionParams(params);
        processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, callback);
    }

    /**
     * Called once the product categories have loaded. No request depends on them here, so the
     * callback, when given, is only told the work is done.
     */
    public void syncIndustryDependentData(LoadCallback<JSONObject> callback) {
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * Called once the user industries have loaded; the callback, when given, is told so.
     */
    public void notifyIndustryDataLoaded(LoadCallback<JSONObject> callback) {
        if (callback != null) {
            callback.onComplete();
        }
    }
}
