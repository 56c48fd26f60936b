/*
 * Decides which actions a message allows in a chat room and shows the toasts that explain
 * refusals. The static checks read a MsgData's request type, transfer status and content type.
 * canDelete adds the delete setting, room flags and a one-day age limit. An instance keeps one
 * Toast and reuses it, so a new message replaces the shown text.
 */
package app.msg.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.log.AppLogger;
import app.log.LogConfig;
import app.message.MsgUtil;
import app.prefs.MdpConfig;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

public class MsgActionHelper {
    public MsgData msgData;
    public Toast toast = null;

    /**
     * Because && binds tighter than ||, this accepts type 2, or type 1 with transfer status 2;
     * type 1 with status 0 fails. Any exception thrown while reading the fields yields false.
     */
    public static boolean isRequestValid(MsgData msgData) {
        try {
            return msgData.getRequestType() == 2
                    || msgData.getRequestType() == 1
                    && msgData.mDataTransStatus == 2;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            return false;
        }
    }

    /**
     * This is a plain membership test on a fixed set of content types, with no request-state
     * check.
     */
    public static boolean isMediaType(MsgData msgData) {
        return msgData.getContentType() == 65
                || msgData.getContentType() == 71
                || msgData.getContentType() == 66
                || msgData.getContentType() == 67
                || msgData.getContentType() == 68
                || msgData.getContentType() == 69
                || msgData.getContentType() == 80
                || msgData.getContentType() == 70;
    }

    /**
     * A valid request is required first. Types 83 and 84 also need MsgUtil.isShowForwardMenu to
     * accept the message's file data.
     */
    public static boolean canForward(MsgData msgData) {
        if (!isRequestValid(msgData))
            return false;

        return msgData.getContentType() == 65
                || msgData.getContentType() == 66
                || msgData.getContentType() == 67
                || msgData.getContentType() == 71
                || msgData.getContentType() == 80
                || ((msgData.getContentType() == 83 || msgData.getContentType() == 84)
                && MsgUtil.isShowForwardMenu(msgData.getFileData())
        );
    }

    /**
     * Room-level exclusions are checked first: system notice rooms, rooms that are not open, a
     * blocked partner, and ChatGPT rooms. Then comes the request check, then the content types
     * that never take a reply.
     */
    public static boolean isShowReplyMenu(ChatRoomInfo roomInfo, MsgData data) {
        if (roomInfo.isSystemNotiRoom || !roomInfo.isOpenRoom || roomInfo.isBlockRoom() || roomInfo.isChatGptRoom) {
            return false;
        }

        if (!isRequestValid(data)) {
            return false;
        }

        if (MsgUtil.isBombMsgType(data.getContentType())
            || data.getContentType() == 49
            || data.getContentType() == 70
            || data.getContentType() == 114) {
            return false;
        }

        return true;
    }

    /**
     * The checks run in a fixed order and the first failure decides. With showToast true, the
     * secret-room, age, received-message and unsupported-type refusals each show their own string.
     * The setting, system-room and request refusals are silent.
     */
    public final boolean canDelete(Context context, ChatRoomInfo roomInfo, MsgData data, boolean showToast) {
        if (!MdpConfig.getInstance(context).getDeleteEnable(context)) {
            return false;
        }

        if (roomInfo.isSystemNotiRoom) {
            return false;
        }

        if (roomInfo.isSecretRoom) {
            if (showToast) {
                showToast(context, 2131954208);
            }
            return false;
        }

        if (!isRequestValid(data)) {
            return false;
        }

        switch (data.getContentType()) {
            case 65:
            case 71:
            case 66:
            case 67:
            case 68:
            case 69:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:

                // Self rooms skip both limits. getUTCTime is in seconds, so it is scaled to ms and
                // compared with 86,400,000 ms. For example, a message sent at 1,000 s and checked
                // at 87,400,001 ms gives a gap of 86,400,001 ms and is refused.
                if (!roomInfo.isSelfRoom) {
                    long msgUTCTimeLong = data.getUTCTime();
                    long currTime = System.currentTimeMillis();

                    if (currTime - (msgUTCTimeLong * 1000) > 86400000L) {
                        //하루 지난 메시지
                        if (showToast) {
                            showToast(context, 2131954207);
                        }
                        return false;
                    }

                    // Outside self rooms, messages the user did not send are refused even within
                    // the day.
                    if (!data.isSend()) {
                        //상대방이 보낸 메시지
                        if (showToast) {
                            showToast(context, 2131954205);
                        }
                        return false;
                    }
                }

                break;
            default:
                if (showToast) {
                    showToast(context, 2131954206);
                }
                return false;
        }
        return true;
    }

    /**
     * The toast is created on first use; afterwards only its text is swapped and it is shown
     * again, so rapid calls show a single toast.
     */
    public void showToast(Context context, int resId) {
        try {
            if (toast == null) {
                toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
                toast.show();
            } else {
                toast.setText(resId);
                toast.show();
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * This works like the resource-id version but does nothing for null or empty text.
     */
    public void showToast(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            try {
                if (toast == null) {
                    toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    toast.setText(msg);
                    toast.show();
                }
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
    }
}
