/*
 * Parses a JSON array of market ads into a list sorted by framePosition and gives quick access to
 * the first one. Each MarketAdBean reads its fields with defaults and picks a skip time from its
 * media type: 15 seconds for mp4, 5 for gif, and otherwise the count chosen by the list, which is
 * 3 when miniIcon is set and 5 when it is not. The bean acts as both Comparable and Comparator on
 * framePosition, and the list's sort relies on that.
 */
package com.bellatro.client.android.pojos;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 市场广告列表
 */
public class MarketAdBeans extends ArrayList<MarketAdBeans.MarketAdBean> {

    private static final long serialVersionUID = -6502145143403104215L;

    public MarketAdBeans() {

    }

    /**
     * The ads of an answer's data, in its "list" array as the app's other lists are.
     */
    public MarketAdBeans(JSONObject data) {
        // Reads the "list" array with a null default and uses the normal, non-mini skip default of
        // 5.
        this(JSONUtils.getJSONArray(data, "list", null), false);
    }

    public MarketAdBeans(JSONArray jsonArray) {
        this(jsonArray, false);
    }

    /**
     * Elements that are not non-empty objects are skipped, so the list may be shorter than the
     * array.
     */
    public MarketAdBeans(JSONArray jsonArray, boolean miniIcon) {
        if (JSONUtils.isNotEmpty(jsonArray)) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.optJSONObject(i);
                if (JSONUtils.isNotEmpty(jsonObj)) {
                    this.add(new MarketAdBean(jsonObj, miniIcon ? 3 : 5));
                }
            }
        }
        // Collections.sort is stable, so ads with an equal framePosition keep their JSON order.
        // For example, positions 2, 1, 2 become 1, 2, 2 with the two 2s in their original order.
        Collections.sort(this);
    }

    /**
     * Returns null rather than throwing when no ads were parsed.
     */
    public MarketAdBean first() {
        return isEmpty() ? null : get(0);
    }

    /**
     * 市场推荐广告
     */
    public final static class MarketAdBean extends AbstractBaseAdapter.AdapterBean
            implements Comparable<MarketAdBean>, Comparator<MarketAdBean> {

        private static final long serialVersionUID = -8872933433953068669L;

        public String id;
        public String imgHref;
        public String url;
        public int picWidth;  // 图片宽度
        public int picHeight;  // 图片高度
        /**
         * The sort key; 1 when absent.
         */
        public int framePosition;
        public String mediaType;
        public int skipSeconds;
        public String faceName;
        public String faceImg;
        public String adName;
        public String description;
        public double price;
        public boolean isSaveAdShowLog = false;

        public MarketAdBean() {

        }

        public MarketAdBean(JSONObject jsonObj) {
            this(jsonObj, 5);
        }

        public MarketAdBean(JSONObject jsonObj, int def) {
            id = JSONUtils.getString(jsonObj, "id", "").trim();
            imgHref = JSONUtils.getString(jsonObj, "imgHref", "").trim();
            url = JSONUtils.getString(jsonObj, "url", "").trim();
            picWidth = JSONUtils.getInt(jsonObj, "picWidth", 0);
            picHeight = JSONUtils.getInt(jsonObj, "picHeight", 0);
            framePosition = JSONUtils.getInt(jsonObj, "framePosition", 1);
            mediaType = JSONUtils.getString(jsonObj, "mediaType", "").trim();
            // mediaType must already be read at this point, because isVideo and isGif test it. For
            // example, "MP4" gives 15 since case is ignored, and "png" with def 3 gives 3. Any of
            // these defaults applies only when "skipSeconds" is missing.
            skipSeconds = JSONUtils.getInt(jsonObj, "skipSeconds", isVideo() ? 15 : (isGif() ? 5 : def));
            faceName = JSONUtils.getString(jsonObj, "faceName", "").trim();
            faceImg = JSONUtils.getString(jsonObj, "faceImg", "").trim();
            adName = JSONUtils.getString(jsonObj, "adName", "").trim();
            description = JSONUtils.getString(jsonObj, "description", "").trim();
            price = JSONUtils.getDouble(jsonObj, "price", 0);
        }

        @Override
        public int compare(MarketAdBean lhs, MarketAdBean rhs) {
            // Uses explicit comparisons instead of subtracting the two ints, so very large or
            // negative positions cannot overflow the result.
            return (lhs.framePosition < rhs.framePosition) ? -1
                    : (lhs.framePosition == rhs.framePosition ? 0 : 1);
        }

        @Override
        public int compareTo(MarketAdBean rhs) {
            return compare(this, rhs);
        }

        public boolean isGif() {
            return (StringUtils.isNotEmpty(mediaType) && "gif".equalsIgnoreCase(mediaType));
        }

        /**
         * Only png, jpg and jpeg count as images, ignoring case. An empty type is not an image, a
         * gif or a video.
         */
        public boolean isImage() {
            return (StringUtils.isNotEmpty(mediaType)
                    && ("png".equalsIgnoreCase(mediaType) || "jpg".equalsIgnoreCase(mediaType)
                    || "jpeg".equalsIgnoreCase(mediaType)
            ));
        }

        public boolean isVideo() {
            return (StringUtils.isNotEmpty(mediaType) && "mp4".equalsIgnoreCase(mediaType));
        }
    }
}
