/*
 * Turns chat text into a SpannableString in which each recognised bracketed smiley token, such as
 * "[微笑]", is drawn as a small image. A static block fills two shared lookup tables once, when the
 * class loads: one maps view ids to tokens and the other maps tokens to drawable resources.
 * buildSmileyText scans the text for "[...]" pairs and passes each candidate substring to
 * getSmileySpan. getSmileySpan decodes and scales the matching drawable into an ImageSpan, or
 * returns null for unknown text. The methods here read only drawableByText.
 */
package com.bellatro.client.android.jmessage.chat.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.SparseArray;

import com.quadavik.R;
import com.bellatro.android.util.DisplayUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;

/**
 * 表情解析分析工具
 */
@NBSInstrumented
public class SmileyParser {

    /**
     * 表情ID和文本关联字典
     */
    public static final SparseArray<String> textById = new SparseArray<String>();
    /**
     * 表情文本和图片资源文件ID关联字典
     */
    public static final HashMap<String, Integer> drawableByText = new HashMap<String, Integer>();
    static {
        // Both tables are filled in a static initializer, so they are complete before any static
        // method of the class can run. The clear() calls act on freshly created collections.
        // textById gets 90 entries, keyed by R.id.smiley_0 through R.id.smiley_89, and each value
        // is a token that includes both brackets.
        textById.clear();
        textById.put(R.id.smiley_0, "[微笑]");
        textById.put(R.id.smiley_1, "[撇嘴]");
        textById.put(R.id.smiley_2, "[色]");
        textById.put(R.id.smiley_3, "[发呆]");
        textById.put(R.id.smiley_4, "[得意]");
        textById.put(R.id.smiley_5, "[流泪]");
        textById.put(R.id.smiley_6, "[害羞]");
        textById.put(R.id.smiley_7, "[闭嘴]");
        textById.put(R.id.smiley_8, "[睡]");
        textById.put(R.id.smiley_9, "[大哭]");
        textById.put(R.id.smiley_10, "[尴尬]");
        textById.put(R.id.smiley_11, "[发怒]");
        textById.put(R.id.smiley_12, "[调皮]");
        textById.put(R.id.smiley_13, "[呲牙]");
        textById.put(R.id.smiley_14, "[惊讶]");
        textById.put(R.id.smiley_15, "[难过]");
        textById.put(R.id.smiley_16, "[酷]");
        textById.put(R.id.smiley_17, "[冷汗]");
        textById.put(R.id.smiley_18, "[抓狂]");
        textById.put(R.id.smiley_19, "[吐]");
        textById.put(R.id.smiley_20, "[偷笑]");
        textById.put(R.id.smiley_21, "[可爱]");
        textById.put(R.id.smiley_22, "[白眼]");
        textById.put(R.id.smiley_23, "[傲慢]");
        textById.put(R.id.smiley_24, "[饥饿]");
        textById.put(R.id.smiley_25, "[困]");
        textById.put(R.id.smiley_26, "[惊恐]");
        textById.put(R.id.smiley_27, "[流汗]");
        textById.put(R.id.smiley_28, "[憨笑]");
        textById.put(R.id.smiley_29, "[大兵]");
        textById.put(R.id.smiley_30, "[奋斗]");
        textById.put(R.id.smiley_31, "[咒骂]");
        textById.put(R.id.smiley_32, "[疑问]");
        textById.put(R.id.smiley_33, "[嘘]");
        textById.put(R.id.smiley_34, "[晕]");
        textById.put(R.id.smiley_35, "[折磨]");
        textById.put(R.id.smiley_36, "[衰]");
        textById.put(R.id.smiley_37, "[骷髅]");
        textById.put(R.id.smiley_38, "[敲打]");
        textById.put(R.id.smiley_39, "[再见]");
        textById.put(R.id.smiley_40, "[擦汗]");
        textById.put(R.id.smiley_41, "[抠鼻]");
        textById.put(R.id.smiley_42, "[鼓掌]");
        textById.put(R.id.smiley_43, "[糗大了]");
        textById.put(R.id.smiley_44, "[坏笑]");
        textById.put(R.id.smiley_45, "[左哼哼]");
        textById.put(R.id.smiley_46, "[右哼哼]");
        textById.put(R.id.smiley_47, "[哈欠]");
        textById.put(R.id.smiley_48, "[鄙视]");
        textById.put(R.id.smiley_49, "[委屈]");
        textById.put(R.id.smiley_50, "[快哭了]");
        textById.put(R.id.smiley_51, "[阴险]");
        textById.put(R.id.smiley_52, "[亲亲]");
        textById.put(R.id.smiley_53, "[吓]");
        textById.put(R.id.smiley_54, "[可怜]");
        textById.put(R.id.smiley_55, "[菜刀]");
        textById.put(R.id.smiley_56, "[西瓜]");
        textById.put(R.id.smiley_57, "[啤酒]");
        textById.put(R.id.smiley_58, "[篮球]");
        textById.put(R.id.smiley_59, "[乒乓]");
        textById.put(R.id.smiley_60, "[咖啡]");
        textById.put(R.id.smiley_61, "[饭]");
        textById.put(R.id.smiley_62, "[猪头]");
        textById.put(R.id.smiley_63, "[玫瑰]");
        textById.put(R.id.smiley_64, "[凋谢]");
        textById.put(R.id.smiley_65, "[示爱]");
        textById.put(R.id.smiley_66, "[爱心]");
        textById.put(R.id.smiley_67, "[心碎]");
        textById.put(R.id.smiley_68, "[蛋糕]");
        textById.put(R.id.smiley_69, "[闪电]");
        textById.put(R.id.smiley_70, "[炸弹]");
        textById.put(R.id.smiley_71, "[刀]");
        textById.put(R.id.smiley_72, "[足球]");
        textById.put(R.id.smiley_73, "[瓢虫]");
        textById.put(R.id.smiley_74, "[便便]");
        textById.put(R.id.smiley_75, "[月亮]");
        textById.put(R.id.smiley_76, "[太阳]");
        textById.put(R.id.smiley_77, "[礼物]");
        textById.put(R.id.smiley_78, "[拥抱]");
        textById.put(R.id.smiley_79, "[强]");
        textById.put(R.id.smiley_80, "[弱]");
        textById.put(R.id.smiley_81, "[握手]");
        textById.put(R.id.smiley_82, "[胜利]");
        textById.put(R.id.smiley_83, "[抱拳]");
        textById.put(R.id.smiley_84, "[勾引]");
        textById.put(R.id.smiley_85, "[拳头]");
        textById.put(R.id.smiley_86, "[差劲]");
        textById.put(R.id.smiley_87, "[爱你]");
        textById.put(R.id.smiley_88, "[NO]");
        textById.put(R.id.smiley_89, "[OK]");

        // drawableByText lists the same 90 tokens in the same order as textById, and each token
        // points at the drawable with the same numeric suffix as its id, so adding a smiley means
        // adding it to both tables. Keys are compared exactly and case-sensitively, so "[OK]"
        // finds an image while "[ok]" does not.
        drawableByText.clear();
        drawableByText.put("[微笑]", R.drawable.smiley_0);
        drawableByText.put("[撇嘴]", R.drawable.smiley_1);
        drawableByText.put("[色]", R.drawable.smiley_2);
        drawableByText.put("[发呆]", R.drawable.smiley_3);
        drawableByText.put("[得意]", R.drawable.smiley_4);
        drawableByText.put("[流泪]", R.drawable.smiley_5);
        drawableByText.put("[害羞]", R.drawable.smiley_6);
        drawableByText.put("[闭嘴]", R.drawable.smiley_7);
        drawableByText.put("[睡]", R.drawable.smiley_8);
        drawableByText.put("[大哭]", R.drawable.smiley_9);
        drawableByText.put("[尴尬]", R.drawable.smiley_10);
        drawableByText.put("[发怒]", R.drawable.smiley_11);
        drawableByText.put("[调皮]", R.drawable.smiley_12);
        drawableByText.put("[呲牙]", R.drawable.smiley_13);
        drawableByText.put("[惊讶]", R.drawable.smiley_14);
        drawableByText.put("[难过]", R.drawable.smiley_15);
        drawableByText.put("[酷]", R.drawable.smiley_16);
        drawableByText.put("[冷汗]", R.drawable.smiley_17);
        drawableByText.put("[抓狂]", R.drawable.smiley_18);
        drawableByText.put("[吐]", R.drawable.smiley_19);
        drawableByText.put("[偷笑]", R.drawable.smiley_20);
        drawableByText.put("[可爱]", R.drawable.smiley_21);
        drawableByText.put("[白眼]", R.drawable.smiley_22);
        drawableByText.put("[傲慢]", R.drawable.smiley_23);
        drawableByText.put("[饥饿]", R.drawable.smiley_24);
        drawableByText.put("[困]", R.drawable.smiley_25);
        drawableByText.put("[惊恐]", R.drawable.smiley_26);
        drawableByText.put("[流汗]", R.drawable.smiley_27);
        drawableByText.put("[憨笑]", R.drawable.smiley_28);
        drawableByText.put("[大兵]", R.drawable.smiley_29);
        drawableByText.put("[奋斗]", R.drawable.smiley_30);
        drawableByText.put("[咒骂]", R.drawable.smiley_31);
        drawableByText.put("[疑问]", R.drawable.smiley_32);
        drawableByText.put("[嘘]", R.drawable.smiley_33);
        drawableByText.put("[晕]", R.drawable.smiley_34);
        drawableByText.put("[折磨]", R.drawable.smiley_35);
        drawableByText.put("[衰]", R.drawable.smiley_36);
        drawableByText.put("[骷髅]", R.drawable.smiley_37);
        drawableByText.put("[敲打]", R.drawable.smiley_38);
        drawableByText.put("[再见]", R.drawable.smiley_39);
        drawableByText.put("[擦汗]", R.drawable.smiley_40);
        drawableByText.put("[抠鼻]", R.drawable.smiley_41);
        drawableByText.put("[鼓掌]", R.drawable.smiley_42);
        drawableByText.put("[糗大了]", R.drawable.smiley_43);
        drawableByText.put("[坏笑]", R.drawable.smiley_44);
        drawableByText.put("[左哼哼]", R.drawable.smiley_45);
        drawableByText.put("[右哼哼]", R.drawable.smiley_46);
        drawableByText.put("[哈欠]", R.drawable.smiley_47);
        drawableByText.put("[鄙视]", R.drawable.smiley_48);
        drawableByText.put("[委屈]", R.drawable.smiley_49);
        drawableByText.put("[快哭了]", R.drawable.smiley_50);
        drawableByText.put("[阴险]", R.drawable.smiley_51);
        drawableByText.put("[亲亲]", R.drawable.smiley_52);
        drawableByText.put("[吓]", R.drawable.smiley_53);
        drawableByText.put("[可怜]", R.drawable.smiley_54);
        drawableByText.put("[菜刀]", R.drawable.smiley_55);
        drawableByText.put("[西瓜]", R.drawable.smiley_56);
        drawableByText.put("[啤酒]", R.drawable.smiley_57);
        drawableByText.put("[篮球]", R.drawable.smiley_58);
        drawableByText.put("[乒乓]", R.drawable.smiley_59);
        drawableByText.put("[咖啡]", R.drawable.smiley_60);
        drawableByText.put("[饭]", R.drawable.smiley_61);
        drawableByText.put("[猪头]", R.drawable.smiley_62);
        drawableByText.put("[玫瑰]", R.drawable.smiley_63);
        drawableByText.put("[凋谢]", R.drawable.smiley_64);
        drawableByText.put("[示爱]", R.drawable.smiley_65);
        drawableByText.put("[爱心]", R.drawable.smiley_66);
        drawableByText.put("[心碎]", R.drawable.smiley_67);
        drawableByText.put("[蛋糕]", R.drawable.smiley_68);
        drawableByText.put("[闪电]", R.drawable.smiley_69);
        drawableByText.put("[炸弹]", R.drawable.smiley_70);
        drawableByText.put("[刀]", R.drawable.smiley_71);
        drawableByText.put("[足球]", R.drawable.smiley_72);
        drawableByText.put("[瓢虫]", R.drawable.smiley_73);
        drawableByText.put("[便便]", R.drawable.smiley_74);
        drawableByText.put("[月亮]", R.drawable.smiley_75);
        drawableByText.put("[太阳]", R.drawable.smiley_76);
        drawableByText.put("[礼物]", R.drawable.smiley_77);
        drawableByText.put("[拥抱]", R.drawable.smiley_78);
        drawableByText.put("[强]", R.drawable.smiley_79);
        drawableByText.put("[弱]", R.drawable.smiley_80);
        drawableByText.put("[握手]", R.drawable.smiley_81);
        drawableByText.put("[胜利]", R.drawable.smiley_82);
        drawableByText.put("[抱拳]", R.drawable.smiley_83);
        drawableByText.put("[勾引]", R.drawable.smiley_84);
        drawableByText.put("[拳头]", R.drawable.smiley_85);
        drawableByText.put("[差劲]", R.drawable.smiley_86);
        drawableByText.put("[爱你]", R.drawable.smiley_87);
        drawableByText.put("[NO]", R.drawable.smiley_88);
        drawableByText.put("[OK]", R.drawable.smiley_89);
    }

    /**
     * 获取表情文本和图片的关联span对象
     *
     * @return 表情文本对应的ImageSpan对象
     */
    public static final ImageSpan getSmileySpan(Context context, String text) {
        // Stays null when the text is not a known token. A null text also finds no key, so it
        // gives null too, and callers treat null as "leave the text unstyled".
        ImageSpan smileySpan = null;
        if (drawableByText.containsKey(text)) {
            // The icon side is 20 dp converted to pixels with the screen density, so every smiley
            // gets the same on-screen size whatever the drawable's own pixel size.
            int drawableIconSize = DisplayUtil.dip2px(20.0F, context.getResources().getDisplayMetrics().density);
            // A new bitmap is decoded on every call and nothing is cached, so each occurrence of a
            // token in a message costs one decode and one scale.
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), drawableByText.get(text));
            // Scaling to a filtered square gives every smiley the same width and height; a
            // drawable that is not square would be stretched.
            Bitmap specificBitmap = Bitmap.createScaledBitmap(bitmap, drawableIconSize, drawableIconSize, true);
            // The span draws this scaled bitmap, so it must not be recycled while the span can
            // still be displayed.
            smileySpan = new ImageSpan(context, specificBitmap);
            // createScaledBitmap can return the source object itself when it already has the
            // requested size. Recycling in that case would free the bitmap the span draws, so the
            // original is recycled only when a separate copy was made.
            if (specificBitmap != bitmap) {
                bitmap.recycle();
            }
        }
        return smileySpan;
    }

    /**
     * 获取表情文本的可变字符串
     */
    public static final SpannableString buildSmileyText(Context context, String text) {
        // A null message is treated as empty text, so the method always returns a non-null
        // SpannableString.
        text = text == null ? "" : text;
        SpannableString finalSpannableText = new SpannableString(text);
        // Without a context no resources can be loaded, so the text comes back unchanged with no
        // spans.
        if (context == null) return finalSpannableText;

        //初始化索引
        int leftIndex = 0;
        // The loop keeps two cursors: index is where the next "[" search starts, and rightIndex is
        // where the next "]" search starts. After each pass, index moves to rightIndex and the
        // loop update sets rightIndex one past it. When no bracket pair is left, the body leaves
        // rightIndex unchanged, so index advances one character per pass until it reaches the end.
        int rightIndex = 0;
        // 下一轮从上一个"]"处查找"["，从其后一位查找"]"
        for (int index = 0; index < text.length(); rightIndex = index + 1) {
            //获得左边索引和右边索引
            if (text.indexOf("[", index) != -1 && text.indexOf("]", rightIndex) != -1) {
                // Both lookups are repeated here because the condition above only checked that a
                // match exists.
                leftIndex = text.indexOf("[", index);
                rightIndex = text.indexOf("]", rightIndex);
                // A "]" that comes before the next "[", as in "a]b[OK]", is skipped: nothing is
                // matched and the scan resumes from that "]".
                if (leftIndex < rightIndex) {
                    // Moving leftIndex back to the last "[" before the "]" picks the innermost
                    // opening bracket. In "[[OK]" the candidate is therefore "[OK]" starting at
                    // index 1, rather than "[[OK]".
                    leftIndex = text.lastIndexOf("[", rightIndex);
                    // Trace for "hi[微笑]ok": "[" is at 2 and "]" is at 5, so text0 is substring(2,
                    // 6), which is "[微笑]".
                    String text0 = text.substring(leftIndex, rightIndex + 1);

                    // Bracketed text that is not a known token, such as "[abc]", yields null and
                    // remains plain text.
                    ImageSpan smileySpan = getSmileySpan(context, text0);
                    if (smileySpan != null) {
                        // The span covers the token from its "[" through its "]"; the end argument
                        // is exclusive, hence rightIndex + 1. With SPAN_INCLUSIVE_EXCLUSIVE, text
                        // inserted later at the span's start is included in it, while text
                        // inserted at its end is not.
                        finalSpannableText.setSpan(smileySpan, leftIndex, rightIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            // Continuing from the matched "]" means the next search begins after the token just
            // handled. In the "hi[微笑]ok" trace, index becomes 5 and no further "[" is found, so
            // index then steps through 6 and 7 to 8, where the loop stops at the string length.
            index = rightIndex;
        }
        // The returned string keeps the input characters unchanged and only gains image spans, so
        // its plain text still contains the bracketed tokens.
        return finalSpannableText;
    }
}
