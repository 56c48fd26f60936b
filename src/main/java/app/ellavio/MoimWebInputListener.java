package app.ellavio;

import android.view.View;

/**
 * Callbacks from the moim input bar.
 */
public interface MoimWebInputListener {
    void onClickPlusButton();

    /**
     * Returning true clears the input.
     */
    boolean onClickSendButton(String str);

    void onClickResultInputToolButton(boolean z);

    boolean onClickEnterButton(String str);

    void onEditTextFocusChanged(View view, boolean z);

    void onEditTextTouched(View view);
}
