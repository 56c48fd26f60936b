/*
 * Body of a Task's future. It marks the task invoked, lowers the thread to background priority 10,
 * runs the task with params, posts the finish message and returns null.
 */
package app.async;

import android.os.Process;

import java.util.concurrent.Callable;

public final class WorkerCallable implements Callable {
	public final Task task;
	public Object[] params;

	public WorkerCallable(Task task) {
		this.task = task;
	}

	@Override // java.util.concurrent.Callable
	public Object call() {
		Task task = this.task;
		// This is set first so TaskFuture.done sees that the call started and posts no second
		// message.
		task.taskInvoked.set(true);
		Process.setThreadPriority(10);
		task.runTask(this.params);
		Task.handler.obtainMessage(1, new TaskMessage(task, new Object[]{null})).sendToTarget();
		return null;
	}
}
