/*
 * Coroutine body that asks RegistManager to send an SMS for nateId. The country code and the
 * number are read when the body runs, not when it is built. invoke makes a fresh copy through
 * create and runs invokeSuspend with Unit.
 */
package telrovex.viewmodel;


import android.content.Context;

import app.join.RegistManager;


import com.drabenia.android.brarinor.join.telrovex.data.model.CountryInfo;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;





public final class RequestSmsNumberAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final CountryCodeViewModel viewModel;
    public final Context context;
    public final String nateId;
    /**
     * Shared mutable holder whose element is read at run time and cast to String, so a stored
     * value of any other type throws ClassCastException.
     */
    public final Ref.ObjectRef numberRef;

    public RequestSmsNumberAction(Context context, String nateId, CountryCodeViewModel viewModel, Ref.ObjectRef numberRef, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.context = context;
        this.nateId = nateId;
        this.numberRef = numberRef;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        kotlin.ResultKt.throwOnFailure(result);
        RegistManager instance = RegistManager.getInstance(this.context);
        // getValue may return null; in that case a null country code is sent rather than the call
        // failing.
        CountryInfo countryInfo = viewModel.getCountryInfo().getValue();
        instance.requestUC3PID_REQUEST_SMS_NUMBER3(this.context,  this.nateId,
                countryInfo != null ? countryInfo.getCountryCodeNum() : null,  (String) this.numberRef.element);
        return Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // The arguments follow constructor order rather than field order, so context, nateId,
        // viewModel and numberRef each keep their places.
        return new RequestSmsNumberAction(this.context,  this.nateId,  this.viewModel,  this.numberRef, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return invoke((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
    }

    public final Object invoke(kotlinx.coroutines.CoroutineScope coroutineScope, kotlin.coroutines.Continuation continuation) {
        return ((RequestSmsNumberAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
