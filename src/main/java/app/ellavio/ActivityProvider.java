package app.ellavio;

import androidx.fragment.app.FragmentActivity;

/** Supplies the activity that a component works with. */
public interface ActivityProvider {
    /**
     * Implementations may resolve the activity lazily, as ContextActivityProvider does.
     */
    FragmentActivity getActivity();
}
