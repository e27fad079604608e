/*
 * Keeps a list of user briefs plus a separate total count, and renders them into a TextView as a
 * comma-separated line of clickable name spans. setUsers, addUser, removeUser and addUsers change
 * the list and clear cachedText, so the next buildText call rebuilds the line; until then
 * buildText reuses the cache. The total can exceed the list size, in which case a suffix with the
 * count is appended.
 */
package com.bellatro.client.android.adapterbean.timeline;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.bellatro.android.util.DisplayUtil;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.service.User;
import com.bellatro.client.android.widget.UserNameSpan;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserNameList {

    public int totalCount;
    public final ArrayList<UserBrief> users = new ArrayList<UserBrief>();

    /**
     * Last built line, stored only when the parent view had a real width; null means the next
     * buildText rebuilds it.
     */
    private SpannableStringBuilder cachedText;

    public UserNameList() {
    }

    public UserNameList(JSONArray jsonData, int totalCount) {
        setUsers(jsonData, totalCount);
    }

    public SpannableStringBuilder buildText(TextView textView, boolean showFullList) {
        TextPaint textPaint = textView.getPaint();
        View parent = (View) textView.getParent();
        int parentWidth = parent.getWidth();
        // When the parent has no width yet, the code measures it. Failing that, it uses the screen
        // width minus 60 dip converted to pixels.
        if (parentWidth <= 0) {
            parent.measure(0, 0);
            parentWidth = parent.getWidth();
            if (parentWidth <= 0) {
                parentWidth = parent.getResources().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(60, parent.getResources().getDisplayMetrics().density);
            }
        }
        if (StringUtils.isEmpty(cachedText)) {
            SpannableStringBuilder userNames = new SpannableStringBuilder();
            // set when the list was cut short to fit the available width
            boolean exceedMaxWidth = false;
            int length = users.size();
            UserNameSpan span;
            int beginIndex;
            for (int i = 0; i < length; i++) {
                UserBrief user = users.get(i);
                span = new UserNameSpan(user.uid, user.chineseName);
                beginIndex = userNames.length();
                if (i == 0) {
                    userNames.append(user.chineseName);
                } else {
                    userNames.append(", ").append(user.chineseName);
                }
                userNames.setSpan(span, beginIndex, userNames.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // In short mode, the line is measured with the count suffix after each added name.
                // The first name that makes it reach the width is removed and replaced by the
                // suffix. With users A, B, C and totalCount 10, if "A, B 等10人" is too wide the
                // result is "A 等10人".
                if (!showFullList) {
                    String temp = userNames.toString() + " 等" + totalCount + "人";
                    float measureWidth = textPaint.measureText(temp);
                    if (parentWidth > 0 && measureWidth >= parentWidth) {
                        userNames.delete(beginIndex, userNames.length());
                        userNames.append(" 等" + totalCount + "人");
                        exceedMaxWidth = true;
                        break;
                    }
                }
            }
            // If every name fit but the list holds fewer users than totalCount, the suffix is
            // still added; when the list length equals totalCount, nothing is appended.
            if (!showFullList && length > 0 && !exceedMaxWidth && length < totalCount) {
                userNames.append(" 等" + totalCount + "人");
            }
            // The result is cached only once the parent has a real width. Otherwise it is shown
            // directly and not stored, so the method returns the cache's null or empty value and
            // rebuilds on the next call.
            if (parent.getWidth() > 0) {
                cachedText = userNames;
            } else {
                if (userNames.length() > 0) {
                    textView.setText(userNames);
                } else {
                    textView.setText("");
                }
            }
        }
        if (StringUtils.isNotEmpty(cachedText)) {
            textView.setText(cachedText);
        }
        return cachedText;
    }

    public void setUsers(JSONArray jsonData, int totalCount) {
        this.totalCount = totalCount;
        users.clear();
        cachedText = null;
        if (JSONUtils.isNotEmpty(jsonData)) {
            UserBrief user;
            int length = jsonData.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonData.optJSONObject(i);
                if (JSONUtils.isNotEmpty(jsonObject)) {
                    user = new UserBrief(jsonObject);
                    users.add(user);
                }
            }
        }
    }

    public boolean isEmpty() {
        return users == null || users.isEmpty();
    }

    public boolean removeUser(long uid) {
        cachedText = null;
        UserBrief target = null;
        for (UserBrief temp : users) {
            if (temp.uid == uid) {
                target = temp;
                break;
            }
        }
        // Returns false when no entry has the uid, since target is then null.
        boolean removed = users.remove(target);
        totalCount -= 1;
        return removed;
    }

    /**
     * Rejects a uid already present; new users go to the front of the list and raise totalCount by
     * one.
     */
    public boolean addUser(User user) {
        cachedText = null;
        for (UserBrief temp : users) {
            if (temp.uid == user.uid) return false;
        }
        users.add(0, new UserBrief(user.uid, user.chineseName));
        totalCount += 1;
        return true;
    }

    /**
     * Unlike addUser, this appends without checking for duplicates and leaves totalCount
     * unchanged.
     */
    public boolean addUsers(List<UserBrief> users) {
        cachedText = null;
        return this.users.addAll(users);
    }

    public JSONArray toJson() {
        JSONArray data = new JSONArray();
        for (UserBrief user : users) {
            data.put(user.toJson());
        }
        return data;
    }
}
