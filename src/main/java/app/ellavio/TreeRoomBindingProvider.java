/*
 * Kotlin no-argument function that inflates a fresh MoimListBinding from the stored context on
 * each call, without a parent view.
 */
package app.ellavio;

import android.content.Context;
import android.view.LayoutInflater;

import app.ui.binding.MoimListBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TreeRoomBindingProvider extends Lambda<MoimListBinding> implements Function0<MoimListBinding> {
    public final Context context;

    public TreeRoomBindingProvider(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final MoimListBinding invoke() {
        MoimListBinding moimListBindingInflate = MoimListBinding.inflate(LayoutInflater.from(this.context));
        Intrinsics.checkNotNullExpressionValue(moimListBindingInflate, "inflate(...)");
        return moimListBindingInflate;
    }
}
