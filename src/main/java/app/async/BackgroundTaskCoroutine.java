/*
 * Runs a task's doInBackground as the body of a two-argument suspend lambda and leaves its output
 * in a shared Ref.ObjectRef for the caller to read afterwards. invoke builds a fresh instance
 * bound to the given scope through create, then runs invokeSuspend at once with Unit. The body has
 * no suspension point, so the work finishes inside that single call.
 */
package app.async;

import java.util.Arrays;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class BackgroundTaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
	public Object scope;
	public final Ref.ObjectRef resultHolder;
	public final CoroutineAsyncTask task;
	public final Object[] params;

	public BackgroundTaskCoroutine(Ref.ObjectRef resultHolder, CoroutineAsyncTask task, Object[] objArr, Continuation continuation) {
		super(2, continuation);
		this.resultHolder = resultHolder;
		this.task = task;
		this.params = objArr;
	}

	@Override
	public final Continuation create(Object value, Continuation continuation) {
		CoroutineAsyncTask task = this.task;
		Object[] params = this.params;
		BackgroundTaskCoroutine backgroundTaskCoroutine = new BackgroundTaskCoroutine(resultHolder, task, params, continuation);
		// The scope is kept so invokeSuspend can check whether it is still active before doing the
		// work.
		backgroundTaskCoroutine.scope = value;
		return backgroundTaskCoroutine;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		IntrinsicsKt.getCOROUTINE_SUSPENDED();
		ResultKt.throwOnFailure(result);
		// When the scope is no longer active, doInBackground is skipped and resultHolder keeps
		// whatever value it held before.
		if (CoroutineScopeKt.isActive((CoroutineScope) this.scope)) {
			Object[] objArr = this.params;
			// The task receives a copy of the params array, not the field itself.
			Object output = this.task.doInBackground(Arrays.copyOf(objArr, objArr.length));
			this.resultHolder.element = output;
		}
		return Unit.INSTANCE;
	}

	@Override
	public Object invoke(Object scope, Object continuation) {
		return invoke((CoroutineScope) scope, (Continuation) continuation);
	}

	public final Object invoke(CoroutineScope coroutineScope, Continuation continuation) {
		return ((BackgroundTaskCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
	}
}
