/*
 * ItemTouchHelper callback that lets rows be reordered by dragging only. Each move swaps the two
 * rows in the adapter, swiping and long-press dragging are off, and edge auto-scroll uses a fixed
 * elapsed time.
 */
package meldenia.view;

import android.content.Context;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemMoveCallback extends ItemTouchHelper.SimpleCallback {
    public final MeldeniaGroupAdapter adapter;
    public final int CUSTOM_DRAG_SCROLL_ACCELERATION_LIMIT_TIME_MS = 1550;

    public ItemMoveCallback(Context context, MeldeniaGroupAdapter adapter) {
        // Drag flags 3 are UP and DOWN, and swipe flags 48 are START and END, though swiping is
        // disabled below.
        super(3, 48);
        this.adapter = adapter;
    }

    @Override
    public int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds, int totalSize, long msSinceStartScroll) {
        // With the elapsed time fixed at 1550 ms, the time part of the edge auto-scroll speed
        // never changes, so speed depends only on how far the row is past the edge.
        return super.interpolateOutOfBoundsScroll(recyclerView, viewSize, viewSizeOutOfBounds, totalSize, 1550L);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAbsoluteAdapterPosition();
        int toPosition = target.getAbsoluteAdapterPosition();
        adapter.swap(fromPosition, toPosition);
        // Returning true tells ItemTouchHelper the move has been applied.
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
