package app.push3;

import android.content.Context;
import android.text.TextUtils;

import app.async.NumberUtils;
import app.bridge.BrariNorUtil;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.MsgRoomManager;
import app.notification.MsgNotiManager;
import app.notification.NotiSeqManager;
import app.push.PushUtil;
import app.push2.PushBaseHandler;

import java.util.Map;

public class PushChatHandler extends PushBaseHandler {

    /**
     * A chat push needs a non-empty roomid and fromcmn and an sq of at least 1. A missing or
     * unparseable sq becomes -1 and fails.
     */
    public static boolean isValidChatPush(Map param) {
        if (param == null) {
            return false;
        }

        try {
            String roomId = (String) param.get("roomid");
            String fromCmn = (String) param.get("fromcmn");
            long sq = -1;
            if (param.containsKey("sq")) {
                sq = NumberUtils.toLong((String) param.get("sq"), -1);
            }

            if (TextUtils.isEmpty(roomId) ||
                    TextUtils.isEmpty(fromCmn) ||
                    sq < 1) {
                return false;
            }

            return true;

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
            // Any exception, such as a non-String value, counts as invalid instead of propagating.
            return false;
        }
    }

    public static void handleChatPush(Context context, Map param) {
        try {
            String roomId = (String) param.get("roomid");
            String fromCmn = (String) param.get("fromcmn");
            String ct = (String) param.get("ct");
            long sequenceNo = NumberUtils.toLong((String) param.get("sq"), -1);
            int badge = NumberUtils.toInteger((String) param.get("badge"), -1);


            boolean isMessageToMySelf = false;
            boolean isUpdateSevOnlyForUnreadCount = false;

            try {
                String toCmn = (String) param.get("tocmn");
                String _fromCmn = (String) param.get("fromcmn");

                // A missing tocmn makes this throw. The catch leaves the flag false, so the push
                // is handled as coming from another user.
                isMessageToMySelf = toCmn.equals(_fromCmn);

            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }

            // 내가 보낸 메시지의 경우
            if (isMessageToMySelf) {
                // The unread count is updated once per room and sequence pair, so a repeated push
                // is ignored.
                if (NotiSeqManager.getInstance().checkNotDuplicatedNotiMsg(roomId, sequenceNo)) {
                    MsgRoomManager.getInstance(context).updateSCOV_ALRAM_UnreadCountByPush(roomId, fromCmn, badge, ct);
                }

            } else {
            // 상대가 보낸 메시지의 경우
                try {
                    String rid = (String) param.get("roomid");
                    String fid = (String) param.get("fromcmn");
                    // No notification is shown when isMySelfByCMN matches the sender, and the flag
                    // then stays false.
                    if (BrariNorUtil.isMySelfByCMN(context, fid) == false) {
                        isUpdateSevOnlyForUnreadCount = MsgNotiManager.getInstance(context).showPushMsgNoti(context, 1, badge, rid, fid, param);
                    }
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.e(e);
                    }
                }

                // The unread count is updated only when showPushMsgNoti returned true.
                if (isUpdateSevOnlyForUnreadCount) {
                    MsgRoomManager.getInstance(context).updateSCOV_MESG_UnreadCountByPush(roomId, fromCmn, badge, ct);
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    public void executeMESG(Context context, Map<String, String> param) {

        if (param == null) {
            return;
        }

        try {

            String e = param.get("e");
            String tocmn = param.get("tocmn");
            String roomId = param.get("roomid");

            boolean isValidChatPush = isValidChatPush(param);

            boolean isDirectPushMode = PushUtil.isDirectPushDisplayMode();

            // In direct display mode, invalid pushes are dropped. Otherwise the request is sent
            // whether the push is valid or not.
            if (isDirectPushMode) {
                if (isValidChatPush) {
                    // Notification and counts are updated before any request is sent.
                    PushChatHandler.handleChatPush(context, param);

                    boolean isBackgroundPushMode = PushUtil.isBackgroundPushMode(context, 3);
                    if (!isBackgroundPushMode) {
                        PushUtil.sendRequestBrariNorMessage(context, tocmn, e, "", "");
                    } else {
                        try {

                            // Skip the request when the room is already known locally
                            if (MsgRoomManager.getInstance(context).getRoomIDNo(roomId) >= 0) {
                                return;
                            }
                        } catch (Exception ef) {
                            if (LogConfig.LOG_ENABLE) {
                                AppLogger.e(ef);
                            }
                            // A failed lookup also skips the request.
                            return;
                        }

                        PushUtil.sendRequestBrariNorMessage(context, tocmn, e, "", "");
                    }
                }
            } else {
                PushUtil.sendRequestBrariNorMessage(context, tocmn, e, "", "");
            }
        } catch (Exception ex) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(ex);
            }
        }
    }


}
