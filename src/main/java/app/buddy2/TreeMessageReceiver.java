/*
 * Handles tree message intents. Only the TREE_WRITE_MESSAGE command is acted on: its four string
 * extras are normalised and sent through BrariNorNetHandler, and a false return is reported to the
 * EllaVioMessageEventListener with code 1004 and the same four values.
 */
package app.buddy2;

import android.content.Context;
import android.content.Intent;

import app.net.BrariNorNetHandler;
import app.net.EllaVioMessageEventListener;
import kotlin.jvm.internal.Intrinsics;

public final class TreeMessageReceiver extends TabJoiner {

    public final BrariNorNetHandler netHandler;
    public final EllaVioMessageEventListener receiveTreeMsgProtocol;

    public TreeMessageReceiver(Context context, BrariNorNetHandler netHandler, EllaVioMessageEventListener receiveTreeMsgProtocol) {
        super();
        // Each checkNotNullParameter throws a NullPointerException for a null argument, so a null
        // argument stops construction.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(netHandler, "netHandler");
        Intrinsics.checkNotNullParameter(receiveTreeMsgProtocol, "receiveTreeMsgProtocol");
        this.netHandler = netHandler;
        this.receiveTreeMsgProtocol = receiveTreeMsgProtocol;
    }

    public final void processTREE_MESSAGE(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        // areEqual compares null-safely, so a missing ACTION_COMMAND simply skips the branch.
        if (Intrinsics.areEqual("TREE_WRITE_MESSAGE", intent.getStringExtra("ACTION_COMMAND"))) {
            String treeId = intent.getStringExtra("TREE_ID");
            // Absent extras become empty strings, so the request and the fallback always receive
            // non-null values.
            if (treeId == null) {
                treeId = "";
            }
            String moimId = intent.getStringExtra("MOIM_ID");
            if (moimId == null) {
                moimId = "";
            }
            String messageId = intent.getStringExtra("MESSAGE_ID");
            if (messageId == null) {
                messageId = "";
            }
            String message = intent.getStringExtra("Message");
            if (message == null) {
                message = "";
            }
            if (!this.netHandler.requestWGET_WRITE_MESSAGE(treeId, moimId, messageId, message)) {
                this.receiveTreeMsgProtocol.onRecvWGET_WRITE_MESSAGE(1004, treeId, moimId, messageId, message, null);
            }
        }
    }

}
