/*
 * Coroutine body in the form of a Kotlin suspend lambda that shows the moim list dialog for a
 * captured list on the main activity. invoke(scope, continuation) builds a fresh instance through
 * create and runs invokeSuspend on it at once. The body has no suspension point, so it finishes in
 * one step and returns Unit.
 */
package app.ellavio;

import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class EllaVioSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EllaVioMainActivity activity;
    public final ArrayList moimList;

    public EllaVioSyncCoroutine(EllaVioMainActivity ellaVioMainActivity, ArrayList arrayList, Continuation continuation) {
        // Arity 2 matches the scope and continuation pair that invoke takes.
        super(2, continuation);
        this.activity = ellaVioMainActivity;
        this.moimList = arrayList;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each new instance gets the same activity and list references, so every run shows the
        // same list object.
        return new EllaVioSyncCoroutine(this.activity, this.moimList, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return invoke((CoroutineScope) obj, (Continuation) obj2);
    }

    public final Object invoke(CoroutineScope coroutineScope, Continuation continuation) {
        return ((EllaVioSyncCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed result handed in is rethrown here, before the dialog is shown.
        ResultKt.throwOnFailure(obj);
        int initialFlag = EllaVioMainActivity.INITIAL_FLAG;
        // The dialog gets the captured list with false as its second argument.
        this.activity.showMoimListDialog(this.moimList, false);
        return Unit.INSTANCE;
    }
}
