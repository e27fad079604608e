/*
 * Holds one comment on a group topic, with its nested replies, for a list adapter. A bean is built
 * from server JSON, from the user's cached profile for a comment just posted, or from a Parcel.
 * The JSON constructor reads the plain fields first, then the replies, then turns createTime into
 * a Date and a relative "time ago" text using the adapter's shared DATE_FORMAT. addReply appends
 * replies later and keeps hasReply in step with them. The Parcel constructor and writeToParcel
 * must read and write the same fields in the same order.
 */
package com.bellatro.client.android.adapterbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.adapter.GroupTopicCommentAdapter;
import com.bellatro.client.android.helpers.DateHelper;
import com.bellatro.client.android.service.User;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupTopicCommentAdapterBean extends AbstractBaseAdapter.AdapterBean implements Parcelable {

    private static final long serialVersionUID = -4811709795918535123L;

    public int id;

    public long uid;

    public String avatar;

    public String content;

    public String createTime;

    public String uName;

    public int member;

    public int vAuth;

    /**
     * 有几条回复
     */
    public int hasReply;

    /**
     * Null until a reply exists, because the JSON constructor creates it only when hasReply is
     * above zero and addReply creates it on first use, so readers must check for null.
     */
    public ArrayList<Reply> mReplies;


    /**
     * Set by fromUser to the posting moment and carried through the parcel; the JSON constructor
     * does not set it.
     */
    public long mCreateTimeMillis;

    public Date mCreateTimeDate;

    public String mShowCreateTimeDateText;

    /**
     * One reply under a comment; parentId links it to its parent comment, and createDate and
     * showCreateTimeText are derived from createTime in the same way as the outer comment's.
     */
    public static final class Reply {
        public int id;

        public int parentId;

        public long uid;

        public String avatar;

        public String content;

        public String createTime;

        public String uName;

        public int member;

        public int vAuth;

        public Date createDate;

        public String showCreateTimeText;

        public Reply() {

        }

        /**
         * Reads the keys "UID" and "UName" with capitals. A missing id, parentId or uid defaults
         * to -1, a missing vAuth or member to 0, and a missing string to an empty string; all
         * strings are trimmed.
         */
        public Reply(JSONObject jsonObj) throws JSONException {
            id = JSONUtils.getInt(jsonObj, "id", -1);
            parentId = JSONUtils.getInt(jsonObj, "parentId", -1);
            uid = JSONUtils.getLong(jsonObj, "UID", -1L);
            avatar = JSONUtils.getString(jsonObj, "avatar", "").trim();
            content = JSONUtils.getString(jsonObj, "content", "").trim();
            createTime = JSONUtils.getString(jsonObj, "createTime", "").trim();
            uName = JSONUtils.getString(jsonObj, "UName", "").trim();
            vAuth = JSONUtils.getInt(jsonObj, "vAuth", 0);
            member = JSONUtils.getInt(jsonObj, "member", 0);

            // A createTime that DATE_FORMAT cannot parse is swallowed here, leaving createDate and
            // showCreateTimeText null.
            try {
                createDate = GroupTopicCommentAdapter.DATE_FORMAT.parse(createTime);
                showCreateTimeText = DateHelper.timeAgo(createDate.getTime());
            } catch (ParseException e) {

            }

        }
    }

    public GroupTopicCommentAdapterBean() {

    }

    /**
     * Reads in the exact order writeToParcel writes: id, uid, avatar, content, hasReply,
     * createTime, vAuth, member, uName, mCreateTimeMillis. Changing one side without the other
     * misreads every later field.
     */
    public GroupTopicCommentAdapterBean(Parcel p) {
        this.id = p.readInt();
        this.uid = p.readLong();
        this.avatar = p.readString();
        this.content = p.readString();
        this.hasReply = p.readInt();
        this.createTime = p.readString();
        this.vAuth = p.readInt();
        this.member = p.readInt();
        this.uName = p.readString();
        this.mCreateTimeMillis = p.readLong();
    }

    public GroupTopicCommentAdapterBean(JSONObject jsonObj) throws JSONException {
        super(jsonObj);

        id = JSONUtils.getInt(jsonObj, "id", -1);
        uid = JSONUtils.getLong(jsonObj, "UID", -1L);
        avatar = JSONUtils.getString(jsonObj, "avatar", "").trim();
        content = JSONUtils.getString(jsonObj, "content", "").trim();
        hasReply = JSONUtils.getInt(jsonObj, "hasReply", 0);
        createTime = JSONUtils.getString(jsonObj, "createTime", "").trim();
        uName = JSONUtils.getString(jsonObj, "UName", "").trim();
        vAuth = JSONUtils.getInt(jsonObj, "vAuth", 0);
        member = JSONUtils.getInt(jsonObj, "member", 0);

        // hasReply decides whether "reply" is read at all. With hasReply 0 the array is ignored
        // and mReplies stays null; with hasReply 3 but no "reply" key, the empty default gives an
        // empty list.
        if (hasReply > 0) {
            mReplies = new ArrayList<GroupTopicCommentAdapterBean.Reply>();

            final JSONArray replies = JSONUtils.getJSONArray(jsonObj, "reply",
                    JSONUtils.EMPTY_JSONARRAY);
            for (int i = 0; i < replies.length(); i++) {
                // A malformed reply element throws JSONException, which aborts construction of
                // this whole comment.
                mReplies.add(new Reply(replies.getJSONObject(i)));
            }
        }

        // On a parse failure the stack trace is printed, and mCreateTimeDate and
        // mShowCreateTimeDateText stay null.
        try {
            mCreateTimeDate = GroupTopicCommentAdapter.DATE_FORMAT.parse(createTime);
            mShowCreateTimeDateText = DateHelper.timeAgo(mCreateTimeDate.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a comment the user has just posted, before the server has given it an id. It sets id
     * to -1 and has no replies, and it is timestamped now with its relative text computed from
     * that moment. The author details are copied from the cached user, with chineseName as the
     * display name. createTime and mCreateTimeDate are left unset.
     */
    public static final GroupTopicCommentAdapterBean fromUser(User cachedUser, String content) {
        GroupTopicCommentAdapterBean bean = new GroupTopicCommentAdapterBean();
        bean.content = content;
        bean.mCreateTimeMillis = System.currentTimeMillis();
        bean.mShowCreateTimeDateText = DateHelper.timeAgo(bean.mCreateTimeMillis);
        bean.hasReply = 0;
        bean.id = -1;
        bean.member = cachedUser.member;
        bean.uid = cachedUser.uid;
        bean.avatar = cachedUser.avatar;
        bean.uName = cachedUser.chineseName;
        bean.vAuth = cachedUser.vAuth;

        return bean;
    }

    /**
     * An empty array yields an empty list; a bad element throws, and the partly built list is
     * discarded.
     */
    public static final ArrayList<GroupTopicCommentAdapterBean> parseList(JSONArray jsonArray)
            throws JSONException {
        final ArrayList<GroupTopicCommentAdapterBean> beans = new ArrayList<GroupTopicCommentAdapterBean>();
        if (JSONUtils.isNotEmpty(jsonArray)) {
            for (int i = 0; i < jsonArray.length(); i++) {
                beans.add(new GroupTopicCommentAdapterBean(jsonArray.getJSONObject(i)));
            }
        }

        return beans;
    }

    /**
     * A null reply is ignored. Otherwise hasReply goes up by one and the reply is appended, with
     * the list created if needed. For example, a comment with hasReply 0 and no list ends with
     * hasReply 1 and a one-element list.
     */
    public void addReply(final Reply reply) {
        if (reply != null) {
            hasReply++;
            if (mReplies == null) {
                mReplies = new ArrayList<GroupTopicCommentAdapterBean.Reply>();
            }
            mReplies.add(reply);
        }
    }

    /**
     * Lets Android rebuild beans from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<GroupTopicCommentAdapterBean> CREATOR = new Parcelable.Creator<GroupTopicCommentAdapterBean>() {

        @Override
        public GroupTopicCommentAdapterBean createFromParcel(Parcel source) {
            return new GroupTopicCommentAdapterBean(source);
        }

        @Override
        public GroupTopicCommentAdapterBean[] newArray(int size) {
            return new GroupTopicCommentAdapterBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no special contents such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeLong(this.uid);
        dest.writeString(this.avatar);
        dest.writeString(this.content);
        dest.writeInt(this.hasReply);
        dest.writeString(this.createTime);
        dest.writeInt(this.vAuth);
        dest.writeInt(this.member);
        dest.writeString(this.uName);
        dest.writeLong(this.mCreateTimeMillis);
    }
}
