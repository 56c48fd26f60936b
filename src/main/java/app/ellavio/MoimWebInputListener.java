/*
 * Callbacks that a moim input bar reports to its host: button clicks, Enter, focus changes and
 * touches.
 */
package app.ellavio;

import android.view.View;

public interface MoimWebInputListener {
    void onClickPlusButton();

    boolean onClickSendButton(String message);

    void onClickResultInputToolButton(boolean show);

    boolean onClickEnterButton(String message);

    void onEditTextFocusChanged(View view, boolean hasFocus);

    void onEditTextTouched(View view);
}
