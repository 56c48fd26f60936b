/*
 * Supplies a zero-argument function whose invoke inflates a fresh TitleDialogBinding from the held
 * activity's layout inflater and returns it after a non-null check; nothing is cached, so each
 * call builds a new view tree.
 */
package app.dialog2;

import app.ui.binding.TitleDialogBinding;
import kotlin.jvm.internal.Intrinsics;
import function.Function0;
import android.app.Activity;
import kotlin.jvm.internal.Lambda;

public final class ActivityBindingInflater extends Lambda implements Function0 {
    public final Activity activity;

    public ActivityBindingInflater(Activity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final TitleDialogBinding invoke() {
        TitleDialogBinding inflate = TitleDialogBinding.inflate(this.activity.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }
}
