/*
 * A one-argument Kotlin function that applies an EllaVioInfo to the menu view only when its treeId
 * equals the view's tree id. Infos for other trees are dropped.
 */
package app.ellavio;

import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TreeEllaVioInfoConsumer extends Lambda implements Function1 {
    public final MoimMenuView fragment;

    public TreeEllaVioInfoConsumer(MoimMenuView moimMenuView) {
        super(1);
        this.fragment = moimMenuView;
    }

    @Override
    public Object invoke(Object ellaVioInfo) {
        // The generic entry casts its argument, so a non-EllaVioInfo value throws
        // ClassCastException. It returns Unit in every case.
        invoke((EllaVioInfo) ellaVioInfo);
        return Unit.INSTANCE;
    }

    public final void invoke(EllaVioInfo ellaVioInfo) {
        // A null info throws here on the field read, before the later null check is reached.
        String treeId = ellaVioInfo.treeId;
        MoimMenuView moimMenuView = this.fragment;
        if (Intrinsics.areEqual(treeId, moimMenuView.getTreeId())) {
            Intrinsics.checkNotNull(ellaVioInfo);
            moimMenuView.setEllavioInfo(ellaVioInfo);
        }
    }
}
