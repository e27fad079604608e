/*
 * Models a group event row that is built from a server JSON object, restored from a Parcel, or
 * created as the "now" option of an event-time picker. Each path ends in initCheckinFields, which
 * derives Date parts from eventTime and fills up to five check-in uid and avatar slots. It prefers
 * the memberUserInfoList JSON text and falls back to the comma-separated memberList. Only the raw
 * fields are parceled and the derived ones are rebuilt on read, so writeToParcel and the Parcel
 * constructor must keep the same field order. toBasicJson and toFullJson serialize different
 * subsets of the fields.
 */
package com.bellatro.client.android.adapterbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子“取经”数据实体类
 */
@NBSInstrumented
public class GroupEventAdapterBean extends AbstractBaseAdapter.AdapterBean implements Parcelable {

	private static final long serialVersionUID = -8366752485463843227L;
	
	/**
	 * 0 for a normal event row, 1 for the "now" option from createNow; it is parceled but never
	 * read from JSON.
	 */
	public int mViewType;
	public int id;//取经id;
	public int groupId;//圈子ID;
	public String name;//取经名称;
    public String city;// 城市;
    public String address;//地址;
    public String description;//描述;
    public int memberCount; //成员数量;
    public String memberList;//显示用户列表;
    /**
     * Kept as JSON array text rather than a JSONArray so it can be written to a Parcel as a
     * string; initCheckinFields parses it again.
     */
    public String memberUserInfoList;
    public long eventTime;//取经时间(取经星期);
    public long createTime;//创建时间;
    
    public Date mEventTime;
    /**
     * Set from java.util.Date getters: the month is zero-based (0 to 11), the day is the weekday
     * with Sunday as 0, and the date is the day of the month. They are set only when eventTime is
     * positive.
     */
    public int mEventTimeMonth;
    public int mEventTimeDay;
    public int mEventTimeDate;
    /**
     * -1 marks an empty slot; at most five members are shown, filled in list order.
     */
    public long mCheckinUid0 = -1,//取经用户0;
            mCheckinUid1 = -1,//取经用户1;
            mCheckinUid2 = -1,//取经用户2;
            mCheckinUid3 = -1,//取经用户3;
            mCheckinUid4 = -1;//取经用户4;
    public String mCheckinUid0Avatar,//取经用户0头像;
           mCheckinUid1Avatar,//取经用户1头像;
           mCheckinUid2Avatar,//取经用户2头像;
           mCheckinUid3Avatar,//取经用户3头像;
           mCheckinUid4Avatar;//取经用户4头像;
    
    
    
    /**
     * Reads in exactly the order writeToParcel writes; any field added on one side must be added
     * at the same position on the other, or every later read shifts.
     */
    public GroupEventAdapterBean(Parcel in) {
        id = in.readInt();
        groupId = in.readInt();
        name = in.readString();
        city = in.readString();
        address = in.readString();
        description = in.readString();
        memberCount = in.readInt();
        memberList = in.readString();
        memberUserInfoList = in.readString();
        eventTime = in.readLong();
        createTime = in.readLong();
        mViewType = in.readInt();
        initCheckinFields();
    }
    
    /**
     * Missing numeric keys default to -1 and missing strings to empty trimmed text; an absent
     * memberUserInfoList becomes the text of an empty array, which sends initCheckinFields to the
     * memberList fallback.
     */
    public GroupEventAdapterBean(JSONObject jsonObj) throws JSONException {
        super(jsonObj);
        id = JSONUtils.getInt(jsonObj, "id", -1);
        groupId = JSONUtils.getInt(jsonObj, "groupId", -1);
        name = JSONUtils.getString(jsonObj, "name", "").trim();
        city = JSONUtils.getString(jsonObj, "city", "").trim();
        address = JSONUtils.getString(jsonObj, "address", "").trim();
        description = JSONUtils.getString(jsonObj, "description", "").trim();
        memberCount = JSONUtils.getInt(jsonObj, "memberCount", -1);
        memberList = JSONUtils.getString(jsonObj, "memberList", "").trim();
        JSONArray jsonArray = JSONUtils.getJSONArray(jsonObj, "memberUserInfoList", JSONUtils.EMPTY_JSONARRAY);
        memberUserInfoList = jsonArray instanceof JSONArray ? NBSJSONArrayInstrumentation.toString((JSONArray) jsonArray) : jsonArray.toString();
        eventTime = JSONUtils.getLong(jsonObj, "eventTime", -1);
        createTime = JSONUtils.getLong(jsonObj, "createTime", -1);
        
        mViewType = 0;
        initCheckinFields();
    }

    public GroupEventAdapterBean() {

    }
    
    /**
     * 创建“取经”时间选择视图的“现在”选项数据绑定
     * 
     * @return
     */
    public static final GroupEventAdapterBean createNow(){
        GroupEventAdapterBean bean = new GroupEventAdapterBean();
        // setEventTime also runs initCheckinFields, so the date parts are filled from the current
        // time.
        bean.setEventTime(System.currentTimeMillis());
        bean.mViewType = 1;
        return bean;
    }
    
    /**
     * 解析取经列表
     * 
     * @param dataArray
     * @return
     * @throws JSONException
     */
    public static final Collection<? extends GroupEventAdapterBean> parseList(JSONArray dataArray) throws JSONException {
        List<GroupEventAdapterBean> results = new ArrayList<GroupEventAdapterBean>();
        // Any element that is not a JSON object makes getJSONObject throw, which aborts the whole
        // list.
        for(int i = 0,length = dataArray.length(); i < length ;i++){
            GroupEventAdapterBean bean = new GroupEventAdapterBean(dataArray.getJSONObject(i));
            results.add(bean);
        }
        return results;
    }
	
    private void initCheckinFields(){
        //初始化日期
        if(eventTime > 0){
            mEventTime = new Date(eventTime);
            mEventTimeMonth = mEventTime.getMonth();
            mEventTimeDay = mEventTime.getDay();
            mEventTimeDate = mEventTime.getDate();
        }
        
        //初始化签到用户ID
        JSONArray memberUserInfoListJSONArray = JSONUtils.newJSONArray(memberUserInfoList);
        if (JSONUtils.isNotEmpty(memberUserInfoListJSONArray)) {
            // Only the first five entries are used, in array order; a missing uid gives -1 and a
            // missing avatar gives null.
            for (int i = 0, length = Math.min(5, memberUserInfoListJSONArray.length()); i < length; i++) {
                JSONObject optJSONObject = memberUserInfoListJSONArray.optJSONObject(i);
                long checkinUid = JSONUtils.getLong(optJSONObject, "uid", -1);
                String uAvatar = JSONUtils.getString(optJSONObject, "avatar", null);
                switch (i) {
                case 0:
                    mCheckinUid0 = checkinUid;
                    mCheckinUid0Avatar = uAvatar;
                    break;
                case 1:
                    mCheckinUid1 = checkinUid;
                    mCheckinUid1Avatar = uAvatar;
                    break;
                case 2:
                    mCheckinUid2 = checkinUid;
                    mCheckinUid2Avatar = uAvatar;
                    break;
                case 3:
                    mCheckinUid3 = checkinUid;
                    mCheckinUid3Avatar = uAvatar;
                    break;
                case 4:
                    mCheckinUid4 = checkinUid;
                    mCheckinUid4Avatar = uAvatar;
                    break;
                default:
                    break;
                }
            }
        }else{
            // Fallback when there is no member info array: for memberList "12, 34,56" the first
            // three slots become 12, 34 and 56 after trimming. An entry that is not an integer
            // makes Integer.valueOf throw NumberFormatException, which escapes from the
            // constructor.
            String[] memberLists = StringUtils.isNotEmpty(memberList) ? memberList.split(",") : StringUtils.EMPTY_STRING_ARRAY;
            for (int i = 0, length = Math.min(5, memberLists.length); i < length; i++) {
                switch (i) {
                case 0:
                    mCheckinUid0 = Integer.valueOf(memberLists[0].trim());
                    break;
                case 1:
                    mCheckinUid1 = Integer.valueOf(memberLists[1].trim());
                    break;
                case 2:
                    mCheckinUid2 = Integer.valueOf(memberLists[2].trim());
                    break;
                case 3:
                    mCheckinUid3 = Integer.valueOf(memberLists[3].trim());
                    break;
                case 4:
                    mCheckinUid4 = Integer.valueOf(memberLists[4].trim());
                    break;
                default:
                    break;
                }
            }
        }
    }
    
    /**
     * 设置取经事件时间
     * 
     * @param time 
     */
    public void setEventTime(long time){
        // Recomputes every derived field; assigning eventTime directly leaves the date parts
        // unchanged.
        this.eventTime = time;
        initCheckinFields();
    }
	
    /**
     * 获取“取经”详情基本JSON数据
     * 
     * @return
     * @throws JSONException
     */
	public JSONObject toBasicJson()throws JSONException{
        // Carries id but not city, while toFullJson carries city but not id; memberCount and both
        // member lists go into neither.
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("groupId", groupId);
        jsonObj.put("id", id);
        jsonObj.put("address", address);
        jsonObj.put("name", name);
        jsonObj.put("description", description);
        jsonObj.put("eventTime", eventTime);
        
        return jsonObj;
    }
    /**
     * 获取完成的“取经”详情JSON数据
     * 
     * @return
     * @throws JSONException
     */
    public JSONObject toFullJson()throws JSONException{
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("groupId", groupId);
        jsonObj.put("name", name);
        jsonObj.put("city", city);
        jsonObj.put("address", address);
        jsonObj.put("description", description);
        jsonObj.put("eventTime", eventTime);
        
        return jsonObj;
    }
    
    /*
     *  （非 Javadoc）
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }
    
    /*
     *  （非 Javadoc）
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Derived date and check-in fields are not written; the Parcel constructor rebuilds them
        // through initCheckinFields.
        dest.writeInt(id);
        dest.writeInt(groupId);
        dest.writeString(name);
        dest.writeString(city);
        dest.writeString(address);
        dest.writeString(description);
        dest.writeInt(memberCount);
        dest.writeString(memberList);
        dest.writeString(memberUserInfoList);
        dest.writeLong(eventTime);
        dest.writeLong(createTime);
        dest.writeInt(mViewType);
    }

    /**
     * Required by the Parcelable contract to recreate beans and arrays of beans from a Parcel.
     */
    public static final Parcelable.Creator<GroupEventAdapterBean> CREATOR = new Parcelable.Creator<GroupEventAdapterBean>() {
        @Override
        public GroupEventAdapterBean createFromParcel (Parcel in) {
            return new GroupEventAdapterBean(in);
        }

        @Override
        public GroupEventAdapterBean[] newArray (int size) {
            return new GroupEventAdapterBean[size];
        }
    };
}
