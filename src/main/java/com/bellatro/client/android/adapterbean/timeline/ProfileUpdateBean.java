/*
 * Builds the title for a profile-updated timeline entry after reading primaryText and
 * secondaryText from the JSON. Company or job is filled in before the title suffix is appended.
 * For the viewer's own entry the current user's profile supplies them. For anyone else the friends
 * database is looked up by the viewer's uid and the entry's uid, and nothing changes when no
 * friend record is found. The HTML, its parsed form and view type 0 go into the adapter bean when
 * one is passed.
 */
package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;
import android.text.Html;

import com.quadavik.R;
import com.quadavik.db.MyFriendsDatabase;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.TimelineAdapter;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.service.User;

import org.json.JSONObject;

public class ProfileUpdateBean extends TimelineBaseBean {

    public String primaryText;
    public String secondaryText;

    public ProfileUpdateBean(TimelineAdapterBean bean, Context context, JSONObject obj, int learnMoreMinHeight) {
        super(context, obj);
        primaryText = JSONUtils.getString(obj, "primaryText", "").trim();
        secondaryText = JSONUtils.getString(obj, "secondaryText", "").trim();

        String nameColor = User.MemberColors.getColor(member, "");

        StringBuilder titleBuilder = new StringBuilder();
        titleBuilder.append("<font color='").append(nameColor).append("'>").append(this.userName).append("</font>");
        if (isBirthday) {
            titleBuilder.insert(0, "<img src='ic_birthday.png' />");
        }
        if (member > 0) {
            titleBuilder.append(" <img src='ic_list_vip.png' />");
        }

        // 缺少公司职务信息时，从当前用户或好友数据库中填充
        if (StringUtils.isEmpty(company, job)) {
            // On the viewer's own entry both values are replaced from the current user, even one
            // that was already set.
            if (uid == getCurrentUser().uid) {
                company = getCurrentUser().company;
                job = getCurrentUser().job;
            } else {
                UserAdapterBean friendAdapterBean = MyFriendsDatabase.getFriend(getCurrentUser().uid, uid);
                if (friendAdapterBean != null) {
                    // Here each value is filled only while still empty, so a value carried by the
                    // entry itself wins over the friend record.
                    if (StringUtils.isEmpty(company)) {
                        company = friendAdapterBean.mCompany;
                    }
                    if (StringUtils.isEmpty(job)) {
                        if (StringUtils.isNotEmpty(friendAdapterBean.mJob) && StringUtils.isNotEmpty(friendAdapterBean.mDepartment)
                                && friendAdapterBean.mJob.startsWith(friendAdapterBean.mDepartment)) {
                            // 职务以部门开头时，去掉部门及其后的空格
                            job = friendAdapterBean.mJob.replace(friendAdapterBean.mDepartment + " ", "").trim();
                        } else {
                            // Reached when job or department is empty, or when the job does not
                            // start with the department; the friend's job is then used as stored.
                            job = friendAdapterBean.mJob;
                        }
                    }
                }
            }
        }

        // The suffix uses the company and job as filled above, so this call must come after the
        // lookup.
        appendTitleSuffix(titleBuilder, company, job);
        titleBuilder.append(" ").append(context.getString(R.string.text_trend_profile_updated));
        if (bean != null) {
            bean.mHtmlTextInfo = titleBuilder.toString();
            bean.mTextInfo = Html.fromHtml(bean.mHtmlTextInfo, TimelineAdapter.imageGetter, null);
            bean.mViewType = 0;
        }
    }
}
