/*
 * Callback that redraws the moim list dialog's RecyclerView by calling notifyDataSetChanged on its
 * adapter, but only while the dialog is showing.
 */
package app.ellavio;

import androidx.recyclerview.widget.RecyclerView;

import com.drabenia.android.brarinor.uc3.tree.EllaVioMoimListDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MoimListRefresher extends Lambda implements Function1 {

    public final EllaVioMoimListDialog dialog;

    public MoimListRefresher(EllaVioMoimListDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object obj) {
        // A non-String argument fails this cast; the string's value is not used.
        invoke((String) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(String str) {
        EllaVioMoimListDialog ellaVioMoimListDialog = this.dialog;
        if (ellaVioMoimListDialog.isShowing()) {
            RecyclerView.Adapter adapter = ellaVioMoimListDialog.getBinding().listMoim.getAdapter();
            // A list with no adapter attached yet is skipped.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
