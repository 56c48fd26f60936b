/*
 * Watches the state of a profile fragment's bottom sheet. LayoutReadyListener attaches it right
 * after it expands the sheet.
 */
package app.buddy.profile;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

// Keeps the sheet expanded while it is dragged and closes the fragment once it collapses
public final class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final BottomSheetBehavior behavior;
    public final BuddyProfileFragment fragment;

    public BottomSheetStateCallback(final BuddyProfileFragment fragment,
                                    final BottomSheetBehavior behavior) {
        this.fragment = fragment;
        this.behavior = behavior;
    }

    /**
     * Slide offsets are ignored, because only settled states matter here.
     */
    @Override
    public void onSlide(View view, float slideOffset) {
    }

    @Override
    public void onStateChanged(View view, int state) {
        // Expanded is requested as soon as a drag is reported.
        if (state == BottomSheetBehavior.STATE_DRAGGING) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        // This is a separate if, but one state value can match only one of the two checks.
        if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            fragment.dismiss();
        }
    }
}
