/*
 * Zero-argument Kotlin lambda that returns the main activity's recycler view from its view binding
 * on each call. It fails through Intrinsics when that binding field is null, and it keeps the
 * activity reference for as long as the lambda lives.
 */
package app.ellavio;

import androidx.recyclerview.widget.RecyclerView;

import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EllaVioRecyclerProvider extends Lambda<RecyclerView> implements Function0<RecyclerView> {

    public final EllaVioMainActivity activity;

    public EllaVioRecyclerProvider(EllaVioMainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final RecyclerView invoke() {
        RecyclerView ellavioRecyclerview = this.activity.getBinding().ellavioRecyclerview;
        Intrinsics.checkNotNullExpressionValue(ellavioRecyclerview, "ellavioRecyclerview");
        return ellavioRecyclerview;
    }
}
