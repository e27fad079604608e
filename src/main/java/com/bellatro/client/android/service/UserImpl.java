/*
 * Saves and restores the current user's profile, and tracks the user's friends both in memory and
 * in the database. saveUser and loadUser copy every public, non-static, non-final field declared
 * on User between this object and a SharedPreferences file named per uid. A shared file records
 * which uid was saved last. fillFromJson overwrites the profile from server JSON and normalizes a
 * few values. Friend checks look in a HashSet first and only then fall back to the myfriends.db
 * tables, and removeFriendUid deletes the database rows before it drops the id from the set.
 */
package com.bellatro.client.android.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadavik.db.MyFriendsDatabase;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.db.DatabaseHelper;
import com.bellatro.client.android.helpers.InputValidator;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户信息实体类的具体实现类，因存储需要把成员变量都用public修饰了
 */
@NBSInstrumented
public final class UserImpl extends User {

	/**
	 * Friend uids held in memory. isFriend treats an empty set as not loaded and asks the
	 * database, but it trusts a non-empty set as complete.
	 */
	final HashSet<Long> friendIDS = new HashSet<Long>();
	/**
	 * Within this class the set only ever shrinks, through removeSignFriendUid.
	 */
	final HashSet<Long> mSignFriendIDS = new HashSet<Long>();
	/**
	 * add returns false for a uid that is already present, and remove returns false for one that
	 * is absent.
	 */
	final HashSet<Long> mCardExchangeUids = new HashSet<Long>();

	private Context mContext;

	/**
	 * Prefix of the per-user preferences file, so uid 42 is stored in the file "u42".
	 */
	static final String PREFS_NAME = "u";
	/**
	 * Holds only the uid written by saveUser, which loadUser reads back when uid is 0 or -1.
	 */
	static final String COMMON_PREFS_NAME = "x";

	/**
	 * Cached registry, rebuilt by getGroupInterface whenever its uid no longer matches this user's
	 * uid.
	 */
	private UserRoleRegistry mGroupInterfaceImpl = null;

	/**
	 * The context must be non-null before saveUser or loadUser run, because both open preferences
	 * through it.
	 */
	public UserImpl(Context pContext) {
		mContext = pContext;
	}

	@Override
	public void saveUser() {
		// The uid is written first and on its own, so even -1 is recorded as the current uid.
		// commit() writes synchronously.
		SharedPreferences.Editor commonEditor = mContext.getSharedPreferences(COMMON_PREFS_NAME,
				Context.MODE_PRIVATE).edit();
		commonEditor.putLong("uid", uid);
		commonEditor.commit();

		// A uid of -1 stands for no user, so no per-user file is written for it.
		if (uid != -1) {
			SharedPreferences.Editor editor = mContext.getSharedPreferences(PREFS_NAME + uid,
					Context.MODE_PRIVATE).edit();
			try {
				// Only fields declared directly on User are written, not those of this subclass or
				// of User's superclasses. Only the String, int, float, long and boolean types are
				// stored, and fields of any other type are skipped.
				Field[] fields = User.class.getDeclaredFields();
				for (Field field : fields) {
					int modifiers = field.getModifiers();
					if (!Modifier.isFinal(modifiers)
							&& !Modifier.isStatic(modifiers)
							&& Modifier.isPublic(modifiers)) {
						Class<?> fieldType = field.getType();
						if (fieldType == String.class) {
							editor.putString(field.getName(),
									String.valueOf(field.get(this)));
						} else if (fieldType == int.class) {
							editor.putInt(field.getName(),
									Integer.valueOf(field.get(this).toString()));
						} else if (fieldType == float.class) {
							editor.putFloat(field.getName(),
									Float.valueOf(field.get(this).toString()));
						} else if (fieldType == long.class) {
							editor.putLong(field.getName(),
									Long.valueOf(field.get(this).toString()));
						} else if (fieldType == boolean.class) {
							editor.putBoolean(field.getName(),
									Boolean.valueOf(field.get(this).toString()));
						}
					}
				}
			} catch (final Exception e) {
				LogUtils.printStackTrace(e);
			}
			editor.commit();
		}
	}

	@Override
	public RoleRegistry getGroupInterface() {
		// A registry is built on first use and again whenever uid changes, say from 5 to 9, so it
		// never serves the previous uid's data.
		if (mGroupInterfaceImpl == null || mGroupInterfaceImpl.uid != uid) {
			mGroupInterfaceImpl = new UserRoleRegistry(this);
		}
		return mGroupInterfaceImpl;
	}

	public void clearCardExchangeUids(){
		if(mCardExchangeUids != null) {
			mCardExchangeUids.clear();
		}
	}

	@Override
	public void fillFromJson(final JSONObject companyJson,final JSONObject userInfoJson, final JSONArray exJsonArray,
							 final JSONArray eduJsonArray,final JSONArray productJsonArray,final JSONArray demandJsonArray) {
		// Profile fields come from userInfoJson and counts from companyJson. A missing key takes
		// the literal default given, usually "" or 0, so an earlier value is overwritten rather
		// than kept.
		this.chineseName = JSONUtils.getString(userInfoJson, "chineseName", "");
		this.englishName = JSONUtils.getString(userInfoJson, "englishName", "");
		this.vAuth = JSONUtils.getInt(userInfoJson, "vAuth", 0);
		JSONObject originVauth = JSONUtils.getJSONObject(companyJson,"machAuth",JSONUtils.EMPTY_JSONOBJECT);
		// Company authentication is true only when companyJson carries a non-empty machAuth
		// object.
		this.mIsCompanyAuth = JSONUtils.isNotEmpty(originVauth);
		this.vAuthState = JSONUtils.getInt(userInfoJson, "vAuthState", 0);
		this.member = JSONUtils.getInt(userInfoJson, "member", 0);
		this.memberExpipyTime = JSONUtils.getLong(userInfoJson, "memberExpipyTime", 0);
		this.memRemainDay = JSONUtils.getInt(userInfoJson, "memRemainDay", 0);
		this.avatar = JSONUtils.getString(userInfoJson, "avatar", "");
		this.sex = JSONUtils.getInt(userInfoJson, "sex", 0);
		this.birthYear = JSONUtils.getInt(userInfoJson, "birthYear", 0);
		this.birthMonth = JSONUtils.getInt(userInfoJson, "birthMonth", 0);
		this.birthDay = JSONUtils.getInt(userInfoJson, "birthDay", 0);
		this.job = JSONUtils.getString(userInfoJson, "job", "");
		this.department = "";
		this.company = JSONUtils.getString(userInfoJson, "company", "");
		this.companyAddress = JSONUtils.getString(userInfoJson, "companyAddress", "");
		this.city = JSONUtils.getString(userInfoJson, "city", "");
		this.province = JSONUtils.getString(userInfoJson, "province", "");
		this.country = JSONUtils.getString(userInfoJson, "country", "");
		this.homePage = JSONUtils.getString(userInfoJson, "homePage", "");
		this.mobilePhone = JSONUtils.getString(userInfoJson, "mobilePhone", "");
		this.homePhone = JSONUtils.getString(userInfoJson, "homePhone", "");
		this.officePhone = JSONUtils.getString(userInfoJson, "officePhone", "");
		this.faxPhone = JSONUtils.getString(userInfoJson, "faxPhone", "");
		this.otherPhone1st = JSONUtils.getString(userInfoJson, "otherPhone1st", "");
		this.otherPhone2nd = JSONUtils.getString(userInfoJson, "otherPhone2nd", "");
		this.otherPhone3rd = JSONUtils.getString(userInfoJson, "otherPhone3rd", "");
		this.emailAddress = JSONUtils.getString(userInfoJson, "emailAddress", "");
		this.email2nd = JSONUtils.getString(userInfoJson, "email2nd", "");
		this.email3rd = JSONUtils.getString(userInfoJson, "email3rd", "");
		this.personIUCode = JSONUtils.getString(userInfoJson, "personIUCode", "");
		this.summary = JSONUtils.getString(userInfoJson, "summary", "");
		this.createTime = JSONUtils.getLong(userInfoJson, "createTime", 0);
		this.modifyTime = JSONUtils.getLong(userInfoJson, "modifyTime", 0);
		this.sinaWeiboId = JSONUtils.getLong(userInfoJson, "sinaWeiboId", 0);
		this.imQq = JSONUtils.getString(userInfoJson, "imQq", "");
		this.weChat = JSONUtils.getString(userInfoJson, "weChat", "");
		this.weChatOpenId = JSONUtils.getString(userInfoJson, "weChatOpenId", "");
		this.qqOpenId = JSONUtils.getString(userInfoJson, "qqOpenId", "");
		this.linkedInId = JSONUtils.getString(userInfoJson, "linkedInId", "");
		this.supply = JSONUtils.getString(userInfoJson, "supplyInfo", "");
		this.demand = JSONUtils.getString(userInfoJson, "demandInfo", "");
		this.recruit = JSONUtils.getString(userInfoJson, "recruitInfo", "");
		this.recruitType = JSONUtils.getInt( userInfoJson, "recruitType", 0);
		this.supplyType = JSONUtils.getInt( userInfoJson, "supplyType", 0);
		this.demandType = JSONUtils.getInt( userInfoJson, "demandType", 0);
		this.supply_keywords = JSONUtils.getString(userInfoJson, "supplyKey", "");
		this.demand_keywords = JSONUtils.getString(userInfoJson, "demandKey", "");
		// The current value is passed as the default, so the previous privacy setting survives
		// when the key is missing.
		this.privateSettingValue = JSONUtils.getInt(userInfoJson,  "privacySetting", privateSettingValue);
		this.signature = JSONUtils.getString(userInfoJson, "signature", "");
		this.signaturePic = JSONUtils.getString(userInfoJson, "signaturePic", "");
		// The four arrays are kept as strings through the instrumentation helper, which the
		// instanceof test selects for every non-null array.
		this.experienceArray = (exJsonArray instanceof JSONArray)?NBSJSONArrayInstrumentation.toString(exJsonArray): exJsonArray.toString();
		this.educationArray = (eduJsonArray instanceof JSONArray)?NBSJSONArrayInstrumentation.toString(eduJsonArray): eduJsonArray.toString();
		this.productList = (productJsonArray instanceof JSONArray)?NBSJSONArrayInstrumentation.toString(productJsonArray): productJsonArray.toString();
		this.purchaseList = (demandJsonArray instanceof JSONArray)?NBSJSONArrayInstrumentation.toString(demandJsonArray): demandJsonArray.toString();
        this.companyId = JSONUtils.getInt(userInfoJson,"companyId",0);
		this.authCode = JSONUtils.getInt(userInfoJson,"authCode",0);
		this.integral = JSONUtils.getInt(userInfoJson,"integral",0);
        // Unlike the other ints, identityType defaults to -1 when it is absent.
        this.identityType  = JSONUtils.getInt(userInfoJson,"identityType",-1);
        this.upIndustry  = JSONUtils.getString(userInfoJson,"upIndustry","");
        this.downIndustry  = JSONUtils.getString(userInfoJson,"downIndustry","");
        this.upIdentityType  = JSONUtils.getString(userInfoJson,"upIdentityType","");
        this.downIdentityType  = JSONUtils.getString(userInfoJson,"downIdentityType","");
        this.majorBusiness = JSONUtils.getString(userInfoJson,"majorBusiness","");
		this.purchaseCount =  JSONUtils.getInt(companyJson, "purchaseCount", 0);
		this.bidCount =  JSONUtils.getInt(companyJson, "bidCount", 0);
		this.recommendCount =  JSONUtils.getInt(companyJson, "recommendCount", 0);
		this.productFavCount = JSONUtils.getInt(companyJson, "favoriteCount", 0);
		this.best = JSONUtils.getInt(userInfoJson,"best", 0);
		// A best value in companyJson overrides the one just read from userInfoJson. Without it,
		// the userInfoJson value stays.
		this.best = JSONUtils.getInt(companyJson, "best", best);
		this.defaultPhone = JSONUtils.getString(userInfoJson, "defaultPhone", "").trim();
		this.myPromotePushRecordCount = JSONUtils.getInt(companyJson,"myPromotePushRecordCount",0);

		// 长度不大于1的ID直接设置为空
		if (imQq.length() <= 1) {
			imQq = "";
		}

		if (qqOpenId.length() <= 1) {
			qqOpenId = "";
		}

		// Negative counts are clamped to zero, so -3 becomes 0.
		if (purchaseCount < 0) {
			purchaseCount = 0;
		}

		if (bidCount < 0) {
			bidCount = 0;
		}

		// account is not read from the JSON, so its earlier value decides this branch. A phone
		// number or email sent by the server is never replaced; account is copied in only when the
		// field is empty.
		if (StringUtils.isNotEmpty(account)) {
			// 使用手机号注册的，保存手机号
			if (InputValidator.isMobileNumber(account)) {
				if (StringUtils.isEmpty(mobilePhone)) {
					mobilePhone = account;
				}
			}
			// 使用邮箱注册的，保存邮箱
			else if (InputValidator.isEmail(account)) {
				if (StringUtils.isEmpty(emailAddress)) {
					emailAddress = account;
				}
			}
		}

		if (StringUtils.isNotEmpty(city)) {
			// replaceAll takes a regex, so this alternation removes every occurrence of either
			// suffix anywhere in the city name.
			city = city.replaceAll("市辖区|自治区", "");
		}
		this.person2ProductCode = JSONUtils.getString(companyJson, "person2ProductCode", "").trim();
		// The server value is copied in only when the field is empty, so a non-empty local value
		// set earlier survives each refresh.
		if(StringUtils.isEmpty(_myProductLastestIndustryUnionCode)) {
			_myProductLastestIndustryUnionCode = person2ProductCode;
		}
		JSONArray person2ProductTypeJson = JSONUtils.getJSONArray(companyJson,"person2ProductCodeNew",JSONUtils.EMPTY_JSONARRAY);
		this.person2ProductCodeNew = (person2ProductTypeJson instanceof JSONArray)?NBSJSONArrayInstrumentation.toString(person2ProductTypeJson): person2ProductTypeJson.toString();
		// 值为-1的计数先归零，再用服务器返回的值覆盖
		dynamicCount = dynamicCount == -1?0:dynamicCount;
		productCount = productCount == -1?0:productCount;
		waitEvaluateCount = waitEvaluateCount == -1?0:waitEvaluateCount;
		myOrderListCount = myOrderListCount == -1?0:myOrderListCount;
		saleCenterListCount = saleCenterListCount == -1?0:saleCenterListCount;
		_myIncome = _myIncome == -1?0:_myIncome;
		// A key missing from companyJson leaves the normalized local value. For example, a
		// dynamicCount of -1 with no userNewsCount ends up as 0.
		dynamicCount = JSONUtils.getInt(companyJson, "userNewsCount", dynamicCount);
		productCount = JSONUtils.getInt(companyJson, "productCount", productCount);
		waitEvaluateCount = JSONUtils.getInt(companyJson, "unCommentPurchaseAndBidListCount", waitEvaluateCount);
		myOrderListCount = JSONUtils.getInt(companyJson, "buyerOrderPendingCount", myOrderListCount);
		saleCenterListCount = JSONUtils.getInt(companyJson, "sellerOrderPendingCount", saleCenterListCount);
		_myIncome = JSONUtils.getDouble(companyJson, "income", _myIncome);
	}

	/**
	 * 判断用户UID是否是好友，先查询内存，内存中没有好友记录时再查询数据库
	 */
	@Override
	public boolean isFriend(final long pUid) {
		// Short-circuiting limits the query to the case of an empty set. The query looks in this
		// user's friend table for a row with mUid equal to pUid and mViewType 0. A non-empty set
		// that lacks pUid returns false without any query.
		return this.friendIDS.contains(pUid) || (this.friendIDS.isEmpty() && (UserAdapterBean) DatabaseHelper
				.queryOne("myfriends.db", DatabaseHelper.tableName(UserAdapterBean.class, uid),
						UserAdapterBean.class, null, "mUid = ? and mViewType = ?",
						new String[]{String.valueOf(pUid), String.valueOf(0)}, null, null, null)
				!= null);
	}

	@Override
	public boolean hasCardExchangeUid(final long pUid) {
		return mCardExchangeUids.contains(pUid);
	}

	@Override
	public void loadUser() {
		SharedPreferences commonPrefs = mContext.getSharedPreferences(
				COMMON_PREFS_NAME, Context.MODE_PRIVATE);
		// A uid that is already anything other than 0 or -1 is kept, and the shared file is not
		// read.
		if (uid == 0 || uid == -1)
			try {
				// saveUser stores the uid as a long, so getInt throws ClassCastException. That
				// exception is swallowed, and the getLong read below then supplies the value. A
				// missing key leaves uid unchanged.
				uid = commonPrefs.getInt("uid", (int) uid);
			} catch (Exception e) {
			}
		if (uid == 0 || uid == -1)
			try {
				uid = commonPrefs.getLong("uid", uid);
			} catch (Exception e) {
			}
		// uid is still -1 when nothing was stored, and in that case no fields are restored.
		if (uid != -1) {
			SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME
					+ uid, Context.MODE_PRIVATE);
			// Uses the same field filter as saveUser and also accepts boxed types. Missing keys
			// give "" for strings, -1 for numbers and false for booleans, so a count that was
			// never saved reads as -1.
			for (Field field : User.class.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (!Modifier.isFinal(modifiers)
						&& !Modifier.isStatic(modifiers)
						&& Modifier.isPublic(modifiers)) {
					// Each field has its own try, so a bad entry is logged and the remaining
					// fields still load.
					try {
						Class<?> fieldType = field.getType();
						if (fieldType == String.class) {
							field.set(this,
									prefs.getString(field.getName(), ""));
						} else if (fieldType == int.class
								|| fieldType == Integer.class) {
							field.set(this,
									prefs.getInt(field.getName(), -1));
						} else if (fieldType == float.class
								|| fieldType == Float.class) {
							field.set(this,
									prefs.getFloat(field.getName(), -1));
						} else if (fieldType == long.class
								|| fieldType == Long.class) {
							field.set(this,
									prefs.getLong(field.getName(), -1));
						} else if (fieldType == boolean.class
								|| fieldType == Boolean.class) {
							field.set(this,
									prefs.getBoolean(field.getName(), false));
						}
					} catch (final Exception e) {
						LogUtils.printStackTrace(e);
					}
				}
			}
		}
	}

	@Override
	public boolean addCardExchangeUid(final long pUid) {
		return mCardExchangeUids.add(pUid);
	}

	@Override
	public boolean removeCardExchangeUid(final long pUid) {
		return mCardExchangeUids.remove(pUid);
	}

	@Override
	public boolean removeFriendUid(final long pUid) {
		// The elapsed time is printed to stderr just before returning.
		long startTime = System.currentTimeMillis();
		// 从用户表中删除该好友
		String friendTableName = DatabaseHelper.tableName(UserAdapterBean.class, uid);
		// The row is looked up first because its first letter and its industry pick the group
		// header and the industry table to clean. With no row, the database is left untouched.
		UserAdapterBean userAdapterBean = (UserAdapterBean) DatabaseHelper
				.queryOne("myfriends.db", friendTableName, UserAdapterBean.class, null, "mUid = ? and mViewType = ?",
						new String[]{String.valueOf(pUid), String.valueOf(0)}, null, null, null);
		if(userAdapterBean != null) {
			int result = DatabaseHelper.delete("myfriends.db", friendTableName, "mUid = ? and mViewType = ?",
					new String[]{String.valueOf(pUid), String.valueOf(0)});
			if (result > 0) {
				// 更新字符分组表
				long count = DatabaseHelper.count("myfriends.db", friendTableName, "mUNameUpperCaseFirstChar = ? and mViewType = ?",
						new String[]{userAdapterBean.mUNameUpperCaseFirstChar, String.valueOf(0)});
				// Rows with mViewType 1 and an mSplitWord equal to the letter act as group
				// headers. A header goes only when no viewType 0 row with that letter remains, so
				// removing the last friend under "Z" drops the "Z" header.
				if (count <= 0) {
					DatabaseHelper.delete("myfriends.db", friendTableName, "mSplitWord = ? and mViewType = ?",
							new String[]{userAdapterBean.mUNameUpperCaseFirstChar, String.valueOf(1)});
				}
			}

			// The same delete and header cleanup runs on the per-industry table, whose name
			// appends "_INDUSTRY_" and the friend's mIndustry to the main table name.
			String friendLabelTableName = friendTableName + "_INDUSTRY_" + userAdapterBean.mIndustry;
			result = DatabaseHelper.delete("myfriends.db",friendLabelTableName, "mUid = ? and mViewType = ?",
					new String[]{String.valueOf(pUid), String.valueOf(0)});
			if (result > 0) {
				// 更新字符分组表
				long count = DatabaseHelper.count("myfriends.db", friendLabelTableName, "mUNameUpperCaseFirstChar = ? and mViewType = ?",
						new String[]{userAdapterBean.mUNameUpperCaseFirstChar, String.valueOf(0)});
				if (count <= 0) {
					DatabaseHelper.delete("myfriends.db", friendLabelTableName, "mSplitWord = ? and mViewType = ?",
							new String[]{userAdapterBean.mUNameUpperCaseFirstChar, String.valueOf(1)});
				}
			}

		}
		long endTime = System.currentTimeMillis();
		System.err.println("removeFriendUid 耗时：" + (endTime - startTime) +"ms");


		// The in-memory set is updated whatever the database did. The return value only tells
		// whether pUid was in the set.
		return this.friendIDS.remove(pUid);
	}

	@Override
	public boolean addFriendUid(final long pUid) {
		// Returns false if the uid is already present, and nothing is written to the database.
		return this.friendIDS.add(pUid);
	}

	@Override
	public boolean removeSignFriendUid(final long pUid) {
		return mSignFriendIDS.remove(pUid);
	}

	@Override
	public int getFriendCount() {
		// Counts only the mViewType 0 rows, so group headers are left out. The count comes from
		// the database through MyFriendsDatabase, not from friendIDS.
		return MyFriendsDatabase.count("myfriends.db",
				MyFriendsDatabase.tableName(UserAdapterBean.class, uid),
				"mViewType = ?",
				new String[]{String.valueOf(0)});
	}
}
