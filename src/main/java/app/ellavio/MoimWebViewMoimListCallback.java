/*
 * Kotlin one-argument function that shows the moim list dialog for a loaded list, passing whether
 * the activity is on a sub page.
 */
package app.ellavio;

import com.drabenia.android.brarinor.lib.data.tree.MoimInfo;
import com.drabenia.android.brarinor.uc3.tree.MoimWebViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class MoimWebViewMoimListCallback extends Lambda implements Function1 {
    public final MoimWebViewActivity activity;

    public MoimWebViewMoimListCallback(MoimWebViewActivity moimWebViewActivity) {
        super(1);
        this.activity = moimWebViewActivity;
    }

    @Override
    public Object invoke(Object obj) {
        // Generic entry point: the argument must be an ArrayList or the cast throws
        // ClassCastException, and the result is always Unit.
        invoke((ArrayList) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(ArrayList<MoimInfo> arrayList) {
        this.activity.showMoimListDialog(arrayList, this.activity.isSubPage());
    }
}
