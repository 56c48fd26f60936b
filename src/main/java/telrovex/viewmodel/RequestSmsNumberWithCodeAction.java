package telrovex.viewmodel;

import Z6.EmptyResult;
import Z6.ResultKt;

import android.content.Context;

import function.Function2;

import app.join.RegistManager;

import app.util2.ObjectRef;

import e7.Continuation;

import f7.IntrinsicsKt;

import g7.SuspendLambda;

import z7.CoroutineScope;

/**
 * Like RequestSmsNumberAction, but the country code is fixed at construction instead of being read
 * from a view model.
 */
public final class RequestSmsNumberWithCodeAction extends SuspendLambda implements Function2 {
    public final Context context;
    public final String nateId;
    public final ObjectRef numberRef;
    public final String code;

    public RequestSmsNumberWithCodeAction(Context context, String nateId, String countryCode, ObjectRef numberRef, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.nateId = nateId;
        this.code = countryCode;
        this.numberRef = numberRef;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed prior result is rethrown before any request is made.
        ResultKt.throwOnFailure(obj);
        // The number is taken from numberRef when the body runs, so a value set after construction
        // is used.
        RegistManager.getInstance(this.context).requestUC3PID_REQUEST_SMS_NUMBER3(this.context,  this.nateId,  this.code,  (String) this.numberRef.element);
        return EmptyResult.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RequestSmsNumberWithCodeAction(this.context,  this.nateId,  this.code,  this.numberRef, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return invoke((CoroutineScope) obj, (Continuation) obj2);
    }

    public final Object invoke(CoroutineScope coroutineScope, Continuation continuation) {
        // Each invoke builds a new instance and runs it at once. The scope is not stored.
        return ((RequestSmsNumberWithCodeAction) create(coroutineScope, continuation)).invokeSuspend(EmptyResult.INSTANCE);
    }
}
