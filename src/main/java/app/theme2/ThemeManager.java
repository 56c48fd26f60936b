/*
 * Holds the chat screen theme as resource ids for the skin, bubbles, snap frames and text colors,
 * plus an optional custom skin bitmap. The ids are picked from parallel tables by a theme index.
 * getInstance builds a shared instance, and loadThemeSetting fills it from the THEME_INDEX and
 * THEME_PATH preferences through setTheme and setThemePath. Those two methods write into that
 * shared instance, not into the object they are called on. getCurrTheme builds a separate instance
 * for a single index, and isSetupTheme records whether the last load applied a theme.
 */
package app.theme2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.BitmapUtil;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.PrefManager;
import app.storage.BrariNorPaths;

import java.io.File;

public final class ThemeManager {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Each full table built by the constructor has this many entries, so valid theme indices run
     * from 0 to 11; getCurrTheme checks the same bound.
     */
    public static final int SUPPORT_THEME_CNT = 12;
    /**
     * Volatile, so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    public static volatile ThemeManager sInstance;
    /**
     * Custom skin decoded by setThemePath; it is cleared to null whenever setTheme applies a
     * built-in theme.
     */
    public Drawable mCustomSkin;
    public int mDateColor;
    /**
     * In each 12-entry table, entries at the same index across tables form one theme; e.g. theme 3
     * uses mDateColorResIds[3], mTimeColorResIds[3] and so on.
     */
    public final int[] mDateColorResIds;
    public int mNameColor;
    public final int[] mNameColorResIds;
    /**
     * Single-entry tables like this one are always read at index 0, so receive bubbles, receive
     * snap frames, reply title and divider colors, the receive deleted icon and the reply
     * original-name color stay the same across themes.
     */
    public final int[] mRecvBubbleResIds;
    public int mRecvBubbleResId;
    public int mRecvDeletedIconResId;
    public final int[] mRecvDeletedIconResIds;
    public int mRecvDeletedTextColor;
    public final int[] mRecvDeletedTextColorResIds;
    public int mRecvReplyOrgNameColor;
    public final int[] mRecvReplyOrgNameColorResIds;
    public final int[] mRecvSnapFrameResIds;
    public int mRecvSnapFrameResId;
    public int mRecvTextColor;
    public final int[] mRecvTextColorResIds;
    public final int[] mSendBubbleResIds;
    public int mSendBubbleResId;
    public int mSendDeletedIconResId;
    public final int[] mSendDeletedIconResIds;
    public int mSendDeletedTextColor;
    public final int[] mSendDeletedTextColorResIds;
    public int mSendInfoSrcTextColor;
    public final int[] mSendInfoSrcTextColorResIds;
    public int mSendReplyDividerColor;
    public final int[] mSendReplyDividerColorResIds;
    public int mSendReplyTitleColor;
    public final int[] mSendReplyTitleColorResIds;
    public final int[] mSendSnapFrameResIds;
    public int mSendSnapFrameResId;
    public int mSendTextColor;
    public final int[] mSendTextColorResIds;
    /**
     * A zero here, or in the date, time or name color, makes getInstance(Context) reload the
     * settings.
     */
    public int mSkinResId;
    public int mTimeColor;
    public final int[] mTimeColorResIds;
    public final int[] mThemeSkinResIds;
    /**
     * Set true once setTheme or setThemePath has applied values; set false when the stored index
     * cannot be parsed or setTheme's lookup fails.
     */
    public boolean isSetupTheme;

    /**
     * Builds the tables and leaves every selected id at 0 with no custom skin, which is the state
     * getInstance(Context) treats as not yet loaded.
     */
    public ThemeManager() {
        this.mThemeSkinResIds = new int[]{2131232411, 2131231190, 2131231191, 2131231192, 2131231193, 2131231194, 2131231195, 2131231196, 2131231197, 2131231187, 2131231188, 2131231189};
        this.mDateColorResIds = new int[]{2131100843, 2131100730, 2131100731, 2131100732, 2131100733, 2131100734, 2131100735, 2131100736, 2131100737, 2131100738, 2131100739, 2131100740};
        this.mTimeColorResIds = new int[]{2131100883, 2131100807, 2131100808, 2131100809, 2131100810, 2131100811, 2131100812, 2131100813, 2131100814, 2131100815, 2131100816, 2131100817};
        this.mNameColorResIds = new int[]{2131100882, 2131100741, 2131100742, 2131100743, 2131100744, 2131100745, 2131100746, 2131100747, 2131100748, 2131100749, 2131100750, 2131100751};
        this.mRecvBubbleResIds = new int[]{2131232414};
        this.mSendBubbleResIds = new int[]{2131232422, 2131231178, 2131231179, 2131231180, 2131231181, 2131231182, 2131231183, 2131231184, 2131231185, 2131231175, 2131231176, 2131231177};
        this.mRecvSnapFrameResIds = new int[]{2131230898};
        this.mSendSnapFrameResIds = new int[]{2131230899, 2131231234, 2131231235, 2131231236, 2131231237, 2131231238, 2131231239, 2131231240, 2131231241, 2131231231, 2131231232, 2131231233};
        this.mSendTextColorResIds = new int[]{2131100875, 2131100785, 2131100786, 2131100787, 2131100788, 2131100789, 2131100790, 2131100791, 2131100792, 2131100793, 2131100794, 2131100795};
        // All twelve slots hold the same id, so the send deleted icon does not change with the
        // theme.
        this.mSendDeletedIconResIds = new int[]{2131231835, 2131231835, 2131231835, 2131231835, 2131231835, 2131231835, 2131231835, 2131231835, 2131231835, 2131231835, 2131231835, 2131231835};
        this.mSendDeletedTextColorResIds = new int[]{2131100876, 2131100796, 2131100797, 2131100798, 2131100799, 2131100800, 2131100801, 2131100802, 2131100803, 2131100804, 2131100805, 2131100806};
        this.mSendReplyTitleColorResIds = new int[]{2131100874};
        this.mSendReplyDividerColorResIds = new int[]{2131100872};
        this.mSendInfoSrcTextColorResIds = new int[]{2131100871, 2131100774, 2131100775, 2131100776, 2131100777, 2131100778, 2131100779, 2131100780, 2131100781, 2131100782, 2131100783, 2131100784};
        this.mRecvTextColorResIds = new int[]{2131100858, 2131100752, 2131100753, 2131100754, 2131100755, 2131100756, 2131100757, 2131100758, 2131100759, 2131100760, 2131100761, 2131100762};
        this.mRecvDeletedIconResIds = new int[]{2131231835};
        this.mRecvDeletedTextColorResIds = new int[]{2131100852, 2131100763, 2131100764, 2131100765, 2131100766, 2131100767, 2131100768, 2131100769, 2131100770, 2131100771, 2131100772, 2131100773};
        this.mRecvReplyOrgNameColorResIds = new int[]{2131100857};
        this.mCustomSkin = null;
        this.mSkinResId = 0;
        this.mDateColor = 0;
        this.mTimeColor = 0;
        this.mNameColor = 0;
        this.mSendBubbleResId = 0;
        this.mRecvBubbleResId = 0;
        this.mSendSnapFrameResId = 0;
        this.mRecvSnapFrameResId = 0;
        this.mSendTextColor = 0;
        this.mSendInfoSrcTextColor = 0;
        this.mSendDeletedIconResId = 0;
        this.mSendDeletedTextColor = 0;
        this.mSendReplyTitleColor = 0;
        this.mSendReplyDividerColor = 0;
        this.mRecvTextColor = 0;
        this.mRecvDeletedIconResId = 0;
        this.mRecvDeletedTextColor = 0;
        this.mRecvReplyOrgNameColor = 0;
        this.isSetupTheme = false;
    }

    /**
     * Builds a standalone theme for one index and fills this object's own fields. An out-of-range
     * index throws inside the try and is logged, and every field from the failing lookup onward
     * stays 0; e.g. index 12 already fails at the skin lookup, so every value stays 0.
     */
    public ThemeManager(int themeIndex) {
        this();
        try {
            this.mCustomSkin = null;
            this.mSkinResId = this.mThemeSkinResIds[themeIndex];
            this.mDateColor = this.mDateColorResIds[themeIndex];
            this.mTimeColor = this.mTimeColorResIds[themeIndex];
            this.mNameColor = this.mNameColorResIds[themeIndex];
            this.mSendBubbleResId = this.mSendBubbleResIds[themeIndex];
            this.mRecvBubbleResId = this.mRecvBubbleResIds[0];
            this.mSendSnapFrameResId = this.mSendSnapFrameResIds[themeIndex];
            this.mRecvSnapFrameResId = this.mRecvSnapFrameResIds[0];
            this.mSendTextColor = this.mSendTextColorResIds[themeIndex];
            this.mSendInfoSrcTextColor = this.mSendInfoSrcTextColorResIds[themeIndex];
            this.mSendDeletedIconResId = this.mSendDeletedIconResIds[themeIndex];
            this.mSendDeletedTextColor = this.mSendDeletedTextColorResIds[themeIndex];
            this.mSendReplyTitleColor = this.mSendReplyTitleColorResIds[0];
            this.mSendReplyDividerColor = this.mSendReplyDividerColorResIds[0];
            this.mRecvTextColor = this.mRecvTextColorResIds[themeIndex];
            this.mRecvDeletedIconResId = this.mRecvDeletedIconResIds[0];
            this.mRecvDeletedTextColor = this.mRecvDeletedTextColorResIds[themeIndex];
            this.mRecvReplyOrgNameColor = this.mRecvReplyOrgNameColorResIds[0];
        }
        catch(Exception e) {
            if(LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * After this, the next getInstance call builds a fresh shared instance, and the Context
     * overload also reloads its settings.
     */
    public void clearInstance() {
        ThemeManager.sInstance = null;
    }

    /**
     * Returns null for any index outside 0 to 11; e.g. -1, the custom-path marker in
     * loadThemeSetting, and 12 both give null, while 3 gives a new instance holding theme 3.
     */
    public static ThemeManager getCurrTheme(Context context, int themeIndex) {
        if(themeIndex < 0) {
            return null;
        }
        if(themeIndex >= 0 && themeIndex < 12) {
            try {
                return new ThemeManager(themeIndex);
            }
            catch(Exception ignored) {
                return null;
            }
        }
        return null;
    }

    /**
     * Creates the shared instance without loading settings, so its ids stay 0 until
     * loadThemeSetting or setTheme runs; setTheme, setThemePath and getMsgFileTheme all need this
     * instance to exist.
     */
    public static ThemeManager getInstance() {
        if(ThemeManager.sInstance == null) {
            synchronized(ThemeManager.class) {
                if(ThemeManager.sInstance == null) {
                    ThemeManager.sInstance = new ThemeManager();
                }
            }
        }
        return ThemeManager.sInstance;
    }

    /**
     * Settings are loaded on first creation. They are reloaded on any call where the skin, date,
     * time or name id is still 0, for example when the no-argument getInstance created the
     * instance first. The reload runs under the class lock.
     */
    public static synchronized ThemeManager getInstance(Context context) {
        if(ThemeManager.sInstance == null) {
            synchronized(ThemeManager.class) {
                if(ThemeManager.sInstance == null) {
                    ThemeManager.sInstance = new ThemeManager();
                    // Settings load inside the lock and only after the assignment, because
                    // loadThemeSetting writes through sInstance.
                    ThemeManager.loadThemeSetting(context);
                }
            }
        }
        ThemeManager instance = ThemeManager.sInstance;
        if(instance.mSkinResId == 0 || instance.mDateColor == 0 || instance.mTimeColor == 0 || instance.mNameColor == 0) {
            if(LogConfig.LOG_ENABLE) {
                Log.e("MyTheme", "checkThemeResource not found");
            }
            ThemeManager.loadThemeSetting(context);
        }
        return ThemeManager.sInstance;
    }

    /**
     * Reads the shared instance rather than this object; e.g. after theme 3 is loaded, true gives
     * mSendBubbleResIds[3] and false gives the single receive bubble id.
     */
    public int getMsgFileTheme(boolean isSend) {
        if(isSend) {
            return ThemeManager.sInstance.mSendBubbleResId;
        }
        return ThemeManager.sInstance.mRecvBubbleResId;
    }

    /**
     * Creates the theme directory when it is missing and returns the configured path as is; a null
     * or empty path skips the directory step and is still returned.
     */
    public static String getBrariNorUCThemePath() {
        String path = BrariNorPaths.BRARINOR_THEME_PATH;
        if(path != null && !"".equals(path)) {
            File file = new File(path);
            if(!file.exists()) {
                file.mkdirs();
            }
        }
        return path;
    }

    /**
     * sInstance must already exist, because every branch writes through it.
     */
    public static void loadThemeSetting(Context context) {
        int themeIndex = 0;
        try {
            // A missing THEME_INDEX defaults to "0"; a non-numeric value takes the catch branch,
            // which leaves the current ids untouched.
            themeIndex = Integer.parseInt(PrefManager.getInstance().getValue(context, "THEME_INDEX", String.valueOf(0)));
        }
        catch(Exception ignored) {
            ThemeManager.sInstance.isSetupTheme = false;
            return;
        }
        // -1 marks a custom skin: theme 0's ids are applied first, then the image at THEME_PATH
        // becomes the skin when it decodes, and otherwise theme 0's skin id stays.
        if(themeIndex == -1) {
            String path = PrefManager.getInstance().getValue(context, "THEME_PATH", null);
            ThemeManager.getInstance().setTheme(0);
            ThemeManager.sInstance.setThemePath(context, path);
            return;
        }
        // Every stored index other than -1 applies that theme's resources.
        ThemeManager.sInstance.setTheme(themeIndex);
    }

    public void setMsgTheme(Context context, TextView textView, TextView textView2, TextView textView3, TextView textView4, LinearLayout layout, ImageView imageView, LinearLayout layout2, LinearLayout layout3, LinearLayout layout4, ImageView imageView2, LinearLayout layout5, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12) {
        this.setMsgTheme(context, textView, textView2, textView3, textView4, layout, textView5, layout4, textView12);
    }

    public void setMsgTheme(Context context, TextView textView, TextView textView2, TextView textView3, TextView textView4, LinearLayout layout, TextView textView5, LinearLayout layout2, TextView textView6) {
    }

    public void setMsgThemeDate(Context context, TextView textView) {
    }

    public void setMsgThemeReceiver(Context context, TextView textView, TextView textView2) {
    }

    public void setMsgThemeRecvDeleted(Context context, LinearLayout layout, TextView textView) {
    }

    public void setMsgThemeRecvInfo(Context context, LinearLayout layout, TextView textView) {
    }

    public void setMsgThemeRecvMention(Context context, LinearLayout layout, TextView textView) {
    }

    public void setMsgThemeRecvReply(Context context, LinearLayout layout, TextView textView, TextView textView2, TextView textView3) {
    }

    public void setMsgThemeRecvWbml(Context context, LinearLayout layout, TextView textView) {
    }

    public void setMsgThemeRecvWbmlSnap(ImageView imageView) {
    }

    public void setMsgThemeSendDeleted(Context context, LinearLayout layout, TextView textView) {
    }

    public void setMsgThemeSendFile(Context context, TextView textView, TextView textView2, TextView textView3) {
    }

    public void setMsgThemeSendInfo(Context context, LinearLayout layout, TextView textView, LinearLayout layout2, TextView textView2, TextView textView3, TextView textView4) {
    }

    public void setMsgThemeSendMention(Context context, LinearLayout layout, TextView textView) {
    }

    public void setMsgThemeSendReply(Context context, LinearLayout layout, TextView textView, TextView textView2, ImageView imageView, TextView textView3) {
    }

    public void setMsgThemeSendWbml(Context context, LinearLayout layout, TextView textView) {
    }

    public void setMsgThemeSendWbmlSnap(ImageView imageView) {
    }

    public void setMsgThemeSender(Context context, TextView textView) {
    }

    /**
     * Copies entry themeIndex of each full table, and entry 0 of each single-entry table, into the
     * shared instance. The tables are read from this object, and the constructor builds them
     * identically for every instance.
     */
    public void setTheme(int themeIndex) {
        try {
            ThemeManager.sInstance.mCustomSkin = null;
            // Because the target is sInstance, calling setTheme on an instance from getCurrTheme
            // changes the shared theme, not that instance.
            ThemeManager.sInstance.mSkinResId = this.mThemeSkinResIds[themeIndex];
            ThemeManager.sInstance.mDateColor = this.mDateColorResIds[themeIndex];
            ThemeManager.sInstance.mTimeColor = this.mTimeColorResIds[themeIndex];
            ThemeManager.sInstance.mNameColor = this.mNameColorResIds[themeIndex];
            ThemeManager.sInstance.mSendBubbleResId = this.mSendBubbleResIds[themeIndex];
            ThemeManager.sInstance.mRecvBubbleResId = this.mRecvBubbleResIds[0];
            ThemeManager.sInstance.mSendSnapFrameResId = this.mSendSnapFrameResIds[themeIndex];
            ThemeManager.sInstance.mRecvSnapFrameResId = this.mRecvSnapFrameResIds[0];
            ThemeManager.sInstance.mSendTextColor = this.mSendTextColorResIds[themeIndex];
            ThemeManager.sInstance.mSendInfoSrcTextColor = this.mSendInfoSrcTextColorResIds[themeIndex];
            ThemeManager.sInstance.mSendDeletedIconResId = this.mSendDeletedIconResIds[themeIndex];
            ThemeManager.sInstance.mSendDeletedTextColor = this.mSendDeletedTextColorResIds[themeIndex];
            ThemeManager.sInstance.mSendReplyTitleColor = this.mSendReplyTitleColorResIds[0];
            ThemeManager.sInstance.mSendReplyDividerColor = this.mSendReplyDividerColorResIds[0];
            ThemeManager.sInstance.mRecvTextColor = this.mRecvTextColorResIds[themeIndex];
            ThemeManager.sInstance.mRecvDeletedIconResId = this.mRecvDeletedIconResIds[0];
            ThemeManager.sInstance.mRecvDeletedTextColor = this.mRecvDeletedTextColorResIds[themeIndex];
            ThemeManager.sInstance.mRecvReplyOrgNameColor = this.mRecvReplyOrgNameColorResIds[0];
            ThemeManager.sInstance.isSetupTheme = true;
        }
        catch(Exception e) {
            if(LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            ThemeManager.sInstance.isSetupTheme = false;
        }
    }

    /**
     * With a path that decodes, the custom skin is set and mSkinResId keeps whatever it held. When
     * decoding returns null or the path is empty, the skin falls back to theme 0's skin id.
     * isSetupTheme becomes true in all three outcomes.
     */
    public void setThemePath(Context context, String path) {
        if(!TextUtils.isEmpty(path)) {
            Bitmap bitmap = BitmapUtil.decodeSampledBitmap(path, 0x500);
            if(bitmap != null) {
                ThemeManager.sInstance.mCustomSkin = new BitmapDrawable(context.getResources(), bitmap);
                ThemeManager.sInstance.isSetupTheme = true;
                return;
            }
            ThemeManager.sInstance.mCustomSkin = null;
            ThemeManager.sInstance.mSkinResId = this.mThemeSkinResIds[0];
            ThemeManager.sInstance.isSetupTheme = true;
            return;
        }
        ThemeManager.sInstance.mCustomSkin = null;
        ThemeManager.sInstance.mSkinResId = this.mThemeSkinResIds[0];
        ThemeManager.sInstance.isSetupTheme = true;
    }
}
