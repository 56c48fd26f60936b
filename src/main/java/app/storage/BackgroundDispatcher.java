/*
 * Keeps one shared dispatcher whose worker thread takes Runnables off a MessageQueue and starts
 * each one on a new thread of its own. getInstance creates the dispatcher and its queue, then
 * starts the worker; push adds work to the queue. stop clears pending work, interrupts the worker
 * and waits for it to end, so a later getInstance starts a fresh worker on the same queue.
 */
package app.storage;

import app.log.AppLogger;
import app.log.LogConfig;

public final class BackgroundDispatcher implements Runnable {

	public static volatile BackgroundDispatcher instance;
	public static volatile Thread workerThread;
	
	public MessageQueue queue;
	
	public static BackgroundDispatcher getInstance() {

		if (instance == null || workerThread == null) {
			
			// Creation and the worker start happen under the class lock, so one worker thread runs;
			// a worker ended by stop() is started again here.
			synchronized (BackgroundDispatcher.class) {
				
				if (instance == null) {
					
					BackgroundDispatcher dispatcher = new BackgroundDispatcher();
					dispatcher.queue = new MessageQueue();
					instance = dispatcher;
				}
				
				if (instance != null) {
					try {
						if (workerThread == null) {
							workerThread = new Thread(instance);
							
							workerThread.start();
						}
					} catch (Exception e) {
						if(LogConfig.LOG_ENABLE)
							AppLogger.logException(e);
					}
				}
			}
		}
		
		return instance;
	}
	
	public void push(Runnable o) {
		queue.put(o);
	}
	
	@Override
	public void run() {
		try {
			while (!Thread.currentThread().isInterrupted()) {
				
				if (queue != null) {
					try {
						Object o = queue.pop();
						
						if(o != null) {
							// Each task gets its own thread, so tasks run at the same time and the
							// worker can go straight back to pop the next one.
							new Thread((Runnable)o).start();
						}
					} catch (InterruptedException e) {
						return;
					} catch (Exception e) {
						if(LogConfig.LOG_ENABLE)
							AppLogger.logException(e);
					}
				}
			}
		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE)
				AppLogger.logException(e);
		}
	}
	
	public void didComplete(Runnable r) {
	}
	
	public void stop() {
		
		queue.clear();
		workerThread.interrupt();

		while (!Thread.currentThread().isInterrupted()) {
			try {
				// workerThread is cleared only after the worker has exited, so getInstance cannot
				// start a second worker while the old one still runs.
				workerThread.join();
				workerThread = null;
				return;
			} catch (InterruptedException e) {
				if(LogConfig.LOG_ENABLE)
					AppLogger.logException(e);
			}
		}
	}
}
