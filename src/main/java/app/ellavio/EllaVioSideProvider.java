/*
 * A zero-argument Kotlin function whose invoke builds a new TreeActionReceiver around the
 * activity's status receiver. The receiver is read when invoke is called, so each call wraps the
 * current one.
 */
package app.ellavio;

import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EllaVioSideProvider extends Lambda<TreeActionReceiver> implements Function0<TreeActionReceiver> {
    public final EllaVioMainActivity activity;

    public EllaVioSideProvider(EllaVioMainActivity ellaVioMainActivity) {
        super(0);
        this.activity = ellaVioMainActivity;
    }

    @Override
    public final TreeActionReceiver invoke() {
        return new TreeActionReceiver(this.activity.getStatusReceiver());
    }
}
