package app.ui.binding.generated.callback;

import android.view.View;

/**
 * Implemented by a binding whose layout binds click handlers; sourceId tells which view's
 * handler fired. The data binding compiler writes this per app.
 */
public interface ClickCallbackListener {
    void _internalCallbackOnClick(int sourceId, View callbackArg_0);
}
