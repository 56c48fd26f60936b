/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package app.ui.listener;

public interface CompletionListener {
	void onCompleted();
}
