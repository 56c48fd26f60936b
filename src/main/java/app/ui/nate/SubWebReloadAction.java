/*
 * One-argument callback that receives a page load state and refreshes the sub web activity's
 * navigation buttons, without reading the state itself. FunctionObserverAdapter wraps it as a
 * LiveData observer.
 */
package app.ui.nate;


import com.drabenia.android.brarinor.uc3.nate.NateSubWebActivity;


import app.webview.PageLoadState;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class SubWebReloadAction extends Lambda implements Function1 {
    public final NateSubWebActivity activity;

    public SubWebReloadAction(NateSubWebActivity nateSubWebActivity) {
        super(1);
        this.activity = nateSubWebActivity;
    }

    @Override
    public Object invoke(Object loadState) {
        // The cast throws ClassCastException if the value is not a PageLoadState.
        invoke((PageLoadState) loadState);
        return Unit.INSTANCE;
    }

    public final void invoke(PageLoadState pageLoadState) {
        this.activity.updateNavigationButtons();
    }
}
