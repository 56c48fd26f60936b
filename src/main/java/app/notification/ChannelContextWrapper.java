/*
 * Wraps a Context to create the app's notification channels and to report each channel's
 * importance, either as display text or as the raw platform value. Every channel method first asks
 * NotificationHelper.isUseChannelAlarm and, when the answer is no, returns a neutral result
 * without touching the platform. createChannels reads the user's alarm preferences to choose
 * importances, then registers five channels whose ids come from string resources. The per-channel
 * getters look up those same resource ids, so the two places must stay in step. The
 * NotificationManager is fetched lazily and cached in a field.
 */
package app.notification;

import androidx.core.app.NotificationManagerCompat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioAttributes;
import android.net.Uri;

import app.log.AppLogger;
import app.log.LogConfig;

public class ChannelContextWrapper extends ContextWrapper {
    /**
     * Filled on first use by getNotificationManager. Go through that method rather than reading
     * the field, which may still be null.
     */
    public NotificationManager notificationManager;
    /**
     * The wrapped base context, which is the same object the ContextWrapper delegates to. Resource
     * and preference calls use it directly.
     */
    public final Context context;

    public ChannelContextWrapper(Context base) {
        super(base);
        this.context = base;

    }

    /**
     * Maps the channel's importance to one of five display strings. Any other level, such as
     * IMPORTANCE_MAX or IMPORTANCE_UNSPECIFIED, falls back to the channel's own description. An
     * unknown id yields a null channel, whose NullPointerException is caught, so the result is an
     * empty string, as it is when channels are not in use.
     */
    public final String getChannelImportanceText(String channelID){

        if(!NotificationHelper.isUseChannelAlarm()){
            return "";
        }

        try {
            NotificationChannel notificationChannel = getNotificationManager().getNotificationChannel(channelID);
            int importance = notificationChannel.getImportance();
            if(importance == NotificationManager.IMPORTANCE_HIGH) {
                return getString(2131954458);
            } else if(importance == NotificationManager.IMPORTANCE_DEFAULT) {
                return getString(2131954457);
            } else if(importance == NotificationManager.IMPORTANCE_LOW) {
                return getString(2131954459);
            } else if(importance == NotificationManager.IMPORTANCE_MIN) {
                return getString(2131954460);
            } else if(importance == NotificationManager.IMPORTANCE_NONE) {
                return getString(2131954461);
            } else {
                return notificationChannel.getDescription();
            }
        } catch (Exception e){
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        return "";
    }

    /**
     * Lazy and unsynchronized: two threads racing here may each fetch the service, and whichever
     * write lands last is kept.
     */
    public final NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        }

        return notificationManager;
    }

    /**
     * Reports enabled when channels are not used, when the manager is null, or when the lookup
     * fails, including an unknown id whose null channel throws. Only importance NONE reports
     * false. This method does its own manager lookup instead of using the cached one.
     */
    public boolean isNotificationChannelEnabled(String channelID) {
        if(!NotificationHelper.isUseChannelAlarm()){
            return true;
        }
        try {
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            if(notificationManager != null) {
                NotificationChannel channel = notificationManager.getNotificationChannel(channelID);
                return channel.getImportance()!=NotificationManager.IMPORTANCE_NONE;
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        return true;
    }

    public void createChannels() {
        if(!NotificationHelper.isUseChannelAlarm()){
            return;
        }

        // The messenger importance is NONE when the master or chat alarm preference is off.
        // Otherwise it is HIGH with popup alarms and DEFAULT without, so the initial HIGH is
        // always overwritten.
        int messengerImportance = NotificationManager.IMPORTANCE_HIGH;
        if(NotificationHelper.isUseAlarm(context) && NotificationHelper.isUseChatAlarm(context)){
            messengerImportance = NotificationHelper.isUsePopupAlarm(context) ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT; // 팝업사용이면 HIGH, 아니면 DEFAULT
        } else {
            messengerImportance = NotificationManager.IMPORTANCE_NONE; // Off
        }
        String messengerId = context.getString(2131951776);
        String messengerName = context.getString(2131951777);
        String messengerDescription = context.getString(2131951775);
        // Only the messenger channel takes its badge setting from preferences; the other channels
        // always show badges.
        boolean messengerBadge = NotificationHelper.isUseShowBadge(context);

        // Each channel is created in its own try that also catches Error, so a failure on one
        // channel does not stop the remaining channels from being registered.
        try {
            NotificationChannel messengerChannel = new NotificationChannel(messengerId, messengerName, messengerImportance);
            messengerChannel.setDescription(messengerDescription);
            Uri messengerSound = NotificationHelper.getMsgNotificationSound(context);
            messengerChannel.setSound(messengerSound, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
            messengerChannel.enableLights(true);
            messengerChannel.setShowBadge(messengerBadge);
            // For an id that already exists, the platform keeps the user's own choices. Rerunning
            // this after a preference change therefore does not reliably change the sound or raise
            // the importance.
            getNotificationManager().createNotificationChannel(messengerChannel);
        } catch(Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        } catch (Error e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorMessage(e.getMessage());
            }
        }

        // Same rule as the messenger channel, but gated on the EllaVio alarm preference instead of
        // the chat one.
        int ellaVioImportance = NotificationManager.IMPORTANCE_HIGH;
        if(NotificationHelper.isUseAlarm(context) && NotificationHelper.isUseEllaVioAlarm(context)){
            ellaVioImportance = NotificationHelper.isUsePopupAlarm(context) ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT; // 팝업사용이면 HIGH, 아니면 DEFAULT
        } else {
            ellaVioImportance = NotificationManager.IMPORTANCE_NONE; // Off
        }

        try {
            String ellaVioId = context.getString(2131951782);
            String ellaVioName = context.getString(2131951783);
            NotificationChannel ellaVioChannel = new NotificationChannel(ellaVioId, ellaVioName, ellaVioImportance);
            String ellaVioDescription = context.getString(2131951781);
            ellaVioChannel.setDescription(ellaVioDescription);
            // Uses the same sound as the messenger channel.
            Uri ellaVioSound = NotificationHelper.getMsgNotificationSound(context);
            ellaVioChannel.setSound(ellaVioSound, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
            ellaVioChannel.enableLights(true);
            ellaVioChannel.setShowBadge(true);
            getNotificationManager().createNotificationChannel(ellaVioChannel);
        } catch(Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        } catch (Error e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorMessage(e.getMessage());
            }
        }

        try {
            String inviteFriendId = context.getString(2131951770);
            String inviteFriendName = context.getString(2131951771);
            // The invite and additional-function channels have fixed importances and ignore the
            // alarm preferences.
            NotificationChannel inviteFriendChannel = new NotificationChannel(inviteFriendId, inviteFriendName, NotificationManager.IMPORTANCE_DEFAULT);
            inviteFriendChannel.setDescription(getString(2131951769));
            inviteFriendChannel.enableLights(true);
            inviteFriendChannel.setShowBadge(true);
            getNotificationManager().createNotificationChannel(inviteFriendChannel);
        } catch(Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }catch (Error e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorMessage(e.getMessage());
            }
        }

        try {
            String inviteEllaVioId = context.getString(2131951773);
            String inviteEllaVioName = context.getString(2131951774);
            NotificationChannel inviteEllaVioChannel = new NotificationChannel(inviteEllaVioId, inviteEllaVioName, NotificationManager.IMPORTANCE_DEFAULT);
            String inviteEllaVioDescription = context.getString(2131951772);
            inviteEllaVioChannel.setDescription(inviteEllaVioDescription);
            inviteEllaVioChannel.enableLights(true);
            inviteEllaVioChannel.setShowBadge(true);
            getNotificationManager().createNotificationChannel(inviteEllaVioChannel);
        } catch(Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }catch (Error e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorMessage(e.getMessage());
            }
        }

        try {
            String additionalFunctionId = context.getString(2131951779);
            String additionalFunctionName = context.getString(2131951780);
            NotificationChannel additionalFunctionChannel = new NotificationChannel(additionalFunctionId, additionalFunctionName, NotificationManager.IMPORTANCE_LOW);
            String additionalFunctionDescription = context.getString(2131951778);
            additionalFunctionChannel.setDescription(additionalFunctionDescription);
            additionalFunctionChannel.enableLights(true);
            additionalFunctionChannel.setShowBadge(true);
            getNotificationManager().createNotificationChannel(additionalFunctionChannel);
        } catch(Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }catch (Error e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorMessage(e.getMessage());
            }
        }
    }

    /**
     * Returns the raw level. IMPORTANCE_NONE comes back both when channels are not in use and when
     * the id is unknown or the lookup fails, so callers cannot tell those cases from a channel
     * that is switched off. In the first case, isNotificationChannelEnabled reports true instead.
     */
    public int getChannelImportance(String channelID) {
        if(!NotificationHelper.isUseChannelAlarm()){
            return NotificationManager.IMPORTANCE_NONE;
        }

        try {
            NotificationChannel notificationChannel = getNotificationManager().getNotificationChannel(channelID);
            if(notificationChannel != null) {
                return notificationChannel.getImportance();
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        return NotificationManager.IMPORTANCE_NONE;
    }


    /**
     * Each getter uses the same string resource that createChannels used as that channel's id.
     */
    public String getEllaVioImportance() {
        return getChannelImportanceText(context.getString(2131951782));
    }

    public String getInviteFriendImportance() {
        return getChannelImportanceText(context.getString(2131951770));
    }

    public String getInviteEllavioImportance() {
        return getChannelImportanceText(context.getString(2131951773));
    }

    public String getOtherImportance() {
        return getChannelImportanceText(context.getString(2131951779));
    }

    public String getMsgImportance() {
        return getChannelImportanceText(context.getString(2131951776));
    }

    /**
     * Checks the app-wide notification switch rather than any channel, and returns display text.
     * If the check throws, the enabled text is returned.
     */
    public String  isNotificationEnabled(){

        try {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            if (notificationManagerCompat.areNotificationsEnabled()) {
                return getString(2131954462);
            } else {
                return getString(2131954461);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        return getString(2131954462);
    }
}
