/*
 * One-argument callback that takes a tree id and reads the close sheet's current flag in
 * EllaVioViewModel. From that flag it asks the sheet either to close the tree or to cancel its
 * close.
 */
package app.ellavio;

import com.drabenia.android.brarinor.uc3.tree.EllaVioCloseBottomSheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TreeCloseDispatcher extends Lambda implements Function1 {
    public final EllaVioCloseBottomSheet dialog;

    public TreeCloseDispatcher(EllaVioCloseBottomSheet bottomSheet) {
        super(1);
        this.dialog = bottomSheet;
    }

    @Override
    public Object invoke(Object treeId) {
        invoke((String) treeId);
        return Unit.INSTANCE;
    }

    public final void invoke(String treeId) {
        Intrinsics.checkNotNullParameter(treeId, "treeId");
        EllaVioCloseBottomSheet bottomSheet = this.dialog;
        // getValue reads the flag synchronously, so the choice follows the latest applied value.
        // Example: once setCloseDate's post of 2 is applied, a call here requests a cancel.
        Integer num = (Integer) bottomSheet.getViewModel().getEllaVioFlag().getValue();
        // Only flag 1 (FLAG_ELLAVIO_CLOSE) requests a close. Any other value, or no value yet,
        // requests a cancel of the close.
        if (num == null || num.intValue() != 1) {
            bottomSheet.requestTreeCloseCancel(treeId);
        } else {
            bottomSheet.requestTreeClose(treeId);
        }
    }
}
