/*
 * Delivers received packets to the handler one at a time. It waits up to 2 s for the receiver's
 * queue, peeks at the head under the lock, calls handler.onReceiveData outside the lock, and pops
 * the packet only afterwards, pausing 100 ms between packets. It keeps going while processStarted
 * is set or packets remain, so it exits once the receiver has stopped and the queue is drained.
 */
package app.net;

import app.log.AppLogger;
import app.log.LogConfig;
import app.messenger.Packet;

public final class ReceiveDataProcessor implements Runnable {
	public final NetReceiver receiver;

	public ReceiveDataProcessor(NetReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		try {
			while (receiver.processStarted || !receiver.receiveQueue.isEmpty()) {
				Packet packet = null;

				synchronized (receiver.receiveQueue) {
					if (receiver.receiveQueue.isEmpty()) {
						receiver.receiveQueue.wait(2000L);
					}
					packet = receiver.receiveQueue.peek();
				}

				if (packet == null) {
					continue;
				}

				if (receiver.handler != null) {
					// The packet is popped only after delivery. If handler is null, the packet
					// stays at the head and is peeked again on the next pass.
					receiver.handler.onReceiveData(packet);

					synchronized (receiver.receiveQueue) {
						receiver.receiveQueue.pop();
					}
				}

				Thread.sleep(100);
			}
		} catch (InterruptedException e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e("processThread", e, "Interrupt");
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e("processThread", e, "catch Exception");
			}
		} finally {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.i("processThread", "finally!!!");
			}
		}
	}
}
