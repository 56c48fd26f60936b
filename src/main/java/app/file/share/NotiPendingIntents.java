/*
 * Builds the PendingIntents for two kinds of message notification, Wtme and Scov: main-screen
 * entries, popup entries into NotiPopupActivity, and for Scov a reply broadcast and a delete
 * broadcast. Each static method forwards to the Companion factory. Request codes come from the
 * notification type, the room number or the moim id. With FLAG_UPDATE_CURRENT, a later call with
 * the same code and a matching Intent updates the earlier PendingIntent's extras instead of making
 * a new one.
 */
package app.file.share;

import app.message.MsgRoomManager;
import app.action.ActionConstants;
import app.util3.AndroidUtil;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;
import com.drabenia.android.brarinor.uc3.noti.view.NotiPopupActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NotiPendingIntents {
    /**
     * Single shared factory instance; the constructor's marker argument is ignored.
     */
    public static final NotiPendingIntentFactory Companion = new NotiPendingIntentFactory(null);

    public static final class NotiPendingIntentFactory {
        public NotiPendingIntentFactory(DefaultConstructorMarker constructorMarker) {
        }

        public final PendingIntent makeWtmePopupPendingIntent(Context context, int notificationFromType, int notificationType, boolean preview, String roomId, String roomName, String moimId, String senderCmn, String senderName, String dateTime, int contentsType, String contents, MeldeniaDetailData meldeniaDetailData) {
            // These four fail at once on null. roomName, moimId, senderName, contents and
            // meldeniaDetailData may be null and are stored as given.
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(roomId, "roomId");
            Intrinsics.checkNotNullParameter(senderCmn, "senderCmn");
            Intrinsics.checkNotNullParameter(dateTime, "dateTime");
            // All message fields travel as extras, and Notification and PowerOff are always true
            // here.
            Intent intent = new Intent(context, NotiPopupActivity.class);
            intent.putExtra("Notification", true);
            intent.putExtra("notification_from_type", notificationFromType);
            intent.putExtra("Type", notificationType);
            intent.putExtra("notification_preview", preview);
            intent.putExtra("PowerOff", true);
            intent.putExtra("RoomID", roomId);
            intent.putExtra("RoomName", roomName);
            intent.putExtra("MOIM_ID", moimId);
            intent.putExtra("notification_sender_cmn", senderCmn);
            intent.putExtra("notification_sender_name", senderName);
            intent.putExtra("notification_time", dateTime);
            intent.putExtra("notification_contents_type", contentsType);
            intent.putExtra("notification_contents", contents);
            intent.putExtra("notification_meldenia", meldeniaDetailData);
            // The request code is notificationType, so two popups of the same type share one
            // PendingIntent and the newer extras overwrite the older ones.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationType, intent, PendingIntentFlags.Companion.getImmutablePendingIntentFlag());
            return pendingIntent;
        }

        /**
         * Builds the main-screen entry for a Wtme notification; whether the room name and moim id
         * are kept depends on preview and the Android version.
         */
        public final PendingIntent makeWtmePendingIntent(Context context, boolean preview, String roomName, String moimId) {
            String targetRoomName;
            String targetMoimId;
            // Without preview, Nougat and later drop the room name and moim id, so the request
            // code falls back to -2; before Nougat both are kept. With preview both pass through
            // unchanged.
            if (!preview) {
                targetRoomName = AndroidUtil.hasNougat() ? null : roomName;
                targetMoimId = AndroidUtil.hasNougat() ? null : moimId;
            } else {
                String givenRoomName = roomName;
                targetMoimId = moimId;
                targetRoomName = givenRoomName;
            }
            // Example: moimId "305" with preview gives request code 305, while a non-numeric id
            // makes Integer.parseInt throw NumberFormatException.
            String requestMoimId = targetMoimId;
            // The request code is the numeric moim id, or -2 when there is none
            int requestCode = TextUtils.isEmpty(requestMoimId) ? -2 : Integer.parseInt(requestMoimId);
            // The main-activity Intent is built by BrariNorUCNavi in mode 17 with the chosen room
            // name and moim id.
            Intent intent = BrariNorUCNavi.gotoMainActivityFromTreeNoti(context, 17, targetRoomName, requestMoimId);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntentFlags.Companion.getImmutablePendingIntentFlag());
            return pendingIntent;
        }

        public final PendingIntent makeScovDeletePendingIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Only an action is set, with no component or package, and the request code is 0, so
            // every call yields the same broadcast PendingIntent.
            Intent closeDirectMsgIntent = new Intent();
            closeDirectMsgIntent.setAction("com.drabenia.android.brarinor.uc.action.NEW_MSG_NOTI_DELETE");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, closeDirectMsgIntent, PendingIntentFlags.Companion.getImmutablePendingIntentFlag());
            return pendingIntent;
        }

        public final PendingIntent makeScovReplyPendingIntent(Context context, String roomId) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(roomId, "roomId");
            // The room's number becomes the request code, which gives each room its own reply
            // PendingIntent.
            int roomIDNo = MsgRoomManager.getInstance(context).getRoomIDNo(context, roomId);
            Intent intent = new Intent();
            intent.setAction(ActionConstants.MSG_DIRECT_SEND_FROM_REMOTEINPUT);
            // Setting the package limits the broadcast to receivers in this app.
            intent.setPackage(context.getPackageName());
            intent.putExtra("RoomID", roomId);
            // Mutable on Android S and later, so the system may fill in extras on this Intent when
            // it is sent.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, roomIDNo, intent, PendingIntentFlags.Companion.getMutablePendingIntentFlag());
            return pendingIntent;
        }

        public final PendingIntent makeScovPopupPendingIntent(Context context, int notificationFromType, int notificationType, boolean preview, String roomId, String senderCmn, String senderName, String dateTime, int contentsType, String contents, MeldeniaDetailData meldeniaDetailData) {
            // Unlike the Wtme popup, roomId is not checked and may be null; RoomName is always
            // empty and no MOIM_ID extra is added.
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(senderCmn, "senderCmn");
            Intrinsics.checkNotNullParameter(dateTime, "dateTime");
            Intent intent = new Intent(context, NotiPopupActivity.class);
            intent.putExtra("Notification", true);
            intent.putExtra("notification_from_type", notificationFromType);
            intent.putExtra("Type", notificationType);
            intent.putExtra("notification_preview", preview);
            intent.putExtra("PowerOff", true);
            intent.putExtra("RoomID", roomId);
            intent.putExtra("RoomName", "");
            intent.putExtra("notification_sender_cmn", senderCmn);
            intent.putExtra("notification_sender_name", senderName);
            intent.putExtra("notification_time", dateTime);
            intent.putExtra("notification_contents_type", contentsType);
            intent.putExtra("notification_contents", contents);
            intent.putExtra("notification_meldenia", meldeniaDetailData);
            // Same request-code rule as the Wtme popup. Both popup kinds target NotiPopupActivity
            // with no action, so one of each with the same notificationType resolves to a single
            // PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationType, intent, PendingIntentFlags.Companion.getImmutablePendingIntentFlag());
            return pendingIntent;
        }

        /**
         * The main-activity Intent is built by BrariNorUCNavi in mode 12 for roomId.
         */
        public final PendingIntent makeScovPendingIntent(Context context, boolean preview, String roomId) {
            // The request code is the room's number, so each room keeps its own PendingIntent.
            // A null or empty roomId always gives -1.
            return PendingIntent.getActivity(context, !TextUtils.isEmpty(roomId) ? MsgRoomManager.getInstance(context).getRoomIDNo(context, roomId) : -1, BrariNorUCNavi.gotoMainActivityFromNoti(context, 12, roomId), PendingIntentFlags.Companion.getImmutablePendingIntentFlag());
        }
    }

    /**
     * The static methods below forward unchanged to Companion.
     */
    public static final PendingIntent makeScovPendingIntent(Context context, boolean preview, String roomId) {
        return Companion.makeScovPendingIntent(context, preview, roomId);
    }

    public static final PendingIntent makeScovPopupPendingIntent(Context context, int notificationFromType, int notificationType, boolean preview, String roomId, String senderCmn, String senderName, String dateTime, int contentsType, String contents, MeldeniaDetailData meldeniaDetailData) {
        return Companion.makeScovPopupPendingIntent(context, notificationFromType, notificationType, preview, roomId, senderCmn, senderName, dateTime, contentsType, contents, meldeniaDetailData);
    }

    public static final PendingIntent makeScovReplyPendingIntent(Context context, String roomId) {
        return Companion.makeScovReplyPendingIntent(context, roomId);
    }

    public static final PendingIntent makeScovDeletePendingIntent(Context context) {
        return Companion.makeScovDeletePendingIntent(context);
    }

    public static final PendingIntent makeWtmePendingIntent(Context context, boolean preview, String roomName, String moimId) {
        return Companion.makeWtmePendingIntent(context, preview, roomName, moimId);
    }

    public static final PendingIntent makeWtmePopupPendingIntent(Context context, int notificationFromType, int notificationType, boolean preview, String roomId, String roomName, String moimId, String senderCmn, String senderName, String dateTime, int contentsType, String contents, MeldeniaDetailData meldeniaDetailData) {
        return Companion.makeWtmePopupPendingIntent(context, notificationFromType, notificationType, preview, roomId, roomName, moimId, senderCmn, senderName, dateTime, contentsType, contents, meldeniaDetailData);
    }
}
