package telrovex.viewmodel;

import Z6.EmptyResult;
import Z6.ResultKt;

import android.content.Context;

import app.join.RegistManager;

import app.util2.ObjectRef;

import com.drabenia.android.brarinor.join.telrovex.data.model.CountryInfo;

import function.Function2;

import e7.Continuation;

import f7.IntrinsicsKt;

import g7.SuspendLambda;

import z7.CoroutineScope;

/**
 * Coroutine body that asks RegistManager for an SMS number request, using the selected country
 * code and the number held in numberRef.
 */
public final class RequestSmsNumberAction extends SuspendLambda implements Function2 {
    public final CountryCodeViewModel viewModel;
    public final Context context;
    public final String nateId;
    public final ObjectRef numberRef;

    public RequestSmsNumberAction(Context context, String nateId, CountryCodeViewModel viewModel, ObjectRef numberRef, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.context = context;
        this.nateId = nateId;
        this.numberRef = numberRef;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The body never suspends, so it finishes on its first run.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        RegistManager instance = RegistManager.getInstance(this.context);
        // Country info is read when the body runs, not when the action is built.
        CountryInfo countryInfo = (CountryInfo) viewModel.getCountryInfo().getValue();
        instance.requestUC3PID_REQUEST_SMS_NUMBER3(this.context,  this.nateId,
                countryInfo != null ? countryInfo.getCountryCodeNum() : null,  (String) this.numberRef.element);
        return EmptyResult.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a fresh instance that shares the same view model and number reference.
        return new RequestSmsNumberAction(this.context,  this.nateId,  this.viewModel,  this.numberRef, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return invoke((CoroutineScope) obj, (Continuation) obj2);
    }

    public final Object invoke(CoroutineScope coroutineScope, Continuation continuation) {
        return ((RequestSmsNumberAction) create(coroutineScope, continuation)).invokeSuspend(EmptyResult.INSTANCE);
    }
}
