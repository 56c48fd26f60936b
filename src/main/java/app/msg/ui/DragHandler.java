/*
 * Declares two callbacks: execute receives a View and startMove takes no arguments.
 */
package app.msg.ui;

import android.view.View;

public interface DragHandler {
    void execute(View view);

    void startMove();
}
