package app.login2;

import app.result.EmptyResult;
import app.util2.KotlinIntrinsics;
import app.util2.KotlinLambda;
import function.SingleArgFunction;

import com.drabenia.android.brarinor.join.telrovex.view.JoinAuthSmsFragment;

/**
 * Callback that receives the auth-code text and passes the whole string to the view model's
 * authNumberDataChanged.
 */
public final class JoinAuthSmsNumberChangeListener extends KotlinLambda implements SingleArgFunction {
    public final JoinAuthSmsFragment fragment;

    public JoinAuthSmsNumberChangeListener(JoinAuthSmsFragment joinAuthSmsFragment) {
        super(1);
        this.fragment = joinAuthSmsFragment;
    }

    @Override
    public Object invoke(Object o) {
        invoke((String) o);
        return EmptyResult.INSTANCE;
    }

    public final void invoke(String str) {
        KotlinIntrinsics.checkNotNullParameter(str, "it");
        JoinAuthSmsFragment._access$getJoinAuthSmsViewModel(this.fragment).authNumberDataChanged(str);
    }
}
