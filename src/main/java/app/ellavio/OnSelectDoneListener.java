/*
 * Callback that reports a finished selection as a single string.
 */
package app.ellavio;

public interface OnSelectDoneListener {
    void onSelectDone(String str);
}
