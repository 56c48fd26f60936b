package app.ui.nate;

import Z6.O_2;

import com.drabenia.android.brarinor.uc3.nate.NateMainWebActivity;

import app.util2.y_2;

/**
 * Deferred action that calls changeNetworkLayout(true) on the main activity when invoked.
 */
public final class MainNetworkRetryAction extends y_2 implements n7.a_2 {
    public final NateMainWebActivity activity;

    public MainNetworkRetryAction(NateMainWebActivity nateMainWebActivity) {
        super(0);
        this.activity = nateMainWebActivity;
    }

    @Override
    public Object invoke() {
        invoke_2();
        return O_2.INSTANCE;
    }

    public final void invoke_2() {
        this.activity.changeNetworkLayout(true);
    }
}
