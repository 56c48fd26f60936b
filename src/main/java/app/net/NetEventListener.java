/*
 * Events a CallbackMapManager reports: request timeouts and reconnect requests.
 */
package app.net;

import app.messenger.PendingRequest;

public interface NetEventListener {
	boolean onCallbackTimeout(int trid, PendingRequest job);
	boolean onTryReconnectingServer(boolean isForced);
}
