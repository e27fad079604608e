/*
 * Builds the title for an entry announcing a WeChat or QQ binding. Every "events" item's "source"
 * is collected in sources, with -1 for a missing one, but the title ignores them. The title is the
 * member-coloured name, a VIP icon for members, the company and job suffix and the binding string,
 * with no birthday icon. It goes into the adapter bean with view type 28 when a bean is passed.
 */
package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;
import android.text.Html;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.TimelineAdapter;
import com.bellatro.client.android.service.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WechatQqBindBean extends TimelineBaseBean {

	public final ArrayList<Integer> sources = new ArrayList<Integer>();

	public WechatQqBindBean(TimelineAdapterBean bean, Context context, JSONObject obj, int learnMoreMinHeight) {
		super(context, obj);

		sources.clear();

		JSONArray events = JSONUtils.getJSONArray(obj, "events", JSONUtils.EMPTY_JSONARRAY);

		int eventCount = events.length();
		for (int i = 0; i < eventCount; i++) {
			JSONObject sourceObj = events.optJSONObject(i);

			int source = JSONUtils.getInt(sourceObj, "source", -1);
			sources.add(source);
		}

		String nameColor = User.MemberColors.getColor(member, "");

		StringBuilder titleBuilder = new StringBuilder();
		titleBuilder.append("<font color='").append(nameColor).append("'>").append(userName).append("</font>");
		if (member > 0) {
			titleBuilder.append(" <img src='ic_list_vip.png' />");
		}

		appendTitleSuffix(titleBuilder, company, job);
		titleBuilder.append(" ").append(context.getString(R.string.text_trend_wechat_qq_binded));
		if (bean != null) {
			bean.mHtmlTextInfo = titleBuilder.toString();
			bean.mTextInfo = Html.fromHtml(bean.mHtmlTextInfo, TimelineAdapter.imageGetter, null);
			bean.mViewType = 28;
		}
	}

}
