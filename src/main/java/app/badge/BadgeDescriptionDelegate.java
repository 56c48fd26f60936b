/*
 * Accessibility delegate with no wrapped platform delegate that sets each node's content
 * description to the badge's description after the default node info is filled in.
 */
package app.badge;

import com.google.android.material.badge.BadgeDrawable;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import android.view.View;

public final class BadgeDescriptionDelegate extends AccessibilityDelegateCompat {

    public final BadgeDrawable badge;

    public BadgeDescriptionDelegate(BadgeDrawable badge) {
        this.badge = badge;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // The badge is read on every call, so the description follows later changes to the badge.
        info.setContentDescription(badge.getContentDescription());
    }
}
