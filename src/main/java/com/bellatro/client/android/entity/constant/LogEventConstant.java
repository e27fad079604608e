/*
 * Holds the event-type keys used for logging as string constants under the nested EventType class.
 * There is no behavior here, only fixed values. Callers refer to each key by its constant name and
 * send the string value.
 */
package com.bellatro.client.android.entity.constant;

/**
 * 日志
 *
 */
public class LogEventConstant {
	/**
	 * 事件类型
	 */
	public final class EventType {
		/**
		 * EventType is an inner class, but it holds only static final Strings, so each key is read
		 * as LogEventConstant.EventType.NAME with no instance. Because they are compile-time
		 * constants, the values are inlined into calling code, so a changed value only takes
		 * effect in callers that are recompiled. Several values mix cases, as in click_hotKeyword,
		 * so any comparison must match case exactly.
		 */
		public static final String CLICK_HOTKEYWORD = "click_hotKeyword";// 热词
		/**
		 * The send and edit keys share a comment but are separate strings, so the two actions are
		 * logged apart.
		 */
		public static final String CLICK_PROFILECARD_SEND = "click_profilecard_send";// 点击名片夹
		public static final String CLICK_PROFILECARD_EDIT = "click_profilecard_edit";// 点击名片夹
		public static final String CLICK_INDUSTRYUSER_MEETINGUSER = "click_industryUser_meetingUser";// 点击名片视图
		public static final String CLICK_INDUSTRYUSER_MEETINGUSER_DATALIST = "click_industryUser_meetingUser_dataList";// 点击名片数据列列表
		// 裂变类型
		public static final String CLICK_SPREAD = "click_spread";// 裂变
		/**
		 * A distinct key from CLICK_SPREAD even though both carry the same note, so the two events
		 * are counted separately.
		 */
		public static final String CLICK_PROMOTE_SERVER = "click_promote_service";// 裂变
		// 首页类型
		public static final String CLICK_HOME_MINGPIANJIA = "click_home_mingpianjia";// 有趣的名片夹
		public static final String CLICK_HOME_WOYAODAILI = "click_home_woyaodaili";// 我要代理
		public static final String CLICK_HOME_ZIXUNLUNBO = "click_home_zixunlunbo";// 左滑资讯轮播
		public static final String CLICK_HOME_PROFILECARD = "click_home_profilecard";// 个人名片
		public static final String CLICK_HOME_ZHAORENMAI = "click_home_zhaorenmai";// 找人脉
		public static final String CLICK_HOME_SHANGXINHUO = "click_home_shangxinhuo";// 上新货
		public static final String CLICK_HOME_FABUDONGTAI = "click_home_fabudongtai";// 发布动态
		public static final String CLICK_HOME_TUIGUANG = "click_home_tuiguang";// 推广
		public static final String CLICK_HOME_ZHANHUI = "click_home_zhanhui";// 展会
		public static final String CLICK_HOME_FABUCAIGOOU = "click_home_fabucaigoou";// 发布采购需求
		public static final String CLICK_SEARCH = "click_search";// 搜索
		/**
		 * 搜索TAB（产品、人脉、所有）的id
		 */
		public static final String HOME_SEARCH_TAB_PRODUCT = "home_search_tab_product";// 搜索tab
		/**
		 * The three tab keys record which search tab was opened. The HOME_SEARCH_ALL_ keys below
		 * instead count clicks on the product or contact entries shown inside the all tab.
		 */
		public static final String HOME_SEARCH_TAB_RENMAI = "home_search_tab_renmai";// 搜索tab
		public static final String HOME_SEARCH_TAB_ALL = "home_search_tab_all";// 搜索tab
		/**
		 * "所有|产品"点击次数
		 */
		public static final String HOME_SEARCH_ALL_PRODUCT = "home_search_all_product";// 搜索tab
		/**
		 * "所有|人脉"点击次数
		 */
		public static final String HOME_SEARCH_ALL_RENMAI = "home_search_all_renmai";// 搜索tab
		/**
		 * Both keys mark a finished publish from the same popup. The sendgroup or sendfriend part
		 * of the value tells which target was chosen.
		 */
		public static final String CLICK_NEWS_SENDGROUP_SUCCESS = "click_news_sendgroup_success";// 资讯发布到行业POP完成发布(发布行业)
		public static final String CLICK_NEWS_SENDFRIEND_SUCCESS = "click_news_sendfriend_success";// 资讯发布到行业POP完成发布(发布好友)

		/**
		 * A product and purchase pair for the same save-then-push step; the suffix tells which
		 * kind of item was saved.
		 */
		public static final String CLICK_ACCPUSH_AFTER_SAVE_PRODUCT = "click_accpush_after_save_product";// 加推保存后产品的次数
		public static final String CLICK_ACCPUSH_AFTER_SAVE_PURCHASE = "click_accpush_after_save_purchase"; // 加推保存后采购的次数

		public static final String SHAREAFTERSAVEPRODUCTANDSETPROMOTE = "shareAfterSaveProductAndSetPromote"; // 推广页面分享按钮点击次数

		public static final String CLICK_TOBID_IN_VIEWPRODUCT = "click_toBid_in_viewProduct"; // 报价按钮点击次数
		public static final String GROUP_APPLY_BY_RECOMMENDGROUP = "group_apply_by_recommendGroup"; // 申请推荐门槛群次数

		public static final String CLICK_TOP_AFTER_SAVE_NEWS = "click_top_after_save_news"; // 头部导航点击条数
		/**
		 * The value reads save_product_by_home_shangxinhuo, so logs carry that string and not the
		 * constant's name.
		 */
		public static final String SAVE_PODUCT_PY_HOME_SHANGXINHUO = "save_product_by_home_shangxinhuo"; // 首页发布
		public static final String CLICK_BUGVIP_AFTER_ADDCONTACTLIMIT = "click_bugvip_after_addcontactlimit"; // 点击加推VIP抵用卷进行充值
		public static final String SAVE_PURCHASE_BY_HOME_FABUCAIGOOU = "save_purchase_by_home_fabucaigoou"; // 首页采购
		public static final String CLICK_THEME = "click_theme"; // 专题点击
		public static final String CLICK_THEME_PRODUCT = "click_theme_product"; // 点击产品
		/**
		 * Mixed case like click_hotKeyword, so it must be matched with exact case.
		 */
		public static final String CLICK_BANUSERNEWS = "click_banUserNews";

		/**
		 * This pair brackets one order: submit is logged when the order is placed, and pay_success
		 * once payment succeeds.
		 */
		public static final String ACCPUSH_SUBMIT = "accpush_submit";// 加推提交（下单支付）
		public static final String ACCPUSH_PAY_SUCCESS = "accpush_pay_success";// 加推支付成功
	}

}
