package com.drabenia.android.brarinor.uclib.extchar.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import java.util.Locale;
import java.util.Map;

/**
 * Turns the text emoticons in a message or nickname into their pictures. Written from its callers,
 * with only the members the buddy screens call (the buddy row, the profile dialog and sheet, the
 * nickname editor) so far; the emoticons part adds the custom-emoticon members its other callers
 * name. The text-to-picture table is EmoticonManager's (lowercased emoticon text to small drawable id).
 */
public class EmoticonManager2 {

    public static volatile EmoticonManager2 instance = null;

    public final Context context;

    public EmoticonManager2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static EmoticonManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (EmoticonManager2.class) {
                if (instance == null) {
                    instance = new EmoticonManager2(context);
                }
            }
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    /** Message-sized pictures (the drawable's own size). */
    public Spannable getBrariNorEmoticonSpannable(CharSequence text) {
        return applyEmoticons(text, EmoticonManager.EMOTICON_SIZE_NORMAL);
    }

    /** Nickname-sized pictures (14dp), as the buddy list rows and profiles show them. */
    public Spannable getBrariNorEmoticonSpannableNick(CharSequence text) {
        return applyEmoticons(text, EmoticonManager.EMOTICON_TYPE_SAMLL_14);
    }

    /**
     * Each place where an emoticon's text starts (case-insensitive, longest text first) gets an
     * ImageSpan over that text; the characters stay, so copying the text keeps the emoticon's text.
     */
    public Spannable applyEmoticons(CharSequence text, int size) {
        SpannableStringBuilder out = new SpannableStringBuilder(text == null ? "" : text);
        if (out.length() == 0) {
            return out;
        }
        EmoticonManager manager = EmoticonManager.getInstance(context);
        Map<String, Integer> table = manager.emoticonIdMap;
        if (table == null || table.isEmpty()) {
            return out;
        }
        int longest = 0;
        for (String key : table.keySet()) {
            longest = Math.max(longest, key.length());
        }
        if (manager.mEmoticonImageGetter == null) {
            manager.setBrariNorEmoticonGetter(context);
        }
        String lower = out.toString().toLowerCase(Locale.ROOT);
        int i = 0;
        while (i < lower.length()) {
            int matched = 0;
            for (int len = Math.min(longest, lower.length() - i); len > 0; len--) {
                if (table.containsKey(lower.substring(i, i + len))) {
                    matched = len;
                    break;
                }
            }
            if (matched == 0) {
                i++;
                continue;
            }
            if (out.getSpans(i, i + matched, ImageSpan.class).length == 0) {
                Drawable drawable = manager.mEmoticonImageGetter.getDrawable(lower.substring(i, i + matched), size);
                if (drawable != null) {
                    out.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), i, i + matched,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            i += matched;
        }
        return out;
    }
}
