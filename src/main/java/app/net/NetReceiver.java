/*
 * Reads packets from the connection on its own thread. run reads header bytes one at a time until
 * a line feed, parses the header and attaches the matching PendingRequest. It answers MRES
 * server-key packets at once; for any other packet it reads the body when the command carries a
 * length, then pushes the packet onto receiveQueue. A single-thread executor runs a
 * ReceiveDataProcessor to drain that queue, and a new one is started whenever the previous one has
 * finished. When the stream ends or an exception occurs, run stops and, unless reconnect was
 * cleared, disconnects the handler and asks it to reconnect.
 */
package app.net;

import app.log.AppLogger;
import app.log.LogConfig;
import app.messenger.CommandPacket;
import app.messenger.Packet;
import app.messenger.PendingRequest;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class NetReceiver implements Runnable {
	public BaseNetHandler handler;

	/**
	 * Shared with ReceiveDataProcessor. Both sides synchronize on this object, and push is paired
	 * with notify to wake the processor's wait.
	 */
	public final ReceiveQueue receiveQueue;

	public Future processFuture;

	public boolean running;

	/**
	 * Commands whose packets have no body-length header. The list is built the first time readBody
	 * runs.
	 */
	public ArrayList ignoredCommands;

	/**
	 * ReceiveDataProcessor keeps looping while this is true. run's finally clears it, so the
	 * processor exits once the queue is empty.
	 */
	public boolean processStarted;

	public final ExecutorService executor;

	public NetReceiver(BaseNetHandler handler) {
		processFuture = null;

		// A single thread means that at most one ReceiveDataProcessor delivers packets at a time,
		// which keeps them in arrival order.
		executor = Executors.newSingleThreadExecutor();

		this.handler = null;
		running = false;
		processStarted = false;
		ignoredCommands = null;
		ReceiveQueue queue = new ReceiveQueue();
		queue.items = new LinkedList<>();
		receiveQueue = queue;

		this.handler = handler;
		this.running = true;
	}

	/**
	 * An MRES packet is echoed back immediately through sendForce, with header 2 as SVR_KEY.
	 * Returning true makes run skip the body read and the queue for that packet.
	 */
	public final boolean handleServerKey(Packet packet) {
		if ("MRES".equals(packet.getCommand())) {
			HashMap<String, String> headers = new HashMap<String, String>();
			String s = packet.getHeader(2);

			headers.put("SVR_KEY", s);

			CommandPacket sendingPacket = new CommandPacket("MRES", headers);
			handler.sendForce(sendingPacket);
			return true;
		} else {
			return false;
		}
	}

	public final void parseHeader(Packet packet, byte[] data) throws UnsupportedEncodingException {
		packet.parsingIncomingHeader(data);

		int saved = packet.getTransactionID();
		if (saved > 0) {
			// The callback is removed unless it was registered manually. A manually registered
			// callback stays mapped and can be attached to later packets with the same transaction
			// id.
			PendingRequest pendingRequest = handler.callbackMapManager.getCallback(saved);
			if (pendingRequest != null) {
				if (!pendingRequest.isManulRegister()) {
					handler.callbackMapManager.removeCallback(saved);
				}

				packet.setCallbackMethod(pendingRequest);
			}
		}
	}

	/**
	 * Decides whether the packet has a body. Listed commands, WGET with UC3PID_UNREGISTER, and
	 * non-WGET packets whose error code is not 100 have none. Otherwise the length comes from the
	 * last header field, and at least three headers are required. The body is then read in chunks
	 * of at most 8192 bytes; for example, 20000 bytes are read as 8192, 8192 and 3616.
	 */
	public final void readBody(BufferedInputStream inputStream, Packet packet) throws Exception {
		String command = packet.getCommand();
		boolean notExistBodyLengthProtocol = false;

		// 프로토콜중에 body length 가 없는 프로토콜인지 확인
		if (command != null && command.length() > 0) {
			if (ignoredCommands == null) {
				ignoredCommands = new ArrayList<String>();
				ignoredCommands.add("KILL");
				ignoredCommands.add("LOUT");
				ignoredCommands.add("MCNT");
				ignoredCommands.add("INVK");
				ignoredCommands.add("NBDY");
				ignoredCommands.add("CBCT");
				ignoredCommands.add("CNIK");
				ignoredCommands.add("CSTA");
				ignoredCommands.add("KILS");
				ignoredCommands.add("FUPT");
			}

			if (ignoredCommands.contains(command)) {
				notExistBodyLengthProtocol = true;

				if (LogConfig.LOG_ENABLE) {
					AppLogger.e("NetReceiver", "notExistBodyLengthProtocol() COMMAND=", command);
				}
			}
			else if ("WGET".equals(command)) {
				String subCommand = packet.getWGETSubCommand();
				if (subCommand != null && subCommand.equals("UC3PID_UNREGISTER")) {
					notExistBodyLengthProtocol = true;

					if (LogConfig.LOG_ENABLE) {
						AppLogger.e("NetReceiver", "notExistBodyLengthProtocol() WGET SUBCOMMAND...", subCommand);
					}
				}
			}
		} else {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e("NetReceiver", "notExistBodyLengthProtocol() COMMAND is NULL");
			}
		}

		// WGET 이 아니고 ErrorCode 가 100 이 아니면 body 를 읽지 않는다
		if (packet.getCommand() != null && !packet.getCommand().equals("WGET") && packet.getErrorCode() != 100) {
			notExistBodyLengthProtocol = true;
		}

		if (!notExistBodyLengthProtocol && packet.getHeaderCount() > 2) {
			int received = 0;
			int bodyLength = packet.getHeaderInt(packet.getHeaderCount() - 1, 0);
			if (bodyLength > 0) {
				// BODY 데이터 읽기
				ByteArrayOutputStream bodyStream = new ByteArrayOutputStream(Math.min(bodyLength, 8192));
				byte[] chunk = new byte[Math.min(bodyLength, 8192)];

				while (bodyLength - received > 0) {
					int readCount = inputStream.read(chunk, 0, Math.min(chunk.length, bodyLength - received));
					if (readCount == -1) {
						// The stream ended mid-body. The exception reaches run's catch and ends
						// the receive loop.
						throw new Exception("NetReceiver.run body packet is -1");
					}
					bodyStream.write(chunk, 0, readCount);
					received += readCount;
				}

				byte[] data = bodyStream.toByteArray();

				// A WGET body is stored raw so that EllaVioInfoParser.body can parse it as JSON
				// later. Other commands are parsed into the packet here.
				if (packet.getCommand().equals("WGET")) {
					packet.setBodyData(data);
				} else {
					packet.parsingIncomingBody(data);
				}

				if (LogConfig.LOG_ENABLE) {
					AppLogger.logPacket(true, packet, "IN PACKET (B)", new String(data, "UTF-8"));
				}
			}
		}
	}

	@Override
	public void run() {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.i("NetReceiver", "run() Start");
		}
		boolean reconnect = false;
		try {
			reconnect = true;
			// One buffer is reused for every header and is reset after each packet, including MRES
			// packets.
			ByteArrayOutputStream headerByteStream = new ByteArrayOutputStream();

			while (running) {
				BufferedInputStream inputStream = handler.getInputStream();
				// Header 읽기
				int data = inputStream.read();

				if (data < 0) {
					if (LogConfig.LOG_ENABLE) {
						AppLogger.e("PUSH", "NetReceiver run ::: HEADER packet is -1..return 서버로부터 연결 끊긴 듯 ");
					}
					break;
				}
				headerByteStream.write(data);

				// 헤더는 LF 로 끝난다
				if (data == 10)
				{
					handler.updateLastNetReceiveTime();

					Packet packet = new Packet();
					byte[] headerBuffer = headerByteStream.toByteArray();

					// parse header
					parseHeader(packet, headerBuffer);

					boolean isLogPacket = LogConfig.LOG_ENABLE;
					if (isLogPacket) {
						AppLogger.logPacket(true, packet, "IN PACKET (H)", new String(headerBuffer, "UTF-8"));
					}

					if (handleServerKey(packet)) {
						headerByteStream.reset();
						continue;
					}

					readBody(inputStream, packet);

					if (packet.getErrorCode() == 100 && handler.isNotAutoReconnectProtocol(packet, packet.getCommand())) {
						// Once cleared, reconnect stays false for the rest of this run, so the
						// finally block will not reconnect.
						reconnect = false;
					}

					synchronized (receiveQueue) {
						receiveQueue.push(packet);
						receiveQueue.notify();
					}

					// A processor is started when none exists yet or the previous one has ended.
					// Otherwise the running one picks up the new packet.
					if (processFuture == null || processFuture.isDone() || processFuture.isCancelled()) {
						startReceiveDataProcess();

						processStarted = true;
					}

					headerByteStream.reset();

					if (isLogPacket) {
						AppLogger.i("NetReceiver", "NetReceiver run ::: receiver waiting!! isReconnect=", reconnect);
					}
				}
			}

		} catch (IOException e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e("PUSH", e, "NetReceiver run() catch IOException");
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e("PUSH", e, "NetReceiver run() catch Exception");
			}
		} finally {
			boolean isLog = LogConfig.LOG_ENABLE;
			if (isLog) {
				AppLogger.logPushMessage("NetReceiver run() finally - try reconnect...isReconnect=", reconnect);
			}
			// Clearing both flags stops this loop and lets the processor finish with what is
			// already queued.
			running = false;
			processStarted = false;
			if (reconnect) {
				if (isLog) {
					AppLogger.logPushMessage("NetReceiver run() finally - baseNetHandler.disconnect()");
				}
				handler.disconnect();
				if (isLog) {
					AppLogger.e("PUSH", "NetReceiver run() finally - onTryReconnectingServer(false)");
				}
				handler.onTryReconnectingServer(false);
			}
		}
	}

	public void startReceiveDataProcess() {
		ReceiveDataProcessor processor = new ReceiveDataProcessor(this);
		processFuture = executor.submit(processor);
	}
}
