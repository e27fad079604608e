/*
 * Parses a comment from JSON into a display bean holding user details, a relative time, the
 * comment type, the text and a suffix label chosen by type. When hasReply is 1, the nested replies
 * are parsed as ReplyAdapterBean, a subclass that reuses this constructor and then forces typeOf
 * to -1. fromJsonArray builds a list, optionally keeping only types 0, 2, 3 and 4; CPSAdapterBean
 * applies the same filter using these constants.
 */
package com.bellatro.client.android.adapterbean;

import android.content.Context;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.helpers.DateHelper;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentAdapterBean extends AbstractBaseAdapter.AdapterBean {

    /**
     * An absent typeOf defaults to -2 and replies are forced to -1, so neither of those values
     * matches any constant here.
     */
    public static final int TYPE_OF_COMMENT_REPLY = 0;
    public static final int TYPE_OF_MEETING_COMMENT = 1;
    public static final int TYPE_OF_TREND_COMMENT = 2;
    public static final int TYPE_OF_GROUP_TOPIC_COMMENT = 3;
    public static final int TYPE_OF_SDR_COMMENT = 4;

    private static final long serialVersionUID = -3531851858247664416L;

    public int mId;

    public long mUid;

    public String mAvatar;

    public String mUName;

    public int mMember;

    public int mVAuth;

    public long typeId;

    public int typeOf;

    public String mEventDesc;

    public String mComment;

    public String mDiffShowTime;

    /**
     * Empty for meeting comments and for any unmatched type.
     */
    public String _mSurplus;

    /**
     * 是否有回复我的(1：有; 0: 没有)
     */
    public int mHasReply;

    /**
     * Null unless hasReply is exactly 1.
     */
    public ArrayList<ReplyAdapterBean> mReplies;

    /**
     * 分享评论数据解析
     *
     * @param context
     * @param json
     */
    public CommentAdapterBean(Context context, JSONObject json) {
        super(context, json);

        mId = JSONUtils.getInt(json, "id", 0);
        mUid = JSONUtils.getLong(json, "UID", -1);
        mAvatar = JSONUtils.getString(json, "avatar", "").trim();
        // Unlike the neighbouring strings, the user name is not trimmed.
        mUName = JSONUtils.getString(json, "UName", "");
        mMember = JSONUtils.getInt(json, "member", 0);
        mVAuth = JSONUtils.getInt(json, "vAuth", 0);

        // mDiffShowTime is set only when createTime is non-empty; otherwise it stays null.
        initDiffShowTime(json);

        typeOf = JSONUtils.getInt(json, "typeOf", -2);
        typeId = JSONUtils.getLong(json, "typeId", 0);
        mEventDesc = JSONUtils.getString(json, "eventDesc", "").trim();

        mComment = JSONUtils.getString(json, "content", "").trim();

        // Types 2, 3 and 4 share the same label text. Type 1, -1, -2 and any other value fall to
        // "".
        switch (typeOf) {
            case TYPE_OF_COMMENT_REPLY:
                _mSurplus = context.getString(R.string.text_reply_it);
                break;
            case TYPE_OF_TREND_COMMENT:
                _mSurplus = context.getString(R.string.text_comment_it);
                break;
            case TYPE_OF_GROUP_TOPIC_COMMENT:
                _mSurplus = context.getString(R.string.text_comment_it);
                break;
            case TYPE_OF_SDR_COMMENT:
                _mSurplus = context.getString(R.string.text_comment_it);
                break;
            default:
                _mSurplus = "";
                break;
        }

        mHasReply = JSONUtils.getInt(json, "hasReply", 0);
        // Any other value leaves mReplies null even when a reply array is present. With hasReply 1
        // but no reply key, the list is empty.
        if (mHasReply == 1) {
            JSONArray replyJSONArray = JSONUtils.getJSONArray(json, "reply", JSONUtils.EMPTY_JSONARRAY);
            mReplies = new ArrayList<CommentAdapterBean.ReplyAdapterBean>();
            int size = replyJSONArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject replyJSONObject = replyJSONArray.optJSONObject(i);
                if (JSONUtils.isNotEmpty(replyJSONObject)) {
                    // Each reply goes through this same constructor, so a reply with its own
                    // hasReply of 1 carries nested replies too.
                    ReplyAdapterBean adapterBean = new ReplyAdapterBean(context, replyJSONObject);
                    mReplies.add(adapterBean);
                }
            }
        }
    }

    /**
     * 分享评论数据解析
     *
     * @param context
     * @param jsonArray
     * @param isFilterTypeOfValue
     * @return
     * @throws JSONException
     */
    public static ArrayList<CommentAdapterBean> fromJsonArray(Context context, JSONArray jsonArray,
                                                              boolean isFilterTypeOfValue) throws JSONException {
        ArrayList<CommentAdapterBean> viewBeans = new ArrayList<CommentAdapterBean>();
        // A null jsonArray throws NullPointerException. A non-object element makes getJSONObject
        // throw, which aborts the whole list.
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            CommentAdapterBean b = new CommentAdapterBean(context, jsonArray.getJSONObject(i));
            if (isFilterTypeOfValue) {
                if (b.typeOf == CommentAdapterBean.TYPE_OF_COMMENT_REPLY
                        || b.typeOf == CommentAdapterBean.TYPE_OF_TREND_COMMENT // 动态的评论信息
                        || b.typeOf == CommentAdapterBean.TYPE_OF_GROUP_TOPIC_COMMENT // 组织议题的评论信息
                        || b.typeOf == CommentAdapterBean.TYPE_OF_SDR_COMMENT) {
                    viewBeans.add(b);
                }
            } else {
                viewBeans.add(b);
            }
        }
        return viewBeans;
    }

    void initDiffShowTime(JSONObject json) {
        String createTimeString = JSONUtils.getString(json, "createTime", "").trim();
        long time = 0;
        if (StringUtils.isNotEmpty(createTimeString)) {
            try {
                time = DateHelper.parseCompact(createTimeString).getTime();
            } catch (ParseException e) {
                // An unparseable createTime falls back to the current time, so timeAgo is given
                // "now" rather than leaving the field unset.
                time = System.currentTimeMillis();
            }
            mDiffShowTime = DateHelper.timeAgo(time);
        }
    }

    public static final class ReplyAdapterBean extends CommentAdapterBean {
        public ReplyAdapterBean(Context context, JSONObject json) {
            super(context, json);
            // Overwritten after super has already chosen _mSurplus from the JSON typeOf. The -1
            // marks the bean as a reply and fails the type filter in fromJsonArray.
            this.typeOf = -1;
        }
    }
}
