/*
 * Handles two buttons of the ID registration step with one listener class, and the action code
 * given at construction picks the behaviour. Action 0 goes back through the host activity. Any
 * other code moves forward through the fragment's navigation controller.
 */
package app.login2;

import android.view.View;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Intrinsics;
import com.drabenia.android.brarinor.join.telrovex.view.JoinRegIdFragment;
import androidx.navigation.fragment.NavHostFragment;

public final class JoinRegIdClickListener implements View.OnClickListener {
    /**
     * Only 0 is handled on its own; every other value takes the forward navigation branch.
     */
    public final int action;
    public final JoinRegIdFragment fragment;

    public JoinRegIdClickListener(JoinRegIdFragment fragment2, int i) {
        this.action = i;
        this.fragment = fragment2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                JoinRegIdFragment joinRegIdFragment = this.fragment;
                Intrinsics.checkNotNullParameter(joinRegIdFragment, "this$0");
                ComponentActivity activity = joinRegIdFragment.getActivity();
                // A detached fragment has no activity, so a back click in that state is dropped.
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            default:
                JoinRegIdFragment joinRegIdFragment2 = this.fragment;
                // findNavController throws IllegalStateException unless the fragment sits inside a
                // navigation host.
                Intrinsics.checkNotNullParameter(joinRegIdFragment2, "this$0");
                // Navigation action resource id
                NavHostFragment.findNavController(joinRegIdFragment2).navigate(2131296339);
                return;
        }
    }
}
