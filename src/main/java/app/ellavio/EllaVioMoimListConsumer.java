/*
 * Kotlin one-argument function that hands a received list of moim infos to the main activity's
 * list dialog, always with the flag set to true.
 */
package app.ellavio;

import com.drabenia.android.brarinor.lib.data.tree.MoimInfo;
import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class EllaVioMoimListConsumer extends Lambda implements Function1 {

    public final EllaVioMainActivity activity;

    public EllaVioMoimListConsumer(EllaVioMainActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object value) {
        // The generic invoke casts to ArrayList without a check and returns Unit; a null argument
        // is passed on unchanged.
        this.invoke((ArrayList) value);
        return Unit.INSTANCE;
    }

    public final void invoke(ArrayList<MoimInfo> moimList) {
        this.activity.showMoimListDialog(moimList, true);
    }
}
