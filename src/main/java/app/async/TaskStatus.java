/*
 * Lifecycle states of a task; TaskHandler sets FINISHED when the finish message arrives.
 */
package app.async;

public enum TaskStatus {
	PENDING,
	RUNNING,
	FINISHED
}
