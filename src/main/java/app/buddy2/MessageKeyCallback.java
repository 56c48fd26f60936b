/*
 * Captures every argument of a pending secret-room send when it is built and holds them in final
 * fields, so one callback serves exactly one message. When onCreatedEventKey fires, it hands them
 * unchanged to RequestUCProtocol.sendSecureMessage, adding the receivers and the event key the key
 * creation produced.
 */
package app.buddy2;

import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgProperties;

/**
 * Holds the first message of a new secret room until its event key has been created, then sends
 * it with that key. The key is made for the receivers, which become the message's refs.
 */
public final class MessageKeyCallback implements EventKeyListener {

    public final RequestUCProtocol protocol;
    public final String rspAction;
    public final String roomID;
    public final String clientKey;
    public final BrariNorMsgProperties.MESSAGE_CONTENT_TYPE messageContentType;
    public final boolean isSelf;
    public final String message;
    public final String contentStr;
    public final String emoticonInfo;
    public final boolean isChatGptRoom;
    public final boolean isChatGpt;
    public final boolean isSecretRoom;
    /**
     * Holds the array reference it was given, not a copy of its bytes.
     */
    public final byte[] roomSecret;

    public MessageKeyCallback(RequestUCProtocol protocol, String rspAction, String roomID, String clientKey,
            BrariNorMsgProperties.MESSAGE_CONTENT_TYPE messageContentType, boolean isSelf, String message, String contentStr,
            String emoticonInfo, boolean isChatGptRoom, boolean isChatGpt, boolean isSecretRoom, byte[] roomSecret) {
        this.protocol = protocol;
        this.rspAction = rspAction;
        this.roomID = roomID;
        this.clientKey = clientKey;
        this.messageContentType = messageContentType;
        this.isSelf = isSelf;
        this.message = message;
        this.contentStr = contentStr;
        this.emoticonInfo = emoticonInfo;
        this.isChatGptRoom = isChatGptRoom;
        this.isChatGpt = isChatGpt;
        this.isSecretRoom = isSecretRoom;
        this.roomSecret = roomSecret;
    }

    @Override
    public void onCreatedEventKey(String receiverIds, String eventKey) {
        // receiverIds goes in after clientKey and eventKey goes last; the other arguments keep the
        // order in which the constructor took them.
        protocol.sendSecureMessage(rspAction, roomID, clientKey, receiverIds, messageContentType, isSelf, message, contentStr,
                emoticonInfo, isChatGptRoom, isChatGpt, isSecretRoom, roomSecret, eventKey);
    }
}
