/*
 * A function that applies a MoimInfo to the menu view only when both its tree id and its moim id
 * match the view's. Any mismatch leaves the view unchanged.
 */
package app.ellavio;

import com.drabenia.android.brarinor.lib.data.tree.MoimInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TreeMoimInfoConsumer extends Lambda implements Function1 {
    public final MoimMenuView fragment;

    public TreeMoimInfoConsumer(MoimMenuView moimMenuView) {
        super(1);
        this.fragment = moimMenuView;
    }

    @Override
    public Object invoke(Object moimInfo) {
        invoke((MoimInfo) moimInfo);
        return Unit.INSTANCE;
    }

    public final void invoke(MoimInfo moimInfo) {
        // A null MoimInfo throws here, before any comparison is made.
        String treeId = moimInfo.getTreeId();
        MoimMenuView moimMenuView = this.fragment;
        // The tree id is compared first. For example, a matching moim id under a different tree id
        // is still rejected.
        if (Intrinsics.areEqual(treeId, moimMenuView.getTreeId())) {
            if (Intrinsics.areEqual(moimInfo.getMoimId(), moimMenuView.getMoimId())) {
                Intrinsics.checkNotNull(moimInfo);
                moimMenuView.setMoimInfo(moimInfo);
            }
        }
    }
}
