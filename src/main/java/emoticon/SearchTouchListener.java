/*
 * A touch listener whose behavior is fixed by mode. Mode 0 calls SnackBarHelper's dismissSnackBar
 * and returns false, so the touch still reaches the view's normal handling. Any other mode returns
 * true, consuming every touch.
 */
package emoticon;

import android.view.MotionEvent;
import android.view.View;

import app.async.SnackBarHelper;

public final class SearchTouchListener implements View.OnTouchListener {
    public final int mode;

    public SearchTouchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                SnackBarHelper.Companion.dismissSnackBar();
                return false;
            default:
                return true;
        }
    }
}
