/*
 * Holds a group topic post, built from a JSON object or from a Parcel. The JSON constructor reads
 * each field with a default and then derives mShowCreateTimeText from createTime through
 * DateHelper.timeAgo. The Parcel path carries that text as stored, so a rebuilt bean shows the
 * text computed at parse time rather than a fresh one. writeToParcel and the Parcel constructor
 * share one order, with isJing, isTop, mobile and email placed after the display text.
 */
package com.bellatro.client.android.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.helpers.DateHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *   帖子信息
 * Page {@code GroupTopicInfo.java}
 */
public final class GroupTopicInfo implements Parcelable {
    
    /**
     * Passed to DateHelper.timeAgo to build the display text; 0 when absent.
     */
    public long createTime;
    
    /**是否为jing，1=是 0=否*/
    public int isJing;
    
    /**是否为置顶帖，1=是，0=否*/
    public int isTop;
    
    public int praiseCount;
    
    public int vAuth;
    
    public int member;
    
    public int replyCount;
    
    public String subject;
    
    public String job;
    
    public long lastReplyTime;
    
    public int shareCount;
    
    public int creator;
    
    public int id;
    
    public int groupId;
    
    public long uid;
    
    public String avatar;
    
    public String company;
    
    public String uName;
    
    public long lastReplyUid;

    /** 手机号 */
    public String mobile;
    
    /** 邮箱 */
    public String email;

    /**
     * Relative creation-time label worked out during JSON parsing, not read from the JSON.
     */
    public String mShowCreateTimeText;

    public GroupTopicInfo() {
        
    }
    
    /**
     * The order must match writeToParcel exactly. A new field needs its read and its write added
     * at the same position in both methods.
     */
    public GroupTopicInfo(final Parcel source) {
        createTime        = source.readLong();
        praiseCount       = source.readInt();
        vAuth             = source.readInt();
        member            = source.readInt();
        replyCount        = source.readInt();
        subject           = source.readString();
        job               = source.readString();
        lastReplyTime     = source.readLong();
        shareCount        = source.readInt();
        creator           = source.readInt();
        id                = source.readInt();
        groupId           = source.readInt();
        uid               = source.readLong();
        avatar            = source.readString();
        company           = source.readString();
        uName             = source.readString();
        lastReplyUid      = source.readLong();
        mShowCreateTimeText = source.readString();
        isJing = source.readInt();
        isTop = source.readInt();
        mobile = source.readString();
        email = source.readString();
    }
    
    public GroupTopicInfo(final JSONObject json) throws JSONException {
        createTime        = JSONUtils.getLong(json, "createTime", 0L);
        praiseCount       = JSONUtils.getInt(json, "praiseCount", 0);
        vAuth             = JSONUtils.getInt(json, "vAuth", 0);
        member            = JSONUtils.getInt(json, "member", 0);
        replyCount        = JSONUtils.getInt(json, "replyCount", 0);
        subject           = JSONUtils.getString(json, "subject", "").trim();
        job               = JSONUtils.getString(json, "job", "").trim();
        lastReplyTime     = JSONUtils.getLong(json, "lastReplyTime", 0L);
        shareCount        = JSONUtils.getInt(json, "shareCount", 0);
        creator           = JSONUtils.getInt(json, "creator", 0);
        // -1 marks a missing id or groupId, while counts and flags default to 0.
        id                = JSONUtils.getInt(json, "id", -1);
        groupId           = JSONUtils.getInt(json, "groupId", -1);
        // Uses the upper-case "UID" and "UName" keys, unlike the camel-case keys around them, so
        // the lower-case names would not match.
        uid               = JSONUtils.getLong(json, "UID", -1L);
        avatar            = JSONUtils.getString(json, "avatar", "").trim();
        company           = JSONUtils.getString(json, "company", "").trim();
        uName             = JSONUtils.getString(json, "UName", "").trim();
        lastReplyUid      = JSONUtils.getLong(json, "lastReplyUid", -1L);
        isJing 			  = JSONUtils.getInt(json, "isJing", 0);
        isTop               = JSONUtils.getInt(json, "isTop", 0);
        mobile = JSONUtils.getString(json, "mobile", "").trim();
        email = JSONUtils.getString(json, "email", "").trim();
        
        // Computed last, after createTime has been set from the same JSON.
        mShowCreateTimeText = DateHelper.timeAgo(createTime);
    }
    
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads, so each int, long and string slot must
     * line up.
     */
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(createTime);
        dest.writeInt(praiseCount);
        dest.writeInt(vAuth);
        dest.writeInt(member);
        dest.writeInt(replyCount);
        dest.writeString(subject);
        dest.writeString(job);
        dest.writeLong(lastReplyTime);
        dest.writeInt(shareCount);
        dest.writeInt(creator);
        dest.writeInt(id);
        dest.writeInt(groupId);
        dest.writeLong(uid);
        dest.writeString(avatar);
        dest.writeString(company);
        dest.writeString(uName);
        dest.writeLong(lastReplyUid);
        dest.writeString(mShowCreateTimeText);
        dest.writeInt(isJing);
        dest.writeInt(isTop);
        dest.writeString(mobile);
        dest.writeString(email);
    }
    
    /**
     * The platform uses this to rebuild topics passed between components.
     */
    public static final Parcelable.Creator<GroupTopicInfo> CREATOR = new Parcelable.Creator<GroupTopicInfo>() {
        public GroupTopicInfo createFromParcel(final Parcel source) {
            return new GroupTopicInfo(source);
        }

        public GroupTopicInfo[] newArray(final int size) {
            return new GroupTopicInfo[size];
        }
    };
    
}
