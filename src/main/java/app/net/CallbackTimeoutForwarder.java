/*
 * Turns CallbackMapManager events into BaseNetHandler calls: a timed-out request becomes an error
 * packet fed to onReceiveData, and reconnect requests pass through unchanged.
 */
package app.net;

import app.log.AppLogger;
import app.log.LogConfig;
import app.messenger.Packet;
import app.messenger.PendingRequest;

public final class CallbackTimeoutForwarder implements NetEventListener {
	public final BaseNetHandler handler;

	public CallbackTimeoutForwarder(BaseNetHandler handler) {
		this.handler = handler;
	}

	/**
	 * Packs the request's command, transaction id and callback with error code 1002, so the waiter
	 * is answered by the same path as a server reply.
	 */
	@Override
	public boolean onCallbackTimeout(int trid, PendingRequest job) {

		if (LogConfig.LOG_ENABLE) AppLogger.logErrorValues("BaseNetHandler", "CallbackMapTimeOut trid:", trid);

		Packet errPacket = new Packet();
		errPacket.createHeader(2);
		errPacket.setCommand(job.getCommand());
		errPacket.setTransactionID(trid);
		errPacket.setCallbackMethod(job);
		errPacket.setErrorCode(1002);

		handler.onReceiveData(errPacket);

		return true;
	}

	@Override
	public boolean onTryReconnectingServer(boolean isForced) {

		if (LogConfig.LOG_ENABLE) {
			AppLogger.logErrorValues("BaseNetHandler", "onTryReconnectingServer forcedReconnect=", isForced);
			AppLogger.logInfo("PUSH","onTryReconnectingServer(",isForced,") BaseNetHandler onTryReconnectingServer()");
		}

		handler.onTryReconnectingServer(isForced);

		return false;
	}
}
