/*
 * Handles two buttons of the name registration step with one listener class, and the action code
 * given at construction picks the behaviour. Action 0 hands the click to the host activity's back
 * handling. Any other code navigates forward through the fragment's navigation controller.
 */
package app.login2;

import android.view.View;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Intrinsics;
import com.drabenia.android.brarinor.join.telrovex.view.JoinRegNameFragment;
import androidx.navigation.fragment.NavHostFragment;

public final class JoinRegNameClickListener implements View.OnClickListener {
    /**
     * Only 0 is handled on its own; every other value takes the forward navigation branch.
     */
    public final int action;
    public final JoinRegNameFragment fragment;

    public JoinRegNameClickListener(JoinRegNameFragment fragment2, int i) {
        this.action = i;
        this.fragment = fragment2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                JoinRegNameFragment joinRegNameFragment = this.fragment;
                Intrinsics.checkNotNullParameter(joinRegNameFragment, "this$0");
                ComponentActivity activity = joinRegNameFragment.getActivity();
                // With no attached activity there is nothing to go back through, so the click is
                // dropped.
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            default:
                // findNavController throws IllegalStateException if the fragment is not inside a
                // navigation host.
                JoinRegNameFragment joinRegNameFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(joinRegNameFragment2, "this$0");
                // Navigation action resource id
                NavHostFragment.findNavController(joinRegNameFragment2).navigate(2131296322);
                return;
        }
    }
}
