/*
 * Hands out a FragmentActivity for a stored Context, built by FragmentActivityProvider on the
 * first getActivity call and then cached by Kotlin's lazy for every later call.
 */
package app.ellavio;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import kotlin.Lazy;
import kotlin.LazyKt;

/** {@link ActivityProvider} whose activity is resolved lazily on the first {@link #getActivity()} call. */
public final class ContextActivityProvider implements ActivityProvider {
    public final Context context;
    /**
     * Field initializers run before the constructor body assigns context, so the provider must not
     * read context until getValue is first called.
     */
    public final Lazy activityLazy = LazyKt.lazy(new FragmentActivityProvider(this));

    public ContextActivityProvider(Context context) {
        this.context = context;
    }

    public final Context getContext() { return context; }

    @Override
    public FragmentActivity getActivity() {
        // The Lazy is raw, so its value comes back as Object and is cast here.
        return (FragmentActivity) activityLazy.getValue();
    }
}
