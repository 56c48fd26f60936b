/*
 * A future whose done callback, which FutureTask invokes after completion or cancellation, acts by
 * mode. Mode 0 sends a Task its finish message on Task.handler when its WorkerCallable never
 * started. Mode 1 passes the computed value to the payload's c method.
 */
package app.async;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

import app.log.AppLogger;

import t1.K_2;
import t1.L_2;

public final class TaskFuture extends FutureTask {
	// 0: finishes a Task; 1: hands the computed result to an L_2
	public final int mode;
	public Object payload;

	/**
	 * In mode 1, payload must be set before the future completes, because done casts it.
	 */
	public TaskFuture(Callable callable) {
		super(callable);
		this.mode = 1;
	}

	public TaskFuture(Task task, WorkerCallable callable) {
		super(callable);
		this.mode = 0;
		this.payload = task;
	}

	@Override // java.util.concurrent.FutureTask
	public final void done() {
		switch (this.mode) {
			case 0: {
				Task task = (Task) this.payload;
				try {
					Object result = get();
					// WorkerCallable sets taskInvoked and posts its own message, so this one is
					// posted only when the callable never ran.
					if (!task.taskInvoked.get()) {
						Task.handler.obtainMessage(1, new TaskMessage(task, result)).sendToTarget();
					}
				} catch (InterruptedException e) {
					AppLogger.logDebug("AsyncTask", e);
				} catch (ExecutionException e2) {
					// A failure inside the callable is rethrown, with its original cause, on the
					// thread that runs done.
					throw new RuntimeException("An error occured while executing doInBackground()", e2.getCause());
				} catch (CancellationException e) {
					if (!task.taskInvoked.get()) {
						Task.handler.obtainMessage(1, new TaskMessage(task, new Object[]{null})).sendToTarget();
					}
				}
				return;
			}
			default:
				try {
					if (!isCancelled()) {
						try {
							L_2 target = (L_2) this.payload;
							K_2 result = (K_2) get();
							Executor executor = L_2.EXECUTOR;
							target.c(result);
						} catch (InterruptedException | ExecutionException e) {
							L_2 target = (L_2) this.payload;
							K_2 result = new K_2(e);
							Executor executor = L_2.EXECUTOR;
							target.c(result);
						}
					}
				} finally {
					// The payload is cleared once done has run, whether or not the future was
					// cancelled.
					this.payload = null;
				}
				return;
		}
	}
}
