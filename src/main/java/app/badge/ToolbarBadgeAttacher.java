/*
 * Positions a badge on one toolbar action menu item and makes that item announce the badge. When
 * run, it finds the item view by position and applies toolbar-specific horizontal and vertical
 * offsets from Material dimension resources to the badge state. It then attaches the badge to the
 * view through the given anchor layout and installs an accessibility delegate. If no item view
 * exists at that position, nothing changes.
 */
package app.badge;

import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.google.android.material.R;
import com.google.android.material.badge.BadgeDrawable;

import widget.SearchBarUtils;

public final class ToolbarBadgeAttacher implements Runnable {

    public final BadgeDrawable badge;
    public final FrameLayout anchorLayout;
    public final Toolbar toolbar;
    public final int menuItemPosition;

    public ToolbarBadgeAttacher(BadgeDrawable badge, Toolbar toolbar, int menuItemPosition,
                                FrameLayout anchorLayout) {
        this.toolbar = toolbar;
        this.menuItemPosition = menuItemPosition;
        this.badge = badge;
        this.anchorLayout = anchorLayout;
    }

    @Override
    public void run() {
        View menuItemView = SearchBarUtils.getActionMenuItemView(toolbar, menuItemPosition);
        if (menuItemView != null) {
            Resources resources = toolbar.getResources();
            int badgeHorizontalOffset =
                    resources.getDimensionPixelOffset(R.dimen.mtrl_badge_toolbar_action_menu_item_horizontal_offset);
            // Both the overriding and the current state take the offset, and bounds are recomputed
            // after each axis so the drawable reflects the new values.
            badge.state.overridingState.horizontalOffset = badgeHorizontalOffset;
            badge.state.currentState.horizontalOffset = badgeHorizontalOffset;
            // Update BadgeState offset changes.
            badge.updateBadgeBounds();

            int badgeVerticalOffset =
                    resources.getDimensionPixelOffset(R.dimen.mtrl_badge_toolbar_action_menu_item_vertical_offset);
            badge.state.overridingState.verticalOffset = badgeVerticalOffset;
            badge.state.currentState.verticalOffset = badgeVerticalOffset;
            // Update BadgeState offset changes.
            badge.updateBadgeBounds();

            BadgeUtils.attachBadgeDrawable(badge, menuItemView, anchorLayout);
            // View.getAccessibilityDelegate exists only from API 29, so only there can an existing
            // delegate be kept by wrapping it; otherwise the item's delegate is replaced outright.
            if (Build.VERSION.SDK_INT >= 29 && ViewCompat.hasAccessibilityDelegate(menuItemView)) {
                ViewCompat.setAccessibilityDelegate(
                        menuItemView,
                        new BadgeAccessibilityDelegate(
                                menuItemView.getAccessibilityDelegate(), badge));
            } else {
                ViewCompat.setAccessibilityDelegate(menuItemView, new BadgeDescriptionDelegate(badge));
            }
        }
    }
}
