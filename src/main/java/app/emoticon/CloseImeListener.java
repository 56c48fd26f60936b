/*
 * Callback contract for a request to close the input method.
 */
package app.emoticon;

public interface CloseImeListener {
	public void onCloseIme();
}
