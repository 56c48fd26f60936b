/*
 * Coroutine body that asks RegistManager to send an SMS for nateId. The country code is fixed at
 * construction, and the number is read from a shared holder when the body runs. invoke makes a
 * fresh copy through create, then runs invokeSuspend with Unit.
 */
package telrovex.viewmodel;


import android.content.Context;

import kotlin.jvm.functions.Function2;

import app.join.RegistManager;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;





public final class RequestSmsNumberWithCodeAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final String nateId;
    public final Ref.ObjectRef numberRef;
    /**
     * Comes from the constructor's countryCode parameter and is sent as the country code; unlike
     * the variant that reads the view model, it cannot change after construction.
     */
    public final String code;

    public RequestSmsNumberWithCodeAction(Context context, String nateId, String countryCode, Ref.ObjectRef numberRef, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.nateId = nateId;
        this.code = countryCode;
        this.numberRef = numberRef;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        kotlin.ResultKt.throwOnFailure(result);
        // numberRef.element is cast to String, so a stored value of another type throws
        // ClassCastException; a null element is passed on as null.
        RegistManager.getInstance(this.context).requestUC3PID_REQUEST_SMS_NUMBER3(this.context,  this.nateId,  this.code,  (String) this.numberRef.element);
        return Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new RequestSmsNumberWithCodeAction(this.context,  this.nateId,  this.code,  this.numberRef, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return invoke((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
    }

    public final Object invoke(kotlinx.coroutines.CoroutineScope coroutineScope, kotlin.coroutines.Continuation continuation) {
        return ((RequestSmsNumberWithCodeAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
