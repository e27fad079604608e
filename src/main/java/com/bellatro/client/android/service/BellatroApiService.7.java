package com.bellatro.client.android.service;

import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.quadavik.db.LocalContact2;
import com.quadavik.db.PraiseOrSpreadStore;
import com.bellatro.android.http.HttpMethod;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.entity.UpgradeInfos;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 业务服务层
 * 
 */
@NBSInstrumented
public final class BellatroApiService extends CachedHttpService implements UserApi {

    public static String appVersion;
    private static int channelId;
    /**
     * apiUrl and baseUrl are static, so changing baseUrl redirects every endpoint of every
     * instance at once.
     */
    public static String apiUrl = "https://api.bizservice.example";
    public static String baseUrl = "https://api.bizservice.example";
    private JSONArray jsonArray = new JSONArray();
    private boolean initialized = false;
    public int primaryValue;
    public int secondaryValue;
    private UserImpl user;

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
            this.generateUid(new CallbackProxy() {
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
        
    	this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, new CallbackProxy() {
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
		String url = baseUrl + "/group/topicCommentList.do?=pageNow" + pageNow + "&pageCount=" + pageCount;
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
        this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, new CallbackProxy() {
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
        this.processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.DEFAULT, params, new CallbackProxy() {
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

    private static final class AudioLevels {

        static float scale;
        static int level;
    }


    /**
     * followId is static and shared process-wide. clear() resets it to null.
     */
    public static final class FollowIdHolder {
        public static String followId;

        public static void clear() {
            followId = null;
        }
    }

}
