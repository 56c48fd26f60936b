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
	public final AsyncTask2 task;
	public final Object[] params;

	public DeliverResultCoroutine(AsyncTask2 task, Object[] objArr, Continuation continuation) {
		super(2, continuation);
		this.task = task;
		this.params = objArr;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new DeliverResultCoroutine(this.task, this.params, continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		IntrinsicsKt.getCOROUTINE_SUSPENDED();
		ResultKt.throwOnFailure(obj);
		AsyncTask2 task = this.task;
		if (!task.isCancelled()) {
			Object[] objArr = this.params;
			task.onProgressUpdate(Arrays.copyOf(objArr, objArr.length));
		}
		return Unit.INSTANCE;
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		return invoke((CoroutineScope) obj, (Continuation) obj2);
	}

	public final Object invoke(CoroutineScope coroutineScope, Continuation continuation) {
		return ((DeliverResultCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
	}
}
