/*
 * Callbacks for changes to a view's scale or translation.
 */
package viewobserver;

import android.view.View;

public interface ViewTransformListener {
    void onScaleChanged(View view);
    void onTranslationChanged(View view);
}
