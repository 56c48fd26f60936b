/*
 * Runs on every global layout pass of the activity's decor view to tell whether the soft keyboard
 * is up and to keep the overlay's height in step with it. It compares the display height with the
 * bottom of the anchor view's visible window frame and writes the result into the shared
 * KeyboardOverlayManager state: keyboardShown, the static orientationIndex and the per-orientation
 * keyboardHeights. It then resizes the anchor panel and the overlay windows through applyHeight.
 */
package app.emoticon;

import app.log.LogConfig;
import app.util3.AndroidUtil;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final KeyboardOverlayManager overlay;
    public final View rootView;
    public final Activity activity;
    /**
     * Starts at -1 and is set only when the visible frame reaches past the display height; the
     * positive part of that overshoot is kept.
     */
    public int keyboardHeight = -1;

    public KeyboardLayoutListener(KeyboardOverlayManager overlay, View rootView, Activity activity) {
        this.overlay = overlay;
        this.rootView = rootView;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int[] heights = KeyboardOverlayManager.keyboardHeights;
        View rootView = this.rootView;
        DisplayMetrics metrics = rootView.getResources().getDisplayMetrics();
        if (metrics == null) return;

        int rootHeight = rootView.getHeight();
        Rect visibleFrame = new Rect();
        overlay.anchorView.getWindowVisibleDisplayFrame(visibleFrame);

        int screenHeight = AndroidUtil.getDisplayHeight(activity);
        // Example: display 2000 px and frame bottom 1200 px give an offset of 800 px.
        int keyboardOffset = screenHeight - visibleFrame.bottom;
        if (keyboardOffset < 0) {
            keyboardHeight = Math.abs(keyboardOffset);
        }

        // The keyboard counts as shown only when the offset exceeds a fifth of the root height, so
        // a 1900 px root needs more than 380 px.
        int minKeyboardHeight = rootHeight / 5;
        overlay.keyboardShown = keyboardOffset > minKeyboardHeight;
        // Index 0 is portrait and 1 is any other orientation; it selects the slot in
        // keyboardHeights.
        KeyboardOverlayManager.orientationIndex =
                activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 0 : 1;

        if (LogConfig.LOG_ENABLE) {
            Log.i("n", "height - asis add " + keyboardOffset + keyboardHeight);
        }

        if (overlay.keyboardShown) {
            int orientation = activity.getResources().getConfiguration().orientation;
            // In portrait the stored overshoot is added; Math.max keeps the initial -1 from
            // shrinking the height, so an offset of 800 with no overshoot gives 800.
            int newHeight = keyboardOffset + (orientation == Configuration.ORIENTATION_PORTRAIT ? Math.max(keyboardHeight, 0) : 0);
            int currentHeight = heights[KeyboardOverlayManager.orientationIndex];

            // Only a changed height is written back and applied, which avoids relaying out the
            // anchor and windows on every pass.
            if (currentHeight != newHeight) {
                heights[KeyboardOverlayManager.orientationIndex] = newHeight;
                View anchorView = overlay.anchorView;
                if (anchorView != null) {
                    ViewGroup.LayoutParams layoutParams = anchorView.getLayoutParams();
                    layoutParams.height = newHeight;
                    anchorView.setLayoutParams(layoutParams);
                }
                overlay.applyHeight(newHeight);
            }
        } else {
            int cachedHeight = heights[KeyboardOverlayManager.orientationIndex];
            // With the keyboard down, the cached height is used but capped at two-thirds of the
            // root; a 1500 px root caps it at 1000 px.
            int maxHeight = (rootHeight / 3) * 2;
            overlay.applyHeight(Math.min(cachedHeight, maxHeight));
        }
    }
}
