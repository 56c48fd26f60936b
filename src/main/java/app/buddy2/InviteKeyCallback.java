/*
 * Holds the session, target and encrypted payload of one invitation, and once an event key and
 * signature are created, sends the invitation through the protocol's net client. If that send
 * returns false, the protocol's listener gets code 1004 for the same session and target with null
 * payloads, in place of a server reply.
 */
package app.buddy2;

import com.drabenia.android.brarinor.lib.net.DPNetHandler;

public final class InviteKeyCallback implements EventKeyListener {

    public final String sessionId;

    public final String targetId;

    public final byte[] encryptBinary;
    public final RequestUCProtocol protocol;

    public InviteKeyCallback(RequestUCProtocol protocol, String sessionId, String targetId, byte[] encryptBinary) {
        this.protocol = protocol;
        this.sessionId = sessionId;
        this.targetId = targetId;
        this.encryptBinary = encryptBinary;
    }

    @Override
    public void onCreatedEventKey(String dummyKey, String sign) {
        byte[] encryptBinary = this.encryptBinary;
        DPNetHandler handler = this.protocol.netClient;
        String sessionId = this.sessionId;
        String targetId = this.targetId;
        if (!handler.requestSCOV_INVT(sessionId, targetId, dummyKey, encryptBinary, sign)) {
            RequestUCProtocol requestUCProtocol = this.protocol;
            requestUCProtocol.listener.onRecvSCOV_INVT(1004, sessionId, targetId, null, null, true);
        }
    }
}
