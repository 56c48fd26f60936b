/*
 * A Button whose drawable state can carry up to three extra custom states, so a state-list
 * drawable can give it a different look for each. Each setter changes one flag and asks the
 * framework to rebuild the state, and onCreateDrawableState then appends the states whose flags
 * are on. The four-argument setSelected sets selection and all three flags in one call.
 */
package com.drabenia.android.brarinor.uc3.msg.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

@SuppressLint("AppCompatCustomView")
public class MsgSendButton extends Button {

    /**
     * One-element state arrays that onCreateDrawableState merges in; the values must match the
     * states the button's state-list drawable tests.
     */
    public static final int[] bombStateDrawableState = {2130968704};
    public static final int[] cautionStateDrawableState = {2130968764};
    public static final int[] chatGptStateDrawableState = {2130968767};

    public boolean bombState = false;
    public boolean cautionState = false;
    public boolean chatGptState = false;

    public MsgSendButton(Context context) {
        super(context);
    }

    public MsgSendButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for three extra slots, one for each custom state that may be merged below;
        // mergeDrawableStates writes into free slots of this array, so with fewer slots merging
        // all three flags could run past its end.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 3);
        if (chatGptState) {
            mergeDrawableStates(drawableState, chatGptStateDrawableState);
        }
        if (bombState) {
            mergeDrawableStates(drawableState, bombStateDrawableState);
        }
        if (cautionState) {
            mergeDrawableStates(drawableState, cautionStateDrawableState);
        }

        return drawableState;
    }

    public void setBombState(boolean state) {
        // Refreshes only on a real change, so repeated calls with the same value cost nothing.
        if (bombState != state) {
            bombState = state;
            refreshDrawableState();
        }
    }

    public void setCautionState(boolean state) {
        if (cautionState != state) {
            cautionState = state;
            refreshDrawableState();
        }
    }

    public void setChatGptType(boolean state) {
        if (chatGptState != state) {
            chatGptState = state;
            refreshDrawableState();
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Rebuilds the drawable state on every call, even when the pressed value is unchanged.
        refreshDrawableState();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        refreshDrawableState();
    }

    /**
     * Each flag setter refreshes only if its own flag changed, so a call that changes nothing but
     * selection triggers no refresh from them.
     */
    public void setSelected (boolean selected, boolean bombState, boolean cautionState, boolean chatGptState) {
        super.setSelected(selected);
        this.setBombState(bombState);
        this.setCautionState(cautionState);
        this.setChatGptType(chatGptState);
    }
}
