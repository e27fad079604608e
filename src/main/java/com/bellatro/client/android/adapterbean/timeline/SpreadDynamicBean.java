/*
 * Reads everything a spread item may describe from the first element of its "events" array. It
 * fills every group of fields whatever kind was spread, with a default for each absent key.
 * Several fields fall back to another one when their own key is missing. sourceOpCode picks the
 * row's view type before the shared poster title is set. With no events at all, every read takes
 * its default, so sourceOpCode is -1 and the row uses view type 30.
 */
package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;

import com.bellatro.android.util.JSONUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Timeline item for something the poster spread (op code 25): a supply or demand (source op code
 * 7), a daily update (8), a product (10) or a group post (15). What was spread is described by the
 * item's first event.
 */
public class SpreadDynamicBean extends PosterTimelineBean {
    public int spreadType;
    public int spreadSubType;
    public String spreadText;
    public String htmlText;
    public int sourceOpCode;
    public long sourceUid;
    public String originalUserName;
    public int verifyStatus;

    /** Supply, demand and recruitment of a spread supply-or-demand item. */
    public String supplyText;
    public String demandText;
    public String jobText;
    public String jobInfo;
    public int jobType;
    public int flagBits;
    public int newFlags;
    public int validDays;
    public String areaInfo;

    /** Text and pictures of a spread daily update. */
    public String content;
    public String imageUrl;
    public String imageUri;
    public String thumbnailUrl;
    public int imageWidth;
    public int imageHeight;
    public ArrayList<String> imageUrls;
    public ArrayList<String> images;

    /** A spread product. */
    public String productName;
    public String productPrice;
    public String productUnit;
    public String price;
    public String unit;
    public String minOrder;
    public ArrayList<String> productImages;

    /** A spread group post. */
    public int groupInfoType;
    public String groupTitle;
    public String activityTime;

    public SpreadDynamicBean(TimelineAdapterBean bean, Context context, JSONObject obj, int parentElementOpCode) {
        super(context, obj);
        // Only the first event is read; any later ones are ignored.
        JSONObject event = JSONUtils.getJSONArray(obj, "events", JSONUtils.EMPTY_JSONARRAY).optJSONObject(0);
        // optJSONObject gives null for an empty array or a first element that is not an object;
        // swapping in the empty object makes every later read take its default.
        if (event == null) {
            event = JSONUtils.EMPTY_JSONOBJECT;
        }
        spreadType = JSONUtils.getInt(event, "spreadType", -1);
        spreadSubType = JSONUtils.getInt(event, "spreadSubType", 0);
        spreadText = JSONUtils.getString(event, "spreadText", "").trim();
        // Without its own key, sourceOpCode copies spreadType, so an event holding only
        // "spreadType": 8 still selects view type 31.
        sourceOpCode = JSONUtils.getInt(event, "sourceOpCode", spreadType);
        sourceUid = JSONUtils.getLong(event, "sourceUid", -1);
        originalUserName = JSONUtils.getString(event, "originalUserName", "").trim();
        verifyStatus = JSONUtils.getInt(event, "verifyStatus", 0);

        supplyText = JSONUtils.getString(event, "supplyText", "").trim();
        demandText = JSONUtils.getString(event, "demandText", "").trim();
        jobText = JSONUtils.getString(event, "jobText", "").trim();
        // jobText is already trimmed here, so a missing jobInfo equals it.
        jobInfo = JSONUtils.getString(event, "jobInfo", jobText).trim();
        jobType = JSONUtils.getInt(event, "jobType", 0);
        flagBits = JSONUtils.getInt(event, "flagBits", 0);
        // newFlags copies flagBits when its own key is absent.
        newFlags = JSONUtils.getInt(event, "newFlags", flagBits);
        validDays = JSONUtils.getInt(event, "validDays", 0);
        areaInfo = JSONUtils.getString(event, "areaInfo", "").trim();

        content = JSONUtils.getString(event, "content", "").trim();
        imageUrl = JSONUtils.getString(event, "imageUrl", "").trim();
        // Both fall back to the trimmed imageUrl, so an event with only imageUrl fills all three
        // fields.
        imageUri = JSONUtils.getString(event, "imageUri", imageUrl).trim();
        thumbnailUrl = JSONUtils.getString(event, "thumbnailUrl", imageUrl).trim();
        // -1 is kept for a size the event does not give.
        imageWidth = JSONUtils.getInt(event, "imageWidth", -1);
        imageHeight = JSONUtils.getInt(event, "imageHeight", -1);
        imageUrls = ReleaseProductDynamicBean.readStrings(event, "imageUrls");
        // images is the same list object as imageUrls, not a copy, so adding to one shows in the
        // other.
        images = imageUrls;

        productName = JSONUtils.getString(event, "productName", "").trim();
        price = JSONUtils.getString(event, "price", "").trim();
        unit = JSONUtils.getString(event, "unit", "").trim();
        minOrder = JSONUtils.getString(event, "minOrder", "").trim();
        // The product fields copy the already trimmed price and unit.
        productPrice = price;
        productUnit = unit;
        productImages = ReleaseProductDynamicBean.readStrings(event, "productImages");

        groupInfoType = JSONUtils.getInt(event, "groupInfoType", 0);
        groupTitle = JSONUtils.getString(event, "groupTitle", "").trim();
        activityTime = JSONUtils.getString(event, "activityTime", "").trim();

        // htmlText carries the same text as spreadText.
        htmlText = spreadText;
        // The row layout follows what was spread.
        int viewType;
        // 7 gives 29, 8 gives 31 and 15 gives 36; 10 and every other code, including the -1 of an
        // empty event, fall to 30.
        switch (sourceOpCode) {
            case 7:
                viewType = 29;
                break;
            case 8:
                viewType = 31;
                break;
            case 15:
                viewType = 36;
                break;
            default:
                viewType = 30;
                break;
        }
        setPosterTitle(bean, null, viewType);
    }
}
