/*
 * One-argument callback that scrolls the close sheet's body scroll view to its top each time it
 * runs. EllaVioInfoObserver wraps it as its function.
 */
package app.ellavio;

import android.view.View;
import com.drabenia.android.brarinor.uc3.tree.EllaVioCloseBottomSheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ScrollTopOnChange extends Lambda implements Function1 {

    public final EllaVioCloseBottomSheet dialog;

    public ScrollTopOnChange(EllaVioCloseBottomSheet dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be an Integer or null, or this cast throws ClassCastException.
        invoke((Integer) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(Integer num) {
        // This goes to the top. The number passed in is ignored.
        this.dialog.getBinding().dialogBodyScroll.fullScroll(View.FOCUS_UP);
    }
}
