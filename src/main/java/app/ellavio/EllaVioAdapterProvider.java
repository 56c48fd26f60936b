package app.ellavio;

import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity;

import app.ui.nate.OneTimeTokenReceiver;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Each invoke builds a new OneTimeTokenReceiver around the activity's ellaVioListener, read at
 * call time rather than at construction.
 */
public final class EllaVioAdapterProvider extends Lambda<OneTimeTokenReceiver> implements Function0<OneTimeTokenReceiver> {
    public final EllaVioMainActivity activity;

    public EllaVioAdapterProvider(EllaVioMainActivity ellaVioMainActivity) {
        super(0);
        this.activity = ellaVioMainActivity;
    }

    @Override
    public final OneTimeTokenReceiver invoke() {
        return new OneTimeTokenReceiver(this.activity.getEllaVioListener());
    }
}
