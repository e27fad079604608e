/*
 * Turns push-history JSON into adapter beans. parseList walks an array, builds one bean per
 * non-empty object through the constructor, and keeps only records whose type is 0, 1 or 2. The
 * constructor copies the scalar fields with -1 or "" fallbacks and formats two timestamps with the
 * "MM-dd" pattern. When product or purchase sub-objects are present, it builds each in two forms:
 * a detailed bean (ProductDetail or PurchaseAdapterBean) and a light ProductInfo or PurchaseInfo
 * holder.
 */
package com.bellatro.client.android.adapterbean;

import android.content.Context;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.helpers.DateHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class AccuratePushHistoryBean extends AbstractBaseAdapter.AdapterBean {

    private static final long serialVersionUID = 746770085870853861L;

    public int id;
    public String updateTime;
    public int uid;
    public int type;
    public int pushSms;
    public int pushEmail;
    public int pushApp;
    public int reviewStatus;
    public int productId;
    public int purchaseId;
    public String pushSmsContent;
    public String pushSmsUrl;
    public String pushEmailTitle;
    public String pushEmailContent;
    public String pushEmailUrl;
    public String pushEmailPicArr;
    public String pushAppContent;
    public String pushAppUrl;
    public String rejectReason;
    public int clickCount;
    public int pushUserCount;
    public int pushStatus;
    public String pushTime;
    public ProductDetail productBean;
    public String productBeanJson;
    public PurchaseAdapterBean purchaseAdapterBean;
    public ProductInfo productInfo;
    public PurchaseInfo purchaseInfo;

    /**
     * When jObj is empty, no field is set, so the fields keep Java defaults (0 or null) rather
     * than the -1 and "" fallbacks below. parseList never reaches this case, because it skips
     * empty objects before constructing.
     */
    public AccuratePushHistoryBean(final Context context, final JSONObject jObj) {

        if (JSONUtils.isNotEmpty(jObj)) {
            id = JSONUtils.getInt(jObj, "id", -1);
            // A missing updateTime falls back to 0L, which is still passed to the formatter rather
            // than leaving updateTime empty; pushTime below is handled the same way.
            updateTime = DateHelper.formatWithPatternFirst("MM-dd", JSONUtils.getLong(jObj, "updateTime", 0L));
            uid = JSONUtils.getInt(jObj, "uid", -1);
            type = JSONUtils.getInt(jObj, "type", -1);
            pushSms = JSONUtils.getInt(jObj, "pushSms", -1);
            pushEmail = JSONUtils.getInt(jObj, "pushEmail", -1);
            pushApp = JSONUtils.getInt(jObj, "pushApp", -1);
            reviewStatus = JSONUtils.getInt(jObj, "reviewStatus", -1);
            productId = JSONUtils.getInt(jObj, "productId", -1);
            purchaseId = JSONUtils.getInt(jObj, "purchaseId", -1);
            pushSmsContent = JSONUtils.getString(jObj, "pushSmsContent", "");
            pushSmsUrl = JSONUtils.getString(jObj, "pushSmsUrl", "");
            pushEmailTitle = JSONUtils.getString(jObj, "pushEmailTitle", "");
            pushEmailContent = JSONUtils.getString(jObj, "pushEmailContent", "");
            pushEmailUrl = JSONUtils.getString(jObj, "pushEmailUrl", "");
            pushEmailPicArr = JSONUtils.getString(jObj, "pushEmailPicArr", "");
            pushAppContent = JSONUtils.getString(jObj, "pushAppContent", "");
            pushAppUrl = JSONUtils.getString(jObj, "pushAppUrl", "");
            rejectReason = JSONUtils.getString(jObj, "rejectReason", "");
            clickCount = JSONUtils.getInt(jObj, "clickCount", -1);
            pushUserCount = JSONUtils.getInt(jObj, "pushUserCount", -1);
            pushStatus = JSONUtils.getInt(jObj, "pushStatus", -1);
            pushTime = DateHelper.formatWithPatternFirst("MM-dd", JSONUtils.getLong(jObj, "pushTime", 0L));

            // Falling back to the empty object means a missing key skips the sub-object block
            // through the emptiness checks below, instead of passing on a missing value.
            final JSONObject productInfoJObj = JSONUtils.getJSONObject(jObj, "productInfo", JSONUtils.EMPTY_JSONOBJECT);
            final JSONObject purchaseInfoJObj = JSONUtils.getJSONObject(jObj, "purchaseInfo", JSONUtils.EMPTY_JSONOBJECT);

            if (JSONUtils.isNotEmpty(productInfoJObj)) {
                // If ProductDetail throws, the exception skips the JSON-string assignment, so
                // productBean and productBeanJson both stay null. productInfo is still built,
                // because it sits outside the try.
                try {
                    productBean = new ProductDetail(context, productInfoJObj);
                    productBeanJson = NBSJSONObjectInstrumentation.toString(productInfoJObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                productInfo = new ProductInfo(productInfoJObj);
            }

            if (JSONUtils.isNotEmpty(purchaseInfoJObj)) {
                try {
                    // A JSONException here leaves purchaseAdapterBean null, while purchaseInfo is
                    // still filled from the same object.
                    purchaseAdapterBean = new PurchaseAdapterBean(purchaseInfoJObj, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                purchaseInfo = new PurchaseInfo(purchaseInfoJObj);
            }

        }
    }

    /**
     * Light product holder read from the "productInfo" object; its id and owner come from that
     * object's own "id" and "uid" keys. Strings are trimmed and price falls back to 0.
     */
    public static final class ProductInfo {
        public int productId;
        public int ownerUid;
        public String name;
        public String picUrl;
        public double price;
        public String supportUnit;
        public String description;
        public int businessModel;

        public ProductInfo(JSONObject jObj) {
            productId = JSONUtils.getInt(jObj, "id", -1);
            ownerUid = JSONUtils.getInt(jObj, "uid", -1);
            name = JSONUtils.getString(jObj, "name", "").trim();
            picUrl = JSONUtils.getString(jObj, "pic", "").trim();
            price = JSONUtils.getDouble(jObj, "price", 0);
            supportUnit = JSONUtils.getString(jObj, "supportUnit", "").trim();
            description = JSONUtils.getString(jObj, "description", "").trim();
            businessModel = JSONUtils.getInt(jObj, "businessModel", -1);
        }
    }

    /**
     * Light purchase holder read from the "purchaseInfo" object; brand is the only string field
     * left untrimmed.
     */
    public static final class PurchaseInfo {
        public int purchaseId;
        public int ownerUid;
        public String productName;
        public String picUrl;
        public String brand;
        public int purchaseCount;
        public String unit;
        public String description;

        public PurchaseInfo(JSONObject jObj) {
            purchaseId = JSONUtils.getInt(jObj, "id", -1);
            ownerUid = JSONUtils.getInt(jObj, "uid", -1);
            productName = JSONUtils.getString(jObj, "productName", "").trim();
            picUrl = JSONUtils.getString(jObj, "pic", "").trim();
            brand = JSONUtils.getString(jObj, "brand", "");
            purchaseCount = JSONUtils.getInt(jObj, "purchaseCount", -1);
            unit = JSONUtils.getString(jObj, "unit", "").trim();
            description = JSONUtils.getString(jObj, "description", "").trim();
        }
    }

    /**
     * Returns a new list on every call, which is empty when the array has no elements. Beans of
     * any other type are built and then dropped.
     */
    public static ArrayList<AccuratePushHistoryBean> parseList(final Context context, final JSONArray jArray) {

        final ArrayList<AccuratePushHistoryBean> accuratePushHistoryBeanArrayList = new ArrayList<>();

        if (JSONUtils.isNotEmpty(jArray)) {
            for (int i = 0; i < jArray.length(); i++) {
                // Unlike getJSONObject, optJSONObject does not throw for an element that is not an
                // object.
                JSONObject jObj = jArray.optJSONObject(i);

                if (JSONUtils.isNotEmpty(jObj)) {
                    AccuratePushHistoryBean accuratePushHistoryBean = new AccuratePushHistoryBean(context, jObj);
                    // 只保留类型为 0、1、2 的推送记录
                    if (accuratePushHistoryBean.type == 0 || accuratePushHistoryBean.type == 1 || accuratePushHistoryBean.type == 2) {
                        // For example, a record with no "type" key gets -1 and is dropped, as is
                        // one with type 3.
                        accuratePushHistoryBeanArrayList.add(accuratePushHistoryBean);
                    }
                }
            }
        }

        return accuratePushHistoryBeanArrayList;
    }
}
