/*
 * Performs one REQ2 exchange over its own short-lived socket, apart from BaseNetHandler. The
 * caller must run connect first. requestREQ2 then writes the packet through send and starts a
 * thread on run, which reads one reply, parses it and passes it to responseREQ2. responseREQ2
 * hands the result to registration, join or login handling, based on the request type that
 * requestREQ2 stored. Any read failure is reported there as 1002.
 */
package app.net;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashMap;

import app.config.ApiConfig;
import app.join.JoinHandler;
import app.join.RegistManager;
import app.log.AppLogger;
import app.log.LogConfig;
import app.messenger.CommandRouter;
import app.messenger.LoginPacket;
import app.messenger.Packet;
import app.messenger.PendingRequest;
import app.util.AppConstants;
import app.util3.AndroidUtil;

public class DplNetHandler implements Runnable {
	public Socket socket = null;
	public BufferedInputStream inputStream = null;
	public BufferedOutputStream outputStream = null;

	/**
	 * Created by requestREQ2 and attached to the parsed reply in run, so the receiver can match
	 * it.
	 */
	public PendingRequest callback = null;
	public Context context = null;

	public static final int REQ_TYPE_LOGIN = 0;
	public static final int REQ_TYPE_NATE_REGIST = 1;
	public static final int REQ_TYPE_PHONEID_JOIN = 2;
	/**
	 * Set on each call by requestREQ2 and read later on the worker thread by responseREQ2.
	 */
	public int requestType = REQ_TYPE_LOGIN;

	/**
	 * Returns 100 on success, 101 when the host cannot be resolved and 102 otherwise.
	 */
	public int connect(String host, int port) {
		try {

			InetSocketAddress endPoint = new InetSocketAddress(host, port);

			socket = new Socket();
			socket.setSoTimeout(60 * 1000);
			socket.connect(endPoint, 10 * 1000);

			if (socket.isConnected()) {

				if (LogConfig.LOG_ENABLE) {
					AppLogger.logErrorValues("DPLNetHandler", "Socket is Connected");
				}

				inputStream = new BufferedInputStream(socket.getInputStream());
				outputStream = new BufferedOutputStream(socket.getOutputStream());

			} else {

				if (LogConfig.LOG_ENABLE) {
					AppLogger.logErrorValues("DPLNetHandler", "Socket is not connected.");
				}

				return 102;
			}

		} catch (UnknownHostException uhe) {

			AppLogger.logWithException("DPLNetHandler", uhe, "Socket Exception : UnknownHost");

			return 101;

		} catch (IOException ioe) {

			AppLogger.logWithException("DPLNetHandler", ioe, "Socket Exception : IOException");

			return 102;

		} catch (Exception e) {

			AppLogger.logWithException("DPLNetHandler", e, "Socket Exception");

			return 102;
		}

		return 100;
	}

	/**
	 * Each field is nulled in finally, so a repeated call does nothing. Closing the socket while
	 * run is blocked in read makes the read throw, and that is answered as 1002.
	 */
	public void disconnect() {
		if (inputStream != null) {
			try {

				inputStream.close();

			} catch (IOException ignore) {
			} finally {

				inputStream = null;
			}
		}

		if (outputStream != null) {
			try {

				outputStream.close();

			} catch (IOException ignore) {
			} finally {

				outputStream = null;
			}
		}

		if (socket != null) {
			try {

				socket.close();

			} catch (IOException ignore) {
			} finally {

				socket = null;
			}
		}

		if (callback != null) {
			callback = null;
		}
	}

	/**
	 * Returns false without sending when deviceId is null or empty, or when send fails; context
	 * and reqType are stored before that check. On true, the reply is handled later on a new
	 * thread, not within this call.
	 */
	public boolean requestREQ2(Context context, int reqType, String receiveDatas, boolean useNateLogin,
			String deviceId, String locationKey) {

		this.context = context;
		this.requestType = reqType;

		if (deviceId == null || "".equals(deviceId)) {
			return false;
		}

		String clientInfo = AndroidUtil.getAppVersionName(this.context);
		clientInfo = PacketUtil.packetEncoding(clientInfo);

		HashMap<String, String> features = new HashMap<String, String>();
		features.put("RECEIVE_DATA", receiveDatas);
		features.put("ID", deviceId);
		features.put("CLIENT_VERSION", clientInfo);
		features.put("PROTOCOL_VERSION", String.valueOf(AppConstants.MDPL_PROTOCOL_VERSION));
		features.put("LANG_OS", ApiConfig.getUCLangOS(context));
		features.put("AUTH", "MD5");
		features.put("LOCATION_KEY", locationKey);

		callback = new PendingRequest();
		callback.setCommand("REQ2");
		callback.addCallbackParameters(features);

		Packet requestPkt = new LoginPacket("REQ2", features);
		requestPkt.setCallbackMethod(callback);

		// The reader thread starts only after the write succeeds, so a failed send leaves no
		// thread waiting on the socket.
		if (send(requestPkt) > 0) {
			final Thread workThread = new Thread(this);
			workThread.start();
			return true;

		} else {

			return false;
		}
	}

	/**
	 * Returns true when a packet was routed. For registration and join requests, MDP_IP and
	 * MDP_PORT come from the routed request and stay empty strings when it is null. Every other
	 * type goes to LoginManager.
	 */
	public boolean responseREQ2(Packet packet) {
		if (packet != null) {
			CommandRouter wrapper = new CommandRouter();
			CommandRouter.BaseRequest request = wrapper.getCommand(packet);

			if (requestType == REQ_TYPE_NATE_REGIST) {
				String redirectIP = "";
				String redirectPort = "";
				if (request != null) {
					redirectIP = request.getReceiveDatas().get("MDP_IP");
					redirectPort = request.getReceiveDatas().get("MDP_PORT");
				}
				RegistManager.getInstance(context).mRegistConnection.responseREQ2(context, packet.getErrorCode(),
						redirectIP, redirectPort);

			} else if (requestType == REQ_TYPE_PHONEID_JOIN) {
				String redirectIP = "";
				String redirectPort = "";
				if (request != null) {
					redirectIP = request.getReceiveDatas().get("MDP_IP");
					redirectPort = request.getReceiveDatas().get("MDP_PORT");
				}
				JoinHandler.getInstance(context).responseREQ2(context, packet.getErrorCode(), redirectIP, redirectPort);

			} else {

				LoginManager.getInstance().onCompleteProtocol(packet, request, null);
			}

			return true;
		} else {

			// No reply was read: the request is answered as failed with 1002, as a request that
			// timed out is (CallbackTimeoutForwarder), so its waiter does not wait on.
			Packet errPacket = new Packet();
			errPacket.setErrorCode(1002);
			responseREQ2(errPacket);
			return false;
		}
	}

	/**
	 * A server that closes first makes read return -1, and a silent server hits the 60 s socket
	 * timeout, an IOException; both reach responseREQ2(null). A null inputStream, when connect was
	 * skipped or disconnect ran first, ends in the generic catch the same way.
	 */
	@Override
	public void run() {
		try {

			byte[] dataString = new byte[10 * 1024];

			int recvDataSize = 0;
			String logStr = null;

			// The reply is taken from a single read of at most 10,240 bytes, and only those bytes
			// are logged and parsed.
			if ((recvDataSize = inputStream.read(dataString)) <= 0) {
				// the server closed the connection before its reply
				responseREQ2(null);
				return;
			}

			logStr = new String(dataString, 0, recvDataSize, "UTF-8");

			if (LogConfig.LOG_ENABLE) AppLogger.logPacket(false, "<<< IN MDPL PACKET :", logStr);

			Packet responseData = new Packet();
			responseData.parsingIncomingData(dataString, recvDataSize);
			responseData.setCallbackMethod(callback);

			responseREQ2(responseData);

		} catch (UnsupportedEncodingException e) {

			if (LogConfig.LOG_ENABLE) AppLogger.logWithException("DPLNetHandler", e, "catch UnsupportedEncodingException");

			responseREQ2(null);

		} catch (IOException ehi) {

			if (LogConfig.LOG_ENABLE) AppLogger.logWithException("DPLNetHandler", ehi, "catch IOException");

			responseREQ2(null);

		} catch (Exception ee) {

			if (LogConfig.LOG_ENABLE) AppLogger.logWithException("DPLNetHandler", ee, "catch Exception");

			responseREQ2(null);

		}
	}

	/**
	 * Returns 1 after writing and flushing the whole packet, and -1 on any exception. That
	 * includes a NullPointerException when connect has not opened outputStream.
	 */
	public int send(Packet packet) {
		try {
			byte[] p = packet.toBytes();
			outputStream.write(p);
			outputStream.flush();

			if (LogConfig.LOG_ENABLE) AppLogger.logPacket(false, ">>> OUT MDPL PACKET :", packet.toString());

			return 1;

		} catch (IOException ehi) {

			if (LogConfig.LOG_ENABLE) AppLogger.logWithException("DPLNetHandler", ehi, "catch IOException");

			return -1;

		} catch (Exception ee) {

			if (LogConfig.LOG_ENABLE) AppLogger.logWithException("DPLNetHandler", ee, "catch Exception");

			return -1;

		} finally {

			if (LogConfig.LOG_ENABLE) AppLogger.logErrorValues("DPLNetHandler", "Finally - MDPL Sending");

		}
	}

}
