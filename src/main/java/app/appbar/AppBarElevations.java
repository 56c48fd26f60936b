/*
 * Installs a StateListAnimator on an AppBarLayout so its elevation animates to a given value or to
 * zero as the bar's state changes, replacing any animator the bar had. Each state entry is an
 * ObjectAnimator on the elevation property.
 */
package app.appbar;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;

import com.google.android.material.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Contains utilities to do fancy things with app bar elevations.
 */
public abstract class AppBarElevations {
    public static final int[] STATE_LIST_ANIMATOR_ATTRS = new int[] {android.R.attr.stateListAnimator};

    public static void applyElevationAnimation(AppBarLayout appbar, float elevation) {
        // Both animated entries share this duration, read from the Material library's integer
        // resource.
        int app_bar_elevation_anim_duration = appbar.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);
        StateListAnimator sla = new StateListAnimator();
        final int[] stateEnabledUnliftedUnlifted = new int[] {
                android.R.attr.state_enabled,
                R.attr.state_liftable,
                -R.attr.state_lifted
        };
        final int[] stateEnabledUnliftedLifted = new int[] {
                android.R.attr.state_enabled
        };
        final int[] stateDisabled = new int[] {};


        // Entries are matched in the order added. Enabled, liftable and not lifted goes to 0
        // first. Any other enabled state goes to the given elevation. The empty set matches
        // anything left and drops to 0 with no animation.
        final ObjectAnimator elevation0Animator = ObjectAnimator.ofFloat(appbar, "elevation", new float[] {0.0F});
        sla.addState(stateEnabledUnliftedUnlifted, elevation0Animator.setDuration(app_bar_elevation_anim_duration));

        final ObjectAnimator elevationLiftedAnimator = ObjectAnimator.ofFloat(appbar, "elevation", new float[] {elevation});
        sla.addState(stateEnabledUnliftedLifted, elevationLiftedAnimator.setDuration(app_bar_elevation_anim_duration));

        final ObjectAnimator elevationNoneLiftedAnimator = ObjectAnimator.ofFloat(appbar, "elevation", new float[] {0.0F});
        sla.addState(stateDisabled, elevationNoneLiftedAnimator.setDuration(0L));

        appbar.setStateListAnimator(sla);
    }
}
