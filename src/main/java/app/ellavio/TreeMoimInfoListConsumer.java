/*
 * A function that scans a list of MoimInfo and applies the first entry whose tree id and moim id
 * both match the view's, then stops. A null list, or a list with no match, changes nothing.
 */
package app.ellavio;

import com.drabenia.android.brarinor.lib.data.tree.MoimInfo;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TreeMoimInfoListConsumer extends Lambda implements Function1 {
    public final MoimMenuView fragment;

    public TreeMoimInfoListConsumer(MoimMenuView moimMenuView) {
        super(1);
        this.fragment = moimMenuView;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((ArrayList) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(ArrayList<MoimInfo> arrayList) {
        if (arrayList != null) {
            // Entries are checked in list order, so with duplicates only the earliest match is
            // applied. A null entry throws at getTreeId.
            for (MoimInfo moimInfo : arrayList) {
                String treeId = moimInfo.getTreeId();
                MoimMenuView moimMenuView = this.fragment;
                if (Intrinsics.areEqual(treeId, moimMenuView.getTreeId())) {
                    if (Intrinsics.areEqual(moimInfo.getMoimId(), moimMenuView.getMoimId())) {
                        Intrinsics.checkNotNull(moimInfo);
                        moimMenuView.setMoimInfo(moimInfo);
                        // Returning here stops the scan after the first match.
                        return;
                    }
                } else {
                    // A tree id mismatch moves on to the next entry. A tree match with a different
                    // moim id also falls through to the next entry.
                    continue;
                }
            }
        }
    }
}
