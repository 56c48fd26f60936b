/*
 * Accessibility delegate that wraps a view's existing platform delegate and, after the wrapped
 * delegate fills in the node info, replaces the node's content description with the badge's
 * description.
 */
package app.badge;

import com.google.android.material.badge.BadgeDrawable;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import android.view.View;

public final class BadgeAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final BadgeDrawable badge;

    public BadgeAccessibilityDelegate(
            View.AccessibilityDelegate originalAccessibilityDelegate, BadgeDrawable badge) {
        super(originalAccessibilityDelegate);
        this.badge = badge;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Runs after super so the badge text wins over any description the wrapped delegate set.
        info.setContentDescription(badge.getContentDescription());
    }
}
