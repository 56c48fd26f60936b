/*
 * Connects the agree dialog's buttons to a ChatGptAgreeHandler. Confirm sends the agree request
 * and opens the chat. Dismiss clears the handler's processing, showing and from-profile flags.
 */
package app.dialog;

import app.dialog2.DialogClickListener;
import app.message.MsgRequestSender;

public final class AgreeDialogClickListener implements DialogClickListener {
    public final ChatGptAgreeHandler dialog;

    public AgreeDialogClickListener(ChatGptAgreeHandler dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onCancelButtonClick() {
        return false;
    }

    @Override
    public boolean onConfirmButtonClick() {
        MsgRequestSender.getInstance().requestWB_GET_CHATGPT_AGREE(this.dialog.getContext());
        this.dialog.gotoMsgList();
        return false;
    }

    @Override
    public boolean onDismiss() {
        // Runs on each close through ChatGptAgreeDialog.dismiss, right after confirm as well, so
        // the three flags reset however the dialog closes.
        this.dialog.setProcessChatGptAgree(false);
        this.dialog.setShowingChatGptAgreeDialog(false);
        this.dialog.setFromChatGptProfile(false);
        return false;
    }
}
