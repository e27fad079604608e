/*
 * Formats and computes money and count values for display, with most text built from two shared
 * DecimalFormat instances that use US separators. The arithmetic helpers route doubles through
 * BigDecimal before returning a double, and the getX helpers parse any object's text, falling back
 * to a default. The price methods build a SpannableString of "￥", the amount, a money unit and an
 * optional "/unit" suffix, enlarging the whole part and coloring the text. toProductLinePriceStyle
 * first scales large amounts into 万元, 千万元 or 亿元 and then hands off to toCommonPriceStyle, while
 * toBrowseCountStyle divides counts and formats them through toThousandString.
 */
package com.bellatro.android.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class NumberUtils {

    /**
     * Shared two-decimal format with US symbols; the static block turns grouping off, so 1234.5
     * formats as "1234.50". Rounding uses DecimalFormat's default half-even mode.
     */
    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    
    /**
     * For example, 1234567.891 becomes "1,234,567.89". The separators are fixed to ',' and '.',
     * whatever the device's locale, as the ".00" checks below look for '.' as the decimal mark.
     */
    public static final DecimalFormat THOUSAND_DECIMAL_FORMAT = new DecimalFormat(",##0.00", DecimalFormatSymbols.getInstance(Locale.US));
    
    static {
        // 默认设置不要千位分隔符
        DECIMAL_FORMAT.setGroupingUsed(false);
        // 默认设置要千位分隔符
        THOUSAND_DECIMAL_FORMAT.setGroupingUsed(true);
    }
    
	/**
     * 提供精确的加法运算。
     * 
     * @param v1
     *            被加数
     * @param v2
     *            加数
     * @return 两个参数的和
     */
    public static double add(double v1, double v2){
        // new BigDecimal(double) keeps each operand's exact binary value, so the sum is exact and
        // rounded once by doubleValue; a decimal such as 0.1 is not turned into an exact decimal
        // first.
        BigDecimal b1 = new BigDecimal(Double.valueOf(v1).doubleValue());
        BigDecimal b2 = new BigDecimal(Double.valueOf(v2).doubleValue());
        return b1.add(b2).doubleValue();
    }
    
    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指定精度，由roundDown参数指定舍入方式。
     * 
     * @param v1
     *            被除数
     * @param v2
     *            除数
     * @param scale
     *            表示表示需要精确到小数点以后几位。
     * @param roundDown
     *            舍入方式
     * @return 两个参数的商
     */
    public static double div(double v1, double v2, int scale, int roundDown){
        BigDecimal b1 = new BigDecimal(Double.valueOf(v1).doubleValue());
        BigDecimal b2 = new BigDecimal(Double.valueOf(v2).doubleValue());
        // roundDown is any BigDecimal rounding-mode constant and scale is the digits kept after
        // the point: div(12345, 10000, 2, ROUND_HALF_UP) computes 1.2345 and returns 1.23. A v2 of
        // 0 makes divide throw ArithmeticException.
        return b1.divide(b2, scale, roundDown).doubleValue();
    }
    
    public static final double getDouble(Object value, double defaultValue) {
        double val = defaultValue;
        if (value != null) {
            try {
                // Parses value.toString(), so an Integer 5 and the String "5" both give 5.0; text
                // that does not parse returns the default.
                val = Double.valueOf(value.toString());
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return val;
    }
    
    public static final float getFloat(Object value, float defaultValue) {
        float val = defaultValue;
        if (value != null) {
            try {
                val = Float.valueOf(value.toString());
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return val;
    }
    
    public static final int getInt(Object value, int defaultValue) {
        int val = defaultValue;
        if (value != null) {
            try {
                // Integer.valueOf accepts only whole-number text, so "5.0", or a Double 5.0 whose
                // text is "5.0", falls back to the default.
                val = Integer.valueOf(value.toString());
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return val;
    }

    public static final long getLong(Object value, long defaultValue) {
        long val = defaultValue;
        if (value != null) {
            try {
                val = Long.valueOf(value.toString());
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return val;
    }
    
    /**
     * 保留两位小数
     * 
     * @param value
     * @return
     */
    public static double getTwoDecimals(double value){
        // new BigDecimal(value) uses the exact binary value, so a tie that is not exact in binary
        // can round down: 2.675 is stored just below 2.675 and gives 2.67, while 1.125 is exact
        // and gives 1.13.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
	
	/**
	 * 提供精确的乘法运算。
	 * 
	 * @param v1
	 * @param v2
	 * @return 两个参数的积
	 */
	public static double mul(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.valueOf(v1).doubleValue());
		BigDecimal b2 = new BigDecimal(Double.valueOf(v2).doubleValue());
		// Same pattern as add: exact BigDecimal operands and one rounding in doubleValue.
		return b1.multiply(b2).doubleValue();
	}
	
	/**
	 * 提供精确的减法运算。
	 * 
	 * @param v1
	 *            被减数
	 * @param v2
	 *            减数
	 * @return 两个参数的差
	 */
	public static double sub(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.valueOf(v1).doubleValue());
		BigDecimal b2 = new BigDecimal(Double.valueOf(v2).doubleValue());
		return b1.subtract(b2).doubleValue();
	}
    
    /**
     * 转换为浏览量
     * @param count
     * @return
     */
    public static String toBrowseCountStyle(long count){
    	String text = "";
		// Counts below 10,000, negatives included, are shown as plain digits, so 9876 gives
		// "9876".
		if (count < 10 * 1000) {
			text = count + "";
		} else if (count >= 10 * 1000 && count < 100000000L) {
			// Divides by 10,000, rounding half up to two places, and toThousandString removes only
			// a ".00": 123456 gives "12.35万", 150000 gives "15万", and 15000 gives "1.50万".
			text = toThousandString(div(count, 10 * 1000d, 2, BigDecimal.ROUND_HALF_UP)) + "万";
		} else{
			// From 100,000,000 up the unit is 亿, so 250000000 gives "2.50亿".
			text = toThousandString(div(count, 1e8, 2, BigDecimal.ROUND_HALF_UP)) + "亿";
		}
		return text;
    }
    
    /**
     * 转换为常用价格
     * 
     * @param unitPrice
     * @param unitValue
     * @return
     */
    public static final SpannableString toCommonPriceStyle(double unitPrice, String unitValue){
        // Uses 元 as the money unit and the larger whole-part size.
        return toCommonPriceStyle(unitPrice, "元", unitValue);
    }
    
    /**
     * 转换为常用价格
     * 
     * @param unitPrice
     * @param moneyUnit 金额单位 ，通常是元
     * @param unitValue  计量单位，比如吨，千克
     * @return
     */
    public static final SpannableString toCommonPriceStyle(double unitPrice, String moneyUnit, String unitValue){
        return toCommonPriceStyle(unitPrice, moneyUnit, unitValue, false);
    }
    
    public static final SpannableString toCommonPriceStyle(double unitPrice, String moneyUnit, String unitValue, boolean isSmall){
        String diff = "￥";
        SpannableString style = null;
        String priceUnit = "";
        String priceValue = "";
        try {
            // Formats with grouping and two decimals, so 1200 gives "1,200.00" and 12.5 gives
            // "12.50"; the branch below depends on whether those decimals are zero.
            priceValue = THOUSAND_DECIMAL_FORMAT.format(unitPrice).trim();
            priceUnit = (moneyUnit == null) ? "" : moneyUnit;
            String unit = "";
            // ".00" can only appear as the whole fraction of this two-decimal text, so this branch
            // handles whole amounts: 1200 with 元 and 吨 becomes "￥1,200元/吨".
            if(priceValue.contains(".00")){
                priceValue = priceValue.replace(".00", "");
                unit = priceUnit + (StringUtils.isEmpty(unitValue)?"":"/"+unitValue);
                style = new SpannableString(diff + priceValue + unit);
                style.setSpan(new RelativeSizeSpan(1f), 0, diff.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置大小
                // The amount digits are enlarged 1.3x unless isSmall is true; the sign and
                // everything after the digits stay at normal size.
                style.setSpan(new RelativeSizeSpan(isSmall ? 1f :1.3f), diff.length(), (diff + priceValue).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置大小
                style.setSpan(new RelativeSizeSpan(1f), (diff + priceValue).length(), (diff + priceValue + unit).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置大小
                // Orange covers the sign, amount and money unit; the gray span below starts
                // unitValue.length()+1 chars from the end, so it covers the slash and the unit.
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")), 0, (diff + priceValue + priceUnit).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置前景色
                if(StringUtils.isNotEmpty(unitValue)){
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), (diff + priceValue + unit).length() - (unitValue.length()+1), (diff + priceValue + unit).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置前景色
                }
            }else{ 
                // Fractional branch: "12.50" splits into x "12." and y "50", and one trailing zero
                // is dropped, giving "￥12.5元/吨"; y has two digits and is never "00" here, so at
                // most one zero can trail.
                String[] array = priceValue.split("\\.");
                String x = array[0] + ".";
                String y = array[1];
                
                if(y.endsWith("0")){
                    y = y.substring(0, y.length()-1);
                }
                unit = priceUnit + (StringUtils.isEmpty(unitValue)?"":"/"+unitValue);
                
                style = new SpannableString(diff + x + y + unit);
                style.setSpan(new RelativeSizeSpan(1f), 0, diff.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置大小
                // Here only the integer part and the point are enlarged; the fraction digits stay
                // at normal size.
                style.setSpan(new RelativeSizeSpan(isSmall ? 1f :1.3f), diff.length(), (diff + x).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置大小
                style.setSpan(new RelativeSizeSpan(1f), (diff + x).length(), (diff + x + y).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置大小
                style.setSpan(new RelativeSizeSpan(1f), (diff + x + y).length(), (diff + x + y + unit).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置大小
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")), 0, (diff + x + y + priceUnit).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置前景色
                if(StringUtils.isNotEmpty(unitValue)){
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), (diff + x + y + unit).length() - (unitValue.length()+1), (diff + x + y + unit).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置前景色
                }
            }
        } catch (Exception e) {
            // Any exception in formatting or span setup, such as a formatted text with no '.' to
            // split, yields the plain text 面议 with no spans.
            priceValue = "面议";
            style = new SpannableString(priceValue);
        }
        
        return style;
    }
    
    public static final SpannableString toCommonPriceStyle(double unitPrice, String moneyUnit, String unitValue, boolean isSmall, int color){
        String diff = "￥";
        SpannableString style = null;
        String priceUnit = "";
        String priceValue = "";
        try {
            priceValue = THOUSAND_DECIMAL_FORMAT.format(unitPrice).trim();
            priceUnit = (moneyUnit == null) ? "" : moneyUnit;
            String unit = "";
            if(priceValue.contains(".00")){
                priceValue = priceValue.replace(".00", "");
                unit = priceUnit + (StringUtils.isEmpty(unitValue)?"":"/"+unitValue);
                style = new SpannableString(diff + priceValue + unit);
                style.setSpan(new RelativeSizeSpan(1f), 0, diff.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置大小
                style.setSpan(new RelativeSizeSpan(isSmall ? 1f :1.3f), diff.length(), (diff + priceValue).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置大小
                style.setSpan(new RelativeSizeSpan(1f), (diff + priceValue).length(), (diff + priceValue + unit).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置大小
                // Same layout as the four-argument version, but the caller's color is used for
                // both the price and the "/unit" suffix, and isSmall still controls the 1.3x size.
                style.setSpan(new ForegroundColorSpan(color), 0, (diff + priceValue + priceUnit).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置前景色
                if(StringUtils.isNotEmpty(unitValue)){
                    style.setSpan(new ForegroundColorSpan(color), (diff + priceValue + unit).length() - (unitValue.length()+1), (diff + priceValue + unit).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置前景色
                }
            }else{ 
                String[] array = priceValue.split("\\.");
                String x = array[0] + ".";
                String y = array[1];
                
                if(y.endsWith("0")){
                    y = y.substring(0, y.length()-1);
                }
                unit = priceUnit + (StringUtils.isEmpty(unitValue)?"":"/"+unitValue);
                
                style = new SpannableString(diff + x + y + unit);
                style.setSpan(new RelativeSizeSpan(1f), 0, diff.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置大小
                style.setSpan(new RelativeSizeSpan(isSmall ? 1f :1.3f), diff.length(), (diff + x).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置大小
                style.setSpan(new RelativeSizeSpan(1f), (diff + x).length(), (diff + x + y).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置大小
                style.setSpan(new RelativeSizeSpan(1f), (diff + x + y).length(), (diff + x + y + unit).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置大小
                style.setSpan(new ForegroundColorSpan(color), 0, (diff + x + y + priceUnit).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置前景色
                if(StringUtils.isNotEmpty(unitValue)){
                    style.setSpan(new ForegroundColorSpan(color), (diff + x + y + unit).length() - (unitValue.length()+1), (diff + x + y + unit).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置前景色
                }
            }
        } catch (Exception e) {
            priceValue = "面议";
            style = new SpannableString(priceValue);
        }
        
        return style;
    }
	
	/**
     * 转换注册资金
     * 
     * @param cash
     * @return
     */
    public static final String toCompanyRegisteredCapitalStyle(double cash){
        String money = "" ;
        // Each branch truncates by int cast rather than rounding: 250000000 gives "2亿", 15000
        // gives "1万", and 9999.9 gives "9999".
        if(cash >= 1e8){
            money =  (int)(cash / 1e8) + "亿"; 
        }else if(cash >= 10000){
            money = (int)(cash / 10000d) + "万";
        }else{
            money =  (int)(cash) + "";
        }
        return money;
    }
    
    /**
     * 转换为产品的价格
     * 
     * @param unitPrice
     * @param moneyUnit 计量单位，比如吨，千克
     * @return
     */
    public static SpannableString toProductLinePriceStyle(double unitPrice, String moneyUnit){
        SpannableString style = null;
        // Scales into the largest fitting unit before formatting: 25000000 becomes 2.5 with 千万元,
        // so "￥2.5千万元/吨" when the unit is 吨; amounts from 1e8 use 亿元 and those below 10000 stay in
        // 元.
        if(unitPrice >= 1e8){
            unitPrice = unitPrice / 1e8;
            style = toCommonPriceStyle(unitPrice, "亿元", moneyUnit);
        }else if(unitPrice >= 1e7){
            unitPrice = unitPrice / 1e7;
            style = toCommonPriceStyle(unitPrice, "千万元", moneyUnit);
        }else if(unitPrice >= 10000){
            unitPrice = unitPrice / 10000;
            style = toCommonPriceStyle(unitPrice, "万元", moneyUnit);
        }else{
            style = toCommonPriceStyle(unitPrice, "元", moneyUnit);
        }
        return style;
    }
    
    public static SpannableString toProductLinePriceStyle(double unitPrice, String moneyUnit, int color){
        SpannableString style = null;
        // Same scaling as the two-argument version, passing isSmall as false and the caller's
        // color.
        if(unitPrice >= 1e8){
            unitPrice = unitPrice / 1e8;
            style = toCommonPriceStyle(unitPrice, "亿元", moneyUnit, false, color);
        }else if(unitPrice >= 1e7){
            unitPrice = unitPrice / 1e7;
            style = toCommonPriceStyle(unitPrice, "千万元", moneyUnit, false, color);
        }else if(unitPrice >= 10000){
            unitPrice = unitPrice / 10000;
            style = toCommonPriceStyle(unitPrice, "万元", moneyUnit, false, color);
        }else{
            style = toCommonPriceStyle(unitPrice, "元", moneyUnit, false, color);
        }
        return style;
    }
    
    /**
     * 转换为string类型
     * 
     * @param value
     * @return
     */
    public static final String toString(double value){
        // No grouping, and ".00" is removed only for a zero fraction: 3 gives "3", 3.5 gives
        // "3.50", and 1234 gives "1234".
        return  DECIMAL_FORMAT.format(value).replace(".00", "").trim();
    }
    
    /**
     * 转换为千位分隔符
     *
     * @param value
     * @return
     */
    public static final String toThousandString(double value){
        String returnValue = "0";
        // With grouping: 1234567 gives "1,234,567" and 0.6 gives "0.60".
        returnValue = THOUSAND_DECIMAL_FORMAT.format(value).replace(".00", "").trim();
        return returnValue;
    }

    /**
     * 转换为千位分隔符(去掉末尾的0，如0.60去掉末尾的0)
     *
     * @param value
     * @return
     */
    public static final String toThousandStringWithEndZero(double value){
        String returnValue = "0";
        returnValue = THOUSAND_DECIMAL_FORMAT.format(value).trim();
        // A fraction that rounds to zero, as 3.001 giving "3.00", drops ".00" and yields "3".
        if(returnValue.endsWith(".00")){
            returnValue = returnValue.replace(".00", "").trim();
        }else{
            // Trailing zeros are trimmed only when value has a positive fractional part: 0.6 goes
            // from "0.60" to "0.6" and 1234.5 gives "1,234.5", while -0.6 fails this test and
            // stays "-0.60".
            if((((double)value) - ((int)value)) > 0){
                int endZeroCount = 0;
                // Counts zeros backward from the end and stops at the first other char; index 0 is
                // never examined.
                for(int index = returnValue.length() - 1;index > 0;index--){
                    if(returnValue.charAt(index) == '0'){
                        endZeroCount++;
                    }else{
                        break;
                    }
                }
                if(endZeroCount > 0){
                    returnValue = returnValue.substring(0, returnValue.length() - endZeroCount).trim();
                }
            }
        }
        return returnValue;
    }
    
    /**
     * 转换为千位分隔符
     *
     * @param value
     * @return
     */
    public static final String toThousandSymbolString(double value){
        // Prefixes ￥ to the same text toThousandString gives: 1200 gives "￥1,200" and 12.5 gives
        // "￥12.50".
        return "￥" + THOUSAND_DECIMAL_FORMAT.format(value).replace(".00", "").trim();
    }
    
    /**
     * 转换为千位分隔符
     *
     * @param value
     * @return
     */
    public static final String toThousandSymbolStringWithZero(double value){
        // Keeps both decimals and adds no currency sign: 5 gives "5.00" and 1234 gives "1,234.00".
        return  THOUSAND_DECIMAL_FORMAT.format(value).trim();
    }
}
