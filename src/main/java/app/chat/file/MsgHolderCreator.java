/*
 * Chooses and creates the view holder for one chat message. Invite and quit commands get a bare
 * PlainTextMsgHolder; other messages get a MsgHolderFactory picked by request type, and that
 * factory builds a secret holder when the message is in secret status or else a holder picked by
 * content type. The caller must be ready for null, which is returned whenever the request type is
 * neither 1 nor 2.
 */
package app.chat.file;

import android.content.Context;

import factory.MsgHolderFactory;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

public class MsgHolderCreator {
    public static MsgViewHolder createViewHolder(Context context, MsgData msgData) {
        MsgViewHolder msgViewHolder = null;

        // invite and quit notices are shown as plain text
        if ("INVT".equals(msgData.getCommand()) || "QUIT".equals(msgData.getCommand())) {
            msgViewHolder = new PlainTextMsgHolder();
            ((PlainTextMsgHolder) msgViewHolder).messageText = null;
            // messageText is left null here, so createView must run before bindData, which writes
            // through it.
            return msgViewHolder;
        }

        MsgHolderFactory msgHolderFactory = null;
        // Request type 1 maps to MsgHolderFactory(1), and type 2 maps to MsgHolderFactory(0).
        switch (msgData.getRequestType()) {

                    case 1:
                        msgHolderFactory = new MsgHolderFactory(1);
                        break;

                    case 2:
                        msgHolderFactory = new MsgHolderFactory(0);
                        break;

                    default:
                        msgHolderFactory = null;
        }
        // With no factory nothing else runs, so request types other than 1 and 2 fall through to
        // return null.
        if (msgHolderFactory != null) {

            // Secret status is checked before content type, so a secret message never reaches the
            // content-type switch.
            if (msgData.isShowSecretStatus(context)) {
                msgViewHolder = msgHolderFactory.createSecretHolder();
            } else {
                // Several content types share one holder: 65, 66 and 71; 68 and 69; 96, 97 and 98.
                // For example request type 2 with content type 66 yields
                // MsgHolderFactory(0).createType65Holder(), and an unlisted type such as 50 gets
                // createDefaultHolder.
                switch (msgData.getContentType()) {
                    case 49:
                        msgViewHolder = msgHolderFactory.createType49Holder();
                        break;

                    case 65:
                    case 66:
                    case 71:
                        msgViewHolder = msgHolderFactory.createType65Holder();
                        break;

                    case 67:
                        msgViewHolder = msgHolderFactory.createType67Holder();
                        break;

                    case 68:
                    case 69:
                        msgViewHolder = msgHolderFactory.createType68Holder();
                        break;

                    case 70:
                        msgViewHolder = msgHolderFactory.createType70Holder();
                        break;

                    case 80:
                        msgViewHolder = msgHolderFactory.createType80Holder();
                        break;

                    case 81:
                        msgViewHolder = msgHolderFactory.createType81Holder();
                        break;

                    case 82:
                        msgViewHolder = msgHolderFactory.createType82Holder();
                        break;

                    case 83:
                        msgViewHolder = msgHolderFactory.createType83Holder();
                        break;

                    case 84:
                        msgViewHolder = msgHolderFactory.createType84Holder();
                        break;

                    case 96:
                    case 97:
                    case 98:
                        msgViewHolder = msgHolderFactory.createType96Holder();
                        break;

                    default:
                        msgViewHolder = msgHolderFactory.createDefaultHolder();
                        break;
                }
            }
        }
        return msgViewHolder;
    }
}
