/*
 * Enumerates image cache kinds. Each entry fixes a cachePath name, a maxSize, an availableTime in
 * milliseconds, whether memory and file caching are on, the compression format for stored files,
 * and whether logout clears it. The getters only return these fields. The cachePath strings are
 * distinct across all entries.
 */
package app.image.cache;

import android.graphics.Bitmap;

public enum CacheType {
    /**
     * The only entry for which isCache returns false; memory and file caching are both off.
     */
    NO_CACHE("NoCache", 0, 0, false, false, Bitmap.CompressFormat.JPEG, false),
    PROFILE("Profile", 200, 0, true, true, Bitmap.CompressFormat.JPEG, false),
    PROFILE_LARGE("ProfileLarge", 1280, 0, true, true, Bitmap.CompressFormat.JPEG, false),
    /**
     * 2 * (60 * 60 * 1000) is 7,200,000 ms, two hours; most entries use 0 instead.
     */
    GROUP_PROFILE("Group", 200, 2 * (60 * 60 * 1000), true, true, Bitmap.CompressFormat.JPEG, true),
    ELLAVIO_PROFILE("EllaVio", 200, 2 * (60 * 60 * 1000), true, true, Bitmap.CompressFormat.JPEG, true),
    ELLAVIO_PROFILE_LARGE("EllaVioLand", 200, 2 * (60 * 60 * 1000), true, true, Bitmap.CompressFormat.JPEG, true),
    MESSAGE_THUMB("Message", 200, 0, true, true, Bitmap.CompressFormat.PNG, true),
    /**
     * Memory cache only; no files are written.
     */
    MESSAGE_ORG_TEMP("Message_Temp", 200, 0, true, false, Bitmap.CompressFormat.PNG, true),
    /**
     * File cache only; the memory cache is off.
     */
    MESSAGE_ORG("ViewerImage", 1280, 0, false, true, Bitmap.CompressFormat.PNG, true),
    MESSAGE_INFO("Message_Info", 512, 0, true, true, Bitmap.CompressFormat.PNG, true),
    SNAPCHAT("SnapChat", 200, 0, true, true, Bitmap.CompressFormat.JPEG, true),
    /**
     * Neither cache is on, yet it is still cleared on logout and isCache returns true.
     */
    BOMB("Bomb", 200, 0, false, false, Bitmap.CompressFormat.PNG, true),
    GALLERY("Gallery", 200, 0, true, false, Bitmap.CompressFormat.PNG, true),
    GALLERY_VIEWER_IMAGE("GalleryViewerImage", 2048, 2 * (60 * 60 * 1000), true, false, Bitmap.CompressFormat.PNG, true),
    MELDENIA_INFO("MeldeniaInfo", 1280, 0, true, true, Bitmap.CompressFormat.PNG, false),
    MELDENIA_DETAIL("MeldeniaDetail", 2048, 0, true, true, Bitmap.CompressFormat.PNG, false),
    MELDENIA_DETAIL_4("ActiconDetail4", 2048, 0, true, true, Bitmap.CompressFormat.PNG, false),
    EMOTICON("EMOTICON", 256, 0, true, true, Bitmap.CompressFormat.PNG, false),
    CUSTOM_EMOTICON("CutomEmoticon", 200, 0, true, true, Bitmap.CompressFormat.PNG, false),
    CUSTOM_EMOTICON_THUMB("CutomEmoticonThumbBig", 200, 0, true, true, Bitmap.CompressFormat.PNG, false),
    CUSTOM_EMOTICON_THUMB_OLD("CutomEmoticonThumb", 200, 0, true, true, Bitmap.CompressFormat.PNG, false),
    APP_LIST("AppList", 200, 0, true, true, Bitmap.CompressFormat.PNG, false),
    WEB_PREVIEW("WebPreview", 512, 0, true, true, Bitmap.CompressFormat.PNG, false);

    /**
     * The fields are public final, so direct reads and the getters give the same values.
     */
    public final boolean fileCacheEnabled;
    public final Bitmap.CompressFormat fileFormat;
    public final boolean memoryCacheEnabled;
    public final boolean removeOnLogout;
    /**
     * Kept as an int of milliseconds; two hours fits easily in int range.
     */
    public final int availableTime;
    public final String cachePath;
    public final int maxSize;

    /**
     * Every entry passes its arguments in this order: path, size, time, memory flag, file flag,
     * format, logout flag.
     */
    private CacheType(String cachePath, int maxSize, int availableTime, boolean memoryCacheEnabled, boolean fileCacheEnabled, Bitmap.CompressFormat fileFormat, boolean removeOnLogout) {
        this.cachePath = cachePath;
        this.maxSize = maxSize;
        this.availableTime = availableTime;
        this.memoryCacheEnabled = memoryCacheEnabled;
        this.fileCacheEnabled = fileCacheEnabled;
        this.fileFormat = fileFormat;
        this.removeOnLogout = removeOnLogout;
    }

    public int getAvailableTime() {
        return this.availableTime;
    }

    public String getCachePath() {
        return this.cachePath;
    }

    public Bitmap.CompressFormat getFileFormat() {
        return this.fileFormat;
    }

    public int getMaxSize() {
        return this.maxSize;
    }

    public boolean isCache() {
        // For enum constants, equals is identity, so this is true for every entry except NO_CACHE.
        return !equals(NO_CACHE);
    }

    public boolean isEnableFileCache() {
        return this.fileCacheEnabled;
    }

    public boolean isEnableMemoryCache() {
        return this.memoryCacheEnabled;
    }

    public boolean isRemoveCacheForLogout() {
        return this.removeOnLogout;
    }
}
