package app.ellavio;

import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Each invoke builds a new ModifyTreeNameReceiver from the activity's ellaVioCallback as it is at
 * call time.
 */
public final class EllaVioTreeProvider extends Lambda<ModifyTreeNameReceiver> implements Function0<ModifyTreeNameReceiver> {
    public final EllaVioMainActivity activity;

    public EllaVioTreeProvider(EllaVioMainActivity ellaVioMainActivity) {
        super(0);
        this.activity = ellaVioMainActivity;
    }

    @Override
    public final ModifyTreeNameReceiver invoke() {
        return new ModifyTreeNameReceiver(this.activity.getEllaVioCallback());
    }
}
