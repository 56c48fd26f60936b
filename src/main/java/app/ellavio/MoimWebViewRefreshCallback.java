/*
 * Kotlin one-argument function that refreshes MoimWebViewActivity's view and, when the moim list
 * dialog is open, refills it from the view model's current list.
 */
package app.ellavio;

import android.app.Dialog;

import com.drabenia.android.brarinor.lib.data.tree.MoimInfo;
import com.drabenia.android.brarinor.uc3.tree.MoimWebViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class MoimWebViewRefreshCallback extends Lambda implements Function1 {
    public final MoimWebViewActivity activity;

    public MoimWebViewRefreshCallback(MoimWebViewActivity moimWebViewActivity) {
        super(1);
        this.activity = moimWebViewActivity;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((String) obj);
        return Unit.INSTANCE;
    }

    /**
     * The string argument is ignored; setView always runs, and the dialog refresh runs only when
     * the dialog exists and is showing.
     */
    public final void invoke(String str) {
        Dialog dialog;
        this.activity.setView(this.activity.isSubPage());
        if ((dialog = this.activity.getMoimListDialog()) != null && dialog.isShowing()) {
            EllaVioMoimViewModel moimViewModel = this.activity.getMoimViewModel();
            String pageTreeId = this.activity.getPageTreeId();
            if (pageTreeId == null) {
                // A null page tree id is looked up as the empty string.
                pageTreeId = "";
            }
            ArrayList<MoimInfo> moimListValueOnly = moimViewModel.getMoimListValueOnly(pageTreeId);
            // When the view model has no list for the id, the open dialog is left unchanged.
            if (moimListValueOnly != null) {
                // Passes false here, while MoimWebViewMoimListCallback passes isSubPage.
                this.activity.showMoimListDialog(moimListValueOnly, false);
            }
        }
    }
}
