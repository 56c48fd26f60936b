/*
 * Callback for a keypad press, given the pressed view and key position.
 */
package app.contact2;

import android.view.View;

public interface PasswordClickListener {
    void onItemClick(View view, int i);
}
