/*
 * Carries one accurate-push order as plain public fields: price, service id and push count, the
 * message and link, and the audience filters kept as strings. It also holds contact and email,
 * each with a show flag, the company name, and start and end dates as strings.
 */
package com.quadavik.app.push;

import com.bellatro.client.android.payloads.SerializableModel;

/**
 * 精准推送订单：推送内容、目标人群和联系方式，提交订单时整体发送
 */
public class PushOrderInfo extends SerializableModel {

    public double totalPrice;
    public int serviceId;
    public int pushCount;
    public String pushTitle;
    public String pushContent;
    public String linkUrl;
    public String industryIds;
    public String provinceIds;
    public String cityIds;
    public String positionLevels;
    public String companyScales;
    public String userTypes;
    /** 0 hides the contact from the receivers. */
    public int showContact;
    public String contact;
    public String contactName;
    /** 0 hides the email from the receivers. */
    public int showEmail;
    public String email;
    public String companyName;
    public String startDate;
    public String endDate;
}
