/*
 * A Runnable whose kind picks one action on view. Kind 0 sets an overshoot interpolator on the
 * view's animator without starting an animation. Kind 1 asks the input method manager to show the
 * soft keyboard for the view. Any other kind requests a new layout pass.
 */
package app.buddy;

import android.content.Context;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;

import kotlin.jvm.internal.Intrinsics;

public final class ViewRunnable implements Runnable {

    public final int kind;

    public final View view;


    public ViewRunnable(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Throws when view is null.
                Intrinsics.checkNotNullParameter(view, "$this_with");

                view.animate().setInterpolator(new OvershootInterpolator());

                break;
            }
            case 1: {
                InputMethodManager systemService =
                    (InputMethodManager) view
                                              .getContext()
                                              .getSystemService(Context.INPUT_METHOD_SERVICE);

                // Flags 0 make this an explicit request rather than an implicit one.
                systemService.showSoftInput(view, 0);

                break;
            }
            default: {
                view.requestLayout();

                break;
            }
        }
    }
}
