/*
 * Callback that receives the message chosen for deletion.
 */
package app.msg.ui;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

public interface OnDeleteMsgDataListener {
    void onDeleteMsgData(MsgData msgData);
}
