/*
 * Receives the outcome of one statistics send, with the event path passed back as from.
 */
package app.stat;

public interface StatCallback {

	void success(String from);
	void fail(String from);

}
