/*
 * Wraps a single call to DownloadFileHelper.getWriteFilename as a Kotlin suspend lambda that takes
 * a CoroutineScope. invoke makes a fresh instance through create, bound to the given continuation,
 * and runs its body at once. The body has no suspension point and returns the helper's result
 * directly.
 */
package app.ellavio;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import web.download.DownloadFileHelper;

public final class WriteFilenameCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String filename;

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The scope value is ignored; each new instance keeps the same filename.
        return new WriteFilenameCoroutine(filename, completion);
    }

    public WriteFilenameCoroutine(String filename, Continuation completion) {
        super(2, completion);
        this.filename = filename;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return invoke((CoroutineScope) scope, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resumption result is rethrown before the filename is looked up.
        ResultKt.throwOnFailure(result);
        return DownloadFileHelper.INSTANCE.getWriteFilename(this.filename);
    }

    public final Object invoke(CoroutineScope scope, Continuation completion) {
        return ((WriteFilenameCoroutine) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }
}
