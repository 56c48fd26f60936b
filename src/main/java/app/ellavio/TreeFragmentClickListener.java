/*
 * Click listener whose fixed type picks the action on a MoimMenuView: 0 calls onBookmarkClick, 1
 * calls onNotificationClick, and any other value opens a quit confirmation dialog.
 */
package app.ellavio;

import android.view.View;

import app.dialog2.DialogHelper;

import kotlin.jvm.internal.Intrinsics;

public final class TreeFragmentClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. For example, type 5 falls to the default branch and opens the quit
     * dialog.
     */
    public final int type;
    public final MoimMenuView fragment;

    public TreeFragmentClickListener(MoimMenuView moimMenuView, int type) {
        this.type = type;
        this.fragment = moimMenuView;
    }

    @Override
    public final void onClick(View view) {
        MoimMenuView moimMenuView = this.fragment;
        switch (this.type) {
            case 0:
                moimMenuView.onBookmarkClick();
                return;
            case 1:
                moimMenuView.onNotificationClick();
                return;
            default:
                int defaultInt = MoimMenuView.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(moimMenuView, "this$0");
                // The title and message strings come from the view's context resources, and each
                // is null-checked before use.
                String string = moimMenuView.getContext().getString(2131951672);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                String string2 = moimMenuView.getContext().getString(2131954186);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                // The dialog is shown on the view's activity, and a QuitDialogListener built for
                // this view handles the answer.
                DialogHelper.showConfirmDialog(moimMenuView.getActivity(), string, string2, new QuitDialogListener(moimMenuView));
                return;
        }
    }
}
