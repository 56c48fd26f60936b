package com.drabenia.android.brarinor.uc3.floating;

import android.view.View;

/**
 * Hands a click on the floating button to the listener set on its FloatingMainLayout; without one
 * the click is dropped.
 */
public final class FloatingClickListener implements View.OnClickListener {
    public final FloatingMainLayout layout;

    public FloatingClickListener(FloatingMainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (layout.clickListener != null) {
            layout.clickListener.onClick(view);
        }
    }
}
