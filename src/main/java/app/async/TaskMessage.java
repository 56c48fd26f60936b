/*
 * Pairs a Task with the values sent to Task.handler in one message.
 */
package app.async;

public final class TaskMessage {
	public final Object[] data;
	public final Task task;

	public TaskMessage(Task task, Object... objArr) {
		this.task = task;
		this.data = objArr;
	}
}
