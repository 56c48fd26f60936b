package app.ellavio;

import android.view.View;

import com.drabenia.android.brarinor.uc3.tree.MoimWebInputLayout;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the three buttons of the moim input bar, chosen by actionType: 0 is the plus button, 1
 * the input-tool button and any other value the send button. Each case passes the click to the
 * layout's input listener, which must be set and must be a MoimWebViewInputListener.
 */
public final class MoimWebInputClickListener implements View.OnClickListener {
    public final int actionType;
    public final MoimWebInputLayout layout;

    public MoimWebInputClickListener(MoimWebInputLayout layout, int actionType) {
        this.actionType = actionType;
        this.layout = layout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MoimWebInputLayout layout = this.layout;
        switch (this.actionType) {
            case 0: {
                int i = MoimWebInputLayout.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(layout, "this$0");
                MoimWebInputListener listener = layout.getInputViewListener();
                // Throws if the layout has no input listener. The cast below then requires that
                // concrete listener type.
                Intrinsics.checkNotNull(listener);
                ((MoimWebViewInputListener) listener).onClickPlusButton();
                return;
            }
            case 1: {
                int i = MoimWebInputLayout.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(layout, "this$0");
                // The layout toggles its input tool first, and the listener receives the boolean
                // result.
                boolean onClickInputToolBtn = layout.onClickInputToolBtn();
                MoimWebInputListener listener = layout.getInputViewListener();
                Intrinsics.checkNotNull(listener);
                ((MoimWebViewInputListener) listener).onClickResultInputToolButton(onClickInputToolBtn);
                return;
            }
            default: {
                int i = MoimWebInputLayout.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(layout, "this$0");
                MoimWebInputListener listener = layout.getInputViewListener();
                Intrinsics.checkNotNull(listener);
                String text = layout.getBinding().input.getText().toString();
                // The edit text is cleared only when the listener reports that the send succeeded,
                // so a refused message stays in the box.
                if (((MoimWebViewInputListener) listener).onClickSendButton(text)) {
                    layout.clearEditText();
                }
                return;
            }
        }
    }
}
