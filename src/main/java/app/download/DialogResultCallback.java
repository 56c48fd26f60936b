/*
 * Receives a warning check's outcome: passed without dialog, confirmed, or cancelled.
 */
package app.download;

public interface DialogResultCallback {
    void onPass(); //통과

    void onClickPositiveButton();

    void onClickNegativeButton();

}
