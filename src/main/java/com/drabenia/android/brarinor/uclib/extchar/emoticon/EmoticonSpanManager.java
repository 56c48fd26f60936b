package com.drabenia.android.brarinor.uclib.extchar.emoticon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc3.msg.data.MsgMentionData;
import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.image.BitmapUtil;
import app.image.cache.CacheType;
import app.image.cache.ImageCacheManager;
import app.mention.MentionSpan;
import app.util3.AndroidUtil;
import emoticon.CustomEmoticonManager;
import image.download.ImageDownloader;

/**
 * Turns the emoticons in a text into pictures: the text emoticons through EmoticonManager's table,
 * and the custom emoticons, tags of the form {@code <emo id="id:version">name</emo>}
 * (CustomEmoticonData), through their images on the image server of the sender's CMN. Also the
 * link tags ({@code <a href="url">text</a>}), warn tags ({@code <warn>text</warn>}), mentions and
 * search words of the message texts. Written from its callers.
 */
public class EmoticonSpanManager {

    public static final Pattern CUSTOM_EMOTICON_TAG = Pattern.compile("<emo id=\"([^\":]*):?([^\"]*)\">(.*?)</emo>", Pattern.DOTALL);
    public static final Pattern LINK_TAG = Pattern.compile("<a href=\"([^\"]*)\">(.*?)</a>", Pattern.DOTALL);
    public static final Pattern WARN_TAG = Pattern.compile("<warn>(.*?)</warn>", Pattern.DOTALL);

    public static volatile EmoticonSpanManager instance = null;

    public final Context context;

    /** Message emoticons waiting for their image, in the order they were asked for. */
    public final ArrayList<CustomEmoticonMsg> receivedEmoticonMsgs = new ArrayList<>();
    public final ArrayList<CustomEmoticonMsg> downloadedEmoticonMsgs = new ArrayList<>();
    public ArrayList<CustomEmoticonMsg> cachedEmoticonMsgList = new ArrayList<>();
    /** Entries whose image is being fetched, by key, so one key is fetched once at a time. */
    public final HashMap<String, CustomEmoticonEntry> downloadingEmoticonMap = new HashMap<>();

    public EmoticonSpanManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static EmoticonSpanManager getInstance(Context context) {
        if (instance == null) {
            synchronized (EmoticonSpanManager.class) {
                if (instance == null) {
                    instance = new EmoticonSpanManager(context);
                }
            }
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    /** One custom emoticon of a text: its tag's place, and its picture once loaded. */
    public class CustomEmoticonEntry {
        public String eid;
        public String tagId;
        public String ename;
        public String key;
        public int start;
        public int end;
        public String text;
        public ImageSpan imageSpan = null;

        public String getText() {
            return text;
        }

        /** The tag's text with the picture over it. */
        public Spannable getSpannableStr(TextView view) {
            SpannableString spannable = new SpannableString(text);
            if (imageSpan != null) {
                spannable.setSpan(imageSpan, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannable;
        }

        /** Puts the picture over this entry's place in the text it was read from. */
        public void setSpan(Spannable spannable) {
            if (imageSpan != null && end <= spannable.length()) {
                spannable.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** One custom emoticon of a shown message: its name's place in the text, and the view. */
    public class CustomEmoticonMsg {
        public String key;
        public String eid;
        public String ename;
        public int start;
        public int end;
        public SpannableTextView spanTextView = null;
        public ImageSpan imageSpan = null;
        public Bitmap spanBitmap = null;
        public boolean isFinalEmot = false;

        public void setSpanBitmap(Bitmap bitmap) {
            this.spanBitmap = bitmap;
        }

        public void setImageSpan(ImageSpan span) {
            this.imageSpan = span;
        }

        public void setIsFinalEmot(boolean isFinal) {
            this.isFinalEmot = isFinal;
        }

        public SpannableTextView getSpanTextView() {
            return spanTextView;
        }
    }

    // ---- text emoticons

    /** Message-sized pictures (the drawable's own size). */
    public Spannable getBrariNorEmoticonSpannable(CharSequence text) {
        return applyEmoticons(text, EmoticonManager.EMOTICON_SIZE_NORMAL);
    }

    /** Nickname-sized pictures (14dp), as the buddy list rows and profiles show them. */
    public Spannable getBrariNorEmoticonSpannableNick(CharSequence text) {
        return applyEmoticons(text, EmoticonManager.EMOTICON_TYPE_SAMLL_14);
    }

    public boolean containsBrariNorEmoticon(String text) {
        if (text == null) {
            return false;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        Map<String, Integer> table = EmoticonManager.getInstance(context).emoticonIdMap;
        for (int i = 0; i < lower.length(); i++) {
            if (findEmoticon(lower, i, table) > 0) {
                return true;
            }
        }
        return false;
    }

    /** Length of the longest emoticon text starting at i, or 0. */
    public final int findEmoticon(String lower, int i, Map<String, Integer> table) {
        for (int len = lower.length() - i; len > 0; len--) {
            if (table.containsKey(lower.substring(i, i + len))) {
                return len;
            }
        }
        return 0;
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
        if (manager.mEmoticonImageGetter == null) {
            manager.setBrariNorEmoticonGetter(context);
        }
        String lower = out.toString().toLowerCase(Locale.ROOT);
        int i = 0;
        while (i < lower.length()) {
            int matched = findEmoticon(lower, i, table);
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

    // ---- custom emoticons: tags

    public boolean containsCustomEmoticon(String text) {
        return text != null && CUSTOM_EMOTICON_TAG.matcher(text).find();
    }

    public int getCustomEmoticonCount(String text) {
        int count = 0;
        Matcher m = CUSTOM_EMOTICON_TAG.matcher(text == null ? "" : text);
        while (m.find()) {
            count++;
        }
        return count;
    }

    /** The header line that tells the receivers which custom emoticons the message holds. */
    public String getCustomEmoticonSCOVHeader(String wbmlMsg) {
        StringBuilder ids = new StringBuilder();
        Matcher m = CUSTOM_EMOTICON_TAG.matcher(wbmlMsg == null ? "" : wbmlMsg);
        while (m.find()) {
            ids.append(ids.length() == 0 ? "" : ";").append(m.group(1)).append(':').append(m.group(2));
        }
        return "emoticon:" + ids + "\r\n";
    }

    /** The text with each custom emoticon tag replaced by its name (notifications, previews). */
    public String getCustomEmoticonString(String text) {
        return CUSTOM_EMOTICON_TAG.matcher(text == null ? "" : text).replaceAll("$3");
    }

    public Spannable getCustomEmoticonSpannable(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        replaceTags(builder, CUSTOM_EMOTICON_TAG, 3);
        return builder;
    }

    /** A room list's last message: text emoticons as pictures, custom emoticons by name. */
    public Spannable getEmoticonSpannableRoom(String text) {
        return getBrariNorEmoticonSpannable(getCustomEmoticonString(stripLinkTag(text)));
    }

    /** Replaces each match in place by its group, keeping the other spans; the group's places. */
    public final ArrayList<int[]> replaceTags(SpannableStringBuilder builder, Pattern pattern, int group) {
        ArrayList<int[]> places = new ArrayList<>();
        Matcher m = pattern.matcher(builder.toString());
        int shift = 0;
        while (m.find()) {
            int start = m.start() - shift;
            String kept = m.group(group);
            builder.replace(start, m.end() - shift, kept);
            places.add(new int[] {start, start + kept.length(), m.start()});
            shift += (m.end() - m.start()) - kept.length();
        }
        return places;
    }

    /**
     * The custom emoticons of a text. With replace, each tag in the builder becomes its name, and
     * each entry's place is that of the name; else the tags stay and the places are the tags'.
     */
    public ArrayList<CustomEmoticonEntry> getCustomEmoticonList(boolean replace, String cmn, SpannableStringBuilder builder) {
        ArrayList<CustomEmoticonEntry> list = new ArrayList<>();
        Matcher m = CUSTOM_EMOTICON_TAG.matcher(builder.toString());
        int shift = 0;
        while (m.find()) {
            CustomEmoticonEntry entry = new CustomEmoticonEntry();
            entry.eid = m.group(1);
            entry.tagId = m.group(2).isEmpty() ? m.group(1) : m.group(1) + ":" + m.group(2);
            entry.ename = m.group(3);
            entry.text = m.group();
            entry.key = CustomEmoticonManager.getInstance(context).getCustomEmoticonDownloadUrl(entry.eid, cmn);
            entry.start = m.start() - shift;
            if (replace) {
                builder.replace(entry.start, m.end() - shift, entry.ename);
                shift += entry.text.length() - entry.ename.length();
                entry.end = entry.start + entry.ename.length();
            } else {
                entry.end = m.end();
            }
            list.add(entry);
        }
        return list;
    }

    /** The custom emoticons of a message to show: each tag in the builder becomes its name. */
    public ArrayList<CustomEmoticonMsg> getCustomEmoticonMsgList(boolean replace, String cmn, SpannableStringBuilder builder) {
        ArrayList<CustomEmoticonMsg> list = new ArrayList<>();
        for (CustomEmoticonEntry entry : getCustomEmoticonList(replace, cmn, builder)) {
            CustomEmoticonMsg msg = new CustomEmoticonMsg();
            msg.key = entry.key;
            msg.eid = entry.eid;
            msg.ename = entry.ename;
            msg.start = entry.start;
            msg.end = entry.end;
            list.add(msg);
        }
        return list;
    }

    // ---- custom emoticons: pictures

    public Bitmap loadCachedBitmap(ImageCacheManager icm, String imageKey, String uuid) {
        return icm.getImageCache(imageKey);
    }

    /** A picture for the text, no wider than maxWidth when that is above 0. */
    public ImageSpan createImageSpan(Bitmap bitmap, int maxWidth, String text, boolean isFinalEmot) {
        Bitmap bm = maxWidth > 0 ? BitmapUtil.resizeBitmapByMaxWidth(bitmap, maxWidth, false) : bitmap;
        return new ImageSpan(context, bm, ImageSpan.ALIGN_BOTTOM);
    }

    /**
     * Fetches each entry's picture (the image cache first); when one is there the callback gets the
     * entry, its imageSpan set. With resize the picture is cut to the editor's thumbnail width.
     */
    public Spannable getMyCustomEmoticonSpannableThumb(boolean resize, boolean fromPallet, SpannableStringBuilder oriQuery,
            SpannableStringBuilder newQuery, ArrayList list, boolean useCache, View view, Spannable spannable,
            String cmn, MyEmoticonCallback callback) {
        int maxWidth = AndroidUtil.convertDipToPixel(context, 30);
        // The palette's cells use the thumbnail cache, which its click handler checks.
        CacheType cacheType = fromPallet ? CacheType.CUSTOM_EMOTICON_THUMB : CacheType.CUSTOM_EMOTICON;
        ImageCacheManager icm = ImageCacheManager.getInstance(context, cacheType);
        for (Object item : list == null ? new ArrayList() : list) {
            CustomEmoticonEntry entry = (CustomEmoticonEntry) item;
            if (downloadingEmoticonMap.containsKey(entry.key)) {
                continue;
            }
            downloadingEmoticonMap.put(entry.key, entry);
            ImageDownloader downloader = new ImageDownloader(context);
            downloader.setOnAsyncImageDownload(new EmoticonDownloadListener(this, resize, icm, entry.key,
                    entry.eid, entry.key, maxWidth, entry, callback));
            downloader.download(cacheType, entry.key);
        }
        return spannable;
    }

    /** The picture of a buddy's (or one's own) custom emoticon tag, for the copy list. */
    public void getSaveCustomEmoticonSpannable(boolean isMy, SpannableString tag, String cmn, SaveEmoticonCallback callback) {
        ArrayList<CustomEmoticonEntry> list = getCustomEmoticonList(false, cmn, new SpannableStringBuilder(tag));
        getMyCustomEmoticonSpannableThumb(false, false, null, null, list, true, null, tag, cmn,
                callback == null ? null : callback::onSaveCustomEmoticonCallback);
    }

    /**
     * Asks for the picture of each custom emoticon of a shown message; each one that comes goes
     * through the callback (setSpanInTextView). Pictures already in memory are set at once.
     */
    public Spannable getMsgCustomEmoticonSpannable(SpannableTextView view, ArrayList<CustomEmoticonMsg> list,
            SpannableStringBuilder builder, String cmn, boolean useCache, EmoticonMsgCallback callback) {
        return getMsgCustomEmoticonSpannable(view, list, builder, cmn, 0, useCache, callback);
    }

    public Spannable getMsgCustomEmoticonSpannable(SpannableTextView view, ArrayList<CustomEmoticonMsg> list,
            SpannableStringBuilder builder, String cmn, int maxWidth, boolean useCache, EmoticonMsgCallback callback) {
        if (list == null) {
            return builder;
        }
        for (int i = 0; i < list.size(); i++) {
            CustomEmoticonMsg msg = list.get(i);
            msg.spanTextView = view;
            synchronized (receivedEmoticonMsgs) {
                receivedEmoticonMsgs.add(msg);
            }
            ImageDownloader downloader = new ImageDownloader(context);
            downloader.setOnAsyncImageDownload(new EmoticonMsgDownloadListener(this, list, callback, view, msg,
                    maxWidth, msg.ename, i == list.size() - 1));
            downloader.download(CacheType.CUSTOM_EMOTICON, msg.key);
            if (msg.imageSpan != null && msg.end <= builder.length()) {
                builder.setSpan(msg.imageSpan, msg.start, msg.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /** Puts a message emoticon's picture into its view, if the view still shows that message. */
    public void setSpanInTextView(SpannableTextView view, ArrayList list, CustomEmoticonMsg msg, int msgType) {
        SpannableTextView target = msg.getSpanTextView() != null ? msg.getSpanTextView() : view;
        if (target == null || msg.imageSpan == null || target.getCustomEmotList() != list) {
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder(target.getText());
        if (msg.end <= text.length()) {
            text.setSpan(msg.imageSpan, msg.start, msg.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        target.setMsgType(msgType);
        target.setSpanText(text, true);
    }

    public void setSpanInTextView(SpannableTextView view, ArrayList list, CustomEmoticonMsg msg, int msgType,
            boolean isMention, ArrayList mentionDatas) {
        setSpanInTextView(view, list, msg, msgType);
        SpannableTextView target = msg.getSpanTextView() != null ? msg.getSpanTextView() : view;
        if (isMention && target != null && target.getText() instanceof Spannable) {
            convertMentionBuilder(context, (Spannable) target.getText(), msgType, true, mentionDatas);
        }
    }

    // ---- links, warn text, search words

    public Spannable getLinkTagSpannable(Spannable spannable) {
        SpannableStringBuilder builder = new SpannableStringBuilder(spannable == null ? "" : spannable);
        Matcher m = LINK_TAG.matcher(builder.toString());
        ArrayList<String> urls = new ArrayList<>();
        while (m.find()) {
            urls.add(m.group(1));
        }
        ArrayList<int[]> places = replaceTags(builder, LINK_TAG, 2);
        for (int i = 0; i < places.size(); i++) {
            builder.setSpan(new URLSpan(urls.get(i)), places.get(i)[0], places.get(i)[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public String stripLinkTag(String text) {
        return LINK_TAG.matcher(text == null ? "" : text).replaceAll("$2");
    }

    public String getTextBeforeLinkTag(String text) {
        Matcher m = LINK_TAG.matcher(text == null ? "" : text);
        return m.find() ? text.substring(0, m.start()) : text;
    }

    public Spannable convertWarnText(Spannable spannable) {
        SpannableStringBuilder builder = new SpannableStringBuilder(spannable);
        for (int[] place : replaceTags(builder, WARN_TAG, 1)) {
            builder.setSpan(new ForegroundColorSpan(Color.RED), place[0], place[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public void convertSearchWordHighlight(Spannable spannable, String searchWord) {
        if (spannable == null || searchWord == null || searchWord.isEmpty()) {
            return;
        }
        String lower = spannable.toString().toLowerCase();
        String word = searchWord.toLowerCase();
        for (int i = lower.indexOf(word); i >= 0; i = lower.indexOf(word, i + word.length())) {
            spannable.setSpan(new BackgroundColorSpan(Color.YELLOW), i, i + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** The search word in bold, besides its highlight. */
    public void convertSearchWordBlock(Spannable spannable, String searchWord) {
        convertSearchWordHighlight(spannable, searchWord);
        for (BackgroundColorSpan span : spannable.getSpans(0, spannable.length(), BackgroundColorSpan.class)) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.getSpanStart(span), spannable.getSpanEnd(span),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    // ---- mentions

    /** A mention message's mentioned names (offset and length of each) in the mention colour. */
    public void convertMentionBuilder(Context context, Spannable spannable, int msgType, boolean isMention, ArrayList mentionDatas) {
        if (!isMention || spannable == null || mentionDatas == null) {
            return;
        }
        for (Object item : mentionDatas) {
            MsgMentionData data = (MsgMentionData) item;
            if (data.offset >= 0 && data.offset + data.length <= spannable.length()) {
                spannable.setSpan(new ForegroundColorSpan(Color.BLUE), data.offset, data.offset + data.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** Puts "@name " for the picked buddy in place of the typed "@..." from start to end. */
    public Editable setMentionSpannable(Context context, Editable editable, int start, int end, Buddy mention) {
        String text = "@" + mention.name;
        editable.replace(start, end, text + " ");
        editable.setSpan(new MentionSpan(mention), start, start + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return editable;
    }

    /** Drops the mention spans whose text no longer reads "@name". */
    public Spannable resetMentionSpannable(Spannable spannable) {
        for (MentionSpan span : spannable.getSpans(0, spannable.length(), MentionSpan.class)) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            if (!("@" + span.buddy.name).equals(spannable.subSequence(start, end).toString())) {
                spannable.removeSpan(span);
            }
        }
        return spannable;
    }
}
