/*
 * Declares only String constants, split between two static nested holders, and each value is the
 * exact text a caller passes on as an event ID. No code runs here, no state changes and no call
 * order applies; a caller simply reads a field such as UmengConstant.UMENG_EVENT_V2.SignIn. A
 * field name is only a Java handle, and many names differ from their values in case, underscores
 * or suffix, so the value alone decides which ID is recorded. Five values in the second holder are
 * built by appending its Version constant; all other values are plain literals.
 */
package com.bellatro.client.android.entity.constant;

/**
 * Every field below is a static final String set from a constant expression, so each is a constant
 * variable: javac copies its text into every class that reads it instead of loading it at run
 * time. A changed value therefore reaches a caller only once that caller is recompiled too. Equal
 * values, within one holder or across both, are interned to a single String object, so an ID sent
 * through either field cannot be told apart afterwards.
 */
public final class UmengConstant
{

	/**
	 * Umeng 事件统计
	 */
	public static final class UMENG_EVENT
	{

		/**
		 * In this holder the names are upper case with optional underscores, while the values are
		 * mixed case without separators; ACTIONADVANCEDSEARCH, for example, holds
		 * "ActionAdvancedSearch". String equality is case-sensitive, so "actionadvancedsearch"
		 * would be a different ID. To trace a recorded ID back to its call sites, search for the
		 * value text, not the field name.
		 */
		public static final String ACTIONADVANCEDSEARCH = "ActionAdvancedSearch";
		/**
		 * "ActionSearch" is a leading part of ACTION_SEARCH_PEOPLE's value "ActionSearchPeople",
		 * so any grouping of IDs by prefix rather than by full equality would count the two events
		 * together.
		 */
		public static final String ACTIONSEARCH = "ActionSearch";
		public static final String ACTIONTIMELINEUGC = "ActionTimelineUGC";
		/**
		 * The underscores in this name do not appear in its value "ActionAddContact". None of the
		 * values in this holder end in a suffix such as "_v1635", unlike most in UMENG_EVENT_V2,
		 * so adding such a suffix here would create a new ID rather than a variant of an old one.
		 */
		public static final String ACTION_ADD_CONTACT = "ActionAddContact";
		/**
		 * The word breaks in "ActionLetMorePeopleSee" come from capital letters, not from the
		 * underscores in the name, so regrouping the underscores in the field name leaves the
		 * recorded ID unchanged.
		 */
		public static final String ACTION_LETMORE_PEOPLESEE = "ActionLetMorePeopleSee";
		// 打开右侧抽屉栏
		public static final String ACTION_OPEN_RIGHT_DECK = "ActionOpenRightDeck";
		// 发布供应
		public static final String ACTION_RELEASE_SUPPLY = "ActionReleaseSupply";
		public static final String ACTION_SEARCH_PEOPLE = "ActionSearchPeople";
		/**
		 * "AddPeople" is independent of ACTION_ADD_CONTACT's "ActionAddContact" and of
		 * ACTION_SEARCH_PEOPLE's "ActionSearchPeople"; nothing in this class derives one from
		 * another.
		 */
		public static final String ADDPEOPLE = "AddPeople";
		public static final String AD_RMT_CLICK = "AdRMTClick";
		/**
		 * BEGIN_ACTIVE and BEGIN_INPUT_REAL_NAME open a run of values that all start with "Begin",
		 * such as "BeginActive" and "BeginInputRealName".
		 */
		public static final String BEGIN_ACTIVE = "BeginActive";
		/**
		 * Further down, BEGIN_REGIST holds "BeginRegist", which is a leading part of all five
		 * BEGIN_REGISTER_VIA_ values, for example "BeginRegisterViaMobilePhone"; only full
		 * equality keeps the plain registration start apart from the channel-specific ones.
		 */
		public static final String BEGIN_INPUT_REAL_NAME = "BeginInputRealName";
		// 开始注册
		public static final String BEGIN_REGIST = "BeginRegist";
		// 开始通过邮箱注册
		public static final String BEGIN_REGISTER_VIA_EMAIL = "BeginRegisterViaEmail";
		// 开始通过linkedin注册
		public static final String BEGIN_REGISTER_VIA_LINKEDIN = "BeginRegisterViaLinkedIn";
		// 开始通过手机号码注册
		public static final String BEGIN_REGISTER_VIA_MOBILE_PHONE = "BeginRegisterViaMobilePhone";
		// 开始通过腾讯注册
		public static final String BEGIN_REGISTER_VIA_TENCENT = "BeginRegisterViaTencent";
		// 开始通过微博注册
		public static final String BEGIN_REGISTER_VIA_WEIBO = "BeginRegisterViaWeibo";
		// 微信已绑定
		public static final String BIND_WECHAT = "BindWechat";
		public static final String BTN_LOGOIN_CLICK = "BtnLoginClick";
		/**
		 * "CityChoosecity" has a lower-case c in its second "city". The same text is the value of
		 * UMENG_EVENT_V2.CityChoosecity, so both fields give one interned String and one ID.
		 * INDUSTRY_CHOOSE_CITY's "IndustryChooseCity" uses an upper-case C and never compares
		 * equal to it.
		 */
		public static final String CITY_CHOOSE_CITY = "CityChoosecity";
		public static final String CLICK_DIRECT_CONTACT = "ClickDirectContact";
		/**
		 * "ClickPublishProduct" is a leading part of CLICK_PUBLISH_PRODUCT_MYDOCUMENT's
		 * "ClickPublishProductMyDocument"; they remain two IDs because equality needs the whole
		 * string.
		 */
		public static final String CLICK_PUBLISH_PRODUCT = "ClickPublishProduct";
		public static final String CLICK_PUBLISH_PRODUCT_MYDOCUMENT = "ClickPublishProductMyDocument";
		/**
		 * The three CONTACTS_SEARCH values extend one another: "ContactsSearch",
		 * "ContactsSearchAction" and "ContactsSearchFilter". None equals
		 * UMENG_EVENT_V2.SearchContacts, whose value "SearchContacts" puts the words in the other
		 * order.
		 */
		public static final String CONTACTS_SEARCH = "ContactsSearch";
		public static final String CONTACTS_SEARCH_ACTION = "ContactsSearchAction";
		public static final String CONTACTS_SEARCH_FILTER = "ContactsSearchFilter";
		public static final String FIREND_NULL_ADD_CLICK = "FirendNullAddClick";
		public static final String FIRST_RELEASE_DUGC = "FirstReleasedUGC";
		/**
		 * The tab-view values here write "tab" and "Pv" in lower case: "FriendtabPv",
		 * "IndustrytabPv" and "RecommendtabPv". The second holder's "FriendTabPV1255" and
		 * "RecommendTabPV1255" differ in letter case and in the trailing digits, so the two
		 * holders never share these IDs.
		 */
		public static final String FRIEND_TAB_PV = "FriendtabPv";
		/**
		 * "GetGenerateUidFail" is also the value of UMENG_EVENT_V2.GetGenerateUidFail, so moving a
		 * caller from one holder's field to the other's does not change the recorded ID.
		 */
		public static final String GET_GENERATE_UID_FAIL = "GetGenerateUidFail";
		public static final String INDUSTRY_CHOOSE_CITY = "IndustryChooseCity";
		public static final String INDUSTRY_CHOOSE_INDUSTRY = "IndustryChooseIndustry";
		public static final String INDUSTRY_TAB_PV = "IndustrytabPv";
		/**
		 * "LeftDeckFunc" and TABBAR_DECK_FUNC's "TabbarDeckFunc" share only the ending "DeckFunc",
		 * so grouping by leading text would keep them apart.
		 */
		public static final String LEFT_DECK_FUNC = "LeftDeckFunc";
		public static final String LEFT_SEARCH_PEOPLE_CLICK = "LeftSearchPeopleClick";
		// 登录成功
		public static final String LOGIN_SUCCESS = "LoginSuccess";
		/**
		 * "MessageFromOwnpeople" has a lower-case p, unlike the capitalised words in most values
		 * here; anything that retypes this ID must copy that case exactly, because
		 * "MessageFromOwnPeople" is a different string.
		 */
		public static final String MESSAGE_FROM_OWN_PEOPLE = "MessageFromOwnpeople";
		public static final String NETWORKING_PROFILE = "NetworkingProfile";
		public static final String NEWS_TIP = "NewsTip";
		// 新用户
		public static final String NEW_USER = "NewUser";
		/**
		 * No field in this holder is built from another, so any one value can be edited or removed
		 * without changing the rest of this holder.
		 */
		public static final String OPEN_CITY_USERS = "OpenCityUsers";
		public static final String PERSONAL_AUTH_ENTICATION = "PersonalAuthentication";
		public static final String PUBLIC_CONTACT_ON = "PublicContactOn";
		public static final String RECOMMEND_TAB_PV = "RecommendtabPv";
		/**
		 * "RegistSuccess" shares the stem "Regist" with "BeginRegist" but not its start, and it
		 * differs from LOGIN_SUCCESS's "LoginSuccess" only in its first word.
		 */
		public static final String REGIST_SUCCESS = "RegistSuccess";
		// 使用邮箱分享
		public static final String SHARE_EMAIL = "ShareEmail";
		// 使用LinkedIn分享
		public static final String SHARE_VIA_LINKEDIN = "ShareViaLinkedIn";
		// 使用微信分享
		public static final String SHARE_VIA_WECHAT = "ShareViaWechat";
		// 使用微博分享
		public static final String SHARE_VIA_WEIBO = "ShareViaWeibo";
		/**
		 * The second holder has no value equal to "SupplyDemandPushBack", so code that uses
		 * UMENG_EVENT_V2 needs this field to record the same ID.
		 */
		public static final String SUPPLY_DEMAND_PUSH_BACK = "SupplyDemandPushBack";
		public static final String TABBAR_DECK_FUNC = "TabbarDeckFunc";
		/**
		 * This holder's fields are sorted by name in character-code order, where an underscore
		 * sorts after every upper-case letter; that is why NEWS_TIP comes before NEW_USER and
		 * ACTIONTIMELINEUGC before ACTION_ADD_CONTACT.
		 */
		public static final String VIEW_NEWS_CONTENT = "ViewNewsContent";

	}

	/**
	 * Umeng Event V2
	 */
	public static final class UMENG_EVENT_V2
	{

		/**
		 * Version is appended with + to exactly five values: four HP_MessageDetail_ fields and
		 * HomepageClick. Every other value ending in "_v1635" holds those characters inside its
		 * own literal, so editing Version changes only those five. Because Version is itself a
		 * constant, each concatenation is folded at compile time: "HP_MessageDetail_Delete" +
		 * "_v1635" becomes the single literal "HP_MessageDetail_Delete_v1635".
		 */
		public static final String Version = "_v1635";
		/**
		 * No value in this holder is built from Version170; each value ending in "_v170" spells
		 * those characters inside its literal, as Buy_MyPurchaseList holds
		 * "Buy_MyPurchaseList_v170". Editing Version170 alone therefore changes no value here,
		 * only the text seen by code that reads Version170 itself.
		 */
		public static final String Version170 = "_v170";

		/**
		 * Values in this holder come in several forms: bare words such as "AdvertisementClick",
		 * words with "_v1635" or "_v170", words with "_V" and digits, and words ending directly in
		 * "1255". A suffix is ordinary text within the ID, so two fields that differ only in
		 * suffix record different events.
		 */
		public static final String AdvertisementClick = "AdvertisementClick";
		public static final String AutoActivateAccount = "AutoActivateAccount";
		public static final String BackFromNewsList = "BackFromNewsList";
		public static final String BindingOtherAccount = "BindingOtherAccount";
		/**
		 * The digits "1255" follow "Click" with no separator, so a search for "_1255" misses
		 * "BusinessSearchClick1255", while a search for "1255" finds the values of this form, such
		 * as "ContactsTabPV1255" and "SearchPeopleClick1255".
		 */
		public static final String BusinessSearchClick1255 = "BusinessSearchClick1255";
		/**
		 * The field name omits the suffix its value carries: BuyClick records "BuyClick_v1635",
		 * and SellClick further down records "SellClick_v1635". Going by the name alone, one might
		 * expect plain "BuyClick", which would be a separate ID.
		 */
		public static final String BuyClick = "BuyClick_v1635";
		/**
		 * The four Buy month values have no suffix and spell the count as a word, "BuyOneMonth" to
		 * "BuyTwelveMonth", whereas the Me_VIP_ month values use digits and "_v1635", such as
		 * "Me_VIP_1Month_v1635"; none of these strings equals another.
		 */
		public static final String BuyOneMonth = "BuyOneMonth";
		public static final String BuySixMonth = "BuySixMonth";
		public static final String BuyThreeMonth = "BuyThreeMonth";
		public static final String BuyTwelveMonth = "BuyTwelveMonth";
		/**
		 * For every field whose value ends in "_v170", the value is the field name followed by
		 * "_v170", with the name's underscores kept; Buy_BrowseCommodity_Search, for example,
		 * holds "Buy_BrowseCommodity_Search_v170".
		 */
		public static final String Buy_BrowseCommodity_CommodityDetails = "Buy_BrowseCommodity_CommodityDetails_v170";
		public static final String Buy_BrowseCommodity_CommodityDetails_AddFriend = "Buy_BrowseCommodity_CommodityDetails_AddFriend_v170";
		public static final String Buy_BrowseCommodity_CommodityDetails_Call = "Buy_BrowseCommodity_CommodityDetails_Call_v170";
		public static final String Buy_BrowseCommodity_CommodityDetails_Collection = "Buy_BrowseCommodity_CommodityDetails_Collection_v170";
		public static final String Buy_BrowseCommodity_CommodityDetails_SendMessage = "Buy_BrowseCommodity_CommodityDetails_SendMessage_v170";
		public static final String Buy_BrowseCommodity_CommodityDetails_Share = "Buy_BrowseCommodity_CommodityDetails_Share_v170";
		public static final String Buy_BrowseCommodity_Search = "Buy_BrowseCommodity_Search_v170";
		public static final String Buy_BrowseCommodity_SwitchCity = "Buy_BrowseCommodity_SwitchCity_v170";
		public static final String Buy_BrowseCommodity_SwitchClassification = "Buy_BrowseCommodity_SwitchClassification_v170";
		/**
		 * Because the suffix comes last, "Buy_MyPurchaseList_v170" is not a leading part of its
		 * children's values, such as "Buy_MyPurchaseList_PurchaseOfferPage_v170". Grouping child
		 * events under a parent by prefix needs the parent value with "_v170" removed, not the
		 * parent value itself.
		 */
		public static final String Buy_MyPurchaseList = "Buy_MyPurchaseList_v170";
		public static final String Buy_MyPurchaseList_PurchaseOfferPage = "Buy_MyPurchaseList_PurchaseOfferPage_v170";
		/**
		 * Each of the thirteen PurchaseOfferPage_ tails from _Call to _SendMessage in this group
		 * also appears under Message_MyPurchaseList_, with the same text after the first segment;
		 * the bare PurchaseOfferPage entry above has no Message_ counterpart. Adding an action to
		 * one family adds nothing to the other.
		 */
		public static final String Buy_MyPurchaseList_PurchaseOfferPage_Call = "Buy_MyPurchaseList_PurchaseOfferPage_Call_v170";
		public static final String Buy_MyPurchaseList_PurchaseOfferPage_Evaluate = "Buy_MyPurchaseList_PurchaseOfferPage_Evaluate_v170";
		public static final String Buy_MyPurchaseList_PurchaseOfferPage_EvaluatePage_Evaluate = "Buy_MyPurchaseList_PurchaseOfferPage_EvaluatePage_Evaluate_v170";
		public static final String Buy_MyPurchaseList_PurchaseOfferPage_Find = "Buy_MyPurchaseList_PurchaseOfferPage_Find_v170";
		public static final String Buy_MyPurchaseList_PurchaseOfferPage_OfferDetails_AddFriend = "Buy_MyPurchaseList_PurchaseOfferPage_OfferDetails_AddFriend_v170";
		public static final String Buy_MyPurchaseList_PurchaseOfferPage_OfferDetails_Call = "Buy_MyPurchaseList_PurchaseOfferPage_OfferDetails_Call_v170";
		public static final String Buy_MyPurchaseList_PurchaseOfferPage_OfferDetails_ClickPhoto = "Buy_MyPurchaseList_PurchaseOfferPage_OfferDetails_ClickPhoto_v170";
		public static final String Buy_MyPurchaseList_PurchaseOfferPage_OfferDetails_SellerProfile = "Buy_MyPurchaseList_PurchaseOfferPage_OfferDetails_SellerProfile_v170";
		public static final String Buy_MyPurchaseList_PurchaseOfferPage_OfferDetails_SendMessage = "Buy_MyPurchaseList_PurchaseOfferPage_OfferDetails_SendMessage_v170";
		public static final String Buy_MyPurchaseList_PurchaseOfferPage_PurchaseDetailsPage = "Buy_MyPurchaseList_PurchaseOfferPage_PurchaseDetailsPage_v170";
		public static final String Buy_MyPurchaseList_PurchaseOfferPage_PurchaseDetailsPage_Revise = "Buy_MyPurchaseList_PurchaseOfferPage_PurchaseDetailsPage_Revise_v170";
		public static final String Buy_MyPurchaseList_PurchaseOfferPage_Revise = "Buy_MyPurchaseList_PurchaseOfferPage_Revise_v170";
		public static final String Buy_MyPurchaseList_PurchaseOfferPage_SendMessage = "Buy_MyPurchaseList_PurchaseOfferPage_SendMessage_v170";
		/**
		 * These four values form two separate pairs, Brand against NoBrand and Photo against
		 * NoPhoto; no value combines a brand choice with a photo choice, so one field from this
		 * group records only one of the two facts.
		 */
		public static final String Buy_PublishPurchasePage_PublishPurchase_Brand = "Buy_PublishPurchasePage_PublishPurchase_Brand_v170";
		public static final String Buy_PublishPurchasePage_PublishPurchase_NoBrand = "Buy_PublishPurchasePage_PublishPurchase_NoBrand_v170";
		public static final String Buy_PublishPurchasePage_PublishPurchase_NoPhoto = "Buy_PublishPurchasePage_PublishPurchase_NoPhoto_v170";
		public static final String Buy_PublishPurchasePage_PublishPurchase_Photo = "Buy_PublishPurchasePage_PublishPurchase_Photo_v170";
		/**
		 * Buyer_SingleChat_BrowseOffer and Buyer_SingleChat_MyOffer carry no suffix, and the
		 * Seller_SingleChat_ pair further down uses the same two tails, so the first word alone
		 * separates buyer from seller IDs.
		 */
		public static final String Buyer_SingleChat_BrowseOffer = "Buyer_SingleChat_BrowseOffer";
		public static final String Buyer_SingleChat_MyOffer = "Buyer_SingleChat_MyOffer";
		public static final String CallMember = "CallMember";
		/**
		 * "Certification" is a leading part of "CertificationCancel", "CertificationIdentified",
		 * "CertificationMailCancel", "CertificationOCRCancel" and "CertificationScan", while
		 * "CertifiedMail" shares only "Certifi"; Me_CertificationClick is a separate ID that ends
		 * in "_v1635".
		 */
		public static final String Certification = "Certification";
		public static final String CertificationCancel = "CertificationCancel";
		public static final String CertificationIdentified = "CertificationIdentified";
		public static final String CertificationMailCancel = "CertificationMailCancel";
		public static final String CertificationOCRCancel = "CertificationOCRCancel";
		public static final String CertificationScan = "CertificationScan";
		public static final String CertifiedMail = "CertifiedMail";
		public static final String ChangeMyIndustryClick = "ChangeMyIndustryClick";
		// 注册事件 修改密码
		public static final String ChangePassword = "ChangePassword";
		public static final String CheckForUpdates = "CheckForUpdates";
		public static final String CityChoosecity = "CityChoosecity";
		/**
		 * In this field and in Clickbuybanner, Clickcollectgoods, Clickplayphone and
		 * Clicksupersixin, the value has an underscore after "Click" that the name lacks:
		 * ClicExchangeCard holds "Click_ExchangeCard" and Clickplayphone holds "Click_playphone".
		 * A code search for the recorded text finds only the literal, not the call sites that use
		 * the field name.
		 */
		public static final String ClicExchangeCard = "Click_ExchangeCard";
		public static final String ClickAddtofriends = "ClickAddtofriends";
		public static final String ClickBusinessNewsPush = "ClickBusinessNewsPush";
		public static final String ClickCancel = "ClickCancel";
		public static final String ClickChangeAccountEmail = "ClickChangeAccountEmail";
		public static final String ClickChangeAccountPhone = "ClickChangeAccountPhone";
		/**
		 * The trailing digit is part of each ID, so these two record "ClickConfirmPush1" and
		 * "ClickConfirmPush2"; the same holds for the numbered Clicktoskip and
		 * HowtopushmytradedescriptionClick fields, and nothing here relates the numbered members
		 * of a pair.
		 */
		public static final String ClickConfirmPush1 = "ClickConfirmPush1";
		public static final String ClickConfirmPush2 = "ClickConfirmPush2";
		public static final String ClickCreditCooperation = "ClickCreditCooperation";
		/**
		 * Six values start with "ClickDeal": NewProducts, NewSupplyandDemand, PotentialCustomers,
		 * Products, SuperService and SupplyandDemand. "ClickDealProducts" and
		 * "ClickDealNewProducts" differ only by the inserted "New", as do the two SupplyandDemand
		 * values, yet each is its own ID.
		 */
		public static final String ClickDealNewProducts = "ClickDealNewProducts";
		public static final String ClickDealNewSupplyandDemand = "ClickDealNewSupplyandDemand";
		public static final String ClickDealPotentialCustomers = "ClickDealPotentialCustomers";
		public static final String ClickDealProducts = "ClickDealProducts";
		public static final String ClickDealSuperService = "ClickDealSuperService";
		public static final String ClickDealSupplyandDemand = "ClickDealSupplyandDemand";
		public static final String ClickEmailBind = "ClickEmailBind";
		public static final String ClickFeedCityRecommend = "ClickFeedCityRecommend";
		public static final String ClickFeedIndustryRecommend = "ClickFeedIndustryRecommend";
		public static final String ClickFeedPersonRecommend = "ClickFeedPersonRecommend";
		public static final String ClickGroup = "ClickGroup";
		public static final String ClickInvitedToSendVIP = "ClickInvitedToSendVIP";
		public static final String ClickPhoneBind = "ClickPhoneBind";
		public static final String ClickProfile = "ClickProfile";
		/** 点击设置统计 **/
		public static final String ClickSettings = "ClickSettings";
		public static final String ClickSharetradingdemand = "ClickSharetradingdemand";
		/**
		 * From Click_fabu_caigou to Click_xiaoxi_yijianfankui each value equals its field name
		 * with no suffix. "Click_xiaoxi_kanguowo" is a leading part of
		 * "Click_xiaoxi_kanguowo_tianjiarenmai", and the two stay distinct only under full
		 * equality.
		 */
		public static final String Click_fabu_caigou = "Click_fabu_caigou";
		public static final String Click_haoyoutianjia = "Click_haoyoutianjia";
		public static final String Click_qunzu = "Click_qunzu";
		public static final String Click_renmaidongtai = "Click_renmaidongtai";
		public static final String Click_shouye_banner = "Click_shouye_banner";
		public static final String Click_shouye_caigoujihui = "Click_shouye_caigoujihui";
		public static final String Click_shouye_hangyezixun = "Click_shouye_hangyezixun";
		public static final String Click_shouye_sousuo = "Click_shouye_sousuo";
		public static final String Click_shouye_xiaoxi = "Click_shouye_xiaoxi";
		public static final String Click_xiaoxi_jiaohuanmingpian = "Click_xiaoxi_jiaohuanmingpian";
		public static final String Click_xiaoxi_kanguowo = "Click_xiaoxi_kanguowo";
		public static final String Click_xiaoxi_kanguowo_tianjiarenmai = "Click_xiaoxi_kanguowo_tianjiarenmai";
		public static final String Click_xiaoxi_kefurexian = "Click_xiaoxi_kefurexian";
		public static final String Click_xiaoxi_pingluntongzhi = "Click_xiaoxi_pingluntongzhi";
		public static final String Click_xiaoxi_renmaiqingqiu = "Click_xiaoxi_renmaiqingqiu";
		public static final String Click_xiaoxi_sixin = "Click_xiaoxi_sixin";
		public static final String Click_xiaoxi_xitongxiaoxi = "Click_xiaoxi_xitongxiaoxi";
		public static final String Click_xiaoxi_xunjia = "Click_xiaoxi_xunjia";
		public static final String Click_xiaoxi_yijianfankui = "Click_xiaoxi_yijianfankui";
		/**
		 * These two values differ only in their endings, "in" and "out"; nothing in this class
		 * ties the pair together, so a mistyped ending in either literal would produce a third,
		 * unrelated ID.
		 */
		public static final String Clickabuttonmicromarketingin = "Clickabuttonmicromarketingin";
		public static final String Clickabuttonmicromarketingout = "Clickabuttonmicromarketingout";
		public static final String Clickbuybanner = "Click_buybanner";
		public static final String Clickcollectgoods = "Click_collectgoods";
		public static final String Clickcontacts = "Clickcontacts";
		public static final String Clickeducationalexperience = "Clickeducationalexperience";
		public static final String Clickinterestedcontacts = "Clickinterestedcontacts";
		public static final String ClickmicroChannel = "ClickmicroChannel";
		public static final String Clickmicroblogging = "Clickmicroblogging";
		public static final String ClickmyBasicinformation = "ClickmyBasicinformation";
		public static final String ClickmyCompanyinformation = "ClickmyCompanyinformation";
		public static final String ClickmyGoods = "ClickmyGoods";
		public static final String ClickmyQRcode = "ClickmyQRcode";
		public static final String ClickmyREWARDS = "ClickmyREWARDS";
		public static final String ClickmyWorkExperience = "ClickmyWorkExperience";
		/**
		 * Clickmybid, Clickmydynamic, Clickmyneeds, Clickmypurchase and Clickmysupply keep lower
		 * case after "Clickmy", while ClickmyBasicinformation and the other Clickmy fields above
		 * capitalise the next word; both forms are literal and case-sensitive.
		 */
		public static final String Clickmybid = "Clickmybid";
		public static final String Clickmydynamic = "Clickmydynamic";
		public static final String Clickmyneeds = "Clickmyneeds";
		public static final String Clickmypurchase = "Clickmypurchase";
		public static final String Clickmysupply = "Clickmysupply";
		public static final String Clickonakeypromotion = "Clickonakeypromotion";
		public static final String Clickonanetworkofdynamic = "Clickonanetworkofdynamic";
		public static final String Clickonanetworkofindustryoptions = "Clickonanetworkofindustryoptions";
		public static final String Clickonanetworkofurbanoptions = "Clickonanetworkofurbanoptions";
		public static final String Clickonmybusinesscardholder = "Clickonmybusinesscardholder";
		public static final String Clickonmypicture = "Clickonmypicture";
		public static final String Clickonmyrecruiting = "Clickonmyrecruiting";
		public static final String Clickonthestationsnetworkofsearch = "Clickonthestationsnetworkofsearch";
		public static final String Clickplayphone = "Click_playphone";
		public static final String Clickprocurementopportunities = "Clickprocurementopportunities";
		public static final String ClickprocurementopportunitiesIndustry = "ClickprocurementopportunitiesIndustry";
		public static final String Clickqq = "Clickqq";
		public static final String Clicksaledemand = "Clicksaledemand";
		public static final String Clicksupersixin = "Click_supersixin";
		public static final String Clickthebuttontoshareproductinformation = "Clickthebuttontoshareproductinformation";
		public static final String Clickthesearchboxprocurementopportunities = "Clickthesearchboxprocurementopportunities";
		/**
		 * Among the Clickto fields only this value contains an underscore, "Clicktoaddanewe_mail";
		 * the neighbouring "Clicktoaddanewphone" has none, so a pattern written for one of them
		 * will not fit the other.
		 */
		public static final String Clicktoaddanewe_mail = "Clicktoaddanewe_mail";
		public static final String Clicktoaddanewphone = "Clicktoaddanewphone";
		public static final String Clicktoaddanewworkexperience = "Clicktoaddanewworkexperience";
		public static final String Clicktoaddcontacts = "Clicktoaddcontacts";
		public static final String ClicktoapplyforcertificationplusV = "ClicktoapplyforcertificationplusV";
		public static final String Clicktobecomeavipmembers = "Clicktobecomeavipmembers";
		public static final String Clicktogetpoints = "Clicktogetpoints";
		public static final String Clicktoopenmicroshop = "Clicktoopenmicroshop";
		public static final String Clicktopushpotentialbuyers = "Clicktopushpotentialbuyers";
		public static final String ClicktoscantheQRcode = "ClicktoscantheQRcode";
		public static final String Clicktoshareatwodimensionalcode = "Clicktoshareatwodimensionalcode";
		public static final String Clicktoskip1 = "Clicktoskip1";
		public static final String Clicktoskip2 = "Clicktoskip2";
		public static final String CommodityOptionsClickcity = "CommodityOptionsClickcity";
		/**
		 * The four ComplexSearch values share that prefix and end in Buyer, Deal, Product or
		 * Seller, with no suffix.
		 */
		public static final String ComplexSearchBuyer = "ComplexSearchBuyer";
		public static final String ComplexSearchDeal = "ComplexSearchDeal";
		public static final String ComplexSearchProduct = "ComplexSearchProduct";
		public static final String ComplexSearchSeller = "ComplexSearchSeller";
		public static final String ContactsTabPV1255 = "ContactsTabPV1255";
		/**
		 * The "_V203" suffix uses an upper-case V, as do "_V173", "_V180", "_V181", "_V201" and
		 * "_V206" elsewhere, unlike "_v1635" and "_v170". A case-sensitive search for "_v" finds
		 * only the lower-case forms, so listing every suffixed ID needs both spellings.
		 */
		public static final String Contacts_Recommend_AddFriendsClick_V203 = "Contacts_Recommend_AddFriendsClick_V203";
		public static final String CrossReading = "CrossReading";
		public static final String DealImageClick = "DealImageClick";
		public static final String DealPSerch = "DealPSerch";
		public static final String DealRefreshSDH = "DealRefreshSDH";
		public static final String DealSDSerch = "DealSDSerch";
		public static final String DealSubClick = "DealSubClick";
		public static final String DeleteContacts = "DeleteContacts";
		public static final String DeletePurchase = "DeletePurchase";
		public static final String DemandakeytradingupdateClick = "DemandakeytradingupdateClick";
		public static final String DialogClickIater = "DialogClickIater";
		public static final String DialogClickInviteFriends = "DialogClickInviteFriends";
		public static final String DiffusionClick = "DiffusionClick";
		public static final String EditCards = "EditCards";
		public static final String EditUGCTag = "EditUGCTag";
		public static final String FinanceDynamicClick = "FinanceDynamicClick";
		// 注册事件 完善资料
		public static final String FinishProfile = "FinishProfile";
		/**
		 * "FinishRegistration" is separate from FinishProfile just above and from Registration and
		 * RegistSuccess elsewhere; none is derived from another.
		 */
		public static final String FinishRegistration = "FinishRegistration";
		// 注册事件 忘记密码
		public static final String ForgetPassword = "ForgetPassword";
		public static final String FriendTabPV1255 = "FriendTabPV1255";
		public static final String Friends_RecommendClick_V203 = "Friends_RecommendClick_V203";
		public static final String GetGenerateUidFail = "GetGenerateUidFail";
		// 获取验证码
		public static final String GetVerificationCode = "GetVerificationCode";
		public static final String GroupTabPV1255 = "GroupTabPV1255";
		/**
		 * Most HP_ fields hold their name plus "_v1635", as HP_AddRequest_Agree holds
		 * "HP_AddRequest_Agree_v1635"; the ones ending in _manyphotos, _puretext or _singlephoto
		 * put the suffix before that word instead. Agree, Disagree and Disturb are three IDs, and
		 * HP_MessageCenter_AddRequest is a fourth with a different second segment.
		 */
		public static final String HP_AddRequest_Agree = "HP_AddRequest_Agree_v1635";
		public static final String HP_AddRequest_Disagree = "HP_AddRequest_Disagree_v1635";
		public static final String HP_AddRequest_Disturb = "HP_AddRequest_Disturb_v1635";
		public static final String HP_Browsing_Add = "HP_Browsing_Add_v1635";
		public static final String HP_Browsing_Message = "HP_Browsing_Message_v1635";
		public static final String HP_Browsing_Userprofile = "HP_Browsing_Userprofile_v1635";
		public static final String HP_BuyListClick = "HP_BuyListClick_v1635";
		public static final String HP_BuyList_BuyDetail = "HP_BuyList_BuyDetail_v1635";
		public static final String HP_BuyList_CityClick = "HP_BuyList_CityClick_v1635";
		public static final String HP_BuyList_IndustryClick = "HP_BuyList_IndustryClick_v1635";
		public static final String HP_CommentNotification_CommentDetail = "HP_CommentNotification_CommentDetail_v1635";
		public static final String HP_CommentNotification_PraiseDetail = "HP_CommentNotification_PraiseDetail_v1635";
		/**
		 * "HP_DynamicListClick_v1635" joins "List" and "Click" without an underscore, so a match
		 * on "HP_DynamicList_" skips it; HP_BuyListClick, HP_MessageCenterClick, HP_NewsListClick
		 * and HP_SearchClick sit beside their own underscore families in the same way.
		 */
		public static final String HP_DynamicListClick = "HP_DynamicListClick_v1635";
		public static final String HP_DynamicList_AddContactsDetail = "HP_DynamicList_AddContactsDetail_v1635";
		public static final String HP_DynamicList_CommentAddContacts = "HP_DynamicList_CommentAddContacts_v1635";
		public static final String HP_DynamicList_CommentDeal = "HP_DynamicList_CommentDeal_v1635";
		public static final String HP_DynamicList_CommentDynamic = "HP_DynamicList_CommentDynamic_v1635";
		public static final String HP_DynamicList_CommentGoods = "HP_DynamicList_CommentGoods_v1635";
		public static final String HP_DynamicList_CommentTopic = "HP_DynamicList_CommentTopic_v1635";
		public static final String HP_DynamicList_DealDetail = "HP_DynamicList_DealDetail_v1635";
		public static final String HP_DynamicList_DiffuseDeal = "HP_DynamicList_DiffuseDeal_v1635";
		public static final String HP_DynamicList_DiffuseDynamic = "HP_DynamicList_DiffuseDynamic_v1635";
		public static final String HP_DynamicList_DiffuseGoods = "HP_DynamicList_DiffuseGoods_v1635";
		public static final String HP_DynamicList_DiffusionDetail = "HP_DynamicList_DiffusionDetail_v1635";
		public static final String HP_DynamicList_DynamicDetail = "HP_DynamicList_DynamicDetail_v1635";
		public static final String HP_DynamicList_GoodsDetail = "HP_DynamicList_GoodsDetail_v1635";
		public static final String HP_DynamicList_IndustryClick = "HP_DynamicList_IndustryClick_v1635";
		public static final String HP_DynamicList_PraiseAddContacts = "HP_DynamicList_PraiseAddContacts_v1635";
		public static final String HP_DynamicList_PraiseDeal = "HP_DynamicList_PraiseDeal_v1635";
		public static final String HP_DynamicList_PraiseDynamic = "HP_DynamicList_PraiseDynamic_v1635";
		public static final String HP_DynamicList_PraiseGoods = "HP_DynamicList_PraiseGoods_v1635";
		public static final String HP_DynamicList_PraiseTopic = "HP_DynamicList_PraiseTopic_v1635";
		public static final String HP_DynamicList_PublishBuyList = "HP_DynamicList_PublishBuyList_v1635";
		public static final String HP_DynamicList_PublishClick = "HP_DynamicList_PublishClick_v1635";
		public static final String HP_DynamicList_PublishDynamic = "HP_DynamicList_PublishDynamic_v1635";
		/**
		 * For the three publish variants the suffix comes before the variant word:
		 * HP_DynamicList_PublishDynamic_manyphotos holds
		 * "HP_DynamicList_PublishDynamic_v1635_manyphotos". Each variant thus starts with the full
		 * value of HP_DynamicList_PublishDynamic, "HP_DynamicList_PublishDynamic_v1635", so a
		 * prefix match on that value would count the plain event with all three variants, while
		 * equality keeps all four apart.
		 */
		public static final String HP_DynamicList_PublishDynamic_manyphotos = "HP_DynamicList_PublishDynamic_v1635_manyphotos";
		public static final String HP_DynamicList_PublishDynamic_puretext = "HP_DynamicList_PublishDynamic_v1635_puretext";
		public static final String HP_DynamicList_PublishDynamic_singlephoto = "HP_DynamicList_PublishDynamic_v1635_singlephoto";
		public static final String HP_DynamicList_PublishGood = "HP_DynamicList_PublishGood_v1635";
		public static final String HP_DynamicList_SpreadingNewsDetail = "HP_DynamicList_SpreadingNewsDetail_v1635";
		public static final String HP_DynamicList_TopicDetail = "HP_DynamicList_TopicDetail_v1635";
		public static final String HP_Exhibition_ExhibitionDetail = "HP_Exhibition_ExhibitionDetail_v1635";
		public static final String HP_MessageCenterClick = "HP_MessageCenterClick_v1635";
		public static final String HP_MessageCenter_AddRequest = "HP_MessageCenter_AddRequest_v1635";
		public static final String HP_MessageCenter_BrowsingList = "HP_MessageCenter_BrowsingList_v1635";
		public static final String HP_MessageCenter_CommentNotification = "HP_MessageCenter_CommentNotification_v1635";
		public static final String HP_MessageCenter_CustomerService = "HP_MessageCenter_CustomerService_v1635";
		public static final String HP_MessageCenter_Feedback = "HP_MessageCenter_Feedback_v1635";
		public static final String HP_MessageCenter_InquiryList = "HP_MessageCenter_InquiryList_v1635";
		public static final String HP_MessageCenter_MessageList = "HP_MessageCenter_MessageList_v1635";
		public static final String HP_MessageCenter_SystemMessage = "HP_MessageCenter_SystemMessage_v1635";
		// 点击删除按钮
		public static final String HP_MessageDetail_Delete = "HP_MessageDetail_Delete" + Version;
		// 点击对话历史
		public static final String HP_MessageDetail_History = "HP_MessageDetail_History" + Version;
		// 点击举报按钮
		public static final String HP_MessageDetail_Report = "HP_MessageDetail_Report" + Version;
		// 点击人脉信息，查看用户资料
		public static final String HP_MessageDetail_Userprofile = "HP_MessageDetail_Userprofile" + Version;
		/**
		 * This value writes "_v1635" inside its literal, whereas the four HP_MessageDetail_ fields
		 * just above append Version; both currently give the same ending, so
		 * HP_MessageDetail_Report resolves to "HP_MessageDetail_Report_v1635", but only those four
		 * would follow a change to Version.
		 */
		public static final String HP_Message_MessageDetail = "HP_Message_MessageDetail_v1635";
		public static final String HP_NewsListClick = "HP_NewsListClick_v1635";
		public static final String HP_NewsList_ExhibitionClick = "HP_NewsList_ExhibitionClick_v1635";
		public static final String HP_NewsList_IndustryClick = "HP_NewsList_IndustryClick_v1635";
		public static final String HP_NewsList_NewsDetail = "HP_NewsList_NewsDetail_v1635";
		public static final String HP_NewsList_QuoteClick = "HP_NewsList_QuoteClick_v1635";
		public static final String HP_Quote_QuoteDetail = "HP_Quote_QuoteDetail_v1635";
		public static final String HP_SearchClick = "HP_SearchClick_v1635";
		public static final String HP_Search_Buyer = "HP_Search_Buyer_v1635";
		public static final String HP_Search_Buyer_Userprofile = "HP_Search_Buyer_Userprofile_v1635";
		public static final String HP_Search_CityClick = "HP_Search_CityClick_v1635";
		public static final String HP_Search_Contacts = "HP_Search_Contacts_v1635";
		public static final String HP_Search_Contacts_Add = "HP_Search_Contacts_Add_v1635";
		public static final String HP_Search_Contacts_Userprofile = "HP_Search_Contacts_Userprofile_v1635";
		public static final String HP_Search_Goods = "HP_Search_Goods_v1635";
		public static final String HP_Search_Goods_GoodDetail = "HP_Search_Goods_GoodDetail_v1635";
		public static final String HP_Search_IndustryClick = "HP_Search_IndustryClick_v1635";
		public static final String HP_Search_Seller = "HP_Search_Seller_v1635";
		public static final String HP_Search_Seller_Userprofile = "HP_Search_Seller_Userprofile_v1635";
		public static final String HP_Search_Times = "HP_Search_Times_v1635";
		public static final String HP_SystemMessage_Detail = "HP_SystemMessage_Detail_v1635";
		/**
		 * Every tail in the HP_tradeList_ group also occurs under HP_DynamicList_, while that
		 * group also has Topic, Detail and further Publish entries that this one lacks. The second
		 * segment here starts with a lower-case t, so "HP_TradeList_CommentDeal_v1635" would be a
		 * different ID.
		 */
		public static final String HP_tradeList_CommentAddContacts = "HP_tradeList_CommentAddContacts_v1635";
		public static final String HP_tradeList_CommentDeal = "HP_tradeList_CommentDeal_v1635";
		public static final String HP_tradeList_CommentDynamic = "HP_tradeList_CommentDynamic_v1635";
		public static final String HP_tradeList_CommentGoods = "HP_tradeList_CommentGoods_v1635";
		public static final String HP_tradeList_DiffuseDeal = "HP_tradeList_DiffuseDeal_v1635";
		public static final String HP_tradeList_DiffuseDynamic = "HP_tradeList_DiffuseDynamic_v1635";
		public static final String HP_tradeList_DiffuseGoods = "HP_tradeList_DiffuseGoods_v1635";
		public static final String HP_tradeList_IndustryClick = "HP_tradeList_IndustryClick_v1635";
		public static final String HP_tradeList_PraiseAddContacts = "HP_tradeList_PraiseAddContacts_v1635";
		public static final String HP_tradeList_PraiseDeal = "HP_tradeList_PraiseDeal_v1635";
		public static final String HP_tradeList_PraiseDynamic = "HP_tradeList_PraiseDynamic_v1635";
		public static final String HP_tradeList_PraiseGoods = "HP_tradeList_PraiseGoods_v1635";
		public static final String HP_tradeList_PublishDynamic = "HP_tradeList_PublishDynamic_v1635";
		/**
		 * These three follow the same suffix placement as the HP_DynamicList_ variants:
		 * "HP_tradeList_PublishDynamic_v1635_puretext" begins with the full value of
		 * HP_tradeList_PublishDynamic.
		 */
		public static final String HP_tradeList_PublishDynamic_manyphotos = "HP_tradeList_PublishDynamic_v1635_manyphotos";
		public static final String HP_tradeList_PublishDynamic_puretext = "HP_tradeList_PublishDynamic_v1635_puretext";
		public static final String HP_tradeList_PublishDynamic_singlephoto = "HP_tradeList_PublishDynamic_v1635_singlephoto";
		/**
		 * "HomeClick" and HomepageClick's "HomepageClick_v1635" part at the fifth character,
		 * upper-case C against p, so neither is a leading part of the other.
		 */
		public static final String HomeClick = "HomeClick";
		public static final String HomeSearchClick1255 = "HomeSearchClick1255";
		public static final String HomeTabPV1255 = "HomepageClick_v1635";
		/**
		 * "HomepageClick" + Version is a constant expression folded to "HomepageClick_v1635" at
		 * compile time, so callers hold that literal and must be rebuilt to pick up any change to
		 * Version.
		 */
		public static final String HomepageClick = "HomepageClick" + Version;
		public static final String Howtopromotemypurchaseclick = "Howtopromotemypurchaseclick";
		public static final String HowtopushmytradedescriptionClick1 = "HowtopushmytradedescriptionClick1";
		public static final String HowtopushmytradedescriptionClick2 = "HowtopushmytradedescriptionClick2";
		/**
		 * The Hp_ prefix here has a lower-case p, so these values never match a case-sensitive
		 * filter on "HP_"; they also end in "_V181" or "_V173" rather than "_v1635".
		 */
		public static final String Hp_BusinessCardClick_V181 = "Hp_BusinessCardClick_V181";
		public static final String Hp_BusinessCard_EditCardClick_V181 = "Hp_BusinessCard_EditCardClick_V181";
		public static final String Hp_BusinessCard_SendClick_V181 = "Hp_BusinessCard_SendClick_V181";
		public static final String Hp_DynamicBarClick_V173 = "Hp_DynamicBarClick_V173";
		public static final String Hp_DynamicButtonClick_V173 = "Hp_DynamicButtonClick_V173";
		/**
		 * This value ends in "_181" with no V before the digits, so a search for "_V181" finds its
		 * neighbours but not "Hp_News_NewsDetail_SpreadClick_181".
		 */
		public static final String Hp_News_NewsDetail_SpreadClick_181 = "Hp_News_NewsDetail_SpreadClick_181";
		public static final String IbidClick = "IbidClick";
		public static final String Iclicked = "Iclicked";
		public static final String Imnotinterestedskipclick = "Imnotinterestedskipclick";
		public static final String IndividualAuthentication = "IndividualAuthentication";
		public static final String InviteFriends = "InviteFriends";
		public static final String InviteFriendsFinishCancel = "InviteFriendsFinishCancel";
		public static final String InviteafriendtogetmembersClick = "InviteafriendtogetmembersClick";
		public static final String IwanttobuyClick = "IwanttobuyClick";
		public static final String IwanttobuymerchandisesearchboxClick = "IwanttobuymerchandisesearchboxClick";
		public static final String Iwanttopromoteclick = "Iwanttopromoteclick";
		public static final String Iwanttopushothercommoditiesclick = "Iwanttopushothercommoditiesclick";
		public static final String KeywordBarClick = "KeywordBarClick";
		public static final String LikeProduct = "LikeProduct";
		public static final String LoansClick = "LoansClick";
		/**
		 * "LocalPush" is a leading part of "LocalPushClick", "LocalPushSignIn" and
		 * "LocalPushSignUp"; each remains a separate ID, and "LocalPushSignIn" differs from
		 * SignIn's "SignIn" by its prefix.
		 */
		public static final String LocalPush = "LocalPush";
		public static final String LocalPushClick = "LocalPushClick";
		public static final String LocalPushSignIn = "LocalPushSignIn";
		public static final String LocalPushSignUp = "LocalPushSignUp";
		public static final String MailMember = "MailMember";
		/**
		 * "MeClick_v1635" and MeTabPV1255's "MeTabPV1255" both begin with "Me", as do unrelated
		 * values such as "MemberViewClick" and "MessageAlert", so only the longer prefix "Me_"
		 * isolates the Me_ family.
		 */
		public static final String MeClick = "MeClick_v1635";
		public static final String MeTabPV1255 = "MeTabPV1255";
		public static final String Me_BindingLinkedin = "Me_BindingLinkedin_v1635";
		public static final String Me_BindingQQ = "Me_BindingQQ_v1635";
		public static final String Me_BindingWeChat = "Me_BindingWeChat_v1635";
		public static final String Me_BindingWeibo = "Me_BindingWeibo_v1635";
		public static final String Me_CardClick = "Me_CardClick_v1635";
		public static final String Me_CardDetail_Edit = "Me_CardDetail_Edit_v1635";
		public static final String Me_CardDetail_Invitation = "Me_CardDetail_Invitation_v1635";
		public static final String Me_CardDetail_MailList = "Me_CardDetail_MailList_v1635";
		public static final String Me_CardDetail_Share = "Me_CardDetail_Share_v1635";
		public static final String Me_Card_Detail = "Me_Card_Detail_v1635";
		public static final String Me_Card_Scaning = "Me_Card_Scaning_v1635";
		public static final String Me_Card_Search = "Me_Card_Search_v1635";
		public static final String Me_CertificationClick = "Me_CertificationClick_v1635";
		public static final String Me_Certification_Scaning = "Me_Certification_Scaning_v1635";
		public static final String Me_DealClick = "Me_DealClick_v1635";
		public static final String Me_Deal_Refresh = "Me_Deal_Refresh_v1635";
		public static final String Me_Deal_Share = "Me_Deal_Share_v1635";
		public static final String Me_IntegralClick = "Me_IntegralClick_v1635";
		/**
		 * Within the Me_ family, each field whose name ends in "_V180" holds exactly its name, as
		 * here "Me_MyOrderClick_V180", while each of the others holds its name plus "_v1635", as
		 * Me_IntegralClick holds "Me_IntegralClick_v1635".
		 */
		public static final String Me_MyOrderClick_V180 = "Me_MyOrderClick_V180";
		public static final String Me_MyWalletClick_V180 = "Me_MyWalletClick_V180";
		public static final String Me_PersonalDataClick = "Me_PersonalDataClick_v1635";
		public static final String Me_PersonalData_BasicData = "Me_PersonalData_BasicData_v1635";
		public static final String Me_PersonalData_Deal = "Me_PersonalData_Deal_v1635";
		public static final String Me_PersonalData_Educational = "Me_PersonalData_Educational_v1635";
		public static final String Me_PersonalData_Information = "Me_PersonalData_Information_v1635";
		public static final String Me_PersonalData_Interest = "Me_PersonalData_Interest_v1635";
		public static final String Me_PersonalData_Picture = "Me_PersonalData_Picture_v1635";
		public static final String Me_PersonalData_WorkExperience = "Me_PersonalData_WorkExperience_v1635";
		public static final String Me_QRCodeClick = "Me_QRCodeClick_v1635";
		public static final String Me_QRCode_Scaning = "Me_QRCode_Scaning_v1635";
		public static final String Me_QRCode_Share = "Me_QRCode_Share_v1635";
		public static final String Me_SellerCenterClick_V180 = "Me_SellerCenterClick_V180";
		public static final String Me_Setting_PaymentSettingClick_V180 = "Me_Setting_PaymentSettingClick_V180";
		public static final String Me_SetupClick = "Me_SetupClick_v1635";
		public static final String Me_Setup_ChangePassword = "Me_Setup_ChangePassword_v1635";
		public static final String Me_Setup_NewNotice = "Me_Setup_NewNotice_v1635";
		public static final String Me_Setup_Privacy = "Me_Setup_Privacy_v1635";
		public static final String Me_Setup_Signout = "Me_Setup_Signout_v1635";
		public static final String Me_ShippingAddressClick_V180 = "Me_ShippingAddressClick_V180";
		public static final String Me_ShoppingCartClick_V180 = "Me_ShoppingCartClick_V180";
		public static final String Me_VIPClick = "Me_VIPClick_v1635";
		public static final String Me_VIP_12Moneth = "Me_VIP_12Moneth_v1635";
		public static final String Me_VIP_1Month = "Me_VIP_1Month_v1635";
		public static final String Me_VIP_3Month = "Me_VIP_3Month_v1635";
		public static final String Me_VIP_6Month = "Me_VIP_6Month_v1635";
		public static final String Me_VIP_Apply = "Me_VIP_Apply_v1635";
		public static final String MemberClickCreatGroup = "MemberClickCreatGroup";
		/**
		 * "MemberClickSuperMessage" and NonmemberClickSuperMessage's "NonmemberClickSuperMessage"
		 * differ only in the leading word; among the lower-case fields near the end,
		 * "noMemberclickAddProducts" is "no" followed by MemberclickAddProducts's value
		 * "MemberclickAddProducts".
		 */
		public static final String MemberClickSuperMessage = "MemberClickSuperMessage";
		public static final String MemberServicesInMe = "MemberServicesInMe";
		public static final String MemberViewClick = "MemberViewClick";
		public static final String MemberclickAddProducts = "MemberclickAddProducts";
		public static final String Membersclick = "Membersclick";
		public static final String MessageAlert = "MessageAlert";
		public static final String MessageCenterCreditBanner = "MessageCenterCreditBanner";
		public static final String MessageCenterCreditCard = "MessageCenterCreditCard";
		public static final String MessageCenter_BusinessNewsClick_V203 = "MessageCenter_BusinessNewsClick_V203";
		public static final String MessageCenter_OrderMessageClick_V180 = "MessageCenter_OrderMessageClick_V180 ";
		public static final String MessageRecentVisitClick = "MessageRecentVisitClick";
		/**
		 * "Message_MyPurchaseList_v170" heads the Message_MyPurchaseList_ family, whose thirteen
		 * PurchaseOfferPage_ tails match those of the Buy_MyPurchaseList_ family one for one.
		 */
		public static final String Message_MyPurchaseList = "Message_MyPurchaseList_v170";
		public static final String Message_MyPurchaseList_PurchaseOfferPage_Call = "Message_MyPurchaseList_PurchaseOfferPage_Call_v170";
		public static final String Message_MyPurchaseList_PurchaseOfferPage_Evaluate = "Message_MyPurchaseList_PurchaseOfferPage_Evaluate_v170";
		public static final String Message_MyPurchaseList_PurchaseOfferPage_EvaluatePage_Evaluate = "Message_MyPurchaseList_PurchaseOfferPage_EvaluatePage_Evaluate_v170";
		public static final String Message_MyPurchaseList_PurchaseOfferPage_Find = "Message_MyPurchaseList_PurchaseOfferPage_Find_v170";
		public static final String Message_MyPurchaseList_PurchaseOfferPage_OfferDetails_AddFriend = "Message_MyPurchaseList_PurchaseOfferPage_OfferDetails_AddFriend_v170";
		public static final String Message_MyPurchaseList_PurchaseOfferPage_OfferDetails_Call = "Message_MyPurchaseList_PurchaseOfferPage_OfferDetails_Call_v170";
		public static final String Message_MyPurchaseList_PurchaseOfferPage_OfferDetails_ClickPhoto = "Message_MyPurchaseList_PurchaseOfferPage_OfferDetails_ClickPhoto_v170";
		public static final String Message_MyPurchaseList_PurchaseOfferPage_OfferDetails_SellerProfile = "Message_MyPurchaseList_PurchaseOfferPage_OfferDetails_SellerProfile_v170";
		public static final String Message_MyPurchaseList_PurchaseOfferPage_OfferDetails_SendMessage = "Message_MyPurchaseList_PurchaseOfferPage_OfferDetails_SendMessage_v170";
		public static final String Message_MyPurchaseList_PurchaseOfferPage_PurchaseDetailsPage = "Message_MyPurchaseList_PurchaseOfferPage_PurchaseDetailsPage_v170";
		public static final String Message_MyPurchaseList_PurchaseOfferPage_PurchaseDetailsPage_Revise = "Message_MyPurchaseList_PurchaseOfferPage_PurchaseDetailsPage_Revise_v170";
		public static final String Message_MyPurchaseList_PurchaseOfferPage_Revise = "Message_MyPurchaseList_PurchaseOfferPage_Revise_v170";
		public static final String Message_MyPurchaseList_PurchaseOfferPage_SendMessage = "Message_MyPurchaseList_PurchaseOfferPage_SendMessage_v170";
		public static final String Message_PurchaseList = "Message_PurchaseList_v170";
		/**
		 * The eight Message_PurchaseList_PurchaseDetailsPage values, from the bare page entry
		 * through _SendMessage, have the same tails as the eight
		 * Sell_PurchaseList_PurchaseDetailsPage values; only the first segment, Message or Sell,
		 * separates the two sets of IDs.
		 */
		public static final String Message_PurchaseList_PurchaseDetailsPage = "Message_PurchaseList_PurchaseDetailsPage_v170";
		public static final String Message_PurchaseList_PurchaseDetailsPage_AddFriend = "Message_PurchaseList_PurchaseDetailsPage_AddFriend_v170";
		public static final String Message_PurchaseList_PurchaseDetailsPage_BuyerProfile = "Message_PurchaseList_PurchaseDetailsPage_BuyerProfile_v170";
		public static final String Message_PurchaseList_PurchaseDetailsPage_Call = "Message_PurchaseList_PurchaseDetailsPage_Call_v170";
		public static final String Message_PurchaseList_PurchaseDetailsPage_CallOtherSeller = "Message_PurchaseList_PurchaseDetailsPage_CallOtherSeller_v170";
		public static final String Message_PurchaseList_PurchaseDetailsPage_ClickPhoto = "Message_PurchaseList_PurchaseDetailsPage_ClickPhoto_v170";
		public static final String Message_PurchaseList_PurchaseDetailsPage_Offer = "Message_PurchaseList_PurchaseDetailsPage_Offer_v170";
		public static final String Message_PurchaseList_PurchaseDetailsPage_SendMessage = "Message_PurchaseList_PurchaseDetailsPage_SendMessage_v170";
		/**
		 * MyBusinessClick_V173 and its Product and Purchase children end in "_V173", while the
		 * PurchaseDetail children end in "_V180"; each value equals its own field name, so a
		 * child's suffix is not taken from its parent.
		 */
		public static final String MyBusinessClick_V173 = "MyBusinessClick_V173";
		public static final String MyBusiness_ProductClick_V173 = "MyBusiness_ProductClick_V173";
		public static final String MyBusiness_PurchaseClick_V173 = "MyBusiness_PurchaseClick_V173";
		public static final String MyBusiness_PurchaseDetail_AddShoppingCartClick_V180 = "MyBusiness_PurchaseDetail_AddShoppingCartClick_V180";
		public static final String MyBusiness_PurchaseDetail_BuyClick_V180 = "MyBusiness_PurchaseDetail_BuyClick_V180";
		public static final String MyBusiness_PurchaseDetail_MessageCenterClick_V180 = "MyBusiness_PurchaseDetail_MessageCenterClick_V180";
		public static final String MyBusiness_PurchaseDetail_ShoppingCartClick_V180 = "MyBusiness_PurchaseDetail_ShoppingCartClick_V180";
		/**
		 * MyPurchaseClick ("MyPurchaseClick") and Mypurchaseclick ("Mypurchaseclick") differ only
		 * in letter case, which Java allows for field names and which makes them two IDs; a lookup
		 * that ignores case would merge them, and Clickmypurchase and PurchaseClick are two more
		 * separate IDs.
		 */
		public static final String MyPurchaseClick = "MyPurchaseClick";
		public static final String MyShopClick = "MyShopClick";
		public static final String MyShopListClick = "MyShopListClick";
		public static final String MySupplyandDemandCreditBanner = "MySupplyandDemandCreditBanner";
		public static final String MySupplyandDemandCreditCard = "MySupplyandDemandCreditCard";
		public static final String MyfavoritesClick = "MyfavoritesClick";
		public static final String Mypurchaseclick = "Mypurchaseclick";
		/**
		 * The Mystore_ values end in "_V206" and begin with lower-case "store", unlike
		 * "MyShopClick" and "MyShopListClick" above.
		 */
		public static final String Mystore_PageViewClick_V206 = "Mystore_PageViewClick_V206";
		public static final String Mystore_PreviewClick_V206 = "Mystore_PreviewClick_V206";
		public static final String Mystore_PromotionSetClick_V206 = "Mystore_PromotionSetClick_V206";
		public static final String Mystore_PromotionSet_PromotionEffectClick_V206 = "Mystore_PromotionSet_PromotionEffectClick_V206";
		public static final String MytwodimensionalcodecardClick = "MytwodimensionalcodecardClick";
		public static final String NewMessageBanner = "NewMessageBanner";
		public static final String NewsClick = "NewsClick";
		public static final String NewsFeedback = "NewsFeedback";
		public static final String NewsIndustryFliter = "NewsIndustryFliter";
		public static final String NewsMyFavorite = "NewsMyFavorite";
		public static final String NewsSharetoGroup = "NewsSharetoGroup";
		public static final String NoRecentVisitorPublishedUGC = "NoRecentVisitorPublishedUGC";
		public static final String NonmemberClickSuperMessage = "NonmemberClickSuperMessage";
		public static final String OCRCancelForVIP = "OCRCancelForVIP";
		public static final String OCRFinishForVIP = "OCRFinishForVIP";
		public static final String OffShelvesClick = "OffShelvesClick";
		public static final String OpportunityIndustrySelect = "OpportunityIndustrySelect";
		public static final String OpportunityResidenceTime = "OpportunityResidenceTime";
		public static final String OpportunitySearchClick1255 = "OpportunitySearchClick1255";
		public static final String OpportunityTabPV1255 = "OpportunityTabPV1255";
		public static final String OrderDetail_ContactTheSellerClick_V180 = "OrderDetail_ContactTheSellerClick_V180";
		public static final String OrderDetail_MessageCenterClick_V180 = "OrderDetail_MessageCenterClick_V180";
		/**
		 * These four PROFILE_ fields are the only upper-case names in this holder, and their
		 * values do not match their names: PROFILE_STATUS_TAB_CLICK_V201 holds
		 * "profile_StatusTabClick_V201", starting with lower-case "profile_".
		 */
		public static final String PROFILE_CONTACT_INFORMATION_TAB_CLICK_V201 = "profile_ContactInformationTabClick_V201";
		public static final String PROFILE_FRIENDS_LIST_TAB_CLICK_V201 = "profile_FriendsListTabClick_V201";
		public static final String PROFILE_STATUS_TAB_CLICK_V201 = "profile_StatusTabClick_V201";
		public static final String PROFILE_TRADE_LIST_TAB_CLICK_V201 = "profile_TradeListTabClick_V201";
		public static final String PaySuccess_ViewDetailsClick_V180 = "PaySuccess_ViewDetailsClick_V180";
		public static final String PeopleTabPV1255 = "PeopleTabPV1255";
		public static final String PerfectRegisterInformation = "PerfectRegisterInformation";
		public static final String Personalinformationclick = "Personalinformationclick";
		public static final String PostBuyClick = "PostBuyClick";
		public static final String Potentialbuyerclicks = "Potentialbuyerclicks";
		public static final String PrivacySettings = "PrivacySettings";
		public static final String PrivateLetter = "PrivateLetter";
		public static final String ProductInquiry = "ProductInquiry";
		/**
		 * Each ProductList_ProductDetail_ value equals its name and ends in "_V180"; MessageClick
		 * and MessageCenterClick are two distinct IDs, as are this group's ShoppingCartClick and
		 * the Me_ and ShoppingCart_ values that also mention the cart.
		 */
		public static final String ProductList_ProductDetail_AddShoppingCartClick_V180 = "ProductList_ProductDetail_AddShoppingCartClick_V180";
		public static final String ProductList_ProductDetail_BuyClick_V180 = "ProductList_ProductDetail_BuyClick_V180";
		public static final String ProductList_ProductDetail_MessageCenterClick_V180 = "ProductList_ProductDetail_MessageCenterClick_V180";
		public static final String ProductList_ProductDetail_MessageClick_V180 = "ProductList_ProductDetail_MessageClick_V180";
		public static final String ProductList_ProductDetail_PhoneClick_V180 = "ProductList_ProductDetail_PhoneClick_V180";
		public static final String ProductList_ProductDetail_ServiceInformationClick_V180 = "ProductList_ProductDetail_ServiceInformationClick_V180";
		public static final String ProductList_ProductDetail_ShoppingCartClick_V180 = "ProductList_ProductDetail_ShoppingCartClick_V180";
		public static final String ProductinformationInquirybuttonclicks = "ProductinformationInquirybuttonclicks";
		public static final String Promotionofprocurementdone = "Promotionofprocurementdone";
		public static final String PublishedGoodsclick = "PublishedGoodsclick";
		/**
		 * "PublishedUGC" is a leading part of "PublishedUGCSucess" and sits inside
		 * "NoRecentVisitorPublishedUGC"; each still compares unequal to the others.
		 */
		public static final String PublishedUGC = "PublishedUGC";
		public static final String PublishedUGCSucess = "PublishedUGCSucess";
		public static final String Publisheddynamicclick = "Publisheddynamicclick";
		public static final String PurchaseClick = "PurchaseClick";
		public static final String PurchaseLetterClick = "PurchaseLetterClick";
		public static final String PurchaseListClick = "PurchaseListClick";
		/**
		 * The suffix follows "Click" here, as in "Push2Click_v1635", so the digit sits inside the
		 * value and the three Push values share only their first four letters.
		 */
		public static final String Push1Click = "Push1Click_v1635";
		public static final String Push2Click = "Push2Click_v1635";
		public static final String Push3Click = "Push3Click_v1635";
		public static final String QuotationLetterClick = "QuotationLetterClick";
		public static final String ReadNews = "ReadNews";
		public static final String RecommendTabPV1255 = "RecommendTabPV1255";
		public static final String RecommendedClick = "RecommendedClick";
		/**
		 * "RegisterInStartPage" and SignInInStartPage's "SignInInStartPage" share the ending
		 * "InStartPage"; the second contains "In" twice, once from "SignIn" and once from that
		 * ending.
		 */
		public static final String RegisterInStartPage = "RegisterInStartPage";
		/** 第三方登录统计 **/
		public static final String RegisteredBinding = "RegisteredBinding";
		// 注册事件 注册
		public static final String Registration = "Registration";
		/**
		 * "Report" is a leading part of "ReportContacts", and HP_MessageDetail_Report adds both a
		 * prefix and a suffix, so the three are separate IDs.
		 */
		public static final String Report = "Report";
		public static final String ReportContacts = "ReportContacts";
		public static final String RepublishPurchase = "RepublishPurchase";
		// 注册事件 重新发送激活邮件
		public static final String ResendActivation = "ResendActivation";
		/**
		 * "RetrievePassword" is separate from ForgetPassword and ChangePassword above and from
		 * Me_Setup_ChangePassword, whose value ends in "_v1635".
		 */
		public static final String RetrievePassword = "RetrievePassword";
		/**
		 * Each SC_ field holds its name plus "_v1635", as SC_GroupDetail_Join holds
		 * "SC_GroupDetail_Join_v1635", so the field name always equals the value with the last six
		 * characters removed.
		 */
		public static final String SC_AddOthersClick = "SC_AddOthersClick_v1635";
		public static final String SC_AddOthers_MailListClick = "SC_AddOthers_MailListClick_v1635";
		public static final String SC_AddOthers_Scanning = "SC_AddOthers_Scanning_v1635";
		public static final String SC_AddOthers_Werbo = "SC_AddOthers_Werbo_v1635";
		public static final String SC_Apply_Userprofie = "SC_Apply_Userprofie_v1635";
		public static final String SC_GroupClick = "SC_GroupClick_v1635";
		public static final String SC_GroupData_Signout = "SC_GroupData_Signout_v1635";
		public static final String SC_GroupDetail_Data = "SC_GroupDetail_Data_v1635";
		public static final String SC_GroupDetail_GroupDynamic = "SC_GroupDetail_GroupDynamic_v1635";
		public static final String SC_GroupDetail_Join = "SC_GroupDetail_Join_v1635";
		public static final String SC_GroupDetail_Member = "SC_GroupDetail_Member_v1635";
		public static final String SC_GroupDetail_PublishTopic = "SC_GroupDetail_PublishTopic_v1635";
		public static final String SC_GroupDynamic_Comment = "SC_GroupDynamic_Comment_v1635";
		public static final String SC_GroupDynamic_DynamicDetail = "SC_GroupDynamic_DynamicDetail_v1635";
		public static final String SC_GroupDynamic_Praise = "SC_GroupDynamic_Praise_v1635";
		public static final String SC_GroupDynamic_Share = "SC_GroupDynamic_Share_v1635";
		public static final String SC_GroupMember_Add = "SC_GroupMember_Add_v1635";
		public static final String SC_GroupMember_Message = "SC_GroupMember_Message_v1635";
		public static final String SC_GroupMember_Userprofile = "SC_GroupMember_Userprofile_v1635";
		public static final String SC_GroupSearchClick = "SC_GroupSearchClick_v1635";
		/**
		 * The three _Times values, "HP_Search_Times_v1635", "SC_GroupSearch_Times_v1635" and
		 * "SC_Search_Times_v1635", differ in their leading segments; "SC_Search" does not occur
		 * inside the group value, because "SC_" there is followed by "Group".
		 */
		public static final String SC_GroupSearch_Times = "SC_GroupSearch_Times_v1635";
		public static final String SC_Group_ApplyClick = "SC_Group_ApplyClick_v1635";
		public static final String SC_Group_Detail = "SC_Group_Detail_v1635";
		public static final String SC_MailList_Add = "SC_MailList_Add_v1635";
		public static final String SC_MailList_Search = "SC_MailList_Search_v1635";
		public static final String SC_MailList_Userprofile = "SC_MailList_Userprofile_v1635";
		public static final String SC_MyContactsClick = "SC_MyContactsClick_v1635";
		public static final String SC_MyContacts_IndustryClick = "SC_MyContacts_IndustryClick_v1635";
		public static final String SC_MyContacts_Message = "SC_MyContacts_Message_v1635";
		public static final String SC_MyContacts_Search = "SC_MyContacts_Search_v1635";
		public static final String SC_MyContacts_Userprofile = "SC_MyContacts_Userprofile_v1635";
		public static final String SC_NearbyClick = "SC_NearbyClick_v1635";
		public static final String SC_Nearby_Add = "SC_Nearby_Add_v1635";
		public static final String SC_Nearby_LBS = "SC_Nearby_LBS_v1635";
		public static final String SC_Nearby_Message = "SC_Nearby_Message_v1635";
		public static final String SC_Nearby_Userprofile = "SC_Nearby_Userprofile_v1635";
		public static final String SC_ScanningClick = "SC_ScanningClick_v1635";
		public static final String SC_SearchClick = "SC_SearchClick_v1635";
		public static final String SC_Search_Add = "SC_Search_Add_v1635";
		public static final String SC_Search_CityClick = "SC_Search_CityClick_v1635";
		public static final String SC_Search_IndustryClick = "SC_Search_IndustryClick_v1635";
		public static final String SC_Search_Message = "SC_Search_Message_v1635";
		public static final String SC_Search_Times = "SC_Search_Times_v1635";
		public static final String SC_Search_Userprofile = "SC_Search_Userprofile_v1635";
		public static final String SC_Search_VIPOnly = "SC_Search_VIPOnly_v1635";
		public static final String SC_TradeContactsClick = "SC_TradeContactsClick_v1635";
		public static final String SC_TradeContacts_Add = "SC_TradeContacts_Add_v1635";
		public static final String SC_TradeContacts_CityClick = "SC_TradeContacts_CityClick_v1635";
		public static final String SC_TradeContacts_IndustryClick = "SC_TradeContacts_IndustryClick_v1635";
		public static final String SC_TradeContacts_Message = "SC_TradeContacts_Message_v1635";
		public static final String SC_TradeContacts_Userprofile = "SC_TradeContacts_Userprofile_v1635";
		public static final String SC_Weibo_Add = "SC_Weibo_Add_v1635";
		/**
		 * "SaveBasicInformation" and SaveInformation's "SaveInformation" share only "Save" at the
		 * start and "Information" at the end; SaveCards is a third, unrelated ID.
		 */
		public static final String SaveBasicInformation = "SaveBasicInformation";
		// 扫描名片 保存
		public static final String SaveCards = "SaveCards";
		public static final String SaveInformation = "SaveInformation";
		/**
		 * ScanCancelForVIP, ScanForVIP, OCRCancelForVIP and OCRFinishForVIP all end in "ForVIP";
		 * ScanCards and CertificationScan also mention scanning but are separate IDs without that
		 * ending.
		 */
		public static final String ScanCancelForVIP = "ScanCancelForVIP";
		public static final String ScanCards = "ScanCards";
		public static final String ScanForVIP = "ScanForVIP";
		public static final String Score = "Score";
		public static final String SearchContacts = "SearchContacts";
		/**
		 * SearchContactsClick holds "SearchContactsClick_v1635" although its name has no suffix,
		 * whereas SearchContacts just above holds plain "SearchContacts".
		 */
		public static final String SearchContactsClick = "SearchContactsClick_v1635";
		public static final String SearchFilterHits = "SearchFilterHits";
		public static final String SearchGroupClick1255 = "SearchGroupClick1255";
		public static final String SearchInHomepage = "SearchInHomepage";
		public static final String SearchIndustry = "SearchIndustry";
		public static final String SearchLocals = "SearchLocals";
		public static final String SearchOpportunity = "SearchOpportunity";
		public static final String SearchPeopleClick1255 = "SearchPeopleClick1255";
		public static final String SellClick = "SellClick_v1635";
		/**
		 * The Sell_MyCommodityList_ values follow the same name-plus-"_v170" rule as the Buy_
		 * family; the three Sell_PurchaseList_Label_ values, More, MyBusinessScope and OtherLabel,
		 * are separate IDs under one prefix.
		 */
		public static final String Sell_MyCommodityList_CommodityDetails = "Sell_MyCommodityList_CommodityDetails_v170";
		public static final String Sell_MyCommodityList_Extend = "Sell_MyCommodityList_Extend_v170";
		public static final String Sell_MyCommodityList_PotentialSeller = "Sell_MyCommodityList_PotentialSeller_v170";
		public static final String Sell_MyCommodityList_PublishCommodity = "Sell_MyCommodityList_PublishCommodity_v170";
		public static final String Sell_MyCommodityList_PushPotentialSeller = "Sell_MyCommodityList_PushPotentialSeller_v170";
		public static final String Sell_MyCommodityList_Share = "Sell_MyCommodityList_Share_v170";
		public static final String Sell_PurchaseList_FillBusinessScope = "Sell_PurchaseList_FillBusinessScope_v170";
		public static final String Sell_PurchaseList_Label_More = "Sell_PurchaseList_Label_More_v170";
		public static final String Sell_PurchaseList_Label_MyBusinessScope = "Sell_PurchaseList_Label_MyBusinessScope_v170";
		public static final String Sell_PurchaseList_Label_OtherLabel = "Sell_PurchaseList_Label_OtherLabel_v170";
		/**
		 * The MyOfferList group has two levels: direct actions such as _Call and _Evaluate, and
		 * _MyOfferDetails_ actions such as _Call and _ClickMyPhoto.
		 * "Sell_PurchaseList_MyOfferList_Call_v170" and
		 * "Sell_PurchaseList_MyOfferList_MyOfferDetails_Call_v170" are different IDs, so the
		 * middle segment decides which one is recorded.
		 */
		public static final String Sell_PurchaseList_MyOfferList = "Sell_PurchaseList_MyOfferList_v170";
		public static final String Sell_PurchaseList_MyOfferList_Call = "Sell_PurchaseList_MyOfferList_Call_v170";
		public static final String Sell_PurchaseList_MyOfferList_Evaluate = "Sell_PurchaseList_MyOfferList_Evaluate_v170";
		public static final String Sell_PurchaseList_MyOfferList_EvaluatePage_Evaluate = "Sell_PurchaseList_MyOfferList_EvaluatePage_Evaluate_v170";
		public static final String Sell_PurchaseList_MyOfferList_MyOfferDetails = "Sell_PurchaseList_MyOfferList_MyOfferDetails_v170";
		public static final String Sell_PurchaseList_MyOfferList_MyOfferDetails_AddFriend = "Sell_PurchaseList_MyOfferList_MyOfferDetails_AddFriend_v170";
		public static final String Sell_PurchaseList_MyOfferList_MyOfferDetails_Call = "Sell_PurchaseList_MyOfferList_MyOfferDetails_Call_v170";
		public static final String Sell_PurchaseList_MyOfferList_MyOfferDetails_CallOtherSeller = "Sell_PurchaseList_MyOfferList_MyOfferDetails_CallOtherSeller_v170";
		public static final String Sell_PurchaseList_MyOfferList_MyOfferDetails_ClickMyPhoto = "Sell_PurchaseList_MyOfferList_MyOfferDetails_ClickMyPhoto_v170";
		public static final String Sell_PurchaseList_MyOfferList_MyOfferDetails_ClickOtherPhoto = "Sell_PurchaseList_MyOfferList_MyOfferDetails_ClickOtherPhoto_v170";
		public static final String Sell_PurchaseList_MyOfferList_MyOfferDetails_ClickPurchasePhoto = "Sell_PurchaseList_MyOfferList_MyOfferDetails_ClickPurchasePhoto_v170";
		public static final String Sell_PurchaseList_MyOfferList_MyOfferDetails_SellerProfile = "Sell_PurchaseList_MyOfferList_MyOfferDetails_SellerProfile_v170";
		public static final String Sell_PurchaseList_MyOfferList_MyOfferDetails_SendMessage = "Sell_PurchaseList_MyOfferList_MyOfferDetails_SendMessage_v170";
		public static final String Sell_PurchaseList_MyOfferList_SendMessage = "Sell_PurchaseList_MyOfferList_SendMessage_v170";
		public static final String Sell_PurchaseList_PurchaseDetailsPage = "Sell_PurchaseList_PurchaseDetailsPage_v170";
		public static final String Sell_PurchaseList_PurchaseDetailsPage_AddFriend = "Sell_PurchaseList_PurchaseDetailsPage_AddFriend_v170";
		public static final String Sell_PurchaseList_PurchaseDetailsPage_BuyerProfile = "Sell_PurchaseList_PurchaseDetailsPage_BuyerProfile_v170";
		public static final String Sell_PurchaseList_PurchaseDetailsPage_Call = "Sell_PurchaseList_PurchaseDetailsPage_Call_v170";
		public static final String Sell_PurchaseList_PurchaseDetailsPage_CallOtherSeller = "Sell_PurchaseList_PurchaseDetailsPage_CallOtherSeller_v170";
		public static final String Sell_PurchaseList_PurchaseDetailsPage_ClickPhoto = "Sell_PurchaseList_PurchaseDetailsPage_ClickPhoto_v170";
		public static final String Sell_PurchaseList_PurchaseDetailsPage_Offer = "Sell_PurchaseList_PurchaseDetailsPage_Offer_v170";
		public static final String Sell_PurchaseList_PurchaseDetailsPage_SendMessage = "Sell_PurchaseList_PurchaseDetailsPage_SendMessage_v170";
		public static final String Seller_SingleChat_BrowseOffer = "Seller_SingleChat_BrowseOffer";
		public static final String Seller_SingleChat_MyOffer = "Seller_SingleChat_MyOffer";
		/**
		 * ShareBizbook through ShareSDH are bare words starting with "Share"; the first holder's
		 * SHARE_EMAIL and SHARE_VIA_ values, such as "ShareEmail" and "ShareViaWechat", start the
		 * same way, so that prefix spans both holders.
		 */
		public static final String ShareBizbook = "ShareBizbook";
		public static final String ShareCards = "ShareCards";
		public static final String ShareContacts = "ShareContacts";
		public static final String ShareDimensionalCodeCard = "ShareDimensionalCodeCard";
		public static final String ShareGroupTopic = "ShareGroupTopic";
		public static final String ShareMyProduct = "ShareMyProduct";
		public static final String ShareNews = "ShareNews";
		public static final String ShareOthersProduct = "ShareOthersProduct";
		public static final String ShareSDH = "ShareSDH";
		public static final String ShootMyCard = "ShootMyCard";
		public static final String ShoppingCart_EditorClick_V180 = "ShoppingCart_EditorClick_V180";
		public static final String ShoppingCart_MessageCenterClick_V180 = "ShoppingCart_MessageCenterClick_V180";
		// 注册事件 登录
		public static final String SignIn = "SignIn";
		public static final String SignInInStartPage = "SignInInStartPage";
		// 注册事件 注销
		public static final String SignOut = "SignOut";
		/** 提交创建社区 */
		public static final String SubmissionCreatGroup = "SubmissionCreatGroup";
		/**
		 * "SuperServiceInMe" and MemberServicesInMe's "MemberServicesInMe" share the ending
		 * "InMe", and "SuperService" also occurs inside ClickDealSuperService's value; each is its
		 * own ID.
		 */
		public static final String SuperServiceInMe = "SuperServiceInMe";
		/**
		 * "Synchronous" is a leading part of SynchronousCancel's "SynchronousCancel", which stays
		 * a separate ID.
		 */
		public static final String Synchronous = "Synchronous";
		public static final String SynchronousCancel = "SynchronousCancel";
		public static final String TabDeal = "TabDeal";
		public static final String TodiscovernewcontactsClick = "TodiscovernewcontactsClick";
		public static final String TransactionClick_V173 = "TransactionClick_V173";
		public static final String WorkExperienceClick = "WorkExperienceClick";
		/**
		 * From here to the end the field names begin with a lower-case letter and each value
		 * equals its name, such as "alipayPay"; in character-code order lower-case letters follow
		 * all upper-case ones, which is why these fields come last in this holder.
		 */
		public static final String alipayPay = "alipayPay";
		public static final String completeNewGuyMission = "completeNewGuyMission";
		public static final String howToAddProductClicks = "howToAddProductClicks";
		public static final String industryMemberClick = "industryMemberClick";
		public static final String inviteFriendInGroup = "inviteFriendInGroup";
		public static final String memberClickIndustrymember = "memberClickIndustrymember";
		public static final String newGusMissionSharenews = "newGusMissionSharenews";
		/**
		 * "newGuyMission" is a leading part of the three values that follow it;
		 * "completeNewGuyMission" does not contain it, because its N is upper case.
		 */
		public static final String newGuyMission = "newGuyMission";
		public static final String newGuyMissionChangeMingpian = "newGuyMissionChangeMingpian";
		public static final String newGuyMissionCompeletProfile = "newGuyMissionCompeletProfile";
		public static final String newGuyMissionInviteFriend = "newGuyMissionInviteFriend";
		public static final String newGuyMissionPublishedNews = "newGuyMissionPublishedNews";
		public static final String noMemberClickIndustrymemberno = "noMemberClickIndustrymemberno";
		public static final String noMemberMyProfileAddProcucts = "noMemberMyProfileAddProcucts";
		public static final String noMemberclickAddProducts = "noMemberclickAddProducts";
		public static final String noToAdk = "noToAdk";
		public static final String otherShopProductClicks = "otherShopProductClicks";
		public static final String serachInGroup = "serachInGroup";
		public static final String viewOthersProductsClicks = "viewOthersProductsClicks";
		/**
		 * "weChatPay", the first holder's "BindWechat" and "ShareViaWechat", and
		 * "Me_BindingWeChat_v1635" spell that word with three different letter cases, so no single
		 * case-sensitive substring matches all four values.
		 */
		public static final String weChatPay = "weChatPay";
		/**
		 * This is the last constant; a new ID is added only as one more field with its full
		 * literal, since neither holder has a method that builds IDs from parts.
		 */
		public static final String yesToask = "yesToask";

	}

}
