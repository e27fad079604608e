package com.bellatro.client.android.service;
import android.text.TextUtils;
import android.util.Base64;
import com.quadavik.event.CityFilterEvent;
import com.bellatro.android.http.HttpMethod;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络服务接口<br>
 * 
 */
@NBSInstrumented
public final class ApiService extends CachedHttpService implements UserApi {

    /** 网络接口地址 */
    public static String baseUrl = "http://api.service.example";

    public static String baseUrl2 = "http://api.service.example";

    private JSONArray cachedArray = new JSONArray();

    private boolean cacheEnabled = false;
    private boolean initialized = false;

    public int pageSize;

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
        processHttpApiResponse(url, HttpMethod.POST, params, callback);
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


    public static final class FollowIdHolder {
        public static String followId = null;

        /**
         * reset follow id
         */
        public static void clear() {
            followId = null;
        }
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
        processHttpApiResponse(url, HttpMethod.POST, params, callback);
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
        processHttpApiResponse(url, HttpMethod.POST, params, callback);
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
        processHttpApiResponse(url, HttpMethod.POST, params, callback);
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

}
