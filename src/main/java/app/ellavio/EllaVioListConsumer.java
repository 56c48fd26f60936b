/*
 * Kotlin one-argument function that takes a fresh list of infos and gives the main activity first
 * its size and then whether it is non-empty, so the list view can be updated.
 */
package app.ellavio;

import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;
import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class EllaVioListConsumer extends Lambda implements Function1 {

    public final EllaVioMainActivity activity;

    public EllaVioListConsumer(EllaVioMainActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object value) {
        this.invoke((ArrayList<EllaVioInfo>) value);
        return Unit.INSTANCE;
    }

    public final void invoke(ArrayList<EllaVioInfo> newList) {
        // A null list is ignored, so neither activity call happens.
        if (newList != null) {
            int size = newList.size();
            EllaVioMainActivity host = this.activity;
            // The size goes first; setTreeListView then gets true for one or more items, while an
            // empty list gives 0 and then false.
            host.checkEllaVioListTypeChanged(size);
            host.setTreeListView(newList.size() > 0);
        }
    }
}
