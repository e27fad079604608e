package com.quadavik.event;

import com.bellatro.client.android.payloads.SerializableModel;

/**
 * Posted when a timeline entry has been published. It says whether to offer sharing or a top
 * placement next, and carries the text the share uses. It travels as an Intent extra, so it is
 * Serializable through SerializableModel.
 */
public class ProfileEvent extends SerializableModel {
    public boolean showShare;
    public boolean canTopMyPersonIuCode;
    public boolean canTopAll;
    public String newsId;
    public String shareTitle;
    public String shareContent;
    public String shareImageUrl;
}
