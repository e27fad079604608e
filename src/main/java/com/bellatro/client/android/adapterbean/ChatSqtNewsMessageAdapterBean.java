/*
 * Parses news article messages shown in chat from JSON. Absent numeric keys become 0 and absent
 * strings become "", with strings trimmed. fromJsonArray keeps array order, returns an empty list
 * for an array that fails JSONUtils.isNotEmpty, and skips elements whose optJSONObject result
 * fails the same check. The resulting list can therefore be shorter than the array.
 */
package com.bellatro.client.android.adapterbean;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatSqtNewsMessageAdapterBean extends AbstractBaseAdapter.AdapterBean {

    /**
     * 消息id
     */
    public long mId;

    /**
     * 消息发布时间
     */
    public long mCreateDT;

    /**
     * 内部id
     */
    public int mInId;

    /**
     * 所属分区id
     */
    public int mSid;

    /**
     * 站点id
     */
    public int mWebSiteId;

    /**
     * 文章标题
     */
    public String mArticalTitle;

    /**
     * 文章简介
     */
    public String mAritcalDesc;

    /**
     * 小图
     */
    public String mArticalImage;

    /**
     * 将JSONObject解析为聊天中的头条消息对象
     *
     * @param json
     */
    public ChatSqtNewsMessageAdapterBean(JSONObject json) {
        mId = JSONUtils.getLong(json, "id", 0);
        mCreateDT = JSONUtils.getLong(json, "createDT", 0);
        mInId = JSONUtils.getInt(json, "inId", 0);
        mSid = JSONUtils.getInt(json, "sid", 0);
        mWebSiteId = JSONUtils.getInt(json, "webSitId", 0);
        // The JSON keys title, introduction and pic fill the title, description and image fields
        // respectively.
        mArticalTitle = JSONUtils.getString(json, "title", "").trim();
        mAritcalDesc = JSONUtils.getString(json, "introduction", "").trim();
        mArticalImage = JSONUtils.getString(json, "pic", "").trim();
    }

    /**
     * 批量将jsonArray 转换为聊天中的头条消息对象集合
     *
     * @param jsonArray
     * @return
     */
    public static final ArrayList<ChatSqtNewsMessageAdapterBean> fromJsonArray(JSONArray jsonArray) {
        ArrayList<ChatSqtNewsMessageAdapterBean> beans = new ArrayList<ChatSqtNewsMessageAdapterBean>();
        if (JSONUtils.isNotEmpty(jsonArray)) {
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                // optJSONObject gives null for a missing or non-object element, and the check on
                // the next line decides whether that entry is kept.
                JSONObject json = jsonArray.optJSONObject(i);
                if (JSONUtils.isNotEmpty(json)) {
                    beans.add(new ChatSqtNewsMessageAdapterBean(json));
                }
            }
        }
        return beans;
    }
}
