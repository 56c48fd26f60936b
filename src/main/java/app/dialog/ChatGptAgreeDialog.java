/*
 * Builds a bottom sheet that asks the user to agree to the ChatGPT feature and fills its
 * description with the configured name. OK and Cancel go to DialogButtonListener, which calls the
 * stored DialogClickListener and then dismisses. The overridden dismiss calls the listener's
 * onDismiss before the sheet closes, so cleanup runs on every close that goes through it.
 */
package app.dialog;

import android.content.Context;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.setting.valdatia.ChatGptInfo;

import java.util.Arrays;

import app.dialog2.ContextBottomSheetDialog;
import app.dialog2.DialogClickListener;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.ChatGptConfig;
import app.ui.binding.SimpleDialogBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ChatGptAgreeDialog extends ContextBottomSheetDialog {
    public static final int DEFAULT_KEY;

    public DialogClickListener dialogClickListener;

    static {
        DEFAULT_KEY = 0;
    }

    public ChatGptAgreeDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        SimpleDialogBinding inflate = SimpleDialogBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        setContentView(inflate.getRoot());
        // Opens the sheet in behavior state 3 and turns dragging off, so the user cannot drag it
        // shut.
        getBehavior().setState(3);
        getBehavior().setDraggable(false);
        // Kind 0 makes the listener act as confirm, and any other kind acts as cancel.
        inflate.buttonOk.setOnClickListener(new DialogButtonListener(this,0));
        inflate.buttonCancel.setOnClickListener(new DialogButtonListener(this,1));
        ChatGptInfo chatGpt = ChatGptConfig.getChatGpt(getContext());
        // With no ChatGPT settings the description keeps its layout text. Otherwise the name fills
        // the single format argument of the string resource.
        if (chatGpt != null) {
            Intrinsics.checkNotNull(chatGpt);
            TextView textView = inflate.txtDescription;
            String string = this.getContext().getString(R.string.chatgpt_dialog_agree_description);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            String format = String.format(string, Arrays.copyOf(new Object[]{chatGpt.getName()}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
            textView.setText(format);
        }
    }

    @Override
    public void dismiss() {
        // onDismiss runs before super.dismiss. If onDismiss throws, the sheet stays open and the
        // exception is only logged, and only when logging is enabled.
        try {
            DialogClickListener onDialogButtonListener = this.dialogClickListener;
            if (onDialogButtonListener != null) {
                onDialogButtonListener.onDismiss();
            }
            super.dismiss();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e.getMessage());
            }
        }
    }

    public final DialogClickListener getDialogClickListener() {
        return this.dialogClickListener;
    }

    /**
     * Writes the same field as setDialogClickListener, so whichever setter runs last decides the
     * one listener.
     */
    public final void setDialogButtonClickListener(DialogClickListener onDialogButtonListener) {
        this.dialogClickListener = onDialogButtonListener;
    }

    public final void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }
}
