/*
 * Holds pending request callbacks keyed by transaction id and runs a low-priority thread for them.
 * Every period ms, that thread removes entries whose PendingRequest reports expiry and hands each
 * to the listener as a timeout. If any were removed, it asks for a forced reconnect. stop ends the
 * loop and flushes every remaining entry as a timeout. Both paths cast the listener to
 * CallbackTimeoutForwarder, so it must be one.
 */
package app.net;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import app.log.AppLogger;
import app.log.LogConfig;
import app.messenger.PendingRequest;

public class CallbackMapManager implements Runnable {
	public NetEventListener listener = null;

	public boolean running = false;

	public Thread thread = null;

	/**
	 * Created lazily by the first putCallback; Hashtable keeps single get, put and remove calls
	 * synchronized.
	 */
	public Hashtable callbacks = null;
	public long period = 0;

	public CallbackMapManager(long period) {
		this.period = period;
	}


	@SuppressWarnings("unchecked")
	public final synchronized int removeExpiredCallbacks(boolean isForcedRemove) {
		if (callbacks == null) return 0;
		int removeCount = 0;
		// Keys are read from a copy, so puts and removes from other threads cannot break the scan.
		// Entries are removed afterwards, and a key already gone by then is skipped without being
		// counted.
		Iterator keys = ((Hashtable) callbacks.clone()).keySet().iterator();
		ArrayList<Integer> delKeys = new ArrayList<Integer>();

		while (keys.hasNext()) {
			Integer key = (Integer) keys.next();
			PendingRequest job = (PendingRequest) callbacks.get(key);
			if (job != null) {
				if (isForcedRemove || job.isExpired()) {
					delKeys.add(key);
				}
			}
		}

		for (final Integer key : delKeys) {
			PendingRequest job = (PendingRequest) callbacks.remove(key);
			if (job == null) continue;

			CallbackTimeoutForwarder callbackTimeoutForwarder = (CallbackTimeoutForwarder) listener;
			callbackTimeoutForwarder.onCallbackTimeout(key.intValue(), job);

			removeCount++;
		}

		return removeCount;
	}

	public PendingRequest getCallback(int trid) {

		if (callbacks == null) {
			return null;
		} else {
			return (PendingRequest) callbacks.get(trid);
		}
	}

	public void putCallback(int trid, PendingRequest job) {

		if (callbacks == null) {
			callbacks = new Hashtable();
		}

		callbacks.put(trid, job);
	}

	public PendingRequest removeCallback(int trid) {

		if (callbacks == null) {
			return null;
		} else {
			return (PendingRequest) callbacks.remove(trid);
		}
	}

	@Override
	public final void run() {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDebug("CallbackMapManager", "Start");
		}
		// Exceptions other than interruption are logged and the loop goes on. stop's interrupt
		// wakes the sleep, so the loop sees running false and exits.
		while (running) {
			try {

				Thread.sleep(period);

				int sendFailCount = removeExpiredCallbacks(false);

				if (sendFailCount > 0) {

					if (LogConfig.LOG_ENABLE) {
						AppLogger.logInfo("PUSH","onTryReconnectingServer(true) CallbackMapManager run()...sendFailCount > 0");
					}

					CallbackTimeoutForwarder callbackTimeoutForwarder = (CallbackTimeoutForwarder) listener;
					callbackTimeoutForwarder.onTryReconnectingServer(true);
				}

			} catch (InterruptedException e) {

				if (LogConfig.LOG_ENABLE) {
					AppLogger.logErrorValues("CallbackMapManager", "run()...", e.getMessage());
				}

			} catch (Exception e) {

				if (LogConfig.LOG_ENABLE) {
					AppLogger.logErrorValues("CallbackMapManager", "run()...", e.getMessage());
				}
			}
		}

		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDebug("CallbackMapManager", "Stop");
		}

	} // end of run

	public void setPeriod(long ms) {
		this.period = ms;
	}

	public void setTimeoutListener(NetEventListener listener) {
		this.listener = listener;
	}

	public void start() {
		this.running = true;
		thread = new Thread(this);
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}

	public void stop() {

		running = false;

		if (thread != null) {

			try {
				// Forced removal reports every pending request as timed out before the interrupt;
				// if start was never called, nothing is flushed.
				removeExpiredCallbacks(true);

				thread.interrupt();

			} catch (SecurityException se) {

				if (LogConfig.LOG_ENABLE) {
					AppLogger.logErrorValues("CallbackMapManager", "stop()...", se.getMessage());
				}

			} catch (Exception e) {

				if (LogConfig.LOG_ENABLE) {
					AppLogger.logErrorValues("CallbackMapManager", "stop()...", e.getMessage());
				}
			}
		}

		thread = null;
	}
}
