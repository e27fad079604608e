/*
 * Chat message types, each tied to a fixed numeric code grouped as 0–7, promotion types 101–108,
 * and 200–203. The codes are unique, but no lookup from code to constant is defined here.
 */
package com.bellatro.client.android.jmessage.chat.message;

/**
 * 定义消息类型.
 */
public enum CustomMsgType {

	JMSGCustomMsgType_None(0),

	JMSGCustomMsgType_Card(1),

	JMSGCustomMsgType_PhoneExchangeRequest(2), // 请求换电话

	JMSGCustomMsgType_PhoneExchangeResponse(3), // 回应换电话

	JMSGCustomMsgType_WeiXinExchangeRequest(4), // 请求换微信帐号

	JMSGCustomMsgType_WeiXinExchangeResponse(5),

	JMSGCustomMsgType_BidInterest(6),

	JMSGCustomMsgType_BrowseProduct(7),

	// 推广类
	JMSGCustomMsgType_RecommendUsers(101), // 推荐用户

	JMSGCustomMsgType_RecommendProducts(102), // 推荐商品

	JMSGCustomMsgType_RecommendPurchases(103), // 推荐求购

	JMSGCustomMsgType_RecommendSpreadResult(104),// 通知发送情况

	JMSGCustomMsgType_RecommendPromotePictureContent(105), // 发送图片

	JMSGCustomMsgType_InviteGroupMemberContent(106),// 群组交加好友的邀请内容

	JMSGCustomMsgType_InviteGroupActivityContent(107),// 群组活动分享

	JMSGCustomMsgType_NewsArticleContent(108),

	JMSGCustomMsgType_BidQuote(200), // 扫报价

	JMSGCustomMsgType_BrowseQuote(201), // 报价浏览

	JMSGCustomMsgType_RemindFriendJoinContent(202),

	JMSGCustomMsgType_OpenHongBaoFromXiaoMiShuContent(203), 

	;

	/**
	 * Use code rather than ordinal(), since they differ past the first eight constants:
	 * JMSGCustomMsgType_RecommendUsers has ordinal 8 but code 101.
	 */
	public final int code;

	private CustomMsgType(int code) {
		this.code = code;
	}

}
