/*
 * Turns bracketed emoji tokens in message text into inline images. convertToEmojiSpannable trims
 * trailing newlines, compiles the caller's regex case-insensitively and passes the text to
 * replaceEmojis. replaceEmojis looks each match up in emojiDrawableMap and covers the match with
 * an EmojiSpan. EmojiSpan then sizes and places the image from the text paint's font metrics, so
 * an emoji takes the height of the surrounding line rather than the height of its bitmap. The map
 * and the two index-aligned arrays are static and shared by every caller.
 */
package com.melvenix.android.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.melvenix.client.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static state and methods, and the token map is built once when the class is
 * initialised.
 */
public class EmojiHelper {

	/**
	 * Maps the full token, brackets included, to a drawable resource id. Lookup is an exact,
	 * case-sensitive string match, so the regex a caller passes in must also match the brackets.
	 * Several tokens share one drawable: for example, "[微笑]" and "[呵呵]" both give smile_hehe.
	 */
	public static HashMap<String, Integer> emojiDrawableMap = buildEmojiMap();

    /**
     * Each entry here is also a key of emojiDrawableMap, so every listed token is replaced by
     * replaceEmojis.
     */
    public static String[] emojiTexts = {
        	"[微笑]",
        	"[嘻嘻]",
        	"[哈哈]",
        	"[可爱]",
        	"[爱你]",
        	"[亲亲]",
        	"[太开心]",
        	"[鼓掌]",
        	"[偷笑]",
        	"[做鬼脸]",
        	"[害羞]",
        	"[酷]",
        	"[花心]",
        	"[钱]",
        	"[奋斗]",
        	"[吃惊]",
        	"[馋嘴]",
        	"[懒得理你]",
        	"[思考]",
        	"[嘘]",
        	"[疑问]",
        	"[汗]",
        	"[困]",        	
        	"[打哈气]",
        	"[睡觉]",
        	"[哼]",
        	"[闭嘴]",
        	"[鄙视]",
        	"[委屈]",
        	"[挖鼻屎]",
        	"[生病]",
        	"[晕]",
        	"[吐]",
        	"[失望]",
        	"[可怜]",
        	"[泪]",       	
        	"[衰]",
        	"[骷颅头]",
        	"[抓狂]",
        	"[怒骂]",
        	"[怒]",
        	"[左哼哼]",
        	"[右哼哼]",
        	"[doge]",
        	"[顶]",
        	"[赞]",
        	"[弱]",
        	"[来]",
        	"[ok]",
        	"[不要]",
        	"[耶]",
        	"[握手]",
        	"[爱你哟]",
        	"[差劲]",
        	"[抱拳]",
        	"[拳头]",        	
        	"[玫瑰]",
        	"[凋谢]",
        	"[心]",
        	"[伤心]",
        	"[钟]",
        	"[太阳]",
        	"[月亮]",        	
        	"[蛋糕]",
        	"[礼物]",
        	"[干杯]",
        	"[咖啡]",        	
        	"[猪头]",
        	"[话筒]",
        	"[蜡烛]",
        	"[闪电]",
        	"[拥抱]",
        	"[吃饭]",
        	"[足球]",
        	"[雨伞]",
        	"[棒棒糖]",
        	"[气球]",        	
        	"[沙发]",
        	"[飞机]"    	
    };    
    
    public static String[] emojiNames = {
    	"smile_hehe",
    	"smile_xixi",
    	"smile_haha",
    	"smile_keai",
    	"smile_aini",
    	"smile_qinqin",
    	"smile_taikaixin",
    	"smile_guzhang",
    	"smile_touxiao",
    	"smile_zuoguilian",
    	"smile_haixiu",
    	"smile_ku",
    	"smile_huaxin",
    	"smile_qian",
    	"smile_chijing",
    	"smile_chanzui",
    	"smile_landelini",
    	"smile_sikao",
    	"smile_xu",
    	"smile_yiwen",
    	"smile_han",
    	"smile_kun",
    	"smile_dahaqi",
    	"smile_shuijiao",
    	"smile_heng",
    	"smile_bizui",
    	"smile_bishi",
    	"smile_weiqu",
    	"smile_wabishi",
    	"smile_shengbing",
    	"smile_yun",
    	"smile_tu",
    	"smile_shiwang",
    	"smile_kelian",
    	"smile_lei",
    	"smile_shuai",
    	"smile_zhuakuang",
    	"smile_numa",
    	"smile_nu",
    	"smile_zuohengheng",
    	"smile_youhengheng",
    	"smile_ding",
    	"smile_good",
    	"smile_ruo",
    	"smile_lai",
    	"smile_ok",
    	"smile_buyao",
    	"smile_ye",
    	"smile_woshou",
    	"smile_rose",
    	"smile_xin",
    	"smile_shangxin",
    	"smile_zhong",
    	"smile_taiyang",
    	"smile_yueliang",
    	"smile_dangao",
    	"smile_ganbei",
    	"smile_kafei",
    	"smile_zhutou",
    	"smile_huatong",
    	"smile_lazhu",
    	"smile_shandian",
    	"smile_baobao",
    	"smile_chifan",
    	"smile_zuqiu",
    	"smile_yusan",
    	"smile_bangbangtang",
    	"smile_qiqiu",
    	"smile_shafa",
    	"smile_feiji"
    };
    
    /**
     * This array is index-aligned with emojiTexts: entry i is the drawable that emojiDrawableMap
     * gives for emojiTexts[i]. Adding, removing or reordering an entry in one array needs the same
     * change at the same index in the other.
     */
    public static int[] emojiDrawables = { 
    	R.drawable.smile_hehe, 
    	R.drawable.smile_xixi,
        R.drawable.smile_haha,
        R.drawable.smile_keai,
        R.drawable.smile_aini,
        R.drawable.smile_qinqin,
        R.drawable.smile_taikaixin,
        R.drawable.smile_guzhang,
        R.drawable.smile_touxiao,
        R.drawable.smile_zuoguilian,
        R.drawable.smile_haixiu,
        R.drawable.smile_ku,
        R.drawable.smile_huaxin,
        R.drawable.smile_qian,
        R.drawable.smile_fendou,
        R.drawable.smile_chijing,
        R.drawable.smile_chanzui,
        R.drawable.smile_landelini,
        R.drawable.smile_sikao,
        R.drawable.smile_xu,
        R.drawable.smile_yiwen,
        R.drawable.smile_han,
        R.drawable.smile_kun, 
        R.drawable.smile_dahaqi,
        R.drawable.smile_shuijiao, 
        R.drawable.smile_heng, 
        R.drawable.smile_bizui,
        R.drawable.smile_bishi,
        R.drawable.smile_weiqu,
        R.drawable.smile_wabishi,
        R.drawable.smile_shengbing,
        R.drawable.smile_yun,
        R.drawable.smile_tu,
        R.drawable.smile_shiwang,
        R.drawable.smile_kelian,
        R.drawable.smile_lei,
        R.drawable.smile_shuai,
        R.drawable.smile_kulutou,
        R.drawable.smile_zhuakuang,
        R.drawable.smile_numa,
        R.drawable.smile_nu,
        R.drawable.smile_zuohengheng,
        R.drawable.smile_youhengheng,
        R.drawable.smile_doge,
        R.drawable.smile_ding,
        R.drawable.smile_good,
        R.drawable.smile_ruo,
        R.drawable.smile_lai,
        R.drawable.smile_ok,
        R.drawable.smile_buyao,
        R.drawable.smile_ye,
        R.drawable.smile_woshou,
        R.drawable.smile_ainiyo,
        R.drawable.smile_chajin,
        R.drawable.smile_baoquan,
        R.drawable.smile_quantou,
        R.drawable.smile_rose,
        R.drawable.smile_diaoxie,
        R.drawable.smile_xin,
        R.drawable.smile_shangxin,
        R.drawable.smile_zhong,
        R.drawable.smile_taiyang,
        R.drawable.smile_yueliang,
        R.drawable.smile_dangao,
        R.drawable.smile_liwu,
        R.drawable.smile_ganbei,
        R.drawable.smile_kafei,
        R.drawable.smile_zhutou,
        R.drawable.smile_huatong,
        R.drawable.smile_lazhu, 
        R.drawable.smile_shandian, 
        R.drawable.smile_baobao,
        R.drawable.smile_chifan, 
        R.drawable.smile_zuqiu, 
        R.drawable.smile_yusan, 
        R.drawable.smile_bangbangtang,
        R.drawable.smile_qiqiu,
        R.drawable.smile_shafa,
        R.drawable.smile_feiji
    };
    
    /**
     * Runs once, from the initializer of emojiDrawableMap. The 73 is only a starting capacity;
     * HashMap resizes as entries are added, and a later put with an existing key replaces the
     * earlier value. Alias keys such as "[呵呵]", "[rose]", "[good]", "[抱抱]" and "[锤子]" have no
     * entry in emojiTexts but are still replaced in text.
     */
    private static HashMap<String, Integer> buildEmojiMap() {
        HashMap<String, Integer> map = new HashMap<String, Integer>(73);

        map.put("[微笑]", R.drawable.smile_hehe); 
        map.put("[呵呵]", R.drawable.smile_hehe);        
        map.put("[嘻嘻]", R.drawable.smile_xixi); 
        map.put("[哈哈]", R.drawable.smile_haha); 
        map.put("[可爱]", R.drawable.smile_keai); 
        map.put("[爱你]", R.drawable.smile_aini); 
        map.put("[亲亲]", R.drawable.smile_qinqin); 
        map.put("[太开心]", R.drawable.smile_taikaixin); 
        map.put("[鼓掌]", R.drawable.smile_guzhang); 
        map.put("[偷笑]", R.drawable.smile_touxiao); 
        map.put("[做鬼脸]", R.drawable.smile_zuoguilian); 
        map.put("[害羞]", R.drawable.smile_haixiu); 
        map.put("[酷]", R.drawable.smile_ku); 
        map.put("[花心]", R.drawable.smile_huaxin); 
        map.put("[钱]", R.drawable.smile_qian); 
        map.put("[吃惊]", R.drawable.smile_chijing); 
        map.put("[馋嘴]", R.drawable.smile_chanzui); 
        map.put("[懒得理你]", R.drawable.smile_landelini); 
        map.put("[思考]", R.drawable.smile_sikao); 
        map.put("[嘘]", R.drawable.smile_xu); 
        map.put("[疑问]", R.drawable.smile_yiwen); 
        map.put("[汗]", R.drawable.smile_han);         
        map.put("[困]", R.drawable.smile_kun);        
        map.put("[打哈气]", R.drawable.smile_dahaqi); 
        map.put("[睡觉]", R.drawable.smile_shuijiao); 
        map.put("[哼]", R.drawable.smile_heng); 
        map.put("[闭嘴]", R.drawable.smile_bizui); 
        map.put("[鄙视]", R.drawable.smile_bishi);       
        map.put("[顶]", R.drawable.smile_ding);   
        map.put("[委屈]", R.drawable.smile_weiqu); 
        map.put("[挖鼻屎]", R.drawable.smile_wabishi); 
        map.put("[生病]", R.drawable.smile_shengbing); 
        map.put("[晕]", R.drawable.smile_yun); 
        map.put("[吐]", R.drawable.smile_tu); 
        map.put("[失望]", R.drawable.smile_shiwang); 
        map.put("[可怜]", R.drawable.smile_kelian); 
        map.put("[泪]", R.drawable.smile_lei);          
        map.put("[衰]", R.drawable.smile_shuai);        
        map.put("[抓狂]", R.drawable.smile_zhuakuang); 
        map.put("[怒骂]", R.drawable.smile_numa); 
        map.put("[怒]", R.drawable.smile_nu); 
        map.put("[左哼哼]", R.drawable.smile_zuohengheng); 
        map.put("[右哼哼]", R.drawable.smile_youhengheng); 
        map.put("[doge]", R.drawable.smile_doge); 
        map.put("[赞]", R.drawable.smile_good); 
        map.put("[弱]", R.drawable.smile_ruo);         
        map.put("[来]", R.drawable.smile_lai); 
        map.put("[ok]", R.drawable.smile_ok); 
        map.put("[不要]", R.drawable.smile_buyao); 
        map.put("[耶]", R.drawable.smile_ye); 
        map.put("[握手]", R.drawable.smile_woshou); 
        map.put("[rose]", R.drawable.smile_rose);      
        map.put("[玫瑰]", R.drawable.smile_rose); 
        map.put("[心]", R.drawable.smile_xin); 
        map.put("[伤心]", R.drawable.smile_shangxin); 
        map.put("[钟]", R.drawable.smile_zhong); 
        map.put("[太阳]", R.drawable.smile_taiyang); 
        map.put("[月亮]", R.drawable.smile_yueliang); 
        map.put("[蛋糕]", R.drawable.smile_dangao);         
        map.put("[干杯]", R.drawable.smile_ganbei);         
        map.put("[咖啡]", R.drawable.smile_kafei); 
        map.put("[猪头]", R.drawable.smile_zhutou); 
        map.put("[话筒]", R.drawable.smile_huatong); 
        map.put("[good]", R.drawable.smile_good); 
        map.put("[玫瑰]", R.drawable.smile_rose); 
        map.put("[棒棒糖]", R.drawable.smile_bangbangtang); 
        map.put("[拥抱]", R.drawable.smile_baobao); 
        map.put("[抱抱]", R.drawable.smile_baobao);         
        map.put("[吃饭]", R.drawable.smile_chifan); 
        map.put("[飞机]", R.drawable.smile_feiji); 
        map.put("[蜡烛]", R.drawable.smile_lazhu); 
        map.put("[气球]", R.drawable.smile_qiqiu); 
        map.put("[沙发]", R.drawable.smile_shafa); 
        map.put("[闪电]", R.drawable.smile_shandian); 
        map.put("[雨伞]", R.drawable.smile_yusan); 
        map.put("[足球]", R.drawable.smile_zuqiu); 
        map.put("[锤子]", R.drawable.smile_chuizi); 
        
        map.put("[爱你哟]", R.drawable.smile_ainiyo); 
        map.put("[差劲]", R.drawable.smile_chajin); 
 
        map.put("[抱拳]", R.drawable.smile_baoquan); 
        map.put("[拳头]", R.drawable.smile_quantou); 

        map.put("[凋谢]", R.drawable.smile_diaoxie); 
        map.put("[礼物]", R.drawable.smile_liwu); 
        
        map.put("[骷颅头]", R.drawable.smile_kulutou); 
        map.put("[奋斗]", R.drawable.smile_fendou); 

        return map;
    }
    
    /**
     * Changes the spannable in place. It attaches an EmojiSpan over each regex match that is a key
     * of emojiDrawableMap and leaves other matches as plain text. Spans are added in match order,
     * and matches never overlap because Matcher.find resumes after the previous match.
     */
    public static void replaceEmojis(Context context,
			SpannableString spannableString, Pattern matchPattern)
			throws SecurityException, NoSuchFieldException,
			IllegalArgumentException, IllegalAccessException {

		Matcher matcher = matchPattern.matcher(spannableString);
		// Read once per call rather than once per match. Each drawable first gets a square of this
		// pixel size, though EmojiSpan replaces those bounds when it measures or draws.
		int fontSize = context.getResources().getDimensionPixelSize(R.dimen.message_content_fs);
		while (matcher.find()) {
			String matchString = matcher.group();
			// Skips matches with no map entry. For example, the case-insensitive pattern built by
			// convertToEmojiSpannable can match "[OK]", but only the lower-case "[ok]" is a key,
			// so "[OK]" stays text.
			if(emojiDrawableMap.get(matchString)==null)
				continue;
			Drawable d = context.getResources().getDrawable(
					emojiDrawableMap.get(matchString));
			d.setBounds(0, 0, fontSize, fontSize);
			EmojiSpan imageSpan = new EmojiSpan(d);
			
			// This equals matcher.end(). A 4-character token starting at index 10 gives a span
			// over 10 to 14, with the end exclusive.
			int end = matcher.start() + matchString.length();
			// EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the token out of the
			// span.
			spannableString.setSpan(imageSpan, matcher.start(), end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
	
	/**
	 * An ImageSpan that takes its size from the text paint rather than from the drawable's
	 * original bounds. It draws text instead of the image when layout has put an ellipsis where
	 * the span begins.
	 */
	static class EmojiSpan extends ImageSpan {

        public EmojiSpan(Drawable b) {
            super(b);
        }

        /**
         * Ellipsis characters that Android text layout can substitute when it truncates a line.
         * draw compares the span's first character against them.
         */
        private final char[] horizontalEllipsis = {'\u2026'};
        private final char[] twoDotLeader = {'\u2025'};

        /**
         * Keeps the sized drawable between getSize and draw, so its bounds are set once for as
         * long as the reference survives.
         */
        private WeakReference<Drawable> cachedDrawable;

        /**
         * Returns the cached drawable when present. Otherwise it sizes ImageSpan's drawable to a
         * square whose side is the paint's recommended line spacing, the int returned by
         * getFontMetricsInt(null). For example, a spacing of 48 gives bounds 0,0,48,48, replacing
         * the fontSize square set in replaceEmojis.
         */
        private Drawable getOrCreateDrawable(Paint paint) {
            Drawable d = cachedDrawable != null ? cachedDrawable.get() : null;
            if (d == null) {
                d = getDrawable();
                Rect r = new Rect(0, 0, paint.getFontMetricsInt(null), paint.getFontMetricsInt(null));
                d.setBounds(r);

                cachedDrawable = new WeakReference<>(d);
            }

            return d;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

            // start and end index into the whole laid-out text, so the substring holds only the
            // characters this span covers.
            String subText = text.toString().substring(start, end);
            // When truncation has left an ellipsis as the span's first character, that text is
            // drawn at the baseline with the normal paint, so the cut-off line still shows the
            // ellipsis.
            if (horizontalEllipsis[0] == subText.charAt(0) || twoDotLeader[0] == subText.charAt(0)) {
                canvas.save();
                canvas.drawText(subText, x, y, paint);
                canvas.restore();
            }
            else {
                // 绘制emoji表情
                Drawable drawableEmoji = getOrCreateDrawable(paint);
                
                // save and restore keep the translate below from shifting anything drawn after
                // this span.
                canvas.save();

                Paint.FontMetricsInt fmPaint = new Paint.FontMetricsInt();
                paint.getFontMetricsInt(fmPaint);

                // y is the baseline and ascent is negative, so this puts the image's top on the
                // font's ascent line. With y at 50 and ascent at -20, the image starts at 30 and
                // extends down by its side length.
                canvas.translate(x, y + fmPaint.ascent);
                drawableEmoji.draw(canvas);
                canvas.restore();
            }
        }

        /**
         * Reports the span's width. When fm is non-null, it copies the paint's own metrics into
         * fm, so the line keeps the height of ordinary text instead of growing to fit the image.
         */
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Drawable d = getOrCreateDrawable(paint);
            Rect rect = d.getBounds();

            if (fm != null) {
                Paint.FontMetricsInt fmPaint = new Paint.FontMetricsInt();
                paint.getFontMetricsInt(fmPaint);

                fm.ascent = fmPaint.ascent;
                fm.descent = fmPaint.descent;

                fm.top = fmPaint.top;
                fm.bottom = fmPaint.bottom;
            }

            // Bounds start at 0, so right is the width, which is the same line-spacing value as
            // the square's side.
            return rect.right;
        }
    }
	
	/**
	 * Produces the display text for one message; the pattern is recompiled on every call. Any
	 * exception from replaceEmojis is swallowed, so the result still holds the trimmed text plus
	 * whatever spans were set before the failure.
	 */
	public static SpannableString convertToEmojiSpannable(Context context,
			String source, String patternString) {
        StringBuffer buf = new StringBuffer(source);
        // Removes trailing "\n" characters one at a time, so "hi\n\n" becomes "hi". Any other
        // final character stops the loop, so "hi\r\n" ends as "hi\r".
        while (buf.toString().endsWith("\n")) {
            buf = buf.replace(buf.length() - 1, buf.length(), "");
        }
        SpannableString spannableString = new SpannableString(buf.toString());
        Pattern matchPattern = Pattern.compile(patternString, Pattern.CASE_INSENSITIVE);
        try {
            replaceEmojis(context, spannableString, matchPattern);
        } catch (Exception e) {
        }
        return spannableString;
    }
}
