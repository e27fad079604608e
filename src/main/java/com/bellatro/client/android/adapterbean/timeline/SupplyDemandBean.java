/*
 * Parses a supply, demand or recruitment entry. It builds the HTML title and stores it with view
 * type 7 in the adapter bean when one is passed. It then takes one text per event type, reads the
 * mark, best and validity counters, and composes a bracketed city-and-industry label. The industry
 * name comes from UserIndustryConstant, keyed by the "personIUCode" value.
 */
package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;
import android.text.Html;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.TimelineAdapter;
import com.bellatro.client.android.entity.constant.IndustryUniteCode;
import com.bellatro.client.android.entity.constant.UserIndustryConstant;
import com.bellatro.client.android.service.User;

import org.json.JSONArray;
import org.json.JSONObject;

public class SupplyDemandBean extends TimelineBaseBean {

	public int state;
	public int code;
	public String city;
	public String industryCode;
	public String locationIndustry;

	public String supplyText;
	public String demandText;
	public String recruitText;
    public int recruitType;
    public int markCode;
    public int bestCode;
    public int validDays;

	public SupplyDemandBean(TimelineAdapterBean bean, Context context, JSONObject obj, int learnMoreMinHeight) {
		super(context, obj);

		state = JSONUtils.getInt(obj, "state", -1);
		code = JSONUtils.getInt(obj, "", -1);
		city = JSONUtils.getString(obj, "city", "").trim();
		industryCode = JSONUtils.getString(obj, "personIUCode", "").trim();

		String nameColor = User.MemberColors.getColor(member, "");

		StringBuilder titleBuilder = new StringBuilder();
		titleBuilder.append("<font color='").append(nameColor).append("'>").append(userName).append("</font>");
        if (isBirthday) {
            titleBuilder.insert(0, "<img src='ic_birthday.png' />");
        }
		if (member > 0) {
			titleBuilder.append(" <img src='ic_list_vip.png' />");
		}

		appendTitleSuffix(titleBuilder, company, job);
		titleBuilder.append(" ").append(context.getString(R.string.text_trend_update_supply_or_demand_info));
		if (bean != null) {
			bean.mHtmlTextInfo = titleBuilder.toString();
			bean.mTextInfo = Html.fromHtml(bean.mHtmlTextInfo, TimelineAdapter.imageGetter, null);
			bean.mViewType = 7;
		}

		JSONArray events = JSONUtils.getJSONArray(obj, "events", JSONUtils.EMPTY_JSONARRAY);

		int eventCount = events.length();
		for (int i = 0; i < eventCount; i++) {
			JSONObject event = events.optJSONObject(i);

			// Type 0 is supply, 1 demand and 2 recruitment, which also reads "recruitType"; other
			// types are ignored. A later event of the same type overwrites an earlier one, and a
			// text stays null when no matching event exists.
			int eventType = JSONUtils.getInt(event, "type", -1);
			String content = JSONUtils.getString(event, "content", "");
			
			switch (eventType) {
				case 0:
					supplyText = content;
					break;
				case 1:
					demandText = content;
					break;
				case 2:
					recruitText = content;
                    recruitType = JSONUtils.getInt(event, "recruitType", 0);
					break;
			}			
		}
        
        markCode = JSONUtils.getInt(obj, "markCode", 0);
        bestCode = JSONUtils.getInt(obj, "bestCode", 0);
        validDays = JSONUtils.getInt(obj, "validDays", 0);

		// An unknown industry code gives null, and the "other" string is used in its place.
		IndustryUniteCode industryUniteCode = UserIndustryConstant.getIndustryUniteCode(industryCode);

		// Example: city "Hangzhou" with a known industry named "Finance" gives
		// "[Hangzhou,Finance]"; with no city and an unknown code the label is "[" plus the
		// text_other string plus "]".
		locationIndustry = "[";
		if (StringUtils.isNotEmpty(this.city)) {
			locationIndustry += this.city;
			locationIndustry += ",";
		}

		if (industryUniteCode != null) {
			locationIndustry += industryUniteCode.name;
		} else { 
			locationIndustry += context.getString(R.string.text_other);
		}

		locationIndustry += "]";

		// Discards the label built above whenever StringUtils.isEmpty reports city and
		// industryCode as empty.
		if (StringUtils.isEmpty(this.city, this.industryCode)) {
			locationIndustry = "";
		}
	}

}
