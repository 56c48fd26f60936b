/*
 * Sends a markup text message for a chat room through MsgRequestSender, taking the room id,
 * participant strings, self, ChatGPT and secret flags, and the secret from the ChatRoomInfo.
 */
package app.msg.ui;

import android.content.Context;

import app.message.MsgRequestSender;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager;

public class MsgSendHelper {
    public static void sendWbmlMsg(Context context, ChatRoomInfo roomInfo, String wbmlMsg, boolean isOpenScreen, boolean oneToManyMsg, String secretRefCmnStrs) {
        // A send from the open screen always goes out as not one-to-many, whatever the caller
        // passed.
        if (isOpenScreen) {
            oneToManyMsg = false;
        }
        // The header stays "" unless the text contains a custom emoticon, in which case
        // EmoticonSpanManager builds it from the message.
        String customEmoticonSCOVHeader = "";
        if(EmoticonSpanManager.getInstance(context).containsCustomEmoticon(wbmlMsg)){
            customEmoticonSCOVHeader = EmoticonSpanManager.getInstance(context).getCustomEmoticonSCOVHeader(wbmlMsg);
        }
        MsgRequestSender.getInstance().requestSendWbmlMsg(context, roomInfo.roomIDStr, false, -1,
                roomInfo.isSelfRoom, roomInfo.refCmnStrs, roomInfo.refJoinerStrs, wbmlMsg, customEmoticonSCOVHeader, isOpenScreen, secretRefCmnStrs, roomInfo.isChatGptRoom, oneToManyMsg, roomInfo.isSecretRoom, roomInfo.roomSecret);
    }
}
