/*
 * Supplies the activity's title bar as a no-argument Kotlin function, reading it from the binding
 * each time invoke runs.
 */
package app.ellavio;

import com.drabenia.android.brarinor.uc3.main.MainTitleLayout;
import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class EllaVioTitleLayoutGetter extends kotlin.jvm.internal.Lambda<MainTitleLayout> implements Function0<MainTitleLayout> {
    public final EllaVioMainActivity activity;

    public EllaVioTitleLayoutGetter(EllaVioMainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final MainTitleLayout invoke() {
        MainTitleLayout titleLayout = activity.getBinding().title.getRoot();
        // Throws if the binding's title has no root, so callers never receive null.
        Intrinsics.checkNotNullExpressionValue(titleLayout, "getRoot(...)");
        return titleLayout;
    }
}
