/*
 * Hands a set of values to the task's onProgressUpdate from inside a suspend lambda, unless the
 * task has been cancelled. invoke creates a fresh instance through create and runs its body
 * immediately with Unit. The body has no suspension point, so the call completes at once and
 * returns Unit.
 */
package app.async;

import java.util.Arrays;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class DeliverResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
	public final CoroutineAsyncTask task;
	public final Object[] params;

	public DeliverResultCoroutine(CoroutineAsyncTask task, Object[] objArr, Continuation continuation) {
		super(2, continuation);
		this.task = task;
		this.params = objArr;
	}

	@Override
	public final Continuation create(Object value, Continuation continuation) {
		// The scope argument is not stored; only the task and the values carry over to the new
		// instance.
		return new DeliverResultCoroutine(this.task, this.params, continuation);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		IntrinsicsKt.getCOROUTINE_SUSPENDED();
		ResultKt.throwOnFailure(result);
		CoroutineAsyncTask task = this.task;
		// A cancelled task gets no update, and the values are dropped.
		if (!task.isCancelled()) {
			Object[] objArr = this.params;
			task.onProgressUpdate(Arrays.copyOf(objArr, objArr.length));
		}
		return Unit.INSTANCE;
	}

	@Override
	public Object invoke(Object scope, Object continuation) {
		return invoke((CoroutineScope) scope, (Continuation) continuation);
	}

	public final Object invoke(CoroutineScope coroutineScope, Continuation continuation) {
		return ((DeliverResultCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
	}
}
