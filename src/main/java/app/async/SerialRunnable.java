/*
 * Wraps a runnable for SerialExecutor. The finally block schedules the next queued task even when
 * this one throws, so one failing task does not stop the queue.
 */
package app.async;

public final class SerialRunnable implements Runnable {
	public final SerialExecutor executor;
	public final Runnable runnable;

	public SerialRunnable(SerialExecutor executor, Runnable runnable) {
		this.executor = executor;
		this.runnable = runnable;
	}

	@Override // java.lang.Runnable
	public void run() {
		SerialExecutor serialExecutor = this.executor;
		try {
			this.runnable.run();
		} finally {
			serialExecutor.scheduleNext();
		}
	}
}
