/*
 * Writes queued packets to the connection on its own thread. run waits on sendQueue for up to 2 s,
 * peeks at the head, writes its bytes in pieces of at most 3500 bytes with a flush after each
 * piece, and only then pops it. A packet whose write fails therefore stays queued and can be
 * retrieved through getNotSenderDatas. sendPacket appends a packet and sendForcedPacket puts one
 * at the front; both wake the waiting loop. An exit caused by an interrupt ends quietly, and any
 * other exit disconnects the handler and asks it to reconnect.
 */
package app.net;

import app.log.AppLogger;
import app.log.LogConfig;
import app.messenger.Packet;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

public class NetSender implements Runnable {
	public final BaseNetHandler netHandler;

	public boolean running;

	public SendQueue sendQueue;

	public NetSender(BaseNetHandler netHandler) {
		this.netHandler = netHandler;
		running = false;
		sendQueue = null;
		SendQueue queue = new SendQueue();
		queue.items = new LinkedList<>();
		sendQueue = queue;
		running = true;
	}

	/**
	 * 전송되지 않은 Data를 가져옴
	 */
	public LinkedList<Packet> getNotSenderDatas() {
		// Returns the queue's own list rather than a snapshot, or null when nothing is pending.
		if (!sendQueue.isEmpty()) {
			return sendQueue.getLists();
		}

		return null;
	}

	@Override
	public void run() {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.i("NetSender", "run() Start");
		}
		boolean isInterrupted = false;
		try {
			while (running) {
				synchronized (sendQueue) {
					if (sendQueue.isEmpty()) {
						// The wait ends on notify or after 2 s. If the queue is still empty, peek
						// returns null and the loop checks running again.
						sendQueue.wait(2000L);
					}

					Packet packet = sendQueue.peek();
					if (packet == null) {
						continue;
					}

					if (LogConfig.LOG_ENABLE) {
						AppLogger.logPacket(false, packet, "OUT PACKET   ", packet.toString());
					}

					// 발신시시작
					BufferedOutputStream outputStream = netHandler.getOutputStream();
					byte[] data = packet.toBytes();
					ArrayList buffers = new ArrayList();

					// Large packets are split into 3500-byte pieces. For example, 8000 bytes are
					// written as 3500, 3500 and 1000. A packet under 3500 bytes is written whole.
					if (3500 <= data.length) {
						int offset = 0;
						int toRead = 0;
						while (offset < data.length) {
							toRead = data.length - offset;
							if (toRead > 3500) {
								toRead = 3500;
							}
							byte[] buffer = new byte[toRead];
							System.arraycopy(data, offset, buffer, 0, buffer.length);

							offset += toRead;
							buffers.add(buffer);
						}
					} else {
						buffers.add(data);
					}

					for (int inx = 0; inx < buffers.size(); inx++) {
						outputStream.write((byte[]) buffers.get(inx));
						outputStream.flush();
					}

					// The packet is popped only after every piece has been flushed, so an
					// IOException during the write leaves it at the head of the queue.
					sendQueue.pop();

					try {
						// This pause runs while the queue lock is held, so sendPacket and
						// sendForcedPacket wait until it ends.
						Thread.sleep(200);
					} catch (InterruptedException x) {
						// Rethrowing routes the interrupt to the outer catch, which sets
						// isInterrupted and so skips the reconnect.
						throw x;
					} catch (Exception x) {
					}
				}
			}
		} catch (InterruptedException e) {
			isInterrupted = true;
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e("PUSH", "NetSender run() catch InterruptedException...", e.getMessage());
			}
		} catch (IOException e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e("PUSH", "NetSender run() catch IOException...", e.getMessage());
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e("PUSH", "NetSender run() catch Exception...", e.getMessage());
			}
		} finally {
			boolean isLog = LogConfig.LOG_ENABLE;
			if (isLog) {
				AppLogger.logPushMessage("NetSender run() Finally - try reconnect...isInterrupted=", isInterrupted);
			}

			running = false;
			// 인터럽트로 끝난 경우에는 재접속하지 않는다
			if (!isInterrupted) {
				if (isLog) {
					AppLogger.logPushMessage("NetSender run() forcedReconnect=false");
				}

				netHandler.disconnect();
				if (isLog) {
					AppLogger.logPushMessage("onTryReconnectingServer(false) NetSender run()");
				}
				netHandler.onTryReconnectingServer(false);
			}
		}
	}

	public void sendForcedPacket(Packet packet) {
		synchronized (sendQueue) {
			sendQueue.pushFirst(packet);
			sendQueue.notify();
		}
	}

	public void sendPacket(Packet packet) {
		synchronized (sendQueue) {
			sendQueue.push(packet);
			sendQueue.notify();
		}
	}

	public void stop() {
		// The loop stops at its next check, which may come after the current wait of up to 2 s or
		// the current write.
		running = false;
	}
}
