/*
 * Turns a daily-dynamic timeline entry into a display title plus image, event and news details.
 * The base constructor first parses the shared user fields. This constructor then builds the HTML
 * title and, when an adapter bean is passed, stores the title, its parsed form and view type 8 in
 * it. Last it reads "imgs", the first "events" item, the first "objects" item and the ranking
 * counters from the same JSON.
 */
package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;
import android.text.Html;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.TimelineAdapter;
import com.bellatro.client.android.service.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DailyDynamicBean extends TimelineBaseBean {

	/**
	 * Keeps every "imgs" entry in order, empty strings included; lastImgUrl and middleImgUrl come
	 * only from the first non-empty entry.
	 */
	public final ArrayList<String> imgUrls = new ArrayList<String>();
	public String lastImgUrl = "";
	public String middleImgUrl = "";
	public String eventInfo;
	public int imgWidth;
	public int imgHeight;
    public int place;
    public int topNews;
    public int hotCount;

    public DailyDynamicBean(TimelineAdapterBean bean, Context context, JSONObject obj, int learnMoreMinHeight) {
		super(context, obj);

		String nameColor = User.MemberColors.getColor(member, "");

		StringBuilder titleBuilder = new StringBuilder();
		// The name is wrapped in the member colour. The birthday icon is inserted at index 0 so it
		// comes before the name, while the VIP icon is appended after it.
		titleBuilder.append("<font color='").append(nameColor).append("'>").append(userName).append("</font>");
        if (isBirthday) {
            titleBuilder.insert(0, "<img src='ic_birthday.png' />");
        }
		if (member > 0) {
			titleBuilder.append(" <img src='ic_list_vip.png' />");
		}

		appendTitleSuffix(titleBuilder, company, job);
		titleBuilder.append(" ").append(context.getString(R.string.text_trend_update_daily_dynamic));
		if (bean != null) {
			bean.mHtmlTextInfo = titleBuilder.toString();
			bean.mTextInfo = Html.fromHtml(bean.mHtmlTextInfo, TimelineAdapter.imageGetter, null);
			bean.mViewType = 8;
		}

		eventInfo = "";
		
		JSONArray imgs = JSONUtils.getJSONArray(obj, "imgs", JSONUtils.EMPTY_JSONARRAY);
		
		for (int i = 0; i < imgs.length(); i++) {
			String imgUrl = imgs.optString(i);
			imgUrls.add(imgUrl);
			// Once middleImgUrl is set this branch is skipped, so only the first non-empty URL
			// feeds the preview. For "p/42.png" the text after the last dot is dropped and
			// "middle.jpg" appended, giving "p/42middle.jpg"; a URL already ending in
			// "middle.jpg", or one with no dot, is used unchanged.
			if (StringUtils.isNotEmpty(imgUrl) && StringUtils.isEmpty(middleImgUrl)) {
				lastImgUrl = imgUrl;
				

				if (StringUtils.isNotEmpty(lastImgUrl)) {
					if (lastImgUrl.endsWith("middle.jpg")) {
						middleImgUrl = lastImgUrl;
					} else {
						int index = lastImgUrl.lastIndexOf(".");
						if (index != -1) {
							middleImgUrl = lastImgUrl.substring(0, index) + "middle.jpg";
						} else {
							middleImgUrl = lastImgUrl;
						}
					}
				}
			}
		}

		JSONArray events = JSONUtils.getJSONArray(obj, "events", JSONUtils.EMPTY_JSONARRAY);
		if (JSONUtils.isNotEmpty(events)) {
			JSONObject firstEvent = events.optJSONObject(0);

			// Only the first event's trimmed "info" is kept; eventInfo stays "" when "events" is
			// empty.
			eventInfo = JSONUtils.getString(firstEvent, "info", "").trim();
		}

		JSONArray objects = JSONUtils.getJSONArray(obj, "objects", JSONUtils.EMPTY_JSONARRAY);
		if (JSONUtils.isNotEmpty(objects)) {
			JSONObject newsObj = objects.optJSONObject(0);

			JSONObject imgSize = JSONUtils.getJSONObject(newsObj, "imgSize", JSONUtils.EMPTY_JSONOBJECT);
			
			// Size of the first object's image, with -1 as the fallback for a missing key; both
			// stay 0 when "objects" is empty.
			imgWidth = JSONUtils.getInt(imgSize, "width", -1);
			imgHeight = JSONUtils.getInt(imgSize, "height", -1);
		}

        place = JSONUtils.getInt(obj, "place", 0);
        topNews = JSONUtils.getInt(obj, "isTopNews", 0);
        hotCount = JSONUtils.getInt(obj, "hotCount", 0);
	}
}
