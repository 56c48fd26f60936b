package app.badge;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import android.view.View;

/** Accessibility delegate that clears the content description. */
public final class EmptyDescriptionDelegate extends AccessibilityDelegateCompat {

    /**
     * Super-constructor.
     *
     * @param originalAccessibilityDelegate The accessibility delegate to be used
     */
    public EmptyDescriptionDelegate(View.AccessibilityDelegate originalAccessibilityDelegate) {
        super(originalAccessibilityDelegate);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Runs after super so any description supplied by the view or the wrapped delegate is
        // removed, leaving the node with none.
        info.setContentDescription(null);
    }
}
