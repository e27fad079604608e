/*
 * Carries a group's introduction data, read from JSON or from a Parcel. The JSON constructor also
 * records the group's type and name in GroupConstant by id, and takes the icon resource id from
 * there, so parsing changes shared state. The Parcel reads and writes share one field order
 * starting with mIconResId, which travels with the bean so a rebuilt bean needs no lookup.
 */
package com.bellatro.client.android.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.entity.constant.GroupConstant;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupIntroBean implements Parcelable {
    
    public int  id;    
    public long uid;    
    public String avatar;    
    public String name;    
    public String notice;    
    public String description;    
    public long time;
    public String memberList;
    public int memberCount;
    public int state;
    public int type;
    /**
     * Drawable resource id for the group icon, taken from GroupConstant by id rather than from
     * JSON.
     */
    public int mIconResId;
    
    public GroupIntroBean() {
        
    }
    
    /**
     * Reached through CREATOR. It reads fields in exactly the order writeToParcel writes them,
     * with mIconResId first.
     */
    private GroupIntroBean(final Parcel source) {
        mIconResId  = source.readInt();
        id          = source.readInt();
        uid         = source.readLong();
        avatar      = source.readString();
        name        = source.readString();
        notice      = source.readString();
        description = source.readString();
        time        = source.readLong();
        memberList  = source.readString();
        memberCount = source.readInt();
        state       = source.readInt();
        type        = source.readInt();
    }
    
    public GroupIntroBean(final JSONObject json) throws JSONException {
        // Missing numeric keys default to -1. An absent id therefore registers the GroupConstant
        // entries below under -1.
        id          = JSONUtils.getInt(json, "id", -1);
        uid         = JSONUtils.getLong(json, "uid", -1L);
        avatar      = JSONUtils.getString(json, "avatar", "").trim();
        name        = JSONUtils.getString(json, "name", "").trim();
        notice      = JSONUtils.getString(json, "notice", "").trim();
        description = JSONUtils.getString(json, "description", "").trim();
        time        = JSONUtils.getLong(json, "time", -1L);
        memberList  = JSONUtils.getString(json, "memberList", "").trim();
        memberCount = JSONUtils.getInt(json, "memberCount", -1);
        state       = JSONUtils.getInt(json, "state", -1);     
        type        = JSONUtils.getInt(json, "type", -1);
        
        // Registration happens on every JSON parse, before the icon lookup that uses the same id.
        GroupConstant.putGroupTypes(id, type);
        GroupConstant.putGroupNames(id, name);
        mIconResId  = GroupConstant.getGroupIconDrawableResouce(id);
    }
    
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(mIconResId);
        dest.writeInt(id);
        dest.writeLong(uid);
        dest.writeString(avatar);
        dest.writeString(name);
        dest.writeString(notice);
        dest.writeString(description);
        dest.writeLong(time);
        dest.writeString(memberList);
        dest.writeInt(memberCount);
        dest.writeInt(state);
        dest.writeInt(type);
    }
    
    public static final Parcelable.Creator<GroupIntroBean> CREATOR = new Parcelable.Creator<GroupIntroBean>() {
        public GroupIntroBean createFromParcel(final Parcel source) {
            return new GroupIntroBean(source);
        }

        public GroupIntroBean[] newArray(final int size) {
            return new GroupIntroBean[size];
        }
    };
    
}
