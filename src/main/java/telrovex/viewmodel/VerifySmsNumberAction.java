/*
 * Coroutine body that submits an SMS verification code for nateId through RegistManager.
 * invoke(scope, continuation) creates a new instance bound to the continuation and runs
 * invokeSuspend with Unit. The context, id and code are fixed at construction and carried into
 * each new instance.
 */
package telrovex.viewmodel;


import android.content.Context;

import kotlin.jvm.functions.Function2;

import app.join.RegistManager;
import kotlin.Unit;





public final class VerifySmsNumberAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final String nateId;
    public final String smsCode;

    public VerifySmsNumberAction(Context context, String nateId, String smsCode, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.nateId = nateId;
        this.smsCode = smsCode;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows when resumed with a failure result; the Unit that invoke passes is not one.
        kotlin.ResultKt.throwOnFailure(result);
        // The body never suspends; it issues the request and returns Unit.
        RegistManager.getInstance(this.context).requestUC3PID_VERIFY_SMS_NUMBER3(this.context,  this.nateId,  this.smsCode);
        return Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // The incoming value is ignored; each created body carries the same three captured fields.
        return new VerifySmsNumberAction(this.context,  this.nateId,  this.smsCode, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // The casts throw ClassCastException unless given a CoroutineScope and a Continuation.
        return invoke((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
    }

    public final Object invoke(kotlinx.coroutines.CoroutineScope coroutineScope, kotlin.coroutines.Continuation continuation) {
        return ((VerifySmsNumberAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
