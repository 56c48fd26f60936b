/*
 * Receives message 1, posted by WorkerCallable after a task runs or by TaskFuture when it never
 * started, and marks that task FINISHED; other codes are ignored.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Executor;

public final class TaskHandler extends Handler {
	@Override // android.os.Handler
	public void handleMessage(Message msg) {
		TaskMessage result = (TaskMessage) msg.obj;
		switch (msg.what) {
			case 1:
				Task task = result.task;
				Executor executor = Task.THREAD_POOL_EXECUTOR;
				task.isCancelled();
				task.status = TaskStatus.FINISHED;
				break;
		}
	}
}
