/*
 * One-argument callback that shows the tree_team_room_have_been_deleted string as a short toast in
 * the sheet's context, then dismisses the close sheet.
 */
package app.ellavio;

import android.widget.Toast;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.tree.EllaVioCloseBottomSheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowToastDismissAction extends Lambda implements Function1 {

    public final EllaVioCloseBottomSheet dialog;

    public ShowToastDismissAction(EllaVioCloseBottomSheet dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object obj) {
        // The Boolean is unboxed, so a null argument throws here. Its value does not change the
        // result, since true and false both toast and dismiss.
        invoke(((Boolean) obj).booleanValue());
        return Unit.INSTANCE;
    }

    public final void invoke(boolean z) {
        EllaVioCloseBottomSheet ellaVioCloseBottomSheet = this.dialog;
        Toast.makeText(ellaVioCloseBottomSheet.getMContext(), R.string.tree_team_room_have_been_deleted, Toast.LENGTH_SHORT).show();
        ellaVioCloseBottomSheet.dismiss();
    }
}
