/*
 * Handles clicks on the agree dialog's two buttons. Kind 0 calls the listener's
 * onConfirmButtonClick, and any other kind calls onCancelButtonClick. Both then dismiss the
 * dialog, and the listener's boolean result is ignored.
 */
package app.dialog;

import android.view.View;

import app.dialog2.DialogClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonListener implements View.OnClickListener {
    public final int kind;
    public final ChatGptAgreeDialog dialog;

    public DialogButtonListener(ChatGptAgreeDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ChatGptAgreeDialog dialog = this.dialog;
        switch (this.kind) {
            case 0:
                int i = ChatGptAgreeDialog.DEFAULT_KEY;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                DialogClickListener onDialogButtonListener = dialog.dialogClickListener;
                if (onDialogButtonListener != null) {
                    onDialogButtonListener.onConfirmButtonClick();
                }
                // ChatGptAgreeDialog.dismiss also calls onDismiss, so a confirm is always followed
                // by the handler's flag reset.
                dialog.dismiss();
                return;
            default:
                int i2 = ChatGptAgreeDialog.DEFAULT_KEY;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                DialogClickListener onDialogButtonListener2 = dialog.dialogClickListener;
                if (onDialogButtonListener2 != null) {
                    onDialogButtonListener2.onCancelButtonClick();
                }
                dialog.dismiss();
                return;
        }
    }
}
