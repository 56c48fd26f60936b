/*
 * Callback for a click asking to reply to the given message.
 */
package app.msg.ui;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

public interface ReplyMsgListener {
    void onClickReplyMsg(MsgData msgData);
}
