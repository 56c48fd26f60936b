package telrovex.viewmodel;

import Z6.EmptyResult;
import Z6.ResultKt;

import android.content.Context;

import function.Function2;

import app.join.RegistManager;

import e7.Continuation;

import f7.IntrinsicsKt;

import g7.SuspendLambda;

import z7.CoroutineScope;

/**
 * Coroutine body that sends the entered SMS code for verification through RegistManager. All
 * values are fixed at construction.
 */
public final class VerifySmsNumberAction extends SuspendLambda implements Function2 {
    public final Context context;
    public final String nateId;
    public final String smsCode;

    public VerifySmsNumberAction(Context context, String nateId, String smsCode, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.nateId = nateId;
        this.smsCode = smsCode;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed prior result is rethrown before the request is issued.
        ResultKt.throwOnFailure(obj);
        // The body never suspends; it issues the request and returns EmptyResult.
        RegistManager.getInstance(this.context).requestUC3PID_VERIFY_SMS_NUMBER3(this.context,  this.nateId,  this.smsCode);
        return EmptyResult.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a new instance that copies the captured values.
        return new VerifySmsNumberAction(this.context,  this.nateId,  this.smsCode, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return invoke((CoroutineScope) obj, (Continuation) obj2);
    }

    public final Object invoke(CoroutineScope coroutineScope, Continuation continuation) {
        return ((VerifySmsNumberAction) create(coroutineScope, continuation)).invokeSuspend(EmptyResult.INSTANCE);
    }
}
