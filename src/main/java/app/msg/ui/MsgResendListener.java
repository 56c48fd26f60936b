/*
 * Re-sends a stored message, choosing the send path by its content type. For every type except 83,
 * 84 and 98, the stored row is deleted first; those three keep their row and hand receivedData
 * itself to resendFileMsg. Every path passes the message's client key along. Any type without its
 * own case is sent as text through resendWbmlMsg.
 */
package app.msg.ui;

import android.text.TextUtils;

import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;
import com.drabenia.android.brarinor.lib.net.scov.SCOVInfoContent;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgInfoData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgMentionData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgReplyData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgReplyMentionData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import java.util.ArrayList;

import org.json.JSONException;

public final class MsgResendListener implements ResendMsgListener {
    public final MsgListActivity activity;

    public MsgResendListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResendMsgData(MsgData receivedData) {
        int contentType = receivedData.getContentType();
        MsgListActivity activityLocalVar = this.activity;
        // Types 83, 84 and 98 skip the delete and keep their stored row.
        if (contentType != 83 && receivedData.getContentType() != 84 && receivedData.getContentType() != 98) {
            MsgListActivity.deleteMsgFromDb(activityLocalVar, receivedData);
        }
        int contentType2 = receivedData.getContentType();
        switch (contentType2) {
            // Type 71 resends text with the second flag true and the third false, while the
            // catch-all text case uses belowBtn's current selection state for the second flag.
            case 71:
                String message = receivedData.getMessage();
                String clientKey = receivedData.getClientKey();
                activityLocalVar.resendWbmlMsg(message, true, false, clientKey);
                return;
            case 80:
                MsgInfoData infoData = receivedData.getInfoData();
                String clientKey2 = receivedData.getClientKey();
                activityLocalVar.msgSender.getClass();
                // jsonStr stays null when infoData is missing or getJSON throws, and sendTextMsg
                // is still called with that null.
                String jsonStr = null;
                if (infoData != null) {
                    SCOVInfoContent intbContent = new SCOVInfoContent();
                    intbContent.addMsgInfoData(infoData);
                    try {
                        jsonStr = intbContent.getJSON();
                    } catch (JSONException e) {
                        // jsonStr stays null
                    }
                }
                activityLocalVar.sendTextMsg(jsonStr, clientKey2);
                return;
            case 68:
                MsgReplyData replyData = receivedData.getReplyData();
                String clientKey3 = receivedData.getClientKey();
                int i2 = MsgListActivity.NOTI_TYPE_NON_BUDDY;
                activityLocalVar.getClass();
                // Reply content is built without mention data. An empty result returns without
                // sending, and the stored row has already been deleted above.
                String notiMsg = MsgListActivity.buildReplyContent(replyData, null);
                if (TextUtils.isEmpty(notiMsg)) {
                    return;
                }
                activityLocalVar.sendReplyMsg(false, receivedData.getMessage(), notiMsg, clientKey3);
                return;
            case 69:
                MsgReplyMentionData replyMentionData = receivedData.getReplyMentionData();
                String clientKey4 = receivedData.getClientKey();
                int i3 = MsgListActivity.NOTI_TYPE_NON_BUDDY;
                activityLocalVar.getClass();
                // Builds from both the reply and the mention parts, and the reply goes out with
                // the mention flag true. Empty content sends nothing.
                String json = MsgListActivity.buildReplyContent(replyMentionData.replyData, replyMentionData.mentionData);
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                activityLocalVar.sendReplyMsg(true, receivedData.getMessage(), json, clientKey4);
                return;
            case 67:
                String message2 = receivedData.getMessage();
                ArrayList<MsgMentionData> mentionData = receivedData.getMentionData();
                String clientKey5 = receivedData.getClientKey();
                int i4 = MsgListActivity.NOTI_TYPE_NON_BUDDY;
                activityLocalVar.sendMentionMsg(message2, mentionData, clientKey5);
                return;
            case 82:
                MeldeniaDetailData activiconData = receivedData.getMeldeniaData();
                String clientKey6 = receivedData.getClientKey();
                int i5 = MsgListActivity.NOTI_TYPE_NON_BUDDY;
                activityLocalVar.sendMeldenia(activiconData, clientKey6);
                return;
            // 83 and 84 share this path with 98 below. Without file data, nothing is sent and the
            // stored row is kept.
            case 83:
            case 84:
                MsgFileData data = receivedData.getFileData();
                if (data == null) {
                    return;
                }
                activityLocalVar.resendFileMsg(receivedData, data);
                return;
            default:
                // Types with no case in the outer switch land here. This inner switch handles 96
                // to 98 and sends every other type as text.
                switch (contentType2) {
                    case 96:
                        // 96 and 97 overwrite the message text with getBombMsg before sending, so
                        // receivedData itself is changed in place and the resend carries that
                        // text.
                        receivedData.setMessage(receivedData.getBombMsg());
                        // The third flag is true only here, against false for 71 and for the
                        // catch-all text case.
                        activityLocalVar.resendWbmlMsg(receivedData.getMessage(), false, true, receivedData.getClientKey());
                        return;
                    case 97:
                        receivedData.setMessage(receivedData.getBombMsg());
                        MsgListActivity.sendWbmlSnap(activityLocalVar, receivedData.getMessage(), receivedData.getWbmlSnapData(), true, receivedData.getClientKey());
                        return;
                    case 98:
                        MsgFileData data2 = receivedData.getFileData();
                        if (data2 == null) {
                            return;
                        }
                        activityLocalVar.resendFileMsg(receivedData, data2);
                        return;
                    default:
                        String message3 = receivedData.getMessage();
                        boolean isSelected = activityLocalVar.belowBtn.isSelected();
                        String clientKey7 = receivedData.getClientKey();
                        activityLocalVar.resendWbmlMsg(message3, isSelected, false, clientKey7);
                        return;
                }
            // Type 66 sends a snapshot with the flag false, where 97 passes true.
            case 66:
                MsgListActivity.sendWbmlSnap(activityLocalVar, receivedData.getMessage(), receivedData.getWbmlSnapData(), false, receivedData.getClientKey());
                return;
        }
    }
}
