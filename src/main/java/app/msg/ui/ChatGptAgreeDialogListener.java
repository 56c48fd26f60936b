/*
 * Handles the ChatGPT agree dialog. Confirming sends the agree request, asks for the guide message
 * if it is not yet recorded as sent, and then schedules an ActionRunnable on the main looper 100
 * ms later. Dismissing clears the activity's static profile-request flag.
 */
package app.msg.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.buddy.ActionRunnable;
import app.dialog2.DialogClickListener;
import app.message.MsgRequestSender;
import app.prefs.ChatGptConfig;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class ChatGptAgreeDialogListener implements DialogClickListener {
    public final MsgListActivity activity;

    public ChatGptAgreeDialogListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConfirmButtonClick() {
        MsgRequestSender.getInstance().requestWB_GET_CHATGPT_AGREE(MsgListActivity.contextOf(this.activity));
        Context context = MsgListActivity.contextOf(this.activity);
        // The guide request goes out only while the config says the guide message has not been
        // sent.
        if (!ChatGptConfig.getInstance().isGuideMessageSended()) {
            MsgRequestSender.getInstance().requestWB_GET_CHATGPT_GUIDE_MSG(context);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(this, 8), 100L);
        return false;
    }

    @Override
    public boolean onCancelButtonClick() {
        return false;
    }

    @Override
    public boolean onDismiss() {
        // The flag is static, so clearing it here affects every MsgListActivity instance.
        MsgListActivity.isRequestProfileChatGpt = false;
        return false;
    }
}
