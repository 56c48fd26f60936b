package telrovex.viewmodel;

import Z6.EmptyResult;
import Z6.ResultKt;

import android.content.Context;

import com.drabenia.android.brarinor.join.telrovex.data.model.TelroVexUserInfo;

import function.Function2;

import app.join.RegistManager;

import e7.Continuation;

import f7.IntrinsicsKt;

import g7.SuspendLambda;

import z7.CoroutineScope;

/**
 * Coroutine body that registers a user through RegistManager with the fields of the captured
 * TelroVexUserInfo.
 */
public final class RegisterNateUserAction extends SuspendLambda implements Function2 {
    public final Context context;
    public final String nateId;
    public final TelroVexUserInfo userInfo;

    public RegisterNateUserAction(Context context, String nateId, TelroVexUserInfo telroVexUserInfo, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.nateId = nateId;
        this.userInfo = telroVexUserInfo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed prior result is rethrown before any field is read.
        ResultKt.throwOnFailure(obj);
        // Fields are read from userInfo when the body runs, not when the action is built.
        RegistManager instance = RegistManager.getInstance(this.context);
        String name = this.userInfo.getName();
        String nate_id = this.userInfo.getNate_id();
        String nate_password = this.userInfo.getNate_password();
        String agree_phone_contact = this.userInfo.getAgree_phone_contact();
        String auto_add_buddy = this.userInfo.getAuto_add_buddy();
        boolean join_type = this.userInfo.getJoin_type();
        boolean agree_yn = this.userInfo.getAgree_yn();
        // nateId and userInfo's nate_id are separate arguments. Both are strings, so swapping them
        // still compiles, and the same holds for the two booleans.
        instance.requestUC3PID_REGISTER_NATE_USER(this.context,  this.nateId, name, nate_id, nate_password, agree_phone_contact, auto_add_buddy, join_type, agree_yn);
        return EmptyResult.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RegisterNateUserAction(this.context,  this.nateId,  this.userInfo, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return invoke((CoroutineScope) obj, (Continuation) obj2);
    }

    public final Object invoke(CoroutineScope coroutineScope, Continuation continuation) {
        return ((RegisterNateUserAction) create(coroutineScope, continuation)).invokeSuspend(EmptyResult.INSTANCE);
    }
}
