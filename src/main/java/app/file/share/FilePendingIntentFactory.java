/*
 * Builds PendingIntents for file-transfer notifications. They can forward a file to the share
 * screen, open it, share one or several files through a chooser, or return to a transfer's viewer
 * or main screen. Each uses the flag from PendingIntentFlags.Companion. The open and share makers
 * return null when their helper builds no intent. Every maker except forward checks its Kotlin
 * non-null parameters first and throws NullPointerException on null.
 */
package app.file.share;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uc3.share.ShareActivity;

import java.util.ArrayList;

import app.fileviewer2.FileViewerHelper;
import kotlin.jvm.internal.Intrinsics;
import app.util3.AndroidUtil;

public final class FilePendingIntentFactory {
    /**
     * Unlike the other makers, context is not null-checked here. forwardMsgData is optional, and
     * MessageType is set to "MSG" on every call.
     */
    public final PendingIntent makeFileForwardPendingIntent(Context context, MsgFileData forwardMsgData, Uri fileUri, String mimeType, int pendingIntentId) {
        Intent intent = new Intent(context, ShareActivity.class);
        // The flag grants the receiving activity read access to the STREAM URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType(mimeType);
        intent.putExtra("android.intent.extra.STREAM", fileUri);
        if (forwardMsgData != null) {
            intent.putExtra("ForwardMsgData", forwardMsgData);
        }
        intent.putExtra("MessageType", "MSG");
        // pendingIntentId is the request code, so otherwise matching intents need different ids to
        // remain separate PendingIntents.
        return PendingIntent.getActivity(context, pendingIntentId, intent, PendingIntentFlags.Companion.getImmutablePendingIntentFlag());
    }

    public final PendingIntent makeFileOpenPendingIntent(Context context, Uri fileUri, String mimeType, int pendingIntentId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent actionViewIntent = AndroidUtil.getActionViewIntent(fileUri, mimeType);
        // Returns null instead of a PendingIntent when no view intent can be built for the URI and
        // MIME type, so callers must handle a missing tap action.
        if (actionViewIntent != null) {
            return PendingIntent.getActivity(context, pendingIntentId, actionViewIntent, PendingIntentFlags.Companion.getImmutablePendingIntentFlag());
        }
        return null;
    }

    public final PendingIntent makeFileSharePendingIntent(Context context, MsgFileData forwardMsgData, String filePath, String mimeType, int pendingIntentId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        // forwardMsgData is attached to the inner send intent, not to the chooser that wraps it.
        Intent actionSendShareIntentForNoti = AndroidUtil.getActionSendShareIntentForNoti(context, filePath, mimeType);
        if (actionSendShareIntentForNoti != null && forwardMsgData != null) {
            actionSendShareIntentForNoti.putExtra("ForwardMsgData", forwardMsgData);
        }
        if (actionSendShareIntentForNoti != null) {
            // The chooser title comes from a string resource. Null is returned when the helper
            // builds no send intent.
            return PendingIntent.getActivity(context, pendingIntentId, Intent.createChooser(actionSendShareIntentForNoti, context.getString(2131953589)), PendingIntentFlags.Companion.getImmutablePendingIntentFlag());
        }
        return null;
    }

    /**
     * Works like the single-file maker but builds a multiple-send intent from a list of paths. The
     * list itself must not be null, and an empty list is left to the helper.
     */
    public final PendingIntent makeFileSharePendingIntent(Context context, MsgFileData forwardMsgData, ArrayList<String> filePaths, String mimeType, int pendingIntentId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(filePaths, "filePaths");
        Intent actionSendShareMultipleImagesIntent = AndroidUtil.getActionSendShareMultipleImagesIntent(context, filePaths);
        if (actionSendShareMultipleImagesIntent != null && forwardMsgData != null) {
            actionSendShareMultipleImagesIntent.putExtra("ForwardMsgData", forwardMsgData);
        }
        if (actionSendShareMultipleImagesIntent != null) {
            return PendingIntent.getActivity(context, pendingIntentId, Intent.createChooser(actionSendShareMultipleImagesIntent, context.getString(2131953589)), PendingIntentFlags.Companion.getImmutablePendingIntentFlag());
        }
        return null;
    }

    public final PendingIntent makeFileUpDownFinishPendingIntent(Context context, String roomId, long itemSeq) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        // itemSeq reaches the viewer as its decimal string, so 42 becomes "42".
        Intent fileViewerIntent = FileViewerHelper.getFileViewerIntentFromNoti(context, roomId, String.valueOf(itemSeq));
        // CLEAR_TOP brings an existing viewer to the front instead of stacking
        // a new one.
        fileViewerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is fixed at 0 here, unlike the makers that take pendingIntentId.
        return PendingIntent.getActivity(context, 0, fileViewerIntent, PendingIntentFlags.Companion.getImmutablePendingIntentFlag());
    }

    public final PendingIntent makeFileUpDownStartPendingIntent(Context context, String roomId, long itemSeq) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        // Also uses request code 0. The navigation helper builds the whole intent from the room id
        // and item sequence.
        return PendingIntent.getActivity(context, 0, BrariNorUCNavi.gotoMainActivityFromFileTrans(context, roomId, itemSeq), PendingIntentFlags.Companion.getImmutablePendingIntentFlag());
    }
}
