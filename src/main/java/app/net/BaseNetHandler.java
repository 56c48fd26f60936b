/*
 * Keeps one long-lived socket to a host and port and hands what arrives to subclasses through the
 * abstract hooks. connect opens a plain or TLS socket, wraps its streams, and starts a NetSender
 * and a NetReceiver on two single-thread executors. It then starts the CallbackMapManager, which
 * times out requests that get no answer. send and sendForce pass each packet through canSend,
 * record its callback by transaction id, and queue it on the sender. disconnect tears all of this
 * down in a fixed order and then calls onDisconnected; connect always runs it first, so a handler
 * can reconnect in place.
 */
package app.net;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import app.log.AppLogger;
import app.log.LogConfig;
import app.messenger.Packet;

public abstract class BaseNetHandler {

	public String hostAddress = null;
	public int port = 0;

	/**
	 * Stays -1 until updateLastNetReceiveTime is first called; after that it holds the wall-clock
	 * millis of the latest call.
	 */
	public long lastNetReceivedTime = -1;

	public boolean connected = false;
	public Socket socket = null;

	public BufferedInputStream inputStream = null;
	public BufferedOutputStream outputStream = null;

	public NetSender packetSender = null;
	public Future senderFuture = null;
	/**
	 * The executors are final and are never shut down here, so every connect submits fresh tasks
	 * to the same threads. A new task starts only once the previous one on that executor has
	 * finished.
	 */
	public final ExecutorService senderExecutor = Executors.newSingleThreadExecutor();

	public Future receiverFuture = null;
	public final ExecutorService receiverExecutor = Executors.newSingleThreadExecutor();

	/**
	 * Built with a 60-second period, but connect switches it to 10 seconds before starting it.
	 */
	public final CallbackMapManager callbackMapManager = new CallbackMapManager(60000);

	public String logTag = "BaseNetHandler";

	public abstract void onReceiveData(Packet packet);
	public abstract void onReceiveCommonError(Packet errPacket);
	public abstract void onTryReconnectingServer(boolean isForced);
	public abstract void onReceiveForcedExecuteCommand(final String cmd);
	public abstract void onDisconnected();

	/**
	 * Returns 0 when connected or already connected, 101 when the host name cannot be resolved,
	 * and 102 for any other failure. It is synchronized so two callers cannot build two sockets at
	 * once.
	 */
	public synchronized int connect(final boolean isSSL) {

		if (connected) return 0;
		
		// Clears streams, tasks and callbacks left from an earlier session; this also fires
		// onDisconnected before every new attempt.
		disconnect();

		try {

			long connectLogTime = logConnectStart();

			if (isSSL) {
				SSLSocket sslSocket = createSslSocket(InetAddress.getByName(hostAddress));
				if (sslSocket == null) return 102;
				socket = sslSocket;
			} else {
				InetSocketAddress endPoint = new InetSocketAddress(hostAddress, port);
				socket = new Socket();
				// Reads block for at most 60 s and the connect for at most 10 s.
				socket.setSoTimeout(60000);
				socket.connect(endPoint, 10000);
			}

			if (socket == null || !socket.isConnected()) {

				if (LogConfig.LOG_ENABLE) AppLogger.logErrorValues(logTag, "Socket is null or is not connected.");

				return 102;
			}

			inputStream = new BufferedInputStream(socket.getInputStream());
			outputStream = new BufferedOutputStream(socket.getOutputStream(), 15 * 1024);

			// Set before the tasks start, so work they do at once already sees the handler as
			// connected and canSend lets packets through.
			connected = true;

			if (LogConfig.LOG_ENABLE) AppLogger.logDebug("BaseNetHandler", "Connected...set mIsConnected = true");

			packetSender = new NetSender(this);
			senderFuture = senderExecutor.submit(packetSender);

			NetReceiver packetReceiver = new NetReceiver(this);
			receiverFuture = receiverExecutor.submit(packetReceiver);

			logConnectTime(connectLogTime);

		} catch (UnknownHostException uhe) {

			AppLogger.logWithException(logTag, uhe, "Socket Exception");

			return 101;

		} catch (IOException ioe) {

			AppLogger.logWithException(logTag, ioe, "Socket Exception");

			return 102;

		} catch (Exception e) {

			AppLogger.logWithException(logTag, e, "Socket Exception");

			return 102;
		}

		// Reached only on success; every failure has returned above, leaving the callback manager
		// stopped.
		callbackMapManager.setPeriod(10000);
		callbackMapManager.setTimeoutListener(new CallbackTimeoutForwarder(this));
		callbackMapManager.start();

		return 0;
	}

	public final long logConnectStart() {
		try {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues("BaseNetHandler", "### CONN ::: Connecting... Host: ", hostAddress + ", Port: ", port);
			}
			return System.currentTimeMillis();
		} catch (Exception ignore) {
			return -1;
		}
	}

	/**
	 * Each step has its own try, so one failing close does not skip the rest. connected is cleared
	 * first so canSend rejects new packets during teardown. Stopping the callback manager then
	 * reports every pending request as failed with 1002 before the streams close.
	 */
	public void disconnect() {

		long startLogTime = -1;
		try {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues("BaseNetHandler", "### CONN ::: Disconnecting... Host: ", hostAddress + ", Port: ", port);
			}
			startLogTime = System.currentTimeMillis();
		} catch (Exception ignore) {}

		connected = false;

		if (LogConfig.LOG_ENABLE) AppLogger.logDebug("BaseNetHandler", "Disconnecting...set mIsConnected = false");

		ConnectionStatus.setConnectionInfo(0);

		try {
			if (callbackMapManager != null) {
				callbackMapManager.stop();
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}

		try {
			if (inputStream != null) {
				inputStream.close();
				inputStream = null;
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}

		try {
			if (outputStream != null) {
				outputStream.close();
				outputStream = null;
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}

		try {
			if (packetSender != null) {
				try {
					packetSender.stop();
				} catch (Exception e) {
					if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
				}

				packetSender = null;
			}

			// cancel(true) interrupts a still-running sender task so the executor thread is free
			// for the next session's task.
			if (senderFuture != null && !senderFuture.isDone() && !senderFuture.isCancelled()) {
				senderFuture.cancel(true);
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}

		try {
			if (receiverFuture != null && !receiverFuture.isDone() && !receiverFuture.isCancelled()) {
				receiverFuture.cancel(true);
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}

		try {
			if (socket != null) {
				socket.close();
				socket = null;
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}

		onDisconnected();

		try {
			if (LogConfig.LOG_ENABLE) AppLogger.logErrorValues("BaseNetHandler", "### CONN ::: Disconnected... Time (milliSecond):", System.currentTimeMillis() - startLogTime);
		} catch (Exception e) {}
	}

	public String getHostAddress() {
		return hostAddress;
	}

	public BufferedInputStream getInputStream() {
		return inputStream;
	}

	public long getLastNetReceivedTime() {
		return lastNetReceivedTime;
	}

	public BufferedOutputStream getOutputStream() {
		return outputStream;
	}

	public int getPort() {
		return port;
	}

	/**
	 * Returns only the flag; the socket's own state is compared just for logging.
	 */
	public boolean isConnected() {

		try {
			if (LogConfig.LOG_ENABLE) {
				if (socket != null && connected != socket.isConnected()) {
					AppLogger.logErrorValues("BaseNetHandler", "### CONN ::: isConnected...NO m:", connected, ":", "s:", socket.isConnected(), " - error!! minho 두개 값이 다르면 이상한 것임");
				}
			}
		} catch (Exception e) {}
		
		return connected;
	}

	/**
	 * True for KILL and LOUT, and for WGET whose sub-command is UC3PID_UNREGISTER. A null command,
	 * any other command, or an exception while reading the sub-command gives false.
	 */
	public boolean isNotAutoReconnectProtocol(Packet packet, String command) {

		if (command != null) {
			if (command.equals("KILL") || command.equals("LOUT")) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.logErrorValues("BaseNetHandler", "isNotAutoReconnectProtocol() 재접하지 말아야 하는 MDP 프로토콜이다...", command);
				}
				return true;
			}

			if (command.equals("WGET")) {
				try {
					String wgetSubCommand = packet.getWGETSubCommand();
					if ("UC3PID_UNREGISTER".equals(wgetSubCommand)) {
						if (LogConfig.LOG_ENABLE) {
							AppLogger.logErrorValues("BaseNetHandler", "isNotAutoReconnectProtocol() 재접하지 말아야 하는 WGET 프로토콜이다...WGET : ", wgetSubCommand);
						}
						return true;
					}
				} catch (Exception e) {
					if (LogConfig.LOG_ENABLE) {
						AppLogger.logErrorValues("BaseNetHandler", e.getMessage());
					}
				}
			}
		}

		return false;
	}
	
	public void setHostAddress(String hostAddress) {
		this.hostAddress = hostAddress;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void updateLastNetReceiveTime() {
		lastNetReceivedTime = System.currentTimeMillis();
	}

	/**
	 * Tracks only packets with a transaction id other than -1 and a callback; a repeated id
	 * replaces the earlier entry in the map.
	 */
	public final void registerCallback(Packet packet) {

		if (LogConfig.LOG_ENABLE) {
			AppLogger.logInfo("BaseNetHandler", "registerCallBack TransactionID :: ", packet.getTransactionID(),
					", packet.getCallback() :: ", packet.getCallbackMethod() == null ? "null" : packet
							.getCallbackMethod().getReceiveMethodName());
		}
		if (packet.getTransactionID() != -1 && packet.getCallbackMethod() != null) {
				
			callbackMapManager.putCallback(packet.getTransactionID(), packet.getCallbackMethod());
		}
	}

	/**
	 * Uses the port field, so it must be set first. HTTPS endpoint identification makes the TLS
	 * handshake check the server certificate against the host name. The connect waits at most 10
	 * s.
	 */
	public final SSLSocket createSslSocket(final InetAddress serverAddress) throws IOException {

		if (LogConfig.LOG_ENABLE) {
			AppLogger.logErrorValues("SSL SOCKET","createOldSSLSocket");
		}
		SSLSocketFactory factory = (SSLSocketFactory)SSLSocketFactory.getDefault();
		SSLSocket sslSocket = (SSLSocket)factory.createSocket();
		SSLParameters sslParams = sslSocket.getSSLParameters();
		sslParams.setEndpointIdentificationAlgorithm("HTTPS");
		sslSocket.setSSLParameters(sslParams);
		sslSocket.connect(new InetSocketAddress(serverAddress, port), 10000);
		return sslSocket;
	}

	/**
	 * Returns 1 once canSend passes, even when packetSender is null and nothing is queued, and -1
	 * otherwise. The callback is registered before queuing so a reply or a timeout can find it.
	 */
	public int send(final Packet packet) {
		if (canSend(packet)) {
			registerCallback(packet);
			if (packetSender != null) {
				packetSender.sendPacket(packet);
			}
			return 1;
		}

		return -1;
	}

	public int sendForce(final Packet packet) {
		if (canSend(packet)) {
			registerCallback(packet);
			if (packetSender != null) {
				packetSender.sendForcedPacket(packet);
			}
			return 1;
		}

		return -1;
	}

	/**
	 * Checks run in order. A missing packet or command fails. While a login is in progress only
	 * REQ2, LIN2 and LIN3 pass, and a blocked packet wakes a waiting login. Last, a disconnected
	 * handler asks for a forced reconnect and fails. Because the login check comes first, packets
	 * blocked during login never trigger a reconnect.
	 */
	public final boolean canSend(Packet packet) {

		if (packet == null || packet.getCommand() == null) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues("BaseNetHandler", "send() packet is null");
			}
			return false;
		}

		if (LoginManager.getInstance().isTryingToLogin()) {
			String cmd = packet.getCommand();
			if (cmd == null || (!cmd.equals("REQ2") && !cmd.equals("LIN2")
					&& !cmd.equals("LIN3"))) {

				if (LogConfig.LOG_ENABLE) {
					AppLogger.logErrorValues("BaseNetHandler", "send() trying to login...request protocol:", packet.getCommand(), " is Not sent");
				}

				if (LoginManager.getInstance().isWaiting()) {

					if (LogConfig.LOG_ENABLE) {
						AppLogger.logErrorValues("네트웍연결", "BaseNetHandler checkValid 로그인 대기 상태이므로 앱을 깨워준다!!!!!!");
					}

					LoginManager.getInstance().stopSleep();
				}

				return false;
			}
		}

		if (isConnected() == false) {

			if (LogConfig.LOG_ENABLE) {
				AppLogger.logPushMessage("BaseNetHandler send()...is not connected, so RequestProtocol=", packet.getCommand(), " is not sent...");
				AppLogger.logPushMessage("onTryReconnectingServer(true) BaseNetHandler send()");
			}

			onTryReconnectingServer(true);

			return false;
		}

		return true;
	}

	/**
	 * Reports the elapsed time since startTime; with the -1 from a failed logConnectStart the
	 * figure is off by one millisecond.
	 */
	public static void logConnectTime(long startTime) {
		try {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues("BaseNetHandler", "### CONN ::: Connected... Time (milliSecond):", System.currentTimeMillis() - startTime);
			}
		} catch (Exception e) {}
	}
}
