/*
 * Touch listener for one row's drag handle that passes that row's holder to the adapter's
 * dragListener on a press. This lets dragging begin without a long press.
 */
package meldenia.view;

import android.view.MotionEvent;
import android.view.View;

public final class DragTouchListener implements View.OnTouchListener {
    /**
     * Supplies the dragListener, which is read again on each press.
     */
    public final MeldeniaGroupAdapter adapter;
    public final MeldeniaGroupAdapter.MeldeniaViewHolder holder;

    public DragTouchListener(MeldeniaGroupAdapter adapter, MeldeniaGroupAdapter.MeldeniaViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean isConsumed = false;

        MeldeniaGroupAdapter adapter = this.adapter;
        // Dragging starts as soon as the handle is pressed, and only
        // that event is consumed.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            adapter.dragListener.onDrag(this.holder);
            isConsumed = true;
        }
        return isConsumed;
    }
}
