/*
 * Holds the credential sets for the sharing services, one set per package, and picks the set that
 * matches the running package. When the class loads, a static list of Flag records is filled once.
 * getCurrentFlag scans that list for the package name reported by the application singleton and
 * caches the first hit in a static field. getCurrentAppId reads the numeric id through the same
 * lookup, so every caller shares the cached record. Class loading finishes filling the list before
 * either method can run.
 */
package com.bellatro.client.android.entity.constant;

import com.quadavik.RMTApplication;
import com.bellatro.client.android.entity.connect.LinkedInConnect;
import com.bellatro.client.android.entity.connect.TencentQQConnect;
import com.bellatro.client.android.entity.connect.WeiXin;
import com.bellatro.client.android.entity.connect.WeiboConnect;

import java.util.ArrayList;
import java.util.Iterator;

public class App20Utils {
	
	/**
	 * The list is final only in its reference: it stays mutable, and any entry added later takes
	 * part in the package scan. After class loading it holds 19 entries, added with ids 0 to 18 in
	 * that order, so each built-in entry's index equals its appId; for example,
	 * mFlags.get(8).appId is 8. It is declared above the static block so that it already exists
	 * when the block adds to it, since Java runs static initializers in textual order.
	 */
	public final static ArrayList<Flag> mFlags = new ArrayList<App20Utils.Flag>();
    
	/**
	 * Each package group has seven constants, one for each credential field of Flag. The groups
	 * are not declared in registration order: this first group is registered with appId 8, not 0.
	 * These are compile-time constants, so the compiler copies their values into any class that
	 * reads them.
	 */
	public static final String CAISHENGDAO_WEIBO_SECRET = "YOUR_WEIBO_SECRET_8";
	public static final String CAISHENGDAO_WEIBO_KEY = "YOUR_WEIBO_KEY_8";
	public static final String CAISHENGDAO_QQ_APP_ID = "YOUR_QQ_APP_ID_8";
	public static final String CAISHENGDAO_WX_APP_ID = "YOUR_WX_APP_ID_8";
	public static final String CAISHENGDAO_WX_APP_SECRET = "YOUR_WX_APP_SECRET_8";
	public static final String CAISHENGDAO_LINKEDIN_KEY = "YOUR_LINKEDIN_KEY_8";
	public static final String CAISHENGDAO_LINKEDIN_SECRET = "YOUR_LINKEDIN_SECRET_8";
    
	public static final String JIAYI_WEIBO_SECRET = "YOUR_WEIBO_SECRET_1";
	public static final String JIAYI_WEIBO_KEY = "YOUR_WEIBO_KEY_1";
	public static final String JIAYI_QQ_APP_ID = "YOUR_QQ_APP_ID_1";
	public static final String JIAYI_WX_APP_ID = "YOUR_WX_APP_ID_1";
	public static final String JIAYI_WX_APP_SECRET = "YOUR_WX_APP_SECRET_1";
	public static final String JIAYI_LINKEDIN_KEY = "YOUR_LINKEDIN_KEY_1";
	/**
	 * Its name is mixed case as written, and the static block refers to it by this exact spelling,
	 * so renaming it also means changing the id 1 registration.
	 */
	public static final String JIAYI_LINkEDIN_SECRET = "YOUR_LINKEDIN_SECRET_1";
	
	public static final String XIANHUO_WEIBO_SECRET = "YOUR_WEIBO_SECRET_2";
	public static final String XIANHUO_WEIBO_KEY = "YOUR_WEIBO_KEY_2";
	public static final String XIANHUO_QQ_APP_ID = "YOUR_QQ_APP_ID_2";
	public static final String XIANHUO_WX_APP_ID = "YOUR_WX_APP_ID_2";
	public static final String XIANHUO_WX_APP_SECRET = "YOUR_WX_APP_SECRET_2";
	public static final String XIANHUO_LINKEDIN_KEY = "YOUR_LINKEDIN_KEY_2";
	public static final String XIANHUO_LINKEDIN_SECRET = "YOUR_LINKEDIN_SECRET_2";
	
	public static final String HAONONGSHI_WEIBO_SECRET = "YOUR_WEIBO_SECRET_3";
	public static final String HAONONGSHI_WEIBO_KEY = "YOUR_WEIBO_KEY_3";
	public static final String HAONONGSHI_QQ_APP_ID = "YOUR_QQ_APP_ID_3";
	public static final String HAONONGSHI_WX_APP_ID = "YOUR_WX_APP_ID_3";
	public static final String HAONONGSHI_WX_APP_SECRET = "YOUR_WX_APP_SECRET_3";
	public static final String HAONONGSHI_LINKEDIN_KEY = "YOUR_LINKEDIN_KEY_3";
	public static final String HAONONGSHI_LINKEDIN_SECRET = "YOUR_LINKEDIN_SECRET_3";
	
	public static final String HAOJIHUI_WEIBO_SECRET = "YOUR_WEIBO_SECRET_4";
	public static final String HAOJIHUI_WEIBO_KEY = "YOUR_WEIBO_KEY_4";
	public static final String HAOJIHUI_QQ_APP_ID = "YOUR_QQ_APP_ID_4";
	public static final String HAOJIHUI_WX_APP_ID = "YOUR_WX_APP_ID_4";
	public static final String HAOJIHUI_WX_APP_SECRET = "YOUR_WX_APP_SECRET_4";
	public static final String HAOJIHUI_LINKEDIN_KEY = "YOUR_LINKEDIN_KEY_4";
	public static final String HAOJIHUI_LINKEDIN_SECRET = "YOUR_LINKEDIN_SECRET_4";
	
	public static final String XINXINBANG_WEIBO_SECRET = "YOUR_WEIBO_SECRET_5";
	public static final String XINXINBANG_WEIBO_KEY = "YOUR_WEIBO_KEY_5";
	public static final String XINXINBANG_QQ_APP_ID = "YOUR_QQ_APP_ID_5";
	public static final String XINXINBANG_WX_APP_ID = "YOUR_WX_APP_ID_5";
	public static final String XINXINBANG_WX_APP_SECRET = "YOUR_WX_APP_SECRET_5";
	public static final String XINXINBANG_LINKEDIN_KEY = "YOUR_LINKEDIN_KEY_5";
	public static final String XINXINBANG_LINKEDIN_SECRET = "YOUR_LINKEDIN_SECRET_5";
	
	public static final String SHANGSHANGCHE_WEIBO_SECRET = "YOUR_WEIBO_SECRET_6";
	public static final String SHANGSHANGCHE_WEIBO_KEY = "YOUR_WEIBO_KEY_6";
	public static final String SHANGSHANGCHE_QQ_APP_ID = "YOUR_QQ_APP_ID_6";
	public static final String SHANGSHANGCHE_WX_APP_ID = "YOUR_WX_APP_ID_6";
	public static final String SHANGSHANGCHE_WX_APP_SECRET = "YOUR_WX_APP_SECRET_6";
	public static final String SHANGSHANGCHE_LINKEDIN_KEY = "YOUR_LINKEDIN_KEY_6";
	public static final String SHANGSHANGCHE_LINKEDIN_SECRET = "YOUR_LINKEDIN_SECRET_6";
	
	public static final String HAOSULIAO_WEIBO_SECRET = "YOUR_WEIBO_SECRET_7";
	public static final String HAOSULIAO_WEIBO_KEY = "YOUR_WEIBO_KEY_7";
	public static final String HAOSULIAO_QQ_APP_ID = "YOUR_QQ_APP_ID_7";
	public static final String HAOSULIAO_WX_APP_ID = "YOUR_WX_APP_ID_7";
	public static final String HAOSULIAO_WX_APP_SECRET = "YOUR_WX_APP_SECRET_7";
	public static final String HAOSULIAO_LINKEDIN_KEY = "YOUR_LINKEDIN_KEY_7";
	public static final String HAOSULIAO_LINKEDIN_SECRET = "YOUR_LINKEDIN_SECRET_7";
	
	public static final String SANLUJIU_WEIBO_SECRET = "YOUR_WEIBO_SECRET_9";
	public static final String SANLUJIU_WEIBO_KEY = "YOUR_WEIBO_KEY_9";
	public static final String SANLUJIU_QQ_APP_ID = "YOUR_QQ_APP_ID_9";
	public static final String SANLUJIU_WX_APP_ID = "YOUR_WX_APP_ID_9";
	public static final String SANLUJIU_WX_APP_SECRET = "YOUR_WX_APP_SECRET_9";
	public static final String SANLUJIU_LINKEDIN_KEY = "YOUR_LINKEDIN_KEY_9";
	public static final String SANLUJIU_LINKEDIN_SECRET = "YOUR_LINKEDIN_SECRET_9";
	
	public static final String YAOYIBANG_WEIBO_SECRET = "YOUR_WEIBO_SECRET_10";
	public static final String YAOYIBANG_WEIBO_KEY = "YOUR_WEIBO_KEY_10";
	public static final String YAOYIBANG_QQ_APP_ID = "YOUR_QQ_APP_ID_10";
	public static final String YAOYIBANG_WX_APP_ID = "YOUR_WX_APP_ID_10";
	public static final String YAOYIBANG_WX_APP_SECRET = "YOUR_WX_APP_SECRET_10";
	public static final String YAOYIBANG_LINKEDIN_KEY = "YOUR_LINKEDIN_KEY_10";
	public static final String YAOYIBANG_LINKEDIN_SECRET = "YOUR_LINKEDIN_SECRET_10";
	
	public static final String MEIYEBANG_WEIBO_SECRET = "YOUR_WEIBO_SECRET_11";
	public static final String MEIYEBANG_WEIBO_KEY = "YOUR_WEIBO_KEY_11";
	public static final String MEIYEBANG_QQ_APP_ID = "YOUR_QQ_APP_ID_11";
	public static final String MEIYEBANG_WX_APP_ID = "YOUR_WX_APP_ID_11";
	public static final String MEIYEBANG_WX_APP_SECRET = "YOUR_WX_APP_SECRET_11";
	public static final String MEIYEBANG_LINKEDIN_KEY = "YOUR_LINKEDIN_KEY_11";
	public static final String MEIYEBANG_LINKEDIN_SECRET = "YOUR_LINKEDIN_SECRET_11";
	
	public static final String HAOFANGBANG_WEIBO_SECRET = "YOUR_WEIBO_SECRET_12";
	public static final String HAOFANGBANG_WEIBO_KEY = "YOUR_WEIBO_KEY_12";
	public static final String HAOFANGBANG_QQ_APP_ID = "YOUR_QQ_APP_ID_12";
	public static final String HAOFANGBANG_WX_APP_ID = "YOUR_WX_APP_ID_12";
	public static final String HAOFANGBANG_WX_APP_SECRET = "YOUR_WX_APP_SECRET_12";
	public static final String HAOFANGBANG_LINKEDIN_KEY = "YOUR_LINKEDIN_KEY_12";
	public static final String HAOFANGBANG_LINKEDIN_SECRET = "YOUR_LINKEDIN_SECRET_12";
	
	public static final String SHENXINGHUI_WEIBO_SECRET = "YOUR_WEIBO_SECRET_13";
	public static final String SHENXINGHUI_WEIBO_KEY = "YOUR_WEIBO_KEY_13";
	public static final String SHENXINGHUI_QQ_APP_ID = "YOUR_QQ_APP_ID_13";
	public static final String SHENXINGHUI_WX_APP_ID = "YOUR_WX_APP_ID_13";
	public static final String SHENXINGHUI_WX_APP_SECRET = "YOUR_WX_APP_SECRET_13";
	public static final String SHENXINGHUI_LINKEDIN_KEY = "YOUR_LINKEDIN_KEY_13";
	public static final String SHENXINGHUI_LINKEDIN_SECRET = "YOUR_LINKEDIN_SECRET_13";
	
	public static final String DAYINHENG_WEIBO_SECRET = "YOUR_WEIBO_SECRET_14";
	public static final String DAYINHENG_WEIBO_KEY = "YOUR_WEIBO_KEY_14";
	public static final String DAYINHENG_QQ_APP_ID = "YOUR_QQ_APP_ID_14";
	public static final String DAYINHENG_WX_APP_ID = "YOUR_WX_APP_ID_14";
	public static final String DAYINHENG_WX_APP_SECRET = "YOUR_WX_APP_SECRET_14";
	public static final String DAYINHENG_LINKEDIN_KEY = "YOUR_LINKEDIN_KEY_14";
	public static final String DAYINHENG_LINKEDIN_SECRET = "YOUR_LINKEDIN_SECRET_14";
	
	public static final String XINDIANBANG_WEIBO_SECRET = "YOUR_WEIBO_SECRET_15";
	public static final String XINDIANBANG_WEIBO_KEY = "YOUR_WEIBO_KEY_15";
	public static final String XINDIANBANG_QQ_APP_ID = "YOUR_QQ_APP_ID_15";
	public static final String XINDIANBANG_WX_APP_ID = "YOUR_WX_APP_ID_15";
	public static final String XINDIANBANG_WX_APP_SECRET = "YOUR_WX_APP_SECRET_15";
	public static final String XINDIANBANG_LINKEDIN_KEY = "YOUR_LINKEDIN_KEY_15";
	public static final String XINDIANBANG_LINKEDIN_SECRET = "YOUR_LINKEDIN_SECRET_15";
	
	public static final String SHANGLVBAO_WEIBO_SECRET = "YOUR_WEIBO_SECRET_16";
	public static final String SHANGLVBAO_WEIBO_KEY = "YOUR_WEIBO_KEY_16";
	public static final String SHANGLVBAO_QQ_APP_ID = "YOUR_QQ_APP_ID_16";
	public static final String SHANGLVBAO_WX_APP_ID = "YOUR_WX_APP_ID_16";
	public static final String SHANGLVBAO_WX_APP_SECRET = "YOUR_WX_APP_SECRET_16";
	public static final String SHANGLVBAO_LINKEDIN_KEY = "YOUR_LINKEDIN_KEY_16";
	public static final String SHANGLVBAO_LINKEDIN_SECRET = "YOUR_LINKEDIN_SECRET_16";
	
	public static final String HAOGONGPIN_WEIBO_SECRET = "YOUR_WEIBO_SECRET_17";
	public static final String HAOGONGPIN_WEIBO_KEY = "YOUR_WEIBO_KEY_17";
	public static final String HAOGONGPIN_QQ_APP_ID = "YOUR_QQ_APP_ID_17";
	public static final String HAOGONGPIN_WX_APP_ID = "YOUR_WX_APP_ID_17";
	public static final String HAOGONGPIN_WX_APP_SECRET = "YOUR_WX_APP_SECRET_17";
	public static final String HAOGONGPIN_LINKEDIN_KEY = "YOUR_LINKEDIN_KEY_17";
	public static final String HAOGONGPIN_LINKEDIN_SECRET = "YOUR_LINKEDIN_SECRET_17";
	
	public static final String PIHUOBAO_WEIBO_SECRET = "YOUR_WEIBO_SECRET_18";
	public static final String PIHUOBAO_WEIBO_KEY = "YOUR_WEIBO_KEY_18";
	public static final String PIHUOBAO_QQ_APP_ID = "YOUR_QQ_APP_ID_18";
	public static final String PIHUOBAO_WX_APP_ID = "YOUR_WX_APP_ID_18";
	public static final String PIHUOBAO_WX_APP_SECRET = "YOUR_WX_APP_SECRET_18";
	public static final String PIHUOBAO_LINKEDIN_KEY = "YOUR_LINKEDIN_KEY_18";
	public static final String PIHUOBAO_LINKEDIN_SECRET = "YOUR_LINKEDIN_SECRET_18";
	
	/**
	 * A plain mutable record of one package's identity and credentials. Every field is public and
	 * none is final, so anyone holding the shared cached instance can change values that all later
	 * callers of getCurrentFlag will see.
	 */
	public static final class Flag
	{
		/**
		 * getCurrentAppId returns this value; the static block gives each built-in entry a
		 * distinct value from 0 to 18.
		 */
		public int appId;
		/**
		 * The scan compares this with equals, so it must be non-null in every list entry;
		 * otherwise the scan throws NullPointerException when it reaches that entry before finding
		 * a match.
		 */
		public String pkgName;
		public String weiboKey;
		public String weiboSecret;
		public String qqAppId;
		public String wxAppId;
		public String wxAppSecret;
		public String linkedinConsumerKey;
		public String linkedinConsumerSecret;
		
		/**
		 * Leaves appId at 0 and every String null, so pkgName must be set before such an instance
		 * is added to mFlags. Note that 0 is also the id of the first built-in entry.
		 */
		public Flag(){}
		
		/**
		 * All arguments after the first are Strings passed by position, so the compiler cannot
		 * catch a swapped pair. The static block passes the first service's key before its secret,
		 * which is the reverse of the order the constants are declared in above.
		 */
		public Flag(int id, String pkgName, String weibokey, String weiboSecret, String qqAppId, String wxAppId, String wxAppSecret, String linkedinKey, String linkedinSecret){
			this.appId = id;
			this.pkgName = pkgName;
			this.weiboKey = weibokey;
			this.weiboSecret = weiboSecret;
			this.qqAppId = qqAppId;
			this.wxAppId = wxAppId;
			this.wxAppSecret = wxAppSecret;
			
			this.linkedinConsumerKey = linkedinKey;
			this.linkedinConsumerSecret = linkedinSecret;
		}
	}
	
	/**
	 * Runs once, at class initialization, before any static method here can run. To add a package,
	 * add one line here with a fresh id.
	 */
	static 
	{
		// Entry 0 takes its credentials from constants on the imported connect classes rather than
		// from constants in this file, so changing those classes changes this entry.
		mFlags.add(new Flag(0, "com.quadavik", WeiboConnect.WEIBO_KEY, WeiboConnect.WEIBO_SECRET, TencentQQConnect.APP_ID, WeiXin.WX_APP_ID, WeiXin.WX_APP_SECRET, LinkedInConnect.Constants.CONSUMER_KEY, LinkedInConnect.Constants.CONSUMER_SECRET));
		mFlags.add(new Flag(1, "com.lansaza.client.android.jiayi", JIAYI_WEIBO_KEY, JIAYI_WEIBO_SECRET, JIAYI_QQ_APP_ID, JIAYI_WX_APP_ID, JIAYI_WX_APP_SECRET, JIAYI_LINKEDIN_KEY, JIAYI_LINkEDIN_SECRET));
		mFlags.add(new Flag(2, "com.lansaza.client.android.xianhuo", XIANHUO_WEIBO_KEY, XIANHUO_WEIBO_SECRET, XIANHUO_QQ_APP_ID, XIANHUO_WX_APP_ID, XIANHUO_WX_APP_SECRET, XIANHUO_LINKEDIN_KEY, XIANHUO_LINKEDIN_SECRET));
		mFlags.add(new Flag(3, "com.lansaza.client.android.haonongshi", HAONONGSHI_WEIBO_KEY, HAONONGSHI_WEIBO_SECRET, HAONONGSHI_QQ_APP_ID, HAONONGSHI_WX_APP_ID, HAONONGSHI_WX_APP_SECRET, HAONONGSHI_LINKEDIN_KEY, HAONONGSHI_LINKEDIN_SECRET));
		mFlags.add(new Flag(4, "com.lansaza.client.android.haojihui", HAOJIHUI_WEIBO_KEY, HAOJIHUI_WEIBO_SECRET, HAOJIHUI_QQ_APP_ID, HAOJIHUI_WX_APP_ID, HAOJIHUI_WX_APP_SECRET, HAOJIHUI_LINKEDIN_KEY, HAOJIHUI_LINKEDIN_SECRET));
		mFlags.add(new Flag(5, "com.lansaza.client.android.xinxinbang", XINXINBANG_WEIBO_KEY, XINXINBANG_WEIBO_SECRET, XINXINBANG_QQ_APP_ID, XINXINBANG_WX_APP_ID, XINXINBANG_WX_APP_SECRET, XINXINBANG_LINKEDIN_KEY, XINXINBANG_LINKEDIN_SECRET));
		mFlags.add(new Flag(6, "com.lansaza.client.android.shangshangche", SHANGSHANGCHE_WEIBO_KEY, SHANGSHANGCHE_WEIBO_SECRET, SHANGSHANGCHE_QQ_APP_ID, SHANGSHANGCHE_WX_APP_ID, SHANGSHANGCHE_WX_APP_SECRET, SHANGSHANGCHE_LINKEDIN_KEY, SHANGSHANGCHE_LINKEDIN_SECRET));
		mFlags.add(new Flag(7, "com.lansaza.client.android.haosuliao", HAOSULIAO_WEIBO_KEY, HAOSULIAO_WEIBO_SECRET, HAOSULIAO_QQ_APP_ID, HAOSULIAO_WX_APP_ID, HAOSULIAO_WX_APP_SECRET, HAOSULIAO_LINKEDIN_KEY, HAOSULIAO_LINKEDIN_SECRET));
		// Registered with id 8 even though its constants are declared first above.
		mFlags.add(new Flag(8, "com.lansaza.client.android.caishengdao", CAISHENGDAO_WEIBO_KEY, CAISHENGDAO_WEIBO_SECRET, CAISHENGDAO_QQ_APP_ID, CAISHENGDAO_WX_APP_ID, CAISHENGDAO_WX_APP_SECRET, CAISHENGDAO_LINKEDIN_KEY, CAISHENGDAO_LINKEDIN_SECRET));
		mFlags.add(new Flag(9, "com.lansaza.client.android.sanlujiu", SANLUJIU_WEIBO_KEY, SANLUJIU_WEIBO_SECRET, SANLUJIU_QQ_APP_ID, SANLUJIU_WX_APP_ID, SANLUJIU_WX_APP_SECRET, SANLUJIU_LINKEDIN_KEY, SANLUJIU_LINKEDIN_SECRET));
		mFlags.add(new Flag(10, "com.lansaza.client.android.yaoyibang", YAOYIBANG_WEIBO_KEY, YAOYIBANG_WEIBO_SECRET, YAOYIBANG_QQ_APP_ID, YAOYIBANG_WX_APP_ID, YAOYIBANG_WX_APP_SECRET, YAOYIBANG_LINKEDIN_KEY, YAOYIBANG_LINKEDIN_SECRET));
		mFlags.add(new Flag(11, "com.lansaza.client.android.meiyebang", MEIYEBANG_WEIBO_KEY, MEIYEBANG_WEIBO_SECRET, MEIYEBANG_QQ_APP_ID, MEIYEBANG_WX_APP_ID, MEIYEBANG_WX_APP_SECRET, MEIYEBANG_LINKEDIN_KEY, MEIYEBANG_LINKEDIN_SECRET));
		mFlags.add(new Flag(12, "com.lansaza.client.android.haofangbang", HAOFANGBANG_WEIBO_KEY, HAOFANGBANG_WEIBO_SECRET, HAOFANGBANG_QQ_APP_ID, HAOFANGBANG_WX_APP_ID, HAOFANGBANG_WX_APP_SECRET, HAOFANGBANG_LINKEDIN_KEY, HAOFANGBANG_LINKEDIN_SECRET));
		mFlags.add(new Flag(13, "com.lansaza.client.android.shenxinghui", SHENXINGHUI_WEIBO_KEY, SHENXINGHUI_WEIBO_SECRET, SHENXINGHUI_QQ_APP_ID, SHENXINGHUI_WX_APP_ID, SHENXINGHUI_WX_APP_SECRET, SHENXINGHUI_LINKEDIN_KEY, SHENXINGHUI_LINKEDIN_SECRET));
		// The package string here is spelled differently from the constant prefix; only the
		// package string takes part in matching.
		mFlags.add(new Flag(14, "com.lansaza.client.android.dayingheng", DAYINHENG_WEIBO_KEY, DAYINHENG_WEIBO_SECRET, DAYINHENG_QQ_APP_ID, DAYINHENG_WX_APP_ID, DAYINHENG_WX_APP_SECRET, DAYINHENG_LINKEDIN_KEY, DAYINHENG_LINKEDIN_SECRET));
		mFlags.add(new Flag(15, "com.lansaza.client.android.xindianbang", XINDIANBANG_WEIBO_KEY, XINDIANBANG_WEIBO_SECRET, XINDIANBANG_QQ_APP_ID, XINDIANBANG_WX_APP_ID, XINDIANBANG_WX_APP_SECRET, XINDIANBANG_LINKEDIN_KEY, XINDIANBANG_LINKEDIN_SECRET));
		mFlags.add(new Flag(16, "com.lansaza.client.android.shanglvbao", SHANGLVBAO_WEIBO_KEY, SHANGLVBAO_WEIBO_SECRET, SHANGLVBAO_QQ_APP_ID, SHANGLVBAO_WX_APP_ID, SHANGLVBAO_WX_APP_SECRET, SHANGLVBAO_LINKEDIN_KEY, SHANGLVBAO_LINKEDIN_SECRET));
		mFlags.add(new Flag(17, "com.lansaza.client.android.haogongpin", HAOGONGPIN_WEIBO_KEY, HAOGONGPIN_WEIBO_SECRET, HAOGONGPIN_QQ_APP_ID, HAOGONGPIN_WX_APP_ID, HAOGONGPIN_WX_APP_SECRET, HAOGONGPIN_LINKEDIN_KEY, HAOGONGPIN_LINKEDIN_SECRET));
		mFlags.add(new Flag(18, "com.lansaza.client.android.pihuobao", PIHUOBAO_WEIBO_KEY, PIHUOBAO_WEIBO_SECRET, PIHUOBAO_QQ_APP_ID, PIHUOBAO_WX_APP_ID, PIHUOBAO_WX_APP_SECRET, PIHUOBAO_LINKEDIN_KEY, PIHUOBAO_LINKEDIN_SECRET));

	}
	
	/**
	 * Only getCurrentFlag writes this field. It stays null until a scan finds a match, and the
	 * code shown never clears or replaces it once set.
	 */
	private static Flag mCurrentFlag;
	public static Flag getCurrentFlag()
	{
		// A cached value is returned without rescanning. When the application singleton is not yet
		// set, the method returns null without caching anything, so a later call made after the
		// singleton exists still scans. If the package matches no entry, the field stays null and
		// every later call repeats the full scan.
		if(mCurrentFlag == null && RMTApplication.instance != null)
		{
			// The match is an exact, case-sensitive String comparison. For example,
			// "com.lansaza.client.android.xianhuo" selects the entry with appId 2.
			String curPkg = RMTApplication.instance.getPackageName();
			// Iterates in list order and stops at the first match, so if two entries share a
			// package name, the one with the lower index always wins and the other is never
			// selected.
			for(final Flag flag:mFlags){
				if(flag.pkgName.equals(curPkg)){
					mCurrentFlag = flag;
					break;
				}
			}
		}
		
		// Returns null in two cases: the application singleton is not set yet, or no entry matches
		// the running package. Callers must check for null before reading fields.
		return mCurrentFlag;
	}
	
	/**
	 * Goes through getCurrentFlag, so the package lookup runs when nothing is cached yet. The id it
	 * returns exists only when getCurrentFlag matches the running package.
	 */
	public static int getCurrentAppId()
	{
		// Dereferences the result directly, so whenever getCurrentFlag returns null this throws
		// NullPointerException instead of returning a default id.
		return getCurrentFlag().appId;
	}
}
