/*
 * Coroutine body that makes one registration call. invoke(scope, continuation) builds a fresh copy
 * through create and runs invokeSuspend with Unit, which reads the seven user fields and passes
 * them, with the separate nateId, to RegistManager. Nothing suspends, so Unit comes back on the
 * first run.
 */
package telrovex.viewmodel;


import android.content.Context;

import com.drabenia.android.brarinor.join.telrovex.data.model.TelroVexUserInfo;

import kotlin.jvm.functions.Function2;

import app.join.RegistManager;
import kotlin.Unit;





/**
 * Coroutine body that registers a user through RegistManager with the fields of the captured
 * TelroVexUserInfo.
 */
public final class RegisterNateUserAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final String nateId;
    public final TelroVexUserInfo userInfo;

    public RegisterNateUserAction(Context context, String nateId, TelroVexUserInfo telroVexUserInfo, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.nateId = nateId;
        this.userInfo = telroVexUserInfo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The suspension marker is fetched but not used, since the body has no suspension point.
        kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the resumed result is a failure; invoke passes Unit, which is not one.
        kotlin.ResultKt.throwOnFailure(result);
        RegistManager instance = RegistManager.getInstance(this.context);
        String name = this.userInfo.getName();
        String nate_id = this.userInfo.getNate_id();
        String nate_password = this.userInfo.getNate_password();
        String agree_phone_contact = this.userInfo.getAgree_phone_contact();
        String auto_add_buddy = this.userInfo.getAuto_add_buddy();
        boolean join_type = this.userInfo.getJoin_type();
        boolean agree_yn = this.userInfo.getAgree_yn();
        // The nateId field and the user info's own nate_id are sent as two separate arguments.
        instance.requestUC3PID_REGISTER_NATE_USER(this.context,  this.nateId, name, nate_id, nate_password, agree_phone_contact, auto_add_buddy, join_type, agree_yn);
        return Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // The value argument is ignored; only the captured fields and the new continuation carry
        // over.
        return new RegisterNateUserAction(this.context,  this.nateId,  this.userInfo, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return invoke((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
    }

    public final Object invoke(kotlinx.coroutines.CoroutineScope coroutineScope, kotlin.coroutines.Continuation continuation) {
        // Every call runs on a new instance, so the state of this one is never reused.
        return ((RegisterNateUserAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
