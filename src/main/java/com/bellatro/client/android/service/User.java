/*
 * Holds the current user: login state, session cookie values, profile, counters and runtime values
 * as public fields, plus friend, card-exchange and persistence operations left abstract for a
 * subclass. Most final methods are thin wrappers or aliases over those fields and abstract calls.
 * clearProfile empties the profile by passing empty JSON to fillFromJson, and reset clears the
 * logout fields on top of that. prepareForLogin must run before a login changes uid for
 * isUserChanged to mean anything. The class also serves as the chat UserProfile of the current
 * user, and its two nested classes keep the industry news push count and the member name colours.
 */
package com.bellatro.client.android.service;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.badge.MessageCounter;
import com.bellatro.client.android.entity.constant.App20Utils;
import com.bellatro.client.android.entity.constant.UserIndustryConstant;
import com.bellatro.client.android.jmessage.chat.card.UserProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前用户。UserImpl按名称保存和读取这里声明的public字段（String、int、float、long、boolean）。
 */
public abstract class User implements UserProfile {

	/**
	 * -1 until a login sets it; previousUid starts at the same value, so isUserChanged is false
	 * before any login.
	 */
	public long uid = -1;
	/**
	 * snid and actf are the two cookie values hasSession needs; reset empties them but keeps
	 * account and password.
	 */
	public String account = "", password = "", snid = "", actf = "";
	public boolean isLogin;

	// 资料
	public String chineseName = "", englishName = "", company = "", job = "", department = "";
	public String city = "", province = "", country = "", avatar = "", personIUCode = "", summary = "";
	public String companyAddress = "", homePage = "", mobilePhone = "", homePhone = "", officePhone = "",
			faxPhone = "", otherPhone1st = "", otherPhone2nd = "", otherPhone3rd = "", defaultPhone = "";
	public String emailAddress = "", email2nd = "", email3rd = "";
	public String imQq = "", weChat = "", weChatOpenId = "", qqOpenId = "", linkedInId = "";
	public String supply = "", demand = "", recruit = "", supply_keywords = "", demand_keywords = "";
	public String signature = "", signaturePic = "", majorBusiness = "";
	public String upIndustry = "", downIndustry = "", upIdentityType = "", downIdentityType = "";
	public String experienceArray = "", educationArray = "", productList = "", purchaseList = "",
			shopProductList = "";
	public String person2ProductCode = "", person2ProductCodeNew = "";
	public int vAuth, vAuthState, member, memRemainDay, sex, birthYear, birthMonth, birthDay;
	public int recruitType, supplyType, demandType, privateSettingValue, companyId, authCode, integral;
	/**
	 * Defaults to -1, unlike the ints above, which start at 0; getRole returns it.
	 */
	public int identityType = -1;
	public long memberExpipyTime, createTime, modifyTime, sinaWeiboId;
	public boolean mIsCompanyAuth;

	// 计数
	public int purchaseCount, bidCount, recommendCount, productFavCount, best, myPromotePushRecordCount;
	public int dynamicCount, productCount, waitEvaluateCount, myOrderListCount, saleCenterListCount;
	public int loginCountWithProfileNotPerfect;
	public boolean isNewRegistUser;

	// 运行时数据
	public String _myProductLastestIndustryUnionCode = "";
	public String _latest_latitude = "", _latest_longitude = "", _gpsLatestCity = "", _gpsLatestProvince = "";
	public double _myIncome;
	public int _myIncomeRank, _vipSentSuperMessageNum, _businessCardActivityCardState;
	public boolean _isBusinessCardActivityOpen;
	public long _readLogoutExitTime, _appEndExitTime;
	public String __quickBindLinkedInId = "", __quickBindTencentQQOpenId = "", __quickBindWechatOpenId = "";
	public long __quickBindSinaWeiboId;

	/**
	 * 未读消息计数，不保存
	 */
	public MessageCounter mMessageCentre;

	/**
	 * uid before the last login, compared by isUserChanged.
	 */
	private long previousUid = -1;

	/**
	 * One instance per user, never replaced; callers change it through its setters.
	 */
	private final SqtPushInfo sqtPushInfo = new SqtPushInfo();

	public abstract void saveUser();

	public abstract void loadUser();

	public abstract RoleRegistry getGroupInterface();

	public abstract void fillFromJson(JSONObject companyJson, JSONObject userInfoJson, JSONArray exJsonArray,
			JSONArray eduJsonArray, JSONArray productJsonArray, JSONArray demandJsonArray);

	public abstract boolean isFriend(long pUid);

	public abstract boolean hasCardExchangeUid(long pUid);

	public abstract boolean addCardExchangeUid(long pUid);

	public abstract boolean removeCardExchangeUid(long pUid);

	public abstract boolean removeFriendUid(long pUid);

	public abstract boolean addFriendUid(long pUid);

	public abstract boolean removeSignFriendUid(long pUid);

	public abstract int getFriendCount();

	public final void save() { saveUser(); }

	public final void updateProfile(JSONObject companyJson, JSONObject userInfoJson, JSONArray exJsonArray, JSONArray eduJsonArray, JSONArray productJsonArray, JSONArray demandJsonArray) { fillFromJson(companyJson, userInfoJson, exJsonArray, eduJsonArray, productJsonArray, demandJsonArray); }

	public final boolean isLoggedIn() {
		return isLogin;
	}

	/**
	 * Same as isLoggedIn: only the flag is checked, not the cookie values; hasSession is the
	 * stricter test.
	 */
	public final boolean isLoginValid() { return isLoggedIn(); }

	public final void setLogin(boolean login) {
		isLogin = login;
	}

	/**
	 * A session is usable only while logged in with both cookie values.
	 */
	public final boolean hasSession() {
		// For example, logged in with snid set but actf empty gives false.
		return isLogin && StringUtils.isNotEmpty(snid, actf);
	}

	/**
	 * Remembers the uid so that isUserChanged can tell whether the login switched accounts.
	 */
	public final void prepareForLogin() {
		// Call this before the login writes the new uid. For example, previousUid 42 and then uid
		// 57 makes isUserChanged true, while logging in as 42 again keeps it false.
		previousUid = uid;
	}

	public final boolean isUserChanged() {
		return previousUid != uid;
	}

	/**
	 * Sets every profile field back to the default fillFromJson gives an absent key.
	 */
	public final void clearProfile() {
		fillFromJson(JSONUtils.EMPTY_JSONOBJECT, JSONUtils.EMPTY_JSONOBJECT, JSONUtils.EMPTY_JSONARRAY,
				JSONUtils.EMPTY_JSONARRAY, JSONUtils.EMPTY_JSONARRAY, JSONUtils.EMPTY_JSONARRAY);
	}

	/** Empties the profile, so that the profile editor starts from blank fields: clearProfile. */
	public final void resetProfile() {
		clearProfile();
	}

	/**
	 * Logs out and clears the profile; uid, account and password are left to the caller.
	 */
	public final void reset() {
		// The profile is cleared first, then the session, so afterwards isLoggedIn and hasSession
		// are both false.
		clearProfile();
		isLogin = false;
		snid = "";
		actf = "";
	}

	/**
	 * Drops the in-memory friend uids, so isFriend reads the friends database again.
	 */
	public final void clearCache() {
		((UserImpl) this).friendIDS.clear();
	}

	public final long getUid() { return uid; }

	/** Uids this user has blocked, as the block info of a chat last answered; not saved. */
	private final java.util.HashSet<Long> blockedUids = new java.util.HashSet<Long>();

	/** Whether this user has blocked pUid. */
	public final boolean isBlocked(long pUid) { return blockedUids.contains(pUid); }

	public final void setBlocked(long pUid, boolean blocked) {
		// Adding a uid already present or removing one that is absent changes nothing.
		if (blocked) {
			blockedUids.add(pUid);
		} else {
			blockedUids.remove(pUid);
		}
	}

	public final boolean addFriend(long pUid) { return addFriendUid(pUid); }

	public final boolean removeFriend(long pUid) { return removeFriendUid(pUid); }

	/**
	 * removeContact does the same as removeFriend, and isInviteSent below the same as
	 * isCardExchanged.
	 */
	public final boolean removeContact(long pUid) { return removeFriendUid(pUid); }

	public final boolean removeProcessingRequest(long pUid) { return removeSignFriendUid(pUid); }

	public final boolean isContact(long pUid) { return isFriend(pUid); }

	public final boolean isCardExchanged(long pUid) { return hasCardExchangeUid(pUid); }

	public final boolean isInviteSent(long pUid) { return hasCardExchangeUid(pUid); }

	/**
	 * 是否微商行业用户
	 */
	public final boolean isWeiShang() {
		// Decided from personIUCode alone; isMessageQuotaEnabled follows it.
		return UserIndustryConstant.isWeiShang(personIUCode);
	}

	public final boolean isMessageQuotaEnabled() { return isWeiShang(); }

	public final boolean hasEditPermission() { return isLoggedIn(); }

	/**
	 * chineseName is the display name, englishName the alternate and account the last fallback;
	 * none of these checks for empty text.
	 */
	public final String getName() {
		return chineseName;
	}

	public final String getAlternateName() {
		return englishName;
	}

	public final String getFallbackName() {
		return account;
	}

	public final boolean hasPhoneNumber() {
		// Only mobilePhone is checked, through getPhone; the other phone fields do not count.
		return StringUtils.isNotEmpty(getPhone());
	}

	/**
	 * The QR card encodes the share link of the user's card as it is.
	 */
	public final String getQRCodeUrl(String shareUrl) {
		return shareUrl;
	}

	// Notification settings, changed on MessagePushSettingActivity. Stored as false when never
	// set, so sound is kept as "disabled" to default to on.
	public boolean soundDisabled, quietHoursEnabled, scheduledNoticeEnabled;

	public final boolean isSoundEnabled() {
		// Inverted so that a flag never set (false) means sound is on.
		return !soundDisabled;
	}

	/**
	 * 夜间(0点到7点)免打扰
	 */
	public final boolean isQuietHoursEnabled() {
		return quietHoursEnabled;
	}

	/**
	 * 只在9点、12点、21点更新通知数
	 */
	public final boolean isScheduledNoticeEnabled() {
		return scheduledNoticeEnabled;
	}

	public final MessageCounter getMessageCentre() {
		return mMessageCentre;
	}

	/**
	 * mMessageCentre is not assigned in this class; getMessageCounter and getUserSettings return
	 * the same object as getMessageCentre.
	 */
	public final MessageCounter getMessageCounter() { return getMessageCentre(); }

	public final MessageCounter getUserSettings() { return getMessageCentre(); }

	public final SqtPushInfo getSqtPushInfo() {
		return sqtPushInfo;
	}

	/**
	 * The profile fields as the server's Profile object names them.
	 */
	public final JSONObject toUserInfoJson() {
		JSONObject json = new JSONObject();
		try {
			// Most keys match the field names. The supply, demand and recruit texts go out as
			// supplyInfo, demandInfo and recruitInfo, and the keyword fields as supplyKey and
			// demandKey. A field holding null leaves its key out, because org.json's put removes
			// the mapping for a null value.
			json.put("chineseName", chineseName).put("englishName", englishName).put("avatar", avatar)
					.put("sex", sex).put("birthYear", birthYear).put("birthMonth", birthMonth).put("birthDay", birthDay)
					.put("job", job).put("company", company).put("companyAddress", companyAddress)
					.put("city", city).put("province", province).put("country", country).put("homePage", homePage)
					.put("mobilePhone", mobilePhone).put("homePhone", homePhone).put("officePhone", officePhone)
					.put("faxPhone", faxPhone).put("otherPhone1st", otherPhone1st).put("otherPhone2nd", otherPhone2nd)
					.put("otherPhone3rd", otherPhone3rd).put("emailAddress", emailAddress).put("email2nd", email2nd)
					.put("email3rd", email3rd).put("personIUCode", personIUCode).put("summary", summary)
					.put("imQq", imQq).put("weChat", weChat).put("supplyInfo", supply).put("demandInfo", demand)
					.put("recruitInfo", recruit).put("recruitType", recruitType).put("supplyType", supplyType)
					.put("demandType", demandType).put("supplyKey", supply_keywords).put("demandKey", demand_keywords)
					.put("signature", signature).put("signaturePic", signaturePic).put("identityType", identityType)
					.put("upIndustry", upIndustry).put("downIndustry", downIndustry)
					.put("upIdentityType", upIdentityType).put("downIdentityType", downIdentityType)
					.put("majorBusiness", majorBusiness).put("defaultPhone", defaultPhone);
		} catch (JSONException e) {
			// On a JSON error, the object built up to that point is returned after logging.
			LogUtils.printStackTrace(e);
		}
		return json;
	}

	// UserProfile: the current user seen as a chat contact. Name and avatar are swapped the same
	// way as in UserAdapterBean, which the chat beans read them by.

	@Override
	public boolean isEnabled() {
		// The current user counts as enabled only while logged in.
		return isLoggedIn();
	}

	@Override
	public void setChecked(boolean checked) {
		// The current user is never listed for choosing.
	}

	@Override
	public int getRole() {
		return identityType;
	}

	@Override
	public int getType() {
		return vAuth;
	}

	/**
	 * 会员等级，大于0为会员
	 */
	@Override
	public int getState() {
		return member;
	}

	@Override
	public int getLevel() {
		// The level is the current app id, not a field of this user.
		return App20Utils.getCurrentAppId();
	}

	@Override
	public long getUserId() {
		return uid;
	}

	@Override
	public String getAvatar() {
		return chineseName;
	}

	@Override
	public String getNickname() {
		return avatar;
	}

	@Override
	public String getCompany() {
		return company;
	}

	@Override
	public String getTitle() {
		return job;
	}

	@Override
	public String getPhone() {
		return mobilePhone;
	}

	@Override
	public boolean isFriend() {
		// The current user is never its own friend.
		return false;
	}

	@Override
	public boolean isBlocked() {
		// This no-argument form always answers false and does not read blockedUids;
		// isBlocked(long) does.
		return false;
	}

	@Override
	public String getWeChat() {
		return weChat;
	}

	@Override
	public String getAddress() {
		return weChat;
	}

	/**
	 * 行业资讯推送的新消息数和最后时间
	 */
	public static final class SqtPushInfo {

		/**
		 * Both start at 0 and are written only through the setters.
		 */
		private int count;

		private long lastTime;

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public long getLastTime() {
			return lastTime;
		}

		public void setLastTime(long lastTime) {
			this.lastTime = lastTime;
		}
	}

	/**
	 * 会员名称颜色，会员(member大于0)为VIP_COLOR
	 */
	public static final class MemberColors {

		/**
		 * ARGB colours with full alpha.
		 */
		public static final int VIP_COLOR = 0xFFFF6600;

		public static final int DEFAULT_COLOR = 0xFF0099FF;

		public static final int defaultColor = DEFAULT_COLOR;

		public static final int DEFAULT_NAME_COLOR = 0xFF333333;

		/**
		 * HTML colour text for timeline lines.
		 */
		public static String getColor(int member, String defaultColor) {
			// Drops the alpha byte and prints six hex digits, so VIP_COLOR 0xFFFF6600 gives
			// "#FF6600"; a non-member gets defaultColor unchanged.
			return member > 0 ? String.format("#%06X", VIP_COLOR & 0xFFFFFF) : defaultColor;
		}

		public static int getColor(int member) {
			// A member value of 0 or less gives DEFAULT_COLOR; member 3 gives VIP_COLOR.
			return getColor(member, DEFAULT_COLOR);
		}

		public static int getColor(int member, int defaultColor) {
			return member > 0 ? VIP_COLOR : defaultColor;
		}

		public static int getNameColor(int member) {
			// Same rule, with DEFAULT_NAME_COLOR as the non-member colour.
			return getColor(member, DEFAULT_NAME_COLOR);
		}

		/**
		 * This and getMemberColor apply getColor(member, defaultColor) unchanged.
		 */
		public static int getNameColor(int member, int defaultColor) { return getColor(member, defaultColor); }

		public static int getMemberColor(int member, int defaultColor) { return getColor(member, defaultColor); }
	}

}
