package app.ui.nate;

import Z6.O_2;

import com.drabenia.android.brarinor.uc3.nate.NateSubWebActivity;

import app.util2.y_2;

/**
 * Deferred action that calls changeNetworkLayout(true) on the sub activity once the reload delay
 * passes.
 */
public final class SubNetworkLayoutAction extends y_2 implements n7.a_2 {
    public final NateSubWebActivity activity;

    public SubNetworkLayoutAction(NateSubWebActivity nateSubWebActivity) {
        super(0);
        this.activity = nateSubWebActivity;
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
