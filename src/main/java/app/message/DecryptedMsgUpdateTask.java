/*
 * Runs in the background over the given messages. Each message flagged as needing its decrypted
 * text saved is collected and its flag cleared, and the batch goes to MessageValues in one update
 * call. The list given to the constructor is read directly, not copied, and the update is skipped
 * when nothing was flagged.
 */
package app.message;

import app.async.CoroutineAsyncTask;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

import java.util.ArrayList;
import java.util.Iterator;

public class DecryptedMsgUpdateTask extends CoroutineAsyncTask {
    public final MsgRoomManager roomManager;
    public ArrayList msgList = new ArrayList();
    public final ArrayList updatedList = new ArrayList();
    public DecryptedMsgUpdateTask(MsgRoomManager msgRoomManager, ArrayList msgData) {
        this.roomManager = msgRoomManager;
        this.msgList = msgData;
    }


    @Override
    public final java.lang.Object doInBackground(Object[] args) {
        Void[] params = (Void[])args;
        Iterator iterator = msgList.iterator();
        // Collect messages whose decrypted text still has to be written back to the DB
        while (iterator.hasNext()) {
            MsgData data = (MsgData) iterator.next();
            if (data.isNeedDecryptedDBUpdate) {
                updatedList.add(data);
                // Clearing the flag means a later run over the same objects does not queue them
                // again.
                data.isNeedDecryptedDBUpdate = false;
            }
        }
        if (!updatedList.isEmpty()) {
            MessageValues.getInstance(roomManager.context).updateDecryptedMsg(updatedList);
        }

        return null;
    }

}
