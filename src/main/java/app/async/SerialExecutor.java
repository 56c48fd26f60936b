/*
 * Runs submitted runnables one at a time, in submission order, on Task.THREAD_POOL_EXECUTOR.
 * execute queues each runnable wrapped in a SerialRunnable, and the wrapper calls scheduleNext
 * when it finishes. scheduleNext starts the next runnable, or clears active once the queue is
 * empty so the next execute starts at once.
 */
package app.async;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
	public Runnable active;
	public final ArrayDeque tasks = new ArrayDeque();

	public final synchronized void scheduleNext() {
		Runnable nextTask = (Runnable) this.tasks.poll();
		this.active = nextTask;
		if (nextTask != null) {
			Task.THREAD_POOL_EXECUTOR.execute(nextTask);
		}
	}

	@Override // java.util.concurrent.Executor
	public synchronized void execute(Runnable r) {
		this.tasks.offer(new SerialRunnable(this, r));
		if (this.active == null) {
			scheduleNext();
		}
	}
}
