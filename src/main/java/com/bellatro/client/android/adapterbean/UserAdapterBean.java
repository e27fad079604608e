/*
 * Turns server user JSON into list rows for an adapter and also serves those rows as chat profiles
 * through UserProfile. fromJsonArray builds one bean per non-empty object, and the JSON
 * constructor fills every field, including derived display text, the lowercase search word and the
 * apply data. The static helpers then filter those lists: resolveLocalContactNames keeps only
 * entries of source type 3 that match a stored local contact, and removeDuplicatesByViewType drops
 * repeated uids within one view type. The pinyin getters fill their caches on first call, and
 * toContentValues copies the public fields out by reflection.
 */
package com.bellatro.client.android.adapterbean;

import android.content.ContentValues;
import android.content.Context;

import com.quadavik.R;
import com.quadavik.db.LocalContact2;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.entity.constant.IndustryUniteCode;
import com.bellatro.client.android.entity.constant.UserIndustryConstant;
import com.bellatro.client.android.helpers.DateHelper;
import com.bellatro.client.android.helpers.PinyinHelper2;
import com.bellatro.client.android.jmessage.chat.card.UserProfile;
import com.bellatro.client.android.service.User;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserAdapterBean extends AbstractBaseAdapter.AdapterBean implements UserProfile {

	/**
	 * 从用户列表数据中创建用户对象列表
	 */
    public static ArrayList<UserAdapterBean> fromJsonArray(Context context, JSONArray jArray, boolean isShowReason) {
    	// Never returns null: a null array gives an empty list, and null or empty elements are
    	// skipped, so the result may be shorter than the array.
    	ArrayList<UserAdapterBean> users = new ArrayList<UserAdapterBean>();
    	if (jArray != null) {
    		int len = jArray.length();
    		for (int i =0; i< len; i++) {
    			JSONObject usrJson = jArray.optJSONObject(i);
    			if(JSONUtils.isNotEmpty(usrJson)){
					UserAdapterBean user = new UserAdapterBean(context,usrJson, isShowReason);
	    			users.add(user);
    			}
    		}
    	}

    	return users;
    }
    
    /**
     * 解析联系人列表本地的姓名
     * @param user
     * @param users
     * @return
     */
    public static final List<UserAdapterBean> resolveLocalContactNames(User user, List<UserAdapterBean> users) {
    	// Works on a copy, so the caller's list is not changed, though the beans it holds are
    	// shared and may get a new source name.
    	List<UserAdapterBean> resultUsers = new ArrayList<UserAdapterBean>(users);
    	
    	ArrayList<Long> serverIds = new ArrayList<Long>();
    	
    	//加入联系人解析
    	for (Iterator<UserAdapterBean> iterator=resultUsers.iterator(); iterator.hasNext();) {
    		UserAdapterBean userObject = iterator.next();
    		//直接移除没有用户名的记录
    		if (StringUtils.isEmpty(userObject.mUserName)) {
    			iterator.remove();
    			continue;
    		}
        	
    		// Only normal rows (view type 0) with source type 3 are checked against local
    		// contacts; all other rows pass through untouched.
    		if (userObject != null && userObject.mViewType == 0 &&
    				userObject.mSourceType == 3) {
    			serverIds.add(userObject.mServerId);
    		}
    	}
    	
    	if (!serverIds.isEmpty()) {
	    	// One lookup for all collected server ids, scoped to the current user's uid.
	    	List<LocalContact2> contacts = LocalContact2.listByServerIds(serverIds, user.uid);
	    	//如果不为空则需要继续筛选
	    	if (contacts != null && !contacts.isEmpty()) {
	        	//加入联系人解析
	        	for (Iterator<UserAdapterBean> iterator=resultUsers.iterator(); iterator.hasNext();) {
	        		UserAdapterBean userObject = iterator.next();
	        		if (userObject != null && userObject.mViewType == 0 &&
	        				userObject.mSourceType == 3) {
	        			LocalContact2 localContact = null;
	        			for (Iterator<LocalContact2> contactIterator = contacts.iterator(); contactIterator.hasNext();) {
	        				LocalContact2 contact = contactIterator.next();
	        				// Linear match on server id; the first contact with the same id wins.
	        				if (userObject.mServerId == contact.serverId) {
	        					localContact = contact;
	        					break;
	        				}
	        			}
	        			if (localContact != null) {
	        				// Keeps the server-given source name when the local contact has no
	        				// Chinese name.
	        				userObject.mSourceNameOfSourceType = StringUtils.isEmpty(localContact.chineseName) ? userObject.mSourceNameOfSourceType : localContact.chineseName;
	        			} else {
	        				// A source-type-3 row with no matching local contact is dropped from
	        				// the result.
	        				iterator.remove();
	        			}
	        		}
	        	}
	    	} else {
	    		//加入联系人解析
	        	for (Iterator<UserAdapterBean> iterator=resultUsers.iterator(); iterator.hasNext();) {
	        		UserAdapterBean userObject = iterator.next();
	        		if (userObject != null && userObject.mViewType == 0 &&
	        				userObject.mSourceType == 3) {
	        			iterator.remove();
	        		}
	        	}
	    	}
    	}
    	
    	return resultUsers;
    }
    
    /**
     * Removes entries of the given view type from needParseUsers whose uid already appears in
     * parsedUsers, then removes later repeats within needParseUsers, keeping the first. It changes
     * needParseUsers in place and returns that same list; rows of other view types are never
     * touched. Example: parsed uids [5], need [5, 7, 7] all with the given type gives [7].
     */
    public static final List<UserAdapterBean> removeDuplicatesByViewType(List<UserAdapterBean> parsedUsers, 
    		List<UserAdapterBean> needParseUsers, int viewType) {
    	if (needParseUsers != null && !needParseUsers.isEmpty()) {
    		//去除已解析列表及列表本身的相同ID记录
    		List<UserAdapterBean> removeIds = new ArrayList<UserAdapterBean>();
    		
    		//和已解析的列表比对，去除列表中的相同ID
    		if (parsedUsers != null && !parsedUsers.isEmpty()) {
    			for (UserAdapterBean userAdapterBean : needParseUsers) {
    				if (viewType == userAdapterBean .mViewType) {
    					for (int i = 0; i < parsedUsers.size(); i++) {
    						if (viewType == parsedUsers.get(i) .mViewType) {
								if (userAdapterBean.mUid == parsedUsers.get(i).mUid) {
									removeIds.add(userAdapterBean);
									break;
								}
							}
						}
    				}
    			}
    			
    			if (!removeIds.isEmpty()) {
    				// Removal is deferred to here so the list is not changed while the for-each
    				// loop above walks it.
    				needParseUsers.removeAll(removeIds);
					removeIds.clear();
				}
    			
    		}
    		
    		//去除列表中的相同ID
			for (int i = needParseUsers.size() - 1; i >= 0; i--) {
				UserAdapterBean userAdapterBean = needParseUsers.get(i);
				if (viewType == userAdapterBean .mViewType) {
					for (int j = 0; j < i; j++) {
						if (viewType == needParseUsers.get(j) .mViewType) {
							if (userAdapterBean.mUid == needParseUsers.get(j).mUid) {
								removeIds.add(userAdapterBean);
							}
						}
					}
				}
			}
    		
			if (!removeIds.isEmpty()) {
				needParseUsers.removeAll(removeIds);
				removeIds.clear();
			}
		}
    	
    	return needParseUsers;
    }

	/**
	 * 创建图片提示对象
	 */
	public static UserAdapterBean createImageTipsBean(int imageResouceId) {
		// Image tip rows carry only the view type and the drawable id; every other field keeps its
		// default.
		UserAdapterBean user = new UserAdapterBean();
		user.mViewType = 2;
		user.mImageTipsResouceId = imageResouceId;
		return user;
	}
	
	private static final long serialVersionUID = 7191983100230535129L;

	/**分隔词*/
	public String mSplitWord;
	/**
	 * Drawable resource id shown by an image tip row (view type 2).
	 */
	public int mImageTipsResouceId;
	public long mUid;
	public long mServerId;
	public String mChineseName;
	public String mEnglishName;
	public long mVisitTime;
	/**
	 * Month-day text for mVisitTime, or empty when the time is not positive.
	 */
	public String _mVisitTimeText;
	public long mSinaWeiboId;
	/**
	 * True when the raw sinaWeiboId was below -1; the stored id is then made positive.
	 */
	public boolean mSinaWeiboverified;
	public boolean mHasSinaWeibo;
	public long mWeiboUserLastUserStatusId;
	public String mLinkedInId;
	public boolean mLinkedInIsBinded;
	public String mWeChat;
	public String imQq;
	public boolean mHasBindTencentQQ;
	public String mPhone;
	public String mEmailAddress;
	public String mUserTypePic;
	public String mUserName;
	public String mCity;
	/**
	 * Set from the last two digits of mPersonIUCode; 0 when missing or not numeric.
	 */
	public int mIndustry; //行业ID
	public String mPersonIUCode;
	public String mShowCityAndIndustryInfo; //城市行业显示信息
	public int mBirthMonth;
	public int mBirthDay;
	public String mCompany;
	public String mJob;
	public String mDepartment;
	public String mAvatar;
	public int mIsContacts;
	public boolean mIsContactsVal;
	public int mReasonNum;
	public String mSupplyInfo;
	public String mDemandInfo;
	public String mRecruitInfo;
	public int mRecruitType;
	
	public int mMarkCode;
	
	public int mDistance;
	public String mKilometerDistanceText;
	
	public long mCreateTime;
	public long mModifyTime;
	//加好友的时间戳
	public long mFriendCreateTime;
	
	
	public boolean mIsShowReason;
	
	/**
	 * Cache filled by getUserNamePinyin, which sets the flag below so the work runs once.
	 */
	public String mUNameLowerCasePinyin;
	public String mUNameUpperCaseFirstChar;
	public boolean mUNameLowerCasePinyinIsDecoded;
	//公司的拼音
	public String mCompanyLowerCasePinyin;
	public String mCompanyUpperCaseFirstChar;
	public boolean mCompanyLowerCasePinyinIsDecoded;

	/**
	 * Source type 3 marks rows that resolveLocalContactNames checks against local contacts.
	 */
	public int mSourceType;
	/**
	 * 数据来源标签名称
	 */
	public String mSourceNameOfSourceType;
	
	public int mIdentityCode;
	
	//是否是微博或者领英用户
	public boolean mIsWeiboOrLinkedInUser = false;
	
	//用于全局搜索的匹配词（小写）
	public String mSearchGlobalWord;
	
	//列表项类型：0普通用户、1分隔词、2图片提示
	public int mViewType;
	public int mApplyId;
	public String mApplyGroupName;
	//审核状态 reviewStatus
	public int mApplyStatus;
	public String mVersion;
	
	public int mSpecialRecommendType;
	public int mComCount;
	public String mLookProductTime;
	public String mSpecialRecommendParam;
	/** 是否是已发送名片状态 */
	public boolean mIsCardExchage;
	/**是否处理过名片交换请求 */
	public boolean mIsProcessCardExchange;
	/**是否绑定公司*/
	public boolean mIsCompanyAuth;
	//所有参加会议的名称
	public ArrayList<String> mAttendMeetingInfo;
	
	public boolean mIsChoosedAtEditableOrChooseable = false;
	
	public boolean mIsDisableAtChooseMode;
	
	/**
	 * Read from appId and returned by getLevel.
	 */
	private int mFlagAppId;
	public int mMember;
	/** Verification state; 1 means verified. */
	public int mVAuth;
	
	public UserAdapterBean() {
		super();
	}

	public UserAdapterBean(int viewType) {
		mViewType = viewType;
	}

	/**
	 * Accepts either a flat user object or a wrapper that holds the user under userInfo;
	 * visitTime, type and comCount are read from the outer object, and applyInfo may sit at either
	 * level.
	 */
	public UserAdapterBean(Context context, JSONObject usrJson, boolean isShowReason) {
		super(context, usrJson);
		mSpecialRecommendType = JSONUtils.getInt(usrJson, "type", -1);
		mComCount = JSONUtils.getInt(usrJson, "comCount", 0);
		JSONObject userJson;
		if (usrJson != null && !usrJson.isNull("userInfo")) {
			long lookTime = JSONUtils.getLong(usrJson, "visitTime", -1L);
			mLookProductTime = lookTime > 0 ? DateHelper.formatMonthDayTime(lookTime) : "";
			// From here on userJson is the nested userInfo object, or an empty object when that
			// value is not a JSON object.
			userJson = JSONUtils.getJSONObject(usrJson, "userInfo", JSONUtils.EMPTY_JSONOBJECT);
		} else {
			userJson = usrJson;
		}
		//是否绑定公司
		mIsCompanyAuth = !userJson.isNull("machAuth");
		mUid = JSONUtils.getLong(userJson, "uid", -1L);
		// Falls back to the upper-case UID key when uid is absent or not positive; the same
		// fallback pattern follows for id and serverId.
		if (mUid <= 0L) {
			mUid = JSONUtils.getLong(userJson, "UID", mUid);
		}
		mServerId = JSONUtils.getLong(userJson, "id", -1L);
		if (mServerId <= 0L) {
			mServerId = JSONUtils.getLong(userJson, "serverId", mServerId);
		}
		mVAuth = JSONUtils.getInt(userJson, "vAuth", 0);
		mMember = JSONUtils.getInt(userJson, "member", 0);
		mChineseName = JSONUtils.getString(userJson, "chineseName", "").trim();
		mEnglishName = JSONUtils.getString(userJson, "englishName", "").trim();
		mVisitTime = JSONUtils.getLong(userJson, "visitTime", -1L);
		_mVisitTimeText = mVisitTime > 0 ? DateHelper.formatMonthDayTime(mVisitTime) : "";
		mSinaWeiboId = JSONUtils.getLong(userJson, "sinaWeiboId", 0L);
		// Sign carries the verified flag: a raw -12345 gives verified true and id 12345, while 0
		// gives no Weibo at all.
		mSinaWeiboverified = mSinaWeiboId < -1;
		mSinaWeiboId = Math.abs(mSinaWeiboId);
		mHasSinaWeibo = mSinaWeiboId != 0 ? true : false;
		mLinkedInId = JSONUtils.getString(userJson, "linkedInId", "").trim();
		mLinkedInIsBinded = StringUtils.isNotEmpty(mLinkedInId);
		mWeChat = JSONUtils.getString(userJson, "weChat", "").trim();
		imQq = JSONUtils.getString(userJson, "imQq", "").trim();
		// A QQ value counts as bound only when longer than one character, so a single character
		// does not count.
		mHasBindTencentQQ = imQq.length() > 1;
		mPhone = JSONUtils.getString(userJson, "mobilePhone", "").trim();
		mEmailAddress = JSONUtils.getString(userJson, "emailAddress", "").trim();
		mUserTypePic = JSONUtils.getString(userJson, "userTypePic", "").trim();
		mUserName = JSONUtils.getString(userJson, "UName", "").trim();
		// Without UName the name is built from the Chinese and English names, e.g. Chinese "Li"
		// and English "Lee" give "Li Lee"; with only one present that one is used.
		if (StringUtils.isEmpty(mUserName)) {
			if (StringUtils.isNotEmpty(mChineseName)) {
				mUserName = mChineseName;
			}
			if (StringUtils.isNotEmpty(mEnglishName)) {
				if (StringUtils.isEmpty(mUserName)) {
					mUserName = mEnglishName;
				} else {
					mUserName += " " + mEnglishName;
				}
			}
		}
		mCity = JSONUtils.getString(userJson, "city", "").replaceAll("市辖区", "").trim();
		
		//行业
		mIndustry = -1;
		mPersonIUCode = JSONUtils.getString(userJson, "personIUCode", "").trim();
		if (StringUtils.isNotEmpty(mPersonIUCode)) {
			try {
				//获取最后两位数字，即为所在行业信息
				String industryId = mPersonIUCode.substring(mPersonIUCode.length() - 2);
				mIndustry = Integer.valueOf(industryId);
			} catch (Exception e) {
			}
		}
		// Negative or failed parses are clamped to 0.
		if (mIndustry <= 0) {
			mIndustry = 0;
		}
		
		//构造所在城市及行业信息
		buildCityAndIndustryInfo(context);

		mBirthMonth = JSONUtils.getInt(userJson, "birthMonth", 0);
		mBirthDay = JSONUtils.getInt(userJson, "birthDay", 0);
		mCompany = JSONUtils.getString(userJson, "company", "").trim();
		mJob = JSONUtils.getString(userJson, "job", "").trim();
		mDepartment = "";
		// Unlike most strings here, avatar, supply, demand and recruit info default to null and
		// are trimmed only when present.
		mAvatar = JSONUtils.getString(userJson, "avatar", null);
		if (mAvatar != null) {
			mAvatar = mAvatar.trim();
		}
		mIsContacts = JSONUtils.getInt(userJson, "isContacts", -1);
		mIsContactsVal = mIsContacts > 0;
		mReasonNum = JSONUtils.getInt(userJson, "reason", -1);
		mSupplyInfo = JSONUtils.getString(userJson, "supplyInfo", null);
		if (mSupplyInfo != null) {
			mSupplyInfo = mSupplyInfo.trim();
		}
		mDemandInfo = JSONUtils.getString(userJson, "demandInfo", null);
		if (mDemandInfo != null) {
			mDemandInfo = mDemandInfo.trim();
		}
		mRecruitInfo = JSONUtils.getString(userJson, "recruitInfo", null);
		if (mRecruitInfo != null) {
			mRecruitInfo = mRecruitInfo.trim();
		}
		mRecruitType = JSONUtils.getInt(userJson, "recruitType", 0);
		mMarkCode = JSONUtils.getInt(userJson, "markCode", 0);
		mDistance = JSONUtils.getInt(userJson, "distance", -1);
		//距离显示规则
		if (mDistance != -1 ) {
			if (mDistance <= 1000) {
				mKilometerDistanceText = context.getString(R.string.text_distance_kilometer_inside_1, "<1.0");
			} else if (mDistance <= 2000) {
				mKilometerDistanceText = context.getString(R.string.text_distance_kilometer_inside_1, "<2.0");
			} else if (mDistance <= 5000) {
				mKilometerDistanceText = context.getString(R.string.text_distance_kilometer_outside_1, ">2");
			} else if (mDistance <= 10000) {
				mKilometerDistanceText = context.getString(R.string.text_distance_kilometer_outside_1, ">2");
			} else if (mDistance <= 20000) {
				mKilometerDistanceText = context.getString(R.string.text_distance_kilometer_outside_1, ">2");
			} else if (mDistance <= 50000) {
				mKilometerDistanceText = context.getString(R.string.text_distance_kilometer_outside_1, ">2");
			} else if (mDistance <= 100000) {
				mKilometerDistanceText = context.getString(R.string.text_distance_kilometer_outside_1, ">2");
			} else if (mDistance > 100000) {
				mKilometerDistanceText = context.getString(R.string.text_distance_kilometer_outside_1, ">2");
			} else {
				mKilometerDistanceText = "";
			}
		}
		mCreateTime = JSONUtils.getLong(userJson, "createTime", 0L);
		mModifyTime = JSONUtils.getLong(userJson, "modifyTime", 0L);
		mFriendCreateTime = JSONUtils.getLong(userJson, "friendCreateTime", 0L);
		mIsShowReason = isShowReason;
		mSourceType = JSONUtils.getInt(userJson, "sourceType", 0);
		mSourceNameOfSourceType = JSONUtils.getString(userJson, "M_CName", "").trim();
		mIdentityCode = JSONUtils.getInt(userJson, "identityType", 0);
		// mDepartment was just set to empty, so this is name, company and job joined; it is
		// lowercased, then its pinyin is appended so both forms can be matched.
		mSearchGlobalWord = mUserName + mCompany + mDepartment + mJob.replace(mDepartment, "");
		mSearchGlobalWord = mSearchGlobalWord.toLowerCase(Locale.ENGLISH).trim();
		mSearchGlobalWord += PinyinHelper2.toPinyin(mSearchGlobalWord);
		// Every row parsed from JSON is a normal user row.
		mViewType = 0;

		// 没有 applyInfo 时直接从原始数据读取
		JSONObject applyInfoJson = usrJson;
		if (usrJson != null && !usrJson.isNull("applyInfo")) {
			applyInfoJson = JSONUtils.getJSONObject(usrJson, "applyInfo", JSONUtils.EMPTY_JSONOBJECT);
		}
		mApplyId = JSONUtils.getInt(applyInfoJson, "id", 0);
		mApplyGroupName = JSONUtils.getString(applyInfoJson, "groupName", "").trim();
		mApplyStatus = JSONUtils.getInt(applyInfoJson, "reviewStatus", 0);
        
        //查看与会者信息
        mAttendMeetingInfo = new ArrayList<String>();
        // Each array element contributes its trimmed meetingName, and blank names are skipped.
        JSONArray attendMeetingInfoArray = JSONUtils.getJSONArray(userJson, "attendMeetingInfo", null);
        if (JSONUtils.isNotEmpty(attendMeetingInfoArray)) {
			for (int i = 0; i < attendMeetingInfoArray.length(); i++) {
				JSONObject jsonObject = attendMeetingInfoArray.optJSONObject(i);
				String meetingName = JSONUtils.getString(jsonObject, "meetingName", "");
				meetingName = meetingName.trim();
				if (StringUtils.isNotEmpty(meetingName)) {
					mAttendMeetingInfo.add(meetingName);
				}
			}
        }
		mFlagAppId = JSONUtils.getInt(userJson, "appId", -1);
	}

	/**
	 * Sets the card-sent flag when run; handed to whatever performs the card exchange.
	 */
	public Runnable mCardExchangeSuccessfulRunnable = new Runnable() {

		@Override
		public void run() {
			mIsCardExchage = true;
		}

	};

	public Runnable mCardExchangeFailureRunnable = new Runnable() {

		@Override
		public void run() {
			mIsCardExchage = false;
		}

	};

	/**
	 * Puts the tip text into the user name; the view type keeps its default of 0.
	 */
	public UserAdapterBean(String tips) {
		mUserName = tips;
	}

	/**
	 * 分隔词对象
	 *
	 * @param tips
	 * @param viewType
	 */
	public UserAdapterBean(String tips, int viewType) {
		// Separator row: the text goes to mSplitWord and the caller chooses the view type.
		mSplitWord = tips;
		mViewType = viewType;
	}

	/**
	 * 根据分隔选项创建列表项
	 */
	public static UserAdapterBean createWithSplitWord(String name) {
		// Also stores the name as the upper-case first-char value, so a header row exposes the
		// same index field that getUserNamePinyin fills for users.
		UserAdapterBean person = new UserAdapterBean();
		person.mViewType = 1;
		person.mSplitWord = name;
		person.mUNameUpperCaseFirstChar = name;
		return person;
	}

	/**
	 * 设置列表项是否被选中
	 *
	 * @param isChoosedAtEditableOrChooseable
	 */
	@Override
	public void setChecked(boolean isChoosedAtEditableOrChooseable) {
		mIsChoosedAtEditableOrChooseable = isChoosedAtEditableOrChooseable;
	}
	
	/**
	 * 构造所在城市及行业信息
	 * @param context
	 * @return
	 */
	public String buildCityAndIndustryInfo(Context context) {
		// Builds text of the form 【city•industry】. The city and dot are left out when the city is
		// empty, and the localized "other" text replaces an unknown industry. Example: city
		// "Shanghai" with no matching code gives 【Shanghai•other】. The result is also stored in
		// mShowCityAndIndustryInfo.
		IndustryUniteCode industryUniteCode = UserIndustryConstant.getIndustryUniteCode(mPersonIUCode);
		mShowCityAndIndustryInfo = "【";
		if (StringUtils.isNotEmpty(mCity)) {
			mShowCityAndIndustryInfo += mCity;
			mShowCityAndIndustryInfo += "•";
		}
		
		if (industryUniteCode != null) {
			mShowCityAndIndustryInfo += industryUniteCode.name;
		} else {
			mShowCityAndIndustryInfo += context.getString(R.string.text_other);
		}
        mShowCityAndIndustryInfo += "】";
        
        return mShowCityAndIndustryInfo;
	}

	/**
	 * 获取用户名前两字的拼音，并记录其首字母
	 *
	 * @return
	 */
	public String getUserNamePinyin() {
		// Computed only once; later changes to mUserName are not reflected until the flag is
		// cleared.
		if (!mUNameLowerCasePinyinIsDecoded) {
			// Only the first two characters are converted, which is enough for an index letter and
			// a coarse sort key.
			mUNameLowerCasePinyin = PinyinHelper2.toPinyinWithIndex(mUserName.substring(0, Math.min(2, mUserName.length())), 0).toLowerCase(Locale.ENGLISH);
			char firstChar = mUNameLowerCasePinyin.length() == 0 ? '#' : Character.toUpperCase(mUNameLowerCasePinyin.charAt(0));
			// Any first char outside A–Z, such as a digit, symbol or empty pinyin, becomes '#'.
			firstChar = (firstChar >= 'A' && firstChar <= 'Z') ? firstChar : '#';
			mUNameUpperCaseFirstChar = Character.toString(firstChar);
			mUNameLowerCasePinyinIsDecoded = true;
		}
		return mUNameLowerCasePinyin;
	}
	
	/**
	 * 获取公司名前两字的拼音，并记录其首字母
	 *
	 * @return
	 */
	public String getCompanyPinyin() {
		if (!mCompanyLowerCasePinyinIsDecoded) {
			// Same scheme as the user name, but through toPinyin rather than toPinyinWithIndex.
			mCompanyLowerCasePinyin = PinyinHelper2.toPinyin(mCompany.substring(0, Math.min(2, mCompany.length()))).toLowerCase(Locale.ENGLISH);
			char firstChar = mCompanyLowerCasePinyin.length() == 0 ? '#' : Character.toUpperCase(mCompanyLowerCasePinyin.charAt(0));
			firstChar = (firstChar >= 'A' && firstChar <= 'Z') ? firstChar : '#';
			mCompanyUpperCaseFirstChar = Character.toString(firstChar);
			mCompanyLowerCasePinyinIsDecoded = true;
		}
		return mCompanyLowerCasePinyin;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public String getNickname() {
		return mAvatar;
	}

	@Override
	public long getUserId() {
		return mUid;
	}

	@Override
	public String getAvatar() {
		return mChineseName;
	}

	@Override
	public String getCompany() {
		return mCompany;
	}

	@Override
	public String getTitle() {
		return mJob;
	}

	@Override
	public int getType() {
		return mVAuth;
	}

	@Override
	public int getState() {
		return mMember;
	}

	@Override
	public String getPhone() {
		return mPhone;
	}

	@Override
	public int getRole() {
		return mViewType;
	}

	@Override
	public boolean isFriend() {
		return mIsDisableAtChooseMode;
	}

	@Override
	public boolean isBlocked() {
		return mIsChoosedAtEditableOrChooseable;
	}

	@Override
	public String getWeChat() {
		return mWeChat;
	}

	@Override
	public String getAddress() {
		return mWeChat;
	}

	@Override
	public int getLevel() {
		return mFlagAppId;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		try {
			Field[] fields = getClass().getFields();
			int modifiers;
			Object value;
			for (Field field : fields) {
				modifiers = field.getModifiers();
				if (!Modifier.isFinal(modifiers) && !Modifier.isStatic(modifiers)) {
					value = field.get(this);
					if (value != null) {
						values.put(field.getName(), value.toString());
					}
				}
			}
		} catch (Exception e) {
			// Any reflection failure is logged, and the values gathered so far are still returned.
			LogUtils.printStackTrace(e);
		}
		return values;
	}

}
