/*
 * Converts Chinese text to toneless lowercase pinyin with pinyin4j, character by character,
 * copying every other character as it is. Both methods share one output format and one
 * single-character pattern. toPinyinWithIndex can also pick a reading other than the first, and it
 * keeps each original Chinese character after its pinyin.
 */
package com.bellatro.client.android.helpers;

import com.bellatro.android.util.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转化拼音
 */
public final class PinyinHelper2 {

    static final HanyuPinyinOutputFormat HANYU_FORMAT = new HanyuPinyinOutputFormat();
    /**
     * Matches one character in U+4E00 to U+9FA5; characters outside it, including each half of a
     * surrogate pair, are copied unchanged.
     */
    static final Pattern CHINESE_PATTERN = Pattern.compile("[\\u4E00-\\u9FA5]");
    
    static {
        HANYU_FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        HANYU_FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE); // 无音调,即不需要显示音调
        // WITH_V writes ü as v.
        HANYU_FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 转化单词的拼音
     */
    public static String toPinyin(String src) {

        // src must be non-null; leading and trailing whitespace is dropped before conversion.
        final char[] hanyuArray = src.trim().toCharArray();
        final StringBuilder buffer = new StringBuilder();

        try {
            for (char c : hanyuArray) {
                String cc = Character.toString(c);
                Matcher matcher = CHINESE_PATTERN.matcher(cc);
                if (matcher.find()) {
                    String[] py = PinyinHelper.toHanyuPinyinStringArray(c, HANYU_FORMAT);
                    if (py != null && py.length > 0) {
                        // Only the first reading is used when a character has several; a character
                        // with no reading adds nothing.
                        buffer.append(py[0]);
                    }
                }
                else {
                    buffer.append(c);
                }
            }
        }
        catch (BadHanyuPinyinOutputFormatCombination e) {
            // If the library throws, the loop stops and the text built so far is returned.
            LogUtils.printStackTrace(e);
        }

        return buffer.toString();
    }

    /**
     * 转化单词的拼音(按 index 选择读音), 每个汉字的拼音后保留原字
     */
    public static String toPinyinWithIndex(String src, int index) {

        final char[] hanyuArray = src.trim().toCharArray();
        final StringBuilder buffer = new StringBuilder();
        try {
            for (char c : hanyuArray) {
                String cc = Character.toString(c);
                Matcher matcher = CHINESE_PATTERN.matcher(cc);
                if (matcher.find()) {
                    String[] py = PinyinHelper.toHanyuPinyinStringArray(c, HANYU_FORMAT);

                    if (py != null) {
                        // Index 2 or 1 picks that reading only when the character has that many.
                        // Otherwise, and for any other index, the first reading is used, so
                        // readings [a, b] with index 2 give a.
                        if (index == 2 && py.length > 2) {
                            buffer.append(py[2]);
                        }
                        else if (index == 1 && py.length > 1) {
                            buffer.append(py[1]);
                        }
                        else if (py.length > 0) {
                            buffer.append(py[0]);
                        }
                    }
                    // The original character is appended after its pinyin, even when no reading
                    // was found.
                    buffer.append(c);
                }
                else {
                    buffer.append(c);
                }
            }
        }
        catch (BadHanyuPinyinOutputFormatCombination e) {
            LogUtils.printStackTrace(e);
        }
        return buffer.toString();
    }
}
