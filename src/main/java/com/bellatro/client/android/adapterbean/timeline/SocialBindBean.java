/*
 * Parses a social-account binding entry into flags and two possible titles. Each "events" item's
 * "source" is recorded in sources: 0 marks a Sina Weibo binding and 1 a LinkedIn binding. When
 * neither is present, the entry is treated as a Sina binding. The Sina title goes into the adapter
 * bean, the LinkedIn title into linkedinText and linkedinSpanned, and view type 6 is set whichever
 * binding applies.
 */
package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.TimelineAdapter;
import com.bellatro.client.android.service.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SocialBindBean extends TimelineBaseBean {
	
	public final ArrayList<Integer> sources = new ArrayList<Integer>();
	public boolean hasSina;
	public boolean hasLinkedin;
	
	public String linkedinText;
	public Spanned linkedinSpanned;

	public SocialBindBean(TimelineAdapterBean bean, Context context, JSONObject obj, int learnMoreMinHeight) {
		super(context, obj);

		String nameColor = User.MemberColors.getColor(member, "");
		
		hasSina = false;
		hasLinkedin = false;
		
		sources.clear();

		JSONArray events = JSONUtils.getJSONArray(obj, "events", JSONUtils.EMPTY_JSONARRAY);

		int eventCount = events.length();
		for (int i = 0; i < eventCount; i++) {
			JSONObject sourceObj = events.optJSONObject(i);

			// A missing "source" is recorded as -1; values other than 0 and 1 stay in sources but
			// set no flag.
			int source = JSONUtils.getInt(sourceObj, "source", -1);
			sources.add(Integer.valueOf(source));
			if (source == 0) {
				hasSina = true;
			} else if (source == 1) {
				hasLinkedin = true;
			}
		}

		// 没有可识别的来源时，默认是新浪微博绑定
		if (!hasSina && !hasLinkedin) {
			hasSina = true;
		}

		StringBuilder sb = new StringBuilder();

		if (hasSina) {
			sb.append("<font color='").append(nameColor).append("'>").append(userName).append("</font>");
			if (member > 0) {
				sb.append(" <img src='ic_list_vip.png' />");
			}
			
			appendTitleSuffix(sb, company, job);
			sb.append(" ");
			sb.append(context.getString(R.string.text_trend_bind_sina_weibo));
        
			if (bean != null) {
				bean.mHtmlTextInfo = sb.toString();
				bean.mTextInfo = Html.fromHtml(bean.mHtmlTextInfo, TimelineAdapter.imageGetter, null);
			}
		}
		
		
		if (hasLinkedin) {
			// Empties the builder. When both bindings are present, the LinkedIn line is only the
			// resource string, so the coloured name and suffix appear in the Sina title alone.
			sb.delete(0, sb.length());
			
			if (!hasSina) {
				sb.append("<font color='").append(nameColor).append("'>").append(userName).append("</font>");
				if (member > 0) {
					sb.append(" <img src='ic_list_vip.png' />");
				}
				
				appendTitleSuffix(sb, company, job);
				
				sb.append(" ");
			}
			// Without a Sina binding, the name, VIP icon and suffix built just above come first,
			// then the LinkedIn resource string.
			linkedinText = sb.append(context.getString(R.string.text_trend_bind_linkedin)).toString();
			
			linkedinSpanned = Html.fromHtml(linkedinText, TimelineAdapter.imageGetter, null);
		}
		
		if (bean != null) {
			bean.mViewType = 6;
		}
	}
	
}
