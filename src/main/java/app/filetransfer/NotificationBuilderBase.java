/*
 * Abstract base for notification builders. Subclasses supply the notification itself, its tap
 * intent, the popup message and the room, group and tag identifiers. This class holds the user's
 * notification preferences and the shared build steps. loadSettings fills the preview, sound,
 * vibration and LED fields from saved settings, and applySoundAndVibration and applyIconSettings
 * read those fields, so it must run first or they see the field defaults. createBuilder opens a
 * NotificationCompat builder on the current channel id, which getRequestPermissionNotification
 * overwrites before building its own fixed-text notification.
 */
package app.filetransfer;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Message;

import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager;

import app.async.DateUtil;
import app.async.StringUtil;
import app.file.share.DbNames;
import app.log.AppLogger;
import app.log.LogConfig;
import app.notification.NotificationHelper;
import app.prefs.NotificationSettings;
import app.prefs.SettingsManager;
import app.util.CrashReporter;
import app.util3.AndroidUtil;

/**
 * 공통 Notification 구성
 */

public abstract class NotificationBuilderBase
{
    /**
     * Used by every helper here for resources, saved settings and icon creation.
     */
    public Context context;

    public abstract Notification getChildNotification(boolean is_dont_make_soundhandler_show, boolean is_sound_only_in_alert_notification);

    public abstract Notification getNotification(boolean is_refresh);

    public abstract Message getNotiPopupMsg(Context context, int a_alertPopupLevel);
    public abstract PendingIntent makeNotiBarAction(boolean isGroup);

    public abstract String getRoomId();
    public abstract String getMoimId();
    public abstract int getNotiGroupId();
    public abstract String getNotiTag();

    public int notiFromType           = 0;
    /**
     * Preview flag: decides in getMessageText whether the real text is shown, and in
     * applyIconSettings whether a sender or tree profile icon is built.
     */
    public boolean notiPreview        = false;
    /**
     * Sound, vibration and LED fields start at these defaults (sound and vibration off, LED on
     * with a null color) until loadSettings overwrites them.
     */
    public boolean useSound           = false;
    public boolean useVibrate         = false;
    public String buzzingPattern      = null;
    public boolean useLed             = true;
    public String ledColor            = null;
    /**
     * Passed with treeNo to build the tree profile large icon in applyIconSettings.
     */
    public String roomId              = null;
    /**
     * Passed to isOnlySmallIcon and makeMsgSenderLargeIcon to pick and build the sender's large
     * icon.
     */
    public String senderCmn           = null;
    public String senderName          = null;
    /**
     * Converted by DateUtil into the notification's shown timestamp in
     * getRequestPermissionNotification.
     */
    public String dateTimeStr         = null;
    public int badge                  = 0;

    /**
     * Read by createBuilder on each call. Changing it through setNotiChannelId affects every
     * builder created afterwards on this object.
     */
    public String mNotiChannelId;

    public String getNotiChannelId() {return mNotiChannelId;}
    public void setNotiChannelId(String notiChannelId) {this.mNotiChannelId = notiChannelId;}

    public NotificationBuilderBase(Context _context, String notiChannel)
    {
        context = _context;
        mNotiChannelId = notiChannel;
    }

    /**
     * Notification Bar Message 구성
     */
    public static String getMessageText(Context context, String a_text, boolean a_preview)
    {
        // Starts empty so that an exception from the emoticon or default-message lookup returns ""
        // rather than null.
        String ret = "";

        try
        {
            // Real text is shown only when preview is on and the text is not blank. For example,
            // preview true with text "  " still gives the default message.
            if(a_preview == true && !StringUtil.isNullOrBlank(a_text))
            {
                ret = EmoticonSpanManager.getInstance(context).getCustomEmoticonString(a_text);
            }
            else
            {
                ret = NotificationHelper.getDefaultMessage(context);
            }
        }
        catch(Exception e)
        {
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
        }

        return ret;
    }

    /**
     * Uses whatever channel id is set at call time, so any channel change must happen before this
     * call.
     */
    public final NotificationCompat.Builder createBuilder()
    {
        return NotificationHelper.getNofiCompatBuilder(context, getNotiChannelId());
    }

    /**
     * On Oreo and later, sound, vibration and lights come from the notification channel and the
     * builder's values are ignored, so nothing is applied. On Nougat, sound is applied only when
     * the flag is false. Below Nougat, the flag has the opposite meaning and sound is applied only
     * when it is true.
     */
    public final void applyNougatSound(boolean is_dont_make_soundhandler_show, NotificationCompat.Builder builder, boolean is_sound_only_in_alert_notification)
    {
        if(AndroidUtil.hasOreo())
        {

        }
        else if(AndroidUtil.hasNougat())
        {
            if(is_dont_make_soundhandler_show == false)
            {
                applySoundAndVibration(builder, is_sound_only_in_alert_notification);
            }
        }
        else
        {
            if(is_dont_make_soundhandler_show == true)
                applySoundAndVibration(builder, is_sound_only_in_alert_notification);
        }
    }

    public final void applySoundAndVibration(NotificationCompat.Builder builder, boolean is_sound_only_in_alert_notification)
    {
        /*******************************************************************
         *  LED Lights
         ********************************************************************/
        if(useLed ==  true && is_sound_only_in_alert_notification == true)
        {
            int ledc = NotificationHelper.getLedColor(ledColor);
            builder.setLights(ledc, 1000, 1000);
        }

        // Sound needs both the saved preference and the DbNames play-sound status to be on.
        if(useSound == true && DbNames.isPlaySoundStatus(context) == true) {
            builder.setSound(NotificationHelper.getMsgNotificationSound(context));
        }

        // Vibration follows the same two-part rule as sound.
        if(useVibrate == true && DbNames.isPlayVibratorStatus(context) == true)
        {
            builder.setVibrate(NotificationHelper.getMsgVibratorPattern(buzzingPattern));
        }
        else
        {
            // When vibration is not allowed, an empty pattern is set explicitly so the builder
            // carries no vibration.
            try
            {
                // 진동 없음
                builder.setVibrate(new long[]{});
            }
            catch (Exception e)
            {
                if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
            }
        }
    }

    /**
     * The small icon is the same resource in both branches. Only the large icon differs: a fixed
     * app or tree icon when only the small icon is to be shown, otherwise an icon built for the
     * sender or the tree profile. Failures while building an icon are only logged, so the small
     * icon and color are still set.
     */
    public final void applyIconSettings(NotificationCompat.Builder builder, boolean isTreeMsg, long treeNo)
    {
        boolean is_only_small_icon_noti_shown = NotificationHelper.isOnlySmallIcon(notiPreview, senderCmn);
        /*******************************************************************
         *  Large Icon
         *******************************************************************/
        if (is_only_small_icon_noti_shown)
        {
            try
            {
                // On Nougat and later this branch sets no large icon at all.
                if(AndroidUtil.hasNougat() == false)
                {
                    if(isTreeMsg == false) builder.setLargeIcon(NotificationHelper.getBrariNorLargeIcon(context));
                    else builder.setLargeIcon(NotificationHelper.getTreeLargeIcon(context));
                }
            }
            catch(Exception e)
            {
                if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
            }

            builder.setSmallIcon(NotificationHelper.getBrariNorSmallIconRes());
        }
        else
        {
            try
            {
                if(isTreeMsg == false) builder.setLargeIcon(NotificationHelper.makeMsgSenderLargeIcon(context, notiPreview, senderCmn));
                else builder.setLargeIcon(NotificationHelper.makeTreeProfileLargeIcon(context, notiPreview, roomId, treeNo));
            }
            catch(Exception e)
            {
                if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
            }

            builder.setSmallIcon(NotificationHelper.getBrariNorSmallIconRes());
        }

        // A failure to read the accent color is logged and the notification is built without it.
        try {
            builder.setColor(NotificationHelper.getNotiColor(context));
        } catch (Exception e)
        {
            if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
        }
    }

    /**
     * Combines values from the NotificationSettings object with the separate sound and buzzing
     * preferences from SettingsManager.
     */
    public final void loadSettings()
    {
        Context context = this.context;
        NotificationSettings settings = SettingsManager.getInstance(context).getSettings(context);
        notiPreview = settings.mPreview;

        useSound = SettingsManager.getInstance(context).getPrefUseSound(context);
        useVibrate = SettingsManager.getInstance(context).getPrefUseBuzzing(context);
        buzzingPattern = settings.mBuzzingPattern;
        useLed = settings.mLedAlarmUse;
        ledColor = NotificationHelper.getSavedLedColor(context);
    }

    /**
     * Builds a fixed-text notification from two string resources, shown as big text,
     * auto-cancelled and opened through makeNotiBarAction(false). Any exception is logged and
     * reported to Crashlytics as non-fatal, and null is returned, so callers must handle null.
     */
    public Notification getRequestPermissionNotification(boolean is_for_photo, boolean is_sound_only_in_alert_notification)
    {
        try
        {
            String title, contentText;

            title = context.getString(2131954404);
            contentText = context.getString(2131954450);

            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                    .setBigContentTitle(title)
                    .bigText(contentText);

            // Overwrites this object's channel id before createBuilder; the new id stays set for
            // later builds.
            setNotiChannelId(context.getString(2131951779));
            NotificationCompat.Builder builder = createBuilder();
            // Passing true means sound is applied only below Nougat; Nougat skips it and Oreo and
            // later set nothing here.
            applyNougatSound(true, builder, is_sound_only_in_alert_notification);

            /*******************************************************************
             *  Small Icon
             *******************************************************************/
            builder.setSmallIcon(NotificationHelper.getBrariNorSmallIconRes());

            try {
                builder.setColor(NotificationHelper.getNotiColor(context));
            } catch (Exception e)
            {
                if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
            }

            builder.setContentTitle(title);
            builder.setContentText(contentText);
            builder.setStyle(bigTextStyle);
            builder.setTicker("");

            long when = DateUtil.convertDateTimeToMills(context, dateTimeStr);		//when
            builder.setWhen(when);
            builder.setShowWhen(true);

            if(is_for_photo == true)
            {
                builder.setContentIntent(makeNotiBarAction(false));
            }
            else
            {
                builder.setContentIntent(makeNotiBarAction(false));
            }

            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            builder.setAutoCancel(true);
            return builder.build();
        }
        catch (Exception e)
        {
            if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
            CrashReporter.sendNonFatalCrash(e);
        }

        return null;
    }
}
