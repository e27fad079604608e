/*
 * Formats and parses dates with shared SimpleDateFormat instances, checks whether a month-day pair
 * falls within the next three days, and renders timestamps as relative Chinese labels.
 * SimpleDateFormat is not thread-safe, so every method using a shared formatter or the pattern
 * cache locks that object for the call. formatWithPatternFirst builds a fresh formatter instead.
 * friendlyTime relies on formatWithPattern for dates before yesterday.
 */
package com.bellatro.client.android.helpers;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 日期处理帮助类
 */
public final class DateHelper {

	static final SimpleDateFormat SHORT_DATE_FORMAT = new SimpleDateFormat("MM-dd", Locale.getDefault());

	static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

	/**
	 * Set to GMT in the static block below, with the US locale so day and month names come out in
	 * English.
	 */
	static final SimpleDateFormat RFC_HTTP_FORMAT = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
	
	static final SimpleDateFormat FILE_NAME_FORMAT = new SimpleDateFormat("yyyyMMdd-HHmmss");
	
	static final SimpleDateFormat MINUTE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	static final SimpleDateFormat MONTH_DAY_TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm");
	
	static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	
	private static final SimpleDateFormat COMPACT_FORMAT = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
	
	/**
	 * Holds one formatter per pattern ever passed to formatWithPattern, created on first use and
	 * kept for the process lifetime; read or change it only while holding the map's lock.
	 */
	public static final Map<String, SimpleDateFormat> FORMAT_CACHE = new HashMap<String, SimpleDateFormat>();
	static {
	    RFC_HTTP_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
    }
	/**
	 * 获取当前时间
	 * <p>格式: yyyy-MM-dd HH:mm:ss</p>
	 * @return
	 */
	public static String now() {

	    synchronized (DATE_TIME_FORMAT) {
	        return DATE_TIME_FORMAT.format(new Date());
	    }
	    
	}

	/**
	 * 日期转换为短日期("MM-dd")
	 * 
	 * @param value
	 * @return
	 */
	public static String formatShortDate(long value) {

	    synchronized (SHORT_DATE_FORMAT) {
	        return SHORT_DATE_FORMAT.format(new Date(value));
	    }
	}

	/**
	 * 日期转换
	 * 
	 * @param value
	 * @return
	 */
	public static final String formatWithPattern(long value, String pattern) {

	    // Locking the map covers both the lazy insert and the format call, so two threads never
	    // use a cached formatter at the same time.
	    synchronized (FORMAT_CACHE) {
	        if(FORMAT_CACHE.get(pattern) == null){
	            FORMAT_CACHE.put(pattern, new SimpleDateFormat(pattern));
	        }


	        return FORMAT_CACHE.get(pattern).format(new Date(value));
	    }
	}
	
	public static String formatWithPatternFirst(String pattern, long value) {

		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(value));
	}
	
	public static String formatMinuteOrNow(Date d) {
		
	    synchronized (MINUTE_FORMAT) {
            String res = "";
            try {
                // A null date formats the current time; any exception yields the empty string.
                res = MINUTE_FORMAT.format(d == null ? new Date() : d);
            }
            catch (Exception ignored) {
            	
            }
            return res;
	    }
	}
	
	public static Date parseFileName(String value) throws ParseException {
		
	    synchronized (FILE_NAME_FORMAT) {
	        return FILE_NAME_FORMAT.parse(value);
	    }
	}
	
	public static Date parseCompact(String value) throws ParseException {
		
	    synchronized (COMPACT_FORMAT) {
	        return COMPACT_FORMAT.parse(value);
	    }
	}

	/**
	 * 是否为即将到来的日期
	 * 以当前年份为基准，判断指定的月（MM）和日（dd）是否在未来三天之内。
	 * 
	 * @param month 月份
	 * @param day 天数
	 * @return
	 */
	public static final boolean isUpcomingMonthDay(int month, int day) {

		final Calendar now = Calendar.getInstance();
		// Calendar months are zero-based, hence month - 1. The year stays the current one, so a
		// date already past this year gives false rather than wrapping to next year.
		now.set(Calendar.MONTH, month - 1);
		now.set(Calendar.DAY_OF_MONTH, day);
		now.set(Calendar.HOUR_OF_DAY, 0);
		now.set(Calendar.MINUTE, 0);
		now.set(Calendar.SECOND, 0);
		now.set(Calendar.MILLISECOND, 0);

		final long upcoming = now.getTimeInMillis();

		final long current = System.currentTimeMillis();
		final long distThreeDay = DateUtils.DAY_IN_MILLIS * 3;

		// True only while now lies in the three days before that midnight. At June 10, 14:00,
		// month 6 and day 12 give June 12 00:00, and now is after June 9 00:00, so the result is
		// true. A month or day of 0 or less always gives false.
		return (month > 0) && (day > 0) && (current < upcoming) && (current > (upcoming - distThreeDay));
	}
	
	public static String formatMinute(Date d) {
		
	    synchronized (MINUTE_FORMAT) {
	        return MINUTE_FORMAT.format(d);
	    }
	}
	
	public static String formatMonthDayTime(long value) {
		
	    synchronized (MONTH_DAY_TIME_FORMAT) {
            String res = "";
            try {
                // A value of 0 or less passes null to format, which throws; the catch turns that
                // into the empty string.
                res = MONTH_DAY_TIME_FORMAT.format(value > 0 ? new Date(value) : null);
            }
            catch (Exception ignored) {
            	
            }
            return res;
	    }
	}

	public static String formatDate(Date d) {
		
	    synchronized (DAY_FORMAT) {
	        return DAY_FORMAT.format(d);
	    }
	}

	/**
	 * 转换日期
	 * <p>
	 * 如果时间部分为000000，则将其加一天，如20140515-000000，则返回2014-05-16的日期
	 * </p>
	 * 
	 * @param value
	 * @return
	 * @throws ParseException
	 */
	public static Date parseDateAdjusted(String value) throws ParseException {
		
	    synchronized (FILE_NAME_FORMAT) {
	        final Date d = FILE_NAME_FORMAT.parse(value);
	        // Only a time part of exactly 000000 triggers the shift, and setDate rolls over month
	        // ends, so 20140531-000000 becomes June 1.
	        if (value.endsWith("000000")) {
	            d.setDate(d.getDate() + 1);
	        }
	        return d;
	    }
	}
	
	/**
	 * 和当前时间相比较,返回多少时间以前
	 * 
	 * @param time
	 * @return
	 */
	public static String timeAgo(long time) {

		String str = "";

		// Integer division truncates, so 7200 seconds gives "2小时前" and 90000 seconds gives "1天前";
		// future times and anything under a minute give "刚刚".
		long sub = (System.currentTimeMillis() - time) / 1000; // 换成多少秒
		if (sub <= 0) {
			str = "刚刚";
		} else if (sub < 60) {
			str = "刚刚";
		} else if (sub < 60 * 60) {
			sub = sub / 60;
			str = sub + "分钟前";
		} else if (sub < 60 * 60 * 24) {
			sub = sub / 60 / 60;
			str = sub + "小时前";
		} else {
			sub = sub / 60 / 60 / 24;
			str = sub + "天前";
		}

		return str;
	}
	
	/**
	 * 转化为友好的时间, 格式为:刚刚或xx分钟前或xx小时前或昨天或08-08
	 * @param time
	 * @return
	 */
	public static String friendlyTime(long time){
	    
	    long today = 0;
	    
	    Calendar calendar = Calendar.getInstance();
	    calendar.set(Calendar.HOUR_OF_DAY, 0);
	    calendar.set(Calendar.MINUTE, 0);
	    calendar.set(Calendar.SECOND, 0);
	    calendar.set(Calendar.MILLISECOND, 0);
	    today = calendar.getTimeInMillis();
	    
	    // today is local midnight. A future time also lands here, and its negative difference
	    // falls under five minutes, giving "刚刚".
	    if(time >= today){//今天
	        long sub = (System.currentTimeMillis() - time) / 1000; // 换成多少秒
	        if (sub < 60 * 5) {
	            return "刚刚";
	        }
	        else if (sub < 60 * 60) {
	            return sub / 60 + "分钟前";
	        }
	        else {
	            return sub / 60 / 60 + "小时前";
	        }
	    }
	    else {
	        // Subtracting one from DAY_OF_MONTH relies on the calendar rolling over, so on the 1st
	        // this yields midnight of the previous month's last day.
	        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) -1);
	        long yesterday = calendar.getTimeInMillis();
	        if(time>=yesterday){
	            return "昨天";
	        }
	        else {
	            
	            // Times before yesterday show only month and day, through the cached "MM-dd"
	            // formatter.
	            return formatWithPattern(time, "MM-dd");
	        }
	    }
	}
}
