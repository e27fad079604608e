/*
 * Screens user-entered text before posting. rotateComments keeps a per-user history of three
 * comments in SharedPreferences and flags a new comment that reuses the same characters.
 * GroupTopicCache remembers the last group topic and the last topic comment, to spot repeats or
 * posts made within a minute. The remaining static checks use regular expressions to match
 * keywords, digit runs, contact details, names, mobile numbers and email addresses.
 * containsKeyword also consults the word list held by SensitiveWordFilter, so its result depends
 * on that list having been synced.
 */
package com.bellatro.client.android.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.jmessage.chat.message.SensitiveWordFilter;
import com.bellatro.client.android.service.User;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;

/**
 * 对用户输入内容做筛选有几部分构成：
 * 
 * <pre>
 * 1.关键字过滤（即配置了不允许出现的关键词列表）
 * 2.正则表达式过滤
 * 3.防骚扰过滤
 * 
 * 	</pre>
 * 
 */
public class InputValidator {
	
	/**
	 * Fixed alternation of five blocked terms, searched for anywhere in the text by
	 * containsKeyword.
	 */
	private static Pattern keywordPattern = Pattern
			.compile("好机汇|商情通|名片通|业务笔记|人情通");
	/**
	 * Three or more consecutive digits anywhere, so "a123" matches and "12a3" does not.
	 */
	private static Pattern digitsPattern = Pattern.compile("\\d{3,}");

	// 判断评论是否为轮播评论，是则返回 true；否则保存最近的评论内容
	public static final boolean rotateComments(Activity activity, User user, String comment){
		// Fills comment1, comment2 and comment3 in turn and only then starts rejecting. Once all
		// three are stored, a new comment is judged a rotation when it shares more than five
		// characters with the characters common to the two newest stored comments. Every comment
		// within 48 hours of the last such hit is judged a rotation too.
		boolean isRotate = false;
		// One preference file per user, so histories of different accounts never mix.
		SharedPreferences latestShared = activity.getSharedPreferences(
				"__dynamic_comment_content_" + user.uid, Context.MODE_PRIVATE);
		String comment1 = latestShared.getString("comment1", "");
		String comment2 = latestShared.getString("comment2", "");
		String comment3 = latestShared.getString("comment3", "");
		//最后一次达到防轮播条件时的时间戳
		long timeMillis = latestShared.getLong("time", 0);
			// The first and second comments are only stored, and the method returns false for
			// them.
			if(StringUtils.isEmpty(comment1)){
				comment1 = comment;
			}else if(StringUtils.isEmpty(comment2)){
				comment2 = comment;
			}else if(StringUtils.isEmpty(comment3)){
				// For the third comment the same similarity test runs against comment1 and
				// comment2, but a hit only records the time; the comment is still stored and
				// allowed.
				char[] commentArr1 = comment1.toCharArray();
				char[] commentArr2 = comment2.toCharArray();
				char[] commentArr3 = comment.toCharArray();
				//记录两条非空评论的相同字符
				StringBuilder commonsb= new StringBuilder();
				// Each equal pair of characters appends once, so repeats multiply: "aaa" against
				// "aaa" gives nine characters. Example: "abcdef" against "abcdefg" gives "abcdef",
				// length 6, which passes the test below.
				for (int i = 0; i < commentArr1.length; i++) {
					for (int j = 0; j < commentArr2.length; j++) {
						if(commentArr1[i]==commentArr2[j]){
							commonsb.append(commentArr1[i]);
						}
					}
				}
				//两条非空评论的相同字符多于5个时，再与新评论比较
				if(commonsb.length()>5){
					StringBuilder subsb = new StringBuilder();
					for (int i = 0; i < commentArr3.length; i++) {
						for (int j = 0; j < commonsb.length(); j++) {
							// A new-comment character is appended once per equal character in
							// commonsb. Continuing the example, "abcdefxyz" reaches six at "f",
							// which records the time; break leaves only the inner loop.
							if(commentArr3[i]==commonsb.charAt(j)){
								subsb.append(commentArr3[i]);
								//新评论中与相同字符匹配的字符多于5个，则记录达到防轮播条件的时间
								if(subsb.length()>5){
									timeMillis = System.currentTimeMillis();
									break;
								}
							}
						}
					}
				}
				//设置当前轮播内容为新内容
				comment3 = comment;
			}else{
				//距上次达到防轮播条件不足48小时，直接判定为轮播评论
				if(timeMillis!=0&&System.currentTimeMillis()-timeMillis<48*60*60*1000){
					// Inside the 48-hour window (172,800,000 ms) the comment is rejected without a
					// similarity check, and because isRotate is true the history and time are not
					// written back.
					isRotate = true;
					String temp = comment3;
					comment3 = comment2;
					comment2 = comment1;
					comment1 = temp;
				}else{
					// Outside the window the new comment is compared with the characters common to
					// comment2 and comment3, the two newest entries.
					char[] commentArr2 = comment2.toCharArray();
					char[] commentArr3 = comment3.toCharArray();
					char[] commentArr4 = comment.toCharArray();
					//记录两条非空评论的相同字符
					StringBuilder commonsb= new StringBuilder();
					for (int i = 0; i < commentArr2.length; i++) {
						for (int j = 0; j < commentArr3.length; j++) {
							if(commentArr2[i]==commentArr3[j]){
								commonsb.append(commentArr2[i]);
							}
						}
					}
					//两条非空评论的相同字符多于5个时，再与新评论比较
					if(commonsb.length()>5){
						StringBuilder subsb = new StringBuilder();
						for (int i = 0; i < commentArr4.length; i++) {
							for (int j = 0; j < commonsb.length(); j++) {
								if(commentArr4[i]==commonsb.charAt(j)){
									subsb.append(commentArr4[i]);
									//新评论中与相同字符匹配的字符多于5个，则判定是轮播评论
									if(subsb.length()>5){
										// A hit is rejected and its time is committed here,
										// because the final save below is skipped when isRotate is
										// true.
										isRotate = true;
										timeMillis = System.currentTimeMillis();
										Editor editor = latestShared.edit();
										editor.putLong("time", timeMillis);
										editor.commit();
										break;
									}
								}
							}
						}
					}
					// Only accepted comments slide the window: the oldest entry drops out and the
					// new comment becomes comment3.
					if(!isRotate){
						//设置当前轮播内容为新内容
						comment1 = comment2;
						comment2 = comment3;
						comment3 = comment;
					}
				}
			}
			// Saves the three slots and the time together, including a time recorded in the
			// third-comment branch.
			if(!isRotate){
				Editor commentEditor = latestShared.edit();
				commentEditor.putString("comment1", comment1);
				commentEditor.putString("comment2", comment2);
				commentEditor.putString("comment3", comment3);
				commentEditor.putLong("time", timeMillis);
				commentEditor.commit();
			}
		return isRotate;
	}

	/**
	 * Separate per-user preference files hold the latest topic and the latest topic comment, each
	 * with its save time. The status methods compare against whatever the matching save method
	 * stored last.
	 */
	public static final class GroupTopicCache {

		/**
		 * 保存最新一条需要发表的群组话题
		 * 
		 * @param activity
		 * @param user
		 * @param content
		 */
		public static final void saveTopicContent(Activity activity, User user,
				String content) {
			activity.getSharedPreferences(
					"__latest_group_topic_content_" + user.uid,
					Context.MODE_PRIVATE).edit()
					.putString("content", content)
					.putLong("time", System.currentTimeMillis()).commit();
		}

		/**
		 * 
		 * @param user
		 * @param content
		 * @return 0 不是重复或快速发送的话题， 1 重复话题， 2 快速发送话题。
		 */
		public static final int getTopicStatus(Activity activity, User user,
				String content) {
			// Equality is checked first, so identical text returns 1 however old it is. A
			// different text saved within 60,000 ms returns 2, and nothing stored or an empty
			// saved text returns 0.
			final SharedPreferences sp = activity.getSharedPreferences(
					"__latest_group_topic_content_" + user.uid,
					Context.MODE_PRIVATE);
			final String last = sp.getString("content", "");
			final long time = sp.getLong("time", 0);
			if (time > 0 && StringUtils.isNotEmpty(last)) {
				if (last.equals(content)) {
					return 1;
				}
				long diff = System.currentTimeMillis() - time;

				// 判断间隔是否小于一分钟判断为快速发送话题
				if (diff <= (60 * 1000)) {
					return 2;
				}
			}
			return 0;
		}
		
		/**
		 * 保存最新一条需要发表的群组话题评论
		 * 
		 * @param activity
		 * @param user
		 * @param comment_content
		 */
		public static final void saveTopicCommentContent(Activity activity, User user,
				String comment_content) {
			activity.getSharedPreferences(
					"__latest_group_topic_content_comment_" + user.uid,
					Context.MODE_PRIVATE).edit()
					.putString("content", comment_content)
					.putLong("time", System.currentTimeMillis()).commit();
		}

		/**
		 * 
		 * @param user
		 * @param comment_content
		 * @return 0 不是重复或快速发送的话题， 1 重复话题， 2 快速发送话题。
		 */
		public static final int getTopicCommentStatus(Activity activity, User user,
				String comment_content) {
			// Same rules as getTopicStatus, but against the file written by
			// saveTopicCommentContent.
			final SharedPreferences sp = activity.getSharedPreferences(
					"__latest_group_topic_content_comment_" + user.uid,
					Context.MODE_PRIVATE);
			final String last = sp.getString("content", "");
			final long time = sp.getLong("time", 0);
			if (time > 0 && StringUtils.isNotEmpty(last)) {
				if (last.equals(comment_content)) {
					return 1;
				}
				long diff = System.currentTimeMillis() - time;

				// 判断间隔是否小于一分钟判断为快速发送话题
				if (diff <= (60 * 1000)) {
					return 2;
				}
			}
			return 0;
		}

	}

	public static final boolean containsKeyword(String text) {
		// Unlike the other checks, text is not tested for empty first. The word-list half returns
		// false until SensitiveWordFilter has loaded words.
		return keywordPattern.matcher(text).find() || SensitiveWordFilter.containsFilterWord(text);
	}

	public static final boolean containsThreeDigits(String text) {
		if (StringUtils.isNotEmpty(text)) {
			return digitsPattern.matcher(text).find();
		}
		return false;
	}

	public static final boolean containsContact(final String text) {
		// True for a run of six or more digits, for any '@', or for one of three fixed terms
		// followed anywhere later by six or more letters, digits or underscores. The pattern is
		// compiled on each call.
		Pattern pattern = Pattern.compile("\\d{6,}|@|(微信|公共账号|公共帐号).*(\\d|[a-zA-Z]|_){6,}");
		Matcher matcher = pattern.matcher(text);

		return matcher.find();
	}

	public static final boolean isEnglishName(final String text) {
		// Whole-string match of letters, dots and spaces; the * also accepts an empty string.
		return Pattern.matches("[a-zA-Z\\. ]*", text);
	}

	public static final boolean isChineseName(final String text) {
		// Exactly two to four characters in the range U+4E00 to U+9FA5, and nothing else.
		return Pattern.matches("[\\u4e00-\\u9fa5]{2,4}", text);
	}

	/**
	 * 匹配中文名和英文名。
	 * 
	 * @param text
	 */
	public static final boolean isValidName(final String text) {
		// Allows CJK characters, Latin letters, underscore, space, dot, and ASCII or full-width
		// brackets; empty text also matches.
		return Pattern.matches(
				"^[\\u4e00-\\u9fa5A-Za-z_ \\.\\(\\)（）\\[\\]【】\\{\\}]*$", text);
	}

	/**
	 * 手机号码字符串验证.
	 * 
	 * @param mobile
	 */
	public static boolean isMobileNumber(final String mobile) {
		if (StringUtils.isEmpty(mobile)) {
			return false;
		}
		// Optional +86 with optional whitespace, then an optional 0, then an 11-digit number
		// starting 13, 14, 15, 17 or 18. For example, "+86 13" followed by nine digits passes,
		// while "12" followed by nine digits does not.
		Pattern pattern = Pattern
				.compile("^(\\+86(\\s)?)?0?1(3|4|5|7|8)\\d{9}$");
		Matcher matcher = pattern.matcher(mobile);
		return matcher.matches();
	}

	/**
	 * 去除字符串内包含的html代码.
	 * 
	 * @param html
	 */
	public static String stripHtml(String html) {
		try {
			if (StringUtils.isNotEmpty(html)) {
				// Jsoup keeps only the text content. Null or empty input, or any Exception or
				// Error, returns the input unchanged.
				html = Jsoup.parse(html).text().trim();
			}
		} catch (Exception e) {
		} // NOSONAR
		catch (Error e) {
		} // NOSONAR
		return html;
	}

	/**
	 * 匹配 email 
	 * 
	 * @param text
	 */
	public static boolean isEmail(final String text) {
		if (StringUtils.isEmpty(text)) {
			return false;
		}
		Pattern pattern = Pattern.compile("^[\\w_-]+([\\.\\w_-]*[\\w_-]+)?@[\\w-]+(\\.[\\w-]+)?(\\.[a-zA-Z]+)+$");
		Matcher matcher = pattern.matcher(text);
		return matcher.matches();
	}
	
}
