/*
 * Sends touches outside the dialog's content area to the dialog as outside touches. The touch is
 * tested against the content view's bounds, which are offset by the top-left of the initial
 * rectangle.
 */
package ui.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Passes touches that land outside the dialog's content area on to the dialog as outside touches.
 */
public class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int touchSlop;
    public final int left;
    public final int top;

    public OutsideTouchListener(Dialog dialog, Rect initialSize) {
        this.dialog = dialog;
        left = initialSize.left;
        top = initialSize.top;
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        View v = view.findViewById(android.R.id.content);
        // The content view's position is relative to its parent, so the initial left and top are
        // added to place the frame in the listener's coordinates.
        RectF frame = new RectF(left + v.getLeft(), top + v.getTop(), left + v.getLeft() + v.getWidth(),
                top + v.getTop() + v.getHeight());
        if (frame.contains(event.getX(), event.getY())) {
            // Touches inside the content return false, so the view handles them normally.
            return false;
        } else {
            // The dialog receives a copy, which leaves the original event unchanged.
            MotionEvent copy = MotionEvent.obtain(event);
            if (event.getAction() == MotionEvent.ACTION_UP){
                copy.setAction(MotionEvent.ACTION_OUTSIDE);
            }

            // Older platforms only treat a down event beyond the touch slop as an outside touch
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P){
                copy.setAction(MotionEvent.ACTION_DOWN);
                // Moving the copy beyond the slop, for example to (-17, -17) with a slop of 16,
                // places it outside the window. This runs after the ACTION_UP change, so on these
                // versions every outside touch arrives as a down event.
                copy.setLocation(-touchSlop - 1, -touchSlop - 1);
            }

            view.performClick();
            return this.dialog.onTouchEvent(copy);
        }
    }
}
