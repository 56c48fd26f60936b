/*
 * Keeps one NotificationCompat.Builder for a single file transfer and rewrites it as the transfer
 * moves through its stages. The constructor sets the start text, icon and tap intent. getNotiStart
 * and getNotiProgress add a progress bar, throttled through lastProgress. getNotiFail or
 * completeNoti then switch to the file icon, clear the bar and make the notification auto-cancel.
 * Each call changes the shared builder, so the start state must come before the final ones.
 * completeNoti also adds open, send and share actions and hands the result to a listener.
 */
package app.filetransfer;

import androidx.core.app.NotificationCompat;

import app.file.share.FilePendingIntentFactory;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.FileIconResolver;
import app.message.FileUtils;
import app.notification.NotificationHelper;
import app.notification.NotificationPoster;
import app.notification.NotifyResultListener;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import app.util3.AndroidUtil;

import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.R;

import java.io.File;
import java.util.ArrayList;

public class FileTransferNoti extends NotiChannelInfo {

    /** Notification Builder */
    public final NotificationCompat.Builder builder;

    public final FilePendingIntentFactory intentFactory = new FilePendingIntentFactory();

    public String notiText;
    public final String sessionId;
    public final long transferTime;
    public final String title;
    public final int transferType;
    public final String fileName;
    public final int fileType;
    public final int totalSize;
    public final String fileExtension;

    public PendingIntent contentIntent;

    /**
     * Progress at the last bar update. getNotiProgress and getNotiStart both compare against it to
     * limit updates.
     */
    public int lastProgress = 0;

    /**
     * The builder uses the channel id and context of the NotiChannelInfo parent. The tap intent
     * starts from sessionId and seq, and the text comes from getText with state 1.
     */
    public FileTransferNoti(Context ctx, long seq, String sessionId, final long transferTime, String title, String fileExtension, int type, String fileName, int fileType, int totalSize)
    {
        super(ctx, ctx.getString(R.string.app_name_talk));
        this.sessionId = sessionId;
        this.transferTime = transferTime;
        this.transferType =  type;
        this.fileName = fileName;
        this.fileType = fileType;
        this.totalSize = totalSize;

        this.title = title;
        this.fileExtension = fileExtension;

        builder = NotificationHelper.getNofiCompatBuilder(context, this.getNotiChannelId());
        notiText = getText(ctx, 1, 259, "");
        this.contentIntent = intentFactory.makeFileUpDownStartPendingIntent(ctx, sessionId, seq);
        applyUpDownIcon(true);

        builder.setContentTitle(this.title);
        builder.setContentText(notiText);
        builder.setTicker(notiText);
        builder.setContentIntent(this.contentIntent);
    }

    public final void applyFileIcon()
    {
        try
        {
            // The large file icon is set only when AndroidUtil.hasNougat() is false.
            if(!AndroidUtil.hasNougat())
            {
                Bitmap bigIcon = NotificationHelper.getFileLargeIcon(context, this.fileType, fileName, this.title);
                builder.setLargeIcon(bigIcon);
            }
        }
        catch (Exception ex)
        {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(ex);
        }

        // Separate try blocks let the small icon and color still be set when the large icon fails.
        try
        {
            builder.setSmallIcon(NotificationHelper.getBrariNorSmallIconRes());
            builder.setColor(NotificationHelper.getNotiColor(context));
        }
        catch (Exception ex)
        {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(ex);
        }
    }

    public final void applyUpDownIcon(boolean start)
    {
        try
        {
            // Clears any large icon so that only the transfer icon shows.
            builder.setLargeIcon((Bitmap) null);
        }
        catch (Exception ex)
        {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(ex);
        }

        try
        {
            // The icon depends on transferType and start. The constructor passes true and the
            // progress paths pass false.
            builder.setSmallIcon(NotificationHelper.getUpDownSmallIcon(transferType, start));
            builder.setColor(NotificationHelper.getNotiColor(context));
        }
        catch (Exception ex)
        {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(ex);
        }
    }

    public Notification getNotiProgress(Context context, int progress)
    {
        // With channel alarm use, no progress notification is built and the caller gets null.
        if(NotificationHelper.isUseChannelAlarm())
        {
            return null;
        }

        // Only refresh after roughly 5% more progress, or when finished
        if (!((progress - lastProgress ) > (totalSize / 20) || progress == totalSize))
        {
            // Null tells the caller there is nothing to post. For totalSize 2000 the step is 100:
            // from lastProgress 0, progress 100 returns null and 101 builds. With totalSize under
            // 20 the step is 0, so any increase builds.
            return null;
        }
        lastProgress = progress;

        applyUpDownIcon(false);
        builder.setAutoCancel(false);
        builder.setProgress(totalSize, progress, false);
        builder.setOngoing(true);
        Notification noti = builder.build();
        return noti;
    }

    public Notification getNotiStart(Context context, int progress)
    {
        try
        {
            // Unlike getNotiProgress, this method always builds and returns a notification. Only
            // the bar waits for the same step and the channel alarm check.
            applyUpDownIcon(false);

            // Only update the progress after roughly 5% more progress, or when finished
            if ((progress - lastProgress ) > (totalSize / 20) || progress == totalSize)
            {
                // lastProgress advances even when channel alarm use skips the bar, so later checks
                // count from here.
                lastProgress = progress;

                if(!NotificationHelper.isUseChannelAlarm())
                {
                    builder.setAutoCancel(false);
                    builder.setProgress(totalSize, progress, false);
                    builder.setOngoing(true);
                }
            }

            Notification noti = builder.build();
            return noti;
        }
        catch(Exception e)
        {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        }
        // Null is returned only when building throws.
        return null;
    }

    public Notification getNotiFail(Context context)
    {
        // The failure text uses state 3, and the file icon replaces the transfer icon.
        notiText = getText(context, 3, 258, "");
        applyFileIcon();

        builder.setContentText(notiText);
        builder.setTicker(notiText);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(notiText));

        builder.setAutoCancel(true);
        // A zero max and zero progress remove the bar, and the notification becomes dismissible.
        builder.setProgress(0, 0, false);
        builder.setOngoing(false);

        return builder.build();
    }

    public void completeNoti(Context context, NotifyResultListener resultListener, int notiId, MsgFileData fileData, String filePath, ArrayList<String> multiFiles, boolean useOpen)
    {
        // State 2 text, with the completion string placed before the extension suffix.
        notiText = getText(context, 2, 257, " " + context.getString(R.string.noti_file_complete));

        // For transferType 2 the tap goes to the finish intent keyed by transferTime. Other types
        // keep the start intent from the constructor.
        if (transferType == 2)
        {
            contentIntent = intentFactory.makeFileUpDownFinishPendingIntent(context, sessionId, transferTime);
        }

        // filePath must not be null, since new File(null) throws NullPointerException. The Uri
        // feeds both the open and forward intents.
        Uri openFileUri = app.media.FileUtils.getUriFromFile(context, new File(filePath));

        PendingIntent openIntent = intentFactory.makeFileOpenPendingIntent(context, openFileUri, fileName, notiId);
        PendingIntent forwardIntent = intentFactory.makeFileForwardPendingIntent(context, fileData, openFileUri, fileName, notiId);
        PendingIntent shareIntent = null;
        // A non-empty multiFiles list shares all listed files; otherwise only filePath is shared.
        if(multiFiles != null && multiFiles.size()>0) {
            shareIntent = intentFactory.makeFileSharePendingIntent(context, fileData, multiFiles, fileName, notiId);
        } else {
            shareIntent = intentFactory.makeFileSharePendingIntent(context, fileData, filePath, fileName, notiId);
        }

        applyFileIcon();

        builder.setContentText(notiText);
        builder.setTicker(notiText);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(notiText));
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);
        builder.setProgress(0, 0, false);
        builder.setOngoing(false);
        // Each action is added only when its intent exists. Send also needs useOpen and a non-null
        // Uri.
        if(openIntent != null) {
            builder.addAction(android.R.drawable.ic_menu_view, context.getString(R.string.filetransfer_action_open), openIntent);
        }
        if(useOpen && openFileUri != null && forwardIntent != null)
        {
            builder.addAction(android.R.drawable.ic_menu_send, context.getString(R.string.filetransfer_action_send), forwardIntent);
        }
        if(shareIntent != null) {
            builder.addAction(android.R.drawable.ic_menu_share, context.getString(R.string.main_opt_share), shareIntent);
        }
        // resultListener must be a NotificationPoster, or the cast throws ClassCastException. With
        // null, the builder is updated but nothing is posted here.
        if(resultListener != null) {
            Notification noti = builder.build();
            ((NotificationPoster) resultListener).onResult(noti, notiId);
        }
    }

    public String getText(Context context, int state, int cancelState, String message)
    {
        String notiText = "";
        String extension = fileExtension;
        try
        {
            // The resolver gets the extension after FileUtils.getFileExtension, while the raw
            // fileExtension is appended below.
            notiText = FileIconResolver.getFileMessageTitle(context, cancelState, state, this.transferType, this.fileType, this.fileName, FileUtils.getFileExtension(extension), 1);

            if (notiText == null)
                notiText = "";

            if (!TextUtils.isEmpty(message))
            {
                notiText += message;
            }

            if(!TextUtils.isEmpty(extension))
            {
                // For example, resolver text X, message " Y" and extension zip give "X Y (zip)".
                extension = " (" + extension + ")";
                notiText += extension;
            }
        }
        catch (Exception e)
        {
            if( LogConfig.LOG_ENABLE )
                AppLogger.logException( e );
            // Any failure yields an empty text, not a partial one.
            return "";
        }
        return notiText;
    }

}
